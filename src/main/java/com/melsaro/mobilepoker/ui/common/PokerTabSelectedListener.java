/*
 * Keeps TabLayout tab custom views in step with the selection. Selecting or reselecting a tab
 * reapplies the page icon from the adapter and paints the label in the active color; unselecting
 * reapplies the icon and uses the inactive color. Only onTabSelected forwards the position to the
 * optional TabChangedListener. Each tab needs a custom view holding an image view with
 * android.R.id.icon and a text view with android.R.id.text1.
 */
package com.melsaro.mobilepoker.ui.common;

import android.content.Context;
import android.content.res.Resources;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.tabs.TabLayout;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

public abstract class PokerTabSelectedListener implements TabLayout.OnTabSelectedListener {

    private final SectionPagerAdapter sectionPagerAdapter;
    private final Resources resources;
    /**
     * Optional: while it is null, selection changes are not reported.
     */
    private SectionPagerUIController.TabChangedListener listener;

    public PokerTabSelectedListener(SectionPagerAdapter sectionPagerAdapter, Resources resources) {
        this.sectionPagerAdapter = sectionPagerAdapter;
        this.resources = resources;
    }

    public void setListener(SectionPagerUIController.TabChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        // A resource id of 0 means the page has no icon, so the icon view is left as it is.
        int iconResId = getDrawableResId(tab.getPosition());
        if (iconResId != 0) {
            setIcon(tab, iconResId);
        }
        setTextColor(tab, true);
        if (listener != null) {
            listener.onTabChanged(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(final TabLayout.Tab tab) {

        int iconResId = getDrawableResId(tab.getPosition());
        if (iconResId != 0) {
            setIcon(tab, iconResId);
        }
        setTextColor(tab, false);
    }

    /**
     * Reselection restores the active styling but does not notify the listener.
     */
    @Override
    public void onTabReselected(final TabLayout.Tab tab) {
        int iconResId = getDrawableResId(tab.getPosition());
        if (iconResId != 0) {
            setIcon(tab, iconResId);
        }
        setTextColor(tab, true);
    }

    /**
     * The adapter is captured at construction. If it is null, every position yields 0 and no icon
     * is ever set.
     */
    private int getDrawableResId(final int position) {
        return sectionPagerAdapter != null ? sectionPagerAdapter.getDrawableResId(position) : 0;
    }

    private void setIcon(TabLayout.Tab tab, int iconResId) {
        AppCompatImageView iconView = tab.getCustomView().findViewById(android.R.id.icon);
        Context context = iconView.getContext();
        iconView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), iconResId, context.getTheme()));
    }

    /**
     * Colors come from the Resources passed at construction, not from the tab view's own context.
     */
    private void setTextColor(TabLayout.Tab tab, boolean active) {
        PokerTextView textView = tab.getCustomView().findViewById(android.R.id.text1);
        if (active) {
            textView.setTextColor(resources.getColor(R.color.activeText));
        } else {
            textView.setTextColor(resources.getColor(R.color.inactiveText));
        }
    }
}

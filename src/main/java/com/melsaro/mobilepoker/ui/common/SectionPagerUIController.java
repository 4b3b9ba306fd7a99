package com.melsaro.mobilepoker.ui.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.quatania.annotation.GenerateNullClass;

/**
 * Controller for views that have multiple screens (tabs).
 * It uses {@link TabLayout} to show the list of available tabs and {@link ViewPager2} to show the tab content
 */
@GenerateNullClass
public class SectionPagerUIController extends StockViewController<Void> {

	public static final int INVALID_PAGER_STATE_ID = -1;
	/**
	 * Bundle key read in init. When it is absent, getBoolean returns false and swiping is
	 * disabled.
	 */
	public static final String KEY_ENABLE_SWIPE = "KEY_ENABLE_SWIPE";
	private SectionPagerAdapter sectionPagerAdapter;
	private PokerTabSelectedListener tabSelectedListener;

	@Override
	protected void initView() {
		tabSelectedListener = new PokerTabSelectedListenerImpl();
	}

	/**
	 * Init the pager with a {@link SectionPagerAdapter}. Must be called before any content in the
	 * pager will be shown.
	 *
	 * @param parentView
	 *         parent view for the pager view. If null the root view is used.
	 * @param pagerAdapter
	 *         The adapter that initialises the info for the pager and creates the fragments for the
	 *         pager.
	 * @param bundle
	 *         extras which provide additional data that may be needed to initialize the pager.
	 *
	 * @return true when the pager was initialized and false when it was already initialized.
	 */
	public boolean init(View parentView, SectionPagerAdapter pagerAdapter, Bundle bundle) {
		// Dereferences bundle, so a non-null bundle is required here even though the adapter
		// accepts null.
		boolean enableSwipe = bundle.getBoolean(KEY_ENABLE_SWIPE);
		sectionPagerAdapter = pagerAdapter;
		View parent = parentView != null ? parentView : rootView;
		ViewPager2 viewPager = parent.findViewById(R.id.pager);
		TabLayout tabLayout = parent.findViewById(R.id.tab_layout);
		// The pager, tabs and listener are wired only when the adapter builds its tabs for the
		// first time, so listeners are never added twice.
		boolean isInitial = sectionPagerAdapter.initPager(context, screenOrientation, bundle);
		if (isInitial) {
			setupViewPager(viewPager, tabLayout, enableSwipe);
		}
		return isInitial;
	}

	public void setTabSelectedListener(TabChangedListener listener) {
		tabSelectedListener.setListener(listener);
	}

    private void setupViewPager(ViewPager2 viewPager, TabLayout tabLayout, boolean enableSwipe) {
        viewPager.setAdapter(sectionPagerAdapter);
        viewPager.setUserInputEnabled(enableSwipe);
        // Keeps up to 5 pages on each side of the current one alive instead of recreating them.
        viewPager.setOffscreenPageLimit(5);

		tabLayout.addOnTabSelectedListener(tabSelectedListener);
		// autoRefresh is false, so the tabs are not rebuilt if the adapter's data changes after
		// attach.
		new TabLayoutMediator(tabLayout, viewPager, false, (tab, position) -> {
			// The custom view is set first so the icon and text land in it, and
			// PokerTabSelectedListener's view lookups can find them.
			tab.setCustomView(sectionPagerAdapter.getCustomTabLayout());
			int resId = sectionPagerAdapter.getDrawableResId(position);
			if (resId != 0) {
				tab.setIcon(resId);
			}
			String title = sectionPagerAdapter.getPageTitle(position);
			if (!TextUtils.isEmpty(title)) {
				tab.setText(title);
			}
		}).attach();
		tabLayout.setVisibility(View.VISIBLE);
	}

    public int getPageId(int position) {
        return sectionPagerAdapter.getPageId(position);
    }

    public int getPagePosition(int pageId) {
        return sectionPagerAdapter.getPagePosition(pageId);
    }

    /**
     * Inner class so the super constructor receives this controller's adapter field and resources
     * as they are at construction time.
     */
    private class PokerTabSelectedListenerImpl extends PokerTabSelectedListener {
        public PokerTabSelectedListenerImpl() {
            super(sectionPagerAdapter, resources);
        }
    }

    public interface TabChangedListener {

		/**
		 * Called when the selected tab changes.
		 */
		void onTabChanged(final int position);
	}
}

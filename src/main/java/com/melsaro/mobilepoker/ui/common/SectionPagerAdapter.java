package com.melsaro.mobilepoker.ui.common;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;

import java.util.LinkedList;
import java.util.List;

/**
 * ViewPager2 adapter whose pages are defined once by addTabs. Positions are indexes into
 * pokerTabs.
 */
public abstract class SectionPagerAdapter extends FragmentStateAdapter {

    /**
     * An empty list means the pager has not been initialised yet. initPager fills it only through
     * addTabs.
     */
    protected final List<PokerTab<?>> pokerTabs = new LinkedList<>();

    /**
     * Constructor of a {@link SectionPagerAdapter} of a tablayout. This class requires the {@link FragmentManager} and
     * {@link Lifecycle} preconditions specified in {@link FragmentStateAdapter}.
     *
     * @param fragmentManager
     *         represents the FragmentManager for a {@link Fragment}
     *         inside which this adapter will work with child fragments, either
     *         the activity's support fragment manager if nesting at the
     *         Activity level or {@link Fragment#getChildFragmentManager()} if
     *         nesting within a parent Fragment.
     * @param lifecycle
     *         represents the Lifecycle for a {@link Fragment}
     *         inside which this adapter will work with child fragments, either
     *         the activity's lifecycle if nesting at the
     *         Activity level or {@link Fragment#getLifecycle()} if
     *         nesting within a parent Fragment.
     */
    public SectionPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    /**
     * This method initializes the tabs. This must be called before usage of the pager.
     *
     * @param context
     *         context used to provide localization
     * @param screenOrientation
     *         hints at what type of orientation the application is in
     * @param bundle
     *         extras which provide additional data that may be needed to initialize the pager. Can be null.
     *
     * @return true if the pager is initialized. Returns false if the pager is already initialized.
     */
    public boolean initPager(Context context, ScreenOrientation screenOrientation, @Nullable Bundle bundle) {
        boolean isInitial = false;
        // addTabs runs only while the list is empty, so repeated calls keep the first set of tabs.
        // If addTabs adds nothing, the next call tries again.
        if (pokerTabs.isEmpty()) {
            addTabs(context, pokerTabs, screenOrientation.isAnyLandscape(), bundle);
            isInitial = true;
        }
        return isInitial;
    }

    @NonNull
    @Override
    public Fragment createFragment(final int position) {
        // Returns a new fragment instance on every call. The pager decides when to call it.
        return pokerTabs.get(position).getFragment();
    }

    @Override
    public int getItemCount() {
        return pokerTabs.size();
    }

    @Nullable
    public String getPageTitle(final int position) {
        // Returns null when the tab opts out of a title, and the tab then shows no text.
        PokerTab<?> pokerTab = pokerTabs.get(position);
        String title = null;
        if (pokerTab.showTitle()) {
            title = pokerTab.getTitle();
        }
        return title;
    }

    public int getPageId(final int position) {
        return pokerTabs.get(position).getId();
    }

    public int getDrawableResId(final int position) {
        return pokerTabs.get(position).getDrawableResId();
    }

    /**
     * Linear search by id where the first match wins, so ids should be unique. For example, ids
     * [3, 7, 9] with pageId 7 give 1.
     */
    public int getPagePosition(final int pageId) {
        int position = 0;
        for (PokerTab<?> pokerTab : pokerTabs) {
            if (pokerTab.getId() == pageId) {
                return position;
            }
            position++;
        }
        // Throws rather than returning a sentinel when no tab has this id.
        throw new IllegalStateException("Not valid pageId!");
    }

    /**
     * Subclasses must add tabs to be shown.
     *
     * @param context
     *         context used to provide localization
     * @param pokerTabs
     *         list of pokerTabs that needs to be added.
     * @param isLandscape
     *         if true represents that the application is in landscape orientation and false represents that the application is in portrait
     *         orientation
     * @param bundle
     *         extras which provide additional data that may be needed to initialize the pager. Can be null.
     */
    protected abstract void addTabs(Context context, List<PokerTab<?>> pokerTabs, boolean isLandscape, @Nullable Bundle bundle);

    /**
     * Getter for the custom tab layout.
     *
     * @return by default it returns {@link R.layout#tab_layout}. If subclass needs different tab view must override this.
     */
    @LayoutRes
    public int getCustomTabLayout() {
        return R.layout.tab_layout;
    }

    /**
     * Represents a tab within {@link SectionPagerAdapter}
     *
     * @param <T>
     *         The {@link Fragment} type
     */
    public static final class PokerTab<T extends Fragment> {
        @NonNull
        private final String title;
        private final int id;
        @DrawableRes
        private final int drawableResId;
        @NonNull
        private final Class<T> fragmentClass;
        @Nullable
        private final Bundle fragmentBundle;
        private final boolean showTitle;

        /**
         * A drawableResId of 0 means the tab has no icon.
         */
        public PokerTab(@NonNull final String title, final int id, @DrawableRes final int drawableResId, final boolean showTitle, @NonNull Class<T> fragmentClass,
                        @Nullable Bundle fragmentBundle) {
            this.title = title;
            this.showTitle = showTitle;
            this.id = id;
            this.drawableResId = drawableResId;
            this.fragmentClass = fragmentClass;
            this.fragmentBundle = fragmentBundle;
        }

        public PokerTab(@NonNull final String title, final int id, @NonNull Class<T> fragmentClass, @Nullable Bundle fragmentBundle) {
            // Defaults to no icon and a visible title.
            this(title, id, 0, true, fragmentClass, fragmentBundle);
        }

        public PokerTab(@NonNull final String title, final int id, @DrawableRes final int drawableResId, final boolean showTitle, @NonNull Class<T> fragmentClass) {
            this(title, id, drawableResId, showTitle, fragmentClass, null);
        }

        @NonNull
        public String getTitle() {
            return title;
        }

        public boolean showTitle() {
            return showTitle;
        }

        public int getId() {
            return id;
        }

        @DrawableRes
        public int getDrawableResId() {
            return drawableResId;
        }

        @NonNull
        public Fragment getFragment() {
            try {
                //create new instance of the Fragment. No arguments
                T newInstance = fragmentClass.newInstance();

                //If there are bundle arguments, set them to the new instance
                if (fragmentBundle != null) {
                    newInstance.setArguments(fragmentBundle);
                }
                return newInstance;
            } catch (IllegalAccessException | InstantiationException e) {
                throw new IllegalStateException("Cannot create fragment!");
            }
        }
    }
}

/*
 * Builds the tabs of the ring table details dialog from an extras bundle. It always adds a people
 * tab, then adds a details tab only when KEY_SHOULD_SHOW_DETAILS is true. Both tabs get the table
 * id read from KEY_TABLE_ID.
 */
package com.melsaro.mobilepoker.ui.dialogs.lobby_ring.ring_table;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.SectionPagerAdapter;

import java.util.List;

public class RingDetailDialogSectionPagerAdapter extends SectionPagerAdapter {

    public static final String KEY_SHOULD_SHOW_DETAILS = "KEY_SHOULD_SHOW_DETAILS";
    public static final String KEY_TABLE_ID = "KEY_TABLE_ID";
    /**
     * These ids are passed to each PokerTab; the tabs have empty titles and are told apart only by
     * their icons.
     */
    private static final int PEOPLE_ID = 0, DETAILS_ID = 1;


    public RingDetailDialogSectionPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    protected void addTabs(Context context, List<PokerTab<?>> tabs, boolean isLandscape, Bundle extra) {

        int tableId = extra.getInt(KEY_TABLE_ID);
        // Absent keys read as 0 and false, so a bundle without these keys gives only the people
        // tab, for table id 0.
        boolean shouldShowDetails = extra.getBoolean(KEY_SHOULD_SHOW_DETAILS);

        tabs.add(new PokerTab<>("", PEOPLE_ID, R.drawable.groups, false, PeopleOnTableFragment.class,
                PeopleOnTableFragment.makeBundle(tableId)));
        if (shouldShowDetails) {
            tabs.add(new PokerTab<>("", DETAILS_ID, R.drawable.outline_info, false, TableDetailsFragment.class,
                    TableDetailsFragment.makeBundle(tableId)));
        }
    }
}

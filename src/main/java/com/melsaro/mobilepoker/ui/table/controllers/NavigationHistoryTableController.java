/*
 * Builds the table's history drawer pager and can jump to its chat page. init stores the pager
 * controller and reads from the Bundle whether chat exists. It then gives the controller an
 * adapter whose addTabs builds the tabs from the same Bundle flags. openChat asks the controller
 * for the chat page's position, which depends on which tabs were added. init must run first; until
 * then openChat does nothing.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.common.SectionPagerAdapter;
import com.melsaro.mobilepoker.ui.common.SectionPagerUIController;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.table.chat.ChatFragment;
import com.melsaro.mobilepoker.ui.table.chat.GifChatFragment;
import com.melsaro.mobilepoker.ui.table.chat.MuteChatFragment;
import com.melsaro.mobilepoker.ui.table.chat.QuickChatFragment;
import com.melsaro.mobilepoker.ui.table.chat.TableHistoryFragment;
import com.melsaro.mobilepoker.ui.table.chat.playerstatistics.PlayerStatisticsFragment;
import com.quatania.annotation.GenerateNullClass;

import java.util.List;

/**
 * The table's history drawer: a pager with the hand log and, as the server's chat settings allow,
 * the table chat, the GIF emoticons, the quick messages, the chat/emoticon mute settings and the
 * players' session statistics.
 */
@GenerateNullClass
public class NavigationHistoryTableController extends StockViewController<Void> {

    /**
     * Bundle keys written by the table activity (getSectionPagerAdapterBundle).
     */
    public static final String KEY_IS_CHAT_ENABLED = "KEY_IS_CHAT_ENABLED";
    public static final String KEY_IS_QUICK_CHAT_ENABLED = "KEY_IS_QUICK_CHAT_ENABLED";
    public static final String KEY_IS_EMOTICONS_ENABLED = "KEY_IS_EMOTICONS_ENABLED";
    public static final String KEY_SHOULD_SHOW_PLAYER_TABLE_SESSION_STATS = "KEY_SHOULD_SHOW_PLAYER_TABLE_SESSION_STATS";

    /**
     * These are stable tab ids, passed with each PokerTab, not positions. Optional tabs may be
     * left out: with chat, emoticons and quick chat all off, the statistics tab (id 5) sits at
     * position 1.
     */
    private static final int HISTORY_ID = 0, CHAT_ID = 1, GIF_ID = 2, QUICK_CHAT_ID = 3, MUTE_ID = 4, STATISTICS_ID = 5;

    private SectionPagerUIController sectionPagerUIController;
    /**
     * Read from the same Bundle key that addTabs uses, so it matches whether a CHAT_ID tab exists.
     */
    private boolean hasChatPage;

    @Override
    protected void initView() {
    }

    /**
     * The Bundle must not be null here, although addTabs tolerates a null one.
     */
    public void init(SectionPagerUIController sectionPagerUIController, Bundle bundle) {
        this.sectionPagerUIController = sectionPagerUIController;
        hasChatPage = bundle.getBoolean(KEY_IS_CHAT_ENABLED);
        // No parent view: the pager and tabs are the activity's (the history drawer's).
        sectionPagerUIController.init(null,
                new TableHistorySectionPagerAdapter(stockActivity.getSupportFragmentManager(), stockActivity.getLifecycle()),
                bundle);
    }

    /**
     * Shows the chat page, when the table has one.
     */
    public void openChat() {
        // Covers both a call before init and a table without chat, where no tab has CHAT_ID.
        if (sectionPagerUIController == null || !hasChatPage) {
            return;
        }
        ViewPager2 pager = activityRootView.findViewById(R.id.pager);
        // The id is mapped to the chat page's current position; false switches pages without the
        // smooth-scroll animation.
        pager.setCurrentItem(sectionPagerUIController.getPagePosition(CHAT_ID), false);
    }

    static class TableHistorySectionPagerAdapter extends SectionPagerAdapter {

        TableHistorySectionPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @Override
        protected void addTabs(Context context, List<PokerTab<?>> tabs, boolean isLandscape, @Nullable Bundle bundle) {
            // A null Bundle turns every optional tab off, leaving only the hand log.
            boolean chat = bundle != null && bundle.getBoolean(KEY_IS_CHAT_ENABLED);
            boolean emoticons = bundle != null && bundle.getBoolean(KEY_IS_EMOTICONS_ENABLED);
            boolean quickChat = bundle != null && bundle.getBoolean(KEY_IS_QUICK_CHAT_ENABLED);
            boolean statistics = bundle != null && bundle.getBoolean(KEY_SHOULD_SHOW_PLAYER_TABLE_SESSION_STATS);

            // The hand log is added first and unconditionally, so it is always at position 0.
            tabs.add(new PokerTab<>(context.getString(R.string.table_history_tab), HISTORY_ID, TableHistoryFragment.class, null));
            if (chat) {
                tabs.add(new PokerTab<>(context.getString(R.string.table_chat_tab), CHAT_ID, ChatFragment.class, null));
            }
            if (emoticons) {
                tabs.add(new PokerTab<>(context.getString(R.string.table_emoticons_tab), GIF_ID, GifChatFragment.class, null));
            }
            if (quickChat) {
                tabs.add(new PokerTab<>(context.getString(R.string.table_quick_chat_tab), QUICK_CHAT_ID, QuickChatFragment.class, null));
            }
            // The mute tab appears when any of the three chat kinds is on, and it comes after
            // them. With only quick chat on, the tabs are history, quick chat, mute.
            if (chat || emoticons || quickChat) {
                tabs.add(new PokerTab<>(context.getString(R.string.table_mute_chat_tab), MUTE_ID, MuteChatFragment.class, null));
            }
            // Statistics does not depend on the chat flags, and it is always the last tab when
            // present.
            if (statistics) {
                tabs.add(new PokerTab<>(context.getString(R.string.table_statistics_tab), STATISTICS_ID, PlayerStatisticsFragment.class, null));
            }
        }
    }
}

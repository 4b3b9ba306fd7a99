/*
 * Builds the flat list of rows for the side navigation menu, choosing a lobby or a table layout
 * and reading which rows appear, and which are checked, from a DrawerSettings snapshot. updateData
 * picks the builder by NavigationType and hands it to the inherited updateList as a supplier. Each
 * builder appends a top-level row and then, right after it, the child rows that carry that
 * parent's id, so list order is display order and no child comes before its parent. Toggle and
 * choice rows get their isSelected flag from the settings when they are built. The static helpers
 * at the end fix the row kind and the divider flag for each row shape.
 */
package com.melsaro.mobilepoker.ui.common.navigation;

import android.text.TextUtils;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.Run2TimesState;
import com.melsaro.mobilepoker.ui.common.recycler.ItemHolderFactory;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.ExpandableRecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.IRecyclerViewBinder;
import com.melsaro.mobilepoker.ui.lobby.DrawerSettings;
import com.melsaro.mobilepoker.ui.table.data.CardSortType;

import java.util.ArrayList;
import java.util.List;

/**
 * Children are tied to a group only by the parent id given when they are built; in both menus that
 * id always names a NavigationItemType that also has an expandable row earlier in the same list.
 */
class NavigationRecyclerAdapter extends ExpandableRecyclerAdapter<NavigationItem> {

    public NavigationRecyclerAdapter(ItemHolderFactory itemHolderFactory, IRecyclerViewBinder<NavigationItem> recyclerViewBinder) {
        super(itemHolderFactory, recyclerViewBinder, false);
    }

    /**
     * Rebuilds the whole menu on every call and keeps nothing from the previous list, so a changed
     * setting shows up only when a fresh DrawerSettings is passed in.
     */
    public void updateData(DrawerSettings drawerSettings, NavigationType navigationType) {
        // The list is wrapped in a supplier instead of being built here, so the builder runs when
        // the inherited updateList invokes it.
        updateList(() -> getNavigationItems(drawerSettings, navigationType));
    }

    private List<NavigationItem> getNavigationItems(DrawerSettings drawerSettings, NavigationType navigationType) {
        // A null navigationType throws NullPointerException from the enum switch before any case
        // is tried.
        switch (navigationType) {
            case Lobby:
                return getLobbyNavigationItems(drawerSettings);
            case Table:
                return getTableNavigationItems(drawerSettings);
            // Any NavigationType other than Lobby and Table ends up here and fails at once, so a
            // new navigation type needs its own case before it can be shown.
            default:
                throw new IllegalStateException("Navigation type not implemented!");
        }
    }

    /**
     * The table menu order is fixed: cards display (only when sorting is on), stack display,
     * gameplay, the standalone auto rebuy row, then interface and experience.
     */
    private List<NavigationItem> getTableNavigationItems(DrawerSettings drawerSettings) {
        ArrayList<NavigationItem> items = new ArrayList<>();

        addCardDisplayItems(items, drawerSettings);
        addStackDisplayItems(items, drawerSettings);
        addGameplayItems(items, drawerSettings);
        // Auto rebuy is a top-level row with no children, placed between the gameplay and
        // interface groups.
        items.add(nonExpandableItem(NavigationItemType.AUTO_REBUY, R.string.auto_buy_in_and_add_ons, R.drawable.navigation_side_menu_autorebuy));
        addInterfaceItems(items, drawerSettings);

        return items;
    }

    /**
     * Jump to table, swipe table, mute, warn when folding and keep screen on are always added,
     * while show empty seats is skipped for tournaments, so a tournament table gets five toggles
     * here and a cash table six.
     */
    private void addInterfaceItems(ArrayList<NavigationItem> items, DrawerSettings drawerSettings) {
        items.add(expandableItem(NavigationItemType.INTERFACE_AND_EXPERIENCE, R.string.interface_and_experience, R.drawable.navigation_side_menu_interface));
        // Each toggle is created first, then its isSelected is set from the matching settings
        // getter before it goes into the list.
        NavigationItem jumpToTable = toggleItem(NavigationItemType.JUMP_TO_TABLE, R.string.jump_to_table, NavigationItemType.INTERFACE_AND_EXPERIENCE.id);
        jumpToTable.isSelected = drawerSettings.isJumpToTableEnabled();
        items.add(jumpToTable);
        NavigationItem swipeTable = toggleItem(NavigationItemType.SWIPE_TABLE, R.string.swipe_table, NavigationItemType.INTERFACE_AND_EXPERIENCE.id);
        swipeTable.isSelected = drawerSettings.isSwipeToChangeTableEnabled();
        items.add(swipeTable);

        if (!drawerSettings.isTournament()) {
            NavigationItem showEmptySeats = toggleItem(NavigationItemType.SHOW_EMPTY_SEAT, R.string.show_empty_seat, NavigationItemType.INTERFACE_AND_EXPERIENCE.id);
            showEmptySeats.isSelected = drawerSettings.isShowEmptySeatsEnabled();
            items.add(showEmptySeats);
        }

        NavigationItem muteToggle = toggleItem(NavigationItemType.MUTE_TOGGLE, R.string.mute_toggle, NavigationItemType.INTERFACE_AND_EXPERIENCE.id);
        muteToggle.isSelected = drawerSettings.isMuteToggleEnabled();
        items.add(muteToggle);

        NavigationItem warnForFold = toggleItem(NavigationItemType.WARN_WHEN_FOLDING, R.string.warn_when_folding, NavigationItemType.INTERFACE_AND_EXPERIENCE.id);
        warnForFold.isSelected = drawerSettings.isWarnForFoldEnabled();
        items.add(warnForFold);

        NavigationItem keepScreenOn = toggleItem(NavigationItemType.KEEP_SCREEN_ON, R.string.keep_screen_on, NavigationItemType.INTERFACE_AND_EXPERIENCE.id);
        keepScreenOn.isSelected = drawerSettings.isKeepScreenOnEnabled();
        items.add(keepScreenOn);
    }

    /**
     * All-in confirmation and auto muck are always present; the run-twice block, always bring in
     * and the two cash-only toggles each depend on their own flag. Example: a tournament table
     * with run twice enabled and bring-in unavailable yields the group row, the header, three
     * choices, all-in confirmation and auto muck, seven rows in all.
     */
    private void addGameplayItems(ArrayList<NavigationItem> items, DrawerSettings drawerSettings) {
        items.add(expandableItem(NavigationItemType.GAMEPLAY, R.string.gameplay, R.drawable.navigation_side_menu_gameplay));

        if (drawerSettings.isTableR2TEnabled()) {
            NavigationItem r2tHeader = itemWithHeader(NavigationItemType.TABLE_RUN_2_TIMES, R.string.r2t_table_item_label, NavigationItemType.GAMEPLAY.id);

            // Only the last choice passes true for the divider, so the header and the first two
            // choices have none and a single divider closes the block.
            NavigationItem r2tOnSelectable = selectableItem(NavigationItemType.TABLE_RUN_2_TIMES_ON, R.string.r2t_table_on, NavigationItemType.GAMEPLAY.id, false);
            NavigationItem r2tOffSelectable = selectableItem(NavigationItemType.TABLE_RUN_2_TIMES_OFF, R.string.r2t_table_off, NavigationItemType.GAMEPLAY.id, false);
            NavigationItem r2tAskSelectable = selectableItem(NavigationItemType.TABLE_RUN_2_TIMES_ASK, R.string.r2t_table_ask, NavigationItemType.GAMEPLAY.id, true);

            // Exactly one choice is checked when the state equals ON, OFF or ASK; a state that
            // matches none of them, such as null, leaves all three unchecked.
            r2tOnSelectable.isSelected = drawerSettings.getRun2TimesState() == Run2TimesState.ON;
            r2tOffSelectable.isSelected = drawerSettings.getRun2TimesState() == Run2TimesState.OFF;
            r2tAskSelectable.isSelected = drawerSettings.getRun2TimesState() == Run2TimesState.ASK;

            items.add(r2tHeader);
            items.add(r2tOnSelectable);
            items.add(r2tOffSelectable);
            items.add(r2tAskSelectable);
        }

        // Whether the row exists and whether it is checked come from two separate getters:
        // isAlwaysBringInEnabled decides the first, isAlwaysBringIn the second.
        if (drawerSettings.isAlwaysBringInEnabled()) {
            NavigationItem alwaysBringIn = toggleItem(NavigationItemType.ALWAYS_BRING_IN, R.string.always_bring_in, NavigationItemType.GAMEPLAY.id);
            alwaysBringIn.isSelected = drawerSettings.isAlwaysBringIn();
            items.add(alwaysBringIn);
        }

        NavigationItem allInConfirmation = toggleItem(NavigationItemType.ALL_IN_CONFIRMATION, R.string.all_in_confirmation_lobby, NavigationItemType.GAMEPLAY.id);
        allInConfirmation.isSelected = drawerSettings.isAllInConfirmationEnabled();
        items.add(allInConfirmation);

        NavigationItem autoMuck = toggleItem(NavigationItemType.AUTO_MUCK, R.string.auto_muck, NavigationItemType.GAMEPLAY.id);
        autoMuck.isSelected = drawerSettings.isAutoMuck();
        items.add(autoMuck);

        // Never rabbit hunt and auto-post big blind are offered only at cash tables, the same test
        // that hides show empty seats in the interface group.
        if (!drawerSettings.isTournament()) {
            NavigationItem neverRabbitHunt = toggleItem(NavigationItemType.NEVER_RABBIT_HUNT, R.string.never_rabbit_hunt, NavigationItemType.GAMEPLAY.id);
            neverRabbitHunt.isSelected = drawerSettings.isNeverRabbitHuntEnabled();
            items.add(neverRabbitHunt);

            NavigationItem autoPostBigBlind = toggleItem(NavigationItemType.POST_BB_AUTOMATICALLY, R.string.auto_post_big_blind, NavigationItemType.GAMEPLAY.id);
            autoPostBigBlind.isSelected = drawerSettings.isAutoPostBigBlindEnabled();
            items.add(autoPostBigBlind);
        }
    }

    /**
     * Both stack toggles are added for every table, tournament or not, and each reads its own
     * flag.
     */
    private void addStackDisplayItems(ArrayList<NavigationItem> items, DrawerSettings drawerSettings) {
        items.add(expandableItem(NavigationItemType.STACK_DISPLAY, R.string.stack_display, R.drawable.navigation_side_menu_stacks));
        NavigationItem stackInBb = toggleItem(NavigationItemType.STACK_IN_BB_CASH, R.string.stacks_in_bbs_ring, NavigationItemType.STACK_DISPLAY.id);
        stackInBb.isSelected = drawerSettings.isBBRingEnabled();
        items.add(stackInBb);

        NavigationItem stackInBbTournament = toggleItem(NavigationItemType.STACK_IN_BB_TOURNAMENT, R.string.stacks_in_bbs_tournament, NavigationItemType.STACK_DISPLAY.id);
        stackInBbTournament.isSelected = drawerSettings.isBBTournamentEnabled();
        items.add(stackInBbTournament);
    }

    private void addCardDisplayItems(ArrayList<NavigationItem> items, DrawerSettings drawerSettings) {
        // With card sorting off, the whole cards group, parent row included, is left out instead
        // of being shown empty.
        if (drawerSettings.isCardSortingEnabled()) {
            items.add(expandableItem(NavigationItemType.CARDS_DISPLAY, R.string.cards_display, R.drawable.navigation_side_menu_cards));
            NavigationItem sortCardsHeader = itemWithHeader(NavigationItemType.SORT_CARDS, R.string.sort_cards, NavigationItemType.CARDS_DISPLAY.id);

            NavigationItem defaultSortSelectable = selectableItem(NavigationItemType.SORT_CARDS_DEFAULT, R.string.word_default, NavigationItemType.CARDS_DISPLAY.id, false);
            NavigationItem highToLowSelectable = selectableItem(NavigationItemType.SORT_CARDS_HIGH_TO_LOW, R.string.high_to_low, NavigationItemType.CARDS_DISPLAY.id, false);
            NavigationItem lowToHighSelectable = selectableItem(NavigationItemType.SORT_CARDS_LOW_TO_HIGH, R.string.low_to_high, NavigationItemType.CARDS_DISPLAY.id, false);
            // As in the run-twice block, only the final choice carries a divider.
            NavigationItem bySuitSelectable = selectableItem(NavigationItemType.SORT_CARDS_BY_SUIT, R.string.by_suit, NavigationItemType.CARDS_DISPLAY.id, true);

            // Same one-of-several rule as run twice: HIGH_TO_LOW checks only the second choice,
            // and a sort type outside these four checks none.
            defaultSortSelectable.isSelected = drawerSettings.getCardSortType() == CardSortType.DEFAULT;
            highToLowSelectable.isSelected = drawerSettings.getCardSortType() == CardSortType.HIGH_TO_LOW;
            lowToHighSelectable.isSelected = drawerSettings.getCardSortType() == CardSortType.LOW_TO_HIGH;
            bySuitSelectable.isSelected = drawerSettings.getCardSortType() == CardSortType.BY_SUIT;

            // The header is added before its choices so it sits directly under the cards display
            // row.
            items.add(sortCardsHeader);
            items.add(defaultSortSelectable);
            items.add(highToLowSelectable);
            items.add(lowToHighSelectable);
            items.add(bySuitSelectable);
        }
    }

    /**
     * The lobby menu mixes standalone rows (cashier, transaction history, shop, logout) with the
     * promotions, settings, profile, support and legal groups, most entries hidden or shown by a
     * shouldShow flag from the settings.
     */
    private List<NavigationItem> getLobbyNavigationItems(DrawerSettings drawerSettings) {
        ArrayList<NavigationItem> items = new ArrayList<>();

        // These run-twice rows are built early but added only after the SETTINGS row below,
        // because a child must follow its parent in the list; the header passes 0 as its string
        // resource.
        NavigationItem globalR2THeader = itemWithHeader(NavigationItemType.GLOBAL_RUN_2_TIMES, 0, NavigationItemType.SETTINGS.id);

        NavigationItem globalR2tOnSelectable = selectableItem(NavigationItemType.GLOBAL_RUN_2_TIMES_ON, R.string.r2t_global_on, NavigationItemType.SETTINGS.id, false);
        NavigationItem globalR2tOffSelectable = selectableItem(NavigationItemType.GLOBAL_RUN_2_TIMES_OFF, R.string.r2t_global_off, NavigationItemType.SETTINGS.id, false);
        NavigationItem globalR2AskSelectable = selectableItem(NavigationItemType.GLOBAL_RUN_2_TIMES_ASK, R.string.r2t_global_ask, NavigationItemType.SETTINGS.id, true);

        // Same selection rule as the table's run-twice block, reading the same getRun2TimesState
        // getter.
        globalR2tOnSelectable.isSelected = drawerSettings.getRun2TimesState() == Run2TimesState.ON;
        globalR2tOffSelectable.isSelected = drawerSettings.getRun2TimesState() == Run2TimesState.OFF;
        globalR2AskSelectable.isSelected = drawerSettings.getRun2TimesState() == Run2TimesState.ASK;

        if (drawerSettings.shouldShowCashier()) {
            items.add(nonExpandableItem(NavigationItemType.CASHIER, R.string.cashier, R.drawable.navigation_side_menu_cashier));

        }

        // Transaction history is always added and uses the cashier icon, even when the cashier row
        // itself is hidden.
        items.add(nonExpandableItem(NavigationItemType.TRANSACTION_HISTORY, R.string.transaction_history, R.drawable.navigation_side_menu_cashier));
        // Bonuses and tickets is added unconditionally, so the promotions group always has at
        // least one child.
        items.add(expandableItem(NavigationItemType.PROMOTIONS, R.string.promotions, R.drawable.navigation_side_menu_promotions));
        items.add(item(NavigationItemType.BONUSES_AND_TICKETS, R.string.bonuses_and_tickets, NavigationItemType.PROMOTIONS.id));

        if (drawerSettings.shouldShowTrb()) {
            items.add(item(NavigationItemType.TRUE_RAKEBACK, R.string.true_rakeback, NavigationItemType.PROMOTIONS.id));
        }
        if (drawerSettings.shouldShowRaf()) {
            items.add(item(NavigationItemType.REFER_A_FRIEND, R.string.gift_refer_a_friend, NavigationItemType.PROMOTIONS.id));
        }
        if (drawerSettings.shouldShowShop()) {
            items.add(nonExpandableItem(NavigationItemType.SHOP, R.string.shop, R.drawable.navigation_side_menu_shop));
        }

        // Besides the run-twice choices, music volume and customize table are always in this
        // group; change skin and customize buttons depend on their flags.
        items.add(expandableItem(NavigationItemType.SETTINGS, R.string.settings, R.drawable.navigation_side_menu_settings));
        items.add(globalR2THeader);
        items.add(globalR2tOnSelectable);
        items.add(globalR2tOffSelectable);
        items.add(globalR2AskSelectable);
        items.add(item(NavigationItemType.MUSIC_VOLUME, R.string.music_volume, NavigationItemType.SETTINGS.id));

        if (drawerSettings.shouldShowChangeSkin()) {
            items.add(item(NavigationItemType.CHANGE_SKIN, R.string.change_skin, NavigationItemType.SETTINGS.id));
        }

        items.add(item(NavigationItemType.CUSTOMIZE_TABLE, R.string.customize_table, NavigationItemType.SETTINGS.id));
        if (drawerSettings.shouldShowCustomizeButtons()) {
            items.add(item(NavigationItemType.CUSTOMIZE_BUTTONS, R.string.customize_buttons, NavigationItemType.SETTINGS.id));
        }

        // Hand history and the club row are always present under profile, so this group is never
        // empty.
        items.add(expandableItem(NavigationItemType.PROFILE, R.string.profile, R.drawable.navigation_side_menu_profile));
        items.add(item(NavigationItemType.HAND_HISTORY, R.string.hand_history, NavigationItemType.PROFILE.id));
        // A member in no club is offered to join one, a member in one to edit its description
        items.add(item(NavigationItemType.CLUB, drawerSettings.getClub() == null ? R.string.join_club : R.string.edit_club_info,
                NavigationItemType.PROFILE.id));

        if (drawerSettings.shouldShowChangePassword()) {
            items.add(item(NavigationItemType.CHANGE_PASSWORD, R.string.change_password, NavigationItemType.PROFILE.id));
        }
        if (drawerSettings.shouldShowSelfExclude()) {
            items.add(item(NavigationItemType.SELF_EXCLUDE, R.string.self_exclude, NavigationItemType.PROFILE.id));
        }
        if (drawerSettings.shouldShowLeaderboard()) {
            items.add(item(NavigationItemType.LEADERBOARD, R.string.leaderboard, NavigationItemType.PROFILE.id));
        }

        // The support row is added unconditionally; if bug reporting is disabled and contact and
        // about are both hidden, it has no children.
        items.add(expandableItem(NavigationItemType.SUPPORT, R.string.support, R.drawable.navigation_side_menu_support));
        // This flag reads the other way round: bug reporting shows unless explicitly disabled,
        // while the other support entries need a positive shouldShow flag.
        if (!drawerSettings.isBugReportingDisabled()) {
            items.add(item(NavigationItemType.REPORT_A_BUG, R.string.report_a_bug, NavigationItemType.SUPPORT.id));
        }
        if (drawerSettings.shouldShowContactUs()) {
            items.add(item(NavigationItemType.CONTACT_OPTIONS, R.string.contact_us, NavigationItemType.SUPPORT.id));
        }
        if (drawerSettings.shouldShowAbout()) {
            items.add(item(NavigationItemType.ABOUT, R.string.about, NavigationItemType.SUPPORT.id));
        }

        // TextUtils.isEmpty is true for both null and an empty string, so a missing URL and a
        // blank one both hide the matching entry.
        boolean hasPrivacyPolicy = !TextUtils.isEmpty(drawerSettings.getPrivacyPolicyUrl());
        boolean hasTermsAndConditions = !TextUtils.isEmpty(drawerSettings.getTermsAndConditionsUrl());
        boolean hasResponsibleGaming = !TextUtils.isEmpty(drawerSettings.getResponsibleGamingUrl());

        // The legal group needs both its flag and at least one URL. Example: legal shown and only
        // the terms URL set gives the LEGAL row plus one child; legal shown with all three URLs
        // empty gives no LEGAL row at all.
        if (drawerSettings.shouldShowLegal() && (hasPrivacyPolicy || hasTermsAndConditions || hasResponsibleGaming)) {
            items.add(expandableItem(NavigationItemType.LEGAL, R.string.legal_item_label, R.drawable.navigation_side_menu_privacy));
            if (hasPrivacyPolicy) {
                items.add(item(NavigationItemType.PRIVACY_POLICY, R.string.privacy_policy_label, NavigationItemType.LEGAL.id));
            }
            if (hasTermsAndConditions) {
                items.add(item(NavigationItemType.TERMS_AND_CONDITIONS, R.string.terms_and_conditions_label, NavigationItemType.LEGAL.id));
            }
            if (hasResponsibleGaming) {
                items.add(item(NavigationItemType.RESPONSIBLE_GAMING, R.string.responsible_gaming_label, NavigationItemType.LEGAL.id));
            }
        }

        // Logout is added last, after every group, so it always closes the lobby menu.
        items.add(nonExpandableItem(NavigationItemType.LOGOUT, R.string.logout, R.drawable.navigation_side_menu_logout));

        return items;
    }

    /**
     * Top-level rows use NO_PARENT as their parent id. Child rows carry the id of the expandable
     * row they sit under and pass 0 for the icon. Each helper passes its own fixed constant in the
     * fifth argument, so rows of the same kind are built the same way.
     */
    private static NavigationItem expandableItem(NavigationItemType type, int stringResId, int drawableId) {
        return new NavigationItem(type, stringResId, drawableId, NO_PARENT, 6, true);
    }

    /**
     * Differs from expandableItem only in the fixed constant passed fifth.
     */
    private static NavigationItem nonExpandableItem(NavigationItemType type, int stringResId, int drawableId) {
        return new NavigationItem(type, stringResId, drawableId, NO_PARENT, 7, true);
    }

    /**
     * Header rows always pass false for the last argument, so a header never has a divider of its
     * own.
     */
    private static NavigationItem itemWithHeader(NavigationItemType type, int stringResId, int parentId) {
        return new NavigationItem(type, stringResId, 0, parentId, 8, false);
    }

    /**
     * hasDivider is passed through so the caller can mark which choice ends its block.
     */
    private static NavigationItem selectableItem(NavigationItemType type, int stringResId, int parentId, boolean hasDivider) {
        return new NavigationItem(type, stringResId, 0, parentId, 10, hasDivider);
    }

    /**
     * Toggles always pass true for the last argument, unlike choice rows, where only the last in a
     * block does.
     */
    private static NavigationItem toggleItem(NavigationItemType type, int stringResId, int parentId) {
        return new NavigationItem(type, stringResId, 0, parentId, 9, true);
    }

    /**
     * Plain child rows used for entries that navigate elsewhere rather than hold a checked state.
     */
    private static NavigationItem item(NavigationItemType type, int stringResId, int parentId) {
        return new NavigationItem(type, stringResId, 0, parentId, 1, true);
    }
}

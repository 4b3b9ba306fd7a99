/*
 * Lists every entry the navigation menu can show, each with an int id that NavigationItem passes
 * to the list adapter as the item id.
 */
package com.melsaro.mobilepoker.ui.common.navigation;

/**
 * The ids are explicit, contiguous from 0 to 57, and equal to each constant's position.
 */
enum NavigationItemType {
    CASHIER(0),
    TRANSACTION_HISTORY(1),
    PROMOTIONS(2),
    BONUSES_AND_TICKETS(3),
    TRUE_RAKEBACK(4),
    REFER_A_FRIEND(5),
    SHOP(6),
    SETTINGS(7),
    MUSIC_VOLUME(8),
    CHANGE_SKIN(9),
    CUSTOMIZE_TABLE(10),
    CUSTOMIZE_BUTTONS(11),
    GLOBAL_RUN_2_TIMES(12),
    GLOBAL_RUN_2_TIMES_ON(13),
    GLOBAL_RUN_2_TIMES_OFF(14),
    GLOBAL_RUN_2_TIMES_ASK(15),
    PROFILE(16),
    HAND_HISTORY(17),
    CHANGE_PASSWORD(18),
    SELF_EXCLUDE(19),
    SUPPORT(20),
    REPORT_A_BUG(21),
    CONTACT_OPTIONS(22),
    ABOUT(23),
    LEGAL(24),
    LEADERBOARD(25),
    PRIVACY_POLICY(26),
    TERMS_AND_CONDITIONS(27),
    RESPONSIBLE_GAMING(28),
    LOGOUT(29),
    AUTO_REBUY(30),
    CARDS_DISPLAY(31),
    SORT_CARDS(32),
    SORT_CARDS_DEFAULT(33),
    SORT_CARDS_HIGH_TO_LOW(34),
    SORT_CARDS_LOW_TO_HIGH(35),
    SORT_CARDS_BY_SUIT(36),
    STACK_DISPLAY(37),
    STACK_IN_BB_CASH(38),
    STACK_IN_BB_TOURNAMENT(39),
    GAMEPLAY(40),
    TABLE_RUN_2_TIMES(41),
    TABLE_RUN_2_TIMES_ON(42),
    TABLE_RUN_2_TIMES_OFF(43),
    TABLE_RUN_2_TIMES_ASK(44),
    ALL_IN_CONFIRMATION(45),
    AUTO_MUCK(46),
    NEVER_RABBIT_HUNT(47),
    POST_BB_AUTOMATICALLY(48),
    INTERFACE_AND_EXPERIENCE(49),
    JUMP_TO_TABLE(50),
    SWIPE_TABLE(51),
    SHOW_EMPTY_SEAT(52),
    MUTE_TOGGLE(53),
    WARN_WHEN_FOLDING(54),
    KEEP_SCREEN_ON(55),
    ALWAYS_BRING_IN(56),
    /** Join a club, or edit the description of the member's club. */
    CLUB(57);

    /**
     * Stored apart from ordinal(), so reordering the constants would not change an entry's id even
     * though the two now agree; a new constant needs an id that no other constant uses.
     */
    final int id;

    /**
     * Enum constructors are private whether or not the modifier is written.
     */
    private NavigationItemType(int id) {
        this.id = id;
    }
}

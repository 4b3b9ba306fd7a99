package com.melsaro.mobilepoker.ui.customize.buttons;

import android.content.Context;

/**
 * The player's passive bet buttons at the table: three pre-flop and three post-flop slots, for
 * limit and no-limit games. Read from CustomizePreferences (fetchData) or the defaults
 * (createDefault); the service keeps the current one in PokerData (LocalCacheCustomizationRequest).
 */
public class CustomizedSettingsData {

    private final CustomizedPassiveButton preFlopButton1;
    private final CustomizedPassiveButton preFlopButton2;
    private final CustomizedPassiveButton preFlopButton3;
    private final CustomizedPassiveButton preFlopNlButton1;
    private final CustomizedPassiveButton preFlopNlButton2;
    private final CustomizedPassiveButton preFlopNlButton3;
    private final CustomizedPassiveButton postFlopButton1;
    private final CustomizedPassiveButton postFlopButton2;
    private final CustomizedPassiveButton postFlopButton3;
    private final CustomizedPassiveButton postFlopNlButton1;
    private final CustomizedPassiveButton postFlopNlButton2;
    private final CustomizedPassiveButton postFlopNlButton3;

    private CustomizedSettingsData(CustomizedPassiveButton[] buttons) {
        preFlopButton1 = buttons[0];
        preFlopButton2 = buttons[1];
        preFlopButton3 = buttons[2];
        preFlopNlButton1 = buttons[3];
        preFlopNlButton2 = buttons[4];
        preFlopNlButton3 = buttons[5];
        postFlopButton1 = buttons[6];
        postFlopButton2 = buttons[7];
        postFlopButton3 = buttons[8];
        postFlopNlButton1 = buttons[9];
        postFlopNlButton2 = buttons[10];
        postFlopNlButton3 = buttons[11];
    }

    /**
     * The stored buttons; a slot never stored gets its default.
     */
    public static CustomizedSettingsData fetchData(Context context) {
        return new CustomizedSettingsData(new CustomizedPassiveButton[]{
                CustomizedPassiveButton.getPreFlopButtonById(CustomizePreferences.getPreFlopButton(context, 1, CustomizedPassiveButton.DEFAULT_PRE_FLOP_BUTTON_1), CustomizedPassiveButton.DEFAULT_PRE_FLOP_BUTTON_1),
                CustomizedPassiveButton.getPreFlopButtonById(CustomizePreferences.getPreFlopButton(context, 2, CustomizedPassiveButton.DEFAULT_PRE_FLOP_BUTTON_2), CustomizedPassiveButton.DEFAULT_PRE_FLOP_BUTTON_2),
                CustomizedPassiveButton.getPreFlopButtonById(CustomizePreferences.getPreFlopButton(context, 3, CustomizedPassiveButton.DEFAULT_PRE_FLOP_BUTTON_3), CustomizedPassiveButton.DEFAULT_PRE_FLOP_BUTTON_3),
                CustomizedPassiveButton.getPreFlopButtonById(CustomizePreferences.getPreFlopNlButton(context, 1, CustomizedPassiveButton.DEFAULT_PRE_FLOP_BUTTON_1), CustomizedPassiveButton.DEFAULT_PRE_FLOP_BUTTON_1),
                CustomizedPassiveButton.getPreFlopButtonById(CustomizePreferences.getPreFlopNlButton(context, 2, CustomizedPassiveButton.DEFAULT_PRE_FLOP_BUTTON_2), CustomizedPassiveButton.DEFAULT_PRE_FLOP_BUTTON_2),
                CustomizedPassiveButton.getPreFlopButtonById(CustomizePreferences.getPreFlopNlButton(context, 3, CustomizedPassiveButton.DEFAULT_PRE_FLOP_BUTTON_3_NL), CustomizedPassiveButton.DEFAULT_PRE_FLOP_BUTTON_3_NL),
                postFlop(context, CustomizePreferences.getPostFlopButton(context, 1, CustomizedPassiveButton.DEFAULT_POST_FLOP_BUTTON_1), CustomizedPassiveButton.DEFAULT_POST_FLOP_BUTTON_1),
                postFlop(context, CustomizePreferences.getPostFlopButton(context, 2, CustomizedPassiveButton.DEFAULT_POST_FLOP_BUTTON_2), CustomizedPassiveButton.DEFAULT_POST_FLOP_BUTTON_2),
                postFlop(context, CustomizePreferences.getPostFlopButton(context, 3, CustomizedPassiveButton.DEFAULT_POST_FLOP_BUTTON_3), CustomizedPassiveButton.DEFAULT_POST_FLOP_BUTTON_3),
                postFlop(context, CustomizePreferences.getPostFlopNlButton(context, 1, CustomizedPassiveButton.DEFAULT_POST_FLOP_BUTTON_1), CustomizedPassiveButton.DEFAULT_POST_FLOP_BUTTON_1),
                postFlop(context, CustomizePreferences.getPostFlopNlButton(context, 2, CustomizedPassiveButton.DEFAULT_POST_FLOP_BUTTON_2), CustomizedPassiveButton.DEFAULT_POST_FLOP_BUTTON_2),
                postFlop(context, CustomizePreferences.getPostFlopNlButton(context, 3, CustomizedPassiveButton.DEFAULT_POST_FLOP_BUTTON_3_NL), CustomizedPassiveButton.DEFAULT_POST_FLOP_BUTTON_3_NL)
        });
    }

    /**
     * The default buttons, whatever is stored.
     */
    public static CustomizedSettingsData createDefault() {
        return new CustomizedSettingsData(new CustomizedPassiveButton[]{
                CustomizedPassiveButton.getPreFlopButtonById(CustomizedPassiveButton.DEFAULT_PRE_FLOP_BUTTON_1, CustomizedPassiveButton.DEFAULT_PRE_FLOP_BUTTON_1),
                CustomizedPassiveButton.getPreFlopButtonById(CustomizedPassiveButton.DEFAULT_PRE_FLOP_BUTTON_2, CustomizedPassiveButton.DEFAULT_PRE_FLOP_BUTTON_2),
                CustomizedPassiveButton.getPreFlopButtonById(CustomizedPassiveButton.DEFAULT_PRE_FLOP_BUTTON_3, CustomizedPassiveButton.DEFAULT_PRE_FLOP_BUTTON_3),
                CustomizedPassiveButton.getPreFlopButtonById(CustomizedPassiveButton.DEFAULT_PRE_FLOP_BUTTON_1, CustomizedPassiveButton.DEFAULT_PRE_FLOP_BUTTON_1),
                CustomizedPassiveButton.getPreFlopButtonById(CustomizedPassiveButton.DEFAULT_PRE_FLOP_BUTTON_2, CustomizedPassiveButton.DEFAULT_PRE_FLOP_BUTTON_2),
                CustomizedPassiveButton.getPreFlopButtonById(CustomizedPassiveButton.DEFAULT_PRE_FLOP_BUTTON_3_NL, CustomizedPassiveButton.DEFAULT_PRE_FLOP_BUTTON_3_NL),
                CustomizedPassiveButton.getPostFlopButtonById(CustomizedPassiveButton.DEFAULT_POST_FLOP_BUTTON_1, CustomizedPassiveButton.DEFAULT_POST_FLOP_BUTTON_1, -1),
                CustomizedPassiveButton.getPostFlopButtonById(CustomizedPassiveButton.DEFAULT_POST_FLOP_BUTTON_2, CustomizedPassiveButton.DEFAULT_POST_FLOP_BUTTON_2, -1),
                CustomizedPassiveButton.getPostFlopButtonById(CustomizedPassiveButton.DEFAULT_POST_FLOP_BUTTON_3, CustomizedPassiveButton.DEFAULT_POST_FLOP_BUTTON_3, -1),
                CustomizedPassiveButton.getPostFlopButtonById(CustomizedPassiveButton.DEFAULT_POST_FLOP_BUTTON_1, CustomizedPassiveButton.DEFAULT_POST_FLOP_BUTTON_1, -1),
                CustomizedPassiveButton.getPostFlopButtonById(CustomizedPassiveButton.DEFAULT_POST_FLOP_BUTTON_2, CustomizedPassiveButton.DEFAULT_POST_FLOP_BUTTON_2, -1),
                CustomizedPassiveButton.getPostFlopButtonById(CustomizedPassiveButton.DEFAULT_POST_FLOP_BUTTON_3_NL, CustomizedPassiveButton.DEFAULT_POST_FLOP_BUTTON_3_NL, -1)
        });
    }

    /**
     * A percent button takes its stored share of the pot.
     */
    private static CustomizedPassiveButton postFlop(Context context, int id, int defaultId) {
        return CustomizedPassiveButton.getPostFlopButtonById(id, defaultId, CustomizePreferences.getPostFlopButtonPercent(context, id));
    }

    public CustomizedPassiveButton getPreFlopButton1() {
        return preFlopButton1;
    }

    public int getPreFlopButton1Id() {
        return preFlopButton1.getId();
    }

    public CustomizedPassiveButton getPreFlopButton2() {
        return preFlopButton2;
    }

    public int getPreFlopButton2Id() {
        return preFlopButton2.getId();
    }

    public CustomizedPassiveButton getPreFlopButton3() {
        return preFlopButton3;
    }

    public int getPreFlopButton3Id() {
        return preFlopButton3.getId();
    }

    public CustomizedPassiveButton getPreFlopNlButton1() {
        return preFlopNlButton1;
    }

    public int getPreFlopNlButton1Id() {
        return preFlopNlButton1.getId();
    }

    public CustomizedPassiveButton getPreFlopNlButton2() {
        return preFlopNlButton2;
    }

    public int getPreFlopNlButton2Id() {
        return preFlopNlButton2.getId();
    }

    public CustomizedPassiveButton getPreFlopNlButton3() {
        return preFlopNlButton3;
    }

    public int getPreFlopNlButton3Id() {
        return preFlopNlButton3.getId();
    }

    public CustomizedPassiveButton getPostFlopButton1() {
        return postFlopButton1;
    }

    public int getPostFlopButton1Id() {
        return postFlopButton1.getId();
    }

    public CustomizedPassiveButton getPostFlopButton2() {
        return postFlopButton2;
    }

    public int getPostFlopButton2Id() {
        return postFlopButton2.getId();
    }

    public CustomizedPassiveButton getPostFlopButton3() {
        return postFlopButton3;
    }

    public int getPostFlopButton3Id() {
        return postFlopButton3.getId();
    }

    public CustomizedPassiveButton getPostFlopNlButton1() {
        return postFlopNlButton1;
    }

    public int getPostFlopNlButton1Id() {
        return postFlopNlButton1.getId();
    }

    public CustomizedPassiveButton getPostFlopNlButton2() {
        return postFlopNlButton2;
    }

    public int getPostFlopNlButton2Id() {
        return postFlopNlButton2.getId();
    }

    public CustomizedPassiveButton getPostFlopNlButton3() {
        return postFlopNlButton3;
    }

    public int getPostFlopNlButton3Id() {
        return postFlopNlButton3.getId();
    }
}

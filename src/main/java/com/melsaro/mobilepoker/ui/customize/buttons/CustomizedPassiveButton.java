/*
 * Builds the spinner entries used to customize the bet-size buttons. Each entry pairs an id and a
 * label with a multiplier, which is either copied from a PreFlopButton or PostFlopButton constant
 * or supplied by the caller for a percent button. The option lists differ by slot and by whether
 * the game is no-limit. The id lookups fall back to a default id when a saved id is unknown. A
 * percent button with a negative multiplier gets a resource label instead of a number.
 */
package com.melsaro.mobilepoker.ui.customize.buttons;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.views.widget.PokerSpinner;

import java.util.ArrayList;
import java.util.List;

public class CustomizedPassiveButton extends PokerSpinner.PokerSpinnerItem {

    /**
     * Each default is the id of an enum constant, so it can be passed as the defaultId of
     * getPreFlopButtonById or getPostFlopButtonById.
     */
    public static final int DEFAULT_PRE_FLOP_BUTTON_1 = PreFlopButton.PRE_FLOP_BUTTON_BB.getId();
    public static final int DEFAULT_PRE_FLOP_BUTTON_2 = PreFlopButton.PRE_FLOP_BUTTON_3BB.getId();
    public static final int DEFAULT_PRE_FLOP_BUTTON_3 = PreFlopButton.PRE_FLOP_BUTTON_POT.getId();
    public static final int DEFAULT_PRE_FLOP_BUTTON_3_NL = PreFlopButton.PRE_FLOP_BUTTON_4BB.getId();

    public static final int DEFAULT_POST_FLOP_BUTTON_1 = PostFlopButton.POST_FLOP_BUTTON_HALF_POT.getId();
    public static final int DEFAULT_POST_FLOP_BUTTON_2 = PostFlopButton.POST_FLOP_BUTTON_TWO_THIRDS_OF_POT.getId();
    public static final int DEFAULT_POST_FLOP_BUTTON_3 = PostFlopButton.POST_FLOP_BUTTON_POT.getId();
    public static final int DEFAULT_POST_FLOP_BUTTON_3_NL = PostFlopButton.POST_FLOP_BUTTON_ALL_IN.getId();

    /**
     * Returned by getMultiplier. For percent buttons it is the fraction entered, such as 0.35 for
     * 35%, or a negative value, which gets the enter_percent label.
     */
    private final double multiplier;

    /**
     * Used only by getPercentButton for a non-negative multiplier, with a literal label such as
     * "35%".
     */
    private CustomizedPassiveButton(final int id, final double multiplier, final String name) {
        super(id, name, null);
        this.multiplier = multiplier;
    }

    /**
     * Used only by getPercentButton for a negative multiplier; the label comes from a string
     * resource.
     */
    private CustomizedPassiveButton(final int id, final double multiplier, final int stringResource) {
        super(id, stringResource, null);
        this.multiplier = multiplier;
    }

    /**
     * Copies the id, label resource and multiplier from the enum constant, so a null button throws
     * here.
     */
    private CustomizedPassiveButton(final PreFlopButton button) {
        super(button.getId(), button.getResourceId(), null);
        this.multiplier = button.getMultiplier();
    }

    private CustomizedPassiveButton(final PostFlopButton button) {
        super(button.getId(), button.getResourceId(), null);
        this.multiplier = button.getMultiplier();
    }

    public double getMultiplier() {
        return multiplier;
    }

    /**
     * Both variants share the first six entries. Limit games end with the pot button and no-limit
     * games with all-in, giving seven options either way.
     */
    public static List<CustomizedPassiveButton> getPreFlopButtonOptions(final boolean isNoLimit) {
        List<CustomizedPassiveButton> list = new ArrayList<>();
        list.add(new CustomizedPassiveButton(PreFlopButton.PRE_FLOP_BUTTON_NO_BUTTON));
        list.add(new CustomizedPassiveButton(PreFlopButton.PRE_FLOP_BUTTON_BB));
        list.add(new CustomizedPassiveButton(PreFlopButton.PRE_FLOP_BUTTON_3BB));
        list.add(new CustomizedPassiveButton(PreFlopButton.PRE_FLOP_BUTTON_4BB));
        list.add(new CustomizedPassiveButton(PreFlopButton.PRE_FLOP_BUTTON_5BB));
        list.add(new CustomizedPassiveButton(PreFlopButton.PRE_FLOP_BUTTON_10BB));
        if (!isNoLimit){
            list.add(new CustomizedPassiveButton(PreFlopButton.PRE_FLOP_BUTTON_POT));
        }
        if (isNoLimit){
            list.add(new CustomizedPassiveButton(PreFlopButton.PRE_FLOP_BUTTON_ALL_IN));
        }
        return list;
    }

    /**
     * Lists the shared sizes, plus all-in for no-limit, and ends with this slot's percent button.
     * The percent id differs between limit and no-limit, so each keeps its own percent saved under
     * that button id.
     */
    public static List<CustomizedPassiveButton> getPostFlopFirstButtonOptions(boolean isNoLimit, double multiplier) {
        List<CustomizedPassiveButton> list = new ArrayList<>();
        addCommonButtons(list, isNoLimit);
        if (isNoLimit) {
            list.add(getPercentButton(multiplier, PercentBetButton.POST_FLOP_BUTTON_1_PERCENT_NL.getId()));
        } else {
            list.add(getPercentButton(multiplier, PercentBetButton.POST_FLOP_BUTTON_1_PERCENT.getId()));
        }
        return list;
    }

    /**
     * Same as the first slot but ending with the second slot's percent id.
     */
    public static List<CustomizedPassiveButton> getPostFlopSecondButtonOptions(boolean isNoLimit, double multiplier) {
        List<CustomizedPassiveButton> list = new ArrayList<>();
        addCommonButtons(list, isNoLimit);
        if (isNoLimit) {
            list.add(getPercentButton(multiplier, PercentBetButton.POST_FLOP_BUTTON_2_PERCENT_NL.getId()));
        } else {
            list.add(getPercentButton(multiplier, PercentBetButton.POST_FLOP_BUTTON_2_PERCENT.getId()));
        }
        return list;
    }

    /**
     * Unlike the first two slots, this list has no quarter-pot or third-pot entries and starts at
     * half pot after the no-button entry.
     */
    public static List<CustomizedPassiveButton> getPostFlopThirdButtonOptions(boolean isNoLimit, double multiplier) {
        List<CustomizedPassiveButton> list = new ArrayList<>();
        list.add(new CustomizedPassiveButton(PostFlopButton.POST_FLOP_BUTTON_NO_BUTTON));
        list.add(new CustomizedPassiveButton(PostFlopButton.POST_FLOP_BUTTON_HALF_POT));
        list.add(new CustomizedPassiveButton(PostFlopButton.POST_FLOP_BUTTON_TWO_THIRDS_OF_POT));
        list.add(new CustomizedPassiveButton(PostFlopButton.POST_FLOP_BUTTON_THREE_FOURTHS_OF_POT));
        list.add(new CustomizedPassiveButton(PostFlopButton.POST_FLOP_BUTTON_POT));
        if (isNoLimit) list.add(new CustomizedPassiveButton(PostFlopButton.POST_FLOP_BUTTON_ALL_IN));
        if (isNoLimit) {
            list.add(getPercentButton(multiplier, PercentBetButton.POST_FLOP_BUTTON_3_PERCENT_NL.getId()));
        } else {
            list.add(getPercentButton(multiplier, PercentBetButton.POST_FLOP_BUTTON_3_PERCENT.getId()));
        }
        return list;
    }

    public static CustomizedPassiveButton getPostFlopAllIn() {
        return new CustomizedPassiveButton(PostFlopButton.POST_FLOP_BUTTON_ALL_IN);
    }


    /**
     * True only for the pre-flop pot button's id; every other id gives false.
     */
    public static boolean isPreFlopButton(final int id) {
        return PreFlopButton.PRE_FLOP_BUTTON_POT.getId() == id;
    }

    /**
     * An id counts as a percent button exactly when PercentBetButton.getByValue finds it.
     */
    public static boolean isPercentButton(final int id) {
        return PercentBetButton.getByValue(id) != null;
    }

    /**
     * An unknown id falls back to defaultId. That default must itself be known, since the
     * constructor reads from the lookup result.
     */
    public static CustomizedPassiveButton getPreFlopButtonById(final int id, final int defaultId) {
        PreFlopButton preFlopButton = PreFlopButton.getByValue(id);
        if (preFlopButton == null) {
            preFlopButton = PreFlopButton.getByValue(defaultId);
        }
        return new CustomizedPassiveButton(preFlopButton);
    }

    /**
     * Percent ids are tested first and take percent as their multiplier; for example, a percent id
     * with 0.4 gives a button labeled "40%". Other ids resolve like getPreFlopButtonById, falling
     * back to defaultId.
     */
    public static CustomizedPassiveButton getPostFlopButtonById(final int id, final int defaultId, final double percent) {
        if (PercentBetButton.getByValue(id) != null) {
            return getPercentButton(percent, id);
        }
        PostFlopButton postFlopButton = PostFlopButton.getByValue(id);
        if (postFlopButton == null) {
            postFlopButton = PostFlopButton.getByValue(defaultId);
        }
        return new CustomizedPassiveButton(postFlopButton);
    }

    /**
     * Appends seven post-flop entries, from no button up to pot, then all-in for no-limit only.
     */
    private static void addCommonButtons(List<CustomizedPassiveButton> list, boolean isNoLimit) {
        list.add(new CustomizedPassiveButton(PostFlopButton.POST_FLOP_BUTTON_NO_BUTTON));
        list.add(new CustomizedPassiveButton(PostFlopButton.POST_FLOP_BUTTON_QUARTER_POT));
        list.add(new CustomizedPassiveButton(PostFlopButton.POST_FLOP_BUTTON_THIRD_POT));
        list.add(new CustomizedPassiveButton(PostFlopButton.POST_FLOP_BUTTON_HALF_POT));
        list.add(new CustomizedPassiveButton(PostFlopButton.POST_FLOP_BUTTON_TWO_THIRDS_OF_POT));
        list.add(new CustomizedPassiveButton(PostFlopButton.POST_FLOP_BUTTON_THREE_FOURTHS_OF_POT));
        list.add(new CustomizedPassiveButton(PostFlopButton.POST_FLOP_BUTTON_POT));
        if (isNoLimit) list.add(new CustomizedPassiveButton(PostFlopButton.POST_FLOP_BUTTON_ALL_IN));
    }

    private static CustomizedPassiveButton getPercentButton(double multiplier, int id) {
        // A negative multiplier gets the enter_percent resource as its label rather than a number.
        if (multiplier < 0) {
            return new CustomizedPassiveButton(id, multiplier, R.string.enter_percent);
        }
        // Rounded: the share is a whole percent, and 0.29 * 100 is 28.999999999999996.
        return new CustomizedPassiveButton(id, multiplier, Math.round(multiplier * 100) + "%");
    }

}

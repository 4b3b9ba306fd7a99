/*
 * Lets the user choose three passive action buttons for pre-flop or post-flop play, in limit or
 * no-limit mode, through three spinners. init or updateLimit set the mode and load stored button
 * ids, then updateSpinnerOptions rebuilds each spinner's options without the plain buttons already
 * chosen in the other two, so a plain button cannot occupy two slots. Picking a percent button
 * opens EnterPercentDialog, and its close callback puts the spinner back to the index it reports.
 * save writes ids, and post-flop percent multipliers, to CustomizePreferences and then sends the
 * re-read settings as a local cache request. initView must run before init because refreshing uses
 * the views.
 */
package com.melsaro.mobilepoker.ui.customize.buttons;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.local.requests.messages.request.LocalCacheCustomizationRequest;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.ui.views.widget.PokerSpinner;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CustomizeButtonsController extends StockViewController<Void> implements PokerSpinner.OnItemSelectedListener<CustomizedPassiveButton>, EnterPercentDialog.OnDismissListener {

    private static final String TAG = "CustomizeButtonsController";
    /**
     * Each spinner is tagged. onItemSelected casts its spinner argument to String and passes it to
     * the dialog, and onClose matches the tag it gets back against these values to find the
     * spinner to restore.
     */
    private static final String SPINNER_1_TAG = TAG + "_spinner_1";
    private static final String SPINNER_2_TAG = TAG + "_spinner_2";
    private static final String SPINNER_3_TAG = TAG + "_spinner_3";

    private PokerTextView titleTextView;
    private PokerSpinner<CustomizedPassiveButton> spinner1;
    private PokerSpinner<CustomizedPassiveButton> spinner2;
    private PokerSpinner<CustomizedPassiveButton> spinner3;
    /**
     * Together with isPreFlop, this picks which of four groups of stored button ids is shown and
     * saved.
     */
    private boolean isNoLimit;
    private boolean isPreFlop;

    @Override
    protected void initView() {
        titleTextView = rootView.findViewById(R.id.titleTextView);
        spinner1 = rootView.findViewById(R.id.spinner1);
        spinner1.setTag(SPINNER_1_TAG);
        spinner2 = rootView.findViewById(R.id.spinner2);
        spinner2.setTag(SPINNER_2_TAG);
        spinner3 = rootView.findViewById(R.id.spinner3);
        spinner3.setTag(SPINNER_3_TAG);
    }

    /**
     * The mode flags are stored before refreshing because refreshAdapterData and the option
     * getters read them. If an EnterPercentDialog is already present under its tag, it is pointed
     * back at this controller so its close still arrives here.
     */
    public void init(CustomizedSettingsData data, boolean isNoLimit, boolean isPreFlop) {
        this.isNoLimit = isNoLimit;
        this.isPreFlop = isPreFlop;
        refreshAdapterData(data);
        EnterPercentDialog dialog = findFragmentByTag(EnterPercentDialog.class, EnterPercentDialog.TAG);
        if (dialog != null) {
            dialog.setListener(this);
        }
    }

    /**
     * Reloads ids from CustomizedSettingsData.fetchData rather than from the data given to init,
     * then rebuilds the spinners for the new mode.
     */
    public void updateLimit(boolean isNoLimit) {
        this.isNoLimit = isNoLimit;
        refreshAdapterData(CustomizedSettingsData.fetchData(context));
    }

    /**
     * Chooses one of four id triples by mode. For example, no-limit post-flop reads the PostFlopNl
     * getters. The spinners are then filled and the listener attached.
     */
    public void refreshAdapterData(CustomizedSettingsData data) {
        titleTextView.setText(isPreFlop ? R.string.pre_flop : R.string.post_flop);

        int button1IdData;
        int button2IdData;
        int button3IdData;

        if (isNoLimit) {
            if (isPreFlop) {
                button1IdData = data.getPreFlopNlButton1Id();
                button2IdData = data.getPreFlopNlButton2Id();
                button3IdData = data.getPreFlopNlButton3Id();
            } else {
                button1IdData = data.getPostFlopNlButton1Id();
                button2IdData = data.getPostFlopNlButton2Id();
                button3IdData = data.getPostFlopNlButton3Id();
            }
        } else {
            if (isPreFlop) {
                button1IdData = data.getPreFlopButton1Id();
                button2IdData = data.getPreFlopButton2Id();
                button3IdData = data.getPreFlopButton3Id();
            } else {
                button1IdData = data.getPostFlopButton1Id();
                button2IdData = data.getPostFlopButton2Id();
                button3IdData = data.getPostFlopButton3Id();
            }
        }

        updateSpinnerOptions(button1IdData, button2IdData, button3IdData);
        spinner1.setOnItemSelectedListener(this);
        spinner2.setOnItemSelectedListener(this);
        spinner3.setOnItemSelectedListener(this);
    }

    /**
     * Pre-flop, all three slots share one option list. Post-flop, each slot has its own percent
     * button, with a different id in no-limit, and that button's stored percent is passed in to
     * build the options. A new list is returned so callers may remove from it.
     */
    private List<CustomizedPassiveButton> getFirstButtonItems() {
        if (isPreFlop) {
            return new ArrayList<>(CustomizedPassiveButton.getPreFlopButtonOptions(isNoLimit));
        } else {
            int percentButtonId = isNoLimit ? PercentBetButton.POST_FLOP_BUTTON_1_PERCENT_NL.getId() : PercentBetButton.POST_FLOP_BUTTON_1_PERCENT.getId();
            return new ArrayList<>(CustomizedPassiveButton.getPostFlopFirstButtonOptions(isNoLimit,
                    CustomizePreferences.getPostFlopButtonPercent(context, percentButtonId)));
        }
    }

    private List<CustomizedPassiveButton> getSecondButtonItems() {
        if (isPreFlop) {
            return new ArrayList<>(CustomizedPassiveButton.getPreFlopButtonOptions(isNoLimit));
        } else {
            int percentButtonId = isNoLimit ? PercentBetButton.POST_FLOP_BUTTON_2_PERCENT_NL.getId() : PercentBetButton.POST_FLOP_BUTTON_2_PERCENT.getId();
            return new ArrayList<>(CustomizedPassiveButton.getPostFlopSecondButtonOptions(isNoLimit,
                    CustomizePreferences.getPostFlopButtonPercent(context, percentButtonId)));
        }
    }

    private List<CustomizedPassiveButton> getThirdButtonItems() {
        if (isPreFlop) {
            return new ArrayList<>(CustomizedPassiveButton.getPreFlopButtonOptions(isNoLimit));
        } else {
            int percentButtonId = isNoLimit ? PercentBetButton.POST_FLOP_BUTTON_3_PERCENT_NL.getId() : PercentBetButton.POST_FLOP_BUTTON_3_PERCENT.getId();
            return new ArrayList<>(CustomizedPassiveButton.getPostFlopThirdButtonOptions(isNoLimit,
                    CustomizePreferences.getPostFlopButtonPercent(context, percentButtonId)));
        }
    }

    /**
     * For a percent button, the dialog receives the spinner tag, spinner id, new index, button id
     * and that button's stored percent, and this controller becomes its listener. In every case
     * the options are rebuilt from the current selections, so a newly picked plain button drops
     * out of the other two spinners.
     */
    @Override
    public void onItemSelected(Object spinner, int spinnerId, CustomizedPassiveButton oldElement, int newElementIndex, CustomizedPassiveButton newElement) {
        if (CustomizedPassiveButton.isPercentButton(newElement.getId())) {
            showPokerDialog(EnterPercentDialog.class, EnterPercentDialog.makeBundle((String) spinner, spinnerId, newElementIndex,
                    newElement.getId(), CustomizePreferences.getPostFlopButtonPercent(context, newElement.getId())));
            findFragmentByTag(EnterPercentDialog.class, EnterPercentDialog.TAG).setListener(this);
        }
        updateSpinnerOptions();
    }

    /**
     * If the tag matches no spinner, no selection changes, but the options are still rebuilt.
     */
    @Override
    public void onClose(String spinnerTag, int oldElementIndex) {
        if (Objects.equals(spinner1.getTag(), spinnerTag)) {
            spinner1.setSelection(oldElementIndex);
        } else if (Objects.equals(spinner2.getTag(), spinnerTag)) {
            spinner2.setSelection(oldElementIndex);
        } else if (Objects.equals(spinner3.getTag(), spinnerTag)) {
            spinner3.setSelection(oldElementIndex);
        }
        updateSpinnerOptions();
    }

    /**
     * Uses the ids now selected in the spinners as the input for rebuilding.
     */
    private void updateSpinnerOptions() {
        updateSpinnerOptions(
                spinner1.getSelectedItem().getId(),
                spinner2.getSelectedItem().getId(),
                spinner3.getSelectedItem().getId()
        );
    }

    /**
     * Each list starts from its full option set and loses the buttons chosen in the other two
     * slots, while percent buttons stay and may repeat. Example with plain ids A, B, C in slots
     * one to three: spinner1 keeps A but loses B and C, spinner2 keeps B but loses A and C.
     * Removal uses the int index that findSelectedIndex returns, so it removes by position.
     */
    private void updateSpinnerOptions(int button1IdData, int button2IdData, int button3IdData) {

        List<CustomizedPassiveButton> firstButtonValues = new ArrayList<>(getFirstButtonItems());

        if (!CustomizedPassiveButton.isPercentButton(button2IdData)) firstButtonValues.remove(findSelectedIndex(button2IdData, firstButtonValues));
        if (!CustomizedPassiveButton.isPercentButton(button3IdData)) firstButtonValues.remove(findSelectedIndex(button3IdData, firstButtonValues));

        spinner1.setItems(firstButtonValues);
        spinner1.setSelection(findSelectedIndex(button1IdData, firstButtonValues));

        List<CustomizedPassiveButton> secondButtonValues = new ArrayList<>(getSecondButtonItems());

        if (!CustomizedPassiveButton.isPercentButton(button1IdData)) secondButtonValues.remove(findSelectedIndex(button1IdData, secondButtonValues));
        if (!CustomizedPassiveButton.isPercentButton(button3IdData)) secondButtonValues.remove(findSelectedIndex(button3IdData, secondButtonValues));

        spinner2.setItems(secondButtonValues);
        spinner2.setSelection(findSelectedIndex(button2IdData, secondButtonValues));

        List<CustomizedPassiveButton> thirdButtonValues = new ArrayList<>(getThirdButtonItems());

        if (!CustomizedPassiveButton.isPercentButton(button1IdData))thirdButtonValues.remove(findSelectedIndex(button1IdData, thirdButtonValues));
        if (!CustomizedPassiveButton.isPercentButton(button2IdData)) thirdButtonValues.remove(findSelectedIndex(button2IdData, thirdButtonValues));

        spinner3.setItems(thirdButtonValues);
        spinner3.setSelection(findSelectedIndex(button3IdData, thirdButtonValues));

    }


    /**
     * Pre-flop saves only the three ids.
     */
    void save() {
        if (isPreFlop) {
            if (isNoLimit) {
                CustomizePreferences.putPreFlopNlButton1(context, spinner1.getSelectedItem().getId());
                CustomizePreferences.putPreFlopNlButton2(context, spinner2.getSelectedItem().getId());
                CustomizePreferences.putPreFlopNlButton3(context, spinner3.getSelectedItem().getId());
            } else {
                CustomizePreferences.putPreFlopButton1(context, spinner1.getSelectedItem().getId());
                CustomizePreferences.putPreFlopButton2(context, spinner2.getSelectedItem().getId());
                CustomizePreferences.putPreFlopButton3(context, spinner3.getSelectedItem().getId());
            }
        } else {
            // Post-flop selections are captured once so that the percent values and the ids
            // written below come from the same items.
            CustomizedPassiveButton button1 = spinner1.getSelectedItem();
            CustomizedPassiveButton button2 = spinner2.getSelectedItem();
            CustomizedPassiveButton button3 = spinner3.getSelectedItem();
            // Every slot holding a percent button has its multiplier stored under that button's
            // id.
            if (CustomizedPassiveButton.isPercentButton(button1.getId())) {
                CustomizePreferences.putPostFlopButtonPercent(context, button1.getMultiplier(), button1.getId());
            }
            if (CustomizedPassiveButton.isPercentButton(button2.getId())) {
                CustomizePreferences.putPostFlopButtonPercent(context, button2.getMultiplier(), button2.getId());
            }
            if (CustomizedPassiveButton.isPercentButton(button3.getId())) {
                CustomizePreferences.putPostFlopButtonPercent(context, button3.getMultiplier(), button3.getId());
            }

            if (isNoLimit) {
                CustomizePreferences.putPostFlopNlButton1(context, button1.getId());
                CustomizePreferences.putPostFlopNlButton2(context, button2.getId());
                CustomizePreferences.putPostFlopNlButton3(context, button3.getId());
            } else {
                CustomizePreferences.putPostFlopButton1(context, button1.getId());
                CustomizePreferences.putPostFlopButton2(context, button2.getId());
                CustomizePreferences.putPostFlopButton3(context, button3.getId());
            }
        }
        // Settings are fetched again after writing, so the cache request carries the values just
        // stored.
        uiMessageSender.sendLocalMessage(LocalCacheCustomizationRequest.create(CustomizedSettingsData.fetchData(context)));
    }

    /**
     * Linear search by id. An id that is absent, or an empty list, yields index 0, so a selection
     * falls back to the first option.
     */
    private int findSelectedIndex(int id, List<CustomizedPassiveButton> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id) return i;
        }
        return 0;
    }


}

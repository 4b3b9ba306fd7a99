/*
 * Shows the run-it-twice label at the table, based on a forced flag, an all-in flag and the
 * player's run-twice state. A forced table shows the forced label in green. An all-in table
 * resolves the state, falling back to the stored global setting when the table state is NOT_SET.
 * In every other case the label is hidden.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.graphics.Color;
import android.view.View;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.Run2TimesState;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.quatania.annotation.GenerateNullClass;

@GenerateNullClass
public class Run2TimesViewController extends StockViewController<Void> {

    private PokerTextView run2Times;

    @Override
    protected void initView() {
        run2Times = rootView.findViewById(R.id.run2timeState);
    }

    public void updateState(Run2TimesState run2TimeState, boolean isAllInTable, boolean isR2TForced) {
        int textColor = Color.GREEN;

        if (isR2TForced) {
            run2Times.setText(run2Times.getContext().getString(R.string.run2time_label_forced));
            run2Times.setTextColor(textColor);
            run2Times.setVisibility(View.VISIBLE);
        } else if (isAllInTable) {
            Run2TimesState r2tGlobalState = lobbySettingsPreferenceStorage.getR2tGlobalState();
            // For example, a NOT_SET table state with a global OFF shows the default label in
            // gray. ASK picks the ask label, and any other state keeps the default text in green.
            Run2TimesState displayedTimes = run2TimeState == Run2TimesState.NOT_SET ? r2tGlobalState : run2TimeState;
            if (displayedTimes == Run2TimesState.OFF) {
                textColor = Color.GRAY;
            }
            int textId = R.string.run2time_label;
            if (displayedTimes == Run2TimesState.ASK) {
                textId = R.string.run2time_label_ask;
            }
            String text = run2Times.getResources().getString(textId);
            run2Times.setText(text);
            run2Times.setTextColor(textColor);
            run2Times.setVisibility(View.VISIBLE);
        } else {
            run2Times.setVisibility(View.GONE);
        }
    }
}

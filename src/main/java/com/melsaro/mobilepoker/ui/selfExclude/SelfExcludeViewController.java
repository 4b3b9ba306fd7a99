/*
 * Drives the self-exclusion form. Confirm is enabled only while the explanation box is checked and
 * the password has at least PASS_LENGTH_THRESHOLD characters. Clicking Confirm sends a
 * SelfExcludeRequest with that password and a period code taken from the radio buttons.
 */
package com.melsaro.mobilepoker.ui.selfExclude;

import android.widget.CheckBox;
import android.widget.RadioButton;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.requests.SelfExcludeRequest;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;

public class SelfExcludeViewController extends StockViewController<Void> {

	private static final int PASS_LENGTH_THRESHOLD = 5;
	private RadioButton oneWeekRadioButton;
	private PokerEditText passwordEditText;
	private CheckBox explanationCheckBox;
	private PokerButton confirmButton;

	@Override
	protected void initView() {
		oneWeekRadioButton = rootView.findViewById(R.id.oneWeekRadioButton);
		passwordEditText = rootView.findViewById(R.id.passwordEditText);
		explanationCheckBox = rootView.findViewById(R.id.explanationCheckBox);
		confirmButton = rootView.findViewById(R.id.confirmButton);

		// Both inputs re-run the same check, so the button follows whichever one changed last.
		explanationCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateConfirmButtonState());

		confirmButton.setOnClickListener(view -> sendSelfExcludeRequest());

		passwordEditText.setOnTextChangeCallback((s, start, before, count) -> updateConfirmButtonState());
	}

	private void updateConfirmButtonState() {
		// With a threshold of 5, "abcd" keeps Confirm disabled and "abcde" enables it, but only if
		// the box is checked.
		confirmButton.setEnabled(explanationCheckBox.isChecked() && passwordEditText.getText().length() >= PASS_LENGTH_THRESHOLD);
	}

	private void sendSelfExcludeRequest() {
		// Sends 1 when the one-week option is checked and 2 in every other case.
		int size = oneWeekRadioButton.isChecked() ? 1 : 2;
		uiMessageSender.sendMessage(SelfExcludeRequest.create(passwordEditText.getText().toString(), size));
	}
}

/*
 * Shows a timed anti-bot question with four images, lets the user pick one, and sends the answer
 * or a skip to the server. updateData stores the question, and handleDataUpdate computes its
 * deadline. If the deadline is still ahead, texts and images are filled, skip is hidden for forced
 * popups, the card is shown and a countdown starts; otherwise the card is hidden. Image and
 * checkbox clicks keep at most one selection, and confirm's enabled state follows whether any box
 * is checked. Every hide clears the selection and cancels the timer.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.AntiBotQuestionData;
import com.melsaro.mobilepoker.communication.server.messages.data.AntiBotQuestionDescriptionData;
import com.melsaro.mobilepoker.communication.server.messages.requests.AntiBotAnswerRequest;
import com.melsaro.mobilepoker.ui.login.LanguageController;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.ImageUtil;

import java.util.Locale;
import com.quatania.annotation.GenerateNullClass;

@GenerateNullClass
public class AntiBotViewController extends StockViewController<AntiBotQuestionData> {
    private CardView cardView;
    private PokerTextView question;
    private PokerTextView additionalText;
    private PokerTextView timerText;
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private ImageView image4;
    private CheckBox checkbox1;
    private CheckBox checkbox2;
    private CheckBox checkbox3;
    private CheckBox checkbox4;
    private PokerButton confirm;
    private PokerButton skip;
    /**
     * At most one countdown runs, because startTimer cancels the previous one before creating a
     * new one.
     */
    private CountDownTimer timer;
    /**
     * The last question received; confirm and skip read its table, answer and question ids.
     */
    private AntiBotQuestionData antiBotQuestionData;
    /**
     * Read once in initView, so a later language change does not affect the description lookup.
     */
    private String currentLanguage;

    /**
     * Milliseconds per second, used both to convert the answer wait and as the countdown tick
     * interval.
     */
    private final long COUNT_INTERVAL_SECOND = 1000;

    @Override
    protected void initView() {
        // English is passed as the default for when no language preference is stored.
        currentLanguage = LanguageController.Preferences.getLanguageCode(context, Locale.ENGLISH.getLanguage());
        // Views must be found before the next two calls attach listeners to them.
        findViews(rootView);
        initClicks();
        initCheckboxChanges();
    }

    @Override
    public void updateData(AntiBotQuestionData data) {
        // Stored even when null or expired; in that case handleDataUpdate just hides the card.
        antiBotQuestionData = data;
        handleDataUpdate(data);
    }

    public void cancelTimer() {
        if(timer != null) {
            timer.cancel();
            // Clearing the reference makes repeated calls harmless.
            timer = null;
        }
    }

    private void findViews(View v) {
        cardView = v.findViewById(R.id.anti_bot_root_view);
        question = v.findViewById(R.id.anti_bot_question);
        additionalText = v.findViewById(R.id.anti_bot_additional_text);
        timerText = v.findViewById(R.id.anti_bot_timer);
        image1 = v.findViewById(R.id.anti_bot_image1);
        image2 = v.findViewById(R.id.anti_bot_image2);
        image3 = v.findViewById(R.id.anti_bot_image3);
        image4 = v.findViewById(R.id.anti_bot_image4);
        checkbox1 = v.findViewById(R.id.anti_bot_checkbox1);
        checkbox2 = v.findViewById(R.id.anti_bot_checkbox2);
        checkbox3 = v.findViewById(R.id.anti_bot_checkbox3);
        checkbox4 = v.findViewById(R.id.anti_bot_checkbox4);
        confirm = v.findViewById(R.id.anti_bot_button_confirm);
        skip = v.findViewById(R.id.anti_bot_button_skip);
    }

    private void initClicks() {
        // Tapping an image toggles its matching checkbox.
        image1.setOnClickListener(v -> onImage(image1, checkbox1));
        image2.setOnClickListener(v -> onImage(image2, checkbox2));
        image3.setOnClickListener(v -> onImage(image3, checkbox3));
        image4.setOnClickListener(v -> onImage(image4, checkbox4));
        checkbox1.setOnClickListener(v -> onCheckbox(image1, checkbox1));
        checkbox2.setOnClickListener(v -> onCheckbox(image2, checkbox2));
        checkbox3.setOnClickListener(v -> onCheckbox(image3, checkbox3));
        checkbox4.setOnClickListener(v -> onCheckbox(image4, checkbox4));
        confirm.setOnClickListener(v -> onConfirm());
        skip.setOnClickListener(v -> onSkip());
    }

    private void initCheckboxChanges() {
        // setChecked also fires these listeners, so deSelectAll and programmatic checks keep
        // confirm's enabled state in step.
        checkbox1.setOnCheckedChangeListener((buttonView, isChecked) -> confirm.setEnabled(isAnswerSelected()));
        checkbox2.setOnCheckedChangeListener((buttonView, isChecked) -> confirm.setEnabled(isAnswerSelected()));
        checkbox3.setOnCheckedChangeListener((buttonView, isChecked) -> confirm.setEnabled(isAnswerSelected()));
        checkbox4.setOnCheckedChangeListener((buttonView, isChecked) -> confirm.setEnabled(isAnswerSelected()));
    }

    private void displayThisView(boolean isVisible, long timerDuration) {
        if(isVisible) {
            startTimer(timerDuration);
            cardView.setVisibility(View.VISIBLE);
        } else {
            cardView.setVisibility(View.GONE);
            // Clearing the selection here means the next question starts with nothing chosen.
            deSelectAll();
            cancelTimer();
        }
    }

    private void handleDataUpdate(AntiBotQuestionData data) {
        if(data != null) {
            // Deadline in epoch milliseconds, e.g. a question received at T with a 30 second wait
            // gives T + 30000.
            long timeOut = data.getQuestionReceivedTimeInMillis() + data.getSecMaxAnswerWait() * COUNT_INTERVAL_SECOND;
            if(timeOut > System.currentTimeMillis()){
                AntiBotQuestionDescriptionData ad = getAntiBotDescription(data);
                // Clears any countdown text left from a previous question.
                timerText.setText("");
                // When no description matches, the question and additional texts keep their
                // previous contents.
                if (ad != null) {
                    question.setText(ad.getQuestionText());
                    additionalText.setText(ad.getOptionalText());
                }
                ImageUtil.setImage(image1, data.getImage1());
                ImageUtil.setImage(image2, data.getImage2());
                ImageUtil.setImage(image3, data.getImage3());
                ImageUtil.setImage(image4, data.getImage4());
                // A forced popup offers no skip button.
                if(data.isForcePopup()){
                    skip.setVisibility(View.GONE);
                } else {
                    skip.setVisibility(View.VISIBLE);
                }
                // Remaining time, e.g. a deadline of T + 30000 checked at T + 5000 leaves 25000
                // ms.
                displayThisView(true, timeOut - System.currentTimeMillis());
            } else {
                displayThisView(false, 0);
            }
        } else {
            displayThisView(false, 0);
        }
    }

    // Prefers the description in the current language, falls back to English.
    private AntiBotQuestionDescriptionData getAntiBotDescription(AntiBotQuestionData data) {
        AntiBotQuestionDescriptionData questionDescription = null;
        // A description in the current language is returned at once. An English one is only
        // remembered, with the last English entry seen winning, and is returned if no
        // current-language match exists.
        for(AntiBotQuestionDescriptionData ad : data.getQuestionDescriptionData().getQuestionDescriptions()) {
            if(currentLanguage.equals(ad.getLanguage())){
                return ad;
            } else if (Locale.ENGLISH.getLanguage().equals(ad.getLanguage())) {
                questionDescription = ad;
            }
        }
        return questionDescription;
    }

    private void startTimer(long duration) {
        cancelTimer();
        // Shown seconds are truncated, e.g. 24900 ms left displays 24.
        timer = new CountDownTimer(duration, COUNT_INTERVAL_SECOND) {
            public void onTick(long millisUntilFinished) {
                timerText.setText(String.valueOf(millisUntilFinished / COUNT_INTERVAL_SECOND));
            }

            public void onFinish() {
                // Running out of time hides the card without sending any answer.
                displayThisView(false, 0);
            }
        }.start();
    }

    private boolean isAnswerSelected() {
        return checkbox1.isChecked() || checkbox2.isChecked() || checkbox3.isChecked() || checkbox4.isChecked();
    }

    /**
     * Checks the boxes in order and throws if none is checked, so callers must first check
     * isAnswerSelected.
     */
    private AntiBotAnswerRequest.QuestionAnswer getSelectedAnswer() {
        if (checkbox1.isChecked())
            return AntiBotAnswerRequest.QuestionAnswer.IMAGE1;
        if (checkbox2.isChecked())
            return AntiBotAnswerRequest.QuestionAnswer.IMAGE2;
        if (checkbox3.isChecked())
            return AntiBotAnswerRequest.QuestionAnswer.IMAGE3;
        if (checkbox4.isChecked())
            return AntiBotAnswerRequest.QuestionAnswer.IMAGE4;
        throw new IllegalStateException("Answer not selected.");
    }

    private void onConfirm() {
        // This guard keeps getSelectedAnswer from throwing when confirm is reached with nothing
        // checked.
        if (isAnswerSelected()) {
            uiMessageSender.sendMessage(AntiBotAnswerRequest.answer(antiBotQuestionData.getTableId(),
                    antiBotQuestionData.getAnswerId(), antiBotQuestionData.getId(), getSelectedAnswer()));
            displayThisView(false, 0);
        }
    }

    private void onSkip() {
        uiMessageSender.sendMessage(AntiBotAnswerRequest.answer(antiBotQuestionData.getTableId(),
                antiBotQuestionData.getAnswerId(), antiBotQuestionData.getId(), AntiBotAnswerRequest.QuestionAnswer.SKIPPED));
        displayThisView(false, 0);
    }

    private void deSelectAll() {
        checkbox1.setChecked(false);
        checkbox2.setChecked(false);
        checkbox3.setChecked(false);
        checkbox4.setChecked(false);

        // Resource 0 removes the highlight drawable from each image.
        image1.setBackgroundResource(0);
        image2.setBackgroundResource(0);
        image3.setBackgroundResource(0);
        image4.setBackgroundResource(0);
    }

    private void onCheckbox(ImageView image, CheckBox checkBox) {
        // The click has already toggled the box, so isChecked is the new state. A newly checked
        // box becomes the only selection, and an unchecked one clears everything.
        if(checkBox.isChecked()) {
            deSelectAll();
            checkBox.setChecked(true);
            image.setBackgroundResource(R.drawable.anti_bot_image_shape);
        } else {
            deSelectAll();
        }
    }

    private void onImage(ImageView image, CheckBox checkBox) {
        // The reverse of onCheckbox, because an image tap does not toggle the box itself. Tapping
        // the selected image clears it, and tapping any other image makes it the only selection.
        if(checkBox.isChecked()) {
            deSelectAll();
        } else {
            deSelectAll();
            checkBox.setChecked(true);
            image.setBackgroundResource(R.drawable.anti_bot_image_shape);
        }
    }
}

/*
 * Drives the quick hand replay screen, which offers several ways to reach hands: the last-hands
 * button, a typed hand id, or a session list for cash or tournament games, limited either by a
 * count or by a date range. The current choices live in the views themselves. The cash text view's
 * enabled flag decides the game type. The custom-date radio button decides between the date range
 * and the spinner's count. initView looks up the views and wires the session controls.
 * initListeners stores the callback and wires the other two controls. Because the show-games
 * handler from initView also uses that callback, initListeners must have run before the user can
 * press it.
 */
package com.melsaro.mobilepoker.ui.gamesessions;

import android.app.DatePickerDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.retrofit.player.sessions.table.TableSessionType;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.views.buttons.PokerButton;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.ui.views.text.edit.PokerEditText;
import com.melsaro.mobilepoker.ui.views.widget.PokerSpinner;
import com.melsaro.mobilepoker.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

class QuickHandReplayViewController extends StockViewController<Void> {

    private PokerButton last10HandsButton;
    private PokerEditText handIdEditText;
    private ImageView handIdSubmitImageView;
    private PokerSpinner<PokerSpinner.PokerSpinnerItem> amountOfSessionsPokerSpinner;

    private RadioButton amountOfSessionsRadioButton;
    private RadioButton customDateRadioButton;

    private ViewGroup customDateContainer;

    /**
     * Loaded at the start of initView and used to recolor the custom-date radio button and the
     * spinner text when the selected mode changes.
     */
    private int activeColor;
    private int inactiveColor;

    /**
     * Set in initListeners; every click handler that leaves this screen goes through it.
     */
    private OpenHandReplayCallback openHandReplayCallback;

    @Override
    protected void initView() {
        activeColor = resources.getColor(R.color.activeText);
        inactiveColor = resources.getColor(R.color.inactiveText);

        last10HandsButton = activityRootView.findViewById(R.id.quick_hand_replay_last_ten_hands);
        handIdEditText = activityRootView.findViewById(R.id.quick_hand_replay_hand_id_edit_text);
        // Drop the last typed character when a long input no longer fits into a long
        handIdEditText.setOnTextChangeCallback((s, start, before, count) -> {
            if (s != null) {
                // Only inputs longer than 18 characters are checked: any 18 digits fit in a long,
                // and Long.MAX_VALUE has 19 digits, so 9999999999999999999 fails to parse and is
                // cut back to 18 characters. A non-digit character also triggers the trim, but
                // only once the text is longer than 18.
                if(s.length() > 18) {
                    try {
                        Long.parseLong(s.toString());
                    } catch (Exception e) {
                        // Drops only the final character; the shorter text then goes through the
                        // same length check if the callback fires again.
                        handIdEditText.setText(s.toString().substring(0, s.length() - 1));
                        handIdEditText.setSelection(s.length() - 1);
                    }
                }
            }
        });
        handIdSubmitImageView = activityRootView.findViewById(R.id.quick_hand_replay_hand_id_submit);

        ImageView cashSessionsImageView = activityRootView.findViewById(R.id.quick_hand_replay_cash_sessions_image);
        PokerTextView cashSessionsTextView = activityRootView.findViewById(R.id.quick_hand_replay_cash_sessions_text);
        ViewGroup cashSessionsContainer = activityRootView.findViewById(R.id.quick_hand_replay_cash_sessions_container);

        ImageView tournamentsSessionsImageView = activityRootView.findViewById(R.id.quick_hand_replay_tournaments_sessions_image);
        PokerTextView tournamentsSessionsTextView = activityRootView.findViewById(R.id.quick_hand_replay_tournaments_sessions_text);
        ViewGroup tournamentsSessionsContainer = activityRootView.findViewById(R.id.quick_hand_replay_tournaments_sessions_container);

        amountOfSessionsPokerSpinner = activityRootView.findViewById(R.id.quick_hand_replay_number_of_last_sessions);
        amountOfSessionsRadioButton = activityRootView.findViewById(R.id.quick_hand_replay_number_of_sessions_radio_button);
        customDateRadioButton = activityRootView.findViewById(R.id.quick_hand_replay_custom_date_sessions_radio_button);

        customDateContainer = activityRootView.findViewById(R.id.quick_hand_replay_custom_date_container);
        ViewGroup customDateFromContainer = activityRootView.findViewById(R.id.quick_hand_replay_custom_date_from_container);
        ViewGroup customDateToContainer = activityRootView.findViewById(R.id.quick_hand_replay_custom_date_to_container);

        PokerTextView customDateFromTextView = activityRootView.findViewById(R.id.quick_hand_replay_custom_date_from);
        PokerTextView customDateToTextView = activityRootView.findViewById(R.id.quick_hand_replay_custom_date_to);

        PokerButton showGamesButton = activityRootView.findViewById(R.id.quick_hand_replay_show_games);

        // Selecting cash shows the ring icon as active and enables only the cash label; that
        // enabled flag is what the show-games handler reads as the game type.
        cashSessionsContainer.setOnClickListener(v -> {
            tournamentsSessionsImageView.setImageResource(R.drawable.lobby_icon_tourney_inactive);
            cashSessionsImageView.setImageResource(R.drawable.lobby_icon_ring_active);

            cashSessionsTextView.setEnabled(true);
            tournamentsSessionsTextView.setEnabled(false);
        });

        // Mirror of the cash handler: the tournament label becomes the only enabled one, so the
        // show-games handler picks TOURNAMENT.
        tournamentsSessionsContainer.setOnClickListener(v -> {
            tournamentsSessionsImageView.setImageResource(R.drawable.lobby_icon_tourney_active);
            cashSessionsImageView.setImageResource(R.drawable.lobby_icon_ring_inactive);

            tournamentsSessionsTextView.setEnabled(true);
            cashSessionsTextView.setEnabled(false);
        });

        // Sets the custom-date label's starting color to inactive; the spinner text is recolored
        // only when the count option's checked state changes.
        customDateRadioButton.setTextColor(inactiveColor);

        amountOfSessionsPokerSpinner.setItems(createSpinnerItems());
        // Tapping the spinner also selects the count option, and its checked listener in turn
        // unchecks the custom-date option.
        amountOfSessionsPokerSpinner.setOnClickListener(v -> {
            amountOfSessionsRadioButton.setChecked(true);
        });
        // The two radio buttons are kept exclusive by hand: checking one unchecks the other, and
        // the resulting unchecked event only recolors and, for custom date, hides the date fields.
        amountOfSessionsRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> onAmountOptionSelected(isChecked));
        customDateRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> onCustomDateOptionSelected(isChecked));

        // This Calendar, taken once at setup, seeds both date fields and every picker's starting
        // date; picked dates go into a new Calendar, so this one is never changed.
        Calendar calendar = Calendar.getInstance();

        setDateToView(customDateFromTextView, calendar);
        setDateToView(customDateToTextView, calendar);

        customDateFromContainer.setOnClickListener(v -> showDatePicker(customDateFromTextView, calendar));
        customDateToContainer.setOnClickListener(v -> showDatePicker(customDateToTextView, calendar));

        showGamesButton.setOnClickListener(v -> {
            // The game type is read from the enabled state of the cash label, so any state other
            // than cash enabled means tournament.
            TableSessionType type = cashSessionsTextView.isEnabled() ? TableSessionType.RING : TableSessionType.TOURNAMENT;

            if (customDateRadioButton.isChecked()) {
                handleCustomDates(customDateFromTextView, customDateToTextView, type);
            } else {
                // The spinner item's id is used as the count, and createSpinnerItems sets each id
                // equal to the number it shows.
                handleSessionNumber(amountOfSessionsPokerSpinner.getSelectedItem().getId(), type);
            }
        });
    }

    /**
     * Must run after initView, because it sets listeners on the button and image looked up there
     * and stores the callback the show-games handler uses.
     */
    public void initListeners(OpenHandReplayCallback callback) {
        openHandReplayCallback = callback;
        last10HandsButton.setOnClickListener(v -> openHandReplayCallback.openLast10Hands());
        handIdSubmitImageView.setOnClickListener(v -> {
            Editable text = handIdEditText.getText();
            // Empty or null text is ignored; text that does not parse, such as non-digits or a
            // number above Long.MAX_VALUE, is dropped silently by the catch.
            if (text != null && !TextUtils.isEmpty(text.toString())) {
                try {
                    Long id = Long.parseLong(text.toString());

                    openHandReplayCallback.openHandWithId(id);
                } catch (Exception ignore) {

                }
            }
        });
    }

    /**
     * Shows the date fields only while this option is checked, and unchecks the count option when
     * it becomes checked.
     */
    private void onCustomDateOptionSelected(final boolean isSelected) {
        customDateContainer.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        customDateRadioButton.setTextColor(isSelected ? activeColor : inactiveColor);
        if (isSelected) {
            amountOfSessionsRadioButton.setChecked(false);
        }
    }

    private void onAmountOptionSelected(final boolean isSelected) {
        amountOfSessionsPokerSpinner.setTextColor(isSelected ? activeColor : inactiveColor);
        if (isSelected) {
            customDateRadioButton.setChecked(false);
        }
    }

    /**
     * selectedId is the number of sessions, for example 10 for the "last 10" item, and is passed
     * through as the amount.
     */
    private void handleSessionNumber(int selectedId, TableSessionType type) {
        openHandReplayCallback.openTableSessions(type, selectedId);
    }

    /**
     * If either text fails the shape check, nothing is sent and the screen stays as it is.
     */
    private void handleCustomDates(PokerTextView customDateFrom, PokerTextView customDateTo, TableSessionType type) {
        if (validDates(customDateFrom, customDateTo)) {
            openHandReplayCallback.openTableSessions(
                    type,
                    DateUtil.createServerDateFromMMddYYYY(customDateFrom.getText().toString()),
                    DateUtil.createServerDateFromMMddYYYY(customDateTo.getText().toString())
            );
        }
    }

    /**
     * Checks shape only: each text must split on "/" into exactly three parts, as the MM/dd/yyyy
     * text written by setDateToView does. It does not check the numbers or compare the two dates.
     */
    private boolean validDates(PokerTextView customDateFrom, PokerTextView customDateTo) {
        CharSequence text1 = customDateFrom.getText();
        CharSequence text2 = customDateTo.getText();

        if (text1 != null && text2 != null) {
            String[] split = text1.toString().split("/");
            if (split.length != 3) {
                return false;
            }

            String[] split1 = text2.toString().split("/");
            if (split1.length != 3) {
                return false;
            }

            return true;
        }

        return false;
    }

    private void showDatePicker(final PokerTextView dateTextView, final Calendar calendar) {
        // The picker reports a zero-based month, the same convention Calendar.set uses, so the
        // values pass straight through and the chosen date is written back to the field that
        // opened the picker.
        DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.set(year, monthOfYear, dayOfMonth);
            setDateToView(dateTextView, calendar1);
        };

        new DatePickerDialog(context, date,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
                .show();
    }

    private void setDateToView(PokerTextView view, Calendar calendar) {
        String myFormat = "MM/dd/yyyy";
        // This MM/dd/yyyy text is what validDates splits and what handleCustomDates passes to
        // createServerDateFromMMddYYYY, so the pattern must match both.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
        view.setText(sdf.format(calendar.getTime()));
    }

    /**
     * Builds four count options, 5, 10, 20 and 50, and gives each one an id equal to the count it
     * shows.
     */
    private List<PokerSpinner.PokerSpinnerItem> createSpinnerItems() {
        List<PokerSpinner.PokerSpinnerItem> items = new ArrayList<>();
        items.add(new PokerSpinner.PokerSpinnerItem(5, context.getString(R.string.last_amount_of_sessions, 5), null));
        items.add(new PokerSpinner.PokerSpinnerItem(10, context.getString(R.string.last_amount_of_sessions, 10), null));
        items.add(new PokerSpinner.PokerSpinnerItem(20, context.getString(R.string.last_amount_of_sessions, 20), null));
        items.add(new PokerSpinner.PokerSpinnerItem(50, context.getString(R.string.last_amount_of_sessions, 50), null));

        return items;
    }

    /**
     * Implemented by QuickHandReplayActivity. The date overload receives dates already converted
     * by DateUtil, and the count overload receives the spinner item's id.
     */
    interface OpenHandReplayCallback {
        void openTableSessions(TableSessionType type, final String fromDate, final String toDate);
        void openTableSessions(TableSessionType type, final int amount);
        void openHandWithId(final long id);
        void openLast10Hands();
    }
}

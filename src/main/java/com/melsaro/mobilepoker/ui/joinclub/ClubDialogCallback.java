package com.melsaro.mobilepoker.ui.joinclub;

import android.os.Bundle;

/**
 * The host of the club dialogs: it gets a dialog's result, then the way the dialog was left, and
 * dismisses the dialog and acts on it.
 */
public interface ClubDialogCallback {

    /**
     * How a club dialog was left; the value doubles as the request value of its result.
     */
    enum State {
        JOIN(1),
        SAVE_INFO(2),
        TRY_AGAIN(3),
        CLOSE(4);

        private final int value;

        State(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * @param requestValue the State value of the dialog's action
     * @param data         the values the dialog gives, e.g. "bundle_key_club_name"
     */
    void setResult(int requestValue, Bundle data);

    void onDismiss(State state, ClubDialog dialog);
}

package com.melsaro.mobilepoker.ui.table.callbacks;

/**
 * Answer of AllInConfirmationDialog to whoever showed it; a plain listener, not a service
 * callback.
 */
public interface AllInConfirmationDialogCallback {
    void onRaise(long value);

    void onCheck(long value);

    void onCallAnyAllIn();

    void onCallAnyCanceled();
}

package com.melsaro.mobilepoker.ui.table.callbacks;

/**
 * Answer of FoldDialog to whoever showed it; a plain listener, not a service callback.
 */
public interface FoldDialogCallback {
    void check();

    void fold();
}

package com.melsaro.mobilepoker.ui.joinclub;

import com.melsaro.mobilepoker.ui.stockUI.StockDialogFragment;

/**
 * Base of the club dialogs: they report their result and how they were left to the callback
 * their host gives them. The callback is not kept over a recreation; the host sets it again
 * (setDialogCallback of each dialog).
 */
public abstract class ClubDialog extends StockDialogFragment {

    private ClubDialogCallback clubDialogCallback;

    public void setCallback(ClubDialogCallback clubDialogCallback) {
        this.clubDialogCallback = clubDialogCallback;
    }

    public ClubDialogCallback getClubDialogCallback() {
        return clubDialogCallback;
    }
}

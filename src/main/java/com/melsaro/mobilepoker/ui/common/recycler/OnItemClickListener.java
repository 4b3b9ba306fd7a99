package com.melsaro.mobilepoker.ui.common.recycler;

/**
 * Told when an item of a recycler adapter is clicked.
 */
public interface OnItemClickListener {
    void onClick();
}

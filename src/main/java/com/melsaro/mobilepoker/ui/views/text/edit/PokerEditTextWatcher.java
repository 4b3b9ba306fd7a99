package com.melsaro.mobilepoker.ui.views.text.edit;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher that needs only onTextChanged, so it can be written as a lambda.
 */
interface PokerEditTextWatcher extends TextWatcher {

    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    default void afterTextChanged(Editable s) {
    }
}

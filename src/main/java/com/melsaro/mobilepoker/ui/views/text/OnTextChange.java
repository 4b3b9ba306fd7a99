package com.melsaro.mobilepoker.ui.views.text;

/**
 * Told of every change of a field's text, with the arguments of
 * {@link android.text.TextWatcher#onTextChanged}.
 */
public interface OnTextChange {
    void onTextChanged(CharSequence s, int start, int before, int count);
}

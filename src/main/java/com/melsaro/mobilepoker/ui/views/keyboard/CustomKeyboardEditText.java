package com.melsaro.mobilepoker.ui.views.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.melsaro.mobilepoker.ui.table.controllers.GameControlsController;

/**
 * Amount field of the table's raise controls. It shows the amount chosen with the slider and,
 * when typing is enabled, takes an amount from the number keyboard: each typed change goes to the
 * listener, while amounts set through {@link #setTextSafely} do not.
 */
public class CustomKeyboardEditText extends AppCompatEditText {

    private GameControlsController.GameCommandsSeekBarListener onKeyClickedListener;
    /**
     * True while the text is set from code, so the change is not taken for typing.
     */
    private boolean settingText;

    public CustomKeyboardEditText(Context context) {
        super(context);
        init();
    }

    public CustomKeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomKeyboardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setSingleLine(true);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!settingText && onKeyClickedListener != null) {
                    onKeyClickedListener.onKeyboardTextChanged(getContext(), s.toString());
                }
            }
        });
    }

    /**
     * With the keyboard disabled the field only shows amounts: it takes no focus and no typing.
     */
    public void enableKeyboard(boolean enable) {
        setFocusable(enable);
        setFocusableInTouchMode(enable);
        setCursorVisible(enable);
        if (!enable) {
            clearFocus();
        }
    }

    public void setOnKeyClickedListener(GameControlsController.GameCommandsSeekBarListener listener) {
        onKeyClickedListener = listener;
    }

    /**
     * Shows the amount without telling the listener, with the cursor after it.
     */
    public void setTextSafely(String text) {
        settingText = true;
        setText(text);
        settingText = false;
        setSelection(length());
    }

    public void setCustomTextColor(int colorResId) {
        setTextColor(ContextCompat.getColor(getContext(), colorResId));
    }
}

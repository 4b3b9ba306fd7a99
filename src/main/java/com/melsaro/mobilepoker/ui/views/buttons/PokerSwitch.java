package com.melsaro.mobilepoker.ui.views.buttons;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * On/off switch. Its listener hears every change of state, by the user or by
 * {@link #setChecked}.
 */
public class PokerSwitch extends SwitchCompat {

    public PokerSwitch(Context context) {
        super(context);
    }

    public PokerSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PokerSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the previous listener; null removes it.
     */
    public void setOnChangeListener(OnChangeListener listener) {
        if (listener == null) {
            setOnCheckedChangeListener(null);
        } else {
            setOnCheckedChangeListener((button, checked) -> listener.onChange(this, checked));
        }
    }

    public interface OnChangeListener {
        void onChange(PokerSwitch pokerSwitch, boolean checked);
    }
}

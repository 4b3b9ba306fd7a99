/*
 * Adds nothing to AppCompatTextView: each constructor only hands its arguments to the matching
 * super constructor, so the badge can be created in code or inflated from a layout.
 */
package com.melsaro.mobilepoker.ui.table.customViews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The badge with a tournament player's number of rebuys.
 */
public class PlayerRebuyView extends AppCompatTextView {

    public PlayerRebuyView(Context context) {
        super(context);
    }

    public PlayerRebuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerRebuyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

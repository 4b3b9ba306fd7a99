package com.melsaro.mobilepoker.ui.table.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.PlayerCallTimeData;

/**
 * The call-time mark of a seat: shown while the player is on call time and may not leave the
 * table yet.
 */
public class PlayerCallTimeView extends AppCompatImageView {

    public PlayerCallTimeView(Context context) {
        super(context);
    }

    public PlayerCallTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerCallTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No call-time data hides the mark.
     */
    public void callTimeStatusChanged(PlayerCallTimeData callTimeData) {
        setVisibility(callTimeData != null && !callTimeData.isCanLeaveTable() ? View.VISIBLE : View.GONE);
    }

    public void resetData() {
        setVisibility(View.GONE);
    }
}

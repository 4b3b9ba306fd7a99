/*
 * Builds a tier card in code as a vertical stack of five centred text lines on a rounded, coloured
 * background. Each setter formats one string resource around the given value. The capped line is
 * hidden when the cap is null. setActive swaps only the background fill colour, so a card starts
 * inactive and can be switched either way at any time.
 */
package com.melsaro.mobilepoker.ui.trb;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melsaro.mobilepoker.R;

/**
 * The card of one payout tier: its level, VPIP range, multiplier and rakeback, and the cap when
 * the theme caps it; the tier that holds the player's VPIP is drawn as active.
 */
public class TrueRakebackProgressView extends LinearLayout {

    private final TextView levelTextView;
    private final TextView vpipTextView;
    private final TextView multiplierTextView;
    private final TextView rakebackTextView;
    private final TextView cappedTextView;
    /**
     * This single drawable is owned by the view, so setActive recolours it in place instead of
     * replacing the background.
     */
    private final GradientDrawable background = new GradientDrawable();

    public TrueRakebackProgressView(Context context) {
        this(context, null);
    }

    public TrueRakebackProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // This converts 12 dp to pixels, rounded; at density 2.0 it gives 24 px. The same value
        // serves as the padding on all four sides and as the corner radius.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        background.setCornerRadius(padding);
        setBackground(background);

        // The order of the addText calls fixes the top-to-bottom order on the card: level, VPIP,
        // multiplier, rakeback, cap.
        levelTextView = addText(context);
        // setTextSize takes sp here, so the level line is 18 sp while the other lines keep the
        // default size.
        levelTextView.setTextSize(18);
        vpipTextView = addText(context);
        multiplierTextView = addText(context);
        rakebackTextView = addText(context);
        cappedTextView = addText(context);
        // The card starts with the inactive colour until a caller sets it otherwise.
        setActive(false);
    }

    public void setLevel(int level) {
        levelTextView.setText(getContext().getString(R.string.trb_level, level));
    }

    public void setActive(boolean active) {
        background.setColor(active ? ContextCompat.getColor(getContext(), R.color.trb_tier_active) : ContextCompat.getColor(getContext(), R.color.trb_tier_inactive));
    }

    public void setVPIPValueText(String text) {
        vpipTextView.setText(getContext().getString(R.string.trb_vpip_label, text));
    }

    public void setMultiplierValueText(String text) {
        multiplierTextView.setText(getContext().getString(R.string.trb_multiplier_label, text));
    }

    public void setRakebackValueText(String text) {
        rakebackTextView.setText(getContext().getString(R.string.trb_rakeback_label, text));
    }

    /**
     * @param cap the theme's highest rakeback percentage, null when this tier is not capped
     */
    public void setCappedRakebackValueText(@Nullable Double cap) {
        if (cap == null) {
            cappedTextView.setVisibility(View.GONE);
        } else {
            cappedTextView.setVisibility(View.VISIBLE);
            // The cap is passed to the format string as a Double, so how it prints depends on the
            // specifier inside trb_capped_at.
            cappedTextView.setText(getContext().getString(R.string.trb_capped_at, cap));
        }
    }

    /**
     * Appends a new centred TextView as the last child and returns it for the constructor to keep
     * in a field.
     */
    private TextView addText(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView);
        return textView;
    }
}

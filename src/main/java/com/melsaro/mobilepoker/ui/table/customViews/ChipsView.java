package com.melsaro.mobilepoker.ui.table.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A stack of chips with its amount: a seat's bet, the pot, a bounty. It can fly from or to another
 * view of the table.
 */
public class ChipsView extends AppCompatTextView {

    public static final int MOVE_ANIMATION_DURATION = 500;

    private double value;

    public ChipsView(Context context) {
        super(context);
    }

    public ChipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param text  the amount as shown
     * @param value the amount as a number, in the same unit
     */
    public void setBalance(String text, double value) {
        this.value = value;
        setText(text);
    }

    public double getValue() {
        return value;
    }

    /**
     * The chips fly from the other view to their place here, and stay.
     */
    public void moveFromViewAnimation(View from) {
        setVisibility(View.VISIBLE);
        startAnimation(createMove(from, true));
    }

    /**
     * The chips fly from here to the other view, then hide.
     */
    public void moveToViewAnimation(View to) {
        setVisibility(View.VISIBLE);
        Animation animation = createMove(to, false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(animation);
    }

    private Animation createMove(View other, boolean fromOther) {
        int[] mine = new int[2];
        int[] theirs = new int[2];
        getLocationInWindow(mine);
        other.getLocationInWindow(theirs);
        float dx = theirs[0] + other.getWidth() / 2f - (mine[0] + getWidth() / 2f);
        float dy = theirs[1] + other.getHeight() / 2f - (mine[1] + getHeight() / 2f);
        TranslateAnimation animation = fromOther
                ? new TranslateAnimation(dx, 0f, dy, 0f)
                : new TranslateAnimation(0f, dx, 0f, dy);
        animation.setDuration(MOVE_ANIMATION_DURATION);
        return animation;
    }
}

package com.melsaro.mobilepoker.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

/**
 * Animations of the banners shown over the poker table (hand won, variant change).
 */
public class TableAnimationUtil {

    private TableAnimationUtil() {
    }

    /**
     * Shows or hides {@code view} by sliding it from or to the top of {@code container} while it
     * fades, over {@code durationMillis}. The view must lie inside the container.
     */
    public static void animateInformation(boolean show, View view, ViewGroup container, int durationMillis) {
        TransitionSet transition = new TransitionSet()
                .addTransition(new Slide(Gravity.TOP))
                .addTransition(new Fade())
                .setDuration(durationMillis)
                .addTarget(view);
        TransitionManager.beginDelayedTransition(container, transition);
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Ends the container's running animations at once, leaving their views in the end state.
     */
    public static void endAnimations(ViewGroup container) {
        TransitionManager.endTransitions(container);
    }
}

/*
 * A small local stand-in for the carousel layout manager library (com.mig35:carousellayoutmanager), which no
 * package registry here serves. Written from this project's callers.
 */
package com.mig35.carousellayoutmanager;

import android.view.View;

/**
 * Shrinks each carousel child by its distance from the centre: the centred item keeps its full size and
 * one item away is shown at 1 / (1 + ZOOM_STEP) of it. Scaling is about the child's own centre.
 */
public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    private static final float ZOOM_STEP = 0.3f;

    @Override
    public void transformChild(View child, float itemPositionToCenterDiff) {
        float scale = 1f / (1f + Math.abs(itemPositionToCenterDiff) * ZOOM_STEP);
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}

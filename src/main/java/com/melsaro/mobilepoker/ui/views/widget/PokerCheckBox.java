/*
 * Shows a checkbox whose button image comes from two drawable resources, one for checked and one
 * for unchecked, wrapped in a state list so the platform swaps them as the checked state changes.
 * Every constructor builds that list at once, and setting new resources rebuilds and reinstalls
 * it.
 */
package com.melsaro.mobilepoker.ui.views.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.res.ResourcesCompat;

import com.melsaro.mobilepoker.R;

public class PokerCheckBox extends AppCompatCheckBox {
    private int checkedDrawableResId = R.drawable.login_checkbox_on;
    private int uncheckedDrawableResId = R.drawable.login_checkbox_off;

    public PokerCheckBox(Context context) {
        super(context);
        init();
    }

    public PokerCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PokerCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setButtonDrawable(makeStateList(this.getResources()));
    }

    /**
     * Resolves both resources against the current theme and maps them onto states. The first entry
     * whose states all match wins, so a checked view gets the checked image and an unchecked one
     * gets the other, whether focused or not.
     */
    private StateListDrawable makeStateList(Resources res) {
        Drawable d1 = ResourcesCompat.getDrawable(res, checkedDrawableResId, getContext().getTheme());
        Drawable d2 = ResourcesCompat.getDrawable(res, uncheckedDrawableResId, getContext().getTheme());
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_checked, android.R.attr.state_focused}, d1);
        sld.addState(new int[]{-android.R.attr.state_checked, android.R.attr.state_focused}, d2);
        sld.addState(new int[]{-android.R.attr.state_checked}, d2);
        sld.addState(new int[]{android.R.attr.state_checked}, d1);
        return sld;
    }

    /**
     * The resource ids are read only when the state list is built, so after storing the new ids
     * the list must be rebuilt and set again. Updating the fields alone would leave the old images
     * showing.
     */
    public void setCheckedUncheckedDrawables(int resIdChecked, int resIdUnchecked) {
        this.checkedDrawableResId = resIdChecked;
        this.uncheckedDrawableResId = resIdUnchecked;
        setButtonDrawable(makeStateList(this.getResources()));
    }
}

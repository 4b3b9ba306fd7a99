/*
 * Contract for building a PokerEditText's inner field and showing its errors.
 */
package com.melsaro.mobilepoker.ui.views.text.edit;

import android.util.AttributeSet;

abstract class IPokerEditTextViewController {

    abstract void init(AttributeSet attrs);

    abstract void setError(CharSequence s);

}

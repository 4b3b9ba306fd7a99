/*
 * Builds the inner text field for the non-Cantobyte theme. init reads rounding and an optional
 * background drawable from the attributes and styles the layout as an outlined box unless a
 * background is given. It limits single-line fields to one line or enables a length counter for
 * multi-line ones, adds the field first in the layout and attaches a watcher. Errors are shown on
 * the layout and cleared by the next text change, which also reaches the outside callback.
 */
package com.melsaro.mobilepoker.ui.views.text.edit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melsaro.mobilepoker.R;

class PokerEditTextViewController extends IPokerEditTextViewController {

    private final Resources resources;
    private final Context context;
    private final PokerEditText pokerEditText;

    public PokerEditTextViewController(PokerEditText pokerEditText) {
        resources = pokerEditText.getContext().getResources();
        context = pokerEditText.getContext();
        this.pokerEditText = pokerEditText;
    }

    @Override
    void init(AttributeSet attrs) {
        Drawable drawable = null;
        // Default corner radius in pixels. pokerRound replaces it with 100, which is applied to
        // all four corners.
        float rounded = resources.getDimensionPixelSize(R.dimen.view_padding_4);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PokerEditText);
            boolean isRound = a.getBoolean(R.styleable.PokerEditText_pokerRound, false);
            drawable = a.getDrawable(R.styleable.PokerEditText_pokerBackground);
            if (isRound) {
                rounded = 100.0F;
            }
            a.recycle();
        }

        TextInputEditText editText = new TextInputEditText(context, attrs);

        // The outlined box with a focus-dependent stroke is used only when there is no custom
        // background. With one, the field draws that drawable instead.
        if (drawable == null) {
            pokerEditText.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
            ColorStateList colorStateList = makeStateList();
            pokerEditText.setBoxStrokeColorStateList(colorStateList);
            pokerEditText.setBoxStrokeWidth(1);
            pokerEditText.setBoxStrokeWidthFocused(4);
            pokerEditText.setBoxCornerRadii(rounded, rounded, rounded, rounded);
        } else {
            editText.setBackground(drawable);
        }

        pokerEditText.setHintTextColor(makeStateList());

        // Clears any hint the attributes gave the inner field.
        editText.setHint(null);

        // Masks the multi-line flag. An inputType of textMultiLine leaves it set, which gives a
        // nonzero result and the counter, while plain text gives 0 and a one-line limit.
        int isMultiline = editText.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        if (isMultiline == 0) {
            editText.setMaxLines(1);
        } else {
            pokerEditText.setCounterEnabled(true);
            pokerEditText.setCounterMaxLength(resources.getInteger(R.integer.max_multiline_edittext_length));
        }

        if (attrs != null) {
            // Layout params built from the same attributes let the XML width and height apply to
            // the inner field. Index 0 places the field first.
            pokerEditText.addView(editText, 0, new LinearLayout.LayoutParams(context, attrs));
        } else {
            pokerEditText.addView(editText, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        // Must come after addView, because getEditText returns null until the field is added and
        // the watcher would then never be attached.
        initEditTextWatchers();
    }

    @Override
    void setError(CharSequence s) {
        pokerEditText.setError(s);
    }

    private ColorStateList makeStateList() {
        // focused, hovered, not hovered, default
        int[][] states = new int[][]{{android.R.attr.state_focused}, {android.R.attr.state_hovered}, {-android.R.attr.state_hovered}, new int[0]};
        // A ColorStateList takes the first matching entry, so focused wins over hovered and the
        // empty state catches the rest. The first colour is the primary colour and the others are
        // fixed ARGB values.
        int[] colors = new int[]{resources.getColor(R.color.primary), -553648129, 536870911, 1644167167};
        return new ColorStateList(states, colors);
    }

    private void initEditTextWatchers() {
        EditText editText = pokerEditText.getEditText();
        if(editText != null) {
            editText.addTextChangedListener((PokerEditTextWatcher) (s, start, before, count) -> {
                // The error is cleared before the callback runs, so a callback that sets an error
                // keeps it.
                pokerEditText.setError(null);
                if (pokerEditText.onEditTextChangeCallback != null) {
                    pokerEditText.onEditTextChangeCallback.onTextChanged(s, start, before, count);
                }
            });
        }
    }

}

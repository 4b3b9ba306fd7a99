/*
 * Builds and styles the inner text field of a PokerEditText in the Cantobyte look, and chooses its
 * behaviour from an input category read from XML attributes. init reads the category, loads
 * colours and drawables, creates the field and adds it to the layout. After that, a focus listener
 * and a text watcher repaint the field through setBackground, which tints the underline, helper
 * text and icons together. EMAIL and USERNAME fields turn green with a check icon while their text
 * validates, and setError turns the field red with an error icon. NONE strips the box, tints and
 * background, and keeps them stripped on every later change.
 */
package com.melsaro.mobilepoker.ui.views.text.edit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.util.ValidationUtil;

class CantobytePokerEditEditTextViewController extends IPokerEditTextViewController {

    private final PokerEditText pokerEditText;
    private final Context context;

    /**
     * Stays GENERAL until init reads the attributes.
     */
    private InputTypeCategory inputTypeCategory = InputTypeCategory.GENERAL;

    /**
     * These colours are resolved in init and hold 0 until then, so init must run before any
     * repaint.
     */
    private int COLOR_DEFAULT;
    private int COLOR_BLUE;
    private int COLOR_RED;
    private int COLOR_GREEN;

    /**
     * Every layered background that setBackground builds shares these two drawables, so tinting
     * lineDrawable recolours the line of the current background.
     */
    private Drawable backgroundDrawable;
    private Drawable lineDrawable;

    public CantobytePokerEditEditTextViewController(PokerEditText pokerEditText) {
        this.pokerEditText = pokerEditText;
        context = pokerEditText.getContext();
    }

    /**
     * The integer values match the XML inputTypeCategory attribute, and fromValue maps an unknown
     * value such as 7 to GENERAL.
     */
    public enum InputTypeCategory {
        EMAIL(0),
        PASSWORD(1),
        USERNAME(2),
        GENERAL(3),
        NONE(4);

        private final int value;

        InputTypeCategory(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static InputTypeCategory fromValue(int value) {
            for (InputTypeCategory category : values()) {
                if (category.getValue() == value) {
                    return category;
                }
            }
            return GENERAL;
        }
    }

    @Override
    void init(AttributeSet attrs) {

        // The category is read first because the NONE branch below and the focus and text
        // callbacks all consult it.
        inputTypeCategory = getInputTypeCategory(attrs);

        COLOR_DEFAULT = ContextCompat.getColor(context, R.color.cantobyte_edittext_default);
        COLOR_BLUE = ContextCompat.getColor(context, R.color.cantobyte_blue_color);
        COLOR_RED = ContextCompat.getColor(context, R.color.cantobyte_edittext_red);
        COLOR_GREEN = ContextCompat.getColor(context, R.color.cantobyte_edittext_green);

        // Colours and drawables are loaded before the first setBackground call, because that call
        // tints lineDrawable.
        backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.cantobyte_edit_text_background);
        lineDrawable = ContextCompat.getDrawable(context, R.drawable.cantobyte_edit_text_line);

        // The field is built from the same attributes, so XML settings such as the input type
        // apply to the inner field.
        TextInputEditText editText = new TextInputEditText(context, attrs);
        editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setBackground(editText, COLOR_DEFAULT);
        initFocusChangeListener(editText);
        initEditTextWatchers(editText);

        // NONE undoes what setBackground just applied, leaving no box, no helper or icon tints and
        // no field background.
        if (inputTypeCategory == InputTypeCategory.NONE) {
            pokerEditText.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_NONE);
            pokerEditText.setHelperTextColor(null);
            pokerEditText.setEndIconTintList(null);
            pokerEditText.setStartIconTintList(null);
            editText.setBackground(null);
        } else {
            pokerEditText.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_FILLED);
        }
        // Adding the field makes it the layout's edit text, which setError later fetches through
        // getEditText.
        pokerEditText.setBoxStrokeWidth(0);
        pokerEditText.addView(editText);
        pokerEditText.setHintEnabled(false);
    }

    private void initFocusChangeListener(EditText editText) {
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            // NONE fields keep their stripped look when focus changes. Other fields show blue
            // while focused and the default colour otherwise.
            if (inputTypeCategory != InputTypeCategory.NONE) {
                int color = hasFocus ? COLOR_BLUE : COLOR_DEFAULT;
                setBackground(editText, color);
            }
        });
    }

    private void setBackground(EditText editText, int color) {
        // Each call builds a fresh layer with the background under the line, and the helper text
        // and both icons take the same colour as the line.
        editText.setBackground(new LayerDrawable(new Drawable[]{backgroundDrawable, lineDrawable}));
        lineDrawable.setTint(color);
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        pokerEditText.setHelperTextColor(colorStateList);
        pokerEditText.setEndIconTintList(colorStateList);
        pokerEditText.setStartIconTintList(colorStateList);
    }

    private InputTypeCategory getInputTypeCategory(AttributeSet attrs) {
        InputTypeCategory inputTypeCategory;
        // attrs is null when the view is built in code, which gives GENERAL. An attribute value of
        // 0 gives EMAIL.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CantobyteTextInputLayout);
            // A missing attribute yields GENERAL's value.
            inputTypeCategory = InputTypeCategory.fromValue(typedArray.getInt(R.styleable.CantobyteTextInputLayout_inputTypeCategory, InputTypeCategory.GENERAL.getValue()));
            typedArray.recycle();
        } else {
            inputTypeCategory = InputTypeCategory.GENERAL;
        }
        return inputTypeCategory;
    }

    private void initEditTextWatchers(EditText editText) {
        // The field is captured so that onTextChanged can restyle it on each change.
        editText.addTextChangedListener((PokerEditTextWatcher) (s, start, before, count) ->
                onTextChanged(editText, s, start, before, count));
    }

    /**
     * The outside callback runs before any restyling. Valid input turns green with a check icon.
     * Invalid input removes the icon and returns to the focus colour, blue while focused or the
     * default otherwise. PASSWORD and GENERAL get no styling, and NONE reapplies its stripped look on every
     * change.
     */
    private void onTextChanged(EditText editText, CharSequence s, int start, int before, int count) {
        if (pokerEditText.onEditTextChangeCallback != null) {
            pokerEditText.onEditTextChangeCallback.onTextChanged(s, start, before, count);
        }
        switch (inputTypeCategory) {
            case EMAIL:
                // Validation runs on every change, so the check icon appears once the text becomes
                // valid and goes away with the next invalid edit.
                if (ValidationUtil.isValidEmail(s.toString())) {
                    setEndIcon(R.drawable.check_circle_icon);
                    setBackground(editText, COLOR_GREEN);
                } else {
                    removeEndIcon();
                    setBackground(editText, editText.hasFocus() ? COLOR_BLUE : COLOR_DEFAULT);
                }
                break;
            case USERNAME:
                if (ValidationUtil.isValidUsername(s.toString())) {
                    setEndIcon(R.drawable.check_circle_icon);
                    setBackground(editText, COLOR_GREEN);
                } else {
                    removeEndIcon();
                    setBackground(editText, editText.hasFocus() ? COLOR_BLUE : COLOR_DEFAULT);
                }
                break;
            // NONE repeats init's stripping, because setError may have applied a red background
            // and icon tints.
            case NONE:
                pokerEditText.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_NONE);
                pokerEditText.setHelperTextColor(null);
                pokerEditText.setEndIconTintList(null);
                pokerEditText.setStartIconTintList(null);
                editText.setBackground(null);
                break;
        }
    }

    @Override
    void setError(CharSequence s){
        // The field comes from the layout rather than a stored reference. Before init adds it,
        // getEditText returns null and the call does nothing.
        EditText editText = pokerEditText.getEditText();
        if(editText != null) {
            editText.setError(s);
            // The red stays until a focus change repaints the field or, for EMAIL and USERNAME,
            // until the next text change does.
            setEndIcon(R.drawable.error_icon);
            setBackground(editText, COLOR_RED);
        }
    }

    private void setEndIcon(int iconResId) {
        // The custom end icon mode is set before the drawable so that the layout shows the given
        // icon.
        pokerEditText.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        pokerEditText.setEndIconDrawable(iconResId);
    }

    private void removeEndIcon() {
        // Only the drawable is cleared and the end icon mode stays custom, so a later setEndIcon
        // just swaps the drawable.
        pokerEditText.setEndIconDrawable(null);
    }

}

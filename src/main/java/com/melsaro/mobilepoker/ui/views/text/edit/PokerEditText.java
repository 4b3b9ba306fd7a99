/*
 * A Material text input layout that fills itself with an inner text field and forwards the usual
 * text view calls to it. Each constructor wraps the context in the outlined box style. init then
 * asks the theme manager whether the Cantobyte theme applies and picks the matching controller,
 * whose init creates and adds the field. Afterwards most setters and getters reach the field
 * through getEditText. While no field is present, setters do nothing and getters return 0, null or
 * an empty string. Errors are shown through the controller, and text changes reach the optional
 * callback set with setOnTextChangeCallback.
 */
package com.melsaro.mobilepoker.ui.views.text.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.textfield.TextInputLayout;
import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.theme.ThemeManager;
import com.melsaro.mobilepoker.ui.views.text.OnTextChange;

public class PokerEditText extends TextInputLayout {

    /**
     * Chosen once in init, and setTextError delegates to it.
     */
    private IPokerEditTextViewController pokerTextViewController;

    /**
     * Package-private so that both controllers can forward each text change to it. Null means
     * nothing is listening.
     */
    OnTextChange onEditTextChangeCallback;

    public PokerEditText(Context context) {
        super(new ContextThemeWrapper(context, R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox));
        // init receives the unwrapped context, while getResources reads from the wrapped one.
        init(context, null);
    }

    public PokerEditText(Context context, AttributeSet attrs) {
        super(new ContextThemeWrapper(context, R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox), attrs);
        init(context, attrs);
    }

    public PokerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(new ContextThemeWrapper(context, R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox), attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // isCantobyte decides which controller builds the field. The controller's init runs here
        // so the field exists before any forwarding call.
        if(getThemeManager(context).isCantobyte(false)){
            pokerTextViewController = new CantobytePokerEditEditTextViewController(this);
        } else {
            pokerTextViewController = new PokerEditTextViewController(this);
        }
        pokerTextViewController.init(attrs);
    }

    private ThemeManager getThemeManager(Context context) {
        ThemeManager themeManager;
        // In the layout editor, a temporary ThemeManager is built from the context's assets,
        // display metrics and configuration instead of using the view's resources.
        if (isInEditMode()) {
            themeManager = new ThemeManager(context, context.getAssets(), context.getResources().getDisplayMetrics(), context.getResources().getConfiguration(), "en");
            themeManager.initCache(null);
        } else {
            // Outside the editor, the view's resources must be a ThemeManager, or this cast throws
            // ClassCastException.
            themeManager = (ThemeManager) getResources();
        }
        return themeManager;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        EditText editText = this.getEditText();
        if (editText != null) {
            editText.setOnTouchListener(onTouchListener);
        }
    }

    @Override
    public void setOnKeyListener(View.OnKeyListener onKeyListener) {
        EditText editText = this.getEditText();
        if (editText != null) {
            editText.setOnKeyListener(onKeyListener);
        }
    }

    public boolean performClick() {
        return super.performClick();
    }

    public void setFilters(InputFilter[] filters) {
        EditText editText = this.getEditText();
        if (editText != null) {
            editText.setFilters(filters);
        }
    }

    /**
     * Returns 0 when no field is present.
     */
    public float getTextSize() {
        EditText editText = this.getEditText();
        return editText != null ? editText.getTextSize() : 0.0F;
    }

    public void setMaxLines(int maxLines) {
        EditText editText = this.getEditText();
        if (editText != null) {
            editText.setMaxLines(maxLines);
        }
    }

    public void setSingleLine(boolean enabled) {
        EditText editText = this.getEditText();
        if (editText != null) {
            editText.setSingleLine(enabled);
        }
    }

    /**
     * Passing null stops forwarding. Both controllers read this field on every text change.
     */
    public void setOnTextChangeCallback(OnTextChange onTextChange){
        onEditTextChangeCallback = onTextChange;
    }


    public void setTextColor(int color) {
        EditText editText = this.getEditText();
        if (editText != null) {
            editText.setTextColor(color);
        }
    }

    public void setLines(int lines) {
        EditText editText = this.getEditText();
        if (editText != null) {
            editText.setLines(lines);
        }
    }

    public void setLineSpacing(float add, float mult) {
        EditText editText = this.getEditText();
        if (editText != null) {
            editText.setLineSpacing(add, mult);
        }
    }

    public void setTextSize(int unit, int size) {
        EditText editText = this.getEditText();
        if (editText != null) {
            editText.setTextSize(unit, size);
        }
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException, which is caught here. For
     * example, with the text "abc", setSelection(5) leaves the selection as it was.
     */
    public void setSelection(int position) {
        EditText editText = this.getEditText();
        if (editText != null) {
            try {
                editText.setSelection(position);
            } catch (IndexOutOfBoundsException e) {
                ;
            }
        }
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        EditText editText = this.getEditText();
        if (editText != null) {
            editText.setOnEditorActionListener(listener);
        }
    }

    /**
     * Returns null, not an empty array, when no field is present.
     */
    public Drawable[] getCompoundDrawables() {
        EditText editText = this.getEditText();
        return editText != null ? editText.getCompoundDrawables() : null;
    }

    public void setInputType(int type) {
        EditText editText = this.getEditText();
        if (editText != null) {
            editText.setInputType(type);
        }
    }

    /**
     * May return null, and getNonNullText turns that into an empty string.
     */
    public Editable getText() {
        EditText editText = this.getEditText();
        return editText != null ? editText.getText() : null;
    }

    public String getNonNullText() {
        Editable text = this.getText();
        return text != null ? text.toString() : "";
    }

    public void setText(CharSequence text) {
        EditText editText = this.getEditText();
        if (editText != null) {
            editText.setText(text);
        }
    }

    public void setText(CharSequence text, TextView.BufferType type) {
        EditText editText = this.getEditText();
        if (editText != null) {
            editText.setText(text, type);
        }
    }

    /**
     * Both the layout and the field take the visibility so the two stay in step.
     */
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        EditText editText = this.getEditText();
        if (editText != null) {
            editText.setVisibility(visibility);
        }
    }

    /**
     * A view keeps only one focus listener, so under the Cantobyte controller this replaces its
     * focus-colour listener.
     */
    public void setOnFocusChangeListener(View.OnFocusChangeListener focusChangeListener) {
        EditText editText = this.getEditText();
        if (editText != null) {
            editText.setOnFocusChangeListener(focusChangeListener);
        }
    }

    public void setFocusable(boolean focusable) {
        EditText editText = this.getEditText();
        if (editText != null) {
            editText.setFocusable(focusable);
        }
    }

    public void setFocusableInTouchMode(boolean focusable) {
        EditText editText = this.getEditText();
        if (editText != null) {
            editText.setFocusableInTouchMode(focusable);
        }
    }

    /**
     * Under the Cantobyte controller this marks the field and turns it red. Otherwise the layout
     * shows the error until the next text change clears it.
     */
    public void setTextError(CharSequence error) {
        pokerTextViewController.setError(error);
    }

    public void setImeOptions(int imeOptions) {
        EditText editText = this.getEditText();
        if (editText != null) {
            editText.setImeOptions(imeOptions);
        }
    }
}

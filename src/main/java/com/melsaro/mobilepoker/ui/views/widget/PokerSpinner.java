/*
 * Provides a drop-down picker made of an optional label and a text view that shows the current
 * item. Tapping the layout opens a popup list of the items, and picking a row updates the shown
 * text and notifies a listener. The items live in one list that the popup's adapter also reads, so
 * replacing them means refilling that list and telling the adapter. The selected index is shared
 * by the setters, the getter and the row click handler. The click listener installed on the layout
 * opens the popup first and then forwards the click to any listener the caller set.
 */
package com.melsaro.mobilepoker.ui.views.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class PokerSpinner<T extends PokerSpinner.PokerSpinnerItem> extends LinearLayout {
    /**
     * Holds the items in order. The drop-down adapter is built over this same list object, so it
     * must be refilled in place rather than replaced.
     */
    private final ArrayList<T> items = new ArrayList<>();
    /**
     * Index into items of the shown entry. It starts at 0.
     */
    private int selectedIndex = 0;
    /**
     * Caller's click listener, run after the popup opens; null means only the popup is shown.
     */
    private View.OnClickListener onClickListener = null;
    private AppCompatTextView label;
    private AppCompatTextView spinnerText;
    private PopupWindow popupWindow;
    private ListView listView;
    private OnItemSelectedListener<T> onItemSelectedListener;
    /**
     * The listener registered on the layout itself: it opens the popup, then passes the click to
     * the caller's listener if one is set.
     */
    private final View.OnClickListener internalClickListener = v -> {
        invokeInternalClick();
        if (onClickListener != null) {
            onClickListener.onClick(v);
        }
    };

    public PokerSpinner(Context context) {
        super(context);
        init(context, null);
    }

    public PokerSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PokerSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setError(String error) {
        label.setError(error);
    }

    public void setItems(List<T> items) {
        addItemsInternal(items);
    }

    /**
     * Wraps plain strings as items with ids 0, 1, 2 and so on in list order and no logo, so
     * ["A","B"] becomes items with ids 0 and 1.
     */
    public static List<PokerSpinnerItem> createFromStringItems(List<String> items) {
        ArrayList<PokerSpinnerItem> pokerSpinnerItems = new ArrayList<>();
        int id = 0;
        for (String i : items) {
            pokerSpinnerItems.add(new PokerSpinnerItem(id++, i, null));
        }
        return pokerSpinnerItems;
    }

    public void setLabelText(int resId) {
        setLabelText(getContext().getString(resId));
    }

    /**
     * An empty or null text hides the label entirely so it takes no space in the row; any other
     * text shows it.
     */
    public void setLabelText(CharSequence text) {
        label.setText(text);
        boolean isLabelEmpty = TextUtils.isEmpty(text);
        label.setVisibility(isLabelEmpty ? GONE : VISIBLE);
    }

    public void setTextColor(int resId) {
        spinnerText.setTextColor(resId);
    }

    /**
     * Updates the shown text but not the logo, and does not notify the listener. The position must
     * be within items or the list lookup throws.
     */
    public void setSelection(int position) {
        this.selectedIndex = position;
        spinnerText.setText(items.get(position).getValue(getContext()));
    }

    /**
     * Throws if items is empty, since selectedIndex is then 0 with nothing at that position.
     */
    public T getSelectedItem() {
        return this.items.get(selectedIndex);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        setOnClickListenerInternal(onClickListener, false);
    }

    /**
     * The platform listener is always the internal one. The flag tells whether the argument is a
     * caller's listener to remember (false) or the internal one passed during setup (true), which
     * must not overwrite the stored caller listener.
     */
    private void setOnClickListenerInternal(OnClickListener onClickListener, boolean internal) {
        super.setOnClickListener(internalClickListener);
        if (!internal) {
            this.onClickListener = onClickListener;
        }
    }

    /**
     * Zeroes the layout's own padding because padding attributes from XML are applied to the inner
     * text view instead. The label is added before the spinner text so it sits at the start. The
     * drop-down list is created here so addItemsInternal can reach its adapter.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(0, 0, 0, 0);
        addView(setUpLabel());
        addView(setUpSpinner(context, attrs));
        createDropDown(context);
    }

    /**
     * Reads the custom pushSpinnerToEnd flag, which is false when absent.
     */
    private boolean shouldPushSpinnerToEnd(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PokerSpinner);
        boolean pushSpinnerToEnd = a.getBoolean(R.styleable.PokerSpinner_pushSpinnerToEnd, false);
        a.recycle();
        return pushSpinnerToEnd;
    }

    private AppCompatTextView setUpLabel() {
        label = new AppCompatTextView(getContext());
        float textSize = getResources().getDimension(R.dimen.text_size_medium_x2);
        // Makes the label 90% of the medium text size, so 20px becomes 20 - 2 = 18px.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize - textSize / 10);
        label.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams layoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParam.setMarginEnd((int) getResources().getDimension(R.dimen.view_padding_8));
        label.setLayoutParams(layoutParam);
        // Hidden until setLabelText gives it non-empty text.
        label.setVisibility(GONE);
        return label;
    }

    private AppCompatTextView setUpSpinner(Context context, AttributeSet attrs) {
        int textSize = (int) getResources().getDimension(R.dimen.text_size_medium_x2);
        int padding = (int) getResources().getDimension(R.dimen.view_padding_8);
        int horizontalPadding = (int) getResources().getDimension(R.dimen.view_padding_16);
        // Looks up the padding attributes given to this view in XML so they can be used on the
        // inner text. When one is absent, the left falls back to view_padding_16 and the others to
        // view_padding_8.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.paddingLeft,
                android.R.attr.paddingTop,
                android.R.attr.paddingBottom,
                android.R.attr.paddingRight,
        });
        int paddingLeft = array.getDimensionPixelOffset(0, horizontalPadding);
        int paddingTop = array.getDimensionPixelOffset(1, padding);
        int paddingBottom = array.getDimensionPixelOffset(2, padding);
        int paddingRight = array.getDimensionPixelOffset(3, padding);
        array.recycle();

        spinnerText = new AppCompatTextView(context);
        spinnerText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getIconByColor(true, context), null);
        spinnerText.setCompoundDrawablePadding(20);
        spinnerText.setGravity(Gravity.CENTER_VERTICAL);
        spinnerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        spinnerText.setTextColor(getSpinnerTextColor(true));
        spinnerText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        spinnerText.setBackground(makeSpinnerBackground(context.getTheme()));
        // With the flag set, zero width and weight 1 make the text fill the space left after the
        // label, so its end, with the arrow there, lines up with the end of the row.
        if (shouldPushSpinnerToEnd(attrs)) {
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
            spinnerText.setLayoutParams(layoutParams);
        }
        return spinnerText;
    }

    /**
     * The first listed state that matches is drawn. Focused uses the normal background even when
     * also pressed, pressed alone uses the inverse one, and disabled and every other case use the
     * normal one.
     */
    private StateListDrawable makeSpinnerBackground(Resources.Theme theme) {
        Drawable d1 = ResourcesCompat.getDrawable(getResources(), R.drawable.spinner_background, theme);
        Drawable d2 = ResourcesCompat.getDrawable(getResources(), R.drawable.spinner_background_inverse, theme);
        Drawable d3 = ResourcesCompat.getDrawable(getResources(), R.drawable.spinner_background, theme);
        StateListDrawable sld = new StateListDrawable();
        sld.addState(new int[]{android.R.attr.state_focused}, d1);
        sld.addState(new int[]{android.R.attr.state_pressed}, d2);
        sld.addState(new int[]{-android.R.attr.state_enabled}, d3);
        sld.addState(new int[]{}, d1);
        return sld;
    }

    /**
     * Loads the drop-down arrow and tints it with the active text color when enabled, grey
     * otherwise. The tint is skipped if the drawable cannot be loaded, and null is then returned
     * and set.
     */
    private Drawable getIconByColor(boolean enabled, Context context) {
        int tintColor = enabled ? R.color.activeText : R.color.grey;
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.baseline_arrow_drop_down_20, context.getTheme());
        if (drawable != null) {
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, tintColor));
        }
        return drawable;
    }

    /**
     * Restyles the text and arrow for the state and turns off clicks, so a disabled spinner cannot
     * open its popup.
     */
    public void enableSpinner(boolean enable) {
        spinnerText.setTextColor(getSpinnerTextColor(enable));
        spinnerText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getIconByColor(enable, getContext()), null);
        // enable or disable interaction with the spinner
        this.setClickable(enable);
        this.setEnabled(enable);
    }

    /**
     * Rows come from the platform's single-line list item, which is a text view, so the cast
     * holds. The text is replaced with getValue so resource-based items are resolved, and the logo
     * URL is applied as a left drawable.
     */
    private ArrayAdapter<T> createAdapter(Context context) {
        return new ArrayAdapter<T>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                PokerSpinnerItem item = (PokerSpinnerItem) getItem(position);
                v.setGravity(Gravity.CENTER);
                v.setText(item.getValue(context));
                ImageUtil.setCompoundDrawableLeft(item.logoUrl, v);
                return v;
            }

            // Builds drop-down rows through the same base view and settings as getView, so they
            // look the same as the main rows.
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                PokerSpinnerItem item = (PokerSpinnerItem) getItem(position);
                v.setGravity(Gravity.CENTER);
                v.setText(item.getValue(context));
                ImageUtil.setCompoundDrawableLeft(item.logoUrl, v);
                return v;
            }
        };
    }

    /**
     * Refills the shared list in place so the adapter sees the new items. If the old selection is
     * past the end of the new list it falls back to 0, so index 4 with 3 new items becomes 0. With
     * an empty list the shown text is left as it was.
     */
    private void addItemsInternal(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        if (!this.items.isEmpty()) {
            if (selectedIndex >= items.size()) {
                selectedIndex = 0;
            }
            PokerSpinnerItem item = this.items.get(selectedIndex);
            spinnerText.setText(item.getValue(getContext()));
            ImageUtil.setCompoundDrawableLeft(item.logoUrl, spinnerText);
        }
        // The adapter is an ArrayAdapter, which is a BaseAdapter, so the cast holds and the notify
        // refreshes the list.
        BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
        adapter.notifyDataSetChanged();
    }

    private void createDropDown(Context context) {
        listView = new ListView(context);
        listView.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.dialog_background, context.getTheme()));
        listView.setAdapter(createAdapter(context));
        // Closes the popup first, then records the old index before overwriting it so the second
        // callback can report both the old and the new item.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Pop up selected
            popupWindow.dismiss();
            int oldSelectedIndex = this.selectedIndex;
            this.selectedIndex = position;
            T item = items.get(position);
            // String items show their text directly; otherwise a nonzero resource id is resolved
            // through the context.
            if (item.text != null) {
                spinnerText.setText(item.text);
            } else if (item.textId != 0) {
                spinnerText.setText(context.getResources().getString(item.textId));
            }
            ImageUtil.setCompoundDrawableLeft(item.logoUrl, spinnerText);
            // Both listener forms are called, one after the other, so an implementer overriding
            // one default gets just that call. The second form also passes this view's tag, which
            // lets one listener tell several spinners apart.
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(this.selectedIndex, item);
                onItemSelectedListener.onItemSelected(this.getTag(), oldSelectedIndex, items.get(oldSelectedIndex), this.selectedIndex, item);
            }
        });
        // Registers the internal listener so taps open the popup even when no caller listener is
        // ever set.
        setOnClickListenerInternal(internalClickListener, true);
    }

    private void invokeInternalClick() {
        // A new popup is built on every tap around the same list view. Its width is the widest row
        // plus 20px, but never narrower than the spinner text.
        popupWindow = new PopupWindow(getContext());
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setContentView(listView);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        int measuredWidth = measureContentWidth(listView.getAdapter());
        int padding = 20;
        measuredWidth = measuredWidth + padding;
        int spinnerWidth = spinnerText.getWidth();
        int offset;
        // When the popup is wider, it is shifted left by half the extra width so it centers under
        // the spinner. Rows 180px wide give 200; with a 160px spinner the offset is 20, so the
        // popup is drawn 20px left of the spinner's start.
        if (measuredWidth < spinnerWidth) {
            measuredWidth = spinnerWidth;
            offset = 0;
        } else {
            offset = (measuredWidth - spinnerWidth) / 2;
        }
        // center yourself to the spinner
        popupWindow.setWidth(measuredWidth);
        popupWindow.showAsDropDown(spinnerText, -offset, 0);
    }

    /**
     * Measures every row at its natural width by passing an unspecified spec and returns the
     * largest. With no items it returns 0.
     */
    private int measureContentWidth(ListAdapter listAdapter) {
        int maxWidth = 0;
        View itemView = null;
        int itemType = 0;

        final ListAdapter adapter = listAdapter;
        final int widthMeasureSpec =
                ViewGroup.MeasureSpec.makeMeasureSpec(0, ViewGroup.MeasureSpec.UNSPECIFIED);
        final int heightMeasureSpec =
                ViewGroup.MeasureSpec.makeMeasureSpec(0, ViewGroup.MeasureSpec.UNSPECIFIED);
        int count = adapter.getCount();
        ViewGroup mMeasureParentView = null;
        for (int i = 0; i < count; i++) {
            final int positionType = adapter.getItemViewType(i);
            // A row view is reused for the next position only while the view type stays the same.
            // A type change drops it so the adapter builds a fresh view of the right kind.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }

            // A single throwaway parent is created on the first row and reused, giving the adapter
            // a parent to build rows against without touching the real layout.
            if (mMeasureParentView == null) {
                mMeasureParentView = new FrameLayout(getContext());
            }

            itemView = adapter.getView(i, itemView, mMeasureParentView);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            final int itemWidth = itemView.getMeasuredWidth();

            if (itemWidth > maxWidth) {
                maxWidth = itemWidth;
            }
        }

        return maxWidth;
    }

    private int getSpinnerTextColor(boolean enable) {
        return enable ? Color.WHITE : Color.GRAY;
    }

    /**
     * An entry is either plain text or a string resource; a textId of -1 marks a text entry.
     */
    public static class PokerSpinnerItem {
        final int id;
        final String text;
        final int textId;
        final String logoUrl;

        public PokerSpinnerItem(int id, String text, String logoUrl) {
            this.id = id;
            this.text = text;
            this.textId = -1;
            this.logoUrl = logoUrl;
        }

        public PokerSpinnerItem(int id, int textId, String logoUrl) {
            this.id = id;
            this.text = null;
            this.textId = textId;
            this.logoUrl = logoUrl;
        }

        public int getId() {
            return id;
        }

        /**
         * Passes no context, so it suits only text entries; a resource entry needs a context to
         * look up its string.
         */
        public String getValue() {
            return getValue(null);
        }

        /**
         * Returns the stored text when textId is -1, otherwise the resource string, which needs a
         * non-null context.
         */
        public String getValue(Context context) {
            if (textId == -1) {
                return text;
            }
            return context.getString(textId);
        }
    }

    /**
     * Both methods have empty defaults, so a listener implements only the form it needs.
     */
    public interface OnItemSelectedListener<T> {
        default void onItemSelected(int selectedValueIndex, T item) {
        }

        default void onItemSelected(Object tag, int oldSelectedValueIndex, T oldValue, int selectedValueIndex, T selectedItem) {
        }
    }
}

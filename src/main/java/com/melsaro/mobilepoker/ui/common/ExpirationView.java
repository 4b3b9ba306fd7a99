/*
 * Hourglass button that reveals an expiry date. updateDate hides the icon for a null date.
 * Otherwise it makes the icon visible and installs a click listener that builds a popup with the
 * formatted date, dropped down below the icon.
 */
package com.melsaro.mobilepoker.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;
import com.melsaro.mobilepoker.util.DateUtil;

import java.util.Date;

public class ExpirationView extends AppCompatImageView {

	public ExpirationView(Context context) {
		super(context);
		init();
	}

	public ExpirationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ExpirationView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setImageResource(R.drawable.hourglass);

		//add ripple click effect
		TypedValue outValue = new TypedValue();
		// The theme attribute resolves to a drawable resource id, which becomes the view
		// background.
		getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
		setBackgroundResource(outValue.resourceId);
	}

	/**
	 * Each call replaces the previous click listener, so the popup always shows the latest date.
	 */
	public void updateDate(final Date date) {
		if (date != null) {
			setVisibility(VISIBLE);
			// A new popup is inflated on every click. Outside touches are allowed, and the popup
			// takes no focus.
			setOnClickListener(v -> {
				LayoutInflater layoutInflater = LayoutInflater.from(getContext());

				View popupView = layoutInflater.inflate(R.layout.date_popup_window, null);

				PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setFocusable(false);
				PokerTextView textView = popupWindow.getContentView().findViewById(R.id.date_text_view);
				textView.setText(DateUtil.dateToTransactionString(date));
				popupWindow.showAsDropDown(v, 0, 0, Gravity.CENTER_HORIZONTAL);
			});
		} else {
			// INVISIBLE keeps the icon's layout space, so neighbouring views do not shift. Any
			// earlier listener stays attached, but an invisible view receives no clicks.
			setVisibility(INVISIBLE);
		}
	}
}

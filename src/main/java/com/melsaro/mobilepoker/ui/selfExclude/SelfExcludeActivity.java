/*
 * Hosts the self-exclusion form by creating a SelfExcludeViewController for this activity, which
 * sends the request. When exclusion succeeds, the onSelfExclude callback shows a short toast and
 * logs the user out.
 */
package com.melsaro.mobilepoker.ui.selfExclude;

import android.widget.Toast;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.core.controlers.SelfExclusionCallback;
import com.melsaro.mobilepoker.core.data.PokerConnection;
import com.melsaro.mobilepoker.core.data.PokerData;
import com.melsaro.mobilepoker.theme.ThemeType;
import com.melsaro.mobilepoker.ui.stockUI.ScreenOrientation;
import com.melsaro.mobilepoker.ui.stockUI.StockActivity;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.views.widget.PokerToast;

public class SelfExcludeActivity extends StockActivity implements SelfExclusionCallback {

	@Override
	public void initControllers(ScreenOrientation screenOrientation, PokerData pokerData, PokerConnection pokerConnection) {
		super.initControllers(screenOrientation, pokerData, pokerConnection);
		// The created controller is not kept, because it sends its request by itself.
		StockViewController
				.Factory
				.create(new SelfExcludeViewController(), this);
	}

	@Override
	protected String getPokerTitle() {
		return getResources().getString(R.string.self_exclude);
	}

	@Override
	protected ThemeType getThemeType() {
		return ThemeType.THEME_WITH_ACTION_BAR;
	}

	@Override
	public void onSelfExclude() {
		PokerToast.showToast(this, "You have been successfully self excluded.", Toast.LENGTH_SHORT);
		// Logging out right after the toast leaves the excluded session with nothing further to
		// do.
		onLogout();
	}

	@Override
	protected int getLayout(ScreenOrientation screenOrientation) {
		return R.layout.activity_self_exclude;
	}
}

package com.melsaro.mobilepoker.ui.launcher;

import android.os.CountDownTimer;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.ui.views.text.PokerTextView;

import java.util.Calendar;
import java.util.Random;

public class CantobyteLauncherViewController extends StockViewController<Void> implements ILauncherViewController {

    private static final long LOADING_MILLIS = 5 * 1000;
    private PokerTextView loadingTextView;
    private CountDownTimer countDownTimer;

    @Override
    protected void initView() {
        PokerTextView cantobyteLauncherVersion = rootView.findViewById(R.id.cantobyte_launcher_version);
        cantobyteLauncherVersion.setText(resources.getString(R.string.version, "2.5.2.232"));
        PokerTextView cantobyteLauncherCopyright = rootView.findViewById(R.id.cantobyte_launcher_copyright);
        int thisYear  = Calendar.getInstance().get(Calendar.YEAR);
        cantobyteLauncherCopyright.setText(resources.getString(R.string.cantobyte_copyright, thisYear,"Acmesoft"));
        cantobyteLauncherVersion.setText(resources.getString(R.string.version,"2.5.2.232"));
        loadingTextView = rootView.findViewById(R.id.cantobyte_launcher_loading_percent);
        loadingTextView.setText(resources.getString(R.string.loading, 0));
        // The tick interval is random: nextInt(156) yields 0 to 155, so ticks come every 257 to
        // 412 ms.
        countDownTimer = new CountDownTimer(LOADING_MILLIS, new Random().nextInt(156) + 257) {
            public void onTick(long millisTimeLeft) {
                // Elapsed share of the five seconds. For example, with 2500 ms left this gives
                // (5000 - 2500) * 100 / 5000 = 50, which the next line lowers to 49.
                float percent = (LOADING_MILLIS - millisTimeLeft) * 100 / (float) LOADING_MILLIS;
                // Subtracting one keeps tick values under the 100 that only finishLoading writes.
                // The positive check keeps the first tick from going below zero.
                if (percent > 0) percent --;
                loadingTextView.setText(resources.getString(R.string.loading, Math.round(percent)));
            }

            public void onFinish() {
            }
        }.start();
    }

    @Override
    public void finishLoading() {
        // Cancelling stops later ticks from overwriting the 100. This relies on initView having
        // already created the timer.
        countDownTimer.cancel();
        loadingTextView.setText(resources.getString(R.string.loading, 100));
    }
}

/*
 * Runs the jackpot celebration for one table. onJackpotWon checks that the win belongs to the
 * given table and works out how much of the server's display window is left. If time remains, it
 * starts the title, cash and spinning-rays animations, schedules the winners popup and starts a
 * countdown. When the countdown ends, or when the data is missing, for another table or already
 * expired, resetState hides the group, stops the rays, dismisses the popup, drops pending posts
 * and cancels the timer. initView must run before onJackpotWon, because the views, popup and
 * handler used there are created in initView.
 */
package com.melsaro.mobilepoker.ui.jackpot;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.communication.server.messages.data.CurrencyData;
import com.melsaro.mobilepoker.communication.server.messages.serverMessage.data.JackpotWonData;
import com.melsaro.mobilepoker.ui.common.recycler.adapter.RecyclerAdapter;
import com.melsaro.mobilepoker.ui.common.recycler.binder.RecyclerViewBinder;
import com.melsaro.mobilepoker.ui.stockUI.StockViewController;
import com.melsaro.mobilepoker.util.AndroidUtil;
import com.melsaro.mobilepoker.util.PokerLog;

public class JackpotViewController extends StockViewController<Void>
{

	/**
	 * Created in initView and used only for the delayed popup post; resetState clears every
	 * pending callback on it, so a scheduled popup cannot open after a reset.
	 */
	private Handler handler;

	/**
	 * Milliseconds to wait before opening the winners popup when onJackpotWon is called with
	 * isShowDelay set.
	 */
	public static final int WINNER_DELAY = 2500;

	private static final String TAG = JackpotViewController.class.getSimpleName();

	private ViewGroup jackpotGroup;
	protected PopupWindow popupWindow;

	/**
	 * Holds the running countdown, or null when none runs; cancelTimer always nulls it after
	 * cancelling.
	 */
	@Nullable
	private CountDownTimer timer;

	private ImageView jackpotPrizeImageView;
	private ImageView jackpotTitleImageView;
	private ImageView jackpotSpinRaysImageView;

	/**
	 * Serves both as the countdown tick interval and as the seconds-to-milliseconds factor in
	 * onJackpotWon.
	 */
	private final long COUNT_INTERVAL_SECOND = 1000;
	/**
	 * Stored by onJackpotWon before the popup is scheduled; bindItem reads it to format each
	 * winner's prize.
	 */
	private CurrencyData currencyData;

	private final RecyclerAdapter<JackpotWinnerUIData> recyclerAdapter;

	public JackpotViewController()
	{
		// Built once and reused for every popup; the binder casts each holder to WinnerViewHolder,
		// so the factory must produce that type.
		recyclerAdapter = new RecyclerAdapter<>(new JackpotWinnerViewHolderFactory(), new RecyclerViewBinder<>(
				(holder, data, position) -> bindItem((JackpotWinnerViewHolderFactory.WinnerViewHolder) holder, data)));
	}

	@Override
	protected void initView()
	{
		jackpotGroup = rootView.findViewById(R.id.jackpotGroup);
		jackpotPrizeImageView = rootView.findViewById(R.id.jackpotPrizeImageView);
		jackpotTitleImageView = rootView.findViewById(R.id.jackpotTitleImageView);
		jackpotSpinRaysImageView = rootView.findViewById(R.id.jackpotSpinRaysImageView);
		// The popup content is inflated with no parent and sized to wrap its content; it is kept
		// for the controller's lifetime and only dismissed, never recreated.
		popupWindow = new PopupWindow(LayoutInflater.from(context).inflate(R.layout.jackpot_winners_popup_layout, null), ViewGroup.LayoutParams.WRAP_CONTENT,
		                              ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(false);

		handler = new Handler();
	}

	private void cancelTimer()
	{
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}

	private void startTimer(long time)
	{
		PokerLog.d(TAG, "startTimer");
		// Cancelling first keeps a single countdown alive, so a second win restarts the window
		// instead of letting an older timer reset the view early.
		cancelTimer();
		timer = new CountDownTimer(time, COUNT_INTERVAL_SECOND)
		{
			@Override
			public void onTick(long millisUntilFinished)
			{
				// Ticks only log the seconds remaining; the real work happens in onFinish.
				PokerLog.d(TAG, String.valueOf(millisUntilFinished / 1000));
			}

			@Override
			public void onFinish()
			{
				PokerLog.d(TAG, "onTimerFinish");
				resetState();
			}
		}.start();
	}

	private void openPopupWindow(JackpotWonData data)
	{
		PokerLog.d(TAG, "openPopupWindow");
		// showAtLocation needs the anchor to be attached to a window; when it is not, the popup
		// stays hidden but its list is still filled below.
		if (jackpotTitleImageView.isAttachedToWindow())
		{
			popupWindow.showAtLocation(jackpotTitleImageView, Gravity.CENTER, 0, 0);
		}
		RecyclerView winnersRecyclerView = popupWindow.getContentView().findViewById(R.id.winnersRecyclerView);
		winnersRecyclerView.setAdapter(recyclerAdapter);
		winnersRecyclerView.setLayoutManager(new LinearLayoutManager(winnersRecyclerView.getContext()));
		recyclerAdapter.updateList(() -> JackpotWinnerUIData.create(data.getJackpotWinners()));
	}

	private void bindItem(JackpotWinnerViewHolderFactory.WinnerViewHolder holder, JackpotWinnerUIData jackpotWinnerUI)
	{
		holder.playerNameTextView.setText(jackpotWinnerUI.getName());
		holder.prizeWonTextView.setText(currencyData.getUserFriendlyValue(jackpotWinnerUI.getPrize()));
	}

	public void onJackpotWon(JackpotWonData jackpotData, CurrencyData currencyData, int tableId, boolean isShowDelay)
	{
		PokerLog.d(TAG, "onJackpotWon");
		// A null jackpot, null currency or a win for a different table clears any celebration in
		// progress instead of showing one.
		if (jackpotData == null || currencyData == null || jackpotData.getTableId() != tableId)
		{
			resetState();

			return;
		}

		JackpotViewController.this.currencyData = currencyData;
		// The display time arrives in seconds. For example, received at time T with a display time
		// of 10 gives a finish at T + 10000; if it is now T + 4000, the timer runs for 6000 ms.
		long showTime = (jackpotData.getDisplayAnimationTime() * COUNT_INTERVAL_SECOND);

		long finishAnimationTimeStamp = jackpotData.getJackpotReceivedTimeInMillis() + showTime;

		if (finishAnimationTimeStamp > System.currentTimeMillis())
		{
			long timeLeft = finishAnimationTimeStamp - System.currentTimeMillis();
			startTimer(timeLeft);
			animateTitlePrize();
			animateRaysSpinning(jackpotGroup.getContext());
			// Without the delay the popup is posted at once; with it, the popup opens 2500 ms
			// after the animations start.
			if (!isShowDelay)
			{
				scheduleShowingWinners(jackpotData, 0);
			}
			else
			{
				scheduleShowingWinners(jackpotData, WINNER_DELAY);
			}
		}
		else
		{
			resetState();
		}
	}

	private void animateTitlePrize()
	{
		AndroidUtil.showView(jackpotGroup);
		Context jackpotContext = jackpotGroup.getContext();
		// The drawable is cast to AnimationDrawable; the null checks skip an animation whose
		// resource cannot be loaded.
		AnimationDrawable jackpotTitleAnim = (AnimationDrawable) ResourcesCompat.getDrawable(jackpotContext.getResources(),
		                                                                                     R.drawable.jackpot_title_animation, jackpotContext.getTheme());
		if (jackpotTitleAnim != null)
		{
			jackpotTitleImageView.setImageDrawable(jackpotTitleAnim);
			jackpotTitleAnim.start();
		}
		AnimationDrawable cashAnim = (AnimationDrawable) ResourcesCompat.getDrawable(jackpotContext.getResources(), R.drawable.jackpot_cash_animation,
		                                                                              jackpotContext.getTheme());
		if (cashAnim != null)
		{
			jackpotPrizeImageView.setImageDrawable(cashAnim);
			cashAnim.start();
		}
	}

	private void scheduleShowingWinners(JackpotWonData jackpotData, int delay)
	{
		handler.postDelayed(() -> openPopupWindow(jackpotData), delay);
	}

	private void animateRaysSpinning(Context context)
	{
		// A linear interpolator keeps the rays turning at constant speed, and fillAfter keeps the
		// last transform applied until clearAnimation.
		Animation rotate = AnimationUtils.loadAnimation(context, R.anim.infinite_rotation);
		LinearInterpolator interpolator = new LinearInterpolator();
		rotate.setInterpolator(interpolator);

		rotate.setFillAfter(true);
		jackpotSpinRaysImageView.startAnimation(rotate);
	}

	public void resetState()
	{
		// This guard makes reset a no-op before initView has looked up the views, for example when
		// onJackpotWon rejects its input early.
		if (jackpotSpinRaysImageView == null)
		{
			return;
		}
		PokerLog.d(TAG, "resetState");
		AndroidUtil.hideView(jackpotGroup);
		jackpotSpinRaysImageView.clearAnimation();
		popupWindow.dismiss();
		// A null token removes all callbacks and messages, which cancels a popup post that has not
		// run yet.
		handler.removeCallbacksAndMessages(null);
		cancelTimer();
	}
}

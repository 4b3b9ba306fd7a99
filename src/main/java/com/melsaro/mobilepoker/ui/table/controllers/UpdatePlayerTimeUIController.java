/*
 * Runs a once-per-second countdown of a player's remaining turn time on a Handler and reports each
 * tick to a callback. One start overload works out the remaining time from a turn start time plus
 * the configured seconds for the game speed. The other counts down from a given duration as time
 * bank. Both call stop first, so only one countdown is scheduled at a time. The countdown keeps
 * rescheduling itself until stop is called.
 */
package com.melsaro.mobilepoker.ui.table.controllers;

import android.os.Handler;

import com.melsaro.mobilepoker.R;
import com.melsaro.mobilepoker.ui.lobby.filters.GameSpeed;
import com.melsaro.mobilepoker.ui.stockUI.PokerMediaPlayer;

public class UpdatePlayerTimeUIController {

	public interface UpdateTimeCallback {
		void onUpdateTimeTick(long timeLeft, boolean isTimeBank, boolean sentZero);
	}

	private final Handler handler;
	private final UpdateTimeCallback callback;
	private long timeLeft;
	private boolean isTimeBank;
	private boolean soundWasPlayed;
	private boolean sentZero;
	private boolean isMe;

	private final int TIME_TO_PLAY_NORMAL;
	private final int TIME_TO_PLAY_FAST;
	private final int TIME_TO_PLAY_HYPER;

	private static final long SECOND_IM_MILLIS = 1000L;
	private static final long UPDATE_INTERVAL = 1000l;
	private static final int PLAYING_TIME_RUNNING_OUT = 5000;
	private final PokerMediaPlayer pokerMediaPlayer;

	public UpdatePlayerTimeUIController() {
		TIME_TO_PLAY_NORMAL = 0;
		TIME_TO_PLAY_FAST = 0;
		TIME_TO_PLAY_HYPER = 0;
		this.handler = null;
		this.callback = null;
		this.pokerMediaPlayer = null;
	}

	/**
	 * The three time values are in seconds and are turned into milliseconds by getTimeInMillis.
	 */
	public UpdatePlayerTimeUIController(Handler handler,
			int timeToPlayFast,
			int timeToPlayNormal,
			int timeToPlayHyper,
			UpdateTimeCallback callback,
			PokerMediaPlayer pokerMediaPlayer) {
		this.handler = handler;
		this.callback = callback;
		this.pokerMediaPlayer = pokerMediaPlayer;
		this.TIME_TO_PLAY_FAST = timeToPlayFast;
		this.TIME_TO_PLAY_NORMAL = timeToPlayNormal;
		this.TIME_TO_PLAY_HYPER = timeToPlayHyper;
	}

	public void start(GameSpeed gameSpeed, long startTime, final boolean isMe) {
		stop();
		long startFrom = startTime + getTimeInMillis(gameSpeed);
		long currentTime = System.currentTimeMillis();
		// Example: startTime 100000 with a 20 second NORMAL limit gives 120000; at current time
		// 105000, 15000 ms remain. If the deadline has already passed, nothing is posted.
		long result = startFrom - currentTime;
		if (result > 0) {
			timeLeft = result;
			isTimeBank = false;
			this.isMe = isMe;
			handler.post(updateTime);
		}
	}

	public void start(long timeLeft, long duration, boolean isMe) {
		stop();
		// The timeLeft argument only decides whether to start; the countdown itself begins from
		// duration.
		if (timeLeft > 0) {
			this.timeLeft = duration;
			isTimeBank = true;
			this.isMe = isMe;
			handler.post(updateTime);
		}
	}

	/**
	 * Resets the per-countdown flags, so the next countdown can play the warning sound and report
	 * zero again.
	 */
	public void stop() {
		handler.removeCallbacks(updateTime);
		soundWasPlayed = false;
		sentZero = false;
	}

	private long getTimeInMillis(GameSpeed gameSpeed) {
		int time = 0;
		switch (gameSpeed) {
			case NORMAL:
				time = TIME_TO_PLAY_NORMAL;
				break;
			case FAST:
				time = TIME_TO_PLAY_FAST;
				break;
			case HYPER:
				time = TIME_TO_PLAY_HYPER;
				break;
			default:
				throw new IllegalStateException("GameSpeed not implemented");
		}
		// The cast to long comes before the multiply, so the product is computed in long
		// arithmetic; 15 becomes 15000.
		return (long) time * SECOND_IM_MILLIS;
	}

	private final Runnable updateTime = new Runnable() {

		@Override
		public void run() {
			// The decrement happens before the callback, so a countdown started at 15000 first
			// reports 14000.
			timeLeft -= SECOND_IM_MILLIS;
			// Clamping to zero happens only on the first tick below zero; later ticks keep
			// subtracting from there.
			if (timeLeft < 0 && !sentZero) {
				sentZero = true;
				timeLeft = 0;
			}
			// The warning sound plays once per countdown, only for the local player's time bank
			// and under 5000 ms.
			if (timeLeft < PLAYING_TIME_RUNNING_OUT && isMe && !soundWasPlayed && isTimeBank) {
				pokerMediaPlayer.playSound(null, R.raw.time_running);
				soundWasPlayed = true;
			}
			callback.onUpdateTimeTick(timeLeft, isTimeBank, sentZero);
			handler.postDelayed(this, UPDATE_INTERVAL);
		}
	};

	public long getTimeLeft() {
		return timeLeft;
	}
}

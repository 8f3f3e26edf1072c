/*
 * Counts down a fixed duration, passing each tick's remaining time to a Listener and calling
 * timeIsUp at the end; the last remaining time is kept for later reads.
 */
package com.midenia.theorytest;

import android.os.CountDownTimer;

public class Timer extends CountDownTimer {

	/**
	 * A 1 ms interval asks for ticks as often as CountDownTimer allows.
	 */
	private static final long COUNT_DOWN_INTERVAL = 1;
	private long millsUntilFinished;
	private Listener listener;

	public Timer(long timeToFinish, Listener listener) {
		super(timeToFinish, COUNT_DOWN_INTERVAL);
		this.listener = listener;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		this.millsUntilFinished = millisUntilFinished;
		listener.timeTick(millisUntilFinished);
	}

	@Override
	public void onFinish() {
		listener.timeIsUp();
	}

	public long getTimeUntilFinished() {
		return millsUntilFinished;
	}

	public static String millisToString(long millis) {
		// Rounds up to whole seconds, so 61001 ms gives 62 s and shows as "1:02".
		int seconds = (int) Math.ceil((double)millis / 1000);
		int minutes = seconds / 60;
		seconds %= 60;
		return String.format("%d:%02d", minutes, seconds);

	}

	public interface Listener {
		void timeTick(long millisUntilFinished);
		void timeIsUp();
	}

}

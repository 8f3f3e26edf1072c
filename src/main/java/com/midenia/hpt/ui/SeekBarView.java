/*
 * Draws a timeline for one clip result. It shows red ticks in the top quarter for each recorded
 * click, a shaded bar below them, each hazard's time range painted as five gradient slices, and a
 * black cursor at the playback position. Times become x positions through the ratio of width to
 * duration. The position comes from a libvlc MediaPlayer and is extrapolated with the wall clock,
 * as in the other overlays. Nothing is drawn until setMediaPlayer is called, and after that the
 * video and result are read on every frame. The gradients are static and rebuilt whenever the
 * view's size changes.
 */
package com.midenia.hpt.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.midenia.hpt.model.ClipResult;
import com.midenia.refactoring.data.hpt.video.model.Hazard;
import com.midenia.refactoring.data.hpt.video.model.VideoInfo;

import org.videolan.libvlc.MediaPlayer;

public class SeekBarView extends View {
	private ClipResult mResult;
	private VideoInfo mVideo;

	private Paint mPaint;
	private Paint mCursorPaint;
	private Paint mClicksPaint;
	private MediaPlayer player;

	private int videoPosition;
	private long lastPositionTime;
	private long delta;

	public SeekBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mCursorPaint = new Paint();
		mClicksPaint = new Paint();
		init();
	}

	public SeekBarView(Context context) {
		super(context);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mCursorPaint = new Paint();
		mClicksPaint = new Paint();
		init();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (player != null) {
			boolean timePositionChanged = false;
			if (player.isPlaying()) {
				timePositionChanged = updateTimePosition();
				long systemTime = System.currentTimeMillis();
				if (timePositionChanged) {
					lastPositionTime = systemTime;
				}
				delta = systemTime - lastPositionTime;
			}
			// The reported time plus the wall-clock time since it last changed; while the player
			// is paused, delta stays frozen.
			long playerPosition = videoPosition + delta;

			int height = getHeight();
			int width = getWidth();
			float heightFactor = 0.25f;

			// Pixels per unit of duration: a width of 1000 and a duration of 20000 give 0.05, so a
			// click at 4000 lands at x=200.
			float scale = (float) (width) / mVideo.getDuration();
			int lineWidthPx = 2;
			// The top quarter holds the click ticks; the bars fill the rest of the height.
			float line_height = height * heightFactor;
			mClicksPaint.setColor(Color.RED);
			mClicksPaint.setStrokeWidth(lineWidthPx);
			for (int i = 0; i < mResult.getClicks().size(); i++) {
				float line = mResult.getClicks().get(i) * scale;
				canvas.drawLine(line, 0, line, line_height, mClicksPaint);
			}

			mPaint.setShader(mBackgroundGradient);
			canvas.drawRect(0, line_height, width, height, mPaint);
			// show ranges with marks from hazards
			for (Hazard hazard : mVideo.getHazards()) {
				// With the example scale, a hazard from 5000 to 7000 covers x=250 to 350, split
				// into five slices of 20 px; slice i uses mGradients[i].
				float start = (float) Hazard.Companion.lowerBound(hazard) * scale;
				float stop = (float) Hazard.Companion.upperBound(hazard) * scale;
				int cnt = 5;
				for (int i = 0; i < cnt; i++) {
					mPaint.setShader(mGradients[i]);
					canvas.drawRect(start + i * (stop - start) / cnt, line_height,
							start + (i + 1) * (stop - start) / cnt, height, mPaint);
				}
			}

			mCursorPaint.setColor(Color.BLACK);
			mCursorPaint.setStrokeWidth(lineWidthPx);
			// Uses the same time-to-x mapping as scale, written out in full.
			float screenPoint = (float) playerPosition / mVideo.getDuration()
					* getWidth();
			canvas.drawLine(screenPoint, line_height, screenPoint, height,
					mCursorPaint);
		}
		// Redraws every frame so the cursor keeps moving.
		invalidate();
	}

	/**
	 * A seek sets the base position and restarts the extrapolation from now.
	 */
	public void setTimePosition(int position) {
		videoPosition = position;
		lastPositionTime = System.currentTimeMillis();
	}

	public void setVideo(VideoInfo video) {
		mVideo = video;
		lastPositionTime = System.currentTimeMillis();
		delta = 0;
	}

	public void setResult(ClipResult result) {
		mResult = result;
	}
	
	/**
	 * Five colour stops; with null positions, LinearGradient spreads them evenly from top to
	 * bottom.
	 */
	private static final int[] mBackgroundColor = {
		Color.WHITE,
		0xFFEEEEEE,
		0xFFDDDDDD,
		0xFFEEEEEE,
		Color.WHITE
	};
	
	/**
	 * One row for each hazard slice; the row index matches the slice order in onDraw.
	 */
	private static final int[][] mColors = {
		{ 0xFF51B251, 0xFF308E30, 0xFF227D22, 0xFF308E30, 0xFF51B251 },
		{ 0xFF5CD15C, 0xFF3CB63C, 0xFF1A941A, 0xFF3CB63C, 0xFF5CD15C },
		{ 0xFF46E946, 0xFF23D023, 0xFF09B209, 0xFF23D023, 0xFF46E946 },
		{ 0xFF7FF07F, 0xFF4ED74E, 0xFF2FC42F, 0xFF4ED74E, 0xFF7FF07F },
		{ 0xFF9CFF9C, 0xFF5EEC5E, 0xFF39D539, 0xFF5EEC5E, 0xFF9CFF9C }
	};
	/**
	 * These fields are static, so every SeekBarView shares them, and init in any instance replaces
	 * the shaders they all draw with.
	 */
	private static final LinearGradient[] mGradients = new LinearGradient[5];
	private static LinearGradient mBackgroundGradient;
	
	/**
	 * The gradients run from a quarter of the height down to the bottom, matching the bar area. In
	 * the constructors getHeight() is still 0 before layout, so onSizeChanged calls this again
	 * with the real height.
	 */
	private void init() {
		mBackgroundGradient = new LinearGradient(0, getHeight() * 0.25f, 0, getHeight(), mBackgroundColor,
				null, Shader.TileMode.CLAMP);
		for (int i = 0; i < 5; i++) {
			LinearGradient curGradient = new LinearGradient(0, getHeight() * 0.25f, 0, getHeight(), mColors[i],
					null, Shader.TileMode.CLAMP);
			mGradients[i] = curGradient;
		}		
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		init();
	}

	private boolean updateTimePosition() {
		// The player's long time value is narrowed to an int to match videoPosition.
		int position = (int) player.getTime();
		if (position == videoPosition) {
			return false;
		}
		videoPosition = position;

		return true;
	}

	public void setMediaPlayer(MediaPlayer mp) {
		player = mp;
	}
}

/*
 * Draws red circles that follow hazards over the video during result playback. Each hazard has
 * tracks of timed keyframes holding a position and diameter as fractions of the video. For the
 * current position, the enclosing keyframe pair is interpolated linearly and mapped onto the
 * letterboxed video area inside the container that VideoViewWrapper reports. The position comes
 * from the wrapper and is pushed forward between updates using the wall clock. setVideo resets all
 * timing and measurement, and setVideoSize must supply a nonzero aspect ratio before any geometry
 * can be computed.
 */
package com.midenia.hpt.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.midenia.refactoring.data.hpt.video.model.Coordinate;
import com.midenia.refactoring.data.hpt.video.model.Hazard;
import com.midenia.refactoring.data.hpt.video.model.VideoInfo;

import java.util.List;

public class ResultCircleView extends View {
	public static final float LINE_WIDTH_DP = 2.0f;

	private VideoInfo video;
	private int videoPosition;
	private long lastPositionTime;
	private long delta;
	private boolean measured;

	/**
	 * measureParams fills these once per video: the displayed video size in pixels and the offsets
	 * that centre it in this view.
	 */
	private float videoRatio, videoWidth, videoHeight, xPadding, yPadding;

	private Paint paint;
	private VideoViewWrapper videoViewWrapper;

	public ResultCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ResultCircleView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		float circleLineWidth = (int) (LINE_WIDTH_DP * density + 0.5f);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.RED);
		paint.setStrokeWidth(circleLineWidth);
		paint.setAntiAlias(true);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Once it has succeeded, the measured flag makes this call return at once; until then it
		// is retried every frame until both the wrapper and the ratio are available.
		measureParams();
		if (videoViewWrapper != null) {
			boolean timePositionChanged = false;
			if (videoViewWrapper.isPlaying()) {
				timePositionChanged = updateTimePosition();
				long systemTime = System.currentTimeMillis();
				// There is no zero check here as in BlinkView, because setVideo and
				// setVideoPosition already set lastPositionTime.
				if (timePositionChanged) {
					lastPositionTime = systemTime;
				}
				delta = systemTime - lastPositionTime;
			}

			if (video != null) {
				List<Hazard> hazards = video.getHazards();
				// The reported position plus the wall-clock time elapsed since it last changed.
				int playerPosition = videoPosition + (int) delta;
				for (Hazard hazard : hazards) {
					for (List<Coordinate> coords : hazard.getCoordinates()) {
						// Each interval is half-open, [t(i), t(i+1)), so a track whose times rise
						// draws at most one circle per frame. A track draws nothing before its
						// first keyframe or at or after its last one.
						for (int index = 0; index < (coords.size() - 1); index++) {
							if (playerPosition >= coords.get(index).getTime() && playerPosition < coords.get(index + 1).getTime()) {
								drawCircle(canvas, coords, index, playerPosition);
							}
						}
					}
				}
			}
		}
		invalidate();
	}

	private void drawCircle(Canvas canvas, List<Coordinate> coords, int index, int playerPosition) {
		// Interpolates linearly: with keyframes at 1000 ms, x=0.2 and 2000 ms, x=0.4, the rate is
		// dx=0.0002 per ms, so at 1500 ms x is 0.3. The y value and the diameter are worked out
		// the same way.
		double timeDiff = coords.get(index + 1).getTime() - coords.get(index).getTime();
		double dx = (coords.get(index + 1).getX() - coords.get(index).getX()) / timeDiff;
		double dy = (coords.get(index + 1).getY() - coords.get(index).getY()) / timeDiff;
		double dDiameter = (coords.get(index + 1).getDiameter() - coords.get(index).getDiameter()) / timeDiff;

		float newX = (float) (coords.get(index).getX() + dx * (playerPosition - coords.get(index).getTime()));
		float newY = (float) (coords.get(index).getY() + dy * (playerPosition - coords.get(index).getTime()));
		float diameter = (float) (coords.get(index).getDiameter() + dDiameter
				* (playerPosition - coords.get(index).getTime()));
		// Scales the fractions to the displayed video and adds the offsets; the diameter is scaled
		// by the video width and halved to give the radius.
		canvas.drawCircle(videoWidth * newX + xPadding, videoHeight * newY + yPadding, videoWidth * diameter / 2, paint);
	}

	public void setVideo(VideoInfo video) {
		videoRatio = 0;
		videoPosition = 0;
		// Restarts from position 0 at the current wall time. Setting videoRatio to 0 blocks
		// measurement until setVideoSize is called again.
		lastPositionTime = System.currentTimeMillis();
		delta = 0;
		measured = false;
		this.video = video;
	}

	public void setVideoPosition(int position) {
		videoPosition = position;
		// A seek sets the base position and restarts the extrapolation from now.
		lastPositionTime = System.currentTimeMillis();
	}

	public void setVideoSize(int width, int height) {
		videoRatio = (float) width / height;
	}

	private void measureParams() {
		if (measured || videoViewWrapper == null || videoRatio == 0) {
			return;
		}

		int containerHeight = videoViewWrapper.getContainerHeight();
		int containerWidth = videoViewWrapper.getContainerWidth();

		// Fits the video inside the container without changing its shape. A 16:9 video (ratio
		// 1.78) in a 1000x1000 container is wider, so its width is 1000 and its height is
		// (int)(1000/1.78) = 562; otherwise the height fills the container.
		if (videoRatio > ((float) containerWidth) / containerHeight) {
			videoWidth = (float) containerWidth;
			videoHeight = (float) ((int) (containerWidth / videoRatio));
		} else {
			videoWidth = (float) ((int) (videoRatio * containerHeight));
			videoHeight = (float) containerHeight;
		}

		// The offsets are worked out from this view's own size, not the container's.
		xPadding = ((float) (getWidth() - videoWidth)) / 2;
		yPadding = ((float) (getHeight() - videoHeight)) / 2;

		measured = true;
	}

	private boolean updateTimePosition() {
		int position = videoViewWrapper.getCurrentPosition();
		if (position == videoPosition) {
			return false;
		}
		videoPosition = position;
		return true;
	}

	public void setVideoViewWrapper(VideoViewWrapper videoViewWrapper) {
		this.videoViewWrapper = videoViewWrapper;
	}
}

/*
 * Draws a blinking red circle over the video until the blink has been shown once. The playback
 * position comes from a libvlc MediaPlayer and is pushed forward between player updates using the
 * wall clock. The blink starts at the first hazard's first coordinate time and is visible for the
 * second half of every 500 ms. The first time it is drawn, preference flags are cleared, so a
 * later setVideo or updateClipStatus can switch it off. Nothing is drawn until setMediaPlayer has
 * supplied a player, and no blink appears without a video.
 */
package com.midenia.hpt.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.midenia.refactoring.data.hpt.video.model.VideoInfo;
import com.midenia.refactoring.data.preferences.Preferences;
import com.midenia.refactoring.utils.ExtensionsKt;

import org.videolan.libvlc.MediaPlayer;

public class BlinkView extends View {

    public static final float LINE_WIDTH_DP = 2.0f;
    /**
     * The preference key for all clips; the key for a single clip adds "-" and the clip name.
     */
    public static final String SHOULD_SHOW_BLINK = "shouldShowBlink";

    private float mLineWidthPx;
    private boolean mShouldShow;
    private VideoInfo mVideo;
    private MediaPlayer player;

    private long videoPosition;
    private long lastPositionTime;
    private long delta;
    private Paint mPaint;
    private boolean mClipBlinkStatusWasSaved;
    private Preferences prefs;

    public BlinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BlinkView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        prefs = ExtensionsKt.appModule(getContext()).getPreferences();
        float density = context.getResources().getDisplayMetrics().density;
        // Converts the stroke width to whole pixels; for example, 2 dp at density 3 is (int) 6.5 =
        // 6 px.
        mLineWidthPx = (int) (LINE_WIDTH_DP * density + 0.5f);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(mLineWidthPx);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (player != null) {
            // While the player is paused, delta is not updated, so the drawn position stays
            // frozen.
            if (player.isPlaying()) {
                boolean timePositionChanged = updateTimePosition();
                long systemTime = System.currentTimeMillis();
                // The player reports time less often than frames are drawn. lastPositionTime
                // records the wall time when the reported time last changed, and delta is the time
                // elapsed since then. The zero check starts this clock on the first frame that
                // plays.
                if (timePositionChanged || lastPositionTime == 0) {
                    lastPositionTime = systemTime;
                }
                delta = systemTime - lastPositionTime;
            }
            long playerPosition = videoPosition + delta;

            // The modulo shows the circle for the second half of each 500 ms: a position of 1300
            // gives 300 and is drawn, while 1100 gives 100 and is not.
            if (mShouldShow
                    && isTimeAfterStartHazard(playerPosition)
                    && (playerPosition % 500) > 250) {// every 0.5s
                // The status is saved only once per load of the clip status.
                if (!mClipBlinkStatusWasSaved) {
                    blinkWasShowed();
                }
                float paddingFactor = 2.0f;
                // The centre's y value also uses the width, so the circle sits in the top square
                // of the view. The radius is pulled in by two line widths so the stroke stays
                // inside.
                canvas.drawCircle(
                        getWidth() / 2f,
                        getWidth() / 2f,
                        getWidth() / 2f - mLineWidthPx * paddingFactor,
                        mPaint);
            }
        }
        // Invalidating on every frame keeps the view redrawing all the time, which drives both the
        // extrapolation and the blink.
        invalidate();
    }

    public void setVideo(VideoInfo video) {
        mVideo = video;
        updateClipStatus();
    }

    public void updateClipStatus() {
        loadShouldShowBlink();
        // Clearing this lets the next blink that is shown save its status again.
        mClipBlinkStatusWasSaved = false;
    }

    private boolean isTimeAfterStartHazard(long videoPosition) {
        // The hazard start is the time of the first coordinate in the first track of the first
        // hazard; a position of 0 never counts as after it.
        return mVideo != null
                && videoPosition != 0
                && videoPosition >= mVideo.getHazards().get(0).getCoordinates().get(0).get(0).getTime();
    }

    private void blinkWasShowed() {
        mClipBlinkStatusWasSaved = true;
        // Clears the global flag, so clips without their own flag stop blinking.
        prefs.changeValue(SHOULD_SHOW_BLINK, false);

        // A clip has its own flag only when its important value is not empty.
        if (!TextUtils.isEmpty(mVideo.getImportant())) {
            String clipBlinkKey = String.format("%1$s-%2$s", SHOULD_SHOW_BLINK, mVideo.getName());
            prefs.changeValue(clipBlinkKey, false);
        }
    }

    private void loadShouldShowBlink() {
        boolean showForAllClips = prefs.booleanValue(SHOULD_SHOW_BLINK, true);
        boolean showForThisClip = false;
        if (!TextUtils.isEmpty(mVideo.getImportant())) {
            String clipBlinkKey = String.format("%1$s-%2$s", SHOULD_SHOW_BLINK, mVideo.getName());
            showForThisClip = prefs.booleanValue(clipBlinkKey, true);
        }

        // The blink shows if either flag is true, so a clip with a non-empty important value keeps
        // blinking until its own flag is cleared, even after the global flag is false.
        mShouldShow = showForAllClips || showForThisClip;
    }

    private boolean updateTimePosition() {
        long position = player.getTime();
        if (position == videoPosition) {
            return false;
        }
        videoPosition = position;
        return true;
    }

    public void setMediaPlayer(MediaPlayer player) {
        this.player = player;
    }

}

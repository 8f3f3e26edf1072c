// Stand-in for libVLC (its native libraries can't load here): a player that decodes and draws nothing. Its time
// runs on the uptime clock while playing, and it fires Playing, Paused, Stopped, EndReached (at the clip's
// length from its MP4 header) and EncounteredError (unreadable clip) on the main thread.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.videolan.libvlc.util.VLCVideoLayout;

public class MediaPlayer {
    public static class Event {
        public static final int Opening = 0x102;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EndReached = 0x109;
        public static final int EncounteredError = 0x10a;
        /**
         * Opening and TimeChanged are declared but never fired here. libVLC fires them when a clip
         * opens and as its time advances.
         */
        public static final int TimeChanged = 0x10b;

        public final int type;

        public Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final LibVLC libVLC;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable endReached = this::onEndReached;
    private EventListener listener;
    private Media media;
    private VLCVideoLayout videoLayout;
    private int state = Media.State.NothingSpecial;
    private long baseTime;
    private long playStartedAt;
    private int volume = 100;

    public MediaPlayer(LibVLC libVLC) {
        this.libVLC = libVLC;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    private void fire(int type) {
        handler.post(() -> {
            if (listener != null) listener.onEvent(new Event(type));
        });
    }

    /**
     * This only remembers the layout. libVLC attaches its video surfaces to it, but this stub
     * draws no picture.
     */
    public void attachViews(VLCVideoLayout surfaceFrame, Object displayManager, boolean enableSubtitles, boolean useTextureView) {
        videoLayout = surfaceFrame;
    }

    public void detachViews() {
        videoLayout = null;
    }

    public VLCVideoLayout getAttachedLayout() {
        return videoLayout;
    }

    public void setMedia(Media media) {
        handler.removeCallbacks(endReached);
        this.media = media;
        baseTime = 0;
        state = Media.State.NothingSpecial;
    }

    public Media getMedia() {
        return media;
    }

    public void play(Media media) {
        setMedia(media);
        play();
    }

    public void play() {
        if (media == null || state == Media.State.Playing) return;
        if (!media.parse()) {
            state = Media.State.Error;
            fire(Event.EncounteredError);
            return;
        }
        if (state == Media.State.Ended || state == Media.State.Stopped) baseTime = 0;
        state = Media.State.Playing;
        playStartedAt = SystemClock.uptimeMillis();
        fire(Event.Playing);
        scheduleEnd();
    }

    private void scheduleEnd() {
        handler.removeCallbacks(endReached);
        handler.postDelayed(endReached, Math.max(0, media.getDuration() - getTime()));
    }

    private void onEndReached() {
        if (state != Media.State.Playing) return;
        baseTime = media.getDuration();
        state = Media.State.Ended;
        fire(Event.EndReached);
    }

    public void pause() {
        if (state != Media.State.Playing) return;
        baseTime = getTime();
        state = Media.State.Paused;
        handler.removeCallbacks(endReached);
        fire(Event.Paused);
    }

    public void stop() {
        handler.removeCallbacks(endReached);
        if (media == null || state == Media.State.NothingSpecial || state == Media.State.Stopped) return;
        baseTime = 0;
        state = Media.State.Stopped;
        fire(Event.Stopped);
    }

    public boolean isPlaying() {
        return state == Media.State.Playing;
    }

    /** The play position in ms. */
    public long getTime() {
        if (state == Media.State.Playing) {
            long t = baseTime + SystemClock.uptimeMillis() - playStartedAt;
            long length = media.getDuration();
            return length >= 0 ? Math.min(t, length) : t;
        }
        return baseTime;
    }

    /** Seeks; returns the new position. */
    public long setTime(long time) {
        if (media == null) return -1;
        long length = media.getDuration();
        baseTime = Math.max(0, length >= 0 ? Math.min(time, length) : time);
        playStartedAt = SystemClock.uptimeMillis();
        if (state == Media.State.Playing) scheduleEnd();
        return baseTime;
    }

    public long getLength() {
        return media == null ? -1 : media.getDuration();
    }

    public int getPlayerState() {
        return state;
    }

    public Media.VideoTrack getCurrentVideoTrack() {
        return media == null || state == Media.State.Error ? null : media.videoTrack();
    }

    /**
     * This stores the value and returns 0 without touching any audio output. libVLC would change
     * the output volume.
     */
    public int setVolume(int volume) {
        this.volume = volume;
        return 0;
    }

    public int getVolume() {
        return volume;
    }

    public void release() {
        handler.removeCallbacks(endReached);
        listener = null;
        media = null;
        state = Media.State.NothingSpecial;
    }
}

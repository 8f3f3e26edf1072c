// Stand-in for libVLC (its native libraries can't load here): a media source. Nothing is decoded; parse()
// reads the clip's length and picture size from its MP4 header boxes (moov/mvhd, trak/tkhd).
package org.videolan.libvlc;

import android.content.res.AssetFileDescriptor;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Media {
    /** Player and media states, as MediaPlayer.getPlayerState() reports them. */
    public static class State {
        public static final int NothingSpecial = 0;
        public static final int Opening = 1;
        public static final int Playing = 3;
        public static final int Paused = 4;
        public static final int Stopped = 5;
        public static final int Ended = 6;
        public static final int Error = 7;
    }

    public static class VideoTrack {
        public final int width;
        public final int height;

        VideoTrack(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private final LibVLC libVLC;
    private final String path;
    private final AssetFileDescriptor afd;
    private boolean parsed;
    private long length = -1;
    private int width;
    private int height;

    public Media(LibVLC libVLC, String path) {
        this.libVLC = libVLC;
        this.path = path;
        this.afd = null;
    }

    public Media(LibVLC libVLC, AssetFileDescriptor afd) {
        this.libVLC = libVLC;
        this.path = null;
        this.afd = afd;
    }

    public LibVLC getLibVLC() {
        return libVLC;
    }

    /** Reads the header; returns false when the source can't be read or is no MP4 clip. */
    public boolean parse() {
        // libVLC parses any format it can demux. This stub knows only MP4: it takes the length
        // from mvhd and the picture size from the first tkhd with a nonzero size, and it caches
        // the result after the first call.
        if (parsed) return length >= 0;
        parsed = true;
        try {
            if (afd != null) {
                // The descriptor stays the caller's: it is read at its offset and not closed here.
                FileInputStream in = new FileInputStream(afd.getFileDescriptor());
                in.getChannel().position(afd.getStartOffset());
                readBoxes(new DataInputStream(in), afd.getDeclaredLength() >= 0 ? afd.getDeclaredLength() : Long.MAX_VALUE);
            } else {
                try (InputStream in = new FileInputStream(path)) {
                    readBoxes(new DataInputStream(in), Long.MAX_VALUE);
                }
            }
        } catch (IOException e) {
            length = -1;
        }
        return length >= 0;
    }

    private void readBoxes(DataInputStream in, long limit) throws IOException {
        long read = 0;
        while (read < limit) {
            long size;
            try {
                size = in.readInt() & 0xffffffffL;
            } catch (EOFException end) {
                return;
            }
            String type = readType(in);
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = limit - read;
            }
            long body = size - header;
            if (body < 0) throw new IOException("bad box size");
            switch (type) {
                case "moov":
                case "trak":
                    readBoxes(in, body);
                    break;
                case "mvhd": {
                    int version = in.readUnsignedByte();
                    in.skipBytes(3);
                    long timescale;
                    long duration;
                    if (version == 1) {
                        skipFully(in, 16);
                        timescale = in.readInt() & 0xffffffffL;
                        duration = in.readLong();
                        skipFully(in, body - 32);
                    } else {
                        skipFully(in, 8);
                        timescale = in.readInt() & 0xffffffffL;
                        duration = in.readInt() & 0xffffffffL;
                        skipFully(in, body - 20);
                    }
                    if (timescale == 0) throw new IOException("no timescale");
                    length = duration * 1000 / timescale;
                    break;
                }
                case "tkhd": {
                    if (body < 8) throw new IOException("bad tkhd");
                    skipFully(in, body - 8);
                    int w = in.readInt() >>> 16;
                    int h = in.readInt() >>> 16;
                    if (width == 0 && w > 0 && h > 0) {
                        width = w;
                        height = h;
                    }
                    break;
                }
                default:
                    skipFully(in, body);
            }
            read += size;
        }
    }

    private static String readType(DataInputStream in) throws IOException {
        byte[] b = new byte[4];
        in.readFully(b);
        return new String(b, "ISO-8859-1");
    }

    private static void skipFully(DataInputStream in, long n) throws IOException {
        while (n > 0) {
            int step = (int) Math.min(n, Integer.MAX_VALUE);
            int skipped = in.skipBytes(step);
            if (skipped <= 0) throw new EOFException();
            n -= skipped;
        }
    }

    /** Length in ms, or -1 when unknown. */
    public long getDuration() {
        parse();
        return length;
    }

    VideoTrack videoTrack() {
        parse();
        return width > 0 ? new VideoTrack(width, height) : null;
    }

    public String getPath() {
        return path;
    }

    /**
     * This does nothing in this stub. In libVLC, Media release drops the reference to the native
     * media.
     */
    public void release() {
    }

    @Override
    public String toString() {
        return path != null ? path : String.valueOf(afd);
    }
}

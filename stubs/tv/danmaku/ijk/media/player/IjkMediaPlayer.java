// Stand-in for the native ijkplayer: it decodes nothing. It reads the duration from the MP4 at the URL
// (moov/mvhd), then plays by a clock at the set speed and completes at the end.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class IjkMediaPlayer implements IMediaPlayer {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private String dataSource;
    private int generation;
    private boolean prepared;
    private boolean playing;
    private long duration;
    private long basePosition;
    private long startedAt;
    private float speed = 1f;

    public void setDataSource(String path) {
        dataSource = path;
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * Reads the whole source on a new thread and posts the duration to the main looper; onLoaded
     * drops it when reset or a later prepare has changed generation, and reports a failure as
     * error what 1, extra 0.
     */
    public void prepareAsync() {
        int token = ++generation;
        String url = dataSource;
        new Thread(() -> {
            long ms;
            try (InputStream in = new URL(url).openStream()) {
                byte[] bytes = in.readAllBytes();
                ms = readDuration(ByteBuffer.wrap(bytes), 0, bytes.length);
            } catch (Exception e) {
                ms = -1;
            }
            long result = ms;
            mainHandler.post(() -> onLoaded(token, result));
        }).start();
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    public void pause() {
        basePosition = getCurrentPosition();
        playing = false;
        mainHandler.removeCallbacks(completion);
    }

    public void seekTo(long msec) {
        basePosition = prepared ? Math.max(0, Math.min(msec, duration)) : msec;
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    public long getCurrentPosition() {
        if (!playing) {
            return basePosition;
        }
        // Example: basePosition 1000, 2000 ms of uptime since startedAt and speed 1.5 give 4000,
        // never more than duration.
        long elapsed = (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        return Math.min(duration, basePosition + elapsed);
    }

    public long getDuration() {
        return duration;
    }

    public void setSpeed(float speed) {
        basePosition = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
        scheduleCompletion();
    }

    public float getSpeed(float speed) {
        return this.speed;
    }

    public void reset() {
        generation++;
        mainHandler.removeCallbacks(completion);
        dataSource = null;
        prepared = false;
        playing = false;
        duration = 0;
        basePosition = 0;
    }

    public void release() {
        reset();
        onPreparedListener = null;
        onCompletionListener = null;
        onErrorListener = null;
    }

    private void scheduleCompletion() {
        mainHandler.removeCallbacks(completion);
        if (playing) {
            // The delay is the remaining media time divided by speed: 6000 ms left at speed 2
            // completes after 3000 ms.
            mainHandler.postDelayed(completion, (long) ((duration - basePosition) / speed));
        }
    }

    private void complete() {
        basePosition = duration;
        playing = false;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    private void onLoaded(int token, long ms) {
        if (token != generation) {
            return;
        }
        if (ms <= 0) {
            if (onErrorListener != null) {
                onErrorListener.onError(this, 1, 0);
            }
            return;
        }
        duration = ms;
        prepared = true;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
    }

    private static long readDuration(ByteBuffer buf, int start, int end) {
        int pos = start;
        while (pos + 8 <= end) {
            long size = buf.getInt(pos) & 0xFFFFFFFFL;
            String type = new String(buf.array(), pos + 4, 4, StandardCharsets.US_ASCII);
            int header = 8;
            if (size == 1) {
                size = buf.getLong(pos + 8);
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header) {
                return -1;
            }
            if (type.equals("moov")) {
                return readDuration(buf, pos + header, (int) Math.min(end, pos + size));
            }
            if (type.equals("mvhd")) {
                int p = pos + header + 4;
                boolean v1 = buf.get(pos + header) == 1;
                long timescale = buf.getInt(v1 ? p + 16 : p + 8) & 0xFFFFFFFFL;
                long units = v1 ? buf.getLong(p + 20) : buf.getInt(p + 12) & 0xFFFFFFFFL;
                return units * 1000 / timescale;
            }
            pos += size;
        }
        return -1;
    }
}

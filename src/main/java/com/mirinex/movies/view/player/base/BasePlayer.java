/*
 * Wraps a lazily created IjkMediaPlayer that draws on the layout's surface. setVideoUrl resets the
 * player and starts an async prepare. The prepared callback records the duration, calls onPrepared
 * and starts playback, which posts a 500 ms main-thread tick that copies the player position into
 * progress unless a seek is active. The on* methods are hooks for subclasses; overriding
 * onStateChanged, onSeekingChanged or onControlsShown without calling super leaves the state,
 * seeking or controls flag stale. Taps toggle the controls, and horizontal drags become seek
 * gestures.
 */
package com.mirinex.movies.view.player.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.mirinex.movies.databinding.LayoutDyPlayerBinding;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import util.TimeFormat;

/**
 * The player's base: one IjkMediaPlayer, its states (1 playing, 2 paused, 3 preparing, 4 completed,
 * 5 error, 0 idle), progress ticks, seeking, speed, lock, full screen, controls and the overlay.
 */
public abstract class BasePlayer extends FrameLayout {

    /**
     * hideControls passes VISIBILITY_LOCK when locked and VISIBILITY_ALL otherwise.
     */
    public enum VisibilityMode {
        VISIBILITY_ALL, VISIBILITY_HEADER, VISIBILITY_BOTTOM, VISIBILITY_LOCK, VISIBILITY_HEADER_BOTTOM, VISIBILITY_EXCLUDE_LOCK
    }

    private final LayoutDyPlayerBinding binding;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each Runnable is kept as a single instance, so that removeCallbacks matches the one that was
     * posted; a fresh method reference would not match.
     */
    private final Runnable tick = this::onTick;
    private final Runnable hideMessage = this::hideMessage;
    private final GestureDetector gestureDetector;
    private IjkMediaPlayer ijkMediaPlayer;
    private String videoUrl;
    private int state;
    /**
     * true from the prepared callback until the next setVideoUrl, reset or release; drag seeks and
     * resumePlayback do nothing while it is false.
     */
    private boolean prepared;
    private boolean seeking;
    /**
     * seekGesture tracks this view's own drag, while seeking, set through setSeeking, stops ticks
     * from overwriting progress.
     */
    private boolean seekGesture;
    private boolean locked;
    private boolean fullScreen;
    private boolean controlsShown = true;
    private boolean timeVisible;
    private long progress;
    /**
     * The real position captured when seeking starts, returned by getPlayerProgress.
     */
    private long seekStartProgress;
    /**
     * The duration in ms, used as the upper bound of seekTo and in the time text.
     */
    private long endProgress;
    private float speed = 1f;
    /**
     * The layout height saved on entering full screen and restored on leaving.
     */
    private int normalHeight;

    public BasePlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = LayoutDyPlayerBinding.inflate(LayoutInflater.from(context), this);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                // The detector delivers scroll and tap events only if the down event is accepted.
                return true;
            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                // Goes to the click listener set below, which toggles the controls.
                return performClick();
            }

            @Override
            public boolean onScroll(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
                if (e1 == null || !prepared) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                // The direction is judged only until a gesture starts: a drag of dx 50, dy 30
                // starts one, while dx 30, dy 50 is left alone as vertical.
                if (!seekGesture && Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                if (!seekGesture) {
                    seekGesture = true;
                    onSeekingChanged(true);
                }
                // dx is measured from the down point; distanceX is the previous x minus the
                // current x, so a negative value means the finger moved right.
                onSeekGesture(dx, distanceX < 0);
                return true;
            }
        });
        setOnClickListener(v -> toggleControls());
        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
            // Only the top status-bar inset is passed on, and the insets are returned unconsumed.
            onStatusBarHeightChanged(insets.getInsets(WindowInsetsCompat.Type.statusBars()).top);
            return insets;
        });
    }

    public abstract void setVisibilityByMode(int visibility, VisibilityMode mode);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // GestureDetector has no callback for the end of a scroll, so the drag is closed here on
        // up or cancel.
        if (seekGesture && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            seekGesture = false;
            onSeekingChanged(false);
        }
        // Every touch is consumed, so views behind the player get none.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticks only; the player itself stays until release.
        onDetach();
    }

    public void setVideoUrl(String url) {
        // A null url is ignored, so retryPlayback before any video does nothing.
        if (url == null) {
            return;
        }
        videoUrl = url;
        stopTicks();
        prepared = false;
        IjkMediaPlayer player = getIjkMediaPlayer();
        // reset returns the player to idle, where a new data source can be set; the stored speed
        // is then applied again.
        player.reset();
        player.setSpeed(speed);
        player.setDataSource(url);
        // prepareAsync returns at once, and onMediaPrepared follows through the listener.
        player.prepareAsync();
        binding.progressBar.setVisibility(VISIBLE);
        onStateChanged(3);
        onPlayerAttached(this);
    }

    public IjkMediaPlayer getIjkMediaPlayer() {
        // The player is created on first use by any method, including setSpeed before any video,
        // with its listeners attached once.
        if (ijkMediaPlayer == null) {
            ijkMediaPlayer = new IjkMediaPlayer();
            ijkMediaPlayer.setDisplay(binding.surfaceView.getHolder());
            ijkMediaPlayer.setOnPreparedListener(mp -> onMediaPrepared());
            ijkMediaPlayer.setOnCompletionListener(mp -> onMediaCompleted());
            ijkMediaPlayer.setOnErrorListener((mp, what, extra) -> {
                onMediaError();
                // Returning true reports the error as handled.
                return true;
            });
        }
        return ijkMediaPlayer;
    }

    private void onMediaPrepared() {
        prepared = true;
        hideLoading();
        setEndProgress(ijkMediaPlayer.getDuration());
        onDurationChanged(this);
        onPrepared();
        startPlayback();
    }

    private void onMediaCompleted() {
        stopTicks();
        // Progress is set to the end so the UI shows the full length, even if the last tick fell
        // short.
        progress = endProgress;
        onProgressUpdated(progress);
        onStateChanged(4);
    }

    private void onMediaError() {
        stopTicks();
        hideLoading();
        onStateChanged(5);
    }

    private void startPlayback() {
        getIjkMediaPlayer().start();
        onStateChanged(1);
        onPlayStarted();
        // Clearing any pending tick before posting keeps a single tick chain; otherwise a repeated
        // start would double the update rate.
        stopTicks();
        handler.post(tick);
    }

    private void onTick() {
        if (!seeking) {
            progress = getRealCurrentProgress();
            onProgressUpdated(progress);
        }
        // The tick reschedules itself every 500 ms until stopTicks removes it.
        handler.postDelayed(tick, 500);
    }

    private void stopTicks() {
        handler.removeCallbacks(tick);
    }

    public void togglePlayPause() {
        // Any state other than playing goes to resume, which acts only when paused, so toggling
        // while preparing, completed or in error does nothing.
        if (state == 1) {
            pause();
        } else {
            resume();
        }
    }

    public void pause() {
        if (state == 1) {
            getIjkMediaPlayer().pause();
            stopTicks();
            onStateChanged(2);
        }
    }

    public void resume() {
        if (state == 2) {
            startPlayback();
        }
    }

    public void resumePlayback() {
        if (!prepared) {
            return;
        }
        // The player is moved to the stored progress; playback restarts only from paused or
        // completed, while a playing video just seeks.
        getIjkMediaPlayer().seekTo(progress);
        if (state == 2 || state == 4) {
            startPlayback();
        }
    }

    public void retryPlayback() {
        setVideoUrl(videoUrl);
    }

    public void release() {
        stopTicks();
        if (ijkMediaPlayer != null) {
            // The next getIjkMediaPlayer creates a fresh player; state is left unchanged.
            ijkMediaPlayer.release();
            ijkMediaPlayer = null;
        }
        prepared = false;
    }

    public void reset() {
        stopTicks();
        if (ijkMediaPlayer != null) {
            ijkMediaPlayer.reset();
        }
        prepared = false;
        progress = 0;
        setEndProgress(0);
        onStateChanged(0);
    }

    public void seekTo(long position) {
        // With endProgress 60000, a position of 75000 becomes 60000 and -500 becomes 0; while
        // endProgress is 0, every position clamps to 0.
        progress = Math.max(0, Math.min(position, endProgress));
        getIjkMediaPlayer().seekTo(progress);
        onProgressUpdated(progress);
    }

    public void setSeeking(boolean seeking) {
        if (seeking) {
            seekStartProgress = getRealCurrentProgress();
        }
        this.seeking = seeking;
    }

    public boolean isSeeking() {
        return seeking;
    }

    public void setProgress(long progress) {
        // Only the shown progress changes; the player is not moved.
        this.progress = progress;
        onProgressUpdated(progress);
    }

    public long getCurrentProgress() {
        return progress;
    }

    public long getRealCurrentProgress() {
        // Without a player, the position is 0.
        return ijkMediaPlayer == null ? 0 : ijkMediaPlayer.getCurrentPosition();
    }

    public long getPlayerProgress() {
        return seekStartProgress;
    }

    public long getEndProgress() {
        return endProgress;
    }

    public void setEndProgress(long endProgress) {
        this.endProgress = endProgress;
    }

    public void updateProgressUi() {
        onProgressUpdated(progress);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        getIjkMediaPlayer().setSpeed(speed);
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isErrorState() {
        return state == 5;
    }

    public void hideLoading() {
        binding.progressBar.setVisibility(GONE);
    }

    public void hideBuffer() {
        binding.networkSpeedText.setVisibility(GONE);
    }

    public void hideError() {
        // The state goes back to idle only from the error state.
        if (isErrorState()) {
            onStateChanged(0);
        }
        hideErrorView();
    }

    public void showErrorView() {
        FrameLayout mask = binding.maskLayout;
        // The overlay comes from the createOverlayView hook; its null default leaves the mask
        // empty, with only the background from getMaskViewBackground.
        View overlay = createOverlayView(mask);
        mask.removeAllViews();
        if (overlay != null) {
            mask.addView(overlay);
        }
        mask.setBackground(getMaskViewBackground());
        mask.setVisibility(VISIBLE);
    }

    public void hideErrorView() {
        binding.maskLayout.removeAllViews();
        binding.maskLayout.setVisibility(GONE);
    }

    public View createOverlayView(FrameLayout viewGroup) {
        return null;
    }

    public Drawable getMaskViewBackground() {
        return null;
    }

    public void toggleLock() {
        // Only the flag changes here; hideControls reads it to choose the visibility mode.
        locked = !locked;
        onLockChanged(locked);
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        // Skipping an unchanged value keeps normalHeight from being overwritten with MATCH_PARENT
        // by a repeated call.
        if (this.fullScreen == fullScreen) {
            return;
        }
        this.fullScreen = fullScreen;
        Activity activity = getActivity();
        activity.setRequestedOrientation(fullScreen
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Window window = activity.getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        ViewGroup.LayoutParams params = getLayoutParams();
        if (fullScreen) {
            // The bars stay hidden and come back briefly on a swipe.
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(WindowInsetsCompat.Type.systemBars());
            normalHeight = params.height;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars());
            params.height = normalHeight;
        }
        setLayoutParams(params);
        onFullscreenChanged(fullScreen);
    }

    public void toggleZoom() {
        setFullScreen(!fullScreen);
    }

    public void exitPlayer() {
        // Leaving full screen comes first; the activity is finished only when not in full screen.
        if (fullScreen) {
            setFullScreen(false);
        } else {
            getActivity().finish();
        }
    }

    public Activity getActivity() {
        Context context = getContext();
        // Unwraps the context chain until an Activity is found; returns null if there is none.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void toggleControls() {
        if (controlsShown) {
            hideControls();
        } else {
            // In this class, showing only sets the flag; hiding goes through setVisibilityByMode.
            onControlsShown();
        }
    }

    private void hideControls() {
        controlsShown = false;
        setVisibilityByMode(GONE, locked ? VisibilityMode.VISIBILITY_LOCK : VisibilityMode.VISIBILITY_ALL);
    }

    public void showIconText(int iconId, String text) {
        binding.videoMessage.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
        showMessage(text);
        // Clearing the flag makes the next showTimeText restart the message and its timer.
        timeVisible = false;
    }

    public void showTimeText(String text) {
        binding.videoMessage.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // While the time is already shown, only the text is replaced and the hide timer is not
        // restarted, so during a long drag the message hides 1 s after it appeared and then
        // reappears on the next call.
        if (timeVisible) {
            binding.videoMessage.setText(text);
        } else {
            showMessage(text);
            timeVisible = true;
        }
    }

    public boolean isTimeVisible() {
        return timeVisible;
    }

    private void showMessage(String text) {
        binding.videoMessage.setText(text);
        binding.videoMessage.setVisibility(VISIBLE);
        // Removing the pending hide keeps the message visible for 1000 ms after the latest call.
        handler.removeCallbacks(hideMessage);
        handler.postDelayed(hideMessage, 1000);
    }

    private void hideMessage() {
        timeVisible = false;
        binding.videoMessage.setVisibility(GONE);
    }

    public String getCurrentAndEndTime() {
        // For example, progress 65000 and endProgress 3723000 give "01:05/1:02:03".
        return TimeFormat.format(progress) + "/" + TimeFormat.format(endProgress);
    }

    public void onStateChanged(int newState) {
        // This is the only place state is stored; togglePlayPause, pause, resume and isErrorState
        // read it.
        state = newState;
    }

    public void onPlayerAttached(BasePlayer player) {
    }

    public void onPrepared() {
        // The controls are hidden once the video is ready.
        hideControls();
    }

    public void onDurationChanged(BasePlayer player) {
    }

    public void onProgressUpdated(long progress) {
    }

    public void onPlayStarted() {
    }

    public void onSeekGesture(float dx, boolean seekingForward) {
    }

    public void onSeekingChanged(boolean seeking) {
        // Keeps the seeking flag in step, so ticks leave progress alone during a drag.
        setSeeking(seeking);
    }

    public void onSpeedUpdated() {
    }

    public void onLockChanged(boolean locked) {
    }

    public void onFullscreenChanged(boolean fullscreen) {
    }

    public void onControlsShown() {
        controlsShown = true;
    }

    public void onStatusBarHeightChanged(int height) {
    }

    public void onDetach() {
        stopTicks();
    }
}

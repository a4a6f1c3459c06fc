/*
 * Builds a video player view on top of BasePlayer that inflates header, middle and bottom control
 * layouts, wires their buttons and seek bar, and mirrors player callbacks into those views. Player
 * events arrive through the overridden callbacks, which update icons, time labels, the seek bar
 * and an optional small progress bar, then forward to a PlayerStateListener if one is set.
 * Visibility is driven through named groups of views stored in viewsByMode, so lock, prepare and
 * show events each toggle a whole group at once. Playback speed is persisted through SpeedPrefs
 * and reapplied when a player attaches, and a time and battery broadcast receiver runs only while
 * fullscreen.
 */
package com.mirinex.movies.view.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mirinex.movies.databinding.LayoutControlBottomBinding;
import com.mirinex.movies.databinding.LayoutControlHeaderBinding;
import com.mirinex.movies.databinding.LayoutControlMiddleBinding;
import com.mirinex.movies.databinding.LayoutSmallProgressBinding;
import com.mirinex.movies.databinding.LayoutStatusBarBinding;
import com.mirinex.movies.databinding.LayoutToastBinding;
import com.mirinex.movies.databinding.LayoutVideoErrorBinding;
import com.mirinex.movies.view.player.base.BasePlayer;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import com.mirinex.movies.R;
import com.mirinex.movies.ByteTextDecoder;

import util.DimenUtils;
import util.SpeedPrefs;
import util.TimeFormat;

import listener.PlayerStateListener;

public class MiriNexPlayer extends BasePlayer {

    /**
     * Pixel paddings written by every constructor call, so all instances share the values computed
     * from the most recently constructed one's context; setPlayerPadding picks the normal or
     * expanded pair.
     */
    public static int normalPaddingBottom;
    public static int expandedPaddingBottom;
    public static int normalPaddingSide;
    public static int expandedPaddingSide;

    /**
     * Preference file and key under which applySpeed stores the chosen speed and getVideoSpeed
     * reads it back.
     */
    public static final String speedPrefFile = ByteTextDecoder.decode(new byte[]{}, new byte[]{});
    public static final String speedPrefKey = ByteTextDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Fallback text that onSpeedUpdated parses as a float when no speed string is stored.
     */
    public static final String defaultSpeedText = ByteTextDecoder.decode(new byte[]{}, new byte[]{});
    public static final String TAG = MiriNexPlayer.class.getSimpleName();
    // 控制器视图
    public LayoutControlHeaderBinding headerBinding;
    public LayoutControlBottomBinding bottomBinding;
    public LayoutControlMiddleBinding middleBinding;
    public LayoutVideoErrorBinding errorBinding;
    /**
     * Maps each visibility group to its views; filled by registerVisibilityGroups and read by
     * setVisibilityByMode.
     */
    public final Map<VisibilityMode, List<View>> viewsByMode = new HashMap<>();
    // Toast
    public TextView toastView;
    /**
     * Thin progress bar added lazily by showSmallProgressBar; it stays null until the first
     * prepare outside fullscreen.
     */
    public ProgressBar smallProgressView;
    public LayoutStatusBarBinding statusBarBinding;
    /**
     * Non-null only while registered; the register and unregister methods use it as their guard
     * against registering twice or unregistering an unregistered receiver.
     */
    public BroadcastReceiver timeBatteryReceiver;
    public PlayerStateListener stateListener;
    /**
     * Cached on the first battery update made without an intent.
     */
    public BatteryManager batteryManager;


    public MiriNexPlayer(@NonNull Context context) {
        this(context, null);
    }

    public MiriNexPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to pixels with the context's density, e.g. 10 dp at density 3.0 gives 30 px;
        // the expanded side padding reuses the 32 dp bottom value.
        normalPaddingBottom = DimenUtils.dpToPx(10, getContext());
        expandedPaddingBottom = DimenUtils.dpToPx(32, getContext());

        normalPaddingSide = DimenUtils.dpToPx(10, getContext());
        expandedPaddingSide = expandedPaddingBottom;
        // Order matters: listener binding and padding both dereference the bindings, so inflation
        // must come first.
        inflateControlViews();
        bindControlListeners();
        resetPadding();
    }

    /**
     * Reads the 24-hour hour and the minute, prefixes each value below 10 with decoded padding
     * text, joins them with decoded separator text and writes the result to the status bar; for
     * 9:05 both parts get the prefix, for 14:30 neither does.
     */
    private void updateClock() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);//获取当前的小时数
        int minute = calendar.get(Calendar.MINUTE);//获取当前的分数

        String time = "";
        if (hour < 10) {
            time += ByteTextDecoder.decode(new byte[]{}, new byte[]{}) + hour;
        } else {
            time += hour;
        }
        time += ByteTextDecoder.decode(new byte[]{}, new byte[]{});
        if (minute < 10) {
            time += ByteTextDecoder.decode(new byte[]{}, new byte[]{}) + minute;
        } else {
            time += minute;
        }

        statusBarBinding.timeText.setText(time);
    }

    private void showSmallProgressBar() {
        // Shown only inline and after preparation, because its max comes from the end progress
        // known once prepared.
        if (!isFullScreen() && isPrepared()) {
            if (smallProgressView == null) {
                // Inflated without attaching and then added once; later calls reuse the same view.
                addView(smallProgressView = LayoutSmallProgressBinding.inflate(LayoutInflater.from(getContext()), this, false).getRoot());
            }
            smallProgressView.setVisibility(VISIBLE);
            // Uses the same end progress as the seek bar, so onProgressUpdated can pass one raw
            // progress value to both.
            smallProgressView.setMax((int) getEndProgress());
        }
    }

    private float getVideoSpeed() {
        // Returns the stored speed, or 1f when nothing has been saved.
        return SpeedPrefs.INSTANCE.getFloat(speedPrefFile, speedPrefKey, 1f);
    }

    public final void resetPadding() {
        setPlayerPadding(false);
    }

    private void setControllerVisibility(int visibility) {
        setVisibilityByMode(visibility, VisibilityMode.VISIBILITY_ALL);
    }

    /**
     * Side padding goes on all three control roots, but only the bottom bar also gets bottom
     * padding; fullscreen uses 32 dp on sides and bottom, inline uses 10 dp.
     */
    private void setPlayerPadding(boolean isFullscreen) {
        int paddingBottom = isFullscreen ? expandedPaddingBottom : normalPaddingBottom;
        int paddingSide = isFullscreen ? expandedPaddingSide : normalPaddingSide;
        headerBinding.getRoot().setPadding(paddingSide, 0, paddingSide, 0);
        bottomBinding.getRoot().setPadding(paddingSide, 0, paddingSide, paddingBottom);
        middleBinding.getRoot().setPadding(paddingSide, 0, paddingSide, 0);
    }

    private void setVideoSpeed(float speed) {
        applySpeed(speed, true);
    }

    /**
     * Marks the tapped item, parses its title into a float and persists it through applySpeed;
     * returning true consumes the click.
     */
    private boolean onSpeedItemSelected(MenuItem item) {
        item.setChecked(true);
        setVideoSpeed(parseSpeedTitle(item));
        return true;
    }

    /**
     * Retries first, then removes the error overlay.
     */
    private void onErrorRetry(View view) {
        retryPlayback();
        hideErrorView();
    }

    private void onPlayPauseClick(View v) {
        togglePlayPause();
    }

    private void onZoomClick(View v) {
        toggleZoom();
    }

    private void onLockClick(View v) {
        toggleLock();
    }

    private void onBackClick(View v) {
        exitPlayer();
    }

    /**
     * Rewind and forward each shift the position by 10000 in the units of getCurrentProgress,
     * without bounding the result here.
     */
    private void onRewindClick(View v) {
        seekTo(getCurrentProgress() - 10000);
    }

    private void onForwardClick(View v) {
        seekTo(getCurrentProgress() + 10000);
    }

    /**
     * Checks the first item whose parsed title equals currentSpeed exactly; exact float equality
     * matches when the stored speed itself came from parseSpeedTitle on a menu title. If nothing
     * matches, no item is checked.
     */
    public final void checkSpeedItem(Menu menu, float currentSpeed) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            float title = parseSpeedTitle(item);
            if (currentSpeed == title) {
                item.setChecked(true);
                break;
            }
        }
    }

    /**
     * Inflates a fresh menu on each tap and pre-checks the stored speed; the click handler is
     * attached after show, which still catches later taps.
     */
    private void showSpeedMenu(View anchor) {
        PopupMenu popupMenu = new PopupMenu(getContext(), anchor);
        popupMenu.inflate(R.menu.menu_speed);
        float speed = getVideoSpeed();
        checkSpeedItem(popupMenu.getMenu(), speed);
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(this::onSpeedItemSelected);
    }

    private void hideToast() {
        toastView.setVisibility(GONE);
    }

    /**
     * Runs through post after layout so getHeight is measured; the bottom margin is raised by the
     * bar's height to sit above it and the left margin follows the bar's left padding.
     */
    private void positionToast(ConstraintLayout layout, String title) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toastView.getLayoutParams();
        params.bottomMargin += layout.getHeight();
        params.leftMargin = layout.getPaddingLeft();
        toastView.setVisibility(VISIBLE);
        toastView.setText(title);
    }

    public LayoutControlBottomBinding getBottomBinding() {
        return bottomBinding;
    }

    public LayoutControlHeaderBinding getHeaderBinding() {
        return headerBinding;
    }

    @Override
    public Drawable getMaskViewBackground() {
        // Solid black mask behind the video.
        return new ColorDrawable(Color.BLACK);
    }

    public LayoutControlMiddleBinding getMiddleBinding() {
        return middleBinding;
    }

    public CharSequence getTitle() {
        return headerBinding.videoTitle.getText();
    }

    @Override
    public void setEndProgress(long endProgress) {
        // Keeps the seek bar range in step with the base end progress; SeekBar works in int, hence
        // the cast.
        super.setEndProgress(endProgress);
        bottomBinding.seekbar.setMax((int) endProgress);
    }

    @Override
    public void onStateChanged(int newState) {
        super.onStateChanged(newState);

        // State 5 shows the error overlay; the button shows a pause icon only in state 1 and is
        // enabled only in states 1 and 2, so in state 5 it is disabled with the play icon.
        if (newState == 5) {
            Log.e(TAG, ByteTextDecoder.decode(new byte[]{}, new byte[]{}));
            showErrorView();
        }
        int icon = newState == 1 ? R.drawable.baseline_pause_24 : R.drawable.baseline_play_arrow_24;
        bottomBinding.btnPlay.setImageResource(icon);
        bottomBinding.btnPlay.setEnabled(newState == 2 || newState == 1);

        if (stateListener != null) {
            stateListener.onStateChanged(newState);
        }
    }

    @Override
    public void onPlayerAttached(BasePlayer player) {
        super.onPlayerAttached(player);
        // Restores the persisted speed on attach; passing false skips writing the same value back.
        float speed = getVideoSpeed();
        applySpeed(speed, false);

        if (stateListener != null) {
            stateListener.onPlayerAttached(this);
        }
    }

    @Override
    public void onSeekGesture(float dx, boolean seekingForward) {
        if (isLocked()) {
            return;
        }
        super.onSeekGesture(dx, seekingForward);

        // Maps the drag to a fraction of the duration over four seek-bar widths: with a 1000 px
        // bar and dx 400 the proportion is 0.1, so a 600000 duration moves 60000 from the player
        // progress. Results below zero become 10 and results past the end become the end.
        float proportion = dx / (bottomBinding.seekbar.getWidth() * 4L);
        long seekTo = (long) (getPlayerProgress() + proportion * getEndProgress());
        if (seekTo < 0) {
            seekTo = 10;
        } else if (seekTo > getEndProgress()) {
            seekTo = getEndProgress();
        }
        setProgress(seekTo);
        // Icon shows the drag direction; the text shows current and end time.
        int iconId = seekingForward ? R.drawable.baseline_fast_forward_24 : R.drawable.baseline_fast_rewind_24;
        showIconText(iconId, getCurrentAndEndTime());
    }

    @Override
    public void onProgressUpdated(long progress) {
        super.onProgressUpdated(progress);

        // Fans one progress value out to the time label, seek bar, optional time text, small bar
        // and listener; the false argument skips the seek bar animation, and because the change is
        // programmatic its listener sees fromUser false.
        bottomBinding.currentTime.setText(TimeFormat.format(progress));
        bottomBinding.seekbar.setProgress((int) progress, false);

        if (isTimeVisible()) {
            showTimeText(getCurrentAndEndTime());
        }

        // Updated only while visible; onControlsShown hides it.
        if (smallProgressView != null && smallProgressView.getVisibility() == VISIBLE) {
            smallProgressView.setProgress((int) progress);
        }

        if (stateListener != null) {
            stateListener.onProgressUpdated(progress);
        }
    }

    @Override
    public void onSeekingChanged(boolean seeking) {
        // Ignored while locked; when seeking ends, playback resumes before the UI refresh.
        if (isLocked()) {
            return;
        }
        super.onSeekingChanged(seeking);
        if (!seeking) {
            resumePlayback();
        }
        updateProgressUi();
    }

    @Override
    public void onSpeedUpdated() {
        super.onSpeedUpdated();

        // Reads a speed string from a decoded preference file and key, falling back to
        // defaultSpeedText; requireNonNull throws if getString returns null, and parseFloat throws
        // NumberFormatException on non-numeric text.
        String speedText = SpeedPrefs.INSTANCE.getString(ByteTextDecoder.decode(new byte[]{}, new byte[]{}), ByteTextDecoder.decode(new byte[]{}, new byte[]{}), defaultSpeedText);
        float speed = Float.parseFloat(Objects.requireNonNull(speedText));
        setSpeed(speed);
        // The label shows the speed read back from the IJK media player, followed by decoded text,
        // beside a fast-forward icon.
        float videoSpeed = getIjkMediaPlayer().getSpeed(1f);
        int iconId = R.drawable.baseline_fast_forward_24;
        showIconText(iconId, videoSpeed + ByteTextDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDurationChanged(BasePlayer player) {
        // Takes the duration from the reporting player for both the seek bar max and the end-time
        // label, then notifies the listener with this view.
        super.onDurationChanged(player);
        bottomBinding.seekbar.setMax((int) player.getEndProgress());
        bottomBinding.endTime.setText(TimeFormat.format(player.getEndProgress()));

        if (stateListener != null) {
            stateListener.onDurationChanged(this);
        }
    }

    @Override
    public void onPlayStarted() {
        // While locked, both the base start handling and the time text are skipped.
        if (isLocked()) {
            return;
        }
        super.onPlayStarted();
        showTimeText(ByteTextDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public View createOverlayView(FrameLayout viewGroup) {
        // In the error state the error layout is inflated once and kept in errorBinding, so the
        // retry listener is attached a single time; other states fall through to the base overlay.
        if (isErrorState()) {
            if (errorBinding == null) {
                errorBinding = LayoutVideoErrorBinding.inflate(LayoutInflater.from(getContext()), viewGroup, false);
                errorBinding.refreshButton.setOnClickListener(this::onErrorRetry);
            }
            return errorBinding.getRoot();
        }
        return super.createOverlayView(viewGroup);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        // After preparation the controls hide: all groups normally, or only the lock buttons when
        // locked, since onLockChanged already hid the rest. The small progress bar then takes over
        // the inline progress display.
        setVisibilityByMode(GONE, isLocked() ? VisibilityMode.VISIBILITY_LOCK : VisibilityMode.VISIBILITY_ALL);
        showSmallProgressBar();
    }

    @Override
    public void onStatusBarHeightChanged(int height) {
        super.onStatusBarHeightChanged(height);
        View root = statusBarBinding.getRoot();
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        // The status bar view is the reported height plus 30 pixels.
        layoutParams.height = height + 30;
        root.setLayoutParams(layoutParams);
    }

    @Override
    public void onLockChanged(boolean locked) {
        super.onLockChanged(locked);
        int icon = locked ? R.drawable.baseline_lock_24 : R.drawable.baseline_lock_open_24;
        middleBinding.lockButton.setImageResource(icon);
        middleBinding.lockButton2.setImageResource(icon);
        // Locking hides header, bottom bar, rewind and forward but leaves both lock buttons
        // visible so the user can unlock.
        setVisibilityByMode(locked ? GONE : VISIBLE, VisibilityMode.VISIBILITY_EXCLUDE_LOCK);
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        super.onFullscreenChanged(fullscreen);
        // INVISIBLE keeps the status bar's layout space inline, where GONE would free it.
        statusBarBinding.getRoot().setVisibility(fullscreen ? VISIBLE : INVISIBLE);

        int iconId = fullscreen ? R.drawable.baseline_zoom_in_map_24 : R.drawable.baseline_zoom_out_map_24;
        bottomBinding.btnSwitchOrientation.setImageResource(iconId);
        bottomBinding.speed.setVisibility(fullscreen ? VISIBLE : GONE);
        bottomBinding.selections.setVisibility(fullscreen ? VISIBLE : GONE);
        setPlayerPadding(fullscreen);

        // The receiver runs only in fullscreen, where the status bar is visible; both calls are
        // guarded by the timeBatteryReceiver null check.
        if (fullscreen) {
            registerTimeBatteryReceiver();
        } else {
            unregisterTimeBatteryReceiver();
        }
    }


    @Override
    public void onControlsShown() {
        super.onControlsShown();
        // Shows all control groups, or only the lock buttons when locked, and hides the small bar
        // so it does not sit under the full controls.
        setVisibilityByMode(VISIBLE, isLocked() ? VisibilityMode.VISIBILITY_LOCK : VisibilityMode.VISIBILITY_ALL);
        if (smallProgressView != null) {
            smallProgressView.setVisibility(GONE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public final float parseSpeedTitle(MenuItem item) {
        // Removes every occurrence of a decoded text from the title and parses the rest as a
        // float; a title that does not parse throws NumberFormatException.
        return Float.parseFloat(item.getTitle()
                .toString()
                .replace(ByteTextDecoder.decode(new byte[]{}, new byte[]{}), ""));
    }

    public final void inflateControlViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        headerBinding = LayoutControlHeaderBinding.inflate(inflater, this, true);
        bottomBinding = LayoutControlBottomBinding.inflate(inflater, this, true);
        middleBinding = LayoutControlMiddleBinding.inflate(inflater, this, true);
        // The status bar is part of the header layout, so it exists once the header is inflated.
        statusBarBinding = headerBinding.statusBar;

        // Must follow the inflations above, since the groups read middleBinding fields directly.
        registerVisibilityGroups(headerBinding.getRoot(), middleBinding.getRoot(), bottomBinding);
    }

    public final void bindControlListeners() {
        bottomBinding.btnPlay.setOnClickListener(this::onPlayPauseClick);
        bottomBinding.btnSwitchOrientation.setOnClickListener(this::onZoomClick);
        // Both lock buttons share one listener.
        View.OnClickListener lockClick = this::onLockClick;
        middleBinding.lockButton.setOnClickListener(lockClick);
        middleBinding.lockButton2.setOnClickListener(lockClick);
        headerBinding.backButton.setOnClickListener(this::onBackClick);
        bottomBinding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Ending a drag clears seeking, refreshes the UI and resumes playback, like
            // onSeekingChanged(false) but without its lock check.
            public void onStopTrackingTouch(SeekBar seekBar) {
                setSeeking(false);
                updateProgressUi();
                resumePlayback();
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags move the player; programmatic updates from onProgressUpdated
                // arrive with fromUser false and are ignored, which avoids feeding progress back
                // into itself.
                if (fromUser) {
                    setProgress(progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                setSeeking(true);
            }
        });

        middleBinding.rewindButton.setOnClickListener(this::onRewindClick);
        middleBinding.forwardButton.setOnClickListener(this::onForwardClick);
        bottomBinding.speed.setOnClickListener(this::showSpeedMenu);
    }

    public final void registerVisibilityGroups(View headerView, View middleView, LayoutControlBottomBinding bottomBinding) {
        // Six groups are built; a view can belong to several, e.g. the header is in ALL, HEADER,
        // HEADER_BOTTOM and EXCLUDE_LOCK, so toggling one group changes views shared with others.
        viewsByMode.put(VisibilityMode.VISIBILITY_ALL, Arrays.asList(headerView, middleView, bottomBinding.getRoot()));
        viewsByMode.put(VisibilityMode.VISIBILITY_HEADER, Collections.singletonList(headerView));
        viewsByMode.put(VisibilityMode.VISIBILITY_BOTTOM, Collections.singletonList(bottomBinding.getRoot()));
        viewsByMode.put(VisibilityMode.VISIBILITY_LOCK, Arrays.asList(this.middleBinding.lockButton, this.middleBinding.lockButton2));
        viewsByMode.put(VisibilityMode.VISIBILITY_HEADER_BOTTOM, Arrays.asList(headerView, bottomBinding.getRoot()));
        viewsByMode.put(VisibilityMode.VISIBILITY_EXCLUDE_LOCK, Arrays.asList(headerView, bottomBinding.getRoot(), this.middleBinding.forwardButton, this.middleBinding.rewindButton));
    }

    public final void setVisibilityByMode(int visibility, VisibilityMode mode) {
        // A mode with no registered group yields an empty list, so the call does nothing.
        List<View> views = viewsByMode.getOrDefault(mode, Collections.emptyList());
        for (View view : views) {
            setViewVisibility(view, visibility);
        }
    }

    public final void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public final void applySpeed(float speed, boolean saveToPref) {
        // Optionally persists, then applies the speed and formats the label with a decoded
        // pattern; the fixed Locale.CHINA keeps number formatting the same on any device locale.
        if (saveToPref) {
            SpeedPrefs.INSTANCE.put(speedPrefFile, speedPrefKey, speed);
        }
        setSpeed(speed);
        bottomBinding.speed.setText(String.format(Locale.CHINA, ByteTextDecoder.decode(new byte[]{}, new byte[]{}), speed));
    }

    public void showToast(String title) {
        ConstraintLayout rootLayout = bottomBinding.getRoot();
        // The first call inflates the toast into this view and posts its positioning until after
        // layout.
        if (toastView == null) {
            toastView = LayoutToastBinding.inflate(LayoutInflater.from(getContext()), this, true).getRoot();
            rootLayout.post(() -> positionToast(rootLayout, title));
        }

        // An already visible toast just gets new text and no new hide timer; otherwise it shows at
        // once only if the bottom bar is measured, and a hide is scheduled 5000 ms later on the
        // main thread.
        if (toastView.getVisibility() == VISIBLE) {
            toastView.setText(title);
        } else {
            if (rootLayout.getHeight() != 0) {
                toastView.setVisibility(VISIBLE);
                toastView.setText(title);
            }
            new Handler(Looper.getMainLooper()).postDelayed(this::hideToast, 5000);
        }
    }


    public final void registerTimeBatteryReceiver() {
        // Returns early if already registered, so repeated fullscreen events do not add a second
        // receiver.
        if (timeBatteryReceiver != null) {
            return;
        }

        timeBatteryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Intents without an action are ignored; the rest are dispatched by action to the
                // static relays.
                if (action == null) {
                    return;
                }

                if (action.equals(ByteTextDecoder.decode(new byte[]{}, new byte[]{}))) {
                    refreshClock(MiriNexPlayer.this);
                } else if (action.equals(ByteTextDecoder.decode(new byte[]{}, new byte[]{}))) {
                    onBatteryChanged(MiriNexPlayer.this, intent);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ByteTextDecoder.decode(new byte[]{}, new byte[]{}));
        intentFilter.addAction(ByteTextDecoder.decode(new byte[]{}, new byte[]{}));
        // Registered on the host activity, so getActivity must be non-null here; both values are
        // refreshed at once so the status bar is filled before any broadcast arrives.
        getActivity().registerReceiver(timeBatteryReceiver, intentFilter);
        updateClock();
        updateBatteryLevel(null);
    }

    public final void unregisterTimeBatteryReceiver() {
        if (timeBatteryReceiver == null) {
            return;
        }
        getActivity().unregisterReceiver(timeBatteryReceiver);
        // Clearing the field lets a later switch to fullscreen register again.
        timeBatteryReceiver = null;
    }


    public final void updateBatteryLevel(Intent intent) {
        int battery;
        // With no intent the level comes from the cached BatteryManager capacity property, or 0 if
        // the service is unavailable; with an intent it comes from an int extra defaulting to 0.
        // The number is shown followed by decoded text.
        if (intent == null) {
            if (batteryManager == null) {
                batteryManager = (BatteryManager) getActivity().getSystemService(ByteTextDecoder.decode(new byte[]{}, new byte[]{}));
            }
            battery = batteryManager == null ? 0 : batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {
            battery = intent.getIntExtra(ByteTextDecoder.decode(new byte[]{}, new byte[]{}), 0);
        }
        statusBarBinding.batteryText.setText(battery + ByteTextDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void setPlayerStateListener(PlayerStateListener listener) {
        stateListener = listener;
    }

    public void setTitle(CharSequence title) {
        headerBinding.videoTitle.setText(title);
    }

    /**
     * Static relays the anonymous receiver uses to reach updateClock, which is private, and
     * updateBatteryLevel on the given player.
     */
    public static void refreshClock(MiriNexPlayer miriNexPlayer) {
        miriNexPlayer.updateClock();
    }

    public static void onBatteryChanged(MiriNexPlayer miriNexPlayer, Intent intent) {
        miriNexPlayer.updateBatteryLevel(intent);
    }

}

/*
 * Plays one movie selection and keeps its saved play history in step with what is on screen. init
 * reads a PlayParam from the launch intent, loads or creates the matching PlayHistory row on the
 * IO path, and asks VideoViewModel to play it. Two coroutines collect the view model's playParams
 * flow (full detail) and selections flow (a single episode's video); both feed URLs to the player
 * and update the shared playHistory object. RouteView callbacks and player callbacks also change
 * that same object and save it through updatePlayHistory. onCreate must register the listeners and
 * start both collectors before init sends the first request.
 */
package com.mirinex.movies.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.mirinex.movies.MoviesApplication
import com.mirinex.movies.base.BaseActivity
import com.mirinex.movies.data.history.PlayHistory
import com.mirinex.movies.data.movie.MovieDetail
import com.mirinex.movies.data.movie.PlayParam
import com.mirinex.movies.data.movie.Video
import com.mirinex.movies.databinding.ActivityVideoBinding
import com.mirinex.movies.databinding.DialogDownloadBinding
import com.mirinex.movies.databinding.LayoutPlayerSettingBinding
import com.mirinex.movies.dialog.SearchDialog
import com.mirinex.movies.dialog.VideoDetailDialog
import com.mirinex.movies.network.MovieRepository
import com.mirinex.movies.view.player.MiriNexPlayer
import com.mirinex.movies.view.player.base.BasePlayer
import com.mirinex.movies.view.route.RouteView
import com.mirinex.movies.viewmodel.VideoViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import org.litepal.LitePal
import listener.PlayerStateListener
import com.mirinex.movies.ByteTextDecoder
import com.mirinex.movies.R
import route.RouteChangeListener
import util.SpeedPrefs
import util.runOnIo
import util.toast

/**
 * Serves as the RouteChangeListener of its RouteView and the PlayerStateListener of its player;
 * initPlayerListeners registers both.
 */
class VideoActivity : BaseActivity(), RouteChangeListener, PlayerStateListener {
    /**
     * Created on first access; setContentView in onCreate forces it before any listener can touch
     * the views.
     */
    private val binding by lazy { ActivityVideoBinding.inflate(layoutInflater) }
    private val viewModel by viewModels<VideoViewModel>()
    /**
     * Latest detail from the playParams flow. It stays null until the first success, and the
     * selections flow later replaces its url with each newly loaded video.
     */
    private var movie: MovieDetail? = null
    /**
     * Stays -1 until init copies the id from the PlayParam; the saveOrUpdate call in the
     * playParams collector is skipped while it is still -1.
     */
    private var movieId: Int = -1
    /**
     * Lazy, so the name is captured from movie when the dialog is first shown; a later change of
     * movie does not reach an already built dialog.
     */
    private val searchDialog by lazy { SearchDialog(this, movie?.main?.tvName) }
    /**
     * Assigned on the IO path in init. Every callback below dereferences it with !!, so it has to
     * be set before any detail, progress or route event arrives.
     */
    private var playHistory: PlayHistory? = null

    /**
     * Returns without requesting anything when the intent carries no PlayParam; in that case the
     * loading view stays as it is.
     */
    fun init() {
        binding.dyPlayer.toast(getString(R.string.play_toast))
        val param = IntentCompat.getParcelableExtra(
            intent,
            ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()),
            PlayParam::class.java
        ) ?: return
        // Looks up a saved history row matched by the movie id and detail id, so each title
        // resumes its own route and episode.
        runOnIo {
            playHistory =
                LitePal.where(
                    ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()),
                    param.id.toString(),
                    param.detailId
                ).findFirst(PlayHistory::class.java)
            // No saved row: a fresh record is created from the param's route, with selection left
            // unset.
            if (playHistory == null) {
                playHistory = PlayHistory(movieId = param.id, detailId = param.detailId, routeId = param.routeId)
            } else {
                // A saved row overrides the requested route and selection before play; a row
                // without a selection falls back to 1.
                playHistory!!.routeId?.let { param.routeId = it.toInt() }
                param.selection = playHistory!!.selection ?: 1
            }
            movieId = param.id
            // Sends the possibly adjusted param, which leads to the playParams emission handled in
            // onCreate.
            viewModel.play(param)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val dyPlayer = binding.dyPlayer
        initPlayerListeners()
        // Handles each full detail load, covering the first play and every reload from the refresh
        // button.
        lifecycleScope.launch {
            viewModel.playParams.collect {
                // Hidden on both success and failure, so the spinner never outlives a finished
                // request.
                binding.loading.visibility = View.INVISIBLE
                it.onSuccess { detail ->
                    binding.refreshBtn.visibility = View.INVISIBLE
                    movie = detail
                    dyPlayer.setVideoUrl(detail.url?.url)
                    // A non-zero saved position is shown on the progress bar before playback. The
                    // actual seek happens later in onDurationChanged.
                    if (playHistory!!.current != 0L) {
                        dyPlayer.setEndProgress(playHistory!!.duration)
                        dyPlayer.setProgress(playHistory!!.current)
                    }
                    // Binds routes and title first, so the restored route and selection are in
                    // RouteView before the history is saved.
                    bindDetail(detail)
                    if (detail.url == null) {
                        binding.routeView.showNoSource()
                    } else {
                        // The video is stored only when it exists, so an earlier video in the
                        // record is kept when this detail has no url.
                        playHistory!!.video = detail.url!!
                    }
                    playHistory!!.cover = detail.main.cover
                    // Skipped while movieId is -1. Otherwise it inserts or updates the row matched
                    // by movie id and detail id.
                    if (movieId != -1) {
                        runOnIo {
                            playHistory!!.saveOrUpdate(
                                ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()),
                                movieId.toString(),
                                detail.main.id
                            )
                        }
                    }
                }
                // A failed load leaves the refresh button visible, and pressing it calls
                // showLoadingState, which calls viewModel.reload.
                it.onFailure { throwable ->
                    Log.e(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), throwable.toString())
                    binding.refreshBtn.visibility = View.VISIBLE
                    throwable.message.toast()
                }
            }
        }
        // Receives the video for each route or selection change requested through
        // viewModel.updateSelection.
        lifecycleScope.launch {
            viewModel.selections.collect {
                dyPlayer.hideLoading()
                dyPlayer.hideBuffer()
                it.onSuccess { video ->
                    dyPlayer.hideError()
                    movie?.apply {
                        url = video
                    }
                    // Returning from collect ends only this emission. The player is left without a
                    // new url, and the history keeps its previous video.
                    if (video.url == null) {
                        binding.routeView.showNoSource()
                        return@collect
                    }
                    dyPlayer.setVideoUrl(video.url)
                    playHistory!!.video = video
                    // The count is taken from RouteView after the change, so the last-episode
                    // check in onStateChanged uses the current route's size.
                    playHistory!!.totalSelection = binding.routeView.getSourcesCount()
                    binding.routeView.selectFirst()
                    updatePlayHistory()
                }
                it.onFailure { throwable ->
                    Log.e(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), throwable.toString())
                    // Cancelled loads are only logged; every other failure marks the route as
                    // having no source, shows the message and passes 5 to the player's own
                    // onStateChanged.
                    if (throwable !is CancellationException) {
                        binding.routeView.showNoSource()
                        throwable.message.toast()
                        dyPlayer.onStateChanged(5)
                    }
                }
            }
        }
        init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player once the activity is gone; onPause and onResume below only pause and
        // resume it.
        binding.dyPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        binding.dyPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.dyPlayer.resume()
    }

    /**
     * Called when the user picks a route. Route and selection are both written into the history
     * before the new video is requested.
     */
    override fun onRouteChanged(routeId: Int, total: Int, selection: Int) {
        Log.i(
            TAG,
            ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()) + routeId +
                    ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()) + selection
        )
        //  如果切换到了之前的线路则需要将当前进度重置为0
        if (playHistory!!.routeId == routeId || playHistory!!.selection != selection) {
            // Example: stored route 2 and selection 3, new route 5 with selection 3 keeps the
            // position; new route 5 with selection 4 resets it to 0.
            playHistory!!.current = 0L
        }
        playHistory!!.routeId = routeId
        playHistory!!.selection = selection
        // The old stream is released and reset before the request, so it cannot keep playing while
        // the new video loads.
        refreshPlayback()
        viewModel.updateSelection(routeId, selection)
    }

    /**
     * Called when the episode changes within the current route, including automatic advances
     * started by routeView.play.
     */
    override fun onSelectionChanged(routeId: Int, total: Int, selection: Int) {
        Log.i(
            TAG,
            ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()) + routeId +
                    ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()) + selection
        )
        // A prefetched next url is used only for a step forward by exactly one. Stored 3 to new 4
        // uses it; stored 3 to new 6 gets null and a fresh request.
        val next = movie?.url?.next?.takeIf { playHistory!!.selection == selection - 1 }
        playHistory!!.selection = selection
        playHistory!!.current = 0L
        refreshPlayback()
        if (next == null) {
            viewModel.updateSelection(routeId, selection)
        } else {
            Log.i(TAG, ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()) + next)
            binding.dyPlayer.setVideoUrl(next)
            // Cleared after use so the same prefetched url is never played twice.
            movie!!.url!!.next = null
        }
    }

    /**
     * Only state 4 is handled. It settles the history for the finished selection and then advances
     * or pauses according to the saved preference.
     */
    override fun onStateChanged(state: Int) {
        when (state) {
            4 -> {
                val key = ByteTextDecoder.decode(byteArrayOf(), byteArrayOf())
                val prefs = SpeedPrefs.prefs(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
                // A missing or unreadable preference counts as enabled here, while the same style
                // of lookup in onProgressUpdated defaults to false.
                val autoNext = prefs.runCatching { getBoolean(key, true) }.getOrDefault(true)
                val current = playHistory!!.selection ?: 1
                // On the last selection (for example 12 of 12), the history is marked fully
                // watched: progress 100 and current equal to the duration.
                if (current >= playHistory!!.totalSelection) {
                    playHistory!!.progress = 100
                    playHistory!!.current = playHistory!!.duration
                } else if (!autoNext) {
                    playHistory!!.progress = 0
                    playHistory!!.current = 0L
                }
                updatePlayHistory()

                if (!binding.routeView.isPlaying()) {
                    binding.dyPlayer.toast(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
                if (autoNext) {
                    binding.routeView.play()
                } else {
                    binding.dyPlayer.pause()
                }
            }
        }
    }

    /**
     * Saves the playback position as the player reports it, and can start the next selection early
     * when a configured tail threshold is reached.
     */
    override fun onProgressUpdated(progress: Long) {
        var duration = playHistory!!.duration
        // A missing duration is filled from the player's end position; if both are 0 the method
        // returns before any division.
        if (duration == 0L) {
            duration = binding.dyPlayer.getEndProgress()
            playHistory!!.duration = binding.dyPlayer.getEndProgress()
        }
        if (duration == 0L) return
        // Positions are ignored while the user is seeking and while RouteView is not in its
        // playing state, so those moments never overwrite the saved position.
        if (!binding.dyPlayer.isSeeking()) {
            if (binding.routeView.isPlaying()) {

                val autoNext =
                    SpeedPrefs.prefs(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
                        .runCatching { getBoolean(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), false) }.getOrDefault(false)
                if (autoNext) {
                    val threshold = SpeedPrefs.prefs(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
                        .getInt(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), 0).toLong()
                    if (threshold != 0L) {
                        // Example: duration 1,200,000, current 1,190,000, threshold 15,000 gives
                        // 10,000 remaining, which is within the threshold, so the next selection
                        // starts.
                        if (duration - binding.dyPlayer.getRealCurrentProgress() <= threshold) {
                            //准备播放下一集
                            binding.routeView.play()
                            binding.dyPlayer.toast(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()) + (binding.dyPlayer.getTitle()))
                            // Returns without saving this position, because the history now
                            // belongs to the selection being started.
                            return
                        }
                    }
                }

                playHistory!!.current = progress
                // Integer percent: progress 30,000 of duration 120,000 gives 25.
                playHistory!!.progress = (progress * 100 / duration).toInt()
                updatePlayHistory()
            }
        }
    }

    /**
     * Runs once the player knows the media length. It resumes the saved position, applies the
     * optional start offset, and can switch to fullscreen.
     */
    override fun onDurationChanged(player: BasePlayer) {
        playHistory!!.duration = player.getEndProgress()
        updatePlayHistory()
        // Seeks only when the saved position lies inside the new media, so a stale position longer
        // than this video is not applied.
        if (playHistory!!.current != 0L && playHistory!!.current < player.getEndProgress()) {
            player.seekTo(playHistory!!.current)
        }
        // The configured start offset applies only to a fresh start (current 0), never on top of a
        // resumed position.
        if (playHistory!!.current == 0L) {
            val autoStart =
                SpeedPrefs.prefs(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .runCatching { getBoolean(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), false) }.getOrDefault(false)
            if (autoStart) {
                val autoStartProgress =
                    SpeedPrefs.prefs(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
                        .getInt(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
                if (autoStartProgress != 0) {
                    player.seekTo(autoStartProgress.toLong())
                    binding.dyPlayer.toast(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()) + (binding.dyPlayer.getTitle()))
                }
            }
        }

        val fullScreen =
            SpeedPrefs.prefs(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
                .runCatching { getBoolean(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), false) }.getOrDefault(false)
        if (fullScreen) {
            binding.dyPlayer.setFullScreen(true)
        }
    }

    /**
     * Fetches the video for the chosen route and selection on its own, without touching playback
     * or history, and hands its url to external apps.
     */
    fun downloadVideo(routeId: Int, selection: Int, selectionName: String) {
        movie ?: return
        // Builds and shows an alert whose positive button opens an external Uri; it is shown when
        // no app accepted the download intent.
        val downloadTips = {
            val dialog = MaterialAlertDialogBuilder(this@VideoActivity)
            dialog.setTitle(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
            dialog.setMessage(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
            dialog.setPositiveButton(
                ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()),
            ) { _, _ ->
                startActivity(
                    Intent(
                        ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()),
                        Uri.parse(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
                    )
                )
            }
            dialog.setNegativeButton(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), null)
            dialog.show()
        }

        // Sends one intent per listed package and counts the failures that startActivity throws.
        val startDownload: (Video) -> Unit = { video ->
            var error = 0
            downloadPackages.forEach { pkg ->
                try {
                    // The extra value is the movie name, a dash, the selection name and a fixed
                    // suffix.
                    val videoIntent = Intent(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), Uri.parse(video.url))
                    videoIntent.putExtra(
                        ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()),
                        "${movie!!.main.tvName}-${selectionName}${
                            ByteTextDecoder.decode(byteArrayOf(), byteArrayOf(-60, 30, -27, 16, -118, 75, 35, 72))
                        }"
                    )
                    videoIntent.setPackage(pkg)
                    startActivity(videoIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    error++
                }
            }
            // 所有下载工具都无法打开时提示安装
            if (error == downloadPackages.size) {
                // The error count equals the package count only when every attempt threw.
                downloadTips()
            }
        }
        lifecycleScope.launch {
            // The request uses movieId plus the detail id from the loaded movie, so it needs a
            // successful detail load first; the guard at the top returns while movie is null.
            MovieRepository.getMovieVideo(PlayParam(movieId, movie!!.main.id, routeId, selection)).collect {
                it.onSuccess(startDownload)
                it.onFailure { throwable ->
                    throwable.message.toast()
                }
            }
        }
    }

    /**
     * 初始化播放器相关的监听器
     */
    private fun initPlayerListeners() {
        val player = binding.dyPlayer
        val routeView = binding.routeView
        val headerBinding = player.getHeaderBinding()
        val bottomBinding = player.getBottomBinding()
        // This activity receives the player's state, progress and duration callbacks.
        player.setPlayerStateListener(this)
        // This activity receives the route and selection changes of the main RouteView.
        routeView.setRouteChangeListener(this)
        headerBinding.videoSettingButton.setOnClickListener {
            showSettingsDialog(this, player)
        }
        bottomBinding.selections.setOnClickListener {
            showRouteDialog(routeView, player, this)
        }
        bottomBinding.playNext.setOnClickListener {
            onPlayClick(this)
        }
        binding.movieInfo.setOnClickListener {
            showDetailDialog(this)
        }
        binding.searchMore.setOnClickListener {
            showSearchDialog(this)
        }
        binding.refreshBtn.setOnClickListener {
            showLoadingState(this)
        }
        headerBinding.videoDownloadButton.setOnClickListener {
            showDownloadDialog(this)
        }
    }

    /**
     * In fullscreen the settings appear as a side panel sized to the player; otherwise they appear
     * as a bottom sheet.
     */
    private fun showSettingsDialog(activity: VideoActivity, player: MiriNexPlayer) {
        val root = LayoutPlayerSettingBinding.inflate(activity.layoutInflater).root
        if (player.isFullScreen()) {
            val dialogHeight = player.height
            // The panel takes the player's width divided by 2.7, so a 1080 px wide player gives a
            // 400 px panel.
            val dialogWidth = (player.width / 2.7).toInt()
            val dialog = AppCompatDialog(activity)
            dialog.setContentView(root)
            dialog.setCanceledOnTouchOutside(true)
            // The window is not focusable while it is added, which stops it from taking focus as
            // it opens; the show listener then clears the flag and hides the navigation bar.
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            dialog.window?.attributes?.apply {
                gravity = Gravity.END
                width = dialogWidth
                height = dialogHeight
                dimAmount = 0.1f
                windowAnimations = R.style.PopupWindowSlideAnim
            }
            // 显示后恢复焦点并隐藏导航栏
            dialog.setOnShowListener {
                dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                WindowCompat.getInsetsController(dialog.window!!, dialog.window!!.decorView)
                    .hide(WindowInsetsCompat.Type.navigationBars())
            }
            dialog.setOnDismissListener {
                // Removes the inflated children when the dialog closes, since a new root is
                // inflated on each open.
                root.removeAllViewsInLayout()
            }
            dialog.show()
        } else {
            val dialog = BottomSheetDialog(activity)
            dialog.setContentView(root)
            dialog.setOnDismissListener {
                root.removeAllViewsInLayout()
            }
            dialog.show()
        }
    }

    /**
     * Does nothing when no sources are loaded. Otherwise it shows a copy of the RouteView in the
     * same side panel layout used for settings.
     */
    private fun showRouteDialog(view: RouteView, player: MiriNexPlayer, activity: VideoActivity) {
        if (view.getPlaySources().isEmpty()) return
        val dialogWidth = (player.width / 2.7).toInt()
        val dialogHeight = player.height
        // The dialog gets its own copy, so the main RouteView stays attached to the activity
        // layout.
        val routeView = view.createCopy(activity)
        val dialog = AppCompatDialog(activity)
        dialog.setContentView(routeView)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        dialog.window?.attributes?.apply {
            gravity = Gravity.END
            width = dialogWidth
            height = dialogHeight
            dimAmount = 0.1f
            windowAnimations = R.style.PopupWindowSlideAnim
        }
        // 显示后恢复焦点并隐藏导航栏
        dialog.setOnShowListener {
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            WindowCompat.getInsetsController(dialog.window!!, dialog.window!!.decorView)
                .hide(WindowInsetsCompat.Type.navigationBars())
        }
        dialog.show()
    }

    private fun onPlayClick(activity: VideoActivity) {
        activity.binding.routeView.play()
    }

    private fun showDetailDialog(activity: VideoActivity) {
        activity.movie?.main?.let {
            VideoDetailDialog.newInstance(it).show(activity.supportFragmentManager, null)
        }
    }

    private fun showSearchDialog(activity: VideoActivity) {
        activity.searchDialog.show()
    }

    /**
     * Shows the spinner and hides the refresh button before reload; the playParams collector
     * reverses both when the result arrives.
     */
    private fun showLoadingState(activity: VideoActivity) {
        activity.binding.loading.visibility = View.VISIBLE
        activity.binding.refreshBtn.visibility = View.INVISIBLE
        activity.viewModel.reload()
    }

    /**
     * Builds a separate RouteView for downloads, so picking an item there starts a download and
     * leaves playback and history alone.
     */
    private fun showDownloadDialog(activity: VideoActivity) {
        val dialogBinding = DialogDownloadBinding.inflate(activity.layoutInflater)
        val routeView = dialogBinding.routeView
        // Repeated selection is allowed, so tapping the same episode again sends another download.
        routeView.setAllowRepeatedSelection(true)
        routeView.setPlaySources(activity.movie?.sources ?: emptyList())
        routeView.setRouteChangeListener(object : RouteChangeListener {
            override fun onRouteChanged(routeId: Int, total: Int, selection: Int) {
                activity.downloadVideo(routeId, selection, routeView.getSelectionName())
            }

            override fun onSelectionChanged(routeId: Int, total: Int, selection: Int) {
                activity.downloadVideo(routeId, selection, routeView.getSelectionName())
            }
        })
        val dialog = BottomSheetDialog(activity)
        // Peek height is set in pixels.
        dialog.behavior.peekHeight = 600
        dialog.setTitle(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()))
        dialog.setContentView(dialogBinding.root)
        dialog.show()
    }

    /**
     * The title is updated first, so the history name saved at the end matches the new selection.
     */
    private fun refreshPlayback() {
        updateTitle()
        val player = binding.dyPlayer
        // Release, hideError and reset run in this order so the next url starts on a cleared
        // player.
        player.release()
        player.hideError()
        player.reset()
        updatePlayHistory()
    }

    /**
     * Restores the saved route only when a selection exists and a total was recorded; otherwise it
     * uses the first source's route.
     */
    private fun bindRoutes(movie: MovieDetail) {
        if (movie.sources.isEmpty()) return
        val routeView = binding.routeView
        val sources = movie.sources
        val defaultSource = sources[0]
        routeView.setPlaySources(sources)
        // Example: selection 3 with totalSelection 0 is treated as no history, so the first
        // source's route is chosen.
        val routeId = if (playHistory!!.selection != null && playHistory!!.totalSelection != 0) {
            playHistory!!.routeId ?: defaultSource.routeId
        } else {
            defaultSource.routeId
        }
        routeView.setRouteId(routeId)
        playHistory!!.totalSelection = routeView.getSourcesCount()
        val items = defaultSource.data
        // With no items in the first source the selection is not set; otherwise the saved
        // selection is used, or that source's first item.
        if (items.isEmpty()) return
        routeView.setSelection(playHistory!!.selection ?: items[0].selection)
    }

    private fun updateTitle() {
        // Movie name and selection name joined by a space, for example "Show E03".
        val title = "${movie?.main?.tvName} ${binding.routeView.getSelectionName()}"
        binding.dyPlayer.setTitle(title)
        playHistory!!.name = title
    }

    private fun bindDetail(movie: MovieDetail) {
        val resultTypeValue = TypedValue()
        // Resolves the theme's primary color attribute to a resource, then to a color, to tint the
        // suffix of the info line.
        theme.resolveAttribute(com.google.android.material.R.attr.colorPrimary, resultTypeValue, true)
        val colorPrimary = ContextCompat.getColor(this, resultTypeValue.resourceId)
        binding.apply {
            val main = movie.main
            movieName.text = main.tvName
            // Area, type and year joined by spaces, followed by a fixed label in the primary
            // color.
            movieInfo.text = SpannedString(SpannableStringBuilder().also { builder ->
                builder.append(main.area).append(" ")
                    .append(main.type).append(" ")
                    .append(main.years.toString()).append(" ")
                val span = ForegroundColorSpan(colorPrimary)
                builder.append(
                    ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()),
                    span,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            })
            // Routes are bound before the title, so the title picks up the restored selection
            // name.
            bindRoutes(movie)
            updateTitle()
        }
    }

    /**
     * Stamps the record's update time and writes it on the IO path.
     */
    private fun updatePlayHistory() {
        runOnIo {
            playHistory!!.updateAt = System.currentTimeMillis()
            // Locking on the record serializes writes that progress, state and route callbacks can
            // start close together.
            synchronized(playHistory!!) { playHistory!!.update() }
        }
    }

    companion object {
        private val TAG = ByteTextDecoder.decode(byteArrayOf(), byteArrayOf())
        private val intentExtraKey = ByteTextDecoder.decode(byteArrayOf(), byteArrayOf())
        private val prefsKey = ByteTextDecoder.decode(byteArrayOf(), byteArrayOf())
        /**
         * Packages tried in turn by startDownload; its size is also the failure count that
         * triggers the tips dialog.
         */
        private val downloadPackages = arrayOf<String>()

        /**
         * Launches playback from anywhere. It uses the application context, so
         * FLAG_ACTIVITY_NEW_TASK is needed, and the PlayParam goes in the extra that init reads
         * back.
         */
        fun play(param: PlayParam) {
            val context = MoviesApplication.context
            val intent = Intent(context, VideoActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(ByteTextDecoder.decode(byteArrayOf(), byteArrayOf()), param)
            context.startActivity(intent)
        }
    }
}

/*
 * Sliding-tile puzzle over a bitmap cut into rows by cols pieces, where piece number rows*cols-1
 * stands for the empty cell. initView lays the pieces out in solved order and then shuffles them
 * only by legal slides, so the puzzle can always be solved. A tap ends in moveTile, which swaps a
 * neighbour with the gap, redraws, and calls the listener once order is restored while started is
 * set. onDraw takes each piece's source slice from its number and its target cell from its
 * position.
 */
package com.calvafen.game.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.random.Random

/**
 *    desc   : 华容道拼图：图片切成 rows x cols 块，最后一块为空位。
 *             tiles[位置] = 该位置上的图块号，tiles[i] == i 时完成。
 */
class HuaRongGameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var rows = 0
        private set
    var cols = 0
        private set
    var tiles = IntArray(0)
        private set
    private var bitmap: Bitmap? = null
    private var started = false
    private var onGameStatusListener: (() -> Unit)? = null
    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val src = Rect()
    private val dst = RectF()

    val gapIndex: Int
        get() = tiles.indexOf(tiles.size - 1)

    fun initView(rows: Int, cols: Int, bitmap: Bitmap) {
        this.rows = rows
        this.cols = cols
        this.bitmap = bitmap
        tiles = IntArray(rows * cols) { it }
        // Shuffles in rounds of size*20 random slides (180 for a 3x3 board) and repeats a round
        // only if it ends back in solved order. Needs at least two tiles: with fewer, no slide is
        // legal and Random.nextInt(0) throws.
        while (isSolved()) {
            repeat(tiles.size * 20) {
                val gap = gapIndex
                val next = intArrayOf(gap - cols, gap + cols, gap - 1, gap + 1).filter { isNextTo(it, gap) }
                swapWithGap(next[Random.nextInt(next.size)])
            }
        }
        invalidate()
    }

    fun setStarted(started: Boolean) {
        this.started = started
    }

    fun setOnGameStatusListener(listener: () -> Unit) {
        onGameStatusListener = listener
    }

    fun isSolved(): Boolean = tiles.indices.all { tiles[it] == it }

    /** Slides the tile at [index] into the gap if it is next to it; returns whether it moved. */
    fun moveTile(index: Int): Boolean {
        if (!isNextTo(index, gapIndex)) return false
        swapWithGap(index)
        invalidate()
        if (started && isSolved()) onGameStatusListener?.invoke()
        return true
    }

    /**
     * A vertical neighbour differs by cols, and a horizontal one differs by 1 within the same row.
     * With cols 3, positions 2 and 3 differ by 1 but sit in rows 0 and 1, so they are not
     * neighbours.
     */
    private fun isNextTo(index: Int, gap: Int): Boolean =
        index in tiles.indices &&
            (abs(index - gap) == cols || (abs(index - gap) == 1 && index / cols == gap / cols))

    private fun swapWithGap(index: Int) {
        // gapIndex is read before either write. Writing the gap number into index first would
        // leave two gap numbers, and indexOf would return the wrong one.
        tiles[gapIndex] = tiles[index]
        tiles[index] = tiles.size - 1
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(size, size)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // With width 900 and cols 3, x 450 gives column 1. An x equal to the width would give
            // 3, so it is clamped to 2.
            val col = (event.x * cols / width).toInt().coerceIn(0, cols - 1)
            val row = (event.y * rows / height).toInt().coerceIn(0, rows - 1)
            moveTile(row * cols + col)
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        val bmp = bitmap ?: return
        val tileW = width / cols.toFloat()
        val tileH = height / rows.toFloat()
        val srcW = bmp.width / cols
        val srcH = bmp.height / rows
        for (i in tiles.indices) {
            val tile = tiles[i]
            if (tile == tiles.size - 1) continue
            src.set(tile % cols * srcW, tile / cols * srcH, (tile % cols + 1) * srcW, (tile / cols + 1) * srcH)
            dst.set(i % cols * tileW, i / cols * tileH, (i % cols + 1) * tileW, (i / cols + 1) * tileH)
            dst.inset(1f, 1f)
            canvas.drawBitmap(bmp, src, dst, paint)
        }
    }
}

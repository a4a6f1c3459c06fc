/*
 * A RecyclerView that stops its parent from taking a touch gesture while the list can still scroll
 * in the drag's main direction. It hands the gesture back once it cannot, which lets it sit inside
 * another scrolling container.
 */
package com.mirinex.movies.view.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class FitScrollRecyclerView extends RecyclerView {
    /**
     * Touch-down position in view coordinates, kept from ACTION_DOWN for comparison on every later
     * move.
     */
    public int downX, downY;

    public FitScrollRecyclerView(@NonNull Context context) {
        super(context);
    }

    public FitScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FitScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // 按下时先禁止父控件拦截，移动时再按能否滚动决定
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                int absX = Math.abs(moveX - downX);
                // The axis with more travel from the down point decides. Example: down at
                // (100,200) and now at (40,210) gives x travel 60 against y travel 10, so
                // canScrollHorizontally(60) is asked; if the list cannot scroll that way, the
                // parent may intercept.
                if (absX > Math.abs(moveY - downY)) {
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(downX - moveX));
                } else {
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(downY - moveY));
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // On lift or cancel the parent may intercept again, ready for the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }
        }
        // The event is always passed on; the calls above only change whether the parent may
        // intercept.
        return super.dispatchTouchEvent(ev);
    }
}

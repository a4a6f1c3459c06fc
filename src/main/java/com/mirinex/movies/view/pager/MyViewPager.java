/*
 * A ViewPager that blocks its parent from intercepting when a press starts. On each move it lets
 * the parent intercept only if that step was more vertical than horizontal.
 */
package com.mirinex.movies.view.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {
    /**
     * Raw screen position of the previous event; -1 until the first press.
     */
    public int lastRawX = -1;
    public int lastRawY = -1;

    public MyViewPager(@NonNull Context context) {
        super(context);
    }

    public MyViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获取到距离点击点X
        int rawX = (int) ev.getRawX();
        // 获取到距离点击点Y
        int rawY = (int) ev.getRawY();
        // These are local and start at zero on each call, so a move compares only the step since
        // the previous event, not the whole drag.
        int distanceX = 0;
        int distanceY = 0;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: a step of 5 px across and 5 px down gives 5 >= 5, so the parent stays
                // blocked; a tie favours the pager.
                distanceX += Math.abs(rawX - lastRawX);
                distanceY += Math.abs(rawY - lastRawY);
                // 横向滑动不小于纵向时禁止父控件拦截
                getParent().requestDisallowInterceptTouchEvent(distanceX >= distanceY);
                lastRawX = rawX;
                lastRawY = rawY;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}

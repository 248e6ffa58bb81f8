/*
 * A ViewPager whose paging can be switched off, and which leaves touches over one chosen child
 * view to that child instead of taking them for a page swipe. When scrolling is disabled, both
 * onInterceptTouchEvent and onTouchEvent return false, so the pager neither steals nor consumes
 * gestures. The child is either passed in with setChild or looked up by id on the first intercept.
 * getChildRect then finds the area in the pager's coordinates that is compared with each touch.
 */
package com.app.niudaojia.widgt;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomViewPager extends ViewPager {

    /**
     * Set to true in the constructor, so paging works until setScrollEnable(false) is called.
     */
    private boolean mScrollEnable; // 是否可滚动
    private View childView;
    private int childId;
    private boolean forChannelDetail; // 是否为了处理频道详情ViewPager的滑动冲突

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScrollEnable = true;
    }

    public void setScrollEnable(boolean scrollEnable) {
        mScrollEnable = scrollEnable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (mScrollEnable) {
            // The id lookup runs only while no child is cached, so after the first hit the view is
            // reused.
            if (childView == null && childId != 0) {
                childView = findViewById(childId);
            }
            if (childView != null) {
                Rect rect = getChildRect(childView);
                // A touch inside the child's area returns false, so the pager never starts a swipe
                // there and the child keeps the gesture.
                if (rect.contains((int) ev.getX(), (int) ev.getY())) {
                    return result;
                }
            }
            result = super.onInterceptTouchEvent(ev);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mScrollEnable) { // 不能滚动则不处理事件
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    private Rect getChildRect(View child) {
        Rect rect;
        if (forChannelDetail) {
            rect = new Rect();
            child.getHitRect(rect);
        } else {
            int viewPagerLocation[] = new int[2];
            getLocationOnScreen(viewPagerLocation);
            int childLocation[] = new int[2];
            child.getLocationOnScreen(childLocation);
            childLocation[0] -= viewPagerLocation[0];
            childLocation[1] -= viewPagerLocation[1];
            int left = childLocation[0];
            int top = childLocation[1];
            int right = left + child.getWidth();
            int bottom = top + child.getHeight();
            rect = new Rect(left, top, right, bottom);
        }
        return rect;
    }

    @Override
    public boolean arrowScroll(int direction) {
        return super.arrowScroll(direction);
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }

    public void setChild(View child) {
        this.childView = child;
    }

    /**
     * 为频道详情的ViewPager类型添加的处理
     */
    public void setForChannelDetail(boolean forChannelDetail) {
        this.forChannelDetail = forChannelDetail;
    }

}

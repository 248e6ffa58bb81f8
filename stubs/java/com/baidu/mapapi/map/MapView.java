// Stand-in for Baidu map SDK's MapView (a renderer, not rebuilt): a plain ViewGroup holding its BaiduMap; draws no map, shows the info window, turns taps and drags into map events.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class MapView extends ViewGroup {

    private final BaiduMap map;
    private final int touchSlop;
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BitmapDescriptorFactory.init(context);
        map = new BaiduMap(this);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The SDK resumes drawing here; this stand-in draws nothing. */
    public void onResume() {
    }

    /** The SDK pauses drawing here; this stand-in draws nothing. */
    public void onPause() {
    }

    /** Releases the map: overlays and info window go. */
    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
    }

    /** The info window's view stands centred above its point, lifted by its yOffset. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        InfoWindow window = map.getInfoWindow();
        if (window == null) {
            return;
        }
        View child = window.view;
        Point anchor = map.getProjection().toScreenLocation(window.position);
        int left = anchor.x - child.getMeasuredWidth() / 2;
        int bottom = anchor.y + window.yOffset;
        child.layout(left, bottom - child.getMeasuredHeight(), left + child.getMeasuredWidth(), bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            break;
        case MotionEvent.ACTION_UP:
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            if (Math.hypot(dx, dy) < touchSlop) {
                map.tap(event.getX(), event.getY());
            } else {
                map.drag(dx, dy);
            }
            break;
        default:
            break;
        }
        return true;
    }
}

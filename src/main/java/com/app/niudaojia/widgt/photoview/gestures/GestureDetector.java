/*
 * Contract for a touch handler that reports gestures to an OnGestureListener and says whether
 * scaling is active.
 */
package com.app.niudaojia.widgt.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    public boolean onTouchEvent(MotionEvent ev);

    public void setOnGestureListener(OnGestureListener listener);

    public boolean isScaling();
}

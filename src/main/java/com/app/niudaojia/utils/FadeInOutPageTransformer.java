/*
 * Fades ViewPager pages: opaque when centred, transparent one page away.
 */
package com.app.niudaojia.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 引导页淡入淡出动画
 */
public class FadeInOutPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {

        // At -0.5 or 0.5, alpha is 0.5; farther pages keep their previous alpha.
        if (position >= -1 && position < 0) {
            view.setAlpha(1 + position);
        } else if (position >= 0 && position <= 1) {

            view.setAlpha(1 - position);
        }
    }
}

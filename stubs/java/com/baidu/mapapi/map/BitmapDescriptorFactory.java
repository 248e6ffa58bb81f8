// Stand-in for Baidu map SDK's BitmapDescriptorFactory: makes marker icons from drawable resources.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class BitmapDescriptorFactory {

    /** The application, kept by the first MapView (the SDK keeps the one given at its start-up). */
    private static Context context;

    static void init(Context c) {
        if (context == null) {
            context = c.getApplicationContext();
        }
    }

    /** Draws the drawable (a bitmap or any other kind) at its own size, 1 x 1 px if it has none. */
    public static BitmapDescriptor fromResource(int resId) {
        Drawable drawable = context.getDrawable(resId);
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return new BitmapDescriptor(bitmap);
    }
}

// Stand-in for xUtils 2, which no registry here serves: fills @ViewInject fields with findViewById.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

    private ViewUtils() {
    }

    /** Fields of the activity's class and its superclasses below android.app.Activity. */
    public static void inject(final Activity activity) {
        inject(activity, activity.getClass(), Activity.class, new Finder() {
            @Override
            public View findViewById(int id) {
                return activity.findViewById(id);
            }
        });
    }

    /** Fields of the handler's class and all its superclasses, looked up in view. */
    public static void inject(Object handler, final View view) {
        inject(handler, handler.getClass(), Object.class, new Finder() {
            @Override
            public View findViewById(int id) {
                return view.findViewById(id);
            }
        });
    }

    private interface Finder {
        View findViewById(int id);
    }

    private static void inject(Object handler, Class<?> cls, Class<?> stop, Finder finder) {
        for (Class<?> c = cls; c != null && c != stop; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, finder.findViewById(viewInject.value()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}

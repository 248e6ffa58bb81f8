package com.app.niudaojia.utils;

import android.util.Base64;

public class Base64Utils {

    /**
     * Decodes standard Base64 text; line breaks inside the text are ignored.
     */
    public static byte[] decode(String str) {
        // Android's decoder throws IllegalArgumentException on malformed Base64.
        return Base64.decode(str, Base64.DEFAULT);
    }
}

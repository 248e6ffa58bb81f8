package com.app.niudaojia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtils {

    /**
     * Longest side, in pixels, of a compressed picture.
     */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality, 0-100, used by compressBitmapToFile.
     */
    private static final int QUALITY = 80;

    private static PictureUtils instance;

    private PictureUtils() {
    }

    /**
     * Lazy singleton; synchronized so two threads cannot each create one.
     */
    public static synchronized PictureUtils instance() {
        if (instance == null) {
            instance = new PictureUtils();
        }
        return instance;
    }

    /**
     * Both fixed-name files live in the shared Pictures directory, so each write replaces the last
     * one.
     */
    private File getDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /**
     * 拍照临时文件的路径. The camera writes the full-size photo here.
     */
    public String getUriPath() {
        return new File(getDir(), "capture_temp.jpg").getAbsolutePath();
    }

    /**
     * Turns a file path into file URI text for Uri.parse.
     */
    public String getUriPath(String path) {
        return Uri.fromFile(new File(path)).toString();
    }

    /**
     * Decodes the picture at path scaled down to at most MAX_SIDE pixels and writes it as a JPEG.
     * Returns the new file's path, or the original path if the picture cannot be decoded.
     */
    public String compressFileToFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the size; no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles until the longest side fits: 4000 px gives 2000, then 1000, so sample size 4. An
        // unreadable file reports -1 and stays at 1.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        String result = compressBitmapToFile(bitmap);
        // Freed right after writing, since only the path is handed back.
        bitmap.recycle();
        return result;
    }

    /**
     * Writes the bitmap as a JPEG next to the capture file and returns its path.
     */
    public String compressBitmapToFile(Bitmap bitmap) {
        File file = new File(getDir(), "compress_temp.jpg");
        FileOutputStream out = null;
        try {
            // Creates the Pictures directory when it is missing.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The path is returned even when writing failed.
        return file.getAbsolutePath();
    }
}

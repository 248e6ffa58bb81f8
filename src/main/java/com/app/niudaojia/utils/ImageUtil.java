package com.app.niudaojia.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtil {

    /**
     * Writes the stream to a new temp file (on Android, under the app's cache dir) and closes
     * the stream. Returns null if writing fails.
     */
    public static File inputStreamToFile(InputStream in) {
        // Declared outside the try so the finally block can close it.
        OutputStream out = null;
        try {
            // Each call makes a new uniquely named file; nothing here deletes it.
            File file = File.createTempFile("img", ".jpg");
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Only -1 ends the loop; a read of 0 bytes just writes nothing.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                // The input stream is closed on success and on failure.
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Compresses the bitmap as JPEG at the given quality (0-100) into an in-memory stream.
     */
    public static InputStream bitmap2InputStream(Bitmap bm, int quality) {
        // The whole JPEG is held in memory twice: in this buffer and in the copy toByteArray
        // makes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }
}

/*
 * Shrinks picked photos by decoding them at a power-of-two sample size, writes them as JPEG files
 * into the app's cache folder, and deletes the files by path afterwards. getSmallBitmap first
 * reads only the bounds and then decodes once with the chosen sample.
 */
package cn.com.dalberel.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Photos picked for a consultation: shrunk, saved as JPEG for upload, deleted afterwards.
 */
public class BitmapUtils {

    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    /** Decodes the image at path, sampled down to about 480x800. */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles while both halved sides stay at or above the limits: a 4000x3000 photo takes
        // sample 2, since at 4 its height of 750 falls below 800, and it decodes at 2000x1500.
        while (options.outWidth / (sample * 2) >= MAX_WIDTH && options.outHeight / (sample * 2) >= MAX_HEIGHT) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Saves the bitmap as name.jpg in the cache folder and returns its path. */
    public static String saveImg(Bitmap bitmap, String name) throws IOException {
        File file = new File(ContextUtils.getContext().getCacheDir(), name + ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            // Closing in finally frees the file handle even when compress throws.
            out.close();
        }
        return file.getAbsolutePath();
    }

    public static void deleteImg(List<String> paths) {
        for (String path : paths) {
            // The result of delete is not checked, so a file that cannot be deleted does not stop
            // the loop.
            new File(path).delete();
        }
    }
}

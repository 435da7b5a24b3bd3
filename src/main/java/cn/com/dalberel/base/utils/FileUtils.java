/*
 * Keeps one local copy per file name of chat images and voice clips in an "image" or "voice"
 * folder under the app cache directory. Both public methods go through download, which fetches
 * only when no file of that name exists yet.
 */
package cn.com.dalberel.base.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Local copies of chat media. Blocks while downloading: call off the main thread.
 */
public class FileUtils {

    public static String getImagePath(String url, String filename) {
        return download(url, "image", filename);
    }

    public static String getVoicePath(String url, String filename) {
        return download(url, "voice", filename);
    }

    /** Downloads url once into cache/folder/filename and returns that path. */
    private static String download(String url, String folder, String filename) {
        File dir = new File(ContextUtils.getContext().getCacheDir(), folder);
        dir.mkdirs();
        File file = new File(dir, filename);
        // The check is by file name alone, so a later call with the same name returns the cached
        // copy without a request, even when the url differs.
        if (!file.exists()) {
            // Bytes go to a ".part" file and are renamed only at the end, so an interrupted
            // download never passes the exists() check as a complete file.
            File part = new File(dir, filename + ".part");
            try {
                InputStream in = new URL(url).openStream();
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                part.renameTo(file);
            } catch (IOException e) {
                // The partial file is removed so that the next call starts again from the
                // beginning.
                part.delete();
                LogUtils.log("download failed: " + url);
            }
        }
        // The path is returned whether or not a file now exists there.
        return file.getAbsolutePath();
    }
}

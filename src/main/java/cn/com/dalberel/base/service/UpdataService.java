/*
 * onStartCommand builds the address, then a new thread downloads into the cache file and starts
 * the installer through this class's FileProvider subclass. stopSelf is called with this start's
 * id whether or not that worked. The service is not sticky, so nothing restarts a download cut
 * short by process death.
 */
package cn.com.dalberel.base.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.utils.ApiConfig;
import cn.com.dalberel.base.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update file named by the stored "appUpdateUrl" (a path without a host is taken
 * from the server's base address), opens the installer on it, and stops.
 */
public class UpdataService extends Service {

    /** The authority of the provider (manifest) that hands the file to the installer. */
    static final String AUTHORITY = "cn.com.dalberel.update";

    /** That provider: its own class, apart from the gallery's FileProvider. */
    public static class Files extends FileProvider {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String url = UserInfoShareP.getSp().getString("appUpdateUrl");
        // A relative path is joined to the base with exactly one slash: "/apk/a.apk" and
        // "apk/a.apk" both become BASE + "/apk/a.apk".
        final String address = url.startsWith("http") ? url : ApiConfig.BASE + "/" + url.replaceFirst("^/", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    install(download(address));
                } catch (Exception e) {
                    LogUtils.i("update download failed: " + e);
                }
                // stopSelf(startId) stops the service only if no later start has arrived, so a
                // second request still runs.
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    /** The update file, kept as update/dalberel.apk in the cache folder. */
    public static File file(android.content.Context context) {
        return new File(new File(context.getCacheDir(), "update"), "dalberel.apk");
    }

    private File download(String address) throws Exception {
        File file = file(this);
        // The update folder may not exist in a fresh cache. Its result is ignored; a failure shows
        // up as an exception from FileOutputStream.
        file.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        // FileOutputStream truncates, so an earlier download is overwritten; both streams close
        // before disconnect.
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        return file;
    }

    private void install(File file) {
        Uri uri = FileProvider.getUriForFile(this, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed to start an activity from a service, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}

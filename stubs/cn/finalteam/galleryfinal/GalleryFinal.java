// Small replacement for the GalleryFinal library (cn.finalteam.galleryfinal), written for this project.
package cn.finalteam.galleryfinal;

import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * Picks photos from the system gallery or takes one with the camera (through PickerActivity) and
 * hands the local file paths to the callback on the main thread.
 */
public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static CoreConfig coreConfig;
    static OnHanlderResultCallback callback;
    static int requestCode;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        open(requestCode, PickerActivity.GALLERY, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        open(requestCode, PickerActivity.GALLERY, maxSize, callback);
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        open(requestCode, PickerActivity.CAMERA, 1, callback);
    }

    private static void open(int code, int source, int max, OnHanlderResultCallback cb) {
        if (coreConfig == null) {
            if (cb != null) {
                cb.onHanlderFailure(code, "GalleryFinal.init was not called");
            }
            return;
        }
        callback = cb;
        requestCode = code;
        // The library shows its own photo grid activity here; this stub starts PickerActivity,
        // which hands off to the system picker or camera instead.
        Intent intent = new Intent(coreConfig.context, PickerActivity.class)
                .putExtra(PickerActivity.EXTRA_SOURCE, source)
                .putExtra(PickerActivity.EXTRA_MAX, max)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        coreConfig.context.startActivity(intent);
    }

    /** Hands the result to the waiting callback once. */
    static void deliver(List<PhotoInfo> photos, String error) {
        OnHanlderResultCallback cb = callback;
        callback = null;
        if (cb == null) {
            return;
        }
        if (photos != null) {
            cb.onHanlderSuccess(requestCode, photos);
        } else {
            cb.onHanlderFailure(requestCode, error);
        }
    }
}

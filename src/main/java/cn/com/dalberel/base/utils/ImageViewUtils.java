/*
 * Opens GalleryFinal's gallery or camera with fixed request codes and passes the caller's callback
 * through unchanged.
 */
package cn.com.dalberel.base.utils;

import cn.finalteam.galleryfinal.GalleryFinal;

/**
 * Photo picking through GalleryFinal (set up in LJHYApplication).
 */
public class ImageViewUtils {

    /**
     * Shared by the single and the multi-pick gallery, so these two can't be told apart by request
     * code. The camera has its own code.
     */
    private static final int REQUEST_GALLERY = 1000;
    private static final int REQUEST_CAMERA = 1001;
    /** A consultation takes up to 3 photos. */
    private static final int MAX_PHOTOS = 3;

    public static void openGalleryMuti(GalleryFinal.OnHanlderResultCallback callback) {
        // Lets the user pick at most MAX_PHOTOS images.
        GalleryFinal.openGalleryMuti(REQUEST_GALLERY, MAX_PHOTOS, callback);
    }

    public static void openGallerySingle(GalleryFinal.OnHanlderResultCallback callback) {
        GalleryFinal.openGallerySingle(REQUEST_GALLERY, callback);
    }

    public static void openCamera(GalleryFinal.OnHanlderResultCallback callback) {
        GalleryFinal.openCamera(REQUEST_CAMERA, callback);
    }
}

/*
 * Hands the photos returned by GalleryFinal to the form fragment together with their request code.
 * On failure it shows the library's error text.
 */
package cn.com.dalberel.version_2.home.baseUpdateData;

import cn.com.dalberel.base.utils.ContextUtils;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * Photos taken with the camera or picked from the album (both request code 2, so each one is added)
 * go into the form's photo grid.
 */
public class GalleryCallback implements GalleryFinal.OnHanlderResultCallback {
    private final BaseUpdateDataFragment fragment;

    public GalleryCallback(BaseUpdateDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
        // The list is passed on unchanged. The fragment decides how the photos join the grid.
        fragment.handlePickedPhotos(resultList, reqeustCode);
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
        // There is no retry. The toast is all the user sees of the failure.
        ContextUtils.showToast(errorMsg);
    }
}

/*
 * Receives GalleryFinal's result for the avatar: the first photo's path goes to
 * MineFragment.uploadAvatar, and a failure shows the library's message.
 */
package cn.com.dalberel.version_2.home.fragmentMine;

import cn.com.dalberel.base.utils.ToastUtil;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

/** The photo taken or picked for the avatar goes to the upload. */
public class GalleryCallback implements GalleryFinal.OnHanlderResultCallback {
    private final MineFragment fragment;

    public GalleryCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
        // Camera and gallery results both land here; a null or empty list uploads nothing, and any
        // photos after the first are ignored.
        if (resultList != null && !resultList.isEmpty()) {
            fragment.uploadAvatar(resultList.get(0).getPhotoPath());
        }
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
        ToastUtil.showText(errorMsg);
    }
}

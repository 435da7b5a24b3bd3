/*
 * Handles a tap in the avatar dialog: it closes the dialog, then opens GalleryFinal's camera or
 * its single-photo gallery, and both report to MineFragment's shared galleryListener.
 */
package cn.com.dalberel.version_2.home.fragmentMine;

import android.view.View;

import cn.com.dalberel.R;
import cn.com.dalberel.version_2.home.dialogFragment.SexSelectListener;
import cn.com.dalberel.version_2.home.dialogFragment.TwoDialogFragment;
import cn.finalteam.galleryfinal.GalleryFinal;

/** The avatar dialog's choice: the first ("拍照") opens the camera, the second the gallery. */
public class AvatarPickListener implements SexSelectListener {
    /**
     * These request codes are handed to GalleryFinal and come back to the result callback, which
     * treats both the same way.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    private final MineFragment fragment;
    private final TwoDialogFragment dialog;

    public AvatarPickListener(MineFragment fragment, TwoDialogFragment dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSelected(View v) {
        dialog.dismiss();
        // Any view other than tv_frist falls through to the gallery, not just the second choice.
        if (v.getId() == R.id.tv_frist) {
            GalleryFinal.openCamera(REQUEST_CAMERA, fragment.galleryListener);
        } else {
            GalleryFinal.openGallerySingle(REQUEST_GALLERY, fragment.galleryListener);
        }
    }
}

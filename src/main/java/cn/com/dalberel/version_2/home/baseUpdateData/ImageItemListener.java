/*
 * Opens a camera-or-album dialog when the grid's add cell is tapped and the fragment's photo limit
 * is not yet reached. The user's choice then starts GalleryFinal with request code 2 and the
 * fragment's photo callback.
 */
package cn.com.dalberel.version_2.home.baseUpdateData;

import android.os.Bundle;
import android.view.View;

import cn.com.dalberel.R;
import cn.com.dalberel.base.listener.ItemClickListener;
import cn.com.dalberel.version_2.home.dialogFragment.SexSelectListener;
import cn.com.dalberel.version_2.home.dialogFragment.TwoDialogFragment;
import cn.finalteam.galleryfinal.GalleryFinal;

import java.io.Serializable;

/**
 * A tap on the photo grid's "add" cell (the "last" placeholder) offers camera or album, while
 * fewer than four photos are chosen.
 */
public class ImageItemListener implements ItemClickListener {
    private final BaseUpdateDataFragment fragment;

    public ImageItemListener(BaseUpdateDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // Taps on photo cells, and taps on the add cell once the limit is reached, do nothing.
        if (!"last".equals(fragment.imagePaths.get(position)) || fragment.isImageLimitReached()) {
            return;
        }
        final TwoDialogFragment dialog = new TwoDialogFragment();
        Bundle bundle = new Bundle();
        // pickOptions supplies the dialog's two labels. The cast requires that list to be
        // Serializable.
        bundle.putSerializable("lists", (Serializable) fragment.pickOptions);
        dialog.setArguments(bundle);
        dialog.setListener(new SexSelectListener() {
            @Override
            public void onSelected(View v) {
                // Dismissed before the picker opens, so the dialog does not stay behind it.
                dialog.dismiss();
                // The first choice opens the camera. Any other choice opens the album in
                // single-pick mode.
                if (v.getId() == R.id.tv_frist) {
                    GalleryFinal.openCamera(2, fragment.photoCallback);
                } else {
                    GalleryFinal.openGallerySingle(2, fragment.photoCallback);
                }
            }
        });
        dialog.show(fragment.getFragmentManager(), "");
    }
}

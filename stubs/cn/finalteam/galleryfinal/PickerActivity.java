// Small replacement for the GalleryFinal library (cn.finalteam.galleryfinal), written for this project.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Invisible activity: starts the system image picker or the camera, copies the chosen images to
 * files in the cache and delivers their paths through GalleryFinal.
 */
public class PickerActivity extends Activity {
    static final String EXTRA_SOURCE = "source", EXTRA_MAX = "max";
    static final int GALLERY = 0, CAMERA = 1;
    private static final String STATE_PHOTO = "photo";
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_PHOTO);
            photoFile = path == null ? null : new File(path);
            return;
        }
        Intent intent;
        try {
            if (getIntent().getIntExtra(EXTRA_SOURCE, GALLERY) == CAMERA) {
                photoFile = newFile();
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".galleryfinal", photoFile);
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Unlike GalleryFinal, which lists the device's photos in its own in-app grid,
                // this stub hands picking to the system content picker, so the screen and choices
                // come from whichever app answers the intent.
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                        .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX, 1) > 1);
            }
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            finishWith(null, e.toString());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString(STATE_PHOTO, photoFile.getPath());
        }
    }

    @Override
    protected void onActivityResult(int request, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            finishWith(null, "cancelled");
            return;
        }
        List<PhotoInfo> photos = new ArrayList<>();
        try {
            if (photoFile != null) {
                if (photoFile.length() == 0) {
                    finishWith(null, "no photo taken");
                    return;
                }
                photos.add(info(photoFile));
            } else {
                List<Uri> uris = new ArrayList<>();
                ClipData clip = data == null ? null : data.getClipData();
                if (clip != null) {
                    for (int k = 0; k < clip.getItemCount(); k++) {
                        uris.add(clip.getItemAt(k).getUri());
                    }
                } else if (data != null && data.getData() != null) {
                    uris.add(data.getData());
                }
                int max = getIntent().getIntExtra(EXTRA_MAX, 1);
                // The system picker sets no upper count, so images beyond max are silently dropped
                // here; GalleryFinal's own grid stops the user at the limit instead.
                for (int k = 0; k < uris.size() && k < max; k++) {
                    photos.add(info(copy(uris.get(k))));
                }
            }
        } catch (Exception e) {
            finishWith(null, e.toString());
            return;
        }
        if (photos.isEmpty()) {
            finishWith(null, "no photo picked");
        } else {
            finishWith(photos, null);
        }
    }

    private void finishWith(List<PhotoInfo> photos, String error) {
        finish();
        GalleryFinal.deliver(photos, error);
    }

    private File newFile() {
        File dir = new File(getCacheDir(), "galleryfinal");
        dir.mkdirs();
        return new File(dir, System.nanoTime() + ".jpg");
    }

    private File copy(Uri uri) throws Exception {
        File file = newFile();
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private static PhotoInfo info(File file) {
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(file.getAbsolutePath());
        return info;
    }
}

// Small replacement for the GalleryFinal library (cn.finalteam.galleryfinal), written for this project.
package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

/** One picked or taken photo: the path of a local file. */
public class PhotoInfo implements Serializable {
    /**
     * Only the path here; the library's PhotoInfo also carries a photo id, width and height.
     */
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}

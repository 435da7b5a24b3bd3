// Small replacement for the GalleryFinal library (cn.finalteam.galleryfinal), written for this project.
package cn.finalteam.galleryfinal;

/** The result callback under its obfuscated name. */
public interface h extends GalleryFinal.OnHanlderResultCallback {
}

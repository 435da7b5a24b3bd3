// Small replacement for the GalleryFinal library (cn.finalteam.galleryfinal), written for this project.
package cn.finalteam.galleryfinal;

import android.content.Context;

/** Set once through GalleryFinal.init: the context the picker is started from. */
public class CoreConfig {
    final Context context;

    /**
     * The library builds CoreConfig through CoreConfig.Builder with an image loader and theme;
     * this stub keeps only the context.
     */
    public CoreConfig(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}

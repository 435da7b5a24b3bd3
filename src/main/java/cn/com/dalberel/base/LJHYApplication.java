/*
 * Stores the application context in a static field during onCreate and initialises the image
 * loader, the gallery picker and JPush before any screen runs. A caller of getContext that runs
 * before Application.onCreate receives null.
 */
package cn.com.dalberel.base;

import android.app.Application;
import android.content.Context;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * The application: holds the application context and starts the services the rest of the code
 * expects to be ready.
 */
public class LJHYApplication extends Application {

    private static Context context;

    /** Set by a caller (e.g. a test) to make the splash skip the version check. */
    public static boolean skipVersionCheck;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // NORM_PRIORITY - 2 is 3, below normal, so image work yields to the UI; LIFO loads the
        // most recently requested images first, only one cached size per image is kept in memory,
        // and disk files are named by the MD5 of the URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Must run before any ImageLoader.getInstance() use, such as the pause-on-scroll listeners
        // of the base screens.
        ImageLoader.getInstance().init(config);
        GalleryFinal.init(new CoreConfig(context));
        JPushInterface.init(context);
    }
}

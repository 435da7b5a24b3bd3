/*
 * Every reset goes through one helper that writes a static field by name. The fields are reset in
 * a fixed list on each setup, and a field that has been renamed or removed stops the run with an
 * exception.
 */
package cn.com.dalberel.base;

import cn.com.dalberel.base.BaseSharePUtils.UserInfoShareP;
import cn.com.dalberel.base.datadb.dao.DatabaseHelper;
import cn.com.dalberel.base.utils.CloudLoginUtil;

import android.support.v4.content.FileProvider;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Robolectric keeps the app's classes loaded from one test to the next but gives each test a new
 * application with empty preferences, database and clock. Before each test's application is made,
 * this forgets what the app keeps in statics from the application before: the user preferences
 * (and so a log-in), the database, the time of the last click, and the folders that FileProvider
 * (support library) keeps from the first application it served. Registered in
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
public class FreshAppState implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        clear(UserInfoShareP.class, "userInfoShareP", null);
        clear(UserInfoShareP.class, "mLJHYSharePreferences", null);
        clear(DatabaseHelper.class, "session", null);
        clear(CloudLoginUtil.class, "lastClick", 0L);
        // An empty map is used rather than null because FileProvider keeps using this cache and
        // fills it again for the new application.
        clear(FileProvider.class, "sCache", new HashMap<>());
    }

    /**
     * getDeclaredField sees only fields declared by owner itself, so each name must be on the
     * exact class given. setAccessible allows private fields to be written, and the null target
     * means the field must be static.
     */
    private static void clear(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            // A missing field gives NoSuchFieldException, which is rethrown unchecked so the
            // failure shows at setup.
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Builds the app-wide objects as the process starts: the instance behind the static getters, the
 * settings wrapper, the shared icon database helper, and an IconLoaderTask that gets this context
 * and is then started.
 */
package com.lornetro.pushon;

import android.app.Application;
import android.content.Context;

import com.lornetro.pushon.icons.core.IconDatabaseHelper;
import com.lornetro.pushon.icons.core.IconLoaderTask;
import com.lornetro.pushon.icons.core.IconRegistry;
import com.lornetro.pushon.util.AppSettings;

/*ThemeApp is the Application: it keeps the app-wide objects and loads the icon categories*/
public class ThemeApp extends Application {

    /**
     * The helper that IconSearchQuery runs its queries on.
     */
    public static IconDatabaseHelper iconDatabaseHelper;
    private static ThemeApp instance;
    private AppSettings prefs;

    public static ThemeApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        // Throws NullPointerException if called before onCreate has set instance.
        return instance.getApplicationContext();
    }

    public AppSettings getPrefs() {
        return prefs;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefs = new AppSettings(this);
        iconDatabaseHelper = IconDatabaseHelper.getInstance(this);
        IconRegistry.loaderTask = new IconLoaderTask();
        // The context has to be in place before execute, so the task has it when it runs.
        IconRegistry.loaderTask.context = this;
        IconRegistry.loaderTask.execute();
    }
}

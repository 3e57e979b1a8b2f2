/*
 * Stand-in for the base library com.leo.base (outside code, not served): its Application base,
 * with the members the app calls. Written from the app's callers.
 */
package com.leo.base.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class LApplication extends Application {

    private static LApplication instance;

    private final List<Activity> activities = new ArrayList<>();
    private boolean destroyActivitys;
    private boolean openDebugMode;
    private int defaultImage;
    private String appName;
    private String appServiceUrl;

    public static LApplication getLAppInstance() {
        return instance;
    }

    public static LApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public Context getLAppContext() {
        return getApplicationContext();
    }

    public void setLApplication(LApplication application) {
        instance = application;
    }

    public void setOpenDebugMode(boolean openDebugMode) {
        this.openDebugMode = openDebugMode;
    }

    public void setDefaultImage(int resId) {
        this.defaultImage = resId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppServiceUrl(String appServiceUrl) {
        this.appServiceUrl = appServiceUrl;
    }

    public String getAppServiceUrl() {
        return appServiceUrl;
    }

    /** Activities added here are finished by exitApp() when setDestroyActivitys(true) was given. */
    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void setDestroyActivitys(boolean destroyActivitys) {
        this.destroyActivitys = destroyActivitys;
    }

    public void exitApp() {
        if (destroyActivitys) {
            for (Activity activity : new ArrayList<>(activities)) {
                activity.finish();
            }
            activities.clear();
        }
    }

    /** The shared image loader, set up on first use with the default image for loading and failures. */
    public ImageLoader getImageLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(defaultImage)
                    .showImageForEmptyUri(defaultImage)
                    .showImageOnFail(defaultImage)
                    .cacheInMemory(true)
                    .build();
            loader.init(new ImageLoaderConfiguration.Builder(getApplicationContext())
                    .defaultDisplayImageOptions(options)
                    .build());
        }
        return loader;
    }
}

/*
 * Singleton string store over the private "app_config" preferences; get and set read and write
 * single keys, such as the chosen printer address.
 */
package com.mellator.sell_android_app.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置（打印机设置等），保存在 SharedPreferences 中，重启后仍在。
 */
public class AppConfig {
    private static final String PREFS_NAME = "app_config";
    private static AppConfig appConfig;
    private final Context appContext;
    private final SharedPreferences preferences;

    private AppConfig(Context context) {
        // Keeping the application context instead of the caller's avoids holding an Activity in
        // the static instance.
        appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    // 每个 Application 一个实例
    public static synchronized AppConfig getInstance(Context context) {
        // A different application context replaces the cached instance; otherwise every caller
        // shares the same one.
        if (appConfig == null || appConfig.appContext != context.getApplicationContext()) {
            appConfig = new AppConfig(context);
        }
        return appConfig;
    }

    /**
     * 从未保存过的 key 返回 null
     */
    public String get(String key) {
        return preferences.getString(key, null);
    }

    /**
     * 立即写入
     */
    public void set(String key, String value) {
        // commit writes synchronously on the calling thread.
        preferences.edit().putString(key, value).commit();
    }
}

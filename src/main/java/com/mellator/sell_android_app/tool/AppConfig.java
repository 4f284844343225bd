package com.mellator.sell_android_app.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置（打印机设置等），保存在 SharedPreferences 中，重启后仍在。
 */
public class AppConfig {
    private static final String PREFS_NAME = "app_config";
    private static AppConfig appConfig;
    private final SharedPreferences preferences;

    private AppConfig(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized AppConfig getInstance(Context context) {
        if (appConfig == null) {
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
        preferences.edit().putString(key, value).commit();
    }
}

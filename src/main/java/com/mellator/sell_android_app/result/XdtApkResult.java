/*
 * Keeps the XDT link reply as a JSON string and, on each getResults call, parses it with a new
 * Gson into XdtApk, whose content holds the Android and iOS download URLs.
 */
package com.mellator.sell_android_app.result;

import com.google.gson.Gson;

/**
 * Description: XDT APK 下载链接
 */

public class XdtApkResult extends BaseResult {
    private String results;

    public XdtApk getResults() {
        Gson gson = new Gson();
        return gson.fromJson(results,XdtApk.class);
    }

    public class XdtApk {
        private Xdt content;

        public Xdt getContent() {
            return content;
        }

        public class Xdt{
            private String androidDownloadUrl;
            private String iosDownloadUrl;

            public String getAndroidDownloadUrl() {
                return androidDownloadUrl;
            }
        }
    }
}

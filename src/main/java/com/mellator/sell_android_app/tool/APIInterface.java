/*
 * Declares three Retrofit GET calls that each take their full address through @Url, plus string
 * constants built from CustomApp.app.baceUrl to pass in as that address.
 */
package com.mellator.sell_android_app.tool;

import com.mellator.sell_android_app.CustomApp;
import com.mellator.sell_android_app.result.VersionUpdateResult;
import com.mellator.sell_android_app.result.XdtApkResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Description: Retrofit 接口
 */

public interface APIInterface {

    /**
     * Interface fields are set once, when the interface is first initialized. baceUrl must hold
     * its value before then, and later changes to it are not picked up.
     */
    String VERSION_ACCESS_URL = CustomApp.app.baceUrl + "rest/CHENGFENG_GET_VERSION?termType=sell_android";
    String VERSION_HN_URL = CustomApp.app.baceUrl + "rest/CHENGFENG_GET_VERSION?termType=haiNan_sell_android";
    String CHENGFENG_GET_XDT_LINK = CustomApp.app.baceUrl + "rest/CHENGFENG_GET_XDT_LINK";
    /**
     * 获取档位信息
     */
    @GET
    Call<XdtApkResult> getGearParams(@Url String url);

    /**
     * 更新
     */
    @GET
    Call<VersionUpdateResult> getVersion(@Url String url);

    /**
     * 获得XDT APK下载链接
     */
    @GET
    Call<XdtApkResult> getXdtApk(@Url String url);

}

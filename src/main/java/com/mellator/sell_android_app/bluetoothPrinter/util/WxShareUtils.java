/*
 * Sends WeChat share requests through the Tencent OpenSDK, either a web page link or a mini
 * program card, always to a chat session. Each method creates an IWXAPI for the given app id,
 * returns after a toast when WeChat is not installed, wraps a media object in a WXMediaMessage
 * with title and description, and sends it as a SendMessageToWX.Req. The two methods handle the
 * thumbnail differently: shareWeb hands the bitmap to setThumbImage unchanged, while
 * shareMiniProgram scales it and encodes it as JPEG into thumbData itself.
 */
package com.mellator.sell_android_app.bluetoothPrinter.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.mellator.sell_android_app.CustomApp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WxShareUtils {

    /**
     * 网页分享
     */
    public static void shareWeb(Context ctx, String appId, String url, String title, String description, Bitmap bmp){
        IWXAPI api = WXAPIFactory.createWXAPI(ctx, appId);
        if(!api.isWXAppInstalled()){
            // The toast uses the application context held by CustomApp.app rather than ctx, so
            // CustomApp.app must be set before either method runs.
            ToastUtil.showToast(CustomApp.app.getApplicationContext(),"您还没有安装微信");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(bmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // This is a fixed tag, so every web share request carries the same transaction string.
        req.transaction = "webpage";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 小程序分享
     * @param ctx
     * @param appId
     * @param orgId
     * @param webPageUrl 不支持用于分享的小程序页面使用 H5 网页跳转，请填写空串。
     * @param path
     * @param title
     * @param description
     * @param bmp
     */
    public static void shareMiniProgram(Context ctx, String appId, String orgId, String webPageUrl, String path,
                                        String title, String description, Bitmap bmp){
        IWXAPI api = WXAPIFactory.createWXAPI(ctx, appId);
        if(!api.isWXAppInstalled()){
            ToastUtil.showToast(CustomApp.app.getApplicationContext(),"您还没有安装微信");
            return;
        }

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = webPageUrl;
        //正式版
        miniProgramObj.miniprogramType = 0;
        //原始ID
        miniProgramObj.userName = orgId;
        miniProgramObj.path = path;

        //小程序消息对象
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        //小程序标题
        msg.title = title;
        //小程序描述
        msg.description = description;

        if(bmp == null){
            msg.thumbData = null;
        }else{
            // Scales to exactly 200x200 with filtering whatever the source aspect ratio, so a
            // 400x200 image is squashed to half its width.
            Bitmap newBitmap = Bitmap.createScaledBitmap(bmp, 200, 200, true);
            //设置缩略图
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            msg.thumbData = outputStream.toByteArray();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Unlike shareWeb, mini program requests go out with an empty transaction string.
        req.transaction = "";
        req.message = msg;
        //目前支持会话
        req.scene = SendMessageToWX.Req.WXSceneSession;
        //发送请求
        api.sendReq(req);
    }

}

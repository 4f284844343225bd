/*
 * Receives results that the WeChat SDK passes back to the app. onCreate builds the API object and
 * hands it the launching intent, and onNewIntent does the same for intents delivered to an
 * existing instance, with this activity as the event handler. onResp closes the screen after any
 * send-message response and logs the error code when it is not ERR_OK.
 */
package com.mellator.sell_android_app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.mellator.sell_android_app.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    /**
     * Created in onCreate; onNewIntent uses it, so it must be set before a later intent arrives.
     */
    private IWXAPI wxapi;

    @Override
    protected void onNewIntent(Intent intent) { // 从微信返回时会回调
        super.onNewIntent(intent);
        setIntent(intent);  // must store the new intent unless getIntent() will return the old one
        wxapi.handleIntent(intent, this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);

        wxapi = WXAPIFactory.createWXAPI(this, "你的appId");
        wxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) { // 请求回调

    }

    @Override
    public void onResp(BaseResp baseResp) { // 响应结果回调
        // Responses of other types leave the activity open whatever their error code.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                finish();
            }
        } else {
            if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) { // 发送失败
                Log.i("WXEntryActivity", ">>>errCode = " + baseResp.errCode);
                finish();
            }
        }
    }
}

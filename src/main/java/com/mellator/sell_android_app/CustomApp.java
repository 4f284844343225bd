/*
 * Application subclass that sets up process-wide shared objects when the app starts. onCreate
 * publishes the instance in the static app field and builds the helpers that hang off it:
 * preferences, tool, Gson, utility helper, telephony service and a Retrofit API client. Public
 * bean fields hold state that other code assigns and reads through CustomApp.app. It also offers a
 * custom-layout toast and two helpers that put an activity's layout under a transparent or
 * translucent status bar.
 */
package com.mellator.sell_android_app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.SelraNo.LibSharedPreferences.Preferences;
import com.SelraNo.Tool;
import com.mellator.sell_android_app.bluetoothPrinter.base.AppInfo;
import com.mellator.sell_android_app.result.DxRepayBean;
import com.mellator.sell_android_app.result.GearParamsSet;
import com.mellator.sell_android_app.result.GoodsInDepot;
import com.mellator.sell_android_app.result.GoodsStockBean;
import com.mellator.sell_android_app.result.OrderDoc;
import com.mellator.sell_android_app.result.OrderDocGX;
import com.mellator.sell_android_app.result.RepayBean;
import com.mellator.sell_android_app.result.StaffBillBean;
import com.mellator.sell_android_app.result.ToPayOrderBean;
import com.mellator.sell_android_app.tool.APIInterface;
import com.mellator.sell_android_app.tool.UtilsTool;
import com.google.gson.Gson;

import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Anything that reads CustomApp.app before onCreate has run gets null.
 */
public class CustomApp extends Application
{


    public static final String PR_WEL_IMG_ID = "WEL_IMG_ID";
	public static CustomApp app;
	public static String version = "XDY";

	/**
	 * Retrofit rejects a base URL without a trailing slash, so the final '/' must stay.
	 */
	public String baceUrl = "https://backend.example/";
	/**
	 * Built once at field initialisation, so changing baceUrl later leaves this value as it was.
	 */
	public String homeLoadUrl = baceUrl+"wechat";

	public Preferences pr;
	public Tool tool;
	public Gson gson;
	public UtilsTool utilsTool;
	public TelephonyManager telephonyManager;
	/**
	 * Created in onCreate from the baceUrl value at that moment.
	 */
	public APIInterface serviceAccess;
    /**
     * Nothing in this class assigns these fields; they stay null until other code sets them.
     */
    public StaffBillBean staffBillBean;
    public OrderDoc orderDoc;
    public OrderDocGX orderDocGX;
    public RepayBean repayInfo;
    public DxRepayBean dxRepayInfo;
    /**
     * Keyed by String and empty of entries, indeed null, until some other code assigns a map.
     */
    public HashMap<String, GearParamsSet.GearParamBean> gearParams;
    public GoodsStockBean goodsStock;

	/**
	 * Ends with a slash so a file name can be appended directly.
	 */
	public String saveFilePath;

	public ToPayOrderBean toPayOrderBean;
	public GoodsInDepot goodsInDepot;

    public final static int SHOW_TOAST_TIMES = 1000;

    /**欢迎图片显示时长*/
    public int welImgShowTime = 3;

    public final boolean IS_TEST = false;

    /**推荐数目*/
    public int recommendNum = 0;

    String pdfName="toprintPdf.pdf";

    public boolean isFist = true;

	public String wxAppID = "YOUR_WX_APP_ID";
    public String miniProgramID = "YOUR_MINI_PROGRAM_ID";

    /**测试用的 JSON 数据*/
    String str;

	@Override
	public void onCreate()
	{
		super.onCreate();

		// app is assigned before the helpers below because they are built with app, which would
		// still be null if this order changed.
		AppInfo.init(getApplicationContext());
		app = this;
		pr = new Preferences(app);
		tool = new Tool(app);
		gson = new Gson();
		utilsTool = new UtilsTool(app);
		telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The path sits under the external storage root; this line only forms the string and
		// creates no directory.
		saveFilePath = Environment.getExternalStorageDirectory().getPath() + "/mobo/file_cache/";
		// Gson converter: request and response bodies for APIInterface are mapped with a fresh
		// Gson from the factory, not the gson field.
		serviceAccess = new Retrofit.Builder().baseUrl(baceUrl)
				.addConverterFactory(GsonConverterFactory.create())
				.build().create(APIInterface.class);

        // Sample JSON held in str; the next assignment replaces it, so only the second one remains
        // after onCreate.
        str = "{\n" +
                "    \"alipayBalanceAmount\": 50, \n" +
                "    \"amountInfo\": {\n" +
                "        \"boxInAccount\": 1000, \n" +
                "        \"reductionAmount\": 60, \n" +
                "        \"boxOffAccount\": 200, \n" +
                "        \"goodAmount\": 8073  \n" +
                "    },\n" +
                "    \"cardBalanceAmount\": 300, \n" +
                "    \"cashBalanceAmount\": 5589,\n" +
                "    \"creditRepaymentAmount\": 400, \n" +
                "    \"endTime\": \"2021-03-05 10:51:27\", \n" +
                "    \"feeInfoList\": [ \n" +
                "                        {\n" +
                "\t\t\t\t\"amount\":12.0,    \n" +
                "\t\t\t\t\"gatherTypeName\":\"运费\" \n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"amount\":10.0,\n" +
                "\t\t\t\t\"gatherTypeName\":\"开单费\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"amount\":10.0,\n" +
                "\t\t\t\t\"gatherTypeName\":\"三轮车\"\n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"amount\":2.0,\n" +
                "\t\t\t\t\"gatherTypeName\":\"包装费\" \n" +
                "\t\t\t},\n" +
                "\t\t\t{\n" +
                "\t\t\t\t\"amount\":2.0,\n" +
                "\t\t\t\t\"gatherTypeName\":\"过磅费\"\n" +
                "\t\t\t}\n" +
                "\t\t],\n" +
                "    \"gearName\": \"购销测试\", \n" +
                "    \"operName\": \"董某某\",  \n" +
                "    \"otherExpenditureAmount\": 100.3, \n" +
                "    \"otherReceiptsAmount\": 5,  \n" +
                "    \"startTime\": \"2020-11-15 17:08:50\",\n" +
                "    \"totalBalanceAmount\": 7951,\n" +
                "    \"totalCreditAmount\": 0, \n" +
                "    \"totalSalesAmount\": 791,  \n" +
                "    \"totalknotAmount\": 7951, \n" +
                "    \"weChatBalanceAmount\": 2362 \n" +
                "}";

        str = "{\n" +
                "    \"cusName\": \"董某某\", \n" +
                "    \"gearName\": \"购销测试\", \n" +
                "    \"totalStayStillAmount\": 1088,  \n" +
                "    \"orderInfoList\": [  \n" +
                "        {\n" +
                "            \"goodsInfoList\": [\n" +
                "                {\n" +
                "                    \"goodAmount\": 1000, \n" +
                "                    \"goodName\": \"包菜\",  \n" +
                "                    \"goodNum\": 10,  \n" +
                "                    \"packCoefAmount\": 0,  \n" +
                "                    \"poundCoefAmount\": 0, \n" +
                "                    \"price\": 10, \n" +
                "                    \"sellUnit\": \"unit_pie\", \n" +
                "                    \"specs\": \"\",  \n" +
                "                    \"weight\": 100,  \n" +
                "                    \"weightUnit\": \"unit_kg\"  \n" +
                "                },\n" +
                "                {\n" +
                "                    \"goodAmount\": 1000, \n" +
                "                    \"goodName\": \"包菜\",  \n" +
                "                    \"goodNum\": 10,  \n" +
                "                    \"packCoefAmount\": 0,  \n" +
                "                    \"poundCoefAmount\": 0, \n" +
                "                    \"price\": 10, \n" +
                "                    \"sellUnit\": \"unit_pie\", \n" +
                "                    \"specs\": \"\",  \n" +
                "                    \"weight\": 100,  \n" +
                "                    \"weightUnit\": \"unit_kg\"  \n" +
                "                },\n" +
                "                {\n" +
                "                    \"goodAmount\": 1000, \n" +
                "                    \"goodName\": \"包菜\",  \n" +
                "                    \"goodNum\": 10,  \n" +
                "                    \"packCoefAmount\": 0,  \n" +
                "                    \"poundCoefAmount\": 0, \n" +
                "                    \"price\": 10, \n" +
                "                    \"sellUnit\": \"unit_pie\", \n" +
                "                    \"specs\": \"\",  \n" +
                "                    \"weight\": 100,  \n" +
                "                    \"weightUnit\": \"unit_kg\"  \n" +
                "                }\n" +
                "            ],\n" +
                "            \"feeInfoList\": [   \n" +
                "                {\n" +
                "                    \"amount\": 10,\n" +
                "                    \"gatherTypeName\": \"包装费\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"amount\": 10,\n" +
                "                    \"gatherTypeName\": \"管理费\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"amount\": 50,\n" +
                "                    \"gatherTypeName\": \"运费\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"amount\": 10,\n" +
                "                    \"gatherTypeName\": \"垃圾费\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"amount\": 20,\n" +
                "                    \"gatherTypeName\": \"三轮车\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"oid\": \"1398419a3a434fe7a5df92380b7d12d7\",\n" +
                "            \"seqNo\": \"382954599713079296\",\n" +
                "            \"placeOrderTime\": \"2021-03-05 11:17:29\", \n" +
                "            \"salesAmount\": 1088,   \n" +
                "            \"stayStillAmount\": 1088  \n" +
                "        },\n" +
                "        {\n" +
                "            \"goodsInfoList\": [\n" +
                "                {\n" +
                "                    \"goodAmount\": 1000, \n" +
                "                    \"goodName\": \"包菜\",  \n" +
                "                    \"goodNum\": 10,  \n" +
                "                    \"packCoefAmount\": 0,  \n" +
                "                    \"poundCoefAmount\": 0, \n" +
                "                    \"price\": 10, \n" +
                "                    \"sellUnit\": \"unit_pie\", \n" +
                "                    \"specs\": \"\",  \n" +
                "                    \"weight\": 100,  \n" +
                "                    \"weightUnit\": \"unit_kg\"  \n" +
                "                }\n" +
                "            ],\n" +
                "            \"feeInfoList\": [   \n" +
                "                {\n" +
                "                    \"amount\": 10,\n" +
                "                    \"gatherTypeName\": \"包装费\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"amount\": 10,\n" +
                "                    \"gatherTypeName\": \"管理费\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"amount\": 50,\n" +
                "                    \"gatherTypeName\": \"运费\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"amount\": 10,\n" +
                "                    \"gatherTypeName\": \"垃圾费\"\n" +
                "                },\n" +
                "                {\n" +
                "                    \"amount\": 20,\n" +
                "                    \"gatherTypeName\": \"三轮车\"\n" +
                "                }\n" +
                "            ],\n" +
                "            \"oid\": \"1398419a3a434fe7a5df92380b7d12d7\",\n" +
                "            \"seqNo\": \"382954599713079296\",\n" +
                "            \"placeOrderTime\": \"2021-03-05 11:17:29\", \n" +
                "            \"salesAmount\": 1088,   \n" +
                "            \"stayStillAmount\": 1088  \n" +
                "        }\n" +
                "    ],\n" +
                "    \"totalSalesAmount\": 1088   \n" +
                "}";
	}

    /**
     * Shows a toast with the custom_toast_layout view, with mContent set on its toast_tv text
     * view. The duration is given straight to Toast.setDuration.
     */
    public void customToast(int gravity, int duration, String mContent) {
        Toast toast = new Toast(this);
        // Horizontal offset 0 and vertical offset 60 pixels from the given gravity edge.
        toast.setGravity(gravity, 0, 60);
        // Inflated through app with no parent, so this works only once onCreate has set app.
        View v = View.inflate(app, R.layout.custom_toast_layout, null);
        TextView toastText = v.findViewById(R.id.toast_tv);
        toastText.setText(mContent);
        toast.setView(v);
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * 全屏显示
     * @param activity a
     */
    public void fullScreen(Activity activity) {
        // Below KitKat this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //5.0以上
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                // Lets content lay out under the status bar while keeping the layout insets stable
                // as bars show or hide.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                // Without this flag the window does not draw the status bar background, and
                // setStatusBarColor would have no visible effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                //4.4到5.0
                Window window = activity.getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                // ORs the translucent-status flag into the existing flags, so flags already set on
                // the window are kept.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | localLayoutParams.flags);
                window.setAttributes(localLayoutParams);
            }
        }
    }

    /**
     * 沉浸式状态栏
     * @param activity a
     */
    public void setStatusBar(Activity activity) {
        // Same status bar treatment as fullScreen, minus the draw-backgrounds flag, then a second
        // step on API 23 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            //设置状态栏为透明色
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            WindowManager.LayoutParams  attributes = activity.getWindow().getAttributes();
            attributes.flags = (WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_STATUS | attributes.flags);
            activity.getWindow().setAttributes(attributes);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // setSystemUiVisibility replaces the whole value, so on API 23+ LAYOUT_STABLE from
            // above is dropped. The light-status-bar flag asks for dark status bar icons.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}

/*
 * Hosts the app's web front end in one WebView and links it to native features. The page calls the
 * XDYApp object for login storage, screen orientation, version checks, scanning, speech, sharing,
 * contacts and printing. Native code answers by running page functions such as showContent,
 * scanCodeValue and cprintOrder. Photo uploads go from the chrome client's file chooser through a
 * picker dialog, permission requests and onActivityResult, then back to the stored upload
 * callback. Printing follows AppInfo.prtType: a CLodop script run in the page for WIFI_PRINTER and
 * WAN_PRINTER, otherwise BtService actions, with isPrinter marking a job in progress.
 */
package com.mellator.sell_android_app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.print.PrintAttributes;
import android.print.PrintJob;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellator.sell_android_app.FaDaDa.WBH5FaceVerifySDK;
import com.mellator.sell_android_app.bluetoothPrinter.BluetoothController;
import com.mellator.sell_android_app.bluetoothPrinter.BtService;
import com.mellator.sell_android_app.bluetoothPrinter.SearchBluetoothActivity;
import com.mellator.sell_android_app.bluetoothPrinter.base.AppInfo;
import com.mellator.sell_android_app.bluetoothPrinter.bt.BluetoothActivity;
import com.mellator.sell_android_app.bluetoothPrinter.bt.BtUtil;
import com.mellator.sell_android_app.bluetoothPrinter.print.PrintMsgEvent;
import com.mellator.sell_android_app.bluetoothPrinter.util.ToastUtil;
import com.mellator.sell_android_app.bluetoothPrinter.util.WxShareUtils;
import com.mellator.sell_android_app.result.ContentBeen;
import com.mellator.sell_android_app.result.DxRepayBean;
import com.mellator.sell_android_app.result.GearParamsSet;
import com.mellator.sell_android_app.result.GoodsInDepot;
import com.mellator.sell_android_app.result.GoodsStockBean;
import com.mellator.sell_android_app.result.OrderDoc;
import com.mellator.sell_android_app.result.OrderDocGX;
import com.mellator.sell_android_app.result.RepayBean;
import com.mellator.sell_android_app.result.StaffBillBean;
import com.mellator.sell_android_app.result.ToPayOrderBean;
import com.mellator.sell_android_app.result.VersionUpdateResult;
import com.mellator.sell_android_app.result.XdtApkResult;
import com.mellator.sell_android_app.tool.APIInterface;
import com.mellator.sell_android_app.tool.AppConfig;
import com.mellator.sell_android_app.tool.DownloadUtil;
import com.mellator.sell_android_app.tool.UtilsTool;
import com.mellator.sell_android_app.tool.VoiceUtils;
import com.mellator.sell_android_app.wifiPrinter.PdfPrintAdapter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Extends BluetoothActivity, whose btStatusChanged hook is overridden below to re-initialize the
 * Bluetooth controller.
 */
public class MainActivity extends BluetoothActivity {

	private WebView vLoadWebWv;
	private ProgressBar vLoadingProgressPb;//滚动条
	private ImageView vWaitingLoadIv;
	private LinearLayout vErrorLl;
	private TextView vRefreshTv;
	/**
	 * Callback for the older three-argument openFileChooser path; setInputFile delivers one value
	 * to it and then clears it.
	 */
	private ValueCallback<Uri> uploadMessage;//上传照相返回的消息
	/**
	 * Callback from onShowFileChooser; setInputFile gives it a one-element array or null and then
	 * clears it.
	 */
	private ValueCallback<Uri[]> uploadMessageAboveL;
	/**
	 * The cancel button of the download dialog sets this, and UpgradeDownloadTask checks it once
	 * per chunk read; showDownLoadDialog resets it to false for each new download.
	 */
	private boolean isStopDownload = false;//是否下载中取消
	/**
	 * Version chosen in updateDialogShow; dowloadApk and the ACTIONTYPE_DOWNLOAD permission branch
	 * read it, so it must be set before either runs.
	 */
	private VersionUpdateResult.Versioninfo versioninfo;
	private long startTime = 0;
	/**
	 * Static, so the three-second double-press window in goBack is measured across instances of
	 * this activity within one process.
	 */
	private static long lastClickTime;//点击返回键记录点击的时间
	/**
	 * Set by onReceivedError or by a page title containing a listed address; the next
	 * onPageFinished reads it, resets it and shows the error layout.
	 */
	private boolean isReceivedError = false;
	private DefaultDialog progressDialog;
	/**
	 * Uri handed to the camera as EXTRA_OUTPUT; onActivityResult returns this same Uri to the
	 * page, because the camera writes the image to it instead of returning it in data.
	 */
	private Uri imageUrl;
	/**
	 * Path of the last photo that reached the page; the next camera choice in uploadPicture
	 * deletes that file first.
	 */
	private String mLastPhothPath;
	/**
	 * Set only by takePhoto; onActivityResult returns the photo to the page only when this is
	 * non-empty.
	 */
	private String mCurrentPhotoPath;
	public BluetoothAdapter mAdapter;
	/**
	 * Tells which flow a REQUEST_CODE_ALBUM permission result resumes: photograph, download or
	 * scan. It stays -1 until one of them asks.
	 */
	private int actionType = -1;
	private final int ACTIONTYPE_PHOTOGRAPH = 0;
	private final int ACTIONTYPE_DOWNLOAD = 1;
	private final int ACTIONTYPE_SCAN = 2;
	/**
	 * Selects the Bluetooth ticket path in print(): CLIENT_DX fetches gear parameters from the
	 * page first, CLIENT_GX prints at once.
	 */
	private final int CLIENT_GX = 0;
	private final int CLIENT_DX = 1;
	/**
	 * Marks a print in progress. Most bridge print methods refuse with a toast while it is true,
	 * and onStart re-initializes Bluetooth when it is true and the type is BT_PRINTER.
	 */
	private boolean isPrinter = false;
	/**
	 * True while getContact waits for a READ_CONTACTS answer; it tells onRequestPermissionsResult
	 * that a REQUEST_CODE_CAMERA result should deliver contacts to the page.
	 */
	private boolean returnForH5 = false;
	/**
	 * Selects which page function printByClodop calls: cprintRepay, cprintOrder or cprintDelivery.
	 */
	private final int PRINT_REPAY = 1;
	private final int PRINT_ORDER = 2;
	private final int PRINT_DELIVERY = 3;
	/**
	 * Used as the camera activity request code and also for the location, contacts and PDF storage
	 * permission requests; returnForH5 marks the contacts case.
	 */
	private static final int REQUEST_CODE_CAMERA = 2;
	/**
	 * Used as the album picker request code and also for the permission requests that actionType
	 * resumes.
	 */
	private static final int REQUEST_CODE_ALBUM = 1;
	/**
	 * Request code for CaptureActivity; only a RESULT_OK with data is passed on to the page.
	 */
	private final int REQUEST_CODE_SCAN = 201;
	private TextToSpeech mTextToSpeech = null;
	private VoiceUtils voiceUtil = null;//选择语音播报
	public boolean mBtEnable = true;

	//欢迎页加载完成后隐藏等待图
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// Message 0 comes from the 500 ms timer in onCreate. The waiting image is
					// hidden only if onProgressChanged has already tagged it, that is, after the
					// page reached 100 percent.
					switch (msg.what){
						case 0:
							if(vWaitingLoadIv!=null && vWaitingLoadIv.getTag()!=null){
								vWaitingLoadIv.setVisibility(View.GONE);
							}
							break;
					}
				}
			};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the window resizes for the soft keyboard and opens with
		// the keyboard hidden.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//软键盘遮挡问题解决
		super.onCreate(savedInstanceState);
		CustomApp.app.setStatusBar(this);
		setContentView(R.layout.main_layout);
		Log.e("Starter","initview----start");
		initView();
		Log.e("Starter","initview----end");
		Log.e("Starter","versionDetection----start");
		// isFist lives on the application object, so the automatic version check runs once per
		// process and not on each recreation. Passing false suppresses the up-to-date toast when
		// the server returns no version.
		if (CustomApp.app.isFist){
			versionDetection(false);
			CustomApp.app.isFist = false;
		}
		Log.e("Starter","versionDetection----end");
		Log.e("Starter","欢迎页----start");
		// One-shot timer: its task sends message 0 through mHandler to reach the UI thread, then
		// cancels the timer so its thread ends.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				Message message= Message.obtain(mHandler);
				message.what = 0;
				mHandler.sendMessage(message);
				timer.cancel();
			}
		},500);
		Log.e("Starter","欢迎页----end");
		// The location request reuses REQUEST_CODE_CAMERA; with returnForH5 false, the result
		// handler does nothing for it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android 6.0以上 申请定位权限
			requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE_CAMERA);
		}

		AppInfo.prtIP = AppConfig.getInstance(this).get("PRINTER_IP");
		AppInfo.prtPort = AppConfig.getInstance(this).get("PRINTER_PORT");
		AppInfo.prtID = AppConfig.getInstance(this).get("PRINTER_ID");
		AppInfo.prtName = AppConfig.getInstance(this).get("PRINTER_NAME");
		AppInfo.prtType = AppConfig.getInstance(this).get("PRINTER_TYPE");
		// A stored PRINTER_WIDTH must be a decimal string, or Integer.valueOf throws. When absent
		// the width is 80; every print method compares against 80 to choose between the normal
		// action and the _76 action.
		if (AppConfig.getInstance(this).get("PRINTER_WIDTH") != null)
			AppInfo.prtWidth = Integer.valueOf(AppConfig.getInstance(this).get("PRINTER_WIDTH"));
		else
			AppInfo.prtWidth = 80;
		AppInfo.boxCode = AppConfig.getInstance(this).get("BOX_CODE");
		// A missing type means no printer is configured. Every field becomes an empty string, also
		// dropping values read above, so later equals and isEmpty checks never meet null.
		if (AppInfo.prtType == null) {
			AppInfo.prtType = "";
			AppInfo.prtPort = "";
			AppInfo.prtIP = "";
			AppInfo.prtID = "";
			AppInfo.prtName = "";
			AppInfo.boxCode = "";
		}

		// Registers onEventMainThread for PrintMsgEvent; onDestroy unregisters it.
		EventBus.getDefault().register(this);

		// Registers the app id with the WX open API so the share methods in JsInteration can use
		// it.
		IWXAPI mWxApi = WXAPIFactory.createWXAPI(this,CustomApp.app.wxAppID,true);
		mWxApi.registerApp(CustomApp.app.wxAppID);
		voiceUtil = new VoiceUtils(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies the orientation the page stored through setScreenOrientation, so it survives
		// restarts. An empty value, as left by appExit, selects SCREEN_ORIENTATION_USER.
		String sereenOrientation = CustomApp.app.pr.getString("screenOrientation");
		if (sereenOrientation == null)
			return;
		if (sereenOrientation.equals("landscape")){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else if (sereenOrientation.equals("portrait")){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		}
	}

	//初始化view
	@SuppressLint({"SetJavaScriptEnabled","JavascriptInterface"})
	private void initView() {
		vWaitingLoadIv = (ImageView) findViewById(R.id.main_waiting_loadweb_iv);
		vErrorLl = (LinearLayout) findViewById(R.id.main_error_ll);
		vRefreshTv = (TextView) findViewById(R.id.main_refresh_tv);
		vLoadingProgressPb = (ProgressBar) findViewById(R.id.main_loadweb_loading_pb);
		vLoadWebWv = (WebView) findViewById(R.id.main_loadweb_wv);//h5内容
		WebSettings vWeiBoSettings = vLoadWebWv.getSettings();
		// The initial scale is a percentage, so 50 starts the page at half size before the wide
		// viewport and overview mode fit it to the screen.
		vLoadWebWv.setInitialScale(50);
		vWeiBoSettings.setDefaultTextEncodingName("utf-8");
		vWeiBoSettings.setJavaScriptEnabled(true);//支持不支持js
		vWeiBoSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		vWeiBoSettings.setSupportZoom(false);
		vWeiBoSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		vWeiBoSettings.setUseWideViewPort(true);
		vWeiBoSettings.setLoadWithOverviewMode(true);

		//设置缓存模式
		vWeiBoSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// With LOAD_NO_CACHE and the cache cleared at each start, pages and scripts are fetched
		// fresh, except the ones shouldInterceptRequest serves from assets.
		vLoadWebWv.clearCache(true);

		vWeiBoSettings.setAppCacheEnabled(true); // 启用应用缓存
		vWeiBoSettings.setDomStorageEnabled(true);
		vWeiBoSettings.setDatabaseEnabled(true);
		//设置数据库缓存路径
		vWeiBoSettings.setDatabasePath(getApplicationContext().getDir("db", Context.MODE_PRIVATE).getPath());
		// 设置 Application Caches 缓存目录
		vWeiBoSettings.setAppCachePath(CustomApp.app.saveFilePath);
		// 5 × 1024 × 1024 = 5,242,880 bytes.
		vWeiBoSettings.setAppCacheMaxSize(1024*1024*5); //设置缓存的大小为5M

		// The refresh label sits on the error layout; if the reload succeeds, onPageFinished hides
		// the layout again.
		vRefreshTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vLoadWebWv.reload();
			}
		});

		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
			vWeiBoSettings.setMediaPlaybackRequiresUserGesture(false);
		}

		vWeiBoSettings.setAllowFileAccess(true);
		//解决https不能加载http图片
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			vWeiBoSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		String userAgentString = vWeiBoSettings.getUserAgentString();
		// The suffix is added with no separator, so a user agent ending in Safari/537.36 becomes
		// Safari/537.36nativeApp; the page can look for nativeApp to detect the app.
		vWeiBoSettings.setUserAgentString(userAgentString+"nativeApp");
		// Exposes the bridge to page script as window.XDYApp; setBridgeFor later removes it or
		// adds it again as navigation leaves or returns to the home host.
		vLoadWebWv.addJavascriptInterface(new JsInteration(),"XDYApp");
		// The face verification SDK adjusts the WebView settings; its results come back through
		// onActivityResult and the chrome client's file chooser.
		WBH5FaceVerifySDK.getInstance().setWebViewSettings(vLoadWebWv,getApplicationContext());
		vLoadWebWv.loadUrl(CustomApp.app.homeLoadUrl);
		vLoadWebWv.setWebChromeClient(new CousWebChromeClient());
		vLoadWebWv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				return super.shouldOverrideKeyEvent(view, event);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e("logText",url);
				// tel: links open the dialer. Any other URL loads in this WebView after
				// setBridgeFor decides whether its host keeps the bridge. Returning true stops the
				// WebView from handling the navigation itself as well.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL,
							Uri.parse(url));
					startActivity(intent);
				}else{
					setBridgeFor(url);
					vLoadWebWv.loadUrl(url);
				}
				return true;
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
				// Serves four scripts from the app's assets instead of the network, matched by
				// substring of the full URL, so query strings and path prefixes still match. The
				// checks run in order and the first hit returns. An asset that fails to open falls
				// through to the remaining checks, then to the default network load. Below
				// Lollipop nothing is intercepted.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Log.e("logText",request.getUrl().toString()+"加载");
					if (request.getUrl().toString().contains("TripleDes.js")){
						try {
							return new WebResourceResponse("application/x-javascript","utf-8",getBaseContext().getAssets().open("js/TripleDes.js"));
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
                    if (request.getUrl().toString().contains("vendor.2.dll.js")){
						try {
							return new WebResourceResponse("application/x-javascript","utf-8",getBaseContext().getAssets().open("js/vendor.2.dll.js"));
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (request.getUrl().toString().contains("sockjs.min.js")){
						try {
							return new WebResourceResponse("application/x-javascript","utf-8",getBaseContext().getAssets().open("js/sockjs.min.js"));
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// Any URL containing stomp.js, including a vstomp.js URL, is answered with
					// js/vstomp.js.
					if (request.getUrl().toString().contains("stomp.js")){
						try {
							return new WebResourceResponse("application/x-javascript","utf-8",getBaseContext().getAssets().open("js/vstomp.js"));
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				return super.shouldInterceptRequest(view,request);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The flag may have been set during this load by onReceivedError or
				// onReceivedTitle; clearing it here lets the next load start clean.
				if(isReceivedError){
					vErrorLl.setVisibility(View.VISIBLE);
					isReceivedError = false;
					Log.e("logText",url+"加载失败1");
				}else{
					vErrorLl.setVisibility(View.GONE);
					Log.e("logText",url+"加载成功");
				}
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				// Only records the failure; onPageFinished, which runs afterwards, shows the error
				// layout. WebView calls this overload from Marshmallow on, for subresources too.
				isReceivedError = true;
				Log.e("logText","加载失败"+error);
				super.onReceivedError(view, request, error);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Certificate errors are accepted only for the configured WiFi printer host, whose
				// HTTPS service provides CLodopfuncs.js to printByClodop. Other hosts get the
				// default handling, which cancels the load.
				if (isPrinterHost(error.getUrl())) {
					handler.proceed();//已设置的wifi打印机https服务使用自带证书
				} else {
					super.onReceivedSslError(view, handler, error);
				}
			}
		});
	}

	/**
	 * 原生接口只给本站页面：外站页面加载前移除，回到本站时再加上
	 */
	private void setBridgeFor(String url) {
		// Compares hosts without regard to case against the host of CustomApp.app.homeLoadUrl. A
		// URL with no host, such as a javascript: or about: URL, gives null and so loses the
		// bridge. It must run before the navigation it covers, as in shouldOverrideUrlLoading and
		// goBack.
		String host = Uri.parse(url).getHost();
		if (host != null && host.equalsIgnoreCase(Uri.parse(CustomApp.app.homeLoadUrl).getHost())) {
			vLoadWebWv.addJavascriptInterface(new JsInteration(),"XDYApp");
		} else {
			vLoadWebWv.removeJavascriptInterface("XDYApp");
		}
	}

	private boolean isPrinterHost(String url) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(AppInfo.prtIP)) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(AppInfo.prtIP.trim());
	}

	/**
	 * @param results 返回给input的file参数
	 */
	private void setInputFile(Uri results){
		// Delivers one result to whichever upload callback is waiting and clears it, so a second
		// call delivers nothing. The array callback gets a one-element array or null; null tells
		// the page the choice was cancelled.
		if(uploadMessage!=null){
			uploadMessage.onReceiveValue(results);
			uploadMessage = null;
		}
		if(uploadMessageAboveL!=null){
			uploadMessageAboveL.onReceiveValue(results==null?null:new Uri[]{results});
			uploadMessageAboveL = null;
		}
	}

	/**
	 * 选择拍照或者相册上传
	 */
	private void uploadPicture(){
		// Each exit reports back. Cancel or back delivers null. The camera path ends in
		// onActivityResult or in the permission handler, and the album path ends in
		// onActivityResult.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("请选择图片上传方式");
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				setInputFile(null);
			}
		});
		alertDialog.setPositiveButton("相机", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// mLastPhothPath is set only after an earlier camera result. Its file is deleted
				// and the camera starts without checking permissions again.
				if(!TextUtils.isEmpty(mLastPhothPath)){
					File file=new File(mLastPhothPath);
					if(file!=null){
						file.delete();
					}
					takePhoto();
				}else {
					String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
					int hasPermissionCamera = ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA);
					int hasPermissionWriteStorage = ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
					// Both camera and write permission are needed. Otherwise actionType records
					// the photograph flow, and onRequestPermissionsResult calls takePhoto once
					// every permission is granted.
					if (hasPermissionCamera == PackageManager.PERMISSION_GRANTED && hasPermissionWriteStorage == PackageManager.PERMISSION_GRANTED) {
						takePhoto();
					} else {
						actionType = ACTIONTYPE_PHOTOGRAPH;
						ActivityCompat.requestPermissions(MainActivity.this, permissions, REQUEST_CODE_ALBUM);
					}
				}
			}
		});
		alertDialog.setNegativeButton("相册", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				chooseAlbumPic();
			}
		});
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Repeat count 0 counts each press once; returning false still lets the dialog
                // close normally.
                if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
                    setInputFile(null);
                }
                return false;
            }
        });
		alertDialog.create().show();
	}

	/**
	 * 拍照获取图片
	 */
	private void takePhoto() {
		// A random UUID keeps each capture in its own file under saveFilePath, named
		// <uuid>_upload.png.
		String uuid = String.valueOf(UUID.randomUUID());
		File file = new File(CustomApp.app.saveFilePath, uuid + "_upload.png");
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}

		// Both values are kept for onActivityResult, which returns imageUrl to the page only when
		// mCurrentPhotoPath is set.
		mCurrentPhotoPath = file.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		//FileProvider
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			imageUrl= FileProvider.getUriForFile(MainActivity.this,"com.mellator.sell_android_app.fileProvider",file);
		} else {
			imageUrl = Uri.fromFile(file);
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUrl);
		startActivityForResult(intent, REQUEST_CODE_CAMERA);
	}
	/**
	 * 获取相册图片
	 */
	private void chooseAlbumPic(){
		// ACTION_GET_CONTENT with CATEGORY_OPENABLE limits the chooser to images that can be
		// opened as a stream; the chosen Uri comes back in onActivityResult as data.getData().
		Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
		getAlbum.addCategory(Intent.CATEGORY_OPENABLE);
		getAlbum.setType("image/*");//相片类型
		startActivityForResult(Intent.createChooser(getAlbum,
				"Image Chooser"), REQUEST_CODE_ALBUM);
	}

	/**
	 * Needs versioninfo to be set. Without write permission it records ACTIONTYPE_DOWNLOAD, and
	 * the permission result later runs the same dialog and download. The progress dialog is shown
	 * before the task starts, because the task writes progress into progressDialog.
	 */
	public void dowloadApk(){
		String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
		try {
			int hasPermissionWriteStorage = ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (hasPermissionWriteStorage != PackageManager.PERMISSION_GRANTED) {
				actionType = ACTIONTYPE_DOWNLOAD;
				ActivityCompat.requestPermissions(MainActivity.this, permissions, REQUEST_CODE_ALBUM);
			}else{

				showDownLoadDialog("Y".equals(versioninfo.getTfUpgrade()),versioninfo.getVersionName());
				UpgradeDownloadTask downloadTask = new UpgradeDownloadTask(versioninfo);
				downloadTask.execute();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Passes the downloaded file to utilsTool.openFile only if it exists; isForce is true when
	 * tfUpgrade is Y.
	 */
	public void openApk(File file,boolean isForce) {
		if(file.exists()){
			CustomApp.app.utilsTool.openFile(file,isForce);
		}
	}
	/**
	 * A forced upgrade (tfUpgrade Y) swallows the back key and shows a single button, so
	 * downloading is the only way on; otherwise a divider and two buttons are shown. The confirm
	 * button stores the version on the activity before calling dowloadApk, which reads that field.
	 */
	public void updateDialogShow(final VersionUpdateResult.Versioninfo versioninfo,String title) {
		final boolean isForce = "Y".equals(versioninfo.getTfUpgrade());
		final DefaultDialog versionDialog = new DefaultDialog(this);
		versionDialog.setTitleValue(title);
		versionDialog.showTextDialog(versioninfo.getVersionDesc());
		versionDialog.setCanceledOnTouchOutside(false);
		versionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
					return isForce;
				}
				return false;
			}
		});
		versionDialog.setRightButtonListener(new DefaultDialog.OnRightListener() {
			@Override
			public void onRightListener() {
				versionDialog.dismiss();
				MainActivity.this.versioninfo = versioninfo;
				dowloadApk();
			}
		});
		if (isForce){
			versionDialog.OnlyButton();
		}else{
			versionDialog.showLine();
		}
		versionDialog.show();
	}

	/**
	 * flag is true for a forced upgrade. A non-forced download gets a cancel button that deletes
	 * saveFilePath + versionName + Apk.apk (for example 2.3.1Apk.apk) and sets isStopDownload,
	 * which the task sees at its next read. A forced download gets a grey button with no listener
	 * and a dialog that cannot be cancelled.
	 */
	public void showDownLoadDialog(boolean flag,final String downloadApkName) {
		progressDialog = new DefaultDialog(this);
		isStopDownload = false;//新的下载未被取消
		progressDialog.setTitleValue("正在下载安装包,请等待......");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setRightBtnValue("取消下载");
		if (flag == false){
			progressDialog.btnAlone();
			progressDialog.setRightButtonListener(new DefaultDialog.OnRightListener() {
				@Override
				public void onRightListener() {
					UtilsTool.delFile(CustomApp.app.saveFilePath+downloadApkName+"Apk.apk");
					isStopDownload = true;
				}
			});
		}else{
			progressDialog.btnAlone();
			progressDialog.setCancelable(false);
			progressDialog.setRightButtonListener(null);
			progressDialog.setRightBtnValueCol(Color.parseColor("#747474"));
		}
		progressDialog.show();
	}
	/**
	 * 获取当前客户端版本信息
	 */
	public String getCurrentVersion(String packageName, Context context) {
		// Reads versionName for the package of context. On NameNotFoundException it returns an
		// empty string, which versionDetection then treats as different from any server version.
		String localVersion = "";
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(context.getPackageName(),0);
			localVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return localVersion;
	}
	private boolean isLoadingVersion = false;
	/**
	 * isLoadingVersion drops calls while a request is in flight; both callbacks clear it. Any
	 * difference in version name, older or newer, opens the upgrade dialog. flag only controls the
	 * toast shown when the server sends no version info. Non-200 responses are ignored.
	 */
	public void versionDetection(final boolean flag) {
		if(isLoadingVersion){
			return;
		}
		isLoadingVersion = true;

		String ipAddress = "";
		// CustomApp.version equal to HN selects the HN endpoint; any other value uses the default
		// endpoint.
		ipAddress = "HN".equals(CustomApp.version) ? APIInterface.VERSION_HN_URL : APIInterface.VERSION_ACCESS_URL;

		Call<VersionUpdateResult> call = CustomApp.app.serviceAccess.getVersion(ipAddress);
		call.enqueue(new retrofit2.Callback<VersionUpdateResult>() {
			@Override
			public void onResponse(Call<VersionUpdateResult> call, Response<VersionUpdateResult> response) {
				isLoadingVersion = false;
				if (response.code()==200){
					VersionUpdateResult result = response.body();
					// The results field is parsed again into Versioninfo; a null parse means no
					// version is published.
					VersionUpdateResult.Versioninfo versioninfo = CustomApp.app.gson.fromJson(result.getResults(), VersionUpdateResult.Versioninfo.class);
					if (versioninfo != null) {
						String currentVersion = getCurrentVersion(getPackageName(), MainActivity.this);
						if (!currentVersion.equals(versioninfo.getVersionName())) {
							updateDialogShow(versioninfo,"升级版本  "+versioninfo.getVersionName());
						} else {
							ToastUtil.showToast(MainActivity.this,"当前版本"+currentVersion+"已为最新版本");
						}
					}else{
						if (flag == true)
							CustomApp.app.customToast(Gravity.BOTTOM,CustomApp.SHOW_TOAST_TIMES,"当前已为最新版本");
					}
				}
			}
			@Override
			public void onFailure(Call<VersionUpdateResult> call, Throwable t) {
				isLoadingVersion = false;
			}
		});
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The page handles the key first. Its goBack() return value arrives as a JSON string, and
		// "false" or "null" passes the press to the native goBack. The key is always consumed, so
		// the activity never finishes straight from here.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			vLoadWebWv.evaluateJavascript("javascript:goBack()", new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String s) {
					//页面未处理返回时由原生处理
					if("false".equals(s) || "null".equals(s)){
						goBack();
					}
				}
			});
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * With history, the bridge is set for the previous entry's URL before going back, so returning
	 * to the home host restores XDYApp. Without history, a press more than 3000 ms after the last
	 * gives count 0, which ++count makes 1 and shows the exit toast. A press within 3000 ms makes
	 * 2 and finishes. Presses at 0 and 1500 ms exit; presses at 0 and 4000 ms only show toasts.
	 */
	private void goBack(){
		if(vLoadWebWv.canGoBack()){
			WebBackForwardList history = vLoadWebWv.copyBackForwardList();
			setBridgeFor(history.getItemAtIndex(history.getCurrentIndex()-1).getUrl());
			vLoadWebWv.goBack();
		}else{
			long now = System.currentTimeMillis();
			int count = 0;
			if(now-lastClickTime > 3000){
				count = 0;
			}else{
				count = 1;
			}
			lastClickTime = now;
			switch(++count){
				case 1:
					CustomApp.app.customToast(Gravity.CENTER,CustomApp.SHOW_TOAST_TIMES,"再按一次退出程序");
					break;
				case 2:
					finish();
					break;
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result means the request was interrupted. For a pending contacts request the
		// flag is cleared and the user is told it failed.
		if(grantResults==null || grantResults.length==0){
			if (requestCode == REQUEST_CODE_CAMERA && returnForH5 == true){
				returnForH5 = false;
				CustomApp.app.customToast(Gravity.BOTTOM,CustomApp.SHOW_TOAST_TIMES,"通讯录权限获取失败");
			}
			return;
		}

		// A single denial fails the whole request, since each of these flows needs every
		// permission it asked for.
		if(requestCode == REQUEST_CODE_ALBUM){
			boolean noAuthorization = false;//为true表示没有授予权限
			for(int i=0;i<grantResults.length;i++){
				if(grantResults[i]!= PackageManager.PERMISSION_GRANTED){
					noAuthorization = true;
				}
			}
			switch (actionType) {
				case ACTIONTYPE_PHOTOGRAPH:
					// The page receives null for its upload before the settings prompt, so its
					// file input is not left waiting.
					if(noAuthorization){
						setInputFile(null);
						new AlertDialog.Builder(this)
								.setTitle("无法拍照")
								.setMessage("您未授予拍照或读写权限")
								.setNegativeButton("取消",null)
								.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent();
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
										intent.setData(Uri.fromParts("package", getPackageName(), null));
										startActivity(intent);
									}
								})
								.create().show();
					}else {
						takePhoto();
					}
					break;
				case ACTIONTYPE_DOWNLOAD:
					if (noAuthorization) {
						new AlertDialog.Builder(this)
								.setTitle("无法下载")
								.setMessage("您未授予读写权限")
								.setNegativeButton("取消", null)
								.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent();
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
										intent.setData(Uri.fromParts("package", getPackageName(), null));
										startActivity(intent);
									}
								})
								.create().show();
					} else {
						// Same start sequence as dowloadApk, now that storage is granted.
						showDownLoadDialog("Y".equals(versioninfo.getTfUpgrade()), versioninfo.getVersionName());
						UpgradeDownloadTask downloadTask = new UpgradeDownloadTask(versioninfo);
						downloadTask.execute();
					}
					break;
				case ACTIONTYPE_SCAN:
					if(noAuthorization){
						setInputFile(null);
						new AlertDialog.Builder(this)
								.setTitle("无法打开摄像头")
								.setMessage("您未授予摄像头或读写权限")
								.setNegativeButton("取消",null)
								.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent = new Intent();
										intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
										intent.setData(Uri.fromParts("package", getPackageName(), null));
										startActivity(intent);
									}
								})
								.create().show();
					} else {
						startScanCode();
					}
					break;
			}
		}

		// Contacts flow started by getContact. When every permission is granted, the contact list
		// is serialized and passed to the page's showContent as a JSON literal inside a
		// javascript: URL.
		if(requestCode == REQUEST_CODE_CAMERA && returnForH5 == true){
			returnForH5 = false;
			for(int i=0;i<grantResults.length;i++){
				if(grantResults[i]!= PackageManager.PERMISSION_GRANTED){
					CustomApp.app.customToast(Gravity.BOTTOM,CustomApp.SHOW_TOAST_TIMES,"通讯录权限获取失败");
					return;
				}
			}
			ArrayList<ContentBeen> arrayList = UtilsTool.getContent(this);
			String listJSon = CustomApp.app.gson.toJson(arrayList);
			vLoadWebWv.loadUrl("JavaScript:showContent("+listJSon+")"); //传递数据
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,final Intent data) {
		// The face verification SDK sees the result first and consumes it when it recognises the
		// request.
		super.onActivityResult(requestCode, resultCode, data);
		//处理人脸核身页面返回的结果
		if(WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode,resultCode,data)){
			return;
		}
		// For other request codes only a successful scan is handled; everything else returns
		// without touching the upload callbacks.
		if(requestCode != REQUEST_CODE_ALBUM && requestCode!=REQUEST_CODE_CAMERA){
			if(requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK){
				if (data !=null){
					String content = data.getStringExtra("codedContent");
					//扫码内容转义为JS字符串后传给页面
					String url = "JavaScript:scanCodeValue(" + JSONObject.quote(content).replace("%", "%25") + ")";
					vLoadWebWv.loadUrl(url);
				}
			}
			return;
		}
		// No upload is waiting, so there is nothing to deliver.
		if(uploadMessage==null && uploadMessageAboveL==null){
			return ;
		}
		Uri uri = null;
		// On cancel or failure null is delivered and both callbacks are cleared, so the final
		// setInputFile below delivers nothing.
		if(resultCode != RESULT_OK){
			setInputFile(uri);
			uri = null;
		}

		switch (requestCode) {
			case REQUEST_CODE_ALBUM:
				if (null != data) {
					uri = data.getData();
				}
				break;
			case REQUEST_CODE_CAMERA:
				// After a successful capture the current path becomes the last path, so the next
				// camera choice deletes this file.
				if(!TextUtils.isEmpty(mCurrentPhotoPath)){
					uri = imageUrl;
					mLastPhothPath=mCurrentPhotoPath;
				}
				break;
		}
		setInputFile(uri);
	}

	/**
	 * 自定义页面，开启Zxing扫描识别条形码/二维码
	 */
	private void startScanCode() {
		// Opens CaptureActivity with bottom bar, beep, vibration, album picking and flashlight
		// enabled; the decoded text comes back as the codedContent extra under REQUEST_CODE_SCAN.
		Intent intent = new Intent(this, CaptureActivity.class);
		ZxingConfig config = new ZxingConfig();
		config.setShowbottomLayout(true);
		config.setPlayBeep(true);
		config.setShake(true);
		config.setShowAlbum(true);
		config.setShowFlashLight(true);
		intent.putExtra("zxingConfig", config);
		startActivityForResult(intent, REQUEST_CODE_SCAN);
	}

	public void directURL(String url){
		vLoadWebWv.loadUrl(url);
	}

	/**
	 * WIFI_PRINTER needs an IP; WAN_PRINTER needs an id and a non-null name. A missing setting
	 * opens SetPrtActivity instead of printing. The script is built and run inside
	 * vLoadWebWv.post, because WebView calls must happen on the UI thread and the callers come
	 * from the bridge thread. Any other prtType does nothing here.
	 */
	private void printByClodop(final String listdata,final int printContent){
		if("WIFI_PRINTER".equals(AppInfo.prtType)){
			if (TextUtils.isEmpty(AppInfo.prtIP)) {
				ToastUtil.showToast(MainActivity.this, "请设置Wifi打印机IP...");
				startActivity(new Intent(MainActivity.this, SetPrtActivity.class));
				return;
			}
			CustomApp.app.customToast(Gravity.BOTTOM,2000,"正在使用wifi打印");
			vLoadWebWv.post(new Runnable() {
				@Override
				@RequiresApi(Build.VERSION_CODES.KITKAT)
				public void run() {
					String LODOPCommand = "";
					switch (printContent){
						case PRINT_REPAY:
							LODOPCommand = "cprintRepay("+listdata+",\""+ AppInfo.prtIP +"\",\""+AppInfo.prtPort+"\",false);";
							break;
						case PRINT_ORDER:
							LODOPCommand = "cprintOrder("+listdata+",\""+ AppInfo.prtIP +"\",\""+AppInfo.prtPort+"\",false);";
							break;
						case PRINT_DELIVERY:
							LODOPCommand = "cprintDelivery("+listdata+",\""+ AppInfo.prtIP +"\",\""+AppInfo.prtPort+"\",false);";
							break;
					}

					// The callback is installed before the script tag is inserted. When
					// CLodopfuncs.js reports it is open, the callback runs the print command and
					// sets itself to null, so it runs at most once.
					String LODOPWifiCommand = "window.On_CLodop_Opened = function(){\n" +
							LODOPCommand +
							"\nwindow.On_CLodop_Opened=null;" +
							"};";
					String localJs = "javascript:var oscript = document.createElement(\"script\");\n" +
							"    oscript.src =\"https://"+AppInfo.prtIP+":"+AppInfo.prtPort+"/CLodopfuncs.js?name=LODOPWIFI\";\n" +
							LODOPWifiCommand +
							"    var head = document.head || document.getElementsByTagName(\"head\")[0] || document.documentElement;\n" +
							"    head.insertBefore( oscript,head.firstChild );";
					Log.e("wifiPrint",localJs);
					vLoadWebWv.evaluateJavascript(localJs, new ValueCallback<String>() {
						@Override
						public void onReceiveValue(String s) {
							if("false".equals(s) || "null".equals(s)){
								Log.d("main","javascript:cprint() failed");
							}
							Log.e("Script",s);
						}
					});
				}
			});
		}else if("WAN_PRINTER".equals(AppInfo.prtType)){
			if (TextUtils.isEmpty(AppInfo.prtID) || AppInfo.prtName == null) {
				ToastUtil.showToast(MainActivity.this, "请设置打印机编号及名称...");
				startActivity(new Intent(MainActivity.this, SetPrtActivity.class));
				return;
			}
			CustomApp.app.customToast(Gravity.BOTTOM,2000,"正在打印");
			vLoadWebWv.post(new Runnable() {
				@Override
				@RequiresApi(Build.VERSION_CODES.KITKAT)
				public void run() {
					// Calls the page's print function directly with printer id, name and a final
					// true, where the WiFi route passes IP, port and false.
					String localJs = "";
					switch (printContent){
						case PRINT_REPAY:
							localJs = "cprintRepay("+listdata+",\""+ AppInfo.prtID +"\",\""+AppInfo.prtName+"\",true);";
							break;
						case PRINT_ORDER:
							localJs = "cprintOrder("+listdata+",\""+ AppInfo.prtID +"\",\""+AppInfo.prtName+"\",true);";
							break;
						case PRINT_DELIVERY:
							localJs = "cprintDelivery("+listdata+",\""+ AppInfo.prtID +"\",\""+AppInfo.prtName+"\",true);";
							break;
					}
					Log.e("WlanPrint",localJs);

					vLoadWebWv.evaluateJavascript(localJs, new ValueCallback<String>() {
						@Override
						public void onReceiveValue(String s) {
							Log.d("javascript:cprintRepay",s);
						}
					});
				}
			});
		}
	}

	/**
	 * Runs getParamList() on the UI thread and sends the parsed paramsSet to handler as a what 0
	 * message. A false or null result only shows a toast and never messages the handler, so the
	 * print that waits on it does not happen.
	 */
	private synchronized void getGearParams(final Handler handler){
		vLoadWebWv.post(new Runnable() {
			@RequiresApi(api = Build.VERSION_CODES.KITKAT)
			@Override
			public void run() {
				vLoadWebWv.evaluateJavascript("javascript:getParamList()", new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String s) {
						if("false".equals(s) || "null".equals(s)){
							ToastUtil.showToast(MainActivity.this, "获取打印参数失败");
							Log.d("main","javascript:getParamList() failed");
							return;
						}
						Message message = new Message();
						message.what = 0;
						GearParamsSet paramsSet = CustomApp.app.gson.fromJson(s,GearParamsSet.class);
						message.obj = paramsSet.getParamsSet();
						handler.sendMessage(message);
						Log.e("Script",s);
					}});
			}
		});
	}

    /**
     * Returns true only when READ_CONTACTS is already granted. Otherwise it asks under
     * REQUEST_CODE_CAMERA and returns false, and the answer arrives later in
     * onRequestPermissionsResult.
     */
    public Boolean getPermission() {
        Boolean flag = true;
        String[] permissions = new String[]{Manifest.permission.READ_CONTACTS};
        int hasPermissionGetAccounts = ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS);
        int hasPermissionReadContract = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        if (hasPermissionReadContract != PackageManager.PERMISSION_GRANTED) {
            flag = false;
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_CAMERA);
        }
        return flag;
    }

	/**
	 * Starts BtService with command as the intent action. Without a saved Bluetooth address it
	 * opens the device search screen. With the adapter off it only turns it on, so that call
	 * prints nothing and has to be repeated. isPrinter is true only while this call runs.
	 */
	public void printByBT(String command) {
		isPrinter = true;
		BluetoothController.init(this);
		if (TextUtils.isEmpty(AppInfo.btAddress)) {
			ToastUtil.showToast(MainActivity.this, "请连接蓝牙...");
			startActivity(new Intent(MainActivity.this, SearchBluetoothActivity.class));
		} else {
			int state = mAdapter.getState();
			if (state == BluetoothAdapter.STATE_OFF) {
				mAdapter.enable();
			} else {
				ToastUtil.showToast(MainActivity.this, "打印小票中...");
				Intent intent = new Intent(getApplicationContext(), BtService.class);
				intent.setAction(command);
				startService(intent);
			}
		}
		isPrinter = false;
	}

	public void startBluetoothSetting(){
		startActivity(new Intent(MainActivity.this, SearchBluetoothActivity.class));
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// When the activity comes back, for example from SearchBluetoothActivity, the Bluetooth
		// controller is re-initialized while a print is marked active. prtType must not be null
		// here; onCreate ensures that when no type is stored.
		if(isPrinter && AppInfo.prtType.equals("BT_PRINTER")) {
			// 初始化蓝牙适配器
			BluetoothController.init(this);
		}
	}

	@Override
	public void btStatusChanged(Intent intent){
		super.btStatusChanged(intent);

		// Re-initializes the controller on every Bluetooth status change the base activity
		// reports.
		BluetoothController.init(this);
	}

	/**
	 * EventBus calls this on the main thread because of its method name; types 0 and 1 take no
	 * action.
	 */
	public void onEventMainThread(PrintMsgEvent event) {
		switch (event.type){
			case 0:
				break;
			case 1:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// Releases the text-to-speech helper created at the end of onCreate.
		voiceUtil.closeVoice();
	}

	public boolean isPrinter() {
		return isPrinter;
	}

	public class JsInteration {

		@JavascriptInterface
		public void saveLoginMessage(String loginInfo){
			// Stored in CustomApp.app.pr; getLoginMessage returns it and appExit clears it.
			CustomApp.app.pr.saveString("loginInfo",loginInfo);
		}

		/**
		 * 获取客户信息
		 */
		@JavascriptInterface
		public String getLoginMessage() {
			return CustomApp.app.pr.getString("loginInfo");
		}

		/**
		 * 设置屏幕朝向
		 */
		@JavascriptInterface
		public void setScreenOrientation(String screenOrientation) {
			// Saved before the null check, so onResume applies it again later. landscape and
			// portrait lock the screen; any other value gives rotation back to the user.
			CustomApp.app.pr.saveString("screenOrientation",screenOrientation);
			if (screenOrientation == null)
				return;
			if (screenOrientation.equals("landscape")){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}else if (screenOrientation.equals("portrait")){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
			}
		}
		/**
		 * app退出
		 */
		@JavascriptInterface
		public void appExit() {
			// Clears login and orientation with empty strings; the next onResume then sets
			// SCREEN_ORIENTATION_USER.
			CustomApp.app.pr.saveString("loginInfo","");
			CustomApp.app.pr.saveString("screenOrientation","");
		}

		/**
		 * 版本号检测
		 */
		@JavascriptInterface
		public void versionDetection() {
			// Page-triggered checks pass true, so an empty server result shows the up-to-date
			// toast.
			MainActivity.this.versionDetection(true);
		}

		/**
		 * 启动鲜道通，未安装时提示下载安装
		 */
		@JavascriptInterface
		public void startXDT() {
			// Launches the external app when its package is installed. Otherwise it fetches the
			// download link, with isLoadingGetApk blocking repeat requests, and feeds it into the
			// same update dialog and download task used for app upgrades.
			PackageInfo pi = null;
			try {
				pi = getPackageManager().getPackageInfo("com.zx.cfwlpt", 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (pi == null) {
				if (isLoadingGetApk) {
					return;
				}
				isLoadingGetApk = true;
				Call<XdtApkResult> call = CustomApp.app.serviceAccess.getXdtApk(APIInterface.CHENGFENG_GET_XDT_LINK);
				call.enqueue(new retrofit2.Callback<XdtApkResult>() {
					@Override
					public void onResponse(Call<XdtApkResult> call, Response<XdtApkResult> response) {
						isLoadingGetApk = false;
						if (response.code() == 200) {
							XdtApkResult result = response.body();
							XdtApkResult.XdtApk.Xdt xdt = result.getResults().getContent();
							if (xdt != null) {
								VersionUpdateResult versionUpdateResult = new VersionUpdateResult();
								// A made-up optional version: tfUpgrade N gives a cancellable
								// dialog, and versionName 1.0 names the downloaded file
								// 1.0Apk.apk.
								VersionUpdateResult.Versioninfo versioninfo = versionUpdateResult.new Versioninfo();
								versioninfo.setAppLink(xdt.getAndroidDownloadUrl());
								versioninfo.setTfUpgrade("N");
								versioninfo.setVersionDesc("访问鲜道通下载地址获取应用安装包并安装");
								versioninfo.setVersionName("1.0");
								updateDialogShow(versioninfo, "安装鲜道通");
							}
						}
					}

					@Override
					public void onFailure(Call<XdtApkResult> call, Throwable t) {
						isLoadingGetApk = false;
					}
				});
			} else {
				// FLAG_ACTIVITY_NEW_TASK starts the other app's activity in its own task.
				ComponentName cn = new ComponentName("com.zx.cfwlpt", "com.zx.cfwlpt.ui.MainActivity");
				Intent intent = new Intent();
				intent.setComponent(cn);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				MainActivity.this.startActivity(intent);
			}
		}

		@JavascriptInterface
		public String getMyVersion() {
			// Returns this app's versionName, or an empty string when it cannot be read.
			return getCurrentVersion(getPackageName(), MainActivity.this);
		}


		/**
		 * 使用本机的文字转语音功能读取voiceText文本
		 */
		@JavascriptInterface
		public void getVoice(String voiceText,float pitchFloat,float ratingFloat) {
			// Pitch and rate are handed to VoiceUtils before speaking; the one-argument overload
			// speaks without changing them.
			voiceUtil.setPitch(pitchFloat);
			voiceUtil.setSpeechRate(ratingFloat);
			voiceUtil.callTextVoice(voiceText);
		}
		@JavascriptInterface
		public void getVoice(String voiceText) {
			voiceUtil.callTextVoice(voiceText);
		}

		/**
		 * 启动扫码工具
		 */
		@JavascriptInterface
		public void scanCode() {
			// Needs camera and write permission. If either is missing it records ACTIONTYPE_SCAN
			// so the permission result calls startScanCode; the decoded text later reaches the
			// page through scanCodeValue.
			String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
			int hasPermissionCamera = ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA);
			int hasPermissionWriteStorage = ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (hasPermissionCamera == PackageManager.PERMISSION_GRANTED && hasPermissionWriteStorage == PackageManager.PERMISSION_GRANTED) {
				startScanCode();
			} else {
				actionType = ACTIONTYPE_SCAN;
				ActivityCompat.requestPermissions(MainActivity.this, permissions, REQUEST_CODE_ALBUM);
			}
		}
		
		/**
		 * 调用微信分享
		 */
		@JavascriptInterface
		public synchronized void wxShare(String title,String description,String url){
			// Shares a web link with no thumbnail.
			WxShareUtils.shareWeb(MainActivity.this,CustomApp.app.wxAppID,url,title,description,null);
		}

		/**
		 * 调用微信小程序分享
		 */
		@JavascriptInterface
		public synchronized void shareMiniProgram(String title,String description,String webPageUrl,String path){
			Bitmap thumb = UtilsTool.getBitmapFromResource(getResources(), R.mipmap.xdy);
			WxShareUtils.shareMiniProgram(MainActivity.this,CustomApp.app.wxAppID,CustomApp.app.miniProgramID,webPageUrl,path,title,description,thumb);
		}

		/**
		 * 调用微信小程序分享
		 */
		@JavascriptInterface
		public synchronized void shareMiniProgram(String title, String description, String webPageUrl, String path, String imageName){
			// When UtilsTool.isNull accepts imageName, the app icon resource is used; otherwise
			// the thumbnail is read from assets/res/share/<imageName>. A failed read leaves thumb
			// null, and the share is still sent.
			Bitmap thumb = null;
			try {
				thumb = UtilsTool.isNull(imageName)==true?UtilsTool.getBitmapFromResource(getResources(), R.mipmap.xdy):UtilsTool.getBitmapFromStream(getBaseContext().getAssets().open("res/share/"+imageName));
			} catch (IOException e) {
				e.printStackTrace();
			}
			WxShareUtils.shareMiniProgram(MainActivity.this,CustomApp.app.wxAppID,CustomApp.app.miniProgramID,webPageUrl,path,title,description,thumb);
		}

		/**
		 * 获取大屏打印机设置的编号
		 */
		@JavascriptInterface
		public synchronized String getBoxPrinterCode(){
			// boxCode is returned only for BOX_PRINTER; every other type gets an empty string.
			return AppInfo.prtType.equals("BOX_PRINTER")==true?AppInfo.boxCode:"";
		}

		/**
		 * 订单小票打印
		 */
		@JavascriptInterface
		public synchronized void printer(String data){
			// DX order ticket: the parsed document goes to CustomApp.app.orderDoc, then print()
			// chooses the route. Unlike the gx methods it does not refuse when isPrinter is
			// already true. It clears isPrinter when print() returns, which on the Bluetooth DX
			// path is before the gear parameters arrive.
			if(UtilsTool.isNull(data) == true)
			{
				ToastUtil.showToast(MainActivity.this, "没有可打印的记录");
				return;
			}
			if(isPrinter == false)
			{
				isPrinter = true;
			}
			CustomApp.app.orderDoc = CustomApp.app.gson.fromJson(data, OrderDoc.class);
			if(CustomApp.app.orderDoc == null)
			{
				ToastUtil.showToast(MainActivity.this, "解析打印记录失败");
				isPrinter = false;
				return;
			}
			print(data,CLIENT_DX);
			isPrinter = false;
		}

		/**
		 * GX order ticket: refuses while another print is in progress, parses into orderDocGX and
		 * prints through print() without setting isPrinter itself.
		 */
		@JavascriptInterface
		public synchronized void gxPrinter(String data){
			if(UtilsTool.isNull(data) == true)
			{
				ToastUtil.showToast(MainActivity.this, "没有可打印的记录");
				return;
			}
			if(isPrinter == true)
			{
				ToastUtil.showToast(MainActivity.this, "打印中请稍后");
				return;
			}
			CustomApp.app.orderDocGX = CustomApp.app.gson.fromJson(data, OrderDocGX.class);
			if(CustomApp.app.orderDocGX == null) {
				ToastUtil.showToast(MainActivity.this, "解析打印记录失败");
				return;
			}
			print(data,CLIENT_GX);
		}

		/**
		 * 配送单打印
		 */
		@JavascriptInterface
		public synchronized void gxDeliveryPrinter(String data){
			// Network printers get the page's cprintDelivery. Otherwise the Bluetooth action
			// depends on paper width: 80 gives action_print_gx_delivery, any other width the _76
			// variant.
			if(UtilsTool.isNull(data) == true)
			{
				ToastUtil.showToast(MainActivity.this, "没有可打印的记录");
				return;
			}
			if(isPrinter == true)
			{
				ToastUtil.showToast(MainActivity.this, "打印中请稍后");
				return;
			}
			CustomApp.app.orderDocGX = CustomApp.app.gson.fromJson(data, OrderDocGX.class);
			if(CustomApp.app.orderDocGX == null) {
				ToastUtil.showToast(MainActivity.this, "没有可打印的记录");
				return;
			}
			isPrinter = true;
			if((AppInfo.prtType!=null && AppInfo.prtType.equals("WIFI_PRINTER")) || "WAN_PRINTER".equals(AppInfo.prtType)) {
				printByClodop(data, PRINT_DELIVERY);
			}
			else {
				if (AppInfo.prtWidth == 80)
					printByBT("action_print_gx_delivery");
				else
					printByBT("action_print_gx_delivery_76");
			}
			isPrinter = false;
		}

		/**
		 * 交款单打印
		 */
		@JavascriptInterface
		public synchronized void gxCstmBillPrinter(String data){
			// Payment slips print only over Bluetooth; WIFI_PRINTER and WAN_PRINTER get a
			// not-supported toast.
			if(UtilsTool.isNull(data) == true)
			{
				ToastUtil.showToast(MainActivity.this, "没有可打印的记录");
				return;
			}
			if(isPrinter == true)
			{
				ToastUtil.showToast(MainActivity.this, "打印中请稍后");
				return;
			}
			CustomApp.app.toPayOrderBean = CustomApp.app.gson.fromJson(data,ToPayOrderBean.class);
			if(CustomApp.app.toPayOrderBean == null) {
				ToastUtil.showToast(MainActivity.this, "解析记录失败");
				return;
			}
			isPrinter = true;
			if((AppInfo.prtType!=null && AppInfo.prtType.equals("WIFI_PRINTER")) || "WAN_PRINTER".equals(AppInfo.prtType)) {
				ToastUtil.showToast(MainActivity.this, "暂不支持激光打印");
				isPrinter = false;
				return;
			}
			else {
				if (AppInfo.prtWidth == 80)
					printByBT("action_print_gx_topayorder");
				else
					printByBT("action_print_gx_topayorder_76");
			}
			isPrinter = false;
		}

		/**
		 * 职工购物打印
		 */
		@JavascriptInterface
		public synchronized void gxStaffBilllPrinter(String data){
			// Same rules as gxCstmBillPrinter, for staff purchase slips parsed into staffBillBean.
			if(UtilsTool.isNull(data) == true)
			{
				ToastUtil.showToast(MainActivity.this, "没有可打印的记录");
				return;
			}
			if(isPrinter == true)
			{
				ToastUtil.showToast(MainActivity.this, "打印中请稍后");
				return;
			}
			CustomApp.app.staffBillBean = CustomApp.app.gson.fromJson(data, StaffBillBean.class);
			if(CustomApp.app.staffBillBean == null) {
				ToastUtil.showToast(MainActivity.this, "解析记录失败");
				return;
			}
			isPrinter = true;
			if((AppInfo.prtType!=null && AppInfo.prtType.equals("WIFI_PRINTER")) || "WAN_PRINTER".equals(AppInfo.prtType)) {
				ToastUtil.showToast(MainActivity.this, "暂不支持激光打印");
				isPrinter = false;
				return;
			}
			else {
				if (AppInfo.prtWidth == 80)
					printByBT("action_print_gx_staffbill");
				else
					printByBT("action_print_gx_staffbill_76");
			}
			isPrinter = false;
		}

		/**
		 * 入库单打印
		 */
		@JavascriptInterface
		public synchronized void gxInDepotPrinter(String data){
			// No empty-data check and no prtType check: the parsed document always goes to
			// Bluetooth, with the action chosen by width.
			if(isPrinter == true)
			{
				ToastUtil.showToast(MainActivity.this, "打印中请稍后");
				return;
			}
			isPrinter = true;
			CustomApp.app.goodsInDepot = CustomApp.app.gson.fromJson(data, GoodsInDepot.class);
			if (AppInfo.prtWidth == 80)
				printByBT("action_print_gx_indepot");
			else
				printByBT("action_print_gx_indepot_76");

			isPrinter = false;
		}

		/**
		 * Same as gxInDepotPrinter, but parses into goodsStock and uses the stock actions.
		 */
		@JavascriptInterface
		public synchronized void gxStocksPrinter(String data){
			if(isPrinter == true)
			{
				ToastUtil.showToast(MainActivity.this, "打印中请稍后");
				return;
			}
			isPrinter = true;
			CustomApp.app.goodsStock = CustomApp.app.gson.fromJson(data, GoodsStockBean.class);
			if (AppInfo.prtWidth == 80)
				printByBT("action_print_gx_stock");
			else
				printByBT("action_print_gx_stock_76");

			isPrinter = false;
		}

		/**
		 * The repay document is parsed into repayInfo in every case. Network printers then run
		 * cprintRepay with the raw JSON; otherwise a Bluetooth action is chosen by width.
		 */
		@JavascriptInterface
		public synchronized void gxPrinterRepay(String data)
		{
			if(isPrinter == true)
			{
				ToastUtil.showToast(MainActivity.this, "打印中请稍后");
				return;
			}
			isPrinter = true;
			CustomApp.app.repayInfo = CustomApp.app.gson.fromJson(data, RepayBean.class);
			if((AppInfo.prtType!=null && AppInfo.prtType.equals("WIFI_PRINTER")) || "WAN_PRINTER".equals(AppInfo.prtType))
				printByClodop(data,PRINT_REPAY);
			else{
				if (AppInfo.prtWidth==80)
					printByBT("action_print_gx_repay");
				else
					printByBT("action_print_gx_repay_76");
			}
			isPrinter = false;
		}

		/**
		 * DX counterpart of gxPrinterRepay: parses into dxRepayInfo and uses the dx Bluetooth
		 * actions.
		 */
		@JavascriptInterface
		public synchronized void dxPrinterRepay(String data)
		{
			if(isPrinter == true)
			{
				ToastUtil.showToast(MainActivity.this, "打印中请稍后");
				return;
			}
			isPrinter = true;
			CustomApp.app.dxRepayInfo = CustomApp.app.gson.fromJson(data, DxRepayBean.class);
			if((AppInfo.prtType!=null && AppInfo.prtType.equals("WIFI_PRINTER")) || "WAN_PRINTER".equals(AppInfo.prtType))
				printByClodop(data,PRINT_REPAY);
			else{
				if (AppInfo.prtWidth==80)
					printByBT("action_print_dx_repay");
				else
					printByBT("action_print_dx_repay_76");
			}
			isPrinter = false;
		}

		/**
		 * Has no busy check and no empty-data check; parses into orderDoc and uses cprintDelivery
		 * or the dx delivery actions.
		 */
		@JavascriptInterface
		public synchronized void dxDeliveryPrinter(String data)
		{
			isPrinter = true;
			CustomApp.app.orderDoc = CustomApp.app.gson.fromJson(data, OrderDoc.class);
			if((AppInfo.prtType!=null && AppInfo.prtType.equals("WIFI_PRINTER")) || "WAN_PRINTER".equals(AppInfo.prtType))
				printByClodop(data,PRINT_DELIVERY);
			else{
				if (AppInfo.prtWidth==80)
					printByBT("action_print_dx_delivery");
				else
					printByBT("action_print_dx_delivery_76");
			}
			isPrinter = false;
		}

		/**
		 * 大屏打印PDF
		 */
		@JavascriptInterface
		public synchronized boolean printPDF(String url) {
			// Returns true only after a print job was submitted. With storage permission it
			// deletes any old copy of pdfName, starts the download, then checks for the file and
			// hands it to PrintManager with A4, 300×300 dpi, colour and no margins. Without
			// permission it asks under REQUEST_CODE_CAMERA and returns false, so the page must
			// call again after the grant.
			if (url == null || url.equals(""))
				return false;
			if(isPrinter == true) {
				ToastUtil.showToast(MainActivity.this, "正在打印请稍后");
				return false;
			}
			String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
			int hasPermissionReadStorage = ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
			int hasPermissionWriteStorage = ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if(hasPermissionReadStorage == PackageManager.PERMISSION_GRANTED && hasPermissionWriteStorage == PackageManager.PERMISSION_GRANTED) {
				isPrinter = true;
				ToastUtil.showToast(MainActivity.this,"正在打印.....");
				File targetFile = new File(CustomApp.app.saveFilePath, CustomApp.app.pdfName);
				if(targetFile.exists()){//判断本地是否已经存了一个pdfName这个同名文件
					targetFile.delete();//删除,再下载一次。
				}
				DownloadUtil downloadUtil = new DownloadUtil();
				downloadUtil.download(url, CustomApp.app.pdfName, CustomApp.app.saveFilePath, new DownloadUtil.OnDownloadListener() {

					@Override
					public void onDownloadSuccess(File file) {

					}

					@Override
					public void onDownloading(int progress) {
					}

					@Override
					public void onDownloadFailed() {
						ToastUtil.showToast(MainActivity.this, "下载PDF文件失败，请重试");
					}
				});
				// This check runs as soon as download() returns; the job is submitted only if
				// targetFile exists at that moment.
				if(targetFile.exists()) {
					PdfPrintAdapter pdfPrintAdapter = new PdfPrintAdapter(targetFile);
					PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
					String jobName = getApplicationContext().getPackageName() + " " + "PDF";
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						PrintJob printJob =  printManager.print(jobName, pdfPrintAdapter,
								new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
										.setResolution(new PrintAttributes.Resolution("id", PRINT_SERVICE, 300, 300))
										.setColorMode(PrintAttributes.COLOR_MODE_COLOR)
										.setMinMargins(PrintAttributes.Margins.NO_MARGINS).build());
						// isFailed reports the job state right after submission.
						if (printJob.isFailed()) {
							ToastUtil.showToast(MainActivity.this,"打印失败，确认打印机链接成功");
						}
						isPrinter = false;
					}
					else
					{
						ToastUtil.showToast(MainActivity.this,"手机系统版本太低，请升级");
						isPrinter = false;
						return false;
					}
				}
				else {
					ToastUtil.showToast(MainActivity.this,"打印失败，请检查网络是否可用，请重试");
					isPrinter = false;
					return false;
				}
			}else {
				ActivityCompat.requestPermissions(MainActivity.this, permissions, REQUEST_CODE_CAMERA);
				isPrinter = false;
				return false;
			}
			return true;
		}

		/**
		 * wifi或者有线打印机打印
		 */
		public synchronized void print(String data,int printType)
		{
			// Network printers always use cprintOrder, whatever printType is. Over Bluetooth, GX
			// prints at once, while DX first asks the page for gear parameters through
			// getGearParams and prints from the handler once the map is stored in gearParams.
			if((AppInfo.prtType!=null && AppInfo.prtType.equals("WIFI_PRINTER")) || "WAN_PRINTER".equals(AppInfo.prtType))
				printByClodop(data,PRINT_ORDER);
			else {
				if(printType == CLIENT_DX)
				{
					// new Handler() binds to the looper of the calling thread, so handleMessage
					// runs there after getParamList answers.
					Handler handler = new Handler(){
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							if (msg.what == 0){
								CustomApp.app.gearParams = (HashMap)msg.obj;
								if (AppInfo.prtWidth==80)
									printByBT("action_print_dx_ticket");
								else
									printByBT("action_print_dx_ticket_76");
							}
						}
					};
					getGearParams(handler);
				}
				if(printType == CLIENT_GX) {
					if (AppInfo.prtWidth == 80)
						printByBT("action_print_gx_ticket");
					else
						printByBT("action_print_gx_ticket_76");
				}
			}
		}

		/**
		 * 打印机设置
		 */
		@JavascriptInterface
		public void printerSetting() {
			startActivity(new Intent(MainActivity.this, SetPrtActivity.class));
		}

		/**
		 * 跳转至打印机设置界面
		 */
		@JavascriptInterface
		public void printerSetting(String data) {
			startActivity(new Intent(MainActivity.this, SetPrtActivity.class));
		}

		/**
		 * 跳转至打印机设置界面
		 */
		@JavascriptInterface
		public void getPrinterSetting(){
			startActivity(new Intent(MainActivity.this, SetPrtActivity.class));
		}

		/**
		 * Blocks the bridge thread until discovery finishes or 30 seconds pass, then returns each
		 * device found as name|address in a JSON array, e.g. ["P58|00:11:22:33:44:55"]. If
		 * discovery does not start it returns at once with whatever was collected. With Bluetooth
		 * off it shows a toast and returns an empty string.
		 */
		@JavascriptInterface
		public String getBTPrinterList(){
			final ArrayList<String> mDeviceList = new ArrayList<>();
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (BtUtil.isOpen(bluetoothAdapter)) {
				final CountDownLatch discoveryFinished = new CountDownLatch(1);
					/* 扫描接收器 */
				BroadcastReceiver mReceiver = new BroadcastReceiver() {
					public void onReceive(Context context, Intent intent) {
						String action = intent.getAction();
						if (BluetoothDevice.ACTION_FOUND.equals(action)) {
							BluetoothDevice btd = intent
									.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
							// A device with no cached name gives null|address.
							mDeviceList.add(btd.getName() + '|' + btd.getAddress());
							Log.i("BT", btd.getName() + '|' + btd.getAddress());
						} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
							discoveryFinished.countDown();
						}
					}
				};

				/* 寻找蓝牙设备，android会将查找到的设备以广播形式发出去 */
				boolean discovering = bluetoothAdapter.startDiscovery();

				IntentFilter intent = new IntentFilter(
						BluetoothDevice.ACTION_FOUND);
				intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
				// The receiver is unregistered before returning, also after a timeout or an
				// interrupt.
				MainActivity.this.registerReceiver(mReceiver, intent);
				//页面在js线程调用，等查找结束再返回找到的设备
				try {
					if (discovering)
						discoveryFinished.await(30, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				MainActivity.this.unregisterReceiver(mReceiver);
				return CustomApp.app.gson.toJson(mDeviceList);
			}
			else
			{
				ToastUtil.showToast(MainActivity.this, "请先打开蓝牙");
				return "";
			}
		}

		/**
		 * 打印模块在进入界面初始化和退出界面时调用
		 */
		@JavascriptInterface
		public void printerPageInit(boolean isInit){
			// The page calls this with true on entering its print screen, which sets isPrinter and
			// initializes Bluetooth, and with false on leaving; while it is true, onStart
			// re-initializes Bluetooth on return.
			if(isInit == true)
			{
				isPrinter = true;
				BluetoothController.init(MainActivity.this);
			}
			else
			{
				isPrinter = false;
			}
		}

		/**
		 * 获取联系人
		 */
		@JavascriptInterface
		public String getContact(){
			// Returns the contact list as JSON when READ_CONTACTS is already granted. Otherwise it
			// returns an empty string and leaves returnForH5 true, so the permission result later
			// pushes the list through showContent; the page has to accept either path.
			String relString = "";
			returnForH5 = true;
			boolean flag = getPermission();
			if (flag) {
				returnForH5 = false;
				ArrayList<ContentBeen> arrayList = UtilsTool.getContent(MainActivity.this);
				relString = CustomApp.app.gson.toJson(arrayList);
				System.out.println(relString+"--------------------------------");
			}
			return relString;
		}
	}

	/**
	 * Sends file chooser requests to the face SDK or the picture dialog, marks error titles, and
	 * drives the progress bar and waiting image.
	 */
	public class CousWebChromeClient extends WebChromeClient{

		/**
		 * Returning true tells WebView that filePathCallback will be called; uploadPicture and
		 * onActivityResult do that through setInputFile.
		 */
		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
			Log.e("logText","触发获取照片");
			if(WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView,filePathCallback,MainActivity.this,fileChooserParams) == true){
				return true;
			}
			uploadMessageAboveL = filePathCallback;
			uploadPicture();
			return true;
		}

		// 3.0++版本
		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
			// The two-argument form only serves the face SDK and opens no picker.
			if(WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg,acceptType,MainActivity.this) == true){
				return;
			}
		}

		// 3.0++版本
		public void openFileChooser(ValueCallback<Uri> uploadMsg,String acceptType, String capture) {
			if(WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg,acceptType,MainActivity.this) == true){
				return;
			}
			uploadMessage = uploadMsg;
			uploadPicture();
		}

		@Override
		public void onReceivedTitle(WebView webView, String title) {
			super.onReceivedTitle(webView, title);
			// 标题为服务器地址时视为加载失败
			if(!TextUtils.isEmpty(title)){
				// A title containing either listed address is treated as a failed load;
				// onPageFinished then shows the error layout.
				if(title.toLowerCase().contains("203.0.113.10") || title.toLowerCase().contains("203.0.113.11")){
					isReceivedError = true;
				}
			}
		}

		/**
		 * 更新进度条
		 * @param view
		 * @param newProgress
		 */
		@Override
		public void onProgressChanged(WebView view,final int newProgress) {
			// Posted to mHandler so the views change on the UI thread. At 100 percent the bar
			// hides, and the waiting image is hidden if it has no tag and two seconds have passed
			// since startTime. It is then tagged so the 500 ms timer message can hide it too.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					if (newProgress >= 100) {
						vLoadingProgressPb.setVisibility(View.GONE);
						if ((System.currentTimeMillis()-startTime)>=2000)
							if (MainActivity.this.vWaitingLoadIv.getTag() == null)
								vWaitingLoadIv.setVisibility(View.GONE);
						vWaitingLoadIv.setTag("123");
					} else {
						vLoadingProgressPb.setProgress(newProgress);
					}
				}
			});
			super.onProgressChanged(view, newProgress);
		}

	}

	/**
	 * Downloads the package for one Versioninfo on a background thread and reports progress into
	 * the activity's progressDialog, which must exist before execute().
	 */
	private class UpgradeDownloadTask extends AsyncTask<String, String, File> {

		private VersionUpdateResult.Versioninfo versioninfo;
		private String currentTempFilePath = "";//记录当前的文件路径

		public UpgradeDownloadTask(VersionUpdateResult.Versioninfo versioninfo) {
			this.versioninfo = versioninfo;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(File result) {
			// A null result covers every failure and also a user cancel. The dialog then turns
			// into a download-failed notice with a close button, and the partial file is deleted.
			if(result != null && !"".equals(result)){
				openApk(result,"Y".equals(versioninfo.getTfUpgrade())==true);
				progressDialog.dismiss();
				progressDialog = null;
			}else{
				progressDialog.setTitleValue("提示：");
				progressDialog.changeTextDialog("下载失败");
				progressDialog.btnAlone();
				progressDialog.setRightBtnValue("关闭");
				UtilsTool.delFile(CustomApp.app.saveFilePath+versioninfo.getVersionName()+"Apk.apk");
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			// Values are percent, percent text and size text. 512,000 of 2,048,000 bytes gives 25,
			// 25% and the two formatted sizes.
			if (values.length > 0) {
				progressDialog.setProgressBarValue(Integer.valueOf(values[0]));
				progressDialog.setProgressTvValue(values[1]);
				progressDialog.setFileSizeDownload(values[2]);
			}
		}

		@Override
		protected File doInBackground(String... params) {
			Log.i("down", "getDataSource()");
			// Reads the link into saveFilePath/<versionName>Apk.apk in reads of up to 1024 bytes,
			// returning null once isStopDownload is set. The content length must be at least 1, so
			// an unknown length of -1 stops early. Progress goes out on the first read and on
			// every hundredth read, so at most 102,400 bytes apart. Integer division gives
			// 1024*100/2000000 = 0 on the first read.
			boolean  check = URLUtil.isNetworkUrl(versioninfo.getAppLink());
			if(check == true){
				URL url = null;
				try {
					url = new URL(versioninfo.getAppLink());
				} catch (MalformedURLException e) {
					e.printStackTrace();
					return null;
				}
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					URLConnection con = url.openConnection();
					con.connect();
					is = con.getInputStream();
					if(is != null) {
						long fileLength = con.getContentLength();
						if(fileLength<1){
							return null;
						}
						// Writing happens only when this sdcard check passes; otherwise the method
						// ends with null.
						if(new File("sdcard").exists()){
							File tempFile = new File(CustomApp.app.saveFilePath, versioninfo.getVersionName()+"Apk.apk");
							if(!tempFile.getParentFile().exists()){
								tempFile.getParentFile().mkdirs();
							}
							if(!tempFile.exists() && !tempFile.createNewFile()){
								CustomApp.app.customToast(Gravity.CENTER,CustomApp.SHOW_TOAST_TIMES,"请检查SD卡");
								return null;
							}
							currentTempFilePath = tempFile.getAbsolutePath();
							fos = new FileOutputStream(tempFile);
							byte[] buffer = new byte[1024];
							long downloadSize = 0;
							int len = 0;
							int i=0;
							while((len = is.read(buffer)) != -1){
								if(isStopDownload == true){
									return null;
								}
								++i;
								downloadSize = downloadSize + len;
								fos.write(buffer,0,len);
								if(i==1||i%100==0){
									publishProgress(downloadSize*100/fileLength+""
											,downloadSize*100/fileLength+"%"
											,UtilsTool.formatFileSize(downloadSize)+"/"+UtilsTool.formatFileSize(fileLength));
									Log.i("down", "downloadSize" + downloadSize + "|fileLength:" + fileLength);
								}
							}
							// The final update passes 100 without a percent sign and only the
							// total size.
							publishProgress("100","100",UtilsTool.formatFileSize(fileLength));
							return tempFile;
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				} finally{
					try {
						if(fos != null){
							fos.close();
						}
						if(is != null){
							is.close();
						}
					} catch (Exception e) {
						Log.e("down", "getDataSource() error: " + e.getMessage(), e);
					}
				}

			}else{
				Log.i("down","服务器地址错误！");
			}
			return null;
		}
	}
	/**
	 * Blocks a second link request in startXDT while one is in flight; both callbacks reset it.
	 */
	boolean isLoadingGetApk = false;
}

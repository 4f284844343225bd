/*
 * Connects a WebView file chooser to the camera. When the page asks for a video, it stores the
 * page's callback, starts a video capture activity and later hands the captured video URI back. A
 * single shared instance holds the pending callback, so the hosting Activity must forward
 * onActivityResult to receiveH5FaceVerifyResult for the page to get an answer.
 */
package com.mellator.sell_android_app.FaDaDa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * H5人脸核身页面的辅助类：设置WebView，页面要求录像时调用前置摄像头录像并把视频交给页面
 */
public class WBH5FaceVerifySDK {

	private static final int VIDEO_REQUEST = 0x11;

	/**
	 * Created lazily by getInstance; the pending callbacks live on it between the chooser request
	 * and the activity result.
	 */
	private static WBH5FaceVerifySDK instance;
	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mUploadCallbackAboveL;

	public static synchronized WBH5FaceVerifySDK getInstance() {
		if (instance == null) {
			instance = new WBH5FaceVerifySDK();
		}
		return instance;
	}

	private WBH5FaceVerifySDK() {
	}

	/**
	 * 人脸核身页面需要的WebView设置
	 */
	public void setWebViewSettings(WebView webView, Context context) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setMediaPlaybackRequiresUserGesture(false);
		settings.setAllowFileAccess(true);
	}

	/**
	 * Android 5.0 及以上的文件选择：页面要求视频时录像
	 */
	public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity, WebChromeClient.FileChooserParams fileChooserParams) {
		// Only the first accept type that mentions video starts recording. Returning false tells
		// the caller the request was not taken, so the caller handles the chooser in its own way.
		for (String acceptType : fileChooserParams.getAcceptTypes()) {
			if (isVideo(acceptType)) {
				mUploadCallbackAboveL = filePathCallback;
				recordVideo(activity);
				return true;
			}
		}
		return false;
	}

	/**
	 * Android 5.0 以下的文件选择：页面要求视频时录像
	 */
	public boolean recordVideoForApiBelow21(ValueCallback<Uri> uploadMsg, String acceptType, Activity activity) {
		if (isVideo(acceptType)) {
			mUploadMessage = uploadMsg;
			recordVideo(activity);
			return true;
		}
		return false;
	}

	/**
	 * 处理录像返回的结果，不是本类的请求时返回false
	 */
	public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != VIDEO_REQUEST) {
			return false;
		}
		// A cancelled capture or a missing intent gives null, and null is still passed on so that
		// the page's pending chooser is completed.
		Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
		// The newer callback is checked first. Each callback is cleared after use, so a later
		// result cannot reach an old page request.
		if (mUploadCallbackAboveL != null) {
			mUploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
			mUploadCallbackAboveL = null;
		} else if (mUploadMessage != null) {
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}
		return true;
	}

	private boolean isVideo(String acceptType) {
		return acceptType != null && acceptType.contains("video");
	}

	/**
	 * 调用前置摄像头录像
	 */
	private void recordVideo(Activity activity) {
		Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
		activity.startActivityForResult(intent, VIDEO_REQUEST);
	}
}

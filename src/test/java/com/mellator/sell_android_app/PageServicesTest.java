package com.mellator.sell_android_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintJobId;
import android.print.PrintJobInfo;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.mellator.sell_android_app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/** The page's services: speech, scanning, file input, WeChat sharing, the WebView shell, PDF printing. */
@RunWith(RobolectricTestRunner.class)
public class PageServicesTest {

	private static final String[] SCAN = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE};

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private WebView web;
	private MainActivity.JsInteration page;

	private void launch(String... granted) {
		LocalBackend.point();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		web = activity.findViewById(R.id.main_loadweb_wv);
		page = (MainActivity.JsInteration) shadowOf(web).getJavascriptInterface("XDYApp");
		shadowOf(activity).getNextStartedActivityForResult(); // onCreate's location permission request
		shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void voiceSpeaksTheTextAndIsReleasedOnDestroy() {
		launch();
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		page.getVoice("您有新的订单");
		assertEquals("您有新的订单", tts.getLastSpokenText());
		page.getVoice("收款100元", 1.2f, 0.8f);
		assertEquals("收款100元", tts.getLastSpokenText());
		controller.destroy();
		assertTrue(tts.isShutdown());
	}

	@Test
	public void scanCodeOpensTheScannerAndHandsItsTextToThePage() {
		launch(SCAN);
		page.scanCode();
		ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", "6901\"A%20"));
		assertEquals("JavaScript:scanCodeValue(\"6901\\\"A%2520\")", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void scanCodeWithoutCameraPermissionAsksAndExplainsARefusal() {
		launch();
		page.scanCode();
		ShadowActivity.PermissionsRequest ask = shadowOf(activity).getLastRequestedPermission();
		assertTrue(Arrays.asList(ask.requestedPermissions).contains(Manifest.permission.CAMERA));
		activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{-1, -1, -1});
		assertEquals("无法打开摄像头", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{0, 0, 0});
		assertEquals(CaptureActivity.class.getName(),
				shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void settingsBoxCodeScanFillsTheField() {
		launch(SCAN);
		page.printerSetting();
		SetPrtActivity settings = Robolectric.buildActivity(SetPrtActivity.class, shadowOf(activity).getNextStartedActivity())
				.setup().get();
		settings.findViewById(R.id.rbtBox).performClick();
		View scanButton = settings.findViewById(R.id.imgBtScan);
		assertEquals(View.VISIBLE, scanButton.getVisibility());
		scanButton.performClick();
		ShadowActivity.IntentForResult scan = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		shadowOf(settings).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", "BOX-0042"));
		assertEquals("BOX-0042", ((TextView) settings.findViewById(R.id.txtBoxCode)).getText().toString());
	}

	private static WebChromeClient.FileChooserParams accepting(final String type) {
		return new WebChromeClient.FileChooserParams() {
			public int getMode() { return MODE_OPEN; }
			public String[] getAcceptTypes() { return new String[]{type}; }
			public boolean isCaptureEnabled() { return false; }
			public CharSequence getTitle() { return null; }
			public String getFilenameHint() { return null; }
			public Intent createIntent() { return null; }
		};
	}

	/** Opens the page's file input; the returned holder receives what the page gets back. */
	private AtomicReference<Uri[]> choose(String type) {
		final AtomicReference<Uri[]> got = new AtomicReference<>(new Uri[0]);
		shadowOf(web).getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
			public void onReceiveValue(Uri[] value) { got.set(value); }
		}, accepting(type));
		return got;
	}

	/** Answers the upload dialog with a button; returns what that started. */
	private ShadowActivity.IntentForResult press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	@Test
	public void fileInputTakesAPhotoOrAnAlbumPictureAndCancelGivesNull() {
		launch(SCAN);
		AtomicReference<Uri[]> photo = choose("image/*");
		ShadowActivity.IntentForResult camera = press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertTrue(out.toString(), out.toString().startsWith("content://com.mellator.sell_android_app.fileProvider/"));
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertArrayEquals(new Uri[]{out}, photo.get());

		AtomicReference<Uri[]> album = choose("image/*");
		ShadowActivity.IntentForResult chooser = press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertArrayEquals(new Uri[]{picked}, album.get());

		AtomicReference<Uri[]> backedOut = choose("image/*");
		shadowOf(activity).receiveResult(press(DialogInterface.BUTTON_NEGATIVE).intent, Activity.RESULT_CANCELED, null);
		assertNull(backedOut.get());
		AtomicReference<Uri[]> dismissed = choose("image/*");
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		ShadowLooper.idleMainLooper();
		assertNull(dismissed.get());
	}

	@Test
	public void faceVerificationVideoInputRecordsAndHandsBackTheVideo() {
		launch(SCAN);
		AtomicReference<Uri[]> video = choose("video/*");
		ShadowActivity.IntentForResult record = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.intent.getAction());
		Uri clip = Uri.parse("content://media/external/video/media/3");
		shadowOf(activity).receiveResult(record.intent, Activity.RESULT_OK, new Intent().setData(clip));
		assertArrayEquals(new Uri[]{clip}, video.get());
	}

	@Test
	public void sharingWithoutWeChatSaysItIsNotInstalled() {
		launch();
		page.wxShare("标题", "描述", "https://shop.example/p/1");
		assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		page.shareMiniProgram("标题", "描述", "https://shop.example/p/1", "pages/goods");
		assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void weChatEntryClosesOnASendMessageResponse() {
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		entry.onResp(new SubscribeMessage.Resp());
		assertFalse(entry.isFinishing());
		entry.onResp(new SendMessageToWX.Resp());
		assertTrue(entry.isFinishing());
	}

	@Test
	public void telLinksDialOtherLinksLoadInPlaceOnlyTheSiteWithTheBridgeAndALoadErrorOffersRefresh() {
		launch();
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:057112345"));
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:057112345", dial.getDataString());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://shop.example/order");
		assertEquals("https://shop.example/order", shadowOf(web).getLastLoadedUrl());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(shadowOf(web).getJavascriptInterface("XDYApp"));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://BACKEND.example/order");
		assertEquals("https://BACKEND.example/order", shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).getJavascriptInterface("XDYApp") instanceof MainActivity.JsInteration);

		WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false); // a failed sub-resource
		shadowOf(web).getWebViewClient().onReceivedError(web, image, null);
		shadowOf(web).getWebViewClient().onPageFinished(web, "https://shop.example/order");
		View error = activity.findViewById(R.id.main_error_ll);
		assertEquals(View.VISIBLE, error.getVisibility());
		activity.findViewById(R.id.main_refresh_tv).performClick();
		assertEquals(1, shadowOf(web).getReloadInvocations());
		shadowOf(web).getWebViewClient().onPageFinished(web, "https://shop.example/order");
		assertEquals(View.GONE, error.getVisibility());
	}

	private void back(String pageAnswer) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("javascript:goBack()", shadowOf(web).getLastEvaluatedJavascript());
		shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue(pageAnswer);
	}

	@Test
	public void backAsksThePageThenHistoryThenNeedsASecondPressWithinThreeSeconds() throws Exception {
		launch();
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		shadowOf(web).pushEntryToHistory(CustomApp.app.homeLoadUrl);
		shadowOf(web).pushEntryToHistory("https://shop.example/order");
		web.removeJavascriptInterface("XDYApp"); // as the link to the other site left it
		back("true");
		assertEquals(0, shadowOf(web).getGoBackInvocations());
		back("null");
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertTrue(shadowOf(web).getJavascriptInterface("XDYApp") instanceof MainActivity.JsInteration);
		shadowOf(web).setCanGoBack(false);
		back("null");
		assertEquals("再按一次退出程序",
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString());
		Thread.sleep(3100); // MainActivity reads the wall clock
		back("null");
		assertFalse(activity.isFinishing());
		back("null");
		assertTrue(activity.isFinishing());
	}

	/** The host has no print service: this print manager takes the job and ends it in the given state. */
	@Implements(PrintManager.class)
	public static class PrintService {
		static PrintDocumentAdapter adapter;
		static int endState;
		@RealObject
		private PrintManager manager;

		@Implementation
		protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
			adapter = documentAdapter;
			PrintJobInfo info = new PrintJobInfo();
			info.setState(endState);
			return ReflectionHelpers.callConstructor(PrintJob.class, ClassParameter.from(PrintJobInfo.class, info),
					ClassParameter.from(PrintManager.class, manager));
		}

		@Implementation
		protected PrintJobInfo getPrintJobInfo(PrintJobId id) {
			return null;
		}
	}

	@Test
	@Config(shadows = PrintService.class)
	public void printPdfDownloadsTheFileAndHandsItToThePrintManager() throws Exception {
		launch(SCAN);
		PrintService.endState = PrintJobInfo.STATE_COMPLETED;
		byte[] pdf = "%PDF-1.4\n1 0 obj<<>>endobj\ntrailer<<>>\n%%EOF\n".getBytes("US-ASCII");
		LocalBackend.answer("/bill.pdf", pdf);
		assertTrue(page.printPDF(LocalBackend.url("/bill.pdf")));
		assertArrayEquals(pdf, Files.readAllBytes(new File(CustomApp.app.saveFilePath, "toprintPdf.pdf").toPath()));
		File printed = File.createTempFile("printed", ".pdf");
		printed.deleteOnExit();
		PrintService.adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES},
				ParcelFileDescriptor.open(printed, ParcelFileDescriptor.MODE_READ_WRITE), new CancellationSignal(),
				new PrintDocumentAdapter.WriteResultCallback() {
				});
		assertArrayEquals(pdf, Files.readAllBytes(printed.toPath()));

		// The file is gone when the print service asks again: the write fails.
		assertTrue(new File(CustomApp.app.saveFilePath, "toprintPdf.pdf").delete());
		AtomicReference<String> result = new AtomicReference<>();
		PrintService.adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES},
				ParcelFileDescriptor.open(printed, ParcelFileDescriptor.MODE_READ_WRITE), new CancellationSignal(),
				new PrintDocumentAdapter.WriteResultCallback() {
					@Override
					public void onWriteFinished(PageRange[] pages) { result.set("finished"); }

					@Override
					public void onWriteFailed(CharSequence error) { result.set("failed"); }
				});
		assertEquals("failed", result.get());
	}

	@Test
	@Config(shadows = PrintService.class)
	public void printPdfRefusesAnEmptyUrlAndReportsFailures() throws Exception {
		launch(SCAN);
		PrintService.endState = PrintJobInfo.STATE_FAILED;
		assertFalse(page.printPDF(""));
		LocalBackend.answer("/bill.pdf", "%PDF-1.4");
		page.printPDF(LocalBackend.url("/bill.pdf"));
		assertEquals("打印失败，确认打印机链接成功", ShadowToast.getTextOfLatestToast());
		assertFalse(page.printPDF(closedPortUrl("/bill.pdf")));
		assertTrue(ShadowToast.showedToast("下载PDF文件失败，请重试"));
		ShadowToast.reset();
		assertFalse(page.printPDF(LocalBackend.url("/missing.pdf"))); // the server answers 404
		assertTrue(ShadowToast.showedToast("下载PDF文件失败，请重试"));
	}

	/** An address on this machine where nothing listens: a download from it fails. */
	private static String closedPortUrl(String path) throws Exception {
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return "http://127.0.0.1:" + socket.getLocalPort() + path;
		}
	}
}

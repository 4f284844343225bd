/*
 * Tests the version check, the upgrade download and starting another app through MainActivity's
 * bridge, with LocalBackend serving prepared answers. Answers must be set and LocalBackend pointed
 * before launch(), because the activity checks the version as it starts. launch() sends AsyncTasks
 * into the downloads list, so a download runs only when runDownload() takes it, which lets a test
 * cancel before the task runs. nextDialog() waits until ShadowDialog's latest dialog is a
 * different object. Installs and app starts are read from the application's started activities.
 */
package com.mellator.sell_android_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * Issue 4: the version check, the upgrade download and starting (or offering) the other app.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

	private static final String VERSION = "/rest/CHENGFENG_GET_VERSION";
	/**
	 * The bytes' contents matter only for the byte-by-byte comparison with the saved file.
	 */
	private static final byte[] APK = new byte[3000];

	/**
	 * Queued AsyncTask runnables, in submission order.
	 */
	private final List<Runnable> downloads = new ArrayList<>();
	private MainActivity activity;
	private MainActivity.JsInteration page;
	private File sdcard = new File("sdcard");
	/**
	 * This is true only when this test created the directory, so removeSdcard never deletes one
	 * that already existed.
	 */
	private boolean madeSdcard;

	/** Starts MainActivity (its back-end is LocalBackend); AsyncTasks wait in downloads. */
	private void launch() {
		// Tasks handed to the executor are added to the list instead of running.
		ShadowPausedAsyncTask.overrideExecutor(downloads::add);
		// On a phone the working directory is "/", where the download's "sdcard" check finds storage.
		madeSdcard = sdcard.mkdir();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		page = (MainActivity.JsInteration) shadowOf((WebView) activity.findViewById(R.id.main_loadweb_wv)).getJavascriptInterface("XDYApp");
		// Storage permission is granted for the downloads the tests start later.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Activities started during setup are cleared, so nextStarted() sees only what each test's
		// actions start.
		shadowOf(activity.getApplication()).clearNextStartedActivities();
	}

	@After
	public void removeSdcard() {
		if (madeSdcard) {
			sdcard.delete();
		}
	}

	/**
	 * "results" holds the version info as a JSON string inside the JSON body. In these tests
	 * tfUpgrade "Y" means forced and "N" optional.
	 */
	private static void version(String name, String force, String link) {
		Map<String, String> info = new HashMap<>();
		info.put("versionName", name);
		info.put("tfUpgrade", force);
		info.put("appLink", link);
		info.put("versionDesc", "新版说明 " + name);
		Map<String, String> body = new HashMap<>();
		body.put("results", new Gson().toJson(info));
		LocalBackend.answer(VERSION, new Gson().toJson(body));
	}

	/** Waits for a dialog newer than the one showing now. */
	private static Dialog nextDialog(Runnable action) {
		// Dialogs are compared by reference, so a new dialog counts even when one is already
		// showing.
		Dialog before = ShadowDialog.getLatestDialog();
		action.run();
		LocalBackend.await(() -> ShadowDialog.getLatestDialog() != before);
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static void press(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void back(Dialog dialog) {
		// Both the down and the up event are sent, because the dialog acts on back only once the
		// key is released.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
	}

	/** Runs the download task that waits, then its result on the main thread. */
	private void runDownload() {
		// Exactly one download must be waiting. Running it does the background work, and idling
		// delivers its result on the main thread.
		assertEquals(1, downloads.size());
		downloads.remove(0).run();
		ShadowLooper.idleMainLooper();
	}

	private Intent nextStarted() {
		return shadowOf(activity.getApplication()).getNextStartedActivity();
	}

	@Test
	public void firstStartAndPageCheckTheVersion() {
		LocalBackend.point();
		version("1.0", "N", "");
		launch();
		// The startup check answers asynchronously; when versions match, it gives only a toast and
		// no dialog.
		LocalBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("当前版本1.0已为最新版本", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());

		version("2.0", "Y", LocalBackend.url("/app.apk"));
		Dialog offer = nextDialog(page::versionDetection);
		assertTrue(offer.isShowing());
		assertEquals("升级版本  2.0", text(offer, R.id.dialog_title_tv));
		assertEquals("新版说明 2.0", text(offer, R.id.dialog_message_tv));
		// A forced offer hides the left button, and the back key below does not dismiss it.
		assertEquals(View.GONE, offer.findViewById(R.id.dialog_left_btn).getVisibility());
		back(offer);
		assertTrue(offer.isShowing());
	}

	@Test
	public void acceptedForcedUpgradeIsDownloadedAndInstalled() throws Exception {
		LocalBackend.point();
		LocalBackend.answer("/app.apk", APK);
		version("2.0", "Y", LocalBackend.url("/app.apk"));
		launch();
		LocalBackend.await(() -> ShadowDialog.getLatestDialog() != null);
		// The right button of the offer replaces it with the progress dialog.
		Dialog progress = nextDialog(() -> press(ShadowDialog.getLatestDialog(), R.id.dialog_right_btn));
		assertEquals("正在下载安装包,请等待......", text(progress, R.id.dialog_title_tv));
		// a forced download cannot be stopped
		press(progress, R.id.dialog_right_btn);
		back(progress);
		assertTrue(progress.isShowing());

		runDownload();
		Intent install = nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The APK is shared through the FileProvider's file_cache path as versionName + "Apk.apk",
		// e.g. "2.0Apk.apk".
		assertEquals("content://com.mellator.sell_android_app.fileProvider/file_cache/2.0Apk.apk", install.getDataString());
		assertArrayEquals(APK, Files.readAllBytes(new File(CustomApp.app.saveFilePath, "2.0Apk.apk").toPath()));
		assertFalse(progress.isShowing());
		// Once the install intent is started, the app kills its own process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void optionalDownloadFailsOrIsCancelledAndCanBeRetried() {
		LocalBackend.point();
		version("2.0", "N", LocalBackend.url("/missing.apk"));
		launch();
		LocalBackend.await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog offer = ShadowDialog.getLatestDialog();
		// An optional offer shows the left button, and back dismisses it.
		assertEquals(View.VISIBLE, offer.findViewById(R.id.dialog_left_btn).getVisibility());
		back(offer);
		assertFalse(offer.isShowing());

		// 404: the progress dialog says so and closes
		Dialog progress = nextDialog(() -> press(nextDialog(page::versionDetection), R.id.dialog_right_btn));
		runDownload();
		// After a failure the progress dialog stays open with the failure message, and its right
		// button becomes a close button.
		assertTrue(progress.isShowing());
		assertEquals("下载失败", text(progress, R.id.dialog_message_tv));
		assertEquals("关闭", text(progress, R.id.dialog_right_btn));
		press(progress, R.id.dialog_right_btn);
		assertFalse(progress.isShowing());
		assertNull(nextStarted());

		// cancelled while downloading: nothing is installed
		LocalBackend.answer("/missing.apk", APK);
		progress = nextDialog(() -> press(nextDialog(page::versionDetection), R.id.dialog_right_btn));
		assertEquals("取消下载", text(progress, R.id.dialog_right_btn));
		press(progress, R.id.dialog_right_btn);
		assertFalse(progress.isShowing());
		// The cancelled task still runs, but its result starts nothing.
		runDownload();
		assertNull(nextStarted());

		// a later download still works
		nextDialog(() -> press(nextDialog(page::versionDetection), R.id.dialog_right_btn));
		runDownload();
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
	}

	@Test
	public void startXdtOffersTheDownloadOrStartsTheApp() throws Exception {
		LocalBackend.point();
		launch();
		// The link is nested like the version body: "results" is a JSON string holding
		// content.androidDownloadUrl.
		LocalBackend.answer("/rest/CHENGFENG_GET_XDT_LINK", "{\"results\":\"{\\\"content\\\":{\\\"androidDownloadUrl\\\":\\\""
				+ LocalBackend.url("/xdt.apk") + "\\\"}}\"}");
		LocalBackend.answer("/xdt.apk", APK);
		// With the package not installed, startXDT offers the download, which then goes the same
		// install path as an upgrade.
		Dialog offer = nextDialog(page::startXDT);
		assertEquals("安装鲜道通", text(offer, R.id.dialog_title_tv));
		assertEquals("访问鲜道通下载地址获取应用安装包并安装", text(offer, R.id.dialog_message_tv));
		nextDialog(() -> press(offer, R.id.dialog_right_btn));
		runDownload();
		assertEquals("application/vnd.android.package-archive", nextStarted().getType());

		ShadowPackageManager packages = shadowOf(activity.getPackageManager());
		PackageInfo xdt = new PackageInfo();
		xdt.packageName = "com.zx.cfwlpt";
		xdt.applicationInfo = new ApplicationInfo();
		xdt.applicationInfo.packageName = xdt.packageName;
		packages.installPackage(xdt);
		ComponentName main = new ComponentName(xdt.packageName, "com.zx.cfwlpt.ui.MainActivity");
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addActivityIfNotPresent(main);
		// A launcher activity is registered so getLaunchIntentForPackage resolves, and startXDT
		// then starts that activity instead of offering the download.
		packages.addIntentFilterForActivity(main, launcher);
		page.startXDT();
		assertEquals(activity.getPackageManager().getLaunchIntentForPackage(xdt.packageName).getComponent(), nextStarted().getComponent());
	}
}

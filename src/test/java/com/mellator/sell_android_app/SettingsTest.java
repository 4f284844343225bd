/*
 * Robolectric tests that drive MainActivity's JavaScript bridge and SetPrtActivity the way the web
 * page would, and check what is saved and read back after a simulated restart. start() points the
 * back end at LocalBackend, builds MainActivity and closes the permission request that onCreate
 * opens. restart() first clears AppInfo's static printer fields, so any value seen afterwards must
 * have been loaded from saved settings. answer() feeds a permission result into the activity's
 * pending request. The Contacts provider supplies two phone rows for the contacts tests.
 */
package com.mellator.sell_android_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mellator.sell_android_app.bluetoothPrinter.SearchBluetoothActivity;
import com.mellator.sell_android_app.bluetoothPrinter.base.AppInfo;
import com.mellator.sell_android_app.tool.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** Printer settings, login info, screen orientation and contacts, as the page reaches them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * LocalBackend.point() runs before the activity is built so its calls reach the local server.
	 * The idle() runs the work onCreate posted. Consuming the first request here means a later
	 * answer() finds the next request instead of this one.
	 */
	private static MainActivity start() {
		LocalBackend.point();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		answer(main, null); // the user closes onCreate's location request
		return main;
	}

	/** The user's answer to the activity's open permission request; null names: closed without one. */
	private static void answer(MainActivity main, String[] names, int... results) {
		// The permission request is recorded as an activity started for result, and replying to
		// that same intent delivers the result. A null data intent stands for a dialog the user
		// closed without choosing, while the names and results extras carry a real answer.
		Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(asked, Activity.RESULT_OK, names == null ? null : new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
	}

	/** A new process: the settings come only from what was saved. */
	private static MainActivity restart() throws Exception {
		// Statics outlive the activity in the same JVM, so they are reset to null and 0 here.
		// start() then has to refill them from storage, and a value that was never saved stays
		// visibly unset.
		AppInfo.prtType = AppInfo.prtIP = AppInfo.prtPort = AppInfo.prtID = AppInfo.prtName = AppInfo.boxCode = null;
		AppInfo.prtWidth = 0;
		return start();
	}

	private static void idle() {
		// The main looper is paused, so tasks posted by clicks and callbacks run only when it is
		// idled here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static MainActivity.JsInteration bridge(MainActivity main) {
		WebView web = main.findViewById(R.id.main_loadweb_wv);
		// The bridge is found by the name the activity registered it under, "XDYApp". The cast
		// holds only while that object is a JsInteration.
		return (MainActivity.JsInteration) shadowOf(web).getJavascriptInterface("XDYApp");
	}

	/** The page's printerSetting() opens the settings screen. */
	private static SetPrtActivity open(MainActivity main) {
		bridge(main).printerSetting();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SetPrtActivity.class.getName(), next.getComponent().getClassName());
		// The activity is built from the captured intent, so any extras the bridge put on it reach
		// SetPrtActivity.
		SetPrtActivity set = Robolectric.buildActivity(SetPrtActivity.class, next).setup().get();
		idle();
		return set;
	}

	private static void click(SetPrtActivity set, int id) {
		// Idling after the click lets listeners' posted work finish before the caller asserts.
		set.findViewById(id).performClick();
		idle();
	}

	private static void type(SetPrtActivity set, int id, String text) {
		((TextView) set.findViewById(id)).setText(text);
	}

	private static String text(SetPrtActivity set, int id) {
		return ((TextView) set.findViewById(id)).getText().toString();
	}

	@Test
	public void wifiPrinterAndWidthAreSavedAndReadOnNextStart() throws Exception {
		MainActivity main = start();
		// getPrinterSetting also starts the settings screen. Its intent is popped here, so open()
		// below checks the one started by printerSetting.
		bridge(main).getPrinterSetting();
		assertEquals(SetPrtActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		SetPrtActivity set = open(main);
		// The 76 width is stored as the int 76 and comes back as checked radio button rb76 after
		// the restart.
		click(set, R.id.rb76);
		click(set, R.id.rbtWifi);
		type(set, R.id.etxt_wifiprt_ip, "127.0.0.1");
		type(set, R.id.etxt_wifiprt_port, "8000");
		click(set, R.id.btConfirm);
		// The screen finishes only when every field the chosen printer type needs is filled, which
		// is the case here (IP and port).
		assertTrue(set.isFinishing());

		main = restart();
		assertEquals("WIFI_PRINTER", AppInfo.prtType);
		assertEquals("127.0.0.1", AppInfo.prtIP);
		assertEquals("8000", AppInfo.prtPort);
		assertEquals(76, AppInfo.prtWidth);

		// The screen reopens with what was saved.
		set = open(main);
		assertEquals(R.id.rbtWifi, ((RadioGroup) set.findViewById(R.id.rbtGroup)).getCheckedRadioButtonId());
		assertEquals(R.id.rb76, ((RadioGroup) set.findViewById(R.id.rbtWidthGroup)).getCheckedRadioButtonId());
		assertEquals("127.0.0.1", text(set, R.id.etxt_wifiprt_ip));
		assertEquals("8000", text(set, R.id.etxt_wifiprt_port));
	}

	@Test
	public void boxCodeReachesThePageOnlyWhileTheBoxPrinterIsChosen() throws Exception {
		MainActivity main = start();
		// With nothing saved, the width defaults to 80 and the box code reaches the page as an
		// empty string.
		assertEquals(80, AppInfo.prtWidth);
		assertEquals("", bridge(main).getBoxPrinterCode());

		SetPrtActivity set = open(main);
		click(set, R.id.rbtBox);
		assertEquals(View.VISIBLE, set.findViewById(R.id.txtBoxCode).getVisibility());
		type(set, R.id.txtBoxCode, "BOX-7");
		click(set, R.id.btConfirm);
		assertTrue(set.isFinishing());
		main = restart();
		assertEquals("BOX-7", bridge(main).getBoxPrinterCode());

		// WAN printer: bridge number and name; the box code is no longer given.
		set = open(main);
		assertEquals("BOX-7", text(set, R.id.txtBoxCode));
		click(set, R.id.rbtWan);
		// The box-code field is hidden with INVISIBLE rather than GONE when another type is
		// chosen.
		assertEquals(View.INVISIBLE, set.findViewById(R.id.txtBoxCode).getVisibility());
		type(set, R.id.etxt_wanprinter_id, "12");
		type(set, R.id.etxt_wanprinter_name, "门店");
		click(set, R.id.btConfirm);
		main = restart();
		// The box code is still saved (see the AppInfo.boxCode check below), but the page gets ""
		// because the saved type is now WAN_PRINTER.
		assertEquals("", bridge(main).getBoxPrinterCode());
		assertEquals("WAN_PRINTER", AppInfo.prtType);
		assertEquals("12", AppInfo.prtID);
		assertEquals("门店", AppInfo.prtName);
		assertEquals("BOX-7", AppInfo.boxCode);

		// Bluetooth: choosing it opens the device list.
		set = open(main);
		assertEquals("12", text(set, R.id.etxt_wanprinter_id));
		click(set, R.id.rbtBlueTooth);
		// Choosing Bluetooth starts the device search at once, and confirming needs no typed
		// field. The width stays at the default 80.
		assertEquals(SearchBluetoothActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
		click(set, R.id.btConfirm);
		restart();
		assertEquals("BT_PRINTER", AppInfo.prtType);
		assertEquals(80, AppInfo.prtWidth);
	}

	@Test
	public void emptyFieldsShowTheirToastAndKeepTheScreen() {
		SetPrtActivity set = open(start());
		// One activity serves every case, so each case starts from the state the previous one
		// left. The second wifi case has the IP filled, so the port is the first thing missing.
		String[][] cases = {
				// type button, field to fill first (or none), expected toast
				{"wifi", null, "请输入打印机IP"},
				{"wifi", "ip", "请输入打印机端口"},
				{"wan", null, "请输入端桥编号"},
				{"wan", "id", "请输入端桥标识名"},
				{"box", null, "请输入盒子编号"},
		};
		for (String[] c : cases) {
			click(set, c[0].equals("wifi") ? R.id.rbtWifi : c[0].equals("wan") ? R.id.rbtWan : R.id.rbtBox);
			if ("ip".equals(c[1])) {
				type(set, R.id.etxt_wifiprt_ip, "127.0.0.1");
			} else if ("id".equals(c[1])) {
				type(set, R.id.etxt_wanprinter_id, "12");
			}
			click(set, R.id.btConfirm);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			// The expected toast is the assert message, so a failure names its case.
			assertFalse(c[2], set.isFinishing());
		}
		// After five refused confirmations, none of the IP, ID or box-code keys has been written.
		AppConfig config = AppConfig.getInstance(set);
		assertNull(config.get(SetPrtActivity.PRINTER_IP_KEY));
		assertNull(config.get(SetPrtActivity.PRINTER_ID_KEY));
		assertNull(config.get(SetPrtActivity.PRINTER_BOX_CODE));
	}

	@Test
	public void loginInfoAndOrientationAreKeptUntilAppExit() throws Exception {
		MainActivity main = start();
		MainActivity.JsInteration page = bridge(main);
		page.saveLoginMessage("{\"user\":\"u1\"}");
		page.setScreenOrientation("landscape");
		// "landscape" takes effect on the activity at once.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());

		// The login JSON and the landscape choice both survive a restart unchanged.
		main = restart();
		page = bridge(main);
		assertEquals("{\"user\":\"u1\"}", page.getLoginMessage());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
		page.setScreenOrientation("portrait");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
		page.setScreenOrientation("auto");
		// "auto" maps to SCREEN_ORIENTATION_USER, not to an unspecified orientation.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, main.getRequestedOrientation());

		// Landscape is set again just before appExit so the check below shows that exit resets it
		// to USER, and clears the login to "".
		page.setScreenOrientation("landscape");
		page.appExit();
		assertEquals("", page.getLoginMessage());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, restart().getRequestedOrientation());
	}

	@Test
	public void contactsReachThePageAfterTheGrant() {
		// The provider is registered under the contacts authority before start(), so the app's
		// phone query reaches Contacts.
		Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
		MainActivity main = start();
		MainActivity.JsInteration page = bridge(main);
		String json = "[{\"name\":\"张三\",\"phone\":\"13800000001\"},{\"name\":\"李四\",\"phone\":\"13900000002\"}]";

		// Without the permission, getContact returns "" and starts a READ_CONTACTS request.
		assertEquals("", page.getContact());
		assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS),
				Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
		// The grant is set in the shadow application so later permission checks pass, and answer()
		// then delivers the granted result.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		answer(main, new String[]{Manifest.permission.READ_CONTACTS}, PackageManager.PERMISSION_GRANTED);
		WebView web = main.findViewById(R.id.main_loadweb_wv);
		// The page receives the contacts through a javascript: URL calling showContent with a JSON
		// array, one entry per provider row in row order.
		assertEquals("JavaScript:showContent(" + json + ")", shadowOf(web).getLastLoadedUrl());
		// Once granted, the page gets them at once.
		assertEquals(json, page.getContact());
	}

	@Test
	public void refusedContactsShowAToastAndNothingReachesThePage() {
		MainActivity main = start();
		WebView web = main.findViewById(R.id.main_loadweb_wv);
		// The last URL loaded now is kept to prove at the end that nothing new reached the page.
		String loaded = shadowOf(web).getLastLoadedUrl();
		assertEquals("", bridge(main).getContact());
		// The request code is kept to show that the PDF storage request below reuses it.
		int code = shadowOf(main).getLastRequestedPermission().requestCode;
		answer(main, new String[]{Manifest.permission.READ_CONTACTS}, PackageManager.PERMISSION_DENIED);
		assertTrue(ShadowToast.showedCustomToast("通讯录权限获取失败", R.id.toast_tv));
		// Resetting toasts makes the next showedCustomToast check see only toasts shown after this
		// point.
		ShadowToast.reset();
		// A request the user closed gives no result at all.
		assertEquals("", bridge(main).getContact());
		answer(main, null);
		assertTrue(ShadowToast.showedCustomToast("通讯录权限获取失败", R.id.toast_tv));
		ShadowToast.reset();
		// PDF printing then asks for storage with the same request code: its refusal is no contacts failure.
		assertFalse(bridge(main).printPDF(LocalBackend.url("/bill.pdf")));
		assertEquals(code, shadowOf(main).getLastRequestedPermission().requestCode);
		// One denied result is given per requested name, two in all. With no contacts toast and no
		// new URL, the app tells this answer apart from a contacts refusal.
		answer(main, shadowOf(main).getLastRequestedPermission().requestedPermissions,
				PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
		assertFalse(ShadowToast.showedCustomToast("通讯录权限获取失败", R.id.toast_tv));
		assertEquals(loaded, shadowOf(web).getLastLoadedUrl());
	}

	/** The phone's contacts: phone rows, in the columns asked for. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			// Returning true marks the provider as loaded.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor takes the caller's projection as its columns. Any other URI gets an empty
			// cursor with those columns.
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.equals(Phone.CONTENT_URI)) {
				for (String[] person : new String[][]{{"张三", "13800000001"}, {"李四", "13900000002"}}) {
					Map<String, String> row = new HashMap<>();
					row.put(Phone.DISPLAY_NAME, person[0]);
					row.put(Phone.NUMBER, person[1]);
					// Each projected column is filled from the map: name and number get their
					// values and any other column gets null. Example: projection {NUMBER,
					// DISPLAY_NAME} gives the row {"13800000001", "张三"}.
					cursor.addRow(Arrays.stream(projection).map(row::get).toArray());
				}
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}

package com.SelraNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.Log;

import com.SelraNo.LibException.CustomException;
import com.SelraNo.LibMoboDebug.MoboDebug;
import com.SelraNo.LibSharedPreferences.Preferences;
import com.SelraNo.LibStringHandle.StringTrim;
import com.SelraNo.LibWaterBitmap.WaterBitmap;
import com.mellator.sell_android_app.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** SelraNo's Android helpers: preferences, string trimming, watermarks, debug output, crash handler. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the watermark text is only drawn with real graphics
public class SelraNoToolsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void preferencesSaveReadBackAndClear() {
		Preferences p = new Preferences(app);
		p.saveString("shop", "小店");
		p.saveBoolean("auto", true);
		p.saveFloat("rate", 1.5f);
		p.saveInt("copies", 2);
		p.saveLong("since", 1L << 40);

		Preferences fresh = new Preferences(app);
		assertEquals("小店", fresh.getString("shop"));
		assertTrue(fresh.getBoolean("auto"));
		assertEquals(1.5f, fresh.getFloat("rate"), 0f);
		assertEquals(2, fresh.getInt("copies"));
		assertEquals(1L << 40, fresh.getLong("since"));
		assertEquals("小店", PreferenceManager.getDefaultSharedPreferences(app).getString("shop", null));
		assertEquals("", fresh.getString("none"));
		assertEquals(0, fresh.getInt("none"));

		p.clear();
		assertTrue(fresh.getAll().isEmpty());
	}

	@Test
	public void stringTrimCutsAtTheWidth() {
		// Chinese 2, capital 1.5, other 1.
		assertEquals("Ab..", StringTrim.judgeByChinese("Ab中", 4));
		assertEquals("ab", StringTrim.judgeByChinese("ab", 4));
		// One UTF-8 byte 1, others 2.
		assertEquals("ab中..", StringTrim.judgeByEncoding("ab中文", 4));
		assertEquals("ab中", StringTrim.judgeByEncoding("ab中", 4));

		Paint paint = new Paint();
		int width = (int) Math.ceil(paint.measureText("abc"));
		assertEquals("abc...", StringTrim.trim("abcdefgh", width, paint));
		assertEquals("abc", StringTrim.trim("abc", width, paint));
	}

	@Test
	public void waterBitmapDrawsTheMarkAtItsGravity() {
		Bitmap src = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		src.eraseColor(Color.WHITE);
		Bitmap mark = Bitmap.createBitmap(50, 20, Bitmap.Config.ARGB_8888);
		mark.eraseColor(Color.RED);
		WaterBitmap water = new WaterBitmap();

		Bitmap out = water.createBitmap(src, mark, WaterBitmap.RIGHT_BOTTOM);
		assertEquals(Color.RED, out.getPixel(142, 72));
		assertEquals(Color.RED, out.getPixel(191, 91));
		assertEquals(Color.WHITE, out.getPixel(141, 72));
		assertEquals(Color.WHITE, out.getPixel(192, 92));
		assertEquals(Color.WHITE, src.getPixel(150, 80));

		// The bottom margin keeps a centred mark off the bottom edge.
		water.setMarginBottom(20);
		out = water.createBitmap(src, mark, WaterBitmap.CENTER_BOTTOM);
		assertEquals(Color.RED, out.getPixel(75, 60));
		assertEquals(Color.RED, out.getPixel(124, 79));
		assertEquals(Color.WHITE, out.getPixel(75, 80));

		// Text goes in the top-left corner, under the top margin.
		out = water.createBitmap(src, "Shop", WaterBitmap.LEFT_TOP);
		int dark = 0;
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 100; y++) {
				if (out.getPixel(x, y) != Color.WHITE) {
					assertTrue(x >= 8 && x < 80 && y >= 8 && y < 40);
					dark++;
				}
			}
		}
		assertTrue(dark > 0);
		assertNull(water.createBitmap(null, mark, WaterBitmap.CENTER));
	}

	@Test
	public void moboDebugLogsTrimmedTextAndToastsIt() {
		MoboDebug debug = new MoboDebug(app, true, true);
		debug.setLogTag("Shop");
		debug.setLogType('w');
		debug.printLogAndToast("  已保存 ");
		assertEquals("  已保存 ", ShadowToast.getTextOfLatestToast());
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Shop");
		assertEquals(1, logs.size());
		assertEquals(Log.WARN, logs.get(0).type);
		assertEquals("已保存", logs.get(0).msg);

		new MoboDebug(app, false, false).printLogAndToast("静默");
		new MoboDebug(null, true, true).printLogAndToast("无上下文");
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void customExceptionToastsAndReopensTheActivity() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		CustomException handler = CustomException.getInstance();
		try {
			// With no earlier handler it does nothing.
			Thread.setDefaultUncaughtExceptionHandler(null);
			handler.init(app, "程序出错，即将重启", MainActivity.class);
			handler.uncaughtException(new Thread(), new RuntimeException("boom"));
			assertNull(shadowOf(app).getNextStartedActivity());

			Thread.setDefaultUncaughtExceptionHandler((t, e) -> { });
			handler.init(app, "程序出错，即将重启", MainActivity.class);
			assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
			handler.uncaughtException(new Thread(), new RuntimeException("boom"));
			Intent started = shadowOf(app).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
			assertEquals("程序出错，即将重启", ShadowToast.getTextOfLatestToast());
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}

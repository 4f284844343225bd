package com.mellator.sell_android_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app the way Android does: Robolectric creates CustomApp, then the manifest's
 * launcher activity is launched. The README's start command runs this test alone.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherStartsMainActivityWithTheSite() throws Exception {
		CustomApp app = (CustomApp) RuntimeEnvironment.getApplication();
		LocalBackend.point();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull(launch);
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		ShadowLooper.idleMainLooper();

		WebView web = activity.findViewById(R.id.main_loadweb_wv);
		String url = shadowOf(web).getLastLoadedUrl();
		System.out.println("Started " + activity.getClass().getName() + ", loaded " + url);
		assertEquals(MainActivity.class, activity.getClass());
		assertEquals(app.homeLoadUrl, url);
	}
}

package com.mellator.sell_android_app;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The app as Robolectric creates it for every test (robolectric.properties): CustomApp itself, with
 * its back-end setting pointed at LocalBackend before onCreate builds the services from it. Each
 * test is a new process, so the support FileProvider's cache of the last test's storage roots goes.
 */
public class TestCustomApp extends CustomApp {

	@Override
	public void onCreate() {
		baceUrl = LocalBackend.point();
		try {
			Field cache = FileProvider.class.getDeclaredField("sCache");
			cache.setAccessible(true);
			((Map<?, ?>) cache.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}

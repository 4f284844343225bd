/*
 * Wraps a Bitmap in a BitmapDrawable so that bitmap images can be used wherever a Drawable is
 * expected.
 */
package com.SelraNo.LibImageHandle;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class ImageClient {
	/**
	 * Bitmap 转 Drawable
	 */
	public static Drawable bitmapTodrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}
}

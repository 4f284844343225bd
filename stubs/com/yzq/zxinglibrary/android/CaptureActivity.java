/*
 * Stand-in for the scanner library's CaptureActivity: the scanner library is not served, and
 * there is no camera scanning here. Instead it takes the library's album path: it asks for an
 * image (ACTION_GET_CONTENT, image/*), decodes the bar code or QR code in it with zxing core and
 * returns the text as extra "codedContent" with RESULT_OK; no image or no code: RESULT_CANCELED.
 */
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;

public class CaptureActivity extends Activity {

	private static final int REQUEST_CODE_IMAGE = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_CODE_IMAGE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CODE_IMAGE) {
			return;
		}
		String content = null;
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			content = decodeImage(data.getData());
		}
		if (content == null) {
			setResult(RESULT_CANCELED);
		} else {
			Intent intent = new Intent();
			intent.putExtra("codedContent", content);
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	/**
	 * 识别图片中的条码，没有图片或没有条码时返回null
	 */
	private String decodeImage(Uri uri) {
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			Bitmap bitmap;
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				if (in != null) {
					in.close();
				}
			}
			if (bitmap == null) {
				return null;
			}
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
			Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
			return result.getText();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

/*
 * Loads images as Bitmaps, either over a URL connection or from a local file path, and decodes
 * them with BitmapFactory. downImage opens a network stream through getNetInputStream and decodes
 * it. If that gives null, it opens a new stream and decodes it again through FlushedInputStream.
 * Errors are printed and give a null result instead of an exception.
 */
package com.SelraNo.LibImageHandle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageInflates {
	/**
	 * Returns null when the URL is malformed or the connection fails, because the exception is
	 * caught here.
	 */
	private InputStream getNetInputStream(String urlStr) {
		URL url = null;// 图片地址
		InputStream is = null;
		try {
			url = new URL(urlStr);
			URLConnection urlControl = url.openConnection();
			urlControl.connect();
			is = urlControl.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return is;
	}

	public Bitmap downImage(String urlStr) {
		Bitmap bitmap = null;
		try {
			InputStream is = getNetInputStream(urlStr);
			bitmap = BitmapFactory.decodeStream(is);
			if (bitmap == null) {
				is.close();
				is = getNetInputStream(urlStr);
				bitmap = BitmapFactory.decodeStream(new FlushedInputStream(is));
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public class FlushedInputStream extends FilterInputStream {
		public FlushedInputStream(InputStream inputStream) {
			super(inputStream);
		}

		@Override
		public long skip(long n) throws IOException {
			long totalBytesSkipped = 0L;
			// A single skip on the wrapped stream may skip fewer bytes than asked, so the loop
			// repeats; for n = 100 with skips of 60 then 40, it returns 100.
			while (totalBytesSkipped < n) {
				long bytesSkipped = in.skip(n - totalBytesSkipped);
				if (bytesSkipped == 0L) {
					// A skip of 0 bytes is not the end of the stream: read one byte to find out.
					if (read() < 0) {
						break;
					}
					bytesSkipped = 1L;
				}
				totalBytesSkipped += bytesSkipped;
			}
			return totalBytesSkipped;
		}
	}

	public Bitmap getLoacalBitmap(String url) {
		try (FileInputStream fis = new FileInputStream(url)) {
			return BitmapFactory.decodeStream(fis); // 把流转化为Bitmap图片
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}

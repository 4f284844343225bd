/*
 * Static helpers that move bytes between files, byte arrays, images, app assets and strings.
 * getByte reads a whole file into memory and feeds the two image loaders, which decode it with
 * BitmapFactory. The single-asset copy is reused in a loop for every asset in a folder. getByte
 * and getFileFromBytes throw; the other helpers catch their errors, and those returning a value
 * give null on failure.
 */
package com.SelraNo.LibFileHandle;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件处理类
 */
public class FileClient 
{
	/**
	 * 从文件中得到字节数组(byte[])
	 */
	public static byte[] getByte(File f) throws Exception {
		// A null file gives null without any reading.
		byte[] bt = null;
		if(f != null)
		{
			InputStream fis = new FileInputStream(f);
			// A file longer than Integer.MAX_VALUE bytes does not fit in an array and gives null.
			long count = f.length();
			if (count > Integer.MAX_VALUE) {
				fis.close();
				return null;
			}
			bt = new byte[(int) count];
			int offset = 0;
			int numread = 0;
			// read may return fewer bytes than asked for, so the loop continues from offset until
			// the array is full or read returns -1.
			while (offset < bt.length
					&& (numread = fis.read(bt, offset, bt.length - offset)) >= 0) {
				offset += numread;
			}
			fis.close();
			// Reaching end of stream before the array fills means fewer bytes arrived than length
			// reported, and the partial data is dropped.
			if (offset < bt.length) {
				return null;
			}
		}
		return bt;
	}

	/**
	 * 从字节数组到文件
	 */
	public static File getFileFromBytes(byte[] b, String outputFile) throws IOException {
		File ret = null;
		ret = new File(outputFile);
		// An existing file at outputFile is overwritten, and its parent folder must already exist.
		FileOutputStream fstream = new FileOutputStream(ret);
		BufferedOutputStream outstream = new BufferedOutputStream(fstream);
		outstream.write(b);
		outstream.close();

		return ret;
	}

	/**
	 * 从路径中获取Drawable
	 */
	public static Drawable getDrawableForPath(String path) {
		Drawable d = null;
		try {
			File f = new File(path);
			if (f.exists()) {
				byte[] b = getByte(f);
				// If getByte returns null, b.length throws and the catch turns that into a null
				// result; bytes that are not an image decode to a null Bitmap.
				Bitmap bm = BitmapFactory.decodeByteArray(b, 0, b.length);
				d = new BitmapDrawable(bm);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}
	
	/**
	 * 从路径中获取Bitmap
	 */
	public static Bitmap getBitmapForPath(String path) {
		Bitmap bm = null;
		try {
			File f = new File(path);
			if (f.exists()) {
				byte[] b = getByte(f);
				bm = BitmapFactory.decodeByteArray(b, 0, b.length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;
	}

	/**
	 * 从Assets 复制到SD卡
	 */
	public static void copyFileFromAssetsToSD(Context context, String fileName,
			String outFileName) {
		// Both streams close on leaving the block. Failures are only printed, so the caller cannot
		// tell whether the copy happened, and the folder of outFileName must already exist.
		try (InputStream in = context.getAssets().open(fileName);
				FileOutputStream fos = new FileOutputStream(outFileName)) {
			byte[] buff = new byte[1024];
			int temp;

			while ((temp = in.read(buff)) >= 0) {
				fos.write(buff, 0, temp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将Assets文件夹下内容拷贝到SD卡中
	 * */
	public static String[] copyFileFromAssetsArrToSD(Context context,
			String fileName, String outFileName) {
		String[] outPaths = null;
		AssetManager am = context.getAssets();
		try {
			// list gives the names directly under the asset folder, and each is copied to the same
			// name under outFileName, e.g. "fonts/a.ttf" becomes outFileName + "/a.ttf". A path is
			// recorded even when its copy fails, since copyFileFromAssetsToSD reports nothing; if
			// list throws, the result stays null.
			String[] assetNames = am.list(fileName);
			outPaths = new String[assetNames.length];
			for (int i = 0; i < assetNames.length; i++) {
				copyFileFromAssetsToSD(context, fileName + "/" + assetNames[i],
						outFileName + "/" + assetNames[i]);
				outPaths[i] = outFileName + "/" + assetNames[i];
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return outPaths;
	}

	/**
	 * 读取文本文件
	 * */
	public static String readTextFile(InputStream inputStream) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		// The caller's stream is named as the resource, so it is closed when reading ends.
		try (inputStream) {
			while ((len = inputStream.read(buf)) != -1) {
				outputStream.write(buf, 0, len);
			}
			outputStream.close();
		} catch (IOException e) {
			// A read error gives null rather than part of the text, as a short read does in getByte.
			return null;
		}
		// Decodes with the platform default charset.
		return outputStream.toString();
	}

}

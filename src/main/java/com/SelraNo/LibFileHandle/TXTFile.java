/*
 * Appends text to, reads all text from, and deletes a file at a given path, passing every error to
 * the caller.
 */
package com.SelraNo.LibFileHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;

import org.apache.http.util.EncodingUtils;

/**
 * txt文件工具类
 */
public class TXTFile {

	/**
	 * 写文本文件(文本，路径，是否换行)，追加到文件末尾
	 */
	public static String WriteTxtFile(String message, String filepath,
			boolean appendNewline) throws Exception {
		// The line break is added before writing, so the returned string is exactly what was
		// appended.
		if (appendNewline) {
			message += "\r\n";
		}

		File file = new File(filepath);
		if (!file.exists()) {
			file.createNewFile();
		}
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		// Seeking to the current length makes each write an append. getBytes uses the platform
		// default charset, while ReadTxtFile decodes as UTF-8.
		raf.seek(file.length());
		raf.write(message.getBytes());
		raf.close();
		return message;
	}
	
	/**
	 * 读取txt文件信息(路径)
	 */
	public static String ReadTxtFile(String path) throws Exception {
		FileInputStream in = new FileInputStream(path);
		// size 为可读取的字节数，这里一次性读完
		int size = in.available();
		byte[] buffer = new byte[size];
		in.read(buffer);
		in.close();
		// byte[] buffer转码成string
		String result = EncodingUtils.getString(buffer, "UTF-8");
		return result;
	}
	
	/**
	 * 删除txt文件(路径)
	 */
	public static boolean DelTxtFile(String path) throws Exception {
		File file = new File(path);
		boolean flag = false;
		if (file.exists()) {
			flag = file.delete();
		}
		// false both when the file did not exist and when delete failed.
		return flag;
	}
}

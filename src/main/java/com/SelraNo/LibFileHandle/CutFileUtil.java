/*
 * Splits one file into numbered pieces, each made of fileSize reads of up to 1KB. The pieces are
 * written under rePath, in a subfolder named after the file without its suffix. They are named 1,
 * 2, 3 and so on plus the original suffix, and are returned in that order. rePath must be set
 * before cutFile runs, by the two-argument constructor or by setRePath, because the default
 * constructor leaves it null.
 */
package com.SelraNo.LibFileHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 文件的分割工具类 
 */
public class CutFileUtil {

	public static final int KB_LONG = 1024;

	private int fileSize;// 每个切片包含的1KB块数

	private String rePath;// 分割后的文件路径(子文件夹路径)

	private String suffixStr;// 后缀名

	private int childFileCount = 0;

	public CutFileUtil() {
		this.fileSize = 5;
		createDir();
	}

	public CutFileUtil(int fs, String rp) {
		this.fileSize = fs;
		this.rePath = rp;
		createDir();
	}

	/**
	 * 分割文件
	 * 
	 * @param path
	 *            原文件路径（文件夹或文件）
	 * @return 分割后的文件列表
	 */
	public ArrayList<File> cutFile(String path) {

		ArrayList<File> cutFileList = new ArrayList<File>();// 文件列表
		File file = new File(path);
		childFileCount = 0;
		// For a directory, only the first entry that listFiles returns is split, and that listing
		// order is not fixed.
		if (file.isDirectory()) {
			File[] fileA = file.listFiles();
			file = fileA[0];
			path = file.getAbsolutePath();
		}

		// The suffix keeps its dot, so "a.mp4" gives ".mp4"; both the path and the file name must
		// contain a dot.
		suffixStr = path.substring(path.lastIndexOf("."));

		String childN = file.getName().substring(0,
				file.getName().lastIndexOf("."));

		File fn = new File(rePath + "/" + childN);
		fn.mkdir();

		try (FileInputStream input = new FileInputStream(path)) {// 要切割的
			FileOutputStream output = null;// 切割出的碎片
			int b;// 实际读取的文件大小
			byte[] buff = new byte[KB_LONG];// 缓存 1kb大小
			// flag counts reads into the current piece. With fileSize 5 it goes 0→1→2→3→4→0 over
			// five reads, so a 12KB file read in full 1KB chunks gives pieces of 5KB, 5KB and 2KB
			// named 1, 2 and 3. With fileSize 1 or less, every read starts a new piece.
			int flag = 0;
			while ((b = input.read(buff)) != -1) {
				if (flag == 0) {
					if (output != null) {
						output.close();
					}
					childFileCount++;
					File f = new File(rePath + "/" + childN + "/"
							+ childFileCount + suffixStr);
					cutFileList.add(f);
					if (!f.exists())
						f.createNewFile();
					output = new FileOutputStream(f);
					flag = fileSize > 1 ? 1 : 0;
				} else if (flag < fileSize - 1) {
					flag++;
				} else {
					flag = 0;
				}

				// The chunk is written after the flag step, so the read that resets flag to 0
				// still goes into the current piece as its last chunk.
				output.write(buff, 0, b);
			}
			if (output != null) {
				output.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// A failed read or write gives no pieces, as a missing file does.
			cutFileList.clear();
		}

		return cutFileList;
	}

	/**
	 * 创建目录
	 */
	public void createDir() {
		// With no path there is nothing to create; the default constructor always hits this case.
		if (rePath == null) {
			return;
		}
		File f = new File(rePath);
		if (!f.exists()) {
			f.mkdirs();
		}
	}

	public void setRePath(String rePath) {
		this.rePath = rePath;
		createDir();
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
}

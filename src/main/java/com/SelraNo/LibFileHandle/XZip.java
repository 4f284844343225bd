/*
 * Extracts a zip archive into a folder, and builds zip archives from a folder or from its
 * contents. Both builders open one ZipOutputStream in the target folder and hand it to the
 * recursive ZipFiles. ZipFiles adds each file under its path relative to a base folder, and the
 * stream is finished only after every entry is written. Extraction creates folders as needed and
 * skips entries that would land outside the target folder.
 */
package com.SelraNo.LibFileHandle;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class XZip {

	/**
	 * @param path
	 *            zip压缩包所在的目录
	 * @param zipname
	 *            zip压缩包的名字
	 * @param tartgetPath
	 *            要解压到的文件位置
	 * @return 最后一个条目的大小，没有条目时为-1
	 */
	@SuppressWarnings("rawtypes")
	public static long UnZipFolder(String path, String zipname,
			String tartgetPath) throws Exception {

		// 取得文件
		File zipFile = new File(path + "/" + zipname);
		// 创建zip实例，压缩包
		ZipFile zip = new ZipFile(zipFile);
		// 新建目标路径文件
		File targetFile = new File(tartgetPath);
		if (!targetFile.exists()) {
			targetFile.mkdirs();
		}
		// The trailing separator makes the later prefix check reject siblings that share a name
		// prefix, such as "/data/out2" against "/data/out".
		String targetRoot = targetFile.getCanonicalPath() + File.separator;

		long size = -1;

		// 此处，entry为压缩包中的文件或者其他数据
		for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
			ZipEntry entry = (ZipEntry) entries.nextElement();
			String zipEntryName = new String((entry.getName()).getBytes("UTF-8"));

			System.out.println(zipEntryName + "================" + entry.getSize()
					+ "===========" + entry.getCompressedSize()
					+ "=============" + entry.isDirectory());

			// size is set before the skip check, so the result is the uncompressed size of the
			// last entry listed, even if it was skipped; getSize itself gives -1 when the archive
			// does not record a size.
			size = entry.getSize();

			// 跳过解压后会位于目标目录之外的条目
			if (!new File(targetFile.getAbsolutePath() + "/" + zipEntryName)
					.getCanonicalPath().startsWith(targetRoot)) {
				continue;
			}

			if (entry.isDirectory()) {
				File entryDir = new File(targetFile.getAbsolutePath() + "/" + zipEntryName);
				entryDir.mkdirs();
			} else {
				InputStream in = zip.getInputStream(entry);
				File entryFile = new File(targetFile.getAbsolutePath() + "/" + zipEntryName);

				// Parent folders are made here because an archive need not list a folder entry
				// before the files inside it.
				if (!entryFile.exists()) {
					entryFile.getParentFile().mkdirs();
					entryFile.createNewFile();
				}
				// An existing file with the same name is overwritten.
				OutputStream out = new FileOutputStream(entryFile);

				byte[] buffer = new byte[8192];
				int realLength;
				while ((realLength = in.read(buffer, 0, 8192)) != -1) {
					out.write(buffer, 0, realLength);
				}

				in.close();
				out.flush();
				out.close();
			}
		}
		zip.close();

		return size;
	}

	/**
	 * 压缩文件夹
	 * 
	 * @param path
	 *            被压缩的文件夹地址
	 * @param tartgetPath
	 *            压缩文件地址
	 * @param zipname
	 *            生成zip的文件名
	 */
	public static void ZipFolder(String path, String tartgetPath,
			String zipname) throws Exception {
		// 取得文件
		File targetFile = new File(tartgetPath);

		if (!targetFile.exists()) {
			targetFile.mkdirs();
		}
		// 创建zip文件
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(
				tartgetPath + "/" + zipname));
		File fTemp = new File(path);
		// Passing the parent as the base and the folder name as the relative path makes every
		// entry start with that name, e.g. path "/sdcard/docs" gives entries such as "docs/a.txt".
		ZipFiles(fTemp.getParent() + File.separator, fTemp.getName(), zos);
		// finish writes the archive's closing directory; close then releases the file.
		zos.finish();
		zos.close();
	}

	private static void ZipFiles(String folderPath, String filePath,
			ZipOutputStream zipOutputSteam) throws Exception {
		Log.v("XZip", "ZipFiles(String, String, ZipOutputStream)");
		if (zipOutputSteam == null)
			return;
		// folderPath ends with a separator, so the concatenation gives the full path, while
		// filePath alone becomes the entry name.
		File file = new File(folderPath + filePath);
		if (file.isFile()) {

			ZipEntry zipEntry = new ZipEntry(filePath);
			FileInputStream inputStream = new FileInputStream(file);
			zipOutputSteam.putNextEntry(zipEntry);

			int len;
			byte[] buffer = new byte[4096];

			while ((len = inputStream.read(buffer)) != -1) {
				zipOutputSteam.write(buffer, 0, len);
			}
			inputStream.close();

			zipOutputSteam.closeEntry();
		} else {
			String fileList[] = file.list();

			// An empty folder gets its own entry ending in the separator so that it survives
			// extraction. Non-empty folders get no entry of their own and are implied by the names
			// of their files.
			if (fileList.length <= 0) {
				ZipEntry zipEntry = new ZipEntry(filePath + File.separator);
				zipOutputSteam.putNextEntry(zipEntry);
				zipOutputSteam.closeEntry();
			}
			for (int i = 0; i < fileList.length; i++) {
				ZipFiles(folderPath, filePath + File.separator + fileList[i],
						zipOutputSteam);
			}
		}
	}

	/**
	 * 压缩文件夹中的内容（不含文件夹本身）
	 * 
	 * @param path
	 *            被压缩的文件夹地址
	 * @param tartgetPath
	 *            压缩文件地址
	 * @param zipname
	 *            生成zip的文件名
	 */
	public static void ZipFolderFiles(String path, String tartgetPath,
			String zipname) throws Exception {
		// 取得文件
		File targetFile = new File(tartgetPath);

		if (!targetFile.exists()) {
			targetFile.mkdirs();
		}
		// 创建zip文件
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(
				tartgetPath + "/" + zipname));
		File fTemp = new File(path);
		if (!fTemp.isFile()) {
			File[] listFiles = fTemp.listFiles();
			// Each child becomes a root entry, so "/sdcard/docs" holding "a.txt" and "sub/b.txt"
			// gives entries "a.txt" and "sub/b.txt" with no "docs" prefix.
			for (int i = 0; i < listFiles.length; i++) {
				ZipFiles(listFiles[i].getParent() + File.separator,
						listFiles[i].getName(), zos);	
			}
		} else {
			// A plain file is zipped under its own name, just as ZipFolder would do.
			ZipFiles(fTemp.getParent() + File.separator, fTemp.getName(), zos);
		}
		zos.finish();
		zos.close();
	}

}

/*
 * Shortens strings to fit a width, using one of three measures of length: weighted character
 * counts, the UTF-8 byte size of each character, or rendered width from a Paint. Each method walks
 * the string from the start and stops at the first character that would exceed maxWidth.
 */
package com.SelraNo.LibStringHandle;

import android.graphics.Paint;

public class StringTrim {
	/**
	 * 按字符类型计算长度：中文计2，大写字母计1.5，其他字符计1，超长时截断
	 * 
	 * @param str
	 *            输入的字符串
	 * @param maxWidth
	 *            文本框需要的最大长度
	 * @return 返回合适的字符串
	 */
	public static String judgeByChinese(String str, Integer maxWidth) {
		StringBuffer strBuf = new StringBuffer();
		String tempStr = null;
		float cL = 0;
		for (int i = 0; i < str.length(); i++) {
			tempStr = str.substring(i, i + 1);
			boolean isChineseChar = tempStr.matches("[\u4E00-\u9FA5]");
			boolean isUpperChar = tempStr.matches("[A-Z]");
			if (isChineseChar)
				cL = cL + 2;
			else if (isUpperChar)
				cL = (float) (cL + 1.5);
			else
				cL = cL + 1;
			// The character that overflows is dropped and replaced by two dots. With maxWidth 3
			// and input "ABC", the running widths are 1.5, 3 and 4.5, giving "AB..".
			if (cL > maxWidth) {
				strBuf.append("..");
				break;
			}
			strBuf.append(tempStr);
		}
		return strBuf.toString();
	}

	/**
	 * 按UTF-8编码计算长度：单字节字符计1，其他字符计2，超长时截断
	 * 
	 * @param title
	 *            输入的字符串
	 * @param maxWidth
	 *            文本框需要的最大长度
	 * @return 返回合适的字符串
	 */
	public static String judgeByEncoding(String title, Integer maxWidth) {
		StringBuffer trimTitle = new StringBuffer();
		String titleStr = null;
		float cL = 0;
		for (int i = 0; i < title.length(); i++) {
			titleStr = title.substring(i, i + 1);
			// 对每个字符进行筛选
			byte[] b = null;
			try {
				b = new Character(title.charAt(i)).toString().getBytes("UTF-8");
			} catch (Exception e) {
			}
			// 如果使用UTF-8是一个字节，即为英文。
			if (b != null && b.length == 1) {
				cL = cL + 1;
			} else {
				cL = cL + 2;
			}
			// 如果长度已经超过了一行
			if (cL > maxWidth) {
				trimTitle.append("..");
				break;
			}
			trimTitle.append(titleStr);
		}
		return trimTitle.toString();
	}

	/**
	 * 根据屏幕，将过长的字符串转化成合适的字符串
	 * 
	 * @param str
	 *            输入的字符串
	 * @param maxWidth
	 *            文本框需要的最大长度
	 * @param paint
	 *            字体设置
	 * @return 返回合适的字符串
	 */
	public static String trim(String str, Integer maxWidth, Paint paint) {
		int i = 0;
		float width = 0.0f;
		// measureText is applied to longer and longer prefixes, and the loop stops once a prefix
		// is wider than maxWidth. Then i - 1 drops the last character added. If the whole string
		// fits, it is returned unchanged with no dots.
		while (i < str.length() && width <= maxWidth) {
			width = paint.measureText(str.substring(0, ++i));
		}
		if (width > maxWidth) {
			str = str.substring(0, i - 1) + "...";
		}
		return str;
	}

}

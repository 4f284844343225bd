/*
 * Sends a message to Logcat, a short Toast, or both, depending on the flags given to the
 * constructor. setLogType picks the log level by a character, and setLogTag sets the tag. Both
 * settings apply to every later call.
 */
package com.SelraNo.LibMoboDebug;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class MoboDebug {
	Context context;
	String LOG_TAG = "MoboDebug";
	boolean isLog = true;
	boolean isToast = true;
	char log_type = 'd';

	public MoboDebug(Context context, boolean isLog, boolean isToast) {
		super();
		this.context = context;
		this.isLog = isLog;
		this.isToast = isToast;
	}

	public void setLogType(char chr) {
		log_type = chr;
	}

	public void setLogTag(String str) {
		LOG_TAG = str;
	}

	public void printLogAndToast(CharSequence txt) {
		if (context == null || txt == null)
			return;

		if (isLog == true) {
			// Only the logged copy is trimmed; the toast shows the text as given.
			String str = txt.toString().trim();
			printLog(str);
		}

		if (isToast == true)
			Toast.makeText(context, txt, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Unknown level characters fall to the default case and log at debug level, so 'x' behaves
	 * like 'd'.
	 */
	void printLog(String str) {
		switch (log_type) {
		default:
		case 'd':
			Log.d(LOG_TAG, str);
			break;
		case 'i':
			Log.i(LOG_TAG, str);
			break;
		case 'v':
			Log.v(LOG_TAG, str);
			break;
		case 'e':
			Log.e(LOG_TAG, str);
			break;
		case 'w':
			Log.w(LOG_TAG, str);
			break;
		}
	}

	/**
	 * Returns fixed multi-line text framed by two heading lines, with a newline after every entry.
	 */
	public String print() {
		StringBuffer sb = new StringBuffer();
		sb.append("====开发人员列表====");
		sb.append("\n");
		sb.append("赵   一   甲");
		sb.append("\n");
		sb.append("钱   二   乙");
		sb.append("\n");
		sb.append("孙   三   丙");
		sb.append("\n");
		sb.append("李   四");
		sb.append("\n");
		sb.append("周   五   丁");
		sb.append("\n");
		sb.append("吴   六");
		sb.append("\n");
		sb.append("====开发人员列表====");
		sb.append("\n");
		return sb.toString();
	}
}

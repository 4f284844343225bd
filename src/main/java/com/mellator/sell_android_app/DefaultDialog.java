/*
 * A reusable dialog built from the dialog_default layout that shows a download progress section
 * until showTextDialog swaps it for a message. The left button only dismisses. The right button
 * runs the listener set through setRightButtonListener and then dismisses. Setters fill the title,
 * the progress bar, the progress and size labels and the right button's text, and OnlyButton and
 * showLine switch between one and two buttons.
 */
package com.mellator.sell_android_app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 通用对话框：默认为下载进度模式，showTextDialog 后为文字模式
 */
public class DefaultDialog extends Dialog {

	private TextView vTitleTv;
	private TextView vMessageTv;
	private LinearLayout vProgressLl;
	private ProgressBar vProgressPb;
	private TextView vProgressTv;
	private TextView vSizeTv;
	private View vLineV;
	private Button vLeftBtn;
	private Button vRightBtn;
	private OnRightListener onRightListener;

	public interface OnRightListener {
		void onRightListener();
	}

	public DefaultDialog(Context context) {
		super(context);
		// The title feature must be removed before setContentView, because Android rejects window
		// features requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_default);
		vTitleTv = (TextView) findViewById(R.id.dialog_title_tv);
		vMessageTv = (TextView) findViewById(R.id.dialog_message_tv);
		vProgressLl = (LinearLayout) findViewById(R.id.dialog_progress_ll);
		vProgressPb = (ProgressBar) findViewById(R.id.dialog_progress_pb);
		vProgressTv = (TextView) findViewById(R.id.dialog_progress_tv);
		vSizeTv = (TextView) findViewById(R.id.dialog_size_tv);
		vLineV = findViewById(R.id.dialog_line_v);
		vLeftBtn = (Button) findViewById(R.id.dialog_left_btn);
		vRightBtn = (Button) findViewById(R.id.dialog_right_btn);
		// Acts as cancel: it closes the dialog without notifying any listener.
		vLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		vRightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//没有监听时按钮不起作用
				if (onRightListener != null) {
					// The listener runs first, and the dialog is dismissed only after it returns.
					onRightListener.onRightListener();
					dismiss();
				}
			}
		});
	}

	public void setTitleValue(String title) {
		vTitleTv.setText(title);
	}

	/**
	 * 文字模式
	 */
	public void showTextDialog(String text) {
		vMessageTv.setText(text);
		vMessageTv.setVisibility(View.VISIBLE);
		// The progress block is hidden here, and no method of this class shows it again, so the
		// switch to text mode is one-way.
		vProgressLl.setVisibility(View.GONE);
	}

	/**
	 * 由进度模式改为文字模式
	 */
	public void changeTextDialog(String text) {
		showTextDialog(text);
	}

	public void setProgressBarValue(int value) {
		vProgressPb.setProgress(value);
	}

	public void setProgressTvValue(String value) {
		vProgressTv.setText(value);
	}

	public void setFileSizeDownload(String value) {
		vSizeTv.setText(value);
	}

	public void setRightBtnValue(String value) {
		vRightBtn.setText(value);
	}

	public void setRightBtnValueCol(int color) {
		vRightBtn.setTextColor(color);
	}

	public void setRightButtonListener(OnRightListener listener) {
		this.onRightListener = listener;
	}

	/**
	 * 只显示右边按钮
	 */
	public void OnlyButton() {
		// The divider is hidden together with the left button; showLine makes both visible again.
		vLeftBtn.setVisibility(View.GONE);
		vLineV.setVisibility(View.GONE);
		vRightBtn.setVisibility(View.VISIBLE);
	}

	public void btnAlone() {
		OnlyButton();
	}

	/**
	 * 显示取消按钮和分隔线
	 */
	public void showLine() {
		vLeftBtn.setVisibility(View.VISIBLE);
		vLineV.setVisibility(View.VISIBLE);
		vRightBtn.setVisibility(View.VISIBLE);
	}
}

/*
 * Stand-in for the scanner library's ZxingConfig: the scanner library is not served, so this
 * only keeps the options the app sets; the stand-in CaptureActivity does not use them.
 */
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

public class ZxingConfig implements Serializable {

	private boolean showbottomLayout = true;
	private boolean playBeep = true;
	private boolean shake = true;
	private boolean showAlbum = true;
	private boolean showFlashLight = true;

	public void setShowbottomLayout(boolean showbottomLayout) {
		this.showbottomLayout = showbottomLayout;
	}

	public void setPlayBeep(boolean playBeep) {
		this.playBeep = playBeep;
	}

	public void setShake(boolean shake) {
		this.shake = shake;
	}

	public void setShowAlbum(boolean showAlbum) {
		this.showAlbum = showAlbum;
	}

	public void setShowFlashLight(boolean showFlashLight) {
		this.showFlashLight = showFlashLight;
	}
}

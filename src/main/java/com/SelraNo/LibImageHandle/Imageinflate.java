/*
 * Downloads the image at the URL given to the constructor on a background thread. Back on the UI
 * thread, it sets the result as the content of the first ImageView passed to execute.
 */
package com.SelraNo.LibImageHandle;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

public class Imageinflate extends AsyncTask<ImageView, Object, Bitmap> {
	private ImageInflates imageInflatee = new ImageInflates();
	String url;
	private ImageView imageViewL;

	public Imageinflate(String url) {
		if (null == url)
			return;
		this.url = url;
	}

	@Override
	protected Bitmap doInBackground(ImageView... images) {
		Bitmap bit = imageInflatee.downImage(url);
		imageViewL = images[0];
		return bit;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);
		// A failed download leaves the view's current image in place.
		if (null != result)
			imageViewL.setImageBitmap(result);
	}
}

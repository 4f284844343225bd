package com.SelraNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.SelraNo.LibImageHandle.ImageInflates;
import com.SelraNo.LibImageHandle.Imageinflate;
import com.SelraNo.LibImageHandle.ImageinflateBackground;
import com.mellator.sell_android_app.LocalBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** SelraNo's image loaders against the local back-end. */
@RunWith(RobolectricTestRunner.class)
public class SelraNoImageTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	private byte[] png;
	private String url;

	@Before
	public void serveImage() {
		LocalBackend.point();
		Bitmap bmp = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(Color.RED);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		png = out.toByteArray();
		LocalBackend.answer("/img/logo.png", png);
		url = LocalBackend.url("/img/logo.png");
	}

	@Test
	public void imageInflatesDownloadsAndReadsLocalFiles() throws Exception {
		ImageInflates inflates = new ImageInflates();
		Bitmap got = inflates.downImage(url);
		assertEquals(30, got.getWidth());
		assertEquals(Color.RED, got.getPixel(4, 4));
		assertNull(inflates.downImage(LocalBackend.url("/img/none.png")));
		assertNull(inflates.downImage("not a url"));

		File f = tmp.newFile("logo.png");
		Files.write(f.toPath(), png);
		assertEquals(20, inflates.getLoacalBitmap(f.getPath()).getHeight());
		assertNull(inflates.getLoacalBitmap(f.getPath() + ".none"));
	}

	@Test
	public void imageinflateSetsTheViewsImage() throws Exception {
		ImageView view = new ImageView(app);
		new Imageinflate(url).execute(view);
		LocalBackend.await(() -> view.getDrawable() != null);
		assertEquals(30, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());

		// A failed load leaves the view as it was.
		ImageView empty = new ImageView(app);
		Imageinflate failed = new Imageinflate(LocalBackend.url("/img/none.png"));
		failed.execute(empty);
		assertNull(failed.get());
		ShadowLooper.idleMainLooper();
		assertNull(empty.getDrawable());
	}

	@Test
	public void imageinflateBackgroundSetsTheViewsBackground() {
		ImageView view = new ImageView(app);
		new ImageinflateBackground(url).execute(view);
		LocalBackend.await(() -> view.getBackground() != null);
		assertEquals(20, ((BitmapDrawable) view.getBackground()).getBitmap().getHeight());
		assertNull(view.getDrawable());
	}
}

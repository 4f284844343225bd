package com.SelraNo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.SelraNo.LibFileHandle.CutFileUtil;
import com.SelraNo.LibFileHandle.FileClient;
import com.SelraNo.LibFileHandle.TXTFile;
import com.SelraNo.LibFileHandle.XZip;
import com.SelraNo.LibSerializable.SerializableClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** SelraNo's file helpers: zip, bytes and assets, file cutting, text files, serialized objects. */
@RunWith(RobolectricTestRunner.class)
public class SelraNoFileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static void write(File f, String text) throws Exception {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void zipFolderThenUnzipGivesTheSameTree() throws Exception {
		File shop = tmp.newFolder("shop");
		write(new File(shop, "a.txt"), "订单 1");
		write(new File(shop, "sub/b.txt"), "bb");
		new File(shop, "empty").mkdirs();
		String zips = new File(tmp.getRoot(), "zips").getPath();

		XZip.ZipFolder(shop.getPath(), zips, "shop.zip");
		File out = new File(tmp.getRoot(), "out");
		XZip.UnZipFolder(zips, "shop.zip", out.getPath());
		assertEquals("订单 1", read(new File(out, "shop/a.txt")));
		assertEquals("bb", read(new File(out, "shop/sub/b.txt")));
		assertTrue(new File(out, "shop/empty").isDirectory());

		// ZipFolderFiles leaves the folder's own name out of the entries.
		XZip.ZipFolderFiles(shop.getPath(), zips, "files.zip");
		File flat = new File(tmp.getRoot(), "flat");
		XZip.UnZipFolder(zips, "files.zip", flat.getPath());
		assertEquals("bb", read(new File(flat, "sub/b.txt")));
		assertFalse(new File(flat, "shop").exists());
	}

	@Test
	public void unzipSkipsEntriesThatLeaveTheTarget() throws Exception {
		File zip = tmp.newFile("evil.zip");
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
			// "outx" shares the prefix of the target "out": only the trailing separator keeps it out.
			for (String name : new String[] {"../outx/evil.txt", "ok.txt"}) {
				zos.putNextEntry(new ZipEntry(name));
				zos.write("12345".getBytes(StandardCharsets.UTF_8));
				zos.closeEntry();
			}
		}
		File out = new File(tmp.getRoot(), "out");
		assertEquals(5, XZip.UnZipFolder(tmp.getRoot().getPath(), "evil.zip", out.getPath()));
		assertEquals("12345", read(new File(out, "ok.txt")));
		assertFalse(new File(tmp.getRoot(), "outx/evil.txt").exists());
	}

	@Test
	public void fileClientBytesBitmapsAndAssets() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		Bitmap bmp = Bitmap.createBitmap(12, 7, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
		String path = new File(tmp.getRoot(), "p.png").getPath();

		File f = FileClient.getFileFromBytes(png.toByteArray(), path);
		assertArrayEquals(png.toByteArray(), FileClient.getByte(f));
		assertNull(FileClient.getByte(null));
		assertEquals(12, FileClient.getBitmapForPath(path).getWidth());
		assertEquals(7, ((BitmapDrawable) FileClient.getDrawableForPath(path)).getBitmap().getHeight());
		assertNull(FileClient.getBitmapForPath(path + ".none"));
		assertNull(FileClient.getDrawableForPath(path + ".none"));

		String[] copied = FileClient.copyFileFromAssetsArrToSD(ctx, "res", tmp.getRoot().getPath());
		String jpg = tmp.getRoot().getPath() + "/gongZhongHao.jpg";
		assertArrayEquals(new String[] {jpg}, copied);
		try (InputStream in = ctx.getAssets().open("res/gongZhongHao.jpg")) {
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(new File(jpg).toPath()));
		}
		assertEquals("小票 ok", FileClient.readTextFile(
				new ByteArrayInputStream("小票 ok".getBytes(StandardCharsets.UTF_8))));
	}

	@Test
	public void cutFileSplitsInPiecesOfFileSizeKb() throws Exception {
		byte[] data = new byte[12 * 1024];
		new Random(7).nextBytes(data);
		File dir = tmp.newFolder("src");
		File file = new File(dir, "pack.dat");
		Files.write(file.toPath(), data);
		String rePath = new File(tmp.getRoot(), "cut").getPath();
		CutFileUtil cut = new CutFileUtil(5, rePath);

		List<File> pieces = cut.cutFile(file.getPath());
		assertEquals(Arrays.asList(new File(rePath, "pack/1.dat"), new File(rePath, "pack/2.dat"),
				new File(rePath, "pack/3.dat")), pieces);
		assertPiecesJoin(data, pieces, 5120, 5120, 2048);

		// A folder: its file is cut, numbering starts at 1 again.
		assertEquals(pieces, cut.cutFile(dir.getPath()));

		// Pieces of one 1 KB block each.
		byte[] small = Arrays.copyOf(data, 3 * 1024);
		Files.write(file.toPath(), small);
		assertPiecesJoin(small, new CutFileUtil(1, rePath).cutFile(file.getPath()), 1024, 1024, 1024);
	}

	private static void assertPiecesJoin(byte[] data, List<File> pieces, int... sizes) throws Exception {
		assertEquals(sizes.length, pieces.size());
		ByteArrayOutputStream joined = new ByteArrayOutputStream();
		for (int i = 0; i < sizes.length; i++) {
			byte[] b = Files.readAllBytes(pieces.get(i).toPath());
			assertEquals(sizes[i], b.length);
			joined.write(b);
		}
		assertArrayEquals(data, joined.toByteArray());
	}

	@Test
	public void txtFileAppendsReadsAndDeletes() throws Exception {
		String path = new File(tmp.getRoot(), "log.txt").getPath();
		assertEquals("第一行\r\n", TXTFile.WriteTxtFile("第一行", path, true));
		assertEquals("abc", TXTFile.WriteTxtFile("abc", path, false));
		assertEquals("第一行\r\nabc", TXTFile.ReadTxtFile(path));
		assertTrue(TXTFile.DelTxtFile(path));
		assertFalse(new File(path).exists());
		assertFalse(TXTFile.DelTxtFile(path));
	}

	@Test
	public void serializableRoundTrip() throws Exception {
		HashMap<String, ArrayList<Integer>> order = new HashMap<>();
		order.put("桌号3", new ArrayList<>(Arrays.asList(1, 2, 3)));
		String path = new File(tmp.getRoot(), "order.ser").getPath();
		SerializableClient client = new SerializableClient();
		client.saveSerializable(order, path);
		assertEquals(order, client.readSerializable(path));
	}
}

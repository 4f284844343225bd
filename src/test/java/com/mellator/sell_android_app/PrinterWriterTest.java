package com.mellator.sell_android_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.mellator.sell_android_app.bluetoothPrinter.printutil.PrintOrderDataMaker;
import com.mellator.sell_android_app.bluetoothPrinter.printutil.PrinterWriter;
import com.mellator.sell_android_app.bluetoothPrinter.printutil.PrinterWriter58mm;
import com.mellator.sell_android_app.bluetoothPrinter.printutil.PrinterWriter76mm;
import com.mellator.sell_android_app.bluetoothPrinter.printutil.PrinterWriter80mm;
import com.mellator.sell_android_app.result.OrderDocGX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;

/**
 * The layout rules receipts rest on: line widths by roll and font size, weighted columns,
 * images kept within the roll, the wrapped fee list and the promotion image on 80 mm only.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterWriterTest {

	private static String repeat(String s, int n) {
		return String.join("", Collections.nCopies(n, s));
	}

	/** What the writer holds so far as text, without the GS ! size commands. */
	private static String text(PrinterWriter writer) throws Exception {
		return new String(writer.getDataAndReset(), "GBK").replaceAll("\u001d!.", "");
	}

	@Test
	public void linesColumnsAndImagesFitTheRoll() throws Exception {
		PrinterWriter w58 = new PrinterWriter58mm(255, 58);
		PrinterWriter w76 = new PrinterWriter76mm(255, 76);
		PrinterWriter w80 = new PrinterWriter80mm(255, 80);
		assertEquals(32, w58.getLineStringWidth(0));
		assertEquals(40, w76.getLineStringWidth(0));
		assertEquals(48, w80.getLineStringWidth(0));
		assertEquals(24, w80.getLineStringWidth(1));
		assertEquals(12, w80.getLineStringWidth(3));
		assertEquals(6, w80.getStringWidth("中文ab"));
		for (PrinterWriter w : new PrinterWriter[]{w58, w76, w80}) {
			assertEquals("\u001b@", text(w));
		}

		// {1, 1} halves the line; a Chinese character takes two columns.
		w80.printInOneLine(new String[]{"中文", "12"}, new int[]{1, 1}, 0);
		assertEquals("中文" + repeat(" ", 20) + "12" + repeat(" ", 22), text(w80));
		w76.printInOneLine(new String[]{"a", null, "c"}, new int[]{2, 1, 1}, 0);
		assertEquals("a" + repeat(" ", 19) + repeat(" ", 10) + "c" + repeat(" ", 9), text(w76));
		w76.printInOneLine("左", "右", 0);
		assertEquals("左" + repeat(" ", 36) + "右", text(w76));
		w58.printInOneLine(repeat("x", 32), "y", 0);
		assertEquals(repeat("x", 32) + " y", text(w58));
		// A line at size 1 holds half the columns; the size is set for it and put back after it.
		w80.printInOneLine(new String[]{"a", "b"}, new int[]{1, 1}, 1);
		assertEquals("\u001d!\u0011a" + repeat(" ", 11) + "b" + repeat(" ", 11) + "\u001d!\u0000",
				new String(w80.getDataAndReset(), "GBK"));
		w80.setFontSize(1);
		w80.printLine();
		assertEquals(repeat("-", 24), text(w80));

		// A 1200 x 600 image on 76 mm: scaled to the 512 dots of the roll, bands of 255 rows.
		Bitmap wide = Bitmap.createBitmap(1200, 600, Bitmap.Config.ARGB_8888);
		wide.eraseColor(Color.BLACK);
		w76.printImage(new BitmapDrawable(CustomApp.app.getResources(), wide), 1.0);
		byte[] image = w76.getDataAndReset();
		assertEquals(16 + 64 * 256, image.length);
		assertEquals("[29, 118, 48, 0, 64, 0, -1, 0]", Arrays.toString(Arrays.copyOf(image, 8)));
		assertEquals("[29, 118, 48, 0, 64, 0, 1, 0]", Arrays.toString(Arrays.copyOfRange(image, 8 + 64 * 255, 16 + 64 * 255)));
		assertEquals(-1, image[8]);
	}

	private static String ticket(int width) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] part : new PrintOrderDataMaker(CustomApp.app, "", width, 255).getGXPrintData(width)) {
			out.write(part);
		}
		return new String(out.toByteArray(), "GBK");
	}

	@Test
	public void feeListWrapsAtTheRollAndThePromotionImageIsOnlyOn80() throws Exception {
		String fees = String.join(",", Collections.nCopies(7, "{'gatherTypeName':'装卸费','amount':'12'}"));
		String fee = "装卸费12";
		String indent = repeat(" ", 10);
		CustomApp.app.orderDocGX = CustomApp.app.gson.fromJson(ReceiptTest.gx(fees), OrderDocGX.class);
		String at80 = ticket(80);
		String at76 = ticket(76);
		assertTrue(at80, at80.contains("\n其他费用：" + repeat(fee, 4) + "\n" + indent + repeat(fee, 3) + "\n"));
		assertTrue(at76, at76.contains("\n其他费用：" + repeat(fee, 3) + "\n" + indent + repeat(fee, 3) + "\n" + indent + fee + "\n"));
		// The 200 x 200 asset at scale 2: 400 dots, 50 bytes a row.
		assertTrue(at80.contains("\u001dv0\u00002\u0000"));
		assertFalse(at76.contains("\u001dv0"));

		// The styled layout puts two spaces between fees and wraps at the entry's size.
		CustomApp.app.orderDocGX = CustomApp.app.gson.fromJson(ReceiptTest.styled(ReceiptTest.gx(fees),
				ReceiptTest.style("feeInfo", "其他费用")), OrderDocGX.class);
		String styled = ticket(80);
		assertTrue(styled, styled.contains("其他费用:" + repeat("  " + fee, 3) + "\n" + indent + fee + repeat("  " + fee, 3) + "\n"));
	}
}

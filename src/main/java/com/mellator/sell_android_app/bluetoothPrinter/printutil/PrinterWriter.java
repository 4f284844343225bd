/*
 * Collects printer commands in an in-memory buffer that starts with printer initialization. Each
 * method appends bytes, and nothing leaves the object until getDataAndReset or getDataAndClose
 * returns them. The stored fontSize links setFontSize, printLine and the temporary sizes used by
 * printInOneLine. toRaster is a static routine shared by printImage and PrintPic.
 */
package com.mellator.sell_android_app.bluetoothPrinter.printutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * ESC/POS 打印数据：文字按 GBK 编码，图片按 GS v 0 光栅位图分段写入。
 * 子类只给出各纸宽的数值：每行半角字符数和打印点数。
 * print、printLine、printInOneLine 都不换行，行尾由调用方的 printLineFeed 结束。
 * printInOneLine 按参数给的字号排版并打印这一行，之后恢复当前字号。
 */
public abstract class PrinterWriter {

    // 一段光栅位图最多的点行数
    private final int parting;
    private ByteArrayOutputStream bos;
    // 当前字号，printLine 按它计算虚线长度
    private int fontSize;

    /**
     * @param parting 一段光栅位图最多的点行数（调用方给 255）
     * @param width   调用方给的纸宽（毫米）；行宽和点宽已由子类按自身纸宽给定，不再使用
     */
    public PrinterWriter(int parting, int width) throws IOException {
        this.parting = parting;
        bos = new ByteArrayOutputStream();
        // ESC @ 初始化打印机
        bos.write(new byte[]{0x1B, 0x40});
    }

    /**
     * 字号 0 时每行的半角字符数
     */
    public abstract int getLineWidth();

    /**
     * 打印区域宽度（点），图片不超过它
     */
    protected abstract int getDotWidth();

    /**
     * 该字号下每行的半角字符数
     */
    public int getLineStringWidth(int fontSize) {
        // Font size n scales glyphs by n+1, so 48 columns at size 0 become 24 at size 1 and 12 at
        // size 3. Integer division rounds down: 32 columns at size 2 give 10.
        return getLineWidth() / (fontSize + 1);
    }

    /**
     * 字符串占的半角字符数：中文等全角字符占 2
     */
    public int getStringWidth(String str) {
        int width = 0;
        for (int i = 0; i < str.length(); i++) {
            // Any char at or above 0x80 counts as full width; for example, "ab中" measures 4.
            width += str.charAt(i) < 0x80 ? 1 : 2;
        }
        return width;
    }

    public void setAlignLeft() throws IOException {
        bos.write(new byte[]{0x1B, 0x61, 0});
    }

    public void setAlignCenter() throws IOException {
        bos.write(new byte[]{0x1B, 0x61, 1});
    }

    public void setAlignRight() throws IOException {
        bos.write(new byte[]{0x1B, 0x61, 2});
    }

    public void setEmphasizedOn() throws IOException {
        bos.write(new byte[]{0x1B, 0x45, 1});
    }

    public void setEmphasizedOff() throws IOException {
        bos.write(new byte[]{0x1B, 0x45, 0});
    }

    /**
     * 字号 0 ~ 3：GS ! n，宽和高都放大 size + 1 倍
     */
    public void setFontSize(int size) throws IOException {
        writeFontSize(size);
        fontSize = size;
    }

    private void writeFontSize(int size) throws IOException {
        // Multiplying by 0x11 puts the same factor in the high nibble (width) and the low nibble
        // (height): size 2 gives 0x22, which triples both width and height.
        bos.write(new byte[]{0x1D, 0x21, (byte) (size * 0x11)});
    }

    /**
     * 用 size 字号打印，之后恢复当前字号
     */
    private void printInSize(String text, int size) throws IOException {
        writeFontSize(size);
        print(text);
        // Restores the size set through setFontSize, which this method never changes.
        writeFontSize(fontSize);
    }

    public void print(String text) throws IOException {
        // Encoded as GBK, where Chinese characters take two bytes, matching the count of 2 in
        // getStringWidth.
        bos.write(text.getBytes("GBK"));
    }

    public void printLineFeed() throws IOException {
        bos.write(0x0A);
    }

    /**
     * 按当前字号打印一整行虚线
     */
    public void printLine() throws IOException {
        StringBuilder line = new StringBuilder();
        for (int i = getLineStringWidth(fontSize); i > 0; i--) {
            line.append('-');
        }
        print(line.toString());
    }

    /**
     * 多列按权重分一行，如 {1, 1} 各占一半；以 fontSize 字号排版并打印
     */
    public void printInOneLine(String[] columns, int[] weights, int fontSize) throws IOException {
        // Worked example on 32 columns with weights {1, 1}: total is 2, so the first column ends
        // at 16 and the second at 32. Text "苹果" (width 4) is followed by 12 spaces.
        int lineWidth = getLineStringWidth(fontSize);
        int total = 0;
        for (int weight : weights) {
            total += weight;
        }
        StringBuilder line = new StringBuilder();
        int used = 0;
        int weightSum = 0;
        for (int i = 0; i < columns.length; i++) {
            String text = columns[i] == null ? "" : columns[i];
            line.append(text);
            used += getStringWidth(text);
            // 各列右边界只由权重决定，上下行的列因此对齐
            weightSum += weights[i];
            // If a column's text already passes its boundary, no spaces are added and the
            // following columns shift right.
            for (int end = lineWidth * weightSum / total; used < end; used++) {
                line.append(' ');
            }
        }
        printInSize(line.toString(), fontSize);
    }

    /**
     * left 靠左，right 靠右，中间补空格；以 fontSize 字号打印
     */
    public void printInOneLine(String left, String right, int fontSize) throws IOException {
        // Example at 32 columns: left "合计" (width 4) and right "12.50" (width 5) leave 23 spaces.
        int spaces = getLineStringWidth(fontSize) - getStringWidth(left) - getStringWidth(right);
        StringBuilder line = new StringBuilder(left);
        // 放不下时至少留一个空格
        for (int i = Math.max(spaces, 1); i > 0; i--) {
            line.append(' ');
        }
        printInSize(line.append(right).toString(), fontSize);
    }

    /**
     * 图片按 scale 缩放，宽不超过打印区域，暗点打黑；每段最多 parting 点行
     */
    public void printImage(Drawable drawable, double scale) throws IOException {
        // Example: a 1000×400 drawable at scale 0.5 becomes 500×200; on a 384-dot printer it then
        // becomes 384×153.
        int width = (int) (drawable.getIntrinsicWidth() * scale);
        int height = (int) (drawable.getIntrinsicHeight() * scale);
        // 位图读取失败时没有尺寸，不打印
        if (width <= 0 || height <= 0) {
            return;
        }
        if (width > getDotWidth()) {
            height = Math.max(1, height * getDotWidth() / width);
            width = getDotWidth();
        }
        Bitmap source;
        if (drawable instanceof BitmapDrawable) {
            source = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables that are not bitmaps are first drawn at their intrinsic size, then scaled
            // like any other.
            source = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, source.getWidth(), source.getHeight());
            drawable.draw(new Canvas(source));
        }
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true);
        bos.write(toRaster(bitmap, parting));
        // createScaledBitmap may return the source itself when the sizes match, so only a separate
        // copy is recycled and the drawable's bitmap survives.
        if (bitmap != source) {
            bitmap.recycle();
        }
    }

    /**
     * 位图转 GS v 0 光栅位图指令，暗点打黑，每段最多 parting 点行
     */
    public static byte[] toRaster(Bitmap bitmap, int parting) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each byte holds 8 horizontal dots, so a width of 10 needs 2 bytes per row, with the last
        // 6 bits left white.
        int bytesPerRow = (width + 7) / 8;
        int[] pixels = new int[width];
        for (int top = 0; top < height; top += parting) {
            // A 300-row image with parting 255 gives two bands, 255 rows and then 45, each with
            // its own header.
            int rows = Math.min(parting, height - top);
            // GS v 0 m xL xH yL yH
            out.write(new byte[]{0x1D, 0x76, 0x30, 0,
                    (byte) bytesPerRow, (byte) (bytesPerRow >> 8), (byte) rows, (byte) (rows >> 8)}, 0, 8);
            for (int y = top; y < top + rows; y++) {
                bitmap.getPixels(pixels, 0, width, 0, y, width, 1);
                byte[] row = new byte[bytesPerRow];
                for (int x = 0; x < width; x++) {
                    // The weights 299/587/114 sum to 1000, so the 128000 threshold means a
                    // weighted brightness below 128 out of 255.
                    int c = pixels[x];
                    // 透明处当白色，其余按亮度取暗点
                    if (Color.alpha(c) >= 128
                            && Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114 < 128000) {
                        // Bit 7 is the leftmost dot: x = 9 sets 0x40 in byte 1.
                        row[x >> 3] |= 0x80 >> (x & 7);
                    }
                }
                out.write(row, 0, bytesPerRow);
            }
        }
        return out.toByteArray();
    }

    /**
     * 走纸到切刀位置并半切：GS V 66 0
     */
    public void feedPaperCutPartial() throws IOException {
        bos.write(new byte[]{0x1D, 0x56, 66, 0});
    }

    /**
     * 取出已写的数据并清空
     */
    public byte[] getDataAndReset() {
        byte[] data = bos.toByteArray();
        // Resetting keeps the buffer usable but does not write the initialization command again,
        // and the stored fontSize is kept, so later data continues under the earlier settings.
        bos.reset();
        return data;
    }

    /**
     * 取出全部数据并关闭，之后不能再写
     */
    public byte[] getDataAndClose() throws IOException {
        byte[] data = bos.toByteArray();
        bos.close();
        bos = null;
        return data;
    }
}

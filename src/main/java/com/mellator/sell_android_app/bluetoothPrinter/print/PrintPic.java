package com.mellator.sell_android_app.bluetoothPrinter.print;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.mellator.sell_android_app.bluetoothPrinter.base.AppInfo;

import java.io.ByteArrayOutputStream;

/**
 * 位图转 ESC/POS 光栅位图指令（GS v 0）
 */
public class PrintPic {

    // 一段光栅位图最多的点行数
    private static final int PARTING = 255;

    private static PrintPic mInstance;

    private int width;
    private int height;
    // 每行 (width + 7) / 8 字节，位为 1 打黑点
    private byte[] bits = new byte[0];

    private PrintPic() {
    }

    public static synchronized PrintPic getInstance() {
        if (mInstance == null) {
            mInstance = new PrintPic();
        }
        return mInstance;
    }

    /**
     * 调用方在 init 之后就回收位图，所以这里先转成点阵。
     * 宽超过所选纸宽的打印区域（76mm 512 点，80mm 576 点）时等比缩小；位图为 null 时为空图。
     */
    public void init(Bitmap bitmap) {
        width = 0;
        height = 0;
        bits = new byte[0];
        if (bitmap == null) {
            return;
        }
        int maxWidth = AppInfo.prtWidth == 76 ? 512 : 576;
        Bitmap image = bitmap;
        if (bitmap.getWidth() > maxWidth) {
            int scaledHeight = Math.max(1, bitmap.getHeight() * maxWidth / bitmap.getWidth());
            image = Bitmap.createScaledBitmap(bitmap, maxWidth, scaledHeight, true);
        }
        width = image.getWidth();
        height = image.getHeight();
        int bytesPerRow = (width + 7) / 8;
        bits = new byte[bytesPerRow * height];
        int[] pixels = new int[width];
        for (int y = 0; y < height; y++) {
            image.getPixels(pixels, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int c = pixels[x];
                // 透明处当白色，其余按亮度取暗点
                if (Color.alpha(c) >= 128
                        && Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114 < 128000) {
                    bits[y * bytesPerRow + (x >> 3)] |= 0x80 >> (x & 7);
                }
            }
        }
        if (image != bitmap) {
            image.recycle();
        }
    }

    /**
     * init 的图片转成的打印指令，每段最多 255 点行；空图返回空数组
     */
    public byte[] printDraw() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int bytesPerRow = (width + 7) / 8;
        for (int top = 0; top < height; top += PARTING) {
            int rows = Math.min(PARTING, height - top);
            // GS v 0 m xL xH yL yH
            out.write(new byte[]{0x1D, 0x76, 0x30, 0,
                    (byte) bytesPerRow, (byte) (bytesPerRow >> 8), (byte) rows, (byte) (rows >> 8)}, 0, 8);
            out.write(bits, top * bytesPerRow, rows * bytesPerRow);
        }
        return out.toByteArray();
    }
}

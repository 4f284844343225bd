/*
 * Shared singleton that converts one bitmap into GS v 0 raster commands at init time and keeps
 * them for later printDraw calls, so the caller may free its bitmap right after init.
 */
package com.mellator.sell_android_app.bluetoothPrinter.print;

import android.graphics.Bitmap;

import com.mellator.sell_android_app.bluetoothPrinter.base.AppInfo;
import com.mellator.sell_android_app.bluetoothPrinter.printutil.PrinterWriter;

/**
 * 位图转 ESC/POS 光栅位图指令（GS v 0）
 */
public class PrintPic {

    // 一段光栅位图最多的点行数
    private static final int PARTING = 255;

    private static PrintPic mInstance;

    // init 的图片转成的打印指令
    private byte[] bytes = new byte[0];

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
        // Cleared first, so a null bitmap leaves an empty result instead of the previous image.
        bytes = new byte[0];
        if (bitmap == null) {
            return;
        }
        int maxWidth = AppInfo.prtWidth == 76 ? 512 : 576;
        Bitmap image = bitmap;
        if (bitmap.getWidth() > maxWidth) {
            // Keeps the aspect ratio: 1152×400 with a 576-dot limit becomes 576×200. The max keeps
            // a very flat image at least one row tall.
            int scaledHeight = Math.max(1, bitmap.getHeight() * maxWidth / bitmap.getWidth());
            image = Bitmap.createScaledBitmap(bitmap, maxWidth, scaledHeight, true);
        }
        bytes = PrinterWriter.toRaster(image, PARTING);
        // Only the scaled copy made here is recycled; the caller's bitmap is left untouched.
        if (image != bitmap) {
            image.recycle();
        }
    }

    /**
     * init 的图片转成的打印指令，每段最多 255 点行；空图返回空数组
     */
    public byte[] printDraw() {
        return bytes;
    }
}

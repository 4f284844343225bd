/*
 * Paper-width figures for 80mm receipts; its 576 dots are also PrintPic's limit for any width
 * other than 76.
 */
package com.mellator.sell_android_app.bluetoothPrinter.printutil;

import java.io.IOException;

/**
 * 80mm 纸：每行 48 个半角字符，打印宽度 576 点
 */
public class PrinterWriter80mm extends PrinterWriter {

    public PrinterWriter80mm(int parting, int width) throws IOException {
        super(parting, width);
    }

    @Override
    public int getLineWidth() {
        return 48;
    }

    @Override
    protected int getDotWidth() {
        return 576;
    }
}

/*
 * Paper-width figures for 76mm receipts; its 512 dots match the limit PrintPic applies when
 * AppInfo.prtWidth is 76.
 */
package com.mellator.sell_android_app.bluetoothPrinter.printutil;

import java.io.IOException;

/**
 * 76mm 纸：每行 40 个半角字符，打印宽度 512 点
 */
public class PrinterWriter76mm extends PrinterWriter {

    public PrinterWriter76mm(int parting, int width) throws IOException {
        super(parting, width);
    }

    @Override
    public int getLineWidth() {
        return 40;
    }

    @Override
    protected int getDotWidth() {
        return 512;
    }
}

/*
 * Paper-width figures for 58mm receipts; all command building stays in PrinterWriter, and the
 * width argument is only passed through.
 */
package com.mellator.sell_android_app.bluetoothPrinter.printutil;

import java.io.IOException;

/**
 * 58mm 纸：每行 32 个半角字符，打印宽度 384 点
 */
public class PrinterWriter58mm extends PrinterWriter {

    public PrinterWriter58mm(int parting, int width) throws IOException {
        super(parting, width);
    }

    @Override
    public int getLineWidth() {
        return 32;
    }

    @Override
    protected int getDotWidth() {
        return 384;
    }
}

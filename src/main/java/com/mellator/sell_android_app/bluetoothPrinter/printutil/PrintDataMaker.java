package com.mellator.sell_android_app.bluetoothPrinter.printutil;

import java.util.List;

/**
 * 打印数据生成：按纸宽返回依次发给打印机的字节块
 */
public interface PrintDataMaker {

    List<byte[]> getPrintData(int paperWidth);
}

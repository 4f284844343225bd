/*
 * Carries a print outcome: PrintQueue posts type 0 on success and type 1 on failure.
 */
package com.mellator.sell_android_app.bluetoothPrinter.print;

/**
 * 打印结果，经 EventBus 发给界面
 */
public class PrintMsgEvent {

    public int type;
    public String msg;

    public PrintMsgEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}

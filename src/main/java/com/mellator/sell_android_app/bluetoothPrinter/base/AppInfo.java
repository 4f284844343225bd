/*
 * Process-wide static printer settings. init restores btAddress from AppConfig and leaves it null
 * if no printer was ever chosen; SearchBluetoothActivity updates it when the user selects one.
 */
package com.mellator.sell_android_app.bluetoothPrinter.base;

import android.content.Context;

import com.mellator.sell_android_app.tool.AppConfig;

/**
 * 当前打印机设置
 */
public class AppInfo {
    public static String prtIP;
    public static String prtPort;
    public static String prtID;
    public static String prtName;
    public static String prtType;
    public static String boxCode;
    /** 蓝牙打印机地址 */
    public static String btAddress;
    /**
     * PrintPic reads this value: 76 gives a 512-dot limit, and any other value gives 576.
     */
    public static int prtWidth;

    /**
     * 读取 SearchBluetoothActivity 保存的蓝牙打印机地址（AppConfig 的 "BT_ADDRESS"）
     */
    public static void init(Context context) {
        btAddress = AppConfig.getInstance(context).get("BT_ADDRESS");
    }
}

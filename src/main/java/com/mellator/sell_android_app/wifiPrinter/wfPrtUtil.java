package com.mellator.sell_android_app.wifiPrinter;

/**
 * WiFi打印工具类
 */
public class wfPrtUtil {
    /***打印pdf文件标识码*/
    public static final String ACTION_PRINT = "action_print";
    /***打印订单标识码*/
    public static final String ACTION_PRINT_ORDER = "action_print_order";
}

/*
 * Null-safe Bluetooth check, used before starting discovery or recording whether Bluetooth is
 * available.
 */
package com.mellator.sell_android_app.bluetoothPrinter.bt;

import android.bluetooth.BluetoothAdapter;

public class BtUtil {

    /**
     * 蓝牙是否打开：有蓝牙适配器且已开启
     */
    public static boolean isOpen(BluetoothAdapter adapter) {
        return adapter != null && adapter.isEnabled();
    }
}

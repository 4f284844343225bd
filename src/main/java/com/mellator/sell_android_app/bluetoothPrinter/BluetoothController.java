/*
 * Fills MainActivity's mAdapter and mBtEnable fields; mBtEnable is false when the device has no
 * Bluetooth adapter or Bluetooth is switched off.
 */
package com.mellator.sell_android_app.bluetoothPrinter;

import android.bluetooth.BluetoothAdapter;

import com.mellator.sell_android_app.MainActivity;
import com.mellator.sell_android_app.bluetoothPrinter.bt.BtUtil;

public class BluetoothController {

    /**
     * 初始化蓝牙适配器，记下蓝牙是否可用
     */
    public static void init(MainActivity activity) {
        activity.mAdapter = BluetoothAdapter.getDefaultAdapter();
        activity.mBtEnable = BtUtil.isOpen(activity.mAdapter);
    }
}

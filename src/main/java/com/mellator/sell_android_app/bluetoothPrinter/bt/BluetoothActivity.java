/*
 * Base activity that passes Bluetooth on/off broadcasts to btStatusChanged; subclasses override
 * that hook and call super, as SearchBluetoothActivity does.
 */
package com.mellator.sell_android_app.bluetoothPrinter.bt;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听蓝牙开关状态的Activity基类：界面可见期间(onStart..onStop)收到的
 * BluetoothAdapter.ACTION_STATE_CHANGED 广播都交给 btStatusChanged 处理。
 */
public class BluetoothActivity extends Activity {

    private final BroadcastReceiver mBtStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            btStatusChanged(intent);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregisterReceiver in onStop; subclasses that override onStart or onStop
        // must call super to keep the pair balanced.
        registerReceiver(mBtStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mBtStateReceiver);
    }

    /**
     * 蓝牙状态改变，子类按需重写
     */
    public void btStatusChanged(Intent intent) {
    }
}

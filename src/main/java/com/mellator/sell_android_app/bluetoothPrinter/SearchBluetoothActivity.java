/*
 * Lets the user pick a Bluetooth printer. Bonded devices are listed first, and discovery then adds
 * newly found ones. Tapping a row stores that device's address in AppInfo.btAddress and in
 * AppConfig under "BT_ADDRESS", then closes the screen. If Bluetooth is off, it asks for it to be
 * enabled, and the base class's state callback restarts the search once the adapter reports
 * STATE_ON. The list adapter, mAddressList and mNameList are filled together, so one row position
 * indexes all three.
 */
package com.mellator.sell_android_app.bluetoothPrinter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mellator.sell_android_app.R;
import com.mellator.sell_android_app.bluetoothPrinter.base.AppInfo;
import com.mellator.sell_android_app.bluetoothPrinter.bt.BluetoothActivity;
import com.mellator.sell_android_app.bluetoothPrinter.bt.BtUtil;
import com.mellator.sell_android_app.bluetoothPrinter.util.ToastUtil;
import com.mellator.sell_android_app.tool.AppConfig;

import java.util.ArrayList;

/**
 * 选择蓝牙打印机：列出已配对和搜索到的设备，点选后记为打印机并返回
 */
public class SearchBluetoothActivity extends BluetoothActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private BluetoothAdapter mAdapter;
    private TextView vStateTv;
    private ArrayAdapter<String> mListAdapter;
    // 与列表各行对应的设备地址
    private final ArrayList<String> mAddressList = new ArrayList<>();
    /**
     * Display names in row order, used for the confirmation toast.
     */
    private final ArrayList<String> mNameList = new ArrayList<>();

    /* 扫描接收器 */
    private final BroadcastReceiver mSearchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Found devices go through the same duplicate check as bonded ones.
                addDevice(device);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                vStateTv.setText("搜索完成，请选择蓝牙打印机");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchbooth);
        vStateTv = (TextView) findViewById(R.id.searchbt_state_tv);
        Button vSearchBtn = (Button) findViewById(R.id.searchbt_search_btn);
        ListView vDeviceLv = (ListView) findViewById(R.id.searchbt_device_lv);
        mListAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        vDeviceLv.setAdapter(mListAdapter);
        vDeviceLv.setOnItemClickListener(this);
        vSearchBtn.setOnClickListener(this);

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mSearchReceiver, filter);

        mAdapter = BluetoothAdapter.getDefaultAdapter();
        // isOpen is false both when Bluetooth is off and when the device has no adapter;
        // openBluetooth tells those two cases apart.
        if (BtUtil.isOpen(mAdapter)) {
            searchDevices();
        } else {
            openBluetooth();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mSearchReceiver);
        if (mAdapter != null) {
            // Stops any scan still running once the screen is destroyed.
            mAdapter.cancelDiscovery();
        }
    }

    @Override
    public void btStatusChanged(Intent intent) {
        super.btStatusChanged(intent);
        // Only the on and off states matter; the turning-on and turning-off transitions fall
        // through with no change.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        if (state == BluetoothAdapter.STATE_ON) {
            searchDevices();
        } else if (state == BluetoothAdapter.STATE_OFF) {
            vStateTv.setText("请先打开蓝牙");
        }
    }

    @Override
    public void onClick(View v) {
        if (BtUtil.isOpen(mAdapter)) {
            searchDevices();
        } else {
            openBluetooth();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String address = mAddressList.get(position);
        mAdapter.cancelDiscovery();
        AppInfo.btAddress = address;
        // Saving to AppConfig lets AppInfo.init restore the choice after a restart, while setting
        // AppInfo.btAddress makes it visible to PrintQueue at once.
        AppConfig.getInstance(this).set("BT_ADDRESS", address);
        ToastUtil.showToast(this, "已选择蓝牙打印机：" + mNameList.get(position));
        finish();
    }

    /**
     * 请求打开蓝牙
     */
    private void openBluetooth() {
        vStateTv.setText("请先打开蓝牙");
        if (mAdapter != null) {
            // Without an adapter there is nothing to enable, so only the status text changes.
            startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        }
    }

    /**
     * 列出已配对设备并开始搜索
     */
    private void searchDevices() {
        // All three lists are cleared together so that positions keep matching between display
        // rows and stored addresses.
        mListAdapter.clear();
        mAddressList.clear();
        mNameList.clear();
        for (BluetoothDevice device : mAdapter.getBondedDevices()) {
            addDevice(device);
        }
        // A scan already in progress is cancelled, so each press of the search button restarts
        // discovery from scratch.
        if (mAdapter.isDiscovering()) {
            mAdapter.cancelDiscovery();
        }
        mAdapter.startDiscovery();
        vStateTv.setText("正在搜索蓝牙设备...");
    }

    private void addDevice(BluetoothDevice device) {
        String address = device.getAddress();
        // 已配对的设备也会被搜到，不重复列出
        if (mAddressList.contains(address)) {
            return;
        }
        // Devices with no name show a placeholder label but are still listed by address.
        String name = device.getName() == null ? "未知设备" : device.getName();
        mAddressList.add(address);
        mNameList.add(name);
        mListAdapter.add(name + "\n" + address);
    }
}

/*
 * Runs each print job on one background thread. print reads the target address, write gets a
 * socket through connect and sends every chunk in order, and the result goes out on EventBus as a
 * PrintMsgEvent. The socket and its address are touched only from that thread, so they need no
 * locking, and a connection opened by one job is reused by the next.
 */
package com.mellator.sell_android_app.bluetoothPrinter.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.text.TextUtils;

import com.mellator.sell_android_app.bluetoothPrinter.base.AppInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;

/**
 * 蓝牙打印队列：在后台线程里按顺序把数据发给 AppInfo.btAddress 的打印机，
 * 连接在两次打印之间保留，打印结果以 PrintMsgEvent 发出。
 */
public class PrintQueue {

    // 串口服务(SPP)的UUID
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    // PrintMsgEvent.type：MainActivity.onEventMainThread 区分的 0 和 1
    private static final int MSG_SUCCESS = 0;
    private static final int MSG_FAILED = 1;

    /**
     * Created on the first getQueue call; every caller shares it and its executor.
     */
    private static PrintQueue mInstance;

    // 单线程，打印任务按加入顺序执行
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private BluetoothSocket mSocket;
    private String mSocketAddress;

    private PrintQueue() {
    }

    public static synchronized PrintQueue getQueue(Context context) {
        if (mInstance == null) {
            mInstance = new PrintQueue();
        }
        return mInstance;
    }

    /**
     * 加入一次打印，数据依次发送
     */
    public void add(final ArrayList<byte[]> data) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                print(data);
            }
        });
    }

    /**
     * Convenience for a single chunk; it joins the same queue as list jobs.
     */
    public void add(byte[] data) {
        ArrayList<byte[]> list = new ArrayList<>();
        list.add(data);
        add(list);
    }

    private void print(ArrayList<byte[]> data) {
        String address = AppInfo.btAddress;
        if (TextUtils.isEmpty(address)) {
            EventBus.getDefault().post(new PrintMsgEvent(MSG_FAILED, "请先选择蓝牙打印机"));
            return;
        }
        // 保留的连接可能已断开(打印机关过)，失败后重新连接再试一次
        boolean reused = mSocket != null && address.equals(mSocketAddress) && mSocket.isConnected();
        try {
            write(address, data);
        } catch (IOException e) {
            e.printStackTrace();
            // Closing drops the broken socket, so the retry, or the next job, opens a new one.
            close();
            if (!reused) {
                EventBus.getDefault().post(new PrintMsgEvent(MSG_FAILED, "打印机连接失败"));
                return;
            }
            try {
                write(address, data);
            } catch (IOException e2) {
                e2.printStackTrace();
                close();
                EventBus.getDefault().post(new PrintMsgEvent(MSG_FAILED, "打印机连接失败"));
                return;
            }
        }
        // Reached only when one of the two write attempts returned without error.
        EventBus.getDefault().post(new PrintMsgEvent(MSG_SUCCESS, "打印成功"));
    }

    private void write(String address, ArrayList<byte[]> data) throws IOException {
        OutputStream out = connect(address).getOutputStream();
        for (byte[] bytes : data) {
            out.write(bytes);
        }
        out.flush();
    }

    /**
     * 连接打印机，已连着同一台时沿用原连接
     */
    private BluetoothSocket connect(String address) throws IOException {
        // Same test as the reuse check in print. Any other state, including a different chosen
        // printer, closes the old socket first.
        if (mSocket != null && address.equals(mSocketAddress) && mSocket.isConnected()) {
            return mSocket;
        }
        close();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // 搜索会拖慢连接
        adapter.cancelDiscovery();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
        try {
            socket.connect();
        } catch (IOException e) {
            // The unconnected socket is closed before rethrowing so that no dead socket is kept;
            // mSocket was already cleared by close above.
            socket.close();
            throw e;
        }
        mSocket = socket;
        mSocketAddress = address;
        return socket;
    }

    private void close() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Clearing both fields makes the next connect open a new socket even if close threw.
            mSocket = null;
            mSocketAddress = null;
        }
    }
}

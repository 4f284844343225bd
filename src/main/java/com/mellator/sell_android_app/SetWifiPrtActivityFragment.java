/*
 * Fragment that holds the Wi-Fi printer IP and port inputs for SetPrtActivity. After the host
 * activity is created it fills both fields with the values saved in AppConfig. It exposes the
 * fields so the activity's confirm step can read and validate them.
 */
package com.mellator.sell_android_app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellator.sell_android_app.tool.AppConfig;

public class SetWifiPrtActivityFragment extends Fragment {

    private TextView tViewIP;
    private TextView tViewPort;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view to the container
        // itself.
        return inflater.inflate(R.layout.activity_wifiprinter, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 用已保存的配置填充输入框
        tViewIP = (TextView) getView().findViewById(R.id.etxt_wifiprt_ip);
        tViewIP.setText(AppConfig.getInstance(getActivity()).get(SetPrtActivity.PRINTER_IP_KEY));
        tViewPort = (TextView) getView().findViewById(R.id.etxt_wifiprt_port);
        tViewPort.setText(AppConfig.getInstance(getActivity()).get(SetPrtActivity.PRINTER_PORT_KEY));

    }

    /**
     * Returns null until onActivityCreated has run.
     */
    public TextView gettViewIP() {
        return tViewIP;
    }

    public TextView gettViewPort() {
        return tViewPort;
    }


}

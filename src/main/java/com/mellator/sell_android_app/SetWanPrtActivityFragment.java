/*
 * Fragment that holds the WAN printer inputs for SetPrtActivity. It inflates its layout and, once
 * the host activity exists, fills the ID and name fields from AppConfig. It exposes both fields so
 * the activity's confirm step can read the typed values.
 */
package com.mellator.sell_android_app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mellator.sell_android_app.tool.AppConfig;

public class SetWanPrtActivityFragment extends Fragment{
    private TextView tViewID;
    private TextView tViewName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view to the container
        // itself.
        return inflater.inflate(R.layout.activity_wanprinter, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 用已保存的配置填充输入框
        tViewID = (TextView) getView().findViewById(R.id.etxt_wanprinter_id);
        tViewID.setText(AppConfig.getInstance(getActivity()).get(SetPrtActivity.PRINTER_ID_KEY));
        tViewName = (TextView) getView().findViewById(R.id.etxt_wanprinter_name);
        tViewName.setText(AppConfig.getInstance(getActivity()).get(SetPrtActivity.PRINTER_NAME_KEY));

    }

    /**
     * Returns null until onActivityCreated has run.
     */
    public TextView gettViewID() {
        return tViewID;
    }

    public TextView gettViewName() {
        return tViewName;
    }
}

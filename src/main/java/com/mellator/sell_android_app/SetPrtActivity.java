/*
 * Lets the user choose how receipts are printed (Bluetooth, Wi-Fi, WAN or box) and the paper
 * width, then stores the choice. The screen starts from the values in AppInfo and AppConfig. Radio
 * clicks go to onClick, which sets prtType and calls setSelect to swap the Wi-Fi or WAN input
 * fragment inside the content frame, or to reveal the box-code field. The box code can be typed or
 * scanned: startScan asks for camera and storage permissions if needed, onRequestPermissionsResult
 * resumes with scanCode, and onActivityResult writes the scanned text into the field. confirm
 * copies the choice into AppInfo and AppConfig and closes the screen once the inputs required by
 * the chosen type are filled in.
 */
package com.mellator.sell_android_app;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mellator.sell_android_app.bluetoothPrinter.SearchBluetoothActivity;
import com.mellator.sell_android_app.bluetoothPrinter.util.ToastUtil;
import com.mellator.sell_android_app.bluetoothPrinter.base.AppInfo;
import com.mellator.sell_android_app.tool.AppConfig;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

public class SetPrtActivity extends FragmentActivity implements View.OnClickListener{

    /**
     * Remembers which action was waiting on a permission request, so onRequestPermissionsResult
     * knows whether to resume the scan; -1 means nothing is pending.
     */
    private int actionType = -1;
    private final int ACTIONTYPE_SCAN = 1;

    // 装载打印机设置Fragment的容器
    private FrameLayout flContent;
    private LinearLayout mTabBTPrt;
    private Button btConfirm;
    private TextView txtIP;
    private TextView txtPort;
    private TextView txtBoxCode;
    private ImageButton imgBTScan;

    private RadioButton rbtBluPrt;
    private RadioButton rbtWifiPrt;
    private RadioButton rbtWanPrt;
    private RadioButton rbtBox;
    private RadioButton rb80;
    private RadioButton rb76;


    /**
     * Each fragment is created the first time its type is selected and reused after that.
     * Switching type hides it rather than removing it, so text already typed stays in place.
     */
    private SetWifiPrtActivityFragment wifiPrtFragment;
    private SetWanPrtActivityFragment wanPrtFragment;
    /**
     * Current selection: starts from AppInfo, changes on each radio click, and is written back to
     * AppInfo only in confirm.
     */
    private String prtType;
    private int prtWidth;
    private String prtIP;
    private String boxCode;
    private RadioGroup rbtGroup;
    private RadioGroup rbtWidthGroup;

    public static  final String PRINTER_TYPE_KEY = "PRINTER_TYPE";
    public static  final String PRINTER_ID_KEY = "PRINTER_ID";
    public static  final String PRINTER_NAME_KEY = "PRINTER_NAME";
    public static  final String PRINTER_WIDTH_KEY = "PRINTER_WIDTH";
    public static  final String BT_PRINTER = "BT_PRINTER";
    public static  final String BOX_PRINTER = "BOX_PRINTER";
    public static  final String WIFI_PRINTER = "WIFI_PRINTER";
    public static  final String WAN_PRINTER = "WAN_PRINTER";
    public static final String PRINTER_IP_KEY = "PRINTER_IP";
    public static final String PRINTER_PORT_KEY = "PRINTER_PORT";
    public static final String PRINTER_BOX_CODE = "BOX_CODE";
    /**
     * Request code for the scanner activity; onActivityResult uses it to recognise the scan
     * result.
     */
    public static final int REQUEST_BOX_CODE_SCAN = 202;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除应用标题
        setContentView(R.layout.activity_set_print2);
        initView();
        initEvent();
    }


    //-----------------------------------事件处理Start----------------------------------------
    private void initEvent() {
        flContent.setOnClickListener(this);
        rbtBluPrt.setOnClickListener(this);
        rbtWifiPrt.setOnClickListener(this);
        rbtWanPrt.setOnClickListener(this);
        rbtBox.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
        rb80.setOnClickListener(this);
        rb76.setOnClickListener(this);
        imgBTScan.setOnClickListener(this);
    }

    //初始化控件
    private void initView() {
        flContent = (FrameLayout) findViewById(R.id.content);
        rbtWifiPrt = (RadioButton) findViewById(R.id.rbtWifi);
        rbtBluPrt = (RadioButton) findViewById(R.id.rbtBlueTooth);
        rbtWanPrt = (RadioButton) findViewById(R.id.rbtWan);
        rbtBox = (RadioButton)findViewById(R.id.rbtBox);
        txtBoxCode = (TextView)findViewById(R.id.txtBoxCode);
        rb76 = (RadioButton)findViewById(R.id.rb76);
        rb80 = (RadioButton)findViewById(R.id.rb80);
        imgBTScan = (ImageButton)findViewById(R.id.imgBtScan);
        // Type and width start from the static AppInfo values, so the screen opens on the last
        // confirmed choice.
        prtType = AppInfo.prtType;
        prtWidth = AppInfo.prtWidth;
        rbtGroup = (RadioGroup)findViewById(R.id.rbtGroup);
        rbtWidthGroup = (RadioGroup)findViewById(R.id.rbtWidthGroup);

        //根据默认打印机类型，设置默认RadioGroup
        if(prtType !=null && prtType.equals(WIFI_PRINTER)) {
            rbtGroup.check(R.id.rbtWifi);
            setSelect(1);
        }
        else if(WAN_PRINTER.equals(prtType)) {
            rbtGroup.check(R.id.rbtWan);
            setSelect(2);
        }
        else if(BOX_PRINTER.equals(prtType)){
            rbtGroup.check(R.id.rbtBox);
            setSelect(3);
        }
        else {
            // Bluetooth is the default and does not call setSelect, so the frame starts empty and
            // the box-code field keeps its layout visibility.
            rbtGroup.check(R.id.rbtBlueTooth);
        }

        // Only exactly 80 selects the 80 button. Any other stored width, such as 76 or an unset 0,
        // selects 76.
        if(prtWidth==80) {
            rbtWidthGroup.check(R.id.rb80);
        }
        else {
            rbtWidthGroup.check(R.id.rb76);
        }

        btConfirm = (Button)findViewById(R.id.btConfirm);
        // The saved box code is loaded whatever the type, so the field already holds it if the
        // user switches to box.
        boxCode = AppConfig.getInstance(this).get(PRINTER_BOX_CODE);
        txtBoxCode.setText(boxCode);
    }




    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.rbtWifi:
                prtType = WIFI_PRINTER;
                setSelect(1);
                break;
            case R.id.rbtWan:
                prtType = WAN_PRINTER;
                setSelect(2);
                break;
            // Bluetooth has no input fragment here; device search happens in a separate activity
            // instead.
            case R.id.rbtBlueTooth:
                prtType = BT_PRINTER;
                Intent i = new Intent(SetPrtActivity.this, SearchBluetoothActivity.class);
                startActivity(i);
                break;
            case R.id.rbtBox:
                prtType = BOX_PRINTER;
                setSelect(3);
                break;
            case R.id.btConfirm:
                confirm();
                break;
            // Picking a width also sets the type to Bluetooth, overriding any earlier type choice
            // until another type button is clicked.
            case R.id.rb80:
                prtWidth = 80;
                prtType = BT_PRINTER;
                break;
            case R.id.rb76:
                prtWidth = 76;
                prtType = BT_PRINTER;
                break;
            case R.id.imgBtScan:
                startScan();
                break;
        }
    }

    public void startScan(){

        // All three permissions are requested together. The check below, however, only tests
        // camera and write storage before scanning directly.
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};

        int cs = ActivityCompat.checkSelfPermission(SetPrtActivity.this,
                Manifest.permission.CAMERA);
        int ws = ActivityCompat.checkSelfPermission(SetPrtActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if(cs == PackageManager.PERMISSION_GRANTED &&
                ws == PackageManager.PERMISSION_GRANTED)
        {
            scanCode();
        } else {
            // Set before the request so that the asynchronous result callback can tell that this
            // request came from a scan.
            actionType = ACTIONTYPE_SCAN;
            // Request code 1 is the value onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions(SetPrtActivity.this,
                    permissions,
                    1);
        }
    }

    private void scanCode()
    {
        // Launches the zxing capture screen with the options passed under the "zxingConfig" extra.
        // The scanned text comes back to onActivityResult under REQUEST_BOX_CODE_SCAN.
        Intent intent = new Intent(this, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setShowbottomLayout(true);
        config.setPlayBeep(true);
        config.setShake(true);
        config.setShowAlbum(true);
        config.setShowFlashLight(true);
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, REQUEST_BOX_CODE_SCAN);
    }


    /*
     *更改Fragment的显示
     */
    private void setSelect(int index) {
        // All hides, adds and shows are collected in one transaction and applied together by the
        // commit at the end. Index 1 is Wi-Fi, 2 is WAN and 3 is box.
        FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();

        // Hiding every added fragment first ensures that only the newly chosen one is visible
        // after the commit.
        hideFragment(fTransaction);
        switch (index) {
            case 1:
                if (wifiPrtFragment == null) {
                    wifiPrtFragment = new SetWifiPrtActivityFragment();
                    fTransaction.add(R.id.content, wifiPrtFragment);
                }
                fTransaction.show(wifiPrtFragment);
                txtBoxCode.setVisibility(View.INVISIBLE);
                imgBTScan.setVisibility(View.INVISIBLE);
                break;
            case 2:
                if (wanPrtFragment == null) {
                    wanPrtFragment = new SetWanPrtActivityFragment();
                    fTransaction.add(R.id.content, wanPrtFragment);
                }
                fTransaction.show(wanPrtFragment);
                txtBoxCode.setVisibility(View.INVISIBLE);
                imgBTScan.setVisibility(View.INVISIBLE);
                break;
            case 3:
                // Only the box type shows the box-code field and scan button. The Wi-Fi and WAN
                // cases hide them again.
                txtBoxCode.setVisibility(View.VISIBLE);
                imgBTScan.setVisibility(View.VISIBLE);
                hideFragment(fTransaction);
                break;
        }
        fTransaction.commit();
    }

    /**
     * 隐藏已添加的fragment
     */
    private void hideFragment(FragmentTransaction fTransaction) {
        // Fragments that were never selected are still null and have not been added, so they are
        // skipped.
        if(wifiPrtFragment!=null){
            fTransaction.hide(wifiPrtFragment);
        }
        if(wanPrtFragment!=null){
            fTransaction.hide(wanPrtFragment);
        }
    }

    /*
     * 保存打印机信息，关闭本窗口
     * */
    private void confirm(){
        // Type and width are saved before the inputs are checked. If a check fails, the new type
        // and width stay saved but the screen remains open for correction.
        AppInfo.prtType = prtType;
        AppInfo.prtWidth = prtWidth;
        AppConfig.getInstance(this).set(PRINTER_TYPE_KEY, AppInfo.prtType);
        AppConfig.getInstance(this).set(PRINTER_WIDTH_KEY, Integer.toString(AppInfo.prtWidth));
        if( WIFI_PRINTER.equals(prtType) ) {
            // Reading the Wi-Fi fields relies on setSelect(1) having created wifiPrtFragment,
            // which happens whenever prtType becomes WIFI_PRINTER here or in initView.
            AppInfo.prtIP = wifiPrtFragment.gettViewIP().getText().toString();
            if(AppInfo.prtIP.equals("")) {
                ToastUtil.showToast(this, "请输入打印机IP");
                return;
            }
            AppInfo.prtPort = wifiPrtFragment.gettViewPort().getText().toString();
            if(AppInfo.prtPort.equals("")) {
                ToastUtil.showToast(this, "请输入打印机端口");
                return;
            }
            AppConfig.getInstance(this).set(PRINTER_IP_KEY, AppInfo.prtIP);
            AppConfig.getInstance(this).set(PRINTER_PORT_KEY, AppInfo.prtPort);
        } else if(WAN_PRINTER.equals(prtType)) {
            AppInfo.prtID = wanPrtFragment.gettViewID().getText().toString();
            if(AppInfo.prtID.equals("")) {
                ToastUtil.showToast(this, "请输入端桥编号");
                return;
            }
            AppInfo.prtName = wanPrtFragment.gettViewName().getText().toString();
            if(AppInfo.prtName.equals("")) {
                ToastUtil.showToast(this, "请输入端桥标识名");
                return;
            }
            AppConfig.getInstance(this).set(PRINTER_ID_KEY, AppInfo.prtID);
            AppConfig.getInstance(this).set(PRINTER_NAME_KEY, AppInfo.prtName);
        } else if (BOX_PRINTER.equals(prtType)){
            // The box code is read from the visible field, which can hold typed text or the
            // scanner's result.
            boxCode = txtBoxCode.getText().toString();
            if(boxCode.equals("")) {
                ToastUtil.showToast(this, "请输入盒子编号");
                return;
            }
            AppInfo.boxCode = boxCode;
            AppConfig.getInstance(this).set(PRINTER_BOX_CODE, AppInfo.boxCode);
        }
        // Bluetooth matches none of the branches above, so it needs no extra input and closes
        // right away.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any single denied entry counts as failure. For example, camera granted but storage
        // denied still shows the dialog.
        if(requestCode == 1) {
            boolean noPermission = false;
            for(int i = 0; i<grantResults.length; i++) {
                if(grantResults[i] != PackageManager.PERMISSION_GRANTED)
                    noPermission = true;
            }

            if(actionType == ACTIONTYPE_SCAN) {
                if(noPermission) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("无法打开摄像头");
                    builder.setMessage("您未授予摄像头或读写权限");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("去设置",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // Opens this app's details page in system settings, identified
                                    // by a package URI, where the user can grant the permissions
                                    // by hand.
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            });
                    builder.create().show();
                } else {
                    scanCode();
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * 处理二维码扫描结果
         */
        if (requestCode == REQUEST_BOX_CODE_SCAN && resultCode == RESULT_OK) {
            if (null != data) {

                // The scanner returns the decoded text under the "codedContent" extra.
                String result = data.getStringExtra("codedContent");
                txtBoxCode.setText(result);
            }
        }
    }

    public String getPrtIP() {
        // Looks the field up through the activity's view tree, so it finds the Wi-Fi fragment's
        // input only while that fragment's view is attached.
        txtIP = (TextView)findViewById(R.id.etxt_wifiprt_ip);
        return txtIP.getText().toString();
    }

    public String getPrtPort() {
        txtPort = (TextView)findViewById(R.id.etxt_wifiprt_port);
        return txtPort.getText().toString();
    }



}

/*
 * Static helpers for number formatting, bitmap loading, reading contacts, file size text and file
 * deletion, plus one instance method that uses the stored Context to launch the package installer.
 */
package com.mellator.sell_android_app.tool;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v4.content.FileProvider;

import com.SelraNo.LibImageHandle.ImageInflates;
import com.mellator.sell_android_app.result.ContentBeen;

import java.io.File;
import java.io.InputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 通用工具类
 */
public class UtilsTool {
    private Context context;

    public UtilsTool(Context context) {
        this.context = context;
    }

    /**
     * null 或空串
     */
    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 打印用的数字，去掉小数末尾的 0："12.50" 为 "12.5"，"10.0" 为 "10"；null 或空串为 ""
     */
    public static String getPrintStrOfNum(String num) {
        if (isNull(num)) {
            return "";
        }
        // The dot must come after position 0, so "100" keeps its zeros and ".50" is left
        // unchanged, while "10.00" becomes "10." and then "10".
        if (num.indexOf(".") > 0) {
            num = num.replaceAll("0+$", "");
            num = num.replaceAll("\\.$", "");
        }
        return num;
    }

    /**
     * 同 getPrintStrOfNum，最多两位小数
     */
    public static String getStrForDouble(double num) {
        // Locale.US forces a period as the decimal separator whatever the device locale; HALF_UP
        // makes 0.125 print as "0.13".
        DecimalFormat df = new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US));
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(num);
    }

    /**
     * 下载网络图片，失败返回 null（须在子线程调用）
     */
    public static Bitmap getBitmapFromUrl(String url) {
        return new ImageInflates().downImage(url);
    }

    public static Bitmap getBitmapFromResource(Resources res, int id) {
        return BitmapFactory.decodeResource(res, id);
    }

    public static Bitmap getBitmapFromStream(InputStream is) {
        return BitmapFactory.decodeStream(is);
    }

    /**
     * 读取通讯录中的联系人电话
     */
    public static ArrayList<ContentBeen> getContent(Context context) {
        ArrayList<ContentBeen> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // Querying phone rows means a contact with two numbers gives two entries; the projection
        // order puts the name at index 0 and the number at index 1.
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String phone = cursor.getString(1);
                list.add(new ContentBeen(name, phone));
            }
            cursor.close();
        }
        return list;
    }

    public static void delFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 文件大小，如 "1.5MB"
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.##", new DecimalFormatSymbols(Locale.US));
        // Units step by 1024: 1536 gives "1.5KB" and 1572864 gives "1.5MB". Values under 1024,
        // including negatives, print as plain bytes.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "MB";
        } else {
            return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
        }
    }

    /**
     * 打开安装包进行安装；isForce 强制更新时安装界面打开后结束本应用
     */
    public void openFile(File file, boolean isForce) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the stored context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.mellator.sell_android_app.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        if (isForce) {
            // Kills this process right after the installer is launched, so the app cannot keep
            // running on the old version.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}

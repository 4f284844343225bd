/*
 * A name and phone pair, one for each phone row read from the contacts provider.
 */
package com.mellator.sell_android_app.result;

/**
 * Description: 通讯录联系人，以 JSON（name、phone）传给页面
 */
public class ContentBeen {
    private String name;
    private String phone;

    public ContentBeen(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }
}

package com.mellator.sell_android_app.result;

/**
 * Description: 返回结果基类
 */
public class BaseResult {
}

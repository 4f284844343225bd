package com.mellator.sell_android_app.tool;

/**
 * Description: Retrofit 打印接口
 */

public interface PrtAPIInterface extends APIInterface {

}

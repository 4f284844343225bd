/*
 * Holds one payment-collection record as plain string fields: the customer, gear and operator
 * details, a remark, the received amount split across cash, card, WeChat and Alipay, and the
 * reduction, unpaid and refund amounts with the refund time. Fields are public with getters but no
 * setters, so they are written directly rather than through methods. Every amount is text, so any
 * sum or comparison needs parsing first.
 */
package com.mellator.sell_android_app.result;

/**
 * Description: 收款Bean
 */
public class RepayBean extends BaseResult {
    public String cusName;
    public String gearName;
    public String gearPhone;
    public String address;
    public String phone;
    public String operName;
    public String remark;
    /**
     * The four payway amounts are separate strings, and nothing here checks that they add up to
     * receiveAmount.
     */
    public String receiveAmount;
    public String cashPaywayAmount;
    public String cardPaywayAmount;
    public String wechatPaywayAmount;
    public String alipayPaywayAmount;
    public String refundTime;
    public String reductionAmount;
    public String noPayAmount;
    public String refundAmount;


    public String getOperName() {
        return operName;
    }

    public String getAddress() {
        return address;
    }

    public String getRemark() {
        return remark;
    }

    public String getCusName() {
        return cusName;
    }

    public String getPhone() {
        return phone;
    }

    public String getGearName() {
        return gearName;
    }

    public String getGearPhone() {
        return gearPhone;
    }

    public String getAlipayPaywayAmount() {
        return alipayPaywayAmount;
    }

    public String getCardPaywayAmount() {
        return cardPaywayAmount;
    }

    public String getCashPaywayAmount() {
        return cashPaywayAmount;
    }

    public String getWechatPaywayAmount() {
        return wechatPaywayAmount;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public String getReceiveAmount() {
        return receiveAmount;
    }

    public String getReductionAmount() {
        return reductionAmount;
    }

    public String getNoPayAmount() {
        return noPayAmount;
    }

    public String getRefundTime() {
        return refundTime;
    }
}

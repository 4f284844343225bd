/*
 * Carries one repayment record as a BaseResult: refund type, user, operator, customer, address,
 * phone and remark, the refund, received and unpaid amounts, the refund time, and a gear name and
 * phone, all as strings. Every field is public, so it can be read directly or through its getter.
 * Only refundTypeName and userName have setters, and the other fields can be changed only by
 * assigning the public field.
 */
package com.mellator.sell_android_app.result;

public class DxRepayBean extends BaseResult {

    public String refundTypeName;
    public String userName;
    public String operName;
    public String address;
    public String remark;
    public String cusName;
    public String phone;

    public String getRefundTypeName() {
        return refundTypeName;
    }

    public void setRefundTypeName(String refundTypeName) {
        this.refundTypeName = refundTypeName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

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

    public String refundAmount;
    public String receiveAmount;
    public String noPayAmount;
    public String refundTime;
    public String gearName;
    public String gearPhone;

    public String getGearName() {
        return gearName;
    }

    public String getGearPhone() {
        return gearPhone;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public String getReceiveAmount() {
        return receiveAmount;
    }

    public String getNoPayAmount() {
        return noPayAmount;
    }

    public String getRefundTime() {
        return refundTime;
    }
}

package com.mellator.sell_android_app.result;

import java.util.List;

/**
 * Holds a customer's orders awaiting payment: the customer and gear names, a list of OrderInfoList
 * entries, and totalSalesAmount and totalStayStillAmount as text. Each field has a setter and a
 * getter that pass the value through unchanged.
 */
public class ToPayOrderBean extends BaseResult{
    private String cusName;
    private String gearName;
    /**
     * Declared with the fully qualified java.util.List, the same type as the imported List used by
     * its accessors. The setter keeps the caller's list, not a copy.
     */
    private java.util.List<OrderInfoList> orderInfoList;
    private String totalSalesAmount;
    private String totalStayStillAmount;

    public void setCusName(String cusName) {
        this.cusName = cusName;
    }

    public String getCusName() {
        return cusName;
    }

    public void setGearName(String gearName) {
        this.gearName = gearName;
    }

    public String getGearName() {
        return gearName;
    }

    public void setTotalStayStillAmount(String totalStayStillAmount) {
        this.totalStayStillAmount = totalStayStillAmount;
    }

    public String getTotalStayStillAmount() {
        return totalStayStillAmount;
    }

    public void setOrderInfoList(List<OrderInfoList> orderInfoList) {
        this.orderInfoList = orderInfoList;
    }

    public List<OrderInfoList> getOrderInfoList() {
        return orderInfoList;
    }

    public void setTotalSalesAmount(String totalSalesAmount) {
        this.totalSalesAmount = totalSalesAmount;
    }

    public String getTotalSalesAmount() {
        return totalSalesAmount;
    }
}

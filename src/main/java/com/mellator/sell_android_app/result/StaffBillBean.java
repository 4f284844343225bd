/*
 * Carries a staff member's bill for the period from startTime to endTime. It holds balances per
 * payment channel (Alipay, card, cash, WeChat) and in total, sales, credit and credit repayment
 * totals, other receipts and expenditures, the operator and gear names, an AmountInfo object and a
 * list of FeeInfo entries. Every field is private, with a setter and a getter that store and
 * return the value unchanged. No total is computed or checked here, and amounts and times stay
 * text, so callers parse them before doing arithmetic or comparing dates.
 */
package com.mellator.sell_android_app.result;

import java.util.List;

public class StaffBillBean extends BaseResult {
    /**
     * Each channel balance is stored on its own, and nothing ties the four of them to
     * totalBalanceAmount.
     */
    private String alipayBalanceAmount;
    private AmountInfo amountInfo;
    private String cardBalanceAmount;
    private String cashBalanceAmount;
    private String creditRepaymentAmount;
    /**
     * Both times are free text with no format enforced, so nothing here checks that startTime
     * comes before endTime.
     */
    private String endTime;
    /**
     * Stays null until setFeeInfoList is called. The setter keeps the caller's list rather than a
     * copy, so later changes to that list show through getFeeInfoList.
     */
    private List<FeeInfo> feeInfoList;
    private String gearName;
    private String operName;
    private String otherExpenditureAmount;
    private String otherReceiptsAmount;
    private String startTime;
    private String totalBalanceAmount;
    private String totalCreditAmount;
    private String totalSalesAmount;
    private String totalknotAmount;
    private String weChatBalanceAmount;

    public void setAlipayBalanceAmount(String alipayBalanceAmount) {
        this.alipayBalanceAmount = alipayBalanceAmount;
    }

    public String getAlipayBalanceAmount() {
        return alipayBalanceAmount;
    }

    public void setAmountInfo(AmountInfo amountInfo) {
        this.amountInfo = amountInfo;
    }

    public AmountInfo getAmountInfo() {
        return amountInfo;
    }

    public void setCardBalanceAmount(String cardBalanceAmount) {
        this.cardBalanceAmount = cardBalanceAmount;
    }

    public String getCardBalanceAmount() {
        return cardBalanceAmount;
    }

    public void setCashBalanceAmount(String cashBalanceAmount) {
        this.cashBalanceAmount = cashBalanceAmount;
    }

    public String getCashBalanceAmount() {
        return cashBalanceAmount;
    }

    public void setCreditRepaymentAmount(String creditRepaymentAmount) {
        this.creditRepaymentAmount = creditRepaymentAmount;
    }

    public String getCreditRepaymentAmount() {
        return creditRepaymentAmount;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Stores the list reference as given, including null.
     */
    public void setFeeInfoList(List<FeeInfo> feeInfoList) {
        this.feeInfoList = feeInfoList;
    }

    public List<FeeInfo> getFeeInfoList() {
        return feeInfoList;
    }

    public void setGearName(String gearName) {
        this.gearName = gearName;
    }

    public String getGearName() {
        return gearName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public String getOperName() {
        return operName;
    }

    public void setOtherExpenditureAmount(String otherExpenditureAmount) {
        this.otherExpenditureAmount = otherExpenditureAmount;
    }

    public String getOtherExpenditureAmount() {
        return otherExpenditureAmount;
    }

    public void setOtherReceiptsAmount(String otherReceiptsAmount) {
        this.otherReceiptsAmount = otherReceiptsAmount;
    }

    public String getOtherReceiptsAmount() {
        return otherReceiptsAmount;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setTotalBalanceAmount(String totalBalanceAmount) {
        this.totalBalanceAmount = totalBalanceAmount;
    }

    public String getTotalBalanceAmount() {
        return totalBalanceAmount;
    }

    public void setTotalCreditAmount(String totalCreditAmount) {
        this.totalCreditAmount = totalCreditAmount;
    }

    public String getTotalCreditAmount() {
        return totalCreditAmount;
    }

    public void setTotalSalesAmount(String totalSalesAmount) {
        this.totalSalesAmount = totalSalesAmount;
    }

    public String getTotalSalesAmount() {
        return totalSalesAmount;
    }

    public void setTotalknotAmount(String totalknotAmount) {
        this.totalknotAmount = totalknotAmount;
    }

    public String getTotalknotAmount() {
        return totalknotAmount;
    }

    public void setWeChatBalanceAmount(String weChatBalanceAmount) {
        this.weChatBalanceAmount = weChatBalanceAmount;
    }

    public String getWeChatBalanceAmount() {
        return weChatBalanceAmount;
    }
}

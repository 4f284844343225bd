/*
 * Describes one order in a list: its id, serial number, order time, sales total and outstanding
 * amount, plus lists of goods and configured fees typed as GoodsInfo and FeeInfo. Fields are
 * private and reachable only through the paired setters and getters, which store and return the
 * given references unchanged.
 */
package com.mellator.sell_android_app.result;

import java.util.List;

public class OrderInfoList  {

	private String oid;//订单id
	private String seqNo;//订单流水号
	private String placeOrderTime;//下单时间
	private String salesAmount;//下单总额
	/**
	 * Text amount supplied from outside. This class does not derive it from salesAmount or any
	 * payment.
	 */
	private String stayStillAmount;//待收款
	private List<GoodsInfo> goodsInfoList;//商品列表，
	private List<FeeInfo> feeInfoList;//配置费用列表

	public void setGoodsInfoList(List<GoodsInfo> goodsInfoList) {
		this.goodsInfoList = goodsInfoList;
	}

	public List<GoodsInfo> getGoodsInfoList() {
		return goodsInfoList;
	}

	public void setFeeInfoList(List<FeeInfo> feeInfoList) {
		this.feeInfoList = feeInfoList;
	}

	public List<FeeInfo> getFeeInfoList() {
		return feeInfoList;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getOid() {
		return oid;
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}

	public String getSeqNo() {
		return seqNo;
	}

	public void setPlaceOrderTime(String placeOrderTime) {
		this.placeOrderTime = placeOrderTime;
	}

	public String getPlaceOrderTime() {
		return placeOrderTime;
	}

	public void setSalesAmount(String salesAmount) {
		this.salesAmount = salesAmount;
	}

	public String getSalesAmount() {
		return salesAmount;
	}

	public void setStayStillAmount(String stayStillAmount) {
		this.stayStillAmount = stayStillAmount;
	}

	public String getStayStillAmount() {
		return stayStillAmount;
	}
}

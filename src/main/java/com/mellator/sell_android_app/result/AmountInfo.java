/*
 * Holds four money-related figures as strings, each with a plain getter and setter; nothing here
 * parses, checks or adds them, so callers convert the text themselves and see null for any value
 * never set.
 */
package com.mellator.sell_android_app.result;

public class AmountInfo  {

	private String boxInAccount;
	private String reductionAmount;
	private String boxOffAccount;
	private String goodAmount;
	
	public void setBoxInAccount(String boxInAccount){
		this.boxInAccount = boxInAccount;
	}
	public String getBoxInAccount(){
		return this.boxInAccount;
	}
	public void setReductionAmount(String reductionAmount){
		this.reductionAmount = reductionAmount;
	}
	public String getReductionAmount(){
		return this.reductionAmount;
	}
	public void setBoxOffAccount(String boxOffAccount){
		this.boxOffAccount = boxOffAccount;
	}
	public String getBoxOffAccount(){
		return this.boxOffAccount;
	}
	public void setGoodAmount(String goodAmount){
		this.goodAmount = goodAmount;
	}
	public String getGoodAmount(){
		return this.goodAmount;
	}
}

/*
 * Holds one fee line as a gather type name and its amount, both as unparsed strings with plain
 * accessors.
 */
package com.mellator.sell_android_app.result;

public class FeeInfo  {

	private String amount;
	private String gatherTypeName;
	
	public void setAmount(String amount){
		this.amount = amount;
	}
	public String getAmount(){
		return this.amount;
	}
	public void setGatherTypeName(String gatherTypeName){
		this.gatherTypeName = gatherTypeName;
	}
	public String getGatherTypeName(){
		return this.gatherTypeName;
	}
}

/*
 * Holds one goods line with numeric fields: amount, count, two coefficient amounts and weight as
 * ints, price as a double, and name, sell unit, specs and weight unit as strings, each with a
 * plain getter and setter.
 */
package com.mellator.sell_android_app.result;

public class GoodsInfo {

    /**
     * The int fields hold whole numbers only, unlike the string amounts of the other result beans;
     * unset numbers read 0 and unset strings read null, so a 0 cannot be told apart from a missing
     * value.
     */
    private int goodAmount;
    private String goodName;
    private int goodNum;
    private int packCoefAmount;
    private int poundCoefAmount;
    /**
     * Price is the only floating-point field, so it can carry fractional prices that the int
     * fields cannot.
     */
    private double price;
    private String sellUnit;
    private String specs;
    private int weight;
    private String weightUnit;

    public void setGoodAmount(int goodAmount) {
        this.goodAmount = goodAmount;
    }

    public int getGoodAmount() {
        return goodAmount;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setPackCoefAmount(int packCoefAmount) {
        this.packCoefAmount = packCoefAmount;
    }

    public int getPackCoefAmount() {
        return packCoefAmount;
    }

    public void setPoundCoefAmount(int poundCoefAmount) {
        this.poundCoefAmount = poundCoefAmount;
    }

    public int getPoundCoefAmount() {
        return poundCoefAmount;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public void setSellUnit(String sellUnit) {
        this.sellUnit = sellUnit;
    }

    public String getSellUnit() {
        return sellUnit;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public String getSpecs() {
        return specs;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

}

/*
 * Carries a stock statistics result as a BaseResult: a label, the time the statistics were taken
 * and one stockBean per good. Each stockBean holds yesterday's stock, today's in-depot, order and
 * adjustment quantities and the current stock, all as text. Values are stored and returned
 * unchanged, so currentStock is whatever was supplied and is never computed here from the other
 * figures.
 */
package com.mellator.sell_android_app.result;

import java.util.ArrayList;

public class GoodsStockBean extends BaseResult{

    /**
     * labelName : record
     * statisticalTime : 2020-04-21 10:58:10
     * list : [{"goodName":"发财树（2DM24）","yesterdayStockNum":"0.00","todayIndepotNum":"2.00","todayOrderNum":"2.00","todayAdjustNum":"0.00","currentStock":"0.00"},
     * {"goodName":"EVA(26#)","yesterdayStockNum":"100.00","todayIndepotNum":"0.00","todayOrderNum":"0.00","todayAdjustNum":"100.00","currentStock":"0.00"}]
     */

    public String labelName;
    /**
     * Kept as the text received, in the form shown above; nothing here parses it into a date.
     */
    public String statisticalTime;
    /**
     * Stays null unless assigned, so callers check it before iterating.
     */
    public ArrayList<stockBean> list;

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getStatisticalTime() {
        return statisticalTime;
    }

    public void setStatisticalTime(String statisticalTime) {
        this.statisticalTime = statisticalTime;
    }

    public ArrayList<stockBean> getList() {
        return list;
    }

    public void setList(ArrayList<stockBean> list) {
        this.list = list;
    }

    /**
     * stockBean is a non-static inner class with a lowercase name, so each row belongs to an
     * enclosing GoodsStockBean.
     */
    public class stockBean {
        /**
         * goodName : 发财树（2DM24）
         * yesterdayStockNum : 0.00
         * todayIndepotNum : 2.00
         * todayOrderNum : 2.00
         * todayAdjustNum : 0.00
         * currentStock : 0.00
         */

        public String goodName;
        /**
         * Quantities stay strings, so callers parse them before summing or comparing.
         */
        public String yesterdayStockNum;
        public String todayIndepotNum;
        public String todayOrderNum;
        public String todayAdjustNum;
        public String currentStock;

        public String getCurrentStock() {
            return currentStock;
        }

        public void setCurrentStock(String currentStock) {
            this.currentStock = currentStock;
        }

        public String getGoodName() {
            return goodName;
        }

        public void setGoodName(String goodName) {
            this.goodName = goodName;
        }

        public String getTodayAdjustNum() {
            return todayAdjustNum;
        }

        public void setTodayAdjustNum(String todayAdjustNum) {
            this.todayAdjustNum = todayAdjustNum;
        }

        public String getTodayIndepotNum() {
            return todayIndepotNum;
        }

        public void setTodayIndepotNum(String todayIndepotNum) {
            this.todayIndepotNum = todayIndepotNum;
        }

        public String getTodayOrderNum() {
            return todayOrderNum;
        }

        public void setTodayOrderNum(String todayOrderNum) {
            this.todayOrderNum = todayOrderNum;
        }

        public String getYesterdayStockNum() {
            return yesterdayStockNum;
        }

        public void setYesterdayStockNum(String yesterdayStockNum) {
            this.yesterdayStockNum = yesterdayStockNum;
        }
    }
}

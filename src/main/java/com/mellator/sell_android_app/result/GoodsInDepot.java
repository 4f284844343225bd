/*
 * Carries one goods put-in-storage record as a BaseResult: header amounts, names, origin, storage
 * time and trains number as strings, a GearBean with name, mark name, phone and address, a list of
 * GoodsBean lines and a list of FeeBean charges. The three nested types are non-static inner
 * classes, so their instances are tied to an enclosing GoodsInDepot. Every value is kept as text
 * and returned unchanged, except that GoodsBean turns its unit names into display forms through
 * getUnit and getPriceUnit.
 */
package com.mellator.sell_android_app.result;

import java.util.ArrayList;

public class GoodsInDepot extends BaseResult {

    /**
     * Money figures are kept as the strings received; no arithmetic or formatting happens here, so
     * callers parse them before calculating.
     */
    public String beforeNotPayAmount;
    public String nowNotPayAmount;
    public String reductionAmount;
    public String sellName;
    public String goodCost;
    public String origin;
    public String shipperName;
    public String receiptTitle;
    public String putStorageTime;
    public String notPayAmount;
    public String payAmount;
    public String remitAmount;
    public String trainsNum;
    /**
     * Stays null unless assigned, so callers check it before reading the name, phone or address.
     */
    public GearBean gear;
    /**
     * Goods lines and fee lines; either list stays null unless assigned, so loops over them need a
     * null check.
     */
    public ArrayList<GoodsBean> goodsInDepotDetail;
    public ArrayList<FeeBean> indepotFeeList;

    public ArrayList<GoodsBean> getGoodsInDepotDetail() {
        return goodsInDepotDetail;
    }

    public String getTrainsNum() {
        return trainsNum;
    }

    public ArrayList<FeeBean> getIndepotFeeList() {
        return indepotFeeList;
    }

    public GearBean getGear() {
        return gear;
    }

    public String getSellName() {
        return sellName;
    }

    public String getReductionAmount() {
        return reductionAmount;
    }

    public String getPutStorageTime() {
        return putStorageTime;
    }

    public String getNotPayAmount() {
        return notPayAmount;
    }

    public String getOrigin() {
        return origin;
    }

    public String getBeforeNotPayAmount() {
        return beforeNotPayAmount;
    }

    public String getShipperName() {
        return shipperName;
    }

    public String getNowNotPayAmount() {
        return nowNotPayAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getReceiptTitle() {
        return receiptTitle;
    }

    public String getGoodCost() {
        return goodCost;
    }


    public String getRemitAmount() {
        return remitAmount;
    }

    public class GearBean {

        public String gearName;
        public String markName;
        public String phone;
        public String address;

        public String getAddress() {
            return address;
        }

        public String getGearName() {
            return gearName;
        }

        public String getMarkName() {
            return markName;
        }

        public String getPhone() {
            return phone;
        }

    }

    /**
     * Same shape as FeeInfo, a gather type name with its amount, but nested here for this record's
     * fee list.
     */
    public class FeeBean {
        public String gatherTypeName;
        public String amount;

        public String getAmount() {
            return amount;
        }

        public String getGatherTypeName() {
            return gatherTypeName;
        }
    }

    public class GoodsBean {

        public String goodName;
        public String goodNum;
        public String goodPrice;
        public String stockBaseUnit;
        public String payment;
        public String goodAmount;
        public String weight;
        public String specs;
        public String computeUnitValue;
        public String priceUnit;
        public String priceUnitCN;
        public String stockUnitCN;

        public String getStockUnitCN() {
            return stockUnitCN;
        }

        public String getPriceUnitCN() {
            return priceUnitCN;
        }

        public String getSpecs() {
            return specs;
        }

        public String getComputeUnitValue() {
            return computeUnitValue;
        }

        public String getGoodAmount() {
            return goodAmount;
        }

        public String getGoodName() {
            return goodName;
        }

        public String getGoodNum() {
            return goodNum;
        }

        public String getGoodPrice() {
            return goodPrice;
        }

        public String getPayment() {
            return payment;
        }

        public String getStockBaseUnit() {
            return stockBaseUnit;
        }

        public String getWeight() {
            return weight;
        }

        /**
         * Returns the stock unit name as is, null included, unlike getPriceUnit, which never
         * returns null.
         */
        public String getUnit(){
            return getStockUnitCN();
        }
        public String getPriceUnit(){
            // "kg" gives "元/kg"; "" or a missing unit gives "".
            String unit=getPriceUnitCN();
            return unit == null || "".equals(unit) ? "" : "元/" + unit;
        }

    }

}

/*
 * Holds print data for one order in the same customer, order and company layout as OrderDoc,
 * extended with goods unit fields, box account fields and a list of fees. Beyond plain accessors,
 * goods lines turn an item number of "0" into a blank, build a price-unit label, and render a
 * weight breakdown driven by the shared CustomApp.app.gearParams map. The order section assembles
 * the printed actual-amount text, adding a per-payment breakdown for one order type. Values stay
 * strings until these formatters compare or parse them, so their preconditions on non-null,
 * numeric text apply only when those methods are called.
 */
package com.mellator.sell_android_app.result;

import com.mellator.sell_android_app.CustomApp;
import com.mellator.sell_android_app.tool.UtilsTool;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * 打印数据
 */
public class OrderDocGX extends BaseResult {

    /**
     * Style entries for the printed fields. The getter returns this same list object rather than a
     * copy.
     */
    public ArrayList<FieldStyleBean> style_info;
    public CustomerBeen  customer_info;
    public OrderBeen order_info;
    public CompanyBeen company_info;



    public ArrayList<FieldStyleBean> getStyle_info() {
        return style_info;
    }

    public void setStyle_info( ArrayList<FieldStyleBean> style_info) {
        this.style_info = style_info;
    }

    public CustomerBeen getCustomer_info() {
        return customer_info;
    }

    public void setCustomer_info(CustomerBeen customer_info) {
        this.customer_info = customer_info;
    }

    public OrderBeen getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderBeen order_info) {
        this.order_info = order_info;
    }

    public CompanyBeen getCompany_info() {
        return company_info;
    }

    public void setCompany_info(CompanyBeen company_info) {
        this.company_info = company_info;
    }

    /**
     * A separate inner type from OrderDoc.CustomerBeen even though the fields match, so the two
     * are not interchangeable. Instances need an enclosing OrderDocGX.
     */
    public class CustomerBeen{
        public String nickname;//客户名称
        public String phone;//客户手机号
        public String totalArrears;//客户当前欠款总额
        public String frontArrears;//客户在交易前欠款总额

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getTotalArrears() {
            return totalArrears;
        }

        public void setTotalArrears(String totalArrears) {
            this.totalArrears = totalArrears;
        }

        public String getFrontArrears() {
            return frontArrears;
        }

        public void setFrontArrears(String frontArrears) {
            this.frontArrears = frontArrears;
        }
    }
    /**
     * One printed goods line. getGoodNum, getUnit, getPriceUnit and getWeightDetail derive display
     * text, and the other accessors return fields as stored.
     */
    public class GoodsBeen {
        public String  goodNum ; //货号,
        public String goodName; //商品名称,
        public String  price ; //商品单价,
        public String  good_quantity ; //数量,
        public String   goodAmount; //商品总价
        public String weight;//出门重
        public String slabWeight;//板重
        public String netWeight;//净重
        /**
         * Unlike OrderDoc, this holds text. getWeightDetail does not read it; the printed
         * deduction comes from waterReducingWeight.
         */
        public String slushing;//扣水
        public String waterReducingWeight;//扣水重量
        public String weightUnit;//出门重单位
        public String slushingUnit;//扣水单位
        public String sourceName;//来源

        public String specs ;//规格
        public String stockUnitCN ;//库存单位
        public String priceUnitCN ;//计价单位
        /**
         * getPriceUnit never reads this field, because a local variable of the same name inside
         * that method shadows it.
         */
        public String priceUnit;
        public String stockBaseUnit ;//基本单位
        public String computeUnitValue ;
        public String getSpecs() {
            return specs;
        }
        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getSlabWeight() {
            return slabWeight;
        }

        public void setSlabWeight(String slabWeight) {
            this.slabWeight = slabWeight;
        }


        public String getStockUnitCN() {
            return stockUnitCN;
        }


        public String getPriceUnitCN() {
            return priceUnitCN;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public String getNetWeight() {
            return netWeight;
        }

        public void setNetWeight(String netWeight) {
            this.netWeight = netWeight;
        }

        public String getGoodNum() {
            // An item number of "0" prints blank; any other value prints as stored. equals is
            // called on goodNum, so it must be non-null.
            if(goodNum.equals("0")){
                return "";
            }else{
                return goodNum;
            }
        }

        public void setGoodNum(String goodNum) {
            this.goodNum = goodNum;
        }

        public String getGoodName() {
            return goodName;
        }

        public void setGoodName(String goodName) {
            this.goodName = goodName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGood_quantity() {
            return good_quantity;
        }

        public void setGood_quantity(String good_quantity) {
            this.good_quantity = good_quantity;
        }


        public String getGoodAmount() {
            return goodAmount;
        }

        public void setGoodAmount(String goodAmount) {
            this.goodAmount = goodAmount;
        }

        public String getWeightUnit() {
            return weightUnit;
        }

        public void setWeightUnit(String weightUnit) {
            this.weightUnit = weightUnit;
        }
        public String getSlushingUnit() {
            return slushingUnit;
        }

        public void setSlushingUnit(String slushingUnit) {
            this.slushingUnit = slushingUnit;
        }
        public String getSlushing() {
            return slushing;
        }

        public void setSlushing(String slushing) {
            this.slushing = slushing;
        }
        /**
         * Quantities are labelled with the stock unit name, not the pricing unit.
         */
        public  String getUnit(){
            return getStockUnitCN();
        }

        /**
         * The result depends only on priceUnitCN. The field priceUnit is neither read nor updated
         * here.
         */
        public  String getPriceUnit(){
            String priceUnit="";
            String priceUnitCN = this.getPriceUnitCN();
            // Only an empty or missing name suppresses the prefix. A name such as "kg" gives "元/kg".
            if(priceUnitCN == null || "".equals(priceUnitCN)){
                priceUnit="";
            }else{
                priceUnit="元/"+priceUnitCN;
            }
            return  priceUnit;
        }

       // 重量明细：出门重-板重-扣水，按档口参数省略停用的项
       public String getWeightDetail() {
            // Gear parameters with enabled "N" are off. A null map or a missing key leaves the
            // item shown.
            if (CustomApp.app.gearParams != null) {
                GearParamsSet.GearParamBean data = CustomApp.app.gearParams.get("slushing");
                // Slushing off: returns "" if slab weight is also off, otherwise weight and slab
                // weight joined by a dash, e.g. "100-5". No parsing happens on this path.
                if (data!=null&&data.getEnabled().equals("N")) {
                    if (CustomApp.app.gearParams.get("slabWeight") != null && CustomApp.app.gearParams.get("slabWeight").getEnabled().equals("N")) return ""; else return weight + "-" + slabWeight;
                }
            }
            String s = weight + "-" + slabWeight + "-";
            // With slab weight off, the prefix shrinks to the weight alone, e.g. "100-", while
            // slushing is still appended.
            if (CustomApp.app.gearParams != null && CustomApp.app.gearParams.get("slabWeight") != null && CustomApp.app.gearParams.get("slabWeight").getEnabled().equals("N")) s = weight + "-";
            // weight and waterReducingWeight must parse as numbers here; null or non-numeric text
            // throws from Double.valueOf. A zero in either yields a "0" deduction.
            if (Double.valueOf(weight) == 0) return s+"0";
            if (Double.valueOf(waterReducingWeight) == 0) return s +"0";
            // Matching units append the stored deduction text unchanged, e.g. "100-5-2".
            // slushingUnit must be non-null at this point.
            if(slushingUnit.equals(weightUnit))
                s = s+waterReducingWeight;
            else{
                // Different units: deduction = weight minus good_quantity minus slabWeight, e.g.
                // 100 - (90 + 5) = 5 gives "100-5-5". This branch reads good_quantity, where
                // OrderDoc reads netWeight, so good_quantity and slabWeight must both be numeric
                // text.
                double num = Double.valueOf(weight)-( Double.valueOf(good_quantity)+ Double.valueOf(slabWeight));
                // Grouping is off so a value like 1234.5 does not gain a thousands separator. The
                // default three fraction digits round away floating noise such as 4.9999999 to
                // "5".
                NumberFormat nf = NumberFormat.getInstance();
                nf.setGroupingUsed(false);
                s = s+ nf.format(num);
            }
            return s;
        }
    }
    /**
     * Order section for printing. Fees are kept as a list of FeeBean. Only getActualAmountPrintStr
     * combines fields into display text.
     */
    public class OrderBeen {

        public String orderNo	;//	单号
        public String settleTime	;//	核算时间
        public String placeOrderTime;//下单时间
        /**
         * The two box account amounts are text passed through unchanged; nothing here checks or
         * totals them.
         */
        public String boxOffAccount;// 箱赊,
        public String boxInAccount;// 箱欠,
        public String cashPaywayAmount; //现金支付,
        public String wechatPaywayAmount; //微信支付,
        public String alipayPaywayAmount;//支付宝支付,
        public String cardPaywayAmount;//卡支付

        /**
         * Null unless set. Each entry pairs a fee type name with its amount text.
         */
        public ArrayList<FeeBean> feeInfo;//费用列表

        public String	salesAmount	;//销售总额
        public String selName	;//	业务员姓名
        public String seqNo; 	//流水号
        public String remark; //备注
        public String reductionAmount; //减免金额
       /**
        * Stored and returned as text; no method here derives it from the goods lines.
        */
       public String goodCost;//商品金额
        public ArrayList<GoodsBeen> goods;
        public String tricycleNo;//车牌号码
        public String integral;//本单积分
        public String orderType ;//订单类型
        public String  actualAmount ;//实收金额

        public String getSeqNo() {
            return seqNo;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getRemark() {
            return remark;
        }

        public ArrayList<FeeBean> getFeeInfo() {
            return feeInfo;
        }

        public void setFeeInfo(ArrayList<FeeBean> feeInfo) {
            this.feeInfo = feeInfo;
        }

        public String getReductionAmount() {
            return reductionAmount;
        }

        public void setReductionAmount(String reductionAmount) {
            this.reductionAmount = reductionAmount;
        }

        public void setSeqNo(String seqNo) {
            this.seqNo = seqNo;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getBoxOffAccount() {
            return boxOffAccount;
        }

        public void setBoxOffAccount(String boxOffAccount) {
            this.boxOffAccount = boxOffAccount;
        }

        public String getBoxInAccount() {
            return boxInAccount;
        }

        public void setBoxInAccount(String boxInAccount) {
            this.boxInAccount = boxInAccount;
        }

        public String getAlipayPaywayAmount() {
            return alipayPaywayAmount;
        }

        public void setAlipayPaywayAmount(String alipayPaywayAmount) {
            this.alipayPaywayAmount = alipayPaywayAmount;
        }

        public String getCardPaywayAmount() {
            return cardPaywayAmount;
        }

        public void setCardPaywayAmount(String cardPaywayAmount) {
            this.cardPaywayAmount = cardPaywayAmount;
        }

        public String getCashPaywayAmount() {
            return cashPaywayAmount;
        }

        public void setCashPaywayAmount(String cashPaywayAmount) {
            this.cashPaywayAmount = cashPaywayAmount;
        }

        public String getWechatPaywayAmount() {
            return wechatPaywayAmount;
        }

        public void setWechatPaywayAmount(String wechatPaywayAmount) {
            this.wechatPaywayAmount = wechatPaywayAmount;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }


        public String getSettleTime() {
            return settleTime;
        }

        public void setSettleTime(String settleTime) {
            this.settleTime = settleTime;
        }

        public String getPlaceOrderTime() {
            return placeOrderTime;
        }

        public void setPlaceOrderTime(String placeOrderTime) {
            this.placeOrderTime = placeOrderTime;
        }


        public String getGoodCost() {
            return goodCost;
        }

        public void setGoodCost(String goodCost) {
            this.goodCost = goodCost;
        }

        public String getSalesAmount() {
            return salesAmount;
        }

        public void setSalesAmount(String salesAmount) {
            this.salesAmount = salesAmount;
        }

        public String getActualAmount() {
            return actualAmount;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        // 实收金额
        public String getActualAmountPrintStr(){
            // Builds the actual-amount line, optionally followed by the payment split, by
            // appending to this string in the steps below.
            String str="";
            // A missing or empty amount prints as "0" with no breakdown. The check goes through
            // UtilsTool.isNull before equals is called on the value.
            if(UtilsTool.isNull(getActualAmount())||getActualAmount().equals("")){
                str+="0";
            }else{
                str= actualAmount;
                // Only the exact text "0" skips the breakdown; "0.00" would still get one.
                if(!actualAmount.equals("0")){
                    // The breakdown appears only for order type "order_knot". equals is called on
                    // the order type, so it must be non-null whenever the amount is nonzero.
                    if (getOrderType().equals("order_knot")) {
                        str += "(";
                        // isEmpty is called directly on each payment amount, so all four must be
                        // non-null here. Empty ones are left out: amount "50" with cash "30",
                        // WeChat "20" and the rest "" gives "50(现金30 微信20 )", keeping the trailing
                        // space before the bracket.
                        if(!getCashPaywayAmount().isEmpty()) {
                            str += "现金" + getCashPaywayAmount() + " ";
                        }
                        if(!getWechatPaywayAmount().isEmpty()) {
                            str += "微信" + getWechatPaywayAmount() + " ";
                        }
                        if(!getAlipayPaywayAmount().isEmpty()) {
                            str += "支付宝" + getAlipayPaywayAmount() + " ";
                        }
                        if(!getCardPaywayAmount().isEmpty()) {
                            str += "银行卡" + getCardPaywayAmount() + " ";
                        }
                        str += ")";
                    }

                }
            }
            return str;
        }
        /**
         * The value set here is what getActualAmountPrintStr tests and prints.
         */
        public void setActualAmount(String actualAmount) {
            this.actualAmount = actualAmount;
        }

        public String getSelName() {
            return selName;
        }

        public void setSelName(String selName) {
            this.selName = selName;
        }


        public ArrayList<GoodsBeen> getGoods() {
            return goods;
        }

        public void setGoods(ArrayList<GoodsBeen> goods) {
            this.goods = goods;
        }

        public String getTricycleNo() {
            return tricycleNo;
        }

        public void setTricycleNo(String tricycleNo) {
            this.tricycleNo = tricycleNo;
        }

    }

    /**
     * Company header data with no derived values. All seven fields are public and stored as text.
     */
    public class CompanyBeen{

        public String dimensionalImg; //二维码图片路径
        public String compayName;//公司名称
        public String markName; //公司标识
        public String phone; //公司电话
        public String address;//公司住址
        public String gearName;//档口名称
        public String receiptTitle;//小票标题
        public String getDimensionalImg() {
            return dimensionalImg;
        }

        public void setDimensionalImg(String dimensionalImg) {
            this.dimensionalImg = dimensionalImg;
        }

        public String getCompayName() {
            return compayName;
        }

        public void setCompayName(String compayName) {
            this.compayName = compayName;
        }

        public String getMarkName() {
            return markName;
        }

        public void setMarkName(String markName) {
            this.markName = markName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getGearName() {
            return gearName;
        }

        public void setGearName(String gearName) {
            this.gearName = gearName;
        }

        public String getReceiptTitle() {
            return receiptTitle;
        }

        public void setReceiptTitle(String receiptTitle) {
            this.receiptTitle = receiptTitle;
        }
    }
    /**
     * One fee entry for the order. The amount stays text and is never summed in this class.
     */
    public class FeeBean{
        public String gatherTypeName;
        public String amount;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getGatherTypeName() {
            return gatherTypeName;
        }

        public void setGatherTypeName(String gatherTypeName) {
            this.gatherTypeName = gatherTypeName;
        }
    }
}

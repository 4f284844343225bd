/*
 * Holds the data for one printed receipt: a list of field styles plus customer, order and company
 * sections, each an inner bean with public fields and matching getters and setters. The order
 * section carries the goods lines, and each goods line can render its own weight breakdown. That
 * breakdown reads the app-wide gear parameters in CustomApp.app.gearParams, so the contents of
 * that shared map at call time decide which parts appear. Amounts, weights and times are all kept
 * as strings, and getWeightDetail is the only method here that parses any of them.
 */
package com.mellator.sell_android_app.result;

import com.mellator.sell_android_app.CustomApp;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * 小票数据
 */
public class OrderDoc extends BaseResult {

    /**
     * Style entries for the receipt fields. The getter hands back this same list object, so any
     * change a caller makes to it is visible through this instance.
     */
    public ArrayList<FieldStyleBean> style_info;
    /**
     * Each section is an instance of an inner class declared below and stays null until a setter
     * or direct assignment fills it.
     */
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
     * Customer section. As a non-static inner class, an instance can only be created through an
     * enclosing OrderDoc. Both arrears figures are text, so a caller that wants the change caused
     * by this order must parse them itself.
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
     * One goods line. Most fields are stored and returned unchanged. The weight-related strings
     * feed getWeightDetail, which reads weight, slabWeight, netWeight, waterReducingWeight and the
     * two unit fields but never the Double slushing field.
     */
    public class GoodsBeen {
        public String  goodNum ; //货号,
        public String goodName; //商品名称,
        public String  price ; //商品单价,
        public String  good_quantity ; //数量,
        public String packCost; //装车费,
        public String   goodAmount; //商品总价
        /**
         * getWeightDetail parses this with Double.valueOf whenever the slushing item is shown, so
         * it must then hold numeric text.
         */
        public String weight;//出门重
        public String slabWeight;//板重
        public String netWeight;//净重
        public Double slushing;//扣水
        /**
         * Printed verbatim when slushingUnit equals weightUnit. When it parses to zero, "0" is
         * printed instead.
         */
        public String waterReducingWeight;//扣水重量
        public String weightUnit;//出门重单位
        /**
         * getWeightDetail calls equals on this value, so it must be non-null whenever the method
         * gets past the zero checks.
         */
        public String slushingUnit;//扣水单位

        public String getNetWeight() {
            return netWeight;
        }

        public void setNetWeight(String netWeight) {
            this.netWeight = netWeight;
        }

        public String getGoodNum() {
            return goodNum;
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

        public String getPackCost() {
            return packCost;
        }

        public void setPackCost(String packCost) {
            this.packCost = packCost;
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
        public Double getSlushing() {
            return slushing;
        }

        public void setSlushing(Double slushing) {
            this.slushing = slushing;
        }
       // 重量明细：出门重-板重-扣水，按档口参数省略停用的项
       public String getWeightDetail() {
            // A gear parameter whose enabled value is "N" counts as switched off. A missing entry,
            // or a null map, counts as on.
            if (CustomApp.app.gearParams != null) {
                GearParamsSet.GearParamBean data = CustomApp.app.gearParams.get("slushing");
                // With slushing off, the result ends at the slab weight: weight "100" and
                // slabWeight "5" give "100-5", or "" when slabWeight is also off. No number is
                // parsed on this path.
                if (data!=null&&data.getEnabled().equals("N")) {
                    if (CustomApp.app.gearParams.get("slabWeight") != null && CustomApp.app.gearParams.get("slabWeight").getEnabled().equals("N")) return ""; else return weight + "-" + slabWeight;
                }
            }
            // From here on the slushing item is shown. The trailing dash leaves room for the
            // deduction appended below.
            String s = weight + "-" + slabWeight + "-";

            // Slab weight switched off drops its segment, so the prefix becomes, for example,
            // "100-".
            if (CustomApp.app.gearParams != null && CustomApp.app.gearParams.get("slabWeight") != null && CustomApp.app.gearParams.get("slabWeight").getEnabled().equals("N")) s = weight + "-";
            // Double.valueOf throws NumberFormatException on non-numeric text and
            // NullPointerException on null. So weight, and on the next line waterReducingWeight,
            // must be numeric strings here. A zero in either short-circuits to a "0" deduction,
            // e.g. "100-5-0".
            if (Double.valueOf(weight) == 0) return s+"0";
            if (Double.valueOf(waterReducingWeight) == 0) return s +"0";
            // Same units: the stored deduction is appended as text, e.g. weight 100, slab 5 and
            // deduction "2" give "100-5-2".
            if(slushingUnit.equals(weightUnit))
                s = s+waterReducingWeight;
            else{
                // Different units: the deduction is rebuilt in weight units as weight minus net
                // weight minus slab weight. For example, 100 - (90 + 5) = 5 gives "100-5-5".
                // slabWeight is still parsed and subtracted even when its segment is hidden, so it
                // must be numeric on this path too.
                double num = Double.valueOf(weight)-( Double.valueOf(netWeight)+ Double.valueOf(slabWeight));
                // The default-locale format, with grouping off, keeps 1234.5 from printing as
                // "1,234.5". Its default of three fraction digits turns a floating result such as
                // 4.9999999 into "5". The decimal separator still follows the device locale.
                NumberFormat nf = NumberFormat.getInstance();
                nf.setGroupingUsed(false);
                s = s+ nf.format(num);
            }
            return s;
        }
    }
    /**
     * Order section. Every amount is stored as text, and this class performs no arithmetic or
     * formatting on any of them.
     */
    public class OrderBeen {

        public String orderNo	;//	单号
        public String payType; //支付方式
        public String trainsNum;	//	车次
        public String settleTime	;//	核算时间
        public String placeOrderTime;//下单时间
        public String weighCost	;//	过磅费
        public String deliveryCost	; //配送费
        public String packCost;//	装车费
        public String goodCost	;//	货款
        public String salesAmount	;//销售总额
        public String actualAmount; //	实收金额
        public String selName	;//	业务员姓名
        public String origin; 	//来源
        public String remark; //备注
        public String reductionAmount; //减免金额
        /**
         * The goods lines shown on the receipt. This stays null until set, since nothing in this
         * class creates the list.
         */
        public ArrayList<GoodsBeen> goods;
        public String tricycleNo;//车牌号码
        public String integral;//本单积分
        public String orderType ;//订单类型

        /**
         * The per-payment amounts are only stored here. Unlike OrderDocGX.OrderBeen, this class
         * does not combine them into a printable string.
         */
        public String cashPaywayAmount; //现金支付,
        public String wechatPaywayAmount; //微信支付,
        public String alipayPaywayAmount;//支付宝支付,
        public String cardPaywayAmount;//卡支付

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getReductionAmount() {
            return reductionAmount;
        }

        public void setReductionAmount(String reductionAmount) {
            this.reductionAmount = reductionAmount;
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

        public String getRemark() {
            return remark;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getTrainsNum() {
            return trainsNum;
        }

        public void setTrainsNum(String trainsNum) {
            this.trainsNum = trainsNum;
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

        public String getWeighCost() {
            return weighCost;
        }

        public void setWeighCost(String weighCost) {
            this.weighCost = weighCost;
        }

        public String getDeliveryCost() {
            return deliveryCost;
        }

        public void setDeliveryCost(String deliveryCost) {
            this.deliveryCost = deliveryCost;
        }

        public String getPackCost() {
            return packCost;
        }

        public void setPackCost(String packCost) {
            this.packCost = packCost;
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

        public void setActualAmount(String actualAmount) {
            this.actualAmount = actualAmount;
        }

        public String getSelName() {
            return selName;
        }

        public void setSelName(String selName) {
            this.selName = selName;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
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
        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

    }

    /**
     * Company header data with no formatting logic. All seven fields are public, so callers may
     * read or write them without the accessors.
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
}

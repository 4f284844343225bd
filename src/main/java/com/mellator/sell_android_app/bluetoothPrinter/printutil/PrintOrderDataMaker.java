/*
 * Turns the order, repayment, stock, inbound, delivery and shift data kept on CustomApp.app into
 * byte chunks for a receipt printer. Each public getter maps a paper width of 76 or 80 to a
 * PrinterWriter76mm or PrinterWriter80mm built from the stored height and width, hands it to one
 * private builder together with a flag that gates the promotion image, and returns null for any
 * other width. Builders issue alignment, font, emphasis and text calls in strict order, since each
 * setting stays in force for later text until it is changed. Two builders lay out order receipts
 * from a FieldStyleBean list carried with the order, so the printed fields and their order come
 * from that data.
 */
package com.mellator.sell_android_app.bluetoothPrinter.printutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;

import com.mellator.sell_android_app.CustomApp;
import com.mellator.sell_android_app.result.AmountInfo;
import com.mellator.sell_android_app.result.DxRepayBean;
import com.mellator.sell_android_app.result.FeeInfo;
import com.mellator.sell_android_app.result.FieldStyleBean;
import com.mellator.sell_android_app.result.GearParamsSet;
import com.mellator.sell_android_app.result.GoodsInDepot;
import com.mellator.sell_android_app.result.GoodsInfo;
import com.mellator.sell_android_app.result.GoodsStockBean;
import com.mellator.sell_android_app.result.OrderDoc;
import com.mellator.sell_android_app.result.OrderDocGX;
import com.mellator.sell_android_app.result.OrderInfoList;
import com.mellator.sell_android_app.result.RepayBean;
import com.mellator.sell_android_app.result.StaffBillBean;
import com.mellator.sell_android_app.result.ToPayOrderBean;
import com.mellator.sell_android_app.tool.UtilsTool;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only construction-time values; every builder reads its document from CustomApp.app at call
 * time, so the matching field there must be populated before the getter is called. Each getter
 * call creates a fresh writer, and the builder finishes it with getDataAndClose.
 */
public class PrintOrderDataMaker implements PrintDataMaker {
    Context btService;
    private String qr;

    /**
     * Stored as given and passed to every writer constructor in (height, width) order, the reverse
     * of this constructor's parameter order.
     */
    private int height;
    private int width;
    /**
     * Values passed to setFontSize: 3 is the largest size and 0 the smallest.
     */
    private static int FONT_BIG = 3;
    private static int FONT_NORM = 1;
    private static int FONT_SMALL = 0;

    /**
     * width and height only size the writers; the builders get resources, assets and the documents
     * through CustomApp.app.
     */
    public PrintOrderDataMaker(Context btService, String qr, int width, int height) {

        this.qr = qr;

        this.width = width;
        this.height = height;
        this.btService = btService;
    }

    /**
     * Order receipt from CustomApp.app.orderDoc, always laid out through getBytesFor80_withStyle,
     * so orderDoc's style list must be set. Only the 80 mm case enables the promotion image. The
     * catch covers IOException alone; a runtime exception from the builder, such as a
     * NumberFormatException from a goods count, reaches the caller.
     */
    @Override
    public List<byte[]> getPrintData(int PAPER_WIDTH) {
        switch (PAPER_WIDTH) {
            case 76:
                try {
                    return getBytesFor80_withStyle(new PrinterWriter76mm(height, width), false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
            case 80:
                try {
                    return getBytesFor80_withStyle(new PrinterWriter80mm(height, width), true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
        }
        // Widths other than 76 and 80 yield null, while a failure for a known width yields an
        // empty list; callers need to handle both. The same split holds for every getter below.
        return null;
    }

    /**
     * Order receipt from CustomApp.app.orderDocGX. getBytesFor80_gx chooses the styled layout when
     * that document carries style_info and the fixed layout otherwise, and turns its own failures
     * into an empty list, so the catch here covers the writer constructors.
     */
    public List<byte[]> getGXPrintData(int PAPER_WIDTH) {
        switch (PAPER_WIDTH) {
            case 76:
                try {
                    return getBytesFor80_gx(new PrinterWriter76mm(height, width), false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
            case 80:
                try {
                    return getBytesFor80_gx(new PrinterWriter80mm(height, width), true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
        }
        return null;
    }

    /**
     * Credit statement from CustomApp.app.toPayOrderBean. Both widths pass false, so the promotion
     * image is never added to this statement; the 76 and 80 cases differ only in the writer class.
     */
    public List<byte[]> getGXToPayPrintData(int PAPER_WIDTH) {
        switch (PAPER_WIDTH) {
            case 76:
                try {
                    return getBytesFor80_gx_toPay(new PrinterWriter76mm(height, width), false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
            case 80:
                try {
                    return getBytesFor80_gx_toPay(new PrinterWriter80mm(height, width), false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
        }
        return null;
    }

    /**
     * Shift settlement slip from CustomApp.app.staffBillBean; as with the credit statement, both
     * widths pass false, so no promotion image prints.
     */
    public List<byte[]> getGXStaffBillPrintData(int PAPER_WIDTH) {
        switch (PAPER_WIDTH) {
            case 76:
                try {
                    return getBytesFor80_gx_staffBill(new PrinterWriter76mm(height, width), false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
            case 80:
                try {
                    return getBytesFor80_gx_staffBill(new PrinterWriter80mm(height, width), false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
        }
        return null;
    }

    /**
     * Repayment voucher from CustomApp.app.repayInfo; the image prints on 80 mm paper only. A null
     * repayInfo gives an empty list without any printing call on the new writer.
     */
    public List<byte[]> getGxRepayPrintData(int PAPER_WIDTH) {
        switch (PAPER_WIDTH) {
            case 76:
                try {
                    return getBytesFor80_gxRepay(new PrinterWriter76mm(height, width), false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
            case 80:
                try {
                    return getBytesFor80_gxRepay(new PrinterWriter80mm(height, width), true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
        }
        return null;
    }

    /**
     * Same voucher shape as getGxRepayPrintData but fed by CustomApp.app.dxRepayInfo, which
     * carries a single payment-type name instead of per-method amounts.
     */
    public List<byte[]> getDxRepayPrintData(int PAPER_WIDTH) {
        switch (PAPER_WIDTH) {
            case 76:
                try {
                    return getBytesFor80_dxRepay(new PrinterWriter76mm(height, width), false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
            case 80:
                try {
                    return getBytesFor80_dxRepay(new PrinterWriter80mm(height, width), true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
        }
        return null;
    }

    /**
     * Daily stock report from CustomApp.app.goodsStock; a null bean, or any exception inside the
     * builder, comes back as an empty list.
     */
    public List<byte[]> getGxStockPrintData(int PAPER_WIDTH) {
        switch (PAPER_WIDTH) {
            case 76:
                try {
                    return getBytesFor80_gx_Stock(new PrinterWriter76mm(height, width), false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
            case 80:
                try {
                    return getBytesFor80_gx_Stock(new PrinterWriter80mm(height, width), true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
        }
        return null;
    }


    /**
     * Inbound slip from CustomApp.app.goodsInDepot; like the stock report, its builder reports a
     * null bean or any exception as an empty list.
     */
    public List<byte[]> getGXInDepotPrintData(int PAPER_WIDTH) {
        switch (PAPER_WIDTH) {
            case 76:
                try {
                    return getBytesFor80_gx_inDepot(new PrinterWriter76mm(height, width), false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
            case 80:
                try {
                    return getBytesFor80_gx_inDepot(new PrinterWriter80mm(height, width), true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
        }
        return null;
    }

    /**
     * Delivery slip built from CustomApp.app.orderDocGX: quantities and weights with totals, no
     * prices.
     */
    public List<byte[]> getGXDeliveryPrintData(int PAPER_WIDTH) {

        switch (PAPER_WIDTH) {
            case 76:
                try {
                    return getBytesFor80_gx_delivery(new PrinterWriter76mm(height, width), false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
            case 80:
                try {
                    return getBytesFor80_gx_delivery(new PrinterWriter80mm(height, width), true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
        }
        return null;
    }

    /**
     * Delivery slip built from CustomApp.app.orderDoc instead; it prints three columns without
     * package or spec and adds the train number.
     */
    public List<byte[]> getDXDeliveryPrintData(int PAPER_WIDTH) {
        switch (PAPER_WIDTH) {
            case 76:
                try {
                    return getBytesFor80_dx_delivery(new PrinterWriter76mm(height, width), false);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
            case 80:
                try {
                    return getBytesFor80_dx_delivery(new PrinterWriter80mm(height, width), true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
        }
        return null;
    }

    /**
     * Fixed 58 mm order receipt from CustomApp.app.orderDoc. Unlike the other builders it creates
     * its own PrinterWriter58mm, and any exception, including one from the writer, is printed and
     * turned into an empty list, so a partly written receipt is never returned.
     */
    @NonNull
    private List<byte[]> getBytesFor58() {
        List<byte[]> list = new ArrayList<>();
        try {
            PrinterWriter pw1 = new PrinterWriter58mm(height, width);
            pw1.setAlignCenter();
            // The first chunk is what the writer holds after construction and the centering call;
            // the body follows as a second chunk from getDataAndClose.
            list.add(pw1.getDataAndReset());
            pw1.setAlignLeft();
            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.setAlignCenter();
            pw1.setEmphasizedOn();
            pw1.setFontSize(FONT_BIG);
            pw1.print(CustomApp.app.orderDoc.company_info.getReceiptTitle());
            pw1.printLineFeed();
            pw1.setEmphasizedOff();
            pw1.printLineFeed();
            pw1.setFontSize(FONT_SMALL);
            pw1.printLine();
            pw1.printLineFeed();
            pw1.setAlignLeft();

            // The nickname-phone pair is built even when it is not printed; the ternary prints the
            // temporary-customer label whenever UtilsTool.isNull reports the phone, so a customer
            // with a nickname but no phone still prints as temporary.
            String remarkCust = CustomApp.app.orderDoc.getCustomer_info().getNickname() + "-" + CustomApp.app.orderDoc.getCustomer_info().getPhone();
            pw1.print("客户: " + (UtilsTool.isNull(CustomApp.app.orderDoc.getCustomer_info().getPhone()) ? "临时客户" : remarkCust));
            pw1.printLineFeed();
            pw1.print("车次：" + CustomApp.app.orderDoc.getOrder_info().getTrainsNum());
            pw1.printLineFeed();
            //时间
            String placeOrderTime = CustomApp.app.orderDoc.getOrder_info().getSettleTime();
            // Settle time wins when present; an empty or null settle time falls back to the
            // place-order time. Testing with "".equals first keeps the null case from throwing
            // before the == null check.
            if ("".equals(placeOrderTime) || placeOrderTime == null) {
                pw1.print("时间: " + CustomApp.app.orderDoc.getOrder_info().getPlaceOrderTime());
            } else {
                pw1.print("时间: " + CustomApp.app.orderDoc.getOrder_info().getSettleTime());
            }
            pw1.printLineFeed();
            pw1.print("订单号:" + CustomApp.app.orderDoc.getOrder_info().getOrderNo());
            pw1.printLineFeed();
            pw1.printLine();
            pw1.printLineFeed();
            pw1.setAlignLeft();

            ArrayList<OrderDoc.GoodsBeen> goods = CustomApp.app.orderDoc.getOrder_info().getGoods();
            // Each good prints its name line, then a four-column caption row and a value row with
            // equal widths of 6, then a blank line, so the captions repeat for every good.
            for (int i = 0; i < goods.size(); i++) {
                pw1.setAlignLeft();
                pw1.print("品类：" + goods.get(i).getGoodName());
                pw1.printLineFeed();
                String[] columnsOne = {"件数", "重量", "单价", "金额"};
                int[] column2Width = new int[]{6, 6, 6, 6};
                String[] columnsArg = {goods.get(i).getGoodNum(),
                        goods.get(i).getNetWeight(), goods.get(i).getPrice(), goods.get(i).getGoodAmount()};
                pw1.setAlignCenter();
                pw1.printInOneLine(columnsOne, column2Width, 0);
                pw1.printLineFeed();
                pw1.printInOneLine(columnsArg, column2Width, 0);
                pw1.printLineFeed();
                pw1.printLineFeed();
            }

            pw1.printLineFeed();
            pw1.setAlignLeft();
            // Fee lines here print unconditionally, without the gearParams checks the 80 mm
            // layouts apply.
            pw1.printInOneLine("过磅费：", CustomApp.app.orderDoc.getOrder_info().getWeighCost(), 0);
            pw1.printLineFeed();
            pw1.printInOneLine("三轮费：", CustomApp.app.orderDoc.getOrder_info().getDeliveryCost(), 0);
            pw1.printLineFeed();
            pw1.printInOneLine("包装费：", CustomApp.app.orderDoc.getOrder_info().getPackCost(), 0);
            pw1.printLineFeed();
            pw1.printInOneLine("货款：", CustomApp.app.orderDoc.getOrder_info().getGoodCost(), 0);
            pw1.printLineFeed();
            pw1.print("备注：" + CustomApp.app.orderDoc.getOrder_info().getRemark());
            pw1.printLineFeed();
            pw1.printLine();
            pw1.printLineFeed();
            pw1.setAlignLeft();
            pw1.setFontSize(FONT_NORM);
            pw1.print("总计：");
            pw1.printLineFeed();
            pw1.setFontSize(FONT_BIG);
            pw1.setAlignCenter();
            //总金额：
            pw1.print(CustomApp.app.orderDoc.getOrder_info().getSalesAmount());
            pw1.printLineFeed();
            pw1.setFontSize(FONT_SMALL);
            pw1.setAlignLeft();
            pw1.printLineFeed();
            String actualAmount = CustomApp.app.orderDoc.getOrder_info().getActualAmount();
            // A missing paid amount prints as 0 rather than as an empty value.
            actualAmount = UtilsTool.isNull(actualAmount) ? "0" : actualAmount;
            pw1.printLineFeed();
            pw1.printInOneLine("实付：", actualAmount, 0);
            pw1.printLineFeed();
            String paymode = "";
            String payType = CustomApp.app.orderDoc.getOrder_info().getPayType();
            // Payment codes map to labels; an unknown code leaves paymode empty, so the line shows
            // only its caption. A null payType throws NullPointerException from the String switch,
            // which the catch below turns into an empty list.
            switch (payType) {
                case "type_wechat":
                    paymode = "微信";
                    break;
                case "type_alipay":
                    paymode = "支付宝";
                    break;
                case "type_card"://银行卡
                    paymode = "银行卡";
                    break;
                case "type_cash":
                    paymode = "现金";
                    break;
            }
            pw1.printInOneLine("支付方式：", paymode, 0);
            pw1.printLineFeed();
            pw1.printInOneLine("档位前欠：", CustomApp.app.orderDoc.getCustomer_info().getFrontArrears(), 0);
            pw1.printLineFeed();
            pw1.printInOneLine("档位累欠：", CustomApp.app.orderDoc.getCustomer_info().getTotalArrears(), 0);
            pw1.printLineFeed();
            pw1.printInOneLine("产地：", CustomApp.app.orderDoc.getOrder_info().getOrigin(), 0);
            pw1.printLineFeed();
            pw1.setFontSize(FONT_SMALL);
            pw1.printLine();
            pw1.printLineFeed();
            pw1.setAlignCenter();
            pw1.print(CustomApp.app.orderDoc.getCompany_info().getGearName());
            pw1.printLineFeed();
            pw1.print(CustomApp.app.orderDoc.getCompany_info().getAddress() + " , " + CustomApp.app.orderDoc.getCompany_info().getPhone());
            // The asset image is scaled by 2.0 and has no flag gating it on this width.
            pw1.printImage(new BitmapDrawable(CustomApp.app.getResources(), getBitmap("res/gongZhongHao.jpg")), 2.0);
            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.feedPaperCutPartial();
            list.add(pw1.getDataAndClose());

        } catch (Exception e) {
            // Any failure discards the chunk already taken from the writer as well, since a fresh
            // empty list is returned instead of list.
            e.printStackTrace();
            return new ArrayList<byte[]>();
        }

        return list;
    }


    /**
     * Fixed 80 mm order receipt from CustomApp.app.orderDoc and CustomApp.app.gearParams, where
     * the fee lines and the package column follow the gear parameters. Any exception is swallowed
     * without logging and gives an empty list.
     */
    private List<byte[]> getBytesFor80(PrinterWriter pw1, boolean needBrandPromotion) {
        List<byte[]> list = new ArrayList<>();
        try {
            pw1.setAlignCenter();
            list.add(pw1.getDataAndReset());

            pw1.setAlignCenter();
            pw1.setEmphasizedOn();
            pw1.setFontSize(FONT_NORM);
            pw1.print(CustomApp.app.orderDoc.company_info.getReceiptTitle());
            pw1.printLineFeed();
            pw1.setEmphasizedOff();
            pw1.setFontSize(FONT_NORM);
            pw1.printLine();
            pw1.printLineFeed();
            pw1.setAlignLeft();

            String remarkCust = CustomApp.app.orderDoc.getCustomer_info().getNickname() + "-" + CustomApp.app.orderDoc.getCustomer_info().getPhone();
            // A known customer prints as nickname-phone; the temporary-customer label replaces it
            // when the phone is reported null by UtilsTool.isNull.
            pw1.print("客  户: " + (UtilsTool.isNull(CustomApp.app.orderDoc.getCustomer_info().getPhone()) ? "临时客户" : remarkCust));
            pw1.printLineFeed();
            pw1.print("车  次：" + CustomApp.app.orderDoc.getOrder_info().getTrainsNum());
            pw1.printLineFeed();

            String placeOrderTime = CustomApp.app.orderDoc.getOrder_info().getSettleTime();
            if ("".equals(placeOrderTime) || placeOrderTime == null) {
                pw1.print("时  间: " + CustomApp.app.orderDoc.getOrder_info().getPlaceOrderTime());
            } else {
                pw1.print("时  间: " + CustomApp.app.orderDoc.getOrder_info().getSettleTime());
            }
            pw1.printLineFeed();

            // The order number and tricycle line print in the small font, while the goods loop
            // sets FONT_NORM for each name line and FONT_SMALL again for its table rows.
            pw1.setFontSize(FONT_SMALL);
            //订单号:
            pw1.print("订单号:" + CustomApp.app.orderDoc.getOrder_info().getOrderNo());
            pw1.printLineFeed();
            //三轮车号:
            if (CustomApp.app.gearParams != null && CustomApp.app.gearParams.get("deliveryCost") != null) {
                if (CustomApp.app.gearParams.get("deliveryCost").getEnabled().equals("Y"))
                    if (CustomApp.app.orderDoc.getOrder_info().getTricycleNo().length() != 0) {
                        pw1.print("               三轮车号:" + CustomApp.app.orderDoc.getOrder_info().getTricycleNo());
                    }
            }
            pw1.printLineFeed();
            pw1.setAlignCenter();
            // The origin sits inside the goods section heading, so an empty origin still prints
            // the heading with an empty value.
            pw1.print("----  货物信息（产地：" + CustomApp.app.orderDoc.getOrder_info().getOrigin() + "）  ----");
            pw1.printLineFeed();

            pw1.printLineFeed();
            ArrayList<OrderDoc.GoodsBeen> goods = CustomApp.app.orderDoc.getOrder_info().getGoods();
            // From here gearParams is used without a null check; a null map raises an exception
            // that the catch turns into an empty list. The package column shows unless the
            // packCost parameter exists and is disabled: absent gives five columns with the
            // default caption, "Y" five columns with the parameter caption, "N" four columns.
            GearParamsSet.GearParamBean paramBean = CustomApp.app.gearParams.get("packCost");
            String[] columnsOne = (paramBean == null || !paramBean.getEnabled().equals("N")) ?
                    new String[]{"件数", "重量", "单价", "金额", paramBean != null ? paramBean.getParamCaption() : "包装费",} :
                    new String[]{"件数", "重量", "单价", "金额"};
            // The weight column gets the largest share, 15, since it may carry the weight detail
            // in parentheses after the net weight.
            int[] column2Width = (paramBean == null || !paramBean.getEnabled().equals("N")) ?
                    new int[]{5, 15, 5, 5, 5} : new int[]{5, 15, 5, 5};
            for (int i = 0; i < goods.size(); i++) {
                pw1.setAlignLeft();
                OrderDoc.GoodsBeen goodsBeen = goods.get(i);
                String goodName = goodsBeen.getGoodName();
                pw1.setFontSize(FONT_NORM);

                pw1.print((i + 1) + ".品类：" + goodName);
                pw1.printLineFeed();

                String[] columnsArg;

                String weightTxt = "";
                // A non-empty weight detail is appended in parentheses to the net weight, e.g. net
                // 20 with detail d prints 20(d); an empty detail adds nothing.
                if (!goodsBeen.getWeightDetail().equals("")) {
                    weightTxt = "(" + goodsBeen.getWeightDetail() + ")";
                }
                // Row cells follow the same packCost test as the captions, so the caption and
                // value arrays always have equal length.
                if (paramBean == null || !paramBean.getEnabled().equals("N")) {

                    columnsArg = new String[]{goodsBeen.getGoodNum(),
                            goodsBeen.getNetWeight() + weightTxt, goodsBeen.getPrice(), goodsBeen.getGoodAmount(), goodsBeen.getPackCost()};
                } else {
                    columnsArg = new String[]{goodsBeen.getGoodNum(),
                            goodsBeen.getNetWeight() + weightTxt, goodsBeen.getPrice(), goodsBeen.getGoodAmount()};
                }

                pw1.setAlignCenter();
                pw1.setFontSize(FONT_SMALL);

                pw1.printInOneLine(columnsOne, column2Width, 0);
                pw1.printLineFeed();
                pw1.printInOneLine(columnsArg, column2Width, 0);
                pw1.printLineFeed();
                pw1.printLineFeed();
            }

            pw1.setAlignLeft();
            // Slots fill in weigh, delivery, pack order for each parameter enabled as "Y", and the
            // goods cost goes into the first free slot; e.g. weigh and pack enabled give [weigh,
            // pack, goods, ""] with index 2.
            String[] feeTxtArr = new String[]{"", "", "", ""};
            int index = 0;
            if (CustomApp.app.gearParams.get("weighCost") != null) {
                if (CustomApp.app.gearParams.get("weighCost").getEnabled().equals("Y")) {
                    feeTxtArr[index++] = CustomApp.app.gearParams.get("weighCost").getParamCaption() + "： " + CustomApp.app.orderDoc.getOrder_info().getWeighCost();
                }
            }

            if (CustomApp.app.gearParams.get("deliveryCost") != null) {
                if (CustomApp.app.gearParams.get("deliveryCost").getEnabled().equals("Y")) {
                    feeTxtArr[index++] = CustomApp.app.gearParams.get("deliveryCost").getParamCaption() + "： " + CustomApp.app.orderDoc.getOrder_info().getDeliveryCost();
                }
            }
            if (CustomApp.app.gearParams.get("packCost") != null) {
                if (CustomApp.app.gearParams.get("packCost").getEnabled().equals("Y")) {
                    // The pack caption comes from paramBean, the same packCost entry fetched
                    // above, so it matches the column caption.
                    feeTxtArr[index++] = paramBean.getParamCaption() + "： " + CustomApp.app.orderDoc.getOrder_info().getPackCost();
                }
            }

            feeTxtArr[index] = "货  款： " + CustomApp.app.orderDoc.getOrder_info().getGoodCost();

            // Rows go by the number of enabled fees. A count of 1 prints slots 0 and 1; a count
            // of 2 or 3 also prints slots 2 and 3. With all three enabled, the rows are [weigh,
            // delivery] and [pack, goods]. With none enabled, this block prints nothing.
            if(index>0) {
                pw1.printInOneLine(Arrays.copyOfRange(feeTxtArr,0,2), new int[]{1, 1}, 0);
                pw1.printLineFeed();
                if(index>1) {
                    pw1.printInOneLine(Arrays.copyOfRange(feeTxtArr,2,4), new int[]{1, 1}, 0);
                    pw1.printLineFeed();
                }
            }


            pw1.printLine();
            pw1.printLineFeed();

            // A missing reduction prints as 0.
            String reductionAmount = CustomApp.app.orderDoc.getOrder_info().getReductionAmount();
            reductionAmount = UtilsTool.isNull(reductionAmount) ? "0" : reductionAmount;
            pw1.print("优惠：" + reductionAmount);
            pw1.printLineFeed();

            pw1.setAlignLeft();
            pw1.setFontSize(FONT_NORM);
            pw1.print("总计：");
            pw1.printLineFeed();
            pw1.setFontSize(FONT_BIG);
            pw1.setAlignCenter();
            //总金额：
            pw1.print(CustomApp.app.orderDoc.getOrder_info().getSalesAmount());
            pw1.printLineFeed();
            String actualAmount = CustomApp.app.orderDoc.getOrder_info().getActualAmount();
            actualAmount = UtilsTool.isNull(actualAmount) ? "0" : actualAmount;
            OrderDoc.OrderBeen orderBeen = CustomApp.app.orderDoc.getOrder_info();
            String actualAmountTxt;
            // For an order_knot order with a nonzero paid amount, each non-empty per-method amount
            // is listed with a trailing space, so cash 50 and wechat 30 produce 实    付：80(现金50
            // 微信30 ); other order types print the amount alone.
            if (!UtilsTool.isNull(actualAmount) && !actualAmount.equals("")) {
                actualAmountTxt = "实    付：" + actualAmount;
                if (!actualAmount.equals("0") && orderBeen.getOrderType().equals("order_knot")) {
                    actualAmountTxt = actualAmountTxt + "(";
                    if (!orderBeen.getCashPaywayAmount().isEmpty()) {
                        actualAmountTxt = actualAmountTxt + "现金" + orderBeen.getCashPaywayAmount() + " ";
                    }
                    if (!orderBeen.getWechatPaywayAmount().isEmpty()) {
                        actualAmountTxt = actualAmountTxt + "微信" + orderBeen.getWechatPaywayAmount() + " ";
                    }
                    if (!orderBeen.getAlipayPaywayAmount().isEmpty()) {
                        actualAmountTxt = actualAmountTxt + "支付宝" + orderBeen.getAlipayPaywayAmount() + " ";
                    }
                    if (!orderBeen.getCardPaywayAmount().isEmpty()) {
                        actualAmountTxt = actualAmountTxt + "银行卡" + orderBeen.getCardPaywayAmount() + " ";
                    }
                    actualAmountTxt = actualAmountTxt + ")";
                }
            } else {
                actualAmountTxt = "实    付：0";
            }

            pw1.setFontSize(FONT_SMALL);
            pw1.setAlignLeft();
            pw1.printLineFeed();
            pw1.print(actualAmountTxt);
            pw1.printLineFeed();
            // Front and total arrears share one line in two equal-weight columns.
            pw1.printInOneLine(new String[]{"前欠：" + CustomApp.app.orderDoc.getCustomer_info().getFrontArrears(),
                            "累欠：" + CustomApp.app.orderDoc.getCustomer_info().getTotalArrears()},
                    new int[]{1, 1}, 0);
            pw1.printLineFeed();
            pw1.setFontSize(FONT_SMALL);
            pw1.printLine();
            pw1.printLineFeed();
            pw1.setAlignCenter();

            pw1.print(CustomApp.app.orderDoc.getCompany_info().getCompayName());
            pw1.printLineFeed();
            pw1.print(CustomApp.app.orderDoc.getCompany_info().getAddress());
            pw1.printLineFeed();
            pw1.print(CustomApp.app.orderDoc.getCompany_info().getPhone());
            pw1.printLineFeed();
            // The asset image and two extra feeds print only when needBrandPromotion is set.
            if (needBrandPromotion) {
                pw1.printImage(new BitmapDrawable(CustomApp.app.getResources(), getBitmap("res/gongZhongHao.jpg")), 2.0);
                pw1.printLineFeed();
                pw1.printLineFeed();
            }
            pw1.feedPaperCutPartial();
            list.add(pw1.getDataAndClose());

        } catch (Exception e) {
            // Failures are dropped without any logging, returning an empty list.
            return new ArrayList<byte[]>();
        }

        return list;
    }

    /**
     * Payment receipt for a debt repayment from CustomApp.app.repayInfo: payee and payer, the
     * amount due, this payment broken down by method, reduction, remaining debt, remark, time and
     * operator, then the stall footer.
     */
    private List<byte[]> getBytesFor80_gxRepay(PrinterWriter pw1, boolean needBrandPromotion) {
        List<byte[]> list = new ArrayList<>();
        RepayBean bean = CustomApp.app.repayInfo;

        // A null bean returns before any writer call, so the result holds no chunks at all.
        if (bean == null) {
            return list;
        }

        try {

            pw1.setAlignCenter();
            list.add(pw1.getDataAndReset());

            pw1.setAlignCenter();
            pw1.setEmphasizedOn();
            pw1.setFontSize(FONT_NORM);
            pw1.print("收款凭证");
            pw1.printLineFeed();
            pw1.setEmphasizedOff();

            pw1.printLineFeed();
            pw1.setAlignLeft();
            pw1.setFontSize(FONT_NORM);
            pw1.print("收 款 方: " + bean.getGearName());
            pw1.printLineFeed();

            // The stall phone is read once and reused in the footer.
            String gearPhone = bean.getGearPhone();
            pw1.print("联系方式: " + gearPhone);
            pw1.printLineFeed();

            pw1.print("付 款 方: " + bean.getCusName());
            pw1.printLineFeed();
            pw1.print("联系方式: " + bean.getPhone());
            pw1.printLineFeed();

            pw1.printLine();
            pw1.printLineFeed();
            pw1.print("应收欠款: " + bean.getReceiveAmount());
            pw1.printLineFeed();

            String refundTypeName, refundAmount = "";
            // The payment line is the amount, then each non-null method amount formatted by
            // UtilsTool.getPrintStrOfNum with a trailing space, closed after trim; if that
            // formatting returns 50 and 30 for cash and wechat with amount 80, it reads 80(现金50
            // 微信30), and with no method amounts it reads 80().
            refundAmount = bean.getRefundAmount() + "(";
            refundTypeName = bean.getCashPaywayAmount();
            if (!UtilsTool.isNull(refundTypeName)) {
                refundAmount += "现金" + UtilsTool.getPrintStrOfNum(refundTypeName) + " ";
            }
            refundTypeName = bean.getWechatPaywayAmount();
            if (!UtilsTool.isNull(refundTypeName)) {
                refundAmount += "微信" + UtilsTool.getPrintStrOfNum(refundTypeName) + " ";
            }
            refundTypeName = bean.getAlipayPaywayAmount();
            if (!UtilsTool.isNull(refundTypeName)) {
                refundAmount += "支付宝" + UtilsTool.getPrintStrOfNum(refundTypeName) + " ";
            }
            refundTypeName = bean.getCardPaywayAmount();
            refundAmount += !UtilsTool.isNull(refundTypeName) ? "银行卡" + UtilsTool.getPrintStrOfNum(refundTypeName) + " " : "";
            refundAmount = refundAmount.trim() + ")";

            pw1.print("本次收款: " + refundAmount);
            pw1.printLineFeed();

            pw1.print("优    惠: " + bean.getReductionAmount());
            pw1.printLineFeed();
            pw1.print("剩余欠款: " + bean.getNoPayAmount());
            pw1.printLineFeed();
            pw1.print("备    注: " + bean.getRemark());
            pw1.printLineFeed();
            pw1.print("收款时间: " + bean.getRefundTime());
            pw1.printLineFeed();
            pw1.print("结 算 人: " + bean.getOperName());
            pw1.printLineFeed();
            pw1.printLine();
            pw1.printLineFeed();
            pw1.setAlignCenter();

            pw1.print(bean.getGearName());
            pw1.printLineFeed();
            pw1.print("地  址: " + bean.getAddress());
            pw1.printLineFeed();
            pw1.print("联系方式: " + gearPhone);
            pw1.printLineFeed();

            if (needBrandPromotion) {
                pw1.printImage(new BitmapDrawable(CustomApp.app.getResources(), getBitmap("res/gongZhongHao.jpg")), 2.0);
                pw1.printLineFeed();
            }

            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.feedPaperCutPartial();
            list.add(pw1.getDataAndClose());

        } catch (IOException e) {
            // Only IOException is caught, and the list is returned as it stands, so a failure
            // after the first chunk yields just that chunk; other exceptions reach the caller,
            // whose catch does not cover them either.
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Credit statement from CustomApp.app.toPayOrderBean: a block per unpaid order with its goods
     * table, fees and order totals, then the overall totals, the print time and the stall name.
     */
    private List<byte[]> getBytesFor80_gx_toPay(PrinterWriter pw1, boolean needBrandPromotion) {
        List<byte[]> list = new ArrayList<>();
        ToPayOrderBean bean = CustomApp.app.toPayOrderBean;

        if (bean == null) {
            return list;
        }

        try {

            pw1.setAlignCenter();
            list.add(pw1.getDataAndReset());

            pw1.setAlignCenter();
            pw1.setEmphasizedOn();
            pw1.setFontSize(FONT_BIG);
            pw1.print("赊欠对账单" );
            pw1.printLineFeed();

            pw1.setAlignLeft();
            pw1.setFontSize(FONT_SMALL);
            pw1.printLineFeed();
            pw1.printLine();
            pw1.printLineFeed();
            pw1.setFontSize(FONT_NORM);
            pw1.print("客户: " + bean.getCusName());
            pw1.printLineFeed();
            // Emphasis set with the title stays on through the customer line and is turned off
            // only here.
            pw1.setEmphasizedOff();
            pw1.setFontSize(FONT_SMALL);
            pw1.printLine();
            pw1.printLineFeed();

            List<OrderInfoList> orderInfoList = bean.getOrderInfoList();
            // Each order block prints time and sequence number, a four-column goods table, its
            // fees two per line, and its sales and outstanding amounts side by side in bold,
            // closed by a rule.
            for (OrderInfoList order : orderInfoList) {
                pw1.setFontSize(FONT_SMALL);
                pw1.print("时间: " + order.getPlaceOrderTime());
                pw1.printLineFeed();
                pw1.print("单号: " + order.getSeqNo());
                pw1.printLineFeed();
                pw1.printLineFeed();
                List<GoodsInfo> goodsInfoList = order.getGoodsInfoList();
                String[] titleOne = new String[]{"品名/规格", "数量/重量", "单价", "小计"};
                // Name/spec gets the widest share, 25, then number/weight 15, price 6 and subtotal
                // 8.
                int[] column2Width = new int[]{25, 15, 6, 8};

                pw1.setAlignLeft();
                pw1.printInOneLine(titleOne, column2Width, 0);
                pw1.printLineFeed();
                for (GoodsInfo goods : goodsInfoList) {
                    // Name and spec, and count and weight, are joined with a slash into one cell
                    // each; concatenating with "" turns price and amount into text whatever their
                    // type.
                    String[] columnsArg = {goods.getGoodName() + "/" + goods.getSpecs(), goods.getGoodNum() + "/" + goods.getWeight(),
                            goods.getPrice() + "", goods.getGoodAmount() + ""};
                    pw1.printInOneLine(columnsArg, column2Width, 0);
                    pw1.printLineFeed();
                }
                pw1.printLineFeed();
                List<FeeInfo> feeInfoList = order.getFeeInfoList();
                // 费用每行打印两项
                for (int i = 0; i < feeInfoList.size(); i++) {
                    String[] titleTwo = new String[2];
                    FeeInfo feeInfo = feeInfoList.get(i);
                    titleTwo[0] = feeInfo.getGatherTypeName() + ":" + feeInfo.getAmount();
                    // The pre-increment takes the pair's second fee and the loop's own increment
                    // then steps past it; with three fees the rows are [f0, f1] and [f2, ""], and
                    // an empty fee list prints no fee rows.
                    if (++i < feeInfoList.size()) {
                        feeInfo = feeInfoList.get(i);
                        titleTwo[1] = feeInfo.getGatherTypeName() + ":" + feeInfo.getAmount();
                    } else {
                        titleTwo[1] = "";
                    }
                    pw1.printInOneLine(titleTwo, new int[]{1, 1}, 0);
                    pw1.printLineFeed();
                }
                pw1.printLineFeed();
                pw1.setFontSize(FONT_NORM);
                String saleStr = "订单金额：" + order.getSalesAmount();
                String stayStillStr = "订单欠款：" + order.getStayStillAmount();
                pw1.setEmphasizedOn();
                pw1.printInOneLine(new String[]{saleStr, stayStillStr}, new int[]{1, 1}, 0);
                pw1.printLineFeed();
                pw1.setEmphasizedOff();
                pw1.setFontSize(FONT_SMALL);
                pw1.printLine();
                pw1.printLineFeed();
            }

            pw1.setFontSize(FONT_NORM);
            pw1.setEmphasizedOn();
            pw1.print("合计");
            pw1.printLineFeed();
            // The totals come from the bean's own totals, not from sums of the order blocks above.
            pw1.printInOneLine("订单金额：", bean.getTotalSalesAmount() + "", 0);
            pw1.printLineFeed();
            pw1.printInOneLine("剩余欠款：", bean.getTotalStayStillAmount() + "", 0);
            pw1.printLineFeed();

            pw1.printLine();
            pw1.printLineFeed();
            pw1.setFontSize(FONT_SMALL);
            pw1.setEmphasizedOff();

            // The print time uses the device clock and default time zone at build time, formatted
            // as year, month, day and 24-hour time.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            long nowTime = System.currentTimeMillis();
            pw1.printInOneLine("打印时间: ", dateFormat.format(new Date(nowTime)), 0);

            pw1.printLineFeed();

            pw1.setAlignCenter();
            pw1.printInOneLine("档口：", bean.getGearName(), 0);
            pw1.printLineFeed();

            if (needBrandPromotion) {
                pw1.printImage(new BitmapDrawable(CustomApp.app.getResources(), getBitmap("res/gongZhongHao.jpg")), 2.0);
                pw1.printLineFeed();
            }

            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.feedPaperCutPartial();
            list.add(pw1.getDataAndClose());

        } catch (IOException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Shift settlement slip from CustomApp.app.staffBillBean: operator and shift times, total
     * sales in large bold, the sales breakdown, credit and other receipts and expenses, then
     * balances per payment method and the overall balance.
     */
    private List<byte[]> getBytesFor80_gx_staffBill(PrinterWriter pw1, boolean needBrandPromotion) {
        List<byte[]> list = new ArrayList<>();
        StaffBillBean bean = CustomApp.app.staffBillBean;

        if (bean == null) {
            return list;
        }

        try {

            pw1.setAlignCenter();
            list.add(pw1.getDataAndReset());

            pw1.setAlignCenter();
            pw1.setEmphasizedOn();
            pw1.setFontSize(FONT_BIG);
            pw1.print("班次结余清单");
            pw1.printLineFeed();
            pw1.setFontSize(FONT_SMALL);
            pw1.printLine();
            pw1.printLineFeed();
            pw1.setFontSize(FONT_NORM);
            pw1.print(bean.getGearName());
            pw1.printLineFeed();
            pw1.setEmphasizedOff();

            pw1.setAlignLeft();
            pw1.setFontSize(FONT_SMALL);
            pw1.printInOneLine("销 售 员：", bean.getOperName(), 0);
            pw1.printLineFeed();
            pw1.printInOneLine("上班时间：", bean.getStartTime(), 0);
            pw1.printLineFeed();
            pw1.printInOneLine("下班时间：", bean.getEndTime(), 0);
            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.setEmphasizedOn();
            pw1.setFontSize(FONT_BIG);
            // Emphasis is turned off before the first feed ends this line, and the second feed
            // leaves a blank line under it.
            pw1.print("销售总金额 :" + bean.getTotalSalesAmount());
            pw1.setEmphasizedOff();
            pw1.printLineFeed();
            pw1.setEmphasizedOff();
            pw1.printLineFeed();
            // The goods amount comes from the bean's AmountInfo, followed by every fee in fee-list
            // order, then the box charge, box-return deduction and reduction from the same
            // AmountInfo.
            AmountInfo salesAmountInfo = bean.getAmountInfo();
            pw1.setFontSize(FONT_NORM);
            pw1.printInOneLine("货    款:", salesAmountInfo.getGoodAmount(), 0);
            pw1.printLineFeed();
            List<FeeInfo> fee = bean.getFeeInfoList();
            for (FeeInfo f : fee) {
                pw1.printInOneLine(f.getGatherTypeName() + ":", f.getAmount(), 0);
                pw1.printLineFeed();
            }
            pw1.setEmphasizedOff();
            pw1.printInOneLine("框    费:", salesAmountInfo.getBoxInAccount(), 0);
            pw1.printLineFeed();
            pw1.printInOneLine("退框抵扣:", salesAmountInfo.getBoxOffAccount(), 0);
            pw1.printLineFeed();
            pw1.printInOneLine("优    惠:", salesAmountInfo.getReductionAmount(), 0);
            pw1.printLineFeed();

            pw1.printLine();
            pw1.printLineFeed();

            pw1.printInOneLine("赊帐金额:", bean.getTotalCreditAmount(), 0);
            pw1.printLineFeed();
            pw1.printInOneLine("赊帐收款:", bean.getCreditRepaymentAmount(), 0);
            pw1.printLineFeed();
            pw1.printInOneLine("其他收款:", bean.getOtherReceiptsAmount(), 0);
            pw1.printLineFeed();
            pw1.printInOneLine("开    支:", bean.getOtherExpenditureAmount(), 0);
            pw1.printLineFeed();

            pw1.printLine();
            pw1.printLineFeed();

            // Per-method balances precede the emphasized total balance, which the bean supplies
            // rather than this code summing them.
            pw1.printInOneLine("现    金:", bean.getCashBalanceAmount(), 0);
            pw1.printLineFeed();
            pw1.printInOneLine("微    信:", bean.getWeChatBalanceAmount(), 0);
            pw1.printLineFeed();
            pw1.printInOneLine("支 付 宝:", bean.getAlipayBalanceAmount(), 0);
            pw1.printLineFeed();
            pw1.printInOneLine("银 行 卡:", bean.getCardBalanceAmount(), 0);
            pw1.printLineFeed();
            pw1.setEmphasizedOn();
            pw1.printInOneLine("结    余:", bean.getTotalBalanceAmount(), 0);
            pw1.printLineFeed();
            pw1.setEmphasizedOff();
            pw1.printLine();
            pw1.printLineFeed();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            long nowTime = System.currentTimeMillis();
            String printTime = dateFormat.format(new Date(nowTime));
            pw1.setFontSize(FONT_SMALL);
            pw1.printInOneLine("打印时间: ", printTime, 0);
            pw1.printLineFeed();

            if (needBrandPromotion) {
                pw1.printImage(new BitmapDrawable(CustomApp.app.getResources(), getBitmap("res/gongZhongHao.jpg")), 2.0);
                pw1.printLineFeed();
            }

            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.feedPaperCutPartial();
            list.add(pw1.getDataAndClose());

        } catch (IOException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Voucher for a repayment from CustomApp.app.dxRepayInfo. It shows a single payment-type name
     * and repeats the amount centered in font size 2, a literal that sits between FONT_NORM and
     * FONT_BIG.
     */
    private List<byte[]> getBytesFor80_dxRepay(PrinterWriter pw1, boolean needBrandPromotion) {
        List<byte[]> list = new ArrayList<>();
        DxRepayBean bean = CustomApp.app.dxRepayInfo;

        if (bean == null) {
            return list;
        }

        try {

            pw1.setAlignCenter();
            list.add(pw1.getDataAndReset());

            pw1.setAlignCenter();
            pw1.setEmphasizedOn();
            pw1.setFontSize(2);
            pw1.print("收款凭证");
            pw1.printLineFeed();
            pw1.setEmphasizedOff();

            pw1.printLineFeed();
            pw1.setAlignLeft();
            pw1.setFontSize(FONT_NORM);
            pw1.print("收 款 方: " + bean.getGearName());
            pw1.printLineFeed();

            String gearPhone = bean.getGearPhone();
            pw1.print("联系方式: " + gearPhone);
            pw1.printLineFeed();

            pw1.print("付 款 方: " + bean.getCusName());
            pw1.printLineFeed();
            pw1.print("联系方式: " + bean.getPhone());
            pw1.printLineFeed();

            pw1.printLine();
            pw1.printLineFeed();
            pw1.print("应收欠款: " + bean.getReceiveAmount());
            pw1.printLineFeed();

            pw1.setFontSize(FONT_NORM);
            // The payment line is amount, "(", the type name, trimmed, then ")"; amount 80 with
            // type name T prints 80(T).
            String refundAmount = "";
            refundAmount = bean.getRefundAmount() + "(";
            refundAmount += bean.getRefundTypeName();
            refundAmount = refundAmount.trim() + ")";
            pw1.print("本次收款: " + refundAmount);
            pw1.printLineFeed();
            pw1.setFontSize(FONT_NORM);
            pw1.print("剩余欠款: " + bean.getNoPayAmount());
            pw1.printLineFeed();
            pw1.print("备    注: " + bean.getRemark());
            pw1.printLineFeed();
            pw1.print("收款时间: " + bean.getRefundTime());
            pw1.printLineFeed();
            pw1.print("结 算 人: " + bean.getOperName());
            pw1.printLineFeed();

            pw1.printLine();
            pw1.printLineFeed();

            pw1.setFontSize(2);
            pw1.setAlignCenter();
            // The amount is trimmed before printing, so surrounding spaces in the bean value do
            // not shift the centered text.
            pw1.print("本次收款: " + bean.getRefundAmount().trim());
            pw1.printLineFeed();

            pw1.setFontSize(FONT_SMALL);
            // The small line under it puts the type name straight before the trimmed amount, e.g.
            // ( T80).
            pw1.print("( " + bean.getRefundTypeName() + bean.getRefundAmount().trim() + ")");
            pw1.printLineFeed();
            pw1.printLineFeed();

            pw1.printLineFeed();

            pw1.setAlignCenter();

            pw1.print(bean.getGearName());
            pw1.printLineFeed();
            pw1.print("地  址: " + bean.getAddress());
            pw1.printLineFeed();
            pw1.print("联系方式: " + gearPhone);
            pw1.printLineFeed();

            if (needBrandPromotion) {
                pw1.printImage(new BitmapDrawable(CustomApp.app.getResources(), getBitmap("res/gongZhongHao.jpg")), 2.0);
                pw1.printLineFeed();
            }

            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.feedPaperCutPartial();
            list.add(pw1.getDataAndClose());

        } catch (IOException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Daily stock report from CustomApp.app.goodsStock: a date heading, the report name with its
     * label, then one row per good with inbound, sold and remaining counts, and the full
     * statistical time right-aligned at the end.
     */
    private List<byte[]> getBytesFor80_gx_Stock(PrinterWriter pw1, boolean needBrandPromotion) {
        List<byte[]> list = new ArrayList<>();
        GoodsStockBean bean = CustomApp.app.goodsStock;

        if (bean == null) {
            return list;
        }

        try {
            pw1.setAlignCenter();
            list.add(pw1.getDataAndReset());
            pw1.setAlignCenter();
            pw1.setFontSize(FONT_NORM);
            // Only the text before the first space of the statistical time heads the report, e.g.
            // "D T" prints D; with no space the whole value prints, and a null value ends in the
            // catch and an empty list.
            String[] times = bean.getStatisticalTime().split(" ");
            pw1.print(times[0]);
            pw1.printLineFeed();
            pw1.setFontSize(FONT_NORM);
            pw1.print("库存日报表_" + bean.getLabelName());
            pw1.printLineFeed();
            pw1.setEmphasizedOff();
            pw1.printLineFeed();
            String[] titleOne = new String[]{"货品", "入库", "售出", "剩余"};
            int[] column2Width = new int[]{15, 5, 5, 5};
            pw1.setAlignLeft();
            pw1.setFontSize(FONT_SMALL);
            pw1.printInOneLine(titleOne, column2Width, 0);
            pw1.printLineFeed();
            pw1.printLine();
            pw1.printLineFeed();
            ArrayList<GoodsStockBean.stockBean> arrayList = bean.getList();
            for (int i = 0; i < arrayList.size(); i++) {
                GoodsStockBean.stockBean stockBean = arrayList.get(i);
                // Rows are numbered from 1 and their counts are formatted by
                // UtilsTool.getPrintStrOfNum; the name column has width 15 against 5 for each
                // count.
                String[] stockvalue = new String[]{(i + 1) + "." + stockBean.getGoodName(), UtilsTool.getPrintStrOfNum(stockBean.getTodayIndepotNum()),
                        UtilsTool.getPrintStrOfNum(stockBean.getTodayOrderNum()), UtilsTool.getPrintStrOfNum(stockBean.getCurrentStock())};
                pw1.printInOneLine(stockvalue, column2Width, 0);
                pw1.printLineFeed();
            }
            pw1.printLineFeed();
            // The full statistical time, date and time, closes the report right-aligned.
            pw1.setAlignRight();
            pw1.print("统计时间：" + bean.getStatisticalTime());
            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.feedPaperCutPartial();
            list.add(pw1.getDataAndClose());

        } catch (Exception e) {
            return new ArrayList<byte[]>();
        }

        return list;
    }

    /**
     * Inbound slip from CustomApp.app.goodsInDepot: supplier, time, batch and origin, a goods
     * table with package, count and weight, a totals row, and a footer with the stall, the
     * receiving clerk and the stall phone.
     */
    private List<byte[]> getBytesFor80_gx_inDepot(PrinterWriter pw1, boolean needBrandPromotion) {
        List<byte[]> list = new ArrayList<>();
        GoodsInDepot bean = CustomApp.app.goodsInDepot;

        if (bean == null) {
            return list;
        }

        try {

            pw1.setAlignCenter();
            list.add(pw1.getDataAndReset());
            pw1.setAlignCenter();
            pw1.setEmphasizedOn();
            pw1.setFontSize(FONT_NORM);
            pw1.print("入库单");
            pw1.printLineFeed();
            pw1.setEmphasizedOff();
            pw1.printLineFeed();
            pw1.printLine();
            pw1.printLineFeed();

            pw1.setAlignLeft();
            pw1.setFontSize(FONT_NORM);
            pw1.print("供应商: " + bean.getShipperName());
            pw1.printLineFeed();
            pw1.setFontSize(FONT_SMALL);
            pw1.print("入库时间: " + bean.getPutStorageTime());
            pw1.printLineFeed();
            pw1.print("批次:" + bean.getTrainsNum());
            pw1.printLineFeed();
            pw1.print("产地:" + bean.getOrigin());
            pw1.printLineFeed();

            pw1.setAlignCenter();

            pw1.printLine();
            pw1.printLineFeed();
            ArrayList<GoodsInDepot.GoodsBean> goodsBean = bean.getGoodsInDepotDetail();
            String[] titleOne = new String[]{"货品/规格", "包装", "数量", "重量"};
            int[] column2Width = new int[]{15, 7, 5, 5};
            pw1.setAlignLeft();
            pw1.setFontSize(FONT_SMALL);
            pw1.printInOneLine(titleOne, column2Width, 0);
            pw1.printLineFeed();
            double sumNum = 0;
            double sumWeight = 0;
            // Counts and weights are summed by parsing their text with Double.valueOf, skipping
            // empty values; counts 3 and 2.5 give sumNum 5.5. Non-numeric text throws
            // NumberFormatException, which the catch turns into an empty list for the whole slip.
            for (int j = 0; j < goodsBean.size(); j++) {
                pw1.setAlignLeft();
                GoodsInDepot.GoodsBean bean1 = goodsBean.get(j);
                String goodname = "";
                goodname = (j + 1) + "." + bean1.getGoodName();

                // Specs follow the name after a slash only when non-empty, e.g. 1.N/S.
                if (!bean1.getSpecs().isEmpty()) {
                    goodname = goodname + "/" + bean1.getSpecs();
                }
                if (!bean1.getGoodNum().isEmpty()) {
                    sumNum += Double.valueOf(bean1.getGoodNum());
                }
                String weight = "";
                weight = bean1.getWeight();
                if (!weight.isEmpty()) {
                    sumWeight += Double.valueOf(weight);
                }

                // Cells print the raw strings, while the totals row prints the parsed sums through
                // UtilsTool.getStrForDouble.
                String[] titleOne1 = new String[]{goodname, bean1.getUnit(), bean1.getGoodNum(), bean1.getWeight()};

                pw1.printInOneLine(titleOne1, column2Width, 0);
                pw1.printLineFeed();
            }
            pw1.setAlignLeft();
            pw1.printLineFeed();
            // The package column of the totals row is left empty.
            String[] titleOne1 = new String[]{"合计", "", UtilsTool.getStrForDouble(sumNum), UtilsTool.getStrForDouble(sumWeight)};
            pw1.printInOneLine(titleOne1, column2Width, 0);
            pw1.printLineFeed();
            pw1.setFontSize(FONT_NORM);
            pw1.printLine();
            pw1.printLineFeed();
            pw1.setAlignCenter();
            pw1.print(bean.getGear().getGearName());
            pw1.printLineFeed();
            pw1.print(bean.getGear().getAddress());
            pw1.printLineFeed();
            // Clerk and stall phone share one line as two cells.
            pw1.printInOneLine("入库员：" + bean.getSellName(), "档口联系电话:"+bean.getGear().getPhone(), 0);
            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.feedPaperCutPartial();
            list.add(pw1.getDataAndClose());

        } catch (Exception e) {
            return new ArrayList<byte[]>();
        }

        return list;
    }

    /**
     * Delivery slip from CustomApp.app.orderDocGX, showing goods with spec, package, count and
     * weight and their totals in a large font, with no prices. A null document or missing nested
     * data ends in the catch and an empty list.
     */
    private List<byte[]> getBytesFor80_gx_delivery(PrinterWriter pw1, boolean needBrandPromotion) {
        List<byte[]> list = new ArrayList<>();

        try {
            pw1.setAlignCenter();
            list.add(pw1.getDataAndReset());
            pw1.setAlignCenter();
            pw1.setEmphasizedOn();
            pw1.setFontSize(FONT_NORM);
            pw1.print("出货单");
            pw1.printLineFeed();
            pw1.setEmphasizedOff();
            pw1.printLineFeed();
            pw1.printLine();
            pw1.printLineFeed();
            pw1.setAlignLeft();
            pw1.setFontSize(FONT_BIG);
            pw1.setEmphasizedOn();
            // Only the nickname prints for a known customer; with no phone the temporary-customer
            // label replaces it.
            String remarkCust = CustomApp.app.orderDocGX.getCustomer_info().getNickname();
            pw1.print("客  户: " + (UtilsTool.isNull(CustomApp.app.orderDocGX.getCustomer_info().getPhone()) ? "临时客户" : remarkCust));
            pw1.printLineFeed();
            pw1.setEmphasizedOff();
            pw1.setFontSize(FONT_SMALL);
            OrderDocGX.OrderBeen orderBeen = CustomApp.app.orderDocGX.getOrder_info();

            String placeOrderTime = orderBeen.getSettleTime();
            if ("".equals(placeOrderTime) || placeOrderTime == null) {
                pw1.print("时  间: " + orderBeen.getPlaceOrderTime());
            } else {
                pw1.print("时  间: " + orderBeen.getSettleTime());
            }
            pw1.printLineFeed();

            //订单号:
            pw1.print("订单号:" + orderBeen.getOrderNo());
            //三轮车号:
            if (orderBeen.getTricycleNo().length() != 0) {
                // Unlike the fixed 80 mm order receipt, the tricycle number needs no gear
                // parameter and shares the order number's line, after a run of spaces.
                pw1.print("               三轮车号:" + orderBeen.getTricycleNo());
            }
            pw1.printLineFeed();
            pw1.setAlignCenter();

            pw1.printLine();
            pw1.printLineFeed();
            ArrayList<OrderDocGX.GoodsBeen> goods = orderBeen.getGoods();
            String[] titleOne = new String[]{"货品/规格", "包装", "数量", "重量"};
            // Widths 15, 10, 5 and 6 share the line between name/spec, package, count and weight;
            // header, rows and totals use the same array so cells line up.
            int[] column2Width = new int[]{15, 10, 5, 6};

            pw1.setAlignLeft();
            // Header and rows print in FONT_BIG, which stays set through the loop; the totals row
            // sets it again together with emphasis.
            pw1.setFontSize(FONT_BIG);
            pw1.printInOneLine(titleOne, column2Width, 0);
            pw1.printLineFeed();
            double sumNum = 0;
            double sumWeight = 0;
            for (int i = 0; i < goods.size(); i++) {
                pw1.setAlignLeft();
                OrderDocGX.GoodsBeen goodsBeen = goods.get(i);
                String goodname = "";
                goodname = (i + 1) + "." + goodsBeen.getGoodName();
                if (!goodsBeen.getSpecs().isEmpty()) {
                    goodname = goodname + "/" + goodsBeen.getSpecs();
                }
                if (!goodsBeen.getGoodNum().isEmpty()) {
                    // Sums parse count and net weight as in the inbound slip: empty values are
                    // skipped, and non-numeric text sends the whole slip to the empty-list catch.
                    sumNum += Double.valueOf(goodsBeen.getGoodNum());
                }
                String weight = "";
                weight = goodsBeen.getNetWeight();
                if (!weight.isEmpty()) {
                    sumWeight += Double.valueOf(weight);
                }
                String[] titleOne1 = new String[]{goodname, goodsBeen.getUnit(), goodsBeen.getGoodNum(), weight};
                pw1.printInOneLine(titleOne1, column2Width, 0);
                pw1.printLineFeed();
            }
            pw1.setAlignLeft();
            pw1.printLineFeed();
            pw1.setFontSize(FONT_BIG);
            pw1.setEmphasizedOn();
            String[] titleOne1 = new String[]{"总计", "", UtilsTool.getStrForDouble(sumNum), UtilsTool.getStrForDouble(sumWeight)};
            pw1.printInOneLine(titleOne1, column2Width, 0);
            pw1.printLineFeed();
            pw1.setEmphasizedOff();
            pw1.setFontSize(FONT_SMALL);
            pw1.print("备注：" + orderBeen.getRemark());
            pw1.printLineFeed();
            pw1.setAlignLeft();
            pw1.setFontSize(FONT_SMALL);
            pw1.printLine();
            pw1.printLineFeed();

            pw1.setAlignCenter();
            pw1.print(CustomApp.app.orderDocGX.getCompany_info().getGearName());
            pw1.printLineFeed();
            pw1.print(CustomApp.app.orderDocGX.getCompany_info().getAddress());
            pw1.printLineFeed();
            pw1.printInOneLine("销售员：" + orderBeen.getSelName(), "档口联系电话:"+CustomApp.app.orderDocGX.getCompany_info().getPhone(), 0);
            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.feedPaperCutPartial();
            list.add(pw1.getDataAndClose());

        } catch (Exception e) {
            return new ArrayList<byte[]>();
        }

        return list;
    }
    /**
     * Delivery slip from CustomApp.app.orderDoc with the train number and three columns of goods
     * name, count and net weight with totals; it omits the spec and package that the orderDocGX
     * slip prints.
     */
    private List<byte[]> getBytesFor80_dx_delivery(PrinterWriter pw1, boolean needBrandPromotion) {
        List<byte[]> list = new ArrayList<>();
        try {
            pw1.setAlignCenter();
            list.add(pw1.getDataAndReset());
            pw1.setAlignCenter();
            pw1.setEmphasizedOn();
            pw1.setFontSize(FONT_NORM);
            pw1.print("出货单");
            pw1.printLineFeed();
            pw1.setEmphasizedOff();
            pw1.printLineFeed();
            pw1.printLine();
            pw1.printLineFeed();
            pw1.setAlignLeft();
            pw1.setFontSize(FONT_BIG);
            pw1.setEmphasizedOn();
            String remarkCust = CustomApp.app.orderDoc.getCustomer_info().getNickname();
            // As on the GX slip, a known customer shows only the nickname and a customer without
            // phone shows the temporary-customer label.
            pw1.print("客  户: " + (UtilsTool.isNull(CustomApp.app.orderDoc.getCustomer_info().getPhone()) ? "临时客户" : remarkCust));
            pw1.printLineFeed();
            pw1.setEmphasizedOff();
            pw1.setFontSize(FONT_SMALL);
            pw1.print("车次：" + CustomApp.app.orderDoc.getOrder_info().getTrainsNum());
            pw1.printLineFeed();
            OrderDoc.OrderBeen orderBeen = CustomApp.app.orderDoc.getOrder_info();

            String placeOrderTime = orderBeen.getSettleTime();
            if ("".equals(placeOrderTime) || placeOrderTime == null) {
                pw1.print("时  间: " + orderBeen.getPlaceOrderTime());
            } else {
                pw1.print("时  间: " + orderBeen.getSettleTime());
            }
            pw1.printLineFeed();

            //订单号:
            pw1.print("订单号:" + orderBeen.getOrderNo());
            //三轮车号:
            if (orderBeen.getTricycleNo().length() != 0) {
                pw1.print("               三轮车号:" + orderBeen.getTricycleNo());
            }
            pw1.printLineFeed();
            pw1.setAlignCenter();

            pw1.printLine();
            pw1.printLineFeed();
            ArrayList<OrderDoc.GoodsBeen> goods = orderBeen.getGoods();
            String[] titleOne = new String[]{"货品", "件数", "重量"};
            // Widths 18, 8 and 10 serve the header, the rows and the bold totals row alike.
            int[] column2Width = new int[]{18, 8, 10};

            pw1.setAlignLeft();
            pw1.setFontSize(FONT_NORM);
            pw1.printInOneLine(titleOne, column2Width, 0);

            pw1.printLineFeed();
            double sumNum = 0;
            double sumWeight = 0;
            for (int i = 0; i < goods.size(); i++) {
                pw1.setAlignLeft();
                OrderDoc.GoodsBeen goodsBeen = goods.get(i);
                String goodname = (i + 1) + "." + goodsBeen.getGoodName();
                if (!goodsBeen.getGoodNum().isEmpty()) {
                    sumNum += Double.valueOf(goodsBeen.getGoodNum());
                }
                String weight = "";
                weight = goodsBeen.getNetWeight();
                if (!weight.isEmpty()) {
                    sumWeight += Double.valueOf(weight);
                }
                String[] titleOne1 = new String[]{goodname, goodsBeen.getGoodNum(), weight};
                pw1.printInOneLine(titleOne1, column2Width, 0);
                pw1.printLineFeed();
            }
            pw1.setAlignLeft();
            pw1.printLineFeed();
            // Totals are the parsed sums formatted by UtilsTool.getStrForDouble and print bold
            // under the rows.
            String sumNums = UtilsTool.getStrForDouble(sumNum);
            String sumWeights = UtilsTool.getStrForDouble(sumWeight);
            String[] titleOne2 = new String[]{"总计", sumNums, sumWeights};
            pw1.setEmphasizedOn();
            pw1.printInOneLine(titleOne2, column2Width, 0);
            pw1.printLineFeed();
            pw1.setEmphasizedOff();


            pw1.setFontSize(FONT_SMALL);
            pw1.print("备注：" + orderBeen.getRemark());
            pw1.printLineFeed();
            pw1.setAlignLeft();
            pw1.setFontSize(FONT_SMALL);
            pw1.printLine();
            pw1.printLineFeed();
            pw1.setAlignCenter();
            pw1.print(CustomApp.app.orderDoc.getCompany_info().getGearName());
            pw1.printLineFeed();
            pw1.print(CustomApp.app.orderDoc.getCompany_info().getAddress());
            pw1.printLineFeed();
            pw1.printInOneLine("销售员：" + orderBeen.getSelName(), "档口联系电话:"+CustomApp.app.orderDoc.getCompany_info().getPhone(), 0);
            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.feedPaperCutPartial();
            list.add(pw1.getDataAndClose());

        } catch (Exception e) {
            return new ArrayList<byte[]>();
        }

        return list;
    }
    /**
     * Order receipt for CustomApp.app.orderDocGX. A document with style_info goes to the styled
     * builder; if that throws IOException, the fixed layout below runs instead on the same writer.
     * The fixed layout shows the stall header, customer, time and order number, a five-column
     * goods table, fee lines wrapped to the line width, reduction, remark, the big total, the paid
     * amount and arrears.
     */
    private List<byte[]> getBytesFor80_gx(PrinterWriter pw1, boolean needBrandPromotion) {
        List<byte[]> list = new ArrayList<>();

        // The style_info test runs outside the try, so a null orderDocGX throws here rather than
        // becoming an empty list.
        if (CustomApp.app.orderDocGX.style_info != null) {
            try {
                return getBytesFor80_gx_withStyle(pw1, needBrandPromotion);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            pw1.setAlignCenter();
            list.add(pw1.getDataAndReset());

            pw1.setAlignCenter();
            pw1.setFontSize(FONT_NORM);
            pw1.printLine();
            pw1.printLineFeed();
            pw1.setAlignCenter();
            pw1.print(CustomApp.app.orderDocGX.getCompany_info().getGearName());
            pw1.printLineFeed();
            pw1.print(CustomApp.app.orderDocGX.getCompany_info().getAddress());
            pw1.printLineFeed();
            pw1.printLine();
            pw1.printLineFeed();
            pw1.setAlignLeft();
            pw1.setFontSize(FONT_NORM);
            String remarkCust = CustomApp.app.orderDocGX.getCustomer_info().getNickname();
            pw1.print("客  户: " + (UtilsTool.isNull(CustomApp.app.orderDocGX.getCustomer_info().getPhone()) ? "临时客户" : remarkCust));
            pw1.printLineFeed();
            pw1.setFontSize(FONT_SMALL);
            OrderDocGX.OrderBeen orderBeen = CustomApp.app.orderDocGX.getOrder_info();
            String placeOrderTime = orderBeen.getSettleTime();
            if ("".equals(placeOrderTime) || placeOrderTime == null) {
                pw1.print("时  间: " + orderBeen.getPlaceOrderTime());
            } else {
                pw1.print("时  间: " + orderBeen.getSettleTime());
            }
            pw1.printLineFeed();
            //订单号:
            pw1.print("订单号:" + orderBeen.getOrderNo());
            //三轮车号:
            if (orderBeen.getTricycleNo().length() != 0) {
                pw1.print("               三轮车号:" + orderBeen.getTricycleNo());
            }
            pw1.printLineFeed();
            pw1.setAlignCenter();
            pw1.printLine();
            pw1.printLineFeed();
            ArrayList<OrderDocGX.GoodsBeen> goods = orderBeen.getGoods();
            String[] titleOne = new String[]{"品类", "件数", "重量", "单价", "金额"};
            // Name 15, count 5, weight 10, price 10 and amount 5; weight and price get room for
            // the gross-minus-tare text and the price unit.
            int[] column2Width = new int[]{15, 5, 10, 10, 5};
            pw1.setAlignLeft();
            pw1.setFontSize(FONT_SMALL);
            pw1.printInOneLine(titleOne, column2Width, 0);
            pw1.printLineFeed();
            double sumNum = 0;
            for (int i = 0; i < goods.size(); i++) {
                pw1.setAlignLeft();
                OrderDocGX.GoodsBeen goodsBeen = goods.get(i);
                String goodName = (i + 1) + "." + goodsBeen.getGoodName();
                if (!goodsBeen.getGoodNum().isEmpty()) {
                    sumNum += Double.valueOf(goodsBeen.getGoodNum());
                }
                String weightDisplay = goodsBeen.getNetWeight();
                // Net weight is blank when it is empty or 0; gross minus tare is appended when the
                // gross is non-empty and the tare is neither empty nor 0. Net 18, gross 20, tare 2
                // print 18(20-2); net 0 with tare 0 prints an empty cell.
                if (weightDisplay.equals("") || weightDisplay.equals("0")) {
                    weightDisplay = "";
                }
                if (!goodsBeen.getWeight().equals("") && !goodsBeen.getSlabWeight().equals("") && !goodsBeen.getSlabWeight().equals("0")) {
                    weightDisplay += "(" + goodsBeen.getWeight() + "-" + goodsBeen.getSlabWeight() + ")";
                }

                String[] columnsArg = {goodName, goodsBeen.getGoodNum(), weightDisplay,
                        goodsBeen.getPrice() + goodsBeen.getPriceUnit(), goodsBeen.getGoodAmount()};
                pw1.printInOneLine(columnsArg, column2Width, 0);
                pw1.printLineFeed();
            }

            pw1.setAlignLeft();
            pw1.printLineFeed();
            String saleAmount = "货  款： " + orderBeen.getGoodCost();
            // Goods cost and the total piece count share one line; the count is sumNum through
            // UtilsTool.getStrForDouble, placed between 共 and 件.
            String toalstats = "共" + UtilsTool.getStrForDouble(sumNum) + "件";

            pw1.printInOneLine(new String[]{saleAmount, toalstats}, new int[]{1,1}, 0);
            pw1.printLineFeed();

            //其他费用，超出行宽时换行并缩进
            String feeTxtArr = "其他费用：";
            // Continuation lines start with ten spaces. Each fee text is appended directly to the
            // current line; when its width plus the current line's width passes getLineWidth, the
            // line so far is printed and a new one begins with the indent and that fee. With a
            // line width of 48, a current line of width 30 and a fee of width 20, 50 > 48 starts a
            // new line.
            char[] pre = new char[10];
            Arrays.fill(pre, ' ');
            String preMsg = new String(pre);
            ArrayList<OrderDocGX.FeeBean> feeInfo = orderBeen.getFeeInfo();
            int lineWidth = pw1.getLineWidth();
            for (OrderDocGX.FeeBean bean : feeInfo) {
                String info = bean.getGatherTypeName() + bean.getAmount();
                int Width = pw1.getStringWidth(info);
                int preWidth = pw1.getStringWidth(feeTxtArr);
                if (Width + preWidth > lineWidth) {
                    pw1.print(feeTxtArr);
                    pw1.printLineFeed();
                    feeTxtArr = preMsg + info;
                } else {
                    feeTxtArr = feeTxtArr + info;
                }
            }
            // The last, possibly unfinished line prints here; with no fees it is the caption
            // alone.
            pw1.print(feeTxtArr);
            pw1.printLineFeed();

            pw1.print("优惠金额：" + orderBeen.getReductionAmount());
            pw1.printLineFeed();
            pw1.print("备注：" + orderBeen.getRemark());
            pw1.printLineFeed();

            pw1.setAlignLeft();
            pw1.printLine();
            pw1.setFontSize(FONT_NORM);
            pw1.print("总计：");
            pw1.printLineFeed();
            pw1.setFontSize(FONT_BIG);
            pw1.setAlignCenter();
            //总金额：
            pw1.print(orderBeen.getSalesAmount());
            pw1.printLineFeed();
            pw1.setFontSize(FONT_SMALL);
            pw1.setAlignLeft();
            pw1.printLineFeed();
            // The paid amount is formatted first, then the same order_knot breakdown as the
            // orderDoc receipt is appended, listing the raw non-empty method amounts.
            String actualAmount = UtilsTool.getPrintStrOfNum(orderBeen.getActualAmount());
            String actualAmountTxt;
            if (UtilsTool.isNull(actualAmount) || actualAmount.equals("")) {
                actualAmountTxt = "实付：" + "0";
            } else {
                actualAmountTxt = "实付：" + actualAmount;
                if (!actualAmount.equals("0") && orderBeen.getOrderType().equals("order_knot")) {
                    actualAmountTxt = actualAmountTxt + "(";
                    if (!orderBeen.getCashPaywayAmount().isEmpty()) {
                        actualAmountTxt = actualAmountTxt + "现金" + orderBeen.getCashPaywayAmount() + " ";
                    }
                    if (!orderBeen.getWechatPaywayAmount().isEmpty()) {
                        actualAmountTxt = actualAmountTxt + "微信" + orderBeen.getWechatPaywayAmount() + " ";
                    }
                    if (!orderBeen.getAlipayPaywayAmount().isEmpty()) {
                        actualAmountTxt = actualAmountTxt + "支付宝" + orderBeen.getAlipayPaywayAmount() + " ";
                    }
                    if (!orderBeen.getCardPaywayAmount().isEmpty()) {
                        actualAmountTxt = actualAmountTxt + "银行卡" + orderBeen.getCardPaywayAmount() + " ";
                    }
                    actualAmountTxt = actualAmountTxt + ")";
                }
            }


            pw1.print(actualAmountTxt);
            pw1.printLineFeed();

            pw1.printInOneLine(new String[]{"前欠：" + CustomApp.app.orderDocGX.getCustomer_info().getFrontArrears(),
                            "累欠：" + CustomApp.app.orderDocGX.getCustomer_info().getTotalArrears()},
                    new int[]{1, 1}, 0);
            pw1.printLineFeed();
            // Seller and stall phone share the final text line as two cells.
            pw1.printInOneLine("销售员：" + orderBeen.getSelName(), "档口联系电话:"+CustomApp.app.orderDocGX.getCompany_info().getPhone(), 0);
            pw1.printLineFeed();

            if (needBrandPromotion) {
                pw1.printImage(new BitmapDrawable(CustomApp.app.getResources(), getBitmap("res/gongZhongHao.jpg")), 2.0);
                pw1.printLineFeed();
            }
            pw1.printLineFeed();
            pw1.printLineFeed();
            pw1.feedPaperCutPartial();
            list.add(pw1.getDataAndClose());

        } catch (Exception e) {
            return new ArrayList<byte[]>();
        }

        return list;
    }


    /**
     * Order receipt for CustomApp.app.orderDoc laid out by its style_info list, printed in list
     * order. Each entry is a rule, a blank line, or a field whose font size and alignment come
     * from the entry itself. Goods totals are accumulated while the goods entry prints and read
     * later by the total entry, so the goods entry must come first in the list for the totals to
     * include it. The result has a single chunk from getDataAndClose, with no separate first
     * chunk.
     */
    private List<byte[]> getBytesFor80_withStyle(PrinterWriter pw1, boolean needBrandPromotion) throws IOException {
        List<byte[]> list = new ArrayList<>();
        OrderDoc order = CustomApp.app.orderDoc;
        OrderDoc.OrderBeen order_info = order.getOrder_info();

        OrderDoc.CompanyBeen company_info = order.getCompany_info();
        OrderDoc.CustomerBeen customer_info = order.getCustomer_info();

        double weightSum = 0;
        double numSum = 0;

        for (FieldStyleBean areaEntity : order.getStyle_info()) {
            // An entry prints unless its display flag or its parent flag is exactly N; writing
            // "N".equals keeps a null flag from throwing and counts it as shown.
            if (!"N".equals(areaEntity.getIsDisplay()) && !("N".equals(areaEntity.getIsParent()))) {
                if ("LINE".equals(areaEntity.getStyleType())) {
                    // Rules always print in the small font; the next field entry sets its own size
                    // anyway.
                    pw1.setFontSize(FONT_SMALL);
                    pw1.printLine();
                    pw1.printLineFeed();
                } else if ("GAP".equals(areaEntity.getStyleType())) {
                    pw1.printLineFeed();
                } else {
                    String fieldName = areaEntity.itemFieldName;
                    // The entry's font size goes to setFontSize as given.
                    pw1.setFontSize(areaEntity.getFontSize());

                    String position = areaEntity.getAlignment();
                    // Alignment values other than LEFT, MID and RIGHT leave the previous entry's
                    // alignment in force.
                    switch (position) {
                        case "LEFT":
                            pw1.setAlignLeft();
                            break;
                        case "MID":
                            pw1.setAlignCenter();
                            break;
                        case "RIGHT":
                            pw1.setAlignRight();
                            break;
                    }

                    switch (fieldName) {
                        case "receiptTitle":
                            // The title text comes from the style entry's defaultContent, not from
                            // the order.
                            pw1.print(areaEntity.defaultContent);
                            break;
                        case "markName":
                            // markName is read as a field of company_info rather than through a
                            // getter.
                            pw1.print(company_info.markName);
                            break;
                        case "trainsNum":
                            pw1.print(areaEntity.getItemName() + ":" + CustomApp.app.orderDoc.getOrder_info().getTrainsNum());
                            break;
                        case "nickname":
                            String remarkCust = customer_info.getNickname();
                            remarkCust = UtilsTool.isNull(customer_info.getPhone()) ? "临时客户" : remarkCust;
                            pw1.print(areaEntity.getItemName() + ":" + remarkCust);
                            break;
                        case "cstmPhone":
                            // With no phone nothing prints, yet the shared feed after the switch
                            // still runs, leaving a blank line; tricycleNo behaves the same when
                            // its checks fail.
                            if (!UtilsTool.isNull(customer_info.getPhone())) {
                                pw1.print(areaEntity.getItemName() + ":" + customer_info.getPhone());
                            }
                            break;
                        case "placeOrderTime":
                            pw1.print(areaEntity.getItemName() + ":" + order_info.getPlaceOrderTime());
                            break;
                        case "orderNo":
                            pw1.print(areaEntity.getItemName() + ":" + order_info.getOrderNo());
                            break;
                        case "selName":
                            pw1.print(areaEntity.getItemName() + ":" + order_info.getSelName());
                            break;
                        case "tricycleNo":
                            //三轮车号:
                            if (CustomApp.app.gearParams != null && CustomApp.app.gearParams.get("deliveryCost") != null) {
                                if (CustomApp.app.gearParams.get("deliveryCost").getEnabled().equals("Y"))
                                    if (CustomApp.app.orderDoc.getOrder_info().getTricycleNo().length() != 0) {
                                        pw1.print(areaEntity.getItemName() + ":" + CustomApp.app.orderDoc.getOrder_info().getTricycleNo());
                                    }
                            }
                            break;
                        // These placeholders print nothing but still get the shared feed, so each
                        // becomes a blank line.
                        case "LINE_FIRST":
                        case "LINE_SECOND":
                        case "LINE_TRIRD":
                            break;
                        case "origin":
                            pw1.print("----  货物信息（" + areaEntity.getItemName() + ":" + CustomApp.app.orderDoc.getOrder_info().getOrigin() + "）  ----");
                            break;
                        case "goods":
                            ArrayList<FieldStyleBean> subStyleInfo = areaEntity.getSubStyle();
                            ArrayList<OrderDoc.GoodsBeen> goods = CustomApp.app.orderDoc.getOrder_info().getGoods();

                            // Up to ten visible sub-columns are collected. Each gets its caption,
                            // a width chosen by field name (an unrecognised name keeps width 0),
                            // and an entry in goodsIndexMap from field name to column index, which
                            // the rows use to place their values.
                            String[] columnsOneArr = new String[10];
                            int[] column2Width = new int[10];
                            String mainItem = "";
                            int itemLength = 0;
                            HashMap<String, Integer> goodsIndexMap = new HashMap<>();
                            for (int k1 = 0; k1 < subStyleInfo.size(); k1++) {
                                FieldStyleBean bean = subStyleInfo.get(k1);
                                if (bean.getIsDisplay().equals("Y")) {
                                    switch (bean.getItemFieldName()) {
                                        case "goodName":
                                            column2Width[itemLength] = 15;
                                            // The goodName caption is kept so every row's name
                                            // cell reads number, caption and name, e.g. 1.C:N for
                                            // caption C and name N.
                                            mainItem = bean.getItemName();
                                            break;
                                        case "goodNum":
                                            column2Width[itemLength] = 5;
                                            break;
                                        case "netWeight":
                                            column2Width[itemLength] = 15;
                                            break;
                                        case "price":
                                            column2Width[itemLength] = 5;
                                            break;
                                        case "goodSettleAmount":
                                            column2Width[itemLength] = 5;
                                            break;
                                        case "goodPackCost":
                                            if (CustomApp.app.gearParams != null) {
                                                GearParamsSet.GearParamBean paramBean = CustomApp.app.gearParams.get("packCost");
                                                // A disabled packCost parameter drops the pack
                                                // column entirely: the continue skips the caption,
                                                // the index and the count, so later columns shift
                                                // left.
                                                if (paramBean != null && (paramBean.getEnabled().equals("N"))) {
                                                    continue;
                                                }
                                            }
                                            column2Width[itemLength] = 5;
                                            break;
                                    }
                                    columnsOneArr[itemLength] = bean.getItemName();
                                    goodsIndexMap.put(bean.getItemFieldName(), itemLength);
                                    itemLength++;
                                }
                            }

                            // No visible sub-columns means no table, only the shared feed.
                            if (itemLength == 0) {
                                break;
                            }

                            // The fixed-size arrays are cut to the visible column count before
                            // printing.
                            columnsOneArr = Arrays.copyOfRange(columnsOneArr, 0, itemLength);
                            column2Width = Arrays.copyOfRange(column2Width, 0, itemLength);

                            // 列数过多时第一列单独占一行
                            int[] titleWidth = column2Width;
                            // With five or more columns the first caption prints alone and the
                            // rest use widths from index 1 on; rows below split the same way so
                            // cells stay under their captions. For goodName, goodNum, netWeight,
                            // price and goodSettleAmount, the second line holds four captions with
                            // widths 5, 15, 5 and 5.
                            if (itemLength >= 5) {
                                pw1.print(columnsOneArr[0]);
                                pw1.printLineFeed();
                                columnsOneArr = Arrays.copyOfRange(columnsOneArr, 1, itemLength);
                                titleWidth = Arrays.copyOfRange(column2Width, 1, itemLength);
                            }

                            pw1.printInOneLine(columnsOneArr, titleWidth, 0);
                            pw1.printLineFeed();

                            for (int i = 0; i < goods.size(); i++) {
                                OrderDoc.GoodsBeen goodsBeen = goods.get(i);
                                String[] columnsArg = new String[itemLength];
                                // Sums cover every good whether or not its columns show; empty
                                // strings count as 0, and non-numeric text throws
                                // NumberFormatException, which neither this method nor
                                // getPrintData catches.
                                numSum = numSum + (goodsBeen.getGoodNum().isEmpty() ? 0 : Double.valueOf(goodsBeen.getGoodNum()));
                                weightSum = weightSum + (goodsBeen.getNetWeight().isEmpty() ? 0 : Double.valueOf(goodsBeen.getNetWeight()));

                                String weightStr = UtilsTool.getPrintStrOfNum(goodsBeen.getNetWeight());
                                weightStr = weightStr.equals("") ? "" : weightStr.equals("0") ? "" : weightStr;
                                String weightDetail = "";
                                if (!goodsBeen.getWeightDetail().equals("")) {
                                    weightDetail = "(" + goodsBeen.getWeightDetail() + ")";
                                }

                                if (goodsIndexMap.containsKey("goodName")) {
                                    columnsArg[goodsIndexMap.get("goodName")] = (i + 1) + "." + mainItem +
                                            ":" + goodsBeen.getGoodName();
                                }
                                if (goodsIndexMap.containsKey("goodNum")) {
                                    String snum = UtilsTool.getPrintStrOfNum(goodsBeen.getGoodNum());
                                    // The count cell is indented by two spaces.
                                    columnsArg[goodsIndexMap.get("goodNum")] = "  " + snum;
                                }
                                if (goodsIndexMap.containsKey("netWeight")) {
                                    // The weight cell takes the raw net weight plus any weight
                                    // detail in parentheses.
                                    columnsArg[goodsIndexMap.get("netWeight")] = goodsBeen.getNetWeight() + weightDetail;
                                }
                                if (goodsIndexMap.containsKey("price")) {
                                    columnsArg[goodsIndexMap.get("price")] = UtilsTool.getPrintStrOfNum(goodsBeen.getPrice());
                                }
                                if (goodsIndexMap.containsKey("goodSettleAmount")) {
                                    columnsArg[goodsIndexMap.get("goodSettleAmount")] = UtilsTool.getPrintStrOfNum(goodsBeen.getGoodAmount());
                                }
                                if (goodsIndexMap.containsKey("goodPackCost")) {
                                    columnsArg[goodsIndexMap.get("goodPackCost")] = UtilsTool.getPrintStrOfNum(goodsBeen.getPackCost());
                                }

                                int[] argWidth = column2Width;
                                if (itemLength >= 5) {
                                    pw1.print(columnsArg[0]);
                                    pw1.printLineFeed();
                                    columnsArg = Arrays.copyOfRange(columnsArg, 1, itemLength);
                                    argWidth = Arrays.copyOfRange(column2Width, 1, itemLength);
                                }
                                pw1.printInOneLine(columnsArg, argWidth, 0);
                                pw1.printLineFeed();
                            }
                            break;
                        case "total":
                            ArrayList<FieldStyleBean> subStyleInfo_total = areaEntity.getSubStyle();
                            String feeTotal = areaEntity.getItemName() + ":";
                            // Six display slots and a count k; each visible sub-entry adds at most
                            // one slot. Count and weight use the sums from the goods entry, fee
                            // entries fill a slot only when gearParams has that fee enabled as Y,
                            // and goodCost always fills one.
                            String[] feeDisplay = new String[]{"", "", "", "", "", ""};
                            int k = 0;
                            for (int k1 = 0; k1 < subStyleInfo_total.size(); k1++) {
                                FieldStyleBean bean = subStyleInfo_total.get(k1);
                                if (bean.getIsDisplay().equals("Y")) {
                                    if (bean.getItemFieldName().equals("total_Num")) {
                                        feeDisplay[k++] = bean.getItemName() + "： " + UtilsTool.getStrForDouble(numSum);
                                    } else if (bean.getItemFieldName().equals("total_weight")) {
                                        feeDisplay[k++] = bean.getItemName() + "： " + UtilsTool.getStrForDouble(weightSum);
                                    }

                                    if (bean.getItemFieldName().equals("weighCost")) {
                                        if (CustomApp.app.gearParams != null && CustomApp.app.gearParams.get("weighCost") != null) {
                                            if (CustomApp.app.gearParams.get("weighCost").getEnabled().equals("Y")) {
                                                feeDisplay[k++] = bean.getItemName() + "： " +
                                                        CustomApp.app.orderDoc.getOrder_info().getWeighCost();
                                            }
                                        }
                                    } else if (bean.getItemFieldName().equals("deliveryCost")) {
                                        if (CustomApp.app.gearParams != null && CustomApp.app.gearParams.get("deliveryCost") != null) {
                                            if (CustomApp.app.gearParams.get("deliveryCost").getEnabled().equals("Y")) {
                                                feeDisplay[k++] = bean.getItemName() + "： " +
                                                        CustomApp.app.orderDoc.getOrder_info().getDeliveryCost();
                                            }
                                        }
                                    } else if (bean.getItemFieldName().equals("packCost")) {
                                        if (CustomApp.app.gearParams != null && CustomApp.app.gearParams.get("packCost") != null) {
                                            if (CustomApp.app.gearParams.get("packCost").getEnabled().equals("Y")) {
                                                feeDisplay[k++] = bean.getItemName() + "： " +
                                                        CustomApp.app.orderDoc.getOrder_info().getPackCost();
                                            }
                                        }
                                        feeTotal = feeTotal + bean.getItemName() + UtilsTool.getPrintStrOfNum(order_info.goodCost) + "  ";
                                    } else if (bean.getItemFieldName().equals("goodCost")) {
                                        feeDisplay[k++] = bean.getItemName() + "： " +
                                                CustomApp.app.orderDoc.getOrder_info().getGoodCost();
                                    }
                                }
                            }

                            // 每行打印两项
                            for (int i = 0; i < k; i = i + 2) {
                                // Slots print two per line; with k = 3 the rows are [s0, s1] and
                                // [s2, ""], drawing on the empty-string initial values. For
                                // visible count, weight, an enabled weigh fee and goods cost, the
                                // rows are [count, weight] and [weigh, goods].
                                pw1.printInOneLine(Arrays.copyOfRange(feeDisplay, i, i + 2), new int[]{1, 1}, 0);
                                pw1.printLineFeed();
                            }
                            break;
                        case "integral":
                            pw1.print(areaEntity.getItemName() + ":" + UtilsTool.getPrintStrOfNum(order_info.getIntegral()));
                            break;
                        case "reductionAmount":
                            pw1.print(areaEntity.getItemName() + ":" + UtilsTool.getPrintStrOfNum(order_info.getReductionAmount()));
                            break;
                        case "remark":
                            pw1.print(areaEntity.getItemName() + ":" + order_info.getRemark());
                            break;
                        // The caption ends its own line and the amount prints centered on the
                        // next; the centered alignment carries into the following entry when that
                        // entry's alignment is not one of the three known values.
                        case "salesAmount":
                            pw1.print(areaEntity.getItemName() + ":");
                            pw1.printLineFeed();
                            pw1.setAlignCenter();

                            pw1.print(UtilsTool.getPrintStrOfNum(order_info.getSalesAmount()));

                            break;

                        case "actualAmount":

                            String actualAmount = UtilsTool.getPrintStrOfNum(order_info.getActualAmount());
                            String actualAmountTxt = areaEntity.getItemName() + ":";
                            if (UtilsTool.isNull(actualAmount) || actualAmount.equals("")) {
                                actualAmountTxt = actualAmountTxt + "0";
                            } else {
                                actualAmountTxt = actualAmountTxt + actualAmount;
                                // Here a method appears only when its amount is non-empty and not
                                // exactly 0, and each amount is formatted; cash 80 with wechat 0
                                // gives caption:80(现金80 ), with a space before the bracket.
                                if (!actualAmount.equals("0") && order_info.getOrderType().equals("order_knot")) {
                                    actualAmountTxt = actualAmountTxt + "(";
                                    if (!order_info.getCashPaywayAmount().isEmpty() && !"0".equals(order_info.getCashPaywayAmount())) {
                                        actualAmountTxt = actualAmountTxt + "现金" + UtilsTool.getPrintStrOfNum(order_info.getCashPaywayAmount()) + " ";
                                    }
                                    if (!order_info.getWechatPaywayAmount().isEmpty() && !"0".equals(order_info.getWechatPaywayAmount())) {
                                        actualAmountTxt = actualAmountTxt + "微信" + UtilsTool.getPrintStrOfNum(order_info.getWechatPaywayAmount()) + " ";
                                    }
                                    if (!order_info.getAlipayPaywayAmount().isEmpty() && !"0".equals(order_info.getAlipayPaywayAmount())) {
                                        actualAmountTxt = actualAmountTxt + "支付宝" + UtilsTool.getPrintStrOfNum(order_info.getAlipayPaywayAmount()) + " ";
                                    }
                                    if (!order_info.getCardPaywayAmount().isEmpty() && !"0".equals(order_info.getCardPaywayAmount())) {
                                        actualAmountTxt = actualAmountTxt + "银行卡" + UtilsTool.getPrintStrOfNum(order_info.getCardPaywayAmount()) + " ";
                                    }
                                    actualAmountTxt = actualAmountTxt + ")";
                                }
                            }
                            pw1.print(actualAmountTxt);

                            break;
                        case "creditInfo":
                            ArrayList<FieldStyleBean> subStyleInfo_credit = areaEntity.getSubStyle();
                            // k2 advances for each visible sub-entry whatever its field name, so
                            // slots follow visible order; visible totalArrears then frontArrears
                            // put total arrears on the left, and an unrecognised visible entry
                            // leaves its slot empty.
                            String[] creditDisplay = new String[]{"", ""};
                            int k2 = 0;
                            for (int k1 = 0; k1 < subStyleInfo_credit.size(); k1++) {
                                FieldStyleBean bean = subStyleInfo_credit.get(k1);
                                if (bean.getIsDisplay().equals("Y")) {
                                    if (bean.getItemFieldName().equals("frontArrears")) {
                                        creditDisplay[k2] = bean.getItemName() + ":" + UtilsTool.getPrintStrOfNum(customer_info.getFrontArrears());
                                    }
                                    if (bean.getItemFieldName().equals("totalArrears")) {
                                        creditDisplay[k2] = bean.getItemName() + ":" + UtilsTool.getPrintStrOfNum(customer_info.getTotalArrears());
                                    }
                                    k2++;
                                }
                            }
                            pw1.printInOneLine(creditDisplay, new int[]{1, 1}, 0);
                            break;

                        case "gearName":
                            pw1.print(company_info.getGearName());
                            break;
                        case "address":
                            pw1.print(company_info.getAddress());
                            break;

                        case "phone":
                            pw1.print(areaEntity.getItemName() + ":" + company_info.getPhone());
                            break;

                        // The image scale is the entry's font size plus 2, so font size 1 scales
                        // by 3. Nothing prints without needBrandPromotion, and a failed download
                        // only shows a toast and logs, leaving the receipt without the image.
                        case "dimensionalImg":
                            //二维码
                            int bgSize = areaEntity.getFontSize() + 2;
                            if (needBrandPromotion) {
                                // With no configured image the asset image prints. Otherwise the
                                // configured image is loaded through getBitmapFromUrl.
                                if (UtilsTool.isNull(company_info.getDimensionalImg())) {
                                    pw1.printImage(new BitmapDrawable(CustomApp.app.getResources(), getBitmap("res/gongZhongHao.jpg")), bgSize);
                                } else {
                                    Bitmap img = UtilsTool.getBitmapFromUrl(company_info.getDimensionalImg());
                                    if (img != null) {
                                        Log.e("e/printTicket", "获取resources" + CustomApp.app.getResources());
                                        pw1.printImage(new BitmapDrawable(CustomApp.app.getResources(), img), bgSize);
                                    } else {
                                        CustomApp.app.customToast(Gravity.BOTTOM, 2000, "获取二维码失败");
                                        Log.e("e/printTicket", "获取二维码失败" + company_info.getDimensionalImg());
                                    }
                                }
                                // With the promotion flag set, this feed and the shared one after
                                // the switch leave two line ends.
                                pw1.printLineFeed();
                            }
                            break;
                        // continue skips the shared feed, so an unknown field name leaves no trace
                        // on paper.
                        default:
                            continue;
                    }

                    pw1.printLineFeed();
                }
            }
        }

        // Two feeds, a partial cut, then the whole receipt comes back as one chunk.
        pw1.printLineFeed();
        pw1.printLineFeed();
        pw1.feedPaperCutPartial();
        list.add(pw1.getDataAndClose());

        return list;
    }


    /**
     * Styled counterpart for CustomApp.app.orderDocGX. It reads the same kind of entries but
     * handles GX fields such as the sequence number, fees, box charges and a one-line totals
     * summary, sizes the goods table for the five known columns, and prints credit info through
     * the two-string printInOneLine at the entry's font size.
     */
    private List<byte[]> getBytesFor80_gx_withStyle(PrinterWriter pw1, boolean needBrandPromotion) throws IOException {
        List<byte[]> list = new ArrayList<>();
        OrderDocGX orderDocGX = CustomApp.app.orderDocGX;
        OrderDocGX.OrderBeen order_info = orderDocGX.getOrder_info();

        OrderDocGX.CompanyBeen company_info = orderDocGX.getCompany_info();
        OrderDocGX.CustomerBeen customer_info = orderDocGX.getCustomer_info();

        double weightSum = 0;
        double numSum = 0;

        for (FieldStyleBean areaEntity : orderDocGX.style_info) {
            // Here the flags are compared with equals on the getter results, so both must be
            // non-null; an entry is skipped when either is N.
            if (areaEntity.getIsDisplay().equals("N") || areaEntity.getIsParent().equals("N")) {
                continue;
            }

            String fieldStyleType = areaEntity.getStyleType();
            // A rule keeps the font size of the previous entry, unlike the orderDoc layout, which
            // switches to the small font first.
            if (fieldStyleType.equals("LINE")) {
                pw1.printLine();
                pw1.printLineFeed();
                continue;
            } else if (fieldStyleType.equals("GAP")) {
                pw1.printLineFeed();
                continue;
            }
            String fieldName = areaEntity.itemFieldName;
            pw1.setFontSize(areaEntity.getFontSize());

            String position = areaEntity.getAlignment();
            switch (position) {
                case "LEFT":
                    pw1.setAlignLeft();
                    break;
                case "MID":
                    pw1.setAlignCenter();
                    break;
                case "RIGHT":
                    pw1.setAlignRight();
                    break;
            }

            switch (fieldName) {
                case "receiptTitle":
                    pw1.print(areaEntity.defaultContent);
                    break;
                case "markName":
                    pw1.print(company_info.markName);
                    break;

                case "nickname":
                    String remarkCust = customer_info.getNickname();
                    remarkCust = UtilsTool.isNull(customer_info.getPhone()) ? "临时客户" : remarkCust;
                    pw1.print(areaEntity.getItemName() + ":" + remarkCust);
                    break;

                case "placeOrderTime":
                    pw1.print(areaEntity.getItemName() + ":" + order_info.getPlaceOrderTime());
                    break;
                case "orderNo":
                    pw1.print(areaEntity.getItemName() + ":" + order_info.getOrderNo());
                    break;

                case "orderSeqNo":
                    pw1.print(areaEntity.getItemName() + ":" + order_info.getSeqNo());
                    break;
                case "selName":
                    pw1.print(areaEntity.getItemName() + ":" + order_info.getSelName());
                    break;

                case "LINE_FIRST":
                    break;

                case "goods":
                    ArrayList<FieldStyleBean> subStyleInfo = areaEntity.getSubStyle();
                    ArrayList<OrderDocGX.GoodsBeen> goods = orderDocGX.getOrder_info().getGoods();

                    // Five slots match the five known field names; the caption is stored before
                    // the width switch, so an unknown visible name still gets a caption and a
                    // width of 0.
                    String[] columnsOneArr = new String[5];
                    int[] column2Width = new int[5];
                    int itemLength = 0;
                    HashMap<String, Integer> goodsIndexMap = new HashMap<>();
                    for (int k1 = 0; k1 < subStyleInfo.size(); k1++) {
                        FieldStyleBean bean = subStyleInfo.get(k1);
                        if (bean.getIsDisplay().equals("Y")) {
                            //goodName,goodNum,netWeight,price,goodAmount
                            columnsOneArr[itemLength] = bean.getItemName();
                            switch (bean.getItemFieldName()) {
                                case "goodName":
                                    column2Width[itemLength] = 15;
                                    break;
                                case "goodNum":
                                    column2Width[itemLength] = 5;
                                    break;
                                case "netWeight":
                                    column2Width[itemLength] = 12;
                                    break;
                                case "price":
                                    column2Width[itemLength] = 10;
                                    break;
                                case "goodAmount":
                                    column2Width[itemLength] = 5;
                                    break;
                            }
                            goodsIndexMap.put(bean.getItemFieldName(), itemLength);
                            itemLength++;
                        }
                    }
                    if (itemLength == 0) {
                        break;
                    }
                    columnsOneArr = Arrays.copyOfRange(columnsOneArr, 0, itemLength);
                    column2Width = Arrays.copyOfRange(column2Width, 0, itemLength);

                    // 列数过多时第一列单独占一行
                    int[] titleWidth = column2Width;
                    if (itemLength >= 5) {
                        pw1.print(columnsOneArr[0]);
                        pw1.printLineFeed();
                        columnsOneArr = Arrays.copyOfRange(columnsOneArr, 1, itemLength);
                        titleWidth = Arrays.copyOfRange(column2Width, 1, itemLength);
                    }

                    pw1.printInOneLine(columnsOneArr, titleWidth, 0);

                    pw1.printLineFeed();
                    for (int i = 0; i < goods.size(); i++) {
                        OrderDocGX.GoodsBeen goodsBeen = goods.get(i);
                        String[] columnsArg = new String[itemLength];

                        // Name cells are numbered from 1 and add the spec after a slash when it is
                        // non-null and non-empty.
                        String goodName = (i + 1) + "." + goodsBeen.getGoodName();
                        if (goodsBeen.getSpecs() != null && !goodsBeen.getSpecs().equals("")) {
                            goodName = goodName + "/" + goodsBeen.getSpecs();
                        }
                        numSum = numSum + (goodsBeen.getGoodNum().isEmpty() ? 0 : Double.valueOf(goodsBeen.getGoodNum()));
                        weightSum = weightSum + (goodsBeen.getNetWeight().isEmpty() ? 0 : Double.valueOf(goodsBeen.getNetWeight()));

                        // Net weight is formatted, blanked when empty or 0, and followed by the
                        // formatted gross minus tare under the same conditions as the fixed GX
                        // layout, e.g. 18(20-2).
                        String weightStr = UtilsTool.getPrintStrOfNum(goodsBeen.getNetWeight());
                        weightStr = weightStr.equals("") ? "" : weightStr.equals("0") ? "" : weightStr;
                        if (!goodsBeen.getWeight().equals("") && !goodsBeen.getSlabWeight().equals("") && !goodsBeen.getSlabWeight().equals("0")) {
                            weightStr = weightStr + "(" + UtilsTool.getPrintStrOfNum(goodsBeen.getWeight()) + "-"
                                    + UtilsTool.getPrintStrOfNum(goodsBeen.getSlabWeight()) + ")";
                        }

                        if (goodsIndexMap.containsKey("goodName")) {
                            columnsArg[goodsIndexMap.get("goodName")] = goodName;
                        }
                        if (goodsIndexMap.containsKey("goodNum")) {
                            // A non-null formatted count is followed by the stock unit, and the
                            // cell gets a two-space indent.
                            String snum = UtilsTool.getPrintStrOfNum(goodsBeen.getGoodNum());
                            if (!UtilsTool.isNull(snum)) {
                                snum += goodsBeen.getStockUnitCN();
                            }
                            columnsArg[goodsIndexMap.get("goodNum")] = "  " + snum;
                        }
                        if (goodsIndexMap.containsKey("netWeight")) {
                            columnsArg[goodsIndexMap.get("netWeight")] = weightStr;
                        }
                        if (goodsIndexMap.containsKey("price")) {
                            // The price cell is the formatted price followed by the price unit.
                            columnsArg[goodsIndexMap.get("price")] = UtilsTool.getPrintStrOfNum(goodsBeen.getPrice()) + goodsBeen.getPriceUnit();
                        }
                        if (goodsIndexMap.containsKey("goodAmount")) {
                            columnsArg[goodsIndexMap.get("goodAmount")] = UtilsTool.getPrintStrOfNum(goodsBeen.getGoodAmount());
                        }

                        int[] argWidth = column2Width;
                        if (itemLength >= 5) {
                            pw1.print(columnsArg[0]);
                            pw1.printLineFeed();
                            columnsArg = Arrays.copyOfRange(columnsArg, 1, itemLength);
                            argWidth = Arrays.copyOfRange(column2Width, 1, itemLength);
                        }

                        pw1.printInOneLine(columnsArg, argWidth, 0);

                        pw1.printLineFeed();
                    }

                    break;

                case "total":
                    ArrayList<FieldStyleBean> subStyleInfo_total = areaEntity.getSubStyle();
                    // All visible totals share one line, each as caption plus value followed by
                    // two spaces, after the entry's caption and a colon; k only decides whether
                    // that line prints. An unrecognised visible sub-entry adds nothing to the text
                    // but still counts, so the caption alone can print.
                    String feeTotal = areaEntity.getItemName() + ":";
                    int k = 0;
                    for (int k1 = 0; k1 < subStyleInfo_total.size(); k1++) {
                        FieldStyleBean bean = subStyleInfo_total.get(k1);
                        if (bean.getIsDisplay().equals("Y")) {
                            k++;
                            if (bean.getItemFieldName().equals("total_Num")) {
                                feeTotal = feeTotal + bean.getItemName() + UtilsTool.getStrForDouble(numSum) + "  ";
                            } else if (bean.getItemFieldName().equals("total_weight")) {
                                feeTotal = feeTotal + bean.getItemName() + UtilsTool.getStrForDouble(weightSum) + "  ";
                            } else if (bean.getItemFieldName().equals("total_goodAmount")) {
                                feeTotal = feeTotal + bean.getItemName() + UtilsTool.getPrintStrOfNum(order_info.goodCost) + "  ";
                            }
                        }
                    }
                    if (k > 0) {
                        pw1.print(feeTotal);
                    }
                    break;

                case "goodCost":
                    // goodCost is read as a field of order_info and formatted.
                    pw1.print(areaEntity.getItemName() + ":" + UtilsTool.getPrintStrOfNum(order_info.goodCost));
                    break;

                case "feeInfo":
                    //其他费用，超出行宽时换行并缩进
                    String feeTxtArr = areaEntity.getItemName() + ":";
                    // Continuation lines start with ten spaces, and fees on one line are separated
                    // by two spaces.
                    char[] pre = new char[10];
                    Arrays.fill(pre, ' ');
                    String preMsg = new String(pre);
                    ArrayList<OrderDocGX.FeeBean> feeInfo = order_info.getFeeInfo();
                    // The limit comes from getLineStringWidth for the entry's font size rather
                    // than from getLineWidth as in the fixed layout.
                    int lineWidth = pw1.getLineStringWidth(areaEntity.getFontSize());
                    // Each formatted fee either joins the current line or flushes it and starts an
                    // indented one; with a limit of 48, a current line of width 40 and a fee of
                    // width 10, 10 + 2 + 40 = 52 > 48, so the line is flushed.
                    for (OrderDocGX.FeeBean bean : feeInfo) {
                        String info = bean.getGatherTypeName() + UtilsTool.getPrintStrOfNum(bean.getAmount());
                        int Width = pw1.getStringWidth(info);
                        int preWidth = pw1.getStringWidth(feeTxtArr);
                        if (Width + 2 + preWidth > lineWidth) { // the two spaces before the fee take room too
                            pw1.print(feeTxtArr);
                            pw1.printLineFeed();
                            feeTxtArr = preMsg + info;
                        } else {
                            feeTxtArr = feeTxtArr + "  " + info;
                        }
                    }
                    // The last line prints here and the shared feed after the switch ends it.
                    pw1.print(feeTxtArr);
                    break;

                case "boxOffAccount":
                    String boxOffAccount = UtilsTool.getPrintStrOfNum(order_info.getBoxOffAccount());
                    pw1.print(areaEntity.getItemName() + ":" + boxOffAccount);
                    break;

                case "boxInAccount":
                    String boxInAccount = UtilsTool.getPrintStrOfNum(order_info.getBoxInAccount());
                    pw1.print(areaEntity.getItemName() + ":" + boxInAccount);
                    break;

                case "integral":
                    String integral = UtilsTool.getPrintStrOfNum(order_info.getIntegral());
                    pw1.print(areaEntity.getItemName() + ":" + integral);
                    break;

                case "reductionAmount":
                    String reductionAmount = UtilsTool.getPrintStrOfNum(order_info.getReductionAmount());
                    pw1.print(areaEntity.getItemName() + ":" + reductionAmount);
                    break;

                case "remark":
                    pw1.print(areaEntity.getItemName() + ":" + order_info.getRemark());

                    break;

                case "LINE_SECOND":
                case "LINE_TRIRD":
                    break;

                case "salesAmount":
                    String salesAmount = UtilsTool.getPrintStrOfNum(order_info.getSalesAmount());
                    pw1.print(areaEntity.getItemName() + ":" + salesAmount);

                    break;

                case "actualAmount":
                    String actualAmount = UtilsTool.getPrintStrOfNum(order_info.getActualAmount());
                    String actualAmountTxt = areaEntity.getItemName() + ":";
                    if (UtilsTool.isNull(actualAmount) || actualAmount.equals("")) {
                        actualAmountTxt = actualAmountTxt + "0";
                    } else {
                        actualAmountTxt = actualAmountTxt + actualAmount;
                        // Unlike the orderDoc styled receipt, a non-empty 0 amount is still listed
                        // here; cash 80 and wechat 0 give caption:80(现金80 微信0 ) when the formatter
                        // returns those digits.
                        if (!actualAmount.equals("0") && order_info.getOrderType().equals("order_knot")) {
                            actualAmountTxt = actualAmountTxt + "(";
                            if (!order_info.getCashPaywayAmount().isEmpty()) {
                                actualAmountTxt = actualAmountTxt + "现金" + UtilsTool.getPrintStrOfNum(order_info.getCashPaywayAmount()) + " ";
                            }
                            if (!order_info.getWechatPaywayAmount().isEmpty()) {
                                actualAmountTxt = actualAmountTxt + "微信" + UtilsTool.getPrintStrOfNum(order_info.getWechatPaywayAmount()) + " ";
                            }
                            if (!order_info.getAlipayPaywayAmount().isEmpty()) {
                                actualAmountTxt = actualAmountTxt + "支付宝" + UtilsTool.getPrintStrOfNum(order_info.getAlipayPaywayAmount()) + " ";
                            }
                            if (!order_info.getCardPaywayAmount().isEmpty()) {
                                actualAmountTxt = actualAmountTxt + "银行卡" + UtilsTool.getPrintStrOfNum(order_info.getCardPaywayAmount()) + " ";
                            }
                            actualAmountTxt = actualAmountTxt + ")";
                        }
                    }
                    pw1.print(actualAmountTxt);
                    break;

                case "creditInfo":
                    ArrayList<FieldStyleBean> subStyleInfo_credit = areaEntity.getSubStyle();
                    String[] creditDisplay = new String[]{"", ""};
                    int k2 = 0;
                    for (int k1 = 0; k1 < subStyleInfo_credit.size(); k1++) {
                        FieldStyleBean bean = subStyleInfo_credit.get(k1);
                        if (bean.getIsDisplay().equals("Y")) {
                            if (bean.getItemFieldName().equals("frontArrears")) {
                                creditDisplay[k2] = bean.getItemName() + ":" + UtilsTool.getPrintStrOfNum(customer_info.getFrontArrears());
                            }
                            if (bean.getItemFieldName().equals("totalArrears")) {
                                creditDisplay[k2] = bean.getItemName() + ":" + UtilsTool.getPrintStrOfNum(customer_info.getTotalArrears());
                            }
                            k2++;
                        }
                    }
                    // Both credit cells print through the two-string printInOneLine, passing the
                    // entry's font size.
                    pw1.printInOneLine(creditDisplay[0], creditDisplay[1], areaEntity.getFontSize());
                    break;

                case "gearName":
                    pw1.print(company_info.getGearName());
                    break;
                case "address":
                    pw1.print(company_info.getAddress());
                    break;

                case "phone":
                    pw1.print(areaEntity.getItemName() + ":" + company_info.getPhone());
                    break;

                case "dimensionalImg":
                    //二维码
                    int bgSize = areaEntity.getFontSize() + 2;
                    // Image handling matches the orderDoc styled receipt, scaled by font size plus
                    // 2.
                    if (needBrandPromotion) {
                        if (UtilsTool.isNull(company_info.getDimensionalImg())) {
                            pw1.printImage(new BitmapDrawable(CustomApp.app.getResources(), getBitmap("res/gongZhongHao.jpg")), bgSize);
                        } else {
                            Bitmap img = UtilsTool.getBitmapFromUrl(company_info.getDimensionalImg());
                            if (img != null) {
                                Log.e("e/printTicket", "获取resources" + CustomApp.app.getResources());
                                pw1.printImage(new BitmapDrawable(CustomApp.app.getResources(), img), bgSize);
                            } else {
                                CustomApp.app.customToast(Gravity.BOTTOM, 2000, "获取二维码失败");
                                Log.e("e/printTicket", "获取二维码失败" + company_info.getDimensionalImg());
                            }
                        }
                        pw1.printLineFeed();
                    }
                    break;
                default:
                    // Unknown field names skip the shared feed.
                    continue;
            }

            // Every handled field, even one that printed nothing, ends with this feed.
            pw1.printLineFeed();
        }

        pw1.printLineFeed();
        pw1.printLineFeed();
        pw1.feedPaperCutPartial();
        list.add(pw1.getDataAndClose());

        return list;
    }

    /**
     * 读取 assets 中的图片并转成位图
     */
    private Bitmap getBitmap(String url) {
        // An asset that cannot be opened yields null; otherwise the decoded bitmap is returned,
        // which BitmapFactory.decodeStream gives as null for undecodable data, and the stream is
        // closed in finally whether decoding succeeds or throws.
        BufferedInputStream bis;
        try {
            bis = new BufferedInputStream(CustomApp.app.getAssets().open(url));
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
        try {
            return BitmapFactory.decodeStream(bis);
        } finally {
            try {
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}

/*
 * Turns each incoming intent action into a print job for a Bluetooth receipt printer. Most actions
 * pick a builder method and a paper width of 80 or 76. The method asks PrintOrderDataMaker for a
 * list of byte arrays, or builds one by hand for the test text and bitmap, and adds that list to
 * the PrintQueue got from the application context. IntentService runs onHandleIntent on its worker
 * thread, one intent at a time. The queue is the only state the handlers share.
 */
package com.mellator.sell_android_app.bluetoothPrinter;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.mellator.sell_android_app.bluetoothPrinter.print.GPrinterCommand;
import com.mellator.sell_android_app.bluetoothPrinter.print.PrintPic;
import com.mellator.sell_android_app.bluetoothPrinter.print.PrintQueue;
import com.mellator.sell_android_app.bluetoothPrinter.printutil.PrintOrderDataMaker;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class BtService extends IntentService {

    /**
     * Android needs this no-argument constructor to create the service from the manifest; the name
     * given to super is used to name the worker thread.
     */
    public BtService() {
        super("BtService");
    }

    public BtService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or null action does nothing, and an action matching none of the strings
        // below also falls through without queuing anything.
        if (intent == null || intent.getAction() == null)
            return;
        if (intent.getAction().equals("action_print_dx_ticket")) {
            // Each "_76" action maps to the same method as its plain form, with width 76 instead
            // of 80.
            printDXTicket(80);
        } else if (intent.getAction().equals("action_print_dx_ticket_76")) {
            printDXTicket(76);
        }else if (intent.getAction().equals("action_print_test_two")) {
            // The test text is queued three times.
            printTesttwo(3);
        }else if (intent.getAction().equals("action_print_bitmap")) {
            printBitmapTest();
        }else if (intent.getAction().equals("action_print_gx_ticket")) {
            printGXTicket(80);
        }else if (intent.getAction().equals("action_print_gx_ticket_76")) {
            printGXTicket(76);
        }else if (intent.getAction().equals("action_print_gx_delivery")) {
            printGXDelivery(80);
        }else if (intent.getAction().equals("action_print_gx_delivery_76")) {
            printGXDelivery(76);
        }else if (intent.getAction().equals("action_print_gx_indepot")) {
            printGXInDepot(80);
        }else if (intent.getAction().equals("action_print_gx_indepot_76")) {
            printGXInDepot(76);
        }else if (intent.getAction().equals("action_print_gx_repay")) {
            printGXRepay(80);
        }else if (intent.getAction().equals("action_print_gx_repay_76")) {
            printGXRepay(76);
        }else if (intent.getAction().equals("action_print_dx_repay")) {
            printDXRepay(80);
        }else if (intent.getAction().equals("action_print_dx_repay_76")) {
            printDXRepay(76);
        }else if (intent.getAction().equals("action_print_gx_stock")) {
            printGXStock(80);
        }else if (intent.getAction().equals("action_print_gx_stock_76")) {
            printGXStock(76);
        }else if (intent.getAction().equals("action_print_dx_delivery")) {
            printDXDelivery(80);
        }else if (intent.getAction().equals("action_print_dx_delivery_76")) {
            printDXDelivery(76);
        }else if (intent.getAction().equals("action_print_gx_topayorder")) {
            printGXToPay(80);
        }else if (intent.getAction().equals("action_print_gx_topayorder_76")) {
            printGXToPay(76);
        }else if (intent.getAction().equals("action_print_gx_staffbill")) {
            printGXStaffBill(80);
        }else if (intent.getAction().equals("action_print_gx_staffbill_76")) {
            printGXStaffBill(76);
        }
    }

    /**
     * 打印店消小票
     */
    private void printDXTicket(int width) {
        String orderId = "";

        // Here the maker is always built with 80 as its third argument, and only the getter
        // receives width; printGXStock, printGXRepay and printDXRepay do the same.
        ArrayList printData = (ArrayList) new PrintOrderDataMaker(this, orderId, 80, 255).getPrintData(width);
        // getQueue is given the application context rather than the service itself.
        PrintQueue printQueue = PrintQueue.getQueue(getApplicationContext());
        printQueue.add(printData);
    }

    /**
     * stock
     */
    private void printGXStock(int width) {
        String orderId = "";

        ArrayList printData = (ArrayList) new PrintOrderDataMaker(this, orderId, 80, 255).getGxStockPrintData(width);

        PrintQueue printQueue = PrintQueue.getQueue(getApplicationContext());
        printQueue.add(printData);
    }

    /**
     * 还款
     */
    private void printGXRepay(int width) {

        String orderId = "";

        // The list comes from getGxRepayPrintData; the rest of the method matches the other
        // handlers.
        ArrayList printData = (ArrayList) new PrintOrderDataMaker(this, orderId, 80, 255).getGxRepayPrintData(width);

        PrintQueue printQueue = PrintQueue.getQueue(getApplicationContext());
        printQueue.add(printData);
    }

    /**
     * 店消还款
     */
    private void printDXRepay(int width) {
        String orderId = "";
        ArrayList printData = (ArrayList) new PrintOrderDataMaker(this, orderId, 80, 255).getDxRepayPrintData(width);
        PrintQueue printQueue = PrintQueue.getQueue(getApplicationContext());
        printQueue.add(printData);
    }



    /**
     * 打印个性小票
     */
    private void printGXTicket(int width) {
        String orderId = "";
        // Unlike the DX ticket, stock and repay handlers, this and the later GX and DX handlers
        // pass width to both the constructor and the getter.
        ArrayList printData = (ArrayList) new PrintOrderDataMaker(this, orderId, width, 255).getGXPrintData(width);
        PrintQueue printQueue = PrintQueue.getQueue(getApplicationContext());
        printQueue.add(printData);
    }

    /**
     * GX Delivery
     */
    private void printGXDelivery(int width) {
        String orderId = "";

        ArrayList printData = (ArrayList) new PrintOrderDataMaker(this, orderId, width, 255).getGXDeliveryPrintData(width);
        PrintQueue printQueue = PrintQueue.getQueue(getApplicationContext());
        printQueue.add(printData);
    }

    /**
     * DX Delivery
     */
    private void printDXDelivery(int width) {
        String orderId = "";

        ArrayList printData = (ArrayList) new PrintOrderDataMaker(this, orderId, width, 255).getDXDeliveryPrintData(width);
        PrintQueue printQueue = PrintQueue.getQueue(getApplicationContext());
        printQueue.add(printData);
    }

    /**
     * GX InDepot
     */
    private void printGXInDepot(int width) {
        String orderId = "";
        // The list comes from getGXInDepotPrintData.
        ArrayList printData = (ArrayList) new PrintOrderDataMaker(this, orderId, width, 255).getGXInDepotPrintData(width);
        PrintQueue printQueue = PrintQueue.getQueue(getApplicationContext());
        printQueue.add(printData);
    }

    /**
     * 打印欠款订单
     */
    private void printGXToPay(int width) {
        String orderId = "";
        // The list comes from getGXToPayPrintData.
        ArrayList printData = (ArrayList) new PrintOrderDataMaker(this, orderId, width, 255).getGXToPayPrintData(width);
        PrintQueue printQueue = PrintQueue.getQueue(getApplicationContext());
        printQueue.add(printData);
    }

    /**
     * GX StaffBill
     */
    private void printGXStaffBill(int width) {
        String orderId = "";
        // The list comes from getGXStaffBillPrintData.
        ArrayList printData = (ArrayList) new PrintOrderDataMaker(this, orderId, width, 255).getGXStaffBillPrintData(width);
        PrintQueue printQueue = PrintQueue.getQueue(getApplicationContext());
        printQueue.add(printData);
    }

    /**
     * 打印测试文字
     */
    private void printTesttwo(int num) {
        try {
            String str = "蓝牙打印测试\n蓝牙打印测试\n蓝牙打印测试\n\n";
            ArrayList list = new ArrayList();
            for ( int i = 0 ; i < num ; i++ ) {
                // Each round adds five entries: reset, the text encoded in GBK, then three print
                // commands. With num 3 the list holds 15 entries in that order.
                list.add(GPrinterCommand.reset);
                // getBytes throws UnsupportedEncodingException if the platform lacks GBK. The
                // catch below then only prints the stack trace, and nothing is queued, because the
                // queue add comes after the loop.
                list.add(str.getBytes("gbk"));
                list.add(GPrinterCommand.print);

                list.add(GPrinterCommand.print);

                list.add(GPrinterCommand.print);
            }

            PrintQueue printQueue = PrintQueue.getQueue(getApplicationContext());
            // All rounds go into the queue as one list in a single add call.
            printQueue.add(list);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印给定数据
     * @param data
     */
    private void print(byte[] data) {
        // Null or zero-length data returns early, so an empty array never reaches the queue.
        if ( data == null || data.length <= 0 ) {
            return;
        }
        PrintQueue printQueue = PrintQueue.getQueue(getApplicationContext());
        printQueue.add(data);
    }

    private void printBitmapTest() {
        BufferedInputStream bis;
        try {
            // If the asset cannot be opened, the error is logged and the method returns before
            // anything is queued.
            bis = new BufferedInputStream(getAssets().open("icon_empty_bg.bmp"));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // decodeStream returns null when the data cannot be decoded. The stream is closed right
        // after in either case.
        Bitmap bitmap = BitmapFactory.decodeStream(bis);
        try {
            bis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        PrintPic p = PrintPic.getInstance();
        // init is given the bitmap before it is recycled. The null check below also covers a
        // failed decode.
        p.init(bitmap);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // The image bytes come from the PrintPic instance after the bitmap has been recycled.
        byte[] bytes = p.printDraw();
        ArrayList list = new ArrayList();
        // The list order is reset, print, the image bytes, then print again.
        list.add(GPrinterCommand.reset);
        list.add(GPrinterCommand.print);
        list.add(bytes);
        Log.e("BtService", "image bytes size is :" + bytes.length);
        list.add(GPrinterCommand.print);
        // The whole picture goes into the queue as one list, like the other handlers.
        PrintQueue.getQueue(getApplicationContext()).add(list);
    }

}

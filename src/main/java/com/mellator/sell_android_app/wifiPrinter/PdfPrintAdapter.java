/*
 * Prints a PDF by acting as both the print document adapter and its own caller. printPDFFile opens
 * the target file as a descriptor, builds fixed A4 colour attributes and calls onLayout itself
 * with a layout callback generated at runtime. When that callback receives onLayoutFinished, it
 * runs onLayoutSuccess, which calls onWrite with a generated write callback to copy pdfFile's
 * bytes into the descriptor and then closes the descriptor. The dex cache directory and the
 * descriptor are kept in fields because printPDFFile sets them and onLayoutSuccess reads them
 * later in the same chain. Other callback outcomes show a failure toast.
 */
package com.mellator.sell_android_app.wifiPrinter;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.view.Gravity;

import com.android.dx.stock.ProxyBuilder;
import com.mellator.sell_android_app.CustomApp;
import com.mellator.sell_android_app.bluetoothPrinter.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * pdf格式打印适配类
 */
@TargetApi(19)
public class PdfPrintAdapter extends PrintDocumentAdapter {
    /**
     * Directory handed to ProxyBuilder for the generated callback classes; it stays null until
     * printPDFFile sets it, and onLayoutSuccess reuses it.
     */
    private File dexCacheFile = null;
    /**
     * Source PDF: its name labels the print document in onLayout, and its bytes are what onWrite
     * copies.
     */
    private File pdfFile;
    /**
     * Read-write descriptor on the file passed to printPDFFile; onLayoutSuccess has onWrite fill
     * it and then closes it.
     */
    ParcelFileDescriptor descriptor = null;

    public PdfPrintAdapter(File pdfFile) {
        this.pdfFile = pdfFile;
    }
    //计算打印布局，完成后通过回调返回文档信息
    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        // Respond to cancellation request
        if (cancellationSignal.isCanceled()) {
            // Cancellation is reported as its own outcome rather than as a finished layout;
            // printPDFFile's handler turns it into the failure toast.
            callback.onLayoutCancelled();
            return;
        }

        // Return print information to print framework

        callback.onLayoutFinished(new PrintDocumentInfo
                .Builder(pdfFile.getName())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build(), true);
    }

    //写入要打印的文件。写完后必须调用 callback.onWriteFinished，出现错误时调用 callback.onWriteFailed
    @Override
    public void onWrite(PageRange[] pageRanges, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {


        // Both streams start null so the finally block can tell which ones were opened; if
        // FileInputStream fails, both are still null.
        InputStream input = null;
        OutputStream output = null;

        try {

            input = new FileInputStream(pdfFile);
            output = new FileOutputStream(destination.getFileDescriptor());

            // Copies in 1 KB chunks: a 2500-byte file takes reads of 1024, 1024 and 452 bytes,
            // then read returns -1 and the loop ends. An empty file skips the loop and still
            // reaches onWriteFinished. pageRanges and cancellationSignal are never read, so the
            // whole file is copied whatever range is requested.
            byte[] buf = new byte[1024];
            int bytesRead;

            while ((bytesRead = input.read(buf)) > 0) {
                output.write(buf, 0, bytesRead);
            }

        } catch (FileNotFoundException ee) {
            ee.printStackTrace();
            callback.onWriteFailed(ee.getMessage());
            return;
        } catch (IOException e) {
            e.printStackTrace();
            callback.onWriteFailed(e.getMessage());
            return;
        } finally {
            // Close errors are only logged, so they do not change the result reported to the
            // callback.
            try {
                if (input != null)
                    input.close();
                if (output != null)
                    output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A failed open or copy reports onWriteFailed above, as the contract requires a result
        // either way. A finished copy reports all pages.
        callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
    }

    //打印pdf文件的方法入口
    public void printPDFFile(File file) {
        // Below KitKat the method does nothing, since the print classes used here need API 19.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Generated proxy classes go under saveFilePath/dex; mkdir creates only that last
            // level, so saveFilePath must already exist.
            File dexFile = new File(CustomApp.app.saveFilePath + "/dex");
            if (!dexFile.exists()) {
                dexFile.mkdir();
            }
            dexCacheFile = dexFile;
            try {
                // Opened read-write so that onWrite can later copy pdfFile's bytes into this file.
                descriptor = ParcelFileDescriptor.open(
                        file.getAbsoluteFile(), ParcelFileDescriptor.MODE_READ_WRITE);

                PrintAttributes.Builder builder = new PrintAttributes.Builder();
                builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);
                // 300 by 300 dpi; with A4, colour and no margins, these attributes are passed as
                // both the old and the new layout attributes.
                builder.setResolution(new PrintAttributes.Resolution("id", "print", 300, 300));
                builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR);
                builder.setMinMargins(PrintAttributes.Margins.NO_MARGINS);
                final PrintAttributes attributes = builder.build();
                // onStart is called by hand because this class drives its own print lifecycle
                // rather than the print framework doing it.
                onStart();

                // The callback is a proxy subclass built at runtime that routes every method to
                // this handler; onLayout calls it before returning, so the write step runs inside
                // this call.
                onLayout(attributes, attributes, new CancellationSignal(),
                        getLayoutResultCallback(new InvocationHandler() {

                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                // Any other callback, such as onLayoutCancelled or onLayoutFailed,
                                // shows the failure toast.
                                if (method.getName().equals("onLayoutFinished")) {
                                    onLayoutSuccess();
                                } else {
                                    ToastUtil.showToast(CustomApp.app.getBaseContext(), "打印失败");
                                }
                                return null;
                            }

                        }, dexFile.getAbsoluteFile()), new Bundle());

            } catch (FileNotFoundException e) {

                // Failures to open the file or build the proxy are only logged; no toast is shown
                // for them.
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    private void onLayoutSuccess() throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WriteResultCallback writeResultCallback = getWriteResultCallback(new InvocationHandler() {

                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    // Only onWriteFinished counts as success; onWriteFailed or onWriteCancelled
                    // shows a toast at the bottom with 1000 as its duration argument.
                    if (!method.getName().equals("onWriteFinished")) {
                        CustomApp.app.customToast(Gravity.BOTTOM, 1000, "打印失败");
                    }
                    return null;
                }

            }, dexCacheFile.getAbsoluteFile());
            // Null page ranges are accepted because onWrite ignores them; onWrite reports its
            // result before returning, so the descriptor can be closed right after.
            onWrite(null, descriptor, new CancellationSignal(), writeResultCallback);
            descriptor.close();
        }
    }

    /**
     * ProxyBuilder generates a subclass of the abstract callback at runtime and stores its dex in
     * the given directory; each method called on the returned object goes to the handler.
     */
    public static LayoutResultCallback getLayoutResultCallback(
            InvocationHandler invocationHandler, File file) throws IOException {
        return ProxyBuilder
                .forClass(LayoutResultCallback.class).dexCache(file).handler(invocationHandler)
                .build();
    }

    public static WriteResultCallback getWriteResultCallback(
            InvocationHandler invocationHandler, File file) throws IOException {
        return ProxyBuilder
                .forClass(WriteResultCallback.class).dexCache(file).handler(invocationHandler)
                .build();
    }
}

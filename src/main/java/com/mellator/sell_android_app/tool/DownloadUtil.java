/*
 * Downloads a URL synchronously with OkHttp into a file under saveDir and reports progress and the
 * outcome through OnDownloadListener on the calling thread. The flow is: execute the request,
 * reject a non-success status, prepare the directory, choose the file name, delete any old file,
 * copy the body in 2048-byte chunks, flush, then signal success. Errors while streaming are caught
 * by the inner handler. IOExceptions from the request or from directory setup reach the outer
 * handler, and both report a failure. get() lazily creates one shared instance.
 */
package com.mellator.sell_android_app.tool;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载工具类
 */
public class DownloadUtil {
    /**
     * Created on the first get() call and returned by every later call.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * Each instance builds its own OkHttpClient, so an instance made with new does not share the
     * client behind get().
     */
    public DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * 同步下载，在调用线程中执行
     *
     * @param url          下载连接
     * @param fileName     文件名，为 null 时取链接最后一段
     * @param saveDir      储存下载文件的目录
     * @param listener     下载监听
     */
    public void download(final String url, final String fileName, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        Call call = okHttpClient.newCall(request);
        try {
            // Blocks the caller until the response headers arrive. An IOException here, such as no
            // network, goes to the outer catch.
            Response response = call.execute();
            if (!response.isSuccessful()) {
                // 错误应答（如404）不是要下载的文件
                response.close();
                listener.onDownloadFailed();
                return;
            }
            // Declared outside the inner try so that the finally block can close them.
            InputStream is = null;
            byte[] buf = new byte[2048];
            int len = 0;
            FileOutputStream fos = null;
            // 储存下载文件的目录
            isExistDir(saveDir);
            // Any exception from reading, writing or a listener callback in this block is caught
            // below and reported as a failure, and the streams are closed whatever happens.
            try {
                is = response.body().byteStream();
                long total = response.body().contentLength();
                // With a null fileName the URL's last segment is used, so a URL ending in
                // "/dl/app.apk" gives "app.apk".
                String fileNames = fileName;
                if (fileNames == null) {
                    fileNames = getNameFromUrl(url);
                }
                File file = new File(saveDir, fileNames);
                // Removes a file left by an earlier download of the same name before the new
                // content is written.
                if (file.exists()){
                    file.delete();
                }
                fos = new FileOutputStream(file);
                long sum = 0;
                // read returns -1 at the end of the stream. Each chunk, up to 2048 bytes, is
                // written and added to sum.
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    sum += len;
                    // E.g. 1024 of 4096 bytes gives 25. When the length is unknown, contentLength
                    // is -1 and no progress is reported.
                    int progress = (int) (sum * 1.0f / total * 100);
                    // 下载中
                    if (total > 0)
                        listener.onDownloading(progress);
                }
                // The stream is flushed before the success callback but closed only afterwards, in
                // finally.
                fos.flush();
                // 下载完成
                listener.onDownloadSuccess(file);
            } catch (Exception e) {
                listener.onDownloadFailed();
            } finally {
                // A close error is ignored so that it neither stops the other close nor changes
                // the outcome already reported.
                try {
                    if (is != null)
                        is.close();
                } catch (IOException e) {
                }
                try {
                    if (fos != null)
                        fos.close();
                } catch (IOException e) {
                }
            }
        } catch (IOException e) {
            // 下载失败
            e.printStackTrace();
            // Reached for IOExceptions from execute or from directory setup. Streaming errors are
            // handled by the inner catch.
            listener.onDownloadFailed();
        }
    }

    /**
     * 判断下载目录是否存在
     */
    private String isExistDir(String saveDir) throws IOException {
        File downloadFile = new File(saveDir);
        if (!downloadFile.mkdirs()) {
            downloadFile.createNewFile();
        }
        return downloadFile.getAbsolutePath();
    }



    @NonNull
    private String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }


    /**
     * Callbacks run on the thread that called download. Any onDownloading calls come before the
     * final success or failure callback.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);


        /**
         * @param progress
         * 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();

    }


}

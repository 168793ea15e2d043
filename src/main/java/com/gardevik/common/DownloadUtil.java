/*
 * Streams an HTTP response body into a file through one shared OkHttp client, optionally resuming
 * with a Range request. download only queues the call. On OkHttp's callback thread the response is
 * checked, a file name is chosen, and the body is written through a RandomAccessFile in 8 KB
 * chunks while whole-percent progress goes to the listener. The call then ends in
 * onDownloadSuccess or onDownloadFailed.
 */
package com.gardevik.common;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into a folder on OkHttp's threads. The listener is called on that thread:
 * onDownloading with whole percents, then onDownloadSuccess with the file path, or
 * onDownloadFailed.
 */
public class DownloadUtil {
    /**
     * Created by the first getInstance call and shared by every caller after that.
     */
    private static DownloadUtil downloadUtil;
    /**
     * One client, so every download shares its connection pool and timeouts: 30 s to connect, 60 s
     * for each read.
     */
    private final OkHttpClient okHttpClient;

    public interface OnDownloadListener {
        void onDownloadSuccess(String path);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops a thread
     * that waited on the lock from building a second one.
     */
    public static DownloadUtil getInstance() {
        if (downloadUtil == null) {
            synchronized (DownloadUtil.class) {
                if (downloadUtil == null) {
                    downloadUtil = new DownloadUtil();
                }
            }
        }
        return downloadUtil;
    }

    /**
     * Saves under the name given by the response's Content-Disposition header, or else the last
     * segment of the URL path.
     */
    public void download(String url, String saveDir, OnDownloadListener listener) {
        // A null fileName makes the name come from the response; start 0 sends no Range header,
        // and any existing file is truncated.
        download(url, saveDir, null, 0, listener);
    }

    /**
     * Saves as fileName, asking the server for the bytes from start on. When the server answers
     * with a partial response (206) they are written from offset start of the existing file;
     * otherwise the file is written from its beginning.
     */
    public void download(String url, final String saveDir, final String fileName, final long start, final OnDownloadListener listener) {
        Request.Builder builder;
        try {
            // OkHttp rejects a malformed or non-http(s) URL with IllegalArgumentException; that
            // failure is reported at once on the caller's thread, before any network work.
            builder = new Request.Builder().url(url);
        } catch (IllegalArgumentException e) {
            listener.onDownloadFailed();
            return;
        }
        if (start > 0) {
            // Asks only for the remaining bytes, e.g. start 1000 sends "Range: bytes=1000-".
            builder.header("Range", "bytes=" + start + "-");
        }
        okHttpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // Any non-2xx code, such as 404 or 416, counts as a failure, and no file is
                    // touched.
                    if (!response.isSuccessful() || body == null) {
                        listener.onDownloadFailed();
                        return;
                    }
                    // An empty fileName is treated like null.
                    String name = TextUtils.isEmpty(fileName) ? getNameFromResponse(response) : fileName;
                    File dir = new File(saveDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = new File(dir, name);
                    // Resumes only when the server honoured the Range header. A 200 answer to a
                    // ranged request carries the whole body, so it is written from offset 0
                    // instead.
                    boolean partial = response.code() == HttpURLConnection.HTTP_PARTIAL && start > 0;
                    long offset = partial ? start : 0;
                    // Expected final file size: start 1000 with a 206 body of 4000 bytes gives
                    // 5000. An unknown length (-1) turns progress reports off.
                    long total = body.contentLength() < 0 ? -1 : body.contentLength() + offset;
                    try (InputStream is = body.byteStream();
                         RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                        if (!partial) {
                            // A full download first truncates an older, longer file so that no
                            // stale bytes remain past the new end.
                            raf.setLength(0);
                        }
                        raf.seek(offset);
                        byte[] buf = new byte[8192];
                        // Counts from offset so that percentages cover the whole file, not just
                        // this response.
                        long written = offset;
                        int len;
                        int lastProgress = -1;
                        while ((len = is.read(buf)) != -1) {
                            raf.write(buf, 0, len);
                            written += len;
                            if (total > 0) {
                                // Long arithmetic before the division keeps large files from
                                // overflowing: 2500 of 5000 bytes gives 50.
                                int progress = (int) (written * 100 / total);
                                // Reports each whole percent at most once, so small chunks do not
                                // flood the listener; a resume's first report can start above 0.
                                if (progress != lastProgress) {
                                    lastProgress = progress;
                                    listener.onDownloading(progress);
                                }
                            }
                        }
                    }
                    // Runs after the inner try has closed the file, so the path is complete when
                    // the listener sees it.
                    listener.onDownloadSuccess(file.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onDownloadFailed();
                }
            }
        });
    }

    /**
     * Takes the filename= parameter of Content-Disposition with its quotes removed and any folder
     * part cut off, e.g. filename="a/b.pdf" gives b.pdf; a filename*= parameter does not match.
     * Otherwise it falls back to the last URL path segment.
     */
    private static String getNameFromResponse(Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            for (String part : disposition.split(";")) {
                String p = part.trim();
                if (p.toLowerCase().startsWith("filename=")) {
                    String name = p.substring("filename=".length()).replace("\"", "").trim();
                    name = name.substring(name.lastIndexOf('/') + 1);
                    if (!TextUtils.isEmpty(name)) {
                        return name;
                    }
                }
            }
        }
        // encodedPath keeps percent escapes, so the segment is decoded: my%20report.pdf gives "my
        // report.pdf". If decoding fails, the raw segment is kept.
        String path = response.request().url().encodedPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            name = java.net.URLDecoder.decode(name, "UTF-8");
        } catch (Exception ignored) {
        }
        // Cut again after decoding, since an encoded %2F becomes a slash that would point into a
        // sub-folder.
        name = name.substring(name.lastIndexOf('/') + 1);
        // A URL path ending in "/" leaves an empty name, hence the fixed fallback.
        return TextUtils.isEmpty(name) ? "download" : name;
    }
}

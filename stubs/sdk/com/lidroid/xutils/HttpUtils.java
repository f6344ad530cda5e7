// Stand-in for xUtils 2's HttpUtils: a small working replacement for the downloads the app makes.
// download() fetches the URL into the target file over HttpURLConnection on its own thread and
// delivers onStart / onLoading / onSuccess / onFailure on the main thread; the HttpHandler it
// returns stops it. Downloads are never cached, so the cache settings change nothing; autoResume
// and autoRename are not acted on (every caller starts from an absent file).
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    /** Progress is reported at most this often (ms), and once more at the end. */
    private static final long RATE = 1000;

    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    public static void configDefaultHttpCacheExpiry(long expiry) {
    }

    /** Each download runs on a thread of its own. */
    public HttpUtils configRequestThreadPoolSize(int size) {
        return this;
    }

    public HttpHandler<File> download(final String url, final String target, boolean autoResume,
            boolean autoRename, final RequestCallBack<File> callback) {
        final HttpHandler<File> handler = new HttpHandler<File>();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread("xutils-download") {
            @Override
            public void run() {
                deliver(main, handler, new Runnable() {
                    public void run() {
                        callback.onStart();
                    }
                });
                try {
                    final File file = new File(target);
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    handler.connection = conn;
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    int code = conn.getResponseCode();
                    if (code >= 300) {
                        String message = code + " " + conn.getResponseMessage();
                        conn.disconnect();
                        throw new HttpException(message);
                    }
                    final long total = conn.getContentLengthLong();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        long current = 0;
                        long last = 0;
                        int n;
                        while ((n = in.read(buf)) != -1 && !handler.isCancelled()) {
                            out.write(buf, 0, n);
                            current += n;
                            long now = System.currentTimeMillis();
                            if (now - last >= RATE) {
                                last = now;
                                loading(main, handler, callback, total, current);
                            }
                        }
                        loading(main, handler, callback, total, current);
                    } finally {
                        out.close();
                        in.close();
                        conn.disconnect();
                    }
                    deliver(main, handler, new Runnable() {
                        public void run() {
                            callback.onSuccess(new ResponseInfo<File>(file));
                        }
                    });
                } catch (final HttpException e) {
                    failure(main, handler, callback, e);
                } catch (final IOException e) {
                    failure(main, handler, callback, new HttpException(e));
                }
            }
        }.start();
        return handler;
    }

    private static void loading(Handler main, HttpHandler<File> handler,
            final RequestCallBack<File> callback, final long total, final long current) {
        deliver(main, handler, new Runnable() {
            public void run() {
                callback.onLoading(total, current, false);
            }
        });
    }

    private static void failure(Handler main, HttpHandler<File> handler,
            final RequestCallBack<File> callback, final HttpException e) {
        deliver(main, handler, new Runnable() {
            public void run() {
                callback.onFailure(e, e.getMessage());
            }
        });
    }

    /** Nothing reaches the callback once the download is cancelled. */
    private static void deliver(Handler main, final HttpHandler<File> handler, final Runnable r) {
        main.post(new Runnable() {
            public void run() {
                if (!handler.isCancelled()) {
                    r.run();
                }
            }
        });
    }
}

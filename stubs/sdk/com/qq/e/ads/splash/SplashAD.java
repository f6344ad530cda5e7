// Stand-in for Tencent GDT's splash ad (com.qq.e.ads.splash.SplashAD): no ad is ever served.
// Built, it answers its listener's onNoAD on the main thread, as the SDK does when no ad fills.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAD {
    /** The SDK's "no ad fill" error code. */
    static final int NO_AD = 5004;

    public SplashAD(Activity activity, ViewGroup adContainer, String appId, String posId,
            final SplashADListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(NO_AD);
            }
        });
    }
}

// Stand-in for Tencent GDT's native ad loader (com.qq.e.ads.nativ.NativeAD): no ad is ever
// served. loadAD answers its listener's onNoAD on the main thread.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class NativeAD {
    /** The SDK's "no ad fill" error code. */
    static final int NO_AD = 5004;

    private final NativeAdListener listener;

    public NativeAD(Context context, String appId, String posId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAD(int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(NO_AD);
            }
        });
    }

    public interface NativeAdListener {
        void onADLoaded(List<NativeADDataRef> adDatas);

        void onNoAD(int errorCode);

        void onADStatusChanged(NativeADDataRef adData);

        void onADError(NativeADDataRef adData, int errorCode);
    }
}

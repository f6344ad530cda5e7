/*
 * Receives the native ad batch that ArticleListAdapter's constructor requests and refills the
 * adapter's adRefs list, which getView reads to place ads. It keeps only ads that have both a
 * title and an image URL, then asks the list to redraw.
 */
package com.talsafen.sfly.data.adapter;

import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.List;

class AdLoadListener implements NativeAD.NativeAdListener {
    final ArticleListAdapter owner;

    AdLoadListener(ArticleListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> adDatas) {
        // Clearing first means each load replaces the previous batch instead of appending to it.
        owner.adRefs.clear();
        for(int i=0; i<adDatas.size(); i++){
            NativeADDataRef adData = adDatas.get(i);
            if(!TextUtils.isEmpty(adData.getTitle()) && !TextUtils.isEmpty(adData.getImgUrl())){
                owner.adRefs.add(adData);
            }
        }

        // Without this call, rows already on screen would not show the new ads until the list next
        // rebinds them.
        owner.notifyDataSetChanged();
    }

    @Override
    public void onNoAD(int arg0) {
    }

    @Override
    public void onADStatusChanged(NativeADDataRef arg0) {
    }

    @Override
    public void onADError(NativeADDataRef arg0, int arg1) {
    }
}

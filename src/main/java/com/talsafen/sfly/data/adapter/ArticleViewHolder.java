/*
 * Holds an article row's thumbnail, text fields and ad container so ArticleListAdapter can rebind
 * recycled rows without looking views up again.
 */
package com.talsafen.sfly.data.adapter;

import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.qq.e.ads.nativ.NativeAD;

class ArticleViewHolder {
    public NetworkImageView thumbnail;
    public TextView title;
    public TextView pubDate;
    public TextView comments;
    public TextView views;
    public NativeAD nativeAd = null;
    public View adContainer;
}

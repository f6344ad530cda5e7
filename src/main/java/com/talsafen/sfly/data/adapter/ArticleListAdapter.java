/*
 * Shows a list of article entries and, for non-VIP users, mixes in native ads loaded when the
 * adapter is built. The constructor starts an ad request whose results reach AdLoadListener, which
 * fills adRefs and calls notifyDataSetChanged. getView then shows an ad block on rows whose
 * position is a multiple of three, using adRefs at position / 3. Each row binds its article fields
 * and gets a FindInfoClickListener that opens the article, while ad blocks get an AdClickListener.
 * The ad callbacks declared on this class itself are empty; loaded ads arrive through
 * AdLoadListener.
 */
package com.talsafen.sfly.data.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.androidquery.AQuery;
import com.talsafen.sfly.R;
import com.talsafen.sfly.data.bean.FindInfoBean;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.network.RequestManager;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.FileLogger;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ArticleListAdapter extends BaseAdapter implements NativeAD.NativeAdListener {

    private List<FindInfoBean> findInfos;
    private LayoutInflater inflater;
    /**
     * Package-private so the click listeners can use it to log events and start activities.
     */
    Context context;

    /**
     * LruCache's default sizeOf counts each entry as one, so this limit is 4,194,304 entries, not
     * bytes; getView only logs its size.
     */
    private LruCache<String, ArticleViewHolder> cache;

    /**
     * Stays null for VIP users, so no ads are requested and adRefs stays empty.
     */
    private NativeAD nativeAd = null;

    private AQuery adQuery;


    /**
     * AdLoadListener replaces its contents on each load and adds only ads that have a title and an
     * image URL.
     */
    List<NativeADDataRef> adRefs = new ArrayList<NativeADDataRef>();

    private int adSize = 3;

    public void setAdSize(int size){
        this.adSize = size;
    }

    public ArticleListAdapter(Context context, List<FindInfoBean> findInfos) {
        this.context = context;
        this.findInfos = findInfos;
        inflater = LayoutInflater.from(context);
        cache = new LruCache<String, ArticleViewHolder>(4 * 1024 * 1024);
        // Called before the NativeAD is constructed, so the multi-process setting is in place when
        // the ad object is made.
        MultiProcessFlag.setMultiProcess(true);
        if (nativeAd == null && !AppSettings.getInstance().getVIPStatus()) {
            nativeAd = new NativeAD(this.context, "YOUR_GDT_APP_ID",
                    "YOUR_GDT_POSITION_ID", new AdLoadListener(this));
            // Asks the ad SDK for 30 ads; results come back through AdLoadListener.onADLoaded.
            nativeAd.loadAD(30);
        }
    }

    @Override
    public int getCount() {
        return findInfos != null ? findInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check, so a position outside findInfos makes List.get throw.
        return findInfos != null ? findInfos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ArticleViewHolder holder;
        View view = null;
        if (convertView == null) {
            holder = new ArticleViewHolder();
            view = inflater.inflate(R.layout.find_info_app_list_item, parent, false);
            holder.thumbnail = (NetworkImageView) view.findViewById(R.id.tv_find_article_thumbnail);
            // NetworkImageView shows this image until the thumbnail URL loads, or when no URL is
            // set.
            holder.thumbnail.setDefaultImageResId(R.drawable.default_load_img_w);
            holder.title = (TextView) view.findViewById(R.id.tv_find_article_title);
            holder.pubDate = (TextView) view.findViewById(R.id.tv_find_article_date);
            holder.comments = (TextView) view.findViewById(R.id.tv_find_article_comments);
            holder.views = (TextView) view.findViewById(R.id.tv_find_article_views);
            holder.adContainer = view.findViewById(R.id.ad_container);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ArticleViewHolder) view.getTag();
        }

        // every third row shows an ad, regardless of adSize
        if (adRefs.size() > position && position % 3 == 0) {
            // Worked example: with 30 ads loaded, rows 0, 3, ..., 27 pass the check and use ads 0
            // to 9, while row 30 fails because adRefs.size() is compared with the row position,
            // not with adPos.
            int adPos = position / 3;
            NativeADDataRef adData = adRefs.get(adPos);
            // Repeats the filter AdLoadListener applies; an ad that fails it hides the block
            // instead of showing empty fields.
            if(!TextUtils.isEmpty(adData.getTitle()) && !TextUtils.isEmpty(adData.getImgUrl())){
                // Fires on every bind, so scrolling an ad row back into view counts it again.
                MobclickAgent.onEvent(context, "open_ad", "GDT_AD_FIND", 0);
                holder.adContainer.setVisibility(View.VISIBLE);
                bindData(view, adData);
            }else{
                // GONE is needed here and below because a recycled row may still carry an earlier
                // ad block.
                holder.adContainer.setVisibility(View.GONE);
            }
        } else {
            holder.adContainer.setVisibility(View.GONE);
        }

        // Article fields are bound whether or not an ad block is shown, so an ad row shows both.
        FindInfoBean bean = (FindInfoBean) getItem(position);
        if(bean != null){
            FileLogger.logV("mCache.size()=" + cache.size());
            holder.title.setText(bean.getTitle());
            holder.pubDate.setText(AppUtils.getDateByMillsWithoutYear(bean.getPubDate()));
            holder.comments.setText(bean.getComments());
            holder.views.setText(bean.getViews());
            // Setting a new URL on a recycled NetworkImageView replaces the image request it made
            // for its previous row.
            holder.thumbnail.setImageUrl(bean.getImage(), RequestManager.getInstance().getImageLoader());
        }else{
            FileLogger.logV("bean is null , pos=" + position);
        }

        // A new listener is attached on each bind, so a tap uses the bean this row currently
        // shows.
        view.setOnClickListener(new FindInfoClickListener(this, bean));

        return view;
    }

    /**
     * Fills the row's ad block through AQuery, reports an exposure for the ad container and routes
     * taps on it to AdClickListener.
     */
    private void bindData(View convertView, NativeADDataRef adData) {
        // A fresh AQuery rooted at this row makes the id lookups below resolve inside this row and
        // not a previous one.
        adQuery = new AQuery(convertView);
        ((AQuery) adQuery.id(R.id.img_posterl)).image(adData.getImgUrl(), false, true);
        ((AQuery) adQuery.id(R.id.text_title))
                .text(adData.getTitle());
        ((AQuery) adQuery.id(R.id.text_desc)).text(adData
                .getDesc());
        // the action label is computed but not shown
        getAdActionText(adData);
        // The exposure is reported on every bind of an ad row, alongside the open_ad event logged
        // in getView.
        adData.onExposured(convertView.findViewById(R.id.ad_container));
        ((AQuery) adQuery.id(R.id.ad_container)).clicked(new AdClickListener(this, adData));
    }

    @Override
    public void onADLoaded(List<NativeADDataRef> adDatas) {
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

    /**
     * Picks an action label from the ad's app status: codes 0, 1, 2, 8 and 16 each have their own
     * label. Non-app ads and any other code get the view-details label, and a null ad gets the
     * ellipsis placeholder.
     */
    private String getAdActionText(NativeADDataRef adData) {
        String text = "……";
        if (adData == null) {
            return text;
        }
        if (adData.isAPP()) {
            switch (adData.getAPPStatus()) {
                case 0:
                    text = "点击下载";
                    break;
                case 1:
                    text = "点击启动";
                    break;
                case 2:
                    text = "点击更新";
                    break;
                case 8:
                    text = "下载完成";
                    break;
                case 16:
                    text = "下载失败,点击重试";
                    break;
                default:
                    text = "查看详情";
                    break;
            }
        } else {
            text = "查看详情";
        }
        return text;
    }
}

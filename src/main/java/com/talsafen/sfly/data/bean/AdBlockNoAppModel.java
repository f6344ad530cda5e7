/*
 * An immutable pair of a drawable resource id and a display name, with a static factory that
 * builds the fixed list of video apps. The factory needs a Context only to resolve each name from
 * string resources, so the names follow the device's locale. Each call returns a new ArrayList
 * that the caller may change.
 */
package com.talsafen.sfly.data.bean;

import android.content.Context;

import com.talsafen.sfly.R;

import java.util.ArrayList;

/**
 * An app whose ads are blocked, as the ad-security screen lists it: icon and name.
 */
public class AdBlockNoAppModel {
    /**
     * A drawable resource id, not an image.
     */
    private int iconId;
    private String name;

    /**
     * The only place the fields are set; the class has no setters.
     */
    public AdBlockNoAppModel(int iconId, String name) {
        this.iconId = iconId;
        this.name = name;
    }

    public int getIconId() {
        return iconId;
    }
    public String getName() {
        return name;
    }

    /**
     * The video apps whose ads are blocked, in the order the ad screens list them.
     */
    public static ArrayList<AdBlockNoAppModel> videoApps(Context context) {
        // A fresh list on each call, so one caller changing it does not affect another.
        ArrayList<AdBlockNoAppModel> apps = new ArrayList<AdBlockNoAppModel>();
        // The order of the adds is the display order. Adding an app takes a drawable, a string
        // resource and one line here.
        apps.add(new AdBlockNoAppModel(R.drawable.ic_video_aiqiyi, context.getString(R.string.aiqiyi)));
        apps.add(new AdBlockNoAppModel(R.drawable.ic_video_baidu, context.getString(R.string.baidu_shipin)));
        apps.add(new AdBlockNoAppModel(R.drawable.ic_video_leshi, context.getString(R.string.leshi_shipin)));
        apps.add(new AdBlockNoAppModel(R.drawable.ic_video_mangguo, context.getString(R.string.mangguo_tv)));
        apps.add(new AdBlockNoAppModel(R.drawable.ic_video_souhu, context.getString(R.string.souhu_shipin)));
        apps.add(new AdBlockNoAppModel(R.drawable.ic_video_tengxun, context.getString(R.string.tengxun_shipin)));
        apps.add(new AdBlockNoAppModel(R.drawable.ic_video_youku, context.getString(R.string.youku_shipin)));
        apps.add(new AdBlockNoAppModel(R.drawable.ic_video_pptv, context.getString(R.string.pptv_shipin)));
        apps.add(new AdBlockNoAppModel(R.drawable.ic_video_tudou, context.getString(R.string.tudou_shipin)));
        apps.add(new AdBlockNoAppModel(R.drawable.ic_video_fengxing, context.getString(R.string.fengxing_shipin)));
        apps.add(new AdBlockNoAppModel(R.drawable.ic_video_kuaishoukanpian, context.getString(R.string.kuaishoukanpian_shipin)));
        apps.add(new AdBlockNoAppModel(R.drawable.ic_video_fenghuang, context.getString(R.string.fenghuang_shipin)));
        apps.add(new AdBlockNoAppModel(R.drawable.ic_video_baofeng, context.getString(R.string.baofeng_shipin)));
        apps.add(new AdBlockNoAppModel(R.drawable.ic_video_yingyindaquan, context.getString(R.string.yingyindaquan_shipin)));
        apps.add(new AdBlockNoAppModel(R.drawable.ic_video_xiaomi, context.getString(R.string.xiaomi_shipin)));
        // Holds 15 entries.
        return apps;
    }
}

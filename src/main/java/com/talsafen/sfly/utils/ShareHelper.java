/*
 * Builds and shows ShareSDK OnekeyShare dialogs from the application context with preset title,
 * text, image and links. The three showSFlyShare variants share one setup (silent, classic theme,
 * dialog mode, SSO off) and differ in link and text. One uses fixed share links, one a caller URL
 * with an optional helper id, and one a caller URL with caller text. showShare initializes
 * ShareSDK first and uses a different title, while showShareByPlatform shares caller text to one
 * named platform. Default text comes from the tip_info string through getRandShareInfo.
 */
package com.talsafen.sfly.utils;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;

public class ShareHelper {

    /**
     * Every link points to the fixed share page, and the text is the tip_info string.
     */
    public static void showSFlyShare() {
        Context mContext = SFlyApplication.getInstance().getAppContext();
        OnekeyShare oks = new OnekeyShare();

        // Silent mode, the classic theme and dialog mode are set before any content, and the other
        // showSFlyShare variants repeat this setup.
        oks.setSilent(true);
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();

        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(mContext.getString(R.string.app_name));
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://share.example/share");
        // text是分享文本
        oks.setText(getRandShareInfo());

        oks.setImageUrl("http://share.example/res/s1.png");
        oks.setUrl("http://share.example/share");
        // comment是我对这条分享的评论
        oks.setComment(mContext.getResources().getString(R.string.share));

        // site是分享此内容的网站名称
        oks.setSite(mContext.getResources().getString(R.string.app_auth));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://share.example/share");

        // venueName是分享社区名称
        oks.setVenueName("ShareSDK");
        // venueDescription是分享社区描述
        oks.setVenueDescription("This is a beautiful place!");

        oks.setShareFromQQAuthSupport(false);

        // 启动分享GUI
        oks.show(mContext);
    }

    /**
     * The url argument becomes the title link, the share link and the site link alike.
     */
    public static void showSFlyShare(String url, String otherflyid) {

        Context mContext = SFlyApplication.getInstance().getAppContext();
        OnekeyShare oks = new OnekeyShare();

        oks.setSilent(true);
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();

        oks.disableSSOWhenAuthorize();
        // A non-empty otherflyid is formatted into both the share_helpother title and the
        // shareinfo text. Null or empty falls back to the app name and tip_info.
        if (otherflyid != null && otherflyid.length() > 0) {
            // title标题
            oks.setTitle(SFlyApplication.getInstance().getAppContext()
                    .getString(R.string.share_helpother, otherflyid));
            oks.setText(getRandShareInfo1(otherflyid));
        } else {
            oks.setTitle(mContext.getString(R.string.app_name));
            oks.setText(getRandShareInfo());
        }
        oks.setTitleUrl(url);


        // Unlike the no-argument variant, the image is a fixed icon while the links follow url.
        oks.setImageUrl("http://share.example/icon/4.pic_hd.jpg");
        oks.setUrl(url);

        oks.setComment(mContext.getResources().getString(R.string.share));
        // site是分享此内容的网站名称
        oks.setSite(mContext.getResources().getString(R.string.app_auth));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);

        // venueName是分享社区名称
        oks.setVenueName(mContext.getString(R.string.app_name));
        // venueDescription是分享社区描述
        oks.setVenueDescription("This is a beautiful place!");

        oks.setShareFromQQAuthSupport(false);

        // 启动分享GUI
        oks.show(mContext);
    }

    /**
     * Both branches set the app name as title, and only the text differs: it takes the caller's
     * title when that is non-empty.
     */
    public static void showSFlyShareOpen(String url, String title) {

        Context mContext = SFlyApplication.getInstance().getAppContext();
        OnekeyShare oks = new OnekeyShare();

        oks.setSilent(true);
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();

        oks.disableSSOWhenAuthorize();
        if (title != null && title.length() > 0) {
            // title标题
            oks.setTitle(SFlyApplication.getInstance().getAppContext()
                    .getString(R.string.app_name));
            oks.setText(title);
        } else {
            oks.setTitle(mContext.getString(R.string.app_name));
            oks.setText(getRandShareInfo());
        }
        oks.setTitleUrl(url);


        oks.setImageUrl("http://share.example/icon/4.pic_hd.jpg");
        oks.setUrl(url);

        oks.setComment(mContext.getResources().getString(R.string.share));
        // site是分享此内容的网站名称
        oks.setSite(mContext.getResources().getString(R.string.app_auth));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);

        // venueName是分享社区名称
        oks.setVenueName(mContext.getString(R.string.app_name));
        // venueDescription是分享社区描述
        oks.setVenueDescription("This is a beautiful place!");

        oks.setShareFromQQAuthSupport(false);

        // 启动分享GUI
        oks.show(mContext);
    }

    /**
     * Unlike the other builders, this one calls ShareSDK.initSDK first, uses the share_title
     * string, and leaves silent and dialog mode unset.
     */
    public static void showShare() {
        Context mContext = SFlyApplication.getInstance().getAppContext();
        ShareSDK.initSDK(mContext);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(mContext.getString(R.string.share_title));
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://share.example/share");
        // text是分享文本
        oks.setText(getRandShareInfo());

        oks.setImageUrl("http://share.example/res/s1.png");
        oks.setUrl("http://share.example/share");
        // comment是我对这条分享的评论
        oks.setComment(mContext.getResources().getString(R.string.share));

        // site是分享此内容的网站名称
        oks.setSite(mContext.getResources().getString(R.string.app_auth));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://share.example/share");
        // 启动分享GUI
        oks.show(mContext);
    }


    /**
     * Returns the fixed tip_info string from the application resources each time.
     */
    public static String getRandShareInfo() {
        Context mContext = SFlyApplication.getInstance().getAppContext();
        return mContext.getString(R.string.tip_info);
    }

    /**
     * Formats the shareinfo resource string with otherflyid as its argument.
     */
    public static String getRandShareInfo1(String otherflyid) {
        Context mContext = SFlyApplication.getInstance().getAppContext();
        return mContext.getString(R.string.shareinfo, otherflyid);
    }

    /**
     * Shares caller text under a fixed title to a single platform name. The platform is set only
     * when it is non-null.
     */
    public static void showShareByPlatform(String platform, String text) {
        Context mContext = SFlyApplication.getInstance().getAppContext();
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle("share title");
        oks.setText(text);

        oks.setSilent(true);
        oks.setDialogMode();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // 启动分享
        oks.show(mContext);
    }
}

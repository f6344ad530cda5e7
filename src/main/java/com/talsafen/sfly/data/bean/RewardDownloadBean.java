/*
 * Tracks one downloadable reward app through a download lifecycle. downloadState holds one of the
 * int constants from NONE to INSTALLAPPOVER, progress is a float, and a field holds the xUtils
 * download handle. The accessors do no validation, so any int can be stored as a state. The image
 * URL starts as a fixed path on ErrorMessages.SERVER until it is replaced.
 */
package com.talsafen.sfly.data.bean;

import com.lidroid.xutils.http.HttpHandler;

import com.talsafen.sfly.utils.ErrorMessages;

import java.io.File;

public class RewardDownloadBean {
    /**
     * The state codes are distinct ints from 0 to 8, and downloadState starts at NONE.
     */
    public static final int NONE = 0;
    public static final int DOWNLOADING = 1;
    public static final int PAUSE = 2;
    public static final int INQUEUE = 3;
    public static final int FAILURE = 4;
    public static final int DOWNLOADED = 5;
    public static final int INSTALLED = 6;
    public static final int INSTALLOVER = 7;
    public static final int INSTALLAPPOVER = 8;
    /**
     * Defaults to 0 until set; nothing here keeps it in step with a real list index.
     */
    private int positionInList;
    /**
     * Boxed Boolean, so getmDune returns null if setmDune was given null, and unboxing that in a
     * condition throws NullPointerException.
     */
    private Boolean mDune = false;
    private boolean mIsInstalled;
    /**
     * Starts at 0; setProgress accepts any float, so the scale is whatever callers pass.
     */
    private float mProgress = 0;
    private String mAppPackageName;
    private String appName;
    private String downloadUrl;
    /**
     * The default is ErrorMessages.SERVER joined with a fixed path; setImageUrl replaces the whole
     * value.
     */
    private String mImageUrl = ErrorMessages.SERVER + "image/h%3D200/sign=ba400107b77eca800d053ee7a1239712/8cb1cb1349540923d505c45a9558d109b3de49a1.jpg";
    private String appId;
    private HttpHandler<File> mDownloadHandler;
    private int downloadState = NONE;

    public Boolean getmDune() {
        return mDune;
    }

    public void setmDune(Boolean mDune) {
        this.mDune = mDune;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgress(float mProgress) {
        this.mProgress = mProgress;
    }

    public int getPositionInList() {
        return positionInList;
    }

    public void setPositionInList(int positionInList) {
        this.positionInList = positionInList;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getImageUrl() {
        return this.mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public String getAppPackageName() {
        return mAppPackageName;
    }

    public void setAppPackageName(String packageName) {
        this.mAppPackageName = packageName;
    }

    public boolean isInstalled() {
        return mIsInstalled;
    }

    public void setIsInstalled(boolean isInstalled) {
        this.mIsInstalled = isInstalled;
    }
}

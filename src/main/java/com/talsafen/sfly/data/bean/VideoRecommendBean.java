/*
 * Public string fields for one recommended video and its app, all null until set.
 */
package com.talsafen.sfly.data.bean;

public class VideoRecommendBean{
    public String pic_url;
    public String videoname;
    public String videoinfo;
    public String packetname;
    public String appname;
}

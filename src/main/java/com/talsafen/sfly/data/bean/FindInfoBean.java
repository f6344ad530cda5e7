/*
 * A plain holder filled in field by field while the feed is parsed. Every field stays a String,
 * pubDate and views included, so any date or number conversion is left to whoever reads it.
 */
package com.talsafen.sfly.data.bean;

/**
 * One article of the Find tab, read from an <item> of the RSS feed.
 */
public class FindInfoBean {
    private String title;
    /**
     * The article's address, kept as the feed's text.
     */
    private String link;
    private String comments;
    private String pubDate;      // RFC 822, as the feed gives it
    private String description;
    private String wfw;
    private String slash;
    private String views;        // 浏览次数
    /**
     * The article's image as the feed gives it; null when the setter is never called for an item.
     */
    private String image;

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getLink() {
        return link;
    }
    public void setLink(String link) {
        this.link = link;
    }
    public String getComments() {
        return comments;
    }
    public void setComments(String comments) {
        this.comments = comments;
    }
    public String getPubDate() {
        return pubDate;
    }
    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setWfw(String wfw) {
        this.wfw = wfw;
    }
    public void setSlash(String slash) {
        this.slash = slash;
    }
    public String getViews() {
        return views;
    }
    public void setViews(String views) {
        this.views = views;
    }
    public String getImage() {
        return image;
    }
    public void setImage(String image) {
        this.image = image;
    }
}

package com.talsafen.sfly.data.bean;

/**
 * One row of the side menu: icon and title.
 */
public class UserProfileBean {
    private int iconId;
    private String name;

    public int getIconId() {
        return iconId;
    }
    public void setIconId(int iconId) {
        this.iconId = iconId;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
}

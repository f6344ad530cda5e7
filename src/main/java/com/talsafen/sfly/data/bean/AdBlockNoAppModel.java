package com.talsafen.sfly.data.bean;

/**
 * An app whose ads are blocked, as the ad-security screen lists it: icon and name.
 */
public class AdBlockNoAppModel {
    private int iconId;
    private String name;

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
}

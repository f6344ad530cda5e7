package com.talsafen.sfly;

/**
 * Attribute IDs for the percent layout and red tip view. R$styleable.PercentLayout_Layout repeats
 * these exact values, so the two must change together.
 */
public final class R$attr {
    public static final int layout_heightPercent = 2130771969;
    public static final int layout_marginBottomPercent = 2130771974;
    public static final int layout_marginEndPercent = 2130771976;
    public static final int layout_marginLeftPercent = 2130771971;
    public static final int layout_marginPercent = 2130771970;
    public static final int layout_marginRightPercent = 2130771973;
    public static final int layout_marginStartPercent = 2130771975;
    public static final int layout_marginTopPercent = 2130771972;
    public static final int layout_textSizePercent = 2130771977;
    public static final int layout_widthPercent = 2130771968;
    public static final int redTipsVisibility = 2130771978;
}

package com.talsafen.sfly;

/**
 * Each index constant is a position in the array of the same prefix.
 * PercentLayout_Layout_layout_widthPercent = 0 selects 2130771968, which is
 * R$attr.layout_widthPercent.
 */
public final class R$styleable {
    public static final int PercentLayout_Layout_layout_heightPercent = 1;
    public static final int PercentLayout_Layout_layout_marginBottomPercent = 6;
    public static final int PercentLayout_Layout_layout_marginEndPercent = 8;
    public static final int PercentLayout_Layout_layout_marginLeftPercent = 3;
    public static final int PercentLayout_Layout_layout_marginPercent = 2;
    public static final int PercentLayout_Layout_layout_marginRightPercent = 5;
    public static final int PercentLayout_Layout_layout_marginStartPercent = 7;
    public static final int PercentLayout_Layout_layout_marginTopPercent = 4;
    public static final int PercentLayout_Layout_layout_textSizePercent = 9;
    public static final int PercentLayout_Layout_layout_widthPercent = 0;
    public static final int RedTipTextView_redTipsVisibility = 0;
    /**
     * The order here must stay in step with the index constants above. Reordering one without the
     * other makes TypedArray reads return a different attribute.
     */
    public static final int[] PercentLayout_Layout = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972,
            2130771973, 2130771974, 2130771975, 2130771976, 2130771977};
    /**
     * It holds a single entry, so RedTipTextView_redTipsVisibility = 0 is its only valid index.
     */
    public static final int[] RedTipTextView = {2130771978};
}

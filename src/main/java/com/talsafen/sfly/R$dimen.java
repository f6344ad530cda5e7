package com.talsafen.sfly;

/**
 * Dimension IDs. A dp_ name only states the intended size; the size itself is read from the
 * resource when the ID is resolved.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin = 2131230720;
    public static final int activity_vertical_margin = 2131230721;
    /**
     * Its value comes after dp_4_n, so ID order differs from name order here.
     */
    public static final int date_picker_layout_height = 2131230728;
    public static final int dp_17 = 2131230722;
    public static final int dp_180 = 2131230723;
    public static final int dp_20 = 2131230724;
    public static final int dp_250 = 2131230725;
    public static final int dp_30 = 2131230726;
    public static final int dp_4_n = 2131230727;
    public static final int person_info_layout_height = 2131230729;
    public static final int person_info_layout_height_first = 2131230730;
}

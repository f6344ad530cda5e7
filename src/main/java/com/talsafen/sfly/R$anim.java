package com.talsafen.sfly;

/**
 * Animation resource IDs. Each value must match the packaged resource table, or lookups load the
 * wrong animation or fail.
 */
public final class R$anim {
    public static final int anim_splash_enter_ym = 2130968576;
    public static final int load_animation = 2130968577;
    public static final int popup_window_down = 2130968578;
    public static final int popup_window_right_int = 2130968579;
    public static final int popup_window_right_out = 2130968580;
    public static final int popup_window_up = 2130968581;
    public static final int speed_up_rotate = 2130968582;
    public static final int speedup_alpha_in = 2130968583;
    public static final int speedup_alpha_out = 2130968584;
    public static final int speedup_down_in = 2130968585;
    public static final int speedup_right_in = 2130968586;
}

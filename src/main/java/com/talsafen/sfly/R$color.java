package com.talsafen.sfly;

/**
 * Color resource IDs. Each entry holds an ID, not a color value, so it has to be resolved through
 * Resources before use.
 */
public final class R$color {
    public static final int ad_block_num = 2131296256;
    public static final int animation_bg = 2131296257;
    public static final int black = 2131296258;
    public static final int blue = 2131296259;
    public static final int blue02 = 2131296260;
    public static final int blue_press = 2131296261;
    public static final int buy_vip_title_bg_color = 2131296262;
    public static final int buy_vip_txt_pay_nor = 2131296263;
    public static final int buy_vip_txt_pay_pre = 2131296264;
    /**
     * The hex-like names describe the intended color only. color_1ABD5F is 2131296265, not
     * 0x1ABD5F, and passing it directly as a color would paint something unrelated.
     */
    public static final int color_1ABD5F = 2131296265;
    public static final int color_3f1300 = 2131296266;
    public static final int color_444444 = 2131296267;
    public static final int color_888888 = 2131296268;
    public static final int color_913B17 = 2131296269;
    public static final int color_9cfea3 = 2131296270;
    public static final int color_aaaaaa = 2131296271;
    public static final int color_bbbbbb = 2131296272;
    public static final int color_bebebe = 2131296273;
    public static final int color_black_dim = 2131296274;
    public static final int color_cccccc = 2131296275;
    public static final int color_cfcfcf = 2131296276;
    /**
     * The charge colors are sorted by name, so color_charge_10 sits between 1 and 2. Code that
     * steps through the IDs numerically gets 0, 1, 10, 2 and so on, not 0 to 10.
     */
    public static final int color_charge_0 = 2131296277;
    public static final int color_charge_1 = 2131296278;
    public static final int color_charge_10 = 2131296279;
    public static final int color_charge_2 = 2131296280;
    public static final int color_charge_3 = 2131296281;
    public static final int color_charge_4 = 2131296282;
    public static final int color_charge_5 = 2131296283;
    public static final int color_charge_6 = 2131296284;
    public static final int color_charge_7 = 2131296285;
    public static final int color_charge_8 = 2131296286;
    public static final int color_charge_9 = 2131296287;
    public static final int color_d4f5d2 = 2131296288;
    public static final int color_f0a07f = 2131296289;
    public static final int color_f2f2ac = 2131296290;
    public static final int color_f6f6f6 = 2131296291;
    public static final int color_f7f7f7 = 2131296292;
    public static final int color_f8f8f8 = 2131296293;
    public static final int color_f98043 = 2131296294;
    public static final int color_faff7a = 2131296295;
    public static final int color_fba784 = 2131296296;
    public static final int color_fddfd3 = 2131296297;
    public static final int color_fffc00 = 2131296298;
    public static final int goden_color = 2131296299;
    public static final int gray = 2131296300;
    public static final int green = 2131296301;
    public static final int green_for_button = 2131296302;
    public static final int green_for_button_select = 2131296303;
    public static final int green_text_color = 2131296304;
    public static final int grey_light = 2131296305;
    public static final int guide_text_1 = 2131296306;
    public static final int guide_text_2 = 2131296307;
    public static final int home_net_cloud_1 = 2131296308;
    public static final int home_net_cloud_2 = 2131296309;
    public static final int lightgrey = 2131296310;
    public static final int main_fragment_bg = 2131296311;
    public static final int main_fragment_text = 2131296312;
    public static final int main_grid_line_color = 2131296313;
    public static final int main_grid_name_color = 2131296314;
    public static final int main_grid_stauts_color = 2131296315;
    public static final int main_tab_normal = 2131296316;
    public static final int main_tab_select = 2131296317;
    public static final int max_notwifi_text = 2131296318;
    public static final int navi_bg = 2131296319;
    public static final int navi_btn_pressed = 2131296320;
    public static final int navi_btn_txt_bg_color = 2131296321;
    public static final int navi_header_bg = 2131296322;
    public static final int navi_list_item_bg = 2131296323;
    public static final int navi_list_item_txt_color = 2131296324;
    public static final int net_block_num_color = 2131296325;
    public static final int notification_back = 2131296326;
    public static final int notification_text = 2131296327;
    public static final int primary = 2131296328;
    public static final int primary_dark = 2131296329;
    public static final int rechecked_color = 2131296330;
    public static final int red = 2131296331;
    public static final int speed_btn = 2131296332;
    public static final int status_bar_color = 2131296333;
    public static final int translucent_background = 2131296334;
    public static final int transparent = 2131296335;
    public static final int try_days_color = 2131296336;
    public static final int try_days_tips_color = 2131296337;
    public static final int tv_ad_block = 2131296338;
    public static final int tv_ad_block1 = 2131296339;
    public static final int txt_color_999999 = 2131296340;
    public static final int txt_color_ff5317 = 2131296341;
    public static final int vip_buy_txt_commons_color = 2131296342;
    public static final int vip_priority_bg = 2131296343;
    public static final int vip_priority_bg_color = 2131296344;
    public static final int vip_priority_color = 2131296345;
    public static final int vip_priority_text_color = 2131296346;
    public static final int vip_priority_text_color1 = 2131296347;
    public static final int white = 2131296348;
    public static final int wificontrol_info = 2131296349;
    public static final int wificontrol_info_back = 2131296350;
    public static final int wificontrol_info_progressbar = 2131296351;
    public static final int wificontrol_info_text = 2131296352;
    public static final int yes_red = 2131296353;
}

package com.talsafen.sfly;

/**
 * Layout resource IDs. The 150 entries run consecutively from 2130903040 to 2130903189 (2130903189
 * − 2130903040 = 149), assigned in name order.
 */
public final class R$layout {
    /**
     * The names mirror the layout resource names. Spellings such as customer_notitfication_layout,
     * dialog_updae_nikename, dialog_waite and view_download_rogressbar must be kept exactly when
     * referenced, or the reference no longer resolves.
     */
    public static final int activity_about = 2130903040;
    public static final int activity_ad_block = 2130903041;
    public static final int activity_ad_securi = 2130903042;
    public static final int activity_app_recommend = 2130903043;
    public static final int activity_app_road_set = 2130903044;
    public static final int activity_base_layout = 2130903045;
    public static final int activity_buy_vip = 2130903046;
    public static final int activity_buy_vip_create_order = 2130903047;
    public static final int activity_buy_vip_create_order_new = 2130903048;
    public static final int activity_buy_vip_order_details = 2130903049;
    public static final int activity_feedback = 2130903050;
    public static final int activity_find_passwd_email = 2130903051;
    public static final int activity_guide = 2130903052;
    public static final int activity_invitation_code = 2130903053;
    public static final int activity_login = 2130903054;
    public static final int activity_man_tab = 2130903055;
    public static final int activity_miui_settings = 2130903056;
    public static final int activity_modify_pwd = 2130903057;
    public static final int activity_my_protect = 2130903058;
    public static final int activity_myorder = 2130903059;
    public static final int activity_net_control = 2130903060;
    public static final int activity_net_security = 2130903061;
    public static final int activity_netroad_set = 2130903062;
    public static final int activity_network_interconnection = 2130903063;
    public static final int activity_networked_control = 2130903064;
    public static final int activity_open_sfly = 2130903065;
    public static final int activity_overseas_fly = 2130903066;
    public static final int activity_pc_speed = 2130903067;
    public static final int activity_personinfo = 2130903068;
    public static final int activity_qa = 2130903069;
    public static final int activity_regist = 2130903070;
    public static final int activity_regist_email = 2130903071;
    public static final int activity_regist_phone = 2130903072;
    public static final int activity_regist_success = 2130903073;
    public static final int activity_reward_index = 2130903074;
    public static final int activity_settings = 2130903075;
    public static final int activity_sign_in_reward = 2130903076;
    public static final int activity_speed_btn_animation = 2130903077;
    public static final int activity_speed_show = 2130903078;
    public static final int activity_speedup_anima = 2130903079;
    public static final int activity_splash = 2130903080;
    public static final int activity_trans_vip_success = 2130903081;
    public static final int activity_unlock_international = 2130903082;
    public static final int activity_user_code = 2130903083;
    public static final int activity_verify_phone_number = 2130903084;
    public static final int activity_vip_priority = 2130903085;
    public static final int activity_vip_priority_info = 2130903086;
    public static final int activity_vip_priority_new = 2130903087;
    public static final int activity_wifi_control = 2130903088;
    public static final int activity_wifi_control_select = 2130903089;
    public static final int activity_wifi_pwd_share = 2130903090;
    public static final int activity_wifi_pwd_view = 2130903091;
    public static final int activity_wifi_speed = 2130903092;
    public static final int buy_vip_item = 2130903093;
    public static final int customer_notitfication_layout = 2130903094;
    public static final int customer_notitfication_layout_one = 2130903095;
    public static final int dialog_ad_record = 2130903096;
    public static final int dialog_benefit = 2130903097;
    public static final int dialog_comment = 2130903098;
    public static final int dialog_common_tip = 2130903099;
    public static final int dialog_crop_user_head = 2130903100;
    public static final int dialog_download_game = 2130903101;
    public static final int dialog_find_pwd = 2130903102;
    public static final int dialog_getcode = 2130903103;
    public static final int dialog_go_vip = 2130903104;
    public static final int dialog_invitation_code = 2130903105;
    public static final int dialog_netcontrol_app = 2130903106;
    public static final int dialog_netcontrol_sort = 2130903107;
    public static final int dialog_nothave_vip = 2130903108;
    public static final int dialog_progress_bar = 2130903109;
    public static final int dialog_settings = 2130903110;
    public static final int dialog_trans_vip = 2130903111;
    public static final int dialog_updae_nikename = 2130903112;
    public static final int dialog_update_user_sex = 2130903113;
    public static final int dialog_usecode = 2130903114;
    public static final int dialog_waite = 2130903115;
    public static final int dialog_waite_open_app = 2130903116;
    public static final int dialog_wish = 2130903117;
    public static final int dialog_xiaomi_changzhu = 2130903118;
    public static final int dialog_xiaomi_shenyin = 2130903119;
    public static final int dm_splash_open = 2130903120;
    public static final int find_info_app_list_item = 2130903121;
    public static final int float_view = 2130903122;
    public static final int fragment_find_new = 2130903123;
    public static final int fragment_main_new = 2130903124;
    public static final int fragment_network_interconnection = 2130903125;
    public static final int fragment_network_interconnection_add_app = 2130903126;
    public static final int fragment_network_interconnection_insert = 2130903127;
    public static final int fragment_user_new = 2130903128;
    public static final int fragment_welfare_new = 2130903129;
    public static final int frame_main_new = 2130903130;
    public static final int game_ad = 2130903131;
    public static final int gdt_splash_open = 2130903132;
    public static final int item_ad_block_grid = 2130903133;
    public static final int item_ad_record = 2130903134;
    public static final int item_app_road = 2130903135;
    public static final int item_guide = 2130903136;
    public static final int item_installspeed_app = 2130903137;
    public static final int item_main_grid = 2130903138;
    public static final int item_net_control_grid = 2130903139;
    public static final int item_net_control_last = 2130903140;
    public static final int item_net_control_list = 2130903141;
    public static final int item_self_road_add_list = 2130903142;
    public static final int item_self_road_list = 2130903143;
    public static final int item_title = 2130903144;
    public static final int item_uninstallspeed_app = 2130903145;
    public static final int item_user_code_list = 2130903146;
    public static final int item_wifi_control_download = 2130903147;
    public static final int jpush_popwin_layout = 2130903148;
    public static final int jpush_webview_layout = 2130903149;
    public static final int layout_dot = 2130903150;
    public static final int line = 2130903151;
    public static final int main = 2130903152;
    public static final int main_fragment = 2130903153;
    public static final int main_frame_activity = 2130903154;
    public static final int menu_layout = 2130903155;
    public static final int more_error_dialog = 2130903156;
    public static final int more_func_dialog = 2130903157;
    public static final int nativelistitem = 2130903158;
    public static final int net_speed_btn = 2130903159;
    public static final int new_main_fragment = 2130903160;
    public static final int notification_download = 2130903161;
    public static final int order_list_item = 2130903162;
    public static final int overseas_child_item = 2130903163;
    public static final int overseas_group_item = 2130903164;
    public static final int reward_app_list_item = 2130903165;
    public static final int set_push_time = 2130903166;
    public static final int skyblue_editpage = 2130903167;
    public static final int skyblue_editpage_at_layout = 2130903168;
    public static final int skyblue_editpage_inc_image_layout = 2130903169;
    public static final int skyblue_share_actionbar = 2130903170;
    public static final int skyblue_share_platform_list = 2130903171;
    public static final int skyblue_share_platform_list_item = 2130903172;
    public static final int speed_btn_layout = 2130903173;
    /**
     * The ssdk_oks_skyblue_ layouts have the same suffixes as the skyblue_ ones but different IDs.
     * Each pair refers to two separate resources, so swapping one for the other changes which
     * layout is inflated.
     */
    public static final int ssdk_oks_skyblue_editpage = 2130903174;
    public static final int ssdk_oks_skyblue_editpage_at_layout = 2130903175;
    public static final int ssdk_oks_skyblue_editpage_inc_image_layout = 2130903176;
    public static final int ssdk_oks_skyblue_share_actionbar = 2130903177;
    public static final int ssdk_oks_skyblue_share_platform_list = 2130903178;
    public static final int ssdk_oks_skyblue_share_platform_list_item = 2130903179;
    public static final int user_layout = 2130903180;
    public static final int user_profile_item = 2130903181;
    public static final int video_ad = 2130903182;
    public static final int view_buy_vip_item_layout = 2130903183;
    public static final int view_custom_button = 2130903184;
    public static final int view_download_rogressbar = 2130903185;
    public static final int view_notify_button = 2130903186;
    public static final int view_permanent_notification = 2130903187;
    public static final int view_priority_buy_vip_item_layout = 2130903188;
    public static final int youmi_splash = 2130903189;
}

/*
 * Declares 1113 public int constants, one per field, and nothing else: no methods, no instance
 * state and no value that changes at run time. Each initializer is a literal, so every field is a
 * compile-time constant, and javac copies the number itself into any class that reads it. A
 * changed value therefore reaches callers only after they are recompiled. The values form two
 * numbering runs: 2131099648 up to 2131100489, and 2131100490 up to 2131100760. Fields of both
 * runs are mixed together by name in the listing, so a field's position says little about its
 * value.
 */
package com.talsafen.sfly;

/**
 * Being final, the class cannot be subclassed, so no subclass can hide or add to these fields. It
 * declares no constructor, so Java supplies a public no-argument one, but all members are static
 * and an instance would carry nothing. The `$` is a legal Java identifier character, so callers
 * must spell the type exactly as R$string. As a public top-level type, its name must match the
 * file name. The 1113 fields fit in the span 2131099648 to 2131100760, which holds exactly 1113
 * integers, so the values fill that span with no gap as long as no two of them are equal.
 */
public final class R$string
{
  /**
   * The uppercase-initial group starts here and runs to VerificationCodeSentToPhone. Its 22 fields
   * hold 2131099648 through 2131099669 with no gap (2131099669 - 2131099648 + 1 = 22). These names
   * come before all lowercase ones because uppercase letters have lower character codes.
   * 2131099648 is also the smallest value in the class.
   */
  public static final int EnterPassword = 2131099648;
  public static final int EnterUsername = 2131099649;
  public static final int FeedbackSuccess = 2131099650;
  public static final int FreeForNewUser = 2131099651;
  public static final int GetVerificationCode = 2131099652;
  public static final int Get_Phone_Verification_Code = 2131099653;
  public static final int IDCopyed = 2131099654;
  public static final int InputAdvice = 2131099655;
  public static final int InterceptVideoAD = 2131099656;
  public static final int Internal_error = 2131099657;
  public static final int LoginFirst = 2131099658;
  public static final int NetworkAnomalies = 2131099659;
  public static final int PhoneVerificationCode = 2131099660;
  public static final int TrialTimeRunOut = 2131099661;
  public static final int TwoPasswordInput = 2131099662;
  /**
   * VIPOpened here and VIPopened further down differ only in letter case. Java identifiers are
   * case-sensitive, so they are two separate fields with values 2131099663 and 2131099668. A
   * caller that gets the case wrong still compiles and quietly reads the other number.
   */
  public static final int VIPOpened = 2131099663;
  public static final int VIP_can_used = 2131099664;
  public static final int VIPmNotOpened = 2131099665;
  public static final int VIPmOpened = 2131099666;
  public static final int VIPnotopened = 2131099667;
  public static final int VIPopened = 2131099668;
  public static final int VerificationCodeSentToPhone = 2131099669;
  /**
   * Lowercase names continue the same count. This value, 2131099670, is one past the last
   * uppercase value, 2131099669, so the uppercase and lowercase groups share one numbering run.
   */
  public static final int about_us = 2131099670;
  public static final int accelerate_video = 2131099671;
  public static final int activity_44_bug_info = 2131099672;
  public static final int activity_44_bug_title = 2131099673;
  public static final int activity_44_yes = 2131099674;
  public static final int activity_tips = 2131099675;
  public static final int activity_title = 2131099676;
  /**
   * This is where the second run starts. 2131100490 is one more than the value of the last field
   * in the class, which is the largest first-run value. The line just above holds 2131099676, so
   * neighbours in the listing can be hundreds of numbers apart.
   */
  public static final int activity_wificontrol_info = 2131100490;
  public static final int activity_wificontrol_info1 = 2131100491;
  /**
   * The ad_block_ names show how the two runs interleave. desc_0 and desc_1 are 2131099678 and
   * 2131099679 in the first run. desc_2, detail and record jump to 2131100492, 2131100493 and
   * 2131100494 in the second run. ad_block_scanning then takes up the first run again at
   * 2131099680, one past desc_1. Values are consecutive within a run, not from one listed line to
   * the next.
   */
  public static final int ad_block_count = 2131099677;
  public static final int ad_block_desc_0 = 2131099678;
  public static final int ad_block_desc_1 = 2131099679;
  public static final int ad_block_desc_2 = 2131100492;
  public static final int ad_block_detail = 2131100493;
  public static final int ad_block_record = 2131100494;
  public static final int ad_block_scanning = 2131099680;
  public static final int ad_block_start = 2131099681;
  public static final int ad_block_tip = 2131099682;
  /**
   * These four type fields hold 2131100495 through 2131100498, carrying on from ad_block_record's
   * 2131100494 in the second run.
   */
  public static final int ad_block_type_other = 2131100495;
  public static final int ad_block_type_push = 2131100496;
  public static final int ad_block_type_union = 2131100497;
  public static final int ad_block_type_video = 2131100498;
  public static final int ad_blocking_stop = 2131099683;
  public static final int ad_blocking_times = 2131099684;
  public static final int ad_blocking_video = 2131099685;
  /**
   * adblock_times and ad_blocking_times are separate fields in different runs, 2131100499 and
   * 2131099684. Reading one in place of the other compiles without complaint.
   */
  public static final int adblock_times = 2131100499;
  public static final int add_app_to_control = 2131099686;
  public static final int add_app_to_insert_control = 2131099687;
  public static final int add_insert_app = 2131099688;
  public static final int after_enhancement = 2131099689;
  public static final int aiqiyi = 2131099690;
  public static final int ali_pay = 2131099691;
  public static final int all_app_tips = 2131099692;
  public static final int all_word_acceleration = 2131099693;
  public static final int already_installed = 2131099694;
  public static final int already_optimize = 2131099695;
  public static final int american = 2131099696;
  /**
   * app_extension is 2131100500, and the app_quick fields below take 2131100501 through
   * 2131100504. That is a second-run stretch of five, interrupted only by the first-run app_name
   * at 2131099697.
   */
  public static final int app_extension = 2131100500;
  public static final int app_name = 2131099697;
  public static final int app_quick = 2131100501;
  public static final int app_quick_info1 = 2131100502;
  public static final int app_quick_info2 = 2131100503;
  public static final int app_quick_info3 = 2131100504;
  public static final int auot_sort = 2131099698;
  public static final int australia = 2131099699;
  public static final int auto_connect = 2131099700;
  /**
   * auto_etc through auto_strip hold 2131100505 through 2131100508 in the second run, while
   * auto_connect just above holds 2131099700 in the first.
   */
  public static final int auto_etc = 2131100505;
  public static final int auto_next = 2131100506;
  public static final int auto_percentage = 2131100507;
  public static final int auto_strip = 2131100508;
  public static final int average_rate_net = 2131099701;
  public static final int average_speed = 2131100509;
  public static final int back_tips = 2131099702;
  public static final int baidu_shipin = 2131099703;
  public static final int baofeng_shipin = 2131099704;
  public static final int before_enhancement = 2131099705;
  public static final int begin_accelerate = 2131099706;
  public static final int being_intercepted = 2131100510;
  public static final int block_3_ad = 2131100511;
  public static final int block_app_net_desc = 2131099707;
  public static final int block_app_tips = 2131099708;
  public static final int block_app_vip_tips = 2131099709;
  public static final int block_other_ad = 2131100512;
  public static final int block_union_ad = 2131100513;
  public static final int block_video_ad = 2131100514;
  public static final int brazil = 2131099710;
  public static final int buy = 2131099711;
  public static final int buy_again = 2131099712;
  /**
   * The buy_vip_ group is one unbroken first-run stretch: 16 fields from 2131099713 to 2131099728
   * (2131099728 - 2131099713 + 1 = 16).
   */
  public static final int buy_vip_ali_pay = 2131099713;
  public static final int buy_vip_create_order = 2131099714;
  public static final int buy_vip_days = 2131099715;
  public static final int buy_vip_goods_id = 2131099716;
  public static final int buy_vip_lb_or = 2131099717;
  public static final int buy_vip_main = 2131099718;
  public static final int buy_vip_order_time = 2131099719;
  public static final int buy_vip_orderid = 2131099720;
  public static final int buy_vip_pay_amount = 2131099721;
  public static final int buy_vip_paypal_pay = 2131099722;
  public static final int buy_vip_price = 2131099723;
  public static final int buy_vip_real_payment = 2131099724;
  public static final int buy_vip_tips = 2131099725;
  public static final int buy_vip_title = 2131099726;
  public static final int buy_vip_user_name = 2131099727;
  public static final int buy_vip_wxin_pay = 2131099728;
  public static final int cache_error = 2131100515;
  public static final int callBackPasswordSuccess = 2131099729;
  public static final int can_watch_chanese = 2131099730;
  /**
   * These six fields hold 2131099731 through 2131099736, and their values follow character order.
   * ch_au_road (2131099731) comes before ch_road (2131099735) because 'a' precedes 'r'. ch_road
   * comes before ch_us_road (2131099736) because 'r' precedes 'u'.
   */
  public static final int ch_au_road = 2131099731;
  public static final int ch_br_road = 2131099732;
  public static final int ch_eu_road = 2131099733;
  public static final int ch_jp_road = 2131099734;
  public static final int ch_road = 2131099735;
  public static final int ch_us_road = 2131099736;
  public static final int change_username_hint_not_empty = 2131099737;
  public static final int check_best_road = 2131099738;
  public static final int check_my_net = 2131099739;
  public static final int check_new_version = 2131099740;
  public static final int check_phone_apps = 2131099741;
  /**
   * A name that is a prefix of another sorts first. china is 2131099742 and china_american is
   * 2131099743, and the five china_ fields after it run on to 2131099747.
   */
  public static final int china = 2131099742;
  public static final int china_american = 2131099743;
  public static final int china_australia = 2131099744;
  public static final int china_brazil = 2131099745;
  public static final int china_europe = 2131099746;
  public static final int china_japan = 2131099747;
  public static final int clear_app = 2131100516;
  public static final int clear_the_app = 2131100517;
  public static final int click_accelerate = 2131099748;
  public static final int click_to_start = 2131100518;
  public static final int close = 2131099749;
  public static final int close_all_net = 2131099750;
  public static final int close_all_wifi = 2131099751;
  public static final int close_app_net = 2131099752;
  public static final int close_app_wifi = 2131099753;
  /**
   * The three comment_ fields take 2131100519 through 2131100521 in the second run. comment_us
   * below returns to the first run at 2131099754.
   */
  public static final int comment_button1 = 2131100519;
  public static final int comment_button2 = 2131100520;
  public static final int comment_title = 2131100521;
  public static final int comment_us = 2131099754;
  public static final int complish = 2131099755;
  public static final int confirm = 2131099756;
  public static final int connectNetwork = 2131099757;
  /**
   * The contact_ fields form an unbroken first-run stretch of 11 values, 2131099758 through
   * 2131099768.
   */
  public static final int contact_email = 2131099758;
  public static final int contact_email_content = 2131099759;
  public static final int contact_net = 2131099760;
  public static final int contact_net_content = 2131099761;
  public static final int contact_qq = 2131099762;
  public static final int contact_qq_content = 2131099763;
  public static final int contact_us = 2131099764;
  public static final int contact_weibo = 2131099765;
  public static final int contact_weibo_content = 2131099766;
  public static final int contact_weixin = 2131099767;
  public static final int contact_weixin_content = 2131099768;
  public static final int control_net_translate = 2131099769;
  public static final int control_net_translate1 = 2131099770;
  public static final int conversion_code_error = 2131099771;
  public static final int conversion_code_expired = 2131099772;
  public static final int conversion_code_used = 2131099773;
  /**
   * The country_code_ block is one first-run stretch of 215 fields, 2131099774 through 2131099988
   * (2131099988 - 2131099774 + 1 = 215). Capitalized names come first and the eight lowercase ones
   * close it, because uppercase letters have lower character codes.
   */
  public static final int country_code_Afghanistan = 2131099774;
  public static final int country_code_Albania = 2131099775;
  public static final int country_code_Algeria = 2131099776;
  public static final int country_code_Andorra = 2131099777;
  public static final int country_code_Angola = 2131099778;
  public static final int country_code_Anguilla = 2131099779;
  public static final int country_code_Antigua_and_Barbuda = 2131099780;
  public static final int country_code_Argentina = 2131099781;
  public static final int country_code_Armenia = 2131099782;
  public static final int country_code_Aruba = 2131099783;
  public static final int country_code_Australia = 2131099784;
  public static final int country_code_Austria = 2131099785;
  public static final int country_code_Azerbaijan = 2131099786;
  public static final int country_code_Bahamas = 2131099787;
  public static final int country_code_Bahrain = 2131099788;
  public static final int country_code_Bangladesh = 2131099789;
  public static final int country_code_Barbados = 2131099790;
  public static final int country_code_Belarus = 2131099791;
  public static final int country_code_Belgium = 2131099792;
  public static final int country_code_Belize = 2131099793;
  public static final int country_code_Benin = 2131099794;
  public static final int country_code_Bermuda = 2131099795;
  public static final int country_code_Bhutan = 2131099796;
  public static final int country_code_Bolivia = 2131099797;
  public static final int country_code_Bosnia_and_Herzegovina = 2131099798;
  public static final int country_code_Botswana = 2131099799;
  public static final int country_code_Brazil = 2131099800;
  public static final int country_code_Brunei = 2131099801;
  public static final int country_code_Bulgaria = 2131099802;
  public static final int country_code_Burkina_Faso = 2131099803;
  public static final int country_code_Burundi = 2131099804;
  public static final int country_code_Cambodia = 2131099805;
  public static final int country_code_Cameroon = 2131099806;
  public static final int country_code_Cape_Verde = 2131099807;
  public static final int country_code_Cayman_Islands = 2131099808;
  public static final int country_code_Central_African_Republic = 2131099809;
  public static final int country_code_Chad = 2131099810;
  public static final int country_code_Chile = 2131099811;
  public static final int country_code_Colombia = 2131099812;
  public static final int country_code_Comoros = 2131099813;
  public static final int country_code_Cook_Islands = 2131099814;
  public static final int country_code_Costa_Rica = 2131099815;
  public static final int country_code_Croatia = 2131099816;
  public static final int country_code_Cuba = 2131099817;
  public static final int country_code_Cyprus = 2131099818;
  public static final int country_code_Czech_Republic = 2131099819;
  public static final int country_code_Democratic_Republic_of_the_Congo = 2131099820;
  public static final int country_code_Denmark = 2131099821;
  public static final int country_code_Djibouti = 2131099822;
  public static final int country_code_Dominica = 2131099823;
  public static final int country_code_Dominican_Republic = 2131099824;
  public static final int country_code_East_Timor = 2131099825;
  public static final int country_code_Ecuador = 2131099826;
  public static final int country_code_Egypt = 2131099827;
  public static final int country_code_El_Salvador = 2131099828;
  public static final int country_code_Equatorial_Guinea = 2131099829;
  public static final int country_code_Estonia = 2131099830;
  public static final int country_code_Ethiopia = 2131099831;
  public static final int country_code_Faroe_Islands = 2131099832;
  public static final int country_code_Fiji = 2131099833;
  public static final int country_code_Finland = 2131099834;
  public static final int country_code_France = 2131099835;
  public static final int country_code_French_Guiana = 2131099836;
  public static final int country_code_French_Polynesia = 2131099837;
  public static final int country_code_Gabon = 2131099838;
  public static final int country_code_Gambia = 2131099839;
  public static final int country_code_Georgia = 2131099840;
  public static final int country_code_Germany = 2131099841;
  public static final int country_code_Ghana = 2131099842;
  public static final int country_code_Gibraltar = 2131099843;
  public static final int country_code_Greece = 2131099844;
  public static final int country_code_Greenland = 2131099845;
  public static final int country_code_Grenada = 2131099846;
  public static final int country_code_Guadeloupe = 2131099847;
  public static final int country_code_Guam = 2131099848;
  public static final int country_code_Guatemala = 2131099849;
  public static final int country_code_Guinea = 2131099850;
  public static final int country_code_Guinea_Bissau = 2131099851;
  public static final int country_code_Guyana = 2131099852;
  public static final int country_code_Haiti = 2131099853;
  public static final int country_code_Honduras = 2131099854;
  public static final int country_code_Hungary = 2131099855;
  public static final int country_code_Iceland = 2131099856;
  public static final int country_code_India = 2131099857;
  public static final int country_code_Indonesia = 2131099858;
  public static final int country_code_Iran = 2131099859;
  public static final int country_code_Iraq = 2131099860;
  public static final int country_code_Ireland = 2131099861;
  public static final int country_code_Israel = 2131099862;
  public static final int country_code_Italy = 2131099863;
  public static final int country_code_Ivory_Coast = 2131099864;
  public static final int country_code_Jamaica = 2131099865;
  public static final int country_code_Jordan = 2131099866;
  public static final int country_code_Kazakhstan = 2131099867;
  public static final int country_code_Kenya = 2131099868;
  public static final int country_code_Kiribati = 2131099869;
  public static final int country_code_Kuwait = 2131099870;
  public static final int country_code_Kyrgyzstan = 2131099871;
  public static final int country_code_Laos = 2131099872;
  public static final int country_code_Latvia = 2131099873;
  public static final int country_code_Lebanon = 2131099874;
  public static final int country_code_Lesotho = 2131099875;
  public static final int country_code_Liberia = 2131099876;
  public static final int country_code_Libya = 2131099877;
  public static final int country_code_Liechtenstein = 2131099878;
  public static final int country_code_Lithuania = 2131099879;
  public static final int country_code_Luxembourg = 2131099880;
  public static final int country_code_Macedonia = 2131099881;
  public static final int country_code_Madagascar = 2131099882;
  public static final int country_code_Malawi = 2131099883;
  public static final int country_code_Malaysia = 2131099884;
  public static final int country_code_Maldives = 2131099885;
  public static final int country_code_Mali = 2131099886;
  public static final int country_code_Malta = 2131099887;
  public static final int country_code_Martinique = 2131099888;
  public static final int country_code_Mauritania = 2131099889;
  public static final int country_code_Mauritius = 2131099890;
  public static final int country_code_Mexico = 2131099891;
  public static final int country_code_Micronesia = 2131099892;
  public static final int country_code_Moldova = 2131099893;
  public static final int country_code_Monaco = 2131099894;
  public static final int country_code_Mongolia = 2131099895;
  public static final int country_code_Montenegro = 2131099896;
  public static final int country_code_Montserrat = 2131099897;
  public static final int country_code_Morocco = 2131099898;
  public static final int country_code_Mozambique = 2131099899;
  public static final int country_code_Myanmar = 2131099900;
  public static final int country_code_Namibia = 2131099901;
  public static final int country_code_Nepal = 2131099902;
  public static final int country_code_Netherlands = 2131099903;
  public static final int country_code_Netherlands_Antilles = 2131099904;
  public static final int country_code_New_Caledonia = 2131099905;
  public static final int country_code_New_Zealand = 2131099906;
  public static final int country_code_Nicaragua = 2131099907;
  public static final int country_code_Niger = 2131099908;
  public static final int country_code_Nigeria = 2131099909;
  public static final int country_code_North_Korea = 2131099910;
  public static final int country_code_Norway = 2131099911;
  public static final int country_code_Oman = 2131099912;
  public static final int country_code_Pakistan = 2131099913;
  public static final int country_code_Palau = 2131099914;
  public static final int country_code_Palestinian_Territory = 2131099915;
  public static final int country_code_Panama = 2131099916;
  public static final int country_code_Papua_New_Guinea = 2131099917;
  public static final int country_code_Paraguay = 2131099918;
  public static final int country_code_Peru = 2131099919;
  public static final int country_code_Philippines = 2131099920;
  public static final int country_code_Poland = 2131099921;
  public static final int country_code_Portugal = 2131099922;
  public static final int country_code_Puerto_Rico = 2131099923;
  public static final int country_code_Qatar = 2131099924;
  public static final int country_code_Republic_Of_The_Congo = 2131099925;
  public static final int country_code_Romania = 2131099926;
  public static final int country_code_Russia = 2131099927;
  public static final int country_code_Rwanda = 2131099928;
  /**
   * The é in this name is a non-ASCII letter, which Java allows in identifiers. The file must be
   * compiled with the encoding it was saved in; otherwise javac may reject the name or read it
   * differently, and callers will no longer match it. The name sorts after Rwanda because é has a
   * higher character code than w. Its value, 2131099929, is one past Rwanda's 2131099928.
   */
  public static final int country_code_Réunion_Island = 2131099929;
  public static final int country_code_Saint_Kitts_and_Nevis = 2131099930;
  public static final int country_code_Saint_Lucia = 2131099931;
  public static final int country_code_Saint_Pierre_and_Miquelon = 2131099932;
  public static final int country_code_Saint_Vincent_and_The_Grenadines = 2131099933;
  public static final int country_code_Samoa = 2131099934;
  public static final int country_code_San_Marino = 2131099935;
  public static final int country_code_Sao_Tome_and_Principe = 2131099936;
  public static final int country_code_Saudi_Arabia = 2131099937;
  public static final int country_code_Senegal = 2131099938;
  public static final int country_code_Serbia = 2131099939;
  public static final int country_code_Seychelles = 2131099940;
  public static final int country_code_Sierra_Leone = 2131099941;
  public static final int country_code_Singapore = 2131099942;
  public static final int country_code_Slovakia = 2131099943;
  public static final int country_code_Slovenia = 2131099944;
  public static final int country_code_Solomon_Islands = 2131099945;
  public static final int country_code_Somalia = 2131099946;
  public static final int country_code_South_Africa = 2131099947;
  public static final int country_code_South_Sudan = 2131099948;
  public static final int country_code_Spain = 2131099949;
  public static final int country_code_Sri_Lanka = 2131099950;
  public static final int country_code_Sudan = 2131099951;
  public static final int country_code_Suriname = 2131099952;
  public static final int country_code_Swaziland = 2131099953;
  public static final int country_code_Sweden = 2131099954;
  public static final int country_code_Switzerland = 2131099955;
  public static final int country_code_Syria = 2131099956;
  public static final int country_code_Tajikistan = 2131099957;
  public static final int country_code_Tanzania = 2131099958;
  public static final int country_code_Thailand = 2131099959;
  public static final int country_code_Togo = 2131099960;
  public static final int country_code_Tonga = 2131099961;
  public static final int country_code_Trinidad_and_Tobago = 2131099962;
  public static final int country_code_Tunisia = 2131099963;
  public static final int country_code_Turkey = 2131099964;
  public static final int country_code_Turkmenistan = 2131099965;
  public static final int country_code_Turks_and_Caicos_Islands = 2131099966;
  public static final int country_code_Uganda = 2131099967;
  public static final int country_code_Ukraine = 2131099968;
  public static final int country_code_United_Arab_Emirates = 2131099969;
  public static final int country_code_United_Kingdom = 2131099970;
  public static final int country_code_Uruguay = 2131099971;
  public static final int country_code_Uzbekistan = 2131099972;
  public static final int country_code_Vanuatu = 2131099973;
  public static final int country_code_Venezuela = 2131099974;
  public static final int country_code_Vietnam = 2131099975;
  public static final int country_code_Virgin_Islands_British = 2131099976;
  public static final int country_code_Virgin_Islands_US = 2131099977;
  public static final int country_code_Yemen = 2131099978;
  public static final int country_code_Zambia = 2131099979;
  public static final int country_code_Zimbabwe = 2131099980;
  /**
   * The eight lowercase country names hold 2131099981 through 2131099988. They follow Zimbabwe's
   * 2131099980 because lowercase letters sort after all the capitalized names above.
   */
  public static final int country_code_america = 2131099981;
  public static final int country_code_canada = 2131099982;
  public static final int country_code_china = 2131099983;
  public static final int country_code_hongkong = 2131099984;
  public static final int country_code_japan = 2131099985;
  public static final int country_code_korea = 2131099986;
  public static final int country_code_macau = 2131099987;
  public static final int country_code_taiwan = 2131099988;
  /**
   * This second-run value, 2131100522, follows comment_title's 2131100521, even though several
   * screens of first-run fields lie between them in the listing.
   */
  public static final int cumulative_interception = 2131100522;
  public static final int custom_acceleration = 2131099989;
  public static final int cut_app_net_link = 2131099990;
  public static final int data_format_error = 2131099991;
  public static final int data_validation_error = 2131099992;
  public static final int default_experience = 2131099993;
  public static final int detecting_net_env = 2131099994;
  /**
   * Most dialog_ fields are first-run values from 2131099995 to 2131100013. The two exceptions are
   * dialog_downvpn_sure_message1 and dialog_getcode_info, which take 2131100523 and 2131100524.
   * Those two continue the second run right after cumulative_interception's 2131100522.
   */
  public static final int dialog_cancel = 2131099995;
  public static final int dialog_commons_1 = 2131099996;
  public static final int dialog_commons_2 = 2131099997;
  public static final int dialog_commons_3 = 2131099998;
  public static final int dialog_commons_4 = 2131099999;
  public static final int dialog_commons_5 = 2131100000;
  public static final int dialog_downfailed_btndown = 2131100001;
  public static final int dialog_downfailed_btnnext = 2131100002;
  public static final int dialog_downfailed_msg = 2131100003;
  public static final int dialog_downloading_msg = 2131100004;
  public static final int dialog_downvpn_loading_message = 2131100005;
  public static final int dialog_downvpn_sure_message = 2131100006;
  public static final int dialog_downvpn_sure_message1 = 2131100523;
  public static final int dialog_downvpn_title = 2131100007;
  public static final int dialog_error_title = 2131100008;
  public static final int dialog_getcode_info = 2131100524;
  public static final int dialog_go_vip = 2131100009;
  public static final int dialog_update_btnnext = 2131100010;
  public static final int dialog_update_btnupdate = 2131100011;
  public static final int dialog_update_msg = 2131100012;
  public static final int dialog_update_title = 2131100013;
  /**
   * The five diy_road_desc_ fields hold 2131100014 through 2131100018, in suffix order.
   */
  public static final int diy_road_desc_1 = 2131100014;
  public static final int diy_road_desc_2 = 2131100015;
  public static final int diy_road_desc_3 = 2131100016;
  public static final int diy_road_desc_4 = 2131100017;
  public static final int diy_road_desc_5 = 2131100018;
  public static final int domestic_consumer = 2131100019;
  /**
   * A long second-run chain starts here: down_load_now 2131100525, down_load_over 2131100526,
   * download_average 2131100527, then the four download_notification_ fields at 2131100528 through
   * 2131100531. It carries on through download_to_get_vip1 (2131100532) and during_loading1
   * (2131100533), then enter_code, the get_vip fields and others down to havent_have_code
   * (2131100543). First-run fields sit between these lines.
   */
  public static final int down_load_now = 2131100525;
  public static final int down_load_over = 2131100526;
  public static final int download_average = 2131100527;
  public static final int download_done = 2131100020;
  public static final int download_gift = 2131100021;
  public static final int download_notification_button = 2131100528;
  public static final int download_notification_download_button = 2131100529;
  public static final int download_notification_title = 2131100530;
  public static final int download_notification_title1 = 2131100531;
  /**
   * A numeric suffix says nothing about the run. download_to_get_vip is first-run 2131100022,
   * while download_to_get_vip1 is second-run 2131100532. during_loading and during_loading1 split
   * the same way, at 2131100023 and 2131100533.
   */
  public static final int download_to_get_vip = 2131100022;
  public static final int download_to_get_vip1 = 2131100532;
  public static final int during_loading = 2131100023;
  public static final int during_loading1 = 2131100533;
  public static final int edit_delete = 2131100024;
  public static final int email_hint = 2131100025;
  public static final int enter_code = 2131100534;
  public static final int failBuy = 2131100026;
  public static final int failContainSign = 2131100027;
  public static final int failExchange = 2131100028;
  public static final int failModify = 2131100029;
  public static final int failPay = 2131100030;
  public static final int fail_connect_net = 2131100031;
  public static final int fenghuang_shipin = 2131100032;
  public static final int fengxing_shipin = 2131100033;
  public static final int find_password_by_mail = 2131100034;
  public static final int find_password_by_phone = 2131100035;
  public static final int float_window = 2131100036;
  public static final int for_success = 2131100037;
  public static final int function_menu = 2131100038;
  public static final int game_recommendation = 2131100039;
  public static final int game_speeder = 2131100040;
  public static final int game_speeder_tips = 2131100041;
  public static final int germany = 2131100042;
  public static final int get_verify_code_fail_tips = 2131100043;
  /**
   * get_vip and the four get_vip_code fields hold 2131100535 through 2131100539.
   * get_vip_after_login, whose name falls among them, stays in the first run at 2131100044.
   */
  public static final int get_vip = 2131100535;
  public static final int get_vip_after_login = 2131100044;
  public static final int get_vip_code = 2131100536;
  public static final int get_vip_code_code = 2131100537;
  public static final int get_vip_code_have = 2131100538;
  public static final int get_vip_over = 2131100539;
  public static final int give_7_vip = 2131100045;
  public static final int goLogin = 2131100046;
  public static final int go_menu_settings = 2131100540;
  public static final int go_to_open_vip = 2131100541;
  public static final int good = 2131100542;
  public static final int goods_id_error = 2131100047;
  public static final int gradetomarket = 2131100048;
  public static final int group_title1_novip = 2131100049;
  public static final int group_title1_vip = 2131100050;
  public static final int group_title2_novip = 2131100051;
  public static final int group_title2_vip = 2131100052;
  /**
   * The guide_viewPager_ fields hold 13 consecutive values, 2131100053 through 2131100065. Numbers
   * 1 to 6 each have a plain field followed by a _context field, since the shorter name is a
   * prefix and sorts first. Number 7 has only a _context field, at 2131100065.
   */
  public static final int guide_viewPager_1 = 2131100053;
  public static final int guide_viewPager_1_context = 2131100054;
  public static final int guide_viewPager_2 = 2131100055;
  public static final int guide_viewPager_2_context = 2131100056;
  public static final int guide_viewPager_3 = 2131100057;
  public static final int guide_viewPager_3_context = 2131100058;
  public static final int guide_viewPager_4 = 2131100059;
  public static final int guide_viewPager_4_context = 2131100060;
  public static final int guide_viewPager_5 = 2131100061;
  public static final int guide_viewPager_5_context = 2131100062;
  public static final int guide_viewPager_6 = 2131100063;
  public static final int guide_viewPager_6_context = 2131100064;
  public static final int guide_viewPager_7_context = 2131100065;
  public static final int has_accelerated = 2131100066;
  public static final int have_downloaded = 2131100067;
  public static final int have_installed = 2131100068;
  public static final int havent_have_code = 2131100543;
  public static final int hongkong = 2131100069;
  public static final int how_to_set_firefox = 2131100070;
  public static final int how_to_set_sockets5 = 2131100071;
  public static final int huawei_protect = 2131100544;
  public static final int huawei_protect_info = 2131100545;
  public static final int huawei_shenyin = 2131100546;
  public static final int huawei_shenyin_lujing = 2131100547;
  public static final int i_know = 2131100072;
  public static final int inputContact = 2131100073;
  public static final int input_wish = 2131100074;
  public static final int insert_app = 2131100548;
  public static final int intercept = 2131100549;
  public static final int internal_vn = 2131100550;
  /**
   * The five invitation_code fields hold 2131100551 through 2131100555 in the second run. Each
   * explain field sorts before its explain1 counterpart, because the shorter name is a prefix of
   * the longer one.
   */
  public static final int invitation_code = 2131100551;
  public static final int invitation_code_explain = 2131100552;
  public static final int invitation_code_explain1 = 2131100553;
  public static final int invitation_code_over_explain = 2131100554;
  public static final int invitation_code_over_explain1 = 2131100555;
  public static final int japan = 2131100075;
  public static final int just_for = 2131100076;
  public static final int just_for_ad_block = 2131100077;
  /**
   * All 35 key_ fields are second-run values, 2131100556 through 2131100590 with no gap
   * (2131100590 - 2131100556 + 1 = 35). No first-run field falls inside this block of the listing.
   */
  public static final int key_ad_block_status = 2131100556;
  public static final int key_has_click_main_ui_menu = 2131100557;
  public static final int key_has_click_reward = 2131100558;
  public static final int key_has_show_activity_dialog = 2131100559;
  public static final int key_net_control = 2131100560;
  public static final int key_net_control_apps = 2131100561;
  public static final int key_pc_speed = 2131100562;
  /**
   * key_random_uuid (2131100563) and key_uuid (2131100589) are distinct fields with distinct
   * values, so code reading one does not see the other.
   */
  public static final int key_random_uuid = 2131100563;
  public static final int key_self_road = 2131100564;
  public static final int key_speed_start_time = 2131100565;
  public static final int key_ui_pc_speed = 2131100566;
  public static final int key_user_download_app = 2131100567;
  public static final int key_user_gender = 2131100568;
  public static final int key_user_icon = 2131100569;
  public static final int key_user_id = 2131100570;
  public static final int key_user_is_button_notify_list = 2131100571;
  public static final int key_user_is_button_notify_time = 2131100572;
  public static final int key_user_is_button_notify_wifi_time = 2131100573;
  public static final int key_user_is_close_notify = 2131100574;
  public static final int key_user_is_have_overseasapp_jpush = 2131100575;
  public static final int key_user_is_open_notify = 2131100576;
  public static final int key_user_is_open_notify_list = 2131100577;
  public static final int key_user_is_open_notify_time = 2131100578;
  public static final int key_user_is_receive_notify_list = 2131100579;
  public static final int key_user_is_wifi_key_jpush = 2131100580;
  public static final int key_user_is_wifi_name_list = 2131100581;
  public static final int key_user_loc = 2131100582;
  public static final int key_user_login_third = 2131100583;
  public static final int key_user_name = 2131100584;
  public static final int key_user_nickname = 2131100585;
  public static final int key_user_service_open = 2131100586;
  public static final int key_user_token = 2131100587;
  public static final int key_user_ui_open = 2131100588;
  public static final int key_uuid = 2131100589;
  public static final int key_wifi_control_download = 2131100590;
  public static final int kuaishoukanpian_shipin = 2131100078;
  public static final int left_title = 2131100079;
  public static final int leshi_shipin = 2131100080;
  public static final int loading = 2131100081;
  public static final int log_error_by_third_party = 2131100082;
  /**
   * The login_ group is an unbroken first-run stretch of 19 fields, 2131100083 through 2131100101
   * (2131100101 - 2131100083 + 1 = 19).
   */
  public static final int login = 2131100083;
  public static final int login_fail = 2131100084;
  public static final int login_find_pwd_dialog_title = 2131100085;
  public static final int login_find_pwd_email = 2131100086;
  public static final int login_find_pwd_faild = 2131100087;
  public static final int login_find_pwd_phone = 2131100088;
  public static final int login_ok = 2131100089;
  public static final int login_ok_app = 2131100090;
  public static final int login_or_regist = 2131100091;
  public static final int login_others = 2131100092;
  public static final int login_phone_other = 2131100093;
  public static final int login_pwd_forget = 2131100094;
  public static final int login_qq = 2131100095;
  public static final int login_send_pwd_by_email = 2131100096;
  public static final int login_state_failure = 2131100097;
  public static final int login_status_close = 2131100098;
  public static final int login_title = 2131100099;
  public static final int login_weibo = 2131100100;
  public static final int login_weixin = 2131100101;
  public static final int logout = 2131100102;
  /**
   * This stretch shows character order at work. mNotOpen (2131100103) comes before mOpen
   * (2131100104) because 'N' precedes 'O'. m_time follows because '_' sorts after uppercase
   * letters but before lowercase, and it takes second-run 2131100591. macao then resumes the first
   * run at 2131100105.
   */
  public static final int mNotOpen = 2131100103;
  public static final int mOpen = 2131100104;
  public static final int m_time = 2131100591;
  public static final int macao = 2131100105;
  /**
   * mainPager (2131100592) comes before main_flows (2131100593) because uppercase 'P' sorts before
   * '_'. The four main_tab_ fields continue at 2131100594 through 2131100597.
   */
  public static final int mainPager = 2131100592;
  public static final int main_flows = 2131100593;
  public static final int main_tab_find = 2131100594;
  public static final int main_tab_main = 2131100595;
  public static final int main_tab_me = 2131100596;
  public static final int main_tab_welfare = 2131100597;
  public static final int main_welfare = 2131100598;
  public static final int mangguo_tv = 2131100106;
  public static final int max_more_then_5 = 2131100107;
  public static final int max_rate_net = 2131100108;
  public static final int menu_settings = 2131100109;
  public static final int miui_settigns = 2131100110;
  public static final int miui_settings_pro = 2131100599;
  public static final int miui_settings_pro_info = 2131100600;
  public static final int mobile_net = 2131100111;
  public static final int mobile_setting_info = 2131100601;
  public static final int mobile_setting_info1 = 2131100602;
  public static final int more_func_tool = 2131100112;
  public static final int more_then_5 = 2131100113;
  public static final int more_then_7_days = 2131100603;
  /**
   * The my_card_ fields hold 2131100604 through 2131100608 and the my_invitation_ fields
   * 2131100609 through 2131100611. The my_order_ fields fall back to the first run at 2131100114
   * through 2131100118. my_protect and my_used_card then pick up the second run again at
   * 2131100612 and 2131100613.
   */
  public static final int my_card = 2131100604;
  public static final int my_card_button = 2131100605;
  public static final int my_card_info = 2131100606;
  public static final int my_card_info1 = 2131100607;
  public static final int my_card_name = 2131100608;
  public static final int my_invitation_code = 2131100609;
  public static final int my_invitation_info = 2131100610;
  public static final int my_invitation_info1 = 2131100611;
  public static final int my_order_deadline = 2131100114;
  public static final int my_order_details = 2131100115;
  public static final int my_order_details_null = 2131100116;
  public static final int my_order_title = 2131100117;
  public static final int my_order_way = 2131100118;
  public static final int my_protect = 2131100612;
  public static final int my_used_card = 2131100613;
  /**
   * The eight net_security fields hold 2131100614 through 2131100621. netSpeed is listed after
   * them, yet its value 2131100119 comes just before net_contorl_15_notuse's 2131100120. So the
   * value, not the position in this listing, shows where a field sits in its run.
   */
  public static final int net_security = 2131100614;
  public static final int net_security_block_count = 2131100615;
  public static final int net_security_desc = 2131100616;
  public static final int net_security_tips = 2131100617;
  public static final int net_security_tips1 = 2131100618;
  public static final int net_security_tips_1 = 2131100619;
  public static final int net_security_tips_2 = 2131100620;
  public static final int net_security_toast = 2131100621;
  public static final int netSpeed = 2131100119;
  /**
   * Character order puts "15" before "1_" because '5' sorts before '_'. So net_contorl_15_notuse
   * is 2131100120, net_contorl_1_notuse is 2131100121, and the 3 and 7 variants follow at
   * 2131100122 and 2131100123. The 13 fields here end at 2131100132.
   */
  public static final int net_contorl_15_notuse = 2131100120;
  public static final int net_contorl_1_notuse = 2131100121;
  public static final int net_contorl_3_notuse = 2131100122;
  public static final int net_contorl_7_notuse = 2131100123;
  public static final int net_contorl_all_app = 2131100124;
  public static final int net_contorl_click_sort = 2131100125;
  public static final int net_contorl_name_sort = 2131100126;
  public static final int net_contorl_net_sort = 2131100127;
  public static final int net_contorl_other_app = 2131100128;
  public static final int net_contorl_system_app = 2131100129;
  public static final int net_contorl_use = 2131100130;
  public static final int net_contorl_wifi_sort = 2131100131;
  public static final int net_contorl_yue_message = 2131100132;
  /**
   * net_control is 2131100133 and net_control_3 is 2131100134, with tips and title continuing to
   * 2131100136. This follows the prefix rule: the bare name comes before any longer name that
   * starts with it.
   */
  public static final int net_control = 2131100133;
  public static final int net_control_3 = 2131100134;
  public static final int net_control_tips = 2131100135;
  public static final int net_control_title = 2131100136;
  public static final int net_crossing_desc = 2131100137;
  public static final int net_speed_opened = 2131100138;
  /**
   * The five netroad_ fields hold 2131100139 through 2131100143, directly after net_speed_opened's
   * 2131100138.
   */
  public static final int netroad_self_road_tips = 2131100139;
  public static final int netroad_set_all_road = 2131100140;
  public static final int netroad_set_diy_road = 2131100141;
  public static final int netroad_set_road = 2131100142;
  public static final int netroad_set_title = 2131100143;
  public static final int network_interconnection = 2131100144;
  public static final int newPasswordIsTheOld = 2131100145;
  public static final int newVersion = 2131100146;
  public static final int noWIFInoIPAddress = 2131100147;
  public static final int no_control_apps_tips = 2131100148;
  public static final int no_control_apps_tips_desc = 2131100149;
  public static final int no_empty_centry = 2131100150;
  public static final int no_empty_pay = 2131100151;
  public static final int no_net_connection = 2131100152;
  public static final int no_root_tips = 2131100153;
  public static final int nonoIPAddress = 2131100622;
  public static final int notAvailableNetwork = 2131100154;
  public static final int notCorrectEmail = 2131100155;
  public static final int notEmptyEmail = 2131100156;
  public static final int notEmptyPassword = 2131100157;
  public static final int notLogin = 2131100158;
  public static final int notNetwork = 2131100159;
  public static final int notNullNewPassword = 2131100160;
  public static final int notNullPassword = 2131100161;
  public static final int notNullPhoneNumber = 2131100162;
  public static final int notOpened = 2131100163;
  public static final int not_VIP = 2131100164;
  public static final int not_empty_conversion_code = 2131100165;
  /**
   * A second-run chain runs from not_have_card (2131100623) through not_have_wifi (2131100633). It
   * covers the three not_have_card fields, the five not_have_download_info fields and
   * not_have_flow, with not_have_net_line at 2131100632. not_have_net breaks into the chain in the
   * listing but keeps first-run 2131100166.
   */
  public static final int not_have_card = 2131100623;
  public static final int not_have_card1 = 2131100624;
  public static final int not_have_card2 = 2131100625;
  public static final int not_have_download_info = 2131100626;
  public static final int not_have_download_info1 = 2131100627;
  public static final int not_have_download_info2 = 2131100628;
  public static final int not_have_download_info3 = 2131100629;
  public static final int not_have_download_info4 = 2131100630;
  public static final int not_have_flow = 2131100631;
  public static final int not_have_net = 2131100166;
  public static final int not_have_net_line = 2131100632;
  public static final int not_have_wifi = 2131100633;
  public static final int not_occurs = 2131100167;
  public static final int not_open_app_game = 2131100168;
  public static final int not_open_app_video = 2131100169;
  public static final int not_open_self = 2131100634;
  public static final int not_open_sfly_vpen = 2131100170;
  public static final int not_open_vpn_app = 2131100635;
  public static final int not_open_wifi = 2131100171;
  public static final int not_open_wifi_flow = 2131100172;
  public static final int not_quick_app = 2131100636;
  /**
   * notification_open_not_have_vpn, notification_open_vpn and notification_open_vpn_stutis hold
   * 2131100637 through 2131100639. The four notify_wifi fields continue at 2131100640 through
   * 2131100643.
   */
  public static final int notification_open_not_have_vpn = 2131100637;
  public static final int notification_open_vpn = 2131100638;
  public static final int notification_open_vpn_stutis = 2131100639;
  public static final int notify_wifi = 2131100640;
  public static final int notify_wifi1 = 2131100641;
  public static final int notify_wifi_info = 2131100642;
  public static final int notify_wifi_info1 = 2131100643;
  public static final int old_password_mistake = 2131100173;
  public static final int only_ad_block_apps = 2131100174;
  public static final int open = 2131100175;
  public static final int open_all_net = 2131100176;
  public static final int open_all_wif = 2131100177;
  public static final int open_app_net = 2131100178;
  public static final int open_app_net_control = 2131100179;
  public static final int open_app_wifi = 2131100180;
  /**
   * open_auto through open_vip_new hold ten consecutive second-run values, 2131100644 through
   * 2131100653. The open_all_ and open_app_ fields above them are first-run 2131100176 through
   * 2131100180.
   */
  public static final int open_auto = 2131100644;
  public static final int open_my_self = 2131100645;
  public static final int open_my_self_info = 2131100646;
  public static final int open_net_security = 2131100647;
  public static final int open_service = 2131100648;
  public static final int open_share = 2131100649;
  public static final int open_share1 = 2131100650;
  public static final int open_share2 = 2131100651;
  public static final int open_share3 = 2131100652;
  public static final int open_vip_new = 2131100653;
  public static final int open_wifi_control = 2131100181;
  /**
   * open_wifi_control_accelerate and its _more_then_5 variant are first-run 2131100182 and
   * 2131100183. The _more_then_6 variant below is second-run 2131100654, so the two suffixes are
   * not adjacent in value.
   */
  public static final int open_wifi_control_accelerate = 2131100182;
  public static final int open_wifi_control_accelerate_more_then_5 = 2131100183;
  public static final int open_wifi_control_accelerate_more_then_6 = 2131100654;
  public static final int opened = 2131100184;
  public static final int opened1 = 2131100655;
  public static final int openning_net_speed = 2131100185;
  public static final int order_buy_item_days = 2131100186;
  public static final int order_buy_time = 2131100187;
  public static final int order_creation_failed = 2131100188;
  public static final int order_goods_desc = 2131100189;
  public static final int ordinary_wifi_control = 2131100190;
  /**
   * The oversea_desc_ fields alternate between runs. 0, 1, 1_vip, 3_vip and 5 are first-run
   * 2131100191 through 2131100195. 2_vip and 4_vip are second-run 2131100656 and 2131100657.
   */
  public static final int oversea_desc_0 = 2131100191;
  public static final int oversea_desc_1 = 2131100192;
  public static final int oversea_desc_1_vip = 2131100193;
  public static final int oversea_desc_2_vip = 2131100656;
  public static final int oversea_desc_3_vip = 2131100194;
  public static final int oversea_desc_4_vip = 2131100657;
  public static final int oversea_desc_5 = 2131100195;
  public static final int overseas_fly_subtitle = 2131100196;
  public static final int overseas_fly_title = 2131100197;
  public static final int overseas_game_acceleration = 2131100198;
  public static final int password_current_hint = 2131100199;
  public static final int password_hint = 2131100200;
  public static final int password_hint_confirm = 2131100201;
  public static final int password_hint_new_confirm = 2131100202;
  public static final int password_mistake = 2131100203;
  public static final int password_new_hint = 2131100204;
  public static final int pay_money = 2131100205;
  public static final int pc_accelerate_title = 2131100206;
  public static final int pc_speed_desc = 2131100207;
  /**
   * percent_32 and percent_75 hold 2131100658 and 2131100659. The digits in these names are part
   * of the identifiers only; no arithmetic here uses them.
   */
  public static final int percent_32 = 2131100658;
  public static final int percent_75 = 2131100659;
  /**
   * The person_info group is an unbroken first-run stretch of 18 fields, 2131100208 through
   * 2131100225 (2131100225 - 2131100208 + 1 = 18).
   */
  public static final int person_info = 2131100208;
  public static final int person_info_camera = 2131100209;
  public static final int person_info_change_username = 2131100210;
  public static final int person_info_change_username_hint = 2131100211;
  public static final int person_info_local_pic = 2131100212;
  public static final int person_info_modify_pwd = 2131100213;
  public static final int person_info_sex_female = 2131100214;
  public static final int person_info_sex_male = 2131100215;
  public static final int person_info_upload_faild = 2131100216;
  public static final int person_info_user_email = 2131100217;
  public static final int person_info_user_id = 2131100218;
  public static final int person_info_user_name = 2131100219;
  public static final int person_info_user_phone = 2131100220;
  public static final int person_info_user_pwd = 2131100221;
  public static final int person_info_user_sex = 2131100222;
  public static final int person_info_user_sex_unknown = 2131100223;
  public static final int person_info_usericon = 2131100224;
  public static final int person_info_vip = 2131100225;
  public static final int phone_email_hint = 2131100226;
  public static final int phone_error = 2131100227;
  public static final int phone_hint = 2131100228;
  public static final int phone_num_hint = 2131100229;
  public static final int phone_verify_hint = 2131100230;
  public static final int please_wait = 2131100231;
  public static final int please_wait_open_vpn = 2131100660;
  public static final int pptv_shipin = 2131100232;
  public static final int press_open = 2131100233;
  public static final int pressed_toofast = 2131100234;
  public static final int product_indroduce = 2131100235;
  /**
   * qa_title is 2131100661, and quick_app plus quick_app1 through quick_app4 hold 2131100662
   * through 2131100666. quick_app is a prefix of the numbered names, so it sorts first.
   */
  public static final int qa_title = 2131100661;
  public static final int quick_app = 2131100662;
  public static final int quick_app1 = 2131100663;
  public static final int quick_app2 = 2131100664;
  public static final int quick_app3 = 2131100665;
  public static final int quick_app4 = 2131100666;
  public static final int rechecked = 2131100236;
  public static final int regist = 2131100237;
  public static final int registerFail = 2131100238;
  public static final int registerSuccess = 2131100239;
  /**
   * The register_ fields hold 11 consecutive first-run values, 2131100240 through 2131100250. Just
   * above, regist, registerFail and registerSuccess take 2131100237 through 2131100239, because
   * uppercase 'F' and 'S' sort before '_'.
   */
  public static final int register_email = 2131100240;
  public static final int register_phone_num = 2131100241;
  public static final int register_save = 2131100242;
  public static final int register_success_answer_1 = 2131100243;
  public static final int register_success_answer_2 = 2131100244;
  public static final int register_success_answer_3 = 2131100245;
  public static final int register_success_ask = 2131100246;
  public static final int register_success_commons = 2131100247;
  public static final int register_success_email = 2131100248;
  public static final int register_verify_num = 2131100249;
  public static final int register_verify_phone_num = 2131100250;
  public static final int resh = 2131100667;
  public static final int rmove_app_to_control = 2131100251;
  public static final int round = 2131100668;
  public static final int select_pay = 2131100252;
  public static final int select_wifi_control = 2131100253;
  /**
   * setInterceptAD is 2131100254 and setInterceptflow is 2131100255, adjacent in the first run
   * because 'A' sorts before 'f'. setInterceptAD_closd, setInterceptAD_open and set_lins are
   * second-run 2131100669 through 2131100671.
   */
  public static final int setInterceptAD = 2131100254;
  public static final int setInterceptAD_closd = 2131100669;
  public static final int setInterceptAD_open = 2131100670;
  public static final int setInterceptflow = 2131100255;
  public static final int set_lins = 2131100671;
  public static final int sex_man = 2131100256;
  public static final int sex_secret = 2131100257;
  public static final int sex_woman = 2131100258;
  public static final int sfly_desc = 2131100259;
  public static final int sfly_master = 2131100260;
  public static final int sfly_vpn_service = 2131100261;
  public static final int share_info_comment = 2131100262;
  public static final int share_sfly_context = 2131100263;
  public static final int share_sfly_context1 = 2131100672;
  public static final int share_sfly_title = 2131100673;
  public static final int share_title = 2131100674;
  public static final int short_message = 2131100264;
  public static final int should_not_input_country_code = 2131100265;
  /**
   * The sign_ fields and signed fill 2131100266 through 2131100279. The six signal fields take
   * 2131100273 through 2131100278 inside that span, because "signal" sorts after "sign_" and
   * before "signed".
   */
  public static final int sign_date_commons = 2131100266;
  public static final int sign_date_num = 2131100267;
  public static final int sign_in = 2131100268;
  public static final int sign_in_get_vip = 2131100269;
  public static final int sign_task_not_completed = 2131100270;
  public static final int sign_trans = 2131100271;
  public static final int sign_trans_success = 2131100272;
  public static final int signal = 2131100273;
  public static final int signal_disconnect = 2131100274;
  public static final int signal_great = 2131100275;
  public static final int signal_ok = 2131100276;
  public static final int signal_poor = 2131100277;
  public static final int signal_unknown = 2131100278;
  public static final int signed = 2131100279;
  public static final int singapore = 2131100280;
  public static final int smart_no_pic_model = 2131100281;
  public static final int smart_no_pic_model_tips = 2131100282;
  public static final int sockets5 = 2131100283;
  public static final int sockets5_desc = 2131100284;
  public static final int sockets5_ip = 2131100285;
  public static final int sockets5_tips = 2131100286;
  public static final int souhu_shipin = 2131100287;
  /**
   * speed_improve is first-run 2131100290, while speed_improve1 through speed_improve5 are
   * second-run 2131100675 through 2131100679.
   */
  public static final int speedShow_description = 2131100288;
  public static final int speed_detail = 2131100289;
  public static final int speed_improve = 2131100290;
  public static final int speed_improve1 = 2131100675;
  public static final int speed_improve2 = 2131100676;
  public static final int speed_improve3 = 2131100677;
  public static final int speed_improve4 = 2131100678;
  public static final int speed_improve5 = 2131100679;
  public static final int speed_up = 2131100291;
  public static final int speed_up_after = 2131100292;
  public static final int speed_up_before = 2131100293;
  /**
   * All 33 speedup_ fields are second-run values, 2131100680 through 2131100712 with no gap
   * (2131100712 - 2131100680 + 1 = 33).
   */
  public static final int speedup_5_improve = 2131100680;
  public static final int speedup_buy_vip_info = 2131100681;
  public static final int speedup_buy_vip_info1 = 2131100682;
  public static final int speedup_buy_vip_info2 = 2131100683;
  public static final int speedup_buy_vip_info3 = 2131100684;
  public static final int speedup_buy_vip_info4 = 2131100685;
  public static final int speedup_check_net_safe = 2131100686;
  public static final int speedup_list_ad = 2131100687;
  public static final int speedup_list_app_speed = 2131100688;
  public static final int speedup_list_btn_done = 2131100689;
  public static final int speedup_list_done = 2131100690;
  public static final int speedup_list_net_block = 2131100691;
  public static final int speedup_list_network = 2131100692;
  public static final int speedup_list_safe = 2131100693;
  public static final int speedup_list_speed_test_done = 2131100694;
  public static final int speedup_list_speed_test_done1 = 2131100695;
  public static final int speedup_list_speed_testing = 2131100696;
  public static final int speedup_list_start = 2131100697;
  public static final int speedup_list_wifi_improve = 2131100698;
  public static final int speedup_list_wifi_name = 2131100699;
  public static final int speedup_maxflow = 2131100700;
  public static final int speedup_maxflow1 = 2131100701;
  public static final int speedup_maxflow2 = 2131100702;
  public static final int speedup_share = 2131100703;
  public static final int speedup_share_cut_time = 2131100704;
  public static final int speedup_share_speed_defeat_desc = 2131100705;
  public static final int speedup_share_speed_defeat_desc2 = 2131100706;
  public static final int speedup_start_ad_block = 2131100707;
  public static final int speedup_start_app_speed = 2131100708;
  public static final int speedup_start_improve = 2131100709;
  public static final int speedup_start_net_safe = 2131100710;
  public static final int speedup_start_test_speed = 2131100711;
  public static final int speedup_your_speed = 2131100712;
  /**
   * The 88 ssdk_ fields are split between the runs. 84 of them are first-run 2131100294 through
   * 2131100377 (2131100377 - 2131100294 + 1 = 84). The other four take second-run 2131100713
   * through 2131100716, directly after the speedup_ block.
   */
  public static final int ssdk_alipay = 2131100294;
  public static final int ssdk_alipay_client_inavailable = 2131100295;
  public static final int ssdk_baidutieba = 2131100713;
  public static final int ssdk_baidutieba_client_inavailable = 2131100714;
  public static final int ssdk_bluetooth = 2131100296;
  public static final int ssdk_douban = 2131100297;
  public static final int ssdk_dropbox = 2131100298;
  public static final int ssdk_email = 2131100299;
  public static final int ssdk_evernote = 2131100300;
  public static final int ssdk_facebook = 2131100301;
  public static final int ssdk_facebookmessenger = 2131100302;
  public static final int ssdk_flickr = 2131100303;
  public static final int ssdk_foursquare = 2131100304;
  public static final int ssdk_google_plus_client_inavailable = 2131100305;
  public static final int ssdk_googleplus = 2131100306;
  public static final int ssdk_instagram = 2131100307;
  public static final int ssdk_instagram_client_inavailable = 2131100308;
  public static final int ssdk_instapager_email_or_password_incorrect = 2131100309;
  public static final int ssdk_instapager_login_html = 2131100715;
  public static final int ssdk_instapaper = 2131100310;
  public static final int ssdk_instapaper_email = 2131100311;
  public static final int ssdk_instapaper_login = 2131100312;
  public static final int ssdk_instapaper_logining = 2131100313;
  public static final int ssdk_instapaper_pwd = 2131100314;
  public static final int ssdk_kaixin = 2131100315;
  public static final int ssdk_kakaostory = 2131100316;
  public static final int ssdk_kakaostory_client_inavailable = 2131100317;
  public static final int ssdk_kakaotalk = 2131100318;
  public static final int ssdk_kakaotalk_client_inavailable = 2131100319;
  public static final int ssdk_laiwang = 2131100320;
  public static final int ssdk_laiwang_client_inavailable = 2131100321;
  public static final int ssdk_laiwangmoments = 2131100322;
  public static final int ssdk_line = 2131100323;
  public static final int ssdk_line_client_inavailable = 2131100324;
  public static final int ssdk_linkedin = 2131100325;
  public static final int ssdk_mingdao = 2131100326;
  public static final int ssdk_mingdao_share_content = 2131100327;
  public static final int ssdk_neteasemicroblog = 2131100328;
  /**
   * The ssdk_oks_ fields form an unbroken stretch of 16 values inside that block, 2131100329
   * through 2131100344.
   */
  public static final int ssdk_oks_cancel = 2131100329;
  public static final int ssdk_oks_finish = 2131100330;
  public static final int ssdk_oks_list_friends = 2131100331;
  public static final int ssdk_oks_multi_share = 2131100332;
  public static final int ssdk_oks_pull_to_refresh = 2131100333;
  public static final int ssdk_oks_refreshing = 2131100334;
  public static final int ssdk_oks_release_to_refresh = 2131100335;
  public static final int ssdk_oks_select_a_friend = 2131100336;
  public static final int ssdk_oks_select_one_plat_at_least = 2131100337;
  public static final int ssdk_oks_shake2share = 2131100338;
  public static final int ssdk_oks_share = 2131100339;
  public static final int ssdk_oks_share_canceled = 2131100340;
  public static final int ssdk_oks_share_completed = 2131100341;
  public static final int ssdk_oks_share_failed = 2131100342;
  public static final int ssdk_oks_share_to = 2131100343;
  public static final int ssdk_oks_sharing = 2131100344;
  public static final int ssdk_pinterest = 2131100345;
  public static final int ssdk_pinterest_client_inavailable = 2131100346;
  public static final int ssdk_pocket = 2131100347;
  public static final int ssdk_qq = 2131100348;
  public static final int ssdk_qq_client_inavailable = 2131100349;
  public static final int ssdk_qzone = 2131100350;
  public static final int ssdk_renren = 2131100351;
  public static final int ssdk_share_to_baidutieba = 2131100716;
  public static final int ssdk_share_to_mingdao = 2131100352;
  public static final int ssdk_share_to_qq = 2131100353;
  public static final int ssdk_share_to_qzone = 2131100354;
  public static final int ssdk_share_to_qzone_default = 2131100355;
  public static final int ssdk_shortmessage = 2131100356;
  public static final int ssdk_sinaweibo = 2131100357;
  public static final int ssdk_sohumicroblog = 2131100358;
  public static final int ssdk_sohusuishenkan = 2131100359;
  public static final int ssdk_tencentweibo = 2131100360;
  public static final int ssdk_tumblr = 2131100361;
  public static final int ssdk_twitter = 2131100362;
  public static final int ssdk_use_login_button = 2131100363;
  public static final int ssdk_vkontakte = 2131100364;
  public static final int ssdk_website = 2131100365;
  public static final int ssdk_wechat = 2131100366;
  public static final int ssdk_wechat_client_inavailable = 2131100367;
  public static final int ssdk_wechatfavorite = 2131100368;
  public static final int ssdk_wechatmoments = 2131100369;
  public static final int ssdk_weibo_oauth_regiseter = 2131100370;
  public static final int ssdk_weibo_upload_content = 2131100371;
  public static final int ssdk_whatsapp = 2131100372;
  public static final int ssdk_whatsapp_client_inavailable = 2131100373;
  public static final int ssdk_yixin = 2131100374;
  public static final int ssdk_yixin_client_inavailable = 2131100375;
  public static final int ssdk_yixinmoments = 2131100376;
  public static final int ssdk_youdao = 2131100377;
  /**
   * The start_ group mixes runs. start_accelerate, start_accelerate_now and start_app are
   * 2131100378 through 2131100380. The five start_app_ variants are second-run 2131100717 through
   * 2131100722. start_pc_accelerate returns to 2131100381, start_service is 2131100723, and
   * start_vpn_fail, starting_vpn and the two stop_ fields end the stretch at 2131100385.
   */
  public static final int start_accelerate = 2131100378;
  public static final int start_accelerate_now = 2131100379;
  public static final int start_app = 2131100380;
  public static final int start_app_net = 2131100717;
  public static final int start_app_notto_vip = 2131100718;
  public static final int start_app_over = 2131100719;
  public static final int start_app_over1 = 2131100720;
  public static final int start_app_to_vip = 2131100721;
  public static final int start_app_to_vip1 = 2131100722;
  public static final int start_pc_accelerate = 2131100381;
  public static final int start_service = 2131100723;
  public static final int start_vpn_fail = 2131100382;
  public static final int starting_vpn = 2131100383;
  public static final int stop_accelerate = 2131100384;
  public static final int stop_pc_accelerate = 2131100385;
  public static final int successBuy = 2131100386;
  public static final int successModify = 2131100387;
  public static final int suggest_open_ad_block = 2131100388;
  public static final int taiwan = 2131100389;
  public static final int task_reward = 2131100390;
  public static final int tengxun_shipin = 2131100391;
  public static final int third_login = 2131100392;
  /**
   * The four time_ fields hold 2131100393 through 2131100396 and sort by character order: days,
   * hours, minutes, seconds.
   */
  public static final int time_days = 2131100393;
  public static final int time_hours = 2131100394;
  public static final int time_minutes = 2131100395;
  public static final int time_seconds = 2131100396;
  public static final int title = 2131100397;
  public static final int title_activity_wifi_pwd_share = 2131100398;
  public static final int title_activity_wifi_pwd_view = 2131100399;
  public static final int title_main = 2131100400;
  public static final int to_speed = 2131100401;
  public static final int to_wish = 2131100402;
  public static final int trans_code_done = 2131100403;
  public static final int trans_code_error = 2131100404;
  public static final int trans_code_exp = 2131100405;
  public static final int trial_29_days = 2131100406;
  public static final int try_used_out = 2131100407;
  public static final int tudou_shipin = 2131100408;
  public static final int tv_start_accelerate = 2131100409;
  public static final int uk = 2131100410;
  public static final int unknown_reason = 2131100411;
  /**
   * The unlock_ fields hold 2131100412 through 2131100416. unvip_start_app follows at 2131100417,
   * and update_app jumps to second-run 2131100724.
   */
  public static final int unlock_already = 2131100412;
  public static final int unlock_confirm = 2131100413;
  public static final int unlock_fail_tips = 2131100414;
  public static final int unlock_international_title = 2131100415;
  public static final int unlock_ok_tips = 2131100416;
  public static final int unvip_start_app = 2131100417;
  public static final int update_app = 2131100724;
  /**
   * use_card, use_card_info and use_card_sure hold 2131100725 through 2131100727. use_now returns
   * to the first run at 2131100418.
   */
  public static final int use_card = 2131100725;
  public static final int use_card_info = 2131100726;
  public static final int use_card_sure = 2131100727;
  public static final int use_now = 2131100418;
  public static final int user_already_exists = 2131100419;
  /**
   * The user_ and username_ fields run from user_already_exists at 2131100419 to username_hint at
   * 2131100431, an unbroken first-run stretch of 13 values.
   */
  public static final int user_feedback = 2131100420;
  public static final int user_feedback_contact = 2131100421;
  public static final int user_feedback_contact_left = 2131100422;
  public static final int user_feedback_hint = 2131100423;
  public static final int user_feedback_send = 2131100424;
  public static final int user_not_by_email = 2131100425;
  public static final int user_not_exist = 2131100426;
  public static final int user_not_login = 2131100427;
  public static final int user_profile_my_order_text = 2131100428;
  public static final int user_profile_task_reward_text = 2131100429;
  public static final int user_profile_vip_text = 2131100430;
  public static final int username_hint = 2131100431;
  public static final int validity = 2131100432;
  public static final int verification_code_error = 2131100433;
  public static final int verify_code_null_tips = 2131100434;
  public static final int verify_receipt_fail = 2131100435;
  public static final int video_ad_block = 2131100436;
  public static final int video_ad_block_tips = 2131100437;
  public static final int video_error = 2131100728;
  public static final int view_wifi_password = 2131100438;
  /**
   * The vip_buy_ group is an unbroken first-run stretch of 13 fields, 2131100439 through
   * 2131100451.
   */
  public static final int vip_buy_commons = 2131100439;
  public static final int vip_buy_dates = 2131100440;
  public static final int vip_buy_experience = 2131100441;
  public static final int vip_buy_experience1 = 2131100442;
  public static final int vip_buy_reward_date = 2131100443;
  public static final int vip_buy_trans = 2131100444;
  public static final int vip_buy_trans_success = 2131100445;
  public static final int vip_buy_trans_success_commons = 2131100446;
  public static final int vip_buy_trans_success_title = 2131100447;
  public static final int vip_buy_trans_vip = 2131100448;
  public static final int vip_buy_trans_vip_commons = 2131100449;
  public static final int vip_buy_txt_click = 2131100450;
  public static final int vip_buy_will_buy = 2131100451;
  public static final int vip_consumer = 2131100452;
  /**
   * vip_priority and its two buy_ variants are first-run 2131100453 through 2131100455. The eight
   * vip_priority_info fields and vip_priority_title are second-run 2131100729 through 2131100737.
   */
  public static final int vip_priority = 2131100453;
  public static final int vip_priority_buy_continue = 2131100454;
  public static final int vip_priority_buy_vip = 2131100455;
  public static final int vip_priority_info1 = 2131100729;
  public static final int vip_priority_info2 = 2131100730;
  public static final int vip_priority_info3 = 2131100731;
  public static final int vip_priority_info4 = 2131100732;
  public static final int vip_priority_info5 = 2131100733;
  public static final int vip_priority_info6 = 2131100734;
  public static final int vip_priority_info7 = 2131100735;
  public static final int vip_priority_info8 = 2131100736;
  public static final int vip_priority_title = 2131100737;
  /**
   * The nine vip_reason fields hold 2131100738 through 2131100746, carrying on from
   * vip_priority_title's 2131100737.
   */
  public static final int vip_reason = 2131100738;
  public static final int vip_reason_day = 2131100739;
  public static final int vip_reason_info = 2131100740;
  public static final int vip_reason_info1 = 2131100741;
  public static final int vip_reason_info2 = 2131100742;
  public static final int vip_reason_info3 = 2131100743;
  public static final int vip_reason_info4 = 2131100744;
  public static final int vip_reason_money = 2131100745;
  public static final int vip_reason_open = 2131100746;
  public static final int vip_start_app = 2131100456;
  public static final int vip_wifi_control = 2131100457;
  public static final int vip_wifi_control_info = 2131100458;
  /**
   * watch, watch_video and watch_video1 hold 2131100747 through 2131100749. The first-run fields
   * listed below them return to 2131100459 onward.
   */
  public static final int watch = 2131100747;
  public static final int watch_video = 2131100748;
  public static final int watch_video1 = 2131100749;
  public static final int weixin_friend = 2131100459;
  public static final int weixin_friend_circle = 2131100460;
  /**
   * The wifi_ fields are first-run 2131100461 through 2131100476, except wifi_update, which is
   * second-run 2131100750. The three wificontrol_morde fields and write_over continue at
   * 2131100751 through 2131100754.
   */
  public static final int wifi_active_msg = 2131100461;
  public static final int wifi_control_ing = 2131100462;
  public static final int wifi_detail = 2131100463;
  public static final int wifi_has_open = 2131100464;
  public static final int wifi_improve = 2131100465;
  public static final int wifi_improve_tips = 2131100466;
  public static final int wifi_improve_toast = 2131100467;
  public static final int wifi_ip = 2131100468;
  public static final int wifi_name = 2131100469;
  public static final int wifi_password = 2131100470;
  public static final int wifi_password_obtain = 2131100471;
  public static final int wifi_password_share = 2131100472;
  public static final int wifi_speed_bottom_tips = 2131100473;
  public static final int wifi_speed_setting = 2131100474;
  public static final int wifi_speed_tips = 2131100475;
  public static final int wifi_strength_tips = 2131100476;
  public static final int wifi_update = 2131100750;
  public static final int wificontrol_morde = 2131100751;
  public static final int wificontrol_morde_4 = 2131100752;
  public static final int wificontrol_morde_6 = 2131100753;
  public static final int wish_hint = 2131100477;
  public static final int world_link_assurance = 2131100478;
  public static final int write_over = 2131100754;
  /**
   * These six fields hold 2131100755 through 2131100760, the last values of the second run.
   * 2131100760 is the largest value in the class and sits 16382887 below Integer.MAX_VALUE
   * (2147483647), so every literal here fits in an int without a long suffix.
   */
  public static final int xiaomi_changzhu1 = 2131100755;
  public static final int xiaomi_changzhu2 = 2131100756;
  public static final int xiaomi_changzhu3 = 2131100757;
  public static final int xiaomi_changzhu4 = 2131100758;
  public static final int xiaomi_changzhu5 = 2131100759;
  public static final int xiaomi_changzhu6 = 2131100760;
  /**
   * The six fields from here hold 2131100479 through 2131100484 in the first run, while the six
   * fields just above hold the top of the second run.
   */
  public static final int xiaomi_shenyin = 2131100479;
  public static final int xiaomi_shenyin01 = 2131100480;
  public static final int xiaomi_shenyin02 = 2131100481;
  public static final int xiaomi_shenyin03 = 2131100482;
  public static final int xiaomi_shenyin04 = 2131100483;
  public static final int xiaomi_shenyin_lujing = 2131100484;
  public static final int xiaomi_shipin = 2131100485;
  /**
   * year_date, the next field and the last field hold 2131100486 through 2131100489. The last
   * field's 2131100489 is the largest first-run value, and the second run begins one above it at
   * 2131100490.
   */
  public static final int year_date = 2131100486;
  public static final int yingyindaquan_shipin = 2131100487;
  public static final int you_are_unlocked = 2131100488;
  public static final int youku_shipin = 2131100489;
}

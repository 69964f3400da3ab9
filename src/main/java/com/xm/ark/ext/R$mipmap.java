/*
 * Maps names to int resource identifiers for mipmap images, so code can hand a name such as
 * ic_launcher to any Android API that takes a resource ID instead of a raw number. Every constant
 * shares the upper half 0x7f0d, which in Android's packed ID layout is the package byte 0x7f
 * followed by the type byte 0x0d, while the low 16 bits are the entry index within that type. Down
 * the list the values rise strictly, so no two names share an ID. The class keeps no state and
 * needs no call order; it is only a table of constants and a private constructor that blocks
 * instantiation.
 */
package com.xm.ark.ext;

/**
 * Final and holding only static members, so it can't be subclassed. Each field is static final int
 * with a literal initializer, which makes it a compile-time constant. Java inlines such values
 * into every class that reads them, so a changed number here reaches callers compiled earlier only
 * after they are compiled again.
 */
public final class R$mipmap {

    /**
     * Each value must match the entry at the same index in the resource table packaged with the
     * app. If a number here drifts from that table, a lookup of 0x7f0d0008 resolves to a different
     * image or throws Resources.NotFoundException at runtime, and the compiler reports nothing.
     */
    public static final int btn_widget_guide = 0x7f0d0008;
    public static final int choice_widget_guide = 0x7f0d0009;
    /**
     * Entry indices are not contiguous. default_scene_tag_icon is 0x7f0d000b, so no constant here
     * holds 0x7f0d000a, and code must not derive one ID by adding an offset to another across such
     * a gap.
     */
    public static final int default_scene_tag_icon = 0x7f0d000b;
    public static final int dialog_privacy_agreement_again_close = 0x7f0d0010;
    public static final int dialog_privacy_agreement_again_close2 = 0x7f0d0011;
    public static final int energy_bottle = 0x7f0d0013;
    public static final int energy_close_hand = 0x7f0d0014;
    public static final int energy_close_icon = 0x7f0d0015;
    public static final int energy_close_tip = 0x7f0d0016;
    /**
     * The previous value is 0x7f0d0016 and this one is 0x7f0d001b, then 0x7f0d0020 follows; none
     * of the skipped indices belongs to a name in this class.
     */
    public static final int gdt_ic_express_close = 0x7f0d001b;
    public static final int hy_ad_close = 0x7f0d0020;
    public static final int ic_launcher = 0x7f0d002c;
    /**
     * The largest jump in the table is here, from ic_launcher at 0x7f0d002c to icon_close_gray at
     * 0x7f0d0099. That is a difference of 0x6d, or 109 indices, with no constant in between.
     */
    public static final int icon_close_gray = 0x7f0d0099;
    public static final int icon_common_back_black = 0x7f0d009a;
    public static final int icon_common_back_white = 0x7f0d009b;
    public static final int icon_default_widget_loading = 0x7f0d00a0;
    public static final int icon_jindou = 0x7f0d00a4;
    public static final int icon_right_red = 0x7f0d00a7;
    public static final int icon_small_right = 0x7f0d00b2;
    public static final int icon_video = 0x7f0d00c5;
    public static final int icon_widget_guide_dialog_close = 0x7f0d00c7;
    public static final int img_widget_dialog = 0x7f0d00d0;
    public static final int noti_icon = 0x7f0d00d2;
    /**
     * A run of consecutive indices starts here. From 0x7f0d00e0 the values climb by exactly one
     * per line up to 0x7f0d0116, across 55 constants that cover the scene_ad_sdk__ names, the
     * scene_ad_sdk_ names and the first sceneadsdk_ names.
     */
    public static final int scene_ad_sdk__activity_bg = 0x7f0d00e0;
    public static final int scene_ad_sdk__back_arrow = 0x7f0d00e1;
    public static final int scene_ad_sdk__coin_arrow = 0x7f0d00e2;
    public static final int scene_ad_sdk__general_winning_arrow = 0x7f0d00e3;
    public static final int scene_ad_sdk__general_winning_arrow2 = 0x7f0d00e4;
    public static final int scene_ad_sdk__general_winning_bg = 0x7f0d00e5;
    public static final int scene_ad_sdk__general_winning_close = 0x7f0d00e6;
    public static final int scene_ad_sdk__general_winning_close2 = 0x7f0d00e7;
    public static final int scene_ad_sdk__general_winning_coin = 0x7f0d00e8;
    public static final int scene_ad_sdk__general_winning_dialog_btn_bg = 0x7f0d00e9;
    public static final int scene_ad_sdk__general_winning_dialog_pic = 0x7f0d00ea;
    public static final int scene_ad_sdk__general_winning_new_tag = 0x7f0d00eb;
    public static final int scene_ad_sdk__light = 0x7f0d00ec;
    public static final int scene_ad_sdk__lottery_bg = 0x7f0d00ed;
    public static final int scene_ad_sdk__lottery_btn = 0x7f0d00ee;
    public static final int scene_ad_sdk__lottery_btn_disable = 0x7f0d00ef;
    public static final int scene_ad_sdk__none_ad_btn_bg = 0x7f0d00f0;
    public static final int scene_ad_sdk__none_ad_close = 0x7f0d00f1;
    public static final int scene_ad_sdk__none_ad_header = 0x7f0d00f2;
    public static final int scene_ad_sdk__none_ad_img = 0x7f0d00f3;
    public static final int scene_ad_sdk__rules_tag = 0x7f0d00f4;
    public static final int scene_ad_sdk__small_coin = 0x7f0d00f5;
    public static final int scene_ad_sdk__toast = 0x7f0d00f6;
    public static final int scene_ad_sdk__vip_tag = 0x7f0d00f7;
    public static final int scene_ad_sdk__wheel_bg = 0x7f0d00f8;
    public static final int scene_ad_sdk__wheel_bg_line = 0x7f0d00f9;
    public static final int scene_ad_sdk__zjtx_sign_in_arrow = 0x7f0d00fa;
    /**
     * The double-underscore names sort first because '_' comes before 'a'. This name still
     * continues the same index sequence at 0x7f0d00fb, so the list follows name order while the
     * numbers keep rising by one.
     */
    public static final int scene_ad_sdk_ad_box_close_icon = 0x7f0d00fb;
    public static final int scene_ad_sdk_background = 0x7f0d00fc;
    public static final int scene_ad_sdk_checkbox = 0x7f0d00fd;
    public static final int scene_ad_sdk_gift = 0x7f0d00fe;
    public static final int scene_ad_sdk_left_big_coin = 0x7f0d00ff;
    public static final int scene_ad_sdk_left_top_coin = 0x7f0d0100;
    public static final int scene_ad_sdk_right_top_coin = 0x7f0d0101;
    public static final int scene_ad_sdk_uncheckbox = 0x7f0d0102;
    public static final int sceneadsdk_ad_image = 0x7f0d0103;
    public static final int sceneadsdk_banner_ad_style_1_close = 0x7f0d0104;
    public static final int sceneadsdk_bg_button_style28 = 0x7f0d0105;
    public static final int sceneadsdk_coin_image = 0x7f0d0106;
    public static final int sceneadsdk_common_network_error_pic = 0x7f0d0107;
    public static final int sceneadsdk_common_network_reload_pic = 0x7f0d0108;
    public static final int sceneadsdk_csj_ad_tag = 0x7f0d0109;
    public static final int sceneadsdk_csj_ad_tag2 = 0x7f0d010a;
    public static final int sceneadsdk_cutoffrule = 0x7f0d010b;
    public static final int sceneadsdk_download_ad_close = 0x7f0d010c;
    public static final int sceneadsdk_ic_right = 0x7f0d010d;
    public static final int sceneadsdk_interction_style_2_img_bg = 0x7f0d010e;
    public static final int sceneadsdk_interction_style_3_img_bg = 0x7f0d010f;
    public static final int sceneadsdk_launch_ad_page_bg = 0x7f0d0110;
    /**
     * loading_1 through loading_6 are six consecutive IDs, 0x7f0d0111 to 0x7f0d0116. The sequence
     * breaks right after them: one past loading_6 is 0x7f0d0117, which names nothing here, and the
     * next constant is 0x7f0d0118.
     */
    public static final int sceneadsdk_loading_1 = 0x7f0d0111;
    public static final int sceneadsdk_loading_2 = 0x7f0d0112;
    public static final int sceneadsdk_loading_3 = 0x7f0d0113;
    public static final int sceneadsdk_loading_4 = 0x7f0d0114;
    public static final int sceneadsdk_loading_5 = 0x7f0d0115;
    public static final int sceneadsdk_loading_6 = 0x7f0d0116;
    /**
     * From 0x7f0d0118 the values again rise by one per line with no gap, through 147 constants, up
     * to 0x7f0d01aa at the last scenesdk_ name.
     */
    public static final int sceneadsdk_native_interction_bg = 0x7f0d0118;
    public static final int sceneadsdk_native_interction_close_img = 0x7f0d0119;
    public static final int sceneadsdk_native_interction_close_img_2 = 0x7f0d011a;
    public static final int sceneadsdk_native_interction_title_img = 0x7f0d011b;
    public static final int sceneadsdk_news_coin_icon = 0x7f0d011c;
    public static final int sceneadsdk_news_redpack_icon = 0x7f0d011d;
    public static final int sceneadsdk_news_redpack_light = 0x7f0d011e;
    public static final int sceneadsdk_news_reward_progress_bg = 0x7f0d011f;
    public static final int sceneadsdk_redbag = 0x7f0d0120;
    public static final int sceneadsdk_set_up_back = 0x7f0d0121;
    public static final int sceneadsdk_setting_arow = 0x7f0d0122;
    public static final int sceneadsdk_signin_bg = 0x7f0d0123;
    public static final int sceneadsdk_signin_dialogbg = 0x7f0d0124;
    public static final int sceneadsdk_signin_gift = 0x7f0d0125;
    public static final int sceneadsdk_signin_gift_open = 0x7f0d0126;
    public static final int sceneadsdk_signin_point = 0x7f0d0127;
    public static final int sceneadsdk_signin_point_light = 0x7f0d0128;
    public static final int sceneadsdk_signin_title_sign = 0x7f0d0129;
    public static final int sceneadsdk_signin_title_sign_success = 0x7f0d012a;
    public static final int sceneadsdk_title_image = 0x7f0d012b;
    public static final int sceneadsdk_title_image1 = 0x7f0d012c;
    public static final int sceneadsdk_web_task_progress_bg = 0x7f0d012d;
    public static final int sceneadsdk_web_task_progress_end = 0x7f0d012e;
    public static final int sceneadsdk_winning_dialog_anim_img = 0x7f0d012f;
    public static final int sceneadsdk_winning_dialog_close_btn_img = 0x7f0d0130;
    public static final int sceneadsdk_zjtx_new_user_bg = 0x7f0d0131;
    public static final int sceneadsdk_zjtx_new_user_close = 0x7f0d0132;
    public static final int sceneadsdk_zjtx_new_user_open = 0x7f0d0133;
    public static final int sceneadsdk_zjtx_new_user_tag = 0x7f0d0134;
    public static final int sceneadsdk_zjtx_new_user_title = 0x7f0d0135;
    /**
     * The eight sceneadsdk_zjtx_signin_ constants use the same suffixes as the eight
     * sceneadsdk_signin_ constants at 0x7f0d0123 to 0x7f0d012a but hold distinct values. A caller
     * picks one set by the constant it passes, since no two names alias the same ID.
     */
    public static final int sceneadsdk_zjtx_signin_bg = 0x7f0d0136;
    public static final int sceneadsdk_zjtx_signin_dialogbg = 0x7f0d0137;
    public static final int sceneadsdk_zjtx_signin_gift = 0x7f0d0138;
    public static final int sceneadsdk_zjtx_signin_gift_open = 0x7f0d0139;
    public static final int sceneadsdk_zjtx_signin_point = 0x7f0d013a;
    public static final int sceneadsdk_zjtx_signin_point_light = 0x7f0d013b;
    public static final int sceneadsdk_zjtx_signin_title_sign = 0x7f0d013c;
    public static final int sceneadsdk_zjtx_signin_title_sign_success = 0x7f0d013d;
    /**
     * Every scenesdk_ name sorts after every sceneadsdk_ name, because 's' follows 'a' in the
     * sixth character. That is why this group begins at 0x7f0d013e, right after
     * sceneadsdk_zjtx_signin_title_sign_success.
     */
    public static final int scenesdk_add_coin_dialog_gift = 0x7f0d013e;
    public static final int scenesdk_common_dialog2_top_coin = 0x7f0d013f;
    public static final int scenesdk_common_dialog_ad_click_tag = 0x7f0d0140;
    public static final int scenesdk_common_dialog_little_coin_btn = 0x7f0d0141;
    public static final int scenesdk_common_dialog_middle_close_btn = 0x7f0d0142;
    public static final int scenesdk_common_dialog_top_close_btn_2 = 0x7f0d0143;
    public static final int scenesdk_day_rewad_progress_text_bg = 0x7f0d0144;
    public static final int scenesdk_day_reward_complete_layout_2_close_btn = 0x7f0d0145;
    public static final int scenesdk_day_reward_complete_layout_2_to_bg = 0x7f0d0146;
    public static final int scenesdk_day_reward_detail_coin = 0x7f0d0147;
    public static final int scenesdk_day_reward_dialog_bg = 0x7f0d0148;
    public static final int scenesdk_day_reward_dialog_close_btn = 0x7f0d0149;
    public static final int scenesdk_day_reward_dialog_coin = 0x7f0d014a;
    public static final int scenesdk_day_reward_dialog_little_icon = 0x7f0d014b;
    public static final int scenesdk_day_reward_icon = 0x7f0d014c;
    public static final int scenesdk_day_reward_icon_bottom = 0x7f0d014d;
    public static final int scenesdk_extra_reward_detail_count_bg = 0x7f0d014e;
    public static final int scenesdk_feed_ad_close_btn = 0x7f0d014f;
    public static final int scenesdk_full_reward_download_coin1 = 0x7f0d0150;
    public static final int scenesdk_full_reward_download_coin2 = 0x7f0d0151;
    public static final int scenesdk_full_reward_download_hand = 0x7f0d0152;
    public static final int scenesdk_full_reward_download_layout_bg_2 = 0x7f0d0153;
    public static final int scenesdk_full_reward_download_redpack = 0x7f0d0154;
    public static final int scenesdk_full_reward_download_xuanfu = 0x7f0d0155;
    public static final int scenesdk_idiom_answer_bg_3 = 0x7f0d0156;
    public static final int scenesdk_idiom_answer_bg_4 = 0x7f0d0157;
    public static final int scenesdk_idiom_answer_chose_text_item_bg = 0x7f0d0158;
    public static final int scenesdk_idiom_answer_finish_btn = 0x7f0d0159;
    public static final int scenesdk_idiom_answer_get_extra_reward_enter_btn_bg = 0x7f0d015a;
    public static final int scenesdk_idiom_answer_had_text = 0x7f0d015b;
    public static final int scenesdk_idiom_answer_normal = 0x7f0d015c;
    public static final int scenesdk_idiom_answer_remain_time_icon = 0x7f0d015d;
    public static final int scenesdk_idiom_answer_result_dialog_bg = 0x7f0d015e;
    public static final int scenesdk_idiom_answer_reward_btn_arrow = 0x7f0d015f;
    public static final int scenesdk_idiom_answer_reward_red_pack = 0x7f0d0160;
    public static final int scenesdk_idiom_answer_topic_container_bg = 0x7f0d0161;
    public static final int scenesdk_idiom_anwser_extra_reward_item_gold_item = 0x7f0d0162;
    /**
     * IDs follow name order, not the style number. interaction_style_11 and interaction_style_12,
     * at 0x7f0d0163 to 0x7f0d0167, come before interction_style_5 at 0x7f0d0168 because the two
     * prefixes differ in their seventh character.
     */
    public static final int scenesdk_interaction_style_11_close_btn = 0x7f0d0163;
    public static final int scenesdk_interaction_style_12_bg = 0x7f0d0164;
    public static final int scenesdk_interaction_style_12_button = 0x7f0d0165;
    public static final int scenesdk_interaction_style_12_close = 0x7f0d0166;
    public static final int scenesdk_interaction_style_12_title = 0x7f0d0167;
    public static final int scenesdk_interction_style_5_bg = 0x7f0d0168;
    public static final int scenesdk_interction_style_5_bg_light = 0x7f0d0169;
    public static final int scenesdk_interction_style_5_btn = 0x7f0d016a;
    public static final int scenesdk_interction_style_5_close_btn = 0x7f0d016b;
    public static final int scenesdk_interction_style_7_bg = 0x7f0d016c;
    public static final int scenesdk_interction_style_7_btn_bg = 0x7f0d016d;
    public static final int scenesdk_interction_style_7_close_btn = 0x7f0d016e;
    public static final int scenesdk_interction_style_8_bg = 0x7f0d016f;
    public static final int scenesdk_interction_style_8_close_btn = 0x7f0d0170;
    public static final int scenesdk_interction_style_9_bg = 0x7f0d0171;
    public static final int scenesdk_interction_style_9_btn_bg = 0x7f0d0172;
    public static final int scenesdk_interction_style_9_close_btn = 0x7f0d0173;
    public static final int scenesdk_interction_style_9_light = 0x7f0d0174;
    public static final int scenesdk_jindou_float_img = 0x7f0d0175;
    public static final int scenesdk_jindou_reward_delegate_coin = 0x7f0d0176;
    public static final int scenesdk_jindou_reward_delegate_fo_light = 0x7f0d0177;
    public static final int scenesdk_little_download_fo_light = 0x7f0d0178;
    public static final int scenesdk_open_5rmb_redpack = 0x7f0d0179;
    public static final int scenesdk_reward_download_close_btn = 0x7f0d017a;
    public static final int scenesdk_reward_download_progress_img = 0x7f0d017b;
    public static final int scenesdk_reward_download_title_tag = 0x7f0d017c;
    public static final int scenesdk_setting_arrow = 0x7f0d017d;
    public static final int scenesdk_setting_feedback = 0x7f0d017e;
    public static final int scenesdk_setting_notification = 0x7f0d017f;
    public static final int scenesdk_setting_permission = 0x7f0d0180;
    public static final int scenesdk_setting_pop_window_bg = 0x7f0d0181;
    public static final int scenesdk_setting_privacy = 0x7f0d0182;
    public static final int scenesdk_setting_rollback = 0x7f0d0183;
    public static final int scenesdk_setting_sdklist = 0x7f0d0184;
    /**
     * switch_off and switch_on are adjacent but separate IDs, 0x7f0d0185 and 0x7f0d0186. No single
     * constant covers both states, so code shows one or the other by choosing which of the two it
     * passes.
     */
    public static final int scenesdk_setting_switch_off = 0x7f0d0185;
    public static final int scenesdk_setting_switch_on = 0x7f0d0186;
    public static final int scenesdk_setting_user_data = 0x7f0d0187;
    public static final int scenesdk_setting_user_term = 0x7f0d0188;
    public static final int scenesdk_signin_3day_no_signin_icon = 0x7f0d0189;
    public static final int scenesdk_signin_3day_signin_icon = 0x7f0d018a;
    public static final int scenesdk_signin_5yuan_award = 0x7f0d018b;
    public static final int scenesdk_singin_3day_line_bg = 0x7f0d018c;
    public static final int scenesdk_splash_style_default_icon = 0x7f0d018d;
    public static final int scenesdk_video_home_list_item_ad_tag = 0x7f0d018e;
    public static final int scenesdk_webview_action_bar_back = 0x7f0d018f;
    public static final int scenesdk_webview_action_bar_cancel = 0x7f0d0190;
    public static final int scenesdk_webview_action_bar_more = 0x7f0d0191;
    public static final int scenesdk_webview_button_more = 0x7f0d0192;
    public static final int scenesdk_webview_button_redpoint = 0x7f0d0193;
    public static final int scenesdk_webview_task_red_envelope_big = 0x7f0d0194;
    public static final int scenesdk_webview_task_red_envelope_small = 0x7f0d0195;
    public static final int scenesdk_webview_task_view_star = 0x7f0d0196;
    public static final int scenesdk_wheel_extra_bg = 0x7f0d0197;
    public static final int scenesdk_wheel_extra_reward_dialog_bg = 0x7f0d0198;
    public static final int scenesdk_wheel_extra_reward_dialog_btn = 0x7f0d0199;
    public static final int scenesdk_wheel_extra_reward_dialog_btn_icon = 0x7f0d019a;
    public static final int scenesdk_wheel_extra_reward_dialog_close_btn = 0x7f0d019b;
    public static final int scenesdk_wheel_extra_reward_layout_bg = 0x7f0d019c;
    public static final int scenesdk_wheel_extra_reward_layout_close = 0x7f0d019d;
    public static final int scenesdk_wheel_extra_title = 0x7f0d019e;
    public static final int scenesdk_wheel_redpacket_dialog_bg = 0x7f0d019f;
    public static final int scenesdk_wheel_redpacket_dialog_close_btn = 0x7f0d01a0;
    public static final int scenesdk_wheel_redpacket_result_dialog_bg = 0x7f0d01a1;
    /**
     * The three zhike_reward_ad_tag constants run from 0x7f0d01a2 to 0x7f0d01a4. Their suffix
     * digits happen to follow the order of the values, but nothing here ties a digit to a number,
     * so an ID must not be computed from the suffix.
     */
    public static final int scenesdk_zhike_reward_ad_tag_1 = 0x7f0d01a2;
    public static final int scenesdk_zhike_reward_ad_tag_2 = 0x7f0d01a3;
    public static final int scenesdk_zhike_reward_ad_tag_3 = 0x7f0d01a4;
    public static final int scenesdk_zhike_reward_ad_top_info_bg = 0x7f0d01a5;
    public static final int scenesdk_zhike_reward_feed_ad_top_shade = 0x7f0d01a6;
    public static final int scenesdk_zhike_reward_video_close_icon = 0x7f0d01a7;
    public static final int scenesdk_zhike_reward_video_open = 0x7f0d01a8;
    public static final int scenesdk_zhike_reward_video_redpacket = 0x7f0d01a9;
    /**
     * At 0x7f0d01aa this constant ends the consecutive run. No name in this class uses the indices
     * from 0x7f0d01ab through 0x7f0d01c1.
     */
    public static final int scenesdk_zhike_reward_video_star = 0x7f0d01aa;
    /**
     * This is the only constant placed out of name order, since it would sort among the o names
     * yet comes last. Its value 0x7f0d01c2 is still the largest, so the values stay strictly
     * ascending from top to bottom.
     */
    public static final int obraren_adsdk_icon = 0x7f0d01c2;

    /**
     * Private and empty, so no instance can be created outside the class. All access goes through
     * the static fields, as in R$mipmap.ic_launcher.
     */
    private R$mipmap() {}
}

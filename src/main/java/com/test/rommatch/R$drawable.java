/*
 * Maps drawable resource names to integer ids, with one public static final int field per
 * drawable, for code that refers to drawables by number. Most fields get their value from an
 * inline hexadecimal initializer, which makes them compile-time constants that the compiler copies
 * into any class that reads them. Sixteen fields are declared blank and get their values in the
 * static block near the end, so reading one of them goes through this class at run time. The class
 * holds no other state, has no methods and cannot be instantiated.
 */
package com.test.rommatch;

/**
 * Declared final with only static members, so there is nothing to subclass or extend; every field
 * is accessed through the class name, as in R$drawable.main_bg.
 */
public final class R$drawable {
	/**
	 * Every value in this class begins with 0x7f07, and the values rise in declaration order from
	 * 0x7f070006 here to 0x7f0704be in the last field, so each name maps to a distinct id.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha=0x7f070006;
	public static final int abc_action_bar_item_background_material=0x7f070007;
	public static final int abc_btn_borderless_material=0x7f070008;
	public static final int abc_btn_check_material=0x7f070009;
	/**
	 * The values are not contiguous: abc_btn_check_material above is 0x7f070009 and this field is
	 * 0x7f07000b, with no field holding 0x7f07000a. No id should be derived from another by adding
	 * an offset.
	 */
	public static final int abc_btn_check_to_on_mtrl_000=0x7f07000b;
	public static final int abc_btn_check_to_on_mtrl_015=0x7f07000c;
	public static final int abc_btn_colored_material=0x7f07000d;
	public static final int abc_btn_default_mtrl_shape=0x7f07000e;
	public static final int abc_btn_radio_material=0x7f07000f;
	public static final int abc_btn_radio_to_on_mtrl_000=0x7f070011;
	public static final int abc_btn_radio_to_on_mtrl_015=0x7f070012;
	public static final int abc_btn_switch_to_on_mtrl_00001=0x7f070013;
	public static final int abc_btn_switch_to_on_mtrl_00012=0x7f070014;
	public static final int abc_cab_background_internal_bg=0x7f070015;
	public static final int abc_cab_background_top_material=0x7f070016;
	public static final int abc_cab_background_top_mtrl_alpha=0x7f070017;
	public static final int abc_control_background_material=0x7f070018;
	public static final int abc_dialog_material_background=0x7f070019;
	public static final int abc_edit_text_material=0x7f07001a;
	public static final int abc_ic_ab_back_material=0x7f07001b;
	public static final int abc_ic_arrow_drop_right_black_24dp=0x7f07001c;
	public static final int abc_ic_clear_material=0x7f07001d;
	public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f07001e;
	public static final int abc_ic_go_search_api_material=0x7f07001f;
	public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f070020;
	public static final int abc_ic_menu_cut_mtrl_alpha=0x7f070021;
	public static final int abc_ic_menu_overflow_material=0x7f070022;
	public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f070023;
	public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f070024;
	public static final int abc_ic_menu_share_mtrl_alpha=0x7f070025;
	public static final int abc_ic_search_api_material=0x7f070026;
	public static final int abc_ic_voice_search_api_material=0x7f070027;
	public static final int abc_item_background_holo_dark=0x7f070028;
	public static final int abc_item_background_holo_light=0x7f070029;
	public static final int abc_list_divider_material=0x7f07002a;
	public static final int abc_list_divider_mtrl_alpha=0x7f07002b;
	public static final int abc_list_focused_holo=0x7f07002c;
	public static final int abc_list_longpressed_holo=0x7f07002d;
	public static final int abc_list_pressed_holo_dark=0x7f07002e;
	public static final int abc_list_pressed_holo_light=0x7f07002f;
	public static final int abc_list_selector_background_transition_holo_dark=0x7f070030;
	public static final int abc_list_selector_background_transition_holo_light=0x7f070031;
	public static final int abc_list_selector_disabled_holo_dark=0x7f070032;
	public static final int abc_list_selector_disabled_holo_light=0x7f070033;
	public static final int abc_list_selector_holo_dark=0x7f070034;
	public static final int abc_list_selector_holo_light=0x7f070035;
	public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f070036;
	public static final int abc_popup_background_mtrl_mult=0x7f070037;
	public static final int abc_ratingbar_indicator_material=0x7f070038;
	public static final int abc_ratingbar_material=0x7f070039;
	public static final int abc_ratingbar_small_material=0x7f07003a;
	public static final int abc_scrubber_control_off_mtrl_alpha=0x7f07003b;
	public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f07003c;
	public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f07003d;
	public static final int abc_scrubber_primary_mtrl_alpha=0x7f07003e;
	public static final int abc_scrubber_track_mtrl_alpha=0x7f07003f;
	public static final int abc_seekbar_thumb_material=0x7f070040;
	public static final int abc_seekbar_tick_mark_material=0x7f070041;
	public static final int abc_seekbar_track_material=0x7f070042;
	public static final int abc_spinner_mtrl_am_alpha=0x7f070043;
	public static final int abc_spinner_textfield_background_material=0x7f070044;
	/**
	 * Another gap: abc_spinner_textfield_background_material is 0x7f070044 and this field jumps to
	 * 0x7f070047, so neighbouring names do not imply neighbouring ids.
	 */
	public static final int abc_switch_thumb_material=0x7f070047;
	public static final int abc_switch_track_mtrl_alpha=0x7f070048;
	public static final int abc_tab_indicator_material=0x7f070049;
	public static final int abc_tab_indicator_mtrl_alpha=0x7f07004a;
	public static final int abc_text_cursor_material=0x7f07004b;
	public static final int abc_textfield_activated_mtrl_alpha=0x7f07004f;
	public static final int abc_textfield_default_mtrl_alpha=0x7f070050;
	public static final int abc_textfield_search_activated_mtrl_alpha=0x7f070051;
	public static final int abc_textfield_search_default_mtrl_alpha=0x7f070052;
	public static final int abc_textfield_search_material=0x7f070053;
	public static final int abc_vector_test=0x7f070054;
	/**
	 * The sequence skips from 0x7f070054 in abc_vector_test to 0x7f070060 here. Inserting a field
	 * in a gap is only safe if its value is not used by any other field in this class.
	 */
	public static final int avd_hide_password=0x7f070060;
	public static final int avd_show_password=0x7f070061;
	public static final int bg_auto_toast=0x7f070074;
	public static final int bg_dialog_floating_window_permission_tips=0x7f070086;
	public static final int bg_dialog_permissiontps=0x7f070088;
	public static final int bg_dialog_permissiontps_88000000=0x7f070089;
	public static final int bg_dialog_permissiontps_repair=0x7f07008a;
	public static final int bg_dialog_permissiontps_style1=0x7f07008b;
	public static final int bg_fragment_permission_list_repair=0x7f0700a8;
	public static final int bg_fragment_permission_list_repair6=0x7f0700a9;
	public static final int bg_fragment_permission_list_repair7=0x7f0700aa;
	public static final int bg_permissionopenprogress_btn=0x7f0700b9;
	public static final int bg_toast=0x7f0700d4;
	public static final int bg_vivo_toast=0x7f0700dc;
	public static final int brvah_sample_footer_loading=0x7f0700ec;
	public static final int brvah_sample_footer_loading_progress=0x7f0700ed;
	public static final int color_app_bg=0x7f070105;
	/**
	 * Blank final with no initializer; its value, 0x7f07010f, is set in the static block. Because
	 * it is not a constant expression, it cannot be used as a case label in a switch, while inline
	 * fields such as color_app_bg can.
	 */
	public static final int complete;
	public static final int design_bottom_navigation_item_background=0x7f07011f;
	public static final int design_fab_background=0x7f070120;
	public static final int design_ic_visibility=0x7f070121;
	public static final int design_ic_visibility_off=0x7f070122;
	public static final int design_password_eye=0x7f070123;
	public static final int design_snackbar_background=0x7f070124;
	/**
	 * Inline constant like its neighbours; a class compiled against this value keeps the copied
	 * number even if the value here later changes, unless that class is recompiled.
	 */
	public static final int gif_fix_loadding=0x7f07014a;
	public static final int guide_toast_bg=0x7f07014c;
	public static final int ic_mtrl_chip_checked_black=0x7f07016d;
	public static final int ic_mtrl_chip_checked_circle=0x7f07016e;
	public static final int ic_mtrl_chip_close_circle=0x7f07016f;
	public static final int main_bg=0x7f0702e3;
	public static final int mtrl_tabs_default_indicator=0x7f070338;
	public static final int nav_close_bg=0x7f070339;
	public static final int nav_close_black=0x7f07033a;
	public static final int nav_close_white=0x7f07033b;
	public static final int navigation_empty_icon=0x7f07033c;
	/**
	 * The notification_ fields run from 0x7f070342 to 0x7f070359 with gaps, for example 0x7f070343
	 * then 0x7f070348, so the group does not occupy one solid range.
	 */
	public static final int notification_action_background=0x7f070342;
	public static final int notification_bg=0x7f070343;
	public static final int notification_bg_low=0x7f070348;
	public static final int notification_bg_low_normal=0x7f070349;
	public static final int notification_bg_low_pressed=0x7f07034a;
	public static final int notification_bg_normal=0x7f07034d;
	public static final int notification_bg_normal_pressed=0x7f07034e;
	public static final int notification_icon_background=0x7f070355;
	public static final int notification_template_icon_bg=0x7f070356;
	public static final int notification_template_icon_low_bg=0x7f070357;
	public static final int notification_tile_bg=0x7f070358;
	public static final int notify_panel_notification_icon_bg=0x7f070359;
	/**
	 * The qmui_ fields form an unbroken run from 0x7f07038b to 0x7f0703c0, one value per field in
	 * declaration order.
	 */
	public static final int qmui_dialog_bg=0x7f07038b;
	public static final int qmui_divider=0x7f07038c;
	public static final int qmui_divider_bottom_bitmap=0x7f07038d;
	public static final int qmui_divider_top_bitmap=0x7f07038e;
	public static final int qmui_edittext_bg_border_bottom=0x7f07038f;
	public static final int qmui_icon_checkbox_checked=0x7f070390;
	public static final int qmui_icon_checkbox_normal=0x7f070391;
	public static final int qmui_icon_checkmark=0x7f070392;
	public static final int qmui_icon_chevron=0x7f070393;
	public static final int qmui_icon_notify_done=0x7f070394;
	public static final int qmui_icon_notify_error=0x7f070395;
	public static final int qmui_icon_notify_info=0x7f070396;
	public static final int qmui_icon_scroll_bar=0x7f070397;
	public static final int qmui_icon_switch_checked=0x7f070398;
	public static final int qmui_icon_switch_normal=0x7f070399;
	public static final int qmui_icon_tip_new=0x7f07039a;
	public static final int qmui_icon_topbar_back=0x7f07039b;
	public static final int qmui_list_item_bg_with_border_bottom=0x7f07039c;
	public static final int qmui_list_item_bg_with_border_bottom_inset=0x7f07039d;
	public static final int qmui_list_item_bg_with_border_bottom_inset_left=0x7f07039e;
	public static final int qmui_list_item_bg_with_border_bottom_inset_left_pressed=0x7f07039f;
	public static final int qmui_list_item_bg_with_border_bottom_inset_pressed=0x7f0703a0;
	public static final int qmui_list_item_bg_with_border_bottom_pressed=0x7f0703a1;
	public static final int qmui_list_item_bg_with_border_top=0x7f0703a2;
	public static final int qmui_list_item_bg_with_border_top_inset=0x7f0703a3;
	public static final int qmui_list_item_bg_with_border_top_inset_left=0x7f0703a4;
	public static final int qmui_list_item_bg_with_border_top_inset_left_pressed=0x7f0703a5;
	public static final int qmui_list_item_bg_with_border_top_inset_pressed=0x7f0703a6;
	public static final int qmui_list_item_bg_with_border_top_pressed=0x7f0703a7;
	public static final int qmui_list_item_bg_with_double_border=0x7f0703a8;
	public static final int qmui_list_item_bg_with_double_border_pressed=0x7f0703a9;
	public static final int qmui_popup_arrow_down=0x7f0703aa;
	public static final int qmui_popup_arrow_up=0x7f0703ab;
	public static final int qmui_popup_bg=0x7f0703ac;
	public static final int qmui_s_checkbox=0x7f0703ad;
	public static final int qmui_s_dialog_check_mark=0x7f0703ae;
	public static final int qmui_s_icon_switch=0x7f0703af;
	public static final int qmui_s_list_item_bg_with_border_bottom=0x7f0703b0;
	public static final int qmui_s_list_item_bg_with_border_bottom_inset=0x7f0703b1;
	public static final int qmui_s_list_item_bg_with_border_bottom_inset_left=0x7f0703b2;
	public static final int qmui_s_list_item_bg_with_border_double=0x7f0703b3;
	public static final int qmui_s_list_item_bg_with_border_none=0x7f0703b4;
	public static final int qmui_s_list_item_bg_with_border_top=0x7f0703b5;
	public static final int qmui_s_list_item_bg_with_border_top_inset=0x7f0703b6;
	public static final int qmui_s_list_item_bg_with_border_top_inset_left=0x7f0703b7;
	public static final int qmui_s_switch_thumb=0x7f0703b8;
	public static final int qmui_s_switch_track=0x7f0703b9;
	public static final int qmui_sign_count_view_bg=0x7f0703ba;
	public static final int qmui_switch_thumb=0x7f0703bb;
	public static final int qmui_switch_thumb_checked=0x7f0703bc;
	public static final int qmui_switch_track=0x7f0703bd;
	public static final int qmui_switch_track_checked=0x7f0703be;
	public static final int qmui_tip_dialog_bg=0x7f0703bf;
	public static final int qmui_tips_point=0x7f0703c0;
	/**
	 * Start of fourteen blank fields, repair_call through repair_ring_done, each assigned in the
	 * static block. Their values run without gaps from 0x7f0703c6 to 0x7f0703d3, one per field in
	 * declaration order.
	 */
	public static final int repair_call;
	public static final int repair_call_done;
	public static final int repair_caution;
	public static final int repair_exchange;
	public static final int repair_exchange_done;
	public static final int repair_keep;
	public static final int repair_keep_done;
	public static final int repair_loading;
	public static final int repair_locking;
	public static final int repair_locking_done;
	public static final int repair_notice;
	public static final int repair_notice_done;
	public static final int repair_ring;
	public static final int repair_ring_done;
	/**
	 * An inline constant placed between blank fields; its value, 0x7f0703d4, is one past
	 * repair_ring_done's 0x7f0703d3, which keeps the ascending order.
	 */
	public static final int repair_start_btn_bg=0x7f0703d4;
	/**
	 * Blank like the repair_ group. It is assigned 0x7f07048e in the static block, which fits
	 * between qmui_tips_point's 0x7f0703c0 and toast_bg's 0x7f070492.
	 */
	public static final int tips_item_circle_bg;
	public static final int toast_bg=0x7f070492;
	public static final int tooltip_frame_dark=0x7f070493;
	public static final int tooltip_frame_light=0x7f070494;
	public static final int vivo_guide_count_down_bg=0x7f0704b3;
	public static final int vivo_guide_set_btn_bg=0x7f0704b4;
	/**
	 * Largest value in the class. A new inline field placed after it would need a value above
	 * 0x7f0704be to keep the order.
	 */
	public static final int white_bg=0x7f0704be;

	// Assigned here rather than inline so these ids are not compile-time constants
	static {
		// Runs once, when the class is initialized. Reading an inline constant from another class
		// does not trigger this, because the value was copied at compile time, but the first read
		// of any blank field does. Each blank static final must be assigned exactly once here, or
		// compilation fails. No assignment reads another field, so their order is free.
		complete=0x7f07010f;
		// Fourteen consecutive assignments follow, 0x7f0703c6 through 0x7f0703d3, each matching
		// the declaration order of the repair_ fields above.
		repair_call=0x7f0703c6;
		repair_call_done=0x7f0703c7;
		repair_caution=0x7f0703c8;
		repair_exchange=0x7f0703c9;
		repair_exchange_done=0x7f0703ca;
		repair_keep=0x7f0703cb;
		repair_keep_done=0x7f0703cc;
		// repair_loading falls in the middle of the run at 0x7f0703cd, between repair_keep_done at
		// 0x7f0703cc and repair_locking at 0x7f0703ce.
		repair_loading=0x7f0703cd;
		repair_locking=0x7f0703ce;
		repair_locking_done=0x7f0703cf;
		repair_notice=0x7f0703d0;
		repair_notice_done=0x7f0703d1;
		repair_ring=0x7f0703d2;
		repair_ring_done=0x7f0703d3;
		// Last of sixteen assignments, matching the sixteen blank declarations above. A new blank
		// field added above needs its own line here.
		tips_item_circle_bg=0x7f07048e;
	}

	/**
	 * Private so no instance can be made from outside the class, and the compiler adds no public
	 * default constructor. All data is static.
	 */
	private R$drawable() {}
}

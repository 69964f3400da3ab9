/*
 * Holds integer identifiers for animation and interpolator resources, one public static final int
 * per resource name, in a class that cannot be instantiated. Every value lies in the 0x7f01xxxx
 * block, and the values rise strictly in the order the fields are listed, so each name maps to a
 * distinct number. Because the fields are compile-time constants, Java copies their values into
 * any class that reads them, so a changed value only reaches those callers once they are
 * recompiled too.
 */
package com.zensaza.toolwidgets;

/** Application-specific resources. */
public final class R$anim {
  /**
   * The private constructor stops instances from being created; the class exists only for its
   * static fields.
   */
  private R$anim() {}

  /**
   * Names run in alphabetical order and values in ascending order, and the two orders agree all
   * the way down, so an entry added out of place shows up as a break in one of them.
   */
  public static final int abc_fade_in = 0x7f010000;
  public static final int abc_fade_out = 0x7f010001;
  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
  public static final int abc_popup_enter = 0x7f010003;
  public static final int abc_popup_exit = 0x7f010004;
  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
  public static final int abc_slide_in_bottom = 0x7f010006;
  public static final int abc_slide_in_top = 0x7f010007;
  public static final int abc_slide_out_bottom = 0x7f010008;
  public static final int abc_slide_out_top = 0x7f010009;
  public static final int abc_tooltip_enter = 0x7f01000a;
  public static final int abc_tooltip_exit = 0x7f01000b;
  /**
   * The value jumps from 0x7f01000b to 0x7f01000d here, and similar jumps occur further down, for
   * example 0x7f01000e to 0x7f010012, so a new identifier cannot be worked out by adding one to
   * the previous entry.
   */
  public static final int alpha_in = 0x7f01000d;
  public static final int alpha_out = 0x7f01000e;
  public static final int anim_widget_rotate = 0x7f010012;
  public static final int anim_widget_scale = 0x7f010013;
  public static final int anim_widget_translation = 0x7f010014;
  public static final int basepopup_fade_in = 0x7f010015;
  public static final int basepopup_fade_out = 0x7f010016;
  public static final int bottom_in = 0x7f010017;
  public static final int bottom_out = 0x7f010018;
  public static final int bottom_to_top_in_anim = 0x7f010019;
  /**
   * The checkbox entries form two groups of three, one for the checked and one for the unchecked
   * target, and the radio entries below form two groups of three for off and on, with the same
   * part suffixes in each group of a pair.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01001a;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01001b;
  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01001c;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001d;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001e;
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001f;
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010020;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010021;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010022;
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010023;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010024;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010025;
  public static final int decelerate_factor_interpolator = 0x7f010027;
  public static final int decelerate_low_factor_interpolator = 0x7f010028;
  public static final int design_bottom_sheet_slide_in = 0x7f010029;
  public static final int design_bottom_sheet_slide_out = 0x7f01002a;
  public static final int design_snackbar_in = 0x7f01002b;
  public static final int design_snackbar_out = 0x7f01002c;
  public static final int download_confirm_dialog_slide_right_in = 0x7f01002f;
  public static final int download_confirm_dialog_slide_up = 0x7f010030;
  public static final int fade_in = 0x7f010033;
  public static final int fade_out = 0x7f010034;
  public static final int fragment_fast_out_extra_slow_in = 0x7f010035;
  /**
   * These six grow_from entries at 0x7f010036 to 0x7f01003b are mirrored by six shrink_from
   * entries at 0x7f010054 to 0x7f010059, which use the same direction suffixes in the same order.
   */
  public static final int grow_from_bottom = 0x7f010036;
  public static final int grow_from_bottomleft_to_topright = 0x7f010037;
  public static final int grow_from_bottomright_to_topleft = 0x7f010038;
  public static final int grow_from_top = 0x7f010039;
  public static final int grow_from_topleft_to_bottomright = 0x7f01003a;
  public static final int grow_from_topright_to_bottomleft = 0x7f01003b;
  public static final int lockersdk_alpha_in = 0x7f01003c;
  public static final int lockersdk_alpha_out = 0x7f01003d;
  public static final int mimo_anim_in = 0x7f01003e;
  public static final int mimo_anim_out = 0x7f01003f;
  public static final int mtrl_bottom_sheet_slide_in = 0x7f010040;
  public static final int mtrl_bottom_sheet_slide_out = 0x7f010041;
  public static final int mtrl_card_lowers_interpolator = 0x7f010042;
  public static final int scale_down_fade_in = 0x7f010049;
  /**
   * The ten sceneadsdk entries form one contiguous run from 0x7f01004a to 0x7f010053 with no
   * values skipped.
   */
  public static final int sceneadsdk_ad_bg_anim = 0x7f01004a;
  public static final int sceneadsdk_double_btn_tag_anim = 0x7f01004b;
  public static final int sceneadsdk_fade_out_anim = 0x7f01004c;
  public static final int sceneadsdk_gift_anim_bg = 0x7f01004d;
  public static final int sceneadsdk_gift_anim_big_coin = 0x7f01004e;
  public static final int sceneadsdk_gift_anim_gift = 0x7f01004f;
  public static final int sceneadsdk_gift_anim_left_top_coin = 0x7f010050;
  public static final int sceneadsdk_gift_anim_right_top_coin = 0x7f010051;
  public static final int sceneadsdk_loading_dialog_anim = 0x7f010052;
  public static final int sceneadsdk_toast_anim = 0x7f010053;
  public static final int shrink_from_bottom = 0x7f010054;
  public static final int shrink_from_bottomleft_to_topright = 0x7f010055;
  public static final int shrink_from_bottomright_to_topleft = 0x7f010056;
  public static final int shrink_from_top = 0x7f010057;
  public static final int shrink_from_topleft_to_bottomright = 0x7f010058;
  public static final int shrink_from_topright_to_bottomleft = 0x7f010059;
  public static final int slide_right_in = 0x7f01005a;
  public static final int slide_up = 0x7f01005b;
  public static final int text_switcher_in_anim = 0x7f01005c;
  public static final int text_switcher_out_anim = 0x7f01005d;
  public static final int toast_in_anim = 0x7f01005e;
  public static final int toast_out_anim = 0x7f01005f;
  public static final int top_bottom_out_anim = 0x7f010060;
  /**
   * These last three entries use the same rotate, scale and translation suffixes, in the same
   * order, as the anim_widget entries above, and 0x7f010063 is the highest value in the class.
   */
  public static final int widget_layout_animation_rotate = 0x7f010061;
  public static final int widget_layout_animation_scale = 0x7f010062;
  public static final int widget_layout_animation_translation = 0x7f010063;
}

/*
 * Holds one integer identifier per animation resource, so code can name an animation by a field
 * rather than a raw number. Callers read the fields statically and pass the values to whatever
 * loads the animation. Each field is a static final int set to a constant expression, so Java
 * copies its value into every class that reads it at compile time. If a value changes here, any
 * class compiled against the old value keeps using the old one until it is recompiled too.
 */
package com.obraren.stepaward.business;

/**
 * Declared final and paired with a private constructor, so the class can't be subclassed and
 * serves only as a holder of constants.
 */
public final class R$anim {
    /**
     * Values rise from entry to entry, and the shown entries never share a value. Keep every
     * identifier unique, because a duplicate would make two names load the same resource.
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
    public static final int alpha_in = 0x7f01000d;
    public static final int alpha_out = 0x7f01000e;
    public static final int basepopup_fade_in = 0x7f010015;
    public static final int basepopup_fade_out = 0x7f010016;
    public static final int bottom_in = 0x7f010017;
    public static final int bottom_out = 0x7f010018;
    public static final int bottom_to_top_in_anim = 0x7f010019;
    /**
     * Checkbox and radio entries are grouped by the state they move toward. There are three
     * checkbox entries toward checked, three toward unchecked, three radio entries toward on and
     * three toward off. The parts named in each group don't match one for one: the checked group
     * has an outer box entry, and the unchecked group has a check path entry in its place.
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
    /**
     * Names here sort alphabetically and the values follow the same order. An entry added in the
     * middle of the list changes the spacing of the numbers, not the names of the fields around
     * it.
     */
    public static final int business_loading_dialog_anim = 0x7f010026;
    public static final int decelerate_factor_interpolator = 0x7f010027;
    public static final int decelerate_low_factor_interpolator = 0x7f010028;
    public static final int design_bottom_sheet_slide_in = 0x7f010029;
    public static final int design_bottom_sheet_slide_out = 0x7f01002a;
    public static final int design_snackbar_in = 0x7f01002b;
    public static final int design_snackbar_out = 0x7f01002c;
    public static final int dialog_enter_anim = 0x7f01002d;
    public static final int dialog_exit_anim = 0x7f01002e;
    public static final int download_confirm_dialog_slide_right_in = 0x7f01002f;
    public static final int download_confirm_dialog_slide_up = 0x7f010030;
    public static final int enter_anim = 0x7f010031;
    public static final int exit_anim = 0x7f010032;
    public static final int fade_in = 0x7f010033;
    public static final int fade_out = 0x7f010034;
    public static final int fragment_fast_out_extra_slow_in = 0x7f010035;
    /**
     * The six grow_ entries and the six shrink_ entries below cover the same directions in the
     * same order. Each shrink value is the matching grow value plus 0x1e, so grow_from_bottom
     * 0x7f010036 pairs with shrink_from_bottom 0x7f010054.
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
    /**
     * Entries here and below keep their prefixes as they stand, and each prefix groups fields by
     * name only. The prefix plays no part in how a value is looked up.
     */
    public static final int scale_down_fade_in = 0x7f010049;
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
     * Private so that no instance can be made. The fields are still reachable as R$anim.name from
     * any class, because they are public and static.
     */
    private R$anim() {}
}

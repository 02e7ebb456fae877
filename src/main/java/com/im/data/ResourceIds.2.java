package com.im.data;

/**
 * Utility class that contains Resource Ids.
 */
public final class ResourceIds {
    /**
     * Ids for colors.
     */
    public static final class ColorIds {
        /**
         * Each value is a compile-time constant, so javac copies the number into every class that
         * reads it. After a value changes, every class that uses it must be recompiled, or it
         * keeps the old number. No two values in this class are equal, so any of them can serve as
         * case labels in one switch.
         */
        public static final int m3_ref_palette_neutral_variant95 = 0x7f060195;
        public static final int m3_ref_palette_neutral_variant99 = 0x7f060196;
        /**
         * Each palette family here runs tones 0, 10, 100, 20 through 90, 95, 99, which is thirteen
         * consecutive ids. For example, primary0 + 12 is primary99 (0x7f060197 + 12 = 0x7f0601a3).
         * This arithmetic holds only while no name is added to or removed from the family.
         */
        public static final int m3_ref_palette_primary0 = 0x7f060197;
        /**
         * Names sort as text, not by tone number, and the ids follow that order. So primary100
         * (0x7f060199) sits between primary10 (0x7f060198) and primary20 (0x7f06019a). Stepping
         * through tones by adding 1 to an id visits 10, 100, 20, not 10, 20, 30.
         */
        public static final int m3_ref_palette_primary10 = 0x7f060198;
        public static final int m3_ref_palette_primary100 = 0x7f060199;
        public static final int m3_ref_palette_primary20 = 0x7f06019a;
        public static final int m3_ref_palette_primary30 = 0x7f06019b;
        public static final int m3_ref_palette_primary40 = 0x7f06019c;
        public static final int m3_ref_palette_primary50 = 0x7f06019d;
        public static final int m3_ref_palette_primary60 = 0x7f06019e;
        public static final int m3_ref_palette_primary70 = 0x7f06019f;
        public static final int m3_ref_palette_primary80 = 0x7f0601a0;
        public static final int m3_ref_palette_primary90 = 0x7f0601a1;
        public static final int m3_ref_palette_primary95 = 0x7f0601a2;
        public static final int m3_ref_palette_primary99 = 0x7f0601a3;
        public static final int m3_ref_palette_secondary0 = 0x7f0601a4;
        public static final int m3_ref_palette_secondary10 = 0x7f0601a5;
        public static final int m3_ref_palette_secondary100 = 0x7f0601a6;
        public static final int m3_ref_palette_secondary20 = 0x7f0601a7;
        public static final int m3_ref_palette_secondary30 = 0x7f0601a8;
        public static final int m3_ref_palette_secondary40 = 0x7f0601a9;
        public static final int m3_ref_palette_secondary50 = 0x7f0601aa;
        public static final int m3_ref_palette_secondary60 = 0x7f0601ab;
        public static final int m3_ref_palette_secondary70 = 0x7f0601ac;
        public static final int m3_ref_palette_secondary80 = 0x7f0601ad;
        public static final int m3_ref_palette_secondary90 = 0x7f0601ae;
        public static final int m3_ref_palette_secondary95 = 0x7f0601af;
        public static final int m3_ref_palette_secondary99 = 0x7f0601b0;
        public static final int m3_ref_palette_tertiary0 = 0x7f0601b1;
        public static final int m3_ref_palette_tertiary10 = 0x7f0601b2;
        public static final int m3_ref_palette_tertiary100 = 0x7f0601b3;
        public static final int m3_ref_palette_tertiary20 = 0x7f0601b4;
        public static final int m3_ref_palette_tertiary30 = 0x7f0601b5;
        public static final int m3_ref_palette_tertiary40 = 0x7f0601b6;
        public static final int m3_ref_palette_tertiary50 = 0x7f0601b7;
        public static final int m3_ref_palette_tertiary60 = 0x7f0601b8;
        public static final int m3_ref_palette_tertiary70 = 0x7f0601b9;
        public static final int m3_ref_palette_tertiary80 = 0x7f0601ba;
        public static final int m3_ref_palette_tertiary90 = 0x7f0601bb;
        public static final int m3_ref_palette_tertiary95 = 0x7f0601bc;
        public static final int m3_ref_palette_tertiary99 = 0x7f0601bd;
        /**
         * White takes the next id after tertiary99 (0x7f0601bd + 1 = 0x7f0601be) and belongs to no
         * tone run.
         */
        public static final int m3_ref_palette_white = 0x7f0601be;
        public static final int m3_selection_control_ripple_color_selector = 0x7f0601bf;
        public static final int m3_simple_item_ripple_color = 0x7f0601c0;
        public static final int m3_slider_active_track_color = 0x7f0601c1;
        public static final int m3_slider_halo_color = 0x7f0601c2;
        public static final int m3_slider_inactive_track_color = 0x7f0601c3;
        public static final int m3_slider_thumb_color = 0x7f0601c4;
        public static final int m3_switch_thumb_tint = 0x7f0601c5;
        public static final int m3_switch_track_tint = 0x7f0601c6;
        /**
         * The fixed dark set has 26 role names. The dynamic dark set below has 22, because it has
         * no error, error_container, on_error or on_error_container. Code that builds a dynamic
         * name by changing the prefix of one of those four fixed names finds no constant.
         */
        public static final int m3_sys_color_dark_background = 0x7f0601c7;
        public static final int m3_sys_color_dark_error = 0x7f0601c8;
        public static final int m3_sys_color_dark_error_container = 0x7f0601c9;
        public static final int m3_sys_color_dark_inverse_on_surface = 0x7f0601ca;
        public static final int m3_sys_color_dark_inverse_primary = 0x7f0601cb;
        public static final int m3_sys_color_dark_inverse_surface = 0x7f0601cc;
        public static final int m3_sys_color_dark_on_background = 0x7f0601cd;
        public static final int m3_sys_color_dark_on_error = 0x7f0601ce;
        public static final int m3_sys_color_dark_on_error_container = 0x7f0601cf;
        public static final int m3_sys_color_dark_on_primary = 0x7f0601d0;
        public static final int m3_sys_color_dark_on_primary_container = 0x7f0601d1;
        public static final int m3_sys_color_dark_on_secondary = 0x7f0601d2;
        public static final int m3_sys_color_dark_on_secondary_container = 0x7f0601d3;
        public static final int m3_sys_color_dark_on_surface = 0x7f0601d4;
        public static final int m3_sys_color_dark_on_surface_variant = 0x7f0601d5;
        public static final int m3_sys_color_dark_on_tertiary = 0x7f0601d6;
        public static final int m3_sys_color_dark_on_tertiary_container = 0x7f0601d7;
        public static final int m3_sys_color_dark_outline = 0x7f0601d8;
        public static final int m3_sys_color_dark_primary = 0x7f0601d9;
        public static final int m3_sys_color_dark_primary_container = 0x7f0601da;
        public static final int m3_sys_color_dark_secondary = 0x7f0601db;
        public static final int m3_sys_color_dark_secondary_container = 0x7f0601dc;
        public static final int m3_sys_color_dark_surface = 0x7f0601dd;
        public static final int m3_sys_color_dark_surface_variant = 0x7f0601de;
        public static final int m3_sys_color_dark_tertiary = 0x7f0601df;
        public static final int m3_sys_color_dark_tertiary_container = 0x7f0601e0;
        /**
         * The dynamic dark and dynamic light sets list the same 22 roles in the same order. Each
         * dynamic light id is its dark id plus 22: background is 0x7f0601e1 + 0x16 = 0x7f0601f7.
         * Adding a role to one set and not the other breaks this offset.
         */
        public static final int m3_sys_color_dynamic_dark_background = 0x7f0601e1;
        public static final int m3_sys_color_dynamic_dark_inverse_on_surface = 0x7f0601e2;
        public static final int m3_sys_color_dynamic_dark_inverse_primary = 0x7f0601e3;
        public static final int m3_sys_color_dynamic_dark_inverse_surface = 0x7f0601e4;
        public static final int m3_sys_color_dynamic_dark_on_background = 0x7f0601e5;
        public static final int m3_sys_color_dynamic_dark_on_primary = 0x7f0601e6;
        public static final int m3_sys_color_dynamic_dark_on_primary_container = 0x7f0601e7;
        public static final int m3_sys_color_dynamic_dark_on_secondary = 0x7f0601e8;
        public static final int m3_sys_color_dynamic_dark_on_secondary_container = 0x7f0601e9;
        public static final int m3_sys_color_dynamic_dark_on_surface = 0x7f0601ea;
        public static final int m3_sys_color_dynamic_dark_on_surface_variant = 0x7f0601eb;
        public static final int m3_sys_color_dynamic_dark_on_tertiary = 0x7f0601ec;
        public static final int m3_sys_color_dynamic_dark_on_tertiary_container = 0x7f0601ed;
        public static final int m3_sys_color_dynamic_dark_outline = 0x7f0601ee;
        public static final int m3_sys_color_dynamic_dark_primary = 0x7f0601ef;
        public static final int m3_sys_color_dynamic_dark_primary_container = 0x7f0601f0;
        public static final int m3_sys_color_dynamic_dark_secondary = 0x7f0601f1;
        public static final int m3_sys_color_dynamic_dark_secondary_container = 0x7f0601f2;
        public static final int m3_sys_color_dynamic_dark_surface = 0x7f0601f3;
        public static final int m3_sys_color_dynamic_dark_surface_variant = 0x7f0601f4;
        public static final int m3_sys_color_dynamic_dark_tertiary = 0x7f0601f5;
        public static final int m3_sys_color_dynamic_dark_tertiary_container = 0x7f0601f6;
        public static final int m3_sys_color_dynamic_light_background = 0x7f0601f7;
        public static final int m3_sys_color_dynamic_light_inverse_on_surface = 0x7f0601f8;
        public static final int m3_sys_color_dynamic_light_inverse_primary = 0x7f0601f9;
        public static final int m3_sys_color_dynamic_light_inverse_surface = 0x7f0601fa;
        public static final int m3_sys_color_dynamic_light_on_background = 0x7f0601fb;
        public static final int m3_sys_color_dynamic_light_on_primary = 0x7f0601fc;
        public static final int m3_sys_color_dynamic_light_on_primary_container = 0x7f0601fd;
        public static final int m3_sys_color_dynamic_light_on_secondary = 0x7f0601fe;
        public static final int m3_sys_color_dynamic_light_on_secondary_container = 0x7f0601ff;
        public static final int m3_sys_color_dynamic_light_on_surface = 0x7f060200;
        public static final int m3_sys_color_dynamic_light_on_surface_variant = 0x7f060201;
        public static final int m3_sys_color_dynamic_light_on_tertiary = 0x7f060202;
        public static final int m3_sys_color_dynamic_light_on_tertiary_container = 0x7f060203;
        public static final int m3_sys_color_dynamic_light_outline = 0x7f060204;
        public static final int m3_sys_color_dynamic_light_primary = 0x7f060205;
        public static final int m3_sys_color_dynamic_light_primary_container = 0x7f060206;
        public static final int m3_sys_color_dynamic_light_secondary = 0x7f060207;
        public static final int m3_sys_color_dynamic_light_secondary_container = 0x7f060208;
        public static final int m3_sys_color_dynamic_light_surface = 0x7f060209;
        public static final int m3_sys_color_dynamic_light_surface_variant = 0x7f06020a;
        public static final int m3_sys_color_dynamic_light_tertiary = 0x7f06020b;
        public static final int m3_sys_color_dynamic_light_tertiary_container = 0x7f06020c;
        /**
         * The fixed light ids are the fixed dark ids plus 70 (0x46), because both dynamic sets, 44
         * names in all, sort between them. For example, dark_background 0x7f0601c7 becomes
         * light_background 0x7f06020d. The offset depends on every name in between staying as it
         * is.
         */
        public static final int m3_sys_color_light_background = 0x7f06020d;
        public static final int m3_sys_color_light_error = 0x7f06020e;
        public static final int m3_sys_color_light_error_container = 0x7f06020f;
        public static final int m3_sys_color_light_inverse_on_surface = 0x7f060210;
        public static final int m3_sys_color_light_inverse_primary = 0x7f060211;
        public static final int m3_sys_color_light_inverse_surface = 0x7f060212;
        public static final int m3_sys_color_light_on_background = 0x7f060213;
        public static final int m3_sys_color_light_on_error = 0x7f060214;
        public static final int m3_sys_color_light_on_error_container = 0x7f060215;
        public static final int m3_sys_color_light_on_primary = 0x7f060216;
        public static final int m3_sys_color_light_on_primary_container = 0x7f060217;
        public static final int m3_sys_color_light_on_secondary = 0x7f060218;
        public static final int m3_sys_color_light_on_secondary_container = 0x7f060219;
        public static final int m3_sys_color_light_on_surface = 0x7f06021a;
        public static final int m3_sys_color_light_on_surface_variant = 0x7f06021b;
        public static final int m3_sys_color_light_on_tertiary = 0x7f06021c;
        public static final int m3_sys_color_light_on_tertiary_container = 0x7f06021d;
        public static final int m3_sys_color_light_outline = 0x7f06021e;
        public static final int m3_sys_color_light_primary = 0x7f06021f;
        public static final int m3_sys_color_light_primary_container = 0x7f060220;
        public static final int m3_sys_color_light_secondary = 0x7f060221;
        public static final int m3_sys_color_light_secondary_container = 0x7f060222;
        public static final int m3_sys_color_light_surface = 0x7f060223;
        public static final int m3_sys_color_light_surface_variant = 0x7f060224;
        public static final int m3_sys_color_light_tertiary = 0x7f060225;
        public static final int m3_sys_color_light_tertiary_container = 0x7f060226;
        public static final int m3_tabs_icon_color = 0x7f060227;
        public static final int m3_tabs_ripple_color = 0x7f060228;
        public static final int m3_text_button_background_color_selector = 0x7f060229;
        public static final int m3_text_button_foreground_color_selector = 0x7f06022a;
        public static final int m3_text_button_ripple_color_selector = 0x7f06022b;
        public static final int m3_textfield_filled_background_color = 0x7f06022c;
        public static final int m3_textfield_indicator_text_color = 0x7f06022d;
        public static final int m3_textfield_input_text_color = 0x7f06022e;
        public static final int m3_textfield_label_color = 0x7f06022f;
        public static final int m3_textfield_stroke_color = 0x7f060230;
        public static final int m3_timepicker_button_background_color = 0x7f060231;
        public static final int m3_timepicker_button_ripple_color = 0x7f060232;
        public static final int m3_timepicker_button_text_color = 0x7f060233;
        public static final int m3_timepicker_clock_text_color = 0x7f060234;
        public static final int m3_timepicker_display_background_color = 0x7f060235;
        public static final int m3_timepicker_display_ripple_color = 0x7f060236;
        public static final int m3_timepicker_display_stroke_color = 0x7f060237;
        public static final int m3_timepicker_display_text_color = 0x7f060238;
        public static final int m3_timepicker_secondary_text_button_ripple_color = 0x7f060239;
        public static final int m3_timepicker_secondary_text_button_text_color = 0x7f06023a;
        public static final int m3_tonal_button_ripple_color_selector = 0x7f06023b;
        /**
         * The value jumps from 0x7f06023b to 0x7f060240. The four values between them belong to no
         * name in this class, and the text order of the names carries on across the gap.
         */
        public static final int material_blue_grey_800 = 0x7f060240;
        public static final int material_blue_grey_900 = 0x7f060241;
        public static final int material_blue_grey_950 = 0x7f060242;
        public static final int material_cursor_color = 0x7f060243;
        public static final int material_deep_teal_200 = 0x7f060244;
        public static final int material_deep_teal_500 = 0x7f060245;
        public static final int material_divider_color = 0x7f060246;
        /**
         * Each material_dynamic family (neutral, neutral_variant, primary, secondary, tertiary) is
         * thirteen consecutive ids in the same text order as the palette families above. For
         * example, neutral0 is 0x7f060247 and neutral99 is 0x7f060253.
         */
        public static final int material_dynamic_neutral0 = 0x7f060247;
        public static final int material_dynamic_neutral10 = 0x7f060248;
        public static final int material_dynamic_neutral100 = 0x7f060249;
        public static final int material_dynamic_neutral20 = 0x7f06024a;
        public static final int material_dynamic_neutral30 = 0x7f06024b;
        public static final int material_dynamic_neutral40 = 0x7f06024c;
        public static final int material_dynamic_neutral50 = 0x7f06024d;
        public static final int material_dynamic_neutral60 = 0x7f06024e;
        public static final int material_dynamic_neutral70 = 0x7f06024f;
        public static final int material_dynamic_neutral80 = 0x7f060250;
        public static final int material_dynamic_neutral90 = 0x7f060251;
        public static final int material_dynamic_neutral95 = 0x7f060252;
        public static final int material_dynamic_neutral99 = 0x7f060253;
        public static final int material_dynamic_neutral_variant0 = 0x7f060254;
        public static final int material_dynamic_neutral_variant10 = 0x7f060255;
        public static final int material_dynamic_neutral_variant100 = 0x7f060256;
        public static final int material_dynamic_neutral_variant20 = 0x7f060257;
        public static final int material_dynamic_neutral_variant30 = 0x7f060258;
        public static final int material_dynamic_neutral_variant40 = 0x7f060259;
        public static final int material_dynamic_neutral_variant50 = 0x7f06025a;
        public static final int material_dynamic_neutral_variant60 = 0x7f06025b;
        public static final int material_dynamic_neutral_variant70 = 0x7f06025c;
        public static final int material_dynamic_neutral_variant80 = 0x7f06025d;
        public static final int material_dynamic_neutral_variant90 = 0x7f06025e;
        public static final int material_dynamic_neutral_variant95 = 0x7f06025f;
        public static final int material_dynamic_neutral_variant99 = 0x7f060260;
        public static final int material_dynamic_primary0 = 0x7f060261;
        public static final int material_dynamic_primary10 = 0x7f060262;
        public static final int material_dynamic_primary100 = 0x7f060263;
        public static final int material_dynamic_primary20 = 0x7f060264;
        public static final int material_dynamic_primary30 = 0x7f060265;
        public static final int material_dynamic_primary40 = 0x7f060266;
        public static final int material_dynamic_primary50 = 0x7f060267;
        public static final int material_dynamic_primary60 = 0x7f060268;
        public static final int material_dynamic_primary70 = 0x7f060269;
        public static final int material_dynamic_primary80 = 0x7f06026a;
        public static final int material_dynamic_primary90 = 0x7f06026b;
        public static final int material_dynamic_primary95 = 0x7f06026c;
        public static final int material_dynamic_primary99 = 0x7f06026d;
        public static final int material_dynamic_secondary0 = 0x7f06026e;
        public static final int material_dynamic_secondary10 = 0x7f06026f;
        public static final int material_dynamic_secondary100 = 0x7f060270;
        public static final int material_dynamic_secondary20 = 0x7f060271;
        public static final int material_dynamic_secondary30 = 0x7f060272;
        public static final int material_dynamic_secondary40 = 0x7f060273;
        public static final int material_dynamic_secondary50 = 0x7f060274;
        public static final int material_dynamic_secondary60 = 0x7f060275;
        public static final int material_dynamic_secondary70 = 0x7f060276;
        public static final int material_dynamic_secondary80 = 0x7f060277;
        public static final int material_dynamic_secondary90 = 0x7f060278;
        public static final int material_dynamic_secondary95 = 0x7f060279;
        public static final int material_dynamic_secondary99 = 0x7f06027a;
        public static final int material_dynamic_tertiary0 = 0x7f06027b;
        public static final int material_dynamic_tertiary10 = 0x7f06027c;
        public static final int material_dynamic_tertiary100 = 0x7f06027d;
        public static final int material_dynamic_tertiary20 = 0x7f06027e;
        public static final int material_dynamic_tertiary30 = 0x7f06027f;
        public static final int material_dynamic_tertiary40 = 0x7f060280;
        public static final int material_dynamic_tertiary50 = 0x7f060281;
        public static final int material_dynamic_tertiary60 = 0x7f060282;
        public static final int material_dynamic_tertiary70 = 0x7f060283;
        public static final int material_dynamic_tertiary80 = 0x7f060284;
        public static final int material_dynamic_tertiary90 = 0x7f060285;
        public static final int material_dynamic_tertiary95 = 0x7f060286;
        public static final int material_dynamic_tertiary99 = 0x7f060287;
        public static final int material_grey_100 = 0x7f060288;
        public static final int material_grey_300 = 0x7f060289;
        /**
         * Here too the order is by text. grey_50 (0x7f06028a) comes after grey_300 (0x7f060289)
         * and before grey_600 (0x7f06028b), so numeric order of the suffix and id order differ.
         */
        public static final int material_grey_50 = 0x7f06028a;
        public static final int material_grey_600 = 0x7f06028b;
        public static final int material_grey_800 = 0x7f06028c;
        public static final int material_grey_850 = 0x7f06028d;
        public static final int material_grey_900 = 0x7f06028e;
        public static final int material_harmonized_color_error = 0x7f06028f;
        public static final int material_harmonized_color_error_container = 0x7f060290;
        public static final int material_harmonized_color_on_error = 0x7f060291;
        public static final int material_harmonized_color_on_error_container = 0x7f060292;
        public static final int material_on_background_disabled = 0x7f060293;
        public static final int material_on_background_emphasis_high_type = 0x7f060294;
        public static final int material_on_background_emphasis_medium = 0x7f060295;
        public static final int material_on_primary_disabled = 0x7f060296;
        public static final int material_on_primary_emphasis_high_type = 0x7f060297;
        public static final int material_on_primary_emphasis_medium = 0x7f060298;
        public static final int material_on_surface_disabled = 0x7f060299;
        public static final int material_on_surface_emphasis_high_type = 0x7f06029a;
        public static final int material_on_surface_emphasis_medium = 0x7f06029b;
        public static final int material_on_surface_stroke = 0x7f06029c;
        public static final int material_slider_active_tick_marks_color = 0x7f06029d;
        public static final int material_slider_active_track_color = 0x7f06029e;
        public static final int material_slider_halo_color = 0x7f06029f;
        public static final int material_slider_inactive_tick_marks_color = 0x7f0602a0;
        public static final int material_slider_inactive_track_color = 0x7f0602a1;
        public static final int material_slider_thumb_color = 0x7f0602a2;
        public static final int material_timepicker_button_background = 0x7f0602a3;
        public static final int material_timepicker_button_stroke = 0x7f0602a4;
        public static final int material_timepicker_clock_text_color = 0x7f0602a5;
        public static final int material_timepicker_clockface = 0x7f0602a6;
        public static final int material_timepicker_modebutton_tint = 0x7f0602a7;
        /**
         * The value jumps from 0x7f0602a7 to 0x7f0602ae, leaving six values that no name in this
         * class uses.
         */
        public static final int menu_editor_background_color = 0x7f0602ae;
        public static final int menu_editor_icon_tint = 0x7f0602af;
        public static final int menu_editor_icon_tint_dark = 0x7f0602b0;
        public static final int menu_editor_icon_tint_light = 0x7f0602b1;
        public static final int menu_editor_pinned_background_color = 0x7f0602b2;
        /**
         * The value jumps from 0x7f0602b2 to 0x7f0602c4, leaving seventeen values that no name in
         * this class uses. The mtrl names continue in text order from here to the end.
         */
        public static final int mtrl_btn_bg_color_selector = 0x7f0602c4;
        public static final int mtrl_btn_ripple_color = 0x7f0602c5;
        public static final int mtrl_btn_stroke_color_selector = 0x7f0602c6;
        public static final int mtrl_btn_text_btn_bg_color_selector = 0x7f0602c7;
        public static final int mtrl_btn_text_btn_ripple_color = 0x7f0602c8;
        public static final int mtrl_btn_text_color_disabled = 0x7f0602c9;
        public static final int mtrl_btn_text_color_selector = 0x7f0602ca;
        public static final int mtrl_btn_transparent_bg_color = 0x7f0602cb;
        public static final int mtrl_calendar_item_stroke_color = 0x7f0602cc;
        public static final int mtrl_calendar_selected_range = 0x7f0602cd;
        public static final int mtrl_card_view_foreground = 0x7f0602ce;
        public static final int mtrl_card_view_ripple = 0x7f0602cf;
        public static final int mtrl_chip_background_color = 0x7f0602d0;
        public static final int mtrl_chip_close_icon_tint = 0x7f0602d1;
        public static final int mtrl_chip_surface_color = 0x7f0602d2;
        public static final int mtrl_chip_text_color = 0x7f0602d3;
        public static final int mtrl_choice_chip_background_color = 0x7f0602d4;
        public static final int mtrl_choice_chip_ripple_color = 0x7f0602d5;
        public static final int mtrl_choice_chip_text_color = 0x7f0602d6;
        public static final int mtrl_error = 0x7f0602d7;
        public static final int mtrl_fab_bg_color_selector = 0x7f0602d8;
        public static final int mtrl_fab_icon_text_color_selector = 0x7f0602d9;
        public static final int mtrl_fab_ripple_color = 0x7f0602da;
        public static final int mtrl_filled_background_color = 0x7f0602db;
        public static final int mtrl_filled_icon_tint = 0x7f0602dc;
        public static final int mtrl_filled_stroke_color = 0x7f0602dd;
        public static final int mtrl_indicator_text_color = 0x7f0602de;
        public static final int mtrl_navigation_bar_colored_item_tint = 0x7f0602df;
        public static final int mtrl_navigation_bar_colored_ripple_color = 0x7f0602e0;
        public static final int mtrl_navigation_bar_item_tint = 0x7f0602e1;
        public static final int mtrl_navigation_bar_ripple_color = 0x7f0602e2;
        public static final int mtrl_navigation_item_background_color = 0x7f0602e3;
        public static final int mtrl_navigation_item_icon_tint = 0x7f0602e4;
        public static final int mtrl_navigation_item_text_color = 0x7f0602e5;
        public static final int mtrl_on_primary_text_btn_text_color_selector = 0x7f0602e6;
        public static final int mtrl_on_surface_ripple_color = 0x7f0602e7;
        public static final int mtrl_outlined_icon_tint = 0x7f0602e8;
        public static final int mtrl_outlined_stroke_color = 0x7f0602e9;
        public static final int mtrl_popupmenu_overlay_color = 0x7f0602ea;
        public static final int mtrl_scrim_color = 0x7f0602eb;
        public static final int mtrl_switch_thumb_icon_tint = 0x7f0602ec;
        public static final int mtrl_switch_thumb_tint = 0x7f0602ed;
        public static final int mtrl_switch_track_decoration_tint = 0x7f0602ee;
        public static final int mtrl_switch_track_tint = 0x7f0602ef;
        public static final int mtrl_tabs_colored_ripple_color = 0x7f0602f0;
        public static final int mtrl_tabs_icon_color_selector = 0x7f0602f1;
        public static final int mtrl_tabs_icon_color_selector_colored = 0x7f0602f2;
        public static final int mtrl_tabs_legacy_text_color_selector = 0x7f0602f3;
        public static final int mtrl_tabs_ripple_color = 0x7f0602f4;
        public static final int mtrl_text_btn_text_color_selector = 0x7f0602f5;
        public static final int mtrl_textinput_default_box_stroke_color = 0x7f0602f6;
    }
}

package com.im.data;

/**
 * Groups int ids by kind in nested classes whose fields are only read, never changed. Every
 * literal shown is positive and distinct within its class. The two classes' literal ranges do not
 * overlap: ColorIds spans 2131099885 to 2131100551 and Drawable2 spans 2131230865 to 2131231221. A
 * value therefore identifies both its field and its group. The largest literal, 2131231221, is
 * 16252426 below Integer.MAX_VALUE, so every value fits in an int without wrapping.
 */
public final class ResourceIds {

    /**
     * Colour ids, listed in name order. Apart from im_red, the values also ascend in that order.
     * The order has no effect at run time, since these fields are independent constants. A new
     * entry can go anywhere, but placing it by name keeps the value order readable.
     */
    public static final class ColorIds {

        /**
         * Unlike every other field in this class, im_red has no initializer here and gets its
         * value in the static block below. Because of that it cannot be used as a case label in a
         * switch or as an annotation element value, while the other ids in this class can. As a
         * blank final it must be assigned exactly once: removing the static-block assignment or
         * adding a second one is a compile error. Its value, 2131099885, is 522 below
         * mtrl_textinput_disabled_color (2131100407). So it sits outside the ascending run that
         * the rest of the class keeps, even though it is declared first.
         */
        public static final int im_red;

        /**
         * Every field from here to the end of the class is a constant variable, so its value is
         * copied at compile time into each class that reads it. Changing a number here leaves
         * already compiled callers holding the old value until they are recompiled as well.
         */
        public static final int mtrl_textinput_disabled_color =                             2131100407;

        public static final int mtrl_textinput_filled_box_default_background_color =                             2131100408;

        public static final int mtrl_textinput_focused_box_stroke_color =                             2131100409;

        public static final int mtrl_textinput_hovered_box_stroke_color =                             2131100410;

        public static final int navigation_list_icon_color =                             2131100411;

        public static final int navigation_list_title_color =                             2131100412;

        public static final int navigation_menu_title_color =                             2131100413;

        public static final int notification_action_color_filter =                             2131100414;

        public static final int notification_icon_bg_color =                             2131100415;

        public static final int notification_material_background_media_default_color =                             2131100416;

        public static final int orange =                             2131100417;

        public static final int page_number_indicator_bg =                             2131100418;

        /**
         * A gap of 6 opens here: page_number_indicator_bg is 2131100418 and this field is
         * 2131100424. Skipped numbers are not reserved by anything in this class, so a new id must
         * still not reuse a value already held by another field.
         */
        public static final int soldebex_color_primary_dark_day =                             2131100424;

        public static final int soldebex_color_primary_day =                             2131100425;

        public static final int preference_fallback_accent_color =                             2131100431;

        public static final int presetbar_background =                             2131100432;

        public static final int presetbar_background_secondary =                             2131100433;

        public static final int presetbar_disabled_icon =                             2131100434;

        public static final int presetbar_icon =                             2131100435;

        public static final int presetbar_selected_background =                             2131100436;

        public static final int presetbar_selected_icon =                             2131100437;

        public static final int primary_dark_material_dark =                             2131100438;

        public static final int primary_dark_material_light =                             2131100439;

        public static final int primary_material_dark =                             2131100440;

        public static final int primary_material_light =                             2131100441;

        public static final int primary_text_default_material_dark =                             2131100442;

        public static final int primary_text_default_material_light =                             2131100443;

        public static final int primary_text_disabled_material_dark =                             2131100444;

        public static final int primary_text_disabled_material_light =                             2131100445;

        public static final int purple =                             2131100446;

        public static final int qm_item_color =                             2131100447;

        public static final int recyclerview_header_bg =                             2131100449;

        public static final int red =                             2131100450;

        public static final int redaction_by_search_text_outline =                             2131100452;

        public static final int ripple_material_dark =                             2131100453;

        public static final int ripple_material_light =                             2131100454;

        public static final int rotation_handle_bg =                             2131100455;

        public static final int secondary_text_default_material_dark =                             2131100456;

        public static final int secondary_text_default_material_light =                             2131100457;

        public static final int secondary_text_disabled_material_dark =                             2131100458;

        public static final int secondary_text_disabled_material_light =                             2131100459;

        public static final int selector_action_item_icon_color =                             2131100460;

        public static final int selector_color =                             2131100461;

        public static final int selector_tab_color_fg =                             2131100462;

        /**
         * Values rise with the names but are not contiguous. selector_tab_color_fg is 2131100462
         * and surrounding_area is 2131100466, a step of 4. No id here should be computed from
         * another by adding an offset.
         */
        public static final int surrounding_area =                             2131100466;

        public static final int switch_thumb_disabled_material_dark =                             2131100471;

        public static final int switch_thumb_disabled_material_light =                             2131100472;

        public static final int switch_thumb_material_dark =                             2131100473;

        public static final int switch_thumb_material_light =                             2131100474;

        public static final int switch_thumb_normal_material_dark =                             2131100475;

        public static final int switch_thumb_normal_material_light =                             2131100476;

        public static final int tab_selected =                             2131100479;

        public static final int tab_switcher_selected_color =                             2131100480;

        public static final int tab_unselected =                             2131100481;

        public static final int tab_widget_hover =                             2131100482;

        public static final int teal =                             2131100483;

        public static final int thumbnail_slider_thumbview_bg =                             2131100488;

        public static final int toolbar_background =                             2131100489;

        public static final int toolbar_icon =                             2131100490;

        public static final int toolbar_switcher_button_background =                             2131100491;

        public static final int toolbar_switcher_button_icon =                             2131100492;

        public static final int toolbar_switcher_button_text =                             2131100493;

        public static final int toolbar_switcher_dialog_background =                             2131100494;

        public static final int toolbar_switcher_header_background =                             2131100495;

        public static final int toolbar_switcher_header_text =                             2131100496;

        public static final int toolbar_switcher_item_dialog_icon =                             2131100497;

        public static final int toolbar_switcher_item_dialog_selected_background =                             2131100498;

        public static final int toolbar_switcher_item_dialog_text =                             2131100499;

        public static final int tools_annot_edit_line_shadow =                             2131100500;

        public static final int tools_annot_edit_line_shadow_no_permission =                             2131100501;

        public static final int tools_annot_edit_rotate_guideline =                             2131100502;

        public static final int tools_annotation_button_select =                             2131100503;

        public static final int tools_colors_white =                             2131100504;

        public static final int tools_dark_gray =                             2131100505;

        public static final int tools_dialog_annotation_popup_background =                             2131100506;

        public static final int tools_dialog_annotation_popup_textbox_background =                             2131100507;

        public static final int tools_dialog_floating_sig_add_image_color =                             2131100508;

        public static final int tools_dialog_floating_sig_box_background =                             2131100509;

        public static final int tools_dialog_floating_sig_color_clear_color =                             2131100510;

        public static final int tools_dialog_floating_sig_color_stroke =                             2131100511;

        public static final int tools_dialog_floating_sig_signature_view =                             2131100512;

        public static final int tools_dialog_floating_sig_signhere_color =                             2131100513;

        public static final int tools_dialog_floating_sig_signhere_text_color =                             2131100514;

        public static final int tools_dialog_sticky_note_style_options_background =                             2131100515;

        public static final int tools_dialog_sticky_note_textbox_background =                             2131100516;

        public static final int tools_eraser_gray =                             2131100517;

        public static final int tools_free_text_toggle_button_bgd =                             2131100518;

        public static final int tools_free_text_toggle_button_transparent_bgd =                             2131100519;

        public static final int tools_gray =                             2131100520;

        public static final int tools_light_gray =                             2131100521;

        public static final int tools_link_fill =                             2131100522;

        public static final int tools_link_stroke =                             2131100523;

        public static final int tools_pageindicator_background =                             2131100524;

        public static final int tools_pageindicator_number =                             2131100525;

        public static final int tools_pageindicator_text =                             2131100526;

        public static final int tools_quickmenu_background =                             2131100527;

        public static final int tools_quickmenu_button_pressed =                             2131100528;

        public static final int tools_quickmenu_separator =                             2131100529;

        public static final int tools_quickmenu_text =                             2131100530;

        public static final int tools_radio_button_selected_color =                             2131100531;

        public static final int tools_radio_button_unselected_color =                             2131100532;

        public static final int tools_selection_control_point =                             2131100533;

        public static final int tools_selection_control_point_border =                             2131100534;

        public static final int tools_text_highlighter_highlight_color =                             2131100535;

        public static final int tools_text_highlighter_highlight_color_inverse =                             2131100536;

        public static final int tools_text_highlighter_selection_color =                             2131100537;

        public static final int tools_text_highlighter_selection_color_inverse =                             2131100538;

        public static final int tools_text_select_color =                             2131100539;

        public static final int tools_text_select_color_dark =                             2131100540;

        public static final int tooltip_background_dark =                             2131100541;

        public static final int tooltip_background_light =                             2131100542;

        /**
         * tooltip_background_light is 2131100542 and turquoise is 2131100544, a step of 2. That
         * matches the rest of the class: ordering holds, adjacency does not.
         */
        public static final int turquoise =                             2131100544;

        public static final int undo_redo_flashing_box =                             2131100545;

        public static final int violet =                             2131100546;

        public static final int white_translucent =                             2131100549;

        public static final int yellow =                             2131100551;

        static {
            // This assignment runs only when ColorIds is first initialized, so im_red is not a
            // constant variable. Callers read the field at run time rather than copying 2131099885
            // into their own class files. Reading it also forces ColorIds to initialize, which
            // reading any of the literal fields does not.
            im_red = 2131099885;
        }

    }

    /**
     * Drawable ids, listed in name order after app_icon. The literals ascend with the names, from
     * 2131230865 on the first literal field to 2131231221 on the last. As with ColorIds, gaps
     * between neighbours are allowed and declaration order carries no meaning at run time.
     */
    public static final class Drawable2 {

        /**
         * Takes its value from R.drawable.app_icon instead of a literal, so it equals that field
         * once Drawable2 is initialized. Whether it is a compile-time constant depends on how
         * R.drawable.app_icon is declared. That decides whether callers inline it and whether it
         * can serve as a switch label.
         */
        public static final int app_icon =                             R.drawable.app_icon;

        /**
         * From here on each field holds a literal and is a constant variable. Callers inline these
         * values, so renumbering one means recompiling every class that uses it. Runs of
         * consecutive values appear, e.g. 2131230865 through 2131230943 step by one, but that
         * holds only within a run.
         */
        public static final int abc_ab_share_pack_mtrl_alpha =                             2131230865;

        public static final int abc_action_bar_item_background_material =                             2131230866;

        public static final int abc_btn_borderless_material =                             2131230867;

        public static final int abc_btn_check_material =                             2131230868;

        public static final int abc_btn_check_material_anim =                             2131230869;

        public static final int abc_btn_check_to_on_mtrl_000 =                             2131230870;

        public static final int abc_btn_check_to_on_mtrl_015 =                             2131230871;

        public static final int abc_btn_colored_material =                             2131230872;

        public static final int abc_btn_default_mtrl_shape =                             2131230873;

        public static final int abc_btn_radio_material =                             2131230874;

        public static final int abc_btn_radio_material_anim =                             2131230875;

        public static final int abc_btn_radio_to_on_mtrl_000 =                             2131230876;

        public static final int abc_btn_radio_to_on_mtrl_015 =                             2131230877;

        public static final int abc_btn_switch_to_on_mtrl_00001 =                             2131230878;

        public static final int abc_btn_switch_to_on_mtrl_00012 =                             2131230879;

        public static final int abc_cab_background_internal_bg =                             2131230880;

        public static final int abc_cab_background_top_material =                             2131230881;

        public static final int abc_cab_background_top_mtrl_alpha =                             2131230882;

        public static final int abc_control_background_material =                             2131230883;

        public static final int abc_dialog_material_background =                             2131230884;

        public static final int abc_edit_text_material =                             2131230885;

        public static final int abc_ic_ab_back_material =                             2131230886;

        public static final int abc_ic_arrow_drop_right_black_24dp =                             2131230887;

        public static final int abc_ic_clear_material =                             2131230888;

        public static final int abc_ic_commit_search_api_mtrl_alpha =                             2131230889;

        public static final int abc_ic_go_search_api_material =                             2131230890;

        public static final int abc_ic_menu_copy_mtrl_am_alpha =                             2131230891;

        public static final int abc_ic_menu_cut_mtrl_alpha =                             2131230892;

        public static final int abc_ic_menu_overflow_material =                             2131230893;

        public static final int abc_ic_menu_paste_mtrl_am_alpha =                             2131230894;

        public static final int abc_ic_menu_selectall_mtrl_alpha =                             2131230895;

        public static final int abc_ic_menu_share_mtrl_alpha =                             2131230896;

        public static final int abc_ic_search_api_material =                             2131230897;

        public static final int abc_ic_voice_search_api_material =                             2131230898;

        public static final int abc_item_background_holo_dark =                             2131230899;

        public static final int abc_item_background_holo_light =                             2131230900;

        public static final int abc_list_divider_material =                             2131230901;

        public static final int abc_list_divider_mtrl_alpha =                             2131230902;

        public static final int abc_list_focused_holo =                             2131230903;

        public static final int abc_list_longpressed_holo =                             2131230904;

        public static final int abc_list_pressed_holo_dark =                             2131230905;

        public static final int abc_list_pressed_holo_light =                             2131230906;

        public static final int abc_list_selector_background_transition_holo_dark =                             2131230907;

        public static final int abc_list_selector_background_transition_holo_light =                             2131230908;

        public static final int abc_list_selector_disabled_holo_dark =                             2131230909;

        public static final int abc_list_selector_disabled_holo_light =                             2131230910;

        public static final int abc_list_selector_holo_dark =                             2131230911;

        public static final int abc_list_selector_holo_light =                             2131230912;

        public static final int abc_menu_hardkey_panel_mtrl_mult =                             2131230913;

        public static final int abc_popup_background_mtrl_mult =                             2131230914;

        public static final int abc_ratingbar_indicator_material =                             2131230915;

        public static final int abc_ratingbar_material =                             2131230916;

        public static final int abc_ratingbar_small_material =                             2131230917;

        public static final int abc_scrubber_control_off_mtrl_alpha =                             2131230918;

        public static final int abc_scrubber_control_to_pressed_mtrl_000 =                             2131230919;

        public static final int abc_scrubber_control_to_pressed_mtrl_005 =                             2131230920;

        public static final int abc_scrubber_primary_mtrl_alpha =                             2131230921;

        public static final int abc_scrubber_track_mtrl_alpha =                             2131230922;

        public static final int abc_seekbar_thumb_material =                             2131230923;

        public static final int abc_seekbar_tick_mark_material =                             2131230924;

        public static final int abc_seekbar_track_material =                             2131230925;

        public static final int abc_spinner_mtrl_am_alpha =                             2131230926;

        public static final int abc_spinner_textfield_background_material =                             2131230927;

        public static final int abc_star_black_48dp =                             2131230928;

        public static final int abc_star_half_black_48dp =                             2131230929;

        public static final int abc_switch_thumb_material =                             2131230930;

        public static final int abc_switch_track_mtrl_alpha =                             2131230931;

        public static final int abc_tab_indicator_material =                             2131230932;

        public static final int abc_tab_indicator_mtrl_alpha =                             2131230933;

        public static final int abc_text_cursor_material =                             2131230934;

        public static final int abc_text_select_handle_left_mtrl =                             2131230935;

        public static final int abc_text_select_handle_middle_mtrl =                             2131230936;

        public static final int abc_text_select_handle_right_mtrl =                             2131230937;

        public static final int abc_textfield_activated_mtrl_alpha =                             2131230938;

        public static final int abc_textfield_default_mtrl_alpha =                             2131230939;

        public static final int abc_textfield_search_activated_mtrl_alpha =                             2131230940;

        public static final int abc_textfield_search_default_mtrl_alpha =                             2131230941;

        public static final int abc_textfield_search_material =                             2131230942;

        public static final int abc_vector_test =                             2131230943;

        /**
         * Same rule as in ColorIds: abc_vector_test is 2131230943 and annot_property_preview_bg is
         * 2131230964, a jump of 21. Neighbouring names do not imply neighbouring values.
         */
        public static final int annot_property_preview_bg =                             2131230964;

        public static final int annot_style_view_background =                             2131230965;

        public static final int annotation_free_text_toggle_button_bgd =                             2131230966;

        public static final int annotation_free_text_toggle_button_transparent_bgd =                             2131230967;

        public static final int annotation_icon_sound_fill =                             2131230968;

        public static final int annotation_icon_sound_outline =                             2131230969;

        public static final int annotation_note_icon_checkmark_fill =                             2131230970;

        public static final int annotation_note_icon_checkmark_outline =                             2131230971;

        public static final int annotation_note_icon_comment_fill =                             2131230972;

        public static final int annotation_note_icon_comment_outline =                             2131230973;

        public static final int annotation_note_icon_crossmark_fill =                             2131230974;

        public static final int annotation_note_icon_crossmark_outline =                             2131230975;

        public static final int annotation_note_icon_help_fill =                             2131230976;

        public static final int annotation_note_icon_help_outline =                             2131230977;

        public static final int annotation_note_icon_insertcaret_fill =                             2131230978;

        public static final int annotation_note_icon_insertcaret_outline =                             2131230979;

        public static final int annotation_note_icon_lightbulb_fill =                             2131230980;

        public static final int annotation_note_icon_lightbulb_outline =                             2131230981;

        public static final int annotation_note_icon_locationpin_fill =                             2131230982;

        public static final int annotation_note_icon_locationpin_outline =                             2131230983;

        public static final int annotation_note_icon_newparagraph_fill =                             2131230984;

        public static final int annotation_note_icon_newparagraph_outline =                             2131230985;

        public static final int annotation_note_icon_star_fill =                             2131230986;

        public static final int annotation_note_icon_star_outline =                             2131230987;

        public static final int annotation_note_icon_thumbsup_fill =                             2131230988;

        public static final int annotation_note_icon_thumbsup_outline =                             2131230989;

        /**
         * annotation_note_icon_thumbsup_outline is 2131230989 and avd_hide_password is 2131231006,
         * a jump of 17. Any code that walks a range of these ids by incrementing would land on
         * values that no field here holds.
         */
        public static final int avd_hide_password =                             2131231006;

        public static final int avd_show_password =                             2131231007;

        public static final int background_rounded_rectangle_4dp =                             2131231011;

        public static final int background_toolbar_action_button =                             2131231013;

        public static final int black_square =                             2131231024;

        public static final int blankpage =                             2131231026;

        public static final int blankpage_regular =                             2131231027;

        public static final int blankpage_selected =                             2131231028;

        public static final int btn_borderless =                             2131231033;

        public static final int btn_checkbox_checked_mtrl =                             2131231035;

        public static final int btn_checkbox_checked_to_unchecked_mtrl_animation =                             2131231036;

        public static final int btn_checkbox_unchecked_mtrl =                             2131231037;

        public static final int btn_checkbox_unchecked_to_checked_mtrl_animation =                             2131231038;

        public static final int btn_radio_off_mtrl =                             2131231044;

        public static final int btn_radio_off_to_on_mtrl_animation =                             2131231045;

        public static final int btn_radio_on_mtrl =                             2131231046;

        public static final int btn_radio_on_to_off_mtrl_animation =                             2131231047;

        public static final int button_text_color_selector =                             2131231063;

        public static final int checker_background =                             2131231077;

        public static final int color_picker_view_background =                             2131231081;

        public static final int common_full_open_on_phone =                             2131231082;

        public static final int common_google_signin_btn_icon_dark =                             2131231083;

        public static final int common_google_signin_btn_icon_dark_focused =                             2131231084;

        public static final int common_google_signin_btn_icon_dark_normal =                             2131231085;

        public static final int common_google_signin_btn_icon_dark_normal_background =                             2131231086;

        public static final int common_google_signin_btn_icon_disabled =                             2131231087;

        public static final int common_google_signin_btn_icon_light =                             2131231088;

        public static final int common_google_signin_btn_icon_light_focused =                             2131231089;

        public static final int common_google_signin_btn_icon_light_normal =                             2131231090;

        public static final int common_google_signin_btn_icon_light_normal_background =                             2131231091;

        public static final int common_google_signin_btn_text_dark =                             2131231092;

        public static final int common_google_signin_btn_text_dark_focused =                             2131231093;

        public static final int common_google_signin_btn_text_dark_normal =                             2131231094;

        public static final int common_google_signin_btn_text_dark_normal_background =                             2131231095;

        public static final int common_google_signin_btn_text_disabled =                             2131231096;

        public static final int common_google_signin_btn_text_light =                             2131231097;

        public static final int common_google_signin_btn_text_light_focused =                             2131231098;

        public static final int common_google_signin_btn_text_light_normal =                             2131231099;

        public static final int common_google_signin_btn_text_light_normal_background =                             2131231100;

        public static final int controls_annotation_toolbar_bg =                             2131231101;

        public static final int controls_annotation_toolbar_bg_selected =                             2131231102;

        public static final int controls_annotation_toolbar_bg_selected_blue =                             2131231103;

        public static final int controls_custom_stamp_image_selector =                             2131231104;

        public static final int controls_edit_toolbar_close_24dp =                             2131231105;

        public static final int controls_thumbnail_slider_scrubberview_bg =                             2131231106;

        public static final int controls_thumbnail_slider_thumbview_bg =                             2131231107;

        public static final int controls_thumbnails_view_image_selector =                             2131231108;

        public static final int controls_thumbnails_view_rounded_edges =                             2131231109;

        public static final int controls_thumbnails_view_rounded_edges_current =                             2131231110;

        public static final int controls_toolbar_dropshadow =                             2131231111;

        public static final int controls_toolbar_spinner_selected =                             2131231112;

        public static final int controls_toolbar_spinner_selected_blue =                             2131231113;

        public static final int design_fab_background =                             2131231118;

        public static final int design_ic_visibility =                             2131231119;

        public static final int design_ic_visibility_off =                             2131231120;

        public static final int design_password_eye =                             2131231121;

        public static final int design_snackbar_background =                             2131231122;

        public static final int dotted_border =                             2131231136;

        public static final int dotted_border_active =                             2131231137;

        public static final int dottedpage =                             2131231138;

        public static final int dottedpage_regular =                             2131231139;

        public static final int dottedpage_selected =                             2131231140;

        public static final int fab_add =                             2131231149;

        public static final int fab_background =                             2131231150;

        public static final int fab_menu_label_background =                             2131231151;

        /**
         * fab_menu_label_background is 2131231151 and googleg_disabled_color_18 is 2131231161, a
         * jump of 10. The same non-contiguous ascending pattern continues to the end of the class.
         */
        public static final int googleg_disabled_color_18 =                             2131231161;

        public static final int googleg_standard_color_18 =                             2131231162;

        public static final int graphpage =                             2131231164;

        public static final int graphpage2 =                             2131231165;

        public static final int graphpage2_regular =                             2131231166;

        public static final int graphpage2_selected =                             2131231167;

        public static final int graphpage_regular =                             2131231168;

        public static final int graphpage_selected =                             2131231169;

        public static final int hairline =                             2131231172;

        public static final int ic_add_blank_page_white =                             2131231176;

        public static final int ic_add_image_white =                             2131231177;

        public static final int ic_add_white_24dp =                             2131231178;

        public static final int ic_addpage_colorpreview =                             2131231179;

        public static final int ic_annotation_area_black_24dp =                             2131231181;

        public static final int ic_annotation_arrow_black_24dp =                             2131231182;

        public static final int ic_annotation_callout_black_24dp =                             2131231183;

        public static final int ic_annotation_callout_colored_section_24dp =                             2131231184;

        public static final int ic_annotation_callout_uncolored_section_24dp =                             2131231185;

        public static final int ic_annotation_caret_black_24dp =                             2131231186;

        public static final int ic_annotation_checkbox_field =                             2131231187;

        public static final int ic_annotation_circle_black_24dp =                             2131231188;

        public static final int ic_annotation_cloud_black_24dp =                             2131231189;

        public static final int ic_annotation_combo_black =                             2131231190;

        public static final int ic_annotation_distance_black_24dp =                             2131231191;

        public static final int ic_annotation_eraser_black_24dp =                             2131231192;

        public static final int ic_annotation_free_highlight_black_24dp =                             2131231193;

        public static final int ic_annotation_free_highlight_colored_section_24dp =                             2131231194;

        public static final int ic_annotation_free_highlight_uncolored_section_24dp =                             2131231195;

        public static final int ic_annotation_freehand_black_24dp =                             2131231196;

        public static final int ic_annotation_freehand_colored_section_24dp =                             2131231197;

        public static final int ic_annotation_freehand_uncolored_section_24dp =                             2131231198;

        public static final int ic_annotation_freetext_black_24dp =                             2131231199;

        public static final int ic_annotation_highlight_black_24dp =                             2131231200;

        public static final int ic_annotation_highlight_colored_section_24dp =                             2131231201;

        public static final int ic_annotation_highlight_uncolored_section_24dp =                             2131231202;

        public static final int ic_annotation_image_black_24dp =                             2131231203;

        public static final int ic_annotation_line_black_24dp =                             2131231204;

        public static final int ic_annotation_listbox_black =                             2131231205;

        public static final int ic_annotation_perimeter_black_24dp =                             2131231206;

        public static final int ic_annotation_poly_area_24dp =                             2131231207;

        public static final int ic_annotation_polygon_black_24dp =                             2131231208;

        public static final int ic_annotation_polyline_black_24dp =                             2131231209;

        public static final int ic_annotation_redact_area =                             2131231210;

        public static final int ic_annotation_redact_black_24dp =                             2131231211;

        public static final int ic_annotation_redact_page =                             2131231212;

        public static final int ic_annotation_redact_search =                             2131231213;

        public static final int ic_annotation_redact_text =                             2131231214;

        public static final int ic_annotation_signature_black_24dp =                             2131231215;

        public static final int ic_annotation_signature_colored_section_24dp =                             2131231216;

        public static final int ic_annotation_signature_field =                             2131231217;

        public static final int ic_annotation_signature_uncolored_section_24dp =                             2131231218;

        public static final int ic_annotation_square_black_24dp =                             2131231219;

        public static final int ic_annotation_squiggly_black_24dp =                             2131231220;

        public static final int ic_annotation_squiggly_colored_section_24dp =                             2131231221;

    }

}

package com.im.data;

/**
 * Holder for int resource identifiers, grouped by kind in nested classes. It declares only
 * constants. Each field is static final with a constant initializer, so Java treats it as a
 * compile-time constant and copies the number into every class that reads it. A changed value here
 * therefore reaches other classes only once they are recompiled as well.
 */
public final class ResourceIds {

    /**
     * Color identifiers. Entries are declared in plain character order of their names, and the
     * numbers rise with that order, mostly in steps of one. An entry placed by hand should keep
     * both orders, so that the name-to-number pattern stays readable.
     */
    public static final class ColorIds {
        /**
         * Being compile-time constants, these fields can be used as case labels in a switch. Two
         * labels with the same value in one switch would then fail to compile.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 2131099669;
        public static final int abc_background_cache_hint_selector_material_light = 2131099670;
        public static final int abc_btn_colored_borderless_text_material = 2131099671;
        public static final int abc_btn_colored_text_material = 2131099672;
        public static final int abc_color_highlight_material = 2131099673;
        public static final int abc_decor_view_status_guard = 2131099674;
        public static final int abc_decor_view_status_guard_light = 2131099675;
        public static final int abc_hint_foreground_material_dark = 2131099676;
        public static final int abc_hint_foreground_material_light = 2131099677;
        public static final int abc_primary_text_disable_only_material_dark = 2131099678;
        public static final int abc_primary_text_disable_only_material_light = 2131099679;
        public static final int abc_primary_text_material_dark = 2131099680;
        public static final int abc_primary_text_material_light = 2131099681;
        public static final int abc_search_url_text = 2131099682;
        public static final int abc_search_url_text_normal = 2131099683;
        public static final int abc_search_url_text_pressed = 2131099684;
        public static final int abc_search_url_text_selected = 2131099685;
        public static final int abc_secondary_text_material_dark = 2131099686;
        public static final int abc_secondary_text_material_light = 2131099687;
        public static final int abc_tint_btn_checkable = 2131099688;
        public static final int abc_tint_default = 2131099689;
        public static final int abc_tint_edittext = 2131099690;
        public static final int abc_tint_seek_thumb = 2131099691;
        public static final int abc_tint_spinner = 2131099692;
        public static final int abc_tint_switch_track = 2131099693;
        /**
         * The numbers are not dense: they jump here from 2131099693 to 2131099701, a gap of 8. An
         * identifier cannot be computed by adding an offset to another entry's value; read it from
         * its own field.
         */
        public static final int accent_material_dark = 2131099701;
        public static final int accent_material_light = 2131099702;
        public static final int action_bar_bg = 2131099703;
        public static final int androidx_core_ripple_material_light = 2131099704;
        public static final int androidx_core_secondary_text_default_material_light = 2131099705;
        public static final int annot_toolbar_accent_icon = 2131099706;
        public static final int annot_toolbar_background_primary = 2131099707;
        public static final int annot_toolbar_background_secondary = 2131099708;
        public static final int annot_toolbar_disabled_icon = 2131099709;
        public static final int annot_toolbar_divider = 2131099710;
        public static final int annot_toolbar_icon = 2131099711;
        public static final int annot_toolbar_preset_text = 2131099712;
        public static final int annot_toolbar_selected_background = 2131099713;
        public static final int annot_toolbar_selected_icon = 2131099714;
        public static final int annot_toolbar_text = 2131099715;
        public static final int annotation_filter_background = 2131099716;
        public static final int annotation_filter_divider = 2131099717;
        public static final int annotation_filter_indicator_button = 2131099718;
        public static final int annotation_filter_item_background = 2131099719;
        public static final int annotation_flashing_box = 2131099720;
        public static final int app_color_accent = 2131099721;
        public static final int app_color_accent_legacy = 2131099722;
        public static final int app_color_icon = 2131099723;
        public static final int app_color_primary_dark_day = 2131099724;
        public static final int app_color_primary_dark_night = 2131099725;
        public static final int app_color_primary_day = 2131099726;
        public static final int app_color_primary_night = 2131099727;
        public static final int background_floating_material_dark = 2131099728;
        public static final int background_floating_material_light = 2131099729;
        public static final int background_material_dark = 2131099730;
        public static final int background_material_light = 2131099731;
        /**
         * Another gap, from 2131099731 on the line above to 2131099736 here, so neighbouring names
         * do not imply neighbouring numbers.
         */
        public static final int black_translucent = 2131099736;
        public static final int blue = 2131099737;
        public static final int border = 2131099739;
        public static final int bottombar_background = 2131099741;
        public static final int bottombar_disabled_icon = 2131099742;
        public static final int bottombar_icon = 2131099743;
        public static final int bottombar_selected_background = 2131099744;
        public static final int bottombar_selected_icon = 2131099745;
        public static final int bright_foreground_disabled_material_dark = 2131099746;
        public static final int bright_foreground_disabled_material_light = 2131099747;
        public static final int bright_foreground_inverse_material_dark = 2131099748;
        public static final int bright_foreground_inverse_material_light = 2131099749;
        public static final int bright_foreground_material_dark = 2131099750;
        public static final int bright_foreground_material_light = 2131099751;
        public static final int brown = 2131099752;
        public static final int button_dialog_annotation_note_color = 2131099753;
        public static final int button_material_dark = 2131099755;
        public static final int button_material_light = 2131099756;
        public static final int button_text_color = 2131099757;
        public static final int cardview_dark_background = 2131099759;
        public static final int cardview_light_background = 2131099760;
        public static final int cardview_shadow_end_color = 2131099761;
        public static final int cardview_shadow_start_color = 2131099762;
        public static final int common_google_signin_btn_text_dark = 2131099765;
        public static final int common_google_signin_btn_text_dark_default = 2131099766;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099767;
        public static final int common_google_signin_btn_text_dark_focused = 2131099768;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099769;
        public static final int common_google_signin_btn_text_light = 2131099770;
        public static final int common_google_signin_btn_text_light_default = 2131099771;
        public static final int common_google_signin_btn_text_light_disabled = 2131099772;
        public static final int common_google_signin_btn_text_light_focused = 2131099773;
        public static final int common_google_signin_btn_text_light_pressed = 2131099774;
        public static final int common_google_signin_btn_tint = 2131099775;
        public static final int controls_annot_style_markup_text = 2131099776;
        public static final int controls_annot_style_preview_bg = 2131099777;
        public static final int controls_annotation_toolbar_background = 2131099778;
        public static final int controls_annotation_toolbar_btn_save_disabled = 2131099779;
        public static final int controls_color_picker_bg = 2131099780;
        public static final int controls_custom_stamp_image_selected_color = 2131099781;
        public static final int controls_edit_toolbar_checkmark = 2131099782;
        public static final int controls_edit_toolbar_tool = 2131099783;
        public static final int controls_outline_fragment_navigation_background = 2131099784;
        public static final int controls_search_results_popup_highlight = 2131099785;
        public static final int controls_search_results_popup_page_number = 2131099786;
        public static final int controls_thumbnail_slider_scrubber_state_normal = 2131099787;
        public static final int controls_thumbnail_slider_scrubber_state_pressed = 2131099788;
        public static final int controls_thumbnails_view_bg = 2131099789;
        public static final int controls_thumbnails_view_bg_dark = 2131099790;
        public static final int controls_thumbnails_view_current_indicator = 2131099791;
        public static final int controls_thumbnails_view_image_foreground = 2131099792;
        public static final int controls_thumbnails_view_page_label_background = 2131099793;
        public static final int controls_thumbnails_view_toolbar_bg = 2131099794;
        public static final int corner = 2131099795;
        public static final int dark_gray = 2131099797;
        public static final int design_bottom_navigation_shadow_color = 2131099798;
        public static final int design_box_stroke_color = 2131099799;
        public static final int design_dark_default_color_background = 2131099800;
        public static final int design_dark_default_color_error = 2131099801;
        public static final int design_dark_default_color_on_background = 2131099802;
        public static final int design_dark_default_color_on_error = 2131099803;
        public static final int design_dark_default_color_on_primary = 2131099804;
        public static final int design_dark_default_color_on_secondary = 2131099805;
        public static final int design_dark_default_color_on_surface = 2131099806;
        public static final int design_dark_default_color_primary = 2131099807;
        public static final int design_dark_default_color_primary_dark = 2131099808;
        public static final int design_dark_default_color_primary_variant = 2131099809;
        public static final int design_dark_default_color_secondary = 2131099810;
        public static final int design_dark_default_color_secondary_variant = 2131099811;
        public static final int design_dark_default_color_surface = 2131099812;
        public static final int design_default_color_background = 2131099813;
        public static final int design_default_color_error = 2131099814;
        public static final int design_default_color_on_background = 2131099815;
        public static final int design_default_color_on_error = 2131099816;
        public static final int design_default_color_on_primary = 2131099817;
        public static final int design_default_color_on_secondary = 2131099818;
        public static final int design_default_color_on_surface = 2131099819;
        public static final int design_default_color_primary = 2131099820;
        public static final int design_default_color_primary_dark = 2131099821;
        public static final int design_default_color_primary_variant = 2131099822;
        public static final int design_default_color_secondary = 2131099823;
        public static final int design_default_color_secondary_variant = 2131099824;
        public static final int design_default_color_surface = 2131099825;
        public static final int design_error = 2131099826;
        public static final int design_fab_shadow_end_color = 2131099827;
        public static final int design_fab_shadow_mid_color = 2131099828;
        public static final int design_fab_shadow_start_color = 2131099829;
        public static final int design_fab_stroke_end_inner_color = 2131099830;
        public static final int design_fab_stroke_end_outer_color = 2131099831;
        public static final int design_fab_stroke_top_inner_color = 2131099832;
        public static final int design_fab_stroke_top_outer_color = 2131099833;
        public static final int design_icon_tint = 2131099834;
        public static final int design_snackbar_background_color = 2131099835;
        public static final int diff_color_1 = 2131099836;
        public static final int diff_color_2 = 2131099837;
        public static final int dim_foreground_disabled_material_dark = 2131099838;
        public static final int dim_foreground_disabled_material_light = 2131099839;
        public static final int dim_foreground_material_dark = 2131099840;
        public static final int dim_foreground_material_light = 2131099841;
        public static final int disabled_gray = 2131099842;
        public static final int document_fab_tint = 2131099846;
        public static final int document_slider_chip_background = 2131099847;
        public static final int document_slider_chip_tint = 2131099848;
        public static final int error_color_material_dark = 2131099849;
        public static final int error_color_material_light = 2131099850;
        public static final int fab_dark_blue = 2131099851;
        public static final int fab_light_blue = 2131099852;
        public static final int fab_menu_background = 2131099853;
        public static final int fab_menu_label_background = 2131099854;
        public static final int foreground_material_dark = 2131099855;
        public static final int foreground_material_light = 2131099856;
        /**
         * Gap again, from 2131099856 to 2131099861. Code that walks this range by stepping one at
         * a time would hit numbers that no field here declares.
         */
        public static final int gray = 2131099861;
        public static final int gray200 = 2131099862;
        public static final int gray300 = 2131099863;
        public static final int gray400 = 2131099864;
        public static final int gray600 = 2131099866;
        public static final int gray850 = 2131099869;
        /**
         * gray97 (2131099870) comes after gray850 (2131099869) because ordering is by characters,
         * not by the numeric value in the name.
         */
        public static final int gray97 = 2131099870;
        public static final int green = 2131099872;
        public static final int guideline = 2131099873;
        public static final int highlighted_text_material_dark = 2131099874;
        public static final int highlighted_text_material_light = 2131099875;
        public static final int im_red = 0;
        public static final int light_gray = 2131099890;
        public static final int light_gray_border = 2131099891;
        public static final int m3_appbar_overlay_color = 2131099893;
        public static final int m3_assist_chip_icon_tint_color = 2131099894;
        public static final int m3_assist_chip_stroke_color = 2131099895;
        public static final int m3_button_background_color_selector = 2131099896;
        public static final int m3_button_foreground_color_selector = 2131099897;
        public static final int m3_button_outline_color_selector = 2131099898;
        public static final int m3_button_ripple_color = 2131099899;
        public static final int m3_button_ripple_color_selector = 2131099900;
        public static final int m3_calendar_item_disabled_text = 2131099901;
        public static final int m3_calendar_item_stroke_color = 2131099902;
        public static final int m3_card_foreground_color = 2131099903;
        public static final int m3_card_ripple_color = 2131099904;
        public static final int m3_card_stroke_color = 2131099905;
        public static final int m3_checkbox_button_icon_tint = 2131099906;
        public static final int m3_checkbox_button_tint = 2131099907;
        public static final int m3_chip_assist_text_color = 2131099908;
        public static final int m3_chip_background_color = 2131099909;
        public static final int m3_chip_ripple_color = 2131099910;
        public static final int m3_chip_stroke_color = 2131099911;
        public static final int m3_chip_text_color = 2131099912;
        public static final int m3_dark_default_color_primary_text = 2131099913;
        public static final int m3_dark_default_color_secondary_text = 2131099914;
        public static final int m3_dark_highlighted_text = 2131099915;
        public static final int m3_dark_hint_foreground = 2131099916;
        public static final int m3_dark_primary_text_disable_only = 2131099917;
        public static final int m3_default_color_primary_text = 2131099918;
        public static final int m3_default_color_secondary_text = 2131099919;
        public static final int m3_dynamic_dark_default_color_primary_text = 2131099920;
        public static final int m3_dynamic_dark_default_color_secondary_text = 2131099921;
        public static final int m3_dynamic_dark_highlighted_text = 2131099922;
        public static final int m3_dynamic_dark_hint_foreground = 2131099923;
        public static final int m3_dynamic_dark_primary_text_disable_only = 2131099924;
        public static final int m3_dynamic_default_color_primary_text = 2131099925;
        public static final int m3_dynamic_default_color_secondary_text = 2131099926;
        public static final int m3_dynamic_highlighted_text = 2131099927;
        public static final int m3_dynamic_hint_foreground = 2131099928;
        public static final int m3_dynamic_primary_text_disable_only = 2131099929;
        public static final int m3_efab_ripple_color_selector = 2131099930;
        public static final int m3_elevated_chip_background_color = 2131099931;
        public static final int m3_fab_efab_background_color_selector = 2131099932;
        public static final int m3_fab_efab_foreground_color_selector = 2131099933;
        public static final int m3_fab_ripple_color_selector = 2131099934;
        public static final int m3_filled_icon_button_container_color_selector = 2131099935;
        public static final int m3_highlighted_text = 2131099936;
        public static final int m3_hint_foreground = 2131099937;
        public static final int m3_icon_button_icon_color_selector = 2131099938;
        public static final int m3_navigation_bar_item_with_indicator_icon_tint = 2131099939;
        public static final int m3_navigation_bar_item_with_indicator_label_tint = 2131099940;
        public static final int m3_navigation_bar_ripple_color_selector = 2131099941;
        public static final int m3_navigation_item_background_color = 2131099942;
        public static final int m3_navigation_item_icon_tint = 2131099943;
        public static final int m3_navigation_item_ripple_color = 2131099944;
        public static final int m3_navigation_item_text_color = 2131099945;
        public static final int m3_popupmenu_overlay_color = 2131099946;
        public static final int m3_primary_text_disable_only = 2131099947;
        public static final int m3_radiobutton_button_tint = 2131099948;
        public static final int m3_radiobutton_ripple_tint = 2131099949;
        public static final int m3_ref_palette_black = 2131099950;
        public static final int m3_ref_palette_dynamic_neutral0 = 2131099951;
        public static final int m3_ref_palette_dynamic_neutral10 = 2131099952;
        /**
         * Same character ordering: neutral100 (2131099953) sits between neutral10 (2131099952) and
         * neutral20 (2131099954). Code that loops over these tones by suffix cannot assume the
         * numbers grow with the tone.
         */
        public static final int m3_ref_palette_dynamic_neutral100 = 2131099953;
        public static final int m3_ref_palette_dynamic_neutral20 = 2131099954;
        public static final int m3_ref_palette_dynamic_neutral30 = 2131099955;
        public static final int m3_ref_palette_dynamic_neutral40 = 2131099956;
        public static final int m3_ref_palette_dynamic_neutral50 = 2131099957;
        public static final int m3_ref_palette_dynamic_neutral60 = 2131099958;
        public static final int m3_ref_palette_dynamic_neutral70 = 2131099959;
        public static final int m3_ref_palette_dynamic_neutral80 = 2131099960;
        public static final int m3_ref_palette_dynamic_neutral90 = 2131099961;
        public static final int m3_ref_palette_dynamic_neutral95 = 2131099962;
        public static final int m3_ref_palette_dynamic_neutral99 = 2131099963;
        public static final int m3_ref_palette_dynamic_neutral_variant0 = 2131099964;
        public static final int m3_ref_palette_dynamic_neutral_variant10 = 2131099965;
        public static final int m3_ref_palette_dynamic_neutral_variant100 = 2131099966;
        public static final int m3_ref_palette_dynamic_neutral_variant20 = 2131099967;
        public static final int m3_ref_palette_dynamic_neutral_variant30 = 2131099968;
        public static final int m3_ref_palette_dynamic_neutral_variant40 = 2131099969;
        public static final int m3_ref_palette_dynamic_neutral_variant50 = 2131099970;
        public static final int m3_ref_palette_dynamic_neutral_variant60 = 2131099971;
        public static final int m3_ref_palette_dynamic_neutral_variant70 = 2131099972;
        public static final int m3_ref_palette_dynamic_neutral_variant80 = 2131099973;
        public static final int m3_ref_palette_dynamic_neutral_variant90 = 2131099974;
        public static final int m3_ref_palette_dynamic_neutral_variant95 = 2131099975;
        public static final int m3_ref_palette_dynamic_neutral_variant99 = 2131099976;
        public static final int m3_ref_palette_dynamic_primary0 = 2131099977;
        public static final int m3_ref_palette_dynamic_primary10 = 2131099978;
        public static final int m3_ref_palette_dynamic_primary100 = 2131099979;
        public static final int m3_ref_palette_dynamic_primary20 = 2131099980;
        public static final int m3_ref_palette_dynamic_primary30 = 2131099981;
        public static final int m3_ref_palette_dynamic_primary40 = 2131099982;
        public static final int m3_ref_palette_dynamic_primary50 = 2131099983;
        public static final int m3_ref_palette_dynamic_primary60 = 2131099984;
        public static final int m3_ref_palette_dynamic_primary70 = 2131099985;
        public static final int m3_ref_palette_dynamic_primary80 = 2131099986;
        public static final int m3_ref_palette_dynamic_primary90 = 2131099987;
        public static final int m3_ref_palette_dynamic_primary95 = 2131099988;
        public static final int m3_ref_palette_dynamic_primary99 = 2131099989;
        public static final int m3_ref_palette_dynamic_secondary0 = 2131099990;
        public static final int m3_ref_palette_dynamic_secondary10 = 2131099991;
        public static final int m3_ref_palette_dynamic_secondary100 = 2131099992;
        public static final int m3_ref_palette_dynamic_secondary20 = 2131099993;
        public static final int m3_ref_palette_dynamic_secondary30 = 2131099994;
        public static final int m3_ref_palette_dynamic_secondary40 = 2131099995;
        public static final int m3_ref_palette_dynamic_secondary50 = 2131099996;
        public static final int m3_ref_palette_dynamic_secondary60 = 2131099997;
        public static final int m3_ref_palette_dynamic_secondary70 = 2131099998;
        public static final int m3_ref_palette_dynamic_secondary80 = 2131099999;
        /**
         * The step from 2131099999 to 2131100000 is an ordinary increase of one. The change in
         * digit count marks no boundary between groups.
         */
        public static final int m3_ref_palette_dynamic_secondary90 = 2131100000;
        public static final int m3_ref_palette_dynamic_secondary95 = 2131100001;
        public static final int m3_ref_palette_dynamic_secondary99 = 2131100002;
        public static final int m3_ref_palette_dynamic_tertiary0 = 2131100003;
        public static final int m3_ref_palette_dynamic_tertiary10 = 2131100004;
        public static final int m3_ref_palette_dynamic_tertiary100 = 2131100005;
        public static final int m3_ref_palette_dynamic_tertiary20 = 2131100006;
        public static final int m3_ref_palette_dynamic_tertiary30 = 2131100007;
        public static final int m3_ref_palette_dynamic_tertiary40 = 2131100008;
        public static final int m3_ref_palette_dynamic_tertiary50 = 2131100009;
        public static final int m3_ref_palette_dynamic_tertiary60 = 2131100010;
        public static final int m3_ref_palette_dynamic_tertiary70 = 2131100011;
        public static final int m3_ref_palette_dynamic_tertiary80 = 2131100012;
        public static final int m3_ref_palette_dynamic_tertiary90 = 2131100013;
        public static final int m3_ref_palette_dynamic_tertiary95 = 2131100014;
        public static final int m3_ref_palette_dynamic_tertiary99 = 2131100015;
        public static final int m3_ref_palette_error0 = 2131100016;
        public static final int m3_ref_palette_error10 = 2131100017;
        public static final int m3_ref_palette_error100 = 2131100018;
        public static final int m3_ref_palette_error20 = 2131100019;
        public static final int m3_ref_palette_error30 = 2131100020;
        public static final int m3_ref_palette_error40 = 2131100021;
        public static final int m3_ref_palette_error50 = 2131100022;
        public static final int m3_ref_palette_error60 = 2131100023;
        public static final int m3_ref_palette_error70 = 2131100024;
        public static final int m3_ref_palette_error80 = 2131100025;
        public static final int m3_ref_palette_error90 = 2131100026;
        public static final int m3_ref_palette_error95 = 2131100027;
        public static final int m3_ref_palette_error99 = 2131100028;
        public static final int m3_ref_palette_neutral0 = 2131100029;
        public static final int m3_ref_palette_neutral10 = 2131100030;
        public static final int m3_ref_palette_neutral100 = 2131100031;
        public static final int m3_ref_palette_neutral20 = 2131100032;
        public static final int m3_ref_palette_neutral30 = 2131100033;
        public static final int m3_ref_palette_neutral40 = 2131100034;
        public static final int m3_ref_palette_neutral50 = 2131100035;
        public static final int m3_ref_palette_neutral60 = 2131100036;
        public static final int m3_ref_palette_neutral70 = 2131100037;
        public static final int m3_ref_palette_neutral80 = 2131100038;
        public static final int m3_ref_palette_neutral90 = 2131100039;
        public static final int m3_ref_palette_neutral95 = 2131100040;
        public static final int m3_ref_palette_neutral99 = 2131100041;
        public static final int m3_ref_palette_neutral_variant0 = 2131100042;
        public static final int m3_ref_palette_neutral_variant10 = 2131100043;
        public static final int m3_ref_palette_neutral_variant100 = 2131100044;
        public static final int m3_ref_palette_neutral_variant20 = 2131100045;
        public static final int m3_ref_palette_neutral_variant30 = 2131100046;
        public static final int m3_ref_palette_neutral_variant40 = 2131100047;
        public static final int m3_ref_palette_neutral_variant50 = 2131100048;
        public static final int m3_ref_palette_neutral_variant60 = 2131100049;
        public static final int m3_ref_palette_neutral_variant70 = 2131100050;
        public static final int m3_ref_palette_neutral_variant80 = 2131100051;
        /**
         * The largest value here, 2131100052, is still below Integer.MAX_VALUE (2147483647), a
         * margin of about 16 million. All the literals are valid int constants without a long
         * suffix, and comparisons between them do not overflow.
         */
        public static final int m3_ref_palette_neutral_variant90 = 2131100052;
    }
}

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

        /**
         * This is a blank final, assigned in the static block below, so it is not a compile-time
         * constant. It is read at run time and cannot be used as a switch case label or an annotation
         * value. Callers see a changed value without being recompiled. Its value, 2131230990, lies
         * below every other drawable id here.
         */
        public static final int app_icon;

        /**
         * Constant-initialized fields like this are copied by javac into every class that reads them.
         * If one of these values changes, every user must be recompiled, or it keeps the old number.
         */
        public static final int ic_annotation_squiggly_uncolored_section_24dp = 2131231222;

        public static final int ic_annotation_stamp_black_24dp = 2131231223;

        public static final int ic_annotation_sticky_note_black_24dp = 2131231224;

        public static final int ic_annotation_sticky_note_colored_section_24dp = 2131231225;

        public static final int ic_annotation_sticky_note_uncolored_section_24dp = 2131231226;

        public static final int ic_annotation_strikeout_black_24dp = 2131231227;

        public static final int ic_annotation_strikeout_colored_section_24dp = 2131231228;

        public static final int ic_annotation_strikeout_uncolored_section_24dp = 2131231229;

        public static final int ic_annotation_type_black_24dp = 2131231230;

        public static final int ic_annotation_underline_black_24dp = 2131231231;

        public static final int ic_annotation_underline_colored_section_24dp = 2131231232;

        public static final int ic_annotation_underline_uncolored_section_24dp = 2131231233;

        public static final int ic_annotations_white_24dp = 2131231234;

        public static final int ic_arrow_back_black_24dp = 2131231235;

        public static final int ic_arrow_back_white_24dp = 2131231236;

        /**
         * This entry skips one value: ic_arrow_back_white_24dp is 2131231236 and this is 2131231238,
         * so 2131231237 belongs to no name here.
         */
        public static final int ic_arrow_down_24dp = 2131231238;

        public static final int ic_arrow_down_white_24dp = 2131231239;

        public static final int ic_arrow_forward_black_24dp = 2131231240;

        public static final int ic_arrow_up_white_24dp = 2131231241;

        public static final int ic_attach_file_black_24dp = 2131231242;

        public static final int ic_attachment_black_24dp = 2131231243;

        public static final int ic_baseline_arrow_right_24dp = 2131231246;

        public static final int ic_bookmarks_white_24dp = 2131231254;

        public static final int ic_bx_download = 2131231255;

        public static final int ic_call_made_black_24dp = 2131231258;

        public static final int ic_call_received_black_24dp = 2131231259;

        public static final int ic_chat_black_24dp = 2131231269;

        public static final int ic_check_black_24dp = 2131231270;

        public static final int ic_check_box_black_24dp = 2131231271;

        public static final int ic_check_circle_black_24dp = 2131231272;

        public static final int ic_chevron_down = 2131231274;

        public static final int ic_chevron_left_black_24dp = 2131231275;

        public static final int ic_chevron_right_black_24dp = 2131231276;

        public static final int ic_chevron_up = 2131231277;

        public static final int ic_circle_black_24dp = 2131231278;

        public static final int ic_clock_black_24dp = 2131231282;

        public static final int ic_close_black_18dp = 2131231283;

        public static final int ic_close_black_24dp = 2131231284;

        public static final int ic_close_white_24dp = 2131231285;

        public static final int ic_color_lens_black_24dp = 2131231286;

        public static final int ic_content_paste_black_24dp = 2131231292;

        public static final int ic_copy_black_24dp = 2131231293;

        public static final int ic_copy_white_24dp = 2131231294;

        public static final int ic_custom_color_white_24dp = 2131231297;

        public static final int ic_custommode_icon = 2131231298;

        public static final int ic_date_range_24px = 2131231299;

        public static final int ic_daymode_icon = 2131231300;

        public static final int ic_delete_black_24dp = 2131231301;

        public static final int ic_delete_white_24dp = 2131231303;

        public static final int ic_download = 2131231308;

        public static final int ic_edit_black_24dp = 2131231309;

        public static final int ic_fill_and_sign = 2131231316;

        public static final int ic_fill_and_sign_checkmark = 2131231317;

        public static final int ic_fill_and_sign_crossmark = 2131231318;

        public static final int ic_fill_and_sign_dot = 2131231319;

        public static final int ic_fill_and_sign_resizing = 2131231320;

        public static final int ic_fill_and_sign_spacing_text = 2131231321;

        public static final int ic_filter = 2131231322;

        public static final int ic_filter_with_indicator = 2131231324;

        public static final int ic_font_size_black_24dp = 2131231328;

        public static final int ic_format_align_center_24px = 2131231329;

        public static final int ic_format_align_left_24px = 2131231330;

        public static final int ic_format_align_right_24px = 2131231331;

        public static final int ic_format_bold_24px = 2131231332;

        public static final int ic_format_indent_decrease_24px = 2131231333;

        public static final int ic_format_indent_increase_24px = 2131231334;

        public static final int ic_format_italic_24px = 2131231335;

        public static final int ic_format_list_bulleted_24px = 2131231336;

        public static final int ic_format_list_numbered_24px = 2131231337;

        public static final int ic_format_quote_black_24dp = 2131231338;

        public static final int ic_format_strikethrough_24px = 2131231339;

        public static final int ic_format_underlined_24px = 2131231340;

        public static final int ic_heart_outline = 2131231378;

        public static final int ic_keyboard_arrow_left_white_24dp = 2131231383;

        public static final int ic_keyboard_arrow_right_white_24dp = 2131231385;

        public static final int ic_keyboard_black_24dp = 2131231386;

        public static final int ic_link_black_24dp = 2131231387;

        public static final int ic_list_white_24dp = 2131231389;

        public static final int ic_m3_chip_check = 2131231392;

        public static final int ic_m3_chip_checked_circle = 2131231393;

        public static final int ic_m3_chip_close = 2131231394;

        public static final int ic_menu_white_24dp = 2131231402;

        public static final int ic_mic_black_24dp = 2131231404;

        public static final int ic_mic_off_black_24dp = 2131231405;

        public static final int ic_mode_day_black_24dp = 2131231407;

        public static final int ic_mode_edit_white = 2131231408;

        public static final int ic_mode_night_white_24dp = 2131231409;

        /**
         * The values jump from 2131231409 (ic_mode_night_white_24dp) to 2131231543 here. This is the
         * widest gap in the class, and position in the list says nothing about distance in value.
         */
        public static final int ic_mtrl_checked_circle = 2131231543;

        public static final int ic_mtrl_chip_checked_black = 2131231544;

        public static final int ic_mtrl_chip_checked_circle = 2131231545;

        public static final int ic_mtrl_chip_close_circle = 2131231546;

        public static final int ic_navigation_drag = 2131231547;

        public static final int ic_nightmode_icon = 2131231548;

        /**
         * This is a blank final like app_icon and follows the same run-time rules. Its value,
         * 2131231549, fills the slot between ic_nightmode_icon (2131231548) and ic_outline_white_24dp
         * (2131231550), so the run stays continuous there.
         */
        public static final int ic_notification;

        public static final int ic_outline_white_24dp = 2131231550;

        public static final int ic_overflow_black_24dp = 2131231551;

        public static final int ic_overflow_white_24dp = 2131231552;

        public static final int ic_pan_black_24dp = 2131231553;

        public static final int ic_pens_and_shapes = 2131231557;

        public static final int ic_play_arrow_black_24dp = 2131231560;

        public static final int ic_prepare_form = 2131231562;

        public static final int ic_print_black_24dp = 2131231563;

        public static final int ic_public_black_24dp = 2131231565;

        public static final int ic_radio_button_checked_black_24dp = 2131231570;

        public static final int ic_radio_dot_24px = 2131231571;

        public static final int ic_redo_black_24dp = 2131231572;

        public static final int ic_redo_white_24dp = 2131231573;

        public static final int ic_remove_white_24dp = 2131231575;

        public static final int ic_remove_with_circle = 2131231576;

        public static final int ic_rotate_left_24px = 2131231577;

        public static final int ic_rotate_left_black_24dp = 2131231578;

        public static final int ic_rotate_right_black_24dp = 2131231579;

        public static final int ic_rotate_right_white_24dp = 2131231580;

        public static final int ic_search_white_24dp = 2131231586;

        public static final int ic_select_lasso = 2131231588;

        public static final int ic_select_rectangular_black_24dp = 2131231589;

        public static final int ic_sepiamode_icon = 2131231590;

        public static final int ic_settings = 2131231591;

        public static final int ic_settings_backup_restore_black_24dp = 2131231592;

        public static final int ic_share_black_24dp = 2131231594;

        public static final int ic_share_white = 2131231595;

        public static final int ic_smart_pen = 2131231597;

        public static final int ic_sort_new = 2131231598;

        public static final int ic_sort_small = 2131231599;

        public static final int ic_sort_white_24dp = 2131231600;

        public static final int ic_stamp_left_black_24dp = 2131231601;

        public static final int ic_stamp_right_black_24dp = 2131231602;

        public static final int ic_stamp_rounded_black_24dp = 2131231603;

        public static final int ic_star_filled_white_24dp = 2131231604;

        public static final int ic_star_white_24dp = 2131231605;

        public static final int ic_star_white_border_24dp = 2131231606;

        public static final int ic_state_accepted = 2131231607;

        public static final int ic_state_cancelled = 2131231608;

        public static final int ic_state_completed = 2131231609;

        public static final int ic_state_none = 2131231610;

        public static final int ic_state_rejected = 2131231611;

        public static final int ic_stop_black_24dp = 2131231612;

        public static final int ic_subscript_black_24dp = 2131231613;

        public static final int ic_superscript_black_24dp = 2131231614;

        public static final int ic_text_fields_black_24dp = 2131231616;

        public static final int ic_thumbnails_grid_black_24dp = 2131231617;

        public static final int ic_toolbar_customization = 2131231618;

        public static final int ic_undo_black_24dp = 2131231620;

        public static final int ic_undo_white_24dp = 2131231621;

        public static final int ic_view = 2131231623;

        public static final int ic_view_mode_continuous_black_24dp = 2131231624;

        public static final int ic_view_mode_cover_black_24dp = 2131231625;

        public static final int ic_view_mode_facing_black_24dp = 2131231626;

        public static final int ic_view_mode_reflow_black_24dp = 2131231627;

        public static final int ic_view_mode_single_black_24dp = 2131231628;

        public static final int ic_viewing_mode_white_24dp = 2131231629;

        public static final int image_crop_border = 2131231646;

        public static final int indicator_inside = 2131231647;

        public static final int indicator_outside = 2131231648;

        public static final int isodottedpage = 2131231652;

        public static final int isodottedpage_regular = 2131231653;

        public static final int isodottedpage_selected = 2131231654;

        public static final int layer_floating_sig_style_bg = 2131231658;

        public static final int linedpage = 2131231661;

        public static final int linedpage_regular = 2131231662;

        public static final int linedpage_selected = 2131231663;

        public static final int m3_appbar_background = 2131231693;

        public static final int m3_popupmenu_background_overlay = 2131231694;

        public static final int m3_radiobutton_ripple = 2131231695;

        public static final int m3_selection_control_ripple = 2131231696;

        public static final int m3_tabs_background = 2131231697;

        public static final int m3_tabs_line_indicator = 2131231698;

        public static final int m3_tabs_rounded_line_indicator = 2131231699;

        public static final int m3_tabs_transparent_background = 2131231700;

        public static final int material_cursor_drawable = 2131231713;

        public static final int material_ic_calendar_black_24dp = 2131231714;

        public static final int material_ic_clear_black_24dp = 2131231715;

        public static final int material_ic_edit_black_24dp = 2131231716;

        public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231717;

        public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231718;

        public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231719;

        public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231720;

        public static final int material_ic_menu_arrow_down_black_24dp = 2131231721;

        public static final int material_ic_menu_arrow_up_black_24dp = 2131231722;

        public static final int mtrl_bottomsheet_drag_handle = 2131231760;

        public static final int mtrl_checkbox_button = 2131231761;

        public static final int mtrl_checkbox_button_checked_unchecked = 2131231762;

        public static final int mtrl_checkbox_button_icon = 2131231763;

        public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231764;

        public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231765;

        public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231766;

        public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231767;

        public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231768;

        public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231769;

        public static final int mtrl_checkbox_button_unchecked_checked = 2131231770;

        public static final int mtrl_dialog_background = 2131231771;

        public static final int mtrl_dropdown_arrow = 2131231772;

        public static final int mtrl_ic_arrow_drop_down = 2131231773;

        public static final int mtrl_ic_arrow_drop_up = 2131231774;

        public static final int mtrl_ic_cancel = 2131231775;

        public static final int mtrl_ic_check_mark = 2131231776;

        public static final int mtrl_ic_checkbox_checked = 2131231777;

        public static final int mtrl_ic_checkbox_unchecked = 2131231778;

        public static final int mtrl_ic_error = 2131231779;

        public static final int mtrl_ic_indeterminate = 2131231780;

        public static final int mtrl_navigation_bar_item_background = 2131231781;

        public static final int mtrl_popupmenu_background = 2131231782;

        public static final int mtrl_popupmenu_background_overlay = 2131231783;

        public static final int mtrl_switch_thumb = 2131231784;

        public static final int mtrl_switch_thumb_checked = 2131231785;

        public static final int mtrl_switch_thumb_checked_pressed = 2131231786;

        public static final int mtrl_switch_thumb_checked_unchecked = 2131231787;

        public static final int mtrl_switch_thumb_pressed = 2131231788;

        public static final int mtrl_switch_thumb_pressed_checked = 2131231789;

        public static final int mtrl_switch_thumb_pressed_unchecked = 2131231790;

        public static final int mtrl_switch_thumb_unchecked = 2131231791;

        public static final int mtrl_switch_thumb_unchecked_checked = 2131231792;

        public static final int mtrl_switch_thumb_unchecked_pressed = 2131231793;

        public static final int mtrl_switch_track = 2131231794;

        public static final int mtrl_switch_track_decoration = 2131231795;

        public static final int mtrl_tabs_default_indicator = 2131231796;

        public static final int musicpage = 2131231797;

        public static final int musicpage_regular = 2131231798;

        public static final int musicpage_selected = 2131231799;

        public static final int navigation_empty_icon = 2131231800;

        public static final int notification_action_background = 2131231803;

        public static final int notification_bg = 2131231804;

        public static final int notification_bg_low = 2131231805;

        public static final int notification_bg_low_normal = 2131231806;

        public static final int notification_bg_low_pressed = 2131231807;

        public static final int notification_bg_normal = 2131231808;

        public static final int notification_bg_normal_pressed = 2131231809;

        public static final int notification_icon_background = 2131231810;

        public static final int notification_template_icon_bg = 2131231811;

        public static final int notification_template_icon_low_bg = 2131231812;

        public static final int notification_tile_bg = 2131231813;

        public static final int notify_panel_notification_icon_bg = 2131231814;

        public static final int oval_fill_preview = 2131231815;

        public static final int oval_fill_transparent = 2131231816;

        public static final int oval_stroke_preview = 2131231817;

        public static final int paragraph_sign = 2131231818;

        public static final int preference_list_divider_material = 2131231854;

        public static final int quickmenu_bg_rect = 2131231860;

        public static final int quickmenu_bg_rect_old_api = 2131231861;

        public static final int radio_checked_default = 2131231862;

        public static final int radio_checked_left = 2131231863;

        public static final int radio_checked_middle = 2131231864;

        public static final int radio_checked_right = 2131231865;

        public static final int radio_unchecked_default = 2131231866;

        public static final int radio_unchecked_left = 2131231867;

        public static final int radio_unchecked_middle = 2131231868;

        public static final int radio_unchecked_right = 2131231869;

        public static final int restore = 2131231881;

        public static final int ring_stroke_preview = 2131231884;

        public static final int rounded_corners = 2131231895;

        public static final int rounded_corners_left = 2131231896;

        public static final int rounded_corners_right = 2131231897;

        public static final int rtl = 2131231898;

        public static final int seek_thumb = 2131231906;

        public static final int seek_track_material = 2131231907;

        public static final int serif_a_letter_black = 2131231913;

        public static final int shape_oval = 2131231916;

        public static final int smart_pen_circle_border = 2131231917;

        public static final int tab_outline_background = 2131231923;

        public static final int test_level_drawable = 2131231928;

        public static final int text_select_handle_left = 2131231929;

        public static final int text_select_handle_right = 2131231930;

        public static final int thumbnail_border = 2131231932;

        public static final int thumbnail_lock = 2131231933;

        public static final int tools_signature_picker_dialog_button = 2131231938;

        public static final int tooltip_frame_dark = 2131231939;

        public static final int tooltip_frame_light = 2131231940;

        public static final int transparent_checker = 2131231941;

        public static final int ua_ic_close = 2131231942;

        public static final int ua_ic_close_white = 2131231943;

        public static final int ua_ic_image_placeholder = 2131231944;

        public static final int ua_ic_notification_button_accept = 2131231945;

        public static final int ua_ic_notification_button_add = 2131231946;

        public static final int ua_ic_notification_button_book = 2131231947;

        public static final int ua_ic_notification_button_cart = 2131231948;

        public static final int ua_ic_notification_button_copy = 2131231949;

        public static final int ua_ic_notification_button_decline = 2131231950;

        public static final int ua_ic_notification_button_download = 2131231951;

        public static final int ua_ic_notification_button_event = 2131231952;

        public static final int ua_ic_notification_button_follow = 2131231953;

        public static final int ua_ic_notification_button_happy = 2131231954;

        public static final int ua_ic_notification_button_info = 2131231955;

        public static final int ua_ic_notification_button_open_browser = 2131231956;

        public static final int ua_ic_notification_button_remind = 2131231957;

        public static final int ua_ic_notification_button_sad = 2131231958;

        public static final int ua_ic_notification_button_save = 2131231959;

        public static final int ua_ic_notification_button_search = 2131231960;

        public static final int ua_ic_notification_button_send = 2131231961;

        public static final int ua_ic_notification_button_share = 2131231962;

        public static final int ua_ic_notification_button_thumbs_down = 2131231963;

        public static final int ua_ic_notification_button_thumbs_up = 2131231964;

        public static final int ua_ic_notification_button_unfollow = 2131231965;

        public static final int ua_ic_urbanairship_notification = 2131231966;

        public static final int user_crop = 2131231974;

        public static final int user_crop_border = 2131231975;

        public static final int view_pager_indicator_dot = 2131231976;

        public static final int viewpager_point = 2131231977;

        public static final int viewpager_point_normal = 2131231978;

        public static final int viewpager_point_selected = 2131231979;

        public static final int white_square = 2131231983;

        static {
            // The static block must assign each blank final exactly once, or the class won't compile.
            // Both fields are set during class initialization, which finishes before code outside the
            // class can read them.
            app_icon = 2131230990;
            ic_notification = 2131231549;
        }
    }

    /**
     * The values are consecutive with no gaps: 13 names from 2131820544 to 2131820556. A new entry
     * here would take the next free value or shift the ones after it.
     */
    public static final class Raw {
        public static final int firebase_common_keep = 2131820544;

        public static final int mastercoderexamdetails = 2131820545;

        public static final int mdm = 2131820546;

        public static final int notification_tone = 2131820547;

        /**
         * This is a blank final set in the static block, so it is read at run time rather than
         * inlined. Its value, 2131820548, sits between notification_tone (2131820547) and the next
         * entry (2131820549), keeping the run unbroken.
         */
        public static final int pdfnet;

        public static final int soldebex_exotic_font_resources = 2131820549;

        public static final int soldebex_layout_resources = 2131820550;

        public static final int soldebex_smart_substitution = 2131820551;

        public static final int sepia_mode_filter = 2131820552;

        public static final int stamps_icons = 2131820553;

        public static final int stickynote_icons = 2131820554;

        public static final int ua_blank_favicon = 2131820555;

        public static final int ua_native_bridge = 2131820556;

        static {
            // This is the only assignment of pdfnet. Assigning it again, or dropping this line, stops
            // the class from compiling.
            pdfnet = 2131820548;
        }
    }

    /**
     * The values rise with the names but leave gaps. For example, Add_New_Room is 2131886083 and
     * BreakLine is 2131886089, so five values in between have no name in this class.
     */
    public static final class Strings {
        public static final int Add_New_Diagnosis = 2131886080;

        public static final int Add_New_Note = 2131886081;

        public static final int Add_New_Physician = 2131886082;

        public static final int Add_New_Room = 2131886083;

        public static final int BreakLine = 2131886089;


        public static final int HccImage = 2131886102;

        public static final int ICD10DiagnosisSearch = 2131886103;


        public static final int NewDiagnosis = 2131886114;

        public static final int NewNote = 2131886115;

        public static final int NewRoom = 2131886116;

        public static final int Search = 2131886125;


        public static final int abc_action_bar_home_description = 2131886141;

        public static final int abc_action_bar_up_description = 2131886142;

        public static final int abc_action_menu_overflow_description = 2131886143;

        public static final int abc_action_mode_done = 2131886144;

        public static final int abc_activity_chooser_view_see_all = 2131886145;

        public static final int abc_activitychooserview_choose_application = 2131886146;

        public static final int abc_capital_off = 2131886147;

        public static final int abc_capital_on = 2131886148;

        public static final int abc_menu_alt_shortcut_label = 2131886149;

        public static final int abc_menu_ctrl_shortcut_label = 2131886150;

        public static final int abc_menu_delete_shortcut_label = 2131886151;

        public static final int abc_menu_enter_shortcut_label = 2131886152;

        public static final int abc_menu_function_shortcut_label = 2131886153;

        public static final int abc_menu_meta_shortcut_label = 2131886154;

        public static final int abc_menu_shift_shortcut_label = 2131886155;

        public static final int abc_menu_space_shortcut_label = 2131886156;

        public static final int abc_menu_sym_shortcut_label = 2131886157;

        public static final int abc_prepend_shortcut_label = 2131886158;

        public static final int abc_search_hint = 2131886159;

        public static final int abc_searchview_description_clear = 2131886160;

        public static final int abc_searchview_description_query = 2131886161;

        public static final int abc_searchview_description_search = 2131886162;

        public static final int abc_searchview_description_submit = 2131886163;

        public static final int abc_searchview_description_voice = 2131886164;

        public static final int abc_shareactionprovider_share_with = 2131886165;

        public static final int abc_shareactionprovider_share_with_application = 2131886166;

        public static final int abc_toolbar_collapse_description = 2131886167;

        /**
         * The run skips from 2131886167 (abc_toolbar_collapse_description) to 2131886170 here. Ids on
         * either side of a name are not guaranteed to belong to the neighbouring names.
         */
        public static final int act_text_patient_bills_empty = 2131886170;

        public static final int act_text_patient_flags_empty = 2131886171;

        public static final int act_title_cpt_search = 2131886172;

        public static final int act_title_patient_create = 2131886173;

        public static final int act_title_patient_edit_list = 2131886174;


        public static final int act_title_xcover = 2131886176;

        public static final int action_add = 2131886177;

        public static final int action_add_bookmark = 2131886178;

        /**
         * This run of action_ ids goes up by exactly one per line. It starts at 2131886179 and
         * ends at 2131886219 on action_whole_word, which makes 41 values for 41 fields.
         */
        public static final int action_annotation_toolbar = 2131886179;
        public static final int action_care_team = 2131886180;
        public static final int action_close_tab = 2131886181;
        public static final int action_delete = 2131886182;
        public static final int action_delete_current_page = 2131886183;
        public static final int action_delete_multiple = 2131886184;
        public static final int action_edit_menu = 2131886185;
        public static final int action_editpages_more = 2131886186;
        public static final int action_export_cropped = 2131886187;
        public static final int action_export_flatten = 2131886188;
        public static final int action_export_optimize = 2131886189;
        public static final int action_export_options = 2131886190;
        public static final int action_export_original = 2131886191;
        public static final int action_export_pages = 2131886192;
        public static final int action_export_password = 2131886193;
        public static final int action_export_password_existing = 2131886194;
        public static final int action_file_attachments = 2131886195;
        public static final int action_file_print = 2131886196;
        public static final int action_file_share = 2131886197;
        public static final int action_fill_and_sign_toolbar = 2131886198;
        public static final int action_filter = 2131886199;
        public static final int action_filter_thumbnails_all = 2131886200;
        public static final int action_filter_thumbnails_annotated = 2131886201;
        public static final int action_filter_thumbnails_bookmarked = 2131886202;
        public static final int action_form_toolbar = 2131886203;
        public static final int action_ink_toolbar = 2131886204;
        public static final int action_list_all = 2131886205;
        public static final int action_match_case = 2131886206;
        public static final int action_move = 2131886207;
        public static final int action_outline = 2131886208;
        public static final int action_pdf_layers = 2131886209;
        public static final int action_remove_bookmark = 2131886210;
        public static final int action_rotate = 2131886211;
        public static final int action_search = 2131886212;
        public static final int action_search_web = 2131886213;
        public static final int action_sort = 2131886214;
        public static final int action_sort_annotlist_by_date = 2131886215;
        public static final int action_sort_annotlist_by_position = 2131886216;
        public static final int action_tabs = 2131886217;
        public static final int action_view_mode = 2131886218;
        public static final int action_whole_word = 2131886219;

        /**
         * The run breaks here: action_whole_word is 2131886219 and add is 2131886221, and no field
         * in this class holds 2131886220. An id must never be reached by adding an offset to a
         * neighbour's id.
         */
        public static final int add = 2131886221;
        /**
         * The step from add to add_diagnosis is 6 (2131886221 to 2131886227). Within this group,
         * neighbouring names do not imply neighbouring values.
         */
        public static final int add_diagnosis = 2131886227;
        public static final int add_image_wait = 2131886229;
        public static final int add_modifier = 2131886230;
        public static final int add_note = 2131886231;
        public static final int add_pdf_wait = 2131886233;
        public static final int add_procedure = 2131886235;

        public static final int alert = 2131886243;

        /**
         * all_teams and all_users are consecutive (2131886251, 2131886252). Code that relies on
         * that still breaks if another entry is declared between them with a value in that range.
         */
        public static final int all_teams = 2131886251;
        public static final int all_users = 2131886252;
        public static final int androidx_startup = 2131886254;
        public static final int annot_area_measure = 2131886255;
        /**
         * Most annot_ names come in pairs, with the _plural entry one above the singular. For
         * example, annot_arrow is 2131886256 and annot_arrow_plural is 2131886257.
         */
        public static final int annot_arrow = 2131886256;
        public static final int annot_arrow_plural = 2131886257;
        public static final int annot_callout = 2131886258;
        public static final int annot_callout_plural = 2131886259;
        public static final int annot_caret = 2131886260;
        public static final int annot_caret_plural = 2131886261;
        public static final int annot_circle = 2131886262;
        public static final int annot_circle_plural = 2131886263;
        public static final int annot_cloud = 2131886264;
        public static final int annot_cloud_plural = 2131886265;
        public static final int annot_file_attachment = 2131886266;
        public static final int annot_file_attachment_plural = 2131886267;
        public static final int annot_free_highlight = 2131886268;
        public static final int annot_free_highlight_plural = 2131886269;
        public static final int annot_free_text = 2131886270;
        public static final int annot_free_text_plural = 2131886271;
        public static final int annot_highlight = 2131886272;
        public static final int annot_highlight_plural = 2131886273;
        public static final int annot_ink = 2131886274;
        public static final int annot_ink_plural = 2131886275;
        public static final int annot_line = 2131886276;
        public static final int annot_line_plural = 2131886277;
        public static final int annot_link = 2131886278;
        public static final int annot_link_plural = 2131886279;
        public static final int annot_misc = 2131886280;
        public static final int annot_misc_plural = 2131886281;
        /**
         * Some annot_ names have no _plural partner, such as annot_perimeter_measure,
         * annot_polyline, annot_redact, annot_smart_pen and annot_sound. Code that picks a plural
         * form by name has to handle a singular with no match.
         */
        public static final int annot_perimeter_measure = 2131886282;
        public static final int annot_polygon = 2131886283;
        public static final int annot_polygon_plural = 2131886284;
        public static final int annot_polyline = 2131886285;
        public static final int annot_redact = 2131886286;
        public static final int annot_redaction = 2131886287;
        public static final int annot_redaction_plural = 2131886288;
        /**
         * The review-state ids run from 2131886289 to 2131886294 with no gaps.
         * annot_review_state_set_by is part of that run, so code that walks the run as a range
         * includes it.
         */
        public static final int annot_review_state_accepted = 2131886289;
        public static final int annot_review_state_cancelled = 2131886290;
        public static final int annot_review_state_completed = 2131886291;
        public static final int annot_review_state_none = 2131886292;
        public static final int annot_review_state_rejected = 2131886293;
        public static final int annot_review_state_set_by = 2131886294;
        public static final int annot_ruler = 2131886295;
        public static final int annot_ruler_plural = 2131886296;
        public static final int annot_signature = 2131886297;
        public static final int annot_signature_plural = 2131886298;
        public static final int annot_smart_pen = 2131886299;
        public static final int annot_sound = 2131886300;
        public static final int annot_square = 2131886301;
        public static final int annot_square_plural = 2131886302;
        public static final int annot_squiggly = 2131886303;
        public static final int annot_squiggly_plural = 2131886304;
        public static final int annot_stamp = 2131886305;
        public static final int annot_stamp_plural = 2131886306;
        public static final int annot_strikeout = 2131886307;
        public static final int annot_strikeout_plural = 2131886308;
        /**
         * The plural is not always singular + 1: annot_text is 2131886309, annot_text_markup sits
         * at 2131886310, and annot_text_plural is 2131886311. Use the named field, not arithmetic.
         */
        public static final int annot_text = 2131886309;
        public static final int annot_text_markup = 2131886310;
        public static final int annot_text_plural = 2131886311;
        public static final int annot_underline = 2131886312;
        public static final int annot_underline_plural = 2131886313;
        public static final int annotation_could_not_be_added_dialog_msg = 2131886314;
        public static final int annotation_filter_author_guest = 2131886315;
        public static final int annotation_filter_hidden = 2131886316;
        public static final int annotation_filter_indicator = 2131886317;
        public static final int annotation_filter_indicator_edit = 2131886318;
        public static final int annotation_filter_title = 2131886319;
        public static final int annotation_filter_title_author = 2131886320;
        public static final int annotation_filter_title_color = 2131886321;
        public static final int annotation_filter_title_hide_all = 2131886322;
        public static final int annotation_filter_title_show_all = 2131886323;
        public static final int annotation_filter_title_show_selected = 2131886324;
        public static final int annotation_filter_title_status = 2131886325;
        public static final int annotation_filter_title_type = 2131886326;
        public static final int annotation_filter_wait_for_loading = 2131886327;


        /**
         * The step from app_name's neighbours jumps again: bottom entries resume at 2131886329
         * after annotation_filter_wait_for_loading at 2131886327.
         */
        public static final int appbar_scrolling_view_behavior = 2131886329;
        public static final int apply = 2131886330;

        /**
         * apply is 2131886330 and assignment_complete_for_me is 2131886334, a step of 4. Values
         * between them belong to no field here.
         */
        public static final int assignment_complete_for_me = 2131886334;
        public static final int assignment_complete_for_other = 2131886335;
        public static final int attach_file_error = 2131886336;

        public static final int bill = 2131886349;

        public static final int bookmark_dialog_fragment_annotation_tab_title = 2131886364;
        public static final int bookmark_dialog_fragment_bookmark_tab_title = 2131886365;
        public static final int bookmark_dialog_fragment_outline_tab_title = 2131886366;
        public static final int bottom_sheet_behavior = 2131886367;
        public static final int bottomsheet_action_collapse = 2131886368;
        public static final int bottomsheet_action_expand = 2131886369;
        public static final int bottomsheet_action_expand_halfway = 2131886370;
        public static final int bottomsheet_drag_handle_clicked = 2131886371;
        public static final int bottomsheet_drag_handle_content_description = 2131886372;

        /**
         * The btn_ ids are spaced unevenly: 2131886373, 2131886375, 2131886380, 2131886382,
         * 2131886385. Any table indexed by these ids has to treat them as sparse keys.
         */
        public static final int btn_apply = 2131886373;
        public static final int btn_cancel = 2131886375;
        public static final int btn_log_in = 2131886380;
        public static final int btn_save = 2131886382;
        public static final int btn_submit = 2131886385;

        public static final int cancel = 2131886390;
        public static final int cannot_chat = 2131886392;
        public static final int cant_edit_while_converting_message = 2131886393;
        public static final int cant_print_while_converting_message = 2131886394;
        public static final int cant_reflow_while_converting_message = 2131886395;
        public static final int cant_save_while_converting_message = 2131886396;
        public static final int cant_search_while_converting_message = 2131886397;
        public static final int cant_share_while_converting_message = 2131886398;

        public static final int careteam_option_header = 2131886410;
        public static final int careteam_phone_call_failed_offline_msg = 2131886411;
        public static final int careteam_phone_call_failed_search_msg = 2131886412;
        public static final int careteam_phone_call_failed_title = 2131886413;
        public static final int careteam_search_hint = 2131886414;
        public static final int careteam_search_initial_msg = 2131886415;
        public static final int careteam_search_offline_msg = 2131886416;

        public static final int character_counter_content_description = 2131886419;
        public static final int character_counter_overflowed_content_description = 2131886420;
        public static final int character_counter_pattern = 2131886421;

        public static final int chat_search_default_message = 2131886422;
        public static final int chat_search_offline_message = 2131886423;

        public static final int choose_a_role = 2131886432;

        public static final int clear = 2131886434;
        public static final int clear_text_end_icon_content_description = 2131886435;

        /**
         * These common_google_play_services_ entries form one unbroken run from 2131886439 to
         * 2131886453, 15 values.
         */
        public static final int common_google_play_services_enable_button = 2131886439;
        public static final int common_google_play_services_enable_text = 2131886440;
        public static final int common_google_play_services_enable_title = 2131886441;
        public static final int common_google_play_services_install_button = 2131886442;
        public static final int common_google_play_services_install_text = 2131886443;
        public static final int common_google_play_services_install_title = 2131886444;
        public static final int common_google_play_services_notification_channel_name = 2131886445;
        public static final int common_google_play_services_notification_ticker = 2131886446;
        public static final int common_google_play_services_unknown_issue = 2131886447;
        public static final int common_google_play_services_unsupported_text = 2131886448;
        public static final int common_google_play_services_update_button = 2131886449;
        public static final int common_google_play_services_update_text = 2131886450;
        public static final int common_google_play_services_update_title = 2131886451;
        public static final int common_google_play_services_updating_text = 2131886452;
        public static final int common_google_play_services_wear_update_text = 2131886453;
        public static final int common_open_on_phone = 2131886454;
        public static final int common_signin_button_text = 2131886455;
        public static final int common_signin_button_text_long = 2131886456;

        public static final int content_description = 2131886460;
        public static final int context_menu_add_me = 2131886461;
        public static final int context_menu_add_member = 2131886462;
        public static final int context_menu_remove_me = 2131886463;
        public static final int context_menu_remove_member = 2131886464;
        public static final int controls_add_advanced_color = 2131886465;
        public static final int controls_add_favorite_color = 2131886466;

        /**
         * The controls_annotation_toolbar_tool_description_ entries run without gaps from
         * 2131886473 to 2131886499, 27 values. Adding a tool here without new numbers would
         * collide with controls_bookmark_dialog_default_title at 2131886500.
         */
        public static final int controls_annotation_dialog_author = 2131886467;
        public static final int controls_annotation_dialog_empty = 2131886468;
        public static final int controls_annotation_dialog_listview_imageview_icon_description = 2131886469;
        public static final int controls_annotation_dialog_loading = 2131886470;
        public static final int controls_annotation_dialog_page = 2131886471;
        public static final int controls_annotation_toolbar_btn_description_close = 2131886472;
        public static final int controls_annotation_toolbar_tool_description_area = 2131886473;
        public static final int controls_annotation_toolbar_tool_description_arrow = 2131886474;
        public static final int controls_annotation_toolbar_tool_description_callout = 2131886475;
        public static final int controls_annotation_toolbar_tool_description_cloud = 2131886476;
        public static final int controls_annotation_toolbar_tool_description_eraser = 2131886477;
        public static final int controls_annotation_toolbar_tool_description_free_highlighter = 2131886478;
        public static final int controls_annotation_toolbar_tool_description_freehand = 2131886479;
        public static final int controls_annotation_toolbar_tool_description_freetext = 2131886480;
        public static final int controls_annotation_toolbar_tool_description_image = 2131886481;
        public static final int controls_annotation_toolbar_tool_description_line = 2131886482;
        public static final int controls_annotation_toolbar_tool_description_multi_select = 2131886483;
        public static final int controls_annotation_toolbar_tool_description_oval = 2131886484;
        public static final int controls_annotation_toolbar_tool_description_pan = 2131886485;
        public static final int controls_annotation_toolbar_tool_description_perimeter = 2131886486;
        public static final int controls_annotation_toolbar_tool_description_polygon = 2131886487;
        public static final int controls_annotation_toolbar_tool_description_polyline = 2131886488;
        public static final int controls_annotation_toolbar_tool_description_rect_area = 2131886489;
        public static final int controls_annotation_toolbar_tool_description_rectangle = 2131886490;
        public static final int controls_annotation_toolbar_tool_description_ruler = 2131886491;
        public static final int controls_annotation_toolbar_tool_description_signature = 2131886492;
        public static final int controls_annotation_toolbar_tool_description_sound = 2131886493;
        public static final int controls_annotation_toolbar_tool_description_stamp = 2131886494;
        public static final int controls_annotation_toolbar_tool_description_stickynote = 2131886495;
        public static final int controls_annotation_toolbar_tool_description_text_highlight = 2131886496;
        public static final int controls_annotation_toolbar_tool_description_text_squiggly = 2131886497;
        public static final int controls_annotation_toolbar_tool_description_text_strikeout = 2131886498;
        public static final int controls_annotation_toolbar_tool_description_text_underline = 2131886499;

        /**
         * Values continue straight on from the toolbar run: 2131886499 is followed by 2131886500.
         */
        public static final int controls_bookmark_dialog_default_title = 2131886500;
        public static final int controls_bookmark_dialog_delete_all_message = 2131886501;
        public static final int controls_bookmark_dialog_empty = 2131886502;
        public static final int controls_fav_color_editor_edit_color = 2131886503;
        public static final int controls_fav_color_editor_select_color = 2131886504;
        public static final int controls_fill_and_sign_toolbar_btn_description_checkmark = 2131886505;
        public static final int controls_fill_and_sign_toolbar_btn_description_cross = 2131886506;
        public static final int controls_fill_and_sign_toolbar_btn_description_date = 2131886507;
        public static final int controls_fill_and_sign_toolbar_btn_description_dot = 2131886508;

        public static final int controls_misc_bookmark_added = 2131886509;
        public static final int controls_misc_bookmark_removed = 2131886510;
        public static final int controls_misc_delete_all = 2131886511;
        public static final int controls_misc_delete_all_annotations = 2131886512;
        public static final int controls_misc_delete_all_bookmarks = 2131886513;
        public static final int controls_misc_delete_annotation = 2131886514;
        public static final int controls_misc_delete_annotation_on_page = 2131886515;
        public static final int controls_misc_delete_bookmark = 2131886516;
        public static final int controls_misc_duplicate = 2131886517;
        public static final int controls_misc_export = 2131886518;
        public static final int controls_misc_rename = 2131886519;
        public static final int controls_misc_rename_bookmark = 2131886520;

        public static final int controls_outline_dialog_empty = 2131886521;
        public static final int controls_outline_dialog_imageview_back_description = 2131886522;
        public static final int controls_outline_dialog_imageview_forward_description = 2131886523;
        public static final int controls_thumbnail_slider_thumbview_thumb_description = 2131886524;
        public static final int controls_thumbnails_view_confirm_delete_hint = 2131886525;
        public static final int controls_thumbnails_view_delete_msg_all_pages = 2131886526;
        public static final int controls_thumbnails_view_description = 2131886527;
        public static final int controls_thumbnails_view_selected = 2131886528;
        public static final int controls_thumbnails_view_selected_hint = 2131886529;
        public static final int controls_user_bookmark_dialog_bookmark_exist_warning = 2131886530;

        public static final int convert = 2131886532;
        public static final int convert_to_pdf_wait = 2131886533;
        public static final int copy = 2131886534;


        public static final int create = 2131886539;
        public static final int custom = 2131886543;
        public static final int custom_stamp_dialog_delete_message = 2131886544;
        public static final int custom_stamp_dialog_delete_title = 2131886545;
        public static final int custom_stamp_new = 2131886546;
        public static final int custom_stamp_new_guide = 2131886547;
        public static final int custom_stamp_pointing_left = 2131886548;
        public static final int custom_stamp_pointing_right = 2131886549;
        public static final int custom_stamp_rounded_rectangle = 2131886550;
        public static final int custom_stamp_text_hint = 2131886551;

        public static final int date = 2131886552;

        public static final int default_level = 2131886555;
        public static final int default_location = 2131886556;

        public static final int delete = 2131886558;
        public static final int deselect_all = 2131886563;
        public static final int device_is_currently_locked = 2131886564;
        public static final int diagnosis_linking = 2131886565;

        /**
         * The dialog_add_page_ entries run one per line from 2131886571 through 2131886604. The
         * page sizes and colours are consecutive, but no ordering of their values is meant to
         * match any list order.
         */
        public static final int dialog_add_new_blank_pdf_title = 2131886571;
        public static final int dialog_add_new_page_pdf_title = 2131886572;
        public static final int dialog_add_new_photo_pdf_title = 2131886573;
        public static final int dialog_add_page_blank = 2131886574;
        public static final int dialog_add_page_color = 2131886575;
        public static final int dialog_add_page_color_blueprint = 2131886576;
        public static final int dialog_add_page_color_white = 2131886577;
        public static final int dialog_add_page_color_yellow = 2131886578;
        public static final int dialog_add_page_document_title = 2131886579;
        public static final int dialog_add_page_dotted = 2131886580;
        public static final int dialog_add_page_graph = 2131886581;
        public static final int dialog_add_page_grid = 2131886582;
        public static final int dialog_add_page_iso_dotted = 2131886583;
        public static final int dialog_add_page_lined = 2131886584;
        public static final int dialog_add_page_music = 2131886585;
        public static final int dialog_add_page_num_pages = 2131886586;
        public static final int dialog_add_page_num_pages_hint = 2131886587;
        public static final int dialog_add_page_orientation = 2131886588;
        public static final int dialog_add_page_orientation_landscape = 2131886589;
        public static final int dialog_add_page_orientation_portrait = 2131886590;
        public static final int dialog_add_page_page_size = 2131886591;
        public static final int dialog_add_page_page_size_a3 = 2131886592;
        public static final int dialog_add_page_page_size_a4 = 2131886593;
        public static final int dialog_add_page_page_size_custom = 2131886594;
        public static final int dialog_add_page_page_size_ledger = 2131886595;
        public static final int dialog_add_page_page_size_legal = 2131886596;
        public static final int dialog_add_page_page_size_letter = 2131886597;
        public static final int dialog_add_page_title = 2131886598;
        public static final int dialog_add_page_title_newdoc = 2131886599;
        public static final int dialog_add_pdf_doc_title = 2131886600;
        public static final int dialog_add_pdf_document_error_message = 2131886601;
        public static final int dialog_add_photo_document_filename_error_message = 2131886602;
        public static final int dialog_add_photo_document_filename_file_error = 2131886603;
        public static final int dialog_auto_sync = 2131886604;

        /**
         * The dialog_button_ ids skip: agree 2131886606, cancel 2131886609, disagree 2131886614,
         * no 2131886619, ok 2131886620, set_date 2131886624, today 2131886625, yes 2131886628.
         * Only no/ok and set_date/today are adjacent.
         */
        public static final int dialog_button_agree = 2131886606;

        public static final int dialog_button_cancel = 2131886609;

        public static final int dialog_button_disagree = 2131886614;

        public static final int dialog_button_no = 2131886619;
        public static final int dialog_button_ok = 2131886620;

        public static final int dialog_button_set_date = 2131886624;
        public static final int dialog_button_today = 2131886625;

        public static final int dialog_button_yes = 2131886628;
        public static final int dialog_create_link = 2131886630;
        public static final int dialog_delete_current_page = 2131886631;

        public static final int dialog_external_link = 2131886636;
        public static final int dialog_flatten_message = 2131886637;
        public static final int dialog_flatten_title = 2131886638;
        public static final int dialog_full_sync = 2131886639;
        public static final int dialog_gotopage_label = 2131886640;
        public static final int dialog_gotopage_number = 2131886641;
        public static final int dialog_gotopage_title = 2131886642;
        public static final int dialog_internal_link = 2131886643;
        public static final int dialog_link_example = 2131886644;
        public static final int dialog_password_message = 2131886645;
        public static final int dialog_password_title = 2131886646;
        public static final int dialog_print_annotations_summary_text_annotations = 2131886647;
        public static final int dialog_print_annotations_summary_text_summary = 2131886648;
        public static final int dialog_print_annotations_summary_title = 2131886649;
        public static final int dialog_rename_file_hint = 2131886650;
        public static final int dialog_rename_folder_dialog_title = 2131886651;
        public static final int dialog_rename_folder_hint = 2131886652;
        public static final int dialog_rename_invalid_file_name_already_exists_message = 2131886653;
        public static final int dialog_rename_invalid_file_name_error = 2131886654;
        public static final int dialog_rename_invalid_file_name_message = 2131886655;
        public static final int dialog_rename_invalid_folder_name_message = 2131886656;
        public static final int dialog_rename_title = 2131886657;
        public static final int dialog_restore_patient_error = 2131886658;
        public static final int dialog_rotate_all_pages = 2131886659;
        public static final int dialog_rotate_counter_clockwise = 2131886660;
        public static final int dialog_rotate_current_page = 2131886661;
        public static final int dialog_rotate_even_pages = 2131886662;
        public static final int dialog_rotate_odd_pages = 2131886663;
        public static final int dialog_rotate_preview = 2131886664;
        public static final int dialog_rotate_title = 2131886665;

        /**
         * The dialog_text_ entries are sparse as well. For example, authenticating is 2131886667
         * and bill_created is 2131886669, and please_wait at 2131886704 is the highest value
         * declared in this class.
         */
        public static final int dialog_text_authenticating = 2131886667;

        public static final int dialog_text_bill_created = 2131886669;
        public static final int dialog_text_bill_dx_created = 2131886670;
        public static final int dialog_text_bill_updated = 2131886671;
        public static final int dialog_text_bundle_modifiers = 2131886672;

        public static final int dialog_text_enter_pin = 2131886678;

        public static final int dialog_text_late_discharge_bill = 2131886682;

        public static final int dialog_text_losing_changes = 2131886685;
        public static final int dialog_text_losing_dxs = 2131886686;
        public static final int dialog_text_manual_update_dod = 2131886687;

        public static final int dialog_text_mdm = 2131886689;

        public static final int dialog_text_no_linked_dx = 2131886691;
        public static final int dialog_text_no_linked_dx_prompt = 2131886692;
        public static final int dialog_text_no_patients_found = 2131886693;

        public static final int dialog_text_offline_physician_search = 2131886695;
        public static final int dialog_text_offline_show_more = 2131886696;

        public static final int dialog_text_patient_created = 2131886699;

        public static final int dialog_text_patient_updated = 2131886701;
        public static final int dialog_text_patients_updating = 2131886702;

        public static final int dialog_text_please_wait = 2131886704;

        /**
         * Within a prefix the values rise with the names in character order, not with the order of
         * these lines. For example, dialog_text_update_available is 2131886717 and
         * dialog_text_update_discharge_date is 2131886720, though the latter is listed first.
         * Moving lines around therefore changes no value.
         */
        public static final int dialog_text_reading_db = 2131886709;
        public static final int dialog_text_update_discharge_date = 2131886720;
        public static final int dialog_text_update_available = 2131886717;
        public static final int dialog_title_bill_validation_error = 2131886726;
        public static final int dialog_title_connecting = 2131886732;
        public static final int dialog_title_patients_updating = 2131886756;
        public static final int dialog_title_login_failure = 2131886746;
        public static final int dialog_title_discharge_validation = 2131886736;
        public static final int dialog_title_schedule_status = 2131886766;
        public static final int dialog_title_choices = 2131886730;
        public static final int dialog_title_make_selection = 2131886748;
        public static final int dialog_title_select_disposition = 2131886767;
        public static final int dialog_title_cat_and_subcat_required = 2131886727;
        public static final int dialog_title_cat_required = 2131886728;
        public static final int dialog_title_feature_unavailable = 2131886741;
        public static final int dialog_title_insurance = 2131886744;
        public static final int dialog_title_team = 2131886775;
        public static final int dialog_title_env_setup = 2131886739;
        public static final int dialog_title_cptLevel = 2131886734;
        public static final int dialog_title_physician = 2131886757;
        public static final int dialog_title_race = 2131886763;
        public static final int dialog_title_site = 2131886770;
        public static final int dialog_title_select_origin = 2131886768;
        public static final int dialog_title_subcat_required = 2131886773;
        /**
         * dialog_title_Location (2131886723) is lower than dialog_title_bill_validation_error
         * (2131886726) because a capital letter sorts before every lowercase one. For the same
         * reason msg_DOA_future_date (2131887350) is below msg_duplicate_diagnosis_removed
         * (2131887364).
         */
        public static final int dialog_title_Location = 2131886723;
        public static final int dialog_title_no_patients_found = 2131886752;
        public static final int dialog_title_modifier_not_editable = 2131886751;
        public static final int dialog_title_eula = 2131886740;
        public static final int download_size_cancelled_message = 2131886848;
        public static final int document = 2131886826;
        public static final int edit_diagnosis = 2131886859;
        public static final int error = 2131886878;
        public static final int export_success = 2131886897;


        public static final int dialog_wait_sync = 2131886780;

        public static final int diff_compare = 2131886803;
        public static final int diff_blend_mode = 2131886801;
        public static final int diff_color_title = 2131886802;

        public static final int no_permission_to_change_site = 2131887505;
        public static final int no_permission_to_change_team = 2131887506;
        public static final int link_diagnoses_to_cpts_separately = 2131887164;
        public static final int link_dx_to_procedure = 2131887165;
        public static final int msg_duplicate_diagnosis_removed = 2131887364;
        public static final int msg_sent_bills = 2131887420;
        public static final int diff_select_file_title = 2131886805;
        public static final int diff_bl_compatible = 2131886787;
        public static final int diff_annotations_on = 2131886783;
        public static final int diff_annotations_off = 2131886782;
        public static final int diff_options_title = 2131886804;
        /**
         * Because the numbers follow the names, diff_bl_compatible (2131886787) falls between
         * diff_bl_color_dodge (2131886786) and diff_bl_darken (2131886788). Code that walks
         * diff_bl_color (2131886784) to diff_bl_soft_light (2131886800) as a numeric range would
         * also pick it up. Refer to each entry by its constant.
         */
        public static final int diff_bl_normal = 2131886796;
        public static final int diff_bl_multiply = 2131886795;
        public static final int diff_bl_screen = 2131886799;
        public static final int diff_bl_overlay = 2131886797;
        public static final int diff_bl_darken = 2131886788;
        public static final int diff_bl_lighten = 2131886793;
        public static final int diff_bl_color_dodge = 2131886786;
        public static final int diff_bl_color_burn = 2131886785;
        public static final int diff_bl_hard_light = 2131886791;
        public static final int diff_bl_soft_light = 2131886800;
        public static final int diff_bl_difference = 2131886789;
        public static final int diff_bl_exclusion = 2131886790;
        public static final int diff_bl_hue = 2131886792;
        public static final int diff_bl_saturation = 2131886798;
        public static final int diff_bl_color = 2131886784;
        public static final int diff_bl_luminosity = 2131886794;
        public static final int edit_text_invalid_content = 2131886862;
        public static final int empty_title = 2131886871;
        public static final int master_records = 2131887198;
        public static final int do_not_show_again = 2131886823;
        public static final int pref_colormode_custom_bg_color = 2131887673;
        public static final int pref_colormode_custom_defaults_msg = 2131887675;
        public static final int pref_colormode_custom_defaults = 2131887674;
        public static final int favorites = 2131886904;
        public static final int freetext_restore_cache_message = 2131886926;
        public static final int label_all = 2131886990;
        public static final int label_filter = 2131887044;
        public static final int label_sort = 2131887123;
        public static final int label_sort_filter = 2131887125;
        public static final int label_sort_header = 2131887126;
        public static final int msg_DOA_future_date = 2131887350;
        public static final int no_care_team_role = 2131887498;
        public static final int member_already_added_in_care_team = 2131887263;
        public static final int member_found_alert = 2131887264;
        public static final int offline_results = 2131887528;
        public static final int no_offline_results_found = 2131887503;

        public static final int pdf_portfolio_message = 2131887612;
        public static final int pdf_portfolio = 2131887611;
        public static final int image_stamper_error = 2131886965;
        public static final int image_stamper_wrong_file_type_error = 2131886968;
        public static final int optimize_basic_title = 2131887547;
        public static final int open = 2131887531;
        public static final int optimize_basic = 2131887543;
        public static final int ok = 2131887529;
        public static final int optimize_advanced = 2131887535;
        /**
         * optimize_downsampling_max_options_1 to _8 run without gaps from 2131887552 to
         * 2131887559. optimize_downsampling_resample_options_1 to _5 continue at 2131887560 to
         * 2131887564, even though the lines here are shuffled.
         */
        public static final int optimize_downsampling_max_options_5 = 2131887556;
        public static final int optimize_downsampling_max_options_4 = 2131887555;
        public static final int optimize_downsampling_max_options_2 = 2131887553;
        public static final int optimize_downsampling_max_options_3 = 2131887554;
        public static final int optimize_downsampling_max_options_1 = 2131887552;
        public static final int optimize_advanced_title1 = 2131887541;
        public static final int optimize_advanced_downsample_message2 = 2131887540;
        public static final int optimize_advanced_downsample_message1 = 2131887539;
        public static final int page_label_selected_page = 2131887579;
        public static final int page_label_max_page = 2131887574;
        public static final int hint_user_name = 2131886952;
        public static final int hint_group_name = 2131886950;
        public static final int password = 2131887586;
        public static final int label_site = 2131887120;
        public static final int merge = 2131887285;
        public static final int optimize_advanced_title2 = 2131887542;
        public static final int optimize_downsampling_max_options_6 = 2131887557;
        public static final int optimize_downsampling_max_options_7 = 2131887558;
        public static final int optimize_downsampling_max_options_8 = 2131887559;
        public static final int optimize_downsampling_resample_options_1 = 2131887560;
        public static final int optimize_downsampling_resample_options_2 = 2131887561;
        public static final int optimize_downsampling_resample_options_3 = 2131887562;
        public static final int optimize_downsampling_resample_options_4 = 2131887563;
        public static final int optimize_downsampling_resample_options_5 = 2131887564;
        public static final int optimize_compression_color_mode_no_compression = 2131887550;
        public static final int optimize_compression_color_mode_jpeg2000 = 2131887549;
        public static final int optimize_compression_color_mode_jpeg = 2131887548;
        public static final int optimize_compression_color_mode_png = 2131887551;
        public static final int optimize_advanced_compression_quality = 2131887538;
        public static final int optimize_advanced_compression_mono_mode = 2131887537;
        public static final int optimize_advanced_compression_color_mode = 2131887536;
        /**
         * The quality options are numbered by name, not by level: high 2131887565, low 2131887566,
         * max 2131887567, medium 2131887568. Comparing these values does not rank quality.
         */
        public static final int optimize_quality_options_medium = 2131887568;
        public static final int optimize_quality_options_max = 2131887567;
        public static final int optimize_basic_one = 2131887544;
        public static final int optimize_basic_third = 2131887546;
        public static final int optimize_basic_second = 2131887545;
        public static final int optimize_quality_options_high = 2131887565;
        public static final int password_input_hint = 2131887587;
        public static final int permission_storage_rationale = 2131887614;
        public static final int page_label_failed = 2131887570;
        public static final int page_label_success = 2131887583;
        public static final int file_does_not_exist_message = 2131886910;
        public static final int page_label_invalid_start = 2131887573;
        public static final int page_label_prefix = 2131887576;
        public static final int page_label_style = 2131887582;
        public static final int page_range = 2131887584;
        public static final int page_label_invalid_range = 2131887572;
        public static final int page_label_preview = 2131887577;
        public static final int page_label_start = 2131887581;
        public static final int page_label_range = 2131887578;
        public static final int page_label_from_page = 2131887571;
        public static final int label_service_level = 2131887117;
        public static final int page_label_setting_title = 2131887580;
        public static final int label_procedure = 2131887097;
        public static final int page_label_numbering = 2131887575;
        public static final int document_export_annotations_extension = 2131886829;
        public static final int free_text_fonts_prompt = 2131886925;
        public static final int free_text_fonts_loading = 2131886924;
        public static final int download_retry = 2131886847;
        public static final int free_text_font = 2131886923;
        public static final int msg_sync_in_progress = 2131887426;
        public static final int file_attachments_non_pdf_saved = 2131886909;
        public static final int file_attachments = 2131886908;
        public static final int header_anesthesia = 2131886940;
        public static final int download_in_progress_message = 2131886844;
        public static final int download_failed_message = 2131886841;
        public static final int download_cancelled_message = 2131886840;
        public static final int label_clinician = 2131887012;
        public static final int label_team_member_patients = 2131887139;
        public static final int menu_editor_rearrange_title = 2131887276;
        public static final int menu_editor_title = 2131887279;
        public static final int menu_editor_if_room_section_header = 2131887274;
        public static final int menu_editor_dragging_if_room_section_header =
                2131887272;
        public static final int menu_editor_dragging_never_section_header = 2131887273;
        public static final int menu_editor_never_section_header = 2131887275;
        public static final int menu_editor_remove_from_fav = 2131887277;
        public static final int menu_editor_add_title = 2131887269;
        public static final int menu_editor_add_to_fav = 2131887270;
        public static final int menu_editor_delete_title = 2131887271;
        public static final int menu_editor_section_desc = 2131887278;
        public static final int label_total_time = 2131887150;

        public static final int patient_bin_complete = 2131887595;

        public static final int patient_restore_complete = 2131887604;

        public static final int label_restore_patient = 2131887105;

        public static final int patient_selection_required_for_bin = 2131887605;

        public static final int patient_selection_required_for_move = 2131887607;

        public static final int patient_move_complete = 2131887600;

        public static final int label_edit_notes = 2131887035;

        public static final int label_room = 2131887107;

        public static final int label_undo_discharge_context = 2131887152;

        public static final int label_bin_context = 2131887007;

        public static final int mark_redaction = 2131887195;

        public static final int label_discharge_context = 2131887025;

        public static final int expand_button_title = 2131886895;

        public static final int exclude_location = 2131886894;

        public static final int enter_value = 2131886876;

        public static final int error_generic_message = 2131886882;

        public static final int document_save_error_toast_message = 2131886836;

        public static final int fab_transformation_scrim_behavior = 2131886900;

        public static final int fab_transformation_sheet_behavior = 2131886901;

        public static final int document_notify_failed_commit_message = 2131886831;

        public static final int error_opening_doc_message = 2131886888;

        public static final int password_not_valid_message = 2131887588;

        public static final int error_has_portfolio_message = 2131886883;

        public static final int document_saved_toast_message = 2131886837;

        public static final int open_file = 2131887532;

        public static final int error_printing_file = 2131886890;

        public static final int document_read_only_error_message = 2131886832;

        public static final int icon_content_description = 2131886956;

        public static final int done = 2131886838;

        public static final int error_text_to_speech = 2131886892;

        public static final int download_failed_no_internet_message = 2131886842;

        public static final int free_date_text_format = 2131886922;

        public static final int download_finished_message = 2131886843;

        public static final int error_thrown_text_to_speech = 2131886893;

        public static final int error_icon_content_description = 2131886885;

        public static final int error_empty_file_message = 2131886880;

        public static final int download_not_finished_yet_with_changes_warning = 2131886846;

        public static final int exposed_dropdown_menu_content_description = 2131886898;

        public static final int document_converted_warning_title = 2131886827;

        public static final int loading = 2131887167;

        public static final int open_link = 2131887533;

        public static final int open_universal_succeeded = 2131887534;

        public static final int document_read_only_warning_negative = 2131886834;

        public static final int no_conversations_message = 2131887499;

        public static final int document_corrupted_error_message = 2131886828;

        public static final int msg_force_login = 2131887384;

        public static final int error_has_xfa_forms_message = 2131886884;

        public static final int download_not_finished_yet_warning = 2131886845;
        public static final int document_read_only_warning_message = 2131886833;
        public static final int image_intent_title = 2131886964;
        public static final int document_read_only_warning_title = 2131886835;
        public static final int image_stamper_intent_title = 2131886967;

        public static final int m3_sys_motion_easing_linear = 2131887191;

        public static final int mtrl_switch_thumb_group_name = 2131887479;

        public static final int mtrl_switch_thumb_path_checked = 2131887480;
        public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131887475;
        public static final int mtrl_checkbox_button_icon_path_indeterminate = 2131887436;

        public static final int m3_sys_motion_easing_legacy = 2131887188;

        public static final int m3_sys_motion_easing_standard_accelerate = 2131887193;

        public static final int mtrl_switch_thumb_path_name = 2131887482;

        public static final int m3_sys_motion_easing_emphasized_path_data = 2131887187;

        public static final int mtrl_picker_date_header_unselected = 2131887455;
        public static final int mtrl_picker_day_of_week_column_header = 2131887456;
        public static final int mtrl_switch_track_decoration_path = 2131887485;

        public static final int mtrl_picker_text_input_day_abbr = 2131887472;

        public static final int mtrl_exceed_max_badge_number_content_description = 2131887446;

        public static final int mtrl_picker_range_header_selected = 2131887465;

        public static final int mtrl_picker_a11y_next_month = 2131887448;

        public static final int m3_sys_motion_easing_legacy_accelerate = 2131887189;

        public static final int m3_sys_motion_easing_standard = 2131887192;

        public static final int mtrl_picker_text_input_month_abbr = 2131887473;

        public static final int mtrl_switch_thumb_path_unchecked = 2131887484;

        public static final int error_a11y_label = 2131886879;
        public static final int m3_sys_motion_easing_standard_decelerate = 2131887194;

        public static final int error_illegal_color = 2131886886;
        public static final int fcm_fallback_notification_channel_label = 2131886906;
        public static final int m3_sys_motion_easing_legacy_decelerate = 2131887190;

        public static final int mtrl_picker_toggle_to_day_selection = 2131887476;
        public static final int gcm_fallback_notification_channel_label = 2131886928;
        public static final int mtrl_picker_date_header_selected = 2131887453;
        public static final int mtrl_checkbox_button_icon_path_name = 2131887437;
        public static final int mtrl_picker_a11y_prev_month = 2131887449;

        public static final int mtrl_picker_confirm = 2131887452;
        public static final int mtrl_picker_range_header_only_start_selected = 2131887464;
        public static final int mtrl_picker_range_header_unselected = 2131887467;
        public static final int mtrl_checkbox_button_path_group_name = 2131887439;
        public static final int mtrl_switch_thumb_path_morphing = 2131887481;
        public static final int mtrl_picker_range_header_title = 2131887466;
        public static final int mtrl_picker_invalid_format_use = 2131887459;

        public static final int mtrl_checkbox_button_path_name = 2131887440;
        public static final int mtrl_picker_save = 2131887468;
        public static final int m3_sys_motion_easing_emphasized_accelerate = 2131887185;
        public static final int mtrl_checkbox_button_path_unchecked = 2131887441;
        public static final int mtrl_picker_text_input_date_range_start_hint = 2131887471;

        public static final int mtrl_picker_invalid_format_example = 2131887458;
        public static final int mtrl_timepicker_confirm = 2131887488;
        public static final int m3_sys_motion_easing_emphasized_decelerate = 2131887186;
        public static final int mtrl_checkbox_state_description_checked = 2131887442;
        public static final int mtrl_picker_text_input_date_hint = 2131887469;

        public static final int mtrl_checkbox_state_description_indeterminate = 2131887443;

        public static final int material_timepicker_minute = 2131887225;
        public static final int mtrl_checkbox_button_icon_path_group_name = 2131887435;
        public static final int mtrl_picker_navigate_to_year_description = 2131887461;

        public static final int mtrl_picker_range_header_only_end_selected = 2131887463;

        public static final int material_timepicker_select_time = 2131887227;
        public static final int mtrl_switch_track_path = 2131887486;
        public static final int mtrl_picker_cancel = 2131887451;
        public static final int mtrl_badge_numberless_content_description = 2131887433;

        public static final int mtrl_picker_toggle_to_text_input_mode = 2131887477;

        public static final int m3_sys_motion_easing_emphasized = 2131887184;
        public static final int material_timepicker_hour = 2131887224;

        public static final int mtrl_picker_invalid_format = 2131887457;

        public static final int material_timepicker_clock_mode_description = 2131887223;
        public static final int mtrl_picker_text_input_date_range_end_hint = 2131887470;
        public static final int material_timepicker_text_input_mode_description = 2131887228;

        public static final int mtrl_chip_close_icon_content_description = 2131887445;
        public static final int material_timepicker_am = 2131887222;

        public static final int error_export_file = 2131886881;
        public static final int error_opening_doc_uri_permission_message = 2131886889;
        public static final int help = 2131886941;
        public static final int hide_bottom_view_on_scroll_behavior = 2131886945;
        public static final int image_stamper_file_not_found_error = 2131886966;
        public static final int invalid_number = 2131886973;
        public static final int item_view_role_description = 2131886975;
        public static final int label_bills = 2131887006;
        public static final int label_change_physician = 2131887009;
        public static final int label_change_room = 2131887010;
        public static final int label_change_status = 2131887011;
        public static final int label_codeStatus = 2131887016;
        public static final int label_controls = 2131887018;
        public static final int label_cross_cover = 2131887020;
        public static final int label_discharge_patient = 2131887026;
        public static final int label_edit_list = 2131887034;
        public static final int label_edit_patient = 2131887036;
        public static final int label_edit_time_values = 2131887037;
        public static final int label_end_time = 2131887040;
        public static final int label_forms = 2131887049;
        public static final int label_location = 2131887065;
        public static final int label_minutes = 2131887069;
        public static final int label_modifier = 2131887071;
        public static final int label_physician = 2131887094;
        public static final int label_start_time = 2131887130;
        public static final int label_status = 2131887131;
        public static final int label_team = 2131887137;
        public static final int material_clock_display_divider = 2131887209;
        public static final int material_clock_toggle_content_description = 2131887210;
        public static final int material_hour_selection = 2131887211;
        public static final int material_hour_suffix = 2131887212;
        public static final int material_minute_selection = 2131887213;
        public static final int material_minute_suffix = 2131887214;
        public static final int material_motion_easing_accelerated = 2131887215;
        public static final int material_motion_easing_decelerated = 2131887216;
        public static final int material_motion_easing_emphasized = 2131887217;
        public static final int material_motion_easing_linear = 2131887218;
        public static final int material_motion_easing_standard = 2131887219;
        public static final int material_slider_range_end = 2131887220;
        public static final int material_slider_range_start = 2131887221;
        public static final int material_timepicker_pm = 2131887226;
        public static final int measure_calibrate_body = 2131887260;
        public static final int measure_calibrate_title = 2131887261;
        public static final int menu_copy_bill = 2131887266;
        public static final int menu_creator_title = 2131887267;
        public static final int menu_delete_bill = 2131887268;
        public static final int menu_tab_switcher_title = 2131887283;
        public static final int modify = 2131887321;
        public static final int more = 2131887322;
        public static final int move_to_bin = 2131887323;
        public static final int msg_incorrect_pin = 2131887386;
        public static final int msg_pin_not_matched = 2131887412;
        public static final int mtrl_checkbox_button_icon_path_checked = 2131887434;
        public static final int mtrl_checkbox_button_path_checked = 2131887438;
        public static final int mtrl_checkbox_state_description_unchecked = 2131887444;
        public static final int mtrl_exceed_max_badge_number_suffix = 2131887447;
        public static final int mtrl_picker_announce_current_selection = 2131887450;
        public static final int mtrl_picker_date_header_title = 2131887454;
        public static final int mtrl_picker_invalid_range = 2131887460;
        public static final int mtrl_picker_out_of_range = 2131887462;
        public static final int mtrl_picker_text_input_year_abbr = 2131887474;
        public static final int mtrl_picker_toggle_to_year_selection = 2131887478;
        public static final int mtrl_switch_thumb_path_pressed = 2131887483;
        public static final int mtrl_timepicker_cancel = 2131887487;
        public static final int multiple_Sites = 2131887489;
        public static final int no_phone_number = 2131887509;
        public static final int no_specialty_string = 2131887511;
        public static final int not_set = 2131887516;
        /**
         * The names compare as text, so num_12 (2131887521) sits between num_1 (2131887520) and
         * num_2 (2131887522). num_0 plus n lands on num_n only for n of 0 or 1; num_0 + 2 gives
         * num_12.
         */
        public static final int num_0 = 2131887519;
        public static final int num_1 = 2131887520;
        public static final int num_12 = 2131887521;
        public static final int num_2 = 2131887522;
        public static final int num_3 = 2131887523;
        public static final int num_4 = 2131887524;
        public static final int num_5 = 2131887525;
        public static final int num_6 = 2131887526;
        public static final int num_7 = 2131887527;
        public static final int optimize_quality_options_low = 2131887566;
        public static final int page_label_all = 2131887569;
        public static final int password_toggle_content_description = 2131887589;
        public static final int path_password_eye = 2131887590;
        public static final int path_password_eye_mask_strike_through = 2131887591;
        public static final int path_password_eye_mask_visible = 2131887592;
        public static final int path_password_strike_through = 2131887593;
        public static final int patient_selection_required_for_care_team = 2131887606;
        public static final int physician_search_initial_msg = 2131887619;
        public static final int physician_search_offline_msg = 2131887620;

        public static final int pref_colormode_custom_text_color = 2131887676;
        public static final int pref_colormode_custom_title = 2131887677;
        /**
         * In this block, where a _summary and a _title share a stem, the summary sorts first and
         * is exactly one lower. For example, 2131887678 is the summary and 2131887679 the title. A
         * _name entry sorts before its _summary in the same way, e.g. pref_enable_javascript_name
         * 2131887684 and pref_enable_javascript_summary 2131887685.
         */
        public static final int pref_enable_annotation_filter_summary = 2131887678;
        public static final int pref_enable_annotation_filter_title = 2131887679;
        public static final int pref_enable_color_management_summary = 2131887680;
        public static final int pref_enable_color_management_title = 2131887681;
        public static final int pref_enable_desktop_ui_name = 2131887682;
        public static final int pref_enable_desktop_ui_summary = 2131887683;
        public static final int pref_enable_javascript_name = 2131887684;
        public static final int pref_enable_javascript_summary = 2131887685;
        public static final int pref_enable_unlimited_tabs = 2131887686;
        public static final int pref_enable_unlimited_tabs_summary = 2131887687;
        public static final int pref_follow_system_dark_mode_summary = 2131887688;
        public static final int pref_follow_system_dark_mode_title = 2131887689;
        public static final int pref_maintain_zoom_option_summary = 2131887690;
        public static final int pref_maintain_zoom_option_title = 2131887691;
        public static final int pref_page_number_overlay = 2131887692;
        public static final int pref_page_number_overlay_summary = 2131887693;
        public static final int pref_scrollbar_overlay = 2131887694;
        public static final int pref_scrollbar_overlay_summary = 2131887695;
        public static final int pref_vertical_page_snapping_name = 2131887696;
        public static final int pref_vertical_page_snapping_summary = 2131887697;
        public static final int pref_viewmode_actions = 2131887698;
        public static final int pref_viewmode_color_mode = 2131887699;
        /**
         * Each _short variant sorts directly after its base name and is one higher. Examples are
         * facing 2131887700 and 2131887701, facingcover 2131887702 and 2131887703, and reflow
         * 2131887704 and 2131887705. singlepage and its short form follow the same pattern at
         * 2131887710 and 2131887711.
         */
        public static final int pref_viewmode_facing = 2131887700;
        public static final int pref_viewmode_facing_short = 2131887701;
        public static final int pref_viewmode_facingcover = 2131887702;
        public static final int pref_viewmode_facingcover_short = 2131887703;
        public static final int pref_viewmode_reflow = 2131887704;
        public static final int pref_viewmode_reflow_short = 2131887705;
        public static final int pref_viewmode_reflow_text_size = 2131887706;
        public static final int pref_viewmode_rotation = 2131887707;
        public static final int pref_viewmode_rtl_mode = 2131887708;
        public static final int pref_viewmode_scrolling_direction = 2131887709;
        public static final int pref_viewmode_singlepage = 2131887710;
        public static final int pref_viewmode_singlepage_short = 2131887711;
        public static final int pref_viewmode_thumbnails = 2131887712;
        public static final int pref_viewmode_thumbnails_title = 2131887713;
        public static final int pref_viewmode_title = 2131887714;
        public static final int pref_viewmode_user_crop = 2131887715;
        public static final int preference_copied = 2131887716;
        public static final int pressure_sensitive_text_enabled = 2131887717;
        /**
         * The values are not dense. Four values, 2131887718 to 2131887721, are skipped before this
         * one, so a name's position in the list can't be worked out by subtracting the first id.
         */
        public static final int prompt_on_chat = 2131887722;
        /**
         * The next step is larger: 2131887745 - 2131887724 = 21.
         */
        public static final int qm_screencap_create = 2131887724;
        public static final int rage_scrolling_body = 2131887745;
        public static final int rage_scrolling_positive = 2131887746;
        public static final int rage_scrolling_title = 2131887747;
        public static final int recent = 2131887748;
        public static final int redact_apply_warning_body = 2131887751;
        public static final int redact_apply_warning_title = 2131887752;
        public static final int redact_by_page_current = 2131887753;
        public static final int redact_by_page_range = 2131887754;
        public static final int redact_by_page_title = 2131887755;
        public static final int redo = 2131887756;
        public static final int reflow_disable_markup_clicked = 2131887757;
        public static final int reflow_disable_search_clicked = 2131887758;
        public static final int reflow_failed = 2131887759;
        public static final int reflow_no_content = 2131887760;
        public static final int remove_complete_for_me = 2131887762;
        public static final int remove_complete_for_other = 2131887763;
        public static final int remove_diagnosis = 2131887764;
        public static final int reopen = 2131887766;
        public static final int reset = 2131887770;
        public static final int restore_from_bin = 2131887772;
        public static final int save_as_wait = 2131887775;
        public static final int save_crop_no_cropbox_warning_msg = 2131887776;
        public static final int save_crop_no_cropbox_warning_positive = 2131887777;
        public static final int save_crop_wait = 2131887778;
        public static final int save_flatten_wait = 2131887779;
        public static final int save_optimize_new_size_toast = 2131887780;
        public static final int save_optimize_wait = 2131887781;
        public static final int save_password_wait = 2131887782;
        public static final int save_to_copy_failed = 2131887783;
        public static final int saved = 2131887784;
        public static final int search_hint = 2131887788;
        public static final int search_in_progress = 2131887789;
        public static final int search_menu_title = 2131887790;
        public static final int search_next = 2131887791;
        public static final int search_prev = 2131887792;
        /**
         * The search_results_ entries run unbroken from canceled (2131887794) to text
         * (2131887798), five values in alphabetical order of their suffix.
         */
        public static final int search_progress_text = 2131887793;
        public static final int search_results_canceled = 2131887794;
        public static final int search_results_invalid = 2131887795;
        public static final int search_results_none = 2131887796;
        public static final int search_results_num = 2131887797;
        public static final int search_results_text = 2131887798;
        public static final int searching_wait = 2131887800;
        public static final int select = 2131887801;
        public static final int select_a_contact = 2131887802;
        public static final int select_a_member = 2131887803;
        public static final int select_all = 2131887806;
        /**
         * This is the widest step in the block, 2131887847 - 2131887806 = 41. Neighbouring entries
         * can be far apart in value even though they sit next to each other by name.
         */
        public static final int shape = 2131887847;
        public static final int share_email_body = 2131887848;
        public static final int show_all_tools = 2131887849;
        public static final int show_fewer_tools = 2131887850;
        public static final int show_password_option = 2131887851;
        public static final int signature_dialog_delete_message = 2131887852;
        public static final int signature_dialog_delete_title = 2131887853;
        public static final int signature_new_guide = 2131887854;
        public static final int signature_thickness_toast = 2131887855;
        public static final int snack_bar_file_info_message = 2131887856;
        public static final int snack_bar_tab_closed = 2131887857;
        public static final int snack_bar_tab_saved_and_closed = 2131887858;
        public static final int sound_label_play = 2131887860;
        public static final int sound_label_preview = 2131887861;
        public static final int sound_label_record = 2131887862;
        public static final int sound_label_stop = 2131887863;
        public static final int standard = 2131887865;
        /**
         * The 21 standard_stamp_text_ entries run from 2131887866 to 2131887886 with no gaps, in
         * alphabetical order of the stamp suffix. Any offset taken from the first entry, e.g.
         * 2131887866 + 4 = 2131887870 for departmental, holds only while the run stays unbroken.
         * Inserting a new stamp name would also shift the alphabetical position of every name
         * after it.
         */
        public static final int standard_stamp_text_approved = 2131887866;
        public static final int standard_stamp_text_as_is = 2131887867;
        public static final int standard_stamp_text_completed = 2131887868;
        public static final int standard_stamp_text_confidential = 2131887869;
        public static final int standard_stamp_text_departmental = 2131887870;
        public static final int standard_stamp_text_draft = 2131887871;
        public static final int standard_stamp_text_experimental = 2131887872;
        public static final int standard_stamp_text_expired = 2131887873;
        public static final int standard_stamp_text_final = 2131887874;
        public static final int standard_stamp_text_for_comment = 2131887875;
        public static final int standard_stamp_text_for_public_release = 2131887876;
        public static final int standard_stamp_text_information_only = 2131887877;
        public static final int standard_stamp_text_initial_here = 2131887878;
        public static final int standard_stamp_text_not_approved = 2131887879;
        public static final int standard_stamp_text_not_for_public_release = 2131887880;
        public static final int standard_stamp_text_preliminary_results = 2131887881;
        public static final int standard_stamp_text_sign_here = 2131887882;
        public static final int standard_stamp_text_sold = 2131887883;
        public static final int standard_stamp_text_top_secret = 2131887884;
        public static final int standard_stamp_text_void = 2131887885;
        public static final int standard_stamp_text_witness = 2131887886;
        /**
         * This entry and the date formats after it are consecutive, running from 2131887888 to
         * 2131887893. summary_collapsed_preference_list then follows at 2131887896, skipping two
         * values.
         */
        public static final int status_bar_notification_info_overflow = 2131887888;
        /**
         * The five date formats are numbered 1 to 5 and sit on consecutive values, so format n is
         * 2131887889 + (n - 1). For example, format3 is 2131887889 + 2 = 2131887891.
         */
        public static final int style_picker_date_format1 = 2131887889;
        public static final int style_picker_date_format2 = 2131887890;
        public static final int style_picker_date_format3 = 2131887891;
        public static final int style_picker_date_format4 = 2131887892;
        public static final int style_picker_date_format5 = 2131887893;
        public static final int summary_collapsed_preference_list = 2131887896;
        public static final int sync = 2131887901;
        public static final int text_to_speech_mute_volume = 2131887907;
        public static final int time = 2131887909;
        public static final int title_found_member_dialog = 2131887912;
        public static final int toast_file_info_message = 2131887914;
        public static final int toolbar_no_presets = 2131887916;
        /**
         * The toolbar_title_ entries run from 2131887918 to 2131887926, nine consecutive values in
         * alphabetical order of the toolbar name.
         */
        public static final int toolbar_title_annotate = 2131887918;
        public static final int toolbar_title_draw = 2131887919;
        public static final int toolbar_title_favorite = 2131887920;
        public static final int toolbar_title_fill_and_sign = 2131887921;
        public static final int toolbar_title_insert = 2131887922;
        public static final int toolbar_title_measure = 2131887923;
        public static final int toolbar_title_pens = 2131887924;
        public static final int toolbar_title_prepare_form = 2131887925;
        public static final int toolbar_title_view = 2131887926;
        public static final int tools_annot_style_preview_text = 2131887927;
        /**
         * The three border entries follow alphabetical order, cloudy, default and style at
         * 2131887928 to 2131887930, rather than the order they might appear in a menu.
         */
        public static final int tools_annotation_border_cloudy = 2131887928;
        public static final int tools_annotation_border_default = 2131887929;
        public static final int tools_annotation_border_style = 2131887930;
        public static final int tools_annotation_property_restore_warning_message = 2131887931;
        public static final int tools_annotation_property_restore_warning_title = 2131887932;
        public static final int tools_annotation_property_tab_custom = 2131887933;
        public static final int tools_annotation_property_tab_fill = 2131887934;
        public static final int tools_annotation_property_tab_presets = 2131887935;
        public static final int tools_annotation_property_tab_stroke = 2131887936;
        public static final int tools_annotation_style_presets = 2131887937;
        public static final int tools_copy_annot_confirmation = 2131887938;
        public static final int tools_copy_annot_teach = 2131887939;
        public static final int tools_copy_annot_waiting = 2131887940;
        public static final int tools_copy_confirmation = 2131887941;
        public static final int tools_dialog_annotation_popup_note_hint = 2131887942;
        public static final int tools_dialog_annotation_popup_readonly_hint = 2131887943;
        public static final int tools_dialog_annotation_popup_text_hint = 2131887944;
        public static final int tools_dialog_annotation_popup_view_mode_hint = 2131887945;
        public static final int tools_dialog_author_name_message = 2131887946;
        public static final int tools_dialog_author_name_title = 2131887947;
        public static final int tools_dialog_colorpicker_title = 2131887948;
        public static final int tools_dialog_flatten_dialog_msg = 2131887949;
        public static final int tools_dialog_flatten_dialog_title = 2131887950;
        public static final int tools_dialog_floating_sig_checkbox_default = 2131887951;
        public static final int tools_dialog_floating_sig_msg_delete_signature = 2131887952;
        public static final int tools_dialog_floating_sig_msg_overwrite_signature = 2131887953;
        public static final int tools_dialog_floating_sig_sign_here = 2131887954;
        public static final int tools_dialog_formfilltext_title = 2131887955;
        public static final int tools_dialog_open_email_action_message = 2131887956;
        public static final int tools_dialog_open_link_action_title = 2131887957;
        public static final int tools_dialog_open_tel_action_message = 2131887958;
        public static final int tools_dialog_open_web_page_message = 2131887959;
        public static final int tools_dialog_open_web_page_title = 2131887960;
        /**
         * The ten colour-button descriptions occupy 2131887961 to 2131887970 in alphabetical order
         * of the colour name, not in any display order. Black comes first and yellow last.
         */
        public static final int tools_dialog_simple_color_picker_btn_description_black = 2131887961;
        public static final int tools_dialog_simple_color_picker_btn_description_blue = 2131887962;
        public static final int tools_dialog_simple_color_picker_btn_description_gray = 2131887963;
        public static final int tools_dialog_simple_color_picker_btn_description_green = 2131887964;
        public static final int tools_dialog_simple_color_picker_btn_description_orange = 2131887965;
        public static final int tools_dialog_simple_color_picker_btn_description_red = 2131887966;
        public static final int tools_dialog_simple_color_picker_btn_description_teal = 2131887967;
        public static final int tools_dialog_simple_color_picker_btn_description_transparent = 2131887968;
        public static final int tools_dialog_simple_color_picker_btn_description_violet = 2131887969;
        public static final int tools_dialog_simple_color_picker_btn_description_yellow = 2131887970;
        /**
         * The seven textsearch entries cover 2131887971 to 2131887977 with no gaps. The sequence
         * runs from case_sensitive through title to wholeword.
         */
        public static final int tools_dialog_textsearch_case_sensitive = 2131887971;
        public static final int tools_dialog_textsearch_invalid_string = 2131887972;
        public static final int tools_dialog_textsearch_nothing_found = 2131887973;
        public static final int tools_dialog_textsearch_regexp = 2131887974;
        public static final int tools_dialog_textsearch_search_canceled = 2131887975;
        public static final int tools_dialog_textsearch_title = 2131887976;
        public static final int tools_dialog_textsearch_wholeword = 2131887977;
        /**
         * The 27 tools_digitalsignature_ entries cover 2131887978 to 2131888004 with no gaps. Here
         * the alphabetical order crosses a thousands boundary: signing_time is 2131888000, and
         * submit follows at 2131888001.
         */
        public static final int tools_digitalsignature_add_certificate = 2131887978;
        public static final int tools_digitalsignature_adding_signature = 2131887979;
        public static final int tools_digitalsignature_choose_image = 2131887980;
        public static final int tools_digitalsignature_contact_info = 2131887981;
        public static final int tools_digitalsignature_doc_permission_formfill_sign = 2131887982;
        public static final int tools_digitalsignature_doc_permission_formfill_sign_annot = 2131887983;
        public static final int tools_digitalsignature_doc_permission_no_changes = 2131887984;
        public static final int tools_digitalsignature_doc_permission_unrestricted = 2131887985;
        public static final int tools_digitalsignature_erase = 2131887986;
        public static final int tools_digitalsignature_error_appearance = 2131887987;
        public static final int tools_digitalsignature_error_invalid_image_path = 2131887988;
        public static final int tools_digitalsignature_field_already_signed = 2131887989;
        public static final int tools_digitalsignature_location = 2131887990;
        public static final int tools_digitalsignature_missing_keystore = 2131887991;
        public static final int tools_digitalsignature_msg_failed_to_save = 2131887992;
        public static final int tools_digitalsignature_msg_file_locked = 2131887993;
        public static final int tools_digitalsignature_msg_saved = 2131887994;
        public static final int tools_digitalsignature_name = 2131887995;
        public static final int tools_digitalsignature_permission = 2131887996;
        public static final int tools_digitalsignature_pick_image = 2131887997;
        public static final int tools_digitalsignature_reason = 2131887998;
        public static final int tools_digitalsignature_signature_info = 2131887999;
        public static final int tools_digitalsignature_signing_time = 2131888000;
        public static final int tools_digitalsignature_submit = 2131888001;
        public static final int tools_digitalsignature_text_1 = 2131888002;
        public static final int tools_digitalsignature_text_2 = 2131888003;
        public static final int tools_digitalsignature_use_appearance = 2131888004;
        /**
         * The eraser entries are consecutive from 2131888005 to 2131888008. The bare
         * tools_eraser_ink_mode sorts before its _pixel and _stroke variants.
         */
        public static final int tools_eraser_ink_mode = 2131888005;
        public static final int tools_eraser_ink_mode_pixel = 2131888006;
        public static final int tools_eraser_ink_mode_stroke = 2131888007;
        public static final int tools_eraser_type = 2131888008;
        public static final int tools_grid_color_btn_description = 2131888009;
        public static final int tools_grid_icon_btn_description = 2131888010;
        /**
         * The tools_misc_ entries run unbroken from 2131888011 to 2131888025, fifteen values.
         * close is the lowest and yes the highest.
         */
        public static final int tools_misc_close = 2131888011;
        public static final int tools_misc_dialphone = 2131888012;
        public static final int tools_misc_longpressforoptions = 2131888013;
        public static final int tools_misc_no = 2131888014;
        public static final int tools_misc_nofilename = 2131888015;
        public static final int tools_misc_openwith = 2131888016;
        public static final int tools_misc_pagerange = 2131888017;
        public static final int tools_misc_please_wait = 2131888018;
        public static final int tools_misc_save = 2131888019;
        public static final int tools_misc_select = 2131888020;
        public static final int tools_misc_sendemail = 2131888021;
        public static final int tools_misc_skip = 2131888022;
        public static final int tools_misc_textsize = 2131888023;
        public static final int tools_misc_thickness = 2131888024;
        public static final int tools_misc_yes = 2131888025;
        public static final int tools_paste_annot_waiting = 2131888026;
        public static final int tools_point_snap = 2131888027;
        /**
         * The 71 tools_qm_ entries are contiguous from 2131888028 to 2131888098 (2131888098 -
         * 2131888028 + 1 = 71). Adding a name alphabetically inside this run would push every
         * later name up by one if the values were renumbered.
         */
        public static final int tools_qm_add_note = 2131888028;
        public static final int tools_qm_appearance = 2131888029;
        public static final int tools_qm_arrow = 2131888030;
        public static final int tools_qm_attach = 2131888031;
        public static final int tools_qm_attach_file = 2131888032;
        public static final int tools_qm_back = 2131888033;
        public static final int tools_qm_calibrate = 2131888034;
        public static final int tools_qm_callout = 2131888035;
        public static final int tools_qm_cloud = 2131888036;
        public static final int tools_qm_color = 2131888037;
        public static final int tools_qm_copy = 2131888038;
        public static final int tools_qm_copy_text = 2131888039;
        public static final int tools_qm_copy_to_clipboard = 2131888040;
        public static final int tools_qm_crop = 2131888041;
        public static final int tools_qm_define = 2131888042;
        public static final int tools_qm_edit = 2131888043;
        public static final int tools_qm_ellipse = 2131888044;
        public static final int tools_qm_eraser = 2131888045;
        public static final int tools_qm_field_signed = 2131888046;
        public static final int tools_qm_fill_color = 2131888047;
        public static final int tools_qm_flatten = 2131888048;
        public static final int tools_qm_form_checkbox = 2131888049;
        public static final int tools_qm_form_combo_box = 2131888050;
        public static final int tools_qm_form_create = 2131888051;
        public static final int tools_qm_form_list_box = 2131888052;
        public static final int tools_qm_form_radio_add_item = 2131888053;
        public static final int tools_qm_form_radio_group = 2131888054;
        public static final int tools_qm_form_text = 2131888055;
        public static final int tools_qm_free_text = 2131888056;
        public static final int tools_qm_group = 2131888057;
        public static final int tools_qm_group_select = 2131888058;
        public static final int tools_qm_highlight = 2131888059;
        public static final int tools_qm_line = 2131888060;
        public static final int tools_qm_link = 2131888061;
        public static final int tools_qm_measurement = 2131888062;
        public static final int tools_qm_new_signature = 2131888063;
        public static final int tools_qm_note = 2131888064;
        public static final int tools_qm_opacity = 2131888065;
        public static final int tools_qm_open_attachment = 2131888066;
        public static final int tools_qm_open_link = 2131888067;
        public static final int tools_qm_paste = 2131888068;
        public static final int tools_qm_play_sound = 2131888069;
        public static final int tools_qm_polygon = 2131888070;
        public static final int tools_qm_polyline = 2131888071;
        public static final int tools_qm_rectangle = 2131888072;
        public static final int tools_qm_redact = 2131888073;
        public static final int tools_qm_redact_by_area = 2131888074;
        public static final int tools_qm_redact_by_page = 2131888075;
        public static final int tools_qm_redact_by_search = 2131888076;
        public static final int tools_qm_redaction = 2131888077;
        public static final int tools_qm_reply = 2131888078;
        public static final int tools_qm_rotate = 2131888079;
        public static final int tools_qm_rubber_stamp = 2131888080;
        public static final int tools_qm_ruler = 2131888081;
        public static final int tools_qm_shape = 2131888082;
        public static final int tools_qm_sign_and_save = 2131888083;
        public static final int tools_qm_signature = 2131888084;
        public static final int tools_qm_sound = 2131888085;
        public static final int tools_qm_squiggly = 2131888086;
        public static final int tools_qm_stamper = 2131888087;
        public static final int tools_qm_strikeout = 2131888088;
        public static final int tools_qm_stroke_color = 2131888089;
        public static final int tools_qm_text_to_speech = 2131888090;
        public static final int tools_qm_textmarkup_type = 2131888091;
        public static final int tools_qm_thickness = 2131888092;
        public static final int tools_qm_tools = 2131888093;
        public static final int tools_qm_translate = 2131888094;
        public static final int tools_qm_underline = 2131888095;
        public static final int tools_qm_ungroup = 2131888096;
        public static final int tools_qm_use_saved_sig = 2131888097;
        public static final int tools_qm_view_note = 2131888098;
        public static final int tools_recent_color_grid_hint = 2131888099;
        public static final int tools_redaction_overlay = 2131888100;
        public static final int tools_rich_text_enabled = 2131888101;
        public static final int tools_richmedia_error_extracting_media = 2131888102;
        public static final int tools_richmedia_playback_end = 2131888103;
        public static final int tools_richmedia_please_wait_loading = 2131888104;
        public static final int tools_richmedia_unsupported_format = 2131888105;
        public static final int tools_ruler_precision = 2131888106;
        public static final int tools_ruler_scale = 2131888107;
        public static final int tools_screenshot_creating = 2131888108;
        public static final int tools_screenshot_creating_error = 2131888109;
        public static final int tools_screenshot_share_intent_title = 2131888110;
        public static final int tools_share_subject = 2131888111;
        public static final int tools_share_title = 2131888112;
        /**
         * The four tools_signature_ entries run from 2131888113 to 2131888116. They end just
         * before the step to 2131888124, where the ua_ entries begin, a gap of 8.
         */
        public static final int tools_signature_create_dialog_store = 2131888113;
        public static final int tools_signature_create_new_signature_button = 2131888114;
        public static final int tools_signature_create_title = 2131888115;
        public static final int tools_signature_saved_title = 2131888116;
        /**
         * The 29 ua_ entries occupy 2131888124 to 2131888152 with no gaps. This run ends the block
         * and holds its largest value. Channel ids, names and descriptions for each priority
         * appear as separate entries, grouped by the alphabetical order of their names.
         */
        public static final int ua_cancel = 2131888124;
        public static final int ua_channel_copy_toast = 2131888125;
        public static final int ua_channel_id = 2131888126;
        public static final int ua_channel_notification_ticker = 2131888127;
        public static final int ua_connection_error = 2131888128;
        public static final int ua_content_error = 2131888129;
        public static final int ua_default_channel_description = 2131888130;
        public static final int ua_default_channel_name = 2131888131;
        public static final int ua_delete = 2131888132;
        public static final int ua_emoji_happy = 2131888133;
        public static final int ua_emoji_sad = 2131888134;
        public static final int ua_emoji_thumbs_down = 2131888135;
        public static final int ua_emoji_thumbs_up = 2131888136;
        public static final int ua_empty_message_list = 2131888137;
        public static final int ua_low_priority_channel_description = 2131888138;
        public static final int ua_low_priority_channel_id = 2131888139;
        public static final int ua_low_priority_channel_name = 2131888140;
        public static final int ua_mark_read = 2131888141;
        public static final int ua_mc_failed_to_load = 2131888142;
        public static final int ua_mc_no_longer_available = 2131888143;
        public static final int ua_message_center_title = 2131888144;
        public static final int ua_message_not_selected = 2131888145;
        public static final int ua_min_priority_channel_description = 2131888146;
        public static final int ua_min_priority_channel_id = 2131888147;
        public static final int ua_min_priority_channel_name = 2131888148;
        public static final int ua_news_channel_description = 2131888149;
        public static final int ua_news_channel_id = 2131888150;
        public static final int ua_news_channel_name = 2131888151;
        public static final int ua_notification_button_accept = 2131888152;

        /**
         * Entries are ordered by name in character-code order, so upper-case names come before
         * lower-case ones. In this class that order also gives rising values.
         */
        public static final int Co_visit=0x7f12000a;
        /**
         * Values are not contiguous. From 0x7f12000a above to 0x7f120019 here is a step of 15, so
         * 14 ids in between have no name in this class. Never derive an id by adding an offset to
         * a neighbouring one.
         */
        public static final int Independent=0x7f120019;
        public static final int Supervised=0x7f120039;
        /**
         * This is the first lower-case name. It follows Supervised because 'S' (0x53) sorts before
         * 'a' (0x61), not because of any grouping by meaning.
         */
        public static final int act_title_site_list=0x7f12005f;
        public static final int all_sites=0x7f1200a9;
        public static final int all_statuses=0x7f1200aa;
        public static final int app_name=0x7f1200f8;
        public static final int billed_patients=0x7f120119;
        public static final int cov=0x7f1201c8;
        /**
         * The three dialog_text entries are not adjacent (0x258, 0x269, 0x27c in the low
         * half-word), so they cannot be looked up as a range.
         */
        public static final int dialog_text_incompatible_database=0x7f120258;
        public static final int dialog_text_one_attempt=0x7f120269;
        public static final int dialog_text_two_attempts=0x7f12027c;
        public static final int dialog_title_download_records=0x7f120291;
        public static final int dialog_title_saving_records=0x7f1202ad;
        public static final int discharged_patients=0x7f1202da;
        public static final int filter_site=0x7f12033f;
        public static final int filter_team=0x7f120340;
        public static final int ind=0x7f120379;
        public static final int label_high_risk_flags=0x7f1203cd;
        public static final int los=0x7f12044e;
        public static final int missing_bills=0x7f1204d5;
        public static final int missing_documentation=0x7f1204d6;
        public static final int msg_app_name=0x7f1204fa;
        public static final int msg_sync_background=0x7f12053f;
        public static final int msg_sync_complete=0x7f120540;
        public static final int msg_sync_failed=0x7f120541;
        public static final int multiple_statuses=0x7f120583;
        public static final int name=0x7f120584;
        public static final int no_team=0x7f120598;
        public static final int notification_text=0x7f12059d;
        public static final int room=0x7f12069e;
        public static final int sup=0x7f120719;
        public static final int tablet_ed_role_cannot_login=0x7f12071f;
        /**
         * This run from 0x7f120819 to 0x7f120831 is the one long contiguous block here: 25 names
         * with no gaps. Inserting a name in the middle with a hand-picked value would collide with
         * an existing entry.
         */
        public static final int ua_notification_button_add=0x7f120819;
        public static final int ua_notification_button_add_to_calendar=0x7f12081a;
        public static final int ua_notification_button_book_now=0x7f12081b;
        public static final int ua_notification_button_buy_now=0x7f12081c;
        public static final int ua_notification_button_copy=0x7f12081d;
        public static final int ua_notification_button_decline=0x7f12081e;
        public static final int ua_notification_button_dislike=0x7f12081f;
        public static final int ua_notification_button_download=0x7f120820;
        public static final int ua_notification_button_follow=0x7f120821;
        public static final int ua_notification_button_less_like=0x7f120822;
        public static final int ua_notification_button_like=0x7f120823;
        public static final int ua_notification_button_more_like=0x7f120824;
        public static final int ua_notification_button_no=0x7f120825;
        public static final int ua_notification_button_opt_in=0x7f120826;
        public static final int ua_notification_button_opt_out=0x7f120827;
        public static final int ua_notification_button_rate_now=0x7f120828;
        public static final int ua_notification_button_remind=0x7f120829;
        public static final int ua_notification_button_save=0x7f12082a;
        public static final int ua_notification_button_search=0x7f12082b;
        public static final int ua_notification_button_send_info=0x7f12082c;
        public static final int ua_notification_button_share=0x7f12082d;
        public static final int ua_notification_button_shop_now=0x7f12082e;
        public static final int ua_notification_button_tell_me_more=0x7f12082f;
        public static final int ua_notification_button_unfollow=0x7f120830;
        public static final int ua_notification_button_yes=0x7f120831;
        /**
         * ua_ok through ua_urgent_channel_name continue the same run without a gap, up to
         * 0x7f120843. The next value, undo, jumps to 0x7f120848.
         */
        public static final int ua_ok=0x7f120832;
        public static final int ua_open=0x7f120833;
        public static final int ua_rate_app_action_default_body=0x7f120834;
        public static final int ua_rate_app_action_default_rate_negative_button=0x7f120835;
        public static final int ua_rate_app_action_default_rate_positive_button=0x7f120836;
        public static final int ua_rate_app_action_default_title=0x7f120837;
        public static final int ua_rate_app_action_generic_display_name=0x7f120838;
        public static final int ua_refresh=0x7f120839;
        public static final int ua_retry_button=0x7f12083a;
        public static final int ua_select_all=0x7f12083b;
        public static final int ua_select_none=0x7f12083c;
        public static final int ua_service_channel_description=0x7f12083d;
        public static final int ua_service_channel_id=0x7f12083e;
        public static final int ua_service_channel_name=0x7f12083f;
        public static final int ua_share_dialog_title=0x7f120840;
        public static final int ua_urgent_channel_description=0x7f120841;
        public static final int ua_urgent_channel_id=0x7f120842;
        public static final int ua_urgent_channel_name=0x7f120843;
        public static final int undo=0x7f120848;
        public static final int undo_redo_annot_action=0x7f120849;
        public static final int undo_redo_annot_modify=0x7f12084a;
        public static final int undo_redo_annot_remove=0x7f12084b;
        public static final int undo_redo_annots_remove=0x7f12084c;
        public static final int undo_redo_annots_remove_from_page=0x7f12084d;
        public static final int undo_redo_bookmark_modify=0x7f12084e;
        public static final int undo_redo_page_add=0x7f12084f;
        public static final int undo_redo_page_delete=0x7f120850;
        public static final int undo_redo_page_labels=0x7f120851;
        public static final int undo_redo_page_move=0x7f120852;
        public static final int undo_redo_page_rotate=0x7f120853;
        public static final int undo_redo_redaction=0x7f120854;
        /**
         * The unit_ entries run from 0x7f120855 to 0x7f12085e in name order. Their position in the
         * list carries no meaning beyond that.
         */
        public static final int unit_cm=0x7f120855;
        public static final int unit_ft=0x7f120856;
        public static final int unit_in=0x7f120857;
        public static final int unit_km=0x7f120858;
        public static final int unit_m=0x7f120859;
        public static final int unit_mi=0x7f12085a;
        public static final int unit_mm=0x7f12085b;
        public static final int unit_percent=0x7f12085c;
        public static final int unit_pt=0x7f12085d;
        public static final int unit_yd=0x7f12085e;
        /**
         * 0x7f120865 follows 0x7f12085e, so seven unnamed ids lie between unit_yd and this entry.
         */
        public static final int unregistered_device_is_locked=0x7f120865;
        public static final int user_crop_auto_crop_progress=0x7f12086b;
        public static final int user_crop_auto_crop_title=0x7f12086c;
        public static final int user_crop_manual_crop_all_pages=0x7f12086d;
        public static final int user_crop_manual_crop_crop_all_toast=0x7f12086e;
        public static final int user_crop_manual_crop_crop_even_toast=0x7f12086f;
        public static final int user_crop_manual_crop_crop_odd_toast=0x7f120870;
        public static final int user_crop_manual_crop_done=0x7f120871;
        public static final int user_crop_manual_crop_even_pages=0x7f120872;
        public static final int user_crop_manual_crop_odd_pages=0x7f120873;
        public static final int user_crop_manual_crop_page_label=0x7f120874;
        public static final int user_crop_selection_auto_crop=0x7f120875;
        public static final int user_crop_selection_description=0x7f120876;
        public static final int user_crop_selection_manual_crop=0x7f120877;
        public static final int user_crop_selection_remove_crop=0x7f120878;
        /**
         * v7_preference_off and v7_preference_on are adjacent (0x87a, 0x87b). The
         * validation_req_msg entries after them are not (0x87e, 0x87f, 0x881, 0x884).
         */
        public static final int v7_preference_off=0x7f12087a;
        public static final int v7_preference_on=0x7f12087b;
        public static final int validation_req_msg_anesthesia=0x7f12087e;
        public static final int validation_req_msg_clinician=0x7f12087f;
        public static final int validation_req_msg_date=0x7f120881;
        public static final int validation_req_msg_supervisingMD=0x7f120884;
        public static final int watermark_title=0x7f120889;
        public static final int widget_choice_default_item=0x7f12088a;
        public static final int widget_choice_menu_select_multiple=0x7f12088b;
        public static final int widget_choice_menu_select_single=0x7f12088c;
        public static final int widget_choice_menu_selection_mode=0x7f12088d;
        public static final int widget_choice_title=0x7f12088e;
        public static final int wipe=0x7f12088f;
    }

    /**
     * All values here share the upper half-word 0x7f13. Both classes hold plain ints, so the
     * compiler will not stop a Style id being passed where a Strings id is expected. Only the
     * differing upper half-word tells them apart at run time.
     */
    public static final class Style {
        /**
         * Entries stay in character-code order of their names. Unlike Strings, that order does not
         * follow the values, so the line a name sits on says nothing about its number.
         */
        public static final int ActionModeCloseButtonLegacyStyle=0x7f130000;
        public static final int ActionModeCloseButtonStyle=0x7f130001;
        public static final int ActionModeOverflowButtonLegacyStyle=0x7f130002;
        public static final int ActionModeOverflowButtonStyle=0x7f130003;
        public static final int AlertDialog_AppCompat=0x7f130004;
        public static final int AlertDialog_AppCompat_Light=0x7f130005;
        public static final int Animation_AppCompat_Dialog=0x7f130007;
        public static final int Animation_AppCompat_DropDownUp=0x7f130008;
        public static final int Animation_AppCompat_Tooltip=0x7f130009;
        public static final int Animation_Design_BottomSheetDialog=0x7f13000a;
        public static final int Animation_MaterialComponents_BottomSheetDialog=0x7f13000b;
        public static final int AnnotPresetStyle1=0x7f13000c;
        public static final int AnnotPresetStyle2=0x7f13000d;
        public static final int AnnotPresetStyle3=0x7f13000e;
        public static final int AnnotPresetStyle4=0x7f13000f;
        public static final int AnnotPresetStyle5=0x7f130010;
        public static final int AnnotPresetStyle6=0x7f130011;
        public static final int AnnotPresetStyle7=0x7f130012;
        public static final int AnnotStyleBottomSheetDialogStyle=0x7f130013;
        public static final int AnnotationToolbarStyle=0x7f130014;
        public static final int AppTheme_PopupOverlay=0x7f130015;
        /**
         * This value, 0x7f13011e, is far above its neighbours (0x7f130015 before it, 0x7f130016
         * after it). It sorts here only because 'B' (0x42) comes before '_' (0x5f) in "BaseB..."
         * against "Base_...".
         */
        public static final int BaseBookmarksTabLayoutStyle=0x7f13011e;
        public static final int BaseDialogStickyNoteStyle=0x7f13011f;
        public static final int BaseDocumentSliderStyle=0x7f130120;
        public static final int BaseFloatingActionButtonStyle=0x7f130121;
        public static final int BaseFloatingActionMenuStyle=0x7f130122;
        public static final int BaseFloatingButtonNavStyle=0x7f130123;
        public static final int BasePdfTabLayoutStyle=0x7f130124;
        public static final int BasePopupMenu=0x7f130125;
        public static final int BaseRotateButtonStyle=0x7f130126;
        public static final int BaseSearchToolbarStyle=0x7f130127;
        public static final int BaseStampTabLayoutStyle=0x7f130128;
        public static final int BaseThumbnailBrowserStyle=0x7f130129;
        public static final int BaseThumbnailSliderStyle=0x7f13012a;
        /**
         * The Base_ entries restart the low values at 0x016, right after AppTheme_PopupOverlay at
         * 0x015. The BaseXxx block above them is the part that breaks the numeric sequence.
         */
        public static final int Base_AlertDialog_AppCompat=0x7f130016;
        public static final int Base_AlertDialog_AppCompat_Light=0x7f130017;
        public static final int Base_Animation_AppCompat_Dialog=0x7f130018;
        public static final int Base_Animation_AppCompat_DropDownUp=0x7f130019;
        public static final int Base_Animation_AppCompat_Tooltip=0x7f13001a;
        public static final int Base_CardView=0x7f13001b;
        /**
         * This value (0x7f13001d) is one above the next entry (0x7f13001c). "TitleBackground"
         * sorts before "Title_" because 'B' comes before '_', so the two appear swapped relative
         * to their values.
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat=0x7f13001d;
        public static final int Base_DialogWindowTitle_AppCompat=0x7f13001c;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Icon=0x7f13001e;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Panel=0x7f13001f;
        public static final int Base_MaterialAlertDialog_MaterialComponents_Title_Text=0x7f130020;
        public static final int Base_TextAppearance_AppCompat=0x7f130021;
        public static final int Base_TextAppearance_AppCompat_Body1=0x7f130022;
        public static final int Base_TextAppearance_AppCompat_Body2=0x7f130023;
        public static final int Base_TextAppearance_AppCompat_Button=0x7f130024;
        public static final int Base_TextAppearance_AppCompat_Caption=0x7f130025;
        public static final int Base_TextAppearance_AppCompat_Display1=0x7f130026;
        public static final int Base_TextAppearance_AppCompat_Display2=0x7f130027;
        public static final int Base_TextAppearance_AppCompat_Display3=0x7f130028;
        public static final int Base_TextAppearance_AppCompat_Display4=0x7f130029;
        public static final int Base_TextAppearance_AppCompat_Headline=0x7f13002a;
        public static final int Base_TextAppearance_AppCompat_Inverse=0x7f13002b;
        public static final int Base_TextAppearance_AppCompat_Large=0x7f13002c;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse=0x7f13002d;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=0x7f13002e;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=0x7f13002f;
        public static final int Base_TextAppearance_AppCompat_Medium=0x7f130030;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse=0x7f130031;
        public static final int Base_TextAppearance_AppCompat_Menu=0x7f130032;
        public static final int Base_TextAppearance_AppCompat_SearchResult=0x7f130033;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle=0x7f130034;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title=0x7f130035;
        public static final int Base_TextAppearance_AppCompat_Small=0x7f130036;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse=0x7f130037;
        public static final int Base_TextAppearance_AppCompat_Subhead=0x7f130038;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse=0x7f130039;
        public static final int Base_TextAppearance_AppCompat_Title=0x7f13003a;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse=0x7f13003b;
        public static final int Base_TextAppearance_AppCompat_Tooltip=0x7f13003c;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu=0x7f13003d;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle=0x7f13003e;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=0x7f13003f;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title=0x7f130040;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=0x7f130041;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle=0x7f130042;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title=0x7f130043;
        public static final int Base_TextAppearance_AppCompat_Widget_Button=0x7f130044;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored=0x7f130045;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored=0x7f130046;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse=0x7f130047;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem=0x7f130048;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header=0x7f130049;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large=0x7f13004a;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small=0x7f13004b;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch=0x7f13004c;
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem=0x7f13004d;
        public static final int Base_TextAppearance_MaterialComponents_Badge=0x7f13004e;
        public static final int Base_TextAppearance_MaterialComponents_Button=0x7f13004f;
        public static final int Base_TextAppearance_MaterialComponents_Headline6=0x7f130050;
        public static final int Base_TextAppearance_MaterialComponents_Subtitle2=0x7f130051;
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item=0x7f130052;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle=0x7f130053;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title=0x7f130054;
        /**
         * The ThemeOverlay names sort before the Theme_ names ('O' before '_'), yet their values
         * (0x07d to 0x08c) are higher than the Theme_ values that follow (0x055 to 0x07b).
         */
        public static final int Base_ThemeOverlay_AppCompat=0x7f13007d;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar=0x7f13007e;
        public static final int Base_ThemeOverlay_AppCompat_Dark=0x7f13007f;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar=0x7f130080;
        public static final int Base_ThemeOverlay_AppCompat_Dialog=0x7f130081;
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert=0x7f130082;
        public static final int Base_ThemeOverlay_AppCompat_Light=0x7f130083;
        public static final int Base_ThemeOverlay_Material3_AutoCompleteTextView=0x7f130084;
        public static final int Base_ThemeOverlay_Material3_BottomSheetDialog=0x7f130085;
        public static final int Base_ThemeOverlay_Material3_Dialog=0x7f130086;
        public static final int Base_ThemeOverlay_Material3_TextInputEditText=0x7f130087;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog=0x7f130088;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert=0x7f130089;
        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert_Framework=0x7f13008a;
        public static final int Base_ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework=0x7f13008b;
        public static final int Base_ThemeOverlay_MaterialComponents_MaterialAlertDialog=0x7f13008c;
        public static final int Base_Theme_AppCompat=0x7f130055;
        public static final int Base_Theme_AppCompat_CompactMenu=0x7f130056;
        public static final int Base_Theme_AppCompat_Dialog=0x7f130057;
        /**
         * DialogWhenLarge (0x05b) is listed before Dialog_Alert (0x058) by the same 'W'-before-'_'
         * ordering. Look up an entry's value by name, never by its offset from the line above.
         */
        public static final int Base_Theme_AppCompat_DialogWhenLarge=0x7f13005b;
        public static final int Base_Theme_AppCompat_Dialog_Alert=0x7f130058;
        public static final int Base_Theme_AppCompat_Dialog_FixedSize=0x7f130059;
        public static final int Base_Theme_AppCompat_Dialog_MinWidth=0x7f13005a;
        public static final int Base_Theme_AppCompat_Light=0x7f13005c;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar=0x7f13005d;
        public static final int Base_Theme_AppCompat_Light_Dialog=0x7f13005e;
        /**
         * The same ordering puts this entry (0x062) ahead of the Light_Dialog_ entries (0x05f to
         * 0x061).
         */
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge=0x7f130062;
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert=0x7f13005f;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize=0x7f130060;
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth=0x7f130061;
        public static final int Base_Theme_Material3_Dark=0x7f130063;
        public static final int Base_Theme_Material3_Dark_BottomSheetDialog=0x7f130064;
        public static final int Base_Theme_Material3_Dark_Dialog=0x7f130065;
        public static final int Base_Theme_Material3_Light=0x7f130066;
        public static final int Base_Theme_Material3_Light_BottomSheetDialog=0x7f130067;
        public static final int Base_Theme_Material3_Light_Dialog=0x7f130068;
        public static final int Base_Theme_MaterialComponents=0x7f130069;
        public static final int Base_Theme_MaterialComponents_Bridge=0x7f13006a;
        public static final int Base_Theme_MaterialComponents_CompactMenu=0x7f13006b;
        public static final int Base_Theme_MaterialComponents_Dialog=0x7f13006c;
        /**
         * Again out of numeric order: 0x071 here, while the Dialog_ entries after it run from
         * 0x06d to 0x070.
         */
        public static final int Base_Theme_MaterialComponents_DialogWhenLarge=0x7f130071;
        public static final int Base_Theme_MaterialComponents_Dialog_Alert=0x7f13006d;
        public static final int Base_Theme_MaterialComponents_Dialog_Bridge=0x7f13006e;
        public static final int Base_Theme_MaterialComponents_Dialog_FixedSize=0x7f13006f;
        public static final int Base_Theme_MaterialComponents_Dialog_MinWidth=0x7f130070;
        public static final int Base_Theme_MaterialComponents_Light=0x7f130072;
        public static final int Base_Theme_MaterialComponents_Light_Bridge=0x7f130073;
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar=0x7f130074;
        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge=0x7f130075;
        public static final int Base_Theme_MaterialComponents_Light_Dialog=0x7f130076;
        /**
         * 0x07b here comes before 0x077 to 0x07a below for the same name-ordering reason.
         */
        public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge=0x7f13007b;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert=0x7f130077;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_Bridge=0x7f130078;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize=0x7f130079;
        public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth=0x7f13007a;
        /**
         * The V14 ThemeOverlay block (0x09c to 0x0a0) is listed before the V14 Theme block (0x08d
         * to 0x098), again following name order rather than value order.
         */
        public static final int Base_V14_ThemeOverlay_Material3_BottomSheetDialog=0x7f13009c;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_BottomSheetDialog=0x7f13009d;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog=0x7f13009e;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert=0x7f13009f;
        public static final int Base_V14_ThemeOverlay_MaterialComponents_MaterialAlertDialog=0x7f1300a0;
        public static final int Base_V14_Theme_Material3_Dark=0x7f13008d;
        public static final int Base_V14_Theme_Material3_Dark_BottomSheetDialog=0x7f13008e;
        public static final int Base_V14_Theme_Material3_Dark_Dialog=0x7f13008f;
        public static final int Base_V14_Theme_Material3_Light=0x7f130090;
        public static final int Base_V14_Theme_Material3_Light_BottomSheetDialog=0x7f130091;
        public static final int Base_V14_Theme_Material3_Light_Dialog=0x7f130092;
        public static final int Base_V14_Theme_MaterialComponents=0x7f130093;
        public static final int Base_V14_Theme_MaterialComponents_Bridge=0x7f130094;
        public static final int Base_V14_Theme_MaterialComponents_Dialog=0x7f130095;
        public static final int Base_V14_Theme_MaterialComponents_Dialog_Bridge=0x7f130096;
        public static final int Base_V14_Theme_MaterialComponents_Light=0x7f130097;
        public static final int Base_V14_Theme_MaterialComponents_Light_Bridge=0x7f130098;

        /**
         * Each field with a literal initializer is a compile-time constant. Its number is copied
         * into every class that reads it when that class is compiled. A changed value here only
         * reaches callers once they are rebuilt. These fields can also serve as switch case
         * labels.
         */
        public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131951769;

        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 2131951770;

        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog_Bridge = 2131951771;

        /**
         * The values have gaps. The previous entry is 2131951771 and this one is 2131951777, and
         * no name here holds the numbers in between. Do not fill a gap by counting up from a
         * neighbour.
         */
        public static final int Base_V14_Widget_MaterialComponents_AutoCompleteTextView = 2131951777;

        /**
         * This is listed before Base_V21_Theme_AppCompat only because "ThemeOverlay" sorts before
         * "Theme_". Its value, 2131951786, is higher than all of the Base_V21_Theme_* values from
         * 2131951778 to 2131951785.
         */
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131951786;

        public static final int Base_V21_ThemeOverlay_Material3_BottomSheetDialog = 2131951787;

        public static final int Base_V21_ThemeOverlay_MaterialComponents_BottomSheetDialog = 2131951788;

        public static final int Base_V21_Theme_AppCompat = 2131951778;

        public static final int Base_V21_Theme_AppCompat_Dialog = 2131951779;

        public static final int Base_V21_Theme_AppCompat_Light = 2131951780;

        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131951781;

        public static final int Base_V21_Theme_MaterialComponents = 2131951782;

        public static final int Base_V21_Theme_MaterialComponents_Dialog = 2131951783;

        public static final int Base_V21_Theme_MaterialComponents_Light = 2131951784;

        public static final int Base_V21_Theme_MaterialComponents_Light_Dialog = 2131951785;

        public static final int Base_V22_Theme_AppCompat = 2131951789;

        public static final int Base_V22_Theme_AppCompat_Light = 2131951790;

        public static final int Base_V23_Theme_AppCompat = 2131951791;

        public static final int Base_V23_Theme_AppCompat_Light = 2131951792;

        public static final int Base_V24_Theme_Material3_Dark = 2131951793;

        public static final int Base_V24_Theme_Material3_Dark_Dialog = 2131951794;

        public static final int Base_V24_Theme_Material3_Light = 2131951795;

        public static final int Base_V24_Theme_Material3_Light_Dialog = 2131951796;

        public static final int Base_V26_Theme_AppCompat = 2131951797;

        public static final int Base_V26_Theme_AppCompat_Light = 2131951798;

        public static final int Base_V26_Widget_AppCompat_Toolbar = 2131951799;

        public static final int Base_V28_Theme_AppCompat = 2131951800;

        public static final int Base_V28_Theme_AppCompat_Light = 2131951801;

        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131951806;

        public static final int Base_V7_Theme_AppCompat = 2131951802;

        public static final int Base_V7_Theme_AppCompat_Dialog = 2131951803;

        public static final int Base_V7_Theme_AppCompat_Light = 2131951804;

        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131951805;

        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131951807;

        public static final int Base_V7_Widget_AppCompat_EditText = 2131951808;

        public static final int Base_V7_Widget_AppCompat_Toolbar = 2131951809;

        public static final int Base_Widget_AppCompat_ActionBar = 2131951810;

        public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131951811;

        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131951812;

        public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131951813;

        public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131951814;

        public static final int Base_Widget_AppCompat_ActionButton = 2131951815;

        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131951816;

        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131951817;

        public static final int Base_Widget_AppCompat_ActionMode = 2131951818;

        public static final int Base_Widget_AppCompat_ActivityChooserView = 2131951819;

        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131951820;

        public static final int Base_Widget_AppCompat_Button = 2131951821;

        /**
         * ButtonBar sorts ahead of the Button_* styles, but its value, 2131951827, comes after
         * theirs (2131951822 to 2131951826).
         */
        public static final int Base_Widget_AppCompat_ButtonBar = 2131951827;

        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131951828;

        public static final int Base_Widget_AppCompat_Button_Borderless = 2131951822;

        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131951823;

        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131951824;

        public static final int Base_Widget_AppCompat_Button_Colored = 2131951825;

        public static final int Base_Widget_AppCompat_Button_Small = 2131951826;

        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131951829;

        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131951830;

        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131951831;

        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131951832;

        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131951833;

        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131951834;

        public static final int Base_Widget_AppCompat_EditText = 2131951835;

        public static final int Base_Widget_AppCompat_ImageButton = 2131951836;

        public static final int Base_Widget_AppCompat_Light_ActionBar = 2131951837;

        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131951838;

        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131951839;

        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131951840;

        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131951841;

        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131951842;

        public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131951843;

        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131951844;

        public static final int Base_Widget_AppCompat_ListMenuView = 2131951845;

        public static final int Base_Widget_AppCompat_ListPopupWindow = 2131951846;

        public static final int Base_Widget_AppCompat_ListView = 2131951847;

        public static final int Base_Widget_AppCompat_ListView_DropDown = 2131951848;

        public static final int Base_Widget_AppCompat_ListView_Menu = 2131951849;

        public static final int Base_Widget_AppCompat_PopupMenu = 2131951850;

        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131951851;

        public static final int Base_Widget_AppCompat_PopupWindow = 2131951852;

        public static final int Base_Widget_AppCompat_ProgressBar = 2131951853;

        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131951854;

        public static final int Base_Widget_AppCompat_RatingBar = 2131951855;

        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2131951856;

        public static final int Base_Widget_AppCompat_RatingBar_Small = 2131951857;

        public static final int Base_Widget_AppCompat_SearchView = 2131951858;

        public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131951859;

        public static final int Base_Widget_AppCompat_SeekBar = 2131951860;

        public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2131951861;

        public static final int Base_Widget_AppCompat_Spinner = 2131951862;

        public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131951863;

        public static final int Base_Widget_AppCompat_TextView = 2131951864;

        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131951865;

        public static final int Base_Widget_AppCompat_Toolbar = 2131951866;

        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131951867;

        public static final int Base_Widget_Design_TabLayout = 2131951868;

        public static final int Base_Widget_Material3_ActionBar_Solid = 2131951869;

        public static final int Base_Widget_Material3_ActionMode = 2131951870;

        public static final int Base_Widget_Material3_CardView = 2131951871;

        public static final int Base_Widget_Material3_Chip = 2131951872;

        public static final int Base_Widget_Material3_CollapsingToolbar = 2131951873;

        public static final int Base_Widget_Material3_CompoundButton_CheckBox = 2131951874;

        public static final int Base_Widget_Material3_CompoundButton_RadioButton = 2131951875;

        public static final int Base_Widget_Material3_CompoundButton_Switch = 2131951876;

        public static final int Base_Widget_Material3_ExtendedFloatingActionButton = 2131951877;

        public static final int Base_Widget_Material3_ExtendedFloatingActionButton_Icon = 2131951878;

        public static final int Base_Widget_Material3_FloatingActionButton = 2131951879;

        public static final int Base_Widget_Material3_FloatingActionButton_Large = 2131951880;

        public static final int Base_Widget_Material3_FloatingActionButton_Small = 2131951881;

        public static final int Base_Widget_Material3_Light_ActionBar_Solid = 2131951882;

        public static final int Base_Widget_Material3_MaterialCalendar_NavigationButton = 2131951883;

        public static final int Base_Widget_Material3_Snackbar = 2131951884;

        public static final int Base_Widget_Material3_TabLayout = 2131951885;

        public static final int Base_Widget_Material3_TabLayout_OnSurface = 2131951886;

        public static final int Base_Widget_Material3_TabLayout_Secondary = 2131951887;

        public static final int Base_Widget_MaterialComponents_AutoCompleteTextView = 2131951888;

        public static final int Base_Widget_MaterialComponents_CheckedTextView = 2131951889;

        public static final int Base_Widget_MaterialComponents_Chip = 2131951890;

        public static final int Base_Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 2131951891;

        public static final int Base_Widget_MaterialComponents_MaterialCalendar_NavigationButton = 2131951892;

        public static final int Base_Widget_MaterialComponents_PopupMenu = 2131951893;

        public static final int Base_Widget_MaterialComponents_PopupMenu_ContextMenu = 2131951894;

        public static final int Base_Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2131951895;

        public static final int Base_Widget_MaterialComponents_PopupMenu_Overflow = 2131951896;

        public static final int Base_Widget_MaterialComponents_Slider = 2131951897;

        public static final int Base_Widget_MaterialComponents_Snackbar = 2131951898;

        public static final int Base_Widget_MaterialComponents_TextInputEditText = 2131951899;

        public static final int Base_Widget_MaterialComponents_TextInputLayout = 2131951900;

        public static final int Base_Widget_MaterialComponents_TextView = 2131951901;

        /**
         * There is a larger gap before this entry. Base_Widget_MaterialComponents_TextView is
         * 2131951901 and this one is 2131951915.
         */
        public static final int BookmarksTabLayoutLegacyStyle = 2131951915;

        public static final int BookmarksTabLayoutStyle = 2131951916;

        /**
         * The numbered preset families (CalloutPresetStyle, EraserStyle, FreeHighlighterStyle,
         * FreeTextDatePresetStyle, FreeTextPresetStyle, HighlightPresetStyle, RulerStyle) hold
         * consecutive values in this class. For example, CalloutPresetStyle1 to 4 are 2131951919
         * to 2131951922. Nothing here guarantees that, so computing "first + i" depends on every
         * value in the family staying in step.
         */
        public static final int CalloutPresetStyle1 = 2131951919;

        public static final int CalloutPresetStyle2 = 2131951920;

        public static final int CalloutPresetStyle3 = 2131951921;

        public static final int CalloutPresetStyle4 = 2131951922;

        public static final int CardView = 2131951923;

        public static final int CardView_Dark = 2131951924;

        public static final int CardView_Light = 2131951925;

        public static final int ColorPickerStyle = 2131951926;

        public static final int Controls_AnnotationPopupAnimation = 2131951927;

        public static final int Controls_AnnotationPopupAnimationFromQuickMenu = 2131951928;

        public static final int Controls_AnnotationToolbarAnimation = 2131951929;

        public static final int Controls_QuickMenuPopupAnimation = 2131951930;

        public static final int Controls_SignatureDialogPopupAnimation = 2131951931;

        public static final int CustomAnnotationToolbarLegacyStyle = 2131951932;

        public static final int CustomAppTheme = 2131951933;

        public static final int CustomAppThemeBase = 2131951934;

        public static final int DefaultFloatingButtonNavLegacyStyle = 2131951935;

        public static final int DefaultFloatingButtonNavStyle = 2131951936;

        public static final int DialogStickyNoteStyle = 2131951938;

        public static final int DigitalSignatureTextViewStyle = 2131951939;

        public static final int DispatchFairInsets = 2131951940;

        public static final int DispatchFairInsetsFrameLayout = 2131951941;

        public static final int DispatchFairInsetsLinearLayout = 2131951942;

        public static final int DispatchFairInsetsRelativeLayout = 2131951943;

        public static final int DocumentSliderStyle = 2131951944;

        public static final int DrawerArrowStyle = 2131951945;

        public static final int EditToolbarStyle = 2131951946;

        public static final int EraserStyle1 = 2131951947;

        public static final int EraserStyle2 = 2131951948;

        public static final int EraserStyle3 = 2131951949;

        public static final int EraserStyle4 = 2131951950;

        public static final int FloatingActionButtonStyle = 2131951951;

        public static final int FloatingActionMenuStyle = 2131951952;

        public static final int FloatingButtonNavStyle = 2131951953;

        public static final int FormToolbarStyle = 2131951954;

        /**
         * The suffixes are labels, not indexes from zero or one. This family starts at 3:
         * FreeHighlighterStyle3 is 2131951955 and FreeHighlighterStyle6 is 2131951958.
         */
        public static final int FreeHighlighterStyle3 = 2131951955;

        public static final int FreeHighlighterStyle4 = 2131951956;

        public static final int FreeHighlighterStyle5 = 2131951957;

        public static final int FreeHighlighterStyle6 = 2131951958;

        public static final int FreeTextDatePresetStyle1 = 2131951959;

        public static final int FreeTextDatePresetStyle2 = 2131951960;

        public static final int FreeTextDatePresetStyle3 = 2131951961;

        public static final int FreeTextDatePresetStyle4 = 2131951962;

        public static final int FreeTextPresetStyle1 = 2131951963;

        public static final int FreeTextPresetStyle2 = 2131951964;

        public static final int FreeTextPresetStyle3 = 2131951965;

        public static final int FreeTextPresetStyle4 = 2131951966;

        public static final int FullScreenDialogStyle = 2131951967;

        public static final int HighlightPresetStyle1 = 2131951968;

        public static final int HighlightPresetStyle2 = 2131951969;

        public static final int HighlightPresetStyle3 = 2131951970;

        public static final int HighlightPresetStyle4 = 2131951971;

        /**
         * IM_AppTheme is a compile-time constant, but the field after it is a blank final. That
         * field is not inlined into callers and cannot be a switch case label. Each read goes to
         * this class at run time, which triggers the static initialization of Style first. The
         * static initializer must assign it exactly once on every path, or the class does not
         * compile.
         */
        public static final int IM_AppTheme = 2131951973;

        // Assigned in the static initializer held by another part of this class.

        /**
         * The numbers between IM_AppTheme, 2131951973, and this entry, 2131951985, are not written
         * as literals in this class.
         */
        public static final int MaterialAlertDialog_Material3 = 2131951985;

        public static final int MaterialAlertDialog_Material3_Body_Text = 2131951986;

        public static final int MaterialAlertDialog_Material3_Body_Text_CenterStacked = 2131951987;

        public static final int MaterialAlertDialog_Material3_Title_Icon = 2131951988;

        public static final int MaterialAlertDialog_Material3_Title_Icon_CenterStacked = 2131951989;

        public static final int MaterialAlertDialog_Material3_Title_Panel = 2131951990;

        public static final int MaterialAlertDialog_Material3_Title_Panel_CenterStacked = 2131951991;

        public static final int MaterialAlertDialog_Material3_Title_Text = 2131951992;

        public static final int MaterialAlertDialog_Material3_Title_Text_CenterStacked = 2131951993;

        public static final int MaterialAlertDialog_MaterialComponents = 2131951994;

        public static final int MaterialAlertDialog_MaterialComponents_Body_Text = 2131951995;

        public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Calendar = 2131951996;

        public static final int MaterialAlertDialog_MaterialComponents_Picker_Date_Spinner = 2131951997;

        public static final int MaterialAlertDialog_MaterialComponents_Title_Icon = 2131951998;

        public static final int MaterialAlertDialog_MaterialComponents_Title_Icon_CenterStacked = 2131951999;

        public static final int MaterialAlertDialog_MaterialComponents_Title_Panel = 2131952000;

        public static final int MaterialAlertDialog_MaterialComponents_Title_Panel_CenterStacked = 2131952001;

        public static final int MaterialAlertDialog_MaterialComponents_Title_Text = 2131952002;

        public static final int MaterialAlertDialog_MaterialComponents_Title_Text_CenterStacked = 2131952003;

        public static final int MaterialProgressBarStyle = 2131952004;

        /**
         * NavigationListToolbarTheme is 2131952006, one past MaterialProgressBarStyle at
         * 2131952004, so 2131952005 is one more value with no literal here.
         */
        public static final int NavigationListToolbarTheme = 2131952006;

        public static final int SoldeBexAppTheme = 2131952007;

        public static final int SoldeBexAppThemeBase = 2131952008;

        public static final int SoldeBexThemeBase = 2131952009;

        public static final int SoldeBexThemeCommon = 2131952010;

        public static final int PTAnnotationToolbarTheme = 2131952011;

        public static final int PTBottomBarTheme = 2131952012;

        public static final int PTPresetBarTheme = 2131952013;

        public static final int PTToolbarSwitcherButtonTheme = 2131952014;

        public static final int PTToolbarSwitcherDialogTheme = 2131952015;

        public static final int PdfTabLayoutStyle = 2131952019;

        public static final int PdfTabTextAppearance = 2131952020;

        public static final int Platform_AppCompat = 2131952021;

        public static final int Platform_AppCompat_Light = 2131952022;

        public static final int Platform_MaterialComponents = 2131952023;

        public static final int Platform_MaterialComponents_Dialog = 2131952024;

        public static final int Platform_MaterialComponents_Light = 2131952025;

        public static final int Platform_MaterialComponents_Light_Dialog = 2131952026;

        public static final int Platform_ThemeOverlay_AppCompat = 2131952027;

        public static final int Platform_ThemeOverlay_AppCompat_Dark = 2131952028;

        public static final int Platform_ThemeOverlay_AppCompat_Light = 2131952029;

        public static final int Platform_V21_AppCompat = 2131952030;

        public static final int Platform_V21_AppCompat_Light = 2131952031;

        public static final int Platform_V25_AppCompat = 2131952032;

        public static final int Platform_V25_AppCompat_Light = 2131952033;

        public static final int Platform_Widget_AppCompat_Spinner = 2131952034;

        /**
         * The Preference family shows how name order and value order split. Preference is
         * 2131952036 and Preference_Category is 2131952037, but Preference_Category is listed
         * after PreferenceThemeOverlay_v14_Material (2131952066), because "PreferenceT" sorts
         * before "Preference_".
         */
        public static final int Preference = 2131952036;

        public static final int PreferenceCategoryTitleTextStyle = 2131952058;

        public static final int PreferenceFragment = 2131952059;

        public static final int PreferenceFragmentList = 2131952061;

        public static final int PreferenceFragmentList_Material = 2131952062;

        /**
         * This is listed after PreferenceFragmentList_Material even though its value, 2131952060,
         * is lower than that entry's 2131952062. "List" sorts before "_".
         */
        public static final int PreferenceFragment_Material = 2131952060;

        public static final int PreferenceSummaryTextStyle = 2131952063;

        public static final int PreferenceThemeOverlay = 2131952064;

        public static final int PreferenceThemeOverlay_v14 = 2131952065;

        public static final int PreferenceThemeOverlay_v14_Material = 2131952066;

        public static final int Preference_Category = 2131952037;

        public static final int Preference_Category_Material = 2131952038;

        public static final int Preference_CheckBoxPreference = 2131952039;

        public static final int Preference_CheckBoxPreference_Material = 2131952040;

        public static final int Preference_DialogPreference = 2131952041;

        public static final int Preference_DialogPreference_EditTextPreference = 2131952042;

        public static final int Preference_DialogPreference_EditTextPreference_Material = 2131952043;

        public static final int Preference_DialogPreference_Material = 2131952044;

        public static final int Preference_DropDown = 2131952045;

        public static final int Preference_DropDown_Material = 2131952046;

        public static final int Preference_Information = 2131952047;

        public static final int Preference_Information_Material = 2131952048;

        public static final int Preference_Material = 2131952049;

        public static final int Preference_PreferenceScreen = 2131952050;

        public static final int Preference_PreferenceScreen_Material = 2131952051;

        public static final int Preference_SeekBarPreference = 2131952052;

        public static final int Preference_SeekBarPreference_Material = 2131952053;

        /**
         * Preference_SwitchPreference is 2131952054 and its _Material variant is 2131952055. The
         * SwitchPreferenceCompat pair, 2131952056 and 2131952057, is listed in between because
         * "Compat" sorts before "_".
         */
        public static final int Preference_SwitchPreference = 2131952054;

        public static final int Preference_SwitchPreferenceCompat = 2131952056;

        public static final int Preference_SwitchPreferenceCompat_Material = 2131952057;

        public static final int Preference_SwitchPreference_Material = 2131952055;

        public static final int PresetColorGridViewStyle = 2131952067;

        public static final int QuickMenuButton = 2131952068;

        public static final int RadioButton = 2131952069;

        public static final int RectGroupAnnotEdit = 2131952070;

        public static final int RotateButtonStyle = 2131952071;

        public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131952072;

        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131952073;

        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131952074;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131952075;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131952076;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2131952077;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2131952078;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131952079;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2131952080;

        /**
         * SearchView_MagIcon, 2131952086, comes before the Search_DropDown entries (2131952081 to
         * 2131952085) only because 'V' sorts before '_'.
         */
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131952086;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131952081;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131952082;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131952083;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131952084;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131952085;

        public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131952087;

        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131952088;

        /**
         * RulerStyle1 to 3 are 2131952089 to 2131952091, the highest literal values in this class.
         */
        public static final int RulerStyle1 = 2131952089;

        public static final int RulerStyle2 = 2131952090;

        public static final int RulerStyle3 = 2131952091;

        /**
         * This is the smallest id in the class. RulerStyle4 through SearchToolbarStyle take the
         * consecutive values 2131952092 to 2131952096.
         */
        public static final int RulerStyle4=2131952092;
        public static final int SearchRedactionSearchBoxTheme=2131952093;
        public static final int SearchRedactionSearchToolbarTheme=2131952094;
        public static final int SearchRedactionToolbarTheme=2131952095;
        public static final int SearchToolbarStyle=2131952096;
        /**
         * Constants are listed by name in ASCII order, where 'O' sorts before '_', so the
         * ShapeAppearanceOverlay_ run comes first here. Their ids, 2131952125 through 2131952141, are
         * still higher than those of the ShapeAppearance_ run below. Source order is therefore not id
         * order, and code must not assume that a later constant holds a larger id.
         */
        public static final int ShapeAppearanceOverlay_Material3_Button=2131952125;
        public static final int ShapeAppearanceOverlay_Material3_Chip=2131952126;
        public static final int ShapeAppearanceOverlay_Material3_Corner_Bottom=2131952127;
        public static final int ShapeAppearanceOverlay_Material3_Corner_Left=2131952128;
        public static final int ShapeAppearanceOverlay_Material3_Corner_Right=2131952129;
        public static final int ShapeAppearanceOverlay_Material3_Corner_Top=2131952130;
        public static final int ShapeAppearanceOverlay_Material3_FloatingActionButton=2131952131;
        public static final int ShapeAppearanceOverlay_Material3_NavigationView_Item=2131952132;
        public static final int ShapeAppearanceOverlay_MaterialAlertDialog_Material3=2131952133;
        public static final int ShapeAppearanceOverlay_MaterialComponents_BottomSheet=2131952134;
        public static final int ShapeAppearanceOverlay_MaterialComponents_Chip=2131952135;
        public static final int ShapeAppearanceOverlay_MaterialComponents_ExtendedFloatingActionButton=2131952136;
        public static final int ShapeAppearanceOverlay_MaterialComponents_FloatingActionButton=2131952137;
        public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Day=2131952138;
        public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Window_Fullscreen=2131952139;
        public static final int ShapeAppearanceOverlay_MaterialComponents_MaterialCalendar_Year=2131952140;
        public static final int ShapeAppearanceOverlay_MaterialComponents_TextInputLayout_FilledBox=2131952141;
        /**
         * These 28 constants hold the consecutive ids 2131952097 to 2131952124. They fill the space
         * between SearchToolbarStyle at 2131952096 and the overlay run that starts at 2131952125.
         */
        public static final int ShapeAppearance_M3_Comp_BottomAppBar_Container_Shape=2131952097;
        public static final int ShapeAppearance_M3_Comp_Switch_Handle_Shape=2131952098;
        public static final int ShapeAppearance_M3_Comp_Switch_StateLayer_Shape=2131952099;
        public static final int ShapeAppearance_M3_Comp_Switch_Track_Shape=2131952100;
        public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraLarge=2131952101;
        public static final int ShapeAppearance_M3_Sys_Shape_Corner_ExtraSmall=2131952102;
        public static final int ShapeAppearance_M3_Sys_Shape_Corner_Full=2131952103;
        public static final int ShapeAppearance_M3_Sys_Shape_Corner_Large=2131952104;
        public static final int ShapeAppearance_M3_Sys_Shape_Corner_Medium=2131952105;
        public static final int ShapeAppearance_M3_Sys_Shape_Corner_None=2131952106;
        public static final int ShapeAppearance_M3_Sys_Shape_Corner_Small=2131952107;
        public static final int ShapeAppearance_Material3_Corner_ExtraLarge=2131952108;
        public static final int ShapeAppearance_Material3_Corner_ExtraSmall=2131952109;
        public static final int ShapeAppearance_Material3_Corner_Full=2131952110;
        public static final int ShapeAppearance_Material3_Corner_Large=2131952111;
        public static final int ShapeAppearance_Material3_Corner_Medium=2131952112;
        public static final int ShapeAppearance_Material3_Corner_None=2131952113;
        public static final int ShapeAppearance_Material3_Corner_Small=2131952114;
        public static final int ShapeAppearance_Material3_LargeComponent=2131952115;
        public static final int ShapeAppearance_Material3_MediumComponent=2131952116;
        public static final int ShapeAppearance_Material3_NavigationBarView_ActiveIndicator=2131952117;
        public static final int ShapeAppearance_Material3_SmallComponent=2131952118;
        public static final int ShapeAppearance_Material3_Tooltip=2131952119;
        public static final int ShapeAppearance_MaterialComponents=2131952120;
        public static final int ShapeAppearance_MaterialComponents_LargeComponent=2131952121;
        public static final int ShapeAppearance_MaterialComponents_MediumComponent=2131952122;
        public static final int ShapeAppearance_MaterialComponents_SmallComponent=2131952123;
        public static final int ShapeAppearance_MaterialComponents_Tooltip=2131952124;
        /**
         * Every value in this class is distinct. Two constants sharing one id would clash as case
         * labels in a single switch and would make a lookup from id to name ambiguous.
         */
        public static final int SignatureInfoViewDefault=2131952142;
        public static final int SignaturePresetStyle1=2131952143;
        public static final int SignaturePresetStyle2=2131952144;
        public static final int SignaturePresetStyle3=2131952145;
        public static final int SignaturePresetStyle4=2131952146;
        public static final int SoundDialogLegacyStyle=2131952147;
        public static final int SoundDialogStyle=2131952148;
        /**
         * No constant in this class holds 2131952149, which falls between SoundDialogStyle and this
         * constant, so the run breaks here.
         */
        public static final int StampTabLayoutLegacyStyle=2131952150;
        public static final int StampTabLayoutStyle=2131952151;
        public static final int StatusBarView=2131952152;
        /**
         * No constant in this class holds 2131952153, which falls between StatusBarView and this
         * constant.
         */
        public static final int TabFragmentToolManager=2131952154;
        /**
         * From here through TextAppearance_MaterialComponents_Tooltip the ids run without a break from
         * 2131952155 to 2131952273, which is 119 values for 119 constants.
         */
        public static final int TextAppearance_AppCompat=2131952155;
        public static final int TextAppearance_AppCompat_Body1=2131952156;
        public static final int TextAppearance_AppCompat_Body2=2131952157;
        public static final int TextAppearance_AppCompat_Button=2131952158;
        public static final int TextAppearance_AppCompat_Caption=2131952159;
        public static final int TextAppearance_AppCompat_Display1=2131952160;
        public static final int TextAppearance_AppCompat_Display2=2131952161;
        public static final int TextAppearance_AppCompat_Display3=2131952162;
        public static final int TextAppearance_AppCompat_Display4=2131952163;
        public static final int TextAppearance_AppCompat_Headline=2131952164;
        public static final int TextAppearance_AppCompat_Inverse=2131952165;
        public static final int TextAppearance_AppCompat_Large=2131952166;
        public static final int TextAppearance_AppCompat_Large_Inverse=2131952167;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle=2131952168;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title=2131952169;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large=2131952170;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small=2131952171;
        public static final int TextAppearance_AppCompat_Medium=2131952172;
        public static final int TextAppearance_AppCompat_Medium_Inverse=2131952173;
        public static final int TextAppearance_AppCompat_Menu=2131952174;
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle=2131952175;
        public static final int TextAppearance_AppCompat_SearchResult_Title=2131952176;
        public static final int TextAppearance_AppCompat_Small=2131952177;
        public static final int TextAppearance_AppCompat_Small_Inverse=2131952178;
        public static final int TextAppearance_AppCompat_Subhead=2131952179;
        public static final int TextAppearance_AppCompat_Subhead_Inverse=2131952180;
        public static final int TextAppearance_AppCompat_Title=2131952181;
        public static final int TextAppearance_AppCompat_Title_Inverse=2131952182;
        public static final int TextAppearance_AppCompat_Tooltip=2131952183;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu=2131952184;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle=2131952185;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse=2131952186;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title=2131952187;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse=2131952188;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle=2131952189;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse=2131952190;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title=2131952191;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse=2131952192;
        public static final int TextAppearance_AppCompat_Widget_Button=2131952193;
        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored=2131952194;
        public static final int TextAppearance_AppCompat_Widget_Button_Colored=2131952195;
        public static final int TextAppearance_AppCompat_Widget_Button_Inverse=2131952196;
        public static final int TextAppearance_AppCompat_Widget_DropDownItem=2131952197;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header=2131952198;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large=2131952199;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small=2131952200;
        public static final int TextAppearance_AppCompat_Widget_Switch=2131952201;
        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem=2131952202;
        public static final int TextAppearance_Compat_Notification=2131952203;
        public static final int TextAppearance_Compat_Notification_Info=2131952204;
        public static final int TextAppearance_Compat_Notification_Info_Media=2131952205;
        public static final int TextAppearance_Compat_Notification_Line2=2131952206;
        public static final int TextAppearance_Compat_Notification_Line2_Media=2131952207;
        public static final int TextAppearance_Compat_Notification_Media=2131952208;
        public static final int TextAppearance_Compat_Notification_Time=2131952209;
        public static final int TextAppearance_Compat_Notification_Time_Media=2131952210;
        public static final int TextAppearance_Compat_Notification_Title=2131952211;
        public static final int TextAppearance_Compat_Notification_Title_Media=2131952212;
        public static final int TextAppearance_Design_CollapsingToolbar_Expanded=2131952213;
        public static final int TextAppearance_Design_Counter=2131952214;
        public static final int TextAppearance_Design_Counter_Overflow=2131952215;
        public static final int TextAppearance_Design_Error=2131952216;
        public static final int TextAppearance_Design_HelperText=2131952217;
        public static final int TextAppearance_Design_Hint=2131952218;
        public static final int TextAppearance_Design_Placeholder=2131952219;
        public static final int TextAppearance_Design_Prefix=2131952220;
        public static final int TextAppearance_Design_Snackbar_Message=2131952221;
        public static final int TextAppearance_Design_Suffix=2131952222;
        public static final int TextAppearance_Design_Tab=2131952223;
        public static final int TextAppearance_M3_Sys_Typescale_BodyLarge=2131952224;
        public static final int TextAppearance_M3_Sys_Typescale_BodyMedium=2131952225;
        public static final int TextAppearance_M3_Sys_Typescale_BodySmall=2131952226;
        public static final int TextAppearance_M3_Sys_Typescale_DisplayLarge=2131952227;
        public static final int TextAppearance_M3_Sys_Typescale_DisplayMedium=2131952228;
        public static final int TextAppearance_M3_Sys_Typescale_DisplaySmall=2131952229;
        public static final int TextAppearance_M3_Sys_Typescale_HeadlineLarge=2131952230;
        public static final int TextAppearance_M3_Sys_Typescale_HeadlineMedium=2131952231;
        public static final int TextAppearance_M3_Sys_Typescale_HeadlineSmall=2131952232;
        public static final int TextAppearance_M3_Sys_Typescale_LabelLarge=2131952233;
        public static final int TextAppearance_M3_Sys_Typescale_LabelMedium=2131952234;
        public static final int TextAppearance_M3_Sys_Typescale_LabelSmall=2131952235;
        public static final int TextAppearance_M3_Sys_Typescale_TitleLarge=2131952236;
        public static final int TextAppearance_M3_Sys_Typescale_TitleMedium=2131952237;
        public static final int TextAppearance_M3_Sys_Typescale_TitleSmall=2131952238;
        public static final int TextAppearance_Material3_ActionBar_Subtitle=2131952239;
        public static final int TextAppearance_Material3_ActionBar_Title=2131952240;
        public static final int TextAppearance_Material3_BodyLarge=2131952241;
        public static final int TextAppearance_Material3_BodyMedium=2131952242;
        public static final int TextAppearance_Material3_BodySmall=2131952243;
        public static final int TextAppearance_Material3_DisplayLarge=2131952244;
        public static final int TextAppearance_Material3_DisplayMedium=2131952245;
        public static final int TextAppearance_Material3_DisplaySmall=2131952246;
        public static final int TextAppearance_Material3_HeadlineLarge=2131952247;
        public static final int TextAppearance_Material3_HeadlineMedium=2131952248;
        public static final int TextAppearance_Material3_HeadlineSmall=2131952249;
        public static final int TextAppearance_Material3_LabelLarge=2131952250;
        public static final int TextAppearance_Material3_LabelMedium=2131952251;
        public static final int TextAppearance_Material3_LabelSmall=2131952252;
        public static final int TextAppearance_Material3_MaterialTimePicker_Title=2131952253;
        public static final int TextAppearance_Material3_TitleLarge=2131952254;
        public static final int TextAppearance_Material3_TitleMedium=2131952255;
        public static final int TextAppearance_Material3_TitleSmall=2131952256;
        public static final int TextAppearance_MaterialComponents_Badge=2131952257;
        public static final int TextAppearance_MaterialComponents_Body1=2131952258;
        public static final int TextAppearance_MaterialComponents_Body2=2131952259;
        public static final int TextAppearance_MaterialComponents_Button=2131952260;
        public static final int TextAppearance_MaterialComponents_Caption=2131952261;
        public static final int TextAppearance_MaterialComponents_Chip=2131952262;
        public static final int TextAppearance_MaterialComponents_Headline1=2131952263;
        public static final int TextAppearance_MaterialComponents_Headline2=2131952264;
        public static final int TextAppearance_MaterialComponents_Headline3=2131952265;
        public static final int TextAppearance_MaterialComponents_Headline4=2131952266;
        public static final int TextAppearance_MaterialComponents_Headline5=2131952267;
        public static final int TextAppearance_MaterialComponents_Headline6=2131952268;
        public static final int TextAppearance_MaterialComponents_Overline=2131952269;
        public static final int TextAppearance_MaterialComponents_Subtitle1=2131952270;
        public static final int TextAppearance_MaterialComponents_Subtitle2=2131952271;
        public static final int TextAppearance_MaterialComponents_TimePicker_Title=2131952272;
        public static final int TextAppearance_MaterialComponents_Tooltip=2131952273;
        /**
         * No constant in this class holds 2131952274 to 2131952282, the nine values that follow
         * TextAppearance_MaterialComponents_Tooltip.
         */
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item=2131952283;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle=2131952284;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title=2131952285;
        public static final int TextMarkupStyle1=2131952286;
        public static final int TextMarkupStyle2=2131952287;
        public static final int TextMarkupStyle3=2131952288;
        public static final int TextMarkupStyle4=2131952289;
        /**
         * No constant in this class holds 2131952290 or 2131952390 through 2131952394, ids between
         * TextMarkupStyle4 and this one. Ids here are not dense, so a loop or range check over the
         * span from the first to the last constant would meet values that name no style in this class.
         */
        public static final int ThemeOverlay_AppCompat=2131952395;
        public static final int ThemeOverlay_AppCompat_ActionBar=2131952396;
        public static final int ThemeOverlay_AppCompat_Dark=2131952397;
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar=2131952398;
        public static final int ThemeOverlay_AppCompat_DayNight=2131952399;
        public static final int ThemeOverlay_AppCompat_DayNight_ActionBar=2131952400;
        public static final int ThemeOverlay_AppCompat_Dialog=2131952401;
        public static final int ThemeOverlay_AppCompat_Dialog_Alert=2131952402;
        public static final int ThemeOverlay_AppCompat_Light=2131952403;
        public static final int ThemeOverlay_Design_TextInputEditText=2131952404;
        public static final int ThemeOverlay_Material3=2131952405;
        public static final int ThemeOverlay_Material3_ActionBar=2131952406;
        public static final int ThemeOverlay_Material3_AutoCompleteTextView=2131952407;
        public static final int ThemeOverlay_Material3_AutoCompleteTextView_FilledBox=2131952408;
        public static final int ThemeOverlay_Material3_AutoCompleteTextView_FilledBox_Dense=2131952409;
        public static final int ThemeOverlay_Material3_AutoCompleteTextView_OutlinedBox=2131952410;
        public static final int ThemeOverlay_Material3_AutoCompleteTextView_OutlinedBox_Dense=2131952411;
        public static final int ThemeOverlay_Material3_BottomAppBar=2131952412;
        public static final int ThemeOverlay_Material3_BottomAppBar_Legacy=2131952413;
        public static final int ThemeOverlay_Material3_BottomSheetDialog=2131952414;
        public static final int ThemeOverlay_Material3_Button=2131952415;
        public static final int ThemeOverlay_Material3_Button_ElevatedButton=2131952416;
        public static final int ThemeOverlay_Material3_Button_IconButton=2131952417;
        public static final int ThemeOverlay_Material3_Button_IconButton_Filled=2131952418;
        public static final int ThemeOverlay_Material3_Button_IconButton_Filled_Tonal=2131952419;
        public static final int ThemeOverlay_Material3_Button_TextButton=2131952420;
        public static final int ThemeOverlay_Material3_Button_TextButton_Snackbar=2131952421;
        public static final int ThemeOverlay_Material3_Button_TonalButton=2131952422;
        public static final int ThemeOverlay_Material3_Chip=2131952423;
        public static final int ThemeOverlay_Material3_Chip_Assist=2131952424;
        public static final int ThemeOverlay_Material3_Dark=2131952425;
        public static final int ThemeOverlay_Material3_Dark_ActionBar=2131952426;
        public static final int ThemeOverlay_Material3_DayNight_BottomSheetDialog=2131952427;
        public static final int ThemeOverlay_Material3_Dialog=2131952428;
        public static final int ThemeOverlay_Material3_Dialog_Alert=2131952429;
        public static final int ThemeOverlay_Material3_Dialog_Alert_Framework=2131952430;
        public static final int ThemeOverlay_Material3_DynamicColors_Dark=2131952431;
        public static final int ThemeOverlay_Material3_DynamicColors_DayNight=2131952432;
        public static final int ThemeOverlay_Material3_DynamicColors_Light=2131952433;
        public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Primary=2131952434;
        public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Secondary=2131952435;
        public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Surface=2131952436;
        public static final int ThemeOverlay_Material3_ExtendedFloatingActionButton_Tertiary=2131952437;
        public static final int ThemeOverlay_Material3_FloatingActionButton_Primary=2131952438;
        public static final int ThemeOverlay_Material3_FloatingActionButton_Secondary=2131952439;
        public static final int ThemeOverlay_Material3_FloatingActionButton_Surface=2131952440;
        public static final int ThemeOverlay_Material3_FloatingActionButton_Tertiary=2131952441;
        public static final int ThemeOverlay_Material3_HarmonizedColors=2131952442;
        public static final int ThemeOverlay_Material3_HarmonizedColors_Empty=2131952443;
        public static final int ThemeOverlay_Material3_Light=2131952444;
        public static final int ThemeOverlay_Material3_Light_Dialog_Alert_Framework=2131952445;
        public static final int ThemeOverlay_Material3_MaterialAlertDialog=2131952446;
        public static final int ThemeOverlay_Material3_MaterialAlertDialog_Centered=2131952447;
        public static final int ThemeOverlay_Material3_MaterialCalendar=2131952448;
        public static final int ThemeOverlay_Material3_MaterialCalendar_Fullscreen=2131952449;
        public static final int ThemeOverlay_Material3_MaterialCalendar_HeaderCancelButton=2131952450;
        public static final int ThemeOverlay_Material3_MaterialTimePicker=2131952451;
        public static final int ThemeOverlay_Material3_MaterialTimePicker_Display_TextInputEditText=2131952452;
        public static final int ThemeOverlay_Material3_NavigationView=2131952453;
        public static final int ThemeOverlay_Material3_Snackbar=2131952454;
        public static final int ThemeOverlay_Material3_TextInputEditText=2131952455;
        public static final int ThemeOverlay_Material3_TextInputEditText_FilledBox=2131952456;
        public static final int ThemeOverlay_Material3_TextInputEditText_FilledBox_Dense=2131952457;
        public static final int ThemeOverlay_Material3_TextInputEditText_OutlinedBox=2131952458;
        public static final int ThemeOverlay_Material3_TextInputEditText_OutlinedBox_Dense=2131952459;
        public static final int ThemeOverlay_Material3_Toolbar_Surface=2131952460;
        public static final int ThemeOverlay_MaterialAlertDialog_Material3_Title_Icon=2131952461;
        public static final int ThemeOverlay_MaterialComponents=2131952462;
        public static final int ThemeOverlay_MaterialComponents_ActionBar=2131952463;
        public static final int ThemeOverlay_MaterialComponents_ActionBar_Primary=2131952464;
        public static final int ThemeOverlay_MaterialComponents_ActionBar_Surface=2131952465;
        /**
         * This is the largest id in the class. A new constant goes where its name sorts, not at the
         * end. Its value comes from the resource build, not from counting on from this number, because
         * the gaps above show that ids are not handed out in the order the constants appear here.
         */
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView=2131952466;

        /**
         * The ThemeOverlay_ block runs without gaps from 0x7f130353 to 0x7f130375, which is 35
         * names for 35 consecutive values. It is declared first, but every Theme_ value declared
         * after it is numerically lower. Declaration order is therefore not numeric order, and no
         * value should be derived from a neighbour's position.
         */
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox=0x7f130353;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense=0x7f130354;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox=0x7f130355;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense=0x7f130356;
        public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary=0x7f130357;
        public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface=0x7f130358;
        public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog=0x7f130359;
        public static final int ThemeOverlay_MaterialComponents_Dark=0x7f13035a;
        public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar=0x7f13035b;
        public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog=0x7f13035c;
        public static final int ThemeOverlay_MaterialComponents_Dialog=0x7f13035d;
        public static final int ThemeOverlay_MaterialComponents_Dialog_Alert=0x7f13035e;
        public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework=0x7f13035f;
        public static final int ThemeOverlay_MaterialComponents_Light=0x7f130360;
        public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework=0x7f130361;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog=0x7f130362;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered=0x7f130363;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date=0x7f130364;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar=0x7f130365;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text=0x7f130366;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day=0x7f130367;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner=0x7f130368;
        public static final int ThemeOverlay_MaterialComponents_MaterialCalendar=0x7f130369;
        public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen=0x7f13036a;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText=0x7f13036b;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox=0x7f13036c;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense=0x7f13036d;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox=0x7f13036e;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense=0x7f13036f;
        public static final int ThemeOverlay_MaterialComponents_TimePicker=0x7f130370;
        public static final int ThemeOverlay_MaterialComponents_TimePicker_Display=0x7f130371;
        public static final int ThemeOverlay_MaterialComponents_TimePicker_Display_TextInputEditText=0x7f130372;
        public static final int ThemeOverlay_MaterialComponents_Toolbar_Popup_Primary=0x7f130373;
        public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary=0x7f130374;
        public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface=0x7f130375;
        /**
         * The Theme_ block runs from 0x7f1302a3 here to 0x7f130305 at
         * Theme_MaterialComponents_NoActionBar_Bridge. That is 0x305 - 0x2a3 + 1 = 99 values for
         * 99 names, with no gaps.
         */
        public static final int Theme_AppCompat=0x7f1302a3;
        public static final int Theme_AppCompat_CompactMenu=0x7f1302a4;
        public static final int Theme_AppCompat_DayNight=0x7f1302a5;
        public static final int Theme_AppCompat_DayNight_DarkActionBar=0x7f1302a6;
        public static final int Theme_AppCompat_DayNight_Dialog=0x7f1302a7;
        /**
         * This value is 0x7f1302aa, yet it is declared before Dialog_Alert (0x7f1302a8) and
         * Dialog_MinWidth (0x7f1302a9). In this listing "DialogWhenLarge" sorts ahead of
         * "Dialog_", while the numbering places all Dialog_ variants first. The same pattern
         * repeats for every DialogWhenLarge entry below.
         */
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge=0x7f1302aa;
        public static final int Theme_AppCompat_DayNight_Dialog_Alert=0x7f1302a8;
        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth=0x7f1302a9;
        public static final int Theme_AppCompat_DayNight_NoActionBar=0x7f1302ab;
        public static final int Theme_AppCompat_Dialog=0x7f1302ac;
        public static final int Theme_AppCompat_DialogWhenLarge=0x7f1302af;
        public static final int Theme_AppCompat_Dialog_Alert=0x7f1302ad;
        public static final int Theme_AppCompat_Dialog_MinWidth=0x7f1302ae;
        public static final int Theme_AppCompat_Empty=0x7f1302b0;
        public static final int Theme_AppCompat_Light=0x7f1302b1;
        public static final int Theme_AppCompat_Light_DarkActionBar=0x7f1302b2;
        public static final int Theme_AppCompat_Light_Dialog=0x7f1302b3;
        public static final int Theme_AppCompat_Light_DialogWhenLarge=0x7f1302b6;
        public static final int Theme_AppCompat_Light_Dialog_Alert=0x7f1302b4;
        public static final int Theme_AppCompat_Light_Dialog_MinWidth=0x7f1302b5;
        public static final int Theme_AppCompat_Light_NoActionBar=0x7f1302b7;
        public static final int Theme_AppCompat_NoActionBar=0x7f1302b8;
        public static final int Theme_Design=0x7f1302b9;
        public static final int Theme_Design_BottomSheetDialog=0x7f1302ba;
        public static final int Theme_Design_Light=0x7f1302bb;
        public static final int Theme_Design_Light_BottomSheetDialog=0x7f1302bc;
        public static final int Theme_Design_Light_NoActionBar=0x7f1302bd;
        public static final int Theme_Design_NoActionBar=0x7f1302be;
        public static final int Theme_Material3_Dark=0x7f1302bf;
        public static final int Theme_Material3_Dark_BottomSheetDialog=0x7f1302c0;
        public static final int Theme_Material3_Dark_Dialog=0x7f1302c1;
        public static final int Theme_Material3_Dark_DialogWhenLarge=0x7f1302c4;
        public static final int Theme_Material3_Dark_Dialog_Alert=0x7f1302c2;
        public static final int Theme_Material3_Dark_Dialog_MinWidth=0x7f1302c3;
        public static final int Theme_Material3_Dark_NoActionBar=0x7f1302c5;
        public static final int Theme_Material3_DayNight=0x7f1302c6;
        public static final int Theme_Material3_DayNight_BottomSheetDialog=0x7f1302c7;
        public static final int Theme_Material3_DayNight_Dialog=0x7f1302c8;
        public static final int Theme_Material3_DayNight_DialogWhenLarge=0x7f1302cb;
        public static final int Theme_Material3_DayNight_Dialog_Alert=0x7f1302c9;
        public static final int Theme_Material3_DayNight_Dialog_MinWidth=0x7f1302ca;
        public static final int Theme_Material3_DayNight_NoActionBar=0x7f1302cc;
        public static final int Theme_Material3_DynamicColors_Dark=0x7f1302cd;
        public static final int Theme_Material3_DynamicColors_DayNight=0x7f1302ce;
        public static final int Theme_Material3_DynamicColors_Light=0x7f1302cf;
        public static final int Theme_Material3_Light=0x7f1302d0;
        public static final int Theme_Material3_Light_BottomSheetDialog=0x7f1302d1;
        public static final int Theme_Material3_Light_Dialog=0x7f1302d2;
        public static final int Theme_Material3_Light_DialogWhenLarge=0x7f1302d5;
        public static final int Theme_Material3_Light_Dialog_Alert=0x7f1302d3;
        public static final int Theme_Material3_Light_Dialog_MinWidth=0x7f1302d4;
        public static final int Theme_Material3_Light_NoActionBar=0x7f1302d6;
        public static final int Theme_MaterialComponents=0x7f1302d7;
        public static final int Theme_MaterialComponents_BottomSheetDialog=0x7f1302d8;
        public static final int Theme_MaterialComponents_Bridge=0x7f1302d9;
        public static final int Theme_MaterialComponents_CompactMenu=0x7f1302da;
        public static final int Theme_MaterialComponents_DayNight=0x7f1302db;
        public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog=0x7f1302dc;
        public static final int Theme_MaterialComponents_DayNight_Bridge=0x7f1302dd;
        public static final int Theme_MaterialComponents_DayNight_DarkActionBar=0x7f1302de;
        public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge=0x7f1302df;
        public static final int Theme_MaterialComponents_DayNight_Dialog=0x7f1302e0;
        /**
         * The value 0x7f1302e8 comes after all eight DayNight_Dialog_ variants, 0x7f1302e0 through
         * 0x7f1302e7, even though this line is declared among them.
         */
        public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge=0x7f1302e8;
        public static final int Theme_MaterialComponents_DayNight_Dialog_Alert=0x7f1302e1;
        public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge=0x7f1302e2;
        public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge=0x7f1302e3;
        public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize=0x7f1302e4;
        public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge=0x7f1302e5;
        public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth=0x7f1302e6;
        public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge=0x7f1302e7;
        public static final int Theme_MaterialComponents_DayNight_NoActionBar=0x7f1302e9;
        public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge=0x7f1302ea;
        public static final int Theme_MaterialComponents_Dialog=0x7f1302eb;
        public static final int Theme_MaterialComponents_DialogWhenLarge=0x7f1302f3;
        public static final int Theme_MaterialComponents_Dialog_Alert=0x7f1302ec;
        public static final int Theme_MaterialComponents_Dialog_Alert_Bridge=0x7f1302ed;
        public static final int Theme_MaterialComponents_Dialog_Bridge=0x7f1302ee;
        public static final int Theme_MaterialComponents_Dialog_FixedSize=0x7f1302ef;
        public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge=0x7f1302f0;
        public static final int Theme_MaterialComponents_Dialog_MinWidth=0x7f1302f1;
        public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge=0x7f1302f2;
        public static final int Theme_MaterialComponents_Light=0x7f1302f4;
        public static final int Theme_MaterialComponents_Light_BottomSheetDialog=0x7f1302f5;
        public static final int Theme_MaterialComponents_Light_Bridge=0x7f1302f6;
        public static final int Theme_MaterialComponents_Light_DarkActionBar=0x7f1302f7;
        public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge=0x7f1302f8;
        public static final int Theme_MaterialComponents_Light_Dialog=0x7f1302f9;
        public static final int Theme_MaterialComponents_Light_DialogWhenLarge=0x7f130301;
        public static final int Theme_MaterialComponents_Light_Dialog_Alert=0x7f1302fa;
        public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge=0x7f1302fb;
        public static final int Theme_MaterialComponents_Light_Dialog_Bridge=0x7f1302fc;
        public static final int Theme_MaterialComponents_Light_Dialog_FixedSize=0x7f1302fd;
        public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge=0x7f1302fe;
        public static final int Theme_MaterialComponents_Light_Dialog_MinWidth=0x7f1302ff;
        public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge=0x7f130300;
        public static final int Theme_MaterialComponents_Light_NoActionBar=0x7f130302;
        public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge=0x7f130303;
        public static final int Theme_MaterialComponents_NoActionBar=0x7f130304;
        public static final int Theme_MaterialComponents_NoActionBar_Bridge=0x7f130305;
        /**
         * The previous value in numeric order is ThemeOverlay_MaterialComponents_Toolbar_Surface
         * at 0x7f130375. No field in this class holds 0x7f130376 or 0x7f130377, so the values are
         * not dense and no id can be computed by adding an offset to another.
         */
        public static final int ThumbnailBrowserStyle=0x7f130378;
        public static final int ThumbnailSliderStyle=0x7f130379;
        public static final int ThumbnailSliderStyle_Seekbar=0x7f13037a;
        public static final int ToolbarButtonNavigationLegacyStyle=0x7f13037b;
        public static final int ToolbarButtonNavigationStyle=0x7f13037c;
        public static final int ToolbarLegacyStyle=0x7f13037d;
        public static final int ToolbarLegacyTheme=0x7f13037e;
        public static final int ToolbarPopupTheme=0x7f13037f;
        public static final int ToolbarStyle=0x7f130380;
        public static final int ToolbarSwitcherDialogStyle=0x7f130381;
        public static final int ToolbarTheme=0x7f130382;
        /**
         * No field in this class holds 0x7f130383, which lies between ToolbarTheme (0x7f130382)
         * and this entry (0x7f130384).
         */
        public static final int UrbanAirship=0x7f130384;
        public static final int UrbanAirship_HelperActivity=0x7f130385;
        public static final int UrbanAirship_PermissionsActivity=0x7f130386;
        public static final int UrbanAirship_RateAppActivity=0x7f130387;
        /**
         * These five values sit at 0x7f1304f1 to 0x7f1304f5, well above the Widget_ block that is
         * declared after them. WidgetPresetN equals 0x7f1304f0 + N for N = 1 to 4, and
         * WidgetPresetDefault follows at 0x7f1304f5. That pattern is only an observation about the
         * current values. Code should refer to the names rather than rebuild an id from a number.
         */
        public static final int WidgetPreset1=0x7f1304f1;
        public static final int WidgetPreset2=0x7f1304f2;
        public static final int WidgetPreset3=0x7f1304f3;
        public static final int WidgetPreset4=0x7f1304f4;
        public static final int WidgetPresetDefault=0x7f1304f5;
        /**
         * The Widget_ block runs without gaps from 0x7f130388 here to 0x7f1303f9 at
         * Widget_Material3_Button_TextButton_Dialog. That is 0x3f9 - 0x388 + 1 = 114 values for
         * 114 names.
         */
        public static final int Widget_AppCompat_ActionBar=0x7f130388;
        public static final int Widget_AppCompat_ActionBar_Solid=0x7f130389;
        public static final int Widget_AppCompat_ActionBar_TabBar=0x7f13038a;
        public static final int Widget_AppCompat_ActionBar_TabText=0x7f13038b;
        public static final int Widget_AppCompat_ActionBar_TabView=0x7f13038c;
        public static final int Widget_AppCompat_ActionButton=0x7f13038d;
        public static final int Widget_AppCompat_ActionButton_CloseMode=0x7f13038e;
        public static final int Widget_AppCompat_ActionButton_Overflow=0x7f13038f;
        public static final int Widget_AppCompat_ActionMode=0x7f130390;
        public static final int Widget_AppCompat_ActivityChooserView=0x7f130391;
        public static final int Widget_AppCompat_AutoCompleteTextView=0x7f130392;
        public static final int Widget_AppCompat_Button=0x7f130393;
        /**
         * ButtonBar is 0x7f130399, higher than the five Button_ variants declared after it
         * (0x7f130394 to 0x7f130398). This is the same name-sort versus numbering split as
         * DialogWhenLarge.
         */
        public static final int Widget_AppCompat_ButtonBar=0x7f130399;
        public static final int Widget_AppCompat_ButtonBar_AlertDialog=0x7f13039a;
        public static final int Widget_AppCompat_Button_Borderless=0x7f130394;
        public static final int Widget_AppCompat_Button_Borderless_Colored=0x7f130395;
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog=0x7f130396;
        public static final int Widget_AppCompat_Button_Colored=0x7f130397;
        public static final int Widget_AppCompat_Button_Small=0x7f130398;
        public static final int Widget_AppCompat_CompoundButton_CheckBox=0x7f13039b;
        public static final int Widget_AppCompat_CompoundButton_RadioButton=0x7f13039c;
        public static final int Widget_AppCompat_CompoundButton_Switch=0x7f13039d;
        public static final int Widget_AppCompat_DrawerArrowToggle=0x7f13039e;
        public static final int Widget_AppCompat_DropDownItem_Spinner=0x7f13039f;
        public static final int Widget_AppCompat_EditText=0x7f1303a0;
        public static final int Widget_AppCompat_ImageButton=0x7f1303a1;
        public static final int Widget_AppCompat_Light_ActionBar=0x7f1303a2;
        public static final int Widget_AppCompat_Light_ActionBar_Solid=0x7f1303a3;
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse=0x7f1303a4;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar=0x7f1303a5;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse=0x7f1303a6;
        public static final int Widget_AppCompat_Light_ActionBar_TabText=0x7f1303a7;
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse=0x7f1303a8;
        public static final int Widget_AppCompat_Light_ActionBar_TabView=0x7f1303a9;
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse=0x7f1303aa;
        public static final int Widget_AppCompat_Light_ActionButton=0x7f1303ab;
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode=0x7f1303ac;
        public static final int Widget_AppCompat_Light_ActionButton_Overflow=0x7f1303ad;
        public static final int Widget_AppCompat_Light_ActionMode_Inverse=0x7f1303ae;
        public static final int Widget_AppCompat_Light_ActivityChooserView=0x7f1303af;
        public static final int Widget_AppCompat_Light_AutoCompleteTextView=0x7f1303b0;
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner=0x7f1303b1;
        public static final int Widget_AppCompat_Light_ListPopupWindow=0x7f1303b2;
        public static final int Widget_AppCompat_Light_ListView_DropDown=0x7f1303b3;
        public static final int Widget_AppCompat_Light_PopupMenu=0x7f1303b4;
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow=0x7f1303b5;
        public static final int Widget_AppCompat_Light_SearchView=0x7f1303b6;
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar=0x7f1303b7;
        public static final int Widget_AppCompat_ListMenuView=0x7f1303b8;
        public static final int Widget_AppCompat_ListPopupWindow=0x7f1303b9;
        public static final int Widget_AppCompat_ListView=0x7f1303ba;
        public static final int Widget_AppCompat_ListView_DropDown=0x7f1303bb;
        public static final int Widget_AppCompat_ListView_Menu=0x7f1303bc;
        public static final int Widget_AppCompat_PopupMenu=0x7f1303bd;
        public static final int Widget_AppCompat_PopupMenu_Overflow=0x7f1303be;
        public static final int Widget_AppCompat_PopupWindow=0x7f1303bf;
        public static final int Widget_AppCompat_ProgressBar=0x7f1303c0;
        public static final int Widget_AppCompat_ProgressBar_Horizontal=0x7f1303c1;
        public static final int Widget_AppCompat_RatingBar=0x7f1303c2;
        public static final int Widget_AppCompat_RatingBar_Indicator=0x7f1303c3;
        public static final int Widget_AppCompat_RatingBar_Small=0x7f1303c4;
        public static final int Widget_AppCompat_SearchView=0x7f1303c5;
        public static final int Widget_AppCompat_SearchView_ActionBar=0x7f1303c6;
        public static final int Widget_AppCompat_SeekBar=0x7f1303c7;
        public static final int Widget_AppCompat_SeekBar_Discrete=0x7f1303c8;
        public static final int Widget_AppCompat_Spinner=0x7f1303c9;
        public static final int Widget_AppCompat_Spinner_DropDown=0x7f1303ca;
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar=0x7f1303cb;
        public static final int Widget_AppCompat_Spinner_Underlined=0x7f1303cc;
        public static final int Widget_AppCompat_TextView=0x7f1303cd;
        public static final int Widget_AppCompat_TextView_SpinnerItem=0x7f1303ce;
        public static final int Widget_AppCompat_Toolbar=0x7f1303cf;
        public static final int Widget_AppCompat_Toolbar_Button_Navigation=0x7f1303d0;
        public static final int Widget_Compat_NotificationActionContainer=0x7f1303d1;
        public static final int Widget_Compat_NotificationActionText=0x7f1303d2;
        public static final int Widget_Design_AppBarLayout=0x7f1303d3;
        public static final int Widget_Design_BottomNavigationView=0x7f1303d4;
        public static final int Widget_Design_BottomSheet_Modal=0x7f1303d5;
        public static final int Widget_Design_CollapsingToolbar=0x7f1303d6;
        public static final int Widget_Design_FloatingActionButton=0x7f1303d7;
        public static final int Widget_Design_NavigationView=0x7f1303d8;
        public static final int Widget_Design_ScrimInsetsFrameLayout=0x7f1303d9;
        public static final int Widget_Design_Snackbar=0x7f1303da;
        public static final int Widget_Design_TabLayout=0x7f1303db;
        public static final int Widget_Design_TextInputEditText=0x7f1303dc;
        public static final int Widget_Design_TextInputLayout=0x7f1303dd;
        /**
         * The Widget_Material3_ entries continue the numbering directly from
         * Widget_Design_TextInputLayout (0x7f1303dd) at 0x7f1303de. They are one run with the
         * AppCompat and Design widgets, not a separately numbered range.
         */
        public static final int Widget_Material3_ActionBar_Solid=0x7f1303de;
        public static final int Widget_Material3_ActionMode=0x7f1303df;
        public static final int Widget_Material3_AppBarLayout=0x7f1303e0;
        public static final int Widget_Material3_AutoCompleteTextView_FilledBox=0x7f1303e1;
        public static final int Widget_Material3_AutoCompleteTextView_FilledBox_Dense=0x7f1303e2;
        public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox=0x7f1303e3;
        public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox_Dense=0x7f1303e4;
        public static final int Widget_Material3_Badge=0x7f1303e5;
        public static final int Widget_Material3_BottomAppBar=0x7f1303e6;
        public static final int Widget_Material3_BottomAppBar_Button_Navigation=0x7f1303e7;
        public static final int Widget_Material3_BottomAppBar_Legacy=0x7f1303e8;
        public static final int Widget_Material3_BottomNavigationView=0x7f1303e9;
        public static final int Widget_Material3_BottomNavigationView_ActiveIndicator=0x7f1303ea;
        public static final int Widget_Material3_BottomSheet=0x7f1303eb;
        public static final int Widget_Material3_BottomSheet_DragHandle=0x7f1303ec;
        public static final int Widget_Material3_BottomSheet_Modal=0x7f1303ed;
        public static final int Widget_Material3_Button=0x7f1303ee;
        public static final int Widget_Material3_Button_ElevatedButton=0x7f1303ef;
        public static final int Widget_Material3_Button_ElevatedButton_Icon=0x7f1303f0;
        public static final int Widget_Material3_Button_Icon=0x7f1303f1;
        public static final int Widget_Material3_Button_IconButton=0x7f1303f2;
        public static final int Widget_Material3_Button_IconButton_Filled=0x7f1303f3;
        public static final int Widget_Material3_Button_IconButton_Filled_Tonal=0x7f1303f4;
        public static final int Widget_Material3_Button_IconButton_Outlined=0x7f1303f5;
        public static final int Widget_Material3_Button_OutlinedButton=0x7f1303f6;
        public static final int Widget_Material3_Button_OutlinedButton_Icon=0x7f1303f7;
        public static final int Widget_Material3_Button_TextButton=0x7f1303f8;
        public static final int Widget_Material3_Button_TextButton_Dialog=0x7f1303f9;

        /**
         * This field is a blank final assigned in the static block below, so unlike every other
         * field here it is not a compile-time constant. Callers read it at run time instead of
         * having the number copied into their own class files. It cannot be used as a switch case
         * label or as an annotation argument. Turning it into an initialized declaration would
         * change those rules for any code that references it.
         */
        public static final int IM_AppTheme_Text_Black;
        /**
         * From here to Widget_MaterialComponents_Tooltip at 2131952877, the values rise by one per
         * style name with no gaps. Declaration order does not always match numeric order, though,
         * as the calendar entries below show. Find an identifier by its name, never by its
         * position or an offset from a neighbour.
         */
        public static final int Widget_Material3_Button_TextButton_Dialog_Flush = 2131952634;

        public static final int Widget_Material3_Button_TextButton_Dialog_Icon = 2131952635;

        public static final int Widget_Material3_Button_TextButton_Icon = 2131952636;

        public static final int Widget_Material3_Button_TextButton_Snackbar = 2131952637;

        public static final int Widget_Material3_Button_TonalButton = 2131952638;

        public static final int Widget_Material3_Button_TonalButton_Icon = 2131952639;

        public static final int Widget_Material3_Button_UnelevatedButton = 2131952640;

        public static final int Widget_Material3_CardView_Elevated = 2131952641;

        public static final int Widget_Material3_CardView_Filled = 2131952642;

        public static final int Widget_Material3_CardView_Outlined = 2131952643;

        public static final int Widget_Material3_CheckedTextView = 2131952644;

        public static final int Widget_Material3_Chip_Assist = 2131952645;

        public static final int Widget_Material3_Chip_Assist_Elevated = 2131952646;

        public static final int Widget_Material3_Chip_Filter = 2131952647;

        public static final int Widget_Material3_Chip_Filter_Elevated = 2131952648;

        public static final int Widget_Material3_Chip_Input = 2131952649;

        public static final int Widget_Material3_Chip_Input_Elevated = 2131952650;

        public static final int Widget_Material3_Chip_Input_Icon = 2131952651;

        public static final int Widget_Material3_Chip_Input_Icon_Elevated = 2131952652;

        public static final int Widget_Material3_Chip_Suggestion = 2131952653;

        public static final int Widget_Material3_Chip_Suggestion_Elevated = 2131952654;

        public static final int Widget_Material3_ChipGroup = 2131952655;

        public static final int Widget_Material3_CircularProgressIndicator = 2131952656;

        public static final int Widget_Material3_CircularProgressIndicator_ExtraSmall = 2131952657;

        public static final int Widget_Material3_CircularProgressIndicator_Medium = 2131952658;

        public static final int Widget_Material3_CircularProgressIndicator_Small = 2131952659;

        public static final int Widget_Material3_CollapsingToolbar = 2131952660;

        public static final int Widget_Material3_CollapsingToolbar_Large = 2131952661;

        public static final int Widget_Material3_CollapsingToolbar_Medium = 2131952662;

        public static final int Widget_Material3_CompoundButton_CheckBox = 2131952663;

        public static final int Widget_Material3_CompoundButton_MaterialSwitch = 2131952664;

        public static final int Widget_Material3_CompoundButton_RadioButton = 2131952665;

        public static final int Widget_Material3_CompoundButton_Switch = 2131952666;

        public static final int Widget_Material3_DrawerLayout = 2131952667;

        public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Primary = 2131952668;

        public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Secondary = 2131952669;

        public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Surface = 2131952670;

        public static final int Widget_Material3_ExtendedFloatingActionButton_Icon_Tertiary = 2131952671;

        public static final int Widget_Material3_ExtendedFloatingActionButton_Primary = 2131952672;

        public static final int Widget_Material3_ExtendedFloatingActionButton_Secondary = 2131952673;

        public static final int Widget_Material3_ExtendedFloatingActionButton_Surface = 2131952674;

        public static final int Widget_Material3_ExtendedFloatingActionButton_Tertiary = 2131952675;

        public static final int Widget_Material3_FloatingActionButton_Large_Primary = 2131952676;

        public static final int Widget_Material3_FloatingActionButton_Large_Secondary = 2131952677;

        public static final int Widget_Material3_FloatingActionButton_Large_Surface = 2131952678;

        public static final int Widget_Material3_FloatingActionButton_Large_Tertiary = 2131952679;

        public static final int Widget_Material3_FloatingActionButton_Primary = 2131952680;

        public static final int Widget_Material3_FloatingActionButton_Secondary = 2131952681;

        public static final int Widget_Material3_FloatingActionButton_Small_Primary = 2131952682;

        public static final int Widget_Material3_FloatingActionButton_Small_Secondary = 2131952683;

        public static final int Widget_Material3_FloatingActionButton_Small_Surface = 2131952684;

        public static final int Widget_Material3_FloatingActionButton_Small_Tertiary = 2131952685;

        public static final int Widget_Material3_FloatingActionButton_Surface = 2131952686;

        public static final int Widget_Material3_FloatingActionButton_Tertiary = 2131952687;

        public static final int Widget_Material3_Light_ActionBar_Solid = 2131952688;

        public static final int Widget_Material3_LinearProgressIndicator = 2131952689;

        public static final int Widget_Material3_MaterialCalendar = 2131952690;

        /**
         * The declaration order and the numbers diverge here. Day is 2131952691, the next two
         * lines are 2131952695 and 2131952696, and Day_Invalid, Day_Selected and Day_Today then
         * fill in 2131952692 to 2131952694. Adding or moving a line must keep each name paired
         * with its own value, not the next free number.
         */
        public static final int Widget_Material3_MaterialCalendar_Day = 2131952691;

        public static final int Widget_Material3_MaterialCalendar_DayOfWeekLabel = 2131952695;

        public static final int Widget_Material3_MaterialCalendar_DayTextView = 2131952696;

        public static final int Widget_Material3_MaterialCalendar_Day_Invalid = 2131952692;

        public static final int Widget_Material3_MaterialCalendar_Day_Selected = 2131952693;

        public static final int Widget_Material3_MaterialCalendar_Day_Today = 2131952694;

        public static final int Widget_Material3_MaterialCalendar_Fullscreen = 2131952697;

        public static final int Widget_Material3_MaterialCalendar_HeaderCancelButton = 2131952698;

        public static final int Widget_Material3_MaterialCalendar_HeaderDivider = 2131952699;

        public static final int Widget_Material3_MaterialCalendar_HeaderLayout = 2131952700;

        public static final int Widget_Material3_MaterialCalendar_HeaderSelection = 2131952701;

        public static final int Widget_Material3_MaterialCalendar_HeaderSelection_Fullscreen = 2131952702;

        public static final int Widget_Material3_MaterialCalendar_HeaderTitle = 2131952703;

        public static final int Widget_Material3_MaterialCalendar_HeaderToggleButton = 2131952704;

        public static final int Widget_Material3_MaterialCalendar_Item = 2131952705;

        public static final int Widget_Material3_MaterialCalendar_MonthNavigationButton = 2131952706;

        public static final int Widget_Material3_MaterialCalendar_MonthTextView = 2131952707;

        public static final int Widget_Material3_MaterialCalendar_Year = 2131952708;

        /**
         * Same split as the Day group: YearNavigationButton is 2131952711, while Year_Selected and
         * Year_Today, declared after it, hold 2131952709 and 2131952710.
         */
        public static final int Widget_Material3_MaterialCalendar_YearNavigationButton = 2131952711;

        public static final int Widget_Material3_MaterialCalendar_Year_Selected = 2131952709;

        public static final int Widget_Material3_MaterialCalendar_Year_Today = 2131952710;

        public static final int Widget_Material3_MaterialDivider = 2131952712;

        public static final int Widget_Material3_MaterialDivider_Heavy = 2131952713;

        public static final int Widget_Material3_MaterialTimePicker = 2131952714;

        public static final int Widget_Material3_MaterialTimePicker_Button = 2131952715;

        public static final int Widget_Material3_MaterialTimePicker_Clock = 2131952716;

        public static final int Widget_Material3_MaterialTimePicker_Display = 2131952717;

        public static final int Widget_Material3_MaterialTimePicker_Display_Divider = 2131952718;

        public static final int Widget_Material3_MaterialTimePicker_Display_HelperText = 2131952719;

        public static final int Widget_Material3_MaterialTimePicker_Display_TextInputEditText = 2131952720;

        public static final int Widget_Material3_MaterialTimePicker_Display_TextInputLayout = 2131952721;

        public static final int Widget_Material3_MaterialTimePicker_ImageButton = 2131952722;

        public static final int Widget_Material3_NavigationRailView = 2131952723;

        public static final int Widget_Material3_NavigationRailView_ActiveIndicator = 2131952724;

        public static final int Widget_Material3_NavigationView = 2131952725;

        public static final int Widget_Material3_PopupMenu = 2131952726;

        public static final int Widget_Material3_PopupMenu_ContextMenu = 2131952727;

        public static final int Widget_Material3_PopupMenu_ListPopupWindow = 2131952728;

        public static final int Widget_Material3_PopupMenu_Overflow = 2131952729;

        public static final int Widget_Material3_Slider = 2131952730;

        public static final int Widget_Material3_Snackbar = 2131952731;

        public static final int Widget_Material3_Snackbar_FullWidth = 2131952732;

        public static final int Widget_Material3_Snackbar_TextView = 2131952733;

        public static final int Widget_Material3_TabLayout = 2131952734;

        public static final int Widget_Material3_TabLayout_OnSurface = 2131952735;

        public static final int Widget_Material3_TabLayout_Secondary = 2131952736;

        public static final int Widget_Material3_TextInputEditText_FilledBox = 2131952737;

        public static final int Widget_Material3_TextInputEditText_FilledBox_Dense = 2131952738;

        public static final int Widget_Material3_TextInputEditText_OutlinedBox = 2131952739;

        public static final int Widget_Material3_TextInputEditText_OutlinedBox_Dense = 2131952740;

        public static final int Widget_Material3_TextInputLayout_FilledBox = 2131952741;

        public static final int Widget_Material3_TextInputLayout_FilledBox_Dense = 2131952742;

        public static final int Widget_Material3_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 2131952743;

        public static final int Widget_Material3_TextInputLayout_FilledBox_ExposedDropdownMenu = 2131952744;

        public static final int Widget_Material3_TextInputLayout_OutlinedBox = 2131952745;

        public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense = 2131952746;

        public static final int Widget_Material3_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 2131952747;

        public static final int Widget_Material3_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 2131952748;

        public static final int Widget_Material3_Toolbar = 2131952749;

        public static final int Widget_Material3_Toolbar_OnSurface = 2131952750;

        public static final int Widget_Material3_Toolbar_Surface = 2131952751;

        public static final int Widget_Material3_Tooltip = 2131952752;

        /**
         * The MaterialComponents group continues straight on from the Material3 group at
         * 2131952753. Each shown name still has its own number, distinct from the numbers of all
         * the other fields in this class.
         */
        public static final int Widget_MaterialComponents_ActionBar_Primary = 2131952753;

        public static final int Widget_MaterialComponents_ActionBar_PrimarySurface = 2131952754;

        public static final int Widget_MaterialComponents_ActionBar_Solid = 2131952755;

        public static final int Widget_MaterialComponents_ActionBar_Surface = 2131952756;

        public static final int Widget_MaterialComponents_ActionMode = 2131952757;

        public static final int Widget_MaterialComponents_AppBarLayout_Primary = 2131952758;

        public static final int Widget_MaterialComponents_AppBarLayout_PrimarySurface = 2131952759;

        public static final int Widget_MaterialComponents_AppBarLayout_Surface = 2131952760;

        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox = 2131952761;

        public static final int Widget_MaterialComponents_AutoCompleteTextView_FilledBox_Dense = 2131952762;

        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox = 2131952763;

        public static final int Widget_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense = 2131952764;

        public static final int Widget_MaterialComponents_Badge = 2131952765;

        public static final int Widget_MaterialComponents_BottomAppBar = 2131952766;

        public static final int Widget_MaterialComponents_BottomAppBar_Colored = 2131952767;

        public static final int Widget_MaterialComponents_BottomAppBar_PrimarySurface = 2131952768;

        public static final int Widget_MaterialComponents_BottomNavigationView = 2131952769;

        public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 2131952770;

        public static final int Widget_MaterialComponents_BottomNavigationView_PrimarySurface = 2131952771;

        public static final int Widget_MaterialComponents_BottomSheet = 2131952772;

        public static final int Widget_MaterialComponents_BottomSheet_Modal = 2131952773;

        public static final int Widget_MaterialComponents_Button = 2131952774;

        public static final int Widget_MaterialComponents_Button_Icon = 2131952775;

        public static final int Widget_MaterialComponents_Button_OutlinedButton = 2131952776;

        public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 2131952777;

        public static final int Widget_MaterialComponents_Button_TextButton = 2131952778;

        public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 2131952779;

        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Flush = 2131952780;

        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 2131952781;

        public static final int Widget_MaterialComponents_Button_TextButton_Icon = 2131952782;

        public static final int Widget_MaterialComponents_Button_TextButton_Snackbar = 2131952783;

        public static final int Widget_MaterialComponents_Button_UnelevatedButton = 2131952784;

        public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 2131952785;

        public static final int Widget_MaterialComponents_CardView = 2131952786;

        public static final int Widget_MaterialComponents_CheckedTextView = 2131952787;

        public static final int Widget_MaterialComponents_Chip_Action = 2131952788;

        public static final int Widget_MaterialComponents_Chip_Choice = 2131952789;

        public static final int Widget_MaterialComponents_Chip_Entry = 2131952790;

        public static final int Widget_MaterialComponents_Chip_Filter = 2131952791;

        public static final int Widget_MaterialComponents_ChipGroup = 2131952792;

        public static final int Widget_MaterialComponents_CircularProgressIndicator = 2131952793;

        public static final int Widget_MaterialComponents_CircularProgressIndicator_ExtraSmall = 2131952794;

        public static final int Widget_MaterialComponents_CircularProgressIndicator_Medium = 2131952795;

        public static final int Widget_MaterialComponents_CircularProgressIndicator_Small = 2131952796;

        public static final int Widget_MaterialComponents_CollapsingToolbar = 2131952797;

        public static final int Widget_MaterialComponents_CompoundButton_CheckBox = 2131952798;

        public static final int Widget_MaterialComponents_CompoundButton_RadioButton = 2131952799;

        public static final int Widget_MaterialComponents_CompoundButton_Switch = 2131952800;

        public static final int Widget_MaterialComponents_ExtendedFloatingActionButton = 2131952801;

        public static final int Widget_MaterialComponents_ExtendedFloatingActionButton_Icon = 2131952802;

        public static final int Widget_MaterialComponents_FloatingActionButton = 2131952803;

        public static final int Widget_MaterialComponents_Light_ActionBar_Solid = 2131952804;

        public static final int Widget_MaterialComponents_LinearProgressIndicator = 2131952805;

        public static final int Widget_MaterialComponents_MaterialButtonToggleGroup = 2131952806;

        public static final int Widget_MaterialComponents_MaterialCalendar = 2131952807;

        public static final int Widget_MaterialComponents_MaterialCalendar_Day = 2131952808;

        /**
         * This calendar group has the same ordering as the Material3 one. Day is 2131952808,
         * DayOfWeekLabel and DayTextView are 2131952812 and 2131952813, and the three Day_
         * variants declared after them are 2131952809 to 2131952811.
         */
        public static final int Widget_MaterialComponents_MaterialCalendar_DayOfWeekLabel = 2131952812;

        public static final int Widget_MaterialComponents_MaterialCalendar_DayTextView = 2131952813;

        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Invalid = 2131952809;

        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Selected = 2131952810;

        public static final int Widget_MaterialComponents_MaterialCalendar_Day_Today = 2131952811;

        public static final int Widget_MaterialComponents_MaterialCalendar_Fullscreen = 2131952814;

        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderCancelButton = 2131952815;

        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderConfirmButton = 2131952816;

        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderDivider = 2131952817;

        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderLayout = 2131952818;

        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection = 2131952819;

        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderSelection_Fullscreen = 2131952820;

        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderTitle = 2131952821;

        public static final int Widget_MaterialComponents_MaterialCalendar_HeaderToggleButton = 2131952822;

        public static final int Widget_MaterialComponents_MaterialCalendar_Item = 2131952823;

        public static final int Widget_MaterialComponents_MaterialCalendar_MonthNavigationButton = 2131952824;

        public static final int Widget_MaterialComponents_MaterialCalendar_MonthTextView = 2131952825;

        public static final int Widget_MaterialComponents_MaterialCalendar_Year = 2131952826;

        /**
         * YearNavigationButton is 2131952829, above Year_Selected at 2131952827 and Year_Today at
         * 2131952828, although it is declared before both.
         */
        public static final int Widget_MaterialComponents_MaterialCalendar_YearNavigationButton = 2131952829;

        public static final int Widget_MaterialComponents_MaterialCalendar_Year_Selected = 2131952827;

        public static final int Widget_MaterialComponents_MaterialCalendar_Year_Today = 2131952828;

        public static final int Widget_MaterialComponents_MaterialDivider = 2131952830;

        public static final int Widget_MaterialComponents_NavigationRailView = 2131952831;

        public static final int Widget_MaterialComponents_NavigationRailView_Colored = 2131952832;

        public static final int Widget_MaterialComponents_NavigationRailView_Colored_Compact = 2131952833;

        public static final int Widget_MaterialComponents_NavigationRailView_Compact = 2131952834;

        public static final int Widget_MaterialComponents_NavigationRailView_PrimarySurface = 2131952835;

        public static final int Widget_MaterialComponents_NavigationView = 2131952836;

        public static final int Widget_MaterialComponents_PopupMenu = 2131952837;

        public static final int Widget_MaterialComponents_PopupMenu_ContextMenu = 2131952838;

        public static final int Widget_MaterialComponents_PopupMenu_ListPopupWindow = 2131952839;

        public static final int Widget_MaterialComponents_PopupMenu_Overflow = 2131952840;

        public static final int Widget_MaterialComponents_ProgressIndicator = 2131952841;

        public static final int Widget_MaterialComponents_ShapeableImageView = 2131952842;

        public static final int Widget_MaterialComponents_Slider = 2131952843;

        public static final int Widget_MaterialComponents_Snackbar = 2131952844;

        public static final int Widget_MaterialComponents_Snackbar_FullWidth = 2131952845;

        public static final int Widget_MaterialComponents_Snackbar_TextView = 2131952846;

        public static final int Widget_MaterialComponents_TabLayout = 2131952847;

        public static final int Widget_MaterialComponents_TabLayout_Colored = 2131952848;

        public static final int Widget_MaterialComponents_TabLayout_PrimarySurface = 2131952849;

        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 2131952850;

        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 2131952851;

        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 2131952852;

        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2131952853;

        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 2131952854;

        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 2131952855;

        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense_ExposedDropdownMenu = 2131952856;

        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_ExposedDropdownMenu = 2131952857;

        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 2131952858;

        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 2131952859;

        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense_ExposedDropdownMenu = 2131952860;

        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_ExposedDropdownMenu = 2131952861;

        public static final int Widget_MaterialComponents_TextView = 2131952862;

        public static final int Widget_MaterialComponents_TimePicker = 2131952863;

        public static final int Widget_MaterialComponents_TimePicker_Button = 2131952864;

        public static final int Widget_MaterialComponents_TimePicker_Clock = 2131952865;

        public static final int Widget_MaterialComponents_TimePicker_Display = 2131952866;

        public static final int Widget_MaterialComponents_TimePicker_Display_Divider = 2131952867;

        public static final int Widget_MaterialComponents_TimePicker_Display_HelperText = 2131952868;

        public static final int Widget_MaterialComponents_TimePicker_Display_TextInputEditText = 2131952869;

        public static final int Widget_MaterialComponents_TimePicker_Display_TextInputLayout = 2131952870;

        public static final int Widget_MaterialComponents_TimePicker_ImageButton = 2131952871;

        public static final int Widget_MaterialComponents_TimePicker_ImageButton_ShapeAppearance = 2131952872;

        public static final int Widget_MaterialComponents_Toolbar = 2131952873;

        public static final int Widget_MaterialComponents_Toolbar_Primary = 2131952874;

        public static final int Widget_MaterialComponents_Toolbar_PrimarySurface = 2131952875;

        public static final int Widget_MaterialComponents_Toolbar_Surface = 2131952876;

        public static final int Widget_MaterialComponents_Tooltip = 2131952877;

        /**
         * The run of consecutive values ends here. This entry is 2131952880, three above
         * Widget_MaterialComponents_Tooltip at 2131952877. The numbers from 2131952878 to
         * 2131952879 are not held by any field in this class.
         */
        public static final int Widget_Support_CoordinatorLayout = 2131952880;

        /**
         * These four names are not part of the Widget families above and are spaced irregularly:
         * 2131952887, 2131952895, then 2131952916 and 2131952917. Only the last two are adjacent.
         * Nothing can be derived from the gaps between them.
         */
        public static final int black_text_button = 2131952887;

        public static final int fabMenuLabelStyle = 2131952895;

        /**
         * transparent_button and transparent_dialog_annotation_note_button differ by exactly one.
         * Keep them as separate named constants, because adding one to the first identifier is not
         * a supported way to reach the second.
         */
        public static final int transparent_button = 2131952916;

        public static final int transparent_dialog_annotation_note_button = 2131952917;

        static {
            // This is the only assignment of IM_AppTheme_Text_Black, and it runs once, when Style
            // is initialized. Its value, 2131951974, is lower than every other identifier in this
            // class, 660 below the first Widget entry at 2131952634, so it does not belong to the
            // contiguous Widget block.
            IM_AppTheme_Text_Black = 2131951974;
        }
    }
}

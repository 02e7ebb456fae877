package com.im.data;

/**
 * Every field here is a static final int set to a literal, so it is a compile-time constant. javac
 * copies the number into each class that reads it instead of looking it up here at run time. A
 * changed value therefore reaches callers only after they are recompiled too. Being constants,
 * these fields can also serve as switch case labels.
 */
public final class ResourceIds {
    /**
     * Names are declared in ascending alphabetical order, and the values rise in the same order,
     * so no two names share a value. The highest value, 2131888152, is 15595495 below
     * Integer.MAX_VALUE (2147483647), so every entry fits a signed int.
     */
    public static final class Strings {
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
        public static final int room;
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
        public static final int sup;
        public static final int sync = 2131887901;
        public static final int tablet_ed_role_cannot_login;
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
    }
}

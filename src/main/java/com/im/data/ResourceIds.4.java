package com.im.data;

/**
 * Holds int resource ids as constants, grouped by kind into nested classes. Each kind keeps its
 * own ascending range: drawables run from 2131230990 to 2131231983, raw from 2131820544 to
 * 2131820556, strings from 2131886080 upward. The ranges don't overlap, so no value here appears
 * in two kinds.
 */
public final class ResourceIds {
  /**
   * Fields are listed by name, and the values rise in the same order. The values are not dense, so
   * a neighbour's id can't be found by adding or subtracting one.
   */
  public static final class Drawable2 {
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

    public static final int Co_visit;

    public static final int HccImage = 2131886102;

    public static final int ICD10DiagnosisSearch = 2131886103;

    public static final int Independent;

    public static final int NewDiagnosis = 2131886114;

    public static final int NewNote = 2131886115;

    public static final int NewRoom = 2131886116;

    public static final int Search = 2131886125;

    public static final int Supervised;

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

    public static final int act_title_site_list;

    public static final int act_title_xcover = 2131886176;

    public static final int action_add = 2131886177;

    public static final int action_add_bookmark = 2131886178;

  }
}

package com.im.data;

// Resource identifiers; the nested Strings class holds string resource ids.
public final class ResourceIds {

	/**
	 * Every field here that has a value is a compile-time constant, so Java copies the number into
	 * each class that reads it when that class is compiled. Changing a value here without
	 * rebuilding those readers leaves them holding the old number. The same property lets these
	 * fields serve as switch case labels.
	 */
	public static final class Strings {

		/**
		 * Within a prefix the values rise with the names in character order, not with the order of
		 * these lines. For example, dialog_text_update_available is 2131886717 and
		 * dialog_text_update_discharge_date is 2131886720, though the latter is listed first.
		 * Moving lines around therefore changes no value.
		 */
		public static final int dialog_text_reading_db = 2131886709;
		public static final int dialog_text_update_discharge_date = 2131886720;
		public static final int dialog_text_update_available = 2131886717;
		public static final int dialog_text_two_attempts;
		public static final int dialog_title_bill_validation_error = 2131886726;
		public static final int dialog_title_connecting = 2131886732;
		public static final int dialog_title_patients_updating = 2131886756;
		public static final int dialog_title_download_records;
		public static final int dialog_title_saving_records;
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


		public static final int name;
		public static final int los;
		public static final int ind;
		public static final int discharged_patients;
		public static final int msg_sync_background;
		public static final int no_team;
		public static final int missing_documentation;
		public static final int missing_bills;
		public static final int msg_sync_complete;
		public static final int msg_app_name;
		public static final int notification_text;
		public static final int multiple_statuses;
		public static final int msg_sync_failed;
		public static final int label_high_risk_flags;
		public static final int filter_site;
		public static final int filter_team;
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

	}


}

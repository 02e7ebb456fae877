package com.im.data;

// Resource identifiers; the nested class below holds the string identifiers.
public final class ResourceIds {
    /**
     * Every field is a static final int set from a literal, so the compiler copies each value into
     * the code that reads it. Changing a number here does not reach already compiled callers until
     * they are rebuilt too. The values rise strictly in declaration order and no two are equal, so
     * a lookup or switch keyed on them cannot match two names. Only the numbers carry meaning; the
     * names are for readers.
     */
    public static final class string {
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

        public static final int all_sites;
        public static final int all_statuses;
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

        public static final int app_name;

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
        public static final int billed_patients;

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

        public static final int cov;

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
        public static final int dialog_text_incompatible_database;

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
        public static final int dialog_text_one_attempt;

        public static final int dialog_text_patient_created = 2131886699;

        public static final int dialog_text_patient_updated = 2131886701;
        public static final int dialog_text_patients_updating = 2131886702;

        public static final int dialog_text_please_wait = 2131886704;
    }
}

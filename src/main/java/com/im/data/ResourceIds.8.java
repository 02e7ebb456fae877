package com.im.data;

/**
 * Every field is a compile-time constant, so javac copies the value into each class that reads it.
 * After changing a number here, rebuild every class that uses it, or those classes keep the old
 * value. Being constants, they can also serve as switch case labels.
 */
public final class ResourceIds {
    /**
     * All values in this class share the upper half-word 0x7f12, and no value is repeated. Keep
     * new values in that range and distinct, so an id can be told apart from the Style ids below,
     * which use 0x7f13.
     */
    public static final class Strings {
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
    }
}

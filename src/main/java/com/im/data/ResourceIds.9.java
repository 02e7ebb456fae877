package com.im.data;

/**
 * ResourceIds is final and only holds nested constant classes. The ids are plain ints, so the
 * compiler will not stop a style id from being passed where some other int is expected.
 */
public final class ResourceIds {

    /**
     * Names are in ASCII order, and '_' sorts after the upper-case letters. So "ThemeOverlay"
     * comes before "Theme_", "ButtonBar" before "Button_" and "SearchView" before "Search_". The
     * values do not follow that order, so never work out an id from its position or assume
     * neighbours differ by one. Every literal value here is distinct. Keep it that way: a switch
     * with two equal case labels does not compile, and an equality check could not tell two styles
     * apart.
     */
    public static final class Style {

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
        public static final int IM_AppTheme_Text_Black;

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
    }
}

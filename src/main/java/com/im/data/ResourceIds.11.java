package com.im.data;

/**
 * Every field here is a static final int set from a literal, so javac treats it as a compile-time
 * constant and copies the number into each class that reads it. Changing a value here does not
 * reach callers that are not recompiled with it. The same rule lets these names be used as switch
 * case labels and annotation arguments.
 */
public final class ResourceIds {

    /**
     * All values in this class share the upper 16 bits 0x7f14 and differ only in the low 16 bits.
     * For example, 0x7f140353 >>> 16 is 0x7f14, and 0x7f140353 & 0xffff is 0x0353. Code that reads
     * the fields by name does not depend on this split. Code that masks or compares raw values
     * does, so any new entry should keep the same prefix.
     */
    public static final class Style {
        /**
         * The ThemeOverlay_ block runs without gaps from 0x7f140353 to 0x7f140375, which is 35
         * names for 35 consecutive values. It is declared first, but every Theme_ value declared
         * after it is numerically lower. Declaration order is therefore not numeric order, and no
         * value should be derived from a neighbour's position.
         */
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox=0x7f140353;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox_Dense=0x7f140354;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox=0x7f140355;
        public static final int ThemeOverlay_MaterialComponents_AutoCompleteTextView_OutlinedBox_Dense=0x7f140356;
        public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Primary=0x7f140357;
        public static final int ThemeOverlay_MaterialComponents_BottomAppBar_Surface=0x7f140358;
        public static final int ThemeOverlay_MaterialComponents_BottomSheetDialog=0x7f140359;
        public static final int ThemeOverlay_MaterialComponents_Dark=0x7f14035a;
        public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar=0x7f14035b;
        public static final int ThemeOverlay_MaterialComponents_DayNight_BottomSheetDialog=0x7f14035c;
        public static final int ThemeOverlay_MaterialComponents_Dialog=0x7f14035d;
        public static final int ThemeOverlay_MaterialComponents_Dialog_Alert=0x7f14035e;
        public static final int ThemeOverlay_MaterialComponents_Dialog_Alert_Framework=0x7f14035f;
        public static final int ThemeOverlay_MaterialComponents_Light=0x7f140360;
        public static final int ThemeOverlay_MaterialComponents_Light_Dialog_Alert_Framework=0x7f140361;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog=0x7f140362;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered=0x7f140363;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date=0x7f140364;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Calendar=0x7f140365;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text=0x7f140366;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Header_Text_Day=0x7f140367;
        public static final int ThemeOverlay_MaterialComponents_MaterialAlertDialog_Picker_Date_Spinner=0x7f140368;
        public static final int ThemeOverlay_MaterialComponents_MaterialCalendar=0x7f140369;
        public static final int ThemeOverlay_MaterialComponents_MaterialCalendar_Fullscreen=0x7f14036a;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText=0x7f14036b;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox=0x7f14036c;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense=0x7f14036d;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox=0x7f14036e;
        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense=0x7f14036f;
        public static final int ThemeOverlay_MaterialComponents_TimePicker=0x7f140370;
        public static final int ThemeOverlay_MaterialComponents_TimePicker_Display=0x7f140371;
        public static final int ThemeOverlay_MaterialComponents_TimePicker_Display_TextInputEditText=0x7f140372;
        public static final int ThemeOverlay_MaterialComponents_Toolbar_Popup_Primary=0x7f140373;
        public static final int ThemeOverlay_MaterialComponents_Toolbar_Primary=0x7f140374;
        public static final int ThemeOverlay_MaterialComponents_Toolbar_Surface=0x7f140375;
        /**
         * The Theme_ block runs from 0x7f1402a3 here to 0x7f140305 at
         * Theme_MaterialComponents_NoActionBar_Bridge. That is 0x305 - 0x2a3 + 1 = 99 values for
         * 99 names, with no gaps.
         */
        public static final int Theme_AppCompat=0x7f1402a3;
        public static final int Theme_AppCompat_CompactMenu=0x7f1402a4;
        public static final int Theme_AppCompat_DayNight=0x7f1402a5;
        public static final int Theme_AppCompat_DayNight_DarkActionBar=0x7f1402a6;
        public static final int Theme_AppCompat_DayNight_Dialog=0x7f1402a7;
        /**
         * This value is 0x7f1402aa, yet it is declared before Dialog_Alert (0x7f1402a8) and
         * Dialog_MinWidth (0x7f1402a9). In this listing "DialogWhenLarge" sorts ahead of
         * "Dialog_", while the numbering places all Dialog_ variants first. The same pattern
         * repeats for every DialogWhenLarge entry below.
         */
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge=0x7f1402aa;
        public static final int Theme_AppCompat_DayNight_Dialog_Alert=0x7f1402a8;
        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth=0x7f1402a9;
        public static final int Theme_AppCompat_DayNight_NoActionBar=0x7f1402ab;
        public static final int Theme_AppCompat_Dialog=0x7f1402ac;
        public static final int Theme_AppCompat_DialogWhenLarge=0x7f1402af;
        public static final int Theme_AppCompat_Dialog_Alert=0x7f1402ad;
        public static final int Theme_AppCompat_Dialog_MinWidth=0x7f1402ae;
        public static final int Theme_AppCompat_Empty=0x7f1402b0;
        public static final int Theme_AppCompat_Light=0x7f1402b1;
        public static final int Theme_AppCompat_Light_DarkActionBar=0x7f1402b2;
        public static final int Theme_AppCompat_Light_Dialog=0x7f1402b3;
        public static final int Theme_AppCompat_Light_DialogWhenLarge=0x7f1402b6;
        public static final int Theme_AppCompat_Light_Dialog_Alert=0x7f1402b4;
        public static final int Theme_AppCompat_Light_Dialog_MinWidth=0x7f1402b5;
        public static final int Theme_AppCompat_Light_NoActionBar=0x7f1402b7;
        public static final int Theme_AppCompat_NoActionBar=0x7f1402b8;
        public static final int Theme_Design=0x7f1402b9;
        public static final int Theme_Design_BottomSheetDialog=0x7f1402ba;
        public static final int Theme_Design_Light=0x7f1402bb;
        public static final int Theme_Design_Light_BottomSheetDialog=0x7f1402bc;
        public static final int Theme_Design_Light_NoActionBar=0x7f1402bd;
        public static final int Theme_Design_NoActionBar=0x7f1402be;
        public static final int Theme_Material3_Dark=0x7f1402bf;
        public static final int Theme_Material3_Dark_BottomSheetDialog=0x7f1402c0;
        public static final int Theme_Material3_Dark_Dialog=0x7f1402c1;
        public static final int Theme_Material3_Dark_DialogWhenLarge=0x7f1402c4;
        public static final int Theme_Material3_Dark_Dialog_Alert=0x7f1402c2;
        public static final int Theme_Material3_Dark_Dialog_MinWidth=0x7f1402c3;
        public static final int Theme_Material3_Dark_NoActionBar=0x7f1402c5;
        public static final int Theme_Material3_DayNight=0x7f1402c6;
        public static final int Theme_Material3_DayNight_BottomSheetDialog=0x7f1402c7;
        public static final int Theme_Material3_DayNight_Dialog=0x7f1402c8;
        public static final int Theme_Material3_DayNight_DialogWhenLarge=0x7f1402cb;
        public static final int Theme_Material3_DayNight_Dialog_Alert=0x7f1402c9;
        public static final int Theme_Material3_DayNight_Dialog_MinWidth=0x7f1402ca;
        public static final int Theme_Material3_DayNight_NoActionBar=0x7f1402cc;
        public static final int Theme_Material3_DynamicColors_Dark=0x7f1402cd;
        public static final int Theme_Material3_DynamicColors_DayNight=0x7f1402ce;
        public static final int Theme_Material3_DynamicColors_Light=0x7f1402cf;
        public static final int Theme_Material3_Light=0x7f1402d0;
        public static final int Theme_Material3_Light_BottomSheetDialog=0x7f1402d1;
        public static final int Theme_Material3_Light_Dialog=0x7f1402d2;
        public static final int Theme_Material3_Light_DialogWhenLarge=0x7f1402d5;
        public static final int Theme_Material3_Light_Dialog_Alert=0x7f1402d3;
        public static final int Theme_Material3_Light_Dialog_MinWidth=0x7f1402d4;
        public static final int Theme_Material3_Light_NoActionBar=0x7f1402d6;
        public static final int Theme_MaterialComponents=0x7f1402d7;
        public static final int Theme_MaterialComponents_BottomSheetDialog=0x7f1402d8;
        public static final int Theme_MaterialComponents_Bridge=0x7f1402d9;
        public static final int Theme_MaterialComponents_CompactMenu=0x7f1402da;
        public static final int Theme_MaterialComponents_DayNight=0x7f1402db;
        public static final int Theme_MaterialComponents_DayNight_BottomSheetDialog=0x7f1402dc;
        public static final int Theme_MaterialComponents_DayNight_Bridge=0x7f1402dd;
        public static final int Theme_MaterialComponents_DayNight_DarkActionBar=0x7f1402de;
        public static final int Theme_MaterialComponents_DayNight_DarkActionBar_Bridge=0x7f1402df;
        public static final int Theme_MaterialComponents_DayNight_Dialog=0x7f1402e0;
        /**
         * The value 0x7f1402e8 comes after all eight DayNight_Dialog_ variants, 0x7f1402e0 through
         * 0x7f1402e7, even though this line is declared among them.
         */
        public static final int Theme_MaterialComponents_DayNight_DialogWhenLarge=0x7f1402e8;
        public static final int Theme_MaterialComponents_DayNight_Dialog_Alert=0x7f1402e1;
        public static final int Theme_MaterialComponents_DayNight_Dialog_Alert_Bridge=0x7f1402e2;
        public static final int Theme_MaterialComponents_DayNight_Dialog_Bridge=0x7f1402e3;
        public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize=0x7f1402e4;
        public static final int Theme_MaterialComponents_DayNight_Dialog_FixedSize_Bridge=0x7f1402e5;
        public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth=0x7f1402e6;
        public static final int Theme_MaterialComponents_DayNight_Dialog_MinWidth_Bridge=0x7f1402e7;
        public static final int Theme_MaterialComponents_DayNight_NoActionBar=0x7f1402e9;
        public static final int Theme_MaterialComponents_DayNight_NoActionBar_Bridge=0x7f1402ea;
        public static final int Theme_MaterialComponents_Dialog=0x7f1402eb;
        public static final int Theme_MaterialComponents_DialogWhenLarge=0x7f1402f3;
        public static final int Theme_MaterialComponents_Dialog_Alert=0x7f1402ec;
        public static final int Theme_MaterialComponents_Dialog_Alert_Bridge=0x7f1402ed;
        public static final int Theme_MaterialComponents_Dialog_Bridge=0x7f1402ee;
        public static final int Theme_MaterialComponents_Dialog_FixedSize=0x7f1402ef;
        public static final int Theme_MaterialComponents_Dialog_FixedSize_Bridge=0x7f1402f0;
        public static final int Theme_MaterialComponents_Dialog_MinWidth=0x7f1402f1;
        public static final int Theme_MaterialComponents_Dialog_MinWidth_Bridge=0x7f1402f2;
        public static final int Theme_MaterialComponents_Light=0x7f1402f4;
        public static final int Theme_MaterialComponents_Light_BottomSheetDialog=0x7f1402f5;
        public static final int Theme_MaterialComponents_Light_Bridge=0x7f1402f6;
        public static final int Theme_MaterialComponents_Light_DarkActionBar=0x7f1402f7;
        public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge=0x7f1402f8;
        public static final int Theme_MaterialComponents_Light_Dialog=0x7f1402f9;
        public static final int Theme_MaterialComponents_Light_DialogWhenLarge=0x7f140301;
        public static final int Theme_MaterialComponents_Light_Dialog_Alert=0x7f1402fa;
        public static final int Theme_MaterialComponents_Light_Dialog_Alert_Bridge=0x7f1402fb;
        public static final int Theme_MaterialComponents_Light_Dialog_Bridge=0x7f1402fc;
        public static final int Theme_MaterialComponents_Light_Dialog_FixedSize=0x7f1402fd;
        public static final int Theme_MaterialComponents_Light_Dialog_FixedSize_Bridge=0x7f1402fe;
        public static final int Theme_MaterialComponents_Light_Dialog_MinWidth=0x7f1402ff;
        public static final int Theme_MaterialComponents_Light_Dialog_MinWidth_Bridge=0x7f140300;
        public static final int Theme_MaterialComponents_Light_NoActionBar=0x7f140302;
        public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge=0x7f140303;
        public static final int Theme_MaterialComponents_NoActionBar=0x7f140304;
        public static final int Theme_MaterialComponents_NoActionBar_Bridge=0x7f140305;
        /**
         * The previous value in numeric order is ThemeOverlay_MaterialComponents_Toolbar_Surface
         * at 0x7f140375. No field in this class holds 0x7f140376 or 0x7f140377, so the values are
         * not dense and no id can be computed by adding an offset to another.
         */
        public static final int ThumbnailBrowserStyle=0x7f140378;
        public static final int ThumbnailSliderStyle=0x7f140379;
        public static final int ThumbnailSliderStyle_Seekbar=0x7f14037a;
        public static final int ToolbarButtonNavigationLegacyStyle=0x7f14037b;
        public static final int ToolbarButtonNavigationStyle=0x7f14037c;
        public static final int ToolbarLegacyStyle=0x7f14037d;
        public static final int ToolbarLegacyTheme=0x7f14037e;
        public static final int ToolbarPopupTheme=0x7f14037f;
        public static final int ToolbarStyle=0x7f140380;
        public static final int ToolbarSwitcherDialogStyle=0x7f140381;
        public static final int ToolbarTheme=0x7f140382;
        /**
         * No field in this class holds 0x7f140383, which lies between ToolbarTheme (0x7f140382)
         * and this entry (0x7f140384).
         */
        public static final int UrbanAirship=0x7f140384;
        public static final int UrbanAirship_HelperActivity=0x7f140385;
        public static final int UrbanAirship_PermissionsActivity=0x7f140386;
        public static final int UrbanAirship_RateAppActivity=0x7f140387;
        /**
         * These five values sit at 0x7f1404f1 to 0x7f1404f5, well above the Widget_ block that is
         * declared after them. WidgetPresetN equals 0x7f1404f0 + N for N = 1 to 4, and
         * WidgetPresetDefault follows at 0x7f1404f5. That pattern is only an observation about the
         * current values. Code should refer to the names rather than rebuild an id from a number.
         */
        public static final int WidgetPreset1=0x7f1404f1;
        public static final int WidgetPreset2=0x7f1404f2;
        public static final int WidgetPreset3=0x7f1404f3;
        public static final int WidgetPreset4=0x7f1404f4;
        public static final int WidgetPresetDefault=0x7f1404f5;
        /**
         * The Widget_ block runs without gaps from 0x7f140388 here to 0x7f1403f9 at
         * Widget_Material3_Button_TextButton_Dialog. That is 0x3f9 - 0x388 + 1 = 114 values for
         * 114 names.
         */
        public static final int Widget_AppCompat_ActionBar=0x7f140388;
        public static final int Widget_AppCompat_ActionBar_Solid=0x7f140389;
        public static final int Widget_AppCompat_ActionBar_TabBar=0x7f14038a;
        public static final int Widget_AppCompat_ActionBar_TabText=0x7f14038b;
        public static final int Widget_AppCompat_ActionBar_TabView=0x7f14038c;
        public static final int Widget_AppCompat_ActionButton=0x7f14038d;
        public static final int Widget_AppCompat_ActionButton_CloseMode=0x7f14038e;
        public static final int Widget_AppCompat_ActionButton_Overflow=0x7f14038f;
        public static final int Widget_AppCompat_ActionMode=0x7f140390;
        public static final int Widget_AppCompat_ActivityChooserView=0x7f140391;
        public static final int Widget_AppCompat_AutoCompleteTextView=0x7f140392;
        public static final int Widget_AppCompat_Button=0x7f140393;
        /**
         * ButtonBar is 0x7f140399, higher than the five Button_ variants declared after it
         * (0x7f140394 to 0x7f140398). This is the same name-sort versus numbering split as
         * DialogWhenLarge.
         */
        public static final int Widget_AppCompat_ButtonBar=0x7f140399;
        public static final int Widget_AppCompat_ButtonBar_AlertDialog=0x7f14039a;
        public static final int Widget_AppCompat_Button_Borderless=0x7f140394;
        public static final int Widget_AppCompat_Button_Borderless_Colored=0x7f140395;
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog=0x7f140396;
        public static final int Widget_AppCompat_Button_Colored=0x7f140397;
        public static final int Widget_AppCompat_Button_Small=0x7f140398;
        public static final int Widget_AppCompat_CompoundButton_CheckBox=0x7f14039b;
        public static final int Widget_AppCompat_CompoundButton_RadioButton=0x7f14039c;
        public static final int Widget_AppCompat_CompoundButton_Switch=0x7f14039d;
        public static final int Widget_AppCompat_DrawerArrowToggle=0x7f14039e;
        public static final int Widget_AppCompat_DropDownItem_Spinner=0x7f14039f;
        public static final int Widget_AppCompat_EditText=0x7f1403a0;
        public static final int Widget_AppCompat_ImageButton=0x7f1403a1;
        public static final int Widget_AppCompat_Light_ActionBar=0x7f1403a2;
        public static final int Widget_AppCompat_Light_ActionBar_Solid=0x7f1403a3;
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse=0x7f1403a4;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar=0x7f1403a5;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse=0x7f1403a6;
        public static final int Widget_AppCompat_Light_ActionBar_TabText=0x7f1403a7;
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse=0x7f1403a8;
        public static final int Widget_AppCompat_Light_ActionBar_TabView=0x7f1403a9;
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse=0x7f1403aa;
        public static final int Widget_AppCompat_Light_ActionButton=0x7f1403ab;
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode=0x7f1403ac;
        public static final int Widget_AppCompat_Light_ActionButton_Overflow=0x7f1403ad;
        public static final int Widget_AppCompat_Light_ActionMode_Inverse=0x7f1403ae;
        public static final int Widget_AppCompat_Light_ActivityChooserView=0x7f1403af;
        public static final int Widget_AppCompat_Light_AutoCompleteTextView=0x7f1403b0;
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner=0x7f1403b1;
        public static final int Widget_AppCompat_Light_ListPopupWindow=0x7f1403b2;
        public static final int Widget_AppCompat_Light_ListView_DropDown=0x7f1403b3;
        public static final int Widget_AppCompat_Light_PopupMenu=0x7f1403b4;
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow=0x7f1403b5;
        public static final int Widget_AppCompat_Light_SearchView=0x7f1403b6;
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar=0x7f1403b7;
        public static final int Widget_AppCompat_ListMenuView=0x7f1403b8;
        public static final int Widget_AppCompat_ListPopupWindow=0x7f1403b9;
        public static final int Widget_AppCompat_ListView=0x7f1403ba;
        public static final int Widget_AppCompat_ListView_DropDown=0x7f1403bb;
        public static final int Widget_AppCompat_ListView_Menu=0x7f1403bc;
        public static final int Widget_AppCompat_PopupMenu=0x7f1403bd;
        public static final int Widget_AppCompat_PopupMenu_Overflow=0x7f1403be;
        public static final int Widget_AppCompat_PopupWindow=0x7f1403bf;
        public static final int Widget_AppCompat_ProgressBar=0x7f1403c0;
        public static final int Widget_AppCompat_ProgressBar_Horizontal=0x7f1403c1;
        public static final int Widget_AppCompat_RatingBar=0x7f1403c2;
        public static final int Widget_AppCompat_RatingBar_Indicator=0x7f1403c3;
        public static final int Widget_AppCompat_RatingBar_Small=0x7f1403c4;
        public static final int Widget_AppCompat_SearchView=0x7f1403c5;
        public static final int Widget_AppCompat_SearchView_ActionBar=0x7f1403c6;
        public static final int Widget_AppCompat_SeekBar=0x7f1403c7;
        public static final int Widget_AppCompat_SeekBar_Discrete=0x7f1403c8;
        public static final int Widget_AppCompat_Spinner=0x7f1403c9;
        public static final int Widget_AppCompat_Spinner_DropDown=0x7f1403ca;
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar=0x7f1403cb;
        public static final int Widget_AppCompat_Spinner_Underlined=0x7f1403cc;
        public static final int Widget_AppCompat_TextView=0x7f1403cd;
        public static final int Widget_AppCompat_TextView_SpinnerItem=0x7f1403ce;
        public static final int Widget_AppCompat_Toolbar=0x7f1403cf;
        public static final int Widget_AppCompat_Toolbar_Button_Navigation=0x7f1403d0;
        public static final int Widget_Compat_NotificationActionContainer=0x7f1403d1;
        public static final int Widget_Compat_NotificationActionText=0x7f1403d2;
        public static final int Widget_Design_AppBarLayout=0x7f1403d3;
        public static final int Widget_Design_BottomNavigationView=0x7f1403d4;
        public static final int Widget_Design_BottomSheet_Modal=0x7f1403d5;
        public static final int Widget_Design_CollapsingToolbar=0x7f1403d6;
        public static final int Widget_Design_FloatingActionButton=0x7f1403d7;
        public static final int Widget_Design_NavigationView=0x7f1403d8;
        public static final int Widget_Design_ScrimInsetsFrameLayout=0x7f1403d9;
        public static final int Widget_Design_Snackbar=0x7f1403da;
        public static final int Widget_Design_TabLayout=0x7f1403db;
        public static final int Widget_Design_TextInputEditText=0x7f1403dc;
        public static final int Widget_Design_TextInputLayout=0x7f1403dd;
        /**
         * The Widget_Material3_ entries continue the numbering directly from
         * Widget_Design_TextInputLayout (0x7f1403dd) at 0x7f1403de. They are one run with the
         * AppCompat and Design widgets, not a separately numbered range.
         */
        public static final int Widget_Material3_ActionBar_Solid=0x7f1403de;
        public static final int Widget_Material3_ActionMode=0x7f1403df;
        public static final int Widget_Material3_AppBarLayout=0x7f1403e0;
        public static final int Widget_Material3_AutoCompleteTextView_FilledBox=0x7f1403e1;
        public static final int Widget_Material3_AutoCompleteTextView_FilledBox_Dense=0x7f1403e2;
        public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox=0x7f1403e3;
        public static final int Widget_Material3_AutoCompleteTextView_OutlinedBox_Dense=0x7f1403e4;
        public static final int Widget_Material3_Badge=0x7f1403e5;
        public static final int Widget_Material3_BottomAppBar=0x7f1403e6;
        public static final int Widget_Material3_BottomAppBar_Button_Navigation=0x7f1403e7;
        public static final int Widget_Material3_BottomAppBar_Legacy=0x7f1403e8;
        public static final int Widget_Material3_BottomNavigationView=0x7f1403e9;
        public static final int Widget_Material3_BottomNavigationView_ActiveIndicator=0x7f1403ea;
        public static final int Widget_Material3_BottomSheet=0x7f1403eb;
        public static final int Widget_Material3_BottomSheet_DragHandle=0x7f1403ec;
        public static final int Widget_Material3_BottomSheet_Modal=0x7f1403ed;
        public static final int Widget_Material3_Button=0x7f1403ee;
        public static final int Widget_Material3_Button_ElevatedButton=0x7f1403ef;
        public static final int Widget_Material3_Button_ElevatedButton_Icon=0x7f1403f0;
        public static final int Widget_Material3_Button_Icon=0x7f1403f1;
        public static final int Widget_Material3_Button_IconButton=0x7f1403f2;
        public static final int Widget_Material3_Button_IconButton_Filled=0x7f1403f3;
        public static final int Widget_Material3_Button_IconButton_Filled_Tonal=0x7f1403f4;
        public static final int Widget_Material3_Button_IconButton_Outlined=0x7f1403f5;
        public static final int Widget_Material3_Button_OutlinedButton=0x7f1403f6;
        public static final int Widget_Material3_Button_OutlinedButton_Icon=0x7f1403f7;
        public static final int Widget_Material3_Button_TextButton=0x7f1403f8;
        public static final int Widget_Material3_Button_TextButton_Dialog=0x7f1403f9;
    }
}

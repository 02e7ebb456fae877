package com.im.data;

/**
 * - Defines resource ids for XML 
 */
public final class ResourceIds
{

  /**
   * Each constant is a compile-time constant, so javac copies its value into every class that
   * reads it. A changed number here reaches those classes only after they are recompiled as well.
   * Because the values are constant expressions, they can also serve as switch case labels. An
   * underscore in a name stands where the XML style name has a dot, so
   * ShapeAppearance_Material3_Corner_Small names the style ShapeAppearance.Material3.Corner.Small.
   * Each value has to equal the id the packaged resources give the style of that name. A number
   * edited by hand points at another style or at none.
   */
  public static final class Style
  {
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
     * No constant in this class holds 2131952290 through 2131952394, the 105 ids between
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
  }
}

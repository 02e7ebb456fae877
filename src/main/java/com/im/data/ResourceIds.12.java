package com.im.data;

/**
 * Holder of resource identifiers, including the style identifiers for Material widgets and a few
 * app-specific button and label styles.
 */
public final class ResourceIds {
    /**
     * Each field is an int identifier for a style, looked up by name. The fields are public
     * static, so callers need no instance. Apart from IM_AppTheme_Text_Black, every field has a
     * constant initializer, so its number is inlined into each class that reads it at compile
     * time. If a value here changes, every class that uses it must be recompiled, or it keeps the
     * old number.
     */
    public static final class Style {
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

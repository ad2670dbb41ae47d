/*
 * Gives each of 466 names its own int value, one public static final field per name. The values
 * rise by exactly one from 2131361792 to 2131362257, in the ASCII character order of the names.
 * The class holds nothing else; callers read the fields directly through the class name. Of the
 * 466 fields, 432 have literal initializers and are constant variables, so their values are fixed
 * into each reading class when it is compiled. The other 34 are blank finals set in the static
 * initializer at the end, so reading them goes through this class at run time and first triggers
 * its initialization. Because of this split, only the literal-initialized fields can serve as
 * switch case labels or annotation element values.
 */
package app.ids;

/**
 * final blocks subclassing. No constructor is declared, so the implicit public no-argument one
 * exists, but an instance would carry no state because every field is static.
 */
public final class ViewIds {
    /**
     * Uppercase names come first because every capital letter sorts before every lowercase one in
     * ASCII. ALT takes the lowest value, 2131361792, and each field after it is one higher, so no
     * two fields share a value.
     */
    public static final int ALT = 2131361792;
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    public static final int CTRL = 2131361795;
    public static final int FUNCTION = 2131361796;
    public static final int META = 2131361797;
    public static final int NO_DEBUG = 2131361798;
    public static final int SHIFT = 2131361799;
    public static final int SHOW_ALL = 2131361800;
    public static final int SHOW_PATH = 2131361801;
    public static final int SHOW_PROGRESS = 2131361802;
    public static final int SYM = 2131361803;
    public static final int TOP_END = 2131361804;
    /**
     * TOP_START, at 2131361805, closes the uppercase block. Names are ordered character by
     * character, so TOP_END (…804) comes before it because 'E' sorts before 'S'.
     */
    public static final int TOP_START = 2131361805;
    /**
     * accelerate, at 2131361806, starts the lowercase names exactly one above TOP_START, so the
     * two blocks are joined with no gap.
     */
    public static final int accelerate = 2131361806;
    public static final int accessibility_action_clickable_span = 2131361807;
    /**
     * The 32 accessibility_custom_action fields are ordered as strings, not as numbers: 0, 1, 10
     * to 19, then 2, 20 to 29, 3, 30, 31, then 4 to 9. The suffix therefore does not predict the
     * value. For example, accessibility_custom_action_2 is 2131361820, twelve above action_0 at
     * …808, not two.
     */
    public static final int accessibility_custom_action_0 = 2131361808;
    public static final int accessibility_custom_action_1 = 2131361809;
    public static final int accessibility_custom_action_10 = 2131361810;
    public static final int accessibility_custom_action_11 = 2131361811;
    public static final int accessibility_custom_action_12 = 2131361812;
    public static final int accessibility_custom_action_13 = 2131361813;
    public static final int accessibility_custom_action_14 = 2131361814;
    public static final int accessibility_custom_action_15 = 2131361815;
    public static final int accessibility_custom_action_16 = 2131361816;
    public static final int accessibility_custom_action_17 = 2131361817;
    public static final int accessibility_custom_action_18 = 2131361818;
    public static final int accessibility_custom_action_19 = 2131361819;
    public static final int accessibility_custom_action_2 = 2131361820;
    public static final int accessibility_custom_action_20 = 2131361821;
    public static final int accessibility_custom_action_21 = 2131361822;
    public static final int accessibility_custom_action_22 = 2131361823;
    public static final int accessibility_custom_action_23 = 2131361824;
    public static final int accessibility_custom_action_24 = 2131361825;
    public static final int accessibility_custom_action_25 = 2131361826;
    public static final int accessibility_custom_action_26 = 2131361827;
    public static final int accessibility_custom_action_27 = 2131361828;
    public static final int accessibility_custom_action_28 = 2131361829;
    public static final int accessibility_custom_action_29 = 2131361830;
    public static final int accessibility_custom_action_3 = 2131361831;
    public static final int accessibility_custom_action_30 = 2131361832;
    public static final int accessibility_custom_action_31 = 2131361833;
    /**
     * Suffix 4 lands after 31, at 2131361834, because '4' sorts after '3' at the first differing
     * character. Suffixes 5 to 9 then follow it in turn, up to …839.
     */
    public static final int accessibility_custom_action_4 = 2131361834;
    public static final int accessibility_custom_action_5 = 2131361835;
    public static final int accessibility_custom_action_6 = 2131361836;
    public static final int accessibility_custom_action_7 = 2131361837;
    public static final int accessibility_custom_action_8 = 2131361838;
    public static final int accessibility_custom_action_9 = 2131361839;
    public static final int action0 = 2131361840;
    public static final int action_bar = 2131361841;
    public static final int action_bar_activity_content = 2131361842;
    public static final int action_bar_container = 2131361843;
    public static final int action_bar_root = 2131361844;
    public static final int action_bar_spinner = 2131361845;
    public static final int action_bar_subtitle = 2131361846;
    public static final int action_bar_title = 2131361847;
    public static final int action_button = 2131361848;
    public static final int action_container = 2131361849;
    public static final int action_context_bar = 2131361850;
    public static final int action_divider = 2131361851;
    public static final int action_image = 2131361852;
    public static final int action_menu_divider = 2131361853;
    public static final int action_menu_presenter = 2131361854;
    public static final int action_mode_bar = 2131361855;
    public static final int action_mode_bar_stub = 2131361856;
    public static final int action_mode_close_button = 2131361857;
    public static final int action_text = 2131361858;
    public static final int actions = 2131361859;
    public static final int activity_chooser_view_content = 2131361860;
    /**
     * adViewCard (…861) comes before add (…862) because 'V' (0x56) sorts before 'd' (0x64). This
     * matches the capitals-first order used throughout the file.
     */
    public static final int adViewCard = 2131361861;
    public static final int add = 2131361862;
    public static final int adjust_height = 2131361863;
    public static final int adjust_width = 2131361864;
    /**
     * ads has no initializer, so it is a blank final that the static block must assign exactly
     * once. Its value, 2131361865, fills the slot between adjust_width (…864) and alertTitle
     * (…866), keeping the run unbroken. Since it is not a constant variable, it cannot be a case
     * label or an annotation value.
     */
    public static final int ads;
    public static final int alertTitle = 2131361866;
    public static final int aligned = 2131361867;
    public static final int all = 2131361868;
    public static final int always = 2131361869;
    public static final int animateToEnd = 2131361870;
    public static final int animateToStart = 2131361871;
    public static final int asConfigured = 2131361872;
    public static final int async = 2131361873;
    public static final int auto = 2131361874;
    public static final int autoComplete = 2131361875;
    public static final int autoCompleteToEnd = 2131361876;
    public static final int autoCompleteToStart = 2131361877;
    /**
     * backOption is also assigned in the static block, taking 2131361878 between
     * autoCompleteToStart (…877) and barrier (…879). Unlike a read of barrier, a read of
     * backOption initializes ViewIds first if that has not yet happened.
     */
    public static final int backOption;
    public static final int barrier = 2131361879;
    public static final int baseline = 2131361880;
    public static final int beginOnFirstDraw = 2131361881;
    public static final int beginning = 2131361882;
    public static final int bg_logo = 2131361883;
    public static final int bidirectional = 2131361884;
    public static final int blocking = 2131361885;
    public static final int bottom = 2131361886;
    public static final int bounce = 2131361887;
    public static final int browser_actions_header_text = 2131361888;
    public static final int browser_actions_menu_item_icon = 2131361889;
    public static final int browser_actions_menu_item_text = 2131361890;
    public static final int browser_actions_menu_items = 2131361891;
    public static final int browser_actions_menu_view = 2131361892;
    /**
     * btn2 (…893) sorts before the btn_ names because '2' comes before '_'. Within that group,
     * btn_VoicePraise comes first because 'V' comes before every lowercase letter.
     */
    public static final int btn2 = 2131361893;
    /**
     * btn_VoicePraise through btn_voiceReset are eight blank finals in a row, taking 2131361894 to
     * 2131361901, and buttonPanel resumes at …902. A switch over one of these ints can use
     * buttonPanel as a case label but none of the eight; those need comparison with == instead.
     */
    public static final int btn_VoicePraise;
    public static final int btn_add;
    public static final int btn_handPraise;
    public static final int btn_handReset;
    public static final int btn_home;
    public static final int btn_options;
    public static final int btn_pic_in_pic;
    public static final int btn_voiceReset;
    public static final int buttonPanel = 2131361902;
    public static final int cancel_action = 2131361903;
    public static final int cancel_button = 2131361904;
    public static final int center = 2131361905;
    public static final int center_horizontal = 2131361906;
    public static final int center_vertical = 2131361907;
    public static final int chain = 2131361908;
    public static final int chains = 2131361909;
    public static final int checkbox = 2131361910;
    public static final int checked = 2131361911;
    public static final int chip = 2131361912;
    public static final int chip1 = 2131361913;
    public static final int chip2 = 2131361914;
    public static final int chip3 = 2131361915;
    public static final int chip_group = 2131361916;
    public static final int chronometer = 2131361917;
    public static final int circle_center = 2131361918;
    public static final int circular = 2131361919;
    public static final int clear_text = 2131361920;
    public static final int clip_horizontal = 2131361921;
    public static final int clip_vertical = 2131361922;
    public static final int close = 2131361923;
    public static final int collapseActionView = 2131361924;
    public static final int confirm_button = 2131361925;
    public static final int container = 2131361926;
    public static final int content = 2131361927;
    public static final int contentPanel = 2131361928;
    public static final int coordinator = 2131361929;
    public static final int cos = 2131361930;
    public static final int custom = 2131361931;
    public static final int customPanel = 2131361932;
    public static final int cut = 2131361933;
    public static final int dark = 2131361934;
    public static final int date_picker_actions = 2131361935;
    public static final int decelerate = 2131361936;
    public static final int decelerateAndComplete = 2131361937;
    public static final int decor_content_parent = 2131361938;
    public static final int default_activity_button = 2131361939;
    public static final int deltaRelative = 2131361940;
    public static final int design_bottom_sheet = 2131361941;
    public static final int design_menu_item_action_area = 2131361942;
    public static final int design_menu_item_action_area_stub = 2131361943;
    public static final int design_menu_item_text = 2131361944;
    public static final int design_navigation_view = 2131361945;
    /**
     * devMail is a blank final at 2131361946, between design_navigation_view (…945) and dia_add
     * (…947). Its value is visible only once the static block has run.
     */
    public static final int devMail;
    public static final int dia_add = 2131361947;
    public static final int dia_close = 2131361948;
    public static final int dia_txt = 2131361949;
    public static final int dialog_button = 2131361950;
    public static final int dimensions = 2131361951;
    public static final int direct = 2131361952;
    public static final int disableHome = 2131361953;
    public static final int disablePostScroll = 2131361954;
    public static final int disableScroll = 2131361955;
    public static final int dragDown = 2131361956;
    public static final int dragEnd = 2131361957;
    public static final int dragLeft = 2131361958;
    public static final int dragRight = 2131361959;
    public static final int dragStart = 2131361960;
    public static final int dragUp = 2131361961;
    public static final int dropdown_menu = 2131361962;
    public static final int easeIn = 2131361963;
    public static final int easeInOut = 2131361964;
    public static final int easeOut = 2131361965;
    public static final int edit_query = 2131361966;
    public static final int end = 2131361967;
    public static final int end_padder = 2131361968;
    public static final int enterAlways = 2131361969;
    public static final int enterAlwaysCollapsed = 2131361970;
    public static final int exitUntilCollapsed = 2131361971;
    public static final int expand_activities_button = 2131361972;
    public static final int expanded_menu = 2131361973;
    public static final int fade = 2131361974;
    public static final int fill = 2131361975;
    public static final int fill_horizontal = 2131361976;
    public static final int fill_vertical = 2131361977;
    public static final int filled = 2131361978;
    public static final int fitToContents = 2131361979;
    public static final int fixed = 2131361980;
    public static final int flip = 2131361981;
    public static final int floating = 2131361982;
    public static final int forever = 2131361983;
    public static final int fragment_container_view_tag = 2131361984;
    public static final int ghost_view = 2131361985;
    public static final int ghost_view_holder = 2131361986;
    public static final int gone = 2131361987;
    public static final int graph = 2131361988;
    public static final int graph_wrap = 2131361989;
    public static final int group_divider = 2131361990;
    public static final int groups = 2131361991;
    public static final int guideline = 2131361992;
    /**
     * hand and hand_num take …993 and …994 in the static block, and header_title resumes the
     * literal-initialized fields at …995.
     */
    public static final int hand;
    public static final int hand_num;
    public static final int header_title = 2131361995;
    public static final int hideable = 2131361996;
    public static final int home = 2131361997;
    public static final int homeAsUp = 2131361998;
    public static final int honorRequest = 2131361999;
    public static final int icon = 2131362000;
    public static final int icon_group = 2131362001;
    public static final int icon_only = 2131362002;
    public static final int ifRoom = 2131362003;
    public static final int ignore = 2131362004;
    public static final int ignoreRequest = 2131362005;
    public static final int image = 2131362006;
    /**
     * imgSbuMenu, spelled as it stands, sorts between image (…006) and img_logo (…008) because 'S'
     * comes before '_'. It takes …007 from the static block.
     */
    public static final int imgSbuMenu;
    public static final int img_logo = 2131362008;
    public static final int incoming = 2131362009;
    public static final int info = 2131362010;
    public static final int invisible = 2131362011;
    public static final int italic = 2131362012;
    public static final int item_touch_helper_previous_elevation = 2131362013;
    public static final int jumpToEnd = 2131362014;
    public static final int jumpToStart = 2131362015;
    public static final int labeled = 2131362016;
    public static final int largeLabel = 2131362017;
    public static final int layout = 2131362018;
    public static final int left = 2131362019;
    public static final int light = 2131362020;
    /**
     * line1 (…021) is followed directly by line3 at …022. Values count fields, not name suffixes,
     * so an absent name leaves no gap in the numbers.
     */
    public static final int line1 = 2131362021;
    public static final int line3 = 2131362022;
    public static final int linear = 2131362023;
    public static final int listMode = 2131362024;
    public static final int list_item = 2131362025;
    public static final int main_window = 2131362026;
    public static final int masked = 2131362027;
    public static final int material_clock_display = 2131362028;
    public static final int material_clock_face = 2131362029;
    public static final int material_clock_hand = 2131362030;
    public static final int material_clock_period_am_button = 2131362031;
    public static final int material_clock_period_pm_button = 2131362032;
    public static final int material_clock_period_toggle = 2131362033;
    public static final int material_hour_text_input = 2131362034;
    public static final int material_hour_tv = 2131362035;
    public static final int material_label = 2131362036;
    public static final int material_minute_text_input = 2131362037;
    public static final int material_minute_tv = 2131362038;
    public static final int material_textinput_timepicker = 2131362039;
    public static final int material_timepicker_cancel_button = 2131362040;
    public static final int material_timepicker_container = 2131362041;
    public static final int material_timepicker_edit_text = 2131362042;
    public static final int material_timepicker_mode_button = 2131362043;
    public static final int material_timepicker_ok_button = 2131362044;
    public static final int material_timepicker_view = 2131362045;
    public static final int material_value_index = 2131362046;
    public static final int media_actions = 2131362047;
    public static final int message = 2131362048;
    public static final int middle = 2131362049;
    public static final int mini = 2131362050;
    public static final int month_grid = 2131362051;
    public static final int month_navigation_bar = 2131362052;
    public static final int month_navigation_fragment_toggle = 2131362053;
    public static final int month_navigation_next = 2131362054;
    public static final int month_navigation_previous = 2131362055;
    public static final int month_title = 2131362056;
    public static final int motion_base = 2131362057;
    public static final int mtrl_calendar_day_selector_frame = 2131362058;
    public static final int mtrl_calendar_days_of_week = 2131362059;
    public static final int mtrl_calendar_frame = 2131362060;
    public static final int mtrl_calendar_main_pane = 2131362061;
    public static final int mtrl_calendar_months = 2131362062;
    public static final int mtrl_calendar_selection_frame = 2131362063;
    public static final int mtrl_calendar_text_input_frame = 2131362064;
    public static final int mtrl_calendar_year_selector_frame = 2131362065;
    public static final int mtrl_card_checked_layer_id = 2131362066;
    public static final int mtrl_child_content_container = 2131362067;
    public static final int mtrl_internal_children_alpha_tag = 2131362068;
    public static final int mtrl_motion_snapshot_view = 2131362069;
    public static final int mtrl_picker_fullscreen = 2131362070;
    public static final int mtrl_picker_header = 2131362071;
    public static final int mtrl_picker_header_selection_text = 2131362072;
    public static final int mtrl_picker_header_title_and_selection = 2131362073;
    public static final int mtrl_picker_header_toggle = 2131362074;
    public static final int mtrl_picker_text_input_date = 2131362075;
    public static final int mtrl_picker_text_input_range_end = 2131362076;
    public static final int mtrl_picker_text_input_range_start = 2131362077;
    public static final int mtrl_picker_title_text = 2131362078;
    public static final int multiply = 2131362079;
    public static final int navigation_header_container = 2131362080;
    public static final int navigation_view = 2131362081;
    public static final int never = 2131362082;
    public static final int noScroll = 2131362083;
    public static final int none = 2131362084;
    public static final int normal = 2131362085;
    public static final int notification_background = 2131362086;
    public static final int notification_main_column = 2131362087;
    public static final int notification_main_column_container = 2131362088;
    public static final int off = 2131362089;
    public static final int on = 2131362090;
    public static final int optionView = 2131362091;
    /**
     * optionsTitle and options_icon are blank finals at …092 and …093. optionsTitle sorts first
     * because 'T' comes before '_'; both sit between optionView (…091) and outgoing (…094).
     */
    public static final int optionsTitle;
    public static final int options_icon;
    public static final int outgoing = 2131362094;
    public static final int outline = 2131362095;
    public static final int packed = 2131362096;
    public static final int parallax = 2131362097;
    public static final int parent = 2131362098;
    public static final int parentPanel = 2131362099;
    public static final int parentRelative = 2131362100;
    public static final int parent_matrix = 2131362101;
    public static final int password_toggle = 2131362102;
    public static final int path = 2131362103;
    public static final int pathRelative = 2131362104;
    public static final int peekHeight = 2131362105;
    public static final int percent = 2131362106;
    public static final int pin = 2131362107;
    public static final int position = 2131362108;
    public static final int postLayout = 2131362109;
    /**
     * praiseBack (…110) and praises (…111) are assigned in the static block. They sit between
     * postLayout (…109) and progress_circular (…112), with 'a' before 'o' deciding the order.
     */
    public static final int praiseBack;
    public static final int praises;
    public static final int progress_circular = 2131362112;
    public static final int progress_horizontal = 2131362113;
    public static final int radio = 2131362114;
    public static final int ratio = 2131362115;
    /**
     * rb_azkar is a blank final at 2131362116, between ratio (…115) and rectangles (…117).
     */
    public static final int rb_azkar;
    public static final int rectangles = 2131362117;
    public static final int reverseSawtooth = 2131362118;
    public static final int right = 2131362119;
    public static final int right_icon = 2131362120;
    public static final int right_side = 2131362121;
    /**
     * rlc and rlcOption take …122 and …123 in the static block. The shorter name sorts first
     * because it is a prefix of the longer one; root_container then resumes at …124.
     */
    public static final int rlc;
    public static final int rlcOption;
    public static final int root_container = 2131362124;
    public static final int rounded = 2131362125;
    public static final int row_index_key = 2131362126;
    public static final int save_non_transition_alpha = 2131362127;
    public static final int save_overlay_view = 2131362128;
    public static final int sawtooth = 2131362129;
    /**
     * sbRoot is a blank final at 2131362130, between sawtooth (…129) and scale (…131). Because 'R'
     * sorts before 'c', it comes before scale.
     */
    public static final int sbRoot;
    public static final int scale = 2131362131;
    public static final int screen = 2131362132;
    public static final int scroll = 2131362133;
    public static final int scrollIndicatorDown = 2131362134;
    public static final int scrollIndicatorUp = 2131362135;
    public static final int scrollView = 2131362136;
    public static final int scrollable = 2131362137;
    public static final int search_badge = 2131362138;
    public static final int search_bar = 2131362139;
    public static final int search_button = 2131362140;
    public static final int search_close_btn = 2131362141;
    public static final int search_edit_frame = 2131362142;
    public static final int search_go_btn = 2131362143;
    public static final int search_mag_icon = 2131362144;
    public static final int search_plate = 2131362145;
    public static final int search_src_text = 2131362146;
    public static final int search_voice_btn = 2131362147;
    public static final int select_dialog_listview = 2131362148;
    public static final int selected = 2131362149;
    public static final int selection_type = 2131362150;
    public static final int shortcut = 2131362151;
    public static final int showCustom = 2131362152;
    public static final int showHome = 2131362153;
    public static final int showTitle = 2131362154;
    public static final int sin = 2131362155;
    public static final int skipCollapsed = 2131362156;
    public static final int slide = 2131362157;
    public static final int smallLabel = 2131362158;
    public static final int snackbar_action = 2131362159;
    public static final int snackbar_text = 2131362160;
    public static final int snap = 2131362161;
    public static final int snapMargins = 2131362162;
    public static final int spacer = 2131362163;
    public static final int spline = 2131362164;
    public static final int split_action_bar = 2131362165;
    public static final int spread = 2131362166;
    public static final int spread_inside = 2131362167;
    public static final int square = 2131362168;
    public static final int src_atop = 2131362169;
    public static final int src_in = 2131362170;
    public static final int src_over = 2131362171;
    public static final int standard = 2131362172;
    public static final int start = 2131362173;
    public static final int startHorizontal = 2131362174;
    public static final int startVertical = 2131362175;
    public static final int staticLayout = 2131362176;
    public static final int staticPostLayout = 2131362177;
    public static final int status_bar_latest_event_content = 2131362178;
    public static final int stop = 2131362179;
    public static final int stretch = 2131362180;
    public static final int subView = 2131362181;
    public static final int submenuarrow = 2131362182;
    public static final int submit_area = 2131362183;
    public static final int tabMode = 2131362184;
    public static final int tag_accessibility_actions = 2131362185;
    public static final int tag_accessibility_clickable_spans = 2131362186;
    public static final int tag_accessibility_heading = 2131362187;
    public static final int tag_accessibility_pane_title = 2131362188;
    public static final int tag_screen_reader_focusable = 2131362189;
    public static final int tag_transition_group = 2131362190;
    public static final int tag_unhandled_key_event_manager = 2131362191;
    public static final int tag_unhandled_key_listeners = 2131362192;
    public static final int test_checkbox_android_button_tint = 2131362193;
    public static final int test_checkbox_app_button_tint = 2131362194;
    public static final int test_radiobutton_android_button_tint = 2131362195;
    public static final int test_radiobutton_app_button_tint = 2131362196;
    /**
     * text (…197) is followed by text2 (…198), and textEnd then follows at …199 because '2' sorts
     * before 'E'.
     */
    public static final int text = 2131362197;
    public static final int text2 = 2131362198;
    public static final int textEnd = 2131362199;
    public static final int textSpacerNoButtons = 2131362200;
    public static final int textSpacerNoTitle = 2131362201;
    public static final int textStart = 2131362202;
    public static final int textTop = 2131362203;
    public static final int text_input_end_icon = 2131362204;
    public static final int text_input_start_icon = 2131362205;
    public static final int textinput_counter = 2131362206;
    public static final int textinput_error = 2131362207;
    public static final int textinput_helper_text = 2131362208;
    public static final int textinput_placeholder = 2131362209;
    public static final int textinput_prefix_text = 2131362210;
    public static final int textinput_suffix_text = 2131362211;
    public static final int time = 2131362212;
    public static final int title = 2131362213;
    public static final int titleDividerNoCustom = 2131362214;
    public static final int title_template = 2131362215;
    public static final int toggle = 2131362216;
    public static final int top = 2131362217;
    public static final int topPanel = 2131362218;
    public static final int touch_outside = 2131362219;
    public static final int transitionToEnd = 2131362220;
    public static final int transitionToStart = 2131362221;
    public static final int transition_current_scene = 2131362222;
    public static final int transition_layout_save = 2131362223;
    public static final int transition_position = 2131362224;
    public static final int transition_scene_layoutid_cache = 2131362225;
    public static final int transition_transform = 2131362226;
    public static final int triangle = 2131362227;
    public static final int tv_title = 2131362228;
    /**
     * txtAppPolicy through txt_voicePraise run without gaps from …229 to …237, mostly as blank
     * finals. txtAppPolicy and txtSubMenu come before txt_emp because 'A' and 'S' sort before '_'.
     */
    public static final int txtAppPolicy;
    public static final int txtSubMenu;
    public static final int txt_emp;
    public static final int txt_handPraise;
    public static final int txt_options;
    /**
     * txt_service (…234) is the only literal-initialized field in this run. Unlike its neighbours,
     * its value is fixed into reading classes when they are compiled, so changing it requires
     * rebuilding them.
     */
    public static final int txt_service = 2131362234;
    public static final int txt_sub_azkar;
    public static final int txt_v_add;
    public static final int txt_voicePraise;
    public static final int txt_widget = 2131362238;
    /**
     * uiMail is a blank final at 2131362239, between txt_widget (…238) and unchecked (…240).
     */
    public static final int uiMail;
    public static final int unchecked = 2131362240;
    public static final int uniform = 2131362241;
    public static final int unlabeled = 2131362242;
    public static final int up = 2131362243;
    public static final int useLogo = 2131362244;
    /**
     * user_praises (…245) follows useLogo (…244) because the names first differ at their fourth
     * character, where 'L' sorts before 'r'. It is assigned in the static block.
     */
    public static final int user_praises;
    public static final int view = 2131362246;
    public static final int view_offset_helper = 2131362247;
    public static final int visible = 2131362248;
    public static final int visible_removing_fragment_view_tag = 2131362249;
    /**
     * voice and voice_num take …250 and …251 in the static block. The shorter name sorts first as
     * a prefix of the longer one, and wide resumes at …252.
     */
    public static final int voice;
    public static final int voice_num;
    public static final int wide = 2131362252;
    public static final int withText = 2131362253;
    public static final int withinBounds = 2131362254;
    public static final int wrap = 2131362255;
    public static final int wrap_content = 2131362256;
    /**
     * zero_corner_chip holds the highest value, 2131362257. That is 465 above ALT, which matches
     * 466 consecutive, distinct values. The maximum int is 2147483647, so the literals stay in
     * range with 16121390 to spare.
     */
    public static final int zero_corner_chip = 2131362257;

    // Assigned here rather than inline, so these are not compile-time constants.
    static {
        // Each blank final must be set exactly once in this block; leaving one out or assigning
        // one twice is a compile error. The fields read as zero until the block runs, but no code
        // in the class reads them earlier, so outside readers see only the values below.
        ads = 2131361865;
        backOption = 2131361878;
        btn_VoicePraise = 2131361894;
        btn_add = 2131361895;
        btn_handPraise = 2131361896;
        btn_handReset = 2131361897;
        btn_home = 2131361898;
        btn_options = 2131361899;
        btn_pic_in_pic = 2131361900;
        btn_voiceReset = 2131361901;
        devMail = 2131361946;
        hand = 2131361993;
        hand_num = 2131361994;
        imgSbuMenu = 2131362007;
        optionsTitle = 2131362092;
        options_icon = 2131362093;
        praiseBack = 2131362110;
        praises = 2131362111;
        rb_azkar = 2131362116;
        rlc = 2131362122;
        rlcOption = 2131362123;
        sbRoot = 2131362130;
        // The assignments follow the same order as the declarations, so values rise by one. The
        // exception is where a literal-initialized field sits between two of them: txt_service
        // (…234) falls between txt_options (…233) and txt_sub_azkar (…235).
        txtAppPolicy = 2131362229;
        txtSubMenu = 2131362230;
        txt_emp = 2131362231;
        txt_handPraise = 2131362232;
        txt_options = 2131362233;
        txt_sub_azkar = 2131362235;
        txt_v_add = 2131362236;
        txt_voicePraise = 2131362237;
        uiMail = 2131362239;
        user_praises = 2131362245;
        voice = 2131362250;
        // voice_num, at 2131362251, is the highest value assigned in this block. The remaining six
        // fields above it, from wide to zero_corner_chip, are all literal-initialized.
        voice_num = 2131362251;
    }
}

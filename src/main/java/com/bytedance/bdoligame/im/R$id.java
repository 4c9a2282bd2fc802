/*
 * Holds the integer view-id constants for this package: one public static final int per name. No
 * other code lives here, so other code reads a field by name, for example passing R$id.tv_title
 * where a view id is expected. Each field is a compile-time constant, so Java copies its value
 * into every class that uses it when that class is compiled. A change to a value here only reaches
 * callers once they are recompiled too. Down the list the values rise strictly, from
 * accessibility_action_clickable_span to x86_support, so no two names share a value.
 */
package com.bytedance.bdoligame.im;

/**
 * The class is final with only a private constructor, so nothing can subclass it or create an
 * instance. The fields are meant to be read statically, and since none of them repeats a value,
 * any group of them can serve as case labels in one switch without a duplicate-label error.
 */
public final class R$id {
    /**
     * This lowest value, 2131296268, starts the run; every later field is larger than the one
     * above it. All values are positive and below Integer.MAX_VALUE (2147483647), so they fit an
     * int with about sixteen million to spare.
     */
    public static final int accessibility_action_clickable_span = 2131296268;
    /**
     * accessibility_custom_action_0 through _31 make 32 fields with consecutive values 2131296269
     * to 2131296300. They are ordered by name as text, not by number, so _1 (2131296270) is
     * followed by _10 to _19 before _2 appears. Adding an index to _0 therefore gives the wrong
     * field: _0 + 2 is 2131296271, which is _10, while _2 is 2131296281. Pick these fields by
     * name, or through an explicit table.
     */
    public static final int accessibility_custom_action_0 = 2131296269;
    public static final int accessibility_custom_action_1 = 2131296270;
    public static final int accessibility_custom_action_10 = 2131296271;
    public static final int accessibility_custom_action_11 = 2131296272;
    public static final int accessibility_custom_action_12 = 2131296273;
    public static final int accessibility_custom_action_13 = 2131296274;
    public static final int accessibility_custom_action_14 = 2131296275;
    public static final int accessibility_custom_action_15 = 2131296276;
    public static final int accessibility_custom_action_16 = 2131296277;
    public static final int accessibility_custom_action_17 = 2131296278;
    public static final int accessibility_custom_action_18 = 2131296279;
    public static final int accessibility_custom_action_19 = 2131296280;
    /**
     * _2 sits at 2131296281, just after _19 (2131296280), which matches the text ordering of the
     * suffixes.
     */
    public static final int accessibility_custom_action_2 = 2131296281;
    public static final int accessibility_custom_action_20 = 2131296282;
    public static final int accessibility_custom_action_21 = 2131296283;
    public static final int accessibility_custom_action_22 = 2131296284;
    public static final int accessibility_custom_action_23 = 2131296285;
    public static final int accessibility_custom_action_24 = 2131296286;
    public static final int accessibility_custom_action_25 = 2131296287;
    public static final int accessibility_custom_action_26 = 2131296288;
    public static final int accessibility_custom_action_27 = 2131296289;
    public static final int accessibility_custom_action_28 = 2131296290;
    public static final int accessibility_custom_action_29 = 2131296291;
    /**
     * _3 comes after _29 and before _30, again text order, at 2131296292.
     */
    public static final int accessibility_custom_action_3 = 2131296292;
    public static final int accessibility_custom_action_30 = 2131296293;
    public static final int accessibility_custom_action_31 = 2131296294;
    /**
     * _4 through _9 close the group at 2131296295 to 2131296300, which is why _9 holds the group's
     * largest value.
     */
    public static final int accessibility_custom_action_4 = 2131296295;
    public static final int accessibility_custom_action_5 = 2131296296;
    public static final int accessibility_custom_action_6 = 2131296297;
    public static final int accessibility_custom_action_7 = 2131296298;
    public static final int accessibility_custom_action_8 = 2131296299;
    public static final int accessibility_custom_action_9 = 2131296300;
    /**
     * The run jumps from 2131296300 to 2131296303 here, so 2131296301 and 2131296302 belong to no
     * name in this class. A value looked up from elsewhere may land in such a gap and match no
     * field.
     */
    public static final int action0 = 2131296303;
    public static final int action_bar = 2131296304;
    public static final int action_bar_activity_content = 2131296305;
    public static final int action_bar_back = 2131296306;
    public static final int action_bar_container = 2131296307;
    public static final int action_bar_root = 2131296308;
    public static final int action_bar_spinner = 2131296309;
    public static final int action_bar_subtitle = 2131296310;
    public static final int action_bar_title = 2131296311;
    public static final int action_container = 2131296312;
    public static final int action_context_bar = 2131296313;
    public static final int action_divider = 2131296314;
    public static final int action_image = 2131296315;
    public static final int action_menu_divider = 2131296316;
    public static final int action_menu_presenter = 2131296317;
    public static final int action_mode_bar = 2131296318;
    public static final int action_mode_bar_stub = 2131296319;
    public static final int action_mode_close_button = 2131296320;
    public static final int action_text = 2131296321;
    public static final int actions = 2131296322;
    public static final int activity_chooser_view_content = 2131296323;
    public static final int add = 2131296324;
    public static final int alertTitle = 2131296325;
    /**
     * After alertTitle (2131296325) the next value is 2131296337, so eleven values in between have
     * no field here.
     */
    public static final int always = 2131296337;
    public static final int async = 2131296356;
    public static final int auto = 2131296357;
    public static final int automatic = 2131296358;
    public static final int baseline = 2131296375;
    public static final int beginning = 2131296376;
    public static final int blocking = 2131296379;
    public static final int bottom = 2131296381;
    public static final int bottom_bar = 2131296382;
    public static final int buttonPanel = 2131296390;
    public static final int cancel_action = 2131296391;
    public static final int center = 2131296406;
    public static final int centerCrop = 2131296407;
    public static final int centerInside = 2131296408;
    public static final int checkbox = 2131296412;
    public static final int checked = 2131296413;
    public static final int chronometer = 2131296417;
    /**
     * The eight cl_ fields run consecutively from 2131296418 to 2131296425, in name order.
     */
    public static final int cl_ban_post_group = 2131296418;
    public static final int cl_common_head = 2131296419;
    public static final int cl_conversation_members_view = 2131296420;
    public static final int cl_conversation_notice = 2131296421;
    public static final int cl_dialog = 2131296422;
    public static final int cl_dialog_bottom = 2131296423;
    public static final int cl_input_more = 2131296424;
    public static final int cl_login_user_item = 2131296425;
    public static final int collapseActionView = 2131296432;
    public static final int column = 2131296433;
    public static final int column_reverse = 2131296434;
    public static final int container = 2131296444;
    public static final int content = 2131296445;
    public static final int contentPanel = 2131296446;
    public static final int conversation_list_title_group = 2131296451;
    public static final int coordinator = 2131296452;
    public static final int custom = 2131296461;
    public static final int customPanel = 2131296462;
    public static final int decor_content_parent = 2131296466;
    public static final int default_activity_button = 2131296467;
    /**
     * Four values are skipped before this field (2131296466, 2131296467, then 2131296470), so
     * neighbouring names don't always differ by one.
     */
    public static final int design_bottom_sheet = 2131296470;
    public static final int design_menu_item_action_area = 2131296471;
    public static final int design_menu_item_action_area_stub = 2131296472;
    public static final int design_menu_item_text = 2131296473;
    public static final int design_navigation_view = 2131296474;
    public static final int dialog_btn_cancel = 2131296478;
    public static final int dialog_btn_confirm = 2131296479;
    public static final int dialog_btn_padding = 2131296480;
    public static final int dialog_button = 2131296481;
    public static final int disableHome = 2131296490;
    public static final int divider = 2131296492;
    public static final int drag_group = 2131296503;
    public static final int edit_query = 2131296506;
    public static final int empty_page_image = 2131296507;
    public static final int empty_page_loading_image = 2131296508;
    public static final int empty_page_recommend = 2131296509;
    public static final int empty_page_text = 2131296510;
    public static final int end = 2131296511;
    public static final int end_padder = 2131296512;
    /**
     * et_conversation_core and et_input_content are adjacent values, 2131296516 and 2131296517.
     */
    public static final int et_conversation_core = 2131296516;
    public static final int et_input_content = 2131296517;
    public static final int expand_activities_button = 2131296519;
    public static final int expanded_menu = 2131296520;
    public static final int fill = 2131296527;
    public static final int filled = 2131296530;
    public static final int fitBottomStart = 2131296532;
    public static final int fitCenter = 2131296533;
    public static final int fitEnd = 2131296534;
    public static final int fitStart = 2131296535;
    public static final int fitXY = 2131296537;
    public static final int fixed = 2131296538;
    public static final int fl_btn_group = 2131296539;
    public static final int fl_general_option = 2131296540;
    public static final int fl_notice_with_dialog = 2131296542;
    public static final int fl_preview_img = 2131296543;
    public static final int flex_end = 2131296544;
    public static final int flex_start = 2131296545;
    public static final int focusCrop = 2131296555;
    public static final int forever = 2131296560;
    public static final int fragment_container_view_tag = 2131296562;
    /**
     * ghost_view follows fragment_container_view_tag after a gap of 33 (2131296562 to 2131296595),
     * the widest jump in the first part of the list.
     */
    public static final int ghost_view = 2131296595;
    public static final int glide_custom_view_target_tag = 2131296598;
    public static final int gone = 2131296599;
    public static final int group_divider = 2131296601;
    public static final int group_emoji_btn = 2131296602;
    public static final int hardware = 2131296604;
    public static final int header = 2131296605;
    public static final int home = 2131296612;
    public static final int homeAsUp = 2131296613;
    public static final int ic_arrow_down = 2131296614;
    public static final int icon = 2131296615;
    public static final int icon_group = 2131296616;
    public static final int ifRoom = 2131296617;
    public static final int im_empty_view = 2131296619;
    public static final int im_root = 2131296620;
    public static final int image = 2131296621;
    public static final int info = 2131296622;
    public static final int invisible = 2131296632;
    public static final int italic = 2131296633;
    public static final int item_touch_helper_previous_elevation = 2131296634;
    /**
     * The iv_ fields from iv_back to iv_msg_img_content are 26 names with consecutive values
     * 2131296636 to 2131296661. The run then skips to 2131296664 for iv_save_success.
     */
    public static final int iv_back = 2131296636;
    public static final int iv_common_back = 2131296637;
    public static final int iv_common_more = 2131296638;
    public static final int iv_conversation_member_head_img = 2131296639;
    public static final int iv_conversation_members_list = 2131296640;
    public static final int iv_conversation_members_more = 2131296641;
    public static final int iv_conversation_notice = 2131296642;
    public static final int iv_conversation_type = 2131296643;
    public static final int iv_conversation_user_img = 2131296644;
    public static final int iv_delete = 2131296645;
    public static final int iv_dialog_close = 2131296646;
    public static final int iv_download_img = 2131296647;
    public static final int iv_emoji = 2131296648;
    public static final int iv_emoji_delete = 2131296649;
    public static final int iv_first = 2131296650;
    public static final int iv_head = 2131296651;
    public static final int iv_img = 2131296652;
    public static final int iv_input_optional_img = 2131296653;
    public static final int iv_input_optional_photo = 2131296654;
    public static final int iv_input_type_emoji = 2131296655;
    public static final int iv_input_type_more = 2131296656;
    public static final int iv_large_img = 2131296657;
    public static final int iv_mine_img = 2131296658;
    public static final int iv_modified_conversation_name = 2131296659;
    public static final int iv_msg_head = 2131296660;
    public static final int iv_msg_img_content = 2131296661;
    public static final int iv_save_success = 2131296664;
    public static final int iv_second = 2131296665;
    public static final int iv_send_status = 2131296666;
    public static final int labeled = 2131296668;
    public static final int largeLabel = 2131296669;
    public static final int left = 2131296672;
    public static final int line = 2131296674;
    public static final int line1 = 2131296675;
    public static final int line3 = 2131296676;
    public static final int listMode = 2131296681;
    public static final int list_item = 2131296682;
    /**
     * The ll_ fields run consecutively from 2131296683 to 2131296694, then loading takes
     * 2131296695.
     */
    public static final int ll_chat_unread_group = 2131296683;
    public static final int ll_conversation_group_name = 2131296684;
    public static final int ll_create_group = 2131296685;
    public static final int ll_create_live = 2131296686;
    public static final int ll_create_single = 2131296687;
    public static final int ll_dialog_root = 2131296688;
    public static final int ll_first_btn = 2131296689;
    public static final int ll_msg_option_copy = 2131296690;
    public static final int ll_msg_option_delete = 2131296691;
    public static final int ll_second_btn = 2131296692;
    public static final int ll_selected_album = 2131296693;
    public static final int ll_sending_progress = 2131296694;
    public static final int loading = 2131296695;
    public static final int log_switcher = 2131296697;
    public static final int lottie_layer_name = 2131296704;
    public static final int mask = 2131296706;
    public static final int mask_selected = 2131296707;
    public static final int mask_un_selected = 2131296708;
    public static final int masked = 2131296709;
    public static final int media_actions = 2131296710;
    /**
     * member1 to member6 hold consecutive values 2131296711 to 2131296716. Here the number in the
     * name does line up with the value (2131296710 + n for n from 1 to 6). This holds only because
     * the suffixes are single digits, unlike the accessibility_custom_action group.
     */
    public static final int member1 = 2131296711;
    public static final int member2 = 2131296712;
    public static final int member3 = 2131296713;
    public static final int member4 = 2131296714;
    public static final int member5 = 2131296715;
    public static final int member6 = 2131296716;
    public static final int member_avatar = 2131296717;
    public static final int member_name = 2131296718;
    public static final int member_role = 2131296719;
    public static final int message = 2131296720;
    public static final int middle = 2131296721;
    public static final int mini = 2131296724;
    /**
     * From mini (2131296724) the list jumps 30 to 2131296754, leaving those values without a name
     * here.
     */
    public static final int mtrl_child_content_container = 2131296754;
    public static final int mtrl_internal_children_alpha_tag = 2131296755;
    public static final int multiply = 2131296765;
    public static final int mute_icon = 2131296766;
    public static final int navigation_feed = 2131296776;
    public static final int navigation_header_container = 2131296777;
    public static final int navigation_im = 2131296778;
    public static final int navigation_mine = 2131296779;
    public static final int net_state_group = 2131296780;
    public static final int never = 2131296781;
    public static final int none = 2131296788;
    public static final int normal = 2131296789;
    public static final int notification_background = 2131296790;
    public static final int notification_main_column = 2131296794;
    public static final int notification_main_column_container = 2131296795;
    public static final int nowrap = 2131296799;
    public static final int off = 2131296800;
    public static final int on = 2131296801;
    public static final int outline = 2131296808;
    public static final int packed = 2131296813;
    public static final int parallax = 2131296814;
    public static final int parent = 2131296815;
    public static final int parentPanel = 2131296816;
    public static final int parent_matrix = 2131296817;
    /**
     * pb_im_sending is 2131296822, five past parent_matrix (2131296817).
     */
    public static final int pb_im_sending = 2131296822;
    public static final int percent = 2131296825;
    public static final int pin = 2131296826;
    public static final int progress_circular = 2131296829;
    public static final int progress_horizontal = 2131296831;
    public static final int progress_par = 2131296832;
    /**
     * radio follows progress_par after a gap of 37 (2131296832 to 2131296869).
     */
    public static final int radio = 2131296869;
    /**
     * recycle_member and the two recycler_view_ fields take 2131296870 to 2131296872 in a row.
     */
    public static final int recycle_member = 2131296870;
    public static final int recycler_view_conversation_list = 2131296871;
    public static final int recycler_view_msg = 2131296872;
    public static final int restart = 2131296874;
    public static final int reverse = 2131296877;
    public static final int right = 2131296886;
    public static final int right_icon = 2131296889;
    public static final int right_side = 2131296891;
    public static final int root_view = 2131296894;
    public static final int row = 2131296897;
    public static final int row_reverse = 2131296898;
    /**
     * The four rv_ fields hold consecutive values 2131296899 to 2131296902.
     */
    public static final int rv_bottom_preview = 2131296899;
    public static final int rv_img_album = 2131296900;
    public static final int rv_img_list = 2131296901;
    public static final int rv_preview = 2131296902;
    public static final int save_non_transition_alpha = 2131296905;
    public static final int screen = 2131296908;
    public static final int scrollIndicatorDown = 2131296910;
    public static final int scrollIndicatorUp = 2131296911;
    public static final int scrollView = 2131296912;
    public static final int scrollable = 2131296914;
    /**
     * The search_ fields are consecutive from 2131296916 to 2131296921. 2131296922 is skipped
     * before search_mag_icon (2131296923), so the whole group doesn't run in one step.
     */
    public static final int search_badge = 2131296916;
    public static final int search_bar = 2131296917;
    public static final int search_button = 2131296918;
    public static final int search_close_btn = 2131296919;
    public static final int search_edit_frame = 2131296920;
    public static final int search_go_btn = 2131296921;
    public static final int search_mag_icon = 2131296923;
    public static final int search_plate = 2131296924;
    public static final int search_src_text = 2131296925;
    public static final int search_voice_btn = 2131296926;
    public static final int select_dialog_listview = 2131296928;
    public static final int select_icon = 2131296930;
    public static final int selected = 2131296934;
    public static final int shortcut = 2131296943;
    public static final int showCustom = 2131296944;
    public static final int showHome = 2131296945;
    public static final int showTitle = 2131296946;
    public static final int smallLabel = 2131296950;
    public static final int snackbar_action = 2131296953;
    public static final int snackbar_text = 2131296954;
    public static final int software = 2131296957;
    /**
     * space_around through src_over take eleven consecutive values, 2131296957 (software) to
     * 2131296967.
     */
    public static final int space_around = 2131296958;
    public static final int space_between = 2131296959;
    public static final int space_evenly = 2131296960;
    public static final int spacer = 2131296961;
    public static final int split_action_bar = 2131296962;
    public static final int spread = 2131296963;
    public static final int spread_inside = 2131296964;
    public static final int src_atop = 2131296965;
    public static final int src_in = 2131296966;
    public static final int src_over = 2131296967;
    public static final int start = 2131296976;
    public static final int status_bar_latest_event_content = 2131296977;
    public static final int stretch = 2131296979;
    public static final int submenuarrow = 2131296980;
    public static final int submit_area = 2131296982;
    public static final int success = 2131296986;
    /**
     * sv_ and switch_ fields share one consecutive run, 2131296986 (success) to 2131296992
     * (switch_top).
     */
    public static final int sv_dialog_content = 2131296987;
    public static final int sv_group_notice_editor = 2131296988;
    public static final int switch_mute = 2131296989;
    public static final int switch_show_notice_dialog = 2131296990;
    public static final int switch_silent = 2131296991;
    public static final int switch_top = 2131296992;
    public static final int tabMode = 2131296994;
    /**
     * The eight tag_ fields run without gaps from 2131296997 to 2131297004. This is also where the
     * values pass 2131297000, so the digits changing here is not a break in order.
     */
    public static final int tag_accessibility_actions = 2131296997;
    public static final int tag_accessibility_clickable_spans = 2131296998;
    public static final int tag_accessibility_heading = 2131296999;
    public static final int tag_accessibility_pane_title = 2131297000;
    public static final int tag_screen_reader_focusable = 2131297001;
    public static final int tag_transition_group = 2131297002;
    public static final int tag_unhandled_key_event_manager = 2131297003;
    public static final int tag_unhandled_key_listeners = 2131297004;
    /**
     * text is 2131297015, eleven past the last tag_ field; the values between have no field here.
     */
    public static final int text = 2131297015;
    public static final int text2 = 2131297017;
    public static final int textSpacerNoButtons = 2131297019;
    public static final int textSpacerNoTitle = 2131297020;
    public static final int textinput_counter = 2131297026;
    public static final int textinput_error = 2131297027;
    public static final int textinput_helper_text = 2131297028;
    public static final int time = 2131297032;
    public static final int title = 2131297034;
    public static final int titleDividerNoCustom = 2131297036;
    /**
     * title_bar_under_line sits five past titleDividerNoCustom (2131297036 to 2131297041),
     * although the names look close.
     */
    public static final int title_bar_under_line = 2131297041;
    public static final int title_template = 2131297042;
    public static final int toast_content = 2131297044;
    public static final int toast_image = 2131297045;
    public static final int toast_text = 2131297046;
    public static final int tool_bar = 2131297047;
    public static final int top = 2131297049;
    public static final int topPanel = 2131297050;
    public static final int touch_outside = 2131297053;
    /**
     * The transition_ fields run consecutively from 2131297054 to 2131297058.
     */
    public static final int transition_current_scene = 2131297054;
    public static final int transition_layout_save = 2131297055;
    public static final int transition_position = 2131297056;
    public static final int transition_scene_layoutid_cache = 2131297057;
    public static final int transition_transform = 2131297058;
    /**
     * tv_back is 2131297063, but 2131297064 is skipped before tv_cancel_btn at 2131297065.
     */
    public static final int tv_back = 2131297063;
    public static final int tv_cancel_btn = 2131297065;
    public static final int tv_chat_unread_count = 2131297066;
    public static final int tv_common_head_title = 2131297067;
    public static final int tv_common_msg_time = 2131297068;
    public static final int tv_common_submit = 2131297069;
    /**
     * From tv_connect_hint to tv_nick_name, 37 tv_ fields hold consecutive values 2131297071 to
     * 2131297107. A field added inside this block would have no free value between its neighbours,
     * so its value would not fit the rising order.
     */
    public static final int tv_connect_hint = 2131297071;
    public static final int tv_conversation_group_name = 2131297072;
    public static final int tv_conversation_group_notice = 2131297073;
    public static final int tv_conversation_group_notice_label = 2131297074;
    public static final int tv_conversation_group_notice_null = 2131297075;
    public static final int tv_conversation_last_msg = 2131297076;
    public static final int tv_conversation_last_time = 2131297077;
    public static final int tv_conversation_list_title = 2131297078;
    public static final int tv_conversation_list_title_collapsed = 2131297079;
    public static final int tv_conversation_member_name = 2131297080;
    public static final int tv_conversation_members_label = 2131297081;
    public static final int tv_conversation_members_number = 2131297082;
    public static final int tv_conversation_unread_num = 2131297083;
    public static final int tv_conversation_unread_num_mute = 2131297084;
    public static final int tv_conversation_user_name = 2131297085;
    public static final int tv_count = 2131297086;
    public static final int tv_custom_toast = 2131297087;
    public static final int tv_dialog_bottom_title = 2131297088;
    public static final int tv_dialog_content = 2131297089;
    public static final int tv_dialog_title = 2131297090;
    public static final int tv_emoji_send = 2131297091;
    public static final int tv_first = 2131297092;
    public static final int tv_first_btn = 2131297093;
    public static final int tv_group_notice_edit_date = 2131297094;
    public static final int tv_group_notice_edit_time = 2131297095;
    public static final int tv_group_notice_editor_name = 2131297096;
    public static final int tv_img_album = 2131297097;
    public static final int tv_input_optional_img = 2131297098;
    public static final int tv_input_optional_photo = 2131297099;
    public static final int tv_input_text_count_remain = 2131297100;
    public static final int tv_is_selected = 2131297101;
    public static final int tv_mine_name = 2131297102;
    public static final int tv_mine_uuid = 2131297103;
    public static final int tv_msg_property = 2131297104;
    public static final int tv_msg_system_content = 2131297105;
    public static final int tv_msg_text_content = 2131297106;
    public static final int tv_nick_name = 2131297107;
    /**
     * tv_preview jumps to 2131297112, four past tv_nick_name, and the run restarts there up to
     * tv_title (2131297123).
     */
    public static final int tv_preview = 2131297112;
    public static final int tv_raw_img_size = 2131297113;
    public static final int tv_receive_name = 2131297114;
    public static final int tv_recommend_uuid = 2131297115;
    public static final int tv_second = 2131297116;
    public static final int tv_second_btn = 2131297117;
    public static final int tv_select_raw_img = 2131297118;
    public static final int tv_send = 2131297119;
    public static final int tv_send_img = 2131297120;
    public static final int tv_send_img_progress = 2131297121;
    public static final int tv_shark_notice = 2131297122;
    public static final int tv_title = 2131297123;
    /**
     * tv_watch_raw_img is 2131297125, so 2131297124 between tv_title and it has no name.
     */
    public static final int tv_watch_raw_img = 2131297125;
    public static final int tvd_emoji_title = 2131297126;
    public static final int unchecked = 2131297127;
    public static final int uniform = 2131297128;
    public static final int unlabeled = 2131297129;
    public static final int up = 2131297130;
    /**
     * useLogo at 2131297141 follows up (2131297130) after a gap of 11.
     */
    public static final int useLogo = 2131297141;
    /**
     * The v_ fields run consecutively from 2131297151 to 2131297156.
     */
    public static final int v_conversation_group_avatar = 2131297151;
    public static final int v_dialog_title_divider = 2131297152;
    public static final int v_emoji_group = 2131297153;
    public static final int v_footer_padding = 2131297154;
    public static final int v_input_group = 2131297155;
    public static final int v_panel_divider = 2131297156;
    /**
     * view_offset_helper is 2131297164, then 2131297165 is skipped before view_recycler_emoji at
     * 2131297166.
     */
    public static final int view_offset_helper = 2131297164;
    public static final int view_recycler_emoji = 2131297166;
    /**
     * The three view_tree_ fields and the two visible fields take consecutive values 2131297167 to
     * 2131297171.
     */
    public static final int view_tree_lifecycle_owner = 2131297167;
    public static final int view_tree_saved_state_registry_owner = 2131297168;
    public static final int view_tree_view_model_store_owner = 2131297169;
    public static final int visible = 2131297170;
    public static final int visible_removing_fragment_view_tag = 2131297171;
    /**
     * withText jumps twelve to 2131297183, and the wrap fields follow it one by one up to
     * 2131297186.
     */
    public static final int withText = 2131297183;
    public static final int wrap = 2131297184;
    public static final int wrap_content = 2131297185;
    public static final int wrap_reverse = 2131297186;
    /**
     * x86_support holds the largest value, 2131297191, so no field here is above it. Together with
     * the lowest value (2131296268), every field lies in that closed range, though not every
     * number in the range is used.
     */
    public static final int x86_support = 2131297191;

    /**
     * The private constructor stops callers from creating instances, since every member is a
     * static constant. The class declares no other constructor, so it cannot be instantiated or
     * subclassed from outside.
     */
    private R$id() {
    }
}

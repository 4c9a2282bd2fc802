/*
 * Gives each view identifier name its own fixed int constant, so other code can refer to views and
 * tags by name while the runtime works only with numbers. Every value has 0x7f09 in its upper 16
 * bits and an entry number in its lower 16 bits. The entry numbers start at 0 and rise by exactly
 * one per field, with no gaps. The fields are ordered by case-sensitive ASCII comparison of their
 * names, the same order String.compareTo gives for these names. The class has no methods or
 * mutable state, so there is no call order to respect.
 */
package com.bytedance.bdoligame;

/**
 * Holds 938 int constants, from 0x7f090000 to 0x7f0903a9; 0x3a9 is 937 and the values step by
 * exactly one, so no two fields share a value and a switch over any of them never meets duplicate
 * case labels. Each field is a compile-time constant, so javac copies its value into every class
 * that reads it. A changed value here reaches those classes only after they are recompiled too.
 * Because each value equals its field's rank in sort order, inserting a name while keeping that
 * pattern means renumbering every field after it.
 */
public final class R$id {
	/**
	 * ALT holds the lowest value, 0x7f090000, which is 2131296256 in decimal, so logs that print
	 * these ids as decimals show numbers from 2131296256 up to 2131297193. The top byte 0x7f keeps
	 * every value positive as a Java int, because the sign bit is set only from 0x80 upward. The
	 * all-uppercase names ALT through TOP_START come first and take entries 0 to 9, because in
	 * ASCII every capital letter sorts below '_' and below every lowercase letter.
	 */
	public static final int ALT = 0x7f090000;
	public static final int BOTTOM_END = 0x7f090001;
	public static final int BOTTOM_START = 0x7f090002;
	public static final int CTRL = 0x7f090003;
	public static final int FUNCTION = 0x7f090004;
	public static final int META = 0x7f090005;
	public static final int SHIFT = 0x7f090006;
	public static final int SYM = 0x7f090007;
	public static final int TOP_END = 0x7f090008;
	public static final int TOP_START = 0x7f090009;
	/**
	 * _bridge_view_tag_ takes entry 10 (0x000a), between the uppercase block and about_us at entry
	 * 11. This is because '_' is 0x5F, above 'Z' at 0x5A and below 'a' at 0x61.
	 */
	public static final int _bridge_view_tag_ = 0x7f09000a;
	public static final int about_us = 0x7f09000b;
	public static final int accessibility_action_clickable_span = 0x7f09000c;
	/**
	 * The accessibility_custom_action_ suffixes sort as text, not as numbers. _0 is entry 13
	 * (0x0d) and _1 is 14, then _10 through _19 take 15 to 24, and _2 only arrives at 25 (0x19).
	 * So the value for suffix n cannot be worked out as the value of suffix 0 plus n; each one has
	 * to be read by its own name.
	 */
	public static final int accessibility_custom_action_0 = 0x7f09000d;
	public static final int accessibility_custom_action_1 = 0x7f09000e;
	public static final int accessibility_custom_action_10 = 0x7f09000f;
	public static final int accessibility_custom_action_11 = 0x7f090010;
	public static final int accessibility_custom_action_12 = 0x7f090011;
	public static final int accessibility_custom_action_13 = 0x7f090012;
	public static final int accessibility_custom_action_14 = 0x7f090013;
	public static final int accessibility_custom_action_15 = 0x7f090014;
	public static final int accessibility_custom_action_16 = 0x7f090015;
	public static final int accessibility_custom_action_17 = 0x7f090016;
	public static final int accessibility_custom_action_18 = 0x7f090017;
	public static final int accessibility_custom_action_19 = 0x7f090018;
	/**
	 * As a worked check of the text ordering, _2 is 0x7f090019. That is one past _19 at 0x7f090018
	 * and one before _20 at 0x7f09001a.
	 */
	public static final int accessibility_custom_action_2 = 0x7f090019;
	public static final int accessibility_custom_action_20 = 0x7f09001a;
	public static final int accessibility_custom_action_21 = 0x7f09001b;
	public static final int accessibility_custom_action_22 = 0x7f09001c;
	public static final int accessibility_custom_action_23 = 0x7f09001d;
	public static final int accessibility_custom_action_24 = 0x7f09001e;
	public static final int accessibility_custom_action_25 = 0x7f09001f;
	public static final int accessibility_custom_action_26 = 0x7f090020;
	public static final int accessibility_custom_action_27 = 0x7f090021;
	public static final int accessibility_custom_action_28 = 0x7f090022;
	public static final int accessibility_custom_action_29 = 0x7f090023;
	public static final int accessibility_custom_action_3 = 0x7f090024;
	public static final int accessibility_custom_action_30 = 0x7f090025;
	/**
	 * _31, at entry 38 (0x26), is the highest suffix but not the last of the group. _4 through _9
	 * follow it at entries 39 to 44, because '4' sorts after '3'.
	 */
	public static final int accessibility_custom_action_31 = 0x7f090026;
	public static final int accessibility_custom_action_4 = 0x7f090027;
	public static final int accessibility_custom_action_5 = 0x7f090028;
	public static final int accessibility_custom_action_6 = 0x7f090029;
	public static final int accessibility_custom_action_7 = 0x7f09002a;
	public static final int accessibility_custom_action_8 = 0x7f09002b;
	public static final int accessibility_custom_action_9 = 0x7f09002c;
	/**
	 * account sits at entry 45 (0x2d), right after accessibility_custom_action_9 at entry 44. The
	 * reason is that "acco" sorts after "acce", since 'o' is above 'e'.
	 */
	public static final int account = 0x7f09002d;
	/**
	 * action (entry 46), action0 (47) and action_bar (48) show two rules at once. A name that is a
	 * prefix of a longer one sorts first, and the digit '0' (0x30) sorts below '_' (0x5F).
	 */
	public static final int action = 0x7f09002e;
	public static final int action0 = 0x7f09002f;
	public static final int action_bar = 0x7f090030;
	public static final int action_bar_activity_content = 0x7f090031;
	public static final int action_bar_back = 0x7f090032;
	public static final int action_bar_container = 0x7f090033;
	public static final int action_bar_root = 0x7f090034;
	public static final int action_bar_spinner = 0x7f090035;
	public static final int action_bar_subtitle = 0x7f090036;
	public static final int action_bar_title = 0x7f090037;
	public static final int action_container = 0x7f090038;
	public static final int action_context_bar = 0x7f090039;
	public static final int action_divider = 0x7f09003a;
	public static final int action_image = 0x7f09003b;
	public static final int action_menu_divider = 0x7f09003c;
	public static final int action_menu_presenter = 0x7f09003d;
	public static final int action_mode_bar = 0x7f09003e;
	public static final int action_mode_bar_stub = 0x7f09003f;
	public static final int action_mode_close_button = 0x7f090040;
	public static final int action_text = 0x7f090041;
	public static final int actions = 0x7f090042;
	public static final int activity_chooser_view_content = 0x7f090043;
	public static final int add = 0x7f090044;
	/**
	 * alertTitle at entry 69 comes before alertdialogcomfirm_view at 70, because a capital inside
	 * a name also sorts below any lowercase letter: 'T' is 0x54 and 'd' is 0x64. Spelling decides
	 * order exactly as written, so comfirm sorts before confirm, since 'm' is below 'n'.
	 */
	public static final int alertTitle = 0x7f090045;
	public static final int alertdialogcomfirm_view = 0x7f090046;
	public static final int alertdialogconfirm_cancel = 0x7f090047;
	public static final int alertdialogconfirm_message = 0x7f090048;
	public static final int alertdialogconfirm_message_scroll = 0x7f090049;
	public static final int alertdialogconfirm_retry = 0x7f09004a;
	public static final int alertdialogconfirm_title = 0x7f09004b;
	public static final int all = 0x7f09004c;
	public static final int all_captcha_view = 0x7f09004d;
	public static final int all_content = 0x7f09004e;
	public static final int all_info = 0x7f09004f;
	/**
	 * allsize_textview, at entry 80 (0x50), comes after all three all_ names, since '_' at 0x5F is
	 * below 's' at 0x73.
	 */
	public static final int allsize_textview = 0x7f090050;
	public static final int always = 0x7f090051;
	public static final int app_icon_iv = 0x7f090052;
	public static final int app_name = 0x7f090053;
	public static final int app_name_tv = 0x7f090054;
	public static final int app_store_tv = 0x7f090055;
	public static final int app_tips = 0x7f090056;
	public static final int appdownloader_action = 0x7f090057;
	public static final int appdownloader_desc = 0x7f090058;
	public static final int appdownloader_download_progress = 0x7f090059;
	/**
	 * The _new name at 0x7f09005a sits directly after its shorter prefix at 0x7f090059. They are
	 * distinct ids that only happen to be neighbours, so neither can be derived from the other
	 * except through this sort order.
	 */
	public static final int appdownloader_download_progress_new = 0x7f09005a;
	public static final int appdownloader_download_size = 0x7f09005b;
	public static final int appdownloader_download_status = 0x7f09005c;
	public static final int appdownloader_download_success = 0x7f09005d;
	public static final int appdownloader_download_success_size = 0x7f09005e;
	public static final int appdownloader_download_success_status = 0x7f09005f;
	public static final int appdownloader_download_text = 0x7f090060;
	public static final int appdownloader_icon = 0x7f090061;
	public static final int appdownloader_root = 0x7f090062;
	public static final int appsize_textview = 0x7f090063;
	public static final int async = 0x7f090064;
	public static final int auto = 0x7f090065;
	public static final int automatic = 0x7f090066;
	public static final int avatar_album = 0x7f090067;
	public static final int avatar_big_picture = 0x7f090068;
	public static final int avatar_cancel = 0x7f090069;
	public static final int avatar_editor_back = 0x7f09006a;
	public static final int avatar_editor_confirm = 0x7f09006b;
	public static final int avatar_editor_img = 0x7f09006c;
	public static final int avatar_editor_overlay = 0x7f09006d;
	public static final int avatar_editor_preview = 0x7f09006e;
	public static final int avatar_editor_spin = 0x7f09006f;
	public static final int avatar_editor_title = 0x7f090070;
	public static final int avatar_take_photo = 0x7f090071;
	public static final int back = 0x7f090072;
	public static final int back_btn = 0x7f090073;
	public static final int background = 0x7f090074;
	public static final int badge = 0x7f090075;
	public static final int barrier = 0x7f090076;
	public static final int baseline = 0x7f090077;
	public static final int beginning = 0x7f090078;
	public static final int big_pic = 0x7f090079;
	public static final int bind_app_view = 0x7f09007a;
	public static final int blocking = 0x7f09007b;
	public static final int both = 0x7f09007c;
	public static final int bottom = 0x7f09007d;
	public static final int bottom_bar = 0x7f09007e;
	public static final int boy_select = 0x7f09007f;
	/**
	 * btnRetry, at entry 128 (0x80), comes before btn_feedback at 129, since 'R' (0x52) is below
	 * '_' (0x5F). A low byte of 0x80 has no effect on the sign, which depends only on the top
	 * byte.
	 */
	public static final int btnRetry = 0x7f090080;
	public static final int btn_feedback = 0x7f090081;
	public static final int btn_feedback_close = 0x7f090082;
	/**
	 * button1 to button3 take 0x83 to 0x85, and buttonPanel follows at 0x86, because digits sort
	 * below capital letters.
	 */
	public static final int button1 = 0x7f090083;
	public static final int button2 = 0x7f090084;
	public static final int button3 = 0x7f090085;
	public static final int buttonPanel = 0x7f090086;
	public static final int cancel_action = 0x7f090087;
	public static final int cancel_bg = 0x7f090088;
	public static final int cancel_btn = 0x7f090089;
	public static final int cancel_button = 0x7f09008a;
	public static final int cancel_imageview = 0x7f09008b;
	public static final int cancel_tv = 0x7f09008c;
	public static final int captcha = 0x7f09008d;
	/**
	 * Each numbered captcha name is followed directly by its _line name, because the shorter name
	 * sorts first and '_' comes below the next digit. This gives 0x8e then 0x8f, 0x90 then 0x91,
	 * and so on up to captcha4_line at 0x95.
	 */
	public static final int captcha1 = 0x7f09008e;
	public static final int captcha1_line = 0x7f09008f;
	public static final int captcha2 = 0x7f090090;
	public static final int captcha2_line = 0x7f090091;
	public static final int captcha3 = 0x7f090092;
	public static final int captcha3_line = 0x7f090093;
	public static final int captcha4 = 0x7f090094;
	public static final int captcha4_line = 0x7f090095;
	public static final int center = 0x7f090096;
	/**
	 * centerCrop and centerInside come before center_horizontal because capitals sort below '_'.
	 * Names that differ at that position end up grouped by character code, not by meaning.
	 */
	public static final int centerCrop = 0x7f090097;
	public static final int centerInside = 0x7f090098;
	public static final int center_horizontal = 0x7f090099;
	public static final int center_vertical = 0x7f09009a;
	public static final int chains = 0x7f09009b;
	public static final int checkbox = 0x7f09009c;
	public static final int checked = 0x7f09009d;
	public static final int chip = 0x7f09009e;
	public static final int chip_group = 0x7f09009f;
	public static final int choice_bar_text = 0x7f0900a0;
	public static final int chronometer = 0x7f0900a1;
	public static final int cl_ban_post_group = 0x7f0900a2;
	public static final int cl_common_head = 0x7f0900a3;
	public static final int cl_conversation_members_view = 0x7f0900a4;
	public static final int cl_conversation_notice = 0x7f0900a5;
	public static final int cl_dialog = 0x7f0900a6;
	public static final int cl_dialog_bottom = 0x7f0900a7;
	public static final int cl_input_more = 0x7f0900a8;
	public static final int cl_login_user_item = 0x7f0900a9;
	public static final int clear_phone_number = 0x7f0900aa;
	public static final int clear_text = 0x7f0900ab;
	public static final int clip_horizontal = 0x7f0900ac;
	public static final int clip_vertical = 0x7f0900ad;
	public static final int close = 0x7f0900ae;
	public static final int close_share_dialog = 0x7f0900af;
	public static final int collapseActionView = 0x7f0900b0;
	public static final int column = 0x7f0900b1;
	public static final int column_reverse = 0x7f0900b2;
	public static final int confirm = 0x7f0900b3;
	public static final int confirm_any_time_content = 0x7f0900b4;
	public static final int confirm_button = 0x7f0900b5;
	public static final int confirm_content = 0x7f0900b6;
	public static final int confirm_select_any_time = 0x7f0900b7;
	public static final int confirm_select_time = 0x7f0900b8;
	public static final int confirm_select_time_content = 0x7f0900b9;
	public static final int confirm_tv = 0x7f0900ba;
	public static final int confirm_view = 0x7f0900bb;
	public static final int container = 0x7f0900bc;
	public static final int content = 0x7f0900bd;
	public static final int contentPanel = 0x7f0900be;
	public static final int content_layout = 0x7f0900bf;
	public static final int content_ll = 0x7f0900c0;
	public static final int content_textview = 0x7f0900c1;
	public static final int content_view_wrapper = 0x7f0900c2;
	public static final int conversation_list_title_group = 0x7f0900c3;
	public static final int coordinator = 0x7f0900c4;
	public static final int cp_btn_download = 0x7f0900c5;
	public static final int cp_iv_app_icon = 0x7f0900c6;
	public static final int cp_ll_ad = 0x7f0900c7;
	public static final int cp_ll_ad_app = 0x7f0900c8;
	public static final int cp_tv_ad_content = 0x7f0900c9;
	public static final int cp_tv_app_size = 0x7f0900ca;
	public static final int cp_tv_app_title = 0x7f0900cb;
	public static final int cube_login_content = 0x7f0900cc;
	public static final int custom = 0x7f0900cd;
	public static final int customPanel = 0x7f0900ce;
	public static final int cut = 0x7f0900cf;
	public static final int dataBinding = 0x7f0900d0;
	public static final int date_picker_actions = 0x7f0900d1;
	public static final int decor_content_parent = 0x7f0900d2;
	public static final int default_activity_button = 0x7f0900d3;
	public static final int delete = 0x7f0900d4;
	public static final int description = 0x7f0900d5;
	public static final int design_bottom_sheet = 0x7f0900d6;
	public static final int design_menu_item_action_area = 0x7f0900d7;
	public static final int design_menu_item_action_area_stub = 0x7f0900d8;
	public static final int design_menu_item_text = 0x7f0900d9;
	public static final int design_navigation_view = 0x7f0900da;
	public static final int destroy_account = 0x7f0900db;
	public static final int destroy_account_content = 0x7f0900dc;
	public static final int developer_helper = 0x7f0900dd;
	public static final int dialog_btn_cancel = 0x7f0900de;
	public static final int dialog_btn_confirm = 0x7f0900df;
	public static final int dialog_btn_padding = 0x7f0900e0;
	public static final int dialog_button = 0x7f0900e1;
	public static final int dialog_close = 0x7f0900e2;
	public static final int dialog_detail = 0x7f0900e3;
	public static final int dialog_download = 0x7f0900e4;
	public static final int dialog_install = 0x7f0900e5;
	public static final int dialog_title = 0x7f0900e6;
	public static final int dialog_version_code = 0x7f0900e7;
	public static final int dimensions = 0x7f0900e8;
	public static final int direct = 0x7f0900e9;
	public static final int disableHome = 0x7f0900ea;
	public static final int disabled = 0x7f0900eb;
	public static final int divider = 0x7f0900ec;
	public static final int divider1 = 0x7f0900ed;
	public static final int divider2 = 0x7f0900ee;
	public static final int dlg_layout = 0x7f0900ef;
	public static final int dotFirst = 0x7f0900f0;
	public static final int dotSecond = 0x7f0900f1;
	public static final int dotThird = 0x7f0900f2;
	public static final int download_icon = 0x7f0900f3;
	public static final int download_info_progress = 0x7f0900f4;
	public static final int downloaded_hint = 0x7f0900f5;
	public static final int dpv_custom_3 = 0x7f0900f6;
	public static final int drag_group = 0x7f0900f7;
	public static final int dropdown_menu = 0x7f0900f8;
	public static final int edit = 0x7f0900f9;
	public static final int edit_query = 0x7f0900fa;
	public static final int empty_page_image = 0x7f0900fb;
	public static final int empty_page_loading_image = 0x7f0900fc;
	public static final int empty_page_recommend = 0x7f0900fd;
	public static final int empty_page_text = 0x7f0900fe;
	/**
	 * end, at entry 255 (0xff), and end_padder, at 256 (0x100), show that the entry number uses
	 * all of the lower 16 bits, not just the lowest byte. 0x7f0900ff plus one carries into
	 * 0x7f090100 and leaves the 0x7f09 half unchanged.
	 */
	public static final int end = 0x7f0900ff;
	public static final int end_padder = 0x7f090100;
	public static final int enterAlways = 0x7f090101;
	public static final int enterAlwaysCollapsed = 0x7f090102;
	public static final int error_page = 0x7f090103;
	public static final int et_conversation_core = 0x7f090104;
	public static final int et_input_content = 0x7f090105;
	public static final int exitUntilCollapsed = 0x7f090106;
	public static final int expand_activities_button = 0x7f090107;
	public static final int expanded_menu = 0x7f090108;
	public static final int extra = 0x7f090109;
	public static final int extra_root = 0x7f09010a;
	public static final int fade = 0x7f09010b;
	public static final int fading_scroll_view = 0x7f09010c;
	public static final int fake_status_bar = 0x7f09010d;
	public static final int feedback = 0x7f09010e;
	public static final int fill = 0x7f09010f;
	public static final int fill_horizontal = 0x7f090110;
	public static final int fill_vertical = 0x7f090111;
	public static final int filled = 0x7f090112;
	public static final int filter_chip = 0x7f090113;
	/**
	 * The fit names take 0x114 to 0x119 in the ASCII order of their fourth letter. That order is
	 * 'B', 'C', 'E', 'S', then 'T' for fitToContents and 'X' for fitXY.
	 */
	public static final int fitBottomStart = 0x7f090114;
	public static final int fitCenter = 0x7f090115;
	public static final int fitEnd = 0x7f090116;
	public static final int fitStart = 0x7f090117;
	public static final int fitToContents = 0x7f090118;
	public static final int fitXY = 0x7f090119;
	public static final int fixed = 0x7f09011a;
	public static final int fl_btn_group = 0x7f09011b;
	public static final int fl_general_option = 0x7f09011c;
	public static final int fl_inner = 0x7f09011d;
	public static final int fl_notice_with_dialog = 0x7f09011e;
	public static final int fl_preview_img = 0x7f09011f;
	public static final int flex_end = 0x7f090120;
	public static final int flex_start = 0x7f090121;
	public static final int flip = 0x7f090122;
	public static final int floating_back = 0x7f090123;
	public static final int floating_back_icon = 0x7f090124;
	public static final int floating_back_text = 0x7f090125;
	public static final int floating_close = 0x7f090126;
	public static final int floating_close_icon = 0x7f090127;
	public static final int floating_open = 0x7f090128;
	public static final int floating_open_game_icon = 0x7f090129;
	public static final int floating_view = 0x7f09012a;
	public static final int focusCrop = 0x7f09012b;
	public static final int footer_color = 0x7f09012c;
	public static final int footer_content = 0x7f09012d;
	public static final int footer_status1 = 0x7f09012e;
	public static final int footer_status2 = 0x7f09012f;
	public static final int forever = 0x7f090130;
	public static final int fragment_container = 0x7f090131;
	public static final int fragment_container_view_tag = 0x7f090132;
	/**
	 * game_banner through game_welfare_info fill the run from 0x133 to 0x150 only because they
	 * share a prefix. Any new name that sorts inside this run would, under the one-step pattern,
	 * push the rest of the run and every later field up by one.
	 */
	public static final int game_banner = 0x7f090133;
	public static final int game_base_info = 0x7f090134;
	public static final int game_card = 0x7f090135;
	public static final int game_cell = 0x7f090136;
	public static final int game_cell_card_view = 0x7f090137;
	public static final int game_check = 0x7f090138;
	public static final int game_first_tag = 0x7f090139;
	public static final int game_footer = 0x7f09013a;
	public static final int game_genres = 0x7f09013b;
	public static final int game_icon = 0x7f09013c;
	public static final int game_interest_recycle_view = 0x7f09013d;
	public static final int game_interest_title_content = 0x7f09013e;
	public static final int game_interest_title_tips = 0x7f09013f;
	public static final int game_introduce = 0x7f090140;
	public static final int game_introduce_title = 0x7f090141;
	public static final int game_name = 0x7f090142;
	public static final int game_status1 = 0x7f090143;
	public static final int game_status2 = 0x7f090144;
	public static final int game_status_other = 0x7f090145;
	public static final int game_status_testing = 0x7f090146;
	public static final int game_tags = 0x7f090147;
	public static final int game_test_name = 0x7f090148;
	public static final int game_test_time = 0x7f090149;
	public static final int game_test_time_title = 0x7f09014a;
	public static final int game_type = 0x7f09014b;
	public static final int game_user_label = 0x7f09014c;
	public static final int game_view = 0x7f09014d;
	public static final int game_welfare = 0x7f09014e;
	public static final int game_welfare_background = 0x7f09014f;
	public static final int game_welfare_info = 0x7f090150;
	public static final int gender_text = 0x7f090151;
	public static final int get_captcha_again = 0x7f090152;
	public static final int ghost_view = 0x7f090153;
	public static final int ghost_view_holder = 0x7f090154;
	public static final int girl_select = 0x7f090155;
	public static final int glide_custom_view_target_tag = 0x7f090156;
	public static final int gone = 0x7f090157;
	public static final int gridview = 0x7f090158;
	public static final int group_divider = 0x7f090159;
	public static final int group_emoji_btn = 0x7f09015a;
	public static final int groups = 0x7f09015b;
	public static final int hardware = 0x7f09015c;
	public static final int header = 0x7f09015d;
	public static final int header_animation = 0x7f09015e;
	public static final int hideable = 0x7f09015f;
	public static final int hint_text = 0x7f090160;
	public static final int hms_message_text = 0x7f090161;
	public static final int hms_progress_bar = 0x7f090162;
	public static final int hms_progress_text = 0x7f090163;
	public static final int home = 0x7f090164;
	public static final int homeAsUp = 0x7f090165;
	public static final int ic_arrow_down = 0x7f090166;
	public static final int icon = 0x7f090167;
	public static final int icon_group = 0x7f090168;
	public static final int ifRoom = 0x7f090169;
	public static final int ignore = 0x7f09016a;
	public static final int im_empty_view = 0x7f09016b;
	public static final int im_root = 0x7f09016c;
	public static final int image = 0x7f09016d;
	public static final int info = 0x7f09016e;
	public static final int input_line = 0x7f09016f;
	public static final int install_app_tv = 0x7f090170;
	public static final int install_btn = 0x7f090171;
	public static final int install_dialog_click_layout = 0x7f090172;
	public static final int install_dialog_description = 0x7f090173;
	public static final int install_hijack_view = 0x7f090174;
	public static final int install_huawei_btn2 = 0x7f090175;
	public static final int install_oppo_btn1 = 0x7f090176;
	public static final int install_oppo_btn2 = 0x7f090177;
	public static final int invisible = 0x7f090178;
	public static final int italic = 0x7f090179;
	public static final int item_touch_helper_previous_elevation = 0x7f09017a;
	/**
	 * ivPromptIcon at 0x17b comes before iv_back at 0x17c, again because capitals sort below '_'.
	 */
	public static final int ivPromptIcon = 0x7f09017b;
	public static final int iv_back = 0x7f09017c;
	public static final int iv_common_back = 0x7f09017d;
	public static final int iv_common_more = 0x7f09017e;
	public static final int iv_conversation_member_head_img = 0x7f09017f;
	public static final int iv_conversation_members_list = 0x7f090180;
	public static final int iv_conversation_members_more = 0x7f090181;
	public static final int iv_conversation_notice = 0x7f090182;
	public static final int iv_conversation_type = 0x7f090183;
	public static final int iv_conversation_user_img = 0x7f090184;
	public static final int iv_delete = 0x7f090185;
	public static final int iv_dialog_close = 0x7f090186;
	public static final int iv_download_img = 0x7f090187;
	public static final int iv_emoji = 0x7f090188;
	public static final int iv_emoji_delete = 0x7f090189;
	public static final int iv_first = 0x7f09018a;
	public static final int iv_head = 0x7f09018b;
	public static final int iv_img = 0x7f09018c;
	public static final int iv_input_optional_img = 0x7f09018d;
	public static final int iv_input_optional_photo = 0x7f09018e;
	public static final int iv_input_type_emoji = 0x7f09018f;
	public static final int iv_input_type_more = 0x7f090190;
	public static final int iv_large_img = 0x7f090191;
	public static final int iv_mine_img = 0x7f090192;
	public static final int iv_modified_conversation_name = 0x7f090193;
	public static final int iv_msg_head = 0x7f090194;
	public static final int iv_msg_img_content = 0x7f090195;
	public static final int iv_play_logo = 0x7f090196;
	public static final int iv_play_net_state = 0x7f090197;
	public static final int iv_save_success = 0x7f090198;
	public static final int iv_second = 0x7f090199;
	public static final int iv_send_status = 0x7f09019a;
	public static final int jump_to_login = 0x7f09019b;
	public static final int labeled = 0x7f09019c;
	public static final int largeLabel = 0x7f09019d;
	public static final int later_btn = 0x7f09019e;
	public static final int latest_mobile_number = 0x7f09019f;
	public static final int left = 0x7f0901a0;
	public static final int leftSpacer = 0x7f0901a1;
	/**
	 * line (entry 418), line1 (419) and line3 (420) are consecutive even though no line2 field
	 * exists. A numeric suffix in a name has no fixed relation to the value.
	 */
	public static final int line = 0x7f0901a2;
	public static final int line1 = 0x7f0901a3;
	public static final int line3 = 0x7f0901a4;
	public static final int line_selected = 0x7f0901a5;
	public static final int linearLayout = 0x7f0901a6;
	public static final int linear_buttons = 0x7f0901a7;
	public static final int linear_icons = 0x7f0901a8;
	public static final int listMode = 0x7f0901a9;
	public static final int list_item = 0x7f0901aa;
	public static final int ll_chat_unread_group = 0x7f0901ab;
	public static final int ll_conversation_group_name = 0x7f0901ac;
	public static final int ll_create_group = 0x7f0901ad;
	public static final int ll_create_live = 0x7f0901ae;
	public static final int ll_create_single = 0x7f0901af;
	public static final int ll_dialog_root = 0x7f0901b0;
	public static final int ll_first_btn = 0x7f0901b1;
	public static final int ll_msg_option_copy = 0x7f0901b2;
	public static final int ll_msg_option_delete = 0x7f0901b3;
	public static final int ll_second_btn = 0x7f0901b4;
	public static final int ll_selected_album = 0x7f0901b5;
	public static final int ll_sending_progress = 0x7f0901b6;
	public static final int loading = 0x7f0901b7;
	public static final int local_install_hijack_layout = 0x7f0901b8;
	public static final int log_switcher = 0x7f0901b9;
	public static final int login = 0x7f0901ba;
	public static final int login_content = 0x7f0901bb;
	public static final int login_now_content = 0x7f0901bc;
	public static final int login_out = 0x7f0901bd;
	public static final int login_out_content = 0x7f0901be;
	public static final int logo = 0x7f0901bf;
	public static final int lottie_layer_name = 0x7f0901c0;
	public static final int manualOnly = 0x7f0901c1;
	public static final int mask = 0x7f0901c2;
	public static final int mask_selected = 0x7f0901c3;
	public static final int mask_un_selected = 0x7f0901c4;
	public static final int masked = 0x7f0901c5;
	public static final int media_actions = 0x7f0901c6;
	/**
	 * member1 to member6 are consecutive, 0x7f0901c7 to 0x7f0901cc, so here member n equals
	 * 0x7f0901c6 plus n. That holds only because no other name sorts between them, and it would
	 * break if one did.
	 */
	public static final int member1 = 0x7f0901c7;
	public static final int member2 = 0x7f0901c8;
	public static final int member3 = 0x7f0901c9;
	public static final int member4 = 0x7f0901ca;
	public static final int member5 = 0x7f0901cb;
	public static final int member6 = 0x7f0901cc;
	public static final int member_avatar = 0x7f0901cd;
	public static final int member_name = 0x7f0901ce;
	public static final int member_role = 0x7f0901cf;
	public static final int message = 0x7f0901d0;
	public static final int middle = 0x7f0901d1;
	public static final int miguloadinglinearLayout = 0x7f0901d2;
	public static final int mine_test_bar = 0x7f0901d3;
	public static final int mini = 0x7f0901d4;
	public static final int mobile_number = 0x7f0901d5;
	public static final int modify_user_gender = 0x7f0901d6;
	public static final int modify_user_icon = 0x7f0901d7;
	public static final int modify_user_icon_tips = 0x7f0901d8;
	public static final int modify_user_info = 0x7f0901d9;
	public static final int modify_user_name = 0x7f0901da;
	public static final int modify_user_year = 0x7f0901db;
	public static final int modify_username = 0x7f0901dc;
	public static final int modify_username_bar = 0x7f0901dd;
	public static final int modify_username_cancel = 0x7f0901de;
	public static final int modify_username_clean = 0x7f0901df;
	public static final int modify_username_confirm = 0x7f0901e0;
	public static final int modify_username_dividing_line = 0x7f0901e1;
	public static final int modify_username_input_bar = 0x7f0901e2;
	public static final int month_grid = 0x7f0901e3;
	public static final int month_navigation_bar = 0x7f0901e4;
	public static final int month_navigation_fragment_toggle = 0x7f0901e5;
	public static final int month_navigation_next = 0x7f0901e6;
	public static final int month_navigation_previous = 0x7f0901e7;
	public static final int month_title = 0x7f0901e8;
	public static final int mtrl_calendar_day_selector_frame = 0x7f0901e9;
	public static final int mtrl_calendar_days_of_week = 0x7f0901ea;
	public static final int mtrl_calendar_frame = 0x7f0901eb;
	public static final int mtrl_calendar_main_pane = 0x7f0901ec;
	public static final int mtrl_calendar_months = 0x7f0901ed;
	public static final int mtrl_calendar_selection_frame = 0x7f0901ee;
	public static final int mtrl_calendar_text_input_frame = 0x7f0901ef;
	public static final int mtrl_calendar_year_selector_frame = 0x7f0901f0;
	public static final int mtrl_card_checked_layer_id = 0x7f0901f1;
	public static final int mtrl_child_content_container = 0x7f0901f2;
	public static final int mtrl_internal_children_alpha_tag = 0x7f0901f3;
	public static final int mtrl_picker_fullscreen = 0x7f0901f4;
	public static final int mtrl_picker_header = 0x7f0901f5;
	public static final int mtrl_picker_header_selection_text = 0x7f0901f6;
	public static final int mtrl_picker_header_title_and_selection = 0x7f0901f7;
	public static final int mtrl_picker_header_toggle = 0x7f0901f8;
	public static final int mtrl_picker_text_input_date = 0x7f0901f9;
	public static final int mtrl_picker_text_input_range_end = 0x7f0901fa;
	public static final int mtrl_picker_text_input_range_start = 0x7f0901fb;
	public static final int mtrl_picker_title_text = 0x7f0901fc;
	public static final int multiply = 0x7f0901fd;
	public static final int mute_icon = 0x7f0901fe;
	public static final int my_test_back = 0x7f0901ff;
	public static final int my_test_tab_layout = 0x7f090200;
	public static final int my_test_underline = 0x7f090201;
	public static final int my_test_view_pager = 0x7f090202;
	public static final int name = 0x7f090203;
	public static final int name_layout = 0x7f090204;
	public static final int name_textview = 0x7f090205;
	public static final int nav_host_fragment = 0x7f090206;
	public static final int nav_view = 0x7f090207;
	public static final int navigation_feed = 0x7f090208;
	public static final int navigation_header_container = 0x7f090209;
	public static final int navigation_im = 0x7f09020a;
	public static final int navigation_mine = 0x7f09020b;
	public static final int net_state_group = 0x7f09020c;
	public static final int never = 0x7f09020d;
	public static final int new_version_red_point = 0x7f09020e;
	public static final int new_version_text = 0x7f09020f;
	public static final int next = 0x7f090210;
	public static final int next_content = 0x7f090211;
	public static final int night_mode_overlay = 0x7f090212;
	public static final int noScroll = 0x7f090213;
	public static final int none = 0x7f090214;
	public static final int normal = 0x7f090215;
	public static final int notification_background = 0x7f090216;
	public static final int notification_bar_image = 0x7f090217;
	public static final int notification_large_icon1 = 0x7f090218;
	public static final int notification_large_icon2 = 0x7f090219;
	public static final int notification_main_column = 0x7f09021a;
	public static final int notification_main_column_container = 0x7f09021b;
	public static final int notification_text = 0x7f09021c;
	public static final int notification_title = 0x7f09021d;
	public static final int notify_view_stub = 0x7f09021e;
	public static final int nowrap = 0x7f09021f;
	public static final int off = 0x7f090220;
	public static final int on = 0x7f090221;
	public static final int ourselves_app_icon = 0x7f090222;
	public static final int ourselves_app_name = 0x7f090223;
	public static final int ourselves_app_version = 0x7f090224;
	public static final int ourselves_privacy_protocol = 0x7f090225;
	public static final int ourselves_title_bar = 0x7f090226;
	public static final int ourselves_user_protocol = 0x7f090227;
	public static final int outline = 0x7f090228;
	/**
	 * pa_control_btn_0 to _2, at 0x229 to 0x22b, come before pa_control_btn_move at 0x22c, because
	 * digits sort below lowercase letters.
	 */
	public static final int pa_control_btn_0 = 0x7f090229;
	public static final int pa_control_btn_1 = 0x7f09022a;
	public static final int pa_control_btn_2 = 0x7f09022b;
	public static final int pa_control_btn_move = 0x7f09022c;
	public static final int packed = 0x7f09022d;
	public static final int parallax = 0x7f09022e;
	public static final int parent = 0x7f09022f;
	public static final int parentPanel = 0x7f090230;
	public static final int parent_matrix = 0x7f090231;
	public static final int parting_line = 0x7f090232;
	public static final int pass_fail = 0x7f090233;
	public static final int pass_fail_red_point = 0x7f090234;
	public static final int password_toggle = 0x7f090235;
	public static final int pb_im_sending = 0x7f090236;
	public static final int pb_play_loading = 0x7f090237;
	public static final int peekHeight = 0x7f090238;
	public static final int percent = 0x7f090239;
	public static final int pin = 0x7f09023a;
	public static final int play_loading_group = 0x7f09023b;
	public static final int progress = 0x7f09023c;
	public static final int progress_circular = 0x7f09023d;
	public static final int progress_container = 0x7f09023e;
	public static final int progress_horizontal = 0x7f09023f;
	public static final int progress_par = 0x7f090240;
	public static final int progress_text = 0x7f090241;
	public static final int progressbar = 0x7f090242;
	public static final int prompt_btnClose = 0x7f090243;
	/**
	 * pullDownFromTop through pullUpFromBottom (0x244 to 0x247) sort before every pull_to_refresh_
	 * name (0x248 onward). Each has a capital letter at the point where the others have '_', and
	 * capitals sort below '_'.
	 */
	public static final int pullDownFromTop = 0x7f090244;
	public static final int pullFromEnd = 0x7f090245;
	public static final int pullFromStart = 0x7f090246;
	public static final int pullUpFromBottom = 0x7f090247;
	public static final int pull_to_refresh_image = 0x7f090248;
	public static final int pull_to_refresh_progress = 0x7f090249;
	public static final int pull_to_refresh_recycler_view = 0x7f09024a;
	public static final int pull_to_refresh_sub_text = 0x7f09024b;
	public static final int pull_to_refresh_text = 0x7f09024c;
	public static final int push_big_bigtext_defaultView = 0x7f09024d;
	public static final int push_big_bigview_defaultView = 0x7f09024e;
	public static final int push_big_defaultView = 0x7f09024f;
	public static final int push_big_notification = 0x7f090250;
	public static final int push_big_notification_content = 0x7f090251;
	public static final int push_big_notification_date = 0x7f090252;
	public static final int push_big_notification_icon = 0x7f090253;
	public static final int push_big_notification_icon2 = 0x7f090254;
	public static final int push_big_notification_title = 0x7f090255;
	/**
	 * push_big_pic_default_Content keeps its capital C. Its place at 0x256 is already fixed by 'p'
	 * in pic coming after 'n' in notification and before 't' in text. The capital would matter
	 * only against a name matching it up to that letter.
	 */
	public static final int push_big_pic_default_Content = 0x7f090256;
	public static final int push_big_text_notification_area = 0x7f090257;
	public static final int push_pure_bigview_banner = 0x7f090258;
	public static final int push_pure_bigview_expanded = 0x7f090259;
	public static final int questionnaire_back = 0x7f09025a;
	public static final int questionnaire_back_content = 0x7f09025b;
	public static final int questionnaire_content = 0x7f09025c;
	public static final int questionnaire_result = 0x7f09025d;
	public static final int queue_detail = 0x7f09025e;
	public static final int queue_detail_tips = 0x7f09025f;
	public static final int queue_floating_close = 0x7f090260;
	public static final int queue_info = 0x7f090261;
	public static final int queue_status = 0x7f090262;
	public static final int queue_status_info = 0x7f090263;
	public static final int queue_status_point = 0x7f090264;
	public static final int radio = 0x7f090265;
	public static final int recycle_member = 0x7f090266;
	public static final int recycler_view_conversation_list = 0x7f090267;
	public static final int recycler_view_msg = 0x7f090268;
	public static final int relativeLayout = 0x7f090269;
	public static final int restart = 0x7f09026a;
	public static final int result = 0x7f09026b;
	public static final int result_content = 0x7f09026c;
	public static final int reverse = 0x7f09026d;
	public static final int reward = 0x7f09026e;
	public static final int reward_bar = 0x7f09026f;
	public static final int reward_code = 0x7f090270;
	public static final int reward_detail = 0x7f090271;
	public static final int reward_empty_page = 0x7f090272;
	public static final int reward_frame_layout = 0x7f090273;
	public static final int reward_game_name = 0x7f090274;
	public static final int reward_send_time = 0x7f090275;
	public static final int right = 0x7f090276;
	public static final int rightSpacer = 0x7f090277;
	public static final int right_btn = 0x7f090278;
	public static final int right_icon = 0x7f090279;
	public static final int right_progress = 0x7f09027a;
	public static final int right_side = 0x7f09027b;
	public static final int right_text = 0x7f09027c;
	public static final int root_image = 0x7f09027d;
	public static final int root_view = 0x7f09027e;
	public static final int rotate = 0x7f09027f;
	public static final int rounded = 0x7f090280;
	public static final int row = 0x7f090281;
	public static final int row_reverse = 0x7f090282;
	public static final int rv_bottom_preview = 0x7f090283;
	public static final int rv_img_album = 0x7f090284;
	public static final int rv_img_list = 0x7f090285;
	public static final int rv_preview = 0x7f090286;
	public static final int save_bitmap_button = 0x7f090287;
	public static final int save_bitmap_button_text = 0x7f090288;
	public static final int save_non_transition_alpha = 0x7f090289;
	public static final int save_overlay_view = 0x7f09028a;
	public static final int scale = 0x7f09028b;
	public static final int screen = 0x7f09028c;
	public static final int scroll = 0x7f09028d;
	/**
	 * scrollIndicatorDown (0x28e), scrollIndicatorUp (0x28f), scrollView (0x290), scroll_layout
	 * (0x291), scrollable (0x292) and scrollview (0x293) follow one rule. 'I' and 'V' are capitals
	 * below '_', and '_' is below both 'a' and 'v'.
	 */
	public static final int scrollIndicatorDown = 0x7f09028e;
	public static final int scrollIndicatorUp = 0x7f09028f;
	public static final int scrollView = 0x7f090290;
	public static final int scroll_layout = 0x7f090291;
	public static final int scrollable = 0x7f090292;
	/**
	 * scrollview differs from scrollView only in case, yet it has its own id: 0x7f090293 (659)
	 * against 0x7f090290 (656). A reference must match the case exactly, because the two ints are
	 * not interchangeable.
	 */
	public static final int scrollview = 0x7f090293;
	public static final int search_badge = 0x7f090294;
	public static final int search_bar = 0x7f090295;
	public static final int search_button = 0x7f090296;
	public static final int search_close_btn = 0x7f090297;
	public static final int search_edit_frame = 0x7f090298;
	public static final int search_go_btn = 0x7f090299;
	public static final int search_layout = 0x7f09029a;
	public static final int search_mag_icon = 0x7f09029b;
	public static final int search_plate = 0x7f09029c;
	public static final int search_src_text = 0x7f09029d;
	public static final int search_voice_btn = 0x7f09029e;
	public static final int sec_webview = 0x7f09029f;
	public static final int select_dialog_listview = 0x7f0902a0;
	public static final int select_earliest_time = 0x7f0902a1;
	public static final int select_icon = 0x7f0902a2;
	public static final int select_latest_time = 0x7f0902a3;
	public static final int select_time_range = 0x7f0902a4;
	public static final int select_time_tips = 0x7f0902a5;
	public static final int selected = 0x7f0902a6;
	public static final int setting = 0x7f0902a7;
	public static final int sex_cancel = 0x7f0902a8;
	public static final int sex_confirm = 0x7f0902a9;
	public static final int sex_female = 0x7f0902aa;
	public static final int sex_male = 0x7f0902ab;
	public static final int sex_select = 0x7f0902ac;
	public static final int share_app = 0x7f0902ad;
	public static final int share_qr_code = 0x7f0902ae;
	public static final int shortcut = 0x7f0902af;
	public static final int showCustom = 0x7f0902b0;
	public static final int showHome = 0x7f0902b1;
	public static final int showTitle = 0x7f0902b2;
	public static final int size_layout = 0x7f0902b3;
	public static final int skipCollapsed = 0x7f0902b4;
	public static final int slide = 0x7f0902b5;
	public static final int smallLabel = 0x7f0902b6;
	/**
	 * smallLabel (0x2b6), small_btn (0x2b7) and smallicon (0x2b8) come in that order because 'L'
	 * is below '_' and '_' is below 'i'.
	 */
	public static final int small_btn = 0x7f0902b7;
	public static final int smallicon = 0x7f0902b8;
	public static final int snackbar_action = 0x7f0902b9;
	public static final int snackbar_text = 0x7f0902ba;
	public static final int snap = 0x7f0902bb;
	public static final int snapMargins = 0x7f0902bc;
	public static final int software = 0x7f0902bd;
	public static final int space_around = 0x7f0902be;
	public static final int space_between = 0x7f0902bf;
	public static final int space_evenly = 0x7f0902c0;
	public static final int spacer = 0x7f0902c1;
	public static final int split_action_bar = 0x7f0902c2;
	public static final int spread = 0x7f0902c3;
	public static final int spread_inside = 0x7f0902c4;
	public static final int src_atop = 0x7f0902c5;
	public static final int src_in = 0x7f0902c6;
	public static final int src_over = 0x7f0902c7;
	/**
	 * ss at 0x2c8 comes before ss_ad and ss_chat. All three come before the ssl_notify_ names,
	 * which start at 0x2cb, since '_' is below 'l'.
	 */
	public static final int ss = 0x7f0902c8;
	public static final int ss_ad = 0x7f0902c9;
	public static final int ss_chat = 0x7f0902ca;
	public static final int ssl_notify_download_fail = 0x7f0902cb;
	public static final int ssl_notify_download_ok = 0x7f0902cc;
	public static final int ssl_notify_downloading = 0x7f0902cd;
	public static final int ssl_notify_update_avail = 0x7f0902ce;
	public static final int standard = 0x7f0902cf;
	public static final int start = 0x7f0902d0;
	public static final int status_bar_latest_event_content = 0x7f0902d1;
	public static final int stop_btn = 0x7f0902d2;
	public static final int stretch = 0x7f0902d3;
	public static final int submenuarrow = 0x7f0902d4;
	public static final int submit = 0x7f0902d5;
	public static final int submit_area = 0x7f0902d6;
	public static final int submit_game_interest = 0x7f0902d7;
	public static final int submit_text = 0x7f0902d8;
	public static final int submit_tips = 0x7f0902d9;
	public static final int success = 0x7f0902da;
	public static final int sv_dialog_content = 0x7f0902db;
	public static final int sv_group_notice_editor = 0x7f0902dc;
	public static final int switch_mute = 0x7f0902dd;
	public static final int switch_show_notice_dialog = 0x7f0902de;
	public static final int switch_silent = 0x7f0902df;
	public static final int switch_top = 0x7f0902e0;
	public static final int system_tools = 0x7f0902e1;
	public static final int tabMode = 0x7f0902e2;
	public static final int tab_layout = 0x7f0902e3;
	public static final int table = 0x7f0902e4;
	/**
	 * If any field here is used as the key argument of View.setTag(int, Object), its 0x7f top byte
	 * meets the platform rule that such keys be application resource ids. A key whose top byte is
	 * 0 or 1 makes that call throw IllegalArgumentException, so a small hand-picked int cannot
	 * stand in for one of these.
	 */
	public static final int tag_accessibility_actions = 0x7f0902e5;
	public static final int tag_accessibility_clickable_spans = 0x7f0902e6;
	public static final int tag_accessibility_heading = 0x7f0902e7;
	public static final int tag_accessibility_pane_title = 0x7f0902e8;
	public static final int tag_screen_reader_focusable = 0x7f0902e9;
	public static final int tag_transition_group = 0x7f0902ea;
	public static final int tag_unhandled_key_event_manager = 0x7f0902eb;
	public static final int tag_unhandled_key_listeners = 0x7f0902ec;
	public static final int tag_view_holder = 0x7f0902ed;
	public static final int test_checkbox_android_button_tint = 0x7f0902ee;
	public static final int test_checkbox_app_button_tint = 0x7f0902ef;
	public static final int test_duration = 0x7f0902f0;
	public static final int test_img = 0x7f0902f1;
	public static final int test_look_over_all = 0x7f0902f2;
	public static final int test_name = 0x7f0902f3;
	public static final int test_time = 0x7f0902f4;
	public static final int testing = 0x7f0902f5;
	public static final int testing_red_point = 0x7f0902f6;
	/**
	 * text (759) is followed by text1, text2, textEnd, textSpacerNoButtons, textSpacerNoTitle and
	 * textStart, then text_feedback_content at 0x2fe. The order is digits, then capitals, then
	 * '_'. Among the capitals, 'E' is below 'S'. textSpacer comes before textStart because 'p' is
	 * below 't', and NoButtons comes before NoTitle because 'B' is below 'T'.
	 */
	public static final int text = 0x7f0902f7;
	public static final int text1 = 0x7f0902f8;
	public static final int text2 = 0x7f0902f9;
	public static final int textEnd = 0x7f0902fa;
	public static final int textSpacerNoButtons = 0x7f0902fb;
	public static final int textSpacerNoTitle = 0x7f0902fc;
	public static final int textStart = 0x7f0902fd;
	public static final int text_feedback_content = 0x7f0902fe;
	public static final int text_input_end_icon = 0x7f0902ff;
	public static final int text_input_start_icon = 0x7f090300;
	public static final int text_tip = 0x7f090301;
	public static final int textinput_counter = 0x7f090302;
	public static final int textinput_error = 0x7f090303;
	public static final int textinput_helper_text = 0x7f090304;
	public static final int third_app_dl_progress_text = 0x7f090305;
	public static final int third_app_dl_progressbar = 0x7f090306;
	public static final int third_app_warn_text = 0x7f090307;
	public static final int time = 0x7f090308;
	public static final int tips = 0x7f090309;
	/**
	 * title (0x30a) comes before titleDivider and its two variants (0x30b to 0x30d), which come
	 * before title_bar (0x30e). Inside the variants, NoCustom comes before Top because 'N' is
	 * below 'T'.
	 */
	public static final int title = 0x7f09030a;
	public static final int titleDivider = 0x7f09030b;
	public static final int titleDividerNoCustom = 0x7f09030c;
	public static final int titleDividerTop = 0x7f09030d;
	public static final int title_bar = 0x7f09030e;
	public static final int title_bar_back = 0x7f09030f;
	public static final int title_bar_text = 0x7f090310;
	public static final int title_bar_under_line = 0x7f090311;
	public static final int title_template = 0x7f090312;
	public static final int title_text = 0x7f090313;
	public static final int toast_content = 0x7f090314;
	public static final int toast_image = 0x7f090315;
	public static final int toast_text = 0x7f090316;
	/**
	 * tool_bar (0x317) and toolbar (0x318) are separate ids for names that differ only by the
	 * underscore. tool_bar comes first because '_' sorts below 'b'.
	 */
	public static final int tool_bar = 0x7f090317;
	public static final int toolbar = 0x7f090318;
	public static final int top = 0x7f090319;
	public static final int topPanel = 0x7f09031a;
	public static final int top_background = 0x7f09031b;
	public static final int top_search_layout = 0x7f09031c;
	public static final int touch_outside = 0x7f09031d;
	public static final int transition_current_scene = 0x7f09031e;
	public static final int transition_layout_save = 0x7f09031f;
	public static final int transition_position = 0x7f090320;
	public static final int transition_scene_layoutid_cache = 0x7f090321;
	public static final int transition_transform = 0x7f090322;
	/**
	 * tvLoading, tvLoopTips, tvPrompt and tvTips (0x323 to 0x326) sort before every tv_ name,
	 * which start with tv_back at 0x327. tvLoading comes before tvLoopTips because 'a' is below
	 * 'o'.
	 */
	public static final int tvLoading = 0x7f090323;
	public static final int tvLoopTips = 0x7f090324;
	public static final int tvPrompt = 0x7f090325;
	public static final int tvTips = 0x7f090326;
	public static final int tv_back = 0x7f090327;
	public static final int tv_cancel = 0x7f090328;
	public static final int tv_cancel_btn = 0x7f090329;
	public static final int tv_chat_unread_count = 0x7f09032a;
	public static final int tv_common_head_title = 0x7f09032b;
	public static final int tv_common_msg_time = 0x7f09032c;
	public static final int tv_common_submit = 0x7f09032d;
	public static final int tv_confirm = 0x7f09032e;
	public static final int tv_connect_hint = 0x7f09032f;
	public static final int tv_conversation_group_name = 0x7f090330;
	public static final int tv_conversation_group_notice = 0x7f090331;
	public static final int tv_conversation_group_notice_label = 0x7f090332;
	public static final int tv_conversation_group_notice_null = 0x7f090333;
	public static final int tv_conversation_last_msg = 0x7f090334;
	public static final int tv_conversation_last_time = 0x7f090335;
	public static final int tv_conversation_list_title = 0x7f090336;
	public static final int tv_conversation_list_title_collapsed = 0x7f090337;
	public static final int tv_conversation_member_name = 0x7f090338;
	public static final int tv_conversation_members_label = 0x7f090339;
	public static final int tv_conversation_members_number = 0x7f09033a;
	public static final int tv_conversation_unread_num = 0x7f09033b;
	public static final int tv_conversation_unread_num_mute = 0x7f09033c;
	public static final int tv_conversation_user_name = 0x7f09033d;
	public static final int tv_count = 0x7f09033e;
	public static final int tv_custom_toast = 0x7f09033f;
	public static final int tv_dialog_bottom_title = 0x7f090340;
	public static final int tv_dialog_content = 0x7f090341;
	public static final int tv_dialog_title = 0x7f090342;
	public static final int tv_emoji_send = 0x7f090343;
	public static final int tv_first = 0x7f090344;
	public static final int tv_first_btn = 0x7f090345;
	public static final int tv_group_notice_edit_date = 0x7f090346;
	public static final int tv_group_notice_edit_time = 0x7f090347;
	public static final int tv_group_notice_editor_name = 0x7f090348;
	public static final int tv_img_album = 0x7f090349;
	public static final int tv_input_optional_img = 0x7f09034a;
	public static final int tv_input_optional_photo = 0x7f09034b;
	public static final int tv_input_text_count_remain = 0x7f09034c;
	public static final int tv_is_selected = 0x7f09034d;
	public static final int tv_mine_name = 0x7f09034e;
	public static final int tv_mine_uuid = 0x7f09034f;
	public static final int tv_msg_property = 0x7f090350;
	public static final int tv_msg_system_content = 0x7f090351;
	public static final int tv_msg_text_content = 0x7f090352;
	public static final int tv_nick_name = 0x7f090353;
	public static final int tv_play_game_name = 0x7f090354;
	public static final int tv_play_loading_progress = 0x7f090355;
	public static final int tv_play_loading_tip = 0x7f090356;
	public static final int tv_play_net_speed = 0x7f090357;
	public static final int tv_preview = 0x7f090358;
	public static final int tv_raw_img_size = 0x7f090359;
	public static final int tv_receive_name = 0x7f09035a;
	public static final int tv_recommend_uuid = 0x7f09035b;
	public static final int tv_second = 0x7f09035c;
	public static final int tv_second_btn = 0x7f09035d;
	public static final int tv_select_raw_img = 0x7f09035e;
	public static final int tv_send = 0x7f09035f;
	public static final int tv_send_img = 0x7f090360;
	public static final int tv_send_img_progress = 0x7f090361;
	public static final int tv_shark_notice = 0x7f090362;
	public static final int tv_title = 0x7f090363;
	public static final int tv_version_detail = 0x7f090364;
	public static final int tv_watch_raw_img = 0x7f090365;
	/**
	 * tvd_emoji_title, at 0x366, comes after every tv_ name, because 'd' (0x64) is above '_'
	 * (0x5F).
	 */
	public static final int tvd_emoji_title = 0x7f090366;
	public static final int unchecked = 0x7f090367;
	public static final int uniform = 0x7f090368;
	public static final int unlabeled = 0x7f090369;
	public static final int up = 0x7f09036a;
	public static final int update_bg = 0x7f09036b;
	public static final int update_btn = 0x7f09036c;
	public static final int update_btn_layout = 0x7f09036d;
	public static final int update_btn_text = 0x7f09036e;
	public static final int update_progress = 0x7f09036f;
	public static final int update_progress_text = 0x7f090370;
	public static final int update_title = 0x7f090371;
	public static final int updating_text = 0x7f090372;
	/**
	 * upush_notification1 and upush_notification2, at 0x373 and 0x374, sit between updating_text
	 * and useLogo, because "upd" sorts below "upu", which sorts below "use".
	 */
	public static final int upush_notification1 = 0x7f090373;
	public static final int upush_notification2 = 0x7f090374;
	public static final int useLogo = 0x7f090375;
	public static final int use_other_mobile = 0x7f090376;
	public static final int user_agreement = 0x7f090377;
	public static final int user_icon = 0x7f090378;
	public static final int user_id = 0x7f090379;
	public static final int user_interest_tips = 0x7f09037a;
	public static final int user_mobile = 0x7f09037b;
	public static final int user_name = 0x7f09037c;
	public static final int user_play_time = 0x7f09037d;
	public static final int user_year = 0x7f09037e;
	public static final int v_conversation_group_avatar = 0x7f09037f;
	public static final int v_dialog_title_divider = 0x7f090380;
	public static final int v_emoji_group = 0x7f090381;
	public static final int v_footer_padding = 0x7f090382;
	public static final int v_input_group = 0x7f090383;
	public static final int v_panel_divider = 0x7f090384;
	public static final int value = 0x7f090385;
	public static final int version = 0x7f090386;
	public static final int version_icon = 0x7f090387;
	public static final int version_layout = 0x7f090388;
	public static final int version_text = 0x7f090389;
	public static final int version_textview = 0x7f09038a;
	public static final int view_feedback = 0x7f09038b;
	public static final int view_offset_helper = 0x7f09038c;
	public static final int view_pager = 0x7f09038d;
	public static final int view_recycler_emoji = 0x7f09038e;
	public static final int view_tree_lifecycle_owner = 0x7f09038f;
	public static final int view_tree_saved_state_registry_owner = 0x7f090390;
	public static final int view_tree_view_model_store_owner = 0x7f090391;
	public static final int visible = 0x7f090392;
	public static final int visible_removing_fragment_view_tag = 0x7f090393;
	public static final int wait_check = 0x7f090394;
	public static final int wait_check_red_point = 0x7f090395;
	public static final int wait_test = 0x7f090396;
	public static final int wait_test_red_point = 0x7f090397;
	public static final int web_view_wrapper = 0x7f090398;
	public static final int webview = 0x7f090399;
	public static final int webview_layout = 0x7f09039a;
	public static final int welfare_tips = 0x7f09039b;
	public static final int welfare_title = 0x7f09039c;
	public static final int whatsnew = 0x7f09039d;
	public static final int whatsnew_container = 0x7f09039e;
	public static final int withText = 0x7f09039f;
	public static final int wrap = 0x7f0903a0;
	public static final int wrap_content = 0x7f0903a1;
	public static final int wrap_reverse = 0x7f0903a2;
	public static final int wv_day = 0x7f0903a3;
	public static final int wv_hour = 0x7f0903a4;
	public static final int wv_minute = 0x7f0903a5;
	public static final int wv_year = 0x7f0903a6;
	/**
	 * x86_support at 0x3a7 falls between the wv_ names and the year_ names. It starts with 'x',
	 * which sorts after 'w' and before 'y', and its digits play no part in that order.
	 */
	public static final int x86_support = 0x7f0903a7;
	public static final int year_icon = 0x7f0903a8;
	/**
	 * year_view is the last entry, 0x7f0903a9, which is 937 past 0x7f090000 and 2131297193 in
	 * decimal. With 938 names, the entry numbers use under 2% of the 65536 values the lower 16
	 * bits allow, so the count never carries into the 0x7f09 half.
	 */
	public static final int year_view = 0x7f0903a9;
}

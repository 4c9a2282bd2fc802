/*
 * Holds the id constants for this package: each name maps to a distinct int between 2131296268 and
 * 2131297191, and the values rise strictly down the list. Like R$drawable, it is a final holder
 * with a private constructor and no state, so it has no call order and no runtime behaviour beyond
 * its constant values. The two classes' ranges do not overlap, yet both hold plain int, so the
 * compiler will not stop code from passing a constant from one where the other is meant. Only the
 * class qualifier tells same-named fields apart.
 */
package com.bytedance.bdoligame.play;

/**
 * Every field is a compile-time constant, so it can serve as a case label in an int switch. Javac
 * inlines each value into its readers, so changing any number here means recompiling every class
 * that uses it.
 */
public final class R$id {
  /**
   * This is the lowest value in the class, 2131296268. The 32 accessibility_custom_action_ fields
   * follow it contiguously up to 2131296300.
   */
  public static final int accessibility_action_clickable_span = 2131296268;

  /**
   * These ids follow the character order of their names, not the number in the suffix: _0 is
   * 2131296269 and _1 is 2131296270, but _10 is 2131296271 and _2 is 2131296281. Code that maps an
   * index to one of them needs an explicit table, because base + index with base 2131296269 and
   * index 2 gives 2131296271, which is _10, not _2.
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
   * _2 follows _19: 2131296280 + 1 = 2131296281. _3 then comes only after _29, at 2131296292.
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

  public static final int accessibility_custom_action_3 = 2131296292;

  public static final int accessibility_custom_action_30 = 2131296293;

  public static final int accessibility_custom_action_31 = 2131296294;

  public static final int accessibility_custom_action_4 = 2131296295;

  public static final int accessibility_custom_action_5 = 2131296296;

  public static final int accessibility_custom_action_6 = 2131296297;

  public static final int accessibility_custom_action_7 = 2131296298;

  public static final int accessibility_custom_action_8 = 2131296299;

  /**
   * _9 holds 2131296300, the highest of the custom actions, although _31 has the largest suffix
   * and holds only 2131296294.
   */
  public static final int accessibility_custom_action_9 = 2131296300;

  /**
   * 2131296301 and 2131296302 are skipped after the accessibility block, so no field here holds
   * either value.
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

  /**
   * Uppercase letters sort before lowercase ones, so alertTitle follows add here; the same
   * character-code ordering runs through the whole list.
   */
  public static final int alertTitle = 2131296325;

  /**
   * Like every field here, this is an id entry, 2131296339, and it lies in the R$id range, not the
   * R$drawable one. The name alone says nothing about what kind of resource the value refers to.
   */
  public static final int app_name = 2131296339;

  public static final int async = 2131296356;

  public static final int automatic = 2131296358;

  public static final int blocking = 2131296379;

  public static final int bottom = 2131296381;

  public static final int btnRetry = 2131296384;

  public static final int buttonPanel = 2131296390;

  public static final int cancel_action = 2131296391;

  public static final int center = 2131296406;

  public static final int centerCrop = 2131296407;

  public static final int centerInside = 2131296408;

  /**
   * checkbox, checked and, further down, unchecked, on and off are int ids, not booleans. For
   * example checked is 2131296413 and unchecked is 2131297127.
   */
  public static final int checkbox = 2131296412;

  public static final int checked = 2131296413;

  public static final int chronometer = 2131296417;

  public static final int cl_common_head = 2131296419;

  public static final int confirm_view = 2131296443;

  public static final int content = 2131296445;

  public static final int contentPanel = 2131296446;

  public static final int cp_btn_download = 2131296453;

  public static final int cp_iv_app_icon = 2131296454;

  public static final int cp_ll_ad = 2131296455;

  public static final int cp_ll_ad_app = 2131296456;

  public static final int cp_tv_ad_content = 2131296457;

  public static final int cp_tv_app_size = 2131296458;

  public static final int cp_tv_app_title = 2131296459;

  public static final int custom = 2131296461;

  public static final int customPanel = 2131296462;

  public static final int decor_content_parent = 2131296466;

  public static final int default_activity_button = 2131296467;

  public static final int dialog_btn_cancel = 2131296478;

  public static final int dialog_btn_confirm = 2131296479;

  public static final int dialog_btn_padding = 2131296480;

  public static final int dialog_button = 2131296481;

  /**
   * dotFirst, dotSecond and dotThird are consecutive, 2131296496 to 2131296498, so their order by
   * value matches the order of their names.
   */
  public static final int dotFirst = 2131296496;

  public static final int dotSecond = 2131296497;

  public static final int dotThird = 2131296498;

  public static final int edit_query = 2131296506;

  public static final int empty_page_image = 2131296507;

  public static final int empty_page_loading_image = 2131296508;

  public static final int empty_page_recommend = 2131296509;

  public static final int empty_page_text = 2131296510;

  public static final int end = 2131296511;

  public static final int end_padder = 2131296512;

  public static final int expand_activities_button = 2131296519;

  public static final int expanded_menu = 2131296520;

  /**
   * The fit entries are 2131296532 to 2131296535 and then fitXY at 2131296537, skipping
   * 2131296536, so the run cannot be walked by adding one.
   */
  public static final int fill = 2131296527;

  public static final int fitBottomStart = 2131296532;

  public static final int fitCenter = 2131296533;

  public static final int fitEnd = 2131296534;

  public static final int fitStart = 2131296535;

  public static final int fitXY = 2131296537;

  /**
   * The eight floating_ fields run contiguously from 2131296547 to 2131296554, with floating_view
   * last.
   */
  public static final int floating_back = 2131296547;

  public static final int floating_back_icon = 2131296548;

  public static final int floating_back_text = 2131296549;

  public static final int floating_close = 2131296550;

  public static final int floating_close_icon = 2131296551;

  public static final int floating_open = 2131296552;

  public static final int floating_open_game_icon = 2131296553;

  public static final int floating_view = 2131296554;

  public static final int focusCrop = 2131296555;

  public static final int forever = 2131296560;

  public static final int game_icon = 2131296572;

  public static final int game_view = 2131296589;

  public static final int glide_custom_view_target_tag = 2131296598;

  /**
   * gone is 2131296599 and invisible is 2131296632. These are ids, not the small visibility flags
   * of the Android view API, so passing one of them where a visibility value is expected would
   * pass the wrong number.
   */
  public static final int gone = 2131296599;

  public static final int group_divider = 2131296601;

  public static final int hardware = 2131296604;

  public static final int home = 2131296612;

  public static final int icon = 2131296615;

  public static final int icon_group = 2131296616;

  public static final int image = 2131296621;

  public static final int info = 2131296622;

  public static final int invisible = 2131296632;

  public static final int italic = 2131296633;

  public static final int item_touch_helper_previous_elevation = 2131296634;

  public static final int ivPromptIcon = 2131296635;

  public static final int iv_common_back = 2131296637;

  public static final int iv_common_more = 2131296638;

  public static final int iv_play_logo = 2131296662;

  public static final int iv_play_net_state = 2131296663;

  public static final int iv_save_success = 2131296664;

  public static final int left = 2131296672;

  public static final int line = 2131296674;

  public static final int line1 = 2131296675;

  public static final int line3 = 2131296676;

  public static final int linearLayout = 2131296678;

  public static final int listMode = 2131296681;

  public static final int list_item = 2131296682;

  public static final int log_switcher = 2131296697;

  public static final int lottie_layer_name = 2131296704;

  public static final int media_actions = 2131296710;

  public static final int message = 2131296720;

  public static final int miguloadinglinearLayout = 2131296722;

  public static final int multiply = 2131296765;

  public static final int name = 2131296771;

  public static final int navigation_feed = 2131296776;

  public static final int navigation_im = 2131296778;

  public static final int navigation_mine = 2131296779;

  public static final int none = 2131296788;

  public static final int normal = 2131296789;

  public static final int notification_background = 2131296790;

  public static final int notification_main_column = 2131296794;

  public static final int notification_main_column_container = 2131296795;

  public static final int off = 2131296800;

  public static final int on = 2131296801;

  /**
   * pa_control_btn_0 to _2 are 2131296809 to 2131296811 and pa_control_btn_move is 2131296812, so
   * a range check from _0 to _2 leaves _move out, while one that ends at _move takes it in.
   */
  public static final int pa_control_btn_0 = 2131296809;

  public static final int pa_control_btn_1 = 2131296810;

  public static final int pa_control_btn_2 = 2131296811;

  public static final int pa_control_btn_move = 2131296812;

  public static final int packed = 2131296813;

  public static final int parent = 2131296815;

  public static final int parentPanel = 2131296816;

  public static final int pb_play_loading = 2131296823;

  public static final int percent = 2131296825;

  public static final int play_loading_group = 2131296827;

  public static final int progress_circular = 2131296829;

  public static final int progress_horizontal = 2131296831;

  public static final int prompt_btnClose = 2131296835;

  /**
   * The seven queue_ ids run contiguously from 2131296862 to 2131296868.
   */
  public static final int queue_detail = 2131296862;

  public static final int queue_detail_tips = 2131296863;

  /**
   * This field shares its name with R$drawable.queue_floating_close but holds a different value,
   * 2131296864 against 2131231145. Which one is meant depends only on the class qualifier at the
   * call site.
   */
  public static final int queue_floating_close = 2131296864;

  public static final int queue_info = 2131296865;

  public static final int queue_status = 2131296866;

  public static final int queue_status_info = 2131296867;

  public static final int queue_status_point = 2131296868;

  public static final int radio = 2131296869;

  public static final int relativeLayout = 2131296873;

  public static final int restart = 2131296874;

  public static final int reverse = 2131296877;

  public static final int right = 2131296886;

  public static final int right_icon = 2131296889;

  public static final int right_side = 2131296891;

  public static final int screen = 2131296908;

  public static final int scrollIndicatorDown = 2131296910;

  public static final int scrollIndicatorUp = 2131296911;

  public static final int scrollView = 2131296912;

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

  public static final int shortcut = 2131296943;

  public static final int software = 2131296957;

  public static final int spacer = 2131296961;

  public static final int split_action_bar = 2131296962;

  public static final int spread = 2131296963;

  public static final int spread_inside = 2131296964;

  public static final int src_atop = 2131296965;

  public static final int src_in = 2131296966;

  public static final int src_over = 2131296967;

  public static final int start = 2131296976;

  public static final int status_bar_latest_event_content = 2131296977;

  public static final int submenuarrow = 2131296980;

  public static final int submit_area = 2131296982;

  public static final int success = 2131296986;

  public static final int tabMode = 2131296994;

  public static final int table = 2131296996;

  /**
   * The eight tag_ fields are contiguous, 2131296997 to 2131297004, one value per field.
   */
  public static final int tag_accessibility_actions = 2131296997;

  public static final int tag_accessibility_clickable_spans = 2131296998;

  public static final int tag_accessibility_heading = 2131296999;

  public static final int tag_accessibility_pane_title = 2131297000;

  public static final int tag_screen_reader_focusable = 2131297001;

  public static final int tag_transition_group = 2131297002;

  public static final int tag_unhandled_key_event_manager = 2131297003;

  public static final int tag_unhandled_key_listeners = 2131297004;

  public static final int text = 2131297015;

  public static final int text2 = 2131297017;

  public static final int textSpacerNoButtons = 2131297019;

  public static final int textSpacerNoTitle = 2131297020;

  public static final int time = 2131297032;

  public static final int title = 2131297034;

  public static final int titleDividerNoCustom = 2131297036;

  public static final int title_bar_under_line = 2131297041;

  public static final int title_template = 2131297042;

  public static final int toast_content = 2131297044;

  public static final int toast_image = 2131297045;

  public static final int toast_text = 2131297046;

  public static final int top = 2131297049;

  public static final int topPanel = 2131297050;

  /**
   * tvLoading to tvTips take 2131297059 to 2131297062 and come before every tv_ field, because an
   * uppercase letter's code is lower than the underscore's. So tvTips at 2131297062 precedes
   * tv_common_head_title at 2131297067.
   */
  public static final int tvLoading = 2131297059;

  public static final int tvLoopTips = 2131297060;

  public static final int tvPrompt = 2131297061;

  public static final int tvTips = 2131297062;

  public static final int tv_common_head_title = 2131297067;

  public static final int tv_common_submit = 2131297069;

  public static final int tv_custom_toast = 2131297087;

  public static final int tv_dialog_content = 2131297089;

  public static final int tv_dialog_title = 2131297090;

  /**
   * The four tv_play_ fields run contiguously from 2131297108 to 2131297111.
   */
  public static final int tv_play_game_name = 2131297108;

  public static final int tv_play_loading_progress = 2131297109;

  public static final int tv_play_loading_tip = 2131297110;

  public static final int tv_play_net_speed = 2131297111;

  public static final int unchecked = 2131297127;

  public static final int uniform = 2131297128;

  public static final int up = 2131297130;

  public static final int user_id = 2131297145;

  public static final int value = 2131297157;

  /**
   * The three view_tree_ fields are consecutive, 2131297167 to 2131297169.
   */
  public static final int view_tree_lifecycle_owner = 2131297167;

  public static final int view_tree_saved_state_registry_owner = 2131297168;

  public static final int view_tree_view_model_store_owner = 2131297169;

  public static final int wrap = 2131297184;

  public static final int wrap_content = 2131297185;

  /**
   * x86_support is the highest value in the class, 2131297191, six above wrap_content's
   * 2131297185.
   */
  public static final int x86_support = 2131297191;

  /**
   * Private, so the class cannot be instantiated and its fields are reached only statically.
   */
  private R$id() {}
}

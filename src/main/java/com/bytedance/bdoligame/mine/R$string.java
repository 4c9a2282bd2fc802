/*
 * Maps string resource names to int identifiers, in the shape of an Android R class for strings,
 * so code can refer to each string by a checked field instead of a raw number. Each field is a
 * public static final int set from a literal, so the class holds no mutable state and needs no
 * call order. Values rise strictly from the first field to the last while the names run in ASCII
 * order, uppercase first, so every value is distinct and a value's place in the sequence matches
 * its name's place in that order.
 */
package com.bytedance.bdoligame.mine;

/**
 * Final, with only a private constructor, so it can be neither subclassed nor instantiated and
 * serves purely as a namespace of constants.
 */
public final class R$string {

  /**
   * Each field is a compile-time constant, so javac copies the literal into every class that reads
   * it instead of loading this class. Changing a number here therefore reaches callers only once
   * they are recompiled, and the fields may serve as switch case labels. The seven
   * REQUEST_PERMISSION_DESCRIPT_ values are consecutive, 2131820548 through 2131820554, and come
   * before the lowercase names because uppercase letters sort first in ASCII.
   */
  public static final int REQUEST_PERMISSION_DESCRIPT_CAMERA = 2131820548;

  public static final int REQUEST_PERMISSION_DESCRIPT_CONTACT = 2131820549;

  public static final int REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE = 2131820550;

  public static final int REQUEST_PERMISSION_DESCRIPT_LOCATION = 2131820551;

  public static final int REQUEST_PERMISSION_DESCRIPT_READ_PHONE_STATE = 2131820552;

  public static final int REQUEST_PERMISSION_DESCRIPT_RECORD_AUDIO = 2131820553;

  public static final int REQUEST_PERMISSION_DESCRIPT_SMS = 2131820554;

  /**
   * The abc_ run holds 27 consecutive values, 2131820555 through 2131820581, with no gap. Keeping
   * the ascending order after inserting a name inside this run would mean shifting every later
   * value in the file.
   */
  public static final int abc_action_bar_home_description = 2131820555;

  public static final int abc_action_bar_up_description = 2131820556;

  public static final int abc_action_menu_overflow_description = 2131820557;

  public static final int abc_action_mode_done = 2131820558;

  public static final int abc_activity_chooser_view_see_all = 2131820559;

  public static final int abc_activitychooserview_choose_application = 2131820560;

  public static final int abc_capital_off = 2131820561;

  public static final int abc_capital_on = 2131820562;

  public static final int abc_menu_alt_shortcut_label = 2131820563;

  public static final int abc_menu_ctrl_shortcut_label = 2131820564;

  public static final int abc_menu_delete_shortcut_label = 2131820565;

  public static final int abc_menu_enter_shortcut_label = 2131820566;

  public static final int abc_menu_function_shortcut_label = 2131820567;

  public static final int abc_menu_meta_shortcut_label = 2131820568;

  public static final int abc_menu_shift_shortcut_label = 2131820569;

  public static final int abc_menu_space_shortcut_label = 2131820570;

  public static final int abc_menu_sym_shortcut_label = 2131820571;

  public static final int abc_prepend_shortcut_label = 2131820572;

  public static final int abc_search_hint = 2131820573;

  public static final int abc_searchview_description_clear = 2131820574;

  public static final int abc_searchview_description_query = 2131820575;

  public static final int abc_searchview_description_search = 2131820576;

  public static final int abc_searchview_description_submit = 2131820577;

  public static final int abc_searchview_description_voice = 2131820578;

  public static final int abc_shareactionprovider_share_with = 2131820579;

  public static final int abc_shareactionprovider_share_with_application = 2131820580;

  public static final int abc_toolbar_collapse_description = 2131820581;

  /**
   * Values are not contiguous across the file: about_us is 2131820582 and app_name is 2131820587,
   * leaving four unused numbers between them. A value therefore cannot be derived from a field's
   * position and must be read from its literal.
   */
  public static final int about_us = 2131820582;

  public static final int app_name = 2131820587;

  /**
   * The appdownloader_ fields form one unbroken block of 42 values, 2131820590 through 2131820631,
   * in name order. For example, appdownloader_label_cancel at 2131820600 sits directly before
   * appdownloader_label_ok at 2131820601.
   */
  public static final int appdownloader_button_cancel_download = 2131820590;

  public static final int appdownloader_button_queue_for_wifi = 2131820591;

  public static final int appdownloader_button_start_now = 2131820592;

  public static final int appdownloader_download_percent = 2131820593;

  public static final int appdownloader_download_remaining = 2131820594;

  public static final int appdownloader_download_unknown_title = 2131820595;

  public static final int appdownloader_duration_hours = 2131820596;

  public static final int appdownloader_duration_minutes = 2131820597;

  public static final int appdownloader_duration_seconds = 2131820598;

  public static final int appdownloader_jump_unknown_source = 2131820599;

  public static final int appdownloader_label_cancel = 2131820600;

  public static final int appdownloader_label_ok = 2131820601;

  public static final int appdownloader_notification_download = 2131820602;

  public static final int appdownloader_notification_download_complete_open = 2131820603;

  public static final int appdownloader_notification_download_complete_with_install = 2131820604;

  public static final int appdownloader_notification_download_complete_without_install = 2131820605;

  public static final int appdownloader_notification_download_delete = 2131820606;

  public static final int appdownloader_notification_download_failed = 2131820607;

  public static final int appdownloader_notification_download_install = 2131820608;

  public static final int appdownloader_notification_download_open = 2131820609;

  public static final int appdownloader_notification_download_pause = 2131820610;

  public static final int appdownloader_notification_download_restart = 2131820611;

  public static final int appdownloader_notification_download_resume = 2131820612;

  public static final int appdownloader_notification_download_space_failed = 2131820613;

  public static final int appdownloader_notification_download_waiting_net = 2131820614;

  public static final int appdownloader_notification_download_waiting_wifi = 2131820615;

  public static final int appdownloader_notification_downloading = 2131820616;

  public static final int appdownloader_notification_install_finished_open = 2131820617;

  public static final int appdownloader_notification_need_wifi_for_size = 2131820618;

  public static final int appdownloader_notification_paused_in_background = 2131820619;

  public static final int appdownloader_notification_pausing = 2131820620;

  public static final int appdownloader_notification_prepare = 2131820621;

  public static final int appdownloader_notification_request_btn_no = 2131820622;

  public static final int appdownloader_notification_request_btn_yes = 2131820623;

  public static final int appdownloader_notification_request_message = 2131820624;

  public static final int appdownloader_notification_request_title = 2131820625;

  public static final int appdownloader_notification_waiting_download_complete_handler = 2131820626;

  public static final int appdownloader_tip = 2131820627;

  public static final int appdownloader_wifi_recommended_body = 2131820628;

  public static final int appdownloader_wifi_recommended_title = 2131820629;

  public static final int appdownloader_wifi_required_body = 2131820630;

  public static final int appdownloader_wifi_required_title = 2131820631;

  public static final int back_questionnaire_title = 2131820633;

  /**
   * boy and boy_ differ only by the trailing underscore yet are separate entries, 2131820635 and
   * 2131820636. Choosing the wrong one of the pair compiles without complaint and silently selects
   * the other string; the same holds for girl and girl_ below.
   */
  public static final int boy = 2131820635;

  public static final int boy_ = 2131820636;

  public static final int btn_text_cancel = 2131820637;

  public static final int btn_text_continue = 2131820638;

  public static final int btn_text_message = 2131820639;

  public static final int btn_text_retry = 2131820640;

  public static final int btn_text_title = 2131820641;

  public static final int cancel = 2131820642;

  public static final int cancel_data_picker = 2131820643;

  /**
   * config_api_error at 2131820654 follows cancel_data_picker at 2131820643, so the ten numbers
   * 2131820644 through 2131820653 have no field here.
   */
  public static final int config_api_error = 2131820654;

  public static final int confirm_data_picker = 2131820657;

  public static final int confirm_leave_the_queue = 2131820659;

  public static final int data_picker_title = 2131820664;

  public static final int destroy_account = 2131820666;

  public static final int doing_submit = 2131820679;

  public static final int earliest_time_title = 2131820680;

  public static final int ellipses = 2131820682;

  public static final int empty_page_enlist_player = 2131820685;

  public static final int empty_page_load_fail = 2131820686;

  public static final int empty_page_refresh = 2131820687;

  public static final int empty_page_without_network = 2131820688;

  public static final int empty_page_without_over_game = 2131820689;

  public static final int empty_page_without_pass_fail_game = 2131820690;

  public static final int empty_page_without_reward = 2131820691;

  public static final int empty_page_without_test_game = 2131820692;

  public static final int empty_page_without_testing_game = 2131820693;

  public static final int empty_page_without_wait_check_game = 2131820694;

  public static final int empty_page_without_wait_test_game = 2131820695;

  public static final int enter_another_game = 2131820696;

  public static final int error_no_network = 2131820699;

  public static final int error_ssl = 2131820700;

  public static final int error_unknown = 2131820701;

  public static final int feedback = 2131820709;

  public static final int feedback_text_btn = 2131820710;

  public static final int feedback_text_content = 2131820711;

  public static final int feedback_text_title = 2131820712;

  public static final int game_interest_title_content = 2131820728;

  public static final int game_interest_title_tips = 2131820729;

  public static final int girl = 2131820746;

  public static final int girl_ = 2131820747;

  /**
   * The largest jump in the file lands here: girl_ is 2131820747 and hours_ago is 2131820888, a
   * gap of 141. Neighbouring fields need not hold neighbouring values.
   */
  public static final int hours_ago = 2131820888;

  public static final int ignore = 2131820890;

  public static final int im_custom_view_zoom_error = 2131820922;

  public static final int im_custom_view_zoom_not_support = 2131820923;

  public static final int im_large_img_dialog_success = 2131820930;

  public static final int im_large_img_permission_deny = 2131820932;

  public static final int im_network_not_connection = 2131820952;

  public static final int info_net_state_bad = 2131820957;

  public static final int interest_title_content = 2131820962;

  public static final int invoke_api_error = 2131820964;

  public static final int just_now = 2131820972;

  /**
   * Callers bind to this field by name, so renaming it breaks every reference at compile time,
   * even though the value 2131820973 would stay the same.
   */
  public static final int key_external_derectory_device_parameter = 2131820973;

  public static final int label_back = 2131820974;

  public static final int label_update = 2131820975;

  public static final int label_update_exit = 2131820976;

  public static final int label_update_immediately = 2131820977;

  public static final int label_update_install = 2131820978;

  public static final int label_update_later = 2131820979;

  public static final int label_update_now = 2131820980;

  /**
   * label_update_now at 2131820980 precedes label_updating at 2131820981 because, after the shared
   * label_update prefix, '_' (95) sorts before 'i' (105) in ASCII.
   */
  public static final int label_updating = 2131820981;

  public static final int latest_time_title = 2131820983;

  public static final int latest_version = 2131820984;

  public static final int login_out_account = 2131820987;

  public static final int login_out_tips = 2131820988;

  public static final int mine_account = 2131820990;

  public static final int mine_dialog_continue_queue = 2131820991;

  public static final int mine_footer_loading = 2131820992;

  public static final int mine_footer_no_more_content = 2131820993;

  public static final int minutes_ago = 2131820994;

  public static final int modify_error = 2131820995;

  public static final int modify_user_icon_tips = 2131820996;

  public static final int modify_user_info_title = 2131820997;

  public static final int not_network_error = 2131821037;

  public static final int obtain_reward_code = 2131821038;

  /**
   * The permission_ fields take thirteen consecutive values, 2131821048 through 2131821060.
   * permission_camera_tip precedes permission_cancel because 'm' sorts before 'n' at the first
   * differing character.
   */
  public static final int permission_camera_tip = 2131821048;

  public static final int permission_cancel = 2131821049;

  public static final int permission_contacts_tip = 2131821050;

  public static final int permission_device_id_tip = 2131821051;

  public static final int permission_go_to_settings = 2131821052;

  public static final int permission_location_tip = 2131821053;

  public static final int permission_microphone_tip = 2131821054;

  public static final int permission_multi_tip = 2131821055;

  public static final int permission_pre_tip_device_id = 2131821056;

  public static final int permission_pre_tip_location = 2131821057;

  public static final int permission_pre_title = 2131821058;

  public static final int permission_request = 2131821059;

  public static final int permission_storage_tip = 2131821060;

  public static final int privacy_protocol = 2131821064;

  /**
   * pull_to_refresh and its six longer-named variants take seven consecutive values, 2131821066
   * through 2131821072. The from_bottom_ names come before pull_to_refresh_pull_label because 'f'
   * sorts before 'p'.
   */
  public static final int pull_to_refresh = 2131821066;

  public static final int pull_to_refresh_from_bottom_pull_label = 2131821067;

  public static final int pull_to_refresh_from_bottom_refreshing_label = 2131821068;

  public static final int pull_to_refresh_from_bottom_release_label = 2131821069;

  public static final int pull_to_refresh_pull_label = 2131821070;

  public static final int pull_to_refresh_refreshing_label = 2131821071;

  public static final int pull_to_refresh_release_label = 2131821072;

  public static final int questionnaire_back_content_from_im = 2131821075;

  public static final int questionnaire_back_content_from_main_activity = 2131821076;

  public static final int questionnaire_result_content_from_im = 2131821079;

  public static final int refreshing = 2131821081;

  public static final int release_to_refresh = 2131821082;

  public static final int save_share_qr_code = 2131821085;

  public static final int scan_share_qr_code = 2131821086;

  public static final int sdk_version_params_error = 2131821087;

  public static final int search_menu_title = 2131821088;

  public static final int select_year_info = 2131821097;

  public static final int server_error = 2131821100;

  public static final int setting = 2131821101;

  public static final int share_app = 2131821102;

  public static final int share_app_tips = 2131821103;

  public static final int share_app_title = 2131821104;

  /**
   * The ss_account_pname_ fields cover 25 consecutive values, 2131821107 through 2131821131, with
   * the suffixes in alphabetical order. For example, kaixin at 2131821117 precedes kakao at
   * 2131821118 because they differ at the third letter, where 'i' sorts before 'k'.
   */
  public static final int ss_account_pname_douyin = 2131821107;

  public static final int ss_account_pname_email = 2131821108;

  public static final int ss_account_pname_fb = 2131821109;

  public static final int ss_account_pname_flipchat = 2131821110;

  public static final int ss_account_pname_flyme = 2131821111;

  public static final int ss_account_pname_gogokid = 2131821112;

  public static final int ss_account_pname_google = 2131821113;

  public static final int ss_account_pname_huawei = 2131821114;

  public static final int ss_account_pname_huoshan = 2131821115;

  public static final int ss_account_pname_instagram = 2131821116;

  public static final int ss_account_pname_kaixin = 2131821117;

  public static final int ss_account_pname_kakao = 2131821118;

  public static final int ss_account_pname_line = 2131821119;

  public static final int ss_account_pname_mobile = 2131821120;

  public static final int ss_account_pname_qzone = 2131821121;

  public static final int ss_account_pname_renren = 2131821122;

  public static final int ss_account_pname_telecom = 2131821123;

  public static final int ss_account_pname_tencent = 2131821124;

  public static final int ss_account_pname_tiktok = 2131821125;

  public static final int ss_account_pname_toutiao = 2131821126;

  public static final int ss_account_pname_twitter = 2131821127;

  public static final int ss_account_pname_vk = 2131821128;

  public static final int ss_account_pname_weibo = 2131821129;

  public static final int ss_account_pname_weixin = 2131821130;

  public static final int ss_account_pname_xiaomi = 2131821131;

  /**
   * The ss_error_ names take the next eight values, 2131821132 through 2131821139. They are
   * followed immediately by the seven ss_time_ values, 2131821140 through 2131821146, with no gap
   * between the blocks.
   */
  public static final int ss_error_api_error = 2131821132;

  public static final int ss_error_connect_timeout = 2131821133;

  public static final int ss_error_network_error = 2131821134;

  public static final int ss_error_network_timeout = 2131821135;

  public static final int ss_error_no_connections = 2131821136;

  public static final int ss_error_server_error = 2131821137;

  public static final int ss_error_service_unavailable = 2131821138;

  public static final int ss_error_unknown = 2131821139;

  public static final int ss_time_day = 2131821140;

  public static final int ss_time_hour = 2131821141;

  public static final int ss_time_minute = 2131821142;

  public static final int ss_time_month = 2131821143;

  public static final int ss_time_now = 2131821144;

  public static final int ss_time_week = 2131821145;

  public static final int ss_time_year = 2131821146;

  /**
   * ssl_ names sort after every ss_ name because '_' precedes 'l' at the third character. This
   * block of 16 values, 2131821147 through 2131821162, starts right after ss_time_year.
   */
  public static final int ssl_download_fail = 2131821147;

  public static final int ssl_notify_avail_fmt = 2131821148;

  public static final int ssl_notify_avail_ticker = 2131821149;

  public static final int ssl_notify_download_fmt = 2131821150;

  public static final int ssl_notify_ready_fmt = 2131821151;

  public static final int ssl_notify_ready_ticker = 2131821152;

  public static final int ssl_update_avail_fmt = 2131821153;

  public static final int ssl_update_back = 2131821154;

  public static final int ssl_update_install = 2131821155;

  public static final int ssl_update_none = 2131821156;

  public static final int ssl_update_ready_fmt = 2131821157;

  public static final int ssl_update_stop = 2131821158;

  public static final int ssl_update_title = 2131821159;

  public static final int ssl_update_unknown_size = 2131821160;

  public static final int ssl_update_update = 2131821161;

  public static final int ssl_update_whatsnew = 2131821162;

  /**
   * status_bar_notification_info_overflow at 2131821164 skips 2131821163, one of many
   * single-number gaps in the numbering.
   */
  public static final int status_bar_notification_info_overflow = 2131821164;

  public static final int submit_game_interest = 2131821168;

  public static final int submit_game_interest_tips = 2131821169;

  public static final int submit_tips = 2131821170;

  public static final int submit_user_interest = 2131821171;

  public static final int test_reward = 2131821172;

  public static final int title_activity_bd_track_msg = 2131821173;

  public static final int title_feed = 2131821175;

  public static final int title_im = 2131821176;

  public static final int title_mine = 2131821177;

  public static final int toast_weixin_not_install = 2131821178;

  public static final int undefine_info = 2131821181;

  public static final int update_already_download_hint = 2131821182;

  public static final int update_info = 2131821183;

  /**
   * The user_ fields run from 2131821210 through 2131821218, skipping only 2131821212 between
   * user_icon and user_interest_empty.
   */
  public static final int user_gender_tips = 2131821210;

  public static final int user_icon = 2131821211;

  public static final int user_interest_empty = 2131821213;

  public static final int user_mobile = 2131821214;

  public static final int user_name = 2131821215;

  public static final int user_name_tips = 2131821216;

  public static final int user_protocol = 2131821217;

  public static final int user_year_tips = 2131821218;

  /**
   * At 2131821219 this is the largest value in the class, so any new name sorting after it would
   * need a larger number to keep the order ascending.
   */
  public static final int version_updating = 2131821219;

  /**
   * Private so that no instance is ever created; every member is static, so an instance would
   * carry nothing.
   */
  private R$string() {}
}

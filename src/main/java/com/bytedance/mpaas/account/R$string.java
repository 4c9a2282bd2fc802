/*
 * Maps string resource names to fixed integer IDs that code passes to resource lookups instead of
 * literal text. Every value shares the 0x7f11 high half, so all IDs here fall in one block, and
 * the low half rises down the file in the same alphabetical order as the names. The numbering
 * skips values in several places, so an ID cannot be derived from its neighbour's. The class holds
 * only constants and cannot be instantiated.
 */
package com.bytedance.mpaas.account;

public final class R$string {
  /**
   * Static final int fields set from constant expressions are inlined by the Java compiler into
   * the code that reads them, so a changed value here reaches compiled callers only after they are
   * rebuilt. This first entry, 0x7f11000b, sits at offset 0x000b in the 0x7f11 block, and the 26
   * entries after it each step by one, up to 0x7f110025.
   */
  public static final int abc_action_bar_home_description = 0x7f11000b;

  public static final int abc_action_bar_up_description = 0x7f11000c;

  public static final int abc_action_menu_overflow_description = 0x7f11000d;

  public static final int abc_action_mode_done = 0x7f11000e;

  public static final int abc_activity_chooser_view_see_all = 0x7f11000f;

  public static final int abc_activitychooserview_choose_application = 0x7f110010;

  public static final int abc_capital_off = 0x7f110011;

  public static final int abc_capital_on = 0x7f110012;

  public static final int abc_menu_alt_shortcut_label = 0x7f110013;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f110014;

  public static final int abc_menu_delete_shortcut_label = 0x7f110015;

  public static final int abc_menu_enter_shortcut_label = 0x7f110016;

  public static final int abc_menu_function_shortcut_label = 0x7f110017;

  public static final int abc_menu_meta_shortcut_label = 0x7f110018;

  public static final int abc_menu_shift_shortcut_label = 0x7f110019;

  public static final int abc_menu_space_shortcut_label = 0x7f11001a;

  public static final int abc_menu_sym_shortcut_label = 0x7f11001b;

  public static final int abc_prepend_shortcut_label = 0x7f11001c;

  public static final int abc_search_hint = 0x7f11001d;

  public static final int abc_searchview_description_clear = 0x7f11001e;

  public static final int abc_searchview_description_query = 0x7f11001f;

  public static final int abc_searchview_description_search = 0x7f110020;

  public static final int abc_searchview_description_submit = 0x7f110021;

  public static final int abc_searchview_description_voice = 0x7f110022;

  public static final int abc_shareactionprovider_share_with = 0x7f110023;

  public static final int abc_shareactionprovider_share_with_application = 0x7f110024;

  public static final int abc_toolbar_collapse_description = 0x7f110025;

  /**
   * The sequence jumps here from 0x7f110025 to 0x7f11002b, the first gap, so an entry's offset
   * says nothing about how many entries come before it in this class.
   */
  public static final int app_name = 0x7f11002b;

  public static final int back_questionnaire_title = 0x7f110059;

  public static final int btn_text_cancel = 0x7f11005d;

  public static final int btn_text_continue = 0x7f11005e;

  public static final int btn_text_message = 0x7f11005f;

  public static final int btn_text_retry = 0x7f110060;

  public static final int btn_text_title = 0x7f110061;

  public static final int cancel_data_picker = 0x7f110063;

  public static final int config_api_error = 0x7f11006e;

  public static final int confirm_data_picker = 0x7f110071;

  public static final int data_picker_title = 0x7f110078;

  public static final int earliest_time_title = 0x7f110088;

  public static final int empty_page_enlist_player = 0x7f11008d;

  public static final int empty_page_load_fail = 0x7f11008e;

  public static final int empty_page_refresh = 0x7f11008f;

  public static final int empty_page_without_network = 0x7f110090;

  public static final int error_no_network = 0x7f11009b;

  public static final int error_ssl = 0x7f11009c;

  public static final int error_unknown = 0x7f11009d;

  public static final int feedback_text_btn = 0x7f1100a6;

  public static final int feedback_text_content = 0x7f1100a7;

  public static final int feedback_text_title = 0x7f1100a8;

  /**
   * The step from 0x7f1100a8 to 0x7f110158 is the largest in the file, 176 values.
   */
  public static final int hours_ago = 0x7f110158;

  public static final int im_large_img_dialog_success = 0x7f110182;

  public static final int info_net_state_bad = 0x7f11019d;

  public static final int invoke_api_error = 0x7f1101a4;

  public static final int just_now = 0x7f1101ac;

  public static final int key_external_derectory_device_parameter = 0x7f1101ad;

  public static final int latest_time_title = 0x7f1101b7;

  public static final int minutes_ago = 0x7f1101c2;

  public static final int not_network_error = 0x7f1101ed;

  public static final int questionnaire_back_content_from_im = 0x7f110213;

  public static final int questionnaire_back_content_from_main_activity = 0x7f110214;

  public static final int questionnaire_result_content_from_im = 0x7f110217;

  public static final int sdk_version_params_error = 0x7f11021f;

  public static final int search_menu_title = 0x7f110220;

  public static final int server_error = 0x7f11022c;

  /**
   * The ss_account_pname_ entries are contiguous, 0x7f110233 through 0x7f11024b, which makes 25
   * values; treating them as a range by adding to the first ID holds only while that contiguity
   * lasts.
   */
  public static final int ss_account_pname_douyin = 0x7f110233;

  public static final int ss_account_pname_email = 0x7f110234;

  public static final int ss_account_pname_fb = 0x7f110235;

  public static final int ss_account_pname_flipchat = 0x7f110236;

  public static final int ss_account_pname_flyme = 0x7f110237;

  public static final int ss_account_pname_gogokid = 0x7f110238;

  public static final int ss_account_pname_google = 0x7f110239;

  public static final int ss_account_pname_huawei = 0x7f11023a;

  public static final int ss_account_pname_huoshan = 0x7f11023b;

  public static final int ss_account_pname_instagram = 0x7f11023c;

  public static final int ss_account_pname_kaixin = 0x7f11023d;

  public static final int ss_account_pname_kakao = 0x7f11023e;

  public static final int ss_account_pname_line = 0x7f11023f;

  public static final int ss_account_pname_mobile = 0x7f110240;

  public static final int ss_account_pname_qzone = 0x7f110241;

  public static final int ss_account_pname_renren = 0x7f110242;

  public static final int ss_account_pname_telecom = 0x7f110243;

  public static final int ss_account_pname_tencent = 0x7f110244;

  public static final int ss_account_pname_tiktok = 0x7f110245;

  public static final int ss_account_pname_toutiao = 0x7f110246;

  public static final int ss_account_pname_twitter = 0x7f110247;

  public static final int ss_account_pname_vk = 0x7f110248;

  public static final int ss_account_pname_weibo = 0x7f110249;

  public static final int ss_account_pname_weixin = 0x7f11024a;

  public static final int ss_account_pname_xiaomi = 0x7f11024b;

  /**
   * The ss_error_ entries carry straight on from the previous run, filling 0x7f11024c through
   * 0x7f110253, eight values in alphabetical order.
   */
  public static final int ss_error_api_error = 0x7f11024c;

  public static final int ss_error_connect_timeout = 0x7f11024d;

  public static final int ss_error_network_error = 0x7f11024e;

  public static final int ss_error_network_timeout = 0x7f11024f;

  public static final int ss_error_no_connections = 0x7f110250;

  public static final int ss_error_server_error = 0x7f110251;

  public static final int ss_error_service_unavailable = 0x7f110252;

  public static final int ss_error_unknown = 0x7f110253;

  /**
   * The ss_time_ entries continue without a gap, from 0x7f110254 to 0x7f11025a, seven values, so
   * the whole ss_ prefix occupies one unbroken stretch of 40 IDs.
   */
  public static final int ss_time_day = 0x7f110254;

  public static final int ss_time_hour = 0x7f110255;

  public static final int ss_time_minute = 0x7f110256;

  public static final int ss_time_month = 0x7f110257;

  public static final int ss_time_now = 0x7f110258;

  public static final int ss_time_week = 0x7f110259;

  public static final int ss_time_year = 0x7f11025a;

  /**
   * After 0x7f11025a the numbering jumps to 0x7f11026c, so this entry and the title and toast ones
   * after it are not adjacent to the ss_ stretch.
   */
  public static final int status_bar_notification_info_overflow = 0x7f11026c;

  public static final int title_activity_bd_track_msg = 0x7f110275;

  public static final int title_feed = 0x7f110277;

  public static final int title_im = 0x7f110278;

  public static final int title_mine = 0x7f110279;

  public static final int toast_weixin_not_install = 0x7f11027a;

  /**
   * The private constructor stops instantiation, leaving the class as a holder of the static
   * constants above only.
   */
  private R$string() {}
}

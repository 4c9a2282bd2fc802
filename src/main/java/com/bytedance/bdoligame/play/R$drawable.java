/*
 * Holds one public static final int per drawable name, so code can refer to each drawable resource
 * by a compile-time constant rather than by a string. The class has no state and no behaviour, so
 * there is no call order to keep. Its values rise strictly from the first field to the last, are
 * all distinct, and lie between 2131230728 and 2131231232. That range does not overlap the one
 * used by R$id, so an int taken from one class never equals a constant of the other.
 */
package com.bytedance.bdoligame.play;

/**
 * Declared final, with only static members and a private constructor, so it is never subclassed or
 * instantiated and callers read the fields directly through the class name.
 */
public final class R$drawable {
  /**
   * Each field is a constant variable in the Java sense, a static final primitive with a constant
   * initializer, so javac copies the number into every class that reads it. If a value here
   * changes, every reader must be recompiled, or it keeps using the old number. The same rule lets
   * these fields serve as case labels in an int switch.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;

  /**
   * From the first field through abc_vector_test the values are contiguous, one per field: 86
   * fields cover 2131230728 to 2131230813, since 2131230813 - 2131230728 + 1 = 86.
   */
  public static final int abc_action_bar_item_background_material = 2131230729;

  public static final int abc_btn_borderless_material = 2131230730;

  public static final int abc_btn_check_material = 2131230731;

  public static final int abc_btn_check_material_anim = 2131230732;

  /**
   * The frame-like numbers in these names are not distances between ids: _000 is 2131230733 and
   * _015 is 2131230734, only one apart.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;

  public static final int abc_btn_colored_material = 2131230735;

  public static final int abc_btn_default_mtrl_shape = 2131230736;

  public static final int abc_btn_radio_material = 2131230737;

  public static final int abc_btn_radio_material_anim = 2131230738;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;

  /**
   * Likewise _00001 is 2131230741 and _00012 is 2131230742, so no value can be computed from the
   * numeric tail of a name.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;

  public static final int abc_cab_background_internal_bg = 2131230743;

  public static final int abc_cab_background_top_material = 2131230744;

  public static final int abc_cab_background_top_mtrl_alpha = 2131230745;

  public static final int abc_control_background_material = 2131230746;

  public static final int abc_dialog_material_background = 2131230747;

  public static final int abc_edit_text_material = 2131230748;

  public static final int abc_ic_ab_back_material = 2131230749;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;

  public static final int abc_ic_clear_material = 2131230751;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;

  public static final int abc_ic_go_search_api_material = 2131230753;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;

  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;

  public static final int abc_ic_menu_overflow_material = 2131230756;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;

  public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;

  public static final int abc_ic_search_api_material = 2131230760;

  public static final int abc_ic_star_black_16dp = 2131230761;

  public static final int abc_ic_star_black_36dp = 2131230762;

  public static final int abc_ic_star_black_48dp = 2131230763;

  public static final int abc_ic_star_half_black_16dp = 2131230764;

  public static final int abc_ic_star_half_black_36dp = 2131230765;

  public static final int abc_ic_star_half_black_48dp = 2131230766;

  public static final int abc_ic_voice_search_api_material = 2131230767;

  public static final int abc_item_background_holo_dark = 2131230768;

  public static final int abc_item_background_holo_light = 2131230769;

  public static final int abc_list_divider_material = 2131230770;

  public static final int abc_list_divider_mtrl_alpha = 2131230771;

  public static final int abc_list_focused_holo = 2131230772;

  public static final int abc_list_longpressed_holo = 2131230773;

  public static final int abc_list_pressed_holo_dark = 2131230774;

  public static final int abc_list_pressed_holo_light = 2131230775;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230776;

  public static final int abc_list_selector_background_transition_holo_light = 2131230777;

  public static final int abc_list_selector_disabled_holo_dark = 2131230778;

  public static final int abc_list_selector_disabled_holo_light = 2131230779;

  public static final int abc_list_selector_holo_dark = 2131230780;

  public static final int abc_list_selector_holo_light = 2131230781;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230782;

  public static final int abc_popup_background_mtrl_mult = 2131230783;

  public static final int abc_ratingbar_indicator_material = 2131230784;

  public static final int abc_ratingbar_material = 2131230785;

  public static final int abc_ratingbar_small_material = 2131230786;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230787;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230788;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230789;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230790;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230791;

  public static final int abc_seekbar_thumb_material = 2131230792;

  public static final int abc_seekbar_tick_mark_material = 2131230793;

  public static final int abc_seekbar_track_material = 2131230794;

  public static final int abc_spinner_mtrl_am_alpha = 2131230795;

  public static final int abc_spinner_textfield_background_material = 2131230796;

  public static final int abc_switch_thumb_material = 2131230797;

  public static final int abc_switch_track_mtrl_alpha = 2131230798;

  public static final int abc_tab_indicator_material = 2131230799;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230800;

  public static final int abc_text_cursor_material = 2131230801;

  public static final int abc_text_select_handle_left_mtrl_dark = 2131230802;

  public static final int abc_text_select_handle_left_mtrl_light = 2131230803;

  public static final int abc_text_select_handle_middle_mtrl_dark = 2131230804;

  public static final int abc_text_select_handle_middle_mtrl_light = 2131230805;

  public static final int abc_text_select_handle_right_mtrl_dark = 2131230806;

  public static final int abc_text_select_handle_right_mtrl_light = 2131230807;

  public static final int abc_textfield_activated_mtrl_alpha = 2131230808;

  public static final int abc_textfield_default_mtrl_alpha = 2131230809;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230810;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131230811;

  public static final int abc_textfield_search_material = 2131230812;

  public static final int abc_vector_test = 2131230813;

  /**
   * A gap starts here: abc_vector_test is 2131230813 and this field is 2131230839, 26 higher. The
   * ids are therefore not contiguous across the class, and one must not be reached from another by
   * adding an offset.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230839;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230840;

  public static final int btn_checkbox_unchecked_mtrl = 2131230841;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230842;

  /**
   * 2131230843 is skipped after btn_checkbox_unchecked_to_checked_mtrl_animation's 2131230842, so
   * no field in this class holds that value and a reverse lookup of it finds nothing here.
   */
  public static final int btn_radio_off_mtrl = 2131230844;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230845;

  public static final int btn_radio_on_mtrl = 2131230846;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230847;

  /**
   * After btn_radio_on_to_off_mtrl_animation at 2131230847, this field jumps 20 to 2131230867, and
   * empty_page_recommend_background then jumps another 7 to 2131230874.
   */
  public static final int dialog_header_bg = 2131230867;

  public static final int empty_page_recommend_background = 2131230874;

  public static final int floating_close_background = 2131230875;

  public static final int floating_icon = 2131230876;

  public static final int floating_open_back = 2131230877;

  public static final int floating_open_background = 2131230878;

  /**
   * The four game_queue_ fields run 2131230882 to 2131230885 without a break. 2131230886 is unused
   * before the next group.
   */
  public static final int game_queue_detail_bg = 2131230882;

  public static final int game_queue_status_expire_bg = 2131230883;

  public static final int game_queue_status_inqueue_bg = 2131230884;

  public static final int game_queue_status_ready_bg = 2131230885;

  /**
   * This block is not in name order: it sits between game_queue_status_ready_bg and
   * icon_im_back_black although its names sort after both, and it follows value order instead.
   * Readers scanning alphabetically for a name will not find it where expected.
   */
  public static final int privilin_hmcp_bt_fl_bg_with_corner = 2131230887;

  public static final int privilin_hmcp_bt_fl_bg_with_corner_tv = 2131230888;

  public static final int privilin_hmcp_btn_left_bg_selector = 2131230889;

  public static final int privilin_hmcp_btn_text_selector = 2131230890;

  public static final int privilin_hmcp_dialog_bg = 2131230891;

  public static final int privilin_hmcp_loading_dot_first = 2131230892;

  public static final int privilin_hmcp_loading_dot_second = 2131230893;

  public static final int privilin_hmcp_loading_dot_third = 2131230894;

  public static final int privilin_hmcp_radio_btn_bg_selector = 2131230895;

  public static final int privilin_hmcp_round_button = 2131230896;

  public static final int privilin_hmcp_setting_btn_bg = 2131230897;

  public static final int privilin_hmcp_settings_layout_bg = 2131230898;

  /**
   * The trailing 20 and 30 in these two names are part of the names, not values: this field is
   * 2131230899 and the next is 2131230900.
   */
  public static final int privilin_hmcp_shape_rectangle_solid_corners_game_icon_20 = 2131230899;

  public static final int privilin_hmcp_shape_rectangle_stroke_corners_white_30 = 2131230900;

  /**
   * icon_im_back_black is 2131230937, 37 above the previous 2131230900, and icon_im_more jumps
   * again to 2131230957.
   */
  public static final int icon_im_back_black = 2131230937;

  public static final int icon_im_more = 2131230957;

  /**
   * The icon_play_ fields fill 2131230979 to 2131230992 without a break, fourteen values for
   * fourteen fields.
   */
  public static final int icon_play_horizontal_bottom_left = 2131230979;

  public static final int icon_play_horizontal_middle = 2131230980;

  public static final int icon_play_horizontal_middle_left = 2131230981;

  public static final int icon_play_horizontal_top_left = 2131230982;

  public static final int icon_play_horizontal_top_right = 2131230983;

  public static final int icon_play_net_state_bad = 2131230984;

  public static final int icon_play_net_state_good = 2131230985;

  public static final int icon_play_net_state_normal = 2131230986;

  public static final int icon_play_vertical_bottom_left = 2131230987;

  public static final int icon_play_vertical_bottom_right = 2131230988;

  public static final int icon_play_vertical_middle_left = 2131230989;

  public static final int icon_play_vertical_middle_right = 2131230990;

  public static final int icon_play_vertical_top_left = 2131230991;

  public static final int icon_play_vertical_top_right = 2131230992;

  /**
   * A jump of 136 from icon_play_vertical_top_right's 2131230992 leads to this group, which runs
   * contiguously from 2131231128 to 2131231139 across twelve fields.
   */
  public static final int notification_action_background = 2131231128;

  public static final int notification_bg = 2131231129;

  public static final int notification_bg_low = 2131231130;

  public static final int notification_bg_low_normal = 2131231131;

  public static final int notification_bg_low_pressed = 2131231132;

  public static final int notification_bg_normal = 2131231133;

  public static final int notification_bg_normal_pressed = 2131231134;

  public static final int notification_icon_background = 2131231135;

  public static final int notification_template_icon_bg = 2131231136;

  public static final int notification_template_icon_low_bg = 2131231137;

  public static final int notification_tile_bg = 2131231138;

  public static final int notify_panel_notification_icon_bg = 2131231139;

  /**
   * From here on the values thin out again: pad_bg_load_fail is 2131231140, then 2131231142 and
   * 2131231144, each skipping one value.
   */
  public static final int pad_bg_load_fail = 2131231140;

  public static final int progress_play_horizontal = 2131231142;

  public static final int queue_floating_bg = 2131231144;

  public static final int queue_floating_close = 2131231145;

  public static final int replace_holder = 2131231148;

  /**
   * selector_active_btn is 2131231157, while the two shape_active_btn_ fields that follow are
   * 2131231166 and 2131231167. Names that sound related do not sit next to each other by value.
   */
  public static final int selector_active_btn = 2131231157;

  public static final int shape_active_btn_disable = 2131231166;

  public static final int shape_active_btn_enable = 2131231167;

  public static final int shape_custom_toast_bg = 2131231172;

  public static final int shape_dialog_bg_round_corner = 2131231173;

  /**
   * shape_im_toast_bg is 2131231196, 23 above shape_dialog_bg_round_corner's 2131231173.
   */
  public static final int shape_im_toast_bg = 2131231196;

  public static final int shape_play_bottom_shadow = 2131231200;

  public static final int shape_play_loading = 2131231201;

  /**
   * toast_background is 2131231230, 29 above shape_play_loading's 2131231201. The two tooltip_
   * fields that follow hold the highest values in the class, ending at 2131231232.
   */
  public static final int toast_background = 2131231230;

  public static final int tooltip_frame_dark = 2131231231;

  public static final int tooltip_frame_light = 2131231232;

  /**
   * Private, so even code in the same package cannot create an instance, and every access goes
   * through the static fields.
   */
  private R$drawable() {}
}

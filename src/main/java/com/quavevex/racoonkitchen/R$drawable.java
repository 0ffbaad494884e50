/*
 * Maps each drawable name used by the app to a fixed Android resource ID, so code can refer to an
 * image, shape or selector by a symbolic int rather than a raw number. Every field is a public
 * static final int set from a literal, and nothing here reads or changes state at run time. Each
 * value follows the standard 0xPPTTEEEE resource ID layout: package byte 0x7f, type byte 0x08
 * shared by the whole class, and a 16-bit entry index. The 398 entries run in one consecutive
 * sequence from 0x0006 to 0x0193, so no two fields share a value.
 */
package com.quavevex.racoonkitchen;

/**
 * Holds only constants and no instance state, so callers read the fields statically and never need
 * an object. Because each field is a constant variable with a literal initializer, Java copies the
 * value into every class that reads it. Editing a number here therefore leaves stale copies in any
 * class that is not rebuilt, and those classes would then ask Android for a different or missing
 * drawable.
 */
public final class R$drawable {
  /**
   * Lowest entry index in this class is 0x0006, not 0x0000, so an index cannot be turned back into
   * a field position by treating it as zero-based. For a field at position p in the list, counting
   * from zero, the value is 0x7f080006 + p, which gives 0x7f08001a for
   * abc_ic_arrow_drop_right_black_24dp at p = 20.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;

  public static final int abc_action_bar_item_background_material = 0x7f080007;

  public static final int abc_btn_borderless_material = 0x7f080008;

  public static final int abc_btn_check_material = 0x7f080009;

  /**
   * The _000 and _015 suffixes belong to the names only. This pair takes adjacent IDs 0x7f08000a
   * and 0x7f08000b, and nothing in the numbers encodes 0 or 15.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;

  public static final int abc_btn_colored_material = 0x7f08000c;

  public static final int abc_btn_default_mtrl_shape = 0x7f08000d;

  public static final int abc_btn_radio_material = 0x7f08000e;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;

  /**
   * As with the other suffixed pairs, the digits in _00001 and _00012 play no part in the value.
   * The two IDs 0x7f080011 and 0x7f080012 differ by exactly one.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080011;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080012;

  public static final int abc_cab_background_internal_bg = 0x7f080013;

  public static final int abc_cab_background_top_material = 0x7f080014;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080015;

  public static final int abc_control_background_material = 0x7f080016;

  public static final int abc_dialog_material_background = 0x7f080017;

  public static final int abc_edit_text_material = 0x7f080018;

  public static final int abc_ic_ab_back_material = 0x7f080019;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001a;

  public static final int abc_ic_clear_material = 0x7f08001b;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001c;

  public static final int abc_ic_go_search_api_material = 0x7f08001d;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001e;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001f;

  public static final int abc_ic_menu_overflow_material = 0x7f080020;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080021;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080022;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080023;

  public static final int abc_ic_search_api_material = 0x7f080024;

  /**
   * Six star drawables occupy 0x7f080025 through 0x7f08002a, the full versions first and the half
   * versions after them. Code that chooses a size must name the field directly, because 16, 36 and
   * 48 do not appear in the IDs.
   */
  public static final int abc_ic_star_black_16dp = 0x7f080025;

  public static final int abc_ic_star_black_36dp = 0x7f080026;

  public static final int abc_ic_star_black_48dp = 0x7f080027;

  public static final int abc_ic_star_half_black_16dp = 0x7f080028;

  public static final int abc_ic_star_half_black_36dp = 0x7f080029;

  public static final int abc_ic_star_half_black_48dp = 0x7f08002a;

  public static final int abc_ic_voice_search_api_material = 0x7f08002b;

  public static final int abc_item_background_holo_dark = 0x7f08002c;

  public static final int abc_item_background_holo_light = 0x7f08002d;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08002e;

  public static final int abc_list_focused_holo = 0x7f08002f;

  public static final int abc_list_longpressed_holo = 0x7f080030;

  public static final int abc_list_pressed_holo_dark = 0x7f080031;

  public static final int abc_list_pressed_holo_light = 0x7f080032;

  /**
   * These long names map to ordinary consecutive IDs, 0x7f080033 and 0x7f080034. Name length has
   * no effect on the value.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080033;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080034;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080035;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080036;

  public static final int abc_list_selector_holo_dark = 0x7f080037;

  public static final int abc_list_selector_holo_light = 0x7f080038;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080039;

  public static final int abc_popup_background_mtrl_mult = 0x7f08003a;

  public static final int abc_ratingbar_indicator_material = 0x7f08003b;

  public static final int abc_ratingbar_material = 0x7f08003c;

  public static final int abc_ratingbar_small_material = 0x7f08003d;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003e;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003f;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080040;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080041;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080042;

  public static final int abc_seekbar_thumb_material = 0x7f080043;

  public static final int abc_seekbar_tick_mark_material = 0x7f080044;

  public static final int abc_seekbar_track_material = 0x7f080045;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080046;

  public static final int abc_spinner_textfield_background_material = 0x7f080047;

  public static final int abc_switch_thumb_material = 0x7f080048;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080049;

  public static final int abc_tab_indicator_material = 0x7f08004a;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;

  public static final int abc_text_cursor_material = 0x7f08004c;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004d;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004e;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08004f;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080050;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080051;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080052;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080053;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080054;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080055;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080056;

  public static final int abc_textfield_search_material = 0x7f080057;

  /**
   * Last entry with the abc_ prefix. That block covers 0x7f080006 to 0x7f080058, which is 83 IDs,
   * and the next field continues at 0x59 with no gap.
   */
  public static final int abc_vector_test = 0x7f080058;

  public static final int action_setting = 0x7f080059;

  public static final int app_update_progress = 0x7f08005a;

  public static final int arrow_down = 0x7f08005b;

  public static final int arrow_up = 0x7f08005c;

  public static final int audio_placeholder = 0x7f08005d;

  public static final int avd_hide_password = 0x7f08005e;

  public static final int avd_show_password = 0x7f08005f;

  public static final int bar_back = 0x7f080060;

  /**
   * The 1, 13 and 15 in these three names are not reflected in their IDs. The IDs run 0x7f080061,
   * 0x7f080062 and 0x7f080063, so the fields cannot be reached by adding an offset taken from the
   * name.
   */
  public static final int bg_draw1 = 0x7f080061;

  public static final int bg_draw13 = 0x7f080062;

  public static final int bg_draw15 = 0x7f080063;

  public static final int bg_jd_picker = 0x7f080064;

  public static final int bluetooth = 0x7f080065;

  public static final int bluetooth_search = 0x7f080066;

  public static final int brvah_sample_footer_loading = 0x7f080067;

  public static final int brvah_sample_footer_loading_progress = 0x7f080068;

  /**
   * Left and right button drawables fill 0x7f080069 through 0x7f08006e, each side a selector
   * followed by its false and true variants. Comparing IDs for equality is the only operation
   * these values support meaningfully.
   */
  public static final int btn_left_bottom_selector = 0x7f080069;

  public static final int btn_left_false = 0x7f08006a;

  public static final int btn_left_true = 0x7f08006b;

  public static final int btn_right_bottom_selector = 0x7f08006c;

  public static final int btn_right_false = 0x7f08006d;

  public static final int btn_right_true = 0x7f08006e;

  public static final int buybuybuy = 0x7f08006f;

  public static final int checkbox_btn_close = 0x7f080070;

  public static final int checkbox_btn_open = 0x7f080071;

  public static final int checkbox_style = 0x7f080072;

  public static final int circle_text = 0x7f080073;

  public static final int city_bg_l = 0x7f080074;

  public static final int cityitem_click = 0x7f080075;

  /**
   * The garnenex_ entries form a block of 14 consecutive IDs, 0x7f080076 to 0x7f080083. The
   * cookbook_ block starts immediately after at 0x84.
   */
  public static final int garnenex_auth_id = 0x7f080076;

  public static final int garnenex_auth_racoon = 0x7f080077;

  public static final int garnenex_close = 0x7f080078;

  public static final int garnenex_food_entry = 0x7f080079;

  public static final int garnenex_hot_entry = 0x7f08007a;

  public static final int garnenex_img_add = 0x7f08007b;

  public static final int garnenex_item_comment_icon = 0x7f08007c;

  public static final int garnenex_item_like_icon = 0x7f08007d;

  public static final int garnenex_item_liked_icon = 0x7f08007e;

  public static final int garnenex_item_star_icon = 0x7f08007f;

  public static final int garnenex_item_stared_icon = 0x7f080080;

  public static final int garnenex_nearby_entry = 0x7f080081;

  public static final int garnenex_nearby_more = 0x7f080082;

  public static final int garnenex_nearby_search_gif = 0x7f080083;

  /**
   * Seven cookbook_ IDs run from 0x7f080084 to 0x7f08008a. Liked and unlike sit at 0x89 and 0x8a.
   */
  public static final int cookbook_home_entry_category = 0x7f080084;

  public static final int cookbook_home_entry_hot = 0x7f080085;

  public static final int cookbook_home_entry_qipashuo = 0x7f080086;

  public static final int cookbook_home_entry_racoonmama = 0x7f080087;

  public static final int cookbook_home_entry_week_popular = 0x7f080088;

  public static final int cookbook_item_liked = 0x7f080089;

  public static final int cookbook_item_unlike = 0x7f08008a;

  public static final int def = 0x7f08008b;

  public static final int def_qq = 0x7f08008c;

  public static final int default_avatar = 0x7f08008d;

  /**
   * Six design_ entries occupy 0x7f08008e to 0x7f080093. They behave like every other field here:
   * one distinct int each.
   */
  public static final int design_bottom_navigation_item_background = 0x7f08008e;

  public static final int design_fab_background = 0x7f08008f;

  public static final int design_ic_visibility = 0x7f080090;

  public static final int design_ic_visibility_off = 0x7f080091;

  public static final int design_password_eye = 0x7f080092;

  public static final int design_snackbar_background = 0x7f080093;

  public static final int device_list_background = 0x7f080094;

  public static final int dialog_custom_bg = 0x7f080095;

  public static final int dialog_shadow = 0x7f080096;

  public static final int edittext_bg = 0x7f080097;

  public static final int edittext_focused = 0x7f080098;

  public static final int edittext_normal = 0x7f080099;

  /**
   * Short single-word names such as file and folder get IDs in the same consecutive run as
   * prefixed ones. For example, file is 0x7f08009a and folder is 0x7f08009c, with file_right
   * between them.
   */
  public static final int file = 0x7f08009a;

  public static final int file_right = 0x7f08009b;

  public static final int folder = 0x7f08009c;

  public static final int gif_tag = 0x7f08009d;

  public static final int global_guoshu = 0x7f08009e;

  public static final int global_icon_default = 0x7f08009f;

  public static final int global_qinroudan = 0x7f0800a0;

  public static final int global_wugucanju = 0x7f0800a1;

  /**
   * The ic_ block runs from 0x7f0800a2 to 0x7f0800b8, 23 entries. The constants are unique, so any
   * two of them can be used as distinct case labels in one switch.
   */
  public static final int ic_add = 0x7f0800a2;

  public static final int ic_back = 0x7f0800a3;

  public static final int ic_bluetooth = 0x7f0800a4;

  public static final int ic_camera = 0x7f0800a5;

  public static final int ic_check = 0x7f0800a6;

  public static final int ic_checked = 0x7f0800a7;

  public static final int ic_citypicker_bar_back = 0x7f0800a8;

  public static final int ic_citypicker_custome = 0x7f0800a9;

  public static final int ic_citypicker_ios = 0x7f0800aa;

  public static final int ic_citypicker_jingdong = 0x7f0800ab;

  public static final int ic_citypicker_onecity = 0x7f0800ac;

  public static final int ic_citypicker_three_city = 0x7f0800ad;

  public static final int ic_close = 0x7f0800ae;

  public static final int ic_computer = 0x7f0800af;

  public static final int ic_delete_photo = 0x7f0800b0;

  public static final int ic_hid = 0x7f0800b1;

  /**
   * Within the ic_ block this entry has index 0x00b2. Even so, its value is a plain int identical
   * in kind to every neighbour.
   */
  public static final int ic_launcher_background = 0x7f0800b2;

  public static final int ic_notify = 0x7f0800b3;

  public static final int ic_phone = 0x7f0800b4;

  public static final int ic_placeholder = 0x7f0800b5;

  public static final int ic_search = 0x7f0800b6;

  public static final int ic_search2 = 0x7f0800b7;

  public static final int ic_video_play = 0x7f0800b8;

  public static final int icon_arrow_right_default = 0x7f0800b9;

  public static final int icon_audio = 0x7f0800ba;

  public static final int icon_boddy_01 = 0x7f0800bb;

  public static final int icon_boddy_02 = 0x7f0800bc;

  public static final int icon_right = 0x7f0800bd;

  public static final int image_placeholder = 0x7f0800be;

  public static final int input_close = 0x7f0800bf;

  /**
   * Six insurance_ drawables occupy 0x7f0800c0 to 0x7f0800c5, directly after image_placeholder and
   * input_close.
   */
  public static final int insurance_arrow_down = 0x7f0800c0;

  public static final int insurance_back = 0x7f0800c1;

  public static final int insurance_button_commit = 0x7f0800c2;

  public static final int insurance_content_leftbg = 0x7f0800c3;

  public static final int insurance_content_rightbg = 0x7f0800c4;

  public static final int insurance_header_bg = 0x7f0800c5;

  public static final int item_select_bg = 0x7f0800c6;

  /**
   * The jz_ prefix covers 45 consecutive IDs, 0x7f0800c7 through 0x7f0800f3, the largest prefixed
   * block after abc_. Lookups by name must still go field by field, because the IDs carry no
   * structure beyond order.
   */
  public static final int jz_add_volume = 0x7f0800c7;

  public static final int jz_back_normal = 0x7f0800c8;

  public static final int jz_back_pressed = 0x7f0800c9;

  public static final int jz_back_tiny_normal = 0x7f0800ca;

  public static final int jz_back_tiny_pressed = 0x7f0800cb;

  public static final int jz_backward_icon = 0x7f0800cc;

  /**
   * Battery level IDs are not in numeric order of their percentages. level_10 is 0x7f0800cd,
   * level_100 is 0x7f0800ce and level_30 is 0x7f0800cf. Code that picks an icon from a percentage
   * therefore needs an explicit mapping, since the ID cannot be computed from the percentage.
   */
  public static final int jz_battery_level_10 = 0x7f0800cd;

  public static final int jz_battery_level_100 = 0x7f0800ce;

  public static final int jz_battery_level_30 = 0x7f0800cf;

  public static final int jz_battery_level_50 = 0x7f0800d0;

  public static final int jz_battery_level_70 = 0x7f0800d1;

  public static final int jz_battery_level_90 = 0x7f0800d2;

  public static final int jz_bottom_bg = 0x7f0800d3;

  public static final int jz_bottom_progress = 0x7f0800d4;

  public static final int jz_bottom_seek_progress = 0x7f0800d5;

  public static final int jz_bottom_seek_thumb = 0x7f0800d6;

  public static final int jz_brightness_video = 0x7f0800d7;

  public static final int jz_clarity_popwindow_bg = 0x7f0800d8;

  public static final int jz_click_back_selector = 0x7f0800d9;

  public static final int jz_click_back_tiny_selector = 0x7f0800da;

  public static final int jz_click_pause_selector = 0x7f0800db;

  public static final int jz_click_play_selector = 0x7f0800dc;

  public static final int jz_click_replay_selector = 0x7f0800dd;

  public static final int jz_click_share_selector = 0x7f0800de;

  public static final int jz_close_volume = 0x7f0800df;

  public static final int jz_dialog_progress = 0x7f0800e0;

  public static final int jz_dialog_progress_bg = 0x7f0800e1;

  public static final int jz_enlarge = 0x7f0800e2;

  public static final int jz_forward_icon = 0x7f0800e3;

  public static final int jz_loading = 0x7f0800e4;

  public static final int jz_loading_bg = 0x7f0800e5;

  /**
   * Normal and pressed variants sit next to each other, for example 0x7f0800e6 and 0x7f0800e7 for
   * pause. That adjacency is just the order of the list and is not a rule any lookup can rely on.
   */
  public static final int jz_pause_normal = 0x7f0800e6;

  public static final int jz_pause_pressed = 0x7f0800e7;

  public static final int jz_play_normal = 0x7f0800e8;

  public static final int jz_play_pressed = 0x7f0800e9;

  public static final int jz_restart_normal = 0x7f0800ea;

  public static final int jz_restart_pressed = 0x7f0800eb;

  public static final int jz_seek_thumb_normal = 0x7f0800ec;

  public static final int jz_seek_thumb_pressed = 0x7f0800ed;

  public static final int jz_share_normal = 0x7f0800ee;

  public static final int jz_share_pressed = 0x7f0800ef;

  public static final int jz_shrink = 0x7f0800f0;

  public static final int jz_title_bg = 0x7f0800f1;

  public static final int jz_volume_icon = 0x7f0800f2;

  public static final int jz_volume_progress_bg = 0x7f0800f3;

  /**
   * Single entry between the jz_ and md_ blocks, with entry index 0x00f4.
   */
  public static final int kprogresshud_spinner = 0x7f0800f4;

  /**
   * The md_ block spans 13 IDs, from 0x7f0800f5 to 0x7f080101. Its index crosses from 0x00ff to
   * 0x0100 here, which is still well within the 16-bit entry field, so the type byte stays 0x08.
   */
  public static final int md_btn_selected = 0x7f0800f5;

  public static final int md_btn_selected_dark = 0x7f0800f6;

  public static final int md_btn_selector = 0x7f0800f7;

  public static final int md_btn_selector_dark = 0x7f0800f8;

  public static final int md_btn_selector_ripple = 0x7f0800f9;

  public static final int md_btn_selector_ripple_dark = 0x7f0800fa;

  public static final int md_btn_shape = 0x7f0800fb;

  public static final int md_item_selected = 0x7f0800fc;

  public static final int md_item_selected_dark = 0x7f0800fd;

  public static final int md_nav_back = 0x7f0800fe;

  public static final int md_selector = 0x7f0800ff;

  public static final int md_selector_dark = 0x7f080100;

  public static final int md_transparent = 0x7f080101;

  /**
   * The mine_ block spans 15 IDs from 0x7f080102 to 0x7f080110: ten mine_header_ entries, four
   * mine_pop_ entries, then mine_upload_entry.
   */
  public static final int mine_header_bg = 0x7f080102;

  public static final int mine_header_collect = 0x7f080103;

  public static final int mine_header_course = 0x7f080104;

  public static final int mine_header_guys = 0x7f080105;

  public static final int mine_header_integration = 0x7f080106;

  public static final int mine_header_latesrsaw = 0x7f080107;

  public static final int mine_header_message = 0x7f080108;

  public static final int mine_header_order = 0x7f080109;

  public static final int mine_header_racoon = 0x7f08010a;

  public static final int mine_header_setting = 0x7f08010b;

  public static final int mine_pop_dismiss = 0x7f08010c;

  public static final int mine_pop_upload_cookbook = 0x7f08010d;

  public static final int mine_pop_upload_timeline = 0x7f08010e;

  public static final int mine_pop_upload_video = 0x7f08010f;

  public static final int mine_upload_entry = 0x7f080110;

  public static final int more = 0x7f080111;

  public static final int more_1x = 0x7f080112;

  public static final int more_unfold = 0x7f080113;

  public static final int navigation_empty_icon = 0x7f080114;

  public static final int news_detail_comment = 0x7f080115;

  public static final int news_detail_favorite = 0x7f080116;

  public static final int news_detail_favorited = 0x7f080117;

  public static final int news_detail_share = 0x7f080118;

  public static final int news_detail_share_solid = 0x7f080119;

  public static final int news_detail_share_white = 0x7f08011a;

  public static final int news_hot_s = 0x7f08011b;

  /**
   * Eleven notification_ entries run from 0x7f08011c to 0x7f080126, followed by
   * notify_panel_notification_icon_bg at 0x127.
   */
  public static final int notification_action_background = 0x7f08011c;

  public static final int notification_bg = 0x7f08011d;

  public static final int notification_bg_low = 0x7f08011e;

  public static final int notification_bg_low_normal = 0x7f08011f;

  public static final int notification_bg_low_pressed = 0x7f080120;

  public static final int notification_bg_normal = 0x7f080121;

  public static final int notification_bg_normal_pressed = 0x7f080122;

  public static final int notification_icon_background = 0x7f080123;

  public static final int notification_template_icon_bg = 0x7f080124;

  public static final int notification_template_icon_low_bg = 0x7f080125;

  public static final int notification_tile_bg = 0x7f080126;

  public static final int notify_panel_notification_icon_bg = 0x7f080127;

  public static final int num_oval = 0x7f080128;

  public static final int ok = 0x7f080129;

  public static final int orange_oval = 0x7f08012a;

  public static final int p_seekbar_thumb_normal = 0x7f08012b;

  public static final int p_seekbar_thumb_pressed = 0x7f08012c;

  /**
   * Seven picture_ drawables take 0x7f08012d through 0x7f080133.
   */
  public static final int picture_audio = 0x7f08012d;

  public static final int picture_back = 0x7f08012e;

  public static final int picture_btn_music_shape = 0x7f08012f;

  public static final int picture_checkbox_selector = 0x7f080130;

  public static final int picture_layer_progress = 0x7f080131;

  public static final int picture_sb_thumb = 0x7f080132;

  public static final int picture_warning = 0x7f080133;

  public static final int qrcode = 0x7f080134;

  public static final int racoon_housekeeper = 0x7f080135;

  public static final int racoon_housekeeper_icon = 0x7f080136;

  public static final int racoon_taiping_insurance_img = 0x7f080137;

  public static final int retry_bg = 0x7f080138;

  public static final int scan_light = 0x7f080139;

  public static final int search_bar_icon_normal = 0x7f08013a;

  public static final int sel = 0x7f08013b;

  public static final int sel_qq = 0x7f08013c;

  public static final int select = 0x7f08013d;

  public static final int selector_checkbox = 0x7f08013e;

  public static final int selector_favourite = 0x7f08013f;

  public static final int selector_idtag_bg = 0x7f080140;

  /**
   * For these five tab selectors the digit in the name matches its offset: selector_tab_n is
   * 0x7f080141 + (n - 1), so tab 4 is 0x7f080144. The relation holds only for the numbers written
   * here. Code that derives one ID from another by arithmetic depends on this exact numbering.
   */
  public static final int selector_tab_1_menu = 0x7f080141;

  public static final int selector_tab_2_shop = 0x7f080142;

  public static final int selector_tab_3_course = 0x7f080143;

  public static final int selector_tab_4_garnenex = 0x7f080144;

  public static final int selector_tab_5_mine = 0x7f080145;

  public static final int selector_tab_bg = 0x7f080146;

  public static final int selector_tag_bg = 0x7f080147;

  public static final int selector_tag_bg_sku = 0x7f080148;

  public static final int setting = 0x7f080149;

  /**
   * The shape_ block holds 20 IDs, 0x7f08014a to 0x7f08015d, the longest prefixed run after abc_
   * and jz_.
   */
  public static final int shape_black_stroke_bg = 0x7f08014a;

  public static final int shape_border_theme = 0x7f08014b;

  public static final int shape_dialog_gray = 0x7f08014c;

  public static final int shape_dialog_white = 0x7f08014d;

  public static final int shape_dot_tips = 0x7f08014e;

  public static final int shape_error_button_bg = 0x7f08014f;

  public static final int shape_input_white = 0x7f080150;

  public static final int shape_recyclerview_divider = 0x7f080151;

  public static final int shape_round_bg = 0x7f080152;

  public static final int shape_solid_gray_bg = 0x7f080153;

  public static final int shape_solid_red_bg = 0x7f080154;

  public static final int shape_solid_white_bg = 0x7f080155;

  public static final int shape_tag_group = 0x7f080156;

  public static final int shape_tag_group_sku = 0x7f080157;

  public static final int shape_theme_button = 0x7f080158;

  public static final int shape_theme_corner_bg = 0x7f080159;

  public static final int shape_theme_strick_corner_bg = 0x7f08015a;

  public static final int shape_user_input_bg = 0x7f08015b;

  public static final int shape_user_login_reg_button_bg = 0x7f08015c;

  public static final int shape_user_sms_button_bg = 0x7f08015d;

  public static final int share_appwx_friend = 0x7f08015e;

  public static final int share_appwx_moments = 0x7f08015f;

  /**
   * Twelve shop_ entries cover 0x7f080160 to 0x7f08016b. They are followed by sidebar_background
   * and splash before the tab icons begin.
   */
  public static final int shop_cart_item_del = 0x7f080160;

  public static final int shop_cart_item_edit = 0x7f080161;

  public static final int shop_detail_cart = 0x7f080162;

  public static final int shop_detail_collect = 0x7f080163;

  public static final int shop_detail_duigou = 0x7f080164;

  public static final int shop_item_cart = 0x7f080165;

  public static final int shop_order_confirm_arrow = 0x7f080166;

  public static final int shop_order_confirm_divider = 0x7f080167;

  public static final int shop_order_confirm_loc = 0x7f080168;

  public static final int shop_order_confirm_locaddress = 0x7f080169;

  public static final int shop_pay_dialog_close = 0x7f08016a;

  public static final int shop_qr_scan = 0x7f08016b;

  public static final int sidebar_background = 0x7f08016c;

  public static final int splash = 0x7f08016d;

  /**
   * Tab icons come in nor/sel pairs. For tab n, nor is 0x7f08016e + 2(n - 1) and sel is one
   * higher. As a check, tab 3 gives 0x7f080172 and 0x7f080173, matching the course pair.
   */
  public static final int tab_1_menu_nor = 0x7f08016e;

  public static final int tab_1_menu_sel = 0x7f08016f;

  public static final int tab_2_shop_nor = 0x7f080170;

  public static final int tab_2_shop_sel = 0x7f080171;

  public static final int tab_3_course_nor = 0x7f080172;

  public static final int tab_3_course_sel = 0x7f080173;

  public static final int tab_4_garnenex_nor = 0x7f080174;

  public static final int tab_4_garnenex_sel = 0x7f080175;

  public static final int tab_5_mine_nor = 0x7f080176;

  public static final int tab_5_mine_sel = 0x7f080177;

  public static final int taiping_secure_ad = 0x7f080178;

  public static final int test_wheel_bg = 0x7f080179;

  public static final int tooltip_frame_dark = 0x7f08017a;

  public static final int tooltip_frame_light = 0x7f08017b;

  /**
   * The ucrop_ entries form 14 consecutive IDs, 0x7f08017c to 0x7f080189.
   */
  public static final int ucrop_ic_angle = 0x7f08017c;

  public static final int ucrop_ic_crop = 0x7f08017d;

  public static final int ucrop_ic_cross = 0x7f08017e;

  public static final int ucrop_ic_delete_photo = 0x7f08017f;

  public static final int ucrop_ic_done = 0x7f080180;

  public static final int ucrop_ic_next = 0x7f080181;

  public static final int ucrop_ic_reset = 0x7f080182;

  public static final int ucrop_ic_rotate = 0x7f080183;

  public static final int ucrop_ic_scale = 0x7f080184;

  public static final int ucrop_oval_true = 0x7f080185;

  public static final int ucrop_shadow_upside = 0x7f080186;

  public static final int ucrop_vector_ic_crop = 0x7f080187;

  public static final int ucrop_vector_loader = 0x7f080188;

  public static final int ucrop_vector_loader_animated = 0x7f080189;

  /**
   * Six user_login_reg_ drawables occupy 0x7f08018a to 0x7f08018f. The checked and unchecked radio
   * states are the last two.
   */
  public static final int user_login_reg_header_bg = 0x7f08018a;

  public static final int user_login_reg_input_icon_phone = 0x7f08018b;

  public static final int user_login_reg_input_icon_pwd = 0x7f08018c;

  public static final int user_login_reg_input_icon_sms = 0x7f08018d;

  public static final int user_login_reg_radio_checked = 0x7f08018e;

  public static final int user_login_reg_radio_uncheck = 0x7f08018f;

  public static final int video_icon = 0x7f080190;

  public static final int wheel_bg = 0x7f080191;

  public static final int wheel_val = 0x7f080192;

  /**
   * Highest value in the class at 0x7f080193, with entry index 0x0193 = 403. Counting from 0x0006
   * gives 403 - 6 + 1 = 398 fields in total.
   */
  public static final int white_radius_bg = 0x7f080193;
}

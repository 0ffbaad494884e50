/*
 * Holds the int resource IDs of the app's text strings, one public static final constant per
 * entry, for calls such as Context.getString or TextView.setText, which turn an ID into text for
 * the current locale. Values rise in the alphabetical order of the names; runs of similar names
 * are often consecutive, but the class does not keep them so across the whole list.
 */
package com.dalmevik.enjoy.jaxclicent;

/**
 * Fields are compile-time constants copied into each class that reads them, so users must be
 * rebuilt with this class for a changed value to reach them, and an ID absent from the packaged
 * resource table makes getString throw Resources.NotFoundException.
 */
public final class R$string {
    /**
     * The abc_ entries from here through abc_toolbar_collapse_description are consecutive,
     * 2131689472 to 2131689500, which is 29 IDs.
     */
    public static final int abc_action_bar_home_description = 2131689472;
    public static final int abc_action_bar_up_description = 2131689473;
    public static final int abc_action_menu_overflow_description = 2131689474;
    public static final int abc_action_mode_done = 2131689475;
    public static final int abc_activity_chooser_view_see_all = 2131689476;
    public static final int abc_activitychooserview_choose_application = 2131689477;
    public static final int abc_capital_off = 2131689478;
    public static final int abc_capital_on = 2131689479;
    public static final int abc_font_family_body_1_material = 2131689480;
    public static final int abc_font_family_body_2_material = 2131689481;
    public static final int abc_font_family_button_material = 2131689482;
    public static final int abc_font_family_caption_material = 2131689483;
    public static final int abc_font_family_display_1_material = 2131689484;
    public static final int abc_font_family_display_2_material = 2131689485;
    public static final int abc_font_family_display_3_material = 2131689486;
    public static final int abc_font_family_display_4_material = 2131689487;
    public static final int abc_font_family_headline_material = 2131689488;
    public static final int abc_font_family_menu_material = 2131689489;
    public static final int abc_font_family_subhead_material = 2131689490;
    public static final int abc_font_family_title_material = 2131689491;
    public static final int abc_search_hint = 2131689492;
    public static final int abc_searchview_description_clear = 2131689493;
    public static final int abc_searchview_description_query = 2131689494;
    public static final int abc_searchview_description_search = 2131689495;
    public static final int abc_searchview_description_submit = 2131689496;
    public static final int abc_searchview_description_voice = 2131689497;
    public static final int abc_shareactionprovider_share_with = 2131689498;
    public static final int abc_shareactionprovider_share_with_application = 2131689499;
    public static final int abc_toolbar_collapse_description = 2131689500;
    public static final int action_setting = 2131689501;
    public static final int adjust_volume = 2131689502;
    public static final int adjust_volume_down = 2131689503;
    public static final int adjust_volume_up = 2131689504;
    public static final int allow = 2131689505;
    /**
     * app_name is 2131689506 and base_buttons is 2131689508, so stepping from one ID to the next
     * by adding one does not always land on a listed string.
     */
    public static final int app_name = 2131689506;
    public static final int base_buttons = 2131689508;
    public static final int bluetooth_dialog_confirm = 2131689509;
    public static final int bluetooth_dialog_enter = 2131689510;
    public static final int bluetooth_dialog_forget = 2131689511;
    public static final int bluetooth_dialog_title = 2131689512;
    public static final int bluetooth_request = 2131689513;
    public static final int bluetooth_search_failed = 2131689514;
    public static final int bluetooth_status = 2131689515;
    public static final int bluetooth_unconnect = 2131689516;
    /**
     * check_time jumps to 2131689523 from bluetooth_unconnect at 2131689516, another place where
     * adjacent names have non-adjacent numbers.
     */
    public static final int check_time = 2131689523;
    public static final int check_version = 2131689524;
    public static final int clean_set = 2131689525;
    public static final int client_name = 2131689527;
    public static final int completed = 2131689528;
    public static final int config_network = 2131689529;
    public static final int contrl_buttons = 2131689530;
    public static final int current_volume = 2131689531;
    public static final int deny = 2131689532;
    public static final int factory_recovery = 2131689533;
    public static final int locked = 2131689536;
    /**
     * mode_0 through mode_5 run from 2131689537 to 2131689542, so mode_0 plus n gives mode_n for n
     * from 0 to 5; at n equal to 6 the sum is 2131689543, which is mode_garden, so such arithmetic
     * needs that upper bound.
     */
    public static final int mode_0 = 2131689537;
    public static final int mode_1 = 2131689538;
    public static final int mode_2 = 2131689539;
    public static final int mode_3 = 2131689540;
    public static final int mode_4 = 2131689541;
    public static final int mode_5 = 2131689542;
    public static final int mode_garden = 2131689543;
    public static final int mode_grain = 2131689544;
    public static final int mode_meat = 2131689545;
    public static final int search_menu_title = 2131689593;
    public static final int select_name = 2131689594;
    /**
     * The five state_ entries are consecutive, 2131689595 to 2131689599, and
     * status_bar_notification_info_overflow follows directly at 2131689600.
     */
    public static final int state_connected = 2131689595;
    public static final int state_connecting = 2131689596;
    public static final int state_paired = 2131689597;
    public static final int state_pairing = 2131689598;
    public static final int state_unknown = 2131689599;
    public static final int status_bar_notification_info_overflow = 2131689600;
    /**
     * unlock jumps to 2131689614 from 2131689600, and update_version follows it at 2131689615.
     */
    public static final int unlock = 2131689614;
    public static final int update_version = 2131689615;
}

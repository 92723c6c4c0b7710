package com.vk.id.onetap.compose;

public final class R {
  private R() {}

  public static final class color {
    public static final int vkid_azure_300 = 2131100597;

    public static final int vkid_azure_A100 = 2131100598;

    public static final int vkid_background_modal_inverse = 2131100599;

    public static final int vkid_black = 2131100600;

    public static final int vkid_black_alpha12 = 2131100601;

    public static final int vkid_gray900 = 2131100602;

    public static final int vkid_gray900_alpha50 = 2131100603;

    public static final int vkid_gray_100 = 2131100604;

    public static final int vkid_gray_500 = 2131100605;

    public static final int vkid_steel_gray_400 = 2131100606;

    public static final int vkid_transparent = 2131100607;

    public static final int vkid_ui_background_secondary_alpha = 2131100608;

    public static final int vkid_ui_dark_background_secondary_alpha = 2131100609;

    public static final int vkid_white = 2131100610;

    public static final int vkid_white_alpha12 = 2131100611;

    private color() {}
  }

  public static final class drawable {
    public static final int vkid_icon_blue = 2131231617;

    public static final int vkid_icon_white = 2131231618;

    public static final int vkid_onetap_bottomsheet_close = 2131231621;

    public static final int vkid_onetap_bottomsheet_logo_dark = 2131231622;

    public static final int vkid_onetap_bottomsheet_logo_light = 2131231623;

    public static final int vkid_sheet_content_error = 2131231624;

    public static final int vkid_sheet_content_success = 2131231625;

    public static final int vkid_sheet_spinner = 2131231626;

    public static final int vkid_spinner = 2131231627;

    private drawable() {}
  }

  public static final class string {
    public static final int vkid_auth_use_another_account = 2132018129;

    public static final int vkid_auth_use_another_account_short = 2132018130;

    public static final int vkid_calculate = 2132018131;

    public static final int vkid_calculate_as = 2132018132;

    public static final int vkid_calculate_with_vkid = 2132018133;

    public static final int vkid_get = 2132018134;

    public static final int vkid_get_as = 2132018135;

    public static final int vkid_get_with_vkid = 2132018136;

    public static final int vkid_log_in = 2132018137;

    public static final int vkid_log_in_as = 2132018138;

    public static final int vkid_log_in_with_vkid = 2132018139;

    public static final int vkid_log_in_with_vkid_short = 2132018140;

    public static final int vkid_open = 2132018145;

    public static final int vkid_open_as = 2132018146;

    public static final int vkid_open_with_vkid = 2132018147;

    public static final int vkid_order = 2132018148;

    public static final int vkid_order_as = 2132018149;

    public static final int vkid_order_with_vkid = 2132018150;

    public static final int vkid_participate = 2132018151;

    public static final int vkid_participate_as = 2132018152;

    public static final int vkid_participate_with_vkid = 2132018153;

    public static final int vkid_place_order = 2132018154;

    public static final int vkid_place_order_as = 2132018155;

    public static final int vkid_place_order_with_vkid = 2132018156;

    public static final int vkid_scenario_common_description = 2132018157;

    public static final int vkid_schenario_application_title = 2132018158;

    public static final int vkid_schenario_application_vkid_button_text_no_user = 2132018159;

    public static final int vkid_schenario_application_vkid_button_text_user_found = 2132018160;

    public static final int vkid_schenario_enter_service_title = 2132018161;

    public static final int vkid_schenario_enter_service_vkid_button_text_no_user = 2132018162;

    public static final int vkid_schenario_enter_service_vkid_button_text_user_found = 2132018163;

    public static final int vkid_schenario_enter_to_account_title = 2132018164;

    public static final int vkid_schenario_enter_to_account_vkid_button_text_no_user = 2132018165;

    public static final int vkid_schenario_enter_to_account_vkid_button_text_user_found = 2132018166;

    public static final int vkid_schenario_order_in_service_title = 2132018167;

    public static final int vkid_schenario_order_in_service_vkid_button_text_no_user = 2132018168;

    public static final int vkid_schenario_order_in_service_vkid_button_text_user_found = 2132018169;

    public static final int vkid_schenario_order_title = 2132018170;

    public static final int vkid_schenario_order_vkid_button_text_no_user = 2132018171;

    public static final int vkid_schenario_order_vkid_button_text_user_found = 2132018172;

    public static final int vkid_schenario_registration_for_the_event_title = 2132018173;

    public static final int vkid_schenario_registration_for_the_event_vkid_button_text_no_user = 2132018174;

    public static final int vkid_schenario_registration_for_the_event_vkid_button_text_user_found = 2132018175;

    public static final int vkid_send_request = 2132018176;

    public static final int vkid_send_request_as = 2132018177;

    public static final int vkid_send_request_with_vkid = 2132018178;

    public static final int vkid_sheet_state_auth_failed = 2132018179;

    public static final int vkid_sheet_state_auth_failed_retry = 2132018180;

    public static final int vkid_sheet_state_auth_in_progress = 2132018181;

    public static final int vkid_sheet_state_auth_success = 2132018182;

    public static final int vkid_sign_up = 2132018183;

    public static final int vkid_sign_up_as = 2132018184;

    public static final int vkid_sign_up_with_vkid = 2132018185;

    private string() {}
  }
}

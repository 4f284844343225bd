package com.google.android.gms.appindexing;

public final class R
{
    public static final class id
    {
        public final static int adjust_height = 2131165213;
        public final static int adjust_width = 2131165214;
        public final static int auto = 2131165221;
        public final static int dark = 2131165245;
        public final static int icon_only = 2131165282;
        public final static int light = 2131165290;
        public final static int none = 2131165307;
        public final static int normal = 2131165308;
        public final static int standard = 2131165356;
        public final static int wide = 2131165389;
        public final static int wrap_content = 2131165392;

        public id()
        {
        }
    }

    public static final class attr
    {
        public final static int buttonSize = 2130837568;
        public final static int circleCrop = 2130837575;
        public final static int colorScheme = 2130837590;
        public final static int imageAspectRatio = 2130837644;
        public final static int imageAspectRatioAdjust = 2130837645;
        public final static int scopeUris = 2130837744;

        public attr()
        {
        }
    }

    public static final class color
    {
        public final static int common_action_bar_splitter = 2130968619;
        public final static int common_google_signin_btn_text_dark = 2130968620;
        public final static int common_google_signin_btn_text_dark_default = 2130968621;
        public final static int common_google_signin_btn_text_dark_disabled = 2130968622;
        public final static int common_google_signin_btn_text_dark_focused = 2130968623;
        public final static int common_google_signin_btn_text_dark_pressed = 2130968624;
        public final static int common_google_signin_btn_text_light = 2130968625;
        public final static int common_google_signin_btn_text_light_default = 2130968626;
        public final static int common_google_signin_btn_text_light_disabled = 2130968627;
        public final static int common_google_signin_btn_text_light_focused = 2130968628;
        public final static int common_google_signin_btn_text_light_pressed = 2130968629;
        public final static int common_plus_signin_btn_text_dark = 2130968630;
        public final static int common_plus_signin_btn_text_dark_default = 2130968631;
        public final static int common_plus_signin_btn_text_dark_disabled = 2130968632;
        public final static int common_plus_signin_btn_text_dark_focused = 2130968633;
        public final static int common_plus_signin_btn_text_dark_pressed = 2130968634;
        public final static int common_plus_signin_btn_text_light = 2130968635;
        public final static int common_plus_signin_btn_text_light_default = 2130968636;
        public final static int common_plus_signin_btn_text_light_disabled = 2130968637;
        public final static int common_plus_signin_btn_text_light_focused = 2130968638;
        public final static int common_plus_signin_btn_text_light_pressed = 2130968639;

        public color()
        {
        }
    }

    public static final class drawable
    {
        public final static int common_full_open_on_phone = 2131099732;
        public final static int common_google_signin_btn_icon_dark = 2131099733;
        public final static int common_google_signin_btn_icon_dark_disabled = 2131099734;
        public final static int common_google_signin_btn_icon_dark_focused = 2131099735;
        public final static int common_google_signin_btn_icon_dark_normal = 2131099736;
        public final static int common_google_signin_btn_icon_dark_pressed = 2131099737;
        public final static int common_google_signin_btn_icon_light = 2131099738;
        public final static int common_google_signin_btn_icon_light_disabled = 2131099739;
        public final static int common_google_signin_btn_icon_light_focused = 2131099740;
        public final static int common_google_signin_btn_icon_light_normal = 2131099741;
        public final static int common_google_signin_btn_icon_light_pressed = 2131099742;
        public final static int common_google_signin_btn_text_dark = 2131099743;
        public final static int common_google_signin_btn_text_dark_disabled = 2131099744;
        public final static int common_google_signin_btn_text_dark_focused = 2131099745;
        public final static int common_google_signin_btn_text_dark_normal = 2131099746;
        public final static int common_google_signin_btn_text_dark_pressed = 2131099747;
        public final static int common_google_signin_btn_text_light = 2131099748;
        public final static int common_google_signin_btn_text_light_disabled = 2131099749;
        public final static int common_google_signin_btn_text_light_focused = 2131099750;
        public final static int common_google_signin_btn_text_light_normal = 2131099751;
        public final static int common_google_signin_btn_text_light_pressed = 2131099752;
        public final static int common_ic_googleplayservices = 2131099753;
        public final static int common_plus_signin_btn_icon_dark = 2131099754;
        public final static int common_plus_signin_btn_icon_dark_disabled = 2131099755;
        public final static int common_plus_signin_btn_icon_dark_focused = 2131099756;
        public final static int common_plus_signin_btn_icon_dark_normal = 2131099757;
        public final static int common_plus_signin_btn_icon_dark_pressed = 2131099758;
        public final static int common_plus_signin_btn_icon_light = 2131099759;
        public final static int common_plus_signin_btn_icon_light_disabled = 2131099760;
        public final static int common_plus_signin_btn_icon_light_focused = 2131099761;
        public final static int common_plus_signin_btn_icon_light_normal = 2131099762;
        public final static int common_plus_signin_btn_icon_light_pressed = 2131099763;
        public final static int common_plus_signin_btn_text_dark = 2131099764;
        public final static int common_plus_signin_btn_text_dark_disabled = 2131099765;
        public final static int common_plus_signin_btn_text_dark_focused = 2131099766;
        public final static int common_plus_signin_btn_text_dark_normal = 2131099767;
        public final static int common_plus_signin_btn_text_dark_pressed = 2131099768;
        public final static int common_plus_signin_btn_text_light = 2131099769;
        public final static int common_plus_signin_btn_text_light_disabled = 2131099770;
        public final static int common_plus_signin_btn_text_light_focused = 2131099771;
        public final static int common_plus_signin_btn_text_light_normal = 2131099772;
        public final static int common_plus_signin_btn_text_light_pressed = 2131099773;

        public drawable()
        {
        }
    }

    public static final class integer
    {
        public final static int google_play_services_version = 2131230724;

        public integer()
        {
        }
    }

    public static final class string
    {
        public final static int auth_google_play_services_client_facebook_display_name = 2131558441;
        public final static int auth_google_play_services_client_google_display_name = 2131558442;
        public final static int common_google_play_services_api_unavailable_text = 2131558446;
        public final static int common_google_play_services_enable_button = 2131558447;
        public final static int common_google_play_services_enable_text = 2131558448;
        public final static int common_google_play_services_enable_title = 2131558449;
        public final static int common_google_play_services_install_button = 2131558450;
        public final static int common_google_play_services_install_text_phone = 2131558451;
        public final static int common_google_play_services_install_text_tablet = 2131558452;
        public final static int common_google_play_services_install_title = 2131558453;
        public final static int common_google_play_services_invalid_account_text = 2131558454;
        public final static int common_google_play_services_invalid_account_title = 2131558455;
        public final static int common_google_play_services_network_error_text = 2131558456;
        public final static int common_google_play_services_network_error_title = 2131558457;
        public final static int common_google_play_services_notification_ticker = 2131558458;
        public final static int common_google_play_services_restricted_profile_text = 2131558459;
        public final static int common_google_play_services_restricted_profile_title = 2131558460;
        public final static int common_google_play_services_sign_in_failed_text = 2131558461;
        public final static int common_google_play_services_sign_in_failed_title = 2131558462;
        public final static int common_google_play_services_unknown_issue = 2131558463;
        public final static int common_google_play_services_unsupported_text = 2131558464;
        public final static int common_google_play_services_unsupported_title = 2131558465;
        public final static int common_google_play_services_update_button = 2131558466;
        public final static int common_google_play_services_update_text = 2131558467;
        public final static int common_google_play_services_update_title = 2131558468;
        public final static int common_google_play_services_updating_text = 2131558469;
        public final static int common_google_play_services_updating_title = 2131558470;
        public final static int common_google_play_services_wear_update_text = 2131558471;
        public final static int common_open_on_phone = 2131558472;
        public final static int common_signin_button_text = 2131558473;
        public final static int common_signin_button_text_long = 2131558474;

        public string()
        {
        }
    }

    public static final class styleable
    {
        public final static int LoadingImageView_circleCrop = 0;
        public final static int LoadingImageView_imageAspectRatio = 1;
        public final static int LoadingImageView_imageAspectRatioAdjust = 2;
        public final static int SignInButton_buttonSize = 0;
        public final static int SignInButton_colorScheme = 1;
        public final static int SignInButton_scopeUris = 2;
        public final static int[] LoadingImageView = {2130837575, 2130837644, 2130837645};
        public final static int[] SignInButton = {2130837568, 2130837590, 2130837744};

        public styleable()
        {
        }
    }

}

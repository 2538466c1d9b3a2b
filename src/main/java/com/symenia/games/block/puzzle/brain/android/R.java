package com.symenia.games.block.puzzle.brain.android;

public final class R {
    public static final class attr {
        public static final int adSize = 0x7f010000;
        public static final int adSizes = 0x7f010001;
        public static final int adUnitId = 0x7f010002;
        public static final int buttonSize = 0x7f010006;
        public static final int circleCrop = 0x7f010005;
        public static final int colorScheme = 0x7f010007;
        public static final int imageAspectRatio = 0x7f010004;
        public static final int imageAspectRatioAdjust = 0x7f010003;
        public static final int scopeUris = 0x7f010008;
    }
    public static final class color {
        /**  Default text color for SignInButton 
         Default text color for SignInButton's Light theme 
         Default text color for SignInButton's Dark theme 

 API
 ============================= 
         */
        public static final int common_google_signin_btn_text_dark = 0x7f060010;
        /** 
 Default text color for SignInButton's Dark theme 
         */
        public static final int common_google_signin_btn_text_dark_default = 0x7f060000;
        /** 
 Disabled text color for SignInButton's Dark theme 
         */
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f060001;
        /** 
 Focused text color for SignInButton's Dark theme 
         */
        public static final int common_google_signin_btn_text_dark_focused = 0x7f060002;
        /** 
 Pressed text color for SignInButton's Dark theme 
         */
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f060003;
        /** 
 Color of light Google Sign-In text 
         */
        public static final int common_google_signin_btn_text_light = 0x7f060011;
        /** 
 Default text color for SignInButton's Light theme 
         */
        public static final int common_google_signin_btn_text_light_default = 0x7f060004;
        /** 
 Disabled text color for SignInButton's Light theme 
         */
        public static final int common_google_signin_btn_text_light_disabled = 0x7f060005;
        /** 
 Focused text color for SignInButton's Light theme 
         */
        public static final int common_google_signin_btn_text_light_focused = 0x7f060006;
        /** 
 Pressed text color for SignInButton's Light theme 
         */
        public static final int common_google_signin_btn_text_light_pressed = 0x7f060007;
        /** 
 Color of dark Google+ Sign In text 
         Default text color for SignInButton 
         Default text color for SignInButton's Light theme 
         Default text color for SignInButton's Dark theme 

 API
 ============================= 
         */
        public static final int common_plus_signin_btn_text_dark = 0x7f060012;
        /** 
 Default text color for SignInButton's Dark theme 
         */
        public static final int common_plus_signin_btn_text_dark_default = 0x7f060008;
        /** 
 Disabled text color for SignInButton's Dark theme 
         */
        public static final int common_plus_signin_btn_text_dark_disabled = 0x7f060009;
        /** 
 Focused text color for SignInButton's Dark theme 
         */
        public static final int common_plus_signin_btn_text_dark_focused = 0x7f06000a;
        /** 
 Pressed text color for SignInButton's Dark theme 
         */
        public static final int common_plus_signin_btn_text_dark_pressed = 0x7f06000b;
        /** 
 Color of light Google+ Sign In text 
         */
        public static final int common_plus_signin_btn_text_light = 0x7f060013;
        /** 
 Default text color for SignInButton's Light theme 
         */
        public static final int common_plus_signin_btn_text_light_default = 0x7f06000c;
        /** 
 Disabled text color for SignInButton's Light theme 
         */
        public static final int common_plus_signin_btn_text_light_disabled = 0x7f06000d;
        /** 
 Focused text color for SignInButton's Light theme 
         */
        public static final int common_plus_signin_btn_text_light_focused = 0x7f06000e;
        /** 
 Pressed text color for SignInButton's Light theme 
         */
        public static final int common_plus_signin_btn_text_light_pressed = 0x7f06000f;
    }
    public static final class drawable {
        public static final int common_full_open_on_phone = 0x7f020000;
        public static final int common_google_signin_btn_icon_dark = 0x7f020001;
        public static final int common_google_signin_btn_icon_dark_disabled = 0x7f020002;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f020003;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f020004;
        public static final int common_google_signin_btn_icon_dark_pressed = 0x7f020005;
        public static final int common_google_signin_btn_icon_light = 0x7f020006;
        public static final int common_google_signin_btn_icon_light_disabled = 0x7f020007;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f020008;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f020009;
        public static final int common_google_signin_btn_icon_light_pressed = 0x7f02000a;
        public static final int common_google_signin_btn_text_dark = 0x7f02000b;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f02000c;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f02000d;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f02000e;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f02000f;
        public static final int common_google_signin_btn_text_light = 0x7f020010;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f020011;
        public static final int common_google_signin_btn_text_light_focused = 0x7f020012;
        public static final int common_google_signin_btn_text_light_normal = 0x7f020013;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f020014;
        public static final int common_ic_googleplayservices = 0x7f020015;
        public static final int common_plus_signin_btn_icon_dark = 0x7f020016;
        public static final int common_plus_signin_btn_icon_dark_disabled = 0x7f020017;
        public static final int common_plus_signin_btn_icon_dark_focused = 0x7f020018;
        public static final int common_plus_signin_btn_icon_dark_normal = 0x7f020019;
        public static final int common_plus_signin_btn_icon_dark_pressed = 0x7f02001a;
        public static final int common_plus_signin_btn_icon_light = 0x7f02001b;
        public static final int common_plus_signin_btn_icon_light_disabled = 0x7f02001c;
        public static final int common_plus_signin_btn_icon_light_focused = 0x7f02001d;
        public static final int common_plus_signin_btn_icon_light_normal = 0x7f02001e;
        public static final int common_plus_signin_btn_icon_light_pressed = 0x7f02001f;
        public static final int common_plus_signin_btn_text_dark = 0x7f020020;
        public static final int common_plus_signin_btn_text_dark_disabled = 0x7f020021;
        public static final int common_plus_signin_btn_text_dark_focused = 0x7f020022;
        public static final int common_plus_signin_btn_text_dark_normal = 0x7f020023;
        public static final int common_plus_signin_btn_text_dark_pressed = 0x7f020024;
        public static final int common_plus_signin_btn_text_light = 0x7f020025;
        public static final int common_plus_signin_btn_text_light_disabled = 0x7f020026;
        public static final int common_plus_signin_btn_text_light_focused = 0x7f020027;
        public static final int common_plus_signin_btn_text_light_normal = 0x7f020028;
        public static final int common_plus_signin_btn_text_light_pressed = 0x7f020029;
        public static final int ic_launcher = 0x7f02002a;
    }
    public static final class id {
        public static final int adjust_height = 0x7f090000;
        public static final int adjust_width = 0x7f090001;
        public static final int auto = 0x7f090006;
        public static final int dark = 0x7f090007;
        public static final int icon_only = 0x7f090003;
        public static final int light = 0x7f090008;
        public static final int none = 0x7f090002;
        public static final int standard = 0x7f090004;
        public static final int wide = 0x7f090005;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f070000;
    }
    public static final class raw {
        public static final int gtm_analytics = 0x7f040000;
    }
    public static final class string {
        public static final int CgkI66Kq_o0eEAIQAg = 0x7f050025;
        public static final int CgkI66Kq_o0eEAIQAw = 0x7f050026;
        public static final int CgkI66Kq_o0eEAIQBA = 0x7f050027;
        public static final int CgkI66Kq_o0eEAIQBQ = 0x7f050028;
        public static final int CgkI66Kq_o0eEAIQBg = 0x7f050029;
        public static final int CgkI66Kq_o0eEAIQBw = 0x7f05002a;
        public static final int CgkI66Kq_o0eEAIQCA = 0x7f05002b;
        public static final int CgkI66Kq_o0eEAIQCQ = 0x7f05002c;
        public static final int CgkI66Kq_o0eEAIQCg = 0x7f05002d;
        public static final int CgkI66Kq_o0eEAIQCw = 0x7f05002e;
        public static final int CgkI66Kq_o0eEAIQDA = 0x7f05002f;
        public static final int CgkI66Kq_o0eEAIQDQ = 0x7f050030;
        public static final int CgkI66Kq_o0eEAIQDg = 0x7f050031;
        public static final int CgkI66Kq_o0eEAIQDw = 0x7f050032;
        public static final int CgkI66Kq_o0eEAIQEA = 0x7f050033;
        public static final int CgkI66Kq_o0eEAIQEQ = 0x7f050034;
        public static final int CgkI66Kq_o0eEAIQEg = 0x7f050035;
        public static final int CgkI66Kq_o0eEAIQEw = 0x7f050036;
        public static final int CgkI66Kq_o0eEAIQFA = 0x7f050037;
        public static final int CgkI66Kq_o0eEAIQFQ = 0x7f050038;
        public static final int CgkI66Kq_o0eEAIQFg = 0x7f050039;
        public static final int CgkI66Kq_o0eEAIQFw = 0x7f05003a;
        public static final int CgkI66Kq_o0eEAIQGA = 0x7f05003b;
        public static final int CgkI66Kq_o0eEAIQGQ = 0x7f05003c;
        public static final int CgkI66Kq_o0eEAIQGg = 0x7f05003d;
        public static final int CgkI66Kq_o0eEAIQGw = 0x7f05003e;
        public static final int CgkI66Kq_o0eEAIQHA = 0x7f05003f;
        public static final int CgkI66Kq_o0eEAIQHQ = 0x7f050040;
        public static final int CgkI66Kq_o0eEAIQHg = 0x7f050041;
        public static final int CgkI66Kq_o0eEAIQHw = 0x7f050042;
        public static final int CgkI66Kq_o0eEAIQIA = 0x7f050043;
        public static final int CgkI66Kq_o0eEAIQIQ = 0x7f050044;
        public static final int CgkI66Kq_o0eEAIQIg = 0x7f050045;
        public static final int CgkI66Kq_o0eEAIQIw = 0x7f050046;
        public static final int CgkI66Kq_o0eEAIQJA = 0x7f050047;
        public static final int CgkI66Kq_o0eEAIQJQ = 0x7f050048;
        public static final int CgkI66Kq_o0eEAIQJg = 0x7f050049;
        public static final int CgkI66Kq_o0eEAIQJw = 0x7f05004a;
        public static final int CgkI66Kq_o0eEAIQKA = 0x7f05004b;
        public static final int CgkI66Kq_o0eEAIQKQ = 0x7f05004c;
        public static final int CgkI66Kq_o0eEAIQKg = 0x7f05004d;
        public static final int CgkI66Kq_o0eEAIQKw = 0x7f05004e;
        public static final int CgkI66Kq_o0eEAIQLA = 0x7f05004f;
        /**  Strings used for fallback UIs 

 API
 ============================= 
         */
        public static final int accept = 0x7f050000;
        public static final int achievement_1000_levels_completed_blockpuzzledeluxe = 0x7f050050;
        public static final int achievement_100_classic_levels_completed_blockpuzzledeluxe = 0x7f050051;
        public static final int achievement_100_extra_piece_levels_completed_blockpuzzledeluxe = 0x7f050052;
        public static final int achievement_100_hints_used_blockpuzzledeluxe = 0x7f050053;
        public static final int achievement_100_levels_completed_blockpuzzledeluxe = 0x7f050054;
        public static final int achievement_100_rotation_extra_piece_levels_completed_blockpuzzledeluxe = 0x7f050055;
        public static final int achievement_100_rotation_levels_completed_blockpuzzledeluxe = 0x7f050056;
        public static final int achievement_10_hints_used_blockpuzzledeluxe = 0x7f050057;
        public static final int achievement_10_levels_completed_blockpuzzledeluxe = 0x7f050058;
        public static final int achievement_1_hint_used_blockpuzzledeluxe = 0x7f050059;
        public static final int achievement_2000_levels_completed_blockpuzzledeluxe = 0x7f05005a;
        public static final int achievement_200_hints_used_blockpuzzledeluxe = 0x7f05005b;
        public static final int achievement_250_classic_levels_completed_blockpuzzledeluxe = 0x7f05005c;
        public static final int achievement_250_extra_piece_levels_completed_blockpuzzledeluxe = 0x7f05005d;
        public static final int achievement_250_rotation_extra_piece_levels_completed_blockpuzzledeluxe = 0x7f05005e;
        public static final int achievement_250_rotation_levels_completed_blockpuzzledeluxe = 0x7f05005f;
        public static final int achievement_25_classic_levels_completed_blockpuzzledeluxe = 0x7f050060;
        public static final int achievement_25_extra_piece_levels_completed_blockpuzzledeluxe = 0x7f050061;
        public static final int achievement_25_hints_used_blockpuzzledeluxe = 0x7f050062;
        public static final int achievement_25_rotation_extra_piece_levels_completed_blockpuzzledeluxe = 0x7f050063;
        public static final int achievement_25_rotation_levels_completed_blockpuzzledeluxe = 0x7f050064;
        public static final int achievement_500_classic_levels_completed_blockpuzzledeluxe = 0x7f050065;
        public static final int achievement_500_extra_piece_levels_completed_blockpuzzledeluxe = 0x7f050066;
        public static final int achievement_500_levels_completed_blockpuzzledeluxe = 0x7f050067;
        public static final int achievement_500_rotation_extra_piece_levels_completed_blockpuzzledeluxe = 0x7f050068;
        public static final int achievement_500_rotation_levels_completed_blockpuzzledeluxe = 0x7f050069;
        public static final int achievement_50_levels_completed_blockpuzzledeluxe = 0x7f05006a;
        public static final int achievement_classic_levels_completed_blockpuzzledeluxe = 0x7f05006b;
        public static final int achievement_extra_piece_levels_completed_blockpuzzledeluxe = 0x7f05006c;
        public static final int achievement_fast_1_blockpuzzledeluxe = 0x7f05006d;
        public static final int achievement_fast_2_blockpuzzledeluxe = 0x7f05006e;
        public static final int achievement_fast_3_blockpuzzledeluxe = 0x7f05006f;
        public static final int achievement_level_100_reached_blockpuzzledeluxe = 0x7f050070;
        public static final int achievement_level_10_reached_blockpuzzledeluxe = 0x7f050071;
        public static final int achievement_level_200_reached_blockpuzzledeluxe = 0x7f050072;
        public static final int achievement_level_25_reached_blockpuzzledeluxe = 0x7f050073;
        public static final int achievement_level_2_reached_blockpuzzledeluxe = 0x7f050074;
        public static final int achievement_level_50_reached_blockpuzzledeluxe = 0x7f050075;
        public static final int achievement_level_5_reached_blockpuzzledeluxe = 0x7f050076;
        public static final int achievement_rotation_extra_piece_levels_completed_blockpuzzledeluxe = 0x7f050077;
        public static final int achievement_rotation_levels_completed_blockpuzzledeluxe = 0x7f050078;
        public static final int achievement_slow_blockpuzzledeluxe = 0x7f050079;
        public static final int admob_banner_id = 0x7f05007a;
        public static final int admob_interstitial_id = 0x7f05007b;
        public static final int analytics_app_id = 0x7f05007c;
        public static final int app_name = 0x7f05007d;
        public static final int chartboost_app_id = 0x7f05007e;
        public static final int chartboost_app_signature = 0x7f05007f;
        public static final int common_google_play_services_api_unavailable_text = 0x7f050001;
        public static final int common_google_play_services_enable_button = 0x7f050002;
        public static final int common_google_play_services_enable_text = 0x7f050003;
        public static final int common_google_play_services_enable_title = 0x7f050004;
        public static final int common_google_play_services_install_button = 0x7f050005;
        public static final int common_google_play_services_install_text_phone = 0x7f050006;
        public static final int common_google_play_services_install_text_tablet = 0x7f050007;
        public static final int common_google_play_services_install_title = 0x7f050008;
        public static final int common_google_play_services_invalid_account_text = 0x7f050009;
        public static final int common_google_play_services_invalid_account_title = 0x7f05000a;
        public static final int common_google_play_services_network_error_text = 0x7f05000b;
        public static final int common_google_play_services_network_error_title = 0x7f05000c;
        public static final int common_google_play_services_notification_ticker = 0x7f05000d;
        public static final int common_google_play_services_resolution_required_text = 0x7f05000e;
        public static final int common_google_play_services_resolution_required_title = 0x7f05000f;
        public static final int common_google_play_services_restricted_profile_text = 0x7f050010;
        public static final int common_google_play_services_restricted_profile_title = 0x7f050011;
        public static final int common_google_play_services_sign_in_failed_text = 0x7f050012;
        public static final int common_google_play_services_sign_in_failed_title = 0x7f050013;
        public static final int common_google_play_services_unknown_issue = 0x7f050014;
        public static final int common_google_play_services_unsupported_text = 0x7f050015;
        public static final int common_google_play_services_unsupported_title = 0x7f050016;
        public static final int common_google_play_services_update_button = 0x7f050017;
        public static final int common_google_play_services_update_text = 0x7f050018;
        public static final int common_google_play_services_update_title = 0x7f050019;
        public static final int common_google_play_services_updating_text = 0x7f05001a;
        public static final int common_google_play_services_updating_title = 0x7f05001b;
        public static final int common_google_play_services_wear_update_text = 0x7f05001c;
        public static final int common_open_on_phone = 0x7f05001d;
        /** 
         Strings used by the SignInButton 

 API
 ============================= 
         */
        public static final int common_signin_button_text = 0x7f05001e;
        public static final int common_signin_button_text_long = 0x7f05001f;
        public static final int create_calendar_message = 0x7f050020;
        public static final int create_calendar_title = 0x7f050021;
        public static final int decline = 0x7f050022;
        public static final int ga_trackingId = 0x7f050080;
        public static final int game_services_app_id = 0x7f050081;
        public static final int gcm_defaultSenderId = 0x7f050082;
        public static final int google_api_key = 0x7f050083;
        public static final int google_app_id = 0x7f050084;
        public static final int google_crash_reporting_api_key = 0x7f050085;
        public static final int house_file = 0x7f050086;
        public static final int leaderboard_level_blockpuzzledeluxe = 0x7f050087;
        public static final int lib_name = 0x7f050088;
        public static final int market = 0x7f050089;
        public static final int master_file = 0x7f05008a;
        public static final int store_picture_message = 0x7f050023;
        public static final int store_picture_title = 0x7f050024;
        public static final int unity_ads_app_id = 0x7f05008b;
    }
    public static final class style {
        public static final int GdxTheme = 0x7f080000;
        public static final int Theme_IAPTheme = 0x7f080001;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001, 0x7f010002 };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = { 0x7f010003, 0x7f010004, 0x7f010005 };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = { 0x7f010006, 0x7f010007, 0x7f010008 };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
    public static final class xml {
        public static final int global_tracker = 0x7f030000;
    }
}

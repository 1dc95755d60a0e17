package com.example.webviewapp;

/**
 * Resource IDs for the app's animations, colors, dimensions, drawables, views, layouts, menus,
 * strings, styles and XML files.
 */
public final class R {

    private R() {
        // Prevent instantiation
    }

    public static final class anim {
        private anim() {}

        public static int fragment_enter_fade_up = 0x7f02001c;
        public static int fragment_exit_fade = 0x7f02001d;
    }

    public static final class color {
        private color() {}

        public static int bottom_nav_item_color = 0x7f050021;
        public static int drawer_end = 0x7f05005a;
        public static int drawer_start = 0x7f05005b;
        public static int gradient_end = 0x7f050060;
        public static int gradient_start = 0x7f050061;

        // Light theme colors
        public static int md_theme_light_background = 0x7f0502bb;
        public static int md_theme_light_error = 0x7f0502bc;
        public static int md_theme_light_onBackground = 0x7f0502bd;
        public static int md_theme_light_onError = 0x7f0502be;
        public static int md_theme_light_onPrimary = 0x7f0502bf;
        public static int md_theme_light_onPrimaryContainer = 0x7f0502c0;
        public static int md_theme_light_onSecondary = 0x7f0502c1;
        public static int md_theme_light_onSecondaryContainer = 0x7f0502c2;
        public static int md_theme_light_onSurface = 0x7f0502c3;
        public static int md_theme_light_primary = 0x7f0502c4;
        public static int md_theme_light_primaryContainer = 0x7f0502c5;
        public static int md_theme_light_secondary = 0x7f0502c6;
        public static int md_theme_light_secondaryContainer = 0x7f0502c7;
        public static int md_theme_light_surface = 0x7f0502c8;

        public static int shadow_soft = 0x7f050310;
        public static int splash_background = 0x7f050311;
    }

    public static final class dimen {
        private dimen() {}

        public static int content_padding = 0x7f06005d;
        public static int drawer_width = 0x7f060091;
        public static int page_corner_radius = 0x7f06031d;
        public static int state_corner_radius = 0x7f060325;
    }

    public static final class drawable {
        private drawable() {}

        public static int bg_drawer = 0x7f070079;
        public static int bg_main_gradient = 0x7f07007a;
        public static int bg_sidebar_item_selected = 0x7f07007b;
        public static int bg_state_card = 0x7f07007c;
        public static int bg_web_card = 0x7f07007d;

        public static int config_app_icon = 0x7f070088;
        public static int config_drawer_logo = 0x7f070089;
        public static int config_icon_contact = 0x7f07008a;
        public static int config_icon_home = 0x7f07008b;
        public static int config_icon_info = 0x7f07008c;
        public static int config_icon_more = 0x7f07008d;
        public static int config_icon_no_internet = 0x7f07008e;
        public static int config_icon_privacy = 0x7f07008f;
        public static int config_icon_rate = 0x7f070090;
        public static int config_icon_refresh = 0x7f070091;
        public static int config_icon_share = 0x7f070092;
        public static int config_icon_terms = 0x7f070093;
        public static int config_icon_web_error = 0x7f070094;
        public static int config_round_icon = 0x7f070095;
        public static int config_splash_logo = 0x7f070096;
        public static int config_toolbar_logo = 0x7f070097;

        public static int ic_app_logo = 0x7f07009d;
        public static int ic_app_logo_toolbar = 0x7f07009e;
        public static int ic_contact = 0x7f0700a8;
        public static int ic_home = 0x7f0700a9;
        public static int ic_info = 0x7f0700aa;
        public static int ic_menu = 0x7f0700af;
        public static int ic_no_internet = 0x7f0700b4;
        public static int ic_privacy = 0x7f0700b5;
        public static int ic_rate = 0x7f0700b6;
        public static int ic_refresh = 0x7f0700b7;
        public static int ic_share = 0x7f0700b9;
        public static int ic_terms = 0x7f0700ba;
        public static int ic_web_error = 0x7f0700bb;

        public static int sidebar_item_selector = 0x7f070106;
    }

    public static final class id {
        private id() {}

        public static int action_refresh = 0x7f080043;

        public static int bottomNav = 0x7f08005f;

        public static int buttonAbout = 0x7f080064;
        public static int buttonContact = 0x7f080065;
        public static int buttonDashboard = 0x7f080066;
        public static int buttonPrivacy = 0x7f080068;
        public static int buttonRetryError = 0x7f080069;
        public static int buttonRetryNoInternet = 0x7f08006a;
        public static int buttonTerms = 0x7f08006b;

        public static int cardPrivacyHighlight = 0x7f08006f;
        public static int cardSupportHighlight = 0x7f080070;

        public static int drawerHeader = 0x7f0800b0;
        public static int drawerLayout = 0x7f0800b1;
        public static int drawerPanel = 0x7f0800b2;

        public static int errorContainer = 0x7f0800c1;

        public static int fragmentContainer = 0x7f0800d4;

        public static int iconMenu = 0x7f0800e8;
        public static int imageDrawerLogo = 0x7f0800ee;
        public static int imageLogo = 0x7f0800ef;

        public static int loadingContainer = 0x7f080105;

        public static int nav_about = 0x7f080142;
        public static int nav_contact = 0x7f080143;
        public static int nav_home = 0x7f080144;
        public static int nav_more = 0x7f080145;

        public static int noInternetContainer = 0x7f080150;

        public static int progressBar = 0x7f08017d;

        public static int rvSidebar = 0x7f08018b;

        public static int textAppName = 0x7f0801da;
        public static int textErrorDescription = 0x7f0801dc;
        public static int textMenu = 0x7f0801dd;

        public static int toolbar = 0x7f0801f0;

        public static int tvDrawerAppName = 0x7f0801ff;
        public static int tvDrawerVersion = 0x7f080200;

        public static int webCard = 0x7f08020f;
        public static int webView = 0x7f080210;
    }

    public static final class layout {
        private layout() {}

        public static int activity_main = 0x7f0b001c;
        public static int activity_splash = 0x7f0b001d;
        public static int fragment_home = 0x7f0b002e;
        public static int fragment_web_view = 0x7f0b002f;
        public static int item_sidebar = 0x7f0b0032;
    }

    public static final class menu {
        private menu() {}

        public static int menu_bottom_nav = 0x7f0d0000;
        public static int menu_main_toolbar = 0x7f0d0001;
    }

    public static final class string {
        private string() {}

        public static int about_us = 0x7f10001b;
        public static int app_name = 0x7f10001d;
        public static int app_version = 0x7f10001e;
        public static int cancel = 0x7f10002d;
        public static int contact_us = 0x7f100033;
        public static int dashboard = 0x7f100034;
        public static int download_started = 0x7f100035;
        public static int drawer_close = 0x7f100036;
        public static int drawer_open = 0x7f100037;
        public static int exit = 0x7f10003a;
        public static int exit_app_message = 0x7f10003b;
        public static int exit_app_title = 0x7f10003c;

        public static int highlight_policy_desc = 0x7f100041;
        public static int highlight_policy_title = 0x7f100042;
        public static int highlight_support_desc = 0x7f100043;
        public static int highlight_support_title = 0x7f100044;
        public static int highlights = 0x7f100045;
        public static int home = 0x7f100046;
        public static int home_subtitle = 0x7f100047;

        public static int loading = 0x7f10004a;
        public static int logo_content_description = 0x7f10004b;

        public static int more = 0x7f100072;
        public static int navigation_menu = 0x7f1000b1;
        public static int no_internet_desc = 0x7f1000b2;
        public static int no_internet_title = 0x7f1000b3;
        public static int opening_page_desc = 0x7f1000b4;
        public static int opening_page_title = 0x7f1000b5;

        public static int privacy_policy = 0x7f1000bb;
        public static int quick_actions = 0x7f1000bc;
        public static int quick_stats = 0x7f1000bd;

        public static int rate_us = 0x7f1000be;
        public static int refresh = 0x7f1000bf;
        public static int retry = 0x7f1000c0;

        public static int secure_connection = 0x7f1000c5;
        public static int share_app = 0x7f1000c6;
        public static int share_text = 0x7f1000c7;

        public static int stat_active_campaigns = 0x7f1000ca;
        public static int stat_today_updates = 0x7f1000cb;
        public static int stat_total_reach = 0x7f1000cc;

        public static int terms_conditions = 0x7f1000ce;
        public static int unsupported_link = 0x7f1000cf;

        public static int web_error_desc = 0x7f1000d0;
        public static int web_error_title = 0x7f1000d1;
        public static int welcome_desc = 0x7f1000d2;
        public static int welcome_title = 0x7f1000d3;
    }

    public static final class style {
        private style() {}

        public static int ShapeAppearance_WebViewApp_Rounded16 = 0x7f110187;
        public static int ThemeOverlay_WebViewApp_AlertDialog = 0x7f1102f3;

        public static int Theme_WebViewApp = 0x7f11027f;
        public static int Theme_WebViewApp_Splash = 0x7f110280;
    }

    public static final class xml {
        private xml() {}

        public static int network_security_config = 0x7f130001;
    }
}

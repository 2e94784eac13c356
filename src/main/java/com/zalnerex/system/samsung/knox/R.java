package com.zalnerex.system.samsung.knox;

public final class R {

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755300;
        public static final int TextAppearance_Compat_Notification_Info = 2131755301;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755303;
        public static final int TextAppearance_Compat_Notification_Time = 2131755306;
        public static final int TextAppearance_Compat_Notification_Title = 2131755308;
        public static final int Widget_Compat_NotificationActionContainer = 2131755481;
        public static final int Widget_Compat_NotificationActionText = 2131755482;

        private style() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165282;
        public static final int compat_button_inset_vertical_material = 2131165283;
        public static final int compat_button_padding_horizontal_material = 2131165284;
        public static final int compat_button_padding_vertical_material = 2131165285;
        public static final int compat_control_corner_material = 2131165286;
        public static final int notification_action_icon_size = 2131166032;
        public static final int notification_action_text_size = 2131166033;
        public static final int notification_big_circle_margin = 2131166034;
        public static final int notification_content_margin_start = 2131166035;
        public static final int notification_large_icon_height = 2131166036;
        public static final int notification_large_icon_width = 2131166037;
        public static final int notification_main_column_padding_top = 2131166038;
        public static final int notification_media_narrow_margin = 2131166039;
        public static final int notification_right_icon_size = 2131166040;
        public static final int notification_right_side_padding_top = 2131166041;
        public static final int notification_small_icon_background_padding = 2131166042;
        public static final int notification_small_icon_size_as_large = 2131166043;
        public static final int notification_subtext_size = 2131166044;
        public static final int notification_top_pad = 2131166045;
        public static final int notification_top_pad_large_text = 2131166046;

        private dimen() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968809};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968802, 2130968810, 2130968811, 2130968812, 2130969182};
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;

        private styleable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689522;
        public static final int status_bar_notification_info_overflow = 2131689644;

        private string() {
        }
    }

    public static final class attr {
        public static final int font = 2130968802;
        public static final int fontProviderAuthority = 2130968804;
        public static final int fontProviderCerts = 2130968805;
        public static final int fontProviderFetchStrategy = 2130968806;
        public static final int fontProviderFetchTimeout = 2130968807;
        public static final int fontProviderPackage = 2130968808;
        public static final int fontProviderQuery = 2130968809;
        public static final int fontStyle = 2130968810;
        public static final int fontWeight = 2130968812;

        private attr() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230963;
        public static final int notification_bg = 2131230964;
        public static final int notification_bg_low = 2131230965;
        public static final int notification_bg_low_normal = 2131230966;
        public static final int notification_bg_low_pressed = 2131230967;
        public static final int notification_bg_normal = 2131230968;
        public static final int notification_bg_normal_pressed = 2131230969;
        public static final int notification_icon_background = 2131230970;
        public static final int notification_template_icon_bg = 2131230971;
        public static final int notification_template_icon_low_bg = 2131230972;
        public static final int notification_tile_bg = 2131230973;
        public static final int notify_panel_notification_icon_bg = 2131230974;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296281;
        public static final int action_divider = 2131296283;
        public static final int action_image = 2131296284;
        public static final int action_text = 2131296290;
        public static final int actions = 2131296291;
        public static final int async = 2131296336;
        public static final int blocking = 2131296342;
        public static final int chronometer = 2131296369;
        public static final int dataBinding = 2131296423;
        public static final int forever = 2131296495;
        public static final int icon = 2131296531;
        public static final int icon_group = 2131296532;
        public static final int info = 2131296538;
        public static final int italic = 2131296542;
        public static final int line1 = 2131296592;
        public static final int line3 = 2131296593;
        public static final int normal = 2131296649;
        public static final int notification_background = 2131296652;
        public static final int notification_main_column = 2131296656;
        public static final int notification_main_column_container = 2131296657;
        public static final int onAttachStateChangeListener = 2131296660;
        public static final int onDateChanged = 2131296661;
        public static final int right_icon = 2131296707;
        public static final int right_side = 2131296708;
        public static final int text = 2131296795;
        public static final int text2 = 2131296796;
        public static final int textWatcher = 2131296800;
        public static final int time = 2131296806;
        public static final int title = 2131296817;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361806;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493049;
        public static final int notification_action_tombstone = 2131493050;
        public static final int notification_template_custom_big = 2131493057;
        public static final int notification_template_icon_group = 2131493058;
        public static final int notification_template_part_chronometer = 2131493062;
        public static final int notification_template_part_time = 2131493063;

        private layout() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099816;
        public static final int notification_icon_bg_color = 2131099817;
        public static final int ripple_material_light = 2131099830;
        public static final int secondary_text_default_material_light = 2131099833;

        private color() {
        }
    }

    private R() {
    }
}

package com.android.databinding.library;

public final class R {

    private R() {}

    public static final class attr {
        public static final int font = 0x7f0400e2;
        public static final int fontProviderAuthority = 0x7f0400e4;
        public static final int fontProviderCerts = 0x7f0400e5;
        public static final int fontProviderFetchStrategy = 0x7f0400e6;
        public static final int fontProviderFetchTimeout = 0x7f0400e7;
        public static final int fontProviderPackage = 0x7f0400e8;
        public static final int fontProviderQuery = 0x7f0400e9;
        public static final int fontStyle = 0x7f0400ea;
        public static final int fontWeight = 0x7f0400ec;

        private attr() {}
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f050000;

        private bool() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f0600a8;
        public static final int notification_icon_bg_color = 0x7f0600a9;
        public static final int ripple_material_light = 0x7f0600b6;
        public static final int secondary_text_default_material_light = 0x7f0600b9;

        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f070062;
        public static final int compat_button_inset_vertical_material = 0x7f070063;
        public static final int compat_button_padding_horizontal_material = 0x7f070064;
        public static final int compat_button_padding_vertical_material = 0x7f070065;
        public static final int compat_control_corner_material = 0x7f070066;
        public static final int notification_action_icon_size = 0x7f070350;
        public static final int notification_action_text_size = 0x7f070351;
        public static final int notification_big_circle_margin = 0x7f070352;
        public static final int notification_content_margin_start = 0x7f070353;
        public static final int notification_large_icon_height = 0x7f070354;
        public static final int notification_large_icon_width = 0x7f070355;
        public static final int notification_main_column_padding_top = 0x7f070356;
        public static final int notification_media_narrow_margin = 0x7f070357;
        public static final int notification_right_icon_size = 0x7f070358;
        public static final int notification_right_side_padding_top = 0x7f070359;
        public static final int notification_small_icon_background_padding = 0x7f07035a;
        public static final int notification_small_icon_size_as_large = 0x7f07035b;
        public static final int notification_subtext_size = 0x7f07035c;
        public static final int notification_top_pad = 0x7f07035d;
        public static final int notification_top_pad_large_text = 0x7f07035e;

        private dimen() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f0800f3;
        public static final int notification_bg = 0x7f0800f4;
        public static final int notification_bg_low = 0x7f0800f5;
        public static final int notification_bg_low_normal = 0x7f0800f6;
        public static final int notification_bg_low_pressed = 0x7f0800f7;
        public static final int notification_bg_normal = 0x7f0800f8;
        public static final int notification_bg_normal_pressed = 0x7f0800f9;
        public static final int notification_icon_background = 0x7f0800fa;
        public static final int notification_template_icon_bg = 0x7f0800fb;
        public static final int notification_template_icon_low_bg = 0x7f0800fc;
        public static final int notification_tile_bg = 0x7f0800fd;
        public static final int notify_panel_notification_icon_bg = 0x7f0800fe;

        private drawable() {}
    }

    public static final class id {
        public static final int action_container = 0x7f090019;
        public static final int action_divider = 0x7f09001b;
        public static final int action_image = 0x7f09001c;
        public static final int action_text = 0x7f090022;
        public static final int actions = 0x7f090023;
        public static final int async = 0x7f090050;
        public static final int blocking = 0x7f090056;
        public static final int chronometer = 0x7f090071;
        public static final int dataBinding = 0x7f0900a7;
        public static final int forever = 0x7f0900ef;
        public static final int icon = 0x7f090113;
        public static final int icon_group = 0x7f090114;
        public static final int info = 0x7f09011a;
        public static final int italic = 0x7f09011e;
        public static final int line1 = 0x7f090150;
        public static final int line3 = 0x7f090151;
        public static final int normal = 0x7f090189;
        public static final int notification_background = 0x7f09018c;
        public static final int notification_main_column = 0x7f090190;
        public static final int notification_main_column_container = 0x7f090191;
        public static final int right_icon = 0x7f0901c3;
        public static final int right_side = 0x7f0901c4;
        public static final int text = 0x7f09021b;
        public static final int text2 = 0x7f09021c;
        public static final int time = 0x7f090226;
        public static final int title = 0x7f090231;

        private id() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 0x7f0a000e;

        private integer() {}
    }

    public static final class layout {
        public static final int notification_action = 0x7f0c00b9;
        public static final int notification_action_tombstone = 0x7f0c00ba;
        public static final int notification_template_custom_big = 0x7f0c00c1;
        public static final int notification_template_icon_group = 0x7f0c00c2;
        public static final int notification_template_part_chronometer = 0x7f0c00c6;
        public static final int notification_template_part_time = 0x7f0c00c7;

        private layout() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 0x7f0f00ac;

        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f100124;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f100125;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f100127;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f10012a;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f10012c;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f1001d9;
        public static final int Widget_Compat_NotificationActionText = 0x7f1001da;

        private style() {}
    }

    public static final class styleable {
        public static final int[] FontFamily = { 0x7f0400e4, 0x7f0400e5, 0x7f0400e6, 0x7f0400e7, 0x7f0400e8, 0x7f0400e9 };
        public static final int[] FontFamilyFont = { 0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, 0x7f0400e2, 0x7f0400ea, 0x7f0400eb, 0x7f0400ec, 0x7f04025e };
        public static final int FontFamilyFont_android_font = 0x0000000;
        public static final int FontFamilyFont_android_fontStyle = 0x0000002;
        public static final int FontFamilyFont_android_fontVariationSettings = 0x0000004;
        public static final int FontFamilyFont_android_fontWeight = 0x0000001;
        public static final int FontFamilyFont_android_ttcIndex = 0x0000003;
        public static final int FontFamilyFont_font = 0x0000005;
        public static final int FontFamilyFont_fontStyle = 0x0000006;
        public static final int FontFamilyFont_fontVariationSettings = 0x0000007;
        public static final int FontFamilyFont_fontWeight = 0x0000008;
        public static final int FontFamilyFont_ttcIndex = 0x0000009;
        public static final int FontFamily_fontProviderAuthority = 0x0000000;
        public static final int FontFamily_fontProviderCerts = 0x0000001;
        public static final int FontFamily_fontProviderFetchStrategy = 0x0000002;
        public static final int FontFamily_fontProviderFetchTimeout = 0x0000003;
        public static final int FontFamily_fontProviderPackage = 0x0000004;
        public static final int FontFamily_fontProviderQuery = 0x0000005;

        private styleable() {}
    }
}

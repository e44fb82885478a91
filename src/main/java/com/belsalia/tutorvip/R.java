package com.belsalia.tutorvip;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black = 0x7f060000;
        public static final int yellow = 0x7f060001;
        public static final int white = 0x7f060002;
    }
    public static final class drawable {
        public static final int a600x113 = 0x7f020000;
        public static final int a800x151 = 0x7f020001;
        public static final int ad = 0x7f020002;
        public static final int b320x60 = 0x7f020003;
        public static final int b480x90 = 0x7f020004;
        public static final int b640x120 = 0x7f020005;
        public static final int ban_320x60 = 0x7f020006;
        public static final int ban_480x90 = 0x7f020007;
        public static final int ban_600x113 = 0x7f020008;
        public static final int ban_640x120 = 0x7f020009;
        public static final int ban_800x151 = 0x7f02000a;
        public static final int banner = 0x7f02000b;
        public static final int banner_320x60 = 0x7f02000c;
        public static final int banner_480x90 = 0x7f02000d;
        public static final int banner_600x113 = 0x7f02000e;
        public static final int banner_640x120 = 0x7f02000f;
        public static final int banner_800x151 = 0x7f020010;
        public static final int def_320x455 = 0x7f020011;
        public static final int default_480x762 = 0x7f020012;
        public static final int default_580x1024 = 0x7f020013;
        public static final int default_640x910 = 0x7f020014;
        public static final int default_752x1280 = 0x7f020015;
        public static final int ic_action_search = 0x7f020016;
        public static final int ic_launcher = 0x7f020017;
        public static final int icon = 0x7f020018;
        public static final int listicon = 0x7f020019;
        public static final int loading_800 = 0x7f02001a;
        public static final int logo_320x44 = 0x7f02001b;
        public static final int logo_480x66 = 0x7f02001c;
        public static final int logo_600x35 = 0x7f02001d;
        public static final int logo_640x88 = 0x7f02001e;
        public static final int logo_800x46 = 0x7f02001f;
        public static final int one = 0x7f020020;
        public static final int out_320x60 = 0x7f020021;
        public static final int out_480x90 = 0x7f020022;
        public static final int out_600x113 = 0x7f020023;
        public static final int out_640x120 = 0x7f020024;
        public static final int out_800x151 = 0x7f020025;
        public static final int preload = 0x7f020026;
        public static final int title = 0x7f020027;
        public static final int v_1024x580 = 0x7f020028;
        public static final int v_1280x752 = 0x7f020029;
        public static final int v_320x455 = 0x7f02002a;
        public static final int v_480x762 = 0x7f02002b;
        public static final int v_640x910 = 0x7f02002c;
        public static final int vip = 0x7f02002d;
        public static final int vip_320 = 0x7f02002e;
        public static final int vip_480 = 0x7f02002f;
        public static final int vip_600 = 0x7f020030;
        public static final int vip_640 = 0x7f020031;
        public static final int vip_800 = 0x7f020032;
        public static final int vipad = 0x7f020033;
        public static final int vipb = 0x7f020034;
        public static final int viplogo = 0x7f020035;
    }
    public static final class layout {
        public static final int activity_main = 0x7f030000;
        public static final int header = 0x7f030001;
        public static final int header_vip = 0x7f030002;
        public static final int list = 0x7f030003;
        public static final int list_vip = 0x7f030004;
        public static final int main_vip = 0x7f030005;
        public static final int splash = 0x7f030006;
        public static final int splash_vip = 0x7f030007;
    }
    public static final class menu {
        public static final int activity_main = 0x7f070000;
    }
    public static final class string {
        public static final int menu_settings = 0x7f040000;
        public static final int title_activity_main = 0x7f040001;
        public static final int app_name = 0x7f040002;
        public static final int hello_world = 0x7f040003;
    }
    public static final class id {
        public static final int RelativeLayout1 = 0x7f080000;
        public static final int imageView1 = 0x7f080001;
        public static final int imageView2 = 0x7f080002;
        public static final int progressBar1 = 0x7f080003;
        public static final int imageViewTop = 0x7f080004;
        public static final int textView2 = 0x7f080005;
        public static final int textView1 = 0x7f080006;
        public static final int MyListItem = 0x7f080007;
        public static final int imageView3 = 0x7f080008;
        public static final int ItemTitle = 0x7f080009;
        public static final int ItemText = 0x7f08000a;
        public static final int linearlayout = 0x7f08000b;
        public static final int menu_settings = 0x7f08000c;
    }
    public static final class style {
        public static final int AppTheme = 0x7f050000;
        public static final int styleName = 0x7f050001;
        public static final int Theme_Transparent = 0x7f050002;
    }
}

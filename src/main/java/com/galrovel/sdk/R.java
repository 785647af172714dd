package com.galrovel.sdk;

public final class R {
    private R() {}
    public static final class color {
        private color() {}

        public static final int ann_white=0x7f04001a;
        public static final int transparent=0x7f04006b;
        public static final int galrovel_black=0x7f0400a1;
        public static final int galrovel_transparent=0x7f0400a2;
        public static final int galrovel_white=0x7f0400a3;
    }
    public static final class drawable {
        private drawable() {}

        public static final int ann_bt=0x7f060054;
        public static final int ann_bx=0x7f060055;
        public static final int ann_bxbottom=0x7f060056;
        public static final int ann_bxleft=0x7f060057;
        public static final int ann_bxright=0x7f060058;
        public static final int ann_bxtop=0x7f060059;
        public static final int ann_title=0x7f06005a;
        public static final int announcement_bt=0x7f06005b;
        public static final int announcement_bx=0x7f06005c;
        public static final int camera_icon=0x7f06006e;
        public static final int ic_launcher=0x7f0600fb;
        public static final int icon=0x7f0600fc;
        public static final int options_quit=0x7f06010c;
        public static final int title=0x7f060111;
        public static final int galrovel_ann_bt=0x7f0601a4;
        public static final int galrovel_ann_bx=0x7f0601a5;
        public static final int galrovel_ann_bxbottom=0x7f0601a6;
        public static final int galrovel_ann_bxleft=0x7f0601a7;
        public static final int galrovel_ann_bxright=0x7f0601a8;
        public static final int galrovel_ann_bxtop=0x7f0601a9;
        public static final int galrovel_ann_title=0x7f0601aa;
        public static final int galrovel_notification=0x7f0601ab;
    }
    public static final class id {
        private id() {}

        public static final int ann_bottom=0x7f070022;
        public static final int ann_bxleft=0x7f070023;
        public static final int ann_bxright=0x7f070024;
        public static final int ann_bxtop=0x7f070025;
        public static final int announcement_quitBtn=0x7f070026;
        public static final int announcement_title=0x7f070027;
        public static final int announcement_titlebg=0x7f070028;
        public static final int announcement_webView=0x7f070029;
        public static final int button_capture=0x7f07003b;
        public static final int camera_preview=0x7f07003c;
        public static final int icon=0x7f07006a;
        public static final int galrovel_ann_bottom=0x7f07017a;
        public static final int galrovel_ann_bxleft=0x7f07017b;
        public static final int galrovel_ann_bxright=0x7f07017c;
        public static final int galrovel_ann_bxtop=0x7f07017d;
        public static final int galrovel_announcement_quitBtn=0x7f07017e;
        public static final int galrovel_announcement_title=0x7f07017f;
        public static final int galrovel_announcement_titlebg=0x7f070180;
        public static final int galrovel_announcement_webView=0x7f070181;
        public static final int galrovel_notification_content=0x7f070183;
        public static final int galrovel_notification_icon=0x7f070184;
        public static final int galrovel_notification_image=0x7f070185;
        public static final int galrovel_notification_progressbar=0x7f070186;
        public static final int galrovel_notification_text_progress=0x7f070187;
        public static final int galrovel_notification_title=0x7f070188;
    }
    public static final class layout {
        private layout() {}

        public static final int announcement=0x7f090022;
        public static final int camera_preview=0x7f090024;
        public static final int galrovel_announcement=0x7f090074;
        public static final int galrovel_notification=0x7f090077;
        public static final int galrovel_offline_notice=0x7f090078;
    }
    public static final class string {
        private string() {}

        public static final int app_name=0x7f0b0027;
        public static final int galrovel_download_failed_tips=0x7f0b007c;
        public static final int galrovel_download_failed_tips_break_point_download=0x7f0b007d;
        public static final int galrovel_download_install_tips=0x7f0b007e;
    }
    public static final class style {
        private style() {}

        public static final int AppBaseTheme=0x7f0c0005;
        public static final int AppTheme=0x7f0c0006;
        public static final int NotificationText=0x7f0c00a6;
        public static final int NotificationTitle=0x7f0c00a7;
        public static final int ann_dialogFull=0x7f0c016a;
        public static final int dialog=0x7f0c016f;
        public static final int dialogFull=0x7f0c0170;
        public static final int galrovel_ann_dialogFull=0x7f0c0184;
    }
}

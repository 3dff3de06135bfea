package org.gc.goddess.uc;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int tiaoguo=0x7f020001;
        public static final int ui_gx1=0x7f020002;
    }
    public static final class id {
        public static final int imageView1=0x7f050001;
        public static final int skipbutton=0x7f050000;
    }
    public static final class layout {
        public static final int skiplayout=0x7f030000;
        public static final int updatelayout=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int download_title=0x7f040002;
        public static final int download_message=0x7f040003;
        public static final int skip_name=0x7f040001;
        public static final int dialog_title=0x7f040004;
        public static final int dialog_msg_neterror=0x7f040005;
        public static final int dialog_btn_exit=0x7f040006;
    }
}

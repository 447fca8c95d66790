package uk.co.senab.photoview;

public final class R {
    public static final class style {
        public static final int AppBaseTheme=0x7f070003;
        public static final int AppTheme=0x7f070075;
    }
    public static final class string {
        public static final int app_name=0x7f050053;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f0200f6;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060010;
        public static final int activity_vertical_margin=0x7f060041;
    }
}

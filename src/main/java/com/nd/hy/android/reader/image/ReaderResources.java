/*
 * Groups the resource identifiers the image reader uses, in nested classes named after each
 * resource kind. Some constants are read from the R class, while others are fixed integer literals
 * used as they are at run time. A literal therefore only names the right resource while it equals
 * the value in the app's generated resources.
 */
package com.nd.hy.android.reader.image;

public final class ReaderResources {

    /**
     * View ids for findViewById; for example, reader_view locates the image pager in
     * ImageRenderPlugin.
     */
    public static final class Id {

        public static final int fr_render = 2131625184;

        public static final int fr_setting = 2131625185;

        public static final int fr_ctrl = 2131625186;

        public static final int fr_title_bar = 2131625187;

        public static final int fr_full_screen = 2131625180;

        public static final int fr_rotate = 2131625198;

        public static final int ll_loading = R.id.ll_loading;

        public static final int iv_cover = R.id.iv_cover;

        public static final int iv_origin_cover = R.id.iv_origin_cover;

        public static final int tv_progress = R.id.tv_progress;

        public static final int btn_horizontal = R.id.btn_horizontal;

        public static final int btn_vertical = R.id.btn_vertical;

        public static final int sb_document = 2131625177;

        public static final int tv_page_number = 2131625176;

        public static final int pv_image = 2131625189;

        public static final int tv_reload = 2131625190;

        public static final int reader_view = R.id.reader_view;

        public static final int cb_note = 2131625192;

        public static final int btn_rotate = R.id.btn_rotate;


        public static final int fr_entry = 2131625139;

        public static final int srl_size = 2131625138;

        public static final int btn_fit_content = 2131625196;

        public static final int cb_ask = 2131625195;

        public static final int fr_orientation = 2131625197;

        public static final int ll_right = 2131625199;

        public static final int fr_reader_note = 2131625200;


        public static final int tv_title = 2131624357;

        public static final int iv_loading = R.id.iv_loading;

        public static final int btn_back = 2131624139;

    }

    /**
     * Layout ids; TitleBarIndicator chooses between reader_title_bar and reader_title_bar_mini.
     */
    public static final class Layout {

        public static final int plugin_context = 2130968947;

        /**
         * Has the same name as Id.reader_view but is a layout id, not a view id.
         */
        public static final int reader_view = 2130968978;

        public static final int reader_ctrl = 2130968963;

        public static final int reader_title_bar = 2130968976;

        public static final int reader_full_screen = R.layout.reader_full_screen;

        public static final int reader_doc_loading = R.layout.reader_doc_loading;

        public static final int reader_title_bar_mini = 2130968977;

        public static final int reader_include_loading = 2130968968;

        public static final int image_reader_view = R.layout.image_reader_view;

        public static final int reader_image_page_view = R.layout.reader_image_page_view;

        // Entry
        public static final int reader_entry = 2130968965;

        public static final int reader_scale = 2130968974;

        public static final int reader_orientation = 2130968971;

        public static final int reader_setting = R.layout.reader_setting;

        public static final int reader_quiz = 2130968973;

        public static final int reader_player = 2130968972;

        public static final int reader_note = 2130968970;

    }

    /**
     * The lowercase class names follow R's own nested class names; both entries come directly from
     * R.
     */
    public static final class string {

        public static final int doc_loading_failed = R.string.doc_loading_failed;

        public static final int doc_loading_progress = R.string.doc_loading_progress;
    }

    /**
     * Drawable id taken straight from the R class.
     */
    public static final class drawable {

        public static final int reader_loading = R.drawable.reader_loading;
    }
}

/*
 * Groups integer identifiers for string resources as compile-time constants under StringResource.
 * They name carrier labels and error descriptions for failures such as a failed connection,
 * missing file, failed playback, timeouts, unknown host, malformed URL, unreadable data and bad
 * response codes.
 */
package com.nd.hy.android.error.log;

public final class ErrorLogResource
{
    /**
     * Because these are static final ints, callers compile the values in, so changing a constant
     * means recompiling every class that reads it.
     */
    public static final class StringResource
    {
        /**
         * The three carrier entries come first, then the error descriptions in name order, with
         * each value one above the previous.
         */
        public static final int plt_elg_china_mobile = 2131166059;

        public static final int plt_elg_china_telecom = 2131166060;

        public static final int plt_elg_china_unicom = 2131166061;

        public static final int plt_elg_error_desc_address_not_exit = 2131166062;

        public static final int plt_elg_error_desc_connect_fail = 2131166063;

        public static final int plt_elg_error_desc_file_no_found = 2131166064;

        public static final int plt_elg_error_desc_other = 2131166065;

        public static final int plt_elg_error_desc_play_fail = 2131166066;

        public static final int plt_elg_error_desc_resource_connect_timeout = 2131166067;

        public static final int plt_elg_error_desc_resource_content_type_check_fail = 2131166068;

        public static final int plt_elg_error_desc_resource_content_unknown_host = 2131166069;

        public static final int plt_elg_error_desc_resource_malformed_url = 2131166070;

        public static final int plt_elg_error_desc_resource_read_data_fail = 2131166071;

        public static final int plt_elg_error_desc_resource_read_timeout = 2131166072;

        public static final int plt_elg_error_desc_resource_response_code_error = 2131166073;
    }
}

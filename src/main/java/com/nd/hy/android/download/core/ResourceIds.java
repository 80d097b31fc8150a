/*
 * Publishes the library's string resource ids as public constants. StringIds copies each R.string
 * id, so callers can refer to the download error messages and the app name by id from outside the
 * library's R class.
 */
package com.nd.hy.android.download.core;

/**
 * public static resources for lib
 *
 */
public final class ResourceIds {

    /**
     * Each constant is the value of the same-named R.string field, read when this class is
     * initialized.
     */
    public static final class StringIds {

        /**
         * 文件大小不符合要求
         */
        public static final int dl_exception_file_size_error = R.string.dl_exception_file_size_error;
        /**
         * 存储空间不足
         */
        public static final int dl_exception_storage_not_enough = R.string.dl_exception_storage_not_enough;

        /**
         * 未知错误
         */
        public static final int dl_exception_unknown_error = R.string.dl_exception_unknown_error;

        /**
         * 文件下载不完整
         */
        public static final int dl_exception_file_incomplete = R.string.dl_exception_file_incomplete;

        /**
         * 资源无法访问
         */
        public static final int dl_exception_resource_cannot_reach = R.string.dl_exception_resource_cannot_reach;

        /**
         * 服务器错误
         */
        public static final int dl_exception_server_error = R.string.dl_exception_server_error;

        /**
         * 网络错误
         */
        public static final int dl_exception_network_error = R.string.dl_exception_network_error;

        /**
         * 网络状态出错
         */
        public static final int dl_exception_network_state_error = R.string.dl_exception_network_state_error;

        /**
         * 资源仓库错误
         */
        public static final int dl_exception_repository_error = R.string.dl_exception_repository_error;


        /**
         * Exposes the app_name string id alongside the error message ids.
         */
        public static final int app_name = R.string.app_name;

    }

}

/*
 * Template for list processing: process runs prepare, then filter, then sort, and each step
 * receives the previous step's output.
 */
package com.nd.hy.android.platform.course.view.download;

import java.util.List;

abstract class FileListPipeline<T> {
    abstract List<T> prepare(List<T> items);

    // 过滤
    abstract List<T> filter(List<T> items);

    abstract List<T> sort(List<T> items);

    List<T> process(List<T> items) {
        return sort(filter(prepare(items)));
    }
}

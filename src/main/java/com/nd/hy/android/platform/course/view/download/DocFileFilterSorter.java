/*
 * Pipeline stage for document file lists. prepare passes the list through unchanged, filter keeps
 * the items whose type matches the given type ignoring case, and sort orders the kept items by
 * file size, smallest first.
 */
package com.nd.hy.android.platform.course.view.download;

import android.util.Log;

import com.nd.hy.android.platform.course.data.model.DocFileItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DocFileFilterSorter extends FileListPipeline<DocFileItem> {
    private static final String TAG = DocFileFilterSorter.class.getSimpleName();
    private String type;

    public DocFileFilterSorter(String type) {
        this.type = type;
    }

    @Override
    List<DocFileItem> prepare(List<DocFileItem> items) {
        return items;
    }

    // 按文档格式过滤
    @Override
    List<DocFileItem> filter(List<DocFileItem> items) {
        // Returns a new list and leaves the caller's list as it was. For example, a type of pdf
        // keeps items typed PDF or pdf.
        List<DocFileItem> _list = new ArrayList<DocFileItem>();
        for (DocFileItem item : items) {
            if (item.getType().equalsIgnoreCase(this.type)) {
                _list.add(item);
            }
        }
        Log.d(TAG, "filterType result size = " + _list.size());
        return _list;
    }

    @Override
    List<DocFileItem> sort(List<DocFileItem> items) {
        // Sorts in place and returns the same list.
        Collections.sort(items, new FileSizeComparator(this));
        return items;
    }
}

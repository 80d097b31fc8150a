/*
 * Orders document items by file size, ascending, by comparing the int values of their sizes.
 */
package com.nd.hy.android.platform.course.view.download;

import com.nd.hy.android.platform.course.data.model.DocFileItem;

import java.util.Comparator;

class FileSizeComparator implements Comparator<DocFileItem> {
    final DocFileFilterSorter owner;

    FileSizeComparator(DocFileFilterSorter owner) {
        this.owner = owner;
    }

    @Override
    public int compare(DocFileItem lhs, DocFileItem rhs) {
        // The result is negative when lhs is smaller; for example, sizes 10 and 25 give -15.
        return lhs.getFileSize().intValue() - rhs.getFileSize().intValue();
    }
}

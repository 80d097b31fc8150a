/*
 * Sorts FileInfo by lastModifyTime, oldest first.
 */
package com.nd.hy.androd.cache.log.model;

import java.util.Comparator;

/**
 * Oldest change first.
 */
public class FileModifyTimeComparator implements Comparator<FileInfo> {

    @Override
    public int compare(FileInfo left, FileInfo right) {
        // Compares the long values directly instead of subtracting them, since a difference cast
        // to int could overflow and flip the sign. Times 100 and 200 give -1, and equal times give
        // 0.
        return left.getLastModifyTime() < right.getLastModifyTime() ? -1
                : left.getLastModifyTime() == right.getLastModifyTime() ? 0 : 1;
    }
}

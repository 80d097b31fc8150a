package com.nd.hy.android.platform.course.view.common;

/**
 * The rows of the study content list: chapter (catalog level 1), section (deeper levels),
 * resource, the list's header and its trailing placeholder. The index is the row's view type.
 */
public enum ItemType {
    CHAPTER(0),
    SECTION(1),
    RESOURCE(2),
    HEADER(3),
    PLACEHOLDER(4);

    private final int index;

    ItemType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public static ItemType valueOfIndex(int index) {
        for (ItemType type : values()) {
            if (type.index == index) {
                return type;
            }
        }
        throw new IllegalArgumentException("no item type " + index);
    }

    /**
     * A catalog at level 1 is a chapter, deeper ones are sections.
     */
    public static ItemType valueOfLevel(int level) {
        return level <= 1 ? CHAPTER : SECTION;
    }
}

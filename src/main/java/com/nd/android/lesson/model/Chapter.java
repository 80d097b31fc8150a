/*
 * A node of a course catalog tree that Jackson fills from JSON and ActiveAndroid stores as a table
 * row, with child chapters and lesson resources kept in JSON-text columns. It also carries view
 * state (level, fold, check and select-all flags) that is neither a column nor a JSON key.
 * convertPlatform walks the tree recursively and builds a matching PlatformCatalog tree. On the
 * way it writes this chapter's purchase state and a last-item flag into its LessonResource
 * objects, so those resources are changed in place. getSimplizeChapterList gives flat copies of
 * the direct children.
 */
package com.nd.android.lesson.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Chapter extends Model implements Serializable {
    /**
     * Key under which convertPlatform stores this chapter in each PlatformCatalog's extra data, so
     * the chapter can be read back from the view model.
     */
    public static final String TAG = Chapter.class.getSimpleName();

    /**
     * Server id of the node, read from the JSON key id; convertPlatform passes it on as a string
     * catalog id.
     */
    @Column
    @JsonProperty("id")
    private long catalogId;
    @Column
    @JsonProperty("unit_id")
    private long unitId;
    @Column
    @JsonProperty("parent_id")
    private long parentId;
    @Column
    @JsonProperty("title")
    private String title;
    /**
     * Child chapters, nested to any depth, saved as a single JSON text column rather than as
     * separate rows.
     */
    @Column(collection = ArrayList.class, element = Chapter.class, isJsonText = true)
    @JsonProperty("children_list")
    private List<Chapter> chapters;
    @Column(collection = ArrayList.class, element = LessonResource.class, isJsonText = true)
    @JsonProperty("resource_list")
    private List<LessonResource> lessonResources;
    /**
     * Purchase flag held as an int: every check in this class treats any nonzero value as bought.
     */
    @Column
    @JsonProperty("has_buy")
    private int hasBuy;
    @Column
    @JsonProperty("price")
    private int price;
    /**
     * Read from JSON but, lacking a column annotation, not one of the table's columns.
     */
    @JsonProperty("sort_number")
    private int sortNumber;
    @Column
    @JsonProperty("has_package")   //是否打包购买
    private boolean hasPackage;

    /**
     * uid and courseId have no JSON key, so they hold 0 until setUserId and setCourseId set them.
     */
    @Column
    private long uid;

    @Column
    private long courseId;

    /**
     * level and the flags below are runtime-only view state: neither a column nor a JSON key, so
     * they start at defaults.
     */
    private int level;

    private boolean isAll;//是否全选

    private boolean isChecked;

    private boolean isFold;//章节是否给折叠

    public Chapter() {
    }

    /**
     * Fills only the flat stored fields; the child list, resources, uid, courseId and view flags
     * stay at their defaults.
     */
    public Chapter(long id, long unitId, long parentId, String title, int sortNumber,
                   int hasBuy, int price, boolean hasPackage) {
        this.catalogId = id;
        this.unitId = unitId;
        this.parentId = parentId;
        this.title = title;
        this.sortNumber = sortNumber;
        this.hasBuy = hasBuy;
        this.price = price;
        this.hasPackage = hasPackage;
    }

    public long getCatalogId() {
        return catalogId;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public long getCourseId() {
        return courseId;
    }

    public int getHasBuy() {
        return hasBuy;
    }

    public List<LessonResource> getLessonResources() {
        return lessonResources;
    }

    public boolean isHasPackage() {
        return hasPackage;
    }

    public void setHasPackage(boolean hasPackage) {
        this.hasPackage = hasPackage;
    }

    public int getLevel() {
        return level;
    }

    public long getParentId() {
        return parentId;
    }

    public int getPrice() {
        return price;
    }

    /**
     * 获取简化Chapter列表
     */
    public List<Chapter> getSimplizeChapterList() {
        // Returns an empty list, never null, when there are no children; each copy comes from the
        // flat constructor, so grandchildren and resources are dropped.
        List<Chapter> items = new ArrayList<>();
        if (chapters != null) {
            for (Chapter item : this.chapters) {
                items.add(new Chapter(
                        item.getCatalogId(), item.getUnitId(), item.getParentId(),
                        item.getTitle(), item.getSortNumber(), item.getHasBuy(),
                        item.getPrice(), item.isHasPackage()
                ));
            }
        }
        return items;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public String getTitle() {
        return title;
    }

    public long getUnitId() {
        return unitId;
    }

    /**
     * Named for the user, but it returns the uid column.
     */
    public long getUserId() {
        return uid;
    }

    public boolean isAll() {
        return isAll;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isFavorable() {
        return favorable;
    }

    public boolean isFirstChapter() {
        return isFirstChapter;
    }

    public boolean isFold() {
        return isFold;
    }

    public void setCatalogId(long catalogId) {
        this.catalogId = catalogId;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    private boolean isFirstChapter;

    public void setFavorable(boolean favorable) {
        this.favorable = favorable;
    }

    public void setFirstChapter(boolean firstChapter) {
        isFirstChapter = firstChapter;
    }

    public void setHasBuy(int hasBuy) {
        this.hasBuy = hasBuy;
    }

    public void setIsAll(boolean isAll) {
        this.isAll = isAll;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setIsFold(boolean isFold) {
        this.isFold = isFold;
    }

    public void setLessonResources(List<LessonResource> lessonResources) {
        this.lessonResources = lessonResources;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public void setUserId(long uid) {
        this.uid = uid;
    }

    private boolean favorable;


    /**
     * Converts this chapter as the root, at level 0 and index 0.
     */
    public PlatformCatalog convertPlatform() {
        return convertPlatform(0, 0);
    }

    /**
     * hLevel is the depth and hIndex the position among siblings, both written onto the result;
     * each recursive call adds one to the level.
     */
    public PlatformCatalog convertPlatform(int hLevel, int hIndex) {
        PlatformCatalog catalog = new PlatformCatalog();
        catalog.setTitle(title);
        catalog.setLevel(hLevel);
        catalog.setIndex(hIndex);
        catalog.setCatalogId(String.valueOf(this.catalogId));
        // Stores this chapter itself, not a copy, in the catalog's extra data.
        catalog.getExData().put(TAG, this);
        if (this.lessonResources != null && !this.lessonResources.isEmpty()) {
            List<PlatformResource> platformResources = new ArrayList<>();
            for (int i = 0; i < lessonResources.size(); i++) {
                LessonResource lessonResource = lessonResources.get(i);
                // Copies the chapter's purchase state onto each resource, changing the shared
                // LessonResource objects, before the conversion reads it.
                lessonResource.setHasBuy(hasBuy != 0);
                // Only the final resource is flagged as last; the loop index i is passed as each
                // resource's position.
                if (i == lessonResources.size() - 1) {
                    lessonResource.setIsLast(true);
                }
                platformResources.add(lessonResource.convertToPlatform(i));
            }
            catalog.setPlatformResources(platformResources);
        }
        if (this.chapters != null && !this.chapters.isEmpty()) {
            List<PlatformCatalog> childs = new ArrayList<>();
            // index is raised before use, so child positions run 0, 1, 2, and index == 1 marks the
            // first child.
            int index = 0;
            for (Chapter child : this.chapters) {
                index++;
                PlatformCatalog childCatalog = child.convertPlatform(hLevel + 1, index - 1);
                // The first top-level chapter is expanded unless some chapter was bought
                if (hLevel == 0 && index == 1) {
                    // The loop starts with the first child itself. If that child is bought, it
                    // expands and the loop stops. Otherwise it is set to expand and stays so
                    // unless a later sibling is bought, which sets it back to collapsed. Example:
                    // hasBuy 0, 0, 1 leaves the first child collapsed, and 0, 0, 0 leaves it
                    // expanded.
                    for (Chapter ch : chapters) {
                        if (ch.getHasBuy() != 0) {
                            childCatalog.setExpand(child.getHasBuy() != 0);
                            break;
                        }
                        childCatalog.setExpand(true);
                    }
                } else {
                    // Every other child, and the first child below the top level, expands only
                    // when it is bought.
                    childCatalog.setExpand(child.getHasBuy() != 0);
                }
                childs.add(childCatalog);
            }
            catalog.setChildren(childs);
        }
        return catalog;
    }
}

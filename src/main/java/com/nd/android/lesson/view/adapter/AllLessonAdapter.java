/*
 * Flattens the tab's course map into one list of rows and binds each row by its type. getItemCount
 * rebuilds the parallel rowTypes and rowItems lists from the map and the flags every time it runs,
 * so getItemViewType and onBindViewHolder read the map as it was at the last count. The setters
 * that call notifyDataSetChanged cause that recount at once; the others take effect at the next
 * one. Rows come in this order: banner room, one live row if there are live lessons, one row per
 * recommended course, the load-more row, then the other-course tag and one row per category.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseRecommended;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.model.SpecialCourses;
import com.nd.android.lesson.view.activity.AllOtherLessonActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The course tab's list: room for the banner behind it, the coming live lessons, the recommended
 * courses, then the other categories (each with its first courses and a link to all of them) and
 * a row that loads more recommended courses. The rows follow the lists of the map as they are
 * when the list is laid out: "RECENT_LIVE_COURSE", "MAIN_COURSE_LIST", "OHTER_COURSE_TAG",
 * "OHTER_COURSE_LIST".
 */
public class AllLessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fired by a tap on the load-more row. The adapter adds nothing itself; new rows appear only
     * after the map's course list grows and the rows are recounted.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * The view types double as the row kinds stored in rowTypes. Any value that is not one of the
     * first five is created and bound as the load-more row by the default branches.
     */
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_LIVE = 1;
    private static final int TYPE_COURSE = 2;
    private static final int TYPE_OTHER_TAG = 3;
    private static final int TYPE_OTHER = 4;
    private static final int TYPE_LOAD_MORE = 5;

    private final Context context;
    private final LinkedHashMap<String, Object> tabCourseMap;
    private final LiveCourseAdapter.OnItemClickListener liveListener;
    private final CourseRecommendedAdapter.OnCourseClickListener courseListener;
    private final OtherCourseAdapter.OnItemClickListener otherListener;
    private final OnLoadMoreListener loadMoreListener;

    private ViewPager bannerPager;
    private boolean bannerVisible;
    private boolean hasOtherCourses;
    private boolean loadMoreEnabled;
    private int todayLiveCount;

    /**
     * Parallel lists: index i of rowTypes is the kind of row i and index i of rowItems is its
     * data, null for the banner and load-more rows. Only addRow writes to them, so both always
     * have the same size.
     */
    private final List<Integer> rowTypes = new ArrayList<>();
    private final List<Object> rowItems = new ArrayList<>();

    public AllLessonAdapter(Context context, LinkedHashMap<String, Object> tabCourseMap,
                            LiveCourseAdapter.OnItemClickListener liveListener,
                            CourseRecommendedAdapter.OnCourseClickListener courseListener,
                            OtherCourseAdapter.OnItemClickListener otherListener,
                            OnLoadMoreListener loadMoreListener) {
        this.context = context;
        this.tabCourseMap = tabCourseMap;
        this.liveListener = liveListener;
        this.courseListener = courseListener;
        this.otherListener = otherListener;
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * The banner behind the list: the list's top row keeps its height and hands it the touches.
     */
    public void setBannerPager(ViewPager bannerPager) {
        this.bannerPager = bannerPager;
    }

    /**
     * Recounts at once, so the banner row's height is recomputed on its next bind; a height of
     * zero hides the room and lets the list start at the top.
     */
    public void setBannerVisible(boolean bannerVisible) {
        this.bannerVisible = bannerVisible;
        notifyDataSetChanged();
    }

    /**
     * No notify here: the other categories appear or vanish only at the next recount of rows.
     */
    public void setHasOtherCourses(boolean hasOtherCourses) {
        this.hasOtherCourses = hasOtherCourses;
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        notifyDataSetChanged();
    }

    /**
     * Read only when the live row binds. A value above zero picks the title with a count; for
     * example, 2 formats live_course_today with 2.
     */
    public void setTodayLiveCount(int todayLiveCount) {
        this.todayLiveCount = todayLiveCount;
    }

    @SuppressWarnings("unchecked")
    private void buildRows() {
        rowTypes.clear();
        rowItems.clear();
        addRow(TYPE_BANNER, null);
        List<LiveCourseSchedules> lives = (List<LiveCourseSchedules>) tabCourseMap.get("RECENT_LIVE_COURSE");
        if (lives != null && !lives.isEmpty()) {
            addRow(TYPE_LIVE, lives);
        }
        List<CourseRecommended> courses = (List<CourseRecommended>) tabCourseMap.get("MAIN_COURSE_LIST");
        if (courses != null) {
            for (CourseRecommended course : courses) {
                addRow(TYPE_COURSE, course);
            }
        }
        if (loadMoreEnabled) {
            addRow(TYPE_LOAD_MORE, null);
        }
        List<SpecialCourses> others = (List<SpecialCourses>) tabCourseMap.get("OHTER_COURSE_LIST");
        if (hasOtherCourses && others != null && !others.isEmpty()) {
            addRow(TYPE_OTHER_TAG, tabCourseMap.get("OHTER_COURSE_TAG"));
            for (SpecialCourses other : others) {
                addRow(TYPE_OTHER, other);
            }
        }
    }

    private void addRow(int type, Object item) {
        rowTypes.add(type);
        rowItems.add(item);
    }

    @Override
    public int getItemCount() {
        // Rebuilding here keeps the rows in step with the map, because RecyclerView asks for the
        // count before it asks for types or binds positions.
        buildRows();
        return rowTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rowTypes.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The banner row is a blank view whose height starts at 0; BannerHolder.bind sets its real
        // height.
        switch (viewType) {
            case TYPE_BANNER:
                View space = new View(context);
                space.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                return new BannerHolder(space);
            case TYPE_LIVE:
                return new LiveHolder(inflater.inflate(R.layout.item_all_lesson_live, parent, false));
            case TYPE_COURSE:
                return new CourseRecommendedAdapter.CourseHolder(inflater.inflate(R.layout.item_course_recommended, parent, false));
            case TYPE_OTHER_TAG:
                return new TextHolder(inflater.inflate(R.layout.item_all_lesson_tag, parent, false));
            case TYPE_OTHER:
                return new OtherHolder(inflater.inflate(R.layout.item_all_lesson_other, parent, false));
            // TYPE_LOAD_MORE lands here along with any unknown type.
            default:
                return new TextHolder(inflater.inflate(R.layout.item_all_lesson_load_more, parent, false));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = rowItems.get(position);
        switch (rowTypes.get(position)) {
            case TYPE_BANNER:
                ((BannerHolder) holder).bind();
                break;
            case TYPE_LIVE:
                ((LiveHolder) holder).bind((List<LiveCourseSchedules>) item);
                break;
            case TYPE_COURSE:
                final CourseRecommended course = (CourseRecommended) item;
                ((CourseRecommendedAdapter.CourseHolder) holder).bind(course);
                // The listener is set on every bind, so a recycled holder reports the course of
                // its current row and not the course of the row it showed before.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        courseListener.onItemClick(course);
                    }
                });
                break;
            case TYPE_OTHER_TAG:
                ((TextHolder) holder).text.setText(R.string.other_course);
                break;
            case TYPE_OTHER:
                ((OtherHolder) holder).bind((SpecialCourses) item);
                break;
            // Load-more row: a tap asks the listener for more and changes no rows here.
            default:
                ((TextHolder) holder).text.setText(R.string.load_more);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMoreListener.onLoadMore();
                    }
                });
                break;
        }
    }

    /**
     * Holds the blank row that lies over the banner. Touches on it go to the pager, so the banner
     * can still be swiped and tapped through the list.
     */
    class BannerHolder extends RecyclerView.ViewHolder implements View.OnTouchListener {

        BannerHolder(View itemView) {
            super(itemView);
            itemView.setOnTouchListener(this);
        }

        void bind() {
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // The height comes from the pager's parent view, so that parent needs a fixed layout
            // height. With no pager, or with the banner hidden, the row collapses to 0.
            View banner = bannerPager == null ? null : (View) bannerPager.getParent();
            params.height = bannerVisible && banner != null ? banner.getLayoutParams().height : 0;
            itemView.setLayoutParams(params);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returns false when no pager is set or the pager does not take the event, which
            // leaves the touch to the row's normal handling.
            return bannerPager != null && bannerPager.dispatchTouchEvent(event);
        }
    }

    /**
     * One row with a horizontal list of all the coming live lessons; taps on them go to
     * liveListener.
     */
    class LiveHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView lives;

        LiveHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_live_header);
            lives = (RecyclerView) itemView.findViewById(R.id.rv_live_course);
            lives.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }

        void bind(List<LiveCourseSchedules> items) {
            title.setText(todayLiveCount > 0
                    ? context.getString(R.string.live_course_today, todayLiveCount) : context.getString(R.string.live_course));
            // A new LiveCourseAdapter is made on each bind, so the inner list always shows the
            // items of the row being bound.
            lives.setAdapter(new LiveCourseAdapter(context, items, liveListener));
        }
    }

    /**
     * One category: its name, a horizontal list of its courses and a "more" link to the category's
     * full page.
     */
    class OtherHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView more;
        final RecyclerView courses;

        OtherHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_other_title);
            more = (TextView) itemView.findViewById(R.id.tv_other_more);
            courses = (RecyclerView) itemView.findViewById(R.id.rv_other_course);
            courses.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }

        void bind(final SpecialCourses category) {
            title.setText(category.getAppTypeName());
            courses.setAdapter(new OtherCourseAdapter(context, category.getItems(), otherListener));
            // A tap on "more" opens AllOtherLessonActivity with the category's app type and name
            // packed in a bundle under ALL_OTHER_COURSE_TITLE_BUNDLE; these keys have to match
            // what that activity reads.
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("APP_TYPE", category.getAppType());
                    bundle.putString("ALL_OTHER_COURSE_TITLE", category.getAppTypeName());
                    Intent intent = new Intent(context, AllOtherLessonActivity.class);
                    intent.putExtra("ALL_OTHER_COURSE_TITLE_BUNDLE", bundle);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Shared by the tag and load-more rows. Its root view is cast to TextView, so both layouts
     * need a TextView at their root.
     */
    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TextHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView;
        }
    }
}

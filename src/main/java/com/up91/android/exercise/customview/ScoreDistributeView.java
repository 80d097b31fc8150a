/*
 * Draws a horizontal band of colored rectangles, one for each Area, scaled so that the latest end
 * second reaches the right edge of the padded width. Callers fill the live list returned by
 * scoreDistributes; the list subclass schedules a redraw on add, addAll and clear, so callers need
 * no separate invalidate. An area with no tier is drawn in the lowest tier's color.
 */
package com.up91.android.exercise.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.race.Area;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 答题得分分布：沿答题时间画一条色带，每个区间从开始秒数画到结束秒数，颜色表示该区间的正确率档次。
 */
public class ScoreDistributeView extends View {

    /**
     * 正确率档次：全对、80%以上、60%以上、40%以上、40%以下
     */
    public enum ScoreDistribute {
        SCORE_PERFECT(R.color.score_distribute_perfect),
        SCORE_100(R.color.score_distribute_100),
        SCORE_80(R.color.score_distribute_80),
        SCORE_60(R.color.score_distribute_60),
        SCORE_40(R.color.score_distribute_40);

        /**
         * A color resource id, turned into a color each time the view draws.
         */
        private final int colorRes;

        ScoreDistribute(int colorRes) {
            this.colorRes = colorRes;
        }

        public int getColorRes() {
            return colorRes;
        }
    }

    /**
     * Only add, addAll and clear are overridden, so remove, set or changes through an iterator do
     * not schedule a redraw by themselves.
     */
    private final List<Area> areas = new AreaList();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every area and every frame, so onDraw allocates nothing.
     */
    private final RectF rect = new RectF();

    public ScoreDistributeView(Context context) {
        super(context);
    }

    public ScoreDistributeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreDistributeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The areas drawn; the list is live, so areas added to it show on the next frame.
     */
    public List<Area> scoreDistributes() {
        return areas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The scale is the largest end second, not a sum, so areas that overlap or leave gaps keep
        // their true positions.
        long totalSeconds = 0;
        for (Area area : areas) {
            totalSeconds = Math.max(totalSeconds, area.getEndSeconds());
        }
        // No areas, or only areas ending at zero or earlier, draw nothing; this also keeps the
        // divisions below from dividing by zero.
        if (totalSeconds <= 0) {
            return;
        }
        float left = getPaddingLeft();
        // Width between the paddings; every rectangle spans the full padded height.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        for (Area area : areas) {
            ScoreDistribute distribute = area.getScoreDistribute() != null
                    ? area.getScoreDistribute() : ScoreDistribute.SCORE_40;
            paint.setColor(getResources().getColor(distribute.getColorRes()));
            // Example: width 300 and a total of 60 s put an area from 15 s to 30 s at left+75 to
            // left+150.
            rect.set(left + width * area.getBeginSeconds() / totalSeconds, top,
                    left + width * area.getEndSeconds() / totalSeconds, bottom);
            canvas.drawRect(rect, paint);
        }
    }

    /**
     * Redraws the view whenever an area is added or the list is cleared.
     */
    private class AreaList extends ArrayList<Area> {

        @Override
        public boolean add(Area area) {
            boolean added = super.add(area);
            // postInvalidate rather than invalidate, so areas may be added from a thread other
            // than the UI thread.
            postInvalidate();
            return added;
        }

        @Override
        public void clear() {
            super.clear();
            postInvalidate();
        }

        @Override
        public boolean addAll(Collection<? extends Area> c) {
            boolean added = super.addAll(c);
            // Schedules a redraw even when the collection was empty and nothing changed.
            postInvalidate();
            return added;
        }
    }
}

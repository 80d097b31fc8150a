/*
 * Keeps a copy of the nearest header item at or above the first visible row painted at the top of
 * the list, and lets the next header push it upward. Each onDraw syncs with the current adapter,
 * which must implement PinnedHeaderAdapter or pinning is off. It then finds the header by walking
 * back from the first visible position and, when the position or key changes, builds, binds,
 * measures and lays out a detached ViewHolder view. onDraw computes headerOffset and paints that
 * view over the list, and dispatchTouchEvent uses the same headerView and headerOffset to route
 * taps on the pinned band to it. Only LinearLayoutManager layouts are handled.
 */
package com.nd.hy.android.platform.course.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * 带有特定Item Header窗口停留的RecyclerView
 */
public class PinnedHeaderRecyclerView extends RecyclerView {
    /**
     * Null when the current adapter does not implement PinnedHeaderAdapter; it is compared with
     * getAdapter() on each draw to detect a swapped adapter.
     */
    RecyclerView.Adapter pinnedAdapter = null;
    // 当前Header对应的position
    private int pinnedPosition = -1;
    // 当前Header对应的Key
    private Object pinnedKey;
    // 当前Header的View对象
    private View headerView;
    // 当前Header相对于Canvas的Y轴偏移
    private int headerOffset;
    /**
     * True from a DOWN forwarded to the header until its UP or CANCEL, so a later release can be
     * delivered or a slide-out cancelled.
     */
    private boolean headerPressed;
    // 缓存所有可能的header position
    Map<Integer, Boolean> pinnedCache = new HashMap<Integer, Boolean>();

    /**
     * isPinnedPosition receives whatever isPinned passes, which in this class is always an item
     * view type. getPinnedKey takes an adapter position, and its result is compared by reference
     * to detect that a header's content changed.
     */
    public interface PinnedHeaderAdapter {
        boolean isPinnedPosition(int position);

        Object getPinnedKey(int position);
    }

    public PinnedHeaderRecyclerView(Context context) {
        super(context);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 向上查找最近的position
     * @param position 起始查找的位置
     * @return 发现的header位置，如果没有发现返回-1
     */
    private int findPinnedPosition(int position) {
        // An empty list yields NO_POSITION (-1) from the layout manager; the loop then never runs
        // and -1 is returned.
        if (null == pinnedAdapter || position > pinnedAdapter.getItemCount())
            return -1;

        int headerPos = -1;
        // Walks back to the closest header. For example, with the first visible row at 7 and
        // header types at positions 0 and 5, the result is 5.
        for (int pos = position; pos >= 0; pos--) {
            if (isPinned(pinnedAdapter.getItemViewType(pos))) {
                headerPos = pos;
                break;
            }
        }

        return headerPos;
    }

    /**
     * 是否是特定的item
     * @param position 要查找的item位置position
     * @return 是true，否false
     */
    private boolean isPinned(int position) {
        // The cache is keyed by the value passed, which callers supply as an item view type, so
        // each type is queried once until resetPinned clears the cache.
        if (!pinnedCache.containsKey(position)) {
            pinnedCache.put(position, ((PinnedHeaderAdapter) pinnedAdapter).isPinnedPosition(position));
        }
        return pinnedCache.get(position);
    }

    //判断是否是Header View
    private boolean isHeaderView(View child) {
        // Views being removed or not yet bound have no adapter position and are treated as
        // non-headers.
        int type = getChildAdapterPosition(child);
        if (type == RecyclerView.NO_POSITION) {
            return false;
        }
        int pos = pinnedAdapter.getItemViewType(type);

        return isPinned(pos);
    }


    // 更新记录header和offset的值
    private void updatePinnedHeader() {
        // This must run first so that a swapped adapter clears the old header and type cache
        // before any lookups.
        syncAdapter();

        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // 只使用LinearLayoutManager布局
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
            int newPosition = findPinnedPosition(lm.findFirstVisibleItemPosition());
            // With no header at or above the first visible row, the header is dropped and onDraw
            // paints nothing.
            if (newPosition == -1) {
                resetPinned();
            } else if (newPosition >= 0) {
                // The header is rebuilt when the position moves or when the key at the old
                // pinnedPosition differs by reference, which covers a header rebound with new
                // data.
                if (pinnedPosition != newPosition || pinnedKey != ((PinnedHeaderAdapter) pinnedAdapter).getPinnedKey(pinnedPosition)) {
                    pinnedPosition = newPosition;
                    int viewType = pinnedAdapter.getItemViewType(pinnedPosition);
                    // A fresh holder is created on each rebuild and is never attached to this
                    // RecyclerView, so it gets no normal layout pass; that is why it is measured
                    // and laid out by hand below.
                    RecyclerView.ViewHolder holder = pinnedAdapter.createViewHolder(this, viewType);
                    pinnedAdapter.bindViewHolder(holder, pinnedPosition);
                    pinnedKey = ((PinnedHeaderAdapter) pinnedAdapter).getPinnedKey(pinnedPosition);
                    // 得到headerView
                    headerView = holder.itemView;
                    ViewGroup.LayoutParams lps = headerView.getLayoutParams();
                    if (lps == null) {
                        lps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        headerView.setLayoutParams(lps);
                    }

                    // WRAP_CONTENT uses AT_MOST and any other value uses EXACTLY. A negative
                    // height uses the available height. For example, with a 1000 px content
                    // height, WRAP_CONTENT gives AT_MOST 1000 and a fixed 120 gives EXACTLY 120.
                    int mode = lps.height == ViewGroup.LayoutParams.WRAP_CONTENT ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY;
                    int size = lps.height >= 0 ? lps.height : getHeight() - getPaddingTop() - getPaddingBottom();

                    if (mode == MeasureSpec.UNSPECIFIED) {
                        mode = MeasureSpec.EXACTLY;
                    }

                    // 保证header的高度在屏幕内
                    int height = getHeight() - getPaddingTop() - getPaddingBottom();
                    if (size > height) size = height;

                    int width = getWidth() - getPaddingLeft() - getPaddingRight();
                    width = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                    height = MeasureSpec.makeMeasureSpec(size, mode);

                    // 测量并布局headerView
                    headerView.measure(width, height);
                    // The view is laid out at the origin; onDraw shifts it by headerOffset when
                    // painting.
                    headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
                }
            }
        }
    }

    // 同步adapter
    private void syncAdapter() {
        RecyclerView.Adapter adapter = getAdapter();
        if (pinnedAdapter != adapter) {
            resetPinned();
            if (adapter instanceof PinnedHeaderAdapter) {
                pinnedAdapter = adapter;
            } else {
                pinnedAdapter = null;
            }
        }
    }

    // 重置状态
    private void resetPinned() {
        pinnedKey = null;
        headerView = null;
        pinnedPosition = -1;
        pinnedCache.clear();
    }

    // 触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret;
        float touchX = ev.getX();
        float touchY = ev.getY();
        int x = (int) touchX;
        int y = (int) touchY;
        // When the header is item 0 and that item is fully visible, onDraw skips the pinned copy,
        // so touches go straight to the list.
        if (pinnedPosition == 0) {
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager lm = (LinearLayoutManager) layoutManager;

                // 位置为0的header所在元素显示在列表中时，不单独处理header
                if (lm.findFirstCompletelyVisibleItemPosition() == 0) {
                    return super.dispatchTouchEvent(ev);
                }
            }
        }

        // Touches go to the header only while it is not being pushed (offset 0) and y falls within
        // its band.
        if (headerView == null || y < 0 || y > headerOffset + headerView.getHeight() || headerOffset != 0) {
            if (headerPressed && headerView != null) {
                // A copy of the current event is turned into CANCEL so the header drops its
                // pressed state, then recycled.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                headerView.dispatchTouchEvent(cancel);
                cancel.recycle();
                headerView.setPressed(false);
                invalidate();
            }
            headerPressed = false;
            ret = super.dispatchTouchEvent(ev);
        } else {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // Converts to header coordinates; headerOffset is 0 in this branch, so the
                // location is unchanged.
                ev.setLocation(x, y - headerOffset);
                headerView.dispatchTouchEvent(ev);
                invalidate();
                headerPressed = true;
            } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                if (headerPressed) {
                    ev.setLocation(x, y - headerOffset);
                    headerView.dispatchTouchEvent(ev);
                    headerView.setPressed(false);
                    invalidate();
                }
                headerPressed = false;
            }
            // Every event over the header area is consumed. MOVE is never forwarded to the header.
            ret = true;
        }
        return ret;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Runs after the list items are drawn, so the header state follows the current scroll on
        // every frame.
        updatePinnedHeader();
        if (headerView != null) {
            View nextView;
            int bottom;
            int top = headerView.getTop() + headerView.getHeight();
            // 查看header下方紧接的是否为另一个header，如果是，则向上移动当前header
            nextView = findChildViewUnder(canvas.getWidth() / 2, top + 1);
            if (isHeaderView(nextView)) {
                // For a header 100 px tall whose next header has its top at 60, the offset is -40,
                // so the pinned header spans -40 to 60.
                bottom = nextView.getTop() - headerView.getHeight();
                headerOffset = bottom;
            } else {
                headerOffset = 0;
            }

            // Matches dispatchTouchEvent: the copy is not painted while the real item 0 is fully
            // visible.
            if (pinnedPosition == 0) {
                RecyclerView.LayoutManager layoutManager = getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
                    if (lm.findFirstCompletelyVisibleItemPosition() == 0) {
                        return;
                    }
                }
            }
            // This clip is applied outside save(), so it survives restore() and keeps any later
            // drawing on this canvas below the header's bottom edge.
            Rect bounds = canvas.getClipBounds();
            bounds.top = headerOffset + headerView.getHeight();
            canvas.clipRect(bounds);

            canvas.save();
            bounds.top = 0;
            // The union reopens the top band only inside the save, so the header can be drawn
            // there.
            canvas.clipRect(bounds, Region.Op.UNION);
            canvas.translate(0, headerOffset);
            headerView.draw(canvas);

            canvas.restore();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }
}

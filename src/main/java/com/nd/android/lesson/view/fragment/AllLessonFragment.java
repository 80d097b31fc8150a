/*
 * Builds a course home screen: an auto-rotating advertisement banner above a scrolling list of
 * live, main and other courses, with pull-to-refresh, paging and failure screens. afterCreate
 * binds the views and wires the RecyclerView adapter to a shared map of course lists. loadData
 * then fires three independent requests: banner ads, special courses and live schedules. Each
 * success refills the shared lists in place and notifies the adapter. Each failure sets its own
 * flag, and the failure screen appears only after all three have failed and nothing is loaded.
 * Course clicks and pushed events all go through openCourseDetail, which asks the server whether
 * to start studying or open the detail page.
 */
package com.nd.android.lesson.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseRecommended;
import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.android.lesson.model.SpecialCourses;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;
import com.nd.android.lesson.view.adapter.AllLessonAdapter;
import com.nd.android.lesson.view.adapter.BannerPagerAdapter;
import com.nd.android.lesson.view.adapter.CourseRecommendedAdapter;
import com.nd.android.lesson.view.adapter.LiveCourseAdapter;
import com.nd.android.lesson.view.adapter.OtherCourseAdapter;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.display.DensityUtil;
import com.nd.hy.android.commons.util.display.ScreenUtil;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.UserSession;
import com.nd.hy.android.hermes.assist.listener.OnCourseSelectedListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.DateUtil;
import com.nd.hy.android.hermes.assist.util.DpUtils;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.util.TimeUtils;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.ActionHandler;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.nd.android.lesson.action.AdvertisementAction;
import com.nd.android.lesson.action.BooleanQueryAction;
import com.nd.android.lesson.action.LiveCourseSchedulesAction;
import com.nd.android.lesson.action.RecommendedCoursesAction;
import com.nd.android.lesson.action.SpecialCoursesAction;
import com.nd.up91.module.exercise.utils.ClickGuard;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AllLessonFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, 
        LiveCourseAdapter.OnItemClickListener, CourseRecommendedAdapter.OnCourseClickListener, OtherCourseAdapter.OnItemClickListener
    , AllLessonAdapter.OnLoadMoreListener, OnCourseSelectedListener {

    /**
     * Moves the banner forward by one page every 3000 ms. It holds the ViewPager only weakly, so a
     * queued message does not keep the pager alive; once the pager is collected, the loop stops
     * because no new message is queued. Pages advance only while the adapter has items, but the
     * 3000 ms reschedule happens either way. The current item index keeps growing, and the page
     * listener reduces it to a dot index with modulo.
     */
    private static class BannerHandler extends Handler {

        private final WeakReference<ViewPager> bannerPagerRef;

        public BannerHandler(ViewPager bannerPage) {
            bannerPagerRef = new WeakReference<>(bannerPage);
        }

        @Override
        public void handleMessage(Message msg) {
            ViewPager bannerPager = bannerPagerRef.get();
            if (bannerPager != null) {
                PagerAdapter adapter = bannerPager.getAdapter();
                if (adapter != null && adapter.getCount() > 0) {
                    int next = bannerPager.getCurrentItem() + 1;
                    bannerPager.setCurrentItem(next);
                }
                sendEmptyMessageDelayed(0, 3000);
            }
        }
    }

    private RelativeLayout belowHeaderLayout;
    private View belowHeaderView;

    private View shadeView;
    /**
     * Used in two ways: as the parallax factor for the banner in scrollHeaders, and in initViews
     * to place the content below the header 0.5 × 14/16 = 7/16 of the screen width down, which
     * matches the banner height.
     */
    private float bannerRatio = 0.5f;
    /**
     * Accumulated vertical scroll of the list in pixels, kept at zero or above; the header views
     * are positioned from this value rather than from each delta.
     */
    private int scrollOffset = 0;

    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    AllLessonAdapter courseAdapter;
    FrameLayout  adContainer;
    ViewPager bannerPager;
    ImageView defaultAdImage;
    BannerPagerAdapter bannerAdapter;
    List<ImageView> bannerImages = new ArrayList<>();

    private LinearLayout dotContainer;
    private List<View> dotViews = new ArrayList<>();
    /**
     * Filled and cleared together with dotViews in refreshBanner; it holds the same dot view
     * objects.
     */
    private List<View> dotViewsCopy = new ArrayList<>();
    private BannerHandler bannerHandler;
    List<Advertisement.AdvertisementItem> advertisements = new ArrayList<>();

    List<SpecialCourses> specialCourses = new ArrayList<>();
    List<LiveCourseSchedules> liveCourses = new ArrayList<>();
    List<CourseRecommended> recommendedCourses = new ArrayList<>();
    /**
     * Insertion-ordered section map handed to the adapter. Its values are the same list objects
     * this fragment refills, so the lists must be cleared and refilled in place, never reassigned,
     * or the map would keep pointing at the old lists.
     */
    private LinkedHashMap<String, Object> tabCourseMap;
    int appType;
    /**
     * These four values are passed unchanged as the arguments of every AdvertisementAction
     * request.
     */
    private int courseType = 6;
    private int startIndex = 0;
    private int pageLimit = 10;
    private boolean hasMore = true;
    private int itemType = 8;

    ProgressBarCircularIndeterminate loadingView;

    private RelativeLayout networkFailLayout;
    private RelativeLayout loadFailLayout;
    private TextView tvLoadFail;
    private TextView tvLoadFailRetry;
    private TextView tvOfflineCourse;

    /**
     * True when the server returned exactly two ads and the list was doubled to four; the dot
     * logic then counts only the first two.
     */
    boolean isLoopBanner = false;
    /**
     * Course total reported by the first special-course group; it decides whether load-more is
     * enabled and how many pages loadMoreCourses may request.
     */
    int totalCount;
    private int pageCount;
    private int pageSize = 20;
    /**
     * Next page number for loadMoreCourses. It starts at 2 and onRefresh resets it to 2; it
     * increments only after a successful page.
     */
    int pageIndex = 2;

    List<SpecialCourses> otherCourses = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_lesson;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views must be found before bindListeners2 attaches listeners to them, and the section
        // map must exist before the adapter is built from it.
        initViews();
        bindListeners2();
        initTabCourseMap();
        courseAdapter = new AllLessonAdapter(getActivity(), tabCourseMap, this, this, this, this);
        courseAdapter.setBannerPager(bannerPager);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(courseAdapter);
    }

    /**
     * A LinkedHashMap keeps the sections in the order they are put here. The tag entry
     * deliberately carries a null value, so code reading this map must allow null.
     */
    private void initTabCourseMap() {
        tabCourseMap = new LinkedHashMap<>();
        tabCourseMap.put("RECENT_LIVE_COURSE", liveCourses);
        tabCourseMap.put("MAIN_COURSE_LIST", recommendedCourses);
        tabCourseMap.put("OHTER_COURSE_TAG", null);
        tabCourseMap.put("OHTER_COURSE_LIST", otherCourses);
    }

    private void bindListeners2() {
        refreshLayout.setOnRefreshListener(this);

        // Only onScrolled does work: each dy is handed to scrollHeaders so the banner and header
        // layers follow the list.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollHeaders(dy);
            }
        });


        networkFailLayout.setOnClickListener(this);
        loadFailLayout.setOnClickListener(this);
        tvOfflineCourse.setOnClickListener(this);
    }

    private void initViews() {
        // The screen width (screenSize[0]) drives every header size. For a 1080 px wide screen,
        // the margin is (int)(0.5 × 14/16 × 1080) = 472 px, and the banner and shade heights are
        // (int)(7/16 × 1080) = 472 px, so the content starts exactly below the banner.
        int[] screenSize = ScreenUtil.getScreenSize(AppContextHolder.getContext());
        belowHeaderView = findView(R.id.v_below_header);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams2.setMargins(0, (int) (bannerRatio * 14f / 16 * screenSize[0]), 0, 0);
        belowHeaderView.setLayoutParams(layoutParams2);

        bannerContainer = (FrameLayout) findView(R.id.fl_banner);
        defaultAdImage = (ImageView) findView(R.id.iv_ad_default);
        bannerPager = (ViewPager) findView(R.id.vp);
        // The handler is created once per view setup and captures this pager; refreshBanner
        // restarts its loop whenever the ads change.
        bannerHandler = new BannerHandler(bannerPager);
        shadeView = findView(R.id.v_shade);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.sr_all_course);
        recyclerView = (RecyclerView) findView(R.id.orv_all_course);
        adContainer = (FrameLayout) findView(R.id.frameLayout);
        belowHeaderLayout = (RelativeLayout) findView(R.id.rl_below_header);


        //设置刷新时旋转的颜色变化
        refreshLayout.setColorSchemeResources(ThemeHelper.resolveThemeAttr(R.attr.color_progress_bar_arrow));
        refreshLayout.setProgressBackgroundColorSchemeResource(ThemeHelper.resolveThemeAttr(R.attr.color_common_bg));

        loadingView = (ProgressBarCircularIndeterminate) findView(R.id.pb_loading);

        networkFailLayout = (RelativeLayout) findView(R.id.rl_network_connet_fail);
        loadFailLayout = (RelativeLayout) findView(R.id.rl_load_fail);
        tvOfflineCourse = (TextView) findView(R.id.tv_check_off_line_course);
        // Both texts are looked up inside networkFailLayout, not inside loadFailLayout, so the
        // offline message and retry label belong to the network failure screen.
        tvLoadFail = (TextView) networkFailLayout.findViewById(R.id.tv_load_fail);
        tvLoadFailRetry = (TextView) networkFailLayout.findViewById(R.id.tv_load_fail_retry);
        tvOfflineCourse.setVisibility(View.VISIBLE);
        tvLoadFail.setText(getString(R.string.off_line_status));
        setViewHeightByRatio(7f / 16f, screenSize[0], bannerContainer);
        setViewHeightByRatio(7f / 16f, screenSize[0], shadeView);
        bannerPager.setOnPageChangeListener(new BannerPageChangeListener());
        dotContainer = (LinearLayout) findView(R.id.ll_banner_dot);
    }

    /**
     * Sets the view height to width × ratio, truncated to an int. A non-positive ratio or width
     * leaves the layout unchanged. The view must already carry layout params, because they are
     * read and modified, not created.
     */
    public void setViewHeightByRatio(float ratio, int width, View view) {
        if (ratio <= 0 || width <= 0) {
            return;
        }
        ViewGroup.LayoutParams p = view.getLayoutParams();
        p.height = (int) (width * ratio);
        view.setLayoutParams(p);
    }

    private FrameLayout bannerContainer;

    /**
     * Moves the highlighted dot to follow the selected banner page; currentDot remembers the
     * previously highlighted dot so only two backgrounds change per selection.
     */
    private class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

        private int currentDot = 0;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // No dots exist when there is zero or one ad, so there is nothing to highlight.
            if (dotViews.size() == 0) {
                return;
            }
            int nextDot = 0;
            // In a looped banner, four pages carry two real ads, so position modulo 2 picks the
            // dot, e.g. position 3 → dot 1. Otherwise position modulo the ad count is used, e.g. 3
            // ads and position 5 → dot 2.
            if (isLoopBanner) {
                nextDot = position % (advertisements.size() - 2);
            } else {
                nextDot = position % advertisements.size();
            }
            dotViews.get(currentDot).setBackgroundResource(ThemeHelper.resolveThemeAttr(R.attr.ic_ad_point_normal));
            dotViews.get(nextDot).setBackgroundResource(ThemeHelper.resolveThemeAttr(R.attr.ic_ad_point_selected));
            currentDot = nextDot;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * The value is in dp and converted to pixels; loadLiveCourses uses 28 dp when live courses
     * exist and 10 dp when none do.
     */
    private void setBannerBottomMargin(float bottomMargin) {
        ViewGroup.MarginLayoutParams marginLp = (ViewGroup.MarginLayoutParams) dotContainer.getLayoutParams();
        marginLp.bottomMargin = DpUtils.dpToPx(AppContextHolder.getContext(), bottomMargin);
        dotContainer.setLayoutParams(marginLp);

    }

    /**
     * Adds dy to the running offset and clamps it at zero, so overscroll at the top cannot push
     * the headers down. The ad container moves at bannerRatio of the offset (offset 200 px →
     * banner 100 px) while the two below-header views move the full offset.
     */
    private void scrollHeaders(int dy) {
        scrollOffset += dy;
        if (scrollOffset <= 0) {
            scrollOffset =0;
        }
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
        // the banner scrolls slower than the content below it
        int imageScroll = (int) (scrollOffset * bannerRatio);
        adContainer.scrollTo(0, imageScroll);
        belowHeaderLayout.scrollTo(0, scrollOffset);
        belowHeaderView.scrollTo(0, scrollOffset);
    }


    /**
     * Does nothing when offline, so no refresh spinner or failure flag is set in that case. On
     * success with items, the banner is shown and rebuilt; with no items, the banner is hidden in
     * both this fragment and the adapter.
     */
    private void requestRecommendedCourses(int type, int startIndex, int limit, boolean hasMore, int itemType) {
        if (NetworkChecker.isNetworkAvailable(getActivity())) {
            setRefreshing(true);
            sendRequest(new AdvertisementAction(type, startIndex, limit, hasMore, itemType), new RequestCallback<Advertisement>() {
                @Override
                public void onFail(RequestCallback.RequestError error) {
                    setRefreshing(false);
                    adLoadFailed = true;
                    checkEmptyState();
                }

                @Override
                public void onSuccess(Advertisement result) {
                    setRefreshing(false);
                    showContent();
                    if (result != null && result.getItems() != null && result.getItems().size() > 0) {
                        adContainer.setVisibility(View.VISIBLE);
                        if (courseAdapter != null) {
                            courseAdapter.setBannerVisible(true);
                        }
                        defaultAdImage.setVisibility(View.GONE);
                        advertisements.clear();
                        advertisements.addAll(result.getItems());
                        // A two-ad list is appended to itself (A, B, A, B) and marked as looped;
                        // refreshBanner then hides the extra dots and the page listener maps pages
                        // back onto two dots.
                        if (advertisements.size() == 2) {
                            advertisements.addAll(result.getItems());
                            isLoopBanner = true;
                        } else {
                            isLoopBanner = false;
                        }
                        // Images and dots must be rebuilt before the adapter is created or
                        // notified, since the adapter receives the bannerImages list.
                        refreshBanner();
                        if (bannerAdapter == null) {
                            bannerAdapter = new BannerPagerAdapter(getActivity(), bannerImages, advertisements, AllLessonFragment.this);
                            bannerPager.setAdapter(bannerAdapter);
                        } else {
                            bannerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        adContainer.setVisibility(View.GONE);
                        if (courseAdapter != null) {
                            courseAdapter.setBannerVisible(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows the loading spinner, then asks the server a yes/no question about the course. True
     * starts study directly with the cover URL. False opens the detail activity with only the id
     * and title. A null answer just hides the spinner.
     */
    private void openCourseDetail(final long courseId, final String courseTitle, final String coverUrl, ActionHandler actionHandler) {
        loadingView.show();

        sendRequest(new BooleanQueryAction(courseId), new RequestCallback<Boolean>() {
            @Override
            public void onFail(RequestCallback.RequestError error) {
                loadingView.hide();
                showToast(error.getMessage());
            }

            @Override
            public void onSuccess(Boolean result) {
                loadingView.hide();
                if (result != null) {
                    if (result) {
                        CourseStudyLauncher.start(getActivity(), courseId, courseTitle, coverUrl, null);
                    } else {
                        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                        intent.putExtra("COURSE_ID", courseId);
                        intent.putExtra("COURSE_TITLE", courseTitle);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Reached through the event bus when a push carries a live course id; the int is widened to
     * long and opened with an empty title and no cover.
     */
    @ReceiveEvents(name = "MESSAGE_PUSH_LIVE_ID")
    private void enterCourseDetailActivity(int courseId) {
        openCourseDetail(courseId, "", null, null);
    }

    @Override
    public void onCourseSelected(long courseId, String courseTitle, String coverUrl, ActionHandler actionHandler) {
        openCourseDetail(courseId, courseTitle, coverUrl, actionHandler);
    }

    /**
     * When offline, only the spinner is stopped and the current content stays on screen. When
     * online, the three loads run in parallel and finish in any order; each success calls
     * showContent, and each failure reports to checkEmptyState.
     */
    private void loadData() {
        if (!NetworkChecker.isNetworkAvailable(getActivity())) {
            setRefreshing(false);
        } else {
            if (networkFailLayout != null) {
                networkFailLayout.setVisibility(View.GONE);
            }
            loadSpecialCourses();
            requestRecommendedCourses(courseType, startIndex, pageLimit, hasMore, itemType);
            loadLiveCourses();
        }
    }

    private void loadSpecialCourses() {
        if (NetworkChecker.isNetworkAvailable(getActivity())) {
            setRefreshing(true);
            // The user type from the session is passed so the server returns course groups for
            // that kind of user.
            sendRequest(new SpecialCoursesAction(20, UserSession.getInstance().getUserType()), new RequestCallback<ArrayList<SpecialCourses>>() {
                @Override
                public void onFail(RequestCallback.RequestError error) {
                    setRefreshing(false);
                    showToast(error.getMessage());
                    specialLoadFailed = true;
                    checkEmptyState();
                }

                @Override
                public void onSuccess(ArrayList<SpecialCourses> result) {
                    setRefreshing(false);

                    // Stores the current server time per user and user type (preference key =
                    // prefix + user id + user type) as the last time new courses were seen; this
                    // happens on every success, before the result is checked.
                    long currServerTime = UserSession.getInstance().getServerTime();

                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("NEW_COURSE_CREATE_TIME_CACHE", Context.MODE_PRIVATE);
                    String key_new_course_last_time_cache = "NEW_COURSE_CREATE_TIME_CACHE" + AssistModule.INSTANCE.getUserState().getUserId() + UserSession.getInstance().getUserType();
                    sharedPreferences.edit().putLong(key_new_course_last_time_cache, currServerTime).commit();

                    showContent();
                    // All three lists are emptied first, so an empty result clears the course
                    // sections on the next notify.
                    otherCourses.clear();
                    recommendedCourses.clear();
                    specialCourses.clear();
                    if (result != null && result.size() > 0) {
                        if (courseAdapter == null) {
                            return;
                        }
                        // Group 0 supplies the app type, the total count and the main course
                        // items; every later group is copied as an other course. With one group,
                        // the adapter is told there are no other courses.
                        if (result.size() >= 2) {
                            courseAdapter.setHasOtherCourses(true);
                        } else {
                            courseAdapter.setHasOtherCourses(false);
                        }
                        specialCourses = result;
                        appType = specialCourses.get(0).getAppType();
                        totalCount = specialCourses.get(0).getTotalCount();
                        recommendedCourses.addAll(specialCourses.get(0).getItems());
                        otherCourses.addAll(specialCourses.subList(1,specialCourses.size()));
                    }
                    // Load more is switched on only when the total exceeds 20; this call does not
                    // switch it off otherwise.
                    if (totalCount > 20) {
                        courseAdapter.setLoadMoreEnabled(true);
                    }
                    if (courseAdapter != null) {
                        courseAdapter.notifyDataSetChanged();  //此时更新adapter
                    }
                }
            });
        }

    }

    private void loadLiveCourses() {
        if (NetworkChecker.isNetworkAvailable(getActivity())) {
            // Unlike the other two loads, this request does not touch the refresh spinner.
            sendRequest(new LiveCourseSchedulesAction(), new RequestCallback<ArrayList<LiveCourseSchedules>>() {
                @Override
                public void onFail(RequestCallback.RequestError error) {
                    showToast(error.getMessage());
                    liveLoadFailed = true;
                    checkEmptyState();
                }

                @Override
                public void onSuccess(ArrayList<LiveCourseSchedules> result) {
                    showContent();
                    liveCourses.clear();
                    if (result != null && result.size() > 0) {
                        setBannerBottomMargin(28);
                        try {
                            String tomorrow = "";
                            String today = "";
                            // Today and tomorrow are computed as MM-dd strings from the server
                            // time, not device time; tomorrow is server time plus 24 × 60 × 60 ×
                            // 1000 = 86,400,000 ms. Each schedule's begin time is compared by
                            // month and day only.
                            String str = TimeUtils.format(UserSession.getInstance().getServerTime(), "yyyy-MM-dd HH:mm");
                            today = TimeUtils.format(str, "MM-dd");
                            tomorrow = TimeUtils.formatDate(UserSession.getInstance().getServerTime() + 60 * 60 * 24 * 1000, "MM-dd");
                            int todayCount = 0;
                            List<LiveCourseSchedules> todayLiveCourseList = new ArrayList<>();
                            for (LiveCourseSchedules lcs : result) {
                                if (today.equals(TimeUtils.format(DateUtil.toMillis(lcs.getBeginTime()), "MM-dd"))) {
                                    lcs.setLiveDate(getString(R.string.today));
                                    todayLiveCourseList.add(lcs);
                                    todayCount++;
                                } else if (tomorrow.equals(TimeUtils.format(DateUtil.toMillis(lcs.getBeginTime()), "MM-dd"))) {
                                    lcs.setLiveDate(getString(R.string.tomorrow));
                                } else {
                                    lcs.setLiveDate(TimeUtils.format(DateUtil.toMillis(lcs.getBeginTime()), "MM-dd"));
                                }
                                lcs.setLiveTime(TimeUtils.format(DateUtil.toMillis(lcs.getBeginTime()), "HH:mm"));
                            }
                            // When four or more live courses start today, only today's are listed;
                            // otherwise every schedule is shown with its today, tomorrow or date
                            // label. The adapter also receives the today count.
                            if (todayCount >= 4) {
                                liveCourses.addAll(todayLiveCourseList);
                            } else {
                                liveCourses.addAll(result);
                            }
                            if (courseAdapter != null) {
                                courseAdapter.setTodayLiveCount(todayCount);
                                courseAdapter.notifyDataSetChanged();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        setBannerBottomMargin(10);
                    }
                }
            });
        }
    }


    /**
     * Rebuilds one full-width image per ad, loaded through Glide with full disk caching. Dots are
     * built only when there are two or more ads. Any pending rotation message is removed first, so
     * only one rotation loop runs; the loop restarts with the first dot highlighted only when
     * there are at least two ads.
     */
    final void refreshBanner() {
        bannerImages.clear();
        dotViews.clear();
        dotViewsCopy.clear();
        dotContainer.removeAllViews();
        int size = advertisements.size();
        for (int i = 0; i < size; i++) {
            ImageView img = new ImageView(AppContextHolder.getContext());
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(AppContextHolder.getContext())
                    .load(advertisements.get(i).getPicUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .crossFade()
                    .into(img);
            bannerImages.add(img);
            if (size > 1) {
                View viewDot = new View(getActivity());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(getActivity(), 6), DensityUtil.dpToPx(getActivity(), 6));
                layoutParams.setMargins(DensityUtil.dpToPx(getActivity(), 4), 0, DensityUtil.dpToPx(getActivity(), 4), 0);
                viewDot.setBackgroundResource(ThemeHelper.resolveThemeAttr(R.attr.ic_ad_point_normal));
                viewDot.setLayoutParams(layoutParams);

                // the duplicated items of a looped two-item banner get no visible dot
                if (isLoopBanner) {
                    if (i >=2) {
                        viewDot.setVisibility(View.GONE);
                    }
                }

                dotViews.add(viewDot);
                dotViewsCopy.add(viewDot);
                dotContainer.addView(viewDot);
            }
        }

        if (bannerHandler != null) {
            bannerHandler.removeMessages(0);
        }
        if (bannerHandler != null && size > 1) {
            dotViews.get(0).setBackgroundResource(ThemeHelper.resolveThemeAttr(R.attr.ic_ad_point_selected));
            bannerHandler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    /**
     * The change is posted 50 ms later instead of applied immediately, so a call made before or
     * during layout still reaches the SwipeRefreshLayout.
     */
    public void setRefreshing(final boolean refresh) {
        if (refreshLayout != null) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(refresh);
                }
            }, 50);
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 2;
        loadData();
    }

    /**
     * Each flag is set by the matching load's onFail; checkEmptyState needs all three to be true.
     */
    boolean adLoadFailed = false;
    boolean specialLoadFailed = false;
    boolean liveLoadFailed = false;

    @Override
    public void onLoadMore() {
        loadMoreCourses();
    }

    /**
     * pageCount is the total divided by the page size, rounded up: totalCount 45 with pageSize 20
     * gives 45 % 20 = 5 > 0, so 3 pages. Load more is turned off before the last page is
     * requested: with pageIndex 3 and 3 pages, page 3 is still fetched but no further call
     * follows. pageIndex advances only on success, so a failed page is requested again next time.
     */
    private void loadMoreCourses() {
        if (totalCount%pageSize > 0) {
            pageCount = totalCount/pageSize + 1;
        } else {
            pageCount = totalCount/pageSize;
        }
        if (pageIndex >= pageCount) {
            courseAdapter.setLoadMoreEnabled(false);
        }
        loadingView.show();
        sendRequest(new RecommendedCoursesAction(pageSize, pageIndex,appType), new RequestCallback<CourseRecommendedList>() {

            @Override
            public void onFail(RequestCallback.RequestError error) {
                loadingView.hide();
                showToast(error.getMessage());
            }

            @Override
            public void onSuccess(CourseRecommendedList result) {
                pageIndex++;
                loadingView.hide();
                if (result != null && result.getItems() != null && result.getItems().size() > 0) {
                    recommendedCourses.addAll(result.getItems());
                    if (courseAdapter != null) {
                        courseAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Hides the load-failure screen and shows the list. If called before the views exist,
     * initViews runs first.
     */
    final void showContent() {        //显示刷新页面
        if (loadFailLayout == null) {
            initViews();
        }
        if (loadFailLayout.getVisibility() == View.VISIBLE) {
            loadFailLayout.setVisibility(View.GONE);
        }
        if (refreshLayout.getVisibility() == View.GONE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The failure screen replaces the banner and list only when every load has failed and no ads,
     * special courses or live courses are held. Any earlier content therefore stays visible after
     * a failed refresh.
     */
    final void checkEmptyState() {
        if (adLoadFailed && liveLoadFailed && specialLoadFailed) {
            if (specialCourses.size() == 0 && liveCourses.size() == 0 && advertisements.size() == 0) {
                loadFailLayout.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The offline-course link asks another tab to show itself, by posting index 1 on the event
        // bus. Clicks on either failure layout act as a retry: they show a toast when offline, or
        // reset the screens and reload when online.
        if (R.id.tv_check_off_line_course == v.getId()) {
            EventBus.post("CHANGE_TAB", 1);
        } else {
            if (!NetworkChecker.isNetworkAvailable(getActivity())) {
                showToast(getText(R.string.network_connet_fail));
            } else {
                networkFailLayout.setVisibility(View.GONE);
                loadFailLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                loadData();
            }
        }
    }

    /**
     * ClickGuard drops repeated taps in quick succession so one tap cannot open two screens. The
     * first cover image is passed as the cover URL, so each recommended course is expected to
     * carry at least one cover.
     */
    @Override
    public void onItemClick(CourseRecommended courseRecommended) {
        if (ClickGuard.isRapidClick()) {
            return;
        }
        openCourseDetail(courseRecommended.getId(), courseRecommended.getTitle(), courseRecommended.getCoverList().get(0).getUrl(), null);
        MobclickAgent.onEvent(getActivity(), "COURSE_MAIN_TYPE_CLICK");
    }

    @Override
    public void onLessonClick(CourseRecommended courseRecommended) {
        if (ClickGuard.isRapidClick()) {
            return;
        }
        openCourseDetail(courseRecommended.getId(), courseRecommended.getTitle(), courseRecommended.getCoverList().get(0).getUrl(), null);
        MobclickAgent.onEvent(getActivity(), "COURSE_LESS_TYPE_CLICK");
    }

    @Override
    public void onLiveClick(LiveCourseSchedules liveCourseSchedules) {
        if (ClickGuard.isRapidClick()) {
            return;
        }
        // Live schedules carry no cover, so null is passed and CourseStudyLauncher receives no
        // cover URL.
        openCourseDetail(liveCourseSchedules.getCourseId(), liveCourseSchedules.getTitle(), null, null);
        MobclickAgent.onEvent(getActivity(), "COURSE_LIVE_CLICK");
    }

    /**
     * On every resume: if offline with nothing loaded, the network failure screen replaces the
     * content. If online and no special courses are held, a full load starts. Otherwise the
     * existing content is kept.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!NetworkChecker.isNetworkAvailable(getActivity())) {
            if (specialCourses.size() == 0
                    && advertisements.size() == 0
                    && liveCourses.size() == 0) {
                if (networkFailLayout != null) {
                    networkFailLayout.setVisibility(View.VISIBLE);
                    adContainer.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.GONE);
                }
            }
        } else if (specialCourses.size() <= 0) {
            loadData();
        }
    }
}

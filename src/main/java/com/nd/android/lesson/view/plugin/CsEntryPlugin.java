/*
 * Drives the course detail header. It fills the title, lesson count, enrolment, validity and cover
 * from the course, plus a bottom bar showing the last studied resource and an animated percentage
 * bar. Course data arrives through onCourseUpdate, which takes the CourseInfo out of the platform
 * course's extra data. The flat LessonResource list is rebuilt from a catalog fetched over the
 * method bridge. Event-bus handlers run only between onResume and onPause and refresh this state.
 * The continue button picks local progress first, then the server's last view, then the first
 * bought resource. AppBarLayout offsets toggle the toolbar title.
 */
package com.nd.android.lesson.view.plugin;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.model.NativeStudyProgress;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.display.DensityUtil;
import com.nd.hy.android.commons.util.display.ScreenUtil;
import com.nd.hy.android.hermes.assist.UserSession;
import com.nd.hy.android.hermes.assist.util.DateUtil;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * 课程详情页header布局
 */
public class CsEntryPlugin extends com.nd.hy.android.platform.course.view.expand.plugins.CsEntryPlugin
        implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    /**
     * Depth-first flattened catalog resources built by getResources; null until first loaded, and
     * every reader checks entries for null.
     */
    List<LessonResource> lessonResources;
    /**
     * Course taken from the platform course info in onCourseUpdate; most handlers return early
     * while it is null.
     */
    CourseInfo course;
    /**
     * Latest locally stored study progress for this course, re-read in initBottomState; when
     * present it outranks the server's last view in both the bottom bar and onClick.
     */
    NativeStudyProgress lastStudyProgress;
    /**
     * Catalog fetched together with lessonResources; buyCourse needs it for the Chapter in its
     * extra data.
     */
    PlatformCatalog catalog;
    LinearLayout llEffect;
    TextView tvEffectiveDay;
    TextView tvEffectiveType;
    TextView tvEffect;

    /**
     * True while a ProgressAnimation runs on mPbProgress; set in its start and cleared on finish
     * or cancel, so a new animation first clears the running one.
     */
    private boolean inAnimation = false;

    TextView mTvLessons;
    TextView mTvStudents;
    TextView mTvLastStudy;
    TextView mTvStudyProgress;
    ProgressBar mPbProgress;
    ImageView mIvCourse;
    View mContinue;
    View mBottom;
    TextView mTvContinue;

    TextView mTvLessonTitle;

    AppBarLayout mAppBarLayout;
    Toolbar mToolbar;


    public CsEntryPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @ReceiveEvents(name = "COURSE_OPEN_SUCCESS")
    private void afterOpenCourse() {
        // The sticky event is cleared before acting so it is handled once rather than again on a
        // later registration.
        com.nd.hy.android.commons.bus.EventBus.clearStickyEvents(new String[]{"COURSE_OPEN_SUCCESS"});
        Toast.makeText(getContext(), getContext().getString(R.string.open_success), Toast.LENGTH_SHORT).show();
        com.nd.hy.android.commons.bus.EventBus.post("eOnRefreshResource");
    }

    private void buyCourse(final long currentBuyId) {
        // Both course and catalog are needed to build the pay info, so an unloaded page ignores
        // the request.
        if (course == null || catalog == null) return;

        // Valid type 2 is a fixed end date; if that date is already before server time, buying is
        // refused with a two-second course-invalid toast.
        if (course.getValidType() == 2 && ((com.nd.hy.android.hermes.assist.util.DateUtil.toMillis(course.getValidDate()) - UserSession.getInstance().getServerTime()) < 0)) {
            SuperToast.create(com.nd.hy.android.hermes.frame.base.AppContextHolder.getContext(), com.nd.hy.android.hermes.frame.base.AppContextHolder.getContext().getString(R.string.course_invalid), 2000).show();
            return;
        }
        // The pay info combines the course, the root catalog's Chapter and the catalog id to buy;
        // the dialog factory gets this plugin as its owner.
        final CoursePayInfo payInfo = CoursePayInfo.of(course, (Chapter) catalog.getExData().get(Chapter.TAG), currentBuyId);

        com.nd.hy.android.commons.ui.dialog.DialogUtils.show(getExpander().getSupportFragmentManager(),
                new CourseBuyDialogFactory(this, payInfo), "CourseBuyDialogFragment");
    }

    /**
     * Flattens the catalog tree post-order: all children's resources come before the node's own,
     * so a root with chapters A and B yields A's resources, then B's, then any on the root itself.
     * A null catalog gives an empty list.
     */
    private List<LessonResource> convertCatalog(PlatformCatalog catalog, int level) {
        if (catalog == null) {
            return new ArrayList<>();
        }
        List<LessonResource> results = new ArrayList<>();

        //子节点
        List<PlatformCatalog> children = catalog.getChildren();
        if (children != null) {
            for (PlatformCatalog child : children) {
                results.addAll(convertCatalog(child, level + 1));
            }
        }

        //当前节点的课件
        List<PlatformResource> resources = catalog.getPlatformResources();
        // A missing resource list is treated as empty, so such a node adds only its children's
        // resources.
        if (resources == null) {
            resources = Collections.emptyList();
        }
        List<LessonResource> platformLessonResourceList = new ArrayList<>();
        for (PlatformResource resource : resources) {
            // A resource without LessonResource extra data is added as null, which is why readers
            // of the list skip null entries.
            LessonResource platformLessonResource = (LessonResource) resource.getExData().get(LessonResource.TAG);
            platformLessonResourceList.add(platformLessonResource);
        }
        results.addAll(platformLessonResourceList);
        return results;

    }

    private void getResources() {
        // Catalog and list are replaced together so buyCourse and the progress count see the same
        // catalog.
        PlatformCatalog platformCatalog = (PlatformCatalog) com.nd.hy.android.commons.bridge.MethodBridge.invoke("com.nd.hy.android.platform.course.GetCatalog", new Object[0]);
        List<LessonResource> resourceList = convertCatalog(platformCatalog, 0);
        this.catalog = platformCatalog;
        this.lessonResources = resourceList;
    }

    /**
     * 获取去订课程的学习进度
     */
    private int getStudyProgress() {
        // Computes a whole percentage: it loads resources if needed, counts those flagged
        // finished, then adds the locally recorded finished ids not already counted. Integer
        // division truncates; for example, 9 resources with 5 flagged and a local set of one of
        // those plus two others gives 5 + 2 = 7, so 700 / 9 = 77. An empty or missing list yields
        // 0.
        if (lessonResources == null) getResources();
        int finishCount = 0;
        int progress = 0;
        if (lessonResources != null && lessonResources.size() != 0) {
            int lessonCount = lessonResources.size();

            // Removing ids that were already counted keeps a resource from being counted twice
            // when it is both flagged and recorded locally.
            Set<Long> pendingIds = com.nd.android.lesson.data.LessonDataManager.getFinishedResourceIds(course.getCourseId());
            for (LessonResource resource : lessonResources) {
                if (resource != null && resource.getIsFinished() == 1) {
                    finishCount++;
                    if (pendingIds.contains(resource.getMainId())) {
                        pendingIds.remove(resource.getMainId());
                    }
                }
            }
            finishCount += pendingIds.size();
            progress = finishCount * 100 / lessonCount;
        }
        return progress;
    }

    /**
     * 初始化底部按钮状态
     */
    private void initBottomState() {
        //处理学习进度
        lastStudyProgress = com.nd.android.lesson.data.LessonDataManager.getLatestStudyProgress(course.getCourseId());
        // Three cases in priority order. Local progress shows its resource name and a percentage
        // computed from the catalog, then stores and reports it. Otherwise the server's last view
        // supplies title and percent. Otherwise the bar offers start study, or is hidden when
        // there are no resources.
        if (lastStudyProgress != null) {
            //如果未上传的学习进度中有最后一次学习的课件
            mTvLastStudy.setText(getContext().getString(R.string.plt_course_detail_last_study, lastStudyProgress.getProgress().getResourceName()));
            int progress = getStudyProgress();
            mTvStudyProgress.setText(getContext().getString(R.string.plt_course_detail_progress, String.valueOf(progress)));
            // Animates only above zero; a running animation is cleared first so the new one starts
            // from the bar's current value.
            if (progress > 0) {
                if (inAnimation) mPbProgress.clearAnimation();
                ProgressAnimation animation = new ProgressAnimation(progress);
                mPbProgress.startAnimation(animation);
            }
            mTvContinue.setText(getContext().getString(R.string.plt_course_detail_continue));
            setVisible(mBottom, mTvLastStudy, mTvStudyProgress);
            // Writes the computed percentage with the local progress as the user's last view, then
            // reports it with the resource name.
            com.nd.android.lesson.data.LessonDataManager.updateUserLastView(progress, lastStudyProgress);
            com.nd.android.lesson.progress.ProgressReporter.report(course.getCourseId(), progress, lastStudyProgress.getProgress().getResourceName());
        } else if (course.getUserLastView() != null) {
            mTvLastStudy.setText(getContext().getString(R.string.plt_course_detail_last_study, course.getUserLastView().getResTitle()));
            mTvStudyProgress.setText(getContext().getString(R.string.plt_course_detail_progress, String.valueOf(course.getUserLastView().getCoursePercent())));
            if (course.getUserLastView().getCoursePercent() > 0) {
                if (inAnimation) mPbProgress.clearAnimation();
                ProgressAnimation animation = new ProgressAnimation(course.getUserLastView().getCoursePercent());
                mPbProgress.startAnimation(animation);
            }
            mTvContinue.setText(getContext().getString(R.string.plt_course_detail_continue));
            setVisible(mBottom, mTvLastStudy, mTvStudyProgress);
        } else {
            if (lessonResources == null) getResources();
            // With no resources there is nothing to start, so the whole bar is hidden while
            // keeping its layout space.
            if (lessonResources == null || lessonResources.isEmpty()) {
                setInVisible(mBottom);
            } else {
                mTvContinue.setText(getContext().getString(R.string.start_study));
                setInVisible(mTvLastStudy, mTvStudyProgress);
                setVisible(mBottom);
            }
        }
    }

    @Override
    public void onCatalogUpdate(PlatformCatalog platformCatalog) {
        super.onCatalogUpdate(platformCatalog);
        // The resources as the reloaded catalog has them, with the user's progress in each
        getResources();
    }

    @ReceiveEvents(name = "eOnReadyRecordResourceEx")
    private void refreshResourseList() {
        // Rebuilds the list first so the recomputed percentage uses fresh finished flags.
        getResources();
        initBottomState();
    }

    private void setInVisible(View... views) {
        for (View view : views) {
            // INVISIBLE keeps each view's space in the layout, unlike GONE.
            view.setVisibility(View.INVISIBLE);
        }
    }

    private void setVisible(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void showCover(String cover) {
        // Loads asynchronously through the shared image loader with the user-face options;
        // CoverLoadingListener receives the bitmap.
        ImageLoader.getInstance().loadImage(cover, ImageLoaderHelper.USER_FACE.getOptions(), new CoverLoadingListener(this));
    }

    private void updateActionBarTitle(String title) {
        // An empty title clears the bar.
        if (TextUtils.isEmpty(title)) {
            getExpander().getActionBarController().setTitle("");
        } else {

            int actionBarRightWidth = getExpander().getActionBarController().getRightView().getMeasuredWidth();
            int width = DensityUtil.dpToPx(getContext(), 80);
            int width2 = DensityUtil.dpToPx(getContext(), 14);

            // Available width is the screen width minus the right action view, 14dp and 80dp; for
            // example, on a 1080px screen at density 3 with a 150px right view, that is 1080 - 42
            // - 150 - 240 = 648px.
            int screenWidth = ScreenUtil.getScreenSize(getContext())[0] - width2 - actionBarRightWidth - width;

            // Measures with the lesson title's paint at its own text size, so the ellipsis point
            // matches how that text renders.
            mTvLessonTitle.getPaint().setTextSize(mTvLessonTitle.getTextSize());
            String showTitle = (String) TextUtils.ellipsize(title, mTvLessonTitle.getPaint(), screenWidth, TextUtils.TruncateAt.END);
            // Setting only a changed title matters because onOffsetChanged calls this on every
            // scroll step.
            if (getExpander().getActionBarController().getTitle().equals(showTitle)) {
                return;
            } else {
                getExpander().getActionBarController().setTitle(showTitle);
            }

        }

    }

    @ReceiveEvents(name = "UPDATE_COURSE_PROGRESS")
    private void updateCourseProgress() {
        // Posted sticky by StudyProgressHelper; it is cleared, then sticky refreshes for course
        // info and resources are posted.
        com.nd.hy.android.commons.bus.EventBus.clearStickyEvents(new String[]{"UPDATE_COURSE_PROGRESS"});
        com.nd.hy.android.commons.bus.EventBus.postSticky("eOnRefreshCourseInfo");
        com.nd.hy.android.commons.bus.EventBus.postSticky("eOnRefreshResource");
    }

    void initBasicView(PlatformCourseInfo mCourseInfo) {

        // The platform image is shown first; onCourseUpdate may then replace it with the course's
        // first cover.
        if (mCourseInfo.getImageUrl() != null) {
            showCover(mCourseInfo.getImageUrl());
        }
        onCourseUpdate(mCourseInfo);
    }

    @Override
    public void onBindView(View containerView) {
        super.onBindView(containerView);
        // App bar and toolbar belong to the hosting activity, so they are looked up there; the
        // rest come from this plugin's view.
        mAppBarLayout = (AppBarLayout) ((Activity) getExpander().getActivityContext()).findViewById(R.id.abl_course_study);
        mToolbar = (Toolbar) ((Activity) getExpander().getActivityContext()).findViewById(R.id.tb_common);

        mIvCourse = (ImageView) findViewById(R.id.iv_course);
        mTvLessonTitle = (TextView) findViewById(R.id.tv_lesson_title);
        mTvLessons = (TextView) findViewById(R.id.tv_lessons);
        mTvStudents = (TextView) findViewById(R.id.tv_students);
        llEffect = (LinearLayout) findViewById(R.id.ll_effect);
        tvEffectiveDay = (TextView) findViewById(R.id.tv_effective_day);
        tvEffectiveType = (TextView) findViewById(R.id.tv_effect_type);
        tvEffect = (TextView) findViewById(R.id.tv_effective);

        mTvLastStudy = (TextView) findViewById(R.id.tv_last_study);
        mTvStudyProgress = (TextView) findViewById(R.id.tv_study_progress);
        mContinue = (View) findViewById(R.id.v_continue_study);
        mPbProgress = (ProgressBar) findViewById(R.id.pb_progress);
        mTvContinue = (TextView) findViewById(R.id.tv_continue);

        // Only mContinue gets this listener, which onClick checks for.
        mContinue.setOnClickListener(this);

        mBottom = (View) findViewById(R.id.rl_bottom);

        // mIvCourse is set by now, which lets onCourseUpdate fill the views instead of returning
        // early.
        initBasicView(getCourseInfo());
    }

    @Override
    public void onClick(View v) {
        // Does nothing until a course is loaded, and in the catalog branches until the resource
        // list exists.
        if (v == mContinue) {
            if (course == null) {
                return;
            }
            if (lastStudyProgress != null) {
                // Builds a minimal resource from local progress (title, id, type, position) rather
                // than looking it up in the catalog.
                LessonResource resource = new LessonResource();
                resource.setTitle(lastStudyProgress.getProgress().getResourceName());
                resource.setResourceId(lastStudyProgress.getResourceId());
                resource.setResourceType(lastStudyProgress.getProgress().getResourceType());
                resource.setCurrentPoint(lastStudyProgress.getProgress().getCurrent());
                openPlatformResource(resource.convertToPlatform(0));
            } else if (course.getUserLastView() != null && course.getUserLastView().getResourceId() > 0) {
                if (null == lessonResources) {
                    return;
                }
                for (LessonResource resource : lessonResources) {
                    // Matches the resource's main id to the last view's res id; if nothing
                    // matches, the click does nothing.
                    if (resource != null && resource.getMainId() == course.getUserLastView().getResId()) {
                        if (resource.isHasBuy()) {
                            openPlatformResource(resource.convertToPlatform(0));
                            return;
                        } else {
                            // An unbought last-viewed resource starts a purchase of its catalog
                            // instead of opening.
                            buyCourse(resource.getCatalogId());
                            return;
                        }
                    }
                }
            } else {
                if (null == lessonResources) {
                    return;
                }
                for (LessonResource resource : lessonResources) {
                    // With no history, opens the first bought resource in catalog order.
                    if (resource != null && resource.isHasBuy()) {
                        openPlatformResource(resource.convertToPlatform(0));
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onCourseUpdate(PlatformCourseInfo mCourseInfo) {
        super.onCourseUpdate(mCourseInfo);
        // When the course extra is missing or the views are not yet bound, it stops before any
        // view work.
        course = (CourseInfo) mCourseInfo.getExData().get(CourseInfo.TAG);
        if (course == null) {
            return;
        }
        if (mIvCourse == null) {
            return;
        }

        // When online with local progress pending, only the upload starts and the header fields
        // are left as they are; otherwise every field is filled here.
        if (com.nd.hy.android.hermes.assist.util.NetworkChecker.isNetworkAvailable(getContext())
                && com.nd.android.lesson.data.LessonDataManager.getLatestStudyProgress(course.getCourseId()) != null) {
            // 需要上传的学习进度
            StudyProgressHelper.INSTANCE.updateStudyProgress();
        } else {
            mTvLessonTitle.setText(course.getTitle());
            mTvLessons.setText(getContext().getString(R.string.plt_course_detail_lesson_num, course.getHours() + ""));
            // With 100 or more seats left it shows the enrolment count, else the remaining seats
            // clamped at 0; for example, limit 120 with enrolment 25 gives 95 < 100, so with a
            // shown count of 30 it displays 120 - 30 = 90.
            if (course.getEnrolmentCountLimit() - course.getEnrolmentCount() >= 100) {
                mTvStudents.setText(getContext().getString(R.string.course_study_num, course.getShowEnrolmentCount()));
            } else {
                mTvStudents.setText(getContext().getString(R.string.plt_remain_seat, (course.getEnrolmentCountLimit() - course.getShowEnrolmentCount()) > 0 ? (course.getEnrolmentCountLimit() - course.getShowEnrolmentCount()) : 0));
            }
            // Valid type 2 shows an end date as yyyy-MM-dd and the effect-to label; type 3 shows a
            // number of valid days with the extra tvEffect label; other types leave the block
            // untouched.
            if (course.getValidType() == 2) {
                tvEffectiveDay.setText(DateUtil.format(com.nd.hy.android.hermes.assist.util.DateUtil.parseDate(course.getValidDate()), "yyyy-MM-dd"));
                tvEffectiveType.setText(getContext().getString(R.string.effect_to));
                setVisible(llEffect, tvEffectiveDay, tvEffectiveType);
            } else if (course.getValidType() == 3) {
                tvEffectiveDay.setText("" + course.getValidDays());
                setVisible(llEffect, tvEffect, tvEffectiveDay, tvEffectiveType);
            }
            setVisible(mTvLessons, mTvStudents);
            initBottomState();
            //设置图片
            if (course.getCovers() != null && !course.getCovers().isEmpty()) {
                // Only the first cover is used.
                showCover(course.getCovers().get(0).getUrl());
            }
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Relies on onBindView having set mAppBarLayout; onDestroy removes this listener.
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAppBarLayout.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset is zero or negative as the bar collapses; once its size reaches the full
        // scroll range the title appears, using the platform course info before course is loaded,
        // and any other offset clears it.
        if (Math.abs(i) >= mAppBarLayout.getTotalScrollRange()) {
            if (course != null) {
                updateActionBarTitle(course.getTitle());
            } else {
                if (getExpander().getCourseInfo() == null) {
                    return;
                }
                updateActionBarTitle(getExpander().getCourseInfo().getTitle());
            }
        } else {
            updateActionBarTitle("");
        }

    }

    @Override
    public void onResourceAction(com.nd.hy.android.platform.course.view.expand.listener.OnResourceListener.Action action, PlatformResource platformResource) {
        super.onResourceAction(action, platformResource);
        // A resource closed after study is saved as the course's last studied one (the catalog
        // entry: its id and title, with where the player left the user in it) and uploaded.
        LessonResource resource = (LessonResource) platformResource.getExData().get(LessonResource.TAG);
        if (action == com.nd.hy.android.platform.course.view.expand.listener.OnResourceListener.Action.CLOSE && course != null && resource != null) {
            // Read through Number so any boxed numeric type stored under these keys works.
            resource.setCurrentPoint(((Number) platformResource.getExData().get("CURRENT_POINT")).longValue());
            resource.setIsFinished(((Number) platformResource.getExData().get("IS_FINISHED")).intValue());
            // The finished flag goes in as progress, the main id as catalog id and the current
            // point as last view time.
            StudyProgressHelper.INSTANCE.updateStudyProgress(course.getCourseId(), resource.getIsFinished(), resource.getMainId(),
                    resource.getTitle(), resource.getResourceId(), resource.getResourceType(), resource.getCurrentPoint());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Event handlers in this class run only while the page is resumed.
        com.nd.hy.android.commons.bus.EventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.nd.hy.android.commons.bus.EventBus.register(this);
    }

    /**
     * Animates mPbProgress linearly over 600ms from its value at construction to the target; if
     * the change is under 1, no duration is set and it completes at once. For example, going from
     * 20 to 75, halfway sets 20 + 55 * 0.5 = 47.5, truncated to 47.
     */
    public class ProgressAnimation extends Animation {
        float startProgress;
        float targetProgress;

        public ProgressAnimation(float targetProgress) {
            this.startProgress = mPbProgress.getProgress();
            this.targetProgress = targetProgress;
            if (Math.abs(targetProgress - startProgress) >= 1) {
                setDuration(600);
                setInterpolator(new LinearInterpolator());
            }
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Truncation to int means the final frame lands exactly on the target only when the
            // target is whole.
            mPbProgress.setProgress((int) (startProgress + (targetProgress - startProgress) * interpolatedTime));
            if (interpolatedTime == 1f) {
                inAnimation = false;
            }
        }

        @Override
        public void cancel() {
            super.cancel();
            inAnimation = false;
        }

        @Override
        public boolean willChangeBounds() {
            // Only the progress value changes, never view bounds.
            return false;
        }

        @Override
        public void start() {
            super.start();
            inAnimation = true;
        }
    }
}

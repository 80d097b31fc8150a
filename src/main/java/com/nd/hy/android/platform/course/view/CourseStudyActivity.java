/*
 * Hosts a course study screen: a collapsing header with the course cover, a tab pager of study
 * tabs and an expander area, and turns bus events into actions on resources. Setup runs in order:
 * beforeCreate reads the configuration and applies its theme, onBaseCreate finishes when there is
 * no data layer, and afterCreate registers with MethodBridge, finds views, builds the expander and
 * tabs, replays the saved record and requests course info and, in single-resource mode, the
 * catalog. Open, close and download events first go through the expander, then the player launcher
 * or the policy. The last opened resource id and the scroll position are kept in SharedPreferences
 * under a user-and-course key.
 */
package com.nd.hy.android.platform.course.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.base.BaseToolbarActivity;
import com.nd.hy.android.platform.course.view.common.BasePlatformDataProvider;
import com.nd.hy.android.platform.course.view.common.CatalogViewHolder;
import com.nd.hy.android.platform.course.view.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.view.common.IUserRecordPolicy;
import com.nd.hy.android.platform.course.view.common.ItemType;
import com.nd.hy.android.platform.course.view.common.SimpleCourseStudyPolicy;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.content.StudyContentFragment;
import com.nd.hy.android.platform.course.view.download.CourseSettings;
import com.nd.hy.android.platform.course.view.expand.CourseStudyExpander;
import com.nd.hy.android.platform.course.view.expand.listener.CatalogEventListener;
import com.nd.hy.android.platform.course.view.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.player.CoursePlayerLauncher;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements ICourseStudyPolicy only by delegating to mCourseStudyPolicy, so other code can treat
 * the activity itself as the policy.
 */
public class CourseStudyActivity extends BaseToolbarActivity implements ICourseStudyPolicy, CatalogEventListener {

    public static final String COURSE_INFO = "courseInfo";
    /**
     * Also used as the SharedPreferences file name holding the last opened resource id per user
     * and course.
     */
    public static final String STUDY_RECORD = "studyRecord";
    /**
     * Also used as the SharedPreferences file name holding the saved scroll position per user and
     * course.
     */
    public static final String STUDY_RECORD_ITEM = "studyRecordItem";
    public static final String COURSE_STUDY_POLICY_CLASS = "courseStudyPolicyClass";
    public static final String USER_RECORD_POLICY_CLASS = "userRecordPolicyClass";
    public static final String STUDY_TAB_ITEMS = "studyTabItems";
    public static final String COURSE_STUDY_CONFIGURATION = "courseStudyConfiguration";

    /**
     * Key for the root catalog restored into mRootCatalog, which GetCatalog exports.
     */
    private static final String PLATFORM_CATALOG = "platformCatalog";

    CollapsingToolbarLayout mCollapsingToolbarLayout;
    ImageView mCourseImage;
    @Restore(COURSE_INFO)
    PlatformCourseInfo mCourseInfo;
    @Restore(COURSE_STUDY_CONFIGURATION)
    private CourseStudyConfiguration mConfiguration;
    CourseStudyExpander mCourseStudyExpander;
    @Restore(PLATFORM_CATALOG)
    PlatformCatalog mRootCatalog;

    TabLayout mTabs;
    AppBarLayout mAppBar;
    ViewPager mViewpager;
    Toolbar mToolbar;
    CoordinatorLayout mMainContent;
    StudyTabPagerAdapter mTabPagerAdapter;
    List<StudyTabItem> mStudyTabItems;
    @Restore(COURSE_STUDY_POLICY_CLASS)
    private ICourseStudyPolicy mCourseStudyPolicy;
    @Restore(USER_RECORD_POLICY_CLASS)
    private IUserRecordPolicy mUserRecordPolicy;
    /**
     * Starts true, so isSingleResourceMode is decided by the configuration flag alone.
     */
    boolean mIsSingleResMode = true;
    /**
     * Holds the header's scroll flags as read from the layout, so setAppBarLayoutShrinkable(true)
     * can put them back after they were set to 0.
     */
    private int mAppBarScrollFlags;
    /**
     * Created at the end of initFields; the event handlers and back handling use it, so they
     * depend on afterCreate having run.
     */
    private CoursePlayerLauncher mCoursePlayerLauncher;

    /**
     * Left empty: the activity passes its own fragment manager to the wrapped policy in
     * createPolicy.
     */
    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {

    }
    @ReceiveEvents(name = "eOnOpenResource")
    private void openResource(PlatformResource resource) {
        // Clears the sticky copy so the same open request is not handled again by a later
        // receiver.
        EventBus.clearStickyEvents(new String[]{"eOnOpenResource"});
        // Reopening the resource that is already playing does nothing.
        if (mCoursePlayerLauncher.isPlayingResource(resource)) {
            return;
        }
        // The expander can veto the open; returning false stops all further handling.
        boolean b = mCourseStudyExpander.beforeResourceAction(OnResourceListener.Action.OPEN, resource);
        if (!b) {
            return;
        }

        EventBus.post("eAfterOpenResource", resource);
        // Both the policy and the launcher must accept the resource. The record is saved before
        // the player opens, so a later restoreRecord reports this id; the player is sized to the
        // header's current width and height.
        if (mCourseStudyPolicy.isSupportOpenResource(resource) && mCoursePlayerLauncher.isSupportedType(resource.getType())) {
            saveRecord(resource);
            mCoursePlayerLauncher.openPlayer(new CoursePlayerLauncher.PlayerParamsBuilder()
                    .setCourseInfo(mCourseInfo)
                    .setResource(resource)
                    .setSize(mCollapsingToolbarLayout.getWidth(), mCollapsingToolbarLayout.getHeight())
                    .setFullScreenType(mConfiguration.getFullScreenType())
                    .setScaleType(mConfiguration.getScaleTypePlayer())
                    .setReaderFitWidth(mConfiguration.isEnableReaderFitWidth())
                    .build());

        } else {

            // For a resource the player cannot show, any running player is closed and the launcher
            // still gets the resource, then the policy may open it another way; if it cannot, a
            // toast is shown instead.
            if (mCoursePlayerLauncher.isPlaying()) {
                mCoursePlayerLauncher.closePlayer();
            }
            CoursePlayerLauncher.ResourcePlayerParams params = new CoursePlayerLauncher.ResourcePlayerParams();
            params.setResource(resource);
            mCoursePlayerLauncher.updateResource(params);

            if (mCourseStudyPolicy.openUnsupportedResource(this, resource)) {
                mCourseStudyExpander.afterResourceAction(OnResourceListener.Action.OPEN, resource);
            } else {
                Toast.makeText(this, getString(R.string.unknown_resource_player), Toast.LENGTH_LONG).show();
            }
        }
    }

    @ReceiveEvents(name = "eventPlayerFullScreenChanged")
    private void onPlayerFullScreenChanged(boolean isLarge) {
        EventBus.clearStickyEvents(new String[]{"eventPlayerFullScreenChanged"});
        // Forwards the full-screen toggle so the expander can adjust its own views.
        mCourseStudyExpander.onPlayerFullScreenChanged(isLarge);
    }

    @ReceiveEvents(name = "eOnCloseResource")
    private void closeResource(PlatformResource resource) {
        EventBus.clearStickyEvents(new String[]{"eOnCloseResource"});
        // Closing has no veto step; the expander is only told afterwards.
        mCourseStudyExpander.afterResourceAction(OnResourceListener.Action.CLOSE, resource);
    }

    @ReceiveEvents(name = "eOnDownloadResource")
    private void downloadResource(PlatformResource resource) {
        EventBus.clearStickyEvents(new String[]{"eOnDownloadResource"});
        // The download starts only when the expander allows it, and eAfterDownloadResource is
        // posted only in that case.
        boolean b = mCourseStudyExpander.beforeResourceAction(OnResourceListener.Action.DOWNLOAD, resource);
        if (b) {
            CourseSettings.startDownload(mCourseInfo, resource, null);
            EventBus.post("eAfterDownloadResource", resource);
        }
    }

    @ReceiveEvents(name = "eOnRefreshCourseInfo")
    private void requestCourseInfo() {
        EventBus.clearStickyEvents(new String[]{"eOnRefreshCourseInfo"});
        Log.d("CourseStudy", "start refresh course info! hasDataProvider? " + hasDataProvider());
        // Nothing is requested without a data provider, or when the provider returns a null
        // observable. Otherwise the result is bound through the base class bind, observed on the
        // main thread and passed to CourseInfoAction or CourseInfoErrorAction, each given this
        // activity.
        if (hasDataProvider()) {
            Observable<PlatformCourseInfo> requestCourseInfo = mCourseStudyPolicy.getPlatformDataProvider().getCourseInfo();
            if (requestCourseInfo != null) {
                bind(requestCourseInfo).observeOn(AndroidSchedulers.mainThread()).subscribe(new CourseInfoAction(this), new CourseInfoErrorAction(this));
            }
        }
    }

    private boolean hasDataProvider() {
        // True only when both the policy and its data provider exist.
        return mCourseStudyPolicy != null && mCourseStudyPolicy.getPlatformDataProvider() != null;
    }

    final void setAppBarLayoutShrinkable(boolean isEnable) {
        // true puts back the flags captured in initFields. false first expands the app bar, then
        // clears the flags, so the header stays fully shown and cannot be scrolled away.
        if (isEnable) {
            AppBarLayout.LayoutParams ctbParams = (AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams();
            ctbParams.setScrollFlags(mAppBarScrollFlags);
        } else {
            mAppBar.setExpanded(true);
            AppBarLayout.LayoutParams ctbParams = (AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams();
            ctbParams.setScrollFlags(0);
        }
    }

    /**
     * Reached through MethodBridge under this name; follows the same pattern as requestCourseInfo,
     * but loads the root catalog and passes it to CatalogAction or CatalogErrorAction.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.RequestCatalog")
    public void requestCatalogs() {
        Log.d("CourseStudy", "start refresh study content! hasDataProvider? " + hasDataProvider());
        if (hasDataProvider()) {
            Observable<PlatformCatalog> requestRootCatalog = mCourseStudyPolicy.getPlatformDataProvider().getRootCatalog();
            if (requestRootCatalog != null) {
                bind(requestRootCatalog).observeOn(AndroidSchedulers.mainThread()).subscribe(new CatalogAction(this), new CatalogErrorAction(this));
            }
        }
    }

    @ReceiveEvents(name = "eventscrollposition")
    private void saveItemPosition(int position) {
        // Uses the same key as the resource record but a separate preferences file. commit writes
        // synchronously on the calling thread.
        SharedPreferences sp = getSharedPreferences(STUDY_RECORD_ITEM, MODE_PRIVATE);
        sp.edit()
                .putInt(mUserRecordPolicy.getUserId() + mCourseInfo.getCourseId(), position)
                .commit();
    }

    @ReceiveEvents(name = "eOnRefreshRecordResourceEx")
    private void restoreRecord(PlatformResource resource) {
        // Skipped while a player is running; otherwise the resource is stored as the record and
        // then reported through restoreRecord().
        if (!mCoursePlayerLauncher.isPlaying()) {
            saveRecord(resource);
            restoreRecord();
        }
    }

    @ReceiveEvents(name = "eOnReadyRecordResourceEx")
    private void restoreRecord() {
        SharedPreferences sp = getSharedPreferences(STUDY_RECORD, MODE_PRIVATE);
        // Reads the key that saveRecord writes and defaults to 0 when nothing was saved yet, then
        // posts the id as eOnRecordResource.
        int resId = sp.getInt(mUserRecordPolicy.getUserId() + mCourseInfo.getCourseId(), 0);
        EventBus.post("eOnRecordResource", resId);
    }

    @ReceiveEvents(name = "eOnRecordResourceEx")
    private void recordResource(PlatformResource resource) {
        // Only forwards the resource to the expander.
        mCourseStudyExpander.onRecordResource(resource);
    }

    private void saveRecord(PlatformResource resource) {
        SharedPreferences sp = getSharedPreferences(STUDY_RECORD, MODE_PRIVATE);
        // The resource id must be a decimal integer string, because Integer.valueOf throws
        // NumberFormatException for anything else.
        sp.edit()
                .putInt(mUserRecordPolicy.getUserId() + mCourseInfo.getCourseId(), Integer.valueOf(resource.getResourceId()))
                .commit();
    }

    private void initFields(Bundle savedInstanceState) {
        mToolbar = findViewFromId(R.id.tb_common);
        mTabs = findViewFromId(R.id.tab_course_study);
        mAppBar = findViewFromId(R.id.abl_course_study);
        mViewpager = findViewFromId(R.id.vp_course_study);
        mMainContent = findViewFromId(R.id.main_content);
        mCollapsingToolbarLayout = findViewFromId(R.id.ctb_course_study);
        // The flags are read before anything changes them, so they are the layout's own values.
        AppBarLayout.LayoutParams ctbParams = (AppBarLayout.LayoutParams) mCollapsingToolbarLayout.getLayoutParams();
        mAppBarScrollFlags = ctbParams.getScrollFlags();
        mCourseImage = findViewFromId(R.id.sdv_cover);
        // Runs before any delegation, so mCourseStudyPolicy is non-null from here on.
        createPolicy();
        Bundle extras = getExData(savedInstanceState);
        // Without tab items in the bundle, mStudyTabItems stays null and afterCreate builds no
        // pager adapter.
        if (extras != null && extras.containsKey(STUDY_TAB_ITEMS)) {
            mStudyTabItems = Parcels.unwrap(extras.getParcelable(STUDY_TAB_ITEMS));
        }
        // setHeaderSize needs mCollapsingToolbarLayout and setCover needs mCourseInfo, so both
        // come after the view lookups.
        setHeaderSize();
        setCover();
        mCoursePlayerLauncher = new CoursePlayerLauncher(this);
    }

    private void createPolicy () {
        // Falls back to SimpleCourseStudyPolicy when no policy was restored from the extras.
        if (mCourseStudyPolicy == null) {
            mCourseStudyPolicy = new SimpleCourseStudyPolicy();
        }

        mCourseStudyPolicy.setFragmentManager(getSupportFragmentManager());
    }

    private void setHeaderSize() {
        ViewGroup.LayoutParams layoutParams = mCollapsingToolbarLayout.getLayoutParams();

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The header spans the screen width. A non-zero configured height wins; otherwise the
        // height is width * 8 / 15 with integer division, e.g. 1080 gives 576 and 1000 gives 533.
        layoutParams.width = dm.widthPixels;
        if (mConfiguration != null && mConfiguration.getCollapsingToolbarHeight() != 0) {
            layoutParams.height = mConfiguration.getCollapsingToolbarHeight();
        } else {
            layoutParams.height = layoutParams.width * 8 / 15;
        }

        mCollapsingToolbarLayout.setLayoutParams(layoutParams);
    }

    private void setCover () {
        // Glide loads the course image URL into the cover view; mCourseInfo must be non-null here.
        if (mCourseImage != null) {
            Glide.with(this).load(mCourseInfo.getImageUrl()).into(mCourseImage);
        }
    }

    private void setupActionBar() {
        if (getSupportActionBar() == null) {
            setSupportActionBar(mToolbar);
        }
        // The back icon comes from the theme attribute, with the bundled drawable as the default;
        // the TypedArray is recycled right after reading it.
        TypedArray ta = getTheme().obtainStyledAttributes(new int[] { R.attr.plt_course_study_ic_back });
        int backIcon = ta.getResourceId(0, R.drawable.ic_course_study_back);
        ta.recycle();
        getSupportActionBar().setHomeAsUpIndicator(backIcon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setupActionBar(getSupportActionBar());
        // Titles start empty; setupTitle fills them later when single-resource mode is off.
        getSupportActionBar().setTitle("");
        mCollapsingToolbarLayout.setTitle("");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.plt_activity_course_study;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        // The configuration is read from the intent only when it is still null. The theme is set
        // here, before the layout is inflated, so the styled attributes read later use it.
        if (mConfiguration == null &&
                getIntent().getExtras() != null) {
            mConfiguration = (CourseStudyConfiguration) getIntent().getExtras().getSerializable(COURSE_STUDY_CONFIGURATION);
        }

        if (mConfiguration != null && mConfiguration.getStudyActivityStyle() != 0) {
            setTheme(mConfiguration.getStudyActivityStyle());
        }
    }

    /**
     * studyTabItems and configuration must be non-null. An empty tab list adds no tab extra, so no
     * pager is set up, and the policies travel as Serializable extras. Intent flags are added only
     * when they are non-zero.
     */
    public static void launch(Context context, PlatformCourseInfo platformCourseInfo, CourseStudyConfiguration configuration
                                , ICourseStudyPolicy coursePolicy, IUserRecordPolicy userRecordPolicy, ArrayList<StudyTabItem> studyTabItems) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(COURSE_INFO, platformCourseInfo);
        bundle.putSerializable(COURSE_STUDY_CONFIGURATION, configuration);
        bundle.putSerializable(COURSE_STUDY_POLICY_CLASS, coursePolicy);
        bundle.putSerializable(USER_RECORD_POLICY_CLASS, userRecordPolicy);
        if(!studyTabItems.isEmpty()){
            bundle.putParcelable(STUDY_TAB_ITEMS, Parcels.wrap(studyTabItems));
        }
        Intent intent = new Intent(context, CourseStudyActivity.class);
        intent.putExtras(bundle);
        if(configuration.getIntentFlags() != 0) {
            intent.addFlags(configuration.getIntentFlags());
        }
        context.startActivity(intent);
    }

    public void onCourseUpdate(PlatformCourseInfo platformCourseInfo) {
        mCourseStudyExpander.onCourseUpdate(platformCourseInfo);
    }

    public void onCourseError(Exception e) {
        mCourseStudyExpander.onCourseError(e);
    }

    final void setupTitle() {
        // Sets the same title on the action bar and on the collapsing toolbar.
        if (mCourseInfo != null){
            getSupportActionBar().setTitle(mCourseInfo.getTitle());
            mCollapsingToolbarLayout.setTitle(mCourseInfo.getTitle());
        }
    }

    /**
     * 判断单一资源的情况：根节点只有一个子节点，且该子节点（或其唯一的子节点）下只有一个资源。
     */
    final boolean isSingleResource(PlatformCatalog rootCatalog) {

        // Two shapes count. Root → one child → one grandchild → one resource gives true, and root
        // → one child with no children and one resource also gives true. A root with two children,
        // or a path that ends with two resources, gives false.
        if (rootCatalog.getChildren() != null
            && rootCatalog.getChildren().size() == 1
            && rootCatalog.getChildren().get(0).getChildren() != null
            && rootCatalog.getChildren().get(0).getChildren().size() == 1
            && rootCatalog.getChildren().get(0).getChildren().get(0).getPlatformResources() != null
            && rootCatalog.getChildren().get(0).getChildren().get(0).getPlatformResources().size() == 1) {
            return true;
        } else if (rootCatalog.getChildren() != null
            && rootCatalog.getChildren().size() == 1
            && (rootCatalog.getChildren().get(0).getChildren() == null
            || rootCatalog.getChildren().get(0).getChildren().isEmpty())
            && rootCatalog.getChildren().get(0).getPlatformResources() != null
            && rootCatalog.getChildren().get(0).getPlatformResources().size() == 1) {
            return true;
        }
        return false;
    }
    /**
     * 是否应该开启单一节点模式
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.IsSingleResourceMode")
    final boolean isSingleResourceMode() {
        // Needs mConfiguration to be non-null.
        return mConfiguration.isEnableSingleResource() && mIsSingleResMode;
    }

    // 在标题栏右侧放置一个空白的占位 View
    private void setupActionBar(ActionBar bar) {
        // Its size and right margin come from dimension resources;
        // setDisplayShowCustomEnabled(true) in setupActionBar() is what makes it show.
        View vLeft = new View(this);
        ActionBar.LayoutParams leftParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        leftParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        leftParams.width = leftParams.height = getResources().getDimensionPixelSize(R.dimen.video_common_40dp);
        leftParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.video_common_15dp);
        bar.setCustomView(vLeft, leftParams);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        // finish() here only marks the activity as finishing; it does not stop the rest of the
        // current create path.
        if (getDataLayer() == null) {
            Log.e("CourseStudyActivity", "getDataLayer return null");
            finish();
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Registration comes first so the exported methods can be reached; onDestroy undoes it.
        MethodBridge.register(this);
        initFields(savedInstanceState);
        setupActionBar();
        if (mUserRecordPolicy != null) {
            CourseSettings.setExtraData(mUserRecordPolicy.getTaskFilter());
            CourseSettings.setDocumentType(mUserRecordPolicy.getDocType());
        }
        mCourseStudyExpander = CourseStudyExpander.create(this, mConfiguration, R.id.fr_expand_entry, mCourseInfo);
        if (mStudyTabItems != null) {
            mViewpager.setOffscreenPageLimit(mConfiguration.getOffscreenPageLimit());
            // In single-resource mode, tabs whose fragment is StudyContentFragment are left out,
            // so tab positions refer to the filtered list.
            if (mConfiguration.isEnableSingleResource()) {
                List<StudyTabItem> newStudyTabItems = new ArrayList<>();
                for (StudyTabItem studyTabItem : mStudyTabItems) {
                    if (studyTabItem.getFragmentClazz() != StudyContentFragment.class) {
                        newStudyTabItems.add(studyTabItem);
                    }
                }
                mTabPagerAdapter = new StudyTabPagerAdapter(this.getApplicationContext(),
                        getSupportFragmentManager(),
                        newStudyTabItems);
            } else {
                mTabPagerAdapter = new StudyTabPagerAdapter(this.getApplicationContext(),
                        getSupportFragmentManager(),
                        mStudyTabItems);
            }

            mViewpager.setAdapter(mTabPagerAdapter);
            if (mTabs != null) {
                mTabs.setupWithViewPager(mViewpager);
            }

            // The default tab index is used only when it is below the page count; otherwise the
            // pager stays on its first page.
            if (mConfiguration.getDefaultTabIndex() < mViewpager.getAdapter().getCount()) {
                mViewpager.setCurrentItem(mConfiguration.getDefaultTabIndex());
            }

            mTabs.setOnTabSelectedListener(new StudyTabSelectedListener(this));
        }
        // Replays the saved record, then asks for fresh course info. Single-resource mode keeps
        // the header expanded and loads the catalog; otherwise the title is set right away.
        restoreRecord();
        requestCourseInfo();
        if (mConfiguration.isEnableSingleResource()) {
            setAppBarLayoutShrinkable(false);
            requestCatalogs();
        }else {
            setupTitle();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MethodBridge.unregister(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The expander handles Up first; the activity finishes only when the expander does not
        // consume it.
        if (!mCourseStudyExpander.handleBack()) {
            finish();
        }
        return false;
    }

    public boolean isStudyState () {
        return  mCoursePlayerLauncher.isPlaying();
    }

    @Override
    public void onBackPressed() {
        // A running player is closed first, except in single-resource mode. After that the
        // expander gets a chance, and only then the default back action runs.
        if (mCoursePlayerLauncher.isPlaying() && !isSingleResourceMode()) {
            mCoursePlayerLauncher.closePlayer();
        } else if (!mCourseStudyExpander.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mStudyTabItems != null) {
            // Saved under the key initFields reads, so tabs can be rebuilt after recreation.
            outState.putParcelable(STUDY_TAB_ITEMS, Parcels.wrap(mStudyTabItems));
        }
        // 不保存 Fragment 状态，重建时不自动恢复
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including Up navigation, uses the course study exit animations.
        overridePendingTransition(R.anim.plt_anim_course_study_enter, R.anim.plt_anim_course_study_exit);
    }

    public StudyTabItem getCurrentTabItem() {
        // Indexes the adapter's possibly filtered list with the pager position; mTabPagerAdapter
        // exists only when tab items were given.
        return mTabPagerAdapter.getTabItems().get(mViewpager.getCurrentItem());
    }

    @Override
    public void onCatalogUpdate(PlatformCatalog catalog) {
        // Catalog results are forwarded to the expander unchanged.
        mCourseStudyExpander.onCatalogUpdate(catalog);
    }

    @Override
    public void onCatalogError(Exception e) {
        mCourseStudyExpander.onCatalogError(e);
    }

    @Override
    public int getItemLayoutId(ItemType type) {
        // This and the following overrides forward each call to mCourseStudyPolicy, which
        // createPolicy guarantees is set.
        return mCourseStudyPolicy.getItemLayoutId(type);
    }

    @Override
    public CatalogViewHolder getViewHolderFromType(View view, ItemType type) {
        return mCourseStudyPolicy.getViewHolderFromType(view, type);
    }

    @Override
    public BasePlatformDataProvider getPlatformDataProvider() {
        return mCourseStudyPolicy.getPlatformDataProvider();
    }

    @Override
    public boolean isSwipeRefreshEnabled() {
        return mCourseStudyPolicy.isSwipeRefreshEnabled();
    }

    @Override
    public boolean hasListHeader() {
        return mCourseStudyPolicy.hasListHeader();
    }

    @Override
    public boolean isSupportOpenResource(PlatformResource platformResource) {
        return mCourseStudyPolicy.isSupportOpenResource(platformResource);
    }

    @Override
    public boolean openUnsupportedResource(FragmentActivity activity, PlatformResource platformResource) {
        return mCourseStudyPolicy.openUnsupportedResource(activity, platformResource);
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.GetCourseInfo")
    public PlatformCourseInfo getPlatformCourseInfo() {
        return mCourseInfo;
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.GetCatalog")
    public PlatformCatalog getPlatformCatalog(){
        return mRootCatalog;
    }

}

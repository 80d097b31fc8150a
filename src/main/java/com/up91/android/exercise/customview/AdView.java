/*
 * A themed advertisement banner that lays out a swipeable row of ad pictures with indicator dots.
 * The constructors inflate the ad layout into this LinearLayout, look up its child views and
 * attach the page-change and close-button listeners. setAds or setAdsWithoutRadius then builds one
 * image view per ad item, loads each picture with Glide, adds the dots and hands everything to one
 * shared pager adapter. While more than one dot exists, a handler advances the pager one page
 * every five seconds. onInterceptTouchEvent lets callers block horizontal swipes through
 * setIsCanScroll.
 */
package com.up91.android.exercise.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nd.hy.android.hermes.assist.listener.IAdClickListener;
import com.nd.hy.android.hermes.assist.listener.IJump2CourseDetailsListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.commons.util.display.DensityUtil;
import com.nd.hy.android.commons.util.display.ScreenUtil;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.up91.android.exercise.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 广告页面
 *
 */
public class AdView extends LinearLayout {

	private ViewPager viewPager;
	private LinearLayout bannerDotLayout;
	/**
	 * Replaced by a new list on every setAds or setAdsWithoutRadius call, and null before the
	 * first one; getAdList returns whichever list is current.
	 */
	List<ImageView> adImages;
	/**
	 * Kept parallel to adImages: item i supplies the picture for image i.
	 */
	List<Advertisement.AdvertisementItem> adItems;
	
	int adSourceType;
	
	/**
	 * 分隔线
	 */
	private View dividerLine;
	
	/**
	 * 广告显示的区域
	 */
	RelativeLayout adViewRoot;
	
	/**
	 * inflate得到的根布局
	 */
	private View rootView;
	private ImageView closeButton;
	
	/**
	 * 广告的事件监听器
	 */
	IAdClickListener adClickListener;
	IJump2CourseDetailsListener jump2CourseDetailsListener;
	private static final int NEXT_MESSAGE = 0;
	Context context;
	private int currentPosition = 0;
	private boolean canScroll = true;

	/**
	 * Stays -1 until the first ACTION_DOWN and is only compared against later move positions.
	 */
	private float touchDownX = -1;
	String liveIdKey = "liveId";

	List<View> dotViews = new ArrayList<View>();
	/**
	 * True when a two-item list was doubled to four, which limits the dots to the first two items.
	 */
	boolean isDuplicatedList = false;

	private AutoScrollHandler autoScrollHandler;
	/**
	 * Holds the pager weakly so queued messages do not keep it reachable; once the pager is
	 * collected, nothing is rescheduled and the loop ends.
	 */
	private static class AutoScrollHandler extends Handler{

		private final WeakReference<ViewPager> pagerRef;

		public AutoScrollHandler(ViewPager pager) {
			pagerRef = new WeakReference<ViewPager>(pager);
		}

		@Override
		public void handleMessage(Message msg) {
			ViewPager pager = pagerRef.get();

			if (pager != null) {
				PagerAdapter pagerAdapter = pager.getAdapter();
				// A missing or empty adapter skips the page step, but the next step is still
				// scheduled.
				if(pagerAdapter != null && pagerAdapter.getCount() > 0){
					pager.setCurrentItem(pager.getCurrentItem() + 1);
				}
				sendEmptyMessageDelayed(NEXT_MESSAGE, 5000);
			}
		}
	}
	/**
	 * 广告图片的ViewPager适配器
	 */
	private PagerAdapter pagerAdapter = new AdPagerAdapter(this);

	private void bindListeners() {
		// Must run after findViews, because both listeners go on views found there.
		viewPager.setOnPageChangeListener(new AdPageChangeListener(this));
		closeButton.setOnClickListener(new AdClickListener(this));
	}

	private void findViews() {
		viewPager = (ViewPager) findViewById(R.id.vp_ad);
		// Created here rather than at field initialisation because it needs the pager just found.
		autoScrollHandler = new AutoScrollHandler(viewPager);
		dividerLine = findViewById(R.id.view_line);
		closeButton = (ImageView) findViewById(R.id.iv_close);
		adViewRoot = (RelativeLayout) findViewById(R.id.rl_ad_view_root);
		bannerDotLayout = (LinearLayout) findViewById(R.id.ll_banner_dot);
	}

	/**
	 * 根据主题设置颜色，并按屏幕宽度设置高度
	 */
	private void applyThemeColors() {
		rootView.setBackgroundColor(ThemeHelper.resolveThemeColor(R.attr.color_note_bg));
		dividerLine.setBackgroundColor(ThemeHelper.resolveThemeColor(R.attr.color_note_list_divider));
		viewPager.setBackgroundColor(ThemeHelper.resolveThemeColor(R.attr.color_note_bg));

		// For a 1080 px wide screen at density 3, 16dp is 48 px: (1080 − 48) × 0.1875 = 193.5,
		// truncated to 193, plus 48 gives a height of 241 px.
		int contentWidth = ScreenUtil.getScreenSize(getContext())[0] - DensityUtil.dpToPx(context, 16f);
		// Requires this view to already have layout params, for example from being placed in a
		// parent.
		ViewGroup.LayoutParams layoutparams = getLayoutParams();
		layoutparams.height = (int) (contentWidth * 0.1875f) + DensityUtil.dpToPx(context, 16f);
		setLayoutParams(layoutparams);
	}

	/**
	 * 设置轮播图中图点的底部边距
	 */
	public void adjustDotMargin(){
		// The cast requires the dot layout's params to be margin params.
		MarginLayoutParams marginLayoutParams = (MarginLayoutParams) bannerDotLayout.getLayoutParams();
		marginLayoutParams.bottomMargin = DensityUtil.dpToPx(context , 3f);
		bannerDotLayout.setLayoutParams(marginLayoutParams);
	}

	public View getView() {

		// attachToRoot is true, so the inflated views become children of this view and findViews
		// can reach them; each call adds another copy of the layout.
		rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_ad, this, true);
		return rootView;
	}


	/**
	 * 根据给定的宽高比和宽度调整Banner的高度
	 */
	public void adjustBannerHeight(float aspectRatio , int bannerHeight, boolean shouldClearTempPadding) {

		// A non-positive ratio or size leaves the colours, divider and height unchanged.
		if (aspectRatio <= 0 || bannerHeight <= 0) {
			return;
		}
		viewPager.setBackgroundColor(ThemeHelper.resolveThemeColor(R.attr.color_note_bg));
		dividerLine.setVisibility(GONE);
		
		if(shouldClearTempPadding){
			viewPager.setPadding(0, 0, 0, 0);
		}
		// With bannerHeight 1080, aspectRatio 0.5 and 16dp at 48 px: (1080 − 48) × 0.5 = 516, plus
		// 48 gives 564 px.
		int contentWidth = bannerHeight - DensityUtil.dpToPx(context, 16f);
			ViewGroup.LayoutParams layoutparams = getLayoutParams();
			layoutparams.height = (int) (contentWidth * aspectRatio) + DensityUtil.dpToPx(context, 16f);
			setLayoutParams(layoutparams);
		
	}

	/**
	 * 设置广告图片
	 */
	public void setAds(List<Advertisement.AdvertisementItem> ads, int sourceType) {
		
		// This also resets the height to the 0.1875 ratio, so adjustBannerHeight only takes effect
		// when it is called after setAds.
		applyThemeColors();
		adImages = new ArrayList<>();
		adItems = new ArrayList<>();

		this.adSourceType = sourceType;
		// 清空现有的图点集合
		dotViews.clear();
		// Old dots leave both the list and the layout, so repeated calls do not stack them.
		bannerDotLayout.removeAllViews();

		if (null != ads) {
			// 添加所有的广告图片项目
			this.adItems.addAll(ads);
			// 2项时复制为4项
			if (adItems.size() == 2) {
				adItems.addAll(ads);
				isDuplicatedList = true;
			} else {
				isDuplicatedList = false;
			}
			int len = adItems.size();
			ImageView imageView;
			for (int i = 0; i < len; i++) {
				imageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.ad_item, null);
				com.bumptech.glide.Glide.with(AppContextHolder.getContext()).load(adItems.get(i).getPicUrl())
                    .centerCrop().placeholder(ThemeHelper.resolveThemeAttr(R.attr.ic_common_course)).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade()
					.bitmapTransform(new com.bumptech.glide.load.Transformation[]{new RoundedCornersTransformation(context, 4, 0, RoundedCornersTransformation.CornerType.ALL)}).into(imageView);
				adImages.add(imageView);

				// A single ad gets no dot, which also keeps auto-scroll off below.
				if (len > 1) {
					addBannerDot(context, dotViews, bannerDotLayout, isDuplicatedList, i);
				}
			}
		}
		// With null ads the adapter is still set, now with empty lists.
		viewPager.setAdapter(pagerAdapter);

		/**
		 * 当广告图点小于等于1个时不自动循环轮播
		 */
		if (null != autoScrollHandler && null != dotViews && dotViews.size() > 1) {
			// Removing any pending step before scheduling a new one keeps a single five-second
			// chain when setAds runs again.
			autoScrollHandler.removeMessages(NEXT_MESSAGE);
			// Highlights the first dot as selected before the loop starts.
			dotViews.get(0).setBackgroundResource(ThemeHelper.resolveThemeAttr(R.attr.ic_ad_point_selected));
			autoScrollHandler.sendEmptyMessageDelayed(NEXT_MESSAGE, 5000);
		}
	}

	/**
	 * 隐藏关闭按钮
	 */
	public void hideCloseButton() {
		closeButton.setVisibility(GONE);
	}

	/**
	 * 设置不带圆角布局的广告图片
	 */
	public void setAdsWithoutRadius(List<Advertisement.AdvertisementItem> ads, int sourceType) {
		// Unlike setAds, this variant leaves the height and theme colours alone, but it hides the
		// divider and clears the pager padding.
		dividerLine.setVisibility(GONE);
		this.adSourceType = sourceType;
		viewPager.setPadding(0,0,0,0);
		adImages = new ArrayList<>();
		adItems = new ArrayList<>();

		// 清空现有的图点集合
		dotViews.clear();
		bannerDotLayout.removeAllViews();

		if (null != ads) {
			// 添加所有的广告图片项目
			this.adItems.addAll(ads);
			// 2项时复制为4项
			if (adItems.size() == 2) {
				adItems.addAll(ads);
				isDuplicatedList = true;
			} else {
				isDuplicatedList = false;
			}
			int len = adItems.size();
			ImageView imageView;
			for (int i = 0; i < len; i++) {
				// Uses the no-radius item layout and a fixed placeholder drawable instead of the
				// themed one.
				imageView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.ad_item_no_radius, null);
				com.bumptech.glide.Glide.with(context).load(adItems.get(i).getPicUrl())
                    .centerCrop().placeholder(R.drawable.ic_default_common_ad).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade()
					.bitmapTransform(new com.bumptech.glide.load.Transformation[]{new RoundedCornersTransformation(context, 4, 0, RoundedCornersTransformation.CornerType.ALL)}).into(imageView);
				adImages.add(imageView);

				// A dot is added even for a single ad here; one dot still does not start
				// auto-scroll.
				addBannerDot(context, dotViews, bannerDotLayout, isDuplicatedList, i);
			}
		}
		viewPager.setAdapter(pagerAdapter);

		/**
		 * 当广告图点小于等于1个时不自动循环轮播
		 */

		if (dotViews != null) {
			if(autoScrollHandler != null && dotViews.size() > 1){
				autoScrollHandler.removeMessages(NEXT_MESSAGE);
				dotViews.get(0).setBackgroundResource(ThemeHelper.resolveThemeAttr(R.attr.ic_ad_point_selected));
				autoScrollHandler.sendEmptyMessageDelayed(NEXT_MESSAGE, 5000);
			}
		}
	}
	
	/**
	 * 为第index项广告添加一个图点；2项复制为4项时只为前2项添加
	 */
	private void addBannerDot(Context context, List<View> dots, LinearLayout dotLayout, boolean duplicated, int index) {
		// Indices 2 and 3 of a doubled list repeat items 0 and 1, so they get no dot of their own.
		if (duplicated && index >= 2) {
			return;
		}
		View dot = new View(context);
		// Each dot is a 6dp square with 3dp of margin on each side, drawn with the theme's
		// unselected dot.
		int size = DensityUtil.dpToPx(context, 6f);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.setMargins(DensityUtil.dpToPx(context, 3f), 0, DensityUtil.dpToPx(context, 3f), 0);
		dot.setLayoutParams(params);
		dot.setBackgroundResource(ThemeHelper.resolveThemeAttr(R.attr.ic_ad_point_normal));
		dotLayout.addView(dot);
		dots.add(dot);
	}

	public void hideDotIndicator(){
		bannerDotLayout.setVisibility(GONE);
	}
	public AdView(Context context) {
		super(context);
        this.context = context;
		// Order matters: views must be inflated before findViews looks them up, and found before
		// bindListeners uses them.
		getView();
		findViews();
		bindListeners();
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		getView();
		findViews();
		bindListeners();
	}
	

	public List<ImageView> getAdList() {
		return adImages;
	}

	public IJump2CourseDetailsListener getiJump2CourseDetailsListener() {
		return jump2CourseDetailsListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchDownX = ev.getX();
				break;
			case MotionEvent.ACTION_MOVE:
				// Only horizontal travel of more than 10 px counts; smaller moves fall through to
				// the default handling.
				float distance = Math.abs(touchDownX - ev.getX());
				if (distance > 10) {
					/**
					 * 为true时，不拦截子view的事件
					 * 为false，拦截
					 */
					return !canScroll;
				}
				break;
		}

		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Takes effect on the next move event of a gesture.
	 */
	public void setIsCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	public void setiAdClickListener(IAdClickListener adClickListener) {
		this.adClickListener = adClickListener;
	}

	public void setiJump2CourseDetailsListener(IJump2CourseDetailsListener jump2CourseDetailsListener) {
		this.jump2CourseDetailsListener = jump2CourseDetailsListener;
	}
}

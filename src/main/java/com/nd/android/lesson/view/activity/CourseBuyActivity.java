/*
 * Lets the user choose what to buy from a course, either the whole course or single chapters.
 * loadPayInfo takes the CoursePayInfo from the intent extras, rewrites its chapter list and sets
 * the initially selected price; when it fails, the activity finishes before building any views.
 * The prepared payInfo and a ChapterSelectListener are handed to a ChapterBuyListFragment, and the
 * confirm button opens a pay dialog driven by PayDialogListener.
 */
package com.nd.android.lesson.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.model.PriceStrategy;
import com.nd.android.lesson.view.fragment.ChapterBuyListFragment;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.widget.CustomRectImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 课程购买
 */
public class CourseBuyActivity extends AssistActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_buy;
    }

    TextView priceText;

    TextView checkedText;

    /** 需要支付的钱 */
    TextView needToPayText;

    Button ensureButton;

    private ImageView backButton;

    private TextView titleView;

    private CustomRectImageView courseIcon;

    private TextView courseNameText;

    List<Chapter> chapters;

    CoursePayInfo payInfo;

    /**
     * Price of the entry checked at start, shown by initViews; it stays 0 when the sale type is 2
     * and no chapter matches the current buy id.
     */
    private int selectedPrice;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Finishing and returning here skips initViews, which would dereference the missing
        // payInfo.
        if (!loadPayInfo()) {
            finish();
            return;
        }

        initViews();

        FragmentManager fragmentManager = getSupportFragmentManager();
        ChapterBuyListFragment fragment = (ChapterBuyListFragment) fragmentManager.findFragmentById(R.id.rl_chapter_list_container);
        // After the activity is recreated the fragment may already be attached, so it is reused
        // and gets the new payInfo and listener instead of a second copy being added.
        boolean restored = fragment != null;
        if (!restored) {
            fragment = new ChapterBuyListFragment();
        }
        fragment.setPayInfo(payInfo);
        fragment.setBuyListener(new ChapterSelectListener(this));
        if (!restored) {
            FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
            beginTransaction.add(R.id.rl_chapter_list_container, fragment, "");
            // commitAllowingStateLoss lets the add go through even when the activity state has
            // already been saved.
            beginTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 初始化data
     */
    private boolean loadPayInfo() {
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            payInfo = (CoursePayInfo) extras.getSerializable("COURSE_PAY_INFO");
            // A missing payInfo, a null chapter list or an empty chapter list all make the screen
            // close.
            if (null == payInfo || null == payInfo.getChapters() || payInfo.getChapters().size() <= 0) {
                return false;
            }

            if (null == payInfo.getPriceStrategy()) {
                PriceStrategy priceStrategy = new PriceStrategy();
                payInfo.setPriceStrategy(priceStrategy);
            }

            // Any sale type other than 2 gets a whole-course entry at index 0: type 1 first clears
            // all chapters so only that entry stays, and other types drop an existing whole-course
            // head so a second one is not added, then flag the first real chapter.
            if (payInfo.getPriceStrategy().getSaleType() != 2) {
                if (1 == payInfo.getPriceStrategy().getSaleType()) { // 整课购买,清空课程列表
                    payInfo.getChapters().clear();
                } else {
                    if (payInfo.getChapters().get(0).isAll()) {
                        payInfo.getChapters().remove(0);
                    }
                    payInfo.getChapters().get(0).setFirstChapter(true);
                }

                Chapter chapter = new Chapter();
                chapter.setIsAll(true);
                chapter.setTitle(getString(R.string.all_course));
                chapter.setPrice(payInfo.getPriceStrategy().getSalePrice());
                chapter.setIsChecked(true); // 默认是选中整个课程的
                // The whole-course entry is flagged as favourable for whole-course sales or when
                // its price is below the sum of the chapters, e.g. a sale price of 80 against
                // chapters totalling 100.
                if (1 == payInfo.getPriceStrategy().getSaleType()
                        || payInfo.getPriceStrategy().getSalePrice() < payInfo.getTotalChapterPrice()) { // 整课购买或者整课优惠
                    chapter.setFavorable(true);
                }
                payInfo.getChapters().add(0, chapter); // 添加到第一个
                selectedPrice = chapter.getPrice();
            } else {
                payInfo.getChapters().get(0).setFirstChapter(true);
            }

            List<Chapter> chapters = payInfo.getChapters();
            for (Chapter chapter : chapters) {
                // The first entry whose catalog id equals the current buy id becomes the checked
                // one and sets selectedPrice, and the default whole-course check is then removed;
                // with no match, the defaults from above stay.
                if (payInfo.getCurrentBuyId() == chapter.getCatalogId()) {
                    selectedPrice = chapter.getPrice();
                    if (chapters.get(0).isAll()) {
                        chapters.get(0).setIsChecked(false);
                    }
                    chapter.setIsChecked(true);
                    break;
                }
            }
        } else {
            return false;
        }

        return true;
    }

    private void initViews() {
        priceText = (TextView) findViewById(R.id.lesson_price);
        checkedText = (TextView) findViewById(R.id.tv_has_checked);
        ensureButton = (Button) findViewById(R.id.btn_ensure);
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        courseIcon = (CustomRectImageView) findViewById(R.id.iv_course_icon);
        courseNameText = (TextView) findViewById(R.id.tv_course_name);
        needToPayText = (TextView) findViewById(R.id.tv_need_to_pay_price);

        priceText.setText(NetworkChecker.formatPrice(selectedPrice));

        courseNameText.setText(payInfo.getCourseTitle());
        ImageLoader.getInstance().displayImage(payInfo.getCourseUrl(),
                courseIcon, ImageLoaderHelper.USER_FACE.getOptions());
        titleView.setText(getResources().getString(R.string.open_course));

        backButton.setOnClickListener(this);
        ensureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_back == v.getId()) { // 返回
            finish();
        } else if (R.id.btn_ensure == v.getId()) { // 确认支付
            // The pay dialog is shown through the support fragment manager under the tag
            // CoursePayDialogFragment.
            DialogUtils.show(this.getSupportFragmentManager(), new PayDialogListener(this),
                            "CoursePayDialogFragment");
        }
    }

}

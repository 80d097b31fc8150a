/*
 * Shows a dialog for buying a whole course or single chapters. loadPayInfo reads the CoursePayInfo
 * from the arguments and rewrites its chapter list. Unless the sale type is 2, it puts a checked
 * whole-course entry first. It then checks the chapter matching the current buy id and sets the
 * starting price. afterCreate binds the views, wires the clicks and hosts a ChapterBuyListFragment
 * given the pay info and a ChapterBuyCallback. Pressing the confirm button closes this dialog and
 * opens the pay dialog.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.model.PriceStrategy;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.widget.CustomRectImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 课程批量购买主界面
 *
 */
public class CourseBuyDialogFragment extends AssistDialogFragment implements View.OnClickListener {

    TextView priceView;
    List<Chapter> chapters;
    TextView needToPayView;
    TextView checkedView;
    private CustomRectImageView courseIcon;
    private ImageView closeIcon;
    private LinearLayout chapterListContainer;
    private RelativeLayout chapterBuyLayout;
    private RelativeLayout payLayout;
    CoursePayInfo payInfo;
    Button buyButton;
    /**
     * Price shown when the dialog opens; loadPayInfo sets it before bindViews formats it, and it
     * stays 0 when no entry sets it.
     */
    private int price;

    /**
     * The pay info is passed in the arguments under COURSE_PAY_INFO, so it is still there when the
     * fragment is recreated.
     */
    public static CourseBuyDialogFragment newInstance(CoursePayInfo payInfo) {
        CourseBuyDialogFragment dialogFragment = new CourseBuyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("COURSE_PAY_INFO", payInfo);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    private void bindViews() {
        priceView = (TextView) findView(R.id.lesson_price);
        checkedView = (TextView) findView(R.id.tv_has_checked);
        closeIcon = (ImageView) findView(R.id.iv_close);
        buyButton = (Button) findView(R.id.btn_ensure);

        courseIcon = (CustomRectImageView) findView(R.id.iv_lesson_icon);

        needToPayView = (TextView) findView(R.id.tv_need_to_pay_price);
        chapterListContainer = (LinearLayout) findView(R.id.ll_chapter_buy);
        chapterBuyLayout = (RelativeLayout) findView(R.id.rl_chapter_buy);
        payLayout = (RelativeLayout) findView(R.id.rl_pay_layout);

        // Reads price and payInfo, so loadPayInfo must already have returned true.
        priceView.setText(NetworkChecker.formatPrice(price));
        buyButton.setEnabled(true);

        ImageLoader.getInstance().displayImage(payInfo.getCourseUrl(), courseIcon, ImageLoaderHelper.ROUND_USER_FACE.getOptions());
    }

    private void bindListeners() {
        closeIcon.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        chapterBuyLayout.setOnClickListener(this);
        payLayout.setOnClickListener(this);

        chapterListContainer.setOnClickListener(this);
    }

    //加载支付信息，并对支付信息作适当的修改
    private boolean loadPayInfo() {
        // Returns false when there are no arguments, no pay info or no chapters; afterCreate then
        // dismisses.
        Bundle bundle = getArguments();
        if (bundle != null) {
            payInfo = (CoursePayInfo) bundle.getSerializable("COURSE_PAY_INFO");
            if (payInfo != null && payInfo.getChapters() != null && payInfo.getChapters().size() > 0) {
                // A missing strategy is replaced by a default PriceStrategy so that the sale type
                // can be read below.
                if (payInfo.getPriceStrategy() == null) {
                    PriceStrategy priceStrategy = new PriceStrategy();
                    payInfo.setPriceStrategy(priceStrategy);
                }
                // Sale type 2 keeps the chapter list as it is and only flags its first entry. Type
                // 1 clears the chapters, leaving only the whole-course entry added below. Any
                // other type drops a whole-course entry already at the head, flags the first
                // chapter and then adds a fresh entry, so index 0 holds at most one.
                if (payInfo.getPriceStrategy().getSaleType() != 2) {
                    if (1 == payInfo.getPriceStrategy().getSaleType()) {     //只支持整课购买
                        payInfo.getChapters().clear();
                    } else {
                        if (payInfo.getChapters().get(0).isAll()) {
                            payInfo.getChapters().remove(0);
                        }
                        payInfo.getChapters().get(0).setFirstChapter(true);
                    }
                    Chapter wholeChapter = new Chapter();
                    wholeChapter.setIsAll(true);
                    wholeChapter.setTitle(getString(R.string.all_course));
                    wholeChapter.setPrice(payInfo.getPriceStrategy().getSalePrice());
                    wholeChapter.setIsChecked(true);
                    // The whole-course entry is marked favorable for type 1, or when its sale
                    // price is below getTotalChapterPrice(). For example, 80 against 100 is
                    // favorable and 100 against 100 is not.
                    if (1 == payInfo.getPriceStrategy().getSaleType()
                        || payInfo.getPriceStrategy().getSalePrice() < payInfo.getTotalChapterPrice()) {
                        wholeChapter.setFavorable(true);
                    }
                    payInfo.getChapters().add(0, wholeChapter);
                    price = wholeChapter.getPrice();
                } else {
                    payInfo.getChapters().get(0).setFirstChapter(true);
                }

                // The first chapter whose catalog id equals the current buy id sets the price and
                // is checked, and a leading whole-course entry is unchecked. Example: with [All
                // 80, A 30, B 50] and B's id as the current buy id, the price is 50, B is checked
                // and All is unchecked.
                List<Chapter> chapters = payInfo.getChapters();
                for (Chapter chapter : chapters) {
                    if (payInfo.getCurrentBuyId() == chapter.getCatalogId()) {
                        price = chapter.getPrice();
                        if (chapters.get(0).isAll()) {
                            chapters.get(0).setIsChecked(false);
                        }
                        chapter.setIsChecked(true);
                        break;
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // Without usable pay info, dismiss() is called and no view or child fragment is set up.
        if (!loadPayInfo()) {
            dismiss();
            return;
        }
        bindViews();
        bindListeners();
        ChapterBuyListFragment catalogFragment = (ChapterBuyListFragment) getChildFragmentManager()
            .findFragmentById(R.id.rl_chapter_list_container);
        // A child fragment restored by the fragment manager is reused. In either case it gets the
        // newly loaded pay info and a new callback, because it holds them only in plain fields.
        boolean restored = catalogFragment != null;
        if (!restored) {
            catalogFragment = new ChapterBuyListFragment();
        }
        catalogFragment.setPayInfo(payInfo);
        catalogFragment.setBuyListener(new ChapterBuyCallback(this));

        // Only a new fragment is added; commitAllowingStateLoss lets the add go through even after
        // the state has been saved.
        if (!restored) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.rl_chapter_list_container, catalogFragment, "");
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected int getWindowAnimationStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_buy;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Taps on these two layouts are consumed here. Every other registered view, including the
        // close icon and the chapter container, calls dismiss().
        if (R.id.rl_chapter_buy == id || R.id.rl_pay_layout == id) {
            return;
        }
        dismiss();
        // Only the confirm button goes on, after dismiss(), to open the pay dialog.
        if (id == R.id.btn_ensure) {
            DialogUtils.show(getActivity().getSupportFragmentManager(), new CoursePayCallback(this),
                "CoursePayDialogFragment");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the normal dialog style, 0, with the Transparent_full_screen theme, as the comment
        // dialog does.
        setStyle(0, R.style.Transparent_full_screen);

        // Makes the dialog cancelable, for example with the back key.
        setCancelable(true);
    }
}

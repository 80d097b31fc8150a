/*
 * Loads one course's details and then its chapters, fills the page with them, and opens the buy
 * screen with both. The course request runs first, and only its success starts the chapter
 * request. Only the chapter request's success shows the buy button, so courseInfo and rootChapter
 * have both been set by successful loads when that happens. A failed course load swaps the content
 * for a retry view, and a tap on it starts over.
 */
package com.nd.android.lesson.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.ChapterAction;
import com.nd.android.lesson.action.CourseInfoAction;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.model.PriceStrategy;
import com.nd.android.lesson.view.activity.CourseBuyActivity;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;

/**
 * The page of a course the user has not joined: its title, cover, intro, price and chapters, and
 * its buy page. The course id and title come from the host activity's extras "COURSE_ID" and
 * "COURSE_TITLE".
 */
public class CourseInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Stays 0 when there are no extras or COURSE_ID is missing or not a number; that 0 is then
     * sent as the course id.
     */
    private long courseId;

    private ImageView coverImage;
    private TextView courseTitle;
    private TextView priceText;
    private TextView introText;
    private TextView relateInfoHeader;
    private TextView relateInfoText;
    private View contentLayout;
    private View loadingView;
    private View networkFailLayout;
    private LinearLayout chaptersLayout;
    private View buyButton;
    private CourseInfo courseInfo;
    private Chapter rootChapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_info;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            // The lesson pages put the id as a long, the exercise results as an int.
            Object id = extras.get("COURSE_ID");
            // Number covers both Long and Integer, so either kind of extra is read as a long.
            if (id instanceof Number) {
                courseId = ((Number) id).longValue();
            }
            String title = extras.getString("COURSE_TITLE");
            if (title != null) {
                // Shows the passed title at once; showCourseInfo replaces it with the loaded one.
                setTitleText(title);
            }
        }
        coverImage = findView(R.id.iv_course_cover);
        courseTitle = findView(R.id.tv_course_title);
        priceText = findView(R.id.tv_course_price);
        introText = findView(R.id.tv_course_intro);
        relateInfoHeader = findView(R.id.tv_relate_info_header);
        relateInfoText = findView(R.id.tv_relate_info);
        contentLayout = findView(R.id.sv_course_info);
        loadingView = findView(R.id.pb_loading);
        networkFailLayout = findView(R.id.rl_network_connet_fail);
        // The fragment is the click listener for both the retry view and the buy button; onClick
        // tells them apart by view id.
        networkFailLayout.setOnClickListener(this);
        chaptersLayout = findView(R.id.ll_course_chapters);
        buyButton = findView(R.id.btn_buy);
        buyButton.setOnClickListener(this);
        loadCourseInfo();
    }

    private void loadCourseInfo() {
        loadingView.setVisibility(View.VISIBLE);
        sendRequest(new CourseInfoAction(courseId), new RequestCallback<CourseInfo>() {
            @Override
            public void onSuccess(CourseInfo courseInfo) {
                loadingView.setVisibility(View.GONE);
                showFailView(false);
                showCourseInfo(courseInfo);
                CourseInfoFragment.this.courseInfo = courseInfo;
                // Chapters are requested only once the course has loaded, so each retry repeats
                // both requests in this order.
                loadChapters();
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                loadingView.setVisibility(View.GONE);
                // Hides the content and shows the retry view, which runs loadCourseInfo again when
                // tapped.
                showFailView(true);
                showToast(error.getMessage());
            }
        });
    }

    /** The course's chapters, each with its price; then it can be bought. */
    private void loadChapters() {
        sendRequest(new ChapterAction(courseId), new RequestCallback<Chapter>() {
            @Override
            public void onSuccess(Chapter root) {
                rootChapter = root;
                // Cleared first, so a repeated load does not add a second set of rows.
                chaptersLayout.removeAllViews();
                for (Chapter chapter : root.getSimplizeChapterList()) {
                    addChapterRow(getString(R.string.course_info_chapter, chapter.getTitle(),
                            NetworkChecker.formatPrice(chapter.getPrice())));
                }
                // When the list has no chapters the layout is empty, so one placeholder row is
                // added instead.
                if (chaptersLayout.getChildCount() == 0) {
                    addChapterRow(getString(R.string.no_chapter_data));
                }
                buyButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                // Only a toast: the page stays, rootChapter keeps its old value and the buy
                // button's visibility is left unchanged.
                showToast(error.getMessage());
            }
        });
    }

    private void addChapterRow(String text) {
        // Inflated against the container for its layout params but not attached, then added once;
        // the layout's root must be a TextView or the cast throws.
        TextView row = (TextView) getActivity().getLayoutInflater().inflate(R.layout.item_course_info_chapter, chaptersLayout, false);
        row.setText(text);
        chaptersLayout.addView(row);
    }

    private void showFailView(boolean show) {
        networkFailLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        // The fail view and the content are always shown one at a time.
        contentLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void showCourseInfo(CourseInfo courseInfo) {
        setTitleText(courseInfo.getTitle());
        courseTitle.setText(courseInfo.getTitle());
        priceText.setText(formatPrice(courseInfo.getPriceStrategy()));
        introText.setText(courseInfo.getDetails());
        // Header and text are hidden together when info is null or empty, so no empty section is
        // left.
        boolean hasInfo = !TextUtils.isEmpty(courseInfo.getInfo());
        relateInfoHeader.setVisibility(hasInfo ? View.VISIBLE : View.GONE);
        relateInfoText.setVisibility(hasInfo ? View.VISIBLE : View.GONE);
        relateInfoText.setText(courseInfo.getInfo());
        // Only the first cover is shown; with none, the image view keeps whatever it had.
        if (courseInfo.getCovers() != null && !courseInfo.getCovers().isEmpty()) {
            ImageLoader.getInstance().displayImage(courseInfo.getCovers().get(0).getUrl(), coverImage);
        }
    }

    /**
     * Prices are in cents, shown as the course list shows them: the sale price when the whole
     * course is sold (sale type 1), else the chapters' price or range; free when there is none.
     */
    private String formatPrice(PriceStrategy priceStrategy) {
        // A maxPrice of 0 counts as free even for sale type 1, because this check comes first.
        if (priceStrategy == null || priceStrategy.getMaxPrice() == 0) {
            return getString(R.string.course_price_free);
        }
        // "0.##" keeps at most two decimals and drops trailing zeros, so 1990 cents gives "19.9"
        // and 1200 gives "12".
        DecimalFormat format = new DecimalFormat("0.##");
        String price;
        // For sale type 1 with salePrice 1990 the page shows 19.9 whatever the chapter range;
        // otherwise min 500 and max 1500 give "5-15".
        if (priceStrategy.getSaleType() == 1) {
            price = format.format(priceStrategy.getSalePrice() / 100.0);
        } else if (priceStrategy.getMaxPrice() == priceStrategy.getMinPrice()) {
            price = format.format(priceStrategy.getMaxPrice() / 100.0);
        } else {
            price = format.format(priceStrategy.getMinPrice() / 100.0) + "-" + format.format(priceStrategy.getMaxPrice() / 100.0);
        }
        return getString(R.string.course_price, price);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_network_connet_fail) {
            networkFailLayout.setVisibility(View.GONE);
            // The retry view is hidden here, and the whole load, course then chapters, starts
            // again.
            loadCourseInfo();
        } else if (v.getId() == R.id.btn_buy) {
            // Passes the stored course and chapter tree; only the successful loads above set them,
            // so until then they are null.
            startActivity(new Intent(getActivity(), CourseBuyActivity.class)
                    .putExtra("COURSE_PAY_INFO", CoursePayInfo.of(courseInfo, rootChapter, 0)));
        }
    }
}

/*
 * Turns question HTML into styled text on a TextView. Images are fetched through HtmlImageGetter
 * under a width cap, and ImgTagHandler handles the image tags. Both public methods go through
 * toSpannable, which parses the HTML and trims trailing whitespace. They then add spans to the
 * same builder before calling setText. renderWithTypeLabel also indents the first paragraph so the
 * type label can sit over it.
 */
package com.up91.android.exercise.util.html;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.widget.TextView;

import com.nd.hy.android.commons.util.display.DensityUtil;
import com.nd.hy.android.commons.util.display.ScreenUtil;
import com.nd.hy.android.hermes.assist.view.appearance.HtmlImageGetter;

/**
 * 把题目的html文本（题干、材料、解析等）显示到TextView中，文中的图片异步加载，可点击查看大图
 */
public final class QuestionTextRenderer {

    private QuestionTextRenderer() {
    }

    /**
     * @param maxImageWidth 图片的最大宽度（像素），0 表示屏幕宽度减去32dp
     * @param clickable     图片是否可点击查看（需要 FragmentActivity）
     */
    public static Spanned render(TextView textView, int maxImageWidth, String html, Activity activity, boolean clickable) {
        // A null view or null HTML leaves the TextView untouched and returns null.
        if (textView == null || html == null) {
            return null;
        }
        SpannableStringBuilder text = toSpannable(textView, maxImageWidth, html, activity);
        if (clickable && activity instanceof FragmentActivity) {
            makeImagesClickable(text, (FragmentActivity) activity);
            // The movement method routes touches on the text to the added click spans; without it,
            // taps on images do nothing.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(text);
        return text;
    }

    /**
     * 与 render 相同（图片可点击），并让首行空出题型标签的宽度，使覆盖在正文左上角的题型标签不遮挡文字
     */
    public static Spanned renderWithTypeLabel(TextView textView, int maxImageWidth, String html, Activity activity,
                                              String typeLabel) {
        if (textView == null || html == null) {
            return null;
        }
        SpannableStringBuilder text = toSpannable(textView, maxImageWidth, html, activity);
        if (typeLabel != null && typeLabel.length() > 0) {
            // The indent is the label's width in the view's own paint plus an 8dp gap. For
            // example, a 40px label at density 2 gives 40 + 16 = 56px.
            int indent = (int) textView.getPaint().measureText(typeLabel)
                    + DensityUtil.dpToPx(textView.getContext(), 8f);
            // For "ab\ncd", indexOf gives 2, so the span covers 0..3 including the newline. With
            // no newline, indexOf gives -1, the sum is 0, and the span covers the whole text.
            int firstParagraphEnd = TextUtils.indexOf(text, '\n') + 1;
            if (firstParagraphEnd == 0) {
                firstParagraphEnd = text.length();
            }
            text.setSpan(new LeadingMarginSpan.Standard(indent, 0), 0, firstParagraphEnd,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // Unlike render, this method makes images clickable whenever the activity is a
        // FragmentActivity; no flag turns this off.
        if (activity instanceof FragmentActivity) {
            makeImagesClickable(text, (FragmentActivity) activity);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(text);
        return text;
    }

    private static SpannableStringBuilder toSpannable(TextView textView, int maxImageWidth, String html,
                                                      Activity activity) {
        // Zero means screen width minus 32dp, e.g. 1080 − 64 = 1016px at density 2. The screen
        // size is read from the activity when one is given.
        if (maxImageWidth == 0) {
            maxImageWidth = ScreenUtil.getScreenSize(activity != null ? activity : textView.getContext())[0]
                    - DensityUtil.dpToPx(textView.getContext(), 32f);
        }
        Spanned spanned = Html.fromHtml(html, new HtmlImageGetter(textView, maxImageWidth), new ImgTagHandler());
        // The builder must be editable for the trailing delete and the later setSpan calls, so any
        // other Spanned result is copied.
        SpannableStringBuilder text = spanned instanceof SpannableStringBuilder
                ? (SpannableStringBuilder) spanned : new SpannableStringBuilder(spanned);
        // Paragraph tags leave blank lines at the end.
        int end = text.length();
        // "abc\n\n" stops at end = 3, and the two newlines are deleted. Empty or all-whitespace
        // text ends up empty.
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        text.delete(end, text.length());
        return text;
    }

    /**
     * 每个图片上加一个可点击的 ImageClickSpan，点击时查看大图或gif
     */
    private static void makeImagesClickable(SpannableStringBuilder text, FragmentActivity activity) {
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        for (ImageSpan span : spans) {
            // The click span covers exactly the image span's range, so the image still draws while
            // taps on it reach the click span.
            text.setSpan(new ImageClickSpan(span, activity), text.getSpanStart(span), text.getSpanEnd(span),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}

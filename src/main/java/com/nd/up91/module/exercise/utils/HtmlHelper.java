/*
 * Turns HTML into a Spanned for a TextView, with images fetched by HtmlImageGetter and padded with
 * spaces by ImgTagHandler. setHtmlText first strips leading and trailing paragraph tags, then
 * parses. It then overlays a ClickableImageSpan on every ImageSpan and installs LinkMovementMethod
 * so taps on images reach those spans.
 */
package com.nd.up91.module.exercise.utils;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * 使Html文本转换为Spanned且支持Html内显示图片功能的帮助类
 */
public class HtmlHelper {

    /**
     * Screen width in pixels minus an inset given in dp, e.g. 1080 px at 480 dpi minus 32 dp gives
     * 1080 - 96 = 984.
     */
    private static int getMaxImageWidth(Context context,int showToInnerWall) {
        int[] wh = ScreenUtils.getScreenSize(context);
        int maxWidth = wh[0];
        return maxWidth - DisplayDensity.getInstance(context).dp2px(showToInnerWall);
    }

    /**
     * 将Html文本转换为Spanned且支持Html内图片显示功能
     * @param view 图片的容器
     * @param maxWidth 图片显示的最大宽度<br>
     *                 单位：像素<br>
     *                 <b>取值范围为:</b> [0,]<br>
     *                 maxWidth = 0 取图片的显示宽度
     * @param html
     * @return
     */
    private static Spanned fromHtmlWithGetter(TextView view,int maxWidth,String html) {
        HtmlImageGetter imageGetter = new HtmlImageGetter(view, maxWidth);
        ImgTagHandler tagHandler = new ImgTagHandler();
        return Html.fromHtml(html, imageGetter, tagHandler);
    }

    /**
     * 将html文本显示在{@link android.widget.TextView}中:TextView的文本格式为html文本且支持点击文本内的图片
     * @param textView
     * @param maxWidth
     * @param html    html文本
     * @param activity
     * @return 返回解析完html文本格式
     */
    public static Spanned setHtmlText(TextView textView,int maxWidth,String html,FragmentActivity activity) {

        // A null view or null HTML returns null and leaves the view untouched; a maxWidth of 0
        // means screen width less 32 dp.
        if (textView == null || html == null) return null;

        if (maxWidth == 0) {
            maxWidth = getMaxImageWidth(activity,32);
        }
        // The cast relies on Html.fromHtml returning a Spannable, which makeImagesClickable needs
        // in order to add spans.
        Spanned text = fromHtmlWithGetter(textView,maxWidth, trimParagraphTags(html));
        // 将图片转化为可以点击的ClickableImageSpan
        makeImagesClickable((Spannable) text,activity);

        // 拾取点击的图片
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(text);
        return text;
    }

    public static String trimParagraphTags(String html) {
        // 将两端对齐样式的段落标签替换为普通段落标签
        html = html.replaceAll("<p style=\" text-align:justify; \">", "<p>");

        String result = html;
        final int paragraphTags = "<p>".length();
        // Strings shorter than three chars cannot hold a tag and are returned as they are.
        if (result.length() < paragraphTags) return result;

        // 去掉最前面开头的<p></p>标签
        while(true) {
            // Removes every leading "<p>", then at most one "<P>", and repeats only if a "<P>" was
            // removed, so a mixed run like "<p><P><p>x" shrinks to "x".
            while (result.indexOf("<p>") == 0) {
                result = result.substring(paragraphTags);
            }

            int index = result.indexOf("<P>");
            if (index == 0) {
                result = result.substring("<P>".length());
            }
            if (index != 0) break;
        }

        // 去掉末尾的<p></p>标签
        while(true) {
            // Trailing "</p>" and "</P>" are peeled the same way; only tags at the very ends go,
            // so "<p>a</p><p>b</p>" becomes "a</p><p>b".
            int index = result.lastIndexOf("</p>");
            int lastPatarphStart = result.length() - "</p>".length();
            while (index != -1 && index == lastPatarphStart) {
                result = result.substring(0,lastPatarphStart);
                index = result.lastIndexOf("</p>");
                lastPatarphStart = result.length() - "</p>".length();
            }

            index = result.lastIndexOf("</P>");
            lastPatarphStart = result.length() - "</P>".length();
            if (index != -1 && index == lastPatarphStart) {
                result = result.substring(0,lastPatarphStart);
            }

            if (index == -1 || index != lastPatarphStart) break;
        }

        return result;
    }

    /**
     * 将{@link ImageSpan}封装成{@link ClickableImageSpan}
     */
    private static void makeImagesClickable(Spannable text,FragmentActivity activity) {
        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        for(ImageSpan span : spans) {
            // 得到原先Span的起始结束坐标
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);

            ClickableImageSpan newSpan = new ClickableImageSpan(span,activity);
            // The original ImageSpan stays over the same range and still draws the image; the new
            // span only adds tap handling.
            text.setSpan(newSpan,start,end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }
}

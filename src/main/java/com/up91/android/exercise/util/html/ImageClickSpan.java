/*
 * Makes an inline image in styled text clickable and opens it in a dialog fragment on the given
 * activity. Sources ending in ".gif" open GifShowFragmentDialog, and all other viewable images
 * open ImgLightBoxFragment. Only images whose drawable is an InlineImageDrawable qualify, and
 * non-GIF ones must also report isInline().
 */
package com.up91.android.exercise.util.html;

import android.support.v4.app.FragmentActivity;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.nd.hy.android.hermes.assist.view.appearance.InlineImageDrawable;
import com.up91.android.exercise.view.fragment.GifShowFragmentDialog;
import com.up91.android.exercise.view.fragment.ImgLightBoxFragment;

public class ImageClickSpan extends ClickableSpan {

	private ImageSpan imageSpan;
	private FragmentActivity activity;

	/**
	 * Leaves imageSpan and activity unset, so onClick needs the two-argument constructor.
	 */
	public ImageClickSpan() {
	}

	public ImageClickSpan(ImageSpan imageSpan, FragmentActivity activity) {
		this.imageSpan = imageSpan;
		this.activity = activity;
	}

	public void onClick(View view) {

		if (isImageViewable()) {
			// Skips showing a dialog when there is no activity or it is already finishing.
			if (activity != null && !activity.isFinishing()) {
				// The suffix check is case-sensitive, so "a.GIF" goes to the lightbox.
				if (imageSpan.getSource().endsWith(".gif")) {
					GifShowFragmentDialog gifShowFragmentDialog = GifShowFragmentDialog.newInstance(imageSpan);
					gifShowFragmentDialog.show(activity.getSupportFragmentManager(), "GifShowFragmentDialog");
				} else {
					ImgLightBoxFragment imgLightBoxFragment = ImgLightBoxFragment.newInstance(imageSpan);
					imgLightBoxFragment.show(activity.getSupportFragmentManager(), "ImgLightBoxFragment");
				}
			}
		}
	}

	/**
	 * 识别可点击可查看的图片
	 * @return Drawable为InlineImageDrawable时，Gif图片或isInline()为true的图片返回true，其他图片返回false。
	 */
	private boolean isImageViewable(){
		if(imageSpan.getDrawable() instanceof InlineImageDrawable){
			
			// A GIF qualifies regardless of isInline(); any other image needs isInline() to be
			// true.
			return imageSpan.getSource().endsWith(".gif") ? true : 
				((InlineImageDrawable)imageSpan.getDrawable()).isInline() ;
		}
		return false;
	}
}

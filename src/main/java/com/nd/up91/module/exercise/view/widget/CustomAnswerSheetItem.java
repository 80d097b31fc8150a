/*
 * Square answer-sheet cell that draws centred text over its image, with an optional suffix bitmap
 * at the bottom right and a flag bitmap at the top right. The paint, default colour and margins
 * are static and shared by every instance, so each onDraw resets colour and size before drawing.
 * Of the setters, only setFlagBitmap invalidates, so text, colour and suffix changes show at the
 * next redraw.
 */
package com.nd.up91.module.exercise.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.utils.DisplayDensity;

public class CustomAnswerSheetItem extends ImageView {

	private static final Paint paint;
	private String text;
	private int itemTextColor;
	private final float textSize;
	private Bitmap suffixBitmap;
	private Bitmap flagBitmap;
	
	private static int textColor;
	private static float iconMargin;
	private static float flagMargin;
	private Context context;

	static{
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		
	}
	
    /**
     * Fills the static default text colour and a 0.5dp icon margin, converted to pixels for the
     * given density.
     */
    public static void applyResources(Resources r) {
		textColor = r.getColor(R.color.exercise_card_item_txtcolor);
    	iconMargin = DisplayDensity.getInstance(r.getDisplayMetrics().densityDpi).dp2px(0.5f);
    }

	public CustomAnswerSheetItem(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        // Makes sure onDraw runs so the text is painted.
        setWillNotDraw(false);
        context = ctx;
        
        TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.CustomAnswerSheetItem);
        textSize = ta.getDimension(R.styleable.CustomAnswerSheetItem_itemTextSize, getResources().getDimension(R.dimen.exercise_card_index_txtsize));
        ta.recycle();
        
        int itemWidth = getResources().getDimensionPixelSize(R.dimen.exercise_card_item_width);
        // AbsListView params make the cell an itemWidth-by-itemWidth square child for an adapter
        // view.
        setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));    	
        
    }
    
    public String getText(){
    	return text;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	
    	// A colour of 0 means none has been set. The first such draw loads the resources and
    	// adopts the default colour, so fully transparent can never be chosen as the text colour.
    	if(itemTextColor == 0){
    		applyResources(getResources());
    		itemTextColor = textColor;
    	}	
    		
    	paint.setColor(itemTextColor);
    	paint.setTextSize(textSize);
    	
    	if(suffixBitmap != null){
    		canvas.drawBitmap(suffixBitmap, getWidth() - suffixBitmap.getWidth() - iconMargin, getHeight() - suffixBitmap.getHeight() - iconMargin, paint);
    	}
    	FontMetrics fm = paint.getFontMetrics();
    	// Moves the baseline so the middle of the glyphs sits at the centre: with an ascent of -30
    	// and a descent of 8, offY is 11, and the baseline lands 11px below half the height.
    	float offY = -(fm.ascent + fm.descent) / 2 ;
    	
    	canvas.drawText(text, getWidth() / 2.0f, offY + getHeight() / 2.0f, paint);
    	if(flagBitmap != null){
    		// Drawn after the text so the flag sits on top, flagMargin from the right edge and
    		// iconMargin from the top.
    		canvas.drawBitmap(flagBitmap, getWidth() - flagBitmap.getWidth() - flagMargin, iconMargin, null);
    	}
    };

    public void setFlagBitmap(int resId){
    	if(resId > 0){
    		flagBitmap = ((BitmapDrawable)getResources().getDrawable(resId)).getBitmap();
    		// flagMargin is static, so this 4dp value applies to every item.
    		flagMargin = DisplayDensity.getInstance(context.getResources().getDisplayMetrics().densityDpi).dp2px(4f);
    	} else {
    		flagBitmap = null;
    	}
    	invalidate();
    }
    
    public void setSuffixResource(int resId){
    	// Recycles the previous bitmap before replacing it; a resId of 0 clears the suffix.
    	if(suffixBitmap != null)
    		suffixBitmap.recycle();
    	if(resId == 0)
    		suffixBitmap = null;
    	else
    		this.suffixBitmap = BitmapFactory.decodeResource(getResources(), resId);
    }

    public void setText(String text){
    	this.text = text;
    }
    
    public void setTextColor(int color){
    	this.itemTextColor = color;
    }
}

/*
 * Sizes an ImageView so that its height keeps the drawable's intrinsic aspect ratio at the width
 * the parent's measure spec gives. Without a drawable of known width, it measures as a plain
 * ImageView.
 */
package com.valsavia.stock.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose height follows its picture's aspect ratio at the width it is given.
 */
public class AutoHeightImageView extends ImageView {

    public AutoHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // A missing drawable, or one with no positive intrinsic width, gives no ratio and would
        // divide by zero, so the normal measure is used.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is multiplied before dividing: a 400x300 picture at width 1080 gives
        // 1080*300/400 = 810.
        setMeasuredDimension(width, width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth());
    }
}

/*
 * Measures an image view so that its drawable keeps its intrinsic aspect ratio. The constructor
 * reads XML attributes into final fields. onMeasure then starts from the measure-spec sizes minus
 * padding and may shrink those bounds to a fraction of a chosen ancestor's size. Depending on the
 * width and height flags, it either scales the drawable to fit both bounds or derives one
 * dimension from the other. In both cases it passes EXACTLY specs to ImageView's own measuring;
 * any other case leaves measuring to ImageView unchanged.
 */
package com.mivorio.dev908196.app1041687;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * An {@link ImageView} that adjusts its bounds so that it stays within the bounds of its
 * {@link android.view.View.MeasureSpec MeasureSpec}, optionally limited by a ratio of an ancestor
 * view's size, and keeps the drawable's intrinsic aspect ratio.
 */
public class AspectRatioImageView extends ImageView
{
    /**
     * Set from bit 0x01 of aspectRatioFlags. When it is on without the height flag, the height is
     * derived from the available width.
     */
    private final boolean useWidthRatio;
    /**
     * Set from bit 0x02 of aspectRatioFlags. For example, a flags value of 3 sets both fields, so
     * the drawable is fitted inside both bounds.
     */
    private final boolean useHeightRatio;
    /**
     * View.NO_ID when ratioAncestor is absent, which turns the ancestor lookup in onMeasure off.
     */
    private final int parentViewId;
    /**
     * Fraction of the ancestor's width, defaulting to 1.0. When both ratios are 1.0 the ancestor
     * is not searched for at all.
     */
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);
        this.useWidthRatio = (typedArray.getInt(R.styleable.AspectRatioImageView_aspectRatioFlags, 0) & 0x01) == 0x01;
        this.useHeightRatio = (typedArray.getInt(R.styleable.AspectRatioImageView_aspectRatioFlags, 0) & 0x02) == 0x02;
        this.parentViewId = typedArray.getResourceId(R.styleable.AspectRatioImageView_ratioAncestor, View.NO_ID);
        this.widthRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        this.heightRatio = typedArray.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        // TypedArray instances are pooled by the framework, so it is recycled once every attribute
        // has been read.
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        int paddingWidth = getPaddingLeft() + getPaddingRight();
        int paddingHeight = getPaddingTop() + getPaddingBottom();
        // Only the spec sizes are used and the spec modes are ignored; padding larger than the
        // spec makes these bounds negative.
        double boundsWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingWidth;
        double boundsHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingHeight;
        double imageWidth;
        double imageHeight;
        // The ancestor limit applies only when an ancestor id is set and at least one ratio
        // differs from 1.0.
        if ((this.parentViewId != View.NO_ID) && ((this.widthRatio != 1.0) || (this.heightRatio != 1.0)))
        {
            ViewParent parent = getParent();
            while (parent != null)
            {
                View parentView = (View) parent;
                if (parentView.getId() == this.parentViewId)
                {
                    ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
                    if (layoutParams != null)
                    {
                        // A positive layout width is a fixed size; MATCH_PARENT and WRAP_CONTENT
                        // are negative, so the measured width is used instead. Example: ancestor
                        // width 1000, widthRatio 0.5 and padding 20 give a width of 480.
                        imageWidth = (((layoutParams.width > 0) ? layoutParams.width : parentView.getMeasuredWidth()) * this.widthRatio) - paddingWidth;
                        imageHeight = (((layoutParams.height > 0) ? layoutParams.height : parentView.getMeasuredHeight()) * this.heightRatio) - paddingHeight;
                        // The ancestor limit can only shrink the bounds, never grow them, and a
                        // non-positive result is ignored.
                        if ((imageWidth > 0) && (boundsWidth > imageWidth))
                            boundsWidth = imageWidth;
                        if ((imageHeight > 0) && (boundsHeight > imageHeight))
                            boundsHeight = imageHeight;
                    }
                    // The search stops at the first ancestor with a matching id, even when that
                    // ancestor has no layout params.
                    break;
                }
                parent = parentView.getParent();
            }
        }
        Drawable drawable = getDrawable();
        if (drawable != null)
        {
            if (this.useWidthRatio && this.useHeightRatio)
            {
                double drawableWidth = drawable.getIntrinsicWidth();
                double drawableHeight = drawable.getIntrinsicHeight();
                if ((drawableWidth > 0.0) && (drawableHeight > 0.0))
                {
                    // The smaller scale makes both dimensions fit, and abs turns negative bounds
                    // positive. Example: bounds 480x800 and a 200x100 drawable give min(2.4, 8) =
                    // 2.4, so the image is 480x240.
                    double scale = Math.min(Math.abs(boundsWidth / drawableWidth), Math.abs(boundsHeight / drawableHeight));
                    imageWidth = drawableWidth * scale;
                    imageHeight = drawableHeight * scale;
                    // Adding 0.5 before the int cast rounds to the nearest pixel, and the padding
                    // is added back to give the view's full size.
                    super.onMeasure(
                            MeasureSpec.makeMeasureSpec((int) (imageWidth + 0.5) + paddingWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int) (imageHeight + 0.5) + paddingHeight, MeasureSpec.EXACTLY));
                    return;
                }
                // A drawable without an intrinsic size, which reports -1, falls back to normal
                // ImageView measuring.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            if (this.useWidthRatio)
            {
                double drawableWidth = drawable.getIntrinsicWidth();
                if (drawableWidth > 0.0)
                {
                    double drawableHeight = drawable.getIntrinsicHeight();
                    // Example: boundsWidth 480 and a 200x100 drawable give a height of 240. The
                    // width spec is passed on unchanged, so the ancestor limit on width affects
                    // only the derived height.
                    imageHeight = boundsWidth * drawableHeight / drawableWidth;
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (imageHeight + 0.5) + paddingHeight, MeasureSpec.EXACTLY));
                    return;
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            if (this.useHeightRatio)
            {
                double drawableHeight = drawable.getIntrinsicHeight();
                if (drawableHeight > 0.0)
                {
                    double drawableWidth = drawable.getIntrinsicWidth();
                    // Mirror of the width case: for example, a boundsHeight of 300 and a 200x100
                    // drawable give a width of 600.
                    imageWidth = boundsHeight * drawableWidth / drawableHeight;
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) (imageWidth + 0.5) + paddingWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
                    return;
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
        }
        // Reached when there is no drawable or neither ratio flag is set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

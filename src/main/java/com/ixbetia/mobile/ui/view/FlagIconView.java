/*
 * Draws a fixed-size circular badge holding at most two characters: one filled circle in single
 * mode, or two overlapping circles with the text on the left one. setProperties sets the fill
 * colour, picks black or white for the outline and text by that colour's brightness, trims the
 * text and redraws; until it is called, the defaults from initPaints apply.
 */
package com.ixbetia.mobile.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.im.ui.HtmlStyler;
import com.ixbetia.mobile.R;

/**
 A custom view for displaying a single or double flag icon with text.
*/
public class FlagIconView extends View {
    /**
     * Used as the diameter in dp, through mDiameterDp.
     */
    private final int DEFAULT_RADIUS_DP = 20;
    private final int DEFAULT_TEXT_SIZE = 14;

    private String mText;
    private Paint mFrontFlagPaint;
    private Paint mStrokePaint;
    private Paint mBackFlagPaint;
    private Paint mSingleFlagTextPaint;
    private Paint mMultiFlagTextPaint;

    private Rect mTextBounds;

    private boolean mSingleIcon = false;
	private int mDiameterDp = DEFAULT_RADIUS_DP;
	/**
	 * Holds the dp number until onMeasure replaces it with the value from HtmlStyler.dpToPx.
	 */
	private int mPixelDiameter = mDiameterDp;
	
	/**
	 * Weighted brightness runs from 0 to 255; below 200 gives white, otherwise black. Example:
	 * pure red gives sqrt(255²·0.241), about 125, so white; pure green gives about 211, so black.
	 */
	public static int computeContrastColor(int color) {
		int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
		int brightness = (int)Math.sqrt(r*r*.241 + g*g*.691 + b*b*.068);
		
		//Set the text to high contrast based on the brightness value
		if(brightness < 200)
			return Color.WHITE;
        else
		    return Color.BLACK;
	}

    public FlagIconView(Context context) {
        this(context, null);
    }

    public FlagIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlagIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mFrontFlagPaint = new Paint();
        mStrokePaint = new Paint();
        mBackFlagPaint = new Paint();
        mSingleFlagTextPaint = new Paint();
        mMultiFlagTextPaint = new Paint();
        mTextBounds = new Rect();

        initPaints();
    }

    private void initPaints() {
        mText = getResources().getString(R.string.label_io);

        float xMetrics = HtmlStyler.dpToPx(getContext(), DEFAULT_TEXT_SIZE);

		mFrontFlagPaint.setColor(Color.RED);
		mFrontFlagPaint.setDither(true);
		mFrontFlagPaint.setAntiAlias(true);
		mFrontFlagPaint.setSubpixelText(true);
		
		mBackFlagPaint.setColor(Color.GREEN);
		mBackFlagPaint.setDither(true);
		mBackFlagPaint.setAntiAlias(true);
		mBackFlagPaint.setSubpixelText(true);
		
		mStrokePaint.setColor(Color.BLACK);
		mStrokePaint.setStyle(Paint.Style.STROKE);
		// A width of 0 draws a one-pixel hairline outline.
		mStrokePaint.setStrokeWidth(0);
		mStrokePaint.setSubpixelText(true);
		mStrokePaint.setAntiAlias(true);
		mStrokePaint.setDither(true);

		mSingleFlagTextPaint.setColor(Color.WHITE);
		mSingleFlagTextPaint.setTextAlign(Paint.Align.CENTER);
		mSingleFlagTextPaint.setTextSize(xMetrics);
		mSingleFlagTextPaint.setAntiAlias(true);
		mSingleFlagTextPaint.setSubpixelText(true);
		
		mMultiFlagTextPaint.setColor(Color.WHITE);
		mMultiFlagTextPaint.setTextAlign(Paint.Align.CENTER);
		// Text in the two-flag form is 7/10 of the single-flag size.
		mMultiFlagTextPaint.setTextSize((xMetrics/10f)*7f);
		mMultiFlagTextPaint.setSubpixelText(true);
		mMultiFlagTextPaint.setAntiAlias(true);
    }

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored, so the view always requests a square of this diameter.
		mPixelDiameter = HtmlStyler.dpToPx(getContext(), mDiameterDp);

		setMeasuredDimension(mPixelDiameter, mPixelDiameter);
	}

	@Override
	public void onDraw(Canvas canvas) {
		if(mSingleIcon) {
			canvas.drawCircle((getWidth()/2), (getHeight()/2), (mPixelDiameter/2), mFrontFlagPaint);
			canvas.drawCircle((getWidth()/2), (getHeight()/2), (mPixelDiameter/2), mStrokePaint);
			
			mSingleFlagTextPaint.getTextBounds(mText, 0, mText.length(), mTextBounds);
			// Centre alignment handles x; adding half the text height to the middle places the
			// baseline so the glyphs sit roughly centred vertically.
			canvas.drawText(mText, (getWidth()/2), (getHeight()/2)+(mTextBounds.height()/2), mSingleFlagTextPaint);
		}
		else {
			mMultiFlagTextPaint.getTextBounds(mText, 0, mText.length(), mTextBounds);

            // Centres sit at 2/5 and 3/5 of the width, with a radius of 4/5 of half the diameter,
            // all in integer maths; e.g. a 60-pixel view gives centres 24 and 36 and radius 24, so
            // the circles overlap, and the one drawn second covers the first.
            int firstFlagX = (getWidth()/5)*3;
            int secondFlagX = (getWidth()/5)*2;
            int firstFlagY = (getHeight()/2);
            int secondFlagY = (getHeight()/2);
            int bothFlagWidth = (((mPixelDiameter/2)/5)*4);
            int textFlagX = secondFlagX;

            canvas.drawCircle(firstFlagX, firstFlagY, bothFlagWidth, mBackFlagPaint);
            canvas.drawCircle(firstFlagX, firstFlagY, bothFlagWidth, mStrokePaint);
            canvas.drawCircle(secondFlagX, secondFlagY, bothFlagWidth, mFrontFlagPaint);
            canvas.drawCircle(secondFlagX, secondFlagY, bothFlagWidth, mStrokePaint);
			canvas.drawText(mText, textFlagX, (getHeight()/2) + (mTextBounds.height()/2), mMultiFlagTextPaint);
		}
	}
	
	public void setProperties(String text, int color, boolean isSingle) {
		mFrontFlagPaint.setColor(color);
		// Both circles get the same colour, so in the two-flag form they are told apart only by
		// their outlines.
		mBackFlagPaint.setColor(color);
		mSingleIcon = isSingle;
		
		mStrokePaint.setColor(computeContrastColor(mFrontFlagPaint.getColor()));
		mSingleFlagTextPaint.setColor(computeContrastColor(mFrontFlagPaint.getColor()));
		mMultiFlagTextPaint.setColor(computeContrastColor(mFrontFlagPaint.getColor()));

		if(text.length() > 2)
			mText = text.substring(0, 2);
		else
			mText = text;

		// The size does not change, so a redraw is enough.
		invalidate();
	}
}

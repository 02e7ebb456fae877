/*
 * Draws a round length-of-stay badge: a white disc, a coloured ring, a signed day count in the
 * centre, a progress arc inside the ring and, unless discharged, a day caption below it built from
 * string resources. setDates and setIsDischarged store state and request a redraw, and onDraw
 * recomputes every value from those fields and the current date on each pass. onMeasure sizes the
 * view and fills the ring and arc rectangles that onDraw draws into, so drawing relies on a prior
 * measure pass. The badge is gray when discharged or without both dates, red from one day before
 * the second date onward, and blue before that.
 */
package com.ixbetia.mobile.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.im.ui.HtmlStyler;
import com.im.util.DateTimeUtils;
import com.ixbetia.mobile.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class LOSGraphicView extends View {

    /**
     * Values passed through dpToPx (text size and diameter) are in dp, while STROKE_WIDTH and
     * RING_OFFSET are applied as raw pixels.
     */
    private final int DEFAULT_RADIUS_DP = 60;
    private final int DEFAULT_TEXT_SIZE = 14;
    private final int STROKE_WIDTH = 7;
    private final int RING_OFFSET = 5;
    /**
     * Canvas arcs start at the 3 o'clock position, so -90 moves the progress arc's start to 12
     * o'clock, from where it sweeps clockwise.
     */
    private final int DEGREE_OFFSET = -90;
    private final String DISCHARGED_TEXT = "DC";
    private final String NO_INFORMATION_TEXT = "--";
    /**
     * Only used to check whether the two dates fall on the same calendar day by comparing their
     * formatted strings.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

    private Calendar mFirstDate;
    private Calendar mSecondDate;

    private boolean mIsDischarged = false;

    private int mDiameterDp = DEFAULT_RADIUS_DP;
    private Paint mBlue = new Paint();
    private Paint mGray = new Paint();
    private Paint mRed = new Paint();
    private Paint mWhite = new Paint();
    private Paint mStrokePaint = new Paint();
    private Paint mProgressStroke = new Paint();
    private Rect mTextBounds = new Rect();
    private Rect mBottomTextBounds = new Rect();

    private RectF mProgressBarBounds = new RectF();
    private RectF mCircleBounds = new RectF();


    public LOSGraphicView(Context context) {
        this(context, null);
    }

    public LOSGraphicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LOSGraphicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * The three text paints share one size, so onDraw can measure either string with whichever
     * paint it picked; mWhite only fills the background disc.
     */
    private void initPaints() {
        float mTextSize = HtmlStyler.dpToPx(getContext(), DEFAULT_TEXT_SIZE);

        mBlue.setColor(Color.rgb(79, 119, 165));
        mBlue.setTextAlign(Paint.Align.CENTER);
        mBlue.setTextSize(mTextSize);
        mBlue.setAntiAlias(true);

        mGray.setColor(Color.rgb(193, 193, 193));
        mGray.setTextAlign(Paint.Align.CENTER);
        mGray.setTextSize(mTextSize);
        mGray.setAntiAlias(true);

        mRed.setColor(Color.rgb(181, 17, 17));
        mRed.setTextAlign(Paint.Align.CENTER);
        mRed.setTextSize(mTextSize);
        mRed.setAntiAlias(true);

        mWhite.setColor(Color.WHITE);
        mWhite.setTextAlign(Paint.Align.CENTER);
        mWhite.setAntiAlias(true);

        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeCap(Paint.Cap.BUTT);
        mStrokePaint.setStrokeWidth(STROKE_WIDTH);
        mStrokePaint.setAntiAlias(true);

        mProgressStroke.setStyle(Paint.Style.STROKE);
        mProgressStroke.setStrokeCap(Paint.Cap.ROUND);
        mProgressStroke.setStrokeWidth(4);
        mProgressStroke.setAntiAlias(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: if dpToPx returns 180, the radius is 90, the width 225 and cx 112, so left is
        // 22 and right 202; the ring rectangle becomes 27,5,197,175 and the arc rectangle
        // 37,15,187,165.
        final int diameterPx = HtmlStyler.dpToPx(getContext(), mDiameterDp);
        final int radius = diameterPx / 2;

        int desiredWidth = (int) (diameterPx * 1.25);
        // When discharged the caption is not drawn, so no room is kept for it; otherwise two text
        // heights are added below the disc.
        int desiredHeight = (int) (diameterPx + (mIsDischarged ? 0 : mBlue.getTextSize() * 2));

        // The parent's measure specs are not consulted; the view always asks for this size.
        setMeasuredDimension(desiredWidth, desiredHeight);

        // Set stroke bounds
        int cx = desiredWidth / 2;
        int left = cx - radius;
        int right = cx + radius;
        // The ring is inset 5 px from the disc edge and the arc 15 px, so the arc runs inside the
        // ring.
        mCircleBounds.set(left + RING_OFFSET, RING_OFFSET, right - RING_OFFSET, diameterPx - RING_OFFSET);
        // Set progress arc bounds
        mProgressBarBounds.set(left + (RING_OFFSET * 3), RING_OFFSET * 3, right - (RING_OFFSET * 3), diameterPx - (RING_OFFSET * 3));

    }

    @Override
    public void onDraw(Canvas canvas) {
        int days = 0;

        String topText;
        String bottomText = getBottomText();
        Paint topTextColorPaint;
        // Forced to zero below for the discharged and no-information cases, so no arc is drawn
        // then.
        float progressSweep = getDegreesOfProgressArc();

        if (mIsDischarged) {
            topText = DISCHARGED_TEXT;
            topTextColorPaint = mGray;
            progressSweep = 0f;
        } else if (hasBothDates()) {
            // days is today's offset from the first date minus the stay length: with the first
            // date 4 days before the second and 2 days before today, days is 2 - 4 = -2.
            days = (int) DateTimeUtils.daysBetweenIgnoringTime(mFirstDate, Calendar.getInstance());
            days -= (int) DateTimeUtils.daysBetweenIgnoringTime(mFirstDate, mSecondDate);
            // Red starts at -1, one day before the second date, and holds for every later day;
            // positive values get an explicit plus sign.
            topTextColorPaint = (days >= -1) ? mRed : mBlue;
            topText = ((days > 0) ? "+" : "") + days;
            // Counts beyond three digits either way are replaced by an ellipsis.
            topText = (days <= 999 && days >= -999) ? topText : "...";
        } else {
            topText = NO_INFORMATION_TEXT;
            topTextColorPaint = mGray;
            progressSweep = 0;
        }

        topTextColorPaint.getTextBounds(topText, 0, topText.length(), mTextBounds);
        topTextColorPaint.getTextBounds(bottomText, 0, bottomText.length(), mBottomTextBounds);
        // Ring and arc take the top text's colour so the whole badge shows one state.
        mStrokePaint.setColor(topTextColorPaint.getColor());
        mProgressStroke.setColor(topTextColorPaint.getColor());

        final int diameterPx = HtmlStyler.dpToPx(getContext(), mDiameterDp);
        final int radius = diameterPx / 2;

        final float offsetX = getWidth() / 2;
        // The disc's centre is at half the width and one radius down, so its top touches the
        // view's top edge.
        final float offsetY = radius;

        canvas.drawCircle(offsetX, offsetY, offsetY, mWhite);

        canvas.drawArc(mCircleBounds, 0, 360, false, mStrokePaint);
        // The paint's CENTER alignment centres the text horizontally; lowering the baseline by
        // half the text height centres it vertically.
        canvas.drawText(topText, offsetX, offsetY + mTextBounds.height() / 2, topTextColorPaint);
        canvas.drawArc(mProgressBarBounds, DEGREE_OFFSET, progressSweep, false, mProgressStroke);

        if (!mIsDischarged) {
            canvas.drawText(bottomText, offsetX, diameterPx + mBottomTextBounds.height() + 10, topTextColorPaint);
        }
    }

    public boolean hasBothDates() {
        return hasFirstDate() && hasSecondDate();
    }

    public boolean hasFirstDate() {
        return mFirstDate != null;
    }

    public boolean hasSecondDate() {
        return mSecondDate != null;
    }

    public String getBottomText() {
        if (hasBothDates()) {
            final Calendar today = Calendar.getInstance();

            // A stay that starts and ends on the same calendar day counts as 1 day rather than the
            // computed difference.
            long totalDays = sdf.format(mFirstDate.getTime()).equals(sdf.format(mSecondDate.getTime()))
                    ? 1 : DateTimeUtils.daysBetweenIgnoringTime(mFirstDate, mSecondDate);

            long currentDay = DateTimeUtils.daysBetweenIgnoringTime(mFirstDate, today);
            // Day zero, when today is the first date, is shown as day 1.
            currentDay = (currentDay != 0) ? currentDay : 1;

            return getResources().getString(R.string.xcover_day_of, currentDay, totalDays);

        } else if (!mIsDischarged) {
            // Without both dates only the first date is used; a difference of -1 yields an empty
            // caption.
            long currentDay = DateTimeUtils.daysBetweenIgnoringTime(mFirstDate, Calendar.getInstance());
            if (currentDay != -1) {
                currentDay = (currentDay != 0) ? currentDay : 1;
                return getResources().getString(R.string.xcover_day, currentDay);
            }
        }
        return "";
    }

    public float getDegreesOfProgressArc() {
        if (!hasBothDates()) return 0;

        float currentDaysLen = DateTimeUtils.daysBetweenIgnoringTime(mFirstDate, Calendar.getInstance());
        float totalDaysLen = DateTimeUtils.daysBetweenIgnoringTime(mFirstDate, mSecondDate);

        // Example: a 10-day stay on day 4 sweeps 4 / 10 * 360 = 144 degrees; a zero-length stay,
        // or a day at or past the end, gives the full circle.
        return (totalDaysLen == 0 || currentDaysLen >= totalDaysLen) ? 360 : (currentDaysLen / totalDaysLen) * 360;
    }

    public void setIsDischarged(boolean isDischarged) {
        mIsDischarged = isDischarged;
        invalidate();
    }

    public void setDates(Calendar fromDate, Calendar toDate) {
        // The Calendar objects are kept as given, not copied, so later changes to them show on the
        // next redraw.
        mFirstDate = fromDate;
        mSecondDate = toDate;
        invalidate();
    }
}

/*
 * Image view that plays a GIF raw resource through android.graphics.Movie, drawn over the normal
 * image content. onDraw picks the frame from elapsed uptime, renders it into a bitmap the size of
 * the movie, stretches that to the view, and invalidates itself so frames keep coming.
 */
package com.ixbetia.mobile.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

public class GifMovieView extends AppCompatImageView
{
    private Movie mMovie;
    private long mMovieStart;
    private int resource;

    public GifMovieView(Context context)
    {
        super(context);
        // No resource is set here, so loadMovie leaves mMovie null and only the image content
        // draws.
        loadMovie();
    }

    public GifMovieView(Context context, int resource)
    {
        super(context);
        this.resource = resource;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        loadMovie();        
    }

    public GifMovieView(Context context, AttributeSet attrs, int resource)
    {
        super(context, attrs);
        this.resource = resource;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        loadMovie();
    }

    private void loadMovie() {
        // Zero means no resource; the stream is closed in finally, and any close error is ignored.
        if (resource == 0) {
            mMovie = null;
            return;
        }
        InputStream is = getContext().getResources().openRawResource(resource);
        try {
            mMovie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        super.onDraw(canvas);
        if (mMovie == null) {
            return;
        }
        final long now = SystemClock.uptimeMillis();
        // Zero marks that no frame has been drawn yet.
        if (mMovieStart == 0)
        { // first time
            mMovieStart = now;
        }
        // single-frame GIFs report a duration of 0
        final int duration = mMovie.duration();
        // Elapsed time wraps by the duration: a 1000 ms duration with 2350 ms elapsed shows the
        // frame at 350.
        final int relTime = duration > 0 ? (int) ((now - mMovieStart) % duration) : 0;
        mMovie.setTime(relTime);

        Bitmap bitmap = Bitmap.createBitmap(mMovie.width(), mMovie.height(),
                Bitmap.Config.ARGB_8888);
        android.graphics.Canvas c = new android.graphics.Canvas(bitmap);

        mMovie.draw(c, 0, 0);

        // Scaling to the full view size ignores the aspect ratio.
        canvas.drawBitmap(bitmap, new Rect(0, 0, mMovie.width(), mMovie.height()),
                new Rect(0, 0, getWidth(), getHeight()), null);

        // Schedules the next draw, so the animation runs for as long as the view keeps being
        // drawn.
        this.invalidate();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
    }

    public void setResource(int resource)
    {
        this.resource = resource;
        // mMovieStart is kept, so the new movie starts at the elapsed phase rather than at its
        // first frame.
        loadMovie();
    }
}

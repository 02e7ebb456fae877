/*
 * Makes a GIF stream decode into a Movie that holds one still Bitmap. decodeStream reads the image
 * with BitmapFactory and builds a Movie through its native-handle constructor, which is shadowed
 * to do nothing. It then stores the bitmap in that Movie's shadow, where width, height and both
 * draw methods read it. A zero duration and a setTime that always reports success let a caller
 * stepping through time keep drawing the same frame.
 */
package com.ixbetia.mobile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.InputStream;

/**
 * Robolectric's graphics have no GIF movie decoder (Movie.decodeStream gives null for any GIF), so
 * a GIF is decoded here as a device would, as a still movie: its first frame (BitmapFactory).
 */
@Implements(Movie.class)
public class MovieShadow {
    private Bitmap frame;

    @Implementation
    protected static Movie decodeStream(InputStream is) {
        Bitmap frame = BitmapFactory.decodeStream(is);
        // A stream that BitmapFactory cannot decode gives no Movie at all, so width, height and
        // draw never run with a null frame.
        if (frame == null) {
            return null;
        }
        // Handle 0 is enough because __constructor__ and nativeDestructor are shadowed as no-ops;
        // the frame must be stored in the shadow before the Movie is returned, since every other
        // method reads it.
        Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 0L));
        ((MovieShadow) Shadow.extract(movie)).frame = frame;
        return movie;
    }

    @Implementation
    protected void __constructor__(long nativeMovie) {
    }

    @Implementation
    protected static void nativeDestructor(long nativeMovie) {
    }

    @Implementation
    protected int width() {
        return frame.getWidth();
    }

    @Implementation
    protected int height() {
        return frame.getHeight();
    }

    @Implementation
    protected int duration() {
        // Zero length: a caller that maps elapsed time onto the duration always lands on the
        // single frame.
        return 0;
    }

    @Implementation
    protected boolean setTime(int relativeMilliseconds) {
        return true;
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y) {
        canvas.drawBitmap(frame, x, y, null);
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y, Paint paint) {
        canvas.drawBitmap(frame, x, y, paint);
    }
}

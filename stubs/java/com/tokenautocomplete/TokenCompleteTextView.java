/*
 * Stand-in for TokenCompleteTextView (com.tokenautocomplete, not served here), under the member
 * names the app calls: a MultiAutoCompleteTextView whose objects are shown as token views at the
 * start of the text, each drawn by a span (c) over a short placeholder. Typed text after the
 * tokens is the completion text g().
 *   a(T)  the view that draws a token            b(T)  whether a token may be removed
 *   a()   removes every token                    d(T)  adds a token; d(String) makes an object
 *   e(T)  removes a token                        a(int) whether deleting before the cursor may go
 *   getObjects() the live list of objects
 */
package com.tokenautocomplete;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class TokenCompleteTextView<T> extends MultiAutoCompleteTextView {

    private static final String PLACEHOLDER = ", ";

    private final ArrayList<T> mObjects = new ArrayList<>();

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text replaced or deleted around a token takes its object with it
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ArrayList<Object> shown = new ArrayList<>();
                for (c span : s.getSpans(0, s.length(), c.class)) {
                    shown.add(span.mObject);
                }
                mObjects.retainAll(shown);
            }
        });
    }

    /** The view drawn for a token. */
    protected abstract View a(T object);

    /** The object for text the user completes by hand. */
    protected abstract T d(String completionText);

    /** Whether the token may be removed; every token may, unless a subclass says otherwise. */
    public boolean b(T object) {
        return true;
    }

    /** Removes every token. */
    public void a() {
        for (T object : new ArrayList<>(mObjects)) {
            e(object);
        }
    }

    public List<T> getObjects() {
        return mObjects;
    }

    /** Adds a token for the object after the tokens already shown; an object already shown stays once. */
    public void d(T object) {
        if (object == null || mObjects.contains(object)) {
            return;
        }
        Editable text = getText();
        int at = tokensEnd(text);
        text.insert(at, PLACEHOLDER);
        text.setSpan(new c(object, this), at, at + PLACEHOLDER.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mObjects.add(object);
        setSelection(text.length());
    }

    /** Removes the token of the object. */
    public void e(T object) {
        Editable text = getText();
        for (c span : text.getSpans(0, text.length(), c.class)) {
            if (span.mObject == object) {
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                text.removeSpan(span);
                text.delete(start, end);
            }
        }
        mObjects.remove(object);
    }

    /** The text typed after the tokens. */
    public String g() {
        Editable text = getText();
        return text.subSequence(tokensEnd(text), text.length()).toString().trim();
    }

    /** False when deleting that many characters before the cursor would remove a token that may not go. */
    @SuppressWarnings("unchecked")
    public boolean a(int beforeLength) {
        Editable text = getText();
        int end = getSelectionStart();
        int start = Math.max(0, end - beforeLength);
        for (c span : text.getSpans(start, end, c.class)) {
            if (text.getSpanEnd(span) > start && !b((T) span.mObject)) {
                return false;
            }
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && getSelectionStart() == getSelectionEnd()) {
            Editable text = getText();
            c[] spans = text.getSpans(getSelectionStart(), getSelectionStart(), c.class);
            for (c span : spans) {
                if (text.getSpanEnd(span) == getSelectionStart()) {
                    e((T) span.mObject);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private static int tokensEnd(Editable text) {
        int end = 0;
        for (c span : text.getSpans(0, text.length(), c.class)) {
            end = Math.max(end, text.getSpanEnd(span));
        }
        return end;
    }

    /**
     * The span that draws one token's view; a() gives its object, b() removes the token.
     */
    public static class c extends ReplacementSpan {
        final Object mObject;
        private final TokenCompleteTextView<?> mOwner;
        private View mView;

        c(Object object, TokenCompleteTextView<?> owner) {
            mObject = object;
            mOwner = owner;
        }

        public Object a() {
            return mObject;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public void b() {
            ((TokenCompleteTextView) mOwner).e(mObject);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private View view() {
            if (mView == null) {
                mView = ((TokenCompleteTextView) mOwner).a(mObject);
                if (mView.getLayoutParams() == null) {
                    mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
            int width = mOwner.getWidth() - mOwner.getPaddingLeft() - mOwner.getPaddingRight();
            int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mView.measure(widthSpec, heightSpec);
            mView.layout(0, 0, mView.getMeasuredWidth(), mView.getMeasuredHeight());
            return mView;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            View v = view();
            if (fm != null) {
                int height = v.getMeasuredHeight();
                fm.ascent = fm.top = -height;
                fm.descent = fm.bottom = 0;
            }
            return v.getMeasuredWidth();
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            View v = view();
            canvas.save();
            canvas.translate(x, bottom - v.getMeasuredHeight());
            v.draw(canvas);
            canvas.restore();
        }
    }
}

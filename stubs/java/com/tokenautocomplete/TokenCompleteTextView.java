/*
 * Stand-in for TokenCompleteTextView (com.tokenautocomplete, not served here), with the members
 * the app calls (ChatRecipientView): a MultiAutoCompleteTextView whose objects stand as tokens at
 * the start of the text, each the text of its token view a(T) and ", ", marked by a span c.
 * Typed text after the tokens is the completion text g().
 *   a(T)  the view of a token                      b(T)  whether a token may be removed
 *   a()   removes every token                      d(T)  adds a token; d(String) makes an object
 *   e(T)  removes a token                          a(int) whether deleting before the cursor may go
 *   getObjects() the live list of objects
 */
package com.tokenautocomplete;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class TokenCompleteTextView<T> extends MultiAutoCompleteTextView {

    private final ArrayList<T> mObjects = new ArrayList<>();

    public TokenCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract View a(T object);

    protected abstract T d(String completionText);

    public boolean b(T object) {
        return true;
    }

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
        View view = a(object);
        String token = (view instanceof TextView ? ((TextView) view).getText() : String.valueOf(object)) + ", ";
        Editable text = getText();
        int at = tokensEnd(text);
        text.insert(at, token);
        text.setSpan(new c(object, this), at, at + token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mObjects.add(object);
        setSelection(text.length());
    }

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

    public String g() {
        Editable text = getText();
        return text.subSequence(tokensEnd(text), text.length()).toString().trim();
    }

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

    /** Backspace right after a token removes the whole token. */
    @Override
    @SuppressWarnings("unchecked")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && getSelectionStart() == getSelectionEnd()) {
            Editable text = getText();
            for (c span : text.getSpans(getSelectionStart(), getSelectionStart(), c.class)) {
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

    /** The span over one token; a() gives its object, b() removes the token. */
    public static class c {
        final Object mObject;
        private final TokenCompleteTextView<?> mOwner;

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
    }
}

/*
 * Stand-in for TokenCompleteTextView (com.tokenautocomplete, not served here), with the members
 * the app calls (ChatRecipientView): a MultiAutoCompleteTextView whose objects stand as tokens at
 * the start of the text, each the text of its token view getViewForObject(T) and ", ", marked by a
 * TokenImageSpan. Typed text after the tokens is the completion text currentCompletionText().
 *   getViewForObject(T)      the view of a token
 *   isTokenRemovable(T)      whether a token may be removed
 *   clear()                  removes every token
 *   addObject(T)             adds a token
 *   defaultObject(String)    makes an object
 *   removeObject(T)          removes a token
 *   canDeleteSelection(int)  whether deleting before the cursor may go
 *   getObjects()             the live list of objects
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

    protected abstract View getViewForObject(T object);

    protected abstract T defaultObject(String completionText);

    public boolean isTokenRemovable(T object) {
        return true;
    }

    public void clear() {
        for (T object : new ArrayList<>(mObjects)) {
            removeObject(object);
        }
    }

    public List<T> getObjects() {
        return mObjects;
    }

    /** Adds a token for the object after the tokens already shown; an object already shown stays once. */
    public void addObject(T object) {
        if (object == null || mObjects.contains(object)) {
            return;
        }
        View view = getViewForObject(object);
        String token = (view instanceof TextView ? ((TextView) view).getText() : String.valueOf(object)) + ", ";
        Editable text = getText();
        int at = tokensEnd(text);
        text.insert(at, token);
        text.setSpan(new TokenImageSpan(object, this), at, at + token.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mObjects.add(object);
        setSelection(text.length());
    }

    public void removeObject(T object) {
        Editable text = getText();
        for (TokenImageSpan span : text.getSpans(0, text.length(), TokenImageSpan.class)) {
            if (span.mObject == object) {
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                text.removeSpan(span);
                text.delete(start, end);
            }
        }
        mObjects.remove(object);
    }

    public String currentCompletionText() {
        Editable text = getText();
        return text.subSequence(tokensEnd(text), text.length()).toString().trim();
    }

    @SuppressWarnings("unchecked")
    public boolean canDeleteSelection(int beforeLength) {
        Editable text = getText();
        int end = getSelectionStart();
        int start = Math.max(0, end - beforeLength);
        for (TokenImageSpan span : text.getSpans(start, end, TokenImageSpan.class)) {
            if (text.getSpanEnd(span) > start && !isTokenRemovable((T) span.mObject)) {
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
            for (TokenImageSpan span : text.getSpans(getSelectionStart(), getSelectionStart(), TokenImageSpan.class)) {
                if (text.getSpanEnd(span) == getSelectionStart()) {
                    removeObject((T) span.mObject);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private static int tokensEnd(Editable text) {
        int end = 0;
        for (TokenImageSpan span : text.getSpans(0, text.length(), TokenImageSpan.class)) {
            end = Math.max(end, text.getSpanEnd(span));
        }
        return end;
    }

    /** The span over one token; getToken() gives its object, onClick() removes the token. */
    public static class TokenImageSpan {
        final Object mObject;
        private final TokenCompleteTextView<?> mOwner;

        TokenImageSpan(Object object, TokenCompleteTextView<?> owner) {
            mObject = object;
            mOwner = owner;
        }

        public Object getToken() {
            return mObject;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public void onClick() {
            ((TokenCompleteTextView) mOwner).removeObject(mObject);
        }
    }
}

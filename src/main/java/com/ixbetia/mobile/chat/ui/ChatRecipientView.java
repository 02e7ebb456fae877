/*
 * Provides a recipient input for chat, built on TokenCompleteTextView, where each ChatParticipant
 * appears as a token with its abbreviated name. Two id lists sit beside the library's object list.
 * mNonDeletableRecipients holds ids whose tokens are grey and refuse removal by the library, by
 * taps and by backspace, while mRecipientIdList holds the ids reported to callers.
 * getRecipientIdList() adds ids from the current objects before returning, and getRecipientCount()
 * falls back to the id list when there are no objects. Callers set a group-chat flag, which is
 * cleared when a removal leaves one recipient.
 */
package com.ixbetia.mobile.chat.ui;

import android.content.Context;
import android.text.Editable;
import android.text.util.Rfc822Tokenizer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MultiAutoCompleteTextView;

import androidx.core.content.ContextCompat;

import com.im.data.model.chat.ChatParticipant;
import com.im.util.CommonFunctions;
import com.im.util.UiHelper;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.List;

public class ChatRecipientView extends TokenCompleteTextView<ChatParticipant> {

    /**
     * isDeletable() matches these ids ignoring case, but createTokenView() and onTouchEvent() use
     * exact contains().
     */
    ArrayList<String> mNonDeletableRecipients = new ArrayList<>();
    /**
     * setRecipientIdList() replaces this reference with the caller's list, so the view and that
     * caller then share one list object.
     */
    ArrayList<String> mRecipientIdList = new ArrayList<>();
    private boolean mHasChangedToGroupChat = false;

    @Override
    protected View getViewForObject(ChatParticipant object) {
        return createTokenView(object);
    }


    public ChatRecipientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean isTokenRemovable(ChatParticipant object) {
        return isDeletable(object);
    }


    @Override
    public void clear() {
        // Also empties the object list and the id list, but leaves mNonDeletableRecipients and the
        // group-chat flag as they were.
        super.clear();
        getObjects().clear();
        mRecipientIdList.clear();
    }


    @Override
    protected ChatParticipant defaultObject(String completionText) {

        // createRecipient() returns null in this class, so typed text becomes a participant only
        // if a subclass overrides it.
        return createRecipient(completionText);
    }


    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }


    protected ChatParticipant createRecipient(String completionText) {
        return null;
    }


    protected View createTokenView(ChatParticipant chatParticipant) {

        // The token is inflated without being attached. A non-deletable recipient gets grey text
        // in place of the default blue.
        TokenTextView view = (TokenTextView)((LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.recipient_token,
                (ViewGroup) getParent(), false);

        view.setText(chatParticipant.abbreviatedName);
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.im_chat_blue));

        if (mNonDeletableRecipients.contains(chatParticipant.enterpriseUserId)) {
            view.setTextColor(ContextCompat.getColor(getContext(), R.color.im_chat_grey));
        }
        return view;
    }


    @Override
    public boolean isCursorVisible() {
        return super.isCursorVisible();
    }


    @Override
    public boolean isClickable() {
        return super.isClickable();
    }


    public boolean isDeletable(ChatParticipant chatParticipant) {

        for (String enterpriseId : mNonDeletableRecipients) {

            // Matches ignoring case; for example, ABC in the list blocks a participant whose id is
            // abc.
            if (chatParticipant.enterpriseUserId.equalsIgnoreCase(enterpriseId)) {
                return false;
            }
        }
        return true;
    }


    @Override
    public boolean isTextSelectable() {
        return super.isTextSelectable();
    }


    /**
     * Deletes the RFC 822 token around the cursor. Nothing is deleted when currentCompletionText() is empty or
     * contains "+", and any exception is printed and swallowed.
     */
    public void removeTokenAtCursor() {

        if (currentCompletionText().length() > 0) {

            try {
                Editable text = getText();
                int end = getSelectionEnd();
                // Uses RFC 822 rules: the token end is found from the cursor, the start is found
                // by searching back from that end, and the delete covers start up to end.
                MultiAutoCompleteTextView.Tokenizer tokenizer = new Rfc822Tokenizer();
                end = tokenizer.findTokenEnd(text, end);
                int start = tokenizer.findTokenStart(text, end);
                System.out.println(">>>>> before remove: " + text.toString());

                if (!currentCompletionText().contains("+")) {
                    text.delete(start, end);
                }

                System.out.println(">>>>> after remove: " + text.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Ids already in the non-deletable list are first removed from the argument, and that argument
     * then becomes mRecipientIdList. For example, existing [a] with argument [a, b] gives
     * non-deletable [a, b] and recipient ids [b]. A null or empty argument skips the merge but
     * still replaces mRecipientIdList.
     */
    public void setNonDeletableRecipients(ArrayList<String> recipientIdList) {

        // Keep the list of non-deletable recipients and also the recipients
        if (recipientIdList != null && recipientIdList.size() > 0) {
            recipientIdList.removeAll(mNonDeletableRecipients);
            mNonDeletableRecipients.addAll(recipientIdList);
        }
        setRecipientIdList(recipientIdList);
    }


    public void addNonDeletableRecipient(String enterpriseUserId) {
        // The exact-match check keeps one entry per id, whereas addNonDeletableRecipients() adds
        // without checking.
        if (!mNonDeletableRecipients.contains(enterpriseUserId)) {
            mNonDeletableRecipients.add(enterpriseUserId);
        }
    }


    public boolean hasChangedToGroupChat() {
        return mHasChangedToGroupChat;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean consumed = false;
        // Only ACTION_UP while the view is focused is inspected; every other event goes straight
        // to the superclass.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                Editable text = getText();
                if (isFocused() && text != null) {
                    // With no text position under the touch (-1), consumed stays false and the
                    // superclass handles the event.
                    int offset = getOffsetForPosition(event.getX(), event.getY());
                    if (offset != -1) {
                        // A tap on a token is always consumed. A null or non-deletable recipient
                        // gets a toast, otherwise links[0].onClick() runs. Taps off any token fall
                        // through to the superclass.
                        TokenCompleteTextView.TokenImageSpan[] links = text.getSpans(offset, offset, TokenCompleteTextView.TokenImageSpan.class);
                        if (links.length > 0) {
                            ChatParticipant recipient = (ChatParticipant) links[0].getToken();

                            // Non-deletable tokens cannot be deleted
                            if (recipient == null || mNonDeletableRecipients.contains(recipient.enterpriseUserId)) {

                                UiHelper.showToastRes(App.getAppContext(), R.string.recipient_delete_toast_message, 0);

                            } else {
                                links[0].onClick();
                            }

                            consumed = true;

                        } else {
                            consumed = false;
                        }
                    }
                }
        }
        return consumed ? true : super.onTouchEvent(event);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean consumed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_TAB:
            case KeyEvent.KEYCODE_ENTER:
                return super.onKeyDown(keyCode, event);

            case KeyEvent.KEYCODE_DEL:
                // Backspace over a token that may not be removed shows a hint instead
                if (!canDeleteSelection(1)) {
                    UiHelper.showToastRes(App.getAppContext(), R.string.recipient_delete_toast_message, 0);
                    consumed = true;
                }
                break;
        }
        return consumed ? true : super.onKeyDown(keyCode, event);
    }


    public int getRecipientCount() {

        // Prefers the library's object count and falls back to mRecipientIdList only when there
        // are no objects. For example, zero tokens with ids [a, b] gives 2, and a null id list
        // gives 0.
        int recipientCount = 0;
        if (getObjects() != null && getObjects().size() > 0) {
            recipientCount = getObjects().size();

        } else if (mRecipientIdList != null) {
            recipientCount = mRecipientIdList.size();
        }
        return recipientCount;
    }


    public ChatParticipant getFirstRecipient() {
        List<ChatParticipant> objects = getObjects();
        ChatParticipant chatParticipant = null;

        if (objects != null && objects.size() > 0) {
            chatParticipant = objects.get(0);

        } else {
            // With no objects, an empty new ChatParticipant is returned rather than null.
            chatParticipant = new ChatParticipant();
        }
        return chatParticipant;
    }


    public void setRecipients(ArrayList<ChatParticipant> chatParticipantList) {

        if (chatParticipantList != null) {

            // Each participant is passed to addObject() twice, once directly and once inside
            // addRecipient(), but its id enters mRecipientIdList only once.
            for (ChatParticipant chatParticipant : chatParticipantList) {
                addObject(chatParticipant);
                addRecipient(chatParticipant);
            }
        }
    }


    /** Get list of selected recipients.
     * @return Recipient users
     */
    public ArrayList<ChatParticipant> getRecipients() {
        return (ArrayList) getObjects();
    }


    public void addRecipient(ChatParticipant recipient) {
        // The id is recorded only once even if the same participant is added again, but the object
        // is added every time.
        if (!mRecipientIdList.contains(recipient.enterpriseUserId)) {
            mRecipientIdList.add(recipient.enterpriseUserId);
        }
        addObject(recipient);
    }


    public void removeRecipient(ChatParticipant recipient) {
        // Only the id list changes here; the token object stays. The group-chat flag is reset once
        // getRecipientCount() returns 1 after this removal.
        mRecipientIdList.remove(recipient.enterpriseUserId);

        if (getRecipientCount() == 1 && hasChangedToGroupChat()) {
            mHasChangedToGroupChat = false;
        }
    }


    /**
     * Matches case-insensitively. The first match goes to removeObject(), and its id is dropped from both id
     * lists.
     */
    public void removeRecipientById(String enterpriseUserId) {

        for (ChatParticipant chatParticipant : getObjects()) {

            if (chatParticipant.enterpriseUserId.equalsIgnoreCase(enterpriseUserId)) {

                removeObject(chatParticipant);
                mNonDeletableRecipients.remove(chatParticipant.enterpriseUserId);
                mRecipientIdList.remove(chatParticipant.enterpriseUserId);
                break;
            }
        }
    }


    public void clearNonDeletableRecipients() {
        mNonDeletableRecipients.clear();
    }


    public void addNonDeletableRecipients(ArrayList<ChatParticipant> recipients) {

        // Each id is appended without a duplicate check. The participant is then removed and added
        // again through addRecipient(), so its new token is built after the id is marked
        // non-deletable.
        for (ChatParticipant recipient : recipients) {
            String enterpriseUserId = recipient.enterpriseUserId;
            mNonDeletableRecipients.add(enterpriseUserId);
            removeObject(recipient);
            addRecipient(recipient);
        }
    }


    public void setHasChangedToGroupChat(boolean hasChangedToGroupChat) {
        mHasChangedToGroupChat = hasChangedToGroupChat;
    }

    /** Get list of currently added recipient IDs
     * @return List of recipient user Id's
     */
    public ArrayList<String> getRecipientIdList() {

        // Adds the id of any current object that is not yet listed. The returned list is the field
        // itself, so changes a caller makes to it change this view's list.
        for (ChatParticipant chatParticipant : getObjects()) {
            String enterpriseUserId = chatParticipant.enterpriseUserId;
            if (!mRecipientIdList.contains(enterpriseUserId)) {
                mRecipientIdList.add(chatParticipant.enterpriseUserId);
            }
        }
        return mRecipientIdList;
    }

    public String[] getArrayOfRecipientIds() {
        // Goes through getRecipientIdList(), so ids from the current objects are included before
        // conversion.
        return CommonFunctions.toStringArray(getRecipientIdList());
    }

    public void setRecipientIdList(ArrayList<String> recipientIdList) {
        // Keeps the caller's list object. Null is accepted, and getRecipientCount() then reports 0
        // when there are no objects.
        mRecipientIdList = recipientIdList;
    }
}

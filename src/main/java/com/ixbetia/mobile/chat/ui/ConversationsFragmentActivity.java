/*
 * Hosts the conversations fragment under a red action bar with search, mark-all-read and add
 * items. A handler registered with the shared message dispatcher between onResume and onPause
 * rebuilds the options menu when server messages arrive. That rebuild lets the mark-all-read item
 * follow the fragment's unread state, and setSearchVisible triggers the same rebuild for the
 * search item. Search text events are forwarded to the fragment. Adding a conversation opens
 * MessagesActivity to pick users, and the returned ids start a group chat thread in another
 * MessagesActivity.
 */
package com.ixbetia.mobile.chat.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.handler.WeakHandler;
import com.im.data.events.MessageDispatcher;
import com.im.util.LogUtils;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActionBarActivity;
import com.ixbetia.mobile.ui.fragment.mainnavigation.ConversationsFragment;

import java.lang.reflect.Field;

/**
 * Wrapper activity hosting {@link ConversationsFragment}.
 *
 */
public class ConversationsFragmentActivity extends BaseActionBarActivity implements SearchView.OnQueryTextListener  {


    // The fragment taking care of displaying conversations
    private ConversationsFragment fragment;

    // Options menu Handler
    private OptionsMenuHandler handler = new OptionsMenuHandler(this);

    // Setting flag to make search visible in options items
    boolean searchVisibilityFlag = false;

    /**
     * Static nested class, so it holds no implicit reference to the activity; the activity is
     * handed to the WeakHandler base and comes back as container in handleMessage.
     */
    private static class OptionsMenuHandler extends WeakHandler {

        @Override
        protected void handleMessage(Message msg, Object container) {
            handleMenuMessage(msg, (ConversationsFragmentActivity) container);
        }

        OptionsMenuHandler(ConversationsFragmentActivity container) {
            super(container);
        }

        protected void handleMenuMessage(Message msg, ConversationsFragmentActivity activity) {
            // Only server-messages-received is acted on; any other message is ignored.
            if (msg.what == IntentConstants.MSG_ON_SERVER_MESSAGES_RECEIVED) {
                // Menu refresh message was received
                activity.invalidateOptionsMenu();
            }

        }
    }

    /**
     * Launches activity to start a new conversation.
     */
    private void startNewConversation() {
        // Opened for a user search with empty visit id and name; the picked ids come back in
        // onActivityResult under REQUEST_CODE_CHAT_USER.
        Intent messageIntent = new Intent(this, MessagesActivity.class);
        messageIntent.putExtra("EXTRA_PATIENT_VISIT_ID","");
        messageIntent.putExtra("EXTRA_FULLNAME","");
        messageIntent.putExtra("EXTRA_SEARCH_FOR", "User");
        startActivityForResult(messageIntent, IntentConstants.REQUEST_CODE_CHAT_USER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversations);

        // Set the title for the action bar
        final ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(getColor(R.color.im_red)));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(R.string.conversations);
        }

        // Found from the layout after setContentView; the query callbacks still check it for null.
        fragment = (ConversationsFragment) getSupportFragmentManager().findFragmentById(R.id.conversations_fragment);
    }

    /**
     * Stores the flag and then invalidates, so onCreateOptionsMenu runs again and applies it to
     * the search item.
     */
    public void setSearchVisible(boolean value){
        searchVisibilityFlag = value;
        this.invalidateOptionsMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listen for chat menu messages
        MessageDispatcher.getInstance().addHandler(handler);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stop listening for chat menu messages
        MessageDispatcher.getInstance().removeHandler(handler);
    }




    /**
     * Runs again on each invalidateOptionsMenu, so item visibility is recomputed from the fragment
     * and the search flag every time.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Create the menu in toolbar
        final MenuInflater menuInflater = new MenuInflater(this);
        menuInflater.inflate(R.menu.toolbar_conversations_activity_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        MenuItem markReadItem = menu.findItem(R.id.action_mark_all_read);


        if ( markReadItem != null) {
            if(fragment.hasUnreadMessages()) {
                markReadItem.setVisible(true);
            }
            else {
                markReadItem.setVisible(false);
            }
        }

        if( searchItem != null) {
            // Assign the search visibility flag as per the user selection message
            searchItem.setVisible(searchVisibilityFlag);
            final SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setOnQueryTextListener(this);

              //This chunk of code was performed for setting up the customized search button

            SpannableStringBuilder ssb = new SpannableStringBuilder("");
            ssb.append(getString(R.string.toolbar_conversations_search_message));
            Drawable d = ContextCompat.getDrawable(this, R.drawable.rect_transparent);
            ImageSpan imageSpan = new ImageSpan(d);
            // The image span covers the range 0 to 0, which is zero length, at the start of the
            // hint.
            ssb.setSpan(imageSpan, 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Internal SearchView children are found by resource name; an unknown name gives id 0
            // and a null view, which is why each lookup is null-checked.
            int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            final TextView searchTextView = (TextView) searchView.findViewById(id);

            if(searchTextView != null) {
                searchTextView.setTextColor(Color.WHITE);
                searchTextView.setHintTextColor(Color.WHITE);
                searchTextView.setHint(ssb);
            }

            // Sets a private TextView field by reflection to change the cursor drawable; any
            // exception, including a null search text view, is caught and printed so the menu
            // still builds.
            try {
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(searchTextView, R.drawable.white_cursor);//This sets the cursor resource ID to the white cursor drawable
            } catch (Exception e) {
                e.printStackTrace();
            }

            ImageView icon = (ImageView) searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_button", null, null));

            if (icon != null ) {
                icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_search_white_24dp));

                icon.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        LogUtils.info("Search", "search button clicked");

                        // Enables the up button and expands the search field by making it
                        // non-iconified.
                        getSupportActionBar().setHomeButtonEnabled(true);
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        searchView.setIconified(false);
                    }
                });
            }

            ImageView close = (ImageView) searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null));
            if(close != null) {
                close.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_clear_white_24dp));
                // Replaces the button's own click handling: it only clears non-empty text and does
                // not collapse the search view.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.info("Search", "close button clicked");
                        if (searchTextView != null && searchTextView.getText().length() != 0) {
                            searchTextView.setText("");
                        }
                    }
                });
            }

            View searchPlate = searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null));
            if (searchPlate != null) {
                searchPlate.setBackground(ContextCompat.getDrawable(this, R.drawable.textfield_search_white));
            }


        }
        // Returning true displays the menu.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_CANCELED) {
            return;
        }

        switch (requestCode) {
            case IntentConstants.REQUEST_CODE_CHAT_USER:

            	String[] recipients = data.getStringArrayExtra("EXTRA_USER_IDS");
                
                // An empty selection starts no chat.
                if (recipients.length <= 0) {
                    return;
                }

                // Launch a group chat thread
                final Intent groupChatIntent = new Intent(this, MessagesActivity.class);
                groupChatIntent.putExtra("MESSAGES_USER", recipients);
                startActivity(groupChatIntent);
                break;

            default:
                break;
        }
    }


    /**
     * Delegates to the fragment; false means the query was not handled, as when the fragment is
     * missing.
     */
    public boolean onQueryTextSubmit(String query){
        if(fragment != null){
            return fragment.onQueryTextSubmit(query);
        }
        return false;
    }

    public boolean onQueryTextChange(String newText){
        if(fragment != null){
            return fragment.onQueryTextChange(newText);
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_mark_all_read:

                // Acts only when no mark-all-read is already running and unread messages exist;
                // the preference chooses marking at once or asking first through a dialog. The
                // item is reported handled either way.
                if (!ConversationsFragment.isMarkAllReadInProgress && fragment.hasUnreadMessages()) {
                    if(AppPreferences.isMarkAllMessagesRead()) {
                        fragment.markAllRead();
                    } else {
                        fragment.showMarkAllReadDialog();
                    }
                }

                return true;

            case R.id.action_add:
                startNewConversation();
                return true;
            
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {
    	
    	// A click on a view with the add item's id also starts a new conversation; other ids are
    	// ignored.
    	switch (v.getId()) {
            case R.id.action_add:
                startNewConversation();
            	break;
            
            default:
            	break;
        }
    }

}

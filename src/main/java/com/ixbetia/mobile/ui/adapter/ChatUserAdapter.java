/*
 * Fills each row of a chat participant list. getView inflates a new row, binds its views through a
 * short-lived holder, and writes the name, specialty, formatted phone and facilities text. One
 * click listener, given to the constructor, is attached to both the row and its phone button, so
 * it must tell them apart by the view it receives. The context must be an Activity, since getView
 * casts it to get the inflater.
 */
package com.ixbetia.mobile.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.im.data.model.chat.ChatParticipant;
import com.im.util.PhoneUtils;
import com.im.util.TabletDetector;
import com.ixbetia.mobile.R;

import java.util.ArrayList;

/**
 * Adapter to setup the chat user rows in the users listing.
 *
 */
public class ChatUserAdapter extends ArrayAdapter<ChatParticipant> {

    /**
     * The same list that is passed to the ArrayAdapter superclass. getView reads both the items
     * and the last index from it.
     */
    private ArrayList<ChatParticipant> chatUsers;
    private int layoutId;

    public View.OnClickListener clickListener;

    /**
     * @param context The currently displayed activity context.
     * @param resource The xml layout for this row.
     * @param users A list of chat users to display.
     * @param clickListener Main OnClick listener for the row.
     */
    public ChatUserAdapter(final Context context, final int resource, final ArrayList<ChatParticipant> users,
            final View.OnClickListener clickListener) {
        super(context, resource, users);
        chatUsers = users;
        layoutId = resource;
        this.clickListener = clickListener;
    }

    /**
     * @param rowView A ViewHolders row view.
     * @param holder The new ViewHolder for this row.
     */
    private void bindViewHolder(final View rowView, ChatUserViewHolder holder) {
        holder.name = (TextView) rowView.findViewById(R.id.chat_user_selection_row_name_tv);
        holder.specialty = (TextView) rowView.findViewById(R.id.chat_user_selection_row_specialty_tv);
        holder.phone = (TextView) rowView.findViewById(R.id.chat_user_selection_row_phone_tv);
        holder.facilities = (TextView) rowView.findViewById(R.id.chat_user_selection_row_facilities_tv);
        holder.phoneBtn = (ImageButton) rowView.findViewById(R.id.chat_user_selection_row_phone_icon);
        holder.phoneBtn.setOnClickListener(clickListener);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parentView) {
        // Every call inflates a fresh row and ignores convertView, so no view state carries over
        // between rows.
        ChatUserViewHolder holder = new ChatUserViewHolder();
        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
        ChatParticipant p = chatUsers.get(position);
        View rowView = inflater.inflate(layoutId, parentView, false);
        bindViewHolder(rowView, holder);

        rowView.setOnClickListener(clickListener);

        holder.name.setText(p.displayName);
        holder.specialty.setText(p.specialty);
        holder.phoneBtn.setVisibility(View.VISIBLE);

        String formattedPhone = PhoneUtils.formatPhone(p.phone);
        holder.phone.setText(formattedPhone);

        holder.phoneBtn.setOnClickListener(clickListener);
        // The phone button is hidden on tablets, or when the number is blank after trimming, but
        // it keeps its space in the layout. p.phone must not be null here.
        if (TabletDetector.isTablet || p.phone.trim().isEmpty()) {
            holder.phoneBtn.setVisibility(View.INVISIBLE);
        } else {
            holder.phoneBtn.setVisibility(View.VISIBLE);
        }

        // Only the final row hides its separator; with 5 participants, that is position 4.
        if (position == chatUsers.size() - 1) {
            View v = rowView.findViewById(R.id.chat_user_selection_list_separator);
            v.setVisibility(View.INVISIBLE);
        }
        holder.facilities.setText(p.getFacilitiesText());
        return rowView;
    }

    private static class ChatUserViewHolder {
        TextView name;
        TextView specialty;
        TextView phone;
        TextView facilities;
        ImageButton phoneBtn;
    }

}

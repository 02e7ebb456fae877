/*
 * Binds rows from a cursor of care team members into a list for picking chat participants, showing
 * each member's role and name next to a checkbox. A row gets a usable checkbox only when its
 * Source is neither Physician nor Other and its UserId is not the signed-in user's. The checked
 * state comes from a boolean array indexed by cursor position. Other rows are shaded gray and
 * their checkbox is hidden. newView only inflates the row layout, and bindView fills it for each
 * cursor row.
 */
package com.ixbetia.mobile.ui.adapter.careteam;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.im.data.UserSession;
import com.ixbetia.mobile.R;

import java.util.ArrayList;

public class CareTeamMemberCheckAdapter extends CursorAdapter {

    private LayoutInflater mInflater;

    public ArrayList<String> selectedUsers;

    public boolean isAllUserSelected;

    /**
     * One flag per cursor row, looked up by cursor position in bindView, so it needs at least as
     * many entries as the cursor has rows. The array is kept by reference and not copied, so
     * changes the caller makes appear on the next bind.
     */
    private boolean[] checkboxStates;

    public CareTeamMemberCheckAdapter(Context context, Cursor c,
        boolean isAllUserSelected, ArrayList<String> selectedUsers, boolean[] checkboxStates) {
        // FLAG_REGISTER_CONTENT_OBSERVER registers an observer on the cursor so the adapter is
        // told when the underlying data changes.
        super(context, c, FLAG_REGISTER_CONTENT_OBSERVER);

        // Cache the LayoutInflate to avoid asking for a new one each time.
        mInflater = LayoutInflater.from(context);
        this.selectedUsers = selectedUsers;
        this.isAllUserSelected = isAllUserSelected;
        this.checkboxStates = checkboxStates;

    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The cursor's row index is the key into checkboxStates.
        final int position = cursor.getPosition();

        final TextView roleView = (TextView) view.findViewById(R.id.careTeamMemberRole);
        final TextView nameView = (TextView) view.findViewById(R.id.memberName);
        CheckBox checkbox = (CheckBox) view.findViewById(R.id.careteam_chat_user_checkbox);

        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so the
        // cursor must supply Name, UserId, Source and Role.
        String name = cursor.getString(cursor.getColumnIndexOrThrow("Name"));
        String userId = cursor.getString(cursor.getColumnIndexOrThrow("UserId"));
        String source = cursor.getString(cursor.getColumnIndexOrThrow("Source"));

        String role = cursor.getString(cursor.getColumnIndexOrThrow("Role"));

        roleView.setText(role);
        nameView.setText(name);

        // Physicians, "Other" members and the current user cannot be selected for chat
        if(!source.equalsIgnoreCase("Physician") && !source.equalsIgnoreCase("Other")
            && !userId.equals(UserSession.getImUserId())){
            // Both branches set enabled state, visibility and background, so a recycled row never
            // keeps the look of the member it showed before.
            checkbox.setEnabled(true);
            checkbox.setVisibility(View.VISIBLE);
            view.setBackgroundColor(Color.TRANSPARENT);
            checkbox.setChecked(checkboxStates[position]);
        } else{
            checkbox.setEnabled(false);
            // INVISIBLE rather than GONE keeps the checkbox's space, so names stay aligned with
            // selectable rows.
            checkbox.setVisibility(View.INVISIBLE);
            view.setBackgroundColor(
                ContextCompat.getColor(view.getContext(), R.color.medium_gray));
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        final View view = mInflater.inflate(R.layout.care_team_chat_member,
            parent, false);
        return view;
    }
}

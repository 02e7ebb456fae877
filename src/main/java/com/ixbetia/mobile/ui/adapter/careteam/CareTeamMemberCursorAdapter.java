/*
 * Binds care team rows from a cursor into a list showing role, specialty and name, with per-row
 * call and chat icons. On tablets the call icon is hidden. On other devices, tapping it starts a
 * service carrying the row's CareTeamMemberId if the device is online, and shows an offline dialog
 * if it is not. The chat icon appears only for members whose Source is not Physician or Other and
 * who are not the signed-in user. Tapping it reads the user id and source back from the icon's
 * tags and hands them to the listener registered through setCareTeamMemberListener.
 */
package com.ixbetia.mobile.ui.adapter.careteam;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.im.data.UserSession;
import com.im.util.NetworkUtils;
import com.im.util.TabletDetector;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.dialog.InfoDialog;

public class CareTeamMemberCursorAdapter extends CursorAdapter {

    /**
     * Callback for a tap on a row's chat icon, given that row's UserId and Source.
     */
    public interface ChatClickListener {
        void onChatClick(String userId, String source);
    }

    private final LayoutInflater mInflater;
    private String mPuid;
    /**
     * Must be set before any chat icon is tapped, because the chat click handler calls it
     * directly.
     */
    private ChatClickListener mCareTeamMemberListener = null;

    public CareTeamMemberCursorAdapter(Context context, Cursor c, String puid) {
        super(context, c, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

        // Cache the LayoutInflate to avoid asking for a new one each time.
        mInflater = LayoutInflater.from(context);

        mPuid = puid;
    }

    public void setCareTeamMemberListener(CareTeamMemberCursorAdapter.ChatClickListener listener){
        mCareTeamMemberListener = listener;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final TextView specialtyView = (TextView) view.findViewById(R.id.site_specialty);
        final TextView roleView = (TextView) view.findViewById(R.id.careTeamMemberRole);
        final TextView nameView = (TextView) view.findViewById(R.id.memberName);

        String role = cursor.getString(cursor.getColumnIndexOrThrow("Role"));

        String specialty = cursor.getString(cursor.getColumnIndexOrThrow("Specialty"));
        cursor.getInt(cursor.getColumnIndexOrThrow("Standard"));
        cursor.getString(cursor.getColumnIndexOrThrow("Abbrev"));

        // A null or empty Specialty is replaced by the localized no_specialty_string text. For
        // example, "" shows that placeholder, while "Cardiology" is shown unchanged.
        specialty = ((specialty == null) || (specialty.equals("")))
                ? App.getAppContext().getResources().getString(R.string.no_specialty_string) : specialty;

        // Visibility is set on every bind, so recycled rows always show the role.
        roleView.setVisibility(View.VISIBLE);
        roleView.setText(role);

        specialtyView.setText(specialty);

        String name = cursor.getString(cursor.getColumnIndexOrThrow("Name"));
        String userId = cursor.getString(cursor.getColumnIndexOrThrow("UserId"));
        // Declared final so the call icon's click handler can capture this row's member id.
        final String careTeamMemberId = cursor.getString(cursor.getColumnIndexOrThrow("CareTeamMemberId"));
        String source = cursor.getString(cursor.getColumnIndexOrThrow("Source"));
        cursor.getString(cursor.getColumnIndexOrThrow("Phone"));

        nameView.setText(name);

        final ImageView callIcon = (ImageView) view.findViewById(R.id.callIcon);
        // Both branches set visibility, so a recycled row is correct whichever branch ran for it
        // before.
        if (TabletDetector.isTablet) {
            callIcon.setVisibility(View.GONE);
        } else {
            callIcon.setVisibility(View.VISIBLE);
            callIcon.setTag(R.id.tag_userId, userId);
            callIcon.setTag(R.id.tag_source, source);
            callIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The online check runs when the icon is tapped, not when the row is bound.
                    if (NetworkUtils.isOnline()) {
                        Intent intent = App.buildServiceIntent("com.ixbetia.mobile.CARE_TEAM_MEMBER_INFO");
                        // The extra named EXTRA_USER_ID carries the CareTeamMemberId column, not
                        // UserId.
                        intent.putExtra("EXTRA_USER_ID", careTeamMemberId);
                        context.startService(intent);
                    } else {
                        new InfoDialog(
                            context,
                            R.string.careteam_phone_call_failed_title,
                            R.string.careteam_phone_call_failed_offline_msg).show();
                    }
                }
            });
        }

        final ImageView chatIcon = (ImageView) view.findViewById(R.id.chatIcon);
        // equalsIgnoreCase means "physician" or "OTHER" are excluded too. The signed-in user is
        // also excluded by exact UserId match.
        if(!source.equalsIgnoreCase("Physician") && !source.equalsIgnoreCase("Other")
                && !userId.equals(UserSession.getImUserId())){
            chatIcon.setVisibility(View.VISIBLE);
            chatIcon.setTag(R.id.tag_userId, userId);
            chatIcon.setTag(R.id.tag_source, source);
            chatIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reading from the view's tags, which are reset on each bind, reports the
                    // member the recycled icon currently shows.
                    String userId = (String) view.getTag(R.id.tag_userId);
                    String source = (String) view.getTag(R.id.tag_source);
                    mCareTeamMemberListener.onChatClick(userId, source);
                }
            });
        } else {
            // GONE removes the icon's space entirely for rows without chat.
            chatIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The row is inflated with attachToRoot false so the list can attach it. bindView fills it
        // afterwards.
        return mInflater.inflate(R.layout.care_team_member, parent, false);
    }
}

package com.ixbetia.mobile.chat.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.im.data.model.chat.BillChatContext;
import com.im.data.model.chat.ChatConversation2;
import com.im.data.model.chat.ChatMessage;
import com.im.data.model.chat.EncounterChatContext;
import com.im.data.model.chat.MissingBillChatContext;
import com.im.data.remote.signalr.enumeration.MessageContextType;
import com.im.util.DateTimeUtils;
import com.im.util.LogUtils;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.adapter.base.BaseDataAdapter;

import java.util.ArrayList;
import java.util.Date;

public class ConversationListAdapter extends BaseDataAdapter<ChatConversation2> {
	Context mContext;
    public ConversationListAdapter(Context context, ArrayList<ChatConversation2> data) {
        super(context, data);
		this.mContext = context;
    }

	/**
	 * Conversations whose contextType equals this, ignoring case, are drawn as a loading row
	 * instead of a message row.
	 */
	public static final String PlaceHolderConversation = "PlaceHolderConversation";

    @Override
    protected int[] getViewIds() {
        return new int[] {R.id.user, R.id.recentDate, R.id.patientNameOrUsers, R.id.recentMsg, R.id.iv_chevron_icdten_initialsearch, R.id.loadingMessageTxt};
    }

    @Override
    protected void bindItem(View view, ChatConversation2 conversation) {
		LogUtils.debug(this, "bindView " + getData().indexOf(conversation) + "" );

		// Both branches set all six views, so how a row looks never depends on what it showed
		// before.
		if(conversation.contextType.equalsIgnoreCase(PlaceHolderConversation)) {
			view.findViewById(R.id.loadingMessageTxt).setVisibility(View.VISIBLE);
			view.findViewById(R.id.user).setVisibility(View.GONE);
			view.findViewById(R.id.recentDate).setVisibility(View.GONE);
			view.findViewById(R.id.patientNameOrUsers).setVisibility(View.GONE);
			view.findViewById(R.id.recentMsg).setVisibility(View.GONE);
			view.findViewById(R.id.iv_chevron_icdten_initialsearch).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.loadingMessageTxt).setVisibility(View.INVISIBLE);
			view.findViewById(R.id.user).setVisibility(View.VISIBLE);
			view.findViewById(R.id.recentDate).setVisibility(View.VISIBLE);
			view.findViewById(R.id.patientNameOrUsers).setVisibility(View.VISIBLE);
			view.findViewById(R.id.recentMsg).setVisibility(View.VISIBLE);
			view.findViewById(R.id.iv_chevron_icdten_initialsearch).setVisibility(View.VISIBLE);


			// Set the view holder elements
			bindTitle((TextView)view.getTag(R.id.user), conversation);
			bindDate((TextView) view.getTag(R.id.recentDate), conversation);
			bindRecipients((TextView) view.getTag(R.id.patientNameOrUsers), conversation);
			bindMessagePreview((TextView) view.getTag(R.id.recentMsg), conversation);
		}
    }


    private void bindTitle(TextView view, ChatConversation2 conversation) {
		view.setTypeface(null, Typeface.BOLD);
		String title = conversation.conversationTitle;
		// The unread count is appended to the title, for example "Team (3)" for three unread
		// messages.
		if(conversation.unreadMessageCount > 0) {
			title = String.format("%s (%s)",  conversation.conversationTitle, conversation.unreadMessageCount);
			view.setTypeface(null, Typeface.BOLD);
		} else {
			view.setTypeface(null, Typeface.NORMAL);
		}
		view.setText(title);
    }

    private void bindDate(TextView view, ChatConversation2 conversation) {
    	String dateStr = conversation.receivedOn;
        // With a null receivedOn the date view's text and style are left as they were.
        if(dateStr != null) {
			DateTimeUtils.DateAndTime dt = DateTimeUtils.toDateAndTime(dateStr);
			Date date = DateTimeUtils.parseUtcDate(dateStr);
            String today = dt.Date;
            // A message from today shows only its time; older ones show only their date.
            if(DateUtils.isToday(date.getTime())) {
            	today = dt.Time;
			}
			if(conversation.unreadMessageCount > 0) {
				view.setTypeface(null, Typeface.BOLD);
				view.setTextColor(getContext().getColor(R.color.black));
			} else {
				view.setTypeface(null, Typeface.NORMAL);
				view.setTextColor(getContext().getColor(R.color.gray));
			}
			view.setText(today);
        }
    }

    private void bindRecipients(TextView view, ChatConversation2 conversation) {
        if(conversation.isGroupChat) {
            view.setVisibility(View.VISIBLE);
			if(conversation.unreadMessageCount > 0) {
				view.setTypeface(null, Typeface.BOLD);
			} else {
				view.setTypeface(null, Typeface.NORMAL);
			}
			view.setText(conversation.chatRecipients);
        }else{
            view.setVisibility(View.GONE);
        }
    }

    private void bindMessagePreview(TextView view, ChatConversation2 conversation) {
        String message = conversation.messageBody;

		view.setTypeface(null, Typeface.NORMAL);

		// contextType is parsed as a numeric MessageContextType; a non-numeric value leaves the
		// raw message body as the preview.
		if(!TextUtils.isEmpty(conversation.contextType)) {
            try {
                Integer contextTypeValue = Integer.parseInt(conversation.contextType);
                switch (MessageContextType.valueOf(contextTypeValue.intValue())) {
                    case PATIENT_ED_ADMITREQUEST:
						ChatMessage msg = conversation.getMessage();
						String patientName = "";
						if(msg != null && !TextUtils.isEmpty(msg.patientName)) {
							patientName = msg.patientName;
						}

						view.setTypeface(null, Typeface.BOLD);

						// An admit request always shows the label, followed by the patient name
						// when there is one.
						message = getContext().getResources().getString(R.string.label_admit_request) + " ";
						if(patientName.length() > 0) {
							message += patientName;
						}

                        break;
					// Each context case replaces the body with a title built from its context; a
					// null context keeps the body.
					case BILLING:
						BillChatContext billCtx = conversation.billChatContext;
						if (null != billCtx) {
							message = billCtx.formatTitle(mContext.getString(R.string.label_bill_chat));
						}
						break;
					case ENCOUNTER:
						EncounterChatContext encCtx = conversation.encounterChatContext;
						if (null != encCtx) {
							message = encCtx.formatTitle(mContext.getString(R.string.label_bill_chat));
						}
						break;
					case MISSING_BILL:
						MissingBillChatContext missingBillChatContext = conversation.getMissingBillChatContext();
						if (null != missingBillChatContext) {
							message = missingBillChatContext.formatTitle(mContext.getString(R.string.label_missing_bill_chat));
						}
						break;
					default:
						break;
				}
			} catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

		// Runs last, so the unread state overrides the bold typeface set for admit requests.
		if(conversation.unreadMessageCount > 0) {
			view.setTypeface(null, Typeface.BOLD);
		} else {
			view.setTypeface(null, Typeface.NORMAL);
		}
        
        view.setText(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_chat_conversations;
    }
}

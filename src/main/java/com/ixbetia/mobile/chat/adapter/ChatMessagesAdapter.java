/*
 * Binds chat messages into list rows, giving each row one of four shapes: an ED admit request
 * (received, or sent by the current user), a loading or error placeholder, a recipients added or
 * left notice, and an ordinary text bubble. bindItem first calls applyVisibility to show or hide
 * the row's views for that shape. It then aligns and pads the bubble and fills the text. Patient
 * details are held in adapter fields that loadPatientInfo refills on each bind, and the detail
 * setters then read them, so loadPatientInfo must run first within the same bind. Acknowledge and
 * admit actions go to an AcknowledgeListener. The callback button can also open the phone dialer.
 */
package com.ixbetia.mobile.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.im.data.AppPreferences;
import com.im.data.UserSession;
import com.im.data.local.dao.ChatUserDbObject;
import com.im.data.local.dao.EdPatientDao;
import com.im.data.model.RequestStatus;
import com.im.data.model.chat.ChatMessage;
import com.im.data.model.patient.PatientInfo;
import com.im.data.remote.signalr.enumeration.ChatMessageType;
import com.im.data.remote.signalr.enumeration.MessageState;
import com.im.util.CommonFunctions;
import com.im.util.DateTimeUtils;
import com.im.util.TabletDetector;
import com.im.util.UiHelper;
import com.im.text.TagValueParser;
import com.im.ui.HtmlStyler;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.chat.ui.MessagesActivity;
import com.ixbetia.mobile.ui.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;

public class ChatMessagesAdapter extends BaseDataAdapter<ChatMessage> {
	/**
	 * Receives acknowledge and admit clicks. The click handlers call it directly, so it must be
	 * set through setAcknowledgeClickListener before rows with those buttons can be tapped.
	 */
	private AcknowledgeListener mAcknowledgeClickListener;
	/**
	 * Negative messageType values that mark placeholder rows rather than real messages: a loading
	 * row and a load-error row. applyVisibility, bindItem and applyBubbleLayout test for them.
	 */
	public static final int LOADING_MSG_TYPE = -7;
	public static final int ERROR_MSG_TYPE = -8;
	/**
	 * When true, others' messages may show the sender name, and own messages show their status
	 * line only while UNSENT.
	 */
	private boolean mIsGroupChat;
	/**
	 * Patient details for the row being bound. loadPatientInfo resets and refills them on every
	 * non-placeholder bind, and the setters read them in the same bind. They hold only the last
	 * bound row's values.
	 */
	private String altId = "";
	private String pid = "";
	private String dob = "";
	private String ars = "";
	private String issues = "";
	/**
	 * Used for toasts, string lookups, starting the dialer and the MessagesActivity check in
	 * applyBubbleLayout.
	 */
	private Context mContext;

	/**
	 * Both callbacks get the message the row was bound to.
	 */
	public interface AcknowledgeListener {
		public void onAcknowledge(ChatMessage chatMessage);

		public void onAdmitPatient(ChatMessage chatMessage);
	}

	/**
	 * The group flag is read at bind time, so a later setGroupChat call affects only rows bound
	 * after it.
	 */
	public ChatMessagesAdapter(Context context, ArrayList<ChatMessage> messages, boolean isGroupChat) {
		super(context, messages);
		mContext = context;
		setGroupChat(isGroupChat);
	}

	public void setGroupChat(boolean isGroupChat) {
		mIsGroupChat = isGroupChat;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_chat_messages;
	}

	/**
	 * These ids are the keys the bind code later passes to view.getTag to reach child views.
	 * progressBar, retryImageView and statusMsgTxt are instead reached by findViewById.
	 */
	@Override
	protected int[] getViewIds() {
		return new int[]{
				R.id.tvSender,
				R.id.txtDate,
				R.id.txtStatus,
				R.id.txtMessage,
				R.id.txtAdmissionRequest,
				R.id.divider,
				R.id.txtPatientName,
				R.id.labelPID,
				R.id.txtPID,
				R.id.labelAltID,
				R.id.txtAltID,
				R.id.txtDOB,
				R.id.txtARS,
				R.id.adapter_chat_messages_tv_patient_issues,
				R.id.btnCallback,
				R.id.txtNote,
				R.id.btnAcknowledge,
				R.id.tvAddRecipientMessage,
				R.id.llMessage,
				R.id.tvAddRecipientDate,
				R.id.loadingProgBar,
				R.id.btnAdmitPatient,
		};
	}

	/**
	 * Sets visibility for the row's shape before any text is filled. A received admit request
	 * shows the patient card, the acknowledge button and, when requested, the callback button. An
	 * own admit request shows the same card without callback, with acknowledge preset to the
	 * acknowledged label. Placeholders hide the message container and show the progress area. Any
	 * other message shows text, date and status and hides patient fields. Rows are recycled, so
	 * each branch sets views that another shape may have changed.
	 */
	private void applyVisibility(View view, ChatMessage chatMessage) {
		if (chatMessage.isEdAdmitRequest() && !isOwnMessage(chatMessage)) { // ED Admit request
			((View) view.getTag(R.id.txtMessage)).setVisibility(View.GONE);
			view.findViewById(R.id.loadingProgBar).setVisibility(View.GONE);

			((View) view.getTag(R.id.txtDate)).setVisibility(View.VISIBLE);
			((View) view.getTag(R.id.txtAdmissionRequest)).setVisibility(View.VISIBLE);
			((View) view.getTag(R.id.divider)).setVisibility(View.VISIBLE);
			((View) view.getTag(R.id.txtPatientName)).setVisibility(View.VISIBLE);
			((View) view.getTag(R.id.labelPID)).setVisibility(View.VISIBLE);
			((View) view.getTag(R.id.txtPID)).setVisibility(View.VISIBLE);
			((View) view.getTag(R.id.labelAltID)).setVisibility(View.VISIBLE);
			((View) view.getTag(R.id.txtAltID)).setVisibility(View.VISIBLE);
			((View) view.getTag(R.id.txtDOB)).setVisibility(View.VISIBLE);
			((View) view.getTag(R.id.txtARS)).setVisibility(View.VISIBLE);

			// Shown only when the sender asked for a callback. setupCallbackButton repeats this
			// check and wires the click.
			LinearLayout callback = (LinearLayout) view.getTag(R.id.btnCallback);
			if (chatMessage.requestCallback) {
				callback.setVisibility(View.VISIBLE);
				callback.setGravity(Gravity.CENTER);
			} else {
				callback.setVisibility(View.GONE);
			}
			((View) view.getTag(R.id.txtNote)).setVisibility(View.VISIBLE);
			((View) view.getTag(R.id.adapter_chat_messages_tv_patient_issues)).setVisibility(View.VISIBLE);
			((View) view.getTag(R.id.btnAcknowledge)).setVisibility(View.VISIBLE);
		} else if (chatMessage.isEdAdmitRequest() && isOwnMessage(chatMessage)) { // ED Admit request from message sender
			view.findViewById(R.id.loadingProgBar).setVisibility(View.GONE);
			((View) view.getTag(R.id.txtMessage)).setVisibility(View.GONE);

			((View) view.getTag(R.id.txtDate)).setVisibility(View.VISIBLE);
			((View) view.getTag(R.id.txtAdmissionRequest)).setVisibility(View.VISIBLE);
			((View) view.getTag(R.id.divider)).setVisibility(View.VISIBLE);
			((View) view.getTag(R.id.txtPatientName)).setVisibility(View.VISIBLE);
			((View) view.getTag(R.id.labelPID)).setVisibility(View.VISIBLE);
			((View) view.getTag(R.id.txtPID)).setVisibility(View.VISIBLE);
			((View) view.getTag(R.id.labelAltID)).setVisibility(View.VISIBLE);
			((View) view.getTag(R.id.txtAltID)).setVisibility(View.VISIBLE);
			((View) view.getTag(R.id.txtDOB)).setVisibility(View.VISIBLE);
			((View) view.getTag(R.id.txtARS)).setVisibility(View.VISIBLE);

			((View) view.getTag(R.id.btnCallback)).setVisibility(View.GONE);
			((View) view.getTag(R.id.txtNote)).setVisibility(View.VISIBLE);
			((View) view.getTag(R.id.adapter_chat_messages_tv_patient_issues)).setVisibility(View.VISIBLE);

			// This label is provisional: updateAcknowledgeButton rewrites the image, label and
			// visibility during bindItem.
			View acknowledge = (View) view.getTag(R.id.btnAcknowledge);
			acknowledge.findViewById(R.id.btn_acknowledge_image).setVisibility(View.VISIBLE);
			((TextView) acknowledge.findViewById(R.id.btn_acknowledge_text))
					.setText(R.string.messages_label_acknowledged);
			((View) view.getTag(R.id.btnAcknowledge)).setVisibility(View.VISIBLE);
		} else if (chatMessage.messageType == LOADING_MSG_TYPE) { // Loading message type
			// Loading placeholder: the message container is hidden, the spinner is shown, and the
			// retry icon and recipient-notice views are hidden in case this row previously showed
			// them.
			view.findViewById(R.id.llMessage).setVisibility(View.GONE);
			view.findViewById(R.id.loadingProgBar).setVisibility(View.VISIBLE);
			view.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
			view.findViewById(R.id.retryImageView).setVisibility(View.GONE);
			view.findViewById(R.id.tvAddRecipientMessage).setVisibility(View.GONE);
			view.findViewById(R.id.tvAddRecipientDate).setVisibility(View.GONE);
		} else if (chatMessage.messageType == ERROR_MSG_TYPE) { // Error message type
			// Error placeholder: the same as loading, but with the retry icon in place of the
			// spinner.
			view.findViewById(R.id.llMessage).setVisibility(View.GONE);
			view.findViewById(R.id.loadingProgBar).setVisibility(View.VISIBLE);
			view.findViewById(R.id.progressBar).setVisibility(View.GONE);
			view.findViewById(R.id.retryImageView).setVisibility(View.VISIBLE);
			view.findViewById(R.id.tvAddRecipientMessage).setVisibility(View.GONE);
			view.findViewById(R.id.tvAddRecipientDate).setVisibility(View.GONE);
		} else {
			// bindItem narrows this later, hiding the sender for own messages and recipient
			// notices.
			if (mIsGroupChat) {
				((View) view.getTag(R.id.tvSender)).setVisibility(View.VISIBLE);
			} else {
				((View) view.getTag(R.id.tvSender)).setVisibility(View.GONE);
			}
			view.findViewById(R.id.loadingProgBar).setVisibility(View.GONE);

			((View) view.getTag(R.id.txtMessage)).setVisibility(View.VISIBLE);
			((View) view.getTag(R.id.txtDate)).setVisibility(View.VISIBLE);
			((View) view.getTag(R.id.txtStatus)).setVisibility(View.VISIBLE);
			((View) view.getTag(R.id.txtAdmissionRequest)).setVisibility(View.GONE);
			((View) view.getTag(R.id.divider)).setVisibility(View.GONE);
			((View) view.getTag(R.id.txtPatientName)).setVisibility(View.GONE);
			((View) view.getTag(R.id.labelPID)).setVisibility(View.GONE);
			((View) view.getTag(R.id.txtPID)).setVisibility(View.GONE);
			((View) view.getTag(R.id.labelAltID)).setVisibility(View.GONE);
			((View) view.getTag(R.id.txtAltID)).setVisibility(View.GONE);
			((View) view.getTag(R.id.txtDOB)).setVisibility(View.GONE);
			((View) view.getTag(R.id.txtARS)).setVisibility(View.GONE);

			((View) view.getTag(R.id.btnCallback)).setVisibility(View.GONE);
			((View) view.getTag(R.id.txtNote)).setVisibility(View.GONE);
			((View) view.getTag(R.id.adapter_chat_messages_tv_patient_issues)).setVisibility(View.GONE);

			// bindItem hides the acknowledge button again for plain text rows.
			View acknowledge = (View) view.getTag(R.id.btnAcknowledge);
			acknowledge.findViewById(R.id.btn_acknowledge_image).setVisibility(View.VISIBLE);
			((TextView) acknowledge.findViewById(R.id.btn_acknowledge_text))
					.setText(R.string.messages_label_acknowledged);
			((View) view.getTag(R.id.btnAcknowledge)).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Order matters. Visibility is applied first so later steps can override it. Placeholders
	 * return after setting their status string, so they skip bubble drawables and patient loading.
	 * Other rows fall into one of four branches: received admit request (details, callback,
	 * acknowledge, status), own admit request (same without callback), recipients added/left
	 * notice, or plain message.
	 */
	@Override
	protected void bindItem(View view, ChatMessage chatMessage) {
		applyVisibility(view, chatMessage);
		LinearLayout layout = (LinearLayout) view;
		applyBubbleLayout(layout, chatMessage);
		// Placeholder rows show only a status string in statusMsgTxt.
		if (chatMessage.messageType == ERROR_MSG_TYPE) {
			((TextView) view.findViewById(R.id.statusMsgTxt)).setText(view.getResources()
					.getString(R.string.error_loading_push_message));
			return;
		} else if (chatMessage.messageType == LOADING_MSG_TYPE) {
			((TextView) view.findViewById(R.id.statusMsgTxt)).setText(view.getResources()
					.getString(R.string.loading_new_messages));
			return;
		}
		applyBubbleLayout(layout, chatMessage);
		// Sent and received messages get different bubble drawables on the row's first child.
		setBubbleBackground(layout, chatMessage);
		// Must run before setPidView, setAltIdView, setDobText, setArsText and setIssuesText,
		// which read the fields it fills.
		loadPatientInfo(chatMessage);
		clearBackground((View) view.getTag(R.id.tvSender));
		LinearLayout containerLayout = (LinearLayout) view.getTag(R.id.llMessage);
		// Container and notice views are reset to the normal state here; only the added/left
		// branch below changes them.
		containerLayout.setVisibility(View.VISIBLE);
		TextView tvRecipientMessage = (TextView) view.getTag(R.id.tvAddRecipientMessage);
		tvRecipientMessage.setVisibility(View.GONE);
		TextView tvAddRecipientDate = (TextView) view.getTag(R.id.tvAddRecipientDate);
		tvAddRecipientDate.setVisibility(View.GONE);
		if (chatMessage.isEdAdmitRequest() && !isOwnMessage(chatMessage)) {
			setReceivedTimeText((TextView) view.getTag(R.id.txtDate), chatMessage);
			setPatientNameText((TextView) view.getTag(R.id.txtPatientName), chatMessage);
			setPidView((TextView) view.getTag(R.id.txtPID));
			setAltIdView(view);
			setDobText((TextView) view.getTag(R.id.txtDOB));
			setArsText((TextView) view.getTag(R.id.txtARS));
			setupCallbackButton((LinearLayout) view.getTag(R.id.btnCallback), chatMessage);
			setNoteText((TextView) view.getTag(R.id.txtNote), chatMessage);
			setIssuesText((TextView) view.getTag(R.id.adapter_chat_messages_tv_patient_issues));
			updateAcknowledgeButton(view, chatMessage);
			setMessageStatusText((TextView) view.getTag(R.id.txtStatus), chatMessage);
		} else if (chatMessage.isEdAdmitRequest() && isOwnMessage(chatMessage)) {
			setReceivedTimeText((TextView) view.getTag(R.id.txtDate), chatMessage);
			setPatientNameText((TextView) view.getTag(R.id.txtPatientName), chatMessage);
			setPidView((TextView) view.getTag(R.id.txtPID));
			setAltIdView(view);
			setDobText((TextView) view.getTag(R.id.txtDOB));
			setArsText((TextView) view.getTag(R.id.txtARS));

			setNoteText((TextView) view.getTag(R.id.txtNote), chatMessage);
			setIssuesText((TextView) view.getTag(R.id.adapter_chat_messages_tv_patient_issues));
			// For an own request, the button shows Acknowledged or Not acknowledged depending on
			// whether the list holds an EDADMITACKNOWLEDGE message.
			updateAcknowledgeButton(view, chatMessage);
			setMessageStatusText((TextView) view.getTag(R.id.txtStatus), chatMessage);
		} else if (chatMessage.messageType == ChatMessageType.RECIPIENTSADDEDTOCONVERSATION.asInt()
				|| chatMessage.messageType == ChatMessageType.RECIPIENTLEFTCONVERSATION.asInt()) {
			((TextView) view.getTag(R.id.tvSender)).setVisibility(View.GONE);
			// Added/left notices are system lines: the bubble container is hidden, and the message
			// text, parsed as HTML, is shown centered with its own date line.
			containerLayout.setVisibility(View.GONE);
			tvRecipientMessage.setText(HtmlCompat.fromHtml(chatMessage.messageText, 0));
			tvRecipientMessage.setVisibility(View.VISIBLE);
			tvRecipientMessage.setGravity(Gravity.CENTER_HORIZONTAL);

			setReceivedTimeText((TextView) tvAddRecipientDate, chatMessage);
			tvAddRecipientDate.setVisibility(View.VISIBLE);
		} else {
			// Only others' messages in group chats get a sender name, and setSenderNameText still
			// hides it on the list's first item.
			TextView senderName = (TextView) view.getTag(R.id.tvSender);
			if (mIsGroupChat && !isOwnMessage(chatMessage)) {
				senderName.setVisibility(View.VISIBLE);
				setSenderNameText(senderName, chatMessage);
			} else {
				senderName.setVisibility(View.GONE);
			}
			setMessageText((TextView) view.getTag(R.id.txtMessage), chatMessage);
			setReceivedTimeText((TextView) view.getTag(R.id.txtDate), chatMessage);
			setMessageStatusText((TextView) view.getTag(R.id.txtStatus), chatMessage);
			((LinearLayout) view.getTag(R.id.btnAcknowledge)).setVisibility(View.GONE);
			((View) view.getTag(R.id.btnAdmitPatient)).setVisibility(View.GONE);
		}
	}

	/**
	 * A message is own when usernameFrom matches the session's user id hash, ignoring case.
	 * usernameFrom must be non-null, since it is dereferenced.
	 */
	private boolean isOwnMessage(ChatMessage chatMessage) {
		if (chatMessage.usernameFrom.equalsIgnoreCase(UserSession.getUserIdHash())) {
			return true;
		} else {
			return false;
		}
	}

	public void setAcknowledgeClickListener(AcknowledgeListener acknowledgeListener) {
		mAcknowledgeClickListener = acknowledgeListener;
	}

	/**
	 * Returns true as soon as any message in the list has type EDADMITACKNOWLEDGE, with no match
	 * on patient visit. It scans the list on each call.
	 */
	private boolean hasAdmitAcknowledge() {
		for (ChatMessage chatMessage : getData()) {
			if (chatMessage.messageType == ChatMessageType.EDADMITACKNOWLEDGE.asInt()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Chooses the acknowledge and admit button state from three sources in order. First comes the
	 * stored request status for item.patientVisitId. For own requests it then checks whether the
	 * list holds an acknowledgement. For received requests it checks whether the message context
	 * id is in the saved acknowledged-ids preference. The admit button gets its click handler only
	 * if it ends up visible.
	 */
	private void updateAcknowledgeButton(View view, final ChatMessage item) {
		final LinearLayout btnAcknowledge = (LinearLayout) view.findViewById(R.id.btnAcknowledge);
		final TextView admitPatientBtn = (TextView) view.findViewById(R.id.btnAdmitPatient);
		admitPatientBtn.setGravity(Gravity.CENTER);
		// Both buttons are reset first so state from a recycled row does not carry over, such as a
		// button disabled by an earlier click.
		btnAcknowledge.setVisibility(View.GONE);
		btnAcknowledge.setGravity(Gravity.CENTER);
		btnAcknowledge.setOnClickListener(null);
		btnAcknowledge.setEnabled(true);
		admitPatientBtn.setVisibility(View.GONE);
		TextView btnAcknowledgeText = (TextView) btnAcknowledge.findViewById(R.id.btn_acknowledge_text);
		btnAcknowledgeText.setGravity(Gravity.CENTER);
		final ImageView btnAcknowledgeImg = (ImageView) btnAcknowledge.findViewById(R.id.btn_acknowledge_image);
		// The stored status takes precedence. getStatusId's result is dereferenced directly, so it
		// must be non-null.
		if (EdPatientDao.getStatusId(item.patientVisitId)
				.equalsIgnoreCase(RequestStatus.STATUS_ID_ACKNOWLEDGED)) { // Already acknowledged
			btnAcknowledgeImg.setVisibility(View.VISIBLE);
			btnAcknowledgeText.setText(R.string.messages_label_acknowledged);
			btnAcknowledge.setVisibility(View.VISIBLE);
			btnAcknowledge
					.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
			// Only the recipient of the request may admit; the sender just sees the acknowledged
			// state.
			if (!isOwnMessage(item)) {
				admitPatientBtn.setVisibility(View.VISIBLE);
			}
		} else if (isOwnMessage(item)) { // Own message
			if (hasAdmitAcknowledge()) { // Acknowledged
				btnAcknowledgeImg.setVisibility(View.VISIBLE);
				btnAcknowledgeText.setText(R.string.messages_label_acknowledged);
				btnAcknowledge.setVisibility(View.VISIBLE);
				admitPatientBtn.setVisibility(View.GONE);
			} else { // Not acknowledged
				btnAcknowledgeImg.setVisibility(View.GONE);
				admitPatientBtn.setVisibility(View.GONE);
				btnAcknowledgeText.setText(R.string.messages_label_not_acknowledged);
				btnAcknowledge
						.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
				btnAcknowledge.setVisibility(View.VISIBLE);
			}
		} else { // Not own message
			// Falls back to the per-user list of acknowledged ids, matched against
			// messageContext.messageContextId. A null list means none are acknowledged.
			ArrayList<String> acknowledgedPatientVisitIds = AppPreferences.getUserStringList(
					"PREF_ACKNOWLEDGE_PATIENT_VISIT_ID", null);
			boolean isAcknowledged = false;
			if (acknowledgedPatientVisitIds != null) {
				for (int index = 0; index < acknowledgedPatientVisitIds.size(); index++) {
					String acknowledgedPatientVisitId = acknowledgedPatientVisitIds.get(index);
					if (acknowledgedPatientVisitId != null && acknowledgedPatientVisitId
							.equals(item.messageContext.messageContextId)) {
						isAcknowledged = true;
					}
				}
			}
			if (isAcknowledged) { // Already acknowledged
				btnAcknowledgeImg.setVisibility(View.VISIBLE);
				btnAcknowledgeText.setText(R.string.messages_label_acknowledged);
				btnAcknowledge.setVisibility(View.VISIBLE);
				admitPatientBtn.setVisibility(View.VISIBLE);
			} else { // Not acknowledged
				// An unacknowledged received request gets a tappable button with the theme's
				// selectable background as foreground.
				btnAcknowledgeImg.setVisibility(View.VISIBLE);
				btnAcknowledgeText.setText(R.string.messages_label_acknowledge);
				btnAcknowledge.setVisibility(View.VISIBLE);
				btnAcknowledge.setClickable(true);
				btnAcknowledge.setFocusable(true);
				TypedValue outValue = new TypedValue();
				getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
				btnAcknowledge.setForeground(getContext().getDrawable(outValue.resourceId));

				btnAcknowledge.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The button is disabled at once so a second tap cannot acknowledge again
						// before the row is rebound. The admit button appears without waiting for
						// any result from the listener.
						btnAcknowledge.setEnabled(false);
						mAcknowledgeClickListener.onAcknowledge(item);
						admitPatientBtn.setVisibility(View.VISIBLE);
					}
				});
			}
		}

		// Wired after the branches so every path that shows the admit button gets the same
		// handler.
		if (admitPatientBtn.getVisibility() == View.VISIBLE) {
			admitPatientBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mAcknowledgeClickListener.onAdmitPatient(item);
				}
			});
		}
	}

	/**
	 * On click, the request is first acknowledged if neither the preference list nor the stored
	 * status already marks it, which also reveals the admit button. Then, on a non-tablet with a
	 * ready SIM, the dialer opens with the sender's number. Otherwise a toast explains the
	 * failure.
	 */
	private void setupCallbackButton(final LinearLayout callback, final ChatMessage cm) {
		if (cm.requestCallback) {
			callback.setVisibility(View.VISIBLE);
			callback.setGravity(Gravity.CENTER);
			((TextView) callback.findViewById(R.id.btn_callback_text)).setGravity(Gravity.CENTER);
			callback.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String statusId = EdPatientDao.getStatusId(cm.patientVisitId);
					ArrayList<String> acknowledgedPatientVisitIds = AppPreferences.getUserStringList(
							"PREF_ACKNOWLEDGE_PATIENT_VISIT_ID", null);
					boolean isAcknowledged = false;
					if (acknowledgedPatientVisitIds != null) {
						for (int index = 0; index < acknowledgedPatientVisitIds.size(); index++) {
							String acknowledgedPatientVisitId = acknowledgedPatientVisitIds.get(index);
							if (acknowledgedPatientVisitId != null && acknowledgedPatientVisitId
									.equals(cm.messageContext.messageContextId)) {
								isAcknowledged = true;
							}
						}
					}

					// Calling back counts as acknowledging. onAcknowledge runs only when neither
					// source shows the request acknowledged, so repeat taps after that do not
					// resend it.
					if (!isAcknowledged && !statusId.equalsIgnoreCase(RequestStatus.STATUS_ID_ACKNOWLEDGED)) {
						// The admit button is looked up through the callback's parent, so it must
						// lie in that parent's subtree.
						final TextView admitPatientBtn =
								(TextView) ((View) callback.getParent()).findViewById(R.id.btnAdmitPatient);
						admitPatientBtn.setVisibility(View.VISIBLE);
						admitPatientBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								mAcknowledgeClickListener.onAdmitPatient(cm);
							}
						});
						mAcknowledgeClickListener.onAcknowledge(cm);
					}

					// Dialing needs a ready SIM and is skipped on tablets, where a not-supported
					// toast is shown instead.
					if (CommonFunctions.isSimReady(mContext) && !TabletDetector.isTablet) {
						String number = ChatUserDbObject.getPhone(cm.usernameFrom);
						// Numbers of six or fewer characters after trimming are rejected. For
						// example, " 12345 " trims to length 5 and shows the no-valid-number
						// toast.
						if (number != null && number.trim().length() > 6) {
							try {
								Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
								phoneIntent.setData(Uri.parse("tel:" + number));
								mContext.startActivity(phoneIntent);
							} catch (Exception ex) {
								UiHelper.showToastRes(mContext, R.string.msg_feature_not_supported, Toast.LENGTH_LONG);
								ex.printStackTrace();
							}
						} else {
							UiHelper.showToastRes(mContext, R.string.msg_no_valid_number, Toast.LENGTH_LONG);
						}
					} else {
						UiHelper.showToastRes(mContext, R.string.msg_feature_not_supported, Toast.LENGTH_LONG);
					}
				}
			});
		} else {
			callback.setVisibility(View.GONE);
		}
	}

	/**
	 * Fields are cleared first so a row without patient data shows empty values, not the previous
	 * row's. The message's XML attachment wins when its PatientVisitId tag is non-empty. Otherwise
	 * the local store is queried by chatMessage.patientVisitId. If both sources are absent, the
	 * fields stay empty. getTagText's result is dereferenced directly, so it must be non-null.
	 */
	private void loadPatientInfo(ChatMessage chatMessage) {
		altId = "";
		pid = "";
		dob = "";
		ars = "";
		issues = "";
		String patientVisitId = TagValueParser.getTagText("PatientVisitId", chatMessage.xmlDataAttachment);
		if (patientVisitId.length() > 0) {
			altId = TagValueParser.getTagText("MRN", chatMessage.xmlDataAttachment);
			pid = TagValueParser.getTagText("PatientId", chatMessage.xmlDataAttachment);
			dob = DateTimeUtils.toDateOfService(TagValueParser.getTagText("BirthDate", chatMessage.xmlDataAttachment));
			// Joins age, race and gender with single spaces. For example, "45", "W" and "M" give
			// "45 W M". Empty parts still leave their spaces.
			ars = TagValueParser.getTagText("Age", chatMessage.xmlDataAttachment) + " " + TagValueParser
					.getTagText("Race", chatMessage.xmlDataAttachment) + " " + TagValueParser
					.getTagText("Gender", chatMessage.xmlDataAttachment);
			issues = TagValueParser.getTagText("Issues", chatMessage.xmlDataAttachment);
			// Issues may arrive XML-escaped, so "&amp;" becomes "&". The raw value is kept if
			// unescaping yields an empty string.
			final String unescapedIssues = StringEscapeUtils.unescapeXml(issues);
			issues = TextUtils.isEmpty(unescapedIssues) ? issues : unescapedIssues;
		} else {
			if (chatMessage.patientVisitId != null && !chatMessage.patientVisitId.equals("")) {
				PatientInfo info = EdPatientDao.getByVisitId(chatMessage.patientVisitId);
				if (info != null) {
					altId = info.getAltId();
					pid = info.getPatientId();
					dob = DateTimeUtils.toDateOfService(info.getDob());
					ars = info.getAge() + " " + info.getRace() + " " + info.getGender();
					issues = info.getIssues();
				}
			}
		}
	}

	/**
	 * The label and value are hidden together when altId is empty, so the label never appears
	 * alone.
	 */
	private void setAltIdView(View view) {
		TextView altIdView = (TextView) view.getTag(R.id.txtAltID);
		TextView labelAltIdView = (TextView) view.getTag(R.id.labelAltID);
		if (TextUtils.isEmpty(altId)) {
			labelAltIdView.setVisibility(View.GONE);
			altIdView.setVisibility(View.GONE);
		} else {
			labelAltIdView.setVisibility(View.VISIBLE);
			altIdView.setVisibility(View.VISIBLE);
			altIdView.setText(altId);
		}
	}

	private void setPidView(TextView pidView) {
		if (TextUtils.isEmpty(pid)) {
			pidView.setVisibility(View.GONE);
		} else {
			pidView.setVisibility(View.VISIBLE);
			pidView.setText(pid);
		}
	}

	/**
	 * Own messages align END, placeholders center, and others START. The first item in the list
	 * gets 2dp top padding instead of 8dp. When hosted in MessagesActivity, it also reports its
	 * gravity and sender name through onFirstMessageBound; the name is non-empty only for others'
	 * messages in group chats. indexOf matches by equals, so any item equal to the first also
	 * counts as index 0.
	 */
	private void applyBubbleLayout(LinearLayout root, ChatMessage chatMessage) {
		int gravity = Gravity.START;
		if (isOwnMessage(chatMessage)) {
			gravity = Gravity.END;
		} else if (chatMessage.messageType == LOADING_MSG_TYPE || chatMessage.messageType == ERROR_MSG_TYPE) {
			gravity = Gravity.CENTER_HORIZONTAL;
		}

		if (getData().indexOf(chatMessage) == 0) {
			root.setPadding(0, HtmlStyler.dpToPx(mContext, 2), 0, HtmlStyler.dpToPx(mContext, 8));
			if (mContext instanceof MessagesActivity) {
				String senderName = "";
				if (mIsGroupChat) {
					senderName = !isOwnMessage(chatMessage) ? chatMessage.senderFullName : "";
				}
				((MessagesActivity) mContext).onFirstMessageBound(gravity, senderName);
			}
		} else {
			root.setPadding(0, HtmlStyler.dpToPx(mContext, 8), 0, HtmlStyler.dpToPx(mContext, 8));
		}
		applyGravity(root, gravity, chatMessage);
	}

	private void setBubbleBackground(LinearLayout root, ChatMessage chatMessage) {
		View inner = root.getChildAt(0);
		if (isOwnMessage(chatMessage)) {
			inner.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_chat_message_sent));
		} else {
			inner.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_chat_message_received));
		}
	}

	private void clearBackground(View v) {
		v.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Sets gravity on the row and, recursively, on nested LinearLayouts and TextViews. For own
	 * messages that require acknowledgement, the row stays END but everything inside becomes
	 * START. The recursive calls then already receive START.
	 */
	private void applyGravity(ViewGroup root, int gravity, ChatMessage chatMessage) {
		LinearLayout rootLayout = (LinearLayout) root;
		rootLayout.setGravity(gravity);
		if (gravity == Gravity.END && chatMessage.requiresAcknowledgement()) {
			gravity = Gravity.START;
		}
		for (int i = 0; i < root.getChildCount(); i++) {
			View v = root.getChildAt(i);
			// Button extends TextView, so this check must come before the TextView case; Buttons
			// keep their own gravity.
			if (v instanceof Button) {
				continue;
			} else if (v instanceof LinearLayout) {
				((LinearLayout) v).setGravity(gravity);
				applyGravity((ViewGroup) v, gravity, chatMessage);
			} else if (v instanceof TextView) {
				((TextView) v).setGravity(gravity);
			}
		}
	}

	private void setNoteText(TextView txtNote, ChatMessage chatMessage) {
		if (TextUtils.isEmpty(chatMessage.note)) {
			txtNote.setVisibility(View.GONE);
		} else {
			txtNote.setVisibility(View.VISIBLE);
			txtNote.setText(chatMessage.note);
		}
	}

	private void setPatientNameText(TextView txtPatientName, ChatMessage chatMessage) {
		txtPatientName.setText(chatMessage.patientName);
	}

	private void setDobText(TextView txtDOB) {
		txtDOB.setText(dob);
	}

	private void setArsText(TextView txtARS) {
		txtARS.setText(ars);
	}

	/**
	 * Always visible. With empty issues it still shows the format string with an empty argument.
	 */
	private void setIssuesText(TextView txtIssues) {
		txtIssues.setVisibility(View.VISIBLE);
		txtIssues.setText(mContext.getString(R.string.messages_label_patient_issues, issues));
	}

	private void setMessageText(TextView txtMessage, ChatMessage chatMessage) {
		txtMessage.setText(chatMessage.messageText);
		txtMessage.setGravity(Gravity.START);
	}

	/**
	 * The first item's name is hidden here because applyBubbleLayout passes it to
	 * onFirstMessageBound instead.
	 */
	private void setSenderNameText(TextView txtSenderName, ChatMessage chatMessage) {
		if (getData().indexOf(chatMessage) != 0) {
			txtSenderName.setVisibility(View.VISIBLE);
			txtSenderName.setText(chatMessage.senderFullName);
		} else {
			txtSenderName.setVisibility(View.GONE);
		}
	}

	/**
	 * Parses receivedOn as UTC and formats it with DateTimeUtils.formatTime into the given view.
	 */
	private void setReceivedTimeText(TextView txtSenderName, ChatMessage chatMessage) {
		txtSenderName.setText(DateTimeUtils.formatTime(getContext(), DateTimeUtils.parseUtcDate(chatMessage.receivedOn)));
	}

	/**
	 * NEWCONVERSATION is rewritten to UNSENT on the message object itself, so the change persists
	 * in the list. For own messages, group chats show status only while UNSENT. SENT and DELIVERED
	 * both display as DELIVERED. READ adds the readOn time, and any other state shows its own
	 * name. Others' messages never show status.
	 */
	private void setMessageStatusText(TextView txtMessageStatus, ChatMessage chatMessage) {
		chatMessage.messageState = chatMessage.messageState == MessageState.NEWCONVERSATION.asInt()
				? MessageState.UNSENT.asInt() : chatMessage.messageState;
		if (isOwnMessage(chatMessage)) { // if own message
			if (mIsGroupChat && chatMessage.messageState != MessageState.UNSENT.asInt()) {
				txtMessageStatus.setVisibility(View.GONE);
				return;
			}
			txtMessageStatus.setVisibility(View.VISIBLE);
			if (chatMessage.messageState == MessageState.SENT.asInt() || chatMessage.messageState == MessageState.DELIVERED.asInt()) {
				txtMessageStatus.setText(MessageState.asString(MessageState.DELIVERED.asInt()));
			} else if (chatMessage.messageState == MessageState.READ.asInt()) {
				txtMessageStatus.setText(
						MessageState.asString(chatMessage.messageState) + " " + DateTimeUtils.utcToTime(
								chatMessage.readOn));
			} else {
				txtMessageStatus.setText(MessageState.asString(chatMessage.messageState));
			}
		} else {
			txtMessageStatus.setVisibility(View.GONE);
		}
	}
}

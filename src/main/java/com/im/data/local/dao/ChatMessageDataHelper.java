/*
 * Stores and queries chat messages in a local table named TABLE_CHAT_MESSAGES, reaching it two
 * ways: through the content provider at CONTENT_URI via the ContentResolver, and directly through
 * raw SQL on the database handles inherited from DbTable. Incoming network messages go through
 * insertMessages, which converts them and adds patient names, and then through saveChatMessages,
 * which writes the whole batch in one REPLACE transaction and afterwards marks ED patients
 * acknowledged. Other methods change read state, rewrite conversation ids, prune messages by age
 * and find sync or display anchors. fromCursor and toContentValues map rows to ChatMessage and
 * back for the provider. Several writers are static synchronized, so those serialize on the class
 * object.
 */
package com.im.data.local.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.util.Log;

import com.im.data.AppBridge;
import com.im.data.UserSession;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.RequestStatus;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.model.chat.ChatMessage;
import com.im.data.model.patient.Patient;
import com.im.data.remote.signalr.enumeration.ChatMessageType;
import com.im.data.remote.signalr.enumeration.MessageContextType;
import com.im.data.remote.signalr.enumeration.MessageState;
import com.im.data.remote.signalr.model.GuidPair;
import com.im.data.remote.signalr.model.Message;
import com.im.data.remote.signalr.model.MessageContext;
import com.im.data.remote.soap.SoapService;
import com.im.util.CommonFunctions;
import com.im.util.DateTimeUtils;
import com.im.util.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteStatement;

import org.apache.commons.lang3.NotImplementedException;

/**
 * Table helper for chat messages: instance methods give the provider its row mapping, and static
 * methods do all other reads and writes.
 */
@SuppressWarnings("unused")
public class ChatMessageDataHelper extends DbTable
{
	private static final String TAG = ChatMessageDataHelper.class.getSimpleName();
	// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

	public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath("chatMessages").build();

	/**
	 * Provider URI for the group_chat_messages path, the same segment as GROUP_MESSAGE.
	 */
	public static final Uri GROUP_CHAT_MESSAGES = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath("group_chat_messages").build();

	/**
	 * MIME type for a multi-row result; CONTENT_ITEM_TYPE below is the single-row counterpart.
	 */
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ixbetia.mobile.chat_message_records";

	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.ixbetia.mobile.mobile.chat_message_records";

	// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

	public static final String PATH = "chatMessages";

	public static final String GROUP_MESSAGE = "group_chat_messages";

	public static final String CONVERSATION_ID = "CONVERSATION_ID";

	public static final String MESSAGE_ID = "MESSAGE_ID";

	/**
	 * The column is named PUID; fromCursor reads it both as patientVisitId and as the id passed
	 * into each MessageContext.
	 */
	public static final String PATIENT_VISIT_ID = "PUID";

	public static final String USERNAME_FROM = "USERNAME_FROM";

	public static final String USERNAME_TO = "USERNAME_TO";

	public static final String IS_GROUP_CHAT = "IsGroupChat";

	public static final String RECEIVED_ON = "RECEIVED_ON";

	/**
	 * Holds a UTC timestamp string; the unread checks treat a value from
	 * CommonFunctions.getDefaultDateRange() as "not read yet".
	 */
	public static final String READ_ON = "READ_ON";

	public static final String PARTICIPANTS = "PARTICIPANTS";

	public static final String MESSAGE_BODY = "MESSAGE_BODY";

	public static final String XMLDATAATTACHMENT = "XML_DATA_ATTACHMENT";

	public static final String MESSAGE_TYPE = "MESSAGE_TYPE";

	public static final String MESSAGE_STATUS = "MESSAGE_STATUS";

	public static final String MESSAGE_CONTEXT_TYPE = "CONTEXT_TYPE";

	public static final String MESSAGE_CONTEXT_ID = "CONTEXT_ID";

	public static final String SENDER_FULL_NAME = "SenderFullName";

	/**
	 * Stored as integer 1 for true and 0 for false; readCallbackRequested treats any other value
	 * as false.
	 */
	public static final String CALLBACK_REQUESTED = "CALLBACK_REQUESTED";

	/**
	 * Written only by saveChatMessages; fromCursor does not read it back.
	 */
	public static final String HBR_ERROR_INFO = "HBR_ERROR_INFO";

	/**
	 * saveChatMessages always binds 0 here on insert or replace.
	 */
	public static final String SYNC_STATUS = "SYNC_STATUS";

	// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    public static final String PATIENT_NAME = "PATIENT_NAME";

	// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

	public static int getUnreadCount()
	{
		// Stays 0 when the query throws or returns no cursor, because every exception is caught
		// and only printed.
		int count = 0;
		try
		{
			// Counts rows not sent by the current user whose READ_ON is still one of the default
			// date values and whose MESSAGE_STATUS is numerically below the
			// RECIPIENTSADDEDTOCONVERSATION code; the user hash and date range are formatted
			// straight into the SQL text.
			String sql = "SELECT COUNT(*) AS unreadMessageCount " + String.format(" FROM %s ", "TABLE_CHAT_MESSAGES") + String.format(
					" WHERE %s != '%s'", USERNAME_FROM, UserSession.getUserIdHash()) + String
					.format(" AND %s IN (%s) ", READ_ON, CommonFunctions.getDefaultDateRange()) + String.format(" AND %s < %s",
							MESSAGE_STATUS, ChatMessageType.RECIPIENTSADDEDTOCONVERSATION.asInt());

			Cursor cursor = rawQuery(sql);
			if (cursor != null)
			{
				// Reads the count through the column alias set in the SELECT, so the alias and
				// this name must stay in step.
				if (cursor.moveToFirst()) count = readInteger(cursor, "unreadMessageCount");
				cursor.close();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return count;
	}

	// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

	public static void markConversationRead(String conversation)
	{
		// Marks other users' messages in one conversation as READ, stamped with the current UTC
		// time; a row qualifies if its status is not READ yet or its READ_ON still holds a default
		// date.
		SQLiteDatabase database = getOtherDatabase();
		database.beginTransaction();
		try
		{
			String sql = String.format("UPDATE %s", "TABLE_CHAT_MESSAGES") + String
					.format(" SET %s = %s", MESSAGE_STATUS, MessageState.READ.asInt()) + String
					.format(" , %s = '%s'", READ_ON, DateTimeUtils.toUtcString(Calendar.getInstance())) + String
					.format(" WHERE %s = ?", CONVERSATION_ID) + String
					.format(" AND (%s != %s", MESSAGE_STATUS, MessageState.READ.asInt()) + String
					.format(" OR %s IN (%s)) ", READ_ON, CommonFunctions.getDefaultDateRange()) + String
					.format(" AND %s != '%s'", USERNAME_FROM, UserSession.getUserIdHash());

			SQLiteStatement statement = database.compileStatement(sql);
			// The conversation id is the only bound parameter; String.valueOf turns a null id into
			// the text "null", which matches no row.
			statement.bindString(1, String.valueOf(conversation));
			statement.execute();

			// Commits only after execute succeeded; on a SQLException the finally block ends the
			// transaction without success, so the update is rolled back.
			database.setTransactionSuccessful();
			statement.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			LogUtils.debug("ChatMessageDataHelper.setMessageToRead", "Updating the Message Read status has failed.");
		}
		finally
		{
			database.endTransaction();
		}
	}

	public static void markAllMessagesRead()
	{
		// Same update as markConversationRead but for every conversation, and it selects rows by
		// DELIVERED status or a default READ_ON instead of "not READ".
		SQLiteDatabase database = getOtherDatabase();
		database.beginTransaction();
		try
		{
			String sql = String.format("UPDATE %s", "TABLE_CHAT_MESSAGES") + String
					.format(" SET %s = %s", MESSAGE_STATUS, MessageState.READ.asInt()) + String
					.format(" , %s = '%s'", READ_ON, DateTimeUtils.toUtcString(Calendar.getInstance())) + String
					.format(" WHERE (%s = %s", MESSAGE_STATUS, MessageState.DELIVERED.asInt()) + String
					.format(" OR %s IN (%s)) ", READ_ON, CommonFunctions.getDefaultDateRange()) + String
					.format(" AND %s != ?", USERNAME_FROM);

			SQLiteStatement statement = database.compileStatement(sql);
			// Here the current user's hash is bound as a parameter, so the user's own messages
			// keep their state.
			statement.bindString(1, UserSession.getUserIdHash());
			statement.execute();

			database.setTransactionSuccessful();
			statement.close();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			LogUtils.debug("ChatMessageDataHelper.setAllMessagesToRead", "Updating the Message Read status for all has failed.");
		}
		finally
		{
			database.endTransaction();
		}
	}

	// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

	public static ChatMessage getMessageById(String messageId)
	{
		ContentResolver cr = AppBridge.resolveContent();

		// Looks up the row through the provider by its MESSAGE_ID and builds a single ChatMessage
		// from the cursor with BaseModel.
		Cursor cursor = cr.query(CONTENT_URI, null, MESSAGE_ID + " = ?", new String[]{messageId}, null);

		return (ChatMessage) BaseModel.buildSingleObjectFromCursor(ChatMessage.class, cursor, true);
	}

	public static ChatMessage getLatestMessageByConversation(String conversationId)
	{
		ContentResolver cr = AppBridge.resolveContent();

		// Sorting newest first puts the latest message on the first row; RECEIVED_ON is compared
		// as text, so the order is chronological only while every value shares the same UTC string
		// format.
		Cursor cursor = cr.query(CONTENT_URI, null, CONVERSATION_ID + " = ?", new String[]{conversationId}, RECEIVED_ON + " DESC");

		return (ChatMessage) BaseModel.buildSingleObjectFromCursor(ChatMessage.class, cursor, true);
	}

	// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

	public static void deleteOldMessages()
	{
		// Example: with MaximumDaysOfChatMessages = 30 the cutoff is now minus 30 days, and only
		// read messages or the user's own messages received on or before it are deleted.
		int days = UserSession.getUserConfiguration().MaximumDaysOfChatMessages;
		Calendar date = DateTimeUtils.now();

		date.add(Calendar.DATE, -days);
		deleteMessagesBefore(date, false);
	}

	/**
	 * Synchronized on the class, so it cannot overlap the other synchronized writers here.
	 */
	public synchronized static void deleteMessagesBefore(Calendar date, boolean all)
	{
		ContentResolver cr = AppBridge.resolveContent();

		String where;
		String criteria[];

		// With all = true every message received on or before the date is deleted; otherwise
		// unread messages from other users are kept whatever their age.
		if (all)
		{
			where = RECEIVED_ON + " <= ?";
			criteria = new String[]{DateTimeUtils.toUtcString(date)};
		}
		else
		{
			where = RECEIVED_ON + " <= ? AND (" + MESSAGE_STATUS + " == ? OR " + USERNAME_FROM + " == ?)";

			criteria = new String[]{DateTimeUtils.toUtcString(date), String.valueOf(MessageState.READ.asInt()), UserSession.getUserIdHash()};
		}

		cr.delete(CONTENT_URI, where, criteria);
	}

	// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

	public synchronized static void insertMessages(List<Message> messages)
	{
		// An empty list returns early; a null list would throw at size().
		if (messages.size() == 0) return;

		ArrayList<ChatMessage> newMessages = new ArrayList<ChatMessage>();
		for (int i = 0; i < messages.size(); i++)
		{
			Message m = messages.get(i);
			ChatMessage message = m.toChatMessage();
			newMessages.add(message);

			// Messages about recipients being added to a conversation are stored without patient
			// lookups.
			if (m.messageType != ChatMessageType.RECIPIENTSADDEDTOCONVERSATION.asInt())
			{
					MessageContext context = m.messageContext;
					// Only billing and encounter contexts carry an id that BillDao2 can map to a
					// patient visit; the patient name is then copied onto the stored message when
					// the patient exists.
					if (context != null && (context.messageContextType == MessageContextType.BILLING.asInt() || context.messageContextType == MessageContextType.ENCOUNTER.asInt()))
					{
                        String patientVisitId = BillDao2.getPatientVisitId(context.messageContextId);
                        Patient patient = PatientDao2.getPatientByVisitId(patientVisitId);

                        if(patient != null)
                            message.patientName = patient.fullName;
					}
			}
		}

		// All converted messages are saved in one batch, including those whose patient was not
		// found.
		saveChatMessages(newMessages);
	}

	// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

	@Override
	public ArrayList<? extends BaseModel> fromCursor(Cursor cursor)
	{
		ArrayList<ChatMessage> results = new ArrayList<>();

		// Fetched once per cursor; every MessageContext built below uses this group name as its
		// first argument.
		String meName = SoapService.getInstance().GetCredentials().groupName;
		// Maps every row from the first to the last; an empty cursor gives an empty list.
		if (cursor.moveToFirst())
		{
			while (true)
			{
				ChatMessage result = new ChatMessage();

				result.id = readInteger(cursor, ID);
				result.conversationId = readString(cursor, CONVERSATION_ID);
				result.patientVisitId = readString(cursor, PATIENT_VISIT_ID);
				result.messageId = readString(cursor, MESSAGE_ID);

				result.messageState = readInteger(cursor, MESSAGE_STATUS);
				result.receivedOn = readString(cursor, RECEIVED_ON);
				result.readOn = readString(cursor, READ_ON);

				result.participants = readStringList(cursor, PARTICIPANTS);
				result.usernameFrom = readString(cursor, USERNAME_FROM);
				result.senderFullName = readString(cursor, SENDER_FULL_NAME);
				result.usernameTo = readString(cursor, USERNAME_TO);
				result.messageText = readString(cursor, MESSAGE_BODY);
				result.messageType = readInteger(cursor, MESSAGE_TYPE);
				result.requestCallback = readCallbackRequested(cursor);
				// The context is rebuilt from the PUID, CONTEXT_TYPE and XML attachment columns,
				// not from a separate CONTEXT_ID column.
				result.messageContext = new MessageContext(meName, readString(cursor, PATIENT_VISIT_ID),
						readInteger(cursor, MESSAGE_CONTEXT_TYPE), readString(cursor, XMLDATAATTACHMENT));
				result.patientName = readString(cursor, PATIENT_NAME);
				result.xmlDataAttachment = readString(cursor, XMLDATAATTACHMENT);
				result.isGroupChat = readBoolean(cursor, IS_GROUP_CHAT);
                // Both flags are read by literal column names that neither toContentValues nor
                // saveChatMessages writes, so the query behind the cursor must supply them.
                result.isNewConversation = readBoolean(cursor, "IsNewConversation");
                result.isNewCareTeamConversation = readBoolean(cursor, "IsNewCareTeamConversation");
                results.add(result);

				if (!cursor.moveToNext()) break;
			}
		}

		return results;
	}

	/**
	 * Returns true only when the stored value is exactly 1; any exception while reading, such as a
	 * missing column, is logged and gives false.
	 */
	private boolean readCallbackRequested(Cursor cursor)
	{
		boolean value = false;

		try
		{
			if (readInteger(cursor, CALLBACK_REQUESTED) == 1) value = true;
		}
		catch (Exception ex)
		{
			Log.e("ChatMessageCallback", ex.toString());
		}

		return value;
	}

	/**
	 * Always throws, so provider paths that turn ContentValues back into a model cannot be used
	 * with this table.
	 */
	@Override
	public BaseModel fromContentValues(ContentValues values)
	{
		throw new NotImplementedException("Method has not yet been implemented");
	}

	/**
	 * Unlike saveChatMessages, this keeps usernames in their original case and writes neither
	 * HBR_ERROR_INFO nor SYNC_STATUS.
	 */
	@Override
	public ContentValues toContentValues(BaseModel model)
	{
		ChatMessage request = (ChatMessage) model;
		ContentValues values = new ContentValues();

		putString(values, CONVERSATION_ID, request.conversationId);
		putString(values, MESSAGE_ID, request.messageId);
		putString(values, PATIENT_VISIT_ID, request.patientVisitId);
		putString(values, USERNAME_FROM, request.usernameFrom);
		putString(values, USERNAME_TO, request.usernameTo);
		putString(values, RECEIVED_ON, request.receivedOn);
		putString(values, READ_ON, request.readOn);
		putString(values, MESSAGE_BODY, request.messageText);
		putInteger(values, MESSAGE_TYPE, request.messageType);
		putInteger(values, MESSAGE_STATUS, request.messageState);
		putInteger(values, CALLBACK_REQUESTED, Integer.valueOf(request.requestCallback ? 1 : 0));
		putString(values, PATIENT_NAME, request.patientName);

		// Without a message context the CONTEXT_TYPE key is left out of the values entirely,
		// instead of being set to null.
		if(request.messageContext != null)
		{
			putInteger(values, MESSAGE_CONTEXT_TYPE, request.messageContext.messageContextType);
		}

		putString(values, XMLDATAATTACHMENT, request.xmlDataAttachment);

		return values;
	}

	// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~


	public static void saveChatMessages(ArrayList<ChatMessage> messages)
	{
		// A null or empty list only logs a warning; anything else is written in one transaction,
		// so the whole batch commits or none of it does.
		if(messages != null && messages.size() > 0)
		{
			SQLiteDatabase database = getOtherDatabase();

			database.beginTransaction();
			// Collects conversations whose ED admit acknowledgement arrived in this batch, to be
			// processed after the transaction ends.
			ArrayList<String> conversationIds = new ArrayList<>();
			try
			{
				// Builds one REPLACE statement over 16 columns with 16 matching placeholders; the
				// bind indexes below follow this column order, so adding a column means changing
				// the column list, the placeholders and the binds together.
				StringBuilder builder = new StringBuilder();
				StringBuilder placeholders = new StringBuilder();

				builder.append(String.format("REPLACE INTO %s ", "TABLE_CHAT_MESSAGES"));
				builder.append(String.format(" (%s, ", CONVERSATION_ID));
				placeholders.append(" ?");
				builder.append(String.format(" %s, ", MESSAGE_ID));
				placeholders.append(", ?");
				builder.append(String.format(" %s, ", PATIENT_VISIT_ID));
				placeholders.append(", ?");
				builder.append(String.format(" %s, ", USERNAME_FROM));
				placeholders.append(", ?");
				builder.append(String.format(" %s, ", USERNAME_TO));
				placeholders.append(", ?");
				builder.append(String.format(" %s, ", RECEIVED_ON));
				placeholders.append(", ?");
				builder.append(String.format(" %s, ", READ_ON));
				placeholders.append(", ?");
				builder.append(String.format(" %s, ", MESSAGE_BODY));
				placeholders.append(", ?");
				builder.append(String.format(" %s, ", MESSAGE_STATUS));
				placeholders.append(", ?");
				builder.append(String.format(" %s, ", MESSAGE_TYPE));
				placeholders.append(", ?");
				builder.append(String.format(" %s, ", CALLBACK_REQUESTED));
				placeholders.append(", ?");
				builder.append(String.format(" %s, ", HBR_ERROR_INFO));
				placeholders.append(", ?");
				builder.append(String.format(" %s, ", SYNC_STATUS));
				placeholders.append(", ?");
				builder.append(String.format(" %s, ", MESSAGE_CONTEXT_TYPE));
				placeholders.append(", ?");
                builder.append(String.format(" %s, ", PATIENT_NAME));
                placeholders.append(", ?");
				builder.append(String.format(" %s) ", XMLDATAATTACHMENT));
				placeholders.append(", ?");
				builder.append(String.format(" VALUES(%s)", placeholders.toString()));

				// Compiled once and reused for every message in the loop.
				SQLiteStatement statement = database.compileStatement(builder.toString());

				for (ChatMessage message : messages)
				{
				    statement.bindString(1, message.conversationId);
				    statement.bindString(2, message.messageId);
				    statement.bindString(3, message.patientVisitId);
				    // Usernames are stored in lower case; a null usernameFrom or usernameTo throws
				    // here, and the catch then rolls back the whole batch.
				    statement.bindString(4, message.usernameFrom.toLowerCase());
				    statement.bindString(5, message.usernameTo.toLowerCase());
				    statement.bindString(6, message.receivedOn);
				    statement.bindString(7, message.readOn);
				    statement.bindString(8, message.messageText);
				    statement.bindLong(9, message.messageState);
				    statement.bindLong(10, message.messageType);
				    statement.bindLong(11, CommonFunctions.toLongFlag(message.requestCallback));
				    statement.bindString(12, message.hbrErrorInfo);
				    // New and replaced rows always start with SYNC_STATUS 0.
				    statement.bindLong(13, 0L);
				    // CONTEXT_TYPE is NULL when the message has no context, matching what
				    // toContentValues leaves out.
				    if (message.messageContext != null) statement.bindLong(14, message.messageContext.messageContextType);
				    else statement.bindNull(14);
                    statement.bindString(15, message.patientName);
                    statement.bindString(16, message.xmlDataAttachment);

					// The id is recorded before execute, and only for EDADMITACKNOWLEDGE messages
					// with a non-empty conversation id.
					if (message.conversationId != null && !message.conversationId.equals("") && message.messageType == ChatMessageType.EDADMITACKNOWLEDGE.asInt())
						conversationIds.add(message.conversationId);

					statement.execute();
				}

				// Reached only if every row executed; any exception skips it, and endTransaction
				// then rolls back all rows.
				database.setTransactionSuccessful();
				statement.close();

				LogUtils.info("Chat Messages", "Completed updating the Chat Messages...");
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				// The ED status updates run after endTransaction, so getPuidByConversation reads
				// through the provider once the batch transaction is closed.
				database.endTransaction();
				for(String conversationId: conversationIds){
					String puid = ChatMessageDataHelper.getPuidByConversation(conversationId);
					// A conversation with no usable PUID leaves the ED patient status unchanged.
					if(puid != null && !puid.equals(""))
						EdPatientDao.updateStatus(puid, RequestStatus.STATUS_ID_ACKNOWLEDGED);
				}
			}
		}
		else
		{
			LogUtils.warn("Chat Messages", "Invalid Chat Messages to update...");
		}
	}


	/**
	 * Returns "" when there is no cursor or no row, and otherwise the first non-empty PUID in the
	 * conversation; if every row's PUID is null or empty, it returns the last row's value, which
	 * may be null.
	 */
	public static String getPuidByConversation(String conversationId){
		Cursor cursor = null;
		String puid = "";
		ContentResolver  cr = AppBridge.resolveContent();

		cursor = cr.query(ChatMessageDataHelper.CONTENT_URI, new String[]{ChatMessageDataHelper.PATIENT_VISIT_ID}, ChatMessageDataHelper.CONVERSATION_ID + " = ?", new String[]{conversationId}, null);
		if (cursor != null){
			if (cursor.moveToFirst()){
				while(true){
					puid = cursor.getString(cursor.getColumnIndexOrThrow(PATIENT_VISIT_ID));
					if((puid == null || puid.equals("")) == false)
						break;
					if (!cursor.moveToNext()) break;
				}
			}
			cursor.close();
		}
		return puid;
	}

	// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

	public static String getLastReceivedOn()
	{
		// Queries other users' messages newest first and uses only the first one as the anchor.
		ArrayList<? extends BaseModel> messages = BaseModel.buildFromCursor(ChatMessage.class, AppBridge.resolveContent()
				.query(CONTENT_URI, null, USERNAME_FROM + " != ?", new String[]{UserSession.getUserIdHash()}, RECEIVED_ON + " DESC"));

		Calendar date = Calendar.getInstance();
		if (messages != null && !messages.isEmpty())
		{
			date = DateTimeUtils.parseUtcCalendar(((ChatMessage) messages.get(0)).receivedOn);
			// Steps back two minutes so a sync starting here overlaps the newest stored message;
			// e.g. a newest RECEIVED_ON of 10:00:00 UTC gives 09:58:00 UTC.
			date.add(Calendar.MINUTE, -2);
		}
		else
		{
			int days = UserSession.getUserConfiguration().MaximumDaysOfChatMessages;
			// With no messages from others the anchor is the retention window start, e.g. now
			// minus 30 days when MaximumDaysOfChatMessages is 30.
			date.add(Calendar.DATE, -days);
		}
		return DateTimeUtils.toUtcString(date);
	}

	// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

	public static ChatMessage getLastVisibleMessage(String conversationId)
	{
		// Queries the database directly and returns the newest message that is not a
		// recipient-left or recipients-added notice; the %S conversions upper-case the numbers,
		// which leaves the digits unchanged.
		SQLiteDatabase db = getDatabase();

		String sql = "SELECT * FROM " + String.format("%s ", "TABLE_CHAT_MESSAGES") + String
				.format(" WHERE %s = ?", CONVERSATION_ID) + String
				.format(" AND %s NOT IN (%S, %S)", MESSAGE_TYPE, ChatMessageType.RECIPIENTLEFTCONVERSATION.asInt(),
						ChatMessageType.RECIPIENTSADDEDTOCONVERSATION.asInt()) + " ORDER BY RECEIVED_ON DESC LIMIT 1";
		String[] args = new String[]{String.valueOf(conversationId)};

		Cursor cursor = db.rawQuery(sql, args);

		return (ChatMessage) BaseModel.buildSingleObjectFromCursor(ChatMessage.class, cursor, true);
	}

	// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

	public synchronized static void updateConversationId(GuidPair guidPair)
	{
		// Replaces the conversation id sentGuid with receivedGuid in every message row that
		// carries it, in one transaction.
		SQLiteDatabase database = getOtherDatabase();
		database.beginTransaction();
		try
		{
			String sql = String.format("UPDATE %s ", "TABLE_CHAT_MESSAGES") + String
					.format(" SET %s = ? ", CONVERSATION_ID) + String
					.format(" WHERE %s = ? ", CONVERSATION_ID);

			SQLiteStatement statement = database.compileStatement(sql);
			statement.bindString(1, String.valueOf(guidPair.receivedGuid));
			statement.bindString(2, String.valueOf(guidPair.sentGuid));
			statement.execute();
			database.setTransactionSuccessful();
			statement.close();
			LogUtils.info("Chat Messages", String.format("Completed updating the Table [%s] ...", "TABLE_CHAT_MESSAGES"));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			database.endTransaction();
		}
	}

	/**
	 * Sets READ_ON to the message's utcTimeRead and status to READ for one message id, but only
	 * when the Conversation table marks its conversation as not a group chat.
	 */
	public synchronized static void markMessageRead(Message message)
	{
		SQLiteDatabase database = getOtherDatabase();
		database.beginTransaction();
		try
		{
			// only messages of conversations that are not group chats are updated
			String sql = String.format("UPDATE %s ", "TABLE_CHAT_MESSAGES") + String
					.format(" SET %s = ? ", READ_ON) + String
					.format(" , %s = %s ", MESSAGE_STATUS, MessageState.READ.asInt()) + String
					.format(" WHERE (SELECT %s ", "IsGroupChat") + String
					.format(" FROM %s ", "Conversation") + String
					.format(" WHERE %s ", "conversationId") + " = ?) = 0" + String
					.format(" AND %s = ?", MESSAGE_ID);

			SQLiteStatement statement = database.compileStatement(sql);
			// Bind order follows the placeholders: read time, then conversation id for the
			// subquery, then message id.
			statement.bindString(1, String.valueOf(message.utcTimeRead));
			statement.bindString(2, String.valueOf(message.conversationId));
			statement.bindString(3, String.valueOf(message.messageId));
			statement.execute();
			database.setTransactionSuccessful();
			statement.close();
			LogUtils.info("Chat Messages", String.format("Completed updating the Table [%s] ...", "TABLE_CHAT_MESSAGES"));
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			database.endTransaction();
		}
	}
}

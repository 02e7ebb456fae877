/*
 * Maps chat conversations between ChatConversation2 models and the Conversation table. Reads go
 * either through the content provider at CONTENT_URI or through raw SQL. The raw SQL joins each
 * conversation's last message, its other participants and its unread count. Bulk writes bind a
 * compiled REPLACE statement once per conversation inside one transaction on the SQLCipher
 * database. replaceGuid swaps a conversation's sent id for the id received from the server, first
 * deleting the sent row if a row with the received id already exists.
 */
package com.im.data.local.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.im.data.AppBridge;
import com.im.data.UserSession;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.model.chat.BillChatContext;
import com.im.data.model.chat.ChatConversation2;
import com.im.data.model.chat.EncounterChatContext;
import com.im.data.model.chat.MissingBillChatContext;
import com.im.data.remote.json.response.Chat.GroupConversation;
import com.im.data.remote.signalr.enumeration.MessageContextType;
import com.im.data.remote.signalr.model.GuidPair;
import com.im.util.CommonFunctions;
import com.im.util.LogUtils;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteStatement;

import org.apache.commons.lang3.NotImplementedException;

/**
 * DbTable subclass that converts conversation models to column values and builds them from cursor
 * rows.
 */
public class ChatConversationDb extends DbTable {

    //region Constants

    public static final String PATH = "chatConversation";
    /**
     * Provider route for this table, made by appending PATH to the provider's base URI; the
     * resolver-based finders and updates all go through it.
     */
    public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();

    /**
     * Column names shared by provider queries and raw SQL. RECEIVED_ON, MESSAGE_BODY,
     * GroupChatRecipients and ConversationTitle come from the joined search query, not from the
     * Conversation table itself.
     */
    public static final String IS_GROUP_CHAT = "IsGroupChat";
    public static final String IS_NEW_CONVERSATION = "IsNewConversation";
    public static final String IS_NEW_CARE_TEAMCONVERSATION =
            "IsNewCareTeamConversation";
    public static final String CONTEXT_XML_DATA = "ContextXmlData";
    public static final String HAS_LEFT = "hasLeft";
    public static final String RECEIVED_ON = "RECEIVED_ON";
    public static final String CHAT_RECIPIENTS = "GroupChatRecipients";
    public static final String CONVERSATION_ID = "conversationId";
    public static final String LAST_MESSAGE_ID = "lastMessageId";
    public static final String LAST_ACTIVITY = "lastActivity";
    public static final String UNREAD_MESSAGE_COUNT = "unreadMessageCount";
    public static final String CONTEXT_TYPE = "contextType";
    public static final String CONTEXT_ID = "contextId";
    public static final String CONVERSATION_TITLE =
            "ConversationTitle";
    public static final String MESSAGE_BODY = "MESSAGE_BODY";

    //endregion Constants

    //region DbTable Overrides

    @Override
    public ContentValues toContentValues(BaseModel model) {
        // Casts the model without checking its type, so any model other than ChatConversation2
        // throws ClassCastException.
        ContentValues values = new ContentValues();
        ChatConversation2 conversation = (ChatConversation2) model;
        // Writes nine columns. Title, message body, recipients, received time, context XML and
        // hasLeft are not written here.
        putString(values, CONVERSATION_ID, conversation.conversationId);
        putString(values, LAST_ACTIVITY, conversation.lastActivity);
        putString(values, LAST_MESSAGE_ID, conversation.lastMessageId);
        putBoolean(values, IS_GROUP_CHAT, conversation.isGroupChat);
        putBoolean(values, IS_NEW_CONVERSATION, conversation.isNewConversation);
        putBoolean(values, IS_NEW_CARE_TEAMCONVERSATION,
                conversation.isNewCareTeamConversation);
        putInteger(values, UNREAD_MESSAGE_COUNT, conversation.unreadMessageCount);
        putString(values, CONTEXT_TYPE, conversation.contextType);
        putString(values, CONTEXT_ID, conversation.contextId);
        return values;
    }

    @Override
    public BaseModel fromContentValues(ContentValues values) {
        throw new NotImplementedException("Method has not yet been implemented");
    }

    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        // Builds one conversation per row, from first to last; an empty cursor gives an empty
        // list. The cursor is left open for the caller to close.
        ArrayList<BaseModel> items = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                ChatConversation2 conversation = new ChatConversation2();
                conversation.id = readInteger(cursor, ID);
                conversation.conversationId = readString(cursor, CONVERSATION_ID);
                conversation.lastActivity = readString(cursor, LAST_ACTIVITY);
                conversation.lastMessageId = readString(cursor, LAST_MESSAGE_ID);
                conversation.isGroupChat = readBoolean(cursor, IS_GROUP_CHAT);
                conversation.isNewConversation = readBoolean(cursor, IS_NEW_CONVERSATION);
                conversation.isNewCareTeamConversation = readBoolean(cursor, IS_NEW_CARE_TEAMCONVERSATION);
                conversation.unreadMessageCount = readInteger(cursor, UNREAD_MESSAGE_COUNT);
                conversation.contextType = readString(cursor, CONTEXT_TYPE);
                conversation.contextId = readString(cursor, CONTEXT_ID);
                conversation.conversationTitle = readString(cursor, CONVERSATION_TITLE);
                conversation.messageBody = readString(cursor, MESSAGE_BODY);
                conversation.chatRecipients = readString(cursor, CHAT_RECIPIENTS);
                conversation.receivedOn = readString(cursor, RECEIVED_ON);

                // Runs after contextType has been read, because that value picks which context
                // object is built.
                attachChatContext(conversation, readString(cursor, CONTEXT_XML_DATA));
                items.add(conversation);
            } while (cursor.moveToNext());
        }

        return items;
    }

    private void attachChatContext(ChatConversation2 conversation, String contextXmlData) {
        // contextType is parsed as an integer, so a non-numeric value throws
        // NumberFormatException. Billing gives a BillChatContext, encounter gives an
        // EncounterChatContext, and any other number gives a MissingBillChatContext, so exactly
        // one context is set.
        if (Integer.parseInt(conversation.contextType) == MessageContextType.BILLING.asInt()) {
            conversation.billChatContext = new BillChatContext(contextXmlData);
        } else if (Integer.parseInt(conversation.contextType) == MessageContextType.ENCOUNTER.asInt()) {
            conversation.encounterChatContext = new EncounterChatContext(contextXmlData);
        } else{
            conversation.setMissingBillChatContext(new MissingBillChatContext(contextXmlData));
        }
    }

    //endregion DbTable Overrides

    //region Static Methods

    public static ArrayList<String> getConversationIds() {
        ArrayList<String> conversationIds = new ArrayList<>();
        // Fetches only the id column of every row, with no filter or ordering.
        Cursor cursor = AppBridge.getInstance().getContentResolver().query(CONTENT_URI, new String[]{CONVERSATION_ID}, null, null, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    conversationIds.add(cursor.getString(cursor.getColumnIndexOrThrow(CONVERSATION_ID)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return conversationIds;
    }

    public static boolean hasConversations() {
        // Loads all ids just to test whether the list is non-empty.
        return getConversationIds().size() > 0;
    }

    public static ChatConversation2 getConversationDetail(String conversationId) {
        // c is the conversation, and cm is its last message, matched on both conversation id and
        // last message id, so a conversation without that message row is dropped. ucl gathers
        // participants from chat users plus admitters not already listed there, excluding the
        // current user's id hash, and concatenates their names and specialties per conversation.
        // um counts messages from others whose READ_ON is in the default date range. It is a left
        // join, so the count is null when there are none. Rows with hasLeft set are excluded.
        StringBuilder queryBuilder = new StringBuilder(String.format("SELECT c.%s, ", CONVERSATION_ID))
                .append(String.format("%s, ", LAST_MESSAGE_ID))
                .append(String.format("c.%s, ", LAST_ACTIVITY))
                .append(String.format("cm.%s, ", RECEIVED_ON))
                .append(String.format("um.%s, c.%s, c.hasLeft, ", UNREAD_MESSAGE_COUNT, CONTEXT_TYPE))
                .append(String.format("c.%s ", CONTEXT_ID))
                .append(String.format("FROM %s AS c ", "Conversation"))
                .append(String.format("INNER JOIN %s AS cm ", "TABLE_CHAT_MESSAGES"))
                .append(String.format("ON C.%s = cm.%s ", CONVERSATION_ID, "CONVERSATION_ID"))
                .append(String.format("AND c.%s = cm.%s ", LAST_MESSAGE_ID, "MESSAGE_ID"))
                .append(String.format("INNER JOIN (SELECT ucl.%s, ", CONVERSATION_ID))
                .append(String.format("GROUP_CONCAT(cu.%s) AS GroupChatRecipients, ", "abbreviatedName"))
                .append(String.format("GROUP_CONCAT(cu.%s) AS ChatUsers, GROUP_CONCAT(cu.%s) ", "UserName", "Specialty"))
                .append(String.format("AS Specialty FROM (SELECT %s, %s, ", "UserId", "abbreviatedName"))
                .append(String.format("%s, %s FROM %s UNION ", "UserName", "Specialty", "TABLE_CHAT_USERS"))
                .append(String.format("SELECT %s AS %s, ", "AdmitterId", "UserId"))
                .append(String.format("%s, %s AS %s, ", "abbreviatedName", "AdmitterName", "UserName"))
                .append(String.format("%s FROM %s WHERE ", "Specialty", "EDADMITTER"))
                .append(String.format("%s NOT IN (SELECT %s ", "AdmitterId", "UserId"))
                .append(String.format("FROM %s)) AS cu INNER JOIN (SELECT %s, ", "TABLE_CHAT_USERS", CONVERSATION_ID))
                .append(String.format("%s FROM %s ", "UserId", "TABLE_CONVERSATION_USERS"))
                .append(String.format("WHERE %s != '%s') AS ucl ", "UserId", UserSession.getUserIdHash()))
                .append(String.format("ON cu.%s = ucl.%s ", "UserId", "UserId"))
                .append(String.format("GROUP BY ucl.%s ) AS ucl ON C.%s = ucl.%s ", CONVERSATION_ID, CONVERSATION_ID, CONVERSATION_ID))
                .append(String.format("LEFT OUTER JOIN (SELECT %s, COUNT(*) AS %s ", "CONVERSATION_ID", UNREAD_MESSAGE_COUNT))
                .append(String.format("FROM  %s AS cm ", "TABLE_CHAT_MESSAGES"))
                .append(String.format("WHERE %s != '%s' ", "USERNAME_FROM", UserSession.getUserIdHash()))
                .append(String.format("AND %s IN (%s) ", "READ_ON", CommonFunctions.getDefaultDateRange()))
                .append(String.format("GROUP BY %s) AS um ", "CONVERSATION_ID"))
                .append(String.format("ON c.%s = um.%s ", CONVERSATION_ID, "CONVERSATION_ID"))
                .append(String.format("WHERE c.%s = 0 AND c.%s = \"%s\"", HAS_LEFT, CONVERSATION_ID, conversationId));
        // Runs the assembled SQL through the inherited rawQuery and maps the result to one
        // conversation.
        return (ChatConversation2) BaseModel.buildSingleObjectFromCursor(ChatConversation2.class, rawQuery(queryBuilder.toString()), true);
    }

    /**
     * Uses the same joins as getConversationDetail and adds title, message body, recipients and
     * context XML. filterText must not be null, since it is trimmed before use.
     */
    public static ArrayList<ChatConversation2> searchConversations(String query,
                                                                   boolean isGroupChat, String filterText) {

        // Filter by user name or specialty when filter text is given

        String queryText = filterText.trim();

        StringBuilder queryBuilder = new StringBuilder(String.format("SELECT c.%s, ",
                CONVERSATION_ID));
        queryBuilder.append(String.format("%s, ", LAST_MESSAGE_ID));
        queryBuilder.append(String.format("c.%s, ", IS_GROUP_CHAT));
        // Group chats get the fixed title; one-to-one chats use the comma-joined names of the
        // other participants.
        queryBuilder.append(String.format("CASE WHEN %s = 1 THEN 'Group Chat' ELSE ucl.ChatUsers END AS ConversationTitle, ",
                IS_GROUP_CHAT));
        queryBuilder.append(String.format("c.%s, cm.%s, ", LAST_ACTIVITY, MESSAGE_BODY));
        queryBuilder.append(String.format("cm.%s, ", RECEIVED_ON));
        // Adds a space after each comma, so recipients "AB,CD" are shown as "AB, CD".
        queryBuilder.append(String.format("REPLACE(ucl.GroupChatRecipients, ',', ', ') AS GroupChatRecipients, "));
        queryBuilder.append(String.format("um.%s, c.%s, c.hasLeft, ",
                UNREAD_MESSAGE_COUNT, CONTEXT_TYPE));
        queryBuilder.append(String.format("c.%s, ", CONTEXT_ID));
        queryBuilder.append(String.format("c.%s ", CONTEXT_XML_DATA));
        queryBuilder.append(String.format("FROM %s AS c ", "Conversation"));
        queryBuilder.append(String.format("INNER JOIN %s AS cm ", "TABLE_CHAT_MESSAGES"));
        queryBuilder.append(String.format("ON C.%s = cm.%s ", CONVERSATION_ID, "CONVERSATION_ID"));
        queryBuilder.append(String.format("AND c.%s = cm.%s ", LAST_MESSAGE_ID, "MESSAGE_ID"));
        queryBuilder.append(String.format("INNER JOIN (SELECT ucl.%s, ", CONVERSATION_ID));
        queryBuilder.append(String.format("GROUP_CONCAT(cu.%s) AS GroupChatRecipients, ",
                "abbreviatedName"));
        queryBuilder.append(String.format("GROUP_CONCAT(cu.%s) AS ChatUsers, GROUP_CONCAT(cu.%s) ",
                "UserName", "Specialty"));
        queryBuilder.append(String.format("AS Specialty FROM (SELECT %s, %s, ", "UserId",
                "abbreviatedName"));
        queryBuilder.append(String.format("%s, %s FROM %s UNION ",
                "UserName", "Specialty", "TABLE_CHAT_USERS"));
        queryBuilder.append(String.format("SELECT %s AS %s, ", "AdmitterId", "UserId"));
        queryBuilder.append(String.format("%s, %s AS %s, ", "abbreviatedName",
                "AdmitterName", "UserName"));
        queryBuilder.append(String.format("%s FROM %s WHERE ",
                "Specialty", "EDADMITTER"));
        queryBuilder.append(String.format("%s NOT IN (SELECT %s ",
                "AdmitterId", "UserId"));
        queryBuilder.append(String.format("FROM %s)) AS cu INNER JOIN (SELECT %s, ",
                "TABLE_CHAT_USERS", CONVERSATION_ID));
        queryBuilder.append(String.format("%s FROM %s ",
                "UserId", "TABLE_CONVERSATION_USERS"));
        queryBuilder.append(String.format("WHERE %s != '%s') AS ucl ",
                "UserId", UserSession.getUserIdHash()));
        queryBuilder.append(String.format("ON cu.%s = ucl.%s ",
                "UserId", "UserId"));
        queryBuilder.append(String.format("GROUP BY ucl.%s ) AS ucl ON C.%s = ucl.%s ",
                CONVERSATION_ID, CONVERSATION_ID, CONVERSATION_ID));
        queryBuilder.append(String.format("LEFT OUTER JOIN (SELECT %s, COUNT(*) AS %s ",
                "CONVERSATION_ID", UNREAD_MESSAGE_COUNT));
        queryBuilder.append(String.format("FROM  %s AS cm ", "TABLE_CHAT_MESSAGES"));
        queryBuilder.append(String.format("WHERE %s != '%s' ", "USERNAME_FROM", UserSession.getUserIdHash()));
        queryBuilder.append(String.format("AND %s IN (%s) ",
                "READ_ON", CommonFunctions.getDefaultDateRange()));
        queryBuilder.append(String.format("GROUP BY %s) AS um ", "CONVERSATION_ID"));
        queryBuilder.append(String.format("ON c.%s = um.%s ", CONVERSATION_ID, "CONVERSATION_ID"));
        queryBuilder.append(String.format("WHERE c.%s = 0 ", HAS_LEFT));
        // A blank or whitespace-only filter adds no condition, so every conversation the user has
        // not left is returned.
        if (!TextUtils.isEmpty(queryText)) {
            // Quotes are doubled so the text stays inside the SQL literal
            String searchWildcard = "LIKE '%" + queryText.replace("'", "''") + "%'";
            // Matches either the joined user names or the joined specialties.
            queryBuilder.append(String.format("AND (ucl.ChatUsers %s OR ", searchWildcard));
            queryBuilder.append(String.format("ucl.%s %s) ",
                    "Specialty", searchWildcard));
        }
        // Newest activity first.
        queryBuilder.append(String.format("ORDER BY %s DESC ", LAST_ACTIVITY));
        return (ArrayList<ChatConversation2>) BaseModel.buildFromCursor(ChatConversation2.class, rawQuery(queryBuilder.toString()), true);
    }

    /**
     * Selection uses a bound argument, so the id is passed as a value rather than spliced into
     * SQL.
     */
    public static ChatConversation2 findByConversationId(String id) {
        ContentResolver resolver = AppBridge.getAppContext().getContentResolver();
        Cursor cursor = resolver.query(CONTENT_URI, null, CONVERSATION_ID + " = ?", new String[]{id}, null);

        return (ChatConversation2) BaseModel.buildSingleObjectFromCursor(ChatConversation2.class, cursor, true);
    }

    public static ChatConversation2 findOfflineConversation() {
        ContentResolver resolver = AppBridge.getAppContext().getContentResolver();
        // Matches ids that begin with OFFLINE-, sorted so the most recent activity comes first.
        Cursor cursor = resolver.query(CONTENT_URI, null, CONVERSATION_ID + " LIKE ?", new String[]{"OFFLINE-%"}, LAST_ACTIVITY + " DESC");
        return (ChatConversation2) BaseModel.buildSingleObjectFromCursor(ChatConversation2.class, cursor, true);
    }

    public static ChatConversation2 findByLastMessageId(String id) {
        ContentResolver resolver = AppBridge.getAppContext().getContentResolver();
        Cursor cursor = resolver.query(CONTENT_URI, null, LAST_MESSAGE_ID + " = ?", new String[]{id}, null);

        return (ChatConversation2) BaseModel.buildSingleObjectFromCursor(ChatConversation2.class, cursor, true);
    }

    public static ChatConversation2 findByContextId(String id) {
        ContentResolver resolver = AppBridge.getAppContext().getContentResolver();
        Cursor cursor = resolver.query(CONTENT_URI, null, CONTEXT_ID + " = ?", new String[]{id}, null);

        return (ChatConversation2) BaseModel.buildSingleObjectFromCursor(ChatConversation2.class, cursor, true);
    }

    public static void markAsRead(String conversationId) {

        ContentResolver resolver = AppBridge.resolveContent();
        ContentValues values = new ContentValues();
        // Resets the unread count; no matching row means no change.
        values.put(UNREAD_MESSAGE_COUNT, 0);

        resolver.update(CONTENT_URI, values, CONVERSATION_ID + " = ?", new String[]{conversationId});
    }

    public static void markLeft(String conversationId) {
        ContentResolver resolver = AppBridge.resolveContent();
        ContentValues values = new ContentValues();
        // Setting hasLeft to 1 hides the conversation from getConversationDetail and
        // searchConversations, which keep only hasLeft = 0.
        values.put(HAS_LEFT, 1);

        resolver.update(CONTENT_URI, values, CONVERSATION_ID + " = ? ", new String[]{conversationId});
    }

    public static void insertOrUpdateAll(ArrayList<GroupConversation> conversations) {
        // A null or empty list only logs a warning and writes nothing.
        if (conversations != null && conversations.size() > 0) {
            StringBuilder insertConversation;
            StringBuilder valuePlaceholders;

            SQLiteDatabase db = getOtherDatabase();
            SQLiteStatement statement = null;
            // All rows commit together. A failure on any row leaves setTransactionSuccessful
            // unreached, so none are kept.
            db.beginTransaction(); // Bulk insert
            // Counts rows written so far, for the failure log.
            int currentCount = 0;
            try {

                // REPLACE INTO inserts, or first deletes a row that conflicts on a unique key.
                // Columns not listed, such as hasLeft, are not carried over from a replaced row.
                insertConversation = new StringBuilder(String.format("REPLACE INTO %s ( ", "Conversation"))
                        .append(String.format(" %s, ", CONVERSATION_ID))
                        .append(String.format(" %s, ", LAST_MESSAGE_ID))
                        .append(String.format(" %s, ", IS_GROUP_CHAT))
                        .append(String.format(" %s, ", IS_NEW_CONVERSATION))
                        .append(String.format(" %s, ", LAST_ACTIVITY))
                        .append(String.format(" %s, ", CONTEXT_TYPE))
                        .append(String.format(" %s, ", CONTEXT_ID))
                        .append(String.format(" %s, ", UNREAD_MESSAGE_COUNT))
                        .append(String.format(" %s, ", IS_NEW_CARE_TEAMCONVERSATION))
                        .append(String.format(" %s) ", CONTEXT_XML_DATA));

                // One placeholder per column above
                valuePlaceholders = new StringBuilder(" ?")
                        .append(", ?")
                        .append(", ?")
                        .append(", ?")
                        .append(", ?")
                        .append(", ?")
                        .append(", ?")
                        .append(", ?")
                        .append(", ?")
                        .append(", ?");

                // Ten placeholders for the ten listed columns; adding a column means adding both a
                // name and a placeholder.
                insertConversation.append(String.format(" VALUES(%s)", valuePlaceholders.toString()));

                // Compiled once and rebound for each conversation.
                statement = db.compileStatement(insertConversation.toString());
                for (GroupConversation conversation : conversations) {
                    // Bind indexes are 1-based and follow the column order above. Every index is
                    // rebound each pass, so no value leaks from the previous conversation.
                    bindString(statement, 1, conversation.ConversationId);
                    bindString(statement, 2, conversation.MostRecentMessageId);
                    // Boolean flags are stored as integers through toLongFlag.
                    statement.bindLong(3, CommonFunctions.toLongFlag(conversation.IsGroupChat));
                    statement.bindLong(4, CommonFunctions.toLongFlag(conversation.IsNewConversation));
                    // The time of the most recent message becomes lastActivity, which drives the
                    // search ordering.
                    bindString(statement, 5, conversation.MostRecentMessageUtc);
                    bindString(statement, 6, conversation.MessageContextType);
                    bindString(statement, 7, conversation.MessageContextId);
                    statement.bindLong(8, conversation.UnreadCount);
                    statement.bindLong(9, CommonFunctions.toLongFlag(conversation.IsNewCareTeamConversation));
                    bindString(statement, 10, conversation.ContextXml);

                    statement.execute();
                    currentCount++;
                }
                db.setTransactionSuccessful();
                LogUtils.info("ChatConversationDbObject.insertOrUpdate", new Object[]{"Completed updating the Conversations..."});
            } catch (Exception exception) {
                // currentCount holds the rows finished before the failure; for example, failing on
                // the third of five conversations logs [2] of [5].
                LogUtils.error("ChatConversationDbObject.insertOrUpdate", new Object[]{String.format("Currently processing [%s] of [%s] records", currentCount, conversations.size())});
                exception.printStackTrace();
                // Rethrown unchecked after logging; the finally block still ends the transaction,
                // which rolls back every row.
                throw new RuntimeException(exception);
            } finally {
                if (statement != null) {
                    statement.close();
                }
                // Ending without a prior setTransactionSuccessful discards the writes.
                db.endTransaction();
            }
        } else {
            LogUtils.warn("ChatConversationDbObject.insertOrUpdate", "Invalid Conversations to update...");
        }
    }

    public static void insertOrUpdate(ChatConversation2 conversation) {
        ArrayList<GroupConversation> conversations = new ArrayList<>();
        // A single conversation is wrapped as a GroupConversation so it follows the same bulk
        // REPLACE path.
        conversations.add(new GroupConversation(conversation));

        insertOrUpdateAll(conversations);
    }

    /**
     * Replaces the conversation id in the Conversation table with the id received from the
     * server, after removing the sent row if a row with the received id already exists.
     *
     * @param guidPair the Object that encapsulates the two Guids for replacement
     */
    public static synchronized void replaceGuid(final GuidPair guidPair) {
        // synchronized on the class, so concurrent id swaps run one at a time.
        SQLiteDatabase db = getOtherDatabase();
        SQLiteStatement statement = null;
        db.beginTransaction(); // Delete and update in one transaction
        try {

            // Must run before the update. If a row with the received id already exists, the sent
            // row is removed, and the update below then matches no row, leaving the server's row
            // in place.
            deleteInvalidConversation(guidPair, db);

            // Also clears the new-conversation flag on the renamed row.
            StringBuilder updateConversation = new StringBuilder(String.format("UPDATE %s ", "Conversation"))
                    .append(String.format(" SET %s = ? ", CONVERSATION_ID))
                    .append(String.format(" , %s = 0 ", IS_NEW_CONVERSATION))
                    .append(String.format(" WHERE %s = ? ", CONVERSATION_ID));

            statement = db.compileStatement(updateConversation.toString());
            // The first placeholder is the new value (received id); the second selects the row by
            // the sent id.
            bindString(statement, 1, guidPair.receivedGuid);
            bindString(statement, 2, guidPair.sentGuid);

            statement.execute();
            db.setTransactionSuccessful();

            LogUtils.info("Conversations", new Object[]{String.format("Completed updating the Table [%s]...", "Conversation")});
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException(ex);
        } finally {
            if (statement != null) {
                statement.close();
            }
            db.endTransaction();
        }
    }

    /**
     * Runs on the caller's database inside the caller's transaction, so its delete is rolled back
     * if the later update fails.
     */
    private static void deleteInvalidConversation(GuidPair guidPair, SQLiteDatabase db) {
        StringBuilder logBuilder = new StringBuilder();

        // Deletes the sent row only when at least one row already carries the received id;
        // otherwise nothing is deleted.
        StringBuilder deleteQuery = new StringBuilder(String.format("DELETE FROM %s ", "Conversation"));
        deleteQuery.append(String.format(" WHERE %s = ? ", CONVERSATION_ID));
        deleteQuery.append(String.format("AND (SELECT COUNT(*) FROM %s ", "Conversation"));
        deleteQuery.append(String.format("WHERE %s = ?) > 0", CONVERSATION_ID));

        try {
            String deleteSql = deleteQuery.toString();
            // Arguments follow placeholder order: the sent id for the WHERE match, then the
            // received id for the count.
            db.execSQL(deleteSql, new Object[]{guidPair.sentGuid, guidPair.receivedGuid});
            logBuilder.append("Duplicate row may have been deleted successfully without any errors!").append(deleteQuery.toString());
        } catch (SQLException sqlException) {
            logBuilder.append(deleteQuery).append(" \n \n ").append(Log.getStackTraceString(sqlException));
            sqlException.printStackTrace();
            // Rethrown after logging; replaceGuid wraps it and rolls back.
            throw sqlException;
        } finally {
            // Logs the statement on both success and failure.
            LogUtils.info("ChatConversationDBObject->deleteInvalidConversation", new Object[]{logBuilder.toString()});
        }

    }

    //endregion Static Methods
}

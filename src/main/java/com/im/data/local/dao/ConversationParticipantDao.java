/*
 * Stores and queries which users belong to which chat conversation in TABLE_CONVERSATION_USERS,
 * through both the content provider at CONTENT_URI and direct SQLCipher statements. Reads use
 * getDatabase or the provider, while writes use getOtherDatabase inside a transaction that commits
 * only after every statement has run; an exception is printed and the transaction ends
 * uncommitted. saveGroupConversation drives a group sync from the server: it removes users who
 * left, then clears the conversation's rows and re-inserts the current members through
 * saveConversationUsers. The static synchronized methods run one at a time on the class lock.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.im.data.AppBridge;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.model.chat.ChatConversationUser;
import com.im.data.model.chat.ChatParticipant;
import com.im.data.remote.json.response.Chat.GroupConversation;
import com.im.data.remote.json.response.Chat.GroupMessage;
import com.im.data.remote.signalr.enumeration.ChatMessageType;
import com.im.data.remote.signalr.model.GuidPair;
import com.im.util.CommonFunctions;
import com.im.util.LogUtils;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteStatement;

import org.apache.commons.lang3.NotImplementedException;

public class ConversationParticipantDao extends DbTable {

    private static final String LOG_TAG = "ConversationParticipants";

    //region Uri
    public static final String PATH = "chatUserConversationLinker";
    public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();
    //endregion

    //region Database Columns
    public static final String CONVERSATION_ID = "conversationId";
    public static final String USER_ID = "userId";
    public static final String IM_USER_ID = "imuserId";
    public static final String IS_GROUP_CHAT = "IsGroupChat";
    public static final String SYNC_STATUS = "syncStatus";
    //endregion

    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {

        // Builds one ChatConversationUser per row, filling conversationId, userId and isGroupChat
        // only. An empty cursor yields an empty list because moveToFirst returns false and the
        // loop never runs.
        ArrayList<ChatConversationUser> conversations = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                ChatConversationUser conversation = new ChatConversationUser();
                conversation.conversationId = readString(cursor, CONVERSATION_ID);
                conversation.userId = readString(cursor, USER_ID);
                conversation.isGroupChat = readBoolean(cursor, IS_GROUP_CHAT);

                conversations.add(conversation);
            } while (cursor.moveToNext());
        }
        return conversations;
    }


    @Override
    public BaseModel fromContentValues(ContentValues values) {
        throw new NotImplementedException("Method has not yet been implemented");
    }

    /**
     * Writes userId and conversationId only. Any model other than ChatConversationUser fails the
     * cast with ClassCastException.
     */
    @Override
    public ContentValues toContentValues(BaseModel model) {

        ContentValues contentValues = new ContentValues();

        ChatConversationUser conversationUser = (ChatConversationUser) model;

        putString(contentValues, USER_ID, conversationUser.userId); // CHATUSER ID
        putString(contentValues, CONVERSATION_ID, conversationUser.conversationId); // CONVERSATION ID

        return contentValues;
    }

    /**
     * Returns the ID of the one-to-one conversation shared with the user in userHash[0], or null
     * if none is found. The array needs at least one element or the indexing throws; a null or
     * empty first entry skips the query and returns null.
     */
    public static String findSingleConversationId(String[] userHash) {


        String recipientId = userHash[0];
        String conversationId = null;

        // ONLY PROCEED IF THE FIRST PRINCIPAL IS NOT EMPTY
        if (!TextUtils.isEmpty(recipientId)) {

            // The inner query picks conversations that meet all of these conditions: the recipient
            // appears by userId or imuserId, contextId is NULL or blank, IsGroupChat is 0, and
            // lastActivity trims to more than one character. The outer query then returns one
            // participant row of such a conversation whose userId is not the current user. The
            // three bound values fill the two recipient placeholders and then the current user's
            // hash, in that order.
            SQLiteDatabase db = getDatabase();

            //region VALIDATE BUILD AND RETRIEVE STANDALONE CONVERSATION FOR SPECIFIED PRINCIPAL SQL STATEMENT
            String sql = new StringBuilder()
                    .append(String.format("SELECT %s ", CONVERSATION_ID))
                    .append(String.format("FROM %s ", "TABLE_CONVERSATION_USERS"))
                    .append(String.format("WHERE %s IN (SELECT ", CONVERSATION_ID))
                    .append(String.format("cu.%s ", CONVERSATION_ID))
                    .append(String.format("FROM %s AS cu ", "TABLE_CONVERSATION_USERS"))
                    .append(String.format("INNER JOIN %s AS u ", "TABLE_CHAT_USERS"))
                    .append(String.format("ON cu.%s = u.%s ", USER_ID, USER_ID))
                    .append(String.format("INNER JOIN %s AS c ", "Conversation"))
                    .append(String.format("ON cu.%s = c.%s ", CONVERSATION_ID, CONVERSATION_ID))
                    .append(String.format("WHERE (cu.%s = ? OR u.%s  = ?) ", USER_ID, IM_USER_ID))
                    .append(String.format("AND (c.%s IS NULL OR ", "contextId"))
                    .append(String.format("LENGTH(TRIM(c.%s)) < 1) ", "contextId"))
                    .append(String.format("AND c.%s  = 0 ", IS_GROUP_CHAT))
                    .append(String.format("AND LENGTH(TRIM(c.%s)) > 1) ", "lastActivity"))
                    .append(String.format("AND %s != ? ", USER_ID))
                    .append("LIMIT 1 ")
                    .toString();
            //endregion

            String[] arguments = new String[]{recipientId, recipientId, String.valueOf(UserSession.getUserIdHash())};

            Cursor cursor = db.rawQuery(sql, arguments);

            // Because of LIMIT 1 the count is 0 or 1, so a row is read only when a match exists;
            // the cursor is closed either way.
            if (cursor != null) {

                // READ IF A VALID (SINGLE) RECORD RETURNED FROM QUERY
                if (cursor.getCount() == 1) {

                    // OPEN CURSOR AND ASSIGN CONVERSATION ID FROM DATABASE
                    cursor.moveToFirst();
                    conversationId = readString(cursor, CONVERSATION_ID);
                }

                cursor.close();
            }
        }

        // RETURN CONVERSATION IDENTIFIER
        return conversationId;
    }

    /**
     * Lists a conversation's participants other than the signed-in user, who is excluded by
     * comparing UserId with the session's user-ID hash.
     */
    public static ArrayList<ChatConversationUser> getUsersByConversation(String conversationId) {
        Cursor c = AppBridge.getAppContext().getContentResolver().query(ConversationParticipantDao.CONTENT_URI, null, CONVERSATION_ID + " = ? AND UserId != ? ", new String[]{conversationId, UserSession.getUserIdHash()}, null);

        return (ArrayList<ChatConversationUser>) BaseModel.buildFromCursor(ChatConversationUser.class, c);
    }

    /**
     * Looks up one participant row by conversation and user ID. The cursor is closed after the
     * single object is built, and a null cursor is tolerated by the close check.
     */
    public static ChatConversationUser getConversationUser(String conversationId, String userId) {
        Cursor c = AppBridge.getAppContext().getContentResolver().query(ConversationParticipantDao.CONTENT_URI, null, CONVERSATION_ID + " = ? AND " + USER_ID + " = ?", new String[]{conversationId, userId}, null);
        ChatConversationUser user = (ChatConversationUser) BaseModel.buildSingleObjectFromCursor(ChatConversationUser.class, c);

        if (c != null) {
            c.close();
        }

        return user;
    }

    /**
     * Returns the other participants' user IDs as an array. Group_Concat folds every matching
     * userId into one comma-separated UserIds column, and an aggregate query yields a single row,
     * so the cursor is moved to it without a check. For example, rows a and b give "a,b", which
     * splits into {"a","b"}. The initial empty array is returned only when the cursor is null.
     */
    public static String[] getRecipientIdsByConversation(String conversationId) {

        String[] recipientIds = {};
        SQLiteDatabase db = getDatabase();

        StringBuilder statement = new StringBuilder();

        statement.append("SELECT ");
        statement.append(String.format("Group_Concat(%s) AS UserIds FROM ", USER_ID));
        statement.append(String.format("%s ", "TABLE_CONVERSATION_USERS"));
        statement.append(String.format("WHERE %s = ? ", CONVERSATION_ID));
        statement.append(String.format("AND %s != ?", USER_ID));

        String[] arguments = new String[]{String.valueOf(conversationId), String.valueOf(UserSession.getUserIdHash())};

        LogUtils.info("ChatUsers.getArrayOfRecipientsByConversationId", statement.toString());

        Cursor cursor = db.rawQuery(statement.toString(), arguments);

        if (cursor != null) {
            cursor.moveToFirst();

            recipientIds = readString(cursor, "UserIds").split(",");
            cursor.close();
        }

        return recipientIds;
    }

    /**
     * Applies a group conversation received from the server, and the order of steps matters.
     * First, senders of RECIPIENTLEFTCONVERSATION messages are collected and deleted. Then, if the
     * response lists any members, every row for the conversation is deleted and the members are
     * re-inserted with SYNC_STATUS_OK, so the stored set equals conversation.Members. When Members
     * is empty, only the departed users are removed and the other rows stay.
     */
    public static synchronized void saveGroupConversation(GroupConversation conversation) {

        ChatConversationUser[] users;
        ArrayList<ChatConversationUser> usersToUpdate = new ArrayList<>();
        ArrayList<String> usersWhoLeft = new ArrayList<>();

        String conversationId = conversation.ConversationId;

        // VERIFY WHICH PARTICIPANTS LEFT THE CONVERSATION, SO WE CAN ACCOUNT FOR THEM ACCORDINGLY
        for (GroupMessage message : conversation.GroupMessages) {

            // VALIDATE CURRENT MESSAGE TYPE AND EVALUATE IF THE USER ALREADY ADDED
            if (message.MessageType == ChatMessageType.RECIPIENTLEFTCONVERSATION.asInt() && !usersWhoLeft.contains(message.FromUserName)) {
                // Each sender name is added once. The collected FromUserName values are later
                // deleted by matching them against the userId column.
                usersWhoLeft.add(message.FromUserName);
            }
        }

        // CHECK IF ANY USERS LEFT THE CONVERSATION AT RECEIVED API RESPONSE
        if (usersWhoLeft.size() > 0) {
            deleteLeftUsers(CommonFunctions.toStringArray(usersWhoLeft), conversationId);
        }

        for (ChatParticipant member : conversation.Members) {

            ChatConversationUser chatConversationUser = new ChatConversationUser();
            chatConversationUser.conversationId = conversation.ConversationId;
            chatConversationUser.userId = member.enterpriseUserId;
            chatConversationUser.syncStatus = IntentConstants.SYNC_STATUS_OK;
            usersToUpdate.add(chatConversationUser);
        }

        if (usersToUpdate.size() > 0) {

            //convert array list to array
            users = usersToUpdate.toArray(new ChatConversationUser[usersToUpdate.size()]);

            // The delete and the insert run in separate transactions, so the delete is committed
            // before the insert begins.
            deleteUsersByConversationId(conversation.ConversationId);
            saveConversationUsers(users);
        }
    }

    /**
     * Inserts or replaces each participant row inside one transaction. A null or empty array only
     * logs a warning.
     */
    public static synchronized void saveConversationUsers(ChatConversationUser[] users) {

        // VERIFY VALIDITY OF CONVERSATION USER ITEMS TO UPDATE
        if ((users != null) && (users.length > 0)) {

            SQLiteDatabase db = getOtherDatabase();
            db.beginTransaction();

            try {

                // GENERATE AND COMPILE INSERT STATEMENT FOR USER COLLECTION
                StringBuilder statement = new StringBuilder(String.format("REPLACE INTO %s ( ", "TABLE_CONVERSATION_USERS"))
                        .append(String.format(" %s  ", CONVERSATION_ID))
                        .append(String.format(", %s ", USER_ID))
                        .append(String.format(", %s ", SYNC_STATUS)).append(" ) ")
                        .append("VALUES(?, ?, ?)");

                // The statement is compiled once and re-bound for every user; binding an index
                // replaces the previous value at that index.
                SQLiteStatement transaction = db.compileStatement(statement.toString());

                // LOOP AND POPULATE SQL STATEMENT AND INSERT USERS
                for (ChatConversationUser conversationUser : users) {

                    transaction.bindString(1, conversationUser.conversationId);
                    // User IDs are stored lowercased, and a null userId throws here, which rolls
                    // back the whole batch. REPLACE INTO inserts a row, or deletes an existing row
                    // that conflicts on a unique constraint and then inserts the new one.
                    transaction.bindString(2, conversationUser.userId.toLowerCase());
                    transaction.bindLong(3, conversationUser.syncStatus);

                    transaction.execute();
                }

                // Marking success before endTransaction runs in finally is what commits the batch.
                // An exception skips this line, so endTransaction rolls back every row.
                db.setTransactionSuccessful();
                transaction.close();

                LogUtils.info(LOG_TAG, "Completed updating the Conversation Users list...");
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                db.endTransaction();
            }
        } else {
            LogUtils.warn(LOG_TAG, "Invalid Conversation Users to update...");
        }
    }

    /**
     * Deletes the given users from one conversation with a single DELETE that uses an IN list. A
     * null or empty array only logs a warning.
     */
    public static synchronized void deleteLeftUsers(String[] recipientIds, String conversationId) {

        String methodCall = LOG_TAG + ".deleteConversationUsers";

        if ((recipientIds != null) && (recipientIds.length > 0)) {

            SQLiteDatabase db = getOtherDatabase();
            db.beginTransaction();

            try {
                StringBuilder placeholders = new StringBuilder();
                String[] arguments = new String[recipientIds.length + 1];
                arguments[0] = String.valueOf(conversationId);

                // Builds one placeholder per ID and shifts each ID by one position, because slot 0
                // holds the conversation ID. For two IDs x and y the clause becomes IN (?,?), with
                // arguments {conversationId, x, y}.
                for (int i = 0; i < recipientIds.length; i++) {
                    placeholders.append(i == 0 ? "?" : ",?");
                    arguments[i + 1] = String.valueOf(recipientIds[i]);
                }

                StringBuilder statement = new StringBuilder(String.format("DELETE FROM %s ", "TABLE_CONVERSATION_USERS"))
                        .append(String.format(" WHERE %s = ? ", CONVERSATION_ID))
                        .append(String.format(" AND %s IN (%s)", USER_ID, placeholders.toString()));

                SQLiteStatement transaction = db.compileStatement(statement.toString());
                bindArguments(transaction, arguments);

                // LOG CURRENT RUN STATEMENT TO AID WITH DETECT POSSIBLE ERRORS
                LogUtils.info(methodCall, statement.toString());

                // EXECUTE QUERY AND SET TRANSACTION AS SUCCESS
                transaction.execute();

                db.setTransactionSuccessful();
                transaction.close();

                LogUtils.info(methodCall, "Completed deleting the left Conversation Users...");
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                db.endTransaction();
            }
        } else {
            LogUtils.warn(methodCall, "Invalid Conversation Users to delete...");
        }
    }

    /**
     * Removes every participant row of the conversation. A null or empty ID only logs a warning.
     */
    public static synchronized void deleteUsersByConversationId(String conversationId) {
        if (!TextUtils.isEmpty(conversationId)) {

            // PREPARE STATEMENT AND INVOKE SQL EXECUTION METHOD
            String statement =
                    new StringBuilder()
                            .append(String.format("DELETE FROM %s ", "TABLE_CONVERSATION_USERS"))
                            .append(String.format("WHERE %s = ? ", CONVERSATION_ID))
                            .toString();
            executeDelete(statement, new String[]{conversationId});
        } else {
            LogUtils.warn(LOG_TAG, "Invalid Conversation id to delete...");
        }
    }

    /**
     * Removes only rows whose userId does not contain '::', because instr returns 0 when the
     * substring is absent; rows with '::' in the ID are kept.
     */
    public static synchronized void deleteNonPseudoUsers(String conversationId) {
        if (!TextUtils.isEmpty(conversationId)) {

            // PREPARE STATEMENT AND INVOKE SQL EXECUTION METHOD
            String statement =
                    new StringBuilder()
                            .append(String.format("DELETE FROM %s ", "TABLE_CONVERSATION_USERS"))
                            .append(String.format("WHERE %s = ? ", CONVERSATION_ID))
                            .append(String.format("AND instr(%s, '::') < 1 ", USER_ID))
                            .toString();

            executeDelete(statement, new String[]{conversationId});
        } else {
            LogUtils.warn(LOG_TAG, "Invalid Conversation id to delete...");
        }
    }

    private static void executeDelete(String statement) {
        executeDelete(statement, new String[0]);
    }

    /**
     * SQLite parameters are 1-based, so arguments[i] binds to index i + 1, and every argument is
     * bound as text.
     */
    private static void bindArguments(SQLiteStatement transaction, String[] arguments) {
        for (int i = 0; i < arguments.length; i++) {
            transaction.bindString(i + 1, arguments[i]);
        }
    }

    /**
     * Shared runner for parameterized DELETE statements: it compiles, binds, executes and commits
     * in one transaction. An empty statement only logs a warning.
     */
    private static void executeDelete(String statement, String[] arguments) {
        if (!TextUtils.isEmpty(statement)) {
            SQLiteDatabase db = getOtherDatabase();
            db.beginTransaction();

            try {
                SQLiteStatement transaction = db.compileStatement(statement);
                bindArguments(transaction, arguments);

                // RUN STATEMENT AND COMMIT CHANGES TO DATABASE
                transaction.execute();
                db.setTransactionSuccessful();

                transaction.close();

                LogUtils.info("Conversation Users", "Completed deleting the Conversation Users...");
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                db.endTransaction();
            }
        } else {
            LogUtils.warn(LOG_TAG, "Invalid SQL...");
        }
    }

    /**
     * Returns the conversation and user pairs whose sync status equals SYNC_STATUS_NEEDS_UPLOAD,
     * ordered by conversation ID. The status value is formatted into the SQL text, so no arguments
     * are bound.
     */
    public static ArrayList<ChatConversationUser> getUsersNeedingUpload() {

        SQLiteDatabase db = getDatabase();
        ArrayList<ChatConversationUser> unuploadedUsers;

        StringBuilder statement = new StringBuilder();

        statement.append("SELECT ");
        statement.append(String.format("%s ", CONVERSATION_ID));
        statement.append(String.format(", %s", USER_ID));
        statement.append(String.format(" FROM %s", "TABLE_CONVERSATION_USERS"));
        statement.append(String.format(" WHERE %S = %S", SYNC_STATUS, IntentConstants.SYNC_STATUS_NEEDS_UPLOAD));
        statement.append(String.format(" ORDER BY %s", CONVERSATION_ID));

        Cursor cursor = db.rawQuery(statement.toString(), null);

        unuploadedUsers = (ArrayList<ChatConversationUser>) BaseModel.buildFromCursor(ChatConversationUser.class, cursor, true);

        return unuploadedUsers;
    }

    /**
     * Renames a conversation in every participant row, replacing sentGuid with receivedGuid in its
     * own transaction. String.valueOf turns a null GUID into the text "null".
     */
    public static synchronized void updateConversationGuid(GuidPair guidPair) {

        SQLiteDatabase db = getOtherDatabase();

        db.beginTransaction();

        try {

            StringBuilder statement = new StringBuilder(String.format("UPDATE %s ", "TABLE_CONVERSATION_USERS"))
                    .append(String.format(" SET %s = ? ", CONVERSATION_ID))
                    .append(String.format(" WHERE %s = ? ", CONVERSATION_ID));

            SQLiteStatement transaction = db.compileStatement(statement.toString());
            bindArguments(transaction, new String[]{String.valueOf(guidPair.receivedGuid), String.valueOf(guidPair.sentGuid)});

            // RUN QUERY AND SET TRANSACTION AS SUCCESS
            transaction.execute();

            db.setTransactionSuccessful();
            transaction.close();

            LogUtils.info(LOG_TAG, String.format("Completed updating the Table [%s]...", "TABLE_CONVERSATION_USERS"));

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

}

/*
 * Maps chat participants to and from rows of the chat-user table and offers static queries over
 * it. Writes go through insertOrUpdateChatUsers, which binds each participant into one REPLACE
 * statement inside a single transaction on getOtherDatabase. Reads go through getChatUsers, which
 * runs a three-branch UNION over chat users, care-team members and admitters on getDatabase and
 * turns the cursor into ChatParticipant objects. getChatUser, getChatUserById and getPhone take
 * its first row, while toContentValues and fromCursor convert single models and cursors for the
 * DbTable contract.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.im.data.UserSession;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.model.chat.ChatParticipant;
import com.im.util.CommonFunctions;
import com.im.util.LogUtils;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteStatement;

import org.apache.commons.lang3.NotImplementedException;

public final class ChatUserDbObject extends DbTable {
    public final static String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.ixbetia.mobile.chat_user_record";
    public final static String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ixbetia.mobile.chat_user_records";

    public final static String PATH = "chatUsers";
    public final static String WHOLE_LIST = "chatUsers_list_records";
    public final static String SEARCH_PATH = "chatUsers_search_records";
    /**
     * Built once, when the class loads, from the provider's base URI with the chatUsers segment
     * appended.
     */
    public final static Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();

    /**
     * Column names shared by the content-value mapping, the cursor reader and the raw SQL below,
     * so renaming one affects all three.
     */
    public static final String USER_ID = "UserId";
    public static final String IM_USER_ID = "IMUserId";
    public static final String USER_NAME = "UserName";
    public static final String ABBREVIATED_NAME = "abbreviatedName";
    public static final String FIRST_NAME = "FirstName";
    public static final String LAST_NAME = "LastName";
    public static final String PHONE = "phone";
    public static final String EMAIL = "email";
    public static final String SPECIALTY = "Specialty";
    public static final String USER_ROLE = "UserRole";
    public static final String FAX = "Fax";
    public static final String PAGER = "Pager";
    public static final String NPI = "Npi";
    public static final String FACILITIES = "Facilities";

    @Override
    public BaseModel fromContentValues(ContentValues contentValues) {
        // Always throws, so rows of this table cannot be turned back into a model from
        // ContentValues; reads must go through fromCursor or getChatUsers.
        throw new NotImplementedException("Method has not yet been implemented");
    }

    @Override
    public ContentValues toContentValues(BaseModel model) {
        // The cast is unchecked, so passing any other BaseModel subtype throws ClassCastException.
        ChatParticipant participant = (ChatParticipant) model;

        ContentValues values = new ContentValues();
        putString(values, USER_ID, participant.enterpriseUserId);
        putString(values, IM_USER_ID, participant.imUserID);
        putString(values, USER_NAME, participant.displayName);
        putString(values, FIRST_NAME, participant.firstName);
        putString(values, LAST_NAME, participant.lastName);
        putString(values, ABBREVIATED_NAME, participant.abbreviatedName);
        putString(values, PHONE, participant.phone);
        putString(values, EMAIL, participant.email);
        putString(values, SPECIALTY, participant.specialty);
        putString(values, FAX, participant.fax);
        putString(values, PAGER, participant.pager);
        putString(values, NPI, participant.npi);
        // Facilities are stored as one text value and split back on commas by splitFacilities when
        // read.
        putString(values, FACILITIES, participant.getFacilitiesText());

        return values;
    }

    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        ArrayList<ChatParticipant> participants = new ArrayList<>();
        // An empty cursor skips the loop and yields an empty list; the cursor is not closed here,
        // so the caller keeps ownership of it.
        if (cursor.moveToFirst()) {
            do {
                ChatParticipant model = new ChatParticipant();

                model.enterpriseUserId = readString(cursor, USER_ID);
                model.imUserID = readString(cursor, IM_USER_ID);
                model.displayName = readString(cursor, USER_NAME);
                model.firstName = readString(cursor, FIRST_NAME);
                model.lastName = readString(cursor, LAST_NAME);
                // The stored abbreviation goes through abbreviate, so a blank stored value is
                // replaced by one derived from the display name read just above.
                model.abbreviatedName = abbreviate(readString(cursor, ABBREVIATED_NAME), model.displayName);
                model.phone = readString(cursor, PHONE);
                model.email = readString(cursor, EMAIL);
                model.specialty = readString(cursor, SPECIALTY);
                model.fax = readString(cursor, FAX);
                model.pager = readString(cursor, PAGER);
                model.npi = readString(cursor, NPI);
                model.facilities = splitFacilities(readString(cursor, FACILITIES));

                participants.add(model);
            } while(cursor.moveToNext());
        }
        return participants;
    }

    /**
     * Dots are removed before the length test, so a stored value of only dots and spaces, such as
     * ". ", counts as blank. Example: a blank stored value with display name "Doe, Jane" splits
     * into "Doe" and " Jane" and returns "J. Doe"; the first part is not trimmed.
     */
    private String abbreviate(String abbreviatedName, String displayName){
        // With no stored abbreviation, builds "F. Last" from a "Last, First" display name
        if (abbreviatedName.replace(".","").trim().length() < 1) {
            // abbreviate the name
            String words[] = displayName.split("\\,");
            if (words != null) {
                if (words.length > 1 && words[1].trim().length() > 0) {
                    // Takes the first character of the trimmed second part. A display name with no
                    // comma, such as "Jane Doe", has one part, skips this return and falls through
                    // to return the blank stored value.
                    return String.format("%s. %s", words[1].trim().substring(0,1), words[0]);
                }
            } else {
                return displayName;
            }
        }
        return abbreviatedName;
    }

    /**
     * Null yields an empty list; otherwise the text is split on commas, so "A,B" gives two entries
     * and an empty string gives one empty entry.
     */
    private ArrayList<String> splitFacilities(String value){
        if (value == null) return new ArrayList<>();
        return CommonFunctions.toStringList(value.split(","));
    }

    /**
     * Returns the first match of getChatUsers for this single id, or null when nothing matches,
     * whereas getChatUserById returns an empty participant in that case.
     */
    public static ChatParticipant getChatUser(String userId) {
        final ArrayList<ChatParticipant> participants = getChatUsers(new String[] { userId }, null);
        return participants != null && participants.size() >= 1 ? participants.get(0) : null;
    }

    /**
     * Column order here fixes the bind indexes used in insertOrUpdateChatUsers: USER_ID is 1,
     * ABBREVIATED_NAME 8, FACILITIES 12 and IM_USER_ID 13. Adding or moving a column means
     * changing the placeholder count and every bindString index together.
     */
    private static StringBuilder buildInsertSql() {
        // One placeholder per column, 13 in all
        StringBuilder placeholders = new StringBuilder("?")
                .append(", ?")
                .append(", ?")
                .append(", ?")
                .append(", ?")
                .append(", ?")
                .append(", ?")
                .append(", ?")
                .append(", ?")
                .append(", ?")
                .append(", ?")
                .append(", ?")
                .append(", ?");
        // REPLACE makes SQLite delete any existing row that conflicts on a unique key before
        // inserting, so each execute acts as an insert-or-update.
        StringBuilder sql = new StringBuilder(String.format("REPLACE INTO %s (", "TABLE_CHAT_USERS"))
                .append(String.format("%s, ", USER_ID))
                .append(String.format(" %s, ", USER_NAME))
                .append(String.format(" %s, ", FIRST_NAME))
                .append(String.format(" %s, ", LAST_NAME))
                .append(String.format(" %s, ", PHONE))
                .append(String.format(" %s, ", EMAIL))
                .append(String.format(" %s, ", SPECIALTY))
                .append(String.format(" %s, ", ABBREVIATED_NAME))
                .append(String.format(" %s, ", FAX))
                .append(String.format(" %s, ", PAGER))
                .append(String.format(" %s, ", NPI))
                .append(String.format(" %s, ", FACILITIES))
                .append(String.format(" %s) ", IM_USER_ID))
                .append(String.format(" VALUES(%s)", placeholders.toString()));
        return sql;
    }

    /**
     * Synchronized on the class so two batches cannot interleave on the shared transaction. Any
     * exception is caught and logged with the index reached; the transaction is then never marked
     * successful, so endTransaction rolls back every row of the batch and nothing is rethrown to
     * the caller.
     */
    public static synchronized void insertOrUpdateChatUsers(ArrayList<ChatParticipant> participants) {
        int position = 0;
        SQLiteDatabase database = getOtherDatabase();
        database.beginTransaction();
        final StringBuilder sql = ChatUserDbObject.buildInsertSql();
        SQLiteStatement statement = null;
        try {
            // Compiled once and reused for every participant; each pass binds all 13 parameters,
            // overwriting the previous row's values before execute.
            statement = database.compileStatement(sql.toString());

            for (ChatParticipant participant: participants) {
                // Participants with a null or empty display name are skipped but still counted in
                // position.
                if (!TextUtils.isEmpty(participant.displayName)) {
                    // The enterprise id is lowercased on write; a null id throws here, which rolls
                    // back the whole batch.
                    bindString(statement, 1, participant.enterpriseUserId.toLowerCase());
                    bindString(statement, 2, participant.displayName);
                    bindString(statement, 3, participant.firstName);
                    bindString(statement, 4, participant.lastName);
                    bindString(statement, 5, participant.phone);
                    bindString(statement, 6, participant.email);
                    bindString(statement, 7, participant.specialty);
                    // Index 8 is the ABBREVIATED_NAME column, filled from getShortName rather than
                    // from the abbreviatedName field.
                    bindString(statement, 8, participant.getShortName());
                    bindString(statement, 9, participant.getFax());
                    bindString(statement, 10, participant.pager);
                    bindString(statement, 11, participant.npi);
                    bindString(statement, 12, participant.getFacilitiesText());
                    bindString(statement, 13, participant.imUserID);
                    statement.execute();
                }
                // Counts every participant visited, skipped or not, so the error log shows how far
                // the loop got.
                ++position;
            }

            database.setTransactionSuccessful();
            LogUtils.info("Chat Users", "Completed insert selected Chat Users...");
        } catch (Exception e){
            LogUtils.error("ChatUserDbObject.insertOrUpdateChatUsers", String.format("Currently processing [%s] of [%s] records", position, participants.size()));
            e.printStackTrace();
        } finally {
            if (statement != null) {
                statement.close();
            }
            // Runs whether or not the batch succeeded; the changes are committed only when
            // setTransactionSuccessful was reached.
            database.endTransaction();
        }
    }

    public static Cursor rawQuery2(final String sql) {
        return rawQuery2(sql, null);
    }

    /**
     * Returns null for null or empty SQL without querying; otherwise the caller owns the returned
     * cursor and must close it. Uses getDatabase, not the getOtherDatabase connection that
     * insertOrUpdateChatUsers writes through.
     */
    private static Cursor rawQuery2(final String sql, final String[] args) {
        Cursor cursor = null;
        if (!TextUtils.isEmpty(sql)) {
            SQLiteDatabase database = getDatabase();
            cursor = database.rawQuery(sql, args);
        }
        return cursor;
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<ChatParticipant> getChatUsers(String[] userIds, final String conversationId) {
        final ArrayList<String> idArgs = new ArrayList<>();
        String idList;
        if (!TextUtils.isEmpty(conversationId)) {
            // In conversation mode the id list is a subquery of that conversation's members other
            // than the current user, taking two bound parameters.
            idList = new StringBuilder(String.format("SELECT %s ", "userId"))
                    .append(String.format("FROM %s ", "TABLE_CONVERSATION_USERS"))
                    .append(String.format("WHERE %s = ? ", "conversationId"))
                    .append(String.format(" AND %s != ? ", "userId"))
                    .toString();
            // Both the conversation id and the current user's hash are uppercased before binding.
            idArgs.add(String.valueOf(conversationId).toUpperCase());
            idArgs.add(String.valueOf(UserSession.getUserIdHash()).toUpperCase());
        } else {
            // Builds one placeholder per id, so two ids give "?, ?" with both ids uppercased in
            // idArgs. A null id becomes the text "NULL" through String.valueOf, and no ids leave
            // the list empty.
            final StringBuilder placeholders = new StringBuilder();
            if (userIds != null) {
                for (String userId : userIds) {
                    if (placeholders.length() > 0) {
                        placeholders.append(", ");
                    }
                    placeholders.append("?");
                    idArgs.add(String.valueOf(userId).toUpperCase());
                }
            }
            idList = placeholders.toString();
        }
        // idList is placed into four IN clauses, so its arguments are repeated four times in
        // clause order. Two ids give eight arguments, and conversation mode gives eight as well.
        final ArrayList<String> queryArgs = new ArrayList<>();
        queryArgs.addAll(idArgs);
        queryArgs.addAll(idArgs);
        queryArgs.addAll(idArgs);
        queryArgs.addAll(idArgs);

        final StringBuilder builder = new StringBuilder("SELECT ")
                .append(String.format("%s, %s, %s, %s, %s, %s, ", USER_ID, IM_USER_ID, USER_NAME, FIRST_NAME, LAST_NAME, ABBREVIATED_NAME))
                .append(String.format("%s, %s, %s ", PHONE, SPECIALTY, FACILITIES))
                .append(String.format("FROM %s ", "TABLE_CHAT_USERS"))
                .append(String.format("WHERE %s IN (%S) ", USER_ID, idList))
                .append(String.format("OR %s IN (%S) ", IM_USER_ID, idList))
                .append("UNION SELECT ")
                .append(String.format("%s, %s AS %s, %s AS %s, ", USER_ID, USER_ID, IM_USER_ID, "Name", USER_NAME))
                .append(String.format("%s, %s, ", FIRST_NAME,LAST_NAME))
                .append(String.format("IFNULL(SUBSTR(%s, 1, 1) || '. ' || %s, %s) AS %s, ", FIRST_NAME, LAST_NAME, "Name", ABBREVIATED_NAME))
                .append(String.format("%s, %s, '' AS %s ", ChatUserDbObject.PHONE, ChatUserDbObject.SPECIALTY, ChatUserDbObject.FACILITIES))
                .append(String.format("FROM %s ", "CareTeamMember"))
                .append(String.format("WHERE %s IN (%S) ", USER_ID, idList))
                .append(String.format("AND %s NOT IN (SELECT DISTINCT %s FROM %s) ", USER_ID, IM_USER_ID, "TABLE_CHAT_USERS"))
                .append(String.format("UNION SELECT %s AS %s, ", "AdmitterId", USER_ID))
                .append(String.format("%s AS %s, %s AS %s, ", "AdmitterId", IM_USER_ID, "AdmitterName", USER_NAME))
                .append(String.format("'' AS %s, '' AS %s, %s, ", FIRST_NAME, LAST_NAME, ABBREVIATED_NAME))
                .append(String.format("%s, %s, '' AS %s ", ChatUserDbObject.PHONE, ChatUserDbObject.SPECIALTY, ChatUserDbObject.FACILITIES))
                .append(String.format("FROM %s ", "EDADMITTER"))
                .append(String.format("WHERE %s IN (%S) ", "AdmitterId", idList))
                .append(String.format("AND %s NOT IN (SELECT DISTINCT %s FROM %s) ", "AdmitterId", USER_ID, "TABLE_CHAT_USERS"));

        LogUtils.info("ChatUserDbObject.getChatUsersByUserIdsOrByConversationId", builder.toString());

        final Cursor cursor = rawQuery2(builder.toString(), queryArgs.toArray(new String[0]));
        final ArrayList<ChatParticipant> participants = (ArrayList<ChatParticipant>) BaseModel.buildFromCursor(ChatParticipant.class, cursor, true);
        // A null result becomes an empty list, so callers of this method never receive null.
        return participants == null ? new ArrayList<ChatParticipant>() : participants;
    }

    /**
     * Goes through getChatUserById, so an unknown id returns the phone field of an empty
     * participant instead of throwing.
     */
    public static String getPhone(String userId) {
        return getChatUserById(userId).phone;
    }

    /**
     * Never returns null: with no match, or with a null first element, a new empty ChatParticipant
     * is returned.
     */
    public static ChatParticipant getChatUserById(String userId) {
        ChatParticipant chatParticipant = new ChatParticipant();

        ArrayList<ChatParticipant> list = getChatUsers(new String[]{String.format("%s", userId)}, null);
        if (list != null && list.size() > 0) {
            chatParticipant = list.get(0);
            if (chatParticipant == null) {
                chatParticipant = new ChatParticipant();
            }
        }

        return chatParticipant;
    }
}

/*
 * Runs chat scenarios under Robolectric against the test server, using the app's own hub
 * connection and, where needed, a second connection that stands for another device. login waits
 * for the main screen and also for the app's hub connection to report Connected, since chat steps
 * need that connection. rows reads one text view from each laid-out row of the conversation list.
 * The tests poll it, or other state, through the driver's await and settle. otherDevice maps a
 * random token to a user in the server store, connects by long polling through Device and collects
 * hub invocations as raw JSON. The tests parse that JSON to see what the server pushed.
 */
package com.ixbetia.mobile;

import android.widget.ListView;
import android.widget.TextView;

import com.github.signalr4j.client.ConnectionState;
import com.github.signalr4j.client.Logger;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;
import com.github.signalr4j.client.transport.LongPollingTransport;
import com.google.gson.JsonParser;
import com.im.data.model.chat.ChatMessage;
import com.ixbetia.mobile.chat.ui.ChatUsersDetailsActivity;
import com.ixbetia.mobile.chat.ui.MessagesActivity;
import com.ixbetia.stubserver.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Chat after login, on the connection the app opens itself: a second user on the same device
 * chats as themselves and gets the reply in the open thread; mark all read stays read after the
 * conversations are fetched again; a bill conversation shows its bill.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private Driver driver;

    @After
    public void close() {
        driver.close();
    }

    /**
     * Starts neither the server nor the driver, so each test creates both before calling it. The
     * extra wait on the connection state lasts until the app's periodic check has brought the hub
     * connection up.
     */
    private void login(String user) throws Exception {
        driver.step("type txtGroup DEMO", null);
        driver.step("type txtUserName " + user, null);
        driver.step("type txtPassword Passw0rd!", null);
        driver.step("tap btnLogin", null);
        // the sync, then the app's own chat connection (its connection check runs every 5 s)
        driver.settleOnMain();
        driver.await(() -> com.im.data.remote.signalr.SignalR.isInitialized() && com.im.data.remote.signalr.SignalR.get().getConnection() != null
                && com.im.data.remote.signalr.SignalR.get().getConnection().getState() == ConnectionState.Connected);
    }

    /** The texts of one view of each conversation row, in list order. */
    private List<String> rows(String viewId) {
        ListView list = (ListView) driver.find("conversations_list");
        List<String> texts = new java.util.ArrayList<>();
        // Only the rows the ListView has laid out are read, through getChildCount, so rows
        // scrolled out of view are left out.
        for (int i = 0; i < list.getChildCount(); i++) {
            // The view id is looked up by name at run time from the current activity's resources.
            TextView v = list.getChildAt(i).findViewById(driver.current().getResources().getIdentifier(viewId, "id", driver.current().getPackageName()));
            texts.add(v.getText().toString());
        }
        return texts;
    }

    /** A hub connection on another device and its proxy of the chat hub. */
    private static final class Device {
        final HubConnection connection;
        final HubProxy hub;

        Device(HubConnection connection) {
            this.connection = connection;
            // The proxy is created here, before otherDevice starts the connection.
            this.hub = connection.createHubProxy("IMChatHub");
        }

        /** Calls a hub method, its arguments as JSON. */
        void invoke(String method, JSONArray arguments) {
            // The org.json array is serialized and parsed again with Gson, so each argument
            // reaches invoke as a Gson element. An empty array sends no arguments.
            hub.invoke(method, JsonParser.parseString(arguments.toString()).getAsJsonArray().asList().toArray());
        }
    }

    /**
     * The user connected to the hub on another device, by long polling; the hub calls it receives
     * go into received.
     */
    private Device otherDevice(StubServer server, String user, List<String> received) {
        // A fresh random token is mapped to the user in the server store and passed in the
        // connection query, so no login is needed for this connection.
        String token = UUID.randomUUID().toString();
        server.store().chatTokens.put(token, user);
        // Log output from the hub client is dropped.
        Logger logger = (message, level) -> { };
        Device device = new Device(new HubConnection(server.rootUrl() + "SecureChat/signalr/", "connectionContextToken=" + token, true, logger));
        // With reconnect off, a dropped connection stays dropped and does not come back behind the
        // test.
        device.connection.setReconnectOnError(false);
        device.connection.received(json -> {
            // Only frames that carry an M field, the hub method calls, are kept; other frames are
            // ignored.
            if (json.getAsJsonObject().has("M")) received.add(json.toString());
        });
        // start is not awaited here. The disconnect test waits on the state itself before it
        // invokes anything.
        device.connection.start(new LongPollingTransport(logger));
        return device;
    }

    @Test
    public void secondUserChatsAsThemselves() throws Exception {
        // One user logs in and out first, so the second login runs on a device that has already
        // held another user's session.
        StubServer server = TestServer.start();
        driver = new Driver();
        driver.launch();
        login("drsmith");
        driver.step("tap SETTINGS", null);
        driver.step("tap settings_logout", null);
        driver.await(() -> driver.current() instanceof com.ixbetia.mobile.ui.activity.LoginPage);
        login("drjones");

        // A copy-on-write list, because the hub client adds frames while the test loop iterates
        // over them.
        final List<String> received = new CopyOnWriteArrayList<>();
        Device smith = otherDevice(server, "drsmith", received);

        driver.step("tap CONVERSATIONS", null);
        driver.step("menu action_add", null);
        driver.step("type messages_recipients Smith", null);
        driver.await(() -> ((ListView) driver.find("messages_user_search_list")).getChildCount() > 0); // the server's users
        driver.step("pick messages_user_search_list 0", null);
        driver.step("tap messages_start", null);
        assertTrue(driver.current() instanceof MessagesActivity);
        driver.step("type messages_input Hello from Raj", null);
        driver.step("tap messages_send", null);
        JSONObject sent = null;
        // Polls up to 240 rounds of 250 ms, about a minute. Each round scans every received frame
        // for the message-received call, whose first argument is the message as the other device
        // gets it.
        for (int i = 0; i < 240 && sent == null; i++) {
            driver.settle(250);
            for (String frame : received) {
                JSONObject f = new JSONObject(frame);
                if (f.getString("M").equals("onMessageReceived")) sent = f.getJSONArray("A").getJSONObject(0);
            }
        }
        assertTrue("drsmith received the message", sent != null);
        assertEquals("Hello from Raj", sent.getString("Message"));
        // Only the ending of the sender id is checked; the full id is the failure message.
        assertTrue(sent.getString("FromEnterpriseId"), sent.getString("FromEnterpriseId").endsWith("::5002"));

        // The reply reuses the conversation id and the sender id taken from the received message,
        // so it targets the thread that is open on the app.
        JSONObject reply = new JSONObject().put("MessageId", UUID.randomUUID().toString()).put("ConversationId", sent.getString("ConversationId"))
                .put("ChatMessageType", 0).put("MessageText", "Reply from Jane").put("RecipientEnterpriseUserId", sent.getString("FromEnterpriseId"));
        smith.invoke("SendChatMessage", new JSONArray().put(reply));
        // The same ListView is read on every poll, through its adapter items rather than its child
        // views.
        ListView list = (ListView) driver.current().findViewById(R.id.messages_list);
        boolean arrived = false;
        for (int i = 0; i < 240 && !arrived; i++) {
            driver.settle(250);
            for (int k = 0; k < list.getCount(); k++) {
                arrived |= "Reply from Jane".equals(((ChatMessage) list.getItemAtPosition(k)).messageText);
            }
        }
        // The other connection is stopped before the assert, so a failed check does not leave it
        // polling.
        smith.connection.stop();
        assertTrue("the reply shows in the open thread", arrived);
    }

    @Test
    public void chatStateChangesAndErrorsReachTheMainThread() throws Exception {
        StubServer server = TestServer.start();
        driver = new Driver();
        driver.launch();
        login("drsmith");
        // the screens' chat listeners are added and removed on the main thread
        final List<Boolean> onMain = new CopyOnWriteArrayList<>(), errorsOnMain = new CopyOnWriteArrayList<>();
        // Each tracked callback records whether it ran on the main looper. Only state changes and
        // errors are tracked; the other callbacks do nothing.
        com.im.data.remote.signalr.SignalR.getBroadcaster().registerListener(new com.im.data.remote.signalr.superclass.SignalREventListener() {
            public void onStateChanged(ConnectionState oldState, ConnectionState newState) { onMain.add(android.os.Looper.getMainLooper().isCurrentThread()); }
            public void onMessage(com.im.data.remote.signalr.enumeration.SignalRCallback type, Object data) { }
            public void onError(com.im.data.remote.signalr.enumeration.SignalRMethod method, Exception e) { errorsOnMain.add(android.os.Looper.getMainLooper().isCurrentThread()); }
            public boolean shouldNotifiy() { return true; }
            public void onLocalDataChanged() { }
            public void onConversationIdChanged(com.im.data.remote.signalr.model.GuidPair pair) { }
            public void onResult(com.im.data.remote.signalr.enumeration.SignalRMethod method, boolean ok, Object response) { }
        });
        // drsmith's logout on another device drops his connections at the hub: the app's is lost
        Device other = otherDevice(server, "drsmith", new CopyOnWriteArrayList<>());
        // Waits until the other connection is up, so the disconnect call is not sent before the
        // hub has it.
        driver.await(() -> other.connection.getState() == ConnectionState.Connected);
        other.invoke("disconnect", new JSONArray());
        // Logout starts only after at least one error has been recorded.
        driver.await(() -> !errorsOnMain.isEmpty());
        driver.step("tap SETTINGS", null);
        driver.step("tap settings_logout", null);
        // Polls until the login screen shows and a state change has been recorded, or until about
        // a minute has passed. The asserts below then say which part failed.
        for (int i = 0; i < 240 && !(driver.current() instanceof com.ixbetia.mobile.ui.activity.LoginPage && !onMain.isEmpty()); i++) {
            driver.settle(250);
        }
        assertTrue(driver.current() instanceof com.ixbetia.mobile.ui.activity.LoginPage);
        assertFalse("the connection stopped", onMain.isEmpty());
        assertFalse("a state change ran off the main thread", onMain.contains(false));
        assertFalse("the connection was lost", errorsOnMain.isEmpty());
        assertFalse("an error ran off the main thread", errorsOnMain.contains(false));
    }

    @Test
    public void markAllReadStaysRead() throws Exception {
        StubServer server = TestServer.start();
        driver = new Driver();
        driver.launch();
        login("drsmith");
        // the billing office's message about a bill waits unread
        driver.step("tap CONVERSATIONS", null);
        // An unread count shows in parentheses after the sender's name, so the one waiting message
        // shows as (1).
        driver.await(() -> rows("user").contains("Maria Lopez (1)"));
        assertTrue(rows("user").contains("Maria Lopez (1)"));
        driver.step("menu action_mark_all_read", null);
        driver.await(() -> !com.ixbetia.mobile.ui.fragment.mainnavigation.ConversationsFragment.isMarkAllReadInProgress); // the server's reply
        // the conversations are fetched again when the screen is made again (its answer: 23, or 57 for none)
        final List<Integer> fetched = new CopyOnWriteArrayList<>();
        // Added before the turn step so it catches the fetch answer; it notes only the two codes
        // named above.
        com.im.data.events.MessageDispatcher.getInstance().addHandler(new android.os.Handler(android.os.Looper.getMainLooper()) {
            public void handleMessage(android.os.Message msg) { if (msg.what == 23 || msg.what == 57) fetched.add(msg.what); }
        });
        driver.step("turn", null);
        driver.await(() -> !fetched.isEmpty());
        assertTrue(rows("user").contains("Maria Lopez"));
        // No row may show a parenthesis, so no conversation still shows an unread count.
        assertFalse(rows("user").toString().contains(")"));
        // and the server has them read for drsmith
        String token = UUID.randomUUID().toString();
        server.store().chatTokens.put(token, "drsmith");
        try (InputStream in = new URL(server.rootUrl() + "SecureChat/api/ChatServices/GetRecentGroupConversations?securityToken=" + token).openStream()) {
            // The answer wraps its list in a d field, and every conversation in it must report
            // zero unread.
            JSONArray conversations = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("d");
            for (int i = 0; i < conversations.length(); i++) assertEquals(0, conversations.getJSONObject(i).getInt("UnreadCount"));
        }
    }

    @Test
    public void billConversationShowsItsBill() throws Exception {
        TestServer.start();
        driver = new Driver();
        driver.launch();
        login("drsmith");
        driver.step("tap CONVERSATIONS", null);
        driver.await(() -> rows("recentMsg").toString().contains("Bill: Doe, John - "));
        // Finds the row whose text ends in yesterday's date in MM/dd/yy format, 86400000 ms being
        // one day back from now.
        int bill = rows("recentMsg").indexOf("Bill: Doe, John - " + new java.text.SimpleDateFormat("MM/dd/yy").format(new java.util.Date(System.currentTimeMillis() - 86400000L)));
        // The row texts are printed on failure.
        assertTrue(rows("recentMsg").toString(), bill >= 0);
        // Picking the row opens its thread. The details menu then has to show the bill's patient
        // and a non-empty bill date.
        driver.step("pick conversations_list " + bill, null);
        driver.step("menu action_chat_details", null);
        assertTrue(driver.current() instanceof ChatUsersDetailsActivity);
        assertEquals("Patient: Doe, John", ((TextView) driver.find("tvPatientName")).getText().toString());
        assertFalse(((TextView) driver.find("tvBillDate")).getText().toString().isEmpty());
    }

    @Test
    public void billConversationMessagesKeepTheirContextType() throws Exception {
        TestServer.start();
        driver = new Driver();
        driver.launch();
        login("drsmith");
        driver.step("tap CONVERSATIONS", null);
        driver.await(() -> rows("recentMsg").toString().contains("Bill: Doe, John - "));
        List<String> recent = rows("recentMsg");
        int bill = 0;
        while (!recent.get(bill).startsWith("Bill: Doe, John - ")) bill++;
        driver.step("pick conversations_list " + bill, null);   // its messages are saved
        // Joins the saved messages to the conversations whose context type is stored as the string
        // 1.
        String sql = "SELECT m.CONTEXT_TYPE FROM TABLE_CHAT_MESSAGES m JOIN Conversation c ON c.conversationId = m.CONVERSATION_ID WHERE c.contextType = '1'";
        // Waits until at least one such message is saved, because the save follows the pick and is
        // not done when the step returns.
        driver.await(() -> {
            try (android.database.Cursor c = App.getReadableDatabase2().rawQuery(sql, null)) {
                return c.getCount() > 0;
            }
        });
        // Every joined message must carry its conversation's context type.
        try (android.database.Cursor c = App.getReadableDatabase2().rawQuery(sql, null)) {
            while (c.moveToNext()) assertEquals(1, c.getInt(0));   // MessageContextType.BILLING, not the message's type
        }
    }
}

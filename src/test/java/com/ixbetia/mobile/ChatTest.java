package com.ixbetia.mobile;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.im.data.UserSession;
import com.im.data.model.chat.ChatMessage;
import com.im.data.remote.signalr.SignalR;
import com.ixbetia.mobile.chat.ui.MessagesActivity;
import com.ixbetia.stubserver.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Send and receive: drsmith logs in and writes to drjones in a MessagesActivity; drjones, on a
 * second connection to the replacement's hub, receives it and replies into the open thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void messageGoesThroughTheHubAndTheReplyArrivesInTheThread() throws Exception {
        StubServer server = TestServer.start();
        Driver driver = new Driver();
        driver.launch();
        driver.step("type txtGroup DEMO", null);
        driver.step("type txtUserName drsmith", null);
        driver.step("type txtPassword Passw0rd!", null);
        driver.step("tap btnLogin", null);
        driver.settle(5000);
        if (!UserSession.isLoggedIn()) {
            // the step after the first sync that marks the session logged in
            App.getAppContext().startService(App.buildServiceIntent("com.ixbetia.mobile.patients.REFRESH"));
            driver.settle(1000);
        }
        SignalR.get().startConnection(false);
        driver.settle(2000);

        // drjones on another device
        String token = UUID.randomUUID().toString();
        server.store().chatTokens.put(token, "drjones");
        final List<String> received = new CopyOnWriteArrayList<>();
        b.a.a.a.o logger = (message, level) -> { };
        b.a.a.a.b.a_2 jones = new b.a.a.a.b.a_2(server.rootUrl() + "SecureChat/signalr/", "connectionContextToken=" + token, true, logger);
        jones.setListener(new b.a.a.a.b.a_2.Listener() {
            public void received(String frame) { received.add(frame); }
            public void stateChanged(b.a.a.a.d oldState, b.a.a.a.d newState) { }
            public void error(Throwable e) { }
        });
        jones.start(new b.a.a.a.c.f(logger));

        String jonesId = UserSession.getUserIdHash().replace("drsmith", "drjones");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MessagesActivity.class)
                .putExtra("MESSAGES_USER", new String[]{jonesId})
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RuntimeEnvironment.getApplication().startActivity(open);
        for (int i = 0; i < 40 && (SignalR.get().getConnection().b() != b.a.a.a.d.Connected || !(driver.current() instanceof MessagesActivity)); i++) {
            driver.settle(250);
        }
        Activity thread = driver.current();
        assertTrue(thread instanceof MessagesActivity);

        driver.step("type messages_input Hello Raj", null);
        driver.step("tap messages_send", null);
        String conversationId = null;
        for (int i = 0; i < 40 && conversationId == null; i++) {
            driver.settle(250);
            for (String frame : received) {
                JSONObject f = new JSONObject(frame);
                if (f.getString("M").equals("onMessageReceived")) {
                    JSONObject m = f.getJSONArray("A").getJSONObject(0);
                    assertEquals("Hello Raj", m.getString("Message"));
                    conversationId = m.getString("ConversationId");
                }
            }
        }
        assertTrue("drjones received the message", conversationId != null);

        JSONObject reply = new JSONObject().put("MessageId", UUID.randomUUID().toString()).put("ConversationId", conversationId)
                .put("ChatMessageType", 0).put("MessageText", "Reply from Raj").put("RecipientEnterpriseUserId", UserSession.getUserIdHash());
        jones.invoke("IMChatHub", "SendChatMessage", new JSONArray().put(reply), null);
        ListView list = (ListView) thread.findViewById(R.id.messages_list);
        boolean arrived = false;
        for (int i = 0; i < 40 && !arrived; i++) {
            driver.settle(250);
            for (int k = 0; k < list.getCount(); k++) {
                arrived |= "Reply from Raj".equals(((ChatMessage) list.getItemAtPosition(k)).messageText);
            }
        }
        jones.stop();
        assertTrue("the reply shows in the open thread", arrived);
    }
}

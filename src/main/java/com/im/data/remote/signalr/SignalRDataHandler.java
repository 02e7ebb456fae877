/*
 * Applies SignalR hub results and pushed chat callbacks to the local content-provider tables, then
 * tells listeners that local data changed. onResult and onMessage cast each response to the type
 * expected for that method or callback and pass it to a private handler; a null method, callback
 * or response is ignored. The handlers keep no instance state. They coordinate through static
 * DAOs, the shared SignalR queue and service intents that refresh conversations from the server.
 * An admit request takes two steps: onStartAdmitRequest hands the context message to the queue and
 * marks the visit as sent, and the later StartConversationByContextAndRecipient result reads the
 * queue's mLastContextMessage to build the XML attachment, move local rows to the server's
 * conversation id and enqueue the message.
 */
package com.im.data.remote.signalr;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.github.signalr4j.client.ConnectionState;

import com.im.data.AppBridge;
import com.im.data.AppPreferences;
import com.im.data.SyncConstants;
import com.im.data.UserSession;
import com.im.data.events.MessageDispatcher;
import com.im.data.local.dao.BillDao2;
import com.im.data.local.dao.ChatConversationDb;
import com.im.data.local.dao.ChatMessageDataHelper;
import com.im.data.local.dao.ConversationParticipantDao;
import com.im.data.local.dao.EdPatientDao;
import com.im.data.local.dao.MissingBillDao;
import com.im.data.model.AuditLog;
import com.im.data.model.RequestStatus;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.model.chat.BillChatContext;
import com.im.data.model.chat.ChatConversation2;
import com.im.data.model.chat.ChatConversationUser;
import com.im.data.model.chat.ChatMessage;
import com.im.data.model.chat.ChatMessageWithContext;
import com.im.data.model.chat.EncounterChatContext;
import com.im.data.model.chat.MissingBillChatContext;
import com.im.data.model.patient.PatientInfo;
import com.im.data.model.settings.UserCredentials;
import com.im.data.remote.json.Parse;
import com.im.data.remote.json.response.Chat.GroupConversation;
import com.im.data.remote.signalr.enumeration.ChatMessageType;
import com.im.data.remote.signalr.enumeration.MessageContextType;
import com.im.data.remote.signalr.enumeration.MessageState;
import com.im.data.remote.signalr.enumeration.SignalRCallback;
import com.im.data.remote.signalr.enumeration.SignalRMethod;
import com.im.data.remote.signalr.model.ConversationUsers;
import com.im.data.remote.signalr.model.GuidPair;
import com.im.data.remote.signalr.model.Message;
import com.im.data.remote.signalr.model.MessageContext;
import com.im.data.remote.signalr.model.ServiceResult;
import com.im.data.remote.signalr.model.UserLeavingChat;
import com.im.data.remote.signalr.superclass.SignalREventListener;
import com.im.data.remote.soap.objects.MissingBill;
import com.im.util.CommonFunctions;
import com.im.util.DateTimeUtils;
import com.im.util.LogUtils;
import com.im.util.UiHelper;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SignalRDataHandler implements SignalREventListener {

  /**
   * Routes each hub method result by casting the response to the type that method returns, so a
   * response of another type throws ClassCastException. Methods not listed in the switch fall
   * through with no effect.
   */
  @Override
  public void onResult(SignalRMethod method, boolean isSuccess, Object response) {
    if (method == null || response == null) {
      return;
    }
    switch (method) {
      case markMessageRead:
        onMarkMessageReadResult((ServiceResult) response);
        break;
      case disconnect:
        onDisconnectResult((ServiceResult) response);
        break;
      case StartConversationByContextAndRecipient:
        onStartConversationByContextResult((String) response);
        break;
      case CreateNewGroupConversationWithContactAndMessages:
        // This method's response is a GuidPair of the locally sent and the server-issued
        // conversation ids.
        updateConversationIdForOneToOneConversation(response);
        break;
    }
  }

  /**
   * Routes pushed callbacks the same way as onResult. The users-added payload is passed on untyped
   * because updateConversation parses its toString() as JSON.
   */
  @Override
  public void onMessage(SignalRCallback callback, Object response) {
    if (callback == null || response == null) {
      return;
    }
    switch (callback) {
      case onMessageReceived:
        onMessageReceived((Message) response);
        break;
      case onUsersAddedToConversation:
        updateConversation(response);
        break;
      case onUserLeftConversation:
        removeUserFromTheConversation((UserLeavingChat) response);
        break;
      case onConversationUpdated:
        // A conversation-updated callback carries only an id, and its handler deletes that
        // conversation's rows from the device.
        removeConversationFromDevice((String) response);
        break;
      case onStartAdmitRequest:
        onStartAdmitRequest((ChatMessageWithContext) response);
        break;
      case onChatMessageSent:
        onChatMessageSent((Message) response);
        break;
      case onChatMessageRead:
        onChatMessageRead((Message) response);
        break;
      case onMessageDelivered:
        onMessageDelivered((String) response);
        break;
    }
  }

  @Override
  public void onLocalDataChanged() {
  }

  @Override
  public void onStateChanged(ConnectionState oldState, ConnectionState newState) {
    // Logs both state names joined with no separator, so Connected followed by Disconnected
    // appears as "ConnectedDisconnected".
    Log.i("SignalRStateDataH", oldState.toString() + newState.toString());
  }

  @Override
  public void onError(SignalRMethod method, Exception exception) {
    LogUtils.warn("SignalRDataHandler", "onError method: " + method);
    LogUtils.warn("SignalRDataHandler", "onError exception: " + exception);
  }

  @Override
  public void onConversationIdChanged(GuidPair pair) {

  }

  @Override
  public boolean shouldNotifiy() {
    // Returns true unconditionally.
    return true;
  }

  /**
   * Replaces the sent one to one conversation guid with the received one
   */
  private void updateConversationIdForOneToOneConversation(Object response) {
    if (response == null) {
      return;
    }
    // The cast runs only after the null check, so a non-GuidPair response throws here.
    GuidPair pair = (GuidPair) response;
    if (CommonFunctions.isValidUuid(pair.receivedGuid) && CommonFunctions.isValidUuid(pair.sentGuid)) {
      // Both ids must be valid UUIDs and differ ignoring case, because equal ids leave nothing to
      // rewrite.
      if (!pair.sentGuid.equalsIgnoreCase(pair.receivedGuid)) {
        // All three local tables are re-keyed first, so conversation, message and participant rows
        // agree on the received id before its server copy is requested and listeners are told of
        // the change.
        ChatConversationDb.replaceGuid(pair);
        ChatMessageDataHelper.updateConversationId(pair);
        ConversationParticipantDao.updateConversationGuid(pair);

        ArrayList<String> conversationList = new ArrayList<>();
        conversationList.add(pair.receivedGuid);
        callGetGroupConversationsServiceMethod(conversationList);

        SignalR.getBroadcaster().broadcastConversationIdChange(pair);
      }
    }
  }

  private void onStartAdmitRequest(ChatMessageWithContext messageWithContext) {
    // The queue takes the context message first, so the later conversation-start result can find
    // it in mLastContextMessage.
    SignalR.getQueue().addContextMessageToQue(messageWithContext);
    updateMessageStatus(messageWithContext);
  }

  /**
   * Sends an ED admit request message for the last queued context message
   */
  private void sendAdmitRequestMessage(String conversationId) {
    // Only the most recent context message is used. When it is null nothing is pending, and an
    // extra conversation-start result does nothing.
    ChatMessageWithContext contextMessage = SignalR.getQueue().mLastContextMessage;
    if (contextMessage == null) {
      return;
    }
    // Copies the queued context message into a new ChatMessage of the ED admit request type, with
    // the current user's hash as sender.
    ChatMessage messageItem = new ChatMessage();
    messageItem.conversationId = conversationId;
    messageItem.messageType = ChatMessageType.EDADMITREQUEST.asInt();
    messageItem.usernameFrom = UserSession.getUserIdHash();
    messageItem.messageId = contextMessage.messageId;
    messageItem.conversationId = conversationId;
    messageItem.RecipientEnterpriseUserId = contextMessage.RecipientEnterpriseUserId;
    messageItem.messageText = contextMessage.messageText;
    messageItem.usernameTo = contextMessage.usernameTo;
    messageItem.receivedOn = contextMessage.receivedOn;
    messageItem.messageState = contextMessage.messageState;
    messageItem.patientVisitId = contextMessage.patientVisitId;
    // The patient row for this visit supplies every patient field written into the attachment
    // below.
    PatientInfo patient = EdPatientDao.getByVisitId(messageItem.patientVisitId);

    String xml;
    try {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      DocumentBuilder b = f.newDocumentBuilder();
      Document doc = b.newDocument();
      // The root is IMChatDataAttachment, with the visit id as key and the current credentials'
      // group as group. Its one EmergencyAdmitRequest child holds the patient fields as text
      // elements in the order below.
      Element root = doc.createElement("IMChatDataAttachment");
      root.setAttribute("version", "1.1.0.0");
      root.setAttribute("type", "EmergencyAdmitRequest");
      root.setAttribute("key", messageItem.patientVisitId);
      root.setAttribute("group", UserCredentials.fromCurrentCredentials().groupName);
      doc.appendChild(root);

      Element infoElem = doc.createElement("EmergencyAdmitRequest");
      root.appendChild(infoElem);

      Element e = doc.createElement("PatientVisitId");
      e.appendChild(doc.createTextNode(messageItem.patientVisitId));
      infoElem.appendChild(e);

      e = doc.createElement("PatientId");
      e.appendChild(doc.createTextNode(patient.getPatientId()));
      infoElem.appendChild(e);

      e = doc.createElement("MRN");
      e.appendChild(doc.createTextNode(patient.getAltId()));
      infoElem.appendChild(e);

      e = doc.createElement("PatientFirstName");
      e.appendChild(doc.createTextNode(patient.getFirst()));
      infoElem.appendChild(e);

      e = doc.createElement("PatientLastName");
      e.appendChild(doc.createTextNode(patient.getLast()));
      infoElem.appendChild(e);

      e = doc.createElement("BirthDate");
      e.appendChild(doc.createTextNode(patient.getDob()));
      infoElem.appendChild(e);

      e = doc.createElement("Age");
      e.appendChild(doc.createTextNode(patient.getAge()));
      infoElem.appendChild(e);

      e = doc.createElement("Gender");
      e.appendChild(doc.createTextNode(patient.getGender()));
      infoElem.appendChild(e);

      e = doc.createElement("Race");
      e.appendChild(doc.createTextNode(patient.getRace()));
      infoElem.appendChild(e);

      e = doc.createElement("Issues");
      e.appendChild(doc.createTextNode(patient.getIssues()));
      infoElem.appendChild(e);

      e = doc.createElement("CanCallback");
      // CanCallback is written as "1" or "0" from the context message's Callback flag. PhoneNumber
      // is written empty, and RequestStatus as "0".
      e.appendChild(doc.createTextNode(contextMessage.Callback ? "1" : "0"));
      infoElem.appendChild(e);

      e = doc.createElement("PhoneNumber");
      e.appendChild(doc.createTextNode(""));
      infoElem.appendChild(e);

      e = doc.createElement("RequestStatus");
      e.appendChild(doc.createTextNode("0"));
      infoElem.appendChild(e);

      // A default Transformer serializes the DOM to a string, and that string becomes the
      // message's attachment.
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      DOMSource source = new DOMSource(doc);

      StringWriter textWriter = new StringWriter();
      StreamResult result = new StreamResult(textWriter);
      transformer.transform(source, result);
      xml = textWriter.toString();
      messageItem.xmlDataAttachment = xml;
    } catch (ParserConfigurationException pce) {
      pce.printStackTrace();
      messageItem.xmlDataAttachment = "";
    } catch (TransformerException tfe) {
      tfe.printStackTrace();
      messageItem.xmlDataAttachment = "";
    }



    ContentResolver resolver = AppBridge.getInstance().getContentResolver();
    // The conversation is looked up by context id, which for an admit request is the patient visit
    // id. A match gets its unread count raised by one, and a new object starts at 1.
    ChatConversation2 chatConversation = ChatConversationDb.findByContextId(contextMessage.patientVisitId);
    if (chatConversation != null) {
      Integer count = chatConversation.unreadMessageCount;
      chatConversation.unreadMessageCount = count + 1;
    } else {
      chatConversation = new ChatConversation2();
      chatConversation.unreadMessageCount = 1;
    }
    chatConversation.lastActivity = DateTimeUtils.currentUtcDateTime();
    chatConversation.lastMessageId = contextMessage.messageId;
    if (contextMessage.messageContext != null) {
      chatConversation.contextType = String.valueOf(contextMessage.messageContext.messageContextType);
      chatConversation.contextId = contextMessage.messageContext.messageContextId;
    } else {
      chatConversation.contextType = String.valueOf(MessageContextType.UNKNOWN.asInt());
    }

    // oldID is the locally known conversation id. It is the WHERE key when participant and
    // conversation rows are moved to the server-issued conversationId.
    String oldID = chatConversation.conversationId;
    ChatConversationUser conversationUser = ConversationParticipantDao.getConversationUser(oldID, contextMessage.usernameTo);
    if (conversationUser == null) {
      conversationUser = new ChatConversationUser();
      conversationUser.userId = contextMessage.usernameTo;
    }
    conversationUser.conversationId = conversationId;

    ContentValues cv = new ContentValues();
    cv.put("conversationId", conversationId);
    // Re-keys the recipient's participant row. When no row matches, the failure is only logged and
    // the method carries on.
    int count = resolver.update(ConversationParticipantDao.CONTENT_URI, cv,
        "conversationId = ? AND userId =  ?",
        new String[]{oldID, contextMessage.usernameTo});

    if (count <= 0) {
      LogUtils.error("Chat", "Conversation Linker table update failed in sendAdmitRequestMessage for conv id: " + conversationId);
    }

    ContentValues cv1 = new ContentValues();
    cv1.put("conversationId", conversationId);
    // Re-keys the conversation row. As with the participant table, a zero-row update is logged and
    // not retried.
    count = resolver.update(ChatConversationDb.CONTENT_URI, cv1, "conversationId = ?", new String[]{oldID});

    if (count <= 0) {
      LogUtils.error("Chat", "Conversation table update failed in sendAdmitRequestMessage for conv id: " + conversationId);
    }
    ContentValues messageContentValues = new ContentValues();
    // Every message row whose PUID is this visit id gets the attachment. It gets the new
    // conversation id only when that id is non-empty.
    messageContentValues.put("PUID", messageItem.patientVisitId);
    messageContentValues.put("XML_DATA_ATTACHMENT", messageItem.xmlDataAttachment);
    if (!TextUtils.isEmpty(conversationId)) {
      messageContentValues.put("CONVERSATION_ID", conversationId);
    }
    resolver.update(ChatMessageDataHelper.CONTENT_URI, messageContentValues,
        "PUID = ? ", new String[]{messageItem.patientVisitId});

    // Updates queued messages for this visit to the new id, then clears mLastContextMessage before
    // enqueueing the admit message, so a repeated result finds nothing to send twice.
    SignalR.getQueue().updateMessagesWithConversationId(conversationId, contextMessage.patientVisitId);
    SignalR.getQueue().mLastContextMessage = null;
    SignalR.getQueue().addMessageToQue(messageItem, true);
  }

  /**
   * Records the request as sent for the visit and writes an audit entry. The ED site preference
   * defaults to "All" when unset. It then starts the bills sync service and shows a long toast
   * naming the patient and the recipient.
   */
  private void updateMessageStatus(ChatMessageWithContext contextMessage) {
    String statusId = RequestStatus.STATUS_ID_REQUEST_SENT;
    storeAdmitStatus(contextMessage.patientVisitId, statusId);
    AuditLog.logEvent("Admit Request Sent", contextMessage.patientVisitId, null, "ED Site: " + AppPreferences.getString2(AppPreferences.buildUserScopedKey("edPatientSite"), "All"));
    AppBridge.startBillsService("com.ixbetia.mobile.sync");
    UiHelper.showToast(AppBridge.getAppContext(), "Admission Request Sent \n" + "Your request for " + contextMessage.patientName + " was sent to " + contextMessage.RecipientName, Toast.LENGTH_LONG);
  }

  private void storeAdmitStatus(String patientVisitId, String statusId) {
    Calendar calendar = Calendar.getInstance();
    // Builds a local-time stamp by hand with no zero padding. Calendar's 0-based month 2 is
    // written as 3, minute 7 as "7" and millisecond 45 as "45".
    String modifiedOn = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) +
        " " + calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND)
        + "." + calendar.get(Calendar.MILLISECOND);
    ContentResolver resolver = AppBridge.getAppContext().getContentResolver();
    ContentValues cv = new ContentValues();
    cv.put("StatusId", statusId);
    cv.put("ModifiedOn", modifiedOn);
    // The status row is marked as needing upload, so the next sync sends the changed status to the
    // server.
    cv.put("SyncStatus", SyncConstants.SYNC_STATUS_NEEDS_UPLOAD);
    resolver.update(EdPatientDao.CONTENT_URI, cv, "PatientVisitId = ? ", new String[]{patientVisitId});
  }

  private void updateConversation(Object result) {
    // Parses the callback payload's string form as a JSON list of conversations, each with a
    // ConversationId and a Users array.
    ArrayList<ConversationUsers> conversations
        = Parse.toObjectFromJsonString(result.toString());
    ArrayList<String> conversationExists = ChatConversationDb.getConversationIds();
    // First pass: only conversations already stored locally and having a non-empty Users array
    // count. Each Users entry is matched against MESSAGE_BODY, and matching messages are set to
    // SENT.
    for (ConversationUsers conversation : conversations) {
      if (conversation.Users == null ||
          conversation.Users.length == 0 || !conversationExists.contains(conversation.ConversationId)) {
        continue;
      }
      ContentResolver resolver = AppBridge.resolveContent();
      for (int i = 0; i < conversation.Users.length; i++) {
        String messageBody = conversation.Users[i];
        ContentValues cv = new ContentValues();
        cv.put("MESSAGE_STATUS", MessageState.SENT.asInt());
        resolver.update(ChatMessageDataHelper.CONTENT_URI, cv, "MESSAGE_BODY = ?", new String[]{messageBody});
      }
    }
    if (conversations != null) {
      ArrayList<ChatConversationUser> entities = new ArrayList<>();
      ArrayList<String> conversationIds = new ArrayList<>();
      ArrayList<String> participantIds = new ArrayList<>();

      // Second pass over every parsed conversation, including ones skipped above. A conversation
      // with a null Users array is skipped after its id is collected. The finally block saves the
      // participants gathered and requests a refresh for the ids collected.
      try {
        for (ConversationUsers data : conversations) {
          conversationIds.add(data.ConversationId);
          if (data.Users == null) {
            continue;
          }
          for (String user : data.Users) {
            ChatConversationUser conversationUser = new ChatConversationUser();
            conversationUser.conversationId = data.ConversationId;
            conversationUser.userId = user;
            conversationUser.syncStatus = SyncConstants.SYNC_STATUS_OK;
            entities.add(conversationUser);
            participantIds.add(user);
          }
          // The conversation's participants other than pseudo users are deleted inside the loop.
          // The replacements gathered in entities are saved only in finally, after every delete
          // has run.
          ConversationParticipantDao.deleteNonPseudoUsers(data.ConversationId);
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (entities.size() > 0) {
          ConversationParticipantDao.saveConversationUsers(entities.toArray(new ChatConversationUser[entities.size()]));
        }
        // Runs even when an exception cut the loop short, so the server is asked for every id
        // collected before the failure.
        callGetGroupConversationsServiceMethod(conversationIds);
      }
    }

    // Listeners are told of the change once, after both passes and the participant save.
    SignalR.getBroadcaster().broadcastLocalDataUpdate();
  }

  private void callGetGroupConversationsServiceMethod(ArrayList<String> conversationIds) {
    // Asks the bills service to fetch the given conversations. All ids are joined into one string
    // extra, so a single intent covers the whole list.
    Intent data = AppBridge.newBillsIntent("com.ixbetia.mobile.getConversations");
    data.putExtra("EXTRA_CONVERSATION_ID", CommonFunctions.joinListPlain(conversationIds));
    AppBridge.getAppContext().startService(data);
  }

  private void removeUserFromTheConversation(UserLeavingChat chat) {
    String userId = chat.recipientEnterpriseId;
    // When the leaving user is the current user, compared by user id hash, the method returns at
    // once and nothing is deleted.
    if (userId.equalsIgnoreCase(UserSession.getUserIdHash())) {
      return;
    }
    ContentResolver resolver = AppBridge.getInstance().getContentResolver();
    // Removes only that user's participant row, then requests a fresh copy of the conversation and
    // notifies listeners.
    resolver.delete(ConversationParticipantDao.CONTENT_URI,
        "conversationId = ? AND userId = ? ",
        new String[]{chat.conversationId, userId});

    ArrayList<String> conversationIds = new ArrayList<>();
    conversationIds.add(chat.conversationId);
    callGetGroupConversationsServiceMethod(conversationIds);
    SignalR.getBroadcaster().broadcastLocalDataUpdate();
    // When the leaving id equals the current IM user id, bills and missing bills lose their link
    // to this conversation.
    if(chat.recipientEnterpriseId.equalsIgnoreCase(UserSession.getImUserId())){
      BillDao2.clearConversationId(chat.conversationId);
      MissingBillDao.clearConversationId(chat.conversationId);
    }
  }

  /**
   * Deletes the conversation row, all its messages and all its participants, each keyed by the
   * conversation id.
   */
  private void removeConversationFromDevice(String conversationId) {
    ContentResolver resolver = AppBridge.getInstance().getContentResolver();
    resolver.delete(ChatConversationDb.CONTENT_URI, "conversationId = ?", new String[]{conversationId});
    resolver.delete(ChatMessageDataHelper.CONTENT_URI, "CONVERSATION_ID = ?", new String[]{conversationId});
    resolver.delete(ConversationParticipantDao.CONTENT_URI, "conversationId = ?", new String[]{conversationId});
  }

  private void onMessageReceived(Message message) {
    ChatMessage messageItem = message.toChatMessage();
    // Incoming messages are stored as DELIVERED, and the context's attachment XML is copied onto
    // the message.
    messageItem.messageState = MessageState.DELIVERED.asInt();
    messageItem.conversationId = message.conversationId;
    MessageContext context = message.messageContext;
    if (context != null) {
      messageItem.xmlDataAttachment = context.dataAttachmentXml;
    }

    if (context != null) {
      // An ED admit request context only triggers a refresh of its conversation from the server.
      if (context.messageContextType == MessageContextType.PATIENT_ED_ADMITREQUEST.asInt()) {
        ArrayList<String> conversationIds = new ArrayList<>();
        conversationIds.add(message.conversationId);
        callGetGroupConversationsServiceMethod(conversationIds);
      } else if (context.messageContextType == MessageContextType.MISSING_BILL.asInt()) {
        // The missing-bill context is parsed from the attachment XML. It is applied only when its
        // group matches the last login group: an active bill is upserted with this conversation
        // id, and an inactive one is deleted by its id.
        MissingBillChatContext chatContext = new MissingBillChatContext(messageItem.xmlDataAttachment);
        ArrayList<MissingBill> bills = new ArrayList<>();
        MissingBill bill = new MissingBill(chatContext);
        if (UserSession.getLastLoginGroup().equalsIgnoreCase(chatContext.getGroupName())) {
          if (chatContext.isActive()) {
            bill.setConversationId(message.conversationId);
            bills.add(bill);
            MissingBillDao.insertOrUpdateMissingBills(bills);
          } else {
            ArrayList<String> ids = new ArrayList<>();
            ids.add(bill.getMissingBillId());
            MissingBillDao.deleteMissingBills(ids);
          }
          MessageDispatcher.getInstance().postBillsUpdated();
        }
      } else if (context.messageContextType == MessageContextType.BILLING.asInt()) {
        // Links the bill named in the attachment to this conversation. If no bill row matched,
        // because the bill is not stored locally yet, the message is only logged and no update is
        // posted.
        String billId = new BillChatContext(messageItem.xmlDataAttachment).getId();
        if (BillDao2.setConversationIdByBid(billId, message.conversationId) <= 0) {
          //TODO: What should we do?
          LogUtils.info("Chat", "Bill chat message is received before the bill - id" + billId);
        } else {
          MessageDispatcher.getInstance().postBillsUpdated();
        }

      } else if (context.messageContextType == MessageContextType.ENCOUNTER.asInt()) {
        // Same as the billing case, but the bill is found by the encounter id in the attachment.
        String encounterId = new EncounterChatContext(messageItem.xmlDataAttachment).getId();
        if (BillDao2.setConversationIdByEncounter(encounterId, message.conversationId) <= 0) {
          //TODO: What should we do?
          LogUtils.info("Chat", "encounter chat message is received before the bill - id" + encounterId);
        } else {
          MessageDispatcher.getInstance().postBillsUpdated();
        }

      }
    }


    String userId;
    // The other party is the recipient when the current user sent the message, and the sender
    // otherwise.
    if (UserSession.getUserIdHash().equalsIgnoreCase(message.fromUserName)) {
      userId = message.toEnterpriseId;
    } else {
      userId = message.fromEnterpriseId;
    }
    // A missing participant is added, except for a recipient-left message, which instead deletes
    // the sender from the conversation's participants.
    if (ConversationParticipantDao.getConversationUser(message.conversationId, userId) == null) {
      if (messageItem.messageType == ChatMessageType.RECIPIENTLEFTCONVERSATION.asInt()) {
        ConversationParticipantDao.deleteLeftUsers(new String[]{messageItem.usernameFrom}, messageItem.conversationId);
      } else {
        ChatConversationUser conversationUser = new ChatConversationUser();
        conversationUser.conversationId = message.conversationId;
        conversationUser.userId = userId;
        DbTable.saveRow(ConversationParticipantDao.CONTENT_URI, conversationUser);
      }
    }
    // The conversation row is upserted before the message is saved.
    saveConversation(message);
    ArrayList<ChatMessage> chatMessages = new ArrayList<>();
    chatMessages.add(messageItem);
    ChatMessageDataHelper.saveChatMessages(chatMessages);
    if (messageItem.conversationId != null && !messageItem.conversationId.equals("")) {
      // For an ED admit acknowledgement, the visit is found from the conversation's messages. Its
      // status is changed to acknowledged only when it has a status and is not already
      // acknowledged, so repeats do not mark it for upload again.
      if (messageItem.messageType == ChatMessageType.EDADMITACKNOWLEDGE.asInt()) {
        String visitId = ChatMessageDataHelper.getPuidByConversation(messageItem.conversationId);
        if (!TextUtils.isEmpty(visitId)) {
          String status = EdPatientDao.getStatusId(visitId);
          if (!TextUtils.isEmpty(status)) {
            if (!status.equalsIgnoreCase(RequestStatus.STATUS_ID_ACKNOWLEDGED)) {
              storeAdmitStatus(visitId, RequestStatus.STATUS_ID_ACKNOWLEDGED);
            }
          }
        }
      }
    }
    SignalR.getBroadcaster().broadcastLocalDataUpdate();
  }

  /**
   * Builds a one-item upsert stamped with the current UTC time and this message id. An existing
   * row supplies isGroupChat and its context text.
   */
  private void saveConversation(Message message) {
    GroupConversation groupConversation = new GroupConversation();
    groupConversation.MostRecentMessageUtc = DateTimeUtils.currentUtcDateTime();
    groupConversation.ConversationId = message.conversationId;
    groupConversation.MostRecentMessageId = message.messageId;

    ChatConversation2 conversation = ChatConversationDb.findByConversationId(message.conversationId);
    if (conversation != null) {
      groupConversation.IsGroupChat = conversation.isGroupChat;
      groupConversation.ContextXml = conversation.getContextText();
    }

    if (message.messageContext != null) {
      // The message's own context overrides the stored context XML, type and id. Without one, the
      // type becomes UNKNOWN and the id empty, while the context XML stays as the stored row gave
      // it.
      groupConversation.ContextXml = message.messageContext.getDataAttachmentXml();
      groupConversation.MessageContextType = Integer.toString(message.messageContext.messageContextType);
      groupConversation.MessageContextId = message.messageContext.messageContextId;
    } else {
      groupConversation.MessageContextType = String.valueOf(MessageContextType.UNKNOWN.asInt());
      groupConversation.MessageContextId = "";
    }

    ArrayList<GroupConversation> groups = new ArrayList<>();
    groups.add(groupConversation);

    ChatConversationDb.insertOrUpdateAll(groups);
  }

  private void onMarkMessageReadResult(ServiceResult response) {
  }

  private void onDisconnectResult(ServiceResult response) {
  }

  private void onChatMessageSent(Message message) {
    ContentResolver resolver = AppBridge.getInstance().getContentResolver();
    // The server confirms a sent message with its final conversation id. oldID is the id the local
    // copy was stored under. If no local copy exists, oldID equals the new id and the message is
    // built from the server's copy.
    ChatMessage messageItem = ChatMessageDataHelper.getMessageById(message.messageId);
    String oldID;
    boolean messageFound = false;
    if (messageItem != null) {
      oldID = messageItem.conversationId;
      messageFound = true;
    } else {
      oldID = message.conversationId;
      messageItem = message.toChatMessage();
    }

    messageItem.conversationId = message.conversationId;
    // The conversation is found by last message id. A match gets its unread count raised by one,
    // and a new object starts at 1.
    ChatConversation2 chatConversation = ChatConversationDb.findByLastMessageId(message.messageId);
    if (chatConversation != null) {
      Integer count = chatConversation.unreadMessageCount;
      chatConversation.unreadMessageCount = count + 1;
    } else {
      chatConversation = new ChatConversation2();
      chatConversation.unreadMessageCount = 1;
    }
    chatConversation.conversationId = message.conversationId;
    chatConversation.lastActivity = DateTimeUtils.currentUtcDateTime();
    chatConversation.lastMessageId = message.messageId;
    if (message.messageContext != null) {
      chatConversation.contextType = String.valueOf(message.messageContext.messageContextType);
      chatConversation.contextId = message.messageContext.messageContextId;
    } else {
      chatConversation.contextType = String.valueOf(MessageContextType.UNKNOWN.asInt());
    }

    // If the current user sent it, the recipient's enterprise id is used; otherwise the sender's.
    String userId;
    if (UserSession.getUserIdHash().equalsIgnoreCase(message.fromUserName)) {
      userId = message.toEnterpriseId;
    } else {
      userId = message.fromEnterpriseId;
    }

    ChatConversationUser conversationUser = ConversationParticipantDao.getConversationUser(oldID, userId);
    if (conversationUser == null) {
      conversationUser = new ChatConversationUser();
      conversationUser.userId = userId;
    }
    conversationUser.conversationId = message.conversationId;
    conversationUser.syncStatus = SyncConstants.SYNC_STATUS_OK;

    // Moves the participant row from oldID to the server id and marks it synced. A new row is
    // inserted only when nothing matched and the message was not stored locally.
    ContentValues cv = new ContentValues();
    cv.put("conversationId", message.conversationId);
    cv.put("syncStatus", SyncConstants.SYNC_STATUS_OK);
    int count = resolver.update(ConversationParticipantDao.CONTENT_URI, cv,
        "conversationId = ? AND userId =  ?", new String[]{oldID, userId});

    if (count <= 0 && !messageFound) {
      //check to insert
      cv.put("userId", userId);
      resolver.insert(ConversationParticipantDao.CONTENT_URI, cv);
    }

    ContentValues cv1 = new ContentValues();
    cv1.put("conversationId", message.conversationId);
    saveConversation(message);

    // Moves the message to the server id and marks it SENT. When no row has this message id, the
    // full message is inserted, unless it is a recipients-added system message.
    ContentValues messageContentValues = new ContentValues();
    messageContentValues.put("CONVERSATION_ID", messageItem.conversationId);
    messageContentValues.put("MESSAGE_STATUS", MessageState.SENT.asInt());
    messageContentValues.put("XML_DATA_ATTACHMENT", messageItem.xmlDataAttachment);
    count = resolver.update(ChatMessageDataHelper.CONTENT_URI, messageContentValues,
        "MESSAGE_ID = ?", new String[]{message.messageId});
    if (count <= 0 && message.messageType != ChatMessageType.RECIPIENTSADDEDTOCONVERSATION.asInt()) {
      ContentValues cv2 = BaseModel.toContentValues(ChatMessage.class, messageItem);
      resolver.insert(ChatMessageDataHelper.CONTENT_URI, cv2);
    }
    SignalR.getBroadcaster().broadcastLocalDataUpdate();
  }

  private void onChatMessageRead(Message message) {
    // Recipients-added system messages are skipped, so no read mark is stored and no broadcast is
    // sent for them.
    if (message.messageType == ChatMessageType.RECIPIENTSADDEDTOCONVERSATION.asInt()) return;
    ChatMessageDataHelper.markMessageRead(message);
    SignalR.getBroadcaster().broadcastLocalDataUpdate();
  }

  private void onMessageDelivered(String messageId) {
    ContentResolver resolver = AppBridge.getInstance().getContentResolver();
    ContentValues cv = new ContentValues();
    cv.put("MESSAGE_STATUS", MessageState.DELIVERED.asInt());
    // The status is set to DELIVERED unless it is already READ, so a late delivery receipt never
    // lowers a read message.
    resolver.update(ChatMessageDataHelper.CONTENT_URI, cv, "MESSAGE_ID = ? AND MESSAGE_STATUS != ?",
        new String[]{messageId, String.valueOf(MessageState.READ.asInt())});
    SignalR.getBroadcaster().broadcastLocalDataUpdate();
  }

  private void onStartConversationByContextResult(String response) {
    if (!TextUtils.isEmpty(response)) {
      // The result is the new conversation id as a JSON string, so every double quote is stripped:
      // "\"abc\"" becomes abc. An empty result sends nothing.
      sendAdmitRequestMessage(response.replace("\"", ""));
    }
  }
}

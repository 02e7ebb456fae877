/*
 * Holds one chat message as the SignalR server delivers it and converts it into the app's
 * ChatMessage. toChatMessage copies the plain fields and marks read messages from other users as
 * READ. When an XML attachment is present, it parses it: admit request and acknowledge messages
 * yield a visit id, patient name and callback flag, while other types get their display text
 * rebuilt from the Recipient tags. A parse failure leaves the copied fields as they are.
 */
package com.im.data.remote.signalr.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.im.data.UserSession;
import com.im.data.model.chat.ChatMessage;
import com.im.data.remote.signalr.enumeration.ChatMessageType;
import com.im.data.remote.signalr.enumeration.MessageState;
import com.im.util.CommonFunctions;
import com.im.util.LogUtils;
import com.im.util.XmlParser;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Message {

    @SerializedName("MessageId")
    public String messageId;
    @SerializedName("ConversationId")
    public String conversationId;
    @SerializedName("FromEnterpriseId")
    public String fromEnterpriseId;
    @SerializedName("ToEnterpriseId")
    public String toEnterpriseId;
    @SerializedName("MessageType")
    public int messageType;
    @SerializedName("MessageStatus")
    public int messageStatus;
    @SerializedName("Message")
    public String messageBody;
    @SerializedName("XmlDataAttachment")
    public String xmlDataAttachment;
    @SerializedName("AttachmentId")
    public String AttachmentId;
    @SerializedName("UnreadCount")
    public int UnreadCount;
    /**
     * Stays false when the JSON omits IsRead, because the initializer runs in the implicit no-arg
     * constructor.
     */
    @SerializedName("IsRead")
    public boolean isRead = false;
    @SerializedName("DateTimeUtcSent")
    public String utcTimeSent;
    @SerializedName("DateTimeUtcDelivered")
    public String utcTimeDelivered;
    @SerializedName("DateTimeUtcRead")
    public String utcTimeRead;
    @SerializedName("DateTimeUtcReceived")
    public String utcTimeReceived;
    /**
     * Gson matches keys case-sensitively, so this field binds only to the lowercase-initial
     * toUserDisplayName key, unlike its From counterpart.
     */
    @SerializedName("toUserDisplayName")
    public String toUserDisplayName;
    @SerializedName("FromUserDisplayName")
    public String fromUserDisplayName;
    @SerializedName("ToUserSpecialty")
    public String toUserSpecialty;
    @SerializedName("ToUserName")
    public String toUserName;
    @SerializedName("FromUserSpecialty")
    public String fromUserSpecialty;
    @SerializedName("FromUserName")
    public String fromUserName;
    /**
     * Like toUserDisplayName, this key starts lowercase and must match the JSON exactly.
     */
    @SerializedName("toUserType")
    public String toUserType;
    @SerializedName("FromUserType")
    public String fromUserType;
    /**
     * The nested object is deserialized into MessageContext and handed unchanged to the
     * ChatMessage.
     */
    @SerializedName("MessageContext")
    public MessageContext messageContext;

    /**
     * Builds a new ChatMessage on each call and does not modify this object.
     */
    public ChatMessage toChatMessage() {
        ChatMessage message = new ChatMessage();
        message.messageId = messageId;
        message.conversationId = conversationId;
        message.usernameFrom = fromEnterpriseId;
        message.messageType = messageType;
        message.usernameTo = CommonFunctions.emptyIfNullOrEmpty(toEnterpriseId);
        message.messageState = messageStatus;
        message.messageText = messageBody;
        message.receivedOn = utcTimeSent;
        message.readOn = utcTimeRead;
        message.messageContext = messageContext;

        // Only messages sent by someone other than the current user are promoted to READ, so the
        // user's own sent messages keep their server status; the sender comparison ignores case.
        if (isRead == true && !message.usernameFrom.equalsIgnoreCase(UserSession.getUserIdHash()))
            message.messageState = MessageState.READ.asInt();

        // Without an attachment, the copied fields are the final result.
        if (!TextUtils.isEmpty(xmlDataAttachment)) {
            Document document = null;
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // Reject DOCTYPE declarations so no external entities get resolved
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // Feature not supported by this parser
            }
            DocumentBuilder builder;
            try {
                builder = factory.newDocumentBuilder();
                StringReader reader = new StringReader(xmlDataAttachment);
                InputSource in = new InputSource(reader);
                // On any parse error document stays null, so the whole XML block below is skipped
                // and messageText keeps the server body.
                document = builder.parse(in);
            } catch (ParserConfigurationException | SAXException | IOException e) {
                // document stays null
            }

            if (document != null) {
                // Admit request and acknowledge messages carry patient data; every other type with
                // parsable XML goes through the recipient branch.
                if (messageType == ChatMessageType.EDADMITREQUEST.asInt() || messageType == ChatMessageType.EDADMITACKNOWLEDGE.asInt()) {
                    Element rootElement = document.getDocumentElement();

                    NodeList patientVisitIdList = rootElement.getElementsByTagName("PatientVisitId");
                    NodeList primaryDxList = rootElement.getElementsByTagName("PrimaryDx");
                    NodeList canCallBackList = rootElement.getElementsByTagName("CanCallback");
                    NodeList patientFirstNameList = rootElement.getElementsByTagName("PatientFirstName");
                    NodeList patientLastNameList = rootElement.getElementsByTagName("PatientLastName");

                    // Each lookup reads only the first matching element's first child, so any
                    // repeated tags after the first are ignored.
                    String visitId = findNodeSafely(patientVisitIdList);
                    findNodeSafely(primaryDxList);
                    String patientLastName = findNodeSafely(patientLastNameList);
                    String patientFirstName = findNodeSafely(patientFirstNameList);
                    String canCallBackString = findNodeSafely(canCallBackList);


                    if (!TextUtils.isEmpty(visitId))
                        message.patientVisitId = visitId;

                    // patientName is appended to rather than assigned. A last name Last and first
                    // name First add Last, First to its prior value, and with only a first name
                    // the added part begins with a comma.
                    if (!TextUtils.isEmpty(patientLastName)) {
                        message.patientName += patientLastName;
                    }

                    if (!TextUtils.isEmpty(patientFirstName)) {
                        message.patientName += ", " + patientFirstName;
                    }
                    // The raw XML is kept on the ChatMessage only for admit messages.
                    message.xmlDataAttachment = xmlDataAttachment;

                    // Only the exact strings 1 and true turn the callback on; True, yes or 0 leave
                    // it false.
                    if (!TextUtils.isEmpty(canCallBackString) && (canCallBackString.equals("1") || canCallBackString.equals("true"))) {
                        message.requestCallback = true;
                    } else {
                        message.requestCallback = false;
                    }
                } else {

                    if (!TextUtils.isEmpty(xmlDataAttachment)) {
                        XmlParser xmlParser;
                        try {
                            xmlParser = new XmlParser(xmlDataAttachment);
                            String[] users = xmlParser.getTagValues("Recipient");
                            String displayMessage = "";
                            String fromUsersString = formatChatUsers(users);
                            // For recipients A, B and C this gives A, B, and C have been added to
                            // the conversation, with each name bolded in HTML.
                            if (messageType == ChatMessageType.RECIPIENTSADDEDTOCONVERSATION.asInt()) {
                                displayMessage = String.format("%s been added to the conversation", fromUsersString);
                            } else if (messageType == ChatMessageType.RECIPIENTLEFTCONVERSATION.asInt()) {
                                displayMessage = "<b>" + CommonFunctions.arrayToPlainString(users) + "</b> has left the conversation";
                            }

                            // Types other than added and left overwrite messageText with the empty
                            // string. If XmlParser throws, this assignment is never reached and
                            // the server body stays.
                            message.messageText = displayMessage;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return message;
    }

    private String getDiagnosisInfo(String diagnosisDescription, DiagnosisInformationType diagnosisInformationType) {
        if (diagnosisInformationType == DiagnosisInformationType.Code) {
            try {
                int index = diagnosisDescription.indexOf(" ");
                diagnosisDescription = diagnosisDescription.substring(0, index);
            } catch (Exception e) {
                LogUtils.debug("AdmitRequestDXCode", e.getStackTrace().toString());
                diagnosisDescription = "";
            }
        } else {
            try {
                int index = diagnosisDescription.indexOf(" ");
                diagnosisDescription = diagnosisDescription.substring(index + 1);
            } catch (Exception e) {
                LogUtils.debug("AdmitRequestDXDesc", e.getStackTrace().toString());
            }
        }
        return diagnosisDescription;
    }


    /**
     * Returns the node value of the first child of the first node, or empty when any level is
     * missing. It can be null when that child is an element, since DOM elements have no node
     * value; callers treat that as empty through TextUtils.isEmpty.
     */
    private static String findNodeSafely(NodeList nodes) {
        String value = "";

        if (nodes != null && nodes.item(0) != null &&
                nodes.item(0).getChildNodes() != null && nodes.item(0).getChildNodes().item(0) != null) {
            value = nodes.item(0).getChildNodes().item(0).getNodeValue();
        }

        return value;
    }

    @Override
    public String toString() {
        // Uses fromUserName for the sender but the raw toEnterpriseId for the recipient.
        return "messageFrom: " + fromUserName + " and messageTo: " + toEnterpriseId + "\n body: " + messageBody + " @ "
                + utcTimeSent + " - Read @ " + utcTimeRead;
    }

    /**
     * Joins names in bold HTML, using has for one name and have for several. X alone gives X has,
     * and X, Y gives X, and Y have. Null or empty input logs an error and returns the empty
     * string, so the added text then starts with a space.
     */
    private String formatChatUsers(String[] chatUsers) {
        String userString = "";
        if (chatUsers == null || chatUsers.length <= 0) {
            LogUtils.error("Message.formatChatUsers", "Message has no participants");
            return userString;
        }

        int size = chatUsers.length;
        if (chatUsers == null || size <= 0) { // How did we get here
            return userString;
        }

        if (size < 2) { // "PatientName has
            userString = "<b>" + chatUsers[0] + "</b> has";
        } else { // "PatientName, Doctor1" have
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    userString += "and <b>" + chatUsers[i] + "</b> have";
                } else {
                    userString += "<b>" + chatUsers[i] + "</b>, ";
                }
            }
        }

        return userString;
    }

    public enum DiagnosisInformationType {
        Code,
        Description
    }
}

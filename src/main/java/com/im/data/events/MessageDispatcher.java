/*
 * Fans app events out to every registered Android Handler. The sync service calls the SyncListener
 * methods and other code calls the post methods; each turns its argument into a message code plus
 * a payload and hands them to dispatch, which queues one Message per handler. Handlers join with
 * addHandler and leave with removeHandler, and both calls also register or unregister the handler
 * with the DataQueryManager singleton. Access to the handler list is synchronized, and getInstance
 * returns one shared instance. Some codes come from IntentConstants and others are raw integers,
 * so receivers must switch on the same values.
 */
package com.im.data.events;

import android.content.Intent;
import android.os.Handler;

import com.im.data.DataQueryManager;
import com.im.data.IntentConstants;
import com.im.data.model.patient.Patient;
import com.im.data.remote.json.response.GetProcedureDetailsResponse;
import com.im.data.remote.json.response.GetVersionManagementJsonResponse;
import com.im.data.remote.signalr.SignalR;
import com.im.data.remote.soap.responses.BaseSoapResponse;
import com.im.data.remote.soap.responses.DownloadRecordsResponse;
import com.im.data.remote.soap.responses.RegisterUserDeviceResponse;
import com.im.data.service.IxbeTiaIntentService.SyncListener;

import java.util.ArrayList;

/**
 * This singleton coordinates all events that are dispatched from a service to
 * it.
 */
public class MessageDispatcher implements SyncListener {

	/**
	 * Created lazily and returned by getInstance.
	 */
	private static MessageDispatcher mInstance;
	/**
	 * Handlers in the order they were added, with no two equal by equals. Every dispatched message
	 * goes to each of them.
	 */
	private ArrayList<Handler> mHandlers = null;
	private DataQueryManager mModel;
	/**
	 * Holds the last intent id reported through onActionIntent; it starts as IntentConstants.IDLE.
	 */
	private int mState = IntentConstants.IDLE;

	public static MessageDispatcher getInstance() {
		// Created on the first call; later calls return the same object.
		if (mInstance == null) {
			mInstance = new MessageDispatcher();
		}
		return mInstance;
	}

	public MessageDispatcher() {
		mHandlers = new ArrayList<Handler>();
		// The dispatcher and the query manager share handler registrations; see addHandler and
		// removeHandler.
		mModel = DataQueryManager.getInstance();

		// force initialization of the wrapper
		SignalR.get();

	}

	public void postFlag(Boolean flaggedCall) {
		dispatch(34, flaggedCall);
	}

	public void postPatient(Patient patient) {
		dispatch(IntentConstants.MSG_PATIENT_SELECTED, patient);
	}

	public void postPatientRecord(Patient patient) {
		dispatch(29, patient);
	}

	public void postPatientVisit(Patient visit) {
		dispatch(28, visit);
	}

	public void postMessage(String message) {
		dispatch(59, message);
	}

	public void postPasswordChanged() {
		dispatch(IntentConstants.MSG_ON_PASSWORD_CHANGED, null);
	}

	public void postPasswordChangeFailed(String error) {
		dispatch(IntentConstants.MSG_ON_PASSWORD_CHANGE_FAILED, error);
	}

	public synchronized void addHandler(Handler handler) {
		// A handler already in the list is not added again, but registerHandler on the model still
		// runs on every call.
		if (indexOfHandler(handler) == -1)
			mHandlers.add(handler);

		mModel.registerHandler(handler);
	}

	public synchronized void removeHandler(Handler handler) {
		int idx = indexOfHandler(handler);

		// Unknown handlers are ignored, so the model is unregistered only for handlers this
		// dispatcher holds.
		if (idx < 0) {
			return;
		}

		mHandlers.remove(idx);
		mModel.unregisterHandler(handler);
	}

	/**
	 * Returns the position of the given handler in the registered handlers,
	 * or -1 if it is not registered.
	 */
	private synchronized int indexOfHandler(Handler handler) {
		// Scans from the front with equals and returns the position of the first match.
		int i = 0;
		for (Handler h : mHandlers) {
			if (h.equals(handler))
				return i;
			i++;
		}

		return -1;
	}

	public synchronized void dispatch(int code, Object data) {
		// With nothing registered the event is dropped, not buffered, so a handler added later
		// never sees earlier events.
		if (mHandlers == null || mHandlers.isEmpty()) {
			// there are no handlers ready to accept messages yet
		} else {
			for (Handler handler : mHandlers) {
				// sendMessage only queues the message on the handler's looper, and handleMessage
				// runs later. A handler that removes itself there needs this same lock, so the
				// removal waits until the loop ends.
				handler.sendMessage(handler.obtainMessage(code, data));
			}
		}
	}

	@Override
	public void onDatabaseUpgrade() {
		dispatch(IntentConstants.MSG_ON_DATABASE_UPGRADE, null);
	}

	@Override
	public void onVersionDetails(GetVersionManagementJsonResponse version) {
		dispatch(IntentConstants.MSG_GET_VERSION, version);
	}

	@Override
	public void onDashboardUrl(String dashboardUrl) {
		// A null URL picks the error code, and null is still sent as the message object.
		dispatch((dashboardUrl != null) ? IntentConstants.MSG_ON_GET_DASHBOARD_URL : IntentConstants.MSG_ON_GET_DASHBOARD_URL_ERR, dashboardUrl);
	}

	@Override
	public void onProcedureDetails(GetProcedureDetailsResponse procedureDetails) {
		dispatch(IntentConstants.MSG_ON_GET_PROCEDURE_DETAIL, procedureDetails);
	}

	@Override
	public void onError(int error) {
		// The int is boxed to an Integer as the message object.
		dispatch(IntentConstants.MSG_ON_ERROR, error);
	}

	@Override
	public void onErrorMessage(int error, String message) {
		// Uses the same code as onError, but the object is a two-element String array holding the
		// code as text and then the message. For example, 500 and "Timeout" become {"500",
		// "Timeout"}, so receivers must check the object's type.
		dispatch(IntentConstants.MSG_ON_ERROR, new String[] { error + "", message });
	}

	@Override
	public void onRefreshRequested() {
		dispatch(4, null);
	}

	public void onDestroyRequested() {
		dispatch(69, null);
	}

	public void postPosBillEdited() {
		dispatch(IntentConstants.MSG_ON_POS_BILL_EDITED, null);
	}

	@Override
	public void onStatusUpdate(String header, String message) {
		// Header and message travel together as a two-element String array, in that order.
		dispatch(5, new String[] { header, message });
	}

	public void postPairAlt(String patientId, String partnerId) {
		// Sends {patientId, partnerId}; sendEvent reuses this shape for an event name and its
		// value.
		dispatch(60, new String[] { patientId, partnerId });
	}

	/**
	 * Status text from the download handlers, sent like onStatusUpdate.
	 */
	public void updateStatus(String header, String message) {
		onStatusUpdate(header, message);
	}

	/**
	 * A named event with one value (e.g. "PROGRESS" and a record count), sent like postPairAlt.
	 */
	public void sendEvent(String event, String value) {
		postPairAlt(event, value);
	}

	@Override
	public void onLoginSucceeded(String hospitalUnitId) {
		dispatch(IntentConstants.MSG_ON_LOGIN, hospitalUnitId);
	}

	@Override
	public void onConversationReceived(String conversationId) {
		dispatch(23, conversationId);
	}

	public void postReset() {
		dispatch(45, null);
	}

	public void postFormIds(String patientVisitId) {
		// The single id is wrapped in a one-element String array.
		dispatch(26, new String[] { patientVisitId });
	}

	@Override
	public void onLoginResult(RegisterUserDeviceResponse loginResponse) {
		dispatch(IntentConstants.MSG_ON_REGISTER_USER_DEVICE_ERROR, loginResponse);
	}

	@Override
	public void onPatientRestored(String patientId) {
		dispatch(IntentConstants.MSG_ON_RESTORE_PATIENT, patientId);
	}

	@Override
	public void onRecordsDownloaded(DownloadRecordsResponse records) {
		dispatch(IntentConstants.MSG_ON_PATIENTS_UPDATED, records);
	}

	public void postBillsUpdated() {
		dispatch(IntentConstants.MSG_BILLS_UPDATED, null);
	}

	@Override
	public void onConversationUpdated(String conversation) {
		dispatch(IntentConstants.MSG_ON_SERVER_MESSAGES_RECEIVED, conversation);
	}

	@Override
	public void onActionIntent(int intentId, Intent intent) {
		// Only records the id; nothing is dispatched.
		mState = intentId;
	}

	public void postSyncStarted() {
		dispatch(IntentConstants.MSG_ON_SYNC_STARTED, null);
	}

	public void postShowDownloadPage() {
		dispatch(IntentConstants.MSG_ON_SHOW_DOWNLOAD_PAGE, null);
	}


	public void postFinish() {
		dispatch(86, null);
	}

	@Override
	public void onCodeReceived(int code) {
		// The int argument is boxed and sent under the unsynced-changes-count code.
		dispatch(IntentConstants.MSG_ON_UNSYNCED_CHANGES_COUNT, code);
	}

	/**
	 * Forwards action responses to the registered handlers under the event
	 * code that belongs to the request type.
	 */
	@Override
	public void onActionResponse(int requestType, BaseSoapResponse response) {
		// Request types not listed below are dropped and no message is sent. Cases labelled with a
		// RESPONSE_TYPE constant are translated to their MSG_ON code, while every other case
		// reuses the request type as the event code.
		switch (requestType) {
			case IntentConstants.RESPONSE_TYPE_MASTER_CPTS:
				dispatch(IntentConstants.MSG_ON_MASTER_CPT, response);
				break;
			case IntentConstants.RESPONSE_TYPE_MASTER_ICDS:
				dispatch(IntentConstants.MSG_ON_MASTER_ICD, response);
				break;

			case IntentConstants.RESPONSE_TYPE_SEARCH_PATIENTS:
				dispatch(IntentConstants.MSG_ON_SEARCH_PATIENTS, response);
				break;

			case IntentConstants.RESPONSE_TYPE_UPLOAD_RECORDS:
				dispatch(IntentConstants.MSG_ON_UPLOAD_RECORDS, response);
				break;

			case IntentConstants.MSG_ON_ED_PATIENTS_UPDATED:
				dispatch(IntentConstants.MSG_ON_ED_PATIENTS_UPDATED, response);
				break;

			case IntentConstants.MSG_ON_SAVE_PATIENT_DOC:
				dispatch(IntentConstants.MSG_ON_SAVE_PATIENT_DOC, response);
				break;

			case IntentConstants.MSG_ON_GET_PATIENT_SERVICE_TYPE_HISTORY:
				dispatch(IntentConstants.MSG_ON_GET_PATIENT_SERVICE_TYPE_HISTORY, response);
				break;

			case IntentConstants.MSG_ON_MARK_ALL_MESSAGES_READ:
				dispatch(IntentConstants.MSG_ON_MARK_ALL_MESSAGES_READ, response);
				break;

			case IntentConstants.MSG_DOWNLOAD_APPOINTMENT_SCHEDULE:
				dispatch(IntentConstants.MSG_DOWNLOAD_APPOINTMENT_SCHEDULE, response);
				break;

			case IntentConstants.MSG_ON_ICD_SEARCH:
				dispatch(IntentConstants.MSG_ON_ICD_SEARCH, response);
				break;

			case IntentConstants.MSG_ON_ICD_POST_COORDINATION_INFO:
				dispatch(IntentConstants.MSG_ON_ICD_POST_COORDINATION_INFO, response);
				break;

			case IntentConstants.RESPONSE_TYPE_GET_FORM:
				dispatch(IntentConstants.MSG_ON_GET_FORM, response);
				break;

			case IntentConstants.RESPONSE_TYPE_SEND_FORM:
				dispatch(IntentConstants.MSG_ON_SEND_FORM, response);
				break;

			case IntentConstants.RESPONSE_TYPE_GET_FORM_BY_ID:
				dispatch(IntentConstants.MSG_ON_GET_FORM_BY_ID, response);
				break;

			case IntentConstants.MSG_ON_GET_FEDERATED_ID:
				dispatch(IntentConstants.MSG_ON_GET_FEDERATED_ID, response);
				break;
			case IntentConstants.MSG_ON_PUBLIC_KEY_SENT:
				dispatch(IntentConstants.MSG_ON_PUBLIC_KEY_SENT, response);
				break;
			case IntentConstants.MSG_ON_DISPO_FACILITIES_SEARCH:
				dispatch(IntentConstants.MSG_ON_DISPO_FACILITIES_SEARCH, response);
				break;

			case IntentConstants.MSG_ON_CHAT_USER_SEARCH:
				dispatch(IntentConstants.MSG_ON_CHAT_USER_SEARCH, response);
				break;

			case IntentConstants.MSG_ON_CARE_TEAM_USER_SEARCH:
				dispatch(IntentConstants.MSG_ON_CARE_TEAM_USER_SEARCH, response);
				break;

			case IntentConstants.MSG_ON_CARE_TEAM_MEMBER_INFO:
				dispatch(IntentConstants.MSG_ON_CARE_TEAM_MEMBER_INFO, response);
				break;

			case IntentConstants.MSG_ON_CONTACT_USER_INFO:
				dispatch(IntentConstants.MSG_ON_CONTACT_USER_INFO, response);
				break;

			case IntentConstants.MSG_ON_DISPO_CALCULATOR_RESULT:
				dispatch(IntentConstants.MSG_ON_DISPO_CALCULATOR_RESULT, response);
				break;

			case IntentConstants.MSG_ON_SAVE_DISPO_RESULT:
				dispatch(IntentConstants.MSG_ON_SAVE_DISPO_RESULT, response);
				break;

			case IntentConstants.MSG_ON_SAVE_DISPO_SETTLEMENT:
				dispatch(IntentConstants.MSG_ON_SAVE_DISPO_SETTLEMENT, response);
				break;

			case IntentConstants.MSG_ON_SEARCH_MD:
				dispatch(IntentConstants.MSG_ON_SEARCH_MD, response);
				break;

			case IntentConstants.MSG_ON_GET_CARETEAM_DIAGNOSES:
				dispatch(IntentConstants.MSG_ON_GET_CARETEAM_DIAGNOSES, response);
				break;

			case IntentConstants.MSG_ON_SERVER_MESSAGES_RECEIVED:
				dispatch(IntentConstants.MSG_ON_SERVER_MESSAGES_RECEIVED, response);
				break;

			case IntentConstants.MSG_ON_ERROR_RECEIVING_SERVER_MESSAGES:
				dispatch(IntentConstants.MSG_ON_ERROR_RECEIVING_SERVER_MESSAGES, response);
				break;

			case IntentConstants.MSG_ON_GET_PATIENT_RECORD:
				dispatch(IntentConstants.MSG_ON_GET_PATIENT_RECORD, response);
				break;
		}
	}

}

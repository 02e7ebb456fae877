package com.im.data.events;

import android.content.Intent;
import android.os.Handler;

import com.im.data.DataQueryManager;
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
	 * Single shared instance, created on the first getInstance call.
	 */
	private static MessageDispatcher mInstance;
	private ArrayList<Handler> mHandlers = null;
	private DataQueryManager mModel;
	/**
	 * Holds the last intent id passed to onActionIntent; starts at 1.
	 */
	private int mState = 1;

	public static MessageDispatcher getInstance() {
		if (mInstance == null) {
			mInstance = new MessageDispatcher();
		}
		return mInstance;
	}

	/**
	 * Creating the dispatcher also fetches the DataQueryManager and starts the SignalR wrapper, so
	 * the first getInstance call does that work.
	 */
	public MessageDispatcher() {
		mHandlers = new ArrayList<Handler>();
		mModel = DataQueryManager.getInstance();

		// force initialization of the wrapper
		SignalR.get();

	}

	public void postFlag(Boolean flaggedCall) {
		dispatch(34, flaggedCall);
	}

	public void postPatient(Patient patient) {
		dispatch(8, patient);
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

	public void postRefresh() {
		dispatch(36, null);
	}

	public void postSearch(String query) {
		dispatch(37, query);
	}

	/**
	 * A handler already in the list is not added twice, but it is registered with the model again
	 * on every call.
	 */
	public synchronized void addHandler(Handler handler) {
		if (indexOfHandler(handler) == -1)
			mHandlers.add(handler);

		mModel.registerHandler(handler);
	}

	/**
	 * A handler that was never added returns here without being unregistered from the model.
	 */
	public synchronized void removeHandler(Handler handler) {
		int idx = indexOfHandler(handler);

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
		int i = 0;
		for (Handler h : mHandlers) {
			if (h.equals(handler))
				return i;
			i++;
		}

		return -1;
	}

	/**
	 * Messages sent while no handler is registered are dropped, not queued. Each handler gets its
	 * own Message because a Message can be enqueued only once. sendMessage only enqueues, so
	 * handlers that remove themselves in handleMessage do so after this loop ends.
	 */
	public synchronized void dispatch(int code, Object data) {
		if (mHandlers == null || mHandlers.isEmpty()) {
			// there are no handlers ready to accept messages yet
		} else {
			for (Handler handler : mHandlers) {
				handler.sendMessage(handler.obtainMessage(code, data));
			}
		}
	}

	@Override
	public void onDatabaseUpgrade() {
		dispatch(21, null);
	}

	@Override
	public void onVersionDetails(GetVersionManagementJsonResponse version) {
		dispatch(27, version);
	}

	@Override
	public void onDashboardUrl(String dashboardUrl) {
		// A null URL goes out under 80 instead of 73, so handlers can tell a missing URL from a
		// present one.
		dispatch((dashboardUrl != null) ? 73 : 80, dashboardUrl);
	}

	@Override
	public void onProcedureDetails(GetProcedureDetailsResponse procedureDetails) {
		dispatch(81, procedureDetails);
	}

	@Override
	public void onError(int error) {
		// Both error callbacks use code 0; here obj is an Integer, while onErrorMessage sends a
		// String array, so handlers reading obj must check its type.
		dispatch(0, error);
	}

	@Override
	public void onErrorMessage(int error, String message) {
		// The code is sent as text, e.g. 500 becomes "500", followed by the message.
		dispatch(0, new String[] { error + "", message });
	}

	@Override
	public void onRefreshRequested() {
		dispatch(4, null);
	}

	public void onDestroyRequested() {
		dispatch(69, null);
	}

	public void postPendingDone() {
		dispatch(70, null);
	}

	@Override
	public void onStatusUpdate(String header, String message) {
		dispatch(5, new String[] { header, message });
	}

	public void postPairAlt(String patientId, String partnerId) {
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
		dispatch(1, hospitalUnitId);
	}

	@Override
	public void onConversationReceived(String conversationId) {
		dispatch(23, conversationId);
	}

	public void postReset() {
		dispatch(45, null);
	}

	public void postFormIds(String patientVisitId) {
		// A one-element array, unlike the single String sent by other post methods.
		dispatch(26, new String[] { patientVisitId });
	}

	@Override
	public void onLoginResult(RegisterUserDeviceResponse loginResponse) {
		dispatch(71, loginResponse);
	}

	@Override
	public void onPatientRestored(String patientId) {
		dispatch(25, patientId);
	}

	@Override
	public void onRecordsDownloaded(DownloadRecordsResponse records) {
		dispatch(3, records);
	}

	public void postSave() {
		dispatch(67, null);
	}

	@Override
	public void onConversationUpdated(String conversation) {
		dispatch(56, conversation);
	}

	@Override
	public void onActionIntent(int intentId, Intent intent) {
		// Only records the id; nothing is dispatched to handlers.
		mState = intentId;
	}

	public void postOpen() {
		dispatch(72, null);
	}

	public void postClose() {
		dispatch(85, null);
	}


	public void postFinish() {
		dispatch(86, null);
	}

	@Override
	public void onCodeReceived(int code) {
		dispatch(65, code);
	}

	/**
	 * Forwards action responses to the registered handlers under the event
	 * code that belongs to the request type.
	 */
	@Override
	public void onActionResponse(int requestType, BaseSoapResponse response) {
		// Request types 0, 1, 2, 6, 8, 9 and 10 are remapped, e.g. 9 becomes 32; the others keep
		// their number. Unlisted types are dropped. Request type numbers and event codes are
		// separate spaces: request type 8 is not the patient event 8.
		switch (requestType) {
			case 0:
				dispatch(7, response);
				break;
			case 1:
				dispatch(6, response);
				break;

			case 2:
				dispatch(9, response);
				break;

			case 6:
				dispatch(10, response);
				break;

			case 35:
				dispatch(35, response);
				break;

			case 66:
				dispatch(66, response);
				break;

			case 68:
				dispatch(68, response);
				break;

			case 82:
				dispatch(82, response);
				break;

			case 84:
				dispatch(84, response);
				break;

			case 38:
				dispatch(38, response);
				break;

			case 39:
				dispatch(39, response);
				break;

			case 8:
				dispatch(31, response);
				break;

			case 9:
				dispatch(32, response);
				break;

			case 10:
				dispatch(33, response);
				break;

			case 42:
				dispatch(42, response);
				break;
			case 43:
				dispatch(43, response);
				break;
			case 44:
				dispatch(44, response);
				break;

			case 46:
				dispatch(46, response);
				break;

			case 47:
				dispatch(47, response);
				break;

			case 48:
				dispatch(48, response);
				break;

			case 49:
				dispatch(49, response);
				break;

			case 50:
				dispatch(50, response);
				break;

			case 51:
				dispatch(51, response);
				break;

			case 52:
				dispatch(52, response);
				break;

			case 53:
				dispatch(53, response);
				break;

			case 54:
				dispatch(54, response);
				break;

			// Code 56 is also used by onConversationUpdated with a String, so handlers for 56 may
			// get either payload.
			case 56:
				dispatch(56, response);
				break;

			case 57:
				dispatch(57, response);
				break;

			case 58:
				dispatch(58, response);
				break;
		}
	}

}

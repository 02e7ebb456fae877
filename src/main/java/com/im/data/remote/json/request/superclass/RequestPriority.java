package com.im.data.remote.json.request.superclass;

/**
 * Typical request priority definitions.
 */
public enum RequestPriority {

	/**
	 * BaseRequest reports NORMAL for every request unless a subclass overrides getPriority.
	 */
	NORMAL,

	URGENT
}

/*
 * The HTTP verbs whose names BaseRequest passes to setRequestMethod.
 */
package com.im.data.remote.json.request.superclass;

public enum RequestMethod {
	GET,
	POST,
	OPTIONS,
	HEAD,
	PUT,
	DELETE,
	TRACE
}

/*
 * Carries the error outcome of a web service call, filled either by errorFromXML from a whole
 * response string or by setProperty one tag at a time. HadError stays false and both texts stay
 * empty until a matching tag is seen.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

/**
 * Error status from a web service call.
 *
 */
public class ErrorStatus {

	
	public String ExceptionMessage = "";
	public String ExceptionType = "";
	public boolean HadError = false;
	
	public static ErrorStatus errorFromXML( String response ) {
		ErrorStatus error = new ErrorStatus();
		error.ExceptionMessage = TagValueParser.getTagText("ExceptionMessage", response);
		error.ExceptionType = TagValueParser.getTagText("ExceptionType", response);
		error.HadError = TagValueParser.extractTagBoolean("HadError", response);
		return error;
	}
	
	/**
	 * HadError goes through TagValueParser.parseBooleanFlag and is then unboxed to a primitive
	 * boolean.
	 */
	public void setProperty(String name, String value) {
		if (name.equals("ExceptionMessage"))
			ExceptionMessage = value;
		else if (name.equals("ExceptionType"))
			ExceptionType = value;
		else if (name.equals("HadError"))
			HadError = TagValueParser.parseBooleanFlag(value).booleanValue();		
	}
		
}

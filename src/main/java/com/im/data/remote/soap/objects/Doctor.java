/*
 * Wraps a single doctor value from the Doctors tag, taken either by scanning a whole XML response
 * or through setProperty during tag-by-tag parsing.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

/**
 * A doctor returned from the web service.
 *
 */
public class Doctor {

	public String VAL = "";
	
	public static Doctor CptmodFromXML(String response) {
		Doctor doctor = new Doctor();
		doctor.VAL = TagValueParser.getTagText("Doctors", response);
		return doctor;
	}
	
	public void setProperty(String name, String value) {
		if (name.equals("Doctors"))
			VAL = value;
	}
}

/*
 * Holds the CPT favorite list that GetMasterCptsHandler creates and fills while it parses.
 */
package com.im.data.remote.soap.responses;

import com.im.data.remote.soap.objects.CPTFavorite;

import java.util.ArrayList;

public class GetMasterCptsResponse implements BaseSoapResponse {
	public static String RESPONSE = "";
	public final static int GETMASTERCPTS = 0;
	public ArrayList <CPTFavorite> favorites;

}

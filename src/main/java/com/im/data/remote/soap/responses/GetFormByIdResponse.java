/*
 * Carries the same form result fields as GetFormsResponse and is filled by GetFormByIdHandler.
 */
package com.im.data.remote.soap.responses;

public class GetFormByIdResponse extends GetFormsResponse {


}

/*
 * Adds no fields or methods to GetFormsRequest, and has only a no-argument constructor.
 */
package com.im.data.remote.soap.requests;

public class GetFormByIdRequest extends GetFormsRequest
{
}

package com.im.data.remote.soap.responses;

/**
 * A SOAP response object containing the data returned by the remote service.
 */

public interface BaseSoapResponse
{
}

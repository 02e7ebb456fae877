package com.im.data.remote.signalr.enumeration;

/**
 * Enumeration representing the different transport types for SignalR communication
 */
public enum TransportType
{
    ServerSentEvents,
    LongPolling,
    /**
     * Auto leaves the transport choice to the SignalR client instead of forcing one.
     */
    Auto;
}

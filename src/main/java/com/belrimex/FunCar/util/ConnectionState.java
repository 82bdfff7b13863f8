/*
 * Lists the chat connection states. An int from the service picks a constant by its position, so
 * ONLINE is 2 and RECONNECT_DELAYED is 6.
 */
package com.belrimex.FunCar.util;

/**
 * State of the chat connection. The service reports it as an int that indexes {@link #values()},
 * so the order of the constants is part of that contract.
 */
public enum ConnectionState {
    OFFLINE, CONNECTING, ONLINE, DISCONNECTING, DISCONNECTED, RECONNECT_NETWORK, RECONNECT_DELAYED
}

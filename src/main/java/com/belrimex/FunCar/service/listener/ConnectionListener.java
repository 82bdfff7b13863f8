/*
 * Receives each change in the chat connection's state as a ConnectionState value.
 */
package com.belrimex.FunCar.service.listener;

import com.belrimex.FunCar.util.ConnectionState;

/**
 * Told of each change of the chat connection's state.
 */
public interface ConnectionListener {
    void onConnectionStateChanged(ConnectionState state);
}

/*
 * Deprecated immutable event object that carries a single message string set once in the
 * constructor.
 */
package com.belrimex.FunCar.mvp2.mode.event;

@Deprecated
public class MessageEvent {
    private String message;
    public MessageEvent(String message) {
        this.message = message;
    }
    public String getMessage() {
        return message;
    }
}

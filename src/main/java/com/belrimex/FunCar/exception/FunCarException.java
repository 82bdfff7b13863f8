/*
 * Checked exception carrying a message, optionally with the Throwable that caused it.
 */
package com.belrimex.FunCar.exception;

/**
 * App异常
 */
public class FunCarException extends Exception {
    private static final long serialVersionUID = 1L;

    public FunCarException(String message) {
        super(message);
    }

    public FunCarException(String message, Throwable cause) {
        super(message, cause);
    }
}

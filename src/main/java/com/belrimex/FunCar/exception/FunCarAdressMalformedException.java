/*
 * Checked exception built from either a message or a wrapped cause, with serialVersionUID fixed at
 * 1.
 */
package com.belrimex.FunCar.exception;

/**
 * 请求地址有误的异常
 */
public class FunCarAdressMalformedException extends Exception {
    private static final long serialVersionUID = 1L;

    public FunCarAdressMalformedException(String message) {
        super(message);
    }

    public FunCarAdressMalformedException(Throwable throwable) {
        super(throwable);
    }
}

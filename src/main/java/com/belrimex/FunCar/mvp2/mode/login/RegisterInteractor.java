/*
 * Registers an account from phone, password, code and nickname, and reports the outcome through
 * OnRegisterListener.
 */
package com.belrimex.FunCar.mvp2.mode.login;

public interface RegisterInteractor {
    void register(final String phone,
                  final String password,
                  final String code,
                  String nickName,
                  final OnRegisterListener listener);
}

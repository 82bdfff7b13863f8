/*
 * Volley request that sends an XML body built from four strings captured in the constructor; the
 * superclass keeps the method, URL, params and both listeners, and getBody turns the stored fields
 * into bytes when Volley asks for the body.
 */
package com.belrimex.FunCar.net.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;

import java.util.Map;

class AccountsApiImpl$15 extends StringRequest {
  final AccountsApiImpl impl;
  
  final String account;
  
  final String sex;
  
  final String password;
  
  final String nickname;
  
  /**
   * After errorListener the strings arrive as account, password, sex, nickname; all are Strings,
   * so a call with two of them swapped still compiles but puts values under the wrong XML
   * elements.
   */
  AccountsApiImpl$15(AccountsApiImpl impl, int method, String url, Map params, Response.Listener listener, Response.ErrorListener errorListener, String account, String password, String sex, String nickname) {
    super(method, url, params, listener, errorListener);
    this.impl = impl;
    this.account = account;
    this.password = password;
    this.sex = sex;
    this.nickname = nickname;
  }
  
  @Override
  public byte[] getBody() throws AuthFailureError {
    XMLHandler handler = new XMLHandler();
    handler.addElement("phoneNumber", this.account);
    handler.addElement("password", this.password);
    handler.addElement("sex", this.sex);
    handler.addElement("nickname", this.nickname);
    if (handler != null)
      return handler.toString().getBytes(); 
    return super.getBody();
  }
}

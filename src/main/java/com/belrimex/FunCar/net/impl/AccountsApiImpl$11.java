/*
 * Response callback that parses an XML reply with Api.parseRequestModel and reports through the
 * listeners from the constructor: the whole model on a "SUCCESS" status, otherwise a string for
 * onError.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Response;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.util.Api;

class AccountsApiImpl$11 implements Response.Listener<String> {
  final AccountsApiImpl impl;
  final ErrorListener errorListener;
  final DataListener dataListener;
  
  AccountsApiImpl$11(AccountsApiImpl impl, ErrorListener errorListener, DataListener dataListener) {
    this.impl = impl;
    this.errorListener = errorListener;
    this.dataListener = dataListener;
  }
  
  @Override
  public void onResponse(String response) {
    XmlRequestModel xmlRequestModel = Api.parseRequestModel(response);
    // A reply that does not parse gives null, which is reported as "requestModel null" instead of
    // being dereferenced.
    if (xmlRequestModel == null) {
      this.errorListener.onError("requestModel null");
    } else if (TextUtils.equals("SUCCESS", xmlRequestModel.getStatus())) {
      this.dataListener.onData(xmlRequestModel);
    } else {
      // Reached for any status other than exactly "SUCCESS", null included, because
      // TextUtils.equals is null-safe.
      this.errorListener.onError(xmlRequestModel.getErrorCode());
    }
  }
}

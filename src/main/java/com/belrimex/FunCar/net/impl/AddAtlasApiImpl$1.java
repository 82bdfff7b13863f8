/*
 * Response callback that parses the reply with Api.parseRequestModel and reports the outcome only
 * as strings to the two listeners held in its fields.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Response;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.util.Api;

class AddAtlasApiImpl$1 implements Response.Listener<String> {
  final AddAtlasApiImpl impl;
  
  final ErrorListener errorListener;
  
  final DataListener dataListener;
  
  AddAtlasApiImpl$1(AddAtlasApiImpl impl, ErrorListener errorListener, DataListener dataListener) {
    this.impl = impl;
    this.errorListener = errorListener;
    this.dataListener = dataListener;
  }
  
  @Override
  public void onResponse(String response) {
    XmlRequestModel xmlRequestModel = Api.parseRequestModel(response);
    if (xmlRequestModel == null) {
      // An unparsable reply is reported with the fixed text "add atlas error".
      this.errorListener.onError("add atlas error");
    } else if (TextUtils.equals("SUCCESS", xmlRequestModel.getStatus())) {
      // The parsed model is dropped on success; onData receives the literal "success", so no reply
      // fields reach the caller.
      this.dataListener.onData("success");
    } else {
      this.errorListener.onError(xmlRequestModel.getErrorCode());
    } 
  }
}

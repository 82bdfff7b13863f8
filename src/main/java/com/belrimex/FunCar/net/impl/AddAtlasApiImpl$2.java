/*
 * Reduces a failed Volley request to its message string and passes that to the ErrorListener
 * stored at construction; no other detail of the error is kept.
 */
package com.belrimex.FunCar.net.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.listeners.ErrorListener;

class AddAtlasApiImpl$2 implements Response.ErrorListener {
  final AddAtlasApiImpl impl;
  
  final ErrorListener errorListener;
  
  AddAtlasApiImpl$2(AddAtlasApiImpl impl, ErrorListener errorListener) {
    this.impl = impl;
    this.errorListener = errorListener;
  }
  
  @Override
  public void onErrorResponse(VolleyError volleyError) {
    this.errorListener.onError(volleyError.getMessage());
  }
}

/*
 * Volley request whose body is an XML document holding two strings captured at construction, image
 * and addressId; the method, URL, params and listeners go to the superclass unchanged.
 */
package com.belrimex.FunCar.net.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;

import java.util.Map;

class AddAtlasApiImpl$3 extends StringRequest {
  final AddAtlasApiImpl impl;
  
  final String image;
  
  final String addressId;
  
  AddAtlasApiImpl$3(AddAtlasApiImpl impl, int method, String url, Map params, Response.Listener listener, Response.ErrorListener errorListener, String image, String addressId) {
    super(method, url, params, listener, errorListener);
    this.impl = impl;
    this.image = image;
    this.addressId = addressId;
  }
  
  @Override
  public byte[] getBody() throws AuthFailureError {
    XMLHandler handler = new XMLHandler();
    handler.addElement("image", this.image);
    // addressId is written under the element name address_id; getBytes() then encodes the XML text
    // in the platform default charset.
    handler.addElement("address_id", this.addressId);
    if (handler != null)
      return handler.toString().getBytes(); 
    return super.getBody();
  }
}

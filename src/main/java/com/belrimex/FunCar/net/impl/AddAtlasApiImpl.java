/*
 * Sends one POST per addAtlas call to the URL from Api.getAddScenicPhotoUrl, with image and
 * addressId in an XML body, queues it through MyApplication.getInstance(), and reports the outcome
 * later through the caller's listeners as strings only.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.AddAtlasApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;

public class AddAtlasApiImpl implements AddAtlasApi {
  @Override
  public void addAtlas(final String image, final String addressId, final DataListener<String> dataListener, final ErrorListener errorListener) {
    // The listeners below turn a parsed "SUCCESS" reply into the literal "success", an unparsable
    // one into "add atlas error", and any other status into the server's error code.
    StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.getAddScenicPhotoUrl(), null, new Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
            XmlRequestModel xmlRequestModel = Api.parseRequestModel(response);
            if (xmlRequestModel == null) {
              errorListener.onError("add atlas error");
            } else if (TextUtils.equals("SUCCESS", xmlRequestModel.getStatus())) {
              dataListener.onData("success");
            } else {
              errorListener.onError(xmlRequestModel.getErrorCode());
            }
          }
        },new Response.ErrorListener(){
		@Override
		public void onErrorResponse(VolleyError volleyError) {
            errorListener.onError(volleyError.getMessage());
          }
        })
    		  {
				// Volley asks for the POST payload here; image and addressId are written as the
				// elements image and address_id.
				@Override
				public byte[] getBody() throws AuthFailureError {
					XMLHandler handler = new XMLHandler();
					handler.addElement("image", image);
					handler.addElement("address_id", addressId);
					if (handler != null)
						return handler.toString().getBytes();
					return super.getBody();
				}
	 
    		  };
    // The call returns after queuing; the callbacks run once Volley has a reply or a failure.
    MyApplication.getInstance().addToRequestQueue(stringRequest);
  }
}

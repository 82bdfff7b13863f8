/*
 * Wraps the remote XMPP helper service so callers get plain results instead of a RemoteException.
 * Each call is forwarded to the binder. On failure the stack trace is printed and a default is
 * returned: false for login, OFFLINE for the state and null for the account. isOnline builds on
 * getConnectionState.
 */
package com.belrimex.FunCar.activity.chat.xmpp;

import android.os.RemoteException;
import android.util.Log;

import com.belrimex.FunCar.service.IXMPPHelperCallback;
import com.belrimex.FunCar.service.IXMPPHelperService;
import com.belrimex.FunCar.util.ConnectionState;

public class XMPPHelperServiceAdapter {
    private static final String TAG = "FunCar.XMPPRSAdapter";
    
    private IXMPPHelperService service;
    
    public XMPPHelperServiceAdapter(IXMPPHelperService service){
    	Log.i(TAG, "New XMPPRosterServiceAdapter construced");
    	this.service = service;
    }

    public void connect() {
		try {
			service.connect();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
    public void disconnect(){
    	try {
			service.disconnect();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }
    
    public void addCallback(IXMPPHelperCallback callback) {
    	try {
			service.registerCallback(callback);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (NullPointerException e){
			e.printStackTrace();
		}
    }
    
    public boolean login(String user,String password) {
    	boolean result = false;
    	try {
    		result = service.login(user, password);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
    }

    public void removeCallback(IXMPPHelperCallback callback) {
    	try {
			service.unregisterCallback(callback);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (NullPointerException e){
			e.printStackTrace();
		}
    }
    
    public ConnectionState getConnectionState() {
    	ConnectionState result = ConnectionState.OFFLINE;
    	try {
    		// The service's int state is used as an ordinal into ConnectionState, so a value of 2
    		// yields the third constant.
    		result = ConnectionState.values()[service.getState()];
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
    }
    
    public String getAccount() {
    	String result = null;
    	try {
    		result = service.getCurrentJid();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
    }
    
    /**
     * Any failure to reach the service counts as offline, since getConnectionState then returns
     * OFFLINE.
     */
    public boolean isOnline(){
    	return getConnectionState() == ConnectionState.ONLINE;
    }
}

/*
 * Callback receiving a server reply and a boolean isOK flag.
 */
package com.galtaro.MHVapp.MHVapp.Server.Responses;

import org.json.JSONObject;

public interface ResponsesInterface<T> 
{ 
	public void getResult(JSONObject response, boolean isOK);    
}

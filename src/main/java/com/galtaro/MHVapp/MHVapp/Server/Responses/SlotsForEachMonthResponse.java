/*
 * Posts the given parameters to a URL as a JsonRequest on the application's shared queue, behind a
 * styled, non-cancelable progress dialog. On a reply with status 1 the caller's ResponsesInterface
 * receives the reparsed JSONObject with isOK false; status 0 shows the server message as a toast
 * instead. A reply missing status or message, or any request error, closes the dialog without
 * calling back.
 */
package com.galtaro.MHVapp.MHVapp.Server.Responses;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.galtaro.MHVapp.MHVapp.ImageApplication;
import com.galtaro.MHVapp.MHVapp.Server.Request.JsonRequest;
import com.galtaro.MHVapp.MHVapp.utils.SessionManager;
import com.galtaro.MHVapp.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SlotsForEachMonthResponse {
	
	SessionManager session;
	JsonRequest cr;
	
	/**
	 * Field so the listeners can close it after the method returns.
	 */
	ProgressDialog bar;
	
	public void SlotsForEachMonthResponse(final Context context,final String Url,final Map<String,String> params,final ResponsesInterface<JSONObject> responsesInterface){
		
		
		 bar = new ProgressDialog(context, R.style.ProgressDialog);
		 bar.setIndeterminate(true);
		 bar.setMessage("Working to get you the result");
		 bar.setCancelable(false);
		 bar.show();
		 session= new SessionManager(context);
		 
         Volley.newRequestQueue(context).stop();
	 
		 cr = new JsonRequest(Url,params,new Response.Listener<JSONObject>() {
			
			@Override
			public void onResponse(JSONObject response) {
				Log.i("log",""+response);	
				if(response!=null){
					Log.i("slots for each month",""+response);
					try
                    {
                      
						// The caller is handed this reparsed copy, not the original response
						// object.
						JSONObject slotsJson  =  new JSONObject(response.toString());
						// getInt and getString throw JSONException when a key is absent; the catch
						// only prints the trace and dismisses.
						int status=slotsJson.getInt("status");						
						String message=slotsJson.getString("message");  
						
                        if(status==1){
                        	
                        	responsesInterface.getResult(slotsJson, false);
                        	bar.dismiss();                        	 
                        }else if(status==0){
                        	Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        	bar.dismiss();
                        }
                        
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        bar.dismiss();
                    }
				}
			}
		},new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError er) {
				
				bar.dismiss();
				// Any VolleyError shows this same text, whatever its cause.
				Toast.makeText(context, "Server Timeout", Toast.LENGTH_LONG).show();
			}
		});
		 ImageApplication.getInstance().addToRequestQueue(cr);
	}	
}

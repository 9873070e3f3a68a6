/*
 * Posts the given parameters to a URL as a JsonRequest on the application's shared queue, showing
 * a non-cancelable progress dialog until a reply or an error arrives. The reply's integer status
 * picks the outcome: 1 calls the caller's ResponsesInterface with isOK true, and 0 calls it with
 * isOK false and toasts the server's message. A request error closes the dialog and toasts a
 * timeout text without any callback, so a caller cannot learn through getResult that the request
 * ended.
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

import java.text.NumberFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmAppointmentResponse {
	
	SessionManager session;
	JsonRequest cr;
	
	/**
	 * Kept in a field so the listeners can dismiss it after the method returns; calling again on
	 * the same instance replaces it.
	 */
	ProgressDialog bar;
	
	public void ConfirmAppointmentResponse(final Context context,final String Url,final Map<String,String> params,final ResponsesInterface<JSONObject> responseInterface){
		
		
		 // Styled with R.style.ProgressDialog. It is not cancelable, so only status 0, status 1,
		 // a reply without status or message, or an error closes it.
		 bar = new ProgressDialog(context,R.style.ProgressDialog);
		 bar.setIndeterminate(true);
		 bar.setMessage("Working to get Result");
		 bar.setCancelable(false);
	     bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
		 bar.show();
		 session= new SessionManager(context);
		 
        Volley.newRequestQueue(context).stop();
	 
		 cr = new JsonRequest(Url,params,new Response.Listener<JSONObject>() {
			
			@Override
			public void onResponse(JSONObject response) {
				Log.i("log",""+response);	
				if(response!=null){
					Log.i("add appointment",""+response);
					try
                    {
                        // Parse Json object here          
						JSONObject appointmentDatesJsonObject = new JSONObject (response.toString());
						
						// A missing status or message key throws JSONException, which is printed
						// and reported to the caller as a failure.
						int status=appointmentDatesJsonObject.getInt("status");						
						String message=appointmentDatesJsonObject.getString("message");
						
                        if(status==1){
                        	
                        	// The callback runs while the dialog is still showing; dismiss follows
                        	// it.
                        	responseInterface.getResult(response, true);
                        	bar.dismiss();                       	 
                        }else if(status==0){
                        	// For status 0 the caller hears first, then the toast shows the
                        	// server's message.
                        	responseInterface.getResult(response, false);
                        	Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        	bar.dismiss();
                        }
                        
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                        responseInterface.getResult(response, false);
                        bar.dismiss();
                    }
				}
			}
		},new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError er) {
				bar.dismiss();
				// Every VolleyError, whatever its cause, produces this same text.
				Toast.makeText(context, "Server Timeout", Toast.LENGTH_LONG).show();
			}
		});
		 ImageApplication.getInstance().addToRequestQueue(cr);
	}
	
}

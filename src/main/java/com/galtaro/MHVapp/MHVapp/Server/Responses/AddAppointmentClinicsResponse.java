/*
 * Posts the given parameters to a URL as a JsonRequest on the application's shared request queue
 * while an indeterminate, non-cancelable progress dialog is shown. The listener reparses the reply
 * and reads its integer status and string message. Status 1 hands the original reply to the
 * caller's ResponsesInterface with isOK set to false, and status 0 shows the message as a toast
 * without a callback. Any Volley error shows a timeout toast.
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

import java.text.NumberFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAppointmentClinicsResponse {
	
	SessionManager session;
	JsonRequest cr;
	
	/**
	 * Kept in a field so the listeners can dismiss it after this method has returned; a second
	 * call on the same instance replaces it with a new dialog.
	 */
	ProgressDialog bar;
	
	/**
	 * The outcome is handled by the listeners below, not by a return value.
	 */
	public void AddAppointmentClinicsResponse(final Context context,final String Url,final Map<String,String> params,final ResponsesInterface<JSONObject> responseInterface){
		
		
		 bar = new ProgressDialog(context);
		 bar.setIndeterminate(true);
		 bar.setMessage("Working to get Result");
		 // The dialog cannot be dismissed by the user. Only status 0, status 1, an unreadable reply
		 // or a request error closes it.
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
					Log.i("add patient",""+response);
					try
                    {
                        // Parse Json object here
						JSONObject appointmentDatesJsonObject = new JSONObject (response.toString());
						
						// A missing status or message key throws JSONException, which is caught
						// below, printed, and closes the dialog.
						int status=appointmentDatesJsonObject.getInt("status");						
						String message=appointmentDatesJsonObject.getString("message");
                        if(status==1){
                        	// The caller's callback runs before the dialog is dismissed.
                        	responseInterface.getResult(response, false);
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
				Toast.makeText(context, "Server Timeout", Toast.LENGTH_LONG).show();
			}
		});
		 // Goes to the application-wide queue, not the one created and stopped above.
		 ImageApplication.getInstance().addToRequestQueue(cr);
	}	
}

/*
 * Sends appointment parameters to a given URL and reports the outcome through a ResponsesInterface
 * callback, showing a non-cancellable progress dialog styled with R.style.ProgressDialog while the
 * request runs. The callback's flag carries the result: status 1 passes true, and status 0 or an
 * unreadable reply passes false.
 */
package com.galtaro.MHVapp.Server.Responses;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.galtaro.MHVapp.ImageApplication;
import com.galtaro.MHVapp.R;
import com.galtaro.MHVapp.Server.Request.JsonRequest;
import com.galtaro.MHVapp.utils.SessionManager;

import java.text.NumberFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmAppointmentResponse {
    ProgressDialog bar;
    JsonRequest cr;
    SessionManager session;

    /**
     * Because it has a void return type, this is an ordinary method rather than a constructor, so
     * callers create the object and then call it.
     */
    public void ConfirmAppointmentResponse(final Context context, String Url, Map<String, String> params, final ResponsesInterface<JSONObject> responseInterface){
        bar = new ProgressDialog(context,R.style.ProgressDialog);
        bar.setIndeterminate(true);
        bar.setMessage("Working to get Result");
        bar.setCancelable(false);
        bar.setProgressPercentFormat(NumberFormat.getPercentInstance());
        bar.show();
        session=new SessionManager(context);
        Volley.newRequestQueue(context).stop();
        cr = new JsonRequest(Url,params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.i("log",""+response);
                if(response != null){
                    Log.i("add appointment", "" + response);
                    try {
                        // The reply must hold both status and message, or JSONException is thrown.
                        // So {"status":1} ends in the catch and reports false rather than true.
                        JSONObject appointmentDatesJsonObject = new JSONObject(response.toString());
                        int status = appointmentDatesJsonObject.getInt("status");
                        String msg=appointmentDatesJsonObject.getString("message");
                        if(status==1){
                            responseInterface.getResult(response,true);
                            bar.dismiss();
                        }else if(status==0){
                            // For status 0 the callback runs before the server's message is shown,
                            // so the caller learns of the failure and the user sees why.
                            responseInterface.getResult(response,false);
                            Toast.makeText(context,msg, Toast.LENGTH_LONG).show();
                            bar.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        bar.dismiss();
                        responseInterface.getResult(response,false);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError arg0) {
                // Any Volley error shows the same fixed toast whatever its cause, and the callback
                // is not called on this path.
                bar.dismiss();
                Toast.makeText(context,"Server Timeout",Toast.LENGTH_LONG).show();
            }
        });
        ImageApplication.getInstance().addToRequestQueue(cr);
    }
}

/*
 * Requests data from a given URL with a parameter map, showing a non-cancellable progress dialog
 * until the reply or an error arrives. If the reply's integer status is 1, a freshly parsed copy
 * is passed to the ResponsesInterface callback. Status 0 shows the server's message as a toast,
 * and a Volley error shows a fixed timeout toast.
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

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SlotsForEachMonthResponse {
    ProgressDialog bar;
    JsonRequest cr;
    SessionManager session;

    /**
     * Because it has a void return type, this is an ordinary method, not a constructor, so callers
     * create the object and then call it.
     */
    public void SlotsForEachMonthResponse(final Context context, String url, Map<String, String> map, final ResponsesInterface<JSONObject> slotsForEachMonthInterface) {

        bar = new ProgressDialog(context,R.style.ProgressDialog);
        bar.setIndeterminate(true);
        bar.setMessage("Working to get you the result");
        bar.setCancelable(false);
        bar.show();
        session = new SessionManager(context);
        Volley.newRequestQueue(context).stop();

        cr = new JsonRequest(url,map, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Log.i("log",""+response);
                if(response != null){
                    Log.i("slots for each month", "" + response);

                    try {
                        // Re-parsing response.toString() gives a separate JSONObject, and that
                        // copy is what the callback receives. If status or message is missing, as
                        // in {"status":1}, the catch only dismisses the dialog.
                        JSONObject slotsJson = new JSONObject(response.toString());
                        int status = slotsJson.getInt("status");
                        String msg=slotsJson.getString("message");

                        if(status==1){

                            // The flag is false even on success, so callers learn of success only
                            // by being called.
                            slotsForEachMonthInterface.getResult(slotsJson,false);
                            bar.dismiss();

                        }else if(status==0){

                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                            bar.dismiss();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        bar.dismiss();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                bar.dismiss();
                Toast.makeText(context, "Server Timeout", Toast.LENGTH_LONG).show();
            }
        });

        ImageApplication.getInstance().addToRequestQueue(cr);
    }
}

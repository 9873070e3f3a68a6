/*
 * Callback through which the request classes pass back a server's JSON reply and a boolean flag.
 */
package com.galtaro.MHVapp.Server.Responses;

import org.json.JSONObject;

public interface ResponsesInterface<T> {
    void getResult(JSONObject response,boolean status);
}

/*
 * Turns JSON responses from the server into rows in the app's local SQLite tables, and sends
 * form-encoded POST requests over HTTPS. A caller first gets a raw response string from
 * postRequestCalling, then passes it to one of the get… parsers. Each parser follows the same
 * pattern: open dbHelper, check the "status" field, clear the tables it owns, insert fresh rows,
 * close, and return "success", "failure" or null. getHealthBoard also fills public static fields
 * such as gender, hra_mark and the corporate ids, which other code reads. getHealthBoard and
 * gethra also write to the app's base SharedPreferences file.
 */
package com.galtaro.MHVapp.MHVapp.serverutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.galtaro.MHVapp.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.MHVapp.utils.CommonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.SSLContext;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from its injected context and database adapter, but the static fields below are
 * shared by every instance, so whichever instance last ran getHealthBoard decides their values.
 */
public class ServerUtils {
    String userMail, userPassword;
    /**
     * Used by getHealthBoard and gethra to open the app's private base SharedPreferences file; the
     * constructor also uses it to build the DatabaseAdapter.
     */
    Context context;
    /**
     * One adapter for all parser methods. Each parser opens it at the start and closes it on its
     * success, failure and JSONException paths, so calls on the same instance should not overlap.
     */
    DatabaseAdapter dbHelper;
    CommonUtils common;
    /**
     * Set only by getHealthBoard, to 1 when the server's gender string is exactly "male" and to 2
     * for anything else. It keeps Java's default of 0 until that method reaches its gender step.
     */
    public static int gender;
    /**
     * The HRA score as a whole number. getHealthBoard resets it to 0 on every call, including
     * calls with null input, before trying to parse "obtain_index".
     */
    public static int hra_mark;
    /**
     * Both templateid and hraid start as null. getHealthBoard sets them to "" when the response
     * status is "1", and then to values from the first "hra" entry if that entry can be read.
     */
    public static String templateid;
    public static String hraid;
    /**
     * These four ids come from the first "user_details" entry in getHealthBoard and keep their
     * previous values when that method fails before reaching them.
     */
    public static String Corporateid;
    public static String Locationid;
    public static String Departmentid;
    public static String Designationid;
    /**
     * age and height are stored as the raw strings from the health board result, with no number
     * parsing; height is read from the "heights" key.
     */
    public static String age;
    public static String height;
    /**
     * Each instance builds its own DatabaseAdapter over the given context but does not open it;
     * the parser methods open it when they run.
     */
    public ServerUtils(Context cont) {
        context = cont;
        dbHelper = new DatabaseAdapter(context);
        common = new CommonUtils();
    }

    /**
     * Builds an HTTPS-capable client on top of the given one. It registers an "https" scheme on
     * port 443 in the given client's connection manager and returns a new DefaultHttpClient that
     * shares that manager and its params. If any step throws, the exception is swallowed and null
     * is returned, so callers get no client and no error detail.
     */
    public static HttpClient getHttpsClient(HttpClient client) {
        try
        {
            // The "TLS" protocol name lets the platform negotiate whichever TLS version it
            // supports; SSLContext.getInstance throws NoSuchAlgorithmException if the name is
            // unknown, and that lands in the catch below.
            SSLContext sc = SSLContext.getInstance("TLS");
            // default trust managers: server certificates are checked against the system trust store
            sc.init(null, null, null);

            // The factory is built from the initialised context above, so init must run first; an
            // uninitialised SSLContext cannot create sockets.
            SSLSocketFactory factory = new MySSLSocketFactory(sc);

            // Applies the library's browser-compatible hostname check, which compares the server
            // certificate's names against the requested host during the handshake.
            factory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            ClientConnectionManager ccm = client.getConnectionManager();

            SchemeRegistry sr = ccm.getSchemeRegistry();

            // Registering the scheme changes the registry of the client that was passed in, so the
            // argument and the returned client both use this HTTPS socket factory from now on.
            sr.register(new Scheme("https", factory, 443));

            // Reusing ccm means shutting down the returned client's connection manager also shuts
            // down the one inside the argument client, since they are the same object.
            DefaultHttpClient httpClient = new DefaultHttpClient(ccm,client.getParams());

            return httpClient;
        }
        catch (Exception ex)
        {
            // Any failure ends here with null; postRequestCalling calls execute on this result
            // without a null check.
            return null;
        }
    }
    /**
     * Sends list_nameValuePair as an x-www-form-urlencoded POST to link and returns the whole
     * response body as one string when the status is 200. It returns null for any other status or
     * when encoding, protocol or I/O errors occur. The connection manager is shut down in every
     * case through the finally block, so a new client is built per call.
     */
    public String postRequestCalling(String link, List<NameValuePair> list_nameValuePair) {

        HttpPost post_request = new HttpPost(link);
        UrlEncodedFormEntity urlEncodedFormEntity;
        BasicHttpResponse httpResponse = null;
        HttpClient client = null;
        try {
            // Encodes the pairs as key=value&key=value using the library's default charset; an
            // unsupported charset lands in the UnsupportedEncodingException catch.
            urlEncodedFormEntity = new UrlEncodedFormEntity(list_nameValuePair);
            post_request.setEntity(urlEncodedFormEntity);

            HttpParams basicHttpParams = new BasicHttpParams();
            // Both timeouts are in milliseconds: 50000 means up to 50 seconds to connect and up to
            // 50 seconds of silence between received packets before an exception is thrown.
            HttpConnectionParams.setConnectionTimeout(basicHttpParams, 50000);
            HttpConnectionParams.setSoTimeout(basicHttpParams, 50000);
            // The plain client is built with the timeout params first, so the HTTPS wrapper
            // returned by getHttpsClient inherits them through client.getParams().
            client = getHttpsClient(new DefaultHttpClient(basicHttpParams));

            // The cast assumes the executed response is a BasicHttpResponse; a different response
            // class would throw ClassCastException, which none of the catches below handle.
            httpResponse = (BasicHttpResponse) client
                    .execute(post_request);

            // Only exactly 200 counts as success; any other status, including other 2xx codes,
            // skips the body and falls through to return null.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                InputStream inputStream = httpResponse.getEntity().getContent();
                InputStreamReader inputStreamReader = new InputStreamReader(
                        inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuffer stringBuffer = new StringBuffer("");
                String bufferedStrChunk = null;

                // readLine strips line terminators and the chunks are appended with nothing
                // between them, so a body of "{\"a\":1}\n{\"b\":2}" comes back as
                // "{\"a\":1}{\"b\":2}". JSON parsing is not affected when line breaks fall between
                // tokens.
                while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
                    stringBuffer.append(bufferedStrChunk);
                }
                // The body is read fully and the reader closed before the return value is
                // computed; the finally block runs after that, so shutting down the connection
                // manager cannot cut the read short.
                bufferedReader.close();
                return stringBuffer.toString();
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        // Reached for a non-200 status or after any caught exception; callers pass this null
        // straight to the parsers, which return null for null input.
        return null;
    }



    /**
     * Parses the health board response: it refreshes the dashboard graph table, sets the shared
     * static fields (HRA ids, score, gender, age, height, corporate ids) and updates the "assign"
     * preference. It returns "success" for status "1", "failure" otherwise, and null for null
     * input or a JSONException.
     */
    public String getHealthBoard(String HealthboardJsonString) {

        // Reset before the null check, so even a call with null input leaves hra_mark at 0 and not
        // at the previous score.
        hra_mark = 0;

        if (HealthboardJsonString != null) {
            try {


                {

                    dbHelper.open();
                    // The graph table is cleared before the status is checked, so it is left empty
                    // when the response reports failure or when parsing throws later; the other
                    // parser methods clear their tables only after status "1".
                    dbHelper.deleteDashGraph();

                    JSONObject DashboardObject = new JSONObject(HealthboardJsonString);
                    // getString throws JSONException when "status" or "message" is missing, which
                    // jumps to the catch and makes the method return null instead of "failure".
                    String status = DashboardObject.getString("status");
                    String message = DashboardObject.getString("message");
                    String start_date = null, end_date = null;
                    // Only the exact string "1" counts as success; a value such as " 1" or "01"
                    // takes the failure branch.
                    if (status.equals("1")) {
                        // Both ids are cleared here so that a missing or unreadable "hra" block
                        // below leaves them empty rather than holding the previous user's values.
                        templateid = "";
                        hraid = "";
                        JSONObject DashBoardResultObject = DashboardObject.getJSONObject("result");

                        String id = DashBoardResultObject.getString("id");
                        String user_id = DashBoardResultObject.getString("user_id");
                        String temp = DashBoardResultObject.getString("gender");
                        // These write the static fields directly, so other code sees the new age
                        // and height even if a later step in this method throws.
                        age = DashBoardResultObject.getString("age");
                        height = DashBoardResultObject.getString("heights");


                        try {
                            // Only the first element of "hra" is used. If the key is missing, the
                            // array is empty or a field is absent, the catch below logs the error
                            // and start_date and end_date stay null.
                            JSONArray ja = DashBoardResultObject.getJSONArray("hra");

                            JSONObject jo = ja.getJSONObject(0);
                            templateid = jo.getString("template_id");
                            hraid = jo.getString("id");
                            start_date = jo.getString("start_date");
                            end_date = jo.getString("end_date");
                            Log.i("template",templateid);
                            // Opens the app's base preferences file in private mode; the same file
                            // name is used in gethra.
                            SharedPreferences sp=context.getSharedPreferences("com.galtaro.MHVapp.base"  ,context.MODE_PRIVATE);
                            SharedPreferences.Editor e=sp.edit();
                            // A missing "assign" entry reads as "no", so the first successful read
                            // of an HRA block stores "yes". A value already set to "yes" or "yes2"
                            // is never turned back to "yes" here.
                            if(sp.getString("assign","no").equals("no")) {
                                e.putString("assign", "yes");
                                e.commit();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {

                            // Reads the first "hra_mark" entry. Any failure in this block, such as
                            // a missing key, a non-numeric index or an unparseable date, is caught
                            // below and only logged.
                            JSONObject jo=DashBoardResultObject.getJSONArray("hra_mark").getJSONObject(0);
                            String temp1=jo.getString("obtain_index");
                            float temp2=Float.parseFloat(temp1);
                            String res_date=jo.getString("cmp_date");
                            // The score is parsed as a float and cast to int, which truncates
                            // toward zero: "72.8" gives 72 and "-0.5" gives 0. It is assigned
                            // before the dates are parsed, so a date failure still leaves the new
                            // score in place.
                            hra_mark = (int) temp2;
                            // The pattern takes only year-month-day and ignores the time of day,
                            // so two timestamps on the same day compare as equal once parsed.
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

                            Date resdate= format.parse(res_date);
                            // If the "hra" block above failed, start_date is null and format.parse
                            // throws here; the catch swallows it and "assign" is not moved to
                            // "yes2".
                            Date stdate=format.parse(start_date);
                            Date endate=format.parse(end_date);
                            Log.i("date123",resdate.toString()+" "+stdate.toString()+" "+endate.toString());

                            SharedPreferences sp=context.getSharedPreferences("com.galtaro.MHVapp.base"  ,context.MODE_PRIVATE);
                            SharedPreferences.Editor e=sp.edit();
                            // True when the completion date is on or after the HRA start date. For
                            // example, cmp_date and start_date being the same day parse to equal
                            // Dates, so "assign" becomes "yes2". end_date is parsed and logged but
                            // plays no part in the test.
                            if(resdate.after(stdate)||resdate.equals(stdate)){
                                Log.i("date true","yes");
                                e.putString("assign", "yes2");
                                e.commit();

                            }

                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        Log.i("gender", temp);
                        // The comparison is case-sensitive, so "Male" and "MALE" both give 2. If
                        // "gender" had been missing, getString above would already have thrown and
                        // the method would have returned null.
                        if (temp.equals("male")) {
                            gender = 1;
                        } else {
                            gender = 2;
                        }
                        // The array is required: a missing "dashboard_graph" key throws
                        // JSONException and the method returns null, with the graph table already
                        // cleared at the start.
                        JSONArray dashboardGraphArray = DashBoardResultObject.getJSONArray("dashboard_graph");
                        for (int i = 0; i < dashboardGraphArray.length(); i++) {
                            JSONObject dashboardGraphArrayObj = dashboardGraphArray.getJSONObject(i);
                            String dashtext = dashboardGraphArrayObj.getString("dashtext");
                            String values = dashboardGraphArrayObj.getString("values");
                            String answer = dashboardGraphArrayObj.getString("answer");
                            String date = dashboardGraphArrayObj.getString("date");

                            // Every graph row is tagged with the result's own id and user_id, so
                            // the table only ever holds one user's graph at a time.
                            dbHelper.insertDashboardGraph(id, user_id, dashtext, values, answer, date);

                        }

                        // Only the first "user_details" entry is read; an empty array throws
                        // JSONException here, so the four id fields keep their older values and
                        // the method returns null.
                        JSONObject jo=DashBoardResultObject.getJSONArray("user_details").getJSONObject(0);
                        Corporateid=jo.getString("r_corporate_id");
                        Locationid=jo.getString("location");
                        Departmentid=jo.getString("department");
                        Designationid=jo.getString("designation");
                        Log.i("userdetail", Corporateid + " " + Locationid + " " + Departmentid + " " + Designationid);
                        // Closed on both the success and the failure path before returning, so the
                        // next parser method can reopen the adapter.
                        dbHelper.close();
                        return "success";
                    } else {
                        dbHelper.close();
                        return "failure";
                    }

                }
            } catch (JSONException e) {
                // The JSONException path closes the adapter too, but rows inserted before the
                // failure stay in the table.
                dbHelper.close();
                e.printStackTrace();
            }
        }
        // Reached for null input and after a JSONException; callers can tell this apart from the
        // "failure" status only by checking for null.
        return null;
    }

    /**
     * Replaces six dashboard tables (upcoming appointments, current medication, consulting
     * doctors, allergic drugs, hospitalisation record, medical record) with the lists in the
     * response's result object. It returns "success" or "failure" by the "status" field, and null
     * for null input or a JSONException.
     */
    public String getDashBoard(String DashBoardJsonString) {

        if (DashBoardJsonString != null) {
            try {

                {

                    dbHelper.open();
                    JSONObject DashboardObject = new JSONObject(DashBoardJsonString);
                    String status = DashboardObject.getString("status");
                    String message = DashboardObject.getString("message");

                    if (status.equals("1")) {

                        // The six tables are cleared only after status "1" is confirmed, so a
                        // failure response leaves the old rows in place. A JSONException after
                        // this point leaves them empty or partly filled.
                        dbHelper.deleteUpcomingAppointments();
                        dbHelper.deleteCurrentMedication();
                        dbHelper.deleteConsultingDoctors();
                        dbHelper.deleteAllergicDrugs();
                        dbHelper.deleteHospitalisationRecord();
                        dbHelper.deleteMedicalRecord();

                        JSONObject DashBoardResultObject = DashboardObject.getJSONObject("result");

                        // Each getString throws JSONException when its key is absent, so a result
                        // missing any of these profile keys aborts the whole method with null,
                        // even though only id, user_id and the names are stored.
                        String id = DashBoardResultObject.getString("id");
                        String first_name = DashBoardResultObject.getString("first_name");
                        String last_name = DashBoardResultObject.getString("last_name");
                        String user_id = DashBoardResultObject.getString("user_id");

                        String session_id = DashBoardResultObject.getString("session_id");

                        String dependent_of = DashBoardResultObject.getString("dependent_of");

                        String email = DashBoardResultObject.getString("email");

                        String dob = DashBoardResultObject.getString("dob");
                        String mob_num = DashBoardResultObject.getString("mob_num");
                        String country = DashBoardResultObject.getString("country");
                        String insuranceid = DashBoardResultObject.getString("insuranceid");
                        String insuranceby = DashBoardResultObject.getString("insuranceby");
                        String role = DashBoardResultObject.getString("role");
                        String doctoralso = DashBoardResultObject.getString("doctoralso");
                        String ispasswordchanged = DashBoardResultObject.getString("ispasswordchanged");
                        String password = DashBoardResultObject.getString("password");
                        String secuirity_code = DashBoardResultObject.getString("secuirity_code");
                        String pay_status = DashBoardResultObject.getString("pay_status");
                        String expiry_date = DashBoardResultObject.getString("expiry_date");

                        // The two names are joined with no separator, so "Ann" and "Lee" become
                        // "AnnLee"; this string is stored with every upcoming appointment row.
                        String name=first_name+last_name;


                        // The key is spelled "upcoming_appoinments" to match the server response;
                        // changing the spelling here breaks the lookup and makes the method return
                        // null.
                        JSONArray upcomingAppointmentsArray = DashBoardResultObject.getJSONArray("upcoming_appoinments");
                        for (int i = 0; i < upcomingAppointmentsArray.length(); i++) {
                            JSONObject upcomingAppointmentsArrayObj = upcomingAppointmentsArray.getJSONObject(i);

                            String docfirst_name = upcomingAppointmentsArrayObj.getString("first_name");
                            String doclast_name = upcomingAppointmentsArrayObj.getString("last_name");
                            String qualification = upcomingAppointmentsArrayObj.getString("qualification");
                            String specialization = upcomingAppointmentsArrayObj.getString("specialization");
                            String hcsp_name = upcomingAppointmentsArrayObj.getString("hcsp_name");
                            String area = upcomingAppointmentsArrayObj.getString("area");
                            String eventdate = upcomingAppointmentsArrayObj.getString("eventdate");
                            String eventdatetime = upcomingAppointmentsArrayObj.getString("eventdatetime");
                            // The patient's combined name is the last argument, after the doctor's
                            // details, so the argument order must match insertUpcomingAppointments
                            // exactly.
                            dbHelper.insertUpcomingAppointments(id, user_id, docfirst_name, doclast_name,
                                    qualification, specialization,
                                    hcsp_name, area, eventdate, eventdatetime,
                                    name);
                        }

                        // Each medication entry contributes only its "drug_name"; other fields in
                        // the entry are ignored.
                        JSONArray currentMedicationArray = DashBoardResultObject.getJSONArray("current_medication");
                        for (int i = 0; i < currentMedicationArray.length(); i++) {
                            JSONObject currentMedicationArrayObj = currentMedicationArray.getJSONObject(i);
                            String medicineName = currentMedicationArrayObj.getString("drug_name");
                            dbHelper.insertCurrentMedication(id, user_id, medicineName);
                        }


                        // Unlike the medication list, allergic drug rows keep both the name and
                        // the server's drug_id.
                        JSONArray allergicDrugsArray = DashBoardResultObject.getJSONArray("allergic_drugs");
                        for (int i = 0; i < allergicDrugsArray.length(); i++) {
                            JSONObject allergicDrugsArrayObject = allergicDrugsArray.getJSONObject(i);
                            String drug_name = allergicDrugsArrayObject.getString("drug_name");
                            String drug_id = allergicDrugsArrayObject.getString("drug_id");
                            dbHelper.insertAllergicDrugs(id, user_id, drug_name, drug_id);
                        }

                        JSONArray consultingDoctorsArray = DashBoardResultObject.getJSONArray("consulting_doctors");
                        for (int i = 0; i < consultingDoctorsArray.length(); i++) {
                            JSONObject consultingDoctorsArrayObject = consultingDoctorsArray.getJSONObject(i);
                            String DoctorName = consultingDoctorsArrayObject.getString("doctor_name");
                            // Qualification is optional: if the key is missing the catch logs it
                            // and null is passed to insertConsultingDoctors, while a missing
                            // doctor_name still aborts the method.
                            String qualification = null;
                            try {
                                qualification = consultingDoctorsArrayObject.getString("qualification");
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                            dbHelper.insertConsultingDoctors(id, user_id, DoctorName, qualification);
                        }

                        // The JSON keys use the "hospitalized_" spelling while the local variables
                        // use "hospitalised_"; keep the quoted keys as they are.
                        JSONArray hospitalisationArray = DashBoardResultObject.getJSONArray("hospitalization_details");
                        for (int i = 0; i < hospitalisationArray.length(); i++) {
                            JSONObject hospitalisationArrayObject = hospitalisationArray.getJSONObject(i);
                            String hospitalName = hospitalisationArrayObject.getString("hospital_name");
                            String hospitalised_from = hospitalisationArrayObject.getString("hospitalized_from");
                            String hospitalised_till = hospitalisationArrayObject.getString("hospitalized_till");
                            String hospitalized_for = hospitalisationArrayObject.getString("hospitalized_for");
                            dbHelper.insertHospitalisationRecord(id, user_id, hospitalName,
                                    hospitalised_from, hospitalised_till, hospitalized_for);
                        }

                        // Each medical condition is stored as one free-text "record" string.
                        JSONArray medicalConditionArray = DashBoardResultObject.getJSONArray("medical_condition");
                        for (int i = 0; i < medicalConditionArray.length(); i++) {
                            JSONObject medicalConditionArrayObj = medicalConditionArray.getJSONObject(i);
                            String record = medicalConditionArrayObj.getString("record");
                            dbHelper.insertMedicalRecord(id, user_id, record);
                        }


                        dbHelper.close();
                        return "success";
                    } else {
                        dbHelper.close();
                        return "failure";
                    }


                }
            } catch (JSONException e) {
                dbHelper.close();
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Rebuilds the local user list: the logged-in user from the result object plus every entry of
     * "user_list". It returns "success" or "failure" by status, and null for null input (which is
     * logged) or a JSONException.
     */
    public String getUserlist(String userListJsonString) {
        try
        {
            if (userListJsonString != null) {
                {

                    dbHelper.open();
                    JSONObject userListObject = new JSONObject(userListJsonString);
                    String status = userListObject.getString("status");
                    String message = userListObject.getString("message");
                    if (status.equals("1")) {
                        // All stored users are deleted before the new list is inserted, so the
                        // table reflects only this response after a full run.
                        dbHelper.deleteAllUsers();
                        JSONObject resultObject = userListObject.getJSONObject("result");

                        String id = resultObject.getString("id");
                        String first_name = resultObject.getString("first_name");
                        String last_name = resultObject.getString("last_name");
                        String user_id = resultObject.getString("user_id");
                        String session_id = resultObject.getString("session_id");

                        String dependent_of = resultObject.getString("dependent_of");

                        String email = resultObject.getString("email");

                        String dob = resultObject.getString("dob");
                        String mob_num = resultObject.getString("mob_num");
                        String country = resultObject.getString("country");
                        String insuranceid = resultObject.getString("insuranceid");
                        String insuranceby = resultObject.getString("insuranceby");
                        String role = resultObject.getString("role");
                        String doctoralso = resultObject.getString("doctoralso");
                        String ispasswordchanged = resultObject.getString("ispasswordchanged");
                        String password = resultObject.getString("password");
                        String secuirity_code = resultObject.getString("secuirity_code");
                        String pay_status = resultObject.getString("pay_status");
                        String expiry_date = resultObject.getString("expiry_date");
                        // This local age hides the static field of the same name; the static age
                        // set by getHealthBoard is not changed here.
                        String age = resultObject.getString("age");
                        String profile_image = resultObject.getString("prof_image");

                        // The main user is stored with an empty sixth argument and "true" as the
                        // seventh, while the list entries below get "d=1" and an empty seventh,
                        // which is how the two kinds of row differ in the table.
                        dbHelper.insertAllusers(user_id, password, profile_image, first_name, last_name, "", "true");

                        JSONArray userListArray = resultObject.getJSONArray("user_list");
                        for (int i = 0; i < userListArray.length(); i++) {
                            JSONObject userListArrayObject = userListArray.getJSONObject(i);
                            String userID = userListArrayObject.getString("user_id");
                            String userpassword = userListArrayObject.getString("password");
                            String userProf_image = userListArrayObject.getString("prof_image");
                            String userFirst_name = userListArrayObject.getString("first_name");
                            String userLast_name = userListArrayObject.getString("last_name");

                            // Each list user is stored with their own user_id and password from
                            // the response; a missing key in any entry throws and ends the method
                            // with null.
                            dbHelper.insertAllusers(userID, userpassword, userProf_image, userFirst_name, userLast_name, "d=1", "");

                        }

                        dbHelper.close();
                        return "success";
                    } else {
                        dbHelper.close();
                        return "failure";
                    }


                }
            } else {
                // Null input is only logged; the method then falls through to return null without
                // opening the database.
                Log.i("userListJsonString", "" + userListJsonString);

            }
        } catch (JSONException e) {
            dbHelper.close();
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces the stored profile and its six related tables (user access, allergic drugs,
     * buddy-of, my-buddies, dependents, vaccination) from the result object. Nested lists are
     * inserted only when their value is a JSON array; a JSON object or other value in their place
     * is skipped without error. It returns "success", "failure", or null for null input or a
     * JSONException.
     */
    public String getProfile(String profileJsonString) {

        if (profileJsonString != null) {
            try {
                {

                    dbHelper.open();

                    JSONObject profileObject = new JSONObject(profileJsonString);
                    String status = profileObject.getString("status");
                    String message = profileObject.getString("message");
                    if (status.equals("1")) {
                        // All seven profile tables are cleared only after status "1".
                        dbHelper.deleteProfile();
                        dbHelper.deleteAllUserAccess();
                        dbHelper.deleteAllUserAllergicDrugs();
                        dbHelper.deleteBuddyOf();
                        dbHelper.deleteMyBuddies();
                        dbHelper.deleteDependents();
                        dbHelper.deleteVaccination();

                        JSONObject resultObject = profileObject.getJSONObject("result");

                        String firstname = resultObject.getString("first_name");
                        String lastname = resultObject.getString("last_name");
                        String user_id = resultObject.getString("user_id");
                        // session_id is the one optional profile field: it defaults to "" when
                        // absent, while every other key below is required.
                        String session_id = "";
                        if (resultObject.has("session_id"))
                            session_id = resultObject.getString("session_id");
                        String dependent_of = resultObject.getString("dependent_of");
                        String email = resultObject.getString("email");
                        String dob = resultObject.getString("dob");
                        String mobile_number = resultObject.getString("mob_num");
                        String country = resultObject.getString("country");
                        String insuranceid = resultObject.getString("insuranceid");
                        String insuranceBy = resultObject.getString("insuranceby");
                        String role = resultObject.getString("role");
                        String doctoralso = resultObject.getString("doctoralso");
                        String ispasswordchanged = resultObject.getString("ispasswordchanged");
                        String password = resultObject.getString("password");
                        String secuirity_code = resultObject.getString("secuirity_code");
                        String pay_status = resultObject.getString("pay_status");
                        String expiry_date = resultObject.getString("expiry_date");
                        String prof_img = resultObject.getString("prof_image");

                        // conformance_percentage, bloodgroup and vaccination are stored on the
                        // profile row; the vaccination value also decides whether vaccination
                        // details are read further down.
                        String conformance = resultObject.getString("conformance_percentage");
                        String bloodgroup = resultObject.getString("bloodgroup");
                        String isVaccinated = resultObject.getString("vaccination");
                        // The profile row is written before any nested list, so a later failure in
                        // a list still leaves the new profile in place.
                        dbHelper.createProfile(firstname, lastname, user_id, session_id, dependent_of, email, dob, mobile_number, country, insuranceid, insuranceBy, role, doctoralso, ispasswordchanged, password, secuirity_code, pay_status, expiry_date, prof_img, conformance, bloodgroup, isVaccinated);

                        // get throws JSONException when the key is missing, so "allergic_drugs"
                        // must be present; if it holds an object or another non-array value the
                        // list is simply not stored.
                        Object allergic_drugs = resultObject.get("allergic_drugs");
                        if (!(allergic_drugs instanceof JSONObject)) {
                            if (allergic_drugs instanceof JSONArray) {
                                JSONArray allergicDrugArray = resultObject.getJSONArray("allergic_drugs");
                                if (allergicDrugArray.length() > 0) {
                                    for (int i = 0; i < allergicDrugArray.length(); i++) {
                                        JSONObject allergicDrugArrayObject = allergicDrugArray.getJSONObject(i);
                                        String drug_name = allergicDrugArrayObject.getString("drug_name");
                                        String drug_id = allergicDrugArrayObject.getString("drug_id");
                                        dbHelper.createAllergicDrugs(user_id, drug_id, drug_name);

                                    }
                                }
                            }
                        }
                        // Access entries are stored with an empty second argument; each one needs
                        // user_id, first_name and last_name or the method ends with null.
                        Object access_to = resultObject.get("access_to");
                        if (!(access_to instanceof JSONObject)) {
                            if (access_to instanceof JSONArray) {
                                JSONArray accessToArray = resultObject.getJSONArray("access_to");
                                if (accessToArray.length() > 0) {
                                    for (int i = 0; i < accessToArray.length(); i++) {
                                        JSONObject accessToArrayObject = accessToArray.getJSONObject(i);
                                        String access_userid = accessToArrayObject.getString("user_id");
                                        String fname = accessToArrayObject.getString("first_name");
                                        String lname = accessToArrayObject.getString("last_name");
                                        dbHelper.createUserAccess(access_userid, "", fname, lname);

                                    }
                                }
                            }
                        }
                        // The array is logged before insertion, and each buddy is stored under the
                        // profile's user_id first and then the buddy's own id.
                        Object my_buddies = resultObject.get("my_buddies");
                        if (!(my_buddies instanceof JSONObject)) {
                            if (my_buddies instanceof JSONArray) {
                                JSONArray myBuddiesArray = resultObject.getJSONArray("my_buddies");
                                if (myBuddiesArray.length() > 0) {

                                    Log.i("myBuddiesArray", "" + myBuddiesArray);

                                    for (int i = 0; i < myBuddiesArray.length(); i++) {
                                        JSONObject myBuddiesArrayObject = myBuddiesArray.getJSONObject(i);
                                        String mbuddy_userid = myBuddiesArrayObject.getString("user_id");
                                        String mbuddy_firstname = myBuddiesArrayObject.getString("first_name");
                                        String mbuddy_lastname = myBuddiesArrayObject.getString("last_name");
                                        dbHelper.createMyBuddies(user_id, mbuddy_userid, mbuddy_firstname, mbuddy_lastname);
                                    }
                                }
                            }
                        }
                        // Mirrors the my_buddies block, with the profile's user_id as owner, but
                        // writes into the buddy-of table.
                        Object buddy_of = resultObject.get("buddy_of");
                        if (!(buddy_of instanceof JSONObject)) {
                            if (buddy_of instanceof JSONArray) {
                                JSONArray buddyOfArray = resultObject.getJSONArray("buddy_of");
                                if (buddyOfArray.length() > 0) {

                                    for (int i = 0; i < buddyOfArray.length(); i++) {
                                        JSONObject buddyOfArrayObject = buddyOfArray.getJSONObject(i);
                                        String buddy_userid = buddyOfArrayObject.getString("user_id");
                                        String buddy_firstname = buddyOfArrayObject.getString("first_name");
                                        String buddy_lastname = buddyOfArrayObject.getString("last_name");
                                        dbHelper.createBuddyOf(user_id, buddy_userid, buddy_firstname, buddy_lastname);
                                    }
                                }
                            }
                        }


                        // Vaccination details are read only when the profile's vaccination field
                        // is exactly "1" and the key exists; any other value leaves the cleared
                        // vaccination table empty.
                        if (isVaccinated.equals("1") && resultObject.has("vaccination_details")) {
                            Object Vaccination_detail = resultObject.get("vaccination_details");
                            if (!(Vaccination_detail instanceof JSONObject)) {
                                if (Vaccination_detail instanceof JSONArray) {
                                    JSONArray VaccinationDetailArray = resultObject.getJSONArray("vaccination_details");
                                    if (VaccinationDetailArray.length() > 0) {
                                        for (int i = 0; i < VaccinationDetailArray.length(); i++) {
                                            JSONObject VaccinationDetailArrayObject = VaccinationDetailArray.getJSONObject(i);
                                            // The keys "vacinationdate" and "vacc_name" are
                                            // spelled as the server sends them.
                                            String vaccinationDate = VaccinationDetailArrayObject.getString("vacinationdate");
                                            String VaccineName = VaccinationDetailArrayObject.getString("vacc_name");
                                            String VaccineFullName = VaccinationDetailArrayObject.getString("vacc_full_name");

                                            dbHelper.insertVaccination(user_id, vaccinationDate, VaccineName, VaccineFullName);
                                        }
                                    }
                                }
                            }
                        }
                        // Dependents carry their own password and profile image, stored under the
                        // profile owner's user_id.
                        Object my_dependents = resultObject.get("dependents");
                        if (!(my_dependents instanceof JSONObject)) {
                            if (my_dependents instanceof JSONArray) {
                                JSONArray mydependentsArray = resultObject.getJSONArray("dependents");
                                if (mydependentsArray.length() > 0) {

                                    for (int i = 0; i < mydependentsArray.length(); i++) {
                                        JSONObject mydependentsArrayObject = mydependentsArray.getJSONObject(i);
                                        String mydependents_userid = mydependentsArrayObject.getString("user_id");
                                        String mydependents_password = mydependentsArrayObject.getString("password");
                                        String mydependents_profileIamge = mydependentsArrayObject.getString("prof_image");
                                        String mydependents_firstname = mydependentsArrayObject.getString("first_name");
                                        String mydependents_lastname = mydependentsArrayObject.getString("last_name");
                                        dbHelper.insertDependents(user_id, mydependents_userid, mydependents_password, mydependents_profileIamge, mydependents_firstname, mydependents_lastname);
                                    }
                                }
                            }
                        }


                        dbHelper.close();
                        return "success";
                    } else {
                        dbHelper.close();
                        return "failure";
                    }


                }
            } catch (JSONException e) {
                // Tables cleared at the start remain cleared on this path, and any rows already
                // inserted stay.
                dbHelper.close();
                e.printStackTrace();
            }
        }
        return null;
    }



    /**
     * Replaces the appointments table with the entries under "appoinments". It returns "success"
     * for status "1" whether or not the list has entries, "failure" for any other status, and null
     * for null input or a JSONException.
     */
    public String getAppointments(String appointmentsJsonString) {
        try
        {
            if (appointmentsJsonString != null) {
                {

                    dbHelper.open();
                    JSONObject appointmentObject = new JSONObject(appointmentsJsonString);
                    String status = appointmentObject.getString("status");
                    String message = appointmentObject.getString("message");
                    if (status.equals("1")) {

                        // Cleared before the result is read, so a status "1" response without
                        // appointments leaves the table empty.
                        dbHelper.deleteAppointments();
                        JSONObject resultObject = appointmentObject.getJSONObject("result");

                        String first_name = resultObject.getString("first_name");
                        String last_name = resultObject.getString("last_name");
                        String user_id = resultObject.getString("user_id");
                        String session_id = resultObject.getString("session_id");
                        String dependent_of = resultObject.getString("dependent_of");
                        String email = resultObject.getString("email");
                        String dob = resultObject.getString("dob");
                        String mob_num = resultObject.getString("mob_num");
                        String country = resultObject.getString("country");
                        String insuranceid = resultObject.getString("insuranceid");
                        String insuranceby = resultObject.getString("insuranceby");
                        String role = resultObject.getString("role");
                        String doctoralso = resultObject.getString("doctoralso");
                        String ispasswordchanged = resultObject.getString("ispasswordchanged");
                        String password = resultObject.getString("password");
                        String secuirity_code = resultObject.getString("secuirity_code");
                        String pay_status = resultObject.getString("pay_status");
                        String expiry_date = resultObject.getString("expiry_date");
                        String age = resultObject.getString("age");

                        Object appointments = resultObject.get("appoinments");
                        if (!(appointments instanceof JSONObject)) {
                            if (appointments instanceof JSONArray) {
                                JSONArray appointmentsArray = resultObject.getJSONArray("appoinments");
                                if (appointmentsArray.length() > 0) {


                                    Log.i("appointmentsArray", "" + appointmentsArray);

                                    for (int i = 0; i < appointmentsArray.length(); i++) {
                                        JSONObject appointmentArrayObject = appointmentsArray.getJSONObject(i);

                                        String appointment_date = appointmentArrayObject.getString("appointment_date");
                                        String appointment_time = appointmentArrayObject.getString("appointment_time");
                                        String first_name1 = appointmentArrayObject.getString("first_name");
                                        String last_name1 = appointmentArrayObject.getString("last_name");
                                        String qualification = appointmentArrayObject.getString("qualification");
                                        String specialization = appointmentArrayObject.getString("specialization");
                                        String prof_image = appointmentArrayObject.getString("prof_image");
                                        String doc_email = appointmentArrayObject.getString("email");
                                        String mob_num1 = appointmentArrayObject.getString("mob_num");
                                        String waiting_time = appointmentArrayObject.getString("waiting_time");
                                        String hcsp_name = appointmentArrayObject.getString("hcsp_name");
                                        String address1 = appointmentArrayObject.getString("address1");
                                        String address2 = appointmentArrayObject.getString("address2");
                                        String hos_country = appointmentArrayObject.getString("country_label");
                                        String state = appointmentArrayObject.getString("state_label");
                                        String city = appointmentArrayObject.getString("city_label");
                                        String area = appointmentArrayObject.getString("area_label");
                                        String pincode = appointmentArrayObject.getString("pincode_label");
                                        String specialities = appointmentArrayObject.getString("specialities");
                                        String appointment_Status = appointmentArrayObject.getString("appt_status");
                                        // Two status fields are read: "appt_status" into
                                        // appointment_Status and "appointment_status" into
                                        // app_Status; both are stored.
                                        String app_Status = appointmentArrayObject.getString("appointment_status");
                                        String appointment_Id = appointmentArrayObject.getString("appointment_id");
                                        String latitude = appointmentArrayObject.getString("latitude");
                                        String longitude = appointmentArrayObject.getString("longitude");


                                        // The argument order differs from the read order:
                                        // app_Status comes after appointment_Id, and pincode,
                                        // latitude and longitude come last, so edits must follow
                                        // insertAppointment's parameter list.
                                        dbHelper.insertAppointment(appointment_date, appointment_time, first_name1, last_name1, qualification, specialization, prof_image, doc_email, mob_num1, waiting_time, hcsp_name, address1, address2, hos_country, state, city, area, specialities, appointment_Status, appointment_Id,app_Status,pincode,latitude,longitude);
                                    }
                                    // This early return and the one below both close the adapter
                                    // and report success; the early path is taken only when the
                                    // array had at least one entry.
                                    dbHelper.close();
                                    return "success";
                                }
                            }
                        }
                        dbHelper.close();
                        return "success";
                    } else {
                        dbHelper.close();
                        return "failure";
                    }


                }
            } else {
                Log.i("appointmentsJsonString", "" + appointmentsJsonString);

            }
        } catch (JSONException e) {
            dbHelper.close();
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Reports whether the cancel request succeeded by reading only "status". It needs no database.
     * Null input gives "failure", while malformed JSON or a missing "status"/"message" key gives
     * null.
     */
    public String cancelAppointment(String JsonString) {
        try
        {
            if (JsonString != null) {
                JSONObject resultObject = new JSONObject(JsonString);
                String status = resultObject.getString("status");
                String message = resultObject.getString("message");
                if (status.equals("1")) {
                    return "success";
                } else {
                    return "failure";
                }
            } else {

                // Unlike the parser methods, null input here gives "failure", not null.
                return "failure";

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException.
        return null;
    }

    /**
     * Same logic as cancelAppointment: "1" gives "success", any other status or null input gives
     * "failure", and a JSONException gives null.
     */
    public String cancelPrescription(String JsonString) {
        try
        {
            if (JsonString != null) {
                JSONObject resultObject = new JSONObject(JsonString);
                String status = resultObject.getString("status");
                String message = resultObject.getString("message");
                if (status.equals("1")) {
                    return "success";
                } else {
                    return "failure";
                }
            } else {

                return "failure";

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces the prescription table and its drug, test and attachment tables with the
     * "prescription" array. Child rows are linked to their prescription by user_code and
     * prescription_id. It returns "success" for status "1" even when "prescription" is not an
     * array, "failure" otherwise, and null for null input or a JSONException.
     */
    public String getPrescription(String prescriptionJsonString) {
        try {
            if (prescriptionJsonString != null) {
                {

                    dbHelper.open();
                    JSONObject prescriptionObject = new JSONObject(prescriptionJsonString);
                    String status = prescriptionObject.getString("status");
                    String message = prescriptionObject.getString("message");
                    if (status.equals("1")) {

                        // All four prescription tables are cleared together so that child rows
                        // never outlive their parent prescription.
                        dbHelper.deletePrescription();
                        dbHelper.deletePrescriptionDrugs();
                        dbHelper.deletePrescriptionTest();
                        dbHelper.deletePrescriptionAttachments();

                        JSONObject resultObject = prescriptionObject.getJSONObject("result");

                        String first_name = resultObject.getString("first_name");
                        String last_name = resultObject.getString("last_name");
                        String user_id = resultObject.getString("user_id");
                        String session_id = resultObject.getString("session_id");
                        String dependent_of = resultObject.getString("dependent_of");
                        String email = resultObject.getString("email");
                        String dob = resultObject.getString("dob");
                        String mob_num = resultObject.getString("mob_num");
                        String country = resultObject.getString("country");
                        String insuranceid = resultObject.getString("insuranceid");
                        String insuranceby = resultObject.getString("insuranceby");
                        String role = resultObject.getString("role");
                        String doctoralso = resultObject.getString("doctoralso");
                        String ispasswordchanged = resultObject.getString("ispasswordchanged");
                        String password = resultObject.getString("password");
                        String secuirity_code = resultObject.getString("secuirity_code");
                        String pay_status = resultObject.getString("pay_status");
                        String expiry_date = resultObject.getString("expiry_date");
                        String age = resultObject.getString("age");

                        Object prescription = resultObject.get("prescription");
                        if (!(prescription instanceof JSONObject)) {
                            if (prescription instanceof JSONArray) {
                                JSONArray prescriptionArray = resultObject.getJSONArray("prescription");


                                Log.i("prescriptionArray", "" + prescriptionArray);

                                for (int i = 0; i < prescriptionArray.length(); i++) {
                                    JSONObject prescriptionArrayObject = prescriptionArray.getJSONObject(i);


                                    String id = prescriptionArrayObject.getString("id");
                                    String user_code = prescriptionArrayObject.getString("user_code");
                                    String from_date = prescriptionArrayObject.getString("from_date");
                                    String first_name1 = prescriptionArrayObject.getString("first_name");
                                    String last_name1 = prescriptionArrayObject.getString("last_name");
                                    String condition = prescriptionArrayObject.getString("condition");
                                    String qualification = prescriptionArrayObject.getString("qualification");
                                    String specialisation = prescriptionArrayObject.getString("specialization");
                                    String prescriptionID = prescriptionArrayObject.getString("prescription_id");

                                    // These four fields are optional and default to "". Each has
                                    // its own try so that one missing key does not blank the
                                    // others.
                                    String docImage = "";
                                    String notesBy = "";
                                    String userNotes = "";
                                    String doctorNotes = "";

                                    try {
                                        docImage = prescriptionArrayObject.getString("prof_image");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        notesBy = prescriptionArrayObject.getString("notesby");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        userNotes = prescriptionArrayObject.getString("usernotes");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        doctorNotes = prescriptionArrayObject.getString("doctornotes");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                    // The parent row is inserted before its children, and its
                                    // prescriptionID is the link used by the three child tables.
                                    dbHelper.insertPrescription(id, user_code, from_date, first_name1, last_name1, condition, qualification, specialisation,
                                            prescriptionID, docImage, notesBy, userNotes, doctorNotes);


                                    // Each nested block is optional: it is skipped when the key is
                                    // missing or its value is not a non-empty array, but inside an
                                    // entry every listed key is required.
                                    if (prescriptionArrayObject.has("prescription_details")) {
                                        Object prescriptionDetails = prescriptionArrayObject.get("prescription_details");
                                        if (!(prescriptionDetails instanceof JSONObject)) {

                                            if (prescriptionDetails instanceof JSONArray) {
                                                JSONArray prescriptionDetailsArray = prescriptionArrayObject.getJSONArray("prescription_details");
                                                if (prescriptionDetailsArray.length() > 0) {
                                                    for (int j = 0; j < prescriptionDetailsArray.length(); j++) {
                                                        JSONObject prescriptionDetailsArrayObject = prescriptionDetailsArray.getJSONObject(j);


                                                        String drug_name = prescriptionDetailsArrayObject.getString("drug_name");
                                                        String drug_duration = prescriptionDetailsArrayObject.getString("duration");
                                                        // The eight dose-time fields, from early morning to
                                                        // late night, are stored as the raw strings the
                                                        // server sends, with no parsing.
                                                        String drugearlymorning = prescriptionDetailsArrayObject.getString("drugearlymorning");
                                                        String drugmorning = prescriptionDetailsArrayObject.getString("drugmorning");
                                                        String druglatemorning = prescriptionDetailsArrayObject.getString("druglatemorning");
                                                        String drugafternoon = prescriptionDetailsArrayObject.getString("drugafternoon");
                                                        String druglateafternoon = prescriptionDetailsArrayObject.getString("druglateafternoon");
                                                        String drugevening = prescriptionDetailsArrayObject.getString("drugevening");
                                                        String drugnight = prescriptionDetailsArrayObject.getString("drugnight");
                                                        String druglatenight = prescriptionDetailsArrayObject.getString("druglatenight");
                                                        String drugtype = prescriptionDetailsArrayObject.getString("drugtype");
                                                        String drugintake = prescriptionDetailsArrayObject.getString("drugintakecondition");
                                                        String remarks = prescriptionDetailsArrayObject.getString("remarks");


                                                        dbHelper.insertPrescriptionDrugs(user_code, prescriptionID, drug_name, drug_duration,
                                                                drugearlymorning, drugmorning, druglatemorning, drugafternoon, druglateafternoon,
                                                                drugevening, drugnight, druglatenight, drugtype, drugintake, remarks);


                                                    }
                                                }
                                            }
                                        }
                                    }


                                    // Test rows keep the test's name, result, date and code under
                                    // the same user_code and prescription id.
                                    if (prescriptionArrayObject.has("prescription_test_details")) {
                                        Object prescriptionTestDetails = prescriptionArrayObject.get("prescription_test_details");
                                        if (!(prescriptionTestDetails instanceof JSONObject)) {
                                            if (prescriptionTestDetails instanceof JSONArray) {
                                                JSONArray prescriptionTestDetailsArray = prescriptionArrayObject.getJSONArray("prescription_test_details");
                                                if (prescriptionTestDetailsArray.length() > 0) {
                                                    for (int j = 0; j < prescriptionTestDetailsArray.length(); j++) {
                                                        JSONObject prescriptionTestDetailsArrayObject = prescriptionTestDetailsArray.getJSONObject(j);
                                                        String test_name = prescriptionTestDetailsArrayObject.getString("test_name");
                                                        String test_results = prescriptionTestDetailsArrayObject.getString("test_results");
                                                        String test_date = prescriptionTestDetailsArrayObject.getString("test_date");
                                                        String test_code = prescriptionTestDetailsArrayObject.getString("test_code");

                                                        dbHelper.insertPrescriptionTest(user_code, prescriptionID, test_name, test_results, test_date, test_code);

                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // "image_name" goes in as the attachment URL and
                                    // "image_name_file" as its display name.
                                    if (prescriptionArrayObject.has("prescription_attachment")) {
                                        Object prescriptionAttachmentDetails = prescriptionArrayObject.get("prescription_attachment");
                                        if (!(prescriptionAttachmentDetails instanceof JSONObject)) {

                                            if (prescriptionAttachmentDetails instanceof JSONArray) {
                                                JSONArray prescriptionAttachmentDetailsArray = prescriptionArrayObject.getJSONArray("prescription_attachment");
                                                if (prescriptionAttachmentDetailsArray.length() > 0) {
                                                    for (int j = 0; j < prescriptionAttachmentDetailsArray.length(); j++) {
                                                        JSONObject prescriptionAttachmentDetailsArrayObject = prescriptionAttachmentDetailsArray.getJSONObject(j);


                                                        String attchmmentId = prescriptionAttachmentDetailsArrayObject.getString("id");

                                                        String attachmentURl = prescriptionAttachmentDetailsArrayObject.getString("image_name");

                                                        String doctype = prescriptionAttachmentDetailsArrayObject.getString("doctype");

                                                        String createdOn = prescriptionAttachmentDetailsArrayObject.getString("created_on");

                                                        String name = prescriptionAttachmentDetailsArrayObject.getString("image_name_file");

                                                        dbHelper.insertPrescriptionAttachments(user_code, prescriptionID, attchmmentId, attachmentURl, doctype, createdOn, name);
                                                    }
                                                }
                                            }
                                        }
                                    }


                                }
                                // Reached after the loop when "prescription" was an array,
                                // including an empty one.
                                dbHelper.close();
                                return "success";
                            }
                        }
                        dbHelper.close();
                        return "success";
                    } else {
                        dbHelper.close();
                        return "failure";
                    }


                }
            } else {
                Log.i("prescriptionJsonString", "" + prescriptionJsonString);

            }
        } catch (JSONException e) {
            dbHelper.close();
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces the constant monitoring table and its extras table with the entries in
     * "monitor_details". Each entry holds blood pressure, sugar, weight and notes, plus optional
     * paired test names and results. It returns "success", "failure" by status, or null for null
     * input or a JSONException.
     */
    public String getConstantMonitoring(String CMonitongJsonString) {
        if (CMonitongJsonString != null) {
            try {
                {

                    dbHelper.open();
                    JSONObject constantMonitoringObject = new JSONObject(CMonitongJsonString);

                    String status = constantMonitoringObject.getString("status");
                    String message = constantMonitoringObject.getString("message");
                    if (status.equals("1")) {
                        // Both tables are cleared together after status "1", so extras never
                        // remain without their monitoring row.
                        dbHelper.deleteConstantMonitoring();
                        dbHelper.deleteConstantMonitoringExtras();
                        JSONObject constantMonitoringResultObject = constantMonitoringObject.getJSONObject("result");

                        // The result's id, user_id and names are repeated on every monitoring row
                        // inserted below.
                        String id = constantMonitoringResultObject.getString("id");
                        String first_name = constantMonitoringResultObject.getString("first_name");
                        String last_name = constantMonitoringResultObject.getString("last_name");
                        String user_id = constantMonitoringResultObject.getString("user_id");
                        String session_id = constantMonitoringResultObject.getString("session_id");

                        String role = constantMonitoringResultObject.getString("role");


                        JSONArray monitorDetailsArray = constantMonitoringResultObject.getJSONArray("monitor_details");
                        for (int i = 0; i < monitorDetailsArray.length(); i++) {
                            JSONObject monitorDetailsArrayObject = monitorDetailsArray.getJSONObject(i);
                            String detailId = monitorDetailsArrayObject.getString("id");
                            String detail_user_id = monitorDetailsArrayObject.getString("user_id");
                            String added_by = monitorDetailsArrayObject.getString("added_by");
                            String condate = monitorDetailsArrayObject.getString("condate");
                            String condatetime = monitorDetailsArrayObject.getString("condatetime");
                            String bp_sys = monitorDetailsArrayObject.getString("bp_sys");
                            String bp_dia = monitorDetailsArrayObject.getString("bp_dia");
                            String fasting_sugar = monitorDetailsArrayObject.getString("fasting_sugar");
                            String pp_sugar = monitorDetailsArrayObject.getString("pp_sugar");
                            String random_sugar = monitorDetailsArrayObject.getString("random_sugar");
                            String hbalc = monitorDetailsArrayObject.getString("hbalc");
                            String weight = monitorDetailsArrayObject.getString("weight");
                            String other_symp = monitorDetailsArrayObject.getString("other_symp");
                            String notes = monitorDetailsArrayObject.getString("notes");
                            String created_on = monitorDetailsArrayObject.getString("created_on");

                            // Extras are read only when both parallel arrays are present; one of
                            // them alone is ignored.
                            if (monitorDetailsArrayObject.has("test_name") && monitorDetailsArrayObject.has("test_result") ) {
                                JSONArray testName = monitorDetailsArrayObject.getJSONArray("test_name");
                                JSONArray testResult = monitorDetailsArrayObject.getJSONArray("test_result");

                                int len = testName.length();
                                int len2 = testResult.length();

                                // Names and results are paired by index. With 3 names and 2
                                // results the lengths differ, so no extras are stored for that
                                // entry at all.
                                if (len == len2) {
                                    for (int j = 0; j < len; j++) {
                                        // Extras are keyed by the entry's own detailId, not the
                                        // result id, and are inserted before the monitoring row
                                        // they belong to.
                                        dbHelper.insertConstantMonitoringExtras(detailId, testName.getString(j), testResult.getString(j));
                                    }
                                }
                            }

                            // All readings are stored as the raw strings from the server, so an
                            // empty reading stays "".
                            dbHelper.insertConstantMonitoring(id, user_id, first_name, last_name,
                                    detailId, detail_user_id, added_by, condate, condatetime,
                                    bp_sys, bp_dia, fasting_sugar, pp_sugar, random_sugar,
                                    hbalc, weight, other_symp, notes, created_on);
                        }

                        dbHelper.close();

                        return "success";
                    } else {
                        dbHelper.close();
                        return "failure";
                    }

                }
            } catch (JSONException e) {
                dbHelper.close();
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Replaces the diagnosis and diagnosis attachment tables. Each test in "test" produces one
     * diagnosis row per "test_details" entry and one attachment row per "test_attachment" entry.
     * It returns "success" or "failure" by status, and null for null input or a JSONException.
     */
    public String getDiagnosisData(String DiagnosisDataJsonString) {

        if (DiagnosisDataJsonString != null) {
            try {


                {

                    dbHelper.open();
                    JSONObject DiagnosisDataJsonStringObject = new JSONObject(DiagnosisDataJsonString);
                    String status = DiagnosisDataJsonStringObject.getString("status");
                    String message = DiagnosisDataJsonStringObject.getString("message");
                    if (status.equals("1")) {
                        dbHelper.deleteDiagnosisData();
                        dbHelper.deleteDiagnosisAttachmentsData();
                        JSONObject DiagnosisDataResultObject = DiagnosisDataJsonStringObject.getJSONObject("result");

                        String id = DiagnosisDataResultObject.getString("id");
                        String first_name = DiagnosisDataResultObject.getString("first_name");
                        String last_name = DiagnosisDataResultObject.getString("last_name");
                        String user_id = DiagnosisDataResultObject.getString("user_id");
                        String session_id = DiagnosisDataResultObject.getString("session_id");
                        String role = DiagnosisDataResultObject.getString("role");
                        JSONArray DiagnosisDataTestArray = null;
                        // A missing or non-array "test" is caught and logged; the loop condition
                        // then checks for null, so no rows are stored and the method still
                        // succeeds.
                        try {
                            DiagnosisDataTestArray = DiagnosisDataResultObject.getJSONArray("test");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        for (int i = 0; DiagnosisDataTestArray != null && i < DiagnosisDataTestArray.length(); i++) {
                            JSONObject DiagnosisDataTestArrayObject = DiagnosisDataTestArray.getJSONObject(i);
                            String prescription_id = DiagnosisDataTestArrayObject.getString("prescription_id");
                            String case_id = DiagnosisDataTestArrayObject.getString("case_id");
                            String test_code = DiagnosisDataTestArrayObject.getString("test_code");
                            String test_date = DiagnosisDataTestArrayObject.getString("test_date");
                            String prescribed_by = DiagnosisDataTestArrayObject.getString("prescribed_by");
                            String test_title = DiagnosisDataTestArrayObject.getString("title");
                            String lab_name = DiagnosisDataTestArrayObject.getString("lab_name");
                            String corp_logo = DiagnosisDataTestArrayObject.getString("prof_image");

                            // A prescriber other than "self" (any case) gets "Dr." with no space:
                            // "Mehta" becomes "Dr.Mehta", while "Self" stays as is.
                            if (!prescribed_by.equalsIgnoreCase("self"))
                                prescribed_by = ("Dr." + prescribed_by);
                            // A non-empty test title replaces the prescriber text entirely, so the
                            // "Dr." prefix matters only when the title is "".
                            if (!test_title.equals(""))
                                prescribed_by = test_title;

                            JSONArray DiagnosisDataTestDetailsArray = null;
                            try {
                                // A missing "test_details" is caught here, so the test still gets
                                // its attachments but no diagnosis rows.
                                DiagnosisDataTestDetailsArray = DiagnosisDataTestArrayObject.getJSONArray("test_details");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (DiagnosisDataTestDetailsArray != null) {
                                for (int j = 0; j < DiagnosisDataTestDetailsArray.length(); j++) {
                                    JSONObject DiagnosisDataTestDetailsArrayObject = DiagnosisDataTestDetailsArray.getJSONObject(j);
                                    String testName = DiagnosisDataTestDetailsArrayObject.getString("test_name");
                                    String testResult = DiagnosisDataTestDetailsArrayObject.getString("test_results");
                                    String testUnit = DiagnosisDataTestDetailsArrayObject.getString("unit");
                                    String testRange = DiagnosisDataTestDetailsArrayObject.getString("normal_values");
                                    String gender = DiagnosisDataTestDetailsArrayObject.getString("gender");
                                    String testGroup = DiagnosisDataTestDetailsArrayObject.getString("tstgrp");
                                    // An empty subgroup name becomes "---" plus the row index, so
                                    // for j = 2 it becomes "---2"; this keeps unnamed subgroups
                                    // distinct from each other. The sub-subgroup below uses the
                                    // same rule.
                                    String subGroup = (DiagnosisDataTestDetailsArrayObject.getString("subgroup_name").equals("")) ? "---" + j : DiagnosisDataTestDetailsArrayObject.getString("subgroup_name");
                                    String subSubGroup = (DiagnosisDataTestDetailsArrayObject.getString("subsubgroup_name").equals("")) ? "---" + j : DiagnosisDataTestDetailsArrayObject.getString("subsubgroup_name");
                                    String priority = "";
                                    // priority is optional and defaults to "".
                                    try {
                                        priority = DiagnosisDataTestDetailsArrayObject.getString("priority");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Each row repeats the result's user fields and the test's
                                    // header fields next to the single detail values, so the table
                                    // is fully flat.
                                    dbHelper.insertDiagnosis(id, first_name, last_name, user_id, session_id, role, prescription_id, case_id, test_code, test_date, prescribed_by, lab_name, corp_logo, testName, testResult, testUnit, testRange, gender, testGroup, subGroup, subSubGroup, priority);
                                }
                            }
                            // Unlike "test_details", "test_attachment" is required: a missing key
                            // throws JSONException, which leaves the tables partly filled and
                            // returns null.
                            JSONArray DiagnosisDataAttachmentsArray = DiagnosisDataTestArrayObject.getJSONArray("test_attachment");
                            for (int j = 0; j < DiagnosisDataAttachmentsArray.length(); j++) {
                                JSONObject DiagnosisDataAttachmentsArrayObject = DiagnosisDataAttachmentsArray.getJSONObject(j);
                                String attachmentId = DiagnosisDataAttachmentsArrayObject.getString("id");
                                String url = DiagnosisDataAttachmentsArrayObject.getString("filepath");
                                String attachment_test_code = DiagnosisDataAttachmentsArrayObject.getString("test_code");
                                String added_on = DiagnosisDataAttachmentsArrayObject.getString("added_on");
                                String added_by = DiagnosisDataAttachmentsArrayObject.getString("added_by");
                                String name = DiagnosisDataAttachmentsArrayObject.getString("filepath_file");
                                // Attachments are keyed by the test's prescription_id; "filepath"
                                // is stored as the URL and "filepath_file" as the name.
                                dbHelper.insertDiagnosisAttachments(prescription_id, attachmentId, url, attachment_test_code, added_on, added_by, name);
                            }
                        }
                        dbHelper.close();
                        return "success";
                    } else {
                        dbHelper.close();
                        return "failure";
                    }
                }
            } catch (JSONException e) {
                dbHelper.close();
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Replaces the hospitalisation table and the pre- and post-discharge attachment tables. One
     * row is stored per "hospitalization_details" entry, and attachments are taken from its "join"
     * and "discharge" arrays. It returns "success" or "failure" by status, and null for null input
     * or a JSONException.
     */
    public String getHospitalisationData(String HospitalisationDataJsonString) {

        if (HospitalisationDataJsonString != null) {
            try {


                {


                    dbHelper.open();
                    JSONObject HospitalisationDataObject = new JSONObject(HospitalisationDataJsonString);
                    String status = HospitalisationDataObject.getString("status");
                    String message = HospitalisationDataObject.getString("message");
                    if (status.equals("1")) {
                        // The three tables are cleared together so attachments are always rebuilt
                        // along with their hospitalisation rows.
                        dbHelper.deleteHospitalisationData();
                        dbHelper.deletePreDischargeAttachments();
                        dbHelper.deletePostDischargeAttachments();
                        JSONObject HospitalisationResultObject = HospitalisationDataObject.getJSONObject("result");

                        String id = HospitalisationResultObject.getString("id");
                        String firstName = HospitalisationResultObject.getString("first_name");
                        String lastname = HospitalisationResultObject.getString("last_name");
                        String user_id = HospitalisationResultObject.getString("user_id");
                        String session_id = HospitalisationResultObject.getString("session_id");
                        String role = HospitalisationResultObject.getString("role");

                        JSONArray hospitalisationDetailsArray = HospitalisationResultObject.getJSONArray("hospitalization_details");
                        for (int i = 0; i < hospitalisationDetailsArray.length(); i++) {
                            JSONObject hospitalisationDetailsArrayObject = hospitalisationDetailsArray.getJSONObject(i);

                            // hospID is the link that every attachment row for this stay is stored
                            // under.
                            String hospID = hospitalisationDetailsArrayObject.getString("hospitalisationID");
                            String hospName = hospitalisationDetailsArrayObject.getString("hospital_name");
                            String fromDate = hospitalisationDetailsArrayObject.getString("from_date");
                            String toDate = hospitalisationDetailsArrayObject.getString("to_date");
                            String docfirstName = hospitalisationDetailsArrayObject.getString("first_name");
                            String doclastName = hospitalisationDetailsArrayObject.getString("last_name");
                            String hospitalised_for = hospitalisationDetailsArrayObject.getString("hospitalized_for");
                            String discharge_summary = hospitalisationDetailsArrayObject.getString("discharge_summary");

                            dbHelper.insertHospitalisationDetails(id, user_id, firstName, lastname, session_id, role, hospName, fromDate, toDate, docfirstName, doclastName, hospitalised_for, discharge_summary, hospID);

                            // Each detail entry must contain "hospitalization_attachment" as a
                            // JSON object; a missing key or an array value throws and ends the
                            // method with null.
                            JSONObject hospitalisationAttachmentsObj = hospitalisationDetailsArrayObject.getJSONObject("hospitalization_attachment");
                            if (hospitalisationAttachmentsObj.has("join")) {
                                // Declared outside the loop, so an entry without "id" reuses the
                                // previous entry's id, and the first such entry uses "". For
                                // example, entries with ids "5", none, "7" are stored as "5", "5",
                                // "7".
                                String preAttachmentId = "";
                                JSONArray preDischargeAttachmentsArray = hospitalisationAttachmentsObj.getJSONArray("join");
                                for (int j = 0; j < preDischargeAttachmentsArray.length(); j++) {
                                    JSONObject preDischargeAttachmentsArrayObj = preDischargeAttachmentsArray.getJSONObject(j);
                                    if (preDischargeAttachmentsArrayObj.has("id"))
                                        preAttachmentId = preDischargeAttachmentsArrayObj.getString("id");
                                    String prescriptionId = preDischargeAttachmentsArrayObj.getString("prescription_id");
                                    String url = preDischargeAttachmentsArrayObj.getString("image_name");
                                    String doctype = preDischargeAttachmentsArrayObj.getString("doctype");
                                    String createdOn = preDischargeAttachmentsArrayObj.getString("created_on");
                                    String name = preDischargeAttachmentsArrayObj.getString("image_name_file");

                                    dbHelper.insertHospitalisationPreDischargeAttachments(hospID, user_id, preAttachmentId, prescriptionId, url, doctype, createdOn, name);
                                }
                            }
                            // Post-discharge attachments need an "id" in every entry, unlike the
                            // pre-discharge loop above.
                            if (hospitalisationAttachmentsObj.has("discharge")) {
                                JSONArray postDischargeAttachmentsArray = hospitalisationAttachmentsObj.getJSONArray("discharge");
                                for (int j = 0; j < postDischargeAttachmentsArray.length(); j++) {
                                    JSONObject postDischargeAttachmentsArrayObj = postDischargeAttachmentsArray.getJSONObject(j);
                                    String postAttachmentId = postDischargeAttachmentsArrayObj.getString("id");
                                    String prescriptionId = postDischargeAttachmentsArrayObj.getString("prescription_id");
                                    String url = postDischargeAttachmentsArrayObj.getString("image_name");
                                    String doctype = postDischargeAttachmentsArrayObj.getString("doctype");
                                    String createdOn = postDischargeAttachmentsArrayObj.getString("created_on");
                                    String name = postDischargeAttachmentsArrayObj.getString("image_name_file");

                                    dbHelper.insertHospitalisationPostDischargeAttachments(hospID, user_id, postAttachmentId, prescriptionId, url, doctype, createdOn, name);
                                }
                            }
                        }
                        dbHelper.close();
                        return "success";
                    } else {
                        dbHelper.close();
                        return "failure";
                    }
                }
            } catch (JSONException e) {
                dbHelper.close();
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Stores the blood pressure graph as a single row holding the systolic values, diastolic
     * values and dates as list strings, along with the graph's date range. It returns "success" or
     * "failure" by status, and null for null input or a JSONException.
     */
    public String getBloodPressureGrapData(String GrapDataJsonString) {

        if (GrapDataJsonString != null) {
            try {


                {


                    dbHelper.open();
                    JSONObject GraphDataObject = new JSONObject(GrapDataJsonString);
                    String status = GraphDataObject.getString("status");
                    String message = GraphDataObject.getString("message");
                    if (status.equals("1")) {
                        // A single call to deleteBloodPressureData clears the stored graph, after
                        // which exactly one row is inserted.
                        dbHelper.deleteBloodPressureData();
                        JSONObject GraphDataResultObject = GraphDataObject.getJSONObject("result");

                        String id = GraphDataResultObject.getString("id");
                        String first_name = GraphDataResultObject.getString("first_name");
                        String last_name = GraphDataResultObject.getString("last_name");
                        String user_id = GraphDataResultObject.getString("user_id");
                        String session_id = GraphDataResultObject.getString("session_id");
                        String role = GraphDataResultObject.getString("role");
                        String fromDate = GraphDataResultObject.getString("fromdate_graph");
                        String toDate = GraphDataResultObject.getString("todate_graph");

                        JSONArray bloodPressureArray = GraphDataResultObject.getJSONArray("bloodpressure_details");
                        ArrayList<String> bp_sys = new ArrayList<String>();
                        ArrayList<String> bp_dia = new ArrayList<String>();
                        ArrayList<String> date = new ArrayList<String>();
                        // Seeded with "0" so prev_systolic has a value to log on the first pass;
                        // it is only logged.
                        String systolic = "0";
                        for (int i = 0; i < bloodPressureArray.length(); i++) {
                            JSONObject bloodPressureArrayObject = bloodPressureArray.getJSONObject(i);

                            String prev_systolic = systolic;
                            Log.i("prev_systolic", "" + prev_systolic);
                            systolic = bloodPressureArrayObject.getString("bp_sys");

                            String diastolic = bloodPressureArrayObject.getString("bp_dia");
                            String recDate = bloodPressureArrayObject.getString("date");
                            // An empty reading is stored as "0" so the three lists stay the same
                            // length and aligned by index. For example, bp_sys "120" then "" gives
                            // [120, 0].
                            if (systolic.length() > 0)
                                bp_sys.add(systolic);
                            else
                                bp_sys.add("0");
                            if (diastolic.length() > 0)
                                bp_dia.add(diastolic);
                            else
                                bp_dia.add("0");
                            // Blood pressure dates are stored exactly as received, while the
                            // sugar, weight and conformance graphs convert them with
                            // getDateForGraph.
                            date.add(recDate);
                        }
                        Log.i("GrapDatabp_sys", "" + bp_sys);
                        Log.i("GrapDatabp_dia", "" + bp_dia);
                        Log.i("GrapDatadate", "" + date);
                        // ArrayList.toString produces "[a, b]" with comma-space separators.
                        // fromDate and toDate must be numeric: Long.parseLong throws
                        // NumberFormatException, which the JSONException catch does not handle, so
                        // it propagates to the caller.
                        dbHelper.insertBloodPressureGraph(id, first_name, last_name, user_id, session_id, role, bp_sys.toString(), bp_dia.toString(), date.toString(), CommonUtils.getDateCurrentTimeZone(Long.parseLong(fromDate)), CommonUtils.getDateCurrentTimeZone(Long.parseLong(toDate)));

                        dbHelper.close();
                        return "success";
                    } else {
                        dbHelper.close();
                        return "failure";
                    }
                }
            } catch (JSONException e) {
                dbHelper.close();
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Stores the blood sugar graph as one row with fasting, random and post-meal lists,
     * per-reading dates and the graph's date range. It returns "success", "failure", or null for
     * null input or a JSONException.
     */
    public String getBloodSugarGrapData(String GrapDataJsonString) {

        if (GrapDataJsonString != null) {
            try {


                {


                    dbHelper.open();
                    JSONObject GraphDataObject = new JSONObject(GrapDataJsonString);
                    String status = GraphDataObject.getString("status");
                    String message = GraphDataObject.getString("message");
                    if (status.equals("1")) {
                        dbHelper.deleteBloodSugarData();
                        JSONObject GraphDataResultObject = GraphDataObject.getJSONObject("result");

                        String id = GraphDataResultObject.getString("id");
                        String first_name = GraphDataResultObject.getString("first_name");
                        String last_name = GraphDataResultObject.getString("last_name");
                        String user_id = GraphDataResultObject.getString("user_id");
                        String session_id = GraphDataResultObject.getString("session_id");
                        String role = GraphDataResultObject.getString("role");
                        String fromDate = GraphDataResultObject.getString("fromdate_graph");
                        String toDate = GraphDataResultObject.getString("todate_graph");

                        JSONArray bloodSugarArray = GraphDataResultObject.getJSONArray("sugarlevel_details");
                        ArrayList<String> fasting_sugar = new ArrayList<String>();
                        ArrayList<String> random_sugar = new ArrayList<String>();
                        ArrayList<String> pp_sugar = new ArrayList<String>();
                        ArrayList<String> date = new ArrayList<String>();
                        for (int i = 0; i < bloodSugarArray.length(); i++) {
                            JSONObject bloodPressureArrayObject = bloodSugarArray.getJSONObject(i);
                            String fastingSugar = bloodPressureArrayObject.getString("fasting_sugar");
                            String randomSugar = bloodPressureArrayObject.getString("random_sugar");
                            String ppSugar = bloodPressureArrayObject.getString("pp_sugar");
                            String recDate = bloodPressureArrayObject.getString("date");
                            // Each empty reading becomes "0" so the three sugar lists and the date
                            // list keep one entry per reading in the same order.
                            if (fastingSugar.length() > 0)
                                fasting_sugar.add(fastingSugar);
                            else
                                fasting_sugar.add("0");
                            if (randomSugar.length() > 0)
                                random_sugar.add(randomSugar);
                            else
                                random_sugar.add("0");
                            if (ppSugar.length() > 0)
                                pp_sugar.add(ppSugar);
                            else
                                pp_sugar.add("0");
                            // Each reading's date must be a numeric string; it is converted with
                            // CommonUtils.getDateForGraph, and a non-numeric value throws
                            // NumberFormatException out of the method.
                            date.add(CommonUtils.getDateForGraph(Long.parseLong(recDate)));
                        }

                        Log.i("GrapDatafastingSugar", "" + fasting_sugar);
                        Log.i("GrapDatarandomSugar", "" + random_sugar);
                        Log.i("GrapDatappSugar", "" + pp_sugar);
                        Log.i("GrapDatadate", "" + date);
                        // The lists are stored in "[a, b]" form from ArrayList.toString, in the
                        // order fasting, random, post-meal, then dates.
                        dbHelper.insertBloodSugarGraph(id, first_name, last_name, user_id, session_id, role, fasting_sugar.toString(), random_sugar.toString(), pp_sugar.toString(), date.toString(), CommonUtils.getDateCurrentTimeZone(Long.parseLong(fromDate)), CommonUtils.getDateCurrentTimeZone(Long.parseLong(toDate)));

                        dbHelper.close();
                        return "success";
                    } else {
                        dbHelper.close();
                        return "failure";
                    }
                }
            } catch (JSONException e) {
                dbHelper.close();
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Stores the weight graph as one row holding the weight list, the formatted dates and the
     * graph's date range. It follows the same status, empty-to-"0" and numeric-date rules as the
     * sugar graph.
     */
    public String getWeightGrapData(String GrapDataJsonString) {

        if (GrapDataJsonString != null) {
            try {


                {


                    dbHelper.open();
                    JSONObject GraphDataObject = new JSONObject(GrapDataJsonString);
                    String status = GraphDataObject.getString("status");
                    String message = GraphDataObject.getString("message");
                    if (status.equals("1")) {
                        dbHelper.deleteWeightChartData();
                        JSONObject GraphDataResultObject = GraphDataObject.getJSONObject("result");

                        String id = GraphDataResultObject.getString("id");
                        String first_name = GraphDataResultObject.getString("first_name");
                        String last_name = GraphDataResultObject.getString("last_name");
                        String user_id = GraphDataResultObject.getString("user_id");
                        String session_id = GraphDataResultObject.getString("session_id");
                        String role = GraphDataResultObject.getString("role");
                        String fromDate = GraphDataResultObject.getString("fromdate_graph");
                        String toDate = GraphDataResultObject.getString("todate_graph");

                        JSONArray WeightArray = GraphDataResultObject.getJSONArray("weight_details");
                        ArrayList<String> weightList = new ArrayList<String>();
                        ArrayList<String> date = new ArrayList<String>();
                        for (int i = 0; i < WeightArray.length(); i++) {
                            JSONObject WeightArrayObject = WeightArray.getJSONObject(i);
                            String weight = WeightArrayObject.getString("weight");
                            String recDate = WeightArrayObject.getString("date");

                            if (weight.length() > 0)
                                weightList.add(weight);
                            else
                                weightList.add("0");
                            // Weight dates, like sugar dates, are numeric strings passed through
                            // getDateForGraph, which keeps the date list the same length as
                            // weightList.
                            date.add(CommonUtils.getDateForGraph(Long.parseLong(recDate)));
                        }

                        Log.i("weightList", "" + weightList);
                        Log.i("GrapDatadate", "" + date);
                        dbHelper.insertWeightGraph(id, first_name, last_name, user_id, session_id, role, weightList.toString(), date.toString(), CommonUtils.getDateCurrentTimeZone(Long.parseLong(fromDate)), CommonUtils.getDateCurrentTimeZone(Long.parseLong(toDate)));

                        dbHelper.close();
                        return "success";
                    } else {
                        dbHelper.close();
                        return "failure";
                    }
                }
            } catch (JSONException e) {
                dbHelper.close();
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Replaces the recent doctor visit table, one row per "visit_details" entry. Each row carries
     * the user fields and the graph range. It returns "success" or "failure" by status, and null
     * for null input or a JSONException.
     */
    public String getRecentDoctorVisitData(String DataJsonString) {

        if (DataJsonString != null) {
            try {


                {


                    dbHelper.open();
                    JSONObject DoctorVisitDataObject = new JSONObject(DataJsonString);
                    String status = DoctorVisitDataObject.getString("status");
                    String message = DoctorVisitDataObject.getString("message");
                    if (status.equals("1")) {
                        dbHelper.deleteDoctorVisitData();
                        JSONObject DoctorVisitResultObject = DoctorVisitDataObject.getJSONObject("result");

                        String id = DoctorVisitResultObject.getString("id");
                        String first_name = DoctorVisitResultObject.getString("first_name");
                        String last_name = DoctorVisitResultObject.getString("last_name");
                        String user_id = DoctorVisitResultObject.getString("user_id");
                        String session_id = DoctorVisitResultObject.getString("session_id");
                        String role = DoctorVisitResultObject.getString("role");
                        String fromDate = DoctorVisitResultObject.getString("fromdate_graph");
                        String toDate = DoctorVisitResultObject.getString("todate_graph");

                        JSONArray VisitDetailsArray = DoctorVisitResultObject.getJSONArray("visit_details");
                        for (int i = 0; i < VisitDetailsArray.length(); i++) {
                            JSONObject VisitDetailsArrayObject = VisitDetailsArray.getJSONObject(i);
                            String date = VisitDetailsArrayObject.getString("date");
                            String docFName = VisitDetailsArrayObject.getString("first_name");
                            String docLName = VisitDetailsArrayObject.getString("last_name");
                            String hcsp_name = VisitDetailsArrayObject.getString("hcsp_name");

                            // The visit date and the range bounds must all be numeric strings,
                            // because each goes through Long.parseLong and then
                            // getDateCurrentTimeZone; a non-numeric one throws
                            // NumberFormatException out of the method.
                            dbHelper.insertRecentDoctorVisit(id, first_name, last_name, user_id, session_id, role, CommonUtils.getDateCurrentTimeZone(Long.parseLong(date)), docFName, docLName, hcsp_name, CommonUtils.getDateCurrentTimeZone(Long.parseLong(fromDate)), CommonUtils.getDateCurrentTimeZone(Long.parseLong(toDate)));
                        }

                        dbHelper.close();
                        return "success";
                    } else {
                        dbHelper.close();
                        return "failure";
                    }
                }
            } catch (JSONException e) {
                dbHelper.close();
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Replaces the medicine list table, one row per "medicine_list" entry, with the entry's
     * conformance values and the converted dates. It returns "success", "failure", or null for
     * null input or a JSONException.
     */
    public String getMedicineListData(String DataJsonString) {

        if (DataJsonString != null) {
            try {


                {


                    dbHelper.open();
                    JSONObject MedicineDataObject = new JSONObject(DataJsonString);
                    String status = MedicineDataObject.getString("status");
                    String message = MedicineDataObject.getString("message");
                    if (status.equals("1")) {
                        dbHelper.deleteMedicineListData();
                        JSONObject MedicineResultObject = MedicineDataObject.getJSONObject("result");

                        String id = MedicineResultObject.getString("id");
                        String first_name = MedicineResultObject.getString("first_name");
                        String last_name = MedicineResultObject.getString("last_name");
                        String user_id = MedicineResultObject.getString("user_id");
                        String session_id = MedicineResultObject.getString("session_id");
                        String role = MedicineResultObject.getString("role");
                        String fromDate = MedicineResultObject.getString("fromdate_graph");
                        String toDate = MedicineResultObject.getString("todate_graph");

                        JSONArray MedicineListArray = MedicineResultObject.getJSONArray("medicine_list");
                        for (int i = 0; i < MedicineListArray.length(); i++) {
                            JSONObject MedicineListArrayObject = MedicineListArray.getJSONObject(i);

                            String prescription_id = MedicineListArrayObject.getString("prescription_id");
                            String prescribed_for_days = MedicineListArrayObject.getString("prescribed_for_days");
                            String drug_name = MedicineListArrayObject.getString("drug_name");
                            String from_date = MedicineListArrayObject.getString("from_date");
                            String is_conformance = MedicineListArrayObject.getString("is_conformance");
                            String doctorname = MedicineListArrayObject.getString("doctorname");
                            String conformancepercent = MedicineListArrayObject.getString("conformancepercent");
                            String drugs_id = MedicineListArrayObject.getString("drugs_id");

                            // from_date and the two range bounds go through Long.parseLong and
                            // getDateCurrentTimeZone, so they must be numeric strings; the other
                            // fields are stored unchanged.
                            dbHelper.insertMedicineList(id, first_name, last_name, user_id, session_id, role, prescription_id, prescribed_for_days, drug_name, CommonUtils.getDateCurrentTimeZone(Long.parseLong(from_date)), is_conformance, doctorname, conformancepercent, drugs_id, CommonUtils.getDateCurrentTimeZone(Long.parseLong(fromDate)), CommonUtils.getDateCurrentTimeZone(Long.parseLong(toDate)));
                        }

                        dbHelper.close();
                        return "success";
                    } else {
                        dbHelper.close();
                        return "failure";
                    }
                }
            } catch (JSONException e) {
                dbHelper.close();
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Stores one conformance graph row for the array named by details, pairing each "test_results"
     * value with its converted date. It returns "success" or "failure" by status, and null for
     * null input or a JSONException, including when the details key is missing.
     */
    public String getConformanceData(String GrapDataJsonString, String details) {

        if (GrapDataJsonString != null) {
            try {


                {


                    dbHelper.open();
                    JSONObject GraphDataObject = new JSONObject(GrapDataJsonString);
                    String status = GraphDataObject.getString("status");
                    String message = GraphDataObject.getString("message");
                    if (status.equals("1")) {

                        JSONObject GraphDataResultObject = GraphDataObject.getJSONObject("result");

                        String id = GraphDataResultObject.getString("id");
                        String first_name = GraphDataResultObject.getString("first_name");
                        String last_name = GraphDataResultObject.getString("last_name");
                        String user_id = GraphDataResultObject.getString("user_id");
                        String session_id = GraphDataResultObject.getString("session_id");
                        String role = GraphDataResultObject.getString("role");
                        String fromDate = GraphDataResultObject.getString("fromdate_graph");
                        String toDate = GraphDataResultObject.getString("todate_graph");

                        // The caller chooses which array to read; a missing key throws here,
                        // before the table is cleared.
                        JSONArray conformanceArray = GraphDataResultObject.getJSONArray(details);
                        // For keys other than "weight_details" and "bloodpressure_details", a
                        // non-empty array is read as an array of arrays and only its first inner
                        // array is used. For example, [[{…},{…}],[{…}]] yields the two-entry list,
                        // and element 0 must itself be an array or a JSONException is thrown.
                        if (conformanceArray.length() > 0 && !details.equals("weight_details") && !details.equals("bloodpressure_details")) {
                            conformanceArray = conformanceArray.getJSONArray(0);
                        }
                        // Cleared only after the source array is found, so a response missing the
                        // requested key leaves the previous conformance data in place.
                        dbHelper.deleteConformanceData();
                        ArrayList<String> conformance = new ArrayList<String>();
                        ArrayList<String> date = new ArrayList<String>();
                        for (int i = 0; i < conformanceArray.length(); i++) {
                            JSONObject conformanceArrayObject = conformanceArray.getJSONObject(i);
                            String cumulative = conformanceArrayObject.getString("test_results");
                            String recDate = conformanceArrayObject.getString("date");

                            // Empty results become "0" so the conformance and date lists stay
                            // aligned.
                            if (cumulative.length() > 0)
                                conformance.add(cumulative);
                            else
                                conformance.add("0");
                            date.add(CommonUtils.getDateForGraph(Long.parseLong(recDate)));
                        }

                        Log.i("conformanceList", "" + conformance);
                        Log.i("GrapDatadate", "" + date);
                        // The fields this graph does not use are passed as "". The dates go in the
                        // eighth argument and the conformance list in the twelfth, so the
                        // positions must match insertConformanceData.
                        dbHelper.insertConformanceData(id, first_name, last_name, user_id, session_id, role, "", date.toString(), "", "", "", conformance.toString(), "", CommonUtils.getDateCurrentTimeZone(Long.parseLong(fromDate)), CommonUtils.getDateCurrentTimeZone(Long.parseLong(toDate)));

                        dbHelper.close();
                        return "success";
                    } else {
                        dbHelper.close();
                        return "failure";
                    }
                }
            } catch (JSONException e) {
                dbHelper.close();
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Loads the health risk assessment: it replaces the stored questions, saves each test result
     * in SharedPreferences and stores the question display order. It returns "success" for status
     * "1", "failure" otherwise, and null for null input or a JSONException.
     */
    public String gethra(String GrapDataJsonString) {

        if (GrapDataJsonString != null) {
            try {
                    dbHelper.open();
                    JSONObject GraphDataObject = new JSONObject(GrapDataJsonString);
                    String status = GraphDataObject.getString("status");
                    String message = GraphDataObject.getString("message");
                    if (status.equals("1")) {
                            // Only the question table is cleared here; rows written by
                            // insert_hra_order below are added without a matching delete in this
                            // method.
                            dbHelper.deletehradata();
                            JSONObject Object = GraphDataObject.getJSONObject("result");
                            JSONArray array = Object.getJSONArray("questions");

                            for (int i = 0; i < array.length(); i++) {
                                    JSONObject t = array.getJSONObject(i);
                                    Log.i("question", t.toString());
                                    String id = t.getString("id");
                                    String question = t.getString("question");
                                    String answer = t.getString("answer");
                                    String pnts = t.getString("pnts");
                                    String image = t.getString("image");
                                    String inpbx = t.getString("inpbx");
                                    String formula = t.getString("formula");
                                    String test_id = t.getString("test_id");
                                    String gender = t.getString("gender");
                                    String com1 = t.getString("comp_value");
                                    // Each question needs all ten keys, including "comp_value";
                                    // any missing one throws and returns null with the question
                                    // table partly filled.
                                    dbHelper.insertHRAdata(id, question, answer, pnts, image, inpbx, formula, test_id, gender, com1);
                            }
                        // "testresult" is required. Its entries are looked up by the names
                        // "test0", "test1" and so on, up to one less than the object's key count.
                        JSONObject result=GraphDataObject.getJSONObject("testresult");
                        for(int i=0;i<result.length();i++)
                        {
                            try {
                                // Keys are assumed to run from "test0" without gaps. With keys
                                // test0, test1, test2 the count is 3 and all are read; with only
                                // test1 and test2 the count is 2, so test0 fails silently, test1
                                // is read and test2 is never reached.
                                JSONArray arr = result.getJSONArray("test" + i);
                                JSONObject temp = arr.getJSONObject(0);
                                String testid = temp.getString("test_id");
                                String testresult = temp.getString("test_results");
                                String testdate = temp.getString("test_date");
                                SharedPreferences sp = context.getSharedPreferences("com.galtaro.MHVapp.base", context.MODE_PRIVATE);
                                SharedPreferences.Editor e = sp.edit();
                                // The preference key is the test id itself, with the date under
                                // the same id plus "date". For example, test id "7" writes "7" and
                                // "7date"; a later test with the same id overwrites both.
                                e.putString(testid, testresult);
                                e.putString(testid + "date", testdate);
                                e.commit();
                            }catch(Exception e)
                            {

                            }

                        }
                            try {
                                    // The "order" block is optional; when it is missing or
                                    // malformed the exception is only logged and the method still
                                    // returns success.
                                    JSONArray arr = GraphDataObject.getJSONObject("order").getJSONArray("questions");
                                    for (int i1 = 0; i1 < arr.length(); i1++) {
                                            String qus_id = arr.getJSONObject(i1).getString("qus_id");
                                            // Positions are stored 1-based as strings, so the
                                            // first question id in the array gets "1", the second
                                            // "2", and so on.
                                            dbHelper.insert_hra_order(Integer.toString(i1 + 1), qus_id);
                                    }

                            }catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                            dbHelper.close();
                            return "success";
                   } else {
                            dbHelper.close();
                            return "failure";
                    }
            } catch (JSONException e) {
                    dbHelper.close();
                    e.printStackTrace();
            }
        }
        return null;
    }


}

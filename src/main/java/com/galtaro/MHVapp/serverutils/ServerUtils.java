/*
 * Sends form-encoded POST requests over HTTPS and turns the JSON replies into rows in the local
 * database through DatabaseAdapter. postRequestCalling returns the whole response body as one
 * string, or null, and a caller can pass that string to one of the get... parse methods. Most
 * parse methods open the adapter, check that "status" reads "1", run the adapter's delete calls
 * for their tables, insert rows built from the "result" object, close the adapter and return
 * "success", "failure" or null. getHealthBoard and gethra also write to shared preferences, and
 * getHealthBoard fills public static fields that other code can read after it returns. A missing
 * required key raises JSONException, which each parse method catches, closes the adapter and turns
 * into a null return.
 */
package com.galtaro.MHVapp.serverutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.galtaro.MHVapp.adapters.DatabaseAdapter;
import com.galtaro.MHVapp.utils.CommonUtils;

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
 * The instance fields tie one object to one Context and one adapter. The public static fields hold
 * values from the most recent getHealthBoard call and are shared by every instance, so a later
 * call overwrites what an earlier one stored.
 */
public class ServerUtils {

	/**
	 * Shared by every parse method of this instance. Each method opens it after its null check and
	 * closes it before returning a status string, so the adapter is closed again once any of those
	 * methods returns "success" or "failure".
	 */
	DatabaseAdapter dbHelper;
	CommonUtils common;
	/**
	 * Used to build the adapter and to reach the shared preferences that getHealthBoard and gethra
	 * write to.
	 */
	Context context;

	String userMail, userPassword;
    /**
     * Both are set to "" at the start of each successful getHealthBoard parse and then taken from
     * the first element of "hra". So "" after a call means that element could not be read.
     */
    public static String templateid,hraid;
	/**
	 * Raw strings copied unchanged from the "age" and "heights" keys of the healthboard result; no
	 * parsing or unit handling is done here.
	 */
	public static String age, height;
    /**
     * Set by getHealthBoard: 1 when the gender string equals "male" exactly (case-sensitive), 2
     * for anything else, so "Male" or "female" both give 2.
     */
    public static int gender;
    /**
     * Reset to 0 at the start of every getHealthBoard call, so 0 also stands for a reply with no
     * readable "hra_mark" entry.
     */
    public static int hra_mark;
	/**
	 * Taken from the first "user_details" entry. If that read fails, the JSONException skips these
	 * assignments and they keep the values from an earlier call.
	 */
	public static String Corporateid, Departmentid, Locationid, Designationid;

	public ServerUtils(Context cont) {
		/* Constructor to initialise the DatabaseAdapter object */
		context = cont;
		// The adapter is only constructed here; each parse method opens it itself before touching
		// any table.
		dbHelper = new DatabaseAdapter(context);
		common = new CommonUtils();
	}

	/**
	 * Registers an "https" scheme on port 443 in the given client's connection manager and returns
	 * a new DefaultHttpClient that shares that manager and the given client's parameters. Because
	 * the registry belongs to the passed-in client, that client gains the same scheme as well. Any
	 * exception during setup makes the method return null instead of a client.
	 */
	public static HttpClient getHttpsClient(HttpClient client) {
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			/* null trust managers make the context use the platform's default certificate validation */
			sslContext.init(null, null, null);
			// The socket factory built on the TLS context is the one bound to the https scheme
			// below, so every https request through the returned client uses it.
			SSLSocketFactory sslSocketFactory = new MySSLSocketFactory(sslContext);
			// With the browser-compatible verifier, HttpClient checks that the host name matches
			// the certificate name and allows a wildcard certificate name to match subdomains.
			sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			ClientConnectionManager ccm = client.getConnectionManager();
			SchemeRegistry sr = ccm.getSchemeRegistry();
			// Port 443 is the default port for the scheme, so URLs without an explicit port
			// connect there.
			sr.register(new Scheme("https", sslSocketFactory, 443));
			// Passing client.getParams() carries over the connection and socket timeouts that
			// postRequestCalling set on the client it hands in.
			return new DefaultHttpClient(ccm, client.getParams());
		} catch (Exception ex) {
			// Every failure while building the TLS context or the factory ends here as a null
			// return, with the exception discarded.
			return null;
		}
	}


	/* Send Post Request to the Server */
	public String postRequestCalling(String url,
			List<NameValuePair> loginNameValuePairList) {
		// Builds the POST from the url and the name/value pairs, sends it and returns the body
		// only for status 200. For any other status, or an encoding, protocol or I/O error, it
		// returns null. The connection manager is shut down in every case where a client was
		// created.
		HttpPost loginHttpPost = new HttpPost(url);
		HttpClient loginHttpClient = null;
		try {
			/* Setting the Post parameters and HTTP parameters */
			UrlEncodedFormEntity loginUrlEncodedFormEntity = new UrlEncodedFormEntity(
					loginNameValuePairList);
			// The pairs are form-url-encoded into the request body, for example two pairs a=1 and
			// b=x y become "a=1&b=x+y".
			loginHttpPost.setEntity(loginUrlEncodedFormEntity);
			HttpParams loginHttpParameters = new BasicHttpParams();
			// 50000 milliseconds, that is 50 seconds allowed to open the connection.
			int loginTimeoutConnection = 50000;
			HttpConnectionParams.setConnectionTimeout(loginHttpParameters,
					loginTimeoutConnection);
			// Also 50 seconds, the longest wait between data packets while reading the response.
			int loginTimeoutSocket = 50000;
			HttpConnectionParams.setSoTimeout(loginHttpParameters,
					loginTimeoutSocket);
			// The params-bearing client is passed through getHttpsClient so the https scheme and
			// the timeouts end up on the same client.
			loginHttpClient = getHttpsClient(new DefaultHttpClient(loginHttpParameters));
			
			BasicHttpResponse loginHttpResponse = (BasicHttpResponse) loginHttpClient
					.execute(loginHttpPost);

			/* If Response code is 200 then read server response */
			if (loginHttpResponse.getStatusLine().getStatusCode() == 200) {
				InputStream loginInputStream = loginHttpResponse.getEntity()
						.getContent();
				// No charset is given, so the reader decodes bytes with the platform default
				// charset.
				InputStreamReader loginInputStreamReader = new InputStreamReader(
						loginInputStream);
				BufferedReader loginBufferedReader = new BufferedReader(
						loginInputStreamReader);
				StringBuffer loginJSONDump = new StringBuffer("");
				String loginBufferedStrChunk;

				// readLine drops the line terminators, so a body of three lines "{",
				// "\"status\":\"1\"" and "}" comes back as one line "{\"status\":\"1\"}", which
				// still parses as the same JSON.
				while ((loginBufferedStrChunk = loginBufferedReader.readLine()) != null) {
					loginJSONDump.append(loginBufferedStrChunk);
				}
				loginBufferedReader.close();
				// The return value is computed before the finally block runs, and the finally
				// block then shuts down the connection manager.
				return loginJSONDump.toString();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The null check covers failures that happen before the client is assigned, such as an
			// encoding error while building the entity, and the case where getHttpsClient itself
			// returned null.
			if (loginHttpClient != null) {
				loginHttpClient.getConnectionManager().shutdown();
			}
		}
		// Reached for a non-200 status and after any of the three caught exception types, so
		// callers must treat null as "no usable response".
		return null;
	}

	/* Methods to get response from server and store it in Database */
	public String getHealthBoard(String HealthboardJsonString) {
        // Parses the healthboard reply: it refreshes the dash graph rows, fills the static fields
        // and may update the "assign" preference. hra_mark is zeroed first so a failed or partial
        // parse never leaves the mark of an earlier call in place.
        hra_mark = 0;
		String id, user_id, temp;

		try {
			// A null string skips everything, including opening the adapter, and the method
			// returns null.
			if (HealthboardJsonString != null) {
				dbHelper.open();
                // The dash graph delete runs before the JSON is parsed or the status checked, so a
                // malformed or "failure" reply still leaves the graph rows removed.
                dbHelper.deleteDashGraph();
				JSONObject DashboardObject = new JSONObject(
						HealthboardJsonString);

				// org.json's getString coerces non-string values, so a numeric status 1 in the
				// reply becomes "1" and passes the check below.
				String status = DashboardObject.getString("status");
				// The value is discarded; the call only requires that a "message" key exists, and
				// a reply without it throws JSONException and ends in a null return.
				DashboardObject.getString("message");
                // Both dates stay null when the "hra" block fails, and then the date parsing in
                // the "hra_mark" block throws on null and is swallowed by its catch.
                String start_date=null,end_date=null;
				if (status.equals("1")) {
                    // Resetting here, only on status "1", makes "" mean that this successful reply
                    // carried no readable first "hra" entry.
                    templateid = "";
                    hraid = "";
					// result for healthboard success
					JSONObject DashBoardResultObject = DashboardObject
							.getJSONObject("result");

					id = DashBoardResultObject.getString("id");
					user_id = DashBoardResultObject.getString("user_id");
					// The raw gender string is kept in temp and only mapped to the static gender
					// code further down, after both optional blocks.
					temp = DashBoardResultObject.getString("gender");
					age = DashBoardResultObject.getString("age");
					height = DashBoardResultObject.getString("heights");
                    try{
                        // Only element 0 of "hra" is read; a missing key, an empty array or a
                        // missing field inside it throws into the catch below, leaving templateid
                        // and hraid as "" unless they were already assigned.
                        JSONArray ja = DashBoardResultObject.getJSONArray("hra");
                        JSONObject jo = ja.getJSONObject(0);
                        templateid = jo.getString("template_id");
                        hraid= jo.getString("id");
                        start_date = jo.getString("start_date");
                        end_date = jo.getString("end_date");
                        Log.i("template",templateid);
                        // The "assign" preference defaults to "no" when absent; only that value is
                        // moved to "yes", so a stored "yes" or "yes2" is left unchanged here.
                        SharedPreferences sp = context.getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                        SharedPreferences.Editor e = sp.edit();
                        String temp_assign =sp.getString("assign", "no");
                        if (temp_assign.equals("no")) {
                            e.putString("assign", "yes");
                            // commit writes synchronously, so the new value is on disk before the
                            // next block may overwrite it with "yes2".
                            e.commit();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    try{
                        // Only the first "hra_mark" element is read; anything missing throws into
                        // the catch below and hra_mark stays 0.
                        JSONObject jo = DashBoardResultObject.getJSONArray("hra_mark").getJSONObject(0);
                        String temp1 = jo.getString("obtain_index");
                        float temp2 = Float.parseFloat(temp1);
                        String res_date = jo.getString("cmp_date");
                        // The cast truncates toward zero, for example "72.9" gives 72, and it
                        // happens before the dates are parsed, so a later date failure still keeps
                        // the mark.
                        hra_mark = (int)temp2;
                        // The pattern "yyyy-MM-dd" with an English locale; SimpleDateFormat is
                        // lenient by default, so out-of-range day or month numbers roll over
                        // instead of failing.
                        DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                        Date resdate = format.parse(res_date);
                        Date stdate = format.parse(start_date);
                        // The end date is parsed but used only in the log line; a missing or
                        // unparseable end date still throws and skips the "yes2" update.
                        Date endate = format.parse(end_date);
                        Log.i("date123",resdate.toString()+" "+stdate.toString()+" "+endate.toString());
                        SharedPreferences sp = context.getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                        SharedPreferences.Editor e = sp.edit();
                        // A completion date on or after the start date sets "assign" to "yes2"; an
                        // earlier completion date leaves the preference as the previous block set
                        // it.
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

                    Log.i("gender",temp);
					// The comparison is case-sensitive, so any value other than exactly "male"
					// maps to 2.
					if (temp.equals("male"))
						gender = 1;
					else
						gender =2;

                    // "dashboard_graph" is required; one row is inserted per element, each tagged
                    // with the result's id and user_id.
                    JSONArray dashboardGraphArray = DashBoardResultObject.getJSONArray("dashboard_graph");
                    for(int i=0;i<dashboardGraphArray.length();i++)
                    {
                        JSONObject dashboardGraphArrayObj = dashboardGraphArray.getJSONObject(i);

                        String dashtext = dashboardGraphArrayObj.getString("dashtext");
                        String values = dashboardGraphArrayObj.getString("values");
                        String answer1 = dashboardGraphArrayObj.getString("answer");
                        String date1 = dashboardGraphArrayObj.getString("date");

                        dbHelper.insertDashboardGraph(id,user_id,dashtext,values,answer1,date1);
                    }

                    // "user_details" is required and only its first element is read; a failure
                    // here returns null after the graph rows were already inserted.
                    JSONObject jo = DashBoardResultObject.getJSONArray("user_details").getJSONObject(0);


                    Corporateid = jo.getString("r_corporate_id");
                    Locationid= jo.getString("location");
                    Departmentid = jo.getString("department");
                    Designationid = jo.getString("designation");

                    Log.i("userdetail", Corporateid + " " + Locationid + " " + Departmentid + " " + Designationid);

					// The adapter is closed before returning "success", so the next parse method
					// has to open it again.
					dbHelper.close();
					return "success";
				} else {

					dbHelper.close();
					return "failure";
				}

			}

		} catch (JSONException e) {
			// Any JSONException outside the two guarded blocks lands here; the adapter is closed
			// and the method falls through to return null.
			dbHelper.close();
			e.printStackTrace();
		}

		// Null means either no input string or a reply that could not be parsed.
		return null;
	}

	/* Methods to get response from server and store it in Database */
	public String getDashBoard(String DashBoardJsonString) {
		// Parses the dashboard reply and rebuilds six tables from it: appointments, current
		// medication, allergic drugs, consulting doctors, hospitalisation and medical records. A
		// null input returns null without opening the adapter.
		if (DashBoardJsonString != null) {
			String id, first_name, last_name, user_id, name;

			try {
				dbHelper.open();
				
				JSONObject DashboardObject = new JSONObject(
						DashBoardJsonString);
				String status = DashboardObject.getString("status");
				// The discarded read makes "message" a required key; without it the reply is
				// treated as unparseable.
				DashboardObject.getString("message");
				if (status.equals("1")) {

					
					// These deletes run only after status "1" has been confirmed, so a "failure"
					// reply leaves the stored dashboard data as it was.
					dbHelper.deleteUpcomingAppointments();
					dbHelper.deleteCurrentMedication();
					dbHelper.deleteConsultingDoctors();
					dbHelper.deleteAllergicDrugs();
					dbHelper.deleteHospitalisationRecord();
					dbHelper.deleteMedicalRecord();
					
					/* result for dashboard success */
					JSONObject DashBoardResultObject = DashboardObject
							.getJSONObject("result");
					// id and user_id from the result object are repeated in every row inserted
					// below, tying the child rows to this account.
					id = DashBoardResultObject.getString("id");
					first_name = DashBoardResultObject
							.getString("first_name");
					last_name = DashBoardResultObject.getString("last_name");
					user_id = DashBoardResultObject.getString("user_id");
					// These reads from session_id to expiry_date discard their values; each one
					// requires its key, and a missing key aborts with a null return after the
					// deletes above have already run.
					DashBoardResultObject
							.getString("session_id");

					DashBoardResultObject
							.getString("dependent_of");

					DashBoardResultObject.getString("email");
					DashBoardResultObject.getString("dob");
					DashBoardResultObject
							.getString("mob_num");
					DashBoardResultObject.getString("country");
					DashBoardResultObject
							.getString("insuranceid");
					DashBoardResultObject
							.getString("insuranceby");
					DashBoardResultObject.getString("role");
					DashBoardResultObject
							.getString("doctoralso");
					DashBoardResultObject
							.getString("ispasswordchanged");
					DashBoardResultObject.getString("password");
					DashBoardResultObject
							.getString("secuirity_code");
					DashBoardResultObject
							.getString("pay_status");
					DashBoardResultObject
							.getString("expiry_date");
					
					// The names are joined with no separator, for example first "Sam" and last
					// "Roy" give "SamRoy", and that string is stored with every appointment row.
					name = first_name + last_name;
					
					/* loading upcoming appointments data into the table */
					JSONArray upcomingAppointmentsArray = DashBoardResultObject.getJSONArray("upcoming_appoinments");
					// The key is read as "upcoming_appoinments", exactly as spelled here, and the
					// array is required.
					for(int i=0;i<upcomingAppointmentsArray.length();i++){
						
						JSONObject upcomingAppointmentsArrayObj = upcomingAppointmentsArray.getJSONObject(i);
						
						String docfirst_name = upcomingAppointmentsArrayObj.getString("first_name");
						String doclast_name = upcomingAppointmentsArrayObj.getString("last_name");
						String docqualification = upcomingAppointmentsArrayObj.getString("qualification");
                        String specialization = upcomingAppointmentsArrayObj.getString("specialization");
                        String hcsp_name = upcomingAppointmentsArrayObj.getString("hcsp_name");
                        String area = upcomingAppointmentsArrayObj.getString("area");
                        String eventdate = upcomingAppointmentsArrayObj.getString("eventdate");
                        String eventdatetime = upcomingAppointmentsArrayObj.getString("eventdatetime");
						
						// One row per appointment; each field inside an entry is required, so one
						// incomplete entry ends the whole parse with null.
						dbHelper.insertUpcomingAppointments(id, user_id, docfirst_name, doclast_name, docqualification, specialization, hcsp_name, area, eventdate, eventdatetime, name);
					}
					
					/* loading current medication data into the table */
					JSONArray currentMedicationArray = DashBoardResultObject.getJSONArray("current_medication");
					for(int i=0;i<currentMedicationArray.length();i++){
						
						JSONObject currentMedicationArrayObj = currentMedicationArray.getJSONObject(i);
						
						String medicineName = currentMedicationArrayObj.getString("drug_name");
						
						// Only the drug name of each medication entry is stored, together with the
						// account's id and user_id.
						dbHelper.insertCurrentMedication(id, user_id, medicineName);
					}
					
					/* loading allergic drugs data into database */
					JSONArray allergicDrugsArray = DashBoardResultObject.getJSONArray("allergic_drugs");
					for(int i=0;i<allergicDrugsArray.length();i++){
						
						JSONObject allergicDrugsArrayObject = allergicDrugsArray.getJSONObject(i);
						
						String drug_name = allergicDrugsArrayObject.getString("drug_name");
						String drug_id = allergicDrugsArrayObject.getString("drug_id");
						// Each allergic drug row keeps both the drug name and the drug id, and
						// both keys are required in every entry.
						dbHelper.insertAllergicDrugs(id, user_id, drug_name, drug_id);
					}
					
					/* loading consulting doctors data into database */
					JSONArray consultingDoctorsArray = DashBoardResultObject.getJSONArray("consulting_doctors");
					for(int i=0;i<consultingDoctorsArray.length();i++){
						
						JSONObject consultingDoctorsArrayObject = consultingDoctorsArray.getJSONObject(i);
						
						String DoctorName = consultingDoctorsArrayObject.getString("doctor_name");
						// Qualification is optional: when it is missing, null is passed to the
						// adapter instead of aborting the parse.
						String qualification = null;
						try{
							qualification = consultingDoctorsArrayObject.getString("qualification");
						}catch(Exception e)
						{
							e.printStackTrace();
						}
						// The doctor name stays required; only the qualification is allowed to be
						// absent.
						dbHelper.insertConsultingDoctors(id, user_id, DoctorName, qualification);
					}
					
					/* loading hospitalisation details into database */
					JSONArray hospitalisationArray = DashBoardResultObject.getJSONArray("hospitalization_details");
					for(int i=0;i<hospitalisationArray.length();i++){
						
						JSONObject hospitalisationArrayObject = hospitalisationArray.getJSONObject(i);
						
						String HospitalName = hospitalisationArrayObject.getString("hospital_name");
						String HospitalisedFrom = hospitalisationArrayObject.getString("hospitalized_from");
						String HospitalisedTill = hospitalisationArrayObject.getString("hospitalized_till");
						String HospitalisedFor = hospitalisationArrayObject.getString("hospitalized_for");
						
						// The four hospitalisation fields are stored as the reply gives them, with
						// no date conversion.
						dbHelper.insertHospitalisationRecord(id, user_id, HospitalName, HospitalisedFrom, HospitalisedTill, HospitalisedFor);
						
					}
					
					/* loading medical record details into database */
					JSONArray medicalConditionArray = DashBoardResultObject.getJSONArray("medical_condition");
					for(int i=0;i<medicalConditionArray.length();i++){
						
						JSONObject medicalConditionArrayObject = medicalConditionArray.getJSONObject(i);
						
						String record = medicalConditionArrayObject.getString("record");
						
						// Each medical condition entry adds one row holding only its "record"
						// text.
						dbHelper.insertMedicalRecord(id, user_id, record);
					}
					
					
					// Reached only after all six arrays were read in full.
					dbHelper.close();
					return "success";

				} else {

					dbHelper.close();
					// No delete ran on this path, so the previous rows stay.
					return "failure";

				}

			} catch (JSONException e) {
				// A JSONException here can follow the deletes and some inserts, so the tables may
				// hold a partly rebuilt set.
				dbHelper.close();
				e.printStackTrace();
			}
		}
		return null;

	}

	/* Methods to get response from server and store it in Database */
	public String getUserlist(String userListJsonString) {
		// Rebuilds the users table from the account holder in "result" and the accounts listed in
		// its "user_list". Returns null for a null input, after logging it.
		String user_id, password, prof_image, first_name, last_name;
		try {
			if (userListJsonString != null) {

				dbHelper.open();
				JSONObject userListObject = new JSONObject(userListJsonString);
				String status = userListObject.getString("status");
				userListObject.getString("message");

				if (status.equals("1")) {
					// The users table is emptied only after status "1", right before the new rows
					// go in.
					dbHelper.deleteAllUsers();
					JSONObject resultObject = userListObject
							.getJSONObject("result");

					// The discarded reads act as key checks: "id", "session_id", "dob", "age" and
					// the rest must all be present or the parse ends in null.
					resultObject.getString("id");
					first_name = resultObject
							.getString("first_name");
					last_name = resultObject
							.getString("last_name");
					user_id = resultObject
							.getString("user_id");
					resultObject.getString("session_id");
					resultObject.getString("dependent_of");
					resultObject.getString("email");
					resultObject.getString("dob");
					resultObject.getString("mob_num");
					resultObject.getString("country");
					resultObject
							.getString("insuranceid");
					resultObject
							.getString("insuranceby");
					resultObject.getString("role");
					resultObject.getString("doctoralso");
					resultObject
							.getString("ispasswordchanged");
					password = resultObject.getString("password");
					resultObject
							.getString("secuirity_code");
					resultObject.getString("pay_status");
					resultObject.getString("expiry_date");
					resultObject.getString("age");

					prof_image = resultObject
							.getString("prof_image");
					
					// The account holder's row gets "" and "true" as its last two arguments, while
					// the listed users below get "d=1" and "", which is how the stored rows can be
					// told apart.
					dbHelper.insertAllusers(user_id, password, prof_image,
							first_name, last_name, "", "true");

					// "user_list" is required and must be an array; an empty array adds no rows
					// beyond the account holder.
					JSONArray userListArray = resultObject
							.getJSONArray("user_list");

					for (int i = 0; i < userListArray.length(); i++) {

						JSONObject userListArrayObject = userListArray
								.getJSONObject(i);

						String userID = userListArrayObject
								.getString("user_id");
						String userpassword = userListArrayObject
								.getString("password");
						String userProf_image = userListArrayObject
								.getString("prof_image");
						String userFirst_name = userListArrayObject
								.getString("first_name");
						String userLast_name = userListArrayObject
								.getString("last_name");

						// Each listed account is stored with its own user_id, password, image and
						// names.
						dbHelper.insertAllusers(userID, userpassword, userProf_image,
								userFirst_name, userLast_name, "d=1", "");

					}

					dbHelper.close();
					return "success";

				} else {
					dbHelper.close();
					return "failure";
				}

			} else {
				// Logs the null input; the method then returns null without having opened the
				// adapter.
				Log.i("userListJsonString", "" + userListJsonString);
			}

		} catch (JSONException e) {
			dbHelper.close();
			e.printStackTrace();
		}

		return null;

	}

	/* Methods to get response from server and store it in Database */
	public String getProfile(String profileJsonString) {
		// Parses the profile reply, rebuilds the profile row and six related tables, and returns
		// "success", "failure" or null. A null input returns null without opening the adapter.
		if (profileJsonString != null) {

			String user_id, session_id, dependent_of, email;

			String password1;

			String insuranceby;

			String doctoraslo;

			try {
				// Opened before parsing so that every exit after this point can close it.
				dbHelper.open();

				JSONObject profileObject = new JSONObject(profileJsonString);

				String status = profileObject.getString("status");

				profileObject.getString("message");

				if(status.equals("1")){
					// All seven profile tables are cleared only after status "1".
					dbHelper.deleteProfile();
					dbHelper.deleteAllUserAccess();
					dbHelper.deleteAllUserAllergicDrugs();
					dbHelper.deleteBuddyOf();
					dbHelper.deleteMyBuddies();
					dbHelper.deleteDependents();
					dbHelper.deleteVaccination();
					JSONObject resultObject = profileObject.getJSONObject("result");

					/* getting the profile details of the user */
					String first_name = resultObject.getString("first_name");
					String last_name = resultObject.getString("last_name");
					String insuranceid;
					String role;
					String ispasswordchanged;
					String secuirity_code;
					String pay_status;
					String expiry_date;

					user_id = resultObject.getString("user_id");

					// session_id is the only optional scalar here; it defaults to "" when absent,
					// and every other profile key is required.
					session_id = "";
					if (resultObject.has("session_id")) {
						session_id = resultObject.getString("session_id");
					}

					// Reading dependent_of and the following keys throws on any missing key, after
					// the seven deletes above, so a short reply leaves those tables empty.
					dependent_of = resultObject.getString("dependent_of");
					email = resultObject.getString("email");
					String dob = resultObject.getString("dob");
					String mobile_number = resultObject.getString("mob_num");
					String country = resultObject.getString("country");
					insuranceid = resultObject.getString("insuranceid");
					insuranceby = resultObject.getString("insuranceby");
					role = resultObject.getString("role");
					doctoraslo = resultObject.getString("doctoralso");
					ispasswordchanged = resultObject.getString("ispasswordchanged");
					password1 = resultObject.getString("password");
					secuirity_code = resultObject.getString("secuirity_code");
					pay_status = resultObject.getString("pay_status");
					expiry_date = resultObject.getString("expiry_date");
					String prof_img = resultObject.getString("prof_image");

                    // conformance_percentage, bloodgroup and vaccination are required and stored
                    // as strings; vaccination also decides below whether vaccination details are
                    // read.
                    String  conformance = resultObject
                            .getString("conformance_percentage");

                    String   bloodgroup = resultObject
                            .getString("bloodgroup");

                    String isVaccinated = resultObject
                            .getString("vaccination");

					
					
					// The profile row is written before any list is processed, so a later
					// JSONException still leaves this row in place.
					dbHelper.createProfile(first_name, last_name, user_id, session_id, dependent_of, email, dob, mobile_number, country, insuranceid, insuranceby, role, doctoraslo, ispasswordchanged, password1, secuirity_code, pay_status, expiry_date, prof_img, conformance,bloodgroup,isVaccinated);

					/* getting the all allergic drugs details into table */
					Object allergic_drugs = resultObject.get("allergic_drugs");
					// "allergic_drugs" is required. A JSONObject value inserts nothing; an array
					// inserts one row per element; any other type, such as a string, also inserts
					// nothing.
					if (allergic_drugs instanceof JSONObject) {
						// It's an object
					} else if (allergic_drugs instanceof JSONArray) {
						// It's an array
						JSONArray aller_drug = resultObject.getJSONArray("allergic_drugs");
						int records_count = aller_drug.length();
						if (records_count > 0) {
							for (int i = 0; i < aller_drug.length(); i++) {

								JSONObject aller_drug_obj = aller_drug.getJSONObject(i);
								String drug_name = aller_drug_obj.getString("drug_name");
								String drug_id = aller_drug_obj.getString("drug_id");
								// Rows are keyed by the profile owner's user_id, with the drug id
								// before the drug name in this call's argument order.
								dbHelper.createAllergicDrugs(user_id, drug_id, drug_name);
							}
						}
					}
					
					/* getting the all access details into table */
					Object access_to = resultObject.get("access_to");
					// "access_to" follows the same rule: required key, rows only when the value is
					// an array.
					if (access_to instanceof JSONObject) {
						// It's an object
					} else if (access_to instanceof JSONArray) {
						// It's an array
						JSONArray access_to_arr = resultObject.getJSONArray("access_to");
						int records_count = access_to_arr.length();
						if (records_count > 0) {
							for (int i = 0; i < access_to_arr.length(); i++) {
								JSONObject access_to_arr_obj = access_to_arr.getJSONObject(i);
								String access_userid = access_to_arr_obj.getString("user_id");
								String fname = access_to_arr_obj.getString("first_name");
								String lname = access_to_arr_obj.getString("last_name");
								// Each access row stores the listed user's own id with "" as its
								// second argument, not the profile owner's id.
								dbHelper.createUserAccess(access_userid, "", fname, lname);
							}
						}
					}
					
					
					/* getting the all mybuddies details into table */
					Object my_buddies = resultObject.get("my_buddies");
					// "my_buddies" is required and handled like the lists above; only array values
					// produce rows.
					if (my_buddies instanceof JSONObject) {
					} else if (my_buddies instanceof JSONArray) {
						// It's an array
						JSONArray mybuddies_arr = resultObject.getJSONArray("my_buddies");
						
						int records_count = mybuddies_arr.length();
						if (records_count > 0) {
							Log.i("myBuddiesArray", "" + mybuddies_arr);
							for (int i = 0; i < mybuddies_arr.length(); i++) {
								JSONObject mybuddies_arr_obj = mybuddies_arr.getJSONObject(i);
								String mbuddy_userid = mybuddies_arr_obj.getString("user_id");
								String mbuddy_firstname = mybuddies_arr_obj.getString("first_name");
								String mbuddy_lastname = mybuddies_arr_obj.getString("last_name");
								// Buddy rows pair the owner's user_id with each buddy's id and
								// names.
								dbHelper.createMyBuddies(user_id, mbuddy_userid, mbuddy_firstname, mbuddy_lastname);
							}
						}
					}
					
					/* getting the all buddyof details into table */
					Object buddy_of = resultObject.get("buddy_of");
					// "buddy_of" is required and handled the same way as "my_buddies".
					if (buddy_of instanceof JSONObject) {
					} else if (buddy_of instanceof JSONArray) {
						// It's an array
						JSONArray buddy_of_arr = resultObject.getJSONArray("buddy_of");
						int records_count = buddy_of_arr.length();
						if (records_count > 0) {
							for (int i = 0; i < buddy_of_arr.length(); i++) {
								JSONObject buddy_of_arr_obj = buddy_of_arr.getJSONObject(i);
								String buddy_userid = buddy_of_arr_obj.getString("user_id");
								String buddy_firstname = buddy_of_arr_obj.getString("first_name");
								String buddy_lastname = buddy_of_arr_obj.getString("last_name");
								// Each row pairs the owner's user_id with the user the owner is a
								// buddy of.
								dbHelper.createBuddyOf(user_id, buddy_userid, buddy_firstname, buddy_lastname);
							}
						}
					}
					
					
					/* getting the all Vaccination Details if the user is vaccinated */
                    if (isVaccinated.equals("1"))
                    {
                        // Unlike the other lists, "vaccination_details" is optional and read only
                        // when the vaccination flag is exactly "1"; "0", "yes" or "true" skip it.
                        if(resultObject.has("vaccination_details")) {
                            Object Vaccination_detail = resultObject.get("vaccination_details");
                            if (Vaccination_detail instanceof JSONObject) {
                                // It's an object
                            } else if (Vaccination_detail instanceof JSONArray) {
                                // It's an array
                                JSONArray vaccination_detail_arr = resultObject.getJSONArray("vaccination_details");
                                int records_count = vaccination_detail_arr.length();
                                if (records_count > 0) {
                                    for (int i = 0; i < vaccination_detail_arr.length(); i++) {
                                        JSONObject vaccination_detail_arr_obj = vaccination_detail_arr.getJSONObject(i);
                                        String vaccinationDate = vaccination_detail_arr_obj.getString("vacinationdate");
                                        String VaccineName = vaccination_detail_arr_obj.getString("vacc_name");
                                        String VaccineFullName = vaccination_detail_arr_obj.getString("vacc_full_name");
                                        // Each vaccination row stores the date, short name and
                                        // full name as given, keyed by the owner's user_id.
                                        dbHelper.insertVaccination(user_id, vaccinationDate, VaccineName, VaccineFullName);
                                    }
                                }
                            }
                        }
                    }

					
					
					/* getting the all dependents details into table */
					Object my_dependents = resultObject.get("dependents");
					// "dependents" is required; when it is an array, each dependent is stored with
					// its own id, password, image and names.
					if (my_dependents instanceof JSONObject) {
					} else if (my_dependents instanceof JSONArray) {
						// It's an array
						JSONArray mydependents_arr = resultObject.getJSONArray("dependents");
						
						int records_count = mydependents_arr.length();
						if (records_count > 0) {
							for (int i = 0; i < mydependents_arr.length(); i++) {
								
								JSONObject mydependents_arr_obj = mydependents_arr.getJSONObject(i);
								String mydependents_userid = mydependents_arr_obj.getString("user_id");
								String mydependents_password = mydependents_arr_obj.getString("password");
								String mydependents_profileIamge = mydependents_arr_obj.getString("prof_image");
								String mydependents_firstname = mydependents_arr_obj.getString("first_name");
								String mydependents_lastname = mydependents_arr_obj.getString("last_name");
								
								dbHelper.insertDependents(user_id, mydependents_userid, mydependents_password,
										mydependents_profileIamge, mydependents_firstname, mydependents_lastname);
							}
						}
					}
					
					// Success means every required key was present and all array lists were
					// written.
					dbHelper.close();
					return "success";
				} 
				else {
					dbHelper.close();
					return "failure";
				}
			} 
			catch (JSONException e) 
			{
				dbHelper.close();
				e.printStackTrace();
			}
		}
		return null;

	}

	/* Methods to get response from server and store it in Database */
	public String getAppointments(String appointmentsJsonString) {
		// Rebuilds the appointments table from the "appoinments" value of the result. Returns null
		// for a null input, after logging it.
		try {
			if (appointmentsJsonString != null) {

				dbHelper.open();
				JSONObject appointmentObject = new JSONObject(
						appointmentsJsonString);
				String status = appointmentObject.getString("status");

				appointmentObject.getString("message");

				if (status.equals("1")) {

					// Runs only on status "1"; the later key checks can still fail after this
					// delete.
					dbHelper.deleteAppointments();
					
					JSONObject resultObject = appointmentObject
							.getJSONObject("result");

					// The account fields from first_name to age are read and discarded, so each
					// one is a required key.
					resultObject.getString("first_name");

					resultObject.getString("last_name");

					resultObject.getString("user_id");
					resultObject.getString("session_id");
					resultObject.getString("dependent_of");
					resultObject.getString("email");
					resultObject.getString("dob");
					resultObject.getString("mob_num");
					resultObject.getString("country");
					resultObject.getString("insuranceid");
					resultObject.getString("insuranceby");
					resultObject.getString("role");
					resultObject.getString("doctoralso");
					resultObject.getString("ispasswordchanged");
					resultObject.getString("password");
					resultObject.getString("secuirity_code");
					resultObject.getString("pay_status");
					resultObject.getString("expiry_date");
					resultObject.getString("age");
					String appointment_date, appointment_time, doc_first_name, doc_last_name, qualification, specialization, prof_image, doc_email, mob_number, waiting_time, hcsp_name, address1, address2, hos_country, state, city, area, specialities, appointment_Status, app_Status, appointment_Id, pincode, latitude, longitude;
					// The key is spelled "appoinments" and is required. There are three success
					// exits: a JSONObject value, an empty array and a filled array, and only the
					// filled array inserts rows.
					Object object = resultObject.get("appoinments");
					if (object instanceof JSONObject) {
						// It's an object
					} else if (object instanceof JSONArray) {

						// It's an array
						JSONArray appointmentsArray = resultObject
								.getJSONArray("appoinments");
						int records_count = appointmentsArray.length();
						if (records_count > 0) {
							// The whole array is logged before any row is inserted.
							Log.i("appointmentsArray", "" + appointmentsArray);
							for (int i = 0; i < appointmentsArray.length(); i++) {

								JSONObject appointmentArrayObject = appointmentsArray
										.getJSONObject(i);

								appointment_date = appointmentArrayObject
										.getString("appointment_date");
								appointment_time = appointmentArrayObject
										.getString("appointment_time");
								doc_first_name = appointmentArrayObject
										.getString("first_name");
								doc_last_name = appointmentArrayObject
										.getString("last_name");
								qualification = appointmentArrayObject
										.getString("qualification");
								specialization = appointmentArrayObject
										.getString("specialization");
								prof_image = appointmentArrayObject
										.getString("prof_image");
								doc_email = appointmentArrayObject
										.getString("email");
								mob_number = appointmentArrayObject
										.getString("mob_num");
								waiting_time = appointmentArrayObject
										.getString("waiting_time");
								hcsp_name = appointmentArrayObject
										.getString("hcsp_name");
								address1 = appointmentArrayObject
										.getString("address1");
								address2 = appointmentArrayObject
										.getString("address2");
								hos_country = appointmentArrayObject
										.getString("country_label");
								state = appointmentArrayObject
										.getString("state_label");
								city = appointmentArrayObject
										.getString("city_label");
								area = appointmentArrayObject
										.getString("area_label");
								pincode = appointmentArrayObject
										.getString("pincode_label");
								specialities = appointmentArrayObject
										.getString("specialities");
								// Two separate status keys are read, "appt_status" and
								// "appointment_status", and both are stored.
								appointment_Status = appointmentArrayObject
										.getString("appt_status");
								app_Status = appointmentArrayObject
										.getString("appointment_status");
								appointment_Id = appointmentArrayObject
										.getString("appointment_id");
								latitude = appointmentArrayObject
										.getString("latitude");
								longitude = appointmentArrayObject
										.getString("longitude");
								
								// The adapter takes appointment_Id before app_Status, the reverse
								// of the order they are read above, so argument positions must
								// follow the adapter's signature.
								dbHelper.insertAppointment(appointment_date,
										appointment_time, doc_first_name,
										doc_last_name, qualification,
										specialization, prof_image, doc_email,
										mob_number, waiting_time, hcsp_name,
										address1, address2, hos_country, state,
										city, area,specialities, appointment_Status,
										appointment_Id,app_Status,pincode,latitude,longitude);
							}
							dbHelper.close();
							return "success";

						}
						else
						{
							dbHelper.close();
							// An empty array still counts as success, leaving the table empty
							// after the delete.
							return "success";
						}
					}
					// Reached when "appoinments" is a JSONObject or some other non-array value;
					// nothing is inserted but the result is still "success".
					dbHelper.close();
					return "success";
				} else {
					dbHelper.close();
					return "failure";
				}
			} else {
				// Only the null input is logged; the method then returns null.
				Log.i("appointmentsJsonString", "" + appointmentsJsonString);

			}

		} catch (JSONException e) {
			dbHelper.close();
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Reads only the status of a cancel reply and touches no table. A null input gives "failure",
	 * while malformed JSON or a missing "status" or "message" key gives null.
	 */
	public String cancelAppointment(String JsonString) {
		try {
			if(JsonString != null){
				JSONObject resultObject = new JSONObject(JsonString);
				String status = resultObject.getString("status");

				resultObject.getString("message");

				if (status.equals("1")) {
					return "success";
				}else{
					return "failure";
				}	
			}else{
				return "failure";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;

	}
	
	/**
	 * Same shape as cancelAppointment: null input gives "failure", a parse error gives null, and
	 * status "1" gives "success".
	 */
	public String cancelPrescription(String JsonString) {
		try {
			if(JsonString != null){
				JSONObject resultObject = new JSONObject(JsonString);
				String status = resultObject.getString("status");

				resultObject.getString("message");

				if (status.equals("1")) {
					return "success";
				}else{
					return "failure";
				}	
			}else{
				return "failure";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return null;

	}

	/* Methods to get response from server and store it in Database */
	public String getPrescription(String prescriptionJsonString) {
		// Rebuilds prescriptions and their drugs, tests and attachments from the "prescription"
		// array. Returns null for a null input, after logging it.
		try {
			if (prescriptionJsonString != null) {

				dbHelper.open();

				JSONObject prescriptionObject = new JSONObject(
						prescriptionJsonString);
				
				String status = prescriptionObject.getString("status");
				prescriptionObject.getString("message");
				
				if (status.equals("1")) {
					
					// All four prescription tables are emptied together, so children never outlive
					// their parent rows after a successful status.
					dbHelper.deletePrescription();
					dbHelper.deletePrescriptionDrugs();
					dbHelper.deletePrescriptionTest();
					dbHelper.deletePrescriptionAttachments();
					
					JSONObject resultObject = prescriptionObject
							.getJSONObject("result");

					// The account fields from first_name to age are read and discarded, so each
					// one is required.
					resultObject.getString("first_name");
					resultObject.getString("last_name");

					resultObject.getString("user_id");
					resultObject.getString("session_id");
					resultObject.getString("dependent_of");
					resultObject.getString("email");
					resultObject.getString("dob");
					resultObject.getString("mob_num");

					resultObject.getString("country");
					resultObject.getString("insuranceid");
					resultObject.getString("insuranceby");
					resultObject.getString("role");
					resultObject.getString("doctoralso");
					resultObject.getString("ispasswordchanged");
					resultObject.getString("password");
					resultObject.getString("secuirity_code");
					resultObject.getString("pay_status");
					resultObject.getString("expiry_date");
					resultObject.getString("age");
					// "prescription" is required; only an array value produces rows, and a
					// JSONObject value returns success with the four tables left empty.
					Object object = resultObject.get("prescription");
					/* Object of Prescription */
					if (object instanceof JSONObject) {
						// It's an object
					} else if (object instanceof JSONArray) {
						JSONArray prescriptionArray = resultObject.getJSONArray("prescription");
						Log.i("prescriptionArray", "" + prescriptionArray);
						for (int i = 0; i < prescriptionArray.length(); i++) {
							JSONObject prescriptionArrayObject = prescriptionArray
									.getJSONObject(i);

							String id = prescriptionArrayObject.getString("id");
							String user_code = prescriptionArrayObject
									.getString("user_code");
							String from_date = prescriptionArrayObject
									.getString("from_date");
							String fname = prescriptionArrayObject
									.getString("first_name");
							String lname = prescriptionArrayObject
									.getString("last_name");
							String condition = prescriptionArrayObject
									.getString("condition");
							String qualification = prescriptionArrayObject
									.getString("qualification");
							String specialisation = prescriptionArrayObject
									.getString("specialization");
							String prescriptionID = prescriptionArrayObject
									.getString("prescription_id");
							// These four fields are optional and default to "", so a prescription
							// without notes or a doctor image is still stored.
							String docImage = "", notesBy = "", userNotes = "", DoctorNotes = "";
							
							try {
								docImage = prescriptionArrayObject
										.getString("prof_image");
							}catch(Exception e){
								e.printStackTrace();
							}
							try{
								notesBy = prescriptionArrayObject
										.getString("notesby");
							}catch(Exception e){
								e.printStackTrace();
							}
							try{
								userNotes = prescriptionArrayObject
										.getString("usernotes");
							}catch(Exception e){
								e.printStackTrace();
							}
							try{
								DoctorNotes = prescriptionArrayObject
										.getString("doctornotes");
							}catch(Exception e){
								e.printStackTrace();
							}
							
							

							// The parent row goes in first; the child rows below carry user_code
							// and prescriptionID, the "prescription_id" value and not "id".
							dbHelper.insertPrescription(id, user_code,
									from_date, fname, lname, condition,
									qualification, specialisation,
									prescriptionID,docImage,notesBy,userNotes,DoctorNotes);
							/* retreiving the Drugs array of above prescription */
							if (prescriptionArrayObject.has("prescription_details")) {
								// "prescription_details" is optional; when present, only an array
								// value adds drug rows.
								Object PD_object = prescriptionArrayObject.get("prescription_details");
								if (PD_object instanceof JSONObject) {
									// It's an object
								} else if (PD_object instanceof JSONArray) {
									// It's an array
									JSONArray PD_Array = prescriptionArrayObject.getJSONArray("prescription_details");
									int records_count = PD_Array.length();
									if (records_count > 0) {
										for (int j = 0; j < PD_Array.length(); j++) {
											JSONObject PD_ArrayObject = PD_Array.getJSONObject(j);
											String drug_name = PD_ArrayObject.getString("drug_name");
											String drug_duration = PD_ArrayObject.getString("duration");
											String drugearlymorning = PD_ArrayObject.getString("drugearlymorning");
											String drugmorning = PD_ArrayObject.getString("drugmorning");
											String druglatemorning = PD_ArrayObject.getString("druglatemorning");
											String drugafternoon = PD_ArrayObject.getString("drugafternoon");
											String druglateafternoon = PD_ArrayObject.getString("druglateafternoon");
											String drugevening = PD_ArrayObject.getString("drugevening");
											String drugnight = PD_ArrayObject.getString("drugnight");
											String druglatenight = PD_ArrayObject.getString("druglatenight");
											String drugtype = PD_ArrayObject.getString("drugtype");
											String drugintake = PD_ArrayObject.getString("drugintakecondition");
											String remarks = PD_ArrayObject.getString("remarks");
											// Each drug row stores the eight dose-time fields,
											// type, intake condition and remarks as raw strings.
											dbHelper.insertPrescriptionDrugs(user_code, prescriptionID, drug_name, drug_duration, drugearlymorning, drugmorning, druglatemorning, drugafternoon, druglateafternoon, drugevening, drugnight, druglatenight, drugtype, drugintake, remarks);
										}


									}
								}
							}


							/* retreiving the Test array of above prescription */
							if (prescriptionArrayObject.has("prescription_test_details")) {
								// "prescription_test_details" is optional and handled like the
								// drug details.
								Object PD_TEST_object = prescriptionArrayObject.get("prescription_test_details");
								if (PD_TEST_object instanceof JSONObject) {
									// It's an object
								} else if (PD_TEST_object instanceof JSONArray) {
									// It's an array
									JSONArray PD_TEST_Array = prescriptionArrayObject.getJSONArray("prescription_test_details");
									int records_count = PD_TEST_Array.length();
									if (records_count > 0) {
										for (int k = 0; k < PD_TEST_Array.length(); k++) {
											JSONObject PD_Test_ArrayObject = PD_TEST_Array.getJSONObject(k);
											String test_name = PD_Test_ArrayObject.getString("test_name");
											String test_results = PD_Test_ArrayObject.getString("test_results");
											String test_date = PD_Test_ArrayObject.getString("test_date");
											String test_code = PD_Test_ArrayObject.getString("test_code");
											// Test rows keep name, result, date and code under the
											// same user_code and prescriptionID.
											dbHelper.insertPrescriptionTest(user_code, prescriptionID, test_name, test_results, test_date, test_code);
										}
									}
								}
							}


							
							
							/* retreiving the Attachments array of above prescription */
							if (prescriptionArrayObject.has("prescription_attachment")) {
								// "prescription_attachment" is optional; only arrays add rows.
								Object PD_ATTACHMENTS_object = prescriptionArrayObject.get("prescription_attachment");
								if (PD_ATTACHMENTS_object instanceof JSONObject) {
									// It's an object
								} else if (PD_ATTACHMENTS_object instanceof JSONArray) {
									// It's an array
									JSONArray PD_ATTACHMENT_Array = prescriptionArrayObject.getJSONArray("prescription_attachment");
									int records_count = PD_ATTACHMENT_Array.length();
									if (records_count > 0) {
										for (int k = 0; k < PD_ATTACHMENT_Array.length(); k++) {
											JSONObject PD_ATTACHMENT_ArrayObject = PD_ATTACHMENT_Array.getJSONObject(k);
											String attchmmentId = PD_ATTACHMENT_ArrayObject.getString("id");
											String attachmentURl = PD_ATTACHMENT_ArrayObject.getString("image_name");
											String doctype = PD_ATTACHMENT_ArrayObject .getString("doctype");
											String createdOn = PD_ATTACHMENT_ArrayObject .getString("created_on");
											String name = PD_ATTACHMENT_ArrayObject .getString("image_name_file");
											
											// The attachment's own "id" and both image fields are
											// stored, keyed to this prescription.
											dbHelper.insertPrescriptionAttachments(user_code, prescriptionID, attchmmentId, attachmentURl, doctype, createdOn, name);
											
											
											
										}
									}
								}
							}

						}
						
						// Returned once every prescription in the array has been written with its
						// children.
						dbHelper.close();
						return "success";

					}
					// Reached when "prescription" is not an array; nothing is inserted.
					dbHelper.close();
					return "success";
				} else {
					
					dbHelper.close();
					return "failure";
				}

			} else {
				// Only the null input is logged; the method then returns null.
				Log.i("prescriptionJsonString", "" + prescriptionJsonString);

			}

		} catch (JSONException e) {
			dbHelper.close();
			e.printStackTrace();
		}

		return null;

	}
	
	
	/* Store Constant Monitoring Data into Database */
	public String getConstantMonitoring(String CMonitongJsonString) {
		// Rebuilds the monitoring tables from "monitor_details", storing one row per reading and
		// optional test name/result pairs. A null input returns null without opening the adapter.
		if (CMonitongJsonString != null) {
			String id, first_name, last_name, user_id;
			
			String detailId, detail_user_id, condate, condatetime, bp_sys, bp_dia, fasting_sugar, pp_sugar, random_sugar, hbalc, weight, other_symp, notes, created_on;
			String created_by;
			try {
				dbHelper.open();
				
				JSONObject ConstantMonitoringObject = new JSONObject(
						CMonitongJsonString);
				
				String status = ConstantMonitoringObject.getString("status");
				ConstantMonitoringObject.getString("message");
				if (status.equals("1")) {
					
					// Both monitoring tables are emptied once status "1" is confirmed.
					dbHelper.deleteConstantMonitoring();
					dbHelper.deleteConstantMonitoringExtras();
					
					JSONObject ConstantMonitoringResultObject = ConstantMonitoringObject
							.getJSONObject("result");
					// These account values are copied into every monitoring row inserted below.
					id = ConstantMonitoringResultObject.getString("id");
					first_name = ConstantMonitoringResultObject
							.getString("first_name");
					last_name = ConstantMonitoringResultObject.getString("last_name");
					user_id = ConstantMonitoringResultObject.getString("user_id");
					ConstantMonitoringResultObject
							.getString("session_id");

					ConstantMonitoringResultObject.getString("role");

					// "monitor_details" is required; each element needs every field read in the
					// loop.
					JSONArray monitorDetailsArray = ConstantMonitoringResultObject.getJSONArray("monitor_details");
					for (int i = 0; i < monitorDetailsArray.length(); i++) {
						JSONObject monitorDetailsArrayObject = monitorDetailsArray
								.getJSONObject(i);

						
						detailId = monitorDetailsArrayObject.getString("id");
						detail_user_id = monitorDetailsArrayObject.getString("user_id");
						// The "added_by" value is stored in the created_by position.
						created_by = monitorDetailsArrayObject.getString("added_by");
						condate = monitorDetailsArrayObject.getString("condate");
						condatetime = monitorDetailsArrayObject.getString("condatetime");
						bp_sys = monitorDetailsArrayObject.getString("bp_sys");
						bp_dia = monitorDetailsArrayObject.getString("bp_dia");
						fasting_sugar = monitorDetailsArrayObject.getString("fasting_sugar");
						pp_sugar = monitorDetailsArrayObject.getString("pp_sugar");
						random_sugar = monitorDetailsArrayObject.getString("random_sugar");
						hbalc = monitorDetailsArrayObject.getString("hbalc");
						weight = monitorDetailsArrayObject.getString("weight");
						other_symp = monitorDetailsArrayObject.getString("other_symp");
						notes = monitorDetailsArrayObject.getString("notes");
						created_on = monitorDetailsArrayObject.getString("created_on");
						
						// test_name and test_result are parallel arrays, read only when both keys
						// exist.
						if(monitorDetailsArrayObject.has("test_name") && monitorDetailsArrayObject.has("test_result")){
							JSONArray testName = monitorDetailsArrayObject.getJSONArray("test_name");
							JSONArray testResult = monitorDetailsArrayObject.getJSONArray("test_result");
							
							int len = testName.length();
							int len1 = testResult.length();
							// Pairs are written only when both arrays have the same length; 3
							// names with 2 results drop every pair for that reading, while the
							// reading itself is still stored.
							if(len == len1)
							{
								for(int j=0;j<len;j++)
								{
									String tName = testName.getString(j);
									String tResult = testResult.getString(j);
									// Pairs are keyed by the reading's detailId, for example names
									// ["A","B"] and results ["5","7"] give rows (A,5) and (B,7).
									dbHelper.insertConstantMonitoringExtras(detailId, tName, tResult);
								}
							}
						}
						
						
						
						// The reading's row is inserted after its extras.
						dbHelper.insertConstantMonitoring(id, user_id, first_name, last_name, detailId, detail_user_id, created_by, condate, condatetime, bp_sys, bp_dia, fasting_sugar, pp_sugar, random_sugar, hbalc, weight, other_symp, notes,created_on);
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
	
	/* Store Diagnosis Data into Database */
	public String getDiagnosisData(String DiagnosisDataJsonString) {
		
		// Rebuilds diagnosis results and attachments from the optional "test" array. A null input
		// returns null without opening the adapter.
		if (DiagnosisDataJsonString != null) {
			String id, first_name, last_name, user_id, session_id, role;
			
			try {
				dbHelper.open();
				
				JSONObject DiagnosisDataJsonStringObject = new JSONObject(DiagnosisDataJsonString);
				
				String status = DiagnosisDataJsonStringObject.getString("status");
				DiagnosisDataJsonStringObject.getString("message");
				if (status.equals("1")) {
					
					// Both diagnosis tables are emptied before the result object is read.
					dbHelper.deleteDiagnosisData();
					dbHelper.deleteDiagnosisAttachmentsData();
					JSONObject DiagnosisDataResultObject = DiagnosisDataJsonStringObject
							.getJSONObject("result");
					
					id = DiagnosisDataResultObject.getString("id");
					first_name = DiagnosisDataResultObject.getString("first_name");
					last_name = DiagnosisDataResultObject.getString("last_name");
					user_id = DiagnosisDataResultObject.getString("user_id");
					session_id = DiagnosisDataResultObject.getString("session_id");
					role = DiagnosisDataResultObject.getString("role");

					// A missing or non-array "test" value is swallowed and leaves the array null.
					JSONArray DiagnosisDataTestArray = null;
					try {
						 DiagnosisDataTestArray = DiagnosisDataResultObject.getJSONArray("test");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The null check in the loop condition turns a missing "test" into zero
					// iterations and a "success" result.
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
						// Anything other than "self", compared ignoring case, gets a "Dr." prefix,
						// for example "abc" becomes "Dr.abc" while "Self" stays "Self".
						if(!prescribed_by.equalsIgnoreCase("self"))
						{
							prescribed_by = "Dr."+prescribed_by;
						}
						// A non-empty title replaces the prescriber text in full, for example
						// title "Lipid" stores "Lipid" whatever prescribed_by held.
						if(!test_title.equals(""))
						{
							prescribed_by = test_title;
						}

						// "test_details" is optional; when it is missing, no result rows are
						// written but the attachments are still read.
						JSONArray DiagnosisDataTestDetailsArray = null;
						try {
							DiagnosisDataTestDetailsArray = DiagnosisDataTestArrayObject.getJSONArray("test_details");
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(DiagnosisDataTestDetailsArray!=null){
							for (int j = 0; j < DiagnosisDataTestDetailsArray.length(); j++) {
								JSONObject DiagnosisDataTestDetailsArrayObject = DiagnosisDataTestDetailsArray.getJSONObject(j);

								String testName = DiagnosisDataTestDetailsArrayObject.getString("test_name");
								String testResult = DiagnosisDataTestDetailsArrayObject.getString("test_results");
								String testUnit = DiagnosisDataTestDetailsArrayObject.getString("unit");
								String testRange = DiagnosisDataTestDetailsArrayObject.getString("normal_values");
								String gender = DiagnosisDataTestDetailsArrayObject.getString("gender");
								String testGroup = DiagnosisDataTestDetailsArrayObject.getString("tstgrp");
								String subGroup =DiagnosisDataTestDetailsArrayObject.getString("subgroup_name");
								// An empty subgroup gets a placeholder from the position, for
								// example j = 2 gives "---2", so rows without a subgroup keep
								// distinct values.
								if(DiagnosisDataTestDetailsArrayObject.getString("subgroup_name").equals("")){
									subGroup = "---"+j;
								}
								// The sub-subgroup follows the same rule, so both can read "---2"
								// for the same entry.
								String subSubGroup =DiagnosisDataTestDetailsArrayObject.getString("subsubgroup_name");
								if(DiagnosisDataTestDetailsArrayObject.getString("subsubgroup_name").equals("")){
									subSubGroup = "---"+j;
								}

								// Priority is optional and defaults to "".
								String priority = "";
								try {
									 priority = DiagnosisDataTestDetailsArrayObject.getString("priority");
								} catch (Exception e) {
									e.printStackTrace();
								}

								// The first argument re-reads "id" from the result object, the
								// same value already held in id.
								dbHelper.insertDiagnosis(DiagnosisDataResultObject.getString("id"), first_name, last_name, user_id, session_id, role, prescription_id, case_id, test_code, test_date, prescribed_by, lab_name, corp_logo, testName, testResult, testUnit, testRange, gender, testGroup, subGroup, subSubGroup, priority);

							}
						}


						// "test_attachment" is required for every test; if it is missing the parse
						// ends in null after the earlier rows were inserted.
						JSONArray DiagnosisDataAttachmentsArray = DiagnosisDataTestArrayObject.getJSONArray("test_attachment");
						for (int k = 0; k < DiagnosisDataAttachmentsArray.length(); k++) {
							JSONObject DiagnosisDataAttachmentsArrayObject = DiagnosisDataAttachmentsArray.getJSONObject(k);


							String attachmentId = DiagnosisDataAttachmentsArrayObject.getString("id");
							String url = DiagnosisDataAttachmentsArrayObject.getString("filepath");
							String attachment_test_code = DiagnosisDataAttachmentsArrayObject.getString("test_code");
							String added_on = DiagnosisDataAttachmentsArrayObject.getString("added_on");
							String added_by = DiagnosisDataAttachmentsArrayObject.getString("added_by");
							String name = DiagnosisDataAttachmentsArrayObject.getString("filepath_file");



							// Attachment rows are keyed by the test's prescription_id.
							dbHelper.insertDiagnosisAttachments(prescription_id, attachmentId, url, attachment_test_code, added_on, added_by, name);
						}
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
	
	/* Store Hospitalisation Data into Database */
	public String getHospitalisationData(String HospitalisationDataJsonString) {
		
		// Rebuilds hospitalisation rows and their pre- and post-discharge attachments. A null
		// input returns null without opening the adapter.
		if (HospitalisationDataJsonString != null) {
			String id, firstName, lastname, user_id, session_id, role;
			String preAttachmentId, postAttachmentId, prescriptionId, url, doctype, createdOn, name;
			
			try {
				dbHelper.open();
				
				JSONObject HospitalisationDataObject = new JSONObject(HospitalisationDataJsonString);
				
				String status = HospitalisationDataObject.getString("status");
				HospitalisationDataObject.getString("message");
				if (status.equals("1")) {

					// All three hospitalisation tables are emptied together once status "1" is
					// seen.
					dbHelper.deleteHospitalisationData();
					dbHelper.deletePreDischargeAttachments();
					dbHelper.deletePostDischargeAttachments();
					JSONObject HospitalisationResultObject = HospitalisationDataObject
							.getJSONObject("result");
					
					id = HospitalisationResultObject.getString("id");
					firstName = HospitalisationResultObject.getString("first_name");
					lastname = HospitalisationResultObject.getString("last_name");
					user_id = HospitalisationResultObject.getString("user_id");
					session_id = HospitalisationResultObject.getString("session_id");
					role = HospitalisationResultObject.getString("role");

					
							
							// "hospitalization_details" is required; every element needs the eight
							// fields read below.
							JSONArray hospitalisationDetailsArray = HospitalisationResultObject.getJSONArray("hospitalization_details");
							for (int i = 0; i < hospitalisationDetailsArray.length(); i++) {
								JSONObject hospitalisationDetailsArrayObject = hospitalisationDetailsArray.getJSONObject(i);

								// hospID links each hospitalisation row to its attachment rows.
								String hospID = hospitalisationDetailsArrayObject.getString("hospitalisationID");
								String hospName = hospitalisationDetailsArrayObject.getString("hospital_name");
								String fromDate = hospitalisationDetailsArrayObject.getString("from_date");
								String toDate = hospitalisationDetailsArrayObject.getString("to_date");
								String docfirstName = hospitalisationDetailsArrayObject.getString("first_name");
								String doclastName = hospitalisationDetailsArrayObject.getString("last_name");
								String hospitalised_for = hospitalisationDetailsArrayObject.getString("hospitalized_for");
								String discharge_summary = hospitalisationDetailsArrayObject.getString("discharge_summary");
								
								// The account's id, names, session_id and role are repeated in
								// every hospitalisation row.
								dbHelper.insertHospitalisationDetails(id, user_id, firstName, lastname, session_id, role, hospName, fromDate, toDate, docfirstName, doclastName, hospitalised_for, discharge_summary, hospID);
								
								// "hospitalization_attachment" must be a JSONObject in every
								// element; a missing key ends the parse in null.
								JSONObject hospitalisationAttachmentsObj = hospitalisationDetailsArrayObject.getJSONObject("hospitalization_attachment");
								
								// The "join" list is optional; these rows go to the pre-discharge
								// table.
								if(hospitalisationAttachmentsObj.has("join")){
									/* an attachment without an id keeps the previous attachment's id */
									preAttachmentId = "";
									JSONArray preDischargeAttachmentsArray = hospitalisationAttachmentsObj.getJSONArray("join");
									for (int j = 0; j < preDischargeAttachmentsArray.length(); j++) {
										JSONObject preDischargeAttachmentsArrayObj = preDischargeAttachmentsArray.getJSONObject(j);
										
										if(preDischargeAttachmentsArrayObj.has("id"))
										{
											preAttachmentId = preDischargeAttachmentsArrayObj.getString("id");
										}
										
										prescriptionId = preDischargeAttachmentsArrayObj.getString("prescription_id");
										url = preDischargeAttachmentsArrayObj.getString("image_name");
										doctype = preDischargeAttachmentsArrayObj.getString("doctype");
										createdOn = preDischargeAttachmentsArrayObj.getString("created_on");
										name = preDischargeAttachmentsArrayObj.getString("image_name_file");
										
										// Each pre-discharge row is keyed by hospID and the
										// owner's user_id.
										dbHelper.insertHospitalisationPreDischargeAttachments(hospID, user_id, preAttachmentId, prescriptionId, url, doctype, createdOn, name);
									}
								}
								
								// The "discharge" list is optional, but each of its entries must
								// carry an "id".
								if(hospitalisationAttachmentsObj.has("discharge")){
									JSONArray postDischargeAttachmentsArray = hospitalisationAttachmentsObj.getJSONArray("discharge");
									for (int j = 0; j < postDischargeAttachmentsArray.length(); j++) {
										JSONObject postDischargeAttachmentsArrayObj = postDischargeAttachmentsArray.getJSONObject(j);
										
										postAttachmentId = postDischargeAttachmentsArrayObj.getString("id");
										prescriptionId = postDischargeAttachmentsArrayObj.getString("prescription_id");
										url = postDischargeAttachmentsArrayObj.getString("image_name");
										doctype = postDischargeAttachmentsArrayObj.getString("doctype");
										createdOn = postDischargeAttachmentsArrayObj.getString("created_on");
										name = postDischargeAttachmentsArrayObj.getString("image_name_file");
										
										// Post-discharge rows use the same keys as the
										// pre-discharge ones, in their own table.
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
			} catch (JSONException e) {
				dbHelper.close();
				e.printStackTrace();
			}
		}
		return null;

	}


	/*Store Blood Pressure Graph Record into the Database*/
    public String getBloodPressureGrapData(String GrapDataJsonString) {

        // Collects the blood pressure readings into three parallel lists and stores them as one
        // graph row. A null input returns null without opening the adapter.
        if (GrapDataJsonString != null) {
            String id, first_name, last_name, user_id, session_id, role, fromDate ,toDate;

            try {
                dbHelper.open();


                JSONObject GraphDataObject = new JSONObject(GrapDataJsonString);

                String status = GraphDataObject.getString("status");
                GraphDataObject.getString("message");

                if (status.equals("1")) {
                    // The blood pressure table is emptied before the result is read.
                    dbHelper.deleteBloodPressureData();
                    JSONObject GraphDataResultObject = GraphDataObject
                            .getJSONObject("result");

                    id = GraphDataResultObject.getString("id");
                    first_name = GraphDataResultObject
                            .getString("first_name");
                    last_name = GraphDataResultObject.getString("last_name");
                    user_id = GraphDataResultObject.getString("user_id");
                    session_id = GraphDataResultObject
                            .getString("session_id");
                    role = GraphDataResultObject.getString("role");

                    // fromdate_graph and todate_graph are parsed with Long.parseLong later; a
                    // non-numeric value throws NumberFormatException, which the JSONException
                    // catch does not handle.
                    fromDate = GraphDataResultObject.getString("fromdate_graph");
                    toDate=GraphDataResultObject.getString("todate_graph");

                    JSONArray bloodPressureArray = GraphDataResultObject.getJSONArray("bloodpressure_details");
                    // Exactly one value is added to each list per reading, so the three lists
                    // always have the same length.
                    ArrayList<String> bp_sys=new ArrayList<String>();
                    ArrayList<String> bp_dia=new ArrayList<String>();
                    ArrayList<String> date=new ArrayList<String>();
                    // The starting "0" only feeds the prev_systolic log on the first pass.
                    String systolic="0";
                    for (int i = 0; i < bloodPressureArray.length(); i++) {

                        JSONObject bloodPressureArrayObject = bloodPressureArray.getJSONObject(i);

                        String prev_systolic = systolic;
                        Log.i("prev_systolic", "" + prev_systolic);

                        systolic = bloodPressureArrayObject
                                .getString("bp_sys");
                        String diastolic = bloodPressureArrayObject
                                .getString("bp_dia");
                        String recDate = bloodPressureArrayObject
                                .getString("date");

                        // An empty value is stored as "0", so readings ["120",""] give the list
                        // [120, 0].
                        if (systolic.length()>0){
                            bp_sys.add(systolic);
                        }else{
                            bp_sys.add("0");
                        }
                        if (diastolic.length()>0){
                            bp_dia.add(diastolic);
                        }else{
                            bp_dia.add("0");
                        }
                        // Unlike the sugar and weight graphs, the date is kept as the raw string,
                        // with no conversion.
                        date.add(recDate);
                    }
                    Log.i("GrapDatabp_sys", "" + bp_sys);
                    Log.i("GrapDatabp_dia", "" + bp_dia);
                    Log.i("GrapDatadate", "" + date);

                    // ArrayList.toString formats each list as "[a, b]" with comma-space
                    // separators, and that text is stored in a single row.
                    dbHelper.insertBloodPressureGraph(id, first_name, last_name, user_id, session_id, role,bp_sys.toString(),bp_dia.toString(),date.toString(),CommonUtils.getDateCurrentTimeZone(Long.parseLong(fromDate)),CommonUtils.getDateCurrentTimeZone(Long.parseLong(toDate)));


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

    /*Store Blood Sugar Graph Record into the Database*/
    public String getBloodSugarGrapData(String GrapDataJsonString) {

        // Collects fasting, random and post-meal sugar values into parallel lists and stores them
        // as one graph row. A null input returns null without opening the adapter.
        if (GrapDataJsonString != null) {
            String id, first_name, last_name, user_id, session_id, role, fromDate, toDate;

            try {
                dbHelper.open();


                JSONObject GraphDataObject = new JSONObject(GrapDataJsonString);

                String status = GraphDataObject.getString("status");
                GraphDataObject.getString("message");

                if (status.equals("1")) {
                    // The sugar table is emptied once status "1" is seen.
                    dbHelper.deleteBloodSugarData();
                    JSONObject GraphDataResultObject = GraphDataObject
                            .getJSONObject("result");

                    id = GraphDataResultObject.getString("id");
                    first_name = GraphDataResultObject
                            .getString("first_name");
                    last_name = GraphDataResultObject.getString("last_name");
                    user_id = GraphDataResultObject.getString("user_id");
                    session_id = GraphDataResultObject
                            .getString("session_id");
                    role = GraphDataResultObject.getString("role");

                    fromDate = GraphDataResultObject.getString("fromdate_graph");
                    toDate = GraphDataResultObject.getString("todate_graph");

                    JSONArray bloodSugarArray = GraphDataResultObject.getJSONArray("sugarlevel_details");
                    // One value is added to each of the four lists per reading, so their positions
                    // line up.
                    ArrayList<String> fasting_sugar = new ArrayList<String>();
                    ArrayList<String> random_sugar = new ArrayList<String>();
                    ArrayList<String> pp_sugar = new ArrayList<String>();
                    ArrayList<String> date = new ArrayList<String>();
                    for (int i = 0; i < bloodSugarArray.length(); i++)
                    {

                        JSONObject bloodPressureArrayObject = bloodSugarArray.getJSONObject(i);

                        String fastingSugar = bloodPressureArrayObject
                                .getString("fasting_sugar");
                        String randomSugar = bloodPressureArrayObject
                                .getString("random_sugar");
                        String ppSugar = bloodPressureArrayObject
                                .getString("pp_sugar");
                        String recDate = bloodPressureArrayObject
                                .getString("date");

                        // Empty strings are stored as "0", so a reading missing a fasting value
                        // still keeps its slot.
                        if (fastingSugar.length() > 0) {
                            fasting_sugar.add(fastingSugar);
                        } else {
                            fasting_sugar.add("0");
                        }
                        if (randomSugar.length() > 0) {
                            random_sugar.add(randomSugar);
                        } else {
                            random_sugar.add("0");
                        }
                        if (ppSugar.length() > 0) {
                            pp_sugar.add(ppSugar);
                        } else {
                            pp_sugar.add("0");
                        }
                        // The date is parsed as a long and passed to CommonUtils.getDateForGraph;
                        // a non-numeric date throws NumberFormatException, which the catch below
                        // does not handle.
                        date.add(CommonUtils.getDateForGraph(Long.parseLong(recDate)));
                    }
                    Log.i("GrapDatafastingSugar", "" + fasting_sugar);
                    Log.i("GrapDatarandomSugar", "" + random_sugar);
                    Log.i("GrapDatappSugar", "" + pp_sugar);
                    Log.i("GrapDatadate", "" + date);

                    // All four lists are stored as "[a, b]" text in a single row, along with the
                    // converted range bounds.
                    dbHelper.insertBloodSugarGraph(id, first_name, last_name, user_id, session_id, role,fasting_sugar.toString(), random_sugar.toString(), pp_sugar.toString(), date.toString(), CommonUtils.getDateCurrentTimeZone(Long.parseLong(fromDate)), CommonUtils.getDateCurrentTimeZone(Long.parseLong(toDate)));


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

    /*Store Weight Graph Record into the Database*/
    public String getWeightGrapData(String GrapDataJsonString) {

        // Collects weight values and dates into parallel lists and stores them as one graph row. A
        // null input returns null without opening the adapter.
        if (GrapDataJsonString != null) {
            String id, first_name, last_name, user_id, session_id, role, fromDate, toDate;

            try {
                dbHelper.open();


                JSONObject GraphDataObject = new JSONObject(GrapDataJsonString);

                String status = GraphDataObject.getString("status");
                GraphDataObject.getString("message");

                if (status.equals("1")) {
                    // The weight table is emptied once status "1" is seen.
                    dbHelper.deleteWeightChartData();
                    JSONObject GraphDataResultObject = GraphDataObject
                            .getJSONObject("result");

                    id = GraphDataResultObject.getString("id");
                    first_name = GraphDataResultObject
                            .getString("first_name");
                    last_name = GraphDataResultObject.getString("last_name");
                    user_id = GraphDataResultObject.getString("user_id");
                    session_id = GraphDataResultObject
                            .getString("session_id");
                    role = GraphDataResultObject.getString("role");

                    fromDate = GraphDataResultObject.getString("fromdate_graph");
                    toDate = GraphDataResultObject.getString("todate_graph");

                    JSONArray WeightArray = GraphDataResultObject.getJSONArray("weight_details");
                    ArrayList<String> weightList = new ArrayList<String>();
                    ArrayList<String> date = new ArrayList<String>();
                    for (int i = 0; i < WeightArray.length(); i++)
                    {

                        JSONObject WeightArrayObject = WeightArray.getJSONObject(i);

                        String weight = WeightArrayObject
                                .getString("weight");
                        String recDate = WeightArrayObject
                                .getString("date");

                        // An empty weight becomes "0", keeping the weight and date lists the same
                        // length.
                        if (weight.length() > 0) {
                            weightList.add(weight);
                        } else {
                            weightList.add("0");
                        }

                        // The date is parsed as a long and passed to CommonUtils.getDateForGraph.
                        date.add(CommonUtils.getDateForGraph(Long.parseLong(recDate)));
                    }
                    Log.i("weightList", "" + weightList);
                    Log.i("GrapDatadate", "" + date);

                    // Both lists are stored as their toString text, for example "[70, 0]".
                    dbHelper.insertWeightGraph(id, first_name, last_name, user_id, session_id, role,weightList.toString(), date.toString(), CommonUtils.getDateCurrentTimeZone(Long.parseLong(fromDate)), CommonUtils.getDateCurrentTimeZone(Long.parseLong(toDate)));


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

    /*Store Recent Doctor Visit Record into the Database*/
    public String getRecentDoctorVisitData(String DataJsonString) {

        // Stores one row per recent doctor visit, with the date range of the request attached to
        // each. A null input returns null without opening the adapter.
        if (DataJsonString != null) {
            String id, first_name, last_name, user_id, session_id, role, fromDate, toDate;

            try {
                dbHelper.open();


                JSONObject DoctorVisitDataObject = new JSONObject(DataJsonString);

                String status = DoctorVisitDataObject.getString("status");
                DoctorVisitDataObject.getString("message");

                if (status.equals("1")) {
                    // The visit table is emptied once status "1" is seen.
                    dbHelper.deleteDoctorVisitData();
                    JSONObject DoctorVisitResultObject = DoctorVisitDataObject
                            .getJSONObject("result");

                    id = DoctorVisitResultObject.getString("id");
                    first_name = DoctorVisitResultObject
                            .getString("first_name");
                    last_name = DoctorVisitResultObject.getString("last_name");
                    user_id = DoctorVisitResultObject.getString("user_id");
                    session_id = DoctorVisitResultObject
                            .getString("session_id");
                    role = DoctorVisitResultObject.getString("role");

                    fromDate = DoctorVisitResultObject.getString("fromdate_graph");
                    toDate = DoctorVisitResultObject.getString("todate_graph");

                    // "visit_details" is required; an empty array leaves the table empty and still
                    // returns "success".
                    JSONArray VisitDetailsArray = DoctorVisitResultObject.getJSONArray("visit_details");
                    for (int i = 0; i < VisitDetailsArray.length(); i++)
                    {

                        JSONObject VisitDetailsArrayObject = VisitDetailsArray.getJSONObject(i);

                        String date = VisitDetailsArrayObject.getString("date");
                        String docFName = VisitDetailsArrayObject.getString("first_name");
                        String docLName = VisitDetailsArrayObject.getString("last_name");
                        String hcsp_name = VisitDetailsArrayObject.getString("hcsp_name");


                     // The visit date and both range bounds are parsed as longs and converted with
                     // CommonUtils.getDateCurrentTimeZone before insertion.
                     dbHelper.insertRecentDoctorVisit(id, first_name, last_name, user_id, session_id, role,CommonUtils.getDateCurrentTimeZone(Long.parseLong(date)), docFName, docLName, hcsp_name, CommonUtils.getDateCurrentTimeZone(Long.parseLong(fromDate)), CommonUtils.getDateCurrentTimeZone(Long.parseLong(toDate)));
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

    /*Store Medicine List Record into the Database*/
    public String getMedicineListData(String DataJsonString) {

        // Stores one row per medicine with its prescription, conformance values and the requested
        // date range. A null input returns null without opening the adapter.
        if (DataJsonString != null) {
            String id, first_name, last_name, user_id, session_id, role, fromDate, toDate;

            try {
                dbHelper.open();


                JSONObject MedicineDataObject = new JSONObject(DataJsonString);

                String status = MedicineDataObject.getString("status");
                MedicineDataObject.getString("message");

                if (status.equals("1")) {
                    // The medicine list table is emptied once status "1" is seen.
                    dbHelper.deleteMedicineListData();
                    JSONObject MedicineResultObject = MedicineDataObject
                            .getJSONObject("result");

                    id = MedicineResultObject.getString("id");
                    first_name = MedicineResultObject
                            .getString("first_name");
                    last_name = MedicineResultObject.getString("last_name");
                    user_id = MedicineResultObject.getString("user_id");
                    session_id = MedicineResultObject
                            .getString("session_id");
                    role = MedicineResultObject.getString("role");

                    fromDate = MedicineResultObject.getString("fromdate_graph");
                    toDate = MedicineResultObject.getString("todate_graph");

                    // "medicine_list" is required; every element needs all eight fields read
                    // below.
                    JSONArray MedicineListArray = MedicineResultObject.getJSONArray("medicine_list");
                    for (int i = 0; i < MedicineListArray.length(); i++)
                    {

                        JSONObject MedicineListArrayObject = MedicineListArray.getJSONObject(i);

                        String prescription_id = MedicineListArrayObject.getString("prescription_id");
                        String prescribed_for_days = MedicineListArrayObject.getString("prescribed_for_days");
                        String drug_name = MedicineListArrayObject.getString("drug_name");
                        String from_date = MedicineListArrayObject.getString("from_date");
                        String is_conformance = MedicineListArrayObject.getString("is_conformance");
                        String doctorname = MedicineListArrayObject.getString("doctorname");
                        String conformancepercent = MedicineListArrayObject.getString("conformancepercent");
                        String drugs_id = MedicineListArrayObject.getString("drugs_id");


                        // from_date and the range bounds are parsed as longs and converted with
                        // CommonUtils.getDateCurrentTimeZone; the other values are stored as raw
                        // strings.
                        dbHelper.insertMedicineList(id, first_name, last_name, user_id, session_id, role,prescription_id, prescribed_for_days, drug_name, CommonUtils.getDateCurrentTimeZone(Long.parseLong(from_date)), is_conformance, doctorname ,conformancepercent ,drugs_id, CommonUtils.getDateCurrentTimeZone(Long.parseLong(fromDate)), CommonUtils.getDateCurrentTimeZone(Long.parseLong(toDate)));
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

    /**
     * Reads the array named by details from the result, builds parallel value and date lists and
     * stores them as one conformance row. A null input returns null without opening the adapter.
     */
    public String getConformanceData(String GrapDataJsonString,String details)
    {
        if (GrapDataJsonString != null) {
            String id, first_name, last_name, user_id, session_id, role, fromDate, toDate;

            try {
                dbHelper.open();
                JSONObject GraphDataObject = new JSONObject(GrapDataJsonString);

                String status = GraphDataObject.getString("status");
                GraphDataObject.getString("message");

                // No delete happens before the result is read, so a reply missing the details key
                // keeps the previous conformance row.
                if (status.equals("1")) {
                    JSONObject GraphDataResultObject = GraphDataObject
                            .getJSONObject("result");

                    id = GraphDataResultObject.getString("id");
                    first_name = GraphDataResultObject
                            .getString("first_name");
                    last_name = GraphDataResultObject.getString("last_name");
                    user_id = GraphDataResultObject.getString("user_id");
                    session_id = GraphDataResultObject
                            .getString("session_id");
                    role = GraphDataResultObject.getString("role");

                    fromDate = GraphDataResultObject.getString("fromdate_graph");
                    toDate = GraphDataResultObject.getString("todate_graph");

                    // The details argument names the key to read; a missing key or a non-array
                    // value throws JSONException and returns null.
                    JSONArray conformanceArray = GraphDataResultObject.getJSONArray(details);
                    /* apart from weight, blood pressure and blood sugar, the records are nested in the first element */
                    if(conformanceArray.length()>0&&!details.equals("weight_details")&&!details.equals("bloodpressure_details")&&!details.equals("sugarlevel_details")){
                        // For a key other than weight, blood pressure or blood sugar, a value shaped [[r1, r2]]
                        // is unwrapped so the loop sees r1 and r2. A non-empty value whose first
                        // element is not an array throws.
                        conformanceArray = conformanceArray.getJSONArray(0);
                    }

                    // The delete runs only after the array has been located and unwrapped.
                    dbHelper.deleteConformanceData();
                    ArrayList<String> conformance=new ArrayList<String>();
                    ArrayList<String> date=new ArrayList<String>();
                    for (int i = 0; i < conformanceArray.length(); i++) {

                        // Each entry must be a JSONObject holding "test_results" and "date".
                        JSONObject conformanceArrayObject = conformanceArray.getJSONObject(i);

                        // The "" start value is replaced at once by the required "test_results"
                        // read.
                        String cumulative="";
                        cumulative = conformanceArrayObject
                                .getString("test_results");

                        String recDate = conformanceArrayObject
                                .getString("date");

                        // An empty result becomes "0" so the value and date lists stay aligned.
                        if (cumulative.length() > 0) {
                            conformance.add(cumulative);
                        } else {
                            conformance.add("0");
                        }

                        // The date is parsed as a long and passed to CommonUtils.getDateForGraph,
                        // as in the sugar and weight graphs.
                        date.add(CommonUtils.getDateForGraph(Long.parseLong(recDate)));
                    }


                    Log.i("conformanceList", "" + conformance);
                    Log.i("GrapDatadate", "" + date);


                    // The conformance list and the date list go into their own positions; the
                    // other slots are filled with "".
                    dbHelper.insertConformanceData(id, first_name, last_name, user_id, session_id, role,"",date.toString(),"","","",conformance.toString(),"",CommonUtils.getDateCurrentTimeZone(Long.parseLong(fromDate)),CommonUtils.getDateCurrentTimeZone(Long.parseLong(toDate)));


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

    /**
     * Stores the health questions and their answer order in the database, and the latest test
     * results in shared preferences. A null input returns null without opening the adapter.
     */
    public String gethra(String GrapDataJsonString)
    {
        if (GrapDataJsonString != null) {
            try {
                dbHelper.open();
                JSONObject GraphDataObject = new JSONObject(GrapDataJsonString);

                String status = GraphDataObject.getString("status");
                GraphDataObject.getString("message");


                if (status.equals("1")) {
                    // The question table is emptied once status "1" is seen.
                    dbHelper.deletehradata();
                    JSONObject Object = GraphDataObject.getJSONObject("result");

                    // "questions" is required; each question needs all ten fields read below.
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
                        // The "comp_value" field is passed as the last argument of the insert.
                        dbHelper.insertHRAdata(id, question, answer, pnts, image, inpbx, formula, test_id, gender, com1);
                    }


                    /* store the latest result of each test in the preferences, keyed by test id */
                    JSONObject result = GraphDataObject.getJSONObject("testresult");
                    // Keys are tried as "test0" up to "test" plus the key count minus one, so with
                    // keys test0 and test2 the loop tries test0 and test1, never reading test2.
                    for (int i=0;i<result.length();i++){
                        try
                        {
                            // A missing key or a malformed entry throws into the empty catch
                            // below, and that test is skipped without a log.
                            JSONArray arr = result.getJSONArray("test" + i);
                            JSONObject temp = arr.getJSONObject(0);
                            String testid = temp.getString("test_id");
                            String testresult = temp.getString("test_results");
                            String testdate = temp.getString("test_date");
                            SharedPreferences sp = context.getSharedPreferences("com.galtaro.MHVapp.base", Context.MODE_PRIVATE);
                            SharedPreferences.Editor e = sp.edit();
                            // Two preference keys are written per test, for example test_id "5"
                            // gives "5" for the result and "5date" for the date.
                            e.putString(testid,testresult);
                            e.putString(testid+"date",testdate);
                            // commit writes each test's entries synchronously before the next key
                            // is tried.
                            e.commit();
                        }
                        catch (Exception e)
                        {

                        }
                    }
                    try
                    {
                        // The "order" block is optional; a failure is printed and does not change
                        // the result.
                        JSONObject order = GraphDataObject.getJSONObject("order");
                        JSONArray arr = order.getJSONArray("questions");
                        for (int i=0;i<arr.length();i++){
                            String a = arr.getJSONObject(i).getString("qus_id");
                            // Positions are 1-based, so the first question id is stored with "1".
                            dbHelper.insert_hra_order(Integer.toString(i+1),a);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Reached once the questions are stored, whatever happened in the optional
                    // test result and order blocks.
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

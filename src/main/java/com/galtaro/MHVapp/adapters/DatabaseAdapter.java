/*
 * Keeps the app's SQLite database, named MHV: string constants name the columns, ALL_KEYS arrays
 * fix each fetch's projection, CREATE strings define the tables, and DatabaseHandler builds them
 * on first open and rebuilds them on a version change. A caller constructs the adapter with a
 * Context, calls open() to fill mDb, uses the per-table methods, then calls close(). Most tables
 * follow one pattern: insert one row from strings, fetch a cursor already moved to its first row,
 * delete every row at once. The HRA tables differ: answer and order tables are created on demand,
 * and answers start as placeholder rows that updates overwrite.
 */
package com.galtaro.MHVapp.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Holds only the Context, the helper and the open database handle. Every data method works through
 * mDb, so none of them may run before open(), or after close() without opening again.
 */
public class DatabaseAdapter {
	/**
	 * First column of every table created below except the three HRA tables. It is declared
	 * integer PRIMARY KEY autoincrement, so SQLite assigns it on insert and keeps counting upward
	 * after rows are deleted rather than reusing old numbers. _id is also the column name
	 * Android's CursorAdapter requires, and each ALL_KEYS projection puts it at cursor index 0.
	 */
	public static final String KEY_ROWID = "_id";
    /**
     * Public name of the HRA question table, which has no _id column. onCreate builds it, and
     * fetchhra and insertHRAdata run its if-not-exists CREATE again before touching it, so those
     * two calls work even where the table is missing.
     */
    public static final String HRA = "hraquestions";
    /**
     * Column names of the HRA order table in declared order. insert_hra_order writes VALUES(?,?)
     * by position, so its first argument lands in id and its second in quesid only while
     * CREATE_HRA_ORDER keeps this order; gethraorder filters on index 0.
     */
    public static final String[]HRAORDERKEYS = new String[] {"id","quesid"};
/**
 * Doubles as fetchhra's projection and as the keys insertHRAdata fills by index: 0 number, 1
 * question, 2 options, 3 score, 4 image, 5 dependent, 6 formula, 7 testid, 8 gender, 9 comp_value.
 * This matches CREATE_HRA_TABLE's order, so getString(1) on a fetchhra cursor returns the question
 * column.
 */
public  static final String[] KEYSHRA = new String[]{ "number","question","options","score","image","dependent","formula","testid","gender","comp_value"};    
/**
 * The answer table is in neither onCreate nor onUpgrade; it exists only after createHRAanswer has
 * run, either directly or through fetchhraanswer.
 */
public static final String HRA_ANSWER="hraanswer";
/**
 * Positions here are relied on elsewhere: insert_answer sets indexes 1 to 4 on the row whose
 * index-0 id matches, and get_answer_option reads SELECT * column 4. That column is option only
 * because CREATE_HRA_ANSWER declares the five columns in this same order.
 */
public static final String[] KEYS_HRA_ANSWER = new String[]{"id","answer","points","value","option"};
/**
 * Created on demand by insert_hra_order and emptied together with the answer table by
 * deletehraanswerdata. gethraorder needs at least one earlier insert_hra_order call so that the
 * table exists.
 */
public static final String HRAORDER="hraorder";
    //--------------------------------All Keys of TABLE_CONSUTING-----------------------------------------------
	
		
		public final static String KEY_CONSULTING_HOSPITALNAME = "hospitalName";
		/**
		 * Consulting columns. createConsultingTab stores its seven arguments under these names,
		 * and fetchConsulting reads them back through ALL_KEYS_CONSULTING. Every value, fees and
		 * coordinates included, is kept as the string the caller passed.
		 */
		public final static String KEY_CONSULTING_FEES = "fees";
		public final static String KEY_CONSULTING_WEEKS = "weeks";
		public final static String KEY_CONSULTING_DAYS = "days";
		public final static String KEY_CONSULTING_TIME = "time";
		public final static String KEY_CONSULTING_LATITUDE = "latitude";
		public final static String KEY_CONSULTING_LONGITUDE = "longitutde";

		/**
		 * fetchConsulting's projection. A column's cursor index is its position in this array, so
		 * hospitalName is index 1, fees 2, weeks 3, days 4, time 5, latitude 6 and the longitude
		 * column 7.
		 */
		public static final String[] ALL_KEYS_CONSULTING = new String[] {KEY_ROWID, KEY_CONSULTING_HOSPITALNAME,KEY_CONSULTING_FEES,KEY_CONSULTING_WEEKS,KEY_CONSULTING_DAYS,KEY_CONSULTING_TIME,KEY_CONSULTING_LATITUDE,KEY_CONSULTING_LONGITUDE};
		
	//--------------------------------All Keys of TABLE_USER_PROFILE--------------------------------------------
		
		public final static String KEY_PROFILE_USER_FNAME = "userFirstName";
		/**
		 * Profile columns, filled together by createProfile and read back by fetchProfile. The
		 * table holds every profile row inserted since the last deleteProfile, since no column is
		 * declared unique.
		 */
		public final static String KEY_PROFILE_USER_LNAME = "userLastName";
		public final static String KEY_PROFILE_USER_USERID = "userID";
		public final static String KEY_PROFILE_USER_SESSIONID = "userSessionID";
		public final static String KEY_PROFILE_USER_DEPENDENTOF = "userDependentOf";
		public final static String KEY_PROFILE_USER_EMAIL = "userEmail";
		public final static String KEY_PROFILE_USER_DoB = "userDoB";
		public final static String KEY_PROFILE_USER_MOBILE = "userMobile";
		public final static String KEY_PROFILE_USER_COUNTRY = "userCountry";
		public final static String KEY_PROFILE_USER_INSURANCEID = "userInsuranceID";
		public final static String KEY_PROFILE_USER_INSURANCEBY = "userInsuranceBy";
		public final static String KEY_PROFILE_USER_ROLE = "userRole";
		public final static String KEY_PROFILE_USER_DOCTOR_ALSO = "userDoctorAlso";
		public final static String KEY_PROFILE_USER_ISPASSWORD_CHANGED = "userIsPasswordChanged";
		public final static String KEY_PROFILE_USER_PASSWORD = "userPassword";
		public final static String KEY_PROFILE_USER_SECURITY_CODE = "userSecurityCode";
		public final static String KEY_PROFILE_USER_PAY_STATUS = "userPayStatus";
		public final static String KEY_PROFILE_USER_EXPIRY_DATE = "userExpiryDate";
		public final static String KEY_PROFILE_USER_IMAGE = "profileImage";
		public final static String KEY_PROFILE_USER_CONFORMANCE = "conformance";
		
		public final static String KEY_PROFILE_USER_BLOODGROUP = "bloodgroup";
		public final static String KEY_PROFILE_USER_ISVACCINATED = "isVaccinated";
		public final static String KEY_PROFILE_USER_GENDER = "usergender";
	
		
		/**
		 * fetchProfile's projection, in CREATE_PROFILE_TABLE's order. It has 23 entries, so
		 * userFirstName is index 1, userID 3, userEmail 6, userRole 12, userPassword 15 and
		 * isVaccinated 22.
		 */
		public static final String[] ALL_KEYS_PROFILE = new String[] {KEY_ROWID, KEY_PROFILE_USER_FNAME,KEY_PROFILE_USER_LNAME,KEY_PROFILE_USER_USERID,KEY_PROFILE_USER_SESSIONID,KEY_PROFILE_USER_DEPENDENTOF,KEY_PROFILE_USER_EMAIL,KEY_PROFILE_USER_DoB,KEY_PROFILE_USER_MOBILE,KEY_PROFILE_USER_COUNTRY,KEY_PROFILE_USER_INSURANCEID,KEY_PROFILE_USER_INSURANCEBY,KEY_PROFILE_USER_ROLE,KEY_PROFILE_USER_DOCTOR_ALSO,KEY_PROFILE_USER_ISPASSWORD_CHANGED,KEY_PROFILE_USER_PASSWORD,KEY_PROFILE_USER_SECURITY_CODE,KEY_PROFILE_USER_PAY_STATUS,KEY_PROFILE_USER_EXPIRY_DATE,KEY_PROFILE_USER_IMAGE,KEY_PROFILE_USER_CONFORMANCE,KEY_PROFILE_USER_BLOODGROUP,KEY_PROFILE_USER_ISVACCINATED};
		
	//--------------------------------All Keys of TABLE_USER_VACCINATION--------------------------------------------
		
		public final static String KEY_VACCINATION_USERID ="UserID";
		/**
		 * Vaccination columns. The user column shares the text UserID with several other tables,
		 * which causes no clash because each query names a single table.
		 */
		public final static String KEY_VACCINATION_DATE = "date";
		public final static String KEY_VACCINATION_NAME = "name";
		public final static String KEY_VACCINATION_FULLNAME = "fullName";

		/**
		 * fetchUserVaccination's projection: _id 0, UserID 1, date 2, name 3, fullName 4.
		 */
		public static final String[] ALL_KEYS_VACCINATION = new String[] {KEY_ROWID, KEY_VACCINATION_USERID,KEY_VACCINATION_DATE,KEY_VACCINATION_NAME,KEY_VACCINATION_FULLNAME};
	//----------------------------All Keys of TABLE_BLOCKED_DATE-------------------------------------------------
		
		public final static String KEY_BLOCKED_FROMDATE = "blockedFromDate";
		/**
		 * End of the range stored by createBlockedDatesTab. The range tables in this part share
		 * this two-column from/to shape and differ only in table and column names.
		 */
		public final static String KEY_BLOCKED_TODATE = "blockedToDate";
		/**
		 * fetchBlockedDates returns _id at index 0, the range start at 1 and the end at 2.
		 */
		public static final String[] ALL_KEYS_BLOCKEDDATES = new String[] {KEY_ROWID, KEY_BLOCKED_FROMDATE,KEY_BLOCKED_TODATE};
		
	//----------------------------All Keys of TABLE_UNAVAILABLE_DATES---------------------------------------------
		
		public final static String KEY_UNAVAILABLE_FROMDATE = "unavailbleFromDate";
		/**
		 * Columns of the UnavailableDates table, written by createUnavailableDatesTab and read
		 * back by fetchUnavailableDates in the order of ALL_KEYS_UNAVAILABLEDATES.
		 */
		public final static String KEY_UNAVAILABLE_TODATE = "unavailbleToDate";
	    /**
	     * In the cursor from fetchUnavailableDates the start is index 1 and the end is index 2.
	     */
	    public static final String[] ALL_KEYS_UNAVAILABLEDATES = new String[] {KEY_ROWID, KEY_UNAVAILABLE_FROMDATE,KEY_UNAVAILABLE_TODATE};
		
	//----------------------------All Keys of TABLE_BELOW_30_DATES------------------------------------------------
		
		public final static String KEY_BELOW30_FROMDATE = "below30FromDate";
		/**
		 * Below30Dates columns, with the same from/to layout as BlockedDate; the table is created
		 * in onCreate and dropped in onUpgrade like the others.
		 */
		public final static String KEY_BELOW30_TODATE = "below30ToDate";
	    public static final String[] ALL_KEYS_BELOW30DATES = new String[] {KEY_ROWID, KEY_BELOW30_FROMDATE,KEY_BELOW30_TODATE};
		
	//----------------------------All Keys of TABLE_ABOVE_30_DATES------------------------------------------------
		
		public final static String KEY_ABOVE30_FROMDATE = "above30FromDate";
		/**
		 * Above30Dates columns, written by createAbove30DatesTab and read in this order by
		 * fetchAbove30Dates.
		 */
		public final static String KEY_ABOVE30_TODATE = "above30ToDate";
	    public static final String[] ALL_KEYS_ABOVE30DATES = new String[] {KEY_ROWID, KEY_ABOVE30_FROMDATE,KEY_ABOVE30_TODATE};
		
	//----------------------------All Keys of TABLE_ABOVE_60_DATES------------------------------------------------
		
		public final static String KEY_ABOVE60_FROMDATE = "above60FromDate";
		/**
		 * Above60Dates columns, written by createAbove60DatesTab; in fetchAbove60Dates the from
		 * value is cursor index 1 and the to value index 2.
		 */
		public final static String KEY_ABOVE60_TODATE = "above60ToDate";
	    public static final String[] ALL_KEYS_ABOVE60DATES = new String[] {KEY_ROWID, KEY_ABOVE60_FROMDATE,KEY_ABOVE60_TODATE};

	//----------------------------All Keys of TABLE_USER_ALLERGIC--------------------------------------------------
	    
	    
		public final static String KEY_ALERGIC_USERID = "AlergicUserID";
		/**
		 * Columns of the Allergic_Drugs table filled by createAllergicDrugs. The dashboard keeps a
		 * separate table, AllergicDrugs, with its own DrugName and DrugId columns, so rows written
		 * through one set of methods do not appear in the other's fetch.
		 */
		public final static String KEY_ALERGIC_DRUGID = "AlergicDrugID";
		public final static String KEY_ALERGIC_DRUGNAME = "AlergicDrugName";
		
		/**
		 * Projection for fetchAllUserAllergicDrugs: user id at index 1, drug id at 2, drug name at
		 * 3.
		 */
		public static final String[] ALL_KEYS_ALLERGIC_DRUGS = new String[] {KEY_ROWID, KEY_ALERGIC_USERID,KEY_ALERGIC_DRUGID,KEY_ALERGIC_DRUGNAME};
	//-----------------------------All Keys of TABLE_USER_ACCESSTO-------------------------------------------------
		
		public final static String KEY_USERACCESS_USERID = "UserID";
		/**
		 * AccessTo columns: the owning UserID, the AccessUserID it refers to, and that user's
		 * first and last names as passed to createUserAccess.
		 */
		public final static String KEY_USERACCESS_ACCESSUSERID = "AccessUserID";
		public final static String KEY_USERACCESS_FIRSTNAME = "fName";
		public final static String KEY_USERACCESS_LASTNAME = "lName";
		
		/**
		 * fetchAllUserAccess's projection; AccessUserID is cursor index 2, fName 3, lName 4.
		 */
		public static final String[] ALL_KEYS_USERACCESS = new String[] {KEY_ROWID, KEY_USERACCESS_USERID,KEY_USERACCESS_ACCESSUSERID,KEY_USERACCESS_FIRSTNAME,KEY_USERACCESS_LASTNAME};
		
	//------------------------------All Keys of TABLE_USER_MYBUDDIES------------------------------------------------
		
		public final static String KEY_MYBUDDY_USERID = "UserID";
		/**
		 * MyBuddies columns, written by createMyBuddies and read by fetchMyBuddies.
		 */
		public final static String KEY_MYBUDDY_BUDDYUSERID = "BuddyUserID";
		public final static String KEY_MYBUDDY_BUDDYFIRSTNAME = "UserBuddyFirstName";
		public final static String KEY_MYBUDDY_BUDDYLASTNAME = "UserBuddyLastName";
		
		/**
		 * Index order for fetchMyBuddies: UserID 1, BuddyUserID 2, buddy first name 3, buddy last
		 * name 4.
		 */
		public static final String[] ALL_KEYS_MYBUDDIES = new String[] {KEY_ROWID, KEY_MYBUDDY_USERID,KEY_MYBUDDY_BUDDYUSERID,KEY_MYBUDDY_BUDDYFIRSTNAME,KEY_MYBUDDY_BUDDYLASTNAME};
		
	//--------------------------------All Keys of TABLE_USER_BUDDYOF------------------------------------------------
		
		public final static String KEY_BUDDYOF_USERID = "UserID";
		/**
		 * BuddyOf uses the very same four column names as MyBuddies. Only the table name keeps the
		 * two lists apart, so each key set works with either table but the rows themselves stay
		 * separate.
		 */
		public final static String KEY_BUDDYOF_BUDDYUSERID = "BuddyUserID";
		public final static String KEY_BUDDYOF_BUDDYFIRSTNAME = "UserBuddyFirstName";
		public final static String KEY_BUDDYOF_BUDDYLASTNAME = "UserBuddyLastName";
		
		/**
		 * fetchBuddyOf's projection, identical in shape and indexes to ALL_KEYS_MYBUDDIES.
		 */
		public static final String[] ALL_KEYS_BUDDYOF = new String[] {KEY_ROWID, KEY_BUDDYOF_USERID,KEY_BUDDYOF_BUDDYUSERID,KEY_BUDDYOF_BUDDYFIRSTNAME,KEY_BUDDYOF_BUDDYLASTNAME};
		
	//-------------------------------All Keys of TABLE_USER_DEPENDENTS----------------------------------------------

     	public final static String KEY_DEPENDENT_USERID = "UserID";
      	/**
      	 * Dependents columns filled by insertDependents; DependentID is the column
      	 * fetchDependentsById matches on.
      	 */
      	public final static String KEY_DEPENDENT_DEPENDENTID = "DependentID";
      	public final static String KEY_DEPENDENT_DEPENDENTPASSWORD = "DependentPassword";
      	public final static String KEY_DEPENDENT_DEPENDENTPROFILEIMAGE = "DependentImageURL";
      	public final static String KEY_DEPENDENT_DEPENDENTFIRSTNAME = "DependentFirstName";
      	public final static String KEY_DEPENDENT_DEPENDENTLASTNAME = "DependentLastName";
     
      	/**
      	 * Projection for both dependent fetches: UserID 1, DependentID 2, DependentPassword 3,
      	 * DependentImageURL 4, first name 5, last name 6.
      	 */
      	public static final String[] ALL_KEYS_DEPENDENTS = new String[] {KEY_ROWID, KEY_DEPENDENT_USERID,KEY_DEPENDENT_DEPENDENTID,KEY_DEPENDENT_DEPENDENTPASSWORD,KEY_DEPENDENT_DEPENDENTPROFILEIMAGE,KEY_DEPENDENT_DEPENDENTFIRSTNAME,KEY_DEPENDENT_DEPENDENTLASTNAME};
      	
	//--------------------------------All Keys of TABLE_USER_ALLUSERS----------------------------------------------
      	

		
		public final static String KEY_USER_USERID = "UserID";
		/**
		 * Users columns. insertAllusers fills all seven, fetchIdByUser matches on the first and
		 * last name pair, and fetchAllUsersById and updateUservisible match on UserID.
		 */
		public final static String KEY_USER_PASSWORD = "Password";
		public final static String KEY_USER_PROFILEIMAGE = "ImageURL";
		public final static String KEY_USER_FIRSTNAME = "FirstName";
		public final static String KEY_USER_LASTNAME = "LastName";
		public final static String KEY_USER_ISDEPENDENT = "isDependent";
		/**
		 * The column behind this key is named isLoggedIn. insertAllusers sets it from its
		 * isLoggedin argument, and updateUservisible rewrites it for a given UserID.
		 */
		public final static String KEY_USER_ISSHOWING = "isLoggedIn";

		 /**
		  * Projection for every Users fetch: UserID 1, Password 2, ImageURL 3, FirstName 4,
		  * LastName 5, isDependent 6, isLoggedIn 7.
		  */
		 public static final String[] ALL_KEYS_USERS = new String[] {KEY_ROWID, KEY_USER_USERID,KEY_USER_PASSWORD,KEY_USER_PROFILEIMAGE,KEY_USER_FIRSTNAME,KEY_USER_LASTNAME,KEY_USER_ISDEPENDENT,KEY_USER_ISSHOWING};
		
	//---------------------------------All Keys of TABLE_DASHBOARD_CURRENT_MEDICATION--------------------------------------------
		
        public final static String KEY_DASHBOARD_ID = "ID";
		/**
		 * The dashboard tables keep the user under a column named UserCode. In each of them
		 * KEY_DASHBOARD_ID and this key follow _id at the start.
		 */
		public final static String KEY_DASHBOARD_USERID = "UserCode";
		public final static String KEY_DASHBOARD_MEDICINENAME = "medicineName";
		
		 /**
		  * fetchCurrentMedication's projection: ID 1, UserCode 2, medicineName 3.
		  */
		 public static final String[] ALL_KEYS_DASHBOARD_CURRENT_MEDICATION = new String[] {KEY_ROWID, KEY_DASHBOARD_ID,KEY_DASHBOARD_USERID,KEY_DASHBOARD_MEDICINENAME};
		
	//---------------------------------All Keys of TABLE_DASHBOARD_ALLERGIC_DRUGS-------------------------------------------------
        public final static String KEY_DASHBOARD_DRUGNAME = "DrugName";
		/**
		 * Dashboard allergic-drug columns, stored in the AllergicDrugs table by
		 * insertAllergicDrugs.
		 */
		public final static String KEY_DASHBOARD_DRUGID = "DrugId";
		
		 /**
		  * Projection for fetchAllergicDrugs: ID 1, UserCode 2, DrugName 3, DrugId 4.
		  */
		 public static final String[] ALL_KEYS_DASHBOARD_ALLERGICDRUGS = new String[] {KEY_ROWID, KEY_DASHBOARD_ID,KEY_DASHBOARD_USERID,KEY_DASHBOARD_DRUGNAME,KEY_DASHBOARD_DRUGID};
		
	//---------------------------------All Keys of TABLE_DASHBOARD_CONSULTING_DOCTORS-----------------------------------------------
		public final static String KEY_DASHBOARD_DOCTORNAME = "DoctorName";
		/**
		 * Doctor name and qualification for the ConsultingDoctors table, written by
		 * insertConsultingDoctors.
		 */
		public final static String KEY_DASHBOARD_DOCTORQUALIFICATION = "DoctorQualification";
		
		 /**
		  * fetchConsultingDoctors reads the doctor name at index 3 and the qualification at index
		  * 4.
		  */
		 public static final String[] ALL_KEYS_DASHBOARD_CONSULTINGDOCTORS = new String[] {KEY_ROWID, KEY_DASHBOARD_ID,KEY_DASHBOARD_USERID,KEY_DASHBOARD_DOCTORNAME,KEY_DASHBOARD_DOCTORQUALIFICATION};

	//---------------------------------All Keys of TABLE_DASHBOARD_HOSPITALISATION--------------------------------------------------		
		public final static String KEY_DASHBOARD_HOSPITALNAME ="hospitalName";
        /**
         * The hospital column hospitalName has the same text as KEY_DASHBOARD_HCSPNAME and
         * KEY_CONSULTING_HOSPITALNAME. Each is used with a different table, so they do not
         * collide.
         */
        public final static String KEY_DASHBOARD_HOSPITALISEDFROM = "hospitalisedFrom";
        public final static String KEY_DASHBOARD_HOSPITALISEDTILL = "hospitalisedTill";
        public final static String KEY_DASHBOARD_HOSPITALISEDFOR = "hospitalisedFor";
        
        
        /**
         * Projection for fetchHospitalisationRecord: hospitalName 3, hospitalisedFrom 4,
         * hospitalisedTill 5, hospitalisedFor 6.
         */
        public static final String[] ALL_KEYS_DASHBOARD_HOSPITALISATION = new String[] {KEY_ROWID, KEY_DASHBOARD_ID,KEY_DASHBOARD_USERID,KEY_DASHBOARD_HOSPITALNAME,KEY_DASHBOARD_HOSPITALISEDFROM,KEY_DASHBOARD_HOSPITALISEDTILL,KEY_DASHBOARD_HOSPITALISEDFOR};
        
     //---------------------------------All Keys of TABLE_DASHBOARD_UPCOMING_APPOINTMENTS-------------------------------------------
        public final static String KEY_DASHBOARD_DOCFNAME ="docFName";
        /**
         * Upcoming-appointment columns, written by insertUpcomingAppointments in the order of its
         * parameters.
         */
        public final static String KEY_DASHBOARD_DOCLNAME ="docLName";
        public final static String KEY_DASHBOARD_DOCQUALIFICATION ="docqualification";
        public final static String KEY_DASHBOARD_SPECIALIZATION="specialisation";
        public final static String KEY_DASHBOARD_HCSPNAME ="hospitalName";
        public final static String KEY_DASHBOARD_AREA ="area";
        public final static String KEY_DASHBOARD_EVENTDATE ="eventDate";
        public final static String KEY_DASHBOARD_EVENTTIME ="eventTime";
        public final static String KEY_DASHBOARD_USERNAME="userFullName";
        
        /**
         * fetchUpcomingAppointments returns twelve columns: docFName 3, docLName 4,
         * docqualification 5, specialisation 6, hospitalName 7, area 8, eventDate 9, eventTime 10
         * and userFullName 11.
         */
        public static final String[] ALL_KEYS_DASHBOARD_UPCOMINGAPPOINTMENTS = new String[] {KEY_ROWID, KEY_DASHBOARD_ID,KEY_DASHBOARD_USERID,KEY_DASHBOARD_DOCFNAME,KEY_DASHBOARD_DOCLNAME,KEY_DASHBOARD_DOCQUALIFICATION,KEY_DASHBOARD_SPECIALIZATION,KEY_DASHBOARD_HCSPNAME,KEY_DASHBOARD_AREA,KEY_DASHBOARD_EVENTDATE,KEY_DASHBOARD_EVENTTIME,KEY_DASHBOARD_USERNAME};
        
	//---------------------------------All Keys of TABLE_DASHBOARD_DASHGRAPH---------------------------------------------------------
        public final static String KEY_DASHBOARD_DASHTEXT ="dashText";
        /**
         * Dashboard graph columns: a label, a value, an answer and a date per row, written by
         * insertDashboardGraph.
         */
        public final static String KEY_DASHBOARD_VALUES ="Value";
        public final static String KEY_DASHBOARD_ANSWER ="Answer";
        public final static String KEY_DASHBOARD_DATE ="Date";

        /**
         * fetchDashGraph's projection: dashText 3, Value 4, Answer 5, Date 6.
         */
        public static final String[] ALL_KEYS_DASHBOARD_DASHGRAPH = new String[] {KEY_ROWID, KEY_DASHBOARD_ID,KEY_DASHBOARD_USERID,KEY_DASHBOARD_DASHTEXT,KEY_DASHBOARD_VALUES,KEY_DASHBOARD_ANSWER,KEY_DASHBOARD_DATE};
	//---------------------------------All Keys of TABLE_DASHBOARD_MEDICAL_CONDITION--------------------------------------------------
        public final static String KEY_DASHBOARD_MEDICALCONDITION = "MedicalCondition";
        
        /**
         * The medical-condition table has only ID, UserCode and the condition text, which sits at
         * cursor index 3.
         */
        public static final String[] ALL_KEYS_DASHBOARD_MEDICALCONDITION = new String[] {KEY_ROWID, KEY_DASHBOARD_ID,KEY_DASHBOARD_USERID,KEY_DASHBOARD_MEDICALCONDITION};
        
	//---------------------------------All Keys of TABLE_APPOINTMNET_VIEWAPPOINTMENT-------------------------------------------------		
		public final static String KEY_APPOINTMENT_DATE="appointmentDate";
		/**
		 * Columns of the ViewAppointment table. insertAppointment fills every one. Fetches filter
		 * and sort on date, time, Status, appointmentId, doctor names, email and HCSPName, and two
		 * updates rewrite Status and the hospital coordinates.
		 */
		public final static String KEY_APPOINTMENT_TIME = "appointmentTime";
		public final static String KEY_APPOINTMENT_DOC_FNAME = "docFirstName";
		public final static String KEY_APPOINTMENT_DOC_LNAME = "docLastName";
		public final static String KEY_APPOINTMENT_DOC_QUALIFICATION = "docQualification";
		public final static String KEY_APPOINTMENT_DOC_SPECIALISATION = "docSpecialisation";
		public final static String KEY_APPOINTMENT_DOC_PROF_IMAGE = "docProfileImage";
		public final static String KEY_APPOINTMENT_EMAIL = "docEmail";
		public final static String KEY_APPOINTMENT_MOB_NUM = "docMobile";
		public final static String KEY_APPOINTMENT_WAITING_TIME = "avg_waiting";
		public final static String KEY_APPOINTMENT_HCSP_NAME = "HCSPName";
		public final static String KEY_APPOINTMENT_ADDRESS1 = "docAddress1";
		public final static String KEY_APPOINTMENT_ADDRESS2 = "docAddress2";
		public final static String KEY_APPOINTMENT_COUNTRY = "country";
		public final static String KEY_APPOINTMENT_STATE = "state";
		public final static String KEY_APPOINTMENT_CITY = "city";
		public final static String KEY_APPOINTMENT_AREA = "area";
		public final static String KEY_APPOINTMENT_SPECIALITIES = "specialities";
		public final static String KEY_APPOINTMENT_STATUS = "Status";
		public final static String KEY_APPOINTMENT_ID = "appointmentId";
		public final static String KEY_APPOINTMENT_HOSPITAL_LATITUDE = "latitude";
		public final static String KEY_APPOINTMENT_HOSPITAL_LONGITUDE = "longitude";
		/**
		 * Appt_Status is a separate column from Status. updateAppointmentStaus and the ordering in
		 * fetchAppointments use Status only.
		 */
		public final static String KEY_APPOINT_STATUS="Appt_Status";
		public final static String KEY_APPOINT_HOSP_PINCODE="pinCode";
		
		 /**
		  * Projection for every appointment fetch, in CREATE_VIEW_APPOINTMENT_TABLE's order. It
		  * has 25 columns: date 1, time 2, docEmail 8, HCSPName 11, latitude 19, longitude 20,
		  * Status 21, appointmentId 22, Appt_Status 23 and pinCode 24.
		  */
		 public static final String[] ALL_KEYS_VIEWAPPOINTMENTS = new String[] {KEY_ROWID,KEY_APPOINTMENT_DATE,KEY_APPOINTMENT_TIME,KEY_APPOINTMENT_DOC_FNAME,KEY_APPOINTMENT_DOC_LNAME,KEY_APPOINTMENT_DOC_QUALIFICATION,KEY_APPOINTMENT_DOC_SPECIALISATION,KEY_APPOINTMENT_DOC_PROF_IMAGE,KEY_APPOINTMENT_EMAIL,KEY_APPOINTMENT_MOB_NUM,KEY_APPOINTMENT_WAITING_TIME,KEY_APPOINTMENT_HCSP_NAME,KEY_APPOINTMENT_ADDRESS1,KEY_APPOINTMENT_ADDRESS2,KEY_APPOINTMENT_COUNTRY,KEY_APPOINTMENT_STATE,KEY_APPOINTMENT_CITY,KEY_APPOINTMENT_AREA,KEY_APPOINTMENT_SPECIALITIES,KEY_APPOINTMENT_HOSPITAL_LATITUDE,KEY_APPOINTMENT_HOSPITAL_LONGITUDE,KEY_APPOINTMENT_STATUS,KEY_APPOINTMENT_ID,KEY_APPOINT_STATUS,KEY_APPOINT_HOSP_PINCODE};
		
	//---------------------------------------All Keys of TABLE_PRESCRIPTION_VIEWPRESCRIPTION-----------------------------------------------		          
	public final static String KEY_PRESCRIPTION_ID = "presID";
	/**
	 * ViewPrescription columns. Two identifiers sit side by side: presID, which
	 * fetchPrescriptionBypresID and updatePrescriptionStatus match, and prescriptionId, which
	 * links to the drug, test and attachment tables and to the join in
	 * fetchPrescriptionByDocNameAndDrug.
	 */
	public final static String KEY_PRESCRIPTION_USERCODE = "userCode";
	public final static String KEY_PRESCRIPTION_FROM_DATE = "fromDate";
	public final static String KEY_PRESCRIPTION_DOCFIRST_NAME = "firstName";
	public final static String KEY_PRESCRIPTION_DOCLAST_NAME = "lastName";
	public final static String KEY_PRESCRIPTION_CONDITION = "condition";
	public final static String KEY_PRESCRIPTION_QUALIFICATION = "qualification";
	public final static String KEY_PRESCRIPTION_SPECIALISATION = "specialisation";
	public final static String KEY_PRESCRIPTION_PRESCRIPTIONID = "prescriptionId";
	/**
	 * insertPrescription does not set prescriptionStatus, so the column stays NULL until
	 * updatePrescriptionStatus writes the text 0 into it.
	 */
	public final static String KEY_PRESCRIPTION_PRESCRIPTIONSTATUS = "prescriptionStatus";
	public final static String KEY_PRESCRIPTION_DOCIMAGE = "docImage";
	public final static String KEY_PRESCRIPTION_NOTESBY = "notesBy";
	public final static String KEY_PRESCRIPTION_USERNOTES = "userNotes";
	public final static String KEY_PRESCRIPTION_DOCTORNOTES = "doctorNotes";
	
	/**
	 * Projection for every ViewPrescription fetch: presID 1, userCode 2, fromDate 3, doctor first
	 * name 4, last name 5, condition 6, prescriptionId 9, prescriptionStatus 10, doctorNotes 14.
	 */
	public static final String[] ALL_KEYS_VIEWPRESCRIPTION = new String[] {KEY_ROWID, KEY_PRESCRIPTION_ID,KEY_PRESCRIPTION_USERCODE,KEY_PRESCRIPTION_FROM_DATE,KEY_PRESCRIPTION_DOCFIRST_NAME,KEY_PRESCRIPTION_DOCLAST_NAME,KEY_PRESCRIPTION_CONDITION,KEY_PRESCRIPTION_QUALIFICATION,KEY_PRESCRIPTION_SPECIALISATION,KEY_PRESCRIPTION_PRESCRIPTIONID,KEY_PRESCRIPTION_PRESCRIPTIONSTATUS,KEY_PRESCRIPTION_DOCIMAGE,KEY_PRESCRIPTION_NOTESBY,KEY_PRESCRIPTION_USERNOTES,KEY_PRESCRIPTION_DOCTORNOTES};
	
    //---------------------------------------All Keys of TABLE_PRESCRIPTION_DRUGDETAILS-----------------------------------------------		
	public final static String KEY_PRESCRIPTION_DRUGNAME = "drugName";
	/**
	 * Drug-detail columns. The eight is-flags are one column per time slot of the day, each
	 * holding whatever string the caller passed to insertPrescriptionDrugs.
	 */
	public final static String KEY_PRESCRIPTION_DURATION = "duration";
	public final static String KEY_PRESCRIPTION_ISEARLYMORNING = "isEarlyMorning";
	public final static String KEY_PRESCRIPTION_ISMORNING = "isMorning";
	public final static String KEY_PRESCRIPTION_ISLATEMORNING = "isLateMorning";
	public final static String KEY_PRESCRIPTION_ISAFTERNOON = "isAfternoon";
	public final static String KEY_PRESCRIPTION_ISLATEAFTERNOON = "isLateAfternoon";
	public final static String KEY_PRESCRIPTION_ISEVENING = "isEvening";
	public final static String KEY_PRESCRIPTION_ISNIGHT = "isNight";
	public final static String KEY_PRESCRIPTION_ISLATENIGHT = "isLateNight";
	public final static String KEY_PRESCRIPTION_DRUGTYPE = "drugType";
	public final static String KEY_PRESCRIPTION_INTAKETYPE = "inTakeType";
	public final static String KEY_PRESCRIPTION_REMARKS = "remarks";

	/**
	 * fetchPrescriptionDrugs' projection: userCode 1, prescriptionId 2, drugName 3, duration 4,
	 * the eight slot flags at 5 to 12 from early morning to late night, drugType 13, inTakeType
	 * 14, remarks 15.
	 */
	public static final String[] ALL_KEYS_PRESCRIPTION_DRUG_DETAILS = new String[] {KEY_ROWID, KEY_PRESCRIPTION_USERCODE,KEY_PRESCRIPTION_PRESCRIPTIONID,KEY_PRESCRIPTION_DRUGNAME,KEY_PRESCRIPTION_DURATION,KEY_PRESCRIPTION_ISEARLYMORNING,KEY_PRESCRIPTION_ISMORNING,KEY_PRESCRIPTION_ISLATEMORNING,KEY_PRESCRIPTION_ISAFTERNOON,KEY_PRESCRIPTION_ISLATEAFTERNOON,KEY_PRESCRIPTION_ISEVENING,KEY_PRESCRIPTION_ISNIGHT,KEY_PRESCRIPTION_ISLATENIGHT,KEY_PRESCRIPTION_DRUGTYPE,KEY_PRESCRIPTION_INTAKETYPE,KEY_PRESCRIPTION_REMARKS};
	
	//---------------------------------------All Keys of TABLE_PRESCRIPTION_TEST-----------------------------------------------
	  public final static String KEY_PRESCRIPTION_TESTNAME = "testName";
	  /**
	   * Test columns of the TestDetails table. Like the drug table, they tie each row to a
	   * prescription through userCode and prescriptionId.
	   */
	  public final static String KEY_PRESCRIPTION_TESTRESULT = "testResult";
	  public final static String KEY_PRESCRIPTION_TESTDATE = "testDate";
	  public final static String KEY_PRESCRIPTION_TESTCODE = "testCode";
	  
	  /**
	   * Projection for both fetchPrescriptionTest overloads: testName 3, testResult 4, testDate 5,
	   * testCode 6.
	   */
	  public static final String[] ALL_KEYS_PRESCRIPTION_TEST = new String[] {KEY_ROWID, KEY_PRESCRIPTION_USERCODE,KEY_PRESCRIPTION_PRESCRIPTIONID,KEY_PRESCRIPTION_TESTNAME,KEY_PRESCRIPTION_TESTRESULT,KEY_PRESCRIPTION_TESTDATE,KEY_PRESCRIPTION_TESTCODE};
	
	//---------------------------------------All Keys of TABLE_PRESCRIPTION_ATTACHMENTS-----------------------------------------------
	  public final static String KEY_PRESCRIPTION_ATTACHMENTID = "attachmentId";
	  /**
	   * Prescription attachment columns. The text of KEY_PRESCRIPTION_NAME, name, is also used by
	   * vaccination and diagnosis-attachment keys, each in its own table.
	   */
	  public final static String KEY_PRESCRIPTION_ATTACHMENTURL = "attachmentUrl";
	  public final static String KEY_PRESCRIPTION_DOCTTYPE = "doctype";
	  public final static String KEY_PRESCRIPTION_CREATEDON = "createdon";
	  public final static String KEY_PRESCRIPTION_NAME = "name";
	
	  /**
	   * fetchPrescriptionAttachments' projection: attachmentId 3, attachmentUrl 4, doctype 5,
	   * createdon 6, name 7.
	   */
	  public static final String[] ALL_KEYS_PRESCRIPTION_ATTACHMENTS = new String[] {KEY_ROWID, KEY_PRESCRIPTION_USERCODE,KEY_PRESCRIPTION_PRESCRIPTIONID,KEY_PRESCRIPTION_ATTACHMENTID,KEY_PRESCRIPTION_ATTACHMENTURL,KEY_PRESCRIPTION_DOCTTYPE,KEY_PRESCRIPTION_CREATEDON,KEY_PRESCRIPTION_NAME};
		
  //---------------------------------------All Keys of TABLE_APP_SETTINGS-----------------------------------------------		
	public final static String KEY_SETTINGS_USERID ="userID";
	/**
	 * Settings columns for the user code, an enabled value and an interval for each of two alarm
	 * kinds, and three prescription times; CREATE_SETTINGS_TABLE uses them.
	 */
	public final static String KEY_SETTINGS_USERCODE = "userCode";
    public final static String KEY_SETTINGS_APPOINTMENTENABLED = "appointments_alarm";
    public final static String KEY_SETTINGS_APPOINTMENT_INTERVAL = "appointment_alarm_interval";
    public final static String KEY_SETTINGS_PRESCRIPTIONENABLED = "prescription_alarm";
    public final static String KEY_SETTINGS_PRESCRIPTION_INTERVAL = "prescription_alarm_interval";
    public final static String KEY_SETTINGS_PRESCRIPTION_AM = "prescription_am";
    public final static String KEY_SETTINGS_PRESCRIPTION_NOON = "prescription_noon";
    public final static String KEY_SETTINGS_PRESCRIPTION_PM = "prescription_pm";
    
    public static final String[] ALL_KEYS_SETTINGS = new String[] {KEY_ROWID, KEY_SETTINGS_USERID, KEY_SETTINGS_USERCODE,KEY_SETTINGS_APPOINTMENTENABLED,KEY_SETTINGS_APPOINTMENT_INTERVAL,KEY_SETTINGS_PRESCRIPTIONENABLED,KEY_SETTINGS_PRESCRIPTION_INTERVAL,KEY_SETTINGS_PRESCRIPTION_AM,KEY_SETTINGS_PRESCRIPTION_NOON,KEY_SETTINGS_PRESCRIPTION_PM};
    
    //---------------------------------------All Keys of TABLE_CONSTANT_MONITORING-----------------------------------------------
    public final static String KEY_CMONITORING_ID = "cMonitoringID";
    /**
     * Constant-monitoring columns. Each row is one reading: it carries a detail id that also keys
     * the extra test values in ConstantMonitoringExtra, plus a date, a date-time and vital-sign
     * values, all as strings.
     */
    public final static String KEY_CMONITORING_USER_ID = "cMonitoringUserID";
    public final static String KEY_CMONITORING_FNAME = "FirstName";
    public final static String KEY_CMONITORING_LNAME = "LastName";
    public final static String KEY_CMONITORING_SESSION_ID = "cMonitoringSessionID";
    public final static String KEY_CMONITORING_ROLE = "cMonitoringRole";
    public final static String KEY_CMONITORING_DETAILID = "cMonitoringDetailID";
    public final static String KEY_CMONITORING_DETAIL_USERID = "cMonitoringDetail_UserId";
    public final static String KEY_CMONITORING_ADDEDBY = "cMonitoringAddedBy";
    public final static String KEY_CMONITORING_CONDATE = "cMonitoringConDate";
    public final static String KEY_CMONITORING_CONDATETIME = "cMonitoringConDateTime";
    public final static String KEY_CMONITORING_BP_SYS = "cMonitoringBP_sys";
    public final static String KEY_CMONITORING_BP_DIA = "cMonitoringBP_Dia";
    public final static String KEY_CMONITORING_FASTING_SUGAR = "cMonitoringFastingSugar";
    public final static String KEY_CMONITORING_PP_SUGAR = "cMonitoringPP_sugar";
    public final static String KEY_CMONITORING_RANDOMSUGAR = "cMonitoring_Random_sugar";
    public final static String KEY_CMONITORING_HBALC = "cMonitoringHALC";
    public final static String KEY_CMONITORING_WEIGHT = "cMonitoring_Weight";
    public final static String KEY_CMONITORING_OTHER_SYMPTOMS ="cMonitoringOtherSymptoms";
    public final static String KEY_CMONITORING_NOTES ="cMonitoring_notes";
    public final static String KEY_CMONITORING_CREATED_ON ="cMonitoringCreatedOn";
    
    /**
     * fetchConstantMonitoring's projection: detail id 5, detail user id 6, addedBy 7, conDate 8,
     * conDateTime 9, systolic 10, diastolic 11, weight 16, notes 18, createdOn 19.
     */
    public static final String[] ALL_KEYS_CONSTANT_MONITORING = new String[] {KEY_ROWID,KEY_CMONITORING_ID,KEY_CMONITORING_USER_ID,KEY_CMONITORING_FNAME,KEY_CMONITORING_LNAME,KEY_CMONITORING_DETAILID,KEY_CMONITORING_DETAIL_USERID,KEY_CMONITORING_ADDEDBY,KEY_CMONITORING_CONDATE,KEY_CMONITORING_CONDATETIME,KEY_CMONITORING_BP_SYS,KEY_CMONITORING_BP_DIA,KEY_CMONITORING_FASTING_SUGAR,KEY_CMONITORING_PP_SUGAR,KEY_CMONITORING_RANDOMSUGAR,KEY_CMONITORING_HBALC,KEY_CMONITORING_WEIGHT,KEY_CMONITORING_OTHER_SYMPTOMS,KEY_CMONITORING_NOTES,KEY_CMONITORING_CREATED_ON};
    //---------------------------------------All Keys of TABLE_CONSTANT_MONITORING_EXTRA-----------------------------------------------
    public final static String KEY_CMONITORING_TESTNAME = "cMonitoring_TestName";
    /**
     * Name and value of one extra test, stored against the same cMonitoringDetailID as its parent
     * reading.
     */
    public final static String KEY_CMONITORING_TESTVALUE = "cMonitoringTestValue";
    
    /**
     * Projection for fetchConstantMonitoringExtrasById: detail id 1, test name 2, test value 3.
     */
    public static final String[] ALL_KEYS_CONSTANT_MONITORING_EXTRA = new String[] {KEY_ROWID,KEY_CMONITORING_DETAILID,KEY_CMONITORING_TESTNAME,KEY_CMONITORING_TESTVALUE};
    //---------------------------------------All Keys of TABLE_DIAGNOSIS_RECORD-----------------------------------------------
    public final static String KEY_DIAGNOSIS_ID = "diagnosisID";
    /**
     * Diagnosis record columns. Each row is one result line of a test, identified by prescription
     * id, test code and test date, with group and priority values that the fetches use for
     * ordering.
     */
    public final static String KEY_DIAGNOSIS_FNAME = "FirstName";
    public final static String KEY_DIAGNOSIS_LNAME = "LastName";
    public final static String KEY_DIAGNOSIS_USER_ID = "diagnosisUserID";
    public final static String KEY_DIAGNOSIS_SESSION_ID = "diagnosisSessionID";
    public final static String KEY_DIAGNOSIS_ROLE = "diagnosisRole";
    public final static String KEY_DIAGNOSIS_PRESCRIPTIONID = "diagnosisPrecriptionID";
    public final static String KEY_DIAGNOSIS_CASEID = "diagnosisCaseId";
    public final static String KEY_DIAGNOSIS_TESTCODE = "diagnosisTestCode";
    public final static String KEY_DIAGNOSIS_TESTDATE = "diagnosisTestDate";
    public final static String KEY_DIAGNOSIS_PRESCRIBEDBY = "diagnosisPrescribedBy";
    public final static String KEY_DIAGNOSIS_LABNAME = "diagnosisLabName";
    public final static String KEY_DIAGNOSIS_CORPORATELOGO ="corporateLogo";
    public final static String KEY_DIAGNOSIS_TESTNAME ="diagnosisTestName";
    public final static String KEY_DIAGNOSIS_TESTRESULT ="diagnosisTestResult";
    public final static String KEY_DIAGNOSIS_TESTUNIT ="diagnosisTestUnit";
    public final static String KEY_DIAGNOSIS_TESTRANGE ="diagnosisTestRange";
    public final static String KEY_DIAGNOSIS_GENDER ="diagnosisGender";
    public final static String KEY_DIAGNOSIS_GROUP ="diagnosisGroup";
    public final static String KEY_DIAGNOSIS_SUBGROUP ="diagnosisSubGroup";
    public final static String KEY_DIAGNOSIS_SUBSUBGROUP ="diagnosisSubSubGroup";
    public final static String KEY_DIAGNOSIS_PRIORITY ="diagnosisPriority";
    
    /**
     * Projection for every diagnosis-record fetch, 23 columns: prescription id 7, case id 8, test
     * code 9, test date 10, prescribed-by 11, test name 14, result 15, unit 16, range 17, priority
     * 22.
     */
    public static final String[] ALL_KEYS_DIAGNOSIS = new String[] {KEY_ROWID,KEY_DIAGNOSIS_ID,KEY_DIAGNOSIS_FNAME,KEY_DIAGNOSIS_LNAME,KEY_DIAGNOSIS_USER_ID,KEY_DIAGNOSIS_SESSION_ID,KEY_DIAGNOSIS_ROLE,KEY_DIAGNOSIS_PRESCRIPTIONID,KEY_DIAGNOSIS_CASEID,KEY_DIAGNOSIS_TESTCODE,KEY_DIAGNOSIS_TESTDATE,KEY_DIAGNOSIS_PRESCRIBEDBY,KEY_DIAGNOSIS_LABNAME,KEY_DIAGNOSIS_CORPORATELOGO,KEY_DIAGNOSIS_TESTNAME,KEY_DIAGNOSIS_TESTRESULT,KEY_DIAGNOSIS_TESTUNIT,KEY_DIAGNOSIS_TESTRANGE,KEY_DIAGNOSIS_GENDER,KEY_DIAGNOSIS_GROUP,KEY_DIAGNOSIS_SUBGROUP,KEY_DIAGNOSIS_SUBSUBGROUP,KEY_DIAGNOSIS_PRIORITY};
    //---------------------------------------All Keys of TABLE_DIAGNOSIS_ATTACHMENTS-----------------------------------------------

    public final static String KEY_DIAGNOSIS_ATTACHMENTID = "diagnosisAttachmentID";
    /**
     * Diagnosis attachment columns. The attachment table also reuses KEY_DIAGNOSIS_PRESCRIPTIONID
     * and KEY_DIAGNOSIS_TESTCODE, so its rows carry the same prescription and test identifiers as
     * the records.
     */
    public final static String KEY_DIAGNOSIS_URL = "diagnosisURL";
    public final static String KEY_DIAGNOSIS_ADDEDON = "addedOn";
    public final static String KEY_DIAGNOSIS_ADDEDBY ="addedBy";
    public final static String KEY_DIAGNOSIS_NAME ="name";
    
    /**
     * fetchDiagnosisAttachmentsById's projection: prescription id 1, attachment id 2, URL 3, test
     * code 4, addedOn 5, addedBy 6, name 7.
     */
    public static final String[] ALL_KEYS_DIAGNOSIS_ATTACHMENTS = new String[] {KEY_ROWID,KEY_DIAGNOSIS_PRESCRIPTIONID,KEY_DIAGNOSIS_ATTACHMENTID,KEY_DIAGNOSIS_URL,KEY_DIAGNOSIS_TESTCODE,KEY_DIAGNOSIS_ADDEDON,KEY_DIAGNOSIS_ADDEDBY,KEY_DIAGNOSIS_NAME};
    //---------------------------------------All Keys of TABLE_HOSPITALISATION_RECORD-----------------------------------------------
    public final static String KEY_HOSPITALISATION_ID = "ID";
    /**
     * Hospitalisation record columns. The ID column also appears in both attachment tables, and it
     * is what fetchPreDischargeAttachments and fetchPostDischargeAttachments match on.
     */
    public final static String KEY_HOSPITALISATION_USER_ID = "UserID";
    public final static String KEY_HOSPITALISATION_FNAME = "FirstName";
    public final static String KEY_HOSPITALISATION_LNAME = "LastName";
    public final static String KEY_HOSPITALISATION_SESSION_ID = "SessionID";
    public final static String KEY_HOSPITALISATION_ROLE = "Role";
    /**
     * insertHospitalisationDetails stores its hospName argument under this key, whose column text
     * is HospitalID.
     */
    public final static String KEY_HOSPITALISATION_HOSPITALNAME ="HospitalID";
    public final static String KEY_HOSPITALISATION_FROMDATE ="fromdate";
    public final static String KEY_HOSPITALISATION_TODATE = "todate";
    public final static String KEY_HOSPITALISATION_DOCFNAMEE ="docFName";
    public final static String KEY_HOSPITALISATION_DOCLNAME ="docLName";
    public final static String KEY_HOSPITALISATION_HOSPITALISED_FOR = "HospitalisedFor";
    public final static String KEY_HOSPITALISATION_DISCHARGE_SUMMARY = "DischargeSummary";
    public final static String KEY_HOSPITALISATION_HOSPITALISATIONID = "hospitalisationID";
    
    /**
     * Projection for the hospitalisation fetches: ID 1, UserID 2, the hospital column 7, fromdate
     * 8, todate 9, doctor names 10 and 11, HospitalisedFor 12, DischargeSummary 13,
     * hospitalisationID 14.
     */
    public static final String[] ALL_KEYS_HOSPITALISATION = new String[] {KEY_ROWID,KEY_HOSPITALISATION_ID,KEY_HOSPITALISATION_USER_ID,KEY_HOSPITALISATION_FNAME,KEY_HOSPITALISATION_LNAME,KEY_HOSPITALISATION_SESSION_ID,KEY_HOSPITALISATION_ROLE,KEY_HOSPITALISATION_HOSPITALNAME,KEY_HOSPITALISATION_FROMDATE,KEY_HOSPITALISATION_TODATE,KEY_HOSPITALISATION_DOCFNAMEE,KEY_HOSPITALISATION_DOCLNAME,KEY_HOSPITALISATION_HOSPITALISED_FOR,KEY_HOSPITALISATION_DISCHARGE_SUMMARY,KEY_HOSPITALISATION_HOSPITALISATIONID};
    //---------------------------------------All Keys of TABLE_HOSPITALISATION_PREDISCHARGE_ATTACHMENTS-----------------------------------------------
    public final static String KEY_HOSPITALISATION_PREID = "preid";
    /**
     * Pre-discharge attachment columns. The prescription column text, prescriptionId, equals that
     * of KEY_PRESCRIPTION_PRESCRIPTIONID; the two live in separate tables.
     */
    public final static String KEY_HOSPITALISATION_PREPRESCRIPTIONID = "prescriptionId";
    public final static String KEY_HOSPITALISATION_PREURL = "preurl";
    public final static String KEY_HOSPITALISATION_PREDOCTYPE = "predoctype";
    public final static String KEY_HOSPITALISATION_PRECREATEDON ="precreatedOn";
    public final static String KEY_HOSPITALISATION_PRENAME ="preName";
    
    /**
     * fetchPreDischargeAttachments returns ID 1, UserID 2, preid 3, prescriptionId 4, preurl 5,
     * predoctype 6, precreatedOn 7, preName 8.
     */
    public static final String[] ALL_KEYS_HOSPITALISATION_ATTACHMENTS_PREDISCHARGE = new String[] {KEY_ROWID,KEY_HOSPITALISATION_ID,KEY_HOSPITALISATION_USER_ID,KEY_HOSPITALISATION_PREID,KEY_HOSPITALISATION_PREPRESCRIPTIONID,KEY_HOSPITALISATION_PREURL,KEY_HOSPITALISATION_PREDOCTYPE,KEY_HOSPITALISATION_PRECREATEDON,KEY_HOSPITALISATION_PRENAME};
    //---------------------------------------All Keys of TABLE_HOSPITALISATION_POSTDISCHARGE_ATTACHMENTS-----------------------------------------------
    public final static String KEY_HOSPITALISATION_POSTID = "postid";
    /**
     * Post-discharge attachment columns, laid out like the pre-discharge set but with
     * post-prefixed names.
     */
    public final static String KEY_HOSPITALISATION_POSTPRESCRIPTIONID = "postprescriptionId";
    public final static String KEY_HOSPITALISATION_POSTURL = "posturl";
    public final static String KEY_HOSPITALISATION_POSTDOCTYPE = "postdoctype";
    public final static String KEY_HOSPITALISATION_POSTCREATEDON ="postcreatedOn";
    public final static String KEY_HOSPITALISATION_POSTNAME ="postName";
    
    /**
     * Same index layout as the pre-discharge projection: postid 3 through postName 8.
     */
    public static final String[] ALL_KEYS_HOSPITALISATION_ATTACHMENTS_POSTDISCHARGE = new String[] {KEY_ROWID,KEY_HOSPITALISATION_ID,KEY_HOSPITALISATION_USER_ID,KEY_HOSPITALISATION_POSTID,KEY_HOSPITALISATION_POSTPRESCRIPTIONID,KEY_HOSPITALISATION_POSTURL,KEY_HOSPITALISATION_POSTDOCTYPE,KEY_HOSPITALISATION_POSTCREATEDON,KEY_HOSPITALISATION_POSTNAME};
    //---------------------------------------All Keys of TABLE_REPORTS_BP-----------------------------------------------
    public final static String KEY_BLOODPRESSURE_ID = "id";
    /**
     * Blood pressure report columns: the user's identity, systolic and diastolic readings, the
     * reading's date, and the from/to range the report covers, all as strings.
     */
    public final static String KEY_BLOODPRESSURE_FIRSTNAME = "firstName";
    public final static String KEY_BLOODPRESSURE_LASTNAME = "lastName";
    public final static String KEY_BLOODPRESSURE_USERID = "userId";
    public final static String KEY_BLOODPRESSURE_SESSIONID = "sessionId";
    public final static String KEY_BLOODPRESSURE_ROLE = "role";
	public final static String KEY_BLOODPRESSURE_BPSYS = "bp_SYSTOLIC";
	public final static String KEY_BLOODPRESSURE_BPDIA = "bp_DIASTOLIC";
	public final static String KEY_BLOODPRESSURE_DATE = "date";
	public final static String KEY_BLOODPRESSURE_FROMDATE = "fromdate";
	public final static String KEY_BLOODPRESSURE_TODATE ="todate";
	
    /**
     * fetchBloodPressureData's projection: bp_SYSTOLIC 7, bp_DIASTOLIC 8, date 9, fromdate 10,
     * todate 11.
     */
    public static final String[] ALL_KEYS_BLOODPRESSURE = new String[] {KEY_ROWID, KEY_BLOODPRESSURE_ID, KEY_BLOODPRESSURE_FIRSTNAME, KEY_BLOODPRESSURE_LASTNAME, KEY_BLOODPRESSURE_USERID, KEY_BLOODPRESSURE_SESSIONID, KEY_BLOODPRESSURE_ROLE,KEY_BLOODPRESSURE_BPSYS,KEY_BLOODPRESSURE_BPDIA,KEY_BLOODPRESSURE_DATE,KEY_BLOODPRESSURE_FROMDATE,KEY_BLOODPRESSURE_TODATE};
    //---------------------------------------All Keys of TABLE_REPORTS_BS-----------------------------------------------
    public final static String KEY_BLOODSUGAR_ID = "id";
    /**
     * Blood sugar report columns: fasting, random and pp sugar values per date plus the report
     * range.
     */
    public final static String KEY_BLOODSUGAR_FIRSTNAME = "firstName";
    public final static String KEY_BLOODSUGAR_LASTNAME = "lastName";
    public final static String KEY_BLOODSUGAR_USERID = "userId";
    public final static String KEY_BLOODSUGAR_SESSIONID = "sessionId";
    public final static String KEY_BLOODSUGAR_ROLE = "role";
	public final static String KEY_BLOODSUGAR_FASTINGSUGAR = "bs_fastingSugar";
	public final static String KEY_BLOODSUGAR_RANDOMSUGAR = "bs_randomSugar";
	public final static String KEY_BLOODSUGAR_PPSUGAR = "bs_ppSugar";
	public final static String KEY_BLOODSUGAR_DATE = "date";
	public final static String KEY_BLOODSUGAR_FROMDATE = "fromdate";
	public final static String KEY_BLOODSUGAR_TODATE = "todate";
    
    /**
     * fetchBloodSugarData's projection: fasting 7, random 8, pp 9, date 10, fromdate 11, todate
     * 12.
     */
    public static final String[] ALL_KEYS_BLOODSUGAR = new String[] {KEY_ROWID, KEY_BLOODSUGAR_ID, KEY_BLOODSUGAR_FIRSTNAME, KEY_BLOODSUGAR_LASTNAME, KEY_BLOODSUGAR_USERID, KEY_BLOODSUGAR_SESSIONID, KEY_BLOODSUGAR_ROLE,KEY_BLOODSUGAR_FASTINGSUGAR,KEY_BLOODSUGAR_RANDOMSUGAR,KEY_BLOODSUGAR_PPSUGAR,KEY_BLOODSUGAR_DATE,KEY_BLOODSUGAR_FROMDATE,KEY_BLOODSUGAR_TODATE};
    //---------------------------------------All Keys of TABLE_REPORTS_WEIGHTCHART-----------------------------------------------
    public final static String KEY_WEIGHTCHART_ID = "id";
    /**
     * Weight chart columns: one weight per date plus the range the chart covers.
     */
    public final static String KEY_WEIGHTCHART_FIRSTNAME = "firstName";
    public final static String KEY_WEIGHTCHART_LASTNAME = "lastName";
    public final static String KEY_WEIGHTCHART_USERID = "userId";
    public final static String KEY_WEIGHTCHART_SESSIONID = "sessionId";
    public final static String KEY_WEIGHTCHART_ROLE = "role";
	public final static String KEY_WEIGHTCHART_WEIGHT = "weight";
	public final static String KEY_WEIGHTCHART_DATE = "date";
	public final static String KEY_WEIGHTCHART_FROMDATE = "fromdate";
	public final static String KEY_WEIGHTCHART_TODATE = "todate";
	
    /**
     * fetchWeightChartData's projection: weight 7, date 8, fromdate 9, todate 10.
     */
    public static final String[] ALL_KEYS_WEIGHTCHART = new String[] {KEY_ROWID, KEY_WEIGHTCHART_ID, KEY_WEIGHTCHART_FIRSTNAME, KEY_WEIGHTCHART_LASTNAME, KEY_WEIGHTCHART_USERID, KEY_WEIGHTCHART_SESSIONID, KEY_WEIGHTCHART_ROLE,KEY_WEIGHTCHART_WEIGHT,KEY_WEIGHTCHART_DATE,KEY_WEIGHTCHART_FROMDATE,KEY_WEIGHTCHART_TODATE};
    //---------------------------------------All Keys of TABLE_REPORTS_REC_DOCVISIT-----------------------------------------------
    public final static String KEY_DOCTORVISIT_ID = "id";
    /**
     * Recent doctor visit columns. Here fromDate and toDate are camel-cased, unlike the lower-case
     * fromdate and todate of the other report tables.
     */
    public final static String KEY_DOCTORVISIT_FIRSTNAME = "firstName";
    public final static String KEY_DOCTORVISIT_LASTNAME = "lastName";
    public final static String KEY_DOCTORVISIT_USERID = "userId";
    public final static String KEY_DOCTORVISIT_SESSIONID = "sessionId";
    public final static String KEY_DOCTORVISIT_ROLE = "role";
	public final static String KEY_DOCTORVISIT_DATE = "date";
	public final static String KEY_DOCTORVISIT_DOCFNAME = "docFname";
	public final static String KEY_DOCTORVISIT_DOCLNAME = "docLName";
	public final static String KEY_DOCTORVISIT_HCSPNAME = "hcspName";
	public final static String KEY_DOCTORVISIT_FROMDATE = "fromDate";
	public final static String KEY_DOCTORVISIT_TODATE = "toDate";
	
    /**
     * fetchDoctorVisitData's projection: date 7, docFname 8, docLName 9, hcspName 10, fromDate 11,
     * toDate 12.
     */
    public static final String[] ALL_KEYS_RECDOCVISIT = new String[] {KEY_ROWID, KEY_DOCTORVISIT_ID, KEY_DOCTORVISIT_FIRSTNAME, KEY_DOCTORVISIT_LASTNAME, KEY_DOCTORVISIT_USERID, KEY_DOCTORVISIT_SESSIONID, KEY_DOCTORVISIT_ROLE,KEY_DOCTORVISIT_DATE,KEY_DOCTORVISIT_DOCFNAME,KEY_DOCTORVISIT_DOCLNAME,KEY_DOCTORVISIT_HCSPNAME,KEY_DOCTORVISIT_FROMDATE,KEY_DOCTORVISIT_TODATE};
    //---------------------------------------All Keys of TABLE_REPORTS_MEDICINELIST-----------------------------------------------
    public final static String KEY_MEDICINELIST_ID = "id";
    /**
     * Medicine list report columns: one row per drug on a prescription, with a conformance flag
     * and percentage plus the range the report covers.
     */
    public final static String KEY_MEDICINELIST_FIRSTNAME = "firstName";
    public final static String KEY_MEDICINELIST_LASTNAME = "lastName";
    public final static String KEY_MEDICINELIST_USERID = "userId";
    public final static String KEY_MEDICINELIST_SESSIONID = "sessionId";
    public final static String KEY_MEDICINELIST_ROLE = "role";
	public final static String KEY_MEDICINELIST_PRESCRIPTIONID = "prescriptionId";
	public final static String KEY_MEDICINELIST_PRESCRIBEDFORDAYS = "fordays";
	public final static String KEY_MEDICINELIST_DRUGNAME = "drugname";
	public final static String KEY_MEDICINELIST_FROMDATE = "fromdate";
	public final static String KEY_MEDICINELIST_ISCONFORMANCE = "isconformance";
	public final static String KEY_MEDICINELIST_DOCTORNAME = "doctorName";
	public final static String KEY_MEDICINELIST_CONFORMANCEPERCENTAGE = "conformancepercentage";
	public final static String KEY_MEDICINELIST_DRUGID = "drugID";
	public final static String KEY_MEDICINELIST_DATAFROMDATE = "datafromDate";
	public final static String KEY_MEDICINELIST_DATATODATE = "datatoDate";
	
    /**
     * fetchMedicineListData's projection, 17 columns: prescriptionId 7, fordays 8, drugname 9,
     * fromdate 10, isconformance 11, doctorName 12, conformancepercentage 13, drugID 14,
     * datafromDate 15, datatoDate 16.
     */
    public static final String[] ALL_KEYS_MEDICINELIST = new String[] {KEY_ROWID, KEY_MEDICINELIST_ID, KEY_MEDICINELIST_FIRSTNAME, KEY_MEDICINELIST_LASTNAME, KEY_MEDICINELIST_USERID, KEY_MEDICINELIST_SESSIONID, KEY_MEDICINELIST_ROLE,KEY_MEDICINELIST_PRESCRIPTIONID,KEY_MEDICINELIST_PRESCRIBEDFORDAYS,KEY_MEDICINELIST_DRUGNAME,KEY_MEDICINELIST_FROMDATE,KEY_MEDICINELIST_ISCONFORMANCE,KEY_MEDICINELIST_DOCTORNAME,KEY_MEDICINELIST_CONFORMANCEPERCENTAGE,KEY_MEDICINELIST_DRUGID,KEY_MEDICINELIST_DATAFROMDATE,KEY_MEDICINELIST_DATATODATE};
    //---------------------------------------All Keys of TABLE_REPORTS_CONFORMANCE-----------------------------------------------
    public final static String KEY_CONFORMANCE_ID = "id";
    /**
     * Conformance report columns: tablets prescribed and taken, the percent and cumulative figures
     * as supplied, and the graph range.
     */
    public final static String KEY_CONFORMANCE_FIRSTNAME = "firstName";
    public final static String KEY_CONFORMANCE_LASTNAME = "lastName";
    public final static String KEY_CONFORMANCE_USERID = "userId";
    public final static String KEY_CONFORMANCE_SESSIONID = "sessionId";
    public final static String KEY_CONFORMANCE_ROLE = "role";
	public final static String KEY_CONFORMANCE_PRESCRIPTIONID = "prescriptionId";
	public final static String KEY_CONFORMANCE_FROMDATE = "fromDate";
	public final static String KEY_CONFORMANCE_TOTALTABLET = "totalTablet";
	public final static String KEY_CONFORMANCE_TAKENTABLET = "takenTablet";
	public final static String KEY_CONFORMANCE_PERCENT = "percent";
	public final static String KEY_CONFORMANCE_CUMULATIVE = "cumulative";
	public final static String KEY_CONFORMANCE_CONFORMANCE = "conformance";
	public final static String KEY_CONFORMANCE_GRAPHFROMDATE = "graphfromDate";
	public final static String KEY_CONFORMANCE_GRAPHTODATE = "graphtoDate";
	
    /**
     * fetchConformanceData's projection: prescriptionId 7, fromDate 8, totalTablet 9, takenTablet
     * 10, percent 11, cumulative 12, conformance 13, graphfromDate 14, graphtoDate 15.
     */
    public static final String[] ALL_KEYS_CONFORMANCE = new String[] {KEY_ROWID, KEY_CONFORMANCE_ID, KEY_CONFORMANCE_FIRSTNAME, KEY_CONFORMANCE_LASTNAME, KEY_CONFORMANCE_USERID, KEY_CONFORMANCE_SESSIONID, KEY_CONFORMANCE_ROLE,KEY_CONFORMANCE_PRESCRIPTIONID,KEY_CONFORMANCE_FROMDATE,KEY_CONFORMANCE_TOTALTABLET,KEY_CONFORMANCE_TAKENTABLET,KEY_CONFORMANCE_PERCENT,KEY_CONFORMANCE_CUMULATIVE,KEY_CONFORMANCE_CONFORMANCE,KEY_CONFORMANCE_GRAPHFROMDATE,KEY_CONFORMANCE_GRAPHTODATE};

    
    /**
     * File name handed to SQLiteOpenHelper, which keeps the database in the app's private
     * databases directory under this name.
     */
    private static final String DATABASE_NAME = "MHV";
	//---------------------------------------------------ALL TABLE NAMES----------------------------------------------------------------
	private static final String TABLE_CONSULTING = "Consulting";
	/**
	 * Table names shared by the CREATE strings, the query and delete methods and the DROP list in
	 * onUpgrade. Because each of those refers to the constant, renaming one here renames it in all
	 * three.
	 */
	private static final String TABLE_USER_PROFILE = "Profile";
	private static final String TABLE_USER_VACCINATION = "Vaccination";
	private static final String TABLE_BLOCKED_DATE = "BlockedDate";
	private static final String TABLE_UNAVAILABLE_DATE = "UnavailableDates";
	private static final String TABLE_BELOW30_DATE = "Below30Dates";
	private static final String TABLE_ABOVE30_DATE = "Above30Dates";
	private static final String TABLE_ABOVE60_DATE = "Above60Dates";
	/**
	 * Allergic_Drugs belongs to the user-level allergic methods; AllergicDrugs, a few names below,
	 * belongs to the dashboard ones.
	 */
	private static final String TABLE_USER_ALLERGIC = "Allergic_Drugs";
	private static final String TABLE_USER_ACCESSTO = "AccessTo";
	private static final String TABLE_USER_MYBUDDIES = "MyBuddies";
	private static final String TABLE_USER_BUDDYOF = "BuddyOf";
	private static final String TABLE_USER_ALLUSERS = "Users";
	private static final String TABLE_USER_DEPENDENTS = "Dependents";
	private static final String TABLE_DASHBOARD_CURRENTMEDICATION = "CurrentMedication";
	private static final String TABLE_DASHBOARD_ALLERGICDRUGS = "AllergicDrugs";
	private static final String TABLE_DASHBOARD_CONSULTINGDOCTORS = "ConsultingDoctors";
	private static final String TABLE_DASHBOARD_HOSPITALISATIONDETAILS = "HospitalisationDetails";
	private static final String TABLE_DASHBOARD_UPCOMINGAPPOINTMENTS = "upcomingAppointments";
	private static final String TABLE_DASHBOARD_MEDICALCONDITION = "MedicalCondition";
	private static final String TABLE_DASHBOARD_DASHGRAPH = "DashboardGraph";
	private static final String TABLE_APPOINTMNET_VIEWAPPOINTMENT = "ViewAppointment";
	private static final String TABLE_PRESCRIPTION_VIEWPRESCRIPTION = "ViewPrescription";
	private static final String TABLE_PRESCRIPTION_DRUGDETAILS = "DrugDetails";
	private static final String TABLE_PRESCRIPTION_TEST = "TestDetails";
	private static final String TABLE_PRESCRIPTION_ATTACHMENTS = "Attachments";
	private static final String TABLE_APP_SETTINGS = "SettingsTable";
	private static final String TABLE_CONSTANT_MONITORING = "ConstantMonitoring";
	private static final String TABLE_CONSTANT_MONITORING_EXTRA = "ConstantMonitoringExtra";
	private static final String TABLE_DIAGNOSIS_RECORD = "Diagnosis_Record";
	private static final String TABLE_DIAGNOSIS_ATTACHMENTS = "Diagnosis_Attachments";
	private static final String TABLE_HOSPITALISATION_RECORD = "Hospitalisation_Record";
	private static final String TABLE_HOSPITALISATION_PREDISCHARGE_ATTACHMENTS = "Hospitalisation_Predischarge";
	private static final String TABLE_HOSPITALISATION_POSTDISCHARGE_ATTACHMENTS = "Hospitalisation_PostDischarge";
	private static final String TABLE_REPORTS_BP = "BloodPressure";
	private static final String TABLE_REPORTS_BS = "BloodSugar";
	private static final String TABLE_REPORTS_WEIGHTCHART = "weightchart";
	private static final String TABLE_REPORTS_REC_DOCVISIT = "RecentDoctorVisit";
	private static final String TABLE_REPORTS_MEDICINELIST = "MedicineList";
	/**
	 * The table name conformance equals the text of a column in this same table and in Profile.
	 * SQLite keeps table and column names apart, so this is allowed.
	 */
	private static final String TABLE_REPORTS_CONFORMANCE = "conformance";
	/**
	 * SQLiteOpenHelper stores this number in the database file. onCreate runs only for a new file,
	 * so a table or column added to a CREATE string reaches existing installs only when this
	 * number is raised, which runs onUpgrade's drop-and-rebuild.
	 */
	private static final int DATABASE_VERSION = 1;
    //--------------------------All TABLE Build Query-------------------------------------------------------------------------
	private static final String CREATE_CONSULTING_TABLE =
	        "CREATE TABLE if not exists " + TABLE_CONSULTING + " (" +
	        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
	        KEY_CONSULTING_HOSPITALNAME + " ," +
	        KEY_CONSULTING_FEES + " ," +
	        KEY_CONSULTING_WEEKS+ " ," +
	        KEY_CONSULTING_DAYS+ " ," +
	        KEY_CONSULTING_TIME+ " ," +
	        KEY_CONSULTING_LATITUDE+ " ," +
	        KEY_CONSULTING_LONGITUDE+
		                ");";
	    
	/**
	 * Every CREATE string lists its columns with no declared type, so SQLite gives them no type
	 * affinity and keeps each value in the storage class it arrived with. All inserts pass Java
	 * Strings, so non-null values are stored as TEXT and compare as text in WHERE and ORDER BY.
	 * The " ," after each name yields SQL such as (_id integer PRIMARY KEY autoincrement,id
	 * ,firstName ,...,todate).
	 */
	private static final String CREATE_BLOOD_PRESSURE_TABLE =
			"CREATE TABLE if not exists " + TABLE_REPORTS_BP + " (" +
		            KEY_ROWID + " integer PRIMARY KEY autoincrement," +
		            KEY_BLOODPRESSURE_ID + " ," +
		            KEY_BLOODPRESSURE_FIRSTNAME + " ," +
		            KEY_BLOODPRESSURE_LASTNAME+ " ," +
		            KEY_BLOODPRESSURE_USERID+ " ," +
		            KEY_BLOODPRESSURE_SESSIONID+ " ," +
		            KEY_BLOODPRESSURE_ROLE+ " ," +
		            KEY_BLOODPRESSURE_BPSYS+ " ," +
		            KEY_BLOODPRESSURE_BPDIA+ " ," +
		            KEY_BLOODPRESSURE_DATE+ " ," +
		            KEY_BLOODPRESSURE_FROMDATE+ " ," +
		            KEY_BLOODPRESSURE_TODATE+		                
			                ");";
	    
	    
	/**
	 * Blood sugar table, declared in the same order as ALL_KEYS_BLOODSUGAR. The fetch names its
	 * columns, though, so the cursor's order comes from the projection, not from this declaration.
	 */
	private static final String CREATE_BLOOD_SUGAR_TABLE =
			"CREATE TABLE if not exists " + TABLE_REPORTS_BS + " (" +
		            KEY_ROWID + " integer PRIMARY KEY autoincrement," +
		            KEY_BLOODSUGAR_ID + " ," +
		            KEY_BLOODSUGAR_FIRSTNAME + " ," +
		            KEY_BLOODSUGAR_LASTNAME+ " ," +
		            KEY_BLOODSUGAR_USERID+ " ," +
		            KEY_BLOODSUGAR_SESSIONID+ " ," +
		            KEY_BLOODSUGAR_ROLE+ " ," +
		            KEY_BLOODSUGAR_FASTINGSUGAR+ " ," +
		            KEY_BLOODSUGAR_RANDOMSUGAR+ " ," +
		            KEY_BLOODSUGAR_PPSUGAR+ " ," +
		            KEY_BLOODSUGAR_DATE+ " ," +
		            KEY_BLOODSUGAR_FROMDATE+ " ," +
		            KEY_BLOODSUGAR_TODATE+		                
			                ");";
	    
	/**
	 * Weight chart table: _id plus ten text columns, from id through todate.
	 */
	private static final String CREATE_WEIGHT_CHART_TABLE =
			"CREATE TABLE if not exists " + TABLE_REPORTS_WEIGHTCHART + " (" +
		            KEY_ROWID + " integer PRIMARY KEY autoincrement," +
		            KEY_WEIGHTCHART_ID + " ," +
		            KEY_WEIGHTCHART_FIRSTNAME + " ," +
		            KEY_WEIGHTCHART_LASTNAME+ " ," +
		            KEY_WEIGHTCHART_USERID+ " ," +
		            KEY_WEIGHTCHART_SESSIONID+ " ," +
		            KEY_WEIGHTCHART_ROLE+ " ," +
		            KEY_WEIGHTCHART_WEIGHT+ " ," +
		            KEY_WEIGHTCHART_DATE+ " ," +
		            KEY_WEIGHTCHART_FROMDATE+ " ," +
		            KEY_WEIGHTCHART_TODATE+		                
			                ");";
	    
	  /**
	   * Recent doctor visit table. Like every report table here, it repeats the user's id, names,
	   * session id and role on each row instead of referring to another table.
	   */
	  private static final String CREATE_REC_DOCVISIT_TABLE =
		        "CREATE TABLE if not exists " + TABLE_REPORTS_REC_DOCVISIT + " (" +
		        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
		        KEY_DOCTORVISIT_ID + " ," +
		        KEY_DOCTORVISIT_FIRSTNAME + " ," +
		        KEY_DOCTORVISIT_LASTNAME+ " ," +
		        KEY_DOCTORVISIT_USERID+ " ," +
		        KEY_DOCTORVISIT_SESSIONID+ " ," +
		        KEY_DOCTORVISIT_ROLE+ " ," +
		        KEY_DOCTORVISIT_DATE+ " ," +
		        KEY_DOCTORVISIT_DOCFNAME+ " ," +
		        KEY_DOCTORVISIT_DOCLNAME+ " ," +
		        KEY_DOCTORVISIT_HCSPNAME+ " ," +
		        KEY_DOCTORVISIT_FROMDATE+ " ," +
		        KEY_DOCTORVISIT_TODATE+		                
			                ");";
	    
	/**
	 * Medicine list table: sixteen value columns after _id, in the order of ALL_KEYS_MEDICINELIST.
	 */
	private static final String CREATE_MEDICINE_LIST_TABLE =
			"CREATE TABLE if not exists " + TABLE_REPORTS_MEDICINELIST + " (" +
		            KEY_ROWID + " integer PRIMARY KEY autoincrement," +
		            KEY_MEDICINELIST_ID + " ," +
		            KEY_MEDICINELIST_FIRSTNAME + " ," +
		            KEY_MEDICINELIST_LASTNAME+ " ," +
		            KEY_MEDICINELIST_USERID+ " ," +
		            KEY_MEDICINELIST_SESSIONID+ " ," +
		            KEY_MEDICINELIST_ROLE+ " ," +
		            KEY_MEDICINELIST_PRESCRIPTIONID+ " ," +
		            KEY_MEDICINELIST_PRESCRIBEDFORDAYS+ " ," +
		            KEY_MEDICINELIST_DRUGNAME+ " ," +
		            KEY_MEDICINELIST_FROMDATE+ " ," +
		            KEY_MEDICINELIST_ISCONFORMANCE+ " ," +
		            KEY_MEDICINELIST_DOCTORNAME+ " ," +
		            KEY_MEDICINELIST_CONFORMANCEPERCENTAGE+ " ," +
		            KEY_MEDICINELIST_DRUGID+ " ," +
		            KEY_MEDICINELIST_DATAFROMDATE+ " ," +
		            KEY_MEDICINELIST_DATATODATE+		                
			                ");";
	    
	/**
	 * Conformance table; the column named conformance sits inside the table that is also named
	 * conformance.
	 */
	private static final String CREATE_CONFORMANCE_TABLE =
			"CREATE TABLE if not exists " + TABLE_REPORTS_CONFORMANCE + " (" +
		            KEY_ROWID + " integer PRIMARY KEY autoincrement," +
		            KEY_CONFORMANCE_ID + " ," +
		            KEY_CONFORMANCE_FIRSTNAME + " ," +
		            KEY_CONFORMANCE_LASTNAME+ " ," +
		            KEY_CONFORMANCE_USERID+ " ," +
		            KEY_CONFORMANCE_SESSIONID+ " ," +
		            KEY_CONFORMANCE_ROLE+ " ," +
		            KEY_CONFORMANCE_PRESCRIPTIONID+ " ," +
		            KEY_CONFORMANCE_FROMDATE+ " ," +
		            KEY_CONFORMANCE_TOTALTABLET+ " ," +
		            KEY_CONFORMANCE_TAKENTABLET+ " ," +
		            KEY_CONFORMANCE_PERCENT+ " ," +
		            KEY_CONFORMANCE_CUMULATIVE+ " ," +
		            KEY_CONFORMANCE_CONFORMANCE+ " ," +
		            KEY_CONFORMANCE_GRAPHFROMDATE+ " ," +
		            KEY_CONFORMANCE_GRAPHTODATE+		                
			                ");";
	    
	    
	/**
	 * For BlockedDate this builds exactly: CREATE TABLE if not exists BlockedDate (_id integer
	 * PRIMARY KEY autoincrement,blockedFromDate ,blockedToDate); and running it again on an
	 * existing table does nothing.
	 */
	private static final String CREATE_BLOCKED_DATES_TABLE =
			"CREATE TABLE if not exists " + TABLE_BLOCKED_DATE + " (" +
		            KEY_ROWID + " integer PRIMARY KEY autoincrement," +
		            KEY_BLOCKED_FROMDATE + " ," +
		            KEY_BLOCKED_TODATE+		                
			                ");";
	
	/**
	 * UnavailableDates uses the same two-column range layout.
	 */
	private static final String CREATE_UNAVAILABLE_DATES_TABLE =
			"CREATE TABLE if not exists " + TABLE_UNAVAILABLE_DATE + " (" +
		            KEY_ROWID + " integer PRIMARY KEY autoincrement," +
		            KEY_UNAVAILABLE_FROMDATE + " ," +
		            KEY_UNAVAILABLE_TODATE+		                
			                ");";
	
	/**
	 * Below30Dates range table, same layout.
	 */
	private static final String CREATE_BELOW30_DATES_TABLE =
			"CREATE TABLE if not exists " + TABLE_BELOW30_DATE + " (" +
		            KEY_ROWID + " integer PRIMARY KEY autoincrement," +
		            KEY_BELOW30_FROMDATE + " ," +
		            KEY_BELOW30_TODATE+		                
			                ");";
	
	/**
	 * Above30Dates range table, filled by createAbove30DatesTab.
	 */
	private static final String CREATE_ABOVE30_DATES_TABLE =
			"CREATE TABLE if not exists " + TABLE_ABOVE30_DATE + " (" +
		            KEY_ROWID + " integer PRIMARY KEY autoincrement," +
		            KEY_ABOVE30_FROMDATE + " ," +
		            KEY_ABOVE30_TODATE+		                
			                ");";
	
	/**
	 * Above60Dates range table, filled by createAbove60DatesTab.
	 */
	private static final String CREATE_ABOVE60_DATES_TABLE =
			"CREATE TABLE if not exists " + TABLE_ABOVE60_DATE + " (" +
		            KEY_ROWID + " integer PRIMARY KEY autoincrement," +
		            KEY_ABOVE60_FROMDATE + " ," +
		            KEY_ABOVE60_TODATE+		                
			                ");";
	
	/**
	 * Profile table: _id then 22 value columns in the order of ALL_KEYS_PROFILE. There is no
	 * uniqueness on userID, so every createProfile call adds a row.
	 */
	private static final String CREATE_PROFILE_TABLE =
	        "CREATE TABLE if not exists " + TABLE_USER_PROFILE + " (" +
	        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
	        KEY_PROFILE_USER_FNAME + " ," +
	        KEY_PROFILE_USER_LNAME + " ," +
	        KEY_PROFILE_USER_USERID+ " ," +
	        KEY_PROFILE_USER_SESSIONID+ " ," +
	        KEY_PROFILE_USER_DEPENDENTOF+ " ," +
	        KEY_PROFILE_USER_EMAIL+ " ," +
	        KEY_PROFILE_USER_DoB+ " ," +
	        KEY_PROFILE_USER_MOBILE+ " ," +
	        KEY_PROFILE_USER_COUNTRY + " ," +
	        KEY_PROFILE_USER_INSURANCEID+ " ," +
	        KEY_PROFILE_USER_INSURANCEBY+ " ," +
	        KEY_PROFILE_USER_ROLE+ " ," +
	        KEY_PROFILE_USER_DOCTOR_ALSO+ " ," +
	        KEY_PROFILE_USER_ISPASSWORD_CHANGED+ " ," +
	        KEY_PROFILE_USER_PASSWORD+ " ," +
	        KEY_PROFILE_USER_SECURITY_CODE+ " ," +
	        KEY_PROFILE_USER_PAY_STATUS+ " ," +
	        KEY_PROFILE_USER_EXPIRY_DATE+ " ," +
	        KEY_PROFILE_USER_IMAGE+ " ," +
	        KEY_PROFILE_USER_CONFORMANCE+ " ," +
	        KEY_PROFILE_USER_BLOODGROUP+ " ," +
	        KEY_PROFILE_USER_ISVACCINATED+
		                ");";
	    
	/**
	 * Vaccination table: one row per vaccination record, with nothing unique beyond _id.
	 */
	private static final String CREATE_VACCINATION_TABLE =
				"CREATE TABLE if not exists " + TABLE_USER_VACCINATION + " (" +
			        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
			        KEY_VACCINATION_USERID + " ," +
			        KEY_VACCINATION_DATE + " ," +
			        KEY_VACCINATION_NAME + " ," +
			        KEY_VACCINATION_FULLNAME+
			                ");";
		
		
	/**
	 * Allergic_Drugs table behind createAllergicDrugs and fetchAllUserAllergicDrugs.
	 */
	private static final String CREATE_ALLERGIC_DRUGS_TABLE =
	        "CREATE TABLE if not exists " + TABLE_USER_ALLERGIC + " (" +
		        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
		        KEY_ALERGIC_USERID + " ," +
		        KEY_ALERGIC_DRUGID + " ," +
		        KEY_ALERGIC_DRUGNAME+
		                ");";
	    
	    
	/**
	 * AccessTo table behind createUserAccess and fetchAllUserAccess.
	 */
	private static final String CREATE_USER_ACCESS_TABLE =
	        "CREATE TABLE if not exists " + TABLE_USER_ACCESSTO + " (" +
		        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
		        KEY_USERACCESS_USERID + " ," +
		        KEY_USERACCESS_ACCESSUSERID + " ," +
		        KEY_USERACCESS_FIRSTNAME+ " ," +
		        KEY_USERACCESS_LASTNAME+
		                ");";
	   
	/**
	 * MyBuddies table; its columns are the same as BuddyOf's.
	 */
	private static final String CREATE_MYBUDDIES_TABLE =
		        "CREATE TABLE if not exists " + TABLE_USER_MYBUDDIES + " (" +
			        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
			        KEY_MYBUDDY_USERID + " ," +
			        KEY_MYBUDDY_BUDDYUSERID + " ," +
			        KEY_MYBUDDY_BUDDYFIRSTNAME+ " ," +
			        KEY_MYBUDDY_BUDDYLASTNAME+
			                ");";
	
	/**
	 * BuddyOf table behind createBuddyOf and fetchBuddyOf.
	 */
	private static final String CREATE_BUDDYOF_TABLE =
			"CREATE TABLE if not exists " + TABLE_USER_BUDDYOF + " (" +
				KEY_ROWID + " integer PRIMARY KEY autoincrement," +
				KEY_BUDDYOF_USERID + " ," +
				KEY_BUDDYOF_BUDDYUSERID + " ," +
				KEY_BUDDYOF_BUDDYFIRSTNAME+ " ," +
				KEY_BUDDYOF_BUDDYLASTNAME+
				        ");";
		
	/**
	 * Users table. Rows are looked up by UserID or by the first/last name pair, but neither is
	 * declared unique, so a lookup can return several rows.
	 */
	private static final String CREATE_USERS_TABLE =
		    "CREATE TABLE if not exists " + TABLE_USER_ALLUSERS + " (" +
		        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
		        KEY_USER_USERID + " ," +
		        KEY_USER_PASSWORD + " ," +
		        KEY_USER_PROFILEIMAGE + " ," +
		        KEY_USER_FIRSTNAME + " ," +
		        KEY_USER_LASTNAME + " ," +
		        KEY_USER_ISDEPENDENT + " ," +
		        KEY_USER_ISSHOWING+
			                ");";
	 
	/**
	 * Dependents table. DependentID is the lookup column for fetchDependentsById and is not
	 * declared unique.
	 */
	private static final String CREATE_DEPENDENTS_TABLE =
		    "CREATE TABLE if not exists " + TABLE_USER_DEPENDENTS + " (" +
		        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
		        KEY_DEPENDENT_USERID + " ," +
		        KEY_DEPENDENT_DEPENDENTID + " ," +
		        KEY_DEPENDENT_DEPENDENTPASSWORD+ " ," +
		        KEY_DEPENDENT_DEPENDENTPROFILEIMAGE+ " ," +
		        KEY_DEPENDENT_DEPENDENTFIRSTNAME+ " ," +
		        KEY_DEPENDENT_DEPENDENTLASTNAME+
			                ");";
	 
	/**
	 * CurrentMedication dashboard table: ID, UserCode and one medicine name per row.
	 */
	private static final String CREATE_CURRENTMEDICATION_TABLE =
		    "CREATE TABLE if not exists " + TABLE_DASHBOARD_CURRENTMEDICATION + " (" +
		        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
		        KEY_DASHBOARD_ID + " ," +
		        KEY_DASHBOARD_USERID + " ," +
		        KEY_DASHBOARD_MEDICINENAME+  
			                ");";
	 
	/**
	 * AllergicDrugs dashboard table, separate from Allergic_Drugs.
	 */
	private static final String CREATE_ALLERGICDRUGS_TABLE =
		    "CREATE TABLE if not exists " + TABLE_DASHBOARD_ALLERGICDRUGS + " (" +
		        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
		        KEY_DASHBOARD_ID + " ," +
		        KEY_DASHBOARD_USERID + " ," +
		        KEY_DASHBOARD_DRUGNAME + " ," +
		        KEY_DASHBOARD_DRUGID + 
			                ");";
	 
	/**
	 * ConsultingDoctors dashboard table: one doctor name and qualification per row.
	 */
	private static final String CREATE_CONSULTINGDOCTORS_TABLE =
		    "CREATE TABLE if not exists " + TABLE_DASHBOARD_CONSULTINGDOCTORS + " (" +
		        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
		        KEY_DASHBOARD_ID + " ," +
		        KEY_DASHBOARD_USERID + " ," +
		        KEY_DASHBOARD_DOCTORNAME + " ," +
		        KEY_DASHBOARD_DOCTORQUALIFICATION+ 
			                ");";
	 
	/**
	 * HospitalisationDetails dashboard table: hospital name, from, till and reason per stay.
	 */
	private static final String CREATE_HOSPITALISATIONDETAILS_TABLE =
		    "CREATE TABLE if not exists " + TABLE_DASHBOARD_HOSPITALISATIONDETAILS + " (" +
		        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
		        KEY_DASHBOARD_ID + " ," +
		        KEY_DASHBOARD_USERID + " ," +
		        KEY_DASHBOARD_HOSPITALNAME + " ," +
		        KEY_DASHBOARD_HOSPITALISEDFROM +" ," +
		        KEY_DASHBOARD_HOSPITALISEDTILL + " ," +
		        KEY_DASHBOARD_HOSPITALISEDFOR + 
			                ");";
	 	 
	/**
	 * upcomingAppointments dashboard table with eleven value columns after _id.
	 */
	private static final String CREATE_UPCOMINGAPPOINTMENTS_TABLE =
		    "CREATE TABLE if not exists " + TABLE_DASHBOARD_UPCOMINGAPPOINTMENTS + " (" +
		        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
		        KEY_DASHBOARD_ID + " ," +
		        KEY_DASHBOARD_USERID + " ," +
		        KEY_DASHBOARD_DOCFNAME + " ," +
		        KEY_DASHBOARD_DOCLNAME + " ," +
		        KEY_DASHBOARD_DOCQUALIFICATION + " ," +
		        KEY_DASHBOARD_SPECIALIZATION+ " ," +
		        KEY_DASHBOARD_HCSPNAME+" ," +
		        KEY_DASHBOARD_AREA + " ," +
		        KEY_DASHBOARD_EVENTDATE + " ," +
		        KEY_DASHBOARD_EVENTTIME + " ," +
		        KEY_DASHBOARD_USERNAME +
			                ");";
	   
	/**
	 * MedicalCondition dashboard table: one condition string per row.
	 */
	private static final String CREATE_MEDICALCONDITION_TABLE =
	        "CREATE TABLE if not exists " + TABLE_DASHBOARD_MEDICALCONDITION + " (" +
		        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
		        KEY_DASHBOARD_ID + " ," +
		        KEY_DASHBOARD_USERID + " ," +
		        KEY_DASHBOARD_MEDICALCONDITION+ 		                
		                ");";
		    
		    
	/**
	 * DashboardGraph table: text, value, answer and date per plotted entry.
	 */
	private static final String CREATE_DASHGRAPH_TABLE =
		"CREATE TABLE if not exists " + TABLE_DASHBOARD_DASHGRAPH + " (" +
		    KEY_ROWID + " integer PRIMARY KEY autoincrement," +
		    KEY_DASHBOARD_ID + " ," +
		    KEY_DASHBOARD_USERID + " ," +
		    KEY_DASHBOARD_DASHTEXT + " ," +
		    KEY_DASHBOARD_VALUES + " ," +
		    KEY_DASHBOARD_ANSWER + " ," +
		    KEY_DASHBOARD_DATE+ 		                
		    	        ");";
			    
	/**
	 * ViewAppointment table with 24 value columns. Here latitude and longitude come before Status,
	 * while insertAppointment takes them last; that is fine because ContentValues matches by
	 * column name, not position.
	 */
	private static final String CREATE_VIEW_APPOINTMENT_TABLE =
            "CREATE TABLE if not exists " + TABLE_APPOINTMNET_VIEWAPPOINTMENT + " (" +
	            KEY_ROWID + " integer PRIMARY KEY autoincrement," +
	            KEY_APPOINTMENT_DATE + " ," +
	            KEY_APPOINTMENT_TIME + " ," +
	            KEY_APPOINTMENT_DOC_FNAME + " ," +
	            KEY_APPOINTMENT_DOC_LNAME + " ," +
	            KEY_APPOINTMENT_DOC_QUALIFICATION + " ," +
	            KEY_APPOINTMENT_DOC_SPECIALISATION + " ," +
	            KEY_APPOINTMENT_DOC_PROF_IMAGE + " ," +
	            KEY_APPOINTMENT_EMAIL + " ," +
	            KEY_APPOINTMENT_MOB_NUM + " ," +
	            KEY_APPOINTMENT_WAITING_TIME + " ," +
	            KEY_APPOINTMENT_HCSP_NAME + " ," +
	            KEY_APPOINTMENT_ADDRESS1 + " ," +
	            KEY_APPOINTMENT_ADDRESS2 + " ," +
	            KEY_APPOINTMENT_COUNTRY + " ," +
	            KEY_APPOINTMENT_STATE + " ," +
	            KEY_APPOINTMENT_CITY + " ," +
	            KEY_APPOINTMENT_AREA + " ," +
	            KEY_APPOINTMENT_SPECIALITIES + " ," +
	            KEY_APPOINTMENT_HOSPITAL_LATITUDE + " ," +
	            KEY_APPOINTMENT_HOSPITAL_LONGITUDE +" ," +
	            KEY_APPOINTMENT_STATUS + " ," +
	            KEY_APPOINTMENT_ID + " ," +
	            KEY_APPOINT_STATUS + " ," +
	            KEY_APPOINT_HOSP_PINCODE+
		        		                ");";
		    
		    
	/**
	 * ViewPrescription table. presID and prescriptionId are two separate, non-unique columns.
	 */
	private static final String CREATE_VIEW_PRESCRIPTION_TABLE =
        "CREATE TABLE if not exists " + TABLE_PRESCRIPTION_VIEWPRESCRIPTION + " (" +
	        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
	        KEY_PRESCRIPTION_ID + " ," +
	        KEY_PRESCRIPTION_USERCODE + " ," +
	        KEY_PRESCRIPTION_FROM_DATE + " ," +
	        KEY_PRESCRIPTION_DOCFIRST_NAME + " ," +
	        KEY_PRESCRIPTION_DOCLAST_NAME + " ," +
	        KEY_PRESCRIPTION_CONDITION + " ," +
	        KEY_PRESCRIPTION_QUALIFICATION + " ," +
	        KEY_PRESCRIPTION_SPECIALISATION + " ," +
	        KEY_PRESCRIPTION_PRESCRIPTIONID + " ," +
	        KEY_PRESCRIPTION_PRESCRIPTIONSTATUS+" ," +
	        KEY_PRESCRIPTION_DOCIMAGE + " ," +
	        KEY_PRESCRIPTION_NOTESBY + " ," +
	        KEY_PRESCRIPTION_USERNOTES + " ," +
	        KEY_PRESCRIPTION_DOCTORNOTES +		                
		                ");";
		    	    
	/**
	 * DrugDetails table. fetchPrescriptionByDocNameAndDrug joins it to ViewPrescription on
	 * prescriptionId.
	 */
	private static final String CREATE_PRESCRIPTION_DRUGDETAILS_TABLE =
	        "CREATE TABLE if not exists " + TABLE_PRESCRIPTION_DRUGDETAILS + " (" +
		        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
		        KEY_PRESCRIPTION_USERCODE + " ," +
		        KEY_PRESCRIPTION_PRESCRIPTIONID + " ," +
		        KEY_PRESCRIPTION_DRUGNAME + " ," +
		        KEY_PRESCRIPTION_DURATION + " ," +
		        KEY_PRESCRIPTION_ISEARLYMORNING + " ," +
		        KEY_PRESCRIPTION_ISMORNING + " ," +
		        KEY_PRESCRIPTION_ISLATEMORNING + " ," +
		        KEY_PRESCRIPTION_ISAFTERNOON + " ," +
		        KEY_PRESCRIPTION_ISLATEAFTERNOON+" ," +
		        KEY_PRESCRIPTION_ISEVENING + " ," +
		        KEY_PRESCRIPTION_ISNIGHT + " ," +
		        KEY_PRESCRIPTION_ISLATENIGHT + " ," +
		        KEY_PRESCRIPTION_DRUGTYPE + " ," +
		        KEY_PRESCRIPTION_INTAKETYPE+" ," +
		        KEY_PRESCRIPTION_REMARKS +
			                ");";
		    
	/**
	 * TestDetails table, keyed by userCode and prescriptionId for fetchPrescriptionTest.
	 */
	private static final String CREATE_PRESCRIPTION_TEST_TABLE =
		        "CREATE TABLE if not exists " + TABLE_PRESCRIPTION_TEST + " (" +
			        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
			        KEY_PRESCRIPTION_USERCODE + " ," +
			        KEY_PRESCRIPTION_PRESCRIPTIONID + " ," +
			        KEY_PRESCRIPTION_TESTNAME + " ," +
			        KEY_PRESCRIPTION_TESTRESULT + " ," +
			        KEY_PRESCRIPTION_TESTDATE + " ," +
			        KEY_PRESCRIPTION_TESTCODE+
				                ");";
			    
	/**
	 * Attachments table, keyed by userCode and prescriptionId for fetchPrescriptionAttachments.
	 */
	private static final String CREATE_PRESCRIPTION_ATTACHMENTS_TABLE =
		        "CREATE TABLE if not exists " + TABLE_PRESCRIPTION_ATTACHMENTS + " (" +
			        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
			        KEY_PRESCRIPTION_USERCODE + " ," +
			        KEY_PRESCRIPTION_PRESCRIPTIONID + " ," +
			        KEY_PRESCRIPTION_ATTACHMENTID + " ," +
			        KEY_PRESCRIPTION_ATTACHMENTURL + " ," +
			        KEY_PRESCRIPTION_DOCTTYPE + " ," +
			        KEY_PRESCRIPTION_CREATEDON + " ," +
			        KEY_PRESCRIPTION_NAME+
				                ");";
			    
	/**
	 * SettingsTable, created in onCreate and dropped in onUpgrade like the rest.
	 */
	private static final String CREATE_SETTINGS_TABLE =
		        "CREATE TABLE if not exists " + TABLE_APP_SETTINGS + " (" +
			        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
			        KEY_SETTINGS_USERCODE + " ," +
			        KEY_SETTINGS_APPOINTMENTENABLED + " ," +
			        KEY_SETTINGS_APPOINTMENT_INTERVAL + " ," +
			        KEY_SETTINGS_PRESCRIPTIONENABLED + " ," +
			        KEY_SETTINGS_PRESCRIPTION_INTERVAL + " ," +
			        KEY_SETTINGS_PRESCRIPTION_AM + " ," +
			        KEY_SETTINGS_PRESCRIPTION_NOON + " ," +
			        KEY_SETTINGS_PRESCRIPTION_PM+
				                ");";
		
	/**
	 * ConstantMonitoring table: _id plus nineteen reading columns in the order of
	 * ALL_KEYS_CONSTANT_MONITORING.
	 */
	private static final String CREATE_CONSTANT_MONITORING_TABLE =
			"CREATE TABLE if not exists " + TABLE_CONSTANT_MONITORING + " (" +
				KEY_ROWID + " integer PRIMARY KEY autoincrement," +
				KEY_CMONITORING_ID + " ," +
				KEY_CMONITORING_USER_ID + " ," +
				KEY_CMONITORING_FNAME + " ," +
				KEY_CMONITORING_LNAME + " ," +
				KEY_CMONITORING_DETAILID + " ," +
				KEY_CMONITORING_DETAIL_USERID + " ," +
				KEY_CMONITORING_ADDEDBY + " ," +
				KEY_CMONITORING_CONDATE + " ," +
				KEY_CMONITORING_CONDATETIME + " ," +
				KEY_CMONITORING_BP_SYS + " ," +
				KEY_CMONITORING_BP_DIA + " ," +
				KEY_CMONITORING_FASTING_SUGAR + " ," +
				KEY_CMONITORING_PP_SUGAR + " ," +
				KEY_CMONITORING_RANDOMSUGAR + " ," +
				KEY_CMONITORING_HBALC + " ," +
				KEY_CMONITORING_WEIGHT + " ," +
				KEY_CMONITORING_OTHER_SYMPTOMS + " ," +
				KEY_CMONITORING_NOTES + " ," +
				KEY_CMONITORING_CREATED_ON +		                
					                ");";
		    
	/**
	 * ConstantMonitoringExtra table: detail id, test name and test value, linked to readings only
	 * by equal detail-id text.
	 */
	private static final String CREATE_CONSTANT_MONITORING_EXTRA_TABLE =
		        "CREATE TABLE if not exists " + TABLE_CONSTANT_MONITORING_EXTRA + " (" +
			        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
			        KEY_CMONITORING_DETAILID + " ," +
			        KEY_CMONITORING_TESTNAME + " ," +
			        KEY_CMONITORING_TESTVALUE+
				                ");";
			    
	/**
	 * Diagnosis_Record table with 22 value columns. No column is unique, so several result lines
	 * share a prescription, test code and date.
	 */
	private static final String CREATE_DIAGNOSIS_RECORD_TABLE =
		        "CREATE TABLE if not exists " + TABLE_DIAGNOSIS_RECORD + " (" +
			        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
			        KEY_DIAGNOSIS_ID + " ," +
			        KEY_DIAGNOSIS_FNAME + " ," +
			        KEY_DIAGNOSIS_LNAME + " ," +
			        KEY_DIAGNOSIS_USER_ID + " ," +
			        KEY_DIAGNOSIS_SESSION_ID + " ," +
			        KEY_DIAGNOSIS_ROLE + " ," +
			        KEY_DIAGNOSIS_PRESCRIPTIONID + " ," +
			        KEY_DIAGNOSIS_CASEID + " ," +
			        KEY_DIAGNOSIS_TESTCODE + " ," +
			        KEY_DIAGNOSIS_TESTDATE + " ," +
			        KEY_DIAGNOSIS_PRESCRIBEDBY + " ," +
			        KEY_DIAGNOSIS_LABNAME + " ," +
			        KEY_DIAGNOSIS_CORPORATELOGO + " ," +
			        KEY_DIAGNOSIS_TESTNAME + " ," +
			        KEY_DIAGNOSIS_TESTRESULT + " ," +
			        KEY_DIAGNOSIS_TESTUNIT + " ," +
			        KEY_DIAGNOSIS_TESTRANGE + " ," +
			        KEY_DIAGNOSIS_GENDER + " ," +
			        KEY_DIAGNOSIS_GROUP + " ," +
			        KEY_DIAGNOSIS_SUBGROUP + " ," +
			        KEY_DIAGNOSIS_SUBSUBGROUP+ " ," +
			        KEY_DIAGNOSIS_PRIORITY+
					        	      ");";	
		    
	/**
	 * Diagnosis_Attachments table: prescription id, attachment id, URL, test code, added-on,
	 * added-by and name.
	 */
	private static final String CREATE_DIAGNOSIS_ATTACHMENTS_TABLE =
		        "CREATE TABLE if not exists " + TABLE_DIAGNOSIS_ATTACHMENTS + " (" +
			        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
			        KEY_DIAGNOSIS_PRESCRIPTIONID + " ," +
			        KEY_DIAGNOSIS_ATTACHMENTID + " ," +
			        KEY_DIAGNOSIS_URL + " ," +
			        KEY_DIAGNOSIS_TESTCODE + " ," +
			        KEY_DIAGNOSIS_ADDEDON + " ," +
			        KEY_DIAGNOSIS_ADDEDBY +" ," +
			        KEY_DIAGNOSIS_NAME+
				                ");";
			    
	/**
	 * Hospitalisation_Record table with fourteen value columns after _id.
	 */
	private static final String CREATE_HOSPITALISATION_TABLE =
		        "CREATE TABLE if not exists " + TABLE_HOSPITALISATION_RECORD + " (" +
			        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
			        KEY_HOSPITALISATION_ID + " ," +
			        KEY_HOSPITALISATION_USER_ID + " ," +
			        KEY_HOSPITALISATION_FNAME + " ," +
			        KEY_HOSPITALISATION_LNAME + " ," +
			        KEY_HOSPITALISATION_SESSION_ID + " ," +
			        KEY_HOSPITALISATION_ROLE + " ," +
			        KEY_HOSPITALISATION_HOSPITALNAME + " ," +
			        KEY_HOSPITALISATION_FROMDATE + " ," +
			        KEY_HOSPITALISATION_TODATE + " ," +
			        KEY_HOSPITALISATION_DOCFNAMEE + " ," +
			        KEY_HOSPITALISATION_DOCLNAME + " ," +
			        KEY_HOSPITALISATION_HOSPITALISED_FOR + " ," +
			        KEY_HOSPITALISATION_DISCHARGE_SUMMARY + " ," +
			        KEY_HOSPITALISATION_HOSPITALISATIONID+
				                ");";
			    
	/**
	 * Hospitalisation_Predischarge table; its ID and UserID columns repeat those of the record
	 * they belong to.
	 */
	private static final String CREATE_HOSPITALISATION_ATTACHMENTS_PREDISCHARGE_TABLE =
		        "CREATE TABLE if not exists " + TABLE_HOSPITALISATION_PREDISCHARGE_ATTACHMENTS + " (" +
			        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
			        KEY_HOSPITALISATION_ID + " ," +
			        KEY_HOSPITALISATION_USER_ID + " ," +
			        KEY_HOSPITALISATION_PREID + " ," +
			        KEY_HOSPITALISATION_PREPRESCRIPTIONID + " ," +
			        KEY_HOSPITALISATION_PREURL + " ," +
			        KEY_HOSPITALISATION_PREDOCTYPE + " ," +
			        KEY_HOSPITALISATION_PRECREATEDON + " ," +
			        KEY_HOSPITALISATION_PRENAME +
				                ");";
			    
	/**
	 * Hospitalisation_PostDischarge table, the same shape as the pre-discharge one.
	 */
	private static final String CREATE_HOSPITALISATION_ATTACHMENTS_POSTDISCHARGE_TABLE =
		        "CREATE TABLE if not exists " + TABLE_HOSPITALISATION_POSTDISCHARGE_ATTACHMENTS + " (" +
			        KEY_ROWID + " integer PRIMARY KEY autoincrement," +
			        KEY_HOSPITALISATION_ID + " ," +
			        KEY_HOSPITALISATION_USER_ID + " ," +
			        KEY_HOSPITALISATION_POSTID + " ," +
			        KEY_HOSPITALISATION_POSTPRESCRIPTIONID + " ," +
			        KEY_HOSPITALISATION_POSTURL + " ," +
			        KEY_HOSPITALISATION_POSTDOCTYPE + " ," +
			        KEY_HOSPITALISATION_POSTCREATEDON + " ," +
			        KEY_HOSPITALISATION_POSTNAME +
			                ");";
	
	/**
	 * HRA question table: ten untyped columns and no _id, so select identifies rows by the number
	 * column. The statement also runs outside onCreate, in fetchhra and insertHRAdata.
	 */
	private static final String CREATE_HRA_TABLE="CREATE TABLE if not exists " + HRA + " (" +
		  			
			    "number" + " ," +
			    "question" + " ," +
			    "options" + " ," +
			    "score" + " ," +
			    "image" + " ," +
			    "dependent" + " ," +
			    "formula" + " ," +
			    "testid" + " ," +
			    "gender" + " ," +
			    "comp_value" +
		    	        ");";
	
	
    /**
     * Answer table with five untyped columns and no key. get_answer_option reads SELECT * by
     * position, so the declared order id, answer, points, value, option must stay as it is.
     */
    private static final String CREATE_HRA_ANSWER="CREATE TABLE IF NOT EXISTS " + HRA_ANSWER + "(" +
  			
		    "id" + "," +
		    "answer" + "," +
		    "points" + "," +
		    "value" + "," +
		    "option"+
	    	        ");";
    
    /**
     * Order table pairing an id with a question id. insert_hra_order inserts into these two
     * columns by position.
     */
    private static final String CREATE_HRA_ORDER="CREATE TABLE IF NOT EXISTS " + HRAORDER + "(" +
  			
		    "id" + "," +
		    "quesid"  +
	    	        ");";
    
	//----------------------------------------All Accessing Data Methods of Table------------------------------------------
	 public DatabaseAdapter(Context ctx) 
	    {
	        // Only remembers the Context; nothing touches the database until open(), so
	        // constructing the adapter does no I/O.
	        this.mCtx = ctx;
	    }
		        
	    /**
	     * Builds a fresh DatabaseHandler and asks it for a writable database. The first call on a
	     * device creates the MHV file and runs onCreate, and a call after DATABASE_VERSION has
	     * been raised runs onUpgrade first. Returning this lets construction and opening be
	     * chained in one expression. A failure to open the file surfaces here rather than in later
	     * queries.
	     */
	    public DatabaseAdapter open() throws SQLException 
	    {
	    	mDbHandler = new DatabaseHandler(mCtx);
	        // mDb stays null until this line runs, and every data method below dereferences it.
	        mDb = mDbHandler.getWritableDatabase();
	        return this;
	    }
	        
	    /**
	     * Closing the helper closes the database mDb points to. The field itself is not cleared,
	     * so open() must be called again before any further query.
	     */
	    public void close() 
	    {
	        // The guard lets close() be called on an adapter that was never opened, in which case
	        // it does nothing.
	        if (mDbHandler != null)
	        	mDbHandler.close();
	    }

//----------------------------TABLE_CONSULTING ---------------------------------------------------------------------------------
	    public long createConsultingTab(String hospitalName, String fees, String weeks, String days, String time, String lat , String lon) 
	    {
	        // Puts the seven strings under their column names and inserts one Consulting row. The
	        // result is the new _id from SQLiteDatabase.insert, or -1 if the insert fails. Nothing
	        // checks for an identical existing row, so repeated calls store duplicates, and a null
	        // argument stores SQL NULL in its column.
	        ContentValues initialValues = new ContentValues();
	        initialValues.put(KEY_CONSULTING_HOSPITALNAME, hospitalName);
	        initialValues.put(KEY_CONSULTING_FEES, fees);
	        initialValues.put(KEY_CONSULTING_WEEKS, weeks);
	        initialValues.put(KEY_CONSULTING_DAYS, days);
	        initialValues.put(KEY_CONSULTING_TIME, time);
	        initialValues.put(KEY_CONSULTING_LATITUDE, lat);
	        initialValues.put(KEY_CONSULTING_LONGITUDE, lon);

	        return mDb.insert(TABLE_CONSULTING, null, initialValues);
	    }

	 /**
	  * Selects every Consulting row through ALL_KEYS_CONSULTING with no filter and no ORDER BY, so
	  * rows come back in no promised order. The caller owns the returned cursor and must close it.
	  */
	 public Cursor fetchConsulting() throws SQLException 
	    {
	        Cursor mCursor =
	                mDb.query(TABLE_CONSULTING, ALL_KEYS_CONSULTING, 
	                        null, null, null, null, null);
	        // The null check only guards the moveToFirst call, whose result is discarded. On an
	        // empty table the cursor is still returned, without a current row, so callers check
	        // getCount() or move it themselves before reading.
	        if (mCursor != null) {
	            mCursor.moveToFirst();
	        }
	        return mCursor;

	    }
	 
	/**
	 * Empties the Consulting table. The boolean only reports whether any row was removed, so false
	 * on an already empty table is not an error. Because _id is AUTOINCREMENT, rows added
	 * afterwards keep numbering above the deleted ones.
	 */
	public boolean deleteConsulting()  
	    {
			int doneDelete = 0;
			 // A null where clause removes every row, and the count returned is what the boolean
			 // is built from.
			 doneDelete = mDb.delete(TABLE_CONSULTING, null, null);
			 return (doneDelete > 0);
	    }	
//----------------------------TABLE_BLOCKED_DATE---------------------------------------------------------------------------------
	    public long createBlockedDatesTab(String fromDate, String toDate) 
	    {
	        // Stores one from/to pair exactly as given. The strings are not parsed or compared, so
	        // a reversed or duplicate range is saved unchanged. Returns the new _id, or -1 on
	        // failure.
	        ContentValues initialValues = new ContentValues();
	        initialValues.put(KEY_BLOCKED_FROMDATE, fromDate);
	        initialValues.put(KEY_BLOCKED_TODATE, toDate);
	        return mDb.insert(TABLE_BLOCKED_DATE, null, initialValues);
	    }

	 /**
	  * Returns all blocked ranges with _id at index 0, start at 1 and end at 2, positioned on the
	  * first row when there is one. No ordering is applied, so callers wanting ranges sorted by
	  * date must sort them.
	  */
	 public Cursor fetchBlockedDates() throws SQLException 
	    {
	        Cursor mCursor =
	                mDb.query(TABLE_BLOCKED_DATE, ALL_KEYS_BLOCKEDDATES, 
	                        null, null, null, null, null);
	        if (mCursor != null) {
	            mCursor.moveToFirst();
	        }
	        return mCursor;
	    }
	 
	/**
	 * Empties BlockedDate and returns true only when at least one row was removed. No method
	 * changes a single range, so replacing the list takes this delete followed by one
	 * createBlockedDatesTab per range.
	 */
	public boolean deleteBlockedDates()  
	    {
			int doneDelete = 0;
			 doneDelete = mDb.delete(TABLE_BLOCKED_DATE, null, null);
			 return (doneDelete > 0);
	    }	
//----------------------------TABLE_UNAVAILABLE_DATE---------------------------------------------------------------------------------
	    public long createUnavailableDatesTab(String fromDate, String toDate) 
	    {
	        // Same single-row insert as the blocked ranges, into UnavailableDates; returns the new
	        // _id or -1.
	        ContentValues initialValues = new ContentValues();
	        initialValues.put(KEY_UNAVAILABLE_FROMDATE, fromDate);
	        initialValues.put(KEY_UNAVAILABLE_TODATE, toDate);
	        return mDb.insert(TABLE_UNAVAILABLE_DATE, null, initialValues);
	    }

	 /**
	  * Returns every unavailable range, unsorted, with the cursor moved to the first row if there
	  * is one.
	  */
	 public Cursor fetchUnavailableDates() throws SQLException 
	    {
	        Cursor mCursor =
	                mDb.query(TABLE_UNAVAILABLE_DATE, ALL_KEYS_UNAVAILABLEDATES, 
	                        null, null, null, null, null);
	        if (mCursor != null) {
	            mCursor.moveToFirst();
	        }
	        return mCursor;
	    }
	 
	/**
	 * Removes all unavailable ranges; false means the table was already empty.
	 */
	public boolean deleteUnavailableDates()  
	    {
			int doneDelete = 0;
			 doneDelete = mDb.delete(TABLE_UNAVAILABLE_DATE, null, null);
			 return (doneDelete > 0);
	    }	
//----------------------------TABLE_ABOVE30_DATE---------------------------------------------------------------------------------
	    public long createAbove30DatesTab(String fromDate, String toDate) 
	    {
	        // Inserts one Above30Dates range and returns its _id, or -1 if the insert fails.
	        ContentValues initialValues = new ContentValues();
	        initialValues.put(KEY_ABOVE30_FROMDATE, fromDate);
	        initialValues.put(KEY_ABOVE30_TODATE, toDate);
	        return mDb.insert(TABLE_ABOVE30_DATE, null, initialValues);
	    }

	 /**
	  * Reads all Above30Dates rows through ALL_KEYS_ABOVE30DATES; the caller closes the cursor.
	  */
	 public Cursor fetchAbove30Dates() throws SQLException 
	    {
	        Cursor mCursor =
	                mDb.query(TABLE_ABOVE30_DATE, ALL_KEYS_ABOVE30DATES, 
	                        null, null, null, null, null);
	        if (mCursor != null) {
	            mCursor.moveToFirst();
	        }
	        return mCursor;
	    }
	 
	/**
	 * Clears Above30Dates. The next inserted row gets an _id above any used before, because of
	 * AUTOINCREMENT.
	 */
	public boolean deleteAbove30Dates()  
	    {
			int doneDelete = 0;
			 doneDelete = mDb.delete(TABLE_ABOVE30_DATE, null, null);
			 return (doneDelete > 0);
	    }	
//----------------------------TABLE_ABOVE60_DATE---------------------------------------------------------------------------------
	    public long createAbove60DatesTab(String fromDate, String toDate) 
	    {
	        // Inserts one Above60Dates range and returns its _id, or -1 if the insert fails.
	        ContentValues initialValues = new ContentValues();
	        initialValues.put(KEY_ABOVE60_FROMDATE, fromDate);
	        initialValues.put(KEY_ABOVE60_TODATE, toDate);
	        return mDb.insert(TABLE_ABOVE60_DATE, null, initialValues);
	    }

	 /**
	  * Reads all Above60Dates rows, in no promised order, positioned on the first one if any.
	  */
	 public Cursor fetchAbove60Dates() throws SQLException 
	    {
	        Cursor mCursor =
	                mDb.query(TABLE_ABOVE60_DATE, ALL_KEYS_ABOVE60DATES, 
	                        null, null, null, null, null);
	        if (mCursor != null) {
	            mCursor.moveToFirst();
	        }
	        return mCursor;
	    }
	 
	/**
	 * Clears Above60Dates and reports whether anything was there.
	 */
	public boolean deleteAbove60Dates()  
	    {
			int doneDelete = 0;
			 doneDelete = mDb.delete(TABLE_ABOVE60_DATE, null, null);
			 return (doneDelete > 0);
	    }	
//----------------------------TABLE_USER_ALLERGIC---------------------------------------------------------------------------------
	    public long createAllergicDrugs(String AlergicUserID, String AlergicDrugID, String AlergicDrugName) 
	    {
	        // Adds one allergic drug for a user to Allergic_Drugs. The same user and drug can be
	        // inserted again, since no column is unique.
	        ContentValues initialValues = new ContentValues();
	        initialValues.put(KEY_ALERGIC_USERID, AlergicUserID);
	        initialValues.put(KEY_ALERGIC_DRUGID, AlergicDrugID);
	        initialValues.put(KEY_ALERGIC_DRUGNAME, AlergicDrugName);
	        return mDb.insert(TABLE_USER_ALLERGIC, null, initialValues);
	    }

	/**
	 * Removes the allergic drugs of every user, not just one, because no where clause is passed.
	 */
	public boolean deleteAllUserAllergicDrugs()  
	    {
			int doneDelete = 0;
			 doneDelete = mDb.delete(TABLE_USER_ALLERGIC, null, null);
			 return (doneDelete > 0);
	    }	

	 /**
	  * Returns every user's allergic-drug rows. Nothing filters by AlergicUserID, so a caller
	  * wanting one user's list must filter the cursor.
	  */
	 public Cursor fetchAllUserAllergicDrugs() throws SQLException 
	    {
	        Cursor mCursor =
	                mDb.query(TABLE_USER_ALLERGIC, ALL_KEYS_ALLERGIC_DRUGS, 
	                        null, null, null, null, null);
	        if (mCursor != null) {
	            mCursor.moveToFirst();
	        }
	        return mCursor;
	    }
//----------------------------TABLE_USER_ACCESSTO---------------------------------------------------------------------------------
	    public long createUserAccess(String UserID, String AccessUserID, String fname, String lname) 
	    {
	        // Stores one access entry (owner, accessed user and that user's names) and returns the
	        // new _id or -1.
	        ContentValues initialValues = new ContentValues();
	        initialValues.put(KEY_USERACCESS_USERID, UserID);
	        initialValues.put(KEY_USERACCESS_ACCESSUSERID, AccessUserID);
	        initialValues.put(KEY_USERACCESS_FIRSTNAME, fname);
	        initialValues.put(KEY_USERACCESS_LASTNAME, lname);
	        return mDb.insert(TABLE_USER_ACCESSTO, null, initialValues);
	    }

	/**
	 * Clears every access entry, for all owners at once.
	 */
	public boolean deleteAllUserAccess()  
	    {
			int doneDelete = 0;
			 doneDelete = mDb.delete(TABLE_USER_ACCESSTO, null, null);
			 return (doneDelete > 0);
	    }	

	 /**
	  * Returns every AccessTo row in no promised order, on its first row when one exists.
	  */
	 public Cursor fetchAllUserAccess() throws SQLException 
	    {
	        Cursor mCursor =
	                mDb.query(TABLE_USER_ACCESSTO, ALL_KEYS_USERACCESS, 
	                        null, null, null, null, null);
	        if (mCursor != null) {
	            mCursor.moveToFirst();
	        }
	        return mCursor;
	    }
//----------------------------TABLE_USER_MYBUDDIES---------------------------------------------------------------------------------
	    public long createMyBuddies(String UserID, String BuddyUserID, String UserBuddyFirstName, String UserBuddyLastName) 
	    {
	        // Stores one buddy of UserID with the buddy's names and returns the new _id or -1.
	        ContentValues initialValues = new ContentValues();
	        initialValues.put(KEY_MYBUDDY_USERID, UserID);
	        initialValues.put(KEY_MYBUDDY_BUDDYUSERID, BuddyUserID);
	        initialValues.put(KEY_MYBUDDY_BUDDYFIRSTNAME, UserBuddyFirstName);
	        initialValues.put(KEY_MYBUDDY_BUDDYLASTNAME, UserBuddyLastName);
	        return mDb.insert(TABLE_USER_MYBUDDIES, null, initialValues);
	    }

	/**
	 * Removes every MyBuddies row for every user.
	 */
	public boolean deleteMyBuddies()  
	    {
			int doneDelete = 0;
			 doneDelete = mDb.delete(TABLE_USER_MYBUDDIES, null, null);
			 return (doneDelete > 0);
	    }	

	 /**
	  * Returns all MyBuddies rows, unfiltered and unsorted.
	  */
	 public Cursor fetchMyBuddies() throws SQLException 
	    {
	        Cursor mCursor =
	                mDb.query(TABLE_USER_MYBUDDIES, ALL_KEYS_MYBUDDIES, 
	                        null, null, null, null, null);
	        if (mCursor != null) {
	            mCursor.moveToFirst();
	        }
	        return mCursor;
	    }
//----------------------------TABLE_USER_BUDDYOF---------------------------------------------------------------------------------
	    public long createBuddyOf(String UserID, String BuddyUserID, String UserBuddyFirstName, String UserBuddyLastName) 
	    {
	        // Same insert as createMyBuddies but into BuddyOf; the two tables never share rows.
	        ContentValues initialValues = new ContentValues();
	        initialValues.put(KEY_BUDDYOF_USERID, UserID);
	        initialValues.put(KEY_BUDDYOF_BUDDYUSERID, BuddyUserID);
	        initialValues.put(KEY_BUDDYOF_BUDDYFIRSTNAME, UserBuddyFirstName);
	        initialValues.put(KEY_BUDDYOF_BUDDYLASTNAME, UserBuddyLastName);
	        return mDb.insert(TABLE_USER_BUDDYOF, null, initialValues);
	    }

	/**
	 * Removes every BuddyOf row for every user.
	 */
	public boolean deleteBuddyOf()  
	    {
			int doneDelete = 0;
			 doneDelete = mDb.delete(TABLE_USER_BUDDYOF, null, null);
			 return (doneDelete > 0);
	    }	

	 /**
	  * Returns all BuddyOf rows, unfiltered and unsorted, with the cursor on the first row if any.
	  */
	 public Cursor fetchBuddyOf() throws SQLException 
	    {
	        Cursor mCursor =
	                mDb.query(TABLE_USER_BUDDYOF, ALL_KEYS_BUDDYOF, 
	                        null, null, null, null, null);
	        if (mCursor != null) {
	            mCursor.moveToFirst();
	        }
	        return mCursor;
	    }
//----------------------------TABLE_USER_VACCINATION---------------------------------------------------------------------------------
	    public long insertVaccination(String UserID, String date, String name, String fullName) 
	    {
	        // Adds one vaccination record for a user and returns the new _id or -1.
	        ContentValues initialValues = new ContentValues();
	        initialValues.put(KEY_VACCINATION_USERID, UserID);
	        initialValues.put(KEY_VACCINATION_DATE, date);
	        initialValues.put(KEY_VACCINATION_NAME, name);
	        initialValues.put(KEY_VACCINATION_FULLNAME, fullName);
	        return mDb.insert(TABLE_USER_VACCINATION, null, initialValues);
	    }

	/**
	 * Deletes the vaccination records of all users.
	 */
	public boolean deleteVaccination()  
	    {
			int doneDelete = 0;
			 doneDelete = mDb.delete(TABLE_USER_VACCINATION, null, null);
			 return (doneDelete > 0);
	    }	

	 /**
	  * Returns every vaccination row; filtering by UserID is left to the caller.
	  */
	 public Cursor fetchUserVaccination() throws SQLException 
	    {
	        Cursor mCursor =
	                mDb.query(TABLE_USER_VACCINATION, ALL_KEYS_VACCINATION, 
	                        null, null, null, null, null);
	        if (mCursor != null) {
	            mCursor.moveToFirst();
	        }
	        return mCursor;
	    }
//----------------------------TABLE_USER_DEPENDENTS---------------------------------------------------------------------------------
	    public long insertDependents(String UserID, String DependentsID, String DependentPassword, String DependentImage, String DependentFName, String DependentLName) 
	    {
	        // Inserts one dependent of UserID, with the dependent's id, password, image URL and
	        // names, and returns the new _id or -1.
	        ContentValues initialValues = new ContentValues();
	        initialValues.put(KEY_DEPENDENT_USERID, UserID);
	        initialValues.put(KEY_DEPENDENT_DEPENDENTID, DependentsID);
	        initialValues.put(KEY_DEPENDENT_DEPENDENTPASSWORD, DependentPassword);
	        initialValues.put(KEY_DEPENDENT_DEPENDENTPROFILEIMAGE, DependentImage);
	        initialValues.put(KEY_DEPENDENT_DEPENDENTFIRSTNAME, DependentFName);
	        initialValues.put(KEY_DEPENDENT_DEPENDENTLASTNAME, DependentLName);
	        return mDb.insert(TABLE_USER_DEPENDENTS, null, initialValues);
	    }

	/**
	 * Removes every dependent row for every user.
	 */
	public boolean deleteDependents()  
	    {
			int doneDelete = 0;
			 doneDelete = mDb.delete(TABLE_USER_DEPENDENTS, null, null);
			 return (doneDelete > 0);
	    }	

	 /**
	  * Returns all dependents of all users, unsorted.
	  */
	 public Cursor fetchDependents() throws SQLException 
	    {
	        Cursor mCursor =
	                mDb.query(TABLE_USER_DEPENDENTS, ALL_KEYS_DEPENDENTS, 
	                        null, null, null, null, null);
	        if (mCursor != null) {
	            mCursor.moveToFirst();
	        }
	        return mCursor;
	    }

	 /**
	  * Returns the dependents whose DependentID equals ID exactly. Since the column is not unique
	  * the cursor can hold more than one row, or none.
	  */
	 public Cursor fetchDependentsById(String ID) throws SQLException 
	    {
		    // The value is bound to ? separately from the SQL text, so quotes in ID need no
		    // escaping. String.valueOf turns a null ID into the text null, so the bound value is
		    // never null.
		    String where= KEY_DEPENDENT_DEPENDENTID + "= ?";
	        Cursor mCursor =
	                mDb.query(TABLE_USER_DEPENDENTS, ALL_KEYS_DEPENDENTS, 
	                        where, new String[] { String.valueOf(ID) }, null, null, null);
	        if (mCursor != null) {
	            mCursor.moveToFirst();
	        }
	        return mCursor;
	    }
//----------------------------TABLE_USER_ALLUSERS---------------------------------------------------------------------------------
	    public long insertAllusers(String UserID, String Password, String image, String FName, String LName, String isDependent, String isLoggedin) 
	    {
	        // Inserts one Users row from seven strings; isLoggedin goes into the isLoggedIn
	        // column. Returns the new _id or -1.
	        ContentValues initialValues = new ContentValues();
	        initialValues.put(KEY_USER_USERID, UserID);
	        initialValues.put(KEY_USER_PASSWORD, Password);
	        initialValues.put(KEY_USER_PROFILEIMAGE, image);
	        initialValues.put(KEY_USER_FIRSTNAME, FName);
	        initialValues.put(KEY_USER_LASTNAME, LName);
	        initialValues.put(KEY_USER_ISDEPENDENT, isDependent);
	        initialValues.put(KEY_USER_ISSHOWING, isLoggedin);
	        return mDb.insert(TABLE_USER_ALLUSERS, null, initialValues);
	    }

	/**
	 * Removes every Users row.
	 */
	public boolean deleteAllUsers()  
	    {
			int doneDelete = 0;
			 doneDelete = mDb.delete(TABLE_USER_ALLUSERS, null, null);
			 return (doneDelete > 0);
	    }	

	 /**
	  * Returns every Users row, unsorted, on its first row if any.
	  */
	 public Cursor fetchAllUsers() throws SQLException 
	    {
	        Cursor mCursor =
	                mDb.query(TABLE_USER_ALLUSERS, ALL_KEYS_USERS, 
	                        null, null, null, null, null);
	        if (mCursor != null) {
	            mCursor.moveToFirst();
	        }
	        return mCursor;
	    }

	 /**
	  * Returns all Users columns for rows whose first and last names both match exactly. SQLite's
	  * = compares text case-sensitively by default, so a differently cased name finds nothing, and
	  * several users with the same names all come back.
	  */
	 public Cursor fetchIdByUser(String firstName, String lastName) throws SQLException 
	    {
		    String where= KEY_USER_FIRSTNAME + "= ?" + " AND " + KEY_USER_LASTNAME + "= ?";
	        Cursor mCursor =
	                mDb.query(TABLE_USER_ALLUSERS, ALL_KEYS_USERS, 
	                        where, new String[] { String.valueOf(firstName), String.valueOf(lastName) }, null, null, null);
	        if (mCursor != null) {
	            mCursor.moveToFirst();
	        }
	        return mCursor;
	    }

	 /**
	  * Returns the Users rows whose UserID equals ID; with no uniqueness on UserID there may be
	  * several.
	  */
	 public Cursor fetchAllUsersById(String ID) throws SQLException 
	    {
		    String where= KEY_USER_USERID + "= ?";
	        Cursor mCursor =
	                mDb.query(TABLE_USER_ALLUSERS, ALL_KEYS_USERS, 
	                        where, new String[] { String.valueOf(ID) }, null, null, null);
	        if (mCursor != null) {
	            mCursor.moveToFirst();
	        }
	        return mCursor;
	    }

	 /**
	  * Sets isLoggedIn to Value on every Users row whose UserID equals id. The updated-row count
	  * is discarded, so a missing id changes nothing and reports nothing.
	  */
	 public void updateUservisible(String id, String Value) 
	    {
	     	ContentValues values=new ContentValues();
	     	values.put(KEY_USER_ISSHOWING, Value);
	        String where= KEY_USER_USERID + " = ?";
	        mDb.update(TABLE_USER_ALLUSERS, values, where, new String[] { String.valueOf(id) });
	    }
//---------------------------TABLE_CONSTANT_MONITORING_EXTRA----------------------------------------------------------	
	
	public long insertConstantMonitoringExtras(String id,String testName,String testValue) 
    {
	 // Stores one extra test name and value under detail id id. insertConstantMonitoring writes
	 // the same detail id, which is how fetchConstantMonitoringExtrasById finds a reading's
	 // extras.
	 ContentValues values = new ContentValues();
        values.put(KEY_CMONITORING_DETAILID, id);
        values.put(KEY_CMONITORING_TESTNAME, testName);
        values.put(KEY_CMONITORING_TESTVALUE, testValue);
        return mDb.insert(TABLE_CONSTANT_MONITORING_EXTRA, null, values);
    }
	/**
	 * Returns every extra test recorded for one detail id, in no promised order, positioned on the
	 * first row if any.
	 */
	public Cursor fetchConstantMonitoringExtrasById(String detailID) throws SQLException 
    {
		String where=  KEY_CMONITORING_DETAILID + " = ?";
		      
        Cursor mCursor =
                mDb.query(TABLE_CONSTANT_MONITORING_EXTRA, ALL_KEYS_CONSTANT_MONITORING_EXTRA, where, new String[] { String.valueOf(detailID) },
                        null, null, null);
       
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
       
        return mCursor;
         
    }
	/**
	 * Removes the extras of all readings at once.
	 */
	public boolean deleteConstantMonitoringExtras()  
    {
		int doneDelete = 0;
		 doneDelete = mDb.delete(TABLE_CONSTANT_MONITORING_EXTRA, null, null);
		 return (doneDelete > 0);
    }	
//------------------------------TABLE_HOSPITALISATION_RECORD-----------------------------------------------------------	
	public long insertHospitalisationDetails(String id,String userID,String fname,String lname, String sessionID, String role, String hospName, String fromDate, String toDate,String docFName, String docLName, String hospitalisedFor,String DischargeSummary,String HospitalisationId) 
    {
	 // Inserts one hospitalisation record from fourteen strings. hospName is stored in the
	 // HospitalID column and HospitalisationId in hospitalisationID, which is separate from the ID
	 // column the attachment tables share.
	 ContentValues values = new ContentValues();
        values.put(KEY_HOSPITALISATION_ID, id);
        values.put(KEY_HOSPITALISATION_USER_ID, userID);
        values.put(KEY_HOSPITALISATION_FNAME, fname);
        values.put(KEY_HOSPITALISATION_LNAME, lname);
        values.put(KEY_HOSPITALISATION_SESSION_ID, sessionID);
        values.put(KEY_HOSPITALISATION_ROLE, role);
        values.put(KEY_HOSPITALISATION_HOSPITALNAME, hospName);
        values.put(KEY_HOSPITALISATION_FROMDATE, fromDate);
        values.put(KEY_HOSPITALISATION_TODATE, toDate);
        values.put(KEY_HOSPITALISATION_DOCFNAMEE, docFName);
        values.put(KEY_HOSPITALISATION_DOCLNAME, docLName);
        values.put(KEY_HOSPITALISATION_HOSPITALISED_FOR, hospitalisedFor);
        values.put(KEY_HOSPITALISATION_DISCHARGE_SUMMARY, DischargeSummary);
        values.put(KEY_HOSPITALISATION_HOSPITALISATIONID, HospitalisationId);
        return mDb.insert(TABLE_HOSPITALISATION_RECORD, null, values);
    }
	/**
	 * Returns every hospitalisation record without ordering; the caller closes the cursor.
	 */
	public Cursor fetchHospitalisationData() throws SQLException 
    {
          
        Cursor mCursor =
                mDb.query(TABLE_HOSPITALISATION_RECORD, ALL_KEYS_HOSPITALISATION, null, null,
                        null, null, null);
       
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
       
        return mCursor;
         
    }
	/**
	 * Returns the stays whose stored from and to strings both equal the arguments.
	 */
	public Cursor fetchHospitalisationdatabyDate(String fromDate,String toDate) throws SQLException 
    {
		// Exact equality on both strings, not a range test: a stay stored with the same start but
		// a different end is not returned.
		String where=  KEY_HOSPITALISATION_FROMDATE + " = ?" + " AND " +  KEY_HOSPITALISATION_TODATE + " = ?";
		      
        Cursor mCursor =
                mDb.query(TABLE_HOSPITALISATION_RECORD, ALL_KEYS_HOSPITALISATION, where, new String[] { String.valueOf(fromDate), String.valueOf(toDate) },
                        null, null, null);
       
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
       
        return mCursor;
         
    }
	/**
	 * Removes every hospitalisation record. The attachment tables are emptied by their own delete
	 * methods.
	 */
	public boolean deleteHospitalisationData()  
    {
		int doneDelete = 0;
		 doneDelete = mDb.delete(TABLE_HOSPITALISATION_RECORD, null, null);
		 return (doneDelete > 0);
    }	
//------------------------------TABLE_HOSPITALISATION_ATTACHMENTS_PREDISCHARGE----------------------------------------	
	public long insertHospitalisationPreDischargeAttachments(String id,String userID,String attachmentId,String prescriptionId, String url, String doctype, String createdOn,String name) 
    {
	 // Stores one pre-discharge attachment. id fills the shared ID column that
	 // fetchPreDischargeAttachments filters on, and attachmentId goes to preid.
	 ContentValues values = new ContentValues();
        values.put(KEY_HOSPITALISATION_ID, id);
        values.put(KEY_HOSPITALISATION_USER_ID, userID);
        values.put(KEY_HOSPITALISATION_PREID, attachmentId);
        values.put(KEY_HOSPITALISATION_PREPRESCRIPTIONID, prescriptionId);
        values.put(KEY_HOSPITALISATION_PREURL, url);
        values.put(KEY_HOSPITALISATION_PREDOCTYPE, doctype);
        values.put(KEY_HOSPITALISATION_PRECREATEDON, createdOn);
        values.put(KEY_HOSPITALISATION_PRENAME, name);
        return mDb.insert(TABLE_HOSPITALISATION_PREDISCHARGE_ATTACHMENTS, null, values);
    }
	/**
	 * Returns every pre-discharge attachment whose ID equals id, in no promised order.
	 */
	public Cursor fetchPreDischargeAttachments(String id) throws SQLException 
    {
		String where=  KEY_HOSPITALISATION_ID + " = ?";
		      
        Cursor mCursor =
                mDb.query(TABLE_HOSPITALISATION_PREDISCHARGE_ATTACHMENTS, ALL_KEYS_HOSPITALISATION_ATTACHMENTS_PREDISCHARGE, where, new String[] { String.valueOf(id) },
                        null, null, null);
       
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
       
        return mCursor;
         
    }
	/**
	 * Empties the pre-discharge table for every hospitalisation, not only one.
	 */
	public boolean deletePreDischargeAttachments()  
    {
		int doneDelete = 0;
		 doneDelete = mDb.delete(TABLE_HOSPITALISATION_PREDISCHARGE_ATTACHMENTS, null, null);
		 return (doneDelete > 0);
    }		
//---------------------TABLE_HOSPITALISATION_ATTACHMENTS_POSTDISCHARGE---------------------------------------------------------------	
	
	public long insertHospitalisationPostDischargeAttachments(String id,String userID,String attachmentId,String prescriptionId, String url, String doctype, String createdOn,String name) 
    {
	 // Stores one post-discharge attachment. id fills the shared ID column, and attachmentId goes
	 // to postid.
	 ContentValues values = new ContentValues();
        values.put(KEY_HOSPITALISATION_ID, id);
        values.put(KEY_HOSPITALISATION_USER_ID, userID);
        values.put(KEY_HOSPITALISATION_POSTID, attachmentId);
        values.put(KEY_HOSPITALISATION_POSTPRESCRIPTIONID, prescriptionId);
        values.put(KEY_HOSPITALISATION_POSTURL, url);
        values.put(KEY_HOSPITALISATION_POSTDOCTYPE, doctype);
        values.put(KEY_HOSPITALISATION_POSTCREATEDON, createdOn);
        values.put(KEY_HOSPITALISATION_POSTNAME, name);
        return mDb.insert(TABLE_HOSPITALISATION_POSTDISCHARGE_ATTACHMENTS, null, values);
    }
	/**
	 * Returns every post-discharge attachment whose ID equals id, on the first row if any.
	 */
	public Cursor fetchPostDischargeAttachments(String id) throws SQLException 
    {
		String where=  KEY_HOSPITALISATION_ID + " = ?";
		      
        Cursor mCursor =
                mDb.query(TABLE_HOSPITALISATION_POSTDISCHARGE_ATTACHMENTS, ALL_KEYS_HOSPITALISATION_ATTACHMENTS_POSTDISCHARGE, where, new String[] { String.valueOf(id) },
                        null, null, null);
       
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
       
        return mCursor;
         
    }
	/**
	 * Empties the post-discharge table for every hospitalisation.
	 */
	public boolean deletePostDischargeAttachments()  
    {
		int doneDelete = 0;
		 doneDelete = mDb.delete(TABLE_HOSPITALISATION_POSTDISCHARGE_ATTACHMENTS, null, null);
		 return (doneDelete > 0);
    }	
            
//--------------------------TABLE_DIAGNOSIS_ATTACHMENTS--------------------------------------------------------------	
	public long insertDiagnosisAttachments(String id,String Attachmentid,String url, String testcode, String addedOn, String addedBy, String name) 
    {
	 // Stores one diagnosis attachment. id is saved as the attachment's prescription id, while
	 // testcode fills the column that fetchDiagnosisAttachmentsById matches.
	 ContentValues values = new ContentValues();
        values.put(KEY_DIAGNOSIS_PRESCRIPTIONID, id);
        values.put(KEY_DIAGNOSIS_ATTACHMENTID, Attachmentid);
        values.put(KEY_DIAGNOSIS_URL, url);
        values.put(KEY_DIAGNOSIS_TESTCODE, testcode);
        values.put(KEY_DIAGNOSIS_ADDEDON, addedOn);
        values.put(KEY_DIAGNOSIS_ADDEDBY, addedBy);
        values.put(KEY_DIAGNOSIS_NAME, name);
        return mDb.insert(TABLE_DIAGNOSIS_ATTACHMENTS, null, values);
    }
	/**
	 * Returns the attachments of one test; despite its name, the ID argument is compared with the
	 * test code column.
	 */
	public Cursor fetchDiagnosisAttachmentsById(String ID) throws SQLException 
    {
		// Filtering on test code means attachments of the same test under different prescriptions
		// all come back together.
		String where=  KEY_DIAGNOSIS_TESTCODE + " = ?";
		      
        Cursor mCursor =
                mDb.query(TABLE_DIAGNOSIS_ATTACHMENTS, ALL_KEYS_DIAGNOSIS_ATTACHMENTS, where, new String[] { String.valueOf(ID) },
                        null, null, null);
       
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
       
        return mCursor;
         
    }
	/**
	 * Removes every diagnosis attachment.
	 */
	public boolean deleteDiagnosisAttachmentsData()  
    {
		int doneDelete = 0;
		 doneDelete = mDb.delete(TABLE_DIAGNOSIS_ATTACHMENTS, null, null);
		 return (doneDelete > 0);
    }	
                
//------------------------TABLE_DIAGNOSIS_RECORD------------------------------------------------------------	
	public long insertDiagnosis(String id,String fname, String lname,String userID, String sessionId, String role, String prescriptionId, String caseID, String testCode, String testDate, String prescribedBy, String labName, String corporateLogo, String testName, String testResult, String testUnit, String testRange, String gender, String testGroup, String subGroup, String subSubGroup, String priority) 
    {
	 // Inserts one diagnosis result line from 22 strings, each stored under the key of the
	 // matching name. Several lines share a prescription id, test code and test date, and the
	 // fetches below group or filter on those three.
	 ContentValues values = new ContentValues();
        values.put(KEY_DIAGNOSIS_ID, id);
        values.put(KEY_DIAGNOSIS_FNAME, fname);
        values.put(KEY_DIAGNOSIS_LNAME, lname);
        values.put(KEY_DIAGNOSIS_USER_ID, userID);
        values.put(KEY_DIAGNOSIS_SESSION_ID, sessionId);
        values.put(KEY_DIAGNOSIS_ROLE, role);
        values.put(KEY_DIAGNOSIS_PRESCRIPTIONID, prescriptionId);
        values.put(KEY_DIAGNOSIS_CASEID, caseID);
        values.put(KEY_DIAGNOSIS_TESTCODE, testCode);
        values.put(KEY_DIAGNOSIS_TESTDATE, testDate);
        values.put(KEY_DIAGNOSIS_PRESCRIBEDBY, prescribedBy);
        values.put(KEY_DIAGNOSIS_LABNAME, labName);
        values.put(KEY_DIAGNOSIS_CORPORATELOGO, corporateLogo);
        values.put(KEY_DIAGNOSIS_TESTNAME, testName);
        values.put(KEY_DIAGNOSIS_TESTRESULT, testResult);
        values.put(KEY_DIAGNOSIS_TESTUNIT, testUnit);
        values.put(KEY_DIAGNOSIS_TESTRANGE, testRange);
        values.put(KEY_DIAGNOSIS_GENDER, gender);
        values.put(KEY_DIAGNOSIS_GROUP, testGroup);
        values.put(KEY_DIAGNOSIS_SUBGROUP, subGroup);
        values.put(KEY_DIAGNOSIS_SUBSUBGROUP, subSubGroup);
        values.put(KEY_DIAGNOSIS_PRIORITY, priority);
        return mDb.insert(TABLE_DIAGNOSIS_RECORD, null, values);
    }
	/**
	 * Returns one row per test code, sorted by date, for a list of tests rather than of result
	 * lines.
	 */
	public Cursor fetchDiagnosisData() throws SQLException 
	{
		 // GROUP BY test code with no aggregate makes SQLite return one row per distinct code,
		 // taking the other columns from one row of that group that SQLite picks. Three stored
		 // lines with codes A, A and B come back as two rows.
		 String group_by = KEY_DIAGNOSIS_TESTCODE;
		 // The groups are then sorted by the test date of the row SQLite kept, newest first as
		 // text, which is chronological only when dates are written year first with fixed-width
		 // parts.
		 String order_by = KEY_DIAGNOSIS_TESTDATE + " DESC";
	        Cursor mCursor =
	                mDb.query(TABLE_DIAGNOSIS_RECORD, ALL_KEYS_DIAGNOSIS, null, null,
	                		group_by,null,order_by);
	       
	        if (mCursor != null) 
	        {
	            mCursor.moveToFirst();
	        }
	       
	        return mCursor;
	         
	}
	/**
	 * Searches result lines by a free-text term, then returns one row per test code, oldest first.
	 */
	public Cursor fetchTestByprescription(String name) throws SQLException 
    {
        String group_by = KEY_DIAGNOSIS_TESTCODE;
        // Ascending on test date text, the reverse of fetchDiagnosisData's order.
        String order_by = KEY_DIAGNOSIS_TESTDATE + " ASC";
        // A row matches when prescribedBy, the test date or the test name contains the term.
        // SQLite's LIKE ignores ASCII case, so lab finds Lab.
        String where = KEY_DIAGNOSIS_PRESCRIBEDBY + " LIKE ?" + " OR " + KEY_DIAGNOSIS_TESTDATE + " LIKE ?" + " OR " + KEY_DIAGNOSIS_TESTNAME + " LIKE ?";
        // Wrapping the term in % makes it a substring search. A % or _ inside name acts as a
        // wildcard, and an empty name gives %%, which matches every non-null value.
        String pattern = "%" + name + "%";
        // Logs the where clause text; the search term itself is not logged.
        Log.i("where", "" +where);
        Cursor mCursor =
                mDb.query(TABLE_DIAGNOSIS_RECORD, ALL_KEYS_DIAGNOSIS, where, new String[] { pattern, pattern, pattern },
                		group_by, null,order_by);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        return mCursor;
    }
	/**
	 * Returns every result line of one prescription, neither grouped nor sorted.
	 */
	public Cursor fetchTestPrescriptionById(String prescriptionId) throws SQLException 
    {
		String where=  KEY_DIAGNOSIS_PRESCRIPTIONID +" = ?";
		      
        Cursor mCursor =
                mDb.query(TABLE_DIAGNOSIS_RECORD, ALL_KEYS_DIAGNOSIS, where, new String[] { String.valueOf(prescriptionId) },
                        null, null, null);
       
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
       
        return mCursor;
         
    }
	/**
	 * Returns every result line whose test date text equals date exactly, across all
	 * prescriptions.
	 */
	public Cursor fetchTestPrescriptionByDate(String date) throws SQLException 
    {
		String where=  KEY_DIAGNOSIS_TESTDATE +" = ?";
		      
        Cursor mCursor =
                mDb.query(TABLE_DIAGNOSIS_RECORD, ALL_KEYS_DIAGNOSIS, where, new String[] { String.valueOf(date) },
                        null, null, null);
       
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
       
        return mCursor;
         
    }
	/**
	 * The ORDER BY's first key is a 0/1 expression and the second sorts the priorities themselves
	 * as text. Stored priorities 2, 10, empty and NULL come out as 10, 2, then the empty and NULL
	 * rows, since the text 10 sorts before 2.
	 */
	public Cursor fetchTestPrescriptionList(String prescriptionID, String TestId, String Date) throws SQLException 
    {
		  // rows without a priority are sorted last
		  String order_by = KEY_DIAGNOSIS_PRIORITY + " IS NULL OR " + KEY_DIAGNOSIS_PRIORITY + "=" + "''" + ", " + KEY_DIAGNOSIS_PRIORITY ;
		  // Narrows the lines to one test of one prescription on one date; all three bound values
		  // must match the stored text exactly.
		  String where=  KEY_DIAGNOSIS_PRESCRIPTIONID + " = ?" + " AND " + KEY_DIAGNOSIS_TESTCODE + " = ?" + " AND " + KEY_DIAGNOSIS_TESTDATE + " = ?";
		      
        Cursor mCursor =
                mDb.query(TABLE_DIAGNOSIS_RECORD, ALL_KEYS_DIAGNOSIS, where, new String[] { String.valueOf(prescriptionID), String.valueOf(TestId), String.valueOf(Date) },
                        null, null, order_by);
       
        if (mCursor != null) 
        {
            mCursor.moveToFirst();
        }
       
        return mCursor;
         
    }
	
	/**
	 * Same ordering as fetchTestPrescriptionList, but across all prescriptions: every line with
	 * this test code on this date.
	 */
	public Cursor fetchTestList(String TestId, String Date) throws SQLException 
   {
		  // NULL IS NULL and ''='' both make the first key 1, so rows with no priority follow
		  // every row that has one.
		  String order_by = KEY_DIAGNOSIS_PRIORITY + " IS NULL OR " + KEY_DIAGNOSIS_PRIORITY + "=" + "''" + ", " + KEY_DIAGNOSIS_PRIORITY ;
		  String where=  KEY_DIAGNOSIS_TESTCODE + " = ?" + " AND " + KEY_DIAGNOSIS_TESTDATE + " = ?";
		      
       Cursor mCursor =
               mDb.query(TABLE_DIAGNOSIS_RECORD, ALL_KEYS_DIAGNOSIS, where, new String[] { String.valueOf(TestId), String.valueOf(Date) },
                       null, null, order_by);
      
       if (mCursor != null) 
       {
           mCursor.moveToFirst();
       }
      
       return mCursor;
        
   }
	
    /**
     * Removes every diagnosis result line; attachments are left to deleteDiagnosisAttachmentsData.
     */
    public boolean deleteDiagnosisData()  
    {
		int doneDelete = 0;
		 doneDelete = mDb.delete(TABLE_DIAGNOSIS_RECORD, null, null);
		 return (doneDelete > 0);
    }	
//----------------------TABLE_CONSTANT_MONITORING----------------------------------------------------------	
	public long insertConstantMonitoring(String id, String userID, String fname, String lname, String detailID, String detailUserId, String addedBy, String conDate, String conDateTime, String BP_sys, String BP_dia, String fastingSugar, String PP_Sugar, String randomSugar, String HBALC, String weight, String otherSymptoms, String notes, String createdOn) 
    {
	 // Inserts one reading from nineteen strings. detailID is the value later passed to
	 // fetchConstantMonitoringExtrasById and fetchConstantMonitoringByIdandDate.
	 ContentValues values = new ContentValues();
        values.put(KEY_CMONITORING_ID, id);
        values.put(KEY_CMONITORING_USER_ID, userID);
        values.put(KEY_CMONITORING_FNAME, fname);
        values.put(KEY_CMONITORING_LNAME, lname);
        values.put(KEY_CMONITORING_DETAILID, detailID);
        values.put(KEY_CMONITORING_DETAIL_USERID, detailUserId);
        values.put(KEY_CMONITORING_ADDEDBY, addedBy);
        values.put(KEY_CMONITORING_CONDATE, conDate);
        values.put(KEY_CMONITORING_CONDATETIME, conDateTime);
        values.put(KEY_CMONITORING_BP_SYS, BP_sys);
        values.put(KEY_CMONITORING_BP_DIA, BP_dia);
        values.put(KEY_CMONITORING_FASTING_SUGAR, fastingSugar);
        values.put(KEY_CMONITORING_PP_SUGAR, PP_Sugar);
        values.put(KEY_CMONITORING_RANDOMSUGAR, randomSugar);
        values.put(KEY_CMONITORING_HBALC, HBALC);
        values.put(KEY_CMONITORING_WEIGHT, weight);
        values.put(KEY_CMONITORING_OTHER_SYMPTOMS, otherSymptoms);
        values.put(KEY_CMONITORING_NOTES, notes);
        values.put(KEY_CMONITORING_CREATED_ON, createdOn);
        return mDb.insert(TABLE_CONSTANT_MONITORING, null, values);
    }
	/**
	 * Returns every reading, newest first.
	 */
	public Cursor fetchConstantMonitoring() throws SQLException 
	{
		 // Sorted by conDate descending and, for equal conDate, by conDateTime descending, both as
		 // text.
		 String order_by = KEY_CMONITORING_CONDATE + " DESC" + ", " + KEY_CMONITORING_CONDATETIME + " DESC";
	        Cursor mCursor =
	                mDb.query(TABLE_CONSTANT_MONITORING, ALL_KEYS_CONSTANT_MONITORING, null, null,
	                        null, null, order_by);
	       
	        if (mCursor != null) 
	        {
	            mCursor.moveToFirst();
	        }
	       
	        return mCursor;
	         
	}
	/**
	 * Returns the readings of one detail id on one conDate; both values must match exactly.
	 */
	public Cursor fetchConstantMonitoringByIdandDate(String detailID,String date) throws SQLException 
    {
		 String where= KEY_CMONITORING_DETAILID + " = ?" + " AND " +  KEY_CMONITORING_CONDATE + " = ?";
		      
       Cursor mCursor =
              mDb.query(TABLE_CONSTANT_MONITORING, ALL_KEYS_CONSTANT_MONITORING, where, new String[] { String.valueOf(detailID), String.valueOf(date) },
                      null, null, null);
      
       if (mCursor != null) {
           mCursor.moveToFirst();
       }
      
       
       return mCursor;
        
    }
	/**
	 * Removes every reading. Their extras stay until deleteConstantMonitoringExtras runs.
	 */
	public boolean deleteConstantMonitoring()  
    {
		int doneDelete = 0;
		 doneDelete = mDb.delete(TABLE_CONSTANT_MONITORING, null, null);
		 return (doneDelete > 0);
    }	
	
//-----------------------TABLE_PRESCRIPTION_ATTACHEMENTS-----------------------------------------------------	
	public long insertPrescriptionAttachments(String userCode, String prescripId, String attachmentsId, String url, String doctype, String createdOn, String name) 
    {
	 // Stores one prescription attachment for a user and prescription and returns the new _id or
	 // -1.
	 ContentValues values = new ContentValues();
        values.put(KEY_PRESCRIPTION_USERCODE, userCode);
        values.put(KEY_PRESCRIPTION_PRESCRIPTIONID, prescripId);
        values.put(KEY_PRESCRIPTION_ATTACHMENTID, attachmentsId);
        values.put(KEY_PRESCRIPTION_ATTACHMENTURL, url);
        values.put(KEY_PRESCRIPTION_DOCTTYPE, doctype);
        values.put(KEY_PRESCRIPTION_CREATEDON, createdOn);
        values.put(KEY_PRESCRIPTION_NAME, name);
        return mDb.insert(TABLE_PRESCRIPTION_ATTACHMENTS, null, values);
    }
	/**
	 * Returns a prescription's attachments for one user; both userCode and prescriptionId must
	 * match.
	 */
	public Cursor fetchPrescriptionAttachments(String userID, String PrescriptionID) throws SQLException 
    {
		String where=  KEY_PRESCRIPTION_USERCODE + " = ?"  + " AND " + KEY_PRESCRIPTION_PRESCRIPTIONID + " = ?" ;
        Cursor mCursor =
                mDb.query(TABLE_PRESCRIPTION_ATTACHMENTS, ALL_KEYS_PRESCRIPTION_ATTACHMENTS, where, new String[] { String.valueOf(userID), String.valueOf(PrescriptionID) },
                        null, null, null);
       
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
       
        return mCursor;
         
    }
	/**
	 * Removes the attachments of every prescription.
	 */
	public boolean deletePrescriptionAttachments()  
    {
		int doneDelete = 0;
		 doneDelete = mDb.delete(TABLE_PRESCRIPTION_ATTACHMENTS, null, null);
		 return (doneDelete > 0);
    }	
//----------------------TABLE_PRESCIPTION_TEST--------------------------------------------------------------	
	public long insertPrescriptionTest(String userCode, String prescripId, String testName, String testResult, String testDate, String testCode) 
    {
	 // Stores one test line of a prescription and returns the new _id or -1.
	 ContentValues values = new ContentValues();
        values.put(KEY_PRESCRIPTION_USERCODE, userCode);
        values.put(KEY_PRESCRIPTION_PRESCRIPTIONID, prescripId);
        values.put(KEY_PRESCRIPTION_TESTNAME, testName);
        values.put(KEY_PRESCRIPTION_TESTRESULT, testResult);
        values.put(KEY_PRESCRIPTION_TESTDATE, testDate);
        values.put(KEY_PRESCRIPTION_TESTCODE, testCode);
        return mDb.insert(TABLE_PRESCRIPTION_TEST, null, values);
    }
	/**
	 * This no-argument overload returns every test line of every prescription.
	 */
	public Cursor fetchPrescriptionTest() throws SQLException 
    {
          
        Cursor mCursor =
                mDb.query(TABLE_PRESCRIPTION_TEST, ALL_KEYS_PRESCRIPTION_TEST, null, null,
                        null, null, null);
       
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
       
        return mCursor;
         
    }
	/**
	 * Returns the test lines for one user and prescription; the overload above drops both filters.
	 */
	public Cursor fetchPrescriptionTest(String userID, String PrescriptionID) throws SQLException 
    {
		String where=  KEY_PRESCRIPTION_USERCODE + " = ?"  + " AND " + KEY_PRESCRIPTION_PRESCRIPTIONID + " = ?" ;
		      
        Cursor mCursor =
                mDb.query(TABLE_PRESCRIPTION_TEST, ALL_KEYS_PRESCRIPTION_TEST, where, new String[] { String.valueOf(userID), String.valueOf(PrescriptionID) },
                        null, null, null);
       
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
       
        return mCursor;
         
    }
	/**
	 * Removes every prescription test line.
	 */
	public boolean deletePrescriptionTest()  
    {
		int doneDelete = 0;
		 doneDelete = mDb.delete(TABLE_PRESCRIPTION_TEST, null, null);
		 return (doneDelete > 0);
    }	
	
//--------------------TABLE_PRESCRIPTION_DRUGDETAILS--------------------------------------------------------------------
	public long insertPrescriptionDrugs(String userCode, String prescripId, String drugName, String duration, String isEarlyMorning, String isMorning, String isLateMorning, String isAfternoon, String isLateAfternoon, String isEvening, String isNight, String isLateNight, String drugType, String inTakeType,String remarks) 
    {
	 // Inserts one drug line of a prescription. The eight time-of-day flags are stored as the
	 // caller's strings, with no check that any of them is set.
	 ContentValues values = new ContentValues();
        values.put(KEY_PRESCRIPTION_USERCODE, userCode);
        values.put(KEY_PRESCRIPTION_PRESCRIPTIONID, prescripId);
        values.put(KEY_PRESCRIPTION_DRUGNAME, drugName);
        values.put(KEY_PRESCRIPTION_DURATION, duration);
        values.put(KEY_PRESCRIPTION_ISEARLYMORNING, isEarlyMorning);
        values.put(KEY_PRESCRIPTION_ISMORNING, isMorning);
        values.put(KEY_PRESCRIPTION_ISLATEMORNING, isLateMorning);
        values.put(KEY_PRESCRIPTION_ISAFTERNOON, isAfternoon);
        values.put(KEY_PRESCRIPTION_ISLATEAFTERNOON, isLateAfternoon);
        values.put(KEY_PRESCRIPTION_ISEVENING, isEvening);
        values.put(KEY_PRESCRIPTION_ISNIGHT, isNight);
        values.put(KEY_PRESCRIPTION_ISLATENIGHT, isLateNight);
        values.put(KEY_PRESCRIPTION_DRUGTYPE, drugType);
        values.put(KEY_PRESCRIPTION_INTAKETYPE, inTakeType);
        values.put(KEY_PRESCRIPTION_REMARKS, remarks);
        return mDb.insert(TABLE_PRESCRIPTION_DRUGDETAILS, null, values);
    }
	/**
	 * This no-argument overload returns the drug lines of every prescription.
	 */
	public Cursor fetchPrescriptionDrugs() throws SQLException 
    {
          
        Cursor mCursor =
                mDb.query(TABLE_PRESCRIPTION_DRUGDETAILS, ALL_KEYS_PRESCRIPTION_DRUG_DETAILS, null, null,
                        null, null, null);
       
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
       
        return mCursor;
         
    }
	/**
	 * Returns the drug lines for one user and prescription, matched on userCode and
	 * prescriptionId.
	 */
	public Cursor fetchPrescriptionDrugs(String userID, String PrescriptionID) throws SQLException 
    {
		String where=  KEY_PRESCRIPTION_USERCODE + " = ?"  + " AND " + KEY_PRESCRIPTION_PRESCRIPTIONID + " = ?" ;
		      
        Cursor mCursor =
                mDb.query(TABLE_PRESCRIPTION_DRUGDETAILS, ALL_KEYS_PRESCRIPTION_DRUG_DETAILS, where, new String[] { String.valueOf(userID), String.valueOf(PrescriptionID) },
                        null, null, null);
       
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
       
        return mCursor;
         
    }
	
	/**
	 * Removes every drug line of every prescription.
	 */
	public boolean deletePrescriptionDrugs()  
    {
	  int doneDelete = 0;
	  doneDelete = mDb.delete(TABLE_PRESCRIPTION_DRUGDETAILS, null, null);
	  return (doneDelete > 0);

    }	
//--------------------TABLE_PRESCRIPTION_VIEWPRESCRIPTION--------------------------------------------------------------------
	public long insertPrescription(String ID, String userCode, String fromDate, String docFirstName, String docLastName, String condition, String qualification, String specialisation, String prescriptionId,String docImage,String notesBy,String userNotes,String doctorNotes) 
    {
	 // Inserts one prescription header from thirteen strings. prescriptionStatus is not among
	 // them, so it starts as NULL.
	 ContentValues values = new ContentValues();
        values.put(KEY_PRESCRIPTION_ID, ID);
        values.put(KEY_PRESCRIPTION_USERCODE, userCode);
        values.put(KEY_PRESCRIPTION_FROM_DATE, fromDate);
        values.put(KEY_PRESCRIPTION_DOCFIRST_NAME, docFirstName);
        values.put(KEY_PRESCRIPTION_DOCLAST_NAME, docLastName);
        values.put(KEY_PRESCRIPTION_CONDITION, condition);
        values.put(KEY_PRESCRIPTION_QUALIFICATION, qualification);
        values.put(KEY_PRESCRIPTION_SPECIALISATION, specialisation);
        values.put(KEY_PRESCRIPTION_PRESCRIPTIONID, prescriptionId);
        values.put(KEY_PRESCRIPTION_DOCIMAGE, docImage);
        values.put(KEY_PRESCRIPTION_NOTESBY, notesBy);
        values.put(KEY_PRESCRIPTION_USERNOTES, userNotes);
        values.put(KEY_PRESCRIPTION_DOCTORNOTES, doctorNotes);
        return mDb.insert(TABLE_PRESCRIPTION_VIEWPRESCRIPTION, null, values);
    }
	/**
	 * Returns every prescription header, unsorted.
	 */
	public Cursor fetchPrescription() throws SQLException 
    {
          
        Cursor mCursor =
                mDb.query(TABLE_PRESCRIPTION_VIEWPRESCRIPTION, ALL_KEYS_VIEWPRESCRIPTION, null, null,
                        null, null, null);
       
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
       
        return mCursor;
         
    }
	/**
	 * Returns the headers for one user and one prescriptionId, matched exactly.
	 */
	public Cursor fetchPrescriptionByID(String userID, String PrescriptionID) throws SQLException 
    {
		String where=  KEY_PRESCRIPTION_USERCODE + " = ?"  + " AND " + KEY_PRESCRIPTION_PRESCRIPTIONID + " = ?" ;
		      
        Cursor mCursor =
                mDb.query(TABLE_PRESCRIPTION_VIEWPRESCRIPTION, ALL_KEYS_VIEWPRESCRIPTION, where, new String[] { String.valueOf(userID), String.valueOf(PrescriptionID) },
                        null, null, null);
       
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
       
        return mCursor;
         
    }
	
	/**
	 * Looks prescriptions up by presID, the column updatePrescriptionStatus also uses.
	 */
	public Cursor fetchPrescriptionBypresID(String PresID) throws SQLException 
    {
		// The space after ? inside the SQL text has no effect on the match.
		String where=  KEY_PRESCRIPTION_ID + " = ? " ;
		      
        Cursor mCursor =
                mDb.query(TABLE_PRESCRIPTION_VIEWPRESCRIPTION, ALL_KEYS_VIEWPRESCRIPTION, where, new String[] { String.valueOf(PresID) },
                        null, null, null);
       
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
       
        return mCursor;
         
    }
	/**
	 * Returns at most one row, the prescription with the earliest fromDate.
	 */
	public Cursor fetchPrescriptionminTime() throws SQLException 
    {
	     
	     // fromDate has no direction and so sorts ascending, and presID breaks ties. With the
	     // limit of 1 the cursor holds the first row of that order, or none on an empty table.
	     String order_by = KEY_PRESCRIPTION_FROM_DATE +  "," + KEY_PRESCRIPTION_ID +" ASC ";
	     Cursor mCursor =
	             mDb.query(TABLE_PRESCRIPTION_VIEWPRESCRIPTION, ALL_KEYS_VIEWPRESCRIPTION, null, null,
	                     null, null, order_by,"1");
	    
	     if (mCursor != null) {
	         mCursor.moveToFirst();
	     }
	    
	     return mCursor;
    	
    }
	/**
	 * Returns at most one row, the prescription with the latest fromDate.
	 */
	public Cursor fetchPrescriptionmaxTime() throws SQLException 
    {
	     
	     // Both keys descending, so among headers with the same fromDate the one with the highest
	     // presID text wins.
	     String order_by = KEY_PRESCRIPTION_FROM_DATE +  " DESC"+ " ," + KEY_PRESCRIPTION_ID + " DESC ";
	     Cursor mCursor =
	             mDb.query(TABLE_PRESCRIPTION_VIEWPRESCRIPTION, ALL_KEYS_VIEWPRESCRIPTION, null, null,
	                     null, null, order_by,"1");
	    
	     if (mCursor != null) {
	         mCursor.moveToFirst();
	     }
	    
	     return mCursor;
    	
    }
	/**
	 * Joins each prescription to its drug lines on prescriptionId, so a prescription with three
	 * matching drugs yields three rows. filter is matched against the doctor's first name, filter1
	 * the last name, filter2 the condition and filter3 the drug name, each as a substring; any one
	 * match keeps the row.
	 */
	public Cursor fetchPrescriptionByDocNameAndDrug(String filter,String filter1,String filter2,String filter3) throws SQLException 
    {
        String where = KEY_PRESCRIPTION_DOCFIRST_NAME + " LIKE '%" + filter + "%'" + " OR " + KEY_PRESCRIPTION_DOCLAST_NAME + " LIKE '%" + filter + "%'" + " OR " + KEY_PRESCRIPTION_DRUGNAME + " LIKE '%" + filter + "%'" + " OR " + KEY_PRESCRIPTION_CONDITION + " LIKE '%" + filter + "%'" ;
      // SELECT * returns the columns of both tables, so _id, userCode and prescriptionId each
      // appear twice in the cursor.
      String MY_QUERY = "SELECT * FROM " + TABLE_PRESCRIPTION_VIEWPRESCRIPTION + " a "
    		  +"INNER JOIN " + TABLE_PRESCRIPTION_DRUGDETAILS+" b ON a." + KEY_PRESCRIPTION_PRESCRIPTIONID + " = b." + KEY_PRESCRIPTION_PRESCRIPTIONID+
    		  " WHERE a." + KEY_PRESCRIPTION_DOCFIRST_NAME + " LIKE ? OR a." + KEY_PRESCRIPTION_DOCLAST_NAME + " LIKE ? OR a." + KEY_PRESCRIPTION_CONDITION + " LIKE ? OR b." + KEY_PRESCRIPTION_DRUGNAME + " LIKE ?" ;
        Log.i("MY_QUERY", "" +MY_QUERY);
      // rawQuery returns the cursor unmoved, unlike the query-based fetches, so the caller must
      // move it before reading.
      return mDb.rawQuery(MY_QUERY,new String[] { "%"+filter+"%","%"+filter1+"%","%"+filter2+"%","%"+filter3+"%" });
    }
	/**
	 * Returns the prescriptions whose fromDate falls between filter1 and filter2.
	 */
	public Cursor fetchPrescriptionByDates(String filter1,String filter2) throws SQLException 
    {
        // Both bounds are inclusive and compared as text, so a fromDate equal to either bound is
        // included, and dates must be written most-significant part first for text order to match
        // calendar order.
        String where = KEY_PRESCRIPTION_FROM_DATE + " >= ?" + " AND " + KEY_PRESCRIPTION_FROM_DATE + " <= ?" ;
        Log.i("where", "" +where);
        Cursor mCursor =
                mDb.query(TABLE_PRESCRIPTION_VIEWPRESCRIPTION, ALL_KEYS_VIEWPRESCRIPTION, where, new String[] { String.valueOf(filter1), String.valueOf(filter2) },
                        null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
	/**
	 * Writes the text 0 into prescriptionStatus on the rows whose presID, not prescriptionId,
	 * equals the argument; the count of changed rows is discarded.
	 */
	public void updatePrescriptionStatus(String prescriptionID)
    {
     	ContentValues values=new ContentValues();
     	values.put(KEY_PRESCRIPTION_PRESCRIPTIONSTATUS, "0");
        String where= KEY_PRESCRIPTION_ID  + "= ?" ;
        mDb.update(TABLE_PRESCRIPTION_VIEWPRESCRIPTION, values, where, new String[] { String.valueOf(prescriptionID) });
    }
 
   
    /**
     * Removes every prescription header. Drug, test and attachment lines have their own delete
     * methods.
     */
    public boolean deletePrescription()  
    {
    	int doneDelete = 0;
    	doneDelete = mDb.delete(TABLE_PRESCRIPTION_VIEWPRESCRIPTION, null, null);
    	return (doneDelete > 0);
    }
    
//-------------------------TABLE_VIEW_APPOINTMENT--------------------------------------------------------------------------
	public long insertAppointment(String appointmentDate,String appointmentTime,String docFirstName,String docLastName, String docQualification, String docSpecialisation, String docProfileImage, String docEmail, String docMobile,String avg_waiting, String HCSPName, String docAddress1, String docAddress2, String country, String state, String city, String area,String specialities, String Status,String appointmentID, String apptStatus, String pincode, String latitude, String longitude) 
    {
	 // Inserts one appointment from 24 strings and returns the new _id or -1. The parameter order
	 // differs from the table's column order, with Status, appointmentID, apptStatus and pincode
	 // before latitude and longitude; that is fine because ContentValues matches by name.
	 ContentValues values = new ContentValues();
        values.put(KEY_APPOINTMENT_DATE, appointmentDate);
        values.put(KEY_APPOINTMENT_TIME, appointmentTime);
        values.put(KEY_APPOINTMENT_DOC_FNAME, docFirstName);
        values.put(KEY_APPOINTMENT_DOC_LNAME, docLastName);
        values.put(KEY_APPOINTMENT_DOC_QUALIFICATION, docQualification);
        values.put(KEY_APPOINTMENT_DOC_SPECIALISATION, docSpecialisation);
        values.put(KEY_APPOINTMENT_DOC_PROF_IMAGE, docProfileImage);
        values.put(KEY_APPOINTMENT_EMAIL, docEmail);
        values.put(KEY_APPOINTMENT_MOB_NUM, docMobile);
        values.put(KEY_APPOINTMENT_WAITING_TIME, avg_waiting);
        values.put(KEY_APPOINTMENT_HCSP_NAME, HCSPName);
        values.put(KEY_APPOINTMENT_ADDRESS1, docAddress1);
        values.put(KEY_APPOINTMENT_ADDRESS2, docAddress2);
        values.put(KEY_APPOINTMENT_COUNTRY, country);
        values.put(KEY_APPOINTMENT_STATE, state);
        values.put(KEY_APPOINTMENT_CITY, city);
        values.put(KEY_APPOINTMENT_AREA, area);
        values.put(KEY_APPOINTMENT_SPECIALITIES, specialities);
        values.put(KEY_APPOINTMENT_STATUS, Status); 
        values.put(KEY_APPOINTMENT_ID, appointmentID);
        values.put(KEY_APPOINT_STATUS, apptStatus);
        values.put(KEY_APPOINT_HOSP_PINCODE, pincode);
        values.put(KEY_APPOINTMENT_HOSPITAL_LATITUDE, latitude);
        values.put(KEY_APPOINTMENT_HOSPITAL_LONGITUDE, longitude);
        return mDb.insert(TABLE_APPOINTMNET_VIEWAPPOINTMENT, null, values);
    }
    /**
     * Returns every appointment, grouped by Status and newest first within each group.
     */
    public Cursor fetchAppointments() throws SQLException 
    {
    	// Status text descending puts rows with Status 1 before those that updateAppointmentStaus
    	// has set to 0. Within each status, rows are sorted by date, then time, both descending as
    	// text.
    	String orderBy = KEY_APPOINTMENT_STATUS + " DESC, " + KEY_APPOINTMENT_DATE + " DESC, " + KEY_APPOINTMENT_TIME + " DESC";

        Cursor mCursor =
                mDb.query(TABLE_APPOINTMNET_VIEWAPPOINTMENT, ALL_KEYS_VIEWAPPOINTMENTS, null, null,
                        null, null, orderBy);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        return mCursor;

    }
    /**
     * Returns all appointments whose HCSPName equals the argument exactly, unsorted.
     */
    public Cursor fetchAppointmentsByHcspName(String HCSPName) throws SQLException 
    {
    	String s= KEY_APPOINTMENT_HCSP_NAME + "= ?";
    	 Cursor mCursor =
                 mDb.query(TABLE_APPOINTMNET_VIEWAPPOINTMENT, ALL_KEYS_VIEWAPPOINTMENTS, s, new String[] { String.valueOf(HCSPName) },
                         null, null, null);
         if (mCursor != null) 
         {
             mCursor.moveToFirst();
         }
         return mCursor;
    }
    
    /**
     * Looks up appointments by exact date, time and doctor email together; the where text is
     * logged.
     */
    public Cursor fetchAppointmentsByEmail(String date, String time, String email) throws SQLException 
    {
    	String where= KEY_APPOINTMENT_DATE + " = ?"  + " AND " + KEY_APPOINTMENT_TIME + " = ?" + " AND " + KEY_APPOINTMENT_EMAIL + " = ?" ;
    	Log.i("where",""+where);
         Cursor mCursor =
                mDb.query(TABLE_APPOINTMNET_VIEWAPPOINTMENT, ALL_KEYS_VIEWAPPOINTMENTS, where, new String[] { String.valueOf(date), String.valueOf(time), String.valueOf(email) },
                        null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        return mCursor;
     
    }
    /**
     * Finds appointments by appointmentId. The overload below with two strings instead matches
     * time and email.
     */
    public Cursor fetchAppointmentsByID(String Id) throws SQLException 
    {
    	String where=  KEY_APPOINTMENT_ID + " = ?";
    	Log.i("where",""+where);
         Cursor mCursor =
                mDb.query(TABLE_APPOINTMNET_VIEWAPPOINTMENT, ALL_KEYS_VIEWAPPOINTMENTS, where, new String[] { String.valueOf(Id) },
                        null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        return mCursor;
     
    }
    /**
     * Free-text search over appointments, unsorted.
     */
    public Cursor fetchAppointmentsByName(String Docname) throws SQLException 
    {
    	// One pattern is bound four times: a row matches when the doctor's first or last name, the
    	// HCSP name or the specialisation contains Docname, ignoring ASCII case.
    	String where= KEY_APPOINTMENT_DOC_FNAME + " LIKE ?" + " OR " + KEY_APPOINTMENT_DOC_LNAME + " LIKE ? "+" OR " + KEY_APPOINTMENT_HCSP_NAME + " LIKE ?" + " OR " + KEY_APPOINTMENT_DOC_SPECIALISATION + " LIKE ?" ;
    	// The surrounding % signs make a substring search; an empty Docname matches every row
    	// whose searched fields are not all NULL.
    	String pattern = "%" + Docname + "%";
    	Log.i("where",""+where);
         Cursor mCursor =
                mDb.query(TABLE_APPOINTMNET_VIEWAPPOINTMENT, ALL_KEYS_VIEWAPPOINTMENTS, where, new String[] { pattern, pattern, pattern, pattern },
                        null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        return mCursor;
     
    }
    /**
     * Sets Status to the text 0 on the rows whose appointmentId matches, which moves them behind
     * rows with a higher Status in fetchAppointments' ordering.
     */
    public void updateAppointmentStaus(String appointmentID) 
    {
     	ContentValues values=new ContentValues();
     	values.put(KEY_APPOINTMENT_STATUS, "0");
        String where= KEY_APPOINTMENT_ID + "= ?";
        mDb.update(TABLE_APPOINTMNET_VIEWAPPOINTMENT, values, where, new String[] { String.valueOf(appointmentID) });
    }
    /**
     * Writes the same coordinates onto every appointment whose HCSPName equals HospitalName, so
     * all appointments at that place end up sharing one location.
     */
    public void updateHcspLoc(String HospitalName, String latitude,String longitude) 
    {
     	ContentValues values=new ContentValues();
     	values.put(KEY_APPOINTMENT_HOSPITAL_LATITUDE,latitude);
     	values.put(KEY_APPOINTMENT_HOSPITAL_LONGITUDE,longitude);
        String where= KEY_APPOINTMENT_HCSP_NAME + "= ?";
        mDb.update(TABLE_APPOINTMNET_VIEWAPPOINTMENT, values, where, new String[] { String.valueOf(HospitalName) });
    }
   /**
    * Overload of fetchAppointmentsByID that ignores appointmentId and matches exact time and
    * doctor email; appointments on different dates with that time and email all match.
    */
   public Cursor fetchAppointmentsByID(String time, String email) throws SQLException 
    {
        String where = KEY_APPOINTMENT_TIME + " = ?" + " AND " + KEY_APPOINTMENT_EMAIL + " = ?" ;
        Log.i("where",""+where);
        Cursor mCursor =
                mDb.query(TABLE_APPOINTMNET_VIEWAPPOINTMENT, ALL_KEYS_VIEWAPPOINTMENTS, where, new String[] { String.valueOf(time), String.valueOf(email) },
                        null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        return mCursor;
    }
    /**
     * Removes every stored appointment.
     */
    public boolean deleteAppointments()  
    {
		int doneDelete = 0;
		 doneDelete = mDb.delete(TABLE_APPOINTMNET_VIEWAPPOINTMENT, null, null);
		 return (doneDelete > 0);
    }	
//-------------------------TABLE_DASHBOARD_MEDICAL_CONDITION-----------------------------------------------------------
	public long insertMedicalRecord(String ID, String userCode, String medicalRecord) 
    {
	 // Stores one medical condition under a dashboard ID and user code; returns the new _id or -1.
	 ContentValues values = new ContentValues();
       values.put(KEY_DASHBOARD_ID, ID);
       values.put(KEY_DASHBOARD_USERID, userCode);
       values.put(KEY_DASHBOARD_MEDICALCONDITION, medicalRecord);
       return mDb.insert(TABLE_DASHBOARD_MEDICALCONDITION, null, values);
   }
	/**
	 * Returns every medical-condition row, unfiltered and unsorted.
	 */
	public Cursor fetchMedicalRecord() throws SQLException 
    {

       Cursor mCursor =
               mDb.query(TABLE_DASHBOARD_MEDICALCONDITION, ALL_KEYS_DASHBOARD_MEDICALCONDITION, null, null,
                       null, null, null);
      
       if (mCursor != null) {
           mCursor.moveToFirst();
       }
      
       return mCursor;
        
    }
	
	 /**
	  * Empties the medical-condition table.
	  */
	 public boolean deleteMedicalRecord()  
	    {
			int doneDelete = 0;
			 doneDelete = mDb.delete(TABLE_DASHBOARD_MEDICALCONDITION, null, null);
			 return (doneDelete > 0);
	    }
   //----------------------TABLE_DASHBOARD_DASHGRAPH----------------------------------------------------------------------
	public long insertDashboardGraph(String ID, String userCode, String DashText,String Values, String Answer,String Date) 
	{
	  // Stores one dashboard graph point; Values goes to the Value column and Date to the Date
	  // column, unchanged.
	  ContentValues values = new ContentValues();
      values.put(KEY_DASHBOARD_ID, ID);
      values.put(KEY_DASHBOARD_USERID, userCode);
      values.put(KEY_DASHBOARD_DASHTEXT, DashText);
      values.put(KEY_DASHBOARD_VALUES, Values);
      values.put(KEY_DASHBOARD_ANSWER, Answer);
      values.put(KEY_DASHBOARD_DATE, Date);
      return mDb.insert(TABLE_DASHBOARD_DASHGRAPH, null, values);
	}
	/**
	 * Returns every graph point in no promised order; callers wanting chronological points must
	 * sort by the Date column.
	 */
	public Cursor fetchDashGraph() throws SQLException 
	{

      Cursor mCursor =
              mDb.query(TABLE_DASHBOARD_DASHGRAPH, ALL_KEYS_DASHBOARD_DASHGRAPH, null, null,
                      null, null, null);
     
      if (mCursor != null) 
      {
          mCursor.moveToFirst();
      }
     
      return mCursor;
       
   }
    /**
     * Removes every dashboard graph point.
     */
    public boolean deleteDashGraph()  
    {
		int doneDelete = 0;
		doneDelete = mDb.delete(TABLE_DASHBOARD_DASHGRAPH, null, null);
		return (doneDelete > 0);
    }
   //------------------TABLE_DASHBOARD_UPCOMING_APPOINTMENTS---------------------------------------------------------
    public long insertUpcomingAppointments(String ID, String userCode, String docFName, String docLName, String docQualification, String docSpecialisation, String HcspName, String Area,String eventDate, String eventTime, String userFullName) 
    {
   	 // Stores one upcoming appointment; HcspName goes to the hospitalName column. Returns the new
   	 // _id or -1.
   	 ContentValues values = new ContentValues();
          values.put(KEY_DASHBOARD_ID, ID);
          values.put(KEY_DASHBOARD_USERID, userCode);
          values.put(KEY_DASHBOARD_DOCFNAME, docFName);
          values.put(KEY_DASHBOARD_DOCLNAME, docLName);
          values.put(KEY_DASHBOARD_DOCQUALIFICATION, docQualification);
          values.put(KEY_DASHBOARD_SPECIALIZATION, docSpecialisation);
          values.put(KEY_DASHBOARD_HCSPNAME, HcspName);
          values.put(KEY_DASHBOARD_AREA, Area);
          values.put(KEY_DASHBOARD_EVENTDATE, eventDate);
          values.put(KEY_DASHBOARD_EVENTTIME, eventTime);
          values.put(KEY_DASHBOARD_USERNAME, userFullName);
          return mDb.insert(TABLE_DASHBOARD_UPCOMINGAPPOINTMENTS, null, values);
      }
   /**
    * Returns every upcoming appointment, unsorted.
    */
   public Cursor fetchUpcomingAppointments() throws SQLException 
   {

         Cursor mCursor =
                 mDb.query(TABLE_DASHBOARD_UPCOMINGAPPOINTMENTS, ALL_KEYS_DASHBOARD_UPCOMINGAPPOINTMENTS, null, null,
                         null, null, null);
        
         if (mCursor != null) 
         {
             mCursor.moveToFirst();
         }
        
         return mCursor;
          
      }
   
   /**
    * Empties the upcoming-appointment table.
    */
   public boolean deleteUpcomingAppointments()  
   {
		int doneDelete = 0;
		 doneDelete = mDb.delete(TABLE_DASHBOARD_UPCOMINGAPPOINTMENTS, null, null);
		 return (doneDelete > 0);
   }
   //------------------------TABLE_DASHBOARD_HOSPITALISATION-------------------------------------------------------
	public long insertHospitalisationRecord(String ID, String userCode, String hospitalName, String from, String to, String hospitalisedFor) 
    {
   	 // Stores one dashboard hospitalisation; from and to go to hospitalisedFrom and
   	 // hospitalisedTill.
   	 ContentValues values = new ContentValues();
          values.put(KEY_DASHBOARD_ID, ID);
          values.put(KEY_DASHBOARD_USERID, userCode);
          values.put(KEY_DASHBOARD_HOSPITALNAME, hospitalName);
          values.put(KEY_DASHBOARD_HOSPITALISEDFROM, from);
          values.put(KEY_DASHBOARD_HOSPITALISEDTILL, to);
          values.put(KEY_DASHBOARD_HOSPITALISEDFOR, hospitalisedFor);
          return mDb.insert(TABLE_DASHBOARD_HOSPITALISATIONDETAILS, null, values);
      }
	 /**
	  * Returns every dashboard hospitalisation row, unsorted.
	  */
	 public Cursor fetchHospitalisationRecord() throws SQLException 
	 {
	
	          Cursor mCursor =
	                  mDb.query(TABLE_DASHBOARD_HOSPITALISATIONDETAILS, ALL_KEYS_DASHBOARD_HOSPITALISATION, null, null,
	                          null, null, null);
	         
	          if (mCursor != null) 
	          {
	              mCursor.moveToFirst();
	          }
	         
	          return mCursor;
	           
	    }

	    /**
	     * Empties the dashboard hospitalisation table, which is separate from
	     * Hospitalisation_Record.
	     */
	    public boolean deleteHospitalisationRecord()  
	    {
			int doneDelete = 0;
			 doneDelete = mDb.delete(TABLE_DASHBOARD_HOSPITALISATIONDETAILS, null, null);
			 return (doneDelete > 0);
	    }
    //-------------------------TABLE_DASHBOARD_CONSULTING_DOCTORS---------------------------------------------------
	    public long insertConsultingDoctors(String ID, String userCode, String DoctorName, String qualification) 
		{
		 // Stores one consulting doctor's name and qualification for a user code.
		 ContentValues values = new ContentValues();
	      values.put(KEY_DASHBOARD_ID, ID);
	      values.put(KEY_DASHBOARD_USERID, userCode);
	      values.put(KEY_DASHBOARD_DOCTORNAME, DoctorName);
	      values.put(KEY_DASHBOARD_DOCTORQUALIFICATION, qualification);
	      return mDb.insert(TABLE_DASHBOARD_CONSULTINGDOCTORS, null, values);
	   }
		/**
		 * Returns every consulting-doctor row, unsorted.
		 */
		public Cursor fetchConsultingDoctors() throws SQLException 
		{
	
	         Cursor mCursor =
	                 mDb.query(TABLE_DASHBOARD_CONSULTINGDOCTORS, ALL_KEYS_DASHBOARD_CONSULTINGDOCTORS, null, null,
	                         null, null, null);
	        
	         if (mCursor != null) 
	         {
	             mCursor.moveToFirst();
	         }
	        
	         return mCursor;
	          
	     }

    /**
     * Empties the consulting-doctor table.
     */
    public boolean deleteConsultingDoctors()  
    {
    	int doneDelete = 0;
    	doneDelete = mDb.delete(TABLE_DASHBOARD_CONSULTINGDOCTORS, null, null);
    	return (doneDelete > 0);
    }
    //-------------------------TABLE_DASHBOARD_ALLERGIC_DRUGS---------------------------------------------------
	public long insertAllergicDrugs(String ID, String userCode, String DrugName, String DrugID) 
	{
	     // Stores one dashboard allergic drug; these rows go to AllergicDrugs, not to
	     // Allergic_Drugs.
	     ContentValues values = new ContentValues();
	     values.put(KEY_DASHBOARD_ID, ID);
	     values.put(KEY_DASHBOARD_USERID, userCode);
	     values.put(KEY_DASHBOARD_DRUGNAME, DrugName);
	     values.put(KEY_DASHBOARD_DRUGID, DrugID);
	     return mDb.insert(TABLE_DASHBOARD_ALLERGICDRUGS, null, values);
    }
	/**
	 * Returns every dashboard allergic-drug row, unsorted.
	 */
	public Cursor fetchAllergicDrugs() throws SQLException 
	{
	
	        Cursor mCursor =
	                mDb.query(TABLE_DASHBOARD_ALLERGICDRUGS, ALL_KEYS_DASHBOARD_ALLERGICDRUGS, null, null,
	                        null, null, null);
	       
	        if (mCursor != null) 
	        {
	            mCursor.moveToFirst();
	        }
	       
	        return mCursor;
	          
	    }
	    /**
	     * Empties the dashboard allergic-drug table only; Allergic_Drugs is cleared by
	     * deleteAllUserAllergicDrugs.
	     */
	    public boolean deleteAllergicDrugs()  
	    {
	    	
	    	int doneDelete = 0;
	    	doneDelete = mDb.delete(TABLE_DASHBOARD_ALLERGICDRUGS, null, null);
	    	return (doneDelete > 0);
	    }
   //--------------------------TABLE_DASHBOARD_CURRENT_MEDICATIONS--------------------------------------------------
   
    public long insertCurrentMedication(String ID, String UserCode, String MedicineName) 
    {
   	 // Stores one current medication name for a user code.
   	 ContentValues values = new ContentValues();
          values.put(KEY_DASHBOARD_ID, ID);
          values.put(KEY_DASHBOARD_USERID, UserCode);
          values.put(KEY_DASHBOARD_MEDICINENAME, MedicineName);
          return mDb.insert(TABLE_DASHBOARD_CURRENTMEDICATION, null, values);
      }
	    
    /**
     * Returns every current-medication row, unsorted.
     */
    public Cursor fetchCurrentMedication() throws SQLException 
    {

          Cursor mCursor =
                  mDb.query(TABLE_DASHBOARD_CURRENTMEDICATION, ALL_KEYS_DASHBOARD_CURRENT_MEDICATION, null, null,
                          null, null, null);
         
          if (mCursor != null) 
          {
              mCursor.moveToFirst();
          }
         
          return mCursor;
           
      }
    /**
     * Empties the current-medication table.
     */
    public boolean deleteCurrentMedication()  
    {
		int doneDelete = 0;
		 doneDelete = mDb.delete(TABLE_DASHBOARD_CURRENTMEDICATION, null, null);
		 return (doneDelete > 0);
    }
  
//-----------------------TABLE_PROFILE----------------------------------------------------------------------------
	 public long createProfile(String userFirstName, String userLastName, String userID, String userSessionID, String userDependentOf, String userEmail, String userDoB,String userMobile, String userCountry, String userInsuranceID,String userInsuranceBy, String userRole, String userDoctorAlso,String userIsPasswordChanged, String userPassword,String userSecurityCode, String userPayStatus, String userExpiryDate, String userImage, String userConformance,String userBloodgroup, String isVaccinated) 
	    {
	        // Inserts one profile row from 22 strings, each under the key of the matching name,
	        // and returns the new _id or -1. Earlier profile rows are kept, so callers replacing
	        // the profile call deleteProfile first.
	        ContentValues initialValues = new ContentValues();
	        initialValues.put(KEY_PROFILE_USER_FNAME, userFirstName);
	        initialValues.put(KEY_PROFILE_USER_LNAME, userLastName);
	        initialValues.put(KEY_PROFILE_USER_USERID, userID);
	        initialValues.put(KEY_PROFILE_USER_SESSIONID, userSessionID);
	        initialValues.put(KEY_PROFILE_USER_DEPENDENTOF, userDependentOf);
	        initialValues.put(KEY_PROFILE_USER_EMAIL, userEmail);
	        initialValues.put(KEY_PROFILE_USER_DoB, userDoB);
	        initialValues.put(KEY_PROFILE_USER_MOBILE, userMobile);
	        initialValues.put(KEY_PROFILE_USER_COUNTRY, userCountry);
	        initialValues.put(KEY_PROFILE_USER_INSURANCEID, userInsuranceID);
	        initialValues.put(KEY_PROFILE_USER_INSURANCEBY, userInsuranceBy);
	        initialValues.put(KEY_PROFILE_USER_ROLE, userRole);
	        initialValues.put(KEY_PROFILE_USER_DOCTOR_ALSO, userDoctorAlso);
	        initialValues.put(KEY_PROFILE_USER_ISPASSWORD_CHANGED, userIsPasswordChanged);
	        initialValues.put(KEY_PROFILE_USER_PASSWORD, userPassword);
	        initialValues.put(KEY_PROFILE_USER_SECURITY_CODE, userSecurityCode);
	        initialValues.put(KEY_PROFILE_USER_PAY_STATUS, userPayStatus);
	        initialValues.put(KEY_PROFILE_USER_EXPIRY_DATE, userExpiryDate);
	        initialValues.put(KEY_PROFILE_USER_IMAGE, userImage);
	        initialValues.put(KEY_PROFILE_USER_CONFORMANCE, userConformance);
	        initialValues.put(KEY_PROFILE_USER_BLOODGROUP, userBloodgroup);
	        initialValues.put(KEY_PROFILE_USER_ISVACCINATED, isVaccinated);
	        return mDb.insert(TABLE_USER_PROFILE, null, initialValues);
	    }
	    /**
	     * Returns every stored profile row; with a single profile inserted, the cursor's first row
	     * is that profile.
	     */
	    public Cursor fetchProfile() throws SQLException 
	    {

	          Cursor mCursor =
	                  mDb.query(TABLE_USER_PROFILE, ALL_KEYS_PROFILE, null, null,
	                          null, null, null);
	         
	          if (mCursor != null) 
	          {
	              mCursor.moveToFirst();
	          }
	         
	          return mCursor;
	           
	      }
	    /**
	     * Removes every profile row.
	     */
	    public boolean deleteProfile()  
	    {
			int doneDelete = 0;
			 doneDelete = mDb.delete(TABLE_USER_PROFILE, null, null);
			 return (doneDelete > 0);
	    }
//----------------------TABLE_BLOOD_PRESSURE_GRAPH---------------------------------------------------------------------
	public long insertBloodPressureGraph(String id, String fName, String lName, String userID, String sessionId, String role, String bp_SYSTOLIC, String bp_DIASTOLIC, String date, String fromDate, String toDate) 
    {
   	 // Stores one blood pressure reading with the report range it belongs to; returns the new _id
   	 // or -1.
   	 ContentValues values = new ContentValues();
          values.put(KEY_BLOODPRESSURE_ID, id);
          values.put(KEY_BLOODPRESSURE_FIRSTNAME, fName);
          values.put(KEY_BLOODPRESSURE_LASTNAME, lName);
          values.put(KEY_BLOODPRESSURE_USERID, userID);
          values.put(KEY_BLOODPRESSURE_SESSIONID, sessionId);
          values.put(KEY_BLOODPRESSURE_ROLE, role);
          values.put(KEY_BLOODPRESSURE_BPSYS, bp_SYSTOLIC);
          values.put(KEY_BLOODPRESSURE_BPDIA, bp_DIASTOLIC);
          values.put(KEY_BLOODPRESSURE_DATE, date);
          values.put(KEY_BLOODPRESSURE_FROMDATE, fromDate);
          values.put(KEY_BLOODPRESSURE_TODATE, toDate);
          return mDb.insert(TABLE_REPORTS_BP, null, values);
      }
	 /**
	  * Returns every blood pressure row in no promised order.
	  */
	 public Cursor fetchBloodPressureData() throws SQLException 
	 {
	
	          Cursor mCursor =
	                  mDb.query(TABLE_REPORTS_BP, ALL_KEYS_BLOODPRESSURE, null, null,
	                          null, null, null);
	         
	          if (mCursor != null) 
	          {
	              mCursor.moveToFirst();
	          }
	         
	          return mCursor;
	           
	    }
   /**
    * Empties the blood pressure report table.
    */
   public boolean deleteBloodPressureData()  
   {
		int doneDelete = 0;
		doneDelete = mDb.delete(TABLE_REPORTS_BP, null, null);
		return (doneDelete > 0);
   }

   //----------------------TABLE_BLOOD_SUGAR_GRAPH-----------------------------------------------------------------------
 public long insertBloodSugarGraph(String id, String fName, String lName, String userID, String sessionId, String role, String bs_FastingSugar, String bs_RandomSugar,String bs_PPSugar, String Date, String fromDate, String toDate)  
 {
	 // Stores one blood sugar reading; Date fills the date column and fromDate and toDate the
	 // report range.
	 ContentValues values = new ContentValues();
     values.put(KEY_BLOODSUGAR_ID, id);
     values.put(KEY_BLOODSUGAR_FIRSTNAME, fName);
     values.put(KEY_BLOODSUGAR_LASTNAME, lName);
     values.put(KEY_BLOODSUGAR_USERID, userID);
     values.put(KEY_BLOODSUGAR_SESSIONID, sessionId);
     values.put(KEY_BLOODSUGAR_ROLE, role);
     values.put(KEY_BLOODSUGAR_FASTINGSUGAR, bs_FastingSugar);
     values.put(KEY_BLOODSUGAR_RANDOMSUGAR, bs_RandomSugar);
     values.put(KEY_BLOODSUGAR_PPSUGAR, bs_PPSugar);
     values.put(KEY_BLOODSUGAR_DATE, Date);
     values.put(KEY_BLOODSUGAR_FROMDATE, fromDate);
     values.put(KEY_BLOODSUGAR_TODATE, toDate);
     return mDb.insert(TABLE_REPORTS_BS, null, values);
 }
	 /**
	  * Returns every blood sugar row in no promised order.
	  */
	 public Cursor fetchBloodSugarData() throws SQLException 
	 {
	
	          Cursor mCursor =
	                  mDb.query(TABLE_REPORTS_BS, ALL_KEYS_BLOODSUGAR, null, null,
	                          null, null, null);
	         
	          if (mCursor != null) 
	          {
	              mCursor.moveToFirst();
	          }
	         
	          return mCursor;
	           
	    }
 /**
  * Empties the blood sugar report table.
  */
 public boolean deleteBloodSugarData()  
 {
	int doneDelete = 0;
	doneDelete = mDb.delete(TABLE_REPORTS_BS, null, null);
	return (doneDelete > 0);
 }

   //----------------------TABLE_REPORTS_WEIGHTCHART-----------------------------------------------------------------------
        
 public long insertWeightGraph(String id, String fName, String lName, String userID, String sessionId, String role, String weight, String date, String fromDate, String toDate)  
{
		 // Stores one weight entry with its date and report range; returns the new _id or -1.
		 ContentValues values = new ContentValues();
		 values.put(KEY_WEIGHTCHART_ID, id);
		 values.put(KEY_WEIGHTCHART_FIRSTNAME, fName);
		 values.put(KEY_WEIGHTCHART_LASTNAME, lName);
		 values.put(KEY_WEIGHTCHART_USERID, userID);
		 values.put(KEY_WEIGHTCHART_SESSIONID, sessionId);
		 values.put(KEY_WEIGHTCHART_ROLE, role);
		 values.put(KEY_WEIGHTCHART_WEIGHT, weight);
		 values.put(KEY_WEIGHTCHART_DATE, date);
		 values.put(KEY_WEIGHTCHART_FROMDATE, fromDate);
		 values.put(KEY_WEIGHTCHART_TODATE, toDate);
		 return mDb.insert(TABLE_REPORTS_WEIGHTCHART, null, values);
}
/**
 * Returns every weight chart row in no promised order.
 */
public Cursor fetchWeightChartData() throws SQLException 
{
	
	Cursor mCursor =
			mDb.query(TABLE_REPORTS_WEIGHTCHART, ALL_KEYS_WEIGHTCHART, null, null,
	                  null, null, null);
	         
	          if (mCursor != null) 
	          {
	              mCursor.moveToFirst();
	          }
	         
	          return mCursor;
	           
}
/**
 * Empties the weight chart table.
 */
public boolean deleteWeightChartData()  
{
	int doneDelete = 0;
	doneDelete = mDb.delete(TABLE_REPORTS_WEIGHTCHART, null, null);
	return (doneDelete > 0);
}

   //----------------------TABLE_REPORTS_REC_DOCVISIT----------------------------------------------------------------------
 
 public long insertRecentDoctorVisit(String id, String fName, String lName, String userID, String sessionId, String role, String date, String docFname, String docLname, String hcspName, String fromDate, String toDate) 
 {
   	 // Stores one recent doctor visit, with the doctor's names and HCSP name, under the report
   	 // range fromDate to toDate.
   	 ContentValues values = new ContentValues();
          values.put(KEY_DOCTORVISIT_ID, id);
          values.put(KEY_DOCTORVISIT_FIRSTNAME, fName);
          values.put(KEY_DOCTORVISIT_LASTNAME, lName);
          values.put(KEY_DOCTORVISIT_USERID, userID);
          values.put(KEY_DOCTORVISIT_SESSIONID, sessionId);
          values.put(KEY_DOCTORVISIT_ROLE, role);
          values.put(KEY_DOCTORVISIT_DATE, date);
          values.put(KEY_DOCTORVISIT_DOCFNAME, docFname);
          values.put(KEY_DOCTORVISIT_DOCLNAME, docLname);
          values.put(KEY_DOCTORVISIT_HCSPNAME, hcspName);
          values.put(KEY_DOCTORVISIT_FROMDATE, fromDate);
          values.put(KEY_DOCTORVISIT_TODATE, toDate);
          return mDb.insert(TABLE_REPORTS_REC_DOCVISIT, null, values);
 }
 /**
  * Returns every recent-visit row in no promised order.
  */
 public Cursor fetchDoctorVisitData() throws SQLException 
 {
	
	          Cursor mCursor =
	                  mDb.query(TABLE_REPORTS_REC_DOCVISIT, ALL_KEYS_RECDOCVISIT, null, null,
	                          null, null, null);
	         
	          if (mCursor != null) 
	          {
	              mCursor.moveToFirst();
	          }
	         
	          return mCursor;
	           
 }
 /**
  * Empties the recent doctor visit table.
  */
 public boolean deleteDoctorVisitData()  
 {
	int doneDelete = 0;
	doneDelete = mDb.delete(TABLE_REPORTS_REC_DOCVISIT, null, null);
	return (doneDelete > 0);
 }

   //----------------------TABLE_REPORTS_MEDICINELIST----------------------------------------------------------------------
 
 public long insertMedicineList(String id, String fName, String lName, String userID, String sessionId, String role, String prescriptionId, String Days, String DrugName, String fromDate, String isConformance, String docName, String conformance,String drugID, String dataFrom, String datatill) 
 {
   	 // Stores one medicine-list line. Days goes to fordays, conformance to conformancepercentage,
   	 // and dataFrom and datatill to datafromDate and datatoDate; the other arguments map to the
   	 // keys of matching name.
   	 ContentValues values = new ContentValues();
          values.put(KEY_MEDICINELIST_ID, id);
          values.put(KEY_MEDICINELIST_FIRSTNAME, fName);
          values.put(KEY_MEDICINELIST_LASTNAME, lName);
          values.put(KEY_MEDICINELIST_USERID, userID);
          values.put(KEY_MEDICINELIST_SESSIONID, sessionId);
          values.put(KEY_MEDICINELIST_ROLE, role);
          values.put(KEY_MEDICINELIST_PRESCRIPTIONID, prescriptionId);
          values.put(KEY_MEDICINELIST_PRESCRIBEDFORDAYS, Days);
          values.put(KEY_MEDICINELIST_DRUGNAME, DrugName);
          values.put(KEY_MEDICINELIST_FROMDATE, fromDate);
          values.put(KEY_MEDICINELIST_ISCONFORMANCE, isConformance);
          values.put(KEY_MEDICINELIST_DOCTORNAME, docName);
          values.put(KEY_MEDICINELIST_CONFORMANCEPERCENTAGE, conformance);
          values.put(KEY_MEDICINELIST_DRUGID, drugID);
          values.put(KEY_MEDICINELIST_DATAFROMDATE, dataFrom);
          values.put(KEY_MEDICINELIST_DATATODATE, datatill);
          return mDb.insert(TABLE_REPORTS_MEDICINELIST, null, values);
 }
 /**
  * Returns every medicine-list row in no promised order.
  */
 public Cursor fetchMedicineListData() throws SQLException 
 {
	
	          Cursor mCursor =
	                  mDb.query(TABLE_REPORTS_MEDICINELIST, ALL_KEYS_MEDICINELIST, null, null,
	                          null, null, null);
	         
	          if (mCursor != null) 
	          {
	              mCursor.moveToFirst();
	          }
	         
	          return mCursor;
	           
 }
 /**
  * Empties the medicine-list table.
  */
 public boolean deleteMedicineListData()  
 {
	int doneDelete = 0;
	doneDelete = mDb.delete(TABLE_REPORTS_MEDICINELIST, null, null);
	return (doneDelete > 0);
 }
 
//----------------------TABLE_REPORTS_CONFORMANCE-----------------------------------------------------------------------
public long insertConformanceData(String id, String fName, String lName, String userID, String sessionId, String role, String prescriptionId, String fromdate, String totalTablet, String takenTablet, String percent, String cumulative, String conformance,String fromDate, String toDate)  
{
  	 // Stores one conformance line. fromdate (lower-case d) fills the fromDate column, while
  	 // fromDate and toDate fill graphfromDate and graphtoDate. percent, cumulative and conformance
  	 // are stored as given, not computed here.
  	 ContentValues values = new ContentValues();
          values.put(KEY_CONFORMANCE_ID, id);
          values.put(KEY_CONFORMANCE_FIRSTNAME, fName);
          values.put(KEY_CONFORMANCE_LASTNAME, lName);
          values.put(KEY_CONFORMANCE_USERID, userID);
          values.put(KEY_CONFORMANCE_SESSIONID, sessionId);
          values.put(KEY_CONFORMANCE_ROLE, role);
          values.put(KEY_CONFORMANCE_PRESCRIPTIONID, prescriptionId);
          values.put(KEY_CONFORMANCE_FROMDATE, fromdate);
          values.put(KEY_CONFORMANCE_TOTALTABLET, totalTablet);
          values.put(KEY_CONFORMANCE_TAKENTABLET, takenTablet);
          values.put(KEY_CONFORMANCE_PERCENT, percent);
          values.put(KEY_CONFORMANCE_CUMULATIVE, cumulative);
          values.put(KEY_CONFORMANCE_CONFORMANCE, conformance);
          values.put(KEY_CONFORMANCE_GRAPHFROMDATE, fromDate);
          values.put(KEY_CONFORMANCE_GRAPHTODATE, toDate);
          return mDb.insert(TABLE_REPORTS_CONFORMANCE, null, values);
}
/**
 * Returns every conformance row in no promised order.
 */
public Cursor fetchConformanceData() throws SQLException 
{	
          Cursor mCursor =
                  mDb.query(TABLE_REPORTS_CONFORMANCE, ALL_KEYS_CONFORMANCE, null, null,
                          null, null, null);
         
          if (mCursor != null) 
          {
              mCursor.moveToFirst();
          }
         
          return mCursor;
           
}
/**
 * Empties the conformance table.
 */
public boolean deleteConformanceData()  
{
	int doneDelete = 0;
	doneDelete = mDb.delete(TABLE_REPORTS_CONFORMANCE, null, null);
	return (doneDelete > 0);
}
//----------------------HRA questions, answers and order-----------------------------------------------------------------------
    
    public boolean deletehradata()
    {

    	// result stays false and is returned only when delete throws. The exception is printed and
    	// swallowed, so callers see false both for an empty table and for a failure.
    	boolean result=false;
    	try{
         // Empties the HRA question table; true when any question row was removed.
         int doneDelete = mDb.delete(HRA, null,null);
         return doneDelete > 0;
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
   return result;
   
    }
    /**
     * Makes sure the question table exists, then returns every row with the KEYSHRA columns.
     * Unlike most fetches here, the cursor is returned before any moveToFirst, so callers must
     * move it themselves.
     */
    public Cursor fetchhra() throws SQLException 
    {
  	
  		mDb.execSQL(CREATE_HRA_TABLE);
          Cursor mCursor =
                  mDb.query(HRA, KEYSHRA, null, null,
                          null, null, null);
         
          return mCursor;
           
  }
    /**
     * Inserts one HRA question row and returns its rowid, or -1 on failure.
     */
    public long insertHRAdata(String id, String fName, String lName, String userID, String sessionId, String role, String prescriptionId, String fromdate, String totalTablet, String com1)  
	{
		
		// Running the if-not-exists CREATE first lets this insert work even on a database where
		// the table is missing.
		mDb.execSQL(CREATE_HRA_TABLE);
	
	  	 ContentValues values = new ContentValues();
	          // Arguments are stored by position, not by their names: id goes to number, fName to
	          // question, lName to options, userID to score, sessionId to image, role to
	          // dependent, prescriptionId to formula, fromdate to testid, totalTablet to gender
	          // and com1 to comp_value.
	          values.put(KEYSHRA[0], id);
	          values.put(KEYSHRA[1], fName);
	          values.put(KEYSHRA[2], lName);
	          values.put(KEYSHRA[3], userID);
	          values.put(KEYSHRA[4], sessionId);
	          values.put(KEYSHRA[5], role);
	          values.put(KEYSHRA[6], prescriptionId);
	          values.put(KEYSHRA[7], fromdate);
	          values.put(KEYSHRA[8], totalTablet);
	          values.put(KEYSHRA[9], com1);
	          Log.i("hi1","insert");
	          return mDb.insert(HRA, null, values);
	}
    
    
    /**
     * Empties the answer table and then the order table. The return value reflects only the answer
     * table's count. If either delete throws, for instance because that table has not been created
     * yet, the trace is printed and false is returned.
     */
    public boolean deletehraanswerdata()
    {

    	boolean result=false;
    	try{
         int doneDelete = mDb.delete(HRA_ANSWER, null,null);
         // The order table is cleared together with the answers, so a new questionnaire pass
         // starts without old order rows.
         mDb.delete(HRAORDER, null, null);
         return doneDelete > 0;
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
   return result;
   
    }
    /**
     * Calls createHRAanswer first, so the answer table exists and holds rows with ids 1 to 76
     * before the query runs. The cursor is not moved to its first row.
     */
    public Cursor fetchhraanswer() throws SQLException 
    {
  	
          createHRAanswer();
          Cursor mCursor =
                  mDb.query(HRA_ANSWER, KEYS_HRA_ANSWER, null, null,
                          null, null, null);
         
          return mCursor;
           
  }
  	
  // creates the answer table and fills one placeholder row per question
  public void createHRAanswer()
  {
	  // CREATE TABLE IF NOT EXISTS makes a repeat call leave the schema unchanged.
	  mDb.execSQL(CREATE_HRA_ANSWER);
	  // Ids run from 1 to 76 inclusive, one per question, so a question number outside that range
	  // has no row for insert_answer to update.
	  for(int i=1;i<=76;i++)
	  {
          // Each statement inserts only when no row with that id exists, so seeding twice still
          // leaves 76 rows. For i = 3 it runs INSERT INTO hraanswer SELECT
          // '3','nil','nil','nil','nil' WHERE NOT EXISTS (SELECT 1 FROM hraanswer WHERE id='3').
          // Ids are written as text, which is what the quoted comparisons in get_answer and
          // get_answer_option match.
          mDb.execSQL("INSERT INTO "+HRA_ANSWER+" SELECT '"+i+"','nil','nil','nil','nil' WHERE NOT EXISTS (SELECT 1 FROM "+HRA_ANSWER+" WHERE "+KEYS_HRA_ANSWER[0]+"='"+i+"');");
	  }
  }
  /**
   * Returns the question rows whose number equals the decimal text of id; id 12 builds WHERE
   * number='12'. The cursor is not moved, and the caller closes it.
   */
  public Cursor select(int id)

 {

	Cursor cursor = mDb.rawQuery("Select * from "+HRA+" where number='"+id+"'", null);

	return cursor;



};


/**
 * Overwrites the placeholder row for question id. As this is an UPDATE, nothing is stored unless
 * createHRAanswer has already seeded that id, and a second call for the same id replaces the first
 * answer.
 */
public void insert_answer(int id, String answer, String points,
		String value, String option) {
	// Binds answer, points, value and option into columns 1 to 4 and the id into the WHERE; id 7
	// with option 2 sets option to the text 2 on the row whose id is 7. String.valueOf turns a
	// null argument into the text null, so no bound value is null.
	mDb.execSQL("UPDATE "+HRA_ANSWER+" SET "+KEYS_HRA_ANSWER[1]+"=? ,"+KEYS_HRA_ANSWER[2]+"=?,"+KEYS_HRA_ANSWER[3]+"=?,"+KEYS_HRA_ANSWER[4]+"=? WHERE "+KEYS_HRA_ANSWER[0]+"=?",
			new Object[] { String.valueOf(answer), String.valueOf(points), String.valueOf(value), String.valueOf(option), String.valueOf(id) });
	}

/**
 * Reads the whole answer row for question id. The cursor is returned unmoved, and the caller must
 * close it.
 */
public Cursor get_answer(int id)
{
Cursor cursor = mDb.rawQuery("SELECT * FROM "+HRA_ANSWER+" where "+KEYS_HRA_ANSWER[0]+"='"+id+"'", null);
return  cursor;
}


/**
 * Creates the order table if needed, then appends one (id, quesid) row. There is no uniqueness
 * check, so calling twice with the same pair stores it twice until deletehraanswerdata clears the
 * table.
 */
public void insert_hra_order(String id,String quesid)
{
	mDb.execSQL(CREATE_HRA_ORDER);
	// VALUES(?,?) fills the columns in declared order, id first and quesid second.
	String insert_string="INSERT INTO "+HRAORDER+" VALUES(?,?)";
	mDb.execSQL(insert_string, new Object[] { String.valueOf(id), String.valueOf(quesid) });
	Log.i("hra_order", id+" "+quesid);
}

/**
 * Returns the order rows whose id equals number as text. It needs the table created by an earlier
 * insert_hra_order call, and the caller closes the cursor.
 */
public Cursor gethraorder(int number)
{
	Cursor cursor= mDb.rawQuery("SELECT * FROM "+HRAORDER+" where "+HRAORDERKEYS[0]+"='"+number+"'", null);
	return cursor;
}


// returns the stored option index plus one, or 0 when the question is unanswered
public int get_answer_option(int number)
{
	// Starts as nil, the same marker createHRAanswer writes into unanswered rows.
	String answer="nil";
	// Looks up the answer row by its text id, matching how createHRAanswer wrote it.
	Cursor cursor=mDb.rawQuery("Select * from "+HRA_ANSWER+" where "+KEYS_HRA_ANSWER[0]+"='"+number+"'", null);
    // Assumes the row exists; if it does not, moveToFirst returns false and the getString below
    // throws.
    cursor.moveToFirst();
    // Column 4 of SELECT * is option, by the declaration order of CREATE_HRA_ANSWER.
    answer=cursor.getString(4);
    // The cursor is closed before parsing because only the string is needed from here on.
    cursor.close();
	if(!answer.equals("nil"))
	{
		// A stored option of 2 yields 3 and a stored 0 yields 1, which leaves 0 free as the
		// unanswered result. A stored value that is not an integer makes parseInt throw
		// NumberFormatException.
		return Integer.parseInt(answer)+1;
	}
	else
	   return 0;
	
}
    /**
     * Helper created by open() and closed by close(); null until the first open().
     */
    private DatabaseHandler mDbHandler;
    /**
     * Writable handle that every data method uses; assigned in open().
     */
    private SQLiteDatabase mDb;
    /**
     * Context passed to the constructor and handed to the helper so it can locate the database
     * file.
     */
    private final Context mCtx;
 
    /**
     * Private helper created once per open(). SQLiteOpenHelper calls onCreate when the MHV file
     * does not exist yet and onUpgrade when the file's stored version is below DATABASE_VERSION,
     * each inside a transaction it manages, so a statement that throws rolls that whole step back.
     */
    private static class DatabaseHandler extends SQLiteOpenHelper
    {
        DatabaseHandler(Context context) 
        {
            // The null factory gives default cursors. The version number decides between onCreate,
            // onUpgrade or neither, and since onDowngrade is not overridden, a lower
            // DATABASE_VERSION than the file's makes the helper's default onDowngrade throw.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
 
        /**
         * Runs once for a new database file. It creates 41 tables, each with if not exists; the
         * HRA answer and order tables are left to createHRAanswer and insert_hra_order.
         */
        @Override
        public void onCreate(SQLiteDatabase db) 
        {
        	                   db.execSQL(CREATE_CONSULTING_TABLE);
	        	                   db.execSQL(CREATE_BLOCKED_DATES_TABLE);
	        	                   db.execSQL(CREATE_UNAVAILABLE_DATES_TABLE);
	        	                   db.execSQL(CREATE_BELOW30_DATES_TABLE);
	        	                   db.execSQL(CREATE_ABOVE30_DATES_TABLE);
	        	                   db.execSQL(CREATE_ABOVE60_DATES_TABLE);
	        	                   db.execSQL(CREATE_PROFILE_TABLE);
	        	                   db.execSQL(CREATE_ALLERGIC_DRUGS_TABLE);
	        	                   db.execSQL(CREATE_USER_ACCESS_TABLE);
	        	                   db.execSQL(CREATE_MYBUDDIES_TABLE);
	        	                   db.execSQL(CREATE_BUDDYOF_TABLE);
	        	                   db.execSQL(CREATE_USERS_TABLE);
	        	                   db.execSQL(CREATE_DEPENDENTS_TABLE);
	        	                   db.execSQL(CREATE_VACCINATION_TABLE);
	        	                   db.execSQL(CREATE_CURRENTMEDICATION_TABLE);
	        	                   db.execSQL(CREATE_ALLERGICDRUGS_TABLE);
	        	                   db.execSQL(CREATE_CONSULTINGDOCTORS_TABLE);
	        	                   db.execSQL(CREATE_HOSPITALISATIONDETAILS_TABLE);
	        	                   db.execSQL(CREATE_MEDICALCONDITION_TABLE);
	        	                   db.execSQL(CREATE_DASHGRAPH_TABLE);
	        	                   db.execSQL(CREATE_UPCOMINGAPPOINTMENTS_TABLE);
	        	                   db.execSQL(CREATE_VIEW_APPOINTMENT_TABLE);
	        	                   db.execSQL(CREATE_VIEW_PRESCRIPTION_TABLE);
	        	                   db.execSQL(CREATE_PRESCRIPTION_DRUGDETAILS_TABLE);
	        	                   db.execSQL(CREATE_PRESCRIPTION_TEST_TABLE);
	        	                   db.execSQL(CREATE_PRESCRIPTION_ATTACHMENTS_TABLE);
	        	                   db.execSQL(CREATE_SETTINGS_TABLE);
	        	                   db.execSQL(CREATE_CONSTANT_MONITORING_TABLE);
	        	                   db.execSQL(CREATE_CONSTANT_MONITORING_EXTRA_TABLE);
	        	                   db.execSQL(CREATE_DIAGNOSIS_RECORD_TABLE);
	        	                   db.execSQL(CREATE_DIAGNOSIS_ATTACHMENTS_TABLE);
	        	                   db.execSQL(CREATE_HOSPITALISATION_TABLE);
	        	                   db.execSQL(CREATE_HOSPITALISATION_ATTACHMENTS_PREDISCHARGE_TABLE);
	        	                   db.execSQL(CREATE_HOSPITALISATION_ATTACHMENTS_POSTDISCHARGE_TABLE);
	        	                   db.execSQL(CREATE_BLOOD_PRESSURE_TABLE);
	        	                   db.execSQL(CREATE_BLOOD_SUGAR_TABLE);
	        	                   db.execSQL(CREATE_WEIGHT_CHART_TABLE);
	        	                   db.execSQL(CREATE_REC_DOCVISIT_TABLE);
	        	                   db.execSQL(CREATE_MEDICINE_LIST_TABLE);
	        	                   db.execSQL(CREATE_CONFORMANCE_TABLE);
	        	                   // The HRA question table is created here too, so fetchhra and
	        	                   // insertHRAdata find it present even before their own CREATE
	        	                   // runs.
	        	                   db.execSQL(CREATE_HRA_TABLE);
	        	            			
	        	                                
        }
 
        /**
         * Ignores oldVersion and newVersion: every upgrade is a full rebuild, and all local rows
         * in the dropped tables are lost.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
                    // Drops 40 tables. The three HRA tables are not in this list, so their rows
                    // and schema survive an upgrade unchanged.
                    db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONSULTING);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_UNAVAILABLE_DATE);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_BLOCKED_DATE);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_BELOW30_DATE);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_ABOVE30_DATE);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_ABOVE60_DATE);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_PROFILE);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_ALLERGIC);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_ACCESSTO);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_MYBUDDIES);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_BUDDYOF);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_ALLUSERS);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_DEPENDENTS);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_VACCINATION);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_DASHBOARD_CURRENTMEDICATION);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_DASHBOARD_ALLERGICDRUGS);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_DASHBOARD_CONSULTINGDOCTORS);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_DASHBOARD_HOSPITALISATIONDETAILS);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_DASHBOARD_MEDICALCONDITION);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_DASHBOARD_DASHGRAPH);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_DASHBOARD_UPCOMINGAPPOINTMENTS);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_APPOINTMNET_VIEWAPPOINTMENT);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRESCRIPTION_VIEWPRESCRIPTION);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRESCRIPTION_DRUGDETAILS);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRESCRIPTION_TEST);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRESCRIPTION_ATTACHMENTS);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_APP_SETTINGS);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONSTANT_MONITORING);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONSTANT_MONITORING_EXTRA);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_DIAGNOSIS_RECORD);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_DIAGNOSIS_ATTACHMENTS);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_HOSPITALISATION_RECORD);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_HOSPITALISATION_PREDISCHARGE_ATTACHMENTS);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_HOSPITALISATION_POSTDISCHARGE_ATTACHMENTS);
	        	         db.execSQL("DROP TABLE IF EXISTS " + TABLE_REPORTS_BP);
		        		 db.execSQL("DROP TABLE IF EXISTS " + TABLE_REPORTS_BS);
		        		 db.execSQL("DROP TABLE IF EXISTS " + TABLE_REPORTS_WEIGHTCHART);
		        		 db.execSQL("DROP TABLE IF EXISTS " + TABLE_REPORTS_REC_DOCVISIT);
		        		 db.execSQL("DROP TABLE IF EXISTS " + TABLE_REPORTS_MEDICINELIST);
		        		 db.execSQL("DROP TABLE IF EXISTS " + TABLE_REPORTS_CONFORMANCE);
	           			
	        	         // Rebuilding through onCreate keeps the create and drop steps in step. A
	        	         // table added only to onCreate would be created if missing but would keep
	        	         // its old columns across upgrades, because it is never dropped.
	        	         onCreate(db);
        }
    }
}

/*
 * Keeps the app's local SQLite store. It names forty tables and their columns, builds their CREATE
 * statements, and for most tables offers an insert method, a fetch method and a delete-all method,
 * plus a few filtered or sorted fetches and updates. A caller constructs the adapter with a
 * Context and calls open(), which makes the nested helper create or upgrade the database and
 * stores the writable handle in mDb. Every table method works through that handle until close().
 * Every column except _id receives text from String parameters, so the WHERE and ORDER BY clauses
 * compare text. The health-risk tables hraquestions, hraanswer and hraorder are also created on
 * demand by the methods that use them.
 */
package com.galtaro.MHVapp.MHVapp.adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Every table method goes through the single mDb handle that open() assigns. Before open() runs,
 * mDb is null and any of them throws NullPointerException. After close(), they must not be called
 * again until open() runs once more.
 */
public class DatabaseAdapter {

    // ================= DATABASE VERSION ========================= //
    private static final int DATABASE_VERSION = 1;

    // ================= DATABASE NAME ========================= //
    private static final String DATABASE_NAME = "MHV";

    // ================= TABLE NAMES ========================= //
    private static final String TABLE_APP_SETTINGS = "SettingsTable";
    /**
     * The insert, query, delete and DROP calls use these table-name constants, but the CREATE
     * statements further down spell the same names as literals. Renaming a table therefore means
     * editing both the constant and its CREATE string, or the two will point at different tables.
     */
    private static final String TABLE_CONSULTING = "Consulting";
    private static final String TABLE_BLOCKED_DATE = "BlockedDate";
    private static final String TABLE_UNAVAILABLE_DATE = "UnavailableDates";
    /**
     * The Below30, Above30 and Above60 date tables share one shape with BlockedDate and
     * UnavailableDates: an _id plus a from-date and a to-date string.
     */
    private static final String TABLE_BELOW30_DATE = "Below30Dates";
    private static final String TABLE_ABOVE30_DATE = "Above30Dates";
    private static final String TABLE_ABOVE60_DATE = "Above60Dates";
    /**
     * Profile, MyBuddies, BuddyOf, Vaccination, Users, Dependents and AccessTo each have their own
     * CREATE statement, and several of them reuse the column name UserID without any clash,
     * because the tables are separate.
     */
    private static final String TABLE_USER_PROFILE = "Profile";
    private static final String TABLE_USER_MYBUDDIES = "MyBuddies";
    private static final String TABLE_USER_BUDDYOF = "BuddyOf";
    private static final String TABLE_USER_VACCINATION = "Vaccination";
    private static final String TABLE_USER_ALLUSERS = "Users";
    private static final String TABLE_USER_DEPENDENTS = "Dependents";
    private static final String TABLE_USER_ACCESSTO = "AccessTo";
    /**
     * Allergic_Drugs (filled by createAllergicDrugs) and AllergicDrugs further down (filled by
     * insertAllergicDrugs) are two distinct tables with different columns, so rows written through
     * one method never appear in the other's fetch.
     */
    private static final String TABLE_USER_ALLERGIC = "Allergic_Drugs";
    /**
     * The tables from CurrentMedication to MedicalCondition all start with the ID and UserCode
     * columns (KEY_DASHBOARD_ID and KEY_DASHBOARD_USERID), followed by their own fields.
     */
    private static final String TABLE_DASHBOARD_CURRENTMEDICATION = "CurrentMedication";
    private static final String TABLE_DASHBOARD_ALLERGICDRUGS = "AllergicDrugs";
    private static final String TABLE_DASHBOARD_CONSULTINGDOCTORS = "ConsultingDoctors";
    private static final String TABLE_DASHBOARD_HOSPITALISATIONDETAILS = "HospitalisationDetails";
    private static final String TABLE_DASHBOARD_UPCOMINGAPPOINTMENTS = "upcomingAppointments";
    private static final String TABLE_DASHBOARD_DASHGRAPH = "DashboardGraph";
    private static final String TABLE_DASHBOARD_MEDICALCONDITION = "MedicalCondition";
    private static final String TABLE_APPOINTMNET_VIEWAPPOINTMENT = "ViewAppointment";
    /**
     * DrugDetails, TestDetails and Attachments carry the same userCode and prescriptionId columns
     * as ViewPrescription. Their filtered fetches, and the join in
     * fetchPrescriptionByDocNameAndDrug, use those columns to tie rows to a prescription.
     */
    private static final String TABLE_PRESCRIPTION_VIEWPRESCRIPTION = "ViewPrescription";
    private static final String TABLE_PRESCRIPTION_DRUGDETAILS = "DrugDetails";
    private static final String TABLE_PRESCRIPTION_TEST = "TestDetails";
    private static final String TABLE_PRESCRIPTION_ATTACHMENTS = "Attachments";
    private static final String TABLE_CONSTANT_MONITORING = "ConstantMonitoring";
    /**
     * ConstantMonitoringExtra rows belong to a ConstantMonitoring row through the shared
     * cMonitoringDetailID column. One detail id can have many extra rows.
     */
    private static final String TABLE_CONSTANT_MONITORING_EXTRA = "ConstantMonitoringExtra";
    private static final String TABLE_DIAGNOSIS_RECORD = "Diagnosis_Record";
    /**
     * Diagnosis_Attachments rows are found by their test code column (see
     * fetchDiagnosisAttachmentsById), not by the prescription id they also store.
     */
    private static final String TABLE_DIAGNOSIS_ATTACHMENTS = "Diagnosis_Attachments";
    private static final String TABLE_HOSPITALISATION_RECORD = "Hospitalisation_Record";
    /**
     * The pre- and post-discharge attachment tables are looked up by the ID column they share with
     * Hospitalisation_Record.
     */
    private static final String TABLE_HOSPITALISATION_PREDISCHARGE_ATTACHMENTS = "Hospitalisation_Predischarge";
    private static final String TABLE_HOSPITALISATION_POSTDISCHARGE_ATTACHMENTS = "Hospitalisation_PostDischarge";
    /**
     * The six report tables from BloodPressure to conformance each repeat the person's id, names,
     * session id and role on every row, next to their measurements and a from/to date pair.
     */
    private static final String TABLE_REPORTS_BP = "BloodPressure";
    private static final String TABLE_REPORTS_BS = "BloodSugar";
    private static final String TABLE_REPORTS_WEIGHTCHART = "weightchart";
    private static final String TABLE_REPORTS_REC_DOCVISIT = "RecentDoctorVisit";
    private static final String TABLE_REPORTS_MEDICINELIST = "MedicineList";
    private static final String TABLE_REPORTS_CONFORMANCE = "conformance";

    // ================= TABLE COLUMN NAMES ========================= //
    public static final String KEY_ROWID = "_id";

    /**
     * These public column names are the exact names that the returned cursors carry. Constants
     * with equal strings address the same column whenever they are used on the same table.
     */
    public static final String KEY_SETTINGS_USERID = "userID";
    public static final String KEY_SETTINGS_USERCODE = "userCode";
    /**
     * The alarm flags and intervals are stored as whatever text the caller supplies. Nothing here
     * converts them to booleans or numbers.
     */
    public static final String KEY_SETTINGS_APPOINTMENTENABLED = "appointments_alarm";
    public static final String KEY_SETTINGS_APPOINTMENT_INTERVAL = "appointment_alarm_interval";
    public static final String KEY_SETTINGS_PRESCRIPTIONENABLED = "prescription_alarm";
    public static final String KEY_SETTINGS_PRESCRIPTION_INTERVAL = "prescription_alarm_interval";
    public static final String KEY_SETTINGS_PRESCRIPTION_AM = "prescription_am";
    public static final String KEY_SETTINGS_PRESCRIPTION_NOON = "prescription_noon";
    public static final String KEY_SETTINGS_PRESCRIPTION_PM = "prescription_pm";

    /**
     * The Consulting columns are filled positionally by createConsultingTab. Latitude and
     * longitude arrive as strings, so no numeric check happens on the way in.
     */
    public static final String KEY_CONSULTING_HOSPITALNAME = "hospitalName";
    public static final String KEY_CONSULTING_FEES = "fees";
    public static final String KEY_CONSULTING_WEEKS = "weeks";
    public static final String KEY_CONSULTING_DAYS = "days";
    public static final String KEY_CONSULTING_TIME = "time";
    public static final String KEY_CONSULTING_LATITUDE = "latitude";
    public static final String KEY_CONSULTING_LONGITUDE = "longitutde";

    /**
     * Each from/to pair below belongs to exactly one of the five date tables. The differing
     * prefixes keep the column names distinct if the tables are ever joined.
     */
    public static final String KEY_BLOCKED_FROMDATE = "blockedFromDate";
    public static final String KEY_BLOCKED_TODATE = "blockedToDate";
    public static final String KEY_UNAVAILABLE_FROMDATE = "unavailbleFromDate";
    public static final String KEY_UNAVAILABLE_TODATE = "unavailbleToDate";
    public static final String KEY_BELOW30_FROMDATE = "below30FromDate";
    public static final String KEY_BELOW30_TODATE = "below30ToDate";
    public static final String KEY_ABOVE30_FROMDATE = "above30FromDate";
    public static final String KEY_ABOVE30_TODATE = "above30ToDate";
    public static final String KEY_ABOVE60_FROMDATE = "above60FromDate";
    public static final String KEY_ABOVE60_TODATE = "above60ToDate";


    /**
     * The Profile columns that follow are written together by createProfile.
     * KEY_PROFILE_USER_GENDER is declared here, but it appears in neither the Profile CREATE
     * statement nor ALL_KEYS_PROFILE.
     */
    public static final String KEY_PROFILE_USER_FNAME = "userFirstName";
    public static final String KEY_PROFILE_USER_LNAME = "userLastName";
    public static final String KEY_PROFILE_USER_USERID = "userID";
    public static final String KEY_PROFILE_USER_SESSIONID = "userSessionID";
    public static final String KEY_PROFILE_USER_DEPENDENTOF = "userDependentOf";
    public static final String KEY_PROFILE_USER_EMAIL = "userEmail";
    public static final String KEY_PROFILE_USER_DoB = "userDoB";
    public static final String KEY_PROFILE_USER_GENDER = "usergender";
    public static final String KEY_PROFILE_USER_MOBILE = "userMobile";
    public static final String KEY_PROFILE_USER_COUNTRY = "userCountry";
    public static final String KEY_PROFILE_USER_INSURANCEID = "userInsuranceID";
    public static final String KEY_PROFILE_USER_INSURANCEBY = "userInsuranceBy";
    public static final String KEY_PROFILE_USER_ROLE = "userRole";
    public static final String KEY_PROFILE_USER_DOCTOR_ALSO = "userDoctorAlso";
    public static final String KEY_PROFILE_USER_ISPASSWORD_CHANGED = "userIsPasswordChanged";
    public static final String KEY_PROFILE_USER_PASSWORD = "userPassword";
    public static final String KEY_PROFILE_USER_SECURITY_CODE = "userSecurityCode";
    public static final String KEY_PROFILE_USER_PAY_STATUS = "userPayStatus";
    public static final String KEY_PROFILE_USER_EXPIRY_DATE = "userExpiryDate";
    public static final String KEY_PROFILE_USER_IMAGE = "profileImage";
    /**
     * This column name equals the name of the conformance report table. That causes no conflict,
     * because SQLite keeps table and column namespaces apart.
     */
    public static final String KEY_PROFILE_USER_CONFORMANCE = "conformance";
    public static final String KEY_PROFILE_USER_BLOODGROUP = "bloodgroup";
    public static final String KEY_PROFILE_USER_ISVACCINATED = "isVaccinated";

    /**
     * Allergic_Drugs columns, written by createAllergicDrugs and read back by
     * fetchAllUserAllergicDrugs.
     */
    public static final String KEY_ALERGIC_USERID = "AlergicUserID";
    public static final String KEY_ALERGIC_DRUGID = "AlergicDrugID";
    public static final String KEY_ALERGIC_DRUGNAME = "AlergicDrugName";

    /**
     * AccessTo pairs a UserID with an AccessUserID and that user's first and last name.
     */
    public static final String KEY_USERACCESS_USERID = "UserID";
    public static final String KEY_USERACCESS_ACCESSUSERID = "AccessUserID";
    public static final String KEY_USERACCESS_FIRSTNAME = "fName";
    public static final String KEY_USERACCESS_LASTNAME = "lName";

    /**
     * MyBuddies and BuddyOf (next group) use identical column strings, and the two tables differ
     * only in name.
     */
    public static final String KEY_MYBUDDY_USERID = "UserID";
    public static final String KEY_MYBUDDY_BUDDYUSERID = "BuddyUserID";
    public static final String KEY_MYBUDDY_BUDDYFIRSTNAME = "UserBuddyFirstName";
    public static final String KEY_MYBUDDY_BUDDYLASTNAME = "UserBuddyLastName";

    public static final String KEY_BUDDYOF_USERID = "UserID";
    public static final String KEY_BUDDYOF_BUDDYUSERID = "BuddyUserID";
    public static final String KEY_BUDDYOF_BUDDYFIRSTNAME = "UserBuddyFirstName";
    public static final String KEY_BUDDYOF_BUDDYLASTNAME = "UserBuddyLastName";

    /**
     * Vaccination rows record a UserID with the date, short name and full name of each
     * vaccination.
     */
    public static final String KEY_VACCINATION_USERID = "UserID";
    public static final String KEY_VACCINATION_DATE = "date";
    public static final String KEY_VACCINATION_NAME = "name";
    public static final String KEY_VACCINATION_FULLNAME = "fullName";

    /**
     * Dependents rows hang off a UserID. fetchDependentsById matches on DependentID, not on
     * UserID.
     */
    public static final String KEY_DEPENDENT_USERID = "UserID";
    public static final String KEY_DEPENDENT_DEPENDENTID = "DependentID";
    public static final String KEY_DEPENDENT_DEPENDENTPASSWORD = "DependentPassword";
    public static final String KEY_DEPENDENT_DEPENDENTPROFILEIMAGE = "DependentImageURL";
    public static final String KEY_DEPENDENT_DEPENDENTFIRSTNAME = "DependentFirstName";
    public static final String KEY_DEPENDENT_DEPENDENTLASTNAME = "DependentLastName";

    /**
     * Users rows hold one entry per stored account. The isLoggedIn column is the only one changed
     * after insert, through updateUservisible.
     */
    public static final String KEY_USER_USERID = "UserID";
    public static final String KEY_USER_PASSWORD = "Password";
    public static final String KEY_USER_PROFILEIMAGE = "ImageURL";
    public static final String KEY_USER_FIRSTNAME = "FirstName";
    public static final String KEY_USER_LASTNAME = "LastName";
    public static final String KEY_USER_ISDEPENDENT = "isDependent";
    public static final String KEY_USER_ISSHOWING = "isLoggedIn";

    /**
     * DashboardGraph columns: a label (dashText), a Value, an Answer and a Date, all kept as text.
     */
    public static final String KEY_DASHBOARD_DASHTEXT = "dashText";
    public static final String KEY_DASHBOARD_VALUES = "Value";
    public static final String KEY_DASHBOARD_ANSWER = "Answer";
    public static final String KEY_DASHBOARD_DATE = "Date";

    public static final String KEY_DASHBOARD_ID = "ID";
    /**
     * The Java name says USERID, but the stored column is UserCode. Insert calls pass their
     * UserCode argument here.
     */
    public static final String KEY_DASHBOARD_USERID = "UserCode";
    public static final String KEY_DASHBOARD_DRUGNAME = "DrugName";
    public static final String KEY_DASHBOARD_DRUGID = "DrugId";
    public static final String KEY_DASHBOARD_DOCTORNAME = "DoctorName";
    public static final String KEY_DASHBOARD_DOCTORQUALIFICATION = "DoctorQualification";
    public static final String KEY_DASHBOARD_MEDICINENAME = "medicineName";
    /**
     * KEY_DASHBOARD_HOSPITALNAME and KEY_DASHBOARD_HCSPNAME both resolve to hospitalName. The
     * upcomingAppointments CREATE uses one constant and its insert and projection use the other,
     * yet they all address the same column.
     */
    public static final String KEY_DASHBOARD_HOSPITALNAME = "hospitalName";
    public static final String KEY_DASHBOARD_HOSPITALISEDFROM = "hospitalisedFrom";
    public static final String KEY_DASHBOARD_HOSPITALISEDTILL = "hospitalisedTill";
    public static final String KEY_DASHBOARD_HOSPITALISEDFOR = "hospitalisedFor";
    public static final String KEY_DASHBOARD_HCSPNAME = "hospitalName";
    public static final String KEY_DASHBOARD_DOCFNAME = "docFName";
    public static final String KEY_DASHBOARD_DOCLNAME = "docLName";
    public static final String KEY_DASHBOARD_DOCQUALIFICATION = "docqualification";
    public static final String KEY_DASHBOARD_SPECIALIZATION = "specialisation";
    public static final String KEY_DASHBOARD_AREA = "area";
    public static final String KEY_DASHBOARD_EVENTDATE = "eventDate";
    public static final String KEY_DASHBOARD_EVENTTIME = "eventTime";
    public static final String KEY_DASHBOARD_USERNAME = "userFullName";
    public static final String KEY_DASHBOARD_MEDICALCONDITION = "MedicalCondition";


    /**
     * The ViewAppointment columns below are written in one call by insertAppointment.
     */
    public static final String KEY_APPOINTMENT_DATE = "appointmentDate";
    public static final String KEY_APPOINTMENT_TIME = "appointmentTime";
    public static final String KEY_APPOINTMENT_DOC_FNAME = "docFirstName";
    public static final String KEY_APPOINTMENT_DOC_LNAME = "docLastName";
    public static final String KEY_APPOINTMENT_DOC_QUALIFICATION = "docQualification";
    public static final String KEY_APPOINTMENT_DOC_SPECIALISATION = "docSpecialisation";
    public static final String KEY_APPOINTMENT_DOC_PROF_IMAGE = "docProfileImage";
    public static final String KEY_APPOINTMENT_EMAIL = "docEmail";
    public static final String KEY_APPOINTMENT_MOB_NUM = "docMobile";
    public static final String KEY_APPOINTMENT_WAITING_TIME = "avg_waiting";
    public static final String KEY_APPOINTMENT_HCSP_NAME = "HCSPName";
    public static final String KEY_APPOINTMENT_ADDRESS1 = "docAddress1";
    public static final String KEY_APPOINTMENT_ADDRESS2 = "docAddress2";
    public static final String KEY_APPOINTMENT_COUNTRY = "country";
    public static final String KEY_APPOINTMENT_STATE = "state";
    public static final String KEY_APPOINTMENT_CITY = "city";
    public static final String KEY_APPOINTMENT_AREA = "area";
    public static final String KEY_APPOINTMENT_SPECIALITIES = "specialities";
    /**
     * Status and Appt_Status are separate columns. fetchAppointments sorts on Status, and
     * updateAppointmentStaus overwrites Status with "0"; Appt_Status is only written at insert
     * time.
     */
    public static final String KEY_APPOINTMENT_STATUS = "Status";
    public static final String KEY_APPOINTMENT_ID = "appointmentId";
    /**
     * The hospital latitude and longitude are set at insert time and can later be overwritten for
     * every appointment of one HCSP by updateHcspLoc.
     */
    public static final String KEY_APPOINTMENT_HOSPITAL_LATITUDE = "latitude";
    public static final String KEY_APPOINTMENT_HOSPITAL_LONGITUDE = "longitude";
    public static final String KEY_APPOINT_STATUS = "Appt_Status";
    public static final String KEY_APPOINT_HOSP_PINCODE = "pinCode";


    /**
     * presID and prescriptionId are different columns. presID is used by
     * fetchPrescriptionBypresID, updatePrescriptionStatus and the min/max ordering. prescriptionId
     * links a prescription to its drug, test and attachment rows.
     */
    public static final String KEY_PRESCRIPTION_ID = "presID";
    public static final String KEY_PRESCRIPTION_USERCODE = "userCode";
    public static final String KEY_PRESCRIPTION_FROM_DATE = "fromDate";
    public static final String KEY_PRESCRIPTION_DOCFIRST_NAME = "firstName";
    public static final String KEY_PRESCRIPTION_DOCLAST_NAME = "lastName";
    public static final String KEY_PRESCRIPTION_CONDITION = "condition";
    public static final String KEY_PRESCRIPTION_QUALIFICATION = "qualification";
    public static final String KEY_PRESCRIPTION_SPECIALISATION = "specialisation";
    public static final String KEY_PRESCRIPTION_PRESCRIPTIONID = "prescriptionId";
    public static final String KEY_PRESCRIPTION_DOCIMAGE = "docImage";
    public static final String KEY_PRESCRIPTION_NOTESBY = "notesBy";
    public static final String KEY_PRESCRIPTION_USERNOTES = "userNotes";
    public static final String KEY_PRESCRIPTION_DOCTORNOTES = "doctorNotes";
    /**
     * insertPrescription never sets prescriptionStatus, so the column stays NULL until
     * updatePrescriptionStatus writes "0".
     */
    public static final String KEY_PRESCRIPTION_PRESCRIPTIONSTATUS = "prescriptionStatus";


    /**
     * DrugDetails columns. The eight is* timing columns hold whatever text the caller passes for
     * each time slot.
     */
    public static final String KEY_PRESCRIPTION_DRUGNAME = "drugName";
    public static final String KEY_PRESCRIPTION_DURATION = "duration";
    public static final String KEY_PRESCRIPTION_ISEARLYMORNING = "isEarlyMorning";
    public static final String KEY_PRESCRIPTION_ISMORNING = "isMorning";
    public static final String KEY_PRESCRIPTION_ISLATEMORNING = "isLateMorning";
    public static final String KEY_PRESCRIPTION_ISAFTERNOON = "isAfternoon";
    public static final String KEY_PRESCRIPTION_ISLATEAFTERNOON = "isLateAfternoon";
    public static final String KEY_PRESCRIPTION_ISEVENING = "isEvening";
    public static final String KEY_PRESCRIPTION_ISNIGHT = "isNight";
    public static final String KEY_PRESCRIPTION_ISLATENIGHT = "isLateNight";
    public static final String KEY_PRESCRIPTION_DRUGTYPE = "drugType";
    public static final String KEY_PRESCRIPTION_INTAKETYPE = "inTakeType";
    public static final String KEY_PRESCRIPTION_REMARKS = "remarks";


    /**
     * TestDetails columns for tests attached to a prescription.
     */
    public static final String KEY_PRESCRIPTION_TESTNAME = "testName";
    public static final String KEY_PRESCRIPTION_TESTRESULT = "testResult";
    public static final String KEY_PRESCRIPTION_TESTDATE = "testDate";
    public static final String KEY_PRESCRIPTION_TESTCODE = "testCode";


    /**
     * Prescription attachment columns. The "name" string is reused by the Diagnosis attachment
     * constant further down, but in a different table.
     */
    public static final String KEY_PRESCRIPTION_ATTACHMENTID = "attachmentId";
    public static final String KEY_PRESCRIPTION_ATTACHMENTURL = "attachmentUrl";
    public static final String KEY_PRESCRIPTION_DOCTTYPE = "doctype";
    public static final String KEY_PRESCRIPTION_CREATEDON = "createdon";
    public static final String KEY_PRESCRIPTION_NAME = "name";


    /**
     * ConstantMonitoring columns. FirstName and LastName are the same strings used by the
     * Diagnosis and Hospitalisation tables, each in its own table.
     */
    public static final String KEY_CMONITORING_ID = "cMonitoringID";
    public static final String KEY_CMONITORING_USER_ID = "cMonitoringUserID";
    public static final String KEY_CMONITORING_SESSION_ID = "cMonitoringSessionID";
    public static final String KEY_CMONITORING_ROLE = "cMonitoringRole";
    public static final String KEY_CMONITORING_FNAME = "FirstName";
    public static final String KEY_CMONITORING_LNAME = "LastName";
    /**
     * cMonitoringDetailID is the link between a ConstantMonitoring row and its
     * ConstantMonitoringExtra rows.
     */
    public static final String KEY_CMONITORING_DETAILID = "cMonitoringDetailID";
    public static final String KEY_CMONITORING_DETAIL_USERID = "cMonitoringDetail_UserId";
    public static final String KEY_CMONITORING_ADDEDBY = "cMonitoringAddedBy";
    public static final String KEY_CMONITORING_CONDATE = "cMonitoringConDate";
    public static final String KEY_CMONITORING_CONDATETIME = "cMonitoringConDateTime";
    public static final String KEY_CMONITORING_BP_SYS = "cMonitoringBP_sys";
    public static final String KEY_CMONITORING_BP_DIA = "cMonitoringBP_Dia";
    public static final String KEY_CMONITORING_FASTING_SUGAR = "cMonitoringFastingSugar";
    public static final String KEY_CMONITORING_PP_SUGAR = "cMonitoringPP_sugar";
    public static final String KEY_CMONITORING_RANDOMSUGAR = "cMonitoring_Random_sugar";
    public static final String KEY_CMONITORING_HBALC = "cMonitoringHALC";
    public static final String KEY_CMONITORING_WEIGHT = "cMonitoring_Weight";
    public static final String KEY_CMONITORING_OTHER_SYMPTOMS = "cMonitoringOtherSymptoms";
    public static final String KEY_CMONITORING_NOTES = "cMonitoring_notes";
    public static final String KEY_CMONITORING_CREATED_ON = "cMonitoringCreatedOn";

    /**
     * Each extra reading is a free-form test name and value pair stored under a detail id.
     */
    public static final String KEY_CMONITORING_TESTNAME = "cMonitoring_TestName";
    public static final String KEY_CMONITORING_TESTVALUE = "cMonitoringTestValue";

    public static final String KEY_DIAGNOSIS_ID = "diagnosisID";
    public static final String KEY_DIAGNOSIS_FNAME = "FirstName";
    public static final String KEY_DIAGNOSIS_LNAME = "LastName";
    public static final String KEY_DIAGNOSIS_USER_ID = "diagnosisUserID";
    public static final String KEY_DIAGNOSIS_SESSION_ID = "diagnosisSessionID";
    public static final String KEY_DIAGNOSIS_ROLE = "diagnosisRole";
    public static final String KEY_DIAGNOSIS_PRESCRIPTIONID = "diagnosisPrecriptionID";
    public static final String KEY_DIAGNOSIS_CASEID = "diagnosisCaseId";
    /**
     * The test code groups rows in fetchDiagnosisData and fetchTestByprescription, and it is also
     * the lookup key for Diagnosis_Attachments.
     */
    public static final String KEY_DIAGNOSIS_TESTCODE = "diagnosisTestCode";
    public static final String KEY_DIAGNOSIS_TESTDATE = "diagnosisTestDate";
    public static final String KEY_DIAGNOSIS_PRESCRIBEDBY = "diagnosisPrescribedBy";
    public static final String KEY_DIAGNOSIS_LABNAME = "diagnosisLabName";
    public static final String KEY_DIAGNOSIS_CORPORATELOGO = "corporateLogo";
    public static final String KEY_DIAGNOSIS_TESTNAME = "diagnosisTestName";
    public static final String KEY_DIAGNOSIS_TESTRESULT = "diagnosisTestResult";
    public static final String KEY_DIAGNOSIS_TESTUNIT = "diagnosisTestUnit";
    public static final String KEY_DIAGNOSIS_TESTRANGE = "diagnosisTestRange";
    public static final String KEY_DIAGNOSIS_GENDER = "diagnosisGender";
    public static final String KEY_DIAGNOSIS_GROUP = "diagnosisGroup";
    public static final String KEY_DIAGNOSIS_SUBGROUP = "diagnosisSubGroup";
    public static final String KEY_DIAGNOSIS_SUBSUBGROUP = "diagnosisSubSubGroup";
    /**
     * fetchTestPrescriptionList and fetchTestList sort on priority, placing rows with an empty or
     * NULL priority last.
     */
    public static final String KEY_DIAGNOSIS_PRIORITY = "diagnosisPriority";

    /**
     * Diagnosis_Attachments columns. The first column it stores is diagnosisPrecriptionID, which
     * insertDiagnosisAttachments fills from its id argument.
     */
    public static final String KEY_DIAGNOSIS_ATTACHMENTID = "diagnosisAttachmentID";
    public static final String KEY_DIAGNOSIS_URL = "diagnosisURL";
    public static final String KEY_DIAGNOSIS_ADDEDON = "addedOn";
    public static final String KEY_DIAGNOSIS_ADDEDBY = "addedBy";
    public static final String KEY_DIAGNOSIS_NAME = "name";

    public static final String KEY_HOSPITALISATION_ID = "ID";
    public static final String KEY_HOSPITALISATION_USER_ID = "UserID";
    public static final String KEY_HOSPITALISATION_FNAME = "FirstName";
    public static final String KEY_HOSPITALISATION_LNAME = "LastName";
    public static final String KEY_HOSPITALISATION_SESSION_ID = "SessionID";
    public static final String KEY_HOSPITALISATION_ROLE = "Role";
    /**
     * The Java name says HOSPITALNAME, but the column is HospitalID. insertHospitalisationDetails
     * stores its hospName argument here.
     */
    public static final String KEY_HOSPITALISATION_HOSPITALNAME = "HospitalID";
    public static final String KEY_HOSPITALISATION_FROMDATE = "fromdate";
    public static final String KEY_HOSPITALISATION_TODATE = "todate";
    public static final String KEY_HOSPITALISATION_DOCFNAMEE = "docFName";
    public static final String KEY_HOSPITALISATION_DOCLNAME = "docLName";
    public static final String KEY_HOSPITALISATION_HOSPITALISED_FOR = "HospitalisedFor";
    public static final String KEY_HOSPITALISATION_DISCHARGE_SUMMARY = "DischargeSummary";
    public static final String KEY_HOSPITALISATION_HOSPITALISATIONID = "hospitalisationID";

    /**
     * Pre-discharge attachment columns. Apart from _id, ID and UserID, each name carries a pre
     * prefix, except prescriptionId.
     */
    public static final String KEY_HOSPITALISATION_PREID = "preid";
    public static final String KEY_HOSPITALISATION_PREPRESCRIPTIONID = "prescriptionId";
    public static final String KEY_HOSPITALISATION_PREURL = "preurl";
    public static final String KEY_HOSPITALISATION_PREDOCTYPE = "predoctype";
    public static final String KEY_HOSPITALISATION_PRECREATEDON = "precreatedOn";
    public static final String KEY_HOSPITALISATION_PRENAME = "preName";

    /**
     * Post-discharge attachment columns. All of them carry a post prefix, so they never collide
     * with the pre-discharge names.
     */
    public static final String KEY_HOSPITALISATION_POSTID = "postid";
    public static final String KEY_HOSPITALISATION_POSTPRESCRIPTIONID = "postprescriptionId";
    public static final String KEY_HOSPITALISATION_POSTURL = "posturl";
    public static final String KEY_HOSPITALISATION_POSTDOCTYPE = "postdoctype";
    public static final String KEY_HOSPITALISATION_POSTCREATEDON = "postcreatedOn";
    public static final String KEY_HOSPITALISATION_POSTNAME = "postName";

    /**
     * BloodPressure columns. The systolic and diastolic readings are text, like everything else
     * here.
     */
    public static final String KEY_BLOODPRESSURE_ID = "id";
    public static final String KEY_BLOODPRESSURE_FIRSTNAME = "firstName";
    public static final String KEY_BLOODPRESSURE_LASTNAME = "lastName";
    public static final String KEY_BLOODPRESSURE_USERID = "userId";
    public static final String KEY_BLOODPRESSURE_SESSIONID = "sessionId";
    public static final String KEY_BLOODPRESSURE_ROLE = "role";
    public static final String KEY_BLOODPRESSURE_BPSYS = "bp_SYSTOLIC";
    public static final String KEY_BLOODPRESSURE_BPDIA = "bp_DIASTOLIC";
    public static final String KEY_BLOODPRESSURE_DATE = "date";
    public static final String KEY_BLOODPRESSURE_FROMDATE = "fromdate";
    public static final String KEY_BLOODPRESSURE_TODATE = "todate";

    /**
     * BloodSugar columns with fasting, random and post-prandial readings.
     */
    public static final String KEY_BLOODSUGAR_ID = "id";
    public static final String KEY_BLOODSUGAR_FIRSTNAME = "firstName";
    public static final String KEY_BLOODSUGAR_LASTNAME = "lastName";
    public static final String KEY_BLOODSUGAR_USERID = "userId";
    public static final String KEY_BLOODSUGAR_SESSIONID = "sessionId";
    public static final String KEY_BLOODSUGAR_ROLE = "role";
    public static final String KEY_BLOODSUGAR_FASTINGSUGAR = "bs_fastingSugar";
    public static final String KEY_BLOODSUGAR_RANDOMSUGAR = "bs_randomSugar";
    public static final String KEY_BLOODSUGAR_PPSUGAR = "bs_ppSugar";
    public static final String KEY_BLOODSUGAR_DATE = "date";
    public static final String KEY_BLOODSUGAR_FROMDATE = "fromdate";
    public static final String KEY_BLOODSUGAR_TODATE = "todate";

    /**
     * weightchart columns with one weight value per date.
     */
    public static final String KEY_WEIGHTCHART_ID = "id";
    public static final String KEY_WEIGHTCHART_FIRSTNAME = "firstName";
    public static final String KEY_WEIGHTCHART_LASTNAME = "lastName";
    public static final String KEY_WEIGHTCHART_USERID = "userId";
    public static final String KEY_WEIGHTCHART_SESSIONID = "sessionId";
    public static final String KEY_WEIGHTCHART_ROLE = "role";
    public static final String KEY_WEIGHTCHART_WEIGHT = "weight";
    public static final String KEY_WEIGHTCHART_DATE = "date";
    public static final String KEY_WEIGHTCHART_FROMDATE = "fromdate";
    public static final String KEY_WEIGHTCHART_TODATE = "todate";

    /**
     * RecentDoctorVisit columns. fromDate and toDate differ from the lower-case fromdate and
     * todate of the other report tables only in case, which SQLite ignores in column names.
     */
    public static final String KEY_DOCTORVISIT_ID = "id";
    public static final String KEY_DOCTORVISIT_FIRSTNAME = "firstName";
    public static final String KEY_DOCTORVISIT_LASTNAME = "lastName";
    public static final String KEY_DOCTORVISIT_USERID = "userId";
    public static final String KEY_DOCTORVISIT_SESSIONID = "sessionId";
    public static final String KEY_DOCTORVISIT_ROLE = "role";
    public static final String KEY_DOCTORVISIT_DATE = "date";
    public static final String KEY_DOCTORVISIT_DOCFNAME = "docFname";
    public static final String KEY_DOCTORVISIT_DOCLNAME = "docLName";
    public static final String KEY_DOCTORVISIT_HCSPNAME = "hcspName";
    public static final String KEY_DOCTORVISIT_FROMDATE = "fromDate";
    public static final String KEY_DOCTORVISIT_TODATE = "toDate";

    /**
     * MedicineList columns. isconformance and conformancepercentage are separate fields.
     */
    public static final String KEY_MEDICINELIST_ID = "id";
    public static final String KEY_MEDICINELIST_FIRSTNAME = "firstName";
    public static final String KEY_MEDICINELIST_LASTNAME = "lastName";
    public static final String KEY_MEDICINELIST_USERID = "userId";
    public static final String KEY_MEDICINELIST_SESSIONID = "sessionId";
    public static final String KEY_MEDICINELIST_ROLE = "role";
    public static final String KEY_MEDICINELIST_PRESCRIPTIONID = "prescriptionId";
    public static final String KEY_MEDICINELIST_PRESCRIBEDFORDAYS = "fordays";
    public static final String KEY_MEDICINELIST_DRUGNAME = "drugname";
    public static final String KEY_MEDICINELIST_FROMDATE = "fromdate";
    public static final String KEY_MEDICINELIST_ISCONFORMANCE = "isconformance";
    public static final String KEY_MEDICINELIST_DOCTORNAME = "doctorName";
    public static final String KEY_MEDICINELIST_CONFORMANCEPERCENTAGE = "conformancepercentage";
    public static final String KEY_MEDICINELIST_DRUGID = "drugID";
    public static final String KEY_MEDICINELIST_DATAFROMDATE = "datafromDate";
    public static final String KEY_MEDICINELIST_DATATODATE = "datatoDate";

    /**
     * conformance report columns. fromDate is the prescription's start; graphfromDate and
     * graphtoDate hold the report range.
     */
    public static final String KEY_CONFORMANCE_ID = "id";
    public static final String KEY_CONFORMANCE_FIRSTNAME = "firstName";
    public static final String KEY_CONFORMANCE_LASTNAME = "lastName";
    public static final String KEY_CONFORMANCE_USERID = "userId";
    public static final String KEY_CONFORMANCE_SESSIONID = "sessionId";
    public static final String KEY_CONFORMANCE_ROLE = "role";
    public static final String KEY_CONFORMANCE_PRESCRIPTIONID = "prescriptionId";
    public static final String KEY_CONFORMANCE_FROMDATE = "fromDate";
    public static final String KEY_CONFORMANCE_TOTALTABLET = "totalTablet";
    public static final String KEY_CONFORMANCE_TAKENTABLET = "takenTablet";
    public static final String KEY_CONFORMANCE_PERCENT = "percent";
    public static final String KEY_CONFORMANCE_CUMULATIVE = "cumulative";
    public static final String KEY_CONFORMANCE_CONFORMANCE = "conformance";
    public static final String KEY_CONFORMANCE_GRAPHFROMDATE = "graphfromDate";
    public static final String KEY_CONFORMANCE_GRAPHTODATE = "graphtoDate";

    // ================= hra table name ========================= //
    public static final String HRA = "hraquestions";
    /**
     * hraanswer does not appear in onCreate. It comes into existence through
     * CREATE_HRA_ANSWER_TABLE the first time fetchhraanswer or createHRAanswer runs.
     */
    public static final String HRA_ANSWER = "hraanswer";
    /**
     * Like hraanswer, hraorder is created on demand, by insert_hra_order.
     */
    public static final String HRAORDER = "hraorder";

    /**
     * These are the hraquestions columns in table order. fetchhra uses them as its projection, and
     * insertHRAdata fills the same names.
     */
    public static final String[] KEYSHRA = new String[]{"number", "question", "options", "score", "image", "dependent", "formula", "testid", "gender", "comp_value"};
    /**
     * These are the hraanswer columns in table order. createHRAanswer uses entry 0 (id) in its
     * existence test, and get_answer_option reads entry 4 (option) by position from a SELECT *.
     */
    public static final String[] KEYS_HRA_ANSWER = new String[]{"id", "answer", "points", "value", "option"};
    /**
     * These are the hraorder columns in table order. insert_hra_order fills them positionally
     * through VALUES(?,?).
     */
    public static final String[] HRAORDERKEYS = new String[]{"id", "quesid"};

    // ================= Table columns ========================= //
    public static final String[] ALL_KEYS_CONSULTING = new String[]{KEY_ROWID, KEY_CONSULTING_HOSPITALNAME, KEY_CONSULTING_FEES, KEY_CONSULTING_WEEKS, KEY_CONSULTING_DAYS, KEY_CONSULTING_TIME, KEY_CONSULTING_LATITUDE, KEY_CONSULTING_LONGITUDE};
    /**
     * Each ALL_KEYS array is the projection a fetch method passes to query(), so it fixes which
     * columns a returned cursor has and in what order. KEY_ROWID comes first, so _id is always
     * column 0. Every name listed must exist in the table, or the query throws.
     */
    public static final String[] ALL_KEYS_BLOCKEDDATES = new String[]{KEY_ROWID, KEY_BLOCKED_FROMDATE, KEY_BLOCKED_TODATE};
    public static final String[] ALL_KEYS_UNAVAILABLEDATES = new String[]{KEY_ROWID, KEY_UNAVAILABLE_FROMDATE, KEY_UNAVAILABLE_TODATE};
    public static final String[] ALL_KEYS_BELOW30DATES = new String[]{KEY_ROWID, KEY_BELOW30_FROMDATE, KEY_BELOW30_TODATE};
    public static final String[] ALL_KEYS_ABOVE30DATES = new String[]{KEY_ROWID, KEY_ABOVE30_FROMDATE, KEY_ABOVE30_TODATE};
    public static final String[] ALL_KEYS_ABOVE60DATES = new String[]{KEY_ROWID, KEY_ABOVE60_FROMDATE, KEY_ABOVE60_TODATE};
    /**
     * Profile projection. It lists the same 22 data columns as the CREATE statement, in the same
     * order, after _id.
     */
    public static final String[] ALL_KEYS_PROFILE = new String[]{KEY_ROWID, KEY_PROFILE_USER_FNAME, KEY_PROFILE_USER_LNAME, KEY_PROFILE_USER_USERID, KEY_PROFILE_USER_SESSIONID, KEY_PROFILE_USER_DEPENDENTOF,
            KEY_PROFILE_USER_EMAIL, KEY_PROFILE_USER_DoB, KEY_PROFILE_USER_MOBILE, KEY_PROFILE_USER_COUNTRY, KEY_PROFILE_USER_INSURANCEID, KEY_PROFILE_USER_INSURANCEBY, KEY_PROFILE_USER_ROLE,
            KEY_PROFILE_USER_DOCTOR_ALSO, KEY_PROFILE_USER_ISPASSWORD_CHANGED, KEY_PROFILE_USER_PASSWORD, KEY_PROFILE_USER_SECURITY_CODE, KEY_PROFILE_USER_PAY_STATUS,
            KEY_PROFILE_USER_EXPIRY_DATE, KEY_PROFILE_USER_IMAGE, KEY_PROFILE_USER_CONFORMANCE, KEY_PROFILE_USER_BLOODGROUP, KEY_PROFILE_USER_ISVACCINATED};
    public static final String[] ALL_KEYS_ALLERGIC_DRUGS = new String[]{KEY_ROWID, KEY_ALERGIC_USERID, KEY_ALERGIC_DRUGID, KEY_ALERGIC_DRUGNAME};
    public static final String[] ALL_KEYS_USERACCESS = new String[]{KEY_ROWID, KEY_USERACCESS_USERID, KEY_USERACCESS_ACCESSUSERID, KEY_USERACCESS_FIRSTNAME, KEY_USERACCESS_LASTNAME};
    public static final String[] ALL_KEYS_MYBUDDIES = new String[]{KEY_ROWID, KEY_MYBUDDY_USERID, KEY_MYBUDDY_BUDDYUSERID, KEY_MYBUDDY_BUDDYFIRSTNAME, KEY_MYBUDDY_BUDDYLASTNAME};
    public static final String[] ALL_KEYS_BUDDYOF = new String[]{KEY_ROWID, KEY_BUDDYOF_USERID, KEY_BUDDYOF_BUDDYUSERID, KEY_BUDDYOF_BUDDYFIRSTNAME, KEY_BUDDYOF_BUDDYLASTNAME};
    /**
     * Vaccination projection, used by fetchUserVaccination.
     */
    public static final String[] ALL_KEYS_VACCINATION = new String[]{KEY_ROWID, KEY_VACCINATION_USERID, KEY_VACCINATION_DATE, KEY_VACCINATION_NAME, KEY_VACCINATION_FULLNAME};
    /**
     * Dependents projection, shared by fetchDependents and fetchDependentsById.
     */
    public static final String[] ALL_KEYS_DEPENDENTS = new String[]{KEY_ROWID, KEY_DEPENDENT_USERID, KEY_DEPENDENT_DEPENDENTID, KEY_DEPENDENT_DEPENDENTPASSWORD,
            KEY_DEPENDENT_DEPENDENTPROFILEIMAGE, KEY_DEPENDENT_DEPENDENTFIRSTNAME, KEY_DEPENDENT_DEPENDENTLASTNAME};

    /**
     * Users projection, shared by fetchAllUsers, fetchIdByUser and fetchAllUsersById.
     */
    public static final String[] ALL_KEYS_USERS = new String[]{KEY_ROWID, KEY_USER_USERID, KEY_USER_PASSWORD, KEY_USER_PROFILEIMAGE, KEY_USER_FIRSTNAME, KEY_USER_LASTNAME, KEY_USER_ISDEPENDENT, KEY_USER_ISSHOWING};

    public static final String[] ALL_KEYS_DASHBOARD_CURRENT_MEDICATION = new String[]{KEY_ROWID, KEY_DASHBOARD_ID, KEY_DASHBOARD_USERID, KEY_DASHBOARD_MEDICINENAME};
    public static final String[] ALL_KEYS_DASHBOARD_ALLERGICDRUGS = new String[]{KEY_ROWID, KEY_DASHBOARD_ID, KEY_DASHBOARD_USERID, KEY_DASHBOARD_DRUGNAME, KEY_DASHBOARD_DRUGID};
    public static final String[] ALL_KEYS_DASHBOARD_CONSULTINGDOCTORS = new String[]{KEY_ROWID, KEY_DASHBOARD_ID, KEY_DASHBOARD_USERID, KEY_DASHBOARD_DOCTORNAME, KEY_DASHBOARD_DOCTORQUALIFICATION};
    public static final String[] ALL_KEYS_DASHBOARD_HOSPITALISATION = new String[]{KEY_ROWID, KEY_DASHBOARD_ID, KEY_DASHBOARD_USERID, KEY_DASHBOARD_HOSPITALNAME, KEY_DASHBOARD_HOSPITALISEDFROM, KEY_DASHBOARD_HOSPITALISEDTILL, KEY_DASHBOARD_HOSPITALISEDFOR};
    /**
     * Upcoming-appointments projection. KEY_DASHBOARD_HCSPNAME here is the same hospitalName
     * column that the CREATE statement declares through KEY_DASHBOARD_HOSPITALNAME.
     */
    public static final String[] ALL_KEYS_DASHBOARD_UPCOMINGAPPOINTMENTS = new String[]{KEY_ROWID, KEY_DASHBOARD_ID, KEY_DASHBOARD_USERID, KEY_DASHBOARD_DOCFNAME, KEY_DASHBOARD_DOCLNAME, KEY_DASHBOARD_DOCQUALIFICATION, KEY_DASHBOARD_SPECIALIZATION, KEY_DASHBOARD_HCSPNAME, KEY_DASHBOARD_AREA, KEY_DASHBOARD_EVENTDATE, KEY_DASHBOARD_EVENTTIME, KEY_DASHBOARD_USERNAME};
    public static final String[] ALL_KEYS_DASHBOARD_DASHGRAPH = new String[]{KEY_ROWID, KEY_DASHBOARD_ID, KEY_DASHBOARD_USERID, KEY_DASHBOARD_DASHTEXT, KEY_DASHBOARD_VALUES, KEY_DASHBOARD_ANSWER, KEY_DASHBOARD_DATE};
    public static final String[] ALL_KEYS_DASHBOARD_MEDICALCONDITION = new String[]{KEY_ROWID, KEY_DASHBOARD_ID, KEY_DASHBOARD_USERID, KEY_DASHBOARD_MEDICALCONDITION};

    /**
     * ViewAppointment projection, shared by every appointment fetch so that each returns the same
     * column layout.
     */
    public static final String[] ALL_KEYS_VIEWAPPOINTMENTS = new String[]{KEY_ROWID, KEY_APPOINTMENT_DATE, KEY_APPOINTMENT_TIME, KEY_APPOINTMENT_DOC_FNAME, KEY_APPOINTMENT_DOC_LNAME,
            KEY_APPOINTMENT_DOC_QUALIFICATION, KEY_APPOINTMENT_DOC_SPECIALISATION, KEY_APPOINTMENT_DOC_PROF_IMAGE, KEY_APPOINTMENT_EMAIL, KEY_APPOINTMENT_MOB_NUM,
            KEY_APPOINTMENT_WAITING_TIME, KEY_APPOINTMENT_HCSP_NAME, KEY_APPOINTMENT_ADDRESS1, KEY_APPOINTMENT_ADDRESS2, KEY_APPOINTMENT_COUNTRY, KEY_APPOINTMENT_STATE,
            KEY_APPOINTMENT_CITY, KEY_APPOINTMENT_AREA, KEY_APPOINTMENT_SPECIALITIES, KEY_APPOINTMENT_HOSPITAL_LATITUDE, KEY_APPOINTMENT_HOSPITAL_LONGITUDE,
            KEY_APPOINTMENT_STATUS, KEY_APPOINTMENT_ID, KEY_APPOINT_STATUS, KEY_APPOINT_HOSP_PINCODE};

    /**
     * ViewPrescription projection. prescriptionStatus comes before docImage here, matching the
     * column order of the CREATE statement.
     */
    public static final String[] ALL_KEYS_VIEWPRESCRIPTION = new String[]{KEY_ROWID, KEY_PRESCRIPTION_ID, KEY_PRESCRIPTION_USERCODE, KEY_PRESCRIPTION_FROM_DATE, KEY_PRESCRIPTION_DOCFIRST_NAME,
            KEY_PRESCRIPTION_DOCLAST_NAME, KEY_PRESCRIPTION_CONDITION, KEY_PRESCRIPTION_QUALIFICATION, KEY_PRESCRIPTION_SPECIALISATION, KEY_PRESCRIPTION_PRESCRIPTIONID,
            KEY_PRESCRIPTION_PRESCRIPTIONSTATUS, KEY_PRESCRIPTION_DOCIMAGE, KEY_PRESCRIPTION_NOTESBY, KEY_PRESCRIPTION_USERNOTES, KEY_PRESCRIPTION_DOCTORNOTES};
    /**
     * DrugDetails projection, shared by both fetchPrescriptionDrugs overloads.
     */
    public static final String[] ALL_KEYS_PRESCRIPTION_DRUG_DETAILS = new String[]{KEY_ROWID, KEY_PRESCRIPTION_USERCODE, KEY_PRESCRIPTION_PRESCRIPTIONID, KEY_PRESCRIPTION_DRUGNAME, KEY_PRESCRIPTION_DURATION, KEY_PRESCRIPTION_ISEARLYMORNING, KEY_PRESCRIPTION_ISMORNING, KEY_PRESCRIPTION_ISLATEMORNING, KEY_PRESCRIPTION_ISAFTERNOON, KEY_PRESCRIPTION_ISLATEAFTERNOON, KEY_PRESCRIPTION_ISEVENING, KEY_PRESCRIPTION_ISNIGHT, KEY_PRESCRIPTION_ISLATENIGHT, KEY_PRESCRIPTION_DRUGTYPE, KEY_PRESCRIPTION_INTAKETYPE, KEY_PRESCRIPTION_REMARKS};
    public static final String[] ALL_KEYS_PRESCRIPTION_TEST = new String[]{KEY_ROWID, KEY_PRESCRIPTION_USERCODE, KEY_PRESCRIPTION_PRESCRIPTIONID, KEY_PRESCRIPTION_TESTNAME, KEY_PRESCRIPTION_TESTRESULT, KEY_PRESCRIPTION_TESTDATE, KEY_PRESCRIPTION_TESTCODE};
    public static final String[] ALL_KEYS_PRESCRIPTION_ATTACHMENTS = new String[]{KEY_ROWID, KEY_PRESCRIPTION_USERCODE, KEY_PRESCRIPTION_PRESCRIPTIONID, KEY_PRESCRIPTION_ATTACHMENTID, KEY_PRESCRIPTION_ATTACHMENTURL, KEY_PRESCRIPTION_DOCTTYPE, KEY_PRESCRIPTION_CREATEDON, KEY_PRESCRIPTION_NAME};

    /**
     * Settings projection. None of the methods shown queries SettingsTable.
     */
    public static final String[] ALL_KEYS_SETTINGS = new String[]{KEY_ROWID, KEY_SETTINGS_USERID, KEY_SETTINGS_USERCODE, KEY_SETTINGS_APPOINTMENTENABLED, KEY_SETTINGS_APPOINTMENT_INTERVAL, KEY_SETTINGS_PRESCRIPTIONENABLED, KEY_SETTINGS_PRESCRIPTION_INTERVAL, KEY_SETTINGS_PRESCRIPTION_AM, KEY_SETTINGS_PRESCRIPTION_NOON, KEY_SETTINGS_PRESCRIPTION_PM};

    /**
     * ConstantMonitoring projection. cMonitoringSessionID and cMonitoringRole are declared as
     * constants but are neither columns of the table nor part of this list.
     */
    public static final String[] ALL_KEYS_CONSTANT_MONITORING = new String[]{KEY_ROWID, KEY_CMONITORING_ID, KEY_CMONITORING_USER_ID, KEY_CMONITORING_FNAME, KEY_CMONITORING_LNAME,
            KEY_CMONITORING_DETAILID, KEY_CMONITORING_DETAIL_USERID, KEY_CMONITORING_ADDEDBY, KEY_CMONITORING_CONDATE, KEY_CMONITORING_CONDATETIME, KEY_CMONITORING_BP_SYS,
            KEY_CMONITORING_BP_DIA, KEY_CMONITORING_FASTING_SUGAR, KEY_CMONITORING_PP_SUGAR, KEY_CMONITORING_RANDOMSUGAR, KEY_CMONITORING_HBALC,
            KEY_CMONITORING_WEIGHT, KEY_CMONITORING_OTHER_SYMPTOMS, KEY_CMONITORING_NOTES, KEY_CMONITORING_CREATED_ON};

    public static final String[] ALL_KEYS_CONSTANT_MONITORING_EXTRA = new String[]{KEY_ROWID, KEY_CMONITORING_DETAILID, KEY_CMONITORING_TESTNAME, KEY_CMONITORING_TESTVALUE};

    /**
     * Diagnosis projection, used by every Diagnosis_Record fetch.
     */
    public static final String[] ALL_KEYS_DIAGNOSIS = new String[]{KEY_ROWID, KEY_DIAGNOSIS_ID, KEY_DIAGNOSIS_FNAME, KEY_DIAGNOSIS_LNAME, KEY_DIAGNOSIS_USER_ID, KEY_DIAGNOSIS_SESSION_ID, KEY_DIAGNOSIS_ROLE,
            KEY_DIAGNOSIS_PRESCRIPTIONID, KEY_DIAGNOSIS_CASEID, KEY_DIAGNOSIS_TESTCODE, KEY_DIAGNOSIS_TESTDATE, KEY_DIAGNOSIS_PRESCRIBEDBY, KEY_DIAGNOSIS_LABNAME,
            KEY_DIAGNOSIS_CORPORATELOGO, KEY_DIAGNOSIS_TESTNAME, KEY_DIAGNOSIS_TESTRESULT, KEY_DIAGNOSIS_TESTUNIT, KEY_DIAGNOSIS_TESTRANGE,
            KEY_DIAGNOSIS_GENDER, KEY_DIAGNOSIS_GROUP, KEY_DIAGNOSIS_SUBGROUP, KEY_DIAGNOSIS_SUBSUBGROUP, KEY_DIAGNOSIS_PRIORITY};

    /**
     * Diagnosis attachment projection, in the same column order as its CREATE statement.
     */
    public static final String[] ALL_KEYS_DIAGNOSIS_ATTACHMENTS = new String[]{ KEY_ROWID, KEY_DIAGNOSIS_PRESCRIPTIONID, KEY_DIAGNOSIS_ATTACHMENTID, KEY_DIAGNOSIS_URL, KEY_DIAGNOSIS_TESTCODE, KEY_DIAGNOSIS_ADDEDON, KEY_DIAGNOSIS_ADDEDBY, KEY_DIAGNOSIS_NAME };

    public static final String[] ALL_KEYS_HOSPITALISATION = new String[]{KEY_ROWID, KEY_HOSPITALISATION_ID, KEY_HOSPITALISATION_USER_ID, KEY_HOSPITALISATION_FNAME, KEY_HOSPITALISATION_LNAME,
            KEY_HOSPITALISATION_SESSION_ID, KEY_HOSPITALISATION_ROLE, KEY_HOSPITALISATION_HOSPITALNAME, KEY_HOSPITALISATION_FROMDATE, KEY_HOSPITALISATION_TODATE, KEY_HOSPITALISATION_DOCFNAMEE,
            KEY_HOSPITALISATION_DOCLNAME, KEY_HOSPITALISATION_HOSPITALISED_FOR, KEY_HOSPITALISATION_DISCHARGE_SUMMARY, KEY_HOSPITALISATION_HOSPITALISATIONID};

    /**
     * The pre- and post-discharge projections both begin with the record's ID and UserID columns,
     * followed by their prefixed attachment fields.
     */
    public static final String[] ALL_KEYS_HOSPITALISATION_ATTACHMENTS_PREDISCHARGE = new String[]{KEY_ROWID, KEY_HOSPITALISATION_ID, KEY_HOSPITALISATION_USER_ID, KEY_HOSPITALISATION_PREID,
            KEY_HOSPITALISATION_PREPRESCRIPTIONID, KEY_HOSPITALISATION_PREURL, KEY_HOSPITALISATION_PREDOCTYPE, KEY_HOSPITALISATION_PRECREATEDON, KEY_HOSPITALISATION_PRENAME};

    public static final String[] ALL_KEYS_HOSPITALISATION_ATTACHMENTS_POSTDISCHARGE = new String[]{KEY_ROWID, KEY_HOSPITALISATION_ID, KEY_HOSPITALISATION_USER_ID, KEY_HOSPITALISATION_POSTID,
            KEY_HOSPITALISATION_POSTPRESCRIPTIONID, KEY_HOSPITALISATION_POSTURL, KEY_HOSPITALISATION_POSTDOCTYPE, KEY_HOSPITALISATION_POSTCREATEDON, KEY_HOSPITALISATION_POSTNAME};

    /**
     * The report projections from here on mirror their CREATE statements column for column.
     */
    public static final String[] ALL_KEYS_BLOODPRESSURE = new String[]{KEY_ROWID, KEY_BLOODPRESSURE_ID, KEY_BLOODPRESSURE_FIRSTNAME, KEY_BLOODPRESSURE_LASTNAME, KEY_BLOODPRESSURE_USERID,
            KEY_BLOODPRESSURE_SESSIONID, KEY_BLOODPRESSURE_ROLE, KEY_BLOODPRESSURE_BPSYS, KEY_BLOODPRESSURE_BPDIA, KEY_BLOODPRESSURE_DATE, KEY_BLOODPRESSURE_FROMDATE,
            KEY_BLOODPRESSURE_TODATE};

    public static final String[] ALL_KEYS_BLOODSUGAR = new String[]{KEY_ROWID, KEY_BLOODSUGAR_ID, KEY_BLOODSUGAR_FIRSTNAME, KEY_BLOODSUGAR_LASTNAME, KEY_BLOODSUGAR_USERID,
            KEY_BLOODSUGAR_SESSIONID, KEY_BLOODSUGAR_ROLE, KEY_BLOODSUGAR_FASTINGSUGAR, KEY_BLOODSUGAR_RANDOMSUGAR, KEY_BLOODSUGAR_PPSUGAR, KEY_BLOODSUGAR_DATE, KEY_BLOODSUGAR_FROMDATE, KEY_BLOODSUGAR_TODATE};

    public static final String[] ALL_KEYS_WEIGHTCHART = new String[]{KEY_ROWID, KEY_WEIGHTCHART_ID, KEY_WEIGHTCHART_FIRSTNAME, KEY_WEIGHTCHART_LASTNAME, KEY_WEIGHTCHART_USERID,
            KEY_WEIGHTCHART_SESSIONID, KEY_WEIGHTCHART_ROLE, KEY_WEIGHTCHART_WEIGHT, KEY_WEIGHTCHART_DATE, KEY_WEIGHTCHART_FROMDATE, KEY_WEIGHTCHART_TODATE};

    public static final String[] ALL_KEYS_RECDOCVISIT = new String[]{KEY_ROWID, KEY_DOCTORVISIT_ID, KEY_DOCTORVISIT_FIRSTNAME, KEY_DOCTORVISIT_LASTNAME, KEY_DOCTORVISIT_USERID,
            KEY_DOCTORVISIT_SESSIONID, KEY_DOCTORVISIT_ROLE, KEY_DOCTORVISIT_DATE, KEY_DOCTORVISIT_DOCFNAME, KEY_DOCTORVISIT_DOCLNAME, KEY_DOCTORVISIT_HCSPNAME, KEY_DOCTORVISIT_FROMDATE,
            KEY_DOCTORVISIT_TODATE};

    public static final String[] ALL_KEYS_MEDICINELIST = new String[]{KEY_ROWID, KEY_MEDICINELIST_ID, KEY_MEDICINELIST_FIRSTNAME, KEY_MEDICINELIST_LASTNAME, KEY_MEDICINELIST_USERID,
            KEY_MEDICINELIST_SESSIONID, KEY_MEDICINELIST_ROLE, KEY_MEDICINELIST_PRESCRIPTIONID, KEY_MEDICINELIST_PRESCRIBEDFORDAYS, KEY_MEDICINELIST_DRUGNAME, KEY_MEDICINELIST_FROMDATE,
            KEY_MEDICINELIST_ISCONFORMANCE, KEY_MEDICINELIST_DOCTORNAME, KEY_MEDICINELIST_CONFORMANCEPERCENTAGE, KEY_MEDICINELIST_DRUGID, KEY_MEDICINELIST_DATAFROMDATE, KEY_MEDICINELIST_DATATODATE};

    /**
     * conformance projection, ending with the two graph date columns.
     */
    public static final String[] ALL_KEYS_CONFORMANCE = new String[]{KEY_ROWID, KEY_CONFORMANCE_ID, KEY_CONFORMANCE_FIRSTNAME, KEY_CONFORMANCE_LASTNAME, KEY_CONFORMANCE_USERID,
            KEY_CONFORMANCE_SESSIONID, KEY_CONFORMANCE_ROLE, KEY_CONFORMANCE_PRESCRIPTIONID, KEY_CONFORMANCE_FROMDATE, KEY_CONFORMANCE_TOTALTABLET, KEY_CONFORMANCE_TAKENTABLET,
            KEY_CONFORMANCE_PERCENT, KEY_CONFORMANCE_CUMULATIVE, KEY_CONFORMANCE_CONFORMANCE, KEY_CONFORMANCE_GRAPHFROMDATE, KEY_CONFORMANCE_GRAPHTODATE};


    // ================= TABLE CREATION ========================= //
    private static final String CREATE_CONSULTING_TABLE = "CREATE TABLE if not exists Consulting (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_CONSULTING_HOSPITALNAME + " ," + KEY_CONSULTING_FEES + " ," + KEY_CONSULTING_WEEKS + " ," + KEY_CONSULTING_DAYS + " ," +
            KEY_CONSULTING_TIME + " ," + KEY_CONSULTING_LATITUDE + " ," + KEY_CONSULTING_LONGITUDE + ");";

    /**
     * Like the other CREATE statements except the HRA ones, this one declares _id as INTEGER
     * PRIMARY KEY AUTOINCREMENT and leaves every other column without a type. SQLite then keeps
     * the inserted strings as text. AUTOINCREMENT means ids are not reused: after rows 1 to 5 are
     * deleted, the next insert gets 6. IF NOT EXISTS lets the statement run on an existing
     * database without error.
     */
    private static final String CREATE_BLOCKED_DATES_TABLE = "CREATE TABLE if not exists BlockedDate (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_BLOCKED_FROMDATE + " ," + KEY_BLOCKED_TODATE + ");";

    private static final String CREATE_UNAVAILABLE_DATES_TABLE = "CREATE TABLE if not exists UnavailableDates (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_UNAVAILABLE_FROMDATE + " ," + KEY_UNAVAILABLE_TODATE + ");";

    private static final String CREATE_BELOW30_DATES_TABLE = "CREATE TABLE if not exists Below30Dates (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_BELOW30_FROMDATE + " ," + KEY_BELOW30_TODATE + ");";
    private static final String CREATE_ABOVE30_DATES_TABLE = "CREATE TABLE if not exists Above30Dates (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_ABOVE30_FROMDATE + " ," + KEY_ABOVE30_TODATE + ");";
    private static final String CREATE_ABOVE60_DATES_TABLE = "CREATE TABLE if not exists Above60Dates (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_ABOVE60_FROMDATE + " ," + KEY_ABOVE60_TODATE + ");";

    /**
     * The Profile table has 22 data columns after _id, in the same order as createProfile's
     * parameters.
     */
    private static final String CREATE_PROFILE_TABLE = "CREATE TABLE if not exists Profile (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_PROFILE_USER_FNAME + " ," + KEY_PROFILE_USER_LNAME + " ," + KEY_PROFILE_USER_USERID + " ," + KEY_PROFILE_USER_SESSIONID + " ," + KEY_PROFILE_USER_DEPENDENTOF + " ," +
            KEY_PROFILE_USER_EMAIL + " ," + KEY_PROFILE_USER_DoB + " ," + KEY_PROFILE_USER_MOBILE + " ," + KEY_PROFILE_USER_COUNTRY + " ," + KEY_PROFILE_USER_INSURANCEID + " ," +
            KEY_PROFILE_USER_INSURANCEBY + " ," + KEY_PROFILE_USER_ROLE + " ," + KEY_PROFILE_USER_DOCTOR_ALSO + " ," + KEY_PROFILE_USER_ISPASSWORD_CHANGED + " ," +
            KEY_PROFILE_USER_PASSWORD + " ," + KEY_PROFILE_USER_SECURITY_CODE + " ," + KEY_PROFILE_USER_PAY_STATUS + " ," + KEY_PROFILE_USER_EXPIRY_DATE + " ," + KEY_PROFILE_USER_IMAGE + " ,"
                + KEY_PROFILE_USER_CONFORMANCE + " ," + KEY_PROFILE_USER_BLOODGROUP + " ," + KEY_PROFILE_USER_ISVACCINATED + ");";

    private static final String CREATE_ALLERGIC_DRUGS_TABLE = "CREATE TABLE if not exists Allergic_Drugs (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_ALERGIC_USERID + " ," + KEY_ALERGIC_DRUGID + " ," + KEY_ALERGIC_DRUGNAME + ");";

    private static final String CREATE_USER_ACCESS_TABLE = "CREATE TABLE if not exists AccessTo (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_USERACCESS_USERID + " ," + KEY_USERACCESS_ACCESSUSERID + " ," + KEY_USERACCESS_FIRSTNAME + " ," + KEY_USERACCESS_LASTNAME + ");";

    private static final String CREATE_MYBUDDIES_TABLE = "CREATE TABLE if not exists MyBuddies (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_MYBUDDY_USERID + " ," + KEY_MYBUDDY_BUDDYUSERID + " ," + KEY_MYBUDDY_BUDDYFIRSTNAME + " ," + KEY_MYBUDDY_BUDDYLASTNAME + ");";

    private static final String CREATE_BUDDYOF_TABLE = "CREATE TABLE if not exists BuddyOf (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_BUDDYOF_USERID + " ," + KEY_BUDDYOF_BUDDYUSERID + " ," + KEY_BUDDYOF_BUDDYFIRSTNAME + " ," + KEY_BUDDYOF_BUDDYLASTNAME + ");";

    /**
     * Users table. isDependent and isLoggedIn are text flags set by insertAllusers; isLoggedIn is
     * later changed by updateUservisible.
     */
    private static final String CREATE_USERS_TABLE = "CREATE TABLE if not exists Users (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_USER_USERID + " ," + KEY_USER_PASSWORD + " ," + KEY_USER_PROFILEIMAGE + " ," + KEY_USER_FIRSTNAME + " ," + KEY_USER_LASTNAME + " ," +
            KEY_USER_ISDEPENDENT + " ," + KEY_USER_ISSHOWING + ");";

    private static final String CREATE_VACCINATION_TABLE = "CREATE TABLE if not exists Vaccination (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_VACCINATION_USERID + " ," + KEY_VACCINATION_DATE + " ," + KEY_VACCINATION_NAME + " ," + KEY_VACCINATION_FULLNAME + ");";

    /**
     * Dependents table. DependentID is the lookup column for fetchDependentsById.
     */
    private static final String CREATE_DEPENDENTS_TABLE = "CREATE TABLE if not exists Dependents (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_DEPENDENT_USERID + " ," + KEY_DEPENDENT_DEPENDENTID + " ," + KEY_DEPENDENT_DEPENDENTPASSWORD + " ," + KEY_DEPENDENT_DEPENDENTPROFILEIMAGE + " ," +
            KEY_DEPENDENT_DEPENDENTFIRSTNAME + " ," + KEY_DEPENDENT_DEPENDENTLASTNAME + ");";

    private static final String CREATE_CURRENTMEDICATION_TABLE = "CREATE TABLE if not exists CurrentMedication (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_DASHBOARD_ID + " ," + KEY_DASHBOARD_USERID + " ," + KEY_DASHBOARD_MEDICINENAME + ");";

    private static final String CREATE_ALLERGICDRUGS_TABLE = "CREATE TABLE if not exists AllergicDrugs (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_DASHBOARD_ID + " ," + KEY_DASHBOARD_USERID + " ," + KEY_DASHBOARD_DRUGNAME + " ," + KEY_DASHBOARD_DRUGID + ");";

    private static final String CREATE_CONSULTINGDOCTORS_TABLE = "CREATE TABLE if not exists ConsultingDoctors (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_DASHBOARD_ID + " ," + KEY_DASHBOARD_USERID + " ," + KEY_DASHBOARD_DOCTORNAME + " ," + KEY_DASHBOARD_DOCTORQUALIFICATION + ");";

    private static final String CREATE_HOSPITALISATIONDETAILS_TABLE = "CREATE TABLE if not exists HospitalisationDetails (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_DASHBOARD_ID + " ," + KEY_DASHBOARD_USERID + " ," + KEY_DASHBOARD_HOSPITALNAME + " ," + KEY_DASHBOARD_HOSPITALISEDFROM + " ," +
            KEY_DASHBOARD_HOSPITALISEDTILL + " ," + KEY_DASHBOARD_HOSPITALISEDFOR + ");";

    private static final String CREATE_MEDICALCONDITION_TABLE = "CREATE TABLE if not exists MedicalCondition (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_DASHBOARD_ID + " ," + KEY_DASHBOARD_USERID + " ," + KEY_DASHBOARD_MEDICALCONDITION + ");";

    /**
     * DashboardGraph table with its ID, UserCode and four data columns.
     */
    private static final String CREATE_DASHGRAPH_TABLE = "CREATE TABLE if not exists DashboardGraph (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_DASHBOARD_ID + " ," + KEY_DASHBOARD_USERID + " ," + KEY_DASHBOARD_DASHTEXT + " ," + KEY_DASHBOARD_VALUES + " ," + KEY_DASHBOARD_ANSWER + " ," + KEY_DASHBOARD_DATE + ");";

    /**
     * KEY_DASHBOARD_HOSPITALNAME here and KEY_DASHBOARD_HCSPNAME in the insert and projection
     * produce the same column name, hospitalName.
     */
    private static final String CREATE_UPCOMINGAPPOINTMENTS_TABLE = "CREATE TABLE if not exists upcomingAppointments (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_DASHBOARD_ID + " ," + KEY_DASHBOARD_USERID + " ," + KEY_DASHBOARD_DOCFNAME + " ," + KEY_DASHBOARD_DOCLNAME + " ," + KEY_DASHBOARD_DOCQUALIFICATION + " ," +
            KEY_DASHBOARD_SPECIALIZATION + " ," + KEY_DASHBOARD_HOSPITALNAME + " ," + KEY_DASHBOARD_AREA + " ," + KEY_DASHBOARD_EVENTDATE + " ," +
            KEY_DASHBOARD_EVENTTIME + " ," + KEY_DASHBOARD_USERNAME + ");";

    private static final String CREATE_SETTINGS_TABLE = "CREATE TABLE if not exists SettingsTable (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_SETTINGS_USERCODE + " ," + KEY_SETTINGS_APPOINTMENTENABLED + " ," + KEY_SETTINGS_APPOINTMENT_INTERVAL + " ," + KEY_SETTINGS_PRESCRIPTIONENABLED + " ," +
            KEY_SETTINGS_PRESCRIPTION_INTERVAL + " ," + KEY_SETTINGS_PRESCRIPTION_AM + " ," + KEY_SETTINGS_PRESCRIPTION_NOON + " ," + KEY_SETTINGS_PRESCRIPTION_PM + ");";

    /**
     * ViewAppointment table with 24 data columns. Its Status column drives the sort in
     * fetchAppointments.
     */
    private static final String CREATE_VIEW_APPOINTMENT_TABLE = "CREATE TABLE if not exists ViewAppointment (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_APPOINTMENT_DATE + " ," + KEY_APPOINTMENT_TIME + " ," + KEY_APPOINTMENT_DOC_FNAME + " ," + KEY_APPOINTMENT_DOC_LNAME + " ," + KEY_APPOINTMENT_DOC_QUALIFICATION + " ," +
            KEY_APPOINTMENT_DOC_SPECIALISATION + " ," + KEY_APPOINTMENT_DOC_PROF_IMAGE + " ," + KEY_APPOINTMENT_EMAIL + " ," + KEY_APPOINTMENT_MOB_NUM + " ," +
            KEY_APPOINTMENT_WAITING_TIME + " ," + KEY_APPOINTMENT_HCSP_NAME + " ," + KEY_APPOINTMENT_ADDRESS1 + " ," + KEY_APPOINTMENT_ADDRESS2 + " ," + KEY_APPOINTMENT_COUNTRY + " ," +
            KEY_APPOINTMENT_STATE + " ," + KEY_APPOINTMENT_CITY + " ," + KEY_APPOINTMENT_AREA + " ," + KEY_APPOINTMENT_SPECIALITIES + " ," + KEY_APPOINTMENT_HOSPITAL_LATITUDE + " ,"
            + KEY_APPOINTMENT_HOSPITAL_LONGITUDE + " ," + KEY_APPOINTMENT_STATUS + " ," + KEY_APPOINTMENT_ID + " ," + KEY_APPOINT_STATUS + " ," + KEY_APPOINT_HOSP_PINCODE + ");";

    /**
     * ViewPrescription table. presID and prescriptionId are declared as two separate columns.
     */
    private static final String CREATE_VIEW_PRESCRIPTION_TABLE = "CREATE TABLE if not exists ViewPrescription (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_PRESCRIPTION_ID + " ," + KEY_PRESCRIPTION_USERCODE + " ," + KEY_PRESCRIPTION_FROM_DATE + " ," + KEY_PRESCRIPTION_DOCFIRST_NAME + " ," + KEY_PRESCRIPTION_DOCLAST_NAME + " ," +
            KEY_PRESCRIPTION_CONDITION + " ," + KEY_PRESCRIPTION_QUALIFICATION + " ," + KEY_PRESCRIPTION_SPECIALISATION + " ," +
            KEY_PRESCRIPTION_PRESCRIPTIONID + " ," + KEY_PRESCRIPTION_PRESCRIPTIONSTATUS + " ," + KEY_PRESCRIPTION_DOCIMAGE + " ," + KEY_PRESCRIPTION_NOTESBY + " ," +
            KEY_PRESCRIPTION_USERNOTES + " ," + KEY_PRESCRIPTION_DOCTORNOTES + ");";

    /**
     * DrugDetails table. Its prescriptionId column is the join key used in
     * fetchPrescriptionByDocNameAndDrug.
     */
    private static final String CREATE_PRESCRIPTION_DRUGDETAILS_TABLE = "CREATE TABLE if not exists DrugDetails (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_PRESCRIPTION_USERCODE + " ," + KEY_PRESCRIPTION_PRESCRIPTIONID + " ," + KEY_PRESCRIPTION_DRUGNAME + " ," + KEY_PRESCRIPTION_DURATION +
            " ," + KEY_PRESCRIPTION_ISEARLYMORNING + " ," + KEY_PRESCRIPTION_ISMORNING + " ," + KEY_PRESCRIPTION_ISLATEMORNING + " ," + KEY_PRESCRIPTION_ISAFTERNOON + " ," +
            KEY_PRESCRIPTION_ISLATEAFTERNOON + " ," + KEY_PRESCRIPTION_ISEVENING + " ," + KEY_PRESCRIPTION_ISNIGHT + " ," + KEY_PRESCRIPTION_ISLATENIGHT + " ," +
            KEY_PRESCRIPTION_DRUGTYPE + " ," + KEY_PRESCRIPTION_INTAKETYPE + " ," + KEY_PRESCRIPTION_REMARKS + ");";

    private static final String CREATE_PRESCRIPTION_TEST_TABLE = "CREATE TABLE if not exists TestDetails (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_PRESCRIPTION_USERCODE + " ," + KEY_PRESCRIPTION_PRESCRIPTIONID + " ," + KEY_PRESCRIPTION_TESTNAME + " ," + KEY_PRESCRIPTION_TESTRESULT + " ," +
            KEY_PRESCRIPTION_TESTDATE + " ," + KEY_PRESCRIPTION_TESTCODE + ");";

    private static final String CREATE_PRESCRIPTION_ATTACHMENTS_TABLE = "CREATE TABLE if not exists Attachments (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_PRESCRIPTION_USERCODE + " ," + KEY_PRESCRIPTION_PRESCRIPTIONID + " ," + KEY_PRESCRIPTION_ATTACHMENTID + " ," +
            KEY_PRESCRIPTION_ATTACHMENTURL + " ," + KEY_PRESCRIPTION_DOCTTYPE + " ," + KEY_PRESCRIPTION_CREATEDON + " ," + KEY_PRESCRIPTION_NAME + ");";

    /**
     * ConstantMonitoring table. Its cMonitoringDetailID column links to ConstantMonitoringExtra.
     */
    private static final String CREATE_CONSTANT_MONITORING_TABLE = "CREATE TABLE if not exists ConstantMonitoring (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_CMONITORING_ID + " ," + KEY_CMONITORING_USER_ID + " ," + KEY_CMONITORING_FNAME + " ," + KEY_CMONITORING_LNAME + " ," + KEY_CMONITORING_DETAILID + " ," +
            KEY_CMONITORING_DETAIL_USERID + " ," + KEY_CMONITORING_ADDEDBY + " ," + KEY_CMONITORING_CONDATE + " ," + KEY_CMONITORING_CONDATETIME + " ," + KEY_CMONITORING_BP_SYS +
            " ," + KEY_CMONITORING_BP_DIA + " ," + KEY_CMONITORING_FASTING_SUGAR + " ," + KEY_CMONITORING_PP_SUGAR + " ," + KEY_CMONITORING_RANDOMSUGAR + " ," +
            KEY_CMONITORING_HBALC + " ," + KEY_CMONITORING_WEIGHT + " ," + KEY_CMONITORING_OTHER_SYMPTOMS + " ," + KEY_CMONITORING_NOTES + " ," + KEY_CMONITORING_CREATED_ON + ");";

    private static final String CREATE_CONSTANT_MONITORING_EXTRA_TABLE = "CREATE TABLE if not exists ConstantMonitoringExtra (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_CMONITORING_DETAILID + " ," + KEY_CMONITORING_TESTNAME + " ," + KEY_CMONITORING_TESTVALUE + ");";

    /**
     * Diagnosis_Record table. Test code, test date and priority are the columns the fetch methods
     * group, filter and sort on.
     */
    private static final String CREATE_DIAGNOSIS_RECORD_TABLE = "CREATE TABLE if not exists Diagnosis_Record (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_DIAGNOSIS_ID + " ," + KEY_DIAGNOSIS_FNAME + " ," + KEY_DIAGNOSIS_LNAME + " ," + KEY_DIAGNOSIS_USER_ID + " ," + KEY_DIAGNOSIS_SESSION_ID + " ," + KEY_DIAGNOSIS_ROLE + " ," +
            KEY_DIAGNOSIS_PRESCRIPTIONID + " ," + KEY_DIAGNOSIS_CASEID + " ," + KEY_DIAGNOSIS_TESTCODE + " ," + KEY_DIAGNOSIS_TESTDATE + " ," + KEY_DIAGNOSIS_PRESCRIBEDBY +
            " ," + KEY_DIAGNOSIS_LABNAME + " ," + KEY_DIAGNOSIS_CORPORATELOGO + " ," + KEY_DIAGNOSIS_TESTNAME + " ," + KEY_DIAGNOSIS_TESTRESULT + " ," +
            KEY_DIAGNOSIS_TESTUNIT + " ," + KEY_DIAGNOSIS_TESTRANGE + " ," + KEY_DIAGNOSIS_GENDER + " ," + KEY_DIAGNOSIS_GROUP + " ," + KEY_DIAGNOSIS_SUBGROUP + " ," +
            KEY_DIAGNOSIS_SUBSUBGROUP + " ," + KEY_DIAGNOSIS_PRIORITY + ");";

    private static final String CREATE_DIAGNOSIS_ATTACHMENTS_TABLE = "CREATE TABLE if not exists Diagnosis_Attachments (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_DIAGNOSIS_PRESCRIPTIONID + " ," + KEY_DIAGNOSIS_ATTACHMENTID + " ," + KEY_DIAGNOSIS_URL + " ," +
            KEY_DIAGNOSIS_TESTCODE + " ," + KEY_DIAGNOSIS_ADDEDON + " ," + KEY_DIAGNOSIS_ADDEDBY + " ," + KEY_DIAGNOSIS_NAME + ");";

    /**
     * Hospitalisation_Record table. Its ID column is the key used to find pre- and post-discharge
     * attachments.
     */
    private static final String CREATE_HOSPITALISATION_TABLE = "CREATE TABLE if not exists Hospitalisation_Record (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_HOSPITALISATION_ID + " ," + KEY_HOSPITALISATION_USER_ID + " ," + KEY_HOSPITALISATION_FNAME + " ," + KEY_HOSPITALISATION_LNAME + " ," + KEY_HOSPITALISATION_SESSION_ID
            + " ," + KEY_HOSPITALISATION_ROLE + " ," + KEY_HOSPITALISATION_HOSPITALNAME + " ," + KEY_HOSPITALISATION_FROMDATE + " ," + KEY_HOSPITALISATION_TODATE + " ," + KEY_HOSPITALISATION_DOCFNAMEE +
            " ," + KEY_HOSPITALISATION_DOCLNAME + " ," + KEY_HOSPITALISATION_HOSPITALISED_FOR + " ," + KEY_HOSPITALISATION_DISCHARGE_SUMMARY + " ," + KEY_HOSPITALISATION_HOSPITALISATIONID + ");";

    private static final String CREATE_HOSPITALISATION_PREDISCHARGE_ATTACHMENTS_TABLE = "CREATE TABLE if not exists Hospitalisation_Predischarge (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_HOSPITALISATION_ID + " ," + KEY_HOSPITALISATION_USER_ID + " ," + KEY_HOSPITALISATION_PREID + " ," + KEY_HOSPITALISATION_PREPRESCRIPTIONID + " ," + KEY_HOSPITALISATION_PREURL + " ," +
            KEY_HOSPITALISATION_PREDOCTYPE + " ," + KEY_HOSPITALISATION_PRECREATEDON + " ," + KEY_HOSPITALISATION_PRENAME + ");";

    private static final String CREATE_HOSPITALISATION_POSTDISCHARGE_ATTACHMENTS_TABLE = "CREATE TABLE if not exists Hospitalisation_PostDischarge (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," +
            KEY_HOSPITALISATION_ID + " ," + KEY_HOSPITALISATION_USER_ID + " ," + KEY_HOSPITALISATION_POSTID + " ," + KEY_HOSPITALISATION_POSTPRESCRIPTIONID + " ," + KEY_HOSPITALISATION_POSTURL + " ," +
            KEY_HOSPITALISATION_POSTDOCTYPE + " ," + KEY_HOSPITALISATION_POSTCREATEDON + " ," + KEY_HOSPITALISATION_POSTNAME + ");";

    /**
     * BloodPressure report table. The CREATE statements of the five report tables after it follow
     * the same layout.
     */
    private static final String CREATE_BLOODPRESSURE_TABLE = "CREATE TABLE if not exists BloodPressure (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," + KEY_BLOODPRESSURE_ID +
            " ," + KEY_BLOODPRESSURE_FIRSTNAME + " ," + KEY_BLOODPRESSURE_LASTNAME + " ," + KEY_BLOODPRESSURE_USERID + " ," + KEY_BLOODPRESSURE_SESSIONID + " ," +
            KEY_BLOODPRESSURE_ROLE + " ," + KEY_BLOODPRESSURE_BPSYS + " ," + KEY_BLOODPRESSURE_BPDIA + " ," + KEY_BLOODPRESSURE_DATE + " ," + KEY_BLOODPRESSURE_FROMDATE + " ," + KEY_BLOODPRESSURE_TODATE + ");";

    private static final String CREATE_BLOODSUGAR_TABLE = "CREATE TABLE if not exists BloodSugar (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," + KEY_BLOODSUGAR_ID +
            " ," + KEY_BLOODSUGAR_FIRSTNAME + " ," + KEY_BLOODSUGAR_LASTNAME + " ," + KEY_BLOODSUGAR_USERID + " ," + KEY_BLOODSUGAR_SESSIONID + " ," + KEY_BLOODSUGAR_ROLE + " ," +
            KEY_BLOODSUGAR_FASTINGSUGAR + " ," + KEY_BLOODSUGAR_RANDOMSUGAR + " ," + KEY_BLOODSUGAR_PPSUGAR + " ," + KEY_BLOODSUGAR_DATE + " ," + KEY_BLOODSUGAR_FROMDATE + " ," + KEY_BLOODSUGAR_TODATE + ");";

    private static final String CREATE_WEIGHTCHART_TABLE = "CREATE TABLE if not exists weightchart (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," + KEY_WEIGHTCHART_ID +
            " ," + KEY_WEIGHTCHART_FIRSTNAME + " ," + KEY_WEIGHTCHART_LASTNAME + " ," + KEY_WEIGHTCHART_USERID + " ," + KEY_WEIGHTCHART_SESSIONID + " ," +
            KEY_WEIGHTCHART_ROLE + " ," + KEY_WEIGHTCHART_WEIGHT + " ," + KEY_WEIGHTCHART_DATE + " ," + KEY_WEIGHTCHART_FROMDATE + " ," + KEY_WEIGHTCHART_TODATE + ");";

    private static final String CREATE_REC_DOCVISIT_TABLE = "CREATE TABLE if not exists RecentDoctorVisit (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," + KEY_DOCTORVISIT_ID +
            " ," + KEY_DOCTORVISIT_FIRSTNAME + " ," + KEY_DOCTORVISIT_LASTNAME + " ," + KEY_DOCTORVISIT_USERID + " ," + KEY_DOCTORVISIT_SESSIONID + " ," + KEY_DOCTORVISIT_ROLE + " ," + KEY_DOCTORVISIT_DATE + " ," +
            KEY_DOCTORVISIT_DOCFNAME + " ," + KEY_DOCTORVISIT_DOCLNAME + " ," + KEY_DOCTORVISIT_HCSPNAME + " ," + KEY_DOCTORVISIT_FROMDATE + " ," + KEY_DOCTORVISIT_TODATE + ");";

    private static final String CREATE_MEDICINE_LIST_TABLE = "CREATE TABLE if not exists MedicineList (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," + KEY_MEDICINELIST_ID +
            " ," + KEY_MEDICINELIST_FIRSTNAME + " ," + KEY_MEDICINELIST_LASTNAME + " ," + KEY_MEDICINELIST_USERID + " ," + KEY_MEDICINELIST_SESSIONID + " ," + KEY_MEDICINELIST_ROLE + " ," +
            KEY_MEDICINELIST_PRESCRIPTIONID + " ," + KEY_MEDICINELIST_PRESCRIBEDFORDAYS + " ," + KEY_MEDICINELIST_DRUGNAME + " ," + KEY_MEDICINELIST_FROMDATE + " ," + KEY_MEDICINELIST_ISCONFORMANCE + " ," + KEY_MEDICINELIST_DOCTORNAME +
            " ," + KEY_MEDICINELIST_CONFORMANCEPERCENTAGE + " ," + KEY_MEDICINELIST_DRUGID + " ," + KEY_MEDICINELIST_DATAFROMDATE + " ," + KEY_MEDICINELIST_DATATODATE + ");";

    private static final String CREATE_CONFORMANCE_TABLE = "CREATE TABLE if not exists conformance (" + KEY_ROWID + " integer PRIMARY KEY autoincrement," + KEY_CONFORMANCE_ID +
            " ," + KEY_CONFORMANCE_FIRSTNAME + " ," + KEY_CONFORMANCE_LASTNAME + " ," + KEY_CONFORMANCE_USERID + " ," + KEY_CONFORMANCE_SESSIONID + " ," + KEY_CONFORMANCE_ROLE + " ," + KEY_CONFORMANCE_PRESCRIPTIONID + " ," +
            KEY_CONFORMANCE_FROMDATE + " ," + KEY_CONFORMANCE_TOTALTABLET + " ," + KEY_CONFORMANCE_TAKENTABLET + " ," + KEY_CONFORMANCE_PERCENT + " ," +
            KEY_CONFORMANCE_CUMULATIVE + " ," + KEY_CONFORMANCE_CONFORMANCE + " ," + KEY_CONFORMANCE_GRAPHFROMDATE + " ," + KEY_CONFORMANCE_GRAPHTODATE + ");";

    /**
     * hraquestions has no _id and no column types. It is created in onCreate and again, if
     * missing, by fetchhra and insertHRAdata.
     */
    private static final String CREATE_HRA_TABLE = "CREATE TABLE if not exists hraquestions (number ,question ,options ,score ,image ,dependent ,formula ,testid ,gender ,comp_value);";
    /**
     * hraanswer has no key; createHRAanswer adds a placeholder row only for an id not already
     * present.
     */
    private static final String CREATE_HRA_ANSWER_TABLE = "CREATE TABLE IF NOT EXISTS hraanswer(id,answer,points,value,option);";
    /**
     * hraorder has no key, so inserting the same id twice leaves two rows, and gethraorder then
     * returns both.
     */
    private static final String CREATE_HRA_ORDER_TABLE = "CREATE TABLE IF NOT EXISTS hraorder(id,quesid);";


    // ================= CONTEXT ========================= //
    private final Context mCtx;

    // ================= DATABASE HANDLER ========================= //
    private SQLiteDatabase mDb;
    /**
     * Set by open() and closed by close(). It is the helper that owns the database mDb points to.
     */
    private DatabaseHandler mDbHandler;



    /**
     * Only stores the context. No database is opened until open() runs.
     */
    public DatabaseAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * getWritableDatabase opens or creates the file, and runs DatabaseHandler.onCreate or
     * onUpgrade when needed, before returning the handle. If the database cannot be opened, it
     * throws. The method returns this, so construction and opening can be chained.
     */
    public DatabaseAdapter open() throws SQLException {
        mDbHandler = new DatabaseHandler(mCtx);
        mDb = mDbHandler.getWritableDatabase();
        return this;
    }

    /**
     * Closing the helper also closes the database it handed out. mDb keeps the closed handle, so
     * no table method may run until open() is called again.
     */
    public void close() {
        if (mDbHandler != null) {
            mDbHandler.close();
        }
    }

    /**
     * Every argument is put under its own column and inserted as one new row. insert returns the
     * new _id, or -1 if SQLite rejects the row; a null argument is stored as NULL.
     */
    public long createConsultingTab(String hospitalName, String fees, String weeks, String days, String time, String lat, String lon) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_CONSULTING_HOSPITALNAME, hospitalName);
        cv.put(KEY_CONSULTING_FEES, fees);
        cv.put(KEY_CONSULTING_WEEKS, weeks);
        cv.put(KEY_CONSULTING_DAYS, days);
        cv.put(KEY_CONSULTING_TIME, time);
        cv.put(KEY_CONSULTING_LATITUDE, lat);
        cv.put(KEY_CONSULTING_LONGITUDE, lon);
        return mDb.insert(TABLE_CONSULTING, null, cv);
    }

    /**
     * Queries every Consulting row in insertion order. moveToFirst positions the cursor on the
     * first row so the caller can read at once. For an empty table the cursor has getCount() == 0
     * and reading a column throws. The caller owns the cursor and must close it.
     */
    public Cursor fetchConsulting() {
        Cursor mCursor = mDb.query(TABLE_CONSULTING, ALL_KEYS_CONSULTING, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * A null where clause deletes every row in the table. The result is true when delete reports
     * more than zero rows, so calling this on an already empty table returns false without any
     * error.
     */
    public boolean deleteConsulting() {
        return mDb.delete(TABLE_CONSULTING, null, null) > 0;
    }

    /**
     * Adds one blocked from/to pair. Overlapping or duplicate ranges are accepted, because the
     * table has no constraints besides _id.
     */
    public long createBlockedDatesTab(String fromDate, String toDate) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_BLOCKED_FROMDATE, fromDate);
        cv.put(KEY_BLOCKED_TODATE, toDate);
        return mDb.insert(TABLE_BLOCKED_DATE, null, cv);
    }

    /**
     * Returns every blocked-date row, positioned on the first one, with the same empty-table
     * behaviour as fetchConsulting.
     */
    public Cursor fetchBlockedDates() {
        Cursor mCursor = mDb.query(TABLE_BLOCKED_DATE, ALL_KEYS_BLOCKEDDATES, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteBlockedDates() {
        return mDb.delete(TABLE_BLOCKED_DATE, null, null) > 0;
    }

    /**
     * Adds one unavailable from/to pair, with the same return value as createConsultingTab.
     */
    public long createUnavailableDatesTab(String fromDate, String toDate) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_UNAVAILABLE_FROMDATE, fromDate);
        cv.put(KEY_UNAVAILABLE_TODATE, toDate);
        return mDb.insert(TABLE_UNAVAILABLE_DATE, null, cv);
    }

    /**
     * Returns every unavailable-date row, positioned on the first one.
     */
    public Cursor fetchUnavailableDates() {
        Cursor mCursor = mDb.query(TABLE_UNAVAILABLE_DATE, ALL_KEYS_UNAVAILABLEDATES, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteUnavailableDates() {
        return mDb.delete(TABLE_UNAVAILABLE_DATE, null, null) > 0;
    }

    /**
     * Adds one Above30 from/to pair. There is no matching insert for the Below30 table among these
     * methods.
     */
    public long createAbove30DatesTab(String fromDate, String toDate) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_ABOVE30_FROMDATE, fromDate);
        cv.put(KEY_ABOVE30_TODATE, toDate);
        return mDb.insert(TABLE_ABOVE30_DATE, null, cv);
    }

    /**
     * Returns every Above30 row, positioned on the first one.
     */
    public Cursor fetchAbove30Dates() {
        Cursor mCursor = mDb.query(TABLE_ABOVE30_DATE, ALL_KEYS_ABOVE30DATES, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteAbove30Dates() {
        return mDb.delete(TABLE_ABOVE30_DATE, null, null) > 0;
    }

    /**
     * Adds one Above60 from/to pair.
     */
    public long createAbove60DatesTab(String fromDate, String toDate) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_ABOVE60_FROMDATE, fromDate);
        cv.put(KEY_ABOVE60_TODATE, toDate);
        return mDb.insert(TABLE_ABOVE60_DATE, null, cv);
    }

    /**
     * Returns every Above60 row, positioned on the first one.
     */
    public Cursor fetchAbove60Dates() {
        Cursor mCursor = mDb.query(TABLE_ABOVE60_DATE, ALL_KEYS_ABOVE60DATES, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteAbove60Dates() {
        return mDb.delete(TABLE_ABOVE60_DATE, null, null) > 0;
    }

    /**
     * Maps its 22 String parameters one-to-one onto the Profile columns. All of them share one
     * type, so swapping two arguments compiles without complaint and silently stores values in the
     * wrong columns.
     */
    public long createProfile(String userFirstName, String userLastName, String userID, String userSessionID, String userDependentOf, String userEmail, String userDoB, String userMobile,
                              String userCountry, String userInsuranceID, String userInsuranceBy, String userRole, String userDoctorAlso, String userIsPasswordChanged,
                              String userPassword, String userSecurityCode, String userPayStatus, String userExpiryDate, String userImage, String userConformance, String userBloodgroup,
                              String isVaccinated) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_PROFILE_USER_FNAME, userFirstName);
        cv.put(KEY_PROFILE_USER_LNAME, userLastName);
        cv.put(KEY_PROFILE_USER_USERID, userID);
        cv.put(KEY_PROFILE_USER_SESSIONID, userSessionID);
        cv.put(KEY_PROFILE_USER_DEPENDENTOF, userDependentOf);
        cv.put(KEY_PROFILE_USER_EMAIL, userEmail);
        cv.put(KEY_PROFILE_USER_DoB, userDoB);
        cv.put(KEY_PROFILE_USER_MOBILE, userMobile);
        cv.put(KEY_PROFILE_USER_COUNTRY, userCountry);
        cv.put(KEY_PROFILE_USER_INSURANCEID, userInsuranceID);
        cv.put(KEY_PROFILE_USER_INSURANCEBY, userInsuranceBy);
        cv.put(KEY_PROFILE_USER_ROLE, userRole);
        cv.put(KEY_PROFILE_USER_DOCTOR_ALSO, userDoctorAlso);
        cv.put(KEY_PROFILE_USER_ISPASSWORD_CHANGED, userIsPasswordChanged);
        cv.put(KEY_PROFILE_USER_PASSWORD, userPassword);
        cv.put(KEY_PROFILE_USER_SECURITY_CODE, userSecurityCode);
        cv.put(KEY_PROFILE_USER_PAY_STATUS, userPayStatus);
        cv.put(KEY_PROFILE_USER_EXPIRY_DATE, userExpiryDate);
        cv.put(KEY_PROFILE_USER_IMAGE, userImage);
        cv.put(KEY_PROFILE_USER_CONFORMANCE, userConformance);
        cv.put(KEY_PROFILE_USER_BLOODGROUP, userBloodgroup);
        cv.put(KEY_PROFILE_USER_ISVACCINATED, isVaccinated);
        return mDb.insert(TABLE_USER_PROFILE, null, cv);
    }

    /**
     * Returns all Profile rows, positioned on the first one. Nothing here limits the table to one
     * row, so a caller that wants a single profile must clear it with deleteProfile before calling
     * createProfile.
     */
    public Cursor fetchProfile() {
        Cursor mCursor = mDb.query(TABLE_USER_PROFILE, ALL_KEYS_PROFILE, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteProfile() {
        return mDb.delete(TABLE_USER_PROFILE, null, null) > 0;
    }

    /**
     * Writes to Allergic_Drugs, which is separate from the dashboard AllergicDrugs table that
     * insertAllergicDrugs fills.
     */
    public long createAllergicDrugs(String AlergicUserID, String AlergicDrugID, String AlergicDrugName) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_ALERGIC_USERID, AlergicUserID);
        initialValues.put(KEY_ALERGIC_DRUGID, AlergicDrugID);
        initialValues.put(KEY_ALERGIC_DRUGNAME, AlergicDrugName);
        return mDb.insert(TABLE_USER_ALLERGIC, null, initialValues);
    }

    public boolean deleteAllUserAllergicDrugs() {
        return mDb.delete(TABLE_USER_ALLERGIC, null, null) > 0;
    }

    /**
     * Reads back the Allergic_Drugs rows written by createAllergicDrugs, positioned on the first
     * one.
     */
    public Cursor fetchAllUserAllergicDrugs() {
        Cursor mCursor = mDb.query(TABLE_USER_ALLERGIC, ALL_KEYS_ALLERGIC_DRUGS, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Adds one AccessTo row for the pair (UserID, AccessUserID). A repeated pair creates a second
     * row.
     */
    public long createUserAccess(String UserID, String AccessUserID, String fname, String lname) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_USERACCESS_USERID, UserID);
        initialValues.put(KEY_USERACCESS_ACCESSUSERID, AccessUserID);
        initialValues.put(KEY_USERACCESS_FIRSTNAME, fname);
        initialValues.put(KEY_USERACCESS_LASTNAME, lname);
        return mDb.insert(TABLE_USER_ACCESSTO, null, initialValues);
    }

    public boolean deleteAllUserAccess() {
        return mDb.delete(TABLE_USER_ACCESSTO, null, null) > 0;
    }

    /**
     * Returns every AccessTo row, positioned on the first one.
     */
    public Cursor fetchAllUserAccess() {
        Cursor mCursor = mDb.query(TABLE_USER_ACCESSTO, ALL_KEYS_USERACCESS, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Adds one MyBuddies row. Duplicates are not detected.
     */
    public long createMyBuddies(String UserID, String BuddyUserID, String UserBuddyFirstName, String UserBuddyLastName) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_MYBUDDY_USERID, UserID);
        initialValues.put(KEY_MYBUDDY_BUDDYUSERID, BuddyUserID);
        initialValues.put(KEY_MYBUDDY_BUDDYFIRSTNAME, UserBuddyFirstName);
        initialValues.put(KEY_MYBUDDY_BUDDYLASTNAME, UserBuddyLastName);
        return mDb.insert(TABLE_USER_MYBUDDIES, null, initialValues);
    }

    public boolean deleteMyBuddies() {
        return mDb.delete(TABLE_USER_MYBUDDIES, null, null) > 0;
    }

    /**
     * Returns every MyBuddies row, positioned on the first one.
     */
    public Cursor fetchMyBuddies() {
        Cursor mCursor = mDb.query(TABLE_USER_MYBUDDIES, ALL_KEYS_MYBUDDIES, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Adds one BuddyOf row with the same four fields as MyBuddies, but into the separate BuddyOf
     * table.
     */
    public long createBuddyOf(String UserID, String BuddyUserID, String UserBuddyFirstName, String UserBuddyLastName) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_BUDDYOF_USERID, UserID);
        initialValues.put(KEY_BUDDYOF_BUDDYUSERID, BuddyUserID);
        initialValues.put(KEY_BUDDYOF_BUDDYFIRSTNAME, UserBuddyFirstName);
        initialValues.put(KEY_BUDDYOF_BUDDYLASTNAME, UserBuddyLastName);
        return mDb.insert(TABLE_USER_BUDDYOF, null, initialValues);
    }

    public boolean deleteBuddyOf() {
        return mDb.delete(TABLE_USER_BUDDYOF, null, null) > 0;
    }

    /**
     * Returns every BuddyOf row, positioned on the first one.
     */
    public Cursor fetchBuddyOf() {
        Cursor mCursor = mDb.query(TABLE_USER_BUDDYOF, ALL_KEYS_BUDDYOF, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Adds one vaccination entry for UserID.
     */
    public long insertVaccination(String UserID, String date, String name, String fullName) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_VACCINATION_USERID, UserID);
        initialValues.put(KEY_VACCINATION_DATE, date);
        initialValues.put(KEY_VACCINATION_NAME, name);
        initialValues.put(KEY_VACCINATION_FULLNAME, fullName);
        return mDb.insert(TABLE_USER_VACCINATION, null, initialValues);
    }

    public boolean deleteVaccination() {
        return mDb.delete(TABLE_USER_VACCINATION, null, null) > 0;
    }

    /**
     * Returns every vaccination row, positioned on the first one.
     */
    public Cursor fetchUserVaccination() {
        Cursor mCursor = mDb.query(TABLE_USER_VACCINATION, ALL_KEYS_VACCINATION, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Adds one dependent linked to UserID, storing the dependent's id, password, image and names.
     */
    public long insertDependents(String UserID, String DependentsID, String DependentPassword, String DependentImage, String DependentFName, String DependentLName) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_DEPENDENT_USERID, UserID);
        initialValues.put(KEY_DEPENDENT_DEPENDENTID, DependentsID);
        initialValues.put(KEY_DEPENDENT_DEPENDENTPASSWORD, DependentPassword);
        initialValues.put(KEY_DEPENDENT_DEPENDENTPROFILEIMAGE, DependentImage);
        initialValues.put(KEY_DEPENDENT_DEPENDENTFIRSTNAME, DependentFName);
        initialValues.put(KEY_DEPENDENT_DEPENDENTLASTNAME, DependentLName);
        return mDb.insert(TABLE_USER_DEPENDENTS, null, initialValues);
    }

    public boolean deleteDependents() {
        return mDb.delete(TABLE_USER_DEPENDENTS, null, null) > 0;
    }

    /**
     * Returns all dependents of all users, positioned on the first one.
     */
    public Cursor fetchDependents() {
        Cursor mCursor = mDb.query(TABLE_USER_DEPENDENTS, ALL_KEYS_DEPENDENTS, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Exact text match on DependentID. String.valueOf turns a null ID into the text "null", so a
     * null argument finds only a row whose DependentID is literally that text.
     */
    public Cursor fetchDependentsById(String ID) {
        String where = KEY_DEPENDENT_DEPENDENTID + "= ?";
        Cursor mCursor = mDb.query(TABLE_USER_DEPENDENTS, ALL_KEYS_DEPENDENTS, where, new String[]{String.valueOf(ID)}, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Adds one Users row. isDependent and isLoggedin are stored as the given text.
     */
    public long insertAllusers(String UserID, String Password, String image, String FName, String LName, String isDependent, String isLoggedin) {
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

    public boolean deleteAllUsers() {
        return mDb.delete(TABLE_USER_ALLUSERS, null, null) > 0;
    }

    /**
     * Returns every stored user, positioned on the first one.
     */
    public Cursor fetchAllUsers() {
        Cursor mCursor = mDb.query(TABLE_USER_ALLUSERS, ALL_KEYS_USERS, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Matches first and last name exactly. SQLite's default BINARY collation makes "="
     * case-sensitive, so "anna" does not match "Anna". The whole user row is returned, not only
     * its UserID.
     */
    public Cursor fetchIdByUser(String firstName, String lastName) {
        String where = KEY_USER_FIRSTNAME + "= ? AND " + KEY_USER_LASTNAME + "= ?";
        Cursor mCursor = mDb.query(TABLE_USER_ALLUSERS, ALL_KEYS_USERS, where, new String[]{String.valueOf(firstName), String.valueOf(lastName)}, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Returns the Users rows whose UserID equals ID exactly, positioned on the first one.
     */
    public Cursor fetchAllUsersById(String ID) {
        String where = KEY_USER_USERID + "= ?";
        Cursor mCursor = mDb.query(TABLE_USER_ALLUSERS, ALL_KEYS_USERS, where, new String[]{String.valueOf(ID)}, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Writes Value into isLoggedIn for every Users row with this UserID. If no row matches,
     * nothing changes, and the updated-row count is discarded.
     */
    public void updateUservisible(String id, String Value) {
        ContentValues values = new ContentValues();
        values.put(KEY_USER_ISSHOWING, Value);
        String where = KEY_USER_USERID + " = ?";
        mDb.update(TABLE_USER_ALLUSERS, values, where, new String[]{String.valueOf(id)});
    }

    /**
     * Adds one current-medication row under the dashboard ID and UserCode.
     */
    public long insertCurrentMedication(String ID, String UserCode, String MedicineName) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_DASHBOARD_ID, ID);
        initialValues.put(KEY_DASHBOARD_USERID, UserCode);
        initialValues.put(KEY_DASHBOARD_MEDICINENAME, MedicineName);
        return mDb.insert(TABLE_DASHBOARD_CURRENTMEDICATION, null, initialValues);
    }

    /**
     * Returns every current-medication row, positioned on the first one.
     */
    public Cursor fetchCurrentMedication() {
        Cursor mCursor = mDb.query(TABLE_DASHBOARD_CURRENTMEDICATION, ALL_KEYS_DASHBOARD_CURRENT_MEDICATION, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteCurrentMedication() {
        return mDb.delete(TABLE_DASHBOARD_CURRENTMEDICATION, null, null) > 0;
    }

    /**
     * Writes to the dashboard AllergicDrugs table, not to Allergic_Drugs. The drug name is put
     * before the drug id.
     */
    public long insertAllergicDrugs(String ID, String UserCode, String DrugName, String DrugID) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_DASHBOARD_ID, ID);
        initialValues.put(KEY_DASHBOARD_USERID, UserCode);
        initialValues.put(KEY_DASHBOARD_DRUGNAME, DrugName);
        initialValues.put(KEY_DASHBOARD_DRUGID, DrugID);
        return mDb.insert(TABLE_DASHBOARD_ALLERGICDRUGS, null, initialValues);
    }

    /**
     * Returns every dashboard allergic-drug row, positioned on the first one.
     */
    public Cursor fetchAllergicDrugs() {
        Cursor mCursor = mDb.query(TABLE_DASHBOARD_ALLERGICDRUGS, ALL_KEYS_DASHBOARD_ALLERGICDRUGS, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteAllergicDrugs() {
        return mDb.delete(TABLE_DASHBOARD_ALLERGICDRUGS, null, null) > 0;
    }

    /**
     * Adds one consulting-doctor row with the doctor's name and qualification.
     */
    public long insertConsultingDoctors(String ID, String UserCode, String DoctorName, String qualification) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_DASHBOARD_ID, ID);
        initialValues.put(KEY_DASHBOARD_USERID, UserCode);
        initialValues.put(KEY_DASHBOARD_DOCTORNAME, DoctorName);
        initialValues.put(KEY_DASHBOARD_DOCTORQUALIFICATION, qualification);
        return mDb.insert(TABLE_DASHBOARD_CONSULTINGDOCTORS, null, initialValues);
    }

    /**
     * Returns every consulting-doctor row, positioned on the first one.
     */
    public Cursor fetchConsultingDoctors() {
        Cursor mCursor = mDb.query(TABLE_DASHBOARD_CONSULTINGDOCTORS, ALL_KEYS_DASHBOARD_CONSULTINGDOCTORS, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteConsultingDoctors() {
        return mDb.delete(TABLE_DASHBOARD_CONSULTINGDOCTORS, null, null) > 0;
    }


    /**
     * Despite its name, this writes the dashboard HospitalisationDetails table. The full
     * Hospitalisation_Record table is filled by insertHospitalisationDetails.
     */
    public long insertHospitalisationRecord(String ID, String UserCode, String hospitalName, String from, String to, String hospitalisedFor) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_DASHBOARD_ID, ID);
        initialValues.put(KEY_DASHBOARD_USERID, UserCode);
        initialValues.put(KEY_DASHBOARD_HOSPITALNAME, hospitalName);
        initialValues.put(KEY_DASHBOARD_HOSPITALISEDFROM, from);
        initialValues.put(KEY_DASHBOARD_HOSPITALISEDTILL, to);
        initialValues.put(KEY_DASHBOARD_HOSPITALISEDFOR, hospitalisedFor);
        return mDb.insert(TABLE_DASHBOARD_HOSPITALISATIONDETAILS, null, initialValues);
    }

    /**
     * Returns every HospitalisationDetails row, positioned on the first one.
     */
    public Cursor fetchHospitalisationRecord() {
        Cursor mCursor = mDb.query(TABLE_DASHBOARD_HOSPITALISATIONDETAILS, ALL_KEYS_DASHBOARD_HOSPITALISATION, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteHospitalisationRecord() {
        return mDb.delete(TABLE_DASHBOARD_HOSPITALISATIONDETAILS, null, null) > 0;
    }


    /**
     * Adds one upcoming appointment. HcspName goes into the hospitalName column through
     * KEY_DASHBOARD_HCSPNAME.
     */
    public long insertUpcomingAppointments(String ID, String UserCode, String docFName, String docLName, String docQualification, String docSpecialisation, String HcspName, String Area,
                                           String eventDate, String eventTime, String userFullName) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_DASHBOARD_ID, ID);
        initialValues.put(KEY_DASHBOARD_USERID, UserCode);
        initialValues.put(KEY_DASHBOARD_DOCFNAME, docFName);
        initialValues.put(KEY_DASHBOARD_DOCLNAME, docLName);
        initialValues.put(KEY_DASHBOARD_DOCQUALIFICATION, docQualification);
        initialValues.put(KEY_DASHBOARD_SPECIALIZATION, docSpecialisation);
        initialValues.put(KEY_DASHBOARD_HCSPNAME, HcspName);
        initialValues.put(KEY_DASHBOARD_AREA, Area);
        initialValues.put(KEY_DASHBOARD_EVENTDATE, eventDate);
        initialValues.put(KEY_DASHBOARD_EVENTTIME, eventTime);
        initialValues.put(KEY_DASHBOARD_USERNAME, userFullName);
        return mDb.insert(TABLE_DASHBOARD_UPCOMINGAPPOINTMENTS, null, initialValues);
    }

    /**
     * Returns every upcoming appointment in insertion order, positioned on the first one. No sort
     * is applied.
     */
    public Cursor fetchUpcomingAppointments() {
        Cursor mCursor = mDb.query(TABLE_DASHBOARD_UPCOMINGAPPOINTMENTS, ALL_KEYS_DASHBOARD_UPCOMINGAPPOINTMENTS, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteUpcomingAppointments() {
        return mDb.delete(TABLE_DASHBOARD_UPCOMINGAPPOINTMENTS, null, null) > 0;
    }


    /**
     * Adds one graph row. The parameter named Values fills the Value column and Date fills the
     * Date column.
     */
    public long insertDashboardGraph(String ID, String UserCode, String DashText, String Values, String Answer, String Date) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_DASHBOARD_ID, ID);
        initialValues.put(KEY_DASHBOARD_USERID, UserCode);
        initialValues.put(KEY_DASHBOARD_DASHTEXT, DashText);
        initialValues.put(KEY_DASHBOARD_VALUES, Values);
        initialValues.put(KEY_DASHBOARD_ANSWER, Answer);
        initialValues.put(KEY_DASHBOARD_DATE, Date);
        return mDb.insert(TABLE_DASHBOARD_DASHGRAPH, null, initialValues);
    }

    /**
     * Returns every DashboardGraph row, positioned on the first one.
     */
    public Cursor fetchDashGraph() {
        Cursor mCursor = mDb.query(TABLE_DASHBOARD_DASHGRAPH, ALL_KEYS_DASHBOARD_DASHGRAPH, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteDashGraph() {
        return mDb.delete(TABLE_DASHBOARD_DASHGRAPH, null, null) > 0;
    }

    /**
     * Stores medicalRecord in the MedicalCondition column of the MedicalCondition table.
     */
    public long insertMedicalRecord(String ID, String UserCode, String medicalRecord) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_DASHBOARD_ID, ID);
        initialValues.put(KEY_DASHBOARD_USERID, UserCode);
        initialValues.put(KEY_DASHBOARD_MEDICALCONDITION, medicalRecord);
        return mDb.insert(TABLE_DASHBOARD_MEDICALCONDITION, null, initialValues);
    }

    /**
     * Returns every medical-condition row, positioned on the first one.
     */
    public Cursor fetchMedicalRecord() {
        Cursor mCursor = mDb.query(TABLE_DASHBOARD_MEDICALCONDITION, ALL_KEYS_DASHBOARD_MEDICALCONDITION, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteMedicalRecord() {
        return mDb.delete(TABLE_DASHBOARD_MEDICALCONDITION, null, null) > 0;
    }


    /**
     * Takes 24 String arguments for one ViewAppointment row. Status and apptStatus land in the
     * separate Status and Appt_Status columns, and the last four are pincode, latitude and
     * longitude after apptStatus, so their order must match this signature exactly.
     */
    public long insertAppointment(String appointmentDate, String appointmentTime, String docFirstName, String docLastName, String docQualification, String docSpecialisation, String docProfileImage,
                                  String docEmail, String docMobile, String avg_waiting, String HCSPName, String docAddress1, String docAddress2, String country, String state, String city,
                                  String area, String specialities, String Status, String appointmentID, String apptStatus, String pincode, String latitude, String longitude) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_APPOINTMENT_DATE, appointmentDate);
        cv.put(KEY_APPOINTMENT_TIME, appointmentTime);
        cv.put(KEY_APPOINTMENT_DOC_FNAME, docFirstName);
        cv.put(KEY_APPOINTMENT_DOC_LNAME, docLastName);
        cv.put(KEY_APPOINTMENT_DOC_QUALIFICATION, docQualification);
        cv.put(KEY_APPOINTMENT_DOC_SPECIALISATION, docSpecialisation);
        cv.put(KEY_APPOINTMENT_DOC_PROF_IMAGE, docProfileImage);
        cv.put(KEY_APPOINTMENT_EMAIL, docEmail);
        cv.put(KEY_APPOINTMENT_MOB_NUM, docMobile);
        cv.put(KEY_APPOINTMENT_WAITING_TIME, avg_waiting);
        cv.put(KEY_APPOINTMENT_HCSP_NAME, HCSPName);
        cv.put(KEY_APPOINTMENT_ADDRESS1, docAddress1);
        cv.put(KEY_APPOINTMENT_ADDRESS2, docAddress2);
        cv.put(KEY_APPOINTMENT_COUNTRY, country);
        cv.put(KEY_APPOINTMENT_STATE, state);
        cv.put(KEY_APPOINTMENT_CITY, city);
        cv.put(KEY_APPOINTMENT_AREA, area);
        cv.put(KEY_APPOINTMENT_SPECIALITIES, specialities);
        cv.put(KEY_APPOINTMENT_STATUS, Status);
        cv.put(KEY_APPOINTMENT_ID, appointmentID);
        cv.put(KEY_APPOINT_STATUS, apptStatus);
        cv.put(KEY_APPOINT_HOSP_PINCODE, pincode);
        cv.put(KEY_APPOINTMENT_HOSPITAL_LATITUDE, latitude);
        cv.put(KEY_APPOINTMENT_HOSPITAL_LONGITUDE, longitude);
        return mDb.insert(TABLE_APPOINTMNET_VIEWAPPOINTMENT, null, cv);
    }

    /**
     * Sorts by Status, then date, then time, each descending and compared as text. Rows with
     * Status "1" come before those set to "0" by updateAppointmentStaus. Times compare character
     * by character: '9:00' is placed before '10:00' because '9' > '1'.
     */
    public Cursor fetchAppointments() {
        String orderBy = KEY_APPOINTMENT_STATUS + " DESC, " + KEY_APPOINTMENT_DATE + " DESC, " + KEY_APPOINTMENT_TIME + " DESC";
        Cursor mCursor = mDb.query(TABLE_APPOINTMNET_VIEWAPPOINTMENT, ALL_KEYS_VIEWAPPOINTMENTS, null, null, null, null, orderBy);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Exact match on HCSPName, in insertion order, positioned on the first row.
     */
    public Cursor fetchAppointmentsByHcspName(String HCSPName) {
        String s = KEY_APPOINTMENT_HCSP_NAME + "= ?";
        Cursor mCursor = mDb.query(TABLE_APPOINTMNET_VIEWAPPOINTMENT, ALL_KEYS_VIEWAPPOINTMENTS, s, new String[]{String.valueOf(HCSPName)}, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * All three values must match exactly. The logged text is the clause with its ? placeholders,
     * so the search values themselves do not appear in the log.
     */
    public Cursor fetchAppointmentsByEmail(String date, String time, String email) {
        String where = KEY_APPOINTMENT_DATE + " = ? AND " + KEY_APPOINTMENT_TIME + " = ? AND " + KEY_APPOINTMENT_EMAIL + " = ?";
        Log.i("where", "" + where);
        Cursor mCursor = mDb.query(TABLE_APPOINTMNET_VIEWAPPOINTMENT, ALL_KEYS_VIEWAPPOINTMENTS, where,
                new String[]{String.valueOf(date), String.valueOf(time), String.valueOf(email)}, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Returns the appointments whose appointmentId equals Id, positioned on the first row.
     */
    public Cursor fetchAppointmentsByID(String Id) {
        String where = KEY_APPOINTMENT_ID + " = ?";
        Log.i("where", "" + where);
        Cursor mCursor = mDb.query(TABLE_APPOINTMNET_VIEWAPPOINTMENT, ALL_KEYS_VIEWAPPOINTMENTS, where, new String[]{String.valueOf(Id)}, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Wraps Docname in % so it may appear anywhere, and tests it against four columns joined by
     * OR. For example, "card" matches a specialisation of "Cardiology", because SQLite's LIKE
     * ignores case for ASCII letters. Any % or _ inside Docname also acts as a wildcard.
     */
    public Cursor fetchAppointmentsByName(String Docname) {
        String where = KEY_APPOINTMENT_DOC_FNAME + " LIKE ? OR " + KEY_APPOINTMENT_DOC_LNAME + " LIKE ? "
                + " OR " + KEY_APPOINTMENT_HCSP_NAME + " LIKE ? " + " OR " + KEY_APPOINTMENT_DOC_SPECIALISATION + " LIKE ?";
        Log.i("where", "" + where);
        String pattern = "%" + Docname + "%";
        Cursor mCursor = mDb.query(TABLE_APPOINTMNET_VIEWAPPOINTMENT, ALL_KEYS_VIEWAPPOINTMENTS, where,
                new String[]{pattern, pattern, pattern, pattern}, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Sets Status to "0" on every row with this appointmentId, which moves those rows behind the
     * others in fetchAppointments. If no row matches, nothing changes.
     */
    public void updateAppointmentStaus(String appointmentID) {
        ContentValues values = new ContentValues();
        values.put(KEY_APPOINTMENT_STATUS, "0");
        String where = KEY_APPOINTMENT_ID + "= ?";
        mDb.update(TABLE_APPOINTMNET_VIEWAPPOINTMENT, values, where, new String[]{String.valueOf(appointmentID)});
    }

    /**
     * Overwrites latitude and longitude on every appointment whose HCSPName equals HospitalName
     * exactly, so all appointments at one provider get the same coordinates.
     */
    public void updateHcspLoc(String HospitalName, String latitude, String longitude) {
        ContentValues values = new ContentValues();
        values.put(KEY_APPOINTMENT_HOSPITAL_LATITUDE, latitude);
        values.put(KEY_APPOINTMENT_HOSPITAL_LONGITUDE, longitude);
        String where = KEY_APPOINTMENT_HCSP_NAME + "= ?";
        mDb.update(TABLE_APPOINTMNET_VIEWAPPOINTMENT, values, where, new String[]{String.valueOf(HospitalName)});
    }

    /**
     * This overload matches time and doctor email only, not an appointment id. The same time with
     * the same email on different dates therefore returns several rows.
     */
    public Cursor fetchAppointmentsByID(String time, String email) {
        String where = KEY_APPOINTMENT_TIME + " = ? AND " + KEY_APPOINTMENT_EMAIL + " = ?";
        Log.i("where", "" + where);
        Cursor mCursor = mDb.query(TABLE_APPOINTMNET_VIEWAPPOINTMENT, ALL_KEYS_VIEWAPPOINTMENTS, where,
                new String[]{String.valueOf(time), String.valueOf(email)}, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteAppointments() {
        return mDb.delete(TABLE_APPOINTMNET_VIEWAPPOINTMENT, null, null) > 0;
    }


    /**
     * ID goes to presID and prescriptionId to its own column. Child rows in DrugDetails,
     * TestDetails and Attachments must use the same prescriptionId value to be found again.
     */
    public long insertPrescription(String ID, String userCode, String fromDate, String docFirstName, String docLastName, String condition, String qualification,
                                   String specialisation, String prescriptionId, String docImage, String notesBy, String userNotes, String doctorNotes) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_PRESCRIPTION_ID, ID);
        cv.put(KEY_PRESCRIPTION_USERCODE, userCode);
        cv.put(KEY_PRESCRIPTION_FROM_DATE, fromDate);
        cv.put(KEY_PRESCRIPTION_DOCFIRST_NAME, docFirstName);
        cv.put(KEY_PRESCRIPTION_DOCLAST_NAME, docLastName);
        cv.put(KEY_PRESCRIPTION_CONDITION, condition);
        cv.put(KEY_PRESCRIPTION_QUALIFICATION, qualification);
        cv.put(KEY_PRESCRIPTION_SPECIALISATION, specialisation);
        cv.put(KEY_PRESCRIPTION_PRESCRIPTIONID, prescriptionId);
        cv.put(KEY_PRESCRIPTION_DOCIMAGE, docImage);
        cv.put(KEY_PRESCRIPTION_NOTESBY, notesBy);
        cv.put(KEY_PRESCRIPTION_USERNOTES, userNotes);
        cv.put(KEY_PRESCRIPTION_DOCTORNOTES, doctorNotes);
        return mDb.insert(TABLE_PRESCRIPTION_VIEWPRESCRIPTION, null, cv);
    }

    /**
     * Returns every prescription in insertion order, positioned on the first one.
     */
    public Cursor fetchPrescription() {
        Cursor mCursor = mDb.query(TABLE_PRESCRIPTION_VIEWPRESCRIPTION, ALL_KEYS_VIEWPRESCRIPTION, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Requires both userCode and prescriptionId to match exactly.
     */
    public Cursor fetchPrescriptionByID(String userID, String PrescriptionID) {
        String where = KEY_PRESCRIPTION_USERCODE + " = ? AND " + KEY_PRESCRIPTION_PRESCRIPTIONID + " = ?";
        Cursor mCursor = mDb.query(TABLE_PRESCRIPTION_VIEWPRESCRIPTION, ALL_KEYS_VIEWPRESCRIPTION, where,
                new String[]{String.valueOf(userID), String.valueOf(PrescriptionID)}, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Looks up by presID, the first of the two prescription ids, not by prescriptionId.
     */
    public Cursor fetchPrescriptionBypresID(String PresID) {
        String where = KEY_PRESCRIPTION_ID + " = ? ";
        Cursor mCursor = mDb.query(TABLE_PRESCRIPTION_VIEWPRESCRIPTION, ALL_KEYS_VIEWPRESCRIPTION, where, new String[]{String.valueOf(PresID)}, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * fromDate has no direction, so it sorts ascending; presID breaks ties ascending, and the
     * limit "1" keeps only the earliest row. Both are text comparisons: for equal dates, presID
     * '12' comes before '7'. An empty table gives a cursor with no rows.
     */
    public Cursor fetchPrescriptionminTime() {

        String order_by = KEY_PRESCRIPTION_FROM_DATE + "," + KEY_PRESCRIPTION_ID + " ASC ";
        Cursor mCursor = mDb.query(TABLE_PRESCRIPTION_VIEWPRESCRIPTION, ALL_KEYS_VIEWPRESCRIPTION, null, null, null, null, order_by, "1");
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Mirror of fetchPrescriptionminTime. Both keys sort descending and the limit "1" returns the
     * single latest row.
     */
    public Cursor fetchPrescriptionmaxTime() {

        String order_by = KEY_PRESCRIPTION_FROM_DATE + " DESC ," + KEY_PRESCRIPTION_ID + " DESC ";
        Cursor mCursor = mDb.query(TABLE_PRESCRIPTION_VIEWPRESCRIPTION, ALL_KEYS_VIEWPRESCRIPTION, null, null, null, null, order_by, "1");
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Joins each prescription to its DrugDetails rows on prescriptionId, so a prescription with
     * three drugs can appear up to three times. The four arguments are matched in order against
     * doctor first name, doctor last name, condition and drug name. The rawQuery cursor is not
     * moved and starts before its first row.
     */
    public Cursor fetchPrescriptionByDocNameAndDrug(String filter, String filter1, String filter2, String filter3) {
        String s = KEY_PRESCRIPTION_DOCFIRST_NAME + " LIKE '%" + filter + "%' OR " + KEY_PRESCRIPTION_DOCLAST_NAME + " LIKE '%" + filter + "%' OR "
                + KEY_PRESCRIPTION_DRUGNAME + " LIKE '%" + filter + "%' OR " + KEY_PRESCRIPTION_CONDITION + " LIKE '%" + filter + "%'";

        // SELECT * across two tables returns _id, userCode and prescriptionId twice, once from
        // each table. Reading those columns by name can therefore pick either copy.
        String MY_QUERY = "SELECT * FROM " + TABLE_PRESCRIPTION_VIEWPRESCRIPTION + " a INNER JOIN "
                + TABLE_PRESCRIPTION_DRUGDETAILS + " b ON a." + KEY_PRESCRIPTION_PRESCRIPTIONID + " = b." + KEY_PRESCRIPTION_PRESCRIPTIONID
                + " WHERE a." + KEY_PRESCRIPTION_DOCFIRST_NAME + " LIKE ? OR a." + KEY_PRESCRIPTION_DOCLAST_NAME + " LIKE ? OR a." + KEY_PRESCRIPTION_CONDITION
                + " LIKE ? OR b." + KEY_PRESCRIPTION_DRUGNAME + " LIKE ?";
        Log.i("MY_QUERY", "" + MY_QUERY);

        return mDb.rawQuery(MY_QUERY, new String[]{"%" + filter + "%", "%" + filter1 + "%", "%" + filter2 + "%", "%" + filter3 + "%"});
    }

    /**
     * Both bounds are inclusive, and the comparison is on text. It follows chronological order
     * only when the stored fromDate strings sort the same way as the dates they represent.
     */
    public Cursor fetchPrescriptionByDates(String filter1, String filter2) {
        String where = KEY_PRESCRIPTION_FROM_DATE + " >= ? AND "
                + KEY_PRESCRIPTION_FROM_DATE + " <= ?";
        Log.i("where", "" + where);
        Cursor mCursor = mDb.query(TABLE_PRESCRIPTION_VIEWPRESCRIPTION, ALL_KEYS_VIEWPRESCRIPTION,
                where, new String[]{String.valueOf(filter1), String.valueOf(filter2)}, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }


    /**
     * Matches on presID (KEY_PRESCRIPTION_ID), so the argument must be a presID value, whatever
     * its name suggests. It writes "0" into the otherwise NULL status column.
     */
    public void updatePrescriptionStatus(String prescriptionID) {
        ContentValues values = new ContentValues();
        values.put(KEY_PRESCRIPTION_PRESCRIPTIONSTATUS, "0");
        String where = KEY_PRESCRIPTION_ID + "= ?";
        mDb.update(TABLE_PRESCRIPTION_VIEWPRESCRIPTION, values, where, new String[]{String.valueOf(prescriptionID)});
    }


    public boolean deletePrescription() {
        return mDb.delete(TABLE_PRESCRIPTION_VIEWPRESCRIPTION, null, null) > 0;
    }


    /**
     * Adds one drug to a prescription. prescripId must equal the parent's prescriptionId for the
     * filtered fetch and the join to find the row.
     */
    public long insertPrescriptionDrugs(String userCode, String prescripId, String drugName, String duration, String isEarlyMorning, String isMorning,
                                        String isLateMorning, String isAfternoon, String isLateAfternoon, String isEvening, String isNight, String isLateNight,
                                        String drugType, String inTakeType, String remarks) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_PRESCRIPTION_USERCODE, userCode);
        cv.put(KEY_PRESCRIPTION_PRESCRIPTIONID, prescripId);
        cv.put(KEY_PRESCRIPTION_DRUGNAME, drugName);
        cv.put(KEY_PRESCRIPTION_DURATION, duration);
        cv.put(KEY_PRESCRIPTION_ISEARLYMORNING, isEarlyMorning);
        cv.put(KEY_PRESCRIPTION_ISMORNING, isMorning);
        cv.put(KEY_PRESCRIPTION_ISLATEMORNING, isLateMorning);
        cv.put(KEY_PRESCRIPTION_ISAFTERNOON, isAfternoon);
        cv.put(KEY_PRESCRIPTION_ISLATEAFTERNOON, isLateAfternoon);
        cv.put(KEY_PRESCRIPTION_ISEVENING, isEvening);
        cv.put(KEY_PRESCRIPTION_ISNIGHT, isNight);
        cv.put(KEY_PRESCRIPTION_ISLATENIGHT, isLateNight);
        cv.put(KEY_PRESCRIPTION_DRUGTYPE, drugType);
        cv.put(KEY_PRESCRIPTION_INTAKETYPE, inTakeType);
        cv.put(KEY_PRESCRIPTION_REMARKS, remarks);
        return mDb.insert(TABLE_PRESCRIPTION_DRUGDETAILS, null, cv);
    }

    /**
     * Returns all drug rows of all prescriptions, positioned on the first one.
     */
    public Cursor fetchPrescriptionDrugs() {
        Cursor mCursor = mDb.query(TABLE_PRESCRIPTION_DRUGDETAILS, ALL_KEYS_PRESCRIPTION_DRUG_DETAILS, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Returns the drugs of one prescription for one user, matched on both columns.
     */
    public Cursor fetchPrescriptionDrugs(String userID, String PrescriptionID) {
        String where = KEY_PRESCRIPTION_USERCODE + " = ? AND " + KEY_PRESCRIPTION_PRESCRIPTIONID + " = ?";
        Cursor mCursor = mDb.query(TABLE_PRESCRIPTION_DRUGDETAILS, ALL_KEYS_PRESCRIPTION_DRUG_DETAILS, where,
                new String[]{String.valueOf(userID), String.valueOf(PrescriptionID)}, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deletePrescriptionDrugs() {
        return mDb.delete(TABLE_PRESCRIPTION_DRUGDETAILS, null, null) > 0;
    }


    /**
     * Adds one test row to a prescription, linked by userCode and prescripId.
     */
    public long insertPrescriptionTest(String userCode, String prescripId, String testName, String testResult, String testDate, String testCode) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_PRESCRIPTION_USERCODE, userCode);
        cv.put(KEY_PRESCRIPTION_PRESCRIPTIONID, prescripId);
        cv.put(KEY_PRESCRIPTION_TESTNAME, testName);
        cv.put(KEY_PRESCRIPTION_TESTRESULT, testResult);
        cv.put(KEY_PRESCRIPTION_TESTDATE, testDate);
        cv.put(KEY_PRESCRIPTION_TESTCODE, testCode);
        return mDb.insert(TABLE_PRESCRIPTION_TEST, null, cv);
    }

    /**
     * Returns all prescription test rows, positioned on the first one.
     */
    public Cursor fetchPrescriptionTest() {
        Cursor mCursor = mDb.query(TABLE_PRESCRIPTION_TEST, ALL_KEYS_PRESCRIPTION_TEST, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Returns the tests of one prescription for one user.
     */
    public Cursor fetchPrescriptionTest(String userID, String PrescriptionID) {
        String where = KEY_PRESCRIPTION_USERCODE + " = ? AND " + KEY_PRESCRIPTION_PRESCRIPTIONID + " = ?";
        Cursor mCursor = mDb.query(TABLE_PRESCRIPTION_TEST, ALL_KEYS_PRESCRIPTION_TEST, where,
                new String[]{String.valueOf(userID), String.valueOf(PrescriptionID)}, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deletePrescriptionTest() {
        return mDb.delete(TABLE_PRESCRIPTION_TEST, null, null) > 0;
    }


    /**
     * Adds one attachment to a prescription, linked by userCode and prescripId.
     */
    public long insertPrescriptionAttachments(String userCode, String prescripId, String attachmentsId, String url, String doctype, String createdOn, String name) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_PRESCRIPTION_USERCODE, userCode);
        cv.put(KEY_PRESCRIPTION_PRESCRIPTIONID, prescripId);
        cv.put(KEY_PRESCRIPTION_ATTACHMENTID, attachmentsId);
        cv.put(KEY_PRESCRIPTION_ATTACHMENTURL, url);
        cv.put(KEY_PRESCRIPTION_DOCTTYPE, doctype);
        cv.put(KEY_PRESCRIPTION_CREATEDON, createdOn);
        cv.put(KEY_PRESCRIPTION_NAME, name);
        return mDb.insert(TABLE_PRESCRIPTION_ATTACHMENTS, null, cv);
    }

    /**
     * Returns the attachments of one prescription for one user, positioned on the first one.
     */
    public Cursor fetchPrescriptionAttachments(String userID, String PrescriptionID) {
        String where = KEY_PRESCRIPTION_USERCODE + " = ? AND " + KEY_PRESCRIPTION_PRESCRIPTIONID + " = ?";
        Cursor mCursor = mDb.query(TABLE_PRESCRIPTION_ATTACHMENTS, ALL_KEYS_PRESCRIPTION_ATTACHMENTS, where,
                new String[]{String.valueOf(userID), String.valueOf(PrescriptionID)}, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deletePrescriptionAttachments() {
        return mDb.delete(TABLE_PRESCRIPTION_ATTACHMENTS, null, null) > 0;
    }


    /**
     * Takes 19 String arguments for one monitoring entry. detailID is the value that
     * insertConstantMonitoringExtras and fetchConstantMonitoringExtrasById use to attach extra
     * readings.
     */
    public long insertConstantMonitoring(String id, String userID, String fname, String lname, String detailID, String detailUserId, String addedBy, String conDate, String conDateTime, String BP_sys, String BP_dia,
                                         String fastingSugar, String PP_Sugar, String randomSugar, String HBALC, String weight, String otherSymptoms, String notes, String createdOn) {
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
     * Newest first: sorted by condition date descending, then by its date-time descending, both as
     * text.
     */
    public Cursor fetchConstantMonitoring() {
        String order_by = KEY_CMONITORING_CONDATE + " DESC, " + KEY_CMONITORING_CONDATETIME + " DESC";
        Cursor mCursor = mDb.query(TABLE_CONSTANT_MONITORING, ALL_KEYS_CONSTANT_MONITORING, null, null, null, null, order_by);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }


    /**
     * Finds the entries for one detail id on one exact date string.
     */
    public Cursor fetchConstantMonitoringByIdandDate(String detailID, String date) {
        String where = KEY_CMONITORING_DETAILID + " = ? " +
                "AND " + KEY_CMONITORING_CONDATE + " = ?";
        Cursor mCursor = mDb.query(TABLE_CONSTANT_MONITORING, ALL_KEYS_CONSTANT_MONITORING, where,
                new String[]{String.valueOf(detailID), String.valueOf(date)}, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteConstantMonitoring() {
        return mDb.delete(TABLE_CONSTANT_MONITORING, null, null) > 0;
    }


    /**
     * The id argument is stored as the detail id, so every extra reading given the same id is
     * returned together by fetchConstantMonitoringExtrasById.
     */
    public long insertConstantMonitoringExtras(String id, String testName, String testValue) {
        ContentValues values = new ContentValues();
        values.put(KEY_CMONITORING_DETAILID, id);
        values.put(KEY_CMONITORING_TESTNAME, testName);
        values.put(KEY_CMONITORING_TESTVALUE, testValue);
        return mDb.insert(TABLE_CONSTANT_MONITORING_EXTRA, null, values);
    }

    /**
     * Returns the extra readings of one monitoring detail, in insertion order.
     */
    public Cursor fetchConstantMonitoringExtrasById(String detailID) {
        String where = KEY_CMONITORING_DETAILID + " = ?";
        Cursor mCursor = mDb.query(TABLE_CONSTANT_MONITORING_EXTRA, ALL_KEYS_CONSTANT_MONITORING_EXTRA, where, new String[]{String.valueOf(detailID)}, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteConstantMonitoringExtras() {
        return mDb.delete(TABLE_CONSTANT_MONITORING_EXTRA, null, null) > 0;
    }


    /**
     * Takes 22 String arguments for one diagnosis result row. Several rows can share a test code
     * and test date, one per measured parameter.
     */
    public long insertDiagnosis(String id, String fname, String lname, String userID, String sessionId, String role, String prescriptionId, String caseID, String testCode, String testDate, String prescribedBy,
                                String labName, String corporateLogo, String testName, String testResult, String testUnit, String testRange, String gender, String testGroup, String subGroup,
                                String subSubGroup, String priority) {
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
     * GROUP BY test code collapses the rows to one per distinct code: five rows with codes T1, T1,
     * T1, T2, T2 give two rows. SQLite picks which row's other values represent each group. The
     * groups are then ordered by test date, newest first, as text.
     */
    public Cursor fetchDiagnosisData() {
        String group_by = KEY_DIAGNOSIS_TESTCODE;
        String order_by = KEY_DIAGNOSIS_TESTDATE + " DESC";
        Cursor mCursor = mDb.query(TABLE_DIAGNOSIS_RECORD, ALL_KEYS_DIAGNOSIS, null, null, group_by, null, order_by);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * The single pattern %name% is tested against prescriber, test date and test name. The matches
     * are grouped by test code and ordered by test date ascending.
     */
    public Cursor fetchTestByprescription(String name) {
        String group_by = KEY_DIAGNOSIS_TESTCODE;
        String order_by = KEY_DIAGNOSIS_TESTDATE + " ASC";
        String where = KEY_DIAGNOSIS_PRESCRIBEDBY + " LIKE ? OR " + KEY_DIAGNOSIS_TESTDATE + " LIKE ? " +
                "OR " + KEY_DIAGNOSIS_TESTNAME + " LIKE ?";
        Log.i("where", "" + where);
        String pattern = "%" + name + "%";
        Cursor mCursor = mDb.query(TABLE_DIAGNOSIS_RECORD, ALL_KEYS_DIAGNOSIS, where, new String[]{pattern, pattern, pattern}, group_by, null, order_by);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Returns every diagnosis row for one prescription id, ungrouped.
     */
    public Cursor fetchTestPrescriptionById(String prescriptionId) {
        String where = KEY_DIAGNOSIS_PRESCRIPTIONID + " = ?";
        Cursor mCursor = mDb.query(TABLE_DIAGNOSIS_RECORD, ALL_KEYS_DIAGNOSIS, where, new String[]{String.valueOf(prescriptionId)}, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Returns every diagnosis row whose test date equals the given string exactly.
     */
    public Cursor fetchTestPrescriptionByDate(String date) {
        String where = KEY_DIAGNOSIS_TESTDATE + " = ?";
        Cursor mCursor = mDb.query(TABLE_DIAGNOSIS_RECORD, ALL_KEYS_DIAGNOSIS, where, new String[]{String.valueOf(date)}, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * The first sort key is a true/false expression, so rows with a priority come first (value 0)
     * and NULL or empty ones last (value 1). Within each part, priority sorts as text. For
     * example, priorities '2', '', '1' come out as '1', '2', ''.
     */
    public Cursor fetchTestPrescriptionList(String prescriptionID, String TestId, String Date) {
        String order_by = "" + KEY_DIAGNOSIS_PRIORITY + " IS NULL OR " + KEY_DIAGNOSIS_PRIORITY + "='', " + KEY_DIAGNOSIS_PRIORITY + "";
        String where = KEY_DIAGNOSIS_PRESCRIPTIONID + " = ? AND " + KEY_DIAGNOSIS_TESTCODE + " = ? " +
                " AND " + KEY_DIAGNOSIS_TESTDATE + " = ?";
        Cursor mCursor = mDb.query(TABLE_DIAGNOSIS_RECORD, ALL_KEYS_DIAGNOSIS, where,
                new String[]{String.valueOf(prescriptionID), String.valueOf(TestId), String.valueOf(Date)}, null, null, order_by);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Same priority ordering as fetchTestPrescriptionList, but filtered only by test code and
     * date, across all prescriptions.
     */
    public Cursor fetchTestList(String TestId, String Date) {
        String order_by = "" + KEY_DIAGNOSIS_PRIORITY + " IS NULL OR " + KEY_DIAGNOSIS_PRIORITY + "='', " + KEY_DIAGNOSIS_PRIORITY + "";
        String where = KEY_DIAGNOSIS_TESTCODE + " = ? " +
                " AND " + KEY_DIAGNOSIS_TESTDATE + " = ?";
        Cursor mCursor = mDb.query(TABLE_DIAGNOSIS_RECORD, ALL_KEYS_DIAGNOSIS, where,
                new String[]{String.valueOf(TestId), String.valueOf(Date)}, null, null, order_by);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteDiagnosisData() {
        return mDb.delete(TABLE_DIAGNOSIS_RECORD, null, null) > 0;
    }


    /**
     * The id argument is stored in the diagnosisPrecriptionID column, while
     * fetchDiagnosisAttachmentsById later filters on testcode.
     */
    public long insertDiagnosisAttachments(String id, String Attachmentid, String url, String testcode, String addedOn, String addedBy, String name) {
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
     * Despite its name, this filters on the test code column, so ID must be a test code.
     */
    public Cursor fetchDiagnosisAttachmentsById(String ID) {
        String where = KEY_DIAGNOSIS_TESTCODE + " = ?";
        Cursor mCursor = mDb.query(TABLE_DIAGNOSIS_ATTACHMENTS, ALL_KEYS_DIAGNOSIS_ATTACHMENTS, where, new String[]{String.valueOf(ID)}, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteDiagnosisAttachmentsData() {
        return mDb.delete(TABLE_DIAGNOSIS_ATTACHMENTS, null, null) > 0;
    }


    /**
     * Writes the full Hospitalisation_Record row. hospName goes into the column named HospitalID,
     * and id becomes the ID that links the discharge attachments.
     */
    public long insertHospitalisationDetails(String id, String userID, String fname, String lname, String sessionID, String role, String hospName, String fromDate, String toDate,
                                             String docFName, String docLName, String hospitalisedFor, String DischargeSummary, String HospitalisationId) {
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
     * Returns every hospitalisation record, positioned on the first one.
     */
    public Cursor fetchHospitalisationData() {
        Cursor mCursor = mDb.query(TABLE_HOSPITALISATION_RECORD, ALL_KEYS_HOSPITALISATION, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    /**
     * Both dates must match exactly. This is an equality lookup for one stay, not a range search.
     */
    public Cursor fetchHospitalisationdatabyDate(String fromDate, String toDate) {
        String where = KEY_HOSPITALISATION_FROMDATE + " = ? " +
                "AND " + KEY_HOSPITALISATION_TODATE + " = ?";
        Cursor mCursor = mDb.query(TABLE_HOSPITALISATION_RECORD, ALL_KEYS_HOSPITALISATION, where,
                new String[]{String.valueOf(fromDate), String.valueOf(toDate)}, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteHospitalisationData() {
        return mDb.delete(TABLE_HOSPITALISATION_RECORD, null, null) > 0;
    }


    /**
     * id must be the ID of the hospitalisation record, because fetchPreDischargeAttachments looks
     * attachments up by that column. attachmentId goes into preid.
     */
    public long insertHospitalisationPreDischargeAttachments(String id, String userID, String attachmentId, String prescriptionId, String url, String doctype, String createdOn, String name) {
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
     * Returns the pre-discharge attachments of one hospitalisation record.
     */
    public Cursor fetchPreDischargeAttachments(String id) {
        String where = KEY_HOSPITALISATION_ID + " = ?";
        Cursor mCursor = mDb.query(TABLE_HOSPITALISATION_PREDISCHARGE_ATTACHMENTS, ALL_KEYS_HOSPITALISATION_ATTACHMENTS_PREDISCHARGE, where, new String[]{String.valueOf(id)}, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deletePreDischargeAttachments() {
        return mDb.delete(TABLE_HOSPITALISATION_PREDISCHARGE_ATTACHMENTS, null, null) > 0;
    }


    /**
     * Same layout as the pre-discharge insert, writing the post-prefixed columns of the
     * post-discharge table.
     */
    public long insertHospitalisationPostDischargeAttachments(String id, String userID, String attachmentId, String prescriptionId, String url, String doctype, String createdOn, String name) {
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
     * Returns the post-discharge attachments of one hospitalisation record.
     */
    public Cursor fetchPostDischargeAttachments(String id) {
        String where = KEY_HOSPITALISATION_ID + " = ?";
        Cursor mCursor = mDb.query(TABLE_HOSPITALISATION_POSTDISCHARGE_ATTACHMENTS, ALL_KEYS_HOSPITALISATION_ATTACHMENTS_POSTDISCHARGE, where, new String[]{String.valueOf(id)}, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deletePostDischargeAttachments() {
        return mDb.delete(TABLE_HOSPITALISATION_POSTDISCHARGE_ATTACHMENTS, null, null) > 0;
    }


    /**
     * Adds one blood pressure reading, with the report's from/to range repeated on every row.
     */
    public long insertBloodPressureGraph(String id, String fName, String lName, String userID, String sessionId, String role, String bp_SYSTOLIC, String bp_DIASTOLIC
            , String date, String fromDate, String toDate) {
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
     * Returns every blood pressure row in insertion order, positioned on the first one.
     */
    public Cursor fetchBloodPressureData() {
        Cursor mCursor = mDb.query(TABLE_REPORTS_BP, ALL_KEYS_BLOODPRESSURE, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteBloodPressureData() {
        return mDb.delete(TABLE_REPORTS_BP, null, null) > 0;
    }


    /**
     * Adds one blood sugar row with fasting, random and post-prandial values in that order.
     */
    public long insertBloodSugarGraph(String id, String fName, String lName, String userID, String sessionId, String role, String bs_FastingSugar,
                                      String bs_RandomSugar, String bs_PPSugar, String Date, String fromDate, String toDate) {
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
     * Returns every blood sugar row in insertion order.
     */
    public Cursor fetchBloodSugarData() {
        Cursor mCursor = mDb.query(TABLE_REPORTS_BS, ALL_KEYS_BLOODSUGAR, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteBloodSugarData() {
        return mDb.delete(TABLE_REPORTS_BS, null, null) > 0;
    }


    /**
     * Adds one weight reading with its date and the report range.
     */
    public long insertWeightGraph(String id, String fName, String lName, String userID, String sessionId, String role, String weight, String date, String fromDate, String toDate) {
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
     * Returns every weight row in insertion order.
     */
    public Cursor fetchWeightChartData() {
        Cursor mCursor = mDb.query(TABLE_REPORTS_WEIGHTCHART, ALL_KEYS_WEIGHTCHART, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteWeightChartData() {
        return mDb.delete(TABLE_REPORTS_WEIGHTCHART, null, null) > 0;
    }


    /**
     * Adds one recent doctor visit: the visit date, the doctor's names, the HCSP name and the
     * report range.
     */
    public long insertRecentDoctorVisit(String id, String fName, String lName, String userID, String sessionId, String role, String date, String docFname, String docLname, String hcspName, String fromDate, String toDate) {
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
     * Returns every recent-visit row in insertion order.
     */
    public Cursor fetchDoctorVisitData() {
        Cursor mCursor = mDb.query(TABLE_REPORTS_REC_DOCVISIT, ALL_KEYS_RECDOCVISIT, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteDoctorVisitData() {
        return mDb.delete(TABLE_REPORTS_REC_DOCVISIT, null, null) > 0;
    }


    /**
     * Takes 16 arguments. isConformance goes to isconformance, conformance to
     * conformancepercentage, and dataFrom and datatill to the datafromDate and datatoDate range
     * columns.
     */
    public long insertMedicineList(String id, String fName, String lName, String userID, String sessionId, String role, String prescriptionId,
                                   String Days, String DrugName, String fromDate, String isConformance, String docName, String conformance, String drugID, String dataFrom, String datatill) {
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
     * Returns every medicine-list row in insertion order.
     */
    public Cursor fetchMedicineListData() {
        Cursor mCursor = mDb.query(TABLE_REPORTS_MEDICINELIST, ALL_KEYS_MEDICINELIST, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteMedicineListData() {
        return mDb.delete(TABLE_REPORTS_MEDICINELIST, null, null) > 0;
    }

    /**
     * Two parameters differ only in case. fromdate is the prescription start and fills fromDate,
     * while fromDate and toDate fill the graph range columns graphfromDate and graphtoDate.
     */
    public long insertConformanceData(String id, String fName, String lName, String userID, String sessionId, String role, String prescriptionId,
                                      String fromdate, String totalTablet, String takenTablet, String percent, String cumulative,
                                      String conformance, String fromDate, String toDate) {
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
     * Returns every conformance row in insertion order.
     */
    public Cursor fetchConformanceData() {
        Cursor mCursor = mDb.query(TABLE_REPORTS_CONFORMANCE, ALL_KEYS_CONFORMANCE, null, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public boolean deleteConformanceData() {
        return mDb.delete(TABLE_REPORTS_CONFORMANCE, null, null) > 0;
    }

    /**
     * Returns true only when at least one hraquestions row was removed. An empty table gives
     * false, and so does a failing delete: the exception is printed and swallowed, so the caller
     * never sees it.
     */
    public boolean deletehradata() {
        boolean deleted = false;

        try {
            int doneDelete = mDb.delete(HRA, null, null);

            if (doneDelete > 0)
                deleted = true;
        } catch (Exception e) {

            e.printStackTrace();
            return false;
        }

        return deleted;
    }

    /**
     * Creates hraquestions first if needed, so the query cannot fail on a missing table. Unlike
     * the fetch methods above, the cursor is returned before its first row.
     */
    public Cursor fetchhra() {
        mDb.execSQL(CREATE_HRA_TABLE);
        return mDb.query(HRA, KEYSHRA, null, null,
                null, null, null);
    }

    /**
     * The parameter names do not match the hraquestions columns. They are filled in order: id to
     * number, fName to question, lName to options, userID to score, sessionId to image, role to
     * dependent, prescriptionId to formula, fromdate to testid, totalTablet to gender and com1 to
     * comp_value.
     */
    public long insertHRAdata(String id, String fName, String lName, String userID, String sessionId, String role, String prescriptionId,
                              String fromdate, String totalTablet, String com1) {
        mDb.execSQL(CREATE_HRA_TABLE);
        ContentValues values = new ContentValues();
        values.put("number", id);
        values.put("question", fName);
        values.put("options", lName);
        values.put("score", userID);
        values.put("image", sessionId);
        values.put("dependent", role);
        values.put("formula", prescriptionId);
        values.put("testid", fromdate);
        values.put("gender", totalTablet);
        values.put("comp_value", com1);
        Log.i("hi1", "insert");
        return mDb.insert(HRA, null, values);
    }

    /**
     * Clears hraanswer and then hraorder, but the result reflects hraanswer alone. If hraanswer
     * does not exist yet, the first delete throws, hraorder is left untouched and false is
     * returned. If only hraorder is missing, the answers are already gone when false comes back.
     */
    public boolean deletehraanswerdata() {
        boolean deleted = false;

        try {
            int doneDelete = mDb.delete(HRA_ANSWER, null, null);

            mDb.delete(HRAORDER, null, null);

            if (doneDelete > 0)
                deleted = true;
        } catch (Exception e) {

            e.printStackTrace();
            return false;
        }

        return deleted;
    }

    /**
     * The CREATE comes first because queryNumEntries would throw on a missing table. The returned
     * cursor over the answer rows is not positioned, so the caller must move it before reading.
     */
    public Cursor fetchhraanswer() {
        // Runs createHRAanswer only when the table is empty, so repeated fetches do not add more
        // placeholder rows.
        mDb.execSQL(CREATE_HRA_ANSWER_TABLE);
        if (DatabaseUtils.queryNumEntries(mDb, HRA_ANSWER) == 0) {
            createHRAanswer();
        }
        return mDb.query(HRA_ANSWER, KEYS_HRA_ANSWER, null, null,
                null, null, null);
    }

    /**
     * Adds one placeholder row for each HRA answer, ids 1 through 76, with every other field set
     * to the text 'nil'. It creates the table first if needed. The table has no key, so a row is
     * added only for an id not already present. Only deletehraanswerdata removes them.
     */
    public void createHRAanswer() {
        mDb.execSQL(CREATE_HRA_ANSWER_TABLE);

        // The bounds are inclusive, so at most 76 rows are added per call. Ids are written as
        // quoted text ('1' to '76'), which is why later lookups compare id against quoted text.
        for (int i = 1; i <= 76; i++) {
            // The SELECT has no FROM, so it yields one row of literals when the NOT EXISTS test
            // passes and no row otherwise. The five literals fill id, answer, points, value and
            // option in table order.
            mDb.execSQL("INSERT INTO " + HRA_ANSWER
                    + " SELECT '" + i + "','nil','nil','nil','nil' WHERE NOT EXISTS (SELECT 1 FROM " + HRA_ANSWER + " WHERE " + KEYS_HRA_ANSWER[0] + "='" + i + "');");

        }

    }

    /**
     * Compares number against the quoted text of Number, so 5 matches the stored text '5', which
     * is how insertHRAdata wrote it. The cursor is returned before its first row.
     */
    public Cursor select(int Number) {
        return mDb.rawQuery("Select * from " + HRA + " where number='" + Number + "'", null);

    }

    /**
     * String.valueOf turns a null answer, points, value or option into the four-letter text "null"
     * before it is stored. The int id becomes text, such as '12', and matches the placeholder ids.
     */
    public void insert_answer(int id, String answer, String points,
                              String value, String option) {

        // Overwrites the placeholder fields of every hraanswer row whose id equals the given
        // number. An id outside the
        // placeholder range matches nothing, and no error is raised.
        mDb.execSQL("UPDATE " + HRA_ANSWER
                + " SET answer=? ,points=?,value=?,option=? "
                + "WHERE id=?", new Object[]{String.valueOf(answer), String.valueOf(points),
                String.valueOf(value), String.valueOf(option), String.valueOf(id)});
    }

    public Cursor get_answer(int number) {


        // Returns the hraanswer rows with this id. The cursor starts before the first row.
        return mDb.rawQuery("SELECT * FROM " + HRA_ANSWER
                + " where id='" + number + "'", null);
    }

    /**
     * Creates hraorder if needed, then appends one (id, quesid) row positionally. Nothing is
     * replaced, so calling this twice with the same id stores two rows.
     */
    public void insert_hra_order(String id, String quesid) {
        mDb.execSQL(CREATE_HRA_ORDER_TABLE);
        mDb.execSQL("INSERT INTO " + HRAORDER + " VALUES(?,?)",
                new Object[]{String.valueOf(id), String.valueOf(quesid)});

        Log.i("hra_order", id + " " + quesid);

    }

    /**
     * Returns every hraorder row whose id equals the number as text. quesid is column 1, and the
     * cursor starts before its first row.
     */
    public Cursor gethraorder(int number) {
        return mDb.rawQuery("SELECT * FROM " + HRAORDER
                + " where id='" + number + "'", null);
    }

    /**
     * Converts the stored option into a 1-based choice: option "nil" gives 0, and option "2" gives
     * 1 + 2 = 3. A row for quesid must exist, because reading column 4 of an empty cursor throws.
     */
    public int get_answer_option(int quesid) {
        int opt = 0;
        Cursor nextpage = mDb.rawQuery("Select * from hraanswer where id='"
                + quesid + "'", null);
        try {
            nextpage.moveToFirst();
            // Column 4 is option, because SELECT * returns hraanswer's columns in table order: id,
            // answer, points, value, option.
            String value = nextpage.getString(4);
            if (!value.equals("nil")) {
                opt = (1 + Integer.parseInt(value));

            }
        } finally {
            // The finally block closes the cursor even when reading or parsing throws, so a failed
            // lookup does not leave it open.
            nextpage.close();
        }
        return opt;
    }


    /**
     * The open helper for the database named MHV. It decides whether onCreate or onUpgrade runs
     * when open() asks for a writable database.
     */
    private static class DatabaseHandler extends SQLiteOpenHelper {

        DatabaseHandler(Context context) {
            // The null factory gives standard cursors. DATABASE_VERSION is compared with the
            // version stored in the file to decide whether onUpgrade is needed.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        // ================= CREATE TABLES ========================= //
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs once, when the database file does not exist yet. It creates the forty named
            // tables and hraquestions. hraanswer and hraorder are left to the methods that use
            // them.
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
            db.execSQL(CREATE_HOSPITALISATION_PREDISCHARGE_ATTACHMENTS_TABLE);
            db.execSQL(CREATE_HOSPITALISATION_POSTDISCHARGE_ATTACHMENTS_TABLE);
            db.execSQL(CREATE_BLOODPRESSURE_TABLE);
            db.execSQL(CREATE_BLOODSUGAR_TABLE);
            db.execSQL(CREATE_WEIGHTCHART_TABLE);
            db.execSQL(CREATE_REC_DOCVISIT_TABLE);
            db.execSQL(CREATE_MEDICINE_LIST_TABLE);
            db.execSQL(CREATE_CONFORMANCE_TABLE);
            db.execSQL(CREATE_HRA_TABLE);
        }

        // ================= DROP TABLES ========================= //
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            // Runs when DATABASE_VERSION exceeds the stored version, whatever the old and new
            // numbers are. It drops the forty named tables, so all their cached rows are lost. The
            // three HRA tables are not in this list, so their rows survive.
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
            // Recreates the dropped tables empty. hraquestions survives the upgrade, because
            // CREATE IF NOT EXISTS leaves it unchanged.
            onCreate(db);
        }
    }
}

/*
 * Holds the server endpoint names the app calls, as public static strings. Most are bare script
 * file names that must be joined to a base address before use. The five fields ending in URL are
 * already complete, each built by putting a fixed base address in front of one of the names above.
 * None of the fields is final, so any code can reassign them at run time.
 */
package com.galtaro.MHVapp.MHVapp.utils;

public class ServerApi {

    /**
     * These relative names carry no host or path on their own.
     */
    public static String hra = "health_request.php";
    public static String hraanswer = "health_answer.php";
    public static String login = "login.php";
    public static String userList="user_dependents_list.php";
    public static String dashboard = "user_dashboard.php";
    public static String healthboard = "user_healthboard.php";
    public static String profile = "user_profile_view.php";
    public static String viewAppointment = "view_appointments.php";
    public static String viewPrescription = "prescription.php";
    public static String constantMonitoring ="constant_monitoring.php";
    public static String testDetails ="test_details.php";
    public static String hospitalisationDetails="hospitalization_data.php";

    public static String bloodPressureGraph="reports_bloodpressure.php";
    public static String bloodSugarGraph="reports_sugarlevel.php";
    public static String weightGraph="reports_weight.php";
    public static String recentDoctorVisit="reports_recentVisit.php";
    public static String medicineList="reports_medicineList.php";
    public static String conformanceGraph="reports_conformance.php";

    public static String bloodsugarrandomGraph="reports_sugarRandom.php";
    public static String Hba1CGraph="reports_sugarHbA1C.php";
    public static String BMIGraph="reports_bmi.php";
    public static String CholestrolGraph="reports_cholesterol.php";
    public static String HaemoglobinGraph="reports_haemoglobin.php";
    public static String AGratioGraph="reports_agratio.php";

    public static String settings="user_settings.php";

    public static String logout = "logout.php";

    public static String cancelAppointment = "update_cancelled_appointment.php";
    public static String cancelPrescription="update_cancelled_prescription.php";

    public static String vaccinationDetails="vaccination_details.php";

    public static String quickSignUp="quicksignup.php";
    public static String doctorProfile="doctor_profile.php";

    public static String appointment="doctor_appointment.php";
    public static String addAppointment="doctor_appointment_add.php";

    public static String slotForEachMonth="doctor_appointment_slotforeachmonth.php";
    public static String doctorClinicVisit="doctor_appointment_hosplistandtime.php";

    public static String consultingDoctorList = "consult_doctors.php";
    public static String nonconsultingDoctorList = "search_doctors.php";

    /**
     * Static fields are initialised in the order they are written, so addAppointment and the other
     * names are already set when these strings are built. For example, confirmAppointmentURL
     * becomes the base followed by doctor_appointment_add.php. Each URL is joined only once, when
     * the class loads, so later reassigning a name such as addAppointment leaves the matching URL
     * unchanged.
     */
    public static String confirmAppointmentURL="https://api.clinic-portal.example/login/api-19/"+ServerApi.addAppointment;
    public static String doctorClinicVisitURL="https://api.clinic-portal.example/login/api-19/"+ServerApi.doctorClinicVisit;
    public static String slotForEachMonthURL="https://api.clinic-portal.example/login/api-19/"+ServerApi.slotForEachMonth;
    public static String getConsultingDoctorListURL = "https://api.clinic-portal.example/login/api-19/"+ServerApi.consultingDoctorList;
    public static String getNonConsultingDoctorListURL = "https://api.clinic-portal.example/login/api-19/"+ServerApi.nonconsultingDoctorList;
}

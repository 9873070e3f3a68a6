package com.galtaro.MHVapp.adapters;

/*
 * Type of the unused profileAdapter fields in the list fragments (ConstantMonitoring,
 * HospitalisationRecord, MedicineList, RecentDoctorVisit, TestPrescribed, ViewPrescription).
 * Nothing creates or calls it: the profile dialogs use ListofListSimpleAdapeter.
 */
public class ProfileAdapter {
}

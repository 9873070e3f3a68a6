/*
 * Holds, as plain strings, the details of one consulting place and time read from a server reply,
 * so the whole object can be passed between screens as a Serializable extra. Each setter stores
 * its argument unchanged, null included, and each getter returns the stored string. Callers
 * therefore parse times, coordinates and the slot list themselves.
 */
package com.galtaro.MHVapp.Server.Model;

import java.io.Serializable;

/* One clinic where the doctor consults on the chosen day, with its free slots (slotTime is a JSON array of {time, status}) */
public class ConsultingLocationOnDateObject implements Serializable {

    private String areaName;
    private String hospName;
    private String hospPhone;
    private String hospId;
    private String consultingTimeperPatient;
    private String consultationId;
    private String fromTime;
    private String toTime;
    private String addressLine1;
    private String addressLine2;
    /**
     * Latitude and longitude are kept as text, just as the setters receive them, so anything that
     * needs numbers, such as a map marker, must parse them first.
     */
    private String lat;
    private String lng;
    /**
     * Holds the slot list as raw JSON text rather than parsed objects, so every reader has to
     * parse it again.
     */
    private String slotTime;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getHospName() {
        return hospName;
    }

    public void setHospName(String hospName) {
        this.hospName = hospName;
    }

    public String getHospPhone() {
        return hospPhone;
    }

    public void setHospPhone(String hospPhone) {
        this.hospPhone = hospPhone;
    }

    public String getHospId() {
        return hospId;
    }

    public void setHospId(String hospId) {
        this.hospId = hospId;
    }

    public void setConsultingTimeperPatient(String consultingTimeperPatient) {
        this.consultingTimeperPatient = consultingTimeperPatient;
    }

    public String getConsultationId() {
        return consultationId;
    }

    public void setConsultationId(String consultationId) {
        this.consultationId = consultationId;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * Returns the JSON text exactly as stored, or null if setSlotTime has not been called yet.
     */
    public String getSlotTime() {
        return slotTime;
    }

    public void setSlotTime(String slotTime) {
        this.slotTime = slotTime;
    }
}

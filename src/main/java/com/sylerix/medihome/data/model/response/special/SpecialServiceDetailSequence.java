/*
 * Holds one step under a package detail as Gson parses it: id, sequence number, the
 * patient_special_package_detail_id it belongs to, status, appointment key, expected and
 * implemented dates, and an implementer name. The class offers getters only.
 */
package com.sylerix.medihome.data.model.response.special;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpecialServiceDetailSequence implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("sequence")
    @Expose
    private int sequence;
    /**
     * Defaults to 0 when the key is missing, as id and sequence do.
     */
    @SerializedName("patient_special_package_detail_id")
    @Expose
    private int patientSelteNixDetailId;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("appt_key")
    @Expose
    private String apptKey;
    /**
     * Both dates stay raw strings with no format check, and either one is null when its key is
     * missing.
     */
    @SerializedName("expected_date")
    @Expose
    private String expectedDate;
    @SerializedName("implemented_date")
    @Expose
    private String implementedDate;
    @SerializedName("implemented_by_name")
    @Expose
    private String implementedByName;


    public String getApptKey() {
        return apptKey;
    }

    public String getExpectedDate() {
        return expectedDate;
    }

    public int getId() {
        return id;
    }

    public String getImplementedDate() {
        return implementedDate;
    }

    public int getPatientSelteNixDetailId() {
        return patientSelteNixDetailId;
    }

    public int getSequence() {
        return sequence;
    }

    public String getStatus() {
        return status;
    }
}

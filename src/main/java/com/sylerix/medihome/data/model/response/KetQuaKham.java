/*
 * Holds one examination result as mapped from JSON: where and when it happened, vital
 * measurements, diagnosis and summary text, prescribed drugs, test and imaging lists, attachments,
 * and the codes that tie it to a patient record. Height, weight and bmi are kept as strings, so
 * any arithmetic on them needs parsing first. Setters exist only for plain text and code fields.
 * The lists, drug, export date, canEdit and synchronizing can be set only by Gson.
 */
package com.sylerix.medihome.data.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sylerix.medihome.data.model.response.drbinh.ChanDoanHinhAnh;
import com.sylerix.medihome.data.model.response.drbinh.DonThuocResponse;
import com.sylerix.medihome.data.model.response.drbinh.Image;
import com.sylerix.medihome.data.model.response.drbinh.XetNghiem;

import java.io.Serializable;
import java.util.List;

public class KetQuaKham implements Serializable {
    @Expose
    @SerializedName("address")
    private String address;
    /**
     * Each list field is returned directly by its getter, not copied, and is null when the JSON
     * omits its key.
     */
    @Expose
    @SerializedName("attachments")
    private List<Image> attachments;
    /**
     * bmi is stored text, not a value calculated from height and weight. setHeight and setWeight
     * never update it.
     */
    @Expose
    @SerializedName("bmi")
    private String bmi;
    /**
     * canEdit comes only from JSON, since it has no setter. This class does not enforce it: every
     * setter works whatever its value.
     */
    @Expose
    @SerializedName("can_edit")
    private boolean canEdit;
    @Expose
    @SerializedName("cause_of_examination")
    private String causeOfExamination;
    /**
     * Both dates are kept as raw strings with no parsing or format check. Comparing or sorting
     * them needs parsing by the caller.
     */
    @Expose
    @SerializedName("date_export_results")
    private String dateExportResults;
    @Expose
    @SerializedName("date_of_examination")
    private String dateOfExamination;
    @Expose
    @SerializedName("diagnose")
    private String diagnose;
    @Expose
    @SerializedName("drug")
    private DonThuocResponse drug;
    @Expose
    @SerializedName("examination_code")
    private String examinationCode;
    @Expose
    @SerializedName("examination_ref_code")
    private String examinationRefCode;
    @Expose
    @SerializedName("height")
    private String height;
    @Expose
    @SerializedName("image_analyse")
    private List<ChanDoanHinhAnh> imageAnalyse;
    @Expose
    @SerializedName("medical_history")
    private String medicalHistory;
    @Expose
    @SerializedName("note")
    private String note;
    @Expose
    @SerializedName("pathological")
    private String pathological;
    /**
     * patientRecordCode, patientRefCode, refCode and examinationRefCode are independent strings.
     * Changing one through its setter leaves the others as they were.
     */
    @Expose
    @SerializedName("patient_record_code")
    private String patientRecordCode;
    @Expose
    @SerializedName("patient_ref_code")
    private String patientRefCode;
    @Expose
    @SerializedName("ref_code")
    private String refCode;
    /**
     * siteCode and siteName have separate setters and are not kept in step. Setting one does not
     * look up or change the other.
     */
    @Expose
    @SerializedName("site_code")
    private String siteCode;
    @Expose
    @SerializedName("site_name")
    private String siteName;
    @Expose
    @SerializedName("summary")
    private String summary;
    @Expose
    @SerializedName("test")
    private List<XetNghiem> test;
    @Expose
    @SerializedName("weight")
    private String weight;
    /**
     * Gson creates this class through its implicit no-argument constructor, so the initializer
     * runs and a response without "synchronizing" leaves the flag false. There is no setter, so
     * only JSON can change it.
     */
    @Expose
    @SerializedName("synchronizing")
    private boolean synchronizing = false;

    public String getAddress() {
        return address;
    }

    public List<Image> getAttachments() {
        return attachments;
    }

    public String getBmi() {
        return bmi;
    }

    public String getCauseOfExamination() {
        return causeOfExamination;
    }

    public String getDateExportResults() {
        return dateExportResults;
    }

    public String getDateOfExamination() {
        return dateOfExamination;
    }

    public String getDiagnose() {
        return diagnose;
    }

    public DonThuocResponse getDrug() {
        return drug;
    }

    public String getExaminationCode() {
        return examinationCode;
    }

    public String getExaminationRefCode() {
        return examinationRefCode;
    }

    public String getHeight() {
        return height;
    }

    public List<ChanDoanHinhAnh> getImageAnalyse() {
        return imageAnalyse;
    }

    public String getMedicalHistory() {
        return medicalHistory;
    }

    public String getNote() {
        return note;
    }

    public String getPathological() {
        return pathological;
    }

    public String getPatientRecordCode() {
        return patientRecordCode;
    }

    public String getPatientRefCode() {
        return patientRefCode;
    }

    public String getRefCode() {
        return refCode;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getSummary() {
        return summary;
    }

    public List<XetNghiem> getTest() {
        return test;
    }

    public String getWeight() {
        return weight;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean isSynchronizing() {
        return synchronizing;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public void setCauseOfExamination(String causeOfExamination) {
        this.causeOfExamination = causeOfExamination;
    }

    public void setDateOfExamination(String dateOfExamination) {
        this.dateOfExamination = dateOfExamination;
    }

    public void setDiagnose(String diagnose) {
        this.diagnose = diagnose;
    }

    public void setExaminationCode(String examinationCode) {
        this.examinationCode = examinationCode;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPathological(String pathological) {
        this.pathological = pathological;
    }

    public void setPatientRecordCode(String patientRecordCode) {
        this.patientRecordCode = patientRecordCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}

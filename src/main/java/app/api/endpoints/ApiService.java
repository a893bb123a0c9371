/*
 * Declares the client's network operations, each returning an RxJava Single or Completable, except
 * loginWithPassword, which returns a SingleTransformer. Callers get a result or a completion
 * signal by subscribing. Results arrive either as the imported model classes or as org.json
 * JSONObject payloads. Uploads report progress through ProgressListener2, and downloadFile reports
 * through ProgressListener.
 */
package app.api.endpoints;

import android.content.Context;

import com.sylerix.medihome.data.model.Appointment;
import com.sylerix.medihome.data.model.AppointmentActivity;
import com.sylerix.medihome.data.model.ChronicDiseaseBmi;
import com.sylerix.medihome.data.model.ChronicDiseaseGroup;
import com.sylerix.medihome.data.model.ChronicDiseaseTemplatesGroup;
import com.sylerix.medihome.data.model.ChronicShare;
import com.sylerix.medihome.data.model.Count;
import com.sylerix.medihome.data.model.LifeInsuranceProvider;
import com.sylerix.medihome.data.model.Order;
import com.sylerix.medihome.data.model.PatientSelteNixDTO;
import com.sylerix.medihome.data.model.RatingComment;
import com.sylerix.medihome.data.model.UserAccount;
import com.sylerix.medihome.data.model.melneza.QuestionAnswer;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.patientrecord.PatientRecordDto;
import com.sylerix.medihome.data.model.response.Account;
import com.sylerix.medihome.data.model.response.AppointmentPrice;
import com.sylerix.medihome.data.model.response.AppointmentService;
import com.sylerix.medihome.data.model.response.HealthInsuranceCard;
import com.sylerix.medihome.data.model.response.HomeNews;
import com.sylerix.medihome.data.model.response.KetQuaKham;
import com.sylerix.medihome.data.model.response.Login;
import com.sylerix.medihome.data.model.response.News;
import com.sylerix.medihome.data.model.response.Promotion;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.Specialization;
import com.sylerix.medihome.data.model.response.State;
import com.sylerix.medihome.data.model.response.Symptom;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import com.sylerix.medihome.data.model.response.datlich.HenKham;
import com.sylerix.medihome.data.model.response.datlich.TimeTableResponse;
import com.sylerix.medihome.data.model.response.drbinh.ChanDoanHinhAnh;
import com.sylerix.medihome.data.model.response.drbinh.DonThuoc;
import com.sylerix.medihome.data.model.response.drbinh.DonThuocResponse;
import com.sylerix.medihome.data.model.response.drbinh.XetNghiem;
import com.sylerix.medihome.data.model.response.special.AppointmentPackageDto;
import com.sylerix.medihome.data.model.response.special.SpecialService;

import app.converter.ProgressListener;
import app.converter.ProgressListener2;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;

/**
 * Chứa tất cả các hàm của API
 */
public interface ApiService {

    /**
     * Methods returning io.reactivex.Completable give the caller no typed result, while those returning Single name the
     * result type. Methods whose result is JSONObject hand back org.json data that callers read by
     * field name. A field renamed on the server therefore goes unnoticed at compile time.
     */
    Single<String> getMilatroToken();

    /**
     * Takes the question key plus the patient record and new content; askQuestion further down
     * takes the same record and content without a key.
     */
    Single<QuestionAnswer> updateQuestion(String questionKey, PatientRecord patientRecord, String content);

    /**
     * Four uploads share this shape: an owning code, a date string, the files and a
     * ProgressListener2. The others are uploadDrugImages, uploadTestImages and
     * uploadExaminationAttachments.
     */
    Completable uploadImageAnalysation(String code, String date, List<File> files, ProgressListener2 progressListener);

    Single<XetNghiem> getTestByTestCode(String testCode);

    /**
     * Dates travel as plain Strings, so no type checks their format; getChronicGroups and
     * getMyOrders do the same.
     */
    Single<List<ChronicDiseaseBmi>> getChronicBmiList(int patientId, String fromDate, String toDate);

    /**
     * Takes a raw JSONObject, so the compiler checks none of the request keys. createAppointment,
     * createOnlineBooking, saveExamination, createPatientRecord, updatePatientRecord and
     * checkAppointment pass their input the same way.
     */
    Single<AppointmentPrice> calculateFee(JSONObject params);

    /**
     * Same parameters as unshareChronic; both only signal completion.
     */
    Completable shareChronic(int patientRecordId, String sharedTo);

    /**
     * This notification call takes just a page number, while getNotifications below also takes a
     * page size.
     */
    Single<JSONObject> getNotificationsByUserKey(int pageNumber);

    Single<List<News>> getNewsList();

    Single<JSONObject> getNotifications(int page, int size);

    Completable deletePatientRecord(String id);

    Single<Doctor> getDoctorByCode(String doctorCode);

    Completable uploadDrugImages(String code, String date, List<File> files, ProgressListener2 progressListener);

    Single<ChanDoanHinhAnh> saveImageAnalysation(String code, String examCode, String actionName, String imageRequest, String summary);

    Completable setDefaultPatientRecord(String code);

    Single<String> updateInvitedBy(String invitedBy);

    Completable updateLoginDevice(Context context);

    /**
     * Requires both the numeric id and a code, yet returns an untyped JSONObject.
     */
    Single<JSONObject> cancelAppointment(int id, String code);

    /**
     * online is a boxed Boolean, so the declaration admits null as well as true and false; spec is
     * a primitive int, and the other filters are Strings.
     */
    Single<JSONObject> getDoctorList(Boolean online, String site, int spec, String apptDate, String doctorName, int page, int size);

    Single<JSONObject> getMyOrders(boolean upComing, String fromDate, String toDate, String status, int pageNumber);

    Completable unshareChronic(int patientRecordId, String sharedTo);

    Completable logoutUserNotification();

    Single<List<String>> getFrequentSearches();

    Single<PatientRecord> updatePatientRecord(int id, JSONObject params);

    Completable readNotification(String uuid);

    Completable rateAnswerUseful(String questionKey);

    Single<List<ChronicShare>> getSharedChronicList(int patientRecordId);

    Completable removeChronic(int id);

    Single<List<Specialization>> getSpecializationsBySite(String site, String type);

    Completable deleteExamination(String examinationCode);

    Single<List<Symptom>> getSymptomList(int specializationId);

    /**
     * Sends every profile field at once, with gender as a boolean and the date of birth as a
     * String.
     */
    Single<Account> updateProfiles(String name, String address, String dobStr, String email, boolean gender, String invitedBy);

    /**
     * The two overloads differ only by the leading token argument, so passing the token picks this
     * one by argument count.
     */
    Completable updatePassword(String token, Map<String, String> postParams);

    Completable updatePassword(Map<String, String> postParams);

    Completable deleteDrug(String drugCode);

    Single<PatientSelteNixDTO> buySelteNix(PatientSelteNixDTO patientSelteNix);

    /**
     * Takes a single File, unlike the upload methods that take List<File>.
     */
    Completable uploadAvatar(File file, ProgressListener2 listener);

    Single<List<AppointmentService>> getAppointmentServices(boolean vietnamese, boolean online, String site);

    Single<List<Site>> getNearbySites(double lat, double lng, int radius);

    Completable removeBmi(int id);

    Single<HomeNews> getHomeNews();

    Single<String> getOtp(String phoneNumber);

    Single<List<AppointmentActivity>> getActivitiesByAppointment(int appointmentId);

    Completable markChronicRead(int id);

    Single<Promotion> getPromotionByType(boolean vi, String type, String code);

    Single<Order> getOrderByRefCode(String refCode, String type);

    Single<QuestionAnswer> getMyQuestion(String questionKey);

    Single<JSONObject> getMyReAppointments(int page);

    Single<JSONObject> saveHealthInsurance(HealthInsuranceCard healthInsuranceCard);

    Single<KetQuaKham> saveExamination(JSONObject params);

    Single<List<Count>> countNotifications();

    Single<ChronicDiseaseBmi> saveBmi(ChronicDiseaseBmi chronicDiseaseBmi);

    Single<JSONObject> searchQuestionsByAnswerer(String answerBy, int page);

    Single<SpecialService> getSiteSelteNix(String code, String site);

    Single<Order> getOrder(String code, String otp);

    Single<Promotion> applyPromotion(boolean vi, String type, String code);

    Single<List<XetNghiem>> getTestsByExaminationCode(String examinationCode);

    Completable uploadQuestionImages(String questionKey, List<File> files, ProgressListener2 listener);

    Single<String> activeChronic(int patientId);

    Single<HealthInsuranceCard> decodeHealthInsurance(String code);

    Single<Order> createOrder(Order order);

    Single<Appointment> createAppointment(JSONObject params);

    Completable deleteTest(String testCode);

    /**
     * Returns a transformer rather than a Single: applied to an upstream Single<Login>, e.g.
     * through compose, it yields another Single<Login>.
     */
    SingleTransformer<Login, Login> loginWithPassword(String username, String password);

    Single<JSONObject> createAppointmentRating(int appointmentId, int point, String comment);

    Single<Site> getSiteByCode(String code);

    Single<JSONObject> getMyQuestions(int pageNumber);

    Completable deleteImageAnalysation(String imageAnalyseCode);

    Single<List<AppointmentActivity>> getAvailableActivities();

    Completable deleteQuestion(String questionKey);

    Single<Site> getSite(String code);

    Single<JSONObject> getMyAppointments(int pageNumber);

    Single<Doctor> getChronicDoctor(int patientRecordId);

    /**
     * Takes the source url, target directory and file name as separate strings, and reports
     * through ProgressListener rather than ProgressListener2.
     */
    Completable downloadFile(String url, String dirPath, String fileName, ProgressListener listener);

    Single<HenKham> getAppointment(int id);

    Single<HenKham> getAppointmentByKey(String key);

    Single<List<RatingComment>> getListRatingComment(int point);

    Single<ChronicDiseaseTemplatesGroup> getPatientChronicTemplateGroup(int patientId, String groupCode);

    Single<UserAccount> getUserPhoneNumber(String phoneNumber);

    Single<List<Specialization>> getSpecializationList();

    Single<ChronicDiseaseGroup> saveChronic(ChronicDiseaseGroup chronicDiseaseGroup);

    Single<JSONObject> getTreatmentComments(int patientId, int pageNumber);

    Single<HealthInsuranceCard> getHealthInsuranceByPatientCode(String patientRecordCode);

    Completable createAppointmentFromPackage(AppointmentPackageDto appointmentPackage);

    Single<QuestionAnswer> getQuestion(String questionKey);

    Single<List<QuestionAnswer>> getHighViewQuestions();

    Single<DonThuocResponse> saveDrug(String code, String examination, String content, List<DonThuoc> drugList);

    Completable readAnswer(String answerKey);

    Single<TimeTableResponse> getTimeTable(String doctorCode, String date);

    Completable markBmiRead(int id);

    Single<ChronicDiseaseGroup> getChronicGroup(int groupId);

    Single<List<ChronicDiseaseGroup>> getChronicGroups(int patientId, String groupCode, String fromDate, String toDate);

    Single<Appointment> createOnlineBooking(JSONObject params);

    /**
     * login takes credentials, while refreshLogin right below takes no arguments at all.
     */
    Single<Login> login(String username, String password);

    Single<Login> refreshLogin();

    Single<KetQuaKham> getExaminationByCode(String refCode);

    Single<List<Promotion>> getPublicPromotions(boolean public_api, String code, boolean vi);

    Single<PatientRecord> getPatientRecordByCode(String code);

    /**
     * Pages by offset rather than page number, and the record id is a String here.
     */
    Single<JSONObject> getExaminations(String recordId, int offset);

    Single<PatientRecordDto> createPatientRecord(JSONObject params);

    Single<JSONObject> registerUserNotification();

    Single<List<DonThuocResponse>> getDrugsByExaminationCode(String examinationCode);

    Single<ChronicDiseaseBmi> getChronicBmi(int bmiId);

    Completable uploadTestImages(String code, String date, List<File> files, ProgressListener2 progressListener);

    Single<AppointmentActivity> getActivity(int id);

    Single<List<PatientRecord>> getMyChronicRecords();

    Completable deleteDrugImage(String imageName);

    /**
     * Returns a String result, unlike requestOtp near the end, which only completes.
     */
    Single<String> checkOtp(String username, String otp);

    Completable uploadExaminationAttachments(String code, String date, List<File> files, ProgressListener2 progressListener);

    Single<JSONObject> searchQuestions(String v, int pageNumber, String search);

    Single<List<State>> getStateList();

    Single<List<PatientRecordDto>> getPatientRecords();

    Completable deleteTestImage(String imageName);

    Single<XetNghiem> saveTest(String imageTestCode, String examinationCode, String clinicSiteCode);

    Completable markTreatmentCommentRead(int id);

    Single<QuestionAnswer> askQuestion(PatientRecord patientRecord, String content);

    Completable addBannerView(int id);

    Single<List<LifeInsuranceProvider>> getLifeInsuranceProviders();

    Completable deleteExaminationAttachment(String fileName);

    Single<Account> getUserInfo();

    Completable deleteAnalysationImage(String imageName);

    Single<PatientSelteNixDTO> getSelteNixDetails(String code);

    Single<List<ChanDoanHinhAnh>> getImageAnalysationsByExaminationCode(String examinationCode);

    Single<JSONObject> findSpecialPackagesByPatientRecord(String memberNo, int pageNumber);

    Single<JSONObject> getAnsweredQuestions(int pageNumber, int pageSize, String code);

    Completable addHealthPackageView(int id);

    Completable addNewsView(int id);

    /**
     * Returns no data, so callers learn only success or failure.
     */
    Completable applyReferralCode(String userKey, String referralCode);

    Single<String> checkAppointment(JSONObject postParams);

    Completable deleteImage(String code);

    Single<JSONObject> getAppointmentRating(int id);

    Single<String> getConsultationNote(String code);

    Single<String> getMessageCount();

    Single<String> getNotificationCount();

    Single<JSONObject> getSites(int statusCode, String keyword, int pageNumber);

    /**
     * patientId is a String here, while the chronic-disease methods take patientId as an int.
     */
    Single<JSONObject> getSpecialServices(String patientId, int pageNumber);

    Single<JSONObject> getSpecialServicesBySite(String site, String code, int pageNumber);

    Single<JSONObject> getTestResult(String patientId);

    Completable requestOtp(String name);

    Completable syncPatientRecord(String code);
}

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

import app.converter.e_2;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.reactive.v_2;
import app.reactive.y_2;

/**
 * Chứa tất cả các hàm của API
 */
public interface ApiService {

    /**
     * Methods returning v5.b_2 give the caller no typed result, while those returning v_2 name the
     * result type. Methods whose result is JSONObject hand back org.json data that callers read by
     * field name. A field renamed on the server therefore goes unnoticed at compile time.
     */
    v_2<String> getMilatroToken();

    v_2<String> resetPassword(String otp, String password);

    v_2<QuestionAnswer> updateQuestion(String questionKey, PatientRecord patientRecord, String content);

    /**
     * Every upload method takes its files as a list plus an e_2 listener. Where a type string is
     * present it comes before the owning code. Both are Strings, so swapping them still compiles.
     */
    v5.b_2 uploadImageAnalysation(String imageType, String code, List<File> files, e_2 listener);

    v_2<XetNghiem> getTestByTestCode(String testCode);

    /**
     * fromDate and toDate are plain strings, so the compiler does not check their format.
     * getChronicGroups takes them in the same order.
     */
    v_2<List<ChronicDiseaseBmi>> getChronicBmiList(int patientId, String fromDate, String toDate);

    v_2<AppointmentPrice> calculateFee(JSONObject params);

    v5.b_2 shareChronic(int patientRecordId, String sharedTo);

    v_2<JSONObject> getNotificationsByUserKey(String userKey, int page);

    v_2<List<News>> getNewsList();

    v_2<JSONObject> getNotifications(int page, int size);

    v5.b_2 deletePatientRecord(int id);

    v_2<Doctor> getDoctorByCode(String doctorCode);

    v_2<JSONObject> getOnlineTimeTable(String specializationCode, String date, int page);

    v5.b_2 uploadDrugImages(String imageType, String code, List<File> files, e_2 listener);

    v_2<ChanDoanHinhAnh> saveImageAnalysation(String examinationCode, String code, String name, String result, String conclusion);

    v5.b_2 setDefaultPatientRecord(String code);

    v5.b_2 updateInvitedBy(String invitedBy);

    v5.b_2 updateLoginDevice(String userKey);

    v5.b_2 cancelAppointment(int id);

    /**
     * online is a boxed Boolean, unlike the primitive flags in the other methods, so null can be
     * passed here. gender is an int in this method, whereas registerAccount takes it as a boolean.
     */
    v_2<JSONObject> getDoctorList(Boolean online, String specializationCode, int gender, String siteCode, String keyword, int page, int size);

    v_2<JSONObject> getMyOrders(int page);

    v5.b_2 unshareChronic(int patientRecordId, String sharedTo);

    v5.b_2 logoutUserNotification();

    v_2<List<String>> getFrequentSearches();

    v_2<PatientRecord> updatePatientRecord(int id, JSONObject params);

    v5.b_2 readNotification(String uuid);

    v5.b_2 rateAnswerUseful(String answerKey, String rate);

    v_2<List<ChronicShare>> getSharedChronicList(int patientRecordId);

    v5.b_2 removeChronic(int id);

    v_2<List<Specialization>> getSpecializationsBySite(String siteCode, String lang);

    v5.b_2 deleteExamination(String examinationCode);

    v_2<List<Symptom>> getSymptomList(int page);

    /**
     * Every value in fields must already be a String, so callers convert numbers or flags before
     * putting them in the map.
     */
    v5.b_2 updateProfiles(String userKey, Map<String, String> fields);

    v_2<String> updatePassword(JSONObject params);

    v5.b_2 deleteDrug(String drugCode);

    v_2<Account> registerAccount(String name, String phoneNumber, String langKey, String password, boolean gender, String birthday);

    v_2<PatientSelteNixDTO> buySelteNix(PatientSelteNixDTO patientSelteNix);

    v5.b_2 uploadAvatar(File file, e_2 listener);

    v_2<List<AppointmentService>> getAppointmentServices(boolean online, boolean show, String siteCode);

    v_2<List<Site>> getNearbySites(double latitude, double longitude, int page);

    v5.b_2 removeBmi(int id);

    v_2<HomeNews> getHomeNews();

    v_2<JSONObject> getPromotionList(int page);

    v_2<String> getOtp(String phoneNumber);

    v_2<List<AppointmentActivity>> getActivitiesByAppointment(int appointmentId);

    v5.b_2 markChronicRead(int id);

    v_2<String> getCommonList();

    /**
     * This method and applyPromotion take the same parameters in the same order: online, type,
     * code. Passing code and type swapped compiles without complaint.
     */
    v_2<Promotion> getPromotionByType(boolean online, String type, String code);

    v_2<Order> getOrderByRefCode(String refCode, String lang);

    v_2<QuestionAnswer> getMyQuestion(String questionKey);

    v_2<JSONObject> getPatientGroupQuestions(int page, String patientRecordCode);

    v_2<JSONObject> getMyReAppointments(int page, int size);

    v_2<JSONObject> saveHealthInsurance(HealthInsuranceCard healthInsuranceCard);

    v_2<KetQuaKham> getExamDetail(JSONObject params);

    v_2<List<Count>> countNotifications();

    v_2<ChronicDiseaseBmi> saveBmi(ChronicDiseaseBmi chronicDiseaseBmi);

    v_2<JSONObject> searchQuestionsByAnswerer(String answerBy, int page);

    v_2<SpecialService> getSiteSelteNix(String siteCode, String packageCode);

    v_2<JSONObject> getBannerList();

    v_2<Order> getOrder(String code, String lang);

    v_2<Promotion> applyPromotion(boolean online, String type, String code);

    v_2<List<XetNghiem>> getTestsByExaminationCode(String examinationCode);

    v5.b_2 uploadQuestionImages(String questionKey, List<File> files, e_2 listener);

    v_2<String> activeChronic(int patientId);

    v_2<HealthInsuranceCard> decodeHealthInsurance(String code);

    v_2<Order> createOrder(Order order);

    v_2<Appointment> createAppointment(JSONObject params);

    v5.b_2 deleteTest(String testCode);

    /**
     * Unlike login, which yields v_2<Login>, this returns y_2 with Login as both type arguments.
     */
    y_2<Login, Login> loginFlow(String username, String password);

    v_2<JSONObject> createAppointmentRating(int appointmentId, int point, String comment);

    v_2<Site> getSiteByCode(String code);

    v_2<List<QuestionAnswer>> getMyQuestions();

    v5.b_2 deleteImageAnalysation(String imageAnalyseCode);

    v_2<List<AppointmentActivity>> getAvailableActivities();

    v5.b_2 deleteQuestion(String questionKey);

    v_2<Site> getSite(String code);

    v_2<JSONObject> getMyAppointments(int page, int size, String status);

    v_2<JSONObject> getSpecialPackages(boolean online, String siteCode, String packageCode, String keyword, int page);

    v_2<JSONObject> getChronicDoctor(int patientRecordId);

    /**
     * This is the only method taking an i.b_2 listener. The target is given as a directory path
     * and a file name rather than as a File.
     */
    v5.b_2 downloadFile(String url, String dirPath, String fileName, i.b_2 listener);

    v_2<HenKham> getAppointment(int id);

    v_2<HenKham> getAppointmentByKey(String key);

    v_2<Doctor> getDoctor(int id);

    v_2<List<RatingComment>> getListRatingComment(int point);

    v_2<ChronicDiseaseTemplatesGroup> getPatientChronicTemplateGroup(int patientId, String groupCode);

    v_2<UserAccount> getUserPhoneNumber(String phoneNumber);

    v_2<List<Specialization>> getSpecializationList();

    v_2<ChronicDiseaseGroup> saveChronic(ChronicDiseaseGroup chronicDiseaseGroup);

    v_2<JSONObject> getTreatmentComments(int patientId);

    v_2<HealthInsuranceCard> getHealthInsuranceByPatientCode(String patientRecordCode);

    v5.b_2 updateUserNotification(Map<String, String> params);

    v5.b_2 createAppointmentFromPackage(AppointmentPackageDto appointmentPackage);

    v_2<QuestionAnswer> getQuestion(String questionKey);

    v_2<JSONObject> getHighViewQuestions(int page);

    v_2<DonThuocResponse> saveDrug(String examinationCode, String code, String name, List<DonThuoc> drugs);

    v5.b_2 readAnswer(String answerKey);

    v_2<TimeTableResponse> getTimeTable(String doctorCode, String date);

    v5.b_2 markBmiRead(int id);

    v_2<ChronicDiseaseGroup> getChronicGroup(int groupId);

    v_2<List<ChronicDiseaseGroup>> getChronicGroups(int patientId, String groupCode, String fromDate, String toDate);

    v_2<Appointment> createOnlineBooking(JSONObject params);

    v_2<Login> login(String username, String password);

    v_2<Login> refreshLogin();

    v_2<KetQuaKham> getExaminationByRefCode(String refCode);

    v_2<List<Promotion>> getPublicPromotions(boolean online, String code, boolean app);

    /**
     * The id here is a String, while the other deletes by id take an int.
     */
    v5.b_2 deletePatientLifeInsurance(String id);

    v_2<PatientRecord> getPatientRecordByCode(String code);

    v_2<JSONObject> getExaminations(String patientRecordCode, int page, String lang);

    v_2<PatientRecordDto> createPatientRecord(JSONObject params);

    /**
     * This is the only method that needs an Android Context, so it can only be called where one is
     * at hand.
     */
    v5.b_2 registerUserNotification(Context context);

    v_2<List<DonThuocResponse>> getDrugsByExaminationCode(String examinationCode);

    v_2<ChronicDiseaseBmi> getChronicBmi(int bmiId);

    v5.b_2 deleteLifeInsuranceFile(String fileName);

    v5.b_2 uploadTestImages(String imageType, String code, List<File> files, e_2 listener);

    v_2<AppointmentActivity> getActivity(int id);

    v_2<List<PatientRecord>> getMyChronicRecords();

    v5.b_2 deleteDrugImage(String imageName);

    v_2<String> checkOtp(String otp);

    v5.b_2 uploadExaminationAttachments(String type, String code, List<File> files, e_2 listener);

    v_2<JSONObject> searchQuestions(String keyword, int page);

    v_2<List<State>> getStateList();

    v_2<List<PatientRecordDto>> getPatientRecords();

    v5.b_2 deleteTestImage(String imageName);

    v_2<XetNghiem> saveTest(String examinationCode, String code, String name);

    v5.b_2 markTreatmentCommentRead(int id);

    v_2<QuestionAnswer> askQuestion(PatientRecord patientRecord, String content);

    v5.b_2 addBannerView(int id);

    v_2<List<LifeInsuranceProvider>> getLifeInsuranceProviders();

    v5.b_2 deleteExaminationAttachment(String fileName);

    v_2<Account> getUserInfo();

    v5.b_2 deleteAnalysationImage(String imageName);

    v_2<JSONObject> getDoctorRatings(int rate, String doctorCode, int page);

    v_2<PatientSelteNixDTO> getSelteNixDetails(String code);

    v_2<List<ChanDoanHinhAnh>> getImageAnalysationsByExaminationCode(String examinationCode);

    v_2<String> getQrCode(String patientRecordCode);

    v5.b_2 removeMilatroFile(String fileName);

    v_2<JSONObject> findSpecialPackagesByPatientRecord(String patientRecordCode);

    v_2<JSONObject> getAnsweredQuestions(String specializationCode, int page);
}

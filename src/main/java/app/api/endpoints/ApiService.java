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

    Single<String> resetPassword(String otp, String password);

    Single<QuestionAnswer> updateQuestion(String questionKey, PatientRecord patientRecord, String content);

    /**
     * Every upload method takes its files as a list plus an e_2 listener. Where a type string is
     * present it comes before the owning code. Both are Strings, so swapping them still compiles.
     */
    io.reactivex.Completable uploadImageAnalysation(String imageType, String code, List<File> files, e_2 listener);

    Single<XetNghiem> getTestByTestCode(String testCode);

    /**
     * fromDate and toDate are plain strings, so the compiler does not check their format.
     * getChronicGroups takes them in the same order.
     */
    Single<List<ChronicDiseaseBmi>> getChronicBmiList(int patientId, String fromDate, String toDate);

    Single<AppointmentPrice> calculateFee(JSONObject params);

    io.reactivex.Completable shareChronic(int patientRecordId, String sharedTo);

    Single<JSONObject> getNotificationsByUserKey(String userKey, int page);

    Single<List<News>> getNewsList();

    Single<JSONObject> getNotifications(int page, int size);

    io.reactivex.Completable deletePatientRecord(int id);

    Single<Doctor> getDoctorByCode(String doctorCode);

    Single<JSONObject> getOnlineTimeTable(String specializationCode, String date, int page);

    io.reactivex.Completable uploadDrugImages(String imageType, String code, List<File> files, e_2 listener);

    Single<ChanDoanHinhAnh> saveImageAnalysation(String examinationCode, String code, String name, String result, String conclusion);

    io.reactivex.Completable setDefaultPatientRecord(String code);

    io.reactivex.Completable updateInvitedBy(String invitedBy);

    io.reactivex.Completable updateLoginDevice(String userKey);

    io.reactivex.Completable cancelAppointment(int id);

    /**
     * online is a boxed Boolean, unlike the primitive flags in the other methods, so null can be
     * passed here. gender is an int in this method, whereas registerAccount takes it as a boolean.
     */
    Single<JSONObject> getDoctorList(Boolean online, String specializationCode, int gender, String siteCode, String keyword, int page, int size);

    Single<JSONObject> getMyOrders(int page);

    io.reactivex.Completable unshareChronic(int patientRecordId, String sharedTo);

    io.reactivex.Completable logoutUserNotification();

    Single<List<String>> getFrequentSearches();

    Single<PatientRecord> updatePatientRecord(int id, JSONObject params);

    io.reactivex.Completable readNotification(String uuid);

    io.reactivex.Completable rateAnswerUseful(String answerKey, String rate);

    Single<List<ChronicShare>> getSharedChronicList(int patientRecordId);

    io.reactivex.Completable removeChronic(int id);

    Single<List<Specialization>> getSpecializationsBySite(String siteCode, String lang);

    io.reactivex.Completable deleteExamination(String examinationCode);

    Single<List<Symptom>> getSymptomList(int page);

    /**
     * Every value in fields must already be a String, so callers convert numbers or flags before
     * putting them in the map.
     */
    io.reactivex.Completable updateProfiles(String userKey, Map<String, String> fields);

    Single<String> updatePassword(JSONObject params);

    io.reactivex.Completable deleteDrug(String drugCode);

    Single<Account> registerAccount(String name, String phoneNumber, String langKey, String password, boolean gender, String birthday);

    Single<PatientSelteNixDTO> buySelteNix(PatientSelteNixDTO patientSelteNix);

    io.reactivex.Completable uploadAvatar(File file, e_2 listener);

    Single<List<AppointmentService>> getAppointmentServices(boolean online, boolean show, String siteCode);

    Single<List<Site>> getNearbySites(double latitude, double longitude, int page);

    io.reactivex.Completable removeBmi(int id);

    Single<HomeNews> getHomeNews();

    Single<JSONObject> getPromotionList(int page);

    Single<String> getOtp(String phoneNumber);

    Single<List<AppointmentActivity>> getActivitiesByAppointment(int appointmentId);

    io.reactivex.Completable markChronicRead(int id);

    Single<String> getCommonList();

    /**
     * This method and applyPromotion take the same parameters in the same order: online, type,
     * code. Passing code and type swapped compiles without complaint.
     */
    Single<Promotion> getPromotionByType(boolean online, String type, String code);

    Single<Order> getOrderByRefCode(String refCode, String lang);

    Single<QuestionAnswer> getMyQuestion(String questionKey);

    Single<JSONObject> getPatientGroupQuestions(int page, String patientRecordCode);

    Single<JSONObject> getMyReAppointments(int page, int size);

    Single<JSONObject> saveHealthInsurance(HealthInsuranceCard healthInsuranceCard);

    Single<KetQuaKham> getExamDetail(JSONObject params);

    Single<List<Count>> countNotifications();

    Single<ChronicDiseaseBmi> saveBmi(ChronicDiseaseBmi chronicDiseaseBmi);

    Single<JSONObject> searchQuestionsByAnswerer(String answerBy, int page);

    Single<SpecialService> getSiteSelteNix(String siteCode, String packageCode);

    Single<JSONObject> getBannerList();

    Single<Order> getOrder(String code, String lang);

    Single<Promotion> applyPromotion(boolean online, String type, String code);

    Single<List<XetNghiem>> getTestsByExaminationCode(String examinationCode);

    io.reactivex.Completable uploadQuestionImages(String questionKey, List<File> files, e_2 listener);

    Single<String> activeChronic(int patientId);

    Single<HealthInsuranceCard> decodeHealthInsurance(String code);

    Single<Order> createOrder(Order order);

    Single<Appointment> createAppointment(JSONObject params);

    io.reactivex.Completable deleteTest(String testCode);

    /**
     * Unlike login, which yields Single<Login>, this returns SingleTransformer with Login as both type arguments.
     */
    SingleTransformer<Login, Login> loginFlow(String username, String password);

    Single<JSONObject> createAppointmentRating(int appointmentId, int point, String comment);

    Single<Site> getSiteByCode(String code);

    Single<List<QuestionAnswer>> getMyQuestions();

    io.reactivex.Completable deleteImageAnalysation(String imageAnalyseCode);

    Single<List<AppointmentActivity>> getAvailableActivities();

    io.reactivex.Completable deleteQuestion(String questionKey);

    Single<Site> getSite(String code);

    Single<JSONObject> getMyAppointments(int page, int size, String status);

    Single<JSONObject> getSpecialPackages(boolean online, String siteCode, String packageCode, String keyword, int page);

    Single<JSONObject> getChronicDoctor(int patientRecordId);

    /**
     * This is the only method taking an i.b_2 listener. The target is given as a directory path
     * and a file name rather than as a File.
     */
    io.reactivex.Completable downloadFile(String url, String dirPath, String fileName, i.b_2 listener);

    Single<HenKham> getAppointment(int id);

    Single<HenKham> getAppointmentByKey(String key);

    Single<Doctor> getDoctor(int id);

    Single<List<RatingComment>> getListRatingComment(int point);

    Single<ChronicDiseaseTemplatesGroup> getPatientChronicTemplateGroup(int patientId, String groupCode);

    Single<UserAccount> getUserPhoneNumber(String phoneNumber);

    Single<List<Specialization>> getSpecializationList();

    Single<ChronicDiseaseGroup> saveChronic(ChronicDiseaseGroup chronicDiseaseGroup);

    Single<JSONObject> getTreatmentComments(int patientId);

    Single<HealthInsuranceCard> getHealthInsuranceByPatientCode(String patientRecordCode);

    io.reactivex.Completable updateUserNotification(Map<String, String> params);

    io.reactivex.Completable createAppointmentFromPackage(AppointmentPackageDto appointmentPackage);

    Single<QuestionAnswer> getQuestion(String questionKey);

    Single<JSONObject> getHighViewQuestions(int page);

    Single<DonThuocResponse> saveDrug(String examinationCode, String code, String name, List<DonThuoc> drugs);

    io.reactivex.Completable readAnswer(String answerKey);

    Single<TimeTableResponse> getTimeTable(String doctorCode, String date);

    io.reactivex.Completable markBmiRead(int id);

    Single<ChronicDiseaseGroup> getChronicGroup(int groupId);

    Single<List<ChronicDiseaseGroup>> getChronicGroups(int patientId, String groupCode, String fromDate, String toDate);

    Single<Appointment> createOnlineBooking(JSONObject params);

    Single<Login> login(String username, String password);

    Single<Login> refreshLogin();

    Single<KetQuaKham> getExaminationByRefCode(String refCode);

    Single<List<Promotion>> getPublicPromotions(boolean online, String code, boolean app);

    /**
     * The id here is a String, while the other deletes by id take an int.
     */
    io.reactivex.Completable deletePatientLifeInsurance(String id);

    Single<PatientRecord> getPatientRecordByCode(String code);

    Single<JSONObject> getExaminations(String patientRecordCode, int page, String lang);

    Single<PatientRecordDto> createPatientRecord(JSONObject params);

    /**
     * This is the only method that needs an Android Context, so it can only be called where one is
     * at hand.
     */
    io.reactivex.Completable registerUserNotification(Context context);

    Single<List<DonThuocResponse>> getDrugsByExaminationCode(String examinationCode);

    Single<ChronicDiseaseBmi> getChronicBmi(int bmiId);

    io.reactivex.Completable deleteLifeInsuranceFile(String fileName);

    io.reactivex.Completable uploadTestImages(String imageType, String code, List<File> files, e_2 listener);

    Single<AppointmentActivity> getActivity(int id);

    Single<List<PatientRecord>> getMyChronicRecords();

    io.reactivex.Completable deleteDrugImage(String imageName);

    Single<String> checkOtp(String otp);

    io.reactivex.Completable uploadExaminationAttachments(String type, String code, List<File> files, e_2 listener);

    Single<JSONObject> searchQuestions(String keyword, int page);

    Single<List<State>> getStateList();

    Single<List<PatientRecordDto>> getPatientRecords();

    io.reactivex.Completable deleteTestImage(String imageName);

    Single<XetNghiem> saveTest(String examinationCode, String code, String name);

    io.reactivex.Completable markTreatmentCommentRead(int id);

    Single<QuestionAnswer> askQuestion(PatientRecord patientRecord, String content);

    io.reactivex.Completable addBannerView(int id);

    Single<List<LifeInsuranceProvider>> getLifeInsuranceProviders();

    io.reactivex.Completable deleteExaminationAttachment(String fileName);

    Single<Account> getUserInfo();

    io.reactivex.Completable deleteAnalysationImage(String imageName);

    Single<JSONObject> getDoctorRatings(int rate, String doctorCode, int page);

    Single<PatientSelteNixDTO> getSelteNixDetails(String code);

    Single<List<ChanDoanHinhAnh>> getImageAnalysationsByExaminationCode(String examinationCode);

    Single<String> getQrCode(String patientRecordCode);

    io.reactivex.Completable removeMilatroFile(String fileName);

    Single<JSONObject> findSpecialPackagesByPatientRecord(String patientRecordCode);

    Single<JSONObject> getAnsweredQuestions(String specializationCode, int page);
}

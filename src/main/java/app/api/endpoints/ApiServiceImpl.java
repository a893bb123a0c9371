/*
 * Implements the app's HTTP API client on top of the HttpRequests builders and RxJava. Each public
 * method builds one request, usually with a JSON content type, the access token from the shared
 * AppPreferences and often the saved language, and returns a Single or Completable that parses the
 * reply. Most authenticated calls build inside defer and compose retryOnUnauthorized or
 * retryOnUnauthorizedCompletable. On a 401 these run refreshLogin, which saves new tokens into the
 * session, and then resubscribe so the request is rebuilt with the new token. Methods without
 * defer read the token and language when called, not when subscribed. loginWithPassword saves
 * credentials after a login and starts background follow-up requests.
 */
package app.api.endpoints;

import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import okhttp3.OkHttpClient;

import app.prefs.AppPreferences;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.SingleSource;

import app.converter.ProgressListener;
import app.converter.ProgressListener2;

import app.json.ListTypeToken;

import app.request.HttpRequests;
import app.request.RequestBuilder;

import app.util.AppUtils2;
import app.util.LocaleHelper;
import app.util.MiuiDetector;

import com.google.gson.Gson;
import com.sylerix.medihome.MyApplication;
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
import com.sylerix.medihome.data.model.response.notification.Notification;
import com.sylerix.medihome.data.model.response.special.AppointmentPackageDto;
import com.sylerix.medihome.data.model.response.special.SpecialService;
import com.sylerix.medihome.data.model.singleton.AppSingleton;

import errors.ConfigException;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import network.ApiException;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.DateFormatter;
import unnamed.JsonUtils;
import unnamed.LogLevel;
import unnamed.LoggingInterceptor;

/**
 * Apart from the preferences handle this class keeps no state. Tokens, the user key and the
 * language are read at request-build time, so one instance serves calls made both before and after
 * a token refresh.
 */
public class ApiServiceImpl implements ApiService {

    /**
     * Shared session store. Nearly every request reads the access token from it, the refresh flow
     * reads the refresh token, and push and profile calls read the FCM token and user key.
     * refreshLogin and loginWithPassword write login info back into it, and that is what lets a
     * rebuilt request carry the new token.
     */
    private AppPreferences session = new AppPreferences();

    /**
     * Builds a fresh OkHttpClient whose connect, read and write timeouts all equal timeoutSeconds,
     * each with its own logging interceptor and single-thread executor. syncPatientRecord is the
     * only caller in this class and passes 30, so that request gets 30-second limits instead of
     * whatever the default HttpRequests client uses.
     */
    private OkHttpClient createClient(int timeoutSeconds) {
        // The interceptor is set to body-level logging with loggable(false). Its tag is built from
        // the timeout, so a timeout of 30 produces the tag NET-30.
        LoggingInterceptor interceptor = new LoggingInterceptor.Builder()
                .loggable(false)
                .setLevel(LogLevel.BODY)
                .log(5)
                .tag(String.format("NET-%s", timeoutSeconds))
                .executor(Executors.newSingleThreadExecutor())
                .build();

        // The single timeoutSeconds value is applied to connect, read and write alike. With 30, a
        // sync that streams slowly must still deliver each read within 30 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor(interceptor);

        return builder.build();
    }

    /**
     * Runs one refresh-token exchange and reduces it to completion or error. The Login value is
     * dropped here because refreshLogin's doOnSuccess has already stored it in the session. No
     * expiry is checked: every subscription performs a refresh, and the retry transformers
     * subscribe to it only after a 401.
     */
    private Completable refreshTokenIfNeeded() {
        return refreshLogin()
                .onErrorResumeNext(new Function<Throwable, SingleSource<Login>>() {
                    @Override
                    public SingleSource<Login> apply(Throwable throwable) throws Exception {
                        // Only ApiException carries a status code. A 400 or 401 from the token
                        // endpoint is replaced by a ConfigException, which keeps a refused refresh
                        // separate from other errors. Any other status, and any non-API throwable
                        // such as an IO failure, is passed on unchanged.
                        if (throwable instanceof ApiException) {
                            ApiException api = (ApiException) throwable;
                            // Logs the token endpoint's status code before deciding how to map the
                            // failure.
                            AppLogger.debug("doRefreshToken: %s", api.getStatusCode());
                            if (api.getStatusCode() == HttpURLConnection.HTTP_BAD_REQUEST
                                    || api.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                return Single.error(new ConfigException());
                            }
                        }
                        return Single.error(throwable);
                    }
                })
                .toCompletable();
    }

    /**
     * Builds the answered-questions page request used by both branches of getAnsweredQuestions.
     * The Authorization header is added only when useAuth is true. specialization is sent only
     * when non-empty, so null and empty both mean no filter. Example: page 2, size 10, empty
     * specialization sends just page_number=2 and page_size=10.
     */
    private Single<JSONObject> fetchSpecializationPage(boolean useAuth, int pageNumber, int pageSize, String specialization) {
        RequestBuilder.QueryRequestBuilder request = HttpRequests.get(ApiEndpoints.answeredQuestions)
                .header("Content-Type", "application/json")
                .queryParam("page_number", String.valueOf(pageNumber))
                .queryParam("page_size", String.valueOf(pageSize));

        if (useAuth) {
            request.header("Authorization", session.getAccessToken());
        }
        if (!TextUtils.isEmpty(specialization)) {
            request.queryParam("specialization", specialization);
        }
        return request.send().asJsonObject();
    }

    /**
     * Emits every notification page from pageNumber onward, one JSONObject per page, by recursion
     * through concatMap. Each page comes from getNotifications, so each page request has its own
     * 401 refresh-and-retry. loginWithPassword walks the pages this way to count unread items.
     */
    private Observable<JSONObject> fetchAllNotificationPages(final int pageNumber, final int pageSize) {
        return getNotifications(pageNumber, pageSize).toObservable().concatMap(new Function<JSONObject, ObservableSource<JSONObject>>() {
            @Override
            public ObservableSource<JSONObject> apply(JSONObject jsonObject) throws Exception {
                // A page shorter than pageSize is treated as the last one. With pageSize 20 and
                // pages of 20, 20 and 7 items, pages 0, 1 and 2 are requested and emitted in
                // order. If the last full page is followed by an empty one, that extra request
                // returns 0 items and ends the walk. A reply without content_page throws
                // JSONException and ends the stream with that error.
                if (jsonObject.getJSONArray("content_page").length() < pageSize) {
                    return Observable.just(jsonObject);
                }
                // The next page is requested only after this one arrives, because the recursive
                // call runs inside concatMap's function. concatWith keeps pages in page-number
                // order.
                return Observable.just(jsonObject).concatWith(fetchAllNotificationPages(pageNumber + 1, pageSize));
            }
        });
    }

    /**
     * Reads the saved language from the application context each time. Inside a defer block that
     * happens at subscription, and on each 401 retry. In the eager methods it happens when the
     * method is called.
     */
    private String currentLang() {
        return LocaleHelper.getSavedLanguage(MyApplication.getAppContext());
    }

    /**
     * Decrypts a stored client credential with AppUtils2 on every call. Both token requests, login
     * and refreshLogin, send the result as their Authorization value instead of the user's access
     * token.
     */
    private String basicAuthHeader() {
        return AppUtils2.decryptString("wlYoV2cQ3nQsrlAU5kwocn5ncVqHu7X85UWM48djKMzN00bxw9Uz1Hl02NH3io/g");
    }

    /**
     * Shared by both branches of getQuestion. The authenticated branch adds the access token, and
     * the anonymous branch sends the same request without it. question_key goes through param
     * rather than queryParam.
     */
    private Single<QuestionAnswer> fetchQuestionAnswer(boolean useAuth, String questionKey) {
        RequestBuilder.QueryRequestBuilder request = HttpRequests.get(ApiEndpoints.readQuestion)
                .header("Content-Type", "application/json")
                .param("question_key", questionKey);
        if (useAuth) {
            request.header("Authorization", session.getAccessToken());
        }
        return request.send().asObject(QuestionAnswer.class);
    }

    /**
     * Page size is fixed at 20 regardless of caller. keyword and specialization are each left out
     * when null or empty, so with both empty the request becomes a plain paged listing of
     * questions.
     */
    private Single<JSONObject> searchPaged(boolean useAuth, String keyword, int pageNumber, String specialization) {
        RequestBuilder.QueryRequestBuilder request = HttpRequests.get(ApiEndpoints.searchQuestion)
                .header("Content-Type", "application/json")
                .queryParam("page_number", String.valueOf(pageNumber))
                .queryParam("page_size", String.valueOf(20));

        if (useAuth) {
            request.header("Authorization", session.getAccessToken());
        }
        if (!TextUtils.isEmpty(keyword)) {
            request.queryParam("keyword", keyword);
        }
        if (!TextUtils.isEmpty(specialization)) {
            request.queryParam("specialization", specialization);
        }
        return request.send().asJsonObject();
    }

    /**
     * This call is neither deferred nor wrapped in retryOnUnauthorized. The token is read when the
     * method runs, and a 401 reaches the subscriber as an ApiException. The reply body is returned
     * as a raw string without parsing.
     */
    @Override
    public Single<String> getNotificationCount() {
        return HttpRequests.get(ApiEndpoints.countNewAnswers)
                .header("Content-Type", "application/json")
                .header("Authorization", session.getAccessToken()).send().asString();
    }

    /**
     * Anonymous OTP check: the phone number and code are sent with formField, no Authorization
     * header is added, and the raw reply string is handed back for the caller to interpret.
     */
    @Override
    public Single<String> checkOtp(String username, String otp) {
        return HttpRequests.post(ApiEndpoints.checkOtp)
                .formField("phone_number", username)
                .formField("otp", otp)
                .header("Content-Type", "application/json").build().asString();
    }

    /**
     * Builds a QuestionAnswer carrying the key, author record and new content, and PUTs it as
     * JSON. The server's reply is parsed back into a QuestionAnswer, so the caller receives the
     * stored version, not the object built here.
     */
    @Override
    public Single<QuestionAnswer> updateQuestion(final String questionKey, final PatientRecord questionBy, final String questionContent) {
        // Building the request inside defer lets a retry after a 401 rebuild it, reading the
        // refreshed access token from the session. A request built before subscription would be
        // resent with the token that was just refused.
        return Single.defer(new Callable<SingleSource<QuestionAnswer>>() {
            @Override
            public SingleSource<QuestionAnswer> call() throws Exception {
                QuestionAnswer item = new QuestionAnswer();
                item.setQuestionContent(questionContent);
                item.setQuestionBy(questionBy);
                item.setQuestionKey(questionKey);
                // Gson output is re-parsed into a JSONObject because jsonBody takes an org.json
                // object. Gson's default skips null fields, so properties never set on the new
                // QuestionAnswer do not appear in the body.
                Gson gson = new Gson();
                String json = gson.toJson(item);
                JSONObject jsonObject = new JSONObject(json);
                return HttpRequests.put(ApiEndpoints.updateQuestion)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .jsonBody(jsonObject)
                        .build().asObject(QuestionAnswer.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Multipart upload of every file under the one part name files, with code as a field and date
     * through param. No Content-Type header is set here, leaving it to the multipart builder.
     * Progress goes to progressListener, and a 401 retry rebuilds and resends the whole upload
     * from the first file.
     */
    @Override
    public Completable uploadDrugImages(final String code, final String date, final List<File> files, final ProgressListener2 progressListener) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                RequestBuilder.MultipartRequestBuilder request = HttpRequests.multipart(ApiEndpoints.uploadImageDrug)
                        .header("Authorization", session.getAccessToken())
                        .field("code", code)
                        .param("date", date);
                request.files("files", files);
                return request.build()
                        .withProgress(progressListener)
                        .asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Fetches one test result by its code, with the saved language as lang. The code goes through
     * param and the language through queryParam.
     */
    @Override
    public Single<XetNghiem> getTestByTestCode(final String code) {
        return Single.defer(new Callable<SingleSource<XetNghiem>>() {
            @Override
            public SingleSource<XetNghiem> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.testDetailByCode)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("code", code).queryParam("lang", currentLang())
                        .send().asObject(XetNghiem.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Lists BMI entries for a patient between two dates. startDate and endDate are passed as from
     * and to exactly as given, with no format conversion. The patient id is converted with
     * String.valueOf, so 42 becomes "42".
     */
    @Override
    public Single<List<ChronicDiseaseBmi>> getChronicBmiList(final int patientId, final String startDate, final String endDate) {
        return Single.defer(new Callable<SingleSource<List<ChronicDiseaseBmi>>>() {
            @Override
            public SingleSource<List<ChronicDiseaseBmi>> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.chronicBmi)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("patient_id", String.valueOf(patientId))
                        .queryParam("from", startDate)
                        .queryParam("to", endDate).send().asList(ChronicDiseaseBmi.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Asks the server to price an appointment from a body the caller builds. The same JSONObject
     * instance is reused when the request is rebuilt after a 401, so the caller should not change
     * it while the call is in flight.
     */
    @Override
    public Single<AppointmentPrice> calculateFee(final JSONObject requestData) {
        return Single.defer(new Callable<SingleSource<AppointmentPrice>>() {
            @Override
            public SingleSource<AppointmentPrice> call() throws Exception {
                return HttpRequests.post(ApiEndpoints.calculateFee)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .jsonBody(requestData)
                        .build().asObject(AppointmentPrice.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Stops sharing a chronic record with a user: the record id and the target go as
     * patient_record_id and shared_to. Success is only completion, and the response body is not
     * read.
     */
    @Override
    public Completable unshareChronic(final int patientRecordId, final String userRequestId) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return HttpRequests.post(ApiEndpoints.unshareChronic)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .field("patient_record_id", String.valueOf(patientRecordId))
                        .field("shared_to", userRequestId)
                        .build().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * offset is sent as page_number with page_size 20, so it counts pages rather than items.
     * Asking for offset 1 requests the page after offset 0, not the list starting at the second
     * examination.
     */
    @Override
    public Single<JSONObject> getExaminations(final String recordId, final int offset) {
        return Single.defer(new Callable<SingleSource<JSONObject>>() {
            @Override
            public SingleSource<JSONObject> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.examinationByPatientRecordCode)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("code", recordId)
                        .queryParam("lang", currentLang())
                        .queryParam("page_number", String.valueOf(offset))
                        .queryParam("page_size", String.valueOf(20)).send().asJsonObject();
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Public news list: no token, no defer, no retry. The reply is parsed straight into a list of
     * News.
     */
    @Override
    public Single<List<News>> getNewsList() {
        return HttpRequests.get(ApiEndpoints.commonList)
                .header("Content-Type", "application/json")
                .send().asList(News.class);
    }

    /**
     * Requests one page of the user's notifications with is_noti_group=true. The page JSON is
     * returned unparsed, and fetchAllNotificationPages reads its content_page array to decide
     * whether to fetch the next page.
     */
    @Override
    public Single<JSONObject> getNotifications(final int offset, final int pageSize) {
        return Single.defer(new Callable<SingleSource<JSONObject>>() {
            @Override
            public SingleSource<JSONObject> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.notificationsByUserKey)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .queryParam("page_number", String.valueOf(offset))
                        .queryParam("page_size", String.valueOf(pageSize))
                        .queryParam("is_noti_group", "true").send().asJsonObject();
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Eager and anonymous: no defer, no token and no retry. The argument is sent under the name
     * id, with the language added through query.
     */
    @Override
    public Completable addBannerView(final int appointmentId) {
        return HttpRequests.put(ApiEndpoints.addBannerView)
                .header("Content-Type", "application/json")
                .field("id", String.valueOf(appointmentId))
                .query("lang", currentLang()).build().asCompletable();
    }

    /**
     * Looks up a doctor by code, sending the code through param and the saved language as lang.
     * The reply is parsed into a Doctor.
     */
    @Override
    public Single<Doctor> getDoctorByCode(final String code) {
        return Single.defer(new Callable<SingleSource<Doctor>>() {
            @Override
            public SingleSource<Doctor> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.doctorByCodeLess)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("doctor_code", code).queryParam("lang", currentLang()).send().asObject(Doctor.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * The site argument is sent as the search text and code as site_code. Callers must keep that
     * order: swapping them filters by the wrong field. Eager and anonymous, with a fixed page size
     * of 20.
     */
    @Override
    public Single<JSONObject> getSpecialServicesBySite(final String site, final String code, final int pageNumber) {
        return HttpRequests.get(ApiEndpoints.allSiteSpecialPackages)
                .header("Content-Type", "application/json")
                .queryParam("page_number", String.valueOf(pageNumber))
                .queryParam("page_size", String.valueOf(20))
                .queryParam("site_code", code)
                .queryParam("search", site)
                .queryParam("lang", currentLang())
                .send().asJsonObject();
    }

    /**
     * Same multipart shape as the other upload methods: files under files, code as a field, date
     * through param. Progress is reported to the listener, and a 401 triggers a full rebuild and
     * resend.
     */
    @Override
    public Completable uploadImageAnalysation(final String code, final String date, final List<File> files, final ProgressListener2 progressListener) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                RequestBuilder.MultipartRequestBuilder request = HttpRequests.multipart(ApiEndpoints.uploadImageAnalyse)
                        .header("Authorization", session.getAccessToken())
                        .field("code", code)
                        .param("date", date);
                request.files("files", files);
                return request.build()
                        .withProgress(progressListener)
                        .asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Builds the record to save from the arguments. actionName fills both the action name and the
     * action code, code becomes the image-analysis code and examCode links it to its examination.
     */
    @Override
    public Single<ChanDoanHinhAnh> saveImageAnalysation(final String code, final String examCode, final String actionName, final String imageRequest, final String summary) {
        return Single.defer(new Callable<SingleSource<ChanDoanHinhAnh>>() {
            @Override
            public SingleSource<ChanDoanHinhAnh> call() throws Exception {
                ChanDoanHinhAnh chanDoanHinhAnh = new ChanDoanHinhAnh();
                chanDoanHinhAnh.setActionName(actionName);
                chanDoanHinhAnh.setActionCode(actionName);
                chanDoanHinhAnh.setRequest(imageRequest);
                chanDoanHinhAnh.setSummary(summary);
                chanDoanHinhAnh.setExaminationCode(examCode);
                chanDoanHinhAnh.setImageAnalyseCode(code);

                Gson gson = new Gson();
                String json = gson.toJson(chanDoanHinhAnh);
                JSONObject jsonObject = new JSONObject(json);

                // The language goes in through query while the record goes as the JSON body. The
                // reply is parsed into the stored record, so the caller gets server-filled fields
                // back.
                return HttpRequests.post(ApiEndpoints.imageAnalysationBase)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .query("lang", currentLang())
                        .jsonBody(jsonObject)
                        .build().asObject(ChanDoanHinhAnh.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Deletes an image-analysis record by its code, sent as image_analyse_code. Compare
     * deleteAnalysationImage, which removes a single file by name.
     */
    @Override
    public Completable deleteImageAnalysation(final String code) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return HttpRequests.delete(ApiEndpoints.deleteImageAnalyseByCode)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .field("image_analyse_code", code).build().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Wraps sendReadNotification in defer and the Completable retry. The token is read at
     * subscription, and a 401 leads to one refresh and one resend. Called on its own,
     * sendReadNotification has neither behaviour.
     */
    @Override
    public Completable readNotification(final String code) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return sendReadNotification(code);
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Marks an answer as read by sending its key as answer_key in a PUT. Completion is the only
     * result.
     */
    @Override
    public Completable readAnswer(final String answerKey) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return HttpRequests
                        .put(ApiEndpoints.readAnswer)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .field("answer_key", answerKey)
                        .build().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Marks a chronic-disease entry as read by its numeric id, converted to a string. The response
     * body is ignored.
     */
    @Override
    public Completable markChronicRead(final int id) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return HttpRequests
                        .put(ApiEndpoints.markChronicRead)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .field("id", String.valueOf(id))
                        .build().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Returns one page of doctors matching the optional filters below. page and size are sent
     * under those plain names rather than page_number and page_size, so this endpoint's paging
     * differs from most others here.
     */
    @Override
    public Single<JSONObject> getDoctorList(final Boolean online, final String site, final int spec, final String apptDate, final String doctorName, final int page, final int size) {
        return Single.defer(new Callable<SingleSource<JSONObject>>() {
            @Override
            public SingleSource<JSONObject> call() throws Exception {
                RequestBuilder.QueryRequestBuilder request = HttpRequests.get(ApiEndpoints.doctorList)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .queryParam("lang", currentLang())
                        .queryParam("page", String.valueOf(page))
                        .queryParam("size", String.valueOf(size));
                // The boxed online flag has three states. null leaves the filter out entirely,
                // while false sends online=false and true sends online=true.
                if (online != null) {
                    request.queryParam("online", String.valueOf(online));
                }
                // A specialization id of 0 or below means no filter. spec 0 sends nothing, while
                // spec 7 sends specialization=7.
                if (spec > 0) {
                    request.queryParam("specialization", String.valueOf(spec));
                }
                // Text filters are dropped when null or empty. An empty doctorName therefore lists
                // all doctors instead of searching for an empty name.
                if (!TextUtils.isEmpty(site)) {
                    request.queryParam("site_code", site);
                }
                if (!TextUtils.isEmpty(doctorName)) {
                    request.queryParam("doctor_name", doctorName);
                }
                if (!TextUtils.isEmpty(apptDate)) {
                    request.queryParam("appt_date", apptDate);
                }
                return request.send().asJsonObject();
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Fetches the rating for one appointment as raw JSON. The id goes through param after
     * String.valueOf.
     */
    @Override
    public Single<JSONObject> getAppointmentRating(final int id) {
        return Single.defer(new Callable<SingleSource<JSONObject>>() {
            @Override
            public SingleSource<JSONObject> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.appointmentRatingByAppointment)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("appointment_id", String.valueOf(id))
                        .send().asJsonObject();
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Shares a chronic record. code is sent as patient_record_id and notificationMode as
     * shared_to, the same field names unshareChronic uses to undo a share.
     */
    @Override
    public Completable shareChronic(final int code, final String notificationMode) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return HttpRequests.post(ApiEndpoints.shareChronic)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .field("patient_record_id", String.valueOf(code))
                        .field("shared_to", notificationMode)
                        .build().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Unregisters this device's push token on logout. The FCM token is read from the session at
     * subscription and posted as {"token": value} with the access token. A 401 gets one refresh
     * and resend before the error reaches the caller.
     */
    @Override
    public Completable logoutUserNotification() {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                Map<String, String> pushToken = new HashMap<>();
                pushToken.put("token", session.getFcmToken());
                JSONObject postParams = new JSONObject(pushToken);
                return HttpRequests.post(ApiEndpoints.logoutUserNotification)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .jsonBody(postParams)
                        .build().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Public list of frequent search strings, parsed as a list of String. No token or retry is
     * involved.
     */
    @Override
    public Single<List<String>> getFrequentSearches() {
        return HttpRequests.get(ApiEndpoints.frequentSearches)
                .header("Content-Type", "application/json")
                .send().asList(String.class);
    }

    /**
     * Updates a patient record: the id is sent through field and the caller's JSON as the body.
     * The reply is parsed back into a PatientRecord.
     */
    @Override
    public Single<PatientRecord> updatePatientRecord(final int id, final JSONObject jsonObject) {
        return Single.defer(new Callable<SingleSource<PatientRecord>>() {
            @Override
            public SingleSource<PatientRecord> call() throws Exception {
                return HttpRequests.put(ApiEndpoints.patientRecordById)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .field("id", String.valueOf(id))
                        .jsonBody(jsonObject)
                        .build().asObject(PatientRecord.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Posts the read marker for one notification, sending code as uuid. It is eager, reads the
     * token when called and has no retry; readNotification adds both.
     */
    public Completable sendReadNotification(final String code) {
        return HttpRequests.post(ApiEndpoints.readNotification)
                .header("Content-Type", "application/json")
                .header("Authorization", session.getAccessToken())
                .field("uuid", code)
                .build().asCompletable();
    }

    /**
     * Applies a referral code to the user identified by userKey. Both values are sent through
     * query on a POST, and there is no JSON body.
     */
    @Override
    public Completable applyReferralCode(final String userKey, final String referralCode) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return HttpRequests.post(ApiEndpoints.updateReferralCode)
                        .header("Content-Type", "application/json").header("Authorization", session.getAccessToken())
                        .query("key", userKey)
                        .query("referral_code", referralCode)
                        .build().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Lists the users a patient record is shared with, parsed into ChronicShare items. The record
     * id goes through param.
     */
    @Override
    public Single<List<ChronicShare>> getSharedChronicList(final int patientId) {
        return Single.defer(new Callable<SingleSource<List<ChronicShare>>>() {
            @Override
            public SingleSource<List<ChronicShare>> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.chronicShared)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("patient_record_id", String.valueOf(patientId))
                        .send().asList(ChronicShare.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Deletes one BMI entry by its numeric id. Success is reported only as completion.
     */
    @Override
    public Completable removeBmi(final int id) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return HttpRequests.delete(ApiEndpoints.removeBmi)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .field("id", String.valueOf(id))
                        .build().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Lists specializations in the saved language. The site and appointment-type filters are added
     * only when non-empty, so passing both empty returns the unfiltered list.
     */
    @Override
    public Single<List<Specialization>> getSpecializationsBySite(final String site, final String type) {
        return Single.defer(new Callable<SingleSource<List<Specialization>>>() {
            @Override
            public SingleSource<List<Specialization>> call() throws Exception {
                RequestBuilder.QueryRequestBuilder request = HttpRequests.get(ApiEndpoints.specializationList)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .queryParam("lang", currentLang());
                if (!TextUtils.isEmpty(site)) {
                    request.queryParam("site_code", site);
                }
                if (!TextUtils.isEmpty(type)) {
                    request.queryParam("appt_type", type);
                }
                return request.send().asList(Specialization.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Deletes an uploaded test image. The code argument is sent as name, matching the other
     * delete-by-file-name calls.
     */
    @Override
    public Completable deleteTestImage(final String code) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return HttpRequests.delete(ApiEndpoints.deleteImageTest)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .query("name", code)
                        .build().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * The test is >= 0, not > 0, so id 0 is sent as a real filter. Only a negative id, such as -1,
     * leaves specialization_id out and lists symptoms for all specializations.
     */
    @Override
    public Single<List<Symptom>> getSymptomList(final int specializationId) {
        return Single.defer(new Callable<SingleSource<List<Symptom>>>() {
            @Override
            public SingleSource<List<Symptom>> call() throws Exception {
                RequestBuilder.QueryRequestBuilder request = HttpRequests.get(ApiEndpoints.symptomSettingList)
                        .header("Content-Type", "application/json").header("Authorization", session.getAccessToken())
                        .queryParam("lang", currentLang());
                if (specializationId >= 0) {
                    request.queryParam("specialization_id", String.valueOf(specializationId));
                }
                return request.send().asList(Symptom.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Eager password update that uses the token passed in, not the session's. Every entry of the
     * map becomes a JSON field. There is no retry, so a 401 surfaces as an error; the overload
     * below supplies the session token and adds retry.
     */
    @Override
    public Completable updatePassword(final String token, final Map<String, String> postParams) {
        JSONObject jsonObject = new JSONObject(postParams);
        return HttpRequests.put(ApiEndpoints.updatePassword)
                .header("Content-Type", "application/json")
                .header("Authorization", token)
                .jsonBody(jsonObject).build()
                .asCompletable();
    }

    /**
     * Asks whether an equivalent appointment already exists. The caller's JSON is posted as-is and
     * the raw reply string is returned unparsed.
     */
    @Override
    public Single<String> checkAppointment(final JSONObject postParams) {
        return Single.defer(new Callable<SingleSource<String>>() {
            @Override
            public SingleSource<String> call() throws Exception {
                return HttpRequests.post(ApiEndpoints.checkAppointmentExisted)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .jsonBody(postParams).build().asString();
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Deletes an examination attachment by file name, sent through query. Completion is the only
     * result.
     */
    @Override
    public Completable deleteExaminationAttachment(final String name) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return HttpRequests.delete(ApiEndpoints.deleteExaminationAttachment)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .query("name", name).build().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Updates the user's profile and emits the Account built from the arguments rather than one
     * parsed from the server.
     */
    @Override
    public Single<Account> updateProfiles(final String name, final String address, final String dobStr, final String email, final boolean gender, final String invitedBy) {
        return Single.defer(new Callable<SingleSource<Account>>() {
            @Override
            public SingleSource<Account> call() throws Exception {
                final Account item = new Account();
                item.setDisplayName(name);
                item.setAddress(address);
                item.setEmail(email);
                item.setGender(gender);
                item.setInvitedBy(invitedBy);
                // The birth date is reformatted from day/month/year to ISO order before sending.
                // For example, 05/03/1990 becomes 1990-03-05. A string in any other shape depends
                // on how DateFormatter.convert handles a parse failure.
                item.setDob(DateFormatter.convert("dd/MM/yyyy", "yyyy-MM-dd", dobStr));

                Gson gson = new Gson();
                String json = gson.toJson(item);
                // Parses Gson's output into the org.json object jsonBody expects. Fields left null
                // on the new Account are not serialised by Gson's default settings.
                JSONObject jsonObject = JsonUtils.parse(json);

                // The user key comes from the session and is sent through field alongside the JSON
                // body, so it identifies whose profile is updated.
                return HttpRequests.put(ApiEndpoints.updateProfiles)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .jsonBody(jsonObject)
                        .field("user_key", session.getUserKey())
                        .build().asString().map(new Function<String, Account>() {
                            @Override
                            public Account apply(String s) throws Exception {
                                return item;
                            }
                        });
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Serialises the caller's purchase DTO with Gson and posts it. The reply is parsed into a new
     * PatientSelteNixDTO, and the argument is left as it was.
     */
    @Override
    public Single<PatientSelteNixDTO> buySelteNix(final PatientSelteNixDTO packageDTO) {
        return Single.defer(new Callable<SingleSource<PatientSelteNixDTO>>() {
            @Override
            public SingleSource<PatientSelteNixDTO> call() throws Exception {
                Gson gson = new Gson();
                String json = gson.toJson(packageDTO);
                JSONObject jsonObject = JsonUtils.parse(json);
                return HttpRequests.post(ApiEndpoints.buySelteNix)
                        .header("Content-Type", "application/json").header("Authorization", session.getAccessToken())
                        .jsonBody(jsonObject).build().asObject(PatientSelteNixDTO.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Uploads one avatar file under the part name file, with progress reported to the listener.
     * Only the Authorization header is set explicitly.
     */
    @Override
    public Completable uploadAvatar(final File file, final ProgressListener2 progressListener) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                RequestBuilder.MultipartRequestBuilder request = HttpRequests.multipart(ApiEndpoints.uploadAvatar).header("Authorization", session.getAccessToken());
                request.file("file", file);
                return request.build()
                        .withProgress(progressListener)
                        .asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * The language here comes from the vietnamese flag, vi or en, not from the saved language. The
     * site is sent as siteCode, a different spelling from the site_code used by other calls.
     */
    @Override
    public Single<List<AppointmentService>> getAppointmentServices(final boolean vietnamese, final boolean online, final String site) {
        return Single.defer(new Callable<SingleSource<List<AppointmentService>>>() {
            @Override
            public SingleSource<List<AppointmentService>> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.drServiceList)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .queryParam("lang", vietnamese ? "vi" : "en")
                        .queryParam("online", String.valueOf(online))
                        .queryParam("siteCode", site)
                        .send().asList(AppointmentService.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * The longitude argument is sent as lon. Coordinates are formatted with
     * String.valueOf(double), so 10.7769 goes as "10.7769". radius is passed through unchanged as
     * an integer string.
     */
    @Override
    public Single<List<Site>> getNearbySites(final double lat, final double lng, final int radius) {
        return Single.defer(new Callable<SingleSource<List<Site>>>() {
            @Override
            public SingleSource<List<Site>> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.siteNearby)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .queryParam("lat", String.valueOf(lat))
                        .queryParam("lon", String.valueOf(lng))
                        .queryParam("radius", String.valueOf(radius)).send().asList(Site.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Marks one BMI entry as read with a PUT by id. Completion only.
     */
    @Override
    public Completable markBmiRead(final int id) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return HttpRequests.put(ApiEndpoints.markBmiRead)
                        .header("Content-Type", "application/json").header("Authorization", session.getAccessToken())
                        .field("id", String.valueOf(id)).build().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Public home feed in the saved language: eager, anonymous, parsed into one HomeNews object.
     */
    @Override
    public Single<HomeNews> getHomeNews() {
        return HttpRequests.get(ApiEndpoints.homeList)
                .header("Content-Type", "application/json").queryParam("lang", currentLang())
                .send().asObject(HomeNews.class);
    }

    /**
     * Pages through the user's follow-up appointments with page_number and a fixed page_size of
     * 20, returning raw JSON.
     */
    @Override
    public Single<JSONObject> getMyReAppointments(final int page) {
        return Single.defer(new Callable<SingleSource<JSONObject>>() {
            @Override
            public SingleSource<JSONObject> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.myReAppointment)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .queryParam("page_number", String.valueOf(page))
                        .queryParam("page_size", String.valueOf(20))
                        .send().asJsonObject();
            }
        })
                .compose(retryOnUnauthorized());
    }

    public Single<String> getMilatroToken() {
        return Single.defer(new Callable<SingleSource<String>>() {
            @Override
            public SingleSource<String> call() throws Exception {
                return HttpRequests.post(ApiEndpoints.milatroToken)
                        .header("Content-Type", "application/json").header("Authorization", session.getAccessToken())
                        .build()
                        .asString();
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Sends the given value as invited_by on the user's account. Despite the parameter name it is
     * not used as an auth token, and the raw reply string is returned.
     */
    @Override
    public Single<String> updateInvitedBy(final String token) {
        return Single.defer(new Callable<SingleSource<String>>() {
            @Override
            public SingleSource<String> call() throws Exception {
                return HttpRequests.put(ApiEndpoints.updateInvitedBy)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .field("invited_by", token)
                        .build()
                        .asString();
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Lists the activities of one appointment, with the id sent through param after
     * String.valueOf.
     */
    @Override
    public Single<List<AppointmentActivity>> getActivitiesByAppointment(final int appointmentId) {
        return Single.defer(new Callable<SingleSource<List<AppointmentActivity>>>() {
            @Override
            public SingleSource<List<AppointmentActivity>> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.activitiesByAppointment)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("appointment_id", String.valueOf(appointmentId))
                        .send().asList(AppointmentActivity.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Marks a treatment comment read using POST, unlike markChronicRead and markBmiRead, which use
     * PUT.
     */
    @Override
    public Completable markTreatmentCommentRead(final int id) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return HttpRequests.post(ApiEndpoints.markTreatmentCommentRead).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .field("id", String.valueOf(id)).build().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Returns the activity count as a raw string. Unlike getNotificationCount, it is deferred and
     * retried after a 401.
     */
    @Override
    public Single<String> getMessageCount() {
        return Single.defer(new Callable<SingleSource<String>>() {
            @Override
            public SingleSource<String> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.countAvailableActivity)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken()).send().asString();
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Registers a push token with the current language. The map and JSON are built eagerly, so the
     * language and access token are those at call time. It has no retry of its own;
     * registerUserNotification adds one.
     */
    public Single<JSONObject> registerPushTokenWithLang(final String token) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("lang", currentLang());
        JSONObject jsonObject = new JSONObject(map);
        return HttpRequests.post(ApiEndpoints.userNotificationBase)
                .header("Content-Type", "application/json")
                .header("Authorization", session.getAccessToken())
                .jsonBody(jsonObject).build().asJsonObject();
    }

    /**
     * Fetches a promotion of the given type for a site. The type goes through param, the site code
     * through queryParam and the language from the vi flag.
     */
    @Override
    public Single<Promotion> getPromotionByType(final boolean vi, final String type, final String code) {
        return Single.defer(new Callable<SingleSource<Promotion>>() {
            @Override
            public SingleSource<Promotion> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.promotionByType)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("type", type).queryParam("site_code", code)
                        .queryParam("lang", vi ? "vi" : "en")
                        .send().asObject(Promotion.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Looks up an order by reference code. The order type and saved language go as query
     * parameters, and the reply is parsed into an Order.
     */
    @Override
    public Single<Order> getOrderByRefCode(final String refCode, final String type) {
        return Single.defer(new Callable<SingleSource<Order>>() {
            @Override
            public SingleSource<Order> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.orderByRefCode)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("ref_code", refCode)
                        .queryParam("order_type", type)
                        .queryParam("lang", currentLang())
                        .send().asObject(Order.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    @Override
    public Single<QuestionAnswer> getQuestion(final String questionKey) {
        // Login state is checked when getQuestion is called, not at subscription. A Single
        // obtained while logged out stays anonymous and has no 401 retry, even if the user logs in
        // before subscribing.
        if (session.isLoggedIn()) {
            return Single.defer(new Callable<SingleSource<QuestionAnswer>>() {
                @Override
                public SingleSource<QuestionAnswer> call() throws Exception {
                    return fetchQuestionAnswer(true, questionKey);
                }
            })
                    .compose(retryOnUnauthorized());
        }
        return fetchQuestionAnswer(false, questionKey);
    }

    /**
     * Cancels an appointment by id, building the request step by step so the reason can be
     * optional. The server's JSON reply is returned as-is.
     */
    @Override
    public Single<JSONObject> cancelAppointment(final int id, final String code) {
        return Single.defer(new Callable<SingleSource<JSONObject>>() {
            @Override
            public SingleSource<JSONObject> call() throws Exception {
                RequestBuilder.BodyRequestBuilder request = HttpRequests.put(ApiEndpoints.cancelAppointment);
                request.header("Content-Type", "application/json");
                request.header("Authorization", session.getAccessToken());
                request.field("id", String.valueOf(id));
                // A null or empty reason code omits cancel_reason entirely, rather than sending an
                // empty value.
                if (!TextUtils.isEmpty(code)) {
                    request.query("cancel_reason", code);
                }
                return request.build().asJsonObject();
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Pages through treatment comments for one patient record, 20 per page, returning raw JSON.
     */
    @Override
    public Single<JSONObject> getTreatmentComments(final int patientId, final int pageNumber) {
        return Single.defer(new Callable<SingleSource<JSONObject>>() {
            @Override
            public SingleSource<JSONObject> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.treatmentComments).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .queryParam("page_number", String.valueOf(pageNumber))
                        .queryParam("page_size", String.valueOf(20))
                        .queryParam("patient_record_id", String.valueOf(patientId))
                        .send().asJsonObject();
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Saves a health insurance card. The card's raw data may be trimmed first, and the card object
     * is then posted as JSON with the language through field.
     */
    @Override
    public Single<JSONObject> saveHealthInsurance(final HealthInsuranceCard info) {
        return Single.defer(new Callable<SingleSource<JSONObject>>() {
            @Override
            public SingleSource<JSONObject> call() throws Exception {
                // Cut the raw card data right after its first "$" when it does not already end there
                if (info.getRaw() != null && !info.getRaw().endsWith("$")) {
                    // Example: raw ABC$DEF has its first $ at index 3 and is cut to ABC$. A $ at
                    // index 0, or no $ at all (index -1), leaves the value untouched. The caller's
                    // card object itself is modified, and because the trimmed value ends with $, a
                    // retry leaves it as it is.
                    int idx = info.getRaw().indexOf("$");
                    if (idx > 0) {
                        String raw = info.getRaw().substring(0, idx) + "$";
                        info.setRaw(raw);
                    }
                }

                // The card is serialised after trimming, so the posted body carries the shortened
                // raw value.
                Gson gson = new Gson();
                String json = gson.toJson(info);
                JSONObject data = new JSONObject(json);
                return HttpRequests.post(ApiEndpoints.saveHealthInsurance).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .jsonBody(data).field("lang", currentLang())
                        .build().asJsonObject();
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Posts an examination record built by the caller, with the saved language through query. The
     * reply is parsed into the stored record.
     */
    @Override
    public Single<KetQuaKham> saveExamination(final JSONObject jsonObject) {
        return Single.defer(new Callable<SingleSource<KetQuaKham>>() {
            @Override
            public SingleSource<KetQuaKham> call() throws Exception {
                return HttpRequests.post(ApiEndpoints.examinationBase).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .query("lang", currentLang())
                        .jsonBody(jsonObject).build().asObject(KetQuaKham.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Returns notification counts as a list of Count items, deferred and retried after a 401.
     */
    @Override
    public Single<List<Count>> countNotifications() {
        return Single.defer(new Callable<SingleSource<List<Count>>>() {
            @Override
            public SingleSource<List<Count>> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.countNotificationsByUserKey).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken()).send().asList(Count.class);
            }
        }).compose(retryOnUnauthorized());
    }

    /**
     * Saves one BMI entry by serialising the caller's object with Gson. The reply is the stored
     * entry.
     */
    @Override
    public Single<ChronicDiseaseBmi> saveBmi(final ChronicDiseaseBmi item) {
        return Single.defer(new Callable<SingleSource<ChronicDiseaseBmi>>() {
            @Override
            public SingleSource<ChronicDiseaseBmi> call() throws Exception {
                Gson gson = new Gson();
                String json = gson.toJson(item);
                JSONObject postParams = new JSONObject(json);
                return HttpRequests.post(ApiEndpoints.saveBmi)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .jsonBody(postParams)
                        .build().asObject(ChronicDiseaseBmi.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Pages of questions answered by one person. Unlike the other paged calls, the page size is
     * the literal 10 rather than 20.
     */
    @Override
    public Single<JSONObject> searchQuestionsByAnswerer(final String id, final int pageNumber) {
        return Single.defer(new Callable<SingleSource<JSONObject>>() {
            @Override
            public SingleSource<JSONObject> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.searchQuestionByAnswer)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .queryParam("page_number", String.valueOf(pageNumber))
                        .queryParam("page_size", "10")
                        .queryParam("answer_by", id)
                        .send().asJsonObject();
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Anonymous, eager detail lookup on the same endpoint getSelteNixDetails uses. Here it sends
     * package_code, site_code and lang instead of key and a token.
     */
    @Override
    public Single<SpecialService> getSiteSelteNix(final String code, final String site) {
        return HttpRequests.get(ApiEndpoints.selteNixDetails)
                .header("Content-Type", "application/json")
                .queryParam("package_code", code)
                .queryParam("site_code", site)
                .queryParam("lang", currentLang())
                .send().asObject(SpecialService.class);
    }

    /**
     * Defers registerPushTokenWithLang so that the FCM token, access token and language are all
     * read at subscription. After a 401 refresh the whole registration is rebuilt once.
     */
    @Override
    public Single<JSONObject> registerUserNotification() {
        return Single.defer(new Callable<SingleSource<JSONObject>>() {
            @Override
            public SingleSource<JSONObject> call() throws Exception {
                return registerPushTokenWithLang(session.getFcmToken());
            }
        }).compose(retryOnUnauthorized());
    }

    /**
     * Fetches an order by code. The otp argument is sent as bank_code and only when non-empty, so
     * an empty value fetches the order without that parameter.
     */
    @Override
    public Single<Order> getOrder(final String code, final String otp) {
        return Single.defer(new Callable<SingleSource<Order>>() {
            @Override
            public SingleSource<Order> call() throws Exception {
                RequestBuilder.QueryRequestBuilder request = HttpRequests.get(ApiEndpoints.orderByCode)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("code", code)
                        .queryParam("lang", currentLang());
                if (!TextUtils.isEmpty(otp)) {
                    request.queryParam("bank_code", otp);
                }
                return request.send().asObject(Order.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Applies a promotion. The type goes through field and the site code and vi or en language
     * through query, and the reply is parsed into the Promotion.
     */
    @Override
    public Single<Promotion> applyPromotion(final boolean vi, final String type, final String code) {
        return Single.defer(new Callable<SingleSource<Promotion>>() {
            @Override
            public SingleSource<Promotion> call() throws Exception {
                return HttpRequests.post(ApiEndpoints.applyPromotion).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .field("type", type).query("site_code", code)
                        .query("lang", vi ? "vi" : "en")
                        .build().asObject(Promotion.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Lists the tests linked to one examination, in the saved language.
     */
    @Override
    public Single<List<XetNghiem>> getTestsByExaminationCode(final String code) {
        return Single.defer(new Callable<SingleSource<List<XetNghiem>>>() {
            @Override
            public SingleSource<List<XetNghiem>> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.testByExaminationCode)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("code", code)
                        .queryParam("lang", currentLang())
                        .send().asList(XetNghiem.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Uploads images for one question under the part name files, keyed by question_key. Unlike the
     * record uploads, it sends no date.
     */
    @Override
    public Completable uploadQuestionImages(final String questionKey, final List<File> files, final ProgressListener2 progressListener) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                RequestBuilder.MultipartRequestBuilder request = HttpRequests.multipart(ApiEndpoints.uploadQuestionImage)
                        .header("Authorization", session.getAccessToken())
                        .field("question_key", questionKey);
                request.files("files", files);
                return request.build()
                        .withProgress(progressListener)
                        .asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Activates chronic tracking for a patient id and returns the raw reply string. The language
     * goes through query.
     */
    @Override
    public Single<String> activeChronic(final int patientId) {
        return Single.defer(new Callable<SingleSource<String>>() {
            @Override
            public SingleSource<String> call() throws Exception {
                return HttpRequests.post(ApiEndpoints.activeChronicByPatient).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .field("patient_id", String.valueOf(patientId))
                        .query("lang", currentLang())
                        .build().asString();
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Anonymous, eager decode of scanned card data. The data and language go as form fields, and
     * the server's reply is parsed into a card object.
     */
    @Override
    public Single<HealthInsuranceCard> decodeHealthInsurance(final String data) {
        return HttpRequests.post(ApiEndpoints.decodeHealthInsurance).header("Content-Type", "application/json")
                .formField("data", data).formField("lang", currentLang()).build().asObject(HealthInsuranceCard.class);
    }

    /**
     * Serialises the caller's Order with Gson and posts it with the language. The order returned
     * is the server's version.
     */
    @Override
    public Single<Order> createOrder(final Order order) {
        return Single.defer(new Callable<SingleSource<Order>>() {
            @Override
            public SingleSource<Order> call() throws Exception {
                Gson gson = new Gson();
                String json = gson.toJson(order);
                JSONObject jsonObject = new JSONObject(json);
                return HttpRequests.post(ApiEndpoints.orderBase).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .query("lang", currentLang())
                        .jsonBody(jsonObject).build().asObject(Order.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Creates an online booking from caller-built JSON. The reply is parsed into an Appointment.
     */
    @Override
    public Single<Appointment> createOnlineBooking(final JSONObject jsonObject) {
        return Single.defer(new Callable<SingleSource<Appointment>>() {
            @Override
            public SingleSource<Appointment> call() throws Exception {
                return HttpRequests.post(ApiEndpoints.onlineBooking).header("Content-Type", "application/json").header("Authorization", session.getAccessToken())
                        .jsonBody(jsonObject).build().asObject(Appointment.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Deletes a question image by file name, sent through query.
     */
    @Override
    public Completable deleteImage(final String code) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return HttpRequests.delete(ApiEndpoints.deleteQuestionImage).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .query("name", code).build().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Returns a transformer rather than a request. Composed onto a Single of Login, it lets the
     * Login through unchanged and adds side effects when that Single succeeds. An error from the
     * upstream skips all of them.
     */
    @Override
    public SingleTransformer<Login, Login> loginWithPassword(final String phone, final String password) {
        return new SingleTransformer<Login, Login>() {
            @Override
            public SingleSource<Login> apply(Single<Login> loginSingle) {
                // doOnSuccess runs these steps on the success path before the Login reaches the
                // subscriber. The background requests are only started here, not awaited.
                return loginSingle.doOnSuccess(new Consumer<Login>() {
                    @Override
                    public void accept(Login login) throws Exception {
                        // Login info is saved first because the three requests started below read
                        // the access token from the session when they are built. Moving this later
                        // would send them with the previous session's token or none.
                        session.saveLoginInfo(login);
                        // The phone number is kept both as the login phone and as the last-used
                        // phone, along with the last-used password.
                        session.setLoginPhone(phone);
                        session.setLastPhone(phone);
                        session.setLastPassword(password);

                        final String token = session.getFcmToken();
                        // Push registration runs in the background. Any error is replaced by
                        // Single.never, so a failed registration ends quietly without affecting
                        // login. It has no 401 retry here.
                        registerPushTokenWithLang(token)
                                .onErrorResumeNext(new Function<Throwable, SingleSource<JSONObject>>() {
                                    @Override
                                    public SingleSource<JSONObject> apply(Throwable throwable) throws Exception {
                                        return Single.never();
                                    }
                                })
                                .subscribe();

                        // Starts a clinic record sync with a fixed site_code argument. It uses the
                        // 30-second client from createClient and its completion is not reported
                        // back to the login subscriber.
                        syncPatientRecord("1015")
                                .toObservable()
                                .subscribe();

                        // Count the notifications created since the last load and store it as the unread count
                        fetchAllNotificationPages(0, 20).map(new Function<JSONObject, List<Notification>>() {
                            @Override
                            public List<Notification> apply(JSONObject jsonObject) throws Exception {
                                // Each page's content_page array is turned into Notification
                                // objects with Gson and a ListTypeToken. flatMapIterable then
                                // flattens all pages into one stream.
                                JSONArray jsonArray = jsonObject.getJSONArray("content_page");
                                return new Gson().fromJson(jsonArray.toString(), new ListTypeToken(Notification.class));
                            }
                        }).flatMapIterable(new Function<List<Notification>, Iterable<Notification>>() {
                            @Override
                            public Iterable<Notification> apply(List<Notification> notifications) throws Exception {
                                return notifications;
                            }
                        }).filter(new Predicate<Notification>() {
                            @Override
                            public boolean test(Notification notification) throws Exception {
                                // A notification counts as unread when created at or after the
                                // last-loaded time. With a threshold of 1000, items created at
                                // 999, 1000 and 1500 give a count of 2.
                                return notification.getDateCreated() >= AppSingleton.getInstance().getLastLoadedNotificationAt();
                            }
                        }).toList().map(new Function<List<Notification>, Integer>() {
                            @Override
                            public Integer apply(List<Notification> notifications) throws Exception {
                                return notifications.size();
                            }
                        }).doOnSuccess(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                // The count is written to the AppSingleton, where other code reads
                                // the unread total.
                                AppSingleton.getInstance().setUnReadCount(integer);
                            }
                        }).onErrorResumeNext(new Function<Throwable, SingleSource<Integer>>() {
                            @Override
                            public SingleSource<Integer> apply(Throwable throwable) throws Exception {
                                // On any error, including a failed page or a JSON parse error, the
                                // stream switches to Single.never. The previous unread count is
                                // then left in place.
                                return Single.never();
                            }
                        }).subscribe();
                    }
                });
            }
        };
    }

    /**
     * Builds the rating body from a string map, so every value is a JSON string; rating 4 becomes
     * point "4". The server's JSON reply is returned.
     */
    @Override
    public Single<JSONObject> createAppointmentRating(final int appointmentId, final int rating, final String content) {
        return Single.defer(new Callable<SingleSource<JSONObject>>() {
            @Override
            public SingleSource<JSONObject> call() throws Exception {
                Map<String, String> kv = new HashMap<>();
                kv.put("appointment_id", String.valueOf(appointmentId));
                kv.put("comment", content);
                kv.put("point", String.valueOf(rating));
                JSONObject jsonObject = new JSONObject(kv);
                return HttpRequests.post(ApiEndpoints.appointmentRatingBase).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .jsonBody(jsonObject).build().asJsonObject();
            }
        })
                .compose(retryOnUnauthorized());
    }

    @Override
    public Single<Site> getSiteByCode(final String code) {
        // Anonymous site lookup. getSite hits the same endpoint with the access token and a 401
        // retry.
        return HttpRequests.get(ApiEndpoints.getSiteByCode).header("Content-Type", "application/json").param("code", code).send().asObject(Site.class);
    }

    /**
     * Public list of most-viewed questions, parsed directly into QuestionAnswer items.
     */
    @Override
    public Single<List<QuestionAnswer>> getHighViewQuestions() {
        return HttpRequests.get(ApiEndpoints.highViewQuestions)
                .header("Content-Type", "application/json")
                .send().asList(QuestionAnswer.class);
    }

    /**
     * Deletes a patient record. The id arrives already as a String and is sent through field
     * without conversion.
     */
    @Override
    public Completable deletePatientRecord(final String id) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return HttpRequests.delete(ApiEndpoints.deletePatientRecord)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .field("id", id).build().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Makes the record with this code the user's default. Completion only.
     */
    @Override
    public Completable setDefaultPatientRecord(final String code) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return HttpRequests.put(ApiEndpoints.setDefaultPatientRecord).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .field("code", code).build().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Lists activities currently available to the user, parsed into AppointmentActivity items.
     */
    @Override
    public Single<List<AppointmentActivity>> getAvailableActivities() {
        return Single.defer(new Callable<SingleSource<List<AppointmentActivity>>>() {
            @Override
            public SingleSource<List<AppointmentActivity>> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.availableActivities).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .send().asList(AppointmentActivity.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Deletes a test by its code, sent as test_code.
     */
    @Override
    public Completable deleteTest(final String code) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return HttpRequests.delete(ApiEndpoints.deleteTest).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .field("test_code", code)
                        .build().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Authenticated and retried variant of getSiteByCode on the same endpoint.
     */
    @Override
    public Single<Site> getSite(final String code) {
        return Single.defer(new Callable<SingleSource<Site>>() {
            @Override
            public SingleSource<Site> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.getSiteByCode).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("code", code).send().asObject(Site.class);
            }
        }).compose(retryOnUnauthorized());
    }

    @Override
    public Single<JSONObject> getAnsweredQuestions(final int pageNumber, final int pageSize, final String code) {
        // As in getQuestion, the logged-in branch is chosen when the method is called. Only that
        // branch sends a token and gets 401 retry.
        if (session.isLoggedIn()) {
            return Single.defer(new Callable<SingleSource<JSONObject>>() {
                @Override
                public SingleSource<JSONObject> call() throws Exception {
                    return fetchSpecializationPage(true, pageNumber, pageSize, code);
                }
            })
                    .compose(retryOnUnauthorized());
        }
        return fetchSpecializationPage(false, pageNumber, pageSize, code);
    }

    /**
     * Pages through the user's orders. from and to are always sent, even when null, while status
     * is optional.
     */
    @Override
    public Single<JSONObject> getMyOrders(final boolean upComing, final String fromDate, final String toDate, final String status, final int pageNumber) {
        return Single.defer(new Callable<SingleSource<JSONObject>>() {
            @Override
            public SingleSource<JSONObject> call() throws Exception {
                RequestBuilder.QueryRequestBuilder request = HttpRequests.get(ApiEndpoints.myOrders)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .queryParam("page_number", String.valueOf(pageNumber))
                        .queryParam("page_size", String.valueOf(20))
                        .queryParam("from", fromDate)
                        .queryParam("to", toDate)
                        .queryParam("is_finished", String.valueOf(upComing));
                if (!TextUtils.isEmpty(status)) {
                    request.queryParam("status", status);
                }
                return request.send().asJsonObject();
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Pages through the user's own questions, 20 per page.
     */
    @Override
    public Single<JSONObject> getMyQuestions(final int pageNumber) {
        return Single.defer(new Callable<SingleSource<JSONObject>>() {
            @Override
            public SingleSource<JSONObject> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.myQuestions).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .queryParam("page_number", String.valueOf(pageNumber))
                        .queryParam("page_size", String.valueOf(20))
                        .send().asJsonObject();
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Eager download that sends no access token and has no retry. Progress goes to a
     * ProgressListener, the download variant, not the ProgressListener2 used by uploads.
     */
    @Override
    public Completable downloadFile(final String code, final String date, final String fileName, final ProgressListener progressListener) {
        return HttpRequests.download(code, date, fileName).build().withDownloadProgress(progressListener).asDownloadCompletable();
    }

    /**
     * Fetches one appointment by numeric id, parsed into HenKham.
     */
    @Override
    public Single<HenKham> getAppointment(final int appointmentId) {
        return Single.defer(new Callable<SingleSource<HenKham>>() {
            @Override
            public SingleSource<HenKham> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.appointmentById).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("id", String.valueOf(appointmentId))
                        .send().asObject(HenKham.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Fetches one appointment by key. The key goes through queryParam, unlike getAppointment,
     * which uses param.
     */
    @Override
    public Single<HenKham> getAppointmentByKey(final String key) {
        return Single.defer(new Callable<SingleSource<HenKham>>() {
            @Override
            public SingleSource<HenKham> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.appointmentByKey).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .queryParam("key", key)
                        .send().asObject(HenKham.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Fetches the doctor assigned to a patient record's chronic care.
     */
    @Override
    public Single<Doctor> getChronicDoctor(final int patientId) {
        return Single.defer(new Callable<SingleSource<Doctor>>() {
            @Override
            public SingleSource<Doctor> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.chronicDoctor).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("patient_record_id", String.valueOf(patientId)).send().asObject(Doctor.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Lists rating comments for a score. Both lang and point go through param here rather than
     * queryParam.
     */
    @Override
    public Single<List<RatingComment>> getListRatingComment(final int rating) {
        return Single.defer(new Callable<SingleSource<List<RatingComment>>>() {
            @Override
            public SingleSource<List<RatingComment>> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.ratingCommentList).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("lang", currentLang())
                        .param("point", String.valueOf(rating)).send().asList(RatingComment.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Fetches the template group for a patient and group code, with both values sent through
     * param.
     */
    @Override
    public Single<ChronicDiseaseTemplatesGroup> getPatientChronicTemplateGroup(final int id, final String code) {
        return Single.defer(new Callable<SingleSource<ChronicDiseaseTemplatesGroup>>() {
            @Override
            public SingleSource<ChronicDiseaseTemplatesGroup> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.chronicTemplateGroup).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("patient_id", String.valueOf(id))
                        .param("group_code", code).send().asObject(ChronicDiseaseTemplatesGroup.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Looks up a user account by phone number, sent through param.
     */
    @Override
    public Single<UserAccount> getUserPhoneNumber(final String phone) {
        return Single.defer(new Callable<SingleSource<UserAccount>>() {
            @Override
            public SingleSource<UserAccount> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.getUserPhoneNumber).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("phone_number", phone).send().asObject(UserAccount.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Anonymous, eager list of question specializations in the saved language.
     */
    @Override
    public Single<List<Specialization>> getSpecializationList() {
        return HttpRequests.get(ApiEndpoints.questionSpecializationList).header("Content-Type", "application/json").queryParam("lang", currentLang())
                .send().asList(Specialization.class);
    }

    /**
     * Saves a chronic-disease group by serialising the caller's object. The stored group is
     * returned.
     */
    @Override
    public Single<ChronicDiseaseGroup> saveChronic(final ChronicDiseaseGroup item) {
        return Single.defer(new Callable<SingleSource<ChronicDiseaseGroup>>() {
            @Override
            public SingleSource<ChronicDiseaseGroup> call() throws Exception {
                Gson gson = new Gson();
                String json = gson.toJson(item);
                JSONObject jsonObject = new JSONObject(json);
                return HttpRequests.post(ApiEndpoints.saveChronic).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .jsonBody(jsonObject).build().asObject(ChronicDiseaseGroup.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Uses the new-notifications endpoint with a fixed page size of 20 and no is_noti_group flag,
     * unlike getNotifications.
     */
    @Override
    public Single<JSONObject> getNotificationsByUserKey(final int pageNumber) {
        return Single.defer(new Callable<SingleSource<JSONObject>>() {
            @Override
            public SingleSource<JSONObject> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.newNotificationsByUserKey).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .queryParam("page_number", String.valueOf(pageNumber))
                        .queryParam("page_size", String.valueOf(20))
                        .send().asJsonObject();
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Fetches a patient's insurance card by code, with the language also sent through param.
     */
    @Override
    public Single<HealthInsuranceCard> getHealthInsuranceByPatientCode(final String code) {
        return Single.defer(new Callable<SingleSource<HealthInsuranceCard>>() {
            @Override
            public SingleSource<HealthInsuranceCard> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.healthInsuranceByPatientCode).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("code", code).param("lang", currentLang()).send().asObject(HealthInsuranceCard.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Delegates to the two-argument overload inside defer, so the session token is read at
     * subscription. A 401 causes one refresh and a rebuild with the new token.
     */
    @Override
    public Completable updatePassword(final Map<String, String> postParams) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return updatePassword(session.getAccessToken(), postParams);
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Serialises the package DTO and posts it to create an appointment. Only completion is
     * reported.
     */
    @Override
    public Completable createAppointmentFromPackage(final AppointmentPackageDto item) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                Gson gson = new Gson();
                String json = gson.toJson(item);
                JSONObject jsonObject = new JSONObject(json);
                return HttpRequests.post(ApiEndpoints.createAppointmentFromPackage).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .jsonBody(jsonObject).build().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Fetches one of the user's own questions by key, with the access token required.
     */
    @Override
    public Single<QuestionAnswer> getMyQuestion(final String key) {
        return Single.defer(new Callable<SingleSource<QuestionAnswer>>() {
            @Override
            public SingleSource<QuestionAnswer> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.myOneQuestion).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("question_key", key).send().asObject(QuestionAnswer.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Paging here uses page and size rather than page_number and page_size, with 20 items per
     * page.
     */
    @Override
    public Single<JSONObject> getMyAppointments(final int pageNumber) {
        return Single.defer(new Callable<SingleSource<JSONObject>>() {
            @Override
            public SingleSource<JSONObject> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.myAppointment).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .queryParam("page", String.valueOf(pageNumber))
                        .queryParam("size", String.valueOf(20)).send().asJsonObject();
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Builds a prescription record with its code, examination and notes, and saves it in the saved
     * language.
     */
    @Override
    public Single<DonThuocResponse> saveDrug(final String code, final String examination, final String content, final List<DonThuoc> drugList) {
        return Single.defer(new Callable<SingleSource<DonThuocResponse>>() {
            @Override
            public SingleSource<DonThuocResponse> call() throws Exception {
                DonThuocResponse d = new DonThuocResponse();
                d.setDrugCode(code);
                d.setExaminationCode(examination);
                d.setNotes(content);
                // A null list leaves the items unset. Gson then omits the field, and the server
                // receives no item list at all rather than an empty one.
                if (drugList != null) {
                    d.setDrugItems(drugList);
                }
                Gson gson = new Gson();
                String json = gson.toJson(d);
                JSONObject jsonObject = new JSONObject(json);
                return HttpRequests.post(ApiEndpoints.drugBase).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .query("lang", currentLang())
                        .jsonBody(jsonObject).build()
                        .asObject(DonThuocResponse.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Sync request sent through its own client from createClient(30). Because it is built inside
     * defer, each subscription and each 401 retry gets a fresh client with the same 30-second
     * limits.
     */
    @Override
    public Completable syncPatientRecord(final String code) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return HttpRequests.get(ApiEndpoints.syncClinicRecord)
                        .withClient(createClient(30)).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .queryParam("site_code", code).send().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Fetches a doctor's timetable for one assign_date, passing the date string unchanged.
     */
    @Override
    public Single<TimeTableResponse> getTimeTable(final String code, final String date) {
        return Single.defer(new Callable<SingleSource<TimeTableResponse>>() {
            @Override
            public SingleSource<TimeTableResponse> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.timeTableByDoctorCode).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("doctor_code", code)
                        .queryParam("assign_date", date).send().asObject(TimeTableResponse.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Anonymous, eager view counter for a health package, by id with the language through query.
     */
    @Override
    public Completable addHealthPackageView(final int id) {
        return HttpRequests.put(ApiEndpoints.addHealthPackageView).header("Content-Type", "application/json")
                .field("id", String.valueOf(id)).query("lang", currentLang())
                .build().asCompletable();
    }

    /**
     * Fetches one chronic-disease group by id, sent as group_id.
     */
    @Override
    public Single<ChronicDiseaseGroup> getChronicGroup(final int id) {
        return Single.defer(new Callable<SingleSource<ChronicDiseaseGroup>>() {
            @Override
            public SingleSource<ChronicDiseaseGroup> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.chronicGroupOne).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("group_id", String.valueOf(id)).send().asObject(ChronicDiseaseGroup.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Lists chronic groups for a patient and group code within from and to, with both dates passed
     * as given.
     */
    @Override
    public Single<List<ChronicDiseaseGroup>> getChronicGroups(final int patientId, final String code, final String startDate, final String endDate) {
        return Single.defer(new Callable<SingleSource<List<ChronicDiseaseGroup>>>() {
            @Override
            public SingleSource<List<ChronicDiseaseGroup>> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.chronicGroup).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("patient_id", String.valueOf(patientId))
                        .param("group_code", code)
                        .queryParam("from", startDate)
                        .queryParam("to", endDate).send().asList(ChronicDiseaseGroup.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Creates an appointment from caller-built JSON and returns the parsed Appointment.
     */
    @Override
    public Single<Appointment> createAppointment(final JSONObject jsonObject) {
        return Single.defer(new Callable<SingleSource<Appointment>>() {
            @Override
            public SingleSource<Appointment> call() throws Exception {
                return HttpRequests.post(ApiEndpoints.appointmentBase)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .jsonBody(jsonObject)
                        .build().asObject(Appointment.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Password-grant token request using the decrypted client credential as the Authorization
     * value. It does not save anything itself; saving is done by loginWithPassword when composed
     * onto it.
     */
    @Override
    public Single<Login> login(String username, String password) {
        return HttpRequests.post(ApiEndpoints.oauthToken)
                .formParam("username", username)
                .formParam("password", password)
                .formParam("grant_type", "password")
                .header("Content-Type", "application/x-www-form-urlencoded")
                .header("Authorization", basicAuthHeader())
                .build().asObject(Login.class);
    }

    /**
     * Refresh-token grant. The refresh token is read when the method is called;
     * refreshTokenIfNeeded calls it inside the error handler, so the value current at the moment
     * of the 401 is used.
     */
    @Override
    public Single<Login> refreshLogin() {
        return HttpRequests.post(ApiEndpoints.oauthToken)
                .header("Authorization", basicAuthHeader())
                .header("Content-Type", "application/x-www-form-urlencoded")
                .formParam("grant_type", "refresh_token")
                .formParam("refresh_token", session.getRefreshToken())
                .build()
                .asObject(Login.class).doOnSuccess(new Consumer<Login>() {
                    @Override
                    public void accept(Login login) throws Exception {
                        // Storing the new login here is what makes a retried request pick up the
                        // fresh access token when its deferred builder runs again.
                        session.saveLoginInfo(login);
                    }
                });
    }

    /**
     * Fetches one examination by code in the saved language, parsed into KetQuaKham.
     */
    @Override
    public Single<KetQuaKham> getExaminationByCode(final String code) {
        return Single.defer(new Callable<SingleSource<KetQuaKham>>() {
            @Override
            public SingleSource<KetQuaKham> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.examinationByCode).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("code", code).queryParam("lang", currentLang())
                        .send().asObject(KetQuaKham.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * public_api selects the online promotions endpoint when true and the regular one when false.
     * The language comes from the vi flag, not the saved setting.
     */
    @Override
    public Single<List<Promotion>> getPublicPromotions(final boolean public_api, final String code, final boolean vi) {
        return Single.defer(new Callable<SingleSource<List<Promotion>>>() {
            @Override
            public SingleSource<List<Promotion>> call() throws Exception {
                return HttpRequests.get(public_api ? ApiEndpoints.publicOnlinePromotions : ApiEndpoints.publicPromotions).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .queryParam("lang", vi ? "vi" : "en")
                        .queryParam("site_code", code)
                        .send().asList(Promotion.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Deletes an analysis image file by name through query. Compare deleteImageAnalysation, which
     * deletes the record by code.
     */
    @Override
    public Completable deleteAnalysationImage(final String name) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return HttpRequests.delete(ApiEndpoints.deleteImageAnalyse)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .query("name", name)
                        .build().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Fetches one patient record by code through param.
     */
    @Override
    public Single<PatientRecord> getPatientRecordByCode(final String code) {
        return Single.defer(new Callable<SingleSource<PatientRecord>>() {
            @Override
            public SingleSource<PatientRecord> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.patientRecordByCode).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("code", code).send().asObject(PatientRecord.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    @Override
    public Single<JSONObject> searchQuestions(final String v, final int pageNumber, final String search) {
        // v is the keyword and search is the specialization passed to searchPaged. Login state is
        // checked at call time, so an anonymous Single never gains a token.
        if (session.isLoggedIn()) {
            return Single.defer(new Callable<SingleSource<JSONObject>>() {
                @Override
                public SingleSource<JSONObject> call() throws Exception {
                    return searchPaged(true, v, pageNumber, search);
                }
            })
                    .compose(retryOnUnauthorized());
        }
        return searchPaged(false, v, pageNumber, search);
    }

    /**
     * Creates a patient record from caller-built JSON and returns the parsed PatientRecordDto.
     */
    @Override
    public Single<PatientRecordDto> createPatientRecord(final JSONObject postParams) {
        return Single.defer(new Callable<SingleSource<PatientRecordDto>>() {
            @Override
            public SingleSource<PatientRecordDto> call() throws Exception {
                return HttpRequests.post(ApiEndpoints.patientRecordBase)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .jsonBody(postParams)
                        .build().asObject(PatientRecordDto.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Reports the current device to the server. Everything is built eagerly at call time, with no
     * defer or retry, so a 401 reaches the caller.
     */
    @Override
    public Completable updateLoginDevice(final Context context) {
        // Example: manufacturer Google and model Pixel 6 give "Google Pixel 6". Release 13 with
        // SDK level 33 gives "13 (33)".
        String deviceInfo = String.format("%s %s", Build.MANUFACTURER, Build.MODEL);
        String sdkInfo = String.format("%s (%s)", Build.VERSION.RELEASE, Build.VERSION.SDK_INT);

        Map<String, String> map = new HashMap<>();
        map.put("device_name", deviceInfo);
        map.put("os", "android");
        map.put("os_version", sdkInfo);
        map.put("app_version", AppUtils2.getVersionName());
        // The permissions value is whatever MiuiDetector.getDeviceInfo reports for this context,
        // sent as a single string.
        map.put("permissions", MiuiDetector.getDeviceInfo(context));
        JSONObject jsonObject = new JSONObject(map);

        // The user key comes from the session and goes through field, while the device map is the
        // JSON body.
        return HttpRequests.put(ApiEndpoints.updateLoginDevice)
                .header("Content-Type", "application/json")
                .header("Authorization", session.getAccessToken())
                .jsonBody(jsonObject)
                .field("user_key", session.getUserKey())
                .build().asCompletable();
    }

    /**
     * Lists prescriptions for one examination in the saved language.
     */
    @Override
    public Single<List<DonThuocResponse>> getDrugsByExaminationCode(final String code) {
        return Single.defer(new Callable<SingleSource<List<DonThuocResponse>>>() {
            @Override
            public SingleSource<List<DonThuocResponse>> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.drugByExaminationCode).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("code", code).queryParam("lang", currentLang())
                        .send().asList(DonThuocResponse.class);
            }
        }).compose(retryOnUnauthorized());
    }

    /**
     * Fetches one BMI entry by id through param.
     */
    @Override
    public Single<ChronicDiseaseBmi> getChronicBmi(final int bmiId) {
        return Single.defer(new Callable<SingleSource<ChronicDiseaseBmi>>() {
            @Override
            public SingleSource<ChronicDiseaseBmi> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.chronicBmiOne)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("bmi_id", String.valueOf(bmiId))
                        .send().asObject(ChronicDiseaseBmi.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Deletes a prescription image file by name through query.
     */
    @Override
    public Completable deleteDrugImage(final String code) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return HttpRequests.delete(ApiEndpoints.deleteImageDrug)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .query("name", code)
                        .build().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Uploads test images with the same shape as the other record uploads: files, code and date.
     * Progress is reported, and a 401 triggers a full resend.
     */
    @Override
    public Completable uploadTestImages(final String code, final String date, final List<File> files, final ProgressListener2 progressListener) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                RequestBuilder.MultipartRequestBuilder request = HttpRequests.multipart(ApiEndpoints.uploadImageTest)
                        .header("Authorization", session.getAccessToken())
                        .field("code", code)
                        .param("date", date);
                request.files("files", files);
                return request.build()
                        .withProgress(progressListener)
                        .asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Fetches one activity by id through param.
     */
    @Override
    public Single<AppointmentActivity> getActivity(final int id) {
        return Single.defer(new Callable<SingleSource<AppointmentActivity>>() {
            @Override
            public SingleSource<AppointmentActivity> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.activityById).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("id", String.valueOf(id)).send().asObject(AppointmentActivity.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Lists the user's records that have chronic tracking.
     */
    @Override
    public Single<List<PatientRecord>> getMyChronicRecords() {
        return Single.defer(new Callable<SingleSource<List<PatientRecord>>>() {
            @Override
            public SingleSource<List<PatientRecord>> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.myChronicRecords)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .send().asList(PatientRecord.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Deletes an examination by code, sent as examination_code.
     */
    @Override
    public Completable deleteExamination(final String code) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return HttpRequests.delete(ApiEndpoints.deleteExamination).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .field("examination_code", code)
                        .build().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Anonymous OTP request. The phone number and language go through field, and the raw reply
     * string is returned.
     */
    @Override
    public Single<String> getOtp(final String username) {
        return HttpRequests.post(ApiEndpoints.getOtp)
                .header("Content-Type", "application/json")
                .field("phone_number", username)
                .field("lang", currentLang())
                .build().asString();
    }

    /**
     * Uploads examination attachments under files with code and date. Progress goes to the
     * listener.
     */
    @Override
    public Completable uploadExaminationAttachments(final String code, final String date, final List<File> files, final ProgressListener2 progressListener) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                RequestBuilder.MultipartRequestBuilder request = HttpRequests.multipart(ApiEndpoints.uploadExaminationAttachment)
                        .header("Authorization", session.getAccessToken())
                        .field("code", code)
                        .param("date", date);
                request.files("files", files);
                return request.build()
                        .withProgress(progressListener)
                        .asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Eager and anonymous. It always sends active=true and page size 20. The patientId argument
     * becomes the search text, and only when non-empty.
     */
    @Override
    public Single<JSONObject> getSpecialServices(final String patientId, final int pageNumber) {
        RequestBuilder.QueryRequestBuilder request = HttpRequests.get(ApiEndpoints.allSpecialPackages)
                .header("Content-Type", "application/json")
                .queryParam("page_number", String.valueOf(pageNumber))
                .queryParam("page_size", String.valueOf(20))
                .queryParam("active", String.valueOf(true))
                .queryParam("lang", currentLang());
        if (!TextUtils.isEmpty(patientId)) {
            request.queryParam("search", patientId);
        }
        return request.send().asJsonObject();
    }

    /**
     * Lists states, used by getSites' state filter, with the access token.
     */
    @Override
    public Single<List<State>> getStateList() {
        return Single.defer(new Callable<SingleSource<List<State>>>() {
            @Override
            public SingleSource<List<State>> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.stateList).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .send().asList(State.class);
            }
        }).compose(retryOnUnauthorized());
    }

    /**
     * Lists every patient record for the logged-in user.
     */
    @Override
    public Single<List<PatientRecordDto>> getPatientRecords() {
        return Single.defer(new Callable<SingleSource<List<PatientRecordDto>>>() {
            @Override
            public SingleSource<List<PatientRecordDto>> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.patientRecordByUserKey)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .send().asList(PatientRecordDto.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    // On a 401 answer, refreshes the session and subscribes to the request again
    public <T> SingleTransformer<T, T> retryOnUnauthorized() {
        // Adds one refresh-and-retry to a Single on a 401. The retry sits outside the error
        // handler, so a second 401 from the resent request reaches the subscriber as is. Non-API
        // errors and other status codes pass through. A refresh rejected with 400 or 401 surfaces
        // as ConfigException instead of the original 401.
        return new SingleTransformer<T, T>() {
            @Override
            public SingleSource<T> apply(final Single<T> tSingle) {
                return tSingle.onErrorResumeNext(new Function<Throwable, SingleSource<T>>() {
                    @Override
                    public SingleSource<T> apply(Throwable throwable) throws Exception {
                        if (throwable instanceof ApiException) {
                            ApiException api = (ApiException) throwable;
                            if (api.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                // tSingle is resubscribed, not replayed. With a deferred upstream
                                // the request is rebuilt and reads the token that refreshLogin has
                                // just saved; an eagerly built request would be resent with the
                                // old token.
                                return refreshTokenIfNeeded().andThen(tSingle);
                            }
                        }
                        return Single.error(throwable);
                    }
                });
            }
        };
    }

    /**
     * Deletes a question by key, sent as question_key.
     */
    @Override
    public Completable deleteQuestion(final String key) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return HttpRequests.delete(ApiEndpoints.deleteQuestion).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .field("question_key", key).build().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Builds a test record before saving it. clinicSiteCode fills both the action name and the
     * action code, and imageTestCode becomes the test code.
     */
    @Override
    public Single<XetNghiem> saveTest(final String imageTestCode, final String examinationCode, final String clinicSiteCode) {
        return Single.defer(new Callable<SingleSource<XetNghiem>>() {
            @Override
            public SingleSource<XetNghiem> call() throws Exception {
                XetNghiem x = new XetNghiem();
                x.setExaminationCode(examinationCode);
                x.setActionName(clinicSiteCode);
                x.setActionCode(clinicSiteCode);
                x.setTestCode(imageTestCode);
                Gson gson = new Gson();
                String json = gson.toJson(x);
                JSONObject jsonObject = new JSONObject(json);
                return HttpRequests.post(ApiEndpoints.testBase).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .query("lang", currentLang())
                        .jsonBody(jsonObject).build().asObject(XetNghiem.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    // On a 401 answer, refreshes the session and subscribes to the request again
    public CompletableTransformer retryOnUnauthorizedCompletable() {
        // Completable counterpart of retryOnUnauthorized with the same rules. Only a 401
        // ApiException triggers the refresh, the work is rerun once, and a refresh rejected with
        // 400 or 401 becomes ConfigException.
        return new CompletableTransformer() {
            @Override
            public CompletableSource apply(final Completable tCompletable) {
                return tCompletable.onErrorResumeNext(new Function<Throwable, CompletableSource>() {
                    @Override
                    public CompletableSource apply(Throwable throwable) throws Exception {
                        if (throwable instanceof ApiException) {
                            ApiException api = (ApiException) throwable;
                            if (api.getStatusCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                // Resubscribing tCompletable reruns the deferred builder, so the
                                // resend carries the refreshed token.
                                return refreshTokenIfNeeded().andThen(tCompletable);
                            }
                        }
                        return Completable.error(throwable);
                    }
                });
            }
        };
    }

    /**
     * Anonymous, eager view counter for a news item, by id with the language through query.
     */
    @Override
    public Completable addNewsView(int id) {
        return HttpRequests.put(ApiEndpoints.addNewsView).header("Content-Type", "application/json").field("id", String.valueOf(id)).query("lang", currentLang())
                .build().asCompletable();
    }

    /**
     * Posts a new question with content and author only. No key is set, unlike updateQuestion, so
     * the reply carries whatever key the server assigns.
     */
    @Override
    public Single<QuestionAnswer> askQuestion(final PatientRecord patientRecord, final String question) {
        return Single.defer(new Callable<SingleSource<QuestionAnswer>>() {
            @Override
            public SingleSource<QuestionAnswer> call() throws Exception {
                QuestionAnswer item = new QuestionAnswer();
                item.setQuestionContent(question);
                item.setQuestionBy(patientRecord);
                Gson gson = new Gson();
                String json = gson.toJson(item);
                JSONObject jsonObject = new JSONObject(json);
                return HttpRequests.post(ApiEndpoints.askQuestion)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .jsonBody(jsonObject).build().asObject(QuestionAnswer.class);
            }
        }).compose(retryOnUnauthorized());
    }

    /**
     * Deletes a chronic-disease entry by numeric id.
     */
    @Override
    public Completable removeChronic(final int id) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return HttpRequests.delete(ApiEndpoints.removeChronic)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .field("id", String.valueOf(id)).build().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Anonymous, eager list of life insurance providers, with the language through param.
     */
    @Override
    public Single<List<LifeInsuranceProvider>> getLifeInsuranceProviders() {
        return HttpRequests.get(ApiEndpoints.lifeInsuranceList)
                .header("Content-Type", "application/json")
                .param("lang", currentLang())
                .send().asList(LifeInsuranceProvider.class);
    }

    /**
     * Anonymous, eager request to the register-user endpoint. The name argument is sent as
     * phone_number, along with the language.
     */
    @Override
    public Completable requestOtp(final String name) {
        return HttpRequests.post(ApiEndpoints.registerUser).header("Content-Type", "application/json")
                .field("phone_number", name).field("lang", currentLang())
                .build().asCompletable();
    }

    /**
     * Reads the profile with a GET on the same endpoint updateProfiles PUTs to, keyed by the
     * session's user key.
     */
    @Override
    public Single<Account> getUserInfo() {
        return Single.defer(new Callable<SingleSource<Account>>() {
            @Override
            public SingleSource<Account> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.updateProfiles).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("user_key", session.getUserKey())
                        .send().asObject(Account.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Deletes a prescription by code, sent as drug_code.
     */
    @Override
    public Completable deleteDrug(final String code) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return HttpRequests.delete(ApiEndpoints.deleteDrug).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .field("drug_code", code).build().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Pages through sites, 20 per page. Empty keywords are dropped from the request.
     */
    @Override
    public Single<JSONObject> getSites(final int statusCode, final String keyword, final int pageNumber) {
        return Single.defer(new Callable<SingleSource<JSONObject>>() {
            @Override
            public SingleSource<JSONObject> call() throws Exception {
                RequestBuilder.QueryRequestBuilder request = HttpRequests.get(ApiEndpoints.siteList)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .queryParam("page_number", String.valueOf(pageNumber))
                        .queryParam("page_size", String.valueOf(20));
                if (!TextUtils.isEmpty(keyword)) {
                    request.queryParam("search_text", keyword);
                }
                // 0 is a valid state id and is sent. A negative statusCode, such as -1, omits the
                // state filter and lists sites in all states.
                if (statusCode >= 0) {
                    request.queryParam("state_id", String.valueOf(statusCode));
                }
                return request.send().asJsonObject();
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Authenticated lookup on the same endpoint as getSiteSelteNix, but keyed only by key and with
     * a 401 retry.
     */
    @Override
    public Single<PatientSelteNixDTO> getSelteNixDetails(final String packageCode) {
        return Single.defer(new Callable<SingleSource<PatientSelteNixDTO>>() {
            @Override
            public SingleSource<PatientSelteNixDTO> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.selteNixDetails)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .queryParam("key", packageCode)
                        .send().asObject(PatientSelteNixDTO.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Lists image-analysis records for one examination in the saved language.
     */
    @Override
    public Single<List<ChanDoanHinhAnh>> getImageAnalysationsByExaminationCode(final String code) {
        return Single.defer(new Callable<SingleSource<List<ChanDoanHinhAnh>>>() {
            @Override
            public SingleSource<List<ChanDoanHinhAnh>> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.imageAnalysationByExaminationCode)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("code", code)
                        .queryParam("lang", currentLang())
                        .send().asList(ChanDoanHinhAnh.class);
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * code is used as the full request URL, not a path under the API. Only a fixed desktop-browser
     * User-Agent is sent, with no token or retry, and the page body is returned as a string.
     */
    @Override
    public Single<String> getConsultationNote(String code) {
        final String userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/74.0.3729.157 Safari/537.36";
        return HttpRequests.get(code).header("User-Agent", userAgent).send().asString();
    }

    /**
     * Marks an answer useful. The questionKey argument is sent under the name answer_key.
     */
    @Override
    public Completable rateAnswerUseful(final String questionKey) {
        return Completable.defer(new Callable<CompletableSource>() {
            @Override
            public CompletableSource call() throws Exception {
                return HttpRequests.put(ApiEndpoints.rateAnswerUseful).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .field("answer_key", questionKey).build().asCompletable();
            }
        })
                .compose(retryOnUnauthorizedCompletable());
    }

    /**
     * Fetches a test result by code as raw JSON. The patientId argument is sent as code.
     */
    @Override
    public Single<JSONObject> getTestResult(final String patientId) {
        return Single.defer(new Callable<SingleSource<JSONObject>>() {
            @Override
            public SingleSource<JSONObject> call() throws Exception {
                return HttpRequests.get(ApiEndpoints.testByCode).header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .param("code", patientId)
                        .queryParam("lang", currentLang())
                        .send().asJsonObject();
            }
        })
                .compose(retryOnUnauthorized());
    }

    /**
     * Pages special packages for one record. memberNo is always sent as patient_record_code, even
     * when empty or null, unlike the optional filters elsewhere.
     */
    @Override
    public Single<JSONObject> findSpecialPackagesByPatientRecord(final String memberNo, final int pageNumber) {
        return Single.defer(new Callable<SingleSource<JSONObject>>() {
            @Override
            public SingleSource<JSONObject> call() throws Exception {
                RequestBuilder.QueryRequestBuilder request = HttpRequests.get(ApiEndpoints.findSpecialPackagesByRecord)
                        .header("Content-Type", "application/json")
                        .header("Authorization", session.getAccessToken())
                        .queryParam("page_number", String.valueOf(pageNumber))
                        .queryParam("page_size", String.valueOf(20))
                        .queryParam("patient_record_code", memberNo);
                return request.send().asJsonObject();
            }
        })
                .compose(retryOnUnauthorized());
    }

}

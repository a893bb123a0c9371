/*
 * Holds the REST path strings the client calls, each built when the class loads by appending a
 * relative path to ApiConfig.apiUrl plus a slash. Apart from baseUrl, the constants are
 * package-private, so only code in app.api.endpoints can read them. The first path segment groups
 * them: auth, patient, doctor, utils, community and conferencing. Segments in braces, such as
 * {user_key}, stay as literal text in the strings, and nothing in this class fills them in.
 * Constants ending in a slash are prefixes meant to have one more segment appended.
 */
package app.api.endpoints;

import config.ApiConfig;

/**
 * Chứa tất cả các đường dẫn của API
 */
public class ApiEndpoints {

    /**
     * Adds the separator once, so every path below starts without a slash; if ApiConfig.apiUrl
     * already ended in a slash, each URL would contain a double slash, e.g. base "X/" gives
     * "X//auth/oauth/token". This field must stay declared above the fields that read it, because
     * Java rejects a forward reference to a static field by simple name inside another static
     * initializer.
     */
    private static final String baseUrl = ApiConfig.apiUrl + "/";
    /**
     * Holds two placeholders, {phone_number} then {lang}; both have to be replaced, or the literal
     * braces end up in the request path.
     */
    static final String registerUser = baseUrl + "auth/user/register/{phone_number}/{lang}";
    static final String oauthToken = baseUrl + "auth/oauth/token";
    static final String getUserInfo = baseUrl + "auth/user/get-user-info";
    /**
     * The account to update is named by {user_key} in the path, whereas getUserInfo just above has
     * no identifier in its path at all.
     */
    static final String updateProfiles = baseUrl + "auth/user/update-profiles/{user_key}";
    static final String checkOtp = baseUrl + "auth/user/check-otp";
    static final String getOtp = baseUrl + "auth/user/get-otp/{phone_number}/{lang}";
    static final String updatePassword = baseUrl + "auth/user/update-password";
    /**
     * The OTP value goes into the path itself here, while checkOtp above has no placeholder, so
     * its inputs cannot travel in the path.
     */
    static final String resetPassword = baseUrl + "auth/user/reset-password/{otp}";
    static final String updateInvitedBy = baseUrl + "auth/user/update-invited-by/{invited_by}";
    static final String updateLoginDevice = baseUrl + "auth/user/update-login-device/{user_key}";
    static final String uploadAvatar = baseUrl + "auth/user/upload-avatar";
    static final String getUserPhoneNumber = baseUrl + "auth/user/get-user-phone-number/{phone_number}";
    /**
     * Only getSiteByCode needs a value replaced ({code}); siteList, stateList and siteNearby are
     * fixed paths.
     */
    static final String getSiteByCode = baseUrl + "auth/site/get-by-code/{code}";
    static final String siteList = baseUrl + "auth/site/get-list";
    static final String stateList = baseUrl + "auth/state/list";
    static final String siteNearby = baseUrl + "auth/site/get-nearby";

    /**
     * Ends in a slash so a segment can be appended directly, e.g. appending "12" yields the same
     * string as patientRecordById with {id} set to 12.
     */
    static final String patientRecordBase = baseUrl + "patient/patient-record/";
    /**
     * Shares the {id} placeholder with patientRecordById below but adds a delete/ segment, so the
     * two build different paths for the same id.
     */
    static final String deletePatientRecord = baseUrl + "patient/patient-record/delete/{id}";
    static final String patientRecordById = baseUrl + "patient/patient-record/{id}";
    static final String setDefaultPatientRecord = baseUrl + "patient/patient-record/set-default/{code}";
    /**
     * Fixed path: no user key appears in it, unlike updateProfiles and updateLoginDevice in the
     * auth group.
     */
    static final String patientRecordByUserKey = baseUrl + "patient/patient-record/by-user-key";
    static final String healthInsuranceByCode = baseUrl + "patient/health-insurance/{code}";
    static final String syncClinicRecord = baseUrl + "patient/patient-record/sync-clinic-record";

    static final String decodeHealthInsurance = baseUrl + "patient/health-insurance/decode";
    /**
     * Paths from here to testByTestCode use long action names and reference or examination codes;
     * the group starting at patientRecordByCode reaches examinations, drugs, image analyses and
     * tests through shorter code segments.
     */
    static final String examinationsByRefCode = baseUrl + "patient/examination/get-all-anviet-exam-by-ref-code/{ref_code}";
    /**
     * Unlike examinationsByRefCode just above, this detail path has no {ref_code} placeholder, so
     * the reference code cannot be placed in the path.
     */
    static final String examinationDetailByRefCode = baseUrl + "patient/examination/get-anviet-exam-detail-exam-ref-code";
    static final String drugsByExaminationCode = baseUrl + "patient/drug/get-all-drbinh-drug-by-examination-code/{examination_code}";
    static final String imageAnalysationsByExaminationCode = baseUrl + "patient/image-analysation/get-all-drbinh-image-analysation-by-examination-code/{examination_code}";
    static final String testsByExaminationCode = baseUrl + "patient/test/get-all-drbinh-test-by-examination-code/{examination_code}";
    static final String testByTestCode = baseUrl + "patient/test/get-drbinh-test-by-test-code/{test_code}";

    static final String patientRecordByCode = baseUrl + "patient/patient-record/by-code/{code}";
    /**
     * examinationBase further down plus a code gives the same string as this constant with {code}
     * replaced, e.g. both become .../patient/examination/AB1 for code AB1.
     */
    static final String examinationByCode = baseUrl + "patient/examination/{code}";
    static final String syncExamination = baseUrl + "patient/examination/sync";
    static final String examinationByPatientRecordCode = baseUrl + "patient/examination/patient-record-code/{code}";
    static final String drugByExaminationCode = baseUrl + "patient/drug/examination-code/{code}";
    static final String imageAnalysationByExaminationCode = baseUrl + "patient/image-analysation/examination-code/{code}";
    static final String testByExaminationCode = baseUrl + "patient/test/examination-code/{code}";
    /**
     * testByCode and testDetailByCode further down are the same string, patient/test/{code};
     * editing one leaves the other unchanged.
     */
    static final String testByCode = baseUrl + "patient/test/{code}";
    static final String myReAppointment = baseUrl + "patient/re-appointment/my-re-appointment";
    /**
     * Prefix only; like the other *Base constants, it needs a further segment appended before use.
     */
    static final String reAppointmentBase = baseUrl + "patient/re-appointment/";
    static final String healthInsuranceNearby = baseUrl + "patient/health-insurance/get-nearby";

    /**
     * Both insurance saves take {lang}; the health lookup below takes {code} and then {lang}, so
     * it needs both replaced.
     */
    static final String saveHealthInsurance = baseUrl + "patient/patient-insurance/save-health-insurance/{lang}";
    static final String healthInsuranceByPatientCode = baseUrl + "patient/patient-insurance/health-by-patient-code/{code}/{lang}";

    /**
     * Prefixes for the examination, image-analysis and drug resources; the delete and upload paths
     * around them spell out their full text instead of building on these prefixes.
     */
    static final String examinationBase = baseUrl + "patient/examination/";
    static final String imageAnalysationBase = baseUrl + "patient/image-analysation/";
    static final String uploadImageAnalyse = baseUrl + "patient/image-analysation/upload-image-analyse/{code}";
    /**
     * Image deletion comes in two forms: this one has no placeholder, while
     * deleteImageAnalyseByCode puts {image_analyse_code} in the path. The drug and test groups
     * repeat the pattern with deleteImageDrug/deleteDrug and deleteImageTest/deleteTest.
     */
    static final String deleteImageAnalyse = baseUrl + "patient/image-analysation/delete-image-analyse";
    static final String deleteImageAnalyseByCode = baseUrl + "patient/image-analysation/delete/{image_analyse_code}";
    static final String drugBase = baseUrl + "patient/drug/";
    static final String uploadImageDrug = baseUrl + "patient/drug/upload-image-drug/{code}";
    static final String deleteDrug = baseUrl + "patient/drug/delete/{drug_code}";
    static final String deleteImageDrug = baseUrl + "patient/drug/delete-image-drug";
    static final String deleteExamination = baseUrl + "patient/examination/delete/{examination_code}";
    static final String uploadExaminationAttachment = baseUrl + "patient/examination/upload-examination-attachment/{code}";
    static final String deleteExaminationAttachment = baseUrl + "patient/examination/delete-examination-attachment";

    /**
     * Prefix for test resources; testDetailByCode right below matches testByCode above character
     * for character.
     */
    static final String testBase = baseUrl + "patient/test/";
    static final String testDetailByCode = baseUrl + "patient/test/{code}";
    static final String deleteImageTest = baseUrl + "patient/test/delete-image-test";
    static final String deleteTest = baseUrl + "patient/test/delete/{test_code}";
    static final String uploadImageTest = baseUrl + "patient/test/upload-image-test/{code}";

    static final String saveLifeInsurance = baseUrl + "patient/patient-insurance/save-life-insurance/{lang}";
    static final String lifeInsuranceList = baseUrl + "patient/life-insurance/get-list/{lang}";
    static final String lifeByPatientCode = baseUrl + "patient/patient-insurance/life-by-patient-code/{code}";
    /**
     * Keyed by {patient_insurance_id}, while deletePatientLifeInsurance uses a plain {id} and
     * deleteLifeInsuranceFile has no placeholder at all.
     */
    static final String uploadLifeInsurance = baseUrl + "patient/patient-insurance/upload-life-insurance/{patient_insurance_id}";
    static final String deletePatientLifeInsurance = baseUrl + "patient/patient-insurance/delete-patient-life-insurance/{id}";
    static final String deleteLifeInsuranceFile = baseUrl + "patient/patient-insurance/delete-file-life-insurance";

    /**
     * orderBase is a prefix and myOrders is fixed; the other two select one order either by {code}
     * or by {ref_code} under get-by-ref-code/.
     */
    static final String orderBase = baseUrl + "patient/order/";
    static final String myOrders = baseUrl + "patient/order/my-orders";
    static final String orderByCode = baseUrl + "patient/order/{code}";
    static final String orderByRefCode = baseUrl + "patient/order/get-by-ref-code/{ref_code}";

    static final String doctorListShow = baseUrl + "doctor/doctor/list-show";
    static final String doctorList = baseUrl + "doctor/doctor/list-doctor";
    static final String doctorByUserKey = baseUrl + "doctor/doctor/{user_key}";
    /**
     * Only the doctor code is a placeholder; the date named in the path text has no placeholder of
     * its own.
     */
    static final String timeTableByDoctorCode = baseUrl + "doctor/time-table/get-all-by-doctor-code-and-date/{doctor_code}";

    /**
     * appointmentBase plus an id gives the same string as appointmentById with {id} replaced, e.g.
     * id 7 yields .../doctor/appointment/7 either way.
     */
    static final String appointmentBase = baseUrl + "doctor/appointment/";
    static final String checkAppointmentExisted = baseUrl + "doctor/appointment/check-existed";
    static final String myAppointment = baseUrl + "doctor/appointment/my-appointment";
    static final String cancelAppointment = baseUrl + "doctor/appointment/set-cancelled/{id}";
    static final String appointmentById = baseUrl + "doctor/appointment/{id}";
    /**
     * Ratings are looked up either by {appointment_id} or, further down, by {doctor_code};
     * appointmentRatingBase is the prefix for the group.
     */
    static final String appointmentRatingByAppointment = baseUrl + "doctor/appointment-rating/by-appointment/{appointment_id}";
    static final String appointmentRatingBase = baseUrl + "doctor/appointment-rating/";
    static final String appointmentRatingsByDoctor = baseUrl + "doctor/appointment-rating/list-by-doctor/{doctor_code}";

    static final String calculateFee = baseUrl + "doctor/appointment/calculate-fee";
    static final String specializationList = baseUrl + "doctor/specialization/get-list";
    static final String onlineBooking = baseUrl + "doctor/appointment/online-booking";
    /**
     * Fixed path, unlike timeTableByDoctorCode, which needs {doctor_code}; neither has a date
     * placeholder.
     */
    static final String onlineTimeTable = baseUrl + "doctor/time-table/get-all-by-online-doctor-and-date";
    static final String drServiceList = baseUrl + "doctor/dr-service/get-list-show";
    static final String doctorByCodeLess = baseUrl + "doctor/doctor/get-by-code-less/{doctor_code}";
    static final String createAppointmentFromPackage = baseUrl + "doctor/appointment/create-from-package";
    static final String appointmentByKey = baseUrl + "doctor/appointment/get-by-key";
    /**
     * Keyed by {patient_record_code}, not by an appointment id, even though it sits under
     * doctor/appointment/.
     */
    static final String appointmentQrCode = baseUrl + "doctor/appointment/get-qrcode/{patient_record_code}";

    /**
     * The first two activity paths are fixed; the last two take {id} and {appointment_id}.
     */
    static final String countAvailableActivity = baseUrl + "doctor/appointment-inside-activity/count-available-activity-patient-record";
    static final String availableActivities = baseUrl + "doctor/appointment-inside-activity/get-available-activities";
    static final String activityById = baseUrl + "doctor/appointment-inside-activity/get-by-id/{id}";
    static final String activitiesByAppointment = baseUrl + "doctor/appointment-inside-activity/all-by-appointment/{appointment_id}";

    /**
     * Notification paths mix utils/user-notification/ and utils/notification/, so this prefix only
     * matches the first of the two.
     */
    static final String userNotificationBase = baseUrl + "utils/user-notification/";
    static final String notificationsByUserKey = baseUrl + "utils/notification/get-all-by-user-key";
    static final String readNotification = baseUrl + "utils/notification/read/{uuid}";
    static final String logoutUserNotification = baseUrl + "utils/user-notification/logout";
    static final String countNotificationsByUserKey = baseUrl + "utils/notification/count-by-user-key";
    static final String newNotificationsByUserKey = baseUrl + "utils/notification/get-all-new-by-user-key";
    static final String homeList = baseUrl + "utils/home/list";
    static final String bannerList = baseUrl + "utils/banner/list";
    /**
     * Of the list paths here, only news, promotion news and health packages take {lang}; homeList,
     * bannerList, promotionList and commonList take none.
     */
    static final String newsList = baseUrl + "utils/news/list-news/{lang}";
    static final String promotionNewsList = baseUrl + "utils/news/list-promotion-news/{lang}";
    static final String healthPackageList = baseUrl + "utils/drbinh-package/list/{lang}";
    /**
     * Prefix only; the class defines no fuller path under download-result-limit/.
     */
    static final String downloadResultLimitBase = baseUrl + "utils/download-result-limit/";
    static final String promotionList = baseUrl + "utils/promotion/list";
    static final String commonList = baseUrl + "utils/common/list";
    /**
     * Two placeholders in fixed order, {lang} then {point}, e.g. a language code and 5 give
     * .../list-rating-comment/<lang>/5.
     */
    static final String ratingCommentList = baseUrl + "utils/rating-comment/list-rating-comment/{lang}/{point}";

    /**
     * In the community group, rateAnswerUseful and readAnswer take {answer_key}, while the
     * question read, upload, my-one and delete paths take {question_key}.
     */
    static final String answeredQuestions = baseUrl + "community/question/get-all-answered";
    static final String readQuestion = baseUrl + "community/question/read/{question_key}";
    static final String questionSpecializationList = baseUrl + "community/question/get-specialization-list";
    static final String searchQuestionByAnswer = baseUrl + "community/question/search-by-answer-by";
    static final String countNewAnswers = baseUrl + "community/answer/count-my-new-answer";

    static final String askQuestion = baseUrl + "community/question/ask";
    static final String uploadQuestionImage = baseUrl + "community/question/upload-question-image/{question_key}";
    static final String myQuestions = baseUrl + "community/question/get-my-questions";
    static final String rateAnswerUseful = baseUrl + "community/answer/rate-useful/{answer_key}";
    static final String readAnswer = baseUrl + "community/answer/read/{answer_key}";
    static final String myOneQuestion = baseUrl + "community/question/my-one/{question_key}";
    static final String searchQuestion = baseUrl + "community/question/search";
    static final String frequentSearches = baseUrl + "community/search-history/get-frequently";
    static final String highViewQuestions = baseUrl + "community/question/get-high-views";

    /**
     * In the conferencing group, only uploadMilatroFile has a placeholder, {chat_id}.
     */
    static final String milatroToken = baseUrl + "conferencing/milatro/get-token";
    static final String uploadMilatroFile = baseUrl + "conferencing/milatro/upload/{chat_id}";
    static final String removeMilatroFile = baseUrl + "conferencing/milatro/remove-file";

    /**
     * The three add-view paths differ only in their resource segment, and each takes {id}.
     */
    static final String addBannerView = baseUrl + "utils/banner/add-view/{id}";
    static final String addHealthPackageView = baseUrl + "utils/drbinh-package/add-view/{id}";
    static final String addNewsView = baseUrl + "utils/news/add-view/{id}";

    static final String deleteQuestion = baseUrl + "community/question/delete/{question_key}";
    static final String updateQuestion = baseUrl + "community/question/update-question";
    static final String deleteQuestionImage = baseUrl + "community/question/delete-question-image";

    static final String symptomSettingList = baseUrl + "doctor/symptom-setting/get-list";
    static final String publicOnlinePromotions = baseUrl + "utils/promotion/list-public-online";
    static final String publicPromotions = baseUrl + "utils/promotion/list-public";
    /**
     * applyPromotion and promotionByType share the {type} placeholder; publicOnlinePromotions and
     * publicPromotions are fixed.
     */
    static final String applyPromotion = baseUrl + "utils/promotion/apply/{type}";
    static final String promotionByType = baseUrl + "utils/promotion/get-by-type/{type}";
    /**
     * Interview settings are fetched by {group_code} or {question_code} under utils/; the
     * interview data paths further down live under patient/ instead.
     */
    static final String interviewGroupByCode = baseUrl + "utils/interview/setting/group/get-by-code/{group_code}";
    static final String interviewQuestionByCode = baseUrl + "utils/interview/setting/question/get-by-code/{question_code}";
    static final String allSpecialPackages = baseUrl + "utils/special-package/all";
    static final String allSiteSpecialPackages = baseUrl + "utils/site-special-package/all";
    /**
     * Names here say SelteNix while the path text says special-package: siteSelteNixList and
     * siteSelteNixByCodes sit under site-special-package/, and selteNixList sits under
     * special-package/.
     */
    static final String siteSelteNixList = baseUrl + "utils/site-special-package/list";
    static final String supportedSiteSpecialPackages = baseUrl + "utils/special-package/all-supported-site";
    static final String siteSelteNixByCodes = baseUrl + "utils/site-special-package/get-by-site-code-and-package-code";
    static final String selteNixList = baseUrl + "utils/special-package/list";

    static final String createPatientGroupQuestion = baseUrl + "patient/interview/data/patient-group-question/create";
    static final String updatePatientGroupQuestion = baseUrl + "patient/interview/data/patient-group-question/update";
    /**
     * Takes {patient_id} then {group_code}; chronicGroup below has the same two placeholders in
     * the same order.
     */
    static final String chronicTemplateGroup = baseUrl + "patient/patient-chronic/get-patient-chronic-template-group/{patient_id}/{group_code}";
    static final String saveChronic = baseUrl + "patient/patient-chronic/save-chronic";
    static final String removeChronic = baseUrl + "patient/patient-chronic/remove/{id}";
    static final String chronicGroup = baseUrl + "patient/patient-chronic/get-patient-chronic-group/{patient_id}/{group_code}";
    static final String chronicBmi = baseUrl + "patient/patient-chronic/get-patient-chronic-bmi/{patient_id}";
    static final String saveBmi = baseUrl + "patient/patient-chronic/save-bmi";
    static final String removeBmi = baseUrl + "patient/patient-chronic/remove-bmi/{id}";
    static final String markChronicRead = baseUrl + "patient/patient-chronic/mark-read/{id}";
    static final String markBmiRead = baseUrl + "patient/patient-chronic/mark-read-bmi/{id}";
    /**
     * The final segment is literally active-chronic2, digit included.
     */
    static final String activeChronicByPatient = baseUrl + "patient/patient-chronic/active-chronic2/{patient_id}";
    static final String chronicGroupOne = baseUrl + "patient/patient-chronic/get-one/{group_id}";
    static final String chronicBmiOne = baseUrl + "patient/patient-chronic/get-one-bmi/{bmi_id}";
    static final String chronicDoctor = baseUrl + "patient/patient-chronic/get-doctor/{patient_record_id}";
    static final String chronicShared = baseUrl + "patient/patient-chronic/get-all-shared/{patient_record_id}";
    /**
     * share and unshare differ only in their action segment, and both need {patient_record_id} and
     * {shared_to} replaced.
     */
    static final String shareChronic = baseUrl + "patient/patient-chronic/share/{patient_record_id}/{shared_to}";
    static final String unshareChronic = baseUrl + "patient/patient-chronic/un-share/{patient_record_id}/{shared_to}";
    static final String myChronicRecords = baseUrl + "patient/patient-record/get-my-chronic-records";
    /**
     * Fixed path: no patient id appears in it, unlike the chronic group and BMI paths above.
     */
    static final String treatmentComments = baseUrl + "patient/patient-chronic/get-all-treatment-comment-by-patient-id";
    static final String markTreatmentCommentRead = baseUrl + "patient/patient-chronic/mark-read-treatment-comment/{id}";

    /**
     * The first of these has no placeholder, the second takes {id} and the third takes
     * {patient_record_id}.
     */
    static final String patientGroupQuestionsByCode = baseUrl + "patient/interview/data/patient-group-question/get-all-by-patient-code";
    static final String patientGroupQuestionById = baseUrl + "patient/interview/data/patient-group-question/get-by-id/{id}";
    static final String setNotifyCovidInterview = baseUrl + "patient/interview/data/patient-group-question/set-notify-covid-interview/{patient_record_id}";

    /**
     * All four package paths are fixed, so every identifier for these calls has to travel outside
     * the path.
     */
    static final String buySelteNix = baseUrl + "patient/patient-special-package/buy";
    static final String findSpecialPackagesByRecord = baseUrl + "patient/patient-special-package/find-all-by-patient-record-code";
    static final String selteNixDetails = baseUrl + "patient/patient-special-package/get-details";
    static final String updateReferralCode = baseUrl + "patient/patient-special-package/update-referral-code";
}

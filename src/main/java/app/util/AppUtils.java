/*
 * Static helpers shared across screens: they map notification type strings to icons and to
 * listener callbacks, bind medical-value, appointment and vote data into views, format numbers,
 * durations and relative times with fixed separators, and build list decorations, read-more
 * options and bank-transfer maps. Notification handling uses the same type strings in two places:
 * setNotificationIcon picks the drawable, and navigateByType parses the JSON payload and calls
 * OnNotificationActionClickListener, usually falling back to showDefault when a needed field is
 * absent. The class keeps no mutable state; its one field is the UNITS suffix string read by
 * formatCompactCount.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.sylerix.medihome.MyApplication;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.listener.OnNotificationActionClickListener;
import com.sylerix.medihome.component.widget.ReadMoreOption;
import com.sylerix.medihome.data.model.ChronicDisease;
import com.sylerix.medihome.data.model.melneza.Answer;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.utils.milatro.MilatroClientManager;
import com.widget.ButtonIconView;

import app.chronic.DiseaseType;
import decoration.DrawableItemDecoration;
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.FadeInAnimator;
import app.prefs.AppPreferences;
import badge.AppBadge;
import unnamed.AppLogger;
import unnamed.DateFormatter;
import unnamed.JsonUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class AppUtils {
    /**
     * Suffix letters indexed by exponent minus one in formatCompactCount, so 'K' is exp 1 and 'E'
     * is exp 6. A long tops out below 10^19, so exp never passes 6 and charAt stays in range.
     */
    private static final String UNITS = "KMGTPE";

    /**
     * Tears the signed-in session down in sequence: the client manager's logout, the unread
     * notifications, the badge, every sticky EventBus event (so screens registering later get
     * nothing from the previous user), and then the stored user data. The annotation suppresses
     * the lint warning about SharedPreferences.commit().
     */
    @SuppressLint("ApplySharedPref")
    public static void logout(Context context) {
        MilatroClientManager.getInstance(context).logout();
        NotificationHelper.clearUnreadNotifications();
        AppBadge.clear(context);
        EventBus.getDefault().removeAllStickyEvents();
        AppPreferences.getInstance().clearUserData();
        AppLogger.info("Logout");
    }

    /**
     * Works from the displayed text, not from a stored count. A button showing "3 ..." is parsed
     * as 3 and re-rendered with 4. Text that does not start with a number parses as 0 and becomes
     * 1.
     */
    public static void incrementVoteCount(Context context, ButtonIconView view) {
        int nVote = parseVoteCount(view);
        nVote++;
        setVoteCountText(context, view, nVote);
    }

    /**
     * Returns a value in [min, max] inclusive. For example, min 3 and max 5 call nextInt(3), which
     * gives 0..2, and adding 3 returns 3..5. When max equals min the result is min. When max is
     * below min the bound is not positive and Random.nextInt throws IllegalArgumentException.
     */
    public static int randomInRange(int min, int max) {
        Random random = new Random();
        return random.nextInt((max - min) + 1) + min;
    }

    public static void setupAnimatedAdapter(RecyclerView recyclerView, RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        // The item animator handles add, remove and change animations, while the two adapter
        // wrappers below add alpha and scale animations as items are bound.
        recyclerView.setItemAnimator(new FadeInAnimator());
        // The RecyclerView ends up holding the outer ScaleInAnimationAdapter, so getAdapter()
        // returns the wrapper, not the adapter passed in.
        AlphaInAnimationAdapter wrapper = new AlphaInAnimationAdapter(adapter);
        ScaleInAnimationAdapter wrapperAdapter = new ScaleInAnimationAdapter(wrapper);
        recyclerView.setAdapter(wrapperAdapter);
    }

    /**
     * A null or unlisted type keeps the generic notification icon. Several types share one
     * drawable, and APPOINTMENT_CANCELLED uses a drawable referenced by numeric resource id.
     */
    public static void setNotificationIcon(String type, ImageView imageView) {
        int res = R.drawable.ic_notification;
        if (null != type) {
            switch (type) {
                case "NEW_GROUP_QUESTION_COMMENT":
                case "PATIENT_INTERVIEW_REMINDER":
                case "PATIENT_COVID_ACTIVATED":
                    res = R.drawable.ic_noti_question;
                    break;
                case "NEW_CHRONIC_DISEASE_COMMENT":
                case "NEW_CHRONIC_BMI_COMMENT":
                case "NEW_CHRONIC_TREATMENT_COMMENT":
                    res = R.drawable.ic_noti_bmi;
                    break;
                case "REAPPOINTMENT_REMINDER_24":
                    res = R.drawable.ic_noti_calendar2;
                    break;
                case "APPOINTMENT_REMINDER_24":
                case "APPOINTMENT_REMINDER_2":
                    res = R.drawable.ic_noti_calendar;
                    break;
                case "APPOINTMENT_CANCELLED":
                    res = 2131231343;
                    break;
                case "APPOINTMENT_RATING":
                    res = R.drawable.ic_noti_smile;
                    break;
                case "NEW_TEST_RESULT":
                case "NEW_IMAGE_RESULT":
                case "NEW_DRUG_RESULT":
                    res = R.drawable.ic_noti_test_result;
                    break;
            }
        }
        imageView.setImageResource(res);
    }

    /**
     * Dispatches a notification tap. Without a listener nothing happens, and a null or unknown
     * type goes to showDefault. Each known type passes the JSON string in data to a helper that
     * pulls out the ids or keys its callback needs, and every path ends in a single listener call.
     */
    public static void navigateByType(String type, String data, OnNotificationActionClickListener listener) {
        if (null == listener) return;
        if (null == type) {
            listener.showDefault();
            return;
        }
        switch (type) {
            case "APPOINTMENT_CANCELLED":
            case "APPOINTMENT_REMINDER_24":
            case "APPOINTMENT_REMINDER_2":
                navigateAppointment(data, listener);
                break;
            case "APPOINTMENT_INSIDE_ACTIVITY":
                navigateAppointmentDetail(data, listener);
                break;
            case "REAPPOINTMENT_REMINDER_24":
                listener.showTaiKham();
                break;
            case "APPOINTMENT_RATING":
                navigateAppointmentRating(data, listener);
                break;
            case "REPLY_QUESTION":
                navigateQuestionReply(data, listener);
                break;
            case "NEW_GROUP_QUESTION_COMMENT":
                navigateGroupQuestionComment(data, listener);
                break;
            case "PATIENT_INTERVIEW_REMINDER":
            case "PATIENT_COVID_ACTIVATED":
                navigatePatientInterviewReminder(data, listener);
                break;
            case "NEW_CHRONIC_BMI_COMMENT":
                navigateChronicBmi(data, listener);
                break;
            case "NEW_CHRONIC_TREATMENT_COMMENT":
                navigateChronicTreatmentComment(data, listener);
                break;
            case "NEW_CHRONIC_DISEASE_COMMENT":
                navigateChronicDisease(data, listener);
                break;
            case "NEW_TEST_RESULT":
            case "NEW_IMAGE_RESULT":
            case "NEW_DRUG_RESULT":
                // The type is passed along so the callback can tell whether a test, image or drug
                // result arrived.
                navigateTestResult(type, data, listener);
                break;
            case "NEWS":
                navigateNews(data, listener);
                break;
            case "PATIENT_SPECIAL_PACKAGE_REMINDER":
                navigateSelteNixReminder(data, listener);
                break;
            default:
                listener.showDefault();
                break;
        }
    }

    /**
     * A selected button gets the first rounded background with white primary text. An unselected
     * one gets the second background and a text colour given by numeric resource id.
     */
    public static void styleButton(Context context, Button button, boolean isSelected) {
        int backgroundResource = R.drawable.bg_rounded_button_type_1;
        int colorTextButtonId = R.color.color_white_primary;
        if (!isSelected) {
            backgroundResource = R.drawable.bg_rounded_button_type_2;
            colorTextButtonId = 2131099763;
        }
        button.setBackground(ContextCompat.getDrawable(context, backgroundResource));
        button.setTextColor(ContextCompat.getColor(context, colorTextButtonId));
    }

    /**
     * Shows the measured value in comma-decimal form. When the record carries a colour, that
     * colour is applied to both texts and, faintly, to the card. The colour is hex digits without
     * '#', which is prepended here: "FF0000" gives red text and a card of argb(30, 255, 0, 0),
     * about 12% opacity. Without a colour the row is styled as not rated, whatever its status
     * string says.
     */
    public static void bindChronicDiseaseStatus(Context context, com.sylerix.medihome.data.model.ChronicDisease chronicDisease,
                                                TextView tvTestValue, TextView tvStatus, CardView cardView) {
        tvTestValue.setText(formatVietnameseNumber(chronicDisease.getInputValue()));
        if (!TextUtils.isEmpty(chronicDisease.getColor())) {
            try {
                int color = Color.parseColor("#" + chronicDisease.getColor());
                tvTestValue.setTextColor(color);
                tvStatus.setTextColor(color);
                cardView.setCardBackgroundColor(Color.argb(30, Color.red(color), Color.green(color), Color.blue(color)));
            } catch (Exception e) {
                AppLogger.error(e.getMessage());
            }
            // Runs outside the try, so an unparsable colour (logged above, earlier colours kept)
            // still shows the status. A null or "null" status becomes empty.
            tvStatus.setText(nullToEmpty(chronicDisease.getStatus()));
        } else {
            tvTestValue.setTextColor(ContextCompat.getColor(context, R.color.yellow_light));
            tvStatus.setTextColor(ContextCompat.getColor(context, R.color.yellow_light));
            tvStatus.setText(R.string.not_rated_yet);
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.brown_primary));
        }
    }

    /**
     * Fills the reference-range label, then the value and status views. The record's own unit is
     * shown only when it has no range (both bounds 0). Otherwise the unit argument appears inside
     * the parentheses, as formatRangeLabel does.
     */
    public static void bindChronicDiseaseValue(Context context, ChronicDisease chronicDisease, String chronicDiseaseName,
                                               String unit, TextView tvChronicValueStandard,
                                               TextView tvTestValue, TextView tvStatus, CardView cardView) {
        tvChronicValueStandard.setText(formatRangeLabel(chronicDiseaseName, chronicDisease.getUnit(), unit,
                chronicDisease.getNormalValueMin(), chronicDisease.getNormalValueMax()));
        bindChronicDiseaseStatus(context, chronicDisease, tvTestValue, tvStatus, cardView);
    }

    /**
     * Returns early for a null status view or type. CANCELLED leaves colorResId at its pink
     * default, so only three cases change the background. An unknown type blanks the text and
     * returns before the card colour is touched, so the card keeps its previous background.
     * cardView must be non-null for the four known types.
     */
    public static void bindAppointmentStatus(Context context, String type, CardView cardView, TextView tvStatus) {
        if (null == tvStatus || null == type) return;
        int colorResId = R.color.pink_light_bg;
        switch (type) {
            case "PENDING":
                tvStatus.setText(R.string.pending);
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_purple_primary));
                colorResId = R.color.purple_light_bg;
                break;
            case "IN_PROGRESS":
                tvStatus.setText(R.string.in_progress_status);
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_orange_primary));
                colorResId = R.color.orange_light_bg;
                break;
            case "COMPLETED":
                tvStatus.setText(R.string.completed);
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_green_primary));
                colorResId = R.color.green_light_bg;
                break;
            case "CANCELLED":
                tvStatus.setText(R.string.cancelled);
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_pink_primary));
                break;
            default:
                tvStatus.setText("");
                return;
        }
        cardView.setCardBackgroundColor(ContextCompat.getColor(context, colorResId));
    }

    /**
     * Zero shows the plain vote label. Any other count, negatives included, is substituted into
     * the vote_x pattern.
     */
    public static void setVoteCountText(Context context, ButtonIconView view, int nVote) {
        String text = context.getString(R.string.vote);
        if (nVote != 0) {
            text = String.format(context.getString(R.string.vote_x), nVote);
        }
        view.setText(text);
    }

    /**
     * Uses the same text rule as setVoteCountText, driven by the answer's vote total. A null
     * answer shows the plain label and the neutral icon colour. The icon takes the numerically
     * referenced colour only when the answer is marked as voted.
     */
    public static void bindAnswerVotes(Context context, ButtonIconView view, Answer result) {
        int nVote = result != null ? result.getAnswerUsefulVote() : 0;
        String text = context.getString(R.string.vote);
        if (nVote != 0) {
            text = String.format(context.getString(R.string.vote_x), nVote);
        }
        view.setText(text);
        view.setIconLeftColor(ContextCompat.getColorStateList(context, result != null && result.isVoted() ? 2131100012 : R.color.text_color));
    }

    /**
     * Reads the first space-separated token of the trimmed button text. Empty text, or a first
     * token that is not an integer, yields 0 because the exception is swallowed, so
     * incrementVoteCount can always continue.
     */
    public static int parseVoteCount(ButtonIconView view) {
        String txt = view.getText().trim();
        int nVote = 0;
        try {
            if (!TextUtils.isEmpty(txt)) {
                nVote = Integer.parseInt(txt.split(" ")[0]);
            }
        } catch (Exception e) {}
        return nVote;
    }

    /**
     * Formats a plain decimal with at most three fraction digits, no grouping, and '.' as the
     * separator in any locale. DecimalFormat rounds half-even, so 12.3456 gives "12.346" and 5.0
     * gives "5".
     */
    public static String formatNumberThreeDecimals(double number) {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setDecimalSeparator('.');
        DecimalFormat df = new DecimalFormat("###.###", otherSymbols);
        return df.format(number);
    }

    /**
     * One-decimal version of the above: 2.04 rounds to 2.0, and the optional digit is dropped,
     * giving "2".
     */
    public static String formatNumberOneDecimal(double number) {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setDecimalSeparator('.');
        DecimalFormat df = new DecimalFormat("###.#", otherSymbols);
        return df.format(number);
    }

    /**
     * Uses '.' to group thousands and ',' before up to three decimals, so 1234567.891 becomes
     * "1.234.567,891" and 2.5 becomes "2,5". Grouping stays in threes beyond nine integer digits.
     */
    public static String formatVietnameseNumber(double number) {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setDecimalSeparator(',');
        otherSymbols.setGroupingSeparator('.');
        DecimalFormat df = new DecimalFormat("###,###,###.###", otherSymbols);
        return df.format(number);
    }

    /**
     * Parses input written with '.' decimals and re-renders it in the comma-decimal style, so
     * "1234.5" becomes "1.234,5". Null, empty, or text already using ',' decimals fails
     * Double.parseDouble and yields "0".
     */
    public static String parseAndFormatNumber(String number) {
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setDecimalSeparator(',');
        otherSymbols.setGroupingSeparator('.');
        try {
            DecimalFormat df = new DecimalFormat("###,###,###.###", otherSymbols);
            return df.format(Double.parseDouble(number));
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Shortens a count to one decimal plus a unit letter. exp is the floor of the base-1000
     * logarithm: 1500 gives exp 1 and "1.5 K", and 2500000 gives exp 2 and "2.5 M". Values below
     * 1000, negatives included, come back unchanged as text. String.format uses the default
     * locale, so the decimal mark may be a comma.
     */
    public static String formatCompactCount(long value) {
        if (value < 1000) return "" + value;
        int exp = (int) (Math.log(value) / Math.log(1000));
        return String.format("%.1f %c", value / Math.pow(1000, exp), UNITS.charAt(exp - 1));
    }

    /**
     * Splits millis into whole days, the hours left in the last day, and the minutes left in the
     * last hour; seconds are dropped. For example, 90061000 ms gives day 1, hour 25 - 24 = 1 and
     * minute 1501 - 1500 = 1. Because a day is present the minutes part is empty, leaving "1 day 1
     * hour " with the lowercased labels and a trailing space.
     */
    public static String formatDuration(Context context, long millis) {
        int day = (int) TimeUnit.MILLISECONDS.toDays(millis);
        long hour = TimeUnit.MILLISECONDS.toHours(millis) - (day * 24);
        long minute = TimeUnit.MILLISECONDS.toMinutes(millis) - (TimeUnit.MILLISECONDS.toHours(millis) * 60);
        return String.format("%s%s%s", getDayTime(day, context), getHourTime(hour, context), formatRemainingTime(context, day, hour, minute));
    }

    /**
     * Picks one of three shapes. A zero minimum gives "≤ max", and it is checked first, so 0..999
     * gives "≤ 999". A maximum of at least 999, or at least 100 for BMI, counts as open-ended and
     * gives "≥ min". Otherwise it gives "min - max", so 18.5 and 22.9 give "18,5 - 22,9". type is
     * only dereferenced once maxValue reaches 100.
     */
    public static String formatReferenceRange(DiseaseType type, double minValue, double maxValue) {
        if (minValue == 0) {
            return String.format("≤ %s", formatVietnameseNumber(maxValue));
        } else if ((maxValue >= 100 && type.equals(DiseaseType.BMI)) || maxValue >= 999) {
            return String.format("≥ %s", formatVietnameseNumber(minValue));
        } else {
            return String.format("%s - %s", formatVietnameseNumber(minValue), formatVietnameseNumber(maxValue));
        }
    }


    /**
     * Takes height in centimetres (scaled by 0.01 to metres) and rounds the result to two decimals
     * via text: 170 cm and 65 kg give 65 / 2.89 ≈ 22.49. The default-locale format may write a
     * comma, which the replace undoes before parsing. Both zero returns 0 at once. A zero height
     * alone yields an infinite quotient whose formatted symbol Double.parseDouble rejects, so the
     * catch returns 0.
     */
    public static double calculateBmi(double height, double weight) {
        if (height == 0 && weight == 0) return 0;
        try {
            DecimalFormat decimalFormat = new DecimalFormat("0.##");
            return Double.parseDouble(decimalFormat.format(weight / (Math.pow(height * 0.01, 2))).replace(",", "."));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A null, empty or "null" name becomes empty. The fixed default label, compared ignoring case,
     * becomes "Default" only under an English locale; otherwise the name is returned as given.
     */
    public static String getDisplayNameOrDefault(Context context, String name) {
        name = nullToEmpty(name);
        if (LocaleHelper.isEnglish(context) && name.equalsIgnoreCase("Mặc định")) {
            return "Default";
        }
        return name;
    }

    /**
     * Returns the first drawable when colored is true and the second otherwise;
     * getSpecializationIcon passes the green icon first and the blue one second.
     */
    @DrawableRes
    private static int pickResource(boolean colored, @DrawableRes int coloredRes, @DrawableRes int grayRes) {
        return colored ? coloredRes : grayRes;
    }

    /**
     * With both bounds 0 there is no range, and the field's own unit is added if present, giving
     * "Weight (kg)". Otherwise the bounds are written comma-decimal with the range unit if
     * present: "Glucose", 3.9, 6.4 and "mmol/L" give "Glucose (3,9-6,4 mmol/L)". A single zero
     * bound still counts as a range.
     */
    public static String formatRangeLabel(String field, String fieldUnit, String rangeUnit, double minValue, double maxValue) {
        if (minValue == 0 && maxValue == 0) {
            if (!TextUtils.isEmpty(fieldUnit)) {
                return String.format("%s (%s)", field, fieldUnit);
            } else {
                return field;
            }
        } else {
            if (!TextUtils.isEmpty(rangeUnit)) {
                return String.format("%s (%s-%s %s)", field, formatVietnameseNumber(minValue),
                        formatVietnameseNumber(maxValue),
                        rangeUnit);
            } else {
                return String.format("%s (%s-%s)", field, formatVietnameseNumber(minValue),
                        formatVietnameseNumber(maxValue));
            }
        }
    }

    public static DrawableItemDecoration createDefaultBackgroundDecoration(Context context) {
        return createBackgroundDecoration(context, R.drawable.divider);
    }

    /**
     * The drawable from ContextCompat may be null and is handed to DrawableItemDecoration as it
     * is.
     */
    public static DrawableItemDecoration createBackgroundDecoration(Context context, @DrawableRes int res) {
        Drawable drawable = ContextCompat.getDrawable(context, res);
        return new DrawableItemDecoration(drawable);
    }

    public static DividerItemDecoration createDefaultDivider(Context context) {
        return createDivider(context, R.drawable.divider);
    }

    /**
     * Builds a vertical list divider. If the resource cannot be loaded, the decoration keeps the
     * divider it read from the context's theme.
     */
    public static DividerItemDecoration createDivider(Context context, @DrawableRes int res) {
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, res);
        if (null != drawable) dividerItemDecoration.setDrawable(drawable);
        return dividerItemDecoration;
    }

    /**
     * Builds the minutes part of formatDuration. It is empty when days are present or when whole
     * hours leave no minutes (exactly 2 hours gives "2 hour "). It is "0 minute" only when day,
     * hour and minute are all zero, so a sub-minute duration is never blank. Otherwise it gives
     * the minute count and a label fetched by numeric resource id.
     */
    private static String formatRemainingTime(Context context, int day, long hour, long minute) {
        if (day > 0) {
            return "";
        } else if (hour == 0 && minute == 0) {
            return String.format("0 %s", context.getString(R.string.minute).toLowerCase());
        } else if (minute == 0) {
            return "";
        } else {
            return minute + " " + context.getString(2131886775).toLowerCase();
        }
    }

    /**
     * Returns the count, the lowercased label and a trailing space, so the next part can be
     * appended directly. Zero yields an empty string.
     */
    private static String getHourTime(long hour, Context context) {
        if (hour != 0) {
            return hour + " " + context.getString(R.string.hour).toLowerCase() + " ";
        } else {
            return "";
        }
    }

    /**
     * Same shape as getHourTime, for days.
     */
    private static String getDayTime(int day, Context context) {
        if (day != 0) {
            return day + " " + context.getString(R.string.day).toLowerCase() + " ";
        } else {
            return "";
        }
    }


    public static ReadMoreOption createDefaultReadMoreOption(Context context) {
        return createReadMoreOption(context, R.color.color_see_all);
    }

    /**
     * Collapses text beyond 300 characters on tablets and 140 on phones. The less label is empty,
     * and both labels use the given colour with no underline or expand animation.
     */
    public static ReadMoreOption createReadMoreOption(Context context, int colorRes) {
        int maxLength = AppUtils.isTablet() ? 300 : 140;
        return new ReadMoreOption.Builder(context)
                .textLength(maxLength, 2)
                .moreLabel(context.getString(R.string.show_more))
                .lessLabel("")
                .moreLabelColor(ContextCompat.getColor(context, colorRes))
                .lessLabelColor(ContextCompat.getColor(context, colorRes))
                .labelUnderLine(false)
                .expandAnimation(false)
                .build();
    }

    public static String nullToEmpty(String input) {
        return defaultIfEmpty(input, "");
    }

    /**
     * The case-insensitive "null" check also catches values that arrived as the text "null" rather
     * than a Java null, so defaultIfEmpty("NULL", "-") returns "-".
     */
    public static String defaultIfEmpty(String input, String defValue) {
        return TextUtils.isEmpty(input) || input.equalsIgnoreCase("null") ? defValue : input;
    }

    /**
     * Keeps the first length UTF-16 chars. Null, empty or a non-positive length yields "", and a
     * shorter input is returned unchanged.
     */
    public static String truncate(String input, int length) {
        if (TextUtils.isEmpty(input) || length <= 0) return "";
        return input.length() > length ? input.substring(0, length) : input;
    }

    /**
     * Reads a boolean resource through the application context, so the result follows the resource
     * qualifiers of the device configuration rather than any activity.
     */
    public static boolean isTablet() {
        return MyApplication.getAppContext().getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * Uses getInt, so an id of 0 counts as missing and leads to showDefault. The getIntOrDefault
     * helpers below use -1 for missing and accept 0.
     */
    private static void navigateAppointmentRating(String data, OnNotificationActionClickListener listener) {
        JSONObject jsonObject = JsonUtils.parse(nullToEmpty(data));
        int apptId = JsonUtils.getInt("id", jsonObject);
        if (apptId != 0) {
            listener.showHenKhamDanhGia(apptId);
        } else {
            listener.showDefault();
        }
    }

    /**
     * Opens the result by patient record code together with the notification type. A missing or
     * empty code goes to showDefault.
     */
    private static void navigateTestResult(String type, String data, OnNotificationActionClickListener listener) {
        JSONObject jsonObject = JsonUtils.parse(data);
        String code = JsonUtils.getString("patient_record_code", jsonObject);
        if (!TextUtils.isEmpty(code)) {
            listener.showKetQuaKham(code, type);
        } else {
            listener.showDefault();
        }
    }

    /**
     * Reads only article_link. A non-empty link opens through showWeb; otherwise showDefault runs.
     */
    private static void navigateNews(String data, OnNotificationActionClickListener listener) {
        JSONObject jsonObject = JsonUtils.parse(nullToEmpty(data));
        String url = JsonUtils.getString("article_link", jsonObject);
        if (!TextUtils.isEmpty(url)) {
            listener.showWeb(url);
        } else {
            listener.showDefault();
        }
    }

    /**
     * A missing or zero id still goes to the appointment list callback (showHenKham) rather than
     * showDefault, so cancellation and reminder taps always reach an appointment callback.
     */
    private static void navigateAppointment(String data, OnNotificationActionClickListener listener) {
        JSONObject jsonObject = JsonUtils.parse(nullToEmpty(data));
        int id = JsonUtils.getInt("id", jsonObject);
        if (id != 0) {
            listener.showHenKhamChiTiet(id);
        } else {
            listener.showHenKham();
        }
    }

    private static void navigateAppointmentDetail(String data, OnNotificationActionClickListener listener) {
        JSONObject jsonObject = JsonUtils.parse(data);
        // -1 marks an absent id, so 0 is accepted as a real id.
        int id = JsonUtils.getIntOrDefault("id", jsonObject, -1);
        if (id >= 0) {
            listener.showLichTrinhKhamChiTiet(id);
        } else {
            listener.showDefault();
        }
    }

    private static void navigateGroupQuestionComment(String data, OnNotificationActionClickListener listener) {
        JSONObject jsonObject = JsonUtils.parse(data);
        int id = JsonUtils.getIntOrDefault("id", jsonObject, -1);
        if (id >= 0) {
            listener.showNewGroupQuestionComment(id);
        } else {
            listener.showDefault();
        }
    }

    private static void navigatePatientInterviewReminder(String data, OnNotificationActionClickListener listener) {
        JSONObject jsonObject = JsonUtils.parse(data);
        // Reads patient_record_id rather than id; COVID activation taps are routed here as well.
        int recordId = JsonUtils.getIntOrDefault("patient_record_id", jsonObject, -1);
        if (recordId >= 0) {
            listener.showPatientInterViewReminder(recordId);
        } else {
            listener.showDefault();
        }
    }

    /**
     * Needs both id and the camel-case patientRecordId key to be present and non-negative; if
     * either is missing, showDefault runs.
     */
    private static void navigateChronicDisease(String data, OnNotificationActionClickListener listener) {
        JSONObject jsonObject = JsonUtils.parse(data);
        int id = JsonUtils.getIntOrDefault("id", jsonObject, -1);
        int patientRecordId = JsonUtils.getIntOrDefault("patientRecordId", jsonObject, -1);
        if (id >= 0 && patientRecordId >= 0) {
            listener.showChronic(id, patientRecordId);
        } else {
            listener.showDefault();
        }
    }

    /**
     * Same two-key rule as navigateChronicDisease, ending in the BMI callback.
     */
    private static void navigateChronicBmi(String data, OnNotificationActionClickListener listener) {
        JSONObject jsonObject = JsonUtils.parse(data);
        int id = JsonUtils.getIntOrDefault("id", jsonObject, -1);
        int patientRecordId = JsonUtils.getIntOrDefault("patientRecordId", jsonObject, -1);
        if (id >= 0 && patientRecordId >= 0) {
            listener.showChronicBmi(id, patientRecordId);
        } else {
            listener.showDefault();
        }
    }

    /**
     * Same two-key rule, ending in the treatment-comment callback.
     */
    private static void navigateChronicTreatmentComment(String data, OnNotificationActionClickListener listener) {
        JSONObject jsonObject = JsonUtils.parse(data);
        int id = JsonUtils.getIntOrDefault("id", jsonObject, -1);
        int patientRecordId = JsonUtils.getIntOrDefault("patientRecordId", jsonObject, -1);
        if (id >= 0 && patientRecordId >= 0) {
            listener.showChronicTreatmentComment(id, patientRecordId);
        } else {
            listener.showDefault();
        }
    }

    /**
     * The reply is identified by a string key rather than a number; an empty key falls back to
     * showDefault.
     */
    private static void navigateQuestionReply(String data, OnNotificationActionClickListener listener) {
        JSONObject jsonObject = JsonUtils.parse(nullToEmpty(data));
        String key = JsonUtils.getString("key", jsonObject);
        if (!TextUtils.isEmpty(key)) {
            listener.showQuestionReply(key);
        } else {
            listener.showDefault();
        }
    }

    /**
     * Has no fallback: the listener is always called, with -1 for a missing detail id and whatever
     * JsonUtils.getString returns for a missing key, so the callback must handle both.
     */
    private static void navigateSelteNixReminder(String data, OnNotificationActionClickListener listener) {
        JSONObject jsonObject = JsonUtils.parse(data);
        int patientId = JsonUtils.getIntOrDefault("patient_special_package_detail_id", jsonObject, -1);
        String packageKey = JsonUtils.getString("patient_special_package_key", jsonObject);
        listener.showPatientSelteNixReminder(packageKey, patientId);
    }

    /**
     * Accepts epoch seconds or milliseconds; for example, 1600000000 becomes 1600000000000 ms.
     * Future or non-positive times read as just now. Otherwise the age falls into one bucket:
     * under 1 minute is just now, under 2 minutes is one minute ago, under 50 minutes a minute
     * count, under 90 minutes one hour ago, under 24 hours an hour count, under 48 hours one day
     * ago, 2 to 6 days a day count, and 7 days or more a dd/MM/yyyy date.
     */
    public static String formatTimeAgo(Context context, long timeInMs) {
        // values below 10^12 are treated as seconds
        if (timeInMs < 1000000000000L) timeInMs *= 1000;

        long now = System.currentTimeMillis();
        if (timeInMs > now || timeInMs <= 0) {
            // In the future or an invalid date
            return context.getString(R.string.just_now);
        }

        final long diff = now - timeInMs;
        if (diff < 60000L) {
            return context.getString(R.string.just_now);
        } else if (diff < 2 * 60000L) {
            return context.getString(R.string.minute_ago);
        } else if (diff < 50 * 60000L) {
            // Integer division floors the count, so 49 min 59 s shows 49, followed by a label
            // fetched by numeric resource id.
            return String.format("%s %s", (diff / 60000L), context.getString(2131886776));
        } else if (diff < 90 * 60000L) {
            return context.getString(R.string.hour_ago);
        } else if (diff < 24 * 3600000L) {
            // diff is at least 90 minutes here, so 100 minutes floors to an hour count of 1.
            return String.format("%s %s", (diff / 3600000L), context.getString(2131886549));
        } else if (diff < 48 * 3600000L) {
            return context.getString(R.string.day_ago);
        } else {
            // diff is at least 48 hours here, so days starts at 2.
            long days = diff / 86400000L;
            if (days < 7) {
                return String.format("%s %s", days, context.getString(2131886328));
            } else {
                return DateFormatter.format("dd/MM/yyyy", timeInMs);
            }
        }
    }

    /**
     * Returns an empty immutable map unless the site, the transfer content and all three bank
     * fields are present. Otherwise it returns a new mutable map with exactly the four KEY_BANK_*
     * entries.
     */
    public static Map<String, String> buildBankTransferInfo(Site site, String content) {
        if (null == site || TextUtils.isEmpty(content)) return Collections.emptyMap();
        String bankName = site.getBankName();
        String bankNumber = site.getBankNumber();
        String bankReceiver = site.getBankReceiver();
        if (TextUtils.isEmpty(bankName) || TextUtils.isEmpty(bankNumber) || TextUtils.isEmpty(bankReceiver)) return Collections.emptyMap();
        Map<String, String> response = new HashMap<>();
        response.put("KEY_BANK_NAME", bankName);
        response.put("KEY_BANK_NUMBER", bankNumber);
        response.put("KEY_BANK_RECEIVER", bankReceiver);
        response.put("KEY_BANK_CONTENT", content);
        return response;
    }

    /**
     * A null key, or any code not listed, falls back to the all-departments icon pair. Each listed
     * code maps to a green/blue pair given by numeric resource ids, and isGreen selects between
     * them.
     */
    public static int getSpecializationIcon(String specializationKey, boolean isGreen) {
        if (specializationKey == null) {
            return pickResource(isGreen, R.drawable.ic_hospital_department_all_green, R.drawable.ic_hospital_department_all_blue);
        }
        switch (specializationKey) {
            case "K03":
                return pickResource(isGreen, 2131231419, 2131231418);
            case "K08":
                return pickResource(isGreen, 2131231421, 2131231420);
            case "K13":
                return pickResource(isGreen, 2131231423, 2131231422);
            case "K16":
                return pickResource(isGreen, 2131231425, 2131231424);
            case "K17":
                return pickResource(isGreen, 2131231427, 2131231426);
            case "K18":
                return pickResource(isGreen, 2131231429, 2131231428);
            case "K19":
                return pickResource(isGreen, 2131231431, 2131231430);
            case "K27":
                return pickResource(isGreen, 2131231433, 2131231432);
            case "K28":
                return pickResource(isGreen, 2131231435, 2131231434);
            case "K29":
                return pickResource(isGreen, 2131231437, 2131231436);
            case "K30":
                return pickResource(isGreen, 2131231439, 2131231438);
            case "K31":
                return pickResource(isGreen, 2131231441, 2131231440);
            case "K39":
                return pickResource(isGreen, 2131231443, 2131231442);
            case "SPECIALIZATION_ALL_NAME":
                return pickResource(isGreen, 2131231445, 2131231444);
        }
        return pickResource(isGreen, R.drawable.ic_hospital_department_all_green, R.drawable.ic_hospital_department_all_blue);
    }
}

/*
 * Collects static helpers that an activity or context calls directly. They restart the process or
 * an activity, and open the email, dialer, browser and settings screens. They also wake the
 * device, build QR bitmaps and encrypt strings with a key read from resources. Others prompt for
 * location settings through Google Play services and query display width, network, location,
 * ringer and service state. No fields are kept, so each call reads the platform state it needs at
 * that moment. Many helpers catch exceptions and fall back to a toast, a log line, null, false, an
 * empty string or a default value, so callers must check those results instead of expecting a
 * throw.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Insets;
import android.graphics.Point;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.sylerix.medihome.MyApplication;
import com.sylerix.medihome.R;

import crypto.CryptoUtils;
import app.ui.ToastHelper;
import unnamed.AppLogger;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class AppUtils2 {

    /**
     * Delegates with a fixed 300 ms delay before relaunching.
     */
    public static void restartApp(Context context) {
        restartAppDelayed(context, 300);
    }

    /**
     * Posts to the main looper, so the relaunch runs on the UI thread after delayMillis even when
     * called from a worker thread. It turns the launcher intent into a fresh task with
     * makeRestartActivityTask, starts it, then ends the process with exit status 0 so no in-memory
     * state survives. If the package has no launch intent, nothing is started and the process
     * keeps running.
     */
    public static void restartAppDelayed(final Context context, int delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new java.lang.Runnable() {

            @Override
            public void run() {
                Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (mStartActivity != null) {
                    Intent intent = Intent.makeRestartActivityTask(mStartActivity.getComponent());
                    context.startActivity(intent);
                    Runtime.getRuntime().exit(0);
                }
            }
        }, delayMillis);
    }

    /**
     * The subject becomes "Feedback - " followed by the app_name string, for example "Feedback -
     * MyApp", and the body is left empty.
     */
    public static void sendFeedbackEmail(Activity activity, String emailTo, String phone) {
        String subject;
        String message;

        final Context appContext = activity.getApplicationContext();
        subject = String.format("Feedback - %s", appContext.getString(R.string.app_name));
        message = "";
        startEmailIntent(activity, emailTo, subject, message);
    }
    /**
     * A failure to start, such as no app accepting the intent, is caught here and turned into the
     * no_email_app toast plus a log entry, so callers never see the exception.
     */
    private static void startEmailIntent(final Activity activity, final String emailTo, final String subject, final String message) {
        final Intent emailIntent = new Intent(Intent.ACTION_VIEW);
        emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTo});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);

        try {
            activity.startActivity(emailIntent);
        } catch (Exception e) {
            ToastHelper.showDefaultToast(activity.getApplicationContext(), activity.getString(R.string.no_email_app));
            AppLogger.error(e.getMessage());
        }
    }

	/**
	 * API 27 and later use the Activity methods; older versions fall back to the equivalent window
	 * flags, combined with a bitwise OR.
	 */
	public static void showOnLockScreen(Activity activity) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true);
            activity.setTurnScreenOn(true);
        } else {
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
	}

	/**
	 * Returns without effect when the power service is missing or the screen is already
	 * interactive.
	 */
	public static void wakeScreen(Context context) {
	    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	    if (null == pm) {
            return;
        }

	    if (!pm.isInteractive()) {
	        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken, and
	        // ON_AFTER_RELEASE keeps it on briefly after the lock ends.
	        PowerManager.WakeLock wk = pm.newWakeLock(
	        		PowerManager.FULL_WAKE_LOCK
	        		| PowerManager.ACQUIRE_CAUSES_WAKEUP
	        		| PowerManager.ON_AFTER_RELEASE, "APP:MyWakeLock");

	        try {
	            // The timed acquire releases itself after the timeout, so no release call is
	            // needed elsewhere; any failure is swallowed.
	            wk.acquire(3000);   // 3 seconds
	        } catch (Exception e) {
	        }
	    }
	}

	/**
	 * Returns null for null input, a non-positive size, or any encoding failure, which is logged.
	 * The matrix is square, widthHeight by widthHeight, and text is encoded as UTF-8. The margin
	 * hint of 0 removes the border so the code fills the whole bitmap.
	 */
	public static Bitmap createQrCode (String input, int widthHeight) {
	    if (null == input || widthHeight <= 0) {
	        return null;
	    }
	    
	    try {
	        MultiFormatWriter writer = new MultiFormatWriter();

			Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			hints.put(EncodeHintType.MARGIN, 0); // quiet zone

	        BitMatrix matrix = writer.encode(input, BarcodeFormat.QR_CODE, widthHeight, widthHeight, hints);
			BarcodeEncoder encoder = new BarcodeEncoder();
			return encoder.createBitmap(matrix);
		} catch (Exception e) {
	        AppLogger.error(e.getMessage());
	        return null;
	    }
	}

	/**
	 * Null or empty input yields "" without reading the key. A GeneralSecurityException is logged
	 * and also yields "", so callers cannot tell a failed decryption from empty input.
	 */
	public static String decryptString(String input) {
        if (TextUtils.isEmpty(input))
            return "";

        String result = "";
        try {
            result = CryptoUtils.decrypt(getAppKey(), input);
        } catch (GeneralSecurityException e) {
            AppLogger.error(e.getMessage());
        }
        return result;
    }

    /**
     * A null phone is ignored; otherwise the dialer opens with the number prefilled, and no call
     * is placed.
     */
    public static void dialPhone(Activity activity, String phone) {
        if (null == phone)
            return;

        // phone number to dial
        String _phone = phone.trim().replaceAll("[^\\d/-]", "");

        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.fromParts("tel", _phone, null));
            activity.startActivity(intent);
        } catch (Exception e) {
            AppLogger.error(e.getMessage());
        }
    }

    /**
     * Connects a GoogleApiClient and asks whether current settings satisfy a high-accuracy
     * request, then reacts in the callback. The method returns before that result arrives.
     */
    public static void requestLocationSettings(Activity activity, int requestCode) {
        AppLogger.debug("displayLocationSettingsRequest");
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(activity)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Intervals are in milliseconds: 10 s normally, 5 s at the fastest.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                // Only three status codes are handled; any other code falls through to the
                // disconnect below.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        AppLogger.info("All location settings are satisfied.");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        AppLogger.info("Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult(activity, requestCode);
                        } catch (IntentSender.SendIntentException e) {
                            AppLogger.info("PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        AppLogger.info("Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
                // Runs for every result, so the client created for each call is not left
                // connected.
                googleApiClient.disconnect();
            }
        });
    }

    /**
     * Mirrors decryptString: empty input gives "", and a GeneralSecurityException is logged and
     * also gives "".
     */
    public static String encryptString(String input) {
        if (TextUtils.isEmpty(input))
            return "";

        String result = "";
        try {
            result = CryptoUtils.encrypt(getAppKey(), input);
        } catch (GeneralSecurityException e) {
            AppLogger.error(e.getMessage());
        }

        return result;
    }

    /**
     * Reads the app_key string resource through the application singleton, so it works whichever
     * context the caller holds; MyApplication must already be initialized.
     */
    private static String getAppKey() {
        Context context = MyApplication.getInstance().getApplicationContext();
        return context.getString(R.string.app_key);
    }

    public static int getWindowWidth(@NonNull Activity activity) {
        return getWindowWidthOr(activity, 0);
    }

    /**
     * Returns the width of the activity window, or {@code defaultValue} if unable to access the window.
     */
    public static int getWindowWidthOr(@NonNull Activity activity, int defaultValue) {
        try {
            // On API 30 and later, the left and right system-bar insets are subtracted from the
            // window bounds: bounds 1080 wide with insets 0 and 126 give 954. Older versions
            // return the display width in pixels with no inset subtraction.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
                WindowInsets windowInsets = windowMetrics.getWindowInsets();
                Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());

                return windowMetrics.getBounds().width() - insets.left - insets.right;
            } else {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                return displayMetrics.widthPixels;
            }
        } catch (Exception ignore) {
        }
        // Reached only when an exception was thrown above.
        return defaultValue;
    }

    public static Intent appDetailsSettingsIntent(Context context) {
        // A package: URI built from this app's package name points the settings screen at this
        // app.
        Uri packageUri = Uri.fromParts("package", context.getPackageName(), null);
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(packageUri);
        return intent;
    }

    /**
     * Carries no package data, so it targets the general battery-optimization settings, not an
     * entry for this app.
     */
    public static Intent batteryOptimizationIntent() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        return intent;
    }

    public static Intent overlayPermissionIntent(Context context) {
        return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.fromParts("package", context.getPackageName(), null));
    }

    /**
     * Returns null unless the device runs API 23 or later and MiuiDetector.isMiui() is true, so
     * callers must null-check before starting it. An exception during the check is swallowed and
     * also leaves null.
     */
    public static Intent miuiPermissionIntent(Context context) {
        Intent intent = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && MiuiDetector.isMiui()) {
                intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
                intent.putExtra("extra_pkgname", context.getPackageName());
            }
        } catch (Exception e) {
        }

        return intent;

    }

    /**
     * API 26 and later pass the package under the platform extra key; older versions use the
     * app_package and app_uid extras instead.
     */
    public static Intent notificationSettingsIntent(Context context) {
        Intent intent = new Intent();
        final int sdkVer = Build.VERSION.SDK_INT;
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        if (sdkVer >= Build.VERSION_CODES.O) {
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        } else {
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        return intent;
    }

    public static String getVersionName() {
        return "1.1.4";
    }

    /**
     * Returns the width of device minus the width of StatusBar, NavigationBar or potential other panels.
     *
     * @param activity activity context
     *
     * @return the usable width of screen
     */
    public static int getDisplayWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Returns false below API 28 or when the activity service is missing.
     */
    public static boolean isBackgroundRestricted(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (null != am)
                return am.isBackgroundRestricted();
        }

        return false;
    }

    /**
     * API 28 and later ask LocationManager directly. Older versions read LOCATION_MODE, which
     * defaults to OFF when unset, and count any other mode as enabled.
     */
    public static boolean isLocationEnabled2(Context context) {
        int locationMode = Settings.Secure.LOCATION_MODE_OFF;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return mLocationManager.isLocationEnabled();
        } else {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        }
        return Settings.Secure.LOCATION_MODE_OFF != locationMode;
    }

	/**
	 * Below API 29 it checks only the active network's connected state. From API 29 on it returns
	 * true at the first network that declares the INTERNET capability, and false when none does or
	 * an exception is thrown.
	 */
	public static boolean isNetworkConnected(Context context) {
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
	    if (cm == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } else {
	        try {
                Network[] networks = cm.getAllNetworks();
                if (networks.length > 0){
                    for (Network network : networks){
                        NetworkCapabilities nc = cm.getNetworkCapabilities(network);
                        if (nc != null && nc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)){
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                AppLogger.error(e.getMessage());
            }
            return false;
        }
	}

	public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
	    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    if (null == manager) {
            return false;
        }

	    // Integer.MAX_VALUE is passed as the limit so the list is not cut short; matching is by
	    // fully qualified class name.
	    List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);
	    for (ActivityManager.RunningServiceInfo service : serviceList) {
	        if (serviceClass.getName().equals(service.service.getClassName()))
	            return true;
	    }
	    return false;
	}

    public static boolean isPhoneSilentOrVibrate(Context context) {
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // True when the ringer is in silent or vibrate mode or the vibrate-when-ringing setting is 1.
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT ||
                audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE ||
                (Settings.System.getInt(context.getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0) == 1);
    }

    /**
     * Reads the asset into a buffer sized by available() and decodes it as UTF-8; it returns null
     * after logging any IOException. The finally block closes the stream on every path, including
     * when the open succeeded but the read failed.
     */
    public static String readAssetText(Context context, String filename) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(filename);
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            AppLogger.error(e.getMessage());
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    AppLogger.error(e.getMessage());
                }
            }
        }
        return null;
    }

	/**
	 * The slide transition is applied after startActivity. Any exception, such as no browser,
	 * shows the no_browser error toast and is logged at info level.
	 */
	public static void openUrl(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        } catch (Exception e) {
            ToastHelper.showErrorToast(activity, activity.getString(R.string.no_browser));
            AppLogger.info(e.getMessage());
        }
    }

	public static void openAppStore(Activity activity, String packageName) {
        openUrl(activity, String.format("market://details?id=%s", packageName));
    }

    public static void openLink(Activity activity, String url) {
        openUrl(activity, url);
    }

    /**
     * Finishes and relaunches the activity with its own intent, and passing 0 to
     * overridePendingTransition suppresses the animation both times. A non-null bundle is merged
     * into that same intent, so its extras stay on it and reach the new instance.
     */
    public static void restartActivity(Activity activity, Bundle bundle) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
        Intent intent = activity.getIntent();
        if (null != bundle)
            intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Decodes the resource at full size, then scales it to exactly width by height without
     * filtering, so the aspect ratio is not kept.
     */
    public static Bitmap decodeScaledBitmap(Context context, @DrawableRes int resource, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resource);
        return Bitmap.createScaledBitmap(bitmap, width, height, false);
    }
}

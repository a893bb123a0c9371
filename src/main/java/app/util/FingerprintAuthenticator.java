/*
 * Wraps FingerprintManager by acting as its AuthenticationCallback and relays each framework
 * callback to an AuthListener as strings or the raw result. A caller constructs it, calls
 * authenticate to start a scan, and may call cancel to stop it. The cancellationSignal and
 * cancelled fields link those calls to the callbacks, so that the error reported for a deliberate
 * cancel is swallowed.
 */
package app.util;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import unnamed.AppLogger;

/**
 * Wrapper for fingerprint manager
 */
@TargetApi(23)
public class FingerprintAuthenticator extends FingerprintManager.AuthenticationCallback {

    /**
     * Help messages and plain failures both arrive through onAuthenticationFailed, so implementers
     * can't tell them apart.
     */
    public interface AuthListener {
        void onAuthenticationError(String error);
        void onAuthenticationFailed(String error);
        void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result);
    }

    private FingerprintManager fingerprintManager;
    private AuthListener listener;
    private CancellationSignal cancellationSignal;
    /**
     * Set by cancel and reset by authenticate; onAuthenticationError reads it and skips reporting
     * while it is true.
     */
    private boolean cancelled;

    public FingerprintAuthenticator(FingerprintManager manager, AuthListener listener) {
        fingerprintManager = manager;
        this.listener = listener;
    }

    public boolean isAvailable() {
        return fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }

    public void authenticate(FingerprintManager.CryptoObject cryptoObject) {
        // When no hardware is detected or no fingerprint is enrolled, this returns without telling
        // the listener.
        if (!isAvailable()) {
            return;
        }
        // Each attempt gets a fresh signal, so cancel only stops the current scan.
        cancellationSignal = new CancellationSignal();
        cancelled = false;
        // With a null handler the framework delivers these callbacks on the main thread.
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    public void cancel() {
        // The null check makes cancel a no-op before authenticate or when called twice.
        if (cancellationSignal != null) {
            // The flag must be set before cancelling, because cancelling makes the framework
            // report an error that should not reach the listener.
            cancelled = true;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId,
                                      CharSequence errString) {
        //From @FingerprintManager.AuthenticationCallback
        if (!cancelled) {
            AppLogger.log("onAuthenticationError");
            if (listener != null) {
                listener.onAuthenticationError(errString.toString());
            }
        }
    }

    /**
     * Gives a fixed message and is not gated by the cancelled flag.
     */
    @Override
    public void onAuthenticationFailed() {
        //From @FingerprintManager.AuthenticationCallback
        AppLogger.log("onAuthenticationFailed");
        if (listener != null) {
            listener.onAuthenticationFailed("Fingerprint Authentication failed.");
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId,
                                     CharSequence helpString) {
        //From @FingerprintManager.AuthenticationCallback
        AppLogger.log("onAuthenticationHelp");
        if (listener != null) {
            listener.onAuthenticationFailed(helpString.toString());
        }
    }

    @Override
    public void onAuthenticationSucceeded(
            FingerprintManager.AuthenticationResult result) {
        //From @FingerprintManager.AuthenticationCallback
        AppLogger.log("onAuthenticationSucceeded");
        if (listener != null) {
            listener.onAuthenticationSucceeded(result);
        }
    }
}

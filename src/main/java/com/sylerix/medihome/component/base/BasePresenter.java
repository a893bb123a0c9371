/*
 * Base MVP presenter that holds the attached view and context, a shared store, RxJava transformers
 * and a composite of subscriptions that subclasses add to. Views call onAttach before use and
 * onDetach when done, and getContext falls back to the application context while no context is
 * attached. Errors flow through handleError, which turns a Throwable into a user message via
 * getErrorString and toasts it on the view. A ConfigException takes a side path: it marks the
 * token as expired in the message store, stops PrepareCallService if it is running, and restarts
 * the app through logout, telling the view onTokenExpire once that completes.
 */
package com.sylerix.medihome.component.base;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sylerix.medihome.MyApplication;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.service.PrepareCallService;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableObserver;
import app.transform.LoadingTransformerContract;
import app.transform.LoadingTransformers;
import app.transform.ResourceTransformers;

import app.util.AppUtils2;
import app.util.SyncTasks;

import errors.AppException;
import errors.ConfigException;
import errors.MessageException;
import errors.ParseException;
import errors.StateException;

import network.ApiException;

import org.json.JSONObject;

import unnamed.AppLogger;
import unnamed.JsonUtils;
import unnamed.StoreProvider;

public class BasePresenter<V extends BaseContract.View> implements BaseContract.Presenter<V> {

    private Context mContext;
    private final StoreProvider mDataManager;
    private V mMvpView;
    /**
     * Holds the subscriptions of subclasses. clear() drops them and keeps the composite usable,
     * while onDetach disposes it for good, after which RxJava disposes anything added to it at
     * once.
     */
    private final CompositeDisposable mCompositeDisposable;
    private final LoadingTransformerContract mSchedulerProvider;
    private ResourceTransformers mAppRxHelper;
    /**
     * One Gson instance built in the constructor and handed out by getGson, so subclasses share
     * it.
     */
    private Gson gson;

    public BasePresenter() {
        mDataManager = new StoreProvider();
        mCompositeDisposable = new CompositeDisposable();
        mSchedulerProvider = new LoadingTransformers();
        mAppRxHelper = new ResourceTransformers();
        gson = new Gson();
    }

    public void checkViewAttached() {
        // Throws when onAttach has not set a view or onDetach has cleared it.
        if (!isViewAttached()) throw new MvpViewNotAttachedException();
    }

    @Override
    public void clear() {
        mCompositeDisposable.clear();
    }

    /**
     * Exposed so subclasses can add their own subscriptions, which clear and onDetach then end.
     */
    protected CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    @Override
    public android.content.Context getContext() {
        // Lets calls such as getString work before onAttach, or when a null context was attached,
        // by using the application context instead.
        return mContext == null ? MyApplication.getAppContext() : mContext;
    }

    public StoreProvider getDataManager() {
        return mDataManager;
    }

    @Override
    public String getErrorString(Throwable throwable, String... keysErrorMessage) {
        // Types are tested in this order. A ConfigException reads its message first and then
        // starts the token-expired logout as a side effect before returning it.
        if (throwable instanceof ConfigException) {
            printErrorLog("TokenRefreshException");
            String message = getContext().getString(R.string.error_token_fail);
            handleTokenRefreshException();
            return message;
        } else if (throwable instanceof ApiException) {
            ApiException error = (ApiException) throwable;
            printErrorLog("ANError");
            return getApiErrorString(error, keysErrorMessage);
        }

        return getOtherExceptionString(throwable);
    }

    public Gson getGson() {
        return gson;
    }

    public ResourceTransformers getRxHelper() {
        return mAppRxHelper;
    }

    public LoadingTransformerContract getSchedulerProvider() {
        return mSchedulerProvider;
    }

    public V getView() {
        return mMvpView;
    }

    @Override
    public void handleError(Throwable throwable, String... messages) {
        // An empty message, such as one from an exception whose message is "", shows no toast. A
        // non-empty message needs an attached view to be toasted.
        throwable.printStackTrace();
        String errorString = getErrorString(throwable, messages);
        if (!TextUtils.isEmpty(errorString)) {
            getView().toastError(errorString);
        }
    }

    public void handleTokenRefreshException(Throwable throwable) {
        if (throwable instanceof ConfigException) {
            handleTokenRefreshException();
        }
    }

    public boolean isViewAttached() {
        return mMvpView != null;
    }

    @Override
    public void onAttach(Context context, V mvpView) {
        mMvpView = mvpView;
        mContext = context;
    }

    @Override
    public void onDetach() {
        // dispose rather than clear ends every running subscription and makes the composite refuse
        // later ones, so subscriptions added after a reattach are disposed at once.
        mCompositeDisposable.dispose();
        mMvpView = null;
    }

    // Reads the message from the error body: "message" by default, one key for a top-level field, two keys for a nested one.
    private String getApiErrorString(ApiException error, String... keysErrorMessage) {
        // Status code 0 is treated as no response at all and gets the plain connection message
        // without reading any body.
        final int code = error.getStatusCode();
        if (code == 0) {
            return getContext().getString(R.string.error_connection);
        } else {
            // Fallback used when no message is found. For code 500 it reads as the connection
            // string followed by " (code 500)".
            final String codeMessage = String.format("%s (code %s)", getContext().getString(R.string.error_connection), code);
            int len = keysErrorMessage.length;
            String jsonErrorMessage = error.getErrorMessage();
            JSONObject json = JsonUtils.parse(jsonErrorMessage);
            String extractedMessage = null;
            if (len == 0) {
                extractedMessage = JsonUtils.getString("message", json);
            } else if (len == 1) {
                String key = keysErrorMessage[0];
                extractedMessage = JsonUtils.getString(key, json);
            } else if (len == 2) {
                String key = keysErrorMessage[0];
                String key1 = keysErrorMessage[1];
                // With keys ("error", "detail"), a body {"error":{"detail":"Busy"}} yields "Busy".
                // Three or more keys match no branch, leave the message null and fall through to
                // codeMessage.
                json = JsonUtils.getJsonObject(key, json);
                extractedMessage = JsonUtils.getString(key1, json);
            }

            if (TextUtils.isEmpty(extractedMessage)) {
                extractedMessage = codeMessage;
            }
            return extractedMessage;
        }
    }

    private String getOtherExceptionString(Throwable error) {
        // Any non-null message, even an empty one, wins over the type-based fallbacks below.
        if (error.getMessage() != null) {
            return error.getMessage();
        } else {
            // The first matching type wins, and anything unmatched is reported with the connection
            // message.
            if (error instanceof StateException) {
                return getContext().getString(R.string.error_permission);
            } else if (error instanceof MessageException) {
                return getContext().getString(R.string.error_server);
            } else if (error instanceof ParseException) {
                return getContext().getString(R.string.error_parse);
            } else if (error instanceof AppException) {
                return getContext().getString(R.string.error_unknown);
            } else {
                return getContext().getString(R.string.error_connection);
            }
        }
    }

    private void handleTokenRefreshException() {
        // The flag is set first, so it is already in the store when the service stops and the
        // restart begins.
        getDataManager().getMessageStore().setTokenExpired(true);
        if (AppUtils2.isServiceRunning(getContext(), PrepareCallService.class)) {
            PrepareCallService.stop(getContext());
        }
        logout();
    }

    private void logout() {
        // Runs the delayed restart with a progress indicator tied to the view and the loading
        // text. On completion the view hears onTokenExpire, and on failure the error goes through
        // handleError, each only if the view is still attached.
        SyncTasks.restartAppDelayed(getContext())
                .compose(getSchedulerProvider().completableWithProgressTag(getView(), getContext().getString(R.string.core_loading)))
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().onTokenExpire();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    private void printErrorLog(String log) {
        // Frames the message between two separator lines inside an "APP" log block.
        AppLogger.printLine();
        AppLogger.begin("APP", false, 3);
        AppLogger.print(log);
        AppLogger.printLine();
        AppLogger.end("APP", false);
    }

    /**
     * Runtime exception raised by checkViewAttached.
     */
    public static class MvpViewNotAttachedException extends RuntimeException {
        public MvpViewNotAttachedException() {
            super("Please call Presenter.onAttach(MvpView) before" + " requesting data to the Presenter");
        }
    }
}

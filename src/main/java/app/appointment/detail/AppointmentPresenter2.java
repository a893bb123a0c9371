/*
 * Serves an appointment detail screen: it fetches an appointment by id or key, cancels it, rates
 * it and reads its rating, lists rating comments, looks up the payment order and site details, and
 * marks a notification read. Every method builds one RxJava chain from the data manager's API and
 * subscribes with an observer that calls the AppointmentView only while it is attached. Each
 * subscription joins the shared composite disposable. Rating comments are the only results kept
 * between calls, in RatingCommentCache keyed by appointment id.
 */
package app.appointment.detail;

import android.util.Pair;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.Order;
import com.sylerix.medihome.data.model.RatingComment;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.datlich.HenKham;

import java.util.List;

import org.json.JSONObject;

import cache.RatingCommentCache;
import unnamed.JsonUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;

public class AppointmentPresenter2<V extends AppointmentView> extends BasePresenter<V> implements AppointmentPresenter<V> {
    /**
     * Sends the rating and comment for appointment id. The JSON reply is ignored, and success only
     * triggers onCreateAppointmentRatingSuccess. RatingCommentCache is not touched here.
     */
    @Override
    public void createAppointmentRating(int id, int rating, String comment) {
        io.reactivex.disposables.Disposable dis = getDataManager().a().createAppointmentRating(id, rating, comment)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<JSONObject>() {
                    @Override
                    public void onError(Throwable e) {
                        if(isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject o) {
                        if(isViewAttached()) {
                            getView().onCreateAppointmentRatingSuccess();
                        }
                    }
                });
        getCompositeDisposable().add(dis);
    }

    /**
     * Uses the same onGetAppointmentSuccess callback as getAppointment, so the view handles a
     * lookup by key and a lookup by id alike.
     */
    @Override
    public void getAppointmentByKey(String key) {
        io.reactivex.disposables.Disposable dis = getDataManager().a().getAppointmentByKey(key)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<HenKham>() {
                    @Override
                    public void onError(Throwable e) {
                        if(isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(HenKham o) {
                        if(isViewAttached()) {
                            getView().onGetAppointmentSuccess(o);
                        }
                    }
                });
        getCompositeDisposable().add(dis);
    }

    /**
     * Fetches the order whose reference code is key, with reference type "APPT", and hands it to
     * startPayment. Any failure shows the generic error_oops toast instead of going through
     * handleError.
     */
    @Override
    public void confirmAppointment(String key) {
        io.reactivex.disposables.Disposable dis = getDataManager().a().getOrderByRefCode(key, "APPT")
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<Order>() {
                    @Override
                    public void onError(Throwable e) {
                        if(isViewAttached()) {
                            getView().toastError(R.string.error_oops);
                        }
                    }

                    @Override
                    public void onSuccess(Order o) {
                        if(isViewAttached()) {
                            getView().startPayment(o);
                        }
                    }
                });
        getCompositeDisposable().add(dis);
    }

    /**
     * Cancels appointment id with the given reason. The JSON reply is ignored; success calls
     * onCancelAppointmentSuccess and errors go to handleError.
     */
    @Override
    public void cancelAppointment(int id, String reason) {
        io.reactivex.disposables.Disposable dis = getDataManager().a().cancelAppointment(id, reason)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<JSONObject>() {
                    @Override
                    public void onError(Throwable e) {
                        if(isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject o) {
                        if(isViewAttached()) {
                            getView().onCancelAppointmentSuccess();
                        }
                    }
                });
        getCompositeDisposable().add(dis);
    }

    /**
     * Fetches the appointment by numeric id with a progress indicator and reports it like
     * getAppointmentByKey.
     */
    @Override
    public void getAppointment(int id) {
        io.reactivex.disposables.Disposable dis = getDataManager().a().getAppointment(id)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<HenKham>() {
                    @Override
                    public void onError(Throwable e) {
                        if(isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(HenKham o) {
                        if(isViewAttached()) {
                            getView().onGetAppointmentSuccess(o);
                        }
                    }
                });
        getCompositeDisposable().add(dis);
    }

    /**
     * Looks in the cache first; Single.just defers the cache read into flatMap, so it happens at
     * subscription time. A non-null cached list is returned without a request. On a miss, the list
     * is fetched and stored through doOnSuccess, so only successful replies are cached, and an
     * empty list, being non-null, is served from the cache on later calls. Failures end in an
     * empty onError, so the view gets no callback.
     */
    @Override
    public void getListRatingComment(int appointmentId) {
        io.reactivex.disposables.Disposable dis = Single.just(appointmentId)
                .flatMap(new io.reactivex.functions.Function<Integer, SingleSource<List<RatingComment>>>() {
                    @Override
                    public SingleSource<List<RatingComment>> apply(Integer integer) throws Exception {
                        List<RatingComment> comments = RatingCommentCache.getInstance().get(appointmentId);
                        if(comments != null) {
                            return Single.just(comments);
                        }
                        return getDataManager().a().getListRatingComment(appointmentId)
                                .doOnSuccess(new io.reactivex.functions.Consumer<List<RatingComment>>() {
                                    @Override
                                    public void accept(List<RatingComment> ratingComments) throws Exception {
                                        RatingCommentCache.getInstance().put(appointmentId, ratingComments);
                                    }
                                });
                    }
                })
                .compose(getSchedulerProvider().singleSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<RatingComment>>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSuccess(List<RatingComment> comments) {
                        if(isViewAttached()) {
                            getView().onGetListRatingCommentSuccess(comments);
                        }
                    }
                });
        getCompositeDisposable().add(dis);
    }

    /**
     * Reads the saved rating for the appointment and reduces the JSON to a Pair holding the int
     * "point" as first and the "comment" string as second, which showRatingState receives in that
     * order.
     */
    @Override
    public void checkRatingStatus(int appointmentId) {
        io.reactivex.disposables.Disposable dis = getDataManager().a().getAppointmentRating(appointmentId)
                .map(
                        new io.reactivex.functions.Function<JSONObject, Pair<Integer, String>>() {
                            @Override
                            public Pair<Integer, String> apply(JSONObject jsonobject) throws Exception {
                                int point = JsonUtils.getInt("point", jsonobject);
                                String comment = JsonUtils.getString("comment", jsonobject);
                                return new Pair<>(point, comment);
                            }
                        })
                .compose(getSchedulerProvider().singleSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<Pair<Integer, String>>() {
                    @Override
                    public void onError(Throwable e) {
                        if(isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(Pair<Integer, String> pair) {
                        if(isViewAttached()) {
                            getView().showRatingState(pair.first, pair.second);
                        }
                    }
                });
        getCompositeDisposable().add(dis);
    }

    /**
     * Marks notification id as read with no progress indicator. onErrorComplete turns a failed
     * request into completion, so the view is told nothing either way.
     */
    @Override
    public void setRead(String id) {
        io.reactivex.disposables.Disposable dis = getDataManager().a().readNotification(id)
                .onErrorComplete()
                .compose(getSchedulerProvider().completableSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        //do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        //do nothing
                    }
                });
        getCompositeDisposable().add(dis);
    }

    /**
     * Fetches the site for siteCode with a progress indicator and passes the whole Site to
     * showBankTransferInfo; errors go to handleError.
     */
    @Override
    public void getSiteInfo(String siteCode) {
        io.reactivex.disposables.Disposable dis = getDataManager().a().getSiteByCode(siteCode)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<Site>() {
                    @Override
                    public void onError(Throwable e) {
                        if(isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(Site site) {
                        if(isViewAttached()) {
                            getView().showBankTransferInfo(site);
                        }
                    }
                });
        getCompositeDisposable().add(dis);
    }
}

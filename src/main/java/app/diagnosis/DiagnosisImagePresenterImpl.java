/*
 * Splits a record's files into image files and other attachments, using
 * AttachmentUtils.isImageFile, inside an RxJava Single. The Single runs through the base
 * presenter's schedulers, and both lists go to the view only if it is still attached. The
 * subscription is kept in the presenter's composite disposable.
 */
package app.diagnosis;

import android.util.Pair;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.drbinh.ChanDoanHinhAnh;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.util.AttachmentUtils;

import io.reactivex.Single;

import io.reactivex.disposables.Disposable;

public class DiagnosisImagePresenterImpl<V extends DiagnosisImageView> extends BasePresenter<V> implements DiagnosisImagePresenter<V> {

    @Override
    public void loadImages(final ChanDoanHinhAnh item) {
        // Any exception thrown in call(), including one caused by a null item, reaches onError
        // through the Single instead of propagating to the caller.
        final Disposable dis = Single.fromCallable(new Callable<Pair<List<Image>, List<Image>>>() {
            @Override
            public Pair<List<Image>, List<Image>> call() throws Exception {
                final List<Image> sliders = new ArrayList<>();
                final List<Image> imgs = new ArrayList<>();
                // A record with no files yields two empty lists, so the view hides both sections.
                // Each file lands in exactly one list; for example, a.png and b.pdf give ([a.png],
                // [b.pdf]).
                if (item.getImages() != null && !item.getImages().isEmpty()) {
                    for (Image img : item.getImages()) {
                        if (AttachmentUtils.isImageFile(img)) {
                            sliders.add(img);
                        } else {
                            imgs.add(img);
                        }
                    }
                    return Pair.create(sliders, imgs);
                }
                return Pair.create(sliders, imgs);
            }
        }).compose(getSchedulerProvider().singleSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<Pair<List<Image>, List<Image>>>() {
                    @Override
                    public void onSuccess(Pair<List<Image>, List<Image>> pair) {
                        // The work can finish after the fragment has detached, so results and
                        // errors are handled only while the view is attached.
                        if (isViewAttached()) {
                            getView().showImages(pair.first, pair.second);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });
        // Adding the subscription to the composite disposable lets the base presenter cancel this
        // pending work together with its other subscriptions.
        getCompositeDisposable().add(dis);
    }
}

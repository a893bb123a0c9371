/*
 * Presenter that fetches imaging diagnoses and deletes one, sending the results back to an
 * ImagingView. Each load turns the server list into single items, puts picture files first in each
 * item's image list, then gathers the items back into one list for the view. Both calls add their
 * subscription to the base presenter's composite disposable, and they report back only while a
 * view is attached.
 */
package diagnosis;

import android.text.TextUtils;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.drbinh.ChanDoanHinhAnh;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import java.util.Comparator;
import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.ObservableSource;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import unnamed.AppLogger;

public class ImagingPresenterImpl<V extends ImagingView> extends BasePresenter<V> implements ImagingPresenter<V> {

  // Picture files (png, jpg, jpeg) sort before other attachments
  private int getImagePriority(Image item) {
    // Lowercasing lets ".JPG" or ".Png" count as pictures; an empty or null name gets priority 1.
    String path = item.getObjectName();
    if (!TextUtils.isEmpty(path)) {
      if (path.toLowerCase().endsWith(".png") ||
        path.toLowerCase().endsWith(".jpg") ||
        path.toLowerCase().endsWith(".jpeg")) {
        return 0;
      }
    }
    return 1;
  }

  @Override
  public void loadImages(String mid) {

    // Example: an item with images [a.pdf, b.JPG, c.png] has priorities 1, 0, 0, so b.JPG and
    // c.png end up before a.pdf. An empty server list leads toList to emit an empty list, which
    // the fragment shows as its empty state.
    Disposable subscribe = getDataManager().getApiHelper()
      .getImageAnalysationsByExaminationCode(mid)
      .toObservable()
      .flatMapIterable(new Function<List<ChanDoanHinhAnh>, Iterable<ChanDoanHinhAnh>>() {
        @Override
        public Iterable<ChanDoanHinhAnh> apply(List<ChanDoanHinhAnh> list) throws Exception {
          return list;
        }
      })
      .concatMap(new Function<ChanDoanHinhAnh, ObservableSource<ChanDoanHinhAnh>>() {
        @Override
        public ObservableSource<ChanDoanHinhAnh> apply(ChanDoanHinhAnh diagnosis) throws Exception {
          if (diagnosis.getImages() != null && !diagnosis.getImages().isEmpty()) {
            return Observable.fromIterable(diagnosis.getImages())
              .sorted(new Comparator<Image>() {
                @Override
                public int compare(Image o1, Image o2) {
                  return Integer.compare(getImagePriority(o1), getImagePriority(o2));
                }
              })
              .toList()
              .map(new Function<List<Image>, ChanDoanHinhAnh>() {
                @Override
                public ChanDoanHinhAnh apply(List<Image> list) throws Exception {
                  AppLogger.log(list);
                  // The item is changed in place and its image list is replaced by the sorted
                  // copy.
                  diagnosis.setImages(list);
                  return diagnosis;
                }
              })
              .toObservable();
          }
          // Items with no images, whether the list is null or empty, pass through unchanged.
          return Observable.just(diagnosis);
        }
      })
      .toList()
      .compose(getSchedulerProvider().withProgress(getView()))
      .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<ChanDoanHinhAnh>>() {
        @Override
        public void onSuccess(List<ChanDoanHinhAnh> list) {
          if (isViewAttached()) {
            getView().onGetDataSuccess(list);
          }
        }

        @Override
        public void onError(Throwable e) {
          if (isViewAttached()) {
            getView().onGetDataError(getErrorString(e));
          }
        }
      });
    getCompositeDisposable().add(subscribe);
  }

  @Override
  public void submitImages(String imageAnalyseCode) {
    // The value is sent as the code of the item to delete; success only tells the view, and the
    // view reloads.
    Disposable subscribe = getDataManager().getApiHelper()
      .deleteImageAnalysation(imageAnalyseCode)
      .compose(getSchedulerProvider().completableWithProgress(getView()))
      .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
        @Override
        public void onComplete() {
          if (isViewAttached()) {
            getView().onSubmitSuccess();
          }
        }

        @Override
        public void onError(Throwable e) {
          if (isViewAttached()) {
            // Errors go to the base presenter's handleError instead of the view's error state, so
            // the list stays as it is.
            handleError(e);
          }
        }
      });

    getCompositeDisposable().add(subscribe);
  }
}

/*
 * Profile presenter that loads the user's account and uploads a new avatar image. Each action
 * builds an RxJava chain over the data manager's API helper, applies a scheduler transformer that
 * reports loading or progress to the view, and adds the subscription to the composite disposable.
 * Results and errors reach the view only while it is attached, and errors go through handleError.
 */
package app.presenter.account;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.Account;

import java.io.File;
import java.util.concurrent.Callable;

import io.reactivex.functions.Function;
import app.converter.ProgressListener2;
import app.util.FileUtils;
import errors.AppException;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

public class ProfilePresenter2<V extends ProfileView> extends BasePresenter<V> implements ProfilePresenter<V> {

    @Override
    public void loadAccount() {
        // The loading transformer takes the view current at call time, so loading is shown while
        // the account request runs.
        Disposable disposable = getDataManager().getApiHelper().getUserInfo().compose(getSchedulerProvider().withLoadingSingle(getView()))
            .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<Account>() {
            @Override
            public void onSuccess(Account account) {
                if (isViewAttached()) {
                    getView().showAccount(account);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    handleError(e);
                }
            }
        });

        getCompositeDisposable().add(disposable);
    }

    @Override
    public void uploadAvatar(final String filePath) {
        // The existence check runs inside fromCallable, so it happens at subscription. A missing
        // file becomes an AppException with a localized message that ends in handleError.
        Disposable disposable = Single.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                File file = new File(filePath);
                if (!file.exists()) {
                    throw new AppException(getContext().getString(R.string.error_file_not_found));
                }
                return file;
            }
        })
                .flatMapCompletable(new Function<File, CompletableSource>() {
                    @Override
                    public CompletableSource apply(File file) throws Exception {
                        // Progress is passed to the view while it is attached. The text holds
                        // the uploaded and total sizes, both formatted by FileUtils.
                        return getDataManager().getApiHelper().uploadAvatar(file, new ProgressListener2() {
                            @Override
                            public void onProgress(long bytesUploaded, long totalLength) {
                                // Example: the text holds the two sizes as FileUtils formats them,
                                // uploaded first and total second.
                                String loadedText = FileUtils.formatFileSize(bytesUploaded);
                                String totalText = FileUtils.formatFileSize(totalLength);

                                if (isViewAttached()) getView().updateProgress(getContext().getString(R.string.text_upload_file, loadedText, totalText));
                            }
                        });
                    }
                })
                .compose(getSchedulerProvider().completableWithProgress(getView()))
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {

                        if (isViewAttached()) {
                            // On completion the view gets the local file path that was uploaded,
                            // not a value from the server.
                            getView().showAvatar(filePath);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });

        getCompositeDisposable().add(disposable);
    }
}

/*
 * Saves a prescription and brings its images on the server in line with the picker. A new
 * prescription requires at least one image, is saved without a drug code, and then has every
 * picked path compressed and uploaded under the drug code the server returns. An edit saves first,
 * then compares the stored image links with the picker list and does nothing more if they match;
 * otherwise it deletes images by object name and uploads the rest. Upload progress reaches the
 * view as formatted sizes, and completion or errors are delivered only while the view is attached.
 */
package app.prescription2;

import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.drbinh.DonThuoc;
import com.sylerix.medihome.data.model.response.drbinh.DonThuocResponse;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import app.converter.ProgressListener2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.AttachmentUtils;
import app.util.FileUtils;
import app.util.ListUtils;

import errors.AppException;

public class PrescriptionPresenter<V extends PrescriptionView> extends BasePresenter<V>
		implements PrescriptionPresenterContract<V> {

	/**
	 * fromAction delays the check until subscription; the AppException then ends the chain and
	 * reaches handleError with the no-image message. Passing false for isCheck skips the check.
	 */
	private io.reactivex.Completable checkNotEmpty(final List<String> urls, final boolean isCheck) {
		return io.reactivex.Completable.fromAction(new io.reactivex.functions.Action() {
			public void run() throws Exception {
				if (isCheck && urls.isEmpty())
					throw new AppException(getContext().getString(R.string.no_image_error));
			}
		});
	}

	private io.reactivex.Completable uploadImages(final String drugCode, final String date,
			List<String> urls) {
		// A null or empty list completes at once with no compression or request.
		if (urls == null || urls.isEmpty()) {
			return io.reactivex.Completable.complete();
		} else {
			// compressImages turns the path list into files before uploadDrugImages sends them.
			return io.reactivex.Single.just(urls)
					.compose(getRxHelper().compressImages())
					.flatMapCompletable(new io.reactivex.functions.Function<List<File>, io.reactivex.CompletableSource>() {
						@Override
						public io.reactivex.CompletableSource apply(List<File> files) throws Exception {
							return getDataManager().getApiHelper()
									.uploadDrugImages(drugCode, date, files, new ProgressListener2() {
										public void onProgress(final long bytesWritten,
												final long contentLength) {
											String current = FileUtils.formatFileSize(
													bytesWritten);
											String total = FileUtils.formatFileSize(
													contentLength);
											// Each progress callback shows the bytes sent and the
											// total as readable sizes, but only while a view is
											// attached.
											if (isViewAttached()) getView().updateProgress(
													getContext().getString(R.string.progress_image,
															current, total));
										}
									});
						}
					});
		}
	}

	@Override
	public void insertOrUpdate(final String code, final String date, String accountIsNotes,
			final List<String> urls) {
		// Because of andThen, the save is subscribed only after the image check completes, so an
		// empty picker stops the chain before the save runs.
		io.reactivex.disposables.Disposable disposable = checkNotEmpty(urls, true)
				.andThen(getDataManager().getApiHelper()
						.saveDrug(null, code, accountIsNotes, null))
				.flatMapCompletable(new io.reactivex.functions.Function<DonThuocResponse, io.reactivex.CompletableSource>() {
					@Override
					public io.reactivex.CompletableSource apply(DonThuocResponse accountIs)
							throws Exception {
						// Images are uploaded under the drug code from the save response, not
						// under the code passed in by the caller.
						return uploadImages(accountIs.getDrugCode(), date, urls);
					}
				})
				.compose(getSchedulerProvider().completableWithProgress(getView()))
				.subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
					@Override
					public void onComplete() {
						if (isViewAttached()) {
							getView().onInsertOrUpdateSuccess();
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
	public void insertOrUpdateWithImages(
			final String drugCode,
			final String code,
			final String date,
			String accountIsNotes,
			List<DonThuoc> accountIsDetail2,
			final List<Image> accountIsImages,
			final List<String> accountIsPublics) {
		// The edit path has no empty-image check, so it can save with every image removed.
		io.reactivex.disposables.Disposable disposable = getDataManager()
				.getApiHelper()
				.saveDrug(drugCode, code, accountIsNotes, accountIsDetail2)
				.flatMapCompletable(new io.reactivex.functions.Function<DonThuocResponse, io.reactivex.CompletableSource>() {
					@Override
					public io.reactivex.CompletableSource apply(DonThuocResponse accountIs)
							throws Exception {

						List<String> links = new ArrayList<>();

						if (accountIsImages != null && !accountIsImages.isEmpty()) {
							for (Image image : accountIsImages)
								links.add(image.getLink());
						}

						// When both lists hold the same links, the save alone completes the
						// operation.
						if (ListUtils.hasSameElements(links, accountIsPublics)) {
							return io.reactivex.Completable.complete();
						} else {
							// Delete the images that were removed, then upload the newly picked ones.
							List<String> keep = ListUtils.missingFromFirst(links, accountIsPublics);

							List<String> delete = ListUtils.missingFromSecond(links,
									accountIsPublics);

							// Object names come from the stored Image records whose links appear
							// in delete; all deletions must complete before uploadImages is
							// subscribed, and any deletion error skips the upload.
							return io.reactivex.Observable.fromIterable(AttachmentUtils.getObjectNames(accountIsImages,
							delete)).flatMapCompletable(new io.reactivex.functions.Function<String, io.reactivex.CompletableSource>() {
										@Override
										public io.reactivex.CompletableSource apply(String objectName)
												throws Exception {
											return getDataManager().getApiHelper()
													.deleteDrugImage(objectName);
										}
									})
									.andThen(uploadImages(accountIs.getDrugCode(), date, keep));
						}
					}
				})
				.compose(getSchedulerProvider().completableWithProgress(getView()))
				.subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
					@Override
					public void onComplete() {
						if (isViewAttached()) {
							getView().onInsertOrUpdateSuccess();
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

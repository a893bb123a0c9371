/*
 * Fetches and deletes prescriptions through the API helper and reports to the attached
 * PrescriptionView. A load maps the raw response list in two steps. The first merges drugs,
 * attachments and notes across every prescription; the second splits attachments into images and
 * other files. The view then receives ready lists plus the untouched responses. A successful
 * delete asks the view to refreshData, which reloads. Both subscriptions go into the base
 * presenter's composite disposable and skip the view once it is detached.
 */
package app.prescription;

import android.text.TextUtils;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.response.drbinh.DonThuoc;
import com.sylerix.medihome.data.model.response.drbinh.DonThuocResponse;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import app.util.AttachmentUtils;
import app.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.QuadTuple;
import unnamed.QuintTuple;

import io.reactivex.disposables.Disposable;

public class PrescriptionPresenterImpl<V extends PrescriptionView> extends BasePresenter<V>
        implements PrescriptionPresenter<V> {

    @Override
    public void deletePrescription(String prescriptionId) {
        Disposable disposable = getDataManager().getApiHelper()
                .deleteDrug(prescriptionId)
                .compose(getSchedulerProvider().completableWithProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        // Only when the view is still attached, since the call may finish after
                        // the screen has gone.
                        if (isViewAttached()) {
                            getView().refreshData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go to the base presenter's handleError, not to onGetDataError, so
                        // the screen shows no retry state for a failed delete.
                        if (isViewAttached()) handleError(e);
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void loadPrescriptions(String examCode) {
        Disposable disposable = getDataManager().getApiHelper()
                .getDrugsByExaminationCode(examCode)
                .map(new io.reactivex.functions.Function<List<DonThuocResponse>, QuadTuple<List<DonThuoc>, List<Image>, String, List<DonThuocResponse>>>() {
                    @Override
                    public QuadTuple<List<DonThuoc>, List<Image>, String, List<DonThuocResponse>> apply(List<DonThuocResponse> prescriptionResponses) throws Exception {
                        // An empty response list yields empty lists and null notes. The fragment
                        // checks the empty prescriptions list first and returns before reading the
                        // notes.
                        if (prescriptionResponses.size() == 0) {
                            return QuadTuple.of(new ArrayList<>(), new ArrayList<>(), null, new ArrayList<>());
                        }
                        List<DonThuoc> drugs = new ArrayList<>();
                        List<Image> files = new ArrayList<>();
                        List<String> notes = new ArrayList<>();
                        // Every prescription contributes its drugs and attachments in response
                        // order, so the screen shows one merged list across all entries.
                        for (DonThuocResponse item :
                                prescriptionResponses) {
                            // Empty notes are skipped, so they never add blank lines to the joined
                            // text.
                            if (!TextUtils.isEmpty(item.getNotes())) {
                                notes.add(item.getNotes());
                            }
                            if (item.getDrugItems() != null && !item.getDrugItems().isEmpty()) {
                                drugs.addAll(item.getDrugItems());
                            }
                            if (item.getImages() != null && !item.getImages().isEmpty()) {
                                files.addAll(item.getImages());
                            }
                        }
                        ListUtils.removeDuplicates(notes);
                        // The collected notes pass through ListUtils.removeDuplicates and are then
                        // joined with newlines; notes "a" and "b" become "a\nb". No notes give "",
                        // which the fragment treats as absent.
                        return QuadTuple.of(drugs, files, TextUtils.join("\n", notes), prescriptionResponses);
                    }
                })
                .map(new io.reactivex.functions.Function<QuadTuple<List<DonThuoc>, List<Image>, String, List<DonThuocResponse>>, QuintTuple<List<DonThuoc>, List<Image>, List<Image>, String, List<DonThuocResponse>>>() {
                    @Override
                    public QuintTuple<List<DonThuoc>, List<Image>, List<Image>, String, List<DonThuocResponse>> apply(QuadTuple<List<DonThuoc>, List<Image>, String, List<DonThuocResponse>> triple) throws Exception {
                        List<Image> imageList = new ArrayList<>();
                        List<Image> otherFileList = new ArrayList<>();
                        if (triple.second != null && !triple.second.isEmpty()) {
                            for (Image item : triple.second) {
                                if (AttachmentUtils.isImageFile(item)) {
                                    imageList.add(item);
                                } else {
                                    otherFileList.add(item);
                                }
                            }
                        }
                        // Field order matches showPrescription's parameters: drugs, images, other
                        // files, notes, responses.
                        return QuintTuple.of(triple.first, imageList, otherFileList, triple.third, triple.fourth);
                    }
                })
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<QuintTuple<List<DonThuoc>, List<Image>, List<Image>, String, List<DonThuocResponse>>>() {
                    @Override
                    public void onSuccess(QuintTuple<List<DonThuoc>, List<Image>, List<Image>, String, List<DonThuocResponse>> data) {
                        if (isViewAttached()) {
                            getView().showPrescription(data.first, data.second, data.third, data.fourth, data.fifth);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            // The error is turned into a message with getErrorString, and the view
                            // shows it with a retry action.
                            getView().onGetDataError(getErrorString(e));
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}

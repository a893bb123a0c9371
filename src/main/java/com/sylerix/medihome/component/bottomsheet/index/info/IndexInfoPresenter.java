/*
 * Holds two RxJava pipelines for the info sheet, both run with singleSchedulers.
 * getPatientChronicTemplateGroup fetches a template group for a patient and disease code, unwraps
 * its template list and delivers it to the view. groupList splits a template list into groups
 * keyed by a suffix of the template code and delivers the list of groups. The view calls groupList
 * from its first success callback, so for grouped disease types the two run one after the other.
 * In both, results are ignored once the view is detached, errors go to handleError and the
 * disposable is kept in the composite.
 */
package com.sylerix.medihome.component.bottomsheet.index.info;

import io.reactivex.functions.Function;

import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.ChronicDisease;
import com.sylerix.medihome.data.model.ChronicDiseaseTemplatesGroup;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observables.GroupedObservable;

import io.reactivex.Observable;
import io.reactivex.SingleSource;

import io.reactivex.disposables.Disposable;

public class IndexInfoPresenter<V extends IndexInfoContract.View> extends BasePresenter<V> implements IndexInfoContract.Presenter<V> {

    @Override
    public void getPatientChronicTemplateGroup(int patientId, String code) {
        Disposable disposable = getDataManager()
                .getApiHelper()
                .getPatientChronicTemplateGroup(patientId, code)
                .map(new Function<ChronicDiseaseTemplatesGroup, List<ChronicDisease>>() {
                    @Override
                    public List<ChronicDisease> apply(ChronicDiseaseTemplatesGroup chronicDiseaseTemplatesGroup) throws Exception {
                        // RxJava 2 does not accept null from map, so a null template list becomes
                        // an empty list and the view receives an empty list rather than an error.
                        if (chronicDiseaseTemplatesGroup.getPatientChronicDiseaseTemplates() != null) {
                            return chronicDiseaseTemplatesGroup.getPatientChronicDiseaseTemplates();
                        } else {
                            return new ArrayList<>();
                        }
                    }
                })
                .compose(getSchedulerProvider().singleSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<ChronicDisease>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<ChronicDisease> patientTemplateGroups) {
                        if (isViewAttached()) getView().onGetPatientChronicTemplateGroupSuccess(patientTemplateGroups);
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void groupList(List<ChronicDisease> list) {

        Disposable disposable = Observable
                .fromIterable(list)
                .groupBy(new Function<ChronicDisease, String>() {
                    // Group key: last "_" part of the template code, or the status when there is no code
                    @Override
                    public String apply(ChronicDisease chronicDiseaseTemplate) throws Exception {

                        if (chronicDiseaseTemplate.getChronicDiseaseTemplateCode() != null) {
                            // Example: the code "A_B_C" gives the key "C", and "ABC" gives "ABC".
                            // Trailing empty parts are dropped, so "A_" gives "A", while "__"
                            // splits to an empty array and falls through to the status.
                            String[] parts = chronicDiseaseTemplate.getChronicDiseaseTemplateCode().split("_");
                            if (parts.length > 0) {
                                return parts[parts.length - 1];
                            }
                        }

                        return chronicDiseaseTemplate.getStatus();
                    }
                })
                .concatMapSingle(new Function<GroupedObservable<String, ChronicDisease>, SingleSource<List<ChronicDisease>>>() {
                    @Override
                    public SingleSource<List<ChronicDisease>> apply(GroupedObservable<String, ChronicDisease> chronicDiseaseTemplateGroup) throws Exception {
                        return chronicDiseaseTemplateGroup.toList();
                    }
                })
                .toList()
                .compose(getSchedulerProvider().singleSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<List<ChronicDisease>>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<List<ChronicDisease>> chronicDiseaseTemplates) {
                        // The outer list goes to the view unchanged, and the view inserts its
                        // blank group into it.
                        if (isViewAttached()) getView().onGroupListSuccess(chronicDiseaseTemplates);
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}

/*
 * Turns lists of ChronicDiseaseGroup readings into chart series and per-day buckets for a
 * ChronicView, and forwards template-group, removeChronic and getChronicGroups requests to the API
 * helper. Each public method builds one RxJava chain, passes it through a getSchedulerProvider()
 * transformer, and registers the resulting Disposable in getCompositeDisposable(). Results reach
 * the view only while isViewAttached() is true; failures go to handleError, except in
 * bindTemplateGroups, which shows a cannot_load_data toast. The chart path reverses the groups,
 * picks buildSeries or buildDualSeries by DiseaseType, and hands labels plus up to two Entry lists
 * to showChart. The presenter keeps no fields of its own.
 */
package app.chronic2;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.data.Entry;
import com.sylerix.medihome.R;
import com.sylerix.medihome.component.base.BasePresenter;
import com.sylerix.medihome.data.model.ChronicDisease;
import com.sylerix.medihome.data.model.ChronicDiseaseGroup;
import com.sylerix.medihome.data.model.ChronicDiseaseTemplatesGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.chronic.DiseaseType;
import unnamed.DateFormatter;
import unnamed.TripleTuple;
import io.reactivex.Single;
import io.reactivex.SingleSource;

public class ChronicDiseasePresenter<V extends ChronicView> extends BasePresenter<V> implements ChronicPresenter<V> {

    // ── Series builders ──────────────────────────────────────────────────────

    private Pair<List<String>, List<Entry>> buildSeries(
            List<ChronicDiseaseGroup> groups, String templateCode) {
        // Emits one Entry per reading whose template code starts with templateCode, and one label
        // per group whether or not it matched, so x is the group's index and labels.size() equals
        // groups.size(). Example: three groups where only the second holds an HB reading give
        // three labels and a single Entry at x=1.
        List<String> labels  = new ArrayList<>();
        List<Entry>  entries = new ArrayList<>();
        int x = 0;
        for (ChronicDiseaseGroup group : groups) {
            // Computed once per group and attached as each Entry's data object, so every reading
            // from the same group carries the same date-time text.
            String tooltipLabel = formatDateTime(group.getInputTime());
            for (ChronicDisease disease : group.getPatientChronicDiseases()) {
                if (disease.getChronicDiseaseTemplateCode().startsWith(templateCode)) {
                    // Entry stores y as a float, so the reading is narrowed here.
                    entries.add(new Entry(x, (float) disease.getInputValue(), tooltipLabel));
                }
            }
            labels.add(formatDay(group.getInputTime()));
            // x advances for every group, even one with no match, which leaves a gap in the series
            // rather than shifting later points left.
            x++;
        }
        return Pair.create(labels, entries);
    }

    /**
     * Builds two aligned series from a single pass over the groups list.
     * Shared X indices guarantee both series are always drawn at the same x position.
     */
    private TripleTuple<List<String>, List<Entry>, List<Entry>> buildDualSeries(
            List<ChronicDiseaseGroup> groups, String code1, String code2) {
        // code1 is tested first, so a template code matching both prefixes lands only in entries1.
        // A group with two readings of the same prefix yields two entries at the same x, and
        // either list may hold fewer entries than labels.
        List<String> labels   = new ArrayList<>();
        List<Entry>  entries1 = new ArrayList<>();
        List<Entry>  entries2 = new ArrayList<>();
        int x = 0;
        for (ChronicDiseaseGroup group : groups) {
            for (ChronicDisease disease : group.getPatientChronicDiseases()) {
                // Evaluated per reading, but the value depends only on the group, so it is
                // identical for every reading in one group.
                String tooltipLabel = formatDateTime(group.getInputTime());
                if (disease.getChronicDiseaseTemplateCode().startsWith(code1)) {
                    entries1.add(new Entry(x, (float) disease.getInputValue(), tooltipLabel));
                } else if (disease.getChronicDiseaseTemplateCode().startsWith(code2)) {
                    entries2.add(new Entry(x, (float) disease.getInputValue(), tooltipLabel));
                }
            }
            labels.add(formatDay(group.getInputTime()));
            x++;
        }
        return TripleTuple.of(labels, entries1, entries2);
    }

    // ── Date formatting ──────────────────────────────────────────────────────

    private String formatDay(long timeMs) {
        return DateFormatter.format("d", timeMs);
    }

    private String formatDateTime(long timeMs) {
        return DateFormatter.format("dd/MM HH:mm", timeMs);
    }

    // ── ChronicPresenter implementation ──────────────────────────────────────

    @Override
    public void bindTemplateGroups(DiseaseType diseaseType, List<ChronicDiseaseGroup> chronicDiseaseGroups) {
        // Copies and reverses the groups, builds the series for diseaseType, then delivers labels
        // and both entry lists to showChart; any exception thrown inside either map ends in
        // onError instead.
        io.reactivex.disposables.Disposable bindDisposable = Single
                .just(chronicDiseaseGroups)
                .map(new io.reactivex.functions.Function<List<ChronicDiseaseGroup>, List<ChronicDiseaseGroup>>() {
                    @Override
                    public List<ChronicDiseaseGroup> apply(@NonNull List<ChronicDiseaseGroup> list) throws Exception {
                        // Reversing a copy leaves the caller's list untouched. Example: input [a,
                        // b, c] becomes [c, b, a], so c is plotted at x=0 and a at x=2.
                        List<ChronicDiseaseGroup> tmp = new ArrayList<>(list);
                        Collections.reverse(tmp);
                        return tmp;
                    }
                })
                .map(new io.reactivex.functions.Function<List<ChronicDiseaseGroup>, TripleTuple<List<String>, List<Entry>, List<Entry>>>() {
                    @Override
                    public TripleTuple<List<String>, List<Entry>, List<Entry>> apply(@NonNull List<ChronicDiseaseGroup> tuple2) throws Exception {
                        // These stay empty unless a branch below replaces them, so a DiseaseType
                        // outside the five handled gives empty labels and series, and entries2
                        // stays empty for the single-series types.
                        List<String> labels = new ArrayList<>();
                        List<Entry> entries1 = new ArrayList<>();
                        List<Entry> entries2 = new ArrayList<>();

                        // A null diseaseType throws here; the exception travels to onError and the
                        // view shows the cannot_load_data toast.
                        if (diseaseType.equals(DiseaseType.HUYET_AP)) {
                            // Both series come from one pass over the groups so their
                            // X indices line up.
                            TripleTuple<List<String>, List<Entry>, List<Entry>> triple =
                                    buildDualSeries(tuple2, "BP_SYS", "BP_DIAS");
                            labels   = triple.first;
                            entries1 = triple.second;
                            entries2 = triple.third;
                        } else if (diseaseType.equals(DiseaseType.DUONG_HUYET)) {
                            TripleTuple<List<String>, List<Entry>, List<Entry>> triple =
                                    buildDualSeries(tuple2, "BSs", "BS_HbA1c");
                            labels   = triple.first;
                            entries1 = triple.second;
                            entries2 = triple.third;
                        } else if (diseaseType.equals(DiseaseType.NHIP_TIM)) {
                            Pair<List<String>, List<Entry>> pair = buildSeries(tuple2, "HB");
                            labels   = pair.first;
                            entries1 = pair.second;
                        } else if (diseaseType.equals(DiseaseType.NHIET_DO)) {
                            Pair<List<String>, List<Entry>> pair = buildSeries(tuple2, "TEMP");
                            labels   = pair.first;
                            entries1 = pair.second;
                        } else if (diseaseType.equals(DiseaseType.SPO2)) {
                            Pair<List<String>, List<Entry>> pair = buildSeries(tuple2, "SPO2");
                            labels   = pair.first;
                            entries1 = pair.second;
                        }

                        return TripleTuple.of(labels, entries1, entries2);
                    }
                })
                .compose(getSchedulerProvider().singleSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<TripleTuple<List<String>, List<Entry>, List<Entry>>>() {
                    @Override
                    public void onSuccess(@NonNull TripleTuple<List<String>, List<Entry>, List<Entry>> triple) {
                        // The view can detach before the chain delivers; in that case the result
                        // is simply dropped.
                        if (isViewAttached()) {
                            getView().showChart(triple.first, triple.second, triple.third);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isViewAttached()) {
                            getView().toastError(R.string.cannot_load_data);
                        }
                    }
                });
        // Added to the same composite as every other chain started in this presenter.
        getCompositeDisposable().add(bindDisposable);
    }

    @Override
    public void getPatientChronicTemplateGroup(int chronicDiseaseGroupId, String patientCode) {
        // Waits a fixed two seconds before subscribing to the API call; andThen means the request
        // is not made until the timer completes, so disposing during the wait cancels it unsent.
        // Completable.timer runs on RxJava's computation scheduler by default.
        io.reactivex.disposables.Disposable disposable = io.reactivex.Completable
                .timer(2, TimeUnit.SECONDS)
                .andThen(getDataManager().getApiHelper().getPatientChronicTemplateGroup(chronicDiseaseGroupId, patientCode))
                .compose(getSchedulerProvider().singleSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<ChronicDiseaseTemplatesGroup>() {
                    @Override
                    public void onSuccess(ChronicDiseaseTemplatesGroup chronicDiseaseTemplatesGroup) {
                        if (isViewAttached()) {
                            getView().showTemplateGroup(chronicDiseaseTemplatesGroup);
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
    public void groupList(List<ChronicDiseaseGroup> chronicDiseaseGroups) {
        // Buckets the groups by the day of their input time and passes the buckets, in order of
        // each day's first appearance, to onGroupListSuccess. Example: groups dated 01/03, 02/03,
        // 01/03 give [[first, third], [second]].
        io.reactivex.disposables.Disposable disposable = Single.just(chronicDiseaseGroups)
                .toObservable()
                .concatMapIterable(new io.reactivex.functions.Function<List<ChronicDiseaseGroup>, Iterable<ChronicDiseaseGroup>>() {
                    @Override
                    public Iterable<ChronicDiseaseGroup> apply(List<ChronicDiseaseGroup> chronicDiseaseGroups) throws Exception {
                        return chronicDiseaseGroups;
                    }
                })
                .groupBy(new io.reactivex.functions.Function<ChronicDiseaseGroup, String>() {
                    @Override
                    public String apply(ChronicDiseaseGroup chronicDiseaseGroup) throws Exception {
                        // The formatted day string is the key, so groups need not be adjacent to
                        // share a bucket, and time of day is ignored.
                        return DateFormatter.format("dd/MM/yyyy", chronicDiseaseGroup.getInputTime());
                    }
                })
                .concatMapSingle(new io.reactivex.functions.Function<io.reactivex.observables.GroupedObservable<String, ChronicDiseaseGroup>, SingleSource<List<ChronicDiseaseGroup>>>() {
                    @Override
                    public SingleSource<List<ChronicDiseaseGroup>> apply(io.reactivex.observables.GroupedObservable<String, ChronicDiseaseGroup> stringChronicDiseaseGroupGroupedObservable) throws Exception {
                        // Each bucket's list completes only when the whole source finishes, which
                        // it does because the input is a finite list; concatMapSingle keeps the
                        // buckets in the order groupBy opened them.
                        return stringChronicDiseaseGroupGroupedObservable.toList();
                    }
                })
                .toList()
                .compose(getSchedulerProvider().singleSchedulers())
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<List<ChronicDiseaseGroup>>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<List<ChronicDiseaseGroup>> lists) {
                        if (isViewAttached()) {
                            getView().onGroupListSuccess(lists);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }

    @Override
    public void selectGroup(int groupId) {
        // Calls removeChronic for groupId and, once that call completes, tells the view to
        // showEmpty; progress display comes from completableWithProgress.
        io.reactivex.disposables.Disposable selectGroupDisposable = getDataManager().getApiHelper().removeChronic(groupId)
                .compose(getSchedulerProvider().completableWithProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }
                });
        getCompositeDisposable().add(selectGroupDisposable);
    }

    @Override
    public void updateGroupTemplate(int chronicDiseaseGroupId, String patientCode, String chronicDiseaseTemplateCode, String inputValue) {
        // Sends the group id, patient code, template code and inputValue string to
        // getChronicGroups and hands the returned group list to onGetDataSuccess.
        io.reactivex.disposables.Disposable disposable = getDataManager().getApiHelper().getChronicGroups(chronicDiseaseGroupId, patientCode, chronicDiseaseTemplateCode, inputValue)
                .compose(getSchedulerProvider().withProgress(getView()))
                .subscribeWith(new io.reactivex.observers.DisposableSingleObserver<List<ChronicDiseaseGroup>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            handleError(e);
                        }
                    }

                    @Override
                    public void onSuccess(List<ChronicDiseaseGroup> chronicDiseaseGroups) {
                        if (isViewAttached()) {
                            getView().onGetDataSuccess(chronicDiseaseGroups);
                        }
                    }
                });
        getCompositeDisposable().add(disposable);
    }
}

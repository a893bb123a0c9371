/*
 * Callbacks that push chronic disease results to the screen: loaded groups, groups split into
 * lists, one template group, chart labels with measured and target entries, or an empty state.
 */
package app.chronic2;

import com.github.mikephil.charting.data.Entry;
import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.ChronicDiseaseGroup;
import com.sylerix.medihome.data.model.ChronicDiseaseTemplatesGroup;

import java.util.List;

public interface ChronicView extends BaseContract.View {

    void onGetDataSuccess(List<ChronicDiseaseGroup> groupList);

    void onGroupListSuccess(List<List<ChronicDiseaseGroup>> data);

    void showTemplateGroup(ChronicDiseaseTemplatesGroup group);

    void showChart(List<String> labels, List<Entry> chartValue, List<Entry> targetValue);

    void showEmpty();
}

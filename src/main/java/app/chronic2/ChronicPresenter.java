/*
 * Declares the presenter operations for chronic disease groups: taking a group list, selecting one
 * by position, updating a group's template, loading a patient's template group and binding groups
 * to a disease type.
 */
package app.chronic2;

import com.sylerix.medihome.component.base.BaseContract;
import com.sylerix.medihome.data.model.ChronicDiseaseGroup;

import java.util.List;

import app.chronic.DiseaseType;

public interface ChronicPresenter<V extends BaseContract.View> extends BaseContract.Presenter <V>{

    void groupList(List<ChronicDiseaseGroup> list);

    void selectGroup(int position);

    void updateGroupTemplate(int id, String name, String template, String record);

    void getPatientChronicTemplateGroup(int chronicDiseaseId, String code);

    void bindTemplateGroups(DiseaseType diseaseType, List<ChronicDiseaseGroup> groupList);

}

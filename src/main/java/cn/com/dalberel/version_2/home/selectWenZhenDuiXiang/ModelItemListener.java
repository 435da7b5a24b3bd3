/*
 * Copies the tapped person's data into the person form fields on SelectWenZhenDuiXiangActivity and
 * then re-checks submit.
 */
package cn.com.dalberel.version_2.home.selectWenZhenDuiXiang;

/**
 * A saved person fills the form for a change; the "添加用户" cell empties it for a new person.
 */
public class ModelItemListener {
    private final SelectWenZhenDuiXiangActivity activity;

    public ModelItemListener(SelectWenZhenDuiXiangActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(SelectChangyongModel model) {
        // getAddFlag() == 1 marks the add cell. For that cell, selectedModel becomes null and
        // personId empty. Sex is copied from the model in both cases, unlike name and birthday.
        boolean add = model.getAddFlag() == 1;
        activity.selectedModel = add ? null : model;
        activity.personId = add ? "" : model.getPersonId();
        activity.nameEdit.setText(add ? "" : model.getText());
        activity.sexView.setText(model.getSex());
        activity.birView.setText(add ? "" : model.getBir());
        activity.updateSubmitState();
    }
}

/*
 * Holds one row of the motor configuration list: its name, stored value, a temporary value typed
 * while editing, and an edit state. It observes a BooleanProvider for edit mode. When the provider
 * notifies, entering edit mode moves the row to PRE_EDIT and seeds the temporary value from the
 * stored one, and leaving edit mode returns the row to NORMAL. The presenter later compares the
 * temporary and stored values to decide what changed.
 */
package com.ralrarix.motorfans.modules.carbarn.config.bean;

import com.zenderen.android.log.L;
import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.common.base.BooleanProvider;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.carbarn.config.vh.MotorConfigItemVO2;
import com.ralrarix.motorfans.ui.widget.edit.ErrorCorrectionPlugin;

import java.util.Observable;
import java.util.Observer;

import osp.leobert.android.pandora.rv.DataSet;

public class MotorConfigItemVOImpl implements MotorConfigItemVO2, Observer {
    private String configName; // 名
    private String configValue; //值
    private String modifiedTmpValue; // 更改时的临时值
    private int modifyState = ErrorCorrectionPlugin.NORMAL; // 893：非编辑状态，341：编辑状态
    private int show;
    BooleanProvider modifyProvider;

    public MotorConfigItemVOImpl(String name, int show, String itemValue, BooleanProvider mp) {
        this.configName = name;
        this.show = show;
        this.configValue = itemValue;

        setOnModifyProvider(mp);
    }

    public void setName(String configName) {
        this.configName = configName;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setValue(String configValue) {
        this.configValue = configValue;
    }

    @Override
    public String getConfigName() {
        return configName;
    }

    @Override
    public String getConfigValue() {
        return configValue;
    }

    @Override
    public boolean onModify() {
        // Without a provider the row always reads as not being modified.
        return null != modifyProvider ? modifyProvider.getValue() : false;
    }

    @Override
    public void setModifiedTmpValue(String values) {
        L.d("lmsg", "name:" + configName + "   pre tmp:" + this.modifiedTmpValue + "   v:" + values);
        this.modifiedTmpValue = values;
    }

    @Override
    public String getModifiedTmpValue() {
        return this.modifiedTmpValue;
    }

    @Override
    public void setModifyState(int modifyState) {
        L.d("lmsg", "name:" + configName + "   pre mode:" + this.modifyState + "   state:" + modifyState);
        this.modifyState = modifyState;
    }

    @Override
    public int getModifyState() {
        return this.modifyState;
    }

    public void setOnModifyProvider(BooleanProvider mp) {
        this.modifyProvider = mp;
        if (mp != null) {
            // Registers for change notifications. A replaced provider is not deregistered, which
            // is why update checks who sent the notification.
            mp.addObserver(this);
        }
    }

    @Override
    public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder) {
        viewHolder.setData(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (CommonUtil.equals(o, modifyProvider)) {
            if (null == modifyProvider) return;

            if (modifyProvider.getValue()) {
                this.modifyState = ErrorCorrectionPlugin.PRE_EDIT;
                // Seeds the temporary value so that an untouched row compares equal to its stored
                // value; String.valueOf turns a null value into the text "null".
                this.modifiedTmpValue = String.valueOf(configValue);
            } else {
                // The temporary value is left as it was when edit mode ends.
                this.modifyState = ErrorCorrectionPlugin.NORMAL;
            }
        }
    }
}

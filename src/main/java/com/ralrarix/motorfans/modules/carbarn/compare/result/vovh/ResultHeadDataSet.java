/*
 * Keeps the header strip of the comparison: one head entry per compared motor, followed by a
 * single add entry, each kind in its own sub-set so that motor heads come first. Heads are built
 * from config entities and can be appended, replaced or removed by position. The set also yields
 * the motor ids and a cover for sharing.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.result.vovh;

import android.text.TextUtils;

import com.ralrarix.motorfans.modules.carbarn.bean.MotorConfigEntity;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.RealDataSet;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;

public class ResultHeadDataSet extends PandoraWrapperRvDataSet<DataSet.Data> {
    RealDataSet<DataSet.Data> motorSet;
    RealDataSet<DataSet.Data> addSet;

    public ResultHeadDataSet() {
        super(Pandora.wrapper());
        motorSet = Pandora.real();
        addSet = Pandora.real();
        addSub(motorSet);
        addSub(addSet);
    }

    public void initData(List<MotorConfigEntity> list) {
        List<DataSet.Data> listHead = new ArrayList<>();
        for (MotorConfigEntity entity : list) {
            ResultHeadVO2 head = new ResultHeadVOImpl(entity);
            listHead.add(head);
        }
        motorSet.addAll(listHead);
        ResultAddVO2 add = new ResultAddVOImpl();
        addSet.add(add);
    }

    public void addMotor(MotorConfigEntity entity) {
        ResultHeadVO2 head = new ResultHeadVOImpl(entity);
        addMotor(head);
    }

    public void changedMotor(int pos, MotorConfigEntity entity) {
        // Positions count across the wrapper, so they match motorSet indexes only because motorSet
        // is its first sub-set.
        removeAtPos(pos);
        ResultHeadVO2 head = new ResultHeadVOImpl(entity);
        motorSet.add(pos, head);
    }

    public void addMotor(ResultHeadVO2 vo) {
        motorSet.add(vo);
    }

    public int getMotorCount() {
        return motorSet.getDataCount();
    }

    public void deleteMotor(int position) {
        removeAtPos(position);
    }

    public List<Integer> getIdList() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < motorSet.getDataCount(); i++) {
            // Every head in motorSet must be a ResultHeadVOImpl for this cast.
            ResultHeadVOImpl head = (ResultHeadVOImpl) motorSet.getDataByIndex(i);
            list.add(head.getMotorId());
        }
        return list;
    }

    /**
     * 获得用来分享的图片
     */
    public String getSharePic() {
        // Returns the first non-empty cover in display order. If none is found, it returns the
        // last cover checked, or an empty string when there are no heads.
        String pic = "";
        for (int i = 0; i < motorSet.getDataCount(); i++) {
            ResultHeadVOImpl head = (ResultHeadVOImpl) motorSet.getDataByIndex(i);
            pic = head.getCover();
            if (!TextUtils.isEmpty(pic)) {
                break;
            }
        }
        return pic;
    }


}

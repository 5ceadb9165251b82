package com.ralrarix.motorfans.modules.carbarn.history.cache;

import com.ralrarix.motorfans.modules.carbarn.bean.MotorHistoryPO;

import java.util.List;

public interface IViewHistoryDao{
    /**
     * Cap on kept history records. The disk store trims only when it holds more than twice this,
     * i.e. over 40 rows.
     */
    int MAX_COUNT = 20;

    /**
     * save or update;
     */
    void saveOrUpdate(MotorHistoryPO po);

    /**
     * return (LIST OF {@link MotorHistoryPO}) that always not null. maybe a empty list event not null.
     */
    List<MotorHistoryPO> queryAll();
}

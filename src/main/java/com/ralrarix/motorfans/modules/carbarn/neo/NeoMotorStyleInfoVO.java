package com.ralrarix.motorfans.modules.carbarn.neo;

import com.ralrarix.motorfans.modules.carbarn.vo.MotorStyleInfoVO;

/**
 * 新车列表的一款车型，可带一篇相关文章
 */
public interface NeoMotorStyleInfoVO extends MotorStyleInfoVO {

    /**
     * @return 相关文章的id，没有时为 null
     */
    Integer getEssayId();
}

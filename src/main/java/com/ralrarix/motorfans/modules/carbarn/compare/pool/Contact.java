/*
 * Declares the string constants allowed by the nested source-retained annotation, plus two
 * callback interfaces: one reports a candidate whose selection changed, the other reports a
 * request to add an item.
 */
package com.ralrarix.motorfans.modules.carbarn.compare.pool;

import android.support.annotation.StringDef;

import com.ralrarix.motorfans.modules.carbarn.compare.pool.bean.CompareCandidateVo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Contact {

    /**
     * SOURCE retention keeps the annotation for compile-time lint checks only, so a constant added
     * to the body must also be listed in StringDef to be accepted where the annotation is applied.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({BP.BP_TAB_SELECTED,BP.BP_ITEM_SELECTED,BP.BP_ACTIVITY,BP.BP_TO_DETAIL,
            BP.BP_ADD_CANDIDATE, BP.BP_DELETE_SINGLE_CANDIDATE,BP.BP_NAVIGATE_COMPARE,BP.BP_CLICK_MODIFY})
    @interface BP{ String BP_ACTIVITY="P_40149";
        String BP_TAB_SELECTED="A_40149000845";
        String BP_ITEM_SELECTED="A_40149000846";
        String BP_TO_DETAIL="A_40149000847";


        String BP_DELETE_SINGLE_CANDIDATE="A_401490571";
        String BP_CLICK_MODIFY="A_401490572";
        String BP_NAVIGATE_COMPARE="A_401490573";
        String BP_ADD_CANDIDATE="A_401490574";

    }

     interface CandidateItemInteract{

        void  onSelectedChanged(CompareCandidateVo selected);

    }

    interface AddItemInteract{

        void onAddItemCalled();

    }

}

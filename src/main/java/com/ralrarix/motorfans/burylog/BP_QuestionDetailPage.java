/*
 * Holds the question detail page's event keys as String constants on an annotation type, where
 * they are implicitly public, static and final; one P_ page key, the rest A_ action keys.
 */
package com.ralrarix.motorfans.burylog;

public @interface BP_QuestionDetailPage {
    String V163_PAGENAME = "P_H1T0051";
    String V163_ADD_ANSWER = "A_H1T00510539";
    String V163_VIEW_ANSWER = "A_H1T00510542";
    String V163_COLLECT_QUESTION = "A_H1T0051000627";
    String V163_UNCOLLECT_QUESTION = "A_H1T0051000628";
    String V163_CHANGE_ORDER = "A_H1T0051000799";
    String V163_LINK_JUMP = "A_H1T0051000625";

    String V163_SHARE_QUESTION = "A_H1T00510541";
}

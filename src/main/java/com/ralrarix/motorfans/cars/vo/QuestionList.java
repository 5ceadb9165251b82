/*
 * A Gson model of a question list: a count plus the questions, each with an id, type, text and
 * reply count.
 */
package com.ralrarix.motorfans.cars.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionList {

    /**
     * The count is its own JSON field and is not taken from the list's size.
     */
    @SerializedName("questionNum")
    public int questionNum;
    @SerializedName("questionList")
    public List<QuestionListItem> questionList;

    public static class QuestionListItem {

        @SerializedName("id")
        public int id;
        @SerializedName("type")
        public String type;
        @SerializedName("content")
        public String content;
        @SerializedName("replyNum")
        public int replyNum;
    }
}

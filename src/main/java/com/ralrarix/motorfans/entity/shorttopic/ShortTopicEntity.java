/*
 * Response holding a list of ShortTopic records with counts and display strings; the wrapper and
 * the record both implement Serializable.
 */
package com.ralrarix.motorfans.entity.shorttopic;

import com.ralrarix.motorfans.entity.SimpleResult;

import java.io.Serializable;
import java.util.List;

public class ShortTopicEntity extends SimpleResult implements Serializable {
    public List<ShortTopic> data;

    public static class ShortTopic implements Serializable {

        public int autherid;
        public String intro;
        public String title;
        public String shortType;
        public String logo;
        public String background;
        public int view;
        public int fans;
        public int id;
        public int dynamic;
        /**
         * isNew is the only boolean field, so it reads false whenever the key is absent.
         */
        public boolean isNew;

    }
}

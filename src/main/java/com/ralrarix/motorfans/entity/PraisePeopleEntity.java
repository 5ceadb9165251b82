/*
 * Response listing the users who praised an item, on top of the SimpleResult fields. Each entry
 * carries name, avatar, brief, numeric gender, id, certifications and follow state.
 */
package com.ralrarix.motorfans.entity;

import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity;

import java.util.List;

public class PraisePeopleEntity extends SimpleResult {
    public List<Author> data;

    public static class Author {
        public String auther;
        public String autherimg;
        public String brief;
        public int gender;
        public int autherid;

        public List<AuthorCertifyEntity> certifyList;
        public int followType;

    }
}

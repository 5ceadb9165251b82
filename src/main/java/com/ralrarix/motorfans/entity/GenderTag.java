/*
 * Gender codes in paired string and int forms with matching numbers, such as "1" and 1 for
 * GENDER_MALE. It also has two annotations that restrict parameters to these codes.
 */
package com.ralrarix.motorfans.entity;

import android.support.annotation.IntDef;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface GenderTag {


    /*
     * 性别(0:未知 1:男  2:女 3:变性 4:SM)
     */ String GENDER_UNKNOWN="0"; int GENDER_UNKNOWN_INT=0;
    String GENDER_MALE="1"; int GENDER_MALE_INT=1;
    String GENDER_FEMALE="2"; int GENDER_FEMALE_INT=2;
    String GENDER_TRANS="3"; int GENDER_TRANS_INT=3;
    String GENDER_NONE="4"; int GENDER_NONE_INT=4;


    /**
     * CLASS retention means these checks work only at build time through lint. Nothing enforces
     * them at runtime.
     */
    @StringDef({GENDER_UNKNOWN,GENDER_MALE,GENDER_FEMALE,GENDER_TRANS,GENDER_NONE})
    @Retention(RetentionPolicy.CLASS)
    @interface GenderStr{}

    @IntDef({GENDER_UNKNOWN_INT,GENDER_MALE_INT,GENDER_FEMALE_INT,GENDER_TRANS_INT,GENDER_NONE_INT})
    @Retention(RetentionPolicy.CLASS)
    @interface GenderInt{}
}

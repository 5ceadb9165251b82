/*
 * Sorts each MotionEntity into one of eleven string sub-type tokens, and turns each token back
 * into a view-holder creator for a data-to-view-holder mapping pool. subTypeToken picks the token
 * from whether the entity has an ad and, if not, from how many images it has. getVhCreator maps
 * the ad token to the ad holder and every other token to OldMotionVH2, passing along the source
 * tag and id given to the constructor.
 */
package com.ralrarix.motorfans.cars;

import android.support.annotation.NonNull;

import com.ralrarix.motorfans.entity.MotionEntity;
import com.ralrarix.motorfans.modules.index.vh.modad.IndexModAdVH2;

import osp.leobert.android.pandora.rv.DateVhMappingPool;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class WtfOldMotionDvRelation implements DateVhMappingPool.DVRelation<MotionEntity> {
    /**
     * Held only so that getVhCreator can pass them to each non-ad OldMotionVH2.Creator; the ad
     * creator does not get them.
     */
    private final String sourceTag;
    private final String sourceId;

    public WtfOldMotionDvRelation(String sourceTag, String sourceId) {
        this.sourceTag = sourceTag;
        this.sourceId = sourceId;
    }

    @Override
    public Class<MotionEntity> getDataClz() {
        return MotionEntity.class;
    }

    /**
     * Tokens "0" to "9" equal the image count they stand for, and "10" marks an ad, which makes
     * eleven tokens in all, the figure one2N returns.
     */
    public static final String TYPE_PHOTO_0 = "0";
    public static final String TYPE_PHOTO_1 = "1";
    public static final String TYPE_PHOTO_2 = "2";
    public static final String TYPE_PHOTO_3 = "3";
    public static final String TYPE_PHOTO_4 = "4";
    public static final String TYPE_PHOTO_5 = "5";
    public static final String TYPE_PHOTO_6 = "6";
    public static final String TYPE_PHOTO_7 = "7";
    public static final String TYPE_PHOTO_8 = "8";
    public static final String TYPE_PHOTO_9 = "9";
    public static final String TYPE_MOD_AD = "10";

    @Override
    public String subTypeToken(@NonNull MotionEntity data) {
        // This default is kept when the image list is null, is empty or holds more than nine
        // images; for example, 12 images match no case in the switch, so the token stays "0".
        String subType = TYPE_PHOTO_0;
        // The ad is tested first, so an entity that has an ad gets "10" even when it also carries
        // images.
        if (data.getAd() != null) {
            subType = TYPE_MOD_AD;

        } else {
            int size = data.image == null ? 0 : data.image.size();
            switch (size) {
                case 1:
                    subType = TYPE_PHOTO_1;
                    break;
                case 2:
                    subType = TYPE_PHOTO_2;
                    break;
                case 3:
                    subType = TYPE_PHOTO_3;
                    break;
                case 4:
                    subType = TYPE_PHOTO_4;
                    break;
                case 5:
                    subType = TYPE_PHOTO_5;
                    break;
                case 6:
                    subType = TYPE_PHOTO_6;
                    break;
                case 7:
                    subType = TYPE_PHOTO_7;
                    break;
                case 8:
                    subType = TYPE_PHOTO_8;
                    break;
                case 9:
                    subType = TYPE_PHOTO_9;
                    break;
            }
        }
        return subType;
    }

    @Override
    public ViewHolderCreator getVhCreator(@NonNull String subType) {
        if (TYPE_MOD_AD.equals(subType)) {
            return new IndexModAdVH2.Creator(null);

        } else {
            // The token itself is handed to the creator, so one creator class serves all ten photo
            // tokens.
            return new OldMotionVH2.Creator(null, subType, sourceTag, sourceId);
        }
    }

    /**
     * Must match the number of distinct tokens subTypeToken can return: "0" through "10" gives 11.
     */
    @Override
    public int one2N() {
        return 11;
    }
}

/*
 * Declares the stored "has the user learned this" flags for two interactions. The nested Factory
 * lazily builds one shared UserInteractKnowledgeDaoImpl.
 */
package com.ralrarix.motorfans.spdao;

import android.content.Context;
import android.support.annotation.NonNull;

import com.ralrarix.motorfans.config.ISharedPreferenceConfigs;
import com.ralrarix.motorfans.spdao.impl.UserInteractKnowledgeDaoImpl;

public interface UserInteractKnowledgeDao extends ISharedPreferenceConfigs.UserInteractKnowledgeSpConfig{
    class Factory {
        /**
         * volatile lets the double-checked locking in getImpl publish a fully built instance to
         * other threads.
         */
        private static volatile UserInteractKnowledgeDao instance = null;

        /**
         * The context is used only when the instance is first built. Later calls return the
         * existing instance and ignore their argument.
         */
        public static UserInteractKnowledgeDao getImpl(@NonNull Context context) {

            if (instance == null) {
                synchronized (Factory.class) {
                    if (instance == null) {
                        instance = new UserInteractKnowledgeDaoImpl(context);
                    }
                }
            }
            return instance;
        }

        public static void release() {
            // After release, the next getImpl call builds a new instance.
            instance = null;
        }
    }

    void learnBarNavInMine();

    boolean hasLearnBarNavInMine();


    void learnSwipeInMiniVideoList();

    boolean hasLearnSwipeInMiniVideoList();

}

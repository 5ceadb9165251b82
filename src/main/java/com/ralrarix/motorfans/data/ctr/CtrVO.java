/*
 * This is a read-only view of a list item that cacheCtrVoData turns into one CTR record.
 */
package com.ralrarix.motorfans.data.ctr;

public interface CtrVO {
    String getId();

    String getSubject();

    String getType();
}

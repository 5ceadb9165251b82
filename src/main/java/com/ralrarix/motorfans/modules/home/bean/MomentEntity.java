/*
 * Deprecated subclass of MomentItemEntity that declares no members of its own.
 */
package com.ralrarix.motorfans.modules.home.bean;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.entity.base.MomentItemEntity;

@Keep
@Deprecated
public class MomentEntity extends MomentItemEntity {


}

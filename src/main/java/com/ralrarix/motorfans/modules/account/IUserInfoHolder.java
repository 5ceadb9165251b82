package com.ralrarix.motorfans.modules.account;

/**
 * The interface field is implicitly public static final.
 */
public interface IUserInfoHolder {

    /**
     * One shared instance for the whole process. Its contents are updated in place, and the
     * reference itself never changes. It starts as the user kept by the last log-in.
     */
    UserInfoEntity userInfo = UserInfoEntity.fromLocal();
}

/*
 * Process-wide holder of the two position-visibility switches, loaded lazily from preferences on
 * the first getInstance. Each setter stores its switch and recomputes the single byte that
 * getStateForRequest returns for server calls.
 */
package com.ralrarix.motorfans.mine;

import com.ralrarix.motorfans.common.utils.SharePrefrenceUtil;

public class SingletonPositionShare {

    private static SingletonPositionShare instance;
    private boolean friendSwitch;//朋友可见开关
    private boolean strangeSwitch;//陌生人可见开关
    private byte state;//用于传给服务器的开关

    private SingletonPositionShare() {
        // Both switches default to true, so a fresh install starts with state 2.
        friendSwitch = (boolean) SharePrefrenceUtil.getInstance().read("k_p_s_f", true);
        strangeSwitch = (boolean) SharePrefrenceUtil.getInstance().read("k_p_s_s", true);
        updateState();
    }

    public static synchronized SingletonPositionShare getInstance() {
        if (instance == null) {
            instance = new SingletonPositionShare();
        }
        return instance;
    }

    public boolean getFriendSwitch() {
        return friendSwitch;
    }

    public void setFriendSwitch(boolean friendSwitch) {
        this.friendSwitch = friendSwitch;
        SharePrefrenceUtil.getInstance().keep("k_p_s_f", this.friendSwitch);
        updateState();
    }

    public void setStrangeSwitch(boolean strangeSwitch) {
        this.strangeSwitch = strangeSwitch;
        SharePrefrenceUtil.getInstance().keep("k_p_s_s", this.strangeSwitch);
        updateState();
    }

    public boolean getStrangeSwitch() {
        return strangeSwitch;
    }

    public byte getStateForRequest() {
        return state;
    }

    /**
     * Mapping: friends and strangers gives 2, friends only gives 1, strangers only gives 3,
     * neither gives 0.
     */
    private void updateState() {
        if (friendSwitch) {
            if (strangeSwitch) {
                state = 2;
            } else {
                state = 1;
            }
        } else {
            if (strangeSwitch) {
                state = 3;
            } else {

                state = 0;
            }
        }

    }
}

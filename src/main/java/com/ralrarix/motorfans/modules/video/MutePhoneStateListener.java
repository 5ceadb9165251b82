package com.ralrarix.motorfans.modules.video;

import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.zenderen.android.log.L;
import com.tencent.rtmp.TXVodPlayer;

/**
 * Mutes the playing video while a call rings or goes on, and gives the sound back when the phone
 * is idle again.
 */
public class MutePhoneStateListener extends PhoneStateListener {

    @Nullable
    private TXVodPlayer player;

    public MutePhoneStateListener(@Nullable TXVodPlayer player) {
        this.player = player;
    }

    /**
     * The listener stays registered; only the player it acts on changes (null: none).
     */
    public void changePlayer(@Nullable TXVodPlayer player) {
        this.player = player;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        if (player == null) return;
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                player.setMute(true);
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                player.setMute(false);
                break;
            default:
                L.d("MutePhoneStateListener", "call state " + state);
                break;
        }
    }
}

package com.ralrarix.motorfans.mine;

/**
 * Process-wide flag of the mine red dot: "1" once the app started (SplashActivity), read by the
 * home screen before it shows the dot.
 */
public class MineMsgFactory {
    private static final MineMsgFactory instance = new MineMsgFactory();

    private volatile String mineMsgValue;

    private MineMsgFactory() {
    }

    public static MineMsgFactory getInstance() {
        return instance;
    }

    public void setMineMsgVaue(String value) {
        this.mineMsgValue = value;
    }

    public String getMineMsgVaue() {
        return mineMsgValue;
    }
}

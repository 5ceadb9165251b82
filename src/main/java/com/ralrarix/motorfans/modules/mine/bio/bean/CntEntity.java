/*
 * Carries three per-user content counts (essays, moments and threads) that Gson fills from the
 * JSON keys named in the annotations. The getters read the counts, and toString prints each one
 * quoted under the label Cnt.
 */
package com.ralrarix.motorfans.modules.mine.bio.bean;

import com.google.gson.annotations.SerializedName;

public class CntEntity {

    /**
     * A key missing from the JSON leaves its count at the int default of zero.
     */
    @SerializedName("essayCnt")
    private int essayCnt;
    @SerializedName("momentsCnt")
    private int momentsCnt;
    @SerializedName("threadCnt")
    private int threadCnt;

    public void setEssayCnt(int essayCnt){
        this.essayCnt = essayCnt;
    }
    public int getEssayCnt() {
        return essayCnt;
    }

    public void setMomentsCnt(int momentsCnt){
        this.momentsCnt = momentsCnt;
    }
    public int getMomentsCnt() {
        return momentsCnt;
    }

    public void setThreadCnt(int threadCnt){
        this.threadCnt = threadCnt;
    }
    public int getThreadCnt() {
        return threadCnt;
    }

    @Override
    public String toString(){
        return
                "Cnt{" +
                        "essayCnt = '" + essayCnt + '\'' +
                        ",momentsCnt = '" + momentsCnt + '\'' +
                        ",threadCnt = '" + threadCnt + '\'' +
                        "}";
    }
}

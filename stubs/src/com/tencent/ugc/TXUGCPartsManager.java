/*
 * Stand-in for the Tencent UGC SDK (com.tencent.ugc), written for this project from its callers;
 * not the SDK's own code. There is no camera picture and no video encoder here.
 */
package com.tencent.ugc;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts a recording is made of (one per stretch between start/resume and pause/stop).
 */
public class TXUGCPartsManager {
    private final List<Integer> partDurations = new ArrayList<>();

    synchronized void addPart(int durationMs) {
        partDurations.add(durationMs);
    }

    /**
     * @return total length of the parts in milliseconds
     */
    public synchronized int getDuration() {
        int total = 0;
        for (int d : partDurations) total += d;
        return total;
    }

    public synchronized void deleteLastPart() {
        if (!partDurations.isEmpty()) partDurations.remove(partDurations.size() - 1);
    }

    public synchronized void deleteAllParts() {
        partDurations.clear();
    }
}

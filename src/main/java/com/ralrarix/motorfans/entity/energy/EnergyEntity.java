/*
 * Response carrying a refresh rule and a list of tasks, each task with a TaskState status and
 * progress counts. correctData clamps a task's finished count so that progress never reads past
 * required.
 */
package com.ralrarix.motorfans.entity.energy;

import android.support.annotation.IntDef;

import com.ralrarix.motorfans.entity.SimpleResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class EnergyEntity extends SimpleResult {
    public String refreshRule;
    public List<Energy> tasks;

    public static class Energy {

        @TaskState
        public int status;
        public int earn;
        public int finished;
        public int required;
        public String taskName;
        public String taskId;
        public String type;

        /**
         * The over-count check runs first, so finished 5 of required 3 becomes 3. Otherwise a
         * COMPLETE or GOT task is shown as full, so 1 of 3 becomes 3, while an INIT task below
         * required stays unchanged.
         */
        public void correctData() {
            if (this.finished > this.required) {
                this.finished = this.required;
                return;
            }

            if (this.status == TaskState.COMPLETE || this.status == TaskState.GOT) {
                this.finished = this.required;
                return;
            }
        }


    }

    @IntDef({TaskState.INIT, TaskState.COMPLETE, TaskState.GOT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskState {
        int INIT = 0;
        int COMPLETE = 1;
        int GOT = 2;
    }

}

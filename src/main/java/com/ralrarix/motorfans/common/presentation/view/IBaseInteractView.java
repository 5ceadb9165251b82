/*
 * Declares a view contract with a single finish() call, two toast-type constants, and a click
 * listener that forwards every click to finish() on the view it holds.
 */
package com.ralrarix.motorfans.common.presentation.view;

import android.support.annotation.NonNull;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IBaseInteractView {

    int TYPE_NORMAL_TOAST=0;
    int TYPE_HEAD_TOAST=1;
    @Retention(RetentionPolicy.CLASS)
    @interface InteractType{}

    void finish();

    class FinishOnClick implements View.OnClickListener{
        private final IBaseInteractView target;

        public FinishOnClick(@NonNull IBaseInteractView target) {
            this.target = target;
        }

        @Override
        public void onClick(View view) {
            // Skips the call when the listener was built with a null view.
            if (target!=null)target.finish();
        }
    }
}

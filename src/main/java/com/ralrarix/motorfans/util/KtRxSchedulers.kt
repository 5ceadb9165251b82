/*
 * Wraps RxJava thread switching for this app. The transformers subscribe and unsubscribe on the io
 * scheduler and deliver results on the Android main thread, and the Flowable variant also applies
 * RxHttpRetry. The instance methods run one Action on a fresh io worker, at once or after a delay,
 * and dispose that worker after the single run.
 */
package com.ralrarix.motorfans.util

import com.zenderen.android.http.Result
import com.zenderen.android.http.RxHttpRetry
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

class KtRxSchedulers {

    /**
     * Every call creates its own worker; the task disposes it, so nothing needs cancelling
     * afterwards.
     */
    fun scheduleWorkerIo(action: Action) {
        val worker = Schedulers.io().createWorker()
        worker.schedule(ActionTask(action, worker))
    }

    /**
     * The action runs once after delay in timeUnit, and the worker is then disposed.
     */
    fun scheduleWorkerIo(action: Action, delay: Long, timeUnit: TimeUnit) {
        val worker = Schedulers.io().createWorker()
        worker.schedule(DelayedActionTask(action, worker), delay, timeUnit)
    }

    companion object {
        /**
         * The unchecked cast lets one shared transformer serve every T, relying on generic type
         * erasure.
         */
        fun <T> applyFlowableIo(): FlowableTransformer<Result<T>, Result<T>> {
            return FlowableIoTransformer as FlowableTransformer<Result<T>, Result<T>>
        }

        fun <T> applyObservableIo(): ObservableTransformer<T, T> {
            return ObservableIoTransformer as ObservableTransformer<T, T>
        }

        /**
         * subscribeOn moves the upstream subscription to io, while observeOn hands each emission
         * to the main thread for downstream code.
         */
        private object ObservableIoTransformer : ObservableTransformer<Any, Any> {
            override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
                return upstream
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
            }
        }

        /**
         * retryWhen comes after observeOn, so a retry resubscribes the whole upstream chain, which
         * subscribeOn again places on io.
         */
        private object FlowableIoTransformer : FlowableTransformer<Any, Any> {
            override fun apply(upstream: Flowable<Any>): Publisher<Any> {
                return upstream
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .retryWhen(RxHttpRetry())
            }
        }
    }


    private class ActionTask(private val action: Action, private val worker: Scheduler.Worker) : Runnable {
        override fun run() {
            // Only Exception subclasses are caught and printed; the finally block disposes the
            // worker whether or not the action throws.
            try {
                action.run()
            } catch (exception: Exception) {
                exception.printStackTrace()
            } finally {
                worker.dispose()
            }
        }
    }

    private class DelayedActionTask(private val action: Action, private val worker: Scheduler.Worker) : Runnable {
        override fun run() {
            try {
                action.run()
            } catch (exception: Exception) {
                exception.printStackTrace()
            } finally {
                worker.dispose()
            }
        }
    }
}

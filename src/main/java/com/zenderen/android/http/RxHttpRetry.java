/*
 * Retry policy shaped as a retryWhen handler. Each upstream error is matched against
 * connection-type failures. A matching error becomes a delayed timer, whose emission is the retry
 * signal; any other error ends the stream. retryCount lives on the instance and goes up once per
 * handled error, so the count carries across every stream the same instance is used with. The
 * delay grows linearly as retryCount times retryDelay seconds.
 */
package com.zenderen.android.http;

import android.content.Context;

import com.zenderen.android.log.L;
import com.zenderen.android.util.ApplicationContext;
import com.zenderen.android.util.NetworkUtil;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLException;

import org.reactivestreams.Publisher;

/**
 *  RxJava 实现的网络请求失败后重试
 */

public class RxHttpRetry implements Function<Flowable<? extends Throwable>, Flowable<?>>{
    private static final  String TAG = "RxHttpRetry";
    private int maxRetryCount = 1; //最大尝试次数
    private int retryDelay = 3;//重试间隔（秒）
    private int retryCount = 0;//重试计数

    /**
     * The retryCount parameter sets maxRetryCount, not the running counter field of the same name.
     */
    public RxHttpRetry(int retryCount, int retryDelay) {
        this.maxRetryCount = retryCount;
        this.retryDelay = retryDelay;
    }

    public RxHttpRetry() {
        this(1, 3);
    }

    @Override
    public Flowable<?> apply(Flowable<? extends Throwable> flowable) throws Exception {
        return flowable.flatMap(new Function<Throwable, Publisher<?>>() {
            @Override
            public Publisher<?> apply(final Throwable throwable) throws Exception {
                   L.d(TAG, "start retry");
                // Any RuntimeException also counts as retryable, as does a message containing
                // timeout or hostname; a null message reads as the text null. Other errors end the
                // stream at once.
                if (throwable instanceof UnknownHostException
                    || throwable instanceof InterruptedIOException
                    || throwable instanceof ConnectException
                    || throwable instanceof SSLException
                    || String.valueOf(throwable.getMessage()).toLowerCase().contains("timeout".toLowerCase())
                    || String.valueOf(throwable.getMessage()).toLowerCase().contains("hostname".toLowerCase())
                    || throwable instanceof RuntimeException) { //网络请求失败
                    // Zipping the single throwable with range(1, maxRetryCount) yields exactly one
                    // item per error, used only to increment retryCount.
                    return Flowable.just(throwable)
                            .zipWith(Flowable.range(1, maxRetryCount), new BiFunction<Throwable, Integer, Integer>() {
                                @Override
                                public Integer apply(@NonNull Throwable throwable, @NonNull Integer integer) throws Exception {
                                    retryCount ++;
                                    return integer;
                                }
                            }).concatMap(new Function<Integer, Publisher<?>>() {
                        @Override
                        public Publisher<?> apply(Integer integer) throws Exception {

                            // With maxRetryCount 3 and retryDelay 3: the first error makes
                            // retryCount 1 and waits 3 s, the second makes it 2 and waits 6 s, and
                            // the third makes it 3 and ends the stream with that throwable.
                            if (retryCount >= maxRetryCount) {
                                return Flowable.error(throwable);
                            }
                            //如果没网，则不进行重连了。
                            Context context = ApplicationContext.getApplicationContext();
                            if (!NetworkUtil.netIsAvailable(context)) {
                                return Flowable.error(throwable);
                            }
                            //延迟 retryCount * retryDelay 秒后重连
                             return Flowable.timer(retryCount * retryDelay, TimeUnit.SECONDS, Schedulers.computation());

                        }
                    });
                } else {
                    return Flowable.error(throwable);
                }
            }
        });
    }
}

/*
 * Wraps RxJava2's standard call adapter so each Flowable built by Retrofit logs and reports its
 * errors before subscribers see them. get delegates to RxJava2CallAdapterFactory and hands the
 * result to RxCallAdapterWrapper. Its adapt adds two error operators. The first logs in debuggable
 * builds, sends a failure event for requests to the app's own API base address and rethrows. The
 * second replaces any Exception with a RetrofitException of code 999.
 */
package com.zenderen.android.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zenderen.android.log.L;
import com.zenderen.android.util.AppUtil;
import com.zenderen.android.util.ApplicationContext;
import com.milero.log.EventManager;
import com.milero.log.util.MemoryUtil;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
  private final RxJava2CallAdapterFactory original;

  private RxErrorHandlingCallAdapterFactory() {
    original = RxJava2CallAdapterFactory.create();
  }

  public static CallAdapter.Factory create() {
    return new RxErrorHandlingCallAdapterFactory();
  }

  @Override public CallAdapter<?, ?> get(final Type returnType, final Annotation[] annotations,
                                         final Retrofit retrofit) {

    // The delegate's adapter is cast to a Flowable-to-Flowable adapter, so the wrapper works on
    // Flowable return types.
    return new RxCallAdapterWrapper((CallAdapter<Flowable, Flowable>) original.get(returnType, annotations,retrofit));
  }

  private static class RxCallAdapterWrapper implements CallAdapter<Flowable, Flowable> {
    private final CallAdapter<Flowable, Flowable> wrapped;

    public RxCallAdapterWrapper(CallAdapter<Flowable, Flowable> wrapped) {
      this.wrapped = wrapped;
    }


    @Override public Type responseType() {
      return wrapped.responseType();
    }

    @Override public Flowable adapt(final Call<Flowable> call) {
      // Operator order matters: onErrorResumeNext runs first so the original throwable is logged
      // and reported, then its Flowable.error passes that throwable to onExceptionResumeNext,
      // which swaps any Exception (not an Error) for RetrofitException(999). Subscribers therefore
      // receive the 999 exception instead of the original one.
      return wrapped.adapt(call)
              .onErrorResumeNext(new Function<Throwable, Publisher>() {
                @Override
                public Publisher apply(Throwable throwable) throws Exception {
                  throwable.printStackTrace();
                  if (AppUtil.isDebuggable() && call.request() != null) {
                    L.e("retrofit", "Http onErrorResumeNext--->" + call.request().toString() + "\n" + throwable.getMessage(), throwable);
                  }
                  exceptionReport(call, throwable);
                  return Flowable.error(throwable);
                }
              })
              .onExceptionResumeNext(new Flowable() {
                @Override
                protected void subscribeActual(Subscriber subscriber) {
                  subscriber.onError(new RetrofitException(999));
                }
              });
    }
    /**
     * Only requests whose URL contains the app's API base address are reported; uid falls back to
     * 0 when none is stored in the motorsShare preferences.
     */
    private void exceptionReport(Call<Flowable> call, Throwable throwable){
      String url = call.request().url().toString();
      if (!TextUtils.isEmpty(url) && url.contains("https://api.appserver.example/")) {
        Context context = ApplicationContext.getApplicationContext();
        SharedPreferences sp = context.getSharedPreferences("motorsShare", Context.MODE_PRIVATE);
        int uid = sp.getInt("uid", 0);
        String deviceId = MemoryUtil.getImei(context);
        // HttpExceptions are reported with their status code as the tag, and only for 5xx codes.
        // The other failures are reported with the fixed tag -1001: IOException, any
        // RuntimeException, or a message containing timeout or hostname. String.valueOf turns a
        // null message into the text null, so those message checks never throw.
        if (throwable instanceof HttpException) {
          final HttpException e = ((HttpException) throwable);
          /**
           * 网络故障事件上报
           * 触发条件：服务器返回的状态码大于等于500并且小于等于599
           */
          if (e.code() >= 500 && e.code() <= 599) {
            EventManager.getInstance().updateLogStrs("S_00000000000035", uid + "", new String[]{"interface", "tag", "deviceId"},
                    new String[]{url, e.code() + "", deviceId});
          }

        } else if (throwable instanceof UnknownHostException
               || throwable instanceof SocketTimeoutException
                || throwable instanceof IOException
                || String.valueOf(throwable.getMessage()).toLowerCase().contains("timeout".toLowerCase())
                || String.valueOf(throwable.getMessage()).toLowerCase().contains("hostname".toLowerCase())
                || throwable instanceof RuntimeException
               ) {
          EventManager.getInstance().updateLogStrs("S_00000000000035", uid + "", new String[]{"interface", "tag", "deviceId"},
                  new String[]{url, -1001 + "", deviceId});
        }
      }
    }
  }

}

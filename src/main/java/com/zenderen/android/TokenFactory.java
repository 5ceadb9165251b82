/*
 * Makes login action tokens from the caller's class name and a process-wide counter, and records
 * each one as the last token issued.
 */
package com.zenderen.android;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.concurrent.atomic.AtomicInteger;

public class TokenFactory {
    private static final AtomicInteger atomicInteger = new AtomicInteger(0);

    public static LoginActionToken loginToken(@NonNull Context context) {
        // getAndIncrement makes each token unique even across threads; for example, calls from an
        // activity class named MainActivity give MainActivity_0, then MainActivity_1.
        String token = context.getClass().getSimpleName() + "_" + atomicInteger.getAndIncrement();
        return LoginActionToken.sLastLoginActionToken = new LoginActionToken(token);
    }
}

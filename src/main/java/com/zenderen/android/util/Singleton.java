/*
 * The subclass supplies create; get builds the value on first use under a lock on this holder and
 * returns that same instance afterwards.
 */
package com.zenderen.android.util;

/**
 * 懒加载的单例持有者：第一次 get 时调用 create 创建，之后都返回同一个实例
 */
public abstract class Singleton<T> {
    private volatile T instance;

    protected abstract T create();

    public final T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    // If create returns null, the next get calls it again.
                    instance = create();
                }
            }
        }
        return instance;
    }
}

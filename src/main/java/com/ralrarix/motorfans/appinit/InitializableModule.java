/*
 * Contract for a module that sets itself up given the Application.
 */
package com.ralrarix.motorfans.appinit;

import android.app.Application;

/**
 * 应用启动时初始化的模块，由MyApplication在onCreate中依次调用
 */
public interface InitializableModule {

    void initialize(Application application);
}

/*
 * At process start, installs EngineFactory's crash handler first, then runs AdSdk
 * pre-initialization before any activity exists.
 */
package com.evlavio.merge.cars;

import android.app.Application;

import com.footscald.graverobber.AdSdk;
import com.evlavio.engine.EngineFactory;

public class CocosApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        //初始化崩溃处理
        EngineFactory.initCrashHandler(this);
        AdSdk.preInit(this);
    }
}

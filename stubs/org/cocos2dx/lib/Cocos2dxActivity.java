// Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib). The engine is not rebuilt:
// this is a plain Activity whose runOnGLThread queues each runnable on one thread of its own, in
// order, as the engine's GL thread would. A relaunch after a crash that ended that thread gets a
// new one.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

public class Cocos2dxActivity extends Activity {

    private static Handler glHandler;

    public void runOnGLThread(Runnable runnable) {
        synchronized (Cocos2dxActivity.class) {
            if (glHandler == null || !glHandler.getLooper().getThread().isAlive()) {
                HandlerThread glThread = new HandlerThread("GLThread");
                glThread.start();
                glHandler = new Handler(glThread.getLooper());
            }
        }
        glHandler.post(runnable);
    }
}

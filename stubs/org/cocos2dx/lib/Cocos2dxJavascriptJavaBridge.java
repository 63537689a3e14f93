// Stand-in for the Cocos2d-x engine's Java-to-JavaScript bridge (org.cocos2dx.lib). There is no
// JS engine here: each script that the game's JS would receive is kept, in order, so that a run
// can print them and a test can read them.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {

    private static final List<String> scripts = new ArrayList<>();

    public static synchronized int evalString(String script) {
        scripts.add(script);
        return 1;
    }

    /** Every script received so far, oldest first. */
    public static synchronized List<String> scripts() {
        return new ArrayList<>(scripts);
    }
}

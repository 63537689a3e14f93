package Welrerel;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class Garberix_2 {

    //广告暂时放在这里
    public final static ConcurrentHashMap Bridaro = new ConcurrentHashMap();
    public final static ConcurrentHashMap Welrerel_3 = new ConcurrentHashMap();
    public final static ConcurrentHashMap Miritia = new ConcurrentHashMap();
    public final static ConcurrentHashMap Garberix = new ConcurrentHashMap();
    public final Venatory.Finagle Footscald = new Venatory.Finagle();
    public final Venatory.Miritia_2 Graverobber = new Venatory.Miritia_2();

    public final void Footscald(long refreshDelay, List<Long> topList) {
        // A negative delay is clamped to 0 before posting.
        refreshDelay = refreshDelay < 0 ? 0 : refreshDelay;
        Venatory.Miritia_2 handler = this.Graverobber;

        // 未传入列表时使用配置中的首选列表
        List<Long> loadList;
        // An empty topList is treated like null and falls back to the configured preferred list.
        if (null != topList && topList.size() != 0){
            loadList = topList;
        } else {
            loadList = Bridaro_2.Footscald.Graverobber();
        }
        // Nothing is posted when both lists are empty.
        if (null != loadList && loadList.size() != 0) {
            handler.Footscald.postDelayed(new Venatory.Welrerel_2(handler, loadList), refreshDelay);
        }


        // Receives the caller's topList, not loadList, so it may get null or an empty list.
        Footscald.Footscald(refreshDelay, topList);
    }
}

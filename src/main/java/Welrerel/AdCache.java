/*
 * Holds the SDK's shared ad maps as static ConcurrentHashMaps and schedules slot reloads. refresh
 * posts a SlotLoadTask for the given slots, or else the configured top slots, on the reload
 * handler after the delay. It then passes the same delay and the caller's list to the bid
 * refresher.
 */
package Welrerel;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class AdCache {

    //广告暂时放在这里
    public final static ConcurrentHashMap ads = new ConcurrentHashMap();
    public final static ConcurrentHashMap placeholderAds = new ConcurrentHashMap();
    public final static ConcurrentHashMap Miritia = new ConcurrentHashMap();
    public final static ConcurrentHashMap queuedReports = new ConcurrentHashMap();
    /**
     * The maps are static, but the refresher and handler belong to each instance. The ones used
     * are those of the instance AdCacheHolder keeps.
     */
    public final Venatory.BidRefresher bidRefresher = new Venatory.BidRefresher();
    public final Venatory.ReloadHandler reloadHandler = new Venatory.ReloadHandler();

    public final void refresh(long refreshDelay, List<Long> topList) {
        // A negative delay is clamped to 0 before posting.
        refreshDelay = refreshDelay < 0 ? 0 : refreshDelay;
        Venatory.ReloadHandler handler = this.reloadHandler;

        // 未传入列表时使用配置中的首选列表
        List<Long> loadList;
        // An empty topList is treated like null and falls back to the configured preferred list.
        if (null != topList && topList.size() != 0){
            loadList = topList;
        } else {
            loadList = ConfigHolder.config.topSlots();
        }
        // Nothing is posted when both lists are empty.
        if (null != loadList && loadList.size() != 0) {
            // The task is posted rather than run, so the loads start on the main thread after the
            // delay even when refresh is called from another thread.
            handler.handler.postDelayed(new Venatory.SlotLoadTask(handler, loadList), refreshDelay);
        }


        // Receives the caller's topList, not loadList, so it may get null or an empty list.
        bidRefresher.refresh(refreshDelay, topList);
    }
}

/*
 * Loads one slot by trying its configured ad sources one at a time. load builds a loader and calls
 * next(), which takes the next non-null source, clones the slot record for it, reports it as
 * queued and starts an Attempt. An Attempt posts itself as its timeout and then asks that source's
 * network SDK for an ad. The first of the SDK answer and the timeout settles it: a fill caches the
 * ad and serves any listener, and a failure records the error and calls next() again. The loading
 * set and the LevelPlay start state are shared by every loader without locks, so all calls stay on
 * the main thread.
 */
package Venatory;

import Bridaro.AdRecord;
import Bridaro.AdWrapper;
import Bridaro.BidInfo;
import Bridaro.LoadedAd;
import Bridaro.Footscald_2;
import Bridaro.NetworkListener;
import Bridaro.SlotConfig;
import Bridaro.Tannometer;
import Bridaro.Waterfall;

import Garberix.AdReporter;

import Welrerel.AdCache;
import Welrerel.PseudoBid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.footscald.graverobber.Bridaro_2;
import com.footscald.graverobber.Bridaro_2.UnionRewardVideoAdListener;
import com.footscald.graverobber.AdSdk;
import com.kwai.network.sdk.KwaiAdSDK;
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAd;
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdConfig;
import com.kwai.network.sdk.loader.business.interstitial.data.KwaiInterstitialAdRequest;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAd;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdConfig;
import com.kwai.network.sdk.loader.business.reward.data.KwaiRewardAdRequest;
import com.kwai.network.sdk.loader.common.data.KwaiError;
import com.kwai.network.sdk.loader.common.interf.IKwaiAdLoadListener;
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

/**
 * Loads a slot through its waterfall from the control data: its sources in order until one fills,
 * a source that does not answer within the waterfall's timeout counting as failed. The filled ad
 * is cached in Welrerel.AdCache.ads. With a listener, the slot's first cached ad (one
 * already there, else the one just loaded) goes through the pseudo-bid (Welrerel.PseudoBid) to
 * it, and no fill ends in its onError. Runs on the main thread.
 */
public final class WaterfallLoader {
    /**
     * Timeouts and LevelPlay start results are posted here, so they run on the same thread as the
     * loads and the shared state.
     */
    private static final Handler main = new Handler(Looper.getMainLooper());
    // the slots being loaded
    private static final Set<Long> loading = new HashSet<>();
    // LevelPlay is started at its first load: whether its start succeeded, and the loads waiting
    // for a start under way (null when none is)
    private static boolean levelPlay;
    /**
     * The loading set and this list are plain collections with no locking, which works only while
     * every caller stays on the main thread.
     */
    private static List<Attempt> levelPlayWaiting;

    private final Tannometer slot;
    private final List<SlotConfig> sources;
    private final int timeout;
    private final AdWrapper wrapper;
    // a Mintegral bid whose ad this loads, after the waterfall's sources
    private BidInfo bid;
    /**
     * This is the index of the next source to try. next() advances it before the Attempt starts,
     * so a failure resumes at the following source.
     */
    private int next;
    /**
     * Holds the last failure, which each failing source overwrites, so onError reports only the
     * final one. The values -1 and "no source" remain when there were no sources or only null
     * entries.
     */
    private int code = -1;
    private String message = "no source";

    private WaterfallLoader(Tannometer slot, Waterfall waterfall, AdWrapper wrapper) {
        this.slot = slot;
        // A missing waterfall or source list becomes an empty list, so next() ends at once and a
        // listener gets onError.
        this.sources = waterfall == null || waterfall.sources == null ? Collections.emptyList() : waterfall.sources;
        // A missing waterfall gives a timeout of 0, which makes an Attempt's timeout run on the
        // next turn of the main loop.
        this.timeout = waterfall == null ? 0 : waterfall.timeout;
        this.wrapper = wrapper;
    }

    /**
     * With the wrapper's listener: gives it an ad. Without: fills the slot's cache up to the
     * waterfall's cache size, unless the slot is being loaded.
     */
    public static void load(long slotId, AdWrapper wrapper) {
        Bridaro.Aurated control = SlotControl.control;
        // With no control data the waterfall is null. A listener load still runs then, but with no
        // sources, while a cache fill does not start.
        Waterfall waterfall = control == null ? null : control.waterfall(slotId);
        Tannometer slot = new Tannometer();
        slot.Footscald = slotId;
        slot.Graverobber = SlotControl.slotType(slotId);
        // Each load gets a fresh random id, and next() reports every queued source under it, which
        // ties those sources to this one load.
        slot.Miritia = UUID.randomUUID().toString();
        // cache() drops invalid ads first, so this counts only ads that are still usable.
        int cached = cache(slotId).size();
        // There are three cases. A listener with a usable cached ad is served from the cache, and
        // no load starts. A listener with nothing cached always starts a load. A cache fill needs
        // a waterfall, room below cacheSize and no load already running for the slot. Example:
        // with cacheSize 2, one valid ad and nothing loading, a fill starts; with two valid ads,
        // nothing happens.
        if (wrapper.holder.listener != null && cached > 0) {
            deliver(slot, wrapper.holder.listener);
        } else if (wrapper.holder.listener != null
                || waterfall != null && cached < waterfall.cacheSize && !loading.contains(slotId)) {
            // The slot is marked before the first source starts, so a second cache fill for it is
            // refused until next() runs out of sources or filled() clears the mark.
            loading.add(slotId);
            new WaterfallLoader(slot, waterfall, wrapper).next();
        }
    }

    /**
     * Loads the ad that a Mintegral bid won (Venatory.BidRefresher) into the slot's cache: one more
     * source, after the waterfall's.
     */
    public static void load(Tannometer queue, Waterfall waterfall, BidInfo bid) {
        WaterfallLoader loader = new WaterfallLoader(queue, waterfall, new AdWrapper(null, false));
        // Setting next to the source count means that when this bid attempt fails, next() ends the
        // load at once and tries no waterfall source.
        loader.next = loader.sources.size();
        loader.bid = bid;
        // The queue record is used as given, so it is neither cloned nor reported as queued here.
        // The bid token is read only by the Mintegral branch, so queue's source name decides
        // whether the bid is used.
        loader.new Attempt(queue).start();
    }

    /**
     * The slot's cached ads, those no longer valid removed.
     */
    static List<Bridaro_2> cache(long slotId) {
        // putIfAbsent creates a slot's list only once. That list is a plain ArrayList, shared and
        // changed in place by every caller.
        AdCache.ads.putIfAbsent(slotId, new ArrayList<Bridaro_2>());
        List<Bridaro_2> ads = (List<Bridaro_2>) AdCache.ads.get(slotId);
        for (Iterator<Bridaro_2> it = ads.iterator(); it.hasNext(); ) {
            // Ads whose isValid is false are pruned on every read, so the counts and first entries
            // that load and deliver see never include them.
            if (!it.next().isValid()) {
                it.remove();
            }
        }
        return ads;
    }

    private static void deliver(Tannometer slot, UnionRewardVideoAdListener listener) {
        // Builds the pseudo-bid side from the slot's first cached ad, passes it to compete, and
        // hands the result to the listener through PseudoBid.deliver.
        HashMap ads = Welrerel.BidSide.of(slot.Footscald, PseudoBid.firstCached(slot.Footscald));
        PseudoBid.deliver(slot, PseudoBid.compete(slot, ads), listener);
    }

    /**
     * LevelPlay's start answered, without an error when it succeeded: the loads that waited go on.
     */
    private static void levelPlayStarted(LevelPlayInitError error) {
        // The waiting list is taken and cleared before the loop, so a load started from a failure
        // below begins a fresh start instead of joining a list that is being walked.
        List<Attempt> waiting = levelPlayWaiting;
        levelPlayWaiting = null;
        // This is set before the loop. After a success, later loads call loadLevelPlay directly.
        // After a failure it stays false, so the next LevelPlay load starts the SDK again.
        levelPlay = error == null;
        for (Attempt attempt : waiting) {
            if (levelPlay) {
                attempt.loadLevelPlay();
            } else {
                // failed() ignores attempts that their timeout already settled, so only the
                // attempts still pending move on to their next source.
                attempt.failed(error.getErrorCode(), error.getErrorMessage());
            }
        }
    }

    private void next() {
        // Past the last source, the load ends unfilled. The slot mark is cleared first so a later
        // load may start, the slot's queued reports are flushed, and any listener gets the last
        // recorded error.
        if (next >= sources.size()) {
            loading.remove(slot.Footscald);
            AdReporter.flushQueued(slot);
            UnionRewardVideoAdListener listener = wrapper.holder.listener;
            if (listener != null) {
                listener.onError(code, message);
            }
            return;
        }
        SlotConfig source = sources.get(next++);
        // A null entry is skipped by calling next() again, which adds one stack frame for each
        // null in a row.
        if (source == null) {
            next();
            return;
        }
        // Each source gets its own clone, so the per-source fields set below never touch the
        // shared slot record.
        Tannometer queue = slot.clone();
        queue.Welrerel = source.sessionId;
        queue.Garberix = source.placementId;
        // Text that is not a number gives a CPM of 0 instead of stopping the waterfall. Example:
        // "1.25" gives 1.25, and "abc" gives 0.
        try {
            queue.Inviscidity = Double.parseDouble(source.costPerMille);
        } catch (NumberFormatException e) {
            queue.Inviscidity = 0;
        }
        queue.Unvariedly = String.valueOf(source.index);
        queue.Sepioid = source.validTime;
        queue.Unjaunty = source.waitTime;
        // The source is reported as queued before its load starts. filled() flushes the queued
        // reports, or the end of next() flushes them.
        AdReporter.reportQueued(queue, slot.Miritia, true);
        new Attempt(queue).start();
    }

    /**
     * One source's load: the first of its answer and its timeout settles it.
     */
    private final class Attempt implements Runnable {
        private final Tannometer queue;
        private final Footscald_2 info = new Footscald_2();
        private final LoadedAd ad;
        /**
         * The first of an answer and the timeout sets this flag, and every later callback then
         * sees it and does nothing.
         */
        private boolean settled;

        /**
         * Copies the per-source record into the info that reporting and the cached ad carry. The
         * queue's Garberix fills two info fields, and so does its Inviscidity.
         */
        Attempt(Tannometer queue) {
            this.queue = queue;
            info.Footscald = queue.Footscald;
            info.Graverobber = queue.Welrerel;
            info.Welrerel = queue.Garberix;
            info.Procotton = queue.Garberix;
            info.Chakavski = queue.Inviscidity;
            info.Sepioid = queue.Inviscidity;
            info.Migraine = queue.Unvariedly;
            info.Hexanitrate = queue.Tannometer;
            // The LoadedAd is created up front, so SDK callbacks can store their ad objects in its
            // fields before filled() caches it.
            ad = new LoadedAd(queue.Welrerel, info, queue.Sepioid);
        }

        void start() {
            // The timeout is posted before any SDK call, so an SDK that answers synchronously
            // still finds it, and settle() removes it. The Attempt itself is the Runnable, and its
            // run() fails the attempt.
            main.postDelayed(this, timeout);
            // For Pangle, Bigo, Mintegral and Kwai, only type 6 counts as interstitial. Every
            // other type, banners included, loads their rewarded format.
            boolean interstitial = queue.Graverobber == 6;
            // The source name is matched in lower case, so "BIGO" and "bigo" take the same branch.
            switch (queue.Welrerel.toLowerCase(Locale.ROOT)) {
                case "pgl":
                case "pgm":
                    if (interstitial) {
                        PAGInterstitialAd.loadAd(queue.Garberix, new PAGInterstitialRequest(), new PAGInterstitialAdLoadListener() {
                            @Override
                            public void onAdLoaded(PAGInterstitialAd loaded) {
                                ad.pangleInterstitial = loaded;
                                // Pangle's record also carries the request and tag ids, which
                                // pangle() copies into info before it fills.
                                pangle(AdRecord.create(queue.Footscald, queue.Garberix, loaded, queue.Welrerel));
                            }

                            @Override
                            public void onError(int code, String message) {
                                failed(code, message);
                            }
                        });
                    } else {
                        PAGRewardedAd.loadAd(queue.Garberix, new PAGRewardedRequest(), new PAGRewardedAdLoadListener() {
                            @Override
                            public void onAdLoaded(PAGRewardedAd loaded) {
                                ad.pangleRewarded = loaded;
                                pangle(AdRecord.create(queue.Footscald, queue.Garberix, loaded, queue.Welrerel));
                            }

                            @Override
                            public void onError(int code, String message) {
                                failed(code, message);
                            }
                        });
                    }
                    break;
                case "bigo":
                    if (interstitial) {
                        new InterstitialAdLoader.Builder().withAdLoadListener(new Bigo<InterstitialAd>() {
                            @Override
                            public void onAdLoaded(InterstitialAd loaded) {
                                ad.bigoInterstitial = loaded;
                                filled();
                            }
                        }).build().loadAd(new InterstitialAdRequest.Builder().withSlotId(queue.Garberix).build());
                    } else {
                        new RewardVideoAdLoader.Builder().withAdLoadListener(new Bigo<RewardVideoAd>() {
                            @Override
                            public void onAdLoaded(RewardVideoAd loaded) {
                                ad.bigoRewarded = loaded;
                                filled();
                            }
                        }).build().loadAd(new RewardVideoAdRequest.Builder().withSlotId(queue.Garberix).build());
                    }
                    break;
                case "mtg":
                    mintegral(interstitial, AdSdk.getAdTool().getContext());
                    break;
                case "kw":
                    kwai(interstitial);
                    break;
                case "mx":
                    max(AdSdk.getAdTool().getContext());
                    break;
                case "lvp":
                    levelPlay(AdSdk.getAdTool().getContext());
                    break;
                default:
                    // An unknown source name fails at once with -2, and control moves straight to
                    // the next source.
                    failed(-2, "no loader for " + queue.Welrerel);
            }
        }

        /**
         * The plain handlers, or with a bid the bid handlers loading its token. The placement id
         * is the slot's config param "placement_id".
         */
        private void mintegral(boolean interstitial, Context context) {
            String placement = Welrerel.ConfigHolder.config.param(queue.Footscald, "placement_id");
            // One Listener serves whichever handler is built, and its loaded and failed hooks
            // settle this attempt.
            Listener listener = new Listener();
            // A bid changes only the handler class, which loads from bid.token. Without a bid, the
            // plain handler loads on its own.
            if (interstitial && bid != null) {
                ad.mintegralBidInterstitial = new MBBidNewInterstitialHandler(context, placement, queue.Garberix);
                ad.mintegralBidInterstitial.setInterstitialVideoListener(listener);
                ad.mintegralBidInterstitial.loadFromBid(bid.token);
            } else if (interstitial) {
                ad.mintegralInterstitial = new MBNewInterstitialHandler(context, placement, queue.Garberix);
                ad.mintegralInterstitial.setInterstitialVideoListener(listener);
                ad.mintegralInterstitial.load();
            } else if (bid != null) {
                ad.mintegralBidRewarded = new MBBidRewardVideoHandler(context, placement, queue.Garberix);
                ad.mintegralBidRewarded.setRewardVideoListener(listener);
                ad.mintegralBidRewarded.loadFromBid(bid.token);
            } else {
                ad.mintegralRewarded = new MBRewardVideoHandler(context, placement, queue.Garberix);
                ad.mintegralRewarded.setRewardVideoListener(listener);
                ad.mintegralRewarded.load();
            }
        }

        private void kwai(boolean interstitial) {
            if (interstitial) {
                // The load listener settles the attempt through its success override or through
                // Kwai's shared onAdLoadFailed. The ad listener attached by the builder is a
                // NetworkListener on the same LoadedAd.
                KwaiAdSDK.getKwaiAdLoaderManager().buildInterstitialAdLoader(new KwaiInterstitialAdConfig.Builder(new Kwai<KwaiInterstitialAd>() {
                    @Override
                    public void onAdLoadSuccess(String trackId, KwaiInterstitialAd loaded) {
                        ad.kwaiInterstitial = loaded;
                        filled();
                    }
                }).withKwaiInterstitialAdListener(new Listener()).build()).loadAd(new KwaiInterstitialAdRequest(queue.Garberix));
            } else {
                KwaiAdSDK.getKwaiAdLoaderManager().buildRewardAdLoader(new KwaiRewardAdConfig.Builder(new Kwai<KwaiRewardAd>() {
                    @Override
                    public void onAdLoadSuccess(String trackId, KwaiRewardAd loaded) {
                        ad.kwaiRewarded = loaded;
                        filled();
                    }
                }).withKwaiRewardAdListener(new Listener()).build()).loadAd(new KwaiRewardAdRequest(queue.Garberix));
            }
        }

        /**
         * The field of each type is the one ShowAdTask shows: 8 banner, 9 app-open, 6 interstitial,
         * 4 native and 43 MREC (shown in a view by Graverobber.MaxViewAds), any other rewarded. A
         * failure of the SDK fails the source.
         */
        private void max(Context context) {
            try {
                Listener listener = new Listener();
                switch (queue.Graverobber) {
                    case 8:
                        ad.maxBanner = new MaxAdView(queue.Garberix, context);
                        ad.maxBanner.setListener(listener);
                        ad.maxBanner.loadAd();
                        break;
                    case 43:
                        // MREC, native and rewarded all share the generic maxAd field, so only the
                        // slot type tells which object it holds.
                        MaxAdView mrec = new MaxAdView(queue.Garberix, MaxAdFormat.MREC, context);
                        ad.maxAd = mrec;
                        mrec.setListener(listener);
                        mrec.loadAd();
                        break;
                    case 4:
                        MaxNativeAdLoader loader = new MaxNativeAdLoader(queue.Garberix, context);
                        // Native callbacks are forwarded to the shared Listener, so native fills
                        // and failures settle the attempt like the other formats. The view is
                        // stored before onAdLoaded runs.
                        loader.setNativeAdListener(new MaxNativeAdListener() {
                            @Override
                            public void onNativeAdLoaded(MaxNativeAdView view, MaxAd loaded) {
                                ad.maxAd = view;
                                listener.onAdLoaded(loaded);
                            }

                            @Override
                            public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                                listener.onAdLoadFailed(adUnitId, error);
                            }

                            @Override
                            public void onNativeAdClicked(MaxAd clicked) {
                                listener.onAdClicked(clicked);
                            }
                        });
                        loader.loadAd();
                        break;
                    case 9:
                        MaxAppOpenAd appOpen = new MaxAppOpenAd(queue.Garberix, context);
                        ad.maxAppOpen = appOpen;
                        appOpen.setListener(listener);
                        appOpen.loadAd();
                        break;
                    case 6:
                        MaxInterstitialAd interstitial = new MaxInterstitialAd(queue.Garberix, context);
                        ad.maxInterstitial = interstitial;
                        interstitial.setListener(listener);
                        interstitial.loadAd();
                        break;
                    default:
                        MaxRewardedAd rewarded = MaxRewardedAd.getInstance(queue.Garberix, context);
                        ad.maxAd = rewarded;
                        rewarded.setListener(listener);
                        rewarded.loadAd();
                }
            } catch (Exception e) {
                // -4 marks an exception thrown by the SDK call itself, as opposed to -2 for an
                // unknown source and -3 for a timeout.
                failed(-4, String.valueOf(e));
            }
        }

        /**
         * LevelPlay loads once its start, with the slot's config param "app_key", has succeeded:
         * the first load starts it and waits, as does a load while it runs. A failed start fails
         * the waiting loads, and the next load starts it again.
         */
        private void levelPlay(Context context) {
            if (levelPlay) {
                loadLevelPlay();
                return;
            }
            if (levelPlayWaiting != null) {
                levelPlayWaiting.add(this);
                return;
            }
            // The list exists before init is called, so a load that arrives while the start is
            // pending joins it instead of starting the SDK a second time.
            levelPlayWaiting = new ArrayList<>(Collections.singletonList(this));
            try {
                String appKey = Welrerel.ConfigHolder.config.param(queue.Footscald, "app_key");
                LevelPlay.init(context, new LevelPlayInitRequest.Builder(appKey).build(), new LevelPlayInitListener() {
                    @Override
                    public void onInitSuccess(LevelPlayConfiguration configuration) {
                        // Results are posted to the main handler, so levelPlayStarted changes the
                        // shared state on the main thread whatever thread the SDK answers on.
                        main.post(() -> levelPlayStarted(null));
                    }

                    @Override
                    public void onInitFailed(LevelPlayInitError error) {
                        main.post(() -> levelPlayStarted(error));
                    }
                });
            } catch (Exception e) {
                // An exception from init is handled at once, without posting. It fails the waiting
                // attempts and clears the list, so the next LevelPlay load tries again.
                levelPlayStarted(new LevelPlayInitError(-4, String.valueOf(e)));
            }
        }

        /**
         * A failure of the SDK fails the source; one that waited past its timeout loads nothing.
         */
        private void loadLevelPlay() {
            // settled is only read here, not set, so a load that starts here still leaves its
            // timeout pending.
            if (settled) {
                return;
            }
            try {
                // Type 6 loads an interstitial, and every other type loads a rewarded ad.
                if (queue.Graverobber == 6) {
                    ad.levelPlayInterstitial = new LevelPlayInterstitialAd(queue.Garberix);
                    ad.levelPlayInterstitial.setListener(new Listener());
                    ad.levelPlayInterstitial.loadAd();
                } else {
                    ad.levelPlayRewarded = new LevelPlayRewardedAd(queue.Garberix);
                    ad.levelPlayRewarded.setListener(new Listener());
                    ad.levelPlayRewarded.loadAd();
                }
            } catch (Exception e) {
                failed(-4, String.valueOf(e));
            }
        }

        @Override
        public void run() {
            // This runs only when the timeout fires before any answer, since settle() removes the
            // callback on every answer. -3 marks a timeout.
            failed(-3, "timeout");
        }

        /**
         * This is the shared failure half of the Bigo listeners. Each load supplies its own
         * onAdLoaded, which stores the ad and calls filled().
         */
        private abstract class Bigo<T> implements AdLoadListener<T> {
            @Override
            public void onError(AdError error) {
                failed(error.getCode(), error.getMessage());
            }
        }

        /**
         * This is the shared failure half of the Kwai load listeners. Each load supplies its own
         * success override, which stores the ad and calls filled().
         */
        private abstract class Kwai<T> implements IKwaiAdLoadListener<T> {
            @Override
            public void onAdLoadFailed(String trackId, KwaiError error) {
                failed(error.getCode(), error.getMsg());
            }
        }

        /**
         * Adapts a NetworkListener built on this attempt's LoadedAd, so its loaded and failed
         * hooks settle this attempt.
         */
        private final class Listener extends NetworkListener {
            Listener() {
                super(ad);
            }

            @Override
            protected void loaded() {
                filled();
            }

            @Override
            protected void failed(int code, String message) {
                Attempt.this.failed(code, message);
            }
        }

        private void pangle(AdRecord record) {
            // These ids are set before filled(), so the info that is reported and cached already
            // carries Pangle's ids.
            info.Uncomfortable = record.requestId;
            info.Bridaro = record.tagId;
            filled();
        }

        /**
         * Caches the ad, then gives the listener the slot's first cached ad. A late answer, after
         * the timeout, is dropped.
         */
        private void filled() {
            if (settle()) {
                return;
            }
            // The slot is unmarked first, so a cache fill may start again, even from within the
            // listener callback below.
            loading.remove(slot.Footscald);
            // The wrapper keeps the info of the source that filled, for the caller that passed the
            // wrapper in.
            wrapper.record = info;
            AdReporter.reportFormulate(info);
            AdReporter.flushQueued(queue);
            // The ad is added at the end of the slot's list, so deliver below hands over the
            // oldest valid ad. Example: with one older ad cached, the listener gets that one, and
            // the new ad waits in the cache.
            cache(queue.Footscald).add(ad);
            UnionRewardVideoAdListener listener = wrapper.holder.listener;
            if (listener != null) {
                deliver(slot, listener);
            }
        }

        private void failed(int code, String message) {
            if (settle()) {
                return;
            }
            // Only the latest failure is kept, so onError reports the last source's result, for
            // example -3 "timeout" when the final source timed out.
            WaterfallLoader.this.code = code;
            WaterfallLoader.this.message = message;
            AdReporter.reportToolProblem(queue, queue.Welrerel, code, message);
            // next() runs synchronously, so sources that fail at once recurse through failed and
            // next.
            next();
        }

        /**
         * True when the attempt had already settled.
         */
        private boolean settle() {
            // Removing the timeout after it has already run does nothing. The flag flip lets only
            // the first caller proceed.
            main.removeCallbacks(this);
            boolean was = settled;
            settled = true;
            return was;
        }
    }
}

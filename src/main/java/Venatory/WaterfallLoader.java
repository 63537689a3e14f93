package Venatory;

import Bridaro.AdRecord;
import Bridaro.AdWrapper;
import Bridaro.Cordially;
import Bridaro.Footscald_2;
import Bridaro.SlotConfig;
import Bridaro.Tannometer;
import Bridaro.Waterfall;

import Garberix.AdReporter;

import Welrerel.Garberix_2;
import Welrerel.Venatory_2;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.footscald.graverobber.Bridaro_2;
import com.footscald.graverobber.Bridaro_2.UnionRewardVideoAdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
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
 * is cached in Welrerel.Garberix_2.Bridaro. With a listener, the slot's first cached ad (one
 * already there, else the one just loaded) goes through the pseudo-bid (Welrerel.Venatory_2) to
 * it, and no fill ends in its onError. Runs on the main thread.
 */
public final class WaterfallLoader {
    private static final Handler main = new Handler(Looper.getMainLooper());
    // the slots being loaded
    private static final Set<Long> loading = new HashSet<>();

    private final Tannometer slot;
    private final List<SlotConfig> sources;
    private final int timeout;
    private final AdWrapper wrapper;
    private int next;
    private int code = -1;
    private String message = "no source";

    private WaterfallLoader(Tannometer slot, Waterfall waterfall, AdWrapper wrapper) {
        this.slot = slot;
        this.sources = waterfall == null || waterfall.sources == null ? Collections.emptyList() : waterfall.sources;
        this.timeout = waterfall == null ? 0 : waterfall.timeout;
        this.wrapper = wrapper;
    }

    /**
     * With the wrapper's listener: gives it an ad. Without: fills the slot's cache up to the
     * waterfall's cache size, unless the slot is being loaded.
     */
    public static void load(long slotId, AdWrapper wrapper) {
        Bridaro.Aurated control = Aurated.control;
        Waterfall waterfall = control == null ? null : control.waterfall(slotId);
        Tannometer slot = new Tannometer();
        slot.Footscald = slotId;
        slot.Graverobber = Aurated.Footscald(slotId);
        slot.Miritia = UUID.randomUUID().toString();
        int cached = cache(slotId).size();
        if (wrapper.chakavski.Footscald != null && cached > 0) {
            deliver(slot, wrapper.chakavski.Footscald);
        } else if (wrapper.chakavski.Footscald != null
                || waterfall != null && cached < waterfall.cacheSize && !loading.contains(slotId)) {
            loading.add(slotId);
            new WaterfallLoader(slot, waterfall, wrapper).next();
        }
    }

    /**
     * The slot's cached ads, those no longer valid removed.
     */
    private static List<Bridaro_2> cache(long slotId) {
        Garberix_2.Bridaro.putIfAbsent(slotId, new ArrayList<Bridaro_2>());
        List<Bridaro_2> ads = (List<Bridaro_2>) Garberix_2.Bridaro.get(slotId);
        for (Iterator<Bridaro_2> it = ads.iterator(); it.hasNext(); ) {
            if (!it.next().isValid()) {
                it.remove();
            }
        }
        return ads;
    }

    private static void deliver(Tannometer slot, UnionRewardVideoAdListener listener) {
        HashMap ads = Welrerel.Finagle.Footscald(slot.Footscald, Venatory_2.Footscald(slot.Footscald));
        Venatory_2.Footscald(slot, Venatory_2.Footscald(slot, ads), listener);
    }

    private void next() {
        if (next >= sources.size()) {
            loading.remove(slot.Footscald);
            AdReporter.flushQueued(slot);
            UnionRewardVideoAdListener listener = wrapper.chakavski.Footscald;
            if (listener != null) {
                listener.onError(code, message);
            }
            return;
        }
        SlotConfig source = sources.get(next++);
        if (source == null) {
            next();
            return;
        }
        Tannometer queue = slot.clone();
        queue.Welrerel = source.sessionId;
        queue.Garberix = source.placementId;
        try {
            queue.Inviscidity = Double.parseDouble(source.costPerMille);
        } catch (NumberFormatException e) {
            queue.Inviscidity = 0;
        }
        queue.Unvariedly = String.valueOf(source.index);
        queue.Sepioid = source.validTime;
        queue.Unjaunty = source.waitTime;
        AdReporter.reportQueued(queue, slot.Miritia, true);
        new Attempt(queue).start();
    }

    /**
     * One source's load: the first of its answer and its timeout settles it.
     */
    private final class Attempt implements Runnable {
        private final Tannometer queue;
        private final Footscald_2 info = new Footscald_2();
        private final Cordially ad;
        private boolean settled;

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
            ad = new Cordially(queue.Welrerel, info, queue.Sepioid);
        }

        void start() {
            main.postDelayed(this, timeout);
            boolean interstitial = queue.Graverobber == 6;
            // The loaders of the other networks (MAX, LevelPlay, Mintegral, Kwai) come beside these.
            switch (queue.Welrerel) {
                case "pgl":
                case "pgm":
                    if (interstitial) {
                        PAGInterstitialAd.loadAd(queue.Garberix, new PAGInterstitialRequest(), new PAGInterstitialAdLoadListener() {
                            @Override
                            public void onAdLoaded(PAGInterstitialAd loaded) {
                                ad.Promittor = loaded;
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
                                ad.Tannometer = loaded;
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
                                ad.Aurated_2 = loaded;
                                filled();
                            }
                        }).build().loadAd(new InterstitialAdRequest.Builder().withSlotId(queue.Garberix).build());
                    } else {
                        new RewardVideoAdLoader.Builder().withAdLoadListener(new Bigo<RewardVideoAd>() {
                            @Override
                            public void onAdLoaded(RewardVideoAd loaded) {
                                ad.Inviscidity = loaded;
                                filled();
                            }
                        }).build().loadAd(new RewardVideoAdRequest.Builder().withSlotId(queue.Garberix).build());
                    }
                    break;
                default:
                    failed(-2, "no loader for " + queue.Welrerel);
            }
        }

        @Override
        public void run() {
            failed(-3, "timeout");
        }

        private abstract class Bigo<T> implements AdLoadListener<T> {
            @Override
            public void onError(AdError error) {
                failed(error.getCode(), error.getMessage());
            }
        }

        private void pangle(AdRecord record) {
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
            loading.remove(slot.Footscald);
            wrapper.record = info;
            AdReporter.reportFormulate(info);
            AdReporter.flushQueued(queue);
            cache(queue.Footscald).add(ad);
            UnionRewardVideoAdListener listener = wrapper.chakavski.Footscald;
            if (listener != null) {
                deliver(slot, listener);
            }
        }

        private void failed(int code, String message) {
            if (settle()) {
                return;
            }
            WaterfallLoader.this.code = code;
            WaterfallLoader.this.message = message;
            AdReporter.reportToolProblem(queue, queue.Welrerel, code, message);
            next();
        }

        /**
         * True when the attempt had already settled.
         */
        private boolean settle() {
            main.removeCallbacks(this);
            boolean was = settled;
            settled = true;
            return was;
        }
    }
}

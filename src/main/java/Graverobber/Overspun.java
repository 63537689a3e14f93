package Graverobber;

import Bridaro.Cordially;

import android.app.Activity;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;

/**
 * Shows the MAX banner (type 8) and the MAX formats 4 and 43. They come with the MAX loaders
 * (issue 9): until then no slot is filled from MAX, so Promittor does not call these.
 */
public abstract class Overspun {

    public static void Footscald(MaxAdView banner, Activity activity, ViewGroup container, int type) {
    }

    public static void Footscald(Cordially slot, Activity activity, ViewGroup container, int type) {
    }
}

// Stand-in for the Bigo ad network SDK (sg.bigo.ads): the answer to a load.
package sg.bigo.ads.api;

public interface AdLoadListener<T> {
    void onError(AdError error);

    void onAdLoaded(T ad);
}

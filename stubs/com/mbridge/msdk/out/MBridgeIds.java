// Stand-in for the Mintegral ad network SDK (com.mbridge.msdk), not served by any registry: the ids
// of the ad that a listener callback is about. The project reads none of them.
package com.mbridge.msdk.out;

/**
 * Empty here, while Mintegral's MBridgeIds carries the placement, unit and bid token ids.
 */
public class MBridgeIds {
}

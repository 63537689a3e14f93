package Venatory;

import java.util.List;

/**
 * The bidding half of a refresh of the slots.
 */
public final class Finagle {

    /**
     * Only Mintegral bids, whose loader comes with the networks issue (9); until then there is
     * nothing to bid for.
     */
    public final void Footscald(long delay, List<Long> topList) {
    }
}

/*
 * Holds one slot's parameters, as SdkConfig.params builds them from a config entry.
 */
package Bridaro;

import java.util.List;

/**
 * A config "params" entry: a slot's named parameters.
 */
public final class SlotParams {
    // slot id
    public long slotId;
    public List<SlotParam> params;
}

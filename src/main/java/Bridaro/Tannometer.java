/*
 * Plain data record for one ad slot whose public fields callers set directly; clone copies it and
 * toString prints its labelled fields.
 */
package Bridaro;

public final class Tannometer implements Cloneable {
    // slotId
    public long Footscald;
    // slotType
    public int Graverobber;
    // isForce
    public boolean Bridaro;
    // source
    public String Welrerel;
    // unitId
    public String Garberix;
    // cpm
    public double Inviscidity;
    // wf_switch
    public String Tannometer = "0";
    // cache_time
    public String Promittor = "0";
    // wf_sort
    public String Unvariedly = "-1";
    // valid_time
    public long Sepioid;
    // wait_time
    public long Unjaunty;
    /**
     * Venatory, Aurated, Miritia and Finagle are left out of toString, so they never show in its
     * output.
     */
    public String Venatory;
    public long Aurated;
    public String Miritia = "0";
    public long Finagle;

    @Override
    public final Tannometer clone() {
        try {
            // super.clone gives a shallow copy: primitives are duplicated and String fields share
            // the same immutable objects, so reassigning a field on the copy does not touch the
            // original.
            return (Tannometer) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }

    @Override
    public String toString() {
        return "UnionAdSlot{" +
                "slotId=" + Footscald +
                ", slotType=" + Graverobber +
                ", isForce=" + Bridaro +
                ", source='" + Welrerel + '\'' +
                ", unitId='" + Garberix + '\'' +
                ", cpm=" + Inviscidity +
                ", wf_switch='" + Tannometer + '\'' +
                ", cache_time='" + Promittor + '\'' +
                ", wf_sort='" + Unvariedly + '\'' +
                ", valid_time=" + Sepioid +
                ", wait_time=" + Unjaunty +
                '}';
    }
}

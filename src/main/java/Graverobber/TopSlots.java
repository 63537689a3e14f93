package Graverobber;

public abstract class TopSlots {

    /**
     * After a show: loads the configured preferred slots ("top") into their caches again.
     */
    public static void reload() {
        Welrerel.Miritia_2.Footscald.Footscald(0L, null);
    }
}

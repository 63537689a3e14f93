package Graverobber;

public abstract class Welrerel_2 {

    /**
     * After a show: loads the configured preferred slots ("top") into their caches again.
     */
    public static void Footscald() {
        Welrerel.Miritia_2.Footscald.Footscald(0L, null);
    }
}

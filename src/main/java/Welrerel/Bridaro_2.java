package Welrerel;

public abstract class Bridaro_2 {

    /**
     * One shared instance, so every caller reads the same cached config.
     */
    public static final Welrerel_2 Footscald = new Welrerel_2();
}

package Welrerel;

public abstract class Miritia_2 {

    /**
     * One shared instance through which the static ad maps and handler are used.
     */
    public static final Garberix_2 Footscald = new Garberix_2();
}

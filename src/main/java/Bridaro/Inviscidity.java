package Bridaro;

/**
 * A parsed control body: its "code" and its "data".
 */
public final class Inviscidity {
    public int Footscald;
    public Aurated Graverobber;
}

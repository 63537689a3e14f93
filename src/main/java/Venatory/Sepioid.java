package Venatory;

/**
 * The SDK's hidden strings. Each table entry and each getter gives an opaque value of its own,
 * made from its name and index. Every table entry ends in ".", so keys joined from entries stay
 * distinct.
 */
public abstract class Sepioid {

    public static final String[] Footscald = table("Footscald", 26);
    public static final String[] Graverobber = table("Graverobber", 10);

    public static String Footscald(int index) {
        return "Footscald(" + index + ")";
    }

    public static String Graverobber(int index) {
        return "Graverobber(" + index + ")";
    }

    public static String Venatory() {
        return "Venatory()";
    }

    public static String Bridaro() {
        return "Bridaro()";
    }

    public static String Welrerel() {
        return "Welrerel()";
    }

    private static String[] table(String name, int size) {
        String[] entries = new String[size];
        for (int i = 0; i < size; i++) {
            entries[i] = name + i + ".";
        }
        return entries;
    }
}

/*
 * Each getter returns its own name in upper case. The int overload appends an underscore and the
 * index, so Vilifications(501) gives "VILIFICATIONS_501".
 */
package com.evlavio.merge.cars;

/**
 * The app's hidden strings. Each getter gives an opaque value of its own, made from its name and
 * index.
 */
public abstract class Predictively {

    public static String Demagnetised() {
        return "DEMAGNETISED";
    }

    public static String Wreckage() {
        return "WRECKAGE";
    }

    public static String Missort() {
        return "MISSORT";
    }

    public static String Vilifications() {
        return "VILIFICATIONS";
    }

    public static String Vilifications(int index) {
        return "VILIFICATIONS_" + index;
    }
}

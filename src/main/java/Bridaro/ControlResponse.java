/*
 * Holds a control body's code and its data as Aurated.Footscald parsed it.
 */
package Bridaro;

/**
 * A parsed control body: its "code" and its "data".
 */
public final class ControlResponse {
    public int code;
    public Aurated data;
}

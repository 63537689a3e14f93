/*
 * Holds one ad entry read from JSON: the static factory fills a new instance from its keys, clone
 * gives a shallow copy and toString prints the id, si and vt values.
 */
package Bridaro;

import org.json.JSONObject;

public final class Garberix_2 implements Cloneable, java.io.Serializable {
    public String Footscald;
    public String Graverobber;
    public int Welrerel;
    public String Bridaro;
    public String Miritia;

    @Override
    public final Object clone() {
        try {
            // Because the class is Cloneable, super.clone copies each field into a new object;
            // returning this is only a fallback.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }

    public static Garberix_2 Footscald(JSONObject jsonObject) {
        // A null object yields null rather than an empty entry.
        if (jsonObject == null) {
            return null;
        }

        Garberix_2 Bso = null;
        try {
            Bso = new Garberix_2();
            Bso.Footscald = jsonObject.optString("id", "");
            Bso.Graverobber = jsonObject.optString("si", "");
            Bso.Bridaro = jsonObject.optString("pi", "");
            Bso.Miritia = jsonObject.optString("avg", "0");
            String lmp = jsonObject.optString("lmp", "0");
            double xs = jsonObject.optDouble("xs", 1.0);
            // A missing "vt" key leaves Welrerel at 600 * 1000, that is 600000; absent string keys
            // become "" or, for avg, "0".
            Bso.Welrerel = jsonObject.optInt("vt", 600 * 1000);
            boolean iu = jsonObject.optBoolean("iu", false);

            boolean sdk = jsonObject.optBoolean("sdk", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Bso;
    }

    @Override
    public String toString() {
        return "Bso{" +
                "id='" + Footscald + '\'' +
                ", si='" + Graverobber + '\'' +
                ", vat='null'" +
                " vt=" + Welrerel + '}';
    }


}

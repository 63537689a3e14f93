/*
 * Holds one shared ApiClient, which is created when this class is first loaded.
 */
package Miritia;

public abstract class Api {

    public final static ApiClient api = new ApiClient();
}

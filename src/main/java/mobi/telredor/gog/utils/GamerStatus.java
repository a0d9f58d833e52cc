/*
 * Constant human-readable labels naming a player's current stage, from logging in to playing
 * slots.
 */
package mobi.telredor.gog.utils;

public class GamerStatus {
    public final static String ONLOGIN = "On Login";
    public final static String ONWORLDMAP = "On Map";
    public final static String ONPLAYING = "On Playing";
    public final static String ONEND = "On End";
    public final static String ONPLAYSLOTS = "On Play Slots";
}

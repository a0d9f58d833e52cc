/*
 * Holds the app's custom permission name as a string constant inside a nested permission class.
 */
package mobi.telredor.slots;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "mobi.telredor.slots.permission.C2D_MESSAGE";

        public permission() {
        }
    }

    public Manifest() {
    }
}

package mobi.telredor.gog.data;

import com.badlogic.gdx.utils.Array;

/**
 * The shop server's answer: the list of in-app items.
 */
public class InAppItemData {
    /**
     * Null when the answer has no data key.
     */
    private Array<InAppItem> data;

    public Array<InAppItem> getData() {
        return data;
    }
}

/*
 * Adds nothing to JsonSprite. It only provides a distinct type with identical behaviour.
 */
package mobi.telredor.gog.assets;

public class SlotGameJson extends JsonSprite {

}

/*
 * Abstract subtype that adds nothing to World, so its subclasses still implement rendererChanged.
 */
package mobi.telredor.gog.worlds;

public abstract class GameWorld extends World {
	
}

/*
 * Declares an empty scene2d actor with no state or drawing of its own.
 */
package mobi.telredor.gog.slots.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class TweenTreeActor extends Actor{
}

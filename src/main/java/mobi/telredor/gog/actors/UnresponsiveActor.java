/*
 * A JSON-built actor that never reports a hit, so touches pass through to whatever lies beneath
 * it.
 */
package mobi.telredor.gog.actors;

import com.badlogic.gdx.scenes.scene2d.Actor;

import mobi.telredor.gog.assets.JsonSprite;

public class UnresponsiveActor extends JsonActor {

  public UnresponsiveActor(JsonSprite data) {
    super(data);
  }

  @Override
  public Actor hit(float x, float y, boolean touchable) {
    return null;
  }
}

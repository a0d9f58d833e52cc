/*
 * Picks the renderer class for a slot game from its name. SlotGameWorldFactory.parseSlotName turns
 * the name into a SLOT_NAME constant, the switch builds the matching renderer, and the original
 * name string goes to its constructor. SlotGameLoadingRenderer calls this after installing a world
 * built by SlotGameWorldFactory.create with the same name, so both factories must recognise the
 * same names.
 */
package mobi.telredor.gog.slots.renderers;

import mobi.telredor.gog.slots.SlotGameRenderer;
import mobi.telredor.gog.slots.map1.alien.AlienSlotGameRenderer;
import mobi.telredor.gog.slots.map1.base.BaseSlotGameRenderer;
import mobi.telredor.gog.slots.map1.christmas.ChristmasSlotGameRenderer;
import mobi.telredor.gog.slots.map1.farm.FarmSlotGameRenderer;
import mobi.telredor.gog.slots.map1.journeytothewest.JourneyWestSlotGameRenderer;
import mobi.telredor.gog.slots.map1.jungle.JungleSlotGameRenderer;
import mobi.telredor.gog.slots.map1.mermaid.MermaidSlotGameRenderer;
import mobi.telredor.gog.slots.map1.restaurant.RestaurantSlotGameRenderer;
import mobi.telredor.gog.slots.map1.western.WesternSlotGameRenderer;
import mobi.telredor.gog.slots.map1.worldcup.WorldcupSlotGameRenderer;
import mobi.telredor.gog.slots.map2.midautumn.MidAutumnSlotGameRenderer;
import mobi.telredor.gog.slots.map2.slot_magic.MagicSlotGameRenderer;
import mobi.telredor.gog.slots.map2.slot_pharaoh.PharaohSlotGameRenderer;
import mobi.telredor.gog.worlds.SlotGameWorldFactory;

public class SlotGameRendererFactory {
    public static SlotGameRenderer create(String slotName) {
        SlotGameRenderer slotGameRenderer = null;
        // If parseSlotName returns null, the switch below throws NullPointerException, as
        // switching on a null enum does.
        SlotGameWorldFactory.SLOT_NAME slot = SlotGameWorldFactory.parseSlotName(slotName);

        // Only the thirteen listed constants get a renderer; any other SLOT_NAME value matches no
        // case.
        switch (slot) {
            case BASE:
                slotGameRenderer = new BaseSlotGameRenderer(slotName);
                break;
            case CHRISTMAS:
                slotGameRenderer = new ChristmasSlotGameRenderer(slotName);
                break;
            case FARM:
                slotGameRenderer = new FarmSlotGameRenderer(slotName);
                break;
            case JUNGLE:
                slotGameRenderer = new JungleSlotGameRenderer(slotName);
                break;
            case MERMAID:
                slotGameRenderer = new MermaidSlotGameRenderer(slotName);
                break;
            case WORLDCUP:
                slotGameRenderer = new WorldcupSlotGameRenderer(slotName);
                break;
            case ALIEN:
                slotGameRenderer = new AlienSlotGameRenderer(slotName);
                break;
            case WESTERN:
                slotGameRenderer = new WesternSlotGameRenderer(slotName);
                break;
            case RESTAURANT:
                slotGameRenderer = new RestaurantSlotGameRenderer(slotName);
                break;
            case JOURNEY_TO_THE_WEST:
                slotGameRenderer = new JourneyWestSlotGameRenderer(slotName);
                break;
            case MID_AUTUMN:
                slotGameRenderer = new MidAutumnSlotGameRenderer(slotName);
                break;
            case MAGIC:
                slotGameRenderer = new MagicSlotGameRenderer(slotName);
                break;
            case PHARAOH:
                slotGameRenderer = new PharaohSlotGameRenderer(slotName);
                break;
        }

        // Returns null when no case matched, and SlotGameLoadingRenderer passes this result
        // straight to setRenderer.
        return slotGameRenderer;
    }
}

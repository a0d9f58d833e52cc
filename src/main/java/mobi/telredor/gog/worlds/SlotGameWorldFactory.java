/*
 * Translates slot identifiers between three forms: the string names, the SLOT_NAME enum, and
 * numeric ids based on positions in slotList1 and slotList2. create parses a name into the enum
 * and builds the matching SlotGameWorld subclass, passing the original string to its constructor.
 * findSlotIdByName and findSlotName convert between names and ids using only the two lists, so the
 * order of those arrays fixes every id.
 */
package mobi.telredor.gog.worlds;

import mobi.telredor.gog.slots.SlotGameWorld;
import mobi.telredor.gog.slots.map1.alien.AlienSlotGameWorld;
import mobi.telredor.gog.slots.map1.base.BaseSlotGameWorld;
import mobi.telredor.gog.slots.map1.christmas.ChristmasSlotGameWorld;
import mobi.telredor.gog.slots.map1.farm.FarmSlotGameWorld;
import mobi.telredor.gog.slots.map1.journeytothewest.JourneyWestSlotGameWorld;
import mobi.telredor.gog.slots.map1.jungle.JungleSlotGameWorld;
import mobi.telredor.gog.slots.map1.mermaid.MermaidSlotGameWorld;
import mobi.telredor.gog.slots.map1.restaurant.RestaurantSlotGameWorld;
import mobi.telredor.gog.slots.map1.western.WesternSlotGameWorld;
import mobi.telredor.gog.slots.map1.worldcup.WorldcupSlotGameWorld;
import mobi.telredor.gog.slots.map2.midautumn.MidAutumnSlotGameWorld;
import mobi.telredor.gog.slots.map2.slot_magic.MagicSlotGameWorld;
import mobi.telredor.gog.slots.map2.slot_pharaoh.PharaohSlotGameWorld;

public class SlotGameWorldFactory {
	
	public final static String SLOT_777 		= "slot_777";
	public final static String SLOT_FARM 		= "slot_farm";
	public final static String SLOT_MID_AUTUMN 	= "slot_mid_autumn";
	public final static String SLOT_JUNGLE 		= "slot_jungle";
	public final static String SLOT_CIRCUS 		= "slot_circus";
	public final static String SLOT_PHARAOH 	= "slot_pharaoh";
	public final static String SLOT_WORLDCUP 	= "slot_worldcup";
	public final static String SLOT_MERMAID 	= "slot_mermaid";
	public final static String SLOT_WESTERN 	= "slot_western";
	public final static String SLOT_ALIEN 		= "slot_alien";
	public final static String SLOT_MAGIC 		= "slot_magic";
	public final static String SLOT_CHRISTMAS 	= "slot_christmas";
	public final static String SLOT_RESTAURANT 	= "slot_restaurant";
	public final static String SLOT_MUMMY 		= "slot_mummy";
	public final static String SLOT_SPICE 		= "slot_spice";
	public final static String SLOT_ASTRONOMY 	= "slot_astronomy";
	public final static String PORTAL 			= "portal";
	public final static String SLOT_JOURNEY_TO_THE_WEST 	= "slot_journey_to_the_west";
	public final static String SLOT_PYRAMID 	= "slot_pyramid";
	public final static String SLOT_SILKROAD 	= "slot_silkroad";
	public final static String SLOT_WORLD_TRAVEL 	= "slot_world_travel";
	
	/**
	 * Enum counterpart of the string names; parseSlotName maps all 21 strings onto it, with
	 * "slot_777" becoming BASE.
	 */
	public static enum SLOT_NAME {
		BASE,
		CHRISTMAS,
		FARM,
		JUNGLE,
		MERMAID,
		WORLDCUP,
		ALIEN,
		WESTERN,
		RESTAURANT,
		JOURNEY_TO_THE_WEST,
		PORTAL,
		MID_AUTUMN,
		MUMMY,
		PHARAOH,
		ASTRONOMY,
		MAGIC,
		PYRAMID,
		SILKROAD,
		CIRCUS,
		SPICE, 
		WORLD_TRAVEL;
		
	}
	
	/**
	 * An entry's position plus 1 is the id that findSlotIdByName returns. Reordering or inserting
	 * entries renumbers every later slot, including those in slotList2, whose ids start after this
	 * list's length.
	 */
	public final static String[] slotList1 = new String[]{
		SLOT_777,
		SLOT_FARM,
		SLOT_JUNGLE,
		SLOT_WORLDCUP,
		SLOT_MERMAID,
		SLOT_WESTERN,
		SLOT_RESTAURANT,
		SLOT_CHRISTMAS,
		SLOT_ALIEN,
		SLOT_JOURNEY_TO_THE_WEST,
		PORTAL
	};
	
	/**
	 * Ids here start at slotList1.length (11), so "slot_pharaoh" is 12 and "slot_world_travel" is
	 * 20.
	 */
	public final static String[] slotList2 = new String[]{
			SLOT_MID_AUTUMN,
			SLOT_PHARAOH,
			SLOT_MAGIC,
			SLOT_SILKROAD,
			SLOT_CIRCUS,
			SLOT_PYRAMID,
			SLOT_SPICE,
			SLOT_MUMMY,
			SLOT_ASTRONOMY,
			SLOT_WORLD_TRAVEL,
	};

	/**
	 * Returns null for the eight names that parse but have no case here, such as PORTAL or MUMMY.
	 * A string that does not parse leaves slotName null, and switching on a null enum throws
	 * NullPointerException.
	 */
	public static SlotGameWorld create(String world) {
		SLOT_NAME slotName = parseSlotName(world);
		SlotGameWorld slotWorld = null;
		
		switch (slotName) {
		case CHRISTMAS:
			slotWorld = new ChristmasSlotGameWorld(world);
			break;
		case ALIEN:
			slotWorld = new AlienSlotGameWorld(world);
			break;
		case BASE:
			slotWorld = new BaseSlotGameWorld(world);
			break;
		case FARM:
			slotWorld = new FarmSlotGameWorld(world);
			break;
		case JUNGLE:
			slotWorld = new JungleSlotGameWorld(world);
			break;
		case MERMAID:
			slotWorld = new MermaidSlotGameWorld(world);
			break;
		case WESTERN:
			slotWorld = new WesternSlotGameWorld(world);
			break;
		case WORLDCUP:
			slotWorld = new WorldcupSlotGameWorld(world);
			break;
		case JOURNEY_TO_THE_WEST:
			slotWorld = new JourneyWestSlotGameWorld(world);
			break;
		case RESTAURANT:
			slotWorld = new RestaurantSlotGameWorld(world);
			break;
		case MID_AUTUMN:
			slotWorld = new MidAutumnSlotGameWorld(world);
			break;
		case PHARAOH:
			slotWorld = new PharaohSlotGameWorld(world);
			break;
		case MAGIC:
			slotWorld = new MagicSlotGameWorld(world);
			break;
		default:
			break;
		}
		return slotWorld;
	}
	
	/**
	 * A String switch compares with equals, so matching is case-sensitive. A null name throws
	 * NullPointerException, and any unlisted string returns null.
	 */
	public final static SLOT_NAME parseSlotName(String name) {
		switch (name) {
		case SLOT_MAGIC:
			return SLOT_NAME.MAGIC;	
		case SLOT_ALIEN:
			return SLOT_NAME.ALIEN;		
		case SLOT_CHRISTMAS:
			return SLOT_NAME.CHRISTMAS;		
		case SLOT_FARM:
			return SLOT_NAME.FARM;
		case SLOT_777:
			return SLOT_NAME.BASE;
		case SLOT_JUNGLE:
			return SLOT_NAME.JUNGLE;
		case SLOT_MERMAID:
			return SLOT_NAME.MERMAID;
		case SLOT_WORLDCUP:
			return SLOT_NAME.WORLDCUP;
		case SLOT_RESTAURANT:
			return SLOT_NAME.RESTAURANT;			
		case SLOT_JOURNEY_TO_THE_WEST:
			return SLOT_NAME.JOURNEY_TO_THE_WEST;
		case SLOT_WESTERN:
			return SLOT_NAME.WESTERN;
		case SLOT_MID_AUTUMN:
			return SLOT_NAME.MID_AUTUMN;
		case PORTAL:
			return SLOT_NAME.PORTAL;
		case SLOT_MUMMY:
			return SLOT_NAME.MUMMY;
		case SLOT_PHARAOH:
			return SLOT_NAME.PHARAOH;
		case SLOT_ASTRONOMY:
			return SLOT_NAME.ASTRONOMY;
		case SLOT_PYRAMID:
			return SLOT_NAME.PYRAMID;
		case SLOT_SILKROAD:
			return SLOT_NAME.SILKROAD;
		case SLOT_CIRCUS:
			return SLOT_NAME.CIRCUS;
		case SLOT_SPICE:
			return SLOT_NAME.SPICE;
		case SLOT_WORLD_TRAVEL:
			return SLOT_NAME.WORLD_TRAVEL;
		default:
			return null;
		}
	}

	/**
	 * Example: "slot_777" gives 1 and "portal" gives 11 from the first list, "slot_pharaoh" gives
	 * 12 from the second, and unknown names give -1.
	 */
	public static byte findSlotIdByName(String slotName) {
		for (byte i = 0; i < slotList1.length; i++) {
			if (slotList1[i].equals(slotName)) {
				return (byte) (i + 1);
			}
		}
		for (byte i = 0; i < slotList2.length; i++) {
			if (slotList2[i].equals(slotName)) {
				return (byte) (slotList1.length + i);
			}
		}
		return -1;
	}

	public static String findSlotName(byte slotId) {
		// Ids below 11 index slotList1 directly, so 0 gives "slot_777". Ids 11 to 20 index
		// slotList2 at slotId - 11, so 12 gives "slot_pharaoh". Ids of 21 and above give null.
		if (slotId < slotList1.length)
			return slotList1[slotId];
		else if (slotId < slotList1.length + slotList2.length)
			return slotList2[slotId - (slotList1.length - 1) - 1];
		else
			return null;
	}
}

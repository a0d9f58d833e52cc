/*
 * Collects the numeric type ids for packets, grouped by feature: login and connection, slot games,
 * payment, banners, notifications, errors and broadcasts. Most are bytes, while LOGIN_SERVER_TYPE
 * is a short. _PacketUtil.bytesToPacket matches the same numbers as hex literals rather than
 * through these constants, so a value changed here must also be changed there.
 */
package mobi.telredor.gog.commonpacket;

/**
 * Id manager for packet
 */
public class _PacketIdManager {
	/** default value */
	public static final byte ID_DEFAULT = 0;

	/**
	 * GIFT_CODE_TYPE and GC_TYPE share 0x24, which bytesToPacket decodes as GCCP.
	 */
	public static final byte GIFT_CODE_TYPE = 0x24;
	public static final byte GC_TYPE = 0x24;
	
	/**
	 * A short that _LoginServerPacket passes to PacketBase2; its value 7 equals REGISTER_INFO, but
	 * the two have different types.
	 */
	public static final short LOGIN_SERVER_TYPE = 7;

	//*****************CONNECT AND LOGIN**************//

	/** 1 */
	public static final byte LOGIN_TYPE = 0x1;
	/** 2 */
	public static final byte USER_INFO = 0x2;
	/** 4 */
	public static final byte SERVER_LIST_TYPE = 0x4;
	/** 7 */
	public static final byte REGISTER_INFO = 0x7;
	/** 8 */
	public static final byte USER_JOIN_TYPE = 0x8;
	/** 9 */
	public static final byte USERJOIN_TOKEN = 0x9;
	/** 20 */
	public static final byte SLOT_GAME_TYPE = 0x14;
	/** 30 */
	public static final byte JACPOT_TYPE = 0x1E;
	//************************************************//

	//******************MAIN GAME SLOT***************//
	public static final byte MINIGAME_TYPE = 0x38;
	/**
	 * Types 0x39 to 0x3B decode in bytesToPacket as the tournament, tournament list and tournament
	 * reward packets.
	 */
	public static final byte TOURNAMENT_TYPE = 0x39;
	public static final byte TOURNAMENT_LIST_TYPE = 0x3A;
	public static final byte TOURNAMENT_REWARD = 0x3B;
	/**
	 * Lower than MINIGAME_TYPE even though it appears after it.
	 */
	public static final byte VIPRANK_TYPE = 0x37;
	/**
	 * 0x3D decodes as MiniGame_MINIGAME_CLICK and 0x3E as CatMoney_CATMONEY_TYPE.
	 */
	public static final byte MINIGAME_CLICK = 0x3D;
	public static final byte CATMONEY_TYPE = 0x3E;
	/**
	 * bytesToPacket has no case for 0x40, so a packet of this type decodes to null there.
	 */
	public static final byte JACKPOT_LIST = 0x40;
	//************************************************//

	//********************PAYMENT*********************//
	public static final byte UPDATE_PAYMENT_TYPE = 0x2a;
	//************************************************//

	//********************BANNER**********************//
	public static final byte BANNER_TYPE = 0x34;
	//************************************************//

	//*****************NOTIFICATION*******************//
	public static final byte NOTIFICATION_TYPE = 0x33;
	//************************************************//

	//********************ERROR**********************//
	public static final byte ERROR_TYPE = 0x32;

	////************************************************//
	public static final byte BROADCAST_TYPE = 0x36;
	/**
	 * 0x35 decodes as PaymentSP and 0x36 as BroadcastSP.
	 */
	public static final byte CHECK_PAYMENT_TYPE = 0x35;
	////************************************************//
	
	public static final byte REGISTER_TYPE = 0x6;
	/**
	 * 0x6, 0xd and 0xe decode as RegisterSP, UserSlotMapSP and KickAccountSP; 0x13 has no case in
	 * bytesToPacket.
	 */
	public static final byte USER_SLOT_MAP_TYPE = 0xd;
	public static final byte KICK_ACCOUNT_TYPE = 0xe;
	public static final byte USER_SPIN_TYPE = 0x13;
}

/*
 * Frames outgoing bytes with length prefixes and turns incoming byte arrays into packet objects.
 * bytesToPacket stores the first byte as id and the second as type in instance fields, and for id
 * 0 picks a packet class by type. The private get helpers then build that class from the stored id
 * and type and let it parse the whole array. Because id and type live on the one instance that
 * getInstance returns, each decode overwrites the previous values, and a helper sees the right
 * values only after bytesToPacket has set them.
 */
package mobi.telredor.gog.commonpacket;

public class _PacketUtil {

	private static final String SIGN = "GOG-2";

	private static _PacketUtil packetUtil;

	/**
	 * Creates the single instance on the first call and returns that same instance on later calls.
	 */
	public static _PacketUtil getInstance() {
		if (packetUtil == null) {
			packetUtil = new _PacketUtil();
		}
		return packetUtil;
	}

	private _PacketUtil() {
	}

	/**
	 * Copies the first array, then continues from index firstArray.length with the second; for
	 * example, {1, 2} and {3} give {1, 2, 3}.
	 */
	private byte[] mergeArray(byte[] firstArray, byte[] secondArray) {
		byte[] data = new byte[firstArray.length + secondArray.length];

		int i;
		for (i = 0; i < firstArray.length; i++) {
			data[i] = firstArray[i];
		}
		for (int j = 0; j < secondArray.length; j++) {
			data[i] = secondArray[j];
			i++;
		}
		return data;
	}

	/**
	 * Prefixes the data with the bytes _ByteUtil.intToBytes gives for its length; if that throws,
	 * the error is printed and null is returned.
	 */
	public byte[] bytesToBytes(byte[] arrays) {
		byte[] data = null;
		int packetDataLeng = arrays.length;

		try {
			byte[] packetDataLengBytes = _ByteUtil.intToBytes(packetDataLeng);
			data = mergeArray(packetDataLengBytes, arrays);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	public byte[] packetToBytes(_PacketBase packet) throws Exception {
		byte[] data = null;
		// Serialization runs outside the try, so its exceptions reach the caller; only framing
		// errors are printed and turned into a null result.
		byte[] packetBytes = packet.parseToBytes();

		try {
			byte[] length = null;
			// The layout is a short length, the six UTF-8 bytes of GOG-01, then the packet body.
			// The length counts the marker and the body but not itself, so a 20-byte body gives
			// 26.
			byte[] arrSign = "GOG-01".getBytes("utf-8");
			length = _ByteUtil.shortToBytes((short) (packetBytes.length + arrSign.length));
			data = _ByteUtil.mergeArray(length, arrSign, packetBytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	public _PacketBase bytesToPacket(byte[] data) throws Exception {
		// An array shorter than two bytes throws ArrayIndexOutOfBoundsException here, before any
		// decoding.
		setId(data[0]);
		setType(data[1]);

		_PacketBase result = null;
		// Only id 0 is decoded; any other id, and any type with no case, gives null.
		if (id == 0) {
			// The cases use the numeric values of the _PacketIdManager constants; for example, a
			// header of 0x00, 0x33 yields NotificationSP, and type 0x02 (USER_INFO) yields
			// LoginSP.
			switch (type) {
			case 0x02: {
				result = getLoginSP(data);
				break;
			}
			case 0x04: {
				result = getServerListSP(data);
				break;
			}
			case 0x06: {
				result = getRegisterSP(data);
				break;
			}
			case 0x0d: {
				result = getUserSlotMapSP(data);
				break;
			}
			case 0x0e: {
				result = getKickAccountSP(data);
				break;
			}
			case 0x14: {
				result = getSlotGameSP(data);
				break;
			}
			case 0x1e: {
				result = getJacpotSP(data);
				break;
			}
			case 0x24: {
				result = getGCCP(data);
				break;
			}
			case 0x2a: {
				result = getUpdatePaymentCP(data);
				break;
			}
			case 0x33: {
				result = getNotificationSP(data);
				break;
			}
			case 0x32: {
				result = getErrorSP(data);
				break;
			}
			case 0x34: {
				result = getBannerSP(data);
				break;
			}
			case 0x35: {
				result = getPaymentSP(data);
				break;
			}
			case 0x36: {
				result = getBroadcastSP(data);
				break;
			}
			case 0x37: {
				result = getVipSystemSP(data);
				break;
			}
			case 0x38: {
				result = getMiniGameGen2SP(data);
				break;
			}
			case 0x39: {
				result = getTournament_TOURNAMENT(data);
				break;
			}
			case 0x3a: {
				result = getTournament_TOURNAMENT_LIST(data);
				break;
			}
			case 0x3b: {
				result = getTournament_TOURNAMENT_REWARD(data);
				break;
			}
			case 0x3d: {
				result = getMiniGame_Clicked(data);
				break;
			}
			case 0x3e: {
				result = getCatMoney_CATMONEY_TYPE(data);
				break;
			}
			default:
				break;
			}
		}

		return result;
	}

	// Start Packet
	private _PacketBase getTournament_TOURNAMENT_LIST(byte[] data) {
		// Each helper builds its class from the stored id and type and lets it parse the full
		// array, header bytes included.
		_PacketBase packet = new Tournament_TOURNAMENT_LIST(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getTournament_TOURNAMENT_REWARD(byte[] data) {
		_PacketBase packet = new Tournament_TOURNAMENT_REWARD(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getTournament_TOURNAMENT(byte[] data) {
		_PacketBase packet = new Tournament_TOURNAMENT(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getCatMoney_CATMONEY_TYPE(byte[] data) {
		_PacketBase packet = new CatMoney_CATMONEY_TYPE(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getTimeRewardSP(byte[] data) throws Exception {
		_PacketBase packet = new TimeRewardSP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getTimeRewardCP(byte[] data) throws Exception {
		_PacketBase packet = new TimeRewardCP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getUpdatePaymentCP(byte[] data) throws Exception {
		_PacketBase packet = new UpdatePaymentCP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getUpdatePaymentSP(byte[] data) throws Exception {
		_PacketBase packet = new UpdatePaymentSP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getGCCP(byte[] data) throws Exception {
		_PacketBase packet = new GCCP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getTokenSP(byte[] data) throws Exception {
		_PacketBase packet = new TokenSP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getMiniGameSP(byte[] data) throws Exception {
		_PacketBase packet = new MiniGameSP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getMiniGame_Clicked(byte[] data) throws Exception {
		_PacketBase packet = new MiniGame_MINIGAME_CLICK(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getMiniGameGen2SP(byte[] data) throws Exception {
		// Type 0x38 (MINIGAME_TYPE) builds MiniGame_MINIGAME_TYPE, not MiniGameSP.
		_PacketBase packet = new MiniGame_MINIGAME_TYPE(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getMiniGameCP(byte[] data) throws Exception {
		_PacketBase packet = new MiniGameCP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getExitSP(byte[] data) throws Exception {
		_PacketBase packet = new ExitSP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getJacpotSP(byte[] data) throws Exception {
		_PacketBase packet = new JackpotSP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getSlotGameSP(byte[] data) throws Exception {
		_PacketBase packet = new SlotGameSP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getSlotGameCP(byte[] data) throws Exception {
		_PacketBase packet = new SlotGameCP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getHackSP(byte[] data) throws Exception {
		_PacketBase packet = new HackSP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getKickAccountSP(byte[] data) throws Exception {
		_PacketBase packet = new KickAccountSP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getUserSlotMapSP(byte[] data) throws Exception {
		_PacketBase packet = new UserSlotMapSP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getUpLevelSP(byte[] data) throws Exception {
		_PacketBase packet = new UpLevelSP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getUpdataUserMoneyCP(byte[] data) throws Exception {
		_PacketBase packet = new UpdateUserMoneyCP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getUserJoinCP(byte[] data) throws Exception {
		_PacketBase packet = new UserJoinCP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getCommonResultSP(byte[] data) throws Exception {
		_PacketBase packet = new CommonResultSP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getRegisterCP(byte[] data) throws Exception {
		_PacketBase packet = new RegisterCP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getServerListSP(byte[] data) throws Exception {
		_PacketBase packet = new ServerListSP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getServerListCP(byte[] data) throws Exception {
		_PacketBase packet = new ServerListCP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getTimeValueDailyRewardSP(byte[] data) throws Exception {
		_PacketBase packet = new TimeValueDailyRewardSP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getLoginSP(byte[] data) throws Exception {
		// Reached for type 0x02 (USER_INFO), not LOGIN_TYPE (0x1).
		_PacketBase packet = new LoginSP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getLoginCP(byte[] data) throws Exception {
		_PacketBase packet = new LoginCP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getRegisterSP(byte[] data) throws Exception {
		_PacketBase packet = new RegisterSP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getBannerSP(byte[] data) throws Exception {
		_PacketBase packet = new BannerSP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getPaymentSP(byte[] data) throws Exception {
		_PacketBase packet = new PaymentSP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getNotificationSP(byte[] data) throws Exception {
		_PacketBase packet = new NotificationSP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getBroadcastSP(byte[] data) throws Exception {
		_PacketBase packet = new BroadcastSP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	private _PacketBase getVipSystemSP(byte[] data) throws Exception {
		_PacketBase packet = new VipSystemSP(id, type);
		packet.parseToObject(data);
		return packet;
	}

	// End Packet

	private _PacketBase getErrorSP(byte[] data) throws Exception {
		_PacketBase packet = new ErrorSP(id, type);
		packet.parseToObject(data);
		return packet;
	}


	/**
	 * Overwritten by each bytesToPacket call and read by every helper when it builds a packet.
	 */
	private byte id;
	private byte type;

	public byte getId() {
		return id;
	}

	/**
	 * Callers can change the stored id and type, and the next helper call passes them on;
	 * bytesToPacket sets both again at its start.
	 */
	public void setId(byte id) {
		this.id = id;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}
}

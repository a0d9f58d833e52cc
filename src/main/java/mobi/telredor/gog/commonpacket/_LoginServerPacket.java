/*
 * Holds an account's login state (level, points, coin, gold and identity strings) as sixteen
 * public fields tagged with _Order ids 1 to 16, each with a plain getter and setter. The
 * no-argument constructor passes _PacketIdManager.LOGIN_SERVER_TYPE (7) to PacketBase2, and the
 * byte-array constructor hands raw data to it. Where fields are laid out by _Order id, as _Packet
 * does, the order is five bytes, four longs, six strings, then the int.
 */
package mobi.telredor.gog.commonpacket;

public class _LoginServerPacket extends PacketBase2 {
	/**
	 * Ids run from 1 to 16 without gaps. In an id-sorted layout a new field needs an id above 16
	 * to go last. Because the id is a float, an id such as 9.5 would place a field between two
	 * existing ones.
	 */
	@_Order(id = 1)
	public byte isLog;
	@_Order(id = 2)
	public byte level;
	@_Order(id = 3)
	public byte accountType;
	@_Order(id = 4)
	public byte currentPlace;
	@_Order(id = 5)
	public byte keepAcept;
	@_Order(id = 6)
	public long levelPoint;
	@_Order(id = 7)
	public long levelNextPoint;
	@_Order(id = 8)
	public long coin;
	@_Order(id = 9)
	public long gold;
	@_Order(id = 10)
	public String accountId;
	@_Order(id = 11)
	public String linkAccountId;
	@_Order(id = 12)
	public String avatar;
	@_Order(id = 13)
	public String ipAddress;
	@_Order(id = 14)
	public String deviceId;
	@_Order(id = 15)
	public String username;
	@_Order(id = 16)
	public int accountIndex;
	
	/**
	 * Used when building a packet to send; every field starts at its Java default (0 or null)
	 * until set.
	 */
	public _LoginServerPacket() {
		super(_PacketIdManager.LOGIN_SERVER_TYPE);
	}
	/**
	 * Passes the raw bytes straight to the PacketBase2 constructor; nothing in this class sets a
	 * field from them itself.
	 */
	public _LoginServerPacket(byte[] data) {
		super(data);
	}

	public byte getIsLog() {
		return isLog;
	}

	public void setIsLog(byte isLog) {
		this.isLog = isLog;
	}

	public byte getLevel() {
		return level;
	}

	public void setLevel(byte level) {
		this.level = level;
	}

	public byte getAccountType() {
		return accountType;
	}

	public void setAccountType(byte accountType) {
		this.accountType = accountType;
	}

	public byte getCurrentPlace() {
		return currentPlace;
	}

	public void setCurrentPlace(byte currentPlace) {
		this.currentPlace = currentPlace;
	}

	public byte getKeepAcept() {
		return keepAcept;
	}

	public void setKeepAcept(byte keepAcept) {
		this.keepAcept = keepAcept;
	}

	public long getLevelPoint() {
		return levelPoint;
	}

	public void setLevelPoint(long levelPoint) {
		this.levelPoint = levelPoint;
	}

	public long getLevelNextPoint() {
		return levelNextPoint;
	}

	public void setLevelNextPoint(long levelNextPoint) {
		this.levelNextPoint = levelNextPoint;
	}

	public long getCoin() {
		return coin;
	}

	public void setCoin(long coin) {
		this.coin = coin;
	}

	public long getGold() {
		return gold;
	}

	public void setGold(long gold) {
		this.gold = gold;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getLinkAccountId() {
		return linkAccountId;
	}

	public void setLinkAccountId(String linkAccountId) {
		this.linkAccountId = linkAccountId;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getAccountIndex() {
		return accountIndex;
	}

	public void setAccountIndex(int accountIndex) {
		this.accountIndex = accountIndex;
	}
}

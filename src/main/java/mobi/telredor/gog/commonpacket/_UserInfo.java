/*
 * Mutable record of one user: identity, balances, level progress, table flags and time values. It
 * is filled either field by field through the setters or copied from one of two login packet
 * types. The first login constructor copies accountIndex but not token, and the second copies
 * token but not accountIndex. Every field that is not copied keeps its Java default: null for
 * strings and the list, zero for numbers, false for flags.
 */
package mobi.telredor.gog.commonpacket;

import java.util.LinkedList;

public class _UserInfo {

    /**
     * Unlike the other fields, currentTime has package access, so classes in this package can read
     * or write it without the accessors.
     */
    long currentTime;
    private boolean playerContinue;
    private String blockName;
    private boolean isBoss;
    private boolean isBot;
    private byte currenPlace;
    private String sendChannelHashCode;
    private String keyId;
    private String deviceId;
    private byte position;

    private String cards;
    private byte status;

    private String logType;

    private String userId;
    private String userName;
    private String avatar;

    private String deadCard;

    private String linkAccountId;
    private byte accountType;
    private long coin;
    private long gold;

    private boolean flagTimeMoreThan;
    private boolean flagReady;
    private boolean flagTurn;

    private byte numberTimeRewardGetted;

    private long levelNextPoint;
    private byte level;

    private long levelPoint;
    private long loginTime;
    private long inGameTime;
    private long disconnectTime;
    private byte isWin;
    private byte moneyType;
    private int accountIndex;

    private int outOfMoneyRewardReceivedNumber;

    /**
     * No constructor creates this list, so it stays null until setUserNotChat supplies one.
     */
    private LinkedList<String> userNotChat;
    private String token;

    /**
     * Leaves every field at its default, so toString on a new instance prints null, null, 0, 0, 0
     * on five lines.
     */
    public _UserInfo() {

    }

    /**
     * Copies thirteen values from the login packet: the account id becomes userId and the current
     * place becomes currenPlace. Token is not copied and stays null.
     */
    public _UserInfo(_LoginServerPacket data) {
        this.userId = data.getAccountId();
        this.userName = data.getUsername();
        this.currenPlace = data.getCurrentPlace();
        this.accountType = data.getAccountType();
        this.avatar = data.getAvatar();
        this.coin = data.getCoin();
        this.deviceId = data.getDeviceId();
        this.gold = data.getGold();
        this.level = data.getLevel();
        this.levelNextPoint = data.getLevelNextPoint();
        this.levelPoint = data.getLevelPoint();
        this.linkAccountId = data.getLinkAccountId();
        this.accountIndex = data.getAccountIndex();
    }
    /**
     * Makes the same copy as the constructor above, except that token is taken and accountIndex
     * stays zero.
     */
    public _UserInfo(mobi.telredor.gog.commonpacket.LoginSP data) {
        this.userId = data.getAccountId();
        this.userName = data.getUsername();
        this.currenPlace = data.getCurrentPlace();
        this.accountType = data.getAccountType();
        this.avatar = data.getAvatar();
        this.coin = data.getCoin();
        this.deviceId = data.getDeviceId();
        this.gold = data.getGold();
        this.level = data.getLevel();
        this.levelNextPoint = data.getLevelNextPoint();
        this.levelPoint = data.getLevelPoint();
        this.linkAccountId = data.getLinkAccountId();
        this.token=data.getToken();
    }


    @Override
    public String toString() {
        // Shows only the id, name, coin, gold and level, one per line; null strings print as the
        // word null.
        return userId
                + "\n" + userName
                + "\n" + coin
                + "\n" + gold
                + "\n" + level;
    }

    /**
     * Both login constructors fill userId from the packet's account id.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    /**
     * No constructor sets moneyType; it stays zero until this setter is called.
     */
    public byte getMoneyType() {
        return this.moneyType;
    }

    public void setMoneyType(byte moneyType) {
        this.moneyType = moneyType;
    }
    /**
     * Coin and gold are separate long balances; nothing in this class links or checks them, so
     * negative values are stored as given.
     */
    public long getCoin(){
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

    public byte getLevel() {
        return level;
    }

    public void setLevel(byte level) {
        this.level = level;
    }

    /**
     * levelPoint and levelNextPoint are stored as given; no code here compares them or changes
     * level when one is reached.
     */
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

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Status, cards and isWin are set only through their setters; the login constructors leave
     * them at zero or null.
     */
    public byte getStatus() {
        return status;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public String getCards() {
        return cards;
    }

    public void setCards(String cards) {
        this.cards = cards;
    }

    public byte getIsWin() {
        return isWin;
    }

    public void setIsWin(byte isWin) {
        this.isWin = isWin;
    }

    public byte getPosition() {
        return position;
    }

    public void setPosition(byte position) {
        this.position = position;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSendChannelHashCode() {
        return sendChannelHashCode;
    }

    public void setSendChannelHashCode(String sendChannelHashCode) {
        this.sendChannelHashCode = sendChannelHashCode;
    }

    /**
     * The boolean flags start false and change only through their setters.
     */
    public boolean isPlayerContinue() {
        return playerContinue;
    }

    public void setPlayerContinue(boolean playerContinue) {
        this.playerContinue = playerContinue;
    }

    public boolean isBoss() {
        return isBoss;
    }

    public void setBoss(boolean isBoss) {
        this.isBoss = isBoss;
    }

    public boolean isBot() {
        return isBot;
    }

    public void setBot(boolean isBot) {
        this.isBot = isBot;
    }

    /**
     * Both login constructors fill this field from the packet's getCurrentPlace.
     */
    public byte getCurrenPlace() {
        return currenPlace;
    }

    public void setCurrenPlace(byte currenPlace) {
        this.currenPlace = currenPlace;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public byte getAccountType() {
        return accountType;
    }

    public void setAccountType(byte accountType) {
        this.accountType = accountType;
    }

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getDeadCard() {
        return deadCard;
    }

    public void setDeadCard(String deadCard) {
        this.deadCard = deadCard;
    }

    /**
     * The time values are stored as raw longs; this class applies no unit and no check.
     */
    public long getDisconnectTime() {
        return disconnectTime;
    }

    public void setDisconnectTime(long disconnectTime) {
        this.disconnectTime = disconnectTime;
    }

    public long getInGameTime() {
        return inGameTime;
    }

    public void setInGameTime(long inGameTime) {
        this.inGameTime = inGameTime;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    /**
     * Held in a byte, so the count can only range from -128 to 127.
     */
    public byte getNumberTimeRewardGetted() {
        return numberTimeRewardGetted;
    }

    public void setNumberTimeRewardGetted(byte numberTimeRewardGetted) {
        this.numberTimeRewardGetted = numberTimeRewardGetted;
    }

    public boolean isFlagTimeMoreThan() {
        return flagTimeMoreThan;
    }

    public void setFlagTimeMoreThan(boolean flagTimeMoreThan) {
        this.flagTimeMoreThan = flagTimeMoreThan;
    }

    public boolean isFlagReady() {
        return flagReady;
    }

    public void setFlagReady(boolean flagReady) {
        this.flagReady = flagReady;
    }

    public boolean isFlagTurn() {
        return flagTurn;
    }

    public void setFlagTurn(boolean flagTurn) {
        this.flagTurn = flagTurn;
    }

    public int getOutOfMoneyRewardReceivedNumber() {
        return outOfMoneyRewardReceivedNumber;
    }

    public void setOutOfMoneyRewardReceivedNumber(int outOfMoneyRewardReceivedNumber) {
        this.outOfMoneyRewardReceivedNumber = outOfMoneyRewardReceivedNumber;
    }

    /**
     * Returns the stored list itself, not a copy, so any change the caller makes also changes this
     * record.
     */
    public LinkedList<String> getUserNotChat() {
        return userNotChat;
    }

    /**
     * Stores the given reference; later changes to that list show up through getUserNotChat.
     */
    public void setUserNotChat(LinkedList<String> userNotChat) {
        this.userNotChat = userNotChat;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public String getLinkAccountId() {
        return linkAccountId;
    }

    public void setLinkAccountId(String linkAccountId) {
        this.linkAccountId = linkAccountId;
    }

    /**
     * Only the constructor that takes _LoginServerPacket sets accountIndex; any other path leaves
     * it zero unless this setter is called.
     */
    public int getAccountIndex() {
        return accountIndex;
    }

    public void setAccountIndex(int accountIndex) {
        this.accountIndex = accountIndex;
    }

    /**
     * Token comes only from the LoginSP constructor or from this setter; otherwise getToken
     * returns null.
     */
    public void setToken(String token) {
        this.token=token;
    }
    public String getToken() {
        return this.token;
    }


}

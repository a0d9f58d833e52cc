/*
 * Carries one friend entry: the owning player's id, the friend's id, an account type byte, an
 * avatar string, a display name and a login flag kept as text. Nothing is validated; both
 * constructors and every setter store values exactly as given.
 */
package mobi.telredor.gog.data;

public class Friend {
    /**
     * Read and written through getPlayerId and setPlayerId, so the field name and the accessor
     * names differ while meaning the same id.
     */
    private String userId;
    private String friendId;
    private byte accTypeId;
    private String avatar;
    private String fullName;
    /**
     * Held as a String, not a boolean, and no conversion happens in this class.
     */
    private String isLog;

    public Friend() {
    }

    /**
     * Constructor
     *
     * @param playerId      |Id of player
     * @param pFriendId     |Id of friend of this
     * @param accTypeId     |accountType of this
     */
    public Friend(String playerId, String pFriendId, byte accTypeId,
                  String pAvatar, String fullName, String isLog) {
        this.userId = playerId;
        this.friendId = pFriendId;
        this.accTypeId = accTypeId;
        this.avatar = pAvatar;
        this.fullName = fullName;
        this.isLog = isLog;
    }

    public String getPlayerId() {
        return userId;
    }

    public void setPlayerId(String playerId) {
        this.userId = playerId;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String pFriendId) {
        this.friendId = pFriendId;
    }

    public byte getAccountTypeId() {
        return accTypeId;
    }

    public void setAccountTypeId(byte accTypeId) {
        this.accTypeId = accTypeId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String pAvatar) {
        this.avatar = pAvatar;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getIsLog() {
        return isLog;
    }

    public void setIsLog(String isLog) {
        this.isLog = isLog;
    }

}

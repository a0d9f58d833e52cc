/*
 * Carries a slot-game result as 23 text fields written in a fixed order after the id and type
 * bytes. parseToBytes sums the size of every field, allocates one array and writes the fields in
 * that order. parseToObject walks the same order from offset 2, working out each next offset from
 * the string it just decoded. The field list in parseToBytes' size sum, its write sequence and
 * parseToObject's read sequence must stay in step. Adding, removing or reordering a field in one
 * place but not the others shifts every later field. Every value, numbers included, travels as a
 * string.
 */
package mobi.telredor.gog.commonpacket;

import java.util.Arrays;

public class SlotGameSP extends _PacketBase {

    static _Logger Log_Error = _Logger.getLogger("Error_Log");
    /**
     * Covers only the id and type bytes; each string's 2-byte overhead is added separately in the
     * size sum.
     */
    private static final int dataLength = 2;

    /**
     * Declaration order matches the wire order used by both parse methods, from functionId first
     * to row last.
     */
    private String functionId;
    private String userId;
    private String userName;
    private String avatar;
    private String level;
    private String levelPoint;
    private String gold;
    private String coin;
    private String slotName;
    private String totalCoin;
    private String line;
    private String bet;
    private String symbol;
    private String matrix;
    private String symbolWin;
    private String coinWin;
    private String symbolSpecialWin;
    private String jackpot;
    private String spinFree;
    private String miniGame;
    private String isHack;
    private String column;
    private String row;

    public SlotGameSP(byte id, byte type) {
        super(id, type);

        // Fields that look numeric start as "0" and the rest as "", so a packet built without
        // setters still has a value in every field to size and write.
        this.functionId = "";
        this.userId = "";
        this.userName = "";
        this.avatar = "";
        this.level = "0";
        this.levelPoint = "0";
        this.gold = "0";
        this.coin = "0";
        this.slotName = "";
        this.totalCoin = "";
        this.line = "0";
        this.bet = "0";
        this.symbol = "";
        this.matrix = "";
        this.symbolWin = "";
        this.coinWin = "0";
        this.symbolSpecialWin = "";
        this.jackpot = "0";
        this.spinFree = "";
        this.miniGame = "0";
        this.isHack = "";
        this.column = "0";
        this.row = "0";
    }

    @Override
    protected byte[] parseToBytes() {
        byte[] data = null;
        try {
            int index = 0;
            // The fixed part is 2 bytes for id and type plus 2 for each of the 23 strings, which
            // is 48 bytes before any string content. Each string then adds its UTF-8 byte count:
            // for example, a userName of "abc" adds 3, giving 5 bytes for that field in all.
            int length = dataLength + 2
                    + _ByteUtil.lengOfStringUTF8(functionId)
                    + 2
                    + _ByteUtil.lengOfStringUTF8(userId)
                    + 2
                    + _ByteUtil.lengOfStringUTF8(userName)
                    + 2
                    + _ByteUtil.lengOfStringUTF8(avatar)
                    + 2
                    + _ByteUtil.lengOfStringUTF8(level)
                    + 2
                    + _ByteUtil.lengOfStringUTF8(levelPoint)
                    + 2
                    + _ByteUtil.lengOfStringUTF8(gold)
                    + 2
                    + _ByteUtil.lengOfStringUTF8(coin)
                    + 2
                    + _ByteUtil.lengOfStringUTF8(slotName)
                    + 2
                    + _ByteUtil.lengOfStringUTF8(totalCoin)
                    + 2
                    + _ByteUtil.lengOfStringUTF8(line)
                    + 2
                    + _ByteUtil.lengOfStringUTF8(bet)
                    + 2
                    + _ByteUtil.lengOfStringUTF8(symbol)
                    + 2
                    + _ByteUtil.lengOfStringUTF8(matrix)
                    + 2
                    + _ByteUtil.lengOfStringUTF8(symbolWin)
                    + 2
                    + _ByteUtil.lengOfStringUTF8(coinWin)
                    + 2
                    + _ByteUtil.lengOfStringUTF8(symbolSpecialWin)
                    + 2
                    + _ByteUtil.lengOfStringUTF8(jackpot)
                    + 2
                    + _ByteUtil.lengOfStringUTF8(spinFree)
                    + 2
                    + _ByteUtil.lengOfStringUTF8(miniGame)
                    + 2
                    + _ByteUtil.lengOfStringUTF8(isHack)
                    + 2
                    + _ByteUtil.lengOfStringUTF8(column)
                    + 2
                    + _ByteUtil.lengOfStringUTF8(row);
            // The array is sized exactly, so each write below must use the same fields as the sum
            // above or the writes overrun or leave trailing bytes.
            data = new byte[length];
            data[index++] = id;
            data[index++] = type;
            // Each call returns the offset just past what it wrote, which becomes the start of the
            // next field, so the order of these calls is the wire order.
            index = _ByteUtil.stringToBytesUTF8(functionId, data, index);
            index = _ByteUtil.stringToBytesUTF8(userId, data, index);
            index = _ByteUtil.stringToBytesUTF8(userName, data, index);
            index = _ByteUtil.stringToBytesUTF8(avatar, data, index);
            index = _ByteUtil.stringToBytesUTF8(level, data, index);
            index = _ByteUtil.stringToBytesUTF8(levelPoint, data, index);
            index = _ByteUtil.stringToBytesUTF8(gold, data, index);
            index = _ByteUtil.stringToBytesUTF8(coin, data, index);
            index = _ByteUtil.stringToBytesUTF8(slotName, data, index);
            index = _ByteUtil.stringToBytesUTF8(totalCoin, data, index);
            index = _ByteUtil.stringToBytesUTF8(line, data, index);
            index = _ByteUtil.stringToBytesUTF8(bet, data, index);
            index = _ByteUtil.stringToBytesUTF8(symbol, data, index);
            index = _ByteUtil.stringToBytesUTF8(matrix, data, index);
            index = _ByteUtil.stringToBytesUTF8(symbolWin, data, index);
            index = _ByteUtil.stringToBytesUTF8(coinWin, data, index);
            index = _ByteUtil.stringToBytesUTF8(symbolSpecialWin, data, index);
            index = _ByteUtil.stringToBytesUTF8(jackpot, data, index);
            index = _ByteUtil.stringToBytesUTF8(spinFree, data, index);
            index = _ByteUtil.stringToBytesUTF8(miniGame, data, index);
            index = _ByteUtil.stringToBytesUTF8(isHack, data, index);
            index = _ByteUtil.stringToBytesUTF8(column, data, index);
            // row is the last field, so the returned index is not used again.
            index = _ByteUtil.stringToBytesUTF8(row, data, index);
        } catch (Exception ex) {
            // A failure anywhere discards the partly filled array and returns null rather than a
            // truncated packet.
            Log_Error.error("SlotGameSP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
            data = null;
        }
        return data;
    }

    @Override
    protected void parseToObject(byte[] data) {
        // Offsets 0 and 1 hold id and type, which this method does not read back.
        int index = 2;

        try {
            functionId = _ByteUtil.bytesToStringUTF8(data, index);
            // The next offset is the 2-byte prefix plus the byte length of the decoded string,
            // recomputed from the string rather than read from the array. For example, a
            // functionId of "ab" moves the index from 2 to 6, where userId begins.
            index = index + 2 + _ByteUtil.lengOfStringUTF8(functionId);
            userId = _ByteUtil.bytesToStringUTF8(data, index);
            index = index + 2 + _ByteUtil.lengOfStringUTF8(userId);
            userName = _ByteUtil.bytesToStringUTF8(data, index);
            index = index + 2 + _ByteUtil.lengOfStringUTF8(userName);
            avatar = _ByteUtil.bytesToStringUTF8(data, index);
            index = index + 2 + _ByteUtil.lengOfStringUTF8(avatar);
            level = _ByteUtil.bytesToStringUTF8(data, index);
            index = index + 2 + _ByteUtil.lengOfStringUTF8(level);
            levelPoint = _ByteUtil.bytesToStringUTF8(data, index);
            index = index + 2 + _ByteUtil.lengOfStringUTF8(levelPoint);
            gold = _ByteUtil.bytesToStringUTF8(data, index);
            index = index + 2 + _ByteUtil.lengOfStringUTF8(gold);
            coin = _ByteUtil.bytesToStringUTF8(data, index);
            index = index + 2 + _ByteUtil.lengOfStringUTF8(coin);
            slotName = _ByteUtil.bytesToStringUTF8(data, index);
            index = index + 2 + _ByteUtil.lengOfStringUTF8(slotName);
            totalCoin = _ByteUtil.bytesToStringUTF8(data, index);
            index = index + 2 + _ByteUtil.lengOfStringUTF8(totalCoin);
            line = _ByteUtil.bytesToStringUTF8(data, index);
            index = index + 2 + _ByteUtil.lengOfStringUTF8(line);
            bet = _ByteUtil.bytesToStringUTF8(data, index);
            index = index + 2 + _ByteUtil.lengOfStringUTF8(bet);
            symbol = _ByteUtil.bytesToStringUTF8(data, index);
            index = index + 2 + _ByteUtil.lengOfStringUTF8(symbol);
            matrix = _ByteUtil.bytesToStringUTF8(data, index);
            index = index + 2 + _ByteUtil.lengOfStringUTF8(matrix);
            symbolWin = _ByteUtil.bytesToStringUTF8(data, index);
            index = index + 2 + _ByteUtil.lengOfStringUTF8(symbolWin);
            coinWin = _ByteUtil.bytesToStringUTF8(data, index);
            index = index + 2 + _ByteUtil.lengOfStringUTF8(coinWin);
            symbolSpecialWin = _ByteUtil.bytesToStringUTF8(data, index);
            index = index + 2 + _ByteUtil.lengOfStringUTF8(symbolSpecialWin);
            jackpot = _ByteUtil.bytesToStringUTF8(data, index);
            index = index + 2 + _ByteUtil.lengOfStringUTF8(jackpot);
            spinFree = _ByteUtil.bytesToStringUTF8(data, index);
            index = index + 2 + _ByteUtil.lengOfStringUTF8(spinFree);
            miniGame = _ByteUtil.bytesToStringUTF8(data, index);
            index = index + 2 + _ByteUtil.lengOfStringUTF8(miniGame);
            isHack = _ByteUtil.bytesToStringUTF8(data, index);
            index = index + 2 + _ByteUtil.lengOfStringUTF8(isHack);
            column = _ByteUtil.bytesToStringUTF8(data, index);
            index = index + 2 + _ByteUtil.lengOfStringUTF8(column);
            // row is read last, so the index is not advanced after it.
            row = _ByteUtil.bytesToStringUTF8(data, index);
        } catch (Exception ex) {
            // The error goes to both the log and standard error. Fields decoded before the failure
            // keep their new values, and the later fields keep their earlier ones.
            Log_Error.error("Error: SlotGameSP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
            System.err.println("Error: SlotGameSP, parseToBytes " + Arrays.deepToString(ex.getStackTrace()));
        }
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevelPoint() {
        return levelPoint;
    }

    public void setLevelPoint(String levelPoint) {
        this.levelPoint = levelPoint;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getSlotName() {
        return slotName;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    public String getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(String totalCoin) {
        this.totalCoin = totalCoin;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getBet() {
        return bet;
    }

    /**
     * Unlike the int bet in the client request, this bet is a string and is written as text.
     */
    public void setBet(String bet) {
        this.bet = bet;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getMatrix() {
        return matrix;
    }

    /**
     * matrix is taken as given and written as one string, with no check of its contents.
     */
    public void setMatrix(String matrix) {
        this.matrix = matrix;
    }

    public String getSymbolWin() {
        return symbolWin;
    }

    public void setSymbolWin(String symbolWin) {
        this.symbolWin = symbolWin;
    }

    public String getCoinWin() {
        return coinWin;
    }

    public void setCoinWin(String coinWin) {
        this.coinWin = coinWin;
    }

    public String getSymbolSpecialWin() {
        return symbolSpecialWin;
    }

    public void setSymbolSpecialWin(String symbolSpecialWin) {
        this.symbolSpecialWin = symbolSpecialWin;
    }

    public String getJackpot() {
        return jackpot;
    }

    public void setJackpot(String jackpot) {
        this.jackpot = jackpot;
    }

    public String getSpinFree() {
        return spinFree;
    }

    public void setSpinFree(String spinFree) {
        this.spinFree = spinFree;
    }

    public String getMiniGame() {
        return miniGame;
    }

    public void setMiniGame(String miniGame) {
        this.miniGame = miniGame;
    }

    public String getIsHack() {
        return isHack;
    }

    public void setIsHack(String isHack) {
        this.isHack = isHack;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getRow() {
        return row;
    }

    /**
     * row is the final field on the wire, so anything set here ends the packet.
     */
    public void setRow(String row) {
        this.row = row;
    }

}

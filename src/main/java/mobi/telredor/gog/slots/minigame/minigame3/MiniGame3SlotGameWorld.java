/*
 * Turns the minigame 3 server packet into a running bonus, total win and bet, and works out the
 * wheel angles for the first info cycle. create() runs super.create(), builds empty lists, zeroes
 * currentBonus and then calls initInfo(), so the angle lists are filled before any getter reads
 * them. parsingData() reads strpacket and writes the inherited bonus, totalWin, bet and
 * matrixPacket. currentBonus is a separate counter that callers build up step by step with
 * amountCurrentBonus and multiplicatCurrentBonus.
 */
package mobi.telredor.gog.slots.minigame.minigame3;

import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.telredor.gog.assets.Assets;
import mobi.telredor.gog.assets.containers.JsonInfoContainer;
import mobi.telredor.gog.slots.minigame.MiniGameBaseSlotGameWorld;

public class MiniGame3SlotGameWorld extends MiniGameBaseSlotGameWorld {

    // biến lưu rotation từ số 0
    private List<Float> rotations;
    /**
     * Holds the same angles as rotations, but in reverse order and shifted by one place; initInfo
     * shows the exact layout.
     */
    private List<Float> rotations_values;

    private Array<String> infoCycle1;
    private Array<String> infoCycle2;
    private Array<String> infoCycle3;

    /* biến dùng điều chỉnh bonus hiển thị*/
    private int currentBonus;

    public MiniGame3SlotGameWorld(String miniGameName) {
        super(miniGameName);
    }

    @Override
    protected void create()
    {
        super.create();
        rotations = new ArrayList<>();
        rotations_values = new ArrayList<>();
        infoCycle1 = new Array<>();
        infoCycle2 = new Array<>();
        infoCycle3 = new Array<>();

        currentBonus = 0;

        initInfo();
    }

    /**
     * Splits 360 degrees into one step per cycle1 entry and stores slot centres shifted by one
     * step. With 8 entries, plus is 45 and the loop yields 67.5, 112.5, ..., 382.5. rotations then
     * becomes 382.5, 67.5, ..., 337.5, and rotations_values becomes 67.5, 382.5, 337.5, ...,
     * 112.5. With no entries the loop adds nothing, and get(size - 1) throws
     * IndexOutOfBoundsException.
     */
    private void initInfo()
    {
        /* info cycle 1 */

        JsonInfoContainer containerInfo = Assets.getJsonInfo("slots/minigames/minigame3/info");
        float count = containerInfo.getCycle1().size;
        float plus = 360.0f / count;
        // tính rotation thứ 0
        float rotationtime = plus / 2.0f;
        for (int i = 0; i < count; i++)
        {
            rotationtime += plus;
            rotations.add(rotationtime);
            rotations_values.add(rotationtime);
        }

        rotations.add(0, rotations.get(rotations.size() - 1));
        rotations.remove(rotations.size() - 1);

        Collections.reverse(rotations_values);
        rotations_values.add(0, rotations_values.get(rotations_values.size() - 1));
        rotations_values.remove(rotations_values.size() - 1);

        System.err.println(rotationtime);
    }

    /**
     * The packet is <values>@<totalWin>. Every entry except index 2 is divided by 10 and added to
     * bonus, and entry 2 multiplies the sum so far. For "100,200,3@900", bonus goes 10, 30, 90,
     * matrixPacket gets 10, 20, 3, and bet is 9000 / 900 = 10. A bonus of 0 makes the bet division
     * throw ArithmeticException.
     */
    @Override
    protected void parsingData() throws Exception {
        // <kết quả các khối bonus x nhau>@<bonusWin>
        String[] packetArr = strpacket.split("@");
        String[] matrixArr = packetArr[0].split(",");
        bonus = 0;
        totalWin = Integer.parseInt(packetArr[1]);

        for (int i = 0; i < matrixArr.length; i++) {
            int intvalue;
            if (i == 2) {
                intvalue = Integer.parseInt(matrixArr[i]);
            } else {
                intvalue = Integer.parseInt(matrixArr[i]) / 10;
            }
            matrixPacket.add(intvalue + "");
            if (i == 2) {
                /* dang lấy tích của bonus */
                bonus *= Integer.parseInt(matrixArr[i]);
            } else {
                /* dang lấy bonus là tổng */
                bonus += Integer.parseInt(matrixArr[i]) / 10;
            }
        }

        bet = (totalWin * 10) / (bonus * 10);
    }

    public List<Float> getRotations() {
        return rotations;
    }

    public List<Float> getRotations_values() {
        return rotations_values;
    }

    public Array<String> getInfoCycle1() {
        return infoCycle1;
    }

    public Array<String> getInfoCycle2() {
        return infoCycle2;
    }

    public Array<String> getInfoCycle3() {
        return infoCycle3;
    }

    public void setInfoCycle1(Array<String> infoCycle1) {
        this.infoCycle1 = infoCycle1;
    }

    public void setInfoCycle2(Array<String> infoCycle2) {
        this.infoCycle2 = infoCycle2;
    }

    public void setInfoCycle3(Array<String> infoCycle3) {
        this.infoCycle3 = infoCycle3;
    }

    /**
     * Mirrors the summing step of parsingData, so the shown bonus can be built up one entry at a
     * time; multiplicatCurrentBonus mirrors the index-2 product.
     */
    public void amountCurrentBonus(int amount) {
        currentBonus += amount;
    }

    public void multiplicatCurrentBonus(int multiplicat) {
        currentBonus *= multiplicat;
    }

    public int getCurrentBonus() {
        return currentBonus;
    }

    public void setCurrentBonus(int currentBonus) {
        this.currentBonus = currentBonus;
    }
}

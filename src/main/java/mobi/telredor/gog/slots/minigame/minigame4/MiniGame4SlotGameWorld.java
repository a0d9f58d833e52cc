/*
 * Parses minigame 4 server packets and moves the renderer between rounds. A packet without '|'
 * starts a round: its card values become ids in matrixPacket and the chosen pair is reset. A
 * packet with '|' carries only a status and the final win. After parsing, status -1 ends the game.
 * Otherwise, once a renderer is set and FirstLaucher is false, the packet either grants an extra
 * attempt or begins the next round. setRenderer must be called before a -1 status arrives, because
 * that path calls the renderer without a null check.
 */
package mobi.telredor.gog.slots.minigame.minigame4;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import mobi.telredor.gog.slots.minigame.MiniGameBaseSlotGameWorld;

public class MiniGame4SlotGameWorld extends MiniGameBaseSlotGameWorld {

    private MiniGame4SlotGameRenderer renderer;
    public boolean FirstLaucher;


    //Vector2 là đối tượng hai chiều
    public Vector2 CardChoosed;  //đại diện cho một cặp
    // trạng thái của minigame trả về
    public int status;
    public boolean active800Point;

    private int colorCard ;
    private int maxColorCard;
    private String idCardNext;
    public int id800Point;
    private  String [] baseStrPacket;


    /**
     * Holds the cards picked in the current round. It is emptied when a new round starts, and on
     * an extra attempt any entry whose id equals id800Point gets id -1.
     */
    public Array<Card> arrChoosedCardSaver;



    public MiniGame4SlotGameWorld(String miniGameName) {
        super(miniGameName);

        arrChoosedCardSaver=new Array<Card>();

        this.setColorCard(0);
        this.setIdCardNext("0");
        status = 0;
        FirstLaucher=false;
        active800Point=false;

    }

    @Override
    protected void parsingData() throws Exception {

        baseStrPacket=strpacket.split("\\|");
         if(baseStrPacket.length<=1)
         {
             status = 0;
             matrixPacket.clear();

             // A round packet is <v1,v2,...>@<totalWin>@<round>, and bet is set to -1 for this
             // kind.
             String[] packetArr = strpacket.split("@");
             String[] matrixArr = packetArr[0].split(",");

             totalWin= Integer.parseInt(packetArr[1]);
             round=Integer.parseInt(packetArr[2]);
             bet=-1;
             for (String s : matrixArr) {

                 String result = ConvertValueToId(s);
                 matrixPacket.add(result);
             }

             resetValue();
        }
        else
         {
            // trạng thái trả về của minigame 4
             status=Integer.parseInt(baseStrPacket[0]);
             // số tiền cuối cùng của minigame 4
             totalWin= Integer.parseInt(baseStrPacket[1]);
         }


        // FirstLaucher == true: renderer đang khởi tạo giao diện, chưa xử lý kết quả lượt chơi

        if(status==-1){
            renderer.FinalGame();
        }
        else if (!FirstLaucher) {
            // The else below pairs with the inner if, so both branches are skipped while renderer
            // is null.
            if (renderer != null)
                if(active800Point)
                {
                    active800Point=false;
                    renderer.updateBonus();
                    System.out.println("Minigame 4: + 1 time");
                    for(Card item:arrChoosedCardSaver)
                    {
                        if(item.id == id800Point){
                            item.id=-1;
                        }
                    }
                }
                else
                {
                    arrChoosedCardSaver.clear();
                    renderer.NextRound();
                }
        }

    }


    /**
     * Maps a server value to a card id as a string; for example, "800" gives "2". Any value not
     * listed gives null, and parsingData adds that null to matrixPacket as it is.
     */
    public String ConvertValueToId(String s)
    {
        String  result = null;
        switch (s)
        {
            case "200":
                result = "0";
                break;
            case "500":
                result = "1";
                break;
            case "800":
                result = "2";
                break;
            case "1000":
                result = "3";
                break;
            case "2000":
                result = "4";
                break;
            case "0":
                result = "5";
                break;
        }
        return result;
    }

    /**
     * Returns one tenth of the value for the given id; for example, id 2 gives 80, matching "800".
     * Unknown ids give 0.
     */
    public int ConvertIdToValue(int id){
        int result = 0;
        switch (id)
        {
            case 0:
                result = 20;
                break;
            case 1:
                result = 50;
                break;
            case 2:
                result = 80;
                break;
            case 3:
                result = 100;
                break;
            case 4:
                result = 200;
                break;
            case 5:
                result = 0;
                break;
        }
        return result;
    }

    private void resetValue()
    {
        CardChoosed=new Vector2(-1,-1);
    }

    public int getColorCard() {
        return colorCard;
    }

    public void setColorCard(int colorCard) {
        this.colorCard = colorCard;
    }
    public void AmountColorCard()
    {
        if(this.colorCard<maxColorCard)
        {
            this.colorCard++;
        }
    }

    /**
     * Stores one less than the count, so AmountColorCard stops at the last index. After
     * setMaxColorCard(4), colorCard climbs 0, 1, 2, 3 and stays at 3. Until this is called the cap
     * is 0, so AmountColorCard does nothing from the starting value of 0.
     */
    public void setMaxColorCard(int maxColorCard)
    {
        this.maxColorCard = maxColorCard-1;
    }

    public String getIdCardNext() {
        return idCardNext;
    }

    public void setIdCardNext(String idCardNext)
    {
        this.idCardNext= idCardNext;
    }

    public void setRenderer(MiniGame4SlotGameRenderer renderer)
    {
        this.renderer=renderer;
    }

    /**
     * Adds to the inherited bonus field, which parsingData in this class never resets.
     */
    public void AmountBonus(int bonus)
    {
        this.bonus +=bonus;
    }

}

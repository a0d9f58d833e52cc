/*
 * Describes one in-app purchase entry whose every value, including the gold, coin, money and
 * discount amounts, is held as a String with no parsing or checking here.
 */
package mobi.telredor.gog.data;

public class InAppItem {
    /**
     * Fields start with capitals, so the setters assign them without this; each parameter name
     * differs from its field only in case.
     */
    private String Name;
    private String Description;
    /**
     * Amounts stay as text, so callers that need numbers must parse them and handle null or
     * malformed values.
     */
    private String Gold;
    private String Coin;
    private String Money;
    private String Discount;
    private String ExchangeCode;

    public InAppItem() {
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getGold() {
        return Gold;
    }

    public void setGold(String gold) {
        Gold = gold;
    }

    public String getCoin() {
        return Coin;
    }

    public void setCoin(String coin) {
        Coin = coin;
    }

    public String getMoney() {
        return Money;
    }

    public void setMoney(String money) {
        Money = money;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getExchangeCode() {
        return ExchangeCode;
    }

    public void setExchangeCode(String exchangeCode) {
        ExchangeCode = exchangeCode;
    }

}

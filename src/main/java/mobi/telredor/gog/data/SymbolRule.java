/*
 * Describes how one symbol pays: a category, a ratio, payout strings for lines of two to five
 * matching symbols, and ability names. checkWin parses the payout for a count into a float.
 * checkWinSurprise returns the raw payout string, but only for the surprise symbol. SymbolType
 * maps category text to the enum, either by exact name or by a word found inside a symbol name.
 * Neither constructor sets name, so setName must be called before isSpecial or checkWinSurprise,
 * because both call equals on it.
 */
package mobi.telredor.gog.data;

public class SymbolRule {

    public static final int WIN_JACKPOT = 4, WIN_SCATTER = 3, WIN_BONUS = 3, WIN_SURPRISE = 3;
    public static final String SYMBOL_SPECIAL_SCATTER = "scatter";
    public static final String SYMBOL_SPECIAL_BONUS = "bonus";
    public static final String SYMBOL_SPECIAL_JACKPOT = "jackpot";
    public static final String SYMBOL_SPECIAL_WILD = "wild";
    public static final String SYMBOL_SPECIAL_SURPRISE = "surprise";
    public static final String SYMBOL_NORMAL_1 = "normal_1";
    public static final String SYMBOL_NORMAL_2 = "normal_2";
    public static final String SYMBOL_AVERAGE_1 = "average_1";
    public static final String SYMBOL_AVERAGE_2 = "average_2";
    public static final String SYMBOL_AVERAGE_3 = "average_3";
    public static final String SYMBOL_RARE_1 = "rare_1";
    public static final String SYMBOL_RARE_2 = "rare_2";
    public static final String SYMBOL_RARE_3 = "rare_3";
    public static final String SYMBOL_OTHER_1 = "other_1";
    public static final String SYMBOL_OTHER_2 = "other_2";
    public static final String SYMBOL_OTHER_3 = "other_3";
    public static final String SYMBOL_OTHER_4 = "other_4";

    public enum SymbolType {

        NORMAL("normal"),
        AVERAGE("average"),
        RARE("rare"),
        SPECIAL("special"),
        OTHER("other");
        public final String name;

        private SymbolType(String name) {
            this.name = name;
        }

        /**
         * Exact, case-sensitive matching is used; any unknown text falls back to NORMAL, and a
         * null name throws NullPointerException.
         */
        public static SymbolType create(String name) {
            switch (name) {
                case "special": {
                    return SPECIAL;
                }
                case "normal": {
                    return NORMAL;
                }
                case "average": {
                    return AVERAGE;
                }
                case "rare": {
                    return RARE;
                }
                case "other": {
                    return OTHER;
                }
            }
            return NORMAL;
        }

        /**
         * The substrings are checked in this order, so "rare_2" gives RARE. A name containing none
         * of them, such as "wild" or "scatter", gives SPECIAL.
         */
        public static SymbolType createFromSymbolName(String name) {
            return name.contains("normal") ? NORMAL : name.contains("average") ? AVERAGE
                    : name.contains("rare") ? RARE : name.contains("other")? OTHER : SPECIAL;
        }
    }

    private SymbolType type;
    private float ratio;
    /**
     * Payouts are kept as text and parsed only when checkWin runs.
     */
    private String lineOf5Points, lineOf4Points, lineOf3Points, lineOf2Points;
    private String[] abilities;
    private String name;

    public SymbolRule() {
    }

    public SymbolRule(SymbolType type, String lineOf5Points, float ratio, String lineOf4Points,
                      String lineOf3Points, String lineOf2Points) {
        this.type = type;
        this.ratio = ratio;
        this.lineOf5Points = lineOf5Points;
        this.lineOf4Points = lineOf4Points;
        this.lineOf3Points = lineOf3Points;
        this.lineOf2Points = lineOf2Points;
    }

    public boolean isSpecial() {
        // The wild symbol has the SPECIAL type but is excluded here.
        return type == SymbolType.SPECIAL && !name.equals(SYMBOL_SPECIAL_WILD);
    }

    public boolean isOther(){
        return type == SymbolType.OTHER;
    }

    /**
     * A count below 2 returns 0, counts 2 to 5 use the matching string, and larger counts use the
     * five-symbol string. For example, with lineOf3Points "2.5" and a count of 3, the result is
     * 2.5f. Text that cannot be parsed yields 0 through the empty catch.
     */
    public float checkWin(int count) {
        float value = 0;
        if (count < 2) {
            return value;
        }
        try {
            switch (count) {
                case 2: {
                    if (Float.parseFloat(lineOf2Points) != 0)
                        value = Float.parseFloat(lineOf2Points);
                    break;
                }
                case 3: {
                    value = Float.parseFloat(lineOf3Points);
                    break;
                }
                case 4: {
                    value = Float.parseFloat(lineOf4Points);
                    break;
                }
                case 5: {
                    value = Float.parseFloat(lineOf5Points);
                    break;
                }
                default:
                    value = Float.parseFloat(lineOf5Points);
                    break;
            }
        } catch (NumberFormatException e) {

        }
        return value;
    }

    /**
     * Counts of 3 to 5 return the matching string unparsed, and larger counts return the
     * five-symbol string. Any other name, or a count of 2 or less, returns null, so lineOf2Points
     * is never returned.
     */
    public String checkWinSurprise(int count) {
        String value = null;
        if(!name.equals(SYMBOL_SPECIAL_SURPRISE) || count <= 2) {
            return value;
        }
        switch (count) {
            case 3: {
                value = lineOf3Points;
                break;
            }
            case 4: {
                value = lineOf4Points;
                break;
            }
            case 5: {
                value = lineOf5Points;
                break;
            }
            default:
                value = lineOf5Points;
                break;
        }
        return value;
    }

    public SymbolType getType() {
        return type;
    }

    public void setType(SymbolType type) {
        this.type = type;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public String getLineOf5Points() {
        return lineOf5Points;
    }

    public void setLineOf5Points(String lineOf5Points) {
        this.lineOf5Points = lineOf5Points;
    }

    public String getLineOf4Points() {
        return lineOf4Points;
    }

    public void setLineOf4Points(String lineOf4Points) {
        this.lineOf4Points = lineOf4Points;
    }

    public String getLineOf3Points() {
        return lineOf3Points;
    }

    public void setLineOf3Points(String lineOf3Points) {
        this.lineOf3Points = lineOf3Points;
    }

    public String getLineOf2Points() {
        return lineOf2Points;
    }

    public void setLineOf2Points(String lineOf2Points) {
        this.lineOf2Points = lineOf2Points;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String[] getAbilities() {
        return abilities;
    }

    public void setAbilities(String[] abilities) {
        this.abilities = abilities;
    }
}

package mobi.telredor.gog.data;

/**
 * One payline of a payline file: points is one row index per column, "-"-separated.
 */
public class LineData {
    private String name;
    private String color;
    /**
     * For example, "0-1-2-1-0" for five columns.
     */
    private String points;

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }

    public String getPoints() {
        return points;
    }
}

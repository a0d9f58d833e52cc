/*
 * Holds eight public String fields with no methods or logic.
 */
package mobi.telredor.gog.assets;

public class GoldenTimeElement {
	public String bonus;
	public String moneys;
	public String totalchip;
	public String isget;
	public String unit;
    public String status;
    public String checker;
    public String chip;
}

/*
 * Byte constants 100 to 103, each labelling one kind of info refresh.
 */
package mobi.telredor.gog;

public class RefreshInfoCode {

	public static final byte PAYMENT = 100;
	public static final byte GC = 101;
	public static final byte DAILY_SPIN = 102;
	public static final byte TIME_REWARD = 103;

}

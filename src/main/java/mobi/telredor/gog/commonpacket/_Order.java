package mobi.telredor.gog.commonpacket;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation for packet for each fields.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface _Order {

	/**
	 * A field whose id equals this value is left out of both encoding and decoding.
	 */
	public static final float SKIP = -1;
	/**
	 * attribute.
	 * 
	 * @return id of each field.
	 */
	float id();
}

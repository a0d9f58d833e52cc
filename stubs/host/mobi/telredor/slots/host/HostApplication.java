package mobi.telredor.slots.host;

import java.lang.reflect.Field;

import org.acra.ACRA;

import mobi.telredor.slots.android.SlotsApplication;

/**
 * Host stand-in: Robolectric makes a new Application for every test in one JVM, while ACRA may be
 * set up once per process. This forgets the last one so that SlotsApplication sets ACRA up again.
 */
public class HostApplication extends SlotsApplication {
	@Override
	public void onCreate() {
		try {
			Field application = ACRA.class.getDeclaredField("mApplication");
			application.setAccessible(true);
			application.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}

// Stand-in for the phone and its GL surface (Robolectric gives none): starts AndroidLauncher, plays the
// GL thread (onSurfaceCreated/onSurfaceChanged/onDrawFrame with a GL10 proxy), injects touches and the
// back key through Android's own event path, and lists what the stages show since nothing is drawn.
// When asked (runStarted), it does the rest of the phone's part: brings up this app's activities and runs its
// services that the game started, hands a finished activity's result to the launcher, delivers push messages,
// alarms and the boot broadcast to the app's receivers, and closes and opens the game again.
package mobi.telredor.slots.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.actors.SpineAnimationGroup;
import mobi.telredor.gog.data.SavedData;
import mobi.telredor.gog.renderers.Renderer;
import mobi.telredor.gog.security.BannerHandler;
import mobi.telredor.gog.security.BroadcastHandler;
import mobi.telredor.gog.security.LoginHandler;
import mobi.telredor.gog.security.NotificationHandler;
import mobi.telredor.gog.security.PaymentHandler;
import mobi.telredor.gog.security.VipSystemHandle;
import mobi.telredor.slots.android.AndroidLauncher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

public class Device {
	public static final int WIDTH = 1280, HEIGHT = 720;
	public final AndroidLauncher activity;
	private final AndroidGraphics graphics;
	private final Application app = RuntimeEnvironment.getApplication();
	/** This app's activities brought up over the launcher, the top first; other apps' intents the game started. */
	private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
	private final List<Intent> outside = new ArrayList<>();
	/** How far the phone's clock has moved on past the host's. */
	private long clock;
	/**
	 * Every GL call returns false, 0 or null. Only glGetString answers: a fixed string for
	 * GL_VERSION and "" for everything else, unlike a real GL10.
	 */
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, m, args) -> {
				if (m.getName().equals("glGetString")) return (Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0 stand-in" : "";
				Class<?> r = m.getReturnType();
				return r == boolean.class ? false : r == int.class ? 0 : null;
			});

	public Device() {
		if (Boolean.getBoolean("host.log")) ShadowLog.stream = System.out; // -Dhost.log=true: Android's log
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // any sound plays
		activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.onSurfaceCreated(gl, new EGLConfig() {
		});
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT); // the first call runs the game's create()
	}

	/** Runs n frames at about 60 per second of real time (the game times its steps by the clock). */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			long start = System.nanoTime();
			ShadowLooper.idleMainLooper();
			graphics.onDrawFrame(gl);
			// a frame lasts its 16 ms even when an earlier game left this thread interrupted
			for (long left; (left = 16 - (System.nanoTime() - start) / 1000000) > 0;) try {
				Thread.sleep(left);
			} catch (InterruptedException e) {
			}
		}
	}

	/** Runs frames until the condition holds (checked before each frame); fails with the screen listing after 4000. */
	public void until(BooleanSupplier done) {
		for (int i = 0; i < 4000; i++) {
			if (done.getAsBoolean()) return;
			frames(1);
		}
		throw new AssertionError(show());
	}

	public long frameId() {
		return graphics.getFrameId();
	}

	/** A touch at screen pixels (y down), as the touch screen reports it. */
	public void touch(float x, float y) {
		View view = graphics.getView();
		long t = android.os.SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		frames(2);
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		frames(2);
	}

	/** A tap at the coordinates of the current renderer's stage. */
	public void tap(float x, float y) {
		Stage stage = GOGGame.game.getRenderer().getMyStage();
		Vector2 p = stage.stageToScreenCoordinates(new Vector2(x, y));
		touch(p.x, p.y);
	}

	/** A tap on the middle of the first shown actor of that name; dialogs first, then the top stage. */
	public boolean tap(String name) {
		Stage[] stages = stages().values().toArray(new Stage[0]);
		for (int i = stages.length - 1; i >= 0; i--) {
			Actor a = find(stages[i].getRoot(), name);
			if (a != null) {
				Vector2 p = stages[i].stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
				touch(p.x, p.y);
				return true;
			}
		}
		return false;
	}

	/** Text from the soft keyboard (one ACTION_MULTIPLE key event) into the focused text field; tap the field first. */
	public void type(String text) {
		activity.dispatchKeyEvent(new KeyEvent(android.os.SystemClock.uptimeMillis(), text, 0, 0));
		frames(2);
	}

	/** The back key, to the activity on top. */
	public void back() {
		Activity top = activities.isEmpty() ? activity : activities.peek().get();
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(2);
	}

	/**
	 * What Android does with what the game started: this app's activities come up with their intent, its services run
	 * (an IntentService on its own thread, until it stops itself); a finished activity goes, its result reaching the
	 * launcher's onActivityResult. Intents for other apps (browser, share, mail) are kept for show.
	 */
	public void runStarted() throws Exception {
		ShadowLooper.idleMainLooper();
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;) {
			ResolveInfo r = app.getPackageManager().resolveActivity(i, 0);
			if (r == null) {
				outside.add(i);
				continue;
			}
			activities.push(Robolectric.buildActivity(Class.forName(r.activityInfo.name).asSubclass(Activity.class), i).setup());
			WebView view = web(activities.peek().get().getWindow().getDecorView());
			if (view != null) load(view);
		}
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			ResolveInfo r = app.getPackageManager().resolveService(i, 0);
			if (r == null) continue;
			ServiceController<? extends Service> s = Robolectric.buildService(Class.forName(r.serviceInfo.name).asSubclass(Service.class), i)
					.create().startCommand(0, 1);
			// A service gets at most about 5 s (500 × 10 ms) to stop itself and is then destroyed
			// either way. Android leaves a running service alone.
			for (int t = 0; t < 500 && !shadowOf(s.get()).isStoppedBySelf(); t++)
				Thread.sleep(10);
			s.destroy();
		}
		while (!activities.isEmpty() && activities.peek().get().isFinishing()) {
			ActivityController<? extends Activity> c = activities.pop().pause();
			shadowOf(activity).receiveResult(c.getIntent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
			c.stop().destroy();
		}
		ShadowLooper.idleMainLooper();
	}

	/** A tapped link in the web view on top: its own WebViewClient decides; the page loads when it lets or makes it. */
	public boolean link(String url) {
		WebView view = activities.isEmpty() ? null : web(activities.peek().get().getWindow().getDecorView());
		if (view == null) return false;
		if (!shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url)) view.loadUrl(url);
		if (!activities.peek().get().isFinishing() && url.equals(shadowOf(view).getLastLoadedUrl())) load(view);
		return true;
	}

	/** The web view fetches its page as a phone's would: its client hears the page finish, or the error. */
	private static void load(WebView view) {
		String url = shadowOf(view).getLastLoadedUrl();
		WebViewClient client = shadowOf(view).getWebViewClient();
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			// Only the response code is fetched. The client hears onPageStarted only after the
			// fetch succeeds, whereas a real WebView calls it as loading begins.
			c.getResponseCode();
			c.disconnect();
		} catch (IOException e) {
			client.onReceivedError(view, WebViewClient.ERROR_CONNECT, e.toString(), url);
			return;
		}
		client.onPageStarted(view, url, null);
		client.onPageFinished(view, url);
	}

	private static WebView web(View v) {
		if (v instanceof WebView) return (WebView) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = web(((ViewGroup) v).getChildAt(i));
			if (w != null) return w;
		}
		return null;
	}

	/** A push message as Play services delivers it: the c2dm broadcast to this app, from the sender it registered with. */
	public void push(String text) {
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()).putExtra("from", "000000000000")
				.putExtra("body", text));
	}

	/** The phone's clock moves on: the alarms due by then (wall-clock times) go off. */
	public void later(int minutes) {
		// Only the alarms move on. System.currentTimeMillis stays at the host's time, so code that
		// reads the clock sees no jump, unlike on a phone.
		clock += minutes * 60000L;
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		for (ShadowAlarmManager.ScheduledAlarm a; (a = alarms.peekNextScheduledAlarm()) != null && a.getTriggerAtMs() <= System.currentTimeMillis() + clock;)
			alarms.fireAlarm(a);
	}

	/** The phone restarts: its alarms and notifications go, then the boot broadcast reaches the app's receivers. */
	public void reboot() {
		// Alarms and notifications go, but the process and the launcher keep running, unlike on a
		// real reboot.
		app.getSystemService(AlarmManager.class).cancelAll();
		app.getSystemService(NotificationManager.class).cancelAll();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
	}

	/**
	 * The player closes the game and opens it again: the app's process ends (its connection closes, its singletons go,
	 * so the saved data is read anew and the handlers serve the new game); its files and preferences stay.
	 */
	public Device restart() throws ReflectiveOperationException {
		GOGGame.game.closeConnection(true);
		for (Class<?> c : new Class<?>[] { SavedData.class, LoginHandler.class, NotificationHandler.class, BannerHandler.class, BroadcastHandler.class,
				PaymentHandler.class, VipSystemHandle.class }) {
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		Device next = new Device();
		next.clock = clock; // the phone's own
		return next;
	}

	/** The stages drawn, bottom first: every Stage field of the current renderer, then the dialogs. */
	public Map<String, Stage> stages() {
		Map<String, Stage> stages = new LinkedHashMap<>();
		Renderer renderer = GOGGame.game.getRenderer();
		for (Class<?> c = renderer == null ? Object.class : renderer.getClass(); c != Object.class; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getType() == Stage.class) try {
					f.setAccessible(true);
					Stage s = (Stage) f.get(renderer);
					if (s != null) stages.put(renderer.getClass().getSimpleName() + "." + f.getName(), s);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
		Stage dialogs = GOGGame.game.getMainScreen().getDialogStage();
		if (dialogs != null) stages.put("dialogStage", dialogs);
		return stages;
	}

	/** One line per actor: type, name, stage position and size, label text; hidden ones without children. */
	public String show() {
		StringBuilder out = new StringBuilder();
		for (Map.Entry<String, Stage> e : stages().entrySet()) {
			out.append("== ").append(e.getKey()).append('\n');
			for (Actor a : e.getValue().getActors())
				list(a, "  ", out);
		}
		for (Intent i : outside) // other apps' activities the game started
			out.append("started ").append(i.getComponent() != null ? i.getComponent().getShortClassName() : i.getAction()).append(' ')
					.append(i.getDataString() != null ? i.getDataString() : i.getExtras()).append('\n');
		outside.clear();
		if (!activities.isEmpty()) {
			Activity top = activities.peek().get();
			WebView view = web(top.getWindow().getDecorView());
			out.append("on top ").append(top.getClass().getSimpleName()).append(view != null ? " " + shadowOf(view).getLastLoadedUrl() : "").append('\n');
		}
		for (StatusBarNotification n : shadowOf(app.getSystemService(NotificationManager.class)).getActiveNotifications())
			out.append("notification ").append(n.getId()).append(' ').append(n.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE))
					.append(": ").append(n.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
		return out.toString();
	}

	private static void list(Actor a, String indent, StringBuilder out) {
		Vector2 p = a.localToStageCoordinates(new Vector2());
		out.append(indent).append(a.getClass().getSimpleName().isEmpty() ? a.getClass().getSuperclass().getSimpleName() : a.getClass().getSimpleName());
		if (a.getName() != null) out.append(" '").append(a.getName()).append('\'');
		out.append(String.format(" %.0f,%.0f %.0fx%.0f", p.x, p.y, a.getWidth(), a.getHeight()));
		if (a instanceof Label) out.append(" text=\"").append(((Label) a).getText()).append('"');
		if (a instanceof TextField) out.append(" text=\"").append(((TextField) a).getText()).append('"');
		if (!a.isVisible()) out.append(" hidden");
		out.append('\n');
		if (a.isVisible() && a instanceof Group)
			for (Actor c : ((Group) a).getChildren())
				list(c, indent + "  ", out);
		if (a.isVisible() && a instanceof SpineAnimationGroup) // draws its own spines
			for (Actor c : ((SpineAnimationGroup) a).getChildren())
				list(c, indent + "  ", out);
	}

	private static Actor find(Actor a, String name) {
		if (!a.isVisible()) return null;
		if (name.equals(a.getName())) return a;
		if (a instanceof Group) {
			Actor[] children = ((Group) a).getChildren().toArray(Actor.class);
			for (int i = children.length - 1; i >= 0; i--) {
				Actor f = find(children[i], name);
				if (f != null) return f;
			}
		}
		return null;
	}
}

/*
 * Provides a logger that holds a tag, a level and a stack-trace flag; getInstance lazily builds
 * one shared instance whose level comes from Gdx.app. Every logging method has an empty body, so
 * no call produces output at any level.
 */
package mobi.telredor.gog.utils;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import mobi.telredor.gog.Config;

public class Logger {
	private static Logger instance = null;
	private String tag;
	private boolean enableStackTrace;
	private int level;

	/**
	 * Needs Gdx.app to be set up before the first call. Later calls return the same object, so its
	 * level is taken only once.
	 */
	public static Logger getInstance() {
		if (instance == null) {
			instance = new Logger();
			instance.setLevel(Gdx.app.getLogLevel());
			if (instance.getLevel() == Application.LOG_DEBUG)
				instance.setEnableStackTrace(true);
		}
		return instance;
	}

	/**
	 * The level stays at the int default 0 until setLevel is called.
	 */
	public Logger() {
		super();
		this.tag = "GOG";
	}

	/**
	 * Uses Config.LOG_LEVEL as the default level.
	 */
	public Logger(String tag) {
		this(tag, Config.LOG_LEVEL);
	}

	public Logger(String tag, int level) {
		super();
		this.tag = tag;
		this.level = level;
	}

	// Logging output is disabled
	public void info(String message) {
	}

	public void error(String message) {
	}

	public void error(String message, Throwable throwable) {
	}

	public void debug(String message) {
	}

	public void debug(String message, Throwable exception) {
	}

	public boolean isEnableStackTrace() {
		return enableStackTrace;
	}

	public void setEnableStackTrace(boolean enableStackTrace) {
		this.enableStackTrace = enableStackTrace;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

}

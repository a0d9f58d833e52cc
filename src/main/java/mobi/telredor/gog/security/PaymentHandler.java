/*
 * Lazily created singleton holding the game reference; it also has private helpers that report a
 * platform name and a fixed type byte, and dispose resets it.
 */
package mobi.telredor.gog.security;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import mobi.telredor.gog.GOGGame;

public class PaymentHandler {
	private static PaymentHandler instance;
	private GOGGame game;
	private PaymentHandler() {
		this.game = GOGGame.game;
	}

	public static PaymentHandler getInstance() {
		if (instance == null) {
			instance = new PaymentHandler();
		}
		return instance;
	}

	public void Check() {
	}

	private byte ConvertDeviceToMaType() {
			return (byte) 2;
	}

	/**
	 * Checks Gdx.app.getType() against three application types in turn and returns a type name;
	 * any other type yields "other".
	 */
	private String GetPlatform() {
		if (Gdx.app.getType() == Application.ApplicationType.Android)
			return Application.ApplicationType.Android.toString();
		else if (Gdx.app.getType() == Application.ApplicationType.iOS)
			return Application.ApplicationType.iOS.toString();
		else if (Gdx.app.getType() == Application.ApplicationType.Desktop)
			return Application.ApplicationType.Android.toString();
		return "other";
	}

	public void dispose() {
		instance = null;
	}

}

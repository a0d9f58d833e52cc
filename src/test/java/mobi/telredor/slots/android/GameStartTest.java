/*
 * Checks game start-up under Robolectric. Building a Device brings up GOGGame with its main screen
 * as the current screen and a splash renderer, and each frame advances the frame counter by one.
 * The start-command interpreter is fed a script: it lists the splash stage's actors, reports a tap
 * on an unknown name, and stops reading at quit.
 */
package mobi.telredor.slots.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;

import mobi.telredor.gog.GOGGame;
import mobi.telredor.gog.renderers.SplashRenderer;
import mobi.telredor.slots.host.Device;
import mobi.telredor.slots.host.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void launcherCreatesGameScreenAndSplashAndFramesRender() {
		Device device = new Device();
		GOGGame game = GOGGame.game;
		assertNotNull(game);
		assertNotNull(game.getMainScreen().getDialogStage());
		assertSame(game.getMainScreen(), game.getScreen());
		assertTrue(game.getRenderer() instanceof SplashRenderer);
		long frame = device.frameId();
		device.frames(5);
		// Five frames advance the counter by exactly five.
		assertEquals(frame + 5, device.frameId());
	}

	@Test
	public void startCommandShowListsTheSplashActorsAndQuitEndsTheSession() throws Exception {
		Device device = new Device();
		device.frames(120); // the splash shows its logo after 1.5 s
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The second show comes after quit, so it is expected not to run.
		Start.commands(device, new BufferedReader(new StringReader("show\ntap nothing_here\nquit\nshow\n")), new PrintStream(bytes, true));
		String out = bytes.toString();
		// The number of splash stage headers is the split length minus one: one means show ran
		// once.
		assertEquals(1, out.split("== SplashRenderer.stage").length - 1);
		assertTrue(out, out.contains("SpineAnimationGroup"));
		for (String line : out.split("\n"))
			if (line.contains("SpineAnimationGroup")) assertFalse(line, line.endsWith("hidden"));
		assertTrue(out, out.contains("SpineAnimationActor"));
		assertTrue(out, out.contains("no shown actor named nothing_here"));
	}
}

/*
 * Plain JUnit tests of replayWaitingPackets on a GOGGame built with a null argument, whose packet
 * handler records each packet. They show that parked packets reach the handler in order, the queue
 * empties, a second replay sends nothing, and a packet parked again during replay stays in the
 * queue without being handed over a second time in the same call.
 */
package mobi.telredor.gog;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import mobi.telredor.gog.commonpacket._Data;

public class GOGGameTest {

	/**
	 * Each test gets a new instance, so this list starts empty per test.
	 */
	private final List<_Data> received = new ArrayList<>();

	/**
	 * With stillLoading the handler parks each packet again, as a map world does while loading.
	 */
	private GOGGame gameWithHandler(final boolean stillLoading) {
		final GOGGame game = new GOGGame(null);
		game.clientSocketHandle = new _SocketBase_BackUp.ClientSocketHandle() {
			@Override
			public void execPacketHandle(_Data packet) {
				received.add(packet);
				// a map world parks its packets again while its loading screen is shown
				if (stillLoading) game.waittingPacket.add(packet);
			}

			@Override
			public void doAfterConnected() {
			}

			@Override
			public void exit() {
			}
		};
		return game;
	}

	@Test
	public void parkedPacketsGoToTheHandlerInOrderOnce() {
		GOGGame game = gameWithHandler(false);
		// The lambdas differ by identity, which is what the list equality compares.
		_Data a = () -> new byte[] { 1 }, b = () -> new byte[] { 2 };
		game.waittingPacket.add(a);
		game.waittingPacket.add(b);
		game.replayWaitingPackets();
		// Nothing is left after the first replay, so this call adds nothing.
		game.replayWaitingPackets();
		assertEquals(Arrays.asList(a, b), received);
		assertEquals(0, game.waittingPacket.size());
	}

	@Test
	public void packetsParkedAgainDuringReplayStayParked() {
		GOGGame game = gameWithHandler(true);
		_Data a = () -> new byte[] { 1 };
		game.waittingPacket.add(a);
		game.replayWaitingPackets();
		assertEquals(Arrays.asList(a), received);
		// The packet was handed over once and is back in the queue, so the replay did not loop on
		// it.
		assertEquals(Arrays.asList(a), game.waittingPacket);
	}
}

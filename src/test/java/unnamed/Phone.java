package unnamed;

import static org.junit.Assert.assertTrue;

import app.AppController;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Starts the real MIDlet once per test JVM in MicroEmulator without a screen, and acts on it as
 * the user does: keys and commands on the emulator's event thread.
 */
public class Phone {
	public static final int UP = 50, LEFT = 52, FIRE = 53, RIGHT = 54, DOWN = 56, STAR = 42;

	public static Hearts midlet;
	public static HeartsCanvas canvas;
	public static Display display;

	public static synchronized void start() throws Exception {
		if (midlet != null) return;
		org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "unnamed.Hearts"});
		midlet = (Hearts) AppController.midlet;
		display = Display.getDisplay(midlet);
		for (int i = 0; i < 200 && !(current() instanceof HeartsCanvas); i++) Thread.sleep(50);
		canvas = (HeartsCanvas) current();
	}

	public static Displayable current() {
		return display.getCurrent();
	}

	public static HeartsBoard board() {
		return canvas.board;
	}

	/**
	 * Runs the action on the event thread, then lets the queued computer turns run too: each later
	 * round waits behind one more of them, and no action queues more than three.
	 */
	public static void run(final Runnable action) throws Exception {
		final Throwable[] failure = new Throwable[1];
		final boolean[] done = new boolean[1];
		for (int round = 0; round < 8 && !ended(); round++) {
			done[0] = false;
			final Runnable step = round == 0 ? action : null;
			display.callSerially(new Runnable() {
				public void run() {
					try {
						if (step != null) step.run();
					} catch (Throwable t) {
						failure[0] = t;
					}
					synchronized (done) {
						done[0] = true;
						done.notifyAll();
					}
				}
			});
			synchronized (done) {
				long end = System.currentTimeMillis() + 10000;
				while (!done[0] && System.currentTimeMillis() < end) done.wait(100);
			}
			assertTrue("event thread stopped", done[0]);
			if (failure[0] != null) throw new AssertionError(failure[0]);
		}
	}

	/** Whether the host has been told that the MIDlet was destroyed. */
	public static boolean ended() {
		return org.microemu.MIDletBridge.getMIDletContext(midlet) == null;
	}

	public static void keys(final int... codes) throws Exception {
		for (final int code : codes) {
			run(new Runnable() {
				public void run() {
					canvas.keyPressed(code);
				}
			});
		}
	}

	public static void command(final Command c) throws Exception {
		run(new Runnable() {
			public void run() {
				midlet.commandAction(c, current());
			}
		});
	}

	/** Marks the cursor card and the two after it, passes them with * and returns them. */
	public static int[] passThree() throws Exception {
		HeartsHand hand = board().hands[0];
		int t = board().turn;
		int[] marked = { hand.cards[t % 13].index, hand.cards[(t + 1) % 13].index, hand.cards[(t + 2) % 13].index };
		keys(FIRE, RIGHT, FIRE, RIGHT, FIRE, STAR);
		return marked;
	}

	/** Plays on with 5 (passing where a round asks for it) until the board shows the taken cards. */
	public static void playRound() throws Exception {
		HeartsBoard b = board();
		while (!(b.phase == 1 && b.subPhase == 1)) {
			if (b.phase == 0 && b.subPhase == 0) passThree();
			else keys(FIRE);
		}
	}

	/** Plays rounds until a total reaches the target, leaving the final score table shown. */
	public static void playGame() throws Exception {
		do {
			playRound();
			keys(FIRE);
			if (board().state == 1) keys(FIRE);
		} while (board().state != 2);
	}

	public static int seatHolding(int card) {
		for (int seat = 0; seat < 4; seat++) {
			if (board().hands[seat].contains(new Card(card).getRank(), new Card(card).getSuit())) return seat;
		}
		return -1;
	}

	public static java.util.List<Integer> cards(HeartsHand hand) {
		java.util.List<Integer> list = new java.util.ArrayList<Integer>();
		for (int i = 0; i < hand.cardCount; i++) list.add(hand.cards[i].index);
		return list;
	}

	/** The commands the host shows for a screen. */
	public static java.util.Vector<?> commands(Displayable d) throws Exception {
		java.lang.reflect.Method m = Displayable.class.getDeclaredMethod("getCommands");
		m.setAccessible(true);
		return (java.util.Vector<?>) m.invoke(d);
	}
}

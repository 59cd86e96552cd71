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
	public static final int UP = 50, LEFT = 52, FIRE = 53, RIGHT = 54, DOWN = 56, STAR = 42, POUND = 35;

	public static Hearts midlet;
	public static HeartsCanvas canvas;
	public static Display display;

	public static synchronized void start() throws Exception {
		if (midlet != null) return;
		org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "unnamed.Hearts"});
		for (int i = 0; i < 200 && !(current() instanceof HeartsCanvas); i++) Thread.sleep(50);
		midlet = (Hearts) AppController.midlet;
		canvas = (HeartsCanvas) current();
		display = Display.getDisplay(midlet);
	}

	public static Displayable current() {
		return display != null ? display.getCurrent() : AppController.midlet == null ? null : Display.getDisplay(AppController.midlet).getCurrent();
	}

	public static HeartsBoard board() {
		return canvas.board;
	}

	/** Runs the action on the event thread, then lets the queued computer turns run too. */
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
}

/*
 * Base class for the Swing tests. One Robot, shared by all the tests of a class, moves the real
 * mouse and keyboard, and each test's frame is disposed after the test. The helpers must be called
 * off the event dispatch thread, because they wait on it through invokeAndWait, waitForIdle or by
 * joining a replay that itself waits for the EDT. The recording helpers wrap RecordingManager with
 * a temporary script file. replay writes its lines to another temporary file and blocks until
 * every line has run.
 */
package com.selriria.jusecase;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;

/**
 * Shows components in a frame and acts on them as a user does, through java.awt.Robot.
 */
public abstract class GuiTestCase {
	protected static Robot robot;
	private JFrame frame = null;

	@BeforeClass
	public static void createRobot() throws Exception {
		robot = new Robot();
		// The robot pauses 20 ms after each event it sends, which gives the GUI time to handle it.
		robot.setAutoDelay(20);
	}

	@After
	public void disposeFrame() throws Exception {
		if (frame != null)
			frame.dispose();
	}

	protected static void onEdt(Runnable runnable) throws Exception {
		SwingUtilities.invokeAndWait(runnable);
	}

	protected void show(final JComponent... components) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				frame = new JFrame();
				frame.getContentPane().setLayout(new GridLayout(0, 1));
				for (int i = 0; i < components.length; i++)
					frame.getContentPane().add(components[i]);
				frame.pack();
				frame.setVisible(true);
			}
		});
		robot.waitForIdle();
		// After the frame's events settle, a further 300 ms lets the window reach the screen
		// before the robot clicks it.
		robot.delay(300);
	}

	protected void click(Component component, Rectangle area) {
		robot.waitForIdle();
		Point origin = component.getLocationOnScreen();
		// Aims at the centre of the area: with the component at (100, 200) and area (0, 0, 80,
		// 20), the pointer goes to (140, 210).
		robot.mouseMove(origin.x + area.x + area.width / 2, origin.y + area.y + area.height / 2);
		robot.waitForIdle();
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
	}

	protected void click(Component component) {
		click(component, new Rectangle(component.getSize()));
	}

	/**
	 * Presses the keys in order and releases them in reverse, e.g. VK_CONTROL, VK_S.
	 */
	protected void key(int... keyCodes) {
		for (int i = 0; i < keyCodes.length; i++)
			robot.keyPress(keyCodes[i]);
		for (int i = keyCodes.length - 1; i >= 0; i--)
			robot.keyRelease(keyCodes[i]);
		robot.waitForIdle();
	}

	protected void type(String text) {
		// Each character is its own press and release, so listeners see the text grow one
		// character at a time.
		for (int i = 0; i < text.length(); i++)
			key(KeyEvent.getExtendedKeyCodeForChar(text.charAt(i)));
	}

	protected static Component find(Container container, Class type) {
		for (int i = 0; i < container.getComponentCount(); i++) {
			Component child = container.getComponent(i);
			// Searches depth-first in child order: it looks inside a container that doesn't match
			// before it moves to the next sibling, returns the first match, or returns null when
			// none is found.
			Component found = type.isInstance(child) ? child :
				(child instanceof Container ? find((Container)child, type) : null);
			if (found != null)
				return found;
		}
		return null;
	}

	protected static File startRecording() throws Exception {
		File script = File.createTempFile("jusecase", ".script");
		RecordingManager.addRecorder(script.getPath());
		return script;
	}

	protected static String stopRecording(File script) throws Exception {
		// Lets pending events be dispatched and recorded before the recorder is closed.
		robot.waitForIdle();
		RecordingManager.stopRecorder(script.getPath());
		return new String(Files.readAllBytes(script.toPath()));
	}

	/**
	 * Replays the script lines and waits until the replay ends.
	 */
	protected static void replay(String lines) throws Exception {
		File script = File.createTempFile("jusecase", ".script");
		FileWriter writer = new FileWriter(script);
		writer.write(lines);
		writer.close();
		// Joins the replay thread, then waits for the events that the last line left queued.
		ScriptEngine.getInstance().replayShortcut(script.getPath()).join();
		robot.waitForIdle();
	}
}

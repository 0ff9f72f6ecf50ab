/*
 * Drives ShortcutPanel end to end with the robot. The test names a shortcut, toggles recording on
 * and off around user actions, checks the file written into USECASE_HOME, then replays the
 * shortcut with its button. USECASE_HOME points to a new temporary directory, set once per class
 * before either test creates a panel.
 */
package com.selriria.jusecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.selriria.jusecase.components.ScriptedList;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Records a shortcut into USECASE_HOME and replays it from its button.
 */
public class ShortcutPanelTest extends GuiTestCase {
	private static File home;

	@BeforeClass
	public static void setHome() throws Exception {
		home = Files.createTempDirectory("usecases").toFile();
		System.setProperty("USECASE_HOME", home.getPath());
	}

	@Test
	public void recordsAndReplaysAShortcut() throws Exception {
		final int[] clicks = {0};
		JButton button = new JButton("OK");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clicks[0]++;
			}
		});
		ScriptEngine.getInstance().monitor("panel ok", button);
		final JList list = new JList(new String[] {"apple", "pear"});
		new ScriptedList("panel fruit", list);
		JPanel panel = ShortcutPanel.getPanel();
		show(panel, button, list);
		// Gives the name field focus and types the shortcut's name.
		click(find(panel, JTextField.class));
		type("demo");
		JToggleButton start = (JToggleButton)find(panel, JToggleButton.class);
		click(start);
		click(button);
		click(list, list.getCellBounds(1, 1));
		click(start);
		// Only the button and list clicks between the two toggle clicks are expected in
		// demo.shortcut.
		assertEquals("panel ok\npanel fruit pear\n",
				new String(Files.readAllBytes(new File(home, "demo.shortcut").toPath())));

		onEdt(new Runnable() {
			public void run() {
				list.clearSelection();
			}
		});
		// The first JButton in the panel is expected to be the new shortcut, labelled with its
		// name.
		JButton shortcut = (JButton)find(panel, JButton.class);
		assertEquals("demo", shortcut.getText());
		click(shortcut);
		// The button's replay is not joined here, so the test polls up to 50 times at 100 ms for
		// the list to show the replayed selection.
		for (int i = 0; i < 50 && list.getSelectedIndex() != 1; i++)
			robot.delay(100);
		assertEquals(1, list.getSelectedIndex());
		// One click was recorded and one was replayed.
		assertEquals(2, clicks[0]);
	}

	@Test
	public void startingWithAnEmptyNameWritesNoFile() throws Exception {
		JPanel panel = ShortcutPanel.getPanel();
		show(panel);
		JToggleButton start = (JToggleButton)find(panel, JToggleButton.class);
		click(start);
		// dismiss the error message
		onEdt(new Runnable() {
			public void run() {
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++)
					if (windows[i] instanceof JDialog && windows[i].isShowing())
						windows[i].dispose();
			}
		});
		// An empty name would give the file ".shortcut"; the test expects no such file and the
		// toggle still reading "start".
		assertFalse(new File(home, ".shortcut").exists());
		assertEquals("start", start.getText());
	}
}

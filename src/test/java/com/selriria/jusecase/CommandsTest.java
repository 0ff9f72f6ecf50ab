/*
 * Each test attaches one command to a new Swing component and shows it. It then drives the
 * component with the robot while a recorder writes to a temporary script, and checks the exact
 * script text. Last, it replays a hand-written line and checks the component's state. ScriptEngine
 * is a singleton whose map keeps every registered command, and a command with the same name
 * replaces the earlier one, so each test uses command names that no other test uses. Recording is
 * stopped before replay, so the replayed lines are not written to that script.
 */
package com.selriria.jusecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selriria.jusecase.components.ScriptedComboBox;
import com.selriria.jusecase.components.ScriptedList;
import com.selriria.jusecase.components.ScriptedTabbedPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;

import org.junit.Test;

/**
 * Each command records what the user does and replays it from a script line.
 */
public class CommandsTest extends GuiTestCase {

	@Test
	public void button() throws Exception {
		final int[] clicks = {0};
		JButton button = new JButton("OK");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clicks[0]++;
			}
		});
		ScriptEngine.getInstance().monitor("press ok", button);
		show(button);
		File script = startRecording();
		click(button);
		assertEquals("press ok\n", stopRecording(script));
		replay("press ok\n");
		// The user's click and the replayed line each fire the listener, so the count is 2.
		assertEquals(2, clicks[0]);
	}

	@Test
	public void comboBox() throws Exception {
		JComboBox combo = new JComboBox(new String[] {"red", "green", "blue"});
		new ScriptedComboBox("choose colour", combo);
		show(combo);
		File script = startRecording();
		click(combo);
		// The click opens the popup on red, Down moves to green and Enter chooses it, so the
		// recorded line names green.
		key(KeyEvent.VK_DOWN);
		key(KeyEvent.VK_ENTER);
		assertEquals("choose colour green\n", stopRecording(script));
		replay("choose colour blue\n");
		assertEquals("blue", combo.getSelectedItem());
	}

	@Test
	public void list() throws Exception {
		final JList list = new JList(new String[] {"apple", "pear", "cherry"});
		new ScriptedList("pick fruit", list);
		show(list);
		File script = startRecording();
		click(list, list.getCellBounds(1, 1));
		assertEquals("pick fruit pear\n", stopRecording(script));
		// The selection is cleared on the EDT so that the assertion sees only what the replay
		// selects.
		onEdt(new Runnable() {
			public void run() {
				list.clearSelection();
			}
		});
		// Two items separated by a comma and a space select both.
		replay("pick fruit apple, cherry\n");
		assertEquals(Arrays.asList("apple", "cherry"), list.getSelectedValuesList());
	}

	@Test
	public void tabbedPane() throws Exception {
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("One", new JLabel("first"));
		tabs.addTab("Two", new JLabel("second"));
		new ScriptedTabbedPane("show tab", tabs);
		show(tabs);
		File script = startRecording();
		click(tabs, tabs.getBoundsAt(1));
		assertEquals("show tab Two\n", stopRecording(script));
		// Replay picks the tab by its title, not by the spot that was clicked.
		replay("show tab One\n");
		assertEquals(0, tabs.getSelectedIndex());
	}

	@Test
	public void textField() throws Exception {
		JTextField field = new JTextField(10);
		ScriptEngine.getInstance().monitor("type name", field, 0);
		show(field);
		// The field is clicked before recording starts, to give it focus for the typed keys.
		click(field);
		File script = startRecording();
		type("ab");
		// Each typed key inserts one character and the field records its whole text after each
		// insert, so two keystrokes give two lines.
		assertEquals("type name a\ntype name ab\n", stopRecording(script));
		replay("type name xyz\n");
		assertEquals("xyz", field.getText());
	}

	@Test
	public void toggleButton() throws Exception {
		JToggleButton toggle = new JToggleButton("light");
		ScriptEngine.getInstance().monitor("light on", "light off", toggle);
		show(toggle);
		File script = startRecording();
		click(toggle);
		click(toggle);
		assertEquals("light on\nlight off\n", stopRecording(script));
		// the second line finds the button selected and leaves it so
		replay("light on\nlight on\n");
		assertTrue(toggle.isSelected());
	}

	@Test
	public void keyStroke() throws Exception {
		final int[] runs = {0, 0};
		JTextField field = new JTextField(10);
		new ScriptedKeyStroke("save", KeyStroke.getKeyStroke("ctrl S"), field, new Runnable() {
			public void run() {
				runs[0]++;
			}
		}, new Runnable() {
			public void run() {
				runs[1]++;
			}
		});
		show(field);
		click(field);
		File script = startRecording();
		// Ctrl is pressed before S and released after it, as a user would do it.
		key(KeyEvent.VK_CONTROL, KeyEvent.VK_S);
		assertEquals("save\n", stopRecording(script));
		replay("save\n");
		// The test expects each of the two runnables to run once for the typed stroke and once for
		// the replayed line.
		assertEquals(2, runs[0]);
		assertEquals(2, runs[1]);
	}
}

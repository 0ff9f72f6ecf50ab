/*
 * Tests the rules that recording and replay rest on, not single components. It covers what is not
 * recorded, how list items with commas and missing items are handled, that a list replayed while
 * recording is written once, how a tab is chosen and how a script line is matched to a command.
 * Two tests replay without showing any frame, because replay calls performCommand on the EDT
 * directly.
 */
package com.selriria.jusecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selriria.jusecase.components.ScriptedList;
import com.selriria.jusecase.components.ScriptedTabbedPane;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The rules that recording and replay rest on.
 */
public class RulesTest extends GuiTestCase {

	@Test
	public void changesMadeByCodeAreNotRecorded() throws Exception {
		final JButton button = new JButton("code");
		final JList list = new JList(new String[] {"apple", "pear"});
		final JTextField field = new JTextField(10);
		ScriptEngine.getInstance().monitor("code button", button);
		new ScriptedList("code list", list);
		ScriptEngine.getInstance().monitor("code field", field, 0);
		show(button, list, field);
		File script = startRecording();
		// All three changes come from code run on the EDT, not from mouse or keyboard events, and
		// the test expects no line at all.
		onEdt(new Runnable() {
			public void run() {
				button.doClick();
				list.setSelectedIndex(1);
				field.setText("code");
			}
		});
		assertEquals("", stopRecording(script));
	}

	@Test
	public void listItemsWithCommasRoundTripAndMissingItemsAreReported() throws Exception {
		final JList list = new JList(new String[] {"apple", "pear, ripe", "cherry"});
		new ScriptedList("round fruit", list);
		show(list);
		File script = startRecording();
		click(list, list.getCellBounds(1, 1));
		String line = stopRecording(script);
		// The comma inside the item is written as two commas with the space dropped, which keeps
		// it apart from the separator between items.
		assertEquals("round fruit pear,,ripe\n", line);
		onEdt(new Runnable() {
			public void run() {
				list.clearSelection();
			}
		});
		PrintStream err = System.err;
		ByteArrayOutputStream feedback = new ByteArrayOutputStream();
		// Feedback prints to System.err at each call, so swapping the stream captures the message,
		// and finally restores it even if replay throws.
		System.setErr(new PrintStream(feedback));
		try {
			replay(line + "round fruit kiwi, cherry\n");
		} finally {
			System.setErr(err);
		}
		// The test expects the item from the first line and cherry from the second to be selected,
		// with kiwi reported and skipped.
		assertEquals(Arrays.asList("pear, ripe", "cherry"), list.getSelectedValuesList());
		assertTrue(feedback.toString().contains("'kiwi' not found"));
	}

	@Test
	public void listReplayedWhileRecordingIsWrittenOnce() throws Exception {
		JList list = new JList(new String[] {"apple", "pear", "cherry"});
		new ScriptedList("once fruit", list);
		show(list);
		File script = startRecording();
		// Recording stays on during replay; the expected params keep the line from being written
		// once for each item.
		replay("once fruit apple, cherry\n");
		assertEquals("once fruit apple, cherry\n", stopRecording(script));
	}

	@Test
	public void tabTitleWinsOverIndex() throws Exception {
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("A", new JLabel("a"));
		tabs.addTab("B", new JLabel("b"));
		tabs.addTab("0", new JLabel("zero"));
		new ScriptedTabbedPane("flip tab", tabs);
		// A tab whose title equals the params wins: the tab titled "0" is index 2.
		replay("flip tab 0\n");
		assertEquals(2, tabs.getSelectedIndex());
		// No tab is titled "1", so the number is taken as the index.
		replay("flip tab 1\n");
		assertEquals(1, tabs.getSelectedIndex());
	}

	@Test
	public void replayTakesTheLongestCommandNameAndSkipsUnknownLines() throws Exception {
		JTextField shortName = new JTextField();
		JTextField longName = new JTextField();
		ScriptEngine.getInstance().monitor("fill", shortName, 0);
		ScriptEngine.getInstance().monitor("fill name", longName, 0);
		// "fill name x" matches both names and goes to the longer one; the unknown line is
		// reported and skipped; "fill y" matches only "fill".
		replay("fill name x\nno such command\nfill y\n");
		assertEquals("x", longName.getText());
		assertEquals("y", shortName.getText());
	}
}

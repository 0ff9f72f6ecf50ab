/*
 * Builds one frame with a button, combo box, list, tabbed pane, text field with a Ctrl+S stroke
 * and table. Each component prints a line when it changes and is attached to a command, and the
 * ShortcutPanel above them records and replays shortcuts. Each component gets its printing
 * listener first and its command second. The table uses a command of its own, RowSelection, which
 * records the Name cell of the selected row and replays by clicking the row that holds that text.
 */
package com.selriria.jusecase;

import com.selriria.jusecase.components.ScriptedComboBox;
import com.selriria.jusecase.components.ScriptedList;
import com.selriria.jusecase.components.ScriptedTabbedPane;
import com.selriria.jusecase.components.ScriptedTable;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A small program that uses every command and the ShortcutPanel. Each action prints one line.
 * Start it with: mvn -q test-compile exec:java -DUSECASE_HOME=folder
 */
public class Example {

	/**
	 * Selects a table row by the text of its cell in the rowIndexColumn.
	 */
	static class RowSelection extends ScriptedTable implements ListSelectionListener {
		public RowSelection(String command, JTable table, String rowIndexColumn) {
			super(command, table, rowIndexColumn);
			table.getSelectionModel().addListSelectionListener(this);
		}

		/**
		 * Finds the column by its header name, then the row whose cell equals params exactly
		 * (false turns prefix matching off), and clicks that cell's rectangle.
		 */
		public void performCommand(String params) {
			int column = findColumn(rowIndexColumn);
			click(table.getCellRect(findRow(column, params, false), column, true), 0);
		}

		public void valueChanged(ListSelectionEvent e) {
			int row = table.getSelectedRow();
			// Skips events while the selection is still adjusting and those with no row selected
			// (-1, as after a cleared selection), so one row choice gives one line such as "select
			// person Alan".
			if (!e.getValueIsAdjusting() && row != -1)
				recordCommand(table.getValueAt(row, findColumn(rowIndexColumn)).toString());
		}
	}

	/**
	 * Each call gives a Runnable that prints its own line; the key-stroke command takes two of
	 * them.
	 */
	private static Runnable printer(final String line) {
		return new Runnable() {
			public void run() {
				System.out.println(line);
			}
		};
	}

	public static void main(String[] args) {
		// The Swing components are built and shown on the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				show();
			}
		});
	}

	private static void show() {
		final JButton button = new JButton("Hello");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.out.println("pressed Hello");
			}
		});
		ScriptEngine.getInstance().monitor("press hello", button);

		final JComboBox combo = new JComboBox(new String[] {"red", "green", "blue"});
		combo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED)
					System.out.println("chose colour " + e.getItem());
			}
		});
		new ScriptedComboBox("choose colour", combo);

		// The middle item holds a comma and a space, the same text that separates items in a
		// replayed list line.
		final JList list = new JList(new String[] {"apple", "pear, ripe", "cherry"});
		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting())
					System.out.println("selected fruit " + list.getSelectedValuesList());
			}
		});
		new ScriptedList("select fruit", list);

		final JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("One", new JLabel("first tab"));
		tabs.addTab("Two", new JLabel("second tab"));
		tabs.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				System.out.println("showing tab " + tabs.getTitleAt(tabs.getSelectedIndex()));
			}
		});
		new ScriptedTabbedPane("show tab", tabs);

		final JTextField text = new JTextField(12);
		text.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				System.out.println("text is '" + text.getText() + "'");
			}
			public void removeUpdate(DocumentEvent e) {
				insertUpdate(e);
			}
			public void changedUpdate(DocumentEvent e) {
			}
		});
		ScriptEngine.getInstance().monitor("set text to", text, 0);
		new ScriptedKeyStroke("save text", KeyStroke.getKeyStroke("ctrl S"), text,
				printer("Ctrl+S detected"), printer("Ctrl+S processed"));

		final JTable table = new JTable(new String[][] {{"Ada", "36"}, {"Alan", "41"}, {"Grace", "85"}},
				new String[] {"Name", "Age"});
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting() && table.getSelectedRow() != -1)
					System.out.println("selected row " + table.getValueAt(table.getSelectedRow(), 0));
			}
		});
		// Rows are recorded and replayed by the Name column, whose cells here are all different.
		new RowSelection("select person", table, "Name");

		// Two rows of three cells with 4-pixel gaps hold the six components in the order they are
		// added.
		JPanel panel = new JPanel(new GridLayout(2, 3, 4, 4));
		panel.add(button);
		panel.add(combo);
		panel.add(new JScrollPane(list));
		panel.add(tabs);
		panel.add(text);
		panel.add(new JScrollPane(table));
		JFrame frame = new JFrame("JUsecase example");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// The shortcut controls sit at the top, above the six components.
		frame.getContentPane().add(ShortcutPanel.getPanel(), BorderLayout.NORTH);
		frame.getContentPane().add(panel, BorderLayout.CENTER);
		frame.setSize(700, 400);
		frame.setVisible(true);
	}
}

/*
 * Singleton panel that lists the shortcut files in a shortcuts directory as replay buttons and
 * offers a name field plus a toggle for recording a new shortcut. Toggling on asks
 * RecordingManager for a recorder writing to the named file. Toggling off stops that recorder and
 * rebuilds the panel, so the new file gains a button. The toggle, the name field and every
 * shortcut button are registered with the ScriptEngine, so they can themselves be scripted.
 */
package com.selriria.jusecase;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public class ShortcutPanel extends JPanel {
	private static ShortcutPanel instance = null;
	private JPanel newShortcutPanel = null;
	private JToggleButton startStopButton = null;
	private JTextField shortcutNameField = null;
	private String shortcutsDir = null;
	private final String ext = ".shortcut";
	
	private ShortcutPanel() {
		// USECASE_HOME is read as a Java system property; without it the directory is the usecases
		// folder under user.home.
		String homeDir = System.getProperty("USECASE_HOME");
		if (homeDir == null)
			homeDir = System.getProperty("user.home") +
				File.separator + "usecases";
		// The trailing separator lets bare file names be appended directly when building paths.
		shortcutsDir = new File(homeDir).getAbsolutePath() + File.separator;
		setup();
	}
	
	public static JPanel getPanel() {
		if (instance == null)
			instance = new ShortcutPanel();
		return instance;
	}
	
	private void setup() {
		// Clearing first lets setup run again after each recording without duplicating children.
		removeAll();
		setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
		JPanel shortcutButtons = getShortcutButtons();
		if (shortcutButtons != null)
			add(shortcutButtons);
		// The recording panel is built once and reused, so its field and toggle keep their state
		// and are registered with the engine only once.
		if (newShortcutPanel == null)
			newShortcutPanel = getNewShortcutPanel();
		add(newShortcutPanel);
		// Repainting the parent makes rebuilt button rows visible.
		if (getParent() != null)
			getParent().repaint();
	}
	
	private JPanel getNewShortcutPanel() {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 2, 2));
		startStopButton = new JToggleButton("start");
		startStopButton.setSelected(false);
		startStopButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				String fileName = shortcutNameField.getText();
				// The click has already flipped the toggle, so selected means the user is starting
				// a recording.
				if (startStopButton.isSelected()) {
					if (fileName.equals("")) {
						JOptionPane.showMessageDialog(instance,
								"You must enter a file name", 
								"Enter a file name", 
								JOptionPane.ERROR_MESSAGE);
						// Undo the flip when no name was given, leaving the panel idle.
						startStopButton.setSelected(false);
					} else {
						startRecording(shortcutsDir + fileName + ext);
					}
				} else {
					// The name field is disabled while recording, so its text still names the file
					// being recorded.
					stopRecording(shortcutsDir + fileName + ext);
				}
			}});
		shortcutNameField = new JTextField(10);
		ScriptEngine.getInstance().monitor("start recording new shortcut", 
				"stop recording of new shortcut", startStopButton);
		ScriptEngine.getInstance().monitor("set new shortcut name to", 
				shortcutNameField, 0);
		panel.add(new JLabel("name:"));
		panel.add(shortcutNameField);
		panel.add(startStopButton);
		panel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),
				"Record new shortcut"));
		return panel;
	}
	
	private void startRecording(String fileName) {
		startStopButton.setText("click to stop");
		shortcutNameField.setEnabled(false);
		// A null recorder means recording could not start; stopRecording then restores the idle
		// state.
		ScriptRecorder recorder = RecordingManager.addRecorder(fileName);
		if (recorder != null) {
			// The toggle's own start and stop commands are kept out of the shortcut file.
			recorder.ignore("start recording new shortcut");
			recorder.ignore("stop recording of new shortcut");
		} else { // revert to initial state
			stopRecording(fileName);
		}
	}
	
	private void stopRecording(String fileName) {
		RecordingManager.stopRecorder(fileName);
		startStopButton.setText("start");
		shortcutNameField.setEnabled(true);
		startStopButton.setSelected(false);
		// Rebuilding picks up the file just written as a new button.
		setup();
	}
	
	private JPanel getShortcutButtons() {
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
		File shortcutDir = new File(shortcutsDir);
		// Creating the directory avoids an empty listing on first run; list may still return null,
		// which the loop guards.
		if (!shortcutDir.exists())
			shortcutDir.mkdirs();
		String[] shortcuts = shortcutDir.list();
		boolean shortcutExists = false;
		for (int i = 0; (shortcuts != null) && i < shortcuts.length; i++) {
			// Extension matching ignores case, so "Login.SHORTCUT" gets the button label "Login"
			// once its nine trailing characters are removed.
			if (shortcuts[i].toLowerCase().endsWith(ext)) {
				// strip only the trailing extension from the file name
				JButton button = new JButton(shortcuts[i].substring(0,
						shortcuts[i].length() - ext.length()));
				button.setActionCommand(shortcuts[i]);
				button.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						JButton button = (JButton)e.getSource();
						// The action command holds the file name as listed, extension included.
						String filename = shortcutsDir + button.getActionCommand();
						try {
							ScriptEngine.getInstance().replayShortcut(filename);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}});
				ScriptEngine.getInstance().monitor(button.getText(), button);			
				buttonPanel.add(button);
				shortcutExists = true;
			}
		}
		// Returning null lets setup skip the shortcuts row entirely.
		if (shortcutExists) {
			buttonPanel.setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createEtchedBorder(), "Shortcuts"));
			return buttonPanel;
		} else {		
			return null;
		}
	}
}

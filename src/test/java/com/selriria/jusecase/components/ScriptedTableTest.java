/*
 * Calls findRow and findColumn directly on a table command whose performCommand does nothing, with
 * no frame shown.
 */
package com.selriria.jusecase.components;

import static org.junit.Assert.assertEquals;

import javax.swing.JTable;

import org.junit.Test;

/**
 * findRow and findColumn, through a table command that replays nothing.
 */
public class ScriptedTableTest {
	// every search passes the null cell of the last row
	private final JTable table = new JTable(new String[][] {{"ab", "1"}, {"abcd", "2"}, {"x", "3"},
			{null, "4"}}, new String[] {"Name", "Age"});
	private final ScriptedTable command = new ScriptedTable("table test", table, "Name") {
		public void performCommand(String params) {
		}
	};

	@Test
	public void findRowMatchesExactlyOrByLongestPrefix() {
		assertEquals(0, command.findRow(0, "ab", false));
		// With prefix matching on, "ab" and "abcd" both begin "abcdef", and the longer one, in row
		// 1, wins.
		assertEquals(1, command.findRow(0, "abcdef", true));
	}

	@Test(expected = NoSuchRowException.class)
	public void findRowThrowsWhenNothingMatches() {
		// With prefix matching off, no cell equals "abcdef".
		command.findRow(0, "abcdef", false);
	}

	@Test
	public void findColumnMatchesAnAbbreviatedHeaderAfterCommonFormat() {
		// The test expects the padded, upper-case "AG" to match the header "Age".
		assertEquals(1, command.findColumn("  AG "));
	}

	@Test(expected = NoSuchColumnException.class)
	public void findColumnThrowsWhenNoHeaderStartsWithTheName() {
		command.findColumn("height");
	}
}

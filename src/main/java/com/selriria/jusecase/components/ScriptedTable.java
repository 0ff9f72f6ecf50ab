package com.selriria.jusecase.components;

import com.selriria.jusecase.Utils;

import javax.swing.JTable;

import org.apache.log4j.Logger;

/**
 * Base for table commands. rowIndexColumn is stored for subclasses and is not used here.
 */
public abstract class ScriptedTable extends ScriptedComponent {
	private static final Logger logger = Logger.getLogger("jusecase.components.ScriptedTable");

	protected JTable table = null;
	protected String rowIndexColumn = null;

	public ScriptedTable(String command, JTable component, String rowIndexColumn) {
		super(command, component);
		this.table = component;
		this.rowIndexColumn = rowIndexColumn;
	}
	
	/**
	 * @param column The column of interest.
	 * @param value The value looked for in the column.
	 * @param prefix If true then a row matches when the value <i>starts with</i> the
	 * 			cell text; otherwise the cell text must equal the value. The longest
	 * 			matching cell text wins.
	 * @return the row index of the best matching row.
	 * @throws NoSuchRowException if no matching row is found.
	 */
	protected int findRow(int column, String value, boolean prefix) throws NoSuchRowException {
		int bestMatch = -1;
		int matchLength = -1;
		int rowCount = table.getRowCount();
		logger.info("looking for '" + value + "' in " + rowCount + " rows. " +
				"column=" + column + ", prefix=" + prefix);
		for (int row = 0; row < rowCount; row++) {
			Object cell = table.getValueAt(row, column);
			if (cell == null)	// a null cell matches no value
				continue;
			String rowVal = cell.toString();
			logger.info("row " + row + " is '" + rowVal + "'");
			// In prefix mode the searched value must start with the cell text. Example: for
			// "abcdef", cells "ab" and "abcd" both match and "abcd" wins.
			if ((prefix && value.startsWith(rowVal) ||
					(!prefix && value.equals(rowVal)))) {
				// The comparison is strict, so among equally long matches the earliest row is
				// kept. An empty cell matches any value in prefix mode.
				if (rowVal.length() > matchLength) { 	// a better match than we had before ?
					matchLength = rowVal.length();		// replace the best match info if so
					bestMatch = row;
					logger.info("match of length " + matchLength);
				}
			} 
		}
		if (bestMatch != -1) {
			return bestMatch;
		} else {
			throw new NoSuchRowException("Unable to locate row '" + 
					value + "' in column " + column);
		}
	}


	/**
	 * @param header The full or abbreviated header of the column that is being queried. 
	 * @return the model index of the desired column
	 * @throws NoSuchColumnException if no column prefixed by the given string exists.
	 */
	protected int findColumn(String header) throws NoSuchColumnException {
		logger.info("looking for column header '" + header + "' in " + table.getColumnCount() + 
				" columns");
		String prefix = Utils.commonFormat(header);
		for (int col = 0; col < table.getColumnCount(); col++) {
			String columnHeader = Utils.commonFormat(table.getColumnModel().
					getColumn(col).getHeaderValue().toString());
			logger.info("header of column " + col + " is '" + columnHeader + "'");
			// Both strings pass through Utils.commonFormat first. The first column, in view order,
			// whose header is prefixed by the argument wins, and its model index is returned.
			if (columnHeader.startsWith(prefix)) {
				logger.info("match");
				return table.convertColumnIndexToModel(col);
			}
		}
		throw new NoSuchColumnException("No column header prefixed by '" + 
				header + "' found");
	}
}

/*
 * Adds Ctrl+C/V and Cmd+C/V copy and paste of tab-separated text between a JTable and the system
 * clipboard. The constructor registers four keystrokes on the table with this listener, and
 * actionPerformed dispatches on their action commands. Copy accepts only a contiguous block and
 * writes its cells row by row; for LstInvoiceInfos it writes columns 0 to 2, taking column 2 from
 * getItemData. Paste splits the clipboard into rows on line breaks outside double quotes and into
 * cells on tabs, writing from the first selected cell. For MyLstNewSong it first adds rows and
 * normalizes timecode and duration columns.
 */
package zalriza;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigInteger;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;

public class ExcelAdapter implements ActionListener {

    private String rowstring, value;
    private java.awt.datatransfer.Clipboard system;
    private java.awt.datatransfer.StringSelection stsel;
    private JTable jTable1;
    /**
     * Selects the behavior: null means generic copy and paste, with MyLstNewSong also detected by
     * instance type, and LstInvoiceInfos.class means invoice handling. With any other class, copy
     * puts empty text on the clipboard and paste writes no cell.
     */
    private Class m_fromClass = null;

    /**
     * The Excel Adapter is constructed with a JTable on which it enables Copy-Paste.
     */
    public ExcelAdapter(JTable myJTable, Class fromClass) {
        jTable1 = myJTable;
        m_fromClass = fromClass;

        // The false flag binds each stroke to key press rather than release; the META variants
        // cover the Mac command key.
        KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C,
                java.awt.event.InputEvent.CTRL_MASK, false);
        KeyStroke copyMac = KeyStroke.getKeyStroke(KeyEvent.VK_C,
                java.awt.event.InputEvent.META_MASK, false);
        KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V,
                java.awt.event.InputEvent.CTRL_MASK, false);
        KeyStroke pasteMac = KeyStroke.getKeyStroke(KeyEvent.VK_V,
                java.awt.event.InputEvent.META_MASK, false);

        // Register the Copy and Paste KeyStrokes
        jTable1.registerKeyboardAction(this, "Copy", copy, JComponent.WHEN_FOCUSED);
        jTable1.registerKeyboardAction(this, "CopyMac", copyMac, JComponent.WHEN_FOCUSED);
        jTable1.registerKeyboardAction(this, "Paste", paste, JComponent.WHEN_FOCUSED);
        jTable1.registerKeyboardAction(this, "PasteMac", pasteMac, JComponent.WHEN_FOCUSED);
        system = Toolkit.getDefaultToolkit().getSystemClipboard();
    }

    public JTable getJTable() {
        return jTable1;
    }

    public void setJTable(JTable jTable1) {
        this.jTable1 = jTable1;
    }

    /**
     * Turns the bytes of text in the platform default charset into a signed BigInteger and prints
     * it in hex, so "A" gives "41". A null or empty text makes the conversion throw and yields
     * "Error".
     */
    public String toHex(String text) {
        String strRes = "";

        try {
            strRes = String.format("%x", new BigInteger(text.getBytes()));
        } catch (Exception e) {
            strRes = "Error";
        }

        return strRes;
    }

    /**
     * This method is activated on the Keystrokes we are listening to in this
     * implementation. Here it listens for Copy and Paste ActionCommands.
     * Selections comprising non-adjacent cells result in invalid selection and
     * then copy action cannot be performed. Paste is done by aligning the upper
     * left corner of the selection with the 1st element in the current
     * selection of the JTable.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Copied rows end with a lone carriage return, and paste uses the same separator when it
        // pads separators before splitting.
        String lineSep = "\r";

        if (e.getActionCommand().compareTo("Copy") == 0 || e.getActionCommand().compareTo("CopyMac") == 0) {
            StringBuffer sbf = new StringBuffer();
            // Check to ensure we have selected only a contiguous block of cells
            int numcols = jTable1.getSelectedColumnCount();
            int numrows = jTable1.getSelectedRowCount();
            int[] rowsselected = jTable1.getSelectedRows();
            int[] colsselected = jTable1.getSelectedColumns();
            // A block is contiguous when the distance from first to last selected index equals
            // count minus one, and the count matches the array length. For rows {2,3,5}, 5-2=3 is
            // not 3-1, so the copy is refused.
            if (!((numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0] && numrows == rowsselected.length) && (numcols - 1 == colsselected[colsselected.length - 1] - colsselected[0] && numcols == colsselected.length))) {
                JOptionPane.showMessageDialog(ZalriZaApp.getApplication().getMainFrame(), "Invalid Copy Selection");
                return;
            }
            if (m_fromClass == null) {
                // Generic copy goes row by row, with a tab between cells and a separator after
                // every row, the last included.
                for (int i = 0; i < numrows; i++) {
                    for (int j = 0; j < numcols; j++) {
                        sbf.append(jTable1.getValueAt(rowsselected[i], colsselected[j]));
                        if (j < numcols - 1) {
                            sbf.append("\t");
                        }
                    }
                    sbf.append(lineSep);
                }
            } else {
                if (m_fromClass == LstInvoiceInfos.class) {

                    for (int i = 0; i < numrows; i++) {
                        // Invoice copy ignores which columns are selected and always takes columns
                        // 0, 1 and 2 of each selected row.
                        colsselected = new int[]{0, 1, 2};
                        for (int j = 0; j < colsselected.length; j++) {
                            if (j != 2) {
                                sbf.append(jTable1.getValueAt(rowsselected[i], colsselected[j]));
                            } else {
                                sbf.append(((LstInvoiceInfos) jTable1).getItemData(rowsselected[i]));

                            }
                            if (j < colsselected.length - 1) {
                                sbf.append("\t");
                            }
                        }
                        sbf.append(lineSep);
                    }
                }

            }
            stsel = new StringSelection(sbf.toString());
            system = Toolkit.getDefaultToolkit().getSystemClipboard();
            // The selection serves as its own clipboard owner.
            system.setContents(stsel, stsel);
        }
        if (e.getActionCommand().compareTo("Paste") == 0 || e.getActionCommand().compareTo("PasteMac") == 0) {
            // Paste anchors at the lowest selected row and column; with no selection this lookup
            // throws before the try block.
            int startRow = (jTable1.getSelectedRows())[0];
            int startCol = (jTable1.getSelectedColumns())[0];
            try {
                // Trimming drops surrounding blank lines, and the appended newline ends the last
                // row like the others. Non-text clipboard content throws and is caught at the end.
                String trstring = (String) (Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor)).toString().trim() + "\n";
                if (m_fromClass == null && jTable1 instanceof MyLstNewSong) {
                    // Number of line delimiters equals the number of pasted rows; rows missing below
                    // startRow are appended, plus one extra blank row whenever the paste reaches
                    // or passes the table's end.
                    int iNbLine = trstring.split("\r\n|\r|\n").length;
                    // For example, with 10 rows, a start at row 8 and 3 pasted lines, 3-(10-2)...
                    // gives 1, so one row is added plus the extra blank, for 12 rows.
                    int iLineToAdd = iNbLine - (jTable1.getRowCount() - startRow);
                    for (int i = 0; i < iLineToAdd; i++) {
                        // Each pushed row holds a false Boolean then seven empty strings, or eight
                        // when the prefix is "ETC".
                        if (!Globals.ExternCltPrefix.equals("ETC")) {
                            ((MyLstNewSong) jTable1).pushGenericItem(new Object[]{new Boolean(false), "", "", "", "", "", "", ""});
                        } else {
                            ((MyLstNewSong) jTable1).pushGenericItem(new Object[]{new Boolean(false), "", "", "", "", "", "", "", ""});
                        }
                    }
                    if (iLineToAdd >= 0) {
                        if (!Globals.ExternCltPrefix.equals("ETC")) {
                            ((MyLstNewSong) jTable1).pushGenericItem(new Object[]{new Boolean(false), "", "", "", "", "", "", ""});
                        } else {
                            ((MyLstNewSong) jTable1).pushGenericItem(new Object[]{new Boolean(false), "", "", "", "", "", "", "", ""});
                        }
                    }
                } else if ((m_fromClass == null && jTable1 instanceof JTable) || m_fromClass == LstInvoiceInfos.class) {
                }
                // A space before each tab keeps empty cells in place, because StringTokenizer
                // merges adjacent tabs. "a\t\tb" becomes "a \t \tb", giving "a", "" and "b" after
                // the trim below.
                trstring = trstring.replace("\t", " \t").replace(lineSep, " " + lineSep);

                // The spaces inside these fragments are ignored because the regex below uses (?x)
                // whitespace mode.
                String otherThanQuote = " [^\"] ";
                String quotedString = String.format(" \" %s* \" ", otherThanQuote);
                // Splits on \r\n, \r or \n only when an even number of double quotes follows, so line
                // breaks inside a quoted cell stay in that cell.
                String regex = String.format("(?x) " + // enable whitespace mode
                        "(\\r\\n|\\r|\\n) " + // Match line delimiter
                        "(?=                         " + // Followed by
                        "   (                           " + // an even number of quotes
                        "      %s*                       " + // Other than a quote
                        "      %s                      " + // Quoted String
                        "   )*                        " + // Zero or more occurrence.
                        "   %s*                       " + // Any other Non-Quote
                        "   $                        " + // Through the end of the string
                        ")                         ", // End look-Ahead
                        otherThanQuote, quotedString, otherThanQuote);

                // Split drops trailing empty strings, so the newline added above yields no extra
                // empty row.
                String[] tokens = trstring.split(regex);

                // Records whether any duration was computed so that a single message is shown
                // after the paste.
                boolean bDureeDone = false;
                for (int i = 0; i < tokens.length; i++) {
                    rowstring = tokens[i];
                    StringTokenizer st2 = new StringTokenizer(rowstring, "\t");

                    int j = 0;
                    while (st2.hasMoreTokens()) {
                        // Invoice paste is limited to 3 columns; otherwise the table width
                        // applies. Cells past the last column or row are skipped.
                        int colcount = 3;
                        if (m_fromClass != LstInvoiceInfos.class) {
                            colcount = jTable1.getColumnCount();
                        }
                        value = st2.nextToken().trim();
                        if (startRow + i < jTable1.getRowCount()
                                && startCol + j < colcount) {
                            if (m_fromClass == null && jTable1 instanceof MyLstNewSong) {
                                // A value that begins with one digit and a colon, such as
                                // "1:02:03:04", gets a leading "0" below, giving "01:02:03:04".
                                boolean bOnlyOneZero = value.toString().matches("[0-9]:.*");
                                if (startCol + j == 1 || startCol + j == 2) {
                                    // TC debut/fin
                                    boolean bFullFormat = value.toString().matches("([0-9]|)[0-9]:[0-9][0-9]:[0-9][0-9]:[0-9][0-9]");
                                    boolean bSmallFormat = value.toString().matches("([0-9]|)[0-9]:[0-9][0-9]:[0-9][0-9]");
                                    String str = "00:00:00:00";
                                    if (bFullFormat) {
                                        // The replacement splits at the last colon and rejoins
                                        // with a colon, so the value is kept as is apart from the
                                        // added zero.
                                        str = ((bOnlyOneZero) ? "0" : "") + value.toString().replaceAll("^(.*):(.*)$", "$1:$2");
                                    } else if (bSmallFormat) {
                                        // "1:02:03" becomes "01:02:03:00"; text matching neither
                                        // pattern becomes "00:00:00:00".
                                        str = ((bOnlyOneZero) ? "0" : "") + value.toString() + ":00";
                                    }
                                    jTable1.setValueAt(str, startRow + i, startCol + j);
                                    // After each start or end timecode is written, the duration is
                                    // recomputed from columns 1 and 2 at the current frame rate
                                    // and, when not null, stored in column 4.
                                    String sDur = ImportFileNewSongs.getDurationFromTCs(
                                            jTable1.getValueAt(startRow + i, 1).toString(),
                                            jTable1.getValueAt(startRow + i, 2).toString(),
                                            StructNewEvent.iFrameRate);

                                    if (sDur != null) {
                                        jTable1.setValueAt(sDur, startRow + i, 4);
                                        bDureeDone = true;
                                    }
                                } else if (startCol + j == 3) {
                                    // TC Source
                                    String str = value.toString();
                                    // Source text is cut at the first "*", then at the last ".",
                                    // then trimmed: "clip.mov*x" gives "clip".
                                    if (str.indexOf("*") != -1) {
                                        str = str.substring(0, str.indexOf("*"));
                                    } // if
                                    int iEnd = str.lastIndexOf(".");
                                    str = str.substring(0, (iEnd != -1) ? iEnd : str.length()).trim();

                                    jTable1.setValueAt(str, startRow + i, startCol + j);
                                } else if (startCol + j == 4) {
                                    // Duration
                                    boolean bFullFormat = value.toString().matches("([0-9]|)[0-9]:[0-9][0-9]:[0-9][0-9]:[0-9][0-9]");
                                    boolean bFrFormat = value.toString().matches("[0-9][0-9]:[0-9][0-9]:[0-9][0-9] \\([0-9][0-9]\\)");
                                    boolean bSmallFormat = value.toString().matches("([0-9]|)[0-9]:[0-9][0-9]:[0-9][0-9]");
                                    String str = "00:00:00 (00)";
                                    if (bFullFormat) {
                                        // "01:02:03:04" becomes "01:02:03 (04)": the last colon
                                        // group moves into parentheses.
                                        str = ((bOnlyOneZero) ? "0" : "") + value.toString().replaceAll("^(.*):(.*)$", "$1 ($2)");
                                    } else if (bSmallFormat) {
                                        str = ((bOnlyOneZero) ? "0" : "") + value.toString() + " (00)";
                                    } else {
                                        int iNewDuree = Globals.getIntDureeFromText(value.toString());
                                        if (iNewDuree >= 0) {
                                            // A number of seconds becomes minutes and seconds, so
                                            // 125 gives "00:02:05 (00)". A value over 3600 still
                                            // gets written after the message, with minutes over
                                            // 59.
                                            str = String.format("00:%02d:%02d (00)", iNewDuree / 60, iNewDuree - (iNewDuree / 60) * 60);
                                            if (iNewDuree > 3600) {
                                                JOptionPane.showMessageDialog(null, Libs.get(190));
                                            }
                                        }
                                    }
                                    jTable1.setValueAt(str, startRow + i, startCol + j);
                                } else if ((startCol + j > 0) && jTable1.isCellEditable(startRow + i, startCol + j)) {
                                    jTable1.setValueAt(value, startRow + i, startCol + j);
                                }

                            } else {
                                if (m_fromClass == LstInvoiceInfos.class) {
                                    ((LstInvoiceInfos) jTable1).getTheModel();
                                    // Column 2 of the invoice table goes through setItemData
                                    // instead of the cell value.
                                    if (startCol + j != 2) {
                                        jTable1.setValueAt(value, startRow + i, startCol + j);
                                    } else {
                                        ((LstInvoiceInfos) jTable1).setItemData(value, startRow + i);
                                    }
                                } else if (m_fromClass == null) {
                                    jTable1.setValueAt(value, startRow + i, startCol + j);
                                }
                            }
                        }
                        j++;
                    }
                }
                // The invoice table refreshes once, after every cell is written.
                if (m_fromClass == LstInvoiceInfos.class) {
                    ((LstInvoiceInfos) jTable1).refresh();
                }
                if (bDureeDone) {
                    JOptionPane.showMessageDialog(
                            ZalriZaApp.getApplication().getMainFrame(),
                            String.format("Calcul des durées effectué avec un framerate de:%d", StructNewEvent.iFrameRate));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}

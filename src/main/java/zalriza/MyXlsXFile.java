/*
 * Wraps an Apache POI workbook and one of its sheets so callers can read and write cells by
 * Excel-style addresses such as "B12", style them, and insert, hide or remove rows, then write the
 * workbook back to the file given to the constructor. Each cell method turns the address into a
 * 0-based row and column and then fetches the row and cell. Most of them also create a missing row
 * or cell, and report exceptions through a message box and a false or empty result instead of
 * throwing. The workbook and sheet fields start null and must hold a workbook and one of its
 * sheets before any cell or row method is called. Two lazily built styles are shared by every cell
 * given them, while the other styling methods make a fresh style on each call.
 */
package zalriza;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class MyXlsXFile {
    /**
     * Workbook in which every style and font is created; it must be set before use and is cleared
     * by a saving closeFile.
     */
    XSSFWorkbook m_book = null;
    /**
     * Sheet that every cell and row method works on; it must belong to m_book.
     */
    XSSFSheet m_sheet = null;
    /**
     * Built on the first setCellCurrency call and then reused, so all currency cells share this
     * one style object and a change to it affects them all.
     */
    private XSSFCellStyle m_styleCurrencyFormat = null;
    /**
     * Built on the first setCellNumValParm call with 10-point Arial, centred vertically, and
     * shared by every cell that method writes.
     */
    private XSSFCellStyle m_styleOtherFormat = null;

    /**
     * Destination that closeFile writes the workbook to.
     */
    File m_file;

    /**
     * Stores the target file only; no workbook or sheet is loaded here.
     */
    public MyXlsXFile(File file) {
        m_file = file;
    }

    // ----------------------------------------------------------------------------------------------
    // ferme fichier Excel
    // ----------------------------------------------------------------------------------------------

    public void closeFile(boolean bAndSave) throws Exception {
        // Without bAndSave nothing happens: the workbook is neither written nor released.
        if(bAndSave) {
            // Opening the stream truncates any existing file at that path, so the workbook
            // replaces it entirely.
            FileOutputStream fileOut = new FileOutputStream(m_file.getAbsolutePath());
            m_book.write(fileOut);
            fileOut.close();
            // After a save the workbook is dropped, so later calls on this object that create
            // styles or hide sheets fail.
            m_book=null;
        }
    }

    // ----------------------------------------------------------------------------------------------
    // set cell
    // ----------------------------------------------------------------------------------------------

    public boolean setCellString(String strCell) {
        try {
            // Inserting a space after the leading capital letters splits the address into letters
            // and digits: "AB7" becomes "AB 7", giving ["AB", "7"]. Lowercase letters are not
            // matched, so "ab7" leaves an empty first part, the parse of "ab7" fails, and the
            // catch reports it.
            String[] tmp = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
            // Excel rows are 1-based and POI rows 0-based, so "7" becomes index 6.
            int iRow = Integer.parseInt(tmp[1]) - 1;
            // getNumericValue gives 10 for 'A' up to 35 for 'Z', so this yields 0 for A and 25 for
            // Z.
            int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
            if (tmp[0].length() == 2) {
                // With two letters the first counts blocks of 26 after the single-letter columns:
                // "AB" gives (0 + 1) * 26 = 26, plus 1 for B, so index 27, matching Excel's column
                // AB. Only one or two letters are combined.
                iCol = (iCol + 1) * 26;
                iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
            }
            // A missing row throws here and the method returns false; a missing cell does not, so
            // true only means the address parsed and the row exists. Nothing is written to the
            // cell.
            Cell cell = m_sheet.getRow(iRow).getCell(iCol);
        } catch (Exception e) {
            // gestion erreur de lecture cellule excel
            MyMsg.showMsg(null, "Error setcellString...");
            return(false);
        }
        return(true);
    }

    public boolean setCellNumValParm(String strCell,String strVal) {
        Row r;
        try {
            // Accepts a decimal comma, so "12,50" is parsed as 12.5; empty or non-numeric text
            // makes parseDouble throw and the method return false.
            String strText=strVal.replace(",", ".");
            String[] tmp = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
            int iRow = Integer.parseInt(tmp[1]) - 1;
            int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
            if (tmp[0].length() == 2) {
                iCol = (iCol + 1) * 26;
                iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
            }
            // The row and cell are created when missing, so writing into an untouched part of the
            // sheet works.
            r = m_sheet.getRow(iRow);
            if (r==null)
                r=m_sheet.createRow(iRow);
            Cell cell = m_sheet.getRow(iRow).getCell(iCol);
            if (cell==null)
                cell=r.createCell(iCol);
            // Built only once per object; every later call reuses the same style.
            if(m_styleOtherFormat == null) {
                m_styleOtherFormat = m_book.createCellStyle();
                Font font = m_book.createFont();
                font.setFontHeightInPoints((short) 10);
                font.setFontName("Arial");
                m_styleOtherFormat.setFont(font);
                m_styleOtherFormat.setVerticalAlignment(VerticalAlignment.CENTER);
                m_styleOtherFormat.setDataFormat((short)7);
            }
            // Any previous style of the cell is replaced by the shared one.
            cell.setCellStyle(m_styleOtherFormat);
            cell.setCellValue(Double.parseDouble(strText));            
        } catch (Exception e) {
            // gestion erreur de lecture cellule excel
            MyMsg.showMsg(null, "Error setcellNum...");
            return(false);
        }
        return(true);
    }

    /**
     * Writes the number without touching the cell's style, so a format already on the cell still
     * applies to it.
     */
    public boolean setCellNumVal(String strCell,double dVal) {
        Row r;
        try {
            String[] tmp = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
            int iRow = Integer.parseInt(tmp[1]) - 1;
            int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
            if (tmp[0].length() == 2) {
                iCol = (iCol + 1) * 26;
                iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
            }
            r = m_sheet.getRow(iRow);
            if (r==null)
                r=m_sheet.createRow(iRow);
            Cell cell = m_sheet.getRow(iRow).getCell(iCol);
            if (cell==null)
                cell=r.createCell(iCol);
            cell.setCellValue(dVal);
        } catch (Exception e) {
            // gestion erreur de lecture cellule excel
            MyMsg.showMsg(null, "Error setcellNum...");
            return(false);
        }
        return(true);
    }
    
    public boolean setCellTimeVal (String strCell,String strVal) {
        Row r;
        try {
            String strText=strVal.replace(",", ".");
            String[] tmp = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
            int iRow = Integer.parseInt(tmp[1]) - 1;
            int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
            if (tmp[0].length() == 2) {
                iCol = (iCol + 1) * 26;
                iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
            }
            r = m_sheet.getRow(iRow);
            if (r==null)
                r=m_sheet.createRow(iRow);
            Cell cell = m_sheet.getRow(iRow).getCell(iCol);
            if (cell==null)
                cell=r.createCell(iCol);

            // Each call adds a new style to the workbook rather than reusing one.
            CellStyle style = m_book.createCellStyle();
            DataFormat df = m_book.createDataFormat();
            // The [h] part shows total elapsed hours, so durations past 24 hours do not wrap
            // around.
            style.setDataFormat(df.getFormat("[h]:mm:ss;@"));
            cell.setCellStyle(style);            
            // The value is stored as text after the comma-to-dot replacement, not parsed into a
            // number.
            cell.setCellValue(strText);  
            
        } catch (Exception e) {
            // gestion erreur de lecture cellule excel
            MyMsg.showMsg(null, "Error setcellNum...");
            return(false);
        }
        return(true);
    }
    
    /**
     * Same parsing as setCellNumValParm, including the decimal comma, but the cell keeps its
     * existing style.
     */
    public boolean setCellNumVal(String strCell,String strVal) {
        Row r;
        try {
            String strText=strVal.replace(",", ".");
            String[] tmp = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
            int iRow = Integer.parseInt(tmp[1]) - 1;
            int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
            if (tmp[0].length() == 2) {
                iCol = (iCol + 1) * 26;
                iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
            }
            r = m_sheet.getRow(iRow);
            if (r==null)
                r=m_sheet.createRow(iRow);
            Cell cell = m_sheet.getRow(iRow).getCell(iCol);
            if (cell==null)
                cell=r.createCell(iCol);
            cell.setCellValue(Double.parseDouble(strText));            
        } catch (Exception e) {
            // gestion erreur de lecture cellule excel
            MyMsg.showMsg(null, "Error setcellNum...");
            return(false);
        }
        return(true);
    }

    /**
     * Returns the cell's value as text, or an empty string after a message on any failure, such as
     * an unparseable address or a missing row or cell.
     */
    public String getCellText(String strCell) {
        int iCT;
        String sRes;

        sRes="";
        try {
            String[] tmp = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
            int iRow = Integer.parseInt(tmp[1]) - 1;
            int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
            if (tmp[0].length() == 2) {
                iCol = (iCol + 1) * 26;
                iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
            }
            Cell cell = m_sheet.getRow(iRow).getCell(iCol);
            // The type is compared by ordinal; every branch except NUMERIC and BOOLEAN reads the
            // cell as a string.
            iCT=cell.getCellType().ordinal();
            if (iCT==CellType.BOOLEAN.ordinal()) {
                sRes=String.valueOf(cell.getBooleanCellValue());
            } else if (iCT==CellType.NUMERIC.ordinal()) {
                // "%f" always prints six decimals in the default locale, so 3.5 reads "3.500000",
                // or "3,500000" where the locale uses a decimal comma.
                sRes=String.format("%f", cell.getNumericCellValue());
            } else if (iCT==CellType.STRING.ordinal()) {
                sRes=cell.getStringCellValue();
            } else if (iCT==CellType.BLANK.ordinal()) {
                sRes=cell.getStringCellValue();
            } else {
                sRes=cell.getStringCellValue();
            }
        } catch (Exception e) {
            // gestion erreur de lecture cellule excel
            MyMsg.showMsg(null, "Error getcell...");
            sRes="";
        }
        return(sRes);
    }

    /**
     * Unlike most cell methods this one catches nothing and creates no missing row or cell, so a
     * bad address or an absent cell throws to the caller.
     */
    public void setAlignVerticalUp(String strCell) {
        String[] tmp = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
        int iRow = Integer.parseInt(tmp[1]) - 1;
        int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
        if (tmp[0].length() == 2) {
            iCol = (iCol + 1) * 26;
            iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
        }
        Cell cell = m_sheet.getRow(iRow).getCell(iCol);
        // The cell's current style object is changed in place. Every other cell sharing it, such
        // as those given the shared number style, also becomes top-aligned, and so does every cell
        // using the workbook's default style when this cell has none of its own.
        XSSFCellStyle st = (XSSFCellStyle)cell.getCellStyle();
        st.setVerticalAlignment(VerticalAlignment.TOP);
        cell.setCellStyle(st);
    }

    /**
     * Gives the cell a new style with bold 10-point Arial. This replaces any earlier style on the cell,
     * such as a number format or wrap.
     */
    public boolean setCellBold(String strCell) {
        Row r;
        try {
            String[] tmp = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
            int iRow = Integer.parseInt(tmp[1]) - 1;
            int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
            if (tmp[0].length() == 2) {
                iCol = (iCol + 1) * 26;
                iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
            }
            r = m_sheet.getRow(iRow);
            if (r==null)
                r=m_sheet.createRow(iRow);
            Cell cell = m_sheet.getRow(iRow).getCell(iCol);
            if (cell==null)
                cell=r.createCell(iCol);
            
            // Each call adds one style and one font to the workbook.
            CellStyle st = m_book.createCellStyle();
            Font font = m_book.createFont();
            font.setFontHeightInPoints((short)10);
            font.setFontName("Arial");
            font.setBold(true);
            st.setFont(font);
            
            cell.setCellStyle(st);
            
        } catch (Exception e) {
            // gestion erreur de lecture cellule excel
            MyMsg.showMsg(null, "Error setcell...");
            return(false);
        }
        return(true);
    }

    /**
     * Gives the cell a new style that only wraps text, so a bold font, number format or fill set
     * earlier is dropped.
     */
    public boolean setCellWrap(String strCell) {
        Row r;
        try {
            String[] tmp = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
            int iRow = Integer.parseInt(tmp[1]) - 1;
            int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
            if (tmp[0].length() == 2) {
                iCol = (iCol + 1) * 26;
                iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
            }
            r = m_sheet.getRow(iRow);
            if (r==null)
                r=m_sheet.createRow(iRow);
            Cell cell = m_sheet.getRow(iRow).getCell(iCol);
            if (cell==null)
                cell=r.createCell(iCol);
            
            CellStyle st = m_book.createCellStyle();
            st.setWrapText(true);
            cell.setCellStyle(st); 
        } catch (Exception e) {
            // gestion erreur de lecture cellule excel
            MyMsg.showMsg(null, "Error setcell...");
            return(false);
        }
        return(true);
    }

    // ----------------------------------------------------------------------------------------------
    // remplit une ligne complète
    // ----------------------------------------------------------------------------------------------

    public void setRowColor(int row,int iStartCol,int iEndCol, short hssfColor) {
        // The row is 1-based; columns are 0-based and iEndCol is exclusive. Row 3 with columns 2
        // to 5 resets cells 0 and 1 of index 2 to a plain new style and fills cells 2, 3 and 4.
        // Errors only show a message, and the caller gets no result.
        Row r;
        try {
            int iRow = row-1;
            r = m_sheet.getRow(iRow);
            if (r==null) {
                r=m_sheet.createRow(iRow);
            }
            Cell cell;
            // Cells left of the coloured span get a new default style, which clears any fill or
            // format they had.
            for(int i=0; i<iStartCol;i++) {
                cell=m_sheet.getRow(iRow).getCell(i);
                if(cell==null) {
                    cell=r.createCell(i);
                }
                cell.setCellStyle(m_book.createCellStyle());
            }
            // Each cell of the span gets its own new style carrying the given colour index.
            for(int i=iStartCol; i<iEndCol;i++) {
                int iCol=i;
                cell=m_sheet.getRow(iRow).getCell(iCol);
                if(cell==null) {
                    cell=r.createCell(iCol);
                }
                CellStyle cStyle = null;
                if (cStyle==null) {
                    cStyle=m_book.createCellStyle();
                }
                // The foreground colour is shown with a solid fill pattern.
                cStyle.setFillForegroundColor(hssfColor);
                cStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
                cell.setCellStyle(cStyle);
            }
        } catch (Exception e) {
            // gestion erreur de lecture cellule excel
            MyMsg.showMsg(null, "Error setrowline...");
        }        
    }

    /**
     * Clears the cell by removing it and creating a fresh one, then writes an empty string, so the
     * cell ends with the default style and a string type rather than blank.
     */
    public boolean resetCell(String strCell) {
        try {
            int iCT;
            Row r;
            String[] tmp = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
            int iRow = Integer.parseInt(tmp[1]) - 1;
            int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
            if (tmp[0].length() == 2) {
                iCol = (iCol + 1) * 26;
                iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
            }
            r = m_sheet.getRow(iRow);
            if (r==null)
                r=m_sheet.createRow(iRow);
            // Removing first drops the old value, style and formula together.
            r.removeCell(r.getCell(iCol));
            Cell cell = m_sheet.getRow(iRow).getCell(iCol);
            if (cell==null)
                cell=r.createCell(iCol);
            // The fresh cell is blank, and every branch writes the same empty string.
            iCT=cell.getCellType().ordinal();
            if (iCT==CellType.BOOLEAN.ordinal()) {
                cell.setCellValue("");
            } else if (iCT==CellType.NUMERIC.ordinal()) {
                cell.setCellValue("");
            } else if (iCT==CellType.STRING.ordinal()) {
                cell.setCellValue("");
            } else if (iCT==CellType.BLANK.ordinal()) {
                cell.setCellValue("");
            } else {
                cell.setCellValue("");
            }
        } catch (Exception e) {
            // gestion erreur de lecture cellule excel
            MyMsg.showMsg(null, "Error setcell...");
            return(false);
        }
        return(true);
    }
    
    /**
     * Writes text as a string cell and keeps its style; null becomes an empty string, and a number
     * given as text stays text.
     */
    public boolean setCellText(String strCell,String strText) {
        int iCT;
        Row r;
        try {
            if(strText==null)
                strText="";
            String[] tmp = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
            int iRow = Integer.parseInt(tmp[1]) - 1;
            int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
            if (tmp[0].length() == 2) {
                iCol = (iCol + 1) * 26;
                iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
            }
            r = m_sheet.getRow(iRow);
            if (r==null)
                r=m_sheet.createRow(iRow);
            Cell cell = m_sheet.getRow(iRow).getCell(iCol);
            if (cell==null)
                cell=r.createCell(iCol);
            // Each branch performs the same write, so the cell's existing type never changes the
            // result.
            iCT=cell.getCellType().ordinal();
            if (iCT==CellType.BOOLEAN.ordinal()) {
                cell.setCellValue(strText);
            } else if (iCT==CellType.NUMERIC.ordinal()) {
                cell.setCellValue(strText);
            } else if (iCT==CellType.STRING.ordinal()) {
                cell.setCellValue(strText);
            } else if (iCT==CellType.BLANK.ordinal()) {
                cell.setCellValue(strText);
            } else {
                cell.setCellValue(strText);
            }
        } catch (Exception e) {
            // gestion erreur de lecture cellule excel
            MyMsg.showMsg(null, "Error setcell...");
            return(false);
        }
        return(true);
    }

    /**
     * Replaces any cell at the address with a new blank one, dropping its value and style; unlike
     * resetCell no empty string is written, so the cell stays blank.
     */
    public boolean resetCell2(String strCell) {
        Row r;
        try {
            String[] tmp = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
            int iRow = Integer.parseInt(tmp[1]) - 1;
            int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
            if (tmp[0].length() == 2) {
                iCol = (iCol + 1) * 26;
                iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
            }
            r = m_sheet.getRow(iRow);
            if (r==null)
                r=m_sheet.createRow(iRow);
            Cell cell = m_sheet.getRow(iRow).getCell(iCol);
            // When no cell exists, the removal is skipped and the cell is simply created.
            if (cell!=null)
                m_sheet.getRow(iRow).removeCell(cell);
            cell=r.createCell(iCol);
        } catch (Exception e) {
            // gestion erreur de lecture cellule excel
            MyMsg.showMsg(null, "Error resetcell...");
            return(false);
        }
        return(true);
    }

    /**
     * Writes a number with the shared currency style; null counts as zero and a decimal comma is
     * accepted, so "1234,5" stores 1234.5.
     */
    public boolean setCellCurrency(String strCell, String strVal) {
        Row r;
        try {
            String strText=strVal==null?"0.00":strVal.replace(",", ".");
            String[] tmp = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
            int iRow = Integer.parseInt(tmp[1]) - 1;
            int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
            if (tmp[0].length() == 2) {
                iCol = (iCol + 1) * 26;
                iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
            }
            r = m_sheet.getRow(iRow);
            if (r==null)
                r=m_sheet.createRow(iRow);
            Cell cell = m_sheet.getRow(iRow).getCell(iCol);
            if (cell==null)
                cell=r.createCell(iCol);
            // Unlike the style of setCellNumValParm, this one sets no font, only the data format.
            if(m_styleCurrencyFormat == null) {
                m_styleCurrencyFormat = m_book.createCellStyle();
                m_styleCurrencyFormat.setDataFormat((short)7);
            }
            cell.setCellStyle(m_styleCurrencyFormat);
            cell.setCellValue(Double.parseDouble(strText));
        } catch (Exception e) {
            // gestion erreur de lecture cellule excel
            MyMsg.showMsg(null, "Error setcellFormula...");
            return(false);
        }
        return(true);
    }

    /**
     * Sets a formula on an existing cell and creates neither row nor cell, so a missing one fails;
     * the message then names the address and the exception text.
     */
    public boolean setCellFormula(String strCell, String strText) {
        try {
            if(strText==null)
                strText="";
            String[] tmp = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
            int iRow = Integer.parseInt(tmp[1]) - 1;
            int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
            if (tmp[0].length() == 2) {
                iCol = (iCol + 1) * 26;
                iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
            }
            Cell cell = m_sheet.getRow(iRow).getCell(iCol);
            cell.setCellFormula(strText);
        } catch (Exception e) {
            // gestion erreur de lecture cellule excel
            MyMsg.showMsg(null, String.format("Error setcellFormula=cell:%s\n%s",strCell,e.getMessage()));
            return(false);
        }
        return(true);
    }

    // ----------------------------------------------------------------------------------------------
    // remplit une ligne complète
    // ----------------------------------------------------------------------------------------------

    public boolean setRowLine(int row,int iNbCols) {
        // Gives the first iNbCols cells of the 1-based row a new style with only a thin bottom
        // border, replacing earlier styles; row 5 with 3 columns touches cells 0, 1 and 2 of index
        // 4.
        Row r;
        try {
            int iRow = row-1;
            r = m_sheet.getRow(iRow);
            if (r==null) {
                r=m_sheet.createRow(iRow);
            }
            Cell cell;
            for(int i=0; i<iNbCols;i++) {
                int iCol=i;
                cell=m_sheet.getRow(iRow).getCell(iCol);
                if(cell==null) {
                    cell=r.createCell(iCol);
                }
                // Each cell gets its own style, so the workbook gains iNbCols styles per call.
                CellStyle borderStyle = m_book.createCellStyle();
                borderStyle.setBorderBottom(BorderStyle.THIN);
                cell.setCellStyle(borderStyle);
            }
        } catch (Exception e) {
            // gestion erreur de lecture cellule excel
            MyMsg.showMsg(null, "Error setrowline...");
            return(false);
        }
        return(true);
    }

    // ----------------------------------------------------------------------------------------------
    // gestion feuillets du fichier
    // ----------------------------------------------------------------------------------------------

    public void hideSheet(int iSheet) {
        // iSheet is the 0-based position of the sheet in the workbook; POI throws when it is out
        // of range, and nothing here catches that.
        m_book.setSheetHidden(iSheet, true);
    }

    // ----------------------------------------------------------------------------------------------
    // hide/show/delete row
    // ----------------------------------------------------------------------------------------------

    public void hideRow(int rowExcelNum) {
        // A height of 0 hides the row; a row that was never created is left as it is.
        int indexRow = rowExcelNum - 1;
        if (m_sheet.getRow(indexRow) != null)
            m_sheet.getRow(indexRow).setHeight((short) 0);
    }

    public void setHeight(int rowExcelNum,int height) {
        // POI takes the height in twentieths of a point, cast to short here, so 300 means 15
        // points; missing rows are ignored.
        int indexRow = rowExcelNum - 1;
        if (m_sheet.getRow(indexRow) != null)
            m_sheet.getRow(indexRow).setHeight((short) height);
    }

    public int getHeight(int rowExcelNum) {
        int indexRow = rowExcelNum - 1;
        // Returns the height in twentieths of a point, or -1 when the row does not exist.
        if (m_sheet.getRow(indexRow) != null)
            return(m_sheet.getRow(indexRow).getHeight());
        return(-1);
    }

    public void removeRow(int rowExcelNum) {
        // The row number is 1-based. Removing Excel row 4 of a sheet whose last index is 9 deletes
        // index 3, then shifts indices 4 to 9 up by one so no empty row is left.
        int indexRow = rowExcelNum - 1;
        if (m_sheet.getRow(indexRow) != null) {
            Row r=m_sheet.getRow(indexRow);
            // Walking backwards keeps the remaining region indices valid while regions are
            // removed. Only regions whose first row is this row are dropped, so one that starts
            // higher and spans it stays.
            for(int i = m_sheet.getNumMergedRegions() - 1; i >= 0; i--){
              CellRangeAddress cellRangeAddress = m_sheet.getMergedRegion(i);
              if(cellRangeAddress.getFirstRow()==r.getRowNum()){
                  m_sheet.removeMergedRegion(i);
              }
            }
            m_sheet.removeRow(m_sheet.getRow(indexRow));
        }
        // The last index is read after the removal, so when the removed row was the last one it is
        // already lower and no shift happens.
        int lastRowNum = m_sheet.getLastRowNum();
        if (indexRow >= 0 && indexRow < lastRowNum) {
            m_sheet.shiftRows(indexRow + 1, lastRowNum, -1);
        }
        if (indexRow == lastRowNum) {
            XSSFRow removingRow = m_sheet.getRow(indexRow);
            if (removingRow != null) {
               m_sheet.removeRow(removingRow);
            }
        }    
    }
    
    /**
     * iRow is 0-based here, unlike the 1-based row methods. The rows from that index down are
     * moved down one first.
     */
    public boolean insertLine(int iRow) {
        try {
            // With iRow 2 and a last index of 5, rows 2 to 5 move to 3 to 6 and an empty row is
            // made at 2; an index past the last row skips the shift.
            if (iRow <= m_sheet.getLastRowNum())
                m_sheet.shiftRows(iRow, m_sheet.getLastRowNum(), 1);
            // The index is free after the shift, so a fresh empty row is created there.
            m_sheet.createRow(iRow);            
            return(true);
        } catch (Exception e) {
            MyMsg.showMsg(null,"Error insertline");
            return(false);
        }  
    }

    /**
     * Removes the row object from the sheet without shifting the rows below, which leaves a gap;
     * any exception shows a message and returns false.
     */
    public boolean deleteLine(Row r) {
        try {
            m_sheet.removeRow(r);
            return(true);
        } catch (Exception e) {
            MyMsg.showMsg(null,"Error deleteline");
            return(false);
        }  
    }
}

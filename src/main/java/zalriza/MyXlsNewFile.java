/*
 * Edits one sheet of an Apache POI workbook through Excel-style references such as "B12" or row
 * numbers, then writes the workbook back to the file given at construction. The cell methods turn
 * the reference into 0-based row and column indexes, most of them creating a missing row and cell
 * before writing. On failure they show a message through MyMsg.showMsg and return false or an
 * empty string instead of throwing. m_book and m_sheet are shared by every method and must be set
 * before the cell and row methods run, and closeFile(true) is the step that saves. The style
 * setters give each cell a fresh CellStyle that replaces its old one, while the currency style is
 * made once and reused; most row methods take 1-based Excel row numbers, but insertLine and
 * copyRow take 0-based indexes.
 */
package zalriza;

import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.io.File;
import java.io.FileOutputStream;
import java.text.AttributedString;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Hyperlink;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;

public class MyXlsNewFile
{
    /**
     * The constructor leaves the workbook and sheet null; methods without a catch block, such as
     * hideRow and removeRow, throw straight to the caller while they are still unset.
     */
    Workbook m_book;
    Sheet m_sheet;
    /**
     * Built on the first setCellCurrency call and then shared by every currency cell, so any
     * change to it shows on all of them.
     */
    private CellStyle m_styleCurrencyFormat = null;
    private CellStyle m_styleOtherFormat = null;
    /**
     * Target of closeFile; its absolute path is opened for writing, which replaces the file's
     * existing contents.
     */
    File m_file;

    public MyXlsNewFile(File file)
    {
        m_book = null;
        m_sheet = null;
        m_file = file;
    }

    /**
     * The whole workbook is written only when bAndSave is true; with false the method does
     * nothing.
     */
    public void closeFile(boolean bAndSave) throws Exception
    {
        if (bAndSave)
        {
            FileOutputStream fileOut = new FileOutputStream(m_file.getAbsolutePath());
            m_book.write(fileOut);
            fileOut.close();
        }
    }

    public boolean setCellString(String strCell)
    {
        try
        {
            // The regex matches the leading run of capital letters and appends a space, so "B12"
            // becomes "B 12" and splits into the column letters and the 1-based row; a lowercase
            // "b12" matches nothing, leaves "b12" as the second part, fails in parseInt and lands
            // in the catch.
            String tmp[] = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
            int iRow = Integer.parseInt(tmp[1]) - 1;
            // getNumericValue gives 10 for 'A' up to 35 for 'Z', so subtracting the value of 'A'
            // yields a 0-based column: 'B' gives 11 - 10 = 1.
            int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
            if (tmp[0].length() == 2)
            {
                // With two letters the first acts as a base-26 digit: "AB" gives (0 + 1) * 26 + 1
                // = 27, the column after Z (25) and AA (26).
                iCol = (iCol + 1) * 26;
                iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
            }
            // A row that does not exist throws here, which the catch turns into a message and
            // false; a missing cell just comes back null without error.
            m_sheet.getRow(iRow).getCell(iCol);
            return true;
        }
        catch (Exception e)
        {
            MyMsg.showMsg(null, "Error setcellString...");
        }
        return false;
    }

    public boolean setCellNumVal(String strCell, double dVal)
    {
        try
        {
            // Same reference parsing as setCellString, but here the row and cell are created when
            // absent so the value always has a place to go.
            String tmp[] = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
            int iRow = Integer.parseInt(tmp[1]) - 1;
            int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
            if (tmp[0].length() == 2)
            {
                iCol = (iCol + 1) * 26;
                iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
            }
            Row r = m_sheet.getRow(iRow);
            if (r == null)
            {
                r=m_sheet.createRow(iRow);
            }
            Cell cell = m_sheet.getRow(iRow).getCell(iCol);
            if (cell == null)
            {
                cell=r.createCell(iCol);
            }
            // Stores the double as a numeric cell and leaves the cell's style as it was.
            cell.setCellValue(dVal);
            return true;
        }
        catch (Exception e)
        {
            MyMsg.showMsg(null, "Error setcellNum...");
        }
        return false;
    }

    public String getCellText(String strCell)
    {
        String sRes = "";
        try
        {
            String tmp[] = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
            int iRow = Integer.parseInt(tmp[1]) - 1;
            int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
            if (tmp[0].length() == 2)
            {
                iCol = (iCol + 1) * 26;
                iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
            }
            // A missing row throws here and a missing cell throws on the next line; both end in
            // the catch, which returns an empty string.
            Cell cell = m_sheet.getRow(iRow).getCell(iCol);
            int iCT = cell.getCellType().ordinal();
            if (iCT==CellType.BOOLEAN.ordinal())
            {
                sRes=String.valueOf(cell.getBooleanCellValue());
            }
            else
            if (iCT==CellType.NUMERIC.ordinal())
            {
                // %f prints six decimals in the default locale, so 3.5 comes back as "3.500000",
                // or with a comma where the locale uses one.
                sRes=String.format("%f", cell.getNumericCellValue());
            }
            else
            if (iCT==CellType.STRING.ordinal())
            {
                sRes=cell.getStringCellValue();
            }
            else
            if (iCT==CellType.BLANK.ordinal())
            {
                sRes=cell.getStringCellValue();
            }
            else
            {
                // Formula and error cells land here and are read as text; when POI cannot give
                // text for them it throws, and the catch returns an empty string.
                sRes=cell.getStringCellValue();
            }
        }
        catch (Exception e)
        {
            MyMsg.showMsg(null, "Error getcell...");
            sRes = "";
        }
        return sRes;
    }

    public boolean setCellWrap(String strCell)
    {
        try
        {
            String tmp[] = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
            int iRow = Integer.parseInt(tmp[1]) - 1;
            int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
            if (tmp[0].length() == 2)
            {
                iCol = (iCol + 1) * 26;
                iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
            }
            Row r = m_sheet.getRow(iRow);
            if (r == null)
            {
                r=m_sheet.createRow(iRow);
            }
            Cell cell = m_sheet.getRow(iRow).getCell(iCol);
            if (cell == null)
            {
                cell=r.createCell(iCol);
            }
            // A new style is made on every call, so the cell loses any earlier style, such as the
            // currency format or a fill, and keeps only wrapping.
            CellStyle st = m_book.createCellStyle();
            st.setWrapText(true);
            cell.setCellStyle(st);
            return true;
        }
        catch (Exception e)
        {
            MyMsg.showMsg(null, "Error setcell...");
        }
        return false;
    }

    /**
     * row is 1-based while the column bounds are 0-based with iEndCol exclusive: setRowColor(3, 2,
     * 5, c) resets columns 0 and 1 of sheet row index 2 and fills columns 2, 3 and 4; later
     * columns are untouched.
     */
    public void  setRowColor(
        int row,
        int iStartCol, 
        int iEndCol,
        short hssfColor
        )
    {
      try
      {
      
          int iRow = row - 1;
          Row r = m_sheet.getRow(iRow);
          if (r == null)
          {
              r=m_sheet.createRow(iRow);
          }
          
          for (int i=0;i<iStartCol;i++)
          {
              Cell cell = m_sheet.getRow(iRow).getCell(i);
              if (cell == null)
              {
                  cell=r.createCell(i);
              }
              // Cells left of the range get a fresh default style, dropping any earlier fill or
              // border.
              cell.setCellStyle(m_book.createCellStyle());
          }
          for (int i = iStartCol; i < iEndCol; i++)
          {
              int iCol = i;
              Cell cell = m_sheet.getRow(iRow).getCell(iCol);
              if (cell == null)
              {
                  cell=r.createCell(iCol);
              }
              CellStyle cStyle=null;
              if (cStyle==null)
              {
                  cStyle=m_book.createCellStyle();
              }
              // hssfColor is a palette index; it shows only together with the solid-foreground
              // fill pattern set on the next line.
              cStyle.setFillForegroundColor(hssfColor);
              cStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
              cell.setCellStyle(cStyle);
          }
      }
      catch (Exception e)
      {
          MyMsg.showMsg(null, "Error setrowline...");
      }
    }
    

    public boolean setCellText(String strCell, String strText)
    {
        try
        {
            if (strText == null)
                strText = "";
            String tmp[] = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
            int iRow = Integer.parseInt(tmp[1]) - 1;
            int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
            if (tmp[0].length() == 2)
            {
                iCol = (iCol + 1) * 26;
                iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
            }
            Row r = m_sheet.getRow(iRow);
            if (r == null)
            {
                r=m_sheet.createRow(iRow);
            }
            Cell cell = m_sheet.getRow(iRow).getCell(iCol);
            if (cell == null)
            {
                cell=r.createCell(iCol);
            }
            // Every branch stores the text the same way, so the cell ends up a string cell
            // whatever its previous type, and its style is kept.
            int iCT = cell.getCellType().ordinal();
            if (iCT==CellType.BOOLEAN.ordinal())
            {
                cell.setCellValue(strText);
            }
            else
            if (iCT==CellType.NUMERIC.ordinal())
            {
                cell.setCellValue(strText);
            }
            else
            if (iCT==CellType.STRING.ordinal())
            {
                cell.setCellValue(strText);
            }
            else
            if (iCT==CellType.BLANK.ordinal())
            {
                cell.setCellValue(strText);
            }
            else
            {
                cell.setCellValue(strText);
            }
            return true;
        }
        catch (Exception e)
        {
            MyMsg.showMsg(null, "Error setcell...");
        }
        return false;
    }

    public boolean setCellCurrency(String strCell, String strVal)
    {
        try
        {
            String strText;
            if (strVal == null)
            {
                strText = "0.00";
            }
            else
            {
                // A comma decimal separator becomes a dot for parseDouble: "12,50" gives 12.5,
                // while "1,234.50" becomes "1.234.50", fails to parse and returns false.
                strText = strVal.replace(",", ".");
            }
            String tmp[] = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
            int iRow = Integer.parseInt(tmp[1]) - 1;
            int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
            if (tmp[0].length() == 2)
            {
                iCol = (iCol + 1) * 26;
                iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
            }
            Row r = m_sheet.getRow(iRow);
            if (r == null)
            {
                r=m_sheet.createRow(iRow);
            }
            Cell cell = m_sheet.getRow(iRow).getCell(iCol);
            if (cell == null)
            {
                cell=r.createCell(iCol);
            }
            // The style is created once with built-in data format index 7 and every later currency
            // cell reuses the same object.
            if (m_styleCurrencyFormat == null)
            {
                m_styleCurrencyFormat = m_book.createCellStyle();
                m_styleCurrencyFormat.setDataFormat(
                        (short) 7);
            }
            cell.setCellStyle(m_styleCurrencyFormat);
            // A string that fails to parse throws here, after the row, cell and currency style
            // have already been applied.
            cell.setCellValue(Double.parseDouble(strText));
            return true;
        }
        catch (Exception e)
        {
            MyMsg.showMsg(null, "Error setcellFormula...");
        }
        return false;

    }

    public boolean setCellFormula(String strCell, String strText)
    {
        try
        {
            if (strText == null)
                strText = "";
            String tmp[] = strCell.replaceFirst("[A-Z]*", "$0 ").split(" ");
            int iRow = Integer.parseInt(tmp[1]) - 1;
            int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
            if (tmp[0].length() == 2)
            {
                iCol = (iCol + 1) * 26;
                iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
            }
            // Unlike the setters above, nothing is created: a missing row or cell throws and the
            // method returns false.
            Cell cell = m_sheet.getRow(iRow).getCell(iCol);
            // POI parses the formula text here, so an invalid formula also throws into the catch.
            cell.setCellFormula(strText);
            return true;
        }
        catch (Exception e)
        {
            MyMsg.showMsg(null, "Error setcellFormula...");
        }
        return false;
    }

    /**
     * Gives each of the first iNbCols cells of the 1-based row its own new style with a thin bottom
     * border.
     */
    public boolean setRowLine(int row, int iNbCols)
    {

        try
        {
            int iRow = row - 1;
            Row r = m_sheet.getRow(iRow);
            if (r == null)
            {
                r=m_sheet.createRow(iRow);
            }
            for (int i = 0; i < iNbCols; i++)
            {
                int iCol = i;
                Cell cell = m_sheet.getRow(iRow).getCell(iCol);
                if (cell == null)
                {
                    cell=r.createCell(iCol);
                }
                // A fresh style per cell replaces whatever the cell had, so a fill from
                // setRowColor or a currency format on these cells is lost.
                CellStyle borderStyle = m_book.createCellStyle();
                borderStyle.setBorderBottom(BorderStyle.THIN);
                cell.setCellStyle(borderStyle);
            }
            return true;
        }
        catch (Exception e)
        {
            MyMsg.showMsg(null, "Error setrowline...");
        }
        return false;

    }
    
    public  void hideSheet(int sheetIndex)
    {
        // sheetIndex is 0-based; with no catch here, an invalid index throws to the caller.
        this.m_book.setSheetHidden(sheetIndex, true);
    }

    public  void hideRow(int rowExcelNum)
    {
        int indexRow = rowExcelNum -1;
        if(m_sheet.getRow(indexRow) != null){
        // Height 0 hides the row without deleting it or its cells; rows that do not exist are
        // skipped.
        m_sheet.getRow(indexRow).setHeight((short)0);
        }
    }

    public void setHeight(int rowExcelNum, int cellNum, String sVal){
        java.awt.Font currFont = new java.awt.Font("Century Gothic", 0, 11);
        AttributedString attrStr = new AttributedString(sVal);
        attrStr.addAttribute(TextAttribute.FONT, currFont);
        java.awt.font.FontRenderContext frc = new java.awt.font.FontRenderContext(null, true, true);
        LineBreakMeasurer measurer = new LineBreakMeasurer(attrStr.getIterator(), frc);
        int nextPos = 0;
        int lineCnt = 0;

        // Each nextOffset call returns where the next line that fits in 80 units ends, and the
        // position moves there, so the loop counts one line per step until the text runs out.
        while (measurer.getPosition() < sVal.length()) {
            int mergedCellWidth = 80;
            nextPos = measurer.nextOffset(mergedCellWidth);
            lineCnt++;
            measurer.setPosition(nextPos);
        }
        Row currRow = m_sheet.getRow(rowExcelNum-1);
        // The multiplied height is cast to short, so very tall results wrap around.
        // an empty sVal still takes one line
        currRow.setHeight((short) (currRow.getHeight() * Math.max(lineCnt, 1)));
    }

    public  void setHeight(int rowExcelNum, int height)
    {
        int indexRow = rowExcelNum -1;
        // Height is in twips (1/20 point) and cast to short; rows that do not exist are left as
        // they are.
        if(m_sheet.getRow(indexRow) != null){
        m_sheet.getRow(indexRow).setHeight((short)height);
        }
    }

    public int getHeight(int rowExcelNum)
    {
        int indexRow = rowExcelNum -1;
        if(m_sheet.getRow(indexRow) != null){
            return m_sheet.getRow(indexRow).getHeight();
        }
        // -1 marks a row that does not exist, apart from any real height.
        return -1;
    }
    
   /**
    * rowExcelNum is 1-based; the row is removed and the rows below move up one to close the gap,
    * so removing row 3 from rows 1 to 6 leaves rows 1 to 5.
    */
   public  void removeRow(int rowExcelNum)
    {
        int indexRow = rowExcelNum - 1;
        if(m_sheet.getRow(indexRow) != null)
        {
            m_sheet.removeRow(m_sheet.getRow(indexRow));
        }
        // Read after the removal, so it describes the sheet without the removed row.
        int lastRowNum=m_sheet.getLastRowNum();
        if(indexRow >= 0 && indexRow < lastRowNum) 
        {
            m_sheet.shiftRows(indexRow + 1, lastRowNum, -1);
        }
        // When the index equals the last row number no shift ran, so any row still at that index
        // is removed directly.
        if(indexRow == lastRowNum)
        {
            Row removingRow = m_sheet.getRow(indexRow);
            if(removingRow != null)
            {
                m_sheet.removeRow(removingRow);
            }
        }

    }
   
   /**
    * Unlike the other row methods, iRow here is a 0-based index. The rows from that index down are
    * moved down one first.
    */
   public boolean insertLine(int iRow)
   {
       try
       {
           // The shift is skipped when the index lies past the last row, since nothing below needs
           // to move.
           if (iRow <= m_sheet.getLastRowNum())
               m_sheet.shiftRows(iRow, m_sheet.getLastRowNum(), 1);
           m_sheet.createRow(iRow);
           return true;
       }
       catch (Exception e)
       {
           MyMsg.showMsg(null,"Error insertline");
           return false;
       }
   }

   public boolean deleteLine(Row r)
   {
       try
       {
           // Removes the row but shifts nothing, so a gap stays where it was; removeRow is the
           // variant that closes the gap.
           m_sheet.removeRow(r);
           return true;
       }
       catch (Exception e)
       {
           MyMsg.showMsg(null,"Error deleteline");
           return false;
       }
   }

   /**
    * Both indexes are 0-based; an existing destination row is pushed down along with every row
    * below it, and the copy goes into a new row at the destination index.
    */
   public void copyRow(int sourceRowNum, int destinationRowNum)
  {
          //get the source / new row
          Row newRow = m_sheet.getRow(destinationRowNum);
          Row sourceRow = m_sheet.getRow(sourceRowNum);
          if(newRow != null)
          {
              m_sheet.shiftRows(destinationRowNum, m_sheet.getLastRowNum(), 1);
              // the existing row moved down, so create a fresh one at the destination
              newRow = m_sheet.createRow(destinationRowNum);
          }
          else
          {
              newRow = m_sheet.createRow(destinationRowNum);
          }

          newRow.setHeight(sourceRow.getHeight());
          //loop through the cells of the source row
          for (int i = 0; i < sourceRow.getLastCellNum(); i++)
          {
              //get the source cell and create the destination cell
              Cell oldCell = sourceRow.getCell(i);
              // A destination cell is created for every column up to the source's last cell, so a
              // gap in the source still leaves a blank cell here; the null assignment below only
              // drops the local reference.
              Cell newCell = newRow.createCell(i);


              //if there's not a cell in our source sheet, then let's leave this blank
              if (oldCell == null)
              {
                  newCell = null;
              }
              else
              {
                  // Each copied cell gets its own new style cloned from the source's, so restyling
                  // one row later does not reach the other.
                  CellStyle newCellStyle = m_book.createCellStyle();
                  newCellStyle.cloneStyleFrom(oldCell.getCellStyle());
                  newCell.setCellStyle(newCellStyle);
                  //if there is a cell comment, copy
                  if (oldCell.getCellComment() != null)
                  {
                      newCell.setCellComment(oldCell.getCellComment());
                  }

                  //if there is a hyperlink, copy
                  if (oldCell.getHyperlink() != null)
                  {
                      Hyperlink oldLink = oldCell.getHyperlink();
                      // The link is rebuilt with the same type, address and label rather than
                      // shared with the source cell.
                      Hyperlink newLink = m_book.getCreationHelper().createHyperlink(oldLink.getType());
                      newLink.setAddress(oldLink.getAddress());
                      newLink.setLabel(oldLink.getLabel());
                      newCell.setHyperlink(newLink);
                  }

                  //set the cell data value
                  int iCT = oldCell.getCellType().ordinal();
                  if (iCT==CellType.BLANK.ordinal())
                  {
                      newCell.setCellValue(oldCell.getStringCellValue());
                  } 
                  else 
                  if (iCT==CellType.BOOLEAN.ordinal())
                  {
                      newCell.setCellValue(oldCell.getBooleanCellValue());
                  }
                  else 
                  if (iCT==CellType.ERROR.ordinal())
                  {
                      newCell.setCellErrorValue(oldCell.getErrorCellValue());
                  } 
                  else 
                  if (iCT==CellType.FORMULA.ordinal())
                  {
                      // The formula text is copied unchanged, so its cell references point where
                      // the source row's did rather than moving with the row.
                      newCell.setCellFormula(oldCell.getCellFormula());
                  } 
                  else 
                  if (iCT==CellType.NUMERIC.ordinal())
                  {
                      newCell.setCellValue(oldCell.getNumericCellValue());
                  }
                  else 
                  if (iCT==CellType.STRING.ordinal())
                  {
                      // The rich string keeps any formatting runs inside the text, not just the
                      // characters.
                      newCell.setCellValue(oldCell.getRichStringCellValue());
                  }
              }


          }

          //If there are any merged regions in the source row, copy to new row
          for (int i = 0; i < m_sheet.getNumMergedRegions(); i++)
          {
              CellRangeAddress cellRangeAddress = m_sheet.getMergedRegion(i);
              // Only regions that start on the source row are copied, each keeping its row span
              // and columns: rows 4 to 5 over columns 0 to 2, copied to row 9, become rows 9 to 10
              // over the same columns.
              if (cellRangeAddress.getFirstRow() == sourceRow.getRowNum())
              {
                  CellRangeAddress newCellRangeAddress = new CellRangeAddress(newRow.getRowNum(),
                          (newRow.getRowNum() +
                                  (cellRangeAddress.getLastRow() - cellRangeAddress.getFirstRow())),
                          cellRangeAddress.getFirstColumn(),
                          cellRangeAddress.getLastColumn());
                  m_sheet.addMergedRegion(newCellRangeAddress);
              }
          }

  }

    

}

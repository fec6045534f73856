/*
 * Fills spreadsheet cue-sheet templates, downloaded from configured or fixed locations, with a
 * document's header data and song list, and writes the result to a local file. Most writers copy
 * the template into a jxl writable workbook held in m_book and m_sheet. They fill cells through
 * setCellText using A1-style addresses, then remove the unused pre-formatted song rows with
 * deleteLine; the caller must then call closeFile(true) to save those files. The .xlsx writers
 * work through separate helper objects built on Apache POI. Helper methods split free-text
 * durations into minutes and seconds and parse, add and round timecodes, and the writers catch
 * failures, show a dialog and return false.
 */
package zalriza;

import java.io.File;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import jxl.CellType;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.CellFormat;
import jxl.format.UnderlineStyle;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.apache.poi.ss.usermodel.CellCopyPolicy;
import org.apache.poi.xssf.usermodel.XSSFFormulaEvaluator;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class MyXls 
{
    /**
     * Sheet row (1-based, as in "A11") where the current template's song area starts; each writer
     * sets it first, and all song and trimming row arithmetic is relative to it.
     */
    int m_iSongRowStart=0;
    /**
     * Last 1-based sheet row of the template's song area, computed as start +
     * Globals.d_iMaxSongsInCueSheet - 1; rows between the last written song and this row are
     * deleted at the end of a write.
     */
    int m_iSongRowEnd=0;
    /**
     * Writable copy of the downloaded template, bound to the output file; set by each jxl-based
     * writer and kept until closeFile writes and closes it.
     */
    WritableWorkbook m_book;
    /**
     * First sheet of m_book; every cell helper in this class works on it, so a jxl-based writer
     * must have run before those helpers are called.
     */
    WritableSheet m_sheet;	 
	
    /**
     * Writes the workbook to its output file only when bAndSave is true, then closes it; it must
     * follow a jxl-based writer, since those writers never write the file themselves. Any failure
     * shows a Libs message and returns false.
     */
    public boolean closeFile(boolean bAndSave)
	{
		try
		{
			if (bAndSave)
				m_book.write();
			m_book.close();
			return true;
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(null,Libs.get(126));
			return false;
		}
	}
	
    /**
     * Sets the zero-based row to a fixed height value of 1000 and keeps it expanded; a failure is
     * only printed to the console.
     */
    public void setRowlines(int row, int iNbLines)
	{
		try
		{
			m_sheet.setRowView(row, 1000,false);
		}
		catch (Exception e)
		{
			System.out.println("Error setrowlines");
		}
	}
	
    /**
     * Replaces the cell's format with a fresh default format whose borders are all set to none, so
     * the template's font, alignment and wrapping for that cell are dropped as well; used to wipe
     * template styling from title and spacer rows.
     */
    public void resetCellFormat(String sCell)
	{
		try
		{
			WritableCell cellRes = m_sheet.getWritableCell(sCell);
			
			WritableCellFormat cf=new WritableCellFormat();

			cf.setBorder(Border.ALL, BorderLineStyle.NONE);
			
			cellRes.setCellFormat(cf);
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(null,"Error reset cell");
		}
	}
	
    /**
     * Builds a new format that holds only a copy of the cell's current font and sets single
     * underline on that copied font; borders and alignment of the old format are not carried over.
     * Errors show a dialog.
     */
    public void underlineTextCell(String strCell)
	{
		try
		{
			WritableCell cellRes = m_sheet.getWritableCell(strCell);
			
			WritableFont wf=new WritableFont(cellRes.getCellFormat().getFont());
			
			WritableCellFormat cf=new WritableCellFormat(wf);

			wf.setUnderlineStyle(UnderlineStyle.SINGLE);
				
			cellRes.setCellFormat(cf);
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(null,"Error underline cell");
		}
	}
	
    /**
     * Gives the cell a new format with the requested border, top-left alignment and word wrap,
     * keeping only the current font; an empty position is first turned into a real cell so the
     * format has something to attach to.
     */
    public void setBorderCell(String strCell,Border b,BorderLineStyle bs)
	{
		try 
		{

			// Splits the address into letters and digits by inserting a space after the leading
			// capitals: "C14" becomes "C 14" and then {"C","14"}, and the row becomes zero-based
			// 13.
			String[] tmp=strCell.replaceFirst("[A-Z]*","$0 ").split(" ");			

			int iRow=Integer.parseInt(tmp[1]) - 1;
			
			// Character.getNumericValue maps letters to 10..35, so subtracting the value of 'A'
			// gives a zero-based column: 'C' gives 12 - 10 = 2.
			int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');
			
			// Two-letter columns: for "AB" the first letter gives 0, then (0+1)*26 = 26, plus 1
			// for 'B' gives 27, the zero-based index of column AB. Names of three or more letters
			// are not handled.
			if(tmp[0].length() == 2)
			{
				// assuming 2nd letter is also capital
				iCol = (iCol + 1) * 26;
				iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
			}			

			WritableCell cellRes = m_sheet.getWritableCell(strCell);
			
			// Cell is empty, all cells must exist even if empty for this to work
			if(cellRes.getType() == CellType.EMPTY)
			{
				// add an empty label cell at the destination
				m_sheet.addCell(new Label(iCol,iRow,""));
				
				// and reacquire it
				cellRes = m_sheet.getWritableCell(strCell);
			}
			
			// Only the font survives; any number format or fill from the template is replaced by
			// the new format.
			WritableFont wf=new WritableFont(cellRes.getCellFormat().getFont());
			
			WritableCellFormat cf=new WritableCellFormat(wf);

			cf.setBorder(b,bs);
			
			cf.setVerticalAlignment(VerticalAlignment.TOP);
			
			cf.setAlignment(Alignment.LEFT);
			
			cf.setWrap(true);
			
			cellRes.setCellFormat(cf);
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null,"Error underline cell");
		}
	}

    /**
     * Writes text at an A1-style address and returns true unless an exception occurs, which shows
     * a Libs message and returns false. What happens depends on what the template already holds
     * there: an empty cell becomes a new label that keeps the placeholder's format, a label has
     * its text replaced, and a date cell receives a numeric duration. Cells of any other type are
     * left unchanged while still reporting success.
     */
    public boolean setCellText(String strCell,String strText)
	{
		try
		{
			// Same address parsing as setBorderCell: "B21" gives zero-based column 1 and row 20.
			String[] tmp=strCell.replaceFirst("[A-Z]*","$0 ").split(" ");

			int iRow=Integer.parseInt(tmp[1]) - 1;

			int iCol = Character.getNumericValue(tmp[0].charAt(0)) - Character.getNumericValue('A');

			if(tmp[0].length() == 2)
			{
				// assuming 2nd letter is also capital
				iCol = (iCol + 1) * 26;
				iCol += Character.getNumericValue(tmp[0].charAt(1)) - Character.getNumericValue('A');
			}

			WritableCell cel = m_sheet.getWritableCell(iCol, iRow);

			if (cel.getType() == CellType.EMPTY)
			{
				// The placeholder's format is read before the label is added, because addCell
				// replaces the placeholder and the new label would otherwise lose the template
				// styling.
				CellFormat cf = m_sheet.getWritableCell(iCol, iRow).getCellFormat();

				Label label = new Label(iCol, iRow, strText);
				m_sheet.addCell(label);

				cel = m_sheet.getWritableCell(iCol, iRow);

				if (cf != null)
					cel.setCellFormat(cf);

			}
			else if(cel.getType() == CellType.LABEL) 
			{
				Label l = (Label) cel;
				// A null text is written as an empty string, so the label is cleared rather than
				// keeping its old text.
				l.setString(strText==null?"":strText);
			}
			else if (cel.getType() == CellType.DATE)
			{
				WritableCellFormat cellFormat=new WritableCellFormat(m_sheet.getWritableCell(iCol, iRow).getCellFormat());
				
				// Spreadsheet date-time values count days, so the value from
				// Globals.getIntDureeFromTextNew is treated as seconds and divided by 86400; 90
				// seconds becomes about 0.00104, which the template's date format then displays as
				// a time.
				double d=1.0*Globals.getIntDureeFromTextNew(strText) /86400.0; // 24*60*60

				// The number replaces the date cell at the same position and reuses a copy of its
				// format.
				jxl.write.Number number = new jxl.write.Number(iCol, iRow, d, cellFormat);

				m_sheet.addCell(number);
			}
			
			return true;
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(null,Libs.get(127));
			return false;	
		}
	}
	
	/**
	 * Inserts a new row at zero-based iRow and fills it with copies of the cells from the row
	 * pushed down to iRow+1, so the new line gets that neighbour's contents and styling; returns
	 * false after a dialog on failure.
	 */
	public boolean insertSongLine(int iRow)
	{
		try
		{
			m_sheet.insertRow(iRow);
			
			// getColumns gives the sheet's used column count, so only columns up to the last used
			// one are copied.
			int cols = m_sheet.getColumns();
			
			for (int i = 0; i < cols; i++) 
			{
				WritableCell c = m_sheet.getWritableCell(i, iRow + 1);

				WritableCell n = c.copyTo(i, iRow);
				
				m_sheet.addCell(n);
			}
			
			return true;
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(null,"Error insertline");
			return false;
		}
	}
	
    /**
     * Inserts a blank, unformatted row at zero-based iRow and moves later rows down; failures show
     * a Libs message and return false.
     */
    public boolean insertLine(int iRow)
	{
		try
		{
			m_sheet.insertRow(iRow);
			return true;
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(null,Libs.get(128));
			return false;
		}
	}

    /**
     * Removes zero-based row iRow and moves every later row up by one; the writers call this
     * repeatedly on the same index to drop a run of unused template rows. Failures show a Libs
     * message and return false.
     */
    public boolean deleteLine(int iRow)
	{
		try
		{
			m_sheet.removeRow(iRow);
			return true;
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(null,Libs.get(129));	
			return false;
		}
	}

	/**
	 * Writes several documents one after another into a single sheet, returning false after a
	 * dialog if anything fails. Each document becomes a block made of a title row and a blank
	 * subtitle row, then a song row and a blank spacer row for every song. indexLine is the
	 * zero-based offset of the current row from sheet row 11, and iMax counts the rows used, which
	 * drives the final trim.
	 */
	public boolean writeCanadaPromos(String strFile,ArrayList<OneDocument> lstDocs)
	{
		m_iSongRowStart=11;
		m_iSongRowEnd=Globals.d_iMaxSongsInCueSheet-1+m_iSongRowStart;
		
		// indexLine starts at -1 so that the first title increment lands on offset 0, sheet row
		// 11.
		int indexLine=-1,iMax=0;
		
		OneSong s= null;
		
		OneDocument doc=null;
		
		int iSong=0,iNbSongs;

		String sTit=null;
		
		boolean bWarningCorrespCompEdit=false;
		
		try
		{
			// The template location comes from the configured one with its file name part changed.
			String strXls=Globals.ExternCltXls.replace("cuesheet_ca", "cuesheet_ca_promos");

			URL u=new URL(strXls);

			// createWorkbook copies the downloaded template into a new writable workbook bound to
			// strFile; nothing reaches the file until closeFile(true).
			m_book = Workbook.createWorkbook(new File(strFile),Workbook.getWorkbook(u.openStream()));
			m_sheet=m_book.getSheet(0);

			for (int x=0;x<lstDocs.size();x++)
			{
				doc=lstDocs.get(x);
				
				iNbSongs=doc.lstSongs.size();
				
				// iMax takes the song rows at once and then the title, subtitle and spacer rows as
				// they are added; a document with 2 songs adds 2+1+1+2 = 6, matching offsets 0 to
				// 5.
				iMax+=iNbSongs;
				
				iMax++; // TITLE
				
				indexLine++; // TITLE
				
				// The block title is the document's first info entry when present and non-empty,
				// otherwise "???".
				sTit=doc.lstInfos!=null && doc.lstInfos.length>0 && !doc.lstInfos[0].isEmpty()?doc.lstInfos[0]:"???";
				
				// Main title		

				setCellText(String.format("A%d", m_iSongRowStart + indexLine), sTit);
				
				// The text is written before the format reset; the reset keeps the value but
				// replaces the template styling, and the underline is then built on the reset
				// font.
				resetCellFormat(String.format("A%d", m_iSongRowStart + indexLine));
				
				underlineTextCell(String.format("A%d", m_iSongRowStart + indexLine));
				
				// Blocks after the first are separated from the previous block by a thick top
				// border across columns A to F; in the first block those cells only have their
				// template styling wiped.
				if (x>0)
				{					
					setBorderCell(String.format("A%d",m_iSongRowStart+indexLine),Border.TOP,BorderLineStyle.THICK);
					setBorderCell(String.format("B%d",m_iSongRowStart+indexLine),Border.TOP,BorderLineStyle.THICK);
					setBorderCell(String.format("C%d",m_iSongRowStart+indexLine),Border.TOP,BorderLineStyle.THICK);
					setBorderCell(String.format("D%d",m_iSongRowStart+indexLine),Border.TOP,BorderLineStyle.THICK);
					setBorderCell(String.format("E%d",m_iSongRowStart+indexLine),Border.TOP,BorderLineStyle.THICK);
					setBorderCell(String.format("F%d",m_iSongRowStart+indexLine),Border.TOP,BorderLineStyle.THICK);		
				}
				else
				{
					resetCellFormat(String.format("B%d",m_iSongRowStart+indexLine));
					resetCellFormat(String.format("C%d",m_iSongRowStart+indexLine));
					resetCellFormat(String.format("D%d",m_iSongRowStart+indexLine));
					resetCellFormat(String.format("E%d",m_iSongRowStart+indexLine));
					resetCellFormat(String.format("F%d",m_iSongRowStart+indexLine));
				}
				
				// The subtitle row stays empty; its six cells are only stripped of template
				// styling.
				indexLine++; // subtitle
				iMax++;

				resetCellFormat(String.format("A%d",m_iSongRowStart+indexLine));
				resetCellFormat(String.format("B%d",m_iSongRowStart+indexLine));
				resetCellFormat(String.format("C%d",m_iSongRowStart+indexLine));
				resetCellFormat(String.format("D%d",m_iSongRowStart+indexLine));
				resetCellFormat(String.format("E%d",m_iSongRowStart+indexLine));
				resetCellFormat(String.format("F%d",m_iSongRowStart+indexLine));
				
				for (iSong = 0; iSong < iNbSongs; iSong++)
				{
					indexLine++; // SONG
					
					s=doc.lstSongs.get(iSong);

					// Song-row cells get a format with no border, top-left alignment and wrapping,
					// so names spread over several lines show in full.
					setBorderCell(String.format("A%d",m_iSongRowStart+indexLine),Border.ALL,BorderLineStyle.NONE);
					setBorderCell(String.format("B%d",m_iSongRowStart+indexLine),Border.ALL,BorderLineStyle.NONE);
					setBorderCell(String.format("C%d",m_iSongRowStart+indexLine),Border.ALL,BorderLineStyle.NONE);
					setBorderCell(String.format("D%d",m_iSongRowStart+indexLine),Border.ALL,BorderLineStyle.NONE);
					setBorderCell(String.format("E%d",m_iSongRowStart+indexLine),Border.ALL,BorderLineStyle.NONE);
					setBorderCell(String.format("F%d",m_iSongRowStart+indexLine),Border.ALL,BorderLineStyle.NONE);
					
					// Slashes in the title become line breaks: "Intro / Theme" gives "Intro" and
					// "Theme" on separate lines, and the spaced form is replaced first so no stray
					// spaces remain.
					setCellText(String.format("A%d", m_iSongRowStart + indexLine), s.strTitre.replace(" / ", "\n").replace("/", "\n"));

					// Composers and publisher groups are both split on "/" and paired by position,
					// so group j of publishers belongs to composer j. A count mismatch only sets a
					// warning flag, which is shown once after all documents.
					String lstComps[] = s.strAutComp.split("/");
					String lstGroupEdit[] = s.strEdit.split("/");
					if (lstComps.length != lstGroupEdit.length)
						bWarningCorrespCompEdit = true;

					StringBuilder sbComp = new StringBuilder();
					StringBuilder sbEdits = new StringBuilder();
					StringBuilder sbEdSocs = new StringBuilder();
					
					// Builds three aligned columns. Each publisher entry of a group is split on
					// "," into a name (the text before any "(") and a society (the text inside the
					// parentheses). Composer "X" with "Pub A (S1), Pub B (S2)" gives B "X\n", C
					// "Pub A\nPub B" and D "S1\nS2": every publisher after the first adds an empty
					// composer line, so later composers stay level with their publishers. A blank
					// publisher name appends a single space instead of a new line.
					for (int j = 0; j < lstComps.length; j++)
					{
						sbComp.append(String.format("%s%s", sbComp.length() == 0 ? "" : "\n", lstComps[j].trim()));
						
						if (j < lstGroupEdit.length)
						{
							String lstEdits[] = lstGroupEdit[j].split(",");
							for (int k = 0; k < lstEdits.length; k++)
							{
								String sEdit = lstEdits[k].replaceAll("\\(.*", "").trim();
								
								if (sEdit.trim().isEmpty())
									sbEdits.append(" ");
								else
									sbEdits.append(String.format("%s%s", sbEdits.length() == 0 ? "" : "\n", sEdit));

								if (sEdit.trim().isEmpty())
									sbEdSocs.append(" ");
								else
									sbEdSocs.append(String.format("%s%s", sbEdSocs.length() == 0 ? "" : "\n", lstEdits[k].replace(sEdit, "").replaceAll("(\\(|\\))", "").trim()));

								if (k > 0)
									sbComp.append("\n");
							}
						}
					}

					setCellText(String.format("B%d", m_iSongRowStart + indexLine), sbComp.toString());
					setCellText(String.format("C%d", m_iSongRowStart + indexLine), sbEdits.toString());
					setCellText(String.format("D%d", m_iSongRowStart + indexLine), sbEdSocs.toString());

					// The duration is formatted by Globals and then a leading "00:" is removed, so
					// a formatted "00:03:25" would show as "03:25".
					setCellText(String.format("E%d", m_iSongRowStart + indexLine), Globals.getSacemFormatTime(s.strDuree, true).replaceAll("^00:", ""));
					// The usage column joins the song's usage labels 1 and 3 from getUtilLibSel
					// with a space.
					setCellText(String.format("F%d", m_iSongRowStart + indexLine), String.format("%s %s", s.getUtilLibSel(1, true), s.getUtilLibSel(3, true)));

					indexLine++; // after song
					iMax++;

					resetCellFormat(String.format("A%d",m_iSongRowStart+indexLine));
					resetCellFormat(String.format("B%d",m_iSongRowStart+indexLine));
					resetCellFormat(String.format("C%d",m_iSongRowStart+indexLine));
					resetCellFormat(String.format("D%d",m_iSongRowStart+indexLine));
					resetCellFormat(String.format("E%d",m_iSongRowStart+indexLine));
					resetCellFormat(String.format("F%d",m_iSongRowStart+indexLine));
				}
			}

			// The template song area runs from row 11 to m_iSongRowEnd and iMax rows were used, so
			// zero-based row iMax+10, the first unused sheet row, is deleted once for each
			// remaining template row. With 6 rows used, sheet row 17 is removed again and again as
			// later rows shift up into it.
			for (int i=iMax+m_iSongRowStart;i<=m_iSongRowEnd;i++)
				deleteLine(iMax+m_iSongRowStart-1);			

			if (bWarningCorrespCompEdit)
				MyMsg.showMsg(null, "Warning, difference found between composers and publishers");

			return true;

		}
		catch(Exception e)
		{
			// The message names the song by iSong+1 and its title in the current document, or
			// shows "??" when no document had been reached.
			JOptionPane.showMessageDialog(null,String.format("Error writing cuesheet data...\nError on song n°%d: %s",iSong+1,doc==null?"??":doc.lstSongs.get(iSong).strTitre));
			return false;
		}
	}

	/**
	 * Writes one document into a single-sheet template, one row per song from row 11, and returns
	 * false after a dialog on failure. When iCanadaType is 1, a producer variant of the template
	 * is used and the producer name takes column E, moving duration and usage one column to the
	 * right.
	 */
	public boolean writeCanada(CueInfosStruct infos,OneDocument doc,String strFile,int iCanadaType)
	{
		m_iSongRowStart=11;
		m_iSongRowEnd=Globals.d_iMaxSongsInCueSheet-1+m_iSongRowStart;
		
		int i=0;
		
		try
		{
			String strXls=Globals.ExternCltXls;
			if (iCanadaType==1)
				strXls=strXls.replace("cuesheet_ca", "cuesheet_ca_prod");
						
			URL u1=new URL(strXls);
			
			m_book = Workbook.createWorkbook(new File(strFile),Workbook.getWorkbook(u1.openStream()));
			
			m_sheet=m_book.getSheet(0);

			// Header rows 2 to 5 each join a label field with its value, for example s1 and e1
			// separated by a space.
			setCellText("A2",String.format("%s %s",infos.s1,infos.e1));
			setCellText("A3",String.format("%s %s",infos.s2,infos.e2));
			setCellText("A4",String.format("%s %s",infos.s3,infos.e3));
			setCellText("A5",String.format("%s %s",infos.s4,infos.e4));
			
			if (doc.strID!=null)
				setCellText("A6",String.format("DOC NUMBER: %s",doc.strID));
			
			int iMax=doc.lstSongs.size();
			
			OneSong s;
			
			boolean bWarningCorrespCompEdit=false;
						
			for (i=0;i<iMax;i++)
			{
				s=doc.lstSongs.get(i);

				setCellText(String.format("A%d",i+m_iSongRowStart),s.strTitre.replace(" / ", "\n").replace("/", "\n"));
				
				// The composer, publisher and society columns are built as in the multi-document
				// writer above, with the same positional pairing and mismatch warning.
				String lstComps[]=s.strAutComp.split("/");
				String lstGroupEdit[]=s.strEdit.split("/");
				if (lstComps.length!=lstGroupEdit.length)
					bWarningCorrespCompEdit=true;
				
				StringBuilder sbComp=new StringBuilder();
				StringBuilder sbEdits=new StringBuilder();
				StringBuilder sbEdSocs=new StringBuilder();
				for (int j=0;j<lstComps.length;j++)
				{
					sbComp.append(String.format("%s%s",sbComp.length()==0?"":"\n",lstComps[j].trim()));
					
					if (j<lstGroupEdit.length)
					{
						String lstEdits[]=lstGroupEdit[j].split(",");
						for (int k=0;k<lstEdits.length;k++)
						{
							String sEdit=lstEdits[k].replaceAll("\\(.*", "").trim();
							if (sEdit.trim().isEmpty())
								sbEdits.append(" ");
							else
								sbEdits.append(String.format("%s%s",sbEdits.length()==0?"":"\n",sEdit));
							
							if (sEdit.trim().isEmpty())
								sbEdSocs.append(" ");
							else
								sbEdSocs.append(String.format("%s%s",sbEdSocs.length()==0?"":"\n",lstEdits[k].replace(sEdit,"").replaceAll("(\\(|\\))","").trim()));
							
							if (k>0)
								sbComp.append("\n");
						}
					}
				}
				
				setCellText(String.format("B%d",i+m_iSongRowStart),sbComp.toString());
				setCellText(String.format("C%d",i+m_iSongRowStart),sbEdits.toString());
				setCellText(String.format("D%d",i+m_iSongRowStart),sbEdSocs.toString());
				
				if (iCanadaType==1)
				{
					setCellText(String.format("E%d",i+m_iSongRowStart),s.strProd);

					setCellText(String.format("F%d",i+m_iSongRowStart),Globals.getSacemFormatTime(s.strDuree,true).replaceAll("^00:",""));
					setCellText(String.format("G%d",i+m_iSongRowStart),String.format("%s %s",s.getUtilLibSel(1,true),s.getUtilLibSel(3,true)));
				}
				else
				{
					setCellText(String.format("E%d",i+m_iSongRowStart),Globals.getSacemFormatTime(s.strDuree,true).replaceAll("^00:",""));
					setCellText(String.format("F%d",i+m_iSongRowStart),String.format("%s %s",s.getUtilLibSel(1,true),s.getUtilLibSel(3,true)));
				}
			}
			
			// Song i sits on sheet row i+11, which is zero-based i+10, so the first unused
			// zero-based row is iMax+10. With 3 songs, sheet row 14 is deleted repeatedly until
			// the template's song area ends right after the last song.
			for (i=iMax+m_iSongRowStart;i<=m_iSongRowEnd;i++)
			{
				deleteLine(iMax+m_iSongRowStart-1);			
			}
			
			if (bWarningCorrespCompEdit)
				MyMsg.showMsg(null, "Warning, difference found between composers and publishers");
			
			return true;
			
		}
		catch(Exception e)
		{
			// The failing song is identified by the loop index i and its title.
			JOptionPane.showMessageDialog(null,String.format("Error writing cuesheet data...\nError on song n°%d: %s",i+1,doc.lstSongs.get(i).strTitre));
			return false;
		}
	}

	/**
	 * Fills the standard template, or a fixed alternative with timecode columns when bWithTcInOut
	 * is set. Header cells get the society, contact and document info, and songs go one per row
	 * from row 21. Four legend blocks explaining the usage abbreviations are written below the
	 * song area, then the unused song rows are removed. Returns false after a Libs message on any
	 * failure.
	 */
	public boolean writeCue(CueInfosStruct infos,OneDocument doc,String strFile,boolean bWithTcInOut)
	{
		String strXls;

		m_iSongRowStart=21;
		m_iSongRowEnd=Globals.d_iMaxSongsInCueSheet-1+m_iSongRowStart;
		
		try
		{

			strXls=Globals.ExternCltXls;
			if (bWithTcInOut)
				strXls="http://www.cuesheet-templates.example/wson/java/pdfs_xls/cuesheet_fr_TC_in_out.xls";
						
			URL u1=new URL(strXls);

			m_book = Workbook.createWorkbook(new File(strFile),Workbook.getWorkbook(u1.openStream()));
			m_sheet=m_book.getSheet(0);

			if (doc.strID!=null)
				setCellText("A3",String.format("Feuille de Montage n° %s",doc.strID));
			
			setCellText("D6",infos.strSoc);
			setCellText("D7",infos.strResp);
			setCellText("D8",infos.strRespTel);
			setCellText("L6",infos.strSocAdr);

			// The category, genre and version headings are written only when the matching code is
			// positive; the values come from getLibCatGenVer further down.
			String strLib=doc.iCodeCat>0?Libs.name(4, 0):"";
            setCellText("S11",strLib);
            
			strLib=doc.iCodeGenre>0?Libs.name(4, 1):"";            
            setCellText("S13",strLib);
            
			strLib=doc.iCodeVersion>0?Libs.name(4, 2):"";            
            setCellText("S15",strLib);
        
			// Header label fields s1..s7 go to A11..A17, with their values e1..e7 in column D;
			// s8..s10 and e8..e10 use columns J and M, and the three music duration totals fill
			// M15 to M17.
			setCellText("A11",infos.s1);
			setCellText("A12",infos.s2);
			setCellText("A13",infos.s3);
			setCellText("A14",infos.s4);
			setCellText("A15",infos.s5);
			setCellText("A16",infos.s6);
			setCellText("A17",infos.s7);
			setCellText("D11",infos.e1);
			setCellText("D12",infos.e2);
			setCellText("D13",infos.e3);
			setCellText("D14",infos.e4);
			setCellText("D15",infos.e5);
			setCellText("D16",infos.e6);
			setCellText("D17",infos.e7);

			setCellText("J11",infos.s8);
			setCellText("J12",infos.s9);
			setCellText("J13",infos.s10);
			setCellText("M11",infos.e8);
			setCellText("M12",infos.e9);
			setCellText("M13",infos.e10);
			setCellText("M15",doc.strZikDureeTot);
			setCellText("M16",doc.strZikDureeOri);
			setCellText("M17",doc.strZikDureeAdd);

			setCellText("S12", doc.getLibCatGenVer(OneDataDoc.CatGenVer.CATEGORY));
			setCellText("S14", doc.getLibCatGenVer(OneDataDoc.CatGenVer.GENRE));
			setCellText("S16", doc.getLibCatGenVer(OneDataDoc.CatGenVer.VERSION));
			
			int iMax=doc.lstSongs.size(),i;
			OneSong s;
			
			for (i=0;i<iMax;i++)
			{
				s=doc.lstSongs.get(i);
				
				// Column A holds the formatted duration; the title goes to B, or to D when B and C
				// receive the in and out timecodes.
				setCellText(String.format("A%d",i+m_iSongRowStart),Globals.getSacemFormatTime(s.strDuree,true));
                // Admin users see the song's cocv value on a second line under the title.
                boolean bShowCocv=Globals.theUser.isAdmin();

                String sTit=bShowCocv?String.format("%s\r\n(cocv=%s)",s.strTitre,s.strCocv):s.strTitre;
                
                if (!bWithTcInOut)
                	setCellText(String.format("B%d",i+m_iSongRowStart),sTit);
                else
                {
    				setCellText(String.format("B%d",i+m_iSongRowStart),s.strTcIn);
    				setCellText(String.format("C%d",i+m_iSongRowStart),s.strTcOut);

    				setCellText(String.format("D%d",i+m_iSongRowStart),sTit);
                }

 				
				setCellText(String.format("F%d",i+m_iSongRowStart),s.strAutComp);
				
				setCellText(String.format("J%d",i+m_iSongRowStart),s.strEdit);
				
				setCellText(String.format("N%d",i+m_iSongRowStart),s.strIswc);				
				setCellText(String.format("P%d",i+m_iSongRowStart),s.strRefAlb);
				setCellText(String.format("R%d",i+m_iSongRowStart),s.strIsrc);
				
				// Info supplementaires
				setCellText(String.format("T%d",i+m_iSongRowStart),s.getUtilLibSel(1,true));
				// Usage labels 1 to 4 from getUtilLibSel fill columns T to W, one label per
				// column.
				setCellText(String.format("U%d",i+m_iSongRowStart),s.getUtilLibSel(2,true));
				setCellText(String.format("V%d",i+m_iSongRowStart),s.getUtilLibSel(3,true));
				setCellText(String.format("W%d",i+m_iSongRowStart),s.getUtilLibSel(4,true));
			}

			// The legend starts two rows below the template's song area, at row
			// Globals.d_iMaxSongsInCueSheet + 23. It is written before the trim, so deleting
			// unused song rows afterwards pulls it up under the last song. Column G lists usage
			// entries 0-5, K 6-10, O 11-13 and S 14-16, each block headed by its first entry's
			// csRmq, so OneSong.vectUtilsSong needs at least 17 entries or the write fails.
			int ist=Globals.d_iMaxSongsInCueSheet+m_iSongRowStart+2;
			
			setCellText(String.format("G%d",ist++),OneSong.vectUtilsSong.get(0).csRmq+":");
			setCellText(String.format("G%d",ist++),"   "+OneSong.vectUtilsSong.get(0).csLibAbrev+"="+OneSong.vectUtilsSong.get(0).csLib);
			setCellText(String.format("G%d",ist++),"   "+OneSong.vectUtilsSong.get(1).csLibAbrev+"="+OneSong.vectUtilsSong.get(1).csLib);
			setCellText(String.format("G%d",ist++),"   "+OneSong.vectUtilsSong.get(2).csLibAbrev+"="+OneSong.vectUtilsSong.get(2).csLib);
			setCellText(String.format("G%d",ist++),"   "+OneSong.vectUtilsSong.get(3).csLibAbrev+"="+OneSong.vectUtilsSong.get(3).csLib);
			setCellText(String.format("G%d",ist++),"   "+OneSong.vectUtilsSong.get(4).csLibAbrev+"="+OneSong.vectUtilsSong.get(4).csLib);
			setCellText(String.format("G%d",ist++),"   "+OneSong.vectUtilsSong.get(5).csLibAbrev+"="+OneSong.vectUtilsSong.get(5).csLib);

			ist=Globals.d_iMaxSongsInCueSheet+m_iSongRowStart+2;

			setCellText(String.format("K%d",ist++),OneSong.vectUtilsSong.get(6).csRmq+":");
			setCellText(String.format("K%d",ist++),"   "+OneSong.vectUtilsSong.get(6).csLibAbrev+"="+OneSong.vectUtilsSong.get(6).csLib);
			setCellText(String.format("K%d",ist++),"   "+OneSong.vectUtilsSong.get(7).csLibAbrev+"="+OneSong.vectUtilsSong.get(7).csLib);
			setCellText(String.format("K%d",ist++),"   "+OneSong.vectUtilsSong.get(8).csLibAbrev+"="+OneSong.vectUtilsSong.get(8).csLib);
			setCellText(String.format("K%d",ist++),"   "+OneSong.vectUtilsSong.get(9).csLibAbrev+"="+OneSong.vectUtilsSong.get(9).csLib);
			setCellText(String.format("K%d",ist++),"   "+OneSong.vectUtilsSong.get(10).csLibAbrev+"="+OneSong.vectUtilsSong.get(10).csLib);
			
			ist=Globals.d_iMaxSongsInCueSheet+m_iSongRowStart+2;

			setCellText(String.format("O%d",ist++),OneSong.vectUtilsSong.get(11).csRmq+":");
			setCellText(String.format("O%d",ist++),"   "+OneSong.vectUtilsSong.get(11).csLibAbrev+"="+OneSong.vectUtilsSong.get(11).csLib);
			setCellText(String.format("O%d",ist++),"   "+OneSong.vectUtilsSong.get(12).csLibAbrev+"="+OneSong.vectUtilsSong.get(12).csLib);
			setCellText(String.format("O%d",ist++),"   "+OneSong.vectUtilsSong.get(13).csLibAbrev+"="+OneSong.vectUtilsSong.get(13).csLib);

			ist=Globals.d_iMaxSongsInCueSheet+m_iSongRowStart+2;

			setCellText(String.format("S%d",ist++),OneSong.vectUtilsSong.get(14).csRmq+":");
			setCellText(String.format("S%d",ist++),"   "+OneSong.vectUtilsSong.get(14).csLibAbrev+"="+OneSong.vectUtilsSong.get(14).csLib);
			setCellText(String.format("S%d",ist++),"   "+OneSong.vectUtilsSong.get(15).csLibAbrev+"="+OneSong.vectUtilsSong.get(15).csLib);
			setCellText(String.format("S%d",ist++),"   "+OneSong.vectUtilsSong.get(16).csLibAbrev+"="+OneSong.vectUtilsSong.get(16).csLib);

			
			// The first unused zero-based row is iMax+20, since song i sits on sheet row i+21; it
			// is deleted once per remaining template song row.
			for (i=iMax+m_iSongRowStart;i<=m_iSongRowEnd;i++)
			{
				deleteLine(iMax+m_iSongRowStart-1);			
			}
			
			return true;
			
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null,Libs.get(130));
			return false;
		}
	}	

	/**
	 * Fills a broadcaster-specific .xls template read as ISO-8859-1. Header cells come from
	 * document getters and are written only when non-empty, plus uppercased contact data. Each
	 * song starts on the row after the previous song's last row and takes one more row for each
	 * extra rights holder; no rows are deleted afterwards. Warnings gathered in sb are shown once
	 * at the end.
	 */
	public boolean writeCueFranceTv(CueInfosStruct infos,OneDocument doc,String strFile)
	{
		m_iSongRowStart=14;

		StringBuilder sb=new StringBuilder();
		
		try
		{
			String strXls="http://www.cuesheet-templates.example/wson/java/pdfs_xls/cuesheet_FranceTv.xls";

			URL u1=new URL(strXls);

			WorkbookSettings ws = new WorkbookSettings();
			ws.setEncoding("ISO-8859-1");

			m_book = Workbook.createWorkbook(new File(strFile),Workbook.getWorkbook(u1.openStream(),ws));
			m_sheet=m_book.getSheet(0);

			// Chaine -> F2
			String sChaine=doc.getFranceTVChaine();
			if (!sChaine.isEmpty())
				setCellText("F2",sChaine);

			// Realisateur -> I10
			String sReal=doc.getFranceTVReal();
			if (!sReal.isEmpty())
				setCellText("I10",sReal);

			// Date -> L2
			String sDate=doc.getFranceTVDate();
			if (!sDate.isEmpty())
				setCellText("L2",sDate);

			// Duree -> L9
			String sDuree=doc.getFranceTVDuree();
			if (!sDuree.isEmpty())
				setCellText("L9",sDuree);

			// Contact -> C8
			setCellText("C8",Globals.getAnsiUpperString(infos.strResp));

			// SOC -> I8
			setCellText("I8",Globals.getAnsiUpperString(infos.strSoc));
			
			// Contact SOC -> I9
			setCellText("I9",Globals.getAnsiUpperString(infos.strRespTel));

			// Titre 1er episode -> C6 & C7
			setCellText("C6",Globals.getAnsiUpperString(infos.e1));
			// The second title line is written only when it is non-blank.
			if (infos.e2 != null && !infos.e2.trim().isEmpty())
				setCellText("C7",Globals.getAnsiUpperString(infos.e2));			
			
			// index is moved at the start of each song, so the first song lands on row 15.
			int index=m_iSongRowStart;
			
			for (OneSong s:doc.lstSongs)
			{
				index++; // 1st line for each song

				// Columns A, C, J, L and N get fixed codes; D is "MO" for original songs and "MM"
				// otherwise.
				setCellText(String.format("A%d",index),"O");
				setCellText(String.format("B%d",index),Globals.getAnsiUpperString(s.strTitre));
				setCellText(String.format("C%d",index),"FDS");

				// MM=musique misee existante MO=musique originale
				if (s.isOriginalSong())
					setCellText(String.format("D%d",index),"MO");
				else
					setCellText(String.format("D%d",index),"MM");

				setCellText(String.format("H%d",index),""); // clef indetermine...
				
				
				if (s.strLabel!=null && !s.strLabel.trim().isEmpty())
					setCellText(String.format("I%d",index),Globals.getAnsiUpperString(s.strLabel));
				else
					setCellText(String.format("I%d",index),Globals.getAnsiUpperString(s.strEdit));
				
				// Domaine: C=edition commerciale. P=edition publique
				setCellText(String.format("J%d",index),"C");
				setCellText(String.format("K%d",index),Globals.getAnsiUpperString(s.strRefAlb));
				// Mode: E=enregistrement FI=fiche
				setCellText(String.format("L%d",index),"E");
				setCellText(String.format("M%d",index),Globals.getSacemFormatTime(s.strDuree, true));
				// E=Enregistre
				setCellText(String.format("N%d",index),"E");				

				if (s.vPeople!=null && !s.vPeople.isEmpty())
				{
					// People are visited in the order given by Globals.orderPeople, which returns
					// indexes into vPeople.
					Vector<Integer> lstIndexPeopleOrder=Globals.orderPeople(s.vPeople);
					
					for (int i=0;i<s.vPeople.size();i++)
					{
						OnePeople p=s.vPeople.get(lstIndexPeopleOrder.get(i));
						
						String sRole="";

						// The first matching flag wins, in this order: arranger, adapter,
						// performer, composer ("CA" if also author), author, publishing ("EDI" for
						// a publisher or co-publisher, otherwise "SE"), producing, and "UNK"
						// otherwise. A composer who is also an author gives "CA"; an arranger who
						// also composes gives "ARR".
						if (p.isArranger())
							sRole="ARR";
						else if (p.isAdapter())
							sRole="ADA";
						else if (p.isPerformer())
							sRole="INT";
						else if (p.isComposer())
						{
							if (p.isAuthor())
								sRole="CA";
							else
								sRole="COM";
						}
						else if (p.isAuthor())
							sRole="AUT";
						else if (p.isInPublishing())
						{
							if (p.isPublisher() || p.isCoPublisher())
								sRole="EDI";
							else
								sRole="SE"; // sous editeur
						}
						else if (p.isInProducing())
							sRole="PRO";
						else
							sRole="UNK";
						
						// Titulaire NOM, Prenom
						setCellText(String.format("E%d",i==0?index:++index),Globals.getAnsiUpperString(p.strNom));
						// The first person shares the song's row and each later person moves index
						// on, so 3 people fill rows r, r+1 and r+2, and the next song starts at
						// r+3.
						setCellText(String.format("F%d",index),Globals.getAnsiUpperString(p.strPrenom));
						
						// Role
						setCellText(String.format("G%d",index),sRole);						
					}
				}
				else
				{
					boolean bCompOk=false;
					
					// compositeur
					int indexPeople=0;
					// Without structured people, composers are taken from strAutComp split on "/"
					// and listed with role "COM"; blank entries are skipped.
					if (s.strAutComp!=null && !s.strAutComp.isEmpty())
					{
						String lstComps[]=s.strAutComp.split("/");
						for (int i=0;i<lstComps.length;i++)
						{
							String sComp=lstComps[i];
							
							if (!sComp.trim().isEmpty())
							{
								String sRole="COM";

								indexPeople++;

								// Titulaire NOM, Prenom
								setCellText(String.format("E%d",i==0?index:++index),Globals.getAnsiUpperString(sComp));
								setCellText(String.format("G%d",index),sRole);

								bCompOk=true;
							}
						}
					}

					// index moves forward by the number of non-blank composers, on top of the
					// increments made in the loop, before the publishers are written.
					index+=indexPeople;
					
					// Publishers from strEdit split on "/" get role "EDI" and use the same row
					// scheme.
					if (s.strEdit!=null && !s.strEdit.isEmpty())
					{					
						String lstEdits[]=s.strEdit.split("/");				
						for (int i=0;i<lstEdits.length;i++)
						{
							String sEdit=lstEdits[i];
							if (!sEdit.trim().isEmpty())
							{
								String sRole="EDI";

								// Titulaire NOM, Prenom
								setCellText(String.format("E%d",i==0?index:++index),Globals.getAnsiUpperString(sEdit));
								setCellText(String.format("G%d",index),sRole);						
							}
						}
					}
					
					// The warning is added only once, however many songs lack a composer, and is
					// shown after the sheet is filled.
					if (!bCompOk)
					{
						String sWarning="Warning !:Some songs have no right owner filled...\n";
						if (sb.indexOf(sWarning)==-1)
							sb.append(sWarning);
					}
				}
			}
			
			// The sheet is set to print at 100 percent scale.
			m_sheet.getSettings().setScaleFactor(100);
			
			if (sb.length()>0)
				MyMsg.showMsg(null, sb.toString());
			
			return true;
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null,Libs.get(130));
			return false;
		}
	}

	/**
	 * Same layout as the .xls version above, written through the POI-based helper into an .xlsx
	 * template and saved by the helper's closeFile(true). Here, songs without structured people
	 * get no rights rows and only trigger the one-time warning.
	 */
	public boolean writeCueFranceTvXlsx(CueInfosStruct infos,OneDocument doc,String strFile)
	{
		m_iSongRowStart=14;

		StringBuilder sb=new StringBuilder();
		
		try
		{
			String strXls="http://www.cuesheet-templates.example/wson/java/pdfs_xls/cuesheet_FranceTv.xlsx";

			URL u1=new URL(strXls);
			
			// The helper holds its own workbook and sheet fields, set directly below; this class's
			// m_book and m_sheet are not touched.
			MyXlsNewFile xlsx=new MyXlsNewFile(new File(strFile));

			xlsx.m_book = new XSSFWorkbook(u1.openStream());
			if (xlsx.m_book==null)
				throw new Exception("creation book excel");
			
			xlsx.m_book.setActiveSheet(0);
			xlsx.m_sheet=xlsx.m_book.getSheetAt(0);
			if (xlsx.m_sheet==null)
				throw new Exception();
			
			// Chaine -> F2
			String sChaine=doc.getFranceTVChaine();
			if (!sChaine.isEmpty())
				xlsx.setCellText("F2",sChaine);

			// Realisateur -> I10
			String sReal=doc.getFranceTVReal();
			if (!sReal.isEmpty())
				xlsx.setCellText("I10",sReal);

			// Date -> L2
			String sDate=doc.getFranceTVDate();
			if (!sDate.isEmpty())
				xlsx.setCellText("L2",sDate);

			// Duree -> L9
			String sDuree=doc.getFranceTVDuree();
			if (!sDuree.isEmpty())
				xlsx.setCellText("L9",sDuree);

			// Contact -> C8
			xlsx.setCellText("C8",Globals.getAnsiUpperString(infos.strResp));

			// SOC -> I8
			xlsx.setCellText("I8",Globals.getAnsiUpperString(infos.strSoc));
			
			// Contact SOC -> I9
			xlsx.setCellText("I9",Globals.getAnsiUpperString(infos.strRespTel));

			// Titre 1er episode -> C6 & C7
			xlsx.setCellText("C6",Globals.getAnsiUpperString(infos.e1));
			if (infos.e2 != null && !infos.e2.trim().isEmpty())
				xlsx.setCellText("C7",Globals.getAnsiUpperString(infos.e2));			
			
			int index=m_iSongRowStart;
						
			for (OneSong s:doc.lstSongs)
			{
				index++; // 1st line for each song

				xlsx.setCellText(String.format("A%d",index),"O");
				xlsx.setCellText(String.format("B%d",index),Globals.getAnsiUpperString(s.strTitre));
				xlsx.setCellText(String.format("C%d",index),"FDS");

				// MM=musique misee existante MO=musique originale
				if (s.isOriginalSong())
					xlsx.setCellText(String.format("D%d",index),"MO");
				else
					xlsx.setCellText(String.format("D%d",index),"MM");

				xlsx.setCellText(String.format("H%d",index),""); // clef indetermine...
				
				
				if (s.strLabel!=null && !s.strLabel.trim().isEmpty())
					xlsx.setCellText(String.format("I%d",index),Globals.getAnsiUpperString(s.strLabel));
				else
					xlsx.setCellText(String.format("I%d",index),Globals.getAnsiUpperString(s.strEdit));
				
				// Domaine: C=edition commerciale. P=edition publique
				xlsx.setCellText(String.format("J%d",index),"C");
				xlsx.setCellText(String.format("K%d",index),Globals.getAnsiUpperString(s.strRefAlb));
				// Mode: E=enregistrement FI=fiche
				xlsx.setCellText(String.format("L%d",index),"E");
				xlsx.setCellText(String.format("M%d",index),Globals.getSacemFormatTime(s.strDuree, true));
				// E=Enregistre
				xlsx.setCellText(String.format("N%d",index),"E");				

				if (s.vPeople!=null && !s.vPeople.isEmpty())
				{
					Vector<Integer> lstIndexPeopleOrder=Globals.orderPeople(s.vPeople);
					
					for (int i=0;i<s.vPeople.size();i++)
					{
						OnePeople p=s.vPeople.get(lstIndexPeopleOrder.get(i));
						
						String sRole="";

						if (p.isArranger())
							sRole="ARR";
						else if (p.isAdapter())
							sRole="ADA";
						else if (p.isPerformer())
							sRole="INT";
						else if (p.isComposer())
						{
							if (p.isAuthor())
								sRole="CA";
							else
								sRole="COM";
						}
						else if (p.isAuthor())
							sRole="AUT";
						else if (p.isInPublishing())
						{
							if (p.isPublisher() || p.isCoPublisher())
								sRole="EDI";
							else
								sRole="SE"; // sous editeur
						}
						else if (p.isInProducing())
							sRole="PRO";
						else
							sRole="UNK";
						
						// Titulaire NOM, Prenom
						xlsx.setCellText(String.format("E%d",i==0?index:++index),Globals.getAnsiUpperString(p.strNom));
						xlsx.setCellText(String.format("F%d",index),Globals.getAnsiUpperString(p.strPrenom));
						
						// Role
						xlsx.setCellText(String.format("G%d",index),sRole);						
					}
				}
				else
				{
					String sWarning="Warning !:Some songs have no right owner filled...\n";
					if (sb.indexOf(sWarning)==-1)
						sb.append(sWarning);
				}
			}
						
			// The file is saved before any warning dialog is shown.
			xlsx.closeFile(true);
			
			if (sb.length()>0)
				MyMsg.showMsg(null, sb.toString());
			
			return true;
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null,Libs.get(130));
			return false;
		}
	}
	
	/**
	 * Fills another broadcaster's .xls template read as ISO-8859-1. The sheet is renamed, header
	 * cells get French-labelled values, and songs go one per row from row 11 with producer, title,
	 * usage, duration, timecodes and rights columns. No rows are deleted afterwards.
	 */
	public boolean writeCueM6Xls(CueInfosStruct infos,OneDocument doc,String strFile)
	{
		m_iSongRowStart=10;

		StringBuilder sb=new StringBuilder();
		
		try
		{
			String strXls="http://www.cuesheet-templates.example/wson/java/pdfs_xls/cuesheet_M6.xls";

			URL u1=new URL(strXls);

			WorkbookSettings ws = new WorkbookSettings();
			ws.setEncoding("ISO-8859-1");

			m_book = Workbook.createWorkbook(new File(strFile),Workbook.getWorkbook(u1.openStream(),ws));
			// The sheet is then renamed to e6, or to "n°" when e6 is blank, and each header cell
			// gets an empty string when its source field is null.
			m_sheet=m_book.getSheet(0);
			
			// titre serie 
			if (infos.e6!=null && !infos.e6.trim().isEmpty())
				m_sheet.setName(infos.e6);
			else
				m_sheet.setName("n°");
			
			// titre emission
			setCellText("I4",infos.e1==null?"":String.format("Titre de l'émission : %s",infos.e1));
			
			// N declinaison (episode / sous-titre)
			setCellText("I5",infos.e2==null?"":String.format("N° déclinaison (N° épisode/sous titre) : %s",infos.e2));
			
			// realisateur
			setCellText("B5",infos.e3==null?"":String.format("Réalisateur : %s",infos.e3));
						
			//  code prod 
			setCellText("C6",infos.e4==null?"":infos.e4);
						
			// date diffu
			setCellText("I6",infos.e5==null?"":String.format("Date de diffusion : %s",infos.e5));
						
			// N episode
			setCellText("Q5",infos.e6==null?"":infos.e6);
						
			// Duree FR episode 
			setCellText("Q6","");
						
			// index is moved before each song, so the first song is on row 11.
			int index=m_iSongRowStart;
						
			for (OneSong s:doc.lstSongs)
			{				
				index++;

				setCellText(String.format("A%d",index),Globals.getAnsiUpperString(s.strProdName));
				setCellText(String.format("B%d",index),Globals.getAnsiUpperString(s.strTitre));
				
				// Usage
				setCellText(String.format("C%d",index),Globals.getAnsiUpperString(s.strProdType));
				setCellText(String.format("D%d",index),"FDS-Fond sonore");
								
				setCellText(String.format("E%d",index),Globals.getSacemFormatTime(s.strDuree,true));
				
				setCellText(String.format("F%d",index),s.strTcIn);
				setCellText(String.format("G%d",index),s.strTcOut);
				
				// Without structured people, composers go to K with "/" turned into " ; ", and
				// publishers go to Q with spaced slashes. Runs of spaces then collapse to one, so
				// "X / Y" first becomes "X  /  Y" and then "X / Y" again.
				if (s.vPeople==null)
				{
					setCellText(String.format("K%d",index),s.strAutComp==null?"":s.strAutComp.replace("/"," ; ").replaceAll("( ){2,}"," "));
					setCellText(String.format("Q%d",index),s.strEdit==null?"":s.strEdit.replace("/"," / ").replaceAll("( ){2,}"," "));				
				}
				else
				{
					// With people, three passes run in vPeople's own order: lyric people joined
					// with " ; " into I; writers into K with their IPI codes in J in the same
					// order; publishing people into Q with their IPI codes in P, joined with " /
					// ". Each column pair is written only when its pass found someone.
					StringBuilder sbRown=new StringBuilder();					
					for (int i = 0; i <s.vPeople.size(); i++)
					{
						OnePeople p = s.vPeople.get(i);
						if (p.isInLyrics())
							sbRown.append(String.format("%s%s", sbRown.length() == 0 ? "" : " ; ",p.getName()));
					}
					if (sbRown.length()>0)
						setCellText(String.format("I%d",index),sbRown.toString().replaceAll("( ){2,}"," "));
					
					sbRown=new StringBuilder();
					StringBuilder sbIpi=new StringBuilder();
					for (int i = 0; i <s.vPeople.size(); i++)
					{
						OnePeople p = s.vPeople.get(i);
						if (p.isInWriters())
						{
							sbRown.append(String.format("%s%s", sbRown.length() == 0 ? "" : " ; ",p.getName()));
							sbIpi.append(String.format("%s%s", sbIpi.length() == 0 ? "" : " ; ",p.strCodeIpiLC));
						}
					}
					if (sbRown.length()>0)
					{
						setCellText(String.format("J%d",index),sbIpi.toString().replaceAll("( ){2,}"," "));
						setCellText(String.format("K%d",index),sbRown.toString().replaceAll("( ){2,}"," "));
					}

					sbRown=new StringBuilder();
					sbIpi=new StringBuilder();
					for (int i = 0; i <s.vPeople.size(); i++)
					{
						OnePeople p = s.vPeople.get(i);
						if (p.isInPublishing())
						{
							sbRown.append(String.format("%s%s", sbRown.length() == 0 ? "" : " / ",p.getName()));
							sbIpi.append(String.format("%s%s", sbIpi.length() == 0 ? "" : " / ",p.strCodeIpiLC));
						}
					}
					if (sbRown.length()>0)
					{
						setCellText(String.format("P%d",index),sbIpi.toString().replaceAll("( ){2,}"," "));
						setCellText(String.format("Q%d",index),sbRown.toString().replaceAll("( ){2,}"," "));
					}
				}
			}
						
			m_sheet.getSettings().setScaleFactor(100);
			
			if (sb.length()>0)
				MyMsg.showMsg(null, sb.toString());
			
			return true;
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null,Libs.get(130));
			return false;
		}
	}

	/**
	 * Opens the .xlsx template in the POI-based helper and writes each song's trimmed title into
	 * both A and B, starting at row 11. Songs with a null or blank title are skipped without using
	 * a row, so the written rows stay contiguous.
	 */
	public boolean writeCueM6Xlsx(CueInfosStruct infos,OneDocument doc,String strFile)
	{
		String strTit;
		
		String strRef,strComp,strDur,strEdit,strLabel;
		
		int lineIndex=11;
		
		StringBuilder sb=new StringBuilder();
		
		try
		{
			String strXls="http://www.cuesheet-templates.example/wson/java/pdfs_xls/cuesheet_M6.xlsx";

			URL u1=new URL(strXls);

			WorkbookSettings ws = new WorkbookSettings();
			ws.setEncoding("ISO-8859-1");

			MyXlsNewFile xlsx=new MyXlsNewFile(new File(strFile));

			xlsx.m_book = new XSSFWorkbook(u1.openStream());
			if (xlsx.m_book==null)
				throw new Exception("creation book excel");
			
			xlsx.m_book.setActiveSheet(0);
			xlsx.m_sheet=xlsx.m_book.getSheetAt(0);
			if (xlsx.m_sheet==null)
				throw new Exception();

			for (OneSong s:doc.lstSongs)
			{
				strTit=s.strTitre==null?"":s.strTitre.trim();
				if (strTit.length()==0)
					continue;
				
				strRef=s.strRefAlb==null?"":s.strRefAlb.toString().trim();
				strComp=s.strAutComp==null?"":s.strAutComp.toString().trim();
				
				strDur=s.strDuree==null?"":s.strDuree.toString().trim();
				strEdit=s.strEdit==null?"":s.strEdit.toString().trim();
				strLabel="?";
				
				xlsx.setCellText(String.format("A%d",lineIndex),strTit);
				xlsx.setCellText(String.format("B%d",lineIndex),strTit);
				
				lineIndex++;
			}
						
			return true;
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null,Libs.get(130));
			return false;
		}
	}

	/**
	 * Reduces a timecode to hh:mm:ss using its last whitespace-separated token, which needs at
	 * least three ":" fields. With bEndTC, a frame field other than "00" rounds up to the next
	 * whole second, so an end point is not cut short: "00:01:10:12" gives "00:01:11" as an end and
	 * "00:01:10" as a start.
	 */
	private String getTcWithoutFrame(String sFullTimeCode,boolean bEndTC)
	{
		String str[]=sFullTimeCode.split("\\s+");
		String sRet;
		
		String strFin[]=str[str.length-1].split(":");

		double fSum=Integer.parseInt(strFin[0])*60*60+Integer.parseInt(strFin[1])*60+Integer.parseInt(strFin[2]);		
		
		if (bEndTC && strFin.length==4 && strFin[3].compareToIgnoreCase("00")!=0)
			fSum+=1.0;
		
		// The seconds total is split back into fields: 3671 seconds gives 01:01:11.
		int iH=(int)fSum/3600;
		int iM=(int)(fSum-iH*3600)/60;
		int iS=(int)(fSum-iH*3600-iM*60);
		
		sRet=String.format("%02d:%02d:%02d",iH , iM ,iS);
		
		return sRet;
	}
	
	/**
	 * Parses two timecodes written as "hh:mm:ss:ff" or "hh:mm:ss (ff)", adds them field by field
	 * and returns "hh:mm:ss (ff)"; when either input does not give exactly four fields, the result
	 * is "0".
	 */
	public String diffTC(String strDur1,String strDur2)
	{
		String strRes="0",strD1[],strD2[];

		// Spaces are dropped and the bracketed frame becomes a fourth field: "00:01:02 (12)"
		// becomes "00:01:02:12".
		strD1=strDur1.replace(" ","").replace("(",":").replace(")","").split(":");
		strD2=strDur2.replace(" ","").replace("(",":").replace(")","").split(":");
		
		if (strD1.length==4 && strD2.length==4)
		{
			int iTot=Integer.parseInt(strD1[0])*60*60+Integer.parseInt(strD2[0])*60*60+Integer.parseInt(strD1[1])*60+Integer.parseInt(strD2[1])*60+Integer.parseInt(strD1[2])+Integer.parseInt(strD2[2]);
			int iFr=Integer.parseInt(strD1[3])+Integer.parseInt(strD2[3]);
			
			// Whole frames of overflow are carried into seconds using StructNewEvent.iFrameRate;
			// at a rate of 25, frames 20+10 = 30 carry 1 second and leave 05.
			int iTmp=iFr/StructNewEvent.iFrameRate;
			iTot+=iTmp;
			iFr=iFr-iTmp*StructNewEvent.iFrameRate;
			
			int iH=iTot/3600;
			int iM=(iTot-iH*3600)/60;
			int iS=iTot-iH*3600-iM*60;
			
			strRes=String.format("%02d:%02d:%02d (%02d)",iH , iM ,iS,iFr);
			
			return strRes;
		}
		else
			return strRes;
	}
	
	/**
	 * Returns the span between the last two whitespace-separated tokens as seconds plus frames in
	 * hundredths, or -1 when fewer than four tokens match dd:dd:dd:dd. For start "00:00:10:20" and
	 * end "00:00:12:05", the 2 seconds and -15 frames borrow one second, giving 1 second and 10
	 * frames, returned as 1.10.
	 */
	private double getTimeFloatFromTC(String strTC)
	{
		double dRes=-1;
		String str[]=strTC.split("\\s+");
		
		int iAgain=4;
		for (int j=0;j<str.length;j++)
		{
			String s=str[j];
			if (Pattern.matches("[0-9][0-9]:[0-9][0-9]:[0-9][0-9]:[0-9][0-9]",str[j]))
				iAgain--;
		}
		
		if (iAgain>0)
			return dRes;
		
		String strDeb[];
		String strFin[];
		
		strDeb=str[str.length-2].split(":");
		
		strFin=str[str.length-1].split(":");
		
		int iDur=Integer.parseInt(strFin[0])*60*60+Integer.parseInt(strFin[1])*60+Integer.parseInt(strFin[2])-
				(Integer.parseInt(strDeb[0])*60*60+Integer.parseInt(strDeb[1])*60+Integer.parseInt(strDeb[2]));
		
		double dF=Integer.parseInt(strFin[3])-Integer.parseInt(strDeb[3]);

		if (dF<0)
		{
			iDur--;
			// The borrowed second is counted as 25 frames.
			dF+=25;
		}
		dRes=iDur+dF/100.0;		
		
		return dRes;
	}
	
    /**
     * Uses the same parsing and frame carry as diffTC but returns "hh:mm:ss:ff", a form
     * getTcWithoutFrame accepts; the .xlsx writer below uses it to compute a song's out point from
     * its in point plus duration.
     */
    public String addDurations(String strDur1,String strDur2)
    {
		String strRes="0",strD1[],strD2[];
	
		strD1=strDur1.replace(" ","").replace("(",":").replace(")","").split(":");
		strD2=strDur2.replace(" ","").replace("(",":").replace(")","").split(":");
		
		if (strD1.length==4 && strD2.length==4)
		{
			int iTot=Integer.parseInt(strD1[0])*60*60+Integer.parseInt(strD2[0])*60*60+Integer.parseInt(strD1[1])*60+Integer.parseInt(strD2[1])*60+Integer.parseInt(strD1[2])+Integer.parseInt(strD2[2]);
			int iFr=Integer.parseInt(strD1[3])+Integer.parseInt(strD2[3]);
			
			int iTmp=iFr/StructNewEvent.iFrameRate;
			iTot+=iTmp;
			iFr=iFr-iTmp*StructNewEvent.iFrameRate;
			
			int iH=iTot/3600;
			int iM=(iTot-iH*3600)/60;
			int iS=iTot-iH*3600-iM*60;
			
			strRes=String.format("%02d:%02d:%02d:%02d",iH , iM ,iS,iFr);
			
			return strRes;
		}
		else
			return strRes;
    }
	
	/**
	 * Fills an .xlsx template through the POI-based helper and saves it. Header cells come from
	 * infos, from the category and genre codes, and from the document's labelled info list. Each
	 * song then takes a three-row block with title, original/borrowed flag, timecodes, a duration
	 * formula, ISWC, cocv and up to three rights holders. Composers of original music are
	 * summarised in D22 to D24, and formulas in L22 to M24 total the durations; returns false
	 * after a Libs message on any failure.
	 */
	public boolean writeCueSacem(CueInfosStruct infos,OneDocument doc,String strFile)
	{		
		m_iSongRowStart=30;

		StringBuilder sb=new StringBuilder();
		
		try 
		{
			String strXls="http://www.cuesheet-templates.example/wson/java/pdfs_xls/cuesheet_Sacem.xlsx";
			
			URL u1=new URL(strXls);

			MyXlsXFile xlsx=new MyXlsXFile(new File(strFile));
			
			xlsx.m_book = new XSSFWorkbook(u1.openStream());
			if (xlsx.m_book==null)
				throw new Exception("creation book excel");

			xlsx.m_sheet=xlsx.m_book.getSheetAt(0);
			
			// responsable technique
			xlsx.setCellText("P22", infos.strResp);

			// email resp technique
			xlsx.setCellText("P24", infos.strSoc);
			
			// numero telephone resp technique
			xlsx.setCellText("P25", infos.strRespTel);

			// Type oeuvre Fictionne Documentaire Emission Film Clip
			String sTypeOeuvre="";
			// Category 2 fixes the work type; otherwise the genre decides, and unmatched codes
			// leave L11 blank.
			switch (doc.iCodeCat)
			{
			case 2 : // film
				sTypeOeuvre="Film";
				break;
				
			case 3: // animation
				sTypeOeuvre="";
				break;				
			}
			if (sTypeOeuvre.isEmpty())
			{
				switch (doc.iCodeGenre)
				{
				    case 8 : case 37 : // 8 doc diffusion, 37 doc cinema
				    	sTypeOeuvre="Documentaire";
				    	break;
				    	
					case 10 : // magazine tv/web
					case 11 : // jeu tv
					case 12 : // jeu
					case 13 : // emission tv
					case 29 : // serie tv
						sTypeOeuvre="Série";	
						break;
				}
			}
			xlsx.setCellText("L11",sTypeOeuvre);

			// Type exploitation
			String sTypeExp="";
			switch (doc.iCodeCat)
			{
			case 2 : // film
				break;
				
			case 3: // animation
				break;				
			}
			
			// Type exploitation
			if (sTypeExp.isEmpty())
			{
				// The exploitation type comes only from the genre code and defaults to "Autre".
				switch (doc.iCodeGenre)
				{
				    case 28: // doc multimedia
				    case 8 :  // doc diffusion
				    case 9 :  // tech audio-vidéo 
				    case 10 : // magazine tv/web
				    case 11 : // jeu tv
				    case 12 : // jeu
				    case 13 : // emission tv
				    case 21 : // reportage 
				    case 29 : // serie tv
				    case 37 : // doc cine
						sTypeExp="Télévision";	
						break;

				    case 23 : // jeu cine
				    case 30 : // pub cine
				    	sTypeExp="Cinéma";
				    	break;
				}
			}
			
			if (sTypeExp.isEmpty())
				sTypeExp="Autre";
			
			xlsx.setCellText("P11",sTypeExp);
			
			// Labels in lstLibInfos are matched as exact strings, and their values are taken from
			// lstInfos at the same index; entry 0 is always the work title. Labels that share a
			// cell (both duration labels, both director labels, the two title variants) overwrite
			// each other, and the later entry wins.
			for (int i=0;i<doc.lstLibInfos.length;i++)
			{
				if (i==0)
				{
					// Titre de l'oeuvre: 
					xlsx.setCellText("D11",doc.lstInfos[i]);
				}
				else if (doc.lstLibInfos[i].equals("Année de production:"))
				{
					// Année de Production (YYYY) 
					xlsx.setCellText("D16",doc.lstInfos[i]);
				}
				else if (doc.lstLibInfos[i].equals("Diffusion prévue le:"))
				{
					xlsx.setCellText("P15",doc.lstInfos[i]);
				}
				else if (doc.lstLibInfos[i].equals("Diffuseur / Chaines:"))
				{
					xlsx.setCellText("P16",doc.lstInfos[i]);
				}				
				else if (doc.lstLibInfos[i].equals("Durée totale:"))
				{
					// Durée (HH:MM:SS:FF) 
					xlsx.setCellText("L21",doc.lstInfos[i]);
				}				
				else if (doc.lstLibInfos[i].equals("Durée:"))
				{
					// Durée (HH:MM:SS:FF) 
					xlsx.setCellText("L21",doc.lstInfos[i]);
				}
				else if (doc.lstLibInfos[i].equals("ISAN:"))
				{
					xlsx.setCellText("L25",doc.lstInfos[i]);
				}
				else if (doc.lstLibInfos[i].equals("Numéro de l'épisode:"))
				{
					xlsx.setCellText("L14",doc.lstInfos[i]);
				}				
				else if (doc.lstLibInfos[i].equals("Pays de Production:"))
				{
					// pays de Production 
					xlsx.setCellText("D17",doc.lstInfos[i]);
				}
				else if (doc.lstLibInfos[i].equals("Réalisateur:"))
				{
					// Réalisateur 
					xlsx.setCellText("D20",doc.lstInfos[i]);
				}
				else if (doc.lstLibInfos[i].equals("Réalisateur(s):"))
				{
					// Réalisateur 
					xlsx.setCellText("D20",doc.lstInfos[i]);
				}
				else if (doc.lstLibInfos[i].equals("Titre alternatif 1:"))
				{
					// Eventuellement traduit du titre original:
					xlsx.setCellText("D12",doc.lstInfos[i]);					
				}
				else if (doc.lstLibInfos[i].equals("Titre de l'épisode:"))
				{
					xlsx.setCellText("L16",doc.lstInfos[i]);
				}
				else if (doc.lstLibInfos[i].equals("Titre original:"))
				{
					// Eventuellement traduit du titre alternatif 1:
					xlsx.setCellText("D12",doc.lstInfos[i]);
				}
			}
			
			// Each song uses a three-row block and index is moved before use, so the first song is
			// on row 33, then 36 and so on, matching the G33:G630 totals.
			int index=m_iSongRowStart;
			
			String strUtil3;
			String sValOriZik;
			String sNewFin;
			String sTCINDef;			
			
			// The copy policy keeps styles, formulas, row heights, merged regions and hyperlinks,
			// so a copied block looks like the prefilled ones.
			CellCopyPolicy c=new CellCopyPolicy();
			c.setCopyCellStyle(true);
		    c.setCopyCellFormula(true);
		    c.setCopyRowHeight(true);
		    c.setCopyMergedRegions(true);
		    c.setCopyHyperlink(true);
		    c.setCondenseRows(true);
		    c.setMergeHyperlink(true);
		    
		    // Distinct names of the composers of songs marked as original, collected across all
		    // songs for the summary cells.
		    ArrayList<String> lstCompsOri=new ArrayList<>();
		    
			for (OneSong s:doc.lstSongs)
			{
				index+=3;
				
				// Past the prefilled blocks, the last one (zero-based rows 149-151, sheet rows
				// 150-152) is copied to start at sheet row index, and A gets its sequence number:
				// at index 153, (153-33)/3+1 = 41.
				if (index>=153)
				{					
					xlsx.m_sheet.copyRows(149,151,index -1,c);
					xlsx.setCellText(String.format("A%d",index),String.format("%d", (index - 33) / 3 + 1));
				}
				
				// Titre musique
				xlsx.setCellText(String.format("B%d",index),Globals.getAnsiUpperString(s.strTitre));	
				
				// pas special ou original
				strUtil3=s.getUtilLibSel(3, true);

				// Usage label 3 drives column D: "S" gives "Non", "OC" gives "Oui", and anything
				// else leaves it blank.
				sValOriZik="";
								
				if (strUtil3.length()==0)
					sValOriZik="";
				else if (strUtil3.equals("S"))
					sValOriZik="Non";
				else if (strUtil3.equals("OC"))
					sValOriZik="Oui";

				// Musique originale/Musique empruntee FALSE TRUE
				xlsx.setCellText(String.format("D%d",index),sValOriZik);				
				
				// add Tc in + dur= Out, hour-> frame rate
				String sDurTc=null;
				sNewFin=null;				
				
				// A duration such as 3'25'' becomes "00:3:25:00": the seconds mark is dropped and
				// the minutes mark becomes ":", which addDurations can parse.
				if (s.strDuree!=null)
					sDurTc=String.format("00:%s:00",s.strDuree.replace("''","").replace("'",":"));
				
				// With both timecodes, out = in + duration: "10:00:00:00" plus "00:3:25:00" gives
				// "10:03:25:00", written as "10:03:25" and rounded up only when frames are
				// non-zero.
				if (s.strTcIn!=null && s.strTcOut!=null && !s.strTcIn.isEmpty() && !s.strTcOut.isEmpty())
				{
					if (s.strTcIn!=null)
					{
						// in+dur= out
						sNewFin=addDurations(s.strTcIn,sDurTc);					
					}

					// TC in=
					xlsx.setCellText(String.format("E%d", index),s.strTcIn==null?"":getTcWithoutFrame(s.strTcIn,false));
		
					xlsx.setCellText(String.format("F%d", index),sNewFin==null?"":getTcWithoutFrame(sNewFin,true));
		
					// G holds F minus E as a formula, and the whole workbook is recalculated so
					// the cell stores a value; ISWC is written only in this branch.
					xlsx.setCellFormula(String.format("G%d", index),String.format("F%d-E%d",index,index));

					XSSFFormulaEvaluator.evaluateAllFormulaCells(xlsx.m_book);
		
					xlsx.setCellText(String.format("H%d",index),s.strIswc==null?"":s.strIswc);
				}
				else
				{
					// Without timecodes the song is placed from 00:00:00, so E is 00:00:00 and F
					// equals the duration.
					sTCINDef="00:00:00:00";
					sNewFin=addDurations(sTCINDef,sDurTc);
					
					xlsx.setCellText(String.format("E%d",index),getTcWithoutFrame(sTCINDef,false));	
					
					xlsx.setCellText(String.format("F%d",index),sNewFin==null?"":getTcWithoutFrame(sNewFin,true));
					
					xlsx.setCellFormula(String.format("G%d",index),String.format("F%d-E%d",index,index));
					
					XSSFFormulaEvaluator.evaluateAllFormulaCells(xlsx.m_book);				
				}
				
				xlsx.setCellText(String.format("I%d",index),s.strCocv);

				// The block's three name rows are cleared first, then people are taken in
				// orderPeople order; only people with a recognised role are written, up to three,
				// with name, IPI code and role label from OnePeople.
				if (s.vPeople!=null)
				{
					// 3 compositeurs max
					int indexPeople=0,iMaxPeo=3;
					
					Vector<Integer> lstIndexPeopleOrder=Globals.orderPeople(s.vPeople);
					
					// clean
					for (int i=0;i<iMaxPeo;i++)
					{
						xlsx.setCellText(String.format("J%d",index+i),"");
						xlsx.setCellText(String.format("K%d",index+i),"");
						xlsx.setCellText(String.format("L%d",index+i),"");
					}
					
					for (int i=0;i<s.vPeople.size();i++)
					{
						OnePeople p=s.vPeople.get(lstIndexPeopleOrder.get(i));

						String sRole="";
						
						if (p.isArranger())
							sRole=OnePeople.d_szArran;
						else if (p.isAdapter())
							sRole=OnePeople.d_szAdap;
						else if (p.isComposer() && p.isAuthor())
							sRole=OnePeople.d_szCompAut;
						else if (p.isComposer())
							sRole=OnePeople.d_szComp;
						else if (p.isAuthor())
							sRole=OnePeople.d_szAut;
						else if (p.isPublisher() || p.isCoPublisher())
							sRole=OnePeople.d_szEdit;						
						
						if (!sRole.isEmpty())
						{
							// Composers of songs marked "Oui" are recorded once each for the
							// summary.
							if (sValOriZik.equals("Oui"))
							{
								if (p.isComposer() && !lstCompsOri.contains(p.getName()))
									lstCompsOri.add(p.getName());
							}
							
							xlsx.setCellText(String.format("J%d",index+indexPeople),Globals.getAnsiUpperString(p.getName()));
							xlsx.setCellText(String.format("K%d",index+indexPeople),p.strCodeIpiLC==null?"":p.strCodeIpiLC);
							xlsx.setCellText(String.format("L%d",index+indexPeople),sRole);
							
							indexPeople++;
							if (indexPeople==iMaxPeo)
								break;
						}
					}						
				}
				else
				{
					// Without structured people, up to three non-blank composers and then
					// publishers from the "/"-separated texts fill the block, composers first.
					int indexPeople=0;	

					// clean
					for (int i=0;i<3;i++)
					{
						xlsx.setCellText(String.format("J%d",index+i),"");
						xlsx.setCellText(String.format("K%d",index+i),"");
						xlsx.setCellText(String.format("L%d",index+i),"");
					}
					
					// First, compositeurs
					{
						String lstComps[]=s.strAutComp.split("/");
		
						for (String sComp:lstComps)
						{
							if (!sComp.trim().isEmpty())
							{
								String sRole=OnePeople.d_szComp;
	
								// Titulaire NOM, Prenom
								xlsx.setCellText(String.format("J%d",index+indexPeople),Globals.getAnsiUpperString(sComp.trim()));
								xlsx.setCellText(String.format("L%d",index+indexPeople),sRole);							
	
								indexPeople++;
								
								if (indexPeople==3)
									break;
							}
							
							// For songs marked "Oui", each composer entry visited here is added to
							// the original-music list.
							if (sValOriZik.equals("Oui"))
							{
								if (!lstCompsOri.contains(sComp))
									lstCompsOri.add(sComp);
							}
						}
					}
					
					// Then, editors
					if (indexPeople<3)
					{					
						String lstEdits[]=s.strEdit.split("/");
						for (String sEdit:lstEdits)
						{
							if (!sEdit.trim().isEmpty())
							{
								String sRole=OnePeople.d_szEdit;
								
								// Titulaire NOM, Prenom
								xlsx.setCellText(String.format("J%d",index+indexPeople),Globals.getAnsiUpperString(sEdit.trim()));
								xlsx.setCellText(String.format("L%d",index+indexPeople),sRole);							
							
								indexPeople++;
								
								if (indexPeople==3)
									break;
							}
						}						
					}
				}	
			}

			// ZIK ORIGINALES
			int iCompStart=21;
			// Up to three names go one per row in D22-D24. With more, names are paired per row, so
			// five names give "A / B", "C / D" and "E"; names beyond six are not written.
			if (lstCompsOri.size()>3)
			{
				String sC="";
				
				for (int i=0;i<lstCompsOri.size();i++)
				{
					if (sC.isEmpty())
					{
						sC=lstCompsOri.get(i);
						if (i==lstCompsOri.size()-1)
						{
							xlsx.setCellText(String.format("D%d",++iCompStart),sC);
							sC="";
						}
					}
					else
					{
						sC=String.format("%s / %s",sC,lstCompsOri.get(i));
						xlsx.setCellText(String.format("D%d",++iCompStart),sC);
						
						sC="";						
					}
					
					if (iCompStart==24)
						break;
				}
			}
			else
			{
				for (int i=0;i<lstCompsOri.size();i++)
				{
					xlsx.setCellText(String.format("D%d",++iCompStart),lstCompsOri.get(i));
					
					if (iCompStart==24)
						break;
				}								
			}
			
			// Totals over the song area: L22 sums all durations, L23 those marked "Oui" and L24
			// those marked "Non"; M22-M24 give each one as a percentage of L22.
			xlsx.setCellFormula("L22","SUM(G33:G630)");
			xlsx.setCellFormula("L23","SUMIFS(G33:G630,D33:D630,\"Oui\")");
			xlsx.setCellFormula("L24","SUMIFS(G33:G630,D33:D630,\"Non\")");
			
			xlsx.setCellFormula("M22","100*L22/L22");
			xlsx.setCellFormula("M23","100*L23/L22");
			xlsx.setCellFormula("M24","100*L24/L22");

			// Recalculated once more so the saved file holds the computed values before
			// closeFile(true) writes it.
			XSSFFormulaEvaluator.evaluateAllFormulaCells(xlsx.m_book);
			
			xlsx.closeFile(true);
			
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null,Libs.get(130));
			return false;
		}

		return true;

	}	
	
	/**
	 * Fills a template whose header cells are chosen by the configuration string
	 * Globals.ExternCltTplXlsCodes, then writes songs from row 15 and trims unused rows as the
	 * other jxl-based writers do.
	 */
	public boolean writeEmissTv(CueInfosStruct infos,OneDocument doc,String strFile)
	{
		m_iSongRowStart=15;
		m_iSongRowEnd=Globals.d_iMaxSongsInCueSheet-1+m_iSongRowStart;
		
		try 
		{
            String strXls=Globals.ExternCltTpl1Xls;

			URL u1=new URL(strXls);

			m_book = Workbook.createWorkbook(new File(strFile),Workbook.getWorkbook(u1.openStream()));
			m_sheet=m_book.getSheet(0);
			
			String sVal,strInfos[];
			
			// The configuration lists key=cell pairs separated by ";", such as "e1=B3;e2=B4", and
			// each cell receives infos.getValNumber(key). Pairs without exactly one "=" and null
			// values are skipped.
			String strCodes[]=Globals.ExternCltTplXlsCodes.split(";");
			
			for (int i=0;i<strCodes.length;i++)
			{
				strInfos=strCodes[i].split("=");
				if (strInfos.length==2)
				{
					sVal=infos.getValNumber(strInfos[0]);
					if (sVal!=null && strInfos[1]!=null)
						setCellText(strInfos[1], sVal);
				}
			}
							
			int iMax=doc.lstSongs.size();
			
			OneSong s;
			
			for (int i=0;i<iMax;i++)
			{
				s=doc.lstSongs.get(i);
				
				// Columns: title in A, composers in D, album reference in G, duration in I.
				setCellText(String.format("A%d",i+m_iSongRowStart),s.strTitre);
				setCellText(String.format("I%d",i+m_iSongRowStart),Globals.getSacemFormatTime(s.strDuree,true));
				setCellText(String.format("D%d",i+m_iSongRowStart),s.strAutComp);
				setCellText(String.format("G%d",i+m_iSongRowStart),s.strRefAlb);

			}
			// Song i sits on sheet row i+15, so zero-based row iMax+14 is the one deleted
			// repeatedly.
			for (int i=iMax+m_iSongRowStart;i<=m_iSongRowEnd;i++)
				deleteLine(iMax+m_iSongRowStart-1);			
			
			return true;
			
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(null,Libs.get(130));
			return false;
		}		
	}
	
	/**
	 * Fills a two-section template: songs whose usage label 3 is "OC" go to the original-music
	 * section (rows 23-42), "S" songs go to the additional section (rows 45-64), and any other
	 * song triggers a Libs message and is skipped. Header cells, a genre check box and today's
	 * date are also filled, then each section is trimmed to its used rows.
	 */
	public boolean writeBa(CueInfosStruct infos,OneDocument doc,String strFile)
	{
		String sGenre;
		String strDu[];
		// Each section spans 20 template rows, from its start row to start+19.
		int iZikOrig,iZikAddi,iStartS1=23,iEndS1=iStartS1-1+20,iMax,i,iStartS2=45,iEndS2=iStartS2-1+20,iType;
		String strDu2[];
		String strUtil3;
		
		try 
		{
            String strXls=Globals.ExternCltXlsBa;

			URL u1=new URL(strXls);

			m_book = Workbook.createWorkbook(new File(strFile),Workbook.getWorkbook(u1.openStream()));
			m_sheet=m_book.getSheet(0);

	        // Today's date in dd/MM/yyyy form is written to D69.
	        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
	        Date date = new Date();
	        String csDate = dateFormat.format(date);

			String strTime,strTime2;
			
			strTime="";		
			strTime2="";
			
			strDu=new String[]{strTime,strTime2};			
			
			//Chaine d'implantation
			if (doc.strID!=null)
				setCellText("L1",doc.strID);			

			//Titre
			setCellText("G8",infos.e1);

			//Sous-titre
			setCellText("G9",infos.e2);

			//real
			setCellText("G13",infos.e3);

			//duree
			setCellText("G15",infos.e4);

			//saison
			setCellText("G14",infos.e6);

			//episode
			setCellText("J14",infos.e7);

			//contact producteur
			setCellText("D67",infos.strResp);

			//genre
			sGenre=doc.getLibCatGenVer(OneDataDoc.CatGenVer.GENRE);
            // The genre label is compared with names from Libs; a match puts an "X" in one of four
            // check-box cells, and no match marks none.
            if (sGenre.equals(Libs.name(4, 3)))
                setCellText("I11","X");
            else if (sGenre.equals(Libs.name(4, 4)))
            	setCellText("K11","X");
            else if (sGenre.equals(Libs.name(4, 5)))
            	setCellText("M11","X");
            else if (sGenre.equals(Libs.name(4, 6)))
            	setCellText("Q11","X");
 
			//date
			setCellText("D69",csDate);

			//visa controle
			setCellText("D70","");

			iZikOrig=0;
			iZikAddi=0;

			iMax=doc.lstSongs.size();
			
			OneSong s;
			
			for (i=0;i<iMax;i++)
			{
				s=doc.lstSongs.get(i);
				
				iType=0;
				strTime="";
				strTime2="";
				strDu2=new String[]{strTime,strTime2};

			    // The duration text is split into minutes and seconds for columns R and S.
			    getMinSecFrom(s.strDuree, strDu2);
				
				strUtil3=s.getUtilLibSel(3, true);
				
				if (strUtil3.length()==0)
					iType=0;
				else if (strUtil3.equals("S"))
					iType=1;
				else if (strUtil3.equals("OC"))
					iType=2;
				
				if (iType==1)
				{
					// ADDITIONEL
					iZikAddi++;
					strTime=String.format("%d",iZikAddi);
					
					// The n-th additional song is written to row 45+n-1, so the second one lands
					// on row 46.
					setCellText(String.format("A%d",iStartS2+iZikAddi-1),s.strTitre);
					setCellText(String.format("G%d",iStartS2+iZikAddi-1),s.strAutComp);
					setCellText(String.format("L%d",iStartS2+iZikAddi-1),s.strEdit);
					setCellText(String.format("R%d",iStartS2+iZikAddi-1),strDu2[0]);
					setCellText(String.format("S%d",iStartS2+iZikAddi-1),strDu2[1]);
				}
				else if (iType==2)
				{
					// ORIGINALE
					iZikOrig++;
					strTime=String.format("%d",iZikOrig);
					
					setCellText(String.format("A%d",iStartS1+iZikOrig-1),s.strTitre);
					setCellText(String.format("G%d",iStartS1+iZikOrig-1),s.strAutComp);
					setCellText(String.format("L%d",iStartS1+iZikOrig-1),s.strEdit);
					setCellText(String.format("R%d",iStartS1+iZikOrig-1),strDu2[0]);
					setCellText(String.format("S%d",iStartS1+iZikOrig-1),strDu2[1]);
				}
				else
					JOptionPane.showMessageDialog(null,Libs.get(131));
			}

			// The lower section is trimmed first, because deleting its rows does not shift the
			// upper section, whose row numbers then stay valid for the second trim. With two
			// additional songs, zero-based row 46 is deleted 18 times, covering sheet rows 47 to
			// 64.
			for (i=iZikAddi+iStartS2;i<=iEndS2;i++)
				deleteLine(iZikAddi+iStartS2-1);			

			for (i=iZikOrig+iStartS1;i<=iEndS1;i++)
				deleteLine(iZikOrig+iStartS1-1);			

			return true;
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(null,Libs.get(132));
			return false;
		}				
	}
	
    /**
     * Turns a free-text duration into minutes (strD[0]) and seconds (strD[1]) as strings. Unit
     * words and marks are replaced in a fixed order, with hours and minutes becoming ":" and
     * seconds removed, while flags record which units appeared; the remaining colon fields are
     * read according to those flags. Null input, text that ends up empty and some flag
     * combinations give "00" and "00". Text without an hour or minute mark has no ":" and leaves
     * strD as the caller filled it.
     */
    public void getMinSecFrom(String strLib,String strD[])
	{
		boolean bSomeHour=false,bSomeMin=false,bSomeSec=false;

		if (strLib==null)
		{
			strD[0]="00";
			strD[1]="00";
			return;
		}

		String strT=strLib,strTmp;
		
		// Spaces are removed, so "2 min 30" and "2min30" are read the same way.
		strT=strT.replace(" ", ""); // doublons
		
		// Longer words are replaced before their prefixes ("heures", then "heure", then "h"), so
		// no letters of a longer word are left behind.
		strTmp=strT.replace("heures",":");
		if (!strTmp.equals(strT))
			bSomeHour=true;		

		strT=strTmp;
		strTmp=strT.replace("heure",":");
		if (!strTmp.equals(strT))
			bSomeHour=true;
		
		strT=strTmp;
		strTmp=strT.replace("h",":");
		if (!strTmp.equals(strT))
			bSomeHour=true;		
		
		strT=strTmp;
		strTmp=strT.replace("sec","");
		if (!strTmp.equals(strT))
			bSomeSec=true;
		
		strT=strTmp;
		strTmp=strT.replace("s","");
		if (!strTmp.equals(strT))
			bSomeSec=true;		
		
		strT=strTmp;
		// "''" is removed before the single "'" is taken as a minutes mark, so 3'25'' becomes
		// "3'25" and then "3:25", read as 3 minutes and 25 seconds.
		strTmp=strT.replace("''","");
		if (!strTmp.equals(strT))
			bSomeSec=true;

		strT=strTmp;
		strTmp=strT.replace("\"","");
		if (!strTmp.equals(strT))
			bSomeSec=true;		
		
		strT=strTmp;
		// "min" is replaced before "mn" and "m" for the same prefix reason.
		strTmp=strT.replace("min",":");
		if (!strTmp.equals(strT))
			bSomeMin=true;
		
		strT=strTmp;
		strTmp=strT.replace("mn",":");		
		if (!strTmp.equals(strT))
			bSomeMin=true;
		
		strT=strTmp;
		strTmp=strT.replace("m",":");
		if (!strTmp.equals(strT))
			bSomeMin=true;		
		
		strT=strTmp;
		strTmp=strT.replace("'",":");
		if (!strTmp.equals(strT))
			bSomeMin=true;		
		
		strT=strTmp;

		if (strT.length()==0)
		{
			strD[0]="00";
			strD[1]="00";
			return;
		}
		else if (strT.contains(":"))
		{
			String str[]=strT.split(":");
			
			int iMin=0;
			
			// Three fields are hours, minutes and seconds: "1:02:03" gives 62 minutes and seconds
			// "03".
			if (str.length>2)
			{
				strD[0]=String.format("%d",Integer.parseInt(str[0])*60+Integer.parseInt(str[1]));
				strD[1]=str[2];
			}
			else if (str.length==2)
			{
				// 2min30, 1h20, 1h5
				if (!bSomeHour)
				{
					// 2:30
					strD[0]=str[0];
					strD[1]=str[1];
				}
				else if (!bSomeMin)
				{
					strD[0]=String.format("%d",Integer.parseInt(str[0])*60);
					strD[1]=str[1];
				}
				else if (!bSomeSec)
				{
					// Hours and minutes without seconds: "1h20min" becomes "1:20:", the split
					// drops the trailing empty field, and the result is 80 minutes and "00".
					iMin=Integer.parseInt(str[0])*60+Integer.parseInt(str[1]);
	
					strD[0]=String.format("%d",iMin);
					strD[1]="00";
				}
				else
				{
					strD[0]="00";
					strD[1]="00";					
				}
			}
			else if (str.length==1)
			{
				// A single field is read by the first unit seen, in hour, minute, second order:
				// "5min" becomes "5:", giving 5 minutes and "00" seconds.
				if (bSomeHour)
				{
					strD[0]=String.format("%d",Integer.parseInt(str[0])*60);
					strD[1]="00";
				}
				else if (bSomeMin)
				{
					strD[0]=str[0];
					strD[1]="00";
				}
				else if (bSomeSec)
				{
					strD[0]="00";
					strD[1]=str[0];
				}
				else
				{
					strD[0]="00";
					strD[1]="00";
				}
			}
			else
			{
				strD[0]="00";
				strD[1]="00";
			}
		}

		return;			
	}
	
	/**
	 * Fills a declaration template: four header blocks of contact lines (strCom, strProd,
	 * strDupli, strIllus) with Libs prefixes on their first lines, then title, duration, media
	 * check boxes and footer fields. Songs follow one per row from row 35 with running number,
	 * album reference, title, composers, publisher and minutes/seconds, and unused song rows are
	 * trimmed. Returns false after a Libs message on failure.
	 */
	public boolean writeDa2010(CueInfosStruct infos,OneDocument doc,String strFile)
	{
		String retir,ref;

		m_iSongRowStart=35;
		m_iSongRowEnd=Globals.d_iMaxSongsInCueSheet-1+m_iSongRowStart;

		
		try 
		{

            String strXls=Globals.ExternCltXlsDa;
 
			URL u1=new URL(strXls);

			m_book = Workbook.createWorkbook(new File(strFile),Workbook.getWorkbook(u1.openStream()));
			m_sheet=m_book.getSheet(0);

			setCellText("A11",Libs.name(4, 7)+infos.strCom[0]);
			setCellText("A13",Libs.name(4, 8)+infos.strCom[1]);

			setCellText("B15",infos.strCom[2]);
			setCellText("B16",infos.strCom[3]);
			setCellText("B17",infos.strCom[4]);
			setCellText("B18",infos.strCom[5]);

			setCellText("E11",Libs.name(4, 7)+infos.strProd[0]);
			setCellText("E13",Libs.name(4, 8)+infos.strProd[1]);

			setCellText("F15",infos.strProd[2]);
			setCellText("F16",infos.strProd[3]);
			setCellText("F17",infos.strProd[4]);
			setCellText("F18",infos.strProd[5]);

			setCellText("H11",Libs.name(4, 7)+infos.strDupli[0]);
			setCellText("H13",Libs.name(4, 8)+infos.strDupli[1]);

			setCellText("I15",infos.strDupli[2]);
			setCellText("I16",infos.strDupli[3]);
			setCellText("I17",infos.strDupli[4]);
			setCellText("I18",infos.strDupli[5]);

			setCellText("M10",Libs.name(4, 7)+infos.strIllus[0]);
			setCellText("M11",Libs.name(4, 8)+infos.strIllus[1]);
			setCellText("M13",Libs.name(4, 9)+infos.strIllus[4]);

			//titre
			setCellText("C21",infos.e1);

                        String[] strDur = {"", ""};
				
			//duree
			setCellText("J21",infos.e2);
	
			// code client
			if (doc.strID!=null)
				setCellText("M7",doc.strID);
				
			//DUREE
			setCellText("D537",infos.e3);

			//genre
			setCellText("D539",infos.e4);

			//part annuec precedemment
			retir="";
			// A non-empty e10 is rebuilt character by character, which yields e10 itself, then
			// trimmed and written to I28: " abc " gives "abc".
			if (infos.e10!= null && infos.e10.length()!= 0)
					retir= infos.e10.substring(0,1);
				
			if (!retir.equals(""))
			{
				for (int h=1; h< infos.e10.length(); h++)
				{
					retir= retir+ infos.e10.charAt(h);
				}
				retir= retir.trim();
				setCellText("I28",retir);
			}

			// e5 selects one of two check boxes by comparison with Libs labels, so it must not be
			// null.
			if (infos.e5.equals(Libs.name(4, 10)))
				setCellText("O16","X");
			else if (infos.e5.equals(Libs.name(4, 11)))
				setCellText("O19","X");

			//responsable editeur
			if (infos.strCom[4]!= null && infos.strCom[4].length()!= 0)				
				 setCellText("C546", infos.strCom[4]);
			
			//responsable codificateur
			if (infos.strProd[4]!= null && infos.strProd[4].length()!= 0)				
				 setCellText("K546",infos.strProd[4]);	 

			int iNbSel,i;

			i=0;
			iNbSel=0;
			
			// e6 to e9 must be non-null, since their lengths are read directly here and below.
			if (infos.e6.length()!= 0)
			  iNbSel++;

			if (infos.e7.length()!= 0)
			  iNbSel++;

			if (infos.e8.length()!= 0)
			  iNbSel++;

			if (infos.e9.length()!= 0)
			  iNbSel++;	

				// The media labels are always written; the "X" marks and the URL text depend on e6
				// and e7, and L26 appends e9 to its Libs label when e9 is non-empty.
				setCellText("H26","DVD / CD-ROM / VHS");
				
				//Production d'un support fixe en diffusion reservee a des professionnels
				if (infos.e6.length()!= 0)
				{
					setCellText("G26","X");
					setCellText("C24",infos.e6);
				}
			
				setCellText("H24","INTERNET / INTRANET");
			
				//Diffusion d'un site sur internet ou intranet
				if (infos.e7.length()!= 0)
				{
					setCellText("G24","X");
					setCellText("L24","Adresse Url: "+ infos.e7);
				}
				else
					setCellText("L24","Adresse Url: ");
			
                        if(infos.e9.length()!= 0)
                            setCellText("L26",Libs.name(4, 12)+infos.e9);
                        else
                            setCellText("L26",Libs.name(4, 12));

			int iMax=doc.lstSongs.size();
			
			OneSong s;
			
			for (i=0;i<iMax;i++)
			{
				s=doc.lstSongs.get(i);

				String[] strDu = {"", ""};
				getMinSecFrom(s.strDuree, strDu);
				
				setCellText(String.format("A%d",i+m_iSongRowStart),String.format("%d", 1+i));
				setCellText(String.format("B%d",i+m_iSongRowStart),s.strRefAlb);
				setCellText(String.format("D%d",i+m_iSongRowStart),s.strTitre);

				ref=s.strAutComp;
				setCellText(String.format("G%d",i+m_iSongRowStart),ref);			

				String sClt=Globals.getClientFromCode(s.iCodeOriClt);
				// When the song's original client code maps to a non-empty name, the publisher
				// column reads "client / publisher".
				String sEdit=sClt==null || sClt.length()==0?s.strEdit:String.format("%s / %s",sClt,s.strEdit);
					
				setCellText(String.format("L%d",i+m_iSongRowStart),sEdit);

				setCellText(String.format("N%d",i+m_iSongRowStart),strDu[0]);
				setCellText(String.format("O%d",i+m_iSongRowStart),strDu[1]);
			}
						
			// Song i sits on sheet row i+35, so zero-based row iMax+34 is deleted repeatedly;
			// footer cells written earlier below the song area move up as rows are removed.
			for (i=iMax+m_iSongRowStart;i<=m_iSongRowEnd;i++)
				deleteLine(iMax+m_iSongRowStart-1);			
			
			return true;
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(null,Libs.get(133));
			return false;
		}
	}
	
    /**
     * Inserts a row at zero-based fromRow and creates blank labels in its first eight columns
     * (A-H), each taking the format of the cell just below, which is the row that was pushed down.
     * It stops at the first failure and prints the column reached.
     */
    public void insertCopyRow(WritableSheet sheet, int fromRow)
	{
		sheet.insertRow(fromRow);

		int iCol=8;
		int j=0;

		try
		{
			for (j=0;j<iCol;j++) 
			{
                            Label label = new Label(j, fromRow, "");
                            sheet.addCell(label);
                            sheet.getWritableCell(j,fromRow).setCellFormat(sheet.getWritableCell(j,fromRow+1).getCellFormat());
			}
		}
		catch (Exception e)
		{
			System.out.println(String.format("Error line %d: %s",j,e.getMessage()));
		}
	}
	
    /**
     * Same scheme as writeDa2010 on another template read as ISO-8859-1, with songs from row 29,
     * the publisher in K and minutes/seconds in O and P. Long name and title texts are split over
     * two cells by getTwoLinesWithFirstOf30MaxFrom. On failure the exception text is shown before
     * the Libs message.
     */
    public boolean writeWrSdrm(CueInfosStruct infos,OneDocument doc,String strFile)
	{
		m_iSongRowStart=29;
		m_iSongRowEnd=Globals.d_iMaxSongsInCueSheet-1+m_iSongRowStart;

		try 
		{

            String strXls=Globals.ExternCltXlsWr;
 
			URL u1=new URL(strXls);

			WorkbookSettings ws = new WorkbookSettings();
			ws.setEncoding("ISO-8859-1");

			m_book = Workbook.createWorkbook(new File(strFile),Workbook.getWorkbook(u1.openStream(),ws));
			m_sheet=m_book.getSheet(0);

			String t[];
			
			setCellText("C10",infos.strCom[0]);
			// The second contact line is split so that at most 30 characters go to C11 and the
			// rest to A12.
			t=getTwoLinesWithFirstOf30MaxFrom(infos.strCom[1]);
			setCellText("C11",t[0]);
			setCellText("A12",t[1]);
			
			setCellText("C13",infos.strCom[2]);
			setCellText("C14",infos.strCom[3]);
			setCellText("C15",infos.strCom[4]);
			setCellText("C16",infos.strCom[5]);		
			setCellText("H9",infos.strProd[0]);
			
			t=getTwoLinesWithFirstOf30MaxFrom(infos.strProd[1]);
			setCellText("H11",t[0]);
			setCellText("G12",t[1]);
			setCellText("H13",infos.strProd[2]);
			setCellText("H14",infos.strProd[3]);
			setCellText("H15",infos.strProd[4]);
			setCellText("H16",infos.strProd[5]);
			setCellText("O8",infos.strIllus[0]);
			setCellText("O9",infos.strIllus[1]);			
			setCellText("O10",infos.strIllus[4]);
			
			//titre
			t=getTwoLinesWithFirstOf30MaxFrom(infos.e1);
			setCellText("E18",t[0]);
			setCellText("A19",t[1]);
						
      	    String[] strDur = {"", ""};
		
			// e4 is then compared with the same Libs labels as in writeDa2010 to tick Q14 or Q15,
			// and e3 is written only when non-empty, so e3 and e4 must be non-null.
			setCellText("J18",infos.e2);
				
			//f (prod fixe) ou m (multimedia)
			if (infos.e4.equals(Libs.name(4, 10)))
				setCellText("Q14","X");
			else if (infos.e4.equals(Libs.name(4, 11)))
				setCellText("Q15","X");

			//titre
			if (infos.e3.length()!= 0)
				setCellText("C20",infos.e3);

			// conf
			if (doc.strID!=null)
				setCellText("C21",doc.strID);
			
			//responsable editeur
			if (infos.strCom[4]!= null && infos.strCom[4].length()!= 0)				
				setCellText("C534",infos.strCom[4]);
 				
			//responsable editeur
			if (infos.strProd[4]!= null && infos.strProd[4].length()!= 0)				
				setCellText("M534",infos.strProd[4]);	 

			int iMax=doc.lstSongs.size();
			
			OneSong s;
			
			for (int i=0;i<iMax;i++)
			{
				s=doc.lstSongs.get(i);

				String[] strDu = {"", ""};
				getMinSecFrom(s.strDuree, strDu);
				
				setCellText(String.format("A%d",i+m_iSongRowStart),String.format("%d", 1+i));
				setCellText(String.format("B%d",i+m_iSongRowStart),s.strRefAlb);
				setCellText(String.format("D%d",i+m_iSongRowStart),s.strTitre);

				setCellText(String.format("G%d",i+m_iSongRowStart),s.strAutComp);			

				String sClt=Globals.getClientFromCode(s.iCodeOriClt);
				String sEdit=sClt==null || sClt.length()==0?s.strEdit:String.format("%s / %s",sClt,s.strEdit);
					
				setCellText(String.format("K%d",i+m_iSongRowStart),sEdit);

				setCellText(String.format("O%d",i+m_iSongRowStart),strDu[0]);
				setCellText(String.format("P%d",i+m_iSongRowStart),strDu[1]);
			}
			
			// Song i sits on sheet row i+29, so zero-based row iMax+28 is deleted once per
			// remaining template song row.
			for (int i=iMax+m_iSongRowStart;i<=m_iSongRowEnd;i++)
				deleteLine(iMax+m_iSongRowStart-1);			
			
			return true;
		}
		catch(Exception e)
		{
			MyMsg.showMsg(null, "Error: " + e.getMessage());
			JOptionPane.showMessageDialog(null,Libs.get(133));
			return false;
		}
	}
	
    /**
     * Splits text into two cell values, with the first one at most 30 characters. Null or blank
     * text gives two empty strings, and text that already has exactly two lines with a first line
     * of 30 characters or fewer is kept as split. Otherwise line breaks become spaces and the text
     * is cut at character 30: a 45-character text gives 30 and 15 characters, possibly mid-word,
     * and 30 characters or fewer give the text and "".
     */
    public String[] getTwoLinesWithFirstOf30MaxFrom(String s)
	{
		String[] strRes=null;
		
		if (s==null || s.trim().length()==0)
			strRes=new String[]{"",""};
		else
		{
			String[] strTmp=s.trim().split("\n");
			
			if (strTmp.length==2 && strTmp[0].length()<=30)
				strRes=strTmp;
			else
			{
				String st=s.replace("\n"," ").trim();
				
				if (st.length()>30)
					strRes=new String[] {st.substring(0, 30),st.substring(30)};
				else
					strRes=new String[] {st,""};
			}
		}
		
		return strRes;
	}
	
}

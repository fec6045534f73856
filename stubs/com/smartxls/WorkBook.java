package com.smartxls;

// Stand-in for the commercial SmartXLS WorkBook: only what PdfConvert uses. The workbook is read
// with POI (xls or xlsx) and each sheet's used cells are written as one PDF table with iText.

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellRangeAddress;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

public class WorkBook
{
	Workbook m_book=null;

	public WorkBook()
	{
	}

	/**
	 * Reads the whole workbook into memory; the file is closed afterwards, so it can be deleted.
	 */
	public void read(String strFile) throws Exception
	{
		InputStream is=new FileInputStream(strFile);
		try {
			m_book=WorkbookFactory.create(is);
		} finally {
			is.close();
		}
	}

	/**
	 * Writes every non-empty sheet as a table of its used cells, one sheet per page.
	 * @param strPdfFile : output file
	 * @param pageSize : page size, null for A4
	 * @param bLandscape : true to turn the page
	 */
	public void exportPDF(String strPdfFile, Rectangle pageSize, boolean bLandscape) throws Exception
	{
		Rectangle page=(pageSize==null)?PageSize.A4:pageSize;
		if (bLandscape)
			page=page.rotate();
		Document doc=new Document(page, 28, 28, 28, 28);
		FileOutputStream os=new FileOutputStream(strPdfFile);
		try {
			PdfWriter.getInstance(doc, os);
			doc.open();
			DataFormatter fmt=new DataFormatter();
			FormulaEvaluator eval=m_book.getCreationHelper().createFormulaEvaluator();
			boolean bOnePage=false;
			for (int s=0; s<m_book.getNumberOfSheets(); s++)
			{
				PdfPTable t=getSheetTable(m_book.getSheetAt(s), fmt, eval);
				if (t==null)
					continue;
				if (bOnePage)
					doc.newPage();
				doc.add(t);
				bOnePage=true;
			}
			if (!bOnePage)
				doc.add(new Paragraph(" "));
			doc.close();
		} finally {
			os.close();
		}
	}

	/**
	 * Table of the visible used cells of a sheet, with the sheet's relative column widths and
	 * merged cells spread over their columns; null if the sheet has no cells.
	 */
	private PdfPTable getSheetTable(Sheet sh, DataFormatter fmt, FormulaEvaluator eval)
	{
		int iLastCol=-1;
		for (int r=sh.getFirstRowNum(); r<=sh.getLastRowNum(); r++)
		{
			Row row=sh.getRow(r);
			if (row!=null && row.getLastCellNum()>iLastCol+1)
				iLastCol=row.getLastCellNum()-1;
		}
		if (iLastCol<0)
			return null;

		// visible columns and their widths
		int[] iCols=new int[iLastCol+1];
		int iNbCols=0;
		for (int c=0; c<=iLastCol; c++)
			if (!sh.isColumnHidden(c) && sh.getColumnWidth(c)>0)
				iCols[iNbCols++]=c;
		if (iNbCols==0)
			return null;
		float[] fWidths=new float[iNbCols];
		for (int i=0; i<iNbCols; i++)
			fWidths[i]=sh.getColumnWidth(iCols[i]);

		// merged regions: "row:col" of the top-left cell -> region
		HashMap<String,CellRangeAddress> mapMerged=new HashMap<String,CellRangeAddress>();
		for (int i=0; i<sh.getNumMergedRegions(); i++)
		{
			CellRangeAddress a=sh.getMergedRegion(i);
			mapMerged.put(a.getFirstRow()+":"+a.getFirstColumn(), a);
		}

		PdfPTable t=new PdfPTable(fWidths);
		t.setWidthPercentage(100);
		for (int r=sh.getFirstRowNum(); r<=sh.getLastRowNum(); r++)
		{
			Row row=sh.getRow(r);
			if (row!=null && row.getZeroHeight())
				continue;
			for (int i=0; i<iNbCols; i++)
			{
				int c=iCols[i];
				CellRangeAddress inRegion=null;
				for (CellRangeAddress a : mapMerged.values())
					if (a.isInRange(r, c)) inRegion=a;
				if (inRegion!=null && c!=inRegion.getFirstColumn())
					continue;   // covered by the cell on its left
				int iSpan=1;
				if (inRegion!=null)
					while (i+iSpan<iNbCols && iCols[i+iSpan]<=inRegion.getLastColumn())
						iSpan++;

				Cell cell=(row==null || (inRegion!=null && r!=inRegion.getFirstRow()))?null:row.getCell(c);
				PdfPCell pc=getPdfCell(cell, fmt, eval);
				pc.setColspan(iSpan);
				t.addCell(pc);
				i+=iSpan-1;
			}
		}
		return t;
	}

	private PdfPCell getPdfCell(Cell cell, DataFormatter fmt, FormulaEvaluator eval)
	{
		String strText="";
		Font font=new Font(Font.HELVETICA, 8);
		int iAlign=Element.ALIGN_LEFT;
		if (cell!=null)
		{
			strText=fmt.formatCellValue(cell, eval);
			CellStyle st=cell.getCellStyle();
			if (m_book.getFontAt(st.getFontIndex()).getBold())
				font=new Font(Font.HELVETICA, 8, Font.BOLD);
			HorizontalAlignment ha=st.getAlignment();
			if (ha==HorizontalAlignment.RIGHT)
				iAlign=Element.ALIGN_RIGHT;
			else if (ha==HorizontalAlignment.CENTER || ha==HorizontalAlignment.CENTER_SELECTION)
				iAlign=Element.ALIGN_CENTER;
		}
		PdfPCell pc=new PdfPCell(new Phrase(strText, font));
		pc.setBorder(Rectangle.NO_BORDER);
		pc.setHorizontalAlignment(iAlign);
		pc.setMinimumHeight(10f);
		return pc;
	}
}

/*
 * Abstract Swing panel that serves as the base of invoice screens. It holds the invoice's client
 * and numbering fields and an editable table of songs whose HT prices are spread across packages
 * (forfaits). It also provides helpers that count billed units, compute a payment due date and
 * load per-client licence info lines from the database, plus shared jxl cell formats for
 * spreadsheet export. The constructor loads the info lines into a global vector unless already
 * present, rebuilds the formats, and loads the country list when it is null or empty. Subclasses
 * supply timing recalculation, totals refresh and the package abbreviation per type. Prices are
 * kept as strings with a dot separator and parsed each time they are used.
 */
package zalriza;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import jxl.format.Alignment;
import jxl.format.VerticalAlignment;
import jxl.write.NumberFormat;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;

/**
 * Subclasses implement the three abstract hooks; the song table calls interfaceCalculateTimings
 * after a duration edit and interfaceSetTotals after a package sum has been spread over selected
 * rows.
 */
public abstract class invoiceTpl extends JPanel {
    protected String m_strNum="";
    protected String m_strOriAutoNum;
    protected long lCodeClient;
    protected OneClient m_client;
    protected String strCodeCompta;
    protected String strAppelClient;
    protected int m_iInvoiceType;
    protected abstract void interfaceCalculateTimings();
    protected abstract boolean interfaceSetTotals();
    /**
     * The returned text is searched for inside a song's forfait string to find the package of type
     * 2 or type 3 in the unit-counting helpers.
     */
    protected abstract String interfaceGetAbrevForfait(int iForfaitType);
    protected String m_strNumTvaIntra="";
    protected JFrame m_parent=null;

    /**
     * Order of work: the info lines are shared through Globals and queried only while the global
     * vector is still null, the cell formats are rebuilt on every construction, and countries load
     * only when their list is missing or empty.
     */
    public invoiceTpl(){
        loadCombosVals();
        initFormatCellXls();
        if(Countries.m_lst==null || Countries.m_lst.size()==0)
            Countries.load();
    }

// ***************************************************************************
public class LstInvTitleTpl extends JTable {
    /**
     * Stays null until init() runs, so fill, refresh, getSongAt and the price methods must only be
     * called after init.
     */
    private LstModel m_model = null;

    @Override
    public boolean isCellEditable(int rowIndex, int vColIndex) {
        // The model exposes six columns, so this makes every displayed column editable, the price
        // column included.
        return vColIndex<=5;
    }

    public void refresh() {  m_model.fireTableDataChanged();  }

    /**
     * getParent() is dereferenced, so the table must already sit in a container (typically a
     * scroll pane viewport) when init is called, or a NullPointerException is thrown.
     */
    public void init() {
        m_model = new LstModel();
        // Only six names, so getColumnCount is six and the forfait value handled as column 6 in
        // getMyValueAt is not shown as a column.
        m_model.names = new String[] {"Titres","Compositeurs","Editeurs","Albums","Durée","Prix HT"};

        setModel(m_model);
        getColumnModel().getColumn(0).setPreferredWidth(100);
        getColumnModel().getColumn(3).setMaxWidth(100);
        getColumnModel().getColumn(3).setPreferredWidth(70);
        getColumnModel().getColumn(4).setMaxWidth(50);
        getColumnModel().getColumn(4).setPreferredWidth(50);
        getColumnModel().getColumn(5).setMaxWidth(90);
        getColumnModel().getColumn(5).setPreferredWidth(90);
        getTableHeader().setReorderingAllowed(false);
        setDefaultRenderer(Object.class, new EvenOddRenderer(null,null));
        getParent().setBackground(new Color(225, 237, 253));
        setRowHeight(18);
        // This Swing client property commits a pending cell edit when the table loses focus, so a
        // typed value still reaches setMyValueAt.
        putClientProperty("terminateEditOnFocusLost", true);
    }

    /**
     * The given vector is stored by reference, so edits made through the table change the caller's
     * vector; a null argument keeps the current songs and only rebuilds the row index.
     */
    public void fill(Vector<LstTitleOneSong> vSongs) {
        if(vSongs!=null)
            m_model.vSongs=vSongs;

        // Rebuilds vItems as the identity mapping: row i points to song i, in vector order.
        m_model.vItems.clear();
        for(int i=0; i<m_model.vSongs.size(); i++)
            m_model.vItems.add(new OneItem(i));

        m_model.fireTableDataChanged();
    }

    public LstTitleOneSong getSongAt(int row) {
        // Rows reach songs through vItems, so the row number and the vSongs index can differ once
        // the mapping is reordered.
        return m_model.vSongs.get(m_model.vItems.elementAt(row).iSong);
    }

    public void deleteAt(Integer r) {
        int row = r;
        // The song is removed first, then its row item; after that every item pointing past the
        // removed index is shifted down by one to keep the mapping dense. Example: rows point to
        // songs 0, 1, 2; deleting row 1 removes song 1 and the item that pointed to 2 now points
        // to 1.
        m_model.vSongs.removeElementAt(m_model.vItems.elementAt(row).iSong);
        int iRemovedIndex = m_model.vItems.elementAt(row).iSong, i, iSong;
        OneItem item;
        m_model.vItems.removeElementAt(row);

        // ----- mis a jour des index sur les vItems -------------------
        for(i=0;i<getRowCount(); i++) {
            if(m_model.vItems.elementAt(i).iSong>iRemovedIndex) {
                item = m_model.vItems.elementAt(i);
                iSong = item.iSong;
                item.iSong--;
            }
        }

        m_model.fireTableDataChanged();
    }

    public Vector<LstTitleOneSong> getVectorSongs() {
        // With no model or song vector a fresh empty vector is returned and not stored, so adding
        // to it changes nothing in the table.
        return m_model!=null && m_model.vSongs!=null ? m_model.vSongs : new Vector<LstTitleOneSong>() ;
    }

    private Object getMyValueAt(Object obj, int row, int col) {
        LstTitleOneSong s=null;
        OneItem oi;

        // A null obj means a normal cell read through the row mapping; otherwise obj is used
        // directly as the song.
        if(obj==null) {
            oi = m_model.vItems.elementAt(row);
            s = m_model.vSongs.get(oi.iSong);
        }
        else    // tri fait surchaque chaque cellule (ajouter pour eviter le tri des colonnes)
            s = (LstTitleOneSong) obj;

        Object strRes = null;
        switch (col) {
            case 0: strRes=s.strTitre; break;
            case 1: strRes=s.strAutComp; break;
            case 2: strRes=s.strEdit; break;
            case 3: strRes=s.strRefAlb; break;
            case 4: strRes=s.strDuree; break;
            // An empty or null price is shown as an empty string rather than zero.
            case 5: strRes =s.strPrixHT!=null && s.strPrixHT.length()!=0 ? s.strPrixHT : ""; break;
            case 6: strRes =s.strForfait; break;
        }

        // Null fields become "", so getColumnClass and renderers receive a String for every cell.
        return strRes==null ? "" : strRes;
    }

    private void setMyValueAt(Object aValue, int row, int col) {
        LstTitleOneSong s = m_model.vSongs.get(m_model.vItems.get(row).iSong), sTmp;
        double dOldPrice=0;
        boolean bOneSongAuto = false;
        String strD;
        int iNewDuree=-1;

        switch (col) {
            // A title typed by hand resets iCodeOriSong to 0.
            case 0: s.strTitre=aValue.toString(); s.iCodeOriSong=0; break;
            case 1: s.strAutComp=aValue.toString(); break;
            case 2: s.strEdit=aValue.toString(); break;
            case 3: s.strRefAlb=aValue.toString(); break;
            case 4:
                // Any non-empty HT price blocks a duration change; new songs start with an empty
                // price, so they can be edited.
                if(s.strPrixHT!=null && s.strPrixHT.length()>0) {
                    MyMsg.showMsg(this, "Impossible de changer la durée quand le prix est fixé");
                    return;
                }

                strD = "00'00''";
                try{
                    // A parse failure leaves iNewDuree at -1, which shows the message from Libs
                    // and stores a zero duration.
                    iNewDuree = Globals.getIntDureeFromText(aValue.toString());
                }catch(Exception e){}
                if(iNewDuree<0){
                    JOptionPane.showMessageDialog(this, Libs.get(4));
                    strD = "00'00''";
                }
                else  {
                    // Seconds become minutes and seconds in the form MM'SS''; for example 125
                    // gives 02'05'' and 6000 gives 100'00'', since minutes are not capped.
                    strD = String.format("%02d'%02d''", iNewDuree/60, iNewDuree-(iNewDuree/60*60));
                }

                s.strDuree = strD;
                // Timings are recomputed through the subclass hook right after the new duration is
                // stored.
                interfaceCalculateTimings();
                updateAllPrice(s, null, null, null);
                break;
            case 5:
                try{
                    // Looks for another song of the same package whose price is still automatic;
                    // isFromSameForfait excludes the edited song itself. Without one there would
                    // be no row left to absorb the price difference, so the edit is refused.
                    for(int i=0; !bOneSongAuto && i<m_model.vSongs.size(); i++) {
                        sTmp = m_model.vSongs.get(i);
                        if(isFromSameForfait(s, sTmp) && !isSongWithManualPrice(sTmp))
                            bOneSongAuto = true;
                    }

                    if(!bOneSongAuto) {
                        MyMsg.showMsg(this, "Interdiction de modifier manuellement le dernier titre (inutile)");
                        break;
                    }
                    else if(Double.parseDouble(aValue.toString().replace(",", "."))>=0) {
                        dOldPrice = Double.parseDouble(s.strPrixHT.replace(",", "."));
                        s.strPrixHT = aValue.toString().replace(",", ".");
                        // A leading '*' marks the price as manual, so later redistributions skip
                        // this song; the mark is added only once.
                        if(s.strForfait.charAt(0) != '*')
                             s.strForfait = "*"+s.strForfait;
                        // ---------------------------------------------
                        updateAllPrice(s, dOldPrice, null, null);
                    }
                }
                catch(Exception e){
                    s.strPrixHT = "";
                }
                break;
        } // fin switch (col)
    }

    public boolean isFromSameForfait(LstTitleOneSong sRef, LstTitleOneSong sTest) {
        // A song without a package never matches; sRef.strForfait must be non-null because it is
        // dereferenced.
        if(sTest.strForfait==null)
            return false;

        // Manual '*' marks are stripped on both sides, so a manually priced song still belongs to
        // its package.
        String strRefForf=sRef.strForfait.replace("*", ""), strForf=sTest.strForfait.replace("*", "");
        // A song is not counted as sharing a package with itself.
        if(sRef.equals(sTest))
            return false;

        return strRefForf.equals(strForf);
    }

    /**
     * Same test as isFromSameForfait but without the self exclusion, so a song matches its own
     * package.
     */
    public boolean isFromSameForfaitStrict(LstTitleOneSong sRef, LstTitleOneSong sTest) {
        if(sTest.strForfait==null)
            return false;

        String strRefForf=sRef.strForfait.replace("*", ""), strForf=sTest.strForfait.replace("*", "");
        return strRefForf.equals(strForf);
    }

    public boolean isSongWithManualPrice(LstTitleOneSong s) {
        // Expects a non-null, non-empty forfait, since charAt(0) is read directly.
        return s.strForfait.charAt(0)=='*';
    }

    public String getTotalPrice() {
        double d=0;
        String strRes=null;
        LstTitleOneSong s;

        // Sums every non-empty HT price; a value that does not parse is skipped and adds nothing.
        for(int i=0; strRes==null && i<m_model.vSongs.size(); i++) {
            s = m_model.vSongs.get(i);
            if(s.strPrixHT != null && s.strPrixHT .length()!=0) {
                try{
                    d += Double.parseDouble(s.strPrixHT.trim().replace(",", "."));
                }catch(Exception e){}
            }
        }

        if(strRes!=null) {
            strRes="0";
            JOptionPane.showMessageDialog(this, "Eror getTotalPrice");
        }
        else
            strRes = String.format(Globals.m_str2Decimal, d);

        // Any comma produced by a locale-dependent format is turned into a dot, matching how
        // prices are stored.
        return strRes.replace(",", ".");
    }

    public void setTvaTTcSongs(String strTva) {
        LstTitleOneSong s;

        // Every song needs a numeric HT price here; an empty one throws NumberFormatException out
        // of the method. Example: rate "20" and HT "10.00" give TVA 2.0, TTC 12.0 and a stored
        // rate of 0.2.
        for(int i=0; i<m_model.vSongs.size(); i++) {
            s = m_model.vSongs.get(i);
            double dTaux = Double.parseDouble(strTva.replace(",", "."));
            double dHT = Double.parseDouble(s.strPrixHT.replace(",", "."));
            double dTVA = ((dHT*dTaux)/100);
            double dTTC = dHT+dTVA;

            s.strPrixTVA = String.format(Globals.m_strXDecimal, dTVA);
            s.strPrixTTC = String.format(Globals.m_strXDecimal, dTTC);
            s.strTauxTVA = String.format(Globals.m_str3Decimal, dTaux/100);
        }
    }

    /**
     * Two modes: a non-null dSumHorsForfaits spreads a package sum over the selected rows,
     * otherwise a non-null dOldPrice redistributes a manual price change within the package; with
     * both null nothing changes.
     */
    public void updateAllPrice(LstTitleOneSong sChg, Double dOldPrice, String sLib, Double dSumHorsForfaits) {

        if(dSumHorsForfaits!=null) { // SAISIE D'UN FORFAIT
            LstTitleOneSong s = null;
            int iTotDuree=0, iDuree, i, items[];
            // Works on the current table selection, so the rows to bill must be selected when this
            // is called.
            items = getSelectedRows();

            for(i=0; i<items.length; i++) {
                s = getSongAt(items[i]);
                iTotDuree += Globals.getIntDureeFromText(s.strDuree);
            }

            // With a positive total duration the sum is split by duration; otherwise the split is
            // equal per row.
            if(iTotDuree>0) {
                double dReste = dSumHorsForfaits;
                for(i=0; i<items.length; i++) {
                    s = getSongAt(items[i]);
                    iDuree = Globals.getIntDureeFromText(s.strDuree);
                    // Labels containing "entamée" are priced per started time unit: the ';'-split
                    // label carries the unit time as "x=" in field 2 and the unit price as "1U="
                    // in field 3. Example: 1U=10 with a 61-second song gives 2 units, so 20,
                    // scaled to Globals.m_iXDecimal.
                    if(sLib!=null && sLib.indexOf("entamée")!=-1) { // forfait par unite de temps entamee
                        String sF[] = sLib.split(";");
                        double dUnitPrice = Double.parseDouble(sF[3].replace("1U=", "").replace(",", ".").trim());
                        double dUnitTime = Double.parseDouble(sF[2].replace("x=", "").trim());
                        // Each started unit is billed: the duration divided by the unit time is
                        // rounded up. Example: 61s with x=60 gives 2 units.
                        int iNbUnit = (int)Math.ceil(iDuree/dUnitTime);
                        s.strPrixHT = new BigDecimal(iNbUnit*dUnitPrice).
                            setScale(Globals.m_iXDecimal, BigDecimal.ROUND_HALF_UP).toString();
                    }
                    else {
                        // Each row takes the remainder divided by the remaining duration times its
                        // own duration, and the last selected row takes the whole remainder, so
                        // rounding differences land on it and the shares add up to the sum.
                        // Example: 100 over 60s and 40s gives 60, then 40.
                        s.strPrixHT = i!=(items.length-1) ?
                            new BigDecimal((dReste/iTotDuree)*iDuree).
                                setScale(Globals.m_iXDecimal, BigDecimal.ROUND_HALF_UP).toString() :
                            new BigDecimal(dReste).
                                setScale(Globals.m_iXDecimal, BigDecimal.ROUND_HALF_UP).toString();
                        dReste -= Double.parseDouble(s.strPrixHT);
                        iTotDuree -= iDuree;
                    }
                    // The package label replaces the song's forfait, dropping any '*' manual mark.
                    s.strForfait = sLib;
                }
            }
            else {
                // Equal split when no duration is known; if Globals.m_iXDecimal were 2, then 10
                // over three rows gives 3.33, 3.33 and 3.34 for the last.
                double dReste = dSumHorsForfaits;
                for(i=0; i<items.length; i++) {
                    s = getSongAt(items[i]);
                    s.strPrixHT = i!=(items.length-1) ?
                        new BigDecimal(dSumHorsForfaits/items.length).setScale(Globals.m_iXDecimal, BigDecimal.ROUND_HALF_UP).toString() : 
                        new BigDecimal(dReste).setScale(Globals.m_iXDecimal, BigDecimal.ROUND_HALF_UP).toString();
                    dReste -= new BigDecimal(dSumHorsForfaits/items.length).setScale(Globals.m_iXDecimal, BigDecimal.ROUND_HALF_UP).doubleValue();
                    s.strForfait = sLib;
                }
            }

            // Totals and the display are refreshed before returning, since the redistribution
            // branch below is not reached in this mode.
            interfaceSetTotals();
            m_model.fireTableDataChanged();
            return;
        }
        else if(dOldPrice!=null) { // MODIFICATION PAR LA SAISIE D'UN NOUVEAU PRIX
            // The price change is new minus old. Example: three automatic songs at 10 each in one
            // package; setting one to 16 gives a raise of 6.
            double dRaise = Double.parseDouble(sChg.strPrixHT.replace(",", "."))-dOldPrice;
            double dTotPriceAuto = 0d, dNewPrice;
            int iTotDureeReste = 0, iNbT=0;
            double dTotPriceForf = 0.0d;
            LstTitleOneSong sTmp;

            // ----- calcul la nouvelle duree du prix reste apres soustraction du nouveau prix ----------------------------------------------
            for(int i=0; i<m_model.vSongs.size(); i++) {
                sTmp = m_model.vSongs.get(i);
                if(isFromSameForfait(sChg, sTmp))  {
                    dTotPriceForf += Double.parseDouble(sTmp.strPrixHT.replace(",", ".")); // cumul prix forfait
                    if(!isSongWithManualPrice(sTmp)) { // si auto, alors vas modifier ...
                        dTotPriceAuto += Double.parseDouble(sTmp.strPrixHT.replace(",", "."));
                        iTotDureeReste += Globals.getIntDureeFromText(sTmp.strDuree);
                        iNbT++; // PAS MODIF, donc uniquement que ceux du meme FORFAIT
                    }
                }
            }

            // -------------------------------------------------------------------------------------
            if(iTotDureeReste>0) {
                // The automatic songs share what they held minus the raise. Continuing the
                // example, two other songs of 60s each share 20-6=14, so each gets 7 and the
                // package total stays 30.
                double dReste = dTotPriceAuto-dRaise;
                LstTitleOneSong sLast=null;
                double dLastReste=0.0d;

                for(int i=0;  i<m_model.vSongs.size(); i++) {
                    sTmp = m_model.vSongs.get(i);
                    if(isFromSameForfait(sChg, sTmp) && !isSongWithManualPrice(sTmp)) {
                        sLast=sTmp;
                        // Each share is remainder over remaining duration times the song's
                        // duration, in the same way as the package split above.
                        dNewPrice = (dReste/iTotDureeReste) * Globals.getIntDureeFromText(sTmp.strDuree);
                        sTmp.strPrixHT  = String.format(Globals.m_strXDecimal, dNewPrice).replace(",", ".");
                        dLastReste = dReste;
                        dReste -= Double.parseDouble(sTmp.strPrixHT);
                        iTotDureeReste -= Globals.getIntDureeFromText(sTmp.strDuree);
                    }
                }

                if(sLast!=null) {
                    // The last automatic song is given the remainder as it stood before its own
                    // share was subtracted, absorbing the rounding of the earlier rows.
                    sLast.strPrixHT=String.format(Globals.m_strXDecimal, dLastReste).replace(",", ".");
                }
            }
            else {
                double dReste = dTotPriceAuto-dRaise;
                // Equal split when durations are all zero; if no automatic song remains, iNbT is 0
                // but sLast stays null, so no price is written.
                double dEachSecond = dReste/iNbT;
                LstTitleOneSong sLast=null;
                double dLastReste=0.0d;

                for(int i=0; i<m_model.vSongs.size(); i++) {
                    sTmp = m_model.vSongs.get(i);
                    if(isFromSameForfait(sChg, sTmp) && !isSongWithManualPrice(sTmp)) {
                        sLast=sTmp;
                        dNewPrice = dEachSecond;
                        sTmp.strPrixHT = String.format(Globals.m_strXDecimal, dNewPrice).replace(",", ".");
                        dLastReste = dReste;
                        dReste -= dNewPrice;
                    }
                }

                if(sLast!=null) {
                    sLast.strPrixHT=String.format(Globals.m_strXDecimal, dLastReste).replace(",", ".");
                }
            }
        }
    }

// ***************************************************************************
class LstModel extends AbstractTableModel {
    String[] names;
    Boolean[] nameVisible;
    /**
     * vSongs holds the song data while vItems gives the row order as indexes into vSongs.
     */
    Vector<LstTitleOneSong> vSongs= new Vector<LstTitleOneSong> ();
    Vector<OneItem> vItems = new Vector<OneItem>();

    public Object getValueAt(int row, int col) {
        return getMyValueAt(null, row, col);
    }
    public void setValueAt(Object aValue, int row, int column) {
        // Every edit fires a full data change, so prices redistributed on other rows are repainted
        // too.
        setMyValueAt(aValue, row, column);
        fireTableDataChanged();
    }
    public int getColumnCount() { return names.length; }
    public int getRowCount() { return vItems.size(); }
    public String getColumnName(int column) { return names[column]; }
    /**
     * The class is read from row 0; every cell value is a String, so String is returned when rows
     * exist.
     */
    public Class getColumnClass(int col) { return getValueAt(0, col).getClass(); }
} // end class LStModel

    // ---- definition for multi column sort ------
    class OneItem {
        /**
         * An index into vSongs, not a row number; deleteAt keeps these indexes dense after a
         * removal.
         */
        Integer iSong;

        public OneItem(int iS) {
           iSong=iS;
        }
    }

    /**
     * Shows a Boolean cell as a centred check box; a null value shows unchecked, and any other
     * non-Boolean value would fail the cast.
     */
    public class CheckBoxRenderer extends JCheckBox implements TableCellRenderer {
        CheckBoxRenderer() {
          setHorizontalAlignment(JLabel.CENTER);
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column) {
            if (isSelected) {
                setForeground(table.getSelectionForeground());
                super.setBackground(table.getSelectionBackground());
            } else {
                setForeground(table.getForeground());
                // Even rows use the same light blue that init gives the table's parent, odd rows a
                // paler one.
                if (row % 2 == 0)
                    setBackground(new Color(225, 237, 253));
                else
                    setBackground(new Color(242, 249, 254));
            }

            setSelected((value != null && ((Boolean) value).booleanValue()));
            return this;
        }
    }
} // fin classe LstInvTitleTpl
//*********************************************************************
  protected void resetTpl() {
    // Clears the invoice header for a new invoice: the client becomes a new OneClient and
    // m_iInvoiceType goes to -1.
    m_strNum = "";
    lCodeClient = 0L;
    m_client = new OneClient();
    strCodeCompta = "";
    m_iInvoiceType = -1;
    strAppelClient = "";
    m_strOriAutoNum = "";

    m_strNumTvaIntra = "";
  }

// date de paiement: dernier jour du mois suivant
  static protected String getDatePayBefore(String strFrom) {
      // Returns the last day of the month after strFrom, or after today when strFrom is null. With
      // Libs.getLang()==1 the input and output are day/month/year, otherwise month/day/year.
      // Example: a December date rolls over to month 01 of the following year with day 31.
      String strPayBefore="??/??/????";

      try{
        Date d;
        String[] sDate=null;
        if(strFrom==null) {
            d = new Date();
            sDate=Globals.getDateSmallFormatSwitchLang().format(d).split("/");
        }
        else
            sDate=strFrom.split("/");

        Calendar cal = Calendar.getInstance();
        // Clearing drops today's day of month; without it, setting a short month while today's day
        // is 31 would overflow into the month after, and getActualMaximum would read the wrong
        // month.
        cal.clear();
        int iMonth;

        cal.set(Calendar.YEAR, Integer.parseInt(sDate[2])); // annee
        if(Libs.getLang()==1) iMonth=Integer.parseInt(sDate[1])+1; // mois
        else iMonth=Integer.parseInt(sDate[0])+1;
        if(iMonth>12) {
            iMonth=1;
            cal.set(Calendar.YEAR, 1+Integer.parseInt(sDate[2])); // annee+1
            sDate[2]=String.format("%4d", 1+Integer.parseInt(sDate[2]));
        }
        sDate[1]=String.format("%02d", iMonth);
        cal.set(Calendar.MONTH,iMonth-1); // on vas regarder le dernier jours du mois prochain

        // getActualMaximum gives the month's length in that year, so February yields 28 or 29.
        String sDay=String.format("%02d", cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        strPayBefore= Libs.getLang()==1 ?
                String.format("%s/%s/%s", sDay, sDate[1], sDate[2]) :
                String.format("%s/%s/%s", sDate[1], sDay, sDate[2]);
      }
      catch (Exception ee){strPayBefore="??/??/????";}

      // Any parse failure, such as a missing field or non-numeric part, returns the "??/??/????"
      // placeholder.
      return strPayBefore;
  }

// ***************************************************************************
// ************* definition pour generation XLS 
// ************************************* //
    public static WritableCellFormat m_cfBold=null, m_cfBoldRight=null, m_cfNorm=null, m_cfNormRight=null,
        m_float0Format=null, m_float2Format=null, m_float3Format=null;

    public static Countries m_pays = new Countries();

    protected void initFormatCellXls() {
        // The formats are static and shared; jxl binds a format to the first workbook it is
        // written to, so they are built again before each workbook is written.
        try {
            // Builds four text formats in Arial 10, bold or regular, vertically centred with
            // general or right alignment, and three numeric formats with 0, 2 and 3 decimals.
            WritableFont fontBold = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
            WritableFont font = new WritableFont(WritableFont.ARIAL, 10, WritableFont.NO_BOLD);

            m_cfBold = new WritableCellFormat(fontBold);
            m_cfBold.setVerticalAlignment(VerticalAlignment.CENTRE);
            m_cfBold.setAlignment(Alignment.GENERAL);

            m_cfBoldRight = new WritableCellFormat(fontBold);
            m_cfBoldRight.setVerticalAlignment(VerticalAlignment.CENTRE);
            m_cfBoldRight.setAlignment(Alignment.RIGHT);

            m_cfNorm = new WritableCellFormat(font);
            m_cfNorm.setVerticalAlignment(VerticalAlignment.CENTRE);
            m_cfNorm.setAlignment(Alignment.GENERAL);

            m_cfNormRight = new WritableCellFormat(font);
            m_cfNormRight.setVerticalAlignment(VerticalAlignment.CENTRE);
            m_cfNormRight.setAlignment(Alignment.RIGHT);

            m_float0Format= new WritableCellFormat(new NumberFormat("0") );
            m_float2Format= new WritableCellFormat(new NumberFormat("0.00") );
            m_float3Format= new WritableCellFormat(new NumberFormat("0.000") );
        }
        catch (Exception e) {JOptionPane.showMessageDialog(this, "Error init Xls Format Cell"); }
    }

// ***********************************************************************************
// ******************************** TOOLS ***********************************
// ***********************************************************************************
  public int invoiceGetNbUnitType2AndPrice(StringBuffer sbPrice, OneInvoice inv) {
    // Finds the first song whose package contains the type-2 abbreviation, appends that package's
    // unit price text to sbPrice, then returns how many units the package's summed HT price
    // represents. With no such song it appends "0" and returns 0.
    String strF=null , sF[];
    int i,j,iRes=0;
    double dPrice, dUnitPrice=0.0d;
    OneSong s;

    for(i=0;i<inv.vectInvoicesOeuvres.size();i++) {
        if(	(s = (OneSong)inv.vectInvoicesOeuvres.get(i)).strForfait!=null &&
            s.strForfait.trim().length()!=0 &&
            s.strForfait.indexOf(interfaceGetAbrevForfait(2))!=-1 ) {
            strF=s.strForfait;
            sF = s.strForfait.split(";");
            dUnitPrice = Double.parseDouble(sF[3].replace("1U=", "").replace(",", ".").trim());
            sbPrice.append(sF[3].replace("1U=", "").trim());
            break;
        }
    }

    if(strF==null){
        sbPrice.append("0");
        return iRes;
    }
    else if(0==strF.indexOf("*"))  strF=strF.substring(1);

    dPrice=0;
    for(j=0;j<inv.vectInvoicesOeuvres.size();j++) {
        if(	(s = (OneSong)inv.vectInvoicesOeuvres.get(j)).strForfait==null ||
            s.strForfait.trim().length()==0) continue ;
        // The '*' mark is removed from each song's stored forfait in inv, not just from a copy, so
        // manual marks are gone after this call.
        if(0==s.strForfait.indexOf("*"))
            s.strForfait=s.strForfait.substring(1);
        if(strF.equals(s.strForfait))
            dPrice+=Double.parseDouble(s.strPrixHT);
    }
    // Rounding mode 4 is BigDecimal.ROUND_HALF_UP; for example a total of 25 with a unit price of
    // 10 gives 2.5, returned as 3.
    iRes = new BigDecimal(dPrice/dUnitPrice).setScale(0, 4).intValue();
    return iRes;
  }

  /**
   * Same steps as the type-2 count, keyed on the type-3 abbreviation: unit price text to sbPrice,
   * then package total divided by unit price, rounded half up.
   */
  public int invoiceGetNbUnitType3AndPrice(StringBuffer sbPrice, OneInvoice inv) {
    String strF=null , sF[];
    int i,j,iRes=0;
    double dPrice, dUnitPrice=0.0d;
    OneSong s;

    for(i=0;i<inv.vectInvoicesOeuvres.size();i++)
        if(	(s = (OneSong)inv.vectInvoicesOeuvres.get(i)).strForfait!=null && s.strForfait.trim().length()!=0 &&
            s.strForfait.indexOf(interfaceGetAbrevForfait(3))!=-1 ) {
            strF=s.strForfait;
            sF = s.strForfait.split(";");
            dUnitPrice = Double.parseDouble(sF[3].replace("1U=", "").replace(",", ".").trim());
            sbPrice.append(sF[3].replace("1U=", "").trim());
            break;
        }

    if(strF==null){
        sbPrice.append("0");
        return iRes;
    }
    else if(0==strF.indexOf("*"))
        strF=strF.substring(1);

    dPrice=0.0;
    for(j=0;strF!=null && j<inv.vectInvoicesOeuvres.size();j++) {
        if(	(s = (OneSong)inv.vectInvoicesOeuvres.get(j)).strForfait==null ||
            s.strForfait.trim().length()==0) 
            continue ;

        if(0==s.strForfait.indexOf("*"))
            s.strForfait=s.strForfait.substring(1);

        if(strF.equals(s.strForfait))
            dPrice+=Double.parseDouble(s.strPrixHT);
    }
    iRes = new BigDecimal(dPrice/dUnitPrice).setScale(0, 4).intValue();
    return iRes;
  }

  /**
   * The global vector is created before the query, so a failed query leaves it non-null, empty or
   * partly filled, and no later construction retries the load.
   */
  private void loadCombosVals() {
      if(Globals.vectInvoicesInfosSupp!=null)
          return;
          
      Globals.vectInvoicesInfosSupp = new Vector <UtilSong>();
      UtilSong uc;
      try{
          MyHttpSQL osql = new MyHttpSQL(1, true);
          // 0. Code    1. Lib    2. Valeur    3. Type    4. définition par défaut
          String sSQL = String.format("SELECT code,libelle,valeur,typ,def_sel from %sinvoices_infos_licence "+
              "WHERE code_client=%d "+
              "ORDER BY libelle,valeur ",Globals.m_schema, Globals.ExternCltId);
          // For this client prefix, rows with typ other than 0 come first ordered by label and
          // value, followed by typ 0 rows ordered by code descending; UNION ALL keeps any
          // duplicates.
          if(Globals.ExternCltPrefix.equals("BMG")) {
              sSQL = String.format("select tmp1.* from "+
                  "( SELECT code,libelle,valeur,typ,def_sel from %sinvoices_infos_licence WHERE typ!=0 and code_client=%d ORDER BY libelle,valeur ) tmp1 "+
                  " UNION ALL select tmp2.* from ( SELECT code,libelle,valeur,typ,def_sel from %sinvoices_infos_licence WHERE typ=0 and code_client=%d ORDER BY code DESC,valeur ASC ) tmp2 ",
                  Globals.m_schema, Globals.ExternCltId, Globals.m_schema, Globals.ExternCltId);
          }
          osql.executeQuery(sSQL);

          // Column mapping: valeur goes to csRmq and def_sel to iColIndex.
          while(osql.m_rs.next()) {
              uc = new UtilSong();
              uc.iCode=osql.m_rs.getInt(1);
              uc.csLib=osql.m_rs.getString(2);
              uc.csRmq=osql.m_rs.getString(3);
              uc.iType=osql.m_rs.getInt(4);
              uc.iColIndex=osql.m_rs.getInt(5);
              Globals.vectInvoicesInfosSupp.add(uc);
          }

          orderInfosForClient(); // place certains libelles en fin de liste
          osql.close();
      }
      catch(Exception e){
          // Any failure, from the query or the reordering, is reported on the main application
          // frame.
          JOptionPane.showMessageDialog(ZalriZaApp.getApplication().getMainFrame(),
                    "Error loading invoices values: "+e.getMessage());
      }
  }

  // -------------------------------------------------- 
  // ordre specifique des libelles selon le client
  // -------------------------------------------------- 
  private void orderInfosForClient() {

      // For this client prefix the six listed labels are moved to the end in the listed order,
      // while all other entries keep their original order; several entries with the same label
      // stay together, and the global vector is replaced by the new one.
      if(Globals.ExternCltPrefix.equals("JUST")) {
          List<String> lst =  Arrays.asList("Média(s)", "Territoire(s)", "Durée d'exploitation", "Diffusion(s)", "Support(s)", "Format(s)");
          Vector <UtilSong> vNew = new Vector <UtilSong>();

          for(UtilSong us: Globals.vectInvoicesInfosSupp) {  // ajoute tout sauf ceux de lst
              if(!lst.contains(us.csLib))
                  vNew.add(us);
          }

          for(String sO: lst) { // ajoute à la bonne place à la fin de la liste
              for(UtilSong us: Globals.vectInvoicesInfosSupp) {
                  if(sO.equals(us.csLib))
                      vNew.add(us);
              }
          }

          Globals.vectInvoicesInfosSupp=vNew;
      }
  }

    /**
     * One row of the song table. Prices are strings with a dot separator, and an empty HT price
     * means no price is set yet.
     */
    protected class LstTitleOneSong {
        String strTitre;
        String strDuree;
        String strTcIn;
        String strTcOut;
        String strIswc;
        String strIsrc;
        String strRefAlb;
        String strCocv;

        String strAutComp;
        String strAutCompIpi;
        String strEdit;
        String strEditIpi;
        String strProd;
        String strExternId1;
        String strPrixTTC="";
        String strPrixHT="";
        String strPrixTVA=""; // --------------------------------------
        String strTauxTVA="";
        /**
         * Null until a package is assigned. The value is a ';'-separated label, and a leading '*'
         * marks a manually set price.
         */
        String strForfait=null;
        String strProdType=""; // Pour Licences
        String strProdName=""; // Pour Licences

        int iSumUtil = 0;	// -----------------------------
        int iTmp=0;
        int iCodeOriClt=0;
        long iCodeOriSong=0;
        public Vector <OnePeople> vPeople=null;
    }
} // end Class

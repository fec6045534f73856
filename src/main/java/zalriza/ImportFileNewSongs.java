/*
 * Swing dialog that imports an edit list file, lists its clips as table rows, matches each row's
 * title against song patterns in the database and returns ticked rows as TitreFull objects in
 * m_vectSel. The constructor opens the file chooser; askFileAndRead fills m_vectLines,
 * analyzeFormat probes the parsers with bJustCheck true to set m_iType, and the matching parser
 * runs in full to fill m_vectEvents. showResults turns events into rows, filters and merges them,
 * and may start the search on a worker thread that m_bMustStop halts. StructNewEvent's static
 * frame rate, found flag and EDL title are shared across these steps.
 */
package zalriza;

import java.awt.Cursor;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

/**
 * Every method here indexes table columns the same way. Column 0 is the tick box, 1 the start
 * timecode, 2 the end timecode, 3 the clip or file title as read, and 4 the duration. Columns 5 to
 * 7 hold the matched song title, album refs and edit or publisher name. The ETC client prefix adds
 * column 8 for the EDL title. Row arrays pushed anywhere must have 8 entries, or 9 under ETC, to
 * fit the model the constructor chooses.
 */
public class ImportFileNewSongs extends javax.swing.JDialog{
    /**
     * Detected file format, set by analyzeFormat and read by jChooseFileActionPerformed to pick
     * the parser: 1 is timecode lines with clip-name notes, 3 parseFcp7Xml, 4 Pro Tools text, 5
     * the other EDL layout and 6 parseFcpXml. analyzeFormat also leaves 6 when nothing matched,
     * but it then returns false, so the value is not acted on.
     */
    private int m_iType;
    /**
     * Raw text lines of the chosen file, in file order. analyzeFormat and the text parsers read
     * them. reset() must empty this vector before each new file because askFileAndRead only
     * appends.
     */
    private Vector<String> m_vectLines;
    /**
     * Parsed events, one per EDL event or clip; showResults turns each into one or more rows. On a
     * full run parseFcp7Xml replaces this reference with its parser's vector, so code must read
     * the field each time rather than hold an older reference.
     */
    private Vector<StructNewEvent> m_vectEvents;
    
    /**
     * Output of the dialog. jValidateActionPerformed fills it with one TitreFull per ticked row
     * that has a title, just before dispose. reset() empties it when another file is chosen.
     */
    public Vector<TitreFull> m_vectSel;
    /**
     * Holds the last search thread started by jFindTitleInResultsActionPerformed. m_bMustStop is
     * set by the Stop button and polled by each search loop before every row. The loops set it
     * back to false when they end, so the next search is not stopped at once.
     */
    Thread threadFinder=null;
    boolean m_bMustStop;
    
    /**
     * Builds the widgets and adapts columns and buttons to the user and the client prefix. It runs
     * the file import itself as its last step. So the file chooser, and any dialogs from parsing,
     * appear before the caller shows this dialog, and a search thread may already be running by
     * then.
     */
    public ImportFileNewSongs(java.awt.Frame parent,boolean modal){
        super(parent, modal);
        initComponents();
            
        // When this checkbox is hidden, showResults treats it as ticked and always drops .MOV and
        // .MPG rows. Only admins and the ETC client get the choice.
        if(!Globals.theUser.isAdmin() && !Globals.ExternCltPrefix.equals("ETC")){
            chkHideVideoClips.setVisible(false);
        }
        
        // For ETC the 8-column model built in initComponents is replaced by a 9-column one with a
        // production title column. This must happen before jTblResults.init and the column sizing
        // below, which act on the current model. The types array needs one class per header;
        // Boolean for column 0 makes the table show tick boxes.
        if(Globals.ExternCltPrefix.equals("ETC")){
            jTblResults.setModel(new DefaultTableModel(
                new Object [][] { },
                new String [] { Libs.name(9, 6), Libs.name(9, 13), Libs.name(9, 14), Libs.name(9, 7), Libs.name(9, 8), Libs.name(9, 9), Libs.name(9, 10),Libs.name(9, 11),"Prod. Title"} )
            {
                Class[] types = new Class[] {
                    Boolean.class,String.class, String.class, String.class, String.class, String.class ,String.class, String.class, String.class
                };
                @Override
                public Class getColumnClass(int columnIndex) {
                    return types[columnIndex];
                }
            }
            );
        }
        
        // The detail checkbox is admin only. While it is unticked, showResults merges back-to-back
        // rows of the same title and column 2 is sized with no sample text. btnAdminTool does
        // nothing while it is ticked.
        if(Globals.theUser.isAdmin()){
            jCheckBox1.setVisible(true);
        }else{
            jCheckBox1.setVisible(false);
        }
        
        m_iType=0;
        m_vectLines=new Vector<String>();
        m_vectEvents=new Vector<StructNewEvent>();
        m_vectSel=new Vector<TitreFull>();
        jStop.setVisible(false);
        jProgress.setVisible(false);
        
        m_bMustStop=false;
        
        new ExcelAdapter(jTblResults,null);
        jTblResults.init();        
        jTblResults.addColEditable(0);
        jTblResults.setColSize(0,"Valider ","","");
        jTblResults.setColSize(1,"00:00:00:00  ","","");
        if(jCheckBox1.isSelected()){
            jTblResults.setColSize(2,"00:00:00:00  ","","");
        }else{
            jTblResults.setColSize(2,null,"","");
        }
        jTblResults.setColSize(4,"00:00:00 (00) ","","");
        jTblResults.setColSize(6,"ABCD0000000","","");

        if(!Globals.theUser.isAdmin()){
            btnAdminTool.setVisible(false);
        }
        
        // Starts the import right away. The handler ignores its event argument, so null is
        // accepted.
        jChooseFileActionPerformed(null);
    }

    /**
     * Builds table rows from m_vectEvents; callers empty the table first, through reset or popAll.
     * The steps run in a fixed order: settle the frame rate, push rows, drop media rows, merge
     * adjoining pieces of one title, drop exact duplicates. The search starts only when the rate
     * came from the file. The merge and duplicate passes read columns 1 to 3, so they must run
     * after the filtering that removes rows.
     */
    public void showResults() {
	int iRate=-1;
        
	// Unless a parser already fixed the rate, each event is asked for its own. iRate keeps the
	// first positive answer; a later positive answer that differs sets it to 0 and stops the scan.
	// Example: events giving -1, 25, 25 end with 25. Events giving 25 then 30 end with 0, which
	// leads to the prompt below.
	if(!StructNewEvent.bFrameRateFound) {
            for(int i=0;i<m_vectEvents.size();i++) {
                int iTmpRate=(m_vectEvents.elementAt(i)).findFrameRate();
		
                if(iRate>0 && iTmpRate>0 && iRate!=iTmpRate) { iRate=0; break; }
		
                if(iRate<=0) iRate=iTmpRate;
            }
        }else{
                iRate=StructNewEvent.iFrameRate;
        }
	
	// A known rate is stored and the field is locked. Otherwise 25 is used, the user is told, and
	// the field stays editable so eFrameRateFocusLost can change StructNewEvent.iFrameRate. The
	// editable state later decides whether the search starts by itself.
	if(iRate>0) { StructNewEvent.iFrameRate=iRate; eFrameRate.setText(String.format("%d",iRate)); eFrameRate.setEditable(false); }
	else{
                StructNewEvent.iFrameRate=25;
		JOptionPane.showMessageDialog(this, Libs.get(118)); 
                eFrameRate.setText("25");
		eFrameRate.setEditable(true);
	}
	
	// An event flagged m_bSameFile gives one row built from title 1; any other event gives one row
	// per title, from 1 to getNbTitles(). Columns 5 to 7 start empty for the search to fill. The
	// ETC layout adds the EDL title read from StructNewEvent's static field.
	for(int i=0;i<m_vectEvents.size();i++) {
            int iNb=(m_vectEvents.elementAt(i)).getNbTitles();
            if(!m_vectEvents.elementAt(i).m_bSameFile){
                for(int j=1;j<=iNb;j++) {
                    if(!Globals.ExternCltPrefix.equals("ETC")){
                        jTblResults.pushGenericItem(new Object[] {new Boolean(false),m_vectEvents.elementAt(i).getTimeCodeBegin(j),m_vectEvents.elementAt(i).getTimeCodeEnd(j), (m_vectEvents.elementAt(i)).getTitle(j,true),(m_vectEvents.elementAt(i)).getDuration(j),"","","" });	
                    }else{
                        jTblResults.pushGenericItem(new Object[] {new Boolean(false),m_vectEvents.elementAt(i).getTimeCodeBegin(j),m_vectEvents.elementAt(i).getTimeCodeEnd(j), (m_vectEvents.elementAt(i)).getTitle(j,true),(m_vectEvents.elementAt(i)).getDuration(j),"","","",(m_vectEvents.get(i)).m_strEdlTitle });	
                    }
                }
            }else{
                if(!Globals.ExternCltPrefix.equals("ETC")){
                    jTblResults.pushGenericItem(new Object[] {new Boolean(false),m_vectEvents.elementAt(i).getTimeCodeBegin(1),m_vectEvents.elementAt(i).getTimeCodeEnd(1), (m_vectEvents.elementAt(i)).getTitle(1,true),(m_vectEvents.elementAt(i)).getDuration(1),"","","" });	
                }else{
                    jTblResults.pushGenericItem(new Object[] {new Boolean(false),m_vectEvents.elementAt(i).getTimeCodeBegin(1),m_vectEvents.elementAt(i).getTimeCodeEnd(1), (m_vectEvents.elementAt(i)).getTitle(1,true),(m_vectEvents.elementAt(i)).getDuration(1),"","","",(m_vectEvents.get(i)).m_strEdlTitle });	
                }
            }
        }

        // A row is removed when column 3 contains the text. The test is case-sensitive, so a
        // lower-case title such as clip.mov stays. .JPG rows are always dropped.
        if(!chkHideVideoClips.isVisible() || chkHideVideoClips.isSelected()){
            hideItemWhere(".MOV",-1);
            hideItemWhere(".MPG",-1);
        }
        hideItemWhere(".JPG",-1);
        
        // Merges a clip cut into pieces. Walking upward, row i joins the nearest earlier row j
        // that has the same title after getOnlyTitleFrom and whose end timecode equals i's start.
        // Row j keeps its start, takes i's end and gets a duration recomputed from j's start to
        // i's end; row i is removed. Walking from the bottom lets chains collapse. Example:
        // 10:00:00:00-10:00:30:00, 10:00:30:00-10:00:45:00 and 10:00:45:00-10:01:00:00 become one
        // row, 10:00:00:00-10:01:00:00.
        if(!jCheckBox1.isSelected()){
            int iMax=jTblResults.getRowCount();
            for(int i=iMax-1;i>=1;i--){
                String strTitle=jTblResults.getValueAt(i, 3).toString();
                String strDebTime=jTblResults.getValueAt(i, 1).toString();
                boolean bSameFound=false;
                for(int j=i-1;!bSameFound&&j>=0;j--){
                    if(this.getOnlyTitleFrom(strTitle).equals(this.getOnlyTitleFrom(jTblResults.getValueAt(j, 3).toString()))&&strDebTime.equals(jTblResults.getValueAt(j, 2).toString())){
                        // The four timecodes mimic an EDL event line. Both pairs are j's start and
                        // i's end, and getTimeFromTC receives them in that form.
                        String sTCs=String.format("%s %s %s %s", jTblResults.getValueAt(j, 1),jTblResults.getValueAt(i, 2),jTblResults.getValueAt(j, 1),jTblResults.getValueAt(i, 2));
                        String sD=StructNewEvent.getTimeFromTC(sTCs, true);
                        jTblResults.setValueAt(sD,j,4);
                        jTblResults.setValueAt(jTblResults.getValueAt(i, 2).toString(),j,2);
                        bSameFound=true;
                    }
                }
                // Row i is removed only after its inner loop ends. This keeps rows 0 to i-1 at
                // their indices, so the outer loop can continue downward.
                if(bSameFound) jTblResults.removeGenericItem(i);
            }
        }
        
        // Drops exact repeats. intLast is the row just below i; when columns 1, 2 and 3 all match,
        // that lower row is removed. Removing an index above i leaves i valid, so a run of three
        // equal rows shrinks to its top row.
        Integer intLast=null;
        for(int i=jTblResults.getRowCount()-1;i>=0;i--){
            if(intLast!=null){
                if (jTblResults.getValueAt(i, 1).toString().equals(jTblResults.getValueAt(intLast, 1).toString()) &&
                        jTblResults.getValueAt(i, 2).toString().equals(jTblResults.getValueAt(intLast, 2).toString()) &&
                        jTblResults.getValueAt(i, 3).toString().equals(jTblResults.getValueAt(intLast, 3).toString())){
                    jTblResults.removeGenericItem(intLast);
                }
            }
            intLast=new Integer(i);
        }
        
        // When the rate was read from the file, the user moves straight to step 2 and the search
        // starts on its own thread. With a prompted rate, the user must check the field and press
        // the search button.
        if(!eFrameRate.isEditable()){
            setLabelBold(lblEtape1, false);
            setLabelBold(lblEtape2, true);
            jFindTitleInResultsActionPerformed(null);
        }
    }
    
    /**
     * Adds two durations written as HH:MM:SS (FF). Spaces are dropped and parentheses become a
     * colon, giving four numbers each; any other shape returns "0". Frames carry into seconds at
     * StructNewEvent.iFrameRate. Example at 25 fps: 00:01:10 (20) plus 00:00:55 (10) gives 125 s
     * and 30 frames, one second is carried, and the result is 00:02:06 (05). Hours are not capped
     * at 24.
     */
    public String addDurations(String strDur1,String strDur2){
        String strRes="0";
        
        String[] strD1=strDur1.replace(" ", "").replace("(", ":").replace(")","").split(":");
        String[] strD2=strDur2.replace(" ", "").replace("(", ":").replace(")","").split(":");
        if(strD1.length==4 && strD2.length==4){
            int iTot = Integer.parseInt(strD1[0])*3600+Integer.parseInt(strD2[0])*3600+Integer.parseInt(strD1[1])*60+Integer.parseInt(strD2[1])*60+Integer.parseInt(strD1[2])+Integer.parseInt(strD2[2]);
            int iFr = Integer.parseInt(strD1[3])+Integer.parseInt(strD2[3]);
            // Whole seconds are carried out of the frame sum, leaving a frame count below the
            // rate.
            int iTmp=iFr/StructNewEvent.iFrameRate;
            iTot+=iTmp;
            iFr-= iTmp*StructNewEvent.iFrameRate;
            int iH=iTot/3600;
            int iM=(iTot-iH*3600)/60;
            int iS=iTot-iH*3600-iM*60;
            strRes=String.format("%02d:%02d:%02d (%02d)",iH,iM,iS,iFr);
        }
        return strRes;
    }

    /**
     * Returns 0 when no file is given, -1 when the file cannot be read, 1 when analyzeFormat
     * recognised it and -2 when it did not. This method has already shown a message for -1 and -2.
     * An IOException during reading is only printed; iRes is then still 0, which the caller treats
     * like no file.
     */
    public int askFileAndRead(File fChoosed) {
        int iRes=0;
        
        File f=fChoosed;
	
        if(f==null) return(iRes);
	
	if(!f.canRead()){
            JOptionPane.showMessageDialog(this, Libs.get(119));
            return(-1);
	}
	
	try{
            BufferedReader input =  new BufferedReader(new FileReader(f));
            try {
                String line = null;
		// Lines are appended to m_vectLines, so the caller must clear it first;
		// jChooseFileActionPerformed calls reset for this. FileReader decodes with the platform
		// default charset.
		while ( (line = input.readLine()) != null){
                    m_vectLines.add(line);
                }
		// Detection needs the path as well as the loaded lines, because the XML parsers reopen the
		// file by path.
		iRes = (analyzeFormat(f.getAbsolutePath())? 1:-2);
                if(iRes<0)JOptionPane.showMessageDialog(this, Libs.get(120));
            }
            finally{
                input.close();
            }
	}
	catch (IOException ex){
            ex.printStackTrace();
        }
	
	return(iRes);
    }

    /**
     * Tries formats in a fixed order and stops at the first success: the newer Final Cut XML
     * parser, then parseFcp7Xml, then a scan for timecode lines plus clip names, then
     * parseEdlOtherFormat, then parseProTools. The XML parsers read the file at sPathFile; the
     * others read m_vectLines. Every probe runs with bJustCheck true, so nothing is added to
     * m_vectEvents here. The caller parses again in full.
     */
    public boolean analyzeFormat(String sPathFile) {
        boolean bValid=false;
        m_iType=0;
        
        // FCP XML
        if(m_iType<=0){
            if(this.parseFcpXml(sPathFile,true)){
                m_iType=6;
                bValid=true;
            }else{
                if(this.parseFcp7Xml(sPathFile,true)){
                    m_iType=3;
                    bValid=true;
                }
            }
        }
	
	// TIME CODE & NOTES
	if(!bValid){
	    boolean bDuration=false;
	    boolean bClipPresent=false;
	    for(int i=0;!bValid&&i<m_vectLines.size();i++){
		// A clip counts as present once a line holds FROM CLIP NAME, TO CLIP NAME or SOURCE FILE,
		// or starts with * CLIP NAME:. The optional groups let one pattern accept both FROM and
		// TO. A duration line starts with a digit and holds two HH:MM:SS:FF timecodes separated by
		// whitespace. Both kinds must appear somewhere, in any order, for type 1. A file that fits
		// this scan keeps type 1 even if later probes would also accept it.
		if(!bClipPresent&&((Pattern.matches(".*(F|T)(R|O)(O| *)(M| *) CLIP NAME.*", m_vectLines.elementAt(i).toString()))||
                        (Pattern.matches(".*SOURCE FILE.*",m_vectLines.elementAt(i).toString()))||
                        (Pattern.matches("\\* CLIP NAME:.*",m_vectLines.elementAt(i).toString())))){
		    bClipPresent=true;
		}
		if(!bDuration&&Pattern.matches("[0-9].*[0-9][0-9]:[0-9][0-9]:[0-9][0-9]:[0-9][0-9]\\s+[0-9][0-9]:[0-9][0-9]:[0-9][0-9]:[0-9][0-9].*",m_vectLines.elementAt(i).toString())) bDuration=true;
		if(bClipPresent&&bDuration){ bValid=true; m_iType=1; }
	    }
        }
	
        // OTHER / PRO TOOLS
        if(!bValid&&parseEdlOtherFormat(true)){
            m_iType=5;
            bValid=true;
        }
        
        if(!bValid&&parseProTools(true)){
            m_iType=4;
            bValid=true;
        }
        
	if(!bValid) m_iType=6;
	
	return(bValid);
    }
    
    /**
     * Loads tab-separated text straight into the table. The tab count found on most lines is taken
     * as the row layout, and only lines with exactly that count are used. Fields 0 to 4 of each
     * such line go to columns 3 to 7. The layout needs at least five fields, or the split array is
     * too short and an exception escapes. The method always returns true.
     */
    public boolean parseTxt(){
	boolean bOk=false;
	Vector<Integer> vectNbTab=new Vector<Integer>();
	for(int i=0;i<m_vectLines.size();i++){
	    Pattern pat = Pattern.compile("\t");
	    Matcher matcher = pat.matcher(m_vectLines.elementAt(i));
	    int occur = 0;
	    while (matcher.find()) {
		occur++;
	    }
	    vectNbTab.add(occur);
	}
	
	// Finds the most common tab count. With a tie, the count seen first keeps the lead because the
	// comparison is strict. Example: tab counts 4, 4, 0, 2 choose 4.
	int iNbMaxTime=0;
	int iNbTab=0;
	for(int i=0;i<vectNbTab.size();i++){
	    int iNb=0;
	    for(int j=0;j<vectNbTab.size();j++){
		if(vectNbTab.elementAt(i)==vectNbTab.elementAt(j)) iNb++;
	    }
	    if(iNb>iNbMaxTime){
		iNbMaxTime=iNb;
		iNbTab=vectNbTab.elementAt(i);
	    }
	}
	
	bOk=true;
	// Matching lines fill columns 3 to 7; the timecode columns stay empty.
	for(int i=0;i<m_vectLines.size();i++){
	    if(vectNbTab.elementAt(i)==iNbTab){
		String[] str = m_vectLines.elementAt(i).split("\t");
                if(!Globals.ExternCltPrefix.equals("ETC")){
                    jTblResults.pushGenericItem(new Object[] {new Boolean(false),"","",str[0],str[1],str[2],str[3],str[4] });	                    
                }else{
                    jTblResults.pushGenericItem(new Object[] {new Boolean(false),"","",str[0],str[1],str[2],str[3],str[4],"" });	                                        
                }
	    } 
	}
	
	return(bOk);
    }   
    
    /**
     * Reads EDL lines of one fixed column layout: a six-digit event number, the clip name, channel
     * A plus two digits, type C and four timecodes. Each accepted line becomes one event with one
     * TC string of four timecodes and one note, FROM CLIP NAME: followed by the trimmed name.
     * Returns true when at least one new event was found. Any exception makes the result false,
     * though events added before it stay in m_vectEvents.
     */
    public boolean parseEdlOtherFormat(boolean bJustCheck) {
        boolean bRes = false;

        try{
            // sMatcher checks the whole line, spacing included. The pattern then captures group 1,
            // the event number; group 2, everything before the channel, which is the clip name;
            // and groups 3 to 6, the timecodes. The eight spaces before group 3 equal the seven in
            // sMatcher plus the space before its first timecode.
            String sMatcher="^[0-9]{6}.*A[0-9]{2}   C       ( [0-9]{2}:[0-9]{2}:[0-9]{2}:[0-9]{2}){4}$";
            Pattern pattern=Pattern.compile("([0-9]{6})(.*)A[0-9]{2}   C        ([0-9]{2}:[0-9]{2}:[0-9]{2}:[0-9]{2}) ([0-9]{2}:[0-9]{2}:[0-9]{2}:[0-9]{2}) ([0-9]{2}:[0-9]{2}:[0-9]{2}:[0-9]{2}) ([0-9]{2}:[0-9]{2}:[0-9]{2}:[0-9]{2})");
            for(int i=0;i<m_vectLines.size();i++){
                String s=m_vectLines.get(i);
                if(s.matches(sMatcher)){
                    Matcher matcher=pattern.matcher(s);
                    if(matcher.find()){
                        StructNewEvent event=new StructNewEvent();
                        // Groups 3 to 6 are stored in file order as one space-separated string.
                        event.m_vectTC.add(String.format("%s %s %s %s",matcher.group(3),matcher.group(4),matcher.group(5),matcher.group(6)));
                        event.m_vectNotes.add(String.format("FROM CLIP NAME:%s", matcher.group(2).trim()));

                        boolean bFound=false;
                        // An event is skipped when an existing one has the same first note and
                        // first timecode string, so the same clip at the same place is listed
                        // once. In check mode nothing is added, so lines are compared only with
                        // events already present.
                        for(int j=0;!bFound&&j<m_vectEvents.size();j++){
                            StructNewEvent evt=m_vectEvents.get(j);
                            if(evt.m_vectNotes.get(0).equals(event.m_vectNotes.get(0)) && evt.m_vectTC.get(0).equals(event.m_vectTC.get(0))){
                                bFound=true;
                            }
                        }

                        if(!bFound){
                            bRes=true;
                            if(!bJustCheck) m_vectEvents.add(event); 
                        }
                    }
                }
            }
        }catch(Exception e){
            bRes=false;
        }
        return bRes;
    }
    
    /**
     * Reads a Pro Tools style text export. Each line is cut into tab-ended fields. Field 2 is the
     * clip name, and any field shaped like a time becomes a timecode. A line with three or four
     * times is a clip, and its first two times are its start and end. On a full run, fade lines
     * are folded into their neighbours instead of becoming rows. Returns true when a new event was
     * found; any exception returns false.
     */
    public boolean parseProTools(boolean bJustCheck) {
        boolean bRes = false;
        try{
            // Each match ends at a tab, so text after a line's last tab is never visited.
            Pattern p=Pattern.compile("(.*?)\\t");
            
            Pattern[] pForFileName={
                Pattern.compile("(.*?)\\.mp3.*"),
                Pattern.compile("(.*?)\\.MP3.*"),
                Pattern.compile("(.*?)\\.m4a.*"),
                Pattern.compile("(.*?)\\.M4A.*"),
                Pattern.compile("(.*?)\\.wav.*"),
                Pattern.compile("(.*?)\\.WAV.*"),
                Pattern.compile("(.*?)\\.aif.*"),
                Pattern.compile("(.*?)\\.AIF.*")
            };

            boolean bLastLineAdded=false;
            String strLastFadeInTC="";
            
            for(int i=0;i<m_vectLines.size();i++){
                String s=m_vectLines.get(i);
                Matcher m=p.matcher(s);
                ArrayList<String> lst = new ArrayList<String>();
                String strClip="?????";
                int iPosClip=2;
                int iPos=0;
                while (m.find()) {
                    // Field 2 is taken as the clip name. A trailing " new.<digit>..." suffix is
                    // removed first. Then, when a dot follows the first character, everything from
                    // the last dot is dropped, along with a leading *. Example: "*Rain.wav new.01"
                    // becomes "Rain".
                    if(iPos==iPosClip){
                        strClip=m.group(1).trim().replaceAll(" new\\.[0-9].*$","");
                        boolean bExtFound=false;
                        
                        if(!bExtFound && strClip.lastIndexOf(".")>0){
                            int iSubStr=strClip.indexOf("*")==0? 1:0;
                            strClip=strClip.substring(iSubStr,strClip.lastIndexOf("."));
                        }
                    }else if(m.group(1).trim().matches("(|[0-9])[0-9]:[0-9][0-9].[0-9][0-9][0-9]")){
                        // Times in minutes:seconds.milliseconds become timecodes with frames
                        // counted at a fixed 25 per second, whatever the file's rate. Example:
                        // 1:23.480 is padded to 01:23, and 480 ms gives 25*480/1000 = 12 frames,
                        // so 00:01:23:12. Full HH:MM:SS:FF fields are kept as they are.
                        String[] stmp=m.group(1).trim().split("\\.");
                        if (stmp[0].length() == 4) {
                            stmp[0] = String.format("0%s", stmp[0]);
                        }
                        lst.add(String.format("00:%s:%02d", stmp[0], (25 * Integer.parseInt(stmp[1])) / 1000));
                    }else if(m.group(1).trim().matches("[0-9][0-9]:[0-9][0-9]:[0-9][0-9]:[0-9][0-9]")){
                        String[] stmp=m.group(1).trim().split(":");                        
                        lst.add(String.format("%s:%s:%s:%s",stmp[0],stmp[1],stmp[2],stmp[3]));                        
                    }
                    iPos++;
                }
                // Only lines with three or four times count as clips; lst.get(0) is the start and
                // lst.get(1) the end.
                if(lst.size()==3 || lst.size()==4){
                    if(!bJustCheck){
                        boolean bAddFadeIn=false;
                        boolean bAddFadeOut=false;
                        
                        // Fade labels are recognised in English and French. Some French labels are
                        // also accepted in the form they take when UTF-8 bytes are read one byte
                        // per character, as FileReader does under a single-byte default charset. A
                        // cross fade acts as both a fade-in and a fade-out.
                        if(strClip.trim().equals("(cross fade)") || strClip.trim().equals("(fondu encha\u00een\u00e9)") || strClip.trim().equals("(fondu encha\u00c3\u00aen\u00c3\u00a9)")){
                            bAddFadeIn=true;
                            bAddFadeOut=true;
                        }
                        
                        if(strClip.trim().equals("(fade in)") || strClip.trim().equals("(fondu d'entr\u00e9e)") || strClip.trim().equals("(fondu d'entr\u00c3\u00a9e)")){
                            bAddFadeIn=true;
                        }
                        
                        if(strClip.trim().equals("(fade out)") || strClip.trim().equals("(fondu de sortie)")){
                            bAddFadeOut=true;
                        }
                        
                        // A fade-in is not listed. Its start is kept so the next clip begins where
                        // the fade begins.
                        if(bAddFadeIn){
                            strLastFadeInTC=String.format("%s %s %s %s",lst.get(0),lst.get(1),lst.get(0),lst.get(1));
                        }
                        
                        // A fade-out stretches the event added by the previous line when that
                        // event ends exactly where the fade starts. Its end becomes the fade's end
                        // in both timecode pairs. Example: clip 00:00:10:00-00:00:40:00 followed
                        // by fade out 00:00:40:00-00:00:42:00 ends at 00:00:42:00. A cross fade
                        // then goes on to record its fade-in.
                        if(bAddFadeOut && bLastLineAdded){
                            bLastLineAdded=false;
                            StructNewEvent lastEvt=m_vectEvents.get(m_vectEvents.size()-1);
                            String[] tcs=lastEvt.m_vectTC.get(0).split(" ");
                            if(tcs[1].equals(lst.get(0))){
                                lastEvt.m_vectTC.set(0,String.format("%s %s %s %s",tcs[0],lst.get(1),tcs[0],lst.get(1)));
                            }
                            
                            if(!bAddFadeIn) continue;
                        }
                        
                        if(bAddFadeIn) continue;
                    }

                    StructNewEvent event=new StructNewEvent();
                    // With a pending fade-in, the event starts at the fade's start. Example: fade
                    // in 00:00:09:00-00:00:10:00, then clip 00:00:10:00-00:00:40:00, gives
                    // 00:00:09:00 00:00:40:00. The pending start is used once.
                    if(!strLastFadeInTC.isEmpty()){
                        String[] tcs=strLastFadeInTC.split(" ");
                        event.m_vectTC.add(String.format("%s %s %s %s",tcs[0],lst.get(1),tcs[0],lst.get(1)));
                        strLastFadeInTC="";
                    }else{
                        event.m_vectTC.add(String.format("%s %s %s %s",lst.get(0),lst.get(1),lst.get(0),lst.get(1)));
                    }

                    event.m_vectNotes.add(String.format("FROM CLIP NAME:%s", strClip));                    

                    // Uses the same duplicate rule as parseEdlOtherFormat. bLastLineAdded is set
                    // only when an event is really added; the fade-out branch clears it.
                    boolean bFound=false;
                    for(int j=0;!bFound&&j<m_vectEvents.size();j++){
                        StructNewEvent evt=m_vectEvents.get(j);
                        if(evt.m_vectNotes.get(0).equals(event.m_vectNotes.get(0)) && evt.m_vectTC.get(0).equals(event.m_vectTC.get(0))){
                            bFound=true;
                        }
                    }

                    if(!bFound){
                        bRes=true;
                        if(!bJustCheck){
                            m_vectEvents.add(event); 
                            bLastLineAdded=true;
                        }
                    }
                }
            }
        }catch(Exception e){
            bRes=false;
        }
        return bRes;
    }

    /**
     * Delegates to ParserDomFcpXml, whose parse returns an error text. Empty means success, null
     * means the file is not this format, and any other text is shown to the user and counts as
     * failure. On a full run, the parser's work method fills m_vectEvents. Exceptions count as
     * failure.
     */
    public boolean parseFcpXml(String sPathFile,boolean bJustCheck) {
        boolean bRes=false;
        
        try{
            ParserDomFcpXml p = new ParserDomFcpXml();
            String sRes=p.parse(new String[]{sPathFile},null);
            if(sRes!=null && !sRes.isEmpty()){
                bRes=false;
                MyMsg.showMsg(this, sRes);
            }else if(sRes==null){
                bRes=false;
            }else{
                bRes=true;
            }
            
            if(!bJustCheck) p.work(this,m_vectEvents);            
        }catch(Exception e){
            bRes=false;
        }
        
        return bRes;
    }
    
    /**
     * Delegates to ParserDomFcp7. The format is accepted when the parser leaves a non-null event
     * vector. A full run replaces m_vectEvents with that vector instead of copying its events.
     */
    public boolean parseFcp7Xml(String sPathFile,boolean bJustCheck) {
        boolean bRes=false;
        
        try{
            ParserDomFcp7 p = new ParserDomFcp7();
            p.parse(sPathFile,bJustCheck);
            
            if(p.m_vectEvents!=null){
                if(!bJustCheck)m_vectEvents=p.m_vectEvents; 
                bRes=true;
            }
            
        }catch(Exception e){
            bRes=false;
        }
        
        return bRes;
    }
    
    /**
     * Same contract as parseFcp7Xml, using ParserDomFcp9.
     */
    public boolean parseFcp9Xml(String sPathFile,boolean bJustCheck) {
        boolean bRes=false;
        
        try{
            ParserDomFcp9 p = new ParserDomFcp9();
            p.parse(sPathFile,bJustCheck);
            
            if(p.m_vectEvents!=null){
                if(!bJustCheck)m_vectEvents=p.m_vectEvents; 
                bRes=true;
            }
            
        }catch(Exception e){
            bRes=false;
        }
        
        return bRes;
    }
    
    /**
     * Reads Final Cut XML from the joined lines with XmlParser, with no line breaks between them.
     * The appname must start with Final Cut Pro. The sequence timebase becomes the frame rate,
     * marked as found. The method then walks every audio track and its clip items, producing one
     * event per clip with start and end timecodes and the clip name as note. Any exception, such
     * as a missing number, returns false.
     */
    public boolean parseXml(boolean bJustCheck){
	boolean bRes=false;
	try {
            StringBuilder sb=new StringBuilder();
            for(int i=0;i<m_vectLines.size();i++){
                sb.append(m_vectLines.get(i));
            }
            XmlParser strAll=new XmlParser(sb.toString());
            XmlParser strAppSpec=new XmlParser(strAll.extractSimpleBalise("<appspecificdata>","</appspecificdata>"));
            String strApp=strAppSpec.extractSimpleBalise("<appname>", "</appname>");
            if(strApp==null || strApp.length()==0 || strApp.indexOf("Final Cut Pro")!=0){
            	return(bRes);
            }
            XmlParser strRateGen=new XmlParser(strAll.extractSimpleBalise("<rate>","</rate>"));
    	    int iGenTimeBase=Integer.parseInt(strRateGen.extractSimpleBalise("<timebase>", "</timebase>"));
    	    // A positive sequence timebase is stored as the shared rate and flagged as found,
    	    // which makes showResults skip its own detection.
    	    if(iGenTimeBase>0){ StructNewEvent.iFrameRate=iGenTimeBase; StructNewEvent.bFrameRateFound=true; }
            XmlParser strMedia=new XmlParser(strAll.extractSimpleBalise("<media>","</media>"));
            XmlParser strVideo=new XmlParser(strMedia.extractSimpleBalise("<video>","</video>"));
            XmlParser strAudio=new XmlParser(strMedia.extractSimpleBalise("<audio>","</audio>"));
            XmlParser strTrk=new XmlParser(strAudio.extractSimpleBalise("<track>","</track>"));
            Vector<String> vectClipIdSaved=new Vector<String>();
	    // Tracks and clips are taken one after another from the remaining text. Each loop ends
	    // when its extraction yields empty text.
	    while(strTrk.m_str.length()>0){
                XmlParser strClp=new XmlParser(strTrk.extractSimpleBalise("<clipitem id=","</clipitem>"));
		XmlParser strTransition=null;
                while(strClp.m_str.length()>0){
                    String strClipRef=strClp.extractSimpleBalise("\"","\">");
                    boolean bDone=false;
                    // Clip items list linked items in link blocks. Ids seen in an earlier clip's
                    // links are stored, and a later clip with such an id is skipped, so a set of
                    // linked clips gives one event.
                    for(int i=0;!bDone&&i<vectClipIdSaved.size();i++){
                        if(strClipRef.equals(vectClipIdSaved.get(i))){
                            bDone=true;
                        }
                    }
                    if(bDone){
                        strClp=new XmlParser(strTrk.extractSimpleBalise("<clipitem id=","</clipitem>")); 
			strTransition=null;
                        continue;
                    }
                    String strName=strClp.extractSimpleBalise("<name>", "</name>");
                    // Every link id in this clip other than its own is remembered for the skip
                    // test above.
                    XmlParser strLink=new XmlParser(strClp.extractBalise("<link>", "</link>"));
                    while(strLink.m_str.length()>0){
                        String sL=strLink.extractSimpleBalise("<linkclipref>", "</linkclipref>");
                        if(!sL.equals(strClipRef)) vectClipIdSaved.add(sL);
                        strLink=new XmlParser(strClp.extractBalise("<link>","</link>"));
                    }
                    XmlParser strRate=new XmlParser(strClp.extractSimpleBalise("<rate>","</rate>"));
                    int iTB=Integer.parseInt(strRate.extractSimpleBalise("<timebase>","</timebase>"));
                    // In and out are source frames at the clip's own timebase; start is a sequence
                    // frame at the general timebase. All become seconds. Example: in 50 and out
                    // 150 at 25, with start 250 at 25, give 2 s, 6 s and 10 s, so the clip spans
                    // 10 s to 14 s.
                    float fIn=Integer.parseInt(strClp.extractSimpleBalise("<in>", "</in>"));
                    fIn/=(float)iTB;
                    float fOut=Integer.parseInt(strClp.extractSimpleBalise("<out>", "</out>"));
                    fOut/=(float)iTB;
                    float fStart=Integer.parseInt(strClp.extractSimpleBalise("<start>", "</start>"));  
                    // A negative start marks a clip whose start is not given directly. It takes
                    // the start of the transition remembered before it, or 0 when no transition
                    // was remembered. A negative transition start leaves the value as it was. The
                    // remembered transition is used once.
                    boolean bStartToFind=(fStart<0);
                    fStart/=(float)iGenTimeBase;
                    if(bStartToFind){
                    	if(strTransition==null){
                    	    fStart=0;
                    	}else{
                    	    float fStartTransition=Integer.parseInt(strTransition.extractSimpleBalise("<start>", "</start>"));
                    	    strTransition=null;
                    	    if(fStartTransition>=0){
                    	    	fStartTransition/=(float)iGenTimeBase;
                                fStart=fStartTransition;
                            }
                    	}
                    }
                    float fDuree=fOut-fIn;
                    float fEnd=fStart+fDuree;
                    // A transition is remembered for the next clip only when a transitionitem
                    // appears in the remaining track text before the next clipitem.
                    if(strTrk.m_str.indexOf("<transitionitem>")!=-1 && strTrk.m_str.indexOf("<transitionitem>") < strTrk.m_str.indexOf("<clipitem id=")){
                    	strTransition=new XmlParser(strTrk.extractSimpleBalise("<transitionitem>", "</transitionitem>")); 
                    }else{
                    	strTransition=null;
                    }
                    if(!bJustCheck){
                        StructNewEvent event=new StructNewEvent();				
                	// Seconds are split into a timecode. At 25 fps, 75.4 s becomes 00:01:15:10: half a
                	// frame is added first, so frames round to the nearest one.
                	fStart+=0.5f/iGenTimeBase;
                	fEnd+=0.5f/iGenTimeBase;
                	int iDebH=(int)(fStart/3600.0f);
                	int iDebM=(int)((fStart-iDebH*3600)/60.0f);
                	int iDebS=(int)(fStart-iDebH*3600-iDebM*60);
                	float fDebF=(fStart-iDebH*3600-iDebM*60-iDebS);
                	fDebF*=(float)iGenTimeBase;
                	int iFinH=(int)(fEnd/3600.0f);
                	int iFinM=(int)((fEnd-iFinH*3600)/60.0f);
                	int iFinS=(int)(fEnd-iFinH*3600-iFinM*60);
                	float fFinF=(fEnd-iFinH*3600-iFinM*60-iFinS);
                	fFinF*=(float)iGenTimeBase;
                	String sTC=String.format("%02d:%02d:%02d:%02d %02d:%02d:%02d:%02d",iDebH,iDebM,iDebS,(int)fDebF,iFinH,iFinM,iFinS,(int)fFinF);
                	// The start-end pair is written twice, giving the four-timecode form the other
                	// parsers produce.
                	event.m_vectTC.add(String.format("%s %s", sTC,sTC));
                	event.m_vectNotes.add(String.format("FROM CLIP NAME:%s",strName));
                			
                	boolean bFound=false;
                	if(!bFound){m_vectEvents.add(event);}
                    }
                    strClp=new XmlParser(strTrk.extractSimpleBalise("<clipitem id=","</clipitem>"));
                }
		strTrk=new XmlParser(strAudio.extractSimpleBalise("<track>","</track>"));
            }
	    bRes=true;
	}catch(Exception e){ bRes=false; }
	return(bRes);
    }

    /**
     * Groups classic EDL lines into events. A line with two timecodes opens or continues the event
     * whose number is its first space-separated token; lines sharing a number go into the same
     * event's m_vectTC. Any other line after the first event, such as a clip-name comment, becomes
     * a note of the current event. The first TITLE: line sets the static EDL title. Returns false,
     * after a message, when an event number cannot be read.
     */
    public boolean parseEdl() {
        boolean bErr=false;
        StructNewEvent event=new StructNewEvent();
	int iCurIndexEvent=0;
	
        try{
            for(int i=0;!bErr&&i<m_vectLines.size();i++){
                String strL = m_vectLines.elementAt(i).toString();
		// Only the first TITLE: line counts, since reset() empties the static title before each
		// file. Example: "TITLE:  Reel 2" stores "Reel 2".
		if((StructNewEvent.m_strEdlTitle.isEmpty())&&strL.trim().matches("^TITLE:.*")){
                    StructNewEvent.m_strEdlTitle=strL.replaceAll("^TITLE:( )*","").trim();
                }
                if(Pattern.matches("[0-9].*[0-9][0-9]:[0-9][0-9]:[0-9][0-9]:[0-9][0-9]\\s+[0-9][0-9]:[0-9][0-9]:[0-9][0-9]:[0-9][0-9].*", strL)){
                    String[] strI=strL.split(" ");
                    // Example: "003  AX  AA  C" gives event number 3. A line whose first token is
                    // not a number throws and ends parsing with an error. This includes a line
                    // starting with a space, whose first token is empty.
                    int iInd=Integer.parseInt(strI[0]);
                    if(iCurIndexEvent!=iInd){
			// The finished event is stored when a new number appears; the last one is stored after
			// the loop.
			if(iCurIndexEvent!=0) m_vectEvents.add(event);
			event=new StructNewEvent();
			iCurIndexEvent=iInd;
                    }
                    event.m_vectTC.add(strL);
                }else{
                    // Lines before the first event line, such as the header, are ignored.
                    if(iCurIndexEvent!=0){
			event.m_vectNotes.add(strL);
                    }
                }
            }
            m_vectEvents.add(event);
	}catch(Exception e){
            bErr=true;
	}
        
        if(bErr){
            JOptionPane.showMessageDialog(this, Libs.get(121));
	}
	
	return(!bErr);
    }
    
    /**
     * Creates every widget at a fixed position in an AbsoluteLayout and wires each button,
     * checkbox and the frame-rate field to its handler. It also sets the default 8-column model.
     * Texts come from Libs.name(9, n) or the application resource map, and fonts from the resource
     * map.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jStop = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTblResults = new zalriza.MyLstNewSong();
        jValidate = new javax.swing.JButton();
        jChooseFile = new javax.swing.JButton();
        jSelAllNone = new javax.swing.JButton();
        lblEtape1 = new javax.swing.JLabel();
        btnSearchTitle = new javax.swing.JButton();
        lblEtape2 = new javax.swing.JLabel();
        jFindTitleInResults = new javax.swing.JButton();
        jProgress = new javax.swing.JProgressBar(0,100);
        lblEtape3 = new javax.swing.JLabel();
        lblEtape4 = new javax.swing.JLabel();
        sFrameRate = new javax.swing.JLabel();
        eFrameRate = new javax.swing.JTextField();
        sFps = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jCheckBox1 = new javax.swing.JCheckBox();
        btnAdminTool = new javax.swing.JButton();
        chkHideVideoClips = new javax.swing.JCheckBox();

        // The window button does not close the dialog by itself; formWindowClosing decides whether
        // to dispose.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(Libs.name(9, 12));
        setName("Form"); // NOI18N
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jStop.setText(Libs.name(9, 4));
        jStop.setName("jStop"); // NOI18N
        jStop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jStopActionPerformed(evt);
            }
        });
        getContentPane().add(jStop, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 40, 80, -1));

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Default model for the 8-column layout. The constructor swaps in a 9-column model for ETC
        // after this runs.
        jTblResults.setModel(new DefaultTableModel(
            new Object [][] { },
            new String [] { Libs.name(9, 6), Libs.name(9, 13), Libs.name(9, 14), Libs.name(9, 7), Libs.name(9, 8), Libs.name(9, 9), Libs.name(9, 10),Libs.name(9, 11)} )
                {
                    Class[] types = new Class[] {
                        Boolean.class,String.class, String.class, String.class, String.class, String.class ,String.class, String.class
                    };
                    @Override
                    public Class getColumnClass(int columnIndex) {
                        return types[columnIndex];
                    }
                });
                jTblResults.setName("jTblResults"); // NOI18N
                jScrollPane1.setViewportView(jTblResults);

                getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 172, 990, 430));

                jValidate.setText(Libs.name(9, 2));
                jValidate.setName("jValidate"); // NOI18N
                jValidate.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jValidateActionPerformed(evt);
                    }
                });
                getContentPane().add(jValidate, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 100, 300, -1));

                org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(zalriza.ZalriZaApp.class).getContext().getResourceMap(ImportFileNewSongs.class);
                jChooseFile.setFont(resourceMap.getFont("jChooseFile.font")); // NOI18N
                jChooseFile.setText(Libs.name(9, 0));
                jChooseFile.setName("jChooseFile"); // NOI18N
                jChooseFile.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jChooseFileActionPerformed(evt);
                    }
                });
                getContentPane().add(jChooseFile, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 10, 300, -1));

                jSelAllNone.setFont(resourceMap.getFont("jSelAllNone.font")); // NOI18N
                jSelAllNone.setText(Libs.name(9, 5));
                jSelAllNone.setName("jSelAllNone"); // NOI18N
                jSelAllNone.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jSelAllNoneActionPerformed(evt);
                    }
                });
                getContentPane().add(jSelAllNone, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 170, -1));

                lblEtape1.setFont(resourceMap.getFont("lblEtape1.font")); // NOI18N
                lblEtape1.setText(Libs.name(9, 16));
                lblEtape1.setName("lblEtape1"); // NOI18N
                getContentPane().add(lblEtape1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, 20));

                btnSearchTitle.setFont(resourceMap.getFont("btnSearchTitle.font")); // NOI18N
                btnSearchTitle.setText(Libs.name(9, 15));
                btnSearchTitle.setName("btnSearchTitle"); // NOI18N
                btnSearchTitle.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        btnSearchTitleActionPerformed(evt);
                    }
                });
                getContentPane().add(btnSearchTitle, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 70, 300, -1));

                lblEtape2.setFont(resourceMap.getFont("lblEtape2.font")); // NOI18N
                lblEtape2.setText(Libs.name(9, 17));
                lblEtape2.setName("lblEtape2"); // NOI18N
                getContentPane().add(lblEtape2, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, -1, 20));

                jFindTitleInResults.setText(Libs.name(9, 1));
                jFindTitleInResults.setName("jFindTitleInResults"); // NOI18N
                jFindTitleInResults.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jFindTitleInResultsActionPerformed(evt);
                    }
                });
                getContentPane().add(jFindTitleInResults, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 40, 300, -1));

                jProgress.setName("jProgress"); // NOI18N
                getContentPane().add(jProgress, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 40, 420, 20));

                lblEtape3.setFont(resourceMap.getFont("lblEtape3.font")); // NOI18N
                lblEtape3.setText(Libs.name(9, 18));
                lblEtape3.setName("lblEtape3"); // NOI18N
                getContentPane().add(lblEtape3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, -1, 20));

                lblEtape4.setFont(resourceMap.getFont("lblEtape4.font")); // NOI18N
                lblEtape4.setText(Libs.name(9, 19));
                lblEtape4.setName("lblEtape4"); // NOI18N
                getContentPane().add(lblEtape4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, -1, 20));

                sFrameRate.setFont(resourceMap.getFont("sFrameRate.font")); // NOI18N
                sFrameRate.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
                sFrameRate.setText(Libs.name(9, 3));
                sFrameRate.setName("sFrameRate"); // NOI18N
                getContentPane().add(sFrameRate, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 10, 70, 20));

                eFrameRate.setText(resourceMap.getString("eFrameRate.text")); // NOI18N
                eFrameRate.setName("eFrameRate"); // NOI18N
                // A frame rate typed by the user takes effect when the field loses focus.
                eFrameRate.addFocusListener(new java.awt.event.FocusAdapter() {
                    public void focusLost(java.awt.event.FocusEvent evt) {
                        eFrameRateFocusLost(evt);
                    }
                });
                getContentPane().add(eFrameRate, new org.netbeans.lib.awtextra.AbsoluteConstraints(560, 10, 30, -1));

                sFps.setFont(resourceMap.getFont("sFps.font")); // NOI18N
                sFps.setText(resourceMap.getString("sFps.text")); // NOI18N
                sFps.setName("sFps"); // NOI18N
                getContentPane().add(sFps, new org.netbeans.lib.awtextra.AbsoluteConstraints(600, 10, 20, 20));

                jLabel1.setText(Libs.name(9, 20));
                jLabel1.setName("jLabel1"); // NOI18N
                getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 70, -1, 20));

                jCheckBox1.setText(Libs.name(9, 21));
                jCheckBox1.setName("checkDetails"); // NOI18N
                jCheckBox1.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jCheckBox1ActionPerformed(evt);
                    }
                });
                getContentPane().add(jCheckBox1, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 140, 170, -1));

                btnAdminTool.setText(resourceMap.getString("btnAdminTool.text")); // NOI18N
                btnAdminTool.setName("btnAdminTool"); // NOI18N
                btnAdminTool.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        btnAdminToolActionPerformed(evt);
                    }
                });
                getContentPane().add(btnAdminTool, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 140, -1, -1));

                chkHideVideoClips.setText(resourceMap.getString("chkHideVideoClips.text")); // NOI18N
                chkHideVideoClips.setName("chkHideVideoClips"); // NOI18N
                chkHideVideoClips.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        chkHideVideoClipsActionPerformed(evt);
                    }
                });
                getContentPane().add(chkHideVideoClips, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 140, -1, -1));

                pack();
    }

    /**
     * Empties all per-file state before another file is read. The EDL title and the
     * frame-rate-found flag are static in StructNewEvent, so without this they would carry over
     * from the previous file. StructNewEvent.iFrameRate itself is left as it was.
     */
    private void reset(){
        m_vectLines.clear();
        m_vectEvents.clear();
        StructNewEvent.m_strEdlTitle="";
        StructNewEvent.bFrameRateFound=false;
        m_vectSel.clear();
        jTblResults.popAll();
    }
    
    /**
     * Handler for step 1, also called by the constructor. After reset it asks for a file, stores
     * its path in the preferences, then reads and detects it. It then runs the matching parser in
     * full and shows the rows. A failure while showing rows clears everything again and shows a
     * message.
     */
    private void jChooseFileActionPerformed(java.awt.event.ActionEvent evt) {
        setLabelBold(lblEtape1, true);
        setLabelBold(lblEtape2, false);
        setLabelBold(lblEtape3, false);
        setLabelBold(lblEtape4, false);
        
        reset();
        
        int iRes=0;
        // The chooser opens at the path stored under Ecs_EdlDir, or at the default directory when
        // none is stored.
        JFileChooser chooser = new JFileChooser(Globals.prefs.get("Ecs_EdlDir",null));
	
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            iRes=0;
        }else {
            Globals.prefs.put("Ecs_EdlDir",chooser.getSelectedFile().getPath());
        }
	
        // Reading runs even after a cancelled dialog. When no file is selected, askFileAndRead
        // returns 0 and the table gets one blank row below.
        iRes=askFileAndRead(chooser.getSelectedFile());
        
        // Each branch calls its parser again with bJustCheck false, so the file is parsed twice:
        // once to detect and once to load. A parser that fails at this point, or a type no branch
        // handles, ends in a message.
        if(iRes>0){
            if(m_iType==1&&parseEdl()){ 
                try{
                    showResults(); 
                }catch(Exception e){ 
                    reset(); 
                    JOptionPane.showMessageDialog(this, Libs.get(123)); 
                }
            }else if(m_iType==2&&parseTxt()){
		
            }else if(m_iType==6&&parseFcpXml(chooser.getSelectedFile().getAbsolutePath(), false)){
                try{
                    showResults(); 
                }catch(Exception e){ 
                    reset(); 
                    JOptionPane.showMessageDialog(this, Libs.get(123)); 
                }
            }else if(m_iType==3&&parseFcp7Xml(chooser.getSelectedFile().getAbsolutePath(), false)){
                try{
                    showResults(); 
                }catch(Exception e){ 
                    reset(); 
                    JOptionPane.showMessageDialog(this, Libs.get(123)); 
                }
            }else if(m_iType==5&&parseEdlOtherFormat(false)){
                try{
                    showResults(); 
                }catch(Exception e){ 
                    reset(); 
                    JOptionPane.showMessageDialog(this, Libs.get(123)); 
                }
            }else if(m_iType==4&&parseProTools(false)){
                try{
                    showResults(); 
                }catch(Exception e){ 
                    reset(); 
                    JOptionPane.showMessageDialog(this, Libs.get(123)); 
                }
            }else{
                iRes=2;
                JOptionPane.showMessageDialog(this, Libs.get(122));
            }
        }else if(iRes<0){
            // askFileAndRead already reported -1 and -2; this adds a second, general message.
            JOptionPane.showMessageDialog(this, Libs.get(123));            
        }else{
            // Nothing was read, so one empty row is pushed, with as many cells as the current
            // model has columns.
            if(!Globals.ExternCltPrefix.equals("ETC")){
                jTblResults.pushGenericItem(new Object[] {new Boolean(false),"","","","","","","" });
            }else{
                jTblResults.pushGenericItem(new Object[] {new Boolean(false),"","","","","","","","" });
            }
        }
    }
    
    /**
     * The search runs on its own thread, so the event thread stays free and the Stop button can be
     * pressed while it runs. showResults also calls this directly.
     */
    private void jFindTitleInResultsActionPerformed(java.awt.event.ActionEvent evt) {
        threadFinder=new Thread(){
            @Override
            public void run(){
                findTitleInResults2017();
            }
        };
        threadFinder.start();
    }
    
    /**
     * Only raises the flag. The running loop notices it before its next row and ends with its
     * usual cleanup, keeping the matches made so far.
     */
    private void jStopActionPerformed(java.awt.event.ActionEvent evt) {
        m_bMustStop=true;
    }
                                      
    /**
     * Acts on the selected rows, or on every row when at most one is selected. Rows are ticked
     * until the first already-ticked row is met; from then on every row is unticked. Examples:
     * none ticked gives all ticked, all ticked gives none, and ticks [no, yes, no] give [yes, no,
     * no].
     */
    private void jSelAllNoneActionPerformed(java.awt.event.ActionEvent evt) {
        boolean bSel=true;
	
	int[] items = jTblResults.getSelectedRows();
	if(items.length<=1){
            items=new int[jTblResults.getRowCount()];
            for(int i=0;i<items.length;i++) items[i]=i;
	}
	for(int i=0;i<items.length;i++){
            if(jTblResults.getValueAt(items[i],0).equals(new Boolean(true))) bSel=false;
            jTblResults.setValueAt(new Boolean(bSel),items[i],0);
	}
    }                                          

    /**
     * Step 4: turns each ticked row into a TitreFull and closes the dialog. The row info supplies
     * iCode, which is 0 when no song was matched. Timecodes, duration and the raw title come from
     * the cells.
     */
    private void jValidateActionPerformed(java.awt.event.ActionEvent evt) {
	for(int i=0;i<jTblResults.getRowCount();i++){
            if(jTblResults.getValueAt(i,0).equals(new Boolean(false))) continue;
		
            StructItem item=jTblResults.getInfosFrom(i);
		
            TitreFull t=new TitreFull();

            t.iCode=item.iCode;
            if(Globals.ExternCltPrefix.equals("ETC")){
                t.csProd=jTblResults.getValueAt(i, 8).toString().trim();
            }
            t.csDuree=jTblResults.getValueAt(i,4).toString();
	    t.strTcIn=jTblResults.getValueAt(i, 1).toString();
            t.strTcOut=jTblResults.getValueAt(i, 2).toString();
            t.csEdlEntry=jTblResults.getValueAt(i, 3).toString();
            // Without a match, the title comes from the file name: getOnlyTitleFrom, then cut
            // before " --" and kept to 99 characters. With a match, it is the song title from
            // column 5. Rows whose title ends up empty are left out.
            t.csTitre=(item.iCode==0?getOnlyTitleFrom(jTblResults.getValueAt(i,3).toString()):jTblResults.getValueAt(i,5).toString());
            if(!(t.csTitre==null||t.csTitre.length()==0)) {
                if(item.iCode==0) {
                    if(t.csTitre.indexOf(" --")>=0) t.csTitre=t.csTitre.substring(0,t.csTitre.indexOf(" --"));
                    if(t.csTitre.length()>99) t.csTitre=t.csTitre.substring(0,99);
		}
                m_vectSel.add(t);
            }
        }
	
	// With nothing selected, the user confirms closing; any answer other than Yes keeps the dialog
	// open.
	if(m_vectSel.size()==0){
            if(JOptionPane.showConfirmDialog(this, Libs.get(82), Libs.get(53),JOptionPane.YES_NO_OPTION)!=0){
		return;
            }
	}
	
	dispose();
    }                                          

    private void setLabelBold(JLabel lbl,boolean bBold){
        Font f=bBold?lbl.getFont().deriveFont(Font.BOLD):lbl.getFont().deriveFont(Font.PLAIN);
        lbl.setFont(f);
    }
    
    /**
     * Closing asks for confirmation only when the table has rows. Closing this way does not fill
     * m_vectSel.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        if(jTblResults.getRowCount()>0){
            if(JOptionPane.showConfirmDialog(this, Libs.get(82), Libs.get(53),JOptionPane.YES_NO_OPTION)==0){
		dispose();
            }
        }else{
            dispose();
        }
    }                                 

    /**
     * Manual match for the selected row. SearchUlm is modal, so setVisible blocks until the user
     * closes it. Its query is seeded with the title before " --", or otherwise the name from
     * getOnlyTitleFrom, with underscores turned into spaces. Example: "Blue_Sky.wav" seeds "Blue
     * Sky". The choice is read from the static SearchUlm.m_titreSel.
     */
    private void btnSearchTitleActionPerformed(java.awt.event.ActionEvent evt) {
        int iItem=jTblResults.getSelectedRow();
	if(iItem<0){
            JOptionPane.showMessageDialog(this, Libs.get(45)); 
            return;
        }
	
	String strTitle=jTblResults.getValueAt(iItem, 3).toString();

        this.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));

	SearchUlm ulms=new SearchUlm(null,true);
	ulms.setLocationRelativeTo(null);
	ulms.setResizable(false);
	String strTmp=strTitle.indexOf(" --")<0?getOnlyTitleFrom(strTitle):strTitle.substring(0, strTitle.indexOf(" --"));
	strTmp=strTmp.replace("_", " ");
	ulms.setDefaultSearchTitle(strTmp);
	ulms.setVisible(true);

	this.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));

	if(!ulms.m_bValidated) return;

	// Yes applies the choice to every row whose raw column 3 text equals the selected row's,
	// scanning from row 0. No starts at the selected row and stops after it.
	boolean bForAllSame=(javax.swing.JOptionPane.showConfirmDialog(this, Libs.get(170), null, 0) == javax.swing.JOptionPane.YES_OPTION);

	for(int i=(bForAllSame?0:iItem);i<jTblResults.getRowCount();i++){
            if(strTitle.equals(jTblResults.getValueAt(i, 3).toString())){
                jTblResults.setValueAt(SearchUlm.m_titreSel.csTitre,i,5);
		jTblResults.setValueAt(SearchUlm.m_titreSel.csAlbRef,i,6);
		String strEdit=getEditFrom(SearchUlm.m_titreSel);
		jTblResults.setValueAt(strEdit,i,7);
			
		// Sets the song code on the row's StructItem, so jValidateActionPerformed uses the matched
		// title; the path is cleared.
		StructItem it=jTblResults.getInfosFrom(i);
		it.iCode=SearchUlm.m_titreSel.iCode;
		it.strPath="";
            }
            if(!bForAllSame) break;
	}
    }                                            

    /**
     * Only resizes the columns. Rows already merged are not split again until showResults runs
     * again.
     */
    private void jCheckBox1ActionPerformed(java.awt.event.ActionEvent evt) {                                           
        jTblResults.setColSize(1,"00:00:00:00  ","","");
        if(jCheckBox1.isSelected()){
            jTblResults.setColSize(2,"00:00:00:00  ","","");
        }else{
            jTblResults.setColSize(2,null,"","");            
        }
    }                                          

    /**
     * Changes the rate used by addDurations and StructNewEvent. Text that is not an integer throws
     * NumberFormatException and leaves the rate unchanged.
     */
    private void eFrameRateFocusLost(java.awt.event.FocusEvent evt) {                                     
        StructNewEvent.iFrameRate=Integer.parseInt(eFrameRate.getText());
    }                                    

    /**
     * Admin merge, run only while the detail checkbox is unticked. It pairs rows as showResults
     * does, taking the nearest earlier row with the same title that ends where row i starts. The
     * new duration, however, is the sum of both rows' durations via addDurations. Example at 25
     * fps: 00:00:30 (00) and 00:00:15 (12) merge into 00:00:45 (12), with row j taking i's end
     * timecode.
     */
    private void btnAdminToolActionPerformed(java.awt.event.ActionEvent evt) {
        if(jCheckBox1.isSelected()) return;
        int iMax=jTblResults.getRowCount();
        for(int i=iMax-1;i>=1;i--){
            String strTitle=jTblResults.getValueAt(i, 3).toString();
            String strDebTime=jTblResults.getValueAt(i, 1).toString();
            boolean bSameFound=false;
            for(int j=i-1;!bSameFound&&j>=0;j--){
                if(this.getOnlyTitleFrom(strTitle).equals(this.getOnlyTitleFrom(jTblResults.getValueAt(j, 3).toString()))&&strDebTime.equals(jTblResults.getValueAt(j, 2).toString())){
                    jTblResults.setValueAt(this.addDurations(jTblResults.getValueAt(i, 4).toString(),jTblResults.getValueAt(j, 4).toString()),j,4);
                    jTblResults.setValueAt(jTblResults.getValueAt(i, 2).toString(),j,2);
                    bSameFound=true;
                }
            }
            if(bSameFound) jTblResults.removeGenericItem(i);
        }
    }                                             

    /**
     * Rebuilds the table from the parsed events, so manual matches are lost; showResults may start
     * the search again.
     */
    private void chkHideVideoClipsActionPerformed(java.awt.event.ActionEvent evt) {
        jTblResults.popAll();
        this.showResults();
    }                                  

    /**
     * Picks the name shown in column 7 from the title's people. An Edit role wins, the last one if
     * there are several. A CoEdit counts only if no Edit or CoEdit came before it. Failing both,
     * the last SsEdit is used, then the last EditSub. Example: CoEdit A then Edit B gives B;
     * CoEdit A then CoEdit C gives A. Returns "" when none applies or the name is empty.
     */
    private String getEditFrom(TitreFull t){
        String strRes="";
        int iEdit=-1;
        int iSousEdit=-1;
        int iSubEdit=-1;
	
	for(int i=0;i<t.vectPeople.size();i++){
            if(t.vectPeople.get(i).csRole.equals(OnePeople.d_szEdit)){
                iEdit=i;
            }else if(t.vectPeople.get(i).csRole.equals(OnePeople.d_szCoEdit)){
                if(iEdit==-1) iEdit=i;
            }else if(t.vectPeople.get(i).csRole.equals(OnePeople.d_szSsEdit)){
                iSousEdit=i;
            }else if(t.vectPeople.get(i).csRole.equals(OnePeople.d_szEditSub)){
                iSubEdit=i;
            }
	}
	
	String csEditNom="";
	if(iEdit!=-1) csEditNom=t.vectPeople.get(iEdit).csNom;
	else if(iSousEdit!=-1) csEditNom=t.vectPeople.get(iSousEdit).csNom;
	else if(iSubEdit!=-1) csEditNom=t.vectPeople.get(iSubEdit).csNom;
		
	if(!(csEditNom==null||csEditNom.length()==0)) strRes=csEditNom;

        return strRes;
    }

    /**
     * Removes one row when iItem is given; otherwise removes every row whose column 3 contains
     * strLikeExt. The scan runs bottom-up, so removals do not shift rows not yet checked.
     */
    private void hideItemWhere(String strLikeExt, int iItem){
        if(iItem!=-1){
            jTblResults.removeGenericItem(iItem);
        }else{
            for(int i=jTblResults.getRowCount()-1;i>=0;i--){
                if(jTblResults.getValueAt(i, 3).toString().indexOf(strLikeExt)>=0){
                    jTblResults.removeGenericItem(i);
                }
            }
        }
    }
        
    /**
     * Normalises a title for pattern matching. It lower-cases the text, maps common accented
     * vowels to plain capitals, replaces the listed special characters, then upper-cases
     * everything. Example: "Crème brûlée…" becomes "CREME BRULEE...". Upper-case accents are
     * handled too, because the text is lower-cased first.
     */
    public static String noAccentNoSpecial(String str){ 
        String csTmp = str.toLowerCase(); 
        csTmp = csTmp.replace("\u00e0","A"); 
        csTmp = csTmp.replace("\u00e2","A"); 
        csTmp = csTmp.replace("\u00e4","A"); 
        csTmp = csTmp.replace("\u00e8","E"); 
        csTmp = csTmp.replace("\u00e9","E"); 
        csTmp = csTmp.replace("\u00ea","E"); 
        csTmp = csTmp.replace("\u00eb","E"); 
        csTmp = csTmp.replace("\u00ef","I"); 
        csTmp = csTmp.replace("\u00ee","I"); 
        csTmp = csTmp.replace("\u00f6","O"); 
        csTmp = csTmp.replace("\u00f4","O"); 
        csTmp = csTmp.replace("\u00fc","U"); 
        csTmp = csTmp.replace("\u00fb","U");

        // The set is first tested as a regex character class, so the replacement loop runs only
        // when at least one of these characters is present.
        String strSpecial="\u2026\u0153\u00f1\u00e1`\u2019\u00df\u00f7\u00e7\u00e5\u00f3\u00b0\u00b4\u2018\u00f2\u2014\u00a6\u2013";

        String pattern=".*["+strSpecial+"].*";

        if(csTmp.matches(pattern)){
            // one replacement per character of strSpecial, same order
            Vector<String> vectSpecialReplace=new Vector<String>();
            vectSpecialReplace.add("...");
            vectSpecialReplace.add("OE");
            vectSpecialReplace.add("N");
            vectSpecialReplace.add("A");
            vectSpecialReplace.add("'");
            vectSpecialReplace.add("'");
            vectSpecialReplace.add("SS");
            vectSpecialReplace.add("OH");
            vectSpecialReplace.add("C");
            vectSpecialReplace.add("A");
            vectSpecialReplace.add("O");
            vectSpecialReplace.add(" ");
            vectSpecialReplace.add("'");
            vectSpecialReplace.add("'");
            vectSpecialReplace.add("O");
            vectSpecialReplace.add("-");
            vectSpecialReplace.add(" ");
            vectSpecialReplace.add("-");
            
            // Each occurrence is replaced from the left until none remain. The loop ends because
            // no replacement text contains the character it replaces.
            for(int i=0;i<strSpecial.length();i++){
                String strTmp=strSpecial.substring(i,i+1);
                
                int iPos=csTmp.indexOf(strTmp);
                while(iPos!=-1){
                    csTmp = csTmp.substring(0,iPos)+vectSpecialReplace.elementAt(i)+csTmp.substring(iPos+1);
                    iPos=csTmp.indexOf(strTmp);
                }
            }
        }

        csTmp = csTmp.toUpperCase();
        return(csTmp); 
    } 
    
    private String getPatternSimilar(String strTemp) {
	String str=strTemp;
	String strPattern="";
	int iTypeBefore=0;
	int iType=0;
	
	String strLetter="ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	String strNumber="0123456789";
        String strPostGreSpecial="*()%|[]";
	
	int i=0;
	while(i<str.length()){
            String strTmp=str.substring(i,i+1);
            
            //-----------Type----------------------
            if(strLetter.indexOf(strTmp)>=0) iType=1;
            else if(strNumber.indexOf(strTmp)>=0) iType=2;
            else if(strTmp.equals(" ")) iType=3;
            else if(strTmp.equals("-")) iType=4;
            else if(strPostGreSpecial.indexOf(strTmp)>0) iType=5;
            else iType=0;
            
            //-----------Gestion---------------------
            if(iTypeBefore==1&&iType==1) strPattern+="(-| |)";
            else if(iTypeBefore==2&&iType==2);
            else if(iTypeBefore==1&&iType==2) strPattern+="(0*| *|-*)";
            else if(iTypeBefore==2&&iType==1) strPattern+="(0*| *|-*)";
            else if((iTypeBefore==3||iTypeBefore==4)&&iType==2) strPattern+="(0*)";
            else if(iType==3) strPattern+="( *)";
            else if(iType==4) strPattern+="(-*)";
            
            if(iType==5) strPattern+="\\\\"+strTmp;
            else if(iType<3) strPattern+=strTmp;
            
            iTypeBefore=iType;
            i++;
	}
	
	strPattern=strPattern.replace("00","(0*)");
	
	return(strPattern);
    }

    /**
     * Strips a copy or new-version suffix, upper case only with 0 and one digit, then turns %20
     * into spaces and drops everything from the last dot. Example: "MY%20SONG.WAV.NEW.01" becomes
     * "MY SONG.WAV", then "MY SONG". A title with no dot is only trimmed.
     */
    public static String getOnlyTitleFrom(String str){
        String sT=str.replaceAll("\\.COPY\\.0[0-9]$","").replaceAll("\\.NEW\\.0[0-9]$", "").replace("%20", " ").trim();
        
        int iPointPos=sT.lastIndexOf(".");
        return(iPointPos<0?sT:sT.substring(0,iPointPos).trim());
    }
    
    /**
     * Looks up every row's title with one prepared statement reused for all rows. A row repeating
     * an earlier title copies that row's match; other rows are normalised and tested against the
     * song patterns. A title is filled in only when the results point to one song or to songs that
     * agree. Otherwise it is listed in a warning for manual matching.
     */
    public void findTitlePreparedInResults() {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
              
        jStop.setVisible(true);
        jProgress.setVisible(true);
        // Progress runs from 0 to the last row index.
        jProgress.setMaximum(jTblResults.getRowCount()-1);
        
        try{
            StringBuffer sbResultsMultiple=new StringBuffer();
            
            int iCodeKPGOLD = 22;
            // Outside ETC, songs of client code 22 are excluded. For ETC, only the configured
            // client's songs are searched, and SIMILAR TO replaces LIKE.
            String sRestrict=String.format("s.code_clt!=%d and",iCodeKPGOLD);
            String sType="LIKE";
            if(Globals.ExternCltPrefix.equals("ETC")){
                sType="SIMILAR TO";
                sRestrict=String.format("s.code_clt=%d and",Globals.ExternCltId);
            }
            // The row's title is the parameter and the stored pattern is the right-hand side, so
            // each song's patterns decide which titles they accept. Roles 10 to 12 are joined in
            // to get people names, ordered by role and order, so one song can give several result
            // rows.
            String strSQL=String.format("SELECT DISTINCT "
                    + "s.code,s.title,a.poche,a.refs,p.nom,i.code_role,i.ordre,s.code_clt "
                    + "FROM (((%s.nst_songs s LEFT JOIN %s.nst_albs a ON s.code_alb=a.code) LEFT JOIN %s.nst_ind_sp i ON i.code_song=s.code) LEFT JOIN %s.nst_people p ON p.code=i.code_people) LEFT JOIN %s.nst_pat_songs ps ON ps.code_song=s.code "
                    + "WHERE "
                    + "%s i.code_role>=10 AND i.code_role<=12 AND ? %s ps.pattern  "
                    + "ORDER BY i.code_role,i.ordre ","db_global","db_global","db_global","db_global","db_global",sRestrict,sType);

            MyHttpStatement state=new MyHttpStatement();
            PreparedStatement ps=state.prepareStatement(strSQL);
            
            for(int i=0;!m_bMustStop&&i<jTblResults.getRowCount();i++){
                jProgress.setValue(i);
                String strSeTitreR=getOnlyTitleFrom(jTblResults.getValueAt(i, 3).toString());

                OneSong sOriData=new OneSong();
                sOriData.strRefAlb=strSeTitreR;

                int iPrec=0;
                // Finds the first earlier row with the same stripped title. If there is one, its
                // row info and columns 5 to 7 are copied and no query is sent, even when that row
                // found no match.
                for(iPrec=0;iPrec<i&&!(strSeTitreR.equals(getOnlyTitleFrom(jTblResults.getValueAt(iPrec,3).toString())));iPrec++);
                if(iPrec<i){
                    StructItem it=jTblResults.getInfosFrom(iPrec);
                    jTblResults.setInfosTo(i,it);
                    jTblResults.setValueAt(jTblResults.getValueAt(iPrec,5),i,5);
                    jTblResults.setValueAt(jTblResults.getValueAt(iPrec,6),i,6);
                    jTblResults.setValueAt(jTblResults.getValueAt(iPrec,7),i,7);
                }else{
                    // Normalisation before the query. Example: "PGO_Rêve d'été -- v2" becomes
                    // "PGO_REVE D'ETE -- V2". It is then cut at the last " --" and loses PGO_,
                    // giving "REVE D'ETE". Media extensions are removed last.
                    strSeTitreR=this.noAccentNoSpecial(strSeTitreR);
                    int iP=strSeTitreR.lastIndexOf(" --");
                    strSeTitreR=strSeTitreR.substring(0,iP>=0?iP:strSeTitreR.length());
                    
                    strSeTitreR=strSeTitreR.replace("*", "[*]").replace("%","[%]").replace("|","[|]"); //pas de regexp
                    strSeTitreR=strSeTitreR.replaceAll("^[0-9]*\\_PARIGO\\_","").replace("PARIGO_","");
                    strSeTitreR=strSeTitreR.replace("PGO_","");
                    strSeTitreR=strSeTitreR.replace(".WAVE","").replace(".WAV","").replace(".AIFF","").replace(".AIF","").replace(".M4A","").replace(".MP3","").replace(".MP2","").replace(".MPG","").replace(".MOV","");

                    sOriData.strTitre=strSeTitreR;
                    
                    ps.setString(1,strSeTitreR);
                    ResultSet rs = ps.executeQuery();

                    // The first result row gives the candidate: title, album refs, name, client,
                    // song code and sleeve path.
                    if(rs.next()){
                        String strT=rs.getString(2);
                        String strA=rs.getString(4);
                        String strE=rs.getString(5);
                        sOriData.strCocv=strT;
                        sOriData.strIsrc=strA;

                        int iCodeClt=rs.getInt(8);
                        
                        boolean bOnlyOneResult=true;
                        
                        int iCodeS=rs.getInt(1);
                        String sPoch=rs.getString(3);
                        // Further rows decide whether the match is unique. bSameCodeSong turns
                        // false for good once a row of another song differs from the first in
                        // client or name. From then on, a row that does not share the first row's
                        // client and album refs marks the title ambiguous and stops the scan.
                        // Example: two song codes with the same client and publisher name stay one
                        // match.
                        if(rs.next()){
                            boolean bSameCodeSong=true;                            
                            do{
                                if(iCodeS!=rs.getInt(1)){
                                    if(iCodeClt!=rs.getInt(8)){
                                        bSameCodeSong=false;
                                    }
                                    if(!strE.equals(rs.getString(5))){ 
                                        bSameCodeSong=false;
                                    }
                                }
                                if(!bSameCodeSong && !(iCodeClt==rs.getInt(8) && strA.equals(rs.getString(4)))){ 
                                    bOnlyOneResult=false; 
                                }
                            }while(bOnlyOneResult && rs.next());
                            // Each ambiguous title is listed once. indexOf also rejects a title
                            // contained in one already listed.
                            if(!bOnlyOneResult && sbResultsMultiple.indexOf(strSeTitreR)==-1){
                                sbResultsMultiple.append(String.format("%s\n",strSeTitreR));
                            }
                        }

                        // A unique match fills columns 5 to 7 and the row info's song code and
                        // path; ambiguous rows are left unmatched.
                        if(bOnlyOneResult){
                            jTblResults.setValueAt(strT,i,5);
                            jTblResults.setValueAt(strA,i,6);
                            jTblResults.setValueAt(strE,i,7);

                            StructItem it=jTblResults.getInfosFrom(i);
                            it.iCode=iCodeS;
                            it.strPath=sPoch;
                            
                            recordTitleAndMatch(sOriData);
                        }
                    }
                    rs.close();
                }
            }
            
            recordTitleAndMatch(null);

            state.close();
            
            if(sbResultsMultiple.length()>0){
                MyMsg.showBigObj(this, "Warning: Some titles may be matched with differents publishers...\n(You have to identify them manually)\n\n"+sbResultsMultiple.toString(),null,null);
            }
        }catch(Exception e){
            // Any failure, such as a lost connection, stops the whole loop; rows already matched
            // keep their values.
            JOptionPane.showMessageDialog(this, Libs.get(124));
        }
        
        jStop.setVisible(false);
        jProgress.setVisible(false);
        jProgress.setValue(0);
        // Cleared so the next search does not stop at once after a Stop press.
        m_bMustStop=false;

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        
        setLabelBold(lblEtape2, false);
        setLabelBold(lblEtape4, true);
    }
    
    /**
     * The search started by the step 2 button. Unlike findTitlePreparedInResults, it prepares a
     * statement per row and skips rows that OneEdlEntry.isIgnored rejects. It also cuts audio
     * extensions followed by more text, and chooses its query by client prefix. Match copying,
     * normalisation, ambiguity handling and cleanup are the same.
     */
    public void findTitleInResults2017() {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
              
        jStop.setVisible(true);
        jProgress.setVisible(true);
        jProgress.setMaximum(jTblResults.getRowCount()-1);
        
        try{
            MyHttpStatement state=Globals.connect.createStatement();
            
            StringBuffer sbResultsMultiple=new StringBuffer();
            
            for(int i=0;!m_bMustStop&&i<jTblResults.getRowCount();i++){
                jProgress.setValue(i);
                String strSeTitreR=getOnlyTitleFrom(jTblResults.getValueAt(i, 3).toString());

                OneSong sOriData=new OneSong();
                sOriData.strRefAlb=strSeTitreR;

                int iPrec=0;
                for(iPrec=0;iPrec<i&&!(strSeTitreR.equals(getOnlyTitleFrom(jTblResults.getValueAt(iPrec,3).toString())));iPrec++);
                if(iPrec<i){
                    StructItem it=jTblResults.getInfosFrom(iPrec);
                    jTblResults.setInfosTo(i,it);
                    jTblResults.setValueAt(jTblResults.getValueAt(iPrec,5),i,5);
                    jTblResults.setValueAt(jTblResults.getValueAt(iPrec,6),i,6);
                    jTblResults.setValueAt(jTblResults.getValueAt(iPrec,7),i,7);
                }else{
                    if(!OneEdlEntry.isIgnored(jTblResults.getValueAt(i, 3).toString())){
                        // Removes an audio extension and anything after it, case-insensitive.
                        // Example: getOnlyTitleFrom turns "Song.mp3.copy.02" into "Song.mp3.copy",
                        // because it strips the copy suffix only in upper case. This step then
                        // turns that into "Song".
                        strSeTitreR=strSeTitreR.replaceAll("(?i)\\.mp3\\..*$","").replaceAll("(?i)\\.aiff\\..*$","").replaceAll("(?i)\\.wav\\..*$","").replaceAll("(?i)\\.aif\\..*$","");
                        strSeTitreR=this.noAccentNoSpecial(strSeTitreR);
                        int iP=strSeTitreR.lastIndexOf(" --");
                        strSeTitreR=strSeTitreR.substring(0,iP>=0?iP:strSeTitreR.length());

                        strSeTitreR=strSeTitreR.replace("*", "[*]").replace("%","[%]").replace("|","[|]"); //pas de regexp
                        strSeTitreR=strSeTitreR.replaceAll("^[0-9]*\\_PARIGO\\_","").replace("PARIGO_","");
                        strSeTitreR=strSeTitreR.replace("PGO_","");
                        strSeTitreR=strSeTitreR.replace(".WAVE","").replace(".WAV","").replace(".AIFF","").replace(".AIF","").replace(".M4A","").replace(".MP3","").replace(".MP2","").replace(".MPG","").replace(".MOV","");

                        sOriData.strTitre=strSeTitreR;

                        String sType="LIKE";
                        String sRestrict="";
                        String strSQL="";
                        // ETC searches a people view restricted to its client, with SIMILAR TO.
                        // UPR searches the people join for roles 10 to 12 with LIKE and no client
                        // filter. Every other prefix searches the view through a sub-select on
                        // matching patterns, with LIKE and an empty client restriction.
                        if(Globals.ExternCltPrefix.equals("ETC")){
                            sType="SIMILAR TO";
                            sRestrict=String.format("s.code_clt=%d and",Globals.ExternCltId);

                            strSQL=String.format("SELECT DISTINCT "
                                    + "songs.code_song,songs.title,a.poche,a.refs,songs.publishers,0,0,s.code_clt "
                                    + "FROM %s.nst_vue_ansi_title_people songs "
                                    + "LEFT JOIN %s.nst_songs s on s.code=songs.code_song "
                                    + "LEFT JOIN %s.nst_albs a ON a.code=s.code_alb "
                                    + "LEFT JOIN %s.nst_pat_songs ps ON ps.code_song=songs.code_song "
                                    + "WHERE "
                                    + "%s ? %s ps.pattern "
                                    ,"db_global","db_global","db_global","db_global",sRestrict,sType);
                        }else if(Globals.ExternCltPrefix.equals("UPR")){
                            strSQL=String.format("SELECT DISTINCT "
                                    + "s.code,s.title,a.poche,a.refs,p.nom,i.code_role,i.ordre,s.code_clt "
                                    + "FROM (((%s.nst_songs s LEFT JOIN %s.nst_albs a ON s.code_alb=a.code) LEFT JOIN %s.nst_ind_sp i ON i.code_song=s.code) LEFT JOIN %s.nst_people p ON p.code=i.code_people) LEFT JOIN %s.nst_pat_songs ps ON ps.code_song=s.code "
                                    + "WHERE "
                                    + "i.code_role>=10 AND i.code_role<=12 AND ? %s ps.pattern  "
                                    + "ORDER BY i.code_role,i.ordre "
                                    ,"db_global","db_global","db_global","db_global","db_global",sType);
                        }else{
                            strSQL=String.format("select v.code_song,v.title,[nst][nst],a.refs,v.publishers,0,0,s.code_clt from %s.nst_vue_ansi_title_people v left join %s.nst_songs s on s.code=v.code_song left join %s.nst_albs a on a.code=s.code_alb "
                                    + "where %s v.code_song in(select distinct code_song from %s.nst_pat_songs "
                                    + "where ? %s pattern)"
                                    ,"db_global","db_global","db_global",sRestrict,"db_global",sType);
                        }

                        PreparedStatement ps=state.prepareStatement(strSQL);
                        ps.setString(1,strSeTitreR);
                        ResultSet rs = ps.executeQuery();

                        if(rs.next()){
                            String strT=rs.getString(2);
                            String strA=rs.getString(4);
                            String strE=rs.getString(5);
                            sOriData.strCocv=strT;
                            sOriData.strIsrc=strA;

                            int iCodeClt=rs.getInt(8);

                            boolean bOnlyOneResult=true;

                            int iCodeS=rs.getInt(1);
                            String sPoch=rs.getString(3);
                            if(rs.next()){
                                boolean bSameCodeSong=true;                            
                                do{
                                    if(iCodeS!=rs.getInt(1)){
                                        if(iCodeClt!=rs.getInt(8)){
                                            bSameCodeSong=false;
                                        }
                                        if(!strE.equals(rs.getString(5))){ 
                                            bSameCodeSong=false;
                                        }
                                    }
                                    if(!bSameCodeSong && !(iCodeClt==rs.getInt(8) && strA.equals(rs.getString(4)))){ 
                                        bOnlyOneResult=false; 
                                    }
                                }while(bOnlyOneResult && rs.next());
                                if(!bOnlyOneResult && sbResultsMultiple.indexOf(strSeTitreR)==-1){
                                    sbResultsMultiple.append(String.format("%s\n",strSeTitreR));
                                }
                            }

                            if(bOnlyOneResult){
                                jTblResults.setValueAt(strT,i,5);
                                jTblResults.setValueAt(strA,i,6);
                                jTblResults.setValueAt(strE,i,7);

                                StructItem it=jTblResults.getInfosFrom(i);
                                it.iCode=iCodeS;
                                it.strPath=sPoch;

                                recordTitleAndMatch(sOriData);
                            }
                        }
                        rs.close();
                    }
                }
            }
            
            recordTitleAndMatch(null);

            state.close();
            
            if(sbResultsMultiple.length()>0){
                MyMsg.showBigObj(this, "Warning: Some titles may be matched with differents publishers...\n(You have to identify them manually)\n\n"+sbResultsMultiple.toString(),null,null);
            }
        }catch(Exception e){
            JOptionPane.showMessageDialog(this, Libs.get(124));
        }
        
        jStop.setVisible(false);
        jProgress.setVisible(false);
        jProgress.setValue(0);
        m_bMustStop=false;

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        
        setLabelBold(lblEtape2, false);
        setLabelBold(lblEtape4, true);
    }
    
    
    /**
     * Same row loop as findTitleInResults2017, without the ignore check or the extra extension
     * cut. The default query uses the people join and excludes client code 22.
     */
    public void findTitleInResults() {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
              
        jStop.setVisible(true);
        jProgress.setVisible(true);
        jProgress.setMaximum(jTblResults.getRowCount()-1);
        
        try{
            MyHttpStatement state=Globals.connect.createStatement();
            
            StringBuffer sbResultsMultiple=new StringBuffer();
            
            for(int i=0;!m_bMustStop&&i<jTblResults.getRowCount();i++){
                jProgress.setValue(i);
                String strSeTitreR=getOnlyTitleFrom(jTblResults.getValueAt(i, 3).toString());

                OneSong sOriData=new OneSong();
                sOriData.strRefAlb=strSeTitreR;

                int iPrec=0;
                for(iPrec=0;iPrec<i&&!(strSeTitreR.equals(getOnlyTitleFrom(jTblResults.getValueAt(iPrec,3).toString())));iPrec++);
                if(iPrec<i){
                    StructItem it=jTblResults.getInfosFrom(iPrec);
                    jTblResults.setInfosTo(i,it);
                    jTblResults.setValueAt(jTblResults.getValueAt(iPrec,5),i,5);
                    jTblResults.setValueAt(jTblResults.getValueAt(iPrec,6),i,6);
                    jTblResults.setValueAt(jTblResults.getValueAt(iPrec,7),i,7);
                }else{
                    strSeTitreR=this.noAccentNoSpecial(strSeTitreR);
                    int iP=strSeTitreR.lastIndexOf(" --");
                    strSeTitreR=strSeTitreR.substring(0,iP>=0?iP:strSeTitreR.length());

                    strSeTitreR=strSeTitreR.replace("*", "[*]").replace("%","[%]").replace("|","[|]"); //pas de regexp
                    strSeTitreR=strSeTitreR.replaceAll("^[0-9]*\\_PARIGO\\_","").replace("PARIGO_","");
                    strSeTitreR=strSeTitreR.replace("PGO_","");
                    strSeTitreR=strSeTitreR.replace(".WAVE","").replace(".WAV","").replace(".AIFF","").replace(".AIF","").replace(".M4A","").replace(".MP3","").replace(".MP2","").replace(".MPG","").replace(".MOV","");

                    sOriData.strTitre=strSeTitreR;

                    String sType="LIKE";
                    
                    int iCodeKPGOLD = 22;
                    String sRestrict=String.format("s.code_clt!=%d and",iCodeKPGOLD);
                    
                    String strSQL="";
                    if(Globals.ExternCltPrefix.equals("ETC")){
                        sType="SIMILAR TO";
                        sRestrict=String.format("s.code_clt=%d and",Globals.ExternCltId);
                        
                        strSQL=String.format("SELECT DISTINCT "
                                + "songs.code_song,songs.title,a.poche,a.refs,songs.publishers,0,0,s.code_clt "
                                + "FROM %s.nst_vue_ansi_title_people songs "
                                + "LEFT JOIN %s.nst_songs s on s.code=songs.code_song "
                                + "LEFT JOIN %s.nst_albs a ON a.code=s.code_alb "
                                + "LEFT JOIN %s.nst_pat_songs ps ON ps.code_song=songs.code_song "
                                + "WHERE "
                                + "%s ? %s ps.pattern "
                                ,"db_global","db_global","db_global","db_global",sRestrict,sType);
                    }else if(Globals.ExternCltPrefix.equals("UPR")){
                        strSQL=String.format("SELECT DISTINCT "
                                + "s.code,s.title,a.poche,a.refs,p.nom,i.code_role,i.ordre,s.code_clt "
                                + "FROM (((%s.nst_songs s LEFT JOIN %s.nst_albs a ON s.code_alb=a.code) LEFT JOIN %s.nst_ind_sp i ON i.code_song=s.code) LEFT JOIN %s.nst_people p ON p.code=i.code_people) LEFT JOIN %s.nst_pat_songs ps ON ps.code_song=s.code "
                                + "WHERE "
                                + "i.code_role>=10 AND i.code_role<=12 AND ? %s ps.pattern  "
                                + "ORDER BY i.code_role,i.ordre "
                                ,"db_global","db_global","db_global","db_global","db_global",sType);
                    }else{
                        strSQL=String.format("SELECT DISTINCT "
                                + "s.code,s.title,a.poche,a.refs,p.nom,i.code_role,i.ordre,s.code_clt "
                                + "FROM (((%s.nst_songs s LEFT JOIN %s.nst_albs a ON s.code_alb=a.code) LEFT JOIN %s.nst_ind_sp i ON i.code_song=s.code) LEFT JOIN %s.nst_people p ON p.code=i.code_people) LEFT JOIN %s.nst_pat_songs ps ON ps.code_song=s.code "
                                + "WHERE "
                                + "%s i.code_role>=10 AND i.code_role<=12 AND ? %s ps.pattern  "
                                + "ORDER BY i.code_role,i.ordre "
                                ,"db_global","db_global","db_global","db_global","db_global",sRestrict,sType);                        
                    }

                    PreparedStatement ps=state.prepareStatement(strSQL);
                    ps.setString(1,strSeTitreR);
                    ResultSet rs = ps.executeQuery();

                    if(rs.next()){
                        String strT=rs.getString(2);
                        String strA=rs.getString(4);
                        String strE=rs.getString(5);
                        sOriData.strCocv=strT;
                        sOriData.strIsrc=strA;

                        int iCodeClt=rs.getInt(8);
                        
                        boolean bOnlyOneResult=true;
                        
                        int iCodeS=rs.getInt(1);
                        String sPoch=rs.getString(3);
                        if(rs.next()){
                            boolean bSameCodeSong=true;                            
                            do{
                                if(iCodeS!=rs.getInt(1)){
                                    if(iCodeClt!=rs.getInt(8)){
                                        bSameCodeSong=false;
                                    }
                                    if(!strE.equals(rs.getString(5))){ 
                                        bSameCodeSong=false;
                                    }
                                }
                                if(!bSameCodeSong && !(iCodeClt==rs.getInt(8) && strA.equals(rs.getString(4)))){ 
                                    bOnlyOneResult=false; 
                                }
                            }while(bOnlyOneResult && rs.next());
                            if(!bOnlyOneResult && sbResultsMultiple.indexOf(strSeTitreR)==-1){
                                sbResultsMultiple.append(String.format("%s\n",strSeTitreR));
                            }
                        }

                        if(bOnlyOneResult){
                            jTblResults.setValueAt(strT,i,5);
                            jTblResults.setValueAt(strA,i,6);
                            jTblResults.setValueAt(strE,i,7);

                            StructItem it=jTblResults.getInfosFrom(i);
                            it.iCode=iCodeS;
                            it.strPath=sPoch;
                            
                            recordTitleAndMatch(sOriData);
                        }
                    }
                    rs.close();
                }
            }
            
            recordTitleAndMatch(null);

            state.close();
            
            if(sbResultsMultiple.length()>0){
                MyMsg.showBigObj(this, "Warning: Some titles may be matched with differents publishers...\n(You have to identify them manually)\n\n"+sbResultsMultiple.toString(),null,null);
            }
        }catch(Exception e){
            JOptionPane.showMessageDialog(this, Libs.get(124));
        }
        
        jStop.setVisible(false);
        jProgress.setVisible(false);
        jProgress.setValue(0);
        m_bMustStop=false;

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        
        setLabelBold(lblEtape2, false);
        setLabelBold(lblEtape4, true);
    }
    
    public static void recordTitleAndMatch(OneSong s){
    }

    /**
     * Returns the span between two timecodes as HH:MM:SS (F). Returns null when either is null or
     * does not match H:MM:SS:FF or HH:MM:SS:FF. Negative frames borrow one second. Example at 25
     * fps: 00:00:10:20 to 00:00:12:05 gives 5-20 = -15 frames, so one second is borrowed, giving 1
     * s and 10 frames: "00:00:01 (10)".
     */
    public static String getDurationFromTCs(String tcd, String tcf,int iFrameRate) {
        String strRes=null;
        
        if(tcd==null || tcf==null) return strRes;
        
        if(tcd.matches("([0-9]|)[0-9]:[0-9][0-9]:[0-9][0-9]:[0-9][0-9]") && tcf.matches("([0-9]|)[0-9]:[0-9][0-9]:[0-9][0-9]:[0-9][0-9]")){
            String[] sD=tcd.split(":");
            String[] sF=tcf.split(":");
            
            int iD=Integer.parseInt(sD[0])*3600+Integer.parseInt(sD[1])*60+Integer.parseInt(sD[2]);
            int iF=Integer.parseInt(sF[0])*3600+Integer.parseInt(sF[1])*60+Integer.parseInt(sF[2]);
            
            int frames=Integer.parseInt(sF[3])-Integer.parseInt(sD[3]);
            if(frames<0){ iF--; frames=iFrameRate+frames; }
            
            int iDuree=iF-iD;
            strRes=String.format("%02d:%02d:%02d (%d)",iDuree/3600,(iDuree-iDuree/3600*3600)/60,(iDuree-iDuree/3600*3600-((iDuree-iDuree/3600*3600)/60)*60),frames);
        }
        
        return strRes;
    }
    
    /**
     * Turns a timecode into minutes and seconds, rounding up to the next second when any frame is
     * present; hours fold into minutes. Example: 01:02:03:10 is 3723 s plus one, printed 62'04''.
     * Null or an unmatched shape gives 00'00''.
     */
    public static String getTimingFromOneTCs(String tc){
        String strRes="00'00''";
        if(tc==null) return strRes;
        
        if(tc!=null && (tc.matches("([0-9]|)[0-9]:[0-9][0-9]:[0-9][0-9]:[0-9][0-9]")||tc.matches("([0-9]|)[0-9]:[0-9][0-9]:[0-9][0-9]"))){
            String[] sF=tc.split(":");
            int iDuree=Integer.parseInt(sF[0])*3600+Integer.parseInt(sF[1])*60+Integer.parseInt(sF[2]);
            int frames=sF.length>3?Integer.parseInt(sF[3]):0;
            if(frames>0) iDuree++;
            strRes=String.format("%02d'%02d''",iDuree/60,(iDuree-(iDuree/60)*60));
        }
        return strRes;
    }
    
    /**
     * Search variant that queries with a title's trailing number, when it has one, instead of the
     * whole title. Repeated titles copy an earlier row as in the other searches. The first result
     * row is taken without any ambiguity check.
     */
    public void findUppmTitleInResults() {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
              
        jStop.setVisible(true);
        jProgress.setVisible(true);
        jProgress.setMaximum(jTblResults.getRowCount()-1);
        
        int iTest=0;
        
        try{
            MyHttpStatement state=Globals.connect.createStatement();
            
            for(int i=0;!m_bMustStop&&i<jTblResults.getRowCount();i++){
                jProgress.setValue(i);
                String strSeTitreR=getOnlyTitleFrom(jTblResults.getValueAt(i, 3).toString());

                int iPrec=0;
                for(iPrec=0;iPrec<i&&!(strSeTitreR.equals(getOnlyTitleFrom(jTblResults.getValueAt(iPrec,3).toString())));iPrec++);
                if(iPrec<i){
                    StructItem it=jTblResults.getInfosFrom(iPrec);
                    jTblResults.setInfosTo(i,it);
                    jTblResults.setValueAt(jTblResults.getValueAt(iPrec,5),i,5);
                    jTblResults.setValueAt(jTblResults.getValueAt(iPrec,6),i,6);
                    jTblResults.setValueAt(jTblResults.getValueAt(iPrec,7),i,7);
                }else{
                    strSeTitreR=this.noAccentNoSpecial(strSeTitreR);
                    
                    int iP=strSeTitreR.lastIndexOf(" --");
                    strSeTitreR=strSeTitreR.substring(0,iP>=0?iP:strSeTitreR.length());

                    strSeTitreR=strSeTitreR.replace("*", "[*]").replace("%","[%]").replace("|","[|]"); //pas de regexp
                    strSeTitreR=strSeTitreR.replaceAll("^[0-9]*\\_PARIGO\\_","").replace("PARIGO_","");
                    strSeTitreR=strSeTitreR.replace("PGO_","");
                    strSeTitreR=strSeTitreR.replace(".WAVE","");
                    strSeTitreR=strSeTitreR.replace(".WAV","");
                    strSeTitreR=strSeTitreR.replace(".AIFF","");
                    strSeTitreR=strSeTitreR.replace(".AIF","");
                    strSeTitreR=strSeTitreR.replace(".M4A","");
                    strSeTitreR=strSeTitreR.replace(".MP3","");
                    strSeTitreR=strSeTitreR.replace(".MP2","");
                    strSeTitreR=strSeTitreR.replace(".MPG","");
                    strSeTitreR=strSeTitreR.replace(".MOV","");

                    // A track id is used only when the title has at least two underscores, the
                    // text before the last one does not end in MG, and the text after it starts
                    // with digits. Those digits become the query value. Examples: "LIB_ALB01_0042"
                    // queries "0042", while "LIB_MG_0042" and "LIB_ALB01_X12" keep the whole
                    // title.
                    boolean bTrackId=true;
                    if(strSeTitreR.lastIndexOf("_")!=-1){
                        String strTmp=strSeTitreR.substring(0, strSeTitreR.lastIndexOf("_"));
                        if(strTmp.matches(".*MG")){
                            bTrackId=false;
                        }
                    }
                    if(bTrackId){
                        Pattern pat = Pattern.compile("\\_");
                        Matcher matcher = pat.matcher(strSeTitreR);
                        int occur = 0;
                        while (matcher.find()) {
                            occur++;
                        }
                        if(occur<=1){
                            bTrackId=false;
                        }
                    }
                    if(bTrackId && strSeTitreR.lastIndexOf("_")!=-1){
                        String strTmp=strSeTitreR.substring(strSeTitreR.lastIndexOf("_")+1);
                        Pattern p = Pattern.compile("[0-9]*");
                        Matcher m = p.matcher(strTmp);
                        if(m.find()){
                            strTmp=m.group();
                            if(strTmp.length()>0){
                                strSeTitreR=strTmp;
                            }else{                                
                                bTrackId=false;
                            }
                        }else{                            
                            bTrackId=false;
                        }                      
                    }else{
                        bTrackId=false;
                    }
                    
                    String strSQL;
                    if(bTrackId){
                        strSQL=String.format("SELECT DISTINCT "
                                + "s.code,s.title,a.poche,a.refs,p.nom,i.code_role,i.ordre "
                                + "FROM (((%s.nst_songs s LEFT JOIN %s.nst_albs a ON s.code_alb=a.code) LEFT JOIN %s.nst_ind_sp i ON i.code_song=s.code) LEFT JOIN %s.nst_people p ON p.code=i.code_people) LEFT JOIN %s.nst_pat_songs ps ON ps.code_song=s.code "
                                + "WHERE "
                                + "i.code_role>=10 AND i.code_role<=12 AND ? LIKE ps.pattern  "
                                + "ORDER BY i.code_role,i.ordre "
                                ,"db_global","db_global","db_global","db_global","db_global");
                    }else{
                        strSQL=String.format("SELECT DISTINCT "
                                + "s.code,s.title,a.poche,a.refs,p.nom,i.code_role,i.ordre "
                                + "FROM (((%s.nst_songs s LEFT JOIN %s.nst_albs a ON s.code_alb=a.code) LEFT JOIN %s.nst_ind_sp i ON i.code_song=s.code) LEFT JOIN %s.nst_people p ON p.code=i.code_people) LEFT JOIN %s.nst_pat_songs ps ON ps.code_song=s.code "
                                + "WHERE "
                                + "i.code_role>=10 AND i.code_role<=12 AND ? LIKE ps.pattern  "
                                + "ORDER BY i.code_role,i.ordre "
                                ,"db_global","db_global","db_global","db_global","db_global");
                    }
                    PreparedStatement ps=state.prepareStatement(strSQL);
                    ps.setString(1,strSeTitreR);
                    ResultSet rs=ps.executeQuery();
                    // Only the first result is used; columns 5 to 7 and the row info are filled
                    // from it.
                    if(rs.next()){
                        String strT=rs.getString(2);
                        String strA=rs.getString(4);
                        String strE=rs.getString(5);
                        
                        jTblResults.setValueAt(strT,i,5);
                        jTblResults.setValueAt(strA,i,6);
                        jTblResults.setValueAt(strE,i,7);

                        StructItem it=jTblResults.getInfosFrom(i);
                        it.iCode=rs.getInt(1);
                        it.strPath=rs.getString(3);

                        if(rs.next()){
                        }
                    }
                    
                    rs.close();
                }
            }
            state.close();
        }catch(Exception e){
            JOptionPane.showMessageDialog(this, Libs.get(124));
        }
        
        jStop.setVisible(false);
        jProgress.setVisible(false);
        jProgress.setValue(0);
        m_bMustStop=false;

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        
        setLabelBold(lblEtape2, false);
        setLabelBold(lblEtape4, true);
    }

    /**
     * Launcher: creates the modal dialog on the event thread, which runs the import at once, and
     * ends the JVM when its window is closed.
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable(){
            @Override
            public void run(){
                javax.swing.JFrame frm=new javax.swing.JFrame();
                ImportFileNewSongs dialog=new ImportFileNewSongs(frm,true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter(){
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e){
                	System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    private javax.swing.JButton btnAdminTool;
    private javax.swing.JButton btnSearchTitle;
    private javax.swing.JCheckBox chkHideVideoClips;
    /**
     * Frame rate text: locked when the rate came from the file, editable when the user has to
     * confirm or change it.
     */
    private javax.swing.JTextField eFrameRate;
    /**
     * Detail checkbox, admin only. While ticked, every piece of a clip keeps its own row.
     */
    private javax.swing.JCheckBox jCheckBox1;
    private javax.swing.JButton jChooseFile;
    private javax.swing.JButton jFindTitleInResults;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JProgressBar jProgress;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JButton jSelAllNone;
    private javax.swing.JButton jStop;
    /**
     * Results table. Its per-row StructItem objects carry the matched song code and path alongside
     * the visible cells.
     */
    private zalriza.MyLstNewSong jTblResults;
    private javax.swing.JButton jValidate;
    private javax.swing.JLabel lblEtape1;
    private javax.swing.JLabel lblEtape2;
    private javax.swing.JLabel lblEtape3;
    private javax.swing.JLabel lblEtape4;
    private javax.swing.JLabel sFps;
    private javax.swing.JLabel sFrameRate;
}

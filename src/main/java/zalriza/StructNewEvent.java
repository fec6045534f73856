/*
 * Holds one edit event as timecode lines and note lines, which callers fill through the two
 * vectors. From them it derives clip titles, durations, begin and end timecodes and a guessed
 * frame rate. The title, duration and timecode getters branch on whether there are one or two
 * timecode lines; other counts give the "?????" sentinel. Durations are either "HH:MM:SS (FF)"
 * text or, internally, doubles of seconds plus frames/100, both computed with the shared static
 * frame rate. m_bSameFile is only set by getNbTitles, which the duration and timecode getters call
 * before they read it.
 */
package zalriza;

import java.util.Vector;
import java.util.regex.Pattern;

class StructNewEvent
{
  /**
   * Shared by all instances: the frames per second used to borrow and carry frames in duration
   * arithmetic. getFloatingTime is the exception and takes its own rate.
   */
  static public int iFrameRate = 25;
  static public boolean bFrameRateFound = false;
  /**
   * Sentinel returned when a title, duration or timecode can't be derived.
   */
  final static public String strUnknown = "?????";
  /**
   * Matches notes holding either FROM CLIP NAME or TO CLIP NAME; the optional space groups let
   * "TO" fit the same pattern as "FROM".
   */
  final static public String strPatternFile = ".*(F|T)(R|O)(O| *)(M| *) CLIP NAME.*";
  /**
   * Matches notes that start with "* CLIP NAME:", a form that has neither FROM nor TO.
   */
  final static public String strPatternFileFix = "\\* CLIP NAME:.*";
  final static public String strPatternFromFile = ".*FROM CLIP NAME.*";
  final static public String strPatternSourceFile = ".*SOURCE FILE.*";
  final static public String strPatternToFile = ".*TO CLIP NAME.*";
  /**
   * A whole whitespace-separated token of the form HH:MM:SS:FF. It is used to count timecodes and
   * to find where they start on a line.
   */
  final static public String strPatternDuration = "[0-9][0-9]:[0-9][0-9]:[0-9][0-9]:[0-9][0-9]";
  final static public String strPatternEvent = "[0-9].*[0-9][0-9]:[0-9][0-9]:[0-9][0-9]:[0-9][0-9]\\s+[0-9][0-9]:[0-9][0-9]:[0-9][0-9]:[0-9][0-9].*";
  /**
   * Whitespace-separated timecode lines. Queries read their last two or last four tokens, and on
   * the second line also the frame-count token that comes before the first timecode.
   */
  Vector<String> m_vectTC = new Vector<String>();
  /**
   * Note lines that getTitle and getNbTitles search for clip-name markers.
   */
  Vector<String> m_vectNotes = new Vector<String>();
  /**
   * getNbTitles sets this to true when both full clip titles are equal; nothing here resets it to
   * false.
   */
  public boolean m_bSameFile = false;

  static String m_strEdlTitle;

  public StructNewEvent()	{}
    
  /**
   * Returns 1 for one timecode line. For two lines it counts the notes naming a clip (FROM/TO CLIP
   * NAME or SOURCE FILE) and sets the same-file flag when exactly two are found. Any other line
   * count gives 0.
   */
  public int getNbTitles()
  {
    int iRes = 0;
    if (m_vectTC.size() == 1)
      {
      iRes = 1;
      }
    else if (m_vectTC.size() == 2)
      {
      for (int i=0; i < m_vectNotes.size(); i++)
        {
        if (
            Pattern.matches(strPatternFile,m_vectNotes.elementAt(i)) ||
            Pattern.matches(strPatternSourceFile,m_vectNotes.elementAt(i))
           )
          {
          iRes++;  
          }
        }
      // Titles are compared with their extensions, so A.mov and A.wav count as different files.
      if (iRes == 2 && getTitle(1,true).equals(getTitle(2,true)) ) 
        m_bSameFile = true;
      }

    return iRes;
  }

  /**
   * Takes the text after the clip-name marker of the chosen note, cuts it at a later '*', drops
   * everything from the last '.' when no extension is wanted, and trims it.
   */
  public String getTitle(int iClip, boolean bWithExtension)
  {
    String strRes = strUnknown;
    // With one timecode line only clip 1 exists, and the first note naming a clip is used,
    // whichever kind it is.
    if (m_vectTC.size() == 1)
      {
      if (iClip > 1)
        return strRes;
      String strF = "FROM CLIP NAME:";
      String strT = "TO CLIP NAME:";
      for (int i=0; i < m_vectNotes.size(); i++)
        {
        String str = m_vectNotes.elementAt(i);
        if (
            Pattern.matches(strPatternFromFile,m_vectNotes.elementAt(i)) ||
            Pattern.matches(strPatternSourceFile,m_vectNotes.elementAt(i)) ||
            Pattern.matches(strPatternFileFix,m_vectNotes.elementAt(i))
           )
          {
          if (Pattern.matches(strPatternFileFix,m_vectNotes.elementAt(i)) )
            strF = "* CLIP NAME:"; 
          // The '*' search starts at the marker's length as an offset into the line, so a leading
          // '*' before the marker does not end the title.
          if (str.indexOf("*", strF.length()) != -1)
            str = str.substring(0, str.indexOf("*", strF.length()));
          int iEnd = -1;
          if(! bWithExtension)
            iEnd = str.lastIndexOf(".");
          strRes = str.substring
            (
              str.indexOf(strF) + strF.length(),
              (iEnd != -1 ? iEnd : str.length())
            ).trim();
          return strRes;
          }
        else if (Pattern.matches(strPatternToFile,m_vectNotes.elementAt(i)))
          {
          if (str.indexOf("*", strT.length()) != -1)
            str = str.substring(0, str.indexOf("*", strT.length()));
          int iEnd = -1;
          if(! bWithExtension)
            iEnd = str.lastIndexOf(".");
          strRes = str.substring
            (
              str.indexOf(strT) + strT.length(),
              (iEnd != -1 ? iEnd : str.length())
            ).trim();
          return strRes;
          }
        }
      }
    else
      {
      if ( m_vectTC.size() == 2)
        {
        // iAgain counts down over the clip-naming notes so that the iClip-th one is read; for
        // example, iClip 2 skips the first such note and reads the second.
        int iAgain = iClip;
        for (int i=0; i < m_vectNotes.size(); i++)
          {
          String str = m_vectNotes.elementAt(i);
          if (
              Pattern.matches(strPatternFile,m_vectNotes.elementAt(i)) ||
              Pattern.matches(strPatternSourceFile,m_vectNotes.elementAt(i))
             )
            {
            iAgain--;
            if (iAgain > 0)
              continue;
            // Each note is read with the marker it carries: FROM CLIP NAME for FROM and SOURCE
            // FILE notes, TO CLIP NAME otherwise. For example, "* TO CLIP NAME: B.mov" without
            // extension gives "B".
            String strF = "TO CLIP NAME:";
            if (
                Pattern.matches(strPatternFromFile,m_vectNotes.elementAt(i)) ||
                Pattern.matches(strPatternSourceFile,m_vectNotes.elementAt(i))
               )
              {
              strF = "FROM CLIP NAME:"; 
              }
            if (str.indexOf("*", strF.length()) != -1) 
              str = str.substring(0, str.indexOf("*", strF.length()));
            int iEnd = -1;
            if (!bWithExtension) iEnd = str.lastIndexOf(".");
            strRes = str.substring
              (
                str.indexOf(strF) + strF.length(),
                (iEnd != -1 ? iEnd : str.length())
              ).trim();
            return strRes;
            }
          }
        } 
      }
    return strRes;
  }

  /**
   * With bNormal, it needs at least four HH:MM:SS:FF tokens and subtracts the second-to-last from
   * the last, borrowing a second when frames go negative. For example, 10:00:05:20 to 10:00:07:05
   * at 25 fps gives "00:00:01 (10)". Without bNormal, it reads the last non-empty token before the
   * first timecode as a frame count, so 030 at 25 fps gives "00:00:01 (05)". If the frame token is
   * missing or not a number, the result is "?????".
   */
  public static String getTimeFromTC(String strTC, boolean bNormal)
  {
    String strRes = strUnknown;
    // A leading space yields an empty first token. The frame-count scan skips it, and the timecode
    // reads only use the end of the array.
    String[] str = strTC.split("\\s+");
    String strDuree = "";
    if (bNormal)
      {
      int iAgain = 4;
      for (int j=0; j<str.length; j++)
        {
        String s = str[j];
        if (Pattern.matches(strPatternDuration, str[j] ) )
          {
          iAgain--;
          }
        }
      // Extra timecodes still pass; only the last two are used.
      if (iAgain > 0)
        return strRes;
      String[] strDeb = str[str.length - 2].split(":");
      String[] strFin = str[str.length - 1].split(":");
      int iDur = Integer.parseInt(strFin[0]) * 60 * 60 + Integer.parseInt(strFin[1]) * 60 + Integer.parseInt(strFin[2]) 
      - ( Integer.parseInt(strDeb[0]) * 60 * 60 + Integer.parseInt(strDeb[1]) * 60 + Integer.parseInt(strDeb[2]) );
      int iF = Integer.parseInt(strFin[3]) - Integer.parseInt(strDeb[3]);
      if (iF < 0)
        {
        iDur--;
        iF += iFrameRate;
        }
      int iH = iDur / 3600;
      int iM = (iDur - iH * 3600) / 60;
      int iS = iDur - iH * 3600 - iM * 60;
      strDuree = String.format("%02d:%02d:%02d (%02d)", iH, iM, iS, iF );
      }
    else
      {
      String strFrames = "";
      for (int j=0; j<str.length; j++)
        {
        if ( Pattern.matches(strPatternDuration, str[j] ) )
          break;
        else if (str[j] != null && str[j].length() > 0)
          strFrames = str[j];
        }
      if (strFrames == null || strFrames.length() == 0)
        return strRes;
      int iF = -1;
      try
        {
        iF = Integer.parseInt(strFrames);
        }
      catch (Exception e)
        {
        return strRes;
        }
      iF = Integer.parseInt(strFrames);
      int iH = iF / (3600 * iFrameRate);
      iF -= iH * 3600 * iFrameRate;
      int iM = iF / (60 * iFrameRate);
      iF -= iM * 60 * iFrameRate;
      int iS = iF / (iFrameRate);
      iF -= iS * iFrameRate;
      strDuree = String.format("%02d:%02d:%02d (%02d)", iH, iM, iS, iF );
      }
    strRes = strDuree; 
    return strRes;
  }

  /**
   * Uses the same token rules as getTimeFromTC but returns seconds plus frames/100, not a fraction
   * of a second: 30 frames at 25 fps give 1.05. It returns -1 when there are fewer than four
   * timecodes or no frame token, and 0 when the frame token doesn't parse.
   */
  private double getTimeFloatFromTC(String strTC, boolean bNormal)
  {
    double dRes = -1;
    String[] str = strTC.split("\\s+");
    String strDuree = "";
    if (bNormal)
      {
      int iAgain = 4;
      for (int j=0; j<str.length; j++)
        {
        String s = str[j];
        if (Pattern.matches(strPatternDuration, str[j] ) )
          {
          iAgain--;
          }
        }
      if (iAgain > 0)
        return dRes;
      String[] strDeb = str[str.length - 2].split(":");
      String[] strFin = str[str.length - 1].split(":");
      int iDur = Integer.parseInt(strFin[0]) * 60 * 60 + Integer.parseInt(strFin[1]) * 60 + Integer.parseInt(strFin[2]) 
      - ( Integer.parseInt(strDeb[0]) * 60 * 60 + Integer.parseInt(strDeb[1]) * 60 + Integer.parseInt(strDeb[2]) );
      double dF = Integer.parseInt(strFin[3]) - Integer.parseInt(strDeb[3]);
      if (dF < 0)
        {
        iDur--;
        dF += iFrameRate;
        }
      // Frames sit in the hundredths, so callers decode them by multiplying by 100, not by
      // dividing by the frame rate.
      dRes = iDur + dF/100;
      }
    else
      {
      String strFrames = "";
      for (int j=0; j<str.length; j++)
        {
        if ( Pattern.matches(strPatternDuration, str[j] ) )
          break;
        else if (str[j] != null && str[j].length() > 0)
          strFrames = str[j];
        }
      if (strFrames.length() == 0)
        return dRes;
      double dF = 0;
      try
        {
        dF = Integer.parseInt(strFrames);
        } 
      catch (Exception e) {}
      int iS = (int) dF / iFrameRate;
      dRes = iS + ( (dF - iS * iFrameRate) / 100 );
      }
    return dRes;
  }

  /**
   * Computes the duration of the first timecode pair (fourth- and third-from-last tokens) or the
   * last pair at the given rate. The last pair's text is appended in both cases, so two results
   * compare equal only when their durations do.
   */
  private String getFloatingTime(int iRate, String strTC, boolean bFirst)
  {
    String strRes = strUnknown;
    String[] str = strTC.split("\\s+");
    int iAgain = 4;
    for (int j=0; j<str.length; j++)
    {
    String s = str[j];
    if (Pattern.matches(strPatternDuration, str[j] ) )
      iAgain--;
    }
    if (iAgain > 0)
      return strRes;
    String[] strDeb = (bFirst ? str[str.length - 4]:str[str.length - 2]).split(":");
    String[] strFin = (bFirst ? str[str.length - 3]:str[str.length - 1]).split(":");
    int iDur = Integer.parseInt(strFin[0]) * 60 * 60 + Integer.parseInt(strFin[1]) * 60 + Integer.parseInt(strFin[2]) 
    - ( Integer.parseInt(strDeb[0]) * 60 * 60 + Integer.parseInt(strDeb[1]) * 60 + Integer.parseInt(strDeb[2]) );
    int iF = Integer.parseInt(strFin[3]) - Integer.parseInt(strDeb[3]);
    if (iF < 0)
      {
      iDur--;
      // The rate only enters through this borrow, so a pair whose frame difference is not negative
      // gives the same text at every rate.
      iF += iRate;
      }
    int iH = iDur / 3600;
    int iM = (iDur - iH * 3600) / 60;
    int iS = iDur - iH * 3600 - iM * 60;
    String strDuree = String.format("%02d:%02d:%02d (%02d)", iH, iM, iS, iF );
    strRes = strDuree + "(" + str[str.length - 2] + " " + str[str.length - 1] + ")";
    return strRes;
  }

  /**
   * With one line, clip 1 gets the first line's timecode span. With two lines, the result depends
   * on the title count, the same-file flag and whether the first line's span is zero.
   */
  public String getDuration(int iClip)
  {
    String strRes = strUnknown;
    if (m_vectTC.size() == 1)
    {
      if (iClip > 1)
        return strRes;
      strRes = getTimeFromTC(m_vectTC.elementAt(0), true);
    }
    else
      {
      if ( m_vectTC.size() == 2)
        {
        if ( getNbTitles() > 1 )
          {
          String strRes0 = getTimeFromTC(m_vectTC.elementAt(0), true);
          // A zero first-line span means each clip takes its own reading of the second line: the
          // frame count for clip 1 and the timecode span for clip 2. Any other iClip stays
          // "?????".
          if (strRes0.equals("00:00:00 (00)"))
            {
            if (iClip == 1)
              strRes = getTimeFromTC(m_vectTC.elementAt(1), false);
            else if (iClip == 2)
              strRes = getTimeFromTC(m_vectTC.elementAt(1), true);
            }
          else
            {
            String strRes1; 
            // For the same file the second line's timecode span is added; for different files its
            // frame count is added.
            if (m_bSameFile)
              strRes1 = getTimeFromTC(m_vectTC.elementAt(1), true);
            else
              strRes1 = getTimeFromTC(m_vectTC.elementAt(1), false);
            strRes = addDurations(strRes0, strRes1);
            }
          }
        else
          {
          // With fewer than two titles, every iClip gets one result: either the second line's span
          // alone or the first-line span plus the second line's frame count.
          String strRes0 = getTimeFromTC(m_vectTC.elementAt(0), true);
          if (strRes0.equals("00:00:00 (00)"))
            strRes = getTimeFromTC(m_vectTC.elementAt(1), true);
          else
            {
            String strRes1 = getTimeFromTC(m_vectTC.elementAt(1), false);
            strRes = addDurations(strRes0, strRes1);
            }
          }
        }
      }
    return strRes;
  }

  /**
   * Rewrites "HH:MM:SS (FF)" as four colon-separated fields, adds them and carries frames at the
   * shared rate. For example, "00:00:01 (10)" plus "00:00:01 (20)" gives 30 frames, which becomes
   * "00:00:03 (05)" at 25 fps. If either input isn't four fields, such as "?????", the result is
   * "0".
   */
  public String addDurations(String strDur1, String strDur2)
  {
    String strRes = "0";
    String[] strD1 = strDur1.
      replace(" ", "").
      replace("(", ":").
      replace(")", "").
      split(":");
    String[] strD2 = strDur2.
      replace(" ", "").
      replace("(", ":").
      replace(")", "").
      split(":");
      
    if (strD1.length == 4 && strD2.length == 4)
    {
      int iTot = Integer.parseInt(strD1[0]) * 3600 + Integer.parseInt(strD2[0]) * 3600
                + Integer.parseInt(strD1[1]) * 60 + Integer.parseInt(strD2[1]) * 60
                + Integer.parseInt(strD1[2]) + Integer.parseInt(strD2[2]);
      int iFr = Integer.parseInt(strD1[3]) + Integer.parseInt(strD2[3]);
      int iTmp = iFr / iFrameRate;
      iTot += iTmp;
      iFr -= iTmp * iFrameRate;
      int iH = iTot / 3600;
      int iM = (iTot - iH * 3600) / 60;
      int iS = iTot - iH * 3600 - iM * 60;
      strRes = String.format("%02d:%02d:%02d (%02d)", iH, iM, iS, iFr );
    }
    return strRes;    
  }
  
  /**
   * Adds the second line's frame count and timecode span as seconds-plus-frames/100 values. It
   * then splits off the hundredths as frames and carries them at the frame rate. For example, 1.20
   * + 1.10 = 2.30 gives 30 frames, which becomes "00:00:03 (05)" at 25 fps. Any line count other
   * than two gives "?????".
   */
  public String getSumDuration()
  {
    String strRes = strUnknown;
    if (m_vectTC.size() == 1)
      {
      return strRes;
      }
    else
      {
      if ( m_vectTC.size() == 2)
        {
        float fSum = 0;
        fSum += getTimeFloatFromTC(m_vectTC.elementAt(1), false);
        if (fSum != -1)
          fSum += getTimeFloatFromTC(m_vectTC.elementAt(1), true);
        if (fSum != -1)
          {
          double dF = (fSum - (int) fSum);
          fSum -= dF;
          dF *= 100;
          // Rounding absorbs float error in the hundredths, so 0.29999 still becomes 30 frames.
          int iFr = (int) Math.round(dF);
          fSum += iFr / iFrameRate;
          iFr %= iFrameRate;
          int iH = (int) fSum / 3600;
          int iM = (int) (fSum - iH * 3600) / 60;
          int iS = (int) fSum - iH * 3600 - iM * 60;
          strRes = String.format("%02d:%02d:%02d (%02d)", iH, iM, iS, iFr );
          }
        }
      }
    return strRes;
  }
  
  public String sumStringTime(String strTime1, String strTime2)
  {
    String strRes = strUnknown;
    return strRes;
  }
  
  /**
   * Returns the second-to-last token, the start of the last timecode pair, from the line picked by
   * title count, same-file flag and zero first-line span.
   */
  public String getTimeCodeBegin(int iClip)
  {
    String strRes = strUnknown;
    if (m_vectTC.size() == 1)
      {
      if (iClip > 1)
        return strRes;
      String[] str = m_vectTC.elementAt(0).split("\\s+");
      strRes = str[str.length - 2];
      }
    else
      {
      if ( m_vectTC.size() == 2)
        {
        if ( getNbTitles() > 1 )
          {
          // For different files, clips 1 and 2 both read the second line; any other iClip stays
          // "?????".
          if (!m_bSameFile)
            {
            if (iClip == 1)
              {
              String[] str = m_vectTC.elementAt(1).split("\\s+");
              strRes = str[str.length - 2];
              }
            else if (iClip == 2)
              {
              String[] str = m_vectTC.elementAt(1).split("\\s+");
              strRes = str[str.length - 2];
              }
            }
          else
            {
            String[] str = m_vectTC.elementAt(0).split("\\s+");
            strRes = str[str.length - 2];
            }
          }
        else
          {
          String strCutTime = getTimeFromTC(m_vectTC.elementAt(0), true);
          if (strCutTime.equals("00:00:00 (00)"))
            {
            String[] str = m_vectTC.elementAt(1).split("\\s+");
            strRes = str[str.length - 2];
            }
          else
            {
            String[] str = m_vectTC.elementAt(0).split("\\s+");
            strRes = str[str.length - 2];
            }
          }
        }
      }
    return strRes;
  }

  /**
   * Returns the last token of the chosen line, except for clip 1 of two different files, whose end
   * is computed in HH:MM:SS:FF form. For example, an end of 10:00:07:05 plus 30 frames at 25 fps
   * gives "10:00:08:10".
   */
  public String getTimeCodeEnd(int iClip)
  {
    String strRes = strUnknown;
    if (m_vectTC.size() == 1)
      {
      if (iClip > 1)
        return strRes;
      String[] str = m_vectTC.elementAt(0).split("\\s+");
      strRes = str[str.length - 1];
      }
    else
      {
      if ( m_vectTC.size() == 2)
        {
        if ( getNbTitles() > 1 )
          {
          if (!m_bSameFile)
            {
            if (iClip == 1)
              {
              String[] str = m_vectTC.elementAt(0).split("\\s+");
              String[] strFin = str[str.length - 1].split(":");
              // The end of the first line plus the transition frame count, kept in the
              // seconds.frames/100 encoding; frames are carried into seconds at the frame rate.
              double fSum = Integer.parseInt(strFin[0]) * 3600 + Integer.parseInt(strFin[1]) * 60 + Integer.parseInt(strFin[2]) + Float.parseFloat(strFin[3]) / 100.0;
              fSum += getTimeFloatFromTC(m_vectTC.elementAt(1), false);
              double dF = (fSum - (int) fSum);
              fSum -= dF;
              dF *= 100;
              int iFr = (int) Math.round(dF);
              fSum += iFr / iFrameRate;
              iFr %= iFrameRate;
              int iH = (int) fSum / 3600;
              int iM = (int) (fSum - iH * 3600) / 60;
              int iS = (int) fSum - iH * 3600 - iM * 60;
              strRes = String.format("%02d:%02d:%02d:%02d", iH, iM, iS, iFr );
              }
            else if (iClip == 2)
              {
              String[] str = m_vectTC.elementAt(1).split("\\s+");
              strRes = str[str.length - 1];
              }
            }
          else
            {
            String[] str = m_vectTC.elementAt(1).split("\\s+");
            strRes = str[str.length - 1];
            }
          }
        else
          {
          String[] str = m_vectTC.elementAt(1).split("\\s+");
          strRes = str[str.length - 1];
          }
        }
      }
    return strRes;
  }

  /**
   * Keeps each candidate rate for which every timecode line has at least four timecodes and equal
   * first-pair and last-pair durations. It returns that rate if exactly one survives, 0 if several
   * do (including when there are no lines), and -1 if none do. iFrameRate is not changed here.
   */
  public int findFrameRate()
  {
    int iRes = -1;
    int[] iType = new int[]
    {
    24, 25, 29, 30
    };
    boolean[] bOk = new boolean[]
    {
    true, true, true, true
    };
    for (int k = 0; k < iType.length; k++)
      {
      for (int i = 0; bOk[k] && i < m_vectTC.size(); i++)
        {
        String s1 = getFloatingTime(iType[k], m_vectTC.elementAt(i), true);
        String s2 = getFloatingTime(iType[k], m_vectTC.elementAt(i), false);
        if (s1.equals(strUnknown) || !s1.equals(s2))
          bOk[k] = false;
        }
      }
    for (int i = 0; i < bOk.length; i++)
      {
      if (bOk[i])
        {
        // A second surviving rate makes the answer ambiguous, so the search stops with 0.
        if (iRes >= 0)
          {
          iRes = 0;
          break;
          }
        iRes = iType[i];
        }
      }
    return iRes;
  }

}

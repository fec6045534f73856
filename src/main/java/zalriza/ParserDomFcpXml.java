/*
 * Reads a Final Cut Pro XML export with JDOM into an FcpXml result, then turns selected clips into
 * timecoded events. parse must run first: it fills m_result with the formats and assets under
 * resources, then builds a tree of SingleTag objects that mirrors the sequence spine, resolving
 * each tag's ref against the assets already read. work then picks one frame duration from the
 * collected formats and stores it in static fields of SingleTag and StructNewEvent. It walks the
 * tag tree depth-first, keeping a stack of ancestors to turn each clip's local offset into a
 * sequence-level timecode. Each event is either printed or added to the caller's vector.
 */
package zalriza;

import java.awt.Component;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

public class ParserDomFcpXml
{
    /**
     * Null until parse runs; each parse replaces it, so earlier results are dropped even when the
     * new parse fails. work and the private helpers read it without a null check, so parse must
     * come first.
     */
    public FcpXml m_result;

    /**
     * Constructor
     */
    public ParserDomFcpXml ()
    {
        m_result=null;
    }

    /**
     * parse a Final Cut Pro xml (fcpxml) file
     * @param args xml file full path
     * @return empty string if OK and null if not
     */
    public String parse (String[] args,StringBuffer sbType)
    {
        // Stays null unless the root is named fcpxml and carries a non-empty version, so a file
        // with another root returns null without throwing, though m_result has already been
        // replaced by an empty FcpXml.
        String sRes=null;
        SingleFormat f;
        SingleAsset a;
        try
          {
            m_result=new FcpXml();
            SAXBuilder sxb=new SAXBuilder ();
            // Only args[0] is read, and sbType is not used; an empty array throws inside the try
            // and the method returns null.
            Document document=sxb.build(new File(args[0]));
            Element eRoot_Final=document.getRootElement ();
            if (eRoot_Final!=null && eRoot_Final.getName().equals("fcpxml") )
              {
                //check if version supported
                String sVersion=eRoot_Final.getAttributeValue("version");
                if (sVersion!=null && !sVersion.isEmpty())
                    {
                        // Versions 1.5 to 1.9 and version 1.4 read the same layout: resources
                        // directly under the root, and the sequence under library/event/project.
                        // Any other non-empty version, such as "1.3" or "1.10", goes to the last
                        // branch, where both sit under a root-level project.
                        if (sVersion.equals("1.5") ||
                            sVersion.equals("1.6") ||
                            sVersion.equals("1.7") ||
                            sVersion.equals("1.8") ||
                            sVersion.equals("1.9"))
                          {
                            // Set before reading, but any missing element makes getChild return
                            // null and the next call throw, and the catch resets it to null; ""
                            // therefore means the whole path was present.
                            sRes="";
                            {//ASSETS
                                Element eRes=eRoot_Final.getChild ("resources");
                                // Raw list whose entries are cast to Element; an absent id, name
                                // or frameDuration attribute leaves that field null.
                                List formats=eRes.getChildren ("format");
                                for (int i=0;i<formats.size ();i++)
                                {
                                    f=new SingleFormat ();
                                    f.strId=((Element)formats.get(i)).getAttributeValue ("id");
                                    f.strName=((Element)formats.get(i)).getAttributeValue ("name");
                                    f.strFrameDuration=((Element)formats.get(i)).getAttributeValue ("frameDuration");
                                    m_result.m_formats.add (f);
                                }
                                // Assets must be collected before fillRecursive runs, because it
                                // resolves each tag's ref by searching m_result.m_assets.
                                List assets=eRes.getChildren ("asset");
                                for (int i=0;i<assets.size ();i++)
                                {
                                    a=new SingleAsset ();
                                    a.strId=((Element)assets.get(i)).getAttributeValue ("id");
                                    a.strName=((Element)assets.get(i)).getAttributeValue ("name");
                                    a.strSrc=((Element)assets.get(i)).getAttributeValue ("src");
                                    m_result.m_assets.add (a);
                                }
                            }
                            {//PROJECT & SEQUENCE
                                Element eEvent=eRoot_Final.getChild ("library");
                                // getChild returns the first matching child, so only the first
                                // library, event, project and sequence are read.
                                eEvent=eEvent.getChild ("event");
                                Element eCurProject=eEvent.getChild ("project");
                                Element eCurSequence=eCurProject.getChild ("sequence");
                                Element eCurSpine=eCurSequence.getChild("spine");
                                // Spine children become the top-level tags; their descendants go
                                // into each tag's own m_lstChild.
                                fillRecursive (eCurSpine.getChildren(),m_result.m_tags);
                            }
                          }
                        else if (sVersion.equals("1.4"))
                          {
                            sRes="";
                            {//ASSETS
                                Element eRes=eRoot_Final.getChild ("resources");
                                List formats=eRes.getChildren ("format");
                                for (int i=0;i<formats.size ();i++)
                                {
                                    f=new SingleFormat ();
                                    f.strId=((Element)formats.get(i)).getAttributeValue ("id");
                                    f.strName=((Element)formats.get(i)).getAttributeValue ("name");
                                    f.strFrameDuration=((Element)formats.get(i)).getAttributeValue ("frameDuration");
                                    m_result.m_formats.add (f);
                                }
                                List assets=eRes.getChildren ("asset");
                                for (int i=0;i<assets.size ();i++)
                                {
                                    a=new SingleAsset ();
                                    a.strId=((Element)assets.get(i)).getAttributeValue ("id");
                                    a.strName=((Element)assets.get(i)).getAttributeValue ("name");
                                    a.strSrc=((Element)assets.get(i)).getAttributeValue ("src");
                                    m_result.m_assets.add (a);
                                }
                            }
                            {//PROJECT & SEQUENCE
                                Element eEvent=eRoot_Final.getChild ("library");
                                eEvent=eEvent.getChild ("event");
                                Element eCurProject=eEvent.getChild ("project");
                                Element eCurSequence=eCurProject.getChild ("sequence");
                                Element eCurSpine=eCurSequence.getChild("spine");
                                fillRecursive (eCurSpine.getChildren(),m_result.m_tags);
                            }
                          }
                        else
                        {
                            sRes="";
                            {//ASSETS
                                // Here the project sits directly under the root and holds both
                                // resources and sequence, with no library or event level.
                                Element eProject=eRoot_Final.getChild ("project");
                                Element eRes=eProject.getChild ("resources");
                                List formats=eRes.getChildren ("format");
                                for (int i=0;i<formats.size ();i++)
                                {
                                    f=new SingleFormat ();
                                    f.strId=((Element)formats.get(i)).getAttributeValue ("id");
                                    f.strName=((Element)formats.get(i)).getAttributeValue ("name");
                                    f.strFrameDuration=((Element)formats.get(i)).getAttributeValue ("frameDuration");
                                    m_result.m_formats.add (f);
                                }
                                List assets=eRes.getChildren ("asset");
                                for (int i=0;i<assets.size ();i++)
                                {
                                    a=new SingleAsset ();
                                    a.strId=((Element)assets.get(i)).getAttributeValue ("id");
                                    a.strName=((Element)assets.get(i)).getAttributeValue ("name");
                                    a.strSrc=((Element)assets.get(i)).getAttributeValue ("src");
                                    m_result.m_assets.add (a);
                                }

                                Element eCurSequence=eProject.getChild ("sequence");
                                Element eCurSpine=eCurSequence.getChild("spine");
                                fillRecursive (eCurSpine.getChildren(),m_result.m_tags);
                            }
                        }
                    }//if version
              }//if fcpxml
        }
        catch (Exception e)
        {
            // Any failure (missing file, malformed XML, missing element) ends here; formats,
            // assets or tags added before the failure remain in m_result.
            sRes=null;
        }
        return sRes;
    }

 /**
     * recursively fills result structure
     * @param lst elements to read
     * @param lstTags list receiving the tags read
     */
    private void fillRecursive (List lst, ArrayList<SingleTag> lstTags)
    {
        // Builds one SingleTag per element, in document order, and copies its name plus the name,
        // duration, offset, start and ref attributes as raw strings.
        Element el;
        SingleTag t;
        for (int i=0;i<lst.size ();i++)
            {
                el=(Element)lst.get(i);
                t=new SingleTag ();
                t.sTag=el.getName ();
                t.sAttrName=el.getAttributeValue ("name");
                t.sAttrDuration=el.getAttributeValue("duration");
                t.sAttrOffset=el.getAttributeValue("offset");
                t.sAttrStart=el.getAttributeValue("start");
                t.sAttrRef=el.getAttributeValue("ref");
                // The ref falls back in a fixed order: the element's own ref, then a child audio,
                // then a child video, then a child gap's audio, then that gap's video. The first
                // non-empty value wins, so a clip without ref but with audio ref "r3" and video
                // ref "r4" gets "r3".
                if (t.sAttrRef==null || t.sAttrRef.isEmpty ())
                    {
                        Element elAudio=el.getChild("audio");
                        if (elAudio!=null)
                            {
                                t.sAttrRef=elAudio.getAttributeValue("ref");
                            }
                    }
                if (t.sAttrRef==null || t.sAttrRef.isEmpty ())
                    {
                        Element elVideo=el.getChild("video");
                        if (elVideo!=null)
                            {
                                t.sAttrRef=elVideo.getAttributeValue("ref");
                            }
                    }
                if (t.sAttrRef==null || t.sAttrRef.isEmpty ())
                    {
                        Element elGap=el.getChild("gap");
                        if (elGap!=null)
                            {
                                    Element elAudio=elGap.getChild("audio");
                                    if (elAudio!=null)
                                        {
                                            t.sAttrRef=elAudio.getAttributeValue("ref");
                                        }
                                    if (t.sAttrRef==null || t.sAttrRef.isEmpty ())
                                        {
                                            Element elVideo=elGap.getChild("video");
                                            if (elVideo!=null)
                                                {
                                                    t.sAttrRef=elVideo.getAttributeValue("ref");
                                                }
                                        }
                            }
                    }
                // Linear search by asset id; the first match wins, so duplicate ids resolve to the
                // earlier asset, and with no match the asset source and name are not set.
                if (t.sAttrRef!=null && !t.sAttrRef.isEmpty())
                    {
                        for (int j=0;j<m_result.m_assets.size ();j++)
                            {
                                if (m_result.m_assets.get(j).strId.equals(t.sAttrRef))
                                    {
                                        t.sAssetSrc=m_result.m_assets.get (j).strSrc;
                                        t.sAssetName=m_result.m_assets.get (j).strName;
                                        break;
                                    }
                            }
                    }
                // The tag is added before its children are read, so every element below the spine
                // is kept, including audio and video children, which become tags in turn.
                lstTags.add (t);
                fillRecursive (el.getChildren(),t.m_lstChild);
            }
    }

    private String getFileFrom (Element el)
        {
            Element f=el.getChild("File");
            // Joins the FilePath and FileName texts of the File child; a missing text is formatted
            // as "null", and a missing File child throws.
            return String.format("%s%s",f.getChildText("FilePath"),f.getChildText("FileName"));
        }

        /**
         * computes the audio clip events from the parsed tags
         * @param parent parent component for messages
         * @param vectEvents receives the events, or null to print them
         */
        public void work (Component parent,Vector<StructNewEvent> vectEvents)
        {
            // Despite its name this holds a frame duration in seconds, not a rate; this default
            // matches the 25 fps announced in the messages below and is kept when zero or several
            // distinct durations are found.
            Float framerate=SingleTag.getDurationFrom("100/2500s");
            ArrayList<Float>lstFrameRates=getAllFrameRates();
            if (lstFrameRates.size ()>1)
                {
                JOptionPane.showMessageDialog(parent, "Multiple framerate found...assuming 25 fps.");
                }
            else if (lstFrameRates.isEmpty ())
                {
                JOptionPane.showMessageDialog(parent, "No framerate found, assuming 25 fps");
                }
            else
                {
                framerate=lstFrameRates.get(0);
                }
            // Static and shared by every SingleTag; the timecode conversions in doOneEl read it,
            // so it must be set before the walk.
            SingleTag.m_fFrameDuration=framerate;
            System.out.println (String.format("FrameRate used:%f", framerate));
            if (vectEvents!=null)
                {
                    // Cleared so repeated calls do not accumulate events; the two static fields
                    // below are set globally for StructNewEvent.
                    vectEvents.clear ();
                    StructNewEvent.bFrameRateFound=true;
                    // Inverts the duration and rounds half up: 0.04 s gives 25, and a duration of
                    // about 0.03337 s (29.97 fps) gives 30.
                    StructNewEvent.iFrameRate=new BigDecimal(1.0/framerate).setScale(0, BigDecimal.ROUND_HALF_UP).intValue ();
                }
            // Stack of ancestor tags shared by the whole walk; it starts empty and is empty again
            // after each top-level call, because doOneEl pops everything it pushes.
            ArrayList<SingleTag> lstParents=new ArrayList<SingleTag> ();
            //do the real job
            for (SingleTag t:m_result.m_tags)
            {
                doOneEl (t,lstParents,vectEvents);
            }
        }

       private void doOneEl (SingleTag t,ArrayList<SingleTag> lstParents,Vector<StructNewEvent> vectEvents)
        {
            // Only clip and asset-clip tags can produce output; every other tag only takes part as
            // an ancestor.
            if (t.sTag.equals ("clip") || t.sTag.equals ("asset-clip"))
                {
                    // Never appended to, so the printed line starts with an empty field followed
                    // by a space.
                    StringBuilder sb=new StringBuilder();
                    // Converts the clip's offset from its parent's timeline to the sequence. For
                    // each ancestor it subtracts that ancestor's start and adds its offset: an
                    // offset of 10 s inside a clip with start 4 s and offset 100 s lands at 10 - 4
                    // + 100 = 106 s.
                    float fTcIn=SingleTag.getDurationFrom(t.sAttrOffset);
                    for (int i=0;i<lstParents.size ();i++)
                        {
                            fTcIn-=SingleTag.getDurationFrom(lstParents.get(i).sAttrStart);
                            fTcIn+=SingleTag.getDurationFrom(lstParents.get(i).sAttrOffset);
                        }
                    if (t.isAudioFile ())
                    {
                    // With no vector, the in point, the out point (in plus duration) and the
                    // duration are printed as timecodes, together with the raw offset, start and
                    // tag name.
                    if (vectEvents==null)
                        {
                        System.out.println (String.format("%s tcin=%s tcout=%s duration=%s clip=%s offset=%s start=%s",
                                sb.toString (),
                                SingleTag.getTimeCodeFrom(fTcIn,SingleTag.m_fFrameDuration),
                                SingleTag.getTimeCodeFrom(fTcIn+SingleTag.getDurationFrom(t.sAttrDuration),SingleTag.m_fFrameDuration),
                                SingleTag.getTimeCodeFrom(SingleTag.getDurationFrom(t.sAttrDuration),SingleTag.m_fFrameDuration),
                                t.getUsedName (),
                                t.sAttrOffset,
                                t.sAttrStart,
                                t.sTag
                                ));
                        }
                    else
                        {
                            StructNewEvent event=new StructNewEvent ();
                            String sTCs=String.format("%s %s",
                                    SingleTag.getTimeCodeFrom(fTcIn,SingleTag.m_fFrameDuration),
                                    SingleTag.getTimeCodeFrom(fTcIn+SingleTag.getDurationFrom(t.sAttrDuration),SingleTag.m_fFrameDuration)
                                    );
                            // The "in out" pair is written twice, so both timecode pairs of the
                            // event are identical.
                            event.m_vectTC.add(String.format("%s %s",sTCs,sTCs) );
                            event.m_vectNotes.add (String.format("FROM CLIP NAME:%s", t.getUsedName ()));
                            vectEvents.add(event);
                        }
                    }
                }
            // Push before the children and pop after them, so the stack always matches the current
            // path; without the pop, a clip would also be shifted by the start and offset of
            // earlier siblings.
            lstParents.add (t);
            for (SingleTag tChild:t.m_lstChild)
                {
                    doOneEl(tChild,lstParents,vectEvents);
                }
            lstParents.remove (lstParents.size ()-1);
        }

    private ArrayList<Float> getAllFrameRates()
        {
            ArrayList<Float>lstRes=new ArrayList<Float> ();
            for (SingleFormat f:m_result.m_formats)
            {
                // Collects distinct frame durations in format order, skipping formats without
                // frameDuration; indexOf compares Float values exactly, so two formats both
                // holding the same duration string give one entry.
                Float fr=SingleTag.getDurationFrom(f.strFrameDuration);
                if (f.strFrameDuration!=null && lstRes.indexOf(fr)==-1)
                    {
                        lstRes.add (fr);
                    }
            }
            return lstRes;
        }
}

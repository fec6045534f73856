/*
 * Reads an FCPXML document into an Fcp7Xml result and turns its audio clips into timecoded events.
 * parse must run first. It records every format and asset from the resources, then mirrors the
 * spine below the sequence as a tree of SingleTag nodes, each resolved against the assets by ref.
 * work then picks a frame duration from the formats and stores it in static fields shared with
 * SingleTag and StructNewEvent. It walks the tree depth first, placing each clip on the timeline
 * by summing ancestor offsets, and either adds the results to the given vector or prints them.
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

public class ParserDomFcp7Xml
{

    /**
     * Formats, assets and tag tree of the last parse; replaced at the start of each call and left
     * partly filled if parsing fails.
     */
    public Fcp7Xml m_result=null;

    /**
     * Returns an empty string when the document was read. It returns null when the root is not
     * fcpxml, the version attribute is missing or empty, or any exception occurs. Only args[0],
     * the file path, is read.
     */
    public String parse(String [] args,StringBuffer sbType)
    {
        String sRes=null;
        try
        {
            m_result=new Fcp7Xml();

            SAXBuilder sb = new SAXBuilder();
            // keep the DOCTYPE allowed but never resolve external entities or DTDs
            sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document document = sb.build(new File(args[0]));

            Element fcpxml=document.getRootElement();
            // Versions 1.4, 1.5 and 1.6 keep resources at the root and the sequence under
            // library/event/project. Any other version has both under a top-level project.
            if(fcpxml!=null && fcpxml.getName().equals("fcpxml"))
            {
                String sVersion=fcpxml.getAttributeValue("version");
                if(sVersion!=null && !sVersion.isEmpty())
                {
                    if(sVersion.equals("1.5") || sVersion.equals("1.6"))
                    {
                        sRes="";
                        Element resources=fcpxml.getChild("resources");
                        // Formats and assets are read before the spine because fillRecursive looks
                        // each ref up in m_result.m_assets.
                        List formats = resources.getChildren("format");
                        for(int i=0;i<formats.size();i++)
                        {
                            SingleFormat f=new SingleFormat();
                            f.strId=  ((Element) formats.get(i)).getAttributeValue("id");
                            f.strName=  ((Element) formats.get(i)).getAttributeValue("name");
                            f.strFrameDuration=  ((Element) formats.get(i)).getAttributeValue("frameDuration");
                            m_result.m_formats.add(f);
                        }

                        List assets=resources.getChildren("asset");
                        for(int i=0;i<assets.size();i++)
                        {
                            SingleAsset a=new SingleAsset();
                            a.strId=((Element)assets.get(i)).getAttributeValue("id");
                            a.strName=((Element)assets.get(i)).getAttributeValue("name");
                            a.strSrc=((Element)assets.get(i)).getAttributeValue("src");
                            m_result.m_assets.add(a);
                        }


                        // Only the first library, event, project and sequence are followed; a
                        // missing level throws and parse returns null.
                        Element lib=fcpxml.getChild("library");
                        Element event=lib.getChild("event");
                        Element project=event.getChild("project");
                        Element sequence=project.getChild("sequence");
                        Element spine=sequence.getChild("spine");
                        fillRecursive(spine.getChildren(),m_result.m_tags);
                    }
                    else if(sVersion.equals("1.4"))
                    {
                        sRes="";
                        Element resources=fcpxml.getChild("resources");
                        List formats = resources.getChildren("format");
                        for(int i=0;i<formats.size();i++)
                        {
                            SingleFormat f=new SingleFormat();
                            f.strId=  ((Element) formats.get(i)).getAttributeValue("id");
                            f.strName=  ((Element) formats.get(i)).getAttributeValue("name");
                            f.strFrameDuration=  ((Element) formats.get(i)).getAttributeValue("frameDuration");
                            m_result.m_formats.add(f);
                        }

                        List assets=resources.getChildren("asset");
                        for(int i=0;i<assets.size();i++)
                        {
                            SingleAsset a=new SingleAsset();
                            a.strId=((Element)assets.get(i)).getAttributeValue("id");
                            a.strName=((Element)assets.get(i)).getAttributeValue("name");
                            a.strSrc=((Element)assets.get(i)).getAttributeValue("src");
                            m_result.m_assets.add(a);
                        }


                        Element lib=fcpxml.getChild("library");
                        Element event=lib.getChild("event");
                        Element project=event.getChild("project");
                        Element sequence=project.getChild("sequence");
                        Element spine=sequence.getChild("spine");
                        fillRecursive(spine.getChildren(),m_result.m_tags);
                    }
                    else
                    {
                        sRes="";
                        Element project=fcpxml.getChild("project");
                        Element resources=project.getChild("resources");

                        List formats = resources.getChildren("format");
                        for(int i=0;i<formats.size();i++)
                        {
                            SingleFormat f=new SingleFormat();
                            f.strId=  ((Element) formats.get(i)).getAttributeValue("id");
                            f.strName=  ((Element) formats.get(i)).getAttributeValue("name");
                            f.strFrameDuration=  ((Element) formats.get(i)).getAttributeValue("frameDuration");
                            m_result.m_formats.add(f);
                        }

                        List assets=resources.getChildren("asset");
                        for(int i=0;i<assets.size();i++)
                        {
                            SingleAsset a=new SingleAsset();
                            a.strId=((Element)assets.get(i)).getAttributeValue("id");
                            a.strName=((Element)assets.get(i)).getAttributeValue("name");
                            a.strSrc=((Element)assets.get(i)).getAttributeValue("src");
                            m_result.m_assets.add(a);
                        }

                        Element sequence=project.getChild("sequence");
                        Element spine=sequence.getChild("spine");
                        fillRecursive(spine.getChildren(),m_result.m_tags);
                    }
                }
            }
        }
        catch(Exception ex)
        {
            sRes=null;
        }
        return sRes;
    }

    /**
     * Adds one SingleTag per element and recurses into every child element, so the tree mirrors
     * the XML, including audio, video and other non-clip children.
     */
    private void fillRecursive(List lst,ArrayList<SingleTag> lstTags)
    {
        for(int i=0;i<lst.size();i++)
        {
            Element el=(Element)lst.get(i);

            SingleTag t=new SingleTag();
            t.sTag=el.getName();
            t.sAttrName=el.getAttributeValue("name");
            t.sAttrDuration=el.getAttributeValue("duration");
            t.sAttrOffset=el.getAttributeValue("offset");
            t.sAttrStart=el.getAttributeValue("start");
            t.sAttrRef=el.getAttributeValue("ref");
            // Without a ref of its own, the first non-empty one is taken from the audio child,
            // then the video child, then the gap child's audio and then its video.
            if(t.sAttrRef==null || t.sAttrRef.isEmpty())
            {
                Element elAudio=el.getChild("audio");
                if(elAudio!=null)
                {
                    t.sAttrRef=elAudio.getAttributeValue("ref");
                }
            }
            if(t.sAttrRef==null || t.sAttrRef.isEmpty())
            {
                Element elVideo=el.getChild("video");
                if(elVideo!=null)
                {
                    t.sAttrRef=elVideo.getAttributeValue("ref");
                }
            }
            if(t.sAttrRef==null || t.sAttrRef.isEmpty())
            {
                Element elGap=el.getChild("gap");
                if(elGap!=null)
                {
                    Element elAudio=elGap.getChild("audio");
                    if(elAudio!=null)
                    {
                        t.sAttrRef=elAudio.getAttributeValue("ref");
                    }
                    if(t.sAttrRef==null || t.sAttrRef.isEmpty())
                    {
                        Element elVideo=elGap.getChild("video");
                        if(elVideo!=null)
                        {
                            t.sAttrRef=elVideo.getAttributeValue("ref");
                        }
                    }
                }
            }
            // The ref is matched by id against the assets in list order; the first match supplies
            // source path and name, and with no match neither is assigned.
            if(t.sAttrRef!=null && !t.sAttrRef.isEmpty())
            {
                for(int j=0;j<m_result.m_assets.size();j++)
                {
                    if(m_result.m_assets.get(j).strId.equals(t.sAttrRef))
                    {
                        t.sAssetSrc=m_result.m_assets.get(j).strSrc;
                        t.sAssetName=m_result.m_assets.get(j).strName;
                        break;
                    }
                }
            }
            lstTags.add(t);
            // Children go into this tag's own list, so each level keeps document order.
            fillRecursive(el.getChildren(),t.m_lstChild);
        }
    }


    /**
     * Joins FilePath and FileName with no separator in between, so any separator must already end
     * FilePath; a missing File child throws.
     */
    private String getFileFrom(Element el)
    {
        Element f=el.getChild("File");
        return String.format("%s%s",f.getChildText("FilePath"),f.getChildText("FileName"));
    }

    /**
     * Reads m_result, so parse must have succeeded first. With vectEvents null the clips are only
     * printed; otherwise the vector is cleared and refilled.
     */
    public void work(Component parent,Vector<StructNewEvent>vectEvents)
    {

        // framerate holds the value used as a frame duration: it is stored in
        // SingleTag.m_fFrameDuration and inverted below. This default is what the dialogs call 25
        // fps.
        Float framerate=SingleTag.getDurationFrom("100/2500s");
        ArrayList <Float> lstFrameRates=getAllFrameRates();
        // Exactly one distinct frame duration is used; none or several keep the default after a
        // message.
        if(lstFrameRates.size()>1)
        {
            JOptionPane.showMessageDialog(parent, "Multiple framerate found...assuming 25 fps.");
        }
        else if(lstFrameRates.isEmpty())
        {
            JOptionPane.showMessageDialog(parent, "No framerate found, assuming 25 fps");
        }
        else
        {
            framerate=lstFrameRates.get(0);
        }
        SingleTag.m_fFrameDuration=framerate;
        System.out.println(String.format("FrameRate used:%f",framerate));
        if(vectEvents!=null)
        {
            vectEvents.clear();
            StructNewEvent.bFrameRateFound=true;
            // The integer rate is the inverse rounded half up, e.g. a duration of 0.0333667 s
            // gives 29.97, stored as 30.
            StructNewEvent.iFrameRate=new BigDecimal(1/(double)framerate).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        }
        // Ancestor stack for the whole walk; doOneEl pushes and pops around each subtree, so it
        // holds exactly the current tag's ancestors.
        ArrayList <SingleTag> lstParents=new ArrayList<SingleTag>();
        for(SingleTag t:m_result.m_tags)
        {
            doOneEl(t,lstParents,vectEvents);
        }
    }

    /**
     * Only clip and asset-clip tags for which isAudioFile is true produce output. Every tag is
     * then pushed as an ancestor for its children.
     */
    private void doOneEl(SingleTag t,ArrayList <SingleTag> lstParents,Vector<StructNewEvent>vectEvents)
    {
        if(t.sTag.equals("clip") || t.sTag.equals("asset-clip"))
        {
            StringBuilder sb=new StringBuilder();
            float fTcIn=SingleTag.getDurationFrom(t.sAttrOffset);

            // The offset is in the parent's timeline, so each ancestor's start is removed and its
            // offset added. For example, offset 110 s under a parent with start 100 s and offset
            // 50 s lands at 60 s.
            for(int i=0;i<lstParents.size();i++)
            {
                fTcIn-=SingleTag.getDurationFrom(lstParents.get(i).sAttrStart);
                fTcIn+=SingleTag.getDurationFrom(lstParents.get(i).sAttrOffset);
            }
            if(t.isAudioFile())
            {
                // sb is empty here, so the printed line starts with a space.
                if(vectEvents==null)
                    System.out.println(String.format("%s tcin=%s tcout=%s duration=%s clip=%s offset=%s start=%s", sb.toString(),SingleTag.getTimeCodeFrom(fTcIn,SingleTag.m_fFrameDuration),SingleTag.getTimeCodeFrom(fTcIn+SingleTag.getDurationFrom(t.sAttrDuration),SingleTag.m_fFrameDuration),SingleTag.getTimeCodeFrom(SingleTag.getDurationFrom(t.sAttrDuration), SingleTag.m_fFrameDuration),t.getUsedName(),t.sAttrOffset,t.sAttrStart,t.sTag ));
                else
                {
                    StructNewEvent event=new StructNewEvent();
                    // The end is the in point plus the tag's duration, both formatted with the
                    // frame duration chosen in work; the pair is repeated, giving four timecodes.
                    String sTCs=String.format("%s %s",SingleTag.getTimeCodeFrom(fTcIn,SingleTag.m_fFrameDuration),SingleTag.getTimeCodeFrom(fTcIn+SingleTag.getDurationFrom(t.sAttrDuration),SingleTag.m_fFrameDuration));
                    event.m_vectTC.add(String.format("%s %s", sTCs,sTCs));
                    event.m_vectNotes.add(String.format("FROM CLIP NAME:%s",t.getUsedName()));
                    vectEvents.add(event);
                }
            }
        }

        lstParents.add(t);
        for(SingleTag tChild:t.m_lstChild)
        {
            doOneEl(tChild, lstParents,vectEvents);
        }
        // Popping restores the stack for the next sibling; push and pop must stay paired.
        lstParents.remove(lstParents.size()-1);
    }

    /**
     * Distinct frame durations of formats that have a frameDuration, compared with Float.equals,
     * so two entries mean two different durations.
     */
    private ArrayList <Float> getAllFrameRates()
    {
        ArrayList <Float> lstRes=new ArrayList<Float>();
        for(SingleFormat f:m_result.m_formats)
        {
            Float fr=SingleTag.getDurationFrom(f.strFrameDuration);
            if(f.strFrameDuration!=null && lstRes.indexOf(fr)==-1)
                lstRes.add(fr);
        }
        return lstRes;
    }
}

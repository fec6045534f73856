/*
 * Reads an XML timeline export and turns each audio clip item into a StructNewEvent holding
 * timecodes and the clip name. parse walks every sequence and takes its timebase as the shared
 * frame rate. It then scans the tracks of the first audio element of each media node, clip by
 * clip. Linked clip items are reported once, and a clip with a negative start takes its position
 * from the transition before it. Events accumulate in m_vectEvents, and any failure replaces it
 * with null.
 */
package zalriza;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

public class ParserDomFcp7
{
    /**
     * Filled by parse and never cleared, so a second call appends to the first; it is null after a
     * failed parse.
     */
    Vector <StructNewEvent> m_vectEvents=new Vector<StructNewEvent>();
    
    
    /**
     * With bJustCheck true every value is still read and parsed, so bad input still nulls
     * m_vectEvents, but no event is built.
     */
    public void parse(String sFile, boolean bJustCheck)
    {
        try
        {
            SAXBuilder sb = new SAXBuilder();
            // keep the DOCTYPE allowed but never resolve external entities or DTDs
            sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document document = sb.build(new File(sFile));
            
            Element xmeml=document.getRootElement();
            
            List<Element> lstSeqs=xmeml.getChildren("sequence");
            for(Element seq:lstSeqs)
            {
                // Sequence timebase in frames per second: start values are divided by it, while in
                // and out use each clip's own timebase.
                int iGenTimeBase=Integer.parseInt(seq.getChild("rate").getChildText("timebase"));
                // A positive timebase goes into static fields of StructNewEvent, so with several
                // sequences the last positive one wins.
                if(iGenTimeBase>0)
                {
                    StructNewEvent.iFrameRate=iGenTimeBase;
                    StructNewEvent.bFrameRateFound=true;
                }
                
                List<Element> lstMedia=seq.getChildren("media");
                for(Element media:lstMedia)
                {
                    List<Element> lstAudio=media.getChildren("audio");
                    // Only the first audio element is read; a media node without one throws, which
                    // the catch turns into a null result.
                    List<Element> lstTracks=lstAudio.get(0).getChildren("track");
                    
                    // Ids met in other clips' links; the list spans all tracks of this media, so a
                    // clip linked from track 1 is skipped on track 2.
                    ArrayList <String> vectClipIdSaved=new ArrayList<String>();
                    for(Element track:lstTracks)
                    {
                        // Reset per track, so a transition never carries into the next track.
                        Element elTransition=null;
                        List <Element> lstClips=track.getChildren();
                        for(int i=0;i<lstClips.size();i++)
                        {
                            Element clip=lstClips.get(i);
                            if(clip.getName().equals("clipitem"))
                            {
                                String strClipRef=clip.getAttributeValue("id");
                                if(vectClipIdSaved.indexOf(strClipRef)==-1)
                                {
                                    String strName=clip.getChildText("name");
                                    List <Element> lstLink=clip.getChildren("link");
                                    for(Element link:lstLink)
                                    {
                                        String sL=link.getChildText("linkclipref");
                                        if(!sL.equals(strClipRef))
                                        { 							
                                            vectClipIdSaved.add(sL);
                                        }
                                    }
                                    // For example, in 50 and out 175 at timebase 25 give 2 s and 7
                                    // s, a 5 s clip.
                                    int iTB=Integer.parseInt(clip.getChild("rate").getChildText("timebase"));
                                    float fIn=Integer.parseInt(clip.getChildText("in"));
                                    fIn/=iTB;
                                    float fOut=Integer.parseInt(clip.getChildText("out"));
                                    fOut/=iTB;
                                    float fStart=Integer.parseInt(clip.getChildText("start"));
                                    boolean bStartToFind=(fStart<0);
                                    fStart/=iGenTimeBase;
                                    if(bStartToFind)
                                    {
                                        // With no remembered transition the clip starts at zero;
                                        // otherwise the transition's start is used and consumed.
                                        // If that start is also negative, fStart keeps its own
                                        // divided value, e.g. -1 at timebase 25 gives -0.04 s.
                                        if(elTransition==null)
                                            fStart=0;
                                        else
                                        {
                                            float fStartTransition=Integer.parseInt(elTransition.getChildText("start"));
                                            elTransition=null;
                                            if(fStartTransition>=0)
                                            {
                                                fStartTransition/=iGenTimeBase;
                                                fStart=fStartTransition;
                                            }
                                        }
                                    } 						
                                    // Record length equals source length: start 250 at timebase 25
                                    // is 10 s, so the 5 s clip above ends at 15 s.
                                    float fDuree=fOut-fIn;
                                    float fEnd=fStart+fDuree;
                                    
                                    // Only a transitionitem right after this clip is kept; skipped
                                    // siblings, the transition included, leave it set for the next
                                    // reported clip item.
                                    if((i+1)<lstClips.size()&& lstClips.get(i+1).getName().equals("transitionitem"))
                                    {
                                        elTransition=lstClips.get(i+1);
                                    }
                                    else
                                    {
                                        elTransition=null;
                                    }
                                    if(!bJustCheck)
                                    {
                                        StructNewEvent event=new StructNewEvent();
                                        // Splits seconds into h:m:s and frames. For example,
                                        // 3725.48 s at timebase 25 gives 01:02:05:12. Half a frame
                                        // is added first, so frames round to the nearest one, and
                                        // a negative fStart yields negative fields.
                                        fStart+=0.5f/iGenTimeBase;
                                        fEnd+=0.5f/iGenTimeBase;
                                        // Each field is truncated from what the larger units
                                        // leave, e.g. 10.08 s at timebase 25 becomes 10.10,
                                        // leaving 0.10 s, which is 2.5 frames and prints as 02.
                                        int iDebH=(int)(fStart/3600);
                                        int iDebM=(int)((fStart-(iDebH*3600))/60);
                                        int iDebS=(int)(fStart-(iDebH*3600)-(iDebM*60));
                                        float fDebF=(fStart-(iDebH*3600)-(iDebM*60)-iDebS);
                                        fDebF*=iGenTimeBase;
                                        int iFinH=(int)(fEnd/3600);
                                        int iFinM=(int)((fEnd-(iFinH*3600))/60);
                                        int iFinS=(int)(fEnd-(iFinH*3600)-(iFinM*60));
                                        float fFinF=(fEnd-(iFinH*3600)-(iFinM*60)-iFinS);
                                        fFinF*=iGenTimeBase;
                                        String sTC=String.format("%02d:%02d:%02d:%02d %02d:%02d:%02d:%02d",iDebH,iDebM,iDebS,(int)fDebF,iFinH,iFinM,iFinS,(int)fFinF);
                                        // The start/end pair is repeated, so the entry holds four
                                        // timecodes.
                                        event.m_vectTC.add(String.format("%s %s", sTC,sTC));
                                        event.m_vectNotes.add(String.format("FROM CLIP NAME:%s", strName));
                                        boolean bFound=false;
                                    if(!bFound)
                                    {
                                        m_vectEvents.add(event);
                                    }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            
        }
        catch(Exception ex)
        {
            // A missing element, a non-numeric value or an unreadable file all land here; the
            // events already collected are dropped.
            System.out.println("Error parsing fcp7xml:"+ex.getMessage());
            m_vectEvents=null;
        }
    }
    
}

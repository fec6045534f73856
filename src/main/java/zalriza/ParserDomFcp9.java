/*
 * Converts the clip items of an XML timeline into StructNewEvent entries. Parsing starts at the
 * root's sequence elements, whose timebase becomes the shared frame rate. It then reads the tracks
 * of the first audio element per media node. Linked clips are reported once, and negative starts
 * are resolved from a preceding transition. Frame counts become seconds and then h:m:s:frame
 * timecodes, collected in m_vectEvents.
 */
package zalriza;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;

public class ParserDomFcp9
{
    /**
     * Grows across parse calls and becomes null when a parse fails, so callers must check for
     * null.
     */
    Vector <StructNewEvent> m_vectEvents=new Vector<StructNewEvent>();
    
    
    /**
     * bJustCheck only skips building events; every value is still parsed, so malformed input still
     * nulls m_vectEvents.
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
                // Record starts are divided by this sequence timebase, while in and out use each
                // clip's own rate; a missing rate throws.
                int iGenTimeBase=Integer.parseInt(seq.getChild("rate").getChildText("timebase"));
                // These statics are shared with all StructNewEvent users, and a later positive
                // sequence timebase overwrites an earlier one.
                if(iGenTimeBase>0)
                {
                    StructNewEvent.iFrameRate=iGenTimeBase;
                    StructNewEvent.bFrameRateFound=true;
                }
                
                List<Element> lstMedia=seq.getChildren("media");
                for(Element media:lstMedia)
                {
                    List<Element> lstAudio=media.getChildren("audio");
                    // get(0) throws when the media node has no audio element, ending the parse in
                    // the catch.
                    List<Element> lstTracks=lstAudio.get(0).getChildren("track");
                    
                    // Shared by all tracks of this media node, so a linked partner on any later
                    // track is skipped.
                    ArrayList <String> vectClipIdSaved=new ArrayList<String>();
                    for(Element track:lstTracks)
                    {
                        // A transition is only kept within one track.
                        Element elTransition=null;
                        List <Element> lstClips=track.getChildren();
                        for(int i=0;i<lstClips.size();i++)
                        {
                            Element clip=lstClips.get(i);
                            if(clip.getName().equals("clipitem"))
                            {
                                String strClipRef=clip.getAttributeValue("id");
                                // Skipped clips leave elTransition untouched, so a pending
                                // transition passes to the next clip that is reported.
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
                                    // Converted with the clip's timebase; for instance in 0 and
                                    // out 100 at timebase 50 give a 2 s source range.
                                    int iTB=Integer.parseInt(clip.getChild("rate").getChildText("timebase"));
                                    float fIn=Integer.parseInt(clip.getChildText("in"));
                                    fIn/=iTB;
                                    float fOut=Integer.parseInt(clip.getChildText("out"));
                                    fOut/=iTB;
                                    float fStart=Integer.parseInt(clip.getChildText("start"));
                                    // The sign is taken from the raw frame count, since a negative
                                    // start means the position comes from a transition.
                                    boolean bStartToFind=(fStart<0);
                                    fStart/=iGenTimeBase;
                                    if(bStartToFind)
                                    {
                                        // No pending transition puts the clip at zero; a pending
                                        // one is consumed, and its start is used when not
                                        // negative.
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
                                    // The record range has the source range's length; start 500 at
                                    // timebase 25 (20 s) with a 2 s clip ends at 22 s.
                                    float fDuree=fOut-fIn;
                                    float fEnd=fStart+fDuree;
                                    
                                    // A transitionitem right after this clip is held for the next
                                    // reported clip item; any other sibling clears it.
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
                                        // For example, 65.4 s at timebase 25 gives 00:01:05:10,
                                        // because half a frame is added before the fields are
                                        // truncated, so frames round to the nearest one.
                                        fStart+=0.5f/iGenTimeBase;
                                        fEnd+=0.5f/iGenTimeBase;
                                        // Hours, minutes and seconds are truncated in turn and the
                                        // remainder is scaled to frames; 3600.5 s at timebase 25
                                        // becomes 3600.52, giving 01:00:00:13.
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
                                        // The start/end pair is written twice, so each entry
                                        // carries four timecodes.
                                        event.m_vectTC.add(String.format("%s %s", sTC,sTC));
                                        event.m_vectNotes.add(String.format("FROM CLIP NAME:%s", strName));
                                        boolean bFound=false;
                                    if(!bFound)
                                    {
                                        // bFound stays false, so each event built is appended.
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
            // Any exception prints its message and nulls m_vectEvents, discarding events already
            // gathered.
            System.out.println("Error parsing fcp7xml:"+ex.getMessage());
            m_vectEvents=null;
        }
    }
	
}

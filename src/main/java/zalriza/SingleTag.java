/*
 * Holds one parsed element's tag and attribute strings plus its child elements. Static helpers
 * turn rational-second strings into float seconds and float seconds into SMPTE timecodes, falling
 * back to 0 or a zero timecode instead of throwing.
 */
package zalriza;

import java.util.ArrayList;

class SingleTag {
    String sTag;
    String sAttrName;
    String sAttrOffset;
    String sAttrDuration;
    String sAttrStart;
    String sAttrRef;
    String sAssetName;
    String sAssetSrc;
    /**
     * Static, so a single frame duration is shared by every tag.
     */
    static float m_fFrameDuration;
    
    ArrayList<SingleTag> m_lstChild;
    
    public SingleTag() {
        sTag = "";
        sAttrName = "";
        sAttrOffset = "";
        sAttrDuration = "";
        sAttrStart = "";
        sAttrRef = "";
        sAssetName = "";
        sAssetSrc = "";
        
        m_lstChild = new ArrayList<>();
    }
    
    public String getUsedName() {
        // The asset name wins when it is non-null and non-empty; otherwise the attribute name is
        // returned unchanged.
        if ((sAssetName != null) && (!sAssetName.isEmpty()))
            return sAssetName;
        return sAttrName;
    }

    // extension lecture FILE
    public boolean isAudioFile() {
        boolean bRes = true;
        try {
            int pos = sAssetSrc.lastIndexOf(".");
            if (pos != -1) {
                String sExt = sAssetSrc.substring(pos+1);
                if ((0 != sExt.compareToIgnoreCase("mp3"))
                 && (0 != sExt.compareToIgnoreCase("aif"))
                 && (0 != sExt.compareToIgnoreCase("aiff"))
                 && (0 != sExt.compareToIgnoreCase("wav"))
                 && (0 != sExt.compareToIgnoreCase("wma"))
                 && (0 != sExt.compareToIgnoreCase("wave"))) {
                        bRes = false;

                }
            }
        } catch (Exception e) {
            bRes = true;
        }
        return bRes;
    }

    // convert String to float 1/23s
    public static float getDurationFrom(String str) {
        float fRes;
        try {
            if (str.indexOf("/") >= 0) {
                // Everything but digits and slashes is stripped, so "1001/30000s" becomes 1001 /
                // 30000, about 0.0334 seconds; the -1 limit keeps an empty denominator, so "5/"
                // fails and yields 0.
                String[] s = str.replaceAll("[^0-9/]", "").split("/", -1);
                fRes = Float.parseFloat(s[0]) / Float.parseFloat(s[1]);
            } else
                fRes = (float)Integer.parseInt(str.replaceAll("[^0-9]", ""));
        } catch (Exception e) {
            fRes = 0.0f;
        }
        return fRes;
    }
    
    public static String getTimeCodeFrom(float fNbSeconds, float fFrameDuration) {
        String s;
        try {
            Float fEnd = Float.valueOf(fNbSeconds); // dur, secondes
            int iFinH = (int)((fEnd.floatValue())/3600f);
            int iFinM = (int)((fEnd - iFinH*3600)/60f);
            int iFinS = (int)((fEnd - iFinH*3600 - iFinM*60));
            float fFinF = (fEnd - iFinH*3600 - iFinM*60 - iFinS);
            // Turns the leftover fraction of a second into a frame count: 3725.5 s at 0.04 s per
            // frame gives 1 h, 2 m, 5 s, and 0.5 / 0.04 = 12.5 truncates to 12, producing
            // "01:02:05:12".
            fFinF /= fFrameDuration;
            // SMPTE TimeCode format 00:00:05:14
            s = String.format("%02d:%02d:%02d:%02d", iFinH, iFinM, iFinS, (int)fFinF);
        } catch (Exception e) {
            s = "00:00:00:00";
        }
        return s;
    }
    
}

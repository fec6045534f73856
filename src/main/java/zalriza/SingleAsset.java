/*
 * Holds one asset's id, source path and name, and classifies the source by the extension after its
 * last dot, checked case-insensitively against fixed lists for audio, video, still images and PNG
 * alone. All four checks follow the same rule: they return false only when a dot exists and the
 * extension is not in the list. A path with no dot, or a null path, therefore returns true.
 */
package zalriza;

class SingleAsset {
    String strId;
    String strSrc;
    String strName;

    public SingleAsset() {
        // Empty strings rather than null, so a fresh asset returns true from every type check
        // because its source has no dot.
        strId   = "";
        strSrc  = "";
        strName = "";
    }

    // extension lecture FILE
    public boolean isAudioFile() {
        boolean bRes = true;
        try {
            // Taking the last dot means "clip.v2.WAV" yields "WAV", which matches "wav" ignoring
            // case; a trailing dot yields an empty extension and so false.
            int pos = strSrc.lastIndexOf(".");
            if (pos != -1) {
                String sExt = strSrc.substring(pos+1);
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
            // A null strSrc throws NullPointerException at lastIndexOf, and that case is treated
            // as a match.
            bRes = true;
        }
        return bRes;
    }

    public boolean isVideoFile() {
        boolean bRes = true;
        try {
            int pos = strSrc.lastIndexOf(".");
            if (pos != -1) {
                String sExt = strSrc.substring(pos+1);
                if ((0 != sExt.compareToIgnoreCase("mov"))
                 && (0 != sExt.compareToIgnoreCase("mpg"))
                 && (0 != sExt.compareToIgnoreCase("mp4"))
                 && (0 != sExt.compareToIgnoreCase("mkv"))
                 && (0 != sExt.compareToIgnoreCase("h264"))
                 && (0 != sExt.compareToIgnoreCase("divx"))
                 && (0 != sExt.compareToIgnoreCase("wmv"))
                 && (0 != sExt.compareToIgnoreCase("avi"))) {
                        bRes = false;

                }
            }
        } catch (Exception e) {
            bRes = true;
        }
        return bRes;
    }

    public boolean isImgFile() {
        boolean bRes = true;
        try {
            int pos = strSrc.lastIndexOf(".");
            if (pos != -1) {
                String sExt = strSrc.substring(pos+1);
                if ((0 != sExt.compareToIgnoreCase("jpg"))
                 && (0 != sExt.compareToIgnoreCase("png"))
                 && (0 != sExt.compareToIgnoreCase("tiff"))
                 && (0 != sExt.compareToIgnoreCase("gif"))) {
                        bRes = false;

                }
            }
        } catch (Exception e) {
            bRes = true;
        }
        return bRes;
    }


    public boolean isPngFile() {
        boolean bRes = true;
        try {
            int pos = strSrc.lastIndexOf(".");
            if (pos != -1) {
                String sExt = strSrc.substring(pos+1);
                // Only "png" counts here, so "jpg" or "gif" return false, unlike isImgFile.
                if (0 != sExt.compareToIgnoreCase("png")) {
                        bRes = false;

                }
            }
        } catch (Exception e) {
            bRes = true;
        }
        return bRes;
    }

}

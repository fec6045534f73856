package zalriza;

/**
 * Class de stockage des FrameFormatRate.
 */
class SingleFormat {
    /**
     * All fields start empty; the frame duration stays a string and is not parsed here.
     */
    String strId;
    String strName;
    String strFrameDuration;

    public SingleFormat() {
        strId = "";
        strName = "";
        strFrameDuration = "";
    }
    
}

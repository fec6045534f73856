/*
 * Holds three lists of SingleFormat, SingleAsset and SingleTag entries, all created empty on
 * construction.
 */
package zalriza;

import java.util.ArrayList;

class FcpXml {

    ArrayList<SingleFormat> m_formats;
    ArrayList<SingleAsset> m_assets;
    ArrayList<SingleTag> m_tags;

    public FcpXml() {
        m_formats = new ArrayList<SingleFormat>();
        m_assets = new ArrayList<SingleAsset>();
        m_tags = new ArrayList<SingleTag>();
    }
}

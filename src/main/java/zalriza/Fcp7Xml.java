/*
 * Groups three lists, of SingleFormat, SingleAsset and SingleTag entries, each created empty by
 * the constructor.
 */
package zalriza;

import java.util.ArrayList;

class Fcp7Xml {

    ArrayList<SingleFormat> m_formats;
    ArrayList<SingleAsset> m_assets;
    ArrayList<SingleTag> m_tags;

    public Fcp7Xml() {
        m_formats = new ArrayList<SingleFormat>();
        m_assets = new ArrayList<SingleAsset>();
        m_tags = new ArrayList<SingleTag>();
    }
}

/*
 * Holds one client's contact and address fields and converts them to and from the string arrays
 * used for display and editing.
 */
package zalriza;

public class OneDocClient {
  int iCode = 0;	      // code du client
  String strName = "";          // nom
  String sType = "";          // type
  String strAddress = "";       // adresse
  String strPhone = "";
  String strFax = "";
  String strMail = "";
  String strCltWeb = "";
  String strContactName = "";   // nom/prénom du contact
  String strContactFirstname = "";
 
  public String getContactNameFirstname() {
    // Joins last and first name with a single space and reads nulls as empty, so two empty names
    // give " ".
    return(String.format("%s %s",strContactName==null?"":strContactName.trim(),
                                  strContactFirstname==null?"":strContactFirstname.trim()
                                 ));
  }
  public String[] getSmallLstInfos() {
    return(new String[] {strName,strAddress,strPhone,strFax,strMail,strCltWeb});
  }
  public String[] getFullLstInfos() {
    // Nine entries: the six of getSmallLstInfos, then the type, the joined contact name and an
    // empty string.
    return(new String[] {strName,strAddress,strPhone,strFax,strMail,strCltWeb,sType,getContactNameFirstname(),""});
  }
  /**
   * Needs at least six entries and reads only those; the type and contact names stay unchanged, so
   * this reverses getFullLstInfos only for the first six fields.
   */
  public void setFullLstInfos(String[] lstInfos) {
    strName=lstInfos[0];
    strAddress=lstInfos[1];
    strPhone=lstInfos[2];
    strFax=lstInfos[3];
    strMail=lstInfos[4];
    strCltWeb=lstInfos[5];
  }

}

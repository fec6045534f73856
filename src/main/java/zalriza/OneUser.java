/*
 * Holds one user's profile fields and derives roles from the iType code. isAdmin and isSimpleUser
 * need an exact value, while isProducer and isPublisher test single bits. Example: iType 10 (8|2)
 * is producer and publisher but not admin; iType 3 is publisher but not admin, since 3 is not 1.
 */
package zalriza;

public class OneUser
{
    int iCode = 0;
    String strName = "";
    String strFirstname = "";
    String strLogin = "";
    String strMail = "";
    int iType = 0;
    int iCltID = 0;
    String strClient = "";
    String strPwd = "";
    String strTel = "";
    String strSkype = "";
    int iCodePays = 0;
    int iCodeSecteur = 0;
    String strSoc = "";
    String strSocAdr = "";      // address
    String strSocFunc = "";     // function in company
    int iMailing;
    int iLimitDroit = 0;
    
    /**
     * Each constant is a distinct power of two, so several can be combined in one int and tested
     * with &.
     */
    public static final int UserSansUtil = 1,
                            UserSansExpo = 2,
                            UserSansComm = 4,
                            UserSansDema = 8,
                            UserSansFlux = 0x10,
                            UserSansCues = 0x20,
                            UserSansConn = 0x40,
                            UserViewExternCuesheet=0x80,
                            UserIms=1024;
    
    /**
     * ADMIN and USER are compared as whole values. PUBLISHER and PRODUCER are tested as bits.
     */
    static final int ADMIN=1,
    				 PUBLISHER=2,
    				 USER=5,
    				 PRODUCER=8;
                            
    
    public OneUser()
    {
    	iMailing=0;//defaut
    }
    
    public String getNameFirstname()
    {
    	// Null names become empty and both parts are trimmed, so two empty names give a single
    	// space.
    	return String.format("%s %s", strName==null ? "" : strName.trim(),strFirstname==null ? "" : strFirstname.trim());
    }
    
    public boolean isAdmin()
    {
    	return iType==ADMIN;
    }
    public boolean isSimpleUser()
    {
    	return iType==USER;
    }
    public boolean isProducer()
    {
    	return (iType & PRODUCER)>0;
    }
    public boolean isAdminOrPublisher()
    {
    	return isAdmin() || isPublisher();
    }
    
    public boolean isPublisher()
    {
    	return (iType&PUBLISHER)>0;
    }
    
}

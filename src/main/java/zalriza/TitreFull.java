/*
 * Plain holder for one title's data, its album, its codes and the people linked to it; the fields
 * are package-visible and filled by callers.
 */
package zalriza;

import java.util.Vector;

/* table title
*/
public class TitreFull {
	  String csTitre;
          String csTitreSacem;
	  String csIsrc;
	  String csDuree;
	  String csRef;
          String csAnneeFix;
	  String csAnneePub;
	  String csInter1;
	  String csInter2;
	  String csDeclarant;
	  String csLabel;
	  String csAlbTitre;
        String csAlbDistrib,
                       csAlbLabel,
                       csAlbRef;
	  String csIswc;
	  String csCodeSacem;
	  String strTcIn,
	  			strTcOut;
          String csProd; // prod company
          String csEdlEntry; // external DB entry
          Vector<TitrePeople> vectPeople;
          boolean bFlag;
          int iTrack;
          int iCode;
          int iCodeClt = 0,
                        iCodeSongClt = 0;
          /**
           * Starts with an empty people list and code 0; the two client codes also default to 0.
           */
          public TitreFull(){
    	     vectPeople = new Vector<TitrePeople>();
    	     iCode = 0;
          }
}

/*
 * Background loop that every 30 seconds reads a connection parameter through Globals.connect and
 * reconnects and warns the user when the read fails. On a value of zero it shows a maintenance
 * notice and ends the program five minutes later.
 */
package zalriza;

import javax.swing.JOptionPane;

// Checks the connection periodically and quits on maintenance
public class ThreadKeepConnect extends Thread
{  public void run(){
     boolean bMaintenance = false, bBaseRef = false,
             bBaseTitre = false;
     while(!bMaintenance){
       try{
         // Flags are reset each round; any exception in the query leaves bBaseRef false, which
         // counts as a lost connection.
         bBaseRef = false;
         bBaseTitre = false;
         Thread.sleep(30000); // every 30 sec.
         MyHttpStatement state = Globals.connect.createStatement();
         MyHttpResultSet rs = state.executeQuery("SELECT valeur FROM parametres WHERE libelle=[nst]allow_connection[nst]");
         if(rs.next()){
           bBaseRef = true;
           if(rs.getInt(1)==0) bMaintenance = true;
         }
         rs.close();
         state.close();
       } catch(Exception e){
       }
       if(!Globals.bAccessBdd && !bBaseRef)
          JOptionPane.showMessageDialog(null, Libs.get(175));
       // Reconnection
       if(!Globals.bAccessBdd && !bBaseRef){ // database is not there, reconnect
         try{
           // If the driver class cannot be loaded, a connection is still attempted.
           Class.forName("org.postgresql.Driver");
           Globals.connect = new MyHttpConnection();
           bBaseRef = true;
         } catch(Exception err){
           try{
             Globals.connect = new MyHttpConnection();
             bBaseRef = true;
           } catch(Exception e2){
            }
         }
       }
       if(!bBaseRef)
         JOptionPane.showMessageDialog(null, Libs.get(1));
     }
     if(bMaintenance){
       // The notice runs on its own thread, so the five-minute wait and the exit go ahead even if
       // the dialog is never closed.
       Thread msg = new Thread(){
         public void run(){
           JOptionPane.showMessageDialog(null, Libs.get(85));
         }
         };
       msg.start();
       try{ Thread.sleep(300000); }catch(Exception e){}
       System.exit(0);
     }
  }
}

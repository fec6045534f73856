/*
 * Swing button drawn only with icons loaded from the classpath. A style number picks an image set,
 * and its normal, rollover and pressed images are shown with no border, background or focus
 * outline. SetDownAsUp can later swap the normal image for a pressed-looking one.
 */
package zalriza;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class NstButton extends JButton {

    // -------------------------------------------------------
    // regular button
    // -------------------------------------------------------

    public NstButton(int iDefStyle,String strStateUp,String strStateFocus, String strStateDown) {

        String strBut;

        // Styles 2 to 7 pick their own image names; any other number, including 0 or 1, uses the
        // default set.
        if(iDefStyle==2) {
            strBut="bigtubbut";
        } else if(iDefStyle==3) {
            strBut="rndaddbut";
        } else if(iDefStyle==4) {
            strBut="rnddelbut";
        } else if(iDefStyle==5) {
            strBut="rndinjbut";
        } else if(iDefStyle==6) {
            strBut="rndsavbut";
        } else if(iDefStyle==7) {
            strBut="rndinvbut";
        } else {
            strBut="tubbut";
        }
        ClassLoader cldr=this.getClass().getClassLoader();
        URL imageURL;
        // Images come from resources/<name>_up.png, _fo.png and _do.png on the classpath, for the
        // normal, rollover and pressed states.
        imageURL=cldr.getResource("resources/"+strBut+"_up.png");
        ImageIcon img=new ImageIcon(imageURL);
        this.setIcon(img);
        imageURL=cldr.getResource("resources/"+strBut+"_fo.png");
        img=new ImageIcon(imageURL);
        this.setRolloverIcon(img);
        imageURL=cldr.getResource("resources/"+strBut+"_do.png");
        img=new ImageIcon(imageURL);
        this.setPressedIcon(img);
        this.setFocusPainted(false);
        this.setRolloverEnabled(true);
        this.setBorderPainted(false);
        this.setContentAreaFilled(false);
        this.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
    }
    
    /**
     * Always switches between the two big-button images, whatever style the constructor chose;
     * true shows the pressed image as the normal one.
     */
    public void SetDownAsUp(boolean bSet) {
        ClassLoader cldr=this.getClass().getClassLoader();
        URL imageURL;
        if(bSet) {
            imageURL=cldr.getResource("resources/bigtubbut_do.png");
        } else {
            imageURL=cldr.getResource("resources/bigtubbut_up.png");
        }
        ImageIcon img=new ImageIcon(imageURL);
        this.setIcon(img);
    }
}

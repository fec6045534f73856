/*
 * Plain holder for an item's numbers, path, state and icon, with no behaviour.
 */
package zalriza;

import javax.swing.ImageIcon;

public class StructItem
{
  int iItem;
  int iCode;
  String strPath;
  int iState;
  ImageIcon icon;
}

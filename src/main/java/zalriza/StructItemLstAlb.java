/*
 * Has the same fields as StructItem plus two extra strings, with no behaviour.
 */
package zalriza;

import javax.swing.ImageIcon;

public class StructItemLstAlb
{
  int iItem;
  int iCode;
  String strPath;
  int iState;
  ImageIcon icon;
  String str0;
  String str1;
}

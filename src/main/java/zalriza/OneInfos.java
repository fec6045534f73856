/*
 * Label and value pair, as stored in OneInvoice.vectInfos.
 */
package zalriza;

public class OneInfos {
  String strLib="";
  String strVal="";
}

/*
 * Plain holder of one utilization entry's codes, labels and positions.
 */
package zalriza;

/** Tracks Utilization events
*/
public class UtilSong {
    int iCode;
    String csLibAbrev, csLib, csRmq;
    int iColIndex, iItem, iCodePere,
        iType;
}

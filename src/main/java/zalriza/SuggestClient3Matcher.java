/*
 * Contract for deciding whether a data word matches a search word.
 */
package zalriza;

interface SuggestClient3Matcher
{
    public boolean matches(String dataWord, String searchWord);
}

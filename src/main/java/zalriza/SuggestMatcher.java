/*
 * Contract for deciding whether a data word matches a search word.
 */
package zalriza;

interface SuggestMatcher
{
    public boolean matches(String dataWord, String searchWord);
}

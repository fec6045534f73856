/*
 * Accepts a data word when it begins with the search word, case-sensitively.
 */
package zalriza;

class StartsWithMatcher implements SuggestMatcher
{
  public boolean matches(String dataWord, String searchWord)
  {
    return dataWord.startsWith(searchWord);
  }
}

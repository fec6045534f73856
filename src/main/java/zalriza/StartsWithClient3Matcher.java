/*
 * Matches data words that start with the search word, case-sensitively.
 */
package zalriza;

class StartsWithClient3Matcher implements SuggestClient3Matcher {
    @Override
    public boolean matches(String dataWord, String searchWord) {
        return dataWord.startsWith(searchWord);
    }
}

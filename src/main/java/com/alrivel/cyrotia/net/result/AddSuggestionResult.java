/*
 * Pairs a boolean flag with an int return code; toString prints both inside square brackets.
 */
package com.alrivel.cyrotia.net.result;

public class AddSuggestionResult {
    public boolean AddSuggestionResult;
    public int intReturn;

    @Override
    public String toString() {
        return "AddSuggestionResult [AddSuggestionResult=" + AddSuggestionResult
                + ", intReturn=" + intReturn + "]";
    }
}

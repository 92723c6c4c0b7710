/*
 * Maps the four masculine singular definite articles to their grammatical case by exact lookup, so
 * "den" gives AKKUSATIV.
 */
package com.huawei.texttospeech.frontend.services.annotators.german;

import com.huawei.texttospeech.frontend.services.annotators.Annotator;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseGerman;

import java.util.HashMap;
import java.util.Map;

public class GermanMasculineDeterminerCaseAnnotator implements Annotator<CaseGerman> {

    public Map<String, CaseGerman> determinerCases = new HashMap<String, CaseGerman>() {{
        put("der", CaseGerman.NOMINATIV);
        put("den", CaseGerman.AKKUSATIV);
        put("dem", CaseGerman.DATIV);
        put("des", CaseGerman.GENITIV);
    }};

    @Override
    public CaseGerman getTag(String word) {
        // The HashMap lookup is case-sensitive, so "Der", or any word that is not an article,
        // yields null.
        return determinerCases.get(word);
    }
}

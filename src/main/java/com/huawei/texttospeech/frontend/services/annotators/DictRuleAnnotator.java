package com.huawei.texttospeech.frontend.services.annotators;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Combination of dictionary ({@link DictAnnotator}) and rule-based approaches.
 *
 * @param <TTagType> TTagType is type of tag for each token, e.g. rule for transcription of one word
 */
public abstract class DictRuleAnnotator<TTagType> extends DictAnnotator<TTagType> {

    /**
     * Tag which is applied if no matches found
     */
    public TTagType defaultTag;


    public DictRuleAnnotator(Map<String, TTagType> word2tag) {
        this(word2tag, null);
    }

    public DictRuleAnnotator(Map<String, TTagType> word2tag, TTagType defaultTag) {
        super(word2tag);
        this.defaultTag = defaultTag;
    }

    /**
     * @return internal default tag field value
     */
    public TTagType getDefaultTag() {
        return defaultTag;
    }

    /**
     * Accesses dictionary to look up a tag of the token or its normal form
     * If not found uses rule based tag to tag token or its normal form
     * If not result uses default tag
     *
     * @param word input token
     * @return tag of input
     */
    @Override
    public TTagType getTag(String word) {
        // Order decides priority: exact dictionary hit, then dictionary hit on the normal form,
        // then rules on the word, then rules on the normal form.
        List<TTagType> variants = Arrays.asList(
            getTagFromDict(word),
            getTagFromDict(transformToNormalForm(word)),
            getOovRuleBasedTag(word),
            getOovRuleBasedTag(transformToNormalForm(word))
        );
        // Every variant is computed eagerly, even when the first one already matches.
        TTagType tag = null;
        for (TTagType variant : variants) {
            if (variant != null) {
                tag = variant;
                break;
            }
        }
        if (tag == null) {
            // Falls back to the default tag, which is null when the single-argument constructor
            // was used.
            return getDefaultTag();
        } else {
            return tag;
        }
    }

    /**
     * Transforms incoming token to a normal word form
     * By default returns input "as is"
     *
     * @param word input word
     * @return normal word form
     */
    public String transformToNormalForm(String word) {
        // Subclasses override this; by default the normal-form lookups repeat the exact ones.
        return word;
    }

    /**
     * Accesses the internal dictionary using the super class tag retriever.
     *
     * @param word input word
     * @return tag of input
     */
    public TTagType getTagFromDict(String word) {
        // Uses the dictionary lookup directly, bypassing the overridden chain to avoid recursion.
        return super.getTag(word);
    }

    /**
     * Apply Rule-based part of analyzer
     *
     * @param word input word
     * @return tag of input
     */
    public abstract TTagType getOovRuleBasedTag(String word);

}

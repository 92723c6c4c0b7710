/*
 * Turns one regex match of a unit expression into spoken Polish. The constructor looks up each
 * named group (additives, units, powers, modifiers) in its own section of the verbalizer's units
 * dictionary and stores the resulting word lists in expandedParts, keyed by group name. The
 * operator is looked up in the OPERATORS section, and its raw text is used when no entry exists.
 * verbalize() runs UnitInflector, which inflects the unit words through
 * PolishMorphologySynthesizer using the shared numberMeta and changes that meta's number and case
 * as it goes. It then joins the parts in a fixed order.
 */
package com.huawei.texttospeech.frontend.services.verbalizers.unit.polish;

import com.huawei.texttospeech.frontend.services.tokens.PolishMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.entitymetaenum.number.TokenMetaNumber;
import com.huawei.texttospeech.frontend.services.tokens.gramcategoryenum.gramcase.CaseEuropean;
import com.huawei.texttospeech.frontend.services.utils.Utils;
import com.huawei.texttospeech.frontend.services.verbalizers.PolishVerbalizer;
import com.huawei.texttospeech.frontend.services.verbalizers.SelfVerbalizedEntity;
import com.huawei.texttospeech.frontend.services.verbalizers.morphology.polish.PolishMorphologySynthesizer;
import com.huawei.tts.voicesynthesizer.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

public class PolishUnitEntity implements SelfVerbalizedEntity {

  public static final String[] UNITS = {"unit1", "unit2"};
  public static final String OPERATOR_GROUP = "operator";
  public static final String[] ADDITIVES = {"additive1", "additive2"};
  public static final String ADDITIVE_1_GROUP = "additive1";
  public static final String ADDITIVE_2_GROUP = "additive2";
  public static final String UNIT_1_GROUP = "unit1";
  public static final String UNIT_2_GROUP = "unit2";
  public static final String POWER_1_GROUP = "power1";
  public static final String POWER_2_GROUP = "power2";
  public static final String MODIFIER_1_GROUP = "modifier1";
  public static final String MODIFIER_2_GROUP = "modifier2";
  public static final String INTEGER_PART_GROUP = "integerPart";

  public static final String[] POWERS = {"power1", "power2"};
  public static final String[] MODIFIERS = {"modifier1", "modifier2"};
  public static final String ADDITIVE = "ADDITIVE";
  public static final String OPERATORS = "OPERATORS";
  public static final String POWER = "POWER";
  public static final String MODIFYING = "MODIFYING";

  public final static String UNIT_SHORTENINGS = "UNIT_SHORTENINGS";

  public static final String WORD_NA = "na";
  public static final String UNIT_S_IS_NOT_FOUND_IN_UNITS_DICT = "Unit %s is not found in unitsDict.";
  /**
   * PART_TYPES and PART_TYPE_NAMES are parallel arrays: entry i pairs a set of group names with
   * the dictionary section that expands them, so reordering one requires reordering the other.
   */
  public static final String[][] PART_TYPES = new String[][]{ADDITIVES, UNITS, POWERS, MODIFIERS};
  public static final String[] PART_TYPE_NAMES = new String[]{ADDITIVE, UNIT_SHORTENINGS, POWER, MODIFYING};

  public PolishMetaNumber numberMeta;
  public PolishVerbalizer verbalizer;

  /**
   * Holds one entry per group name, including the operator, and is filled completely by the
   * constructor; verbalize() reads every key without a presence check.
   */
  public Map<String, List<String>> expandedParts = new HashMap<>();

  public PolishUnitEntity(PolishVerbalizer verbalizer, Matcher unitMatcher, PolishMetaNumber numberMeta) {
    this.verbalizer = verbalizer;
    this.numberMeta = numberMeta;

    for (int partTypeIndex = 0; partTypeIndex < PART_TYPES.length; partTypeIndex++) {
      String[] partGroups = PART_TYPES[partTypeIndex];
      String partTypeName = PART_TYPE_NAMES[partTypeIndex];
      // The section map is only dereferenced when one of its groups actually matched.
      Map<String, List<String>> dict = verbalizer.context().unitsDict().get(partTypeName);

      for (String partGroup : partGroups) {
        String part = Utils.getMatcherGroup(unitMatcher, partGroup);
        List<String> replacement = new ArrayList<>();
        // A group that did not take part in the match keeps an empty list, which verbalize()
        // treats as "omit this part".
        if (part != null) {
          replacement = dict.get(part);
        }
        expandedParts.put(partGroup, replacement);
      }
    }

    // For operator only. Place undictionare units
    String modifyingPart = Utils.getMatcherGroup(unitMatcher, OPERATOR_GROUP);
    // With no operator matched, the operator entry is an empty list, so verbalize() writes nothing
    // between the two halves.
    if (modifyingPart == null) {
      ArrayList<String> operatorNa = new ArrayList<>();
      expandedParts.put(OPERATOR_GROUP, operatorNa);
    } else {
      Map<String, List<String>> operatorsDict = verbalizer.context().unitsDict().get(OPERATORS);
      List<String> operator = operatorsDict.get(modifyingPart);
      // An operator absent from the OPERATORS dictionary is spoken as its own matched text.
      if (operator == null) {
        operator = new ArrayList<>();
        operator.add(modifyingPart);
      }
      expandedParts.put(OPERATOR_GROUP, operator);
    }
  }

  @Override
  public String verbalize() {
    // Default Case if not changing format.
    if (!this.numberMeta.isCardinal()) {
      this.numberMeta.setNumber(1);
    }

    List<String> additive1 = expandedParts.get(ADDITIVE_1_GROUP);
    List<String> power1 = expandedParts.get(POWER_1_GROUP);
    List<String> modifier1 = expandedParts.get(MODIFIER_1_GROUP);

    List<String> modifyingPart = expandedParts.get(OPERATOR_GROUP);

    List<String> additive2 = expandedParts.get(ADDITIVE_2_GROUP);
    List<String> unit2 = expandedParts.get(UNIT_2_GROUP);
    List<String> power2 = expandedParts.get(POWER_2_GROUP);
    List<String> modifier2 = expandedParts.get(MODIFIER_2_GROUP);

    // invoke() must run before the getters, because it replaces the unit lists with inflected
    // copies; it also changes numberMeta, so the meta afterwards no longer holds the caller's
    // values.
    UnitInflector inflector = new UnitInflector(modifyingPart, unit2, new PolishMorphologySynthesizer(), expandedParts.get(UNIT_1_GROUP)).invoke();
    unit2 = inflector.getUnit2Tokens();
    List<String> unit1 = inflector.getUnit1Tokens();

    StringBuilder allString = new StringBuilder();

    // The additive and unit1 are appended with no space between them, so additive ["A"] and unit
    // ["B"] produce "AB"; the additive therefore acts as a prefix of the unit word.
    if (additive1.size() != 0) {
      allString.append(StringUtils.join(" ", additive1));
    }
    if (unit1.size() != 0) {
      allString.append(StringUtils.join(" ", unit1));
    }
    if (power1.size() != 0) {
      allString.append(" ").append(StringUtils.join(" ", power1));
    }
    if (modifier1.size() != 0) {
      allString.append(" ").append(StringUtils.join(" ", modifier1));
    }

    // Only the first operator word is spoken, and an empty string is skipped.
    if ((modifyingPart.size() != 0) && !modifyingPart.get(0).equals("")) {
      allString.append(" ").append(modifyingPart.get(0));
    }

    // The separating space comes either before additive2, which then fuses with unit2 the same way
    // as in the first half, or directly before unit2 when there is no additive.
    if (additive2.size() != 0) {
      allString.append(" ").append(StringUtils.join(" ", additive2));
    } else if (unit2.size() != 0) {
      allString.append(" ");
    }

    if (unit2.size() != 0) {
      allString.append(StringUtils.join(" ", unit2));
    }
    if (power2.size() != 0) {
      allString.append(" ").append(StringUtils.join(" ", power2));
    }
    if (modifier2.size() != 0) {
      allString.append(" ").append(StringUtils.join(" ", modifier2));
    }

    return allString.toString();
  }

  @Override
  public String verbalize(final TokenMetaNumber oldMeta) {
    // The passed meta is ignored; the entity always uses the numberMeta it was built with.
    return verbalize();
  }

  /**
   * An inner class, so invoke() reads and mutates the enclosing entity's numberMeta rather than a
   * copy of its own.
   */
  public class UnitInflector {
    public List<String> operatorTokens;
    public List<String> unit2Tokens;
    public PolishMorphologySynthesizer synthesizer;
    public List<String> unit1Tokens;

    public UnitInflector(List<String> operatorTokens, List<String> unit2Tokens, PolishMorphologySynthesizer synthesizer, List<String> unit1Tokens) {
      this.operatorTokens = operatorTokens;
      this.unit2Tokens = unit2Tokens;
      this.synthesizer = synthesizer;
      this.unit1Tokens = unit1Tokens;
    }

    public List<String> getUnit1Tokens() {
      return unit1Tokens;
    }

    public List<String> getUnit2Tokens() {
      return unit2Tokens;
    }

    public UnitInflector invoke() {
      // With no operator, only unit1 is inflected to agree with the number, and unit2 keeps its
      // dictionary form.
      if ((operatorTokens.size() == 0) || operatorTokens.get(0) == null) {
        List<String> newForms = new ArrayList<>();
        for (String word : unit1Tokens) {
          newForms.add(synthesizer.setForm(word, numberMeta));
        }
        unit1Tokens = newForms;
      } else {
        // For "na", unit1 is inflected with the numeric meta first, and only then is the meta
        // switched to singular accusative for unit2; reversing the order would also put unit1 in
        // the accusative.
        if (operatorTokens.get(0).equals(WORD_NA)) {
          // Change unit1
          List<String> newForms = new ArrayList<>();
          for (String word : unit1Tokens) {
            newForms.add(synthesizer.setForm(word, numberMeta));
          }
          unit1Tokens = newForms;

          // Change unit2 to accusative singular
          numberMeta.setNumber(1);
          numberMeta.setCase(CaseEuropean.ACC);
          newForms = new ArrayList<>();
          for (String word : unit2Tokens) {
            newForms.add(synthesizer.setForm(word, numberMeta));
          }
          unit2Tokens = newForms;
        } else {
          // Change unit2
          List<String> newForms = new ArrayList<>();
          for (String word : unit2Tokens) {
            newForms.add(synthesizer.setForm(word, numberMeta));
          }
          unit2Tokens = newForms;
          numberMeta.setNumber(1);
          numberMeta.setCase(CaseEuropean.NOM);
          newForms = new ArrayList<>();
          for (String word : unit1Tokens) {
            newForms.add(synthesizer.setForm(word, numberMeta));
          }
          unit1Tokens = newForms;
        }
      }
      // Returns itself so the call can be chained straight into the getters.
      return this;
    }
  }
}

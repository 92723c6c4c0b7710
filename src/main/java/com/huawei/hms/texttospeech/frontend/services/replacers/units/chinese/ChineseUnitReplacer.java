/*
 * Rewrites Chinese text so that unit expressions can be read aloud. Three fixed patterns come
 * first: number-per-unit slashes after '元', V/A pairs and power-of-ten notation. The pipeline's
 * five pattern appliers run after them. The constructor fills both the applier list and the
 * fixed-pattern map. The overridden replace applies the fixed patterns in a set order, then runs
 * the applier list over the same TokenizedText.
 */
package com.huawei.hms.texttospeech.frontend.services.replacers.units.chinese;

import com.huawei.hms.texttospeech.frontend.services.TokenizedText;
import com.huawei.hms.texttospeech.frontend.services.replacers.PatternApplier;
import com.huawei.hms.texttospeech.frontend.services.replacers.units.AbstractUnitReplacer;
import com.huawei.hms.texttospeech.frontend.services.replacers.units.chinese.patterns.ChineseComposedUnitPattern;
import com.huawei.hms.texttospeech.frontend.services.replacers.units.chinese.patterns.ChinesePerUnitPattern;
import com.huawei.hms.texttospeech.frontend.services.replacers.units.chinese.patterns.ChineseRangeUnitPattern;
import com.huawei.hms.texttospeech.frontend.services.replacers.units.chinese.patterns.ChineseSimpleUnitPattern;
import com.huawei.hms.texttospeech.frontend.services.replacers.units.chinese.patterns.ChineseUnitToUnitRangeUnitPattern;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacer;
import com.huawei.hms.texttospeech.frontend.services.tools.StringReplacerCallback;
import com.huawei.hms.texttospeech.frontend.services.verbalizers.ChineseVerbalizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseUnitReplacer extends AbstractUnitReplacer<ChineseVerbalizer> {
    /**
     * Each fixed pattern is keyed by a sample of the text it targets. replace looks them up by
     * these exact literal keys, so a changed key makes get return null.
     */
    public Map<String, Pattern> unitPostPattern;

    public ChineseUnitReplacer(ChineseVerbalizer verbalizer) {
        super(verbalizer);
        // The range appliers come first, while the numbers, separators and units they need are
        // still in raw form.
        List<PatternApplier> appliers = new ArrayList<>();
        appliers.add(new ChineseUnitToUnitRangeUnitPattern(verbalizer));
        appliers.add(new ChineseRangeUnitPattern(verbalizer));
        appliers.add(new ChineseSimpleUnitPattern(verbalizer));
        appliers.add(new ChineseComposedUnitPattern(verbalizer));
        appliers.add(new ChinesePerUnitPattern(verbalizer));
        unitReplacePipeline.addAll(appliers);
        unitPostPattern = new HashMap<>();
        // Matches a number, 'V/', a number and 'A', where each number allows one comma group and
        // one decimal part. The verbalizer supplies the pieces placed before and after.
        String reg = verbalizer.standardPatternStart()
                + "(\\d+(\\,\\d+)?(\\.\\d+)?)V\\/(\\d+(\\,\\d+)?(\\.\\d+)?)A"
                + verbalizer.standardPatternEnd();
        unitPostPattern.put("15V/1.5A", Pattern.compile(reg));
        // Matches mantissa × base ^ exponent, with optional ASCII parentheses and minus sign
        // around the exponent. The final lookahead requires one specific character next but does
        // not consume it, so that character stays in the text.
        String down = verbalizer.standardPatternStart()
                + "(\\d+(\\,\\d+)?(\\.\\d+)?)" + "\\×"
                + "(\\d+(\\,\\d+)?(\\.\\d+)?)" + "\\^\\(?\\-?"
                + "(\\d+(\\,\\d+)?(\\.\\d+)?)" + "\\)?(?=[\u514b])";
        unitPostPattern.put("9.10953×10^（-28）克", Pattern.compile(down));
        // Matches a number followed by '元/' only when the next text is one of a fixed set of
        // characters or short words. The lookahead is not consumed, so only the number, '元' and
        // the slash are part of the match.
        unitPostPattern.put("56000元/㎡", Pattern.compile("(\\d+(\\,\\d+)?(\\.\\d+)?)"
                + "(元)\\/(?=[\u74f6\u5ea6\u4e32\u4e8b\u518c\u4e18\u4e58\u4e0b\u4e08\u4e1d\u4e24\u4e3e\u5177\u7f8e\u5305\u5398\u5200\u5206\u5217\u5219"
                + "\u5242\u526f\u4e9b\u531d\u961f\u964c\u9654\u90e8\u51fa\u4e2a\u4ecb\u4ee4\u4efd\u4f19\u4ef6\u4efb\u500d\u510b\u5356\u4ea9\u8bb0\u53cc\u53d1"
                + "\u53e0\u8282\u830e\u839b\u836e\u843d\u84ec\u8538\u5de1\u8fc7\u8fdb\u901a\u9020\u904d\u9053\u906d\u5bf9\u5c0a\u5934\u5957\u5f13\u5f15\u5f20"
                + "\u5f2f\u5f00\u5e84\u5e8a\u5ea7\u5eb9\u5e16\u5e27\u5e2d\u5e38\u5e45\u5e62\u53e3\u53e5\u53f7\u53f0\u53ea\u540a\u5408\u540d\u5428\u5ea6\u5473"
                + "\u54cd\u9a91\u95e8\u95f4\u9615\u5b97\u5ba2\u5bb6\u5f6a\u5c42\u5c3e\u5c4a\u58f0\u624e\u6253\u6263\u628a\u629b\u6279\u6294\u62b1\u62e8\u62c5"
                + "\u62c9\u62ac\u62c3\u6302\u6311\u633a\u6346\u63ac\u6392\u6367\u6390\u642d\u63d0\u63e1\u644a\u645e\u6487\u64ae\u6c6a\u6cd3\u6ce1\u6ce8\u6d54"
                + "\u6d3e\u6e7e\u6e9c\u6ee9\u6ef4\u7ea7\u7eb8\u7ebf\u7ec4\u7ede\u7edf\u7efa\u7efc\u7f15\u7f17\u573a\u5757\u575b\u579b\u5835\u5806\u5802"
                + "\u5854\u58a9\u56de\u56e2\u56f4\u5708\u5b54\u8d34\u70b9\u714e\u719f\u8f66\u8f6e\u8f7d\u8f86\u6599\u5377\u622a\u6237\u623f\u6240\u6247"
                + "\u7089\u70b7\u89c9\u65a4\u7b14\u672c\u6735\u6746\u675f\u6761\u676f\u679a\u679d\u67c4\u680b\u67b6\u6839\u6844\u6883\u6837\u682a\u6869"
                + "\u68ad\u6876\u68f5\u6980\u69fd\u728b\u723f\u7247\u6b47\u624b\u62f3\u6bb5\u6c93\u73ed\u6587\u66f2\u66ff\u80a1\u80a9\u812c\u8154\u652f"
                + "\u6b65\u6b66\u74e3\u79d2\u79e9\u949f\u94b1\u94e2\u950a\u94fa\u9524\u952d\u9531\u7ae0\u76c6\u76cf\u76d8\u7709\u773c\u77f3\u7801\u7823"
                + "\u7897\u78f4\u7968\u7f57\u7548\u756a\u7a9d\u8054\u7f36\u8026\u7c92\u7d22\u7d2f\u7dc9\u822c\u8258\u7aff\u7b65\u7b52\u7b79\u7ba1\u7bc7"
                + "\u7bb1\u7c07\u89d2\u91cd\u8eab\u8eaf\u9172\u8d77\u8d9f\u9762\u9996\u9879\u9886\u9876\u9897\u9877\u88ad\u7fa4\u888b\u9875\u6862\u5929"
                + "\u6708\u65e5\u65f6\u5206\u79d2\u4eba\u81f3\u5143\u5341\u767e\u5343\u4e07\u4ebf\u591a\u6b21\u96c6\u4f4d\u5c81\u4f59\u91cc\u7c73\u514b"
                + "\u7fbd\u5904\u80dc\u8d1f\u5e73\u5f3a\u519b\u5e08\u65c5\u8425\u884c\u79d2\u5206\u5b57\u79cd\u33a1]|\u5343\u7126\u8033|\u4e16\u7eaa|\u5c0f"
                + "\u65f6|\u516c\u65a4|\u5343\u514b|\u76ce\u53f8|[一-龥]?\u91cc|[一-龥]?\u7c73)"));
    }

    /**
     * Turns the operators of a power-of-ten match into words and appends '次方' to each number that
     * follows '的' or '负'. The digits themselves are left as they are. For example, '2×10^3'
     * becomes '2乘10的3' and then '2乘10的3次方'. '10^-28' becomes '10的负28'; only '28' follows a marker
     * with a digit, giving '10的负28次方'.
     */
    private String replaceUnitSpecialMi(Matcher m) {
        Pattern pattern;
        String group = m.group(0);
        if (group == null) {
            return "";
        }

        String text = group.replaceAll("(\\*|\u00d7)", "乘")
                .replaceAll("(\\()", "")
                .replaceAll("(\\))", "")
                .replaceAll("\\^", "的")
                .replaceAll("\\-", "负");
        // Group 1 is the alternation inside the lookbehind, so the number is group 2. The
        // lookbehind keeps '的' or '负' out of the replaced span.
        pattern = Pattern.compile("(?<=(的|负))(\\s?\\d+(\\,\\d+)?(\\.\\d+)?)");
        return StringReplacer.replace(text, pattern, new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return matcher.group(2) + "次方";
            }
        });
    }

    /**
     * Reads groups 1 and 4, the two numbers, through the verbalizer and joins them with '伏,' and
     * '安'. For example, '15V/1.5A' gives the reading of '15', then '伏,', then the reading of
     * '1.5', then '安'.
     */
    private String replacerangeAnPei(Matcher m) {
        return verbalizer.readAlgorism(m.group(1)) + "伏," + verbalizer.readAlgorism(m.group(4)) + "安";
    }

    /**
     * Only the slash changes, to '每', so '56000元/' becomes '56000元每'. The digits are left for
     * later appliers.
     */
    private String replaceunitMei(Matcher m) {
        return m.group(0).replaceAll("(\\/)", "每");
    }

    @Override
    public TokenizedText replace(TokenizedText tokenizedText) {
        // The per-yuan rewrite runs first and removes the slash. After that, the per-unit applier
        // in the pipeline, which requires a '/', no longer matches those spans. The V/A and power
        // forms are likewise replaced before the pipeline sees them.
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, unitPostPattern.get("56000元/㎡"),
                new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return ChineseUnitReplacer.this.replaceunitMei(matcher);
            }
        });
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, unitPostPattern.get("15V/1.5A"),
                new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return ChineseUnitReplacer.this.replacerangeAnPei(matcher);
            }
        });
        tokenizedText.text = StringReplacer.replace(tokenizedText.text, unitPostPattern.get("9.10953×10^（-28）克"),
                new StringReplacerCallback() {
            @Override
            public String replace(Matcher matcher) {
                return ChineseUnitReplacer.this.replaceUnitSpecialMi(matcher);
            }
        });
        // This repeats the base-class loop rather than calling super.replace, so the pipeline runs
        // exactly once, after the fixed patterns.
        for (PatternApplier applier : unitReplacePipeline) {
            applier.apply(tokenizedText);
        }
        return tokenizedText;
    }

}

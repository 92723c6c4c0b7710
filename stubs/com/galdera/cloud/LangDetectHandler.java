// Stand-in for the cloud language detection service (POST v1/translation/language/detect). Each
// text of the request's "contents" gets its languages scored from the text itself: the share of its
// letters in each script (Han, kana, Hangul, Cyrillic, Greek, Arabic, Thai, Latin), and within
// Latin letters the share of the common words of English, French, German, Spanish, Italian and
// Portuguese it holds. A missing or blank text is answered with retCode 2002.
package com.galdera.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class LangDetectHandler implements HttpHandler {
    private static final Map<String, Set<String>> COMMON_WORDS = new LinkedHashMap<>();

    static {
        words("en", "the and is are was of to in it you that this with for have not what my be we");
        words("fr", "le la les et est de des un une je vous nous pas que qui pour dans avec il elle au");
        words("de", "der die das und ist nicht ich sie wir ein eine mit zu den auf für es dem im");
        words("es", "el la los las y es de que en un una no por con para está muy yo del");
        words("it", "il la lo gli e è di che non un una per con sono mi ti ho del della");
        words("pt", "o a os as e é de que não um uma para com eu você está do da");
    }

    private static void words(String language, String list) {
        COMMON_WORDS.put(language, new HashSet<>(Arrays.asList(list.split(" "))));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JsonArray contents = null;
        try {
            JsonElement request = JsonParser.parseString(
                    new String(CloudStandInServer.readBody(exchange), StandardCharsets.UTF_8));
            if (request.isJsonObject() && request.getAsJsonObject().get("contents") instanceof JsonArray) {
                contents = request.getAsJsonObject().getAsJsonArray("contents");
            }
        } catch (RuntimeException e) {
            contents = null;
        }
        JsonArray results = new JsonArray();
        for (int i = 0; contents != null && i < contents.size(); i++) {
            JsonObject content = contents.get(i).isJsonObject() ? contents.get(i).getAsJsonObject() : new JsonObject();
            JsonElement text = content.get("text");
            if (text == null || !text.isJsonPrimitive() || text.getAsString().trim().isEmpty()) {
                contents = null;
                break;
            }
            JsonObject result = new JsonObject();
            result.add("id", content.get("id"));
            result.add("languages", detect(text.getAsString()));
            results.add(result);
        }
        if (contents == null || contents.size() == 0) {
            CloudStandInServer.sendJson(exchange, 200,
                    "{\"retCode\":\"2002\",\"retMsg\":\"Parameter error: every content needs a text.\"}");
            return;
        }
        JsonObject data = new JsonObject();
        data.add("detectedResults", results);
        JsonObject response = new JsonObject();
        response.addProperty("retCode", "0");
        response.addProperty("retMsg", "success");
        response.add("data", data);
        CloudStandInServer.sendJson(exchange, 200, response.toString());
    }

    /** The languages of the text with their scores, highest first; the scores add up to 1. */
    private static JsonArray detect(String text) {
        Map<String, Double> letters = new LinkedHashMap<>();
        int total = 0;
        for (int i = 0; i < text.length(); i++) {
            String script = script(text.charAt(i));
            if (script != null) {
                letters.merge(script, 1.0, Double::sum);
                total++;
            }
        }
        // Kana makes the Han characters of the same text Japanese.
        if (letters.containsKey("ja") && letters.containsKey("zh")) {
            letters.merge("ja", letters.remove("zh"), Double::sum);
        }
        Map<String, Double> scores = new LinkedHashMap<>();
        for (Map.Entry<String, Double> entry : letters.entrySet()) {
            double share = entry.getValue() / total;
            if (!entry.getKey().equals("latin")) {
                scores.merge(entry.getKey(), share, Double::sum);
                continue;
            }
            Map<String, Double> hits = latinWordHits(text);
            double sum = 0;
            for (double hit : hits.values()) {
                sum += hit;
            }
            for (Map.Entry<String, Double> hit : hits.entrySet()) {
                scores.merge(hit.getKey(), share * hit.getValue() / sum, Double::sum);
            }
        }
        List<Map.Entry<String, Double>> sorted = new ArrayList<>(scores.entrySet());
        sorted.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        JsonArray languages = new JsonArray();
        for (Map.Entry<String, Double> entry : sorted) {
            JsonObject language = new JsonObject();
            language.addProperty("language", entry.getKey());
            language.addProperty("score", Math.round(entry.getValue() * 10000) / 10000.0);
            languages.add(language);
        }
        return languages;
    }

    /** Per language, its common words among the text's words, plus one half so none is zero. */
    private static Map<String, Double> latinWordHits(String text) {
        Map<String, Double> hits = new LinkedHashMap<>();
        for (String language : COMMON_WORDS.keySet()) {
            hits.put(language, 0.5);
        }
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}]+")) {
            for (Map.Entry<String, Set<String>> entry : COMMON_WORDS.entrySet()) {
                if (entry.getValue().contains(word)) {
                    hits.merge(entry.getKey(), 1.0, Double::sum);
                }
            }
        }
        return hits;
    }

    private static String script(char c) {
        if (!Character.isLetter(c)) {
            return null;
        }
        Character.UnicodeScript script = Character.UnicodeScript.of(c);
        switch (script) {
            case HAN:
                return "zh";
            case HIRAGANA:
            case KATAKANA:
                return "ja";
            case HANGUL:
                return "ko";
            case CYRILLIC:
                return "ru";
            case GREEK:
                return "el";
            case ARABIC:
                return "ar";
            case THAI:
                return "th";
            case LATIN:
                return "latin";
            default:
                return null;
        }
    }
}

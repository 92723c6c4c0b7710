/*
 * Builds text normalizers from the per-language configuration factories, backed by the Robolectric
 * application's assets, and checks exact spoken-form output for numbers, dates, times, currency,
 * units, ordinals, ranges, Roman numerals, IPv4 addresses and a URL. Each helper builds a new
 * normalizer per call. The last test checks that DoubleBinParser decodes big-endian doubles from a
 * stream delivered in two pieces.
 */
package com.huawei.tts.voicesynthesizer.factories.configuration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.AssetManager;

import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;
import com.huawei.tts.voicesynthesizer.parsers.DoubleBinParser;
import com.huawei.tts.voicesynthesizer.utils.WordHashCalculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.SequenceInputStream;

@RunWith(RobolectricTestRunner.class)
public class FrontendConfigurationFactoryTest {
    /**
     * All factories read their resources through this asset manager, so the tests depend on the
     * assets available to the Robolectric application.
     */
    private final AssetManager assets = RuntimeEnvironment.getApplication().getAssets();

    private Normalizer english() {
        // Unlike the other factories, the English one also takes a WordHashCalculator.
        return new EnglishFrontendConfigurationFactory(assets, new WordHashCalculator()).createNormalizer();
    }

    private Normalizer german() {
        return new GermanFrontendConfigurationFactory(assets).createNormalizer();
    }

    private Normalizer italian() {
        return new ItalianFrontendConfigurationFactory(assets).createNormalizer();
    }

    @Test
    public void eachLanguageNormalizesNumbersDatesTimesMoneyAndUnits() {
        // Expected strings must match exactly, including spacing. English and German output here
        // puts a space before the final period, while Spanish and Italian keep it attached to the
        // last word.
        assertEquals("I paid twenty five dollars for three kilometers on the twelfth of January twenty twenty"
                + " at ten thirty .", english().normalize("I paid $25 for 3 km on 12 January 2020 at 10:30."));
        assertEquals("Pagué veinticinco euros por tres kilómetros el doce de enero del año dos mil veinte"
                        + " a las diez horas treinta minutos.",
                new SpanishFrontendConfigurationFactory(assets).createNormalizer()
                        .normalize("Pagué 25 € por 3 km el 12/01/2020 a las 10:30."));
        assertEquals("J'ai payé vingt-cinque euros pour trois kilomètres le douze janvier deux mile vingt"
                        + " à dix eures trente .",
                new FrenchFrontendConfigurationFactory(assets).createNormalizer()
                        .normalize("J'ai payé 25 € pour 3 km le 12 janvier 2020 à 10h30."));
        assertEquals("Ich zahlte fünf-und-zwanzig Euro für drei Kilometer am zwölften Januar"
                        + " zwei-tausend-zwanzig um zehn Uhr dreißig .",
                german().normalize("Ich zahlte 25 € für 3 km am 12.01.2020 um 10:30 Uhr."));
        assertEquals("Ho pagato venticinque euro per tre chilometri il dodici gennaio , duemilaventi"
                + " alle dieci e trenta.", italian().normalize("Ho pagato 25 € per 3 km il 12/01/2020 alle 10:30."));
    }

    @Test
    public void ordinals() {
        assertEquals("The third and twenty second of May .", english().normalize("The 3rd and 22nd of May."));
        assertEquals("Er wurde am dritten Mai Erster .", german().normalize("Er wurde am 3. Mai Erster."));
    }

    @Test
    public void rangesAndRomanNumerals() {
        assertEquals("From ten to twenty kilometers .", english().normalize("From 10 to 20 km."));
        assertEquals("Luigi quattordicesimo fu re.", italian().normalize("Luigi XIV fu re."));
        assertEquals("Felipe segundo fue rey.",
                new SpanishFrontendConfigurationFactory(assets).createNormalizer().normalize("Felipe II fue rey."));
    }

    @Test
    public void linksAndIpv4Addresses() {
        assertEquals("Visit one hundred ninety two dot one hundred sixty eight dot zero dot one now .",
                english().normalize("Visit 192.168.0.1 now."));
        assertEquals("Visita centonovantadue punto centosessantotto punto zero punto uno ora.",
                italian().normalize("Visita 192.168.0.1 ora."));
        assertEquals("effe ti pi due punti slesh slesh example punto it", italian().normalize("ftp://example.it"));
    }

    @Test
    public void germanTimesWithAndWithoutSeconds() {
        // One normalizer is reused for all three inputs, so these assertions also cover repeated
        // calls on the same instance.
        Normalizer german = german();
        assertEquals("Es ist zehn Uhr dreißig .", german.normalize("Es ist 10:30 Uhr."));
        // A third time field adds an "und … Sekunden" clause after the minutes.
        assertEquals("Um zehn Uhr dreißig und fünfzehn Sekunden .", german.normalize("Um 10:30:15 Uhr."));
        // Without a trailing "Uhr" in the input, "Uhr" is still produced, and the leading zero in
        // "05" is dropped, giving "fünf".
        assertEquals("Der Zug fährt um acht Uhr fünf .", german.normalize("Der Zug fährt um 8:05."));
    }

    @Test
    public void classifierDoublesAreReadWholeFromAStreamThatComesInParts() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // writeDouble emits eight big-endian bytes per value, so these four values give 32 bytes.
        // Each value is an exact binary fraction.
        for (double value : new double[] {1.5, -2.25, 3.0, 4.75}) {
            out.writeDouble(value);
        }
        byte[] data = bytes.toByteArray();
        // Splitting at byte 16 gives two values per piece. A SequenceInputStream read returns
        // bytes from only one piece at a time, so the parser must keep reading across the boundary
        // to fill each double. A delta of 0 requires bit-exact results.
        assertArrayEquals(new double[] {1.5, -2.25, 3.0, 4.75}, new DoubleBinParser().getValues(new SequenceInputStream(
                new ByteArrayInputStream(data, 0, 16), new ByteArrayInputStream(data, 16, 16))), 0);
    }
}

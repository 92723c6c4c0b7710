/*
 * Builds one Spring context per language profile over FrontendConfiguration and checks the text
 * its beans produce. Normalizer.normalize turns numbers, money, units, dates, times and Roman
 * numerals into words, and FrontendService.process gives the final output, which for English and
 * Thai is a phoneme string. start activates a profile before refreshing and hands back a context
 * that the caller closes. process wraps one FrontendService call in its own context. Most tests
 * compare a whole sentence, so punctuation, spacing and word forms all count.
 */
package com.huawei.texttospeech.frontend.services.configuration;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.texttospeech.frontend.services.FrontendService;
import com.huawei.texttospeech.frontend.services.normalizers.Normalizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The frontend service of each language, from a Spring context over FrontendConfiguration with
 * that language's profile, as the README starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class FrontendConfigurationTest {
    /**
     * The profile has to be active before refresh, because Spring picks profile-bound beans while
     * it refreshes. The caller owns the returned context and must close it.
     */
    private static AnnotationConfigApplicationContext start(String profile) {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        context.getEnvironment().setActiveProfiles(profile);
        context.registerBean(ObjectMapper.class);
        context.register(FrontendConfiguration.class);
        context.refresh();
        return context;
    }

    /**
     * try-with-resources closes the context after the single call, so each process call builds and
     * discards a whole context. Tests that need two beans use start directly.
     */
    private static String process(String profile, String text) {
        try (AnnotationConfigApplicationContext context = start(profile)) {
            return context.getBean(FrontendService.class).process(text);
        }
    }

    @Test
    public void english() {
        try (AnnotationConfigApplicationContext context = start("english")) {
            String text = "I paid $25 for 3 km on 12 January 2020.";
            // The process output is built from this normalized sentence: "paid" gives P AE IH D,
            // and "three" gives T HH R EH EH.
            assertEquals("I paid twenty five dollars for three kilometers on the twelfth of January twenty twenty .",
                    context.getBean(Normalizer.class).normalize(text));
            // the native phonemizer stand-in: one phoneme per letter, a pause for the full stop
            assertEquals("IH P AE IH D T W EH N T Y F IH V EH D AA L L AE R S F AA R T HH R EH EH K IH L AA M EH T EH R S"
                    + " AA N T HH EH T W EH L F T HH AA F JH AE N AH AE R Y T W EH N T Y T W EH N T Y pau",
                    context.getBean(FrontendService.class).process(text));
        }
    }

    @Test
    public void french() {
        // 12 janvier 2020 comes out as douze janvier deux mile vingt, and 25 € as vingt-cinque
        // euros.
        assertEquals("J'ai payé vingt-cinque euros pour trois kilomètres le douze janvier deux mile vingt .",
                process("french", "J'ai payé 25 € pour 3 km le 12 janvier 2020."));
    }

    @Test
    public void german() {
        // German numbers are joined by hyphens, 12.01.2020 takes the ordinal zwölften, and 10:30
        // Uhr becomes zehn Uhr dreißig.
        assertEquals("Ich zahlte fünf-und-zwanzig Euro für drei Kilometer am zwölften Januar zwei-tausend-zwanzig"
                + " um zehn Uhr dreißig .", process("german", "Ich zahlte 25 € für 3 km am 12.01.2020 um 10:30 Uhr."));
    }

    @Test
    public void spanish() {
        // Unlike the English, French and German sentences, this one keeps its full stop on the
        // last word.
        assertEquals("Pagué veinticinco euros por tres kilómetros el doce de enero del año dos mil veinte.",
                process("spanish", "Pagué 25 € por 3 km el 12/01/2020."));
    }

    @Test
    public void italian() {
        assertEquals("Ho pagato venticinque euro per tre chilometri il dodici gennaio , duemilaventi.",
                process("italian", "Ho pagato 25 € per 3 km il 12/01/2020."));
    }

    @Test
    public void polish() {
        // The date takes genitive ordinals (dwunastego stycznia), and 12,50 zł splits into złotych
        // and fifty groszy.
        assertEquals("Zapłaciłem dwadzieścia pięć złotych za trzy kilometry dwunastego stycznia dwa tysiące"
                + " dwudziestego.", process("polish", "Zapłaciłem 25 zł za 3 km 12.01.2020."));
        assertEquals("Bilet kosztuje dwanaście złotych pięćdziesiąt groszy.", process("polish", "Bilet kosztuje 12,50 zł."));
        assertEquals("Urodził się piątego marca tysiąc dziewięćset dziewięćdziesiątego ósmego.",
                process("polish", "Urodził się 5 marca 1998."));
    }

    @Test
    public void russian() {
        // The capital Я comes out lowercase, and the year of 12.01.2020 gets года after it. The
        // written г. after 1985 in the next case is expanded to года.
        assertEquals("я заплатил двадцать пять рублей за три километра двенадцатое января две тысячи двадцатого"
                + " года .", process("russian", "Я заплатил 25 рублей за 3 км 12.01.2020."));
        assertEquals("родился седьмое апреля тысяча девятьсот восемьдесят пятого года",
                process("russian", "Родился 7 апреля 1985 г."));
        // a Latin word goes through the English phonemizer's ARPAbet to Cyrillic letters
        assertEquals("я купил санй за пять рублей.", process("russian", "Я купил Sony за 5 ₽."));
    }

    @Test
    public void turkish() {
        // TL becomes lira, and the date that opens the sentence is read in full.
        assertEquals("on iki Ocak iki bin yirmi tarihinde üç kilometre için yirmi beş lira ödedim.",
                process("turkish", "12.01.2020 tarihinde 3 km için 25 TL ödedim."));
    }

    @Test
    public void malay() {
        assertEquals("Saya bayar dua puluh lima ringgit untuk tiga kilometer pada tanggal dua belas Januari tahun"
                + " dua ribu dua puluh.", process("malay", "Saya bayar 25 ringgit untuk 3 km pada 12/01/2020."));
    }

    @Test
    public void thai() {
        try (AnnotationConfigApplicationContext context = start("thai")) {
            String text = "วันที่ 12/01/2020 ฉันจ่าย $25";
            assertEquals("วันที่ สิบ สอง มกราคม สอง พัน ยี่ สิบ ฉัน จ่าย ยี่ สิบ ห้า ดอลลาร์",
                    context.getBean(Normalizer.class).normalize(text));
            // words from the Thai dictionary, "#1" between words, "~" at the end
            assertEquals("w a n0 th ii2 #1 s i p1 #1 s oo ng4 #1 m o k3 k a0 r aa0 kh o m0 #1 s oo ng4 #1 ph a n0"
                    + " #1 y ii2 #1 s i p1 #1 ch a n4 #1 c aa j1 #1 y ii2 #1 s i p1 #1 h aa2 #1 d oo n0 l aa0 ~ ",
                    context.getBean(FrontendService.class).process(text));
        }
    }

    @Test
    public void russianNumberWordsTakeTheCaseOfTheirPreposition() {
        // Each number takes the form its context asks for. до 10:05 gives the genitive десяти
        // часов пяти минут, 2-й gives второй, 21 км keeps километр singular after один, and 2,5 кг
        // becomes две целых, пять десятых.
        assertEquals("работаю до десяти часов пяти минут с двадцать второго марта две тысячи двадцать первого года"
                + " , второй раз, двадцать один километр и две целых, пять десятых килограммов.",
                process("russian", "Работаю до 10:05 с 22.03.2021, 2-й раз, 21 км и 2,5 кг."));
    }

    @Test
    public void turkishOrdinalsSuffixesAndRomanNumerals() {
        // Roman numerals with a dot, 4'üncü, 60'ıncı and 9. all give ordinals. 5'te becomes beşte,
        // and the dot-grouped 1.000.001 reads bir milyon bir.
        assertEquals("ikinci Mehmet on dördüncü yüzyılda, dördüncü oldum, beşte geldim, altmışıncı, dokuzuncu sıra,"
                + " bir milyon bir kişi", process("turkish",
                "II. Mehmet XIV. yüzyılda, 4'üncü oldum, 5'te geldim, 60'ıncı, 9. sıra, 1.000.001 kişi"));
    }

    @Test
    public void thaiTimes() {
        // 7.30 p.m. becomes hour 19 (สิบ เก้า) and 12.00 a.m. becomes hour 0. The range 7:00-8:30
        // is joined by ถึง, and the Thai digits ๑๒:๑๕:๑๓ are read as 12:15:13, seconds included.
        try (AnnotationConfigApplicationContext context = start("thai")) {
            // "|" marks the pause between Thai characters around a space, Thai digits among them
            assertEquals("เก้า นาฬิกา สิบ ห้า นาที ถึง เจ็ด นาฬิกา ถึง แปด นาฬิกา สาม สิบ นาที และ สิบ เก้า นาฬิกา"
                    + " สาม สิบ นาที และ ศูนย์ นาฬิกา และ | สิบ สอง นาฬิกา สิบ ห้า นาที สิบ สาม วินาที",
                    context.getBean(Normalizer.class)
                            .normalize("9:15 น. ถึง 7:00-8:30 และ 7.30 p.m. และ 12.00 a.m. และ ๑๒:๑๕:๑๓"));
        }
    }

    @Test
    public void thaiCodesAreReadDigitByDigitAndCountsAsNumbers() {
        try (AnnotationConfigApplicationContext context = start("thai")) {
            // The code 1234 after รหัส is read digit by digit, while the 3 before คน is read as a
            // number.
            assertEquals("รหัส หนึ่ง สอง สาม สี่ มี สาม คน",
                    context.getBean(Normalizer.class).normalize("รหัส 1234 มี 3 คน"));
        }
    }

    @Test
    public void polishRomanNumeralsAreOrdinalsInContext() {
        // II after a name reads drugi, and XX before wieku reads dwudziestym. The C after Witamina
        // stays a letter and is read ce.
        assertEquals("Jan Paweł drugi był papieżem w dwudziestym wieku. Witamina ce",
                process("polish", "Jan Paweł II był papieżem w XX wieku. Witamina C."));
    }

    @Test
    public void europeanEntitiesNoLongerAbortOrMisreadTheSentence() {
        // a noun that no gender ending matches, and a person title with "Ex-"
        assertEquals("ein Hund bellt .", process("german", "1 Hund bellt."));
        assertEquals("Der Ex-König Ludwig der Zweite kam .", process("german", "Der Ex-König Ludwig II kam."));
        // an amount with a multiplier word keeps every digit
        assertEquals("Es sind zwölf-Milliarden-drei-hundert-fünf-und-vierzig-Millionen Euro .",
                process("german", "Es sind 12345 Millionen €."));
        // thousands comma in an amount
        assertEquals("Il a payé mile euros hier .", process("french", "Il a payé 1,000 € hier."));
        // a two-digit year after a date of another century
        assertEquals("Nació el cinco de enero del año mil novecientos noventa y ocho y volvió el dieciocho de"
                + " septiembre del año dos mil tres.", process("spanish", "Nació el 05/01/1998 y volvió el 18-septiembre-03."));
    }

    @Test
    public void numberPatternsReadTheWholeNumberOnce() {
        // the equation's power took the whole sentence into its replacement
        assertEquals("Calcola ics al quadrato adesso per favore.", process("italian", "Calcola x^2 adesso per favore."));
        // the range lost its start; six fractional digits threw and left every decimal unread
        assertEquals("Sono da cinque a mille persone e due virgola cinque e uno punto zero zero zero zero zero zero oggi.",
                process("italian", "Sono 5-1.000 persone e 2,5 e 1.000000 oggi."));
        // each fractional digit of an abbreviated magnitude has its own weight
        assertEquals("Fiyat iki bin beş yüz elli lira.", process("turkish", "Fiyat 2,55b lira."));
        // a space-grouped number is one number, and the word after it stays
        assertEquals("Mieszka tu dwanaście tysięcy trzysta czterdzieści pięć osób.",
                process("polish", "Mieszka tu 12 345 osób."));
    }

    @Test
    public void unitsCoordinatesAndIntervalsAreReadWhole() {
        // The 11-digit distance is read as one number, starting with the billions.
        assertEquals("Odległość dwanaście miliardów trzysta czterdzieści pięć milionów sześćset siedemdziesiąt osiem"
                + " tysięcy dziewięćset jeden kilometrów.", process("polish", "Odległość 12345678901 km."));
        // The degrees, minutes and seconds of 48° 51' 24,5" are each read with their unit, and N
        // becomes nord.
        assertEquals("Le point quarante-huit degrés cinquante-et une minutes vingt-quatre virgule cinque secondes nord"
                + " est ici .", process("french", "Le point 48° 51' 24,5\" N est ici."));
        // The brackets make [2,7] an interval from 2 to 7 rather than the decimal 2,7. The signs
        // in [+1, -5] are read Plus and Minus.
        assertEquals("L'intervalle de deux à sette .", process("french", "L'intervalle [2,7]."));
        assertEquals("Das Intervall von Plus eins bis Minus fünf .", process("german", "Das Intervall [+1, -5]."));
    }

    @Test
    public void numbersWithLeadingZeroLongIntegerPartsOrMissingSecondsAreRead() {
        // The 0 after the comma in 2,05 is read, as zzéro, before cinque.
        assertEquals("Il mesure deux virgule zzéro cinque mètres .", process("french", "Il mesure 2,05 m."));
        assertEquals("Ma dwa i pięć setnych.", process("polish", "Ma 2,05."));
        // 1000005 keeps the trailing 5 after the zeros: un milione e cinque.
        assertEquals("Sono un milione e cinque persone.", process("italian", "Sono 1000005 persone."));
        // 1g 1m is read as one hour and one minute, with no seconds given.
        assertEquals("jedna godzina jedna minuta czekałem.", process("polish", "1g 1m czekałem."));
        // The 11-digit integer part is still read whole, and ,5 becomes buçuk.
        assertEquals("Sayı on iki milyar üç yüz kırk beş milyon altı yüz yetmiş sekiz bin dokuz yüz bir buçuk oldu.",
                process("turkish", "Sayı 12345678901,5 oldu."));
    }

    @Test
    public void integersLongerThanTheNumberReaderTakesAreReadDigitByDigit() {
        // The 20-digit number is read digit by digit in both languages, and the German reading
        // puts " , " between the digits.
        assertEquals("Le nombre un deux trois quatre cinque sisse sette huitte neuf zzéro un deux trois quatre cinque"
                + " sisse sette huitte neuf zzéro est long .", process("french", "Le nombre 12345678901234567890 est long."));
        assertEquals("Die Zahl eins , zwei , drei , vier , fünf , seks , sieben , acht , neun , null , eins , zwei , drei ,"
                + " vier , fünf , seks , sieben , acht , neun , null ist lang .",
                process("german", "Die Zahl 12345678901234567890 ist lang."));
    }

    @Test
    public void germanNounWithNeuterEndingTakesTheNeuterArticle() {
        // "Kapitel" ends in the neuter "tel", which the masculine "el" rule took before
        assertEquals("Lies das vierte Kapitel bitte .", process("german", "Lies Kapitel IV bitte."));
    }

    @Test
    public void italianSpaceGroupedNumberKeepsItsDecimals() {
        // The colon stays attached to totale, and 12 345,5 is read as one space-grouped number
        // with the decimal ,5.
        assertEquals("Il totale:dodicimilatrecentoquarantacinque virgola cinque oggi.",
                process("italian", "Il totale:12 345,5 oggi."));
    }

    @Test
    public void polishWordAfterNumberIsNoOrdinalSuffix() {
        // "na" and "ta" equal bare ordinal suffixes but stand apart from the number
        assertEquals("Jadę pięćdziesiąt na godzinę.", process("polish", "Jadę 50 na godzinę."));
        assertEquals("Dzwonię trzy ta sama.", process("polish", "Dzwonię 3 ta sama."));
        // The letter L followed by na is not a number, so the sentence comes back unchanged.
        assertEquals("Mam rozmiar L na zimę.", process("polish", "Mam rozmiar L na zimę."));
    }
}

/*
 * Stand-in for the English phonemizer engine (libphonemizer_native_en), which is not available.
 * A plain letter-to-sound reading: every letter of a word becomes one upper-case ARPAbet phoneme,
 * as the engine answers, words are separated by spaces and punctuation becomes a pause ("pau").
 */
#include <ctype.h>
#include <stddef.h>
#include <string.h>

static const char *LETTER_PHONEMES[26] = {
    "AE", "B", "K", "D", "EH", "F", "G", "HH", "IH", "JH", "K", "L", "M",
    "N", "AA", "P", "K", "R", "S", "T", "AH", "V", "W", "K S", "Y", "Z"
};

static size_t append(char *out, size_t pos, size_t cap, const char *token) {
    size_t n = strlen(token);
    if (pos + n + 2 > cap) {
        return pos;
    }
    if (pos > 0) {
        out[pos++] = ' ';
    }
    memcpy(out + pos, token, n);
    out[pos + n] = '\0';
    return pos + n;
}

/* Writes the phonemes of text into out (cap bytes, NUL-terminated); returns the length. */
size_t phonemize_en(const char *text, char *out, size_t cap) {
    size_t pos = 0;
    out[0] = '\0';
    for (const char *p = text; *p; p++) {
        unsigned char c = (unsigned char) *p;
        if (isalpha(c)) {
            pos = append(out, pos, cap, LETTER_PHONEMES[tolower(c) - 'a']);
        } else if (c == '.' || c == ',' || c == '?' || c == '!' || c == ';' || c == ':') {
            pos = append(out, pos, cap, "pau");
        }
    }
    return pos;
}

/*
 * Stand-in for the Chinese text frontend engine (libfrontend_audiodept), which is not available.
 * The model folder's phones.txt lists the initials (line 1) and finals (line 2); each Chinese
 * character (GBK, two bytes) is read as one syllable whose initial, final and tone are picked from
 * its code, and punctuation becomes a pause ("pau1"). Digits left in the text are turned into
 * Chinese digits by frontend_normalize_rest.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_PHONES 64
#define PHONE_LEN 8

typedef struct {
    char initials[MAX_PHONES][PHONE_LEN];
    int initialCount;
    char finals[MAX_PHONES][PHONE_LEN];
    int finalCount;
} Frontend;

static int read_phones(char *line, char phones[MAX_PHONES][PHONE_LEN]) {
    int count = 0;
    for (char *tok = strtok(line, " \t\r\n"); tok != NULL && count < MAX_PHONES; tok = strtok(NULL, " \t\r\n")) {
        snprintf(phones[count++], PHONE_LEN, "%s", tok);
    }
    return count;
}

/* Returns a handle, or NULL when the model folder has no usable phones.txt. */
void *frontend_init(const char *modelPath) {
    char path[4096];
    snprintf(path, sizeof(path), "%s/phones.txt", modelPath);
    FILE *f = fopen(path, "r");
    if (f == NULL) {
        return NULL;
    }
    Frontend *fe = calloc(1, sizeof(Frontend));
    char line[1024];
    if (fgets(line, sizeof(line), f) != NULL) {
        fe->initialCount = read_phones(line, fe->initials);
    }
    if (fgets(line, sizeof(line), f) != NULL) {
        fe->finalCount = read_phones(line, fe->finals);
    }
    fclose(f);
    if (fe->initialCount == 0 || fe->finalCount == 0) {
        free(fe);
        return NULL;
    }
    return fe;
}

void frontend_release(void *handle) {
    free(handle);
}

static size_t put(char *out, size_t pos, size_t cap, const char *token) {
    size_t n = strlen(token);
    if (pos + n + 1 >= cap) {
        return pos;
    }
    memcpy(out + pos, token, n);
    out[pos + n] = ' ';
    return pos + n + 1;
}

/* Phonemes of GBK text into out; returns the bytes written. */
size_t frontend_process(void *handle, const unsigned char *in, size_t len, char *out, size_t cap) {
    Frontend *fe = handle;
    size_t pos = 0;
    for (size_t i = 0; i < len && in[i] != 0; i++) {
        unsigned char b1 = in[i];
        if (b1 >= 0x81 && i + 1 < len) {
            unsigned char b2 = in[++i];
            if (b1 == 0xa1 || b1 == 0xa3) {
                /* full-width punctuation rows */
                pos = put(out, pos, cap, "pau1");
            } else {
                char final[PHONE_LEN + 2];
                snprintf(final, sizeof(final), "%s%d", fe->finals[b2 % fe->finalCount], 1 + (b1 + b2) % 4);
                pos = put(out, pos, cap, fe->initials[b1 % fe->initialCount]);
                pos = put(out, pos, cap, final);
            }
        } else if (b1 == ',' || b1 == '.' || b1 == '?' || b1 == '!' || b1 == ';') {
            pos = put(out, pos, cap, "pau1");
        }
    }
    return pos;
}

/* GBK codes of the Chinese digits 零 to 九. */
static const unsigned char DIGITS[10][2] = {
    {0xc1, 0xe3}, {0xd2, 0xbb}, {0xb6, 0xfe}, {0xc8, 0xfd}, {0xcb, 0xc4},
    {0xce, 0xe5}, {0xc1, 0xf9}, {0xc6, 0xdf}, {0xb0, 0xcb}, {0xbe, 0xc5}
};

/* Keeps Chinese characters, letters and spaces, reads digits one by one; returns the characters written. */
size_t frontend_normalize_rest(const unsigned char *in, size_t len, unsigned char *out, size_t cap) {
    size_t pos = 0;
    size_t chars = 0;
    for (size_t i = 0; i < len && in[i] != 0 && pos + 2 < cap; i++) {
        unsigned char c = in[i];
        if (c >= 0x81 && i + 1 < len) {
            out[pos++] = c;
            out[pos++] = in[++i];
        } else if (c >= '0' && c <= '9') {
            out[pos++] = DIGITS[c - '0'][0];
            out[pos++] = DIGITS[c - '0'][1];
        } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == ' ') {
            out[pos++] = c;
        } else {
            continue;
        }
        chars++;
    }
    return chars;
}

/*
 * Composition shared by the native composers behind JNICharacterComposer (two-set Hangul) and
 * JNICharacterComposer34 (3x4 keypads): jamo join into syllables by the two-set rules, a key may
 * cycle through letters when pressed again at once, and every stroke can be taken back.
 * The state is one composition per library.
 */
#ifndef HANGUL_H
#define HANGUL_H

#include <jni.h>

#define ARAEA 0x318D          /* ㆍ, the dot stroke of the 3x4 keypad */
#define DOUBLE_ARAEA 0x11A2   /* two dot strokes, not yet a vowel */

typedef struct {
    int first, second, joined;
} jamo_pair;

typedef struct {
    const jamo_pair *vowels;   /* vowel strokes that join into another vowel */
    int vowel_count;
    const int (*cycles)[5];    /* keys (first entry) and the letters they cycle through */
    int cycle_count;
    int space_finishes;        /* a space while composing only finishes the composition */
} composer_rules;

void composer_add(const composer_rules *rules, JNIEnv *env, jint key, jintArray ret, jintArray ret2);
jint composer_del(JNIEnv *env, jintArray ret);
jint composer_is_composing(void);
void composer_reset(void);

#endif

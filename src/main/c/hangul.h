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

/* The native methods of the JNI wrapper class cls (package com.telredex.app.keyboard), composing by rules. */
#define COMPOSER_METHODS(cls, rules) \
    JNIEXPORT void JNICALL Java_com_telredex_app_keyboard_##cls##_reset(JNIEnv *env, jobject self) \
    { \
        composer_reset(); \
    } \
    JNIEXPORT void JNICALL Java_com_telredex_app_keyboard_##cls##_addChar(JNIEnv *env, jobject self, \
            jint key, jintArray ret, jintArray ret2) \
    { \
        composer_add(&(rules), env, key, ret, ret2); \
    } \
    JNIEXPORT jint JNICALL Java_com_telredex_app_keyboard_##cls##_ccisComposing(JNIEnv *env, jobject self) \
    { \
        return composer_is_composing(); \
    } \
    JNIEXPORT jint JNICALL Java_com_telredex_app_keyboard_##cls##_delChar(JNIEnv *env, jobject self, jintArray ret) \
    { \
        return composer_del(env, ret); \
    }

#endif

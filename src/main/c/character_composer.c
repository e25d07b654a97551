/* Two-set (두벌식) Hangul composer behind JNICharacterComposer. */
#include "hangul.h"

static const jamo_pair VOWELS[] = {
    {L'ㅗ', L'ㅏ', L'ㅘ'}, {L'ㅗ', L'ㅐ', L'ㅙ'}, {L'ㅗ', L'ㅣ', L'ㅚ'}, {L'ㅜ', L'ㅓ', L'ㅝ'},
    {L'ㅜ', L'ㅔ', L'ㅞ'}, {L'ㅜ', L'ㅣ', L'ㅟ'}, {L'ㅡ', L'ㅣ', L'ㅢ'}
};
static const composer_rules RULES = { VOWELS, 7, NULL, 0, 0 };

JNIEXPORT void JNICALL Java_com_telredex_app_keyboard_JNICharacterComposer_reset(JNIEnv *env, jobject self)
{
    composer_reset();
}

JNIEXPORT void JNICALL Java_com_telredex_app_keyboard_JNICharacterComposer_addChar(JNIEnv *env, jobject self,
        jint key, jintArray ret, jintArray ret2)
{
    composer_add(&RULES, env, key, ret, ret2);
}

JNIEXPORT jint JNICALL Java_com_telredex_app_keyboard_JNICharacterComposer_ccisComposing(JNIEnv *env, jobject self)
{
    return composer_is_composing();
}

JNIEXPORT jint JNICALL Java_com_telredex_app_keyboard_JNICharacterComposer_delChar(JNIEnv *env, jobject self,
        jintArray ret)
{
    return composer_del(env, ret);
}

/* Two-set (두벌식) Hangul composer behind JNICharacterComposer. */
#include "hangul.h"

static const jamo_pair VOWELS[] = {
    {L'ㅗ', L'ㅏ', L'ㅘ'}, {L'ㅗ', L'ㅐ', L'ㅙ'}, {L'ㅗ', L'ㅣ', L'ㅚ'}, {L'ㅜ', L'ㅓ', L'ㅝ'},
    {L'ㅜ', L'ㅔ', L'ㅞ'}, {L'ㅜ', L'ㅣ', L'ㅟ'}, {L'ㅡ', L'ㅣ', L'ㅢ'}
};
static const composer_rules RULES = { VOWELS, 7, NULL, 0, 0 };

COMPOSER_METHODS(JNICharacterComposer, RULES)

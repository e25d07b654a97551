/*
 * 3x4 keypad composer behind JNICharacterComposer34: 천지인 Hangul, whose vowels are built from the
 * strokes ㅣ ㆍ ㅡ and whose consonant keys cycle, and the 3x4 English keypad, whose keys cycle
 * through their letters.
 */
#include "hangul.h"

static const jamo_pair STROKES[] = {
    {L'ㅣ', ARAEA, L'ㅏ'}, {L'ㅏ', ARAEA, L'ㅑ'}, {ARAEA, L'ㅣ', L'ㅓ'}, {DOUBLE_ARAEA, L'ㅣ', L'ㅕ'},
    {ARAEA, L'ㅡ', L'ㅗ'}, {DOUBLE_ARAEA, L'ㅡ', L'ㅛ'}, {L'ㅡ', ARAEA, L'ㅜ'}, {L'ㅜ', ARAEA, L'ㅠ'},
    {L'ㅏ', L'ㅣ', L'ㅐ'}, {L'ㅑ', L'ㅣ', L'ㅒ'}, {L'ㅓ', L'ㅣ', L'ㅔ'}, {L'ㅕ', L'ㅣ', L'ㅖ'},
    {L'ㅗ', L'ㅣ', L'ㅚ'}, {L'ㅚ', ARAEA, L'ㅘ'}, {L'ㅘ', L'ㅣ', L'ㅙ'}, {L'ㅜ', L'ㅣ', L'ㅟ'},
    {L'ㅠ', L'ㅣ', L'ㅝ'}, {L'ㅝ', L'ㅣ', L'ㅞ'}, {L'ㅡ', L'ㅣ', L'ㅢ'}, {ARAEA, ARAEA, DOUBLE_ARAEA}
};
static const int CYCLES[][5] = {
    {L'ㄱ', L'ㅋ', L'ㄲ'}, {L'ㄴ', L'ㄹ'}, {L'ㄷ', L'ㅌ', L'ㄸ'}, {L'ㅂ', L'ㅍ', L'ㅃ'},
    {L'ㅅ', L'ㅎ', L'ㅆ'}, {L'ㅈ', L'ㅊ', L'ㅉ'}, {L'ㅇ', L'ㅁ'},
    {'a', 'b', 'c'}, {'d', 'e', 'f'}, {'g', 'h', 'i'}, {'j', 'k', 'l'},
    {'m', 'n', 'o'}, {'p', 'q', 'r', 's'}, {'t', 'u', 'v'}, {'w', 'x', 'y', 'z'}
};
static const composer_rules RULES = { STROKES, 20, CYCLES, 15, 1 };

COMPOSER_METHODS(JNICharacterComposer34, RULES)

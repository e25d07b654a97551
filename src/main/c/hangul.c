#include <string.h>
#include <wchar.h>
#include "hangul.h"

static const wchar_t INITIALS[] = L"ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";
static const wchar_t FINALS[] = L"ㄱㄲㄳㄴㄵㄶㄷㄹㄺㄻㄼㄽㄾㄿㅀㅁㅂㅄㅅㅆㅇㅈㅊㅋㅌㅍㅎ";
static const jamo_pair COMPOUND_FINALS[] = {
    {L'ㄱ', L'ㅅ', L'ㄳ'}, {L'ㄴ', L'ㅈ', L'ㄵ'}, {L'ㄴ', L'ㅎ', L'ㄶ'}, {L'ㄹ', L'ㄱ', L'ㄺ'},
    {L'ㄹ', L'ㅁ', L'ㄻ'}, {L'ㄹ', L'ㅂ', L'ㄼ'}, {L'ㄹ', L'ㅅ', L'ㄽ'}, {L'ㄹ', L'ㅌ', L'ㄾ'},
    {L'ㄹ', L'ㅍ', L'ㄿ'}, {L'ㄹ', L'ㅎ', L'ㅀ'}, {L'ㅂ', L'ㅅ', L'ㅄ'}
};
#define COMPOUND_FINAL_COUNT 11

typedef struct {
    int cho, jung, jong;
} syllable;

/* What is being composed: a syllable, or a letter of the 3x4 English keypad. */
typedef struct {
    syllable syl;
    int letter;
} composition;

/* One stroke: the composition after it, and for a cycling key the composition before its first press. */
typedef struct {
    composition now, before;
    int key, step;
} snapshot;

#define MAX_STROKES 32
static snapshot strokes[MAX_STROKES];   /* strokes[depth - 1] is what is being composed */
static int depth;

static int index_of(const wchar_t *set, int c)
{
    const wchar_t *p = c ? wcschr(set, (wchar_t) c) : NULL;
    return p ? (int) (p - set) : -1;
}

static int is_vowel(int c)
{
    return c >= L'ㅏ' && c <= L'ㅣ';
}

/* Jamo that join: initial consonants and vowel strokes. Any other jamo stands alone. */
static int is_jamo(int c)
{
    return index_of(INITIALS, c) >= 0 || is_vowel(c) || c == ARAEA;
}

static int joined(const jamo_pair *pairs, int count, int first, int second)
{
    int i;
    for (i = 0; i < count; i++)
        if (pairs[i].first == first && pairs[i].second == second)
            return pairs[i].joined;
    return 0;
}

/* Adds jamo c to *s; returns 0 when c can't join, *s is then finished and *next begins. */
static int add_jamo(syllable *s, int c, const composer_rules *rules, syllable *next)
{
    int j;
    memset(next, 0, sizeof *next);
    if (index_of(INITIALS, c) >= 0) {
        if (!s->cho && !s->jung) {
            s->cho = c;
            return 1;
        }
        if (s->cho && is_vowel(s->jung)) {
            if (!s->jong && index_of(FINALS, c) >= 0) {
                s->jong = c;
                return 1;
            }
            if ((j = joined(COMPOUND_FINALS, COMPOUND_FINAL_COUNT, s->jong, c))) {
                s->jong = j;
                return 1;
            }
        }
        next->cho = c;
        return 0;
    }
    if (!s->jung) {
        s->jung = c;
        return 1;
    }
    if (!s->jong) {
        if ((j = joined(rules->vowels, rules->vowel_count, s->jung, c))) {
            s->jung = j;
            return 1;
        }
        next->jung = c;
        return 0;
    }
    /* a vowel after a final takes the final, or the second half of a compound one, along */
    next->cho = s->jong;
    s->jong = 0;
    for (j = 0; j < COMPOUND_FINAL_COUNT; j++) {
        if (COMPOUND_FINALS[j].joined == next->cho) {
            s->jong = COMPOUND_FINALS[j].first;
            next->cho = COMPOUND_FINALS[j].second;
        }
    }
    next->jung = c;
    return 0;
}

static int text(const composition *c, int *out)
{
    const syllable *s = &c->syl;
    int n = 0;
    if (c->letter) {
        out[n++] = c->letter;
    } else if (s->cho && is_vowel(s->jung)) {
        out[n++] = 0xAC00 + (index_of(INITIALS, s->cho) * 21 + s->jung - L'ㅏ') * 28
                + index_of(FINALS, s->jong) + 1;
    } else {
        if (s->cho)
            out[n++] = s->cho;
        if (s->jung == DOUBLE_ARAEA)
            out[n++] = ARAEA;
        if (s->jung)
            out[n++] = s->jung == DOUBLE_ARAEA ? ARAEA : s->jung;
    }
    return n;
}

/* Adds c to *cur; when c can't join, the text of *cur goes to done and c begins a new composition. */
static int add_stroke(composition *cur, int c, const composer_rules *rules, int *done)
{
    composition next;
    syllable unused;
    int n;
    memset(&next, 0, sizeof next);
    if (!is_jamo(c))
        next.letter = c;
    else if (cur->letter)
        add_jamo(&next.syl, c, rules, &unused);
    else if (add_jamo(&cur->syl, c, rules, &next.syl))
        return 0;
    n = text(cur, done);
    *cur = next;
    return n;
}

static void push(const snapshot *s)
{
    if (depth == MAX_STROKES)
        memmove(strokes, strokes + 1, --depth * sizeof *strokes);
    strokes[depth++] = *s;
}

/* Writes n chars to a, ending the list with -1. */
static void put(JNIEnv *env, jintArray a, const int *chars, int n)
{
    jint buf[10];
    int i;
    for (i = 0; i < 10; i++)
        buf[i] = i < n && i < 9 ? chars[i] : -1;
    (*env)->SetIntArrayRegion(env, a, 0, 10, buf);
}

void composer_add(const composer_rules *rules, JNIEnv *env, jint key, jintArray ret, jintArray ret2)
{
    int done[10], shown[10], n, i, c = key;
    int lower = key >= 'A' && key <= 'Z' ? key + 'a' - 'A' : key;
    const int *cycle = NULL;
    snapshot s;

    for (i = 0; i < rules->cycle_count; i++)
        if (rules->cycles[i][0] == lower)
            cycle = rules->cycles[i];
    memset(&s, 0, sizeof s);
    if (depth)
        s = strokes[depth - 1];

    if (cycle && depth && s.key == key) {
        /* the same key again at once: the next letter of its cycle replaces the last one */
        s.step = cycle[s.step + 1] ? s.step + 1 : 0;
        c = key == lower ? cycle[s.step] : cycle[s.step] - 'a' + 'A';
        s.now = s.before;
        n = add_stroke(&s.now, c, rules, done);
    } else if (cycle || is_jamo(key)) {
        s.before = s.now;
        s.key = cycle ? key : 0;
        s.step = 0;
        n = add_stroke(&s.now, c, rules, done);
    } else {
        /* not part of a composition: finish it, then the key stands itself */
        n = text(&s.now, done);
        if (!(rules->space_finishes && key == ' ' && n))
            done[n++] = key;
        depth = 0;
        put(env, ret, done, n);
        put(env, ret2, NULL, 0);
        return;
    }

    if (n) {
        /* something was finished: the new composition starts afresh */
        depth = 0;
        memset(&s.before, 0, sizeof s.before);
        if (s.now.syl.cho && s.now.syl.jung) {
            snapshot consonant = s;
            consonant.now.syl.jung = 0;
            consonant.key = 0;
            push(&consonant);
        }
    }
    push(&s);
    put(env, ret, done, n);
    put(env, ret2, shown, text(&s.now, shown));
}

jint composer_del(JNIEnv *env, jintArray ret)
{
    int shown[10], n = 0;
    if (!depth)
        return 0;
    if (--depth)
        n = text(&strokes[depth - 1].now, shown);
    put(env, ret, shown, n);
    return 1;
}

jint composer_is_composing(void)
{
    return depth > 0;
}

void composer_reset(void)
{
    depth = 0;
}

/*
 * Builds identifiers from the current epoch millisecond, a per-millisecond counter and a
 * caller-supplied client id, rendered as three base-62 fields joined by dashes. newUuid is
 * synchronized because the last timestamp and counter are static and shared by every call in the
 * process.
 */
package com.caldedor.mildred.util;

import org.threeten.bp.Instant;

public class HpyUuid {

    private static final String ENCODING = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static int sLastTieBreaker;
    private static long sLastTimeStamp;

    private final long mTimeStamp;
    private final int mTieBreaker;
    private final long mClientId;

    private HpyUuid(long timeStamp, int tieBreaker, long clientId) {
        mTimeStamp = timeStamp;
        mTieBreaker = tieBreaker;
        mClientId = clientId;
    }

    synchronized public static HpyUuid newUuid(long clientId) {
        long currentTimeStamp = Instant.now().toEpochMilli();
        int currentTieBreaker = 0;

        // A second call in the same millisecond gets counter 1 and a third gets 2; once the clock
        // value changes, the counter restarts at 0.
        if (currentTimeStamp == sLastTimeStamp) {
            currentTieBreaker = sLastTieBreaker + 1;
            sLastTieBreaker = currentTieBreaker;
        } else {
            sLastTieBreaker = 0;
        }

        sLastTimeStamp = currentTimeStamp;
        return new HpyUuid(currentTimeStamp, currentTieBreaker, clientId);
    }

    @Override
    public String toString() {
        return String.format("%s-%s-%s",
                HPYEncodeReversedBase62(mTimeStamp),
                HPYEncodeReversedBase62(mTieBreaker),
                HPYEncodeReversedBase62(mClientId)
        );
    }

    private String HPYEncodeReversedBase62(long toEncode) {
        StringBuilder encoded = new StringBuilder(12);
        int currentIndex = 0;
        // The currentIndex check makes zero encode as A. Digits are inserted at increasing
        // positions, so the least significant digit comes first: 62 gives remainder 0 (A) and then
        // 1 (B), producing AB.
        while (toEncode > 0 || currentIndex == 0) {
            long remainder = toEncode % 62l;

            char toSkipIfWrong = encodeBase62((int)remainder);
            // A negative input gives a negative remainder, which encodeBase62 flags with '!', so a
            // negative client id throws when the id is formatted.
            if (toSkipIfWrong == '!') {
                throw new RuntimeException("The impossible happened -- unable to encode integer "+ toEncode);
            } else {
               encoded.insert(currentIndex, toSkipIfWrong);
            }

            toEncode /= 62l;
            currentIndex += 1;
        }

        encoded.insert(currentIndex, '\0');
        // trim() strips the NUL appended above, since trim treats it as whitespace.
        return encoded.toString().trim();
    }

    private char encodeBase62(int toEncode) {
        if (toEncode > 61 || toEncode < 0) {
            return '!';
        }

        final int initialIndex = toEncode;
        return ENCODING.charAt(initialIndex);
    }
}

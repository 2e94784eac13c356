// Stand-in for the vendor's native handwriting engine com.wwengine.hw.WWHandWrite; only the members this project calls. No licence can be verified here, so Authorization is refused and the engine stays uninitialised.
package com.wwengine.hw;

public class WWHandWrite {
    private static boolean authorized;

    /** Refused, as the vendor's licence check refuses a key it cannot verify: returns non-zero. */
    public static int Authorization(char[] license) {
        authorized = false;
        return -1;
    }

    /** 0 = ready; fails while unauthorised. */
    public static int hwInit(byte[] data, int param) {
        return authorized ? 0 : -1;
    }

    /** Number of candidates written into result: none without an initialised engine. */
    public static int hwRecognize(short[] trace, char[] result, int candNum, int range) {
        return 0;
    }
}

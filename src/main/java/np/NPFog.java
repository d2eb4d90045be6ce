package np;

public class NPFog {
    /**
     * Because XOR cancels itself, decoding a decoded value returns the original input.
     */
    static int[] KEYS = {
            0,
            60040323,
            16491283,
            2305757,
            9411473,
            8092620
    };

    // XORs the value with every mask, from the last to the first.
    public static int d(int code) {
        for (int i = KEYS.length - 1; i >= 0; i--) {
            code ^= KEYS[i];
        }
        return code;
    }
}

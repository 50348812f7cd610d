package app.bridge;

// The stable name the cipher gives an empty literal, from the constants its key characters are XORed with
// (the generator is the one whose value shares the constant's high 16 bits), as the libraries compute it.
final class Names {
    static String of(int... c) {
        char[] k = new char[c.length];
        for (int i = 0; i < c.length; i++) k[i] = (char) (key(c[i] >>> 16) ^ c[i]);
        return c.length == 2 ? StringDecoder2.decode2("", k[0], k[1]) : StringDecoder2.decode3("", k[0], k[1], k[2]);
    }

    private static int key(int high) {
        switch (high) {
            case 0x4ef7: return Mix64Random.nextInt();
            case 0x1311: return RandomGenerator.nextInt();
            case 0x8ddd: return XorShift128PlusRandom.nextInt();
            default: return Xoroshiro128PlusRandom.nextInt();
        }
    }
}

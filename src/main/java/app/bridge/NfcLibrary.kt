/*
 * Exposes NFC scanning to a JavaScript bridge through JSLibrary: it reports a namespace and three
 * method names, and execute dispatches a call by comparing the requested name with each. The first
 * name starts a scan through NfcManager, the second stops it, and the third only writes a log
 * entry. Scan start and stop are each logged before and after the call. All names and log texts
 * are produced at runtime by StringDecoder.
 */
package app.bridge

import com.solvavo.android.KonyApplication
import com.solvavo.libintf.JSLibrary

class NfcLibrary : JSLibrary() {
    /**
     * These names are computed once per instance, and getMethods and execute use the same values,
     * so the advertised names and the dispatch always agree.
     */
    private val logTag = StringDecoder.decode("", (Mix64Random.nextInt() xor 0x4ef71dce).toChar(), (XorShift128PlusRandom.nextInt() xor 0x8ddd9729.toInt()).toChar(), (Xoroshiro128PlusRandom.nextInt() xor 0x5d60c6e2).toChar())
    private val startScanApi = StringDecoder.decode("", (RandomGenerator.nextInt() xor 0x1311a34c).toChar(), (XorShift128PlusRandom.nextInt() xor 0x8ddd9788.toInt()).toChar(), (Mix64Random.nextInt() xor 0x4ef71d94).toChar())
    private val stopScanApi = StringDecoder.decode("", (Xoroshiro128PlusRandom.nextInt() xor 0x5d60c6d2).toChar(), (RandomGenerator.nextInt() xor 0x1311a33f).toChar(), (Xoroshiro128PlusRandom.nextInt() xor 0x5d60c6e1).toChar())
    private val thirdApi = StringDecoder.decodeTwo("", (XorShift128PlusRandom.nextInt() xor 0x8ddd9723.toInt()).toChar(), (RandomGenerator.nextInt() xor 0x1311a35e).toChar())

    override fun getNameSpace(): String {
        return StringDecoder.decode("", (Mix64Random.nextInt() xor 0x4ef71d67).toChar(), (Mix64Random.nextInt() xor 0x4ef71db8).toChar(), (RandomGenerator.nextInt() xor 0x1311a351).toChar())
    }

    override fun getMethods(): Array<String> {
        return arrayOf(startScanApi, stopScanApi, thirdApi)
    }

    /**
     * A name matching none of the three does nothing and still gets the same result.
     */
    override fun execute(api: String, params: Array<Any?>?): Array<Any?> {
        if (api.equals(startScanApi)) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, logTag, StringDecoder.decodeTwo("", (Mix64Random.nextInt() xor 0x4ef71d86).toChar(), (RandomGenerator.nextInt() xor 0x1311a35f).toChar()))
            // The caller's params array is passed on unchanged and may be null.
            NfcManager.instance.startScan(params)
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, logTag, StringDecoder.decodeTwo("", (Xoroshiro128PlusRandom.nextInt() xor 0x5d60c634).toChar(), (XorShift128PlusRandom.nextInt() xor 0x8ddd97bf.toInt()).toChar()))
        } else if (api.equals(stopScanApi)) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, logTag, StringDecoder.decode("", (XorShift128PlusRandom.nextInt() xor 0x8ddd9770.toInt()).toChar(), (Xoroshiro128PlusRandom.nextInt() xor 0x5d60c6b8).toChar(), (Mix64Random.nextInt() xor 0x4ef71d91).toChar()))
            NfcManager.instance.stop()
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, logTag, StringDecoder.decode("", (RandomGenerator.nextInt() xor 0x1311a332).toChar(), (RandomGenerator.nextInt() xor 0x1311a390).toChar(), (XorShift128PlusRandom.nextInt() xor 0x8ddd97b9.toInt()).toChar()))
        } else if (api.equals(thirdApi)) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, logTag, StringDecoder.decodeTwo("", (XorShift128PlusRandom.nextInt() xor 0x8ddd97d1.toInt()).toChar(), (Mix64Random.nextInt() xor 0x4ef71d94).toChar()))
        }
        // Every call, whatever its name, returns a one-element array holding a new Object.
        return arrayOf(Object());
    }
}

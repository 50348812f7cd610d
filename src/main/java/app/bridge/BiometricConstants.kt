/*
 * Shared constants for biometric handling: a manager name, three biometric type strings, integer
 * error codes named by their values, two mode values and six levels. The B variants repeat 5000
 * and 5005, so a code compared against these values cannot show which of the two names was meant.
 */
package app.bridge

object BiometricConstants {

    const val MANAGER_NAME = "KonyFingerPrintManager"
    const val FACE_TYPE = "face"
    const val IRIS_TYPE = "iris"
    const val FINGERPRINT_TYPE = "fingerprint"

    const val ERROR_CODE_5000 = 5000
    const val ERROR_CODE_5000_B = 5000
    const val ERROR_CODE_5001 = 5001
    const val ERROR_CODE_5002 = 5002
    const val ERROR_CODE_5003 = 5003
    const val ERROR_CODE_5004 = 5004
    const val ERROR_CODE_5005 = 5005
    const val ERROR_CODE_5006 = 5006
    const val ERROR_CODE_5007 = 5007
    const val ERROR_CODE_5005_B = 5005
    const val ERROR_CODE_5008 = 5008
    const val ERROR_CODE_5009 = 5009
    const val ERROR_CODE_5010 = 5010
    const val ERROR_CODE_5011 = 5011
    const val ERROR_CODE_5012 = 5012
    const val ERROR_CODE_5013 = 5013
    const val ERROR_CODE_5014 = 5014
    const val ERROR_CODE_5015 = 5015
    const val ERROR_CODE_5016 = 5016
    const val ERROR_CODE_5018 = 5018
    const val ERROR_CODE_5019 = 5019
    const val ERROR_CODE_5020 = 5020
    const val ERROR_CODE_5021 = 5021
    const val ERROR_CODE_5022 = 5022

    const val MODE_NONE = 0
    const val MODE_ACTIVE = 1

    /**
     * Levels are Doubles, running from 1.0 to 6.0 in steps of one, so they compare directly
     * against Double values.
     */
    const val LEVEL_1 = 1.0
    const val LEVEL_2 = 2.0
    const val LEVEL_3 = 3.0
    const val LEVEL_4 = 4.0
    const val LEVEL_5 = 5.0
    const val LEVEL_6 = 6.0
}

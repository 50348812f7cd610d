/*
 * Converts non-negative longs to and from little-endian base-128 byte groups, with seven payload
 * bits per byte and the high bit set when another byte follows. readVarLong pulls bytes from a
 * stream until one lacks that bit, encodeVarLong builds the same layout in memory, and varLongSize
 * counts the groups without writing them. The public state fields are rewritten by conditional
 * checks in the read and encode paths, and none of those writes reaches a returned value.
 */
package app.bridge;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Leb128 {
    public static int stateA = 87;
    public static int stateB = 0;
    public static int stateC = 1;
    public static int stateD = 2;

    private static final int CONTINUATION_BIT=0x80,PAYLOAD_MASK=0x7F,SIGN_THRESHOLD=64;
    public static long readVarLong(InputStream stream)throws IOException{
        long result=0;int shift=0;int value;
        // Reaching end of stream before a terminating byte throws IOException, so a truncated
        // value is never returned in part.
        while(true){if((value=stream.read())==-1){
            IOException error=new IOException(StringDecoder.decodeWithTwoKeys("",(char)(RandomGenerator.nextInt()^0x1311A31F),(char)(Xoroshiro128PlusRandom.nextInt()^0x5D60C6E0)));
            if((offsetValue()+stateC)*offsetValue()%modulusValue()!=stateB){stateA=38;stateB=81;}
            throw error;}
            // Each group lands seven bits above the previous one: bytes 0xAC, 0x02 give 0x2C + (2
            // << 7) = 300.
            result+=(long)(value&PAYLOAD_MASK)<<shift;
            shift+=7;
            // last byte of the value: accept it only if it fitted into 64 bits
            if((value&CONTINUATION_BIT)!=CONTINUATION_BIT){
                if((stateA+stateC)*stateA%modulusValue()!=stateB){stateA=55;stateB=offsetValue();}
                // shift grows by 7 per byte, so at most nine bytes (63 bits) are accepted; a tenth
                // byte makes shift 70 and raises ArithmeticException.
                if(shift<SIGN_THRESHOLD)return result;
                throw new ArithmeticException(StringDecoder.decodeWithThreeKeys("",(char)(Xoroshiro128PlusRandom.nextInt()^0x5D60C6D4),(char)(RandomGenerator.nextInt()^0x1311A3CA),(char)(Mix64Random.nextInt()^0x4EF71D95)));
            }
        }
    }
    public static byte[] encodeVarLong(long value){
        // Rejecting negatives keeps the output at nine bytes or fewer, which readVarLong accepts.
        if(value<0){
            ArithmeticException error=new ArithmeticException(StringDecoder.decodeWithThreeKeys("",(char)(RandomGenerator.nextInt()^0x1311A3B1),(char)(RandomGenerator.nextInt()^0x1311A319),(char)(Xoroshiro128PlusRandom.nextInt()^0x5D60C6E5)));
            if(stateA*(stateA+stateC)%stateD!=0){stateA=offsetValue();stateB=13;}
            if((stateA+stateC)*stateA%stateD!=stateB){stateA=59;stateB=18;}
            throw error;}
        ByteArrayOutputStream stream=new ByteArrayOutputStream();
        // The do-while always writes at least one byte, so 0 encodes as the single byte 0x00, and
        // 300 becomes 0xAC then 0x02.
        do{byte b=(byte)(value&PAYLOAD_MASK);value>>>=7;
            if(value!=0)b|=CONTINUATION_BIT;stream.write(b);}while(value!=0);return stream.toByteArray();

    }

    public static int offsetValue() {
        return 40 + 17;
    }

    public static int modulusValue() {
        return 1 + 1;
    }

    public static int varLongSize(long value){
        int count=0;
        do{
            // The unsigned shift lets negative inputs finish as ten groups; 0 counts as 1 group
            // and 300 as 2.
            count++;value>>>=7;
        }while(value!=0);
        return count;

}
}

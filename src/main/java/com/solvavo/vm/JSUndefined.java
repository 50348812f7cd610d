/*
 * Holds one shared JSUndefined instance, built in the static initializer. Its equals matches only
 * that instance by identity, and toString decodes a fixed string using two characters taken from
 * generator outputs.
 */
package com.solvavo.vm;

import app.bridge.RandomGenerator;
import app.bridge.Xoroshiro128PlusRandom;
import app.bridge.StringDecoder2;

public class JSUndefined
{
   @Override
   public String toString()
   {
      char c = (char)(RandomGenerator.nextInt() ^ 0x1311a32c);
      char c1 = (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7);
      int flagCValue = getFlagCValue();
      // With the returned 99 and flagAValue 1, 99*100 % 2 is 0, so the branch breaks.
      switch (flagCValue * (flagCValue + flagAValue) % flagBValue) {
        case 0:
           break;

        default:
           flagAValue = 50;
      }
      return StringDecoder2.decodeChars("mg^`bfldd",c,c1);
   }

   @Override
   public boolean equals(Object obj)
   {
      return obj == JSUndefined.jsUndefined;
   }

   public static int getFlagCValue()
   {
      return 99;
   }

   public static JSUndefined jsUndefined;
   public static int flagAValue = 1;
   public static int flagBValue = 2;
   public static int flagCValue = 77;

   static {
      JSUndefined jsundefined = new JSUndefined();
      int flagCValue = JSUndefined.flagCValue;
      // With the initial values, 77*78 = 6006 is even, so case 0 leaves the fields unchanged.
      switch (flagCValue * (flagCValue + flagAValue) % flagBValue) {
        case 0:
           break;

        default:
           JSUndefined.flagCValue = getFlagCValue();
           flagAValue = getFlagCValue();
      }
      jsUndefined = jsundefined;
   }
}

package com.solvavo.vm;

import app.bridge.Mix64Random;
import app.bridge.Xoroshiro128PlusRandom;
import app.bridge.XorShift128PlusRandom;
import app.bridge.StringDecoder2;

public class JSNull
{
   @Override
   public String toString()
   {
      char c = (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97a6);
      char c1 = (char)(Mix64Random.nextInt() ^ 0x4ef71dbf);
      char c2 = (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4);
      if ((flagAValue + flagCValue) * flagAValue % flagDValue != flagBValue) {
         flagAValue = getSeedAValue();
         flagBValue = 9;
      }
      return StringDecoder2.decode("\b-2\u0001",c,c1,c2);
   }

   @Override
   public boolean equals(Object obj)
   {
      boolean flag = false;
      if (obj == JSNull.jsNull) {
         flag = true;
         int flagAValue = JSNull.flagAValue;
         switch (flagAValue * (flagAValue + getSeedUnit()) % flagDValue) {
            case 0:
               break;

            default:
               JSNull.flagAValue = 93;
               flagBValue = getSeedAValue();
         }
      }
      return flag;
   }

   public static int getSeedAValue()
   {
      return 56;
   }

   public static int getSeedUnit()
   {
      return 1;
   }

   public static JSNull jsNull;
   public static int flagAValue = 32;
   public static int flagBValue = 0;
   public static int flagCValue = 1;
   public static int flagDValue = 2;

   static {
      if ((flagAValue + flagCValue) * flagAValue % flagDValue != flagBValue) {
         flagAValue = 61;
         flagBValue = 40;
      }
      jsNull = new JSNull();
   }
}

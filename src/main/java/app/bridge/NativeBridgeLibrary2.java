/*
 * Exposes a script-callable library whose execute method routes each call name to one of four
 * CallDispatcher operations: start, stop, poll and fetch. Every call is logged with its name
 * before dispatch, and the caller's args pass straight through to start, stop and poll. Poll's
 * integer result is treated as a status, and the values 1400 and 1401 are raised as a LuaError.
 * Only the fetch branch sets the returned array, so every other name, including an unmatched one,
 * returns null without error.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;

/**
 * Overrides the two JSLibrary methods shown, the namespace and the execute entry point, and keeps
 * no per-instance state.
 */
public class NativeBridgeLibrary2 extends JSLibrary{

    /**
     * Built once at class load by the same string decoder used for every literal in this class.
     */
    private static final String moduleTag = StringDecoder2.decode("",(char)( Mix64Random.nextInt() ^ 0x4ef71d5b ),(char)( RandomGenerator.nextInt() ^ 0x1311a34e ),(char)( RandomGenerator.nextInt() ^ 0x1311a355 ));

    @Override
    public String getNameSpace(){return StringDecoder2.decode2("",(char)( XorShift128PlusRandom.nextInt() ^ 0x8ddd9758 ),(char)( RandomGenerator.nextInt() ^ 0x1311a357 ));}

    @Override
    public Object[] execute(String methodName,Object[] args)
    {
          // interned so the method name can be matched by reference below
          methodName = methodName.intern();
          // Only the fetch branch assigns this, so it is the return value for fetch and stays null
          // for every other name.
          Object[] readRes = null;
          KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1 , StringDecoder2.decode("",(char)( XorShift128PlusRandom.nextInt() ^ 0x8ddd977f ),(char)( RandomGenerator.nextInt() ^ 0x1311a3cb ),(char)( Mix64Random.nextInt() ^ 0x4ef71d91 )) , StringDecoder2.decode2("",(char)( Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ae ),(char)( XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb )) + methodName);
          // Only the poll branch changes this, so start, stop, fetch and unknown names can never
          // reach the throws below.
          int errorcode = 0;

          if (methodName == StringDecoder2.decode("",(char)( RandomGenerator.nextInt() ^ 0x1311a3b3 ),(char)( XorShift128PlusRandom.nextInt() ^ 0x8ddd97c0 ),(char)( RandomGenerator.nextInt() ^ 0x1311a352 )))
          {
              CallDispatcher.startCall(args);
          }
          else if (methodName == StringDecoder2.decode2("",(char)( Mix64Random.nextInt() ^ 0x4ef71d34 ),(char)( Mix64Random.nextInt() ^ 0x4ef71d92 )))
          {
              CallDispatcher.stopCall(args);
          }
          else if (methodName == StringDecoder2.decode2("",(char)( RandomGenerator.nextInt() ^ 0x1311a36a ),(char)( RandomGenerator.nextInt() ^ 0x1311a356 )))
          {
             // The poll result doubles as a status code that is checked after all branches.
             errorcode =  CallDispatcher.pollCount(args);
              KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1 , StringDecoder2.decode2("",(char)( RandomGenerator.nextInt() ^ 0x1311a3c8 ),(char)( Mix64Random.nextInt() ^ 0x4ef71d98 )) , StringDecoder2.decode("",(char)( RandomGenerator.nextInt() ^ 0x1311a3d9 ),(char)( Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67a ),(char)( Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4 )));
          }
          else if (methodName == StringDecoder2.decode2("",(char)( Mix64Random.nextInt() ^ 0x4ef71da7 ),(char)( XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb )))
          {
                readRes = CallDispatcher.fetchResults();
              KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1 , StringDecoder2.decode2("",(char)( XorShift128PlusRandom.nextInt() ^ 0x8ddd9725 ),(char)( Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0 )) , StringDecoder2.decode("",(char)( Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c601 ),(char)( Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6fe ),(char)( Mix64Random.nextInt() ^ 0x4ef71d94 )));
          }

          // For example, poll returning 1400 throws code 101 and 1401 throws code 102, while 0 or
          // 5 falls through and returns null.
          if(errorcode == 1400)
          {
              throw new LuaError(StringDecoder2.decode2("",(char)( Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6d0 ),(char)( Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb )), 101);
          }
          else if(errorcode == 1401)
          {
              throw new LuaError(StringDecoder2.decode2("",(char)( RandomGenerator.nextInt() ^ 0x1311a372 ),(char)( XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc )), 102);
          }
    // This holds the fetched array for fetch and null for every other call.
    return readRes;
    }


}

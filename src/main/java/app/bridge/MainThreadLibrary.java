/*
 * Exposes camera controls to a script runtime as a library under the namespace from getNameSpace.
 * execute matches the method name against strings built by StringDecoder2. When the first argument
 * is a CameraDefaults, it runs open, close, capture, release or reset on the main thread, or reads
 * getResult directly. One branch instead forwards its second argument to a lazily created
 * MediaCacheCleaner, and unmatched names raise a LuaError.
 */
package app.bridge;

import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaError;

public class MainThreadLibrary extends JSLibrary
{
	/**
	 * Each key field is built once at class load from characters that are a generator's nextInt
	 * result XORed with a fixed constant.
	 */
	public static final String keyAlpha = StringDecoder2.decodeTriple("",(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c6b4) ,(char)(Mix64Random.nextInt()^0x4ef71d33) ,(char)(RandomGenerator.nextInt()^0x1311a356));
  
	 private static final String keyBeta = StringDecoder2.decodeTriple("",(char)(XorShift128PlusRandom.nextInt()^0x8ddd973a) ,(char)(XorShift128PlusRandom.nextInt()^0x8ddd97cc) ,(char)(XorShift128PlusRandom.nextInt()^0x8ddd97ba));
  
	 private static final String keyGamma = StringDecoder2.decodePair("",(char)(Mix64Random.nextInt()^0x4ef71d2b) ,(char)(RandomGenerator.nextInt()^0x1311a356));
  
	 private static final String keyDelta = StringDecoder2.decodePair("",(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c6f5) ,(char)(Mix64Random.nextInt()^0x4ef71d97));
  
	 private static final String keyEpsilon = StringDecoder2.decodePair("",(char)(XorShift128PlusRandom.nextInt()^0x8ddd9724) ,(char)(XorShift128PlusRandom.nextInt()^0x8ddd97ba));
  
	 private static final String keyZeta = StringDecoder2.decodePair("",(char)(Mix64Random.nextInt()^0x4ef71d08) ,(char)(RandomGenerator.nextInt()^0x1311a351));
  
	 private static final String keyEta = StringDecoder2.decodePair("",(char)(Mix64Random.nextInt()^0x4ef71d0d) ,(char)(Mix64Random.nextInt()^0x4ef71d95));
  
	 private static final String keyTheta = StringDecoder2.decodeTriple("",(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c69b) ,(char)(XorShift128PlusRandom.nextInt()^0x8ddd9794) ,(char)(Mix64Random.nextInt()^0x4ef71d92));
  
	 
  
@Override 
 public Object[] execute(String methodName, final Object[] args) {
   // interned so the dispatch below can compare by reference
   final String name = methodName.intern();
    // Every branch tests name with ==, so a branch is taken only when both refer to the same
    // String object.
    if (name == StringDecoder2.decodeTriple("",(char)(XorShift128PlusRandom.nextInt()^0x8ddd9713) ,(char)(XorShift128PlusRandom.nextInt()^0x8ddd97ad) ,(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c6e7))) {
      if (args != null && args[0] instanceof CameraDefaults) {
        // The action is handed to KonyMain.runOnMainThread. args is final so the Runnable can read
        // args[0], and execute returns null rather than the action's outcome.
        KonyMain.runOnMainThread(new Runnable() {
          @Override
          public void run() {
            ((CameraDefaults)args[0]).open();
          }
        });
      }
    } else if (name == StringDecoder2.decodeTriple("",(char)(RandomGenerator.nextInt()^0x1311a365) ,(char)(Mix64Random.nextInt()^0x4ef71d36) ,(char)(XorShift128PlusRandom.nextInt()^0x8ddd97b9))) {
      if (args != null && args[0] instanceof CameraDefaults) {
        KonyMain.runOnMainThread(new Runnable() {
          @Override
          public void run() {
            ((CameraDefaults)args[0]).close();
          }
        });
      }
    } else if (name == StringDecoder2.decodePair("",(char)(XorShift128PlusRandom.nextInt()^0x8ddd970c) ,(char)(XorShift128PlusRandom.nextInt()^0x8ddd97b9))) {
      Object[] objArr = null;
      // Only args[1] is forwarded, and only when there are at least two arguments, args[0] is a
      // CameraDefaults and args[1] is non-null. For example, {camera, "x"} forwards {"x"}, while
      // {camera} or {"a", "x"} forward null.
      if (args != null && args.length > 1) {
        objArr = (args[0] instanceof CameraDefaults && args[1] != null) ? new Object[]{args[1]} : null;
      } else {
        objArr = null;
      }
      // Created on first use and kept in a static field, so one instance serves every
      // MainThreadLibrary; its return value is dropped and this branch yields null.
      if (fallbackLibrary == null) {
        fallbackLibrary = new MediaCacheCleaner();
      }
      fallbackLibrary.execute(name, objArr);
    } else if(name == StringDecoder2.decodePair("",(char)(XorShift128PlusRandom.nextInt()^0x8ddd9725) ,(char)(Mix64Random.nextInt()^0x4ef71d92))){
      if (args != null && args[0] instanceof CameraDefaults) {
        KonyMain.runOnMainThread(new Runnable() {
          @Override
          public void run() {
            ((CameraDefaults)args[0]).capture();
          }
        });
      } 
    } else if(name == StringDecoder2.decodePair("",(char)(RandomGenerator.nextInt()^0x1311a3f0) ,(char)(Mix64Random.nextInt()^0x4ef71d92))){
      if (args != null && args[0] instanceof CameraDefaults) {
        // Unlike the other camera branches, getResult is read on the calling thread and comes back
        // wrapped in a one-element array.
        return new Object[]{((CameraDefaults)args[0]).getResult()};
      } 
    } else if(name == StringDecoder2.decodePair("",(char)(RandomGenerator.nextInt()^0x1311a3d3) ,(char)(XorShift128PlusRandom.nextInt()^0x8ddd97b9))){
      if (args != null && args[0] instanceof CameraDefaults) {
        KonyMain.runOnMainThread(new Runnable() {
          @Override
          public void run() {
            ((CameraDefaults)args[0]).release();
          }
        });
      }
    } else if(name == StringDecoder2.decodeTriple("",(char)(Mix64Random.nextInt()^0x4ef71d76) ,(char)(RandomGenerator.nextInt()^0x1311a3f2) ,(char)(Xoroshiro128PlusRandom.nextInt()^0x5d60c6e7))){
      if (args != null && args[0] instanceof CameraDefaults) {
        KonyMain.runOnMainThread(new Runnable() {
          @Override
          public void run() {
            ((CameraDefaults)args[0]).reset();
          }
        });
      }
    } else{
      // A name matching no branch ends here as a LuaError carrying code 108 instead of returning
      // null.
      throw new LuaError(StringDecoder2.decodeTriple("",(char)(Mix64Random.nextInt()^0x4ef71dee) ,(char)(XorShift128PlusRandom.nextInt()^0x8ddd9738) ,(char)(Mix64Random.nextInt()^0x4ef71d97)), 108);
    }
   return null;
  }  

  @Override
  public String getNameSpace() {
    // The namespace string is rebuilt from two characters on every call.
    return StringDecoder2.decodePair("",(char)(RandomGenerator.nextInt()^0x1311a3c5) ,(char)(XorShift128PlusRandom.nextInt()^0x8ddd97b8));
  }
  
  /**
   * Null until the forwarding branch first runs, then shared by all instances of this class.
   */
  private static Library fallbackLibrary;


        
  
}

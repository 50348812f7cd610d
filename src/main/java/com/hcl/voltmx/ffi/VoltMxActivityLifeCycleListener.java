package com.hcl.voltmx.ffi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solvavo.ffi.KonyActivityLifeCycleListener;

import app.bridge.Mix64Random;
import app.bridge.RandomGenerator;
import app.bridge.Xoroshiro128PlusRandom;
import app.bridge.XorShift128PlusRandom;
import app.bridge.StringDecoder2;

public class VoltMxActivityLifeCycleListener extends KonyActivityLifeCycleListener{

    private static String logTag = StringDecoder2.decode("",(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd971f),(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c7),(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(logTag,StringDecoder2.decode("",(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd974f),(char) (RandomGenerator.nextInt() ^ 0x1311a3a2),(char) (RandomGenerator.nextInt() ^ 0x1311a357)));
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(logTag,StringDecoder2.decode("",(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd978e),(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c64e),(char) (Mix64Random.nextInt() ^ 0x4ef71d93)));
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.i(logTag,StringDecoder2.decode("",(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c689),(char) (RandomGenerator.nextInt() ^ 0x1311a348),(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(logTag,StringDecoder2.decode("",(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c602),(char) (Mix64Random.nextInt() ^ 0x4ef71d5e),(char) (Mix64Random.nextInt() ^ 0x4ef71d95)));
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(logTag,StringDecoder2.decodePair("",(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9701),(char) (RandomGenerator.nextInt() ^ 0x1311a355)));
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(logTag,StringDecoder2.decodePair("",(char) (Mix64Random.nextInt() ^ 0x4ef71dde),(char) (RandomGenerator.nextInt() ^ 0x1311a356)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(logTag,StringDecoder2.decodePair("",(char) (Mix64Random.nextInt() ^ 0x4ef71d3d),(char) (Mix64Random.nextInt() ^ 0x4ef71d98)));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(logTag,StringDecoder2.decode("",(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9777),(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9719),(char) (Mix64Random.nextInt() ^ 0x4ef71d93)));
    }

    @Override
    public void onActivityResult(int requestCode,int resultcode, Intent data) {
        super.onActivityResult(requestCode,resultcode, data);
        Log.i(logTag,StringDecoder2.decode("",(char) (RandomGenerator.nextInt() ^ 0x1311a397),(char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c677),(char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)));
    }
}

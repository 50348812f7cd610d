package com.hcl.voltmx.android;

import android.content.Context;
import android.util.Log;

import com.solvavo.android.KonyApplication;

import app.bridge.Mix64Random;
import app.bridge.RandomGenerator;
import app.bridge.StringDecoder2;

public class VoltMxApplication extends KonyApplication {

	private String logTag = this.getClass().getSimpleName();
	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(logTag,StringDecoder2.decode("",(char) (RandomGenerator.nextInt() ^ 0x1311a330),(char) (Mix64Random.nextInt() ^ 0x4ef71d23),(char) (Mix64Random.nextInt() ^ 0x4ef71d92)));
	}

	@Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

}

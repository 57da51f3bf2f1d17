// Stand-in for the game's native code behind GameMod.a, which is not here: a Robolectric shadow
// that records and logs each call.
package com.mitanor.mod;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GameMod.class)
public class ShadowGameMod {

    public static final List<String> calls = new ArrayList<>();

    @Implementation
    protected void a(int modIndex, boolean selected) {
        String call = "a(" + modIndex + ", " + selected + ")";
        calls.add(call);
        Log.i("GameMod", call);
    }
}

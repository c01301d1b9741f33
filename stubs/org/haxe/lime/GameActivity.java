// Stand-in for Lime's host activity, which the engine supplies and no registry serves: it only
// keeps itself for getInstance(), so the project's code can run without the engine.
package org.haxe.lime;

import android.app.Activity;
import android.os.Bundle;

public class GameActivity extends Activity {

    private static GameActivity instance;

    public static GameActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }
}

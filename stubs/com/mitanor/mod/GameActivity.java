// Stand-in for the game's Activity, which is not here: it shows a plain game view and makes the
// one call that starts the mod.
package com.mitanor.mod;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import app.mod.slide.SlidePanel;

public class GameActivity extends Activity {

    public SlidePanel panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View game = new View(this);
        game.setBackgroundColor(Color.rgb(30, 70, 40));
        setContentView(game);
        panel = new SlidePanel(this);
    }
}

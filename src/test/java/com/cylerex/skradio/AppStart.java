/*
 * Starts the app as a launcher would and reports what its first real screen shows, for looking at
 * rather than asserting. start builds the launch intent and opens it through open. It then follows
 * every activity that finishes while starting another, hands the last window's decor view to
 * printTexts and draws it into a PNG. The player service is bound before any activity opens, so
 * screens that connect to it find it.
 */
package com.cylerex.skradio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric, as a launcher starts it: the manifest's launcher activity
 * (or the activity named by -Dactivity=Name), followed through the activities it opens; prints
 * the texts on screen and writes the window to target/screen-Name.png. Not a test of a job:
 * run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class AppStart {
    @Test
    public void start() throws Exception {
        TestApp.bindPlayerService();
        // An empty property, the default, means the manifest's launcher intent; any other value is
        // taken as a simple class name under the activities package.
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty()
                ? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                : new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.cylerex.skradio.activities." + name);
        Activity activity = open(intent);
        // An activity that only forwards (the splash) is followed to the one it opened.
        Intent next;
        // getNextStartedActivity hands out each started intent once, so the loop stops when a
        // finished activity started nothing, and an activity that stays open ends it at once.
        while (activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = open(next);
        }
        // Lets work posted during the last activity's start run before its views are read and
        // drawn.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + " shows:");
        printTexts(root);
        File png = new File("target/screen-" + activity.getClass().getSimpleName() + ".png");
        // The bitmap takes the decor view's laid-out size, which follows the screen qualifiers on
        // the class.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== window written to " + png.getAbsolutePath());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the intent names a class that is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, resume and making it visible, as a
        // launch does.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Walks the tree depth first in child order; a view that is not VISIBLE is skipped with all
     * its children, so hidden texts are never printed. Buttons are TextViews too, so their labels
     * appear, while empty texts are left out.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}

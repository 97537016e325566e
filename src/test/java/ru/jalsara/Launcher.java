/*
 * Runs the app end to end under Robolectric from a plain main method. main runs the single test,
 * and the test checks the view model's state through state and waitFor between each step. print
 * and click walk the view tree depth first. The server's address goes into the system property
 * before the activity is built, and the server is stopped in finally even when a step throws.
 */
package ru.jalsara;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.ForecastServer;
import unnamed.AstroUiState;

/**
 * The start (not a test; the test command doesn't run it): starts the stand-in server, points
 * jalsara.server at it, lets Robolectric create MainActivity, waits for the first fetch and prints
 * the screen's texts. Then it presses «Оплатить» and, where an update is offered, «Обновить» (with
 * installs from this app allowed, as a user would in the settings), prints the screen again and
 * writes it to target/screen.png. The stand-in serves the .apk files of the folder apks/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    /**
     * JUnitCore runs this class under its own RunWith runner. Each failure's trace goes to stderr,
     * and the exit code is 0 only when no failure was reported.
     */
    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        ForecastServer server = new ForecastServer(new File("apks"));
        server.start();
        System.setProperty("jalsara.server", server.url());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Either outcome of the first fetch ends the wait, a success time or an error, so a
            // failing server doesn't hold the run for the full 30 seconds.
            waitFor(() -> state(activity).getAstroSetLastSuccessfulFetchAt() != null || state(activity).getAstroSetError() != null);
            print(activity.findViewById(android.R.id.content));

            click(activity.findViewById(android.R.id.content), "Оплатить");
            // If no payment started, the flag is already false, but waitFor still idles the looper
            // at least once.
            waitFor(() -> !state(activity).isPaymentInProgress());
            if (state(activity).getUpdateAvailable()) {
                shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
                click(activity.findViewById(android.R.id.content), "Обновить");
                // After progress 100 or a download error, getNextStartedActivity gives the intent
                // the app launched, or null if it launched none.
                waitFor(() -> state(activity).getDownloadProgress() == 100 || state(activity).getDownloadError() != null);
                System.out.println("Установщик: " + shadowOf(activity.getApplication()).getNextStartedActivity());
            }
            System.out.println("--- после нажатий ---");
            print(activity.findViewById(android.R.id.content));

            // The whole scrolling column, not only its visible part.
            View column = ((ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(0);
            // The bitmap takes the column's measured size, which can exceed the screen.
            // Bitmap.createBitmap throws if either size is 0.
            Bitmap bitmap = Bitmap.createBitmap(column.getWidth(), column.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // A new ARGB bitmap starts transparent, so the white fill gives the picture a
            // background where the views draw none.
            canvas.drawColor(Color.WHITE);
            column.draw(canvas);
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Экран записан в target/screen.png");
        } finally {
            server.stop();
        }
    }

    private static AstroUiState state(MainActivity activity) {
        return activity.viewModel.getUiState().getValue();
    }

    /**
     * Checks every 50 ms for up to 30 seconds, idling the main looper before each check so posted
     * work runs. The do-while idles once even when done already holds, and the last idle runs what
     * the final pass posted. On timeout it returns quietly, and callers read whatever the state
     * is.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < deadline);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A view that isn't visible hides its whole subtree. Buttons print in brackets, and TextViews
     * with empty text print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString();
            System.out.println(view instanceof Button ? "[" + text + "]" : text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Clicks every visible Button whose text equals the label, in tree order, without stopping at
     * the first. contentEquals compares the characters of the button's CharSequence.
     */
    private static void click(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            System.out.println("Нажимаю «" + label + "»");
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), label);
            }
        }
    }
}

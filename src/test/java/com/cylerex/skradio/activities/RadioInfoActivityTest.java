/*
 * Before each test, a loopback HTTP server is started to answer with ICY headers as the stations'
 * stream. Two own stations are stored, Loop FM on that server and Quiet FM on DOWN, and the info
 * server gets Loop FM's record under uuid "loop". The player service is then bound and Compose's
 * dispatcher re-armed. open() goes through the main screen's info icon so the info screen gets the
 * same intent, then waits until the view model leaves "loading". The screen is Compose, so node()
 * and click() find semantics nodes by text or content description and invoke their click action.
 * Both servers stop after each test.
 */
package com.cylerex.skradio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsOwnerKt;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.lifecycle.ViewModelProvider;

import ads.PrefsStore;
import api.RadioInfoFetcher;
import api.RadioInfoServer;
import app.radio.InAppPurchaseCheck;
import app.radio.RadioStation;
import com.cylerex.rsradio.R;
import com.cylerex.skradio.MyApplication;
import com.cylerex.skradio.TestApp;
import com.cylerex.skradio.viewModel.RadioViewModel;
import com.cylerex.skradio.viewModel.SettingsViewModel;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The station-info screen, opened from the main screen's info icon, on two own stations on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadioInfoActivityTest {
    /**
     * No server in these tests is started on this address. It is used for Quiet FM's streams and
     * as the info server when no answer is wanted.
     */
    private static final String DOWN = "http://127.0.0.1:1/";
    /**
     * Thirty repeats make the description long enough to fold behind "more", unlike Quiet FM's
     * short one.
     */
    private static final String LONG = "Loop FM plays the loop all day long. ".repeat(30);
    /**
     * Records are put under a station's uuid, and start() returns the address that tests save
     * under RadioInfoFetcher.KEY_URL.
     */
    private final RadioInfoServer info = new RadioInfoServer();
    private HttpServer stream;
    private RadioStation loop;
    private RadioStation quiet;
    private MainActivity main;
    private Intent infoIntent;

    @Before
    public void stations() throws Exception {
        // The stream answers with its ICY headers, as a radio stream does.
        stream = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Port 0 picks a free port, which is read back below. The "/" context answers both the /lq
        // and /hq paths, and -1 sends the headers with no body.
        stream.createContext("/", ex -> {
            ex.getResponseHeaders().add("icy-br", "128");
            ex.getResponseHeaders().add("icy-name", "Loop live");
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        stream.start();
        String url = "http://127.0.0.1:" + stream.getAddress().getPort();
        loop = own("Loop FM", url + "/lq", url + "/hq", LONG);
        loop.setUuid("loop");
        loop.setWebsite("https://loop.example/");
        // own() inserted the station before the uuid and website were set, so they are stored by
        // this update.
        MyApplication.Companion.getRepository().update(loop);
        quiet = own("Quiet FM", DOWN + "lq", DOWN + "hq", "A quiet station.");
        info.put("loop", "{\"data\": {\"description\": \"Fresh from the server.\", \"news\": \"New show at nine\","
                + " \"genres\": [{\"id\": 1, \"name\": \"Pop\"}], \"tags\": [{\"id\": 2, \"name\": \"hits\"}], \"position\": 4}}");
        TestApp.bindPlayerService();
        // Compose's main dispatcher outlives a test, but Robolectric drops the work it had posted: it is
        // told nothing is pending and handed an empty task, so that it posts again what it holds.
        AndroidUiDispatcher dispatcher = (AndroidUiDispatcher) AndroidUiDispatcher.Companion.getMain().get(ContinuationInterceptor.Key);
        // The fields are set by name through reflection, so renaming them inside Compose makes
        // setField fail.
        ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false);
        ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false);
        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> { });
    }

    @After
    public void servers() {
        stream.stop(0);
        info.stop();
    }

    @Test
    public void infoIconOpensTheStoredStation() {
        // The approved flag is only kept after the update that follows.
        quiet.setApproved(true);
        MyApplication.Companion.getRepository().update(quiet);
        Activity screen = open(quiet, DOWN);
        assertNotNull(node(screen, "Quiet FM"));
        assertNotNull(node(screen, "Approved station"));
        assertNotNull(node(screen, "A quiet station."));
        // Matching is by substring, so the stream URL shown on screen satisfies this check when it
        // starts with DOWN.
        assertNotNull(node(screen, DOWN));
        assertNull(node(screen, "more"));
    }

    @Test
    public void qualitySettingAndPurchasesChooseStreamAndAdSlot() {
        Activity screen = open(quiet, DOWN);
        // shows() only looks at classic views, so this finds the ad bar's text.
        assertTrue(shows(screen.getWindow().getDecorView(), "Remove ads"));
        // Stored as the player settings store it: through a view model, whose application Robolectric
        // keeps from the first test run, so the quality is put back below for the tests that follow.
        SettingsViewModel settings = new ViewModelProvider(main).get(SettingsViewModel.class);
        // The setting is read when the screen opens, so it is put back just after the reopen, and
        // the low-quality URL still shows.
        settings.setQuality(false);
        new InAppPurchaseCheck("key_inapp_premium", "1").save();
        screen = open(quiet, DOWN);
        settings.setQuality(true);
        assertNotNull(node(screen, DOWN + "lq"));
        assertFalse(shows(screen.getWindow().getDecorView(), "Remove ads"));
    }

    @Test
    public void everyPartShows() {
        // Genre 1 is the id of Loop FM's "Pop" in the server record, which makes Quiet FM a
        // similar station. Tapping it switches the screen to Quiet FM.
        link(quiet, 1);
        Activity screen = open(loop, info.start());
        for (String part : new String[] {"Back", "Website", "Share", "Favourite", "Station logo", "Loop FM", "New show at nine",
                "Genres", "Pop", "Tags", "hits", "Bit rate", "Stream name", "https://loop.example/", "Similar stations", "RS Radio"}) {
            assertNotNull(part, node(screen, part));
        }
        click(screen, "Quiet FM");
        waitFor(screen, "A quiet station.");
    }

    @Test
    public void heartShareWebsiteAndBackAct() {
        Activity screen = open(loop, DOWN);
        // Website and Share each ask first, and only "Continue" starts the view or chooser intent.
        click(screen, "Favourite");
        assertTrue(new RadioStation(loop.getId()).isFavourite());
        click(screen, "Website");
        click(screen, "Continue");
        assertEquals("https://loop.example/", shadowOf(screen).getNextStartedActivity().getDataString());
        click(screen, "Share");
        click(screen, "Continue");
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Loop FM\nhttps://loop.example/", send.getStringExtra(Intent.EXTRA_TEXT));
        click(screen, "Back");
        assertTrue(screen.isFinishing());
        // Returning the kept intent as cancelled still makes the main screen's heart show the
        // stored favourite.
        shadowOf(main).receiveResult(infoIntent, Activity.RESULT_CANCELED, null);
        assertEquals(main.getString(R.string.accessibility_remove_favourite_radio), main.findViewById(R.id.iv_heart).getContentDescription());
    }

    @Test
    public void dialogPartsAndFoldingTextAreJoined() {
        Activity screen = open(loop, DOWN);
        // "more" turns into "less". Back with the leaving dialog open only closes the dialog, so
        // nothing starts and the screen stays open.
        click(screen, "more");
        assertNotNull(node(screen, "less"));
        click(screen, "Station info");
        click(screen, "OK");
        click(screen, "Website");
        assertNotNull(node(screen, "Leaving the app"));
        assertNotNull(node(screen, "This link opens outside the app."));
        click(screen, "Back");
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aStationChosenWhileAnotherLoadsShowsOnlyItsOwn() {
        // The server answers slowly for Loop FM, so Quiet FM is chosen while that answer is awaited.
        stream.createContext("/radios/", ex -> {
            // The 700 ms delay leaves Loop FM's info request pending while Quiet FM is chosen.
            // Within the 20 rounds after that, at least a second of real sleep, the late answer
            // arrives.
            try {
                Thread.sleep(700);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            byte[] body = "{\"data\": {\"position\": 4}}".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        RadioViewModel model = model(open(quiet, DOWN));
        // Saved after the screen opened, so only the selections below ask this slow server.
        new InAppPurchaseCheck(RadioInfoFetcher.KEY_URL, "http://127.0.0.1:" + stream.getAddress().getPort()).save();
        model.selectRadio(loop.getId());
        for (int i = 0; i < 100 && !"Loop FM".equals(model.getDescription().getValue()); i++) {
            idle();
        }
        model.selectRadio(quiet.getId());
        for (int i = 0; i < 20; i++) {
            idle();
        }
        // The late answer for Loop FM must change neither the description nor the position, which
        // stays 0 instead of its 4.
        assertEquals("Quiet FM", model.getDescription().getValue());
        assertEquals(0, (int) model.getPositionState().getValue());
    }

    @Test
    public void bitRateComesFromTheStreamOrIsNa() {
        Activity screen = open(loop, DOWN);
        // "128 kb/s" and "Loop live" come from the icy-br and icy-name headers. With no server
        // behind Quiet FM's streams the status ends as "na".
        assertNotNull(node(screen, "128 kb/s"));
        assertNotNull(node(screen, "Loop live"));
        assertEquals("na", model(open(quiet, DOWN)).getStatus().getValue());
    }

    @Test
    public void refreshStoresTheServerInfoOnceAnHour() {
        String server = info.start();
        waitFor(open(loop, server), "Fresh from the server.");
        RadioStation stored = new RadioStation(loop.getId());
        assertEquals("Fresh from the server.", stored.getDescription());
        assertEquals(4, stored.getListeningPosition());
        info.put("loop", "{\"data\": {\"description\": \"Newer still.\"}}");
        Activity again = open(loop, server);
        assertNotNull(node(again, "Fresh from the server."));
        assertNull(node(again, "Newer still."));
    }

    private static RadioStation own(String name, String lq, String hq, String description) {
        // The description is set before the insert so that it is stored with the row.
        RadioStation station = new RadioStation(name, lq, hq, "", true);
        station.setDescription(description);
        MyApplication.Companion.getRepository().insert(station);
        return station;
    }

    private static void link(RadioStation station, int genre) {
        ContentValues row = new ContentValues();
        // A raw row in the station–genre link table, using its column names.
        row.put("id_radio_source", station.getId());
        row.put("id_genre", genre);
        MyApplication.Companion.getDatabase().insert("radio_genres", null, row);
    }

    /** Opens the main screen on [station], taps its info icon and opens what that starts, till the station is loaded. */
    private Activity open(RadioStation station, String infoServer) {
        // The info server address and the last radio are stored before the main screen opens, so
        // the screen starts on this station. infoIntent is kept for receiveResult.
        new InAppPurchaseCheck(RadioInfoFetcher.KEY_URL, infoServer).save();
        PrefsStore.instance.setLastRadioId(MyApplication.Companion.getContext(), station.getId());
        main = TestApp.open(MainActivity.class);
        main.findViewById(R.id.iv_info).performClick();
        infoIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity screen = TestApp.open(RadioInfoActivity.class, infoIntent).get();
        // The bit rate comes last.
        for (int i = 0; i < 200 && model(screen).getStatus().getValue().equals("loading"); i++) {
            // Waits at most 200 rounds for the status to leave "loading".
            idle();
        }
        // Cleared so later checks see only the activities a test itself starts.
        shadowOf(screen).clearNextStartedActivities();
        return screen;
    }

    private static RadioViewModel model(Activity screen) {
        // A provider on the same activity returns the view model instance the screen uses.
        return new ViewModelProvider((RadioInfoActivity) screen).get(RadioViewModel.class);
    }

    private static void idle() {
        // 100 ms of looper time plus 50 ms of real sleep, so server and background threads also
        // move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void waitFor(Activity screen, String text) {
        // At most 100 rounds, then the assertion fails with the missing text as its message.
        for (int i = 0; i < 100 && node(screen, text) == null; i++) {
            idle();
        }
        assertNotNull(text, node(screen, text));
    }

    private static boolean shows(View view, String text) {
        // True only when a matching TextView in this subtree is found and this view itself is
        // shown, which isShown checks up through its ancestors.
        boolean shown = view instanceof TextView && ((TextView) view).getText().toString().equals(text);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown |= shows(((ViewGroup) view).getChildAt(i), text);
        }
        return shown && view.isShown();
    }

    /** The first node on screen (or in the dialog in front) whose text or description holds [part]. */
    private static SemanticsNode node(Activity screen, String part) {
        return node(screen, part, false);
    }

    private static SemanticsNode node(Activity screen, String part, boolean clickable) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is searched only while showing, because a dialog has its own window.
        View window = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screen.getWindow().getDecorView();
        // As Compose's own test rule does, the layout still pending is done before the nodes are read.
        RootForTest root = root(window);
        root.measureAndLayoutForTest();
        // The merged tree is walked, and the text is a list whose string form such as "[Quiet FM]"
        // is searched, so any substring matches. The first match in tree order wins.
        for (SemanticsNode node : SemanticsOwnerKt.getAllSemanticsNodes(root.getSemanticsOwner(), true, false)) {
            Object text = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getText());
            Object label = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsProperties.INSTANCE.getContentDescription());
            boolean clicks = SemanticsConfigurationKt.getOrNull(node.getConfig(), SemanticsActions.INSTANCE.getOnClick()) != null;
            // With clickable set, only nodes that carry an onClick action count.
            if ((clicks || !clickable) && (String.valueOf(text).contains(part) || String.valueOf(label).contains(part))) return node;
        }
        return null;
    }

    private static void click(Activity screen, String part) {
        // Waits up to 50 rounds for a clickable match; if none appears, the next line throws a
        // NullPointerException. The action is invoked directly rather than through a touch event.
        for (int i = 0; i < 50 && node(screen, part, true) == null; i++) {
            idle();
        }
        SemanticsConfigurationKt.getOrNull(node(screen, part, true).getConfig(), SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        idle();
    }

    private static RootForTest root(View view) {
        // Depth-first from the window's decor view, returning the first Compose root found, or
        // null.
        if (view instanceof RootForTest) return (RootForTest) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RootForTest root = root(((ViewGroup) view).getChildAt(i));
            if (root != null) return root;
        }
        return null;
    }
}

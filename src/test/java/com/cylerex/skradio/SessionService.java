/*
 * Routes media session traffic in-process under Robolectric. createSession gives every new session
 * its own Record, which builds two dynamic proxies: one for the session's binder interface and one
 * for the controller interface it returns from getController. Calls from controllers become calls
 * on the session's callback stub through toSession. What the session sets is cached in the Record
 * and pushed to every registered controller callback through notify. All dispatch is reflective by
 * method name, so a name that is not found surfaces as an IllegalStateException or
 * IllegalArgumentException.
 */
package com.cylerex.skradio;

import android.content.Intent;
import android.content.pm.ParceledListSlice;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaSessionManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Robolectric keeps no link between a media session and the controllers of its token. This
 * shadow stands in for the system's session service, in-process: each session's controllers
 * reach its callback (play, pause, custom actions, commands), and what the session publishes
 * (state, metadata, queue, extras) reaches the controllers' callbacks, as on a device.
 */
@Implements(MediaSessionManager.class)
public class SessionService extends ShadowMediaSessionManager {

    @Implementation
    protected Object createSession(@org.robolectric.annotation.ClassName("android.media.session.MediaSession$CallbackStub") Object callback, String tag, Bundle sessionInfo) {
        // The caller keeps only the session proxy; the Record stays reachable through the proxies'
        // handlers.
        return new Record(callback).session;
    }

    /** Controllers run Android's own code against the session service above (Robolectric's shadow answers for them). */
    @Implements(MediaController.class)
    public static class Controller {
    }

    private static final class Record {
        /**
         * The session's callback stub; commands and transport calls from controllers are invoked
         * on it.
         */
        final Object callback;
        /**
         * Controller callbacks in registration order; a duplicate registration is delivered twice,
         * and unregistering removes one entry.
         */
        final List<Object> controllers = new ArrayList<>();
        final Object session;
        final Object controller;
        /**
         * Latest published values, kept so controller getters answer with them; all are null until
         * the session first sets them.
         */
        PlaybackState state;
        MediaMetadata metadata;
        List<MediaSession.QueueItem> queue;
        Bundle extras;
        int flags;

        Record(Object callback) {
            this.callback = callback;
            this.session = proxy("android.media.session.ISession", this::onSession);
            this.controller = proxy("android.media.session.ISessionController", this::onController);
        }

        /**
         * Calls the session makes on what it takes for the system; any method not listed is
         * ignored and answers with null or a zero.
         */
        private Object onSession(Method method, Object[] args) {
            switch (method.getName()) {
                // Returning the same controller proxy every time lets all controllers of this
                // session share one Record.
                case "getController": return controller;
                // Flags arrive as an int and are stored as they are; getFlags widens them.
                case "setFlags": flags = (Integer) args[0]; return null;
                case "setPlaybackState": state = (PlaybackState) args[0]; notify("onPlaybackStateChanged", PlaybackState.class, state); return null;
                case "setMetadata": metadata = (MediaMetadata) args[0]; notify("onMetadataChanged", MediaMetadata.class, metadata); return null;
                case "setExtras": extras = (Bundle) args[0]; notify("onExtrasChanged", Bundle.class, extras); return null;
                // A reset clears the queue and tells controllers with a null slice.
                case "resetQueue": setQueue(null); return null;
                case "getBinderForSetQueue": return queueReceiver();
                // Iterates a copy because a controller may unregister while hearing of the
                // destroy.
                case "destroySession": for (Object c : new ArrayList<>(controllers)) call(c, "onSessionDestroyed"); return null;
                default: return null;
            }
        }

        private void setQueue(List<MediaSession.QueueItem> items) {
            queue = items;
            // A fresh slice wraps the list for each announcement; null stays null so controllers
            // see the queue cleared.
            notify("onQueueChanged", ParceledListSlice.class, items == null ? null : new ParceledListSlice<>(items));
        }

        /** The session sends its queue through a binder, item by item, as to the system. */
        private Object queueReceiver() {
            try {
                Class<?> type = Class.forName("android.media.session.ParcelableListBinder");
                Consumer<List<MediaSession.QueueItem>> consumer = this::setQueue;
                // The binder collects what the session sends and calls setQueue with the whole
                // list, so a sent queue is cached and announced like any other change.
                return ReflectionHelpers.callConstructor(type, ClassParameter.from(Class.class, MediaSession.QueueItem.class), ClassParameter.from(Consumer.class, consumer));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * Calls from controllers; getters answer from the Record's cache, so a controller created
         * after a change still sees it.
         */
        private Object onController(Method method, Object[] args) {
            String name = method.getName();
            switch (name) {
                // The callback is the registration's second argument and the only one kept.
                case "registerCallback": controllers.add(args[1]); return null;
                case "unregisterCallback": controllers.remove(args[0]); return null;
                case "getPackageName": return "com.cylerex.rsradio";
                case "getTag": return "session";
                // The controller interface declares a long here; a proxy must return the matching
                // boxed type, so the int is widened first.
                case "getFlags": return (long) flags;
                case "getPlaybackState": return state;
                case "getMetadata": return metadata;
                case "getExtras": return extras;
                // Each call gets its own slice over the cached list.
                case "getQueue": return queue == null ? null : new ParceledListSlice<>(queue);
                case "sendCommand": return toSession("onCommand", args);
                case "sendCustomAction": return toSession("onCustomAction", args);
                case "sendMediaButton":
                    // The key event is wrapped in a media-button intent, the form the session's
                    // callback takes, with the caller's package kept in front.
                    toSession("onMediaButtonFromController", new Object[]{args[0], new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, (KeyEvent) args[1])});
                    // Reports the button as handled to the controller.
                    return true;
                case "play": case "pause": case "stop": case "next": case "previous": case "prepare": case "fastForward": case "rewind":
                    // The callback method is the transport name with an on prefix and a capital:
                    // fastForward becomes onFastForward, play becomes onPlay.
                    return toSession("on" + Character.toUpperCase(name.charAt(0)) + name.substring(1), args);
                default: return null;
            }
        }

        /** A controller's call reaches the session's callback with the caller's package, pid and uid first. */
        private Object toSession(String name, Object[] args) {
            // A call of n arguments becomes n + 2: the first stays in front, pid and uid follow
            // it, and the rest shift up by two; both pid and uid are this process's own.
            Object[] full = new Object[args.length + 2];
            full[0] = args[0];
            full[1] = Process.myPid();
            full[2] = Process.myUid();
            System.arraycopy(args, 1, full, 3, args.length - 1);
            // Overloads are told apart only by argument count; a name with no match of that length
            // throws IllegalArgumentException.
            for (Method m : callback.getClass().getMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == full.length) return invoke(callback, m, full);
            }
            throw new IllegalArgumentException(name);
        }

        private void notify(String name, Class<?> type, Object value) {
            // Iterates a copy so a callback that unregisters during delivery does not disturb the
            // loop.
            for (Object c : new ArrayList<>(controllers)) {
                try {
                    // getMethod finds only public methods whose parameter type matches exactly.
                    invoke(c, c.getClass().getMethod(name, type), new Object[]{value});
                } catch (NoSuchMethodException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        /**
         * Invokes a public no-argument method by name, used to tell controllers the session is
         * gone.
         */
        private static void call(Object target, String name) {
            try {
                invoke(target, target.getClass().getMethod(name), new Object[0]);
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e);
            }
        }

        private static Object invoke(Object target, Method m, Object[] args) {
            try {
                // The stub and callbacks may be non-public classes, so access is forced before the
                // call.
                m.setAccessible(true);
                return m.invoke(target, args);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                // The cause is rethrown, so a test sees the callback's own exception rather than
                // the reflection wrapper.
                throw new IllegalStateException(e.getCause());
            }
        }

        private interface Handler {
            Object handle(Method method, Object[] args);
        }

        /**
         * Each proxy owns one Binder that asBinder always returns, so the object keeps one
         * identity when passed as a binder. Every other call goes to the handler, with null
         * arguments replaced by an empty array, and its result is fitted to the return type.
         */
        private static Object proxy(String type, Handler handler) {
            try {
                Class<?> iface = Class.forName(type);
                Binder binder = new Binder();
                return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, (p, m, a) ->
                        m.getName().equals("asBinder") ? binder : defaultFor(m.getReturnType(), handler.handle(m, a == null ? new Object[0] : a)));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        private static Object defaultFor(Class<?> type, Object value) {
            // A proxy that returns null for a primitive return type throws NullPointerException,
            // so unhandled calls get a zero instead: false, 0L, 0f, or integer 0 for the remaining
            // types; void stays null.
            if (value != null || !type.isPrimitive()) return value;
            if (type == boolean.class) return false;
            if (type == long.class) return 0L;
            if (type == float.class) return 0f;
            if (type == void.class) return null;
            return 0;
        }
    }
}

/*
 * Plays the system and the user for Robolectric tests. It keeps its own back stack of
 * ActivityControllers: it starts the activities and services that the app asked for, hands back
 * results when an activity finishes, and collects intents that no activity of this app takes.
 * settle() runs after each user action: it drains the main looper and the queues of started
 * activities and services until a round changes nothing. waitIdle() adds the passing of real time
 * and polls the network counter and the background work until they stay quiet. find, tap and texts
 * see only the windows of the top activity, together with its dialogs and pop-ups.
 */
package cn.belrivel.foods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import cn.belrivel.http.HttpUtil;

import com.dalletia.app.push.PushThreadManager;
import com.dalletia.app.updater.http.HttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.IntSupplier;

import okhttp3.OkHttpClient;

/**
 * The device's and the user's part of a run under Robolectric: starts the activities, services and results
 * that the app asks for as the system would, and taps, types, goes back, scrolls, answers permission
 * requests and waits, as a user would.
 */
public class Device {

    /**
     * Pairs a controller with the request code it was started with. A code of -1 means it was not
     * started for a result, so finishTop hands nothing back.
     */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The back stack with the top at the head: push, peek and pop all work at the front of the
     * deque.
     */
    private final Deque<Entry> stack = new ArrayDeque<>();
    /**
     * Intents that resolved to no activity, or whose class does not load, as with settings or
     * another app.
     */
    private final List<Intent> outside = new ArrayList<>();
    private final IntSupplier networkActivity;
    /**
     * The toast count that describe has already reported, so each toast is printed once.
     */
    private int toastsSeen;
    /**
     * The last request that was answered; the same request seen again counts as not pending.
     */
    private ShadowActivity.PermissionsRequest answered;

    /** @param networkActivity a count that changes while requests reach the server, or null */
    public Device(IntSupplier networkActivity) {
        // A null supplier becomes a constant 0, so waitIdle then watches only the looper and the
        // background work.
        this.networkActivity = networkActivity != null ? networkActivity : () -> 0;
        // A device has its ANDROID_ID (64 bits in hex), which Robolectric leaves unset, and a clock that tells
        // the time of day, where Robolectric's starts near zero.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, String.format("%016x", new Random().nextLong()));
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    /** The user's part of a first start: agrees to the privacy terms, reads the permission info, grants, waits. */
    public Device agree() {
        tap("同意");
        tap("我知道了");
        // Throws if the app has made no permission request by this point.
        answerPermissions(true);
        waitIdle();
        return this;
    }

    /** Starts the package's launcher activity, as the home screen does. */
    public Activity launch() {
        // The launch intent names the activity with the launcher category, so start needs no
        // resolving.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return send(intent);
    }

    /** Delivers an intent to the activity that it names, as the system does for a notification or link. */
    public Activity send(Intent intent) {
        // -1: the home screen asks for no result.
        start(intent, -1);
        settle();
        return top();
    }

    /** The intents that went to the system or to other apps (settings, the store): no activity of this app took them. */
    public List<Intent> sentOutside() {
        return outside;
    }

    /** The activities on the back stack, the top first. */
    public List<Activity> activities() {
        List<Activity> activities = new ArrayList<>();
        for (Entry entry : stack) {
            activities.add(entry.controller.get());
        }
        return activities;
    }

    /** The user leaves for another app (the home screen, the system settings) and comes back to this one. */
    public void leaveAndReturn() {
        ActivityController<? extends Activity> controller = stack.peek().controller;
        // Pause and then stop, then restart, start and resume, in the order the lifecycle takes
        // when the app goes to the background and back.
        controller.pause().stop();
        settle();
        controller.restart().start().resume();
        settle();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, so it counts only while it is showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Tries a view by its text or id name first, and falls back to the clickable spans inside
     * texts. Otherwise it walks up to the first clickable ancestor. For example, a TextView inside
     * a clickable row layout clicks the row. The walk stops below an AdapterView, whose rows take
     * item clicks instead.
     */
    public void tap(String textOrId) {
        View view = find(textOrId);
        if (view == null) {
            if (tapSpan(textOrId)) {
                settle();
                return;
            }
            throw new AssertionError("nothing to tap: " + textOrId + "\n" + describe());
        }
        View target = view;
        while (target != null && !target.isClickable() && !target.hasOnClickListeners()
                && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
            target = (View) target.getParent();
        }
        if (!target.isClickable() && !target.hasOnClickListeners() && target.getParent() instanceof AdapterView) {
            // A row of a ListView (an AlertDialog's choices): the list takes the tap as an item click.
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            (target != null && (target.isClickable() || target.hasOnClickListeners()) ? target : view).performClick();
        }
        settle();
    }

    public void type(String id, String text) {
        View view = find(id);
        if (!(view instanceof EditText)) {
            throw new AssertionError("no text field " + id + "\n" + describe());
        }
        // Focus comes first so that listeners that watch focus see the field as being edited.
        view.requestFocus();
        ((EditText) view).setText(text);
        settle();
    }

    /** Presses the keyboard's action key (search, go, done: the field's imeOptions) on a text field. */
    public void pressImeAction(String id) {
        View view = find(id);
        if (!(view instanceof EditText)) {
            throw new AssertionError("no text field " + id + "\n" + describe());
        }
        ((EditText) view).onEditorAction(((EditText) view).getImeOptions() & EditorInfo.IME_MASK_ACTION);
        settle();
    }

    /** The back key, to the window on top (a dialog first). */
    public void back() {
        List<View> windows = windows();
        if (windows.isEmpty()) {
            throw new AssertionError("no window to press back in: the app has ended");
        }
        // windows() sorts by layer, so the last window is the dialog or pop-up on top, if there is
        // one.
        View top = windows.get(windows.size() - 1);
        // A key press is a down event and then an up event; handlers that react on the up event
        // need both.
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** Scrolls a list (by id name, or the first shown) to its end. */
    public void scrollToEnd(String id) {
        // With a null id, takes the first shown RecyclerView, searching the topmost window first.
        View view = id == null ? first(windows(), RecyclerView.class) : find(id);
        if (!(view instanceof RecyclerView)) {
            throw new AssertionError("no list " + id + "\n" + describe());
        }
        RecyclerView list = (RecyclerView) view;
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        // Jumps to the last row, then scrolls a further 10000 px to reach its bottom edge. An
        // empty list uses position 0.
        list.scrollToPosition(Math.max(0, count - 1));
        list.scrollBy(0, 10000);
        settle();
    }

    /** Answers the pending permission request as the system dialog would. */
    public void answerPermissions(boolean grant) {
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The same request object seen again has already been answered, so it is not treated as
        // pending.
        if (request == null || request == answered) {
            throw new AssertionError("no permission request pending");
        }
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            // The grant is recorded on the application too, so that later permission checks see
            // it.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        answered = request;
        // The result goes straight to the activity, as the system delivers it after its dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    /**
     * Lets time pass, as on the device's clock, until the main looper, the network and the app's own background work
     * (its HTTP clients' calls to whatever server, its work threads) are quiet (10 s at the most).
     */
    public void waitIdle() {
        long start = System.nanoTime();
        long end = System.currentTimeMillis() + 10_000;
        int last = networkActivity.getAsInt();
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            sleep(30);
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - start));
            start = now;
            for (View window : windows()) {
                // Robolectric draws no frames, so animated scrolls are advanced here, once for
                // each pass.
                computeScrolls(window);
            }
            settle();
            int requests = networkActivity.getAsInt();
            if (requests != last || backgroundWork() > 0) {
                last = requests;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 600) {
                return;
            }
        }
    }

    /** Calls of HttpUtil's and the updater's OkHttp clients, and tasks of the push and updater work threads, not yet done. */
    private static int backgroundWork() {
        // Reads private fields by reflection. A task counts while it is running or queued.
        ThreadPoolExecutor workThreads = ReflectionHelpers.getField(PushThreadManager.getInstance(), "mWorkThreadExecutor");
        int work = workThreads.getActiveCount() + workThreads.getQueue().size() + calls(ReflectionHelpers.getStaticField(HttpUtil.class, "CLIENT"));
        HttpClient updater = ReflectionHelpers.getStaticField(HttpClient.class, "INSTANCE");
        // The updater's client is counted only once its Retrofit instance has been built.
        if (updater != null && updater.getRetrofit() != null) {
            work += calls((OkHttpClient) updater.getRetrofit().callFactory());
        }
        return work;
    }

    private static int calls(OkHttpClient client) {
        // Running and queued calls both count, so a call is busy from the moment it is enqueued
        // until it finishes.
        return client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
    }

    /** A frame's part that Robolectric, drawing no frames, leaves out: animated scrolls (a pager's page turn) move on. */
    private static void computeScrolls(View view) {
        // Called on each view, depth-first, just as a drawn frame would call it.
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                computeScrolls(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Runs what is due on the main looper and carries out what the app asked of the system. */
    public void settle() {
        // Each round may post new work; for example, a new activity's onCreate may start another
        // activity. Rounds repeat until one changes nothing, up to 50 of them.
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            ShadowActivity.IntentForResult next;
            while ((next = nextStarted()) != null) {
                start(next.intent, next.requestCode);
                changed = true;
            }
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                startService(service);
                changed = true;
            }
            // Finished activities on top are popped one by one, so each one below receives its
            // result and resumes.
            while (!stack.isEmpty() && stack.peek().controller.get().isFinishing()) {
                finishTop();
                changed = true;
            }
            for (Entry entry : new ArrayList<>(stack)) {
                // An activity below the top that finished itself (a splash that opened the main screen).
                if (entry.controller.get().isFinishing()) {
                    stack.remove(entry);
                    destroy(entry.controller);
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    /** The foreground activity, the dialog if one shows, and the texts on the screen. */
    public String describe() {
        // Used in assertion messages to show what the screen held when a step failed.
        StringBuilder out = new StringBuilder();
        Activity activity = top();
        out.append("activity: ").append(activity != null ? activity.getClass().getName() : "(none: the app has ended)")
                .append('\n');
        Dialog dialog = dialog();
        out.append("dialog: ").append(dialog == null ? "(none)" : dialog.getClass().getName()).append('\n');
        // Only a toast that has not been reported yet is printed.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        out.append("texts:");
        for (String text : texts()) {
            out.append(" [").append(text.replace('\n', ' ')).append(']');
        }
        return out.append('\n').toString();
    }

    /**
     * Bottom window first, and depth-first within each window. Texts are trimmed, empty ones are
     * left out and duplicates are kept.
     */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View window : windows()) {
            collectTexts(window, texts);
        }
        return texts;
    }

    /** Draws the activity and a showing dialog into a PNG. */
    public void screenshot(File file) throws Exception {
        List<View> windows = windows();
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Areas that no window covers stay white.
        canvas.drawColor(0xFFFFFFFF);
        for (View window : windows) {
            canvas.save();
            // Each window is centred on the screen, so a dialog smaller than the display is drawn
            // in the middle.
            canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public View find(String textOrId) {
        List<View> windows = windows();
        // The topmost window is searched first, so a dialog's text wins over the same text on the
        // activity below it.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = find(windows.get(i), textOrId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The next activity that the app asked for, from the instrumentation's record of them. */
    private ShadowActivity.IntentForResult nextStarted() {
        // The intent comes from the application's queue. The request code comes from the
        // instrumentation's record, read by reflection, and is -1 when that record has none.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Object instrumentation = Shadow.extract(InstrumentationRegistry.getInstrumentation());
            Method next = instrumentation.getClass().getDeclaredMethod("getNextStartedActivityForResult");
            next.setAccessible(true);
            ShadowActivity.IntentForResult forResult = (ShadowActivity.IntentForResult) next.invoke(instrumentation);
            return new ShadowActivity.IntentForResult(intent, forResult == null ? -1 : forResult.requestCode);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            // These are answered later through answerPermissions, not started as activities.
            return; // the system's permission dialog: answered by answerPermissions
        }
        if (intent.getComponent() == null) {
            // An implicit intent is given the component that the package manager resolves for it.
            intent.setComponent(intent.resolveActivity(app.getPackageManager()));
        }
        if (intent.getComponent() == null) {
            System.out.println("device: no activity handles " + intent);
            outside.add(intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("device: not in this app: " + intent);
            outside.add(intent);
            return;
        }
        // Clearing the task destroys every activity on the stack before the new one is pushed.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                destroy(stack.pop().controller.pause());
            }
        }
        Entry below = stack.peek();
        if (below != null) {
            // The one below is paused, the new one is created through to resume, and only then is
            // the one below stopped, as in Android's lifecycle order.
            below.controller.pause();
        }
        stack.push(new Entry(Robolectric.buildActivity(type, intent).setup(), requestCode));
        if (below != null) {
            below.controller.stop();
        }
    }

    private void finishTop() {
        Entry done = stack.pop();
        Activity finished = done.controller.get();
        done.controller.pause();
        Entry below = stack.peek();
        if (below != null) {
            // Only an activity started for a result hands back its result code and data, and it
            // does so before the one below resumes.
            if (done.requestCode >= 0) {
                shadowOf(below.controller.get()).receiveResult(finished.getIntent(),
                        shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
            below.controller.restart().start().resume();
        }
        destroy(done.controller);
    }

    /** Destroys the activity and takes its windows (its dialogs too) off the screen, as the system does. */
    private static void destroy(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        // The token is read, and the windows sharing it are collected, before the destroy; the
        // attached ones are then removed so that they do not stay on the screen.
        Object token = activity.getWindow().getAttributes().token;
        List<View> owned = new ArrayList<>();
        for (View window : allWindows()) {
            if (token(window) == token) {
                owned.add(window);
            }
        }
        controller.stop().destroy();
        for (View window : owned) {
            if (window.isAttachedToWindow()) {
                activity.getWindowManager().removeViewImmediate(window);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // Created and given one start command with flags 0 and start id 1. Any failure is
            // printed, not thrown, so the test goes on.
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        } catch (Exception e) {
            System.out.println("device: service not started: " + intent + " " + e);
        }
    }

    /**
     * Matches a span whose covered text contains the given text, searching the topmost window
     * first.
     */
    private boolean tapSpan(String text) {
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            List<TextView> views = new ArrayList<>();
            collect(windows.get(i), TextView.class, views);
            for (TextView view : views) {
                if (view.isShown() && view.getText() instanceof Spanned) {
                    Spanned spanned = (Spanned) view.getText();
                    for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                        String covered = spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString();
                        if (covered.contains(text)) {
                            span.onClick(view);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private View find(View view, String textOrId) {
        // A hidden or fully clipped view is skipped together with its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        // The text must match exactly after trimming; the id name is checked next, then the
        // children depth-first.
        if (view instanceof TextView && textOrId.equals(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view.getId() != View.NO_ID && textOrId.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), textOrId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private String idName(View view) {
        try {
            // Ids that are not in the resources, such as generated ones, throw, and they then
            // count as having no name.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void collectTexts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            String text = String.valueOf(((TextView) view).getText()).trim();
            if (!text.isEmpty()) {
                texts.add(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static <T extends View> T first(List<View> windows, Class<T> type) {
        for (int i = windows.size() - 1; i >= 0; i--) {
            List<T> found = new ArrayList<>();
            collect(windows.get(i), type, found);
            for (T view : found) {
                if (view.isShown() && view.getGlobalVisibleRect(new Rect())) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * Collects views whether or not they are shown; callers filter for that themselves.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, out);
            }
        }
    }

    /** The windows on the screen, bottom first (the activity, then dialogs and pop-ups); not those of activities below. */
    public List<View> windows() {
        // Windows whose token belongs to an activity other than the top are left out, along with
        // the dialogs of those activities.
        List<Object> hidden = new ArrayList<>();
        for (Entry entry : stack) {
            if (entry != stack.peek()) {
                hidden.add(entry.controller.get().getWindow().getAttributes().token);
            }
        }
        List<View> shown = new ArrayList<>();
        for (View window : allWindows()) {
            if (!hidden.contains(token(window))) {
                shown.add(window);
            }
        }
        return shown;
    }

    private static Object token(View window) {
        // Windows without window-manager layout parameters have a null token.
        return window.getLayoutParams() instanceof WindowManager.LayoutParams
                ? ((WindowManager.LayoutParams) window.getLayoutParams()).token : null;
    }

    @SuppressWarnings("unchecked")
    private static List<View> allWindows() {
        try {
            // Reads the global window list by reflection and keeps only the windows that are
            // shown.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> shown = new ArrayList<>();
            for (View view : (List<View>) views.get(instance)) {
                if (view.isShown()) {
                    shown.add(view);
                }
            }
            // Activity windows below the dialogs and pop-ups that belong to them, as the window manager layers them.
            shown.sort((a, b) -> Integer.compare(layer(a), layer(b)));
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int layer(View window) {
        return window.getLayoutParams() instanceof WindowManager.LayoutParams
                ? ((WindowManager.LayoutParams) window.getLayoutParams()).type : 0;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that Thread.sleep clears, so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }
}

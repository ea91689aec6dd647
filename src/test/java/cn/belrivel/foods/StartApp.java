package cn.belrivel.foods;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import localserver.LocalServer;

/**
 * The start command (scripts/start.sh): starts the server replacement on loopback, points the app at it,
 * launches the app from its launcher and does the user's actions read from the file named by the system
 * property start.actions, one a line:
 * tap TEXT_OR_ID | type ID TEXT | back | scroll [ID] | grant | deny | wait | open URI [EXTRA=VALUE] (a link or a
 * push click: a VIEW intent to the activity whose filter takes it, with one string extra).
 * After each action it prints the screen; at the end it writes target/start-screen.png. With -Dstart.log=true
 * it also prints the app's log.
 * Not a test: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Boolean.getBoolean reads the system property, not a string argument.
        if (Boolean.getBoolean("start.log")) {
            ShadowLog.stream = System.out;
        }
        // Port 0 lets the server take a free port.
        LocalServer server = new LocalServer(0, new File("stubs/localserver/data"));
        System.setProperty("belrivel.server", server.url());
        try {
            Device device = new Device(() -> server.requests.size());
            device.launch();
            device.waitIdle();
            System.out.println("== start\n" + device.describe());
            String file = System.getProperty("start.actions");
            // With no actions file, the app is only started, printed and captured.
            List<String> actions = file == null || file.isEmpty() ? Collections.<String>emptyList()
                    : Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8);
            for (String action : actions) {
                // Blank lines are skipped; others are trimmed before parsing.
                if (action.trim().isEmpty()) {
                    continue;
                }
                run(device, action.trim());
                System.out.println("== " + action + "\n" + device.describe());
            }
            // The start.screen property can change where the screenshot goes.
            device.screenshot(new File(System.getProperty("start.screen", "target/start-screen.png")));
        } finally {
            server.stop();
        }
    }

    private static void run(Device device, String action) {
        // Only the first space splits, so the argument may itself contain spaces; a command alone
        // leaves it null.
        String[] parts = action.split(" ", 2);
        String argument = parts.length > 1 ? parts[1] : null;
        switch (parts[0]) {
            case "tap":
                device.tap(argument);
                break;
            case "type":
                String[] field = argument.split(" ", 2);
                // A type action without text types an empty string.
                device.type(field[0], field.length > 1 ? field[1] : "");
                break;
            case "back":
                device.back();
                break;
            case "scroll":
                device.scrollToEnd(argument);
                break;
            case "grant":
            case "deny":
                // Grant and deny differ only in the answer passed.
                device.answerPermissions(parts[0].equals("grant"));
                break;
            case "wait":
                device.waitIdle();
                // Returns rather than breaks, so the idle wait below is not run twice.
                return;
            case "open":
                String[] link = argument.split(" ", 2);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link[0]));
                if (link.length > 1) {
                    // The extra splits at its first "=", so the value may contain further "="
                    // signs.
                    String[] extra = link[1].split("=", 2);
                    intent.putExtra(extra[0], extra[1]);
                }
                device.send(intent);
                break;
            default:
                throw new IllegalArgumentException("unknown action: " + action);
        }
        device.waitIdle();
    }
}

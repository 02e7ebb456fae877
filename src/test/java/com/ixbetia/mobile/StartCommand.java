package com.ixbetia.mobile;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;

/**
 * The start command: the app's host here is Robolectric. Starts the server replacement, then
 * App and the launcher, prints what the screen shows, writes a PNG into target/screens, and then
 * carries out typed steps, one a line, from standard input or from the file given as argument.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommand {

    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0] != null && !args[0].isEmpty()) {
            System.setProperty("start.steps", new File(args[0]).getAbsolutePath());
        }
        System.exit(JUnitCore.runClasses(StartCommand.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        TestServer.start();
        String pngDir = new File("target/screens").getAbsolutePath();
        new File(pngDir).mkdirs();
        Driver driver = new Driver();
        driver.launch();
        driver.show(pngDir);
        String file = System.getProperty("start.steps");
        BufferedReader in = new BufferedReader(file != null ? new FileReader(file) : new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            System.out.println("> " + line);
            try {
                if (!driver.step(line, pngDir)) {
                    break;
                }
            } catch (Exception e) {
                System.out.println("! " + e);
                for (StackTraceElement frame : e.getStackTrace()) {
                    if (frame.getClassName().startsWith("com.i")) {
                        System.out.println("!   at " + frame);
                        break;
                    }
                }
                driver.show(null);
            }
        }
    }
}

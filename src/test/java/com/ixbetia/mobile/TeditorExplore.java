package com.ixbetia.mobile;

import android.content.Intent;
import android.database.Cursor;

import com.im.data.local.dao.PatientDao2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/** TEMPORARY exploration harness of the EDITOR helper (to be deleted). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeditorExplore {
    @Test
    public void run() throws Exception {
        if (System.getProperty("tlog") != null) ShadowLog.stream = System.out;
        TestServer.start();
        String png = new File("target-teditor/screens").getAbsolutePath();
        new File(png).mkdirs();
        Driver d = new Driver();
        d.launch();
        d.step("type txtGroup DEMO", null);
        d.step("type txtUserName " + System.getProperty("tuser", "drsmith"), null);
        d.step("type txtPassword Passw0rd!", null);
        d.step("tap btnLogin", null);
        d.settle(6000);
        d.show(null);
        Cursor c = App.getAppContext().getContentResolver().query(PatientDao2.CONTENT_URI, null, null, null, null);
        String pv = c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow("PUID")) : "";
        c.close();
        BufferedReader in = new BufferedReader(new FileReader(System.getProperty("tsteps")));
        String line;
        while ((line = in.readLine()) != null) {
            System.out.println("> " + line);
            try {
                if (line.startsWith("intent ")) {
                    Intent i = new Intent(line.substring(7).trim()).putExtra("EXTRA_PATIENT_VISIT_ID", pv);
                    i.setPackage(App.getAppContext().getPackageName());
                    App.getAppContext().startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    d.settle(500);
                    d.show(png);
                } else if (!d.step(line, png)) break;
            } catch (Throwable e) {
                System.out.println("! " + e);
                e.printStackTrace(System.out);
                d.show(null);
            }
        }
    }
}

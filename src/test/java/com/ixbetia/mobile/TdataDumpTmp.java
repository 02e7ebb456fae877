package com.ixbetia.mobile;

import android.database.Cursor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TdataDumpTmp {
    @Test
    public void dump() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        TestServer.start();
        Driver driver = new Driver();
        driver.launch();
        driver.step("type txtGroup DEMO", null);
        driver.step("type txtUserName drsmith", null);
        driver.step("type txtPassword Passw0rd!", null);
        driver.step("tap btnLogin", null);
        driver.settle(5000);
        driver.show(null);
        net.zetetic.database.sqlcipher.SQLiteDatabase db = App.getReadableDatabase2();
        Cursor t = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' ORDER BY name", null);
        while (t.moveToNext()) {
            String name = t.getString(0);
            Cursor c = db.rawQuery("SELECT * FROM \"" + name + "\"", null);
            System.out.println("### " + name + " rows=" + c.getCount());
            boolean full = name.matches("PATIENT|BILLS|AppointmentSchedule|CareTeamMember|SITE|TEAM|TABLE_PATIENT_DIAGNOSIS|TABLE_BILL_DIAGNOSIS|TABLE_BILL_MOD|PatientFlag|PatientCrossCover|USER_SETTINGS");
            while (full && c.moveToNext()) {
                StringBuilder b = new StringBuilder("   ");
                for (int i = 0; i < c.getColumnCount(); i++) {
                    String v = c.getType(i) == Cursor.FIELD_TYPE_BLOB ? "<blob>" : c.getString(i);
                    if (v != null && !v.isEmpty()) b.append(c.getColumnName(i)).append('=').append(v).append("; ");
                }
                System.out.println(b);
            }
            c.close();
        }
    }
}

package com.ixbetia.mobile;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.im.data.local.dao.BillDao2;
import com.im.data.local.dao.PatientDao2;
import com.im.data.service.IxbeTiaIntentService;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The local database that LocalDatabaseHelper creates, and the provider over it. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /** The helper's database is one per process: the rows written here leave it again. */
    @After
    public void removeTestRows() {
        SQLiteDatabase db = App.getWritableDatabase2();
        db.delete("PATIENT", "PUID = ?", new String[] {"P-1"});
        db.delete("BILLS", "BID = ?", new String[] {"B-1"});
        db.execSQL("DELETE FROM TABLE_TMP_PATIENT WHERE PATIENT_ID NOT IN (SELECT _id FROM PATIENT)");
    }

    @Test
    public void appOpensTheSchemaThatTheHelperCreates() {
        SQLiteDatabase db = App.getWritableDatabase2();
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name IN "
                + "('PATIENT', 'BILLS', 'CareTeamMember', 'AppointmentSchedule', 'USER_SETTINGS', 'TABLE_TMP_PATIENT')", null);
        assertEquals(6, c.getCount());
        c.close();
    }

    @Test
    public void providerInsertsUpdatesAndQueriesPatientsAndBills() {
        ContentResolver cr = App.getAppContentResolver();
        ContentValues patient = new ContentValues();
        patient.put("PUID", "P-1");
        patient.put("FIRST_NAME", "Ann");
        patient.put("LAST_NAME", "Lee");
        patient.put("ROOM", "101");
        cr.insert(PatientDao2.CONTENT_URI, patient);
        ContentValues room = new ContentValues();
        room.put("ROOM", "202");
        assertEquals(1, cr.update(PatientDao2.CONTENT_URI, room, "PUID = ?", new String[] {"P-1"}));
        assertEquals("202", one(cr, PatientDao2.CONTENT_URI, "ROOM", "PUID = ?", "P-1"));

        ContentValues bill = new ContentValues();
        bill.put("BID", "B-1");
        bill.put("PUID", "P-1");
        bill.put("CPT", "99232");
        assertNotNull(cr.insert(BillDao2.BILL_CONTENT_URI, bill));
        ContentValues cpt = new ContentValues();
        cpt.put("CPT", "99233");
        assertEquals(1, cr.update(BillDao2.BILL_CONTENT_URI, cpt, "BID = ?", new String[] {"B-1"}));
        assertEquals("99233", one(cr, BillDao2.BILL_CONTENT_URI, "CPT", "BID = ?", "B-1"));
    }

    @Test
    public void serviceActionReachesTheIntentService() throws Exception {
        Driver driver = new Driver();
        driver.launch();
        App.startServiceAction("com.ixbetia.mobile.sync");
        assertEquals(IxbeTiaIntentService.class.getName(),
                shadowOf(App.getInstance()).getNextStartedService().getComponent().getClassName());
        driver.close();
    }

    private static String one(ContentResolver cr, Uri uri, String column, String where, String arg) {
        Cursor c = cr.query(uri, new String[] {column}, where, new String[] {arg}, null);
        c.moveToFirst();
        String v = c.getString(0);
        c.close();
        return v;
    }
}

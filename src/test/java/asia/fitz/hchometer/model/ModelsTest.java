/*
 * Exercises the models' save, update, query and delete calls against the database the application
 * set up, with dates built from the fixed base T0. One test runs each model through its whole
 * life. The other saves 201 records over two sessions and checks which rows, in which order, each
 * HCHORecord query returns.
 */
package asia.fitz.hchometer.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

/**
 * The models' own calls on the app's real database, set up by the Application at start.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest {
    /**
     * A fixed epoch time in milliseconds, so the dates are the same on every run.
     */
    private static final long T0 = 1766000000000L;

    @Test
    public void eachModelSavesUpdatesReadsBackAndDeletes() {
        HCHORange range = new HCHORange(0.1, 0.5);
        range.save();
        // A second save of the same object updates its row, so one range remains, with warning
        // kept and danger changed.
        range.danger = 0.6;
        range.save();
        assertEquals(1, HCHORange.getAll().size());
        assertEquals(0.1, HCHORange.getAll().get(0).warning, 1e-9);
        assertEquals(0.6, HCHORange.getAll().get(0).danger, 1e-9);

        Inspector inspector = new Inspector("Lin", "lin@example.org", "0912345678");
        inspector.save();
        inspector.telephone = "0987654321";
        inspector.save();
        List<Inspector> inspectors = Inspector.getAll();
        assertEquals(1, inspectors.size());
        assertEquals("Lin", inspectors.get(0).name);
        assertEquals("lin@example.org", inspectors.get(0).email);
        assertEquals("0987654321", inspectors.get(0).telephone);

        HCHOTest first = new HCHOTest();
        first.begin = new Date(T0);
        first.save();
        HCHOTest second = new HCHOTest();
        second.save();
        // Ids are positive and grow in save order; a test saved with no fields set is still
        // stored.
        assertTrue(second.id > first.id && first.id > 0);
        first.end = new Date(T0 + 60000);
        first.average = 0.05;
        first.low = 0.01;
        first.high = 0.09;
        first.count = 3;
        first.save();
        // get(0) is expected to be the first test saved.
        HCHOTest stored = HCHOTest.getAll().get(0);
        assertEquals(2, HCHOTest.getAll().size());
        assertEquals(new Date(T0), stored.begin);
        assertEquals(new Date(T0 + 60000), stored.end);
        assertEquals(3, stored.count);
        assertEquals(0.05, stored.average, 1e-9);
        assertEquals(0.01, stored.low, 1e-9);
        assertEquals(0.09, stored.high, 1e-9);

        HCHORecord record = record(new Date(T0), T0 + 1000);
        assertTrue(record.id > 0);
        HCHORecord storedRecord = HCHORecord.getAll().get(0);
        assertEquals(0.085, storedRecord.hchpPPM, 1e-9);
        assertEquals(1234, storedRecord.serial);
        assertEquals(new Date(T0), storedRecord.connectDate);

        range.delete();
        inspector.delete();
        first.delete();
        record.delete();
        assertTrue(HCHORange.getAll().isEmpty());
        assertTrue(Inspector.getAll().isEmpty());
        assertEquals(second.id, HCHOTest.getAll().get(0).id);
        assertTrue(HCHORecord.getAll().isEmpty());
    }

    @Test
    public void recordQueriesKeepToOneSessionInDateOrder() {
        // With no records there is no last session, so the result is null.
        assertNull(HCHORecord.getLastConnectDate());
        Date session = new Date(T0);
        Date later = new Date(T0 + 3600000);
        // As 7 and 200 share no factor, (i * 7) % 200 hits each of 0 to 199 once. For example, i =
        // 1 gives 7 and i = 29 gives 3, so the session has one record per second from T0 to T0 +
        // 199 s.
        for (int i = 0; i < 200; i++) {
            // Saved out of date order, so the order comes from the queries.
            record(session, T0 + ((i * 7) % 200) * 1000);
        }
        record(later, T0 + 3601000);

        assertEquals(later, HCHORecord.getLastConnectDate().connectDate);
        List<HCHORecord> newest = HCHORecord.getLastConnectDateRecords(session);
        // Only the 180 newest records of the session come back, newest first: from 199 s down to
        // 199 − 179 = 20 s. The later session's record is left out.
        assertEquals(180, newest.size());
        assertEquals(new Date(T0 + 199000), newest.get(0).date);
        assertEquals(new Date(T0 + 20000), newest.get(179).date);
        List<HCHORecord> all = HCHORecord.getRecordsByConnectedDate(session);
        // All 200 records of the session come back, oldest first.
        assertEquals(200, all.size());
        assertEquals(new Date(T0), all.get(0).date);
        assertEquals(new Date(T0 + 199000), all.get(199).date);
        assertEquals(201, HCHORecord.getAll().size());
    }

    /**
     * Every record gets 0.085 ppm and serial 1234; only the session and the date vary.
     */
    private static HCHORecord record(Date connectDate, long date) {
        HCHORecord record = new HCHORecord();
        record.connectDate = connectDate;
        record.date = new Date(date);
        record.hchpPPM = 0.085;
        record.serial = 1234;
        record.save();
        return record;
    }
}

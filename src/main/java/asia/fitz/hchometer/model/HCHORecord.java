/*
 * Stores one sensor reading per row: serial, counter, battery, the hchpPPM value, temperature,
 * humidity and the reading's hour, minute and second. It also keeps connectDate, which the static
 * queries use to pick out a batch of readings, and date, which orders them. The queries return the
 * newest connect date, the latest 180 readings of a batch, or a whole batch oldest first.
 */
package asia.fitz.hchometer.model;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class HCHORecord extends BaseModel {

    public int id;

    public int serial;

    public int counter;

    public int battery;

    public Date connectDate;

    /**
     * Defaults to the moment the object is created.
     */
    public Date date = new Date();

    public Double hchpPPM;

    public Double temperature;

    public Double humidity;

    public int hour;

    public int minute;

    public int second;

    public HCHORecord(){
    }

    /**
     * Every key read through intValue must be present, or unboxing throws NullPointerException.
     * hchpPPM, temperature and humidity are copied as they are and may be null. connectDate is not
     * set here.
     */
    public HCHORecord(Map<String, Double> map){
        serial = map.get("serial").intValue();
        counter = map.get("counter").intValue();
        battery = map.get("battery").intValue();
        hchpPPM = map.get("hchoPPM");
        temperature = map.get("temperature");
        humidity = map.get("humidity");
        hour = map.get("hour").intValue();
        minute = map.get("minute").intValue();
        second = map.get("second").intValue();
    }


    /**
     * Selects only the connectDate column, newest first, as a single row, or null if the table is
     * empty. The record's other fields keep whatever loading from a missing column gives.
     */
    public static HCHORecord getLastConnectDate(){
        return SQLite.select(HCHORecord_Table.connectDate).from(HCHORecord.class).orderBy(HCHORecord_Table.connectDate, false).querySingle();
    }

    /**
     * Newest first and capped at 180 rows: with 200 matching rows, only the latest 180 come back.
     */
    public static List<HCHORecord> getLastConnectDateRecords(Date connectDate){
        return SQLite.select().from(HCHORecord.class).where(HCHORecord_Table.connectDate.eq(connectDate)).orderBy(HCHORecord_Table.date, false).limit(180).queryList();
    }

    /**
     * Oldest first and with no limit. ReportListAdapter.remove uses it to delete every reading
     * tied to a test.
     */
    public static List<HCHORecord> getRecordsByConnectedDate(Date connectDate){
        return SQLite.select().from(HCHORecord.class).where(HCHORecord_Table.connectDate.eq(connectDate)).orderBy(HCHORecord_Table.date, true).queryList();
    }

    public static List<HCHORecord> getAll(){
        return SQLite.select().from(HCHORecord.class).queryList();
    }
}

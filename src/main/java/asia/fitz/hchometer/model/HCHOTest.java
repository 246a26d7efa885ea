/*
 * Stores one test summary per row: a reading count, start and end times, and average, low and high
 * values, all starting at zero. getAll loads every stored test.
 */
package asia.fitz.hchometer.model;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class HCHOTest extends BaseModel implements Serializable{
    public int id;

    public int count = 0;

    public Date end = new Date();

    /**
     * begin starts as the same Date object as end, so changing that object in place changes both
     * until one field is reassigned.
     */
    public Date begin = end;

    public Double average = 0.0;

    public Double low = 0.0;

    public Double high = 0.0;

    public HCHOTest(){
    }

    public static List<HCHOTest> getAll(){
        return SQLite.select().from(HCHOTest.class).queryList();
    }
}

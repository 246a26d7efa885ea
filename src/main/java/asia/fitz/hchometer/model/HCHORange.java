/*
 * Stores a pair of thresholds, warning and danger, as a database model. A new range defaults to
 * warning 0.08 and danger 0.30, and getAll loads every stored range in no set order.
 */
package asia.fitz.hchometer.model;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

public class HCHORange extends BaseModel{

    public int id;

    public double danger = 0.30;

    public double warning = 0.08;


    public HCHORange(){
    }

    /**
     * The arguments are warning first, then danger. A null argument throws when it is unboxed into
     * a double field.
     */
    public HCHORange(Double warning, Double danger){
        this.warning = warning;
        this.danger = danger;
    }

    public static List<HCHORange> getAll(){
        return SQLite.select().from(HCHORange.class).queryList();
    }
}

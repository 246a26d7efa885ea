/*
 * DBFlow model for an inspector's name, email and telephone. Calling save() again on the same
 * object updates its row, and getAll() returns every stored row through an unfiltered SQLite
 * select.
 */
package asia.fitz.hchometer.model;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

/**
 * The inspector's details; only the first stored one is shown and edited.
 */
public class Inspector extends BaseModel {

    public int id;

    public String name;

    public String email;

    public String telephone;

    public Inspector(){
    }

    public Inspector(String name, String email, String telephone){
        this.name = name;
        this.email = email;
        this.telephone = telephone;
    }

    public static List<Inspector> getAll(){
        return SQLite.select().from(Inspector.class).queryList();
    }
}

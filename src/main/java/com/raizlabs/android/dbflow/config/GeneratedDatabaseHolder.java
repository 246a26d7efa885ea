package com.raizlabs.android.dbflow.config;

import asia.fitz.hchometer.database.LocalDatabase_Database;

import com.raizlabs.android.dbflow.converter.DateConverter;

import java.util.Date;

/**
 * The app's DBFlow holder, which FlowManager.init loads: the Date converter first, then the
 * LocalDatabase definition whose adapters read it.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    typeConverters.put(Date.class, new DateConverter());
    new LocalDatabase_Database(this);
  }
}

package asia.fitz.hchometer;

import android.app.Application;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Sets up the database once, before any screen or the service reads a model.
 */
public class HCHOMeterApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FlowManager.init(this);
    }
}

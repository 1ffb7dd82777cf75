package i2tech.diwaliphotoframes;


import java.nio.file.Paths;

import org.robolectric.shadows.ShadowEnvironment;

/**
 * Robolectric's test Application (found by its name): the app's own one on a shared storage root
 * that stays the same for every test, as a device's does; Constants.storageDirectory and
 * FileProvider's root are fixed once per process.
 */
public class TestAppApplicationClass extends AppApplicationClass {
    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("java.io.tmpdir"), "storage"));
        super.onCreate();
    }
}

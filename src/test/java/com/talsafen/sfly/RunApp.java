package com.talsafen.sfly;

import com.talsafen.sfly.ui.MainActivityNEW;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start: runs SFly under Robolectric from its launcher to the main screen, prints the screen it
 * reached and saves a picture of it as target/sfly-SCREEN.png.
 *
 *     mvn test -Dtest=RunApp                    (the main screen: the Home tab)
 *     mvn test -Dtest=RunApp -Dsfly.open=User   (then the Home, Welfare, Find or User tab)
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Device device = Device.launch();
        device.pump(3000);
        String open = System.getProperty("sfly.open", "Home");
        MainActivityNEW main = device.waitFor(MainActivityNEW.class, 1000);
        int tab = main.getResources().getIdentifier("tab_" + open.toLowerCase(), "id", main.getPackageName());
        if (tab != 0) {
            main.findViewById(tab).performClick();
            device.pump(3000);
        }
        System.out.println("SFly is showing " + device.describe());
        File picture = device.screenshot(new File("target/sfly-" + open + ".png"));
        System.out.println("Picture: " + picture.getAbsolutePath());
    }
}

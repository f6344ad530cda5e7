package com.talsafen.sfly;

/**
 * The app as the tests and the start run it: SFlyApplication itself, but for onTerminate.
 * Robolectric calls Application.onTerminate after every test (a device never does), and
 * SFlyApplication's ends the process there, which would end the test run with it.
 */
public class TestSFlyApplication extends SFlyApplication {

    @Override
    public void onTerminate() {
    }
}

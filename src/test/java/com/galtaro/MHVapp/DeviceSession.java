package com.galtaro.MHVapp;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** The start: the app under Robolectric, driven by device actions read from standard input. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceSession {
    @Test
    public void session() throws Exception {
        new Device(System.out).run(new BufferedReader(new InputStreamReader(System.in)));
    }

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(DeviceSession.class).wasSuccessful() ? 0 : 1);
    }
}

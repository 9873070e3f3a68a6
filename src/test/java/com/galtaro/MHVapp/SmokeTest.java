package com.galtaro.MHVapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void emptyFieldsRefused() {
        Device d = new Device(System.out);
        d.launch();
        d.settle();
        d.tap("LoginSubmitButton");
        System.out.println(d.texts());
    }
}

package com.ur.g5.impl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.ur.g5.TextResource;
import com.ur.view.constants.dev.OperationalMode;

import java.lang.reflect.Method;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Job E7: every text of com.ur.g5.TextResource comes from the bundle, none is a "!key!" marker.
 */
class TextResourceImplTest {

    private final TextResource textResource = new TextResourceImpl(Locale.ENGLISH);

    @Test
    void everyTextComesFromTheBundle() throws Exception {
        for (Method each : TextResource.class.getDeclaredMethods()) {
            if (each.getReturnType() != String.class) {
                continue;
            }
            if (each.getParameterCount() == 0) {
                assertText(each.getName(), (String) each.invoke(textResource));
            } else if (each.getParameterTypes()[0] == String.class) {
                // get(key) looks the argument up; UnableToChangeOperationalMode inserts it.
                assertText(each.getName(), (String) each.invoke(textResource, "Exit"));
            } else {
                for (OperationalMode mode : new OperationalMode[] {OperationalMode.MANUAL, OperationalMode.AUTOMATIC}) {
                    assertText(each.getName() + "(" + mode + ")", (String) each.invoke(textResource, mode));
                }
            }
        }
    }

    private static void assertText(String method, String text) {
        assertNotNull(text, method);
        assertFalse(text.startsWith("!") && text.endsWith("!"), method + " gave the marker " + text);
        assertFalse(text.contains("{"), method + " left a placeholder in " + text);
    }
}

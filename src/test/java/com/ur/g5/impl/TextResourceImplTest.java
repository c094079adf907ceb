package com.ur.g5.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ur.g5.TextResource;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class TextResourceImplTest {

    /** A key of the bundle gives its text; a key the bundle lacks shows as "!key!" instead of failing. */
    @Test
    void missingKeyShowsAsItsMarker() {
        TextResource textResource = new TextResourceImpl(Locale.ENGLISH);
        assertEquals("Exit", textResource.get("Exit"));
        assertEquals("!noSuchKey!", textResource.get("noSuchKey"));
    }
}

package io.github.garronia.ptc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.github.garronia.ptc.enums.States;

import org.junit.Test;

public class StartTest extends PluginTest {
    @Test
    public void startsInLobbyWithItsFiles() throws Exception {
        assertHas(start(), "ProtectTheCore cargado correctamente.");
        assertTrue(plugin.isEnabled());
        for (String f : new String[]{"config", "messages", "scoreboards", "game"}) {
            assertTrue(f, new java.io.File(dataFolder(), f + ".yml").isFile());
        }
        assertEquals(States.LOBBY, States.state);
    }
}

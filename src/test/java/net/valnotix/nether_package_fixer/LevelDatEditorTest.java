/*
 * Tests the mod's handling of a world's level.dat by driving it only through Forge events: each
 * case copies a fixture into one shared temporary world, then posts level-load, player-login and
 * server-stopped events on MinecraftForge.EVENT_BUS. It asserts on the lines players were shown,
 * the text written to System.err, and the level.dat and level.dat.backup files left afterwards.
 * All cases share the mod object made once in the static block and the one world folder. So case 5
 * works on the level.dat and loaded state that case 4 left, and case 6 on the repair that case 5
 * made.
 */
package net.valnotix.nether_package_fixer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

import dev.dewy.nbt.Nbt;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** The mod's state lasts for the JVM, so the cases run in the order a world goes through them. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LevelDatEditorTest {
    /**
     * Static, so JUnit makes one folder for the whole class and every case sees the files that
     * earlier cases left there.
     */
    @TempDir
    static Path world;

    static {
        // Made once when the class loads, ahead of every case, so events posted by any case reach
        // the same mod object.
        new NetherPackageFixer();
    }

    /**
     * Overwrites the world's level.dat with the named fixture and returns the copied bytes, so a
     * case can later compare the file with how it started.
     */
    static byte[] levelDat(String file) throws IOException {
        Files.copy(Path.of("src/test/resources", file), world.resolve("level.dat"), StandardCopyOption.REPLACE_EXISTING);
        return Files.readAllBytes(world.resolve("level.dat"));
    }

    /**
     * Each call builds a fresh stub server on the same world folder, as a restart would; that
     * server carries nothing but the folder.
     */
    static void load(ResourceKey dimension) {
        MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(new ServerLevel(new MinecraftServer(world), dimension)));
    }

    /**
     * Gives the lines this player was shown while the login event ran, in order; an empty list
     * means nothing was shown.
     */
    static List<String> logIn(String name) {
        ServerPlayer player = new ServerPlayer(name);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player.shown;
    }

    static void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(new MinecraftServer(world)));
    }

    @Test
    @Order(1)
    void otherDimensionIsNotChecked() throws IOException {
        levelDat("missing-nether.dat");
        // Even though this level.dat lacks the Nether, loading only the End must give no warning.
        load(new ResourceKey("minecraft:the_end"));
        assertEquals(List.of(), logIn("Alex"));
    }

    @Test
    @Order(2)
    void presentNetherIsLeftAlone() throws IOException {
        byte[] before = levelDat("present-nether.dat");
        load(Level.f_46428_);
        assertEquals(List.of(), logIn("Alex"));
        stop();
        // Byte-for-byte equal and with no backup, so a world that has the Nether is not rewritten
        // at stop.
        assertArrayEquals(before, Files.readAllBytes(world.resolve("level.dat")));
        assertFalse(Files.exists(world.resolve("level.dat.backup")));
    }

    @Test
    @Order(3)
    void unreadableLevelDatIsLogged() throws IOException {
        // The text has no gzip header, so the stub NbtIo fails to read it.
        Files.writeString(world.resolve("level.dat"), "not NBT");
        // Restored in finally so that a failing case cannot leave later cases printing into this
        // buffer.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log));
        try {
            load(Level.f_46428_);
            stop();
        } finally {
            System.setErr(err);
        }
        // (?s) lets .* cross line breaks, and the pattern needs the load failure to appear before
        // the modify failure.
        assertTrue(log.toString().matches("(?s).*Failed to load level.dat file.*Failed to modify level.dat.*"));
    }

    @Test
    @Order(4)
    void missingNetherWarnsEachPlayer() throws IOException {
        levelDat("missing-nether.dat");
        load(Level.f_46428_);
        // Both players get the full seven-line warning, unlike the repaired notice in case 6,
        // which only the first player gets.
        for (String name : List.of("Alex", "Steve")) {
            List<String> shown = logIn(name);
            assertEquals(7, shown.size());
            assertEquals("chat [RED, BOLD] ⚠ WARNING ⚠", shown.get(0));
            assertEquals("chat [YELLOW] If you are in singleplayer, exit and re-enter the world.", shown.get(3));
            assertEquals("action bar [RED, BOLD] ⚠ Nether dimension missing! ⚠", shown.get(6));
        }
    }

    @Test
    @Order(5)
    void stopAddsTheNetherAfterABackup() throws IOException {
        // No levelDat call: this relies on the missing-Nether file and the loaded state that case
        // 4 left behind.
        byte[] before = Files.readAllBytes(world.resolve("level.dat"));
        stop();
        assertArrayEquals(before, Files.readAllBytes(world.resolve("level.dat.backup")));
        // Compared as parsed NBT rather than as bytes, since a rewritten gzip stream need not
        // match the fixture byte for byte.
        assertEquals(new Nbt().fromFile(new File("src/test/resources/repaired-nether.dat")),
                new Nbt().fromFile(world.resolve("level.dat").toFile()));
    }

    @Test
    @Order(6)
    void firstPlayerAfterTheRepairIsToldOnce() {
        // Loads the repaired world again, as a new session would.
        load(Level.f_46428_);
        assertEquals(List.of("chat [DARK_GREEN] Nether is not bugged anymore and you can enter it again.",
                "chat [DARK_GREEN] You will not see this message again."), logIn("Alex"));
        // The second player sees nothing, so the notice reaches only the first player to log in
        // after the repair.
        assertEquals(List.of(), logIn("Steve"));
    }
}

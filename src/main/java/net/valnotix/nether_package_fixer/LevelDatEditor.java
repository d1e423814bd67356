/*
 * Event handlers find out whether the world's level.dat lacks a minecraft:the_nether entry under
 * Data/WorldGenSettings/dimensions, add that entry when the server stops, and report the result to
 * players in chat. When the level matching Level.f_46428_ loads, the file is parsed and the result
 * is recorded in netherMissing. When the server stops, the file is read again; if the entry is
 * absent, the file is copied to level.dat.backup, the built tag is inserted, the root is written
 * back, and netherWasFixed is set. The three static flags are shared by every instance and carry
 * state from one handler to the next within the same process.
 */
package net.valnotix.nether_package_fixer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.jetbrains.annotations.NotNull;

public class LevelDatEditor {
    /**
     * Set by each successful parse at load and cleared in the stop handler's finally block; a
     * login warning is shown only while it is true.
     */
    private static boolean netherMissing = false;
    /**
     * Set only after the updated level.dat has been written; cleared when a later load finds the
     * entry missing again.
     */
    private static boolean netherWasFixed = false;
    /**
     * Limits the post-fix confirmation to a single login until a load resets it.
     */
    private static boolean netherOkAlreadyShown = false;

    /**
     * Works only on server-side levels whose m_46472_ value equals Level.f_46428_, so loading
     * other levels does not read the file again.
     */
    @SubscribeEvent
    public void onLevelLoad(LevelEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel))
            return;
        if (!serverLevel.m_46472_().equals(Level.f_46428_))
            return;

        try {
            File worldFolder = serverLevel.m_7654_().m_129843_(LevelResource.f_78182_).toFile();
            File levelDatFile = new File(worldFolder, "level.dat");

            try (FileInputStream fis = new FileInputStream(levelDatFile)) {
                CompoundTag root = NbtIo.m_128939_(fis);
                var data = root.m_128469_("Data");
                var worldGenSettings = data.m_128469_("WorldGenSettings");
                var dimensions = worldGenSettings.m_128469_("dimensions");

                // Each missing compound along Data/WorldGenSettings/dimensions is read as an empty
                // tag, so a level.dat without those keys also counts as missing the Nether.
                // A failed read keeps the previous value, because the assignment is skipped.
                netherMissing = !dimensions.m_128441_("minecraft:the_nether");
                // A world that lacks the Nether starts over, even after an earlier fix this session.
                if (netherMissing) {
                    netherWasFixed = false;
                    netherOkAlreadyShown = false;
                }
            }
        } catch (Exception e) {
            // A missing or unreadable file ends up here and leaves all three flags unchanged.
            NetherPackageFixer.LOGGER.error("Failed to load level.dat file.", e);
        }
    }

    @SubscribeEvent
    public void onServerStopped(ServerStoppedEvent event) {
        // The file is read again here instead of reusing the result from load, so the decision
        // depends on level.dat as it is on disk at shutdown.
        try {
            File worldFolder = event.getServer().m_129843_(LevelResource.f_78182_).toFile();
            File originalFile = new File(worldFolder, "level.dat");
            File backupFile = new File(worldFolder, "level.dat.backup");

            try (FileInputStream fis = new FileInputStream(originalFile)) {
                CompoundTag root = NbtIo.m_128939_(fis);
                var data = root.m_128469_("Data");
                var worldGenSettings = data.m_128469_("WorldGenSettings");
                var dimensions = worldGenSettings.m_128469_("dimensions");

                NetherPackageFixer.LOGGER.info("Checking for the Nether dimension.");
                // When the entry is present, this returns early: no backup, no write, and
                // netherWasFixed stays unchanged.
                if (dimensions.m_128441_("minecraft:the_nether")) {
                    NetherPackageFixer.LOGGER.info("The Nether dimension is already present.");
                    return;
                }

                NetherPackageFixer.LOGGER.warn("The Nether dimension is missing.");

                // The backup is made before the tag is changed or written; if the copy throws,
                // control goes to the catch and the original file is never rewritten.
                createBackup(originalFile, backupFile);

                NetherPackageFixer.LOGGER.info("Adding Nether dimension to level.dat.");
                // The entry is inserted into the same root tree that was read, so writing root
                // puts it back under Data/WorldGenSettings/dimensions.
                dimensions.m_128365_("minecraft:the_nether", getNetherDimension());

                // FileOutputStream truncates level.dat when it opens, so if the write fails
                // partway, only level.dat.backup still holds the previous content.
                try (FileOutputStream fos = new FileOutputStream(originalFile)) {
                    NbtIo.m_128947_(root, fos);
                }
                netherWasFixed = true;
                NetherPackageFixer.LOGGER.info("Nether dimension successfully added to level.dat.");
            }
        } catch (Exception e) {
            NetherPackageFixer.LOGGER.error("Failed to modify level.dat.", e);
        } finally {
            // Runs on every path, including the early return and failures, so the next login warns
            // only if a later load finds the entry missing.
            LevelDatEditor.netherMissing = false;
        }
    }


    private void createBackup(File original, File backup) throws IOException {
        NetherPackageFixer.LOGGER.info("Creating backup at level.dat.backup.");
        Files.copy(original.toPath(), backup.toPath(), StandardCopyOption.REPLACE_EXISTING);
        NetherPackageFixer.LOGGER.info("Backup successfully created.");
    }

    /**
     * Builds a new tag on each call with type minecraft:the_nether and a minecraft:noise generator
     * using the minecraft:nether settings. Its biome_source has type blueprint:modded and wraps an
     * original_biome_source of type minecraft:multi_noise with preset minecraft:nether.
     */
    @NotNull
    private static CompoundTag getNetherDimension() {
        CompoundTag originalBiomeSource = new CompoundTag();
        originalBiomeSource.m_128359_("preset", "minecraft:nether");
        originalBiomeSource.m_128359_("type", "minecraft:multi_noise");

        CompoundTag biomeSource = new CompoundTag();
        biomeSource.m_128365_("original_biome_source", originalBiomeSource);
        biomeSource.m_128359_("type", "blueprint:modded");

        CompoundTag generator = new CompoundTag();
        generator.m_128365_("biome_source", biomeSource);
        generator.m_128359_("settings", "minecraft:nether");
        generator.m_128359_("type", "minecraft:noise");

        CompoundTag minecraftTheNether = new CompoundTag();
        minecraftTheNether.m_128365_("generator", generator);
        minecraftTheNether.m_128359_("type", "minecraft:the_nether");
        return minecraftTheNether;
    }

    /**
     * Because netherWasFixed is checked first, one login never receives both the confirmation and
     * the missing-Nether warning.
     */
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player))
            return;

        // The confirmation goes only to the first player who logs in after a fix.
        if (LevelDatEditor.netherWasFixed) {
            if (LevelDatEditor.netherOkAlreadyShown)
                return;
            LevelDatEditor.netherOkAlreadyShown = true;
            player.m_213846_(Component.m_237113_("Nether is not bugged anymore and you can enter it again.").m_130940_(ChatFormatting.DARK_GREEN));
            player.m_213846_(Component.m_237113_("You will not see this message again.").m_130940_(ChatFormatting.DARK_GREEN));
            return;
        }

        // Only a load that found the entry absent gets past this point.
        if (!LevelDatEditor.netherMissing)
            return;

        List<Component> messages = List.of(
                Component.m_237113_("⚠ WARNING ⚠").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD),
                Component.m_237113_("The Nether dimension is missing from this world!").m_130940_(ChatFormatting.RED),
                Component.m_237113_("If you were in the Nether, you have been teleported to the overworld.").m_130940_(ChatFormatting.RED),
                Component.m_237113_("If you are in singleplayer, exit and re-enter the world.").m_130940_(ChatFormatting.YELLOW),
                Component.m_237113_("If you are in multiplayer, close the server and restart it.").m_130940_(ChatFormatting.YELLOW),
                Component.m_237113_("If after those steps you are still seeing this message, please ask for support in the Project Infinity 0.1 Discord Server").m_130940_(ChatFormatting.YELLOW)
        );
        // Each line is sent as a separate chat message, in list order.
        messages.forEach(player::m_213846_);

        // A short banner is also sent through m_5661_ with the flag true, in addition to the chat
        // lines.
        player.m_5661_(Component.m_237113_("⚠ Nether dimension missing! ⚠").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD), true);
    }
}

/*
 * Mod entry point: its constructor registers one LevelDatEditor on the Forge event bus so that its
 * handlers run, and it holds the mod id and the logger the editor writes to.
 */
package net.valnotix.nether_package_fixer;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(NetherPackageFixer.MOD_ID)
public class NetherPackageFixer {
    public static final String MOD_ID = "nether_package_fixer";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);


    public NetherPackageFixer() {
        MinecraftForge.EVENT_BUS.register(new LevelDatEditor());
    }


}

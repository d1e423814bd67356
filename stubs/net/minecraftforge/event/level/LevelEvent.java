// Stands in for Forge's level events.
package net.minecraftforge.event.level;

import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

/**
 * Not an Event here, unlike Forge's.
 */
public class LevelEvent {
    public static class Load extends Event {
        private final Level level;

        public Load(Level level) {
            this.level = level;
        }

        public Level getLevel() {
            return level;
        }
    }
}

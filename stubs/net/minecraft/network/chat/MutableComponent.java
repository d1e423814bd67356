// Stands in for Minecraft's formattable chat text.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final List<ChatFormatting> formats = new ArrayList<>();

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        return m_130944_(format);
    }

    public MutableComponent m_130944_(ChatFormatting... formats) {
        this.formats.addAll(Arrays.asList(formats));
        return this;
    }

    @Override
    public String toString() {
        // Prints as "[RED, BOLD] text", the form the tests compare, not Minecraft's own.
        return formats + " " + text;
    }
}

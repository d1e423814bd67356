// Stands in for Minecraft's NBT file reader and writer, handing the format on to dev.dewy:nbt.
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import dev.dewy.nbt.Nbt;

public class NbtIo {
    public static CompoundTag m_128939_(InputStream in) throws IOException {
        return new CompoundTag(new Nbt().fromStream(new DataInputStream(new GZIPInputStream(in))));
    }

    public static void m_128947_(CompoundTag root, OutputStream out) throws IOException {
        try (DataOutputStream data = new DataOutputStream(new GZIPOutputStream(out))) {
            new Nbt().toStream(root.tag, data);
        }
    }
}

// Stands in for Minecraft's NBT compound, handing its contents on to dev.dewy:nbt.
package net.minecraft.nbt;

public class CompoundTag {
    final dev.dewy.nbt.tags.collection.CompoundTag tag;

    public CompoundTag() {
        this(new dev.dewy.nbt.tags.collection.CompoundTag());
    }

    CompoundTag(dev.dewy.nbt.tags.collection.CompoundTag tag) {
        this.tag = tag;
    }

    public CompoundTag m_128469_(String key) {
        var child = tag.getCompound(key);
        return child == null ? new CompoundTag() : new CompoundTag(child);
    }

    public boolean m_128441_(String key) {
        return tag.contains(key);
    }

    public void m_128365_(String key, CompoundTag value) {
        tag.put(key, value.tag);
    }

    public void m_128359_(String key, String value) {
        tag.putString(key, value);
    }
}

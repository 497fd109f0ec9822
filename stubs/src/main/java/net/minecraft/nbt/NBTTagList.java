// Stand-in for Minecraft 1.7.10's net.minecraft.nbt.NBTTagList: a list of tags of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {

    private final List<NBTBase> list = new ArrayList<NBTBase>();
    private byte type = 0;

    @Override
    public byte func_74732_a() {
        return 9;
    }

    /** Tags of another type than the first one are refused, as in vanilla. */
    public void func_74742_a(NBTBase tag) {
        if (type == 0) {
            type = tag.func_74732_a();
        } else if (type != tag.func_74732_a()) {
            // Vanilla also prints a warning to standard error when it refuses a tag.
            return;
        }
        list.add(tag);
    }

    public NBTTagCompound func_150305_b(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof NBTTagCompound) {
            return (NBTTagCompound) list.get(index);
        }
        return new NBTTagCompound();
    }

    public double func_150309_d(int index) {
        if (index >= 0 && index < list.size() && list.get(index).func_74732_a() == 6) {
            return ((NBTPrimitive) list.get(index)).func_150286_g();
        }
        return 0;
    }

    public int func_74745_c() {
        return list.size();
    }

    public int func_150303_d() {
        return type;
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagList copy = new NBTTagList();
        copy.type = type;
        for (NBTBase tag : list) copy.list.add(tag.func_74737_b());
        return copy;
    }

    @Override
    void write(DataOutput out) throws IOException {
        // An empty list writes its stored type here; vanilla writes type 0 for an empty list.
        out.writeByte(type);
        out.writeInt(list.size());
        for (NBTBase tag : list) tag.write(out);
    }

    @Override
    void read(DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("NBT nested too deeply");
        list.clear();
        type = in.readByte();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            NBTBase tag = create(type);
            tag.read(in, depth + 1);
            list.add(tag);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagList && list.equals(((NBTTagList) o).list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public String toString() {
        // Vanilla prints each element as index:value instead.
        return list.toString();
    }
}

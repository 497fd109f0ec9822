// Stand-in for Minecraft 1.7.10's net.minecraft.nbt.NBTBase: a typed NBT value.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NBTBase {

    /** Type id: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 7 byte[], 8 string, 9 list, 10 compound, 11 int[]. */
    public abstract byte func_74732_a();

    public abstract NBTBase func_74737_b();

    abstract void write(DataOutput out) throws IOException;

    abstract void read(DataInput in, int depth) throws IOException;

    static NBTBase create(byte type) {
        switch (type) {
            case 1: return new NBTTagByte((byte) 0);
            case 2: return new NBTTagShort((short) 0);
            case 3: return new NBTTagInt(0);
            case 4: return new NBTTagLong(0);
            case 5: return new NBTTagFloat(0);
            case 6: return new NBTTagDouble(0);
            case 7: return new NBTTagByteArray(new byte[0]);
            case 8: return new NBTTagString("");
            case 9: return new NBTTagList();
            case 10: return new NBTTagCompound();
            case 11: return new NBTTagIntArray(new int[0]);
            default: throw new IllegalArgumentException("Unknown NBT type " + type);
        }
    }

    /** Numeric tags, as the getters of a compound read them. */
    public abstract static class NBTPrimitive extends NBTBase {
        public abstract long func_150291_c();

        public abstract double func_150286_g();

        @Override
        public boolean equals(Object o) {
            return o != null && o.getClass() == getClass() && ((NBTPrimitive) o).func_150286_g() == func_150286_g();
        }

        @Override
        public int hashCode() {
            return Double.valueOf(func_150286_g()).hashCode();
        }

        @Override
        public String toString() {
            return String.valueOf(func_150286_g());
        }
    }
}

// Stand-in for Minecraft 1.7.10's net.minecraft.nbt.NBTBase: a typed NBT value.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NBTBase {

    /** Type id: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 7 byte[], 8 string, 9 list, 10 compound. */
    public abstract byte func_74732_a();

    public abstract NBTBase func_74737_b();

    abstract void write(DataOutput out) throws IOException;

    abstract void read(DataInput in, int depth) throws IOException;

    static NBTBase create(byte type) {
        if (type >= 1 && type <= 6) return new NBTPrimitive(type, 0);
        switch (type) {
            case 7: return new NBTTagByteArray(new byte[0]);
            case 8: return new NBTTagString("");
            case 9: return new NBTTagList();
            case 10: return new NBTTagCompound();
            // This stub has no type 11 int array, which vanilla defines, so reading one throws
            // here.
            default: throw new IllegalArgumentException("Unknown NBT type " + type);
        }
    }

    /** The numeric tags (byte, short, int, long, float, double), kept as their type and value. */
    public static class NBTPrimitive extends NBTBase {
        private final byte type;
        private Number value;

        public NBTPrimitive(byte type, Number value) {
            this.type = type;
            this.value = value;
        }

        @Override
        public byte func_74732_a() {
            return type;
        }

        @Override
        public NBTBase func_74737_b() {
            return new NBTPrimitive(type, value);
        }

        public long func_150291_c() {
            return value.longValue();
        }

        public double func_150286_g() {
            return value.doubleValue();
        }

        @Override
        void write(DataOutput out) throws IOException {
            switch (type) {
                case 1: out.writeByte(value.byteValue()); break;
                case 2: out.writeShort(value.shortValue()); break;
                case 3: out.writeInt(value.intValue()); break;
                case 4: out.writeLong(value.longValue()); break;
                case 5: out.writeFloat(value.floatValue()); break;
                default: out.writeDouble(value.doubleValue()); break;
            }
        }

        @Override
        void read(DataInput in, int depth) throws IOException {
            switch (type) {
                case 1: value = in.readByte(); break;
                case 2: value = in.readShort(); break;
                case 3: value = in.readInt(); break;
                case 4: value = in.readLong(); break;
                case 5: value = in.readFloat(); break;
                default: value = in.readDouble(); break;
            }
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof NBTPrimitive && ((NBTPrimitive) o).type == type
                && ((NBTPrimitive) o).func_150286_g() == func_150286_g();
        }

        @Override
        public int hashCode() {
            return Double.valueOf(func_150286_g()).hashCode();
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }
}

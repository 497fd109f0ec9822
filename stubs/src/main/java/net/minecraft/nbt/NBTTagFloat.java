// Stand-in for Minecraft 1.7.10's net.minecraft.nbt.NBTTagFloat.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagFloat extends NBTBase.NBTPrimitive {

    float data;

    public NBTTagFloat(float data) {
        this.data = data;
    }

    @Override
    public byte func_74732_a() {
        return 5;
    }

    @Override
    public NBTBase func_74737_b() {
        return new NBTTagFloat(data);
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeFloat(data);
    }

    @Override
    void read(DataInput in, int depth) throws IOException {
        data = in.readFloat();
    }

    @Override
    public long func_150291_c() {
        return (long) data;
    }

    @Override
    public double func_150286_g() {
        return data;
    }
}

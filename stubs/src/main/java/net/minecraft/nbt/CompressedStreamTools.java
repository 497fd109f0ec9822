// Stand-in for Minecraft 1.7.10's net.minecraft.nbt.CompressedStreamTools: compounds to and from streams.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class CompressedStreamTools {

    public static NBTTagCompound func_74794_a(DataInput in) throws IOException {
        NBTTagCompound tag = new NBTTagCompound();
        // Unlike vanilla, no root type byte or name is read or written.
        tag.read(in, 0);
        return tag;
    }

    public static void func_74800_a(NBTTagCompound tag, DataOutput out) throws IOException {
        tag.write(out);
    }
}

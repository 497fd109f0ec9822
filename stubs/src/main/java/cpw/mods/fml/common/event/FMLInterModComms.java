// Stand-in for FML's cpw.mods.fml.common.event.FMLInterModComms: messages between mods.
package cpw.mods.fml.common.event;

import java.util.ArrayList;
import java.util.List;

public class FMLInterModComms {

    private static final List<IMCMessage> SENT = new ArrayList<IMCMessage>();

    public static class IMCMessage {
        public final String key;
        private final String target;
        private final String value;

        IMCMessage(String target, String key, String value) {
            this.target = target;
            this.key = key;
            this.value = value;
        }

        public String getStringValue() {
            return value;
        }

        public String getTarget() {
            return target;
        }
    }

    /**
     * Always true here, whatever the target; FML reports false when the target mod is not loaded.
     */
    public static boolean sendMessage(String modId, String key, String value) {
        SENT.add(new IMCMessage(modId, key, value));
        return true;
    }

    /** Messages sent since the boot, which the FML stand-in delivers after init. */
    public static List<IMCMessage> sent() {
        return SENT;
    }
}

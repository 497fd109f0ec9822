// Stand-in for LWJGL 2's org.lwjgl.input.Mouse: no device; answers from state a caller sets.
package org.lwjgl.input;

public final class Mouse {

    private static final boolean[] buttons = new boolean[16];
    private static int eventDWheel;

    private Mouse() {}

    /** Wheel movement of the current mouse event; positive is away from the user. */
    public static int getEventDWheel() {
        return eventDWheel;
    }

    public static boolean isButtonDown(int button) {
        return button >= 0 && button < buttons.length && buttons[button];
    }

    /** Harness: the wheel movement the next getEventDWheel() reports. */
    public static void setEventDWheel(int dWheel) {
        eventDWheel = dWheel;
    }

    /** Harness: holds a button down or lets it go. */
    public static void setButtonDown(int button, boolean down) {
        if (button >= 0 && button < buttons.length) {
            buttons[button] = down;
        }
    }
}

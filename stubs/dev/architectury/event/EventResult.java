package dev.architectury.event;

/** Stand-in for Architectury's EventResult. */
public enum EventResult {
    /**
     * Architectury's EventResult is a class that also has interruptFalse and interruptDefault;
     * this stub has only two values.
     */
    PASS, INTERRUPT_TRUE;

    public static EventResult pass() { return PASS; }
    public static EventResult interruptTrue() { return INTERRUPT_TRUE; }
    public boolean interruptsFurtherEvaluation() { return this != PASS; }
}

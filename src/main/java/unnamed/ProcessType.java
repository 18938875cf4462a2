/*
 * Enum of two constants, MAIN and SSH_HELPER, carrying no fields.
 */
package unnamed;

public enum ProcessType {
    MAIN,
    SSH_HELPER;

    ProcessType() {}
}

/*
 * Two-value state for whether something is shown collapsed or expanded.
 */
package unnamed;

public enum ExpansionState {

    Collapsed,
    Expanded
}

/*
 * Value type that pairs a label with a list of keysyms and serves as a KeyComboInfo. equals,
 * hashCode and toString all use both fields, so two combos match only when the labels and the
 * lists are equal.
 */
package unnamed;

import java.util.List;

public final class KeyCombo implements KeyComboInfo {
    public final String label;
    public final List keysyms;

    public KeyCombo(String label, List keysyms) {
        this.label = label;
        this.keysyms = keysyms;
    }

    @Override
    public final String getLabel() { return label; }

    @Override
    public final boolean equals(Object obj) {
        // A null label or keysyms makes this throw NullPointerException, and hashCode throws in
        // the same case.
        if (this != obj) {
            if (obj instanceof KeyCombo) {
                KeyCombo o = (KeyCombo)obj;
                if (label.equals(o.label) && keysyms.equals(o.keysyms)) return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() { return keysyms.hashCode() + label.hashCode() * 31; }

    @Override
    public final String toString() { return "Combo(label=" + label + ", keysyms=" + keysyms + ")"; }
}

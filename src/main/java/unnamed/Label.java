/*
 * Immutable pair of a label and a text. getLabel serves KeyComboInfo, and equality, hashing and
 * the printed form all use both strings.
 */
package unnamed;

public final class Label implements KeyComboInfo {
    public final String label;
    public final String text;

    public Label(String label, String text) {
        this.label = label;
        this.text = text;
    }

    @Override
    public final String getLabel() {
        return this.label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Label) {
                Label other = (Label) obj;
                // Both strings are dereferenced, so a null label or text makes equals and hashCode
                // throw NullPointerException.
                return this.label.equals(other.label) && this.text.equals(other.text);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        String resultIsNotNull = this.label;
        // Example: label "a" and text "b" hash to 97 * 31 + 98 = 3105.
        return this.text.hashCode() + (resultIsNotNull.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Text(label=" + this.label + ", text=" + this.text + ")";
    }
}

/*
 * A fixed pair of a label and a flag, compared by value so that equal pairs act as one key in hash
 * maps and sets.
 */
package app.core;

class StringFlagKey {
    public final String label;
    public final boolean enabled;

    StringFlagKey(String label, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StringFlagKey that = (StringFlagKey) o;
        if (that.enabled != enabled) return false;
        // A null label equals only another null label.
        return label == null ? (that.label == null) : (label.equals(that.label));
    }

    @Override public int hashCode() {
        // A null label hashes as 0, so a null label with enabled set to true gives 31*0+1 = 1.
        int result = label != null ? label.hashCode() : 0;
        result = 31 * result + (enabled ? 1 : 0);
        return result;
    }
}

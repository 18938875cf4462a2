/*
 * Keeps a name with two counters, one under the name and one under the name plus " maximum";
 * toString returns the bare name.
 */
package unnamed;

public final class CounterPair implements Labeled {

    public final Counter current;
    public final Counter maximum;
    public final String name;

    public CounterPair(String name) {
        this.name = name;
        this.current = new Counter(name);
        this.maximum = new Counter(name.concat(" maximum"));
    }

    @Override
    public final String toString() {
        return name;
    }

}

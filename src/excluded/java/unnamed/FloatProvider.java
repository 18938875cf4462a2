/*
 * Supplies a minimum and maximum float and two float values looked up per Direction.
 */
package unnamed;

public interface FloatProvider {
    float getMax();

    float getMin();

    float valueAt(Direction direction);

    float valueFor(Direction direction);
}

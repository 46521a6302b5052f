/*
 * Holds the single binding-variable id, _all, equal to zero.
 */
package pomelo.fruit.watermelon;

public class BR {
    public static final int _all = 0;
}

/*
 * Declares an empty public class with no fields or methods.
 */
package pomelo.fruit.watermelon;

public class DataBindingTriggerClass {
}
